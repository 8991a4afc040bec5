/*
 * Stand-in for the account server (dsp.vendor.example), the DreamFactory-style REST back end
 * DfSyncService talks to: JSON over HTTPS, the app named in the X-DreamFactory-Application-Name
 * header and the user's session in X-DreamFactory-Session-Token. It keeps users, sessions and each
 * user's owned mudras in memory:
 *   POST   /rest/user/register  {email, password, first_name, last_name}
 *   POST   /rest/user/session   {email, password} -> {session_id, email, first_name, last_name}
 *   DELETE /rest/user/session
 *   GET    /rest/db/owned_mudras -> {record: [{mudra_id}, ...]}; POST the same to add records
 * Errors answer {error: [{message, code}]} with the HTTP status. It listens on port 443 of the
 * address the host name resolves to (the run's jdk.net.hosts.file) with the key of the run's
 * javax.net.ssl.keyStore.
 * Start: java com.torleto.stubs.AccountServer [email password ...] (each pair is registered).
 */
package com.torleto.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountServer {
	public static final String HOST = "dsp.vendor.example";

	protected final HttpsServer server;
	protected final Map<String, JsonObject> users = new HashMap<>();
	protected final Map<String, String> sessions = new HashMap<>();
	protected final Map<String, Set<Integer>> owned = new HashMap<>();

	/** An error answer: HTTP status and message. */
	protected static class Fault extends Exception {
		final int status;

		Fault(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** The TLS context of the stand-in servers: the key of the run's javax.net.ssl.keyStore, SunJSSE. */
	public static SSLContext serverContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	protected AccountServer() throws Exception {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
		server.createContext("/rest/", this::serve);
	}

	/** Serves until stop() is called. */
	public static AccountServer start() throws Exception {
		AccountServer accounts = new AccountServer();
		accounts.server.start();
		return accounts;
	}

	public void stop() {
		server.stop(0);
	}

	protected synchronized JsonObject answer(String method, String path, HttpExchange exchange) throws Exception {
		if (exchange.getRequestHeaders().getFirst("X-DreamFactory-Application-Name") == null)
			throw new Fault(400, "No application name header or parameter value in request.");
		JsonObject body = "POST".equals(method)
				? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
		String token = exchange.getRequestHeaders().getFirst("X-DreamFactory-Session-Token");
		String email = token == null ? null : sessions.get(token);
		JsonObject answer = new JsonObject();
		switch (method + " " + path) {
			case "POST /rest/user/register":
				email = body.get("email").getAsString();
				if (email.isEmpty() || body.get("password").getAsString().isEmpty())
					throw new Fault(400, "Email and password are required.");
				if (users.containsKey(email))
					throw new Fault(400, "A registered user already exists with the email '" + email + "'.");
				users.put(email, body);
				owned.put(email, new TreeSet<Integer>());
				answer.addProperty("success", true);
				return answer;
			case "POST /rest/user/session":
				JsonObject user = users.get(body.get("email").getAsString());
				if (user == null || !user.get("password").equals(body.get("password")))
					throw new Fault(401, "Invalid user name and password combination.");
				String session = UUID.randomUUID().toString();
				sessions.put(session, user.get("email").getAsString());
				answer.addProperty("session_id", session);
				for (String field : new String[] {"email", "first_name", "last_name"})
					answer.add(field, user.get(field));
				return answer;
			case "DELETE /rest/user/session":
				if (email == null)
					throw new Fault(401, "There is no valid session for the current request.");
				sessions.remove(token);
				answer.addProperty("success", true);
				return answer;
			case "POST /rest/db/owned_mudras":
			case "GET /rest/db/owned_mudras":
				if (email == null)
					throw new Fault(401, "There is no valid session for the current request.");
				JsonArray records = new JsonArray();
				if (body != null) {
					for (JsonElement record : body.getAsJsonArray("record"))
						owned.get(email).add(record.getAsJsonObject().get("mudra_id").getAsInt());
					records = body.getAsJsonArray("record");
				} else {
					for (Integer id : owned.get(email)) {
						JsonObject record = new JsonObject();
						record.addProperty("mudra_id", id);
						records.add(record);
					}
				}
				answer.add("record", records);
				return answer;
			default:
				throw new Fault(404, "Could not find a service for " + path);
		}
	}

	protected void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonObject answer;
		try {
			answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange);
		} catch (Exception e) {
			status = e instanceof Fault ? ((Fault) e).status : 400;
			JsonObject error = new JsonObject();
			error.addProperty("message", e instanceof Fault ? e.getMessage() : "Bad request: " + e);
			error.addProperty("code", status);
			JsonArray errors = new JsonArray();
			errors.add(error);
			answer = new JsonObject();
			answer.add("error", errors);
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Registers a user, as POST /rest/user/register does. */
	public synchronized void register(String email, String password) {
		JsonObject user = new JsonObject();
		user.addProperty("email", email);
		user.addProperty("password", password);
		users.put(email, user);
		owned.put(email, new TreeSet<Integer>());
	}

	public static void main(String[] args) throws Exception {
		AccountServer accounts = start();
		for (int i = 0; i + 1 < args.length; i += 2)
			accounts.register(args[i], args[i + 1]);
		System.out.println("account server listening at https://" + HOST + "/rest/");
	}
}
