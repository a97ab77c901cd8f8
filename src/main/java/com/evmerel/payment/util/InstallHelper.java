package com.evmerel.payment.util;

import android.util.Log;

import java.io.IOException;

/**
 * Installs a package file without asking the user, through the package manager's shell command.
 */
public class InstallHelper {

	/**
	 * Returns the command's exit code, 0 when the package was installed. Where the command cannot
	 * be run at all it returns -1, so the caller falls back to asking the user.
	 */
	public static int installSlient(String filePath) {
		try {
			// Passing the arguments as an array keeps a path with spaces as one argument. -r
			// replaces an installed package. waitFor blocks, so call this off the UI thread.
			Process process = Runtime.getRuntime().exec(new String[] { "pm", "install", "-r", filePath });
			return process.waitFor();
		} catch (IOException e) {
			Log.e("InstallHelper", "silent install not possible,error=" + e.getMessage());
			return -1;
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
			return -1;
		}
	}
}
