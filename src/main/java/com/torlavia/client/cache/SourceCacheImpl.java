/*
 * Caches serializable objects on disk under a string key, either in a "drabero/source" folder on
 * mounted external storage or in the app's private files, and reads them back with an age limit.
 * External entries hold the bare object, and their age comes from the file's last-modified time.
 * Private entries wrap the object in a TimeCache that records the write time. The two-argument add
 * writes to both places, and the two-argument get tries external storage first, then the private
 * file. One shared instance is reached through getInstance.
 */
package com.torlavia.client.cache;

import android.content.Context;

import com.torlavia.client.MainApplication;
import com.torlavia.client.utils.Commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class SourceCacheImpl<T> implements SourceCacheInterface {
	private static final Long DEFAULT_TIMEOUT_MS = (long) 60 * 60 * 24 * 7 * 1000;// 一周（毫秒）
	private static final Long MAX_AGE_MS = (long) 60 * 60 * 24 * 7 * 1000;// 一周（毫秒）
	private static SourceCacheImpl instance = new SourceCacheImpl();

	private SourceCacheImpl() {

	}

	/**
	 * The instance is already created when the class loads, so the null check only matters if the
	 * field is cleared.
	 */
	public static SourceCacheImpl getInstance() {
		if (instance == null)
			instance = new SourceCacheImpl();
		return instance;
	}

	/**
	 * A null pathType is treated as SDCARD. The external folder is never created here, so a
	 * missing folder or unmounted storage returns false before anything is written. An existing
	 * file with the same key is overwritten in either location.
	 */
	@Override
	public boolean addSource(String key, Object value, CachePathType pathType) {
		FileOutputStream fostream = null;
		if (pathType == null || pathType == CachePathType.SDCARD) {
			if (!isUserExternal())
				return false;
			File dir = Commons.getSDCARD("/drabero/source");
			if (dir != null && dir.exists() && dir.isDirectory()) {
				File cache_file = new File(dir.getAbsoluteFile() + "/" + key);
				try {

					fostream = new FileOutputStream(cache_file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				return false;
			}

		} else if (pathType == CachePathType.DATAFILE) {
			try {
				fostream = MainApplication.getInstance().openFileOutput(key, Context.MODE_PRIVATE); // 创建文件对象，并设置读取方式
			} catch (FileNotFoundException e) {

				return false;
			}
		}
		ObjectOutputStream objectOutputStream = null;
		try {
			objectOutputStream = new ObjectOutputStream(fostream);
			// Only private entries get the TimeCache wrapper, so reads must match: getSource
			// unwraps it for DATAFILE and expects the bare object for SDCARD.
			if (pathType != null && pathType == CachePathType.DATAFILE) { // 需要加入时间戳控制时
				TimeCache ct = new TimeCache();
				ct.setObj(value);
				ct.setTimstamp(System.currentTimeMillis());
				objectOutputStream.writeObject(ct);// 将要写入文件的实体类写入objectOutputStream
			} else
				objectOutputStream.writeObject(value);
			// A result of true means writeObject finished. The stream is then closed in finally,
			// and a failure there is only logged.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();// 使用完毕之后关闭流
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns null rather than throwing for a missing, stale or unreadable entry, so callers
	 * cannot tell these cases apart. For SDCARD, age is judged by isFileFresh from the file's
	 * last-modified time, where a maxAge of 0 or less means no limit.
	 */
	@Override
	public T getSource(String key, CachePathType pathType, long maxAge) {
		Object t = null;
		FileInputStream sinstream = null;
		if (pathType == null || pathType == CachePathType.SDCARD) {
			if (!isUserExternal())
				return null;
			File dir = Commons.getSDCARD("/drabero/source");
			if (dir != null && dir.exists() && dir.isDirectory()) {
				File cache_file = new File(dir.getAbsoluteFile() + "/" + key);

				if (isFileFresh(cache_file, maxAge) == false)
					return null;
				else {
					try {
						sinstream = new FileInputStream(cache_file);
					} catch (FileNotFoundException e) {
						return null;
					}
				}
			} else {
				return null;
			}
		} else if (pathType == CachePathType.DATAFILE) {
			try {
				sinstream = MainApplication.getInstance().openFileInput(key); // 创建文件对象，并设置读取方式
			} catch (FileNotFoundException e) {
				return null;
			}
		}
		ObjectInputStream objectInputStream = null;
		try {
			if (pathType != null && pathType == CachePathType.DATAFILE) { // 需要加入时间戳控制时
				objectInputStream = new ObjectInputStream(sinstream);
				Object ctobj = objectInputStream.readObject();// 从objectInputStream中读取实体类
				if (ctobj instanceof TimeCache) {
					// For private entries only a maxAge of exactly 0 disables the check. A
					// negative maxAge puts timestamp + maxAge below the current time, so the entry
					// counts as expired. Example: an entry written at 1,000 with a maxAge of 500
					// is returned while the clock is below 1,500.
					if (maxAge == 0) {
						t = ((TimeCache) ctobj).getObj();
						return (T) t;
					}

					long timestamp = ((TimeCache) ctobj).getTimstamp();
					if (timestamp + maxAge > System.currentTimeMillis()) {
						t = ((TimeCache) ctobj).getObj();
						return (T) t;
					} else {
						return null;
					}
				}
				// A file holding something other than a TimeCache is returned as is, without any
				// age check.
				return (T) ctobj;

			} else {
				// External files go through the class filter in CachedTypesInputStream.
				objectInputStream = new CachedTypesInputStream(sinstream);
				t = objectInputStream.readObject();// 从objectInputStream中读取实体类
				return (T) t;
			}
		} catch (ClassNotFoundException e) {
			return null;
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (objectInputStream != null)
					objectInputStream.close();// 关闭objectInputStream
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Returns false when the key does not exist, or for SDCARD when storage is unmounted or the
	 * folder is missing. Any non-null pathType other than SDCARD deletes the private file.
	 */
	public boolean removeSource(String key, CachePathType pathType) {
		boolean bool = false;
		if (pathType == null || pathType == CachePathType.SDCARD) {
			if (isUserExternal()) {
				File dir = Commons.getSDCARD("/drabero/source");
				if (dir != null && dir.exists() && dir.isDirectory()) {
					File cache_file = new File(dir.getAbsoluteFile() + "/" + key);
					bool = cache_file.delete();
				}
			}
		} else {
			bool = MainApplication.getInstance().deleteFile(key);
		}
		return bool;

	}

	/**
	 * An entry older than maxAge is reported stale and only marked with deleteOnExit, so the file
	 * stays on disk until the process exits normally. Example: with a maxAge of 60,000 and a file
	 * modified 90,000 ms ago, 90,000 > 60,000, so the result is false.
	 */
	private static boolean isFileFresh(File f, long maxAge) {

		if (null == f || !f.exists())
			return false;
		else if (maxAge <= 0)
			return true;
		else if (System.currentTimeMillis() - f.lastModified() > maxAge) {
			f.deleteOnExit();
			return false;
		} else
			return true;
	}

	/**
	 * Reads the shared external-storage cache, which other apps can write: only the types the app
	 * caches (its own classes, java.lang and java.util) are read; any other class fails the read.
	 */
	private static class CachedTypesInputStream extends ObjectInputStream {
		CachedTypesInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// Array names such as "[Ljava.lang.String;" are stripped to "java.lang.String;" so
			// that the element type is checked. Primitive arrays like "[I" reduce to one letter
			// and pass the length test.
			String name = desc.getName().replaceFirst("^\\[+L?", "");
			if (name.length() > 1 && !name.startsWith("java.lang.") && !name.startsWith("java.util.")
					&& !name.startsWith("com.torlavia.client."))
				throw new InvalidClassException(desc.getName(), "not a cached type");
			return super.resolveClass(desc);
		}
	}

	/**
	 * Only the MEDIA_MOUNTED state counts. Storage mounted read-only reports a different state and
	 * is treated as unavailable.
	 */
	public static boolean isUserExternal() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Both writes are always attempted, because each result is stored before the OR. The call
	 * succeeds if at least one copy was written; the external copy is bare and the private one is
	 * wrapped in TimeCache.
	 */
	@Override
	public boolean addSource(String key, Object value) {
		boolean writeSd = this.writeSdcardFile(key, value);
		boolean writeData = this.writeDataFile(key, value);
		return writeSd || writeData;
	}

	/**
	 * The external copy wins when it is fresh and readable. Any null from it, including a stale
	 * file or a class refused by the filter, falls back to the private file with the same maxAge.
	 */
	@Override
	public T getSource(String key, long maxAge) {

		T t = null;
		t = (T) this.readSdcardFile(key, maxAge);
		if (null == t) {
			t = (T) this.getSource(key, CachePathType.DATAFILE, maxAge);
		}

		return t;
	}

	/**
	 * Performs the same external write as addSource with SDCARD: the folder must already exist,
	 * and the object is stored without a timestamp.
	 */
	private boolean writeSdcardFile(String key, Object value) {
		ObjectOutputStream objectOutputStream = null;
		if (!isUserExternal())
			return false;

		File dir = Commons.getSDCARD("/drabero/source");
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File cache_file = new File(dir.getAbsoluteFile() + "/" + key);
			FileOutputStream fostream = null;
			try {

				fostream = new FileOutputStream(cache_file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			try {

				objectOutputStream = new ObjectOutputStream(fostream);
				objectOutputStream.writeObject(value);// 将要写入文件的实体类写入objectOutputStream
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {

				if (objectOutputStream != null) {
					try {

						objectOutputStream.close();// 使用完毕之后关闭流
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}

		return false;
	}

	/**
	 * Matches the DATAFILE branch of addSource: the object is stored inside a TimeCache stamped
	 * with the current time, replacing any earlier file for the key.
	 */
	private boolean writeDataFile(String key, Object value) {
		FileOutputStream fostream = null;

		try {
			fostream = MainApplication.getInstance().openFileOutput(key, Context.MODE_PRIVATE); // 创建文件对象，并设置读取方式
		} catch (FileNotFoundException e) {

			return false;
		}

		ObjectOutputStream objectOutputStream = null;
		try {

			objectOutputStream = new ObjectOutputStream(fostream);
			TimeCache cache = new TimeCache();
			cache.setObj(value);
			cache.setTimstamp(System.currentTimeMillis());
			objectOutputStream.writeObject(cache);// 将要写入文件的实体类写入objectOutputStream

			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (objectOutputStream != null) {
				try {

					objectOutputStream.close();// 使用完毕之后关闭流
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return false;
	}

	/**
	 * Every read failure, including a class refused by CachedTypesInputStream, ends in the final
	 * return null instead of propagating.
	 */
	private T readSdcardFile(String key, long maxAge) {
		ObjectInputStream objectInputStream = null;
		Object t = null;
		try {
			if (!isUserExternal())
				return null;

			File dir = Commons.getSDCARD("/drabero/source");

			if (dir != null && dir.exists() && dir.isDirectory()) {
				File cache_file = new File(dir.getAbsoluteFile() + "/" + key);
				if (!isFileFresh(cache_file, maxAge))

				return null;

				FileInputStream instream = new FileInputStream(cache_file);

				objectInputStream = new CachedTypesInputStream(instream);
				t = objectInputStream.readObject();

				return (T) t;

			}

		} catch (ClassNotFoundException e) {

		} catch (FileNotFoundException e) {
		} catch (IOException e) {

		} finally {
			try {
				if (objectInputStream != null)
					objectInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

}
