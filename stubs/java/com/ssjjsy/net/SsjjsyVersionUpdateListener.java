package com.ssjjsy.net;

/** Stand-in for the 4399 SDK (sign-in and billing): the version check's listener. */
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
