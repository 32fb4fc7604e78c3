/*
 * Covers each way this driver hands out connections: DriverManager with a jdbc:twitter: URL,
 * TwitterDataSource with user, password and RTK, the pooled data source with its close events,
 * JNDI References rebuilt by the object factory, and testConnection with good and bad credentials.
 * url() and connect() come from the base test class.
 */
package cdata.jdbc.twitter;

import static org.junit.jupiter.api.Assertions.*;

import DalleNia.BaseConnection;
import DalleNia.JdbcSupport;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.Test;

class ConnectTest extends StandInTest {

	/**
	 * Unwraps to the BaseConnection to read the settings the connection was built from.
	 */
	private static Object property(Connection conn, String name) {
		return ((BaseConnection) JdbcSupport.unwrapConnection(conn)).getSettings().getProperty(name);
	}

	@Test
	void driverManagerConnects() throws Exception {
		// Works without loading the driver here because TwitterDriver registers itself when its
		// class loads.
		try (Connection conn = DriverManager.getConnection(url())) {
			assertTrue(conn instanceof TwitterConnection);
			assertEquals("alice", column(conn.createStatement().executeQuery("SELECT Screen_Name FROM AccountSettings"), "Screen_Name").get(0));
		}
		TwitterDriver driver = (TwitterDriver) DriverManager.getDriver(url());
		// A URL of another driver gives null, not an exception.
		assertNull(driver.connect("jdbc:other:x=1", new Properties()));
		List<String> names = new ArrayList<>();
		for (DriverPropertyInfo info : driver.getPropertyInfo(url(), new Properties())) {
			names.add(info.name);
		}
		// containsAll, because getPropertyInfo lists the whole property table and the other
		// entries are not checked.
		assertTrue(names.containsAll(List.of("OAuthClientId", "OAuthAccessTokenSecret", "BaseURL", "LicenseServerURL", "KerberosSPN")));
	}

	@Test
	void dataSourcePassesUserPasswordAndRtk() throws Exception {
		// Built with a foreign URL, which setURL then replaces; getUrl and getURL both return the
		// new value.
		TwitterDataSource ds = new TwitterDataSource("jdbc:other:");
		ds.setURL(url());
		assertEquals(url(), ds.getUrl());
		assertTrue(ds.isWrapperFor(javax.sql.DataSource.class));
		assertSame(ds, ds.unwrap(TwitterDataSource.class));
		assertThrows(SQLException.class, () -> ds.unwrap(String.class));
		// The finally clears TwitterDriver's static key, which would otherwise be added to every
		// connection made by later tests.
		ds.setRTK("my-key");
		try (Connection conn = ds.getConnection("someone", "secret")) {
			// The user and password passed to getConnection end up in the settings under the data
			// source's property names.
			assertEquals("someone", property(conn, TwitterDataSource.PROPERTY_NAME_USER));
			assertEquals("secret", property(conn, TwitterDataSource.PROPERTY_NAME_PWD));
			assertEquals("my-key", property(conn, "RTK"));
			((TwitterConnection) conn).testConnection();
		} finally {
			TwitterDriver.setRTK(null);
		}
	}

	@Test
	void pooledConnectionTellsListenersAndClosesPhysical() throws Exception {
		PooledConnection pooled = new TwitterConnectionPoolDataSource(url()).getPooledConnection();
		List<ConnectionEvent> events = new ArrayList<>();
		pooled.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent event) {
				events.add(event);
			}

			public void connectionErrorOccurred(ConnectionEvent event) {
			}
		});
		Connection handle = pooled.getConnection();
		try (ResultSet rs = handle.createStatement().executeQuery("SELECT ID FROM Users LIMIT 1")) {
			assertTrue(rs.next());
		}
		// Closing the handle fires exactly one event with the pooled connection as source and
		// leaves the physical connection open, so the next handle is still usable.
		handle.close();
		assertEquals(1, events.size());
		assertSame(pooled, events.get(0).getSource());
		Connection again = pooled.getConnection();
		assertFalse(again.isClosed());
		// Closing the pooled connection closes the physical one, so the open handle reports closed
		// and no new handle is given out.
		pooled.close();
		assertTrue(again.isClosed());
		assertThrows(SQLException.class, pooled::getConnection);
	}

	@Test
	void jndiReferenceRebuildsDataSources() throws Exception {
		TwitterDataSourceObjectFactory factory = new TwitterDataSourceObjectFactory();
		// Round-trips a data source through its Reference; the factory rebuilds the same class
		// with the same URL.
		Object plain = factory.getObjectInstance(new TwitterDataSource(url()).getReference(), null, null, null);
		assertEquals(TwitterDataSource.class, plain.getClass());
		assertEquals(url(), ((TwitterDataSource) plain).getURL());
		TwitterConnectionPoolDataSource pooled = (TwitterConnectionPoolDataSource) factory.getObjectInstance(
				new TwitterConnectionPoolDataSource(url()).getReference(), null, null, null);
		// Closing releases the physical connection the rebuilt pool data source opened.
		pooled.getPooledConnection().close();

		// A Reference with no class address is refused with the class-name message.
		Reference noClass = new Reference(TwitterDataSource.class.getName());
		assertEquals("Invalid class name of the DataSource Reference.",
				assertThrows(SQLException.class, () -> factory.getObjectInstance(noClass, null, null, null)).getMessage());
		// An empty URL in the Reference is refused.
		Reference emptyUrl = new TwitterDataSource("").getReference();
		assertEquals("Invalid url connection string of DataSource Reference.",
				assertThrows(SQLException.class, () -> factory.getObjectInstance(emptyUrl, null, null, null)).getMessage());
		// A class address naming neither data source class is refused even with a valid URL.
		Reference other = new Reference("x");
		other.add(new StringRefAddr(TwitterDataSource.REF_NAME_CLASS, "x.Other"));
		other.add(new StringRefAddr(TwitterDataSource.REF_NAME_URL, url()));
		assertEquals("Invalid TwitterDataSource Reference.",
				assertThrows(SQLException.class, () -> factory.getObjectInstance(other, null, null, null)).getMessage());
	}

	@Test
	void testConnectionPassesOrThrowsTheApis401() throws Exception {
		// With good credentials testConnection passes and Sys_Connect returns no rows.
		try (Connection conn = connect()) {
			((TwitterConnection) conn).testConnection();
			assertFalse(conn.createStatement().executeQuery("SELECT * FROM Sys_Connect").next());
		}
		// A wrong secret lets the connection open; the API's 401 surfaces only when testConnection
		// or Sys_Connect reaches the service.
		try (Connection conn = DriverManager.getConnection(url("1001-alice-token", "wrong-secret"))) {
			SQLException ex = assertThrows(SQLException.class, ((TwitterConnection) conn)::testConnection);
			assertEquals(401, ((IDriverSQLException) ex).getErrorCodeFromSource("HTTP"));
			ex = assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT * FROM Sys_Connect"));
			assertTrue(ex.getMessage().contains("401"), ex.getMessage());
		}
	}
}
