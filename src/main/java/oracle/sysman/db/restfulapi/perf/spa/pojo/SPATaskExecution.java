/*
 * Describes one task execution for JSON output in three groups. The first is the run itself:
 * identity, three timestamps, type and status names and a Progress object. The second is the
 * comparison result: the reference and changed trials, the metric compared and its values. The
 * third is the owner and name of a SQL tuning report. The same type serves as a task's most recent
 * execution, as each trial and as each comparison in a grouping, and any group a caller leaves
 * unset stays null. Every setter stores its argument unchanged, and the three Date getters write
 * through DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/* Summary information for a SQL Performance Analyzer task execution */
public class SPATaskExecution {
  // Basic task execution information
  Integer id;
  String name;
  String description;
  Date timeStarted;
  Date timeUpdated;
  Date timeEnded;
  /**
   * execTypeName and execStatusName each come with a separate display name; these are independent
   * strings and nothing keeps them in step.
   */
  String execTypeName; 
  String execTypeDisplayName;
  String execStatusName;
  String execStatusDisplayName;
  Progress progress;

  // Comparison execution summary information
  Integer referenceTrialId;
  String referenceTrialName;
  Integer changedTrialId;
  String changedTrialName;
  String metricName;
  String metricDisplayName;
  String metricUnit;
  /**
   * overallImpact is a Double, unlike the Long trial metric values, so it can carry a fractional
   * result; nothing here derives it from those two values, so it must be set on its own.
   */
  Double overallImpact;
  Long referenceTrialMetricValue;
  Long changedTrialMetricValue;

  // SQL Tuning Report Information
  String sqlTuningReportOwner;
  String sqlTuningReportName;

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

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setTimeStarted(Date timeStarted) {
    this.timeStarted = timeStarted;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeStarted() {
    return timeStarted;
  }

  public void setTimeUpdated(Date timeUpdated) {
    this.timeUpdated = timeUpdated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeUpdated() {
    return timeUpdated;
  }

  public void setTimeEnded(Date timeEnded) {
    this.timeEnded = timeEnded;
  }

  /**
   * As with the other two times, only the getter is annotated, so the serializer applies to output
   * while setTimeEnded takes a plain Date.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeEnded() {
    return timeEnded;
  }

  public void setExecTypeName(String execTypeName) {
    this.execTypeName = execTypeName;
  }

  public String getExecTypeName() {
    return execTypeName;
  }

  public void setExecTypeDisplayName(String execTypeDisplayName) {
    this.execTypeDisplayName = execTypeDisplayName;
  }

  public String getExecTypeDisplayName() {
    return execTypeDisplayName;
  }

  public void setExecStatusName(String execStatusName) {
    this.execStatusName = execStatusName;
  }

  public String getExecStatusName() {
    return execStatusName;
  }

  public void setExecStatusDisplayName(String execStatusDisplayName) {
    this.execStatusDisplayName = execStatusDisplayName;
  }

  public String getExecStatusDisplayName() {
    return execStatusDisplayName;
  }
  
  public void setProgress(Progress progress) {
    this.progress = progress;
  }

  public Progress getProgress() {
    return progress;
  }

  public void setReferenceTrialId(Integer referenceTrialId) {
    this.referenceTrialId = referenceTrialId;
  }

  public Integer getReferenceTrialId() {
    return referenceTrialId;
  }

  public void setReferenceTrialName(String referenceTrialName) {
    this.referenceTrialName = referenceTrialName;
  }

  public String getReferenceTrialName() {
    return referenceTrialName;
  }

  public void setChangedTrialId(Integer changedTrialId) {
    this.changedTrialId = changedTrialId;
  }

  public Integer getChangedTrialId() {
    return changedTrialId;
  }

  public void setChangedTrialName(String changedTrialName) {
    this.changedTrialName = changedTrialName;
  }

  public String getChangedTrialName() {
    return changedTrialName;
  }

  public void setMetricName(String metricName) {
    this.metricName = metricName;
  }

  public String getMetricName() {
    return metricName;
  }

  public void setMetricDisplayName(String metricDisplayName) {
    this.metricDisplayName = metricDisplayName;
  }

  public String getMetricDisplayName() {
    return metricDisplayName;
  }

  public void setMetricUnit(String metricUnit) {
    this.metricUnit = metricUnit;
  }

  public String getMetricUnit() {
    return metricUnit;
  }

  public void setOverallImpact(Double overallImpact) {
    this.overallImpact = overallImpact;
  }

  public Double getOverallImpact() {
    return overallImpact;
  }

  public void setReferenceTrialMetricValue(Long referenceTrialMetricValue) {
    this.referenceTrialMetricValue = referenceTrialMetricValue;
  }

  public Long getReferenceTrialMetricValue() {
    return referenceTrialMetricValue;
  }

  public void setChangedTrialMetricValue(Long changedTrialMetricValue) {
    this.changedTrialMetricValue =  changedTrialMetricValue;
  }
 
  public Long getChangedTrialMetricValue() {
    return changedTrialMetricValue;
  }

  public void setSqlTuningReportOwner(String sqlTuningReportOwner) {
    this.sqlTuningReportOwner = sqlTuningReportOwner;
  }

  public String getSqlTuningReportOwner() {
    return sqlTuningReportOwner;
  }

  public void setSqlTuningReportName(String sqlTuningReportName) {
    this.sqlTuningReportName = sqlTuningReportName;
  }

  public String getSqlTuningReportName() {
    return sqlTuningReportName;
  }
}
