package oracle.sysman.db.conf;

import java.util.Enumeration;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/* class ASMConfigAttributes
   This class will store all the attributes requierd for the ASMConfig UI
*/

public class ASMConfigAttributes implements Cloneable
{
  
  /**
   * Starts from the fixed monitor login SYS as SYSDBA with empty passwords and no target;
   * m_hostName and m_emdURL stay null until set.
   */
  public ASMConfigAttributes()
  {
    m_monitorUserName = "SYS"; //NOTRANS
    m_monitorUserPwd = "";
    m_confirmMonitorUserPwd = "";
    m_monitorUserRole = "SYSDBA";//NOTRANS

    m_target = null;
    m_targetType = "";
    m_sysConn = null;
    m_isHostNameReadOnly = true;    
  }

  /**
   * Shallow copy: the clone shares m_target and m_sysConn with this object, so only the String
   * fields can be changed apart. Returns null if cloning fails.
   */
  public Object clone()
  {
    ASMConfigAttributes attr = null;
    
    try
    {
      attr = (ASMConfigAttributes) super.clone();
    }
    catch(CloneNotSupportedException e)
    {
      attr = null;
    }    
    return attr;
  }

  //DO NOT USE THIS METHOD unless absolutely necessary. This method is suitable
  //for taking a shallow one time clone of target.
  private DictionaryData cloneDictionaryData(DictionaryData oldData)
  {
    DictionaryData newData = null;    
    if(null != oldData)
    {
      newData = new DictionaryData();
      Enumeration keys = oldData.keys(null);
      while(keys.hasMoreElements())
      {
        Object key = keys.nextElement();
        Object value = oldData.selectValue(null, key);
        newData.put(key,value);
      }
    }
    return newData;    
  }

  /**
   * Returns null when no target is set or the key is absent.
   */
  public Object selectTargetValue(String key)
  {
    Object value = null;
    if(null != m_target)
    {
      value = m_target.selectValue(null,key);
    }    
    return value;
  }


  public String m_monitorUserName;
  public String m_monitorUserPwd;
  public String m_confirmMonitorUserPwd;
  public String m_monitorUserRole;
  public String m_hostName;
  boolean m_isHostNameReadOnly;
  public DictionaryData m_target;
  public String m_targetType;
  public EMConnection m_sysConn;
  String m_emdURL;

}
