package com.torberio.game.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Creates an order at the order service on a worker thread, then hands the order, or the reason it
 * was refused, to a DoAfter on the main thread.
 */
public class XMOrderCreator {
    private static final String ORDER_URL = "https://order.example/xmorder/create";

    private final Context context;
    private final Map<String, String> extension;

    public XMOrderCreator(Context context, Map<String, String> extension) {
        this.context = context;
        this.extension = extension;
    }

    public void fetchDataAndDo(final XMOrderCreateParmas parmas, final DoAfter<XMOrder> doAfter) {
        final Map<String, String> form = new HashMap<String, String>(extension);
        form.put("appid", XMUtils.getManifestMeta(context, "appid"));
        form.put("price", String.valueOf(parmas.params.getPrice() * parmas.count));
        form.put("count", String.valueOf(parmas.count));
        form.put("callbackInfo", parmas.params.getCallbackInfo());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = new JSONObject(post(form));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if ("200".equals(answer.optString("respCode"))) {
                                doAfter.afterSuccess(new XMOrder(answer));
                            } else {
                                doAfter.afterFailed(answer.optString("respMsg"), null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            doAfter.afterFailed(String.valueOf(e), e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ORDER_URL).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                answer.write(buf, 0, len);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The order as the service answered it; "ext" holds its number and access key as JSON. */
    public static class XMOrder {
        private final JSONObject answer;

        XMOrder(JSONObject answer) {
            this.answer = answer;
        }

        public String getExtraString(String key) {
            return answer.optString(key);
        }
    }
}
