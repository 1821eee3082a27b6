/*
 * Adapts proxy calls into calls on a TDRiskCaptchaCallback. invoke matches the called method's
 * name against strings produced by decode, answers three requests from the proxy's own class, and
 * forwards the rest to the wrapped callback. A success or failure also resets the shared static
 * RiskCaptchaSdk.shown flag, while the ready notice leaves it alone.
 */
package app.risk.callback;

import app.risk.bridge.RiskCaptchaSdk;

import com.trustdecision.mobrisk.TDRiskCaptchaCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler for the captcha callback. It also clears RiskCaptchaSdk.shown once a final
 * result arrives.
 */
public class CaptchaHandler implements InvocationHandler {
    /**
     * May be null; then only the three class-based branches answer, and every other call returns
     * null.
     */
    TDRiskCaptchaCallback callback;

    public CaptchaHandler(TDRiskCaptchaCallback callback) {
        this.callback = callback;
    }

    // Turns a hex string into bytes and undoes the chained XOR applied to it
    private static String decode(String hex, int seed) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos + 1]));
            }
            // The mask is derived from the seed on each call, e.g. seed 21 gives 21 ^ 0x1d = 0x08.
            // Each byte after the first mixes in the byte decoded before it, so the bytes must be
            // processed in order.
            byte mask = (byte) (seed ^ 0x1d);
            byte previous = (byte) (bytes[0] ^ 0x32);
            bytes[0] = previous;
            for (int i = 1; i < length; i++) {
                bytes[i] = previous = (byte) (bytes[i] ^ previous ^ mask);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals(decode("4613342f0e130f01", 21))) {
            return proxy.getClass().toString();
        } else if (method.getName().equals(decode("5a7e656c5c5b7c76", 106))) {
            return proxy.getClass().hashCode();
        } else if (method.getName().equals(decode("57514151485a", 88))) {
            return args != null && proxy == args[0];
        }
        if (null != callback) {
            if (method.getName().equals(decode("5d78454e7d7c64", 100))) {
                // The ready notice leaves shown set. Only success or failure ends the run.
                callback.onReady();
            } else if (method.getName().equals(decode("5d477b605046405046", 91)) && args.length == 1) {
                callback.onSuccess(String.valueOf(args[0]));
                RiskCaptchaSdk.shown = false;
            } else if (method.getName().equals(decode("5d153c331c111d15", 9)) && args.length == 2) {
                callback.onFailed((int) args[0], String.valueOf(args[1]));
                RiskCaptchaSdk.shown = false;
            }
        }
        return null;
    }
}
