/*
 * Sends synchronous requests to the app's server through APIHelper and turns the replies into
 * objects. Every request carries the shared static header map, which is filled when the class
 * loads with client and device values and gets the current GlobalConstants.userid at the start of
 * each call. aosrequest is the generic path: it returns the raw JSON tagged with an action chosen
 * by the caller. The upload methods build fixed form fields for an audio or image item, pick an
 * endpoint by an integer request code, and parse the reply into a result bean with fastjson.
 */
package com.torlavia.client.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.bean.UpLoadImageResult;
import com.torlavia.client.bean.UploadaudioResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class ApiManager {

	/**
	 * One map shared by every call and every thread. Each method writes "userid" into it before
	 * sending, so the value sent is whatever GlobalConstants.userid held at that moment.
	 */
	public static Map<String, String> header = new HashMap<String, String>();
	static {
		header.put("sversion", GlobalConstants.Sversion);
		header.put("cversion", GlobalConstants.ClientVersionCode + "");
		header.put("imei", GlobalConstants.PhoneImei);
		header.put("platform", "1");
		header.put("User-Agent", "msb-apk");
		header.put("opertaion", GlobalConstants.SystemVersion);
		header.put("deviceid", GlobalConstants.PhoneModel);
		// Taken once at class load, so every later request sends this same time rather than its
		// own.
		header.put("Timestamp", System.currentTimeMillis() + "");
		header.put("network", GlobalConstants.NETWORK + "");
		header.put("channel", GlobalConstants.umengChannel);
	}

	/**
	 * Copies map into string parameters, sends them as POST or GET, parses the reply as a JSON
	 * object and adds "_action" so a shared handler can tell which request it answers. Values in
	 * map must be non-null, because each is turned into a string with toString.
	 */
	public static JSONObject aosrequest(String url, Map<String, Object> map, String type, String action) throws Exception {

		header.put("userid", GlobalConstants.userid);
		String json = null;
		Map<String, String> rq = new HashMap<String, String>();
		// A null map sends the request with no parameters.
		if (map != null) {
			Set<Entry<String, Object>> set = map.entrySet();
			for (Entry<String, Object> e : set) {
				rq.put(e.getKey(), e.getValue().toString());
			}
		}
		// A null or empty type falls back to POST. A type other than post or get (in any letter
		// case) sends nothing and leaves json null.
		if (TextUtils.isEmpty(type)) {
			type = "post";
		}
		if ("post".equalsIgnoreCase(type)) {
			json = APIHelper.PostSynURL(url, rq, header);
		} else if ("get".equalsIgnoreCase(type)) {
			json = APIHelper.getSynURL(url, rq, header);
		}
		JSONObject res = new JSONObject(json);
		res.put("_action", action);
		return res;
	}

	/**
	 * Request code 1 posts to answers/answer, 2 to answers/reask and 3 to replies_v2_0/reply. Any
	 * other code sends nothing and leaves json as an empty string. Returns null when the reply
	 * can't be parsed into UploadaudioResult.
	 */
	public static UploadaudioResult uploadaudioQuest(String audioPath, String duration, String answerid, String questionid, int request) throws Exception {

		header.put("userid", GlobalConstants.userid);

		Map<String, String> rq = new HashMap<String, String>();
		// The audio field joins path and duration with a bar, so "a/1.amr" and "12" give
		// "a/1.amr|12". Duration is also sent as its own field.
		rq.put("audio", audioPath + "|" + duration);
		rq.put("duration", duration);
		rq.put("answerid", answerid);
		rq.put("questionid", questionid);
		rq.put("userid", GlobalConstants.userid);
		String json = "";
		if (request == 1) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "answers/answer", rq, header);
		} else if (request == 2) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "answers/reask", rq, header);
		} else if (request == 3) {
			// The reply endpoint takes its own field set: questionid is sent as topicid, and
			// answerid is left out.
			Map<String, String> maprq = new HashMap<String, String>();
			maprq.put("audio", audioPath + "|" + duration);
			maprq.put("duration", duration);
			maprq.put("topicid", questionid);
			maprq.put("userid", GlobalConstants.userid);
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "replies_v2_0/reply", maprq, header);
		}
		System.out.println("XXXX" + json);
		UploadaudioResult bean = null;
		// Parse errors are printed and swallowed, so callers must check for a null result rather
		// than catch an exception.
		try {
			bean = JSON.parseObject(json, UploadaudioResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Same flow as uploadaudioQuest, but entrustid replaces questionid. Code 1 posts to
	 * entrust_v2_0/answer and code 2 to entrust_v2_0/asking.
	 */
	public static UploadaudioResult uploadaudioEntrust(String audioPath, String duration, String answerid, String entrustid, int request) throws Exception {

		header.put("userid", GlobalConstants.userid);

		Map<String, String> rq = new HashMap<String, String>();
		rq.put("audio", audioPath + "|" + duration);
		rq.put("duration", duration);
		rq.put("answerid", answerid);
		rq.put("entrustid", entrustid);
		rq.put("userid", GlobalConstants.userid);
		String json = "";
		if (request == 1) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "entrust_v2_0/answer", rq, header);
		} else if (request == 2) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "entrust_v2_0/asking", rq, header);
		}
		System.out.println("XXXX" + json);
		UploadaudioResult bean = null;
		try {
			bean = JSON.parseObject(json, UploadaudioResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Adviser variant that adds reuserid to the fields. Code 1 posts to advisers_v2_0/answer and
	 * code 2 to advisers_v2_0/ask.
	 */
	public static UploadaudioResult uploadaudioAdviser(String audioPath, String duration, String answerid, String questionid, int request, String reUserId) throws Exception {

		header.put("userid", GlobalConstants.userid);

		Map<String, String> rq = new HashMap<String, String>();
		rq.put("audio", audioPath + "|" + duration);
		rq.put("duration", duration);
		rq.put("answerid", answerid);
		rq.put("questionid", questionid);
		rq.put("userid", GlobalConstants.userid);
		rq.put("reuserid", reUserId);
		String json = "";
		if (request == 1) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "advisers_v2_0/answer", rq, header);
		} else if (request == 2) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "advisers_v2_0/ask", rq, header);
		}
		System.out.println("XXXX" + json);
		UploadaudioResult bean = null;
		try {
			bean = JSON.parseObject(json, UploadaudioResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Image counterpart of uploadaudioQuest, which sends the image path as is. It uses codes 3 and
	 * 4 instead of 1 and 2: 3 maps to answers/answer and 4 to answers/reask.
	 */
	public static UpLoadImageResult uploadImageQuest(String imgPath, String answerid, String questionid, int request) throws Exception {

		header.put("userid", GlobalConstants.userid);
		Map<String, String> rq = new HashMap<String, String>();
		rq.put("image", imgPath);
		rq.put("answerid", answerid);
		rq.put("questionid", questionid);
		rq.put("userid", GlobalConstants.userid);
		String json = "";
		if (request == 3) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "answers/answer", rq, header);
		} else if (request == 4) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "answers/reask", rq, header);
		}
		System.out.println("XXXX" + json);
		UpLoadImageResult bean = null;
		try {
			bean = JSON.parseObject(json, UpLoadImageResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Codes 3 and 4 pick advisers_v2_0/answer and advisers_v2_0/ask, with reuserid added to the
	 * fields.
	 */
	public static UpLoadImageResult uploadImageAdviser(String imgPath, String answerid, String questionid, int request, String reUserId) throws Exception {

		header.put("userid", GlobalConstants.userid);
		Map<String, String> rq = new HashMap<String, String>();
		rq.put("image", imgPath);
		rq.put("answerid", answerid);
		rq.put("questionid", questionid);
		rq.put("userid", GlobalConstants.userid);
		rq.put("reuserid", reUserId);
		String json = "";
		if (request == 3) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "advisers_v2_0/answer", rq, header);
		} else if (request == 4) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "advisers_v2_0/ask", rq, header);
		}
		System.out.println("XXXX" + json);
		UpLoadImageResult bean = null;
		try {
			bean = JSON.parseObject(json, UpLoadImageResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Codes 3 and 4 pick entrust_v2_0/answer and entrust_v2_0/asking, keyed by entrustid.
	 */
	public static UpLoadImageResult uploadImageEntrust(String imgPath, String answerid, String entrustid, int request) throws Exception {

		header.put("userid", GlobalConstants.userid);
		Map<String, String> rq = new HashMap<String, String>();
		rq.put("image", imgPath);
		rq.put("answerid", answerid);
		rq.put("entrustid", entrustid);
		rq.put("userid", GlobalConstants.userid);
		String json = "";
		if (request == 3) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "entrust_v2_0/answer", rq, header);
		} else if (request == 4) {
			json = APIHelper.PostSynURL(GlobalConstants.SERVER_LAWBABY_API + "entrust_v2_0/asking", rq, header);
		}
		System.out.println("XXXX" + json);
		UpLoadImageResult bean = null;
		try {
			bean = JSON.parseObject(json, UpLoadImageResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
