/*
 * Filters each message by level against the Verbosity given at construction. It then appends one
 * line of local timestamp, bracketed category and text, opening and closing the file for every
 * line. Because write is synchronized, lines from threads sharing one logger never interleave.
 */
package DalleNia;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.time.LocalDateTime;

/** Writes log lines to the Logfile when their level is at most the Verbosity. */
public class DriverLogger {
  private final String file;
  private final int verbosity;

  public DriverLogger(String file, int verbosity) {
    this.file = file;
    this.verbosity = verbosity;
  }

  public void log(int level, LogCategory category, String pattern, Object... args) {
    if (level <= verbosity)
      write(category, MessageFormat.format(pattern, args));
  }

  public void log(int level, LogCategory category, Exception ex) {
    if (level <= verbosity)
      write(category, ex.getClass().getName() + ": " + ExceptionMessages.describe(ex));
  }

  private synchronized void write(LogCategory category, String text) {
    try (PrintWriter w = new PrintWriter(new FileWriter(file, true))) {
      w.println(LocalDateTime.now() + " [" + category + "] " + text);
    } catch (IOException ex) {
      // A file that cannot be opened or written surfaces as an unchecked exception in the caller
      // that logged.
      throw new java.io.UncheckedIOException(ex);
    }
  }
}
