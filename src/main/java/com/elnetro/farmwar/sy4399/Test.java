/*
 * Hosts a Cocos2d-x game and connects it to the 4399 SDK. Before the base activity starts, load()
 * brings in the game's native library, and onCreate hands GameProxy a runner that posts work to
 * the GL thread. Lifecycle callbacks are then forwarded to GameProxy. Login begins with a version
 * check, whose listener posts login_runnable to the UI thread. On a successful login, the suid is
 * stored and gl_runnable passes it on the GL thread to the native login4399ok.
 */
package com.elnetro.farmwar.sy4399;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;
import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.GameProxyNativeStub;
import com.torberio.game.proxy.XMGLThreadRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Test extends Cocos2dxActivity {
	/**
	 * Implemented in a loaded native library; it is only called from gl_runnable, which runs on
	 * the GL thread.
	 */
	private static native void login4399ok(String suid);

	//reference
	public static Context STATIC_REF = null;

    // instance, for cocos2dx
	public static Test g_test = null;

	static {
		// The static initializer loads gameproxy once per class load, before any instance exists;
		// the game library is loaded per onCreate in load().
		System.loadLibrary("gameproxy");
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the superclass onCreate, so the game library is already loaded when the base
		// activity starts.
		load();

		super.onCreate(savedInstanceState);
		// Both static references are set only after the superclass onCreate, so getContext and
		// getInstance return null until then.
		STATIC_REF = this;
		g_test = this;

		// The runner delegates to this activity's runOnGLThread, which lets GameProxy queue work
		// on the Cocos2d-x GL thread.
		GameProxyNativeStub.init(this, GameProxy.getInstance(),
				new XMGLThreadRunner() {

					@Override
					public void runOnGLThread(Runnable pRunnable) {
						Test.this.runOnGLThread(pRunnable);
					}
				});

		// GameProxy receives applicationInit first and then onCreate.
		GameProxy.getInstance().applicationInit(this);
		GameProxy.getInstance().onCreate(this);
	}

	void login_4399(){
		// Whether login starts depends on which VersionUpdateListener callback the SDK fires.
		Ssjjsy.getInstance().checkVersion(this, new VersionUpdateListener());
	}
	
	/**
	 * login_listener sets this before starting the thread that queues gl_runnable. It stays null
	 * until the first completed login.
	 */
	private String suid_;
	/**
	 * Four outcomes start the login: not a new version, no SD card, a cancelled normal update and
	 * a failed check. A cancelled forced update closes the activity, and the remaining callbacks
	 * do nothing, so no login starts from them.
	 */
	class VersionUpdateListener implements SsjjsyVersionUpdateListener {

		@Override
		public void onNotNewVersion() {
			// The new thread only posts login_runnable, so the SDK login itself runs on the UI
			// thread.
			new Thread(new Runnable(){
				@Override
				public void run() {
					runOnUiThread(login_runnable);
				}
				
			}).start();
		}

		@Override
		public void onNotSDCard() {
			new Thread(new Runnable(){
				@Override
				public void run() {
					runOnUiThread(login_runnable);
				}
				
			}).start();		
		}

		@Override
		public void onCancelForceUpdate() {
			// Closes the activity without starting a login.
			finish();
		}

		@Override
		public void onCancelNormalUpdate() {
			new Thread(new Runnable(){
				@Override
				public void run() {
					runOnUiThread(login_runnable);
				}
				
			}).start();
		}

		@Override
		public void onCheckVersionFailure() {
			new Thread(new Runnable(){
				@Override
				public void run() {
					runOnUiThread(login_runnable);
				}
				
			}).start();
		}

		@Override
		public void onForceUpdateLoading() {
			
		}

		@Override
		public void onNormalUpdateLoading() {
			
		}

		@Override
		public void onNetWorkError() {
			
		}

		@Override
		public void onSsjjsyException(SsjjsyException e) {
			
		}
		
	}
	
	/**
	 * Logs the pre-login event and then opens authorization; the result arrives in login_listener.
	 */
	private Runnable login_runnable = new Runnable(){
		@Override
		public void run() {
			Ssjjsy.getInstance().activityBeforeLoginLog(Test.this);
			Ssjjsy.getInstance().authorize(Test.this, login_listener);
		}
	};
	private Runnable buy_runnable = new Runnable(){
		@Override
		public void run(){
			Ssjjsy.getInstance().pay(Test.this, money_, callback_);
		}
	};
	/**
	 * buy_4399 writes these two fields, and buy_runnable reads them.
	 */
	private int money_;
	private String callback_;

	private Runnable gl_runnable = new Runnable() {
		@Override
		public void run() {
			// Reads suid_ when it runs, so it passes the suid from the latest completed login.
			login4399ok(suid_);
		}
	};
	
	/**
	 * Only onComplete acts. Exceptions, errors and cancellation are ignored, so login4399ok is not
	 * called for them.
	 */
	private SsjjsyDialogListener login_listener = new SsjjsyDialogListener() {
		@Override
		public void onSsjjsyException(SsjjsyException e) {	}
		@Override
		public void onError(DialogError e) { }
		@Override
		public void onCancel() { }
		@Override
		public void onComplete(Bundle values) {
			// Each value is read by key from the SDK's result Bundle.
			String username = values.getString("username");
			String timestamp = values.getString("timestamp");
			String signStr = values.getString("signStr");
			String suid = values.getString("suid");
			String targetServerId = values.getString("targetServerId");
			String verifyToken = values.getString("verifyToken");

			String msg = "username: " + username;
			msg += "\nsuid: " + suid;
			msg += "\ntimestamp: " + timestamp;
			msg += "\nverifyToken: " + verifyToken;
			msg += "\nsignStr: " + signStr;
			msg += "\ntargetServerId:" + targetServerId;

			// showSdk sets the server id to "1". The setServerId call just below runs after it and
			// replaces that value with "s1001".
			showSdk();
	        // serverId：
	        // 游戏服务器id，游戏内接入的服务器标识。
	        Ssjjsy.getInstance().setServerId("s1001");

			Ssjjsy.getInstance().loginServerLog(Test.this);

	        // Stored before the thread starts, so gl_runnable sees this login's suid.
	        suid_ = suid;

	        // 		用suid做业务处理
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                 runOnGLThread(gl_runnable);
	            }
	        }).start();
		}		
	};
	void create_user_4399(String roleName){
		// Reports the created role's name to the SDK.
		Ssjjsy.getInstance().createRoleLog(this, roleName);
	}
	/**
	 * Saves the amount and callback in fields, then has the UI thread run the 4399 payment with
	 * this call's amount and callback.
	 */
	void buy_4399(final int money, final String callback){
		money_ = money;
		callback_ = callback;
		new Thread(new Runnable() {
			@Override
			public void run(){
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						Ssjjsy.getInstance().pay(Test.this, money, callback);
					}
				});
			}
		}).start();
	}
	// 商品接口 showSdk()
	void showSdk() {
		Log.i("", "4399 SDK Demo, showSdk()");

		// serverId：
		// 游戏服务器id，游戏内接入的服务器标识。
		Ssjjsy.getInstance().setServerId("1");
		// 购买界面初始化完成的回调
		Ssjjsy.getInstance().setPluginListener(
				new SsjjsyPluginListener() {

					@Override
					public void onSuccess() {
						// The purchase plugin is shown only after the SDK reports that it is
						// ready.
						Log.i("", "SsjjsyPluginListener.onSuccess()");

						// show购买界面
						Plugin.getInstance().show(Test.this);
					}

				});



	}
	
	/** Returns the activity instance as a context */
	public static Context getContext() {
		return STATIC_REF;
	}

	public static Test getInstance() {
		return g_test;
	}


	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of file. The finally block closes
	 * both streams whether or not a read or write throws.
	 */
	public void copy(File source, File target) throws IOException  {
		InputStream in = new FileInputStream(source);
		OutputStream out = new FileOutputStream(target);

		try {
			byte[] buf = new byte[1024];
			int len;
			while ( (len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private void load() {
		// Looks for a libgame.so placed under the app's private files directory, in a "farmwar"
		// folder.
		String path = getFilesDir().getAbsolutePath() + "/farmwar/";
		File file = new File(path, "libgame.so");
		if (file.exists()) {

			// The file is loaded from a fresh copy named libgame_dest.so. Any earlier copy is
			// deleted first, so copy writes a new file.
			File d_file = new File(path, "libgame_dest.so");
			d_file.delete();

			// If the copy or System.load fails with an exception or a link error, the packaged
			// "game" library is loaded instead.
			try {
				copy(file, d_file);
				System.load(d_file.getAbsolutePath());
			} catch (Exception | UnsatisfiedLinkError e) {
				System.loadLibrary("game");
			}

		} else {
			System.loadLibrary("game");
		}
	}

	/**
	 * Reads UMENG_CHANNEL from the manifest meta-data. On any exception, such as missing
	 * meta-data, it prints the trace and returns "". If the key is absent it returns null.
	 */
	public String getUMChannel() {
		String _channel = "";
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			_channel = info.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _channel;
	}
	public String getDeviceToken() {
		// Always returns an empty string.
		return "";
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Each lifecycle method calls the superclass first and then forwards the same event to
		// GameProxy.
		GameProxy.getInstance().onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GameProxy.getInstance().onDestroy(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		GameProxy.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		GameProxy.getInstance().onPause(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		GameProxy.getInstance().onRestart(this);
	}

	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to GameProxy after the superclass has handled it.
		GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
