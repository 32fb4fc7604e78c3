package DalleNia;

/** The kinds of literal values. */
public enum ValueType {
  /**
   * Every literal has exactly one of these kinds, NULL included.
   */
  STRING, NUMBER, BOOLEAN, NULL
}
