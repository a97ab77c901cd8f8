package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnetro.farmwar.vivo.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsActivityTest {

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Calls one of the stand-in server's test-only endpoints. */
    static void call(String pathAndQuery) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost" + pathAndQuery).openConnection();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    private static PaymentDetailsActivity open(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDetailsActivity.class)
                .putExtra("activityId", activityId).putExtra("title", "充值优惠").putExtra("appId", "app-1");
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup().get();
        // The page engine finishes what it is given, reporting its progress to the chrome client.
        shadowOf((WebView) activity.findViewById(R.id.action_details_content)).performSuccessfulPageLoadClientCallbacks();
        return activity;
    }

    @Test
    public void showsThePromotionsDetailsAndBackClosesIt() throws Exception {
        call("/test/activity?activityId=act-1&isUrl=0&detail=" + URLEncoder.encode("<p>充100送10</p>", "UTF-8"));
        PaymentDetailsActivity activity = open("act-1");
        WebView page = activity.findViewById(R.id.action_details_content);
        waitFor(() -> page.getVisibility() == View.VISIBLE);
        assertEquals("<p>充100送10</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, activity.findViewById(R.id.load_progress).getVisibility());
        assertEquals("充值优惠", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPromotionEndsTheLoadingAndShowsNoPage() throws Exception {
        PaymentDetailsActivity activity = open("no-such-activity");
        View loading = activity.findViewById(R.id.load_progress);
        waitFor(() -> loading.getVisibility() == View.GONE);
        WebView page = activity.findViewById(R.id.action_details_content);
        assertEquals(View.GONE, page.getVisibility());
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }
}
