package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * Summary of an execution (trial) of a SQL Performance Analyzer task.
 */
public class SPAExecSummary
{
  Integer id;
  String name;
  String description;
  String execTypeName;
  String execTypeDisplayName;

  /**
   * Single Constructor required for JSON Bind
   */
  public SPAExecSummary()
  {
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setExecTypeName(String execTypeName)
  {
    this.execTypeName = execTypeName;
  }

  public String getExecTypeName()
  {
    return execTypeName;
  }

  public void setExecTypeDisplayName(String execTypeDisplayName)
  {
    this.execTypeDisplayName = execTypeDisplayName;
  }

  public String getExecTypeDisplayName()
  {
    return execTypeDisplayName;
  }
}
