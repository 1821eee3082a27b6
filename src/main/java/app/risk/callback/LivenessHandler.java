/*
 * Turns proxy invocations into TDRiskLivenessCallback calls. invoke first answers three requests
 * from the proxy's own class, then, if a callback is set, dispatches by decoded method name and
 * argument count to success with one string or to error with three. Unlike the captcha handler it
 * touches no shared state, and every path that forwards returns null.
 */
package app.risk.callback;

import com.trustdecision.mobrisk.TDRiskLivenessCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LivenessHandler implements InvocationHandler {
    TDRiskLivenessCallback callback;

    public LivenessHandler(TDRiskLivenessCallback callback) {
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
            // Seed 89 here gives 89 ^ 7 = 0x5e; the mask is recomputed on every call rather than
            // stored.
            byte mask = (byte) (seed ^ 7);
            byte previous = (byte) (bytes[0] ^ 0x15);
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
        if (method.getName().equals(decode("6145627958455957", 89))) {
            return proxy.getClass().toString();
        } else if (method.getName().equals(decode("7d352e271710373d", 59))) {
            return proxy.getClass().hashCode();
        } else if (method.getName().equals(decode("700a1a0a1301", 25))) {
            // True only when the first argument is the very same proxy object, not merely an equal
            // one.
            return args != null && proxy == args[0];
        }
        if (null != callback) {
            if (method.getName().equals(decode("7a576b704056504056", 81)) && args.length == 1) {
                callback.onSuccess(String.valueOf(args[0]));
            } else if (method.getName().equals(decode("7a321804332e2e", 52)) && args.length == 3) {
                callback.onError(String.valueOf(args[0]), String.valueOf(args[1]), String.valueOf(args[2]));
            }
        }

        return null;
    }
}
