/*
 * Stand-in server paths of the private-lawyer (adviser) service: package orders and their payment
 * by pay code, the subscriber's home, the lawyers to choose from, questions to the adviser and their
 * answers and follow-ups, and a lawyer's customers. Package orders are the shared table "advisers"
 * (AdviserBuy fields, plus until, the end of a paid service in milliseconds; status 0 awaits payment,
 * 1 is paid, as in question orders); adviser questions go in the shared "questions" table with
 * type 3 and the package order as their order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AdvisersRoutes {
	private static final long DAY = 24 * 3600 * 1000;
	private final ApiServer s;

	private AdvisersRoutes(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		AdvisersRoutes r = new AdvisersRoutes(s);
		s.route("advisers_v2_0/home", (p, h) -> r.home(p, h, false));
		s.route("advisers_v2_0/my", (p, h) -> r.home(p, h, true));
		s.route("advisers_v2_1/home", r::lawyers);
		s.route("advisers_v2_1/vip", r::lawyers);
		s.route("advisers_v2_0/buy", r::buy);
		s.route("advisers_v2_0/paycode", r::paycode);
		s.route("advisers_v2_0/customers", r::customers);
		s.route("advisers_v2_0/customerdetail", r::customerdetail);
		s.route("advisers_v2_0/post", r::post);
		s.route("advisers_v2_0/detail", r::detail);
		s.route("advisers_v2_0/start", r::start);
		s.route("advisers_v2_0/answer", (p, h) -> r.message(p, h, true));
		s.route("advisers_v2_0/ask", (p, h) -> r.message(p, h, false));
		s.route("advisers_v2_0/update", r::update);
		s.route("advisers_v2_0/cancel", r::cancel);
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A user in TorlaviaAuthor's fields; limit is the days left of a service when given. */
	private static JsonObject author(JsonObject u, int limit) {
		JsonObject a = new JsonObject();
		for (String f : new String[] { "_id", "nick", "name", "icon", "title", "city", "office", "special", "mobile" })
			a.addProperty(f, str(u, f));
		a.add("type", u.get("type"));
		a.add("created", u.get("created"));
		a.addProperty("limit", limit);
		return a;
	}

	/** A user as lists show them: no password. */
	private static JsonObject shown(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.remove("passwd");
		return o;
	}

	/** The user's latest paid package order, or null. */
	private JsonObject service(String userid) {
		JsonObject last = null;
		for (JsonObject o : s.table("advisers").values())
			if (str(o, "user").equals(userid) && o.get("status").getAsInt() == 1)
				last = o;
		return last;
	}

	private static int daysLeft(JsonObject order) {
		return (int) Math.max(0, (order.get("until").getAsLong() - now() + DAY - 1) / DAY);
	}

	/** code 0: no private lawyer; 1: a service running; 2: the last service has ended. */
	private JsonObject home(Map<String, String> p, Headers h, boolean withQuestions) {
		JsonObject user = s.currentUser(p, h), o = ApiServer.ok();
		JsonObject order = user == null ? null : service(str(user, "_id"));
		o.addProperty("code", order == null ? 0 : order.get("until").getAsLong() > now() ? 1 : 2);
		if (order == null)
			return o;
		JsonObject lawyer = s.users.get(str(order, "targetuser"));
		o.add("author", author(lawyer, daysLeft(order)));
		JsonObject image = new JsonObject();
		image.addProperty("url", str(lawyer, "icon"));
		o.add("image", image);
		o.addProperty("title", str(lawyer, "nick"));
		o.addProperty("limit", "服务剩余" + daysLeft(order) + "天，至"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.get("until").getAsLong())));
		if (withQuestions)
			o.add("questions", questions(p, str(user, "_id"), str(lawyer, "_id")));
		return o;
	}

	/** The adviser questions of asker to lawyer, newest first, one page, each with the tips paid on it as reward. */
	private JsonArray questions(Map<String, String> p, String asker, String lawyer) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject q : s.table("questions").values())
			if (q.has("type") && q.get("type").getAsInt() == 3 && str(q.getAsJsonObject("author"), "_id").equals(asker)
					&& str(q, "target").equals(lawyer))
				mine.add(0, q);
		JsonArray a = new JsonArray();
		for (JsonObject q : ApiServer.page(p, mine, 10)) {
			JsonObject item = q.deepCopy();
			JsonArray answers = new JsonArray();
			for (JsonElement t : q.getAsJsonArray("answers"))
				answers.add(t.getAsJsonObject().get("author"));
			item.add("answers", answers);
			item.addProperty("replies", answers.size());
			item.addProperty("reward", s.reward(str(q, "_id")));
			a.add(item);
		}
		return a;
	}

	/** The banner and the lawyers (type 2) one may choose as a private lawyer, most replies first. */
	private JsonObject lawyers(Map<String, String> p, Headers h) {
		JsonObject o = ApiServer.ok();
		o.add("banner", s.data("adviserService").getAsJsonObject().get("banner"));
		List<JsonObject> lawyers = new ArrayList<>();
		for (JsonObject u : s.users.values())
			if (u.get("type").getAsInt() == 2)
				lawyers.add(u);
		lawyers.sort((a, b) -> b.get("replyed").getAsInt() - a.get("replyed").getAsInt());
		JsonArray users = new JsonArray();
		for (JsonObject u : lawyers)
			users.add(shown(u));
		o.add("users", users);
		return o;
	}

	/** The package of initapp's advisers list with this id, or null. */
	private JsonObject price(String id) {
		for (JsonElement e : s.data("initapp").getAsJsonObject().getAsJsonArray("advisers"))
			if (String.valueOf(e.getAsJsonObject().get("id").getAsInt()).equals(id))
				return e.getAsJsonObject();
		return null;
	}

	/** A new unpaid order of a package (targettype) with the lawyer target, for the buyer. */
	private JsonObject order(Map<String, String> p, Headers h, JsonObject[] error) {
		JsonObject user = s.currentUser(p, h), lawyer = s.users.get(p.get("target")), price = price(p.get("targettype"));
		String msg = user == null ? "请先登录" : lawyer == null || lawyer.get("type").getAsInt() < 2 ? "律师不存在"
				: price == null ? "请选择服务" : null;
		if (msg != null) {
			error[0] = ApiServer.error(msg);
			return null;
		}
		JsonObject o = new JsonObject();
		o.addProperty("_id", s.newId());
		o.add("type", price.get("id"));
		o.addProperty("status", 0);
		o.addProperty("price", price.get("price").getAsString());
		o.addProperty("orgprice", price.get("orgprice").getAsString());
		o.add("user", user.get("_id"));
		o.add("targetuser", lawyer.get("_id"));
		o.add("mongth", price.get("month"));
		o.addProperty("created", now());
		s.table("advisers").put(o.get("_id").getAsString(), o);
		return o;
	}

	/** paytype 1 Alipay, 2 WeChat (with a prepay order); the order stays unpaid until paid. */
	private JsonObject buy(Map<String, String> p, Headers h) {
		JsonObject[] error = new JsonObject[1];
		JsonObject order = order(p, h, error);
		if (order == null)
			return error[0];
		int paytype = ApiServer.number(p.getOrDefault("paytype", ""), 0);
		if (paytype != 1 && paytype != 2)
			return ApiServer.error("支付方式错误");
		order.addProperty("paymethod", paytype);
		if (paytype == 2)
			s.wxPrepay(order);
		JsonObject o = ApiServer.ok();
		o.add("result", order);
		return o;
	}

	/** A pay code the server issued, once each, pays a new order; the service starts now or when the running one ends. */
	private JsonObject paycode(Map<String, String> p, Headers h) {
		String code = p.getOrDefault("code", "").trim();
		if (!s.table("paycodes").containsKey(code))
			return ApiServer.error("支付码无效");
		JsonObject[] error = new JsonObject[1];
		JsonObject order = order(p, h, error);
		if (order == null)
			return error[0];
		s.takePayCode(code);
		JsonObject running = service(str(order, "user"));
		long from = running != null && str(running, "targetuser").equals(str(order, "targetuser"))
				? Math.max(now(), running.get("until").getAsLong()) : now();
		order.addProperty("status", 1);
		order.addProperty("paymethod", 3);
		order.addProperty("until", from + order.get("mongth").getAsInt() * 30 * DAY);
		JsonObject o = ApiServer.ok();
		o.add("result", order);
		return o;
	}

	/** The users with a paid service of the lawyer userid, latest buyer first, with its days left as limit. */
	private JsonObject customers(Map<String, String> p, Headers h) {
		List<String> ids = new ArrayList<>();
		for (JsonObject o : s.table("advisers").values())
			if (o.get("status").getAsInt() == 1 && str(o, "targetuser").equals(p.get("userid"))) {
				ids.remove(str(o, "user"));
				ids.add(0, str(o, "user"));
			}
		JsonArray users = new JsonArray();
		for (String id : ApiServer.page(p, ids, 10)) {
			JsonObject u = shown(s.users.get(id)), order = service(id);
			u.addProperty("limit", str(order, "targetuser").equals(p.get("userid")) ? daysLeft(order) : 0);
			users.add(u);
		}
		JsonObject o = ApiServer.ok();
		o.add("users", users);
		return o;
	}

	/** A customer (userid) of the calling lawyer, with the days left, and their questions to the lawyer. */
	private JsonObject customerdetail(Map<String, String> p, Headers h) {
		JsonObject lawyer = s.users.get(h.getFirst("userid")), customer = s.users.get(p.get("userid"));
		if (lawyer == null)
			return ApiServer.error("请先登录");
		JsonObject order = customer == null ? null : service(str(customer, "_id"));
		if (order == null || !str(order, "targetuser").equals(str(lawyer, "_id")))
			return ApiServer.error("不是您的客户");
		JsonObject o = ApiServer.ok();
		o.addProperty("code", order.get("until").getAsLong() > now() ? 1 : 2);
		o.add("author", author(customer, daysLeft(order)));
		o.add("questions", questions(p, str(customer, "_id"), str(lawyer, "_id")));
		return o;
	}

	/** A question to the asker's running private lawyer (target), covered by the package order. */
	private JsonObject post(Map<String, String> p, Headers h) {
		JsonObject user = s.currentUser(p, h);
		if (user == null)
			return ApiServer.error("请先登录");
		if (ApiServer.blank(p.get("title")))
			return ApiServer.error("标题不能为空");
		JsonObject order = service(str(user, "_id"));
		if (order == null || order.get("until").getAsLong() <= now() || !str(order, "targetuser").equals(p.get("target")))
			return ApiServer.error("请先购买私人律师服务");
		JsonObject lawyer = s.users.get(p.get("target")), q = new JsonObject();
		q.addProperty("_id", s.newId());
		q.addProperty("type", 3);
		q.addProperty("title", p.get("title").trim());
		q.addProperty("content", p.getOrDefault("content", ""));
		q.add("image", ApiServer.images(p.get("image")));
		q.addProperty("label", ApiServer.number(p.getOrDefault("label", ""), 0));
		q.addProperty("category", ApiServer.number(p.getOrDefault("category", ""), 0));
		q.addProperty("cash", ApiServer.number(p.getOrDefault("cash", ""), 0));
		q.addProperty("special", p.getOrDefault("special", ""));
		q.add("target", lawyer.get("_id"));
		q.add("targetname", lawyer.get("nick"));
		q.addProperty("status", 1);
		q.addProperty("pay", 1);
		q.addProperty("zan", 0);
		q.addProperty("created", now());
		q.addProperty("updated", now());
		q.add("author", author(user, 0));
		q.add("answers", new JsonArray());
		s.table("questions").put(q.get("_id").getAsString(), q);
		// The answer leaves the order out (one there would send the asker to pay); the stored
		// question carries the package's paid order.
		JsonObject o = ApiServer.ok();
		o.add("question", q.deepCopy());
		JsonObject paid = new JsonObject();
		for (String f : new String[] { "_id", "price", "orgprice", "created", "status", "paymethod" })
			paid.add(f, order.get(f));
		q.add("order", paid);
		return o;
	}

	private JsonObject adviserQuestion(String id) {
		JsonObject q = id == null ? null : s.table("questions").get(id);
		return q != null && q.has("type") && q.get("type").getAsInt() == 3 ? q : null;
	}

	private JsonObject detail(Map<String, String> p, Headers h) {
		JsonObject q = adviserQuestion(p.get("questionid"));
		if (q == null)
			return ApiServer.error("问题不存在");
		JsonObject o = ApiServer.ok();
		o.add("question", s.withReward(q));
		return o;
	}

	/** The thread of the question's answers by the lawyer, made when missing if make. */
	private static JsonObject thread(JsonObject q, String lawyer, boolean make) {
		for (JsonElement t : q.getAsJsonArray("answers"))
			if (str(t.getAsJsonObject().getAsJsonObject("author"), "_id").equals(lawyer))
				return t.getAsJsonObject();
		if (!make)
			return null;
		JsonObject t = new JsonObject();
		t.addProperty("lastTime", String.valueOf(now()));
		t.add("replies", new JsonArray());
		t.add("asking", new JsonArray());
		q.getAsJsonArray("answers").add(t);
		return t;
	}

	/** The question's own lawyer takes it up: status 1 (waiting) becomes 2 (answering). */
	private JsonObject start(Map<String, String> p, Headers h) {
		JsonObject q = adviserQuestion(p.get("questionid")), lawyer = s.currentUser(p, h);
		if (q == null)
			return ApiServer.error("问题不存在");
		if (lawyer == null || !str(q, "target").equals(str(lawyer, "_id")))
			return ApiServer.error("只有用户的私人律师可以回答");
		if (q.get("status").getAsInt() != 1 && q.get("status").getAsInt() != 2)
			return ApiServer.error("问题已关闭");
		q.addProperty("status", 2);
		JsonObject t = thread(q, str(lawyer, "_id"), true);
		t.add("author", author(lawyer, 0));
		JsonObject o = ApiServer.ok();
		o.add("answer", t.getAsJsonArray("replies").deepCopy());
		return o;
	}

	/**
	 * An answer by the question's lawyer, or a follow-up by its asker to the lawyer reuserid: text
	 * (type 1), an image (2) or a voice (3, audio "url|seconds"); answered as the list of the new message.
	 */
	private JsonObject message(Map<String, String> p, Headers h, boolean answer) {
		JsonObject q = adviserQuestion(p.get("questionid")), user = s.currentUser(p, h);
		if (q == null)
			return ApiServer.error("问题不存在");
		String me = str(user, "_id"), lawyer = answer ? me : p.getOrDefault("reuserid", "");
		if (user == null || !(answer ? str(q, "target").equals(me) : str(q.getAsJsonObject("author"), "_id").equals(me)))
			return ApiServer.error(answer ? "只有用户的私人律师可以回答" : "只有提问者可以追问");
		JsonObject t = thread(q, lawyer, false);
		if (t == null || q.get("status").getAsInt() != 2)
			return ApiServer.error(answer ? "请先开始回答" : "律师还未回答");
		JsonObject m = new JsonObject();
		m.addProperty("_id", s.newId());
		m.addProperty("content", p.getOrDefault("content", ""));
		m.addProperty("updated", System.currentTimeMillis());
		m.addProperty("userid", me);
		if (!ApiServer.blank(p.get("audio"))) {
			String[] f = p.get("audio").split("\\|");
			JsonObject a = new JsonObject();
			a.addProperty("url", f[0]);
			a.addProperty("time", ApiServer.number(f.length > 1 ? f[1] : p.get("duration"), 0));
			m.add("audio", a);
			m.addProperty("type", 3);
		} else if (!ApiServer.blank(p.get("image"))) {
			m.add("image", ApiServer.images(p.get("image")).get(0));
			m.addProperty("type", 2);
		} else if (ApiServer.blank(p.get("content"))) {
			return ApiServer.error("发送内容不能为空");
		} else {
			m.addProperty("type", 1);
		}
		if (answer)
			m.addProperty("lawyerid", me);
		else
			m.addProperty("reuserid", lawyer);
		t.getAsJsonArray(answer ? "replies" : "asking").add(m);
		q.addProperty("updated", now());
		JsonObject o = ApiServer.ok();
		JsonArray list = new JsonArray();
		list.add(m.deepCopy());
		o.add(answer ? "answer" : "asking", list);
		return o;
	}

	/** The asker reminds the lawyer: the question moves up by its updated time. */
	private JsonObject update(Map<String, String> p, Headers h) {
		JsonObject q = adviserQuestion(p.get("questionid")), user = s.currentUser(p, h);
		if (q == null)
			return ApiServer.error("问题不存在");
		if (user == null || !str(q.getAsJsonObject("author"), "_id").equals(str(user, "_id")))
			return ApiServer.error("只有提问者可以操作");
		q.addProperty("updated", now());
		return ApiServer.ok();
	}

	/** The asker withdraws a question not yet taken up (status 1): it becomes status 0. */
	private JsonObject cancel(Map<String, String> p, Headers h) {
		JsonObject q = adviserQuestion(p.get("questionid")), user = s.currentUser(p, h);
		if (q == null)
			return ApiServer.error("问题不存在");
		if (user == null || !str(q.getAsJsonObject("author"), "_id").equals(str(user, "_id")))
			return ApiServer.error("只有提问者可以取消");
		if (q.get("status").getAsInt() != 1)
			return ApiServer.error("律师已开始回答，不能取消");
		q.addProperty("status", 0);
		return ApiServer.ok();
	}
}
