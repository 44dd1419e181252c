// Stand-in for the mission's server, which can't be had here: it answers the two pages that
// Registration and upload post to, on 127.0.0.1 port 80 (stubs/hosts maps their names there).
// Users are kept in memory while it runs. Run on its own:
//   java stubs/server/missionserver/MissionServer.java
package missionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MissionServer {

	private final HttpServer server;
	// Registered users by id; each holds the fields last posted for it.
	private final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();

	private MissionServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/android_registration.php", exchange -> answer(exchange, register(form(exchange))));
		server.createContext("/android_update.php", exchange -> answer(exchange, update(form(exchange))));
		server.start();
	}

	public static MissionServer start() throws IOException {
		return new MissionServer();
	}

	public void stop() {
		server.stop(0);
	}

	/** The fields held for a user id, or null if no such user is registered. */
	public synchronized Map<String, String> user(String id) {
		return users.get(id);
	}

	/** A new email gets the next id (1, 2, ...); an email already held gets 0. */
	private synchronized String register(Map<String, String> form) {
		for (Map<String, String> user : users.values()) {
			if (user.get("email").equalsIgnoreCase(form.get("email"))) {
				return "0";
			}
		}
		String id = String.valueOf(users.size() + 1);
		users.put(id, form);
		return id;
	}

	/** Stores the posted counts for the user with the posted id: 1 if it is registered, else 0. */
	private synchronized String update(Map<String, String> form) {
		Map<String, String> user = users.get(form.get("id"));
		if (user == null) {
			return "0";
		}
		user.putAll(form);
		return "1";
	}

	/** Decodes a URL-encoded form body; a name without a value is kept with an empty one. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				String[] nameValue = pair.split("=", 2);
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.ISO_8859_1),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.ISO_8859_1) : "");
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Mission server stand-in on http://127.0.0.1:80/");
	}
}
