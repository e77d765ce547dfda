// A stand-in for the web service that Jalbevik sends charts through, not the real service.
// Its users are the sub-folders of the folder it is given; a chart sent to a user is stored in
// that user's folder, in a file named after the chart. Start: java stubs/WebService.java PORT FOLDER

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WebService {

	public static void main(String[] args) throws IOException {
		Path folder = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/users", exchange -> {
			try(Stream<Path> users = Files.list(folder)) {
				answer(exchange, 200, users.filter(Files::isDirectory).map(u -> u.getFileName() + "\n").sorted().collect(Collectors.joining()));
			}
		});
		server.createContext("/charts", exchange -> {
			Map<String, String> query = new HashMap<>();
			for(String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
			Path user = folder.resolve(query.get("user"));
			if(!Files.isDirectory(user)) {
				answer(exchange, 404, "unknown user");
				return;
			}
			Files.write(user.resolve(query.get("name")), exchange.getRequestBody().readAllBytes());
			answer(exchange, 200, "");
		});
		server.start();
		System.out.println("listening on http://localhost:" + args[0]);
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

}
