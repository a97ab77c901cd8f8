/*
 * Builds and shows alert dialogs by type id, using one AlertDialog.Builder made for the given
 * context. Only DLG_NO_NETWORK is handled. It gives a non-cancelable dialog with a settings
 * button, a cancel button and a key listener, each a listener class given this object. Any other
 * type is logged and returns null.
 */
package com.vivo.account.base.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.util.Log;

import com.vivo.account.base.Contants;

public class DialogUtil {
	
	private Context context ;
	private Builder builder;
	Activity activity;
	public DialogUtil(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
		builder = new Builder(context);
	}

	public AlertDialog createDialog(int type){
		Log.d("DialogUtil", "createDialog,id="+type);
		AlertDialog ad = null;
		switch (type) {
		case Contants.DLG_NO_NETWORK: //set network
			builder.setTitle(MResource.getIdByName(context, "string", "vivo_net_work_not_connect_title"));
			builder.setMessage(MResource.getIdByName(context, "string","vivo_net_work_not_connect_info"));
			// Not cancelable, so the back key does not close it by itself; key presses go to the
			// listener set below.
			builder.setCancelable(false);
			builder.setPositiveButton(MResource.getIdByName(context, "string", "vivo_set_network"), new OpenSettingsClickListener(this));
			builder.setNegativeButton(MResource.getIdByName(context, "string","vivo_cancle"), new DismissClickListener(this));
			builder.setOnKeyListener(new BackKeyDismissListener(this));
			ad = builder.create();
			ad.show();
			break;
		default:
			Log.d("DialogUtil","Unsupport type");
			break;
		}
		return ad;

	}
}
