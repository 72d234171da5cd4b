/*
 * Holds the outcome of an OCI upload speed test and is handed back to callers as a
 * MigrationResponsePayload. The status code is the only numeric field. The measurements (threads,
 * estimated upload speed, test payload size and ping time) and the host are all carried as plain
 * text. Each field has a plain setter and getter with no checks or conversion.
 */
package oracle.sysman.db.migration.model.oci;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

public class OCISpeedTestReport implements MigrationResponsePayload
{

  private int statusCode; // ResponseStatusCode
  private String status; // ResponseStatus
  private String statusMessage; // ResponseStatusMessage
  private String threads;
  private String estimatedUploadSpeed;
  private String testPayloadSize;
  private String pingTime;
  private String uploadHost;

  public void setStatus(String _status) {
    status = _status;
  }
  public String getStatus() {
    return status;
  }

  public void setStatusMessage(String _statusMessage) {
    statusMessage = _statusMessage;
  }
  public String getStatusMessage() {
    return statusMessage;
  }

  public void setThreads(String _threads) {
    threads = _threads;
  }
  public String getThreads() {
    return threads;
  }

  public void setEstimatedUploadSpeed(String _estimatedUploadSpeed) {
    estimatedUploadSpeed = _estimatedUploadSpeed;
  }
  public String getEstimatedUploadSpeed() {
    return estimatedUploadSpeed;
  }

  public void setTestPayloadSize(String _testPayloadSize) {
    testPayloadSize = _testPayloadSize;
  }
  public String getTestPayloadSize() {
    return testPayloadSize;
  }

  /**
   * An unset report reads 0 here, while every String field reads null until its setter is called.
   */
  public void setStatusCode(int _statusCode) {
    statusCode = _statusCode;
  }
  public int getStatusCode() {
    return statusCode;
  }

  public void setUploadHost(String _uploadHost) {
    uploadHost = _uploadHost;
  }
  public String getUploadHost() {
    return uploadHost;
  }

  public void setPingTime(String _pingTime) {
    pingTime = _pingTime;
  }
  public String getPingTime() {
    return pingTime;
  }

}
