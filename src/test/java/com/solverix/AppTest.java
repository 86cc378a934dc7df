package com.solverix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * Runs each test with the site stand-in on this machine (before any app class reads its address)
 * and does Android's part that Robolectric leaves out: installing the manifest's PicassoProvider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static SiteServer site;

    @Before
    public void startSite() throws Exception {
        if (site == null) {
            site = new SiteServer(new File("stubs/site"), 0);
            System.setProperty("site.url", site.url());
            System.setProperty("gcm.base.url", site.url() + "cpanel/");
        }
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
