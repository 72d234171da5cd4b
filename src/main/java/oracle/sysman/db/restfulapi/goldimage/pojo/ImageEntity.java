package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A gold image of the software library as listed by the gold image REST API: id, name,
 * description, version, platform, creation date, owner and last modifier.
 */
@XmlRootElement(name = "ImageEntity")
public class ImageEntity extends DBRestfulResource
{
  private String id;
  private String name;
  private String description;
  private String version;
  private String platformName;
  private String dateCreated;
  private String owner;
  private String lastModifiedBy;

  /**
   * Single Constructor required for JSON Bind
   */
  public ImageEntity()
  {
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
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

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setPlatformName(String platformName)
  {
    this.platformName = platformName;
  }

  public String getPlatformName()
  {
    return platformName;
  }

  public void setDateCreated(String dateCreated)
  {
    this.dateCreated = dateCreated;
  }

  public String getDateCreated()
  {
    return dateCreated;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
    this.lastModifiedBy = lastModifiedBy;
  }

  public String getLastModifiedBy()
  {
    return lastModifiedBy;
  }
}
