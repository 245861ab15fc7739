/*
 * Tests DiagnosticSender against a local HttpServer that records each request as one line: method,
 * URI, User-Agent and UTF-8 body. It also checks that DiagnosticListCache hands out one shared
 * instance backed by a live list.
 */
package quaritra.diagnostic;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DiagnosticTest {

	/**
	 * The handler runs on the server's thread, not the test thread, so requests go into a
	 * synchronized Vector.
	 */
	private final List<String> requests = new Vector<String>();
	/**
	 * The handler reads this on every request, so a test can change the response status after
	 * start().
	 */
	private int code = 200;
	private HttpServer server;

	private String start() throws Exception {
		// Port 0 makes the OS pick a free port. The returned base URL has no path, so the expected
		// URI shows the sender appending /api/v1/diagnostic.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("User-Agent")
					+ " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			// A length of -1 sends the status with no response body.
			ex.sendResponseHeaders(code, -1);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void sendPostsForm() throws Exception {
		DiagnosticSender.send(start(), new Diagnostic(5, "WARN", "h1", "disk", "50% & up"));
		server.stop(0);
		// "50% & up" is form-encoded: % becomes %25, & becomes %26, and each space becomes +. The
		// body then ends with an extra 1=1 pair.
		assertEquals("POST /api/v1/diagnostic quaritra-diagnostic timestamp=5&level=WARN&host=h1&type=disk&message=50%25+%26+up&1=1",
				requests.get(0));
	}

	@Test
	public void sendSwallowsErrors() throws Exception {
		String url = start();
		code = 500;
		DiagnosticSender.send(url, new Diagnostic(1, "ERROR", "h", "t", "m"));
		DiagnosticSender.send(url, new Diagnostic(1, "ERROR", "h", "t", null));
		server.stop(0);
		// Only the first send reached the server, so the diagnostic with a null message produced
		// no request, and neither the 500 reply nor the null threw.
		assertEquals(1, requests.size());
		// The server is already stopped, so this send must not throw on a refused connection.
		DiagnosticSender.send(url, new Diagnostic(1, "ERROR", "h", "t", "m"));
	}

	@Test
	public void cacheKeepsOneLiveList() {
		DiagnosticListCache cache = DiagnosticListCache.getInstance();
		assertSame(cache, DiagnosticListCache.getInstance());
		Diagnostic diagnostic = new Diagnostic(1, "INFO", "h", "t", "m");
		cache.add(diagnostic);
		assertTrue(cache.getList().contains(diagnostic));
		// Clearing the returned list empties the singleton itself, which shows getList returns the
		// live list. It also leaves the shared cache empty afterwards.
		cache.getList().clear();
		assertTrue(DiagnosticListCache.getInstance().getList().isEmpty());
	}

}
