package DalleNia;

/** The text that describes an error to a caller. */
public final class ExceptionMessages {
  private ExceptionMessages() {
  }

  public static String describe(Exception ex) {
    Throwable t = ex;
    // reflection and wrapping hide the message of the real cause
    while ((t instanceof java.lang.reflect.InvocationTargetException || t.getMessage() == null) && t.getCause() != null)
      t = t.getCause();
    // With no message anywhere down the chain, the class name of the last cause is used.
    return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
  }
}
