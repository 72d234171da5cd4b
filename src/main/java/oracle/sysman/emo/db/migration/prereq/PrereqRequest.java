/*
 * Request payload for prerequisite actions, exposed through MigrationRequestPayload and bound as
 * XML root element PrereqRequest. It names an action and type, the platform, a host target and a
 * credential string for it, plus per-key component details in tools and per-key upload lists in
 * toolsUpload.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

@XmlRootElement(name = "PrereqRequest")
public class PrereqRequest implements MigrationRequestPayload {
  private String action;
  private String type;
  private String platform;
  private String hostTarget;
  private String hostTargetCred;
  /**
   * Unlike PrereqCheckResult.tools, each key here maps to a single CompFilesInfo rather than a
   * list.
   */
  private Map<String, CompFilesInfo> tools;
  private Map<String, CompFilesUploadInfo> toolsUpload;

  /**
   * JAXB needs a no-argument constructor to unmarshal this class; every field starts null.
   */
  public PrereqRequest() {
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getAction() {
    return action;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setHostTarget(String hostTarget) {
    this.hostTarget = hostTarget;
  }

  public String getHostTarget() {
    return hostTarget;
  }

  public void setHostTargetCred(String hostTargetCred) {
    this.hostTargetCred = hostTargetCred;
  }

  public String getHostTargetCred() {
    return hostTargetCred;
  }

  public void setTools(Map<String, CompFilesInfo> tools) {
    this.tools = tools;
  }

  public Map<String, CompFilesInfo> getTools() {
    return tools;
  }

  public void setToolsUpload(Map<String, CompFilesUploadInfo> toolsUpload) {
    this.toolsUpload = toolsUpload;
  }

  public Map<String, CompFilesUploadInfo> getToolsUpload() {
    return toolsUpload;
  }
}
