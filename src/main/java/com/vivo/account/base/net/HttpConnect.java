package com.vivo.account.base.net;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * One request to the account service, sent on the calling (worker) thread with the client of
 * BBKSSLSocketFactory. The reply goes to the HttpResponed: 300 with the body when the server
 * answered 200, 202 when it failed after the given number of reconnects. After cancelConnect no
 * reply is delivered.
 */
public class HttpConnect {
    private static final int CONN_STATUS_RECEIVED = 300;
    private static final int CONN_STATUS_FAILED = 202;

    private volatile boolean canceled = false;
    private volatile HttpUriRequest request;
    private HttpClient client;

    /** The two other arguments are null at every caller and not used. */
    public HttpConnect(Context context, Object unused1, Object unused2) {
    }

    /**
     * Sends params (may be null) as a form POST: method is NetworkUtilities.SEND_DATA_METHOD_POST at
     * every caller and not read. The second argument is null at every caller and not used.
     */
    public void connect(String url, Object unused, HashMap params, int method, int reconnectTimes, Object tag,
            HttpResponed responder) {
        // The form pairs are built once and reused by every retry.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                // Keys and values are cast to String, so a non-String entry throws before any
                // request is sent.
                pairs.add(new BasicNameValuePair((String) pair.getKey(), (String) pair.getValue()));
            }
        }
        String body = null;
        // At most reconnectTimes + 1 attempts, e.g. 2 gives three tries. The loop stops at the
        // first body or on cancel.
        for (int i = 0; i <= reconnectTimes && body == null && !canceled; i++) {
            try {
                // A new client per attempt, because disconnect shuts down the previous one's
                // connection manager.
                client = BBKSSLSocketFactory.getNewHttpClient();
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                // Stored in the volatile field before execute so cancelConnect on another thread
                // can abort this very request.
                request = post;
                HttpResponse response = client.execute(request);
                // Only 200 counts; any other status is a failed attempt and is retried.
                if (response.getStatusLine().getStatusCode() == 200) {
                    // Read inside the try, so a stream error also counts as a failed attempt.
                    body = NetworkUtilities.convertStreamToString(response.getEntity().getContent());
                } else {
                    Log.e("HttpConnect", url + ": " + response.getStatusLine());
                    disconnect();
                }
            } catch (Exception e) {
                Log.e("HttpConnect", url + ": " + e);
                disconnect();
            }
        }
        // A cancel during the last attempt drops the reply: the responder gets neither 300 nor
        // 202.
        if (!canceled) {
            responder.respond(this, tag, body != null ? CONN_STATUS_RECEIVED : CONN_STATUS_FAILED, body);
        }
    }

    /** From any thread: aborts the request in flight; its reply is no longer delivered. */
    public void cancelConnect() {
        canceled = true;
        HttpUriRequest current = request;
        if (current != null) {
            current.abort();
        }
    }

    /** Releases the connection; the responders call it first thing. */
    public void disconnect() {
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
    }
}
