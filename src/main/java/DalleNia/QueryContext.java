package DalleNia;

/** What a query runs in: the connection or the statement. */
public interface QueryContext {
  ConnectionSettings getSettings();

  /** The query a statement is running; null for a connection. */
  PreparedQuery getPreparedQuery();
}
