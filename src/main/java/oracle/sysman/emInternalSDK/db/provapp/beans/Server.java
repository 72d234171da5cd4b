/*
 * Holds the state of one server (VM) during provisioning: its name, agent URL, VM names, root
 * login, credential reference and the result of a credential test. The constructor sets the
 * identity fields and starts the root password as an empty string. Every other field is set
 * through setters that store values as given, with no checks. Until set, the fields keep their
 * defaults: user "root", test status "Failed", credential "Not Defined" and named-credential
 * rendering on.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Holder of data relative to the servers (VMs).
 */
public class Server
{
  /**
   * The root user starts as "root" so it only needs setting for another account; rootPwd has no
   * initializer here because the constructor sets it.
   */
  private String serverName, emdUrl, root = "root", rootPwd;
  /**
   * Starts as "Failed", so a server counts as failed until setTestCredStatus records another
   * result.
   */
  private String testCredStatus = "Failed";
  private EMCredentialReference credRef;
  //Named credential
  private String credential = "Not Defined";
  private String vmNames, vmInstanceNames;
  /**
   * Together with CMD_ARGS this forms "perl -e exit 0", a command whose only effect is to exit
   * with status 0.
   */
  public static final String CMD="perl";
  public static final String CMD_ARGS="-e exit 0";
  private boolean renderNamedCreds=true;
  /**
   * Kept apart from credRef; the two have independent setters, so setting one leaves the other
   * unchanged.
   */
  private EMCredentialInfo selectedServerNormalCredential;

  /**
   * @param selectedServerNormalCredential the selectedServerNormalCredential to set
   */
  public void setSelectedServerNormalCredential(EMCredentialInfo selectedServerNormalCredential)
  {
    this.selectedServerNormalCredential = selectedServerNormalCredential;
  }

  /**
   * @return the selectedServerNormalCredential
   */
  public EMCredentialInfo getSelectedServerNormalCredential()
  {
    return selectedServerNormalCredential;
  }

  /**
   * @param renderNamedCreds the renderNamedCreds to set
   */
  public void setRenderNamedCreds(boolean renderNamedCreds)
  {
    this.renderNamedCreds = renderNamedCreds;
  }

  /**
   * @return the renderNamedCreds
   */
  public boolean isRenderNamedCreds()
  {
    return renderNamedCreds;
  }

  /**
   * @param vmNames the vmNames to set
   */
  public void setVmNames(String vmNames)
  {
    this.vmNames = vmNames;
  }

  /**
   * @return the vmNames
   */
  public String getVmNames()
  {
    return vmNames;
  }

  /**
   * @param vmInstanceNames the vmInstanceNames to set
   */
  public void setVmInstanceNames(String vmInstanceNames)
  {
    this.vmInstanceNames = vmInstanceNames;
  }

  /**
   * @return the vmInstanceNames
   */
  public String getVmInstanceNames()
  {
    return vmInstanceNames;
  }

  /**
   * Arguments are stored without null checks, so any of them may be null.
   */
  public Server(final String server, final String emdurl, final String vmNames, final String vmInstanceNames)
  {
    serverName = server;
    emdUrl = emdurl;
    this.vmNames=vmNames;
    this.vmInstanceNames=vmInstanceNames;

    // An empty string rather than null, so getRootPwd returns "" until a password is set.
    rootPwd = "";
  }

  public void setCredential(String credential) {
    this.credential = credential;
  }

  public String getCredential() {
    return credential;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getServerName() {
    return serverName;
  }

  public void setRoot(String root) {
    this.root = root;
  }

  public String getRoot() {
    return root;
  }

  public void setRootPwd(String rootPwd) {
    this.rootPwd = rootPwd;
  }

  public String getRootPwd() {
    return rootPwd;
  }

  public void setEmdUrl(String emdUrl) {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl() {
    return emdUrl;
  }

  public void setTestCredStatus(String testCredStatus) {
    this.testCredStatus = testCredStatus;
  }

  public String getTestCredStatus() {
    return testCredStatus;
  }

  public void setCredRef(EMCredentialReference credRef) {
    this.credRef = credRef;
  }

  public EMCredentialReference getCredRef() {
    return credRef;
  }

}
