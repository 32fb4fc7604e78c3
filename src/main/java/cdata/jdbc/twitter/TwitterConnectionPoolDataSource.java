/*
 * Adds pooled connections to the data source: each request opens a physical connection through
 * getConnection and wraps it in a pooled connection, rejecting a null connection.
 */
package cdata.jdbc.twitter;

import DalleNia.JdbcSupport;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

public class TwitterConnectionPoolDataSource extends TwitterDataSource implements ConnectionPoolDataSource {
	public TwitterConnectionPoolDataSource() {
		super();
	}

	public TwitterConnectionPoolDataSource(String url) {
		super(url);
	}

    @Override
    public PooledConnection getPooledConnection() throws SQLException {
    	// No credentials are passed, so no user or password property is set.
    	return getPooledConnection(null, null);
    }

    @Override
    public PooledConnection getPooledConnection(String user, String password) throws SQLException {
    	// Both user and password are passed on as connection properties.
    	Connection conn = getConnection(user, password);
    	// A null result, such as the driver returning null for a URL it does not accept, is turned
    	// into an SQLException.
    	if (null == conn) {
    		throw JdbcSupport.createException("Invalid physical connection.");
    	}

    	return new TwitterPooledConnection(conn);
    }
}
