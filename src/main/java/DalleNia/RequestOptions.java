package DalleNia;

/** How a request pages: the token of the page to read and how many rows are still wanted. */
public class RequestOptions {
  private final String pageToken;
  private final int maxRows;

  public RequestOptions(String pageToken, int maxRows) {
    this.pageToken = pageToken;
    this.maxRows = maxRows;
  }

  public String getPageToken() {
    return pageToken;
  }

  /** Rows still wanted; 0 or less for no limit. */
  public int getMaxRows() {
    return maxRows;
  }
}
