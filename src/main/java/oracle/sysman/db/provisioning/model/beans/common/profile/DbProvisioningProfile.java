package oracle.sysman.db.provisioning.model.beans.common.profile;

import java.util.HashMap;
import java.util.Map;

/**
 * A provisioning profile chosen from the software library: its name, description, version, type,
 * internal library path, platform (ARU id) and the properties stored with it, which the wizard's
 * beans take their defaults from.
 */
public class DbProvisioningProfile
{
  private String name;
  private String desc;
  private String version;
  private String profileType;
  private String path;
  private int aruId;
  private Map<String, String> profileData = new HashMap<String, String>();

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getProfileType()
  {
    return profileType;
  }

  public void setProfileType(String profileType)
  {
    this.profileType = profileType;
  }

  /**
   * @return the profile's internal path in the software library
   */
  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  /**
   * @return the ARU id of the platform the profile was made on
   */
  public int getAruId()
  {
    return aruId;
  }

  public void setAruId(int aruId)
  {
    this.aruId = aruId;
  }

  /**
   * @return the profile's properties by name; never null
   */
  public Map<String, String> getProfileData()
  {
    return profileData;
  }

  /**
   * A null map is kept as an empty one, so readers need no null check.
   */
  public void setProfileData(Map<String, String> profileData)
  {
    this.profileData = (profileData == null) ? new HashMap<String, String>() : profileData;
  }
}
