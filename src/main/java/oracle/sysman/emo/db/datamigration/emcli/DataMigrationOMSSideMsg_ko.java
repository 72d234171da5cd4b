/*
 * Korean text for the data migration submission messages, served by ResourceBundle for ko locales.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_ko extends ListResourceBundle{
  /**
   * SUBMITTED puts both placeholders inside parentheses, but argument order stays {0} for the
   * instance name and {1} for the execution GUID.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "데이터 전송 프로시저를 제출하는 중..."},
    {"SUBMITTED", "데이터 전송 배치 프로시저가 성공적으로 제출되었습니다(인스턴스 이름: \"{0}\", execution_guid=\"{1}\")."},
    {"INPUT_FILE_NOT_PRESENT", "속성이 포함된 입력 파일은 데이터 이전 작업 제출 시 필수입니다."},
    {"ERROR_IN_SUBMISSION", "데이터 이전 작업을 제출하는 중 오류가 발생했습니다."},
    {"MANDATORY_PROPERTY_MISSING", "은(는) 필수 속성입니다."},
    {"SWLIB_NOT_SET_UP", "  소프트웨어 라이브러리가 설정되지 않았습니다. 데이터를 전송하려면 소프트웨어 라이브러리가 구성되어야 합니다."},
    {"DEST_HOST_CRED_NOT_SSH", "호스트가 Oracle Cloud에 있는 경우 대상 호스트 인증서는 SSH 키 인증서여야 합니다."}
  };

  public Object[][] getContents() {
    return contents;
  }
}
