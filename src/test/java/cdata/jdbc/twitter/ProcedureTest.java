/*
 * Exercises the driver's stored procedures against the stub server. It covers the geographic
 * searches (called by index, by name and through EXECUTE), the request counter, a media upload
 * feeding an INSERT, the OAuth 1.0a token exchange, the metadata cache reset, and the licence
 * commands that the server refuses. Each test gets a fresh server from StandInTest, so request
 * counts and inserted tweets start from the seed data.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import DalleNia.BaseConnection;
import DalleNia.EngineMetaData;
import DalleNia.JdbcSupport;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcedureTest extends StandInTest {

	@Test
	void geoProceduresByIndexNameAndExecute() throws Exception {
		try (Connection conn = connect()) {
			// Parameters bound by position follow the order in the call text, latitude first. The
			// first row is expected to be the nearest place.
			CallableStatement call = conn.prepareCall("{call GeoSearch(?, ?)}");
			call.setString(1, "51.5");
			call.setString(2, "-0.12");
			ResultSet rs = call.executeQuery();
			assertTrue(rs.next());
			assertEquals("London", rs.getString("Name"));
			assertEquals("GB", rs.getString("CountryCode"));
			// An empty argument list; every parameter is bound by name instead.
			call = conn.prepareCall("{call ReverseGeoSearch()}");
			call.setString("Latitude", "40.7");
			call.setString("Longitude", "-74.0");
			call.setString("MaxResults", "2");
			// MaxResults of 2 cuts the nearest-first list to two rows.
			assertEquals(List.of("New York City", "Brooklyn"), column(call.executeQuery(), "Name"));
			assertEquals(List.of("Berlin, Germany"), column(prepare(conn, "EXECUTE GeoSearch Query = ?", "Berlin").executeQuery(), "FullName"));
			ParameterMetaData pmd = call.getParameterMetaData();
			assertTrue(pmd instanceof TwitterCallableParameterMetaData);
			// This is the ReverseGeoSearch call. Five is its full parameter count, not just the
			// three bound by name above.
			assertEquals(5, pmd.getParameterCount());
		}
	}

	@Test
	void remainingRequestsCountTheCalls() throws Exception {
		try (Connection conn = connect()) {
			// The Limit - 1 check below means the test expects this query to make exactly one
			// request to the mentions timeline.
			conn.createStatement().executeQuery("SELECT ID FROM Mentions LIMIT 2").close();
			ResultSet rs = prepare(conn, "EXECUTE GetRemainingRequests Resources = ?", "statuses").executeQuery();
			boolean found = false;
			while (rs.next()) {
				if (rs.getString("Api_Request").equals("/statuses/mentions_timeline")) {
					// The stub counts each request per endpoint within its window, so one request
					// leaves, for example, 900 - 1 = 899.
					assertEquals(rs.getInt("Limit") - 1, rs.getInt("Remaining_Requests"));
					found = true;
				}
			}
			assertTrue(found);
		}
	}

	@Test
	void uploadedMediaGoesIntoATweet(@TempDir Path dir) throws Exception {
		Path image = Files.write(dir.resolve("pixel.png"), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		try (Connection conn = connect()) {
			CallableStatement call = conn.prepareCall("{call UploadMedia()}");
			call.setString("MediaFilePath", image.toString());
			ResultSet rs = call.executeQuery();
			assertTrue(rs.next());
			String mediaId = rs.getString("MediaId");
			// The stub rejects media ids it did not hand out, so an update count of 1 also shows
			// that the uploaded id made the round trip.
			assertEquals(1, prepare(conn, "INSERT INTO Tweets (Text, MediaId) VALUES (?, ?)", "A picture", mediaId).executeUpdate());
			// Timelines come newest first, so LIMIT 1 returns the tweet just inserted.
			rs = conn.createStatement().executeQuery("SELECT Media FROM Tweets LIMIT 1");
			assertTrue(rs.next());
			assertTrue(rs.getString("Media").contains(mediaId), rs.getString("Media"));
		}
	}

	@Test
	void oauthFlowGivesATokenForANewConnection() throws Exception {
		String token;
		String secret;
		try (Connection conn = connect()) {
			ResultSet rs = prepare(conn, "EXECUTE GetOAuthAuthorizationURL CallbackURL = ?", "oob").executeQuery();
			assertTrue(rs.next());
			String authToken = rs.getString("AuthToken");
			String page;
			// Fetching the authorization URL approves the request token at once. The page text
			// carries the verifier.
			try (InputStream in = new URL(rs.getString("URL")).openStream()) {
				page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// Keeps only the value after oauth_verifier=, stopping at & or whitespace. The trim
			// drops any line ending that the match leaves.
			String verifier = page.replaceAll(".*oauth_verifier=([^&\\s]+).*", "$1").trim();
			CallableStatement call = conn.prepareCall("{call GetOAuthAccessToken()}");
			call.setString("AuthToken", authToken);
			call.setString("AuthKey", rs.getString("AuthKey"));
			call.setString("Verifier", verifier);
			ResultSet tokens = call.executeQuery();
			assertTrue(tokens.next());
			token = tokens.getString("OAuthAccessToken");
			secret = tokens.getString("OAuthAccessTokenSecret");
			// The test expects -1 for a token with no expiry.
			assertEquals(-1, tokens.getInt("ExpiresIn"));
		}
		// A new connection built only from the returned token and secret must authenticate. Tweets
		// then yields 10 rows over two pages.
		try (Connection conn = DriverManager.getConnection(url(token, secret))) {
			assertEquals(10, column(conn.createStatement().executeQuery("SELECT ID FROM Tweets"), "ID").size());
		}
	}

	@Test
	void clearMetadataCacheParsesTheScriptsAgain() throws Exception {
		try (Connection conn = connect()) {
			// Reaches the engine's metadata through the unwrapped connection so that object
			// identity can be compared.
			EngineMetaData meta = ((BaseConnection) JdbcSupport.unwrapConnection(conn)).getEngineMetaData();
			Object before = meta.getTable("Tweets");
			assertSame(before, meta.getTable("Tweets"));
			conn.createStatement().execute("EXECUTE SYS_CLEARMETADATACACHE");
			// After the cache is cleared the script is parsed again, which gives a new instance.
			assertNotSame(before, meta.getTable("Tweets"));
		}
	}

	@Test
	void licenceServerRefusesAndNothingIsWritten(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("licence.lic");
		// LicenseServerURL points licence requests at the stub, which answers every POST to
		// /license with 403.
		try (Connection conn = DriverManager.getConnection(url() + "LicenseServerURL=" + stub.baseUrl() + "/license;")) {
			PreparedStatement ps = prepare(conn, "EXECUTE SYS_ACTIVATELICENSE ProductKey = ?, FileLocation = ?", "ANY-KEY", file.toString());
			SQLException ex = assertThrows(SQLException.class, ps::executeQuery);
			// The HTTP status is read from the error record, not parsed from the message.
			assertEquals(403, ((IDriverSQLException) ex).getErrorCodeFromSource("HTTP"));
			ps = prepare(conn, "EXECUTE SYS_INSTALLTRIALLICENSE Name = ?, Email = ?, FileLocation = ?", "Alice", "alice@example.com", file.toString());
			assertThrows(SQLException.class, ps::executeQuery);
			// Neither failed command may leave a licence file behind.
			assertFalse(Files.exists(file));
			ex = assertThrows(SQLException.class, () -> prepare(conn, "EXECUTE SYS_INSTALLTRIALLICENSE Name = ?", "Alice").executeQuery());
			assertTrue(ex.getMessage().contains("Email"), ex.getMessage());
		}
	}
}
