// Stand-in for the game's server (not rebuilt here): its five PHP endpoints and the profile pictures, on a loopback port, answering from what it keeps in memory and, where a setting names one, in a file.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accounts by Facebook id (nickname, profile, login count, score, last user state), scores by planet and
 * the submitted logs. Form values arrive encrypted as the game's client sends them; answers are the
 * JSON the client parses, with data and friendFBIDs as JSON text inside a string.
 * Nicknames: 2 to 12 characters, each a letter (any alphabet), a digit or '_'; no two alike, case
 * ignored. Players with no score have no ranking (0). Where the system property gameserver.store names
 * a file, the accounts and planet scores are read from it at the start and written to it on each request.
 */
public class GameServer {

	static final int NICKNAME_MIN = 2;
	static final int NICKNAME_MAX = 12;
	private static final SecretKeySpec KEY = new SecretKeySpec("CS-BCNet-Key-016".getBytes(StandardCharsets.UTF_8), "AES");

	private static GameServer local;

	private final HttpServer http;
	private final int port;
	private final byte[] picture;
	private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	private final Map<Integer, Map<String, Integer>> planetScores = new LinkedHashMap<Integer, Map<String, Integer>>();
	private final List<JSONObject> logs = new ArrayList<JSONObject>();
	private final File store = System.getProperty("gameserver.store") == null ? null : new File(System.getProperty("gameserver.store"));

	/**
	 * Starts this class loader's server with an empty store, or the one in gameserver.store, and
	 * points the settings meldator.server and facebook.graph at it. The first start takes a free port
	 * and later ones keep it, since the game reads its server address once.
	 */
	public static synchronized GameServer startLocal() {
		try {
			if (local != null) {
				local.stop();
			}
			local = new GameServer(local == null ? 0 : local.port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		String address = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + local.port + "/";
		System.setProperty("meldator.server", address);
		System.setProperty("facebook.graph", address);
		return local;
	}

	private GameServer(int port) throws IOException {
		load();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::exchange);
		http.start();
		this.port = http.getAddress().getPort();
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 16 * 16; i++) {
			image.setRGB(i % 16, i / 16, 0x4A6FA5);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		picture = png.toByteArray();
	}

	private void load() throws IOException {
		if (store == null || !store.exists()) {
			return;
		}
		try {
			JSONObject saved = new JSONObject(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
			for (Iterator<String> ids = saved.getJSONObject("accounts").keys(); ids.hasNext();) {
				String id = ids.next();
				accounts.put(id, saved.getJSONObject("accounts").getJSONObject(id));
			}
			for (Iterator<String> plids = saved.getJSONObject("planetScores").keys(); plids.hasNext();) {
				String plid = plids.next();
				JSONObject scores = saved.getJSONObject("planetScores").getJSONObject(plid);
				for (Iterator<String> ids = scores.keys(); ids.hasNext();) {
					String id = ids.next();
					planet(Integer.parseInt(plid)).put(id, scores.getInt(id));
				}
			}
		} catch (JSONException e) {
			throw new IOException(store + ": " + e.getMessage(), e);
		}
	}

	private synchronized void save() throws IOException, JSONException {
		if (store == null) {
			return;
		}
		JSONObject scores = new JSONObject();
		for (Map.Entry<Integer, Map<String, Integer>> planet : planetScores.entrySet()) {
			scores.put(String.valueOf(planet.getKey()), new JSONObject(planet.getValue()));
		}
		JSONObject saved = new JSONObject().put("accounts", new JSONObject(accounts)).put("planetScores", scores);
		Files.write(store.toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Closes the port: every request then fails as with an unreachable server. */
	public void stop() {
		http.stop(0);
	}

	/** Stores a new account, with a blank profile until it logs in; false when the id has one or the nickname can't be taken. */
	public synchronized boolean register(String fbid, String nickname) {
		if (fbid == null || nickname == null || accounts.containsKey(fbid) || invalidCode(nickname) != 0 || taken(nickname)) {
			return false;
		}
		JSONObject account = new JSONObject();
		try {
			account.put("FBID", fbid).put("NICKNAME", nickname).put("FBNAME", "").put("BIRTH", "").put("GENDER", "M")
					.put("LOCALE", "").put("VERCODE", 0).put("REGTIME", now()).put("LASTLOGIN", now())
					.put("LOGINCNT", 0).put("SCORE", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		accounts.put(fbid, account);
		return true;
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		try {
			if (path.endsWith("/picture")) {
				body = picture;
			} else {
				JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange));
				save();
				status = answer == null ? 404 : 200;
				body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 400;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", path.endsWith("/picture") ? "image/png" : "application/json");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						decrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
			}
		}
		return form;
	}

	/**
	 * A value as the client encrypts it: URL-safe Base64 of a 16-byte IV and the AES/CBC/PKCS5Padding
	 * cipher text under the game's key.
	 */
	private static String decrypt(String value) throws IOException {
		try {
			byte[] in = Base64.getUrlDecoder().decode(value);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IOException("not an encrypted value: " + value, e);
		}
	}

	private synchronized JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
		switch (endpoint) {
		case "check_valid_user.php":
			JSONArray valid = new JSONArray();
			for (String id : ids(form.get("allFriendFBIDs"))) {
				if (accounts.containsKey(id)) {
					valid.put(id);
				}
			}
			return result(0).put("friendFBIDs", valid.toString());
		case "login.php":
			return login(form);
		case "check_nickname.php":
			int invalid = invalidCode(form.get("NICKNAME"));
			return invalid != 0 ? result(2).put("invalid_code", invalid) : result(taken(form.get("NICKNAME")) ? 1 : 0);
		case "register.php":
			if (!register(form.get("FBID"), form.get("NICKNAME"))) {
				return result(1);
			}
			setProfile(accounts.get(form.get("FBID")), form);
			return result(0);
		case "data.php":
			return data(form);
		default:
			return null;
		}
	}

	/** 1 for a Facebook id with no account: the player must join. */
	private JSONObject login(Map<String, String> form) throws JSONException {
		JSONObject me = accounts.get(form.get("FBID"));
		if (me == null) {
			return result(1);
		}
		setProfile(me, form).put("LASTLOGIN", now()).put("LOGINCNT", me.getInt("LOGINCNT") + 1);
		JSONArray friends = new JSONArray();
		JSONArray appFriends = new JSONArray();
		for (String id : ids(form.get("friendFBIDs"))) {
			if (accounts.containsKey(id)) {
				friends.put(profile(accounts.get(id)));
				appFriends.put(player(accounts.get(id)));
			}
		}
		JSONObject app = new JSONObject().put("me", player(me).put("SCORE", me.getInt("SCORE")).put("ranking", ranking(me)))
				.put("friends", appFriends).put("metadata", new JSONObject().put("totalUserCnt", accounts.size()));
		return result(0).put("meldator", new JSONObject().put("me", profile(me)).put("friends", friends)).put("app", app);
	}

	/** 1 for a Facebook id with no account or an unknown request; the queries answer rows by ranking. */
	private JSONObject data(Map<String, String> form) throws JSONException {
		JSONObject me = accounts.get(form.get("FBID"));
		String request = String.valueOf(form.get("request"));
		if (me == null) {
			return result(1);
		}
		JSONObject value = form.get("data") != null && form.get("data").startsWith("[{") ? new JSONArray(form.get("data")).getJSONObject(0) : null;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		switch (request) {
		case "get_total_ranking":
			List<String> ids = ids(form.get("data"));
			ids.add(me.getString("FBID"));
			for (String id : ids) {
				if (accounts.containsKey(id) && ranking(accounts.get(id)) > 0) {
					rows.add(new JSONObject().put("FBID", id).put("ranking", ranking(accounts.get(id))).put("SCORE", accounts.get(id).getInt("SCORE")));
				}
			}
			break;
		case "get_planet_ranking":
			Map<String, Integer> scores = planet(value.getInt("PLID"));
			List<String> players = ids(value.get("friends").toString());
			players.add(me.getString("FBID"));
			for (String id : players) {
				if (scores.containsKey(id)) {
					int higher = 0;
					for (int score : scores.values()) {
						higher += score > scores.get(id) ? 1 : 0;
					}
					rows.add(new JSONObject().put("ranking", higher + 1).put("row", new JSONObject().put("FBID", id).put("SCORE", scores.get(id))));
				}
			}
			break;
		case "get_planet_owner":
			for (Map.Entry<Integer, Map<String, Integer>> planet : planetScores.entrySet()) {
				String owner = null;
				for (Map.Entry<String, Integer> score : planet.getValue().entrySet()) {
					owner = owner == null || score.getValue() > planet.getValue().get(owner) ? score.getKey() : owner;
				}
				if (owner != null) {
					rows.add(new JSONObject().put("PLID", planet.getKey()).put("FBID", owner));
				}
			}
			break;
		case "increase_score":
			Map<String, Integer> planet = planet(value.getInt("PLID"));
			planet.put(me.getString("FBID"), planet.getOrDefault(me.getString("FBID"), 0) + value.getInt("SCORE"));
			me.put("SCORE", me.getInt("SCORE") + value.getInt("SCORE"));
			return result(0);
		case "submit_log":
			logs.add(value.put("FBID", me.getString("FBID")).put("TIME", now()));
			return result(0);
		case "submit_user_state":
			for (Iterator<String> keys = value.keys(); keys.hasNext();) {
				String key = keys.next();
				me.put(key, value.get(key));
			}
			return result(0);
		default:
			return result(1);
		}
		rows.sort((a, b) -> a.optInt("ranking") - b.optInt("ranking"));
		return result(0).put("data", new JSONArray(rows).toString());
	}

	private Map<String, Integer> planet(int plid) {
		if (!planetScores.containsKey(plid)) {
			planetScores.put(plid, new LinkedHashMap<String, Integer>());
		}
		return planetScores.get(plid);
	}

	/** 1 + the players with a higher score; 0 with no score. */
	private int ranking(JSONObject account) throws JSONException {
		int higher = 0;
		for (JSONObject other : accounts.values()) {
			higher += other.getInt("SCORE") > account.getInt("SCORE") ? 1 : 0;
		}
		return account.getInt("SCORE") > 0 ? higher + 1 : 0;
	}

	/** 0 when allowed, else the invalid_code: 1 too short, 2 too long, 3 a character not allowed. */
	private static int invalidCode(String nickname) {
		if (nickname == null || nickname.length() < NICKNAME_MIN) {
			return 1;
		}
		if (nickname.length() > NICKNAME_MAX) {
			return 2;
		}
		for (char c : nickname.toCharArray()) {
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return 3;
			}
		}
		return 0;
	}

	private boolean taken(String nickname) {
		for (JSONObject account : accounts.values()) {
			if (account.optString("NICKNAME").equalsIgnoreCase(nickname)) {
				return true;
			}
		}
		return false;
	}

	/** The Facebook profile the client sends on joining and on each login; BIRTH yyyyMMdd is kept as a DB date. */
	private static JSONObject setProfile(JSONObject account, Map<String, String> form) throws JSONException {
		String birth = String.valueOf(form.get("BIRTH"));
		return account.put("FBNAME", form.get("FBNAME")).put("GENDER", form.get("GENDER")).put("LOCALE", form.get("LOCALE"))
				.put("VERCODE", Integer.parseInt(form.get("VERCODE")))
				.put("BIRTH", birth.length() == 8 ? birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6) : "");
	}

	private static JSONObject profile(JSONObject account) throws JSONException {
		return new JSONObject(account, new String[] { "FBID", "FBNAME", "BIRTH", "GENDER", "LOCALE", "REGTIME", "LASTLOGIN", "LOGINCNT" });
	}

	private static JSONObject player(JSONObject account) throws JSONException {
		return new JSONObject(account, new String[] { "FBID", "REGTIME", "LASTLOGIN", "LOGINCNT", "VERCODE", "NICKNAME" });
	}

	/** Ids from a list's text, as Java ("[1, 2]") or JSON ("[\"1\",\"2\"]") writes it. */
	private static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : String.valueOf(list).replaceAll("[\\[\\]\" ]", "").split(",")) {
			if (id.length() > 0 && !id.equals("null")) {
				ids.add(id);
			}
		}
		return ids;
	}

	private static JSONObject result(int code) throws JSONException {
		return new JSONObject().put("result_code", code);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
