package unnamed.testutil;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubapi.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: the stub API server, started once per JVM on a free port (the app reads it
 * through the system property api.host), and waiting for requests while the main looper idles.
 */
public final class TestApi {
    private static final long TIMEOUT_MILLIS = 10000;
    private static int port;

    private TestApi() {
    }

    public static synchronized int start() {
        if (port == 0) {
            try {
                port = StubApiServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.host", "http://127.0.0.1:" + port);
        }
        return port;
    }

    /**
     * Idles the main looper, sleeping briefly between tries, until the condition holds; fails
     * after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + TIMEOUT_MILLIS + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
