/*
 * Stand-in server paths of the notifications (area messages): msgs/checknotify answers how many of
 * the user's notifications are unread, msgs/notifys pages them newest first and marks the page read.
 * Notifications live in the shared table "notifys" (fields of bean MsgResult_Msg plus the receiver's
 * userid, read and source); any area's path adds one with send(), and each reply stored in the
 * shared table "replies" tells the topic's author, and the user replied to, once.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MsgRoutes {
	static void install(ApiServer s) {
		s.route("msgs/checknotify", (p, h) -> {
			JsonObject user = s.currentUser(p, h);
			if (user == null)
				return ApiServer.error("请先登录");
			int unread = 0;
			for (JsonObject m : of(s, user))
				if (!m.get("read").getAsBoolean())
					unread++;
			JsonObject o = ApiServer.ok();
			o.addProperty("notify", unread);
			return o;
		});
		s.route("msgs/notifys", (p, h) -> {
			JsonObject user = s.currentUser(p, h);
			if (user == null)
				return ApiServer.error("请先登录");
			List<JsonObject> mine = of(s, user);
			Collections.reverse(mine);
			int size = ApiServer.number(p.get("pagesize"), 20), from = (ApiServer.number(p.get("pageindex"), 1) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, mine.size()); i++) {
				mine.get(i).addProperty("read", true);
				JsonObject m = mine.get(i).deepCopy();
				m.remove("userid");
				m.remove("read");
				m.remove("source");
				page.add(m);
			}
			JsonObject o = ApiServer.ok();
			o.add("notify", page);
			return o;
		});
	}

	/** Tells user `to` of something `from` (a user record) did; url opens it in the app. */
	public static JsonObject send(ApiServer s, String to, JsonObject from, String title, String content, String url) {
		JsonObject m = new JsonObject(), author = new JsonObject();
		for (String f : new String[] { "_id", "nick", "icon", "city", "title" })
			author.addProperty(f, from.has(f) && !from.get(f).isJsonNull() ? from.get(f).getAsString() : "");
		author.addProperty("type", from.has("type") ? from.get("type").getAsInt() : 1);
		String id = s.newId();
		m.addProperty("_id", id);
		m.addProperty("userid", to);
		m.addProperty("title", title);
		m.addProperty("content", content);
		m.addProperty("url", url);
		m.addProperty("created", System.currentTimeMillis());
		m.add("author", author);
		m.addProperty("read", false);
		s.table("notifys").put(id, m);
		return m;
	}

	/** Turns the replies not yet told into notifications. */
	private static void fromReplies(ApiServer s) {
		Set<String> told = new HashSet<>();
		for (JsonObject m : s.table("notifys").values())
			if (m.has("source"))
				told.add(m.get("source").getAsString());
		for (JsonObject r : new ArrayList<>(s.table("replies").values())) {
			JsonObject t = s.table("topics").get(r.get("topicid").getAsString());
			String id = r.get("_id").getAsString(), by = r.get("userid").getAsString();
			if (t == null || told.contains(id))
				continue;
			String owner = t.getAsJsonObject("author").get("_id").getAsString(), to = r.get("reuserid").getAsString();
			String url = "xnfalv://xiniufalv.com/topic?id=" + t.get("_id").getAsString() + "&type=" + t.get("type").getAsString();
			JsonObject from = r.getAsJsonObject("author");
			if (!owner.equals(by))
				send(s, owner, from, from.get("nick").getAsString() + "回复了你的话题", r.get("content").getAsString(), url)
						.addProperty("source", id);
			if (!ApiServer.blank(to) && !to.equals(by) && !to.equals(owner))
				send(s, to, from, from.get("nick").getAsString() + "回复了你", r.get("content").getAsString(), url)
						.addProperty("source", id);
		}
	}

	private static List<JsonObject> of(ApiServer s, JsonObject user) {
		fromReplies(s);
		List<JsonObject> mine = new ArrayList<>();
		for (Map.Entry<String, JsonObject> e : s.table("notifys").entrySet())
			if (user.get("_id").getAsString().equals(e.getValue().get("userid").getAsString()))
				mine.add(e.getValue());
		return mine;
	}
}
