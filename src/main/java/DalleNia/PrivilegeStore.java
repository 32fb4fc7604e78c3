package DalleNia;

import java.util.LinkedHashMap;
import java.util.Map;

/** Privileges by database name, in the order databases were added. */
class PrivilegeStore {

  private final Map<String, DatabasePrivileges> databases = new LinkedHashMap<>();

  public DatabasePrivileges getOrCreate(String db) {
    return databases.computeIfAbsent(db, d -> new DatabasePrivileges());
  }

  public String[] getDatabaseNames() {
    return databases.keySet().toArray(new String[0]);
  }

  // Null for a database never added.
  public DatabasePrivileges getDatabasePrivileges(String db) {
    return databases.get(db);
  }
}
