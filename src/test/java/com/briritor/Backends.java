package com.briritor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briritor.backend.Backend;
import com.briritor.netutils.RetrofitClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/**
 * One backend stand-in per test JVM: RetrofitClient keeps its first base URL, so every test
 * talks to the same server.
 */
public final class Backends {
    private static Backend backend;

    private Backends() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            backend = Backend.start(0);
            RetrofitClient.service_url = backend.apiUrl();
            RetrofitClient.service_url1 = backend.notificationUrl();
        }
        return backend;
    }

    /** Posts a request to the backend as the app does and returns its answer. */
    public static JSONObject ask(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(get().apiUrl() + "deeps175api.php?" + query).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
