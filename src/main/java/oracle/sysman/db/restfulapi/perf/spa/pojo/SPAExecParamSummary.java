package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * An execution parameter of a SQL Performance Analyzer task: name, display name, type, value and
 * description, and whether it applies to trials or to comparisons and is shown by default.
 */
public class SPAExecParamSummary
{
  String name;
  String displayName;
  String type;
  String value;
  String description;
  boolean isValidForTrial;
  boolean isValidForComparison;
  boolean isShowByDefault;

  /**
   * Single Constructor required for JSON Bind
   */
  public SPAExecParamSummary()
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

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setIsValidForTrial(boolean isValidForTrial)
  {
    this.isValidForTrial = isValidForTrial;
  }

  public boolean getIsValidForTrial()
  {
    return isValidForTrial;
  }

  public void setIsValidForComparison(boolean isValidForComparison)
  {
    this.isValidForComparison = isValidForComparison;
  }

  public boolean getIsValidForComparison()
  {
    return isValidForComparison;
  }

  public void setIsShowByDefault(boolean isShowByDefault)
  {
    this.isShowByDefault = isShowByDefault;
  }

  public boolean getIsShowByDefault()
  {
    return isShowByDefault;
  }
}
