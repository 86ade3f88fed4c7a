// Stand-in for Google Play services: a failed call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed");
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
