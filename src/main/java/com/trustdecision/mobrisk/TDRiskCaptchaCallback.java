/*
 * Three entry points for one captcha run: readiness, success with a token, or failure with code
 * and message.
 */
package com.trustdecision.mobrisk;

/**
 * Implemented by the app; CaptchaHandler passes it the captcha's progress and result.
 */
public interface TDRiskCaptchaCallback {
    void onReady();

    void onSuccess(String token);

    void onFailed(int code, String message);
}
