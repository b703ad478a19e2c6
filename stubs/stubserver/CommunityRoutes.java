/*
 * Stand-in for the server's community paths: topic lists by type, a topic with its replies,
 * replying by text or voice, liking and adopting replies, listening, reporting and revoking
 * topics, a topic's paid tips, the weekly issues and the popular Q&A list. Topics live in the
 * shared "topics" table (seeded from initdata's community.topics), replies in "replies" (each
 * with its author and the ids of the users who liked or listened), reports through ApiServer.report.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CommunityRoutes {
	static void install(ApiServer s) {
		JsonObject seed = s.data("community").getAsJsonObject();
		for (JsonElement t : seed.getAsJsonArray("topics"))
			s.table("topics").put(t.getAsJsonObject().get("_id").getAsString(), t.getAsJsonObject().deepCopy());
		s.route("topics_v3_0/gettopics", (p, h) -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : s.table("topics").values())
				if (shown(t) && String.valueOf(t.get("type").getAsInt()).equals(p.get("type"))
						&& (ApiServer.blank(p.get("label")) || p.get("label").equals(t.get("label").getAsString())))
					list.add(t);
			list.sort(Comparator.comparingLong((JsonObject t) -> t.get("updated").getAsLong()).reversed());
			JsonObject o = ApiServer.ok();
			o.add("topics", s.withRewards(page(list, p)));
			return o;
		});
		s.route("topics_v3_0/topic", (p, h) -> topic(s, seed, p, h));
		s.route("replies_v2_0/reply", (p, h) -> reply(s, p, h));
		s.route("replies_v2_0/comment", (p, h) -> {
			if ("1".equals(p.get("type"))) // a paid question's answer
				return QuestionsRoutes.zan(s, p, h);
			JsonObject user = s.currentUser(p, h), r = s.table("replies").get(p.get("replyid"));
			if (user == null)
				return ApiServer.error("请先登录");
			if (r == null)
				return ApiServer.error("回复不存在");
			return mark(r, "zans", "zan", user) ? ApiServer.ok() : ApiServer.error("您已经赞过了");
		});
		s.route("replies_v2_0/adopt", (p, h) -> {
			JsonObject user = s.currentUser(p, h), t = s.table("topics").get(p.get("topicid")), r = s.table("replies").get(p.get("replyid"));
			if (user == null)
				return ApiServer.error("请先登录");
			if (t == null || r == null || !r.get("topicid").getAsString().equals(t.get("_id").getAsString()))
				return ApiServer.error("回复不存在");
			if (!user.get("_id").equals(t.get("author").getAsJsonObject().get("_id")))
				return ApiServer.error("只有提问者可以采纳");
			if (r.get("adopt").getAsInt() == 1)
				return ApiServer.error("已经采纳过了");
			r.addProperty("adopt", 1);
			t.addProperty("adoptcount", t.get("adoptcount").getAsInt() + 1);
			return ApiServer.ok();
		});
		// Only the topic's author, the reply's author and who paid to listen (a listen fee of type 13
		// of status 1) are counted.
		s.route("audio_v2_2/listen", (p, h) -> {
			JsonObject user = s.currentUser(p, h), r = s.table("replies").get(p.get("replyid"));
			if (user == null)
				return ApiServer.error("请先登录");
			if (r == null || !r.get("topicid").getAsString().equals(p.get("topicid")))
				return ApiServer.error("回复不存在");
			String me = user.get("_id").getAsString();
			boolean may = me.equals(r.get("userid").getAsString()) || paidListen(s, r, user)
					|| me.equals(s.table("topics").get(r.get("topicid").getAsString()).getAsJsonObject("author").get("_id").getAsString());
			if (!may)
				return ApiServer.error("请先付费收听");
			mark(r, "listeners", "listencount", user);
			return ApiServer.ok();
		});
		// LawbabyUtil.reportEntrust reports an entrust through this path too.
		s.route("topics_v2_0/report", (p, h) -> {
			JsonObject user = s.currentUser(p, h), t = s.table("topics").getOrDefault(p.get("topicid"), s.table("entrusts").get(p.get("topicid")));
			if (user == null)
				return ApiServer.error("请先登录");
			if (t == null || !shown(t))
				return ApiServer.error("话题不存在");
			return s.report(user, t.get("_id").getAsString()) == null ? ApiServer.error("您已经举报过了") : ApiServer.ok();
		});
		s.route("topics_v2_0/cancel", (p, h) -> {
			JsonObject user = s.currentUser(p, h), t = s.table("topics").get(p.get("topicid"));
			if (user == null)
				return ApiServer.error("请先登录");
			if (t == null || !shown(t))
				return ApiServer.error("话题不存在");
			if (!user.get("_id").equals(t.get("author").getAsJsonObject().get("_id")))
				return ApiServer.error("只能撤销自己的话题");
			t.addProperty("status", -1);
			return ApiServer.ok();
		});
		// The paid tips (bonus_v2_0/post records of status 1, listen fees left out) of a topic and its replies.
		s.route("bonus_v2_0/topiclist", (p, h) -> {
			List<JsonObject> list = new ArrayList<>();
			int total = 0;
			for (JsonObject b : s.table("bonus").values())
				if (ApiServer.paidTip(b, p.get("topicid"))) {
					JsonObject tip = new JsonObject();
					tip.add("_id", b.get("_id"));
					tip.add("user", s.users.get(b.get("user").getAsString()).deepCopy());
					tip.add("target", s.users.get(b.get("targetuser").getAsString()).deepCopy());
					tip.getAsJsonObject("user").remove("passwd");
					tip.getAsJsonObject("target").remove("passwd");
					tip.add("price", b.get("price"));
					tip.add("created", b.get("created"));
					list.add(tip);
					total += b.get("price").getAsInt();
				}
			JsonObject o = ApiServer.ok();
			o.addProperty("count", list.size());
			o.addProperty("total", total);
			o.add("bonus", page(list, p));
			return o;
		});
		s.route("weekly_v3_1/list", (p, h) -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement w : seed.getAsJsonArray("weekly"))
				list.add(w.getAsJsonObject());
			JsonObject o = ApiServer.ok();
			o.add("weekly", page(list, p));
			return o;
		});
		s.route("hotsanswer_v3_1/list", (p, h) -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : s.table("topics").values())
				if (shown(t) && !replies(s, t.get("_id").getAsString()).isEmpty())
					list.add(t);
			list.sort(Comparator.comparingInt((JsonObject t) -> replies(s, t.get("_id").getAsString()).size()).reversed());
			JsonArray out = new JsonArray();
			for (JsonElement e : page(list, p)) {
				JsonObject t = e.getAsJsonObject(), item = new JsonObject();
				for (String f : new String[] { "_id", "title", "created" })
					item.add(f, t.get(f));
				item.addProperty("url", "xnfalv://xiniufalv.com/topic?id=" + t.get("_id").getAsString() + "&type=" + t.get("type").getAsInt());
				JsonArray answers = new JsonArray();
				for (JsonObject r : replies(s, t.get("_id").getAsString())) {
					JsonObject a = new JsonObject(), reply = new JsonObject();
					for (String f : new String[] { "_id", "content", "zan", "type", "listencount" })
						reply.add(f.equals("listencount") ? "listen" : f, r.get(f));
					reply.addProperty("time", r.has("audio") ? r.getAsJsonObject("audio").get("time").getAsInt() : 0);
					a.add("reply", reply);
					a.add("author", r.get("author"));
					answers.add(a);
				}
				item.add("reply", answers);
				out.add(item);
			}
			JsonObject o = ApiServer.ok();
			o.add("topic", out);
			return o;
		});
	}

	private static boolean shown(JsonObject t) {
		return !t.has("status") || t.get("status").getAsInt() >= 0;
	}

	/** Copies of page pageindex (from 1) of pagesize records. */
	private static JsonArray page(List<JsonObject> list, Map<String, String> p) {
		JsonArray a = new JsonArray();
		for (JsonObject o : ApiServer.page(p, list, 10))
			a.add(o.deepCopy());
		return a;
	}

	/** Adds user to r's list named set and counts it in r's count; false when already there. */
	private static boolean mark(JsonObject r, String set, String count, JsonObject user) {
		if (!r.has(set))
			r.add(set, new JsonArray());
		if (r.getAsJsonArray(set).contains(user.get("_id")))
			return false;
		r.getAsJsonArray(set).add(user.get("_id"));
		r.addProperty(count, r.get(count).getAsInt() + 1);
		return true;
	}

	/** The replies of a topic, oldest first. */
	private static List<JsonObject> replies(ApiServer s, String topicId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : s.table("replies").values())
			if (r.get("topicid").getAsString().equals(topicId))
				list.add(r);
		return list;
	}

	/** True when user paid a listen fee (bonus type 13 of status 1) for reply r. */
	private static boolean paidListen(ApiServer s, JsonObject r, JsonObject user) {
		for (JsonObject b : s.table("bonus").values())
			if (b.get("status").getAsInt() == 1 && b.get("type").getAsInt() == 13 && user.get("_id").getAsString().equals(b.get("user").getAsString())
					&& r.get("_id").getAsString().equals(b.has("replyid") ? b.get("replyid").getAsString() : ""))
				return true;
		return false;
	}

	/** A reply as TopicReply: the reply without its author and user lists, listen 1 if user listened to it or paid to. */
	private static JsonObject topicReply(ApiServer s, JsonObject r, JsonObject user) {
		JsonObject o = new JsonObject(), reply = r.deepCopy();
		reply.remove("author");
		reply.remove("zans");
		reply.remove("listeners");
		reply.addProperty("listen", user != null && (r.has("listeners") && r.getAsJsonArray("listeners").contains(user.get("_id"))
				|| paidListen(s, r, user)) ? 1 : 0);
		o.add("reply", reply);
		o.add("author", r.get("author"));
		return o;
	}

	private static JsonObject topic(ApiServer s, JsonObject seed, Map<String, String> p, Headers h) {
		JsonObject t = s.table("topics").get(p.get("topicid")), user = s.currentUser(p, h);
		if (t == null || !shown(t))
			return ApiServer.error("话题不存在或已删除");
		t.addProperty("views", t.get("views").getAsInt() + 1);
		List<JsonObject> all = replies(s, t.get("_id").getAsString());
		JsonArray page = new JsonArray(), hots = new JsonArray();
		for (JsonElement r : page(all, p))
			page.add(topicReply(s, r.getAsJsonObject(), user));
		List<JsonObject> liked = new ArrayList<>();
		for (JsonObject r : all)
			if (r.get("zan").getAsInt() > 0)
				liked.add(r);
		liked.sort(Comparator.comparingInt((JsonObject r) -> r.get("zan").getAsInt()).reversed());
		for (JsonObject r : liked.subList(0, Math.min(3, liked.size())))
			hots.add(topicReply(s, r, user));
		JsonObject o = ApiServer.ok(), topic = t.deepCopy();
		topic.addProperty("reward", s.reward(t.get("_id").getAsString()));
		topic.add("reply", page);
		topic.add("hots", hots);
		o.add("topic", topic);
		o.add("reply", page.deepCopy());
		String authorId = t.get("author").getAsJsonObject().get("_id").getAsString();
		int asks = 0;
		for (JsonObject r : all)
			if (r.get("userid").getAsString().equals(authorId))
				asks++;
		o.addProperty("askcount", asks);
		o.add("maxaskcount", seed.get("maxaskcount"));
		o.add("audioprice", seed.get("audioprice"));
		JsonArray related = new JsonArray();
		for (JsonObject other : s.table("topics").values())
			if (other != t && shown(other) && other.get("type").equals(t.get("type")) && related.size() < 3) {
				JsonObject tag = new JsonObject();
				tag.add("title", other.get("title"));
				tag.addProperty("url", "xnfalv://xiniufalv.com/topic?id=" + other.get("_id").getAsString() + "&type=" + other.get("type").getAsInt());
				related.add(tag);
			}
		o.add("hotstoday", related);
		return o;
	}

	/**
	 * A text reply (content), a reply to a reply (reuserid, recommentid) or a voice reply (audio
	 * "url|seconds" as the voice upload sends it), by the logged-in user.
	 */
	private static JsonObject reply(ApiServer s, Map<String, String> p, Headers h) {
		JsonObject user = s.currentUser(p, h), t = s.table("topics").get(p.get("topicid"));
		if (user == null)
			return ApiServer.error("请先登录");
		if (t == null || !shown(t))
			return ApiServer.error("话题不存在或已删除");
		boolean voice = !ApiServer.blank(p.get("audio"));
		if (!voice && ApiServer.blank(p.get("content")))
			return ApiServer.error("请输入内容");
		JsonObject r = new JsonObject(), author = new JsonObject();
		for (String f : new String[] { "_id", "nick", "icon", "type", "title", "city", "office" })
			author.add(f, user.get(f));
		long now = System.currentTimeMillis();
		r.addProperty("_id", s.newId());
		r.add("topicid", t.get("_id"));
		r.add("userid", user.get("_id"));
		r.addProperty("content", voice ? "" : p.get("content"));
		r.addProperty("reuserid", p.get("reuserid") == null ? "" : p.get("reuserid"));
		r.addProperty("recommentid", p.get("recommentid") == null ? "" : p.get("recommentid"));
		for (String f : new String[] { "adopt", "status", "zan", "listencount", "reward", "listen" })
			r.addProperty(f, 0);
		r.addProperty("type", voice ? 3 : 1);
		r.addProperty("updated", now);
		if (voice) {
			String[] a = p.get("audio").split("\\|");
			JsonObject audio = new JsonObject();
			audio.addProperty("_id", s.newId());
			audio.addProperty("url", a[0]);
			audio.addProperty("time", a.length > 1 ? Integer.parseInt(a[1]) : 0);
			audio.addProperty("status", 1);
			r.add("audio", audio);
		}
		r.add("author", author);
		s.table("replies").put(r.get("_id").getAsString(), r);
		t.addProperty("replies", t.get("replies").getAsInt() + 1);
		JsonObject o = ApiServer.ok(), result = new JsonObject();
		result.add("reply", topicReply(s, r, user).get("reply"));
		o.add("result", result);
		if (voice)
			o.add("audioid", r.getAsJsonObject("audio").get("_id"));
		return o;
	}
}
