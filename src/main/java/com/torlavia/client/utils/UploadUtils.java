/*
 * Builds a dated random key for each file and sends the file one of two ways. The first is the
 * Qiniu SDK with a locally signed token. The second is a blocking HTTP PUT, unsigned for upyun and
 * signed in OSS header form for alioss and msbyun.
 */
package com.torlavia.client.utils;

import android.util.Base64;

import com.androidquery.util.AQUtility;
import com.drabero.framework.util.ConfigUtil;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.UrlSafeBase64;
import com.torlavia.client.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads a file to the store that app/uploadselect names (qiniu, upyun, alioss or msbyun). type
 * 0 is an image, 1 a voice message; date is the server's time from that reply. Each file gets the
 * key image/yyyyMMdd/uuid.ext (audio/... for voice), and its address is the store's url + "/" +
 * key.
 */
public class UploadUtils {

	/**
	 * The cached manager and the address it was built for; both change only inside the
	 * synchronized getQiniu.
	 */
	private static UploadManager qiniu;
	private static String qiniuAddress;

	/**
	 * Uploads through the Qiniu SDK to the address of the settings' QINIU_UPLOAD, with a token that
	 * is valid for an hour from date. The handler gets the key.
	 */
	public static void uploadByQiniu(int type, Date date, String path, UpCompletionHandler handler) {
		String key = makeKey(type, date, path);
		ConfigUtil config = ConfigUtil.getInstance();
		// The policy allows only this bucket:key and expires one hour after date, in seconds: a
		// date of 5,000,000 ms gives deadline 8600.
		String policy = "{\"scope\":\"" + config.getProperty("QINIU_BUCKET", "torlavia") + ":" + key + "\",\"deadline\":"
				+ (date.getTime() / 1000 + 3600) + "}";
		String encodedPolicy = UrlSafeBase64.encodeToString(policy);
		// The token joins three parts with colons: the access key, the URL-safe Base64 of the HMAC
		// over the encoded policy (not the raw JSON), and the encoded policy.
		String token = config.getProperty("QINIU_ACCESS_KEY", "torlavia-access") + ":"
				+ UrlSafeBase64.encodeToString(hmacSha1(config.getProperty("QINIU_SECRET_KEY", "torlavia-secret"), encodedPolicy))
				+ ":" + encodedPolicy;
		getQiniu().put(path, key, token, handler, null);
	}

	/** QINIU_UPLOAD may be relative to SERVER_LAWBABY_API, and follows it when that changes. */
	private static synchronized UploadManager getQiniu() {
		String address = URI.create(GlobalConstants.SERVER_LAWBABY_API).resolve(ConfigUtil.getInstance().getProperty("QINIU_UPLOAD")).toString();
		// The address is worked out on every call, so a changed API base rebuilds the manager; the
		// same address serves both zone slots.
		if (qiniu == null || !address.equals(qiniuAddress)) {
			qiniuAddress = address;
			ServiceAddress up = new ServiceAddress(address);
			qiniu = new UploadManager(new Configuration.Builder().zone(new Zone(up, up)).build());
		}
		return qiniu;
	}

	/**
	 * Puts the file at url + "/" + key; blocks, so it runs off the main thread. Returns the
	 * file's address, or "" on failure.
	 */
	public static String uploadUpyun(int type, String path, String url) {
		// The day folder here comes from the device clock, not from the server date that the other
		// paths take.
		String key = makeKey(type, new Date(), path);
		// No Date or Authorization header is sent on this path.
		return put(url + "/" + key, path, null, null) ? url + "/" + key : "";
	}

	/**
	 * uploadUpyun to the image server of the settings (SERVER_IMAGE).
	 */
	public static String uploadImageUpyun(String path) {
		String url = GlobalConstants.ServerImage;
		// One trailing slash is dropped so that no double slash comes before the key.
		if (url != null && url.endsWith("/"))
			url = url.substring(0, url.length() - 1);
		return uploadUpyun(0, path, url);
	}

	/**
	 * Puts the file into bucket at node (OSS form: PUT /bucket/key, signed with the access id aid
	 * and secret sid). Blocks. Returns url + "/" + key, or "" on failure.
	 */
	public static String uploadAlioss(int type, String aid, String sid, String bucket, String path, String node,
			Date date, String url) {
		String key = makeKey(type, date, path);
		return putSigned(aid, sid, bucket, key, path, node, date) ? url + "/" + key : "";
	}

	/**
	 * The app's own store, reached the same way as alioss.
	 */
	public static String uploadMsbyun(int type, String aid, String sid, String bucket, String path, String node,
			Date date, String url) {
		String key = makeKey(type, date, path);
		return putSigned(aid, sid, bucket, key, path, node, date) ? url + "/" + key : "";
	}

	private static boolean putSigned(String aid, String sid, String bucket, String key, String path, String node,
			Date date) {
		// Locale.US and GMT keep the weekday and month in English and the time in GMT, as the HTTP
		// Date header expects.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String gmt = format.format(date);
		String type = contentType(path);
		String resource = "/" + bucket + "/" + key;
		// The string to sign has one item per line: the verb, an empty Content-MD5, the content
		// type, the date and /bucket/key. put sends the same Date and works out the same
		// Content-Type from path, so both sides sign the same text.
		String sign = Base64.encodeToString(hmacSha1(sid, "PUT\n\n" + type + "\n" + gmt + "\n" + resource), Base64.NO_WRAP);
		String host = node.startsWith("http://") || node.startsWith("https://") ? node : "http://" + node;
		return put(host + resource, path, gmt, "OSS " + aid + ":" + sign);
	}

	private static boolean put(String address, String path, String date, String authorization) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			File file = new File(path);
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Fixed-length streaming sends Content-Length up front, so exactly file.length() bytes
			// must follow.
			conn.setFixedLengthStreamingMode((int) file.length());
			conn.setRequestProperty("Content-Type", contentType(path));
			if (date != null)
				conn.setRequestProperty("Date", date);
			if (authorization != null)
				conn.setRequestProperty("Authorization", authorization);
			in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			int code = conn.getResponseCode();
			// Only a 2xx status counts as stored; any exception, such as a failed connection,
			// returns false.
			return code >= 200 && code < 300;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			AQUtility.close(in);
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String makeKey(int type, Date date, String path) {
		// The day is formatted in the device's default time zone.
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// The extension keeps its dot. A name without one gets OGG_EXT for voice and ".jpg"
		// otherwise. For example, "/x/a.png" with type 0 gives image/<yyyyMMdd>/<32 hex
		// chars>.png.
		String ext = dot >= 0 ? name.substring(dot) : type == 1 ? Commons.OGG_EXT : ".jpg";
		return (type == 1 ? "audio/" : "image/") + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
	}

	private static String contentType(String path) {
		// The type is guessed from the extension alone; unknown extensions fall back to
		// application/octet-stream.
		String type = URLConnection.guessContentTypeFromName(path);
		return type != null ? type : "application/octet-stream";
	}

	private static byte[] hmacSha1(String secret, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
			return mac.doFinal(data.getBytes("UTF-8"));
		} catch (Exception e) {
			// Crypto failures are rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
