package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < KO >, Language : < Korean >
 */

public class ExacellDiscoveryMsg_ko extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_ko
  */
  public ExacellDiscoveryMsg_ko()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() once, on the first lookup,
    // and keeps the key/value pairs it builds.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * {0} 에이전트에 대해 설정된 에이전트 호스트 인증서가 없습니다. Exadata 셀 {1}의 이 에이전트에 대한 SNMP 가입을 설정할 수 없습니다.
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * 사용 가능한 모든 모니터링 에이전트에 대한 SNMP 가입 작업이 Exadata 셀 {0}에 대해 성공적으로 시작되었습니다.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * Exadata 셀 {0}의 SNMP 모니터링에 가입할 수 없습니다. 가입 실패함: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Exadata SNMP 모니터링 인증서가 설정되지 않았습니다. Exadata 셀 {0}의 SNMP 모니터링에 가입할 수 없습니다.  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Exadata 관리자 또는 ExaCLI 인증서가 설정되지 않았습니다. Exadata 셀 {0}의 SNMP 모니터링에 가입할 수 없습니다.  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * Exadata 셀 SNMP 가입을 건너 뛰었습니다. Exadata 셀 설명서를 확인하고 SNMP 액세스를 수동으로 구성하십시오.  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "{0} 에이전트에 대해 설정된 에이전트 호스트 인증서가 없습니다. Exadata 셀 {1}의 이 에이전트에 대한 SNMP 가입을 설정할 수 없습니다."
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "사용 가능한 모든 모니터링 에이전트에 대한 SNMP 가입 작업이 Exadata 셀 {0}에 대해 성공적으로 시작되었습니다."
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "Exadata 셀 {0}의 SNMP 모니터링에 가입할 수 없습니다. 가입 실패함: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Exadata SNMP 모니터링 인증서가 설정되지 않았습니다. Exadata 셀 {0}의 SNMP 모니터링에 가입할 수 없습니다."
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Exadata 관리자 또는 ExaCLI 인증서가 설정되지 않았습니다. Exadata 셀 {0}의 SNMP 모니터링에 가입할 수 없습니다."
    },

    {
      "EXACELL_SNMP_SKIPPED", "Exadata 셀 SNMP 가입을 건너 뛰었습니다. Exadata 셀 설명서를 확인하고 SNMP 액세스를 수동으로 구성하십시오."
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
    // This returns the field, not a copy. Keys and values must be non-null, or loading throws
    // NullPointerException. A key missing here falls back to the parent bundle. {0} and {1} keep
    // the caller's argument order even when the Korean sentence reorders them.
    return (contents);
  }
} // End of class
