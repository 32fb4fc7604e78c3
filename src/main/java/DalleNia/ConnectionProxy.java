package DalleNia;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/** A Connection that hands every call to the connection it wraps. */
public class ConnectionProxy implements Connection {
  private final Connection impl;

  public ConnectionProxy(Connection impl) {
    this.impl = impl;
  }

  /** The wrapped connection. */
  public Connection getImpl() {
    return impl;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this))
      return iface.cast(this);
    if (iface.isInstance(impl))
      return iface.cast(impl);
    return impl.unwrap(iface);
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this) || iface.isInstance(impl) || impl.isWrapperFor(iface);
  }

  @Override public void abort(Executor a) throws SQLException { impl.abort(a); }
  @Override public void beginRequest() throws SQLException { impl.beginRequest(); }
  @Override public void clearWarnings() throws SQLException { impl.clearWarnings(); }
  @Override public void close() throws SQLException { impl.close(); }
  @Override public void commit() throws SQLException { impl.commit(); }
  @Override public Array createArrayOf(String a, Object[] b) throws SQLException { return impl.createArrayOf(a, b); }
  @Override public Blob createBlob() throws SQLException { return impl.createBlob(); }
  @Override public Clob createClob() throws SQLException { return impl.createClob(); }
  @Override public NClob createNClob() throws SQLException { return impl.createNClob(); }
  @Override public SQLXML createSQLXML() throws SQLException { return impl.createSQLXML(); }
  @Override public Statement createStatement() throws SQLException { return impl.createStatement(); }
  @Override public Statement createStatement(int a, int b, int c) throws SQLException { return impl.createStatement(a, b, c); }
  @Override public Statement createStatement(int a, int b) throws SQLException { return impl.createStatement(a, b); }
  @Override public Struct createStruct(String a, Object[] b) throws SQLException { return impl.createStruct(a, b); }
  @Override public void endRequest() throws SQLException { impl.endRequest(); }
  @Override public boolean getAutoCommit() throws SQLException { return impl.getAutoCommit(); }
  @Override public String getCatalog() throws SQLException { return impl.getCatalog(); }
  @Override public Properties getClientInfo() throws SQLException { return impl.getClientInfo(); }
  @Override public String getClientInfo(String a) throws SQLException { return impl.getClientInfo(a); }
  @Override public int getHoldability() throws SQLException { return impl.getHoldability(); }
  @Override public DatabaseMetaData getMetaData() throws SQLException { return impl.getMetaData(); }
  @Override public int getNetworkTimeout() throws SQLException { return impl.getNetworkTimeout(); }
  @Override public String getSchema() throws SQLException { return impl.getSchema(); }
  @Override public int getTransactionIsolation() throws SQLException { return impl.getTransactionIsolation(); }
  @Override public Map<String, Class<?>> getTypeMap() throws SQLException { return impl.getTypeMap(); }
  @Override public SQLWarning getWarnings() throws SQLException { return impl.getWarnings(); }
  @Override public boolean isClosed() throws SQLException { return impl.isClosed(); }
  @Override public boolean isReadOnly() throws SQLException { return impl.isReadOnly(); }
  @Override public boolean isValid(int a) throws SQLException { return impl.isValid(a); }
  @Override public String nativeSQL(String a) throws SQLException { return impl.nativeSQL(a); }
  @Override public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { return impl.prepareCall(a, b, c, d); }
  @Override public CallableStatement prepareCall(String a, int b, int c) throws SQLException { return impl.prepareCall(a, b, c); }
  @Override public CallableStatement prepareCall(String a) throws SQLException { return impl.prepareCall(a); }
  @Override public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { return impl.prepareStatement(a, b); }
  @Override public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { return impl.prepareStatement(a, b); }
  @Override public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { return impl.prepareStatement(a, b, c, d); }
  @Override public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { return impl.prepareStatement(a, b, c); }
  @Override public PreparedStatement prepareStatement(String a, int b) throws SQLException { return impl.prepareStatement(a, b); }
  @Override public PreparedStatement prepareStatement(String a) throws SQLException { return impl.prepareStatement(a); }
  @Override public void releaseSavepoint(Savepoint a) throws SQLException { impl.releaseSavepoint(a); }
  @Override public void rollback() throws SQLException { impl.rollback(); }
  @Override public void rollback(Savepoint a) throws SQLException { impl.rollback(a); }
  @Override public void setAutoCommit(boolean a) throws SQLException { impl.setAutoCommit(a); }
  @Override public void setCatalog(String a) throws SQLException { impl.setCatalog(a); }
  @Override public void setClientInfo(String a, String b) throws SQLClientInfoException { impl.setClientInfo(a, b); }
  @Override public void setClientInfo(Properties a) throws SQLClientInfoException { impl.setClientInfo(a); }
  @Override public void setHoldability(int a) throws SQLException { impl.setHoldability(a); }
  @Override public void setNetworkTimeout(Executor a, int b) throws SQLException { impl.setNetworkTimeout(a, b); }
  @Override public void setReadOnly(boolean a) throws SQLException { impl.setReadOnly(a); }
  @Override public Savepoint setSavepoint() throws SQLException { return impl.setSavepoint(); }
  @Override public Savepoint setSavepoint(String a) throws SQLException { return impl.setSavepoint(a); }
  @Override public void setSchema(String a) throws SQLException { impl.setSchema(a); }
  @Override public void setShardingKey(ShardingKey a, ShardingKey b) throws SQLException { impl.setShardingKey(a, b); }
  @Override public void setShardingKey(ShardingKey a) throws SQLException { impl.setShardingKey(a); }
  @Override public boolean setShardingKeyIfValid(ShardingKey a, int b) throws SQLException { return impl.setShardingKeyIfValid(a, b); }
  @Override public boolean setShardingKeyIfValid(ShardingKey a, ShardingKey b, int c) throws SQLException { return impl.setShardingKeyIfValid(a, b, c); }
  @Override public void setTransactionIsolation(int a) throws SQLException { impl.setTransactionIsolation(a); }
  @Override public void setTypeMap(Map<String, Class<?>> a) throws SQLException { impl.setTypeMap(a); }
}
