/*
 * Turns exceptions into the driver's DriverSQLException and strips ConnectionProxy layers to reach
 * the connection underneath.
 */
package DalleNia;

import java.sql.Connection;
import java.sql.SQLException;

/** Makes the driver's SQLExceptions and finds the driver connection under a proxy. */
public final class JdbcSupport {
  private JdbcSupport() {
  }

  public static SQLException createException(String message) {
    return new DriverSQLException(message, null, null);
  }

  public static SQLException wrapException(Exception ex) {
    // A DriverSQLException passes through unchanged, so wrapping twice adds no layer.
    if (ex instanceof DriverSQLException)
      return (SQLException) ex;
    Throwable t = ex;
    // Takes the first EngineException in the cause chain; with none, t ends null and null is
    // passed on.
    while (t != null && !(t instanceof EngineException))
      t = t.getCause();
    return new DriverSQLException(ExceptionMessages.describe(ex), (EngineException) t, ex);
  }

  public static Connection unwrapConnection(Connection conn) {
    while (conn instanceof ConnectionProxy)
      conn = ((ConnectionProxy) conn).getImpl();
    return conn;
  }
}
