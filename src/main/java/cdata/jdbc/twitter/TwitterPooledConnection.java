/*
 * Hands out logical handles over one physical connection for a connection pool. Each handle is a
 * ConnectionProxy whose close only marks that handle closed and sends connectionClosed, with this
 * object as source, to every registered listener, leaving the physical connection open for the
 * next handle. close() on this object closes the physical connection; after that, handles report
 * closed through the proxy and getConnection throws. The listener list is copy-on-write, so a
 * listener may add or remove listeners while being notified.
 */
package cdata.jdbc.twitter;

import DalleNia.ConnectionProxy;
import DalleNia.JdbcSupport;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A pooled connection over one physical connection: closing a handle tells the listeners, and
 * close() closes the physical connection.
 */
public class TwitterPooledConnection implements PooledConnection {
	private final Connection physical;
	private final List<ConnectionEventListener> listeners = new CopyOnWriteArrayList<>();

	public TwitterPooledConnection(Connection physical) {
		this.physical = physical;
	}

	@Override
	public Connection getConnection() throws SQLException {
		// Refuses new handles once the physical connection is closed.
		if (physical.isClosed()) {
			throw JdbcSupport.createException("The pooled connection is closed.");
		}
		return new ConnectionProxy(physical) {
			// Per handle, so closing one handle does not mark later handles closed.
			private boolean closed;

			@Override
			public void close() {
				// A second close on the same handle sends no further event.
				if (!closed) {
					closed = true;
					ConnectionEvent event = new ConnectionEvent(TwitterPooledConnection.this);
					for (ConnectionEventListener listener : listeners) {
						listener.connectionClosed(event);
					}
				}
			}

			@Override
			public boolean isClosed() throws SQLException {
				// Also true once the physical connection is closed, even if this handle never was.
				return closed || super.isClosed();
			}
		};
	}

	@Override
	public void close() throws SQLException {
		physical.close();
	}

	@Override
	public void addConnectionEventListener(ConnectionEventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void addStatementEventListener(StatementEventListener listener) {
		// statements raise no events
	}

	@Override
	public void removeStatementEventListener(StatementEventListener listener) {
	}
}
