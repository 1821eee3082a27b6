/*
 * Two outcomes of a liveness run: a result string, or a string code, message and detail.
 */
package com.trustdecision.mobrisk;

/**
 * Implemented by the app; LivenessHandler passes it the liveness result.
 */
public interface TDRiskLivenessCallback {
    void onSuccess(String result);

    void onError(String code, String message, String detail);
}
