/*
 * Supplies the Korean text for the database profile command-line verbs as a ListResourceBundle,
 * where each two-element row of the static contents array pairs a String key with its message.
 * Apart from the help group label, the keys come in SUMMARY and USAGE pairs, one pair per verb:
 * create, describe input, delete, list, edit and refresh. The edit verb's text sits under
 * UPDATE_PROFILE keys, so callers must ask by key, not by verb name. Each usage value is one
 * concatenated string whose tabs and newlines lay out the synopsis, options, exit codes and
 * examples. The single method hands the array to ListResourceBundle, which builds its key lookup
 * from it.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _ko suffix on its base name when asked for a
 * Korean locale, and creates it through the implicit public no-argument constructor, so the class
 * must stay public with that constructor reachable. Keys missing here resolve through the parent
 * bundle chain that getBundle sets up. Each key appears only once in the array; a second row with
 * the same key would replace the first in the lookup map.
 */
public class DbProfileClientSideMsg_ko extends ListResourceBundle
{
	// @formatter:off
    static Object[][] contents =
        {
        { "DBPROFILE_HELP_GROUP", "데이터베이스 프로파일 작업 동사" },
        /* ---------------------------- CREATE_DBPROFILE --------------------- */
        { "CREATE_DBPROFILE_SUMMARY", "\t-- 데이터베이스 프로파일 생성" },
        { "CREATE_DBPROFILE_USAGE", "emcli "
                +"create_dbprofile\n"
                +"\t -input_file=data:\"절대 파일 경로\"\n"
                +"\t [-schedule=\n"
                +"\t \t [frequency:interval|weekly|monthly|yearly];\n"
                +"\t \t start_time:yy-MM-dd HH:mm;\n"
                +"\t \t end_time:yy-MM-dd HH:mm;\n"
                +"\t \t [repeat:#m];\n"
                +"\t \t [months:#,#,#,...];\n"
                +"\t \t [days:#,#,#,...];\n"
                +"\t \t [tz:{timezone ID}];\n"
                +"\t \t [grace_period:xxx];\n"
                +"\t ]\n"
                +"\t [-purge_policy=DAYS|SNAPSHOTS: number]\n\n"
                +"설명\n"
                +"\t 새 데이터베이스 프로파일을 생성합니다.\n\n"
                +"옵션\n"
                +"\t -input_file\n"
                +"\t     생성할 프로파일의 유형과 사용할 옵션을 완전하게 설명하는 속성 파일입니다.\n"
                +"\t     속성 파일 값 채우기에 대한 도움말을 보려면 \"emcli help describe_dbprofile_input\"을 사용하십시오.\n"
                +"\n"
                +"\t -schedule\n"
                +"\t     frequency: 데이터베이스 프로파일을 생성할 때 사용할 빈도 유형으로, interval(분), weekly, monthly 또는 yearly일 수 있습니다.\n"
                +"\t     start_time: yy-MM-dd HH:mm 형식의 데이터베이스 프로파일 구성요소 생성의 시작 시간을 나타냅니다.\n"
                +"\t     end_time: yy-Mm-dd HH:mm 형식의 데이터베이스 프로파일 구성요소 생성 반복의 종료 시간을 나타냅니다.\n"
                +"\t     repeat: 데이터베이스 프로파일을 생성할 때 사용할 반복 비율입니다. frequency가 간격인 경우 repeat은 분 단위가 됩니다.\n"
                +"\t     months: 데이터베이스 프로파일 구성요소 생성 반복이 발생할 경과 개월 수입니다.\n"
                +"\t     days: 데이터베이스 프로파일 구성요소 생성 반복이 발생할 경과 일 수입니다.\n"
                +"\t     tz: 시간대 ID입니다(예: tz:America/New_York).\n"
                +"\t     grace_period: 데이터베이스 프로파일을 생성할 때 최대 가능한 지연을 정의하는 기간(분)입니다. 예약된 시간 + 유예 기간 내에 작업 시스템이 실행되지 않을 경우 데이터베이스 프로파일 생성을 건너 뛰도록 설정됩니다. 기본적으로 유예 기간은 무한대입니다.\n"
                +"\n"
                +"\t -purge_policy\n"
                +"\t     일 수 또는 스냅샷 수를 기준으로 수집된 데이터를 비울 수 있습니다. purge_policy를 지정하지 않을 경우 기본적으로 NONE으로 설정됩니다. 허용되는 값: DAYS, SNAPSHOT\n"
                +"\t     DAYS: 데이터 구성요소를 비우게 될 경과 일 수를 지정합니다.\n"
                +"\t     SNAPSHOT: 도달할 경우 이전 데이터를 비우게 될 데이터 구성요소 수를 지정합니다."
                +"\n\n"
                +"종료 코드\n"
                +"\t 0: 성공 시\n"
                +"\t 0 이외의 값: 동사 처리를 실패했습니다.\n"
                +"\n"
                +"예\n"
                +"\t emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
                +"\t     지정된 일정과 비우기 정책을 사용하여 속성 파일 \"profile.txt\" 기반의 새 데이터베이스 프로파일을 생성합니다.\n"},
        
        /* ---------------------------- DESCRIBE_PROFILE_INPUT --------------------- */
        { "DESCRIBE_PROFILE_SUMMARY", "\t-- 데이터베이스 프로파일 입력 기술" },
        { "DESCRIBE_PROFILE_USAGE", "emcli "
                +"describe_dbprofile_input\n"
                +"\t [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]"
                +"\n\n"
                +"설명\n"
                +"\t 모든 데이터베이스 프로파일 생성 입력 변수를 나열하고 설명합니다.\n"
                +"\n"
                +"옵션\n"
                +"\t -data_mode\n"
                +"\t     데이터베이스 프로파일을 제출할 때 사용할 데이터 모드입니다.\n"
                +"\n"
                +"종료 코드\n"
                +"\t 0: 생성 시\n"
                +"\t 0 이외의 값: 동사 처리를 실패했습니다.\n"
                +"\n"
                +"예\n"
                +"\t emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n"
                +"\t     스냅샷 DB 프로파일을 생성하는 데 필요한 모든 입력 변수를 나열합니다.\n"},
        
        /* ---------------------------- DELETE_PROFILE --------------------- */
        { "DELETE_PROFILE_SUMMARY", "\t-- 데이터베이스 프로파일 삭제" },
        { "DELETE_PROFILE_USAGE", "emcli "
                +"delete_dbprofile\n"
                +"\t -comp_loc=\"소프트웨어 라이브러리에 있는 데이터베이스 프로파일 구성요소 위치 및 이름\"\n"
                +"\t [-version=\"데이터베이스 프로파일 구성요소 버전 이름\"]\n\n"
                +"설명\n"
                +"\t 기존 데이터베이스 프로파일 구성요소를 삭제합니다.\n\n"
                +"옵션\n"
                +"\t -comp_loc\n"
                +"\t     데이터베이스 프로파일 구성요소의 위치 및 이름 조합입니다.\n"
                +"\t -version\n"
                +"\t     데이터베이스 프로파일 구성요소 버전 이름입니다.\n"
                +"\n"
                +"종료 코드\n"
                +"\t 0: 성공 시\n"
                +"\t 0 이외의 값: 동사 처리를 실패했습니다.\n"
                +"\n"
                +"예\n"
                +"\t emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n"
                +"\t     프로파일 이름: \"RMAN_Profile\", 버전: \"RMAN_Backup_10_04_14_12_40_PM\", 위치: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"인 데이터베이스 프로파일 구성요소를 삭제합니다.\n"},
        
        /* ---------------------------- LIST_PROFILES --------------------- */
        { "LIST_PROFILES_SUMMARY", "\t-- 데이터베이스 프로파일 나열" },
        { "LIST_PROFILES_USAGE", "emcli "
        		+"list_dbprofiles [-details]"
                +"\n\n"
                +"설명\n"
                +"\t 데이터베이스 프로파일을 모두 나열합니다.\n"
                +"\n"
                +"옵션\n"
                +"\t -details\n"
                +"\t     각 데이터베이스 프로파일에 대한 세부정보를 표시합니다.\n"
                +"\n"
                +"종료 코드\n"
                +"\t 0: 성공 시\n"
                +"\t 0 이외의 값: 동사 처리를 실패했습니다.\n"
                +"\n"
                +"예\n"
                +"\t emcli list_dbprofiles -details\n"
                +"\n"
                +"\t 출력:\n"
                +"\t     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n"
                +"\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
                +"\t     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n"
                +"\t     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
                +"\t     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n"
                +"\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n\n"
                +"\t 기존의 모든 데이터베이스 프로파일을 자세하게 나열합니다.\n"},
        
        /* ---------------------------- UPDATE_PROFILE --------------------- */
        { "UPDATE_PROFILE_SUMMARY", "\t-- 프로파일 일정 및 비우기 정책 편집" },
        { "UPDATE_PROFILE_USAGE", "emcli "
                +"edit_dbprofile\n"
                +"\t -comp_loc=\"소프트웨어 라이브러리에 있는 데이터베이스 프로파일 구성요소 위치\"\n"
                 +"\t [-schedule=\n"
                  +"\t \t [NONE]|[frequency:interval|weekly|monthly|yearly];\n"
                  +"\t \t start_time:yy-MM-dd HH:mm;\n"
                  +"\t \t end_time:yy-MM-dd HH:mm;\n"
                  +"\t \t [repeat:#m];\n"
                  +"\t \t [months:#,#,#,...];\n"
                  +"\t \t [days:#,#,#,...];\n"
                  +"\t \t [tz:{timezone ID}];\n"
                  +"\t \t [grace_period:xxx];\n"
                  +"\t ]\n"
                  +"\t [-purge_policy=\n"
                  +"\t \t DAYS|SNAPSHOTS: number]\n\n"
                 +"[-version=\n"
                  +"\t \t SNAPSHOT NAME: name of the snapshot\n"
                 +"\n-retain=\n"
                  +"\t \t forever| bypolicy ]\n"
                 +"\n]\n"
                +"\n"
                +"설명\n"
                +"\t 기존 데이터베이스 프로파일의 일정과 비우기 정책을 편집합니다.\n"
                +"\n"
                +"옵션\n"
                +"\t -comp_loc\n"
                +"\t     데이터베이스 프로파일의 위치 및 이름 조합입니다.\n"
                +"\n"
                +"\t -schedule\n"
                +"\t     frequency: 데이터베이스 프로파일을 생성할 때 사용할 빈도 유형으로, interval(분), weekly, monthly 또는 yearly일 수 있습니다.\n"
                +"\t     start_time: yy-MM-dd HH:mm 형식의 데이터베이스 프로파일 구성요소 생성의 시작 시간을 나타냅니다.\n"
                +"\t     end_time: yy-Mm-dd HH:mm 형식의 데이터베이스 프로파일 구성요소 생성 반복의 종료 시간을 나타냅니다.\n"
                +"\t     repeat: 데이터베이스 프로파일을 생성할 때 사용할 반복 비율입니다. frequency가 interval인 경우 repeat은 분 단위입니다.\n"
                +"\t     months: 데이터베이스 프로파일 구성요소 생성 반복이 발생할 경과 개월 수입니다.\n"
                +"\t     days: 데이터베이스 프로파일 구성요소 생성 반복이 발생할 경과 일 수입니다.\n"
                +"\t     tz: 시간대 ID(예: tz:America/New_York)입니다.\n"
                +"\t     grace_period: 데이터베이스 프로파일을 생성하려고 시도할 때 최대 허용 지연을 정의하는 기간(분)입니다. 일정이 잡힌 시간과 유예 기간을 더한 기간 내에 작업 시스템이 실행되지 않을 경우 데이터베이스 프로파일 생성을 건너 뛰도록 설정됩니다. 기본적으로 유예 기간은 무한대입니다.\n"
                +"\n"
                +"\t -purge_policy\n"
                +"\t     일 수 또는 스냅샷 수를 기반으로 수집된 데이터를 비울 수 있습니다. purge_policy를 지정하지 않을 경우 기본적으로 NONE으로 설정됩니다. 허용되는 값: DAYS, SNAPSHOT\n"
                +"\t     DAYS: 데이터 구성요소를 비우게 될 경과 일 수를 지정합니다.\n"
                +"\t     SNAPSHOT: 이전 데이터를 비우게 될 데이터 구성요소 수를 지정합니다.\n"
                +"\t-version\n"
                  +"\t    보존 정책을 수정하려면 백업의 버전 이름이 필요합니다. retain 옵션과 함께 프로파일의 특정 버전에 대한 보존 정책을 수정하는 데만 사용됩니다.\n"
                 +"\t-retain\n"
                  +"\t    비우기 정책에 따르지 않고 스냅샷을 보관하며 프로파일을 영구 보관하려면 forever를 설정합니다.\n"
                  +"\t    비우기 정책에 따라 스냅샷을 보관하려면 bypolicy를 설정합니다.\n"
                +"\n"
                +"종료 코드\n"
                +"\t 0: 성공 시\n"
                +"\t  0 이외의 값: 동사 처리를 실패했습니다.\n"
                +"\n"
                +"예:\n"
                +"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
                +"\t     이름이 \"RMAN_Profile\", 위치가 \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"인 데이터베이스 프로파일의 일정과 비우기 정책을 편집합니다.\n"
                +"\n"        
                +"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n"
                +"\t     비워지지 않고 영구 보존되도록 이름이 'Snapshot_11_08_2016_06_14_01_AM'인 스냅샷을 설정합니다."},
       
        /* ---------------------------- REFRESH_PROFILE --------------------- */
           { "REFRESH_PROFILE_SUMMARY", "\t-- 단일 프로파일 새로고침" },
           { "REFRESH_PROFILE_USAGE", "emcli "
                   +"refresh_dbprofile\n"
                   +"\t -comp_loc=\"소프트웨어 라이브러리에 있는 데이터베이스 프로파일 구성요소 위치\""
                   +"\n\n"
                   +"설명\n"
                   +"\t 지정된 데이터베이스 프로파일 아래에 새 스냅샷을 생성합니다.\n"
                   +"\n"
                   +"옵션\n"
                   +"\t -comp_loc\n"
                   +"\t     데이터베이스 프로파일 구성요소의 위치 및 이름 조합입니다.\n"
                   +"\n"
                   +"종료 코드\n"
                   +"\t 0: 성공 시\n"
                   +"\t 0 이외의 값: 동사 처리를 실패했습니다.\n"
                   +"\n"
                   +"예\n"
                   +"\t emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n"
                   +"\t     이름: \"RMAN_Profile\", 위치: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"인 데이터베이스 프로파일의 스냅샷을 새로 생성합니다.\n"},
        
            };
	// @formatter:on
    
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. ListResourceBundle reads it
        // once, on the first key lookup, into its own map, so edits to the array after that point
        // are not seen. Every row must hold a non-null String key and a non-null value, because
        // ListResourceBundle throws NullPointerException while loading otherwise, and that failure
        // would surface at the first message request.
        return contents;
    }
    
}
