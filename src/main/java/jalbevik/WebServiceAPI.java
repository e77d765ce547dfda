package jalbevik;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublisher;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;

/**
 * The client of the web service at the address that the setting jalbevik.service names
 * (http://localhost:8080 by default).
 */
final class WebServiceAPI {

	static void opSendChart(String user, String chart, String name) {
		request("/charts?user=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8), BodyPublishers.ofString(chart));
	}

	/**
	 * Posts the body to the path, or gets the path when there is no body, and gives the answer.
	 */
	static String request(String path, BodyPublisher body) {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(System.getProperty("jalbevik.service", "http://localhost:8080") + path));
		if(body != null) request.POST(body);
		try {
			HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), BodyHandlers.ofString());
			if(response.statusCode() != 200) throw new IllegalStateException(response.statusCode() + " " + response.body());
			return response.body();
		} catch(IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

}
