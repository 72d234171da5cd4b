package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * Summary of a workload analysis task together with its job execution.
 */
public class WorkloadAnalysisTaskExecutionSummary
{
  Integer id;
  String name;
  String owner;
  String description;
  String taskTypeName;
  String taskTypeDisplayName;
  WorkloadAnalysisTaskJob job;

  /**
   * Single Constructor required for JSON Bind
   */
  public WorkloadAnalysisTaskExecutionSummary()
  {
  }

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
    this.description = description;
  }

  public String getDescription()
  {
    return description;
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

  public void setJob(WorkloadAnalysisTaskJob job)
  {
    this.job = job;
  }

  public WorkloadAnalysisTaskJob getJob()
  {
    return job;
  }
}
