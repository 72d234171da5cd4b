package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

/**
 * A field that workload captures can be filtered on, with the operators it accepts.
 */
public class WorkloadAnalysisFilterFieldSummary
{
  String name;
  String displayName;
  List<FilterOperator> operators;

  /**
   * Single Constructor required for JSON Bind
   */
  public WorkloadAnalysisFilterFieldSummary()
  {
  }

  public WorkloadAnalysisFilterFieldSummary(String name, String displayName, List<FilterOperator> operators)
  {
    this.name = name;
    this.displayName = displayName;
    this.operators = operators;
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

  public void setOperators(List<FilterOperator> operators)
  {
    this.operators = operators;
  }

  public List<FilterOperator> getOperators()
  {
    return operators;
  }
}
