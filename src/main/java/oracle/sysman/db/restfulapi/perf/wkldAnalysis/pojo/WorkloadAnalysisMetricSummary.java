package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A metric a workload analysis can compare: internal name and display name.
 */
public class WorkloadAnalysisMetricSummary
{
  String name;
  String displayName;

  /**
   * Single Constructor required for JSON Bind
   */
  public WorkloadAnalysisMetricSummary()
  {
  }

  public WorkloadAnalysisMetricSummary(String name, String displayName)
  {
    this.name = name;
    this.displayName = displayName;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }
}
