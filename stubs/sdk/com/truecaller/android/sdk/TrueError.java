// Stands in for TrueError of the Truecaller SDK (see TruecallerSDK): why no profile was shared.
package com.truecaller.android.sdk;

public class TrueError {
    /** The stand-in's only answer: no Truecaller app here to share a profile. */
    public static final int ERROR_TYPE_NOT_USABLE = 1;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
