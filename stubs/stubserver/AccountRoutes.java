/*
 * Stand-in for the server's profile and authentication paths: users_v2_0/update changes one
 * profile field of the logged-in user, users/userchangepasswd the password, users/uploadicon the
 * avatar; users_v2_0/auth files a professional-identity application (types 2 to 5) in the shared
 * "auths" table by user id, to wait for review.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class AccountRoutes {
	/** The fields the profile screens edit; sex is a number, the rest text. */
	private static final List<String> FIELDS = Arrays.asList("nick", "sex", "city", "intro", "industry", "office",
			"school", "certificate", "honour", "name", "major", "degree", "icon", "image_adviser");
	/** What users_v2_0/auth may send, over all types. */
	private static final String[] AUTH = { "image", "name", "showname", "license", "tel", "icon", "city", "office",
			"ed", "school", "major", "degree", "om", "position", "special", "honour", "intro" };

	static void install(ApiServer s) {
		s.route("users_v2_0/update", (p, h) -> {
			JsonObject u = s.currentUser(p, h);
			if (u == null)
				return ApiServer.error("请先登录");
			String key = p.keySet().stream().filter(FIELDS::contains).findFirst().orElse(null);
			if (key == null)
				return ApiServer.error("没有可修改的资料");
			String v = p.get(key);
			if (key.equals("sex")) {
				if (!v.matches("[12]"))
					return ApiServer.error("请选择性别");
				u.addProperty(key, Integer.parseInt(v));
			} else if (key.equals("nick") && ApiServer.blank(v))
				return ApiServer.error("用户名不能为空");
			else
				u.addProperty(key, v);
			return ApiServer.ok();
		});
		s.route("users/userchangepasswd", (p, h) -> {
			JsonObject u = s.currentUser(p, h);
			if (u == null)
				return ApiServer.error("请先登录");
			if (!u.get("passwd").getAsString().equals(p.get("oldpasswd")))
				return ApiServer.error("原密码错误");
			if (ApiServer.blank(p.get("newpasswd")) || !p.get("newpasswd").equals(p.get("newpasswd2")))
				return ApiServer.error("请输入新密码");
			u.addProperty("passwd", p.get("newpasswd"));
			return ApiServer.ok();
		});
		s.route("users/uploadicon", (p, h) -> {
			JsonObject u = s.currentUser(p, h);
			if (u == null)
				return ApiServer.error("请先登录");
			if (ApiServer.blank(p.get("icon")))
				return ApiServer.error("请上传头像");
			u.addProperty("icon", p.get("icon"));
			JsonObject o = ApiServer.ok(), a = new JsonObject();
			for (String f : new String[] { "_id", "title", "nick", "icon", "type" })
				a.add(f, u.get(f));
			o.add("user", a);
			return o;
		});
		s.route("users_v2_0/auth", (p, h) -> {
			JsonObject u = s.currentUser(p, h);
			if (u == null)
				return ApiServer.error("请先登录");
			if (!p.getOrDefault("type", "").matches("[2-5]"))
				return ApiServer.error("认证类型错误");
			if (ApiServer.blank(p.get("image")) || ApiServer.blank(p.get("name")) || ApiServer.blank(p.get("tel")))
				return ApiServer.error("请填写证件照片、姓名和电话");
			JsonObject a = new JsonObject();
			a.add("userid", u.get("_id"));
			a.addProperty("type", Integer.parseInt(p.get("type")));
			for (String f : AUTH)
				if (p.containsKey(f))
					a.addProperty(f, p.get(f));
			a.addProperty("status", 0);
			a.addProperty("created", System.currentTimeMillis());
			s.table("auths").put(u.get("_id").getAsString(), a);
			return ApiServer.ok();
		});
	}
}
