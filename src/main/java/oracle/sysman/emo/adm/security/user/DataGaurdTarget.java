/*
 * Holds one standby database target for a credential listing: its name, type, home, SID, host,
 * role, RAC instances and the GUID of an associated credential. Whether credentials are set is
 * decided only by whether that GUID is null, and getCredName turns the GUID into the credential's
 * target username through the credential service.
 */
package oracle.sysman.emo.adm.security.user;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class DataGaurdTarget{

  private String targetName;
  private String targetType;
  private String oracleHome;
  private String oracleSID;
  private String hostName;
  private String role;

  /**
   * A null GUID means no credential is associated; IsCredsSet, the status image and getCredName
   * all branch on it.
   */
  private String credGuid;
  /**
   * Stays null until a list is set.
   */
  private List<RACInstance> racInstances = null;

  public DataGaurdTarget()
  {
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

  public void setOracleHome(String oracleHome) {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome() {
    return oracleHome;
  }

  public void setOracleSID(String oracleSID) {
    this.oracleSID = oracleSID;
  }

  public String getOracleSID() {
    return oracleSID;
  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public String getHostName() {
    return hostName;
  }

  public void setCredGuid(String credGuid) {
    this.credGuid = credGuid;
  }

  public String getCredGuid() {
    return credGuid;
  }

  /**
   * Gives true for any non-null GUID, even one that no longer resolves to a credential.
   */
  public Boolean IsCredsSet(){
    if(credGuid == null){
      return new Boolean(false);
    }else{
      return new Boolean(true);
    }
  }

  /**
   * Picks the critical or OK status image path with the same null test as IsCredsSet.
   */
  public String getWheatherCredsSetImage(){
    if(credGuid == null){
      return "/em/images/criticalind_status.gif";
    }else{
      return "/em/images/okind_status.gif";
    }
  }

  public String getCredName(){
    // The security context is fetched before the credential service is requested; its return value
    // is not used.
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs =  EMSecurityContext.getCredentialService();
    String uname = null;
    if(getCredGuid() == null){
      return null;
    }else{
      try{
        // A missing reference, a missing credential or an EMCredentialException each lead to a
        // null result.
        EMCredentialReference ref = cs.getCredentialReference(getCredGuid());
        if(ref == null) return null;
        EMCredential cred = ref.getCredential();
        if(cred == null) return null;

        uname = cred.getTargetUsername();
      }catch(EMCredentialException e){
      }
    }

    return uname;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public String getRole() {
    return role;
  }

  public void setRacInstances(List<RACInstance> racInstances) {
    this.racInstances = racInstances;
  }

  public List<RACInstance> getRacInstances() {
    return racInstances;
  }

}
