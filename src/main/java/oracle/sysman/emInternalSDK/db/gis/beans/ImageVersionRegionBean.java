/*
 * Carries the options for an image-and-version request through plain getters and setters. These
 * cover whether to create a new image or version or to reuse an existing URN, the image and
 * version objects, name/value filters and a job instance GUID. No setter validates its input or
 * links one field to another.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import java.util.List;

import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.target.NVPair;

public class ImageVersionRegionBean {

  /**
   * Filter names whose toString returns a display label instead of the constant name, so PLATFORM
   * prints as Platform.
   */
  public enum FILTER_KEY {
    PLATFORM("Platform"),
    VERSION("Version"),
    TYPE("Type");

    private String m_name = null;

    FILTER_KEY(String name) {
      m_name = name;
    }

    @Override
    public String toString() {
      return m_name;
    }
  }

  private boolean createNewImage = false;
  private GIObject imageObject = null;
  private List<NVPair> filters = null;
  private boolean useExistingURN = false;
  /**
   * Unlike the other flags, this one defaults to true, so a fresh bean asks for a new version
   * until it is set otherwise.
   */
  private boolean createNewVersion = true;
  private String existingGoldImageURN = null;
  private GIVersionObject versionObject = null;
  private String jobInstanceGuid = null;

  public void setCreateNewImage(boolean createNewImage) {
    this.createNewImage = createNewImage;
  }

  public boolean isCreateNewImage() {
    return createNewImage;
  }

  public void setImageObject(GIObject newImageObject) {
    this.imageObject = newImageObject;
  }

  public GIObject getImageObject() {
    return imageObject;
  }

  /**
   * Stores the caller's list itself, so later changes to that list show through getFilters.
   */
  public void setFilters(List<NVPair> filters) {
    this.filters = filters;
  }

  public List<NVPair> getFilters() {
    return filters;
  }

  public void setExistingGoldImageURN(String existingGoldImageURN) {
    this.existingGoldImageURN = existingGoldImageURN;
  }

  public String getExistingGoldImageURN() {
    return existingGoldImageURN;
  }

  public void setVersionObject(GIVersionObject versionObject) {
    this.versionObject = versionObject;
  }

  public GIVersionObject getVersionObject() {
    return versionObject;
  }

  public void setJobInstanceGuid(String jobInstanceGuid) {
    this.jobInstanceGuid = jobInstanceGuid;
  }

  public String getJobInstanceGuid() {
    return jobInstanceGuid;
  }

  public void setUseExistingURN(boolean useExistingURN) {
    this.useExistingURN = useExistingURN;
  }

  public boolean isUseExistingURN() {
    return useExistingURN;
  }

  public void setCreateNewVersion(boolean createNewVersion) {
    this.createNewVersion = createNewVersion;
  }

  public boolean isCreateNewVersion() {
    return createNewVersion;
  }


}
