/*
 * Carries one row of a task listing: identity, owner, description, last update time, task type and
 * status, the latest result and the scheduler job. It is a plain bean filled through setters and
 * written by Jackson through getters. Only timeUpdated has a custom serializer, which emits an ISO
 * 8601 string. The task type and the status each come as an internal name and a display name, kept
 * side by side.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

public class WorkloadAnalysisTaskResultSummary
{
  Integer id;
  String name;
  String owner;
  String description;
  Date timeUpdated;
  /**
   * Internal names and display names are stored separately, and nothing here derives one from the
   * other.
   */
  String taskTypeName;
  String taskTypeDisplayName;
  String taskStatusName;
  String taskStatusDisplayName;
  ResultSummary latestResult;
  WorkloadAnalysisTaskJob job;
  public void setId(Integer id)
  {
    this.id = id;
  }
  public Integer getId()
  {
    return id;
  }
  public void setName(String name)
  {
    this.name = name;
  }
  public String getName()
  {
    return name;
  }
  public void setOwner(String owner)
  {
    this.owner = owner;
  }
  public String getOwner()
  {
    return owner;
  }
  /**
   * Unlike WorkloadAnalysisTask.setDescription, this setter keeps the description at full length.
   */
  public void setDescription(String description)
  {
    this.description = description;
  }
  public String getDescription()
  {
    return description;
  }
  public void setTimeUpdated(Date timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeUpdated()
  {
    return timeUpdated;
  }
  public void setTaskTypeName(String taskTypeName)
  {
    this.taskTypeName = taskTypeName;
  }
  public String getTaskTypeName()
  {
    return taskTypeName;
  }
  public void setTaskTypeDisplayName(String taskTypeDisplayName)
  {
    this.taskTypeDisplayName = taskTypeDisplayName;
  }
  public String getTaskTypeDisplayName()
  {
    return taskTypeDisplayName;
  }
  public void setTaskStatusName(String taskStatusName)
  {
    this.taskStatusName = taskStatusName;
  }
  public String getTaskStatusName()
  {
    return taskStatusName;
  }
  public void setTaskStatusDisplayName(String taskStatusDisplayName)
  {
    this.taskStatusDisplayName = taskStatusDisplayName;
  }
  public String getTaskStatusDisplayName()
  {
    return taskStatusDisplayName;
  }
  /**
   * Holds the most recent result summary, which stays null until it is set.
   */
  public void setLatestResult(ResultSummary latestResult)
  {
    this.latestResult = latestResult;
  }
  public ResultSummary getLatestResult()
  {
    return latestResult;
  }
  /**
   * The job uses the same WorkloadAnalysisTaskJob type as the task bean, so its next-page start
   * time stays out of the JSON here too.
   */
  public void setJob(WorkloadAnalysisTaskJob job) {
    this.job = job;
  }
  public WorkloadAnalysisTaskJob getJob() {
    return job;
  }
}
