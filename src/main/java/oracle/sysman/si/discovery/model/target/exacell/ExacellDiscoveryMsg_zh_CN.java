package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < CN >, Language : < Chinese - Simplified >
 */

public class ExacellDiscoveryMsg_zh_CN extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_zh_CN
  */
  public ExacellDiscoveryMsg_zh_CN()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() on the first lookup and keeps
    // the key/value pairs it builds.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * 没有为代理 {0} 设置代理主机身份证明, 无法在 Exadata 单元 {1} 上设置此代理的 SNMP 订阅。  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * 已成功为 Exadata 单元 {0} 启动所有可用监视代理的 SNMP 订阅作业。  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * 无法订阅 Exadata 单元{0}的 SNMP 监视, 订阅不成功: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Exadata SNMP 监视身份证明未设置, 无法订阅 Exadata 单元{0}的 SNMP 监视。  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Exadata 管理员或 ExaCLI 身份证明未设置, 无法订阅 Exadata 单元 {0} 的 SNMP 监视。  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * 已跳过 Exadata 单元 SNMP 订阅。请查看 Exadata 单元文档并手动配置 SNMP 访问。  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "没有为代理 {0} 设置代理主机身份证明, 无法在 Exadata 单元 {1} 上设置此代理的 SNMP 订阅。"
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "已成功为 Exadata 单元 {0} 启动所有可用监视代理的 SNMP 订阅作业。"
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "无法订阅 Exadata 单元{0}的 SNMP 监视, 订阅不成功: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Exadata SNMP 监视身份证明未设置, 无法订阅 Exadata 单元{0}的 SNMP 监视。"
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Exadata 管理员或 ExaCLI 身份证明未设置, 无法订阅 Exadata 单元 {0} 的 SNMP 监视。"
    },

    {
      "EXACELL_SNMP_SKIPPED", "已跳过 Exadata 单元 SNMP 订阅。请查看 Exadata 单元文档并手动配置 SNMP 访问。"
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
