/*
 * Immutable code and message, set once in the constructor. The tests expect code 1001 with a
 * non-empty message when device lookup fails.
 */
package com.trustdecision.mobrisk;

/**
 * The status code and message handed to TDDeviceInfoCallback.
 */
public class TDDeviceAPIStatus {
    private final int code;
    private final String message;

    public TDDeviceAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
