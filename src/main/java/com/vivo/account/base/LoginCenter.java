/*
 * Runs login requests on a background thread. doVivoLogin and doTempLogin store the parameters in
 * requestParams and post VIVO_LOGIN or SET_PASSWORD to a LoginHandler, which sends the request and
 * keeps the connection in httpConnect. The temporary-login result comes back as a Message on
 * callbackHandler. cancelLogin stops the thread and any current connection.
 */
package com.vivo.account.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.net.HttpConnect;

import java.util.HashMap;

/**
 * 此类为为各帐号模块提供帐号验证及统一入口，模块化调用的唯一类。<br/>
 */
public class LoginCenter {

    /** 反馈登录结果的handler，由应用层设置 */
    Handler callbackHandler = null;
    /** 调用者的上下文对象 */
    Context context;
    /**
     * Started on the first postMessage and cleared by cancelLogin, so the first post after a
     * cancel starts a new thread and handler.
     */
    private HandlerThread backgroundThread = null;
    private LoginHandler handler = null;
    /** 封装HTTP网络连接，若取消连接的话会主动调用 */
    HttpConnect httpConnect;
    /** 网络连接的请求参数 */
    HashMap requestParams;

    /**
     * 构造函数，会在callbackHandler中反馈登录进度。
     * 
     * @param context 调用者的上下文，便于获取其中的网络信息
     * @param cHandler 反馈登录结果的handler
     */
    public LoginCenter(Context context, Handler cHandler) {
        this.context = context;
        callbackHandler = cHandler;
    }

    /**
     * value 为空时，优先返回非空的 preferred，否则返回 fallback。
     */
    static String chooseValue(LoginCenter center, String value, String fallback, String preferred) {
        // For example, value "" with preferred "b" and fallback "a" gives "b"; value null with
        // preferred "" gives "a"; a non-empty value is returned unchanged.
        if (value == null || value.equals("")) {
            if (preferred != null && !preferred.equals("")) {
                value = preferred;
            } else {
                value = fallback;
            }
        }
        return value;
    }

    private void postMessage(int message) {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("com.evmerel.LOGIN_ACCOUNT");
            backgroundThread.start();
            handler = new LoginHandler(this,
                    backgroundThread.getLooper());
        }
        Message msg = handler.obtainMessage();
        msg.what = message;
        handler.sendMessage(msg);
    }

    /**
     * 取消登录过程，建议在onDestroy中调用
     */
    public void cancelLogin() {
        Log.d("LoginCenter", "cancelLogin, mBackgroundThread=" + backgroundThread);
        if (backgroundThread != null) {
            // quit() drops messages not yet handled, so a login that was posted but not yet
            // started never sends its request.
            backgroundThread.quit();
            backgroundThread = null;
        }
        if (null != httpConnect) {
            httpConnect.cancelConnect();
        }
    }

    /**
     * 使用临时用户身份登录到VIVO服务器。
     * 
     * @param params
     *            登录所需的请求参数
     */
    public void doTempLogin(HashMap params) {
        // The handler reads requestParams when it runs, not now, so a second call before then
        // replaces the parameters the first request sends.
        requestParams = params;
        postMessage(Contants.SET_PASSWORD);
    }

    /**
     * 以VIVO帐号身份登录到VIVO服务器。
     * 
     * @param params
     *            登录所需的请求参数
     */
    public void doVivoLogin(HashMap params) {
        requestParams = params;
        postMessage(Contants.VIVO_LOGIN);
    }
}
