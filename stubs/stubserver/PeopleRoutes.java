/*
 * Stand-in for the API server's user pages, follows, lawyer lists, "my" lists and account paths
 * (part of the stand-in ApiServer). It adds initdata's sample "lawyers" to the users and keeps
 * who follows whom; questions, topics, replies, entrusts and advisers (package orders) are read
 * from the server's shared tables.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class PeopleRoutes {
	private final ApiServer s;
	/** Who each user follows, by follower _id, in the order followed. */
	private final Map<String, Set<String>> follows = new LinkedHashMap<>();

	private PeopleRoutes(ApiServer s) {
		this.s = s;
	}

	static void install(ApiServer s) {
		PeopleRoutes r = new PeopleRoutes(s);
		for (JsonElement e : s.data("lawyers").getAsJsonArray()) {
			JsonObject u = e.getAsJsonObject().deepCopy();
			for (String f : new String[] { "icon", "name" })
				u.addProperty(f, "");
			u.addProperty("sex", 0);
			u.addProperty("created", System.currentTimeMillis());
			u.addProperty("baned", 0);
			s.users.put(u.get("_id").getAsString(), u);
			s.idByMobile.put(u.get("mobile").getAsString(), u.get("_id").getAsString());
		}
		s.route("users_v2_0/userpage", r::page);
		s.route("users_v2_0/lawyerpage", r::page);
		s.route("users_v2_0/follow", (p, h) -> r.follow(p, h, true));
		s.route("users_v2_0/cancelfollow", (p, h) -> r.follow(p, h, false));
		s.route("users_v2_0/followlist", (p, h) -> r.userList(p, r.followsOf(p.get("userid"))));
		s.route("users_v2_0/fanslist", (p, h) -> r.userList(p, r.fansOf(p.get("userid"))));
		s.route("users/userlabellist", (p, h) -> r.userList(p, r.ranked(0, p.get("label"))));
		s.route("advisers_v2_0/lawyers", (p, h) -> r.userList(p, r.ranked(num(p.get("type")), p.get("label"))));
		s.route("topics_v2_0/mypost", (p, h) -> r.list(p, "topics", r.posts("topics", p.get("userid"))));
		s.route("topics_v2_0/myanswered", (p, h) -> r.list(p, "topics", r.replied(p.get("userid"))));
		s.route("questions_v2_0/myquestions", (p, h) -> r.list(p, "questions", r.posts("questions", p.get("userid"))));
		s.route("questions_v2_0/myansweredquestions", (p, h) -> r.list(p, "questions", r.answered("questions", p.get("userid"))));
		s.route("entrust_v2_0/userlist", (p, h) -> r.list(p, "entrusts", r.posts("entrusts", p.get("userid"))));
		s.route("entrust_v2_0/lawyerlist", (p, h) -> r.list(p, "entrusts", r.answered("entrusts", p.get("userid"))));
		s.route("users_v2_0/account", r::account);
		s.route("users_v2_0/extend", (p, h) -> r.orders(p, false));
		s.route("users_v2_0/incoming", (p, h) -> r.orders(p, true));
	}

	private static int num(String s) {
		return ApiServer.blank(s) ? 0 : Integer.parseInt(s.trim());
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A user as others see it: no password, no phone. */
	private static JsonObject shown(JsonObject user) {
		JsonObject u = user.deepCopy();
		u.remove("passwd");
		u.remove("mobile");
		return u;
	}

	/** The records of a table that match, newest first. */
	private List<JsonObject> find(String table, Predicate<JsonObject> match) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : s.table(table).values())
			if (match.test(o))
				out.add(0, o);
		return out;
	}

	private List<JsonObject> posts(String table, String userid) {
		return find(table, o -> str(o.getAsJsonObject("author"), "_id").equals(userid));
	}

	/** Questions or entrusts with an answer by userid in their answers list. */
	private List<JsonObject> answered(String table, String userid) {
		return find(table, o -> {
			JsonElement a = o.get("answers");
			if (a != null && a.isJsonArray())
				for (JsonElement x : a.getAsJsonArray())
					if (x.isJsonObject() && (str(x.getAsJsonObject(), "_id").equals(userid)
							|| str(x.getAsJsonObject().getAsJsonObject("author"), "_id").equals(userid)))
						return true;
			return false;
		});
	}

	/** Topics that userid replied to. */
	private List<JsonObject> replied(String userid) {
		Set<String> ids = new LinkedHashSet<>();
		for (JsonObject r : s.table("replies").values())
			if (str(r.getAsJsonObject("author"), "_id").equals(userid))
				ids.add(str(r, "topicid"));
		return find("topics", o -> ids.contains(str(o, "_id")));
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items)
			a.add(o.deepCopy());
		return a;
	}

	/** The list rows of topics, questions or entrusts: the last two in the question list's form; topics and entrusts with their paid tips as reward. */
	private JsonArray rows(String key, List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items)
			a.add(key.equals("topics") ? o.deepCopy() : QuestionsRoutes.item(o));
		return key.equals("questions") ? a : s.withRewards(a);
	}

	private JsonObject list(Map<String, String> p, String key, List<JsonObject> items) {
		if (ApiServer.blank(p.get("userid")))
			return ApiServer.error("请先登录");
		JsonObject o = ApiServer.ok();
		List<JsonObject> page = ApiServer.page(p, items, 20);
		o.add(key, rows(key, page));
		return o;
	}

	private JsonObject userList(Map<String, String> p, List<JsonObject> users) {
		List<JsonObject> shown = new ArrayList<>();
		for (JsonObject u : ApiServer.page(p, users, 20))
			shown.add(shown(u));
		JsonObject o = ApiServer.ok();
		o.add("users", array(shown));
		return o;
	}

	private List<JsonObject> followsOf(String userid) {
		List<JsonObject> out = new ArrayList<>();
		for (String id : follows.getOrDefault(userid, new LinkedHashSet<>()))
			out.add(s.users.get(id));
		return out;
	}

	private List<JsonObject> fansOf(String userid) {
		List<JsonObject> out = new ArrayList<>();
		for (Map.Entry<String, Set<String>> f : follows.entrySet())
			if (f.getValue().contains(userid))
				out.add(s.users.get(f.getKey()));
		return out;
	}

	/**
	 * Users of the type (0 and 1, the lawyer lists' two tabs: every professional, type 2 and up)
	 * good at the label's field (its title in their speciality; blank or 0 any), highest scores first.
	 */
	private List<JsonObject> ranked(int type, String label) {
		String field = null;
		for (JsonElement l : s.data("initapp").getAsJsonObject().getAsJsonArray("label"))
			if (l.getAsJsonObject().get("id").getAsInt() == num(label))
				field = l.getAsJsonObject().get("title").getAsString();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject u : s.users.values())
			if ((type <= 1 ? u.get("type").getAsInt() >= 2 : u.get("type").getAsInt() == type)
					&& (field == null || str(u, "special").contains(field)))
				out.add(u);
		out.sort(Comparator.comparingInt((JsonObject u) -> -u.get("scores").getAsInt()));
		return out;
	}

	/** A user's page: the user, counts, whether the caller follows them, their questions and topics. */
	private JsonObject page(Map<String, String> p, Headers h) {
		JsonObject user = s.users.get(p.get("userid"));
		if (user == null)
			return ApiServer.error("用户不存在");
		String id = user.get("_id").getAsString(), viewer = h.getFirst("userid");
		boolean pro = user.get("type").getAsInt() >= 2;
		// A professional's page lists what they answered, anyone else's what they asked and posted.
		List<JsonObject> questions = pro ? answered("questions", id) : posts("questions", id);
		List<JsonObject> topics = pro ? replied(id) : posts("topics", id);
		int adopted = 0;
		for (JsonObject r : s.table("replies").values())
			if (str(r.getAsJsonObject("author"), "_id").equals(id) && r.has("adopt") && r.get("adopt").getAsInt() > 0)
				adopted++;
		JsonObject o = ApiServer.ok();
		o.add("user", shown(user));
		o.addProperty("follow", follows.getOrDefault(viewer, new LinkedHashSet<>()).contains(id) ? 1 : 0);
		o.addProperty("follownums", fansOf(id).size());
		o.addProperty("followcount", follows.getOrDefault(id, new LinkedHashSet<>()).size());
		o.addProperty("topicnums", topics.size());
		o.addProperty("topiccount", topics.size());
		o.addProperty("questionnums", questions.size());
		o.addProperty("questioncount", questions.size());
		o.addProperty("adoptnums", adopted);
		o.add("questions", rows("questions", questions));
		o.add("topics", rows("topics", topics));
		return o;
	}

	private JsonObject follow(Map<String, String> p, Headers h, boolean on) {
		String viewer = h.getFirst("userid"), target = p.get("target");
		if (ApiServer.blank(viewer) || !s.users.containsKey(viewer))
			return ApiServer.error("请先登录");
		if (!s.users.containsKey(target))
			return ApiServer.error("用户不存在");
		if (target.equals(viewer))
			return ApiServer.error("不能关注自己");
		Set<String> mine = follows.computeIfAbsent(viewer, k -> new LinkedHashSet<>());
		if (on ? !mine.add(target) : !mine.remove(target))
			return ApiServer.error(on ? "已经关注过了" : "还没有关注");
		return ApiServer.ok();
	}

	/**
	 * Account rows, newest first: the user's paid orders (status 1, or 4 once complained of) for
	 * questions and entrusts asked and private-lawyer packages bought (spending), or for those
	 * answered or sold (income: the price shared among the answerers, in whole yuan). A closed
	 * question's or entrust's income is settled, a package's once its service has ended.
	 */
	private List<JsonObject> orders(String userid, boolean income) {
		List<JsonObject[]> paid = new ArrayList<>();
		for (String table : new String[] { "questions", "entrusts" })
			for (JsonObject q : income ? answered(table, userid) : posts(table, userid))
				// Adviser questions carry their package's order: the package counts once, below.
				if (q.has("order") && q.get("order").isJsonObject() && !(q.has("type") && q.get("type").getAsInt() == 3))
					paid.add(new JsonObject[] { q.getAsJsonObject("order"), q });
		for (JsonObject a : s.table("advisers").values())
			if (str(a, income ? "targetuser" : "user").equals(userid))
				paid.add(new JsonObject[] { a, null });
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject[] oq : paid) {
			JsonObject order = oq[0], q = oq[1];
			if (!ApiServer.paidOrder(order))
				continue;
			JsonObject r = order.deepCopy();
			double price = Double.parseDouble(str(order, "price"));
			r.addProperty("questionid", q == null ? "" : q.get("_id").getAsString());
			r.addProperty("title", q == null ? "私人律师服务" + str(order, "mongth") + "个月" : str(q, "title"));
			r.addProperty("incoming", (int) (price / (q == null ? 1 : Math.max(1, q.getAsJsonArray("answers").size()))));
			r.addProperty("priceStr", "￥" + (income ? str(r, "incoming") : str(order, "price")));
			boolean settled = q == null ? order.has("until") && order.get("until").getAsLong() < System.currentTimeMillis()
					: q.get("status").getAsInt() == 0;
			r.addProperty("settled", settled);
			r.addProperty("statusdesc", income ? (settled ? "已结算" : "待结算") : "已支付");
			r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.get("created").getAsLong())));
			rows.add(r);
		}
		rows.sort(Comparator.comparingLong((JsonObject r) -> -r.get("created").getAsLong()));
		return rows;
	}

	private static double sum(List<JsonObject> rows, String key) {
		double t = 0;
		for (JsonObject r : rows)
			t += Double.parseDouble(str(r, key));
		return t;
	}

	private static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}

	private JsonObject account(Map<String, String> p, Headers h) {
		JsonObject user = s.users.get(p.get("userid"));
		if (user == null)
			return ApiServer.error("请先登录");
		String id = user.get("_id").getAsString();
		JsonObject o = ApiServer.ok();
		o.addProperty("incoming", money(sum(orders(id, true), "incoming")));
		o.addProperty("expend", money(sum(orders(id, false), "price")));
		o.addProperty("type", user.get("type").getAsInt());
		o.addProperty("nick", user.get("nick").getAsString());
		return o;
	}

	/** Spending (with its total) or income (with the settled and pending sums) rows, a page of them. */
	private JsonObject orders(Map<String, String> p, boolean income) {
		if (!s.users.containsKey(p.get("userid")))
			return ApiServer.error("请先登录");
		List<JsonObject> all = orders(p.get("userid"), income);
		JsonObject o = ApiServer.ok();
		o.add("result", array(ApiServer.page(p, all, 20)));
		if (income) {
			List<JsonObject> settled = new ArrayList<>(), pending = new ArrayList<>();
			for (JsonObject r : all)
				(r.get("settled").getAsBoolean() ? settled : pending).add(r);
			o.addProperty("settle", money(sum(settled, "incoming")));
			o.addProperty("pending", money(sum(pending, "incoming")));
		} else
			o.addProperty("total", money(sum(all, "price")));
		return o;
	}
}
