/*
 * Unchecked exception that carries a numeric error code along with its message; isTokenExpired
 * returns true only when that code is 0.
 */
package com.dornero.frameworktv.network.retrofit;

public class ApiException extends RuntimeException {
    private int errorCode;

    public ApiException(int code, String errorMessage) {
        super(errorMessage);
        this.errorCode = code;
    }

    public boolean isTokenExpired() {
        return this.errorCode == 0;
    }
}
