/*
 * Starts a JDK HttpServer on loopback that answers every request with its own request path, then
 * fetches one path with the client from HttpClientFactory.createHttpClient and expects that path
 * back as the body. The round trip proves the client can open a connection, send a GET and read an
 * entity under Robolectric's classpath.
 */
package com.torleto.app.model;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

/** The factory's client works in the app's host next to Android's own org.apache.http classes. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientFactoryTest {

	@Test
	public void theClientFetchesFromALocalServer() throws Exception {
		// Port 0 lets the system pick a free port, read back later through getAddress().getPort();
		// backlog 0 means the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Echoing the path lets the assertion tell that the request line the client sent
				// arrived unchanged.
				byte[] body = exchange.getRequestURI().getPath().getBytes("UTF-8");
				// Passing the exact body length makes the server send a Content-Length header. The
				// body must be written in full before close.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try (CloseableHttpClient client = HttpClientFactory.createHttpClient()) {
			// The response handler turns the entity into a String while the response is still
			// open, and the client closes the response afterwards.
			String got = client.execute(new HttpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/mudra.mp4"),
					response -> EntityUtils.toString(response.getEntity()));
			assertEquals("/mudra.mp4", got);
		} finally {
			// stop(0) shuts down without waiting for open exchanges, and it runs even when the
			// assertion fails, so the port is released.
			server.stop(0);
		}
	}
}
