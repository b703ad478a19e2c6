package com.torlavia.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.androidquery.util.AQUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ShowToastRunnable;

/**
 * Shared helpers: toasts from any thread, background work, file copies.
 */
public class Util {

	private static Toast toast;
	private static Toast customToast;

	/**
	 * Shows text in the shared toast; may be called from any thread.
	 */
	public static void toast(String text) {
		AQUtility.post(new ShowToastRunnable(text));
	}

	/**
	 * The toast that ShowCancelableToastRunnable cancels before showing a new one.
	 */
	public static Toast getToast() {
		return toast;
	}

	public static void setToast(Toast t) {
		toast = t;
	}

	/**
	 * One text toast, made on first use, that toast(String) reuses; main thread only.
	 */
	public static Toast getCustomToast() {
		if (customToast == null) {
			customToast = Toast.makeText(AQUtility.getContext(), "", Toast.LENGTH_SHORT);
		}
		return customToast;
	}

	/**
	 * Runs the task on AQuery's worker threads.
	 */
	public static void postAsync(Runnable runnable) {
		AQUtility.postAsync(runnable);
	}

	/**
	 * Copies the file at from to to, creating to's folder; failures are only printed.
	 */
	public static void copyFile(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File target = new File(to);
			if (target.getParentFile() != null)
				target.getParentFile().mkdirs();
			in = new FileInputStream(from);
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			AQUtility.close(in);
			AQUtility.close(out);
		}
	}

	/**
	 * Saves the avatar as icon.jpg in ImageUtils.getIconSDPath, where the profile screen looks for
	 * it.
	 */
	public static void saveBitmap2SD(Activity activity, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled())
			return;
		ImageUtils.dumpBitmap(bitmap, ImageUtils.getIconSDPath(activity) + "icon.jpg", 100);
	}

	/**
	 * Whether a reward sent as text is a number above zero; text that is no number is not.
	 */
	public static boolean isPositiveReward(String reward) {
		try {
			return Double.parseDouble(reward) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Answer of a two-button dialog: true for the positive button.
	 */
	public interface DialogClick {
		void click(boolean positive);
	}

	/**
	 * Left and right buttons of a custom dialog; the dialog stays open unless the handler closes
	 * it.
	 */
	public interface DialogInterfaceS {
		void handLeft(Dialog dialog);

		void handRight(Dialog dialog);
	}
}
