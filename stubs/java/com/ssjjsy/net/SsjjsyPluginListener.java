/* Stand-in for the 4399 SDK (sign-in and billing): told when the purchase screen is ready. */
package com.ssjjsy.net;

public interface SsjjsyPluginListener {
    void onSuccess();
}
