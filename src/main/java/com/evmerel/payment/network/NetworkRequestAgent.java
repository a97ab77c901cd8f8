package com.evmerel.payment.network;

import android.content.Context;

import com.evmerel.payment.util.Constants;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts the payment module's requests as UTF-8 forms and returns the answer's text.
 */
public class NetworkRequestAgent {

	private Context context;

	public NetworkRequestAgent(Context context) {
		this.context = context;
	}

	/**
	 * Returns the body of a 200 answer, null for any other status.
	 */
	public String sendRequest(String url, NameValuePair... params) throws IOException {
		BasicHttpParams httpParams = new BasicHttpParams();
		// 20 seconds to connect and 20 between reads; a slower server ends in an IOException.
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		HttpClient client = new DefaultHttpClient(httpParams);
		try {
			HttpPost post = new HttpPost(url);
			// A call with no params posts an empty form.
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), Constants.DEFAULT_CHARSET));
			HttpResponse response = client.execute(post);
			// Read before the status check, so a non-200 body is consumed and then dropped.
			String body = EntityUtils.toString(response.getEntity(), Constants.DEFAULT_CHARSET);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return body;
		} finally {
			// In finally, so the connection is freed even when execute or reading throws.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Asks the update server whether this app has a newer version; the same form request.
	 */
	public String checkForPayAppUpdate(String url, NameValuePair[] params) throws IOException {
		return sendRequest(url, params);
	}
}
