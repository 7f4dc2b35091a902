package com.daldavik.onliner1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import config.env.server.ApiConfig;
import java.net.URI;
import java.util.function.BooleanSupplier;
import localserver.LocalServer;

/** Runs the local server on the port that ApiConfig.BASE_URL names, and waits on the main looper. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts (or reuses) the local server with fresh state (the pom sets java.vm.name for Retrofit). */
    public static LocalServer server() {
        LocalServer server = LocalServer.start(URI.create(ApiConfig.BASE_URL).getPort());
        server.reset();
        return server;
    }

    /** Idles the main looper until the condition holds (replies arrive on other threads first). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }
}
