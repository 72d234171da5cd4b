/*
 * Describes one stored component: where it sits (compUrn, compPath), which platform and version it
 * targets, whether it is available, the names of its files, and who changed it last, when, and
 * through which upload source. It is a plain bean bound as XML root element CompFilesInfo, so JAXB
 * reads and writes it through its public getter and setter pairs. PrereqCheckResult carries lists
 * of these per tool, and PrereqRequest carries one per tool key.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CompFilesInfo")
public class CompFilesInfo {

  private String platform;
  private String version;
  /**
   * Primitive, so an instance that never had setAvailable called reports false rather than null.
   */
  private boolean available;
  private String compUrn;
  private String compPath;
  private String componentName;
  private String componentDescription;
  /**
   * setFiles stores the caller's list itself, not a copy, so later changes to that list show
   * through getFiles.
   */
  private List<String> files;
  private String lastModifiedTime;
  private String lastModifiedUser;
  private String uploadSource;

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  public void setAvailable(boolean available) {
    this.available = available;
  }

  public boolean isAvailable() {
    return available;
  }

  public void setCompUrn(String compUrn) {
    this.compUrn = compUrn;
  }

  public String getCompUrn() {
    return compUrn;
  }

  public void setCompPath(String compPath) {
    this.compPath = compPath;
  }

  public String getCompPath() {
    return compPath;
  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public String getComponentName() {
    return componentName;
  }

  public void setComponentDescription(String componentDescription) {
    this.componentDescription = componentDescription;
  }

  public String getComponentDescription() {
    return componentDescription;
  }

  public void setFiles(List<String> files) {
    this.files = files;
  }

  public List<String> getFiles() {
    return files;
  }

  public void setLastModifiedTime(String lastModifiedTime) {
    this.lastModifiedTime = lastModifiedTime;
  }

  public String getLastModifiedDate() {
    return lastModifiedTime;
  }

  public void setLastModifiedUser(String lastModifiedUser) {
    this.lastModifiedUser = lastModifiedUser;
  }

  public String getLastModifiedUser() {
    return lastModifiedUser;
  }

  public void setUploadSource(String uploadSource) {
    this.uploadSource = uploadSource;
  }

  public String getUploadSource() {
    return uploadSource;
  }
}
