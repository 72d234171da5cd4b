package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * An execution type of SQL Performance Analyzer trials: internal name and display name.
 */
public class SPAExecTypeSummary
{
  String name;
  String displayName;

  /**
   * Single Constructor required for JSON Bind
   */
  public SPAExecTypeSummary()
  {
  }

  public SPAExecTypeSummary(String name, String displayName)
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
