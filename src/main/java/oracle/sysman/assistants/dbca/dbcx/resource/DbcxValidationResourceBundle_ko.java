/*
 * Supplies the Korean text for the database-creation validation messages as a ListResourceBundle,
 * so ResourceBundle.getBundle resolves this class for a Korean locale from its _ko name suffix.
 * Each row pairs a key constant from DbcxValidationResourceID with its message, and callers ask
 * for a message by that key instead of reading the array.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_ko extends ListResourceBundle	
{
	/**
	 * Each row is a key, value pair, and the key column must hold the exact String from
	 * DbcxValidationResourceID, because lookup matches keys by string equality.
	 */
	static final Object[][] contents =
	{
			{ DbcxValidationResourceID.CREATE_DATABASE_ERROR,               "데이터베이스 생성을 실패했습니다."}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_ERROR,       "데이터베이스 생성에 대한 필요 조건 검사를 실패했습니다."}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_SUCCESS,     "데이터베이스 생성에 대한 필요 조건 검사를 성공했습니다."},
			{ DbcxValidationResourceID.CREATE_TEMPLATE_ERROR,               "데이터베이스 템플리트 생성을 실패했습니다."},
			{ DbcxValidationResourceID.TEMPLATE_VALIDATION_SHORT,           "데이터베이스 템플리트 검사"}, 
			{ DbcxValidationResourceID.TEMPLATE_LOADED_SUCCESS,             "데이터베이스 템플리트가 존재하며 성공적으로 로드되었습니다."},
			{ DbcxValidationResourceID.TEMPLATE_LOADED_ERROR,               "데이터베이스 템플리트 {0}을(를) 로드하는 중 오류가 발생했습니다."},
			{ DbcxValidationResourceID.CHECK_NODE_ACCESSIBILITY,            "노드 접근성을 확인하는 중"},
			{ DbcxValidationResourceID.VALIDATE_VIPS,                       "노드 VIP를 검증하는 중"},
			{ DbcxValidationResourceID.VALIDATE_DAEMONS,                    "CRS 무결성을 확인하는 중"},
			{ DbcxValidationResourceID.CHECK_STORAGE_TYPE,                  "데이터베이스 파일 위치의 저장 영역 유형을 확인하는 중"},
			{ DbcxValidationResourceID.CHECK_RAC_LISTENERS,                 "기본 및 스캔 리스너를 확인하는 중"},
			{ DbcxValidationResourceID.VALIDATE_SERVER_POOLS,               "서버 풀을 검증하는 중"},
			{ DbcxValidationResourceID.VALIDATE_FILE_LOCATIONS,             "파일 위치를 검증하는 중"},
			{ DbcxValidationResourceID.VALIDATE_STORAGE_SPACE,              "필요한 저장 공간을 검증하는 중"},
		    { DbcxValidationResourceID.VALIDATE_CRS_VERSION,                "Grid Infrastructure 버전을 검증하는 중"},
			{ DbcxValidationResourceID.VALIDATE_CLONE_TEMPLATE,             "템플리트의 데이터 파일을 검증하는 중"},
			{ DbcxValidationResourceID.VALIDATE_DBIDENTIFICATION,           "데이터베이스 식별 속성을 검증하는 중"}
	};

	/**
	 * Returns the shared static array itself, and ListResourceBundle reads it to build its key map
	 * when a lookup first needs it.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
