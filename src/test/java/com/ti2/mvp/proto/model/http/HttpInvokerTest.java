/*
 * Exercises HttpInvoker against a loopback HTTP server from the JDK. The nested Invoker builds
 * each request in HttpRequest.onRequest (header, path pieces, optional body, then post or get),
 * and its onResponse hands the result to onComplete; the listener passed to invoke queues whatever
 * arrives. Each test sends once, blocks on await() for the response, and compares what the server
 * recorded in seen with the response's status helpers. The server answers 200 with JSON only for
 * /acs/authinfo and 404 for any other path. The last test instead targets a port where nothing
 * listens.
 */
package com.ti2.mvp.proto.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.ti2.mvp.proto.define.EReason;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpInvokerTest {
	private HttpServer server;
	/**
	 * Capacity 4; add throws if the queue is full, which one request per test never reaches.
	 */
	private final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(4);

	/** A request of the tree's shape: headers, path pieces, an optional body, then post or get. */
	static class Invoker extends HttpInvoker {
		Invoker() {
			super(null, false);
		}

		int send(final String base, final String path, final String body) {
			// invoke returns the id it was given, 7 here, as the first test asserts.
			return invoke(7, new HttpRequest((Context) null) {
				@Override
				public int onRequest() {
					mHttp.putHeader("tn-req-user", "+821011112222");
					mHttp.putPath(base);
					mHttp.putPath(path);
					// The pieces are joined in order, so the server sees the path then the query,
					// e.g. /acs/authinfo?nid=3.
					mHttp.putPath("?nid=3");
					// Without a body the request is a GET, which the server records with an empty
					// body: "GET /bss/notice/sid?nid=3 +821011112222 ".
					if (body == null) {
						return mHttp.get();
					}
					mHttp.putBody(body);
					return mHttp.post();
				}

				@Override
				public void onResponse(int id, int reason, HttpResponse response) {
					onComplete(id, reason, response);
				}
			}, listener);
		}

		/**
		 * Capacity 1: one response is expected for each Invoker.
		 */
		final BlockingQueue<HttpResponse> responses = new ArrayBlockingQueue<HttpResponse>(1);
		final HttpListener listener = new HttpListener() {
			@Override
			public void onResponse(int id, int reason, HttpResponse response) {
				responses.add(response);
			}

			@Override
			public void onProgress(int received, int total, int percent) {
			}
		};

		HttpResponse await() throws InterruptedException {
			// Returns null if no response arrives within 10 s.
			return responses.poll(10, TimeUnit.SECONDS);
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which base() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("tn-req-user") + " " + body);
			// Compares only the path, so the ?nid=3 query still matches /acs/authinfo.
			boolean found = exchange.getRequestURI().getPath().equals("/acs/authinfo");
			byte[] out = (found ? "{\"auth-key\":\"k1\"}" : "no such path").getBytes(StandardCharsets.UTF_8);
			// The length given is the byte count of the body that follows.
			exchange.sendResponseHeaders(found ? 200 : 404, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, freeing its port after each test.
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void postCarriesPathHeadersAndBodyAndA2xxSucceeds() throws Exception {
		Invoker invoker = new Invoker();
		assertEquals(7, invoker.send(base(), "/acs/authinfo", "{\"bss-id\":\"u1\"}"));
		HttpResponse res = invoker.await();

		assertEquals("POST /acs/authinfo?nid=3 +821011112222 {\"bss-id\":\"u1\"}", seen.poll(1, TimeUnit.SECONDS));
		// isEOK means an HTTP answer came back; SUCC and FAIL reflect the status, and 200 counts
		// as success.
		assertTrue(res.isEOK());
		assertTrue(res.isSUCC());
		assertFalse(res.isFAIL());
		assertTrue(res.isHTTP_200());
		assertEquals("{\"auth-key\":\"k1\"}", res.getContents());
	}

	@Test
	public void anErrorCodeIsAnAnswerButAFailure() throws Exception {
		Invoker invoker = new Invoker();
		invoker.send(base(), "/bss/notice/sid", null);
		HttpResponse res = invoker.await();

		assertEquals("GET /bss/notice/sid?nid=3 +821011112222 ", seen.poll(1, TimeUnit.SECONDS));
		// A 404 still counts as an answer (EOK) but is a failure, and its body is still returned.
		assertTrue(res.isEOK());
		assertTrue(res.isHTTP_404());
		assertFalse(res.isSUCC());
		assertTrue(res.isFAIL());
		assertEquals("no such path", res.getContents());
	}

	@Test
	public void aRefusedConnectionGivesAFailureReason() throws Exception {
		int port;
		// Binds a free port and closes it at once, so a connection there is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		Invoker invoker = new Invoker();
		// A single try, so the refusal is reported without any retry.
		invoker.getTunningParam().setMaxTries(1);
		invoker.send("http://127.0.0.1:" + port, "/acs/authinfo", "{}");
		HttpResponse res = invoker.await();

		assertFalse(res.isEOK());
		assertTrue(res.isFAIL());
		// With no HTTP answer the response is not EOK, and its reason is EIO.
		assertEquals(EReason.EIO, res.getHttpReason());
	}
}
