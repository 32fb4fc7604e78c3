/*
 * Checks INSERT and DELETE on the writable tables against the stub server, reading each change
 * back with a SELECT on the same connection. Reads rely on the stub's newest-first order, so LIMIT
 * 1 finds the row just written. update and select are thin wrappers over StandInTest's prepare and
 * column helpers.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WriteTest extends StandInTest {

	private static int update(Connection conn, String sql, String... values) throws SQLException {
		return prepare(conn, sql, values).executeUpdate();
	}

	private static List<String> select(Connection conn, String sql, String name) throws SQLException {
		return column(conn.createStatement().executeQuery(sql), name);
	}

	@Test
	void insertAndDeleteShowInTheNextSelect(@TempDir Path dir) throws Exception {
		Path image = Files.write(dir.resolve("pixel.png"), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		try (Connection conn = connect()) {
			assertEquals(1, update(conn, "INSERT INTO Tweets (Text) VALUES (?)", "Hello from #jdbc"));
			ResultSet rs = conn.createStatement().executeQuery("SELECT ID, Text, Hashtags FROM Tweets LIMIT 1");
			assertTrue(rs.next());
			String tweet = rs.getString("ID");
			assertEquals("Hello from #jdbc", rs.getString("Text"));
			// The hashtag is parsed out of the text into the Hashtags column, without its #.
			assertTrue(rs.getString("Hashtags").contains("<text>jdbc</text>"));
			assertEquals(1, update(conn, "DELETE FROM Tweets WHERE ID = ?", tweet));
			assertFalse(select(conn, "SELECT ID FROM Tweets", "ID").contains(tweet));

			// MediaFilePath names a local file. The driver is expected to upload it and attach the
			// resulting media to the tweet.
			assertEquals(1, update(conn, "INSERT INTO Tweets (Text, MediaFilePath) VALUES (?, ?)", "A picture", image.toString()));
			String media = select(conn, "SELECT Media FROM Tweets LIMIT 1", "Media").get(0);
			assertTrue(media.contains("<media_url>"), media);

			// RetweetId makes the insert a retweet, and the new row's Retweeted_Status_Id points
			// at the original.
			assertEquals(1, update(conn, "INSERT INTO Tweets (RetweetId) VALUES (?)", "1790000000000000103"));
			assertEquals(List.of("1790000000000000103"), select(conn, "SELECT Retweeted_Status_Id FROM Tweets LIMIT 1", "Retweeted_Status_Id"));

			// Favoriting and unfavoriting go through INSERT and DELETE on Favorites by tweet id.
			assertEquals(1, update(conn, "INSERT INTO Favorites (ID) VALUES (?)", "1790000000000000101"));
			assertTrue(select(conn, "SELECT ID FROM Favorites", "ID").contains("1790000000000000101"));
			assertEquals(1, update(conn, "DELETE FROM Favorites WHERE ID = ?", "1790000000000000101"));
			assertFalse(select(conn, "SELECT ID FROM Favorites", "ID").contains("1790000000000000101"));

			// Follows by screen name, which the stub resolves to user 1005.
			assertEquals(1, update(conn, "INSERT INTO Following (Screen_Name) VALUES (?)", "erin"));
			assertTrue(select(conn, "SELECT ID FROM Following", "ID").contains("1005"));
			assertEquals(1, update(conn, "DELETE FROM Following WHERE ID = ?", "1005"));
			// Follows by id instead of screen name.
			assertEquals(1, update(conn, "INSERT INTO Following (User_Id) VALUES (?)", "1009"));
			// Newest follow first, so the user just followed by id leads the list.
			assertEquals(List.of("ivan", "frank", "dave", "carol", "bob"), select(conn, "SELECT Screen_Name FROM Following", "Screen_Name"));

			// Uploads the file separately and passes its id along, unlike the MediaFilePath insert
			// above.
			String mediaId = column(prepare(conn, "EXECUTE UploadMedia MediaFilePath = ?", image.toString()).executeQuery(), "MediaId").get(0);
			assertEquals(1, update(conn, "INSERT INTO DirectMessages (Text, Recipient_ID, MediaId) VALUES (?, ?, ?)", "See you there", "1002", mediaId));
			rs = conn.createStatement().executeQuery("SELECT ID, Text, Recipient_ID, Attachment_Id FROM DirectMessages LIMIT 1");
			assertTrue(rs.next());
			String message = rs.getString("ID");
			assertEquals("See you there", rs.getString("Text"));
			assertEquals("1002", rs.getString("Recipient_ID"));
			// The attachment's media id comes back as Attachment_Id.
			assertEquals(mediaId, rs.getString("Attachment_Id"));
			assertEquals(1, update(conn, "DELETE FROM DirectMessages WHERE ID = ?", message));
			assertFalse(select(conn, "SELECT ID FROM DirectMessages", "ID").contains(message));

			assertEquals(1, update(conn, "INSERT INTO StreamRules (Value, Tag) VALUES (?, ?)", "#java", "java"));
			// Rule ids are read before the delete because the server assigns them.
			List<String> rules = select(conn, "SELECT Id FROM StreamRules", "Id");
			assertEquals(List.of("java"), select(conn, "SELECT Tag FROM StreamRules", "Tag"));
			// Deleting a rule id that does not exist reports 0 rows rather than failing.
			assertEquals(0, update(conn, "DELETE FROM StreamRules WHERE Id = ?", "404"));
			assertEquals(1, update(conn, "DELETE FROM StreamRules WHERE Id = ?", rules.get(0)));
			assertTrue(select(conn, "SELECT Id FROM StreamRules", "Id").isEmpty());
		}
	}

	@Test
	void viewsAndUnknownTweetsRefuseChanges() throws Exception {
		try (Connection conn = connect()) {
			// Users is a view, so the insert is refused with a message that names it.
			SQLException ex = assertThrows(SQLException.class, () -> update(conn, "INSERT INTO Users (Name) VALUES (?)", "x"));
			assertTrue(ex.getMessage().contains("Users"), ex.getMessage());
			// executeUpdate on a SELECT must throw, since the statement returns a result set.
			assertThrows(SQLException.class, () -> conn.createStatement().executeUpdate("SELECT ID FROM Tweets"));
		}
	}

	@Test
	void tweetStreamGivesTheTweetsOfTheRules() throws Exception {
		try (Connection conn = connect()) {
			// Rules are listed in the order they were added, so the first row is the #java rule
			// and the second the from: rule.
			update(conn, "INSERT INTO StreamRules (Value, Tag) VALUES (?, ?)", "#java", "java");
			update(conn, "INSERT INTO StreamRules (Value, Tag) VALUES (?, ?)", "from:bob", "bob");
			ResultSet rules = conn.createStatement().executeQuery("SELECT Id, Tag FROM StreamRules");
			rules.next();
			String javaRule = rules.getString("Id");
			rules.next();
			String bobRule = rules.getString("Id");
			// TweetStream holds stored tweets that match any rule, oldest first, each paired with
			// the id of the rule that matched.
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM TweetStream LIMIT 3");
			assertTrue(rs.next());
			assertEquals("1790000000000000101", rs.getString("Id"));
			assertEquals(javaRule, rs.getString("RuleId"));
			assertTrue(rs.next());
			assertEquals(bobRule, rs.getString("RuleId"));
			assertEquals("1002", rs.getString("AuthorId"));
			assertTrue(rs.next());
			// LIMIT 3 ends the result after three rows.
			assertFalse(rs.next());
			List<String> all = select(conn, "SELECT Text, RuleId FROM TweetStream", "Text");
			// Without the limit, the stream has more than those three rows.
			assertTrue(all.size() > 3);
			assertTrue(all.stream().allMatch(t -> t.contains("#java") || t.startsWith("RT @alice") || t.contains("@alice")), all.toString());
		}
	}
}
