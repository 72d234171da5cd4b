/*
 * Carries one flat record for a JSON payload: task identity, one comparison's identity and timing,
 * the reference and changed trials it compares, and that comparison's metric result. Values arrive
 * only through the setters, which store their argument unchanged. They leave through the public
 * getters, which Jackson uses to name the JSON properties because the fields themselves are
 * package-private. The three comparison times are written through DateToISO8601StringSerializer,
 * while every other field uses Jackson's default handling. All fields are object or boxed types,
 * so any of them stays null when a caller never sets it.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/* POJO Class representing a SPALatestComparison object for JSON payloads */
/* This is a view of the most recent comparison of the latest SPA Task.   */
public class SPALatestComparisonSummary {
  // Basic task information
  Integer taskId;
  String taskName;
  String taskOwner;
  /**
   * comparisonId picks one comparison within the task given by taskId, but this class neither
   * links nor checks the pair.
   */
  Integer comparisonId;
  String comparisonName;
  Date comparisonTimeStarted;
  Date comparisonTimeUpdated;
  Date comparisonTimeEnded;
  /**
   * The reference and changed trials are each identified twice, by Integer id and by name, and
   * nothing here checks that an id matches its name or that the two trials differ.
   */
  Integer referenceTrialId;
  String referenceTrialName;
  Integer changedTrialId;
  String changedTrialName;

  // Comparison summary information
  String metricName;
  String metricDisplayName;
  String metricUnit;
  /**
   * overallImpact is a Double while the two trial metric values below are Long, so the impact can
   * hold a fraction that the raw values cannot; nothing here computes it from them.
   */
  Double overallImpact;
  Long referenceTrialMetricValue;
  Long changedTrialMetricValue;

  public void setTaskId(Integer taskId) {
    this.taskId = taskId;
  }

  public Integer getTaskId() {
    return taskId;
  }

  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }

  public String getTaskName() {
    return taskName;
  }

  public void setTaskOwner(String taskOwner) {
    this.taskOwner = taskOwner;
  }

  public String getTaskOwner() {
    return taskOwner;
  }

  public void setComparisonId(Integer comparisonId) {
    this.comparisonId = comparisonId;
  }

  public Integer getComparisonId() {
    return comparisonId;
  }

  public void setComparisonName(String comparisonName) {
    this.comparisonName = comparisonName;
  }

  public String getComparisonName() {
    return comparisonName;
  }
  public void setComparisonTimeStarted(Date comparisonTimeStarted) {
    this.comparisonTimeStarted = comparisonTimeStarted;
  }

  /**
   * Only the getter carries the serializer annotation, so it shapes output alone;
   * setComparisonTimeStarted takes a plain Date and stores it as given.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getComparisonTimeStarted() {
    return comparisonTimeStarted;
  }

  public void setComparisonTimeUpdated(Date comparisonTimeUpdated) {
    this.comparisonTimeUpdated = comparisonTimeUpdated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getComparisonTimeUpdated() {
    return comparisonTimeUpdated;
  }

  public void setComparisonTimeEnded(Date comparisonTimeEnded) {
    this.comparisonTimeEnded = comparisonTimeEnded;
  }
  
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getComparisonTimeEnded() {
    return comparisonTimeEnded;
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
    this.changedTrialMetricValue = changedTrialMetricValue;
  }

  public Long getChangedTrialMetricValue() {
    return changedTrialMetricValue;
  }
}
