/*
 * Chooses one of five preset strings by matching the country code, then passes it to two static
 * methods reached by reflection. The second method also gets the context, the int 0, a fixed
 * string and the app version name. Every literal, including the codes and the class and method
 * names, is stored hex-encoded and turned into text by decode at the moment it is used.
 */
package app.risk.bridge;

import android.content.Context;
import android.text.TextUtils;

import util.ReflectUtil;
import util.AppVersion;

/**
 * 按国家代码通过反射配置 SDK。
 * <p>
 * 反射调用失败时静默忽略，不影响主流程。
 * </p>
 */
public abstract class DeviceInfoConfigurer {

    /**
     * 根据国家代码选择参数并通过反射写入。
     *
     * @param context     当前 Application/Activity Context
     * @param countryCode 业务约定的国家代码
     */
    public static void configure(Context context, String countryCode) {
        // Stays null when no code matches, which skips both reflective calls below.
        String string = null;
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }

        // 按国家代码选择参数，未匹配时不做任何配置。
        if (countryCode.equals(decode("7b3a", 76))) {
            string = decode("40786460672d716438702e2f723a2b757d79742e246f75", 6);
        } else if (countryCode.equals(decode("7d63", 7))) {
            string = decode("404b5753541e42570d51091c410918464e4a471d175c46", 53);
        } else if (countryCode.equals(decode("61151217", 122))) {
            string = decode("40495551561c405513581c1e430b1a444c48451f155e44", 55);
        } else if (countryCode.equals(decode("6e2522", 83))) {
            string = decode("40677b7f78326e7b307a33306d25346a62666b313b706a", 25);
        } else if (countryCode.equals(decode("6b57", 56))) {
            string = decode("40435f5b5c164a5f12484d544a0805445e565c4e441f1f544e", 61);
        }

        if (string != null) {
            try {
                // Runs first in the shared try block; if it throws, the second call is never
                // attempted.
                ReflectUtil.invokeMethod(decode("4b101e5f461a1b1a1b0c1d1a1606061a1d5c5313160a011a1156500b0e17094b702b0e1709", 126),
                        null, decode("5b5b5c7a7b4b4a564f686a514a", 47), new Class[]{String.class}, new Object[]{string});

                ReflectUtil.invokeMethod(decode("4b626c2d34686968697e6f68647474686f2e216164787368632422797c657b3902597c657b", 12),
                        null, decode("4136362c120f2c2d171e242c2e22", 83), new Class[]{Context.class, int.class, String.class, String.class},
                        new Object[]{context, 0, decode("1d070303010103", 126), AppVersion.getVersionName(context)});
            } catch (Throwable ignore) {
                // SDK 未集成或方法变更时静默忽略，避免影响主流程。
            }
        }
    }

    /**
     * 字符串解码：十六进制转字节，首字节异或 0x28，其余字节依次与前一个解码结果及 (key ^ 0x62) 异或。
     */
    private static String decode(String s, int key) {
        try {
            // Two hex digits make one byte, and an odd last character is dropped. Empty input
            // makes b[0] throw, so the method returns an empty string.
            int len = s.length() / 2;
            char[] c = s.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = 2 * i;
                // Only lowercase hex maps cleanly: "a0" gives (10 << 4) | 0 = 160, stored as byte
                // -96. An uppercase letter gives indexOf -1, which sets high bits instead of
                // raising an error.
                b[i] = (byte) (  ( "0123456789abcdef".indexOf(c[p]) << 4) | ("0123456789abcdef".indexOf(c[p+1])));
            }
            byte k = 0x28;
            // Only the low 8 bits of key matter after the cast; a key of 0x62 gives a mask of 0.
            byte l = (byte) (key ^ 0x62);
            b[0] = (byte) (b[0] ^ k);
            byte f = b[0];
            for (int i = 1; i < len; i++) {
                // Each output byte uses the previous output byte, so the loop must walk forward
                // from index 1.
                b[i] = (byte) (b[i] ^ f ^ l);
                f = b[i];
            }

            return new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
