/*
 * Exposes a JDBC callable statement by passing the SQL, connection, result type, concurrency and
 * holdability straight to the shared base class.
 */
package cdata.jdbc.twitter;

import DalleNia.BaseCallableStatement;
import DalleNia.BaseConnection;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class TwitterCallableStatement extends BaseCallableStatement implements CallableStatement{
	public TwitterCallableStatement(String sql, BaseConnection connection, int type, int concurrency, int holdability) throws SQLException{
		super(sql, connection, type, concurrency, holdability);
	}
}
