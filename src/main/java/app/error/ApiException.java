package app.error;

import com.google.android.gms.common.api.Status;

/**
 * Exception wrapping a {@link Status}.
 *
 * <p>The message is the status code followed by the status message, if any. The status is
 * accessible from {@link #getStatus()}.
 **/
public class ApiException extends Exception {

  /** The status carried by this exception. */
  protected final Status status;

  /**
   * Creates an <code>ApiException</code> with the given <code>status</code>.
   *
   * @param status The {@link Status} representing the status code and message.
   **/
  public ApiException(Status status) {
    // When the status message is null the message ends after the colon and space, e.g. code 7 gives "7: ".
    super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
    this.status = status;
  }

  public Status getStatus() {
    return status;
  }

  /**
   * This is the same value that starts the message.
   */
  public int getStatusCode() {
    return status.getStatusCode();
  }
}
