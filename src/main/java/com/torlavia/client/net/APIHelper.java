/*
 * Sends synchronous HTTP requests with Apache HttpClient: PostSynURL and getSynURL both delegate
 * to handlerRequest. handlerRequest builds either a GET with an encoded query string or a POST
 * with a UTF-8 form body, then applies the caller's headers or, failing those, the ApiManager
 * defaults. It sets 60-second timeouts, retries a GET once on a non-200 status and returns the
 * trimmed body, decompressing gzip by hand. createJSONObject separately turns a map into a
 * JSONObject.
 */
package com.torlavia.client.net;

import com.torlavia.client.utils.WangLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求，网络拦截
 * 
 */
public class APIHelper {

	/**
	 * Cached pool shared by the whole process; it creates threads on demand and reuses idle ones.
	 */
	public static ExecutorService pool = Executors.newCachedThreadPool();

	/**
	 * Logs the URL, then sends a POST; requestparm must not be null, because handlerRequest
	 * iterates it to build the form body.
	 */
	public static String PostSynURL(String url,
			Map<String, String> requestparm, Map<String, String> header)
			throws Exception {

		WangLog.log(APIHelper.class, "--PostSynURL--url=" + url);
		String json = handlerRequest(url, requestparm, header, false);
		return json;
	}

	/**
	 * GET variant; a null parameter map yields a request to the bare URL.
	 */
	public static String getSynURL(String url, Map<String, String> requestparm,
			Map<String, String> header) throws Exception {
		return handlerRequest(url, requestparm, header, true);
	}

	public static String handlerRequest(String url,
			Map<String, String> requestparm, Map<String, String> header,
			boolean get) throws Exception {
		HttpUriRequest request = null;
		if (get) {
			StringBuffer urlBuilder = new StringBuffer();
			urlBuilder.append(url);
			if (requestparm != null) {
				// i counts the parameters already written, so the first gets "?" and later ones
				// "&". Null values are skipped and not counted: for example, {a:"1", b:null, c:"x
				// y"} becomes url?a=1&c=x+y, in the map's iteration order.
				int i = 0;
				for (Iterator iter = requestparm.keySet().iterator(); iter
						.hasNext();) {
					String key = (String) iter.next();
					String val = requestparm.get(key);
					if (val != null) {
						if (i == 0)
							urlBuilder.append("?");
						else
							urlBuilder.append("&");
						urlBuilder.append(URLEncoder.encode(key, "UTF-8"));
						urlBuilder.append("=");
						urlBuilder.append(URLEncoder.encode(val, "UTF-8"));
						i++;
					}
				}

			}
			request = new HttpGet(urlBuilder.toString());
		} else {
			request = new HttpPost(url);
			// 將參數用鍵值對的形式放進去
			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : requestparm.entrySet()) {
				// Each form pair is also printed to standard output before encoding.
				System.out.println(entry.getKey() + "=" + entry.getValue());
				urlParameters.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}

			try {
				((HttpPost) request).setEntity(new UrlEncodedFormEntity(
						urlParameters, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// gzip is requested for POST unless the caller's headers name Accept-Encoding
			// themselves; GET adds no such header by default.
			if (header != null && header.containsKey("Accept-Encoding")) {

			} else {
				request.addHeader("Accept-Encoding", "gzip");
			}
		}
		// Caller headers replace the ApiManager defaults entirely, and the defaults apply only
		// when header is null; setHeader also overwrites the gzip value if the same key appears.
		if (header != null) {
			for (String headerkey : header.keySet()) {
				request.setHeader(headerkey, header.get(headerkey));
			}
		} else if (ApiManager.header != null && ApiManager.header.size() > 0) {
			for (String headerkey : ApiManager.header.keySet()) {
				request.setHeader(headerkey, ApiManager.header.get(headerkey));
			}
		}

		// 设置超时
		request.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
		request.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);

		// A new client is created per call, so no connection is reused between requests.
		DefaultHttpClient client = new DefaultHttpClient();

		try {
			HttpResponse response = client.execute(request);
			// 请求失败时，POST 直接抛出异常，GET 重试一次
			if (response.getStatusLine().getStatusCode() != 200) {
				if (!get) {
					throw new Exception();
				}
				// The retried GET's response is read whatever its status code.
				response = client.execute(request);
			}

			HttpEntity entity = response.getEntity();
			String jsonstr = "";
			Header contentEncoding = response
					.getFirstHeader("Content-Encoding");
			if (contentEncoding != null
					&& contentEncoding.getValue().equals("gzip")) {

				int r;
				InputStream is;

				is = response.getEntity().getContent();
				GZIPInputStream reader = new GZIPInputStream(is);

				BufferedInputStream gr = new BufferedInputStream(reader,
						8192);
				// The buffer starts at 8192 bytes and grows by 4096 each time it fills, copying
				// the bytes read so far; for example, a 10000-byte body fills 8192 bytes, grows to
				// 12288 and ends with pos at 10000.
				int chunk = 8192;
				byte[] by = new byte[chunk];
				int pos = 0;

				while ((r = gr.read(by, pos, by.length - pos)) != -1) {

					pos += r;
					if (pos >= by.length) {
						chunk = chunk + 4096;

						byte[] bt = new byte[chunk];

						ByteBuffer buf = ByteBuffer.wrap(bt);
						buf.put(by, 0, pos);
						by = bt;
					}
				}
				is.close();
				gr.close();
				if (by.length == 0) {

					jsonstr = "error=其他错误";
				} else {
					// Only the first pos bytes are decoded, as UTF-8, and then trimmed.
					jsonstr = new String(by, 0, pos, "UTF-8");
					jsonstr = jsonstr.trim();
				}

			} else {

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				entity.writeTo(baos);
				byte[] bt = baos.toByteArray();
				// Uncompressed bodies are decoded with the platform default charset.
				jsonstr = new String(bt);
				jsonstr = jsonstr.trim();
				baos.close();
			}

			return jsonstr;
		} catch (org.apache.http.conn.ConnectTimeoutException e) {
			throw new Exception();
		} catch (SocketTimeoutException e) {
			throw new Exception();
		} catch (UnsupportedEncodingException e) {
			throw new Exception();
		} catch (ClientProtocolException e) {
			throw new Exception();
		} catch (IOException e) {
			throw new Exception();
		}
	}

	/**
	 * 功能: 将参数转化为JSONObject
	 * 
	 * @param map
	 *            参数
	 * @return JSONObject
	 */
	public static JSONObject createJSONObject(Map<String, Object> map) {
		JSONObject jsonObject = new JSONObject();
		// Copies each entry as is; an entry whose put throws JSONException is printed and left
		// out. A null map throws.
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			try {
				jsonObject.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The finished object is printed to standard output before it is returned.
		System.out.println("jsonObject====" + jsonObject);
		return jsonObject;
	}

}
