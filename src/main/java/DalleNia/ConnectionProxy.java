/*
 * Wraps one JDBC Connection and forwards each overridden call to it unchanged, returning the
 * wrapped connection's results and exceptions as they are. The proxy keeps no state besides that
 * one reference, so transactions, warnings and closed status all live in the wrapped connection.
 * Only unwrap and isWrapperFor add logic: they check the proxy itself first, then the wrapped
 * connection, then ask the wrapped connection to search its own chain.
 */
package DalleNia;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/** A Connection that hands every call to the connection it wraps. */
public class ConnectionProxy implements Connection {
  /**
   * Every forwarding method dereferences this, so a proxy built around null fails with a
   * NullPointerException on its first call.
   */
  private final Connection impl;

  /**
   * Stores the reference as given, with no null check; the proxy never replaces it afterwards.
   */
  public ConnectionProxy(Connection impl) {
    this.impl = impl;
  }

  /** The wrapped connection. */
  public Connection getImpl() {
    // Lets driver code reach the wrapped connection directly, which unwrap(Connection.class)
    // cannot do because the proxy itself already matches Connection.
    return impl;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Checked first, so asking for Connection or ConnectionProxy yields this proxy rather than the
    // wrapped object.
    if (iface.isInstance(this))
      return iface.cast(this);
    // Next comes the wrapped connection itself, such as its concrete driver class; otherwise the
    // wrapped connection's own unwrap decides, and its SQLException for an unknown type passes
    // through.
    return iface.isInstance(impl) ? iface.cast(impl) : impl.unwrap(iface);
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // Tries the same three levels as unwrap, in the same order, and stops at the first that
    // matches.
    return iface.isInstance(this) || iface.isInstance(impl) || impl.isWrapperFor(iface);
  }

  // beginRequest, endRequest and the sharding keys keep the interface defaults.

  public void abort(Executor a) throws SQLException { impl.abort(a); }
  public void clearWarnings() throws SQLException { impl.clearWarnings(); }
  /**
   * Closing the proxy closes the wrapped connection itself; there is nothing else to release, and
   * isClosed then reports the wrapped connection's state.
   */
  public void close() throws SQLException { impl.close(); }
  public void commit() throws SQLException { impl.commit(); }
  public Array createArrayOf(String a, Object[] b) throws SQLException { return impl.createArrayOf(a, b); }
  public Blob createBlob() throws SQLException { return impl.createBlob(); }
  public Clob createClob() throws SQLException { return impl.createClob(); }
  public NClob createNClob() throws SQLException { return impl.createNClob(); }
  public SQLXML createSQLXML() throws SQLException { return impl.createSQLXML(); }
  /**
   * Statements come straight from the wrapped connection, so calls on them bypass this proxy, and
   * their getConnection answers whatever the wrapped driver reports.
   */
  public Statement createStatement() throws SQLException { return impl.createStatement(); }
  public Statement createStatement(int a, int b, int c) throws SQLException { return impl.createStatement(a, b, c); }
  public Statement createStatement(int a, int b) throws SQLException { return impl.createStatement(a, b); }
  public Struct createStruct(String a, Object[] b) throws SQLException { return impl.createStruct(a, b); }
  public boolean getAutoCommit() throws SQLException { return impl.getAutoCommit(); }
  public String getCatalog() throws SQLException { return impl.getCatalog(); }
  public Properties getClientInfo() throws SQLException { return impl.getClientInfo(); }
  public String getClientInfo(String a) throws SQLException { return impl.getClientInfo(a); }
  public int getHoldability() throws SQLException { return impl.getHoldability(); }
  public DatabaseMetaData getMetaData() throws SQLException { return impl.getMetaData(); }
  public int getNetworkTimeout() throws SQLException { return impl.getNetworkTimeout(); }
  public String getSchema() throws SQLException { return impl.getSchema(); }
  public int getTransactionIsolation() throws SQLException { return impl.getTransactionIsolation(); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { return impl.getTypeMap(); }
  public SQLWarning getWarnings() throws SQLException { return impl.getWarnings(); }
  public boolean isClosed() throws SQLException { return impl.isClosed(); }
  public boolean isReadOnly() throws SQLException { return impl.isReadOnly(); }
  public boolean isValid(int a) throws SQLException { return impl.isValid(a); }
  public String nativeSQL(String a) throws SQLException { return impl.nativeSQL(a); }
  public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { return impl.prepareCall(a, b, c, d); }
  public CallableStatement prepareCall(String a, int b, int c) throws SQLException { return impl.prepareCall(a, b, c); }
  public CallableStatement prepareCall(String a) throws SQLException { return impl.prepareCall(a); }
  public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { return impl.prepareStatement(a, b); }
  public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { return impl.prepareStatement(a, b); }
  public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { return impl.prepareStatement(a, b, c, d); }
  public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { return impl.prepareStatement(a, b, c); }
  public PreparedStatement prepareStatement(String a, int b) throws SQLException { return impl.prepareStatement(a, b); }
  public PreparedStatement prepareStatement(String a) throws SQLException { return impl.prepareStatement(a); }
  public void releaseSavepoint(Savepoint a) throws SQLException { impl.releaseSavepoint(a); }
  /**
   * Transaction control goes straight through; the proxy neither tracks auto-commit nor holds
   * savepoints, so these behave exactly as they do on the wrapped connection.
   */
  public void rollback() throws SQLException { impl.rollback(); }
  public void rollback(Savepoint a) throws SQLException { impl.rollback(a); }
  public void setAutoCommit(boolean a) throws SQLException { impl.setAutoCommit(a); }
  public void setCatalog(String a) throws SQLException { impl.setCatalog(a); }
  /**
   * Declares SQLClientInfoException, as the Connection interface does for both setClientInfo
   * forms, so the wrapped connection's failed-property details reach the caller unchanged.
   */
  public void setClientInfo(String a, String b) throws SQLClientInfoException { impl.setClientInfo(a, b); }
  public void setClientInfo(Properties a) throws SQLClientInfoException { impl.setClientInfo(a); }
  public void setHoldability(int a) throws SQLException { impl.setHoldability(a); }
  public void setNetworkTimeout(Executor a, int b) throws SQLException { impl.setNetworkTimeout(a, b); }
  public void setReadOnly(boolean a) throws SQLException { impl.setReadOnly(a); }
  public Savepoint setSavepoint() throws SQLException { return impl.setSavepoint(); }
  public Savepoint setSavepoint(String a) throws SQLException { return impl.setSavepoint(a); }
  public void setSchema(String a) throws SQLException { impl.setSchema(a); }
  public boolean setShardingKeyIfValid(ShardingKey a, int b) throws SQLException { return impl.setShardingKeyIfValid(a, b); }
  public boolean setShardingKeyIfValid(ShardingKey a, ShardingKey b, int c) throws SQLException { return impl.setShardingKeyIfValid(a, b, c); }
  public void setTransactionIsolation(int a) throws SQLException { impl.setTransactionIsolation(a); }
  public void setTypeMap(Map<String, Class<?>> a) throws SQLException { impl.setTypeMap(a); }
}
