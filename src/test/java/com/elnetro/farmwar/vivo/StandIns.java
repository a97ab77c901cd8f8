package com.elnetro.farmwar.vivo;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** What the tests share: waiting on the app's worker threads, and the stand-in server's test-only calls. */
public final class StandIns {

    /** Runs the main looper until done holds, 10 s at most, then asserts it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Each round first runs posted UI work so worker
        // results can land.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Calls http://localhost + pathAndQuery on the stand-in server (an error status throws) and gives its answer. */
    public static String call(String pathAndQuery) throws IOException {
        // openStream throws IOException on an error status, so a failed setup call fails the test.
        try (InputStream in = new URL("http://localhost" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
