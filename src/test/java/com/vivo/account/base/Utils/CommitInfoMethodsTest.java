/*
 * Checks how CommitInfoMethods.doCheckAccNumExist reports an account. The message what posted to a
 * main-looper handler is recorded; a registered account gives 46 and an unknown one gives 47.
 */
package com.vivo.account.base.Utils;

import static org.junit.Assert.assertEquals;
import static com.elnetro.farmwar.vivo.StandIns.call;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommitInfoMethodsTest {

    /** The message what the check sends to its handler for the account. */
    private static int check(String account) throws InterruptedException {
        List<Integer> answers = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only msg.what is kept, one entry per handled message.
                answers.add(msg.what);
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        CommitInfoMethods methods = new CommitInfoMethods(RuntimeEnvironment.getApplication(), params, handler);
        methods.doCheckAccNumExist();
        waitFor(() -> !answers.isEmpty());
        // Stops the background thread after the first answer; the size check then fails if a
        // second message had already arrived.
        methods.cancelBgThread();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void tellsAnExistingAccountFromAFreeOne() throws Exception {
        // Registers farmer31 first; farmer32 is never added, so it serves as the free account.
        call("/test/accounts/add?account=farmer31&pwd=secret31");
        assertEquals(46, check("farmer31"));
        assertEquals(47, check("farmer32"));
    }
}
