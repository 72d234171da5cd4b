/*
 * Holds the HTTP status and, once setResponse has been called, the parsed body of type T, with
 * helpers that classify the status.
 */
package oracle.sysman.emaas.cos.lease.server.impl;

import javax.ws.rs.core.Response;

public class ServerResponse<T> {

  private int status;

  private T response;

  public ServerResponse(int status) {
    this.status = status;
  }

  /**
   * A status of 201, 200 or 204 counts as success. getResponse stays null until setResponse is
   * called.
   */
  public boolean isSuccessful() {
    return (status ==  Response.Status.CREATED.getStatusCode()
        || status ==  Response.Status.OK.getStatusCode()
        || status ==  Response.Status.NO_CONTENT.getStatusCode());
  }

  public boolean isNoContentResponseCode() {
    return status == Response.Status.NO_CONTENT.getStatusCode();
  }
  
  public boolean isNotFound() {
    return (status ==  Response.Status.NOT_FOUND.getStatusCode());
  }
  
  public ServerResponse<T> setResponse(T response) {
    this.response = response;
    return this;
  }

  public T getResponse() {
    return response;
  }

  public int getStatus() {
    return status;
  }
}
