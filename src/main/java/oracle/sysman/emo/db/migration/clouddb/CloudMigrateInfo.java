package oracle.sysman.emo.db.migration.clouddb;

import java.util.List;
import java.util.Map;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

/**
 * The REST API contract of a database migration request: the action (LIFT, SHIFT, DATAUPLOAD or
 * ALL, or an activity action such as VALIDATE), the migration type (e.g. DATAPUMP), the source
 * databases and their export, the destination databases and their import, how the dump files
 * reach the cloud (storage), an HTTP proxy (host and port), performance analysis settings,
 * further options (e.g. SPA) and custom scripts run before and after the migration.
 */
public class CloudMigrateInfo implements MigrationRequestPayload
{
  private String action;
  private String type;
  private String activityName;
  private String executionId;
  private List<LiftInfo> source;
  private List<ShiftInfo> destination;
  private DataTransferInfo storage;
  private Map<String, String> proxy;
  private SpaInfo analyzePerformance;
  private List<String> options;
  private String preScriptUrn;
  private String postScriptUrn;
  private String postSqlScriptUrn;

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getAction()
  {
    return action;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setActivityName(String activityName)
  {
    this.activityName = activityName;
  }

  public String getActivityName()
  {
    return activityName;
  }

  public void setExecutionId(String executionId)
  {
    this.executionId = executionId;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setSource(List<LiftInfo> source)
  {
    this.source = source;
  }

  public List<LiftInfo> getSource()
  {
    return source;
  }

  public void setDestination(List<ShiftInfo> destination)
  {
    this.destination = destination;
  }

  public List<ShiftInfo> getDestination()
  {
    return destination;
  }

  public void setStorage(DataTransferInfo storage)
  {
    this.storage = storage;
  }

  public DataTransferInfo getStorage()
  {
    return storage;
  }

  /** The HTTP proxy for uploads to the object store, by key (e.g. host, port). */
  public void setProxy(Map<String, String> proxy)
  {
    this.proxy = proxy;
  }

  public Map<String, String> getProxy()
  {
    return proxy;
  }

  public void setAnalyzePerformance(SpaInfo analyzePerformance)
  {
    this.analyzePerformance = analyzePerformance;
  }

  public SpaInfo getAnalyzePerformance()
  {
    return analyzePerformance;
  }

  public void setOptions(List<String> options)
  {
    this.options = options;
  }

  public List<String> getOptions()
  {
    return options;
  }

  public void setPreScriptUrn(String preScriptUrn)
  {
    this.preScriptUrn = preScriptUrn;
  }

  public String getPreScriptUrn()
  {
    return preScriptUrn;
  }

  public void setPostScriptUrn(String postScriptUrn)
  {
    this.postScriptUrn = postScriptUrn;
  }

  public String getPostScriptUrn()
  {
    return postScriptUrn;
  }

  public void setPostSqlScriptUrn(String postSqlScriptUrn)
  {
    this.postSqlScriptUrn = postSqlScriptUrn;
  }

  public String getPostSqlScriptUrn()
  {
    return postSqlScriptUrn;
  }
}
