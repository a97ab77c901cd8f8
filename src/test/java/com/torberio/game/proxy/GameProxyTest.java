package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The game logs in, pays, exits and hands over role data through the proxy, as its native code calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameProxyTest {
    private final List<String> calls = new ArrayList<String>();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private com.elnetro.farmwar.sy4399.Test startGame() {
        return Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup().get();
    }

    /** The game asks from its GL thread; each button of the dialog answers the game's callback. */
    @Test
    public void exitAsksAndEachButtonAnswersTheGame() throws InterruptedException {
        final com.elnetro.farmwar.sy4399.Test game = startGame();
        final XMExitCallback callback = new XMExitCallback() {
            public void onExit() {
                calls.add("exit");
            }

            public void onNo3rdExiterProvide() {
                calls.add("game exits itself");
            }
        };
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            final android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
            game.runOnGLThread(() -> GameProxy.getInstance().exit(game, callback));
            waitFor(() -> ShadowAlertDialog.getLatestDialog() != before);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("确定退出游戏吗？", org.robolectric.Shadows.shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(java.util.Arrays.asList("exit", "game exits itself"), calls);
    }
}
