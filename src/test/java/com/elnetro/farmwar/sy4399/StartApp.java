/*
 * Prints each step as it runs: ShadowLog is pointed at standard output, and the launcher is looked
 * up through the package manager instead of being named in code.
 */
package com.elnetro.farmwar.sy4399;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the manifest's launcher activity
 * with the stand-ins running, logs in through the 4399 stand-in and prints what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // setPackage limits the lookup to the app's own package. If no launcher matches,
        // resolveActivity gives null and the next line throws.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.elnetro.farmwar.vivo");
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        System.out.println("start: launcher activity " + launcher);
        // The cast requires the launcher to be the Test activity; any other class fails with
        // ClassCastException.
        com.elnetro.farmwar.sy4399.Test game = (com.elnetro.farmwar.sy4399.Test) Robolectric
                .buildActivity(Class.forName(launcher).asSubclass(android.app.Activity.class), launch).setup().get();
        game.login_4399();
        // Waits at most 40 rounds of 50 ms, about 2 s, idling the main looper each round. Unlike
        // waitFor it asserts nothing, so a failed login prints null as the suid.
        for (int i = 0; i < 40 && System.getProperty("native.login4399ok") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println("start: game logged in as suid " + System.getProperty("native.login4399ok"));
    }
}
