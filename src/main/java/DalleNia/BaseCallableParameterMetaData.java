/*
 * Exposes a procedure's inputs as JDBC parameter metadata. The constructor copies the inputs from
 * a FunctionDetail once and drops any named "*". Each getter then resolves a 1-based index through
 * param() before reading the ColumnInfo's type, size or required flag, and the type names and
 * classes come from the ListRowSet helpers.
 */
package DalleNia;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The parameters of a procedure call: its inputs in order, without the "*" input. */
public class BaseCallableParameterMetaData implements ParameterMetaData {
  private final List<ColumnInfo> params = new ArrayList<>();

  public BaseCallableParameterMetaData(FunctionDetail detail) throws SQLException {
    if (detail == null)
      throw JdbcSupport.createException("No procedure was given for the parameter metadata.");
    // A null input list leaves zero parameters. Dropping "*" shifts the later inputs down, so for
    // inputs a, *, b, index 2 is b.
    List<ColumnInfo> inputs = detail.getInputs();
    if (inputs != null)
      for (ColumnInfo c : inputs)
        if (!"*".equals(c.getName()))
          params.add(c);
  }

  private ColumnInfo param(int param) throws SQLException {
    // JDBC indexes start at 1: with two parameters, both 0 and 3 throw, the message ending
    // "(1..2)".
    if (param < 1 || param > params.size())
      throw JdbcSupport.createException("Parameter index out of range: " + param + " (1.." + params.size() + ")");
    return params.get(param - 1);
  }

  public int getParameterCount() { return params.size(); }
  public int isNullable(int param) throws SQLException { return param(param).isRequired() ? parameterNoNulls : parameterNullable; }
  public boolean isSigned(int param) throws SQLException { return ListRowSet.isNumeric(param(param).getSqlType()); }
  public int getPrecision(int param) throws SQLException { return param(param).getSize(); }
  /**
   * The lookup runs only for its range check; the scale is fixed at 0, and the mode below is fixed
   * at IN.
   */
  public int getScale(int param) throws SQLException { param(param); return 0; }
  public int getParameterType(int param) throws SQLException { return param(param).getSqlType(); }
  public String getParameterTypeName(int param) throws SQLException { return ListRowSet.jdbcTypeName(param(param).getSqlType()); }
  public String getParameterClassName(int param) throws SQLException { return ListRowSet.javaClassName(param(param).getSqlType()); }
  public int getParameterMode(int param) throws SQLException { param(param); return parameterModeIn; }

  public <T> T unwrap(Class<T> iface) throws SQLException { return ListRowSet.unwrap(this, iface); }
  public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
}
