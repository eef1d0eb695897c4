package stub.app;

/*
 * Stands for the app's own API server: www.herd-info.example/DataApi/index.php?m=Public&a=<Action>
 * (config.Config) and the older /Mobile/index.php?m=M_*&a=* and page URLs that the code names on
 * the other http hosts (server, shop, mall, api, news-service, www.app-api, live .example).
 * Http on 127.0.0.2:80 and https on 127.0.0.2:443 (the wallet stand-in's key pair) inside the test JVM
 * (the hosts file stubs/hosts maps the names).
 * Answers the envelope http.HttpRequest reads: {"code":10000,"data":...} or {"code":n,"message":...}.
 * All data lives in memory, seeded from stubs/app-data.json; every answer is computed from it.
 * The request's Mac is not checked. Billing (getAlipay) only hands out an order string; orders stay unpaid.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class AppServer {

	public static final String BASE = "http://www.herd-info.example";
	public static final String MSG_NO_BEANS = "牛豆不足，请及时充值";

	private static HttpServer server;
	private static HttpsServer secure;
	private static JsonObject db;
	private static final Map<String, byte[]> uploads = new HashMap<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final java.util.Set<String> cleartext = new java.util.HashSet<>(); // m.a heard over plain http
	private static final Object LOCK = new Object();
	private static final Random RANDOM = new Random();

	private AppServer() {
	}

	// ---------------------------------------------------------------- test helpers

	/** Starts the server once per JVM (a copy of this class in a Robolectric sandbox delegates to the system class loader's copy). */
	public static void start() {
		if (delegate("start") != NONE) return;
		synchronized (LOCK) {
			if (server != null) return;
			load();
			// another test JVM on this machine may hold the port for a while: wait for it (up to 3 minutes)
			for (long end = System.currentTimeMillis() + 180000; server == null; ) {
				try {
					server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 80), 50);
					secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 443), 50);
					secure.setHttpsConfigurator(new HttpsConfigurator(stub.wallet.WalletServer.sslContext()));
				} catch (java.net.BindException e) {
					if (server != null) server.stop(0);
					server = null;
					if (System.currentTimeMillis() > end) throw new IllegalStateException("127.0.0.2:80/443 stays busy", e);
					sleep(500);
				} catch (Exception e) {
					throw new IllegalStateException("app stand-in server cannot bind 127.0.0.2:80/443", e);
				}
			}
			server.createContext("/", AppServer::handle);
			secure.createContext("/", AppServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-app-server");
				t.setDaemon(true);
				return t;
			}));
			secure.setExecutor(server.getExecutor());
			// the dispatcher threads take the daemon flag of the thread that starts them: never keep the JVM alive
			Thread t = new Thread(() -> {
				server.start();
				secure.start();
			});
			t.setDaemon(true);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Puts the data back to the seed file's content. */
	public static void reset() {
		if (delegate("reset") != NONE) return;
		synchronized (LOCK) {
			load();
		}
	}

	/** Empties one data table until the next reset (with no stocks, getStock answers null). */
	public static void clear(String table) {
		if (delegate("clear", table) != NONE) return;
		synchronized (LOCK) {
			if (db == null) load();
			db.add(table, new JsonArray());
		}
	}

	/** The SMS code last issued by getverification for this mobile, or null. */
	public static String lastCode(String mobile) {
		Object o = delegate("lastCode", mobile);
		if (o != NONE) return (String) o;
		synchronized (LOCK) {
			return codes.get(mobile);
		}
	}

	/**
	 * A copy of one data table (users, posts, orders, messages, signs, points, deposits, addresses, ...),
	 * each row as field -> value text (arrays and objects as JSON text).
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> rows(String table) {
		Object o = delegate("rows", table);
		if (o != NONE) return (List<Map<String, String>>) o;
		synchronized (LOCK) {
			if (db == null) load();
			List<Map<String, String>> out = new ArrayList<>();
			for (JsonObject r : table(table)) {
				Map<String, String> m = new LinkedHashMap<>();
				for (Map.Entry<String, JsonElement> e : r.entrySet())
					m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				out.add(m);
			}
			return out;
		}
	}

	/** Whether a request for this action (m.a, e.g. "Public.getLogin") came over plain http since the last reset. */
	public static boolean cleartext(String action) {
		Object o = delegate("cleartext", action);
		if (o != NONE) return (Boolean) o;
		synchronized (LOCK) {
			return cleartext.contains(action);
		}
	}

	/** The user row whose UserName is userName, or null. */
	public static Map<String, String> user(String userName) {
		for (Map<String, String> u : rows("users"))
			if (userName.equals(u.get("UserName"))) return u;
		return null;
	}

	private static final Object NONE = new Object();

	/** One server and one data set per JVM: a sandboxed copy of this class calls the system loader's copy. */
	private static Object delegate(String method, String... args) {
		ClassLoader sys = ClassLoader.getSystemClassLoader();
		if (AppServer.class.getClassLoader() == sys) return NONE;
		try {
			Class<?> c = Class.forName(AppServer.class.getName(), true, sys);
			Class<?>[] types = new Class<?>[args.length];
			java.util.Arrays.fill(types, String.class);
			return c.getMethod(method, types).invoke(null, (Object[]) args);
		} catch (ClassNotFoundException e) {
			return NONE;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void load() {
		String dir = System.getProperty("stubs.dir", "stubs");
		try {
			db = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "app-data.json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + dir + "/app-data.json", e);
		}
		uploads.clear();
		codes.clear();
		cleartext.clear();
	}

	// ---------------------------------------------------------------- http plumbing

	private static final class Req {
		final Map<String, String> p = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>(); // part name (or file name) -> bytes
		String path, m, a;
		boolean post;

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}
	}

	/** Status, content type, body. */
	private static final class Resp {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;

		Resp(String text) {
			body = text.getBytes(StandardCharsets.UTF_8);
		}
	}

	private static void handle(HttpExchange ex) {
		Resp r;
		try {
			Req q = parse(ex);
			synchronized (LOCK) {
				if (!(ex instanceof HttpsExchange)) cleartext.add(q.m + "." + q.a);
				r = route(q);
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = fail(101, "未知错误");
		}
		try {
			ex.getResponseHeaders().set("Content-Type", r.type);
			ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
			if (r.body.length > 0) ex.getResponseBody().write(r.body);
		} catch (Exception ignored) {
		} finally {
			ex.close();
		}
	}

	private static Req parse(HttpExchange ex) throws Exception {
		Req q = new Req();
		q.path = ex.getRequestURI().getPath();
		q.post = "POST".equalsIgnoreCase(ex.getRequestMethod());
		form(q.p, ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		q.m = q.get("m");
		q.a = q.get("a");
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				all.write(buf, 0, n);
			body = all.toByteArray();
		}
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		ct = ct == null ? "" : ct;
		if (ct.toLowerCase().startsWith("multipart/")) multipart(q, body, param(ct, "boundary"));
		else if (body.length > 0) form(q.p, new String(body, StandardCharsets.ISO_8859_1), charset(ct));
		return q;
	}

	private static String param(String header, String name) {
		for (String s : header.split(";")) {
			s = s.trim();
			if (s.toLowerCase().startsWith(name + "=")) return s.substring(name.length() + 1).replace("\"", "");
		}
		return null;
	}

	private static Charset charset(String ct) {
		try {
			String c = param(ct, "charset");
			return c == null ? StandardCharsets.UTF_8 : Charset.forName(c);
		} catch (Exception e) {
			return StandardCharsets.UTF_8;
		}
	}

	private static void form(Map<String, String> into, String raw, Charset cs) throws Exception {
		if (raw == null || raw.isEmpty()) return;
		for (String kv : raw.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			into.put(URLDecoder.decode(k, cs.name()), URLDecoder.decode(v, cs.name()));
		}
	}

	/** Minimal multipart/form-data: text parts become parameters, parts with a filename become files. */
	private static void multipart(Req q, byte[] body, String boundary) {
		if (boundary == null) return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4; // strip CRLF before delimiter
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
			String name = null, filename = null, type = "";
			for (String line : head.split("\r\n")) {
				String l = line.toLowerCase();
				if (l.startsWith("content-disposition")) {
					name = param(line, "name");
					filename = param(line, "filename");
				} else if (l.startsWith("content-type")) type = line.substring(line.indexOf(':') + 1);
			}
			if (filename != null) q.files.put(name == null || name.isEmpty() || "null".equals(name) ? filename : name, data);
			else if (name != null) q.p.put(name, new String(data, charset(type)));
			pos = next;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	private static Resp ok(Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 10000);
		o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
		o.addProperty("message", "成功");
		return new Resp(o.toString());
	}

	private static Resp fail(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		return new Resp(o.toString());
	}

	private static Resp page(String html) {
		Resp r = new Resp("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>");
		r.type = "text/html; charset=utf-8";
		return r;
	}

	private static Resp notFound() {
		Resp r = new Resp("404");
		r.status = 404;
		r.type = "text/plain";
		return r;
	}

	// ---------------------------------------------------------------- routing

	private static Resp route(Req q) throws Exception {
		if (db == null) load();
		String p = q.path;
		// Every path under /img/ answers with a picture generated from its name, so image URLs in
		// the seed data never need a matching file.
		if (p.startsWith("/img/")) return image(p.substring(5));
		if (p.startsWith("/Uploads/")) {
			byte[] b = uploads.get(p.substring(9));
			if (b == null) return notFound();
			Resp r = new Resp("");
			r.body = b;
			r.type = p.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg";
			return r;
		}
		if (p.startsWith("/h5live"))
			return page("<h3>直播</h3><p>" + esc(first("live", "LiveStatus", "1", "Title")) + "</p><p>uid " + esc(q.get("uid")) + "</p>");
		if ("TodayYc".equals(q.m) && "getToday".equals(q.a)) return today();
		if ("Public".equals(q.m)) return "getMsgInfo".equals(q.a) && !q.post ? msgInfoPage(q.get("Id")) : pub(q);
		switch (q.m + "." + q.a) {
			case "M_Register.register": return mRegister(q);
			case "M_user.change_pwd": return mChangePwd(q);
			case "M_Goods.SearchGoods": return searchGoods(q);
			case "M_order.update_address": return updateAddress(q);
			case "M_order.region": return new Resp(db.get("regions").toString());
			case "M_News.NewsList": return newsList();
			default: return notFound();
		}
	}

	private static Resp pub(Req q) {
		JsonObject t = db.getAsJsonObject("texts");
		switch (q.a) {
			case "getverification": return verification(q);
			case "getRegist": return regist(q);
			case "forgetPassWord": return forget(q);
			case "getLogin": return login(q);
			case "PushNotice": return pushNotice(q);
			case "CurPoints": return curPoints(q);
			case "IsOk": return isOk(q);
			case "DeSign": return deSign(q);
			case "SignList": return list(q, "signs", userRows("signs", q.get("SysNo")), "Id", "Points", "Time");
			case "getPointsInfo": return list(q, "points", userRows("points", q.get("SysNo")), "Time", "From", "Points");
			case "getDepositDetail":
				return list(q, "deposits", userRows("deposits", q.get("SysNo")), "Id", "Level", "Points", "Time", "Expire");
			case "getRenew": return ok(pick(table("tiers"), "SysNo", "Name", "Money", "OldMoney"));
			case "getPriviledge": {
				JsonObject tier = find("tiers", "SysNo", q.get("Id"));
				return tier == null ? fail(102, "指定的参数不存在或不是有效参数") : ok(tier.get("Privilege"));
			}
			case "getNiuDeposit": return niuDeposit(q);
			case "getBiLi": return ok(obj("Rule", t.get("Rule").getAsString()));
			case "getAlipay": return alipay(q);
			case "getDeposit": return deposit(q);
			case "upDateInfo": return updateInfo(q);
			case "upDatePsw": return updatePsw(q);
			case "getLogo": return logo(q);
			case "getTeam": return team(q);
			case "LeaveMsg": return leaveMsg(q);
			case "WordList": return wordList(q);
			case "getStock": {
				JsonArray s = db.getAsJsonArray("stocks");
				return ok(s.size() == 0 ? com.google.gson.JsonNull.INSTANCE : s);
			}
			case "getPostList": return postList(q);
			case "PostSub": return postSub(q);
			case "PostDel": {
				JsonObject post = find("posts", "SysNo", q.get("SysNo"));
				if (post == null) return fail(113, "指定信息不存在");
				db.getAsJsonArray("posts").remove(post);
				return ok(obj("SysNo", q.get("SysNo")));
			}
			case "getNote": {
				JsonObject u = bySysNo(q.get("SysNo"));
				return ok(obj("Notice", t.get(u != null && member(u) ? "NoticeMember" : "NoticePublic").getAsString()));
			}
			case "getXueTangMsgLevel": return ok(db.get("levels"));
			case "getXueTangMsg": {
				List<JsonObject> rows = new ArrayList<>();
				for (JsonObject a : table("articles"))
					if (q.get("Level").isEmpty() || q.get("Level").equals(s(a, "Level"))) rows.add(a);
				return list(q, null, rows, "SysNo", "Title", "Time", "ThumbCount", "Thumb", "Thumb1", "Thumb2");
			}
			case "getMsg": {
				List<JsonObject> top = new ArrayList<>();
				for (JsonObject i : table("info"))
					if ("1".equals(s(i, "Top"))) top.add(i);
				JsonObject o = new JsonObject();
				o.add("Top", pick(top, "SysNo", "Title", "Time", "Thumb", "Desc"));
				o.add("List", paged(q, table("info"), "SysNo", "Title", "Time", "Thumb", "Desc"));
				return ok(o);
			}
			case "getMsgInfo": {
				JsonObject a = article(q.get("Id"));
				return a == null ? fail(102, "指定的参数不存在或不是有效参数") : ok(pick(a, "SysNo", "Title", "Time", "Content"));
			}
			case "getShares":
				return bySysNo(q.get("SysNo")) == null ? fail(106, "指定会员不存在")
						: ok(pick(table("shares"), "Code", "Id", "ImpPrice", "Name", "NewPrice", "Rate", "Time"));
			case "getSharesInfo": {
				JsonObject sh = find("shares", "Id", q.get("Id"));
				return sh == null ? fail(105, "指定产品不存在")
						: ok(pick(sh, "Id", "Name", "Code", "Time", "ImpPrice", "NewPrice", "Content", "KLine"));
			}
			case "Master": return ok(obj("Master", t.get("Master").getAsString()));
			case "AboutUs": return ok(obj("Us", t.get("Us").getAsString()));
			case "getMianZe": return ok(obj("Declare", t.get("Declare").getAsString()));
			case "getXY": return ok(obj("Title", t.get("XYTitle").getAsString(), "Content", t.get("XYContent").getAsString()));
			case "ChangeLive": return ok(obj("LiveStatus", find("live", "LiveStatus", "1") != null ? "1" : "0"));
			case "getLiveList": return ok(db.get("live"));
			case "getLiveTitle": {
				JsonObject l = find("live", "LiveStatus", "1");
				return ok(l == null ? new JsonObject() : pick(l, "SysNo", "Title", "Time"));
			}
			default: return fail(102, "指定的参数不存在或不是有效参数");
		}
	}

	// ---------------------------------------------------------------- account

	private static Resp verification(Req q) {
		String mobile = q.get("Mobile");
		if (!mobile.matches("1\\d{10}")) return fail(111, "手机格式不正确");
		boolean known = find("users", "UserName", mobile) != null;
		if ("1".equals(q.get("Type")) && !known) return fail(106, "指定会员不存在");
		if (!"1".equals(q.get("Type")) && known) return fail(137, "手机号码已被注册");
		// No SMS is sent. The six-digit code is only kept in codes, where tests read it through
		// lastCode, and a new request for the same mobile replaces the earlier code.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(mobile, code);
		return ok("");
	}

	private static boolean codeOk(String mobile, String code) {
		return !code.isEmpty() && code.equals(codes.get(mobile));
	}

	private static Resp regist(Req q) {
		String mobile = q.get("UserName");
		if (!mobile.matches("1\\d{10}")) return fail(111, "手机格式不正确");
		if (find("users", "UserName", mobile) != null) return fail(137, "手机号码已被注册");
		if (!codeOk(mobile, q.get("Code"))) return fail(102, "验证码不正确");
		if (q.get("PassWord").isEmpty()) return fail(102, "请输入密码");
		String fid = "";
		if (!q.get("Fid").isEmpty()) {
			JsonObject ref = find("users", "UserName", q.get("Fid"));
			if (ref == null) ref = find("users", "SysNo", q.get("Fid"));
			if (ref == null) return fail(106, "推荐人不存在");
			fid = s(ref, "SysNo");
		}
		codes.remove(mobile);
		JsonObject u = newUser(mobile, q.get("PassWord"), mobile);
		u.addProperty("Fid", fid);
		return ok(obj("SysNo", s(u, "SysNo")));
	}

	private static JsonObject newUser(String mobile, String password, String nick) {
		String no = nextId("users", "SysNo");
		JsonObject u = obj("SysNo", no, "UserName", mobile, "PassWord", password, "NickName", nick, "Sex", "0", "Year", "",
				"Capital", "", "UserQq", "", "UserEmail", "", "UserLevel", "0", "LevelName", "", "Expire", "", "Logo", "",
				"Points", "0", "Access", "", "HxName", "u" + no, "HxPassWord", "hx-u" + no,
				"Gid", db.getAsJsonObject("texts").get("Gid").getAsString(), "Fid", "", "SessionKey", "", "RegTime", now());
		db.getAsJsonArray("users").add(u);
		return u;
	}

	private static Resp forget(Req q) {
		JsonObject u = find("users", "UserName", q.get("UserName"));
		if (u == null) return fail(106, "指定会员不存在");
		if (!codeOk(q.get("UserName"), q.get("Code"))) return fail(102, "验证码不正确");
		if (q.get("PassWord").isEmpty()) return fail(102, "请输入密码");
		codes.remove(q.get("UserName"));
		u.addProperty("PassWord", q.get("PassWord"));
		return ok("");
	}

	private static Resp login(Req q) {
		JsonObject u = find("users", "UserName", q.get("UserName"));
		if (u == null) return fail(106, "指定会员不存在");
		if (!s(u, "PassWord").equals(q.get("PassWord"))) return fail(107, "登陆会员密码不正确");
		return ok(account(u));
	}

	/** The user as the app's LoginEntity reads it. */
	private static JsonObject account(JsonObject u) {
		member(u);
		JsonObject o = pick(u, "SysNo", "UserName", "NickName", "Year", "Capital", "UserQq", "UserEmail", "UserLevel",
				"LevelName", "Expire", "Logo", "Points", "Access", "HxName", "HxPassWord", "Gid");
		o.addProperty("Sex", toInt(s(u, "Sex")));
		return o;
	}

	/** Whether the membership is current; an expired one falls back to level "0". */
	private static boolean member(JsonObject u) {
		if ("0".equals(s(u, "UserLevel"))) return false;
		if (s(u, "Expire").compareTo(now()) < 0) {
			u.addProperty("UserLevel", "0");
			u.addProperty("LevelName", "");
			return false;
		}
		return true;
	}

	private static Resp pushNotice(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (!member(u)) return ok(obj("Notice", ""));
		long days = (parse(s(u, "Expire")) - System.currentTimeMillis()) / 86400000L;
		return ok(obj("Notice", days <= 7 ? "您的会员将于" + s(u, "Expire").substring(0, 10) + "到期，请及时续费" : "",
				"Expire", s(u, "Expire")));
	}

	private static Resp updateInfo(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (!q.get("Email").isEmpty() && !q.get("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return fail(110, "邮箱格式不正确");
		String[][] map = {{"NickName", "NickName"}, {"QQ", "UserQq"}, {"Email", "UserEmail"}, {"Sex", "Sex"},
				{"Year", "Year"}, {"Capital", "Capital"}};
		for (String[] f : map)
			if (q.p.containsKey(f[0])) u.addProperty(f[1], q.get(f[0]));
		return ok(account(u));
	}

	private static Resp updatePsw(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (!s(u, "PassWord").equals(q.get("OldPassWord"))) return fail(107, "原密码不正确");
		if (q.get("PassWord").isEmpty()) return fail(102, "请输入新密码");
		u.addProperty("PassWord", q.get("PassWord"));
		return ok("");
	}

	private static Resp logo(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (q.files.isEmpty()) return fail(203, "请选择上传的图片");
		String name = "logo" + s(u, "SysNo") + "_" + System.nanoTime() + ".jpg";
		uploads.put(name, q.files.values().iterator().next());
		u.addProperty("Logo", BASE + "/Uploads/" + name);
		return ok(obj("Logo", s(u, "Logo")));
	}

	private static Resp team(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		JsonObject o = new JsonObject();
		JsonObject ref = bySysNo(s(u, "Fid"));
		if (ref != null) o.add("parent", obj("Parent", s(ref, "NickName").isEmpty() ? s(ref, "UserName") : s(ref, "NickName")));
		List<JsonObject> team = userRowsBy("users", "Fid", s(u, "SysNo"));
		if (!team.isEmpty()) {
			o.add("num", obj("Num", String.valueOf(team.size())));
			JsonArray mate = new JsonArray();
			String kw = q.get("KeyWord");
			for (JsonObject m : team)
				if (kw.isEmpty() || s(m, "UserName").contains(kw) || s(m, "NickName").contains(kw))
					mate.add(obj("UserName", s(m, "UserName"), "Time", s(m, "RegTime"), "Thumb", s(m, "Logo")));
			o.add("mate", mate);
		}
		return ok(o);
	}

	// ---------------------------------------------------------------- beans and membership

	private static Resp curPoints(Req q) {
		JsonObject u = bySysNo(q.get("Id"));
		return u == null ? fail(106, "指定会员不存在") : ok(obj("Points", s(u, "Points")));
	}

	private static Resp isOk(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		return ok(obj("Sign", signedToday(u) ? "111" : "0"));
	}

	private static boolean signedToday(JsonObject u) {
		String today = now().substring(0, 10);
		for (JsonObject sgn : userRows("signs", s(u, "SysNo")))
			if (s(sgn, "Time").startsWith(today)) return true;
		return false;
	}

	private static Resp deSign(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (signedToday(u)) return fail(212, "今天已签到");
		String pts = db.getAsJsonObject("texts").get("SignPoints").getAsString();
		addPoints(u, toInt(pts), "签到");
		db.getAsJsonArray("signs").add(obj("Id", nextId("signs", "Id"), "UserSysNo", s(u, "SysNo"), "Points", pts, "Time", now()));
		return ok(obj("Points", s(u, "Points")));
	}

	private static void addPoints(JsonObject u, int delta, String from) {
		u.addProperty("Points", String.valueOf(toInt(s(u, "Points")) + delta));
		db.getAsJsonArray("points").add(obj("UserSysNo", s(u, "SysNo"), "Time", now(), "From", from,
				"Points", String.valueOf(Math.abs(delta))));
	}

	private static Resp niuDeposit(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		JsonObject tier = find("tiers", "SysNo", q.get("Level"));
		if (tier == null) return fail(102, "指定的参数不存在或不是有效参数");
		int cost = toInt(s(tier, "Money"));
		if (toInt(s(u, "Points")) < cost) return fail(55555, MSG_NO_BEANS);
		long from = member(u) && s(u, "UserLevel").equals(s(tier, "SysNo"))
				? Math.max(parse(s(u, "Expire")), System.currentTimeMillis()) : System.currentTimeMillis();
		String expire = format(from + toInt(s(tier, "Days")) * 86400000L);
		addPoints(u, -cost, "续费");
		u.addProperty("UserLevel", s(tier, "SysNo"));
		u.addProperty("LevelName", s(tier, "Name"));
		u.addProperty("Expire", expire);
		db.getAsJsonArray("deposits").add(obj("Id", nextId("deposits", "Id"), "UserSysNo", s(u, "SysNo"), "Level",
				s(tier, "Name"), "Points", String.valueOf(cost), "Time", now(), "Expire", expire));
		return ok(obj("Expire", expire, "Level", s(tier, "SysNo"), "LevelName", s(tier, "Name"), "SysNo", s(u, "SysNo")));
	}

	private static Resp alipay(Req q) {
		JsonObject u = bySysNo(q.get("Id"));
		if (u == null) return fail(106, "指定会员不存在");
		double fee;
		try {
			fee = Double.parseDouble(q.get("OrderFee"));
		} catch (NumberFormatException e) {
			fee = 0;
		}
		if (fee <= 0) return fail(102, "请输入充值金额");
		String no = "NC" + System.currentTimeMillis() + s(u, "SysNo");
		String total = String.format("%.2f", fee);
		String beans = String.valueOf((long) (fee * Double.parseDouble(db.getAsJsonObject("texts").get("Rule").getAsString())));
		db.getAsJsonArray("orders").add(obj("OrderNo", no, "UserSysNo", s(u, "SysNo"), "OrderFee", total, "Points", beans,
				"Status", "unpaid", "Time", now()));
		// The sign value is fixed text, not an RSA signature over the order string, and no route
		// answers the notify_url path, so nothing here ever marks the order paid.
		String sign = "partner=\"2088000000000000\"&seller_id=\"pay@herd-info.example\"&out_trade_no=\"" + no
				+ "\"&subject=\"牛豆充值\"&body=\"" + beans + "牛豆\"&total_fee=\"" + total
				+ "\"&notify_url=\"" + BASE + "/DataApi/notify.php\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"stub\"&sign_type=\"RSA\"";
		return ok(obj("Sign", sign, "OrderNo", no));
	}

	private static Resp deposit(Req q) {
		if (session(q) == null) return fail(200, "尚未登录");
		double amount;
		try {
			amount = Double.parseDouble(q.get("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount < 1) return fail(133, "提现金额不能小于1元");
		// The withdrawal is only checked and answered. No row is written and no user's points
		// change.
		return ok(obj("message", "提交成功"));
	}

	private static JsonObject session(Req q) {
		return q.get("sessionkey").isEmpty() ? null : find("users", "SessionKey", q.get("sessionkey"));
	}

	// ---------------------------------------------------------------- messages and posts

	private static Resp leaveMsg(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (q.get("Content").isEmpty()) return fail(202, "请输入留言内容");
		db.getAsJsonArray("messages").add(obj("SysNo", nextId("messages", "SysNo"), "UserSysNo", s(u, "SysNo"),
				"Tid", q.get("Tid").isEmpty() ? "0" : q.get("Tid"), "Content", q.get("Content"), "Time", now()));
		return ok("");
	}

	/** [[the member's message, replies...], ...], oldest first. */
	private static Resp wordList(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		JsonArray out = new JsonArray();
		for (JsonObject m : userRows("messages", s(u, "SysNo"))) {
			JsonArray g = new JsonArray();
			g.add(obj("SysNo", s(m, "SysNo"), "Content", s(m, "Content"), "Time", s(m, "Time"), "Tid", s(m, "Tid"),
					"Type", "0", "Name", s(u, "NickName")));
			if (m.has("Replies"))
				for (JsonElement r : m.getAsJsonArray("Replies"))
					g.add(obj("SysNo", s(m, "SysNo"), "Content", s(r.getAsJsonObject(), "Content"), "Time",
							s(r.getAsJsonObject(), "Time"), "Tid", s(m, "Tid"), "Type", "1", "Name", "客服"));
			out.add(g);
		}
		return ok(out);
	}

	private static Resp postList(Req q) {
		List<JsonObject> rows = new ArrayList<>();
		String kw = q.get("KeyWord");
		for (JsonObject p : table("posts"))
			if (kw.isEmpty() || s(p, "PostText").contains(kw) || s(p, "PostTitle").contains(kw) || s(p, "Name").contains(kw))
				rows.add(p);
		rows.sort((x, y) -> Integer.compare(toInt(s(y, "SysNo")), toInt(s(x, "SysNo"))));
		return ok(paged(q, rows, "SysNo", "Name", "PostTitle", "PostTime", "PostText", "postLogo", "PostImg", "PostAudio"));
	}

	private static Resp postSub(Req q) {
		JsonObject u = bySysNo(q.get("SysNo"));
		if (u == null) return fail(106, "指定会员不存在");
		if (!"dw01".equals(s(u, "Access"))) return fail(113, "您没有发布权限");
		if (q.get("Text").isEmpty() && q.get("Title").isEmpty() && q.files.isEmpty()) return fail(102, "请输入内容");
		String no = nextId("posts", "SysNo");
		JsonArray imgs = new JsonArray();
		String audio = "";
		for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
			boolean img = f.getKey().startsWith("Img");
			String name = "post" + no + "_" + (img ? f.getKey() + ".jpg" : "voice.mp3");
			uploads.put(name, f.getValue());
			if (img) imgs.add(BASE + "/Uploads/" + name);
			else audio = BASE + "/Uploads/" + name;
		}
		JsonObject p = obj("SysNo", no, "UserSysNo", s(u, "SysNo"), "Name", s(u, "NickName"), "PostTitle", q.get("Title"),
				"PostTime", now(), "PostText", q.get("Text"), "postLogo", s(u, "Logo"), "PostAudio", audio);
		p.add("PostImg", imgs);
		db.getAsJsonArray("posts").add(p);
		return ok(obj("SysNo", no));
	}

	// ---------------------------------------------------------------- pages and the /Mobile API

	private static Resp today() {
		StringBuilder b = new StringBuilder(db.getAsJsonObject("texts").get("Today").getAsString()).append("<ul>");
		for (JsonObject i : table("info"))
			if ("1".equals(s(i, "Top")))
				b.append("<li><a href=\"").append(BASE).append("/DataApi/index.php?m=Public&a=getMsgInfo&Id=")
						.append(s(i, "SysNo")).append("\">").append(esc(s(i, "Title"))).append("</a></li>");
		return page(b.append("</ul>").toString());
	}

	private static Resp msgInfoPage(String id) {
		JsonObject a = article(id);
		if (a == null) {
			Resp r = page("<p>文章不存在</p>");
			r.status = 404;
			return r;
		}
		return page("<h3>" + esc(s(a, "Title")) + "</h3><p>" + esc(s(a, "Time")) + "</p>" + s(a, "Content"));
	}

	private static JsonObject article(String id) {
		JsonObject a = find("articles", "SysNo", id);
		return a != null ? a : find("info", "SysNo", id);
	}

	private static Resp mRegister(Req q) {
		String mobile = q.get("mobile");
		if (!mobile.matches("1\\d{10}")) return fail(111, "手机格式不正确");
		if (find("users", "UserName", mobile) != null) return fail(137, "手机号码已被注册");
		if (q.get("password").isEmpty()) return fail(102, "请输入密码");
		newUser(mobile, q.get("password"), q.get("username").isEmpty() ? mobile : q.get("username"));
		return ok(obj("flag", "1", "message", "注册成功"));
	}

	private static Resp mChangePwd(Req q) {
		JsonObject u = session(q);
		if (u == null) return fail(200, "尚未登录");
		if (!s(u, "PassWord").equals(q.get("old_pwd"))) return fail(107, "原密码不正确");
		if (q.get("new_pwd").isEmpty()) return fail(102, "请输入新密码");
		u.addProperty("PassWord", q.get("new_pwd"));
		return ok(obj("flag", "1", "message", "修改成功"));
	}

	private static Resp searchGoods(Req q) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject g : table("goods"))
			if (s(g, "goods_name").contains(q.get("keyword"))) rows.add(g);
		JsonObject o = obj("flag", "1", "message", rows.isEmpty() ? "没有找到相关商品" : "成功");
		o.add("GoodsList", pick(rows, "goods_name", "now_price", "end_time", "goods_thumb", "id"));
		return ok(o);
	}

	private static Resp updateAddress(Req q) {
		if (q.get("consignee").isEmpty()) return fail(102, "请填写收货人");
		if (!q.get("mobile").matches("1\\d{10}")) return fail(111, "手机格式不正确");
		if (q.get("address").isEmpty() || q.get("province").isEmpty()) return fail(102, "请填写收货地址");
		JsonObject a;
		String msg;
		if (!q.get("address_id").isEmpty()) {
			a = find("addresses", "address_id", q.get("address_id"));
			if (a == null) return fail(112, "指定送货地址不存在");
			msg = "修改成功";
		} else {
			a = obj("address_id", nextId("addresses", "address_id"));
			db.getAsJsonArray("addresses").add(a);
			msg = "保存成功";
		}
		for (String k : new String[] {"sessionkey", "consignee", "mobile", "address", "province", "city", "district"})
			a.addProperty(k, q.get(k));
		return ok(obj("flag", "1", "message", msg, "address_id", s(a, "address_id")));
	}

	private static Resp newsList() {
		JsonObject o = db.getAsJsonObject("news").deepCopy();
		o.addProperty("flag", "1");
		o.addProperty("message", "成功");
		o.add("data", new JsonObject());
		return new Resp(o.toString());
	}

	private static final Map<String, byte[]> images = new HashMap<>();

	/** A small solid PNG whose colour follows the name, so pictures can be told apart. */
	private static Resp image(String name) throws Exception {
		byte[] b = images.get(name);
		if (b == null) {
			BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f)));
			g.fillRect(0, 0, 48, 48);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			images.put(name, b = out.toByteArray());
		}
		Resp r = new Resp("");
		r.body = b;
		r.type = "image/png";
		return r;
	}

	// ---------------------------------------------------------------- data helpers

	private static List<JsonObject> table(String name) {
		List<JsonObject> out = new ArrayList<>();
		JsonArray a = db.getAsJsonArray(name);
		if (a != null)
			for (JsonElement e : a)
				out.add(e.getAsJsonObject());
		return out;
	}

	private static JsonObject find(String table, String key, String value) {
		for (JsonObject o : table(table))
			if (value != null && value.equals(s(o, key))) return o;
		return null;
	}

	private static String first(String table, String key, String value, String field) {
		JsonObject o = find(table, key, value);
		return o == null ? "" : s(o, field);
	}

	private static JsonObject bySysNo(String sysNo) {
		return sysNo == null || sysNo.isEmpty() ? null : find("users", "SysNo", sysNo);
	}

	private static List<JsonObject> userRowsBy(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : table(table))
			if (value.equals(s(o, key))) out.add(o);
		return out;
	}

	private static List<JsonObject> userRows(String table, String sysNo) {
		return userRowsBy(table, "UserSysNo", sysNo);
	}

	/** A user's history, newest first, one page of it with PageCount = all rows. */
	private static Resp list(Req q, String table, List<JsonObject> rows, String... keys) {
		if (table != null) {
			if (bySysNo(q.get("SysNo")) == null) return fail(106, "指定会员不存在");
			java.util.Collections.reverse(rows);
		}
		return ok(paged(q, rows, keys));
	}

	private static JsonArray paged(Req q, List<JsonObject> rows, String... keys) {
		int size = Math.max(1, toInt(q.get("PageSize"), 10)), index = Math.max(1, toInt(q.get("PageIndex"), 1));
		JsonArray out = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
			JsonObject o = pick(rows.get(i), keys);
			o.addProperty("PageCount", String.valueOf(rows.size()));
			out.add(o);
		}
		return out;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			o.add(k, from.has(k) ? from.get(k).deepCopy() : new com.google.gson.JsonPrimitive(""));
		return o;
	}

	private static JsonArray pick(List<JsonObject> rows, String... keys) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows)
			a.add(pick(r, keys));
		return a;
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String nextId(String table, String key) {
		int max = 0;
		for (JsonObject o : table(table))
			max = Math.max(max, toInt(s(o, key)));
		return String.valueOf(max + 1);
	}

	private static int toInt(String v) {
		return toInt(v, 0);
	}

	private static int toInt(String v, int dflt) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static String now() {
		return format(System.currentTimeMillis());
	}

	private static String format(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
