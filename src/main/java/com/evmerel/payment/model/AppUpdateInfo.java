package com.evmerel.payment.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update server's answer: stat (200 no update, 210 update), and for an update the download
 * url, file name, size, md5s, mode, level (1 may be skipped, 3 forced) and description.
 */
public class AppUpdateInfo {

	private int stat;
	private String durl;
	private String fileName;
	private int size;
	private String md5;
	private String lowMd5;
	private int mode;
	private int level;
	private String description;

	public AppUpdateInfo(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// stat is the only required field; without it, JSONException is thrown.
		stat = object.getInt("stat");
		// Absent strings stay null rather than empty, and absent ints read as 0.
		durl = object.optString("durl", null);
		fileName = object.optString("fileName", null);
		size = object.optInt("size");
		md5 = object.optString("md5", null);
		lowMd5 = object.optString("lowMd5", null);
		mode = object.optInt("mode");
		// A missing level reads as 0, neither of the documented levels 1 and 3.
		level = object.optInt("level");
		description = object.optString("description", null);
	}

	public int getStat() {
		return stat;
	}

	public String getDurl() {
		return durl;
	}

	public String getFileName() {
		return fileName;
	}

	public int getSize() {
		return size;
	}

	public String getMd5() {
		return md5;
	}

	public String getLowMd5() {
		return lowMd5;
	}

	public int getMode() {
		return mode;
	}

	public int getLevel() {
		return level;
	}

	public String getDescription() {
		return description;
	}
}
