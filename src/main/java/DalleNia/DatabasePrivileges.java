package DalleNia;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The users of one database and what each may do, in the order users were first granted. */
class DatabasePrivileges {

  /**
   * Users stay in first-grant order; granting to an existing user again does not move that user.
   */
  private final Map<String, Set<PrivilegeType>> users = new LinkedHashMap<>();

  // Adds the user if new; granting nothing still lists the user, with no privileges.
  public void grant(String user, PrivilegeType... types) {
    // The EnumSet ignores duplicate types.
    users.computeIfAbsent(user, u -> EnumSet.noneOf(PrivilegeType.class)).addAll(Arrays.asList(types));
  }

  public String[] getUserNames() {
    // A copy of the names, so changing it leaves the grants untouched.
    return users.keySet().toArray(new String[0]);
  }

  // Unknown users have no privileges.
  public boolean hasPrivilege(String user, PrivilegeType type) {
    Set<PrivilegeType> granted = users.get(user);
    return granted != null && granted.contains(type);
  }
}
