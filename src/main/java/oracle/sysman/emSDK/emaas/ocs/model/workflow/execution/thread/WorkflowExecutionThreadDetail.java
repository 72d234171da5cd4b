package oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.StatusInfo;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents each thread in the workflow.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder( { "workerName", "threadName", "statuses", "steps", "result" })
public class WorkflowExecutionThreadDetail
{
  // Property order is fixed by the annotation: workerName, threadName, statuses, steps, result.
  private String workerName;
  private String threadName;
  // Stays null until a status is added or set; a null list is left out of the JSON.
  private List<StatusInfo> statuses;
  private String result;
  private WorkflowExecutionStepSummary[] steps;

  /**
   * @return the workerName
   */
  public String getWorkerName()
  {
    return workerName;
  }

  /**
   * @param workerName
   *          the workerName to set
   */
  public void setWorkerName(String workerName)
  {
    this.workerName = workerName;
  }

  /**
   * @return the threadName
   */
  public String getThreadName()
  {
    return threadName;
  }

  /**
   * @param threadName
   *          the threadName to set
   */
  public void setThreadName(String threadName)
  {
    this.threadName = threadName;
  }

  /**
   * @return the statuses
   */
  public List<StatusInfo> getStatuses()
  {
    return statuses;
  }

  /**
   * @param statuses
   *          the statuses to set
   */
  public void setStatuses(List<StatusInfo> statuses)
  {
    this.statuses = statuses;
  }

  /**
   * @return the result
   */
  public String getResult()
  {
    return result;
  }

  /**
   * @param result
   *          the result to set
   */
  public void setResult(String result)
  {
    this.result = result;
  }

  /**
   * @return the steps
   */
  public WorkflowExecutionStepSummary[] getSteps()
  {
    return steps;
  }

  /**
   * @param steps
   *          the steps to set
   */
  public void setSteps(WorkflowExecutionStepSummary[] steps)
  {
    this.steps = steps;
  }

  // Creates the list on first use, so calling this on a fresh instance never throws; entries are
  // kept in insertion order.
  public void addStatus(String statusName, Date date)
  {
    if (statuses == null)
      statuses = new ArrayList<StatusInfo>();
    statuses.add(new StatusInfo(statusName, date));
  }

  // Kept out of the JSON so it is not written as an extra property.
  @JsonIgnore
  public StatusInfo getLatestStatus()
  {
    // The latest status is the one added last, e.g. with three entries it returns index 2; null
    // when there are no statuses.
    if (statuses != null && !statuses.isEmpty())
    {
      int index = statuses.size();
      return statuses.get(index - 1);
    }
    return null;
  }
}
