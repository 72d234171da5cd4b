/*
 * Korean-locale counterpart of the same message table, with the same seventeen keys mapped to
 * Korean text. A lookup for a key not listed here falls through to the parent bundle that
 * ResourceBundle.getBundle links above this one.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_ko extends ListResourceBundle {
    public PDBRelocateOMSSideMsg_ko() {
    }

    /**
     * A null key or value in any row makes ListResourceBundle throw NullPointerException when it
     * first builds its lookup map, so every row needs both entries filled.
     */
    static final Object[][] contents =
    {
            { "SUBMIT_DP_CONFIRMATION",
              "배치 프로시저 \"{0}\"이(가) 성공적으로 제출되었습니다. execution_guid=\"{1}\"." },
            { "TRACK_DP_EXECUTION",
              "다음 명령을 사용하여 이 프로시저의 상태를 추적할 수 있습니다." },
            { "TARGET_NAME_MISSING",
              "구문 오류: -pdb_target_name은 필수입니다." },
            { "NO_SUCH_TARGET",
              "오류: 부적합한 -pdb_target_name입니다. \"{0}\"은(는) 부적합한 플러그인할 수 있는 데이터베이스 대상입니다." },
            { "INPUT_FILE_MISSING",
              "구문 오류: -input_file은 필수입니다." },
            { "NO_INPUT_PROP_AVAILABLE",
              "동사 제출에 사용 가능한 입력 속성이 없습니다." },
            { "DEST_PDB_NAME_MISSING",
              "\"DEST_PDB_NAME\" 속성은 필수입니다." },
            { "DEST_CDB_TARGET_MISSING",
              "\"DEST_CDB_TARGET_NAME\" 속성은 필수입니다." },
            { "DEST_CDB_TYPE_MISSING",
              "\"DEST_CDB_TARGET_TYPE\" 속성은 필수입니다." },
            { "DEST_PDB_NAME_ERROR",
              "플러그인할 수 있는 데이터베이스 이름은 1자 이상, 30자 이하여야 하며 영문자로 시작해야 하고 영숫자 또는 '_' 문자만 포함해야 합니다." },
            { "DEST_PDB_ALREADY_EXISTS",
              "지정된 플러그인할 수 있는 데이터베이스 이름은 대상 CDB에 존재합니다." },
            { "DEST_PDB_GDB_NAME_MATCH",
              "플러그인할 수 있는 데이터베이스 이름은 컨테이너 데이터베이스 이름과 같을 수 없습니다." },
            { "PDB_NAMES_DIFF_MAX_AVAIL",
              "대상 플러그인할 수 있는 데이터베이스 이름은 최대 가용성 재배치 모드에 대한 소스와 동일해야 합니다." },
            { "PDB_POST_REL_VERSION_ERR",
              "사후 재배치 작업은 12.2.0.1.0 이전 데이터베이스 버전에 적용할 수 없습니다." },
            { "DATAFILES_LOCATION_IN_ROOH",
              "데이터 파일 위치에 대해 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다." },
            { "PDB_POST_REL_STATUS_UP",
              "최대 고가용성 재배치로 인한 삭제 표시자 플러그인할 수 있는 데이터베이스에만 사후 재배치 작업을 적용할 수 있습니다." },
            { "PDB_POST_REL_TOMBSTONE_PDB_ERR",
              "지정된 대상은 삭제 표시자 플러그인할 수 있는 데이터베이스가 아닙니다. 최대 고가용성 재배치로 인한 삭제 표시자 플러그인할 수 있는 데이터베이스에만 사후 재배치 작업을 적용할 수 있습니다." } };

    /**
     * Returns the shared static array itself rather than a copy. Changes made to the rows after
     * the first lookup are not seen, because ListResourceBundle has already built its map from
     * them.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
