/*
 * Korean PDB backup messages for ko and ko_KR locales. The class mirrors the key set of the other
 * tables, so every listed key is served in Korean.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Property names sit in single quotes at the start of each Korean sentence. The Hangul text
   * depends on the compile-time source encoding.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "PDB 백업 프로시저를 제출하는 중..."},
    {"SUBMITTED", "배치 프로시저가 성공적으로 제출되었습니다."},
    {"INPUT_FILE_NOT_PRESENT", "속성이 포함된 입력 파일은 PDB 백업 작업 제출 시 필수입니다."},
    {"ERROR_IN_SUBMISSION", "PDB 백업 작업을 제출하는 중 오류가 발생했습니다."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "'SRC_PDB_TARGET_NAME' 속성은 필수입니다."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "'SRC_CDB_TARGET_NAME' 속성은 필수입니다."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "'SRC_CDB_TARGET_TYPE' 속성은 필수입니다."},
    {"BACKUP_LOCATION_NOT_PRESENT", "'BACKUP_LOCATION' 속성은 필수입니다."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "'WORK_DIR_LOCATION' 속성은 필수입니다."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "'HOST_NORMAL_NAMED_CRED' 속성은 필수입니다."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "'SRC_CDB_NAMED_CRED' 속성은 필수입니다."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "'TARGET_HOST_LIST' 속성은 필수입니다."},
    {"SWLIB_NOT_SET_UP", "소프트웨어 라이브러리가 설정되지 않았습니다. PDB 작업을 수행하려면 소프트웨어 라이브러리가 구성되어야 합니다."}
  };
  
  /**
   * Returns the static array as is.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
