package DalleNia;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/** The idle physical connections (engines with their API sessions) by pool key. */
public final class ConnectionPoolManager {
  /**
   * One process-wide pool manager; all its methods lock on this instance, so taking, releasing and
   * clearing never interleave.
   */
  private static final ConnectionPoolManager instance = new ConnectionPoolManager();
  private final Map<String, Deque<QueryEngine>> pools = new HashMap<>();

  private ConnectionPoolManager() {
  }

  public static ConnectionPoolManager getInstance() {
    return instance;
  }

  /** An idle engine of the pool; null when it has none. */
  public synchronized QueryEngine take(String poolKey) {
    Deque<QueryEngine> idle = pools.get(poolKey);
    // Released engines go to the front and are taken from the front, so the most recently released
    // engine is reused first.
    return idle == null ? null : idle.pollFirst();
  }

  public synchronized void release(String poolKey, QueryEngine engine) {
    pools.computeIfAbsent(poolKey, k -> new ArrayDeque<>()).addFirst(engine);
  }

  public synchronized void clearPool(String poolKey) {
    Deque<QueryEngine> idle = pools.remove(poolKey);
    if (idle != null)
      for (QueryEngine engine : idle)
        engine.closeConnection(null);
  }

  public synchronized void clearAllPools() {
    // Iterates over a copy of the keys because clearPool removes entries from the map during the
    // loop.
    for (String key : pools.keySet().toArray(new String[0]))
      clearPool(key);
  }
}
