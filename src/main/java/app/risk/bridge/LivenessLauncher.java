/*
 * Bridges the app's risk options and liveness callback to a separately packaged liveness SDK,
 * reaching every SDK class and method only through reflection with names recovered at runtime by
 * decrypt. The first startLiveness copies a TDRiskOption into the SDK's option builder and passes
 * the built object to a static SDK call. The other overloads start a check with a token and route
 * SDK events back through a dynamic proxy. Both paths share decrypt, and the token path shares
 * lastLaunchTime to drop rapid repeat launches.
 */
package app.risk.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.trustdecision.mobrisk.TDRiskLivenessCallback;
import com.trustdecision.mobrisk.TDRiskOption;

import java.lang.reflect.Proxy;

import app.risk.callback.LivenessHandler;
import util.ReflectUtil;

/**
 * 活体检测启动器
 */
public abstract class LivenessLauncher {

    /**
     * Any failure, such as the SDK classes being absent or a builder method not matching, ends in
     * the Throwable catch, so callers get no signal that setup did not happen.
     */
    public static void startLiveness(Context context, TDRiskOption tdRiskOption) {
        try {
            Class sdkClass = Class.forName(decrypt("20222c6d74282928293e2f28243434282f6e6c2b313d2525382e73633a77613f3769543e260b313d2525382e", 24));

            Class optionClass = Class.forName(decrypt("20464809104c4d4c4d5a4b4c4050504c4b0a084f555941415c4a17075e13055b530d305a426f555941415c4a76754e574c4b", 124));

            // builder that is filled from the TDRiskOption and then built into an optionClass instance
            Class optionBuilderClass = Class.forName(decrypt("200806475e020302031405020e1e1e02054446011b170f0f12045949105d4b151d437e140c211b170f0f120453623318010c0513", 50));
            // newInstance needs a public no-argument constructor on the builder; the setters below
            // mutate this one instance before build is called.
            Object optionBuilder = optionBuilderClass.newInstance();
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("33090b1e02130f29341319", 46), new Class[]{String.class}, new Object[]{tdRiskOption.getPartner()});

            String language = tdRiskOption.getLanguage();
            // A language is passed only when it is non-empty and not made only of digits, so an
            // empty or numeric value leaves the builder's own default.
            if(!TextUtils.isEmpty(language) && !TextUtils.isDigitsOnly(language)) {
                ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("2f2426203b3d2f2b", 31), new Class[]{String.class}, new Object[]{tdRiskOption.getLanguage()});
            }
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("205d4b4a4b575a", 103), new Class[]{String.class}, new Object[]{tdRiskOption.getCountry()});
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("3019051a273506071f2b330400", 52), new Class[]{boolean.class}, new Object[]{tdRiskOption.isShowReadyPage()});
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("3370617454587d616a", 90), new Class[]{boolean.class}, new Object[]{tdRiskOption.isPlayAudio()});
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("3058445b67655543455543627455455a5b67724541", 117), new Class[]{boolean.class}, new Object[]{tdRiskOption.isShowSuccessResultPage()});
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("30100c133a2c030e353c1d0d12132f3a0d09", 61), new Class[]{boolean.class}, new Object[]{tdRiskOption.isShowFailResultPage()});
            ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("272535352233392225", 18), new Class[]{String.class}, new Object[]{tdRiskOption.getlivenessDetectionThreshold()});
            // Negative values for this and the three integer options below mean "not set": the
            // setter is skipped, and the builder keeps its default. Zero is still passed.
            if (tdRiskOption.getLivenessHttpTimeOut() >= 0) {
                ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("2b65797d5d447d71736378", 79), new Class[]{int.class}, new Object[]{tdRiskOption.getLivenessHttpTimeOut()});
            }
            if (tdRiskOption.getFaceMissingInterval() >= 0) {
                ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("25595c58767a445e4459577079444f495a4953", 104), new Class[]{int.class}, new Object[]{tdRiskOption.getFaceMissingInterval()});
            }
            if (tdRiskOption.getPrepareStageTimeout() >= 0) {
                ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("333f2a282c2e2a0b1a283b3f0c00393537273c", 11), new Class[]{int.class}, new Object[]{tdRiskOption.getPrepareStageTimeout()});
            }
            if (tdRiskOption.getActionStageTimeout() >= 0) {
                ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("221c0903181f23390b181c2f231a1614041f", 40), new Class[]{int.class}, new Object[]{tdRiskOption.getActionStageTimeout()});
            }
            // build takes no arguments; its result is passed as the optionClass-typed argument of
            // the next call.
            Object builtOption = ReflectUtil.invokeMethod(optionBuilderClass, optionBuilder, decrypt("212229303d", 3));
            // The null receiver makes this a static call with the signature (Context,
            // optionClass).
            ReflectUtil.invokeMethod(sdkClass, null, decrypt("2a05051f", 52), new Class[]{Context.class, optionClass}, new Object[]{context, builtOption});

        } catch (Throwable er) {
            // the liveness module is optional; failures are ignored
        }
    }

    /**
     * Time of the last accepted token launch, from elapsedRealtime, which counts from boot and
     * does not jump when the wall clock changes.
     */
    private static long lastLaunchTime;

    public static void startLiveness(String token, TDRiskLivenessCallback listener) {
        // Passing a null activity selects the (String, listener) signature below.
        startLiveness(null, token, listener);
    }

    public static void startLiveness(Activity activity, String token, TDRiskLivenessCallback listener) {
        // A call within 1000 ms of the previous accepted launch returns silently. For example,
        // launches at 5000 ms and 5800 ms: the second is dropped.
        if (SystemClock.elapsedRealtime() - lastLaunchTime <= 1000) {
            return;
        }
        // The time is recorded before the reflective calls, so a launch that then throws still
        // blocks retries for the next second.
        lastLaunchTime = SystemClock.elapsedRealtime();

        try {
            Class sdkClass = Class.forName(decrypt("20050b4a530f0e0f0e19080f0313130f08494b0c161a02021f0954441d504618104e7319012c161a02021f09", 63));
            Class livenessListenerClass = Class.forName(decrypt("20777938217d7c7d7c6b7a7d7161617d7a3b397e646870706d7b26366f22346a623c016b6c407c63405e646870706d7b4b59767b75787973", 77));
            // The proxy implements the SDK's listener interface, and LivenessHandler receives each
            // call on it, wrapping the app's TDRiskLivenessCallback. Using the SDK's class loader
            // lets the proxy resolve that interface.
            Object livenessListener = Proxy.newProxyInstance(sdkClass.getClassLoader(), new Class[]{livenessListenerClass}, new LivenessHandler(listener));
            Object[] objectArray = null;
            Class<?>[] parameterTypes = null;
            // The SDK is asked for the overload that matches the arguments: with an Activity it
            // takes (Activity, String, listener), otherwise (String, listener).
            if (activity != null) {
                parameterTypes = new Class[]{Activity.class, String.class, livenessListenerClass};
                objectArray = new Object[]{activity, token, livenessListener};
            } else {
                parameterTypes = new Class[]{String.class, livenessListenerClass};
                objectArray = new Object[]{token, livenessListener};
            }
            ReflectUtil.invokeMethod(sdkClass, null, decrypt("30607c63405e646870706d7b", 77), parameterTypes, objectArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // hex-decodes the input, then undoes a chained XOR keyed by (key ^ 0x36)
    private static String decrypt(String src, int key) {
        try {
            // Two hex characters make one byte. They must be lowercase, since indexOf only finds
            // lowercase digits; for example "2f" gives (2 << 4) | 15 = 0x2F.
            int byteLength = src.length() / 2;
            char[] sChar = src.toCharArray();
            byte[] bArr = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                bArr[i] = (byte) ((("0123456789abcdef".indexOf(sChar[i * 2]) << 4) | "0123456789abcdef".indexOf(sChar[(i * 2) + 1])));
            }
            byte mask = (byte) (key ^ 0x36);
            // The first byte is XORed with the fixed 0x43 only; the mask applies from the second
            // byte on.
            bArr[0] = (byte) (bArr[0] ^ 0x43);
            for (int i = 1; i < byteLength; i++) {
                // bArr[i - 1] has already been decoded in this loop, so each byte depends on the
                // decoded byte before it as well as the mask.
                bArr[i] = (byte) (bArr[i] ^ (bArr[i - 1] ^ mask));
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the result is an empty string, and Class.forName or the method lookup then
        // throws inside the caller's catch.
        return "";
    }

}
