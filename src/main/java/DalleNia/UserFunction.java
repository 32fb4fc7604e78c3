package DalleNia;

/** A caller's function: subclass it, write invoke(String[]) and pass it to FunctionRegistry.register. */
public abstract class UserFunction extends FunctionBase implements StringFunction {
  private final String name;

  /**
   * SQL calls the function by this name, and lookups ignore its case.
   */
  protected UserFunction(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
