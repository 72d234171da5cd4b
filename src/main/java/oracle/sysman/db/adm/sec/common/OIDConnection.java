package oracle.sysman.db.adm.sec.common;

import java.util.StringTokenizer;

import javax.naming.directory.DirContext;

/**
 * Holds the directory host, port, bind credentials, realm and open DirContext for one session.
 * Util stores and reads it in the session cache under OID_CONNECTION.
 */
public class OIDConnection 
{
  private String host = null; 
  private String port = null; 
  private String bindDn = null;
  private String password = null;
  private DirContext dirContext = null;
  private String realm = null;
  private String realmDn = null;  
  private String configure = null;
  /**
   * Starts as FALSE, but the setter accepts null, so callers cannot assume a non-null value.
   */
  private Boolean disableModule = new Boolean(false);
  
  private String commonName = null; 
  private String targetName = null;
  private String targetType = null; 
  
  
  public DirContext getDirContext()
  {
    return dirContext;
  }

  public void setDirContext(DirContext dirContext)
  {
    this.dirContext = dirContext;
  }

  /**
   * @return Returns the realm.
   */
  public String getRealm() {
    return realm;
  }

  public String getRealmDn() {
    return realmDn;
  }
  
  /**
   * @param realm The realm to set.
   */
  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setRealmDn(String realmDn) {
    this.realmDn = realmDn;
  }

  /**
   * @return Returns the bindDn.
   */
  public String getBindDn() {
    return bindDn;
  }
  
  

  /**
   * @param bindDn The bindDn to set.
   */
  public void setBindDn(String bindDn) {
    // The raw DN is always stored. The common name is only changed when the DN is non-blank, so a
    // blank DN leaves the previous common name in place.
    this.bindDn = bindDn;
    if(bindDn==null || bindDn.trim().length()==0)
    {
      return;
    }
  
    // Only the first comma-separated part is used. For "cn=admin,dc=x" the common name becomes
    // "admin". With no "=", indexOf returns -1, so the whole part is kept. A comma escaped inside
    // a value is still split.
    StringTokenizer st = new StringTokenizer(bindDn,",");
    
    if(st.hasMoreTokens())
    {
      // StringTokenizer never returns an empty token, so this check only guards against nothing.
      String token = st.nextToken();
      if(token==null || token.length()==0)
      {
        return ;
      }
      setCommonName(token.substring(token.indexOf("=")+1,token.length() ));
    }
  
  }
  /**
   * @return Returns the commonName.
   */
  public String getCommonName() {
    return commonName;
  }
  /**
   * @param commonName The commonName to set.
   */
  private void setCommonName(String commonName) {
    this.commonName = commonName;
  }
  /**
   * @return Returns the host.
   */
  public String getHost() {
    return host;
  }
  /**
   * @param host The host to set.
   */
  public void setHost(String host) {
    this.host = host;
  }

  /**
   * @return Returns the password.
   */
  public String getPassword() {
    return password;
  }

  
  /**
   * @param password The password to set.
   */
  public void setPassword(String password) {
    this.password = password;
  }
  /**
   * @return Returns the port.
   */
  public String getPort() {
    return port;
  }
  /**
   * @param port The port to set.
   */
  public void setPort(String port) {
    this.port = port;
  }
  /**
   * @return Returns the configure.
   */
  public String getConfigure() {
    return configure;
  }
  /**
   * @param configure The configure to set.
   */
  public void setConfigure(String configure) {
    this.configure = configure;
  }
  /**
   * @return Returns the configure value to be displayed for a modoule
   */
  public String getConfigureDislayLabel() {
    
    // Maps the configure URL to a message key, ignoring case. Both null and unknown values fall
    // back to the label-security key.
    String confLabel = null;
    if(configure == null || configure.equalsIgnoreCase(EntDBSecConstants.OLS_URL))
    {               
      confLabel = "C_LABEL_SECURITY";
    }
    else if( configure.equalsIgnoreCase(EntDBSecConstants.EUS_URL))
    {      
      confLabel = "C_ENTERPRISE_USERS";
    }
    else if( configure.equalsIgnoreCase(EntDBSecConstants.APPCTX_URL))
    {      
      confLabel = "C_APPLICATION_CONTEXT";
    }
    else
    {
      confLabel = "C_LABEL_SECURITY";
    }
    
    return confLabel;
  }
  /**
   * @return Returns the disableModule.
   */
  public Boolean getDisableModule() {
    return disableModule;
  }
  /**
   * @param disableModule The disableModule to set.
   */
  public void setDisableModule(Boolean disableModule) {
    this.disableModule = disableModule;
  }
  /**
   * @return Returns the targetName.
   */
  public String getTargetName() {
    return targetName;
  }
  /**
   * @param targetName The targetName to set.
   */
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }
  /**
   * @return Returns the targetType.
   */
  public String getTargetType() {
    return targetType;
  }
  /**
   * @param targetType The targetType to set.
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }  
}
