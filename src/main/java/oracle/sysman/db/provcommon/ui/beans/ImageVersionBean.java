package oracle.sysman.db.provcommon.ui.beans;

/**
 * A version of a gold image as the version tables show it: its position in the image's lineage
 * (V1, V2 ...), its status, its name and id, the software library path of its component and the
 * name of the image it belongs to.
 */
public class ImageVersionBean
{
  private String position;
  private String status;
  private String versionName;
  private String versionId;
  private String versionPath;
  private String imageName;

  public ImageVersionBean()
  {
  }

  public String getPosition()
  {
    return position;
  }

  public void setPosition(String position)
  {
    this.position = position;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getVersionName()
  {
    return versionName;
  }

  public void setVersionName(String versionName)
  {
    this.versionName = versionName;
  }

  public String getVersionId()
  {
    return versionId;
  }

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  /**
   * @return the software library path of the version's component
   */
  public String getVersionPath()
  {
    return versionPath;
  }

  public void setVersionPath(String versionPath)
  {
    this.versionPath = versionPath;
  }

  public String getImageName()
  {
    return imageName;
  }

  public void setImageName(String imageName)
  {
    this.imageName = imageName;
  }
}
