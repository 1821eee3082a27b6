/*
 * A one-method interface, so an app can pass a lambda, as the tests do.
 */
package com.trustdecision.mobrisk;

/**
 * Implemented by the app; gets the device info, or a status that tells why there is none.
 */
public interface TDDeviceInfoCallback {
    void onResult(String first, String second, String third, int value, TDDeviceAPIStatus status, String last);
}
