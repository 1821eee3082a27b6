/*
 * A one-method interface, so the app may supply a lambda.
 */
package com.trustdecision.mobrisk;

/**
 * Implemented by the app; ErrorCodeHandler passes it each error code that the module reports.
 */
public interface TDErrorCodeCallback {
    void onResult(int code, String message);
}
