/*
 * Supplies Japanese text for three message keys used by the help output of a command that runs SQL
 * across a list of targets: a help group label, a one-line summary and the full usage text. The
 * standard ResourceBundle lookup selects this class for the Japanese locale by its _ja suffix.
 * ListResourceBundle then reads the key/value pairs from getContents the first time a key is
 * requested.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Holds only these three keys. A lookup for any other key falls through to whatever parent bundle
 * the standard lookup chain supplies, and fails with MissingResourceException if none has it.
 */
public class ExecuteCmdClientSideMsg_ja extends ListResourceBundle {
    /**
     * Each row is a {key, value} pair. The keys must match the other locale variants exactly so
     * that the same key resolves in every language. The summary value begins with a tab and the
     * usage value carries embedded \n breaks and leading spaces, so its layout is fixed inside the
     * string itself.
     */
    static final Object[][] contents = {
	    {"EXECUTE_CMD_HELP_GROUP","コマンドの実行動詞"},
	    {"EXECUTE_CMD_SUMMARY","\t  -- SQLコマンドの実行"},
	    {"EXECUTE_CMD_USAGE"," emcli execute_sql\n        -sql=\"sql command\"\n        -targets=\"name1:type1;name2:type2;...\"\n        -credential_set_name=\"name\"\n        [-input_file=\"parameter_tag:script_file\"]\n\n  説明:\n    一連のターゲット間でSQLコマンドを実行します。\n\n  オプション:\n    -sql\n        \"sql command\"には、1つのSQL文です。\n    -targets\n        ターゲット名、ターゲット・タイプのペアのリスト。\n        SQLコマンドはターゲットのリスト間で実行されます。\n        すべてのターゲットは、タイプ'oracle_database'、'osm_instance'、'osm_cluster'または'composite'である必要があります。\n        グループの場合、そのグループはすべてのデータベース/asmターゲットまで拡張され、\n        SQLコマンドはそれらのターゲット間で実行されます。\n    -credential_set_name\n        \"credential_set_name\"パラメータは、リポジトリに格納された\n        優先資格証明のセット名を参照します。\n        このパラメータが存在しない場合、DBターゲットに対するSQLコマンドの実行には\n        'DBCredsNormal'および'DBHostCreds'が使用され、ASMターゲットに対するSQLコマンドの実行には\n        'ASMCredsSYSASM'および'DBHostCreds'が使用されます。\n        ターゲット・タイプごとに複数の資格証明セットが存在します:\n        HostCredsNormal -- ホスト・ターゲットのデフォルト権限のない資格証明セット\n        HostCredsPriv   -- ホスト・ターゲットの権限のある資格証明セット\n        DBHostCreds     -- データベース・ターゲットのホストの資格証明セット\n        DBCredsNormal   -- データベース・ターゲットのデフォルトの通常資格証明セット\n        DBCredsSYSDBA   -- データベース・ターゲットのsysdba資格証明セット\n        ASMCredsSYSDBA  -- ASMターゲットのデフォルトの通常資格証明セット\n        ASMCredsSYSASM  -- ASMターゲットのSYSASM資格証明セット\n        \"[db_|host_]username\"、\"[db_|host_]password\"などの\n        資格証明のオーバーライドパラメータが存在しない場合のみ、\n        資格証明セットのパラメータを指定できます。\n        入力する場合、資格証明のオーバーライドパラメータを完全に\n        指定する必要があります。SQLコマンドの場合、\"db_username\"、\"db_password\"、\n        \"db_role\"、\"host_username\"および\"host_password\"が必要です。\n    -input_file\n        \"-sql\"オプションとともに使用する場合、\n        このオプションでユーザーはSQLスクリプトの内容をロードできます。\n        このオプションは、タグとローカル・ファイル・パス間のマッピングを指定します。\n        タグは、\"-sql\"オプションの実際のSQLコマンドのかわりに\n        指定されます。タグにはコロン(:)またはセミコロン(;)を含めないでください。\n\n  例:\n\n    emcli execute_sql\n          -sql=\"select * from sysman.mgmt_targets;\"\n          -credential_set_name=\"DBCredsSYSDBA\"\n          -targets=\"database:oracle_database;grp:composite\"\n\n    ターゲット\"database:oracle_database\"およびグループ'grp'に含まれる\n    データベース・ターゲットに対してSQLコマンドを実行します。\n    すべてのターゲットに対して、SYSDBA優先資格証明が使用されます。\n\n    emcli execute_sql\n          -sql=\"FILE\" \n           -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n          -credential_set_name=\"DBCredsSYSDBA\"\n          -targets=\"database:oracle_database;grp:composite\"\n\n    スクリプトの内容をオプション\"-sql\"の値にロードして、\n   \"database:oracle_database\"および\n    グループ'grp'に含まれるデータベース・ターゲットに対して実行します。\n    すべてのターゲットに対して、SYSDBA優先資格証明が使用されます。\n\n\nemcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"ASMCredsSYSASM\"\n         -targets=\"asm:osm_instance;grp:composite\"\n\n   グループ'grp'に含まれる\"asm:osm_instance\"とASMターゲットに対して\n   SQLコマンドを実行します。\n    SYSASM優先資格証明はすべてのターゲットに対して使用されます。\n\n"}
    };

    /**
     * ListResourceBundle calls this to build its lookup table. A null key or value in any row
     * would make that load fail.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy; the entries are read into the
        // bundle's own table on the first lookup.
        return contents;
    }
}
