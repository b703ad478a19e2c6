/*
 * Sends messages to android.util.Log and, once start has opened a file, also appends lines at or
 * above the set level to that file from a background thread. The level methods put formatted lines
 * on a shared blocking queue, and LogThread takes them one at a time, writing and flushing each as
 * UTF-8. Lines queued before start are dropped when it clears the queue. stop interrupts the
 * writer, waits for it to end and closes the stream.
 */
package com.drabero.framework.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Logger {

	static OutputStream mOutputStream = null;
	private static Thread mOutputThread = null;
	static BlockingQueue<String> mOutputLines = new LinkedBlockingQueue<String>();
	/**
	 * Only messages whose level number is at or below this value reach the file; ERROR is 1 and
	 * VERBOSE 5, so by default only errors are written, while Android Log always gets every
	 * message.
	 */
	private static int mOutputLevel = Logger.ERROR;

	public static final int ERROR = 1;
	public static final int WARN = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int VERBOSE = 5;

	/**
	 * 启动日志对象
	 */
	public static boolean start(String path, boolean... flags) {
		if (path == null || path.length() == 0)
			return false;
		// A logger that is already running is kept, and the new path is ignored.
		if (mOutputThread != null && mOutputStream != null)
			return true;
		try {
			// With the flag set, "_", the current time and ".log" are appended to the path.
			if (flags.length > 0 && flags[0]) //是否使用日志时间戳
				path = path + "_" + FormatUtil.formatCurrentTime("yyyy-MM-dd_HH_mm_ss") + ".log";
			File file = new File(path);
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (parent != null)
					parent.mkdirs();
				file.createNewFile();
			}
			// FileOutputStream opened without append truncates a file that already exists.
			mOutputStream = new FileOutputStream(file);
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		mOutputLines.clear();
		mOutputThread = new LogThread();
		mOutputThread.start();
		return true;
	}

	/**
	 * 停止日志对象
	 */
	public static void stop() {
		if (mOutputThread != null && mOutputThread.isAlive()) {
			mOutputThread.interrupt();
			// The interrupt ends the blocking take in LogThread, and the join waits for that
			// before the stream is closed, so no write is still in progress.
			CommonUtil.join(mOutputThread);
			CommonUtil.close(mOutputStream);
			mOutputThread = null;
			mOutputStream = null;
		}
	}

	/**
	 * 设置日志等级
	 */
	public static void setLogLevel(int level) {
		mOutputLevel = level;
	}

	/**
	 * 写error日志
	 */
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		if (mOutputLevel >= ERROR)
			_log("ERROR", tag, msg);
	}

	/**
	 * 写warn日志
	 */
	public static void w(String tag, String msg) {
		Log.w(tag, msg);
		if (mOutputLevel >= WARN)
			_log("WARN", tag, msg);
	}

	/**
	 * 写info日志
	 */
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		if (mOutputLevel >= INFO)
			_log("INFO", tag, msg);
	}

	/**
	 * 写debug日志
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		if (mOutputLevel >= DEBUG)
			_log("DEBUG", tag, msg);
	}

	/**
	 * 写verbose日志
	 */
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
		if (mOutputLevel >= VERBOSE)
			_log("VERBOSE", tag, msg);
	}

	private static void _log(String level, String tag, String msg) {
		String line = null;
		line = String.format("%s %s/%s %s\r\n", FormatUtil.formatCurrentTime(), level, tag, msg);
		// offer on an unbounded LinkedBlockingQueue never blocks, and lines keep queuing even when
		// no file is open.
		mOutputLines.offer(line);
	}

	/**
	 * 异步写日志文件
	 */
	private static class LogThread extends Thread {

		@Override
		public void run() {
			String line = null;
			try {
				// take blocks until a line arrives; an interrupt from stop ends the loop through
				// the InterruptedException catch, and a write failure ends it through the
				// IOException catch.
				while (mOutputLines != null && mOutputStream != null) {
					line = mOutputLines.take();
					if (line == null)
						break;
					mOutputStream.write(line.getBytes("UTF-8"));
					mOutputStream.flush();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			catch (InterruptedException e) {
				
			}
		}
		
	}

}
