// Stand-in for the diagnostic server: prints each diagnostic posted to /api/v1/diagnostic and answers 200.
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import com.sun.net.httpserver.HttpServer;

public class DiagnosticServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/api/v1/diagnostic", ex -> {
			boolean post = ex.getRequestMethod().equals("POST");
			if (post) {
				StringBuffer line = new StringBuffer();
				for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
					if (!pair.equals("1=1")) {
						line.append(URLDecoder.decode(pair, "UTF-8")).append(" ");
					}
				}
				System.out.println(line.toString().trim());
			}
			ex.sendResponseHeaders(post ? 200 : 405, -1);
			ex.close();
		});
		server.start();
	}

}
