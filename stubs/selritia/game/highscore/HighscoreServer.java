/* Stand-in for the game's online highscore server, run on loopback for runs and tests: answers the two addresses HighscoreClient calls. */
package selritia.game.highscore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class HighscoreServer {

	/** Best score of one player in one package, with the latest name and country. */
	private static final class Row {
		String id, name, country;
		long score = Long.MIN_VALUE;
	}

	/** package name -> (player id -> row), in order of first submission. */
	private final Map<String, Map<String, Row>> scores = new HashMap<>();

	private final HttpServer server;

	private HighscoreServer(HttpServer server) {
		this.server = server;
		server.createContext("/insert_name.php", ex -> answer(ex, "POST".equals(ex.getRequestMethod()) ? submit(form(ex)) : null));
		server.createContext("/insert_name_consult.php", ex -> answer(ex, "GET".equals(ex.getRequestMethod()) ? consult(parse(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8)) : null));
	}

	public static HighscoreServer start() {
		try {
			HighscoreServer s = new HighscoreServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("highscore server could not start", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void pointClient() {
		HighscoreClient.submitUrl = baseUrl() + "insert_name.php";
		HighscoreClient.consultUrl = baseUrl() + "insert_name_consult.php";
	}

	public void stop() {
		server.stop(0);
	}

	/** Stores the score (keeping the player's best) and returns the player's rank in the package, or "-1" for a bad form. */
	private synchronized String submit(Map<String, String> f) {
		String pkg = f.get("package"), id = f.get("id"), name = f.get("name"), score = f.get("score");
		if (pkg == null || id == null || name == null || score == null || !score.trim().matches("-?\\d{1,18}")) {
			return "-1";
		}
		Map<String, Row> players = scores.computeIfAbsent(pkg, k -> new LinkedHashMap<>());
		Row row = players.computeIfAbsent(id, k -> new Row());
		row.id = id;
		row.score = Math.max(row.score, Long.parseLong(score.trim()));
		row.name = name;
		row.country = f.getOrDefault("country", "??");
		return String.valueOf(rank(players.values(), row.score));
	}

	/** Lists the package's scores, highest first, with "id" "1" on the asking player's row. */
	private synchronized String consult(Map<String, String> q) {
		List<Row> rows = new ArrayList<>(scores.getOrDefault(q.get("package"), new HashMap<>()).values());
		rows.sort((a, b) -> Long.compare(b.score, a.score));
		StringBuilder sb = new StringBuilder("{\"highscores\":[");
		for (Row r : rows) {
			sb.append(sb.charAt(sb.length() - 1) == '[' ? "{" : ",{")
					.append("\"ranking\":").append(quote(String.valueOf(rank(rows, r.score))))
					.append(",\"name\":").append(quote(r.name))
					.append(",\"country\":").append(quote(r.country))
					.append(",\"score\":").append(quote(String.valueOf(r.score)))
					.append(",\"id\":").append(quote(r.id.equals(q.get("id")) ? "1" : "0")).append('}');
		}
		return sb.append("]}").toString();
	}

	/** 1 + the number of players with a strictly higher score (equal scores share a rank). */
	private static int rank(Collection<Row> rows, long score) {
		return 1 + (int) rows.stream().filter(r -> r.score > score).count();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return sb.append('"').toString();
	}

	/** Reads a form body; without a charset in its content type it is taken as ISO-8859-1, as the client's form entity writes it. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int i = type.toLowerCase().indexOf("charset=");
		Charset cs = i < 0 ? StandardCharsets.ISO_8859_1 : Charset.forName(type.substring(i + 8).split(";")[0].trim());
		return parse(new String(ex.getRequestBody().readAllBytes(), cs), cs);
	}

	private static Map<String, String> parse(String encoded, Charset cs) {
		Map<String, String> map = new HashMap<>();
		for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
			int eq = pair.indexOf('=');
			map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs));
		}
		return map;
	}

	/** Sends the text as UTF-8, or a 405 when the method was wrong (body null). */
	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = (body == null ? "-1" : body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(body == null ? 405 : 200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
