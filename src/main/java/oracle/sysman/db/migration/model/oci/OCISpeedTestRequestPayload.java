/*
 * Carries the parameters of an OCI speed-test request as a MigrationRequestPayload: the action,
 * transfer details, stage directory, upload host and its cred value, parallelism, activity name
 * and proxy settings. Every member is a bare setter and getter pair, and nothing here validates or
 * combines the values.
 */
package oracle.sysman.db.migration.model.oci;

import java.util.Map;

import oracle.sysman.emo.db.migration.clouddb.DataTransferInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

public class OCISpeedTestRequestPayload implements MigrationRequestPayload
{

  /**
   * Populate the members of MigrationRequestPayload as and when needed.
   */

  private String action;
  /**
   * The only field typed as DataTransferInfo; every other member is text, apart from the proxy
   * map.
   */
  private DataTransferInfo speedTestInfo;
  private String stageDir;
  private String uploadHost;
  private String uploadHostCred;
  /**
   * Kept as text, so any parsing into a number is left to the code that reads it.
   */
  private String parallelism;
  private String activityName;
  private Map<String, String> proxy;

  public void setAction(String _action) {
    action = _action;
  }
  public String getAction() {
    return action;
  }

  public void setSpeedTestInfo(DataTransferInfo _speedTestInfo) {
    speedTestInfo = _speedTestInfo;
  }
  public DataTransferInfo getSpeedTestInfo() {
    return speedTestInfo;
  }

  public void setStageDir(String _stageDir)
  {
    stageDir = _stageDir;
  }
  public String getStageDir()
  {
    return stageDir;
  }

  public void setUploadHost(String _uploadhost)
  {
    uploadHost = _uploadhost;
  }
  public String getUploadHost()
  {
    return uploadHost;
  }

  public void setUploadHostCred(String _uploadhostcred)
  {
    uploadHostCred = _uploadhostcred;
  }
  public String getUploadHostCred()
  {
    return uploadHostCred;
  }

  public void setParallelism(String _parallelism)
  {
    parallelism = _parallelism;
  }
  public String getParallelism()
  {
    return parallelism;
  }

  public void setActivityName(String _activityName)
  {
    activityName = _activityName;
  }
  public String getActivityName()
  {
    return activityName;
  }

  public void setProxy(Map<String, String> _proxy)
  {
    // The assignment stores the caller's map reference itself, so later changes to that map show
    // through getProxy.
    proxy = _proxy;
  }
  public Map<String, String> getProxy()
  {
    return proxy;
  }

}
