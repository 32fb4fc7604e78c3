package DalleNia;

/** An error raised by a function while it runs. */
public class FunctionException extends Exception {
  /**
   * Fixed, so serialized exceptions keep matching this class.
   */
  private static final long serialVersionUID = 1L;

  public FunctionException(String message) {
    super(message);
  }
}
