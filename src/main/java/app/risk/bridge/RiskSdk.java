/*
 * Wraps a risk SDK that is reached only through reflection: the class and every method, key and
 * message name are stored as encoded hex and turned back into text by decode at runtime. init
 * passes the option's three values to a static setup method, start and stop call static methods
 * with no arguments, and getResult turns the map returned by the SDK into a RiskResult. All four
 * methods share the cached sdkClass and load it themselves if it is still null. Every failure is
 * caught and logged through LogUtil.warn, so callers never see an exception.
 */
package app.risk.bridge;

import android.app.Application;
import android.content.Context;

import com.trustdecision.mobrisk.TDRiskOption;

import java.util.HashMap;
import java.util.Map;

import result.RiskResult;
import util.LogUtil;
import util.ReflectUtil;

public abstract class RiskSdk {
    /**
     * Set unconditionally by init and only when still null by the other three methods, so calling
     * init first is not required to load the class; it is neither volatile nor synchronized.
     */
    private static Class sdkClass;

    public static void init(Application application, TDRiskOption option) {
        try {
            // If this lookup throws, sdkClass keeps its earlier value and init does nothing beyond
            // the warning in the catch block.
            sdkClass = Class.forName(decode("407f71302975747574637275796969757233296375747e7a646c756e2f096375547e7a646c756e", 62));
            Map<String, String> initMap = new HashMap();
            // HashMap accepts null values, so an option getter that returns null is passed on as a
            // null entry rather than failing here.
            initMap.put(decode("533b392c30213d", 103), option.getPartner());
            initMap.put(decode("40273130312d20", 102), option.getCountry());
            initMap.put(decode("423c2d160331", 96), option.getAppKey());
            // A null target invokes the method statically; it receives the application context and
            // the three-entry map.
            ReflectUtil.invokeMethod(sdkClass, null, decode("4a31312b15082b2a1109322b30372b", 123), new Class[]{Context.class, Map.class}, new Object[]{application.getApplicationContext(), initMap});
        } catch (Throwable th) {
            // LogUtil.warn prints only when LogUtil.DEBUG is true, so with the default setting
            // this failure is silent.
            LogUtil.warn(decode("77647253797d636b7269263d7373692032737c717d752a6e", 57) + th.toString());
        }
    }

    public static void start() {
        try {
            if (sdkClass == null) {
                sdkClass = Class.forName(decode("40777938217d7c7d7c6b7a7d7161617d7a3b216b7d7c76726c647d6627016b7d5c76726c647d66", 54));
            }
            ReflectUtil.invokeMethod(sdkClass, null, decode("5056444257", 28));
        } catch (Throwable th) {
            LogUtil.warn(decode("774650715b5f4149504b040551434550184c13134b4b", 27) + th.toString());
        }
    }

    public static void stop() {
        try {
            if (sdkClass == null) {
                sdkClass = Class.forName(decode("407f71302975747574637275796969757233296375747e7a646c756e2f096375547e7a646c756e", 62));
            }
            ReflectUtil.invokeMethod(sdkClass, null, decode("503c2024", 118));
        } catch (Throwable th) {
            LogUtil.warn(decode("77392f0e24203e362f347b7a2e323663336c6c3434", 100) + th.toString());
        }
    }

    public static RiskResult getResult() {
        try {
            if (sdkClass == null) {
                sdkClass = Class.forName(decode("40535d1c05595859584f5e59554545595e1f054f595852564840594203254f5978525648405942", 18));
            }
            Object result = ReflectUtil.invokeMethod(sdkClass, null, decode("401f10131a1504", 94));
            Map map = null;
            // Any return value that is not a Map, null included, takes the failure path below with
            // code -1.
            if (result instanceof Map) {
                map = (Map) result;
            }
            if (map == null) {
                return new RiskResult(-1, decode("601f30333a35246775343b363a326d29612425352a2b677a29607d282a33", 126), null);
            }
            // The code arrives as a String and is parsed, so "0" gives 0 and a missing entry gives
            // -1; a non-numeric value throws NumberFormatException and a non-String value throws
            // ClassCastException, and both fall into the catch block.
            return new RiskResult(map.get(decode("404c4b41", 13)) == null ? -1 : Integer.parseInt((String) map.get(decode("404c4b41", 13))), (String) map.get(decode("4e272d", 116)), (String) map.get(decode("531c15180e0308", 64)));
        } catch (Throwable th) {
            LogUtil.warn(decode("77584e6f45415f574e551a0b444b48414e5f06520d0d5555", 5) + th.toString());
            // The exception message is appended to a decoded prefix, so callers get code -1 and a
            // non-null message even on failure.
            return new RiskResult(-1, decode("604c6360696677342667686569613e", 45) + th.getMessage(), null);
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    private static String decode(String s, int keyCode) {
        try {
            // An odd-length input drops its last character, because len is rounded down.
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                // Only lowercase hex digits are recognised; any other character makes indexOf
                // return -1, which sets high bits in the byte.
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[index + 1]) | ("0123456789abcdef".indexOf(chars[index]) << 4));
            }
            // Each output byte is the input byte XOR the previous output byte XOR d; with keyCode
            // 77, d is 0, so input bytes 0x41 0x42 give output 0x62 then 0x42^0x62 = 0x20.
            byte d = (byte) (keyCode ^ 77);
            byte pre = (byte) (bytes[0] ^ 35);
            // An empty input throws here, because bytes has no element 0; the catch then returns
            // "".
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
