/*
 * Registers the JDBC driver for jdbc:twitter: URLs with DriverManager when the class loads.
 * connect turns the URL's Name=Value; pairs, layered over the caller's Properties, into
 * ConnectionSettings for a new TwitterConnection, and adds a key set through setRTK.
 * getPropertyInfo runs the same parse and reports each name in the PROPERTIES table with the value
 * the settings give for it and its description.
 */
package cdata.jdbc.twitter;

import DalleNia.ConnectionSettings;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for jdbc:twitter: URLs of Name=Value; pairs, merged with the given properties.
 */
public class TwitterDriver implements Driver {
	private static final String PREFIX = "jdbc:twitter:";
	private static final String[][] PROPERTIES = {
		{"OAuthClientId", "The consumer key of the app."},
		{"OAuthClientSecret", "The consumer secret of the app."},
		{"OAuthAccessToken", "The OAuth access token."},
		{"OAuthAccessTokenSecret", "The OAuth access token secret."},
		{"CallbackURL", "The OAuth callback URL."},
		{"BaseURL", "Where the Twitter API is; every API address is taken relative to it."},
		{"LicenseServerURL", "Where licences are asked for."},
		{"UseConnectionPooling", "Whether closed connections go back to a pool."},
		{"Logfile", "The file the driver logs to."},
		{"Verbosity", "The highest level of the lines written to the Logfile."},
		{"KerberosSPN", "The service principal name of the Kerberos flow."},
	};
	/**
	 * Volatile, so a key set on one thread is seen by connect on any other; null means no RTK is
	 * added.
	 */
	private static volatile String rtk;

	static {
		try {
			// Registering in the static block means loading the class is enough for
			// DriverManager.getConnection to find this driver.
			DriverManager.registerDriver(new TwitterDriver());
		} catch (SQLException ex) {
			// A failed registration makes the class fail to initialize instead of loading
			// unregistered.
			throw new ExceptionInInitializerError(ex);
		}
	}

	/**
	 * Connections made after this call carry the key as their RTK property.
	 */
	public static void setRTK(String key) {
		rtk = key;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			// Returning null rather than throwing is the JDBC rule for a URL of another driver, so
			// DriverManager can try the next one.
			return null;
		}
		Properties props = parse(url, info);
		if (rtk != null) {
			// Set last, so it replaces any RTK given in the URL or in info.
			props.setProperty("RTK", rtk);
		}
		return new TwitterConnection(new ConnectionSettings(props));
	}

	private static Properties parse(String url, Properties info) {
		Properties props = new Properties();
		if (info != null) {
			// The caller's properties go in first, so a URL pair with the same name overrides
			// them.
			props.putAll(info);
		}
		for (String pair : url.substring(PREFIX.length()).split(";")) {
			int eq = pair.indexOf('=');
			// Skips pieces with no '=' and pieces with an empty name, such as "=x" or the empty
			// piece after a trailing ';'.
			if (eq > 0) {
				String value = pair.substring(eq + 1).trim();
				// The length check keeps a lone quote character as the value; a mismatched pair
				// like "'x\"" is kept as written.
				if (value.length() > 1 && (value.startsWith("'") && value.endsWith("'") || value.startsWith("\"") && value.endsWith("\""))) {
					value = value.substring(1, value.length() - 1);
				}
				props.setProperty(pair.substring(0, eq).trim(), value);
			}
		}
		return props;
	}

	@Override
	public boolean acceptsURL(String url) {
		// The prefix is matched ignoring case, so "JDBC:Twitter:" is accepted; null gives false.
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// For a foreign or null URL only the prefix is parsed, which yields no pairs, so the
		// reported values come from info alone.
		ConnectionSettings settings = new ConnectionSettings(parse(acceptsURL(url) ? url : PREFIX, info));
		DriverPropertyInfo[] result = new DriverPropertyInfo[PROPERTIES.length];
		for (int i = 0; i < PROPERTIES.length; i++) {
			Object value = settings.getProperty(PROPERTIES[i][0]);
			result[i] = new DriverPropertyInfo(PROPERTIES[i][0], value == null ? null : value.toString());
			result[i].description = PROPERTIES[i][1];
		}
		return result;
	}

	@Override
	public int getMajorVersion() {
		return 25;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// No java.util.logging parent logger is offered; callers always get this exception.
		throw new SQLFeatureNotSupportedException();
	}
}
