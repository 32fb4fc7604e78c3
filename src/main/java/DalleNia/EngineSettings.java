package DalleNia;

/** The settings an engine runs with. */
public interface EngineSettings {
  /**
   * ConnectionSettings ignores name case and answers null for an unset name.
   */
  Object getProperty(String name);

  void setProperty(String name, Object value);
}
