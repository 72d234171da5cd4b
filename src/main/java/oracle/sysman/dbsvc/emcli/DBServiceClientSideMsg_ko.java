/*
 * Supplies the Korean-locale help text for the database service emcli verbs as a
 * ListResourceBundle. A static two-column table maps each message key to its string, and
 * getContents hands that table to the ResourceBundle machinery, which indexes it on the first
 * lookup. Nine entries are shown: one help-group label, then a _SUMMARY and _USAGE pair for each
 * of four verbs. A key absent or spelled differently here is not an error; lookup falls back to
 * the parent bundle in the getBundle chain and serves that bundle's text instead.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * The _ko suffix is what lets ResourceBundle.getBundle select this class for a Korean locale, so
 * renaming the class would detach it from that lookup.
 */
@SuppressWarnings("serial")
public class DBServiceClientSideMsg_ko extends ListResourceBundle
{

  /**
   * Each row is a key followed by its value. ListResourceBundle throws NullPointerException when
   * it loads a row whose key or value is null, and a repeated key keeps only the later row's
   * value. The _SUMMARY values carry their two leading tabs and the dash marker as part of the
   * string, so whatever prints them gets that indentation unchanged. The _USAGE values are single
   * strings joined with +, with newline characters embedded. In the CONFIG example,
   * -service_grp_name "db" and -cloud_service_name "serv1" give the target name db_serv1 by the
   * documented service_grp_name_cloud_service_name rule.
   */
  private static final Object[][] contents = 
  { 
    { "DBSERVICE_HELP_GROUP",
      "Oracle Database as Service 동사" },
   { "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY",
     "\t\t  -- DB 고유 이름에서 Oracle 데이터베이스 시스템 대상 세부정보 얻기" },
   { "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
     "emcli get_db_sys_details_from_dbname\n" +
     "      -db_unique_name=\"db_unique_name\"\n" +
     "\n" +
     "  설명:\n" +
     "    이 동사를 사용하여 DB 고유 이름에서 Oracle 데이터베이스 시스템 대상 세부정보를 얻습니다.\n" +
     "\n" +
     "  옵션:\n" +
     "    -db_unique_name\n" +
     "        데이터베이스의 DB 고유 이름입니다.\n" +
     "\n"
   },
   { "SET_DB_SERVICE_PROPERTIES_SUMMARY",
     "\t\t  -- DB 서비스 대상 속성 설정" },
   { "SET_DB_SERVICE_PROPERTIES_USAGE",
     "emcli set_db_service_properties\n" +
     "      -db_unique_name=\"db_unique_name\"\n" +
     " -property_name=\"property_name\" -property_value=\"property_value\"\n" +
     "  설명:\n" +
     "    이 동사를 사용하면 기본 DB 대상의 DB 고유 이름 및 서비스 대상에 대한 속성 이름/값을 제공하여 DB 서비스 대상 속성을 설정할 수 있습니다.\n" +
     "\n" +
     "  옵션:\n" +
     "    -db_unique_name\n" +
     "        데이터베이스의 DB 고유 이름입니다.\n" +
     "    -property_name\n" +
     "        DB 서비스 대상의 속성 이름입니다.\n" +
     "    -property_value\n" +
     "        DB 서비스 대상의 속성 값입니다.\n" +
     "\n"
   },
   { "CONFIG_DB_SERVICE_TARGET_SUMMARY",
     "\t\t  -- Oracle Cloud에 대한 DB 서비스 대상 구성" },
   { "CONFIG_DB_SERVICE_TARGET_USAGE",
     "emcli config_db_service_target\n" +
     "      -database_unique_name=\"database_unique_name\"\n" +
     "      -service_grp_name=\"service_grp_name\"\n" +
     "      -cloud_service_name=\"cloud_service_name\"\n" +
     "      -operation=\"Create\"\n" +
     "      -schema_name=\"schema_name\"\n" +
     "      -tablespace_name=\"tablespace_name\"\n" +
     "      [-subscription_id=\"subscription_id\"]\n" +
     "      [-customer_name=\"customer_name\"]\n" +
     "      [-csi_number=\"csi_number\"]\n" +
     "      [-connection_service_name=\"connection_service_name\"]\n" +
     "      [-cloud_service_version=\"cloud_service_version\"]\n" +
     "      [-l_o_b=\"l_o_b\"]\n" +
     "\n" +
     "  설명:\n" +
     "    이 동사를 사용하여 Oracle Cloud에 대한 DB 서비스 대상을 생성할 수 있습니다.\n" +
     "\n" +
     "  옵션:\n" +
     "    -database_unique_name\n" +
     "        DB 서비스 대상의 기반이 될 데이터베이스 대상의 DBName 속성입니다.\n" +
     "    -service_grp_name\n" +
     "        DB 서비스 대상 서비스 그룹 이름입니다. DB 서비스 대상 이름은 service_grp_name_cloud_service_name입니다.\n" +
     "    -cloud_service_name\n" +
     "        클라우드 서비스 이름입니다.\n" +
     "    -operation\n" +
     "        DB 서비스 대상에 대해 수행할 작업(예: Create)입니다.\n" +
     "    -schema_name\n" +
     "        DB 서비스 대상과 연관된 스키마의 이름입니다.\n" +
     "    -tablespace_name\n" +
     "        DB 서비스 대상과 연관된 테이블스페이스의 이름입니다.\n" +
     "    -subscription_id\n" +
     "        DB 서비스 대상의 비용 센터 속성 값입니다.\n" +
     "    -customer_name\n" +
     "        DB 서비스 대상의 연락처 속성 값입니다.\n" +
     "    -csi_number\n" +
     "        DB 서비스 대상의 설명 속성 값입니다.\n" +
     "    -connection_service_name\n" +
     "        DB 서비스 대상과 연관된 DB 서비스의 이름입니다.\n" +
     "    -cloud_service_version\n" +
     "        DB 서비스 대상의 Cloud Service 버전입니다.\n" +
     "    -l_o_b\n" +
     "        DB 서비스 대상의 업무 라인 속성 값입니다.\n" +
     "\n" +
     "  종료 코드:\n" +
     "    0 - 성공 시\n" +
     "       0 이외의 값은 동사 처리가 성공적이지 않음을 의미합니다.\n" +
     "\n" +
     "  예:\n" +
     "    1. emcli config_db_service_target\n" +
     "             -database_unique_name=\"db.example.com\"\n" +
     "             -service_grp_name=\"db\"\n" +
     "             -cloud_service_name=\"serv1\"\n" +
     "             -operation=\"Create\"\n" +
     "             -schema_name=\"HR\"\n" +
     "             -tablespace_name=\"SYSTEM\"\n" +
     "             -connection_service_name=\"nservice1\"\n" +
     "\n" +
     "      제공된 스키마, 테이블스페이스 이름 및 접속 서비스 이름을 사용하여 db_serv1 DB 서비스 대상을 생성합니다.\n" +
     "      DB 서비스 대상은 DBName 속성이 db.example.com으로 설정된 DB 대상을 기반으로 합니다.\n" +
     "\n" 
   },
   { "RENAME_PDB_SUMMARY",
     "\t\t  -- 플러그인할 수 있는 데이터베이스 이름 바꾸기" },
   { "RENAME_PDB_USAGE",
     "  emcli rename_pdb\n" +
     "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n" +
     "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n" +
     "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n" +
     "\n" +
     "  설명:\n" +
     "    이 동사를 사용하여 플러그인할 수 있는 데이터베이스 이름을 바꿀 수 있습니다.\n" +
     "\n" +
     "  옵션:\n" +
     "    -from_pdb_name\n" +
     "        이름을 바꾸려는 플러그인할 수 있는 데이터베이스의 원래 이름입니다.\n" +
     "    -to_pdb_name\n" +
     "        이름을 바꾸려는 플러그인할 수 있는 데이터베이스의 새 이름입니다.\n" +
     "    -parent_cdb_target\n" +
     "        이름을 바꾸려는 플러그인할 수 있는 데이터베이스가 포함된 컨테이너 데이터베이스의 대상 이름 및 유형입니다.\n" +
     "    -cdb_creds\n" +
     "        컨테이너 데이터베이스 대상에 대한 Enterprise Manager 인증서입니다.\n" +
     "        형식은 EM_CRED_OWNER:EM_NAMED_CREDS입니다.\n" +
     "        EM_NAMED_CREDS에 플러그인할 수 있는 데이터베이스를 변경할 권한이 있어야 합니다.\n" +
     "    -op_at\n" +
     "        적합한 값은 ONLY_EM 및 BOTH입니다.\n" +
     "        ONLY_EM 옵션은 Enterprise Manager에서만 이름 바꾸기 작업을 수행합니다.\n" +
     "        BOTH 옵션은 컨테이너 데이터베이스와 Enterprise Manager에서 이름 바꾸기 작업을 수행합니다.\n" +
     "\n" +
     "  종료 코드:\n" +
     "    0 - 성공 시\n" +
     "       0 이외의 값은 동사 처리가 성공적이지 않음을 의미합니다.\n" +
     "\n" +
     "  예:\n" +
     "    1. emcli rename_pdb\n" +
     "             -from_pdb_name=\"pdb1\"\n" +
     "             -to_pdb_name=\"pdb1new\"\n" +
     "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
     "\n" +
     "      pdb1 이름을 pdb1new로 바꿉니다. pdb1은 클러스터 데이터베이스 대상 cdb1 안에 포함됩니다.\n" +
     "      컨테이너 데이터베이스에 변경 권한이 있는 이름이 지정된 인증서 CDB1SYSDBA를 사용합니다.\n" +
     "      또한 컨테이너 데이터베이스와 Enterprise Manager에도 필요한 변경을 수행합니다.\n"
   }
  };

  /**
   * Overrides the hook that ListResourceBundle calls to fill its lookup table. It returns the
   * shared static array itself rather than a copy.
   */
  @Override
  public Object[][] getContents()
  {
    // The same array object is returned on every call, so writing into it would change the text
    // seen by any later reader of the array.
    return contents;
  }
}
