/*
 * Runs each bridge entry point in a Robolectric app and pins the fallback each one takes.
 * RiskSdkBridge init, SDK info and risk callback throw IllegalStateException; device info reports
 * status 1001; the error-code listener is dropped; collector and starter warn only when
 * LogUtil.DEBUG is on; signing returns code 4002; captcha and liveness never call back. ShadowLog
 * is cleared before each test and the static debug flag is reset after it, so warning counts and
 * the flag never carry across tests.
 */
package app.risk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.trustdecision.mobrisk.TDAPISignResult;
import com.trustdecision.mobrisk.TDDeviceAPIStatus;
import com.trustdecision.mobrisk.TDDeviceInfoCallback;
import com.trustdecision.mobrisk.TDErrorCodeCallback;
import com.trustdecision.mobrisk.TDRiskCaptchaCallback;
import com.trustdecision.mobrisk.TDRiskLivenessCallback;
import com.trustdecision.mobrisk.TDRiskOption;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import result.RiskResult;
import util.AppVersion;
import util.LogUtil;

/**
 * Each job of the library, called as an app calls it, with the SDK modules absent.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    /**
     * The Robolectric application, used as the Context that each test passes to the bridges.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gathers whatever a callback delivers; most tests assert it stays empty to prove no callback
     * ran. JUnit builds a new instance per test, so the list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void clearLog() {
        // The framework's own start-up warnings are not the library's.
        ShadowLog.clear();
    }

    @After
    public void quietLog() {
        // DEBUG is static, so it must be turned off here. Otherwise a test that enabled it would
        // make later tests log warnings and break their expected counts.
        LogUtil.DEBUG = false;
    }

    /**
     * Builds a new option on every call, so no test sees changes made by another.
     */
    private static TDRiskOption option() {
        TDRiskOption option = new TDRiskOption();
        option.setPartner("demo");
        option.setCountry("cn");
        option.setAppKey("key");
        option.setProductType(1);
        return option;
    }

    /**
     * Counts only WARN entries logged since the last clear. Entries at other levels are skipped,
     * so the expected counts refer to warnings alone.
     */
    private static int warnings() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.WARN) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void riskStartSdkInfoAndEventCallbackFailWithoutTheModule() {
        // All three calls must throw rather than return, and the risk listener must never receive
        // an event.
        assertThrows(IllegalStateException.class, () -> RiskSdkBridge.init(app, option()));
        assertThrows(IllegalStateException.class, RiskSdkBridge::getSdkInfo);
        assertThrows(IllegalStateException.class, () -> RiskSdkBridge.registerRiskCallback(event -> calls.add(event)));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void deviceInfoReportsLookupFailureWithStatus1001() {
        List<TDDeviceAPIStatus> statuses = new ArrayList<>();
        // The asserts follow directly, so the callback must run once, synchronously, before
        // getDeviceInfo returns.
        RiskSdkBridge.getDeviceInfo((first, second, third, value, status, last) -> {
            statuses.add(status);
            calls.add(second + third + last);
        });
        assertEquals(1, statuses.size());
        assertEquals(1001, statuses.get(0).getCode());
        assertFalse(statuses.get(0).getMessage().isEmpty());
        // Concatenation turns null into "null", so an empty result proves all three strings are
        // empty rather than null.
        assertEquals("", calls.get(0));
    }

    @Test
    public void errorCodeListenerIsDroppedQuietly() {
        // Unlike registerRiskCallback, this must not throw, and the listener must stay uncalled.
        RiskSdkBridge.setErrorCodeCallback((code, message) -> calls.add(message));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void collectorGivesFailedResultAndWarnsOnlyInDebug() {
        // First round with DEBUG off: init, start and stop must log no warning.
        RiskSdk.init(app, option());
        RiskSdk.start();
        RiskSdk.stop();
        assertEquals(0, warnings());

        // The same three calls with DEBUG on must give three warnings in total; the first round
        // added none.
        LogUtil.DEBUG = true;
        RiskSdk.init(app, option());
        RiskSdk.start();
        RiskSdk.stop();
        assertEquals(3, warnings());

        // Even after the failed init, getResult returns an object rather than throwing: code -1
        // and a null payload.
        RiskResult result = RiskSdk.getResult();
        assertEquals(-1, result.getCode());
        assertNull(result.getPayload());
    }

    @Test
    public void starterLogsItsFailure() {
        LogUtil.DEBUG = true;
        // The log is not cleared between the two starts, so the count climbs from 1 to 2: one
        // warning from each form.
        SdkStarter.start(app, option());
        assertEquals(1, warnings());
        SdkStarter.start();
        assertEquals(2, warnings());
    }

    @Test
    public void signGivesDefaultResult() {
        // Signing falls back to an empty signature, code 4002 and a non-empty message instead of
        // throwing.
        TDAPISignResult result = SignApi.sign(app, "body");
        assertEquals("", result.getSign());
        assertEquals(4002, result.getCode());
        assertFalse(result.getMessage().isEmpty());
    }

    @Test
    public void captchaShowCallsNothingAndStaysUnshown() {
        // setup() drives the activity through to resumed, so show() receives a live activity, as
        // it would in an app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskCaptchaSdk.init(option());
        RiskCaptchaSdk.show(activity, new TDRiskCaptchaCallback() {
            public void onReady() {
                calls.add("ready");
            }

            public void onSuccess(String token) {
                calls.add(token);
            }

            public void onFailed(int code, String message) {
                calls.add(message);
            }
        });
        assertTrue(calls.isEmpty());
        // The static shown flag must stay false after a show that reached no module.
        assertFalse(RiskCaptchaSdk.shown);
    }

    @Test
    public void captchaViewSetupTakesAnOptionWithNoCountry() throws Exception {
        // Without the module show() never reaches this step, so it is called as show() calls it.
        java.lang.reflect.Method setter = RiskCaptchaSdk.class.getDeclaredMethod("callSetter", Object.class, String.class);
        // callSetter is private, so access is forced. The test passes only if the call returns
        // without throwing, given a plain Object as target and a null country.
        setter.setAccessible(true);
        setter.invoke(null, new Object(), new TDRiskOption().getCountry());
    }

    @Test
    public void livenessIsDebouncedForOneSecondAndCallsNothing() {
        TDRiskLivenessCallback listener = new TDRiskLivenessCallback() {
            public void onSuccess(String result) {
                calls.add(result);
            }

            public void onError(String code, String message, String detail) {
                calls.add(message);
            }
        };
        // This first launch begins the one-second window; the clock is moved two seconds past it
        // before the next launch.
        LivenessLauncher.startLiveness(app, option());
        // The absent module shows as the stack trace that a launch past the debounce prints.
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Autoflush makes each printed trace land in the buffer before trace.size() is read.
        System.setErr(new PrintStream(trace, true));
        try {
            // Two seconds on the shadow clock put this launch outside the window, so it must print
            // a trace and launched must be above 0.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            LivenessLauncher.startLiveness("token", listener);
            int launched = trace.size();
            // No clock advance happens before this call, so it falls inside the window and must
            // print nothing; trace.size() stays equal to launched.
            LivenessLauncher.startLiveness("token", listener);
            assertNotEquals(0, launched);
            assertEquals(launched, trace.size());
        } finally {
            // Restored in finally, so a failed assert cannot leave later tests writing into the
            // buffer.
            System.setErr(err);
        }
        assertTrue(calls.isEmpty());
    }

    @Test
    public void countryConfigurationAndAppVersion() {
        // Both an empty name and an unknown country must be accepted without throwing; nothing
        // else is asserted about them.
        DeviceInfoConfigurer.configure(app, "");
        DeviceInfoConfigurer.configure(app, "no such country");
        // With no package info installed, the version name reads as an empty string, not null.
        assertEquals("", AppVersion.getVersionName(app));

        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.versionName = "2.4.1";
        // Installing a PackageInfo under the app's own package name makes the lookup return 2.4.1.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("2.4.1", AppVersion.getVersionName(app));
    }
}
