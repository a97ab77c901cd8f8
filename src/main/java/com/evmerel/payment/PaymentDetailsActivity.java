/*
 * Shows the details of an activity named by the intent extras activityId, title and appId.
 * onCreate binds the title bar, the progress layout and the WebView, reads the screen density,
 * then calls requestDetails, which sends device, package, user and activity parameters through
 * PaymentDetailsTask. That task fills the WebView or hides the progress. The agree handler
 * finishes with RESULT_OK, while refuse and back just finish.
 */
package com.evmerel.payment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    /**
     * Stays 0 until onCreate reads the display metrics; requestDetails is called after that, so
     * the real dpi is sent.
     */
    private int densityDpi = 0;
    private String activityId;
    private String appId;
    private String title;
    
    /**
     * Package-private so PaymentDetailsTask can hide the progress and load content into the
     * WebView.
     */
    LinearLayout loadProgress = null;
    WebView contentView = null;

    private void requestDetails() {
		// Content stays hidden and the progress visible until the task either loads the page or
		// hides the progress.
		contentView.setVisibility(View.GONE);
		loadProgress.setVisibility(View.VISIBLE);
	
		DeviceInfo deviceInfo = new DeviceInfo(context);
	
		try {
			// The array size must match the eight slots filled below; an unfilled slot would be
			// passed on as null.
			NameValuePair[] nameValuePairs = new NameValuePair[8];
			nameValuePairs[0] = new BasicNameValuePair("version", "1.0.0");
			nameValuePairs[1] = new BasicNameValuePair("appId", this.appId);
			nameValuePairs[2] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			nameValuePairs[3] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			String pkg = context.getPackageName();
			nameValuePairs[4] = new BasicNameValuePair("packageName", pkg);
			String uid = UtilTool.getShprefsUserId(context);
			nameValuePairs[5] = new BasicNameValuePair("uid", uid);
			nameValuePairs[6] = new BasicNameValuePair("activityId", this.activityId);
			// Sent as a decimal string, e.g. a densityDpi of 480 becomes "480".
			nameValuePairs[7] = new BasicNameValuePair("pixel", densityDpi+"");

			if (OrderInfo.logOnOff) {
			    for (int i=0;i<nameValuePairs.length;i++) {
			    	Log.e("PaymentDetailsActivity", "---------------nameValuePairs" + i + "=" + nameValuePairs[i]);
			    }
			}
	
			// The pairs become the varargs of doInBackground, so the request runs off the UI
			// thread.
			new PaymentDetailsTask(this).execute(nameValuePairs);
		} catch (Exception e) {
		    Log.e("PaymentDetailsActivity", "send initial payment failed,error=" + e.getMessage());
		    e.printStackTrace();
		}
    }
    
    public void agreeBtnClick(){
		// RESULT_OK is set before finishing so the caller can tell acceptance from refusal, which
		// leaves the default result.
		setResult(RESULT_OK);
		finish();
    }
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
    @Override
    public void onClick(View v) {  
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d("PaymentDetailsActivity","***********************onCreate");

        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_action_details_context"));

        Bundle extras = getIntent().getExtras();
        // Without extras these fields stay null and are sent as null values in the request.
        if (extras != null) {
        	activityId= extras.getString("activityId");
        	title = extras.getString("title");
        	appId = extras.getString("appId");
        }
        
        Log.d("PaymentDetailsActivity","***********************onCreate="+activityId+",mTitle="+title+",mAppId="+appId);
        
    	TextView titleView= (TextView)findViewById(ResourceUtil.getId(getApplication(), "title"));
    	titleView.setText(title);
    	
        showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
    	// The title-bar back button gets its own listener, separate from onBackPressed.
    	onTitleLeftButtonPressed(new PaymentDetailsBackListener(this));
    	
        loadProgress = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "load_progress"));

        contentView = (WebView) findViewById(ResourceUtil.getId(getApplication(), "action_details_content"));
        contentView.getSettings().setSupportZoom(false);
        contentView.setWebChromeClient( new DetailsWebChromeClient(this));
        
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        // Must be read before requestDetails below, which sends it as the pixel parameter.
        densityDpi =  getResources().getDisplayMetrics().densityDpi;
        
        Log.d("PaymentDetailsActivity","initTitle==============="+density+",mDensityDpi="+densityDpi);
        
        requestDetails();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        Log.d("PaymentDetailsActivity","***********************onDestroy");
    }
    
    @Override
    protected void onPause() {
		Log.d("PaymentDetailsActivity","***********************onPause");
		super.onPause();
    }
    
    @Override
    protected void onResume() {
		Log.d("PaymentDetailsActivity","***********************onResume");
		super.onResume();
    }
    
    public void refuseBtnClick(){
    	finish();
    }
    
}
