/*
 * Mutable holder for four strings about one instance: instance name, home directory, SID and host
 * name. Each has a getter and a setter and no checks; a new object starts with all four null.
 */
package oracle.sysman.emo.adm.security.user;

public class RACInstance
{

  private String instanceName;
  private String oracleHome;
  private String oracleSID;
  private String hostName;

  public RACInstance()
  {
  }

  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }
  public String getInstanceName()
  {
    return instanceName;
  }


  public void setOracleHome(String oracleHome)
  {
    this.oracleHome=oracleHome;
  }
  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setOracleSID(String oracleSID)
  {
    this.oracleSID=oracleSID;
  }
  public String getOracleSID()
  {
    return oracleSID;
  }

  public void setHostName(String hostName)
  {
    this.hostName=hostName;
  }
  public String getHostName()
  {
    return hostName;
  }

}
