package DalleNia;

/** A function over string arguments (null for SQL NULL). */
public interface StringFunction {
  /**
   * Any parameter may be null; failures are reported as FunctionException.
   */
  String invoke(String[] parameters) throws FunctionException;
}
