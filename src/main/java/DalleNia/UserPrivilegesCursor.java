/*
 * Builds a privilege table with one row for each user listed under each database in the privilege
 * store. Each row holds the user, the database and eleven Y/N flags, one per privilege type asked
 * of that database's privileges. Rows follow the order in which the store returns database names
 * and then user names, and they are returned as a list-backed row set with the given columns. A
 * store with no databases gives an empty row set.
 */
package DalleNia;

import java.util.ArrayList;
import java.util.List;

final class UserPrivilegesCursor extends CursorBase {

  /**
   * The store is queried only when execute runs, so each call reflects its current contents.
   */
  private final PrivilegeStore privileges;

  public UserPrivilegesCursor(PrivilegeStore privileges, ColumnInfo[] columns) {
    super(null, columns);
    this.privileges = privileges;
  }

  @Override
  public RowSet execute() throws Exception {
    List rows = new ArrayList();

    String[] dbNames = privileges.getDatabaseNames();
    // One builder serves every row; every column is set again before each build, so no value from
    // an earlier row can remain.
    RowBuilder builder = new SimpleRowBuilder();

    for (String dbName : dbNames) {
      DatabasePrivileges dbPrivilege = privileges.getDatabasePrivileges(dbName);
      // Users are taken per database, so a user granted on two databases appears in two rows.
      String[] userNames = dbPrivilege.getUserNames();

      for (String userName : userNames) {
        // Each flag is "Y" when hasPrivilege returns true for that user and type, and "N"
        // otherwise.
        builder.set("User", userName).
                set("Db", dbName).
                set("Select_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Select_priv) ? "Y" : "N").
                set("Insert_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Insert_priv) ? "Y" : "N").
                set("Update_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Update_priv) ? "Y" : "N").
                set("Delete_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Delete_priv) ? "Y" : "N").
                set("Create_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Create_priv) ? "Y" : "N").
                set("Drop_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Drop_priv) ? "Y" : "N").
                set("Grant_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Grant_priv) ? "Y" : "N").
                set("Show_db_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Show_db_priv) ? "Y" : "N").
                set("Show_view_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Show_view_priv) ? "Y" : "N").
                set("Alter_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Alter_priv) ? "Y" : "N").
                set("Lock_tables_priv", dbPrivilege.hasPrivilege(userName, PrivilegeType.Lock_tables_priv) ? "Y" : "N");

        rows.add(builder.build());
      }
    }
    return new ListRowSet(owner, rows, columns);
  }
}
