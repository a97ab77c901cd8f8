/*
 * Robolectric tests that start the Test activity and check what reaches the proxy log and the
 * Ssjjsy and Plugin classes, which record calls in Ssjjsy.log and Plugin.shownOn. Login and buy
 * finish on other threads, so the tests poll with waitFor, which idles the main looper between
 * checks.
 */
package com.elnetro.farmwar.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {


    @Test
    public void startsTheGameAndRunsItsLifecycle() {
        ActivityController<com.elnetro.farmwar.sy4399.Test> controller =
                Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup();
        com.elnetro.farmwar.sy4399.Test game = controller.get();
        assertEquals(game, com.elnetro.farmwar.sy4399.Test.getInstance());
        assertEquals("vivo", game.getUMChannel());
        // Drives the activity through a stop and restart cycle. GameProxy logs each hook it
        // receives under tag "XinMei", so the list below is the order the proxy saw them in.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        java.util.List<String> calls = new java.util.ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XinMei")) {
            calls.add(item.msg);
        }
        // applicationInit comes before onCreate. onDestroy appears only once, because
        // applicationDestroy, which GameProxy.onDestroy also calls, logs nothing.
        assertEquals(java.util.Arrays.asList("applicationInit", "onCreate", "onResume", "onPause", "onStop",
                "onRestart", "onResume", "onPause", "onStop", "onDestroy"), calls);
    }

    /** A broken game library in the app files folder: the start goes on with the packaged one. */
    @Test
    public void aBrokenGameLibraryInTheFilesFolderFallsBackToThePackagedOne() throws Exception {
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "farmwar");
        dir.mkdirs();
        // Puts a file that is no valid library in the files folder. The test passes only if setup
        // still completes and the activity registers itself as the instance.
        java.nio.file.Files.write(new java.io.File(dir, "libgame.so").toPath(), "not a library".getBytes());
        com.elnetro.farmwar.sy4399.Test game =
                Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup().get();
        assertEquals(game, com.elnetro.farmwar.sy4399.Test.getInstance());
    }

    @Test
    public void login4399ReachesTheNativeCallbackOnTheGlThread() throws InterruptedException {
        com.elnetro.farmwar.sy4399.Test game =
                Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup().get();
        // Cleared first, so the wait below sees only the value this login sets and not one left
        // over from an earlier test in the same JVM.
        System.clearProperty("native.login4399ok");
        game.login_4399();
        waitFor(() -> System.getProperty("native.login4399ok") != null);
        assertTrue(Ssjjsy.log.contains("serverId s1001"));
        assertTrue(Ssjjsy.log.contains("loginServerLog"));
        assertEquals(game, Plugin.shownOn);
        // The suid reported to the native side must be the one that was authorized.
        assertTrue(Ssjjsy.log.contains("authorize suid " + System.getProperty("native.login4399ok")));
    }

    @Test
    public void buyAndCreateRoleReachTheSdk() throws InterruptedException {
        com.elnetro.farmwar.sy4399.Test game =
                Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup().get();
        game.create_user_4399("hero");
        assertTrue(Ssjjsy.log.contains("createRoleLog hero"));
        game.buy_4399(6, "order-1");
        // The buy completes asynchronously, so the pay entry is waited for rather than asserted at
        // once.
        waitFor(() -> Ssjjsy.log.contains("pay 6 order-1 unpaid"));
    }

    @Test
    public void twoBuysInARowEachPayTheirOwnAmount() throws InterruptedException {
        com.elnetro.farmwar.sy4399.Test game =
                Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup().get();
        // Runs the main-thread work left from setup, so the idle check below waits only for the
        // first buy's post.
        ShadowLooper.idleMainLooper();
        game.buy_4399(6, "carrot#43");
        // The second buy comes once the first has posted its pay, before the UI thread runs it.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        game.buy_4399(60, "tractor#44");
        waitFor(() -> Ssjjsy.log.contains("pay 60 tractor#44 unpaid"));
        waitFor(() -> Ssjjsy.log.contains("pay 6 carrot#43 unpaid"));
        java.util.List<String> pays = new java.util.ArrayList<String>();
        for (String call : Ssjjsy.log) {
            if (call.endsWith("#43 unpaid") || call.endsWith("#44 unpaid")) {
                pays.add(call);
            }
        }
        // Both pays must appear in request order, each with its own amount and order id and
        // neither mixed with the other.
        assertEquals(java.util.Arrays.asList("pay 6 carrot#43 unpaid", "pay 60 tractor#44 unpaid"), pays);
    }
}
