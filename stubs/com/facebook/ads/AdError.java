// Stand-in for Facebook Audience Network's AdError: why no ad was loaded.
package com.facebook.ads;

public class AdError {
    // No ad network is reachable from this build, so every load ends with this error.
    static final AdError NO_AD = new AdError(1001, "No ad network in this build");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
