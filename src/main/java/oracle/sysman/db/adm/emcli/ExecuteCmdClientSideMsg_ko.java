/*
 * Korean counterpart of the same three message keys for the SQL execution command's help output:
 * group label, summary line and full usage text. Locale-based ResourceBundle lookup picks this
 * class by its _ko suffix, and ListResourceBundle loads the pairs below on first use.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Any key missing here is resolved through the parent bundle chosen by the standard lookup, if one
 * exists.
 */
public class ExecuteCmdClientSideMsg_ko extends ListResourceBundle {
    /**
     * Rows are {key, value} pairs whose keys match the Japanese variant one for one. The usage
     * value uses embedded \n line breaks and space indentation for its layout, and its option list
     * mirrors the other locale's text.
     */
    static final Object[][] contents = {
	    {"EXECUTE_CMD_HELP_GROUP","명령 동사 실행"},
	    {"EXECUTE_CMD_SUMMARY","\t  -- SQL 명령 실행"},
	    {"EXECUTE_CMD_USAGE"," emcli execute_sql\n       -sql=\"sql command\"\n       -targets=\"name1:type1;name2:type2;...\"\n       -credential_set_name=\"name\"\n       [-input_file=\"parameter_tag:script_file\"]\n\n 설명:\n   대상 집합에 대해 SQL 명령을 실행합니다.\n\n 옵션:\n   -sql\n      \"sql command\"는 단일 SQL 문입니다.\n   -targets\n      대상 이름, 대상 유형 쌍의 목록입니다.\n      해당 대상 목록에 대해 SQL 명령이 실행됩니다.\n      모든 대상은 'oracle_database', 'osm_instance', 'osm_cluster' 또는 'composite' 유형이어야 합니다.\n      그룹인 경우 대상이 모든 데이터베이스/asm 대상으로 확장되고\n      해당 데이터베이스 대상에 대해 SQL 명령이 실행됩니다.\n   -credential_set_name\n      \"credential_set_name\" 매개변수는 저장소에 저장된\n      선호 인증서의 집합 이름을 참조합니다.\n      이 매개변수가 없으면 'DBCredsNormal' 및 'DBHostCreds'가\n      DB 대상에 대한 SQL 명령 실행에 사용되고, 'ASMCredsSYSASM' 및 'DBHostCreds'가 \n      ASM 대상에 대한 SQL 명령 실행에 사용됩니다.\n      각 대상 유형에 대해 다음과 같은\n      여러 인증서 집합이 있습니다.\n      HostCredsNormal -- 호스트 대상에 대해 권한이 없는 기본 인증서 집합\n      HostCredsPriv   -- 호스트 대상에 대해 권한이 있는 인증서 집합\n      DBHostCreds     -- 데이터베이스/ASM 대상에 대한 호스트 인증서 집합\n      DBCredsNormal   -- 데이터베이스 대상에 대한 기본 일반 인증서 집합\n      DBCredsSYSDBA   -- 데이터베이스 대상에 대한 sysdba 인증서 집합\n      ASMCredsSYSDBA  -- ASM 대상에 대한 기본 일반 인증서 집합\n      ASMCredsSYSASM   -- ASM 대상에 대한 시스템 인증서 집합\n      \n      인증서 집합 매개변수는 \"[db_|host_]username\"\n      및 \"[db_|host_]password\"와 같은 인증서 무효화\n      매개변수가 없을 경우에만 지정할 수 있습니다.\n      제공된 경우 인증서 무효화 매개변수를 모두 지정해야\n      합니다. SQL 명령의 경우 \"db_username\", \"db_password\",\n      \"db_role\", \"host_username\" 및 \"host_password\"가 있어야 합니다.\n   -input_file\n      \"-sql\" 옵션과 함께 이 옵션을 사용하면\n      사용자가 SQL 스크립트의 콘텐츠를 로드할 수 있습니다.\n      이 옵션은 태그와 로컬 파일 경로 간의 매핑을 지정합니다.\n      태그는 \"-sql\" 옵션의 실제 SQL 명령 대신\n      지정됩니다. 태그는 콜론(:)이나 세미콜론(;)을 포함하지 않아야 합니다.\n\n 예제:\n\n   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n   \"database:oracle_database\" 및 'grp' 그룹에 포함된\n   데이터베이스 대상에 대해 SQL 명령을 실행합니다.\n   SYSDBA 선호 인증서가 모든 대상에 사용됩니다.\n\n   emcli execute_sql\n         -sql=\"FILE\"\n         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n   스크립트의 콘텐츠를 \"-sql\" 옵션 값으로 로드하고\n   \"database:oracle_database\" 및 'grp' 그룹에 포함된\n   데이터베이스 대상에 대해 실행합니다.\n   SYSDBA 선호 인증서가 모든 대상에 사용됩니다.\n"}
    };

    /**
     * Invoked by ListResourceBundle when it first needs to fill its key table, not on every
     * lookup.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the static array directly; the bundle copies its entries into its own lookup
        // table when loading.
        return contents;
    }
}
