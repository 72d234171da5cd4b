package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * An operator a capture filter field accepts: internal name, display name, and whether it is the
 * field's default.
 */
public class FilterOperator
{
  String name;
  String displayName;
  boolean isDefault;

  /**
   * Single Constructor required for JSON Bind
   */
  public FilterOperator()
  {
  }

  public FilterOperator(String name, String displayName, boolean isDefault)
  {
    this.name = name;
    this.displayName = displayName;
    this.isDefault = isDefault;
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

  public void setIsDefault(boolean isDefault)
  {
    this.isDefault = isDefault;
  }

  public boolean getIsDefault()
  {
    return isDefault;
  }
}
