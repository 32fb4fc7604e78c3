package DalleNia;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A forward-only, read-only result set over rows held in memory. Each row maps a column name to
 * a typed value; names are matched case-insensitively.
 */
public class ListRowSet implements RowSet {
  private final Statement owner;
  private final List<Map<String, Object>> rows;
  private final ColumnInfo[] columns;
  private int position; // 0 before the first row, rows.size() + 1 after the last
  private boolean closed;
  private boolean wasNull;
  private int fetchSize;

  @SuppressWarnings({"rawtypes", "unchecked"})
  public ListRowSet(Statement owner, List rows, ColumnInfo[] columns) {
    this.owner = owner;
    this.rows = rows == null ? new ArrayList<>() : new ArrayList<>((List<Map<String, Object>>) rows);
    this.columns = columns == null ? new ColumnInfo[0] : columns.clone();
  }

  @Override public List<Map<String, Object>> getRows() { return rows; }
  @Override public ColumnInfo[] getColumns() { return columns.clone(); }

  // ---- cursor

  @Override
  public boolean next() throws SQLException {
    checkOpen();
    if (position <= rows.size())
      position++;
    return position <= rows.size();
  }

  @Override public void close() { closed = true; }
  @Override public boolean isClosed() { return closed; }
  @Override public Statement getStatement() throws SQLException { checkOpen(); return owner; }
  @Override public int getRow() throws SQLException { checkOpen(); return onRow() ? position : 0; }
  @Override public boolean isBeforeFirst() throws SQLException { checkOpen(); return position == 0 && !rows.isEmpty(); }
  @Override public boolean isAfterLast() throws SQLException { checkOpen(); return position > rows.size() && !rows.isEmpty(); }
  @Override public boolean isFirst() throws SQLException { checkOpen(); return position == 1 && !rows.isEmpty(); }
  @Override public boolean isLast() throws SQLException { checkOpen(); return position == rows.size() && !rows.isEmpty(); }
  @Override public int getType() throws SQLException { checkOpen(); return TYPE_FORWARD_ONLY; }
  @Override public int getConcurrency() throws SQLException { checkOpen(); return CONCUR_READ_ONLY; }
  @Override public int getHoldability() throws SQLException { checkOpen(); return CLOSE_CURSORS_AT_COMMIT; }
  @Override public int getFetchDirection() throws SQLException { checkOpen(); return FETCH_FORWARD; }
  @Override public int getFetchSize() throws SQLException { checkOpen(); return fetchSize; }

  @Override
  public void setFetchDirection(int direction) throws SQLException {
    checkOpen();
    if (direction != FETCH_FORWARD)
      throw JdbcSupport.createException("A forward-only result set only fetches forward.");
  }

  @Override
  public void setFetchSize(int rows) throws SQLException {
    checkOpen();
    if (rows < 0)
      throw JdbcSupport.createException("The fetch size cannot be negative: " + rows);
    fetchSize = rows;
  }

  @Override public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
  @Override public void clearWarnings() throws SQLException { checkOpen(); }
  @Override public ResultSetMetaData getMetaData() { return new MetaData(columns); }
  @Override public boolean wasNull() throws SQLException { checkOpen(); return wasNull; }

  @Override
  public int findColumn(String columnLabel) throws SQLException {
    checkOpen();
    for (int i = 0; i < columns.length; i++)
      if (columns[i].getName().equalsIgnoreCase(columnLabel))
        return i + 1;
    throw JdbcSupport.createException("Column '" + columnLabel + "' not found.");
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this))
      return iface.cast(this);
    throw JdbcSupport.createException("Not a wrapper for " + iface.getName());
  }

  @Override public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

  // ---- values

  private void checkOpen() throws SQLException {
    if (closed)
      throw JdbcSupport.createException("The result set is closed.");
  }

  private boolean onRow() {
    return position >= 1 && position <= rows.size();
  }

  // The raw value of a column in the current row; sets wasNull.
  private Object value(int columnIndex) throws SQLException {
    checkOpen();
    if (!onRow())
      throw JdbcSupport.createException("The result set is not on a row.");
    if (columnIndex < 1 || columnIndex > columns.length)
      throw JdbcSupport.createException("Column index out of range: " + columnIndex + " (1.." + columns.length + ")");
    Map<String, Object> row = rows.get(position - 1);
    String name = columns[columnIndex - 1].getName();
    Object v = row == null ? null : row.get(name);
    if (v == null && row != null && !row.containsKey(name)) {
      for (Map.Entry<String, Object> e : row.entrySet()) {
        if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
          v = e.getValue();
          break;
        }
      }
    }
    wasNull = v == null;
    return v;
  }

  private static SQLException conversion(Object v, String type) {
    return JdbcSupport.createException("Cannot convert '" + v + "' to " + type + ".");
  }

  private BigDecimal decimal(int columnIndex, String type) throws SQLException {
    Object v = value(columnIndex);
    if (v == null)
      return null;
    try {
      if (v instanceof BigDecimal)
        return (BigDecimal) v;
      if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte)
        return BigDecimal.valueOf(((Number) v).longValue());
      if (v instanceof Number)
        return new BigDecimal(v.toString());
      if (v instanceof Boolean)
        return (Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO;
      return new BigDecimal(v.toString().trim());
    } catch (NumberFormatException e) {
      throw conversion(v, type);
    }
  }

  private long integral(int columnIndex, String type) throws SQLException {
    Object v = value(columnIndex);
    if (v instanceof Number && !(v instanceof BigDecimal))
      return ((Number) v).longValue();
    BigDecimal d = decimal(columnIndex, type);
    return d == null ? 0 : d.longValue();
  }

  // Timestamps from Timestamp, any java.util.Date, or text in JDBC escape form.
  private Timestamp timestamp(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    if (v == null)
      return null;
    if (v instanceof Timestamp)
      return (Timestamp) v;
    if (v instanceof java.util.Date)
      return new Timestamp(((java.util.Date) v).getTime());
    if (v instanceof LocalDateTime)
      return Timestamp.valueOf((LocalDateTime) v);
    String s = v.toString().trim();
    try {
      return s.length() == 10 ? Timestamp.valueOf(LocalDate.parse(s).atStartOfDay()) : Timestamp.valueOf(s);
    } catch (RuntimeException e) {
      throw conversion(v, "TIMESTAMP");
    }
  }

  @Override
  public Object getObject(int columnIndex) throws SQLException {
    return value(columnIndex);
  }

  @Override
  public String getString(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    return v == null ? null : String.valueOf(v);
  }

  @Override
  public boolean getBoolean(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    if (v == null)
      return false;
    if (v instanceof Boolean)
      return (Boolean) v;
    if (v instanceof Number)
      return ((Number) v).doubleValue() != 0;
    String s = v.toString().trim();
    return s.equalsIgnoreCase("true") || s.equals("1");
  }

  @Override public byte getByte(int columnIndex) throws SQLException { return (byte) integral(columnIndex, "TINYINT"); }
  @Override public short getShort(int columnIndex) throws SQLException { return (short) integral(columnIndex, "SMALLINT"); }
  @Override public int getInt(int columnIndex) throws SQLException { return (int) integral(columnIndex, "INTEGER"); }
  @Override public long getLong(int columnIndex) throws SQLException { return integral(columnIndex, "BIGINT"); }
  @Override public float getFloat(int columnIndex) throws SQLException { return (float) getDouble(columnIndex); }

  @Override
  public double getDouble(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    if (v == null)
      return 0;
    if (v instanceof Number)
      return ((Number) v).doubleValue();
    if (v instanceof Boolean)
      return (Boolean) v ? 1 : 0;
    try {
      return Double.parseDouble(v.toString().trim());
    } catch (NumberFormatException e) {
      throw conversion(v, "DOUBLE");
    }
  }

  @Override public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return decimal(columnIndex, "DECIMAL"); }

  @Override
  @Deprecated
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
    BigDecimal d = decimal(columnIndex, "DECIMAL");
    return d == null ? null : d.setScale(scale, RoundingMode.HALF_UP);
  }

  @Override
  public byte[] getBytes(int columnIndex) throws SQLException {
    Object v = value(columnIndex);
    if (v == null || v instanceof byte[])
      return (byte[]) v;
    if (v instanceof String)
      return ((String) v).getBytes(StandardCharsets.UTF_8);
    throw conversion(v, "BINARY");
  }

  @Override public Timestamp getTimestamp(int columnIndex) throws SQLException { return timestamp(columnIndex); }

  @Override
  public Date getDate(int columnIndex) throws SQLException {
    Timestamp t = timestamp(columnIndex);
    return t == null ? null : Date.valueOf(t.toLocalDateTime().toLocalDate());
  }

  @Override
  public Time getTime(int columnIndex) throws SQLException {
    Timestamp t = timestamp(columnIndex);
    return t == null ? null : Time.valueOf(t.toLocalDateTime().toLocalTime());
  }

  // The values are instants already, so a calendar changes nothing.
  @Override public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getTimestamp(columnIndex); }
  @Override public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getDate(columnIndex); }
  @Override public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getTime(columnIndex); }
  @Override public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }

  @Override
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
    if (type == null)
      throw JdbcSupport.createException("The type is null.");
    Object v = value(columnIndex);
    if (v == null || type.isInstance(v))
      return type.cast(v);
    Object r;
    if (type == String.class) r = getString(columnIndex);
    else if (type == Integer.class) r = getInt(columnIndex);
    else if (type == Long.class) r = getLong(columnIndex);
    else if (type == Short.class) r = getShort(columnIndex);
    else if (type == Byte.class) r = getByte(columnIndex);
    else if (type == Double.class) r = getDouble(columnIndex);
    else if (type == Float.class) r = getFloat(columnIndex);
    else if (type == Boolean.class) r = getBoolean(columnIndex);
    else if (type == BigDecimal.class) r = getBigDecimal(columnIndex);
    else if (type == Timestamp.class) r = getTimestamp(columnIndex);
    else if (type == Date.class) r = getDate(columnIndex);
    else if (type == Time.class) r = getTime(columnIndex);
    else if (type == LocalDateTime.class) r = getTimestamp(columnIndex).toLocalDateTime();
    else if (type == LocalDate.class) r = getDate(columnIndex).toLocalDate();
    else if (type == LocalTime.class) r = getTime(columnIndex).toLocalTime();
    else if (type == byte[].class) r = getBytes(columnIndex);
    else throw conversion(v, type.getName());
    return type.cast(r);
  }

  // ---- by label

  @Override public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
  @Override public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }
  @Override public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
  @Override public String getNString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
  @Override public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
  @Override public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
  @Override public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
  @Override public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
  @Override public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
  @Override public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
  @Override public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
  @Override public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
  @Override @Deprecated public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return getBigDecimal(findColumn(columnLabel), scale); }
  @Override public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
  @Override public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
  @Override public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
  @Override public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
  @Override public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel)); }
  @Override public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
  @Override public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel)); }

  // ---- type helpers shared by the metadata classes

  static String jdbcTypeName(int sqlType) {
    try {
      return JDBCType.valueOf(sqlType).getName();
    } catch (IllegalArgumentException e) {
      return "VARCHAR";
    }
  }

  static String javaClassName(int sqlType) {
    switch (sqlType) {
      case Types.INTEGER: return Integer.class.getName();
      case Types.BIGINT: return Long.class.getName();
      case Types.BOOLEAN: return Boolean.class.getName();
      case Types.TIMESTAMP: return Timestamp.class.getName();
      case Types.DATE: return Date.class.getName();
      case Types.DOUBLE: return Double.class.getName();
      default: return String.class.getName();
    }
  }

  static boolean isNumeric(int sqlType) {
    switch (sqlType) {
      case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
      case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
        return true;
      default:
        return false;
    }
  }

  /** The metadata of a ListRowSet, taken from its ColumnInfo. */
  public static class MetaData implements ResultSetMetaData {
    private final ColumnInfo[] columns;

    public MetaData(ColumnInfo[] columns) {
      this.columns = columns == null ? new ColumnInfo[0] : columns.clone();
    }

    private ColumnInfo col(int column) throws SQLException {
      if (column < 1 || column > columns.length)
        throw JdbcSupport.createException("Column index out of range: " + column + " (1.." + columns.length + ")");
      return columns[column - 1];
    }

    @Override public int getColumnCount() { return columns.length; }
    @Override public boolean isAutoIncrement(int column) throws SQLException { col(column); return false; }
    @Override public boolean isCaseSensitive(int column) throws SQLException { return col(column).getSqlType() == Types.VARCHAR; }
    @Override public boolean isSearchable(int column) throws SQLException { col(column); return true; }
    @Override public boolean isCurrency(int column) throws SQLException { col(column); return false; }
    @Override public int isNullable(int column) throws SQLException { col(column); return columnNullable; }
    @Override public boolean isSigned(int column) throws SQLException { return isNumeric(col(column).getSqlType()); }
    @Override public int getColumnDisplaySize(int column) throws SQLException { return col(column).getSize(); }
    @Override public String getColumnLabel(int column) throws SQLException { return col(column).getName(); }
    @Override public String getColumnName(int column) throws SQLException { return col(column).getName(); }
    @Override public String getSchemaName(int column) throws SQLException { col(column); return "Twitter"; }
    @Override public int getPrecision(int column) throws SQLException { return col(column).getSize(); }
    @Override public int getScale(int column) throws SQLException { col(column); return 0; }
    @Override public String getTableName(int column) throws SQLException { col(column); return ""; }
    @Override public String getCatalogName(int column) throws SQLException { col(column); return "CData"; }
    @Override public int getColumnType(int column) throws SQLException { return col(column).getSqlType(); }
    @Override public String getColumnTypeName(int column) throws SQLException { return jdbcTypeName(col(column).getSqlType()); }
    @Override public boolean isReadOnly(int column) throws SQLException { col(column); return true; }
    @Override public boolean isWritable(int column) throws SQLException { col(column); return false; }
    @Override public boolean isDefinitelyWritable(int column) throws SQLException { col(column); return false; }
    @Override public String getColumnClassName(int column) throws SQLException { return javaClassName(col(column).getSqlType()); }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
      if (iface.isInstance(this))
        return iface.cast(this);
      throw JdbcSupport.createException("Not a wrapper for " + iface.getName());
    }

    @Override public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
  }

  // ---- not supported: updates, scrolling, streams and the other object types
  @Override public boolean absolute(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Array getArray(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Array getArray(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public InputStream getAsciiStream(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public InputStream getAsciiStream(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public InputStream getBinaryStream(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public InputStream getBinaryStream(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Blob getBlob(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Blob getBlob(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Reader getCharacterStream(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Reader getCharacterStream(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Clob getClob(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Clob getClob(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Reader getNCharacterStream(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Reader getNCharacterStream(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public NClob getNClob(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public NClob getNClob(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Object getObject(String a, Map<String, Class<?>> b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Object getObject(int a, Map<String, Class<?>> b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Ref getRef(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public Ref getRef(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public RowId getRowId(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public RowId getRowId(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public SQLXML getSQLXML(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public SQLXML getSQLXML(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public URL getURL(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public URL getURL(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override @Deprecated public InputStream getUnicodeStream(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override @Deprecated public InputStream getUnicodeStream(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean relative(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateArray(String a, Array b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateArray(int a, Array b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateAsciiStream(String a, InputStream b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateAsciiStream(String a, InputStream b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateAsciiStream(String a, InputStream b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateAsciiStream(int a, InputStream b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateAsciiStream(int a, InputStream b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateAsciiStream(int a, InputStream b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBigDecimal(String a, BigDecimal b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBigDecimal(int a, BigDecimal b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBinaryStream(String a, InputStream b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBinaryStream(String a, InputStream b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBinaryStream(String a, InputStream b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBinaryStream(int a, InputStream b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBinaryStream(int a, InputStream b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBinaryStream(int a, InputStream b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBlob(String a, InputStream b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBlob(String a, InputStream b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBlob(String a, Blob b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBlob(int a, InputStream b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBlob(int a, InputStream b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBlob(int a, Blob b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBoolean(String a, boolean b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBoolean(int a, boolean b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateByte(String a, byte b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateByte(int a, byte b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBytes(String a, byte[] b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateBytes(int a, byte[] b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateCharacterStream(String a, Reader b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateCharacterStream(String a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateCharacterStream(String a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateCharacterStream(int a, Reader b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateCharacterStream(int a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateCharacterStream(int a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateClob(String a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateClob(String a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateClob(String a, Clob b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateClob(int a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateClob(int a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateClob(int a, Clob b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateDate(String a, Date b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateDate(int a, Date b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateDouble(String a, double b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateDouble(int a, double b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateFloat(String a, float b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateFloat(int a, float b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateInt(String a, int b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateInt(int a, int b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateLong(String a, long b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateLong(int a, long b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNCharacterStream(String a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNCharacterStream(String a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNCharacterStream(int a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNCharacterStream(int a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNClob(String a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNClob(String a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNClob(String a, NClob b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNClob(int a, Reader b, long c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNClob(int a, Reader b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNClob(int a, NClob b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNString(String a, String b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNString(int a, String b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNull(String a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateNull(int a) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateObject(String a, Object b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateObject(String a, Object b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateObject(int a, Object b, int c) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateObject(int a, Object b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateRef(String a, Ref b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateRef(int a, Ref b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateRowId(String a, RowId b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateRowId(int a, RowId b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateSQLXML(String a, SQLXML b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateSQLXML(int a, SQLXML b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateShort(String a, short b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateShort(int a, short b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateString(String a, String b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateString(int a, String b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateTime(String a, Time b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateTime(int a, Time b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateTimestamp(String a, Timestamp b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  @Override public void updateTimestamp(int a, Timestamp b) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
