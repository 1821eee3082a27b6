/*
 * Writes log messages under a tag that is decoded at runtime: warn writes only when the public
 * DEBUG flag is set, while info always writes.
 */
package util;

import android.util.Log;

public abstract class LogUtil {
    private static final String TAG = decode("7b0a010f110d0d", 77);
    /**
     * This flag is public and mutable; while it is false, which is the default, every warn call,
     * including the failure reports from RiskSdk, is discarded.
     */
    public static boolean DEBUG = false;

    public static void warn(String msg) {
        if (DEBUG) {
            // The tag is decoded again on each logged call, so nothing is cached between calls.
            Log.w(decode("7b5f545a445858", 24), msg);
        }
    }

    public static void info(String msg) {
        Log.i(decode("7b020907190505", 69), msg);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    private static String decode(String s, int keyCode) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[index + 1]) | ("0123456789abcdef".indexOf(chars[index]) << 4));
            }
            // This decoder uses key XOR 87 and the first byte XOR 47; invalid input makes it
            // return "" and print a stack trace.
            byte d = (byte) (keyCode ^ 87);
            byte pre = (byte) (bytes[0] ^ 47);
            bytes[0] = pre;
            for (int b = 1; b < len; b++) {
                byte cur = bytes[b];
                pre = (byte) (cur ^ pre ^ d);
                bytes[b] = pre;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
