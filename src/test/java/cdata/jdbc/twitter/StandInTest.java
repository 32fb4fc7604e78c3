package cdata.jdbc.twitter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import twitterstub.TwitterApiStub;

/**
 * Base of the driver tests: each test starts the Twitter API stand-in on a free port.
 */
abstract class StandInTest {
	protected TwitterApiStub stub;

	@BeforeEach
	void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port, so URLs must be built from stub.baseUrl().
		// Every test gets fresh seeded state.
		stub = TwitterApiStub.start(0);
	}

	@AfterEach
	void stopStandIn() {
		stub.stop();
	}

	protected String url(String token, String secret) {
		return "jdbc:twitter:BaseURL=" + stub.baseUrl() + ";OAuthClientId=test-consumer-key;OAuthClientSecret=test-consumer-secret;"
				+ "OAuthAccessToken=" + token + ";OAuthAccessTokenSecret=" + secret + ";";
	}

	protected String url() {
		return url("1001-alice-token", "alice-token-secret");
	}

	protected Connection connect() throws SQLException {
		return DriverManager.getConnection(url());
	}

	/** A statement with the values bound to its ? marks in order. */
	protected static PreparedStatement prepare(Connection conn, String sql, String... values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameter indexes start at 1.
			ps.setString(i + 1, values[i]);
		}
		return ps;
	}

	/** The values of one column, row by row. */
	protected static List<String> column(ResultSet rs, String name) throws SQLException {
		List<String> values = new ArrayList<>();
		// This reads the result set to its end, so the caller cannot read it again.
		while (rs.next()) {
			values.add(rs.getString(name));
		}
		return values;
	}
}
