/*
 * Supplies the Korean text for the database-profile command messages as a ListResourceBundle.
 * ResourceBundle.getBundle selects this class for a Korean locale by its _ko suffix, asks
 * getContents for the key/message pairs and serves each lookup by key. A key missing from this
 * table is resolved through the parent bundle of the same base name, so callers still get a
 * message rather than a failure there.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 *   OMS side Messages bundle (Korean)
 *   
 */
public class DbProfileOMSSideMsg_ko extends ListResourceBundle {
    
    /**
     * Rows use the same keys as the Japanese bundle so that one lookup works in either locale;
     * only the second element is translated. When such a text is run through
     * java.text.MessageFormat, {0} takes the first argument and a doubled apostrophe yields one,
     * so the Korean particle right after ''{0}'' follows the quoted value, for example 'abc'이(가).
     * Messages with \n print across two lines, and the short PROPERTY_ entries serve as column
     * labels rather than sentences.
     */
    static final Object[][] contents = new Object[][] {
        // LOCALIZE THE MESSAGES BELOW
        // Note: Do not replace parameters {0} etc. with localized words.
        // Inserts are replaced by variable parameters. Inserts must stay at place!
        {"PROFILE_NAME_LEN_EXCEEDED"        , "프로파일 이름은 255자를 초과할 수 없습니다."},
        {"PROFILE_DATA_INVALID"             , "적합한 프로파일 데이터를 지정해야 합니다."},
        {"UNABLE_TO_SET_PROPERTY_VALUE"     , "''{0}'' 속성에 대한 값을 설정할 수 없습니다."},
        {"VARIABLE_DOES_NOT_EXIST"          , "''{0}'' 변수가 존재하지 않습니다."},
        {"LIST_VALUE_INVALID_FORMAT"        , "목록 변수 ''{0}''의 형식이 적합하지 않습니다. 형식: <Variable Name>.<Index>"},
        {"LIST_INDEX_INVALID_FORMAT"        , "목록 변수 ''{0}''에 적합한 인덱스가 없습니다. 인덱스는 숫자 값[0-9]이어야 합니다."},
        {"INVALID_DATA_TYPE_SPECIFIED"      , "''{0}'' 변수에 대해 부적합한 데이터 유형이 지정되었습니다. 가능한 값은 EXPORT, DBCA_TEMPLATE, RMAN 및 STORAGE_SNAPSHOT입니다."},
        {"INVALID_DATA_MODE_SPECIFIED"      , "변수에 대해 부적합한 데이터 모드가 지정되었습니다. 가능한 값은 EXPORT, DBCA_TEMPLATE, RMAN 및 STORAGE_SNAPSHOT입니다."},
        {"MISSING_PROFILE_COMPONENT_LOCATION","프로파일 구성요소 위치가 누락되었습니다.\n적합한 소프트웨어 라이브러리 위치를 제공해야 합니다."},
        {"INVALID_PROFILE_COMPONENT_LOCATION","제공된 소프트웨어 라이브러리 위치 ''{0}''이(가) 데이터베이스 프로파일을 가리키지 않습니다.\n적합한 소프트웨어 라이브러리 위치를 제공해야 합니다."},
        {"UNABLE_TO_DELETE_PROFILE"         , "제공된 소프트웨어 라이브러리 위치 ''{0}''이(가) 지금은 삭제할 수 없는 프로파일을 가리킵니다.\n프로파일에 Snap Clone 데이터 콘텐츠가 포함되어 있고 내부에 스냅샷에서 생성된 데이터베이스가 있기 때문일 수 있습니다."},
        {"NO_PROFILES_FOUND"                , "소프트웨어 라이브러리에서 데이터베이스 프로파일을 찾을 수 없습니다."},
        {"PROFILE_NAME_MISSING"             , "적합한 프로파일 이름을 지정해야 합니다."}, 
        {"PROFILE_LOCATION_MISSING"         , "적합한 프로파일 위치를 지정해야 합니다."}, 
        {"UNABLE_TO_PARSE_DATA_FILE"        , "입력 데이터 파일의 구문을 분석할 수 없습니다."},
		{"DEFAULT_SCH"                      , "일정이 지정되지 않았습니다. 기본값에 따라 즉시 실행됩니다."}, 
		{"ERROR"                            , "오류: "}, 
		{"INVALID_TIMEZONE"                 , "부적합한 시간대"},
		{"INVALID_DATE"                     , "부적합한 날짜"},
		{"INVALID_GRACE_PERIOD"             , "부적합한 유예 기간"},
		{"INVALID_TIME"                     , "부적합한 시간"},
        {"PROPERTY_NAME"                    , "이름"},
        {"PROPERTY_REQUIRED"                , "필수"},
        {"PROPERTY_DESCRIPTION"             , "설명"},
        {"SWLIB_NOT_SETUP"                  , "데이터베이스 프로파일을 인출하는 중 오류가 발생했습니다. 아직 구성되지 않은 경우 소프트웨어 라이브러리를 구성하고 다시 시도하십시오. 자세한 내용은 OMS 로그 파일을 확인하십시오."},
        {"INVALID_INTERVAL_PERIOD"                 , "간격이 부적합합니다."},
        {"INVALID_PURGE_POLICY_TYPE"               , "비우기 정책 유형이 부적합합니다."},
        {"INVALID_PURGE_POLICY_VALUE"              , "비우기 정책 값이 부적합합니다."},
        {"INVALID_PURGE_POLICY_EDIT"              , "프로파일 생성의 실행 주기가 이미 완료되었습니다. 비우기 정책을 수정할 수 없습니다."},
    }; // contents[][]
    
    /**
     * Returns the content array.
     */
    @Override
    protected Object[][] getContents()
    {
        // Hands the base class the static table unchanged; ListResourceBundle builds its lookup
        // map from this array when a message is first requested, so the row order here does not
        // affect which text a key returns.
        return contents;
    }  // getContents()

} // class DbProfileOMSSideMsg_ko
