/*
 * Checks the promotion details screen. open starts it with an activity id, a title and an app id,
 * then completes the web view's page load so the screen's progress handling runs. Each test then
 * watches the loading indicator and the web view for the outcome. Promotion texts are registered
 * beforehand through call on /test/activity.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnetro.farmwar.vivo.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsActivityTest {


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
        // isUrl=0 registers the detail as HTML text, which is expected back unchanged through
        // loadDataWithBaseURL.
        call("/test/activity?activityId=act-1&isUrl=0&detail=" + URLEncoder.encode("<p>充100送10</p>", "UTF-8"));
        PaymentDetailsActivity activity = open("act-1");
        WebView page = activity.findViewById(R.id.action_details_content);
        waitFor(() -> page.getVisibility() == View.VISIBLE);
        assertEquals("<p>充100送10</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Once the page is shown, the loading indicator is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.load_progress).getVisibility());
        assertEquals("充值优惠", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPromotionEndsTheLoadingAndShowsNoPage() throws Exception {
        // No promotion is registered for this id, so loading ends and no page is loaded.
        PaymentDetailsActivity activity = open("no-such-activity");
        View loading = activity.findViewById(R.id.load_progress);
        waitFor(() -> loading.getVisibility() == View.GONE);
        WebView page = activity.findViewById(R.id.action_details_content);
        assertEquals(View.GONE, page.getVisibility());
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aFailedRequestEndsTheLoading() throws Exception {
        call("/test/activity?activityId=act-2&isUrl=0&detail=x");
        // Started with no title or app id, and the web view's load is never completed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDetailsActivity.class).putExtra("activityId", "act-2");
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup().get();
        // What the task is given when the request fails (no answer, or a status other than 200).
        new PaymentDetailsTask(activity).onPostExecute(null);
        // The null result alone must hide loadProgress.
        assertEquals(View.GONE, activity.loadProgress.getVisibility());
    }
}
