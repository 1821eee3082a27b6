/*
 * Immutable code, message and payload, fixed at construction. Without the collector module the
 * tests expect code -1 and a null payload, so readers must allow for a null payload.
 */
package result;

/**
 * What RiskSdk.getResult gives back: a code, a message and the collected payload.
 */
public class RiskResult {
    private final int code;
    private final String msg;
    private final String payload;

    public RiskResult(int code, String msg, String payload) {
        this.code = code;
        this.msg = msg;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayload() {
        return payload;
    }
}
