/*
 * Serves rows already held in memory through the JDBC ResultSet interface, with a cursor that only
 * moves forward. next() advances position, and value() fetches a column of the current row, by
 * index from a List row or by name from a Map row. as() converts that raw value for the typed
 * getters, and wasNull records whether it was null. Label-based getters first turn the label into
 * an index with findColumn. The nested MetaData answers from the same ColumnInfo array, and
 * scrolling, updates, streams and LOB types throw SQLFeatureNotSupportedException.
 */
package DalleNia;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A forward-only, read-only result set over rows held in memory. Each row maps a column name to
 * a typed value, names matched case-insensitively, or lists the values in column order.
 */
public class ListRowSet implements RowSet {
  /**
   * Handed back by getStatement and read nowhere else here.
   */
  private final Statement owner;
  /**
   * A private copy of the caller's list, so adding or removing rows there later does not move this
   * cursor; the row objects themselves are shared, not copied.
   */
  private final List<?> rows;
  /**
   * Cloned so later changes to the caller's array don't alter it; its length fixes the valid
   * column indexes 1..columns.length for every row.
   */
  private final ColumnInfo[] columns;
  /**
   * While on a row, that row is rows.get(position - 1).
   */
  private int position; // 0 before the first row, rows.size() + 1 after the last
  private boolean closed;
  /**
   * Set by each value() read before any conversion, so a read that then fails to convert still
   * leaves it false.
   */
  private boolean wasNull;
  /**
   * Only stored and returned by getFetchSize; reading never consults it, since all rows are
   * already in memory.
   */
  private int fetchSize;

  /**
   * A null rows list gives an empty set and null columns a set with no columns; an element that is
   * neither a Map nor a List reads as null in every column.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public ListRowSet(Statement owner, List rows, ColumnInfo[] columns) {
    this.owner = owner;
    this.rows = rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    this.columns = columns == null ? new ColumnInfo[0] : columns.clone();
  }

  /**
   * Returns the internal copy itself, cast without a check: its elements are whatever the
   * constructor received, and edits to the list change what next() walks.
   */
  @SuppressWarnings("unchecked")
  public List<Map<String, Object>> getRows() { return (List<Map<String, Object>>) rows; }

  /**
   * Shared by every refused feature below, which all report SQLFeatureNotSupportedException with
   * no message.
   */
  private static SQLException unsupported() { return new SQLFeatureNotSupportedException(); }

  // unwrap for the driver's metadata objects, which wrap nothing
  static <T> T unwrap(Object self, Class<T> iface) throws SQLException {
    if (iface.isInstance(self))
      return iface.cast(self);
    throw JdbcSupport.createException("Not a wrapper for " + iface.getName());
  }

  // ---- cursor

  @Override
  public boolean next() throws SQLException {
    checkOpen();
    // Position stops one past the end, so further next() calls keep returning false. With 2 rows:
    // 0 to 1 true, 1 to 2 true, 2 to 3 false, then 3 stays 3 and false.
    if (position <= rows.size())
      position++;
    return position <= rows.size();
  }

  /**
   * Only sets the flag: later reads and cursor calls fail in checkOpen, but getMetaData, isClosed,
   * unwrap and isWrapperFor still answer, and close may be called again.
   */
  public void close() { closed = true; }
  public boolean isClosed() { return closed; }
  public Statement getStatement() throws SQLException { checkOpen(); return owner; }
  public int getRow() throws SQLException { checkOpen(); return onRow() ? position : 0; }
  /**
   * All four position tests return false for an empty set, where position 0 is both before the
   * first row and past the last. With 3 rows, isLast holds at position 3 and isAfterLast from 4.
   */
  public boolean isBeforeFirst() throws SQLException { checkOpen(); return position == 0 && !rows.isEmpty(); }
  public boolean isAfterLast() throws SQLException { checkOpen(); return position > rows.size() && !rows.isEmpty(); }
  public boolean isFirst() throws SQLException { checkOpen(); return position == 1 && !rows.isEmpty(); }
  public boolean isLast() throws SQLException { checkOpen(); return position == rows.size() && !rows.isEmpty(); }
  public int getType() throws SQLException { checkOpen(); return TYPE_FORWARD_ONLY; }
  public int getConcurrency() throws SQLException { checkOpen(); return CONCUR_READ_ONLY; }
  public int getHoldability() throws SQLException { checkOpen(); return CLOSE_CURSORS_AT_COMMIT; }
  public int getFetchDirection() throws SQLException { checkOpen(); return FETCH_FORWARD; }
  public int getFetchSize() throws SQLException { checkOpen(); return fetchSize; }

  @Override
  public void setFetchDirection(int direction) throws SQLException {
    checkOpen();
    // Only FETCH_FORWARD is accepted, matching getFetchDirection; any other direction throws
    // rather than being ignored.
    if (direction != FETCH_FORWARD)
      throw JdbcSupport.createException("A forward-only result set only fetches forward.");
  }

  @Override
  public void setFetchSize(int rows) throws SQLException {
    checkOpen();
    // Zero is accepted and stored like any other size; only a negative value is refused.
    if (rows < 0)
      throw JdbcSupport.createException("The fetch size cannot be negative: " + rows);
    fetchSize = rows;
  }

  /**
   * No warnings are ever collected, so this returns null whenever the set is open.
   */
  public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
  public void clearWarnings() throws SQLException { checkOpen(); }
  /**
   * Built fresh on each call and skips checkOpen, so metadata stays readable after close.
   */
  public ResultSetMetaData getMetaData() { return new MetaData(columns); }
  public boolean wasNull() throws SQLException { checkOpen(); return wasNull; }

  @Override
  public int findColumn(String columnLabel) throws SQLException {
    checkOpen();
    // Returns the first match in column order, so of two names differing only in case the later
    // can't be reached by label; a null label matches nothing and throws. With columns id and
    // name, findColumn("NAME") returns 2.
    for (int i = 0; i < columns.length; i++)
      if (columns[i].getName().equalsIgnoreCase(columnLabel))
        return i + 1;
    throw JdbcSupport.createException("Column '" + columnLabel + "' not found.");
  }

  /**
   * Unwraps only to types this object itself is; isWrapperFor gives the same answer by the same
   * instance test.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException { return unwrap(this, iface); }
  public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

  // ---- values

  private void checkOpen() throws SQLException {
    // The guard behind nearly every public method; after close() they throw here.
    if (closed)
      throw JdbcSupport.createException("The result set is closed.");
  }

  private boolean onRow() {
    // True only from the next() that lands on the first row until the next() that moves past the
    // last.
    return position >= 1 && position <= rows.size();
  }

  // The raw value of a column in the current row; sets wasNull.
  private Object value(int columnIndex) throws SQLException {
    checkOpen();
    // Reading before the first next() or after the last throws rather than returning null.
    if (!onRow())
      throw JdbcSupport.createException("The result set is not on a row.");
    // Indexes are 1-based; with 3 columns, 0 and 4 both throw.
    if (columnIndex < 1 || columnIndex > columns.length)
      throw JdbcSupport.createException("Column index out of range: " + columnIndex + " (1.." + columns.length + ")");
    // position is 1-based and the list 0-based, hence the minus one.
    Object current = rows.get(position - 1);
    @SuppressWarnings("unchecked")
    Map<String, Object> row = current instanceof Map ? (Map<String, Object>) current : null;
    String name = columns[columnIndex - 1].getName();
    // A List row is read by position only; a Map row is read by the exact column name first.
    Object v = current instanceof List ? ((List<?>) current).get(columnIndex - 1) : row == null ? null : row.get(name);
    // Only an absent key, not one mapped to null, triggers the case-insensitive scan, and the
    // first match in the map's iteration order wins. For column Name, the row {NAME=x} gives x,
    // but {Name=null, NAME=x} gives null.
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

  /**
   * Every typed getter comes here: the value of a column as the type, or ifNull for SQL NULL.
   * Numbers convert from numbers, booleans and text; timestamps from dates and JDBC escape text.
   */
  private <T> T as(int columnIndex, Class<T> type, T ifNull) throws SQLException {
    Object v = value(columnIndex);
    // NULL returns ifNull before any conversion, so it never fails whatever the target; this is
    // how getInt yields 0 and getBoolean false for NULL.
    if (v == null)
      return ifNull;
    // A value already of the wanted class is returned as is, so a Long read with getLong is not
    // reparsed; an Integer read with getLong still goes through the Number branch.
    if (type.isInstance(v))
      return type.cast(v);
    // Parsing uses the trimmed text, but a String target below takes the untrimmed toString, so "
    // a " reads back with its spaces.
    String s = v.toString().trim();
    // -1 marks a non-Boolean so the numeric branches can test bit >= 0; Boolean.TRUE read with
    // getInt gives 1 and with getBigDecimal gives 1.
    int bit = v instanceof Boolean ? ((Boolean) v ? 1 : 0) : -1; // a Boolean as 1 or 0
    Object r;
    try {
      // For Boolean, any nonzero Number is true and text is true only for true in any case or
      // exactly 1, so yes or 2 give false instead of failing. Double and BigDecimal parse the
      // trimmed text, so " 2.5 " gives 2.5, and a Double 0.1 becomes BigDecimal 0.1 through its
      // text; text such as abc throws NumberFormatException, caught below.
      if (type == String.class)
        r = v.toString();
      else if (type == Boolean.class)
        r = v instanceof Number ? ((Number) v).doubleValue() != 0 : s.equalsIgnoreCase("true") || s.equals("1");
      else if (type == Double.class)
        r = v instanceof Number ? ((Number) v).doubleValue() : bit >= 0 ? bit : Double.parseDouble(s);
      else if (type == BigDecimal.class)
        r = bit >= 0 ? BigDecimal.valueOf(bit) : new BigDecimal(s);
      else if (type == Long.class || type == Integer.class) {
        // Numbers other than BigDecimal go through longValue, which drops the fraction, so a
        // Double 3.9 gives 3. BigDecimal and text go through new BigDecimal(s).longValue(), so
        // "12.7" gives 12 and "1e3" gives 1000, and on that path a value beyond the long range
        // keeps only its low 64 bits.
        long n = v instanceof Number && !(v instanceof BigDecimal) ? ((Number) v).longValue()
            : bit >= 0 ? bit : new BigDecimal(s).longValue();
        // Integer narrows the long with a plain cast, so 2147483648 becomes -2147483648 instead of
        // failing.
        r = type == Long.class ? (Object) n : (Object) (int) n;
      } else if (type == Timestamp.class) {
        // A java.util.Date, including java.sql.Date and Time, keeps its millisecond instant; a
        // LocalDateTime keeps its fields read as local time; ten-character text is parsed as an
        // ISO yyyy-MM-dd date at midnight; any other text must be in the yyyy-mm-dd
        // hh:mm:ss[.f...] form of Timestamp.valueOf, and a parse failure becomes a conversion
        // error.
        r = v instanceof java.util.Date ? new Timestamp(((java.util.Date) v).getTime())
            : v instanceof LocalDateTime ? Timestamp.valueOf((LocalDateTime) v)
            : s.length() == 10 ? Timestamp.valueOf(LocalDate.parse(s).atStartOfDay()) : Timestamp.valueOf(s);
      } else if (type == Date.class || type == Time.class) {
        // Date and Time reuse the Timestamp rules by calling as() again, which reads the column a
        // second time; a failure there throws an SQLException naming TIMESTAMP, not DATE or TIME,
        // because the catch below takes only RuntimeExceptions.
        LocalDateTime t = as(columnIndex, Timestamp.class, null).toLocalDateTime();
        // Date keeps the calendar day and Time the time of day, each from that same local
        // timestamp.
        r = type == Date.class ? Date.valueOf(t.toLocalDate()) : Time.valueOf(t.toLocalTime());
      } else if (type == byte[].class && v instanceof String)
        r = ((String) v).getBytes(StandardCharsets.UTF_8);
      else
        throw conversion(v, type);
      // Only reached after a branch above built r; byte[] is produced only from a String, as its
      // UTF-8 bytes, and any other target, such as Float asked through getObject(int, Class), has
      // already thrown a conversion error.
      return type.cast(r);
    } catch (RuntimeException e) {
      // Parse and range failures become one SQLException with the raw value and the upper-cased
      // class name, such as Cannot convert 'abc' to INTEGER.
      throw conversion(v, type);
    }
  }

  private static SQLException conversion(Object v, Class<?> type) {
    return JdbcSupport.createException("Cannot convert '" + v + "' to " + type.getSimpleName().toUpperCase() + ".");
  }

  /**
   * Returns the stored object unconverted, so its class is whatever the row holds and may differ
   * from getColumnClassName.
   */
  public Object getObject(int columnIndex) throws SQLException { return value(columnIndex); }
  /**
   * Passes null as the NULL result and converts by the same rules as the typed getters.
   */
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { return as(columnIndex, type, null); }
  public String getString(int columnIndex) throws SQLException { return as(columnIndex, String.class, null); }
  public boolean getBoolean(int columnIndex) throws SQLException { return as(columnIndex, Boolean.class, false); }
  /**
   * Use wasNull() after these primitive getters to tell a stored zero from SQL NULL, since both
   * return 0.
   */
  public int getInt(int columnIndex) throws SQLException { return as(columnIndex, Integer.class, 0); }
  public long getLong(int columnIndex) throws SQLException { return as(columnIndex, Long.class, 0L); }
  public double getDouble(int columnIndex) throws SQLException { return as(columnIndex, Double.class, 0.0); }
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return as(columnIndex, BigDecimal.class, null); }
  public Timestamp getTimestamp(int columnIndex) throws SQLException { return as(columnIndex, Timestamp.class, null); }
  public Date getDate(int columnIndex) throws SQLException { return as(columnIndex, Date.class, null); }
  public Time getTime(int columnIndex) throws SQLException { return as(columnIndex, Time.class, null); }
  public byte[] getBytes(int columnIndex) throws SQLException { return as(columnIndex, byte[].class, null); }
  /**
   * byte and short narrow getLong with a plain cast, so 300 read as a byte gives 44, and float
   * narrows getDouble the same way.
   */
  public byte getByte(int columnIndex) throws SQLException { return (byte) getLong(columnIndex); }
  public short getShort(int columnIndex) throws SQLException { return (short) getLong(columnIndex); }
  public float getFloat(int columnIndex) throws SQLException { return (float) getDouble(columnIndex); }
  public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }

  /**
   * The scale forms are refused outright rather than rounding.
   */
  @Deprecated public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { throw unsupported(); }

  // The values are instants already, so a calendar changes nothing.
  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getTimestamp(columnIndex); }
  public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getDate(columnIndex); }
  public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getTime(columnIndex); }

  // ---- by label

  public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
  /**
   * Each label form resolves the label with findColumn first, so an unknown label throws before
   * any row check, and the Calendar forms drop the calendar like the index forms.
   */
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }
  public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
  public String getNString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
  public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
  public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
  public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
  public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
  public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
  public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
  public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
  public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
  @Deprecated public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { throw unsupported(); }
  public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
  public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
  public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
  public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
  public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel)); }
  public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
  public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel)); }

  // ---- type helpers shared by the metadata classes

  static String jdbcTypeName(int sqlType) {
    // A code JDBCType does not know makes valueOf throw IllegalArgumentException, reported here as
    // VARCHAR instead.
    try {
      return JDBCType.valueOf(sqlType).getName();
    } catch (IllegalArgumentException e) {
      return "VARCHAR";
    }
  }

  static String javaClassName(int sqlType) {
    // Only six types get their own class; all others, such as SMALLINT, DECIMAL or TIME, are
    // reported as String.
    Class<?> c = switch (sqlType) {
      case Types.INTEGER -> Integer.class;
      case Types.BIGINT -> Long.class;
      case Types.BOOLEAN -> Boolean.class;
      case Types.TIMESTAMP -> Timestamp.class;
      case Types.DATE -> Date.class;
      case Types.DOUBLE -> Double.class;
      default -> String.class;
    };
    return c.getName();
  }

  /**
   * Backs MetaData.isSigned: integer, floating and decimal types count as numeric, while BIT and
   * BOOLEAN do not.
   */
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
      // Cloned so the metadata keeps its own view even if the array passed in changes later.
      this.columns = columns == null ? new ColumnInfo[0] : columns.clone();
    }

    /**
     * Each per-column method goes through col(), even those whose answer ignores the column, so an
     * index outside 1..getColumnCount() throws in all of them.
     */
    private ColumnInfo col(int column) throws SQLException {
      if (column < 1 || column > columns.length)
        throw JdbcSupport.createException("Column index out of range: " + column + " (1.." + columns.length + ")");
      return columns[column - 1];
    }

    public int getColumnCount() { return columns.length; }
    public boolean isAutoIncrement(int column) throws SQLException { col(column); return false; }
    /**
     * Only VARCHAR reports case sensitivity; CHAR and LONGVARCHAR columns answer false.
     */
    public boolean isCaseSensitive(int column) throws SQLException { return col(column).getSqlType() == Types.VARCHAR; }
    public boolean isSearchable(int column) throws SQLException { col(column); return true; }
    public boolean isCurrency(int column) throws SQLException { col(column); return false; }
    /**
     * Every column is reported nullable, matching value(), which returns null for a key a Map row
     * lacks.
     */
    public int isNullable(int column) throws SQLException { col(column); return columnNullable; }
    public boolean isSigned(int column) throws SQLException { return isNumeric(col(column).getSqlType()); }
    /**
     * Display size and precision both come from ColumnInfo.getSize(), while getScale below returns
     * 0 even for DOUBLE columns.
     */
    public int getColumnDisplaySize(int column) throws SQLException { return col(column).getSize(); }
    /**
     * Label and name are the same ColumnInfo name that findColumn matches against.
     */
    public String getColumnLabel(int column) throws SQLException { return col(column).getName(); }
    public String getColumnName(int column) throws SQLException { return col(column).getName(); }
    /**
     * Schema and catalog are the constants of BaseDatabaseMetaData, and the table name is always
     * empty.
     */
    public String getSchemaName(int column) throws SQLException { col(column); return BaseDatabaseMetaData.SCHEMA; }
    public int getPrecision(int column) throws SQLException { return col(column).getSize(); }
    public int getScale(int column) throws SQLException { col(column); return 0; }
    public String getTableName(int column) throws SQLException { col(column); return ""; }
    public String getCatalogName(int column) throws SQLException { col(column); return BaseDatabaseMetaData.CATALOG; }
    public int getColumnType(int column) throws SQLException { return col(column).getSqlType(); }
    /**
     * An unknown code shows as VARCHAR here while getColumnType still returns the raw code.
     */
    public String getColumnTypeName(int column) throws SQLException { return jdbcTypeName(col(column).getSqlType()); }
    public boolean isReadOnly(int column) throws SQLException { col(column); return true; }
    public boolean isWritable(int column) throws SQLException { col(column); return false; }
    public boolean isDefinitelyWritable(int column) throws SQLException { col(column); return false; }
    public String getColumnClassName(int column) throws SQLException { return javaClassName(col(column).getSqlType()); }

    /**
     * Unwraps only to types this metadata object itself is, through the same helper as the row
     * set.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException { return ListRowSet.unwrap(this, iface); }
    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
  }

  // ---- not supported: updates, scrolling, streams and the other object types
  public boolean absolute(int a) throws SQLException { throw unsupported(); }
  /**
   * Repositioning is refused, matching the TYPE_FORWARD_ONLY that getType reports; only next()
   * moves the cursor.
   */
  public void afterLast() throws SQLException { throw unsupported(); }
  public void beforeFirst() throws SQLException { throw unsupported(); }
  public void cancelRowUpdates() throws SQLException { throw unsupported(); }
  public void deleteRow() throws SQLException { throw unsupported(); }
  public boolean first() throws SQLException { throw unsupported(); }
  public Array getArray(String a) throws SQLException { throw unsupported(); }
  public Array getArray(int a) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(String a) throws SQLException { throw unsupported(); }
  public InputStream getAsciiStream(int a) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(String a) throws SQLException { throw unsupported(); }
  public InputStream getBinaryStream(int a) throws SQLException { throw unsupported(); }
  public Blob getBlob(String a) throws SQLException { throw unsupported(); }
  public Blob getBlob(int a) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(String a) throws SQLException { throw unsupported(); }
  public Reader getCharacterStream(int a) throws SQLException { throw unsupported(); }
  public Clob getClob(String a) throws SQLException { throw unsupported(); }
  public Clob getClob(int a) throws SQLException { throw unsupported(); }
  public String getCursorName() throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(String a) throws SQLException { throw unsupported(); }
  public Reader getNCharacterStream(int a) throws SQLException { throw unsupported(); }
  public NClob getNClob(String a) throws SQLException { throw unsupported(); }
  public NClob getNClob(int a) throws SQLException { throw unsupported(); }
  /**
   * The type-map forms of getObject are refused; the plain and Class forms above serve every read.
   */
  public Object getObject(String a, Map<String, Class<?>> b) throws SQLException { throw unsupported(); }
  public Object getObject(int a, Map<String, Class<?>> b) throws SQLException { throw unsupported(); }
  public Ref getRef(String a) throws SQLException { throw unsupported(); }
  public Ref getRef(int a) throws SQLException { throw unsupported(); }
  public RowId getRowId(String a) throws SQLException { throw unsupported(); }
  public RowId getRowId(int a) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String a) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int a) throws SQLException { throw unsupported(); }
  public URL getURL(String a) throws SQLException { throw unsupported(); }
  public URL getURL(int a) throws SQLException { throw unsupported(); }
  @Deprecated public InputStream getUnicodeStream(String a) throws SQLException { throw unsupported(); }
  @Deprecated public InputStream getUnicodeStream(int a) throws SQLException { throw unsupported(); }
  /**
   * Row inserts, updates and deletes are refused, matching the CONCUR_READ_ONLY that
   * getConcurrency reports.
   */
  public void insertRow() throws SQLException { throw unsupported(); }
  public boolean last() throws SQLException { throw unsupported(); }
  public void moveToCurrentRow() throws SQLException { throw unsupported(); }
  public void moveToInsertRow() throws SQLException { throw unsupported(); }
  public boolean previous() throws SQLException { throw unsupported(); }
  public void refreshRow() throws SQLException { throw unsupported(); }
  public boolean relative(int a) throws SQLException { throw unsupported(); }
  public boolean rowDeleted() throws SQLException { throw unsupported(); }
  public boolean rowInserted() throws SQLException { throw unsupported(); }
  public boolean rowUpdated() throws SQLException { throw unsupported(); }
  /**
   * Every update method throws before looking at its arguments, so even a bad column index reports
   * the feature as unsupported, not out of range.
   */
  public void updateArray(String a, Array b) throws SQLException { throw unsupported(); }
  public void updateArray(int a, Array b) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String a, InputStream b, int c) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String a, InputStream b, long c) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String a, InputStream b) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int a, InputStream b, int c) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int a, InputStream b, long c) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int a, InputStream b) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(String a, BigDecimal b) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(int a, BigDecimal b) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String a, InputStream b, int c) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String a, InputStream b, long c) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String a, InputStream b) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int a, InputStream b, int c) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int a, InputStream b, long c) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int a, InputStream b) throws SQLException { throw unsupported(); }
  public void updateBlob(String a, InputStream b, long c) throws SQLException { throw unsupported(); }
  public void updateBlob(String a, InputStream b) throws SQLException { throw unsupported(); }
  public void updateBlob(String a, Blob b) throws SQLException { throw unsupported(); }
  public void updateBlob(int a, InputStream b, long c) throws SQLException { throw unsupported(); }
  public void updateBlob(int a, InputStream b) throws SQLException { throw unsupported(); }
  public void updateBlob(int a, Blob b) throws SQLException { throw unsupported(); }
  public void updateBoolean(String a, boolean b) throws SQLException { throw unsupported(); }
  public void updateBoolean(int a, boolean b) throws SQLException { throw unsupported(); }
  public void updateByte(String a, byte b) throws SQLException { throw unsupported(); }
  public void updateByte(int a, byte b) throws SQLException { throw unsupported(); }
  public void updateBytes(String a, byte[] b) throws SQLException { throw unsupported(); }
  public void updateBytes(int a, byte[] b) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String a, Reader b, int c) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String a, Reader b) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int a, Reader b, int c) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int a, Reader b) throws SQLException { throw unsupported(); }
  public void updateClob(String a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateClob(String a, Reader b) throws SQLException { throw unsupported(); }
  public void updateClob(String a, Clob b) throws SQLException { throw unsupported(); }
  public void updateClob(int a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateClob(int a, Reader b) throws SQLException { throw unsupported(); }
  public void updateClob(int a, Clob b) throws SQLException { throw unsupported(); }
  public void updateDate(String a, Date b) throws SQLException { throw unsupported(); }
  public void updateDate(int a, Date b) throws SQLException { throw unsupported(); }
  public void updateDouble(String a, double b) throws SQLException { throw unsupported(); }
  public void updateDouble(int a, double b) throws SQLException { throw unsupported(); }
  public void updateFloat(String a, float b) throws SQLException { throw unsupported(); }
  public void updateFloat(int a, float b) throws SQLException { throw unsupported(); }
  public void updateInt(String a, int b) throws SQLException { throw unsupported(); }
  public void updateInt(int a, int b) throws SQLException { throw unsupported(); }
  public void updateLong(String a, long b) throws SQLException { throw unsupported(); }
  public void updateLong(int a, long b) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String a, Reader b) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int a, Reader b) throws SQLException { throw unsupported(); }
  public void updateNClob(String a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateNClob(String a, Reader b) throws SQLException { throw unsupported(); }
  public void updateNClob(String a, NClob b) throws SQLException { throw unsupported(); }
  public void updateNClob(int a, Reader b, long c) throws SQLException { throw unsupported(); }
  public void updateNClob(int a, Reader b) throws SQLException { throw unsupported(); }
  public void updateNClob(int a, NClob b) throws SQLException { throw unsupported(); }
  public void updateNString(String a, String b) throws SQLException { throw unsupported(); }
  public void updateNString(int a, String b) throws SQLException { throw unsupported(); }
  public void updateNull(String a) throws SQLException { throw unsupported(); }
  public void updateNull(int a) throws SQLException { throw unsupported(); }
  public void updateObject(String a, Object b, int c) throws SQLException { throw unsupported(); }
  public void updateObject(String a, Object b) throws SQLException { throw unsupported(); }
  public void updateObject(int a, Object b, int c) throws SQLException { throw unsupported(); }
  public void updateObject(int a, Object b) throws SQLException { throw unsupported(); }
  public void updateRef(String a, Ref b) throws SQLException { throw unsupported(); }
  public void updateRef(int a, Ref b) throws SQLException { throw unsupported(); }
  public void updateRow() throws SQLException { throw unsupported(); }
  public void updateRowId(String a, RowId b) throws SQLException { throw unsupported(); }
  public void updateRowId(int a, RowId b) throws SQLException { throw unsupported(); }
  public void updateSQLXML(String a, SQLXML b) throws SQLException { throw unsupported(); }
  public void updateSQLXML(int a, SQLXML b) throws SQLException { throw unsupported(); }
  public void updateShort(String a, short b) throws SQLException { throw unsupported(); }
  public void updateShort(int a, short b) throws SQLException { throw unsupported(); }
  public void updateString(String a, String b) throws SQLException { throw unsupported(); }
  public void updateString(int a, String b) throws SQLException { throw unsupported(); }
  public void updateTime(String a, Time b) throws SQLException { throw unsupported(); }
  public void updateTime(int a, Time b) throws SQLException { throw unsupported(); }
  public void updateTimestamp(String a, Timestamp b) throws SQLException { throw unsupported(); }
  public void updateTimestamp(int a, Timestamp b) throws SQLException { throw unsupported(); }
}
