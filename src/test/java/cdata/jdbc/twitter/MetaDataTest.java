/*
 * Checks the driver's JDBC metadata, first against its built-in schema and then against a schema
 * definition supplied at run time. Each test connects to the stub server that StandInTest starts,
 * reads DatabaseMetaData result sets through the column helper, and asserts counts, types and
 * orders. The second test swaps every table for a one-script definition and exercises it. It then
 * passes null, and the built-in 15 entries are expected back.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.Test;

class MetaDataTest extends StandInTest {
	/**
	 * Declares one MyFollowers entity with three attributes and ID as its key, and only a GET
	 * method. With no write method, the test expects it to be listed as a VIEW that refuses
	 * INSERT.
	 */
	private static final String SCRIPT = "<rsb:script>"
			+ "<rsb:info title=\"MyFollowers\" description=\"Who follows a user.\">"
			+ "<attr name=\"ID\" xs:type=\"string\" key=\"true\" /><attr name=\"Screen_Name\" xs:type=\"string\" />"
			+ "<attr name=\"Followers_Count\" xs:type=\"integer\" /></rsb:info>"
			+ "<rsb:script method=\"GET\"><rsb:set attr=\"operationname\" value=\"twitterUserFollowers\" />"
			+ "<rsb:call op=\"twitteradoOperation\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script></rsb:script>";

	@Test
	void databaseMetaDataListsTheSchema() throws Exception {
		try (Connection conn = connect()) {
			DatabaseMetaData md = conn.getMetaData();
			assertTrue(md instanceof TwitterDatabaseMetaData);
			assertEquals("Twitter", md.getDatabaseProductName());
			assertEquals(25, md.getDriverMajorVersion());
			ResultSet tables = md.getTables(null, null, "%", null);
			int count = 0;
			while (tables.next()) {
				count++;
				if (tables.getString("TABLE_NAME").equals("Tweets")) {
					assertEquals("TABLE", tables.getString("TABLE_TYPE"));
					assertTrue(tables.getString("REMARKS").startsWith("Create, delete, and query status updates"));
				}
				if (tables.getString("TABLE_NAME").equals("Trends")) {
					assertEquals("VIEW", tables.getString("TABLE_TYPE"));
				}
			}
			// 15 is the whole built-in catalog, tables and views together. The same count is
			// checked again after a schema definition is cleared.
			assertEquals(15, count);
			// Both the table and the column are exact names, so exactly one row should come back.
			// The assertFalse below guards against the pattern matching more.
			ResultSet columns = md.getColumns(null, null, "Tweets", "Retweet_Count");
			assertTrue(columns.next());
			assertEquals(Types.INTEGER, columns.getInt("DATA_TYPE"));
			assertFalse(columns.next());
			columns = md.getColumns(null, null, "DirectMessages", "Hashtags");
			assertTrue(columns.next());
			assertEquals(5000, columns.getInt("COLUMN_SIZE"));
			assertEquals(List.of("Id", "RuleId"), column(md.getPrimaryKeys(null, null, "TweetStream"), "COLUMN_NAME"));
			// Procedures come back sorted by name. The UploadMedia parameters below are expected
			// in a fixed order that is not alphabetical.
			assertEquals(List.of("GeoSearch", "GetOAuthAccessToken", "GetOAuthAuthorizationURL", "GetRemainingRequests", "ReverseGeoSearch",
					"UploadMedia"), column(md.getProcedures(null, null, "%"), "PROCEDURE_NAME"));
			ResultSet params = md.getProcedureColumns(null, null, "UploadMedia", "%");
			List<String> names = column(params, "COLUMN_NAME");
			assertEquals(List.of("MediaFilePath", "Content", "FileName", "ContentSize", "MediaCategory", "MediaId"), names);
		}
	}

	@Test
	void schemaDefinitionReplacesTheTables() throws Exception {
		ISchemaDefinition definition = new ISchemaDefinition() {
			public List<String> listSchemas() {
				return List.of("MyFollowers");
			}

			public String getSchema(String name) {
				return SCRIPT;
			}
		};
		try (Connection conn = connect()) {
			TwitterConnection twitter = (TwitterConnection) conn;
			// Runs the same checks once for each setter overload. Each pass ends by clearing the
			// definition, so the second pass starts again from the built-in tables.
			for (boolean asObject : new boolean[] {false, true}) {
				// the Object form reads listSchemas and getSchema by reflection
				if (asObject) {
					twitter.setSchemaDefinition((Object) definition);
				} else {
					twitter.setSchemaDefinition(definition);
				}
				// The definition replaces the whole catalog: a single entry, and it is a view.
				assertEquals(List.of("VIEW"), column(conn.getMetaData().getTables(null, null, "%", null), "TABLE_TYPE"));
				SQLException ex = assertThrows(SQLException.class, () -> prepare(conn, "INSERT INTO MyFollowers (ID) VALUES (?)", "1").executeUpdate());
				assertTrue(ex.getMessage().contains("view"), ex.getMessage());
				// 7 is the same row count that SelectTest gets from Followers.
				assertEquals(7, column(conn.createStatement().executeQuery("SELECT Screen_Name FROM MyFollowers"), "Screen_Name").size());
				// Stored procedures still run while a definition is set.
				assertFalse(column(prepare(conn, "EXECUTE GetRemainingRequests Resources = ?", "users").executeQuery(), "Limit").isEmpty());
				// The cast sends null through the Object overload, which the test expects to clear
				// the definition.
				twitter.setSchemaDefinition((Object) null);
				assertEquals(15, column(conn.getMetaData().getTables(null, null, "%", null), "TABLE_NAME").size());
				assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT ID FROM MyFollowers"));
			}
		}
	}
}
