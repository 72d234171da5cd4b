/*
 * Describes the scheduler job behind a workload analysis task: owner, name, start, end and
 * scheduled times, duration, status names and the enabled flag. Jackson maps each getter and
 * setter pair to a JSON property and writes the three dates as ISO 8601 strings. A fourth date,
 * the start time kept for the next-page token, is ignored by Jackson in both directions, so only
 * Java code sets and reads it.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

public class WorkloadAnalysisTaskJob
{
  String owner;
  String name;
  Date timeStarted;
  Date timeEnded;
  Date timeScheduled;
  /**
   * Duration is held as ready-made text and is not computed here from the start and end times.
   */
  String jobDuration;
  String jobStatusName;
  String jobStatusDisplayName;
  Boolean isEnabled;
  Integer previousExecutionCount;
  Date timeStartedForNextPageToken;
  public void setOwner(String owner)
  {
    this.owner = owner;
  }
  public String getOwner()
  {
    return owner;
  }
  public void setName(String name)
  {
    this.name = name;
  }
  public String getName()
  {
    return name;
  }
  public void setTimeStarted(Date timeStarted)
  {
    this.timeStarted = timeStarted;
  }
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeStarted()
  {
    return timeStarted;
  }
  /**
   * The parameter name differs from the field, but Jackson takes the property name from the
   * setter, so the JSON key stays timeEnded.
   */
  public void setTimeEnded(Date timeCompleted)
  {
    this.timeEnded = timeCompleted;
  }
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeEnded()
  {
    return timeEnded;
  }
  public void setTimeScheduled(Date timeScheduled)
  {
    this.timeScheduled = timeScheduled;
  }
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeScheduled()
  {
    return timeScheduled;
  }
  public void setJobDuration(String jobDuration)
  {
    this.jobDuration = jobDuration;
  }
  public String getJobDuration()
  {
    return jobDuration;
  }
  public void setJobStatusName(String jobStatusName)
  {
    this.jobStatusName = jobStatusName;
  }
  public String getJobStatusName()
  {
    return jobStatusName;
  }
  public void setJobStatusDisplayName(String jobStatusDisplayName)
  {
    this.jobStatusDisplayName = jobStatusDisplayName;
  }
  public String getJobStatusDisplayName()
  {
    return jobStatusDisplayName;
  }
  /**
   * The Boolean type with getIsEnabled gives the JSON property isEnabled, and null means the flag
   * was never set.
   */
  public void setIsEnabled(Boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }
  public Boolean getIsEnabled()
  {
    return isEnabled;
  }
  public void setPreviousExecutionCount(Integer previousExecutionCount)
  {
    this.previousExecutionCount = previousExecutionCount;
  }
  public Integer getPreviousExecutionCount()
  {
    return previousExecutionCount;
  }
  @JsonIgnore
  public void setTimeStartedForNextPageToken(Date timeStartedForNextPageToken)
  {
    this.timeStartedForNextPageToken = timeStartedForNextPageToken;
  }
  @JsonIgnore
  public Date getTimeStartedForNextPageToken()
  {
    return timeStartedForNextPageToken;
  }
}
