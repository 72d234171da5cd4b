package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * A status a SQL Performance Analyzer task can have: internal name and display name.
 */
public class SPAStatusSummary
{
  String name;
  String displayName;

  /**
   * Single Constructor required for JSON Bind
   */
  public SPAStatusSummary()
  {
  }

  public SPAStatusSummary(String name, String displayName)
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
