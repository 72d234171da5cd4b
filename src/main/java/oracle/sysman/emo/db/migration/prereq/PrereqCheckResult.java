/*
 * Response payload of a prerequisite check, exposed through MigrationResponsePayload and bound as
 * XML root element PrereqCheckResult. It reports a status code, the platform, three availability
 * flags, the components found per tool with their folders, the scripts folder, and a message list
 * that callers can build up over several addMsgs calls.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

@XmlRootElement(name = "PrereqCheckResult")
public class PrereqCheckResult implements MigrationResponsePayload {

  private int statusCode;
  private String platform;
  /**
   * The three flags start false, so a check that never sets one reports that item as absent.
   */
  private boolean instantClient = false;
  private boolean customInstantClients = false;
  private boolean schemaAdvisor = false;
  private Map<String, List<CompFilesInfo>> tools;
  private Map<String, String> toolsFolders;
  private String scriptsFolder;
  private List<String> msgs;

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public int getStatusCode() {
    return statusCode;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setInstantClient(boolean instantClient) {
    this.instantClient = instantClient;
  }

  public boolean isInstantClient() {
    return instantClient;
  }

  public void setCustomInstantClients(boolean customInstantClients) {
    this.customInstantClients = customInstantClients;
  }

  public boolean isCustomInstantClients() {
    return customInstantClients;
  }

  public void setSchemaAdvisor(boolean schemaAdvisor) {
    this.schemaAdvisor = schemaAdvisor;
  }

  public boolean isSchemaAdvisor() {
    return schemaAdvisor;
  }

  public void setTools(Map<String, List<CompFilesInfo>> tools) {
    this.tools = tools;
  }

  public Map<String, List<CompFilesInfo>> getTools() {
    return tools;
  }

  public void setToolsFolders(Map<String, String> toolsFolders) {
    this.toolsFolders = toolsFolders;
  }

  public Map<String, String> getToolsFolders() {
    return toolsFolders;
  }

  public void setScriptsFolder(String scriptsFolder) {
    this.scriptsFolder = scriptsFolder;
  }

  public String getScriptsFolder() {
    return scriptsFolder;
  }

  public void setMsgs(List<String> msgs) {
    // Copies the argument, so later addAll calls change only this object's list and never the
    // caller's, which may be fixed-size; a null argument makes the ArrayList constructor throw.
    this.msgs = new ArrayList<>(msgs);
  }

  public void addMsgs(List<String> msgs) {
    // When no messages are held yet, the incoming list is copied in through setMsgs; otherwise it
    // is appended, so msgs keeps every batch in call order.
    if (PrereqUtils.isNullOrEmpty(this.msgs)) {
      setMsgs(msgs);
    } else {
      this.msgs.addAll(msgs);
    }
  }

  public List<String> getMsgs() {
    return msgs;
  }
}
