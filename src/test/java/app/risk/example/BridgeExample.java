/*
 * Walks the app-facing flow once: init the collector, request device info, sign a body and read
 * the collector result. Each outcome is printed rather than asserted, so the example fails only if
 * a call throws. In the tests' setting those outcomes are status 1001, code 4002, and code -1 with
 * a null payload.
 */
package app.risk.example;

import android.app.Application;

import app.risk.bridge.RiskSdk;
import app.risk.bridge.RiskSdkBridge;
import app.risk.bridge.SignApi;

import com.trustdecision.mobrisk.TDAPISignResult;
import com.trustdecision.mobrisk.TDRiskOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import result.RiskResult;

/**
 * The library used as an app uses it; Robolectric plays the app. Run it with
 * mvn -B -q test -Dtest=BridgeExample
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        TDRiskOption option = new TDRiskOption();
        option.setPartner("demo");
        option.setCountry("cn");
        option.setAppKey("app-key");
        // Product type stays at 0 here, unlike the tests' option, which sets 1.
        RiskSdk.init(app, option);

        RiskSdkBridge.getDeviceInfo((first, second, third, value, status, last) ->
                System.out.println("device info: status " + status.getCode() + ", message empty: " + status.getMessage().isEmpty()));
        TDAPISignResult sign = SignApi.sign(app, "order=42");
        System.out.println("sign: code " + sign.getCode() + ", signature empty: " + sign.getSign().isEmpty());
        RiskResult result = RiskSdk.getResult();
        System.out.println("collector result: code " + result.getCode() + ", payload: " + result.getPayload());
    }
}
