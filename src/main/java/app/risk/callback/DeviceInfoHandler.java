/*
 * Forwards device-info results from a proxy invocation to a TDDeviceInfoCallback. invoke accepts
 * only calls with eight arguments whose first equals a decoded tag, then rebuilds the SDK's
 * arguments and returns null.
 */
package app.risk.callback;

import com.trustdecision.mobrisk.TDDeviceAPIStatus;
import com.trustdecision.mobrisk.TDDeviceInfoCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DeviceInfoHandler implements InvocationHandler {
    private TDDeviceInfoCallback callback;

    public DeviceInfoHandler(TDDeviceInfoCallback callback) {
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
            // Same scheme as the other handlers but with its own constants, e.g. seed 14 gives a
            // mask of 14 ^ 0x60 = 0x6e.
            byte mask = (byte) (seed ^ 0x60);
            byte previous = (byte) (bytes[0] ^ 0x44);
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
        // args[0] is only a tag, and positions 1 to 7 map to the callback. Positions 4 and 6 are
        // cast to Integer, and the rest go through String.valueOf, so a null arrives as "null".
        if (args != null && args.length == 8 && decode("2b6f525978687776", 14).equals(args[0]) && callback != null) {
            TDDeviceAPIStatus status = new TDDeviceAPIStatus((Integer) args[6], String.valueOf(args[7]));
            callback.onResult(String.valueOf(args[1]), String.valueOf(args[2]), String.valueOf(args[3]), (Integer) args[4], status, String.valueOf(args[5]));
        }
        return null;
    }

}
