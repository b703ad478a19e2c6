/*
 * Configures AQuery networking, the bitmap memory cache and the file cache from ConfigUtil values
 * at process start, then schedules one file cache cleanup five minutes later. onCreate stores the
 * application as the AQuery context first, because every setup step and the later cleanup read it
 * back through AQUtility.getContext(). The two static size fields are shared state:
 * setupFileCacheParameter overwrites them from config, and cleanFileCacheAsync reads them when the
 * delayed task fires. Subclasses can override the protected setup steps.
 */
package com.drabero.framework;

import android.app.Application;
import android.content.Context;
import android.os.StatFs;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.drabero.framework.database.DatabaseHelper;
import com.drabero.framework.util.ConfigUtil;
import com.drabero.framework.util.FormatUtil;
import com.drabero.framework.util.SystemInfoUtil;

import java.io.File;

public abstract class BaseApplication extends Application {
	private static final String TAG = BaseApplication.class.getSimpleName();
	
	/**
	 * Size at which a cleanup starts; cleanFileCacheAsync does no cleanup at all when this is zero
	 * or less.
	 */
	private static long fileCacheTriggerSize = 4 * 1000 * 1000;
	/**
	 * Size a cleanup shrinks the cache to; it is reset to half the trigger when it is out of
	 * range.
	 */
	private static long fileCacheTargetSize = 2 * 1000 * 1000;
	
	public static void cleanFileCacheAsync() {
		if (fileCacheTriggerSize > 0)
			AQUtility.cleanCacheAsync(AQUtility.getContext(), fileCacheTriggerSize, fileCacheTargetSize);
	}
	
	/**
	 * 初始化网络处理队列的参数
	 */
	protected void setupNetworkParameter(ConfigUtil config) {
		AQUtility.setDebug(config.getBoolean("DEFAULT_ENABLE_DEBUG", false));
		
		// 网络请求的线程池大小
		AjaxCallback.setNetworkLimit((int)config.getNumber("DEFAULT_NETWORK_THREAD", 4));
		// AQuery 0.25.9 fetches bitmaps on this same pool and has no separate limit for them.
		
		// 接口的网络超时时间
		AjaxCallback.setTimeout((int)config.getNumber("DEFAULT_NETWORK_TIMEOUT", 30 * 1000));
		// 是否支持Gzip压缩
		AjaxCallback.setGZip(config.getBoolean("DEFAULT_NETWORK_GZIP", true));
	}
	
	/**
	 * 初始化内存缓存空间的参数
	 */
	protected void setupMemoryCacheParameter(ConfigUtil config) {
		// 图标集合的缓存空间
		BitmapAjaxCallback.setIconCacheLimit((int)config.getNumber("DEFAULT_MEMCACHE_ICON", 20));
		// 图片集合的缓存空间
		BitmapAjaxCallback.setCacheLimit((int)config.getNumber("DEFAULT_MEMCACHE_IMAGE", 20));
		// 单张图片在内存中处理的像素限制
		BitmapAjaxCallback.setPixelLimit((int)config.getNumber("DEFAULT_MEMCACHE_IMAGESIZE", 400 * 400));
		// 图片集合的可用缓存容量
		BitmapAjaxCallback.setMaxPixelLimit((int)config.getNumber("DEFAULT_MEMCACHE_SIZE", 4 * 1000 * 1000) / 4);
	}
	
	/**
	 * 初始化文件存储空间的参数
	 */
	protected void setupFileCacheParameter(ConfigUtil config) {
		Context context = AQUtility.getContext();
		
		// 设置默认系统缓存、扩展缓存路径
		System.setProperty("SYSTEM_CACHE", context.getCacheDir().getAbsolutePath());
		// The external paths fall back to an empty string when the external cache or the SD card
		// is unavailable.
		System.setProperty("EXTERNAL_CACHE", context.getExternalCacheDir() != null ? context.getExternalCacheDir().getAbsolutePath() : "");
		System.setProperty("EXTERNAL_ROOT", SystemInfoUtil.getExternalStorageDirectory());
		System.setProperty("SDCARD_ROOT", SystemInfoUtil.isSdCardAvailable() ? SystemInfoUtil.getSdCardDirectory() : "");
		
		// 设置缓存存储位置
		File custom = new File(config.getProperty("DEFAULT_FILECACHE_DIR", "{SYSTEM_CACHE}/aquery"));
		// The custom directory is not created here; if it does not exist, the setting is cleared
		// so AQuery falls back to its own directory.
		AQUtility.setCacheDir(custom);
		if (!custom.exists()) { // 指定的目录不存在时清除设置
			AQUtility.setCacheDir(null);
		}
		
		// 缓存容量, 清理缓存的触发距离 & 目标空间
		fileCacheTriggerSize = config.getNumber("DEFAULT_FILECACHE_MAX", fileCacheTriggerSize);
		fileCacheTargetSize = config.getNumber("DEFAULT_FILECACHE_SIZE", fileCacheTargetSize);
		// A target of zero or less, or one above the trigger, becomes half the trigger: trigger
		// 10,000,000 with target 0 gives 5,000,000.
		if (fileCacheTargetSize <= 0 || fileCacheTargetSize > fileCacheTriggerSize)
			fileCacheTargetSize = fileCacheTriggerSize / 2;
		
		// 最小缓存空间提示
		
		// 以实际缓存目录所在分区的剩余空间为准
		File dir = AQUtility.getCacheDir(context);
		StatFs statFs = new StatFs(dir.getAbsolutePath());
		// The block count is widened to long before multiplying, since 1,000,000 blocks of 4096
		// bytes would overflow an int.
		long left = (long)statFs.getAvailableBlocks() * statFs.getBlockSize();
		if (left < fileCacheTargetSize) { // 空间小于希望的缓存
			String strLeft = FormatUtil.formatLength(left, 1);
			String info = "警告：缓存空间低于程序要求！\n需要：" + FormatUtil.formatLength(fileCacheTargetSize, 1) + "，剩余:" + strLeft;
			Toast.makeText(AQUtility.getContext(), info, Toast.LENGTH_LONG).show();
		}
	}
	
	protected void setupDatabaseParameter(ConfigUtil config) {
		String name = config.getProperty("DATABASE_NAME");
		int version = (int)config.getNumber("DATABASE_VERSION", 1);
		String creator = config.getProperty("DATABASE_CONFIG");
		DatabaseHelper.setDatabaseParameter(name, version, creator);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		AQUtility.setContext(this);
		setupNetworkParameter(ConfigUtil.getInstance());
		setupMemoryCacheParameter(ConfigUtil.getInstance());
		setupFileCacheParameter(ConfigUtil.getInstance());
		
		// 延迟清理文件缓存
		AQUtility.postDelayed(new Runnable() {
			@Override
			public void run() {
				BaseApplication.cleanFileCacheAsync();
			}
		}, 5 * 60 * 1000);
	}
	
	@Override
	public void onLowMemory() {
		BitmapAjaxCallback.clearCache();
	}
}
