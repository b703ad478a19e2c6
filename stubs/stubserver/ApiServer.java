/*
 * Stand-in for the app's API server (SERVER_LAWBABY_API), which can't be had. It takes the POST
 * forms that com.torlavia.client.protocol.LawbabyApi sends and answers JSON in the shapes of
 * com.torlavia.client.bean: "status" (0 success, 1 error), "msg", then the payload. State is kept
 * in memory; the starting data (initapp's lists, prices, sample lawyers and topics) comes from
 * initdata.json beside this file. Each path is a Handler in `routes`, each area's added by its
 * *Routes class with route(); helpers they share are here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

public class ApiServer {
	public static final int OK = 0, ERROR = 1;

	/** Answers one request from its form/query parameters and headers. */
	public interface Handler {
		JsonObject handle(Map<String, String> params, Headers headers);
	}

	/** Answers a request whose body is not a form (an upload): its headers and raw body; null once it has sent its own answer. */
	public interface RawHandler {
		JsonObject handle(HttpExchange exchange, byte[] body) throws IOException;
	}

	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, RawHandler> rawRoutes = new HashMap<>();
	private final JsonObject data;
	/** Users by _id, each the stored record including passwd; the mobile index points into it. */
	protected final Map<String, JsonObject> users = new HashMap<>();
	protected final Map<String, String> idByMobile = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
	private final Random random = new Random();
	private int nextId = 1;

	public ApiServer(int port) throws IOException {
		data = loadData();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		route("v3_1/initapp", this::initapp);
		route("users/getverifycode", this::getverifycode);
		route("users_v2_0/register", this::register);
		route("users/userlogin", this::userlogin);
		route("users/userfindpasswd", this::userfindpasswd);
		route("users_v2_0/my", this::my);
		// each area's paths
		AdvisersRoutes.install(this);
		CommunityRoutes.install(this);
		EntrustRoutes.install(this);
		AccountRoutes.install(this);
		QuestionsRoutes.install(this);
		PeopleRoutes.install(this);
		MsgRoutes.install(this);
		MediaRoutes.install(this);
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** Serves every path that starts with prefix through handler. */
	public void rawRoute(String prefix, RawHandler handler) {
		rawRoutes.put(prefix, handler);
	}

	/** Records of one kind (questions, topics, entrusts...) by _id, in the order stored; shared by all paths. */
	public synchronized Map<String, JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new java.util.LinkedHashMap<>());
	}

	/** The starting data of initdata.json under key. */
	protected JsonElement data(String key) {
		return data.get(key);
	}

	/**
	 * Pay codes stand for money paid elsewhere, so the server starts with none: only a test's own
	 * call issues one.
	 */
	public void issuePayCodeForTest(String code) {
		table("paycodes").put(code, new JsonObject());
	}

	/** True, and the code used up, when it is an issued pay code not yet used (by any payment path). */
	protected synchronized boolean takePayCode(String code) {
		return code != null && table("paycodes").remove(code) != null;
	}

	/** True when order is paid: status 1 (paid) or 4 (paid, then complained of). */
	protected static boolean paidOrder(JsonObject order) {
		int status = order.get("status").getAsInt();
		return status == 1 || status == 4;
	}

	/** True when b is a paid tip on record qtid: a bonus of status 1 that is no listen fee (type 13). */
	protected static boolean paidTip(JsonObject b, String qtid) {
		return b.get("qtid").getAsString().equals(qtid) && b.get("status").getAsInt() == 1 && b.get("type").getAsInt() != 13;
	}

	/** The sum of the tips paid on record qtid, as its reward. */
	protected int reward(String qtid) {
		int sum = 0;
		for (JsonObject b : table("bonus").values())
			if (paidTip(b, qtid))
				sum += b.get("price").getAsInt();
		return sum;
	}

	/** A copy of record r with the tips paid on it as reward. */
	protected JsonObject withReward(JsonObject r) {
		JsonObject c = r.deepCopy();
		c.addProperty("reward", reward(c.get("_id").getAsString()));
		return c;
	}

	/** The records of a, each with the tips paid on it as reward. */
	protected JsonArray withRewards(JsonArray a) {
		for (JsonElement r : a)
			r.getAsJsonObject().addProperty("reward", reward(r.getAsJsonObject().get("_id").getAsString()));
		return a;
	}

	/** WeChat's prepay fields, signed with the merchant key of initdata's wxpay. */
	protected void wxPrepay(JsonObject into) {
		JsonObject wx = data.getAsJsonObject("wxpay");
		into.add("appid", wx.get("appid"));
		into.add("partnerid", wx.get("partnerid"));
		// The prepay id is made up here from newId, while WeChat Pay issues prepay ids only from
		// its own unified order call, so WeChat would not recognise this one.
		into.addProperty("prepayid", "wx" + newId());
		into.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
		into.addProperty("packageme", "Sign=WXPay");
		into.addProperty("timestamp", System.currentTimeMillis() / 1000);
		String text = "appid=" + wx.get("appid").getAsString() + "&noncestr=" + into.get("noncestr").getAsString()
				+ "&package=Sign=WXPay&partnerid=" + wx.get("partnerid").getAsString() + "&prepayid="
				+ into.get("prepayid").getAsString() + "&timestamp=" + into.get("timestamp").getAsLong() + "&key="
				+ wx.get("key").getAsString();
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			into.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Files user's report of record id in "reports", once a user: the new report, or null if reported before. */
	protected JsonObject report(JsonObject user, String id) {
		String key = id + ":" + user.get("_id").getAsString();
		if (table("reports").containsKey(key))
			return null;
		JsonObject r = new JsonObject();
		r.addProperty("id", id);
		r.addProperty("user", user.get("_id").getAsString());
		r.addProperty("created", System.currentTimeMillis());
		table("reports").put(key, r);
		return r;
	}

	/** A new record id, in the server's 24-hex-digit form. */
	protected synchronized String newId() {
		return String.format("%024x", nextId++);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The code last sent to this phone and not yet used, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** Serves at the port of SERVER_LAWBABY_API in the settings file (args[0], default the app's). */
	public static void main(String[] args) throws IOException {
		Properties config = new Properties();
		try (Reader r = new FileReader(args.length > 0 ? args[0] : "src/main/assets/config.properties", StandardCharsets.UTF_8)) {
			config.load(r);
		}
		ApiServer server = new ApiServer(URI.create(config.getProperty("SERVER_LAWBABY_API")).getPort());
		server.start();
		System.out.println("stubserver listening on 127.0.0.1:" + server.getPort());
	}

	private static JsonObject loadData() throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("initdata.json");
		if (in == null)
			in = new FileInputStream("stubs/stubserver/initdata.json");
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		JsonObject out;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			RawHandler raw = null;
			for (Map.Entry<String, RawHandler> r : rawRoutes.entrySet())
				if (path.startsWith(r.getKey()))
					raw = r.getValue();
			Map<String, String> params = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if (raw == null)
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			Handler h = routes.get(path);
			if (raw != null) {
				synchronized (this) {
					out = raw.handle(ex, body);
				}
				if (out == null) // the raw handler has answered itself
					return;
			} else if (h == null) {
				code = 404;
				out = error("unknown path " + path);
			} else {
				synchronized (this) {
					out = h.handle(params, ex.getRequestHeaders());
				}
			}
			System.out.println("stubserver " + path + " -> " + out.get("status") + " " + out.get("msg"));
		} catch (RuntimeException | IOException e) {
			code = 500;
			out = error(e.toString());
		}
		byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	protected static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", OK);
		o.addProperty("msg", "");
		return o;
	}

	protected static JsonObject error(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", ERROR);
		o.addProperty("msg", msg);
		return o;
	}

	protected static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** v as a whole number, otherwise when blank or not one. */
	protected static int number(String v, int otherwise) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** "url|height|width,..." of the upload pipeline as ImageMessages (url, height, width). */
	protected static JsonArray images(String image) {
		JsonArray a = new JsonArray();
		if (blank(image))
			return a;
		for (String one : image.split(",")) {
			String[] f = one.split("\\|");
			JsonObject i = new JsonObject();
			i.addProperty("url", f[0]);
			i.addProperty("height", f.length > 1 ? number(f[1], 0) : 0);
			i.addProperty("width", f.length > 2 ? number(f[2], 0) : 0);
			a.add(i);
		}
		return a;
	}

	/** Page pageindex (from 1) of pagesize items, size the default pagesize; empty past the end. */
	protected static <T> List<T> page(Map<String, String> p, List<T> all, int size) {
		size = Math.max(1, number(p.get("pagesize"), size));
		int from = (Math.max(1, number(p.get("pageindex"), 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
	}

	/** The stored user of the userid parameter, else of the userid header; null when none. */
	protected JsonObject currentUser(Map<String, String> p, Headers h) {
		String id = p.get("userid");
		return users.get(blank(id) ? h.getFirst("userid") : id);
	}

	/** The user as answered: a copy of the record, without passwd unless asked. */
	private static JsonObject userAnswer(JsonObject user, boolean withPasswd) {
		JsonObject o = ok(), u = user.deepCopy();
		if (!withPasswd)
			u.remove("passwd");
		o.add("user", u);
		return o;
	}

	/** True, and the code used up, when code is the one last sent to mobile. */
	private boolean takeCode(String mobile, String code) {
		if (blank(code) || !code.equals(codes.get(mobile)))
			return false;
		codes.remove(mobile);
		return true;
	}

	private JsonObject initapp(Map<String, String> p, Headers h) {
		JsonObject o = ok(), user = currentUser(p, h);
		o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("initapp").entrySet())
			o.add(e.getKey(), e.getValue().deepCopy());
		if (user != null && !blank(user.get("city").getAsString()))
			o.addProperty("city", user.get("city").getAsString());
		o.addProperty("baned", user == null ? 0 : user.get("baned").getAsInt());
		JsonObject latest = data.getAsJsonObject("update");
		if (!blank(p.get("version")) && compareVersions(p.get("version"), latest.get("version").getAsString()) < 0) {
			JsonObject u = ok();
			u.addProperty("flag", 1);
			u.add("desc", latest.get("desc"));
			u.addProperty("url", "http://127.0.0.1:" + getPort() + "/" + latest.get("url").getAsString());
			o.add("update", u);
		}
		return o;
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
					i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/** type 1 (register) wants a new mobile, type 2 (find password) a registered one. */
	private JsonObject getverifycode(Map<String, String> p, Headers h) {
		String mobile = p.get("mobile");
		if (blank(mobile))
			return error("请输入手机号");
		boolean known = idByMobile.containsKey(mobile);
		if ("1".equals(p.get("type")) && known)
			return error("该手机号已注册");
		if ("2".equals(p.get("type")) && !known)
			return error("该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		// In this stub the code only goes to standard output, where the real service sends it to
		// the phone by text message; lastCode can read it back until register or userfindpasswd
		// uses it.
		System.out.println("stubserver SMS to " + mobile + ": verify code " + code);
		return ok();
	}

	private JsonObject register(Map<String, String> p, Headers h) {
		String mobile = p.get("mobile"), passwd = p.get("passwd");
		if (blank(mobile) || blank(passwd))
			return error("手机号和密码不能为空");
		if (idByMobile.containsKey(mobile))
			return error("该手机号已注册");
		if (!takeCode(mobile, p.get("code")))
			return error("验证码错误");
		JsonObject u = new JsonObject();
		String id = newId();
		u.addProperty("_id", id);
		u.addProperty("mobile", mobile);
		u.addProperty("nick", blank(p.get("nick")) ? mobile : p.get("nick"));
		u.addProperty("passwd", passwd);
		u.addProperty("type", 1);
		for (String f : new String[] { "icon", "title", "city", "intro", "office", "special", "name" })
			u.addProperty(f, "");
		u.addProperty("sex", 0);
		u.addProperty("created", System.currentTimeMillis());
		u.addProperty("baned", 0);
		u.addProperty("replyed", 0);
		u.addProperty("scores", 0);
		users.put(id, u);
		idByMobile.put(mobile, id);
		return userAnswer(u, false);
	}

	private JsonObject userlogin(Map<String, String> p, Headers h) {
		JsonObject u = users.get(idByMobile.get(p.get("mobile")));
		if (u == null)
			return error("该手机号未注册");
		if (!u.get("passwd").getAsString().equals(p.get("passwd")))
			return error("密码错误");
		return userAnswer(u, false);
	}

	private JsonObject userfindpasswd(Map<String, String> p, Headers h) {
		JsonObject u = users.get(idByMobile.get(p.get("mobile")));
		if (u == null)
			return error("该手机号未注册");
		if (blank(p.get("passwd")))
			return error("密码不能为空");
		if (!takeCode(p.get("mobile"), p.get("code")))
			return error("验证码错误");
		u.addProperty("passwd", p.get("passwd"));
		return userAnswer(u, false);
	}

	/** The logged-in user with passwd (the profile screen reads it), counts and levelup. */
	private JsonObject my(Map<String, String> p, Headers h) {
		JsonObject u = currentUser(p, h);
		if (u == null)
			return error("请先登录");
		JsonObject o = userAnswer(u, true);
		o.add("replyed", u.get("replyed"));
		o.add("scores", u.get("scores"));
		o.addProperty("levelup", u.get("scores").getAsInt() >= data.get("levelupScores").getAsInt() ? 1 : 0);
		return o;
	}
}
