package DalleNia;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The connection properties, with case-insensitive names, and the schema source of the
 * connection.
 */
public class ConnectionSettings implements EngineSettings {
  public static final String DEFAULT_BASE_URL = "https://api.twitter.com";
  /**
   * Property names ignore case, so "logfile" and "Logfile" are one entry and the last put wins.
   */
  private final Map<String, Object> props = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private SchemaSource schemaSource;
  private DriverLogger logger;
  private final String poolKey;

  public ConnectionSettings(Properties properties) {
    for (String name : properties.stringPropertyNames())
      props.put(name, properties.getProperty(name));
    // The key is fixed at construction from the sorted map text, such as "{a=1, B=2}". Later
    // setProperty calls do not change which pool the connection uses.
    poolKey = props.toString();
  }

  public Object getProperty(String name) {
    return props.get(name);
  }

  public String getString(String name, String def) {
    Object v = props.get(name);
    // An empty value counts as unset and gives the default.
    return v == null || v.toString().isEmpty() ? def : v.toString();
  }

  public synchronized void setProperty(String name, Object value) {
    props.put(name, value);
    // Drops the cached logger so the next getLogger builds one with the new file or level.
    if ("logfile".equalsIgnoreCase(name) || "verbosity".equalsIgnoreCase(name))
      logger = null;
  }

  public SchemaSource getSchemaSource() {
    return schemaSource;
  }

  public void setSchemaSource(SchemaSource schemaSource) {
    this.schemaSource = schemaSource;
  }

  /** The logger of the Logfile property; null when no Logfile is set. */
  public synchronized DriverLogger getLogger() {
    String file = getString("Logfile", null);
    if (file == null)
      return null;
    if (logger == null)
      logger = new DriverLogger(file, Integer.parseInt(getString("Verbosity", "1")));
    return logger;
  }

  /** Connections made with the same properties share a pool. */
  public String getPoolKey() {
    return poolKey;
  }

  public boolean usePooling() {
    // Only "true", in any case, turns pooling on. Any other value leaves it off.
    return "true".equalsIgnoreCase(getString("UseConnectionPooling", "false"));
  }

  public String getBaseUrl() {
    String url = getString("BaseURL", DEFAULT_BASE_URL);
    return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  /** One authenticated call to the API; throws the API's error when the credentials are refused. */
  public void testConnection() throws java.sql.SQLException {
    try {
      // With null statistics, this request is not counted.
      new EngineSession(this, null).request("GET", "/1.1/account/verify_credentials.json", Map.of());
    } catch (Exception ex) {
      throw JdbcSupport.wrapException(ex);
    }
  }
}
