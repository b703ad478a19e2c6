/*
 * Builds the HTTP requests the client sends to one server. Each static factory creates a
 * LawbabyApi typed with the bean the reply maps to, sets a path relative to getRootUrl, selects
 * POST and adds form parameters. It then returns the BaseProtocol so the caller can attach a
 * callback and execute it. The constructor stamps every request with device, client and user
 * headers read from GlobalConstants at that moment. On a reply, transform logs the raw body, has
 * the base class parse it and passes the result to an optional, weakly held TransformCallback;
 * initApp chains initapp, InitAppCallback and execute into a single call.
 */
package com.torlavia.client.protocol;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.google.gson.GsonBuilder;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.bean.AccountResult;
import com.torlavia.client.bean.AdviserBuyResult;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.AnswerResult;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.BonusListResult;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.BuyListResult;
import com.torlavia.client.bean.EntrustPublishResult;
import com.torlavia.client.bean.EntrustsResult;
import com.torlavia.client.bean.HotTopicListResult;
import com.torlavia.client.bean.InitappResult;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.bean.MsgListResult;
import com.torlavia.client.bean.QuestionResult;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.bean.ReaskResult;
import com.torlavia.client.bean.ReplyResult;
import com.torlavia.client.bean.SpecialResult;
import com.torlavia.client.bean.StartAnswerResult;
import com.torlavia.client.bean.TopicBonusListResult;
import com.torlavia.client.bean.TopicResult;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.bean.UploadIconResult;
import com.torlavia.client.bean.UserHomeResult;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.bean.UserMyResult;
import com.torlavia.client.bean.UserPage2Result;
import com.torlavia.client.bean.UserPageResult;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.bean.WXPreOrderResult;
import com.torlavia.client.bean.WeeklyTopicListResult;
import com.torlavia.client.protocol.serveobj.UpLoadPhotoTeacherResult;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import unnamed.InitAppCallback;

/**
 * T is the result bean type. Every factory passes the matching Class object, for example new
 * LawbabyApi<UserResult>(UserResult.class), so the declared BaseProtocol<UserResult> and the class
 * handed to the super constructor always agree; mixing the two would pair a declared type with a
 * different parse target.
 */
public class LawbabyApi<T> extends BaseProtocol<T> {
	private static int pendingCount=0;
	private static GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Held through a WeakReference so that registering a callback does not keep its owner
	 * reachable for as long as this request object lives. Once the owner is collected, get()
	 * yields null and transform skips the notification. The field stays null until
	 * setTransformCallback is called.
	 */
	private WeakReference<TransformCallback> transformCallback;


	/**
	 * The flag varargs are forwarded to BaseProtocol unchanged; none of the factories in this
	 * class pass any, so every request here is built with an empty flag array.
	 */
	public LawbabyApi(Class<T> clz, int... flag) {
		super(clz,flag);
		// Every header value is read once, here, so a request object built before login still
		// carries the old userid and usertype; build a new request after GlobalConstants changes
		// instead of reusing an old one. Timestamp is the construction time, not the send time.
		// Numeric values become strings by concatenation with "", so a ClientVersionCode of 42 is
		// sent as "42". platform and User-Agent are fixed literals.
		headers("sversion", GlobalConstants.Sversion)
				.headers("cversion", "" + GlobalConstants.ClientVersionCode)
				.headers("imei", GlobalConstants.PhoneImei)
				.headers("platform", "1")
				.headers("User-Agent", "lawbaby-apk")
				.headers("opertaion", GlobalConstants.SystemVersion)
				.headers("deviceid", GlobalConstants.PhoneModel)
				.headers("Timestamp", "" + System.currentTimeMillis())
				.headers("network", "" + GlobalConstants.NETWORK)
				.headers("userid", GlobalConstants.userid)
				.headers("usertype", GlobalConstants.usertype + "")
				.headers("channel", GlobalConstants.umengChannel);
	}

	/**
	 * Returns the single server base that all requests of this class share; the factories below
	 * only set paths under it, so changing SERVER_LAWBABY_API moves every endpoint at once.
	 */
	@Override
	protected String getRootUrl() {
		// Prints to standard output on every call, not to the Android log.
		System.out.println("getRootUrl()="+GlobalConstants.SERVER_LAWBABY_API);
		return GlobalConstants.SERVER_LAWBABY_API;
	}


	/**
	 * Runs when the response bytes arrive. Parsing is always delegated to BaseProtocol.transform
	 * with the same arguments; this override only adds a debug log of the body and the optional
	 * callback notification, and returns whatever the base class produced.
	 */
	@Override
	public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
		try {
			// The bytes are decoded with the reply's own encoding only to build the debug message.
			// An unsupported encoding name just prints the exception message and falls through, so
			// parsing still happens below.
			AQUtility.debug("transform",new String(data,encoding));
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
		}
		// The weak reference is resolved once into a local, so the same callback instance, or
		// null, is used for the rest of the method even if the owner is collected meanwhile.
		TransformCallback tcb = transformCallback!=null?transformCallback.get():null;
		T t = null;
		// Both branches parse in the same way; the only difference is whether the parsed value is
		// also pushed to the callback. The callback runs on whatever thread calls transform, and
		// it runs before the value is returned to the caller of transform.
		if(tcb != null) {
			t =  super.transform(url, type, encoding, data, status);
			tcb.transformCallBack(t);
		}else{
			t =  super.transform(url, type, encoding, data, status);
		}
		return t;
	}

	/**
	 * Replaces any earlier callback, so only one listener is kept per request. Passing null stores
	 * a reference whose get() yields null, which transform treats the same as no callback.
	 */
	public void setTransformCallback(TransformCallback tcb){
		transformCallback = new WeakReference<TransformCallback>(tcb);
	}

	/**
	 * Bare app-initialisation request with no form parameters; the only client details the server
	 * gets are the constructor's headers.
	 */
	public static BaseProtocol<InitappResult> initapp() {
		BaseProtocol<InitappResult> iap = new LawbabyApi<InitappResult>(InitappResult.class).url("v3_1/initapp").method(AQuery.METHOD_POST);
		return iap;
	}

	/**
	 * Same path as initapp() but adds the app version and channel, both read through ctx, under
	 * the keys version and chanel. initApp below uses this overload.
	 */
	public static BaseProtocol<InitappResult> initapp(Context ctx) {
		BaseProtocol<InitappResult> iap = new LawbabyApi<InitappResult>(InitappResult.class).url("v3_1/initapp").method(AQuery.METHOD_POST);
		iap.params("version",GlobalConstants.getVersion(ctx)).params("chanel",GlobalConstants.getChannel(ctx));
		return iap;
	}

	/**
	 * 首页接口
	 *
	 * @param time
	 * @return
	 */
	public static BaseProtocol<InitappResult> inithome(String time) {
		// The caller's time string is sent unchanged as the only form parameter; the reply maps to
		// InitappResult, the same bean as initapp.
		BaseProtocol<InitappResult> iap=new LawbabyApi<InitappResult>(InitappResult.class).url("topics_v2_2/home").method(AQuery.METHOD_POST);
		iap.params("time", time);

		return iap;
	}

	/**
	 * The login name goes under the key mobile. The password is sent exactly as given in the POST
	 * body; this class applies no hashing or encoding to it.
	 */
	public static BaseProtocol<UserResult> userlogin(String username, String passwd) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users/userlogin").method(AQuery.METHOD_POST);
		uep.params("mobile", username).params("passwd", passwd);
		return uep;
	}

	/**
	 * userid is passed explicitly as a form field, in addition to the userid header that the
	 * constructor copied from GlobalConstants.
	 */
	public static BaseProtocol<BaseResult> userlogout(String userid) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users/userlogout").method(AQuery.METHOD_POST);
		uep.params("userid",userid);
		return uep;
	}

	/**
	 * Both arguments are passed through unchanged; phone goes under mobile.
	 */
	public static BaseProtocol<VerifycodeResult> usergetverifycode(String phone, String type) {
		BaseProtocol<VerifycodeResult> uep = new LawbabyApi<VerifycodeResult>(VerifycodeResult.class);
		uep.url("users/getverifycode").method(AQuery.METHOD_POST);
		uep.params("mobile", phone).params("type", type);

		return uep;
	}

	/**
	 * userregister and userregister2 post to the same path with the same fields and differ only in
	 * the fixed type value, "1" here and "2" in userregister2.
	 */
	public static BaseProtocol<UserResult> userregister(String username, String nick, String passwd, String code) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users/userregister").method(AQuery.METHOD_POST);
		uep.params("mobile", username).params("nick", nick).params("passwd", passwd).params("code", code).params("type", "1");

		return uep;
	}

	public static BaseProtocol<UserResult> userregister2(String username, String nick, String passwd, String code) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users/userregister").method(AQuery.METHOD_POST);
		uep.params("mobile", username).params("nick", nick).params("passwd", passwd).params("code", code).params("type", "2");

		return uep;
	}

	/**
	 * Posts to userregister_v1 with the fixed type "2" and, on top of the basic registration
	 * fields, adds license (from liceseno), office, tel and city.
	 */
	public static BaseProtocol<UserResult> userregister2V1(String username, String nick, String passwd, String code, String liceseno, String office, String tel, String city) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users/userregister_v1").method(AQuery.METHOD_POST);
		uep.params("mobile", username).params("nick", nick).params("passwd", passwd).params("code", code)
				.params("license", liceseno)
				.params("office", office)
				.params("tel", tel)
				.params("city", city)
				.params("type", "2");

		return uep;
	}

	/**
	 * Posts to users_v2_0/register and, unlike the three older register calls, sends no type
	 * parameter at all.
	 */
	public static BaseProtocol<UserResult> userregisterV2(String username, String nick, String passwd, String code) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users_v2_0/register").method(AQuery.METHOD_POST);
		uep.params("mobile", username).params("nick", nick).params("passwd", passwd).params("code", code);

		return uep;
	}


	/**
	 * The four userAuthType*V2 methods all post to users_v2_0/auth and differ in the fixed type
	 * value, "2" to "5", and in their field sets. Type 2 sends license and the education fields
	 * ed, school, major and degree. Types 3 to 5 send om and position instead, and only type 3
	 * sends showname.
	 */
	public static BaseProtocol<BaseResult> userAuthType2V2(String image, String realname, String licenseno, String mobile, String icon, String city, String company, String education, String school, String major, String degree, String good, String experience, String intro) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users_v2_0/auth").method(AQuery.METHOD_POST);
		// Several arguments are renamed on the wire: realname goes out as name, licenseno as
		// license, mobile as tel, company as office, education as ed, good as special and
		// experience as honour.
		uep.params("image", image)
				.params("name", realname)
				.params("license", licenseno)
				.params("tel", mobile)
				.params("icon", icon)
				.params("city", city)
				.params("office", company)
				.params("ed", education)
				.params("school", school)
				.params("major", major)
				.params("degree", degree)
				.params("special", good)
				.params("honour", experience)
				.params("intro", intro)
				.params("type", "2");
		;

		return uep;
	}

	public static BaseProtocol<BaseResult> userAuthType3V2(String image, String username, String realname, String mobile, String icon, String city, String office, String om, String position, String special, String gainContent, String selfDesc) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users_v2_0/auth").method(AQuery.METHOD_POST);
		// The username argument goes under name and realname under showname. gainContent and
		// selfDesc map to honour and intro, as in the other auth types.
		uep.params("image", image)
				.params("name", username)
				.params("showname", realname)
				.params("tel", mobile)
				.params("icon", icon)
				.params("city", city)
				.params("office", office)
				.params("om", om)
				.params("position", position)
				.params("special", special)
				.params("honour", gainContent)
				.params("intro", selfDesc)
				.params("type", "3");
		;

		return uep;
	}

	/**
	 * Sends the same field set as userAuthType5V2; the two requests differ only in the type value,
	 * "4" here.
	 */
	public static BaseProtocol<BaseResult> userAuthType4V2(String image, String username, String mobile, String icon, String city, String office, String om, String position, String special, String gainContent, String selfDesc) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users_v2_0/auth").method(AQuery.METHOD_POST);
		uep.params("image", image)
				.params("name", username)
				.params("tel", mobile)
				.params("icon", icon)
				.params("city", city)
				.params("office", office)
				.params("om", om)
				.params("position", position)
				.params("special", special)
				.params("honour", gainContent)
				.params("intro", selfDesc)
				.params("type", "4");
		;

		return uep;
	}

	/**
	 * Field-for-field the same as userAuthType4V2 apart from the fixed type "5".
	 */
	public static BaseProtocol<BaseResult> userAuthType5V2(String image, String username, String mobile, String icon, String city, String office, String om, String position, String special, String gainContent, String selfDesc) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users_v2_0/auth").method(AQuery.METHOD_POST);
		uep.params("image", image)
				.params("name", username)
				.params("tel", mobile)
				.params("icon", icon)
				.params("city", city)
				.params("office", office)
				.params("om", om)
				.params("position", position)
				.params("special", special)
				.params("honour", gainContent)
				.params("intro", selfDesc)
				.params("type", "5");
		;

		return uep;
	}


	/**
	 * The username argument is sent as target. price is a string passed through as given; this
	 * method does no numeric check on it.
	 */
	public static BaseProtocol<EntrustPublishResult> entrustPublish(String username, String title, String price, String content) {
		BaseProtocol<EntrustPublishResult> uep = new LawbabyApi<EntrustPublishResult>(EntrustPublishResult.class);
		uep.url("entrust_v2_0/post").method(AQuery.METHOD_POST);
		uep.params("target", username).params("title", title).params("price", price).params("content", content);
		return uep;
	}


	/**
	 * Sends the new password together with the verification code under mobile, passwd and code;
	 * the reply maps to UserResult, like login and registration.
	 */
	public static BaseProtocol<UserResult> findpwd(String username, String passwd, String code) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users/userfindpasswd").method(AQuery.METHOD_POST);
		uep.params("mobile", username).params("passwd", passwd).params("code", code);
		return uep;
	}

	/**
	 * A single type field selects what the server returns; the reply maps to UploadSelectResult
	 * from the serveobj package.
	 */
	public static BaseProtocol<UploadSelectResult> uploadselect(String type) {
		return new LawbabyApi<UploadSelectResult>(UploadSelectResult.class).url("app/uploadselect").method(AQuery.METHOD_POST).params("type", type);
	}

	public static BaseProtocol<BaseResult> userfindpasswd(String mobile, String code) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users/userregister2").method(AQuery.METHOD_POST);
		uep.params("mobile", mobile, "code", code);
		return uep;
	}

	public static BaseProtocol<UpLoadPhotoTeacherResult> uploadImageTest(String image) {
		return new LawbabyApi<UpLoadPhotoTeacherResult>(UpLoadPhotoTeacherResult.class).url("manage_v2_0/none").method(AQuery.METHOD_POST).params("image", image);
	}


	/**
	 * The image goes under the key icon. userid is read from GlobalConstants at call time rather
	 * than taken as an argument, so it matches the userid header only if the request is built
	 * after the current user is set.
	 */
	public static BaseProtocol<UploadIconResult> uploadImageIcon(String image) {
		return new LawbabyApi<UploadIconResult>(UploadIconResult.class).url("users/uploadicon").method(AQuery.METHOD_POST).params("icon", image).params("userid", GlobalConstants.userid);
	}


	/**
	 * All five arguments pass through unchanged, and the reply is read only as a BaseResult.
	 */
	public static BaseProtocol<BaseResult> postTopicV2(String title, String content, String image, String label, String type) {
		return new LawbabyApi<BaseResult>(BaseResult.class).url("topics_v2_0/post").method(AQuery.METHOD_POST)
				.params("title", title)
				.params("content", content)
				.params("image", image)
				.params("label", label)
				.params("type", type);
	}

	/**
	 * The six string arguments are sent unchanged, target included, and the reply is read only as
	 * a BaseResult, unlike postQuestionsV2, which maps it to QuestionResult.
	 */
	public static BaseProtocol<BaseResult> postQuestions(String title, String content, String image, String label, String category, String target) {
		return new LawbabyApi<BaseResult>(BaseResult.class).url("questions/post").method(AQuery.METHOD_POST)
				.params("title", title)
				.params("content", content)
				.params("image", image)
				.params("category", category)
				.params("label", label)
				.params("target", target);
	}

	/**
	 * Adds cash, special (from specialid) and questionid to the postQuestions fields. The reply
	 * maps to QuestionResult, so the caller can read the posted question back.
	 */
	public static BaseProtocol<QuestionResult> postQuestionsV2(String title, String content, String image, String label, String category, String target, String cash, String specialid, String questionid) {
		return new LawbabyApi<QuestionResult>(QuestionResult.class).url("questions_v2_0/post").method(AQuery.METHOD_POST)
				.params("title", title)
				.params("content", content)
				.params("image", image)
				.params("category", category)
				.params("label", label)
				.params("target", target)
				.params("cash", cash)
				.params("special", specialid)
				.params("questionid", questionid)
				;
	}

	/**
	 * Sends exactly the same nine fields as postQuestionsV2, but to the advisers_v2_0 path.
	 */
	public static BaseProtocol<QuestionResult> postAdviserV2(String title, String content, String image, String label, String category, String target, String cash, String specialid, String questionid) {
		return new LawbabyApi<QuestionResult>(QuestionResult.class).url("advisers_v2_0/post").method(AQuery.METHOD_POST)
				.params("title", title)
				.params("content", content)
				.params("image", image)
				.params("category", category)
				.params("label", label)
				.params("target", target)
				.params("cash", cash)
				.params("special", specialid)
				.params("questionid", questionid)
				;
	}

	/**
	 * 获取个人主页
	 *
	 * @param userid
	 * @return
	 */
	public static BaseProtocol<UserHomeResult> userhome(String userid) {
		// userhome and userhomeV1 build identical requests apart from the path, users/home versus
		// users/home_v1.
		BaseProtocol<UserHomeResult> iap = new LawbabyApi<UserHomeResult>(UserHomeResult.class);
		iap.url("users/home").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		return iap;
	}

	public static BaseProtocol<UserHomeResult> userhomeV1(String userid) {
		BaseProtocol<UserHomeResult> iap = new LawbabyApi<UserHomeResult>(UserHomeResult.class);
		iap.url("users/home_v1").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		return iap;
	}

	/**
	 * Account overview for the given user; only userid is sent, and the reply maps to
	 * UserMyResult.
	 */
	public static BaseProtocol<UserMyResult> usermy(String userid) {
		BaseProtocol<UserMyResult> iap = new LawbabyApi<UserMyResult>(UserMyResult.class);
		iap.url("users_v2_0/my").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		return iap;
	}


	/**
	 * Fetches a user record by id from users/getuser; the reply maps to UserResult, the same bean
	 * that login returns.
	 */
	public static BaseProtocol<UserResult> userinfo(String userId) {
		BaseProtocol<UserResult> uep = new LawbabyApi<UserResult>(UserResult.class);
		uep.url("users/getuser").method(AQuery.METHOD_POST);
		uep.params("userid", userId);

		return uep;
	}

	/**
	 * 获取个人信息
	 *
	 * @param userid
	 * @return
	 */
	public static BaseProtocol<UserPageResult> userpage(String userid) {
		// userpage and userpageV1 map the reply to UserPageResult, while userpageV2 and every
		// lawyer page use UserPage2Result.
		BaseProtocol<UserPageResult> iap = new LawbabyApi<UserPageResult>(UserPageResult.class);
		iap.url("users/userpage").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		return iap;
	}


	public static BaseProtocol<UserPageResult> userpageV1(String userid) {
		BaseProtocol<UserPageResult> iap = new LawbabyApi<UserPageResult>(UserPageResult.class);
		iap.url("users/userpage_v1").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		return iap;
	}

	/**
	 * Adds the integer type 1; lawyerpageV2 sends the integer type 2 on the sibling
	 * users_v2_0/lawyerpage path and maps to the same UserPage2Result.
	 */
	public static BaseProtocol<UserPage2Result> userpageV2(String userid) {
		BaseProtocol<UserPage2Result> iap = new LawbabyApi<UserPage2Result>(UserPage2Result.class);
		iap.url("users_v2_0/userpage").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		iap.params("type", 1);

		return iap;
	}

	/**
	 * 获取律师信息
	 *
	 * @param userid
	 * @return
	 */
	public static BaseProtocol<UserPage2Result> lawyerpage(String userid) {
		// Only userid is sent; lawyerpageV1 differs only by the _v1 suffix on the path.
		BaseProtocol<UserPage2Result> iap = new LawbabyApi<UserPage2Result>(UserPage2Result.class);
		iap.url("users/lawyerpage").method(AQuery.METHOD_POST);
		iap.params("userid", userid);

		return iap;
	}


	public static BaseProtocol<UserPage2Result> lawyerpageV1(String userid) {
		BaseProtocol<UserPage2Result> iap = new LawbabyApi<UserPage2Result>(UserPage2Result.class);
		iap.url("users/lawyerpage_v1").method(AQuery.METHOD_POST);
		iap.params("userid", userid);

		return iap;
	}

	public static BaseProtocol<UserPage2Result> lawyerpageV2(String userid) {
		BaseProtocol<UserPage2Result> iap = new LawbabyApi<UserPage2Result>(UserPage2Result.class);
		iap.url("users_v2_0/lawyerpage").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		iap.params("type", 2);

		return iap;
	}

	/**
	 * 修改个人信息
	 *
	 * @param userid
	 * @return
	 */
	public static BaseProtocol<BaseResult> chnageuserinfo(String userid, String key, String value) {
		// The key argument becomes the form field name, so each call changes one field. For
		// example, key "nick" with value "abc" sends userid plus nick=abc; to change two fields,
		// build two requests.
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users/changeuserinfo").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params(key, value);

		return uep;
	}

	/**
	 * Same one-field-per-request shape as chnageuserinfo, posted to users_v2_0/update.
	 */
	public static BaseProtocol<BaseResult> chnageuserinfoV2(String userid, String key, String value) {
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users_v2_0/update").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params(key, value);

		return uep;
	}

	/**
	 * 修改个人密码
	 *
	 * @param userid
	 * @param oldpas
	 * @param newpas
	 * @return
	 */
	public static BaseProtocol<BaseResult> changeuserpasswd(String userid, String oldpas, String newpas) {
		// newpas is sent twice, as newpasswd and newpasswd2, so the server always receives
		// matching values. Any check that the user typed the confirmation correctly has to happen
		// before this call.
		BaseProtocol<BaseResult> uep = new LawbabyApi<BaseResult>(BaseResult.class);
		uep.url("users/userchangepasswd").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("oldpasswd", oldpas).params("newpasswd", newpas).params("newpasswd2", newpas);

		return uep;
	}


	/**
	 * 我的关注
	 *
	 * @param userid
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<UserListResult> followlist(String userid, String pageIndex, String pageSize) {
		// Shared shape of the paged list calls below: userid, pageindex and pagesize are strings
		// passed through as given, so the caller owns the numbering and size. This one pages
		// through users_v2_0/followlist into a UserListResult.
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("users_v2_0/followlist").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * 我的客户
	 *
	 * @param userid
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<UserListResult> customers(String userid, String pageIndex, String pageSize) {
		// Same paged shape as followlist, but from advisers_v2_0/customers.
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("advisers_v2_0/customers").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * 我的粉丝
	 *
	 * @param userid
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<UserListResult> fanslist(String userid, String pageIndex, String pageSize) {
		// Same paged shape as followlist, from users_v2_0/fanslist, and mapped to the same
		// UserListResult bean.
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("users_v2_0/fanslist").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}


	/**
	 * The type argument is sent under the key top; there is no userid parameter, only the
	 * constructor's header.
	 */
	public static BaseProtocol<UserListResult> tops(String type, String pageIndex, String pageSize) {
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("users/tops").method(AQuery.METHOD_POST);
		uep.params("top", type).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * Despite the argument name, label is sent under top, as in tops, but to users/tops_v3.
	 */
	public static BaseProtocol<UserListResult> topsV3(String label, String pageIndex, String pageSize) {
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("users/tops_v3").method(AQuery.METHOD_POST);
		uep.params("top", label).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * typeId goes under type and label under label; the reply maps to UserListResult even though
	 * the path is advisers_v2_0/lawyers.
	 */
	public static BaseProtocol<UserListResult> userTopV2(String typeId, String label, String pageIndex, String pageSize) {
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("advisers_v2_0/lawyers").method(AQuery.METHOD_POST);
		uep.params("type", typeId).params("label", label).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * The type argument is sent under the key label.
	 */
	public static BaseProtocol<UserListResult> userlabellist(String type, String pageIndex, String pageSize) {
		BaseProtocol<UserListResult> uep = new LawbabyApi<UserListResult>(UserListResult.class);
		uep.url("users/userlabellist").method(AQuery.METHOD_POST);
		uep.params("label", type).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * Uses the same topics/special_v1 path as specialV1 but sends no pageindex, leaving paging to
	 * the server's own handling of a missing field.
	 */
	public static BaseProtocol<SpecialResult> special(String id) {
		BaseProtocol<SpecialResult> uep = new LawbabyApi<SpecialResult>(SpecialResult.class);
		uep.url("topics/special_v1").method(AQuery.METHOD_POST);
		uep.params("id", id);
		return uep;
	}

	public static BaseProtocol<SpecialResult> specialV1(String id, String pageindex) {
		BaseProtocol<SpecialResult> uep = new LawbabyApi<SpecialResult>(SpecialResult.class);
		uep.url("topics/special_v1").method(AQuery.METHOD_POST);
		uep.params("id", id).params("pageindex", pageindex);
		return uep;
	}

	/**
	 * Same id and pageindex fields as specialV1, but sent to questions_v2_0/special.
	 */
	public static BaseProtocol<SpecialResult> specialV2(String id, String pageindex) {
		BaseProtocol<SpecialResult> uep = new LawbabyApi<SpecialResult>(SpecialResult.class);
		uep.url("questions_v2_0/special").method(AQuery.METHOD_POST);
		uep.params("id", id).params("pageindex", pageindex);
		;

		return uep;
	}


	/**
	 * 获取我问过的问题
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<QuestionsResult> myquestions(String userid, String pageIndex, String pageSize) {
		// myquestions and myquestionsV2 differ only in path, questions versus questions_v2_0.
		BaseProtocol<QuestionsResult> uep = new LawbabyApi<QuestionsResult>(QuestionsResult.class);
		uep.url("questions/myquestions").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	public static BaseProtocol<QuestionsResult> myquestionsV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<QuestionsResult> uep = new LawbabyApi<QuestionsResult>(QuestionsResult.class);
		uep.url("questions_v2_0/myquestions").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * myentrustsV2 and myreplyentrustsV2 share fields and bean and differ only in path,
	 * entrust_v2_0/userlist versus entrust_v2_0/lawyerlist.
	 */
	public static BaseProtocol<EntrustsResult> myentrustsV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<EntrustsResult> uep = new LawbabyApi<EntrustsResult>(EntrustsResult.class);
		uep.url("entrust_v2_0/userlist").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	public static BaseProtocol<EntrustsResult> myreplyentrustsV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<EntrustsResult> uep = new LawbabyApi<EntrustsResult>(EntrustsResult.class);
		uep.url("entrust_v2_0/lawyerlist").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}


	/**
	 * myorders and myorders2 both map to BuyListResult; myorders2 reads orders/myincomings instead
	 * of orders/myorders.
	 */
	public static BaseProtocol<BuyListResult> myorders(String userid, String pageIndex, String pageSize) {
		BaseProtocol<BuyListResult> uep = new LawbabyApi<BuyListResult>(BuyListResult.class);
		uep.url("orders/myorders").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * Posts to questions/myordersquestions, yet the reply maps to QuestionsResult rather than an
	 * order bean.
	 */
	public static BaseProtocol<QuestionsResult> myquestions2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<QuestionsResult> uep = new LawbabyApi<QuestionsResult>(QuestionsResult.class);
		uep.url("questions/myordersquestions").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	public static BaseProtocol<BuyListResult> myorders2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<BuyListResult> uep = new LawbabyApi<BuyListResult>(BuyListResult.class);
		uep.url("orders/myincomings").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}


	/**
	 * myaccountV2, myaccincomingV2 and myaccextendV2 all map to AccountResult; only the first is
	 * unpaged and sends userid alone.
	 */
	public static BaseProtocol<AccountResult> myaccountV2(String userid) {
		BaseProtocol<AccountResult> uep = new LawbabyApi<AccountResult>(AccountResult.class);
		uep.url("users_v2_0/account").method(AQuery.METHOD_POST);
		uep.params("userid", userid);

		return uep;
	}


	public static BaseProtocol<AccountResult> myaccincomingV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<AccountResult> uep = new LawbabyApi<AccountResult>(AccountResult.class);
		uep.url("users_v2_0/incoming").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	public static BaseProtocol<AccountResult> myaccextendV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<AccountResult> uep = new LawbabyApi<AccountResult>(AccountResult.class);
		uep.url("users_v2_0/extend").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}


	/**
	 * 获取我的帖子
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<TopicsResult> mytopics(String userid, String pageIndex, String pageSize) {
		// mytopics and mytopicsV2 differ only in path, topics/mypost versus topics_v2_0/mypost.
		BaseProtocol<TopicsResult> uep = new LawbabyApi<TopicsResult>(TopicsResult.class);
		uep.url("topics/mypost").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}


	public static BaseProtocol<TopicsResult> mytopicsV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<TopicsResult> uep = new LawbabyApi<TopicsResult>(TopicsResult.class);
		uep.url("topics_v2_0/mypost").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * 获取我的答问
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<QuestionsResult> myanswers(String userid, String pageIndex, String pageSize) {
		// Posts to questions/answered; the V2 variant uses questions_v2_0/myansweredquestions.
		BaseProtocol<QuestionsResult> uep = new LawbabyApi<QuestionsResult>(QuestionsResult.class);
		uep.url("questions/answered").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	public static BaseProtocol<QuestionsResult> myanswersV2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<QuestionsResult> uep = new LawbabyApi<QuestionsResult>(QuestionsResult.class);
		uep.url("questions_v2_0/myansweredquestions").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * 获取我的回复
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<TopicsResult> myreplyV2(String userid, String pageIndex, String pageSize) {
		// Although the doc speaks of replies, the path is topics_v2_0/myanswered and the reply
		// maps to TopicsResult.
		BaseProtocol<TopicsResult> uep = new LawbabyApi<TopicsResult>(TopicsResult.class);
		uep.url("topics_v2_0/myanswered").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	public static BaseProtocol<QuestionsResult> myanswers2(String userid, String pageIndex, String pageSize) {
		BaseProtocol<QuestionsResult> uep = new LawbabyApi<QuestionsResult>(QuestionsResult.class);
		uep.url("questions_v2_0/myansweredquestions").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * 获取我的评论
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static BaseProtocol<TopicsResult> mycomments(String userid, String pageIndex, String pageSize) {
		// Posts to topics/replied and maps to TopicsResult, the same bean as mytopics.
		BaseProtocol<TopicsResult> uep = new LawbabyApi<TopicsResult>(TopicsResult.class);
		uep.url("topics/replied").method(AQuery.METHOD_POST);
		uep.params("userid", userid).params("pageindex", pageIndex).params("pagesize", pageSize);

		return uep;
	}

	/**
	 * The label argument is sent under the key status, not label.
	 */
	public static BaseProtocol<TopicsResult> getP2PTeacherList(String pageIndex, String pageSize, String label) {
		return new LawbabyApi<TopicsResult>(TopicsResult.class).url("topics/gettopics").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("status", label);
	}

	/**
	 * Same keys and mapping as getP2PTeacherList, on the topics_v2_0 path.
	 */
	public static BaseProtocol<TopicsResult> getP2PTeacherListV20(String pageIndex, String pageSize, String label) {
		return new LawbabyApi<TopicsResult>(TopicsResult.class).url("topics_v2_0/gettopics").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("status", label);
	}

	/**
	 * Cursor form of getP2PTeacherListV20: the pageIndex argument is sent under time and label
	 * under filtertype, so whatever the caller passes as pageIndex goes out as a time value.
	 */
	public static BaseProtocol<TopicsResult> getP2PTeacherListV20Ex(String pageIndex, String pageSize, String label) {
		return new LawbabyApi<TopicsResult>(TopicsResult.class).url("topics_v2_0/gettopics").method(AQuery.METHOD_POST)
				.params("time", pageIndex)
				.params("pagesize", pageSize)
				.params("filtertype", label);
	}

	/**
	 * label and label2 must be non-null, since equals is called on them. "0" is turned into an
	 * empty string, so label "0" sends label= and label "12" sends label=12. pageIndex travels
	 * under time, as in V20Ex.
	 */
	public static BaseProtocol<TopicsResult> getP2PTeacherListV3(String pageIndex, String pageSize, String label, String label2, String type) {
		return new LawbabyApi<TopicsResult>(TopicsResult.class).url("topics_v3_0/gettopics").method(AQuery.METHOD_POST)
				.params("time", pageIndex)
				.params("pagesize", pageSize)
				.params("filtertype", label2.equals("0")?"":label2)
				.params("label", label.equals("0")?"":label)
				.params("type", type)
				;
	}

	/**
	 * Same mapping as getP2PTeacherListV3, including the "0" to empty rule, except that the first
	 * argument goes under pageindex instead of time.
	 */
	public static BaseProtocol<TopicsResult> getP2PTeacherListV3_new(String pageIndex, String pageSize, String label, String label2, String type) {
		return new LawbabyApi<TopicsResult>(TopicsResult.class).url("topics_v3_0/gettopics").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("filtertype", label2.equals("0")?"":label2)
				.params("label", label.equals("0")?"":label)
				.params("type", type)
				;


	}


	/**
	 * 获取热门话题列表
	 *
	 * @param pageIndex   页码
	 * @param pageSize    分页大小
	 * @param label       0为全部，其它为标签ID
	 * @param label2      筛选类型，0为全部
	 * @return
	 */
	public static BaseProtocol<TopicsResult> getP2PTeacherListV4_hots(
			String pageIndex,
			String pageSize, String label, String label2, String type) {

		// Same parameter mapping as getP2PTeacherListV3_new, including the "0" to empty rule and
		// the non-null requirement for label and label2, but read from topics_v4_0/gethottopics.
		return new LawbabyApi<TopicsResult>(TopicsResult.class)
				.url("topics_v4_0/gethottopics")
				.method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("filtertype", label2.equals("0") ? "" : label2)
				.params("label", label.equals("0") ? "" : label)
				.params("type", type);
	}

	/**
	 * Paged entrust list with pageindex and pagesize only; no userid is sent apart from the
	 * header.
	 */
	public static BaseProtocol<EntrustsResult> getEntrustListV20(String pageIndex, String pageSize) {
		return new LawbabyApi<EntrustsResult>(EntrustsResult.class).url("entrust_v2_0/home").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
		;
	}

	/**
	 * Paged advisers home on v2_0; the v2_1 variant below takes no paging arguments.
	 */
	public static BaseProtocol<AdvisersResult> getAdvisersHomeV20(String pageIndex, String pageSize) {
		return new LawbabyApi<AdvisersResult>(AdvisersResult.class).url("advisers_v2_0/home").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
		;
	}


	/**
	 * 法律顾问首页
	 */
	public static BaseProtocol<AdvisersResult> getAdvisersHomeV21() {
		// Sends no form parameters at all; the only per-user data are the constructor's headers.
		return new LawbabyApi<AdvisersResult>(AdvisersResult.class).url("advisers_v2_1/home").method(AQuery.METHOD_POST)
		;
	}

	public static BaseProtocol<AdvisersResult> getAdvisersVipeV21() {
		return new LawbabyApi<AdvisersResult>(AdvisersResult.class).url("/advisers_v2_1/vip").method(AQuery.METHOD_POST)
		;
	}

	/**
	 * Pages through advisers_v2_0/my without a userid field, so the user is identified only by the
	 * userid header set at construction.
	 */
	public static BaseProtocol<AdvisersResult> getAdvisersListV20(String pageIndex, String pageSize) {
		return new LawbabyApi<AdvisersResult>(AdvisersResult.class).url("advisers_v2_0/my").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
		;
	}

	/**
	 * Unlike getAdvisersListV20, this passes userid explicitly alongside the paging fields.
	 */
	public static BaseProtocol<AdvisersResult> getCusAdvListV20(String userid, String pageIndex, String pageSize) {
		return new LawbabyApi<AdvisersResult>(AdvisersResult.class).url("advisers_v2_0/customerdetail").method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
		;
	}

	/**
	 * 获取问题列表
	 *
	 * @param pageIndex   页码
	 * @param pageSize    分页大小
	 * @param status      状态
	 * @param label       0为全部，其它为标签ID
	 * @return
	 */
	public static BaseProtocol<QuestionsResult> getQuestions(String pageIndex, String pageSize, String status, String label) {


		// status is passed as given, while label "0" is sent as an empty string; label must be
		// non-null.
		return new LawbabyApi<QuestionsResult>(QuestionsResult.class).url("questions/getquestions").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("status", status)
				.params("label", label.equals("0")?"":label);
	}

	public static BaseProtocol<QuestionsResult> getQuestionsV1(String pageIndex, String pageSize, String status, String label, String cash) {


		// Applies the "0" to empty rule to both label and cash: cash "0" sends cash=, and cash
		// "50" sends cash=50. Neither argument may be null.
		return new LawbabyApi<QuestionsResult>(QuestionsResult.class).url("questions/getquestions_v1").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("status", status)
				.params("label", label.equals("0")?"":label)
				.params("cash", cash.equals("0")?"":cash)
				;
	}

	public static BaseProtocol<QuestionsResult> getQuestionsV2(String pageIndex, String pageSize, String status, String label, String cash) {


		// Sends pageindex, pagesize, label and cash to questions_v2_0/getquestions, applying the
		// "0" to empty rule to label and cash.
		return new LawbabyApi<QuestionsResult>(QuestionsResult.class).url("questions_v2_0/getquestions").method(AQuery.METHOD_POST)
				.params("pageindex", pageIndex)
				.params("pagesize", pageSize)
				.params("label", label.equals("0")?"":label)
				.params("cash", cash.equals("0")?"":cash)
				;
	}

	public static BaseProtocol<QuestionsResult> getQuestionsV2Ex(String pageIndex, String pageSize, String status, String label, String cash) {


		// Cursor form on the same path as getQuestionsV2: pageIndex goes under time and status
		// under filtertype, with the same "0" to empty rule for label and cash.
		return new LawbabyApi<QuestionsResult>(QuestionsResult.class).url("questions_v2_0/getquestions").method(AQuery.METHOD_POST)
				.params("time", pageIndex)
				.params("pagesize", pageSize)
				.params("filtertype", status)
				.params("label", label.equals("0")?"":label)
				.params("cash", cash.equals("0")?"":cash)
				;
	}

	/**
	 * 获取问题详情
	 *
	 * @param questionId
	 * @return
	 */
	public static BaseProtocol<QuestionResult> getQuestion(String questionId) {

		// Single question lookup by questionid; getQuestionV2 differs only by the questions_v2_0
		// path.
		return new LawbabyApi<QuestionResult>(QuestionResult.class).url("questions/getquestion").
				method(AQuery.METHOD_POST)
				.params("questionid", questionId)
		;
	}

	public static BaseProtocol<QuestionResult> getQuestionV2(String questionId) {

		return new LawbabyApi<QuestionResult>(QuestionResult.class).url("questions_v2_0/getquestion").
				method(AQuery.METHOD_POST)
				.params("questionid", questionId)
		;
	}

	public static BaseProtocol<EntrustsResult> getEntrustV2(String entrustId) {

		// The entrust id goes under entrustid; the reply maps to EntrustsResult, the same bean as
		// the entrust lists.
		return new LawbabyApi<EntrustsResult>(EntrustsResult.class).url("entrust_v2_0/get").
				method(AQuery.METHOD_POST)
				.params("entrustid", entrustId)
		;
	}

	public static BaseProtocol<AdvisersResult> getAdviserV2(String questionId) {

		// The id argument is sent as questionid to advisers_v2_0/detail, and the reply maps to
		// AdvisersResult.
		return new LawbabyApi<AdvisersResult>(AdvisersResult.class).url("advisers_v2_0/detail").
				method(AQuery.METHOD_POST)
				.params("questionid", questionId)
		;
	}


	public static BaseProtocol<AnswerResult> answer(String questionId, String content, String image, String audio) {
		// userid comes from GlobalConstants when this factory runs, not from an argument. content,
		// image and audio are passed as given, so empty or null values go straight to params.
		return new LawbabyApi<AnswerResult>(AnswerResult.class).url("answers/answer").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("questionid", questionId)
				.params("content", content)
				.params("image", image)
				.params("audio", audio)
		;
	}

	public static BaseProtocol<AnswerResult> entrustAnswer(String entrustId, String content, String image, String audio) {
		// Same shape as answer, with entrustid in place of questionid, posted to
		// entrust_v2_0/answer.
		return new LawbabyApi<AnswerResult>(AnswerResult.class).url("entrust_v2_0/answer").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("entrustid", entrustId)
				.params("content", content)
				.params("image", image)
				.params("audio", audio)
		;
	}

	public static BaseProtocol<AnswerResult> adviserAnswer(String questionId, String content, String image, String audio) {
		// Same fields as answer, including userid from GlobalConstants, but posted to
		// advisers_v2_0/answer.
		return new LawbabyApi<AnswerResult>(AnswerResult.class).url("advisers_v2_0/answer").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("questionid", questionId)
				.params("content", content)
				.params("image", image)
				.params("audio", audio)
		;
	}

	public static BaseProtocol<BaseResult> report(String id, String type) {
		// Generic report in which type tells the server what the id refers to; reportTopic and
		// reportEntrust below send a named id key instead of type.
		return new LawbabyApi<BaseResult>(BaseResult.class).url("v1/report").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("id", id)
				.params("type", type)
		;
	}

	public static BaseProtocol<BaseResult> reportTopic(String id) {
		return new LawbabyApi<BaseResult>(BaseResult.class).url("topics_v2_0/report").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("topicid", id)
		;
	}


	public static BaseProtocol<BaseResult> reportEntrust(String entrustId) {
		return new LawbabyApi<BaseResult>(BaseResult.class).url("entrust_v2_0/report").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("entrustid", entrustId)
		;
	}

	public static BaseProtocol<ReaskResult> reask(String reUserId, String questionId, String content, String image, String audio) {
		// Follow-up question: reUserId goes under reuserid, and the asking user again comes from
		// GlobalConstants.
		return new LawbabyApi<ReaskResult>(ReaskResult.class).url("answers/reask").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("questionid", questionId)
				.params("content", content)
				.params("image", image)
				.params("audio", audio)
				.params("reuserid", reUserId)
		;
	}

	public static BaseProtocol<ReaskResult> entrustReask(String reUserId, String entrustId, String content, String image, String audio) {
		// Same fields as reask with entrustid in place of questionid, posted to
		// entrust_v2_0/asking.
		return new LawbabyApi<ReaskResult>(ReaskResult.class).url("entrust_v2_0/asking").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("entrustid", entrustId)
				.params("content", content)
				.params("image", image)
				.params("audio", audio)
				.params("reuserid", reUserId)
		;
	}

	public static BaseProtocol<ReaskResult> adviserReask(String reUserId, String questionId, String content, String image, String audio) {
		// Same fields as reask, posted to advisers_v2_0/ask.
		return new LawbabyApi<ReaskResult>(ReaskResult.class).url("advisers_v2_0/ask").
				method(AQuery.METHOD_POST)
				.params("userid", GlobalConstants.userid)
				.params("questionid", questionId)
				.params("content", content)
				.params("image", image)
				.params("audio", audio)
				.params("reuserid", reUserId)
		;
	}

	/**
	 * 获取话题详情
	 *
	 * @param topicid
	 * @return
	 */
	public static BaseProtocol<TopicResult> getTopic(String topicid) {

		// Unpaged topic detail; the V20, V22 and V30 variants add pageindex and pagesize, and V30
		// also adds type.
		return new LawbabyApi<TopicResult>(TopicResult.class).url("topics/topic").
				method(AQuery.METHOD_POST)
				.params("topicid", topicid)
		;
	}

	public static BaseProtocol<TopicResult> getTopicV20(String topicid, String pageindex, String pageSize) {

		return new LawbabyApi<TopicResult>(TopicResult.class).url("topics_v2_0/topic").
				method(AQuery.METHOD_POST)
				.params("topicid", topicid)
				.params("pageindex", pageindex)
				.params("pagesize", pageSize)
				;
	}

	public static BaseProtocol<TopicResult> getTopicV22(String topicid, String pageindex, String pageSize) {

		return new LawbabyApi<TopicResult>(TopicResult.class).url("topics_v2_2/topic").
				method(AQuery.METHOD_POST)
				.params("topicid", topicid)
				.params("pageindex", pageindex)
				.params("pagesize", pageSize)
				;
	}

	public static BaseProtocol<TopicResult> getTopicV30(String topicid, String pageindex, String pageSize, String type) {

		return new LawbabyApi<TopicResult>(TopicResult.class).url("topics_v3_0/topic").
				method(AQuery.METHOD_POST)
				.params("topicid", topicid)
				.params("pageindex", pageindex)
				.params("pagesize", pageSize)
				.params("type", type)

		;
	}

	/**
	 * @param userid 用户id
	 * @param topicid 话题id
	 * @param content 评论内容
	 * @return
	 */
	public static BaseProtocol<ReplyResult> reply(String userid, String topicid, String content) {
		// Unlike answer, the replying user is passed in explicitly as userid rather than read from
		// GlobalConstants.
		return new LawbabyApi<ReplyResult>(ReplyResult.class).url("replies/reply").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("topicid", topicid)
				.params("content", content)
		;
	}

	public static BaseProtocol<ReplyResult> replyV2(String userid, String topicid, String content) {
		return new LawbabyApi<ReplyResult>(ReplyResult.class).url("replies_v2_0/reply").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("topicid", topicid)
				.params("content", content)
		;
	}

	/**
	 * 回复评论
	 * @param userid 用户id
	 * @param topicid 话题id
	 * @param content 评论内容
	 * @param reuserid 做评论的用户ID
	 * @param recommentid 被评论的ID
	 * @return
	 */
	public static BaseProtocol<ReplyResult> replytoV2(String userid, String topicid, String content,String reuserid,String recommentid) {
		// Same path and base fields as replyV2, with reuserid and recommentid added to address an
		// existing comment.
		return new LawbabyApi<ReplyResult>(ReplyResult.class).url("replies_v2_0/reply").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("topicid", topicid)
				.params("content", content)
				.params("reuserid", reuserid)
				.params("recommentid", recommentid)
		;
	}

	public static BaseProtocol<BaseResult> replyzanV2(String userid, String replyid, String content,String reuserid,String topicid) {
		// Posts to replies_v2_0/comment with the integer type 7. The replyid argument is sent as
		// qtid and the topicid argument as replyid.
		return new LawbabyApi<BaseResult>(BaseResult.class).url("replies_v2_0/comment").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", replyid)
				.params("content", content)
				.params("reuserid", reuserid)
				.params("replyid", topicid)
				.params("type", 7)
		;
	}

	/**
	 * @param userid 用户id
	 * @param topicid 话题id
	 * @param audio 音频id
	 * @param type
	 * @return
	 */
	public static BaseProtocol<BaseResult> replylistenV2(String userid, String topicid, String audio,String type) {
		// The audio argument is sent under the key replyid, and type is passed through as a
		// string.
		return new LawbabyApi<BaseResult>(BaseResult.class).url("audio_v2_2/listen").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("topicid", topicid)
				.params("replyid", audio)
				.params("type", type)
		;
	}

	/**
	 * Same endpoint as replyzanV2 but with type 1 and no replyid field.
	 */
	public static BaseProtocol<BaseResult> answerzanV2(String userid, String replyid, String content,String reuserid) {
		return new LawbabyApi<BaseResult>(BaseResult.class).url("replies_v2_0/comment").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", replyid)
				.params("content", content)
				.params("reuserid", reuserid)
				.params("type", 1)
		;
	}

	public static BaseProtocol<BaseResult> entrustAnswerzanV2(String userid, String entrustId, String content,String reuserid) {
		// entrustAnswerzanV2 and adviserAnswerzanV2 post to comments/comment with types 10 and 9,
		// and the target id always travels as qtid.
		return new LawbabyApi<BaseResult>(BaseResult.class).url("comments/comment").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", entrustId)
				.params("content", content)
				.params("reuserid", reuserid)
				.params("type", 10)
		;
	}

	public static BaseProtocol<BaseResult> adviserAnswerzanV2(String userid, String questionId, String content,String reuserid) {
		return new LawbabyApi<BaseResult>(BaseResult.class).url("comments/comment").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", questionId)
				.params("content", content)
				.params("reuserid", reuserid)
				.params("type", 9)
		;
	}

	public static BaseProtocol<BaseResult> replyacctV2(String userid, String topicId, String replyId) {
		// Marks a reply on a topic by posting userid, topicid and replyid to replies_v2_0/adopt.
		return new LawbabyApi<BaseResult>(BaseResult.class).url("replies_v2_0/adopt").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("topicid", topicId)
				.params("replyid", replyId)
		;
	}

	public static BaseProtocol<BonusPostResult> replyqianV2(String userid, String topicId, String targetuserid, String replyId,String price,String paytype) {
		// All tip calls post to bonus_v2_0/post and differ by the integer type and by whether
		// replyid is sent. This one uses type 2 with replyid, the same code that replyBonusListV20
		// lists.
		return new LawbabyApi<BonusPostResult>(BonusPostResult.class).url("bonus_v2_0/post").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", topicId)
				.params("type", 2)
				.params("targetuserid", targetuserid)
				.params("replyid", replyId)
				.params("price", price)
				.params("paytype", paytype)
		;
	}

	public static BaseProtocol<BonusPostResult> replyqianV22(String userid, String topicId, String targetuserid,String price,String paytype) {
		// Type 14 without replyid, the same code that replyBonusListV22 uses.
		return new LawbabyApi<BonusPostResult>(BonusPostResult.class).url("bonus_v2_0/post").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", topicId)
				.params("type", 14)
				.params("targetuserid", targetuserid)
				.params("price", price)
				.params("paytype", paytype)
		;
	}

	public static BaseProtocol<BonusPostResult> listenqianV2(String userid, String topicId, String targetuserid,String replyid,String price,String paytype) {
		// Type 13 with a replyid.
		return new LawbabyApi<BonusPostResult>(BonusPostResult.class).url("bonus_v2_0/post").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", topicId)
				.params("type", 13)
				.params("targetuserid", targetuserid)
				.params("replyid", replyid)
				.params("price", price)
				.params("paytype", paytype)
		;
	}

	public static BaseProtocol<BonusPostResult> answerqianV2(String userid, String topicId, String targetuserid,String price,String paytype) {
		// Type 3 without replyid, matching answerBonusListV20.
		return new LawbabyApi<BonusPostResult>(BonusPostResult.class).url("bonus_v2_0/post").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", topicId)
				.params("type", 3)
				.params("targetuserid", targetuserid)
				.params("price", price)
				.params("paytype", paytype)
		;
	}

	public static BaseProtocol<BonusPostResult> entrustAnswerqianV2(String userid, String topicId, String targetuserid,String price,String paytype) {
		// Type 11 with the common tip fields and no replyid.
		return new LawbabyApi<BonusPostResult>(BonusPostResult.class).url("/bonus_v2_0/post").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", topicId)
				.params("type", 11)
				.params("targetuserid", targetuserid)
				.params("price", price)
				.params("paytype", paytype)
		;
	}

	public static BaseProtocol<BonusPostResult> adviserAnswerqianV2(String userid, String topicId, String targetuserid,String price,String paytype) {
		// Type 7, matching adviserBonusListV20.
		return new LawbabyApi<BonusPostResult>(BonusPostResult.class).url("bonus_v2_0/post").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("qtid", topicId)
				.params("type", 7)
				.params("targetuserid", targetuserid)
				.params("price", price)
				.params("paytype", paytype)
		;
	}

	public static BaseProtocol<BonusListResult> replyBonusListV20(String userid, String qtid, String replyid) {
		// Type 2, paired with replyqianV2; replyid narrows the list to one reply within qtid.
		return new LawbabyApi<BonusListResult>(BonusListResult.class).url("bonus_v2_0/list").
				method(AQuery.METHOD_POST)
				.params("userid",userid)
				.params("qtid",qtid)
				.params("type",2)
				.params("replyid",replyid)
		;
	}

	public static BaseProtocol<BonusListResult> replyBonusListV22(String userid, String replyid) {
		// The replyid argument is sent as qtid with type 14, matching replyqianV22.
		return new LawbabyApi<BonusListResult>(BonusListResult.class).url("bonus_v2_0/list").
				method(AQuery.METHOD_POST)
				.params("userid",userid)
				.params("qtid",replyid)
				.params("type",14)
		;
	}

	public static BaseProtocol<TopicBonusListResult> topicBonusListV20(String userid, String topicId, String pageIndex) {
		// pagesize is fixed at the integer 20, so callers only advance pageIndex.
		return new LawbabyApi<TopicBonusListResult>(TopicBonusListResult.class).url("bonus_v2_0/topiclist").
				method(AQuery.METHOD_POST)
				.params("topicid",topicId)
				.params("pageindex",pageIndex)
				.params("pagesize",20)
				;
	}

	public static BaseProtocol<BonusListResult> answerBonusListV20(String userid, String qtid, String answerid) {
		// Type 3, paired with answerqianV2; the answerid argument goes under replyid.
		return new LawbabyApi<BonusListResult>(BonusListResult.class).url("bonus_v2_0/list").
				method(AQuery.METHOD_POST)
				.params("userid",userid)
				.params("qtid",qtid)
				.params("type",3)
				.params("replyid",answerid)
		;
	}

	public static BaseProtocol<BonusListResult> adviserBonusListV20(String userid, String qtid, String answerid) {
		// Type 7, paired with adviserAnswerqianV2; answerid goes under replyid.
		return new LawbabyApi<BonusListResult>(BonusListResult.class).url("bonus_v2_0/list").
				method(AQuery.METHOD_POST)
				.params("userid",userid)
				.params("qtid",qtid)
				.params("type",7)
				.params("replyid",answerid)
		;
	}

	public static BaseProtocol<StartAnswerResult> startAnswer(String userid, String questionId) {
		// startAnswer and startAnswerV2 send the same fields to answers/start and
		// answers_v2_0/start.
		return new LawbabyApi<StartAnswerResult>(StartAnswerResult.class).url("answers/start").
				method(AQuery.METHOD_POST)
				.params("userid",userid)
				.params("questionid",questionId)
		;
	}

	public static BaseProtocol<StartAnswerResult> startAnswerV2(String userid, String questionId) {
		return new LawbabyApi<StartAnswerResult>(StartAnswerResult.class).url("answers_v2_0/start").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("questionid", questionId)
				;
	}

	public static BaseProtocol<StartAnswerResult> startEntrusAnswerV2(String userid, String entrustId) {
		// Entrust variant of startAnswerV2, keyed by entrustid.
		return new LawbabyApi<StartAnswerResult>(StartAnswerResult.class).url("entrust_v2_0/start").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("entrustid", entrustId)
		;
	}

	public static BaseProtocol<StartAnswerResult> startAdvisersAnswerV2(String userid, String questionId) {
		return new LawbabyApi<StartAnswerResult>(StartAnswerResult.class).url("advisers_v2_0/start").
				method(AQuery.METHOD_POST)
				.params("userid", userid)
				.params("questionid", questionId)
		;
	}

	public static BaseProtocol<BaseResult> solveQuestion(String userid, String questionId) {
		// Sends the user and the question id to questions/solvequestion; the reply is read only as
		// a BaseResult.
		return new LawbabyApi<BaseResult>(BaseResult.class).url("questions/solvequestion").
				method(AQuery.METHOD_POST)
				.params("userid",userid)
				.params("questionid",questionId)
		;
	}


	public static BaseProtocol<BaseResult> commentZan(String userid, String reuserid, String commentid) {
		// The commentid argument travels as qtid, with type given as the string "1".
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("comments/comment").method(AQuery.METHOD_POST);
		iap.params("userid", userid).params("reuserid", reuserid).params("qtid",commentid).params("type","1");
		return iap;
	}


	public static BaseProtocol<MsgListResult> msglist(String userid, String pageindex, String pagesize) {
		// Paged notification list; checkMsglist below sends only userid to msgs/checknotify.
		BaseProtocol<MsgListResult> iap=new LawbabyApi<MsgListResult>(MsgListResult.class).url("msgs/notifys").method(AQuery.METHOD_POST);
		iap.params("userid", userid).params("pageindex", pageindex).params("pagesize",pagesize);
		return iap;
	}

	public static BaseProtocol<MsgCheckResult> checkMsglist(String userid) {
		BaseProtocol<MsgCheckResult> iap=new LawbabyApi<MsgCheckResult>(MsgCheckResult.class).url("msgs/checknotify").method(AQuery.METHOD_POST);
		iap.params("userid", userid);
		return iap;
	}

	public static BaseProtocol<WXPreOrderResult> wxpreorder(String questionId, String moneyCount) {
		BaseProtocol<WXPreOrderResult> iap=new LawbabyApi<WXPreOrderResult>(WXPreOrderResult.class).url("orders/wxunifiedorder").method(AQuery.METHOD_POST);
		iap.params("questionid", questionId).params("orderid", moneyCount);
		return iap;
	}

	public static BaseProtocol<BaseResult> paycode(String questionId, String moneyCount, String code) {
		// The code argument is sent under the key cashid.
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("orders/paycode").method(AQuery.METHOD_POST);
		iap.params("questionid", questionId).params("orderid", moneyCount).params("cashid", code);
		return iap;
	}

	public static BaseProtocol<BaseResult> payvip(String questionId, String moneyCount) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("orders/payvip").method(AQuery.METHOD_POST);
		iap.params("questionid", questionId).params("orderid", moneyCount);
		return iap;
	}

	public static BaseProtocol<AdviserBuyResult> adviserBuyV2(String target, String targettype,String paytype) {
		// adviserBuyV2 and adviserBuyCodeV2 share target and targettype; the first sends paytype
		// to advisers_v2_0/buy, the second sends code to advisers_v2_0/paycode.
		BaseProtocol<AdviserBuyResult> iap=new LawbabyApi<AdviserBuyResult>(AdviserBuyResult.class).url("advisers_v2_0/buy").method(AQuery.METHOD_POST);
		iap.params("target", target).params("targettype", targettype).params("paytype",paytype);
		return iap;
	}

	public static BaseProtocol<AdviserBuyResult> adviserBuyCodeV2(String target, String targettype,String code) {
		BaseProtocol<AdviserBuyResult> iap=new LawbabyApi<AdviserBuyResult>(AdviserBuyResult.class).url("advisers_v2_0/paycode").method(AQuery.METHOD_POST);
		iap.params("target", target).params("targettype", targettype).params("code",code);
		return iap;
	}

	public static BaseProtocol<BaseResult> questionupdate(String question) {
		// Only the question id is sent, to questions/updated_v1.
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("questions/updated_v1").method(AQuery.METHOD_POST);
		iap.params("questionid", question);
		return iap;
	}

	public static BaseProtocol<BaseResult> adviserupdateV2(String question) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("advisers_v2_0/update").method(AQuery.METHOD_POST);
		iap.params("questionid", question);
		return iap;
	}

	public static BaseProtocol<BaseResult> questionalert(String question, String lawyer) {
		// The lawyer argument goes under lawyerid; adviseralert sends the same two fields to
		// advisers_v2_0/hurry.
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("questions/hurry").method(AQuery.METHOD_POST);
		iap.params("questionid", question).params("lawyerid", lawyer);
		return iap;
	}


	public static BaseProtocol<BaseResult> adviseralert(String question, String lawyer) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("advisers_v2_0/hurry").method(AQuery.METHOD_POST);
		iap.params("questionid", question).params("lawyerid", lawyer);
		return iap;
	}

	public static BaseProtocol<BaseResult> questiontoushu(String questionId, String lawyer, String remark) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("orders/complain").method(AQuery.METHOD_POST);
		iap.params("questionid", questionId).params("orderid", lawyer).params("type", remark);
		return iap;
	}

	public static BaseProtocol<BaseResult> questioncannel(String question, String orderStr) {
		// orderStr goes under orderid; advisercannelV2 sends the same fields to
		// advisers_v2_0/cancel.
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("orders/cancel").method(AQuery.METHOD_POST);
		iap.params("questionid", question).params("orderid", orderStr);
		return iap;
	}

	public static BaseProtocol<BaseResult> advisercannelV2(String question, String orderStr) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("advisers_v2_0/cancel").method(AQuery.METHOD_POST);
		iap.params("questionid", question).params("orderid", orderStr);
		return iap;
	}

	public static BaseProtocol<BaseResult> topiccannelV2(String topic) {
		// topiccannelV2 and entrustcannelV2 each send a single id field, topicid or entrustid.
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("topics_v2_0/cancel").method(AQuery.METHOD_POST);
		iap.params("topicid", topic);
		return iap;
	}

	public static BaseProtocol<BaseResult> entrustcannelV2(String entrustid) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("entrust_v2_0/cancel").method(AQuery.METHOD_POST);
		iap.params("entrustid", entrustid);
		return iap;
	}

	public static BaseProtocol<BaseResult> questionclose(String question) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("questions/close").method(AQuery.METHOD_POST);
		iap.params("questionid", question);
		return iap;
	}

	public static BaseProtocol<BaseResult> follow(String adviser) {
		// The adviser argument is sent as target; unfollow posts the same field to
		// users_v2_0/cancelfollow.
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("users_v2_0/follow").method(AQuery.METHOD_POST);
		iap.params("target", adviser);
		return iap;
	}

	public static BaseProtocol<BaseResult> unfollow(String adviser) {
		BaseProtocol<BaseResult> iap=new LawbabyApi<BaseResult>(BaseResult.class).url("users_v2_0/cancelfollow").method(AQuery.METHOD_POST);
		iap.params("target", adviser);
		return iap;
	}

	public static BaseProtocol<UserListResult> exchange(String quest, String first) {
		// count is fixed at the integer 5 and qttype at "2"; only quest and first come from the
		// caller.
		BaseProtocol<UserListResult> iap=new LawbabyApi<UserListResult>(UserListResult.class).url("users_v3_1/exchange").method(AQuery.METHOD_POST);
		iap.params("count", 5).params("qttype", "2").params("quest", quest).params("first", first);
		return iap;
	}



	public static BaseProtocol<HotTopicListResult> hotsanswerV3(String pageindex, String pagesize) {
		// hotsanswerV3 and weeklyV3 are plain paged lists that differ in path and result bean.
		BaseProtocol<HotTopicListResult> iap=new LawbabyApi<HotTopicListResult>(HotTopicListResult.class).url("hotsanswer_v3_1/list").method(AQuery.METHOD_POST);
		iap.params("pageindex", pageindex).params("pagesize", pagesize);
		return iap;
	}

	public static BaseProtocol<WeeklyTopicListResult> weeklyV3(String pageindex, String pagesize) {
		BaseProtocol<WeeklyTopicListResult> iap=new LawbabyApi<WeeklyTopicListResult>(WeeklyTopicListResult.class).url("weekly_v3_1/list").method(AQuery.METHOD_POST);
		iap.params("pageindex", pageindex).params("pagesize", pagesize);
		return iap;
	}



	/**
	 * Unlike the factories, this sends the request itself. It builds initapp(ctx), so version and
	 * chanel are included, attaches a new InitAppCallback and executes through the given AQuery,
	 * passing -1L as execute's second argument.
	 */
	public static void initApp(AQuery aQuery, Context ctx, InitAppListener listener){
		BaseProtocol<InitappResult> aip = LawbabyApi.initapp(ctx);
		aip.callback(new InitAppCallback());
		aip.execute(aQuery, -1L);
		// The listener is called within this method as soon as execute returns, always with true;
		// a null listener is skipped.
		if(listener != null){
			listener.loaded(true);
		}
	}

	/**
	 * Receives the value produced by transform as a plain Object, so implementers cast it to the
	 * bean type of the request they registered on; it is called before transform returns that
	 * value.
	 */
	public interface TransformCallback {
		void transformCallBack(Object object);
	}
}
