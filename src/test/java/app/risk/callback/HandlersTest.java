/*
 * Feeds every handler of app.risk.callback a call whose name and argument count match no callback
 * method: Runnable.run with null args, one argument and five arguments. Each handler must return
 * null for all three shapes. An AssertionError thrown from a wrapped callback would surface as the
 * test's failure.
 */
package app.risk.callback;

import static org.junit.Assert.assertNull;

import com.trustdecision.mobrisk.TDRiskCaptchaCallback;
import com.trustdecision.mobrisk.TDRiskLivenessCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * A call of a shape that no handler forwards reaches no callback: every callback here fails the
 * test when it is called.
 */
public class HandlersTest {

    /**
     * Created inside the callback that ran, so the failure's stack trace points at that callback.
     */
    private static AssertionError called() {
        return new AssertionError("callback called");
    }

    @Test
    public void callsOfAnyOtherShapeAreIgnored() throws Throwable {
        // The name run matches none of onEvent, onResult, onReady, onSuccess, onFailed or onError.
        // The proxy argument is null, so no handler may dereference it on this path.
        Method run = Runnable.class.getMethod("run");
        InvocationHandler[] handlers = {
                new RiskHandler(event -> {
                    throw called();
                }),
                new DeviceInfoHandler((a, b, c, value, status, d) -> {
                    throw called();
                }),
                new ErrorCodeHandler((code, message) -> {
                    throw called();
                }),
                new CaptchaHandler(new TDRiskCaptchaCallback() {
                    public void onReady() {
                        throw called();
                    }

                    public void onSuccess(String token) {
                        throw called();
                    }

                    public void onFailed(int code, String message) {
                        throw called();
                    }
                }),
                new LivenessHandler(new TDRiskLivenessCallback() {
                    public void onSuccess(String result) {
                        throw called();
                    }

                    public void onError(String code, String message, String detail) {
                        throw called();
                    }
                }),
        };
        for (InvocationHandler handler : handlers) {
            // A proxy passes null args for a no-argument method, so this checks that case as well
            // as the one- and five-argument shapes.
            assertNull(handler.invoke(null, run, null));
            assertNull(handler.invoke(null, run, new Object[]{"a"}));
            assertNull(handler.invoke(null, run, new Object[]{"a", "b", "c", "d", "e"}));
        }
    }
}
