/*
 * Mutable record for one target: its names, instance, SID, host, EMDUrl, ClusterName and ping
 * flag. The four-argument constructor fills only target name, type, host and EMDUrl.
 */
package oracle.sysman.db.dg.util;

/**  EMD Related information */
public class RACEmdInfo {
  public String targetName;
  public String targetType;
  public String displayName;
  public String instanceName;
  public String SID;
  public String hostName;
  public String EMDUrl;
  public String ClusterName;
  public boolean pingStatus;
    
  public RACEmdInfo(String _name, String _type, String _hostName, String _EMDUrl)
  {
    targetName = _name;
    targetType = _type;
    hostName = _hostName;
    EMDUrl = _EMDUrl;
    
  }
  public RACEmdInfo() {}
  public void setPingStatus(boolean status) {pingStatus = status;}
  public String getTargetName() {return targetName;}  
}
