package stub.wallet;

/*
 * Stands for the red-packet wallet service https://rp.service.example (the redpacketsdk's request
 * layer, protocol in com.easemob.redpacketsdk.request.BaseRequest): an HttpsServer on 127.0.0.1:443
 * inside the test JVM with the key pair at System property stubs.key (password "changeit").
 * Answers {"code":"0000","message":...,"data":...}; other codes are errors as the SDK compares them.
 * A plain stand-in: users (by IM user name), wallet tokens, balances, bank cards, pay passwords,
 * packets and transfers live in memory and every answer is computed from them. Balances start at 0;
 * only a test's setBalance gives money. Paying by card (recharge), by Alipay and withdrawing to a
 * bank are billing: they answer unpaid and move no money. SMS codes are kept for smsCode(phone).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WalletServer {

	public static final String OK = "0000", NO_TOKEN = "1002", BAD_PARAM = "1001", WRONG_PWD = "3003",
			NO_BALANCE = "3002", NOT_FOUND = "3011", ALL_TAKEN = "3013", ALREADY = "3014", NOT_YOURS = "3015",
			NO_PWD = "3005", BAD_CARD = "4001", BAD_CAPTCHA = "4002", NO_CARD = "100", NO_REALNAME = "4003",
			UNPAID = "5001";
	public static final String MSG_UNPAID = "支付通道未开通，未付款";
	/** Per-packet and transfer limits, as the settings announce them (yuan). */
	static final long LIMIT = 20000, TRANSFER_LIMIT = 5000000, NO_PWD_REMAIN = 20000;

	private static HttpsServer server;
	private static final Object LOCK = new Object();
	private static final Random RANDOM = new Random();
	private static final Map<String, String> tokens = new HashMap<>();       // token -> user
	private static final Map<String, User> users = new HashMap<>();
	private static final Map<String, String> sms = new HashMap<>();          // phone -> last code
	private static final Map<String, Map<String, String>> bills = new HashMap<>(); // billRef -> request
	private static final Map<String, String> tickets = new HashMap<>();      // unused packet/transfer id -> owner
	private static final Map<String, Packet> packets = new LinkedHashMap<>();
	private static final List<String[]> transfers = new ArrayList<>();      // {id, from, to, cents, time}
	private static int serial = 1000;

	static final class User {
		String name, payPwd, realName, idNo, certMessage = "";
		long cents;
		int certification;   // 0 none, 1 ok, 2 failed, 3 in review
		final List<Map<String, String>> cards = new ArrayList<>();
		final List<Packet> sent = new ArrayList<>();
		final List<Packet> received = new ArrayList<>();
	}

	static final class Packet {
		String id, from, fromNick, fromAvatar, type, groupId, recipient, message, date;
		long total;
		int count;
		long createdAt, doneAt;
		final List<Long> shares = new ArrayList<>();              // left to take, in order
		final List<String[]> grabs = new ArrayList<>();           // {user, nick, avatar, cents, date}
	}

	private WalletServer() {
	}

	// ---------------------------------------------------------------- test helpers

	/** Starts the server once per JVM (a copy of this class in a Robolectric sandbox delegates to the system class loader's copy). */
	public static void start() {
		if (delegate("start") != NONE) return;
		synchronized (LOCK) {
			if (server != null) return;
			try {
				server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
				server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			} catch (Exception e) {
				throw new IllegalStateException("wallet stand-in server cannot start on 127.0.0.1:443", e);
			}
			server.createContext("/", WalletServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-wallet-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
	}

	/** TLS with the stand-ins' key pair (made at build time; its names cover every host in stubs/hosts). */
	public static SSLContext sslContext() throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stubs.key"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	/** Sets a user's change balance (yuan, e.g. "12.50"). */
	public static void setBalance(String userId, String amount) {
		if (delegate("setBalance", userId, amount) != NONE) return;
		synchronized (LOCK) {
			user(userId).cents = cents(amount);
		}
	}

	/** A user's change balance as "0.00". */
	public static String balance(String userId) {
		Object o = delegate("balance", userId);
		if (o != NONE) return (String) o;
		synchronized (LOCK) {
			return yuan(user(userId).cents);
		}
	}

	/** The SMS code last sent to this phone number, or null. */
	public static String smsCode(String phone) {
		Object o = delegate("smsCode", phone);
		if (o != NONE) return (String) o;
		synchronized (LOCK) {
			return sms.get(phone);
		}
	}

	private static final Object NONE = new Object();

	private static Object delegate(String method, String... args) {
		ClassLoader sys = ClassLoader.getSystemClassLoader();
		if (WalletServer.class.getClassLoader() == sys) return NONE;
		try {
			Class<?> c = Class.forName(WalletServer.class.getName(), true, sys);
			Class<?>[] types = new Class<?>[args.length];
			java.util.Arrays.fill(types, String.class);
			return c.getMethod(method, types).invoke(null, (Object[]) args);
		} catch (ClassNotFoundException e) {
			return NONE;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- transport

	/** An error answer: thrown by a handler, sent as {"code":code,"message":message}. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** Plain pages the wallet screens open in a WebView (help, change-details, agreement, insurance). */
	private static final Map<String, String> PAGES = new HashMap<>();

	static {
		PAGES.put("help", "帮助中心：红包、转账与零钱的常见问题。");
		PAGES.put("change-details", "零钱明细：请在零钱页查看余额。");
		PAGES.put("agreement", "用户服务协议（示例支付）。");
		PAGES.put("insurance", "资金由示例支付保障。");
	}

	private static void handle(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/hongbao/pages/") || path.startsWith("/static/")) {
			page(ex, path);
			return;
		}
		JsonObject answer = new JsonObject();
		try {
			Map<String, String> p = params(ex);
			Object data;
			synchronized (LOCK) {
				data = route(path.replaceFirst("^/api/hongbao", ""), p, ex.getRequestHeaders().getFirst("x-auth-token"));
			}
			answer.addProperty("code", OK);
			answer.addProperty("message", "成功");
			answer.add("data", data instanceof JsonElement ? (JsonElement) data
					: data == null ? null : new JsonPrimitive(String.valueOf(data)));
		} catch (Fail f) {
			answer.addProperty("code", f.code);
			answer.addProperty("message", f.getMessage());
		} catch (RuntimeException e) {
			answer.addProperty("code", BAD_PARAM);
			answer.addProperty("message", "参数错误: " + e);
		}
		try {
			byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception ignored) {
		} finally {
			ex.close();
		}
	}

	/** A page as HTML, or a static image (bgUrl, openUrl) as a plain solid PNG; 404 otherwise. */
	private static void page(HttpExchange ex, String path) {
		try {
			String text = PAGES.get(path.substring(path.lastIndexOf('/') + 1));
			byte[] out;
			if (path.startsWith("/static/") && path.endsWith(".png")) {
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(path.contains("open") ? new Color(0xE8, 0x4A, 0x3B) : new Color(0xD8, 0x3A, 0x2B));
				g.fillRect(0, 0, 64, 64);
				g.dispose();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				ImageIO.write(img, "png", buf);
				out = buf.toByteArray();
				ex.getResponseHeaders().set("Content-Type", "image/png");
			} else if (text != null) {
				out = ("<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception ignored) {
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(HttpExchange ex) {
		Map<String, String> p = new HashMap<>();
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			String body = buf.toString("UTF-8");
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("text/plain")) {
				p.put("body", body);
				return p;
			}
			String q = ex.getRequestURI().getRawQuery();
			for (String s : ((q == null ? "" : q) + "&" + body).split("&")) {
				int i = s.indexOf('=');
				if (i > 0) p.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	// ---------------------------------------------------------------- routes

	private static Object route(String path, Map<String, String> p, String token) {
		if (path.equals("/token")) {
			String name = need(p, "UserName");
			user(name);
			String t = UUID.randomUUID().toString();
			tokens.put(t, name);
			return t;
		}
		if (path.equals("/log")) return "";
		String name = token == null ? null : tokens.get(token);
		if (name == null) throw new Fail(NO_TOKEN, "未登录或令牌已失效");
		User u = user(name);
		switch (path) {
			case "/settings": return settings();
			case "/statistics": return "";
			case "/ticket":
			case "/transfer-ticket": {
				String id = (path.equals("/ticket") ? "RP" : "TR") + System.currentTimeMillis() + (serial++);
				tickets.put(id, name);
				return id;
			}
			case "/send": return send(u, p);
			case "/receive": return receive(u, p);
			case "/detail": return detail(u, p);
			case "/records/sent": return records(u, u.sent, true, p);
			case "/records/received": return records(u, u.received, false, p);
			case "/transfer": return transfer(u, p);
			case "/payment/balance": {
				JsonObject o = new JsonObject();
				o.addProperty("balance", yuan(u.cents));
				o.addProperty("isBindCard", u.cards.isEmpty() ? 0 : 1);
				o.addProperty("certificationStatus", u.certification);
				o.addProperty("CertificationMessage", u.certMessage);
				return o;
			}
			case "/payment/withdraw-info": return withdrawInfo(u);
			case "/payment/withdraw":
				checkPay(u, p.get("PayPwd"), cents(need(p, "Amount")));
				card(u, need(p, "CardId"));
				throw new Fail(UNPAID, MSG_UNPAID);
			case "/payment/recharge-request":
			case "/payment/recharge-verify":
			case "/payment/alipay-order":
				throw new Fail(UNPAID, MSG_UNPAID);
			case "/payment/complete-card": {
				Map<String, String> c = card(u, need(p, "CardId"));
				for (String k : new String[]{"Province", "City", "BranchName", "BranchCode"}) c.put(k, need(p, k));
				return "";
			}
			case "/payment/bank-provinces": return places("province", "provinceNo", "北京", "上海", "广东");
			case "/payment/bank-cities": {
				String pr = p.containsKey("ProvinceNo") ? p.get("ProvinceNo") : need(p, "Province");
				return places("city", "cityNo", pr + "市区", pr + "郊县");
			}
			case "/payment/bank-branches": {
				String city = p.containsKey("CityNo") ? p.get("CityNo") : need(p, "City");
				String bank = need(p, "BankName");
				return places("branchName", "branchCode", bank + city + "营业部", bank + city + "支行");
			}
			case "/payment/card-bin": {
				String[] bin = bin(need(p, "CardNo"));
				JsonObject o = new JsonObject();
				o.addProperty("bankName", bin[1]);
				o.addProperty("cardNoLength", Integer.parseInt(bin[2]));
				return o;
			}
			case "/payment/bind-card-request": return bindRequest(u, p);
			case "/payment/bind-card-verify": return bindVerify(u, p);
			case "/payment/set-pay-pwd": {
				card(u, need(p, "CardId"));
				String pwd = need(p, "PayPwd");
				if (!pwd.matches("[0-9a-f]{64}")) throw new Fail(BAD_PARAM, "支付密码格式不正确");
				u.payPwd = pwd;
				return "";
			}
			case "/payment/cards": {
				JsonArray a = new JsonArray();
				for (Map<String, String> c : u.cards) a.add(cardJson(c, false));
				return a;
			}
			case "/payment/recharge-cards": {
				JsonArray a = new JsonArray();
				for (Map<String, String> c : u.cards) a.add(cardJson(c, true));
				return a;
			}
			case "/payment/remove-card":
				u.cards.remove(card(u, need(p, "CardId")));
				return "";
			case "/payment/pay-info": return payInfo(u);
			case "/payment/change-device-request": {
				if (u.cards.isEmpty()) throw new Fail(NO_CARD, "请先绑定银行卡");
				String phone = u.cards.get(0).get("Telephone");
				String bill = issueSms(phone, new HashMap<>());
				JsonObject o = new JsonObject();
				o.addProperty("billRef", bill);
				o.addProperty("phoneNo", mask(phone));
				return o;
			}
			case "/payment/change-device-verify":
				checkSms(need(p, "BillRef"), need(p, "Captcha"));
				return "";
			case "/realname/info": {
				if (u.realName == null) throw new Fail(NO_REALNAME, "尚未实名认证");
				JsonObject o = new JsonObject();
				o.addProperty("realName", "*" + u.realName.substring(1));
				o.addProperty("IDNo", u.idNo.substring(0, 4) + "**********" + u.idNo.substring(u.idNo.length() - 4));
				return o;
			}
			case "/realname/review":
				if (need(p, "FrontImage").length() < 8 || need(p, "BackImage").length() < 8)
					throw new Fail(BAD_PARAM, "证件照片无效");
				u.certification = 3;
				u.certMessage = "身份信息审核中";
				return "";
			default:
				throw new Fail("404", "未知接口 " + path);
		}
	}

	private static JsonObject settings() {
		JsonObject o = new JsonObject();
		o.addProperty("ownerName", "示例支付");
		o.addProperty("maxPacketCount", 100);
		o.addProperty("limit", yuan(LIMIT));
		o.addProperty("minLimit", "0.01");
		o.addProperty("maxTransferMoney", yuan(TRANSFER_LIMIT));
		o.addProperty("minTransferMoney", "0.01");
		o.addProperty("maxWithdrawMoney", yuan(TRANSFER_LIMIT));
		o.addProperty("minWithdrawMoney", "1.00");
		o.addProperty("jdMaxChargeMoney", yuan(TRANSFER_LIMIT));
		o.addProperty("bgUrl", "https://rp.service.example/static/bg.png");
		o.addProperty("openUrl", "https://rp.service.example/static/open.png");
		o.addProperty("insuranceDes", "资金由示例支付保障");
		JsonArray g = new JsonArray();
		g.add("恭喜发财，大吉大利！");
		g.add("新年快乐");
		o.add("greetings", g);
		o.addProperty("sha256", true);
		return o;
	}

	// ---------------------------------------------------------------- packets and transfers

	/** Checks the pay password (if the user has one) and the balance for an amount in cents. */
	private static void checkPay(User u, String pwd, long amount) {
		if (amount <= 0) throw new Fail(BAD_PARAM, "金额不正确");
		if (u.payPwd != null && !u.payPwd.equals(pwd)) throw new Fail(WRONG_PWD, "支付密码错误，请重试");
		if (u.payPwd == null && amount > NO_PWD_REMAIN) throw new Fail(NO_PWD, "请先设置支付密码");
		if (u.cents < amount) throw new Fail(NO_BALANCE, "零钱余额不足");
	}

	private static String takeTicket(User u, String id) {
		if (id == null || !u.name.equals(tickets.get(id))) throw new Fail(BAD_PARAM, "无效的编号");
		tickets.remove(id);
		return id;
	}

	private static String send(User u, Map<String, String> p) {
		long amount = cents(need(p, "Amount"));
		String type = p.containsKey("GroupId") ? need(p, "Type") : "single";
		int count = type.equals("single") ? 1 : Integer.parseInt(need(p, "Count"));
		if (count < 1 || amount < count) throw new Fail(BAD_PARAM, "红包个数或金额不正确");
		if (amount > LIMIT * count) throw new Fail(BAD_PARAM, "超过单个红包限额");
		if (!tickets.containsKey(p.get("ID"))) throw new Fail(BAD_PARAM, "无效的红包编号");
		checkPay(u, p.get("PayPwd"), amount);
		Packet k = new Packet();
		k.id = takeTicket(u, p.get("ID"));
		k.from = u.name;
		k.fromNick = p.get("Nickname");
		k.fromAvatar = p.get("Avatar");
		k.type = type;
		k.groupId = p.get("GroupId");
		k.recipient = p.get("Recipient");
		if ((type.equals("single") || type.equals("member")) && k.recipient == null) throw new Fail(BAD_PARAM, "缺少接收人");
		k.message = p.get("Message");
		k.total = amount;
		k.count = count;
		k.createdAt = System.currentTimeMillis();
		k.date = now();
		k.shares.addAll(split(amount, count, type.equals("rand") || type.equals("randpri")));
		u.cents -= amount;
		u.sent.add(k);
		packets.put(k.id, k);
		return k.id;
	}

	/** Equal shares, or random ones (each at least 0.01, at most twice the mean of what is left). */
	static List<Long> split(long total, int count, boolean random) {
		List<Long> out = new ArrayList<>();
		long left = total;
		for (int n = count; n > 0; n--) {
			long share;
			if (n == 1) share = left;
			else if (!random) share = total / count;
			else {
				long max = Math.max(1, Math.min(left - (n - 1), 2 * left / n));
				share = 1 + (long) (RANDOM.nextDouble() * (max - 1));
			}
			out.add(share);
			left -= share;
		}
		return out;
	}

	private static JsonObject receive(User u, Map<String, String> p) {
		Packet k = packets.get(need(p, "ID"));
		if (k == null) throw new Fail(NOT_FOUND, "红包不存在");
		for (String[] g : k.grabs) if (g[0].equals(u.name)) throw new Fail(ALREADY, "你已经领取过这个红包了");
		if ((k.type.equals("single") || k.type.equals("member")) && !u.name.equals(k.recipient))
			throw new Fail(NOT_YOURS, "这是发给别人的专属红包");
		if (k.shares.isEmpty()) throw new Fail(ALL_TAKEN, "手慢了，红包派完了");
		long share = k.shares.remove(0);
		k.grabs.add(new String[]{u.name, p.get("Nickname"), p.get("Avatar"), String.valueOf(share), now()});
		if (k.shares.isEmpty()) k.doneAt = System.currentTimeMillis();
		u.cents += share;
		u.received.add(k);
		JsonObject o = new JsonObject();
		o.addProperty("ID", k.id);
		o.addProperty("MyAmount", yuan(share));
		o.addProperty("TakenCount", String.valueOf(k.grabs.size()));
		o.addProperty("TotalCount", String.valueOf(k.count));
		return o;
	}

	private static String[] grabOf(Packet k, String user) {
		for (String[] g : k.grabs) if (g[0].equals(user)) return g;
		return null;
	}

	/** The packet as a record or detail head, seen by user. */
	private static JsonObject packetJson(Packet k, String user) {
		JsonObject o = new JsonObject();
		long taken = 0;
		for (String[] g : k.grabs) taken += Long.parseLong(g[3]);
		String[] mine = grabOf(k, user);
		o.addProperty("redPacketId", k.id);
		o.addProperty("chatType", k.type.equals("single") ? 1 : 2);
		o.addProperty("groupMoneyType", k.type);
		o.addProperty("redPacketAmount", yuan(k.total));
		o.addProperty("totalMoney", yuan(k.total));
		o.addProperty("totalCount", k.count);
		o.addProperty("takenCount", k.grabs.size());
		o.addProperty("takenMoney", yuan(taken));
		o.addProperty("status", k.shares.isEmpty() ? 1 : 0);
		if (k.doneAt > 0) o.addProperty("timeLength", ((k.doneAt - k.createdAt) / 1000 + 1) + "秒");
		o.addProperty("myAmount", mine == null ? "" : yuan(Long.parseLong(mine[3])));
		o.addProperty("redPacketGreeting", k.message);
		o.addProperty("moneyMessage", k.message);
		o.addProperty("fromNickName", k.fromNick);
		o.addProperty("fromAvatarUrl", k.fromAvatar);
		o.addProperty("moneyMsgDirect", k.from.equals(user) ? "SEND" : "RECEIVE");
		o.addProperty("date", k.date);
		return o;
	}

	private static String best(Packet k) {
		String best = null;
		long max = -1;
		if (k.shares.isEmpty() && k.type.equals("rand"))
			for (String[] g : k.grabs) if (Long.parseLong(g[3]) > max) { max = Long.parseLong(g[3]); best = g[0]; }
		return best;
	}

	private static JsonObject detail(User u, Map<String, String> p) {
		Packet k = packets.get(need(p, "ID"));
		if (k == null) throw new Fail(NOT_FOUND, "红包不存在");
		String best = best(k);
		JsonArray rows = new JsonArray();
		for (String[] g : k.grabs) {
			JsonObject r = new JsonObject();
			r.addProperty("redPacketId", k.id);
			r.addProperty("groupMoneyType", k.type);
			r.addProperty("toNickName", g[1]);
			r.addProperty("toAvatarUrl", g[2]);
			r.addProperty("redPacketAmount", yuan(Long.parseLong(g[3])));
			r.addProperty("date", g[4]);
			r.addProperty("isBest", g[0].equals(best));
			rows.add(r);
		}
		return page(packetJson(k, u.name), rows, p);
	}

	private static JsonObject records(User u, List<Packet> list, boolean sent, Map<String, String> p) {
		long sum = 0;
		int bestCount = 0;
		JsonArray rows = new JsonArray();
		List<Packet> newest = new ArrayList<>(list);
		Collections.reverse(newest);
		for (Packet k : newest) {
			JsonObject r = packetJson(k, u.name);
			if (sent) {
				sum += k.total;
			} else {
				long mine = Long.parseLong(grabOf(k, u.name)[3]);
				sum += mine;
				r.addProperty("redPacketAmount", yuan(mine));
				r.addProperty("toNickName", k.fromNick);
				boolean isBest = u.name.equals(best(k));
				r.addProperty("isBest", isBest);
				if (isBest) bestCount++;
			}
			rows.add(r);
		}
		JsonObject head = new JsonObject();
		head.addProperty("totalMoney", yuan(sum));
		head.addProperty("totalCount", list.size());
		head.addProperty("bestCount", bestCount);
		head.addProperty("groupMoneyType", "");
		return page(head, rows, p);
	}

	private static JsonObject page(JsonObject head, JsonArray rows, Map<String, String> p) {
		int offset = Integer.parseInt(p.getOrDefault("Offset", "0")), length = Integer.parseInt(p.getOrDefault("Length", "12"));
		JsonArray part = new JsonArray();
		for (int i = offset; i < rows.size() && i < offset + length; i++) part.add(rows.get(i));
		JsonObject pg = new JsonObject();
		pg.addProperty("offset", offset);
		pg.addProperty("length", length);
		JsonObject o = new JsonObject();
		o.add("head", head);
		o.add("list", part);
		o.add("page", pg);
		return o;
	}

	private static String transfer(User u, Map<String, String> p) {
		long amount = cents(need(p, "Amount"));
		String to = need(p, "Recipient");
		if (to.equals(u.name)) throw new Fail(BAD_PARAM, "不能转账给自己");
		if (amount > TRANSFER_LIMIT) throw new Fail(BAD_PARAM, "超过转账限额");
		if (!tickets.containsKey(p.get("ID"))) throw new Fail(BAD_PARAM, "无效的转账编号");
		checkPay(u, p.get("PayPwd"), amount);
		String id = takeTicket(u, p.get("ID"));
		u.cents -= amount;
		user(to).cents += amount;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		transfers.add(new String[]{id, u.name, to, String.valueOf(amount), time});
		return time;
	}

	// ---------------------------------------------------------------- cards

	/** {bin, bank, card number length, bank code, colour}. */
	private static final String[][] BINS = {
			{"622202", "工商银行", "19", "ICBC", "#C7000B"}, {"622848", "农业银行", "19", "ABC", "#009775"},
			{"621700", "建设银行", "19", "CCB", "#0066B3"}, {"621661", "中国银行", "19", "BOC", "#A71E32"},
			{"622588", "招商银行", "16", "CMB", "#D7000F"}};

	private static String[] bin(String cardNo) {
		for (String[] b : BINS) if (cardNo.startsWith(b[0])) return b;
		throw new Fail(BAD_CARD, "暂不支持该银行卡");
	}

	private static Map<String, String> card(User u, String id) {
		for (Map<String, String> c : u.cards) if (c.get("CardId").equals(id)) return c;
		throw new Fail(NO_CARD, "银行卡不存在或已解绑");
	}

	private static String bindRequest(User u, Map<String, String> p) {
		String cardNo = need(p, "CardNo"), phone = need(p, "Telephone");
		String[] b = bin(cardNo);
		if (cardNo.length() != Integer.parseInt(b[2])) throw new Fail(BAD_CARD, "银行卡号位数不正确");
		if (!phone.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "手机号不正确");
		if (need(p, "IDCard").length() != 18) throw new Fail(BAD_PARAM, "身份证号不正确");
		if (u.realName != null && !(u.realName.equals(p.get("Realname")) && u.idNo.equals(p.get("IDCard"))))
			throw new Fail(BAD_PARAM, "只能绑定本人的银行卡");
		need(p, "Realname");
		Map<String, String> bill = new HashMap<>(p);
		bill.put("user", u.name);
		return issueSms(phone, bill);
	}

	private static String bindVerify(User u, Map<String, String> p) {
		Map<String, String> bill = checkSms(need(p, "BillRef"), need(p, "Captcha"));
		if (!u.name.equals(bill.get("user"))) throw new Fail(BAD_CAPTCHA, "验证码错误");
		// a card already bound (pay-password recovery, or binding it again) keeps its one entry
		for (Map<String, String> c : u.cards) if (c.get("CardNo").equals(bill.get("CardNo"))) return c.get("CardId");
		String[] b = bin(bill.get("CardNo"));
		Map<String, String> c = new HashMap<>();
		for (String k : new String[]{"CardNo", "Telephone", "IDCard", "Realname"}) c.put(k, bill.get(k));
		c.put("CardId", "card-" + (serial++));
		c.put("BankName", b[1]);
		c.put("BankNo", b[3]);
		c.put("Color", b[4]);
		u.cards.add(c);
		u.realName = bill.get("Realname");
		u.idNo = bill.get("IDCard");
		return c.get("CardId");
	}

	private static String issueSms(String phone, Map<String, String> bill) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String ref = "BILL" + System.currentTimeMillis() + (serial++);
		sms.put(phone, code);
		bill.put("phone", phone);
		bill.put("code", code);
		bills.put(ref, bill);
		return ref;
	}

	private static Map<String, String> checkSms(String ref, String code) {
		Map<String, String> bill = bills.get(ref);
		if (bill == null || !bill.get("code").equals(code)) throw new Fail(BAD_CAPTCHA, "验证码错误");
		bills.remove(ref);
		return bill;
	}

	private static JsonObject cardJson(Map<String, String> c, boolean payType) {
		JsonObject o = new JsonObject();
		String no = c.get("CardNo");
		o.addProperty("bankCardId", c.get("CardId"));
		o.addProperty("bankName", c.get("BankName"));
		o.addProperty("cardSuffix", no.substring(no.length() - 4));
		o.addProperty("cardNo", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4));
		o.addProperty("phoneNo", mask(c.get("Telephone")));
		if (payType) {
			o.addProperty("payType", 1);
			o.addProperty("singleLimit", 50000.0);
			o.addProperty("singleDayLimit", 50000.0);
		} else {
			o.addProperty("color", c.get("Color"));
			o.addProperty("quotaSingleItem", "50000");
			o.addProperty("quotaSingleDay", "50000");
		}
		return o;
	}

	private static JsonObject withdrawInfo(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("isBindCard", u.cards.isEmpty() ? 0 : 1);
		o.addProperty("payPwd", u.payPwd == null ? "0" : "1");
		o.addProperty("balance", yuan(u.cents));
		if (!u.cards.isEmpty()) {
			Map<String, String> c = u.cards.get(0);
			o.addProperty("bankName", c.get("BankName"));
			o.addProperty("cardNo", cardJson(c, false).get("cardNo").getAsString());
			o.addProperty("bankCardId", c.get("CardId"));
			o.addProperty("bankNo", c.get("BankNo"));
			o.addProperty("isCompleteCard", c.containsKey("BranchCode"));
			o.addProperty("province", c.get("Province"));
			o.addProperty("city", c.get("City"));
			o.addProperty("branchName", c.get("BranchName"));
			o.addProperty("branchCode", c.get("BranchCode"));
		}
		return o;
	}

	private static JsonObject payInfo(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("balance", u.cents / 100.0);
		o.addProperty("hasPwd", u.payPwd != null);
		o.addProperty("isBindCard", !u.cards.isEmpty());
		o.addProperty("isChangeSupported", true);
		o.addProperty("isChangeAvailable", u.cents > 0);
		o.addProperty("isAliPaySupported", true);
		o.addProperty("isWxPaySupported", false);
		JsonArray modes = new JsonArray();
		modes.add("AliPay");
		modes.add("JdPay");
		o.add("payModeList", modes);
		JsonArray list = new JsonArray();
		for (Map<String, String> c : u.cards) list.add(cardJson(c, true));
		o.add("bankInfoList", list);
		o.addProperty("singleRemain", LIMIT / 100.0);
		o.addProperty("transferRemain", TRANSFER_LIMIT / 100.0);
		o.addProperty("remain", (u.payPwd == null ? NO_PWD_REMAIN : LIMIT) / 100.0);
		o.addProperty("aliPayRemain", LIMIT / 100.0);
		o.addProperty("jdRemain", TRANSFER_LIMIT / 100.0);
		return o;
	}

	private static JsonArray places(String name, String no, String... names) {
		JsonArray a = new JsonArray();
		for (int i = 0; i < names.length; i++) {
			JsonObject o = new JsonObject();
			o.addProperty(name, names[i]);
			o.addProperty(no, names[i]);
			a.add(o);
		}
		return a;
	}

	// ---------------------------------------------------------------- small helpers

	private static User user(String name) {
		User u = users.get(name);
		if (u == null) {
			u = new User();
			u.name = name;
			users.put(name, u);
		}
		return u;
	}

	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) throw new Fail(BAD_PARAM, "缺少参数 " + key);
		return v;
	}

	static long cents(String yuan) {
		try {
			return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
		} catch (RuntimeException e) {
			throw new Fail(BAD_PARAM, "金额不正确");
		}
	}

	static String yuan(long cents) {
		return (cents < 0 ? "-" : "") + Math.abs(cents) / 100 + "." + String.format("%02d", Math.abs(cents) % 100);
	}

	private static String mask(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
