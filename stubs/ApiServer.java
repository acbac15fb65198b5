// Stand-in for the app's article API, which can't be had here: answers FindFragment's two calls from stubs/data.txt.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class ApiServer {
	// data.txt: "G <group JSON>" for a group, "A <GroupID> <article JSON>" for an article of that group.
	static List<String> lines;

	public static void main(String[] args) throws IOException {
		lines = Files.readAllLines(Path.of("stubs/data.txt"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/API_Article_Group_List.api", e -> reply(e, "G "));
		server.createContext("/API_Article_List.api",
				e -> reply(e, "A " + e.getRequestURI().getQuery().replaceAll(".*GroupID=(\\d+).*", "$1") + " "));
		server.start();
		System.out.println("listening");
	}

	static void reply(HttpExchange e, String prefix) throws IOException {
		String data = lines.stream().filter(l -> l.startsWith(prefix))
				.map(l -> l.substring(prefix.length())).collect(Collectors.joining(","));
		byte[] body = ("{\"result\":1,\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		e.sendResponseHeaders(200, body.length);
		e.getResponseBody().write(body);
		e.close();
	}
}
