/*
 * Calls a signing method reached through reflection and converts whatever it returns into a sign
 * result. sign resolves a static two-argument method (Context, String) by an encoded class name; a
 * non-null return is read by parseResult through three no-argument getters on a second class
 * loaded by name. A null return or any throwable gives defaultResult, which uses the shared
 * errorCode and errorMessage.
 */
package app.risk.bridge;

import android.content.Context;

import com.trustdecision.mobrisk.TDAPISignResult;

import java.lang.reflect.InvocationTargetException;

import util.ReflectUtil;

public abstract class SignApi {
    private static final String RESERVED_STRING = decode("3a6866273e626362637465626e7e7e6265242b6b6e727962692e2b757d7e7e6a6d241e7461757d7e5e6a6d585372627d7c", 71);
    /**
     * Used both when the code getter returns null and in every default result.
     */
    private static int errorCode = 4002;
    private static String errorMessage = decode("3f3b3439353d74307f3e333c3d27687f3e313c707d2d252626323572713e372d2535", 31);
    private static final String SPARE_STRING = decode("3a000e4f560a0b0a0b1c0d0a0616160a0d4c4303061a110a0146431d15161602054c761c091d1516360205", 47);

    /**
     * obj must be an instance of the class loaded here, since each getter is looked up on that
     * class with getDeclaredMethod.
     */
    private static TDAPISignResult parseResult(Object obj) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(decode("3a1f115049151415140312151909091512535c1c19050e151e595c020a09091d1a53690316020a09291d1a2f2405150a0b", 48));
        Object sign = ReflectUtil.invokeMethod(cls, obj, decode("2a382c2b2d37232535", 1));
        Object code = ReflectUtil.invokeMethod(cls, obj, decode("3a1e1913", 49));
        Object message = ReflectUtil.invokeMethod(cls, obj, decode("34617f697b6f6b", 74));
        // A non-null code is cast to Integer and unboxed; only a null code falls back to errorCode
        // 4002.
        return new TDAPISignResult((String) sign, code == null ? errorCode : (Integer) code, (String) message);
    }

    private static TDAPISignResult defaultResult() {
        return new TDAPISignResult("", errorCode, errorMessage);
    }

    public static TDAPISignResult sign(Context context, String str) {
        try {
            // The String overload of ReflectUtil loads the class by name on every call, and a null
            // target makes this a static call.
            Object result = ReflectUtil.invokeMethod(decode("3a232d6c75292829283f2e29253535292e6f6020253932292265603e36353521266f553f2a3e3635152126", 12),
                    null, decode("2a263235", 31), new Class[]{Context.class, String.class}, new Object[]{context, str});

            if (result != null) {
                return parseResult(result);
            }
            return defaultResult();
        } catch (Throwable unused) {
            return defaultResult();
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    private static String decode(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[index + 1]) | ("0123456789abcdef".indexOf(chars[index]) << 4));
            }
            // The same chaining as the other decoders, but with key XOR 35 and the first byte XOR
            // 89; an empty str throws on bytes[0] and returns "".
            byte k = (byte) (key ^ 35);
            byte h = (byte) (bytes[0] ^ 89);
            bytes[0] = h;
            for (int i = 1; i < len; i++) {
                byte j = bytes[i];
                byte a = (byte) (h ^ j ^ k);
                bytes[i] = a;
                h = a;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
