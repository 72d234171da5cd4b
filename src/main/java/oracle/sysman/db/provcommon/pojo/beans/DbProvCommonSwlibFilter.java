package oracle.sysman.db.provcommon.pojo.beans;

/**
 * What the software library searches for provisioning components are narrowed to: the ARU
 * platform id and the product version, and whether gold images are narrowed by them too.
 */
public class DbProvCommonSwlibFilter
{
  private String platformId;
  private String version;
  private boolean applyPlatformFilterToGoldimg;
  private boolean applyVersionFilterToGoldimg;

  public String getPlatformId()
  {
    return platformId;
  }

  public void setPlatformId(String platformId)
  {
    this.platformId = platformId;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public boolean isApplyPlatformFilterToGoldimg()
  {
    return applyPlatformFilterToGoldimg;
  }

  public void setApplyPlatformFilterToGoldimg(boolean applyPlatformFilterToGoldimg)
  {
    this.applyPlatformFilterToGoldimg = applyPlatformFilterToGoldimg;
  }

  public boolean isApplyVersionFilterToGoldimg()
  {
    return applyVersionFilterToGoldimg;
  }

  public void setApplyVersionFilterToGoldimg(boolean applyVersionFilterToGoldimg)
  {
    this.applyVersionFilterToGoldimg = applyVersionFilterToGoldimg;
  }
}
