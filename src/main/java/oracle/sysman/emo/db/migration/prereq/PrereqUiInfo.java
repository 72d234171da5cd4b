/*
 * Pairs a description with the upload entries a page shows, bound as XML root element
 * PrereqUiInfo.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PrereqUiInfo")
public class PrereqUiInfo {

  private String description;
  private List<PrereqUiUploadDataInfo> uploadUiData;

  /**
   * Kept alongside the two-argument constructor because JAXB needs a no-argument one when
   * unmarshalling; once another constructor exists, Java supplies no default.
   */
  public PrereqUiInfo() {
  }

  public PrereqUiInfo(String description, List<PrereqUiUploadDataInfo> uploadUiData) {
    this.description = description;
    this.uploadUiData = uploadUiData;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setUploadUiData(List<PrereqUiUploadDataInfo> uploadUiData) {
    this.uploadUiData = uploadUiData;
  }

  public List<PrereqUiUploadDataInfo> getUploadUiData() {
    return uploadUiData;
  }
}
