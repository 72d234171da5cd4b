/*
 * Holds the full JSON view of one task: identity, type and status names, creation and update
 * times, its SQL tuning set, and nested summaries of an execution and a job, every trial and the
 * comparison groupings. It has every field of SPATaskSummary plus trials, comparisonGroupings and
 * scheduledJobCount, without extending that class. Setters store their argument as given except
 * setDescription, which transforms it first. Lists and nested objects are kept by reference, so
 * later changes to a passed list show up in the payload. The two Date getters write through
 * DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;

/* POJO Class representing a SPA Task */
public class SPATask {
  // Basic task information
  Integer id;
  String name;
  String owner;
  String description;
  Date timeCreated;
  Date timeUpdated;
  String taskTypeName;
  String taskTypeDisplayName;
  String taskStatusName;
  String taskStatusDisplayName;
  SQLTuningSetSummary sqlTuningSet;
  UserAction userAction; // Summarized user action list
  SPATaskExecution mostRecentTaskExecution; // Summarized task execution information
  SPAJob mostRecentJobExecution; // Summarized task job information
  /**
   * trials reuses SPATaskExecution, the same type SPATaskExecutionGrouping uses for its
   * comparisons list, so one shape serves both; which of its fields get filled is decided by the
   * caller.
   */
  List<SPATaskExecution> trials; // Summarized task trial information
  List<SPATaskExecutionGrouping> comparisonGroupings; // Summarized task comparison groupings
  /**
   * scheduledJobCount is boxed, so an unset value serializes as null rather than as a count of
   * zero.
   */
  Integer scheduledJobCount;

  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getId() {
    return id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }
  
  public void setDescription(String description) {
    // The description is stored only after PerfUtils.shorten(description, 256, true) returns, so
    // getDescription yields that result rather than the raw input; SPATaskSummary.setDescription
    // has no such step, so the same task can show different descriptions in the two payloads.
    this.description = PerfUtils.shorten(description, 256, true);
  }

  public String getDescription() {
    return description;
  }

  public void setTaskTypeName(String taskTypeName) {
    this.taskTypeName = taskTypeName;
  }

  public String getTaskTypeName() {
    return taskTypeName;
  }
 
  public void setTaskTypeDisplayName(String taskTypeDisplayName) {
    this.taskTypeDisplayName = taskTypeDisplayName;
  }

  public String getTaskTypeDisplayName() {
    return taskTypeDisplayName;
  }

  public void setTaskStatusName(String taskStatusName) {
    this.taskStatusName = taskStatusName;
  }

  public String getTaskStatusName() {
    return taskStatusName;
  }

  public void setTaskStatusDisplayName(String taskStatusDisplayName) {
    this.taskStatusDisplayName = taskStatusDisplayName;
  }

  public String getTaskStatusDisplayName() {
    return taskStatusDisplayName;
  }

  public void setTimeCreated(Date timeCreated) {
    this.timeCreated = timeCreated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeCreated() {
    return timeCreated;
  }

  public void setTimeUpdated(Date timeUpdated) {
    this.timeUpdated = timeUpdated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeUpdated() {
    return timeUpdated;
  }

  public void setSqlTuningSet(SQLTuningSetSummary sqlTuningSet) {
    this.sqlTuningSet = sqlTuningSet;
  }

  public SQLTuningSetSummary getSqlTuningSet() {
    return sqlTuningSet;
  }

  public void setUserAction(UserAction userAction) {
    this.userAction = userAction;
  }

  public UserAction getUserAction() {
    return userAction;
  }

  public void setMostRecentTaskExecution(SPATaskExecution mostRecentTaskExecution) {
    this.mostRecentTaskExecution = mostRecentTaskExecution;
  }

  public SPATaskExecution getMostRecentTaskExecution() {
    return mostRecentTaskExecution;
  }

  public void setMostRecentJobExecution(SPAJob mostRecentJobExecution) {
    this.mostRecentJobExecution = mostRecentJobExecution;
  }

  public SPAJob getMostRecentJobExecution() {
    return mostRecentJobExecution;
  }

  public void setTrials(List<SPATaskExecution> trials) {
    this.trials = trials;
  }

  public List<SPATaskExecution> getTrials() {
    return trials;
  }

  public void setComparisonGroupings(List<SPATaskExecutionGrouping> comparisonGroupings) {
    this.comparisonGroupings = comparisonGroupings;
  }

  public List<SPATaskExecutionGrouping> getComparisonGroupings() {
    return comparisonGroupings;
  }
  
  public void setScheduledJobCount(Integer scheduledJobCount) {
    this.scheduledJobCount = scheduledJobCount;
  }

  public Integer getScheduledJobCount() {
    return scheduledJobCount;
  }
}
