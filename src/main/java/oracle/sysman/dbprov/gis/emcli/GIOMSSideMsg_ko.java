/*
 * Holds Korean text for the GI command-line messages. ResourceBundle.getBundle selects this
 * ListResourceBundle for a Korean locale by its _ko suffix and looks up each key in the pairs from
 * getContents. Keys not found here fall back to the parent bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg_ko extends ListResourceBundle
{
	
    /**
     * Pairs each String key, shared with the other locale bundles, with Korean text. Listed keys
     * with empty text still resolve here instead of in the parent. The variable list keeps the
     * property names and the values OmsShared, AgentShared and Nfs untranslated.
     */
    static Object[][] contents = {
		 {"GI_HELP_GROUP", "GI_HELP_GROUP"}, 
		 {"CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY"},
		 {"CREATE_GI_SUMMARY_USAGE", ""},
		 {"DESCRIBE_GI_SUMMARY", ""},
		 {"DESCRIBE_GI_USAGE", ""},
		 {"EDIT_GI_SUMMARY", ""},
		 {"EDIT_GI_USAGE", ""},
		 {"DELETE_GI_SUMMARY", ""},
		 {"DELETE_GI_USAGE", ""},
		 {"LIST_GI_SUMMARY", ""},
		 {"LIST_GI_USAGE", ""},
	
		 {"DEFAULT_SCH", "일정이 지정되지 않았습니다. 기본값에 따라 즉시 실행됩니다."},
		 {"ERROR", "오류: "},
		 {"INVALID_TIMEZONE", "부적합한 시간대"},
		 {"INVALID_DATE", "부적합한 날짜"},
		 {"INVALID_GRACE_PERIOD", "부적합한 유예 기간"},
		 {"INVALID_TIME", "부적합한 시간"}, 		
		 {"CREATE_IMG_PROFILE_VARIABLE_LIST", "  입력 속성 파일에 지정할 변수:\n" +
				 "  IMAGE_ID - 기존 골드 이미지의 ID입니다(선택사항).\n" +
				 "  IMAGE_NAME - 이미지 이름입니다. 이미지 ID가 제공되지 않은 경우 지정해야 합니다.\n" +
				 "  IMAGE_DESCRIPTION - 이미지 설명입니다. 이미지 ID가 제공되지 않은 경우 지정해야 합니다.\n" + 
				 "  IMAGE_NOTES - 골드 이미지 프로파일 구성요소에 대한 메모입니다.\n" + 
				 "  REF_TARGET_NAME - Oracle 홈의 대상 이름입니다.\n" +
				 "  IMAGE_SWLIB_LOC - 소프트웨어 라이브러리에 생성할 골드 이미지 프로파일 구성요소의 위치입니다.\n" +
				 "  REF_GI_CREDENTIALS - <인증서 이름>:<인증서 소유자> 형식으로 이름이 지정된 참조 그리드 Oracle 홈의 인증서입니다.\n" +
				 "  REF_HOST_CREDENTIALS - <인증서 이름>:<인증서 소유자> 형식으로 이름이 지정된 참조 데이터베이스 Oracle 홈의 인증서입니다.\n" +
				 "  WORKING_DIRECTORY - 작업 디렉토리입니다.\n" +
				 "  STORAGE_TYPE_FOR_SWLIB - 소프트웨어 라이브러리 저장 영역 유형입니다. 가능한 값 - OmsShared, AgentShared, Nfs.\n" +
				 "  STORAGE_NAME_FOR_SWLIB - 소프트웨어 라이브러리의 저장 영역 이름입니다.\n" +
				 "  VERSION_NAME - 버전 이름입니다.\n"},
    };
		
    /**
     * Gives ListResourceBundle the shared static array itself rather than a copy.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}
