package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < TW >, Language : < Chinese - Traditional >
 */

public class ExacellDiscoveryMsg_zh_TW extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_zh_TW
  */
  public ExacellDiscoveryMsg_zh_TW()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() on the first lookup and keeps
    // the key/value pairs it builds.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * 未設定代理程式 {0} 的代理程式主機證明資料, 無法在 Exadata 單元 {1} 設定此代理程式的 SNMP 訂閱.  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * 已順利啟動 Exadata 單元 {0} 之所有可用監督代理程式的 SNMP 訂閱工作.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * 無法為 Exadata 單元 {0} 的 SNMP 監督進行訂閱, 訂閱失敗: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * 未設定 Exadata SNMP 監督證明資料, 無法為 Exadata 單元 {0} 的 SNMP 監督進行訂閱.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * 未設定 Exadata 管理員或 ExaCLI 證明資料, 無法訂閱 Exadata 單元 {0} 的 SNMP 監督.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * 已略過 Exadata 單元 SNMP 訂閱. 請查看 Exadata 單元文件, 然後手動設定 SNMP 存取.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "未設定代理程式 {0} 的代理程式主機證明資料, 無法在 Exadata 單元 {1} 設定此代理程式的 SNMP 訂閱."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "已順利啟動 Exadata 單元 {0} 之所有可用監督代理程式的 SNMP 訂閱工作."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "無法為 Exadata 單元 {0} 的 SNMP 監督進行訂閱, 訂閱失敗: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "未設定 Exadata SNMP 監督證明資料, 無法為 Exadata 單元 {0} 的 SNMP 監督進行訂閱."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "未設定 Exadata 管理員或 ExaCLI 證明資料, 無法訂閱 Exadata 單元 {0} 的 SNMP 監督."
    },

    {
      "EXACELL_SNMP_SKIPPED", "已略過 Exadata 單元 SNMP 訂閱. 請查看 Exadata 單元文件, 然後手動設定 SNMP 存取."
    }
  };

  /**
   * <B>getContents</B> method (Overridden) 
   * This method gets the data contents
   *   
   * @return Object[][]
   */
  protected Object[][] getContents()
  {
    // This returns the field, not a copy. Keys and values must be non-null. The indexes keep the
    // caller's argument order; in the SSH message, {0} is the agent and {1} is the cell. A missing
    // key falls back to the parent bundle.
    return (contents);
  }
} // End of class
