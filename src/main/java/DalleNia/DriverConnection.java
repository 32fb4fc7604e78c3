/*
 * Picks the engine before the base class is built. When UseConnectionPooling is true, an idle
 * engine is taken from the pool under the settings' pool key and re-attached to these settings;
 * with pooling off or the pool empty, a new engine is made. Statements and metadata come from the
 * driver's own types.
 */
package DalleNia;

import cdata.jdbc.twitter.TwitterCallableStatement;
import cdata.jdbc.twitter.TwitterDatabaseMetaData;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/** The driver's connection: its engine is taken from the pool, or made new. */
public class DriverConnection extends BaseConnection {
  public DriverConnection(ConnectionSettings settings) {
    super(settings, engineFor(settings));
  }

  private static QueryEngine engineFor(ConnectionSettings settings) {
    TwitterQueryEngine engine = settings.usePooling() ? (TwitterQueryEngine) ConnectionPoolManager.getInstance().take(settings.getPoolKey()) : null;
    if (engine == null)
      return new TwitterQueryEngine(settings);
    engine.attach(settings);
    return engine;
  }

  @Override
  protected TwitterCallableStatement createStatement(String sql, int type, int concurrency, int holdability) throws SQLException {
    return new TwitterCallableStatement(sql, this, type, concurrency, holdability);
  }

  @Override
  protected DatabaseMetaData createMetaData() {
    return new TwitterDatabaseMetaData(this);
  }
}
