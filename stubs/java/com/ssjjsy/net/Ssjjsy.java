/*
 * Stand-in for the 4399 SDK (sign-in and billing). The version check finds no new version, authorize
 * signs the player in at once with a suid it makes, pay is recorded and stays unpaid, and each log
 * call is recorded in Ssjjsy.log.
 */
package com.ssjjsy.net;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Ssjjsy {
    private static final Ssjjsy INSTANCE = new Ssjjsy();

    /** What the game asked of the SDK, in order, e.g. "serverId s1001", "pay 6 cb". */
    public static final List<String> log = new ArrayList<String>();

    public static Ssjjsy getInstance() {
        return INSTANCE;
    }

    private static void record(String what) {
        synchronized (log) {
            log.add(what);
        }
        System.out.println("4399 stand-in: " + what);
    }

    public void checkVersion(Activity activity, SsjjsyVersionUpdateListener listener) {
        record("checkVersion");
        listener.onNotNewVersion();
    }

    public void activityBeforeLoginLog(Activity activity) {
        record("activityBeforeLoginLog");
    }

    public void authorize(Activity activity, SsjjsyDialogListener listener) {
        String suid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        record("authorize suid " + suid);
        Bundle values = new Bundle();
        values.putString("username", "player" + suid.substring(0, 4));
        values.putString("suid", suid);
        values.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        values.putString("signStr", Integer.toHexString((suid + values.getString("timestamp")).hashCode()));
        values.putString("targetServerId", "");
        values.putString("verifyToken", UUID.randomUUID().toString());
        listener.onComplete(values);
    }

    public void setServerId(String serverId) {
        record("serverId " + serverId);
    }

    public void loginServerLog(Activity activity) {
        record("loginServerLog");
    }

    public void createRoleLog(Activity activity, String roleName) {
        record("createRoleLog " + roleName);
    }

    public void setPluginListener(SsjjsyPluginListener listener) {
        record("setPluginListener");
        listener.onSuccess();
    }

    /** Billing stand-in: the order is recorded and stays unpaid. */
    public void pay(Activity activity, int money, String callback) {
        record("pay " + money + " " + callback + " unpaid");
    }
}
