/* Stand-in for the 4399 SDK (sign-in and billing): the version check's listener. */
package com.ssjjsy.net;

public interface SsjjsyVersionUpdateListener {
    void onNotNewVersion();

    void onNotSDCard();

    void onCancelForceUpdate();

    void onCancelNormalUpdate();

    void onCheckVersionFailure();

    void onForceUpdateLoading();

    void onNormalUpdateLoading();

    void onNetWorkError();

    void onSsjjsyException(SsjjsyException e);
}
