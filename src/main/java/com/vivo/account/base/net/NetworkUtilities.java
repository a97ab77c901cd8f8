/*
 * Network helpers: doGet and doPost send a String map through a new Apache client per call and
 * return the body stream only on status 200, otherwise null. openConnection, DownloadImage and
 * getWebImage use java.net connections, and the latter two decode the body into a Bitmap.
 * getConnectionType maps the active network onto the CONNECTION_TYPE constants. The streams
 * returned by doGet, doPost and openConnection belong to the caller, who must close them, for
 * example through convertStreamToString, which reads to the end and then closes.
 */
package com.vivo.account.base.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkUtilities {
    /**
     * Values returned by getConnectionType; NULL covers no network, a network that is not
     * connected, and connected types other than Wi-Fi and mobile.
     */
    public static final int CONNECTION_TYPE_MOBILE = 1;
    public static final int CONNECTION_TYPE_NULL = 0;
    public static final int CONNECTION_TYPE_WIFI = 2;
    public static final int SEND_DATA_METHOD_GET = 0;
    public static final int SEND_DATA_METHOD_POST = 1;

    /**
     * Returns null when openConnection yields no stream or when BitmapFactory cannot decode the
     * bytes; an opened stream is closed in the finally block either way.
     */
    public static Bitmap DownloadImage(String address) {
        Bitmap bitmap = null;
        InputStream iStream = null;
        try {
            iStream = openConnection(address);
            if (iStream != null) {
                bitmap = BitmapFactory.decodeStream(iStream);
            }
            return bitmap;
        } finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call builds its own DefaultHttpClient with 20 s connect and read timeouts, redirects
     * followed and a desktop browser user agent, so no connection pool is shared between requests.
     */
    private static HttpClient createHttpClient() {
        BasicHttpParams my_httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(my_httpParams, 20000);
        HttpConnectionParams.setSoTimeout(my_httpParams, 20000);
        HttpConnectionParams.setSocketBufferSize(my_httpParams, 8192);
        HttpClientParams.setRedirecting(my_httpParams, true);
        HttpProtocolParams.setUserAgent(my_httpParams, "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
        return new DefaultHttpClient(my_httpParams);
    }

    /**
     * Reads line by line with the platform default charset and appends a newline after every line,
     * so "a\r\nb" comes back as "a\nb\n". The stream is closed even when a read fails, and in that
     * case the text read so far is returned.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static InputStream doGet(String url, HashMap data) {
        InputStream responseStream = null;
        HttpClient httpClient = createHttpClient();
        Log.d("NetworkUtilities", "doGet the url before encode is " + url);
        String parameter = "";
        try {
            for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
                parameter = parameter + ("&" + URLEncoder.encode((String) entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!parameter.equals("")) {
            // URLEncoder writes '&' as %26, so the first '&' in parameter is always the leading
            // separator; replaceFirst takes a regex, but '&' is literal there.
            url = url + parameter.replaceFirst("&", "?");
        }
        Log.d("NetworkUtilities", "doGet the url after encode is " + url);
        HttpGet httpGet;
        // A string that is not a valid URI, such as one with a space in the path, makes HttpGet
        // throw IllegalArgumentException, and the method returns null.
        try {
            httpGet = new HttpGet(url);
        } catch (IllegalArgumentException e) {
            Log.d("NetworkUtilities", "uri argument error");
            return null;
        }
        HttpResponse response = null;
        // Every failure during execution is only printed; response stays null and the method
        // returns null.
        try {
            response = httpClient.execute(httpGet);
        } catch (ClientProtocolException e) {
            e.getMessage();
            e.printStackTrace();
        } catch (IOException e) {
            e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        response.getEntity();
        String result = null;
        // Any status but 200 yields null and shuts the client down; the error text assigned here is
        // not returned or logged.
        if (response.getStatusLine().getStatusCode() != 200) {
            result = "Error Response: " + response.getStatusLine().toString();
            httpClient.getConnectionManager().shutdown();
        } else {
            try {
                // The client is not shut down on success, so the body stream stays readable; the
                // caller must read or close it to release the connection.
                responseStream = response.getEntity().getContent();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseStream;
    }

    /**
     * Sends the map as a UTF-8 form-encoded body. Unlike doGet, the URL is not guarded, so an
     * invalid one makes the HttpPost constructor throw IllegalArgumentException to the caller.
     */
    public static InputStream doPost(String url, HashMap data) {
        InputStream responseStream = null;
        Log.d("NetworkUtilities", "doPost url is " + url);
        HttpResponse response;
        String result = null;
        HttpClient httpClient = createHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            params.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // Only ClientProtocolException and IOException are caught here, so a runtime exception
        // from execute reaches the caller, whereas doGet catches every Exception.
        try {
            response = httpClient.execute(httpPost);
        } catch (ClientProtocolException e) {
            result = e.toString();
            e.printStackTrace();
            response = null;
        } catch (IOException e) {
            result = e.toString();
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            // the request failed; result already holds the failure message
        } else if (response.getStatusLine().getStatusCode() != 200) {
            result = "Error Response: " + response.getStatusLine().toString();
            httpClient.getConnectionManager().shutdown();
        } else {
            try {
                responseStream = response.getEntity().getContent();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // result is set on a transport failure or a non-200 status, so both are logged, while an
        // exception from getContent is only printed and yields null.
        if (result != null) {
            Log.e("NetworkUtilities", "doPost error, error message is " + result);
        }
        return responseStream;
    }

    /**
     * A network that exists but is connecting or disconnected counts as none. Wi-Fi gives 2 and
     * mobile gives 1, and any other connected type, such as Ethernet, falls through to 0.
     */
    public static int getConnectionType(Context context) {
        int connectionType = CONNECTION_TYPE_NULL;
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null) {
            return CONNECTION_TYPE_NULL;
        }
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return CONNECTION_TYPE_NULL;
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            connectionType = CONNECTION_TYPE_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            connectionType = CONNECTION_TYPE_MOBILE;
        }
        return connectionType;
    }

    /**
     * Unlike DownloadImage, this returns null at once when there is no active network info, and on
     * mobile networks it connects through the system default proxy when one is set. After the
     * connection opens, the stream is closed and the connection disconnected on every path.
     */
    public static Bitmap getWebImage(String path, Context mContext) {
        HttpURLConnection httpURLConnection = null;
        InputStream is = null;
        NetworkInfo ni = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (ni == null) {
            return null;
        }
        URL url;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                String host = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                // Proxy reports a null host or a port of -1 when no proxy is configured, and
                // either one leads to a direct connection.
                if (host == null || port == -1) {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                } else {
                    String proxyLine = "\nhost[" + host + "] port[" + port + "]";
                    Log.d("NetworkUtilities", "proxy line is" + proxyLine);
                    InetSocketAddress sa = new InetSocketAddress(host, port);
                    // The system proxy is an HTTP proxy, for http and https URLs alike.
                    java.net.Proxy.Type type = java.net.Proxy.Type.HTTP;
                    httpURLConnection = (HttpURLConnection) url.openConnection(new java.net.Proxy(type, sa));
                }
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setDoInput(true);
            // getInputStream throws IOException for HTTP error statuses such as 404, which the
            // catch turns into a null return.
            httpURLConnection.connect();
            is = httpURLConnection.getInputStream();
            if (is != null) {
                return BitmapFactory.decodeStream(is);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Each failing step is printed and turned into a null return. Only the connect timeout of 20 s
     * is set, so reads use the connection's default timeout.
     */
    public static InputStream openConnection(String address) {
        URL url = null;
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        URLConnection conn = null;
        try {
            conn = url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(20000);
        try {
            // A failed connect is only printed; getInputStream then connects again if needed, and
            // a failure there also gives null.
            conn.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream iStream = null;
        try {
            iStream = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return iStream;
    }
}
