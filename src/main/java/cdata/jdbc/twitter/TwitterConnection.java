/*
 * Wraps a driver connection built from the given settings and adds driver-specific operations:
 * testing the connection, installing schema sources, setting connection properties and obtaining a
 * Kerberos token. Static helpers register user functions and clear connection pools, turning any
 * failure into an SQLException. Because it is a PrivilegedExceptionAction, run can be handed to
 * Subject.doAs or AccessController.doPrivileged so the Kerberos exchange uses the credentials of
 * that context.
 */
package cdata.jdbc.twitter;

import DalleNia.SchemaDefinitionSource;
import DalleNia.JdbcSupport;
import DalleNia.UserFunction;
import DalleNia.ObjectSchemaSource;
import DalleNia.TextUtil;
import DalleNia.ConnectionProxy;
import DalleNia.ConnectionPoolManager;
import DalleNia.ExceptionMessages;
import DalleNia.ConnectionSettings;
import DalleNia.DriverConnection;
import DalleNia.ExecutionScope;
import DalleNia.BaseConnection;
import DalleNia.LogCategory;
import DalleNia.FunctionRegistry;

import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class TwitterConnection extends ConnectionProxy implements PrivilegedExceptionAction<Boolean>, Connection {
	
	/**
	 * These are the settings passed to the constructor; setConnectionProperty and the Object
	 * overload of setSchemaDefinition instead use the settings of the wrapped connection.
	 */
	private ConnectionSettings settings;

	public TwitterConnection(ConnectionSettings settings) {
		super(new DriverConnection(settings));
		this.settings = settings;
	}
	
	public void testConnection() throws Exception {
		// The test runs inside an execution scope that try-with-resources closes even when the
		// test throws.
		try (ExecutionScope scope = ExecutionScope.enter()) {
			settings.testConnection();
		}
	}

	/**
	 * Null clears the schema source. Since ISchemaDefinition is more specific than Object, a null
	 * literal argument resolves to this overload.
	 */
	public void setSchemaDefinition(ISchemaDefinition schemaDefinition) {
		if (schemaDefinition == null) {
			settings.setSchemaSource(null);
		} else {
			settings.setSchemaSource(new SchemaDefinitionSource(schemaDefinition));
		}
	}
	
	/**
	 * Performs a Kerberos flow to obtain a Kerberos token for the configured KerberosSPN
	 * and stores it in the KerberosToken connection property.
	 */
	@Override
	public Boolean run() throws Exception {
		try (ExecutionScope scope = ExecutionScope.enter()) {
			// The wrapped connection is cast to BaseConnection to reach the settings the token is
			// stored in.
			BaseConnection conn = (BaseConnection)getImpl();
			ConnectionSettings conn_settings = conn.getSettings();
			
			try {
				// A missing SPN becomes an empty string, giving the service name "HTTP@".
				String spn = TextUtil.toStringOrDefault(conn_settings.getProperty("kerberosspn"), "");
				
				// The service is named as a host-based "HTTP@spn" principal, and the same
				// mechanism OID is used to create both the name and the context.
				GSSName clientName = GSSManager.getInstance().createName("HTTP@" + spn, GSSName.NT_HOSTBASED_SERVICE, new Oid("1.3.6.1.5.5.2"));
				GSSContext context = GSSManager.getInstance().createContext(clientName, new Oid("1.3.6.1.5.5.2"), null, GSSContext.DEFAULT_LIFETIME);
				
				// Mutual authentication, confidentiality, integrity, replay detection and sequence
				// detection are all requested before the first token is produced.
				context.requestMutualAuth(true);
				context.requestConf(true);
				context.requestInteg(true);
				context.requestReplayDet(true);
				context.requestSequenceDet(true);
				
				// A single initSecContext call with an empty input token produces the initiator's
				// first token; no reply from the server is processed here.
				byte[] ticket = new byte[0]; 
				ticket = context.initSecContext(ticket, 0, ticket.length); 
				// The token bytes are encoded to text before being stored as the kerberostoken
				// property.
				conn_settings.setProperty("kerberostoken", TextUtil.encodeBytes(ticket));
				
				if (conn_settings.getLogger() != null) {
					conn_settings.getLogger().log(3, LogCategory.KERBEROS, "Successfully obtained Kerberos Token. KerberosSPN={0}", spn);
				}
				return true;
			} catch (Exception ex) {
				if (conn_settings.getLogger() != null) {
					conn_settings.getLogger().log(3, LogCategory.KERBEROS, ex);
				}
				throw ex;
			}
		}
	}
	
	/**
	 * The value goes into the wrapped connection's settings under the given property name.
	 */
	public void setConnectionProperty(String propertyName, Object aValue) {
		((BaseConnection)getImpl()).getSettings().setProperty(propertyName, aValue);
	}


	/**
	 * Any object can serve as the schema definition; it is wrapped in an ObjectSchemaSource, and
	 * null clears the source.
	 */
	public void setSchemaDefinition(Object schemaDefinition) { 
		BaseConnection conn = (BaseConnection)getImpl();
		ConnectionSettings conn_settings = conn.getSettings();
		if (schemaDefinition == null) {
			conn_settings.setSchemaSource(null);
    	} else {
			conn_settings.setSchemaSource(new ObjectSchemaSource(schemaDefinition));
		}
	}
	
	public static void registerFunction(UserFunction function) throws SQLException {
		try {
			FunctionRegistry.register(function);
		} catch (Exception ex) {
			// Any registration failure is rethrown as an SQLException whose message describes the
			// cause.
			throw JdbcSupport.createException(ExceptionMessages.describe(ex));
		}
		
	}
	
	public static void clearPool(BaseConnection pooledconn) throws SQLException {
		try {
			// A null connection or a connection without settings is a no-op; otherwise only the
			// pool matching that connection's pool key is cleared.
			if (null != pooledconn && null != pooledconn.getSettings()) {
				ConnectionPoolManager.getInstance().clearPool(pooledconn.getSettings().getPoolKey());
			}
		} catch (Exception ex) {
			throw JdbcSupport.wrapException(ex);
		}
	}
	
	public static void clearPool(Connection pooledconn) throws SQLException {
		// The connection is unwrapped first, and the result must be a BaseConnection for the cast
		// to succeed.
		clearPool((BaseConnection)JdbcSupport.unwrapConnection(pooledconn));
	}
	
	public static void clearAllPools() throws SQLException {
		try {
			// Clears every pool the pool manager holds, not just one connection's pool.
			ConnectionPoolManager.getInstance().clearAllPools();
		} catch (Exception ex) {
			throw JdbcSupport.wrapException(ex);
		}
	}
}
