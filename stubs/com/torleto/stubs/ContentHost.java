/*
 * Stand-in for the content host (dsp.content-host.example) the app downloads its videos and
 * sounds from: an HTTPS file server answering GET with the file under its root folder at the URL's
 * path (Content-Length set) or 404. It listens on port 443 of the address the host name resolves
 * to (the run's jdk.net.hosts.file) with the key of the run's javax.net.ssl.keyStore.
 * Start: java com.torleto.stubs.ContentHost <folder> [url ...] (each url given gets a file made).
 */
package com.torleto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Random;

public class ContentHost {
	public static final String HOST = "dsp.content-host.example";

	protected final HttpsServer server;
	protected final File root;

	protected ContentHost(File root) throws Exception {
		this.root = root;
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(AccountServer.serverContext()));
		server.createContext("/", this::serve);
	}

	/** Serves the files under root until stop() is called. */
	public static ContentHost start(File root) throws Exception {
		ContentHost host = new ContentHost(root);
		host.server.start();
		return host;
	}

	public void stop() {
		server.stop(0);
	}

	/** Makes a file of size random bytes where the given content host URL points to. */
	public static File makeFile(File root, String url, int size) throws IOException {
		File file = new File(root, URI.create(url).getPath());
		file.getParentFile().mkdirs();
		byte[] data = new byte[size];
		new Random(url.hashCode()).nextBytes(data);
		Files.write(file.toPath(), data);
		return file;
	}

	protected void serve(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
		if (!inside || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, file.length());
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file.toPath(), out);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		File root = new File(args[0]);
		for (int i = 1; i < args.length; i++)
			if (!new File(root, URI.create(args[i]).getPath()).isFile()) makeFile(root, args[i], 8 * 1024);
		start(root);
		System.out.println("content host serving " + root + " at https://" + HOST);
	}
}
