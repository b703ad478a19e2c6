/*
 * Stand-in server paths of the entrust and payment jobs: entrusts (table "entrusts", records in
 * the shape of bean/Question with answers of bean/QuestionAnswer), their orders (bean/QuestionOrder,
 * embedded in the record as order), likes, tips (table "bonus",
 * bean/BonusPost) and the order payments. Entrust status: 0 cancelled, 1 waiting for a lawyer,
 * 2 being answered; order status: 0 awaiting payment, 1 paid. Only a pay code marks an order paid
 * (orders/payvip needs an order with vip above 0, and none is made so): WeChat and Alipay payments
 * are never confirmed to this server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class EntrustRoutes {
	private final ApiServer s;
	private final Set<String> zans = new HashSet<>();

	private EntrustRoutes(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		EntrustRoutes r = new EntrustRoutes(s);
		s.route("entrust_v2_0/home", r::home);
		s.route("entrust_v2_0/post", r::post);
		s.route("entrust_v2_0/get", r::get);
		s.route("entrust_v2_0/start", r::start);
		s.route("entrust_v2_0/answer", r::answer);
		s.route("entrust_v2_0/asking", r::asking);
		s.route("entrust_v2_0/cancel", r::cancel);
		s.route("comments/comment", r::comment);
		s.route("bonus_v2_0/post", r::bonus);
		s.route("orders/wxunifiedorder", r::wxorder);
		s.route("orders/paycode", r::paycode);
		s.route("orders/payvip", r::payvip);
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static int intOf(String v) {
		try {
			return (int) Double.parseDouble(v);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static JsonObject author(JsonObject u) {
		JsonObject a = new JsonObject();
		for (String f : new String[] { "_id", "nick", "icon", "type", "title", "city" })
			if (u.has(f))
				a.add(f, u.get(f));
		return a;
	}

	/** One stored record by id from the named tables, or null. */
	private JsonObject find(String id, String... tables) {
		for (String t : tables)
			if (id != null && s.table(t).containsKey(id))
				return s.table(t).get(id);
		return null;
	}

	private JsonObject home(Map<String, String> p, Headers h) {
		int size = Math.max(1, intOf(p.get("pagesize"))), from = (Math.max(1, intOf(p.get("pageindex"))) - 1) * size;
		JsonArray list = new JsonArray();
		int i = 0;
		for (JsonObject e : s.table("entrusts").values())
			if (e.get("status").getAsInt() > 0 && i++ >= from && list.size() < size)
				list.add(e.deepCopy());
		JsonObject o = ApiServer.ok();
		o.add("entrusts", list);
		o.add("banner", s.data("entrustBanner").deepCopy());
		return o;
	}

	private JsonObject post(Map<String, String> p, Headers h) {
		JsonObject u = s.currentUser(p, h);
		if (u == null)
			return ApiServer.error("请先登录");
		if (ApiServer.blank(p.get("title")) || ApiServer.blank(p.get("content")))
			return ApiServer.error("请填写委托事项");
		int price = intOf(p.get("price"));
		if (price <= 0)
			return ApiServer.error("意向价格不正确");
		JsonObject e = new JsonObject(), order = new JsonObject();
		String id = s.newId();
		e.addProperty("_id", id);
		e.addProperty("title", p.get("title"));
		e.addProperty("content", p.get("content"));
		e.addProperty("price", price);
		e.addProperty("status", 1);
		e.addProperty("created", now());
		e.addProperty("updated", now());
		e.add("author", author(u));
		e.add("answers", new JsonArray());
		JsonObject target = s.users.get(p.get("target"));
		if (target != null) {
			e.addProperty("target", p.get("target"));
			e.add("targetname", target.get("nick"));
		}
		order.addProperty("_id", s.newId());
		order.addProperty("created", now());
		order.addProperty("price", String.valueOf(price));
		order.addProperty("orgprice", String.valueOf(price));
		order.addProperty("paymethod", 0);
		order.addProperty("vip", 0);
		order.addProperty("status", 0);
		order.addProperty("question", id);
		e.add("order", order);
		s.table("entrusts").put(id, e);
		JsonObject o = ApiServer.ok();
		o.add("entrust", e.deepCopy());
		return o;
	}

	private JsonObject get(Map<String, String> p, Headers h) {
		JsonObject e = find(p.get("entrustid"), "entrusts");
		if (e == null)
			return ApiServer.error("委托不存在");
		JsonObject o = ApiServer.ok();
		o.add("entrust", s.withReward(e));
		return o;
	}

	/** The entrust of the request that a lawyer may work on, with an error in msg otherwise. */
	private JsonObject open(Map<String, String> p, Headers h, JsonObject[] out) {
		JsonObject u = s.currentUser(p, h), e = find(p.get("entrustid"), "entrusts");
		if (u == null)
			return ApiServer.error("请先登录");
		if (e == null)
			return ApiServer.error("委托不存在");
		if (e.get("status").getAsInt() == 0)
			return ApiServer.error("委托已取消");
		out[0] = u;
		out[1] = e;
		return null;
	}

	private static JsonObject answerBy(JsonObject e, String userid) {
		for (JsonElement a : e.getAsJsonArray("answers"))
			if (a.getAsJsonObject().getAsJsonObject("author").get("_id").getAsString().equals(userid))
				return a.getAsJsonObject();
		return null;
	}

	/** A message of bean/LawyerAnswer or UserReask: text type 1, image 2, audio 3; 0 the lawyer's start. */
	private JsonObject message(Map<String, String> p, String userid, int type) {
		JsonObject m = new JsonObject();
		m.addProperty("_id", s.newId());
		m.addProperty("userid", userid);
		m.addProperty("updated", System.currentTimeMillis());
		if (!ApiServer.blank(p.get("content")))
			m.addProperty("content", p.get("content"));
		String image = p.get("image"), audio = p.get("audio");
		if (!ApiServer.blank(image)) {
			JsonObject i = new JsonObject();
			i.addProperty("url", image);
			m.add("image", i);
			type = 2;
		} else if (!ApiServer.blank(audio)) {
			String[] f = audio.split("\\|");
			JsonObject a = new JsonObject();
			a.addProperty("url", f[0]);
			a.addProperty("time", Math.max(0, intOf(f.length > 1 ? f[1] : p.get("duration"))));
			m.add("audio", a);
			type = 3;
		}
		m.addProperty("type", type);
		return m;
	}

	private static JsonObject list(String key, JsonObject m) {
		JsonObject o = ApiServer.ok();
		JsonArray a = new JsonArray();
		a.add(m.deepCopy());
		o.add(key, a);
		return o;
	}

	/** A lawyer takes the entrust on: an answer thread of their own opens with a start message. */
	private JsonObject start(Map<String, String> p, Headers h) {
		JsonObject[] ue = new JsonObject[2];
		JsonObject err = open(p, h, ue);
		if (err != null)
			return err;
		String uid = ue[0].get("_id").getAsString();
		if (ue[0].get("type").getAsInt() <= 1 || ue[1].getAsJsonObject("author").get("_id").getAsString().equals(uid))
			return ApiServer.error("只有律师可以接受委托");
		if (answerBy(ue[1], uid) != null)
			return ApiServer.error("您已接受此委托");
		JsonObject m = message(new HashMap<>(), uid, 0), a = new JsonObject();
		m.addProperty("lawyerid", uid);
		a.add("author", author(ue[0]));
		a.add("replies", new JsonArray());
		a.add("asking", new JsonArray());
		a.getAsJsonArray("replies").add(m);
		ue[1].getAsJsonArray("answers").add(a);
		ue[1].addProperty("status", 2);
		ue[1].addProperty("updated", now());
		return list("answer", m);
	}

	private JsonObject answer(Map<String, String> p, Headers h) {
		JsonObject[] ue = new JsonObject[2];
		JsonObject err = open(p, h, ue);
		if (err != null)
			return err;
		String uid = ue[0].get("_id").getAsString();
		JsonObject a = answerBy(ue[1], uid);
		if (a == null)
			return ApiServer.error("请先接受委托");
		JsonObject m = message(p, uid, 1);
		m.addProperty("lawyerid", uid);
		a.getAsJsonArray("replies").add(m);
		ue[1].addProperty("updated", now());
		return list("answer", m);
	}

	/** The client follows up with the lawyer of reuserid. */
	private JsonObject asking(Map<String, String> p, Headers h) {
		JsonObject[] ue = new JsonObject[2];
		JsonObject err = open(p, h, ue);
		if (err != null)
			return err;
		String uid = ue[0].get("_id").getAsString();
		if (!ue[1].getAsJsonObject("author").get("_id").getAsString().equals(uid))
			return ApiServer.error("只有委托人可以追问");
		JsonObject a = answerBy(ue[1], p.get("reuserid"));
		if (a == null)
			return ApiServer.error("该律师未回复此委托");
		JsonObject m = message(p, uid, 1);
		m.addProperty("reuserid", p.get("reuserid"));
		a.getAsJsonArray("asking").add(m);
		ue[1].addProperty("updated", now());
		return list("asking", m);
	}

	private JsonObject cancel(Map<String, String> p, Headers h) {
		JsonObject u = s.currentUser(p, h), e = find(p.get("entrustid"), "entrusts");
		if (e == null)
			return ApiServer.error("委托不存在");
		if (u == null || !e.getAsJsonObject("author").get("_id").equals(u.get("_id")))
			return ApiServer.error("只有委托人可以取消");
		e.addProperty("status", 0);
		return ApiServer.ok();
	}

	/** A like of qtid's record (entrust type 10, adviser question 9), once per user. */
	private JsonObject comment(Map<String, String> p, Headers h) {
		JsonObject u = s.currentUser(p, h), r = find(p.get("qtid"), "entrusts", "questions");
		if (u == null)
			return ApiServer.error("请先登录");
		if (r == null)
			return ApiServer.error("内容不存在");
		if (!zans.add(u.get("_id").getAsString() + "/" + p.get("qtid") + "/" + p.get("reuserid") + "/" + p.get("type")))
			return ApiServer.error("您已经赞过了");
		r.addProperty("zan", (r.has("zan") ? r.get("zan").getAsInt() : 0) + 1);
		return ApiServer.ok();
	}

	/** A tip (red packet) waiting for its payment: Alipay (paytype 1) or WeChat (2, with prepay fields). */
	private JsonObject bonus(Map<String, String> p, Headers h) {
		JsonObject u = s.currentUser(p, h);
		if (u == null)
			return ApiServer.error("请先登录");
		int price = intOf(p.get("price"));
		if (price <= 0)
			return ApiServer.error("请选择红包金额");
		if (!"1".equals(p.get("paytype")) && !"2".equals(p.get("paytype")))
			return ApiServer.error("请选择支付方式");
		if (!s.users.containsKey(p.get("targetuserid")))
			return ApiServer.error("打赏对象不存在");
		JsonObject b = new JsonObject();
		b.addProperty("_id", s.newId());
		b.addProperty("user", u.get("_id").getAsString());
		b.addProperty("targetuser", p.get("targetuserid"));
		b.addProperty("price", price);
		b.addProperty("type", intOf(p.get("type")));
		b.addProperty("status", 0);
		b.addProperty("created", now());
		b.addProperty("qtid", p.get("qtid"));
		if (!ApiServer.blank(p.get("replyid")))
			b.addProperty("replyid", p.get("replyid"));
		if ("2".equals(p.get("paytype")))
			s.wxPrepay(b);
		s.table("bonus").put(b.get("_id").getAsString(), b);
		JsonObject o = ApiServer.ok();
		o.add("result", b.deepCopy());
		return o;
	}

	/** The caller's unpaid order orderid of question/entrust questionid, or null with an error in error[0]. */
	private JsonObject unpaid(Map<String, String> p, Headers h, JsonObject[] error) {
		JsonObject u = s.currentUser(p, h), q = find(p.get("questionid"), "questions", "entrusts");
		JsonObject order = q == null || !q.has("order") || q.get("order").isJsonNull() ? null : q.getAsJsonObject("order");
		if (u == null)
			error[0] = ApiServer.error("请先登录");
		else if (order == null || !order.get("_id").getAsString().equals(p.get("orderid")))
			error[0] = ApiServer.error("订单不存在");
		else if (!q.getAsJsonObject("author").get("_id").equals(u.get("_id")))
			error[0] = ApiServer.error("不是您的订单");
		else if (order.get("status").getAsInt() > 0)
			error[0] = ApiServer.error("订单已支付");
		return error[0] == null ? order : null;
	}

	private JsonObject wxorder(Map<String, String> p, Headers h) {
		JsonObject[] err = new JsonObject[1];
		JsonObject order = unpaid(p, h, err);
		if (order == null)
			return err[0];
		JsonObject pre = new JsonObject(), o = ApiServer.ok();
		s.wxPrepay(pre);
		order.add("prepayid", pre.get("prepayid"));
		o.add("result", pre);
		return o;
	}

	private JsonObject paid(JsonObject order, int method) {
		order.addProperty("status", 1);
		order.addProperty("paymethod", method);
		return ApiServer.ok();
	}

	/** A pay code the server issued pays one order and is then used up. */
	private JsonObject paycode(Map<String, String> p, Headers h) {
		JsonObject[] err = new JsonObject[1];
		JsonObject order = unpaid(p, h, err);
		if (order == null)
			return err[0];
		String code = p.get("cashid");
		if (!s.takePayCode(code))
			return ApiServer.error("支付码无效");
		return paid(order, 3);
	}

	private JsonObject payvip(Map<String, String> p, Headers h) {
		JsonObject[] err = new JsonObject[1];
		JsonObject order = unpaid(p, h, err);
		if (order == null)
			return err[0];
		if (!order.has("vip") || order.get("vip").getAsInt() <= 0)
			return ApiServer.error("该订单不能使用VIP支付");
		return paid(order, 0);
	}
}
