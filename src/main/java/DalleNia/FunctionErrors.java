package DalleNia;

import java.text.MessageFormat;

/** Builds the exceptions of functions. */
public final class FunctionErrors {
  private FunctionErrors() {
  }

  /** Message: function + ": " + the MessageFormat pattern filled with args. */
  public static FunctionException create(String function, String message, Object[] args) {
    // Quotes in message follow MessageFormat, so a literal apostrophe is written as two.
    return new FunctionException(function + ": " + MessageFormat.format(message, args));
  }
}
