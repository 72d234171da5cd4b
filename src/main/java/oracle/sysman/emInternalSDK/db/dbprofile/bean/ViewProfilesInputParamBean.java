/*
 * Groups the inputs for viewing profiles: a required target name and type, plus optional name,
 * location and image id filters.
 */
package oracle.sysman.emInternalSDK.db.dbprofile.bean;

public class ViewProfilesInputParamBean {

  private String targetName;
  private String targetType;

  private String name = null;
  private String compLoc = null;
  private String imageId;

  /**
   * Name, compLoc and imageId start null, so a caller sets only the filters it needs.
   */
  public ViewProfilesInputParamBean(String targetName, String targetType) {
    this.targetName = targetName;
    this.targetType = targetType;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setCompLoc(String compLoc) {
    this.compLoc = compLoc;
  }

  public String getCompLoc() {
    return compLoc;
  }


  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  public String getImageId() {
    return imageId;
  }
}
