package oracle.sysman.db.restfulapi.perf.common.pojo;

/**
 * The repository's identity of a database target (guid, name and type), as found by
 * PerfUtils.validateDatabaseResource and handed on to the data providers.
 */
public class TargetDetails
{
  private String targetGuid;
  private String targetName;
  private String targetType;

  public TargetDetails()
  {
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
