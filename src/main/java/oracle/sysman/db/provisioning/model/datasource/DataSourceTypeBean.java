package oracle.sysman.db.provisioning.model.datasource;

/**
 * A kind of data source the user can create or add: its name, the name and description shown for
 * it, the target type it is made from and its icon.
 */
public class DataSourceTypeBean
{
  private String name;
  private String displayName;
  private String description;
  private String targetType;
  private String icon;

  public DataSourceTypeBean()
  {
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getIcon()
  {
    return icon;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
  }
}
