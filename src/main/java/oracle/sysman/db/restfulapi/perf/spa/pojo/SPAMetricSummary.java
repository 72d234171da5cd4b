package oracle.sysman.db.restfulapi.perf.spa.pojo;

/* Summary information for metrics supported by SQL Performance Analyzer */
public class SPAMetricSummary {
  String name;
  String displayName;
  /**
   * These flags are primitive booleans, so an unset flag serializes as false rather than being
   * absent.
   */
  boolean isValidForTestExecute; // Basic metric that can be used with test executions
  boolean isValidForExplainPlan; // Metric that can be used with hybrid comparisons using Explain Plan trials
  boolean isValidForConvertSQLSet; // Metric that can be used with hybrid comparisons using Convert SQL Set trials
  /**
   * isValidForHybrid is stored independently and is never computed here from the Explain Plan and
   * Convert SQL Set flags, so whoever fills this object must keep the flags consistent.
   */
  boolean isValidForHybrid; // Metric that can be used with hybrid comparisons using both Explain Plan or Convert SQL Set trials

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * The setter and getter names keep the "Is" prefix, so the JSON property is derived from
   * "IsValidFor..." and not from a plain "validFor..." name.
   */
  public void setIsValidForTestExecute(boolean isValidForTestExecute) {
    this.isValidForTestExecute = isValidForTestExecute;
  }

  public boolean getIsValidForTestExecute() {
    return isValidForTestExecute;
  }

  public void setIsValidForExplainPlan(boolean isValidForExplainPlan) {
    this.isValidForExplainPlan = isValidForExplainPlan;
  }
  
  public boolean getIsValidForExplainPlan() {
    return isValidForExplainPlan;
  }

  public void setIsValidForConvertSQLSet(boolean isValidForConvertSQLSet) {
    this.isValidForConvertSQLSet = isValidForConvertSQLSet;
  }

  public boolean getIsValidForConvertSQLSet() {
    return isValidForConvertSQLSet;
  }

  public void setIsValidForHybrid(boolean isValidForHybrid) {
    this.isValidForHybrid = isValidForHybrid;
  }

  public boolean getIsValidForHybrid() {
    return isValidForHybrid;
  }
}
