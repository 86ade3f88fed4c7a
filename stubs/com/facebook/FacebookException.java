// Stand-in for the Facebook SDK (its error type). Sign-in services are not rebuilt here.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
