package DalleNia;

/** Brackets a piece of driver work, from enter() until close(). */
public final class ExecutionScope implements AutoCloseable {
  public static ExecutionScope enter() {
    return new ExecutionScope();
  }

  /**
   * Declared without checked exceptions, so try-with-resources needs no catch.
   */
  @Override
  public void close() {
  }
}
