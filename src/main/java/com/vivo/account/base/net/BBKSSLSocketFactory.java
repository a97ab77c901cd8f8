/*
 * Supplies an Apache HttpClient whose https connections get TLS sockets from a private SSLContext
 * initialized with platform defaults. getNewHttpClient builds a BBKSSLSocketFactory over an empty
 * KeyStore and gives it a browser-compatible hostname verifier. It registers that factory for
 * https on port 443, next to plain sockets for http on port 80, inside a thread-safe connection
 * manager. The two createSocket overrides are where the Apache connection code obtains its
 * sockets, and both come from the private SSLContext rather than from the parent's
 * truststore-based setup.
 */
package com.vivo.account.base.net;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class BBKSSLSocketFactory extends SSLSocketFactory {
    /**
     * Runs as a field initializer before the constructor body; getInstance can throw
     * NoSuchAlgorithmException, which is why the constructor declares it.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public BBKSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // Null key managers mean no client certificate is offered, null trust managers check the
        // server certificate against the platform's trusted certificates, and null SecureRandom
        // lets the platform pick its default.
        this.sslContext.init(null, null, null);
    }

    public static HttpClient getNewHttpClient() {
        HttpClient httpClient = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream yields an empty store, which is handed only to the parent
            // constructor; the overridden createSocket methods do not use it.
            trustStore.load(null, null);
            SSLSocketFactory sf = new BBKSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            BasicHttpParams params = new BasicHttpParams();
            // With stale checking off, a pooled connection that the server has closed is found out
            // only when a request on it fails; connects time out after 15 s and reads after 25 s.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 25000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            // Redirects are not followed, so a 3xx response reaches the caller unchanged.
            HttpClientParams.setRedirecting(params, false);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
            httpClient = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any failure while building the client leaves httpClient null, so callers must check
            // the returned value.
            Log.e("BBKSSLSocketFactoryEx", "Get new HttpClient fail !");
            e.printStackTrace();
        }
        return httpClient;
    }

    @Override
    public Socket createSocket() throws IOException {
        Log.d("BBKSSLSocketFactoryEx", "***************createSocket()");
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Log.d("BBKSSLSocketFactoryEx", "***************createSocket(Socket socket, String host, int port,boolean autoClose)");
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
