/*
 * Stand-in for the app's module server, for this machine only. It answers
 * POST /shelle/GetShellEInfo (form fields ecid, moduleid) with {"info":[{"ad_imgurl", "ad_linkurl"}, ...]}
 * from the banners that stubs/banners.txt holds for that ecid and moduleid, and serves their
 * images from stubs/images under GET /images/NAME.
 * Start from the project's root: java stubs/ModuleServer.java [port, default 8642]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ModuleServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/shelle/GetShellEInfo", ModuleServer::banners);
		server.createContext("/images/", ModuleServer::image);
		server.start();
		System.out.println("module server on http://127.0.0.1:" + port);
	}

	/** Each line of banners.txt: ecid moduleid image [link]; lines starting with # are comments. */
	static void banners(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
		StringBuilder info = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get("stubs", "banners.txt"))) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 3 || f[0].startsWith("#") || !f[0].equals(form.get("ecid")) || !f[1].equals(form.get("moduleid"))) {
				continue;
			}
			info.append(info.length() == 0 ? "" : ",").append("{\"ad_imgurl\":\"").append(json(base + f[2]))
					.append("\",\"ad_linkurl\":\"").append(f.length > 3 ? json(f[3]) : "").append("\"}");
		}
		send(exchange, 200, "application/json", ("{\"info\":[" + info + "]}").getBytes(StandardCharsets.UTF_8));
	}

	static void image(HttpExchange exchange) throws IOException {
		Path file = Paths.get("stubs", "images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		if (Files.isRegularFile(file)) {
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	static String json(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
