package DalleNia;

import java.sql.SQLException;

/** The statement that runs a query. */
public interface ExecutionContext {
  /**
   * Throws SQLException like the JDBC Statement method of the same name.
   */
  int getMaxRows() throws SQLException;
}
