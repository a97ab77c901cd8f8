package com.vivo.account.base.net;

import android.graphics.Bitmap;

/**
 * Receives the outcome of an HttpConnect request, on the thread that called connect. connStatus is
 * 300 when a reply body was received and 202 when the request failed; tag is the one given to
 * connect.
 */
public interface HttpResponed {
    void respond(HttpConnect connect, Object tag, int connStatus, String response);

    /**
     * Bitmap variant of the same callback; HttpConnect only calls the String one.
     */
    void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap);
}
