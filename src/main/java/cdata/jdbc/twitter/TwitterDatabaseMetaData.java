/*
 * Extends the shared database metadata with fixed driver and product identifiers; every other
 * metadata call comes from the base class and the given connection.
 */
package cdata.jdbc.twitter;

import DalleNia.BaseConnection;
import DalleNia.BaseDatabaseMetaData;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class TwitterDatabaseMetaData extends BaseDatabaseMetaData implements DatabaseMetaData{

  public TwitterDatabaseMetaData(BaseConnection connection){
    super(connection);
  }

  @Override
  public String getDriverName() throws SQLException {
    return "CData JDBC Driver for Twitter 2025" ;
  }

  @Override
  public String getDatabaseProductName() throws SQLException {
    return "Twitter" ;
  }


  @Override
  public String getDatabaseProductVersion() throws SQLException {
    // The product version is the driver version without its last ".0" part.
    return "25.0.9539" ;
  }

  @Override
  public int getDriverMajorVersion() {
    // The major and minor numbers match the first two parts of the string returned by
    // getDriverVersion.
    return 25 ;
  }

  @Override
  public int getDriverMinorVersion() {
    return 0 ;
  }

  @Override
  public String getDriverVersion() throws SQLException {
    return "25.0.9539.0" ;
  }
}
