/*
 * Korean (ko) messages for submitting a database clone job, keyed the same as the other locale
 * bundles.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_ko extends ListResourceBundle
{

    static final Object[][] contents = {
         { "SUBMITTING", "데이터베이스 복제 프로시저를 제출하는 중..."},
         { "SUBMITTED", "배치 프로시저가 성공적으로 제출되었습니다."},
         { "INPUT_FILE_NOT_PRESENT", "속성이 포함된 입력 파일은 복제 작업 제출 시 필수입니다."},
         { "CLONE_TYPE_NOT_PRESENT", "'CLONE_TYPE' 속성은 필수입니다."},
         { "ERROR_IN_SUBMISSION", "데이터베이스 복제 작업을 제출하는 중 오류가 발생했습니다."},
         { "PREPARE_INIT_PARAMS", "복제 작업에 대한 초기화 매개변수를 준비하는 중입니다."},
         { "REFDB_NOT_PRESENT", "소스 데이터베이스가 RAC인 경우 'REFERENCE_DB_TARGET' 속성은 필수이며 자동으로 설정될 수 없습니다."},
    };

    public DBCreateCloneOMSSideMsg_ko ()
    {
        super() ;
    }

    /**
     * ListResourceBundle reads this array once, when the first key is requested, and builds its
     * own lookup map from it.
     */
    public Object[][] getContents ()
    {
        return contents ;
    }
}
