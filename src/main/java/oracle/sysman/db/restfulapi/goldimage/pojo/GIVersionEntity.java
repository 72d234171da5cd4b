package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A version of a gold image: its id, the image it belongs to, name, position in the image's
 * version list, creation date, external id, hash code, status and provisioning status.
 */
@XmlRootElement(name = "GIVersionEntity")
public class GIVersionEntity extends DBRestfulResource
{
  private String versionId;
  private String imageId;
  private String name;
  private String position;
  private String dateCreated;
  private String externalId;
  private String hashCode;
  private String status;
  private String provisioningStatus;

  /**
   * Single Constructor required for JSON Bind
   */
  public GIVersionEntity()
  {
  }

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  public String getVersionId()
  {
    return versionId;
  }

  public void setImageId(String imageId)
  {
    this.imageId = imageId;
  }

  public String getImageId()
  {
    return imageId;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setPosition(String position)
  {
    this.position = position;
  }

  public String getPosition()
  {
    return position;
  }

  public void setDateCreated(String dateCreated)
  {
    this.dateCreated = dateCreated;
  }

  public String getDateCreated()
  {
    return dateCreated;
  }

  public void setExternalId(String externalId)
  {
    this.externalId = externalId;
  }

  public String getExternalId()
  {
    return externalId;
  }

  public void setHashCode(String hashCode)
  {
    this.hashCode = hashCode;
  }

  public String getHashCode()
  {
    return hashCode;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setProvisioningStatus(String provisioningStatus)
  {
    this.provisioningStatus = provisioningStatus;
  }

  public String getProvisioningStatus()
  {
    return provisioningStatus;
  }
}
