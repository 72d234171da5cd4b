/*
 * Wraps the UploadFileInfo entries for one upload as XML root element CompFilesUploadInfo;
 * PrereqRequest.toolsUpload holds one per key.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CompFilesUploadInfo")
public class CompFilesUploadInfo {

  private List<UploadFileInfo> uploadFiles;

  public void setUploadFiles(List<UploadFileInfo> uploadFiles) {
    this.uploadFiles = uploadFiles;
  }

  public List<UploadFileInfo> getUploadFiles() {
    return uploadFiles;
  }
}
