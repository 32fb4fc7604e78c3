/*
 * Checks that UserPrivilegesCursor gives one row per user granted on a database, with Y or N in
 * each requested privilege column, and none for a database without grants.
 */
package DalleNia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UserPrivilegesCursorTest {

  @Test
  void oneRowPerDatabaseAndUser() throws Exception {
    PrivilegeStore store = new PrivilegeStore();
    // An empty store with null columns gives no rows.
    assertFalse(new UserPrivilegesCursor(store, null).execute().next());
    // Created but never granted, so it adds no row.
    store.getOrCreate("empty");
    store.getOrCreate("twitter").grant("alice", PrivilegeType.Select_priv, PrivilegeType.Lock_tables_priv);
    // A grant with no privileges still yields a row, all N.
    store.getOrCreate("twitter").grant("bob");
    store.getOrCreate("archive").grant("alice", PrivilegeType.Drop_priv);
    ColumnInfo[] columns = {new ColumnInfo("User", java.sql.Types.VARCHAR), new ColumnInfo("Db", java.sql.Types.VARCHAR),
        new ColumnInfo("Select_priv", java.sql.Types.VARCHAR), new ColumnInfo("Drop_priv", java.sql.Types.VARCHAR),
        new ColumnInfo("Lock_tables_priv", java.sql.Types.VARCHAR)};
    RowSet rows = new UserPrivilegesCursor(store, columns).execute();
    StringBuilder seen = new StringBuilder();
    while (rows.next())
      seen.append(rows.getString("Db")).append('/').append(rows.getString("User")).append(':').append(rows.getString("Select_priv"))
          .append(rows.getString("Drop_priv")).append(rows.getString("Lock_tables_priv")).append(' ');
    // Rows follow database creation order, then user order within a database; "empty" is skipped
    // although created first.
    assertEquals("twitter/alice:YNY twitter/bob:NNN archive/alice:NYN ", seen.toString());
  }
}
