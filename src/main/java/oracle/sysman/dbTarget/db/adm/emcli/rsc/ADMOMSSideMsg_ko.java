/*
 * Supplies the Korean text for the ADM command messages, which java.util.ResourceBundle picks for
 * a Korean locale under the ADMOMSSideMsg base name; getContents passes the static table to
 * ListResourceBundle.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

public class ADMOMSSideMsg_ko extends ListResourceBundle {
    static final Object[][] contents = {

            { "ADM_HELP_GROUP", "데이터 ADM 동사" },

            { "ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE" },

            { "ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY" },

            { "ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE" },

            { "ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY" },

            { "LIST_ADM_USAGE", "LIST_ADM_USAGE" },

            { "LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY" },

            { "ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED" },

            { "ADM_EXPORT_MODEL_SUCESSFUL_MSG", "익스포트 성공" },

            { "ADM_IMPORT_MODEL_SUCESSFUL_MSG", "임포트 성공" },

            { "LIST_ADM_MODEL_SUCESSFUL_MSG", "목록:" },

            { "ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN" },

            { "ADM_DB_ASSOCS_ERROR_MSG",
                    "오류: 데이터베이스 연관을 실패했습니다."
            },

            { "ADM_DB_ASSOCS_SUCCESSFUL_MSG",
                    "데이터베이스 연관을 성공했습니다."
            },

            { "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG",
                    "{0} 대상과 ADM {1}이(가) 성공적으로 연관되었습니다."
            },

            { "ADM_MODEL_ERROR_MESSAGE",
                    "오류: ADM 모델 이름이 존재합니다."
            },

            { "NO_ADM_EXIST", "오류: ADM이 존재하지 않습니다." },

            { "APPLICATION_SUITE_HEADER", "애플리케이션 모음" },

            { "ADM_HEADER", "ADM 이름" },

            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
                    "데이터베이스 대상이 부적합합니다. 이것은 대상이 Enterprise Manager에 의해 모니터되는 적합한 대상이 아니거나 대상에 대한 보기 액세스 권한이 없거나 데이터베이스가 이 기능을 사용하도록 라이센스되지 않았기 때문에 발생할 수 있습니다. 적합한 데이터베이스 대상 이름을 지정하십시오."
            },

            { "TARGET_HEADER", "대상 이름" }, };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
