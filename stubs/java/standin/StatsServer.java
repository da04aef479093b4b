// Stand-in for the stats server: a loopback HTTP server that prints each report it receives.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public final class StatsServer {
	/** Usage: standin.StatsServer [PORT]; 8765 by default. */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, System.out::println);
		System.out.println("stats stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/report");
	}

	/** Serves on 127.0.0.1 (port 0: any free one) and hands each request body to reports. */
	public static HttpServer start(int port, Consumer<String> reports) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			reports.accept(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
