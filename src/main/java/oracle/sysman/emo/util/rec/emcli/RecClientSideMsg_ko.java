/*
 * Supplies Korean-language text for emcli command-line help as a Java resource bundle. It holds
 * five key/value rows: one help-group label, then a one-line summary and a long usage page for
 * each of two verbs. One verb configures database high-availability backup settings and the other
 * schedules database backups. ListResourceBundle calls getContents to get the table and builds its
 * key lookup from it, so the static array is the only state. Callers reach the class through
 * ResourceBundle lookup, where the _ko name suffix matches the Korean locale.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so handleGetObject, getKeys and the parent-bundle fallback all come
 * from the superclass, and this class supplies only the table. ResourceBundle.getBundle creates
 * the class by reflection, so it must stay public and keep a public no-argument constructor, which
 * here is the implicit default one. A key missing from this table is looked up in the parent
 * bundle. If the whole chain lacks the key, getString throws MissingResourceException.
 */
public class RecClientSideMsg_ko 
extends ListResourceBundle
{
  /**
   * Table of {key, value} rows, each exactly two elements: the String key first and the localized
   * text second. ListResourceBundle casts the first element to String and throws
   * NullPointerException on a null key or value. If a key repeats, the later row replaces the
   * earlier one in its lookup map. Keys such as SCHEDULE_DB_BACKUP_USAGE must match the names that
   * callers and other-locale bundles use, character for character. The tab in front of each
   * summary and the embedded \n breaks and leading spaces in each usage page carry the layout
   * inside the text itself. Each value is one compile-time constant, so its + joins are folded
   * when compiled, but it must fit the class-file limit of 65535 bytes in modified UTF-8. Each
   * Hangul syllable uses three of those bytes.
   */
  static final Object[][] contents =
    {
        { "REC_HELP_GROUP", "고가용성 동사" },
        { "CONFIGURE_DB_HA_SETTINGS_SUMMARY",
                  "\t  -- 데이터베이스 고가용성 설정을 구성합니다." },
        { "CONFIGURE_DB_HA_SETTINGS_USAGE",
                  "emcli configure_db_ha: 데이터베이스 고가용성 구성 작업을 수행합니다.\n" +
                  "\n" +
                  "    이 동사에 사용 가능한 여러 하위 명령이 있습니다.\n" +
                  "\n" +
                  "    -configureRABackup: Recovery Appliance를 통해 보호되도록 하나 이상의 데이터베이스를 구성합니다.\n" +
                  "\n" +
                  "    -configureCloudBackup: Oracle Database Backup Cloud Service로 백업을 전송하도록 하나 이상의 데이터베이스를 구성합니다.\n" +
                  "\n" +
                  "    -installSoftware: 하나 이상의 데이터베이스의 Oracle 홈에 RMAN 백업 모듈을 설치하거나 \n" +
                  "    하나 이상의 데이터베이스의 호스트에 Recovery Appliance 파일 시스템 백업 에이전트를 설치합니다.\n" +
                  "\n" +
                  "    -uploadFSBackupAgentInstall: Recovery Appliance 파일 시스템 백업 에이전트 설치 매체를 \n" +
                  "    Enterprise Manager 소프트웨어 라이브러리에 업로드합니다. 이 설치 매체는 \n" +
                  "    -install_fs_backup_agent 옵션과 함께 실행되어 파일 시스템 백업 에이전트 설치를 호스트 하나 이상에 푸시하는 경우 -installSoftware 하위 명령에서 사용합니다.\n" +
                  "\n" +
                  "    -uploadBackupModule: Cloud/Recovery Appliance 백업 모듈을 Enterprise Manager 소프트웨어 라이브러리에 업로드합니다.\n" +
                  "\n" +
                  "emcli configure_db_ha -configureRABackup\n" +
                  "        [-ra_target_name=\"<Recovery Appliance 대상 이름>\"]\n" +
                  "        [-ra_user=\"<Recovery Appliance 데이터베이스 사용자 이름>\"]\n" +
                  "        [(\n" +
                  "         (-target_name=\"<데이터베이스 또는 그룹 대상 이름>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
                  "          | -input_file=\"<입력 파일의 전체 경로 이름>\"\n" +
                  "        )] \n" +
                  "        [-db_cred=\"<데이터베이스 이름이 지정된 인증서>\"]\n" +
                  "        [-db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"]\n" +
                  "        [-enable_redo_ship] \n" +
                  "        [-force_backup_module_install] \n" +
                  "        [-staging_directory=\"<데이터베이스 호스트에서 백업 모듈 설치를 스테이지할 전체 경로 이름>\"]\n" +
                  "        [-update_snapshot_controlfile_loc]\n" +
                  "        [-honor_input_list]\n" +
                  "        [-force_update_wallet_loc]\n" +
                  "        [-use_recommended_wallet_loc]\n" +
                  "        [-wallet_location=\"<전자 지갑 위치>\"]\n" +
                  "        [-wallet_cred=\"<전자 지갑 인증서>\"]\n" +
                  "        [-schedule=\n" +
                  "           {                                \n" +
                  "             start_time:yyyy/MM/dd HH:mm;   \n" +
                  "             tz:{java timezone ID};      \n" +
                  "           }]                  \n" +
                  "\n" +
                  "    설명:\n" +
                  "        Recovery Appliance를 통해 보호되도록 하나 이상의 데이터베이스를 구성합니다. Recovery Appliance로 백업 및 리두를\n" +
                  "        전송할 수 있습니다. 필요한 경우 데이터베이스 Oracle 홈에 Recovery Appliance 백업 모듈을 설치합니다. (지정된 데이터베이스는 이미 Recovery Appliance에 보호 데이터베이스로 등록되어야 합니다.)\n" +
                  "    옵션:\n" +
                  "        -ra_target_name=\"<Recovery Appliance 대상 이름>\"\n" +
                  "        지정된 데이터베이스가 백업을 전송하도록 구성할 Recovery Appliance의 대상 이름입니다. \n" +
                  "\n" +
                  "        -ra_user=\"<Recovery Appliance 데이터베이스 사용자 이름>\"\n" +
                  "        모든 지정된 데이터베이스에서 Recovery Appliance로 백업을 전송하고 리두를 전달할 때 사용할 Recovery Appliance \n" +
                  "        데이터베이스 사용자 이름입니다. Recovery Appliance 관리자 사용자가 아닌, 가상 전용 카탈로그 사용자여야 합니다.\n" +
                  "\n" +
                  "        -target_name=\"<데이터베이스 또는 그룹 대상 이름>\"\n" +
                  "         Recovery Appliance로 백업을 전송하도록 구성할 데이터베이스의 단일 인스턴스 또는 클러스터 데이터베이스 대상 이름입니다. 또는 그룹의 모든 데이터베이스 멤버가 Recovery Appliance로 백업을 전송하도록 구성될 경우 그룹 대상을 지정할 수도 있습니다.\n" +
                  "        (그룹 대상을 지정하거나 아래 input_file 옵션을 사용하여 다중 데이터베이스를 구성할 수 있습니다.)\n" +
                  "\n" +
                  "        -target_type=\"oracle_database|rac_database|composite\"\n" +
                  "        target_name으로 지정된 대상의 유형으로, 단일 인스턴스 데이터베이스(oracle_database) 또는 클러스터 데이터베이스(rac_database)입니다.\n" +
                  "\n" +
                  "        -input_file=\"target_list:<입력 파일의 전체 경로 이름>\"\n" +
                  "        구성할 각 데이터베이스에 대한 정보를 포함하는 파일 이름입니다. 이 옵션은 target_name/target_type을 대체합니다. \n" +
                  "        이 파일의 형식은 다음과 같습니다: \n" +
                  "각 데이터베이스에 target_name 및 target_type 행은 필수입니다. \n" +
                  "        db_cred 및 db_host_cred 행은 선택사항입니다. 데이터베이스에 있을 경우, 해당 데이터베이스에 대한 명령행 \n" +
                  "        이름이 지정된 인증서 설정을 무효화합니다. 이 동사에 대한 다른 모든 명령행 옵션은 다음 예제에 표시된 대로 Recovery Appliance(ra_target_name) 및 Recovery Appliance 사용자(ra_user)를 포함한 input_file에 대상별 기준으로 지정할 수 있습니다.\n" +
                  "\n" +
                  "\n" +
                  "                target.0.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.0.target_type=oracle_database|rac_database\n" +
                  "                target.0.db_cred=<데이터베이스 #1에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "                target.0.db_host_cred=<데이터베이스 #1에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "                target.0.ra_target_name=ZDLRA Chicago\n" +
                  "                target.0.ra_user=rauser1\n" +
                  "                target.1.target_name==<데이터베이스 #2 대상 이름>\n" +
                  "                target.1.target_type=oracle_database|rac_database\n" +
                  "                target.1.db_cred=NC=<데이터베이스 #2에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "                target.1.db_host_cred=<데이터베이스 #2에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "                target.1.ra_target_name=ZDLRA Chicago\n" +
                  "                target.1.ra_user=rauser2\n" +
                  "                target.2.target_name==<데이터베이스 #3 대상 이름>\n" +
                  "                target.2.target_type=oracle_database|rac_database\n" +
                  "                target.2.db_cred=NC=<데이터베이스 #3에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "                target.2.db_host_cred=<데이터베이스 #3에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "                target.2.ra_target_name=ZDLRA Montreal\n" +
                  "                target.2.ra_user=rauser3\n" +
                  "\n" +
                  "        -db_cred=\"<데이터베이스 이름이 지정된 인증서>\"\n" +
                  "        모든 지정된 대상 데이터베이스에 접속하는 데 사용할 수 있는 기존 Enterprise Manager 데이터베이스 이름이 지정된 \n" +
                  "        인증서의 이름입니다. 이 인수가 지정되지 않은 경우 선호 인증서가 사용됩니다. 여러 데이터베이스가 지정된 경우 \n" +
                  "        전역 이름이 지정된 인증서여야 합니다. -input_file 옵션을 사용할 경우, 위에 언급한 바와 같이 개별 데이터베이스에 대해 \n" +
                  "        이 설정을 선택적으로 무효화할 수 있습니다.\n" +
                  "\n" +
                  "        -db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"\n" +
                  "        지정된 대상 데이터베이스 호스트에서 운영체제 명령을 실행하는 데 사용할 수 있는 기존 Enterprise Manager 데이터베이스 \n" +
                  "        호스트 이름이 지정된 인증서의 이름입니다. 모든 Oracle 홈에 대한 쓰기 권한이 있는 사용자의 인증서여야 합니다. 이 인수가 \n" +
                  "        지정되지 않은 경우 선호 인증서가 사용됩니다. 여러 데이터베이스가 지정된 경우 전역 이름이 지정된 인증서여야 합니다. \n" +
                  "        input_file 옵션을 사용할 경우, 위에 언급한 바와 같이 개별 데이터베이스에 대해 이 설정을 선택적으로 무효화할 수 있습니다.\n" +
                  "\n" +
                  "        -enable_redo_ship\n" +
                  "        모든 지정된 대상 데이터베이스에서 Recovery Appliance로 실시간 리두 전송을 사용으로 설정합니다.\n" +
                  "        -force_backup_module_install\n" +
                  "        Oracle 홈에 설치된 기존 백업 모듈이 있는지 여부에 관계 없이, Enterprise Manager 소프트웨어 라이브러리에 \n" +
                  "        저장된 Recovery Appliance 백업 모듈 버전을 지정된 대상 데이터베이스의 Oracle 홈에 강제 설치합니다.\n" +
                  "         기존 백업 모듈을 겹쳐쓰기 때문에 이 옵션은 소프트웨어 라이브러리의 백업 모듈 버전이 모든 지정된 대상 \n" +
                  "        데이터베이스에 설치된 버전과 같거나 이후 버전일 때만 선택해야 합니다. 이 플래그가 지정되지 않은 경우 \n" +
                  "        Oracle 홈에 설치된 기존 백업 모듈이 없을 때만 백업 모듈이 설치됩니다.\n" +
                  "\n" +
                  "        -staging_directory=\"<데이터베이스 호스트에서 백업 모듈 설치를 스테이지할 전체 경로 이름>\"\n" +
                  "        데이터베이스 호스트에서 백업 모듈 설치 파일을 스테이지할 디렉토리입니다. 디렉토리는 \n" +
                  "        모든 호스트에 존재해야 합니다. 임시 하위 디렉토리가 이 위치에 생성되고 백업 모듈 설치 \n" +
                  "        완료 후 제거됩니다. 기본값: <에이전트 설치 루트>/EMStage \n" +
                  "\n" +
                  "        -update_snapshot_controlfile_loc\n" +
                  "        가능한 경우(클러스터 데이터베이스의 경우) 스냅샷 제어 파일 위치를 공유 클러스터 위치로 구성하거나, 그렇지 않으면 데이터베이스 제어 파일과 동일한 위치로 구성합니다.\n" +
                  "        -honor_input_list\n" +
                  "        입력 파일 또는 명령행에 지정된 데이터베이스만 구성합니다. 입력 파일 또는 명령행에 지정된 기본 데이터베이스와 연관된 대기 데이터베이스를 자동으로 식별하고 구성하지 않습니다.\n" +
                  "        -force_update_wallet_loc\n" +
                  "        SQLNET.ORA의 WALLET_LOCATION 매개변수를 -wallet_location 또는 -use_recommended_wallet_loc 인수에 의해 지정된 값으로 강제 설정합니다. 이 인수는 기본 전자 지갑을 사용 중이거나 WALLET_LOCATION을 오라클 권장 값(-use_recommended_wallet_loc 사용) 또는 사용자가 지정한 값(-wallet_loc 사용)으로 변경하려는 경우 지정해야 합니다. (이 옵션은 주의해서 사용하십시오. 사용자는 새 전자 지갑 위치가 기존 전자 지갑을 사용하는 다른 데이터베이스 기능을 방해하지 않는지 확인해야 합니다.)\n" +
                  "        -use_recommended_wallet_loc\n" +
                  "         SQLNET.ORA의 WALLET_LOCATION을 오라클 권장 값 $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet으로 설정합니다. 기존 전자 지갑 구성을 방해하지 않도록 Enterprise Manager는 WALLET_LOCATION이 아직 설정되지 않았고 기본 전자 지갑을 사용하지 않는 경우에만 이 옵션을 설정합니다.\n" +
                  "        -wallet_location\n" +
                  "        SQLNET.ORA의 WALLET_LOCATION을 지정된 값으로 설정합니다. 기존 전자 지갑 구성을 방해하지 않도록 Enterprise Manager는 WALLET_LOCATION이 아직 설정되지 않았고 기본 전자 지갑을 사용하지 않는 경우에만 이 옵션을 설정합니다.\n" +
                  "        -wallet_cred\n" +
                  "        새 비밀번호로 보호된 전자 지갑을 생성하거나 기존 전자 지갑을 Recovery Appliance 데이터베이스 사용자 인증서로 업데이트할 때 사용되는 인증서입니다.\n" +
                  "        -schedule \n" +
                  "        데이터베이스 구성 배치 프로시저의 일정을 잡습니다. 이 인수가 지정되지 않은 경우 프로시저가 즉시 실행됩니다.\n" +
                  "           start_time      - 프로시저가 실행을 시작해야 할 시간입니다.\n" +
                  "                             형식은 \"yyyy/MM/dd HH:mm\"이어야 합니다.\n" +
                  "           tz              - 시간대 ID(선택사항)입니다. \n" +
                  "\n" +
                  "    예제:\n" +
                  "\n" +
                  "        1) Recovery Appliance로 백업을 전송하고 리두를 전달하도록 하나의 단일 인스턴스 데이터베이스를 구성합니다. 백업 모듈이 이미 설치된 경우 \n" +
                  "        강제 설치하지 않습니다. 이름이 지정된 데이터베이스 및 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
                  "           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n" +
                  "        2) 리두 전달 없이 Recovery Appliance로 백업을 전송하도록 클러스터 데이터베이스를 구성합니다. 각 클러스터 데이터베이스 인스턴스의\n" +
                  "        Oracle 홈에 백업 모듈을 강제 설치합니다. 선호 데이터베이스 및 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -configureRABackup ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
                  "            -target_type=\"rac_database\" + -force_backup_module_install \n" +
                  "        3) Recovery Appliance로 백업을 전송하고 리두를 전달하도록 입력 파일에 지정된 여러 데이터베이스를 구성합니다. 각 데이터베이스의 \n" +
                  "        Oracle 홈에 백업 모듈을 강제 설치합니다. 사용자정의 스테이지 영역 위치를 사용하여 백업 모듈 설치 파일을 \n" +
                  "        스테이지합니다. 이름이 지정된 데이터베이스 및 데이터베이스 호스트 인증서를 사용합니다. \n" +
                  "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
                  "            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n" +
                  "            -staging_directory=\"/tmp/stage\"\n" +
                  "        4) Recovery Appliance로 백업을 전송하고 리두를 전달하도록 입력 파일에 지정된 데이터베이스를 구성합니다. 백업 모듈을 강제 설치하지 않으며\n" +
                  "        전역 이름이 지정된 데이터베이스 및 호스트 인증서를 사용합니다. 미래 시간에 \n" +
                  "        작업 일정을 잡습니다. \n" +
                  "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
                  "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n" +
                  "\n" +
                  "        5) 동적 그룹 대상에서 검색된 데이터베이스를 구성합니다.\n" +
                  "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n" +
                  "\n" +
                  "        6) 소프트웨어 유지 관리 모드:\n" +
                  "            a) 아무 인수 없이 동사를 제출하면 소프트웨어 유지 관리 모드로 진입합니다. 이 모드에서는 Enterprise Manager에서 모든 Recovery Appliance와 함께 구성된 모든 데이터베이스가 유지 관리됩니다(예: 백업 모듈 업데이트, 가상 전용 카탈로그 비밀번호 등).\n" +
                  "               emcli configure_db_ha -configureRABackup\n" +
                  "\n" +
                  "            b) 특정 Recovery Appliance 또는 특정 Recovery Appliance 데이터베이스 사용자에 대해 동사를 제출합니다. 제공된 선택 기준에 맞는 대상만 유지 관리됩니다.\n" +
                  "               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n" +
                  "\n" +
                  "\n" +
                  "emcli configure_db_ha -configureCloudBackup: \n" +
                  "        (\n" +
                  "         (-target_name=\"<데이터베이스 대상 이름>\" -target_type=\"oracle_database|rac_database\") \n" +
                  "          | input_file=\"<입력 파일의 전체 경로 이름>\"\n" +
                  "        )\n" +
                  "        [-cloud_account=\"<하이브리드 클라우드 콘솔 클라우드 서비스 계정 이름>\"]\n" +
                  "        [-db_cred=\"<데이터베이스 이름이 지정된 인증서>\"]\n" +
                  "        [-db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"]\n" +
                  "        [-force_backup_module_install] \n" +
                  "        [-staging_directory=\"<데이터베이스 호스트에서 백업 모듈을 스테이지할 전체 경로 이름>\"]\n" +
                  "        [-schedule=\n" +
                  "           {                                \n" +
                  "             start_time:yyyy/MM/dd HH:mm;   \n" +
                  "             tz:{java timezone ID};      \n" +
                  "           }]                  \n" +
                  "\n" +
                  "    설명:\n" +
                  "        Database Backup Cloud Service로 백업을 전송하도록 하나 이상의 데이터베이스를 구성합니다. 필요한 경우 데이터베이스 Oracle 홈에 Database Cloud 백업 모듈을\n" +
                  "        설치합니다. \n" +
                  "\n" +
                  "    옵션:\n" +
                  "        -target_name=\"<데이터베이스 대상 이름>\"\n" +
                  "        단일 인스턴스 또는 클러스터 데이터베이스 대상 이름입니다. 하나의 데이터베이스로 작업이 제한됩니다. (-target_name/-target_type 대신 \n" +
                  "        -input_file 옵션을 사용하여 다중 데이터베이스 작업을 수행할 수 있습니다.) \n" +
                  "        -target_type=\"oracle_database|rac_database\"\n" +
                  "        -target_name으로 지정된 대상의 유형으로, 단일 인스턴스 데이터베이스(oracle_database) 또는 클러스터 데이터베이스(rac_database)입니다.\n" +
                  "\n" +
                  "        -input_file=\"<입력 파일의 전체 경로 이름>\"\n" +
                  "        구성할 각 데이터베이스에 대한 정보를 포함하는 파일 이름입니다. 이 옵션은 -target_name/-target_type을 대체합니다. \n" +
                  "        이 파일의 형식은 다음과 같습니다. (각 데이터베이스에 target_name 및 target_type 행은 필수입니다. db_cred 및 db_host_cred\n" +
                  "        행은 선택사항입니다. 데이터베이스에 있을 경우, 해당 데이터베이스에 대한 명령행 이름이 지정된 인증서 설정을 무효화합니다.)\n" +
                  "\n" +
                  "                target.0.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.0.target_type=oracle_database|rac_database\n" +
                  "                target.0.db_cred=<데이터베이스 #1에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "                target.0.db_host_cred=<데이터베이스 #1에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "                target.1.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.1.target_type=oracle_database|rac_database\n" +
                  "                target.1.db_cred=<데이터베이스 #2에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "                target.1.db_host_cred=<데이터베이스 #2에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "\n" +
                  "        -cloud_account=\"<하이브리드 클라우드 콘솔 클라우드 서비스 계정 이름>\"\n" +
                  "        Enterprise Manager 하이브리드 클라우드 설정 콘솔에서 구성된 클라우드 계정의 이름입니다. 백업 서비스에 접속하는 데 필요한 모든 정보는 \n" +
                  "        계정 및 연결된 백업 서비스 설정에서 가져오며 여기에는 서비스 이름, ID 도메인, 사용자 이름, 비밀번호 및 컨테이너(선택사항)가 포함됩니다.\n" +
                  "        이 인수가 지정되지 않은 경우 [데이터베이스 백업 클라우드 서비스 설정] 페이지에서 구성된 전역 클라우드 계정 설정이 사용됩니다. \n" +
                  "        (이 인수는 하이브리드 클라우드 설정 콘솔이 계정 및 백업 서비스 설정을 구성하는 데 사용된 경우에만 적용 가능합니다.) \n" +
                  "\n" +
                  "        -db_cred=\"<데이터베이스 이름이 지정된 인증서>\"\n" +
                  "        모든 지정된 대상 데이터베이스에 접속하는 데 사용할 수 있는 기존 Enterprise Manager 데이터베이스 이름이 지정된 인증서의 이름입니다. \n" +
                  "        이 인수가 지정되지 않은 경우 선호 인증서가 사용됩니다. 여러 데이터베이스가 지정된 경우 전역 이름이 지정된 인증서여야 합니다. \n" +
                  "        -input_file 옵션을 사용할 경우, 위에 언급한 바와 같이 개별 데이터베이스에 대해 이 설정을 선택적으로 무효화할 수 있습니다.\n" +
                  "\n" +
                  "        -db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"\n" +
                  "        지정된 대상 데이터베이스 호스트에서 운영체제 명령을 실행하는 데 사용할 수 있는 기존 Enterprise Manager 데이터베이스 호스트 \n" +
                  "        이름이 지정된 인증서의 이름입니다. 모든 Oracle 홈에 대한 쓰기 권한이 있는 사용자의 인증서여야 합니다. 이 인수가 지정되지 않은 경우\n" +
                  "        선호 인증서가 사용됩니다. 여러 데이터베이스가 지정된 경우 전역 이름이 지정된 인증서여야 합니다. -input_file 옵션을 사용할 경우, \n" +
                  "        위에 언급한 바와 같이 개별 데이터베이스에 대해 이 설정을 선택적으로 무효화할 수 있습니다.\n" +
                  "\n" +
                  "        -force_backup_module_install\n" +
                  "        Oracle 홈에 설치된 기존 백업 모듈이 있는지 여부에 관계 없이, Enterprise Manager 소프트웨어 라이브러리에\n" +
                  "        저장된 Oracle Database Cloud 백업 모듈 버전을 지정된 대상 데이터베이스의 Oracle 홈에 강제 설치합니다. \n" +
                  "        기존 백업 모듈을 겹쳐쓰기 때문에 이 옵션은 소프트웨어 라이브러리의 백업 모듈 버전이 모든 지정된 대상 \n" +
                  "        데이터베이스에 설치된 버전과 같거나 이후 버전일 때만 선택해야 합니다. 이 플래그가 지정되지 않은 경우 \n" +
                  "        Oracle 홈에 설치된 기존 백업 모듈이 없을 때만 백업 모듈이 설치됩니다.\n" +
                  "\n" +
                  "        -staging_directory=\"<데이터베이스 호스트에서 백업 모듈을 스테이지할 전체 경로 이름>\"\n" +
                  "        데이터베이스 호스트에서 백업 모듈 파일을 스테이지할 디렉토리입니다. 디렉토리는 모든 호스트에 존재해야 합니다. 이 위치에\n" +
                  "        임시 하위 디렉토리가 생성되었다가 백업 모듈 설치 완료 후 제거됩니다. \n" +
                  "        기본값: <에이전트 설치 루트>/EMStage\n" +
                  "\n" +
                  "        -schedule\n" +
                  "        위의 -configureRABackup 사용법과 같습니다.\n" +
                  "\n" +
                  "    예제:\n" +
                  "        1) Database Backup Cloud Service로 백업을 전송하도록 하나의 단일 인스턴스 데이터베이스를 구성합니다. 백업 모듈이 이미 설치된 경우\n" +
                  "        강제 설치하지 않습니다. 이름이 지정된 데이터베이스 및 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -configureCloudBackup\n" +
                  "                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
                  "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
                  "        2) Database Backup Cloud Service로 백업을 전송하도록 클러스터 데이터베이스를 구성합니다. 각 클러스터 데이터베이스 인스턴스의 Oracle 홈에\n" +
                  "        백업 모듈을 강제 설치합니다. 선호 데이터베이스 및 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -configureCloudBackup\n" +
                  "                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
                  "                -force_backup_module_install \n" +
                  "        3) Database Backup Cloud Service로 백업을 전송하도록 입력 파일에 지정된 여러 데이터베이스를 구성합니다. 각 데이터베이스의 Oracle 홈에 \n" +
                  "        백업 모듈을 강제 설치합니다. 사용자정의 스테이지 영역 위치를 사용하여 백업 모듈 설치 파일을 스테이지합니다. 이름이 지정된 데이터베이스 및\n" +
                  "        데이터베이스 호스트 인증서를 사용하며, 설치에는 이름이 지정된 권한 있는 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -configureCloudBackup \n" +
                  "                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
                  "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n" +
                  "\n" +
                  "\n" +
                  "emcli configure_db_ha -installSoftware\n" +
                  "        -ra_target_name=\"Recovery Appliance 대상 이름\" \n" +
                  "        (\n" +
                  "         (-target_name=\"<데이터베이스 대상 이름>\" -target_type=\"_database|rac_database\")\n" +
                  "          | -input_file=\"<입력 파일의 전체 경로 이름>\") \n" +
                  "        (\n" +
                  "         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"])\n" +
                  "          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<호스트 이름이 지정된 인증서>\"] [-fs_backup_agent_install_directory=\"<파일 시스템 백업 에이전트 설치 디렉토리의 전체 경로 이름>\"])\n" +
                  "        )\n" +
                  "        [-staging_directory=\"<데이터베이스 호스트에서 백업 모듈 및 파일 시스템 백업 에이전트 설치를 스테이지할 전체 경로 이름>\"]\n" +
                  "        [-schedule=\n" +
                  "           {                                \n" +
                  "             start_time:yyyy/MM/dd HH:mm;   \n" +
                  "             tz:{java timezone ID};      \n" +
                  "           }]                  \n" +
                  "\n" +
                  "    설명:\n" +
                  "        데이터베이스 하나 이상의 Oracle 홈에 RMAN 백업 모듈을 설치하거나 데이터베이스 하나 이상의 호스트에 Recovery Appliance 파일 시스템 백업 에이전트를 \n" +
                  "        설치합니다.\n" +
                  "\n" +
                  "    옵션:\n" +
                  "        -target_name=\"<데이터베이스 대상 이름>\"\n" +
                  "        위의 -configureRABackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -target_type=\"oracle_database|rac_database\"\n" +
                  "        위의 -configureRABackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -input_file=\"<입력 파일의 전체 경로 이름>\"\n" +
                  "        구성할 각 데이터베이스에 대한 정보를 포함하는 파일 이름입니다. 이 옵션은 -target_name/-target_type을 대체합니다. \n" +
                  "        이 파일의 형식은 다음과 같습니다. (각 데이터베이스에 target_name 및 target_type 행은 필수입니다. db_host_cred 행은 선택사항입니다.\n" +
                  "        데이터베이스에 있을 경우, 해당 데이터베이스에 대한 명령행 이름이 지정된 인증서 설정을 무효화합니다.) -install_backup_module 옵션으로\n" +
                  "        백업 모듈을 설치할 때 다음 형식이 사용됩니다.\n" +
                  "\n" +
                  "                target.0.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.0.target_type=oracle_database|rac_database\n" +
                  "                target.0.db_host_cred=<데이터베이스 #1에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "                target.1.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.1.target_type=oracle_database|rac_database\n" +
                  "                target.1.db_host_cred=<데이터베이스 #2에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "\n" +
                  "        -install_fs_backup_agent 옵션으로 파일 시스템 백업 에이전트를 설치할 때 다음 형식이 사용됩니다.\n" +
                  "\n" +
                  "                target.0.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.0.target_type=oracle_database|rac_database\n" +
                  "                target.0.fs_backup_agent_host_cred=<데이터베이스 #1의 호스트에 대한 호스트 이름이 지정된 인증서>\n" +
                  "                target.1.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "                target.1.target_type=oracle_database|rac_database\n" +
                  "                target.1.fs_backup_agent_host_cred=<데이터베이스 #2의 호스트에 대한 호스트 이름이 지정된 인증서>\n" +
                  "\n" +
                  "        -install_backup_module\n" +
                  "        Enterprise Manager 소프트웨어 라이브러리에 저장된 (-module_type 인수로 지정된 유형의) 백업 모듈 버전을 지정된\n" +
                  "        대상 데이터베이스의 Oracle 홈에 설치합니다. force_backup_module_install 플래그가 지정되지 않는 한, 기본적으로 \n" +
                  "        데이터베이스 Oracle 홈에 기존 모듈이 없을 때만 모듈이 설치됩니다. -install_fs_backup_agent와 함께 지정할 수 없습니다.\n" +
                  "\n" +
                  "        -module_type\n" +
                  "        설치할 RMAN 백업 모듈의 유형입니다. 가능한 값:\n" +
                  "        ra: Recovery Appliance 백업 모듈\n" +
                  "        cloud: Oracle Database Cloud 백업 모듈\n" +
                  "\n" +
                  "        -force_backup_module_install\n" +
                  "        -install_backup_module과 함께 사용됩니다. 위의 -configureRABackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"\n" +
                  "        위의 -configureRABackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -install_fs_backup_agent\n" +
                  "        지정된 대상 데이터베이스의 모든 호스트에 파일 시스템 백업 에이전트를 설치합니다.\n" +
                  "\n" +
                  "        -fs_backup_agent_host_cred=\"<호스트 권한 있는 이름이 지정된 인증서>\"\n" +
                  "        지정된 대상 데이터베이스의 모든 호스트에 파일 시스템 백업 에이전트 설치를 수행하는 데 사용할 수 있는 \n" +
                  "        기존 Enterprise Manager 호스트 권한 있는 이름이 지정된 인증서(데이터베이스 호스트 인증서 아님)의 이름입니다. 인증서에 루트 사용자 또는 루트 권한이 위임된\n" +
                  "        사용자를 지정해야 합니다. 이 인수가 지정되지 않은 경우 데이터베이스와 연관된 호스트 대상의 선호 인증서가 사용됩니다. \n" +
                  "        여러 데이터베이스가 지정된 경우 전역 이름이 지정된 인증서여야 합니다.\n" +
                  "\n" +
                  "        -fs_backup_agent_install_directory=\"<파일 시스템 백업 에이전트 설치 디렉토리의 전체 경로 이름>\"\n" +
                  "        모든 데이터베이스 호스트에서 파일 시스템 백업 에이전트를 설치할 디렉토리입니다. 디렉토리는 모든 호스트에 존재해야 합니다. \n" +
                  "        기본값: /usr/local/oracle/backup\n" +
                  "\n" +
                  "        -staging_directory=\"<데이터베이스 호스트에서 백업 모듈 및 파일 시스템 백업 에이전트 설치를 스테이지할 전체 경로 이름>\"\n" +
                  "\n" +
                  "        -schedule\n" +
                  "        위의 -configureRABackup 사용법과 같습니다.\n" +
                  "\n" +
                  "    예제:\n" +
                  "        1) 하나의 단일 인스턴스 데이터베이스의 Oracle 홈에 Recovery Appliance 백업 모듈을 설치합니다. 모듈이 이미 설치된 경우\n" +
                  "        강제 설치하지 않습니다. 이름이 지정된 데이터베이스 및 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
                  "             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +
                  "        2) 하나의 RAC 데이터베이스의 Oracle 홈에 Oracle Database Cloud 백업 모듈을 설치합니다. 모듈이 이미 설치된 경우 \n" +
                  "        강제 설치합니다. 이름이 지정된 데이터베이스 호스트 인증서를 사용합니다. \n" +
                  "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
                  "            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
                  "        3) 하나의 클러스터 데이터베이스의 모든 클러스터 데이터베이스 노드에 파일 시스템 백업 에이전트를 비기본 위치에 설치합니다. \n" +
                  "        이름이 지정된 권한 있는 호스트 인증서를 사용합니다.\n" +
                  "            emcli configure_db_ha -installSoftware  \n" +
                  "            -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
                  "            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n" +
                  "        4) 입력 파일에 지정된 여러 데이터베이스의 Oracle 홈에 Recovery Appliance 백업 모듈을 설치합니다. 모듈이 이미 설치된 경우 \n" +
                  "        강제 설치합니다. 선호 데이터베이스 호스트 인증서를 사용합니다. 미래 시간에 작업 일정을 잡습니다.\n" +
                  "            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
                  "             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" +
                  "        5) 입력 파일에 지정된 여러 데이터베이스의 모든 호스트에 파일 시스템 백업 에이전트를 기본 위치에 설치합니다. \n" +
                  "        권한 있는 선호 호스트 인증서를 사용합니다. 사용자정의 스테이지 영역 위치를 사용하여 파일 시스템 백업 에이전트 설치 파일을 스테이지합니다.\n" +
                  "            emcli configure_db_ha -installSoftware \n" +
                  "            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n" +
                  "\n" +
                  "emcli configure_db_ha -uploadFSBackupAgentInstall\n" +
                  "        (\t\n" +
                  "         (-media_location=\"<설치 매체 zip 파일의 경로 이름>\")\n" +
                  "        )\n" +
                  "\n" +
                  "    설명:\n" +
                  "        Recovery Appliance 파일 시스템 백업 에이전트 설치 매체를 Enterprise Manager 소프트웨어 라이브러리에 업로드합니다. 이 설치\n" +
                  "        매체는 파일 시스템 백업 에이전트 설치를 호스트 하나 이상에 푸시하는 -install_fs_backup_agent 옵션과 함께 실행되는 경우 -installSoftware 하위 명령에서 사용합니다. \n" +
                  "        업로드된 설치 매체의 플랫폼에 따라 별도의 소프트웨어 라이브러리 구성요소가 생성됩니다.\n" +
                  "\n" +
                  "    옵션:\n" +
                  "        -media_location=\"<설치 매체 zip 파일의 경로 이름>\"\n" +
                  "        파일 시스템 백업 에이전트 설치 매체 zip 파일의 로컬 경로 이름입니다. \n" +
                  "\n" +
                  "    예:\n" +
                  "        1) Linux 64 플랫폼용 Recovery Appliance 파일 시스템 백업 에이전트 설치 매체 업로드:\n" +
                  "        emcli configure_db_ha -uploadFSBackupAgentInstall \n" +
                  "        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n" +
                  "\n" +
                  "emcli configure_db_ha -uploadBackupModule \n" +
                  "        -module_location=\"<백업 모듈 zip 파일의 콤마로 구분된 경로 이름 목록>\"\n" +
                  "        -module_type=\"cloud|ra\"\n" +
                  "    설명:\n" +
                  "        Cloud/Recovery Appliance 백업 모듈을 Enterprise Manager 소프트웨어 라이브러리로 업로드합니다. \n" +
                  "        업로드된 백업 모듈의 플랫폼에 따라 별도의 소프트웨어 라이브러리 구성요소가 생성됩니다.\n" +
                  "\n" +
                  "    옵션:\n" +
                  "        -module_location=\"<백업 모듈 zip 파일의 콤마로 구분된 경로 이름 목록>\"\n" +
                  "        백업 모듈 zip 파일의 로컬 경로 이름 목록입니다. \n" +
                  "\n" +
                  "        -module_type\n" +
                  "        업로드되는 RMAN 백업 모듈의 유형입니다. 가능한 값:\n" +
                  "        cloud: Oracle Database Cloud 백업 모듈\n" +
                  "\n" +
                  "        ra: Recovery Appliance 백업 모듈\n" +
                  "\n" +
                  "    예:\n" +
                  "        1) 여러 플랫폼에 대한 클라우드 백업 모듈 업로드:\n" +
                  "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" +
                  "        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" +
                  "        2) Linux 64 플랫폼용 Recovery Appliance 백업 모듈 업로드:\n" +
                  "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" +
                  "        -module_location=\"/home/ra_linux64.zip\" \n"
    },

        {"SCHEDULE_DB_BACKUP_SUMMARY",
         "\t  -- 데이터베이스 백업" },
        {"SCHEDULE_DB_BACKUP_USAGE",
                  "데이터베이스 대상에 대한 백업 일정을 잡습니다. 이 동사에는 다양한 유형의 데이터베이스 백업을 수행하는 여러 하위 명령이 있습니다.\n" +
                  "여러 하위 명령에서 공통되는 옵션도 있고, 특정 하위 명령에 한정되는 옵션도 있습니다. 사용 가능한 하위 명령은 다음과 같습니다.\n" +
                  "\n" +
                  "    customBackup: 사용자 지정 범위, 레벨 및 빈도를 통한 사용자정의 백업 일정을 잡습니다.\n" +
                  "    suggestedBackup: 로컬 백업 구성에 적합한 Oracle 제안 전략을 사용하여 백업 일정을 잡습니다. \n" +
                  "\n" +
                  "backup_database -customBackup\n" +
                  "데이터베이스 대상 하나 이상에 대한 사용자정의 데이터베이스 백업 배치 프로시저 일정을 잡습니다. 각 백업은 데이터베이스 대상별 RMAN 구성을\n" +
                  " 사용합니다.\n" +
                  "\n" +
                  "형식\n" +
                  "\n" +
                  "emcli backup_database -customBackup:       \n" +
                  "        ((-target_name=\"<데이터베이스 대상 이름>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
                  "          | -input_file=\"target_list:<입력 파일의 전체 경로 이름>\"\n" +
                  "        ) \n" +
                  "        [-db_cred=\"<데이터베이스 이름이 지정된 인증서>\"]\n" +
                  "        [-db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"]\n" +
                  "        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
                  "        [-scope_value=\"콤마로 구분된 값 목록\"]\n" +
                  "        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
                  "        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
                  "        [-skip_backup_archived_logs] \n" +
                  "        [-delete_archived_logs_after_backup]\n" +
                  "        [-delete_obsolete]\n" +
                  "        [-max_files_per_set=\"n\"]\n" +
                  "        [-max_corruptions=\"n\"]\n" +
                  "        [-section_size=\"n\"]\n" +
                  "        [-procedure_name=\"<배치 프로시저 이름>\"]\n" +
                  "        [-storage_container=\"<백업 스토리지 컨테이너 이름>\"]\n" +
                  "        [[-rman_encryption=\"wallet|password|both\"]\n" +
                  "         [-rman_encryption_cred=\"<RMAN 암호화 이름이 지정된 인증서>\"]\n" +
                  "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
                  "        [-schedule=\n" +
                  "          {          \n" +
                  "           start_time:yyyy/MM/dd HH:mm;   \n" +
                  "           tz:{java timezone ID};      \n" +
                  "           frequency:interval/weekly/monthly/yearly;   \n" +
                  "           repeat:#m|#h|#d|#w;                   \n" +
                  "           months:#,#,...; \n" +
                  "           days:#,#,...; \n" +
                  "           end_time:yyyy/MM/dd HH:mm;   \n" +
                  "           grace_period:; \n" +
                  "          }]                   \n" +
                  "\n" +
                  "\n" +
                  "옵션:\n" +
                  "        -target_name=\"<데이터베이스 대상 이름>\"\n" +
                  "        백업될 데이터베이스의 단일 인스턴스, 클러스터 데이터베이스 또는 데이터베이스 클라우드 서비스 대상 이름입니다. \n" +
                  "        (-target_name/-target_type 대신 -input_file 옵션을 사용하여 다중 데이터베이스 백업을 수행할 수 있습니다.)\n" +
                  "\n" +
                  "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
                  "        -target_name으로 지정된 대상 유형으로, 단일 인스턴스 데이터베이스(oracle_database), 클러스터 데이터베이스(rac_database) 또는\n" +
                  "        데이터베이스 클라우드 서비스(oracle_cloud_dbcs)입니다. \n" +
                  "\n" +
                  "        -input_file=\"target_list:<입력 파일의 전체 경로 이름>\"\n" +
                  "        백업될 각 데이터베이스에 대한 정보를 포함하는 파일 이름입니다. 이 옵션은 \n" +
                  "        -target_name/-target_type을 대체합니다. 이 파일의 형식은 다음과 같습니다. (각 데이터베이스에 대해 target_name 및 target_type 행은 필수입니다. \n" +
                  "        db_cred 및 db_host_cred 행은 선택사항입니다. 데이터베이스에 대해 존재하는 경우 해당 데이터베이스의 명령행 이름이 지정된 인증서 설정(있을 경우)을 무효화합니다.)\n" +
                  "\n" +
                  "            target.0.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
                  "            target.0.db_cred=<데이터베이스 #1에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "            target.0.db_host_cred=<데이터베이스 #1에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "            target.1.target_name=<데이터베이스 #1 대상 이름>\n" +
                  "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
                  "            target.1.db_cred=<데이터베이스 #2에 대한 데이터베이스 이름이 지정된 인증서>\n" +
                  "            target.1.db_host_cred=<데이터베이스 #2에 대한 데이터베이스 호스트 이름이 지정된 인증서>\n" +
                  "\n" +
                  "        -db_cred=\"<데이터베이스 이름이 지정된 인증서>\"\n" +
                  "        모든 지정된 대상 데이터베이스에 접속하는 데 사용할 수 있는 기존 Enterprise Manager 데이터베이스 이름이 지정된 인증서의 이름입니다.\n" +
                  "        -db_host_cred 인수로 지정된 운영체제 사용자가 운영체제 DBA 그룹의 멤버인 경우 \n" +
                  "        데이터베이스 인증서는 일반 롤 사용자를 지정할 수 있습니다. 그렇지 않은 경우 데이터베이스 인증서는 SYSDBA 롤 사용자를 지정해야 합니다. 이 인수가 \n" +
                  "        지정되지 않을 경우 선호 인증서가 사용됩니다. 여러 데이터베이스가 지정된 경우 전역 이름이 지정된 인증서여야 합니다. \n" +
                  "        -input_file 옵션을 사용할 경우 위에 언급한 바와 같이 개별 데이터베이스에 대해 이 설정을 선택적으로 무효화할 수 있습니다.\n" +
                  "\n" +
                  "        -db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"\n" +
                  "        지정된 대상 데이터베이스 호스트에서 RMAN 명령을 실행하는 데 사용할 수 있는 기존 Enterprise Manager 데이터베이스 호스트\n" +
                  "        이름이 지정된 인증서의 이름입니다. 이 인수가 지정되지 않을 경우 선호 인증서가 사용됩니다. 여러 데이터베이스가 지정된 경우\n" +
                  "        전역 이름이 지정된 인증서여야 합니다. -input_file 옵션을 사용할 경우, 위에 언급한 바와 같이 개별 데이터베이스에 대해\n" +
                  "        이 설정을 선택적으로 무효화할 수 있습니다.\n" +
                  "\n" +
                  "        -scope=\n" +
                  "        백업의 범위입니다. 이 인수가 지정되지 않을 경우 기본값은 wholeDB입니다. 가능한 값:\n" +
                  "\t          wholeDB: 데이터베이스의 모든 데이터 파일입니다.\n" +
                  "            tablespace: 테이블스페이스 이름과 연관된 하나 이상의 데이터 파일입니다.\n" +
                  "            datafile: 하나 이상의 데이터 파일입니다.\n" +
                  "            archivedLog: 각각의 고유 로그 시퀀스 번호에 대한 정확히 하나의 복사본입니다.\n" +
                  "            recoveryFilesOnDisk: 저장 위치가 빠른 복구 영역인지 아니면 디스크의 다른 위치인지에 상관없이 디스크의 모든 복구 파일입니다.\n" +
                  "            cdbRoot: 전체 컨테이너 루트의 데이터 파일입니다.\n" +
                  "            pluggableDbs: 하나 이상의 플러그인할 수 있는 데이터베이스의 데이터 파일입니다.\n" +
                  "\n" +
                  "        -scope_value\n" +
                  "        콤마로 구분된 백업할 값 목록입니다. -scope 값이 tablespace|datafile|pluggableDbs인 경우 필요합니다. \n" +
                  "\n" +
                  "        -backup_type=[full|incr0|incr1]\n" +
                  "        백업 유형입니다. 이 인수가 지정되지 않을 경우 기본값은 full입니다. 가능한 값:\n" +
                  "            full: 백업하려는 데이터 파일의 모든 데이터 블록을 백업합니다.\n" +
                  "            incr0: 증분 레벨 0입니다. 전체 백업과 유사하지만 증분 백업 전략 기준으로 사용될 수 있습니다. \n" +
                  "            incr1: 증분 레벨 1입니다. 변경된 블록만 백업합니다.\n" +
                  "\n" +
                  "        -incr_type=\"diff|cumulative\"]\n" +
                  "        증분 백업 유형입니다. -backup_type=\"incr\"과 함께 사용됩니다. 이 인수가 지정되지 않을 경우 기본값은 diff입니다.\n" +
                  "\n" +
                  "        가능한 값:\n" +
                  "            diff: 가장 최근 레벨 0 또는 레벨 1 증분 백업 이후 업데이트된 블록을 백업합니다. \n" +
                  "            cumulative: 가장 최근 레벨 0 백업 이후 변경된 모든 블록을 백업합니다. \n" +
                  "\n" +
                  "        -destination_media\n" +
                  "        이 백업에 대한 대상 매체입니다. 이 인수가 지정되지 않을 경우 기본값은 disk입니다. 가능한 값:\n" +
                  "            disk: 디스크로 백업합니다(-scope=\"recoveryFilesOnDisk\"인 경우 허용되지 않음).\n" +
                  "            tape: SBT(테이프로 시스템 백업) 장치로 백업합니다.\n" +
                  "            ra: Recovery Appliance로 백업합니다.\n" +
                  "            cloud: Database Backup Cloud Service로 백업합니다.\n" +
                  "\n" +
                  "        -rman_encryption=\"wallet|password|both\"\n" +
                  "        Oracle Encryption Wallet 및/또는 사용자가 제공한 비밀번호를 사용하여 백업을 암호화하도록 지정합니다. 가능한 값:\n" +
                  "            wallet: Oracle Encryption Wallet\n" +
                  "            password: 사용자가 제공한 비밀번호\n" +
                  "            both: Oracle Encryption Wallet 및 사용자가 제공한 비밀번호\n" +
                  "        -scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -rman_encryption_cred\n" +
                  "        기존 Enterprise Manager 일반 이름이 지정된 인증서의 이름으로, 암호화 비밀번호를 포함합니다. \n" +
                  "        -rman_encryption=\"password\"가 지정된 경우 필요합니다. \n" +
                  "\n" +
                  "        -rman_encryption_algorithm\n" +
                  "        백업 암호화 시 사용할 암호화 알고리즘의 이름입니다. -rman_encryption과 함께 사용됩니다. 가능한 값은 \n" +
                  "        AES128, AES192 및 AES256입니다. 이 인수가 지정되지 않을 경우 기본값은 AES256입니다.\n" +
                  "\n" +
                  "        -storage_container=\"<백업 저장 영역 컨테이너 이름>\"\n" +
                  "        이 백업이 저장될 Oracle 저장 영역 서비스 컨테이너의 이름입니다. 컨테이너가 존재하지 않을 경우 \n" +
                  "        생성됩니다. 이 인수는 초기 백업 구성이 수행된 경우 하이브리드 클라우드 설정 계정 정보 또는\n" +
                  "        Database Backup Cloud Service 설정(해당하는 경우)에서 가져온 컨테이너를 무효화합니다.\n" +
                  "        이 옵션은 -destination_media=\"cloud\"인 경우에만 적용됩니다.\n" +
                  "\n" +
                  "        -skip_backup_archived_logs\n" +
                  "        디스크에서 백업되지 않은 모든 아카이브된 로그를 백업하지 않습니다. 이 인수가 지정되지 않을 경우 기본 동작은 \n" +
                  "        백업되지 않은 모든 아카이브된 로그를 백업하는 것입니다.\n" +
                  "        -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -delete_archived_logs_after_backup\n" +
                  "        백업 성공 후 디스크에서 아카이브된 모든 로그를 삭제합니다. -skip_backup_archived_logs가 지정된 경우 무시됩니다.\n" +
                  "        -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -delete_obsolete\n" +
                  "        더 이상 보존 정책을 충족시킬 필요가 없는 백업본을 삭제합니다.\n" +
                  "        -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -max_files_per_set\n" +
                  "        각 백업 집합에 포함할 최대 파일 수입니다.\n" +
                  "        -scope=\"wholeDB|tablespace|datafile|archivedLogs|cdbRoot|pluggableDbs\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -max_corruptions\n" +
                  "        데이터 파일에서 허용되는 최대 물리적 손상 수입니다.\n" +
                  "        -scope=\"datafile\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -section_size\n" +
                  "        데이터 파일 백업 중 생성된 각 백업 섹션의 크기(MB)입니다. 이에 따라 각 백업 조각에 하나의 파일 섹션이 포함되는 \n" +
                  "        다중 섹션 백업이 만들어집니다. RMAN 구성에서 최대 백업 조각 크기가 설정된 경우 이 옵션을 사용할 수 없습니다.\n" +
                  "        -scope=\"wholeDB|tablespace|datafile|archivedLogs|cdbRoot|pluggableDbs\"인 경우 이 옵션을 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -procedure_name\n" +
                  "        데이터베이스 백업 배치 프로시저의 이름입니다. 프로시저 실행 시 시간 기록을 포함하도록 이름이 수정됩니다.\n" +
                  "\n" +
                  "        -schedule \n" +
                  "        사용자정의된 백업 배치 프로시저의 일정을 잡습니다. schedule 옵션이 제공되지 않을 경우 프로시저가 즉시 실행됩니다.\n" +
                  "            start_time   - 프로시저가 실행을 시작해야 할 시간입니다.\n" +
                  "                         - 형식은 \"yyyy/MM/dd HH:mm\"이어야 합니다.\n" +
                  "            tz           - 시간대 ID(선택사항)입니다. \n" +
                  "            frequency    - 적합한 값은 once/interval/weekly/monthly/yearly입니다. (선택사항) \n" +
                  "                            frequency가 interval로 설정되면 repeat를 지정해야 합니다. \n" +
                  "                            frequency가 weekly 또는 monthly로 설정되면 days를 지정해야 합니다. \n" +
                  "                            frequency가 yearly로 설정되면 days와 months를 모두 지정해야 합니다. \n" +
                  "            repeat       - 프로시저를 반복해야 할 때 사용할 빈도입니다. frequency가 interval로 설정된 경우에만 필요합니다. \n" +
                  "            days         - 콤마로 구분된 일 목록입니다. frequency가 weekly, monthly 또는 yearly인 경우만 필요합니다. \n" +
                  "                            frequency가 weekly인 경우 적합한 범위는 1~7입니다. \n" +
                  "                            frequency가 monthly 또는 yearly인 경우 적합한 범위는 1~30입니다. \n" +
                  "            months       - 콤마로 구분된 월 목록입니다. (frequency가 yearly인 경우만 필수 사항)  \n" +
                  "                            적합한 범위는 1~12입니다.            \n" +
                  "            end_time     - 프로시저 실행에 대한 종료 시간(선택사항)입니다.    \n" +
                  "                            지정되지 않을 경우 프로시저가 무한정 실행됩니다.    \n" +
                  "                            형식은 \"yyyy/MM/dd HH:mm\"이어야 합니다.\n" +
                  "            grace_period  - 유예 기간(분)입니다(선택사항).  \n" +
                  "\n" +
                  "    예제:\n" +
                  "        1) 다음 예제는 비밀번호 암호화를 사용하여 Oracle Cloud에 증분 전체 데이터베이스 백업을 수행합니다. 또한 이후 시간으로 백업 일정을 잡습니다.\n" +
                  "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
                  "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
                  "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
                  "        2) 다음 예제는 클라우드에 Database Cloud Service 대상을 백업합니다. 백업에 아카이브된 로그를 포함하지 않습니다.\n" +
                  "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
                  "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"USER_HOST_CRED\"\n" +
                  "        3) 다음 예제는 디스크에 플러그인할 수 있는 데이터베이스 CDB1_PDB1 및 PDB1에 대한 다른 증분 백업을 수행합니다. 또한 백업 후 아카이브된 로그 및  \n" +
                  "           사용되지 않는 백업을 삭제합니다.\n" +
                  "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
                  "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
                  "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n" +
                  "\n" +
                  "        4) 다음 예제는 input_file의 대상 목록에 지정된 데이터베이스의 전체 백업을 디스크에 수행합니다.\n" +
                  "\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" +
                  "\t\t 여기서 rcap.prop의 내용은 다음과 같습니다.\n" +
                  "\t\t     rcap.prop\n" +
                  "\t\t     target.0.target_name=rcap\n" +
                  "               target.0.target_type=oracle_database\n" +
                  "               target.0.db_cred=DB_CREDS\n" +
                  "               target.0.db_host_cred=HOST_CREDS\n" +
                  "               target.1.target_name=rcap2\n" +
                  "               target.1.target_type=oracle_database\n" +
                  "               target.1.db_cred=DB_CREDS\n" +
                  "               target.1.db_host_cred=HOST_CREDS\n" +
                  "\n" +
                  "backup_database -suggestedBackup\n" +
                  "지정된 백업 대상에 적합한 Oracle 제안 전략을 사용하여 백업 일정을 잡습니다. 디스크의 경우 표준 증분 업데이트 및\n" +
                  "롤포워드 전략이 사용됩니다. Recovery Appliance의 경우 계속 증분 전략이 사용됩니다.\n" +
                  "\n" +
                  "형식\n" +
                  "\n" +
                  "emcli backup_database -suggestedBackup:       \n" +
                  "        ((-target_name=\"<데이터베이스 대상 이름>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
                  "          | -input_file=\"target_list:<입력 파일의 전체 경로 이름>\"\n" +
                  "        ) \n" +
                  "        [-db_cred=\"<데이터베이스 이름이 지정된 인증서>\"]\n" +
                  "        [-db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"]\n" +
                  "        [-destination_media=\"disk|ra\"]\n" +
                  "        [-skip_backup_archived_logs] \n" +
                  "        [-delete_archived_logs_after_backup]\n" +
                  "        [[-rman_encryption=\"wallet|password|both\"]\n" +
                  "         [-rman_encryption_cred=\"<RMAN 암호화 이름이 지정된 인증서>\"]\n" +
                  "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
                  "        [-schedule=\n" +
                  "          {          \n" +
                  "           start_time:yyyy/MM/dd HH:mm;   \n" +
                  "           tz:{java timezone ID};      \n" +
                  "           frequency:interval/weekly/monthly/yearly;   \n" +
                  "           repeat:#m|#h|#d|#w;                   \n" +
                  "           months:#,#,...; \n" +
                  "           days:#,#,...; \n" +
                  "           end_time:yyyy/MM/dd HH:mm;   \n" +
                  "          }]                   \n" +
                  "\n" +
                  "\n" +
                  "    옵션:\n" +
                  "        -target_name=\"<데이터베이스 대상 이름>\"\n" +
                  "        위의 -customBackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
                  "        위의 -customBackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -input_file=\"<입력 파일의 전체 경로 이름>\"\n" +
                  "        위의 -customBackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -db_cred=\"<데이터베이스 이름이 지정된 인증서>\"\n" +
                  "        위의 -customBackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -db_host_cred=\"<데이터베이스 호스트 이름이 지정된 인증서>\"\n" +
                  "        위의 -customBackup 사용법과 같습니다.\n" +
                  "\n" +
                  "        -destination_media\n" +
                  "        이 백업에 대한 대상 매체입니다. 이 인수가 지정되지 않을 경우 기본값은 disk입니다. 가능한 값:\n" +
                  "            disk: 디스크에 백업합니다.\n" +
                  "            ra: Recovery Appliance로 백업합니다.\n" +
                  "\n" +
                  "        -rman_encryption=\"wallet|password|both\"\n" +
                  "        Oracle Encryption Wallet 및/또는 사용자가 제공한 비밀번호를 사용하여 백업을 암호화하도록 지정합니다. 가능한 값:\n" +
                  "            wallet: Oracle Encryption Wallet\n" +
                  "            password: 사용자가 제공한 비밀번호\n" +
                  "            both: Oracle Encryption Wallet 및 사용자가 제공한 비밀번호\n" +
                  "\n" +
                  "        -rman_encryption_cred\n" +
                  "        기존 Enterprise Manager 일반 이름이 지정된 인증서의 이름으로, 암호화 비밀번호를 포함합니다. \n" +
                  "        -rman_encryption=\"password\"가 지정된 경우 필요합니다.\n" +
                  "\n" +
                  "        -rman_encryption_algorithm\n" +
                  "        백업 암호화 시 사용할 암호화 알고리즘의 이름입니다. -rman_encryption과 함께 사용됩니다. 가능한 \n" +
                  "        값은 AES128, AES192 및 AES256입니다. 이 인수가 지정되지 않은 경우 기본값은 AES256입니다.\n" +
                  "\n" +
                  "        -skip_backup_archived_logs\n" +
                  "        백업되지 않은 디스크에서 아카이브된 로그를 모두 백업하지 않습니다. 이 인수가 지정되지 않은 경우 기본 동작은 \n" +
                  "        백업되지 않은 아카이브된 모든 로그 백업입니다. 이 옵션은 데이터베이스가\n" +
                  "        Recovery Appliance에 리두를 전달하도록 구성된 경우 제공해야 합니다. 이 옵션은 -destination_media=\"ra\"인 경우에만 지정할 수 있습니다.\n" +
                  "\n" +
                  "        -delete_archived_logs_after_backup\n" +
                  "        백업 성공 후 디스크에서 아카이브된 모든 로그를 삭제합니다. -skip_backup_archived_logs가 지정된 경우 무시됩니다.\n" +
                  "        이 옵션은 -destination_media=\"ra\"인 경우에만 지정할 수 있습니다.\n" +
                  "\n" +
                  "    예제: \n" +
                  "        1) 다음 예제는 Oracle 제안 전략을 사용하여 Recovery Appliance에 일 단위 백업 일정을 잡습니다. 백업에 아카이브된 로그를 포함하지\n" +
                  "\t\t  않습니다.\n" +
                  "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
                  "            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
                  "            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n" +
                  "\n" +
                  "        2) 다음 예제는 Oracle 제안 전략을 사용하여 디스크에 일 단위 백업 일정을 잡습니다.\n" +
                  "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
                  "            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n" +
                  "\n" +
                  "\n"
        }
    };

  /**
   * Implements the one abstract method of ListResourceBundle. The superclass calls it the first
   * time any key is requested on an instance and caches the map it builds from the rows. Later
   * lookups on that instance read the cached map instead of calling here again.
   */
  @Override
  public Object[][] getContents ()
  {
    // Hands back the static array itself rather than a new one, so every call and every instance
    // sees the same object. All five values are Strings, so getString on any of these keys returns
    // the text without a ClassCastException.
    return contents;
  }
}
