/*
 * Mutable bean for a step's output: its identity fields, the result text, worker threads and an
 * ordered status history. addStatus appends StatusInfo entries, creating the list on first use,
 * and getLatestStatus reads back the entry appended last. Jackson omits nulls and hides
 * getLatestStatus, so JSON carries the full history and no separate latest status.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.StatusInfo;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThread;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents step output.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder( { "stepName", "stepType", "runsOnEntityId", "groupEntityId", "statuses", "result", "workers" })
public class StepExecutionResult
{
  private String stepName;
  private List<StatusInfo> statuses;
  private String stepType;
  private String runsOnEntityId;
  private String groupEntityId;
  private boolean uploadToLA;
  private String logSource;
  private String result;
  // Array of worker threads written under "workers", last in the JSON property order.
  private WorkflowExecutionThread[] workers;

  public String getResult()
  {
    return result;
  }

  public void setResult(String result)
  {
    this.result = result;
  }

  public String getStepName()
  {
    return stepName;
  }

  public void setStepName(String stepName)
  {
    this.stepName = stepName;
  }

  public List<StatusInfo> getStatuses()
  {
    return statuses;
  }

  // Stores the caller's list itself, so later addStatus calls modify that same list.
  public void setStatuses(List<StatusInfo> statuses)
  {
    this.statuses = statuses;
  }

  public String getStepType()
  {
    return stepType;
  }

  public void setStepType(String stepType)
  {
    this.stepType = stepType;
  }

  public String getRunsOnEntityId()
  {
    return runsOnEntityId;
  }

  public void setRunsOnEntityId(String runsOnEntityId)
  {
    this.runsOnEntityId = runsOnEntityId;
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

  public String getLogSource()
  {
    return logSource;
  }

  public void setLogSource(String logSource)
  {
    this.logSource = logSource;
  }

  /**
   * Add a new status to the current statuses (with empty microstatus).
   *
   * @param status
   * @param date
   */
  public void addStatus(String status, Date date)
  {
    // Passes a null micro status, which StatusInfo then omits when serialized.
    addStatus(status, null, date);
  }

  /**
   * Add a new status to the current statuses.
   *
   * @param status
   * @param microStatus
   * @param date
   */
  public void addStatus(String status, String microStatus, Date date)
  {
    // Created lazily, so the statuses property stays absent from JSON until the first status is
    // added.
    if (statuses == null)
    {
      statuses = new ArrayList<StatusInfo>();
    }
    statuses.add(new StatusInfo(status, microStatus, date));
  }

  /**
   * Get the most recently added status.
   */
  @JsonIgnore
  public StatusInfo getLatestStatus()
  {
    // A null or empty history gives null. "Latest" means appended last, not the latest date: after
    // adding "A" dated d1 and then "B" dated earlier, this returns "B".
    if (statuses != null && !statuses.isEmpty())
    {
      int index = statuses.size();
      return statuses.get(index - 1);
    }
    return null;
  }

  public WorkflowExecutionThread[] getWorkers()
  {
    return workers;
  }

  public void setWorkers(WorkflowExecutionThread[] workers)
  {
    this.workers = workers;
  }

}
