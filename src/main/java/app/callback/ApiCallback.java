package app.callback;

import app.headers.Response;

/**
 * Receives the result of a call.
 */
public interface ApiCallback {

  public void onSuccess(Response response);

  /**
   * Receives the failure in place of a response.
   */
  public void onError(Exception e);

}
