/*
 * Wraps the first X509TrustManager that the default TrustManagerFactory yields for the system key
 * store. Each client and server check is logged and then passed through with the chain and auth
 * type unchanged. The constructor throws KeyStoreException when the factory offers no X509
 * manager, so a built instance never holds a null delegate.
 */
package com.vivo.account.base.net;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check is delegated to the platform's default X509 trust manager, so untrusted chains throw
 * CertificateException.
 */
final class PlatformTrustManager implements X509TrustManager {
    private final X509TrustManager platformTrustManager;

    PlatformTrustManager(BBKSSLSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        // Certificate checks are delegated to the platform's default trust store
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The cast selects the KeyStore overload of init over the ManagerFactoryParameters one,
        // since a bare null would be ambiguous between them.
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager found = null;
        // Only the first X509TrustManager in the factory's array is used; any later ones are
        // ignored.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        platformTrustManager = found;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        Log.d("BBKSSLSocketFactoryEx", "***************checkClientTrusted");
        platformTrustManager.checkClientTrusted(xcs, string);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        Log.d("BBKSSLSocketFactoryEx", "***************checkServerTrusted");
        platformTrustManager.checkServerTrusted(xcs, string);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns the delegate's issuers, the CA certificates the platform accepts as roots for
        // client chains.
        return platformTrustManager.getAcceptedIssuers();
    }
}
