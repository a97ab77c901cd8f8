/*
 * Fetches an activity's details on a background thread and fills the activity's WebView on the UI
 * thread. A reply whose respCode is "200" loads detail as inline HTML when isUrl is "0", or as a
 * URL with JavaScript enabled when isUrl is "1". A null reply, another respCode, or a JSON error
 * hides the progress instead.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.network.NetworkRequestAgent;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PaymentDetailsTask extends AsyncTask<NameValuePair, Void, String>{
    private PaymentDetailsActivity activity;
    
    protected PaymentDetailsTask(PaymentDetailsActivity activity) {
	super();
	this.activity = activity;
    }

    protected void onPreExecute() {
	
    }
    
    @Override
    protected String doInBackground(NameValuePair... params) {
	String result = null;
	
	NetworkRequestAgent agent = new NetworkRequestAgent(activity);
	try {
	    // A network exception is caught and leaves result null, which onPostExecute treats as a
	    // failure.
	    result = agent.sendRequest("https://pay.vendor.example/vcoin/queryActivityDetail", params);
	    Log.e("PaymentDetailsActivity","----------1-----doInBackground=="+result);
	} catch (Exception e) {
	    Log.e("PaymentDetailsActivity","----------2-----doInBackground=="+result);
	    e.printStackTrace();
	}

	return result;
    }

    @Override
    protected void onPostExecute(String result) {
	try {
	    if (result != null) {
		JSONObject jsonObject = new JSONObject(result);
		// getString also turns a numeric 200 into "200", so both forms match below.
		String respCode = jsonObject.getString("respCode");
		    
		Log.d("PaymentDetailsActivity","onPostExecute result="+result);
		    
		if ("200".equals(respCode)) {
			String isUrl = jsonObject.getString("isUrl");
		    	String detail = jsonObject.getString("detail");
			    
		    	if (isUrl.equals("0")) {
		    		activity.contentView.getSettings().setDefaultTextEncodingName("utf-8");
		    		// A null base URL loads the HTML string as the page itself, decoded as UTF-8.
		    		activity.contentView.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);

		    	} else if (isUrl.equals("1")) {
		    		activity.contentView.getSettings().setJavaScriptEnabled(true);
		    		activity.contentView.loadUrl(detail);
		    	}
			    
		    Log.d("PaymentDetailsActivity","mProtocalContentView.loadDataWithBaseURL");
		} else {
		    	activity.loadProgress.setVisibility(View.GONE);
		        } 
		} else {
		    activity.loadProgress.setVisibility(View.GONE);
		}
	} catch (Exception e) {
	    e.printStackTrace();
	    // Covers missing keys such as isUrl or detail, so the progress does not stay visible after
	    // a bad reply.
	    activity.loadProgress.setVisibility(View.GONE);
	}
    }
}
