/*
 * Immutable result of a signing call: signature, code and message are fixed in the constructor and
 * only read back through getters. Without the module, the tests expect an empty signature and code
 * 4002.
 */
package com.trustdecision.mobrisk;

/**
 * What SignApi.sign gives back: the signature, a code and a message.
 */
public class TDAPISignResult {
    private final String sign;
    private final int code;
    private final String message;

    public TDAPISignResult(String sign, int code, String message) {
        this.sign = sign;
        this.code = code;
        this.message = message;
    }

    public String getSign() {
        return sign;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
