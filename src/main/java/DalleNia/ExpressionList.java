package DalleNia;

import java.util.ArrayList;

/** The arguments of a function call. */
public class ExpressionList<T> extends ArrayList<T> {
  /**
   * Fixed, so a serialized list keeps matching this class as it changes.
   */
  private static final long serialVersionUID = 1L;
}
