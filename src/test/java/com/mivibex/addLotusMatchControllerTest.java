/*
 * Runs the whole application on a random port against an in-memory MongoDB and a local HTTP server
 * that plays the odds feed, both wired in through DynamicPropertySource before the context starts.
 * Each test drops the database and empties the feed map first, then calls an /api/lotus/ endpoint
 * and checks the raw documents left behind. The import tests run each job twice to show that a
 * second run updates rather than duplicates, and the rest cover the market type, a malformed feed,
 * the duplicate copy and the fancy filter.
 */
package com.mivibex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bson.Document;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class addLotusMatchControllerTest {

	/**
	 * Static so the server exists before the Spring context asks for its connection string.
	 */
	static final MongoServer mongoServer = new MongoServer(new MemoryBackend());
	// what the feed answers, by sport id; a sport not in it gets an empty result
	static final Map<String, String> feedBySport = new ConcurrentHashMap<>();
	/**
	 * Feed start time in milliseconds; the trailing 123 is the part the stored openDate must drop.
	 */
	static final long START = 1767258000123L;

	@Autowired
	MongoTemplate mongo;

	@Autowired
	TestRestTemplate rest;

	@DynamicPropertySource
	static void properties(DynamicPropertyRegistry registry) throws Exception {
		// Port 0 lets the system choose a free port; the property below is built from the port
		// actually bound.
		HttpServer feed = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		feed.createContext("/markets", exchange -> {
			// The query is sportId=N, so stripping the key leaves the bare id, e.g. sportId=4
			// gives 4, which picks the canned answer.
			String sport = exchange.getRequestURI().getQuery().replace("sportId=", "");
			byte[] body = feedBySport.getOrDefault(sport, "{\"result\":[]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		feed.start();
		registry.add("spring.data.mongodb.uri", () -> mongoServer.bindAndGetConnectionString() + "/mivibex");
		// Ends in sportId= because the feed reads the sport id from the query, so the service must
		// append it to this URL.
		registry.add("lotusmatchurl", () -> "http://localhost:" + feed.getAddress().getPort() + "/markets?sportId=");
	}

	@BeforeEach
	void clear() {
		// Dropping the whole database leaves no collections at all, which the malformed-feed test
		// counts as zero.
		mongo.getDb().drop();
		feedBySport.clear();
	}

	/**
	 * competition and event are put in as JSON text inside string values, not as nested objects,
	 * so the service has to parse them a second time.
	 */
	static String feed(String marketName) {
		JSONArray runners = new JSONArray().put(new JSONObject().put("id", "11").put("name", "Home"))
				.put(new JSONObject().put("id", "12").put("name", "Away"));
		JSONObject market = new JSONObject().put("id", "1.5").put("name", marketName).put("groupById", "30001")
				.put("start", START).put("competition", "{\"id\":\"101\",\"name\":\"Cup\"}")
				.put("event", "{\"name\":\"Home v Away\",\"openDate\":\"2026-01-01T09:00:00.000Z\"}").put("runners", runners);
		return new JSONObject().put("result", new JSONArray().put(market)).toString();
	}

	ResponseEntity<String> get(String path) {
		return rest.getForEntity("/api/lotus/" + path, String.class);
	}

	List<Document> all(String collection) {
		return mongo.findAll(Document.class, collection);
	}

	@ParameterizedTest
	@CsvSource({ "addCricket,4", "addTennis,2", "addFootball,1" })
	void importsSeriesMatchMarketAndSelectionsOnce(String job, int sportId) {
		feedBySport.put(String.valueOf(sportId), feed("Match Odds"));
		// The same job runs twice with identical asserts after each call, so a second import must
		// replace rather than add rows.
		for (int call = 0; call < 2; call++) {
			assertEquals(HttpStatus.OK, get(job).getStatusCode());
			Document series = all("lotusSeries").get(0);
			assertEquals(List.of(101, "Cup", sportId), List.of(series.get("_id"), series.get("name"), series.get("sportId")));
			Document match = all("lotusMatch").get(0);
			assertEquals(List.of(30001, "Home v Away", sportId, 101), List.of(match.get("_id"), match.get("name"), match.get("sportId"), match.get("seriesId")));
			// Integer division drops the milliseconds: 1767258000123 / 1000 * 1000 =
			// 1767258000000.
			assertEquals(new Date(START / 1000 * 1000), match.get("openDate"));
			Document market = all("lotusMarket").get(0);
			// A market named "Match Odds" is stored with marketType "odds".
			assertEquals(List.of("1.5", "odds", 30001, sportId), List.of(market.get("_id"), market.get("marketType"), market.get("matchId"), market.get("sportId")));
			List<Document> selections = all("tableSelection");
			assertEquals(List.of(11, 12), selections.stream().map(s -> s.get("selectionId")).toList());
			assertEquals(List.of("Home", "Away"), selections.stream().map(s -> s.get("selectionName")).toList());
			assertEquals(List.of("1.5", 30001, sportId), List.of(selections.get(1).get("marketId"), selections.get(1).get("matchId"), selections.get(1).get("sportId")));
			// Still one each after the second call, so the series, match and market are keyed by
			// their ids.
			assertEquals(List.of(1, 1, 1), List.of(all("lotusSeries").size(), all("lotusMatch").size(), all("lotusMarket").size()));
		}
	}

	@Test
	void marketOtherThanMatchOddsIsOfTypeOther() {
		// Any name other than "Match Odds" gives marketType "other".
		feedBySport.put("4", feed("Bookmaker"));
		get("addCricket");
		assertEquals("other", all("lotusMarket").get(0).get("marketType"));
	}

	@Test
	void feedThatIsNotTheExpectedJsonStoresNothingAndFails() {
		feedBySport.put("4", "{\"error\":\"down\"}");
		// The body has no result array; the call must answer 500 and write no collection, so
		// nothing is stored before the feed is checked.
		assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, get("addCricket").getStatusCode());
		assertEquals(0, mongo.getCollectionNames().size());
	}

	@Test
	void deleteDuplicateCopiesEachSelectionOnce() {
		// The first two rows are identical, so only selections 11 and 12 should survive.
		for (Object[] sel : new Object[][] { { 11, "1.5", 30001 }, { 11, "1.5", 30001 }, { 12, "1.5", 30001 } }) {
			mongo.insert(new Document("selectionId", sel[0]).append("marketId", sel[1]).append("matchId", sel[2]), "tableSelection");
		}
		get("deleteDuplicate");
		get("deleteDuplicate");
		// Two calls still give two rows, so repeating the copy adds nothing.
		assertEquals(List.of(11, 12), all("tableSelectionD").stream().map(s -> s.get("selectionId")).toList());
	}

	@Test
	void fancyListReturnsTheMatchsFanciesWithActiveBelowTwo() {
		// f2 has active 2 and g1 belongs to match 30002, so only f0 and f1 should come back.
		for (Object[] fancy : new Object[][] { { "f0", 30001, 0 }, { "f1", 30001, 1 }, { "f2", 30001, 2 }, { "g1", 30002, 1 } }) {
			mongo.insert(new Document("fancyid", fancy[0]).append("matchId", fancy[1]).append("active", fancy[2]), "lotusFancy");
		}
		JSONObject answer = new JSONObject(get("fancyList?matchid=30001").getBody());
		// The status is the string "200", not a number.
		assertEquals("200", answer.getString("status"));
		JSONArray data = answer.getJSONArray("data");
		assertEquals(List.of("f0", "f1"), List.of(data.getJSONObject(0).getString("fancyid"), data.getJSONObject(1).getString("fancyid")));
		assertEquals(2, data.length());
	}
}
