/*
 * Provides a JDBC DataSource built on a stored URL: each getConnection call creates a driver and
 * connects with that URL plus optional user and password properties. It can also be stored in JNDI
 * as a Reference that holds its class name and URL, which TwitterDataSourceObjectFactory reads to
 * rebuild it. Login timeout and parent logger are not supported.
 */
package cdata.jdbc.twitter;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

public class TwitterDataSource implements Referenceable, DataSource{
	/**
	 * Names the factory JNDI uses to rebuild this object from its Reference.
	 */
	private final static String objectFactoryName = TwitterDataSourceObjectFactory.class.getName();
	public final static String REF_NAME_CLASS = "class";
	/**
	 * The class and URL keys must match those the object factory looks up.
	 */
	public final static String REF_NAME_URL = "_url";
	public final static String PROPERTY_NAME_USER = "user";
	public final static String PROPERTY_NAME_PWD = "password";
	
	private String url;
	private PrintWriter logWriter;
	
	public TwitterDataSource() {
		this(null);
	}
	
	public TwitterDataSource(String url) {
		this.url = url;
	}
	
	@Override
    public Connection getConnection() throws SQLException {
        return getConnection(null, null);
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
    	// The user name and password are passed on as the user and password properties.
    	Properties config = new Properties();
    	// A null user name or password is simply left out, so no empty property is sent.
    	if (username != null) {
    		config.setProperty(PROPERTY_NAME_USER, username);
    	}
    	if (password != null) {
    		config.setProperty(PROPERTY_NAME_PWD, password);
    	}
    	// A new driver is created on each call, and the URL may still be null if none was set.
    	return (new TwitterDriver()).connect(url, config);
    }
    
    public void setRTK(String rtk) {
    	// The value is set on the driver class as a whole, so it affects every data source and
    	// connection in the JVM.
    	TwitterDriver.setRTK(rtk);
    }
    
    @Override
    public PrintWriter getLogWriter() throws SQLException {
    	return this.logWriter;
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
    	this.logWriter = out;
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
    	//No timeout
    }

    @Override
    public int getLoginTimeout() throws SQLException {
    	return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    	// No parent logger is provided, so null is returned instead of throwing.
    	return null;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
    	// Unwrapping succeeds for any class or interface the runtime class extends or implements,
    	// including subclasses such as the pooled data source.
    	if(iface.isAssignableFrom(getClass())) {
    		return iface.cast(this);
    	} 
    	
    	throw new SQLException("Cannot unwrap to " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
    	return iface.isInstance(this);
    }

    @Override
    public Reference getReference() {
    	// The runtime class name is stored, so a pooled data source records its own class and the
    	// factory can rebuild the right type.
    	Reference ref = new Reference(getClass().getName(), objectFactoryName, null);
    	ref.add(new StringRefAddr(REF_NAME_CLASS, getClass().getName()));
    	ref.add(new StringRefAddr(REF_NAME_URL, url));
    	return ref;
    }

    /**
     * Both getUrl/setUrl and getURL/setURL read and write the same field, so either spelling can
     * be used.
     */
    public String getUrl() {
    	return this.url;
    }
    
    public void setUrl(String url) {
    	this.url = url;
    }
    
    public String getURL() {
    	return this.url;
    }
    
    public void setURL(String url) {
    	this.url = url;
    }
    
}
