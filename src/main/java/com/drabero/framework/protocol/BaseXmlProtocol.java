/*
 * Builds an HTTP request and sends it through AQuery, optionally with an XML body written tag by
 * tag. Chainable setters store the URL, method, headers, params, entity and proxy, and clear the
 * _httpPrepared flag. startTag, endTag and text open an XmlSerializer over a StringWriter on first
 * use. prepareExecute turns that state once into the final network URL, cache key, headers and
 * params, closing the XML document first so it becomes a POST entity. execute and doExecute hand
 * everything to one AjaxCallback, whose state drives the finished, canceled and cache queries;
 * subclasses may override the URL, header, param and cache-key hooks.
 */
package com.drabero.framework.protocol;

import android.util.Xml;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.androidquery.util.AQUtility;
import com.androidquery.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

/**
 * Implements Transformer so doExecute can register this instance as the transformer for the
 * callback.
 */
public abstract class BaseXmlProtocol implements Transformer, Constants
{
	/**
	 * The writer and serializer are non-null only between the first tag or text call and endPack;
	 * null means no XML body is being built.
	 */
	private StringWriter stringWriter = null;
	private XmlSerializer serializer = null;
	// XML命名空间
	private String namespace = null;
	/**
	 * Holds the last finished XML text, which postString also logs in debug mode.
	 */
	private String packString = null;

	// 结果对象
	private Object resultObject = null;
	private Object _tag = null;

	private XmlParser xmlParser = null;

	public BaseXmlProtocol setTag(final Object tag)
	{
		_tag = tag;
		return this;
	}

	public Object getTag()
	{
		return _tag;
	}

	/**
	 * Stored here but applied only in doExecute, and only when the IP is non-null and the port is
	 * positive.
	 */
	public BaseXmlProtocol setProxy(String ip, int port)
	{
		_proxy_ip = ip;
		_proxy_port = port;

		return this;
	}

	public void setResultObject(final Object _resultObject)
	{
		resultObject = _resultObject;
	}

	public Object getResultObject()
	{
		return resultObject;
	}

	public void setXmlParser(final XmlParser xmlParser)
	{
		this.xmlParser = xmlParser;
	}

	public XmlParser getXmlParser()
	{
		return xmlParser;
	}

	// 以下是AQuery以及相关HTTP参数

	private int _method = 4;// 缺省为自动检测方式
	private String _url;
	private AjaxCallback<Object> _httpCallback;
	private Map<String, String> _headers;// 设定的自定义post header
	private Map<String, Object> _params;// 设定的自定义post param
	private HttpEntity _httpEntity;// 设定的自定义post entity
	private String _proxy_ip;// 代理服务器IP
	private int _proxy_port;// 代理服务器端口

	private boolean _httpPrepared = false;// request数据是否已经准备好了
	private String _httpNetworkUrl;// 真正的网络请求时的url
	private String _httpCacheUrl;// 真正的文件缓存时用的URL
	private Map<String, String> _httpHeaders;// 真正的网络请求时的header
	private Map<String, Object> _httpParams;// 真正的网络请求时的参数

	/**
	 * The codes used in this class are 0 GET, 1 POST, 2 DELETE and 4 auto-detect; changing the
	 * method forces prepareExecute to recompute.
	 */
	public BaseXmlProtocol method(int method)
	{
		this._method = method;
		_httpPrepared = false;
		return this;
	}

	public BaseXmlProtocol url(String url)
	{
		_url = url;
		_httpPrepared = false;
		return this;
	}

	/**
	 * 设置自定义header
	 */
	public BaseXmlProtocol headers(String... headers)
	{
		// With fewer than two arguments nothing changes; with an odd count the loop stops before
		// the last one, so (a,1,b) stores only a=1.
		if (headers.length >= 2)
		{
			if (_headers == null)
			{
				_headers = new HashMap<String, String>();
			}
			for (int i = 0; i < headers.length - 1; i += 2)
			{
				_headers.put(headers[i], headers[i + 1]);
			}
			_httpPrepared = false;
		}
		return this;
	}

	/**
	 * 连续设置成对参数[key,value]或者[key,value,key,value,...]。如果是奇数个则忽略最后一个参数。
	 */
	public BaseXmlProtocol params(Object... params)
	{
		if (params.length >= 2)
		{
			if (_params == null)
			{
				_params = new HashMap<String, Object>();
			}
			for (int i = 0; i < params.length - 1; i += 2)
			{
				// Keys go through toString, so a null key throws NullPointerException; a repeated
				// key keeps the later value.
				_params.put(params[i].toString(), params[i + 1]);
			}
			_httpPrepared = false;
		}
		return this;
	}

	/**
	 * 设置自定义开始标签，无需包含<>符号
	 */
	public BaseXmlProtocol startTag(final String _name)
	{
		// The first tag or text call starts a new document, and later calls append to it until
		// prepareExecute closes it.
		if (null == serializer)
			beginPack();

		if (null != serializer)
		{
			try
			{
				serializer.startTag(namespace, _name);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}

	/**
	 * 设置自定义结束标签，无需包含<>符号
	 */
	public BaseXmlProtocol endTag(final String _name)
	{
		if (null == serializer)
			beginPack();

		if (null != serializer)
		{
			try
			{
				serializer.endTag(namespace, _name);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}

	/**
	 * 设置自定义参数
	 */
	public BaseXmlProtocol text(final String _text)
	{
		if (null == serializer)
			beginPack();

		if (null != serializer)
		{
			try
			{
				serializer.text(_text);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return this;
	}

	/**
	 * 设定callback
	 */
	public BaseXmlProtocol callback(AjaxCallback<Object> callback)
	{
		_httpCallback = callback;
		return this;
	}

	/**
	 * 设定callback方法。
	 */
	public BaseXmlProtocol callback(Object handler, String callback)
	{
		// Replaces any previous callback, so the status, result and abort queries then refer to
		// the new one.
		_httpCallback = new AjaxCallback<Object>().weakHandler(handler, callback);
		return this;
	}

	/**
	 * 获取callback对象，callback对象的类型为AjaxCallback<Object>
	 */
	public AjaxCallback<Object> getCallback()
	{
		return _httpCallback;
	}

	/**
	* 开始打包XML。
	*/
	private void beginPack()
	{
		// Resetting the flag makes the next prepareExecute pick up the XML body.
		_httpPrepared = false;
		stringWriter = new StringWriter();
		serializer = Xml.newSerializer();

		try
		{
			serializer.setOutput(stringWriter);
			// Writes an XML declaration with UTF-8 encoding and standalone set to true.
			serializer.startDocument("UTF-8", true);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// 打包结束

	private void endPack()
	{
		if (null != serializer)
		{
			try
			{
				// endDocument closes any tags still open before the text is taken; postString then
				// sets the body and switches the method to POST.
				serializer.endDocument();
				// 完成Xml
				packString = stringWriter.toString();
				postString(packString, "UTF-8", "application/xml");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Cleared even on failure, so the next tag call starts a fresh document instead of
				// appending to a closed one.
				serializer = null;
				stringWriter = null;
			}
		}
	}

	public BaseXmlProtocol postEntity(HttpEntity entity)
	{
		_httpEntity = entity;
		// A null entity clears the body but leaves the method as it was.
		if (entity != null)
		{
			_method = 1;// POST
		}
		return this;
	}

	public BaseXmlProtocol postString(String str, String charset, String... mimetype)
	{
		try
		{
			StringEntity se = new StringEntity(str, charset);
			// Only a non-empty first mimetype is applied; any further ones are ignored.
			if (mimetype.length > 0 && mimetype[0] != null && mimetype[0].length() > 0)
			{
				se.setContentType(mimetype[0]);
			}
			if (AQUtility.isDebug())
			{
				android.util.Log.d("XmlProtocol", packString);
			}

			return postEntity(se);
		}
		catch (java.nio.charset.UnsupportedCharsetException e)
		{
			// An unknown charset leaves the entity and the method unchanged.
			return this;
		}
	}

	// 以下可供子类调用的公共方法和变量

	/**
	 * 检查request数据。如果数据已准备好，直接返回；否则重新分析。Sub-Class不应该覆盖该方法。
	 */
	protected void prepareExecute()
	{
		if (!_httpPrepared)
		{
			// Set before computing, so repeated calls from getNetworkUrl, getCacheUrl or doExecute
			// reuse the results until a setter clears the flag.
			_httpPrepared = true;

			// request header
			_httpHeaders = getRequestHeaders();

			// request参数，如果是POST, 则根据参数设置来确定是否自动生成post entity。
			// 如果设置了自定义的post entity则不生成。如果不是POST，则完全不生成post
			// entity
			String url = getRequestUrl();
			
			// 打包结束
			endPack();
			// endPack runs just before this branch, so an XML body has already set _method to 1
			// and takes the entity branch.
			Map<String, Object> params = getRequestParams();
			// 0: GET, 2: DELETE, 4: 自动检测
			if (_method == 0 || _method == 2 || (_method == 4 && params == null))
			{
				_httpParams = null;// 当GET请求或者post参数为空时，不需要传http参数
				_httpNetworkUrl = getHttpGetUrl(url, params);// 参数拼接到url中
				// The default getHttpCacheUrl returns _httpNetworkUrl, so it must run after that
				// field is assigned.
				_httpCacheUrl = getHttpCacheUrl(url, params);// cache url同样使用url
			}
			else
			{
				// Reached for method 1, for any code other than 0, 2 and 4, or for auto-detect
				// with params present.
				if (_httpEntity == null)// 使用传统的post参数方式提交
				{
					_httpParams = params;// 后续设置到params中提交
					_httpNetworkUrl = url;// 真正的网络请求直接使用url，不再添加参数
					// With the default key method this is the bare URL, so form params are not
					// part of the cache key.
					_httpCacheUrl = getHttpCacheUrl(url, params);
				}
				else
				{
					// 使用用户自定义的entity方式提交(例如:使用了XML作为post内容)
					// 1. 把entity设置到params中提交===AQuery需要params中存在一个自定义的名为%entity的参数
					// 2. Content-Type改为使用该entity自身的content type
					_httpParams = new HashMap<String, Object>();
					_httpParams.put("%entity", _httpEntity);
					Header entityContentType = _httpEntity.getContentType();
					if (entityContentType != null)
					{
						if (_httpHeaders == null)
						{
							_httpHeaders = new HashMap<String, String>();
						}
						// The entity's own Content-Type overrides any custom header with the same
						// name.
						_httpHeaders.put(entityContentType.getName(), entityContentType.getValue());
					}
					// Custom params still go into the query string, since the body is taken by the
					// entity.
					_httpNetworkUrl = getHttpGetUrl(url, params);// params拼接到url中
					_httpCacheUrl = getHttpCacheUrl(url, params);// cache url同样使用url
				}
			}
		}
	}

	/**
	 * 接着prepareExecute的结论，执行并查询结果
	 */
	protected void doExecute(AQuery aq, AjaxCallback<Object> cb)
	{
		prepareExecute();

		// request header
		Map<String, String> headers = _httpHeaders;
		if (headers != null)
		{
			if (AQUtility.isDebug())
				android.util.Log.d("XmlProtocol", "[Request Header]:");
			for (Map.Entry<String, String> entry : headers.entrySet())
			{
				String key = entry.getKey();
				String value = entry.getValue();
				if (AQUtility.isDebug())
					android.util.Log.d("XmlProtocol", key + ": " + value);
				// Empty or null header names are skipped, and a null value is sent as an empty
				// string.
				if (key != null && key.length() != 0)
				{
					if (value == null)
						value = "";
					cb.header(key, value);
				}
			}
		}

		// The network URL and the cache URL are set separately, so the file cache key can differ
		// from the address fetched.
		cb.method(_method).networkUrl(_httpNetworkUrl).url(_httpCacheUrl).params(_httpParams).type(Object.class).transformer(this);

		if (_proxy_ip != null && _proxy_port > 0)
			cb.proxy(_proxy_ip, _proxy_port);

		aq.ajax(cb);
	}

	/**
	 * 获取真正的网络请求URL（HTTP URL），仅仅用于调试usage。
	 */
	public String getNetworkUrl()
	{
		prepareExecute();
		return _httpNetworkUrl;
	}

	/**
	 * 获取真正的cache URL(key)，仅仅用于调试usage。
	 */
	public String getCacheUrl()
	{
		prepareExecute();
		return _httpCacheUrl;
	}

	/**
	 * 根据当前的request参数获取文件缓存数据。
	 * 注意协议必须已请求后才具有参数，否则需要手动同步请求参数。
	 */
	public byte[] getCacheResult(long expire, String... spfunc)
	{
		// Returns null for a negative expire, a missing or stale file, or a file that cannot be
		// opened.
		byte[] ret = null;

		if (expire >= 0)
		{
			// Two AQuery cache directories are tried in turn, and the first existing file is used.
			File apkCacheFile = AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(AQUtility.getContext(), 1), getCacheUrl());
			if (apkCacheFile == null)
				apkCacheFile = AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(AQUtility.getContext(), 0), getCacheUrl());

			// An expire of 0 accepts any age; otherwise the age in ms must not exceed it, so a
			// file 5000 ms old passes with expire 10000.
			if (apkCacheFile != null && (expire == 0 || System.currentTimeMillis() - apkCacheFile.lastModified() <= expire))
			{
				try
				{
					if (spfunc.length > 0)
					{
						String param = spfunc[0];
					}
					ret = AQUtility.toBytes(new FileInputStream(apkCacheFile));
				}
				catch (FileNotFoundException e)
				{
				}
			}
		}

		return ret;
	}

	/**
	 * 判断当前的request参数是否已经存在文件缓存数据。注意协议必须已请求后才具有参数，否则需要手动同步请求参数。
	 */
	public boolean isCacheExist()
	{
		// An expire of 0 accepts a file of any age, so this is true exactly when a cache file
		// exists.
		return !isCacheExpired(0);
	}

	/**
	 * 判断当前的request参数的缓存是否已经过期。注意协议必须已请求后才具有参数，否则需要手动同步请求参数。
	 */
	public boolean isCacheExpired(long expire)
	{
		boolean isExpire = true;

		if (expire >= 0)
		{
			File apkCacheFile = AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(AQUtility.getContext(), 1), getCacheUrl());
			if (apkCacheFile == null)
				apkCacheFile = AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(AQUtility.getContext(), 0), getCacheUrl());

			if (apkCacheFile != null && (expire == 0 || System.currentTimeMillis() - apkCacheFile.lastModified() <= expire))
				isExpire = false;
		}

		return isExpire;
	}

	/**
	 * 取消正在执行的请求。
	 */
	public void cancelRequest()
	{
		// With no callback, getFinished returns true, so abort is never called on null.
		if (!getFinished())
			_httpCallback.abort();
	}

	/**
	 * 获取请求结果。
	 */
	public Object getResult()
	{
		return _httpCallback == null ? null : _httpCallback.getResult();
	}

	/**
	 * 获取请求结果状态。
	 */
	public AjaxStatus getStatus()
	{
		return _httpCallback == null ? null : _httpCallback.getStatus();
	}

	/**
	 * 返回请求是否完成了(成功或者失败，已经被取消除外)
	 */
	public boolean getFinished()
	{
		// A missing callback counts as finished, so cancelRequest does nothing.
		return _httpCallback == null ? true : _httpCallback.getComplete();
	}

	/**
	 * 返回请求是否已经被取消
	 */
	public boolean getCanceled()
	{
		return _httpCallback == null ? false : _httpCallback.getAbort();
	}

	/**
	 * 执行协议请求。注意：返回成功不代表请求成功。请在回调方法里对返回值进行正确性判断。
	 * 
	 * @param expire
	 *            可选的文件缓存过期时间，给出时启用文件缓存
	 * @return true表示成功执行。失败的原因可能是正在执行另一个相同的请求了，而不是"文件不存在"
	 */
	public boolean execute(AQuery aq, long... expire)
	{
		if (_httpCallback == null)
			_httpCallback = new AjaxCallback<Object>();

		// Runs only if the callback never started (no status) or has completed; while an earlier
		// request is in flight it returns false.
		if (_httpCallback.getStatus() == null || _httpCallback.getComplete())
		{
			if (expire.length > 0)
				_httpCallback.fileCache(true).expire(expire[0]);
			doExecute(aq, _httpCallback);
			return true;
		}
		else
		{
			// 重复调用Excute会无法继续执行，直到上一次执行完成为止
			return false;
		}
	}

	// 以下是子类可覆盖的方法和彼此关联的流程

	// 1. 获取params----------------------------------------

	protected String getRootUrl()
	{
		// The default has no root, so getRequestUrl uses the url() value alone.
		return null;
	}

	/**
	 * 设定request的URL。缺省实现使用getRootUrl()和 url()设定的URL串作为URL，子类可以覆盖。
	 */
	protected String getRequestUrl()
	{
		String root = getRootUrl();
		String url = root;

		if (_url != null && _url.length() != 0)
		{
			// Joins with exactly one slash: a/ + /b, a + b and a/ + b all give a/b; an empty url()
			// value returns the root, which may be null.
			if (root == null || root.length() == 0)
				url = _url;
			else if (root.endsWith("/") || _url.startsWith("/"))
			{
				// Only one "/"
				if (root.endsWith("/") && _url.startsWith("/"))
					url = root + _url.substring(1);// Remove front '/'
				else
					url = root + _url;
			}
			else
				url = root + "/" + _url;
		}

		return url;
	}

	/**
	 * 设定request的Header。缺省实现使用user设定的方法，子类可以覆盖。
	 */
	protected Map<String, String> getRequestHeaders()
	{
		return _headers;
	}

	/**
	 * 设定request的参数。缺省实现使用user设定的方法，子类可以覆盖。
	 */
	protected Map<String, Object> getRequestParams()
	{
		return _params;
	}

	/**
	 * 根据当前的url和参数生成真正的GET网络地址。
	 */
	protected String getHttpGetUrl(final String _url, final Map<String, Object> params)
	{
		String urlString = _url;
		// Null or empty params return the URL unchanged.
		if (params != null && params.isEmpty() == false)
		{
			StringBuilder builder = new StringBuilder(_url);
			// Appends ? to a URL without a query, or & after an existing query unless it already
			// ends with &.
			int q = builder.indexOf("?");
			if (q < 0)
			{
				builder.append('?');
			}
			else
			{
				if (builder.charAt(builder.length() - 1) != '&')
				{
					builder.append('&');
				}
			}
			for (Map.Entry<String, Object> entry : params.entrySet())
			{
				String key = entry.getKey();
				Object value = entry.getValue();
				// Keys are trimmed but not encoded; values are trimmed and URL-encoded as UTF-8,
				// so {q=" a b "} adds q=a+b, and a null value yields q=.
				if (key == null || key.length() == 0)
				{
					continue;// ignore
				}
				builder.append(key.trim());
				builder.append('=');
				if (value != null)
				{
					try
					{
						builder.append(URLEncoder.encode(value.toString().trim(), "UTF-8"));
					}
					catch (UnsupportedEncodingException e)
					{
					}
				}
				builder.append('&');
			}
			// Drops the trailing separator; if every key was skipped, a lone ? may remain.
			if (builder.charAt(builder.length() - 1) == '&')
			{
				builder.deleteCharAt(builder.length() - 1);
			}
			urlString = builder.toString();
		}
		return urlString;
	}

	/**
	 * 根据当前的url和参数生成真正的cache文件的key。
	 */
	protected String getHttpCacheUrl(String url, Map<String, Object> params)
	{
		// The default ignores both arguments and returns the network URL already computed in
		// prepareExecute.
		return _httpNetworkUrl;
	}
}
