package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * This class represents resource bundle for CAWROMSSide command messages.
 */
public class CAWROMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Each row is a key and its Korean text. Keys must match those the command code looks up,
   * including the space in "INVALID TARGET" and the spelling "HEADER_TAREGT_TYPE". A key missing
   * here falls back to the parent bundle for the base name, and a duplicate key keeps only one of
   * its values.
   */
  static final Object[][] m_contents = 
  {
    // LOCALIZE THIS
    {"HELP_GROUP", "AWR 웨어하우스 동사"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"CAWR_NOT_CONFIGURED", "오류: AWR 웨어하우스가 구성되지 않았습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"INVALID TARGET", "오류: EM에서 대상을 찾을 수 없습니다."}, //$NON-NLS-1$//$NON-NLS-2$
    {"DB_NOT_UPLOADING", "오류: 지정된 대상이 AWR 웨어하우스에 업로드되지 않았습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"NO_DEL_PRIV", "오류: 로그인한 EM 사용자가 지정된 대상을 AWR 웨어하우스에서 제거할 수 없습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_ALREADY_UPLOADING", "오류: 지정된 대상이 이미 AWR 웨어하우스에 업로드되었습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"UNKNOWN_ERROR", "오류: 알 수 없는 오류가 발생했습니다. 자세한 내용은 로그를 확인하십시오."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"PREF_CREDS_MISSING", "오류: 선호 인증서를 찾을 수 없습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"INVALID_DB_CREDS", "오류: 데이터베이스 인증서를 검증하는 중 오류 발생: {0}."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"INVALID_HOST_CREDS", "오류: 데이터베이스 호스트 인증서를 검증하는 중 오류 발생: {0}"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_USER_NOT_DBA", "오류: 데이터베이스 사용자는 DBA여야 합니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_PKG_PRIV_MISSING", "오류: 데이터베이스 사용자에게 SYS.DBMS_SWRF_INTERNAL에 대한 실행 권한이 있어야 합니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_VER_INVALID", "오류: 데이터베이스 버전 확인을 실패했습니다. 데이터베이스 버전은 10.2 이후 버전이어야 하며 AWR 웨어하우스의 버전과"
     + " 같거나 이전 버전이어야 합니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_TYPE_INVALID", "오류: 지정된 대상을 AWR 웨어하우스에 추가할 수 없습니다. 지원되는 대상을 보려면 동사 도움말을 확인하십시오."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"TARGET_IS_CAWR", "오류: 지정된 대상이 AWR 웨어하우스로 구성되지 않았습니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"TARGET_IS_NOT_CAWR", "오류: 지정된 대상이 AWR 웨어하우스가 아닙니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DEL_SUCCESS", "AWR 웨어하우스에서 {0} 대상이 성공적으로 제거되었습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"ADD_SUCCESS", "AWR 웨어하우스에 {0} 대상이 성공적으로 추가되었습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"RECONFIG_SUCCESS", "AWR 웨어하우스 재구성 성공"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"RECONFIG_SRC_SUCCESS", "AWR 웨어하우스 소스 재구성 성공"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"NO_DATA", "데이터를 찾을 수 없습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"MSG_LIST_ALL_DBS", "AWR 웨어하우스에 업로드된 데이터베이스:"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"MSG_LIST_DBS_NO_UPLOADS", "AWR 웨어하우스에 업로드된 데이터베이스(최근 업로드 없음):"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_TARGET_NAME", "대상 이름"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_TAREGT_TYPE", "대상 유형"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_OWNER", "소유자"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_VERSION", "버전"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_ETL_STATUS", "스냅샷 업로드 상태"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_SNAPSHOT_COUNT", "업로드된 스냅샷"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_TIME_SINCE_LAST_UPLOAD", "마지막 업로드 이후 시간"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_CRED_NOT_UPDATED", "AWR 인증서가 업데이트되지 않았습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_CRED_UPDATED_SUCCESSFULLY", "AWR 인증서가 성공적으로 업데이트되었습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"STARTING_AWR_WAREHOUSE_DIAGNOSIS", "AWR 웨어하우스 진단 시작 중..."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_DIAGNOSIS_COMPLETED", "AWR 진단이 완료되었습니다."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"RETENTION_PERIOD_INVALID", "보존 기간은 1일 이상이어야 합니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"RETENTION_NOT_INTEGER", "보존 기간은 정수여야 합니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"STARTING_AWR_SOURCE_DIAGNOSIS", "AWR 소스 진단 시작 중..."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"TARGET_NOT_SRC_AWR", "제공된 대상은 AWR 웨어하우스 또는 AWR 소스가 아닙니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"UPLOAD_INTERVAL_INVALID", "최대 업로드 간격은 48시간입니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"STARTING_AWR_PACKAGE_UPDATE", "AWR 웨어하우스 패키지 업데이트 시작 중..."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_PACKAGE_UPDATE_COMPLETED", "AWR 웨어하우스 업그레이드 작업이 성공적으로 제출되었습니다."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"SUBMITTED_AWR_UPDATE_JOB", "AWR 웨어하우스 업그레이드 작업 제출됨:"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"UNABLE_TO_UPDATE_AWR_PACKAGES", "AWR 웨어하우스 업그레이드 작업을 제출할 수 없음"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"RAC_PDB_SRC_DIR_EMPTY", "클러스터의 플러거블 데이터베이스의 경우 소스 디렉토리는 비워 둘 수 없으며 모든 노드에서 액세스할 수 있는 위치여야 합니다."}
     // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
  };

  /**
   * ListResourceBundle builds its lookup table from this array on first use, so changes made to
   * the array afterwards are not seen by that table.
   */
  @Override
  public Object[][] getContents()  
  {
    // The shared static array is returned as is, with no copy, so a caller that edits it changes
    // it for every later caller.
    return m_contents;  
  }
}
