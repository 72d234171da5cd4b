/*
 * Holds one workload analysis task as a bean that Jackson reads and writes through its getters and
 * setters, with a nested job and task type details. The description is shortened when it goes
 * through the setter, so later reads see the cut value. Both dates are written as ISO 8601 strings
 * by a shared serializer. Two getters that Jackson ignores return quote-escaped forms of the name
 * and description, and these never appear in JSON.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class WorkloadAnalysisTask
{
  Integer id;
  String name;
  String owner;
  String description;
  Date   timeCreated;
  Date   timeUpdated;
  WorkloadAnalysisTaskJob job;
  TaskTypeDetails taskTypeDetails;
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
  public void setDescription(String description)
  {
    // Stores the description after PerfUtils.shorten with a bound of 256, so getDescription and
    // getDescriptionForSql both see the bounded text rather than the raw input.
    this.description = PerfUtils.shorten(description, 256, true);
  }
  public String getDescription()
  {
    return description;
  }
  public void setTimeCreated(Date timeCreated)
  {
    this.timeCreated = timeCreated;
  }
  /**
   * Writes the date as an ISO 8601 string through the shared serializer instead of Jackson's
   * default numeric timestamp; the setter still takes a plain Date.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeCreated()
  {
    return timeCreated;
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
  public void setJob(WorkloadAnalysisTaskJob job)
  {
    this.job = job;
  }
  public WorkloadAnalysisTaskJob getJob()
  {
    return job;
  }
  public void setTaskTypeDetails(TaskTypeDetails taskTypeDetails)
  {
    this.taskTypeDetails = taskTypeDetails;
  }
  public TaskTypeDetails getTaskTypeDetails()
  {
    return taskTypeDetails;
  }
  
  /**
   * Jackson ignores this getter, so it adds no property to the response; it returns the name
   * passed through PerfUtils.escapeQuote as the SQL-facing form.
   */
  @JsonIgnore
  public String getNameForSql() {
    return PerfUtils.escapeQuote(getName());
  }

  @JsonIgnore
  public String getDescriptionForSql() {
    // Reads the field directly, so it escapes the description after the 256 bound from
    // setDescription has been applied.
    return PerfUtils.escapeQuote(description);
  }

}
