/*
 * Checks behaviour at the connection level. It covers the structured error records carried by a
 * failed API call, reuse of pooled physical connections, and connection property changes that take
 * effect on the next request. The engine helper exposes the physical connection behind a JDBC one
 * so tests can compare identity. screenName issues one signed request, and its result shows whose
 * token signed it.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import DalleNia.BaseConnection;
import DalleNia.EngineException;
import DalleNia.JdbcSupport;
import DalleNia.QueryEngine;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SessionTest extends StandInTest {

	private static QueryEngine engine(Connection conn) {
		return ((BaseConnection) JdbcSupport.unwrapConnection(conn)).getEngine();
	}

	private static String screenName(Connection conn) throws SQLException {
		return column(conn.createStatement().executeQuery("SELECT Screen_Name FROM AccountSettings"), "Screen_Name").get(0);
	}

	@Test
	void apiErrorsAnswerFromTheirRecords() throws Exception {
		// An unknown access token makes the stub answer 401 with error code 89.
		try (Connection conn = DriverManager.getConnection(url("no-such-token", "x"))) {
			SQLException ex = assertThrows(SQLException.class, () -> screenName(conn));
			IDriverSQLException error = (IDriverSQLException) ex;
			// Source names match ignoring case, so "twitter" finds the Twitter record.
			assertTrue(error.containsErrorSource("HTTP"));
			assertTrue(error.containsErrorSource("twitter"));
			assertFalse(error.containsErrorSource("Kerberos"));
			assertEquals(401, error.getErrorCodeFromSource("HTTP"));
			assertEquals(89, error.getErrorCodeFromSource("Twitter"));
			// A source with no record gives -1 rather than throwing.
			assertEquals(-1, error.getErrorCodeFromSource("Kerberos"));
			assertTrue(error.containsErrorCode(89));
			assertFalse(error.containsErrorCode(32));
			assertEquals("Invalid or expired token.", error.findErrorProperty("message"));
			assertEquals("401", error.findErrorProperty("status"));
			// One line per record, in the form [source] code: message.
			assertEquals("[HTTP] 401: HTTP 401\n[Twitter] 89: Invalid or expired token.\n", error.formatErrorRecords());
			List<String> visited = new ArrayList<>();
			error.visit(new IDriverExceptionVisitor() {
				public void exceptionInfo(String info) {
					visited.add(info);
				}

				public void nextRecordFromTop(String source, int row, String xml, String line, Map<String, String> properties) {
					visited.add(row + " " + source + " " + line + " " + xml.contains("\"code\":89"));
				}
			});
			// The visitor gets the exception message first, then each record with its 1-based row
			// number. Both records carry the response body, which contains the code.
			assertEquals(List.of(ex.getMessage(), "1 HTTP HTTP 401 true", "2 Twitter Invalid or expired token. true"), visited);
			EngineException engine = error.unwrap();
			assertEquals(2, engine.getRecords().size());
		}
		try (Connection conn = connect()) {
			// Deleting a favorite that was never set fails with 404 and code 144.
			SQLException ex = assertThrows(SQLException.class, () -> prepare(conn, "DELETE FROM Favorites WHERE ID = ?", "1790000000000000101").executeUpdate());
			assertEquals(404, ((IDriverSQLException) ex).getErrorCodeFromSource("HTTP"));
			assertTrue(((IDriverSQLException) ex).containsErrorCode(144));
			ex = assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT FROM"));
			// A syntax error never reaches the API, so there is no engine exception and no
			// records.
			assertNull(((IDriverSQLException) ex).unwrap());
			assertEquals("", ((IDriverSQLException) ex).formatErrorRecords());
		}
	}

	@Test
	void pooledPhysicalConnectionIsTakenAgainUntilCleared() throws Exception {
		String pooled = url() + "UseConnectionPooling=true;";
		Connection first = DriverManager.getConnection(pooled);
		QueryEngine engine = engine(first);
		first.close();
		// Closing a pooled connection returns its engine to the pool, and the next connection with
		// the same URL takes it again.
		Connection second = DriverManager.getConnection(pooled);
		assertSame(engine, engine(second));
		assertEquals("alice", screenName(second));
		second.close();
		// clearPool works through a connection that is already closed.
		TwitterConnection.clearPool(second);
		Connection third = DriverManager.getConnection(pooled);
		assertNotSame(engine, engine(third));
		engine = engine(third);
		third.close();
		TwitterConnection.clearAllPools();
		try (Connection fourth = DriverManager.getConnection(pooled)) {
			assertNotSame(engine, engine(fourth));
			assertEquals("alice", screenName(fourth));
		}
		try (Connection plain = connect()) {
			// Without the pooling property, each connection gets its own engine.
			assertNotSame(engine(plain), engine(DriverManager.getConnection(url())));
		}
	}

	@Test
	void connectionPropertyChangesTheNextRequest() throws Exception {
		try (Connection conn = connect()) {
			TwitterConnection twitter = (TwitterConnection) conn;
			// Changing only the token leaves the old secret in the signing key, so the stub's
			// signature check fails.
			twitter.setConnectionProperty("OAuthAccessToken", "1002-bob-token");
			assertThrows(SQLException.class, () -> screenName(conn));
			twitter.setConnectionProperty("OAuthAccessTokenSecret", "bob-token-secret");
			// With both values changed, requests are signed as the other seeded user.
			assertEquals("bob", screenName(conn));
		}
	}
}
