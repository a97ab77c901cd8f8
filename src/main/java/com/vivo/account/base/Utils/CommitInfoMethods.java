/*
 * Holds a context, the request parameters and a result Handler for an account-existence query, and
 * runs that query from a dedicated HandlerThread. doCheckAccNumExist starts the thread if needed
 * and posts message 0 to a CommitInfoHandler bound to its looper. checkAccountExist sends the
 * POST, with CheckAccountResponder receiving the reply. Both cancel methods quit the thread;
 * cancelBgThread also cancels the open connection.
 */
package com.vivo.account.base.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Contants;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class CommitInfoMethods {
	
	static String TAG = "CommitInfoMethods";
	
	/**
	 * Raw map passed to connect as the request parameters, and returned unchanged by
	 * checkAccountExist.
	 */
	HashMap params = null;
	Handler handler = null;
	HttpConnect connection = null;
	
	Context context = null;
	
	public CommitInfoMethods(Context context, HashMap params, Handler handler){
		this.context = context;
		this.params = params;
		this.handler = handler;
	}
	
	// Sends the account-exist query; the reply goes to CheckAccountResponder.
	static Map checkAccountExist(CommitInfoMethods methods) {
		methods.connection = new HttpConnect(methods.context, null, null);
		Log.d(TAG, "params=" + methods.params.toString());
		methods.connection.connect("https://accounts.example/v2/register/userExist", null, methods.params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
				new CheckAccountResponder(methods));
		return methods.params;
	}
	
	private HandlerThread handlerThread = null;
	private CommitInfoHandler bgHandler = null;
	/**
	 * Quits the worker thread but leaves any open connection running; cancelBgThread also cancels
	 * that.
	 */
	public void cancelBackGroundThread() {
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
	}
	
	public void cancelBgThread() {
		Log.d(TAG, "cancelBgThread");
		if (connection != null) {
			connection.cancelConnect();
		}
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
	}
	
	
	//check an account is exist or not.
	public void doCheckAccNumExist(){
		// The thread and bgHandler are created once and reused by later calls, until a cancel
		// method sets handlerThread back to null.
		if ( handlerThread == null) {
			handlerThread = new HandlerThread("com.evmerel.MERGE_ACCOUNT");
			handlerThread.start();
			bgHandler = new CommitInfoHandler(this, handlerThread.getLooper());
		}

		Message msg = bgHandler.obtainMessage();
		msg.what = 0;
		bgHandler.sendMessage(msg);
	}
	
}
