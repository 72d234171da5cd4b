package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * The subscription of a target to a gold image version. As request body it names the target (and
 * optionally the image type) whose subscriptions are asked for; as response item it also gives the
 * parent target, the image and version subscribed to and the date of the subscription.
 */
@XmlRootElement(name = "TargetSubscriptionEntity")
public class TargetSubscriptionEntity extends DBRestfulResource
{
  private String targetName;
  private String targetType;
  private String imageType;
  private String parentTargetName;
  private String parentTargetType;
  private String imageId;
  private String imageName;
  private String versionId;
  private String versionName;
  private String subscriptionDate;

  /**
   * Single Constructor required for JSON Bind
   */
  public TargetSubscriptionEntity()
  {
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

  public void setImageType(String imageType)
  {
    this.imageType = imageType;
  }

  public String getImageType()
  {
    return imageType;
  }

  public void setParentTargetName(String parentTargetName)
  {
    this.parentTargetName = parentTargetName;
  }

  public String getParentTargetName()
  {
    return parentTargetName;
  }

  public void setParentTargetType(String parentTargetType)
  {
    this.parentTargetType = parentTargetType;
  }

  public String getParentTargetType()
  {
    return parentTargetType;
  }

  public void setImageId(String imageId)
  {
    this.imageId = imageId;
  }

  public String getImageId()
  {
    return imageId;
  }

  public void setImageName(String imageName)
  {
    this.imageName = imageName;
  }

  public String getImageName()
  {
    return imageName;
  }

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  public String getVersionId()
  {
    return versionId;
  }

  public void setVersionName(String versionName)
  {
    this.versionName = versionName;
  }

  public String getVersionName()
  {
    return versionName;
  }

  public void setSubscriptionDate(String subscriptionDate)
  {
    this.subscriptionDate = subscriptionDate;
  }

  public String getSubscriptionDate()
  {
    return subscriptionDate;
  }
}
