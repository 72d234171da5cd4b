package oracle.sysman.emo.db.migration.clouddb;

/**
 * A software library entry a migration saves its export to: the entry's name, its description and
 * the folder it goes in (e.g. "Database Provisioning Profiles/19.0.0.0.0/linux_x64").
 */
public class SwlibInfo
{
  private String name;
  private String desc;
  private String location;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setLocation(String location)
  {
    this.location = location;
  }

  public String getLocation()
  {
    return location;
  }
}
