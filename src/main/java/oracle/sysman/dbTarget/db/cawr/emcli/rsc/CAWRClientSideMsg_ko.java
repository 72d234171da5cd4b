/*
 * Supplies the Korean text for the AWR warehouse command-line verbs as key/value pairs. The table
 * holds a group heading and, for each verb, a one-line summary and a multi-line usage text giving
 * syntax, prerequisites, options, output and examples. The only path out is getContents, which
 * hands the whole table to the ListResourceBundle machinery; that machinery then answers lookups
 * by key. Nothing here changes after class initialization. Keys pair by prefix, as with
 * ADD_DB_SUMMARY and ADD_DB_USAGE. The set-credential and diagnostic pairs list USAGE before
 * SUMMARY, while the package-update pair lists SUMMARY first.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * The "_ko" suffix follows the ResourceBundle naming rule, so ResourceBundle.getBundle with base
 * name oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWRClientSideMsg and a Korean locale resolves to
 * this class. Keys missing here are then searched in the parent chain, for example the base-name
 * bundle, when one exists. getBundle instantiates the class through the implicit public
 * no-argument constructor. Renaming the class, dropping the suffix or moving the package therefore
 * stops Korean lookups from finding this text, and those lookups quietly fall back to another
 * bundle instead.
 */
public class CAWRClientSideMsg_ko extends ListResourceBundle
{

  /**
   * Each row is {String key, Object value}. ListResourceBundle casts each key to String and stores
   * the pair in a map, so a null key or value raises NullPointerException on the first lookup. If
   * two rows share a key, the later row replaces the earlier one. Every value here is a String, so
   * getString works on any key. Keys are case-sensitive and must match what callers request
   * exactly. Leading and trailing whitespace is part of the text: for example,
   * getString("REMOVE_DB_SUMMARY") returns three tabs, then "--", then the sentence, while the
   * ADD_DB_SUMMARY summary starts with four tabs.
   */
  static final Object[][] m_contents = {

    { "HELP_GROUP","AWR 웨어하우스 동사" },

    { "ADD_DB_SUMMARY","\t\t\t\t--AWR 웨어하우스에 데이터베이스를 추가합니다." },

    { "ADD_DB_USAGE",
      "awrwh_add_src_db"   + "\n\n" +

      "구문"  + "\n\n" +

      "emcli awrwh_add_src_db" + "\n" +
      "\t"  +  "-target_name=<대상 데이터베이스>" + "\n" +
      "\t"  +  "-target_type=<대상 데이터베이스 유형>" + "\n" +
      "\t"  +  "-db_cred=<대상 데이터베이스 이름이 지정된 인증서>" + "\n" +
      "\t"  +  "-db_host_cred=<대상 데이터베이스 호스트 이름이 지정된 인증서>" + "\n" +
      "\t"  +  "-retention_days=<AWR 데이터를 웨어하우스에 보존해야 하는 기간(일)> 선택사항. 기본값 1년." + "\n" +
      "\t"  +  "-upload_interval=<이 소스 데이터베이스에 대한 스냅샷 업로드 간격> 선택사항. 기본값 24시간." + "\n" +
      "\t"  +  "-src_dir=<Extract 덤프 파일을 저장할 디렉토리> 클러스터의 플러거블 데이터베이스를 제외하고 선택사항. 기본값 agent 디렉토리." + "\n\n" +
      "설명" + "\n\n" + 
      "AWR 웨어하우스에 데이터베이스를 추가합니다." + "\n\n" +

      "필요 조건:" + "\n\n" + 

      "- AWR 웨어하우스를 구성해야 합니다." + "\n" +
      "- 다음과 같은 데이터베이스는 추가할 수 없습니다." + "\n" +
      "   - PDB" + "\n" +
      "   - RAC 데이터베이스의 인스턴스" + "\n" +
      "   - AWR 웨어하우스" + "\n" +
      "- 데이터베이스 사용자는 DBA여야 합니다." + "\n" +
      "- 데이터베이스 사용자에게 SYS.DBMS_SWRF_INTERNAL에 대한 실행 권한이 있어야 합니다." + "\n" + "\n" +

      "옵션" + "\n\n" + 

      "- target_name" + "\n" +
      "  기존 대상 데이터베이스의 이름입니다." + "\n\n" +

      "- target_type" + "\n" +
       "  대상 유형입니다. 대상 유형으로 가능한 값은 'oracle_database', 'oracle_pdb' 및 'rac_database'입니다." + "\n\n" +

      "- 출력:"  + "\n" +
      "  성공/오류 메시지" + "\n\n" +

      "예제:" + "\n\n" +

      "다음 예제는 AWR 웨어하우스에 대상 데이터베이스 sample_database를 추가합니다." + "\n\n" +

      "emcli awrwh_add_src_db"  + "\n" +
      "\t" + "-target_name=sample_database"  + "\n" +
      "\t" + "-target_type=oracle_database"  + "\n" +
      "\t" + "-db_cred=DB1_NAMED_CRED"  + "\n" +
      "\t" + "-db_host_cred=TEST_HOST_CRED" + "\n\n\n\n" },

    { "REMOVE_DB_SUMMARY", "\t\t\t--AWR 웨어하우스에서 데이터베이스를 제거합니다." },

    { "REMOVE_DB_USAGE",
      "awrwh_remove_src_db" + "\n\n" +

      "구문" + "\n\n" +

      "emcli awrwh_remove_src_db"  + "\n" +
      "\t"  + "-target_name=<대상 데이터베이스>"  +  "\n" +
      "\t"  + "-target_type=<대상 데이터베이스 유형>"  +  "\n" +
      "\t"  + "-retain_data_in_warehouse" +  "\n\n" +
      "설명" + "\n\n" +

      "AWR 웨어하우스에서 기존 데이터베이스를 제거합니다." + "\n\n" +

      "retain_data_in_warehouse 플래그가 추가된 경우 이미 수집된 AWR 데이터가 웨어하우스에 보존되지만 모든 업로드 활동이 중지됩니다." + "\n\n" +

      "필요 조건:" + "\n\n" +

      "\t-AWR 웨어하우스를 구성해야 합니다." + "\n" +
      "\t-지정된 데이터베이스를 AWR 웨어하우스로 업로드해야 합니다." + "\n\n" +

      "옵션" + "\n\n" +
      "- target_name" + "\n" +
      "  기존 대상 데이터베이스의 이름입니다." + "\n\n" +

      "- target_type" + "\n" +
      "  대상 유형입니다. 대상 유형으로 가능한 값은 'oracle_database' 및 'rac_database'입니다." + "\n\n" +

      "출력:" + "\n" +
      " 성공/오류" + "\n\n" +

      "예" + "\n\n" +

      "다음 예에서는 AWR 웨어하우스에서 대상 데이터베이스 sample_database를 제거합니다." + "\n\n" +

      "emcli awrwh_remove_src_db" + "\n" +
      "\t" + "-target_name=sample_database" + "\n" +
      "\t" + "-target_type=oracle_database" + "\n" +
      "\t" + "-retain_data_in_warehouse" + "\n\n\n\n" },

    { "LIST_DBS_SUMMARY", "\t\t\t\t--AWR 웨어하우스에 업로드된 소스 데이터베이스를 나열합니다." },
    { "LIST_DBS_USAGE",
      "awrwh_list_src_dbs" + "\n\n" +

      "구문"  + "\n\n" +  

      "emcli awrwh_list_src_dbs" + "\n" +
      "\t" + "[-all | -dbs_with_no_recent_uploads]" + "\n" +
      "\t" + "[-script | -format=[name:<pretty|script|csv>];" + "\n" +
      "\t" + "                   [column_separator:\"column_sep_string\"];" + "\n" +
      "\t" + "                   [row_separator:\"row_sep_string\"];" + "\n" +
      "]" + "\n" +
      "[-noheader]" + "\n\n" + 

      "[ ]의 매개변수는 선택적 매개변수입니다." + "\n\n" +

      "설명" + "\n\n" +

      " AWR 웨어하우스에 업로드된 모든 소스 데이터베이스를 나열합니다." + "\n" +
      " Enterprise Manager 수퍼 관리자는 AWR 웨어하우스에 업로드된 모든 데이터베이스를 볼 수 있습니다." + "\n" +
      " Enterprise Manager 관리자는 자신이 추가한 데이터베이스 또는 보기 권한이 있는 데이터베이스만 볼 수 있습니다." + "\n\n" +

      "필요 조건:" + "\n\n" +

      "AWR 웨어하우스를 구성해야 합니다." + "\n\n" +

      "옵션" + "\n\n" +

      "- all" + "\n" +
      "  매개변수를 기술하는 문장 부분입니다." + "\n\n" +

      "- dbs_with_no_recent_uploads" + "\n" +
      "  최근 업로드가 없는 모든 소스 데이터베이스를 나열합니다." + "\n\n" +

      "- script" + "\n" +
      "  이 옵션은 -format='name: script'와 같습니다." + "\n\n" +

      "- format" + "\n" +
      "  형식을 지정합니다(기본값: -format=\"name: pretty\")." + "\n\n" +   

      "\t\t-format=\"name:pretty\"는 읽을 수 있는 형식으로 스크립트에 의해 구문 분석되지 않을 출력 테이블을 인쇄합니다." + "\n" +
      "\t\t-format=\"name:script\"는 기본 열 구분 기호를 탭으로, 기본 행 구분 기호를 줄바꿈으로 설정합니다." + "\n" +
      "\t\t-format=\"name:csv\"는 열 구분 기호를 콤마로, 행 구분 기호를 줄바꿈으로 설정합니다." + "\n\n" + 

      "- noheader" + "\n" +
      "  이 옵션을 지정하면 열 머리글이 인쇄되지 않습니다." + "\n\n" + 

      "출력" + "\n\n" +  

      "AWR 웨어하우스에 업로드된 데이터베이스 목록" + "\n\n" + 

      "예" + "\n\n" + 

      "예 1" + "\n" +
      "다음 예에서는 AWR 웨어하우스에 업로드된 모든 소스 데이터베이스를 나열합니다." + "\n\n" + 

      "emcli awrwh_list_src_dbs" + "\n\n" +

      "예 2" + "\n" +
      "다음 명령은 열 머리글 없이 AWR 웨어하우스에 업로드된 모든 소스 데이터베이스를 나열합니다." + "\n\n" + 

      "emcli awrwh_list_src_dbs -noheader"  + "\n\n\n\n\n" },

    { "RECONFIG_SUMMARY", "\t\t\t\t--AWR 웨어하우스 매개변수 재구성" },

    { "RECONFIG_USAGE",
      "awrwh_reconfigure" + "\n\n" +  

      "구문" + "\n\n" +

      "emcli awrwh_reconfigure" + "\n" +
      "\t" + "[-upload_interval=<업로드 간격(시간)>]" + "\n" +
      "\t" + "[-retention=<보존 기간(년)>]" + "\n" +
      "\t" + "[-dest_dir=<덤프 위치>]" + "\n" +
      "\t" + "[-db_cred=<대상 데이터베이스 이름이 지정된 인증서>]" + "\n" +
      "\t" + "[-db_host_cred=<대상 데이터베이스 호스트 이름이 지정된 인증서>]" + "\n" +
      "\t" + "[-schema_password=<스테이지 스키마의 비밀번호>]" + "\n" +
      "\t" + "[-list (default)]" + "\n\n" +

      "설명" + "\n\n" +

      "AWR 웨어하우스 매개변수를 재구성합니다." + "\n\n" +

      "필요 조건:" + "\n\n" +

      "- AWR 웨어하우스를 구성해야 합니다." + "\n\n" +

      "옵션" + "\n\n" +

      "- upload_interval" + "\n" +
      "  새 업로드 간격(시간)입니다." + "\n\n" +

      "- retention" + "\n" +
      "  새 보존 기간(년)입니다. 영구 보존하려면 0을 설정합니다." + "\n\n" +  

      "- dest_dir" + "\n" +
      "  AWR 스냅샷을 저장하기 위한 새 덤프 위치입니다. RAC의 경우 액세스 가능한 공통 위치에 있어야 합니다." + "\n\n" +  

      "- db_cred" + "\n" +
      "  새 AWR 웨어하우스 데이터베이스 이름이 지정된 인증서입니다." + "\n\n" +

      "- db_host_cred" + "\n" +
      "  새 AWR 웨어하우스 호스트 이름이 지정된 인증서입니다." + "\n\n" +

      "- schema_password" + "\n" +
      "  선택한 웨어하우스 데이터베이스에 비밀번호 정책이 있는 경우 스테이지 스키마의 정책 준수 비밀번호를 지정합니다." + "\n" +
      "- list" + "\n" +
      "  위 매개변수의 현재 값을 나열합니다. 옵션이 지정되지 않은 경우 기본값입니다." + "\n\n" +

      "출력:" + "\n" +
      "  성공/오류 메시지" + "\n\n" +  

      "예제:" + "\n\n" +  

      "다음 예제는 AWR 웨어하우스를 새 업로드 간격 및 덤프 위치로 재구성합니다." + "\n\n" +  

      "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"" + "\n\n" +  

      "예제:" + "\n\n" +

      "다음 예제는 AWR 웨어하우스를 새 DB 인증서 및 DB 호스트 인증서로 재구성합니다." + "\n\n" +  

      "emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME " + "\n\n\n\n" },

    { "RECONFIG_SRC_SUMMARY", "\t\t\t--AWR 웨어하우스 소스 데이터베이스 매개변수 재구성" },

    { "RECONFIG_SRC_USAGE",
      "awrwh_reconfigure_src" + "\n\n" +

      "구문" + "\n\n" +  

      "emcli awrwh_reconfigure_src" + "\n" +
      "\t" + "-target_name=<대상 데이터베이스>"  + "\n" +
      "\t" + "-target_type=<대상 데이터베이스>"  + "\n" +
      "\t" + "[-inst_num=<인스턴스 번호(RAC)>]"  + "\n" + 
      "\t" + "[-src_dir=<덤프 위치>]"  + "\n" +
      "\t" + "[-upload_interval_hrs=<업로드 간격(시간)>]"  + "\n" + 
      "\t" + "[-retention_days=<보존 기간(일)>]"  + "\n" + 
      "\t" + "[-db_cred=<데이터베이스 인증서 이름>]"  + "\n" + 
      "\t" + "[-host_cred=<데이터베이스 호스트 인증서>]" + "\n\n" +  

      "설명" + "\n\n" + 

      "AWR 웨어하우스 소스 데이터베이스 매개변수를 재구성합니다." + "\n\n" + 

      "필요 조건:" + "\n\n" + 

      "- AWR 웨어하우스를 구성해야 합니다." + "\n" +
      "- 지정된 데이터베이스를 AWR 웨어하우스로 업로드해야 합니다." + "\n\n" + 

      "옵션" + "\n\n" + 

      "- target_name" + "\n" +
      "  기존 대상 데이터베이스의 이름입니다." + "\n\n" + 

      "- target_type" + "\n" +
      "  대상 유형입니다. 대상 유형으로 가능한 값은 'oracle_database' 및 'rac_database'입니다." + "\n\n" +

      "- inst_num" + "\n" +
      "  (선택사항) RAC의 경우 인스턴스 번호입니다." + "\n\n" + 

      "- src_dir" + "\n" +
      "  AWR 스냅샷을 저장하기 위한 새 덤프 위치입니다. RAC의 경우 -inst_num을 사용하여 인스턴스를 지정하거나 모든 인스턴스에 액세스할 수 있는 공통 위치를 제공합니다." + "\n\n" +

      "- upload_interval_hrs" + "\n" +
      "  새 업로드 간격(시간)입니다." + "\n\n" +

      "- retention_days" + "\n" +
      "  새 보존 기간(일)입니다. 영구 보존하려면 0을 설정합니다." + "\n\n" +

      "- db_cred" + "\n" +
      "  새 데이터베이스 인증서 이름입니다." + "\n\n" +

      "- host_cred" + "\n" +
      "  새 호스트 인증서 이름입니다." + "\n" +
      "출력:" + "\n" +
      "  성공/오류 메시지" + "\n\n" +

      "예제:" + "\n\n" +  

      "다음 예제는 새 덤프 위치로 전환하도록 AWR 웨어하우스 소스 데이터베이스를 재구성합니다." + "\n\n" +  

      "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"" + "\n\n" +

      "다음 예제는 소스 데이터베이스의 보존 기간을 30일로 변경합니다." + "\n\n" +  

      "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 " + "\n\n" +

      "다음 예제는 소스 DB의 스냅샷 업로드 간격을 15시간으로 변경하고 호스트 인증서를 MY_HOST_CRED로 변경합니다." + "\n\n" +  

      "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED " + "\n\n\n\n" },

    { "SET_AWR_CRED_USAGE", 

      "\ntargetName 및 targetType 매개변수로 지정된 AWR 웨어하우스 데이터베이스에 대해 데이터베이스 및 호스트 인증서를 설정합니다." + "\n\n" +

      "사용법"+ "\n" +
      "\t" + "-target_name            AWR 웨어하우스인 대상 데이터베이스의 이름입니다." + "\n" +
      "\t" + "-target_type            AWR 웨어하우스인 대상 데이터베이스의 이름입니다." + "\n" +
      "\t" + "-db_cred(Optional)      데이터베이스 인증서의 이름입니다." + "\n" +
      "\t" + "-host_cred(Optional)    호스트 인증서의 이름입니다." },

    { "SET_AWR_CRED_SUMMARY", "\t\t\t\t--targetName 및 targetType 매개변수로 지정된 AWR 웨어하우스 데이터베이스에 대해 데이터베이스 및 호스트 인증서를 설정합니다." },

    { "RUN_AWR_DIAG_USAGE", 

      "\ntargetName 및 targetType 매개변수로 지정된 AWR 웨어하우스 데이터베이스에 대해 진단을 실행합니다.\n\n" +

      "사용법" + "\n" +
      "\t" + "-target_name            AWR 웨어하우스인 대상 데이터베이스의 이름입니다." + "\n" +
      "\t" + "-target_type            AWR 웨어하우스인 대상 데이터베이스의 유형입니다." + "\n" },

    { "RUN_AWR_DIAG_SUMMARY", "\t\t\t\t--targetName 및 targetType 매개변수로 지정된 AWR 웨어하우스 데이터베이스에 대해 진단을 실행합니다." },

    { "RUN_AWR_UPD_PKG_SUMMARY", "\t\t\t--이 동사는 웨어하우스 및 소스 DB에서 AWR 웨어하우스 관련 패키지를 업데이트하도록 EM 작업을 제출합니다." + "\n" },

    { "RUN_AWR_UPD_PKG_USAGE", 
      "\n이 동사는 웨어하우스 및 소스 데이터베이스에서 AWR 웨어하우스 관련 패키지를 업데이트하도록 EM 작업을 제출합니다." }
  };

  /**
   * ListResourceBundle calls this when it builds its internal lookup table, which happens on the
   * first key lookup rather than at construction. It copies each row into that table, so the order
   * of rows matters only when keys repeat. The array must stay non-null and each row must hold
   * exactly a key and a value. A row with fewer than two elements makes that build fail with an
   * ArrayIndexOutOfBoundsException before any lookup can succeed.
   */
  public Object[][] getContents() {
    // The same static array object is returned on every call, and it is shared by every instance
    // of this bundle. Rows are read only when the lookup table is built. A change to m_contents
    // after that point is not reflected in an instance that has already loaded its table. It would
    // be seen only by an instance whose first lookup comes later.
    return m_contents;
  }
}
