// Stand-ins for the two outside servers the service needs, for local runs only:
// MongoDB (mongo-java-server with its memory backend) on localhost:27017 and the
// Lotus odds feed on localhost:8090, which serves the markets of markets.json.
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class StandIns {

	public static void main(String[] args) throws Exception {
		Path markets = Path.of(args[0]);
		// Data lives only in this process and is gone when it stops, unlike a MongoDB server,
		// which keeps it on disk.
		new MongoServer(new MemoryBackend()).bind("localhost", 27017);
		HttpServer feed = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
		// GET /markets?sportId=N: {"result":[...]}, the markets listed for sport N, read at each request
		feed.createContext("/markets", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String sportId = query != null && query.startsWith("sportId=") ? query.substring(8) : "";
			JSONArray result = new JSONObject(Files.readString(markets)).optJSONArray(sportId);
			byte[] body = new JSONObject().put("result", result != null ? result : new JSONArray()).toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		feed.start();
		System.out.println("MongoDB stand-in on localhost:27017, Lotus feed stand-in on http://localhost:8090/markets?sportId=");
		Thread.currentThread().join();
	}
}
