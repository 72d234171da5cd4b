/*
 * Describes one uploadable item for the page: its internal and display names, help text on
 * downloading it, whether it depends on platform, the platforms and folder names it offers as
 * string maps, and the PrereqUiFileInfo entries for its files. It is bound as XML root element
 * PrereqUiUploadDataInfo, and PrereqUiInfo holds a list of these.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PrereqUiUploadDataInfo")
public class PrereqUiUploadDataInfo {

  private String name;
  private String displayName;
  private String downloadHelpText;
  /**
   * Primitive, so it reads false until setPlatformDependent is called.
   */
  private boolean platformDependent;
  /**
   * Both maps and the file list are stored as given, not copied.
   */
  private Map<String, String> supportedPlatforms;
  private Map<String, String> folderNames;
  private List<PrereqUiFileInfo> files;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDownloadHelpText(String downloadHelpText) {
    this.downloadHelpText = downloadHelpText;
  }

  public String getDownloadHelpText() {
    return downloadHelpText;
  }

  public void setPlatformDependent(boolean platformDependent) {
    this.platformDependent = platformDependent;
  }

  public boolean isPlatformDependent() {
    return platformDependent;
  }

  public void setSupportedPlatforms(Map<String, String> supportedPlatforms) {
    this.supportedPlatforms = supportedPlatforms;
  }

  public Map<String, String> getSupportedPlatforms() {
    return supportedPlatforms;
  }

  public void setFolderNames(Map<String, String> folderNames) {
    this.folderNames = folderNames;
  }

  public Map<String, String> getFolderNames() {
    return folderNames;
  }

  public void setFiles(List<PrereqUiFileInfo> files) {
    this.files = files;
  }

  public List<PrereqUiFileInfo> getFiles() {
    return files;
  }
}
