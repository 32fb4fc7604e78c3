package DalleNia;

import java.util.concurrent.atomic.AtomicLong;

/** Counts of an engine: requests sent to the API and rows read. */
public class EngineStatistics {
  /**
   * Atomic counters, so concurrent callers can count without a lock.
   */
  private final AtomicLong requests = new AtomicLong();
  private final AtomicLong rows = new AtomicLong();

  void requestSent() {
    requests.incrementAndGet();
  }

  void rowsRead(int count) {
    rows.addAndGet(count);
  }

  public long getRequestsSent() {
    return requests.get();
  }

  public long getRowsRead() {
    return rows.get();
  }
}
