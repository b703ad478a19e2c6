/*
 * Static helpers for closing objects by reflection, sleeping, joining threads, waiting on and
 * notifying monitors, showing toasts and showing a progress dialog. The thread helpers turn
 * InterruptedException into a false return instead of throwing it. wait, notify and notifyAll take
 * the object's monitor themselves, so callers need not hold it. Toasts get their Context from
 * AQUtility, so that context must be set before they are used.
 */
package com.drabero.framework.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.androidquery.util.AQUtility;

import java.lang.reflect.Method;

public class CommonUtil {

	/**
	 * Close对象
	 */
	public static void close(Object obj) {
		try {
			if (obj != null) {
				// getMethod finds only a public no-argument close, so any object that has one can
				// be passed; a missing method or an exception thrown by close is swallowed.
				Method method = obj.getClass().getMethod("close");
				if (method != null)
					method.invoke(obj);
			}
		}
		catch (Exception e) {
			
		}
	}

	/**
	 * Sleepster
	 */
	public static boolean sleep(long millis) {
		return sleep(Thread.currentThread(), millis);
	}

	/**
	 * Sleepster
	 */
	public static boolean sleep(Thread thread, long millis) {
		try {
			Thread.sleep(millis);
			return true;
		}
		catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Joiner
	 */
	public static boolean join(long... timeout) {
		// Without a positive timeout this returns false at once and joins nothing.
		if (timeout.length == 0 || timeout[0] <= 0)
			return false;
		return join(Thread.currentThread(), timeout);
	}

	/**
	 * Joiner
	 */
	public static boolean join(Thread thread, long... timeout) {
		try {
			// A missing or negative timeout waits with no limit, and so does 0, since
			// Thread.join(0) has no limit.
			if (timeout.length != 0 && timeout[0] >= 0)
				thread.join(timeout[0]);
			else
				thread.join();
			return true;
		}
		catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Waiter
	 */
	public static boolean wait(long... timeout) {
		return wait(Thread.currentThread(), timeout);
	}

	/**
	 * Waiter
	 */
	public static boolean wait(Object waiter, long... timeout) {
		try {
			if (waiter != null) {
				// Object.wait throws IllegalMonitorStateException unless the caller holds the
				// object's monitor, hence the synchronized block.
				synchronized (waiter) {
					if (timeout.length != 0 && timeout[0] >= 0)
						waiter.wait(timeout[0]);
					else
						waiter.wait();
					// true means the wait ended through a notify or the timeout; a null waiter or
					// an interrupt gives false.
					return true;
				}
			}
		}
		catch (InterruptedException e) {

		}
		return false;
	}

	/**
	 * Notifier
	 */
	public static void notify(Object waiter) {
		if (waiter != null) {
			synchronized (waiter) {
				waiter.notify();
			}
		}
	}

	/**
	 * NotifyAll
	 */
	public static void notifyAll(Object waiter) {
		if (waiter != null) {
			synchronized (waiter) {
				waiter.notifyAll();
			}
		}
	}

	/**
	 * Toaster
	 */
	public static void toast(int duration, String text) {
		Toast.makeText(AQUtility.getContext(), text, duration).show();
	}

	/**
	 * Toaster
	 */
	public static void toast(int duration, int id) {
		Toast.makeText(AQUtility.getContext(), id, duration).show();
	}

	/**
	 * Toaster
	 */
	public static void toast(int duration, int id, Object... args) {
		toast(duration, AQUtility.getContext().getString(id, args));
	}

	/**
	 * ProgressDialog
	 */
	public static Dialog progressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog window is half transparent, and what lies behind it is dimmed by half.
		params.alpha = 0.5f;
		params.dimAmount = 0.5f;
		window.setAttributes(params);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		// The back key can dismiss it; the dialog is already showing when it is returned, and the
		// caller is the one who dismisses it.
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	/**
	 * ProgressDialog
	 */
	public static Dialog progressDialog(Context context, int id, Object... args) {
		return progressDialog(context, context.getString(id, args));
	}

}
