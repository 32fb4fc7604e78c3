package DalleNia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What a request gave: its pushed rows, the count it changed and the token of the next page. */
public class QueryResult {
  private final List<Map<String, Object>> rows = new ArrayList<>();
  private int affected = -1; // until the API reports a count
  private String nextPageToken;

  public List<Map<String, Object>> getRows() {
    return rows;
  }

  public int getAffected() {
    return affected;
  }

  void setAffected(int affected) {
    this.affected = affected;
  }

  /** The token of the next page; null when the rows end. */
  public String getNextPageToken() {
    return nextPageToken;
  }

  void setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
  }
}
