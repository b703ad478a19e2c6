/*
 * Builds one HTTP request from chained setters, runs it through AQuery with this object as the
 * transformer, and turns the response bytes into an instance of the constructor's class with one
 * shared Gson. The setters only store fields. execute reads them through the overridable
 * getRequestUrl, getRequestParams and getHttpCacheUrl, and sets up the single AjaxCallback the
 * object keeps for every run. AQuery then calls transform on its worker thread, and transform goes
 * through getResultJson, so subclasses change the URL, parameters, cache key or JSON root by
 * overriding those hooks.
 */
package com.drabero.framework.protocol;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.androidquery.util.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request run through AQuery: the answer is parsed with Gson into the class given to the
 * constructor and handed to the callback the caller attaches. Same flow as BaseXmlProtocol.
 */
public abstract class BaseProtocol<T> implements Transformer, Constants
{
	/**
	 * One Gson serves every instance and every worker thread; Gson keeps no per-call state, so it
	 * can be shared.
	 */
	private static final Gson gson = new Gson();

	private final Class<T> _clazz;
	private int _method = METHOD_DETECT;
	private String _url;
	/**
	 * Created by execute when no callback was set, then reused by every later run and by
	 * cancelRequest.
	 */
	private AjaxCallback<T> _httpCallback;
	/**
	 * Both maps stay null until a call brings at least one pair; later calls add to them and
	 * overwrite equal keys.
	 */
	private Map<String, String> _headers;
	private Map<String, Object> _params;

	/**
	 * @param flags optional; the first one is the HTTP method (AQuery.METHOD_*), automatic when absent
	 */
	public BaseProtocol(Class<T> clazz, int... flags)
	{
		_clazz = clazz;
		// With no flags, _method keeps METHOD_DETECT; flags after the first are ignored.
		if (flags.length > 0)
			_method = flags[0];
	}

	public BaseProtocol<T> method(int method)
	{
		_method = method;
		return this;
	}

	public BaseProtocol<T> url(String url)
	{
		_url = url;
		return this;
	}

	/**
	 * Pairs [key,value,...]; an odd last value is dropped.
	 */
	public BaseProtocol<T> headers(String... headers)
	{
		if (headers.length >= 2 && _headers == null)
			_headers = new HashMap<String, String>();
		// headers("a","1","b") stores only a=1; with fewer than two entries no map is created.
		for (int i = 0; i < headers.length - 1; i += 2)
			_headers.put(headers[i], headers[i + 1]);
		return this;
	}

	/**
	 * Pairs [key,value,...]; an odd last value is dropped.
	 */
	public BaseProtocol<T> params(Object... params)
	{
		if (params.length >= 2 && _params == null)
			_params = new HashMap<String, Object>();
		for (int i = 0; i < params.length - 1; i += 2)
			_params.put(params[i].toString(), params[i + 1]);
		return this;
	}

	public BaseProtocol<T> callback(AjaxCallback<T> callback)
	{
		_httpCallback = callback;
		return this;
	}

	/**
	 * Runs the request. A given expire turns on AQuery's file cache (below zero: never read it).
	 * 
	 * @return false while an earlier run of this request is still going
	 */
	public boolean execute(AQuery aq, long... expire)
	{
		if (_httpCallback == null)
			_httpCallback = new AjaxCallback<T>();
		AjaxCallback<T> cb = _httpCallback;
		// A non-null status with complete false marks an earlier run of this callback that hasn't
		// finished, and starting it again is refused.
		if (cb.getStatus() != null && !cb.getComplete())
			return false;
		// These cache settings stay on the kept callback, so later runs without expire still use
		// them.
		if (expire.length > 0)
			cb.fileCache(true).expire(expire[0]);

		String url = getRequestUrl();
		Map<String, Object> params = getRequestParams();
		Map<String, String> headers = _headers;
		if (headers != null)
		{
			for (Map.Entry<String, String> entry : headers.entrySet())
			{
				// Headers with a null or empty name are skipped, and a null value is sent as an
				// empty string.
				if (entry.getKey() != null && entry.getKey().length() != 0)
					cb.header(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		// The key is taken before the parameters can move into the URL, so a POST to a/b with
		// {k=v} still caches under a/b?k=v and requests with different bodies don't share an
		// entry.
		String cacheUrl = getHttpCacheUrl(url, params);
		// GET, DELETE and automatic without parameters carry the parameters in the URL
		if (_method == METHOD_GET || _method == METHOD_DELETE || (_method == METHOD_DETECT && params == null))
		{
			// For METHOD_DETECT this branch runs only when params is null, so the URL stays as is;
			// only GET and DELETE really move parameters into the query, and clearing params keeps
			// them out of the body.
			url = getHttpGetUrl(url, params);
			params = null;
		}
		// networkUrl is the address fetched and url is the key AQuery's cache uses; type and
		// transformer send the response bytes to transform with _clazz.
		cb.method(_method).networkUrl(url).url(cacheUrl).params(params).type(_clazz).transformer(this);
		aq.ajax(cb);
		return true;
	}

	/**
	 * Cancels the request while it runs.
	 */
	public void cancelRequest()
	{
		// Does nothing before the first execute or after the request has completed.
		if (_httpCallback != null && !_httpCallback.getComplete())
			_httpCallback.abort();
	}

	protected String getRootUrl()
	{
		// With no root, getRequestUrl returns the url() path unchanged; subclasses override this
		// to supply the server base.
		return null;
	}

	/**
	 * getRootUrl() joined with the url() path by one "/".
	 */
	protected String getRequestUrl()
	{
		String root = getRootUrl();
		// An empty path returns the root alone, which may be null.
		if (_url == null || _url.length() == 0)
			return root;
		if (root == null || root.length() == 0)
			return _url;
		// Exactly one slash joins the parts: r/ with /p, r/ with p, r with /p and r with p all
		// give r/p.
		if (root.endsWith("/") && _url.startsWith("/"))
			return root + _url.substring(1);
		if (root.endsWith("/") || _url.startsWith("/"))
			return root + _url;
		return root + "/" + _url;
	}

	protected Map<String, Object> getRequestParams()
	{
		return _params;
	}

	/**
	 * The url with the parameters appended as its query.
	 */
	protected String getHttpGetUrl(String url, Map<String, Object> params)
	{
		if (params == null || params.isEmpty())
			return url;
		StringBuilder builder = new StringBuilder(url);
		// Uses '&' when the URL already has a query: a?x=1 with {k=" v w"} gives a?x=1&k=v+w.
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, Object> entry : params.entrySet())
		{
			if (entry.getKey() == null || entry.getKey().length() == 0)
				continue;
			// Keys are trimmed but not encoded; a null value leaves "k=" with nothing after it.
			builder.append(sep).append(entry.getKey().trim()).append('=');
			sep = '&';
			// UTF-8 is a charset every Java platform must support, so the empty catch is never
			// reached.
			try
			{
				if (entry.getValue() != null)
					builder.append(URLEncoder.encode(entry.getValue().toString().trim(), "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
			}
		}
		return builder.toString();
	}

	/**
	 * The key of AQuery's file cache: by default the url with all the parameters.
	 */
	protected String getHttpCacheUrl(String url, Map<String, Object> params)
	{
		// A subclass can override this to leave chosen parameters out of the key while still
		// sending them.
		return getHttpGetUrl(url, params);
	}

	/**
	 * The JSON of the answer; subclasses unwrap their envelope here.
	 */
	protected JsonElement getResultJson(byte[] contents, String charset)
	{
		try
		{
			// A bad charset name becomes IllegalArgumentException; text that isn't JSON makes
			// Gson's parser throw.
			return JsonParser.parseString(new String(contents, charset));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Called by AQuery on its worker thread: JSON to the result class. A failure here reaches the
	 * callback as AQuery's "transform error" status with a null result.
	 */
	@Override
	public <X> X transform(String url, Class<X> type, String encoding, byte[] data, AjaxStatus status)
	{
		// No data gives a null result without parsing.
		if (data == null)
			return null;
		// A response with no charset is read as UTF-8; type is the _clazz that execute set on the
		// callback.
		return gson.fromJson(getResultJson(data, encoding == null ? "UTF-8" : encoding), type);
	}
}
