package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A resource manager consumer group that a workload capture can be limited to.
 */
public class WorkloadAnalysisConsumerGroupSummary
{
  String name;
  String description;

  /**
   * Single Constructor required for JSON Bind
   */
  public WorkloadAnalysisConsumerGroupSummary()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
}
