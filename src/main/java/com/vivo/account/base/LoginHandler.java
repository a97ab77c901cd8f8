/*
 * Runs on LoginCenter's background looper and turns each posted code into one POST request,
 * reading center.requestParams at that moment; codes other than VIVO_LOGIN and SET_PASSWORD are
 * ignored.
 */
package com.vivo.account.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

/**
 * 登录请求的异步接口，在{@link #handleMessage(Message)}中设定网络请求相关的信息
 */
final class LoginHandler extends Handler {

    private LoginCenter center;

    public LoginHandler(LoginCenter center, Looper looper) {
        super(looper);
        this.center = center;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each case stores a new HttpConnect in center.httpConnect, replacing the previous one, so
        // cancelLogin cancels only the latest request; VIVO_LOGIN answers through
        // LoginResponseHandler and SET_PASSWORD through TempLoginResponder.
        switch (msg.what) {
        case Contants.VIVO_LOGIN:
            // 发起帐号登录请求
            center.httpConnect = new HttpConnect(center.context, null, null);
            center.httpConnect.connect(Contants.ACCOUNT_LOGIN_URL, null,
                    center.requestParams, NetworkUtilities.SEND_DATA_METHOD_POST,
                    Contants.HTTP_RECONNECT_TIME, null, new LoginResponseHandler(center));
            break;
        case Contants.SET_PASSWORD:
            // 发起临时帐号注册请求
            center.httpConnect = new HttpConnect(
                    center.context, null, null);
            center.httpConnect.connect(
                    Contants.ACCOUNT_REGISTE_TEMP_URL, null,
                    center.requestParams, NetworkUtilities.SEND_DATA_METHOD_POST,
                    Contants.HTTP_RECONNECT_TIME, null, new TempLoginResponder(center));
            break;
        default:
            break;
        }
    }
}
