/*
 * Mutable bean describing one step execution: its name, status text and micro status, step type,
 * the entities it runs on and groups under, and upload settings. Jackson writes requestTime under
 * the key "date" and leaves out creationTime, the numeric status and micro status codes, micro
 * status details, userVisible and the two Entity objects, so only the entity ids reach JSON.
 * Fields named in the property order come first; uploadToLA and logSource follow them.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import java.util.Date;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Step Execution status and details.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder( { "stepName", "workerName", "retry", "stage", "stepType", "runsOnEntityId", "groupEntityId", "status", "microStatus", "date" })
public class StepExecution
{
  private String stepName;
  // Serialized and read under the JSON key "date", which the property order places last.
  @JsonProperty("date")
  private Date requestTime;
  @JsonIgnore
  private Date creationTime;
  private String status;
  // Numeric code held alongside the string status; it stays 0 until setStatusCode is called and
  // never appears in JSON.
  @JsonIgnore
  private int statusCode;
  private String microStatus;
  @JsonIgnore
  private String microStatusDetails;
  @JsonIgnore
  private int microStatusCode;
  @JsonIgnore
  private boolean userVisible;
  private String stepType;
  // The full Entity is kept only in memory; JSON carries runsOnEntityId, and this class does not
  // keep the object and the id in step, so each needs its own setter call.
  private Entity runsOnEntity;
  private String runsOnEntityId;
  private Entity groupEntity;
  private String groupEntityId;
  // A primitive, so the NON_NULL rule never removes it; false is still written out.
  private boolean uploadToLA;
  private String logSource;
  private String workerName;
  private String stage;
  // Held as a String rather than a number, so any ordering or counting of retries happens outside
  // this class.
  private String retry;

  public StepExecution()
  {
    // to be used by jackson deserializers
  }

  // Delegates to the full constructor with a null micro status.
  public StepExecution(String stepName, Date requestTime, String status, String stepType, Entity runsOnEntity, String runsOnEntityId, Entity groupEntity, String groupEntityId, boolean uploadToLA, String logSource)
  {
    this(stepName, requestTime, status, null, stepType, runsOnEntity, runsOnEntityId, groupEntity, groupEntityId, uploadToLA, logSource);
  }

  /**
   * Creates a step execution with a micro status.
   */
  public StepExecution(String stepName, Date requestTime, String status, String microStatus, String stepType, Entity runsOnEntity, String runsOnEntityId, Entity groupEntity, String groupEntityId,
      boolean uploadToLA, String logSource)
  {
    // Fields missing from this constructor (creationTime, statusCode, microStatusDetails,
    // microStatusCode, userVisible, workerName, stage, retry) keep their defaults of null, 0 or
    // false until their setters run.
    super();
    this.stepName = stepName;
    this.requestTime = requestTime;
    this.status = status;
    this.microStatus = microStatus;
    this.stepType = stepType;
    this.runsOnEntity = runsOnEntity;
    this.runsOnEntityId = runsOnEntityId;
    this.groupEntity = groupEntity;
    this.groupEntityId = groupEntityId;
    this.uploadToLA = uploadToLA;
    this.logSource = logSource;
  }

  public String getLogSource()
  {
    return logSource;
  }

  public void setLogSource(String logSource)
  {
    this.logSource = logSource;
  }

  public String getStepName()
  {
    return stepName;
  }

  public void setStepName(String stepName)
  {
    this.stepName = stepName;
  }

  // Carries the same "date" name as the field, so getter and field map to one JSON property.
  @JsonProperty("date")
  public Date getRequestTime()
  {
    return requestTime;

  }

  public void setRequestTime(Date requestTime)
  {
    this.requestTime = requestTime;
  }

  // Ignored on output like its field; the creation time is kept only for in-process use.
  @JsonIgnore
  public Date getCreationTime()
  {
    return creationTime;
  }

  public void setCreationTime(Date creationTime)
  {
    this.creationTime = creationTime;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStepType()
  {
    return stepType;
  }

  public String getMicroStatus()
  {
    return microStatus;
  }

  public void setMicroStatus(String microStatus)
  {
    this.microStatus = microStatus;
  }

  public void setStepType(String stepType)
  {
    this.stepType = stepType;
  }

  @JsonIgnore
  public Entity getRunsOnEntity()
  {
    return runsOnEntity;
  }

  public void setRunsOnEntity(Entity runsOnEntity)
  {
    this.runsOnEntity = runsOnEntity;
  }

  public String getRunsOnEntityId()
  {
    return runsOnEntityId;
  }

  public void setRunsOnEntityId(String runsOnEntityId)
  {
    this.runsOnEntityId = runsOnEntityId;
  }

  @JsonIgnore
  public Entity getGroupEntity()
  {
    return groupEntity;
  }

  public void setGroupEntity(Entity groupEntity)
  {
    this.groupEntity = groupEntity;
  }

  public String getGroupEntityId()
  {
    return groupEntityId;
  }

  public void setGroupEntityId(String groupEntityId)
  {
    this.groupEntityId = groupEntityId;
  }

  public boolean isUploadToLA()
  {
    return uploadToLA;
  }

  public void setUploadToLA(boolean uploadToLA)
  {
    this.uploadToLA = uploadToLA;
  }

  public int getStatusCode()
  {
    return statusCode;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public String getMicroStatusDetails()
  {
    return microStatusDetails;
  }

  public void setMicroStatusDetails(String microStatusDetails)
  {
    this.microStatusDetails = microStatusDetails;
  }

  public int getMicroStatusCode()
  {
    return microStatusCode;
  }

  public void setMicroStatusCode(int microStatusCode)
  {
    this.microStatusCode = microStatusCode;
  }

  // False unless set; the constructors never assign it.
  public boolean isUserVisible()
  {
    return userVisible;
  }

  public void setUserVisible(boolean userVisible)
  {
    this.userVisible = userVisible;
  }

  public String getWorkerName()
  {
    return workerName;
  }

  public void setWorkerName(String workerName)
  {
    this.workerName = workerName;
  }

  public String getStage()
  {
    return stage;
  }

  public void setStage(String stage)
  {
    this.stage = stage;
  }

  public String getRetry()
  {
    return retry;
  }

  public void setRetry(String retry)
  {
    this.retry = retry;
  }

}
