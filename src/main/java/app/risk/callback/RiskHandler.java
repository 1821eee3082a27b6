/*
 * Passes risk events from a proxy invocation to a TDRiskCallback. A call with exactly two
 * arguments whose first equals a decoded tag delivers the second, as a string, to onEvent.
 */
package app.risk.callback;

import com.trustdecision.mobrisk.TDRiskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RiskHandler implements InvocationHandler {
    TDRiskCallback callback;

    public RiskHandler(TDRiskCallback callback) {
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
            // Seed 65 gives a mask of 65 ^ 0x2e = 0x6f; the tag compared in invoke is rebuilt this
            // way on every call.
            byte mask = (byte) (seed ^ 0x2e);
            byte previous = (byte) (bytes[0] ^ 0x64);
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

        // Every other call, including one with null arguments or an unmatched tag, is dropped and
        // null is returned.
        if (args != null && args.length == 2 && decode("0b6e445c7c6475", 65).equals(args[0])) {
            if (null != callback) {
                callback.onEvent(String.valueOf(args[1]));
            }
        }
        return null;
    }
}
