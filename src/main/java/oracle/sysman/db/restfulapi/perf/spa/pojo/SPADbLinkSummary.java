package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * A database link a trial can be run over remotely: its name and owner.
 */
public class SPADbLinkSummary
{
  String name;
  String owner;

  /**
   * Single Constructor required for JSON Bind
   */
  public SPADbLinkSummary()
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

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }
}
