/*
 * Starts the risk SDK through reflection in one of two ways. start(Context, TDRiskOption) loads an
 * entry class, calls a static method with false, then calls another with the context, partner and
 * country. start() loads a class and calls a no-arg static method. Any Throwable, a null option
 * included, is logged as a warning and not rethrown.
 */
package app.risk.bridge;

import android.content.Context;

import com.trustdecision.mobrisk.TDRiskOption;

import util.LogUtil;
import util.ReflectUtil;

/**
 * 风控 SDK 启动入口。
 *
 * <p>
 * 所有调用通过反射完成；失败时只记录日志，不让应用崩溃。
 * </p>
 */
public abstract class SdkStarter {

    /**
     * 启动风控 SDK（传入配置）。
     *
     * @param context   入口上下文
     * @param option    业务侧配置
     */
    public static void start(Context context, TDRiskOption option) {
        try {
            Class<?> entryClass = Class.forName(decode("32525c1d04585958594e5f58544444585f1e15585f5f13246e7f785f5f", 79));
            // Runs first; if it throws, the three-argument call below is not attempted.
            ReflectUtil.invokeMethod(entryClass, null,
                    decode("3857776a4a507f5b", 92), new Class[]{boolean.class}, new Object[]{Boolean.FALSE});
            ReflectUtil.invokeMethod(entryClass, null,
                    decode("38727268", 100), new Class[]{Context.class, String.class, String.class}, new Object[]{context, option.getPartner(), option.getCountry()});
        } catch (Throwable throwable) {
            // Only the throwable's toString is logged, not its stack trace.
            LogUtil.warn(decode("01724d5d57151957574d041657585559510e4a", 65) + throwable.toString());
        }
    }

    /**
     * 通过反射调用 SDK 的无参静态方法。
     */
    public static void start() {
        try {
            Class<?> entryClass = Class.forName(decode("327b75342d717071706776717d6d6d7176373c7176763a0d4756517676", 102));
            ReflectUtil.invokeMethod(entryClass, null, decode("240019060b00", 20));
        } catch (Throwable throwable) {
            LogUtil.warn(decode("017649595311015148575a511012535c515d550a4e", 69) + throwable.toString());
        }
    }

    /**
     * 字符串解码：十六进制转字节，首字节异或 0x51，其余字节依次与前一个解码结果及 (key ^ 0x11) 异或。
     */
    private static String decode(String s, int key) {
        try {
            // Empty input throws at b[0] and yields an empty string, so the class lookup that uses
            // it fails and is logged.
            int len = s.length() / 2;
            char[] c = s.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = 2 * i;
                b[i] = (byte) (  ( "0123456789abcdef".indexOf(c[p]) << 4) | ("0123456789abcdef".indexOf(c[p+1])));
            }
            byte k = 0x51;
            byte l = (byte) (key ^ 0x11);
            b[0] = (byte) (b[0] ^ k);
            byte f = b[0];
            for (int i = 1; i < len; i++) {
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
