/*
 * Drives a captcha flow of an SDK reached entirely by reflection. init keeps the option object
 * only if a required class loads. show then copies the option's fields onto a builder and builds a
 * config. It starts the flow with the activity and a Proxy listener backed by CaptchaHandler,
 * applies a country-dependent setter, and calls a final no-arg method on the returned object. The
 * static fields link these calls, so init must succeed before show; otherwise show fails on the
 * null option and silently does nothing.
 */
package app.risk.bridge;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import app.risk.callback.CaptchaHandler;

import com.trustdecision.mobrisk.TDRiskCaptchaCallback;
import com.trustdecision.mobrisk.TDRiskOption;

import java.lang.reflect.Proxy;

import util.ReflectUtil;

/**
 * 风控验证码入口。
 * <p>
 * 负责：
 * <ul>
 *     <li>通过 {@link #init(TDRiskOption)} 缓存 {@link TDRiskOption} 配置。</li>
 *     <li>以 {@link Proxy} 方式动态实现 SDK 的回调接口并转交上层。</li>
 *     <li>在 SDK 不可用或反射失败时静默跳过，避免崩溃。</li>
 * </ul>
 * </p>
 */
public abstract class RiskCaptchaSdk {

    /** 最近一次展示时间，用于简单的去抖。 */
    private static long lastShowTime;
    /** 缓存的业务配置，供后续复用。 */
    private static TDRiskOption riskOption;
    /** 是否已成功展示过；为 true 时 1 秒内的重复请求被忽略。 */
    public static boolean shown;

    /**
     * 初始化阶段调用，提前缓存配置。
     *
     * @param tdRiskOption 业务配置
     */
    public static void init(TDRiskOption tdRiskOption) {
        try {
            // 先确认依赖的类存在，不存在时不缓存配置。
            Class.forName(decode("3c606e2f366a6b6a6b7c6d6a6676766a6d2c216e7d687b676561696720014e7d687b67654e406d646362", 123));
            // Reached only when the class loads; otherwise any earlier option is kept, which is
            // null if init never succeeded.
            riskOption = tdRiskOption;
        } catch (ClassNotFoundException e) {
            // 类不存在时直接忽略。
        }
    }

    /**
     * 展示验证码。
     * <p>
     * 1. 去抖：已展示过时，1 秒内不重复展示。<br>
     * 2. 以缓存的配置通过反射设置构建器参数。<br>
     * 3. 反射调用 SDK 入口，并把回调以 {@link CaptchaHandler} 代理实现。<br>
     * 4. 按国家代码写入额外参数，再调用返回对象的无参方法。
     * </p>
     */
    public static void show(Activity activity, TDRiskCaptchaCallback tdRiskCaptchaCallback) {
        // Passes whenever shown is false. Once it is true, more than 1000 ms must pass: with the
        // last show at 5000 ms, a call at 5800 is dropped and one at 6001 proceeds, while exactly
        // 1000 is still dropped.
        if (!shown || (SystemClock.elapsedRealtime() - lastShowTime) > 1000) {
            // Set before any reflection, so a failed attempt also restarts the window; since shown
            // stays false, the next call still proceeds.
            lastShowTime = SystemClock.elapsedRealtime();
            try {
                Class<?> builderType = Class.forName(decode("3c060849500c0d0c0d1a0b0c0010100c0b4a47081b0e1d0103070f014667281b0e1d010328260b020504496c3d160f020b1d", 29));
                Class<?> configClass = Class.forName(decode("3c222c6d74282928293e2f28243434282f6e632c3f2a392527232b2562430c3f2a3925270c022f262120", 57));
                // Needs an accessible no-arg constructor; otherwise the exception ends this
                // attempt in the catch below.
                Object builder = builderType.newInstance();
                // A null riskOption throws here, and the catch ends the attempt without any
                // output.
                ReflectUtil.invokeMethod(builderType, builder, decode("2f1614011d0c10362b0c06", 16), new Class[]{String.class}, new Object[]{riskOption.getPartner()});
                ReflectUtil.invokeMethod(builderType, builder, decode("3e584977664541", 94), new Class[]{String.class}, new Object[]{riskOption.getAppName()});
                String language = riskOption.getLanguage();
                // A language value is passed on only if it is non-empty, all digits and positive,
                // so "0" is skipped and the builder keeps its own value. A digit string beyond int
                // range makes parseInt throw, which aborts the whole show.
                if (!TextUtils.isEmpty(language) && TextUtils.isDigitsOnly(language)) {
                    int lang = Integer.parseInt(language);
                    if (lang > 0) {
                        ReflectUtil.invokeMethod(builderType, builder, decode("2c080f263311170c0a181c", 9), new Class[]{int.class}, new Object[]{lang});
                    }
                }
                ReflectUtil.invokeMethod(builderType, builder, decode("300b011f36371c", 3), new Class[]{boolean.class}, new Object[]{riskOption.getOpenLog()});
                ReflectUtil.invokeMethod(builderType, builder, decode("31260e2c2e0634382d21", 48), new Class[]{boolean.class}, new Object[]{riskOption.getNoFMDevice()});
                ReflectUtil.invokeMethod(builderType, builder, decode("31414a4b7d7c5e7267", 93), new Class[]{boolean.class}, new Object[]{riskOption.getNeedSeqid()});
                ReflectUtil.invokeMethod(builderType, builder, decode("2b2521140b1c1f332c26", 39), new Class[]{boolean.class}, new Object[]{riskOption.getTapToClose()});
                ReflectUtil.invokeMethod(builderType, builder, decode("377f737f575d707b52436f", 105), new Class[]{boolean.class}, new Object[]{riskOption.getHideLoadHud()});
                ReflectUtil.invokeMethod(builderType, builder, decode("37272b271414210709253a30011127263d27", 49), new Class[]{boolean.class}, new Object[]{riskOption.getHideWebCloseButton()});
                ReflectUtil.invokeMethod(builderType, builder, decode("2c372d361c0426222f2624262d", 56), new Class[]{boolean.class}, new Object[]{riskOption.getSkipCaptcha()});
                ReflectUtil.invokeMethod(builderType, builder, decode("3224280702", 56), new Class[]{String.class}, new Object[]{riskOption.getMfaId()});
                Class<?> entryClass = Class.forName(decode("3c2c22637a262726273021262a3a3a2621606d223124372b292d252b6c5a30260b272a07023124372b29", 55));
                Class<?> listenerClass = Class.forName(decode("3c737d3c25797879786f7e79756565797e3f327d6e7b687476727a74331774715d6e7b6874765d5d727f515c7d77", 104));
                // The listener interface is implemented at run time in the SDK class's own loader,
                // and every call on it goes to CaptchaHandler wrapping the caller's callback.
                Object proxyListener = Proxy.newProxyInstance(entryClass.getClassLoader(), new Class[]{listenerClass}, new CaptchaHandler(tdRiskCaptchaCallback));
                // Builds the config only after all the setters above, so any new setter must be
                // placed before this call.
                Object config = ReflectUtil.invokeMethod(builderType, builder, decode("3d272c3538", 39));
                // A static call (null target) whose return value is the object that the country
                // setter and the final call act on.
                Object returnView = ReflectUtil.invokeMethod(entryClass, null, decode("36424258", 82), new Class[]{Activity.class, configClass, listenerClass}, new Object[]{activity, config, proxyListener});
                // A null country is unmatched and takes the last pair, like any other unmatched one.
                callSetter(returnView, riskOption.getCountry());
                // Still runs if callSetter failed, because callSetter swallows its own errors.
                ReflectUtil.invokeMethod(entryClass, returnView, decode("2912161a0e1e", 22));
                // Reached only when every step succeeded, so the one-second window applies only
                // after a real show.
                shown = true;
            } catch (Exception exception) {
                // SDK 未引入或反射失败时忽略，避免崩溃。
            }
        }
    }

    /**
     * An unmatched or null country falls to the last pair, so exactly one setter call is always
     * attempted, with 1 as the int argument.
     */
    private static void callSetter(Object viewInstance, String country) {
        // Codes are compared as decoded.equals(country), which is why a null country fails every
        // match instead of throwing.
        String firstValue;
        String secondValue;
        // 根据国家代码选择写入的参数。
        if (decode("0c11", 18).equals(country)) {
            secondValue = decode("2c38382f342d2b3a7a76372d252f3d376c6c273d", 59);
            firstValue = decode("2c2b393931266176372d252f3d376c6c273d77703864602e3d283b2725", 59);
        } else if (decode("0a2a", 59).equals(country)) {
            secondValue = decode("294c4958435a5c4d0d01405a52584a401b1b504a", 76);
            firstValue = decode("2c627070786f283f7e646c66747e25256e743e3f633929677461726e6c", 114);
        } else if (decode("192a2d", 41).equals(country)) {
            secondValue = decode("392c2b382a3b20393f2e6e622339313b292378783329", 47);
            firstValue = decode("2c0b191911064156170d050f1d174c4c071d5745181f42400e1d081b0705", 27);
        } else {
            secondValue = decode("2c0c170e08195955140e060c1e144f4f041e", 24);
            firstValue = decode("2c1a080800175047061c141e0c065d5d160c46511f0c190a1614", 10);
        }

        try {
            // The target class is given by name rather than as a Class object. Throwable is caught
            // here, wider than the Exception caught in show, so nothing from this call reaches the
            // caller.
            ReflectUtil.invokeMethod(decode("3c747a3b227e7f7e7f68797e7262627e7938357a697c6f7371757d733402687e537f725f5a697c6f7371", 111),
                    viewInstance, decode("2c2225051f2c", 35), new Class[]{String.class, String.class, int.class}, new Object[]{firstValue, secondValue, 1});
        } catch (Throwable throwable) {
            // 反射失败时忽略，保持无副作用。
        }
    }

    /**
     * 字符串解码：十六进制转字节，首字节异或 0x5F，其余字节依次与前一个解码结果及 (key ^ 0x17) 异或。
     */
    private static String decode(String s, int key) {
        try {
            // Empty input makes b[0] throw below and the method returns an empty string; an odd
            // last character is dropped.
            int len = s.length() / 2;
            char[] c = s.toCharArray();

            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = 2 * i;
                b[i] = (byte) (  ( "0123456789abcdef".indexOf(c[p]) << 4) | ("0123456789abcdef".indexOf(c[p+1])));
            }

            byte mask = (byte) (key ^ 0x17);
            // prev carries the last decoded byte into the next step, so a changed input byte
            // alters every byte after it.
            byte prev = b[0];
            prev = (byte) (prev ^ 0x5F);
            b[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (b[i] ^ prev ^ mask);
                b[i] = prev;
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
