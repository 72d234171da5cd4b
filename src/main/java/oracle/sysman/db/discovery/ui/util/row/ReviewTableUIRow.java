package oracle.sysman.db.discovery.ui.util.row;

/**
 * Plain row of the review table of the discovery pages: a target's name, its type label and its
 * host.
 */
public class ReviewTableUIRow
{
  private String targetName;
  private String targetType;
  private String host;

  public ReviewTableUIRow(String targetName, String targetType, String host)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.host = host;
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

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getHost()
  {
    return host;
  }
}
