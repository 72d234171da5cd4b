package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A field that workload capture statements can be sorted by.
 */
public class WorkloadAnalysisSortFieldSummary
{
  String name;

  /**
   * Single Constructor required for JSON Bind
   */
  public WorkloadAnalysisSortFieldSummary()
  {
  }

  public WorkloadAnalysisSortFieldSummary(String name)
  {
    this.name = name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
