/*
 * Checks SELECT behaviour against the stub server. Every catalog entry must return the columns its
 * script declares, and WHERE conditions are split between API parameters and filtering of the
 * returned rows. Paging must follow the server's five-item pages, errors must name what is
 * unknown, and the schema catalog lookups must match their documentation. Row orders in the
 * assertions come from the stub, which lists tweets and follows newest first.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import DalleNia.SchemaCatalog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class SelectTest extends StandInTest {

	@Test
	void everyTableAndViewGivesItsColumns() throws Exception {
		// The default locale is saved here and restored in finally, so later tests do not run
		// under Turkish case rules.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("tr")); // names with an i keep their case rules
		try (Connection conn = connect()) {
			// info[2] is the table name, and its script is that name plus .rsd.
			for (String[] info : SchemaCatalog.getDefault().getTableInfo()) {
				String script = SchemaCatalog.getDefault().getScript(info[2] + ".rsd");
				try (ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM " + info[2] + " LIMIT 2")) {
					// Expects one column per "<attr " in the script. Splitting on that text gives
					// one more piece than there are occurrences, so 12 attributes give 13 pieces
					// and 12 columns.
					assertEquals(script.split("<attr ").length - 1, rs.getMetaData().getColumnCount(), info[2]);
					// These two start empty because a fresh server has no stream rules, and the
					// stream returns only tweets that match a rule.
					boolean empty = info[2].equals("StreamRules") || info[2].equals("TweetStream");
					assertEquals(!empty, rs.next(), info[2]);
				}
			}
			ResultSet rs = conn.createStatement().executeQuery("SELECT Sleep_Time_Enabled, Time_Zone_Name, Trend_Location FROM AccountSettings");
			assertTrue(rs.next());
			assertFalse(rs.getBoolean(1));
			assertEquals("Eastern Time", rs.getString(2));
			// Nested values come back as XML text in one column.
			assertTrue(rs.getString(3).startsWith("<trend_location><"), rs.getString(3));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void whereGoesToTheApiOrToTheRows() throws Exception {
		try (Connection conn = connect()) {
			// Followers_Of_Screen_Name is expected to become the API's screen_name parameter,
			// while the <> condition filters the returned rows. The alias must show as the column
			// label.
			ResultSet rs = prepare(conn, "SELECT Screen_Name AS Name, Followers_Of_Screen_Name FROM Followers"
					+ " WHERE Followers_Of_Screen_Name = ? AND Screen_Name <> ?", "bob", "alice").executeQuery();
			assertEquals("Name", rs.getMetaData().getColumnLabel(1));
			List<String> names = new ArrayList<>();
			while (rs.next()) {
				names.add(rs.getString("Name"));
				assertEquals("bob", rs.getString(2));
			}
			// Newest follow first, with the excluded screen name missing.
			assertEquals(List.of("ivan", "grace", "carol"), names);
			PreparedStatement ps = conn.prepareStatement("SELECT ID, Retweet_Count FROM Tweets WHERE From_User_Screen_Name = ? AND Retweet_Count >= ?");
			ps.setString(1, "alice");
			ps.setInt(2, 1);
			// Two tweets by that author with at least one retweet each, newest id first.
			assertEquals(List.of("1790000000000000104", "1790000000000000101"), column(ps.executeQuery(), "ID"));
			// a condition sent to the API is not applied to its rows again
			assertEquals(List.of("Bob Brown", "Carol Chen"), column(prepare(conn, "SELECT Name FROM Users WHERE Screen_Name = ?", "bob,carol").executeQuery(), "Name"));
			assertEquals(List.of("grace", "carol", "alice"),
					column(prepare(conn, "SELECT Screen_Name FROM Following WHERE User_Id = ?", "1002").executeQuery(), "Screen_Name"));
			// The stub picks the seeded trend location nearest the point and returns its topics in
			// seed order.
			assertEquals(List.of("#london", "Thames", "#FridayFeeling"), column(prepare(conn,
					"SELECT Topic FROM Trends WHERE Latitude = ? AND Longitude = ?", "51.5", "-0.12").executeQuery(), "Topic"));
		}
	}

	@Test
	void pagesAreFollowedUntilTheLimitOrTheEnd() throws Exception {
		try (Connection conn = connect()) {
			// Pages hold at most five items, so 7 rows need a second cursor page: 5 + 2.
			assertEquals(7, column(conn.createStatement().executeQuery("SELECT Screen_Name FROM Followers"), "Screen_Name").size());
			// LIMIT 6 stops after the first row of the second page.
			assertEquals(6, column(conn.createStatement().executeQuery("SELECT Screen_Name FROM Followers LIMIT 6"), "Screen_Name").size());
			List<String> ids = column(conn.createStatement().executeQuery("SELECT ID FROM Tweets LIMIT 7"), "ID");
			assertEquals(7, ids.size());
			// Tweets page by max_id, which the stub treats as inclusive. If the next page started
			// at the last id seen, the boundary tweet would repeat; distinct ids show it did not.
			assertEquals(7, ids.stream().distinct().count());
			// Two full pages of 5.
			assertEquals(10, column(conn.createStatement().executeQuery("SELECT ID FROM Tweets"), "ID").size());
		}
	}

	@Test
	void unknownColumnIsNamed() throws Exception {
		try (Connection conn = connect()) {
			SQLException ex = assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT Nope FROM Tweets"));
			assertTrue(ex.getMessage().contains("Nope"), ex.getMessage());
			// An unknown table also fails; its message is not checked.
			assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT ID FROM NoSuchTable"));
		}
	}

	@Test
	void sysIndexesListsKeyColumns() throws Exception {
		try (Connection conn = connect()) {
			// Tweets has a single key column, so exactly one row comes back.
			ResultSet rs = prepare(conn, "SELECT * FROM Sys_Indexes WHERE TableName = ?", "Tweets").executeQuery();
			assertTrue(rs.next());
			assertEquals("ID", rs.getString("ColumnName"));
			assertTrue(rs.getBoolean("IsPrimary"));
			assertFalse(rs.next());
		}
	}

	@Test
	void schemaCatalogAnswersAsDocumented() throws Exception {
		SchemaCatalog catalog = SchemaCatalog.getDefault();
		// Schema names match ignoring case. forName("TWITTER") returns the very same table-info
		// list instance.
		assertTrue(SchemaCatalog.hasSchema("twitter"));
		assertFalse(SchemaCatalog.hasSchema("other"));
		assertSame(catalog.getTableInfo(), SchemaCatalog.forName("TWITTER").getTableInfo());
		assertEquals(15, catalog.getTableInfo().size());
		// Script names also ignore case but need the extension, so a bare name gives null.
		assertEquals(catalog.getScript("TWEETS.RSD"), catalog.getScript("tweets.rsd"));
		assertTrue(catalog.hasScript("GeoSearch.rsb"));
		assertNull(catalog.getScript("Tweets"));
		assertNull(catalog.getScript(null));
		assertFalse(catalog.hasScript(""));
		assertEquals(27, catalog.getScriptNames().length);
		// An unknown schema gives an empty catalog rather than null. Only a null name throws.
		SchemaCatalog unknown = SchemaCatalog.forName("other");
		assertEquals(0, unknown.getScriptNames().length);
		assertTrue(unknown.getTableInfo().isEmpty());
		assertThrows(NullPointerException.class, () -> SchemaCatalog.forName(null));
	}
}
