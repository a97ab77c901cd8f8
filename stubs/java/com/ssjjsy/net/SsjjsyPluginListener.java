package com.ssjjsy.net;

/** Stand-in for the 4399 SDK (sign-in and billing): told when the purchase screen is ready. */
public interface SsjjsyPluginListener {
    void onSuccess();
}
