/*
 * Checks for an update before payment, then shows either an install dialog for a package already
 * on storage or a download dialog with progress views. doInBackground asks the controller for
 * update info, checks whether the package file already exists under a fixed sdcard directory, and
 * fetches the minimum pay amount. onPostExecute then picks a dialog or, when no update is needed,
 * clears that directory and passes the status to SelfUpdateHelper. The view fields, dialog and
 * cancelled flag are package-private, and the listener classes read and change them after the
 * dialog is shown.
 */
package com.evmerel.payment.selfupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivityController;
import com.evmerel.payment.model.AppUpdateInfo;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.io.File;

public class CheckForUpdateTask extends AsyncTask<String, Void, Object> {
	/**
	 * 应用的更新状态
	 */
	int updateStatus = -1;

	private ProgressDialog progressDialog;

	/**
	 * Written in doInBackground and read on the UI thread in showAppUpdateDialog to choose between
	 * the two dialogs; stays false when no update info came back.
	 */
	private boolean appExists = false;

	PaymentActivityController controller;

	String apkPath;// 下载文件或判断文件是否已经存在的路径

	// 提示弹出的框
	Dialog dialog;
	// 框内的布局
	View progressArea;
	TextView progressAmount;
	TextView progressText;
	TextView updateTip;
	Button updateNowButton;
	Button updateLaterButton;
	View updateDialogArea;
	Button cancelButton;
	ProgressBar progressBar;

	Context context;

	SelfUpdateHelper helper;

	/**
	 * Set true by CancelUpdateListener and by DialogDismissListener whenever the update dialog is
	 * dismissed.
	 */
	boolean cancelled;

	Handler handler = new UpdateHandler(this);

	public CheckForUpdateTask(Context context,
			PaymentActivityController controller) {
		this.controller = controller;
		this.context = context;
		this.helper = new SelfUpdateHelper(context, controller);
	}

	@Override
	protected Object doInBackground(String... arg) {
		AppUpdateInfo result = null;
		try {
			// 1.检查是否需要升级
			result = controller.detectForUpdate();
			// 2.判断sd中是否有能当前的apk文件，如果有就不再进行下载。
			if (result != null) {
				Log.d("CheckForUpdateTask",
						"downapk: showUpdateDialogExtands md5=" + result.getMd5() + ", url="
								+ result.getDurl() + ",mode = "
								+ result.getMode());
				// apkFileName keeps only the last path segment, so a name of "a/b/pay.apk" ends up
				// as pay.apk inside the fixed directory; a null name is concatenated as the text
				// "null".
				apkPath = "/sdcard/.BBKPayment/" + apkFileName(result.getFileName());
				// This result decides later whether the install or the download dialog is shown.
				appExists = helper.checkAppExist(apkPath, result.getMd5(), result.getLowMd5(),
						result.getMode());
			}

			// 3.获取最小支付金额
			controller.detectForMinPayAmount();

		} catch (Exception e) {

			e.printStackTrace();
		}
		// Null means the check failed, and onPostExecute reports that as a network problem.
		return result;
	}

	@Override
	protected void onPreExecute() {
		// 显示进度条
		progressDialog = UtilTool.showProgress(context, null, context
				.getString(ResourceUtil.getStringId(context,
						"bbk_detect_update_msg")), false, false);
	}

	@Override
	protected void onPostExecute(Object result) {
		// 关闭进度条
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// 检查失败，提示网络异常
		if (result == null) {
			Log.d("CheckForUpdateTask",
					"downapk: processAppUpdate return 3 result=" + result);
			Toast.makeText(context,
					context.getString(ResourceUtil.getStringId(context,
							"bbk_network_abnormal")), Toast.LENGTH_LONG).show();
		} else {
			AppUpdateInfo info = (AppUpdateInfo) result;
			int stat = info.getStat();
			Log.i("CheckForUpdateTask", "stat = " + stat);
			// Any status other than SELF_UPDATE deletes the whole cache directory, including a
			// previously downloaded package, before the raw status is passed to
			// helper.onProgressUpdate.
			if (stat == Constants.SELF_UPDATE) {//去升级
				showAppUpdateDialog(info);
			} else {
				try {
					UtilTool.delete(new File("/sdcard/.BBKPayment/"));
				} catch (Exception e) {					
					e.printStackTrace();
				}
				helper.onProgressUpdate(stat);

			}
		}

	}

	public void showAppUpdateDialog(AppUpdateInfo appInfo) {
		final String url = appInfo.getDurl();
		final String md5 = appInfo.getMd5();
		final String fileName = apkFileName(appInfo.getFileName());
		final int size = appInfo.getSize();
		String message = null;
		final int mode = appInfo.getMode();
		final String lowMd5 = appInfo.getLowMd5();
		final int level = appInfo.getLevel();
		Log.i("CheckForUpdateTask", "checkAppExist = " + appExists);

		if (appExists) {

			// 判断是否增加取消按钮
			String leftBtnStr = null;
			// Level 1 labels the left button as cancel and level 3 as exit; for other levels
			// leftBtnStr stays null.
			if (level == 1) {// 可忽略
				leftBtnStr = context
						.getResources()
						.getString(
								ResourceUtil.getStringId(context, "bbk_cancel"));

			} else if (level == 3) {// 强制
				leftBtnStr = context
						.getResources()
						.getString(
								ResourceUtil.getStringId(context, "bbk_exit_app"));
			}

			// 弹出窗口
			View v = ViewGroup.inflate(context, ResourceUtil
					.getLayoutId(context, "bbk_alert_dialog_install"), null);
			Button btnNow = (Button) v.findViewById(ResourceUtil.getId(context,
					"install_now"));
			Button btnLater = (Button) v.findViewById(ResourceUtil.getId(context,
					"install_later"));

			btnLater.setText(leftBtnStr);
			btnNow.setOnClickListener(new InstallNowListener(this, level));
			btnLater.setOnClickListener(new InstallLaterListener(this, level));

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(v);
			dialog = builder.create();
			// Not cancelable, so the back key cannot close it; only the button listeners or code
			// can dismiss it.
			dialog.setCancelable(false);
			dialog.setOnDismissListener(new InstallDismissListener(this));
			dialog.show();
		} else {
			context.getString(ResourceUtil.getStringId(context,
					"bbk_app_new_version"));
			message = appInfo.getDescription();

			View v = ViewGroup.inflate(context, ResourceUtil
					.getLayoutId(context, "bbk_alert_dialog_update"), null);
			TextView messageView = (TextView) v.findViewById(ResourceUtil.getId(context,
					"message"));

			TextView fileLengthView = (TextView) v.findViewById(ResourceUtil
					.getId(context, "file_length"));

			// These views are kept in fields so that UpdateNowListener can later switch the dialog
			// into its progress state.
			progressArea = v.findViewById(ResourceUtil.getId(context,
					"progress_area"));
			progressText = (TextView) v.findViewById(ResourceUtil.getId(context,
					"progress"));
			progressAmount = (TextView) v.findViewById(ResourceUtil.getId(context,
					"progress_amount"));
			updateTip = (TextView) v.findViewById(ResourceUtil.getId(context,
					"update_tip"));

			updateNowButton = (Button) v.findViewById(ResourceUtil.getId(context,
					"update_now"));
			updateLaterButton = (Button) v.findViewById(ResourceUtil.getId(context,
					"update_later"));

			updateDialogArea = v.findViewById(ResourceUtil.getId(context,
					"update_dialog_area"));
			cancelButton = (Button) v.findViewById(ResourceUtil.getId(context,
					"cancel"));
			progressBar = (ProgressBar) v.findViewById(ResourceUtil.getId(context,
					"progress_bar"));

			// 判断是否增加取消按钮
			if (level == 1) {// 可忽略
				updateNowButton
						.setText(context.getResources().getString(
								ResourceUtil
										.getStringId(context, "bbk_update_now")));
				updateLaterButton
						.setText(context
								.getResources()
								.getString(
										ResourceUtil.getStringId(context,
												"bbk_update_later")));
			} else if (level == 3) {// 强制

				updateNowButton
						.setText(context
								.getResources()
								.getString(
										ResourceUtil.getStringId(context,
												"bbk_self_update_submit")));
				updateLaterButton.setText(context.getResources().getString(
						ResourceUtil.getStringId(context, "bbk_exit_app")));
			}

			messageView.setText(message);

			fileLengthView.setText(helper.detectFileLength(size));

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(v);
			dialog = builder.create();

			updateNowButton.setOnClickListener(new UpdateNowListener(this, url,
					size, fileName, level, md5, lowMd5, mode)

			);
			updateLaterButton.setOnClickListener(new UpdateLaterListener(this, level));
			cancelButton.setOnClickListener(new CancelUpdateListener(this, level));
			// Any kind of dismissal sets cancelled, not only the cancel button.
			dialog.setOnDismissListener(new DialogDismissListener(this));
			dialog.setCancelable(false);
			dialog.show();
		}

	}

	/**
	 * 取文件名中的最后一段，保证下载文件位于下载目录内
	 */
	private static String apkFileName(String name) {
		// Null passes through unchanged; otherwise, for example, "x/y/pay.apk" becomes "pay.apk"
		// and a bare "pay.apk" stays as it is.
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}

}
