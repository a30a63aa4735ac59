// Stands in for TrueProfile of the Truecaller SDK (see TruecallerSDK): the shared profile. The
// stand-in never shares one.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String countryCode;
    public String email;
}
