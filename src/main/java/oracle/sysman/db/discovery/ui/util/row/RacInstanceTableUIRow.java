/*
 * Exposes a RAC instance target entity as a table row whose getters and setters read and write the
 * entity directly, mostly through its named properties MachineName, Port, Protocol and SID. The
 * row holds nothing but the entity reference, so edits made through the row and on the entity are
 * seen by each other at once.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.Locale;

import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.rac.util.Utils;

public class RacInstanceTableUIRow
{
  private RacInstanceTargetEntity racInstance;
  
  
  public RacInstanceTableUIRow(RacInstanceTargetEntity racInstance)
  {
    this.racInstance = racInstance;
  }
  
  public String getTargetName()
  {
    return racInstance.getTargetName();
  }

  public void setTargetName(String targetName)
  {
    racInstance.setTargetName(targetName);
  }

  public String getHostName()
  {
    return racInstance.getHostName();
  }

  public void setHostName(String hostName)
  {
    racInstance.setHostName(hostName);
  }

  public String getLsnrMachineName()
  {
    return racInstance.getPropertyValue("MachineName");
  }

  /**
   * The setters fetch the named property object and set its value, so they assume the entity
   * already holds that property.
   */
  public void setLsnrMachineName(String lsnrMachineName)
  {
    racInstance.getProperty("MachineName").setPropertyValue(lsnrMachineName);
  }

  public String getPort()
  {    
    return racInstance.getPropertyValue("Port");
  }

  public void setPort(String port)
  {
    racInstance.getProperty("Port").setPropertyValue(port);
  }

  /**
   * Reads are normalized. A value that passes Utils.isValidStringValue is upper-cased with
   * Locale.US, so "tcps" shows as "TCPS"; otherwise the default "TCP" is returned. setProtocol
   * stores its value unchanged.
   */
  public String getProtocol()
  {
    String protocol = racInstance.getPropertyValue("Protocol");
    if(Utils.isValidStringValue(new String[]{protocol}))
      protocol = protocol.toUpperCase(Locale.US);
    else
      protocol = "TCP"; // set the default value if protocol is coming as null
    return protocol;
  }

  public void setProtocol(String protocol)
  {
    racInstance.getProperty("Protocol").setPropertyValue(protocol);
  }

  public String getSid()
  {
    return racInstance.getPropertyValue("SID");
  }

  public void setSid(String sid)
  {
    racInstance.getProperty("SID").setPropertyValue(sid);
  }

  public RacInstanceTargetEntity getRacInstance()
  {
    return racInstance;
  }
}
