/*
 * Carries the list-level JSON view of one task and is the item type of SPATaskCollection. Its
 * fields match the first fourteen of SPATask, so each item leaves out trials, comparison groupings
 * and the scheduled job count. Every setter stores its argument unchanged, and the two Date
 * getters write through DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;

/* POJO Class summarizing a single SPA Task */
public class SPATaskSummary {
  // Basic task information
  Integer id;
  String name;
  String owner;
  String description;
  Date timeCreated;
  Date timeUpdated;
  String taskTypeName;
  String taskTypeDisplayName;
  /**
   * Status and type each have a name and a separate display name, and nothing here derives one
   * from the other.
   */
  String taskStatusName; 
  String taskStatusDisplayName;
  /**
   * sqlTuningSet, userAction and the two most-recent entries are nested objects held by reference,
   * and their own classes decide how they serialize.
   */
  SQLTuningSetSummary sqlTuningSet;
  UserAction userAction; // Summarized user action list
  SPATaskExecution mostRecentTaskExecution; // Summarized task execution information
  SPAJob mostRecentJobExecution; // Summarized task job information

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
  
  /**
   * Unlike SPATask.setDescription, this stores the text as given with no call to
   * PerfUtils.shorten, so a long description reaches the payload in full.
   */
  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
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
}
