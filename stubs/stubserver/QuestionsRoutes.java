/*
 * Stand-in for the server's paid-question paths: lists, a question with its answers, lawyers'
 * answers and start, the asker's re-asks, the specials, the asker's actions (bump, hurry, close,
 * cancel, complain), reports and the lawyer strip. Questions live in the shared "questions" table
 * (fields of bean/Question; answers are QuestionAnswer: author, replies, asking), each with its
 * order embedded: status 0 awaits payment, 1 paid, 3 cancelled, 4 complained (still paid). A
 * question's status is 0 closed, 1 waiting, 2 being answered. Tips are read from the "bonus" table that
 * bonus_v2_0/post fills (status 1 once paid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class QuestionsRoutes {
	private final ApiServer s;
	/** Where the next "换一批" batch of lawyers starts. */
	private int exchangeFrom;

	private QuestionsRoutes(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		QuestionsRoutes q = new QuestionsRoutes(s);
		s.route("questions_v2_0/getquestions", q::list);
		s.route("questions_v2_0/getquestion", q::get);
		s.route("answers/answer", (p, h) -> q.message(p, h, true));
		s.route("answers/reask", (p, h) -> q.message(p, h, false));
		s.route("answers_v2_0/start", q::start);
		s.route("questions_v2_0/special", q::special);
		s.route("questions/updated_v1", (p, h) -> q.act(p, h, "updated"));
		s.route("questions/hurry", (p, h) -> q.act(p, h, "hurry"));
		s.route("questions/close", (p, h) -> q.act(p, h, "close"));
		s.route("orders/cancel", (p, h) -> q.act(p, h, "cancel"));
		s.route("orders/complain", (p, h) -> q.act(p, h, "complain"));
		s.route("v1/report", q::report);
		s.route("users_v3_1/exchange", q::exchange);
		s.route("bonus_v2_0/list", q::bonusList);
	}

	private static int num(String v) {
		return ApiServer.blank(v) ? 0 : Integer.parseInt(v.trim());
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	/** True when q has a paid order. */
	private static boolean paid(JsonObject q) {
		return q.has("order") && q.get("order").isJsonObject() && ApiServer.paidOrder(q.getAsJsonObject("order"));
	}

	/** The list form of a question (bean QuestionItem). */
	static JsonObject item(JsonObject q) {
		JsonObject i = q.deepCopy();
		JsonArray answers = i.has("answers") ? (JsonArray) i.remove("answers") : new JsonArray(), authors = new JsonArray();
		int replies = 0, reaskings = 0;
		for (JsonElement e : answers) {
			JsonObject a = e.getAsJsonObject();
			authors.add(a.get("author"));
			for (JsonElement m : a.getAsJsonArray("replies"))
				if (m.getAsJsonObject().get("type").getAsInt() != 0) // not the system message of answers_v2_0/start
					replies++;
			reaskings += a.getAsJsonArray("asking").size();
		}
		i.add("answers", authors);
		if (authors.size() > 0)
			i.add("answer", authors.get(0));
		i.addProperty("replies", replies);
		i.addProperty("reaskings", reaskings);
		i.addProperty("reward", q.has("order") && !q.get("order").isJsonNull() ? q.getAsJsonObject("order").get("price").getAsString() : "0");
		if (!i.has("views"))
			i.addProperty("views", 0);
		return i;
	}

	/** Newest update first, after the cursor time; filtertype 1 unanswered, 2 answered; label and cash when given. */
	private JsonObject list(Map<String, String> p, Headers h) {
		long time = Long.parseLong(ApiServer.blank(p.get("time")) ? "0" : p.get("time"));
		int size = ApiServer.blank(p.get("pagesize")) ? 20 : num(p.get("pagesize")), filter = num(p.get("filtertype"));
		List<JsonObject> all = new ArrayList<>(s.table("questions").values());
		all.sort((a, b) -> Long.compare(b.get("updated").getAsLong(), a.get("updated").getAsLong()));
		JsonArray out = new JsonArray();
		for (JsonObject q : all) {
			int answers = q.getAsJsonArray("answers").size();
			if ((time > 0 && q.get("updated").getAsLong() >= time) || (filter == 1 && answers > 0) || (filter == 2 && answers == 0)
					|| (!ApiServer.blank(p.get("label")) && q.get("label").getAsInt() != num(p.get("label")))
					|| (!ApiServer.blank(p.get("cash")) && q.get("cash").getAsInt() != num(p.get("cash"))) || q.get("status").getAsInt() == 0)
				continue;
			if (out.size() == size)
				break;
			out.add(item(q));
		}
		JsonObject o = ApiServer.ok();
		o.add("questions", out);
		o.add("top", new JsonArray());
		o.add("banner", s.data("initapp").getAsJsonObject().get("banner").deepCopy());
		return o;
	}

	private JsonObject get(Map<String, String> p, Headers h) {
		JsonObject q = s.table("questions").get(p.get("questionid"));
		if (q == null)
			return ApiServer.error("问题不存在");
		q.addProperty("views", q.has("views") ? q.get("views").getAsInt() + 1 : 1);
		JsonObject o = ApiServer.ok();
		o.add("question", s.withReward(q));
		return o;
	}

	/** The answer entry (QuestionAnswer) of the lawyer, made when make is true; else null. */
	private static JsonObject entry(JsonObject q, JsonObject lawyer, boolean make) {
		JsonArray answers = q.getAsJsonArray("answers");
		for (JsonElement e : answers)
			if (e.getAsJsonObject().getAsJsonObject("author").get("_id").equals(lawyer.get("_id")))
				return e.getAsJsonObject();
		if (!make)
			return null;
		JsonObject a = new JsonObject(), author = new JsonObject();
		for (String f : new String[] { "_id", "nick", "icon", "type", "title", "city", "office", "name" })
			author.add(f, lawyer.get(f));
		a.add("author", author);
		a.add("replies", new JsonArray());
		a.add("asking", new JsonArray());
		answers.add(a);
		return a;
	}

	/** A lawyer who may answer q, or the error to answer. */
	private JsonObject checkLawyer(JsonObject user, JsonObject q) {
		if (user == null)
			return ApiServer.error("请先登录");
		if (q == null)
			return ApiServer.error("问题不存在");
		if (user.get("type").getAsInt() <= 1)
			return ApiServer.error("只有律师才能回答");
		if (q.getAsJsonObject("author").get("_id").equals(user.get("_id")))
			return ApiServer.error("不能回答自己的问题");
		if (q.get("status").getAsInt() == 0)
			return ApiServer.error("问题已关闭");
		if (!paid(q))
			return ApiServer.error("问题还没有付费，请等待用户付费后开始回答");
		return null;
	}

	private JsonObject newMessage(int type, JsonObject from, String to) {
		JsonObject m = new JsonObject();
		m.addProperty("_id", s.newId());
		m.addProperty("type", type);
		m.addProperty("content", "");
		m.addProperty("userid", from.get("_id").getAsString());
		m.addProperty("reuserid", to);
		m.addProperty("updated", now());
		return m;
	}

	/**
	 * answers/answer (a lawyer) or answers/reask (the asker, to reuserid): content is a text message,
	 * image "url|height|width,..." one image message each, audio "url|seconds" a voice message. The
	 * new messages are answered under "answer".
	 */
	private JsonObject message(Map<String, String> p, Headers h, boolean answer) {
		JsonObject user = s.currentUser(p, h), q = s.table("questions").get(p.get("questionid")), a;
		String to;
		if (answer) {
			JsonObject err = checkLawyer(user, q);
			if (err != null)
				return err;
			a = entry(q, user, true);
			to = q.getAsJsonObject("author").get("_id").getAsString();
		} else {
			if (user == null)
				return ApiServer.error("请先登录");
			if (q == null)
				return ApiServer.error("问题不存在");
			if (!q.getAsJsonObject("author").get("_id").equals(user.get("_id")))
				return ApiServer.error("只有提问者可以追问");
			if (q.get("status").getAsInt() == 0)
				return ApiServer.error("问题已关闭");
			JsonObject lawyer = s.users.get(p.get("reuserid"));
			a = lawyer == null ? null : entry(q, lawyer, false);
			if (a == null)
				return ApiServer.error("还没有律师回答");
			to = lawyer.get("_id").getAsString();
		}
		JsonArray made = new JsonArray();
		if (!ApiServer.blank(p.get("content"))) {
			JsonObject m = newMessage(1, user, to);
			m.addProperty("content", p.get("content"));
			made.add(m);
		}
		if (!ApiServer.blank(p.get("image")))
			for (String one : p.get("image").split(",")) {
				String[] f = one.split("\\|");
				JsonObject m = newMessage(2, user, to), i = new JsonObject();
				i.addProperty("_id", m.get("_id").getAsString());
				i.addProperty("url", f[0]);
				i.addProperty("height", f.length > 1 ? num(f[1]) : 0);
				i.addProperty("width", f.length > 2 ? num(f[2]) : 0);
				m.add("image", i);
				made.add(m);
			}
		if (!ApiServer.blank(p.get("audio"))) {
			String[] f = p.get("audio").split("\\|");
			JsonObject m = newMessage(3, user, to), au = new JsonObject();
			au.addProperty("_id", m.get("_id").getAsString());
			au.addProperty("url", f[0]);
			au.addProperty("time", f.length > 1 ? num(f[1]) : num(p.get("duration")));
			m.add("audio", au);
			made.add(m);
		}
		if (made.size() == 0)
			return ApiServer.error("发送内容不能为空");
		for (JsonElement m : made)
			a.getAsJsonArray(answer ? "replies" : "asking").add(m.deepCopy());
		if (answer && q.get("status").getAsInt() == 1)
			q.addProperty("status", 2);
		q.addProperty("updated", now());
		JsonObject o = ApiServer.ok();
		o.add("answer", made);
		o.addProperty("answerid", a.getAsJsonObject("author").get("_id").getAsString());
		if (made.get(made.size() - 1).getAsJsonObject().has("audio"))
			o.add("audioid", made.get(made.size() - 1).getAsJsonObject().get("_id"));
		return o;
	}

	/** A lawyer takes a paid question: a system message (type 0) opens the lawyer's entry. */
	private JsonObject start(Map<String, String> p, Headers h) {
		JsonObject user = s.currentUser(p, h), q = s.table("questions").get(p.get("questionid"));
		JsonObject err = checkLawyer(user, q);
		if (err != null)
			return err;
		if (q.getAsJsonArray("answers").size() > 0 && entry(q, user, false) == null)
			return ApiServer.error("该问题已有律师在回答");
		JsonObject a = entry(q, user, true), m = newMessage(0, user, q.getAsJsonObject("author").get("_id").getAsString());
		m.addProperty("content", user.get("nick").getAsString() + " 开始回答您的问题");
		a.getAsJsonArray("replies").add(m.deepCopy());
		q.addProperty("status", 2);
		q.addProperty("updated", now());
		JsonObject o = ApiServer.ok();
		JsonArray made = new JsonArray();
		made.add(m);
		o.add("answer", made);
		return o;
	}

	/** A special of initdata's "specials" with its questions, 20 a page (pageindex from 1). */
	private JsonObject special(Map<String, String> p, Headers h) {
		JsonObject sp = null;
		for (JsonElement e : s.data("specials").getAsJsonArray())
			if (e.getAsJsonObject().get("_id").getAsString().equals(p.get("id")))
				sp = e.getAsJsonObject();
		if (sp == null)
			return ApiServer.error("专题不存在");
		int page = Math.max(1, num(p.get("pageindex"))), n = 0;
		JsonArray out = new JsonArray();
		for (JsonObject q : s.table("questions").values())
			if (sp.get("_id").getAsString().equals(q.get("special").getAsString()) && q.get("status").getAsInt() != 0 && n++ >= (page - 1) * 20 && out.size() < 20)
				out.add(item(q));
		JsonObject o = ApiServer.ok();
		o.add("special", sp.deepCopy());
		o.add("questions", out);
		return o;
	}

	/**
	 * The asker's actions on a question; hurry takes lawyerid, complain orderid and type (the reason).
	 * The answering lawyer may send hurry too, counted as a reminder to the asker (remind).
	 */
	private JsonObject act(Map<String, String> p, Headers h, String what) {
		JsonObject user = s.currentUser(p, h), q = s.table("questions").get(p.get("questionid"));
		if (user == null)
			return ApiServer.error("请先登录");
		if (q == null)
			return ApiServer.error("问题不存在");
		boolean asker = q.getAsJsonObject("author").get("_id").equals(user.get("_id"));
		if (!asker && !(what.equals("hurry") && entry(q, user, false) != null))
			return ApiServer.error("只能操作自己的问题");
		JsonObject order = q.has("order") && !q.get("order").isJsonNull() ? q.getAsJsonObject("order") : null;
		int answers = q.getAsJsonArray("answers").size();
		switch (what) {
		case "updated":
			if (q.get("status").getAsInt() == 0)
				return ApiServer.error("问题已关闭");
			q.addProperty("updated", now());
			return ApiServer.ok();
		case "hurry":
			JsonObject lawyer = s.users.get(p.get("lawyerid"));
			if (lawyer == null || entry(q, lawyer, false) == null)
				return ApiServer.error("还没有律师回答");
			String count = asker ? "hurry" : "remind";
			q.addProperty(count, q.has(count) ? q.get(count).getAsInt() + 1 : 1);
			return ApiServer.ok();
		case "close":
			if (q.get("status").getAsInt() >= 2)
				return ApiServer.error("律师已在回答，不能关闭");
			q.addProperty("status", 0);
			return ApiServer.ok();
		case "cancel":
		case "complain":
			if (order == null || !order.get("_id").getAsString().equals(p.get("orderid")))
				return ApiServer.error("订单不存在");
			if (what.equals("cancel")) {
				if (answers > 0)
					return ApiServer.error("律师已回答，不能取消");
				order.addProperty("status", 3);
				q.addProperty("status", 0);
			} else {
				if (answers == 0 || !paid(q))
					return ApiServer.error("没有可投诉的回答");
				if (ApiServer.blank(p.get("type")))
					return ApiServer.error("请选择投诉原因");
				order.addProperty("status", 4);
				order.addProperty("complain", p.get("type"));
			}
			return ApiServer.ok();
		default:
			return ApiServer.error("unknown action");
		}
	}

	/** A report by the logged-in user of record id (type 1 a question), once a user. */
	private JsonObject report(Map<String, String> p, Headers h) {
		JsonObject user = s.currentUser(p, h);
		if (user == null)
			return ApiServer.error("请先登录");
		if (ApiServer.blank(p.get("id")))
			return ApiServer.error("举报对象不存在");
		JsonObject r = s.report(user, p.get("id"));
		if (r == null)
			return ApiServer.error("您已经举报过了");
		r.addProperty("type", num(p.get("type")));
		return ApiServer.ok();
	}

	/** count professionals (type above 1) at a time, each call the next batch, wrapping to the start. */
	private JsonObject exchange(Map<String, String> p, Headers h) {
		List<JsonObject> lawyers = new ArrayList<>();
		for (JsonObject u : s.users.values())
			if (u.get("type").getAsInt() > 1)
				lawyers.add(u);
		lawyers.sort((a, b) -> a.get("_id").getAsString().compareTo(b.get("_id").getAsString()));
		int count = Math.max(1, num(p.get("count")));
		if (exchangeFrom >= lawyers.size())
			exchangeFrom = 0;
		JsonArray out = new JsonArray();
		for (int i = exchangeFrom; i < Math.min(lawyers.size(), exchangeFrom + count); i++) {
			JsonObject u = lawyers.get(i).deepCopy();
			u.remove("passwd");
			u.remove("mobile");
			u.addProperty("desc", u.get("title").getAsString());
			out.add(u);
		}
		exchangeFrom += count;
		JsonObject o = ApiServer.ok();
		o.add("users", out);
		return o;
	}

	/** The paid tips of a type on qtid (for replyid, or to that user), as their tippers; count and total price. */
	private JsonObject bonusList(Map<String, String> p, Headers h) {
		JsonArray tippers = new JsonArray();
		int total = 0;
		String reply = p.get("replyid");
		for (JsonObject b : s.table("bonus").values()) {
			if (b.get("status").getAsInt() != 1 || b.get("type").getAsInt() != num(p.get("type")) || !String.valueOf(p.get("qtid")).equals(b.get("qtid").getAsString())
					|| (!ApiServer.blank(reply) && !reply.equals(b.has("replyid") ? b.get("replyid").getAsString() : b.get("targetuser").getAsString())))
				continue;
			JsonObject u = s.users.get(b.get("user").getAsString()), a = new JsonObject();
			for (String f : new String[] { "_id", "nick", "icon", "type", "title" })
				a.add(f, u.get(f));
			a.addProperty("price", b.get("price").getAsInt());
			a.addProperty("created", b.get("created").getAsLong());
			tippers.add(a);
			total += b.get("price").getAsInt();
		}
		JsonObject o = ApiServer.ok();
		o.addProperty("count", tippers.size());
		o.addProperty("total", total);
		o.add("bonus", tippers);
		return o;
	}

	/** replies_v2_0/comment type 1: a like of the answer of lawyer reuserid on question qtid, once a user. */
	static JsonObject zan(ApiServer s, Map<String, String> p, Headers h) {
		JsonObject user = s.currentUser(p, h), q = s.table("questions").get(p.get("qtid")), lawyer = s.users.get(p.get("reuserid"));
		if (user == null)
			return ApiServer.error("请先登录");
		if (q == null || lawyer == null || entry(q, lawyer, false) == null)
			return ApiServer.error("回答不存在");
		if (!q.has("zans"))
			q.add("zans", new JsonArray());
		if (q.getAsJsonArray("zans").contains(user.get("_id")))
			return ApiServer.error("您已经赞过了");
		q.getAsJsonArray("zans").add(user.get("_id"));
		q.addProperty("zan", q.get("zan").getAsInt() + 1);
		return ApiServer.ok();
	}
}
