/*
 * Runs SQL functions through connections from the base test class: FLATTENXML over the Hashtags
 * column of a tweet, one- and two-argument TIMESTAMP calls, and a function registered through
 * TwitterConnection.registerFunction and called by name.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import DalleNia.UserFunction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.Test;

class FunctionTest extends StandInTest {

	@Test
	void flattenXmlJoinsTheNamedElements() throws Exception {
		try (Connection conn = connect()) {
			// Parameters bind in order: "text" is the element name to collect and the second value
			// is the tweet ID; the texts of the matching elements come back joined by ",".
			PreparedStatement ps = prepare(conn, "SELECT FLATTENXML(Hashtags, ?) AS Tags FROM Tweets WHERE ID = ?", "text", "1790000000000000103");
			assertEquals(List.of("java,release"), column(ps.executeQuery(), "Tags"));
			// FLATTENXML needs the column and at least one element name; with only one argument
			// the query fails with the function's own message.
			SQLException ex = assertThrows(SQLException.class,
					() -> conn.createStatement().executeQuery("SELECT FLATTENXML(Hashtags) FROM Tweets"));
			assertEquals("FLATTENXML: You must set at least two parameters.", ex.getMessage());
		}
	}

	@Test
	void timestampIsRewrittenToACast() throws Exception {
		try (Connection conn = connect()) {
			// The one-argument form parses a full date and time; the two-argument form joins a
			// date with a time.
			ResultSet rs = prepare(conn, "SELECT TIMESTAMP(?), TIMESTAMP(?, ?)", "2024-05-06 07:08:09", "2024-01-02", "03:04:05").executeQuery();
			assertTrue(rs.next());
			assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(2));
			// equal labels keep their own values
			assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), rs.getTimestamp(1));
			assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), rs.getTimestamp(2));
			// TIMESTAMP also works next to a table column, under an alias, in a filtered query.
			rs = prepare(conn, "SELECT Screen_Name, TIMESTAMP(?) AS Moment FROM Users WHERE Screen_Name = ?", "2024-05-06 07:08:09", "bob").executeQuery();
			assertTrue(rs.next());
			assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), rs.getTimestamp(2));
		}
	}

	@Test
	void registeredFunctionIsCallableByName() throws Exception {
		// Registration is static, so connections opened afterwards can call the function.
		TwitterConnection.registerFunction(new UserFunction("REVERSE_TEXT") {
			public String invoke(String[] parameters) {
				return new StringBuilder(parameters[0]).reverse().toString();
			}
		});
		try (Connection conn = connect()) {
			// Called in lower case, so function names are matched ignoring case.
			PreparedStatement ps = prepare(conn, "SELECT reverse_text(Screen_Name) AS R FROM Users WHERE Screen_Name = ?", "alice");
			assertEquals(List.of("ecila"), column(ps.executeQuery(), "R"));
		}
		// A second registration under the same name in other case is refused.
		assertThrows(SQLException.class, () -> TwitterConnection.registerFunction(new UserFunction("Reverse_Text") {
			public String invoke(String[] parameters) {
				return "";
			}
		}));
	}
}
