/*
 * Holds the choices for one restore, which RestoreObject turns into CLI flags and passphrase
 * lookups. The defaults give no overwrite of existing or in-use files, high-speed positioning on,
 * no NDMP incremental restore, an unprivileged restore, priority 100 and no security options.
 * Alternate accessor names such as setNdmpIncrRestore and isPrivilegedRestore delegate to the main
 * ones, so both names read and write the same field.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

public class RestoreOptions
{
  private boolean m_isOverwriteExisting;

  private boolean m_isOverwriteInuse;

  private boolean m_isHighSpeedPosition;

  private boolean m_isNDMPIncrRestore;

  private boolean m_isPrivilegedRestore;
  
  private int m_priority;

  /**
   * Holds one RestoreSecurityOptions per backup; while it is null, every lookup by backup ID
   * returns null.
   */
  private ArrayList m_lstSecurityOptions;

  public RestoreOptions()
  {
    m_isOverwriteExisting = false;
    m_isOverwriteInuse = false;
    m_isHighSpeedPosition = true;
    m_isNDMPIncrRestore = false;
    m_isPrivilegedRestore = false;
    m_priority=0;
    // The default priority ends up as 100.
    m_priority = Integer.parseInt("100");
    m_lstSecurityOptions = null;
  }

  public void setIsOverwriteExisting(boolean val)
  {
    m_isOverwriteExisting = val;
  }

  public boolean getIsOverwriteExisting()
  {
    return m_isOverwriteExisting;
  }

  public void setIsOverwriteInuse(boolean val)
  {
    m_isOverwriteInuse = val;
  }

  public boolean getIsOverwriteInuse()
  {
    return m_isOverwriteInuse;
  }

  public void setIsHighSpeedPosition(boolean val)
  {
    m_isHighSpeedPosition = val;
  }

  public boolean getIsHighSpeedPosition()
  {
    return m_isHighSpeedPosition;
  }

  public void setIsNDMPIncrRestore(boolean val)
  {
    m_isNDMPIncrRestore = val;
  }

  public boolean getIsNDMPIncrRestore()
  {
    return m_isNDMPIncrRestore;
  }
  
  public void setNdmpIncrRestore(boolean val)
  {
    this.setIsNDMPIncrRestore(val);
  }

  public boolean getNdmpIncrRestore()
  {
    return this.getIsNDMPIncrRestore();
  }
  
  public void setIsPrivilegedRestore(boolean val)
  {
    m_isPrivilegedRestore = val;
  }

  public boolean getIsPrivilegedRestore()
  {
    return m_isPrivilegedRestore;
  }

  public void setPrivilegedRestore(boolean val)
  {
    this.setIsPrivilegedRestore(val);
  }
  public boolean isPrivilegedRestore()
  {
    return this.getIsPrivilegedRestore();
  }
  
  public void setPriority(int priority){
	  m_priority=priority;	  
  }
  
  public int getPriority(){
	  return m_priority;	  
  }
  
  public void setSecurityOptions(ArrayList securityOptions)
  {
    m_lstSecurityOptions = securityOptions;
  }

  public ArrayList getSecurityOptions()
  {
    return m_lstSecurityOptions;
  }

  /**
   * @return The security options corresponding to the given backupID
   */
  public RestoreSecurityOptions getSecurityOptions(String backupID)
  {
    RestoreSecurityOptions retVal = null;

    if (backupID != null && backupID.length() > 0
        && m_lstSecurityOptions != null)
    {
      RestoreSecurityOptions temp = new RestoreSecurityOptions();
      temp.setBackupID(backupID);

      // indexOf matches by backup ID through RestoreSecurityOptions.equals, so the probe needs
      // only its ID set. A null or empty ID, or an unset list, gives null, and with duplicate IDs
      // the first entry wins.
      int index = m_lstSecurityOptions.indexOf(temp);

      if (index > -1)
      {
        retVal = (RestoreSecurityOptions) m_lstSecurityOptions.get(index);
      }
    }

    return retVal;
  }
}
