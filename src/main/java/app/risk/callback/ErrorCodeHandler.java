/*
 * Relays error codes from a proxy invocation to a TDErrorCodeCallback when the call carries
 * exactly three arguments and the first equals a decoded tag. Any other call, or a null callback,
 * is ignored and null is returned.
 */
package app.risk.callback;

import com.trustdecision.mobrisk.TDErrorCodeCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ErrorCodeHandler implements InvocationHandler {
    TDErrorCodeCallback callback;

    public ErrorCodeHandler(TDErrorCodeCallback callback) {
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
            // Seed 85 gives a mask of 85 ^ 0x29 = 0x7c, and the first byte alone is unmasked with
            // 0x57 instead.
            byte mask = (byte) (seed ^ 0x29);
            byte previous = (byte) (bytes[0] ^ 0x57);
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

        if (args != null && args.length == 3 && decode("387d404b6a7a6564", 85).equals(args[0])) {
            if (null != callback) {
                // args[1] is cast to int, so it must arrive as an Integer; args[2] becomes the
                // message text.
                callback.onResult((int) args[1], String.valueOf(args[2]));
            }
        }
        return null;
    }
}
