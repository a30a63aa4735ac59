// Stands in for PaytmClientCertificate of the Paytm payment SDK (see PaytmPGService). Callers pass
// null; the stand-in makes no connection that a certificate would secure.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
    public PaytmClientCertificate(String password, String fileName) {
    }
}
