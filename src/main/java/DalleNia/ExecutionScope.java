package DalleNia;

/** Marks the current thread as running driver work from enter() until close(). */
public final class ExecutionScope implements AutoCloseable {
  private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);

  private ExecutionScope() {
  }

  public static ExecutionScope enter() {
    depth.get()[0]++;
    return new ExecutionScope();
  }

  @Override
  public void close() {
    depth.get()[0]--;
  }
}
