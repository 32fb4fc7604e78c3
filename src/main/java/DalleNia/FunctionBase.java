package DalleNia;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/** Base of the functions; by default arguments become strings for StringFunction.invoke. */
public abstract class FunctionBase {

  public Object evaluate(Object[] args) throws Exception {
    // Only a StringFunction gets this default; any other function must override evaluate, or every
    // call to it fails here.
    if (!(this instanceof StringFunction)) {
      throw new Exception(getClass().getSimpleName() + " must override evaluate.");
    }
    String[] texts = new String[args.length];
    for (int i = 0; i < args.length; i++) {
      texts[i] = toText(args[i]);
    }
    return ((StringFunction) this).invoke(texts);
  }

  /** null stays null, a Date becomes its Timestamp text, a BigDecimal its plain text. */
  static String toText(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof Timestamp) {
      return value.toString();
    }
    // Checked after Timestamp, a subclass of Date, whose own toString keeps the fraction beyond
    // milliseconds.
    if (value instanceof Date) {
      return new Timestamp(((Date) value).getTime()).toString();
    }
    if (value instanceof BigDecimal) {
      // Plain text has no exponent, e.g. 1E+3 becomes 1000.
      return ((BigDecimal) value).toPlainString();
    }
    return value.toString();
  }
}
