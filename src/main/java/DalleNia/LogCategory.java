package DalleNia;

/** What a log line is about. */
public enum LogCategory {
  KERBEROS, CONNECTION, REQUEST, QUERY
}
