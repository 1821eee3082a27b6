/*
 * Forwards risk-SDK setup and callback registration to classes loaded by name at runtime, calling
 * their methods through ReflectUtil with null as the receiver. init copies a TDRiskOption into a
 * string-keyed map, getSdkInfo reads a string, and the three register methods wrap each caller
 * callback in a handler passed as an InvocationHandler. Every class name, method name, map key and
 * message is kept as a hex string and turned into text by decodeString where it is used.
 * Reflection failures become unchecked exceptions through handleException, except in
 * getDeviceInfo, which reports them to its callback, and in setErrorCodeCallback, which drops
 * them.
 */
package app.risk.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.risk.callback.DeviceInfoHandler;
import app.risk.callback.ErrorCodeHandler;
import app.risk.callback.RiskHandler;
import util.ReflectUtil;

import com.trustdecision.mobrisk.TDDeviceAPIStatus;
import com.trustdecision.mobrisk.TDDeviceInfoCallback;
import com.trustdecision.mobrisk.TDErrorCodeCallback;
import com.trustdecision.mobrisk.TDRiskCallback;
import com.trustdecision.mobrisk.TDRiskOption;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public abstract class RiskSdkBridge {

    /**
     * Partner, country and app key are always put into the map, while the optional fields are
     * added only when present. Any Throwable goes to handleException, which rethrows lookup
     * failures and SDK exceptions and silently ignores other Throwable types.
     */
    public static void init(Context context, TDRiskOption option) {
        try {
            Class<?> riskSdk = Class.forName(decodeString("145957160f535253524554535f4f4f5354151a5a5f434853581f084e585c55173d5e5973575e4f",
                    1));
            Map<String, Object> params = new HashMap<>();
            params.put(decodeString("0741435641477d6c5c5b51", 4), option.getPartner());
            params.put(decodeString("14253332332f22", 125), option.getCountry());
            params.put(decodeString("1656476873495b", 19), option.getAppKey());

            // The platform is compared with one decoded string, and a match or a miss each puts a
            // different fixed pair, so exactly one of the two puts runs.
            if (decodeString("077a6b79", 63).equals(option.getPlatform())) {
                params.put(decodeString("0776677f78637775", 62), decodeString("07736270", 54));
            } else {
                params.put(decodeString("073120383f243032", 121), decodeString("04071507", 65));
            }
            if (!TextUtils.isEmpty(option.getCustomUrl())) {
                params.put(decodeString("141a0a0b170e3e260b12", 88), option.getCustomUrl());
            }
            if (!TextUtils.isEmpty(option.getDomain())) {
                params.put(decodeString("132d242a2e21", 114), option.getDomain());
            }
            if (!TextUtils.isEmpty(option.getAppName())) {
                params.put(decodeString("1623321d033d3e3a", 102), option.getAppName());
            }
            if (!TextUtils.isEmpty(option.getChannel())) {
                params.put(decodeString("14727076797270", 45), option.getChannel());
            }
            if (!TextUtils.isEmpty(option.getCollectLevel())) {
                params.put(decodeString("141d12111817063a2218020218", 69), option.getCollectLevel());
            }
            // A zero timeout, box size or wait time counts as unset and is left out of the map.
            if (option.getHttpTimeOut() != 0) {
                params.put(decodeString("1f627e7a5155637a76444e647f", 42), option.getHttpTimeOut());
            }
            if (option.getBlackBoxMaxSize() != 0) {
                params.put(decodeString("1531323d37363228180d332634252c20", 107), option.getBlackBoxMaxSize());
            }

            if (option.getWaitTime() != 0) {
                params.put(decodeString("00150b1e28281e070b", 87), option.getWaitTime());

            }
            // Unlike the fields above, the mask and the custom message are put unconditionally, so
            // a null message is stored as a null map value.
            params.put(decodeString("184358415a5d6d6e504e44", 8), option.getOptionsMask());
            params.put(decodeString("141a0a0b170e3e3e041a0c1e0a0e", 88), option.getCustomMessage());

            // the product type selects which static entry point of the SDK is invoked
            if (0 == option.getProductType()) {
                // Product type 0 selects the first entry method, and any other value, including a
                // negative one, selects the second. Both receive the same Context and map.
                ReflectUtil.invokeMethod(riskSdk,
                        null,
                        decodeString("1e737369574a6968534b7069727569", 32),
                        new Class[]{Context.class, Map.class},
                        new Object[]{context, params});
            } else {
                ReflectUtil.invokeMethod(riskSdk, null, decodeString("1e01011b211014381b1a2139021b00071b", 82),
                        new Class[]{Context.class, Map.class},
                        new Object[]{context, params});
            }
        } catch (Throwable e) {
            handleException(e);
        }
    }

    public static String getSdkInfo() {
        try {
            // Here the class is passed by name rather than as a Class object, and the method is
            // called with no parameter types or arguments.
            return (String) ReflectUtil.invokeMethod(
                    decodeString("14060849500c0d0c0d1a0b0c0010100c0b4a4505001c170c0740571107030a486201062c080110", 94),
                    null,
                    decodeString("18537961415948", 6),
                    null,
                    null);
        } catch (Throwable e) {
            // handleException throws for lookup failures and for exceptions raised by the SDK
            // method, so the empty string is returned only for other Throwable types.
            handleException(e);
            return "";
        }
    }

    public static void registerRiskCallback(TDRiskCallback callback) {
        try {
            Class<?> riskCallBack = Class.forName(decodeString("143937766f333233322534333f2f2f3334757a3a3f232833387f682e383c35775d3e3913373e2f",
                    97));
            // The handler wraps the caller's callback and is handed over as an InvocationHandler,
            // the declared parameter type of the registration method.
            RiskHandler handler = new RiskHandler(callback);

            ReflectUtil.invokeMethod(riskCallBack,
                    null,
                    decodeString("1858726a4a5243", 13),
                    new Class[]{InvocationHandler.class},
                    new Object[]{handler});
        } catch (Throwable e) {
            handleException(e);
        }
    }

    public static void getDeviceInfo(TDDeviceInfoCallback callback) {
        try {
            Class<?> riskCallBack = Class.forName(decodeString("14232d6c75292829283f2e29253535292e6f6020253932292265723422262f6d472423092d2435",
                    123));
            DeviceInfoHandler handler = new DeviceInfoHandler(callback);

            ReflectUtil.invokeMethod(riskCallBack,
                    null,
                    decodeString("102a3918093b37222e040f2021", 124),
                    new Class[]{InvocationHandler.class},
                    new Object[]{handler});
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            // A failure to find or access the class or method is reported through the callback
            // with status 0x3e9 and empty result fields instead of being thrown. With a null
            // callback the failure is dropped.
            if (null != callback) {
                callback.onResult(decodeString("42131717151517", 92), "", "", 0,
                        new TDDeviceAPIStatus(0x3e9, decodeString("2400187c5200170a0a4b19633110111043531604081d11525a151c060e1e525e0d445a130d170d101e5e", 67)), "");
            }

        } catch (InvocationTargetException e) {
            // An exception thrown inside the registration method is reported with status 0x44c.
            // Other runtime exceptions are not caught and propagate to the caller.
            if (null != callback) {
                callback.onResult(decodeString("427e7a7a78787a", 49), "", "", 0, new TDDeviceAPIStatus(0x44c, decodeString("24524a2e0052455858194b226754110144565a4f43000c424d4c0a03424d404c440f", 17)), "");
            }
        }
    }

    public static void setErrorCodeCallback(TDErrorCodeCallback callback) {
        try {
            Class<?> riskCallBack = Class.forName(decodeString("144c42031a464746475041464a5a5a4641000f4f4a565d464d0a1d5b4d494002284b4c66424b5a",
                    20));
            ErrorCodeHandler handler = new ErrorCodeHandler(callback);

            // Unlike the other register methods, every Throwable is swallowed here, so if the
            // lookup fails the error callback is simply not registered.
            ReflectUtil.invokeMethod(riskCallBack,
                    null,
                    decodeString("04151238222834031e1e322f08022a26190412080814", 87),
                    new Class[]{InvocationHandler.class},
                    new Object[]{handler});
        } catch (Throwable e) {
            // failures are ignored here
        }
    }

    /**
     * Lookup and access errors become a new IllegalStateException with a fixed decoded message. An
     * InvocationTargetException is unwrapped, so the SDK's own IllegalStateException or
     * IllegalArgumentException reaches the caller unchanged, and any other cause is replaced by an
     * IllegalStateException carrying the wrapper's message.
     */
    private static void handleException(Throwable tr) {
        if (tr instanceof ClassNotFoundException ||
                tr instanceof IllegalAccessException ||
                tr instanceof NoSuchMethodException) {
            throw new IllegalStateException(decodeString("035c5d5c5d0e1e5b4945505c1f1758514b43531f134009175e405a405d5313", 14));
        } else if (tr instanceof InvocationTargetException) {
            Throwable throwable = tr.getCause();
            if (!(throwable instanceof IllegalStateException)) {
                if (throwable instanceof IllegalArgumentException) {
                    throw (IllegalArgumentException) throwable;
                }
                throw new IllegalStateException(tr.getMessage());

            }
            throw (IllegalStateException) throwable;
        }
    }

    /*
    RiskSdkBridge解密方法
     */
    private static String decodeString(String encodedString, int seed) {
        // Reads the input as pairs of lowercase hex digits, then undoes a chained XOR: the first
        // byte is XORed with 0x77, and each later byte with the already decoded byte before it and
        // with a key derived from seed.
        try {
            char[] data = encodedString.toCharArray();
            int len = data.length / 2;
            byte[] bytes = new byte[len];
            String bf = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                // An odd trailing character is ignored. An uppercase or non-hex digit makes
                // indexOf return -1, which corrupts that byte.
                bytes[i] = (byte) (bf.indexOf(data[i * 2]) << 4 | bf.indexOf(data[i * 2 + 1]));
            }
            // Only the low byte of seed matters after the cast. For example, seed 1 gives key
            // 0x55, and seed 0x54 gives key 0, so then only the chaining applies.
            byte key = (byte) (seed ^ 0x54);
            bytes[0] = (byte) (bytes[0] ^ 0x77);
            // Each step reads bytes[i - 1] after the previous pass has decoded it, so the loop
            // must run left to right.
            for (int i = 1; i < len; i++) {
                // XOR逻辑：解码当前字节
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // An empty input makes len zero, so bytes[0] throws, the stack trace is printed and
            // the method returns the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
