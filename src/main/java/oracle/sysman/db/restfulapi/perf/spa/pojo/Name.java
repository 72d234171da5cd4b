package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * An internal name with its localized display name (for example a comparison metric).
 */
public class Name
{
  String name;
  String displayName;

  /**
   * Single Constructor required for JSON Bind
   */
  public Name()
  {
  }

  public Name(String name, String displayName)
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
