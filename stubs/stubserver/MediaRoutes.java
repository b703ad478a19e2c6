/*
 * Stand-in for the server's upload paths and the Qiniu store: app/uploadselect names the store
 * (qiniu, at this server), qiniu/ takes the Qiniu SDK's multipart form upload and serves the
 * stored bytes back on GET; questions_v2_0/post and topics_v2_0/post store the composer's posts in
 * the shared "questions" and "topics" tables (a question with its unpaid order embedded).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

final class MediaRoutes {
	static void install(ApiServer s) {
		Map<String, byte[]> files = new HashMap<>();
		s.route("app/uploadselect", (p, h) -> {
			JsonObject o = ApiServer.ok(), m = new JsonObject();
			m.addProperty("storage", "qiniu");
			m.addProperty("url", "http://127.0.0.1:" + s.getPort() + "/qiniu");
			m.addProperty("date", String.valueOf(System.currentTimeMillis()));
			o.add("master", m);
			return o;
		});
		s.rawRoute("qiniu/", (ex, body) -> qiniu(files, ex, body));
		s.route("questions_v2_0/post", (p, h) -> post(s, p, h, true));
		s.route("topics_v2_0/post", (p, h) -> post(s, p, h, false));
	}

	/** POST: stores the form upload into files by key (token, key, file, crc32); GET qiniu/KEY: the stored bytes. */
	private static JsonObject qiniu(Map<String, byte[]> files, HttpExchange ex, byte[] body) throws IOException {
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] f = files.get(ex.getRequestURI().getPath().replaceFirst("^/+qiniu/", ""));
			if (f == null)
				return answer(ex, 404, "{\"error\":\"no such file or directory\"}".getBytes(StandardCharsets.UTF_8), "application/json");
			String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
			return answer(ex, 200, f, type != null ? type : "application/octet-stream");
		}
		Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
		String key = text(form.get("key")), token = text(form.get("token"));
		byte[] file = form.get("file");
		String[] parts = token == null ? new String[0] : token.split(":");
		if (parts.length != 3)
			return failed(ex, 401, "bad token");
		// Only the policy part of the token is read here. The access key and signature in parts[0]
		// and parts[1] are never checked, while Qiniu refuses a token whose signature does not
		// match.
		JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
		String scope = policy.get("scope").getAsString();
		if (key == null || !(scope.endsWith(":" + key) || !scope.contains(":")))
			return failed(ex, 403, "key doesn't match with scope");
		if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000)
			return failed(ex, 401, "token out of date");
		if (file == null)
			return failed(ex, 400, "file is empty");
		CRC32 crc = new CRC32();
		crc.update(file);
		if (form.containsKey("crc32") && Long.parseLong(text(form.get("crc32"))) != crc.getValue())
			return failed(ex, 406, "crc32 not match");
		// A key already stored is always overwritten here, whereas Qiniu refuses it with status
		// 614 when the token's scope names only the bucket.
		files.put(key, file);
		JsonObject o = new JsonObject();
		// The answer here is always the key and hash. A returnBody set in the policy is ignored,
		// unlike Qiniu, which answers with that body.
		o.addProperty("key", key);
		o.addProperty("hash", etag(file));
		return answer(ex, 200, o.toString().getBytes(StandardCharsets.UTF_8), "application/json");
	}

	private static JsonObject failed(HttpExchange ex, int code, String error) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("error", error);
		return answer(ex, code, o.toString().getBytes(StandardCharsets.UTF_8), "application/json");
	}

	/** Sends the answer itself (ApiServer takes null as answered). */
	private static JsonObject answer(HttpExchange ex, int code, byte[] out, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The JDK server sends names as "X-reqid", and the SDK looks for "X-Reqid" as written: so
		// the line goes out inside X-Log's value.
		ex.getResponseHeaders().set("X-Log", "stubserver");
		ex.getResponseHeaders().get("X-Log").set(0, "stubserver\r\nX-Reqid: " + Long.toHexString(System.nanoTime()));
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
		return null;
	}

	/** Qiniu's hash of a file under 4 MB: 0x16 then the SHA-1, URL-safe Base64. */
	private static String etag(byte[] data) {
		try {
			// Files of 4 MB or more also get this single-digest form here, while Qiniu hashes each
			// 4 MB block and marks the result with 0x96.
			byte[] sha = MessageDigest.getInstance("SHA-1").digest(data), e = new byte[21];
			e[0] = 0x16;
			System.arraycopy(sha, 0, e, 1, 20);
			return Base64.getUrlEncoder().encodeToString(e);
		} catch (Exception x) {
			throw new IllegalStateException(x);
		}
	}

	private static String text(byte[] b) {
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	/** The parts of a multipart/form-data body by field name. */
	private static Map<String, byte[]> multipart(String contentType, byte[] body) {
		Map<String, byte[]> form = new HashMap<>();
		if (contentType == null || !contentType.contains("boundary="))
			return form;
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (end < 0 || name < 0 || name > end)
				continue;
			String field = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			form.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
		}
		return form;
	}

	/**
	 * A question (with an unpaid order at the price of initdata's questionOrder) or a topic of
	 * the logged-in user; image is "url|height|width,..." as the composer joins it.
	 */
	private static JsonObject post(ApiServer s, Map<String, String> p, Headers h, boolean question) {
		JsonObject user = s.currentUser(p, h);
		if (user == null)
			return ApiServer.error("请先登录");
		if (ApiServer.blank(p.get("title")))
			return ApiServer.error("标题不能为空");
		JsonObject r = new JsonObject(), author = new JsonObject();
		for (String f : new String[] { "_id", "nick", "icon", "type", "title", "city", "office", "special", "name" })
			author.add(f, user.get(f));
		long now = System.currentTimeMillis();
		r.addProperty("_id", s.newId());
		r.addProperty("title", p.get("title"));
		r.addProperty("content", p.get("content") == null ? "" : p.get("content"));
		r.addProperty("label", ApiServer.blank(p.get("label")) ? 0 : Integer.parseInt(p.get("label")));
		r.addProperty("status", question ? 1 : 0);
		r.addProperty("zan", 0);
		r.addProperty("created", now);
		r.addProperty("updated", now);
		r.add("author", author);
		JsonArray images = ApiServer.images(p.get("image"));
		for (JsonElement i : images)
			i.getAsJsonObject().addProperty("type", 1);
		r.add("image", images);
		if (!question) {
			r.addProperty("userid", user.get("_id").getAsString());
			r.addProperty("type", ApiServer.blank(p.get("type")) ? 1 : Integer.parseInt(p.get("type")));
			for (String f : new String[] { "views", "replies", "listencount", "adoptcount" })
				r.addProperty(f, 0);
			s.table("topics").put(r.get("_id").getAsString(), r);
			return ApiServer.ok();
		}
		r.addProperty("category", ApiServer.blank(p.get("category")) ? 0 : Integer.parseInt(p.get("category")));
		r.addProperty("pay", 0);
		r.addProperty("cash", ApiServer.blank(p.get("cash")) ? 0 : Integer.parseInt(p.get("cash")));
		r.addProperty("special", p.get("special") == null ? "" : p.get("special"));
		JsonObject target = ApiServer.blank(p.get("target")) ? null : s.users.get(p.get("target"));
		r.addProperty("target", target == null ? "" : target.get("_id").getAsString());
		r.addProperty("targetname", target == null ? "" : target.get("nick").getAsString());
		r.add("answers", new JsonArray());
		JsonObject order = s.data("questionOrder").getAsJsonObject().deepCopy();
		order.addProperty("_id", s.newId());
		order.addProperty("question", r.get("_id").getAsString());
		order.addProperty("created", now);
		order.addProperty("paymethod", 0);
		order.addProperty("vip", 0);
		order.addProperty("status", 0);
		r.add("order", order);
		s.table("questions").put(r.get("_id").getAsString(), r);
		JsonObject o = ApiServer.ok();
		o.add("question", r.deepCopy());
		return o;
	}
}
