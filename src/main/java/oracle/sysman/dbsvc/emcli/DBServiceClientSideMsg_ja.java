/*
 * Supplies the Japanese text for the command-line help of four database service verbs, as
 * key/value pairs that the standard ListResourceBundle machinery looks up by key. Each verb has a
 * pair of keys: a one-line summary ending in _SUMMARY and a multi-line usage text ending in
 * _USAGE. One further key, DBSERVICE_HELP_GROUP, holds the title of the help group they share.
 * Callers obtain the bundle through ResourceBundle lookup and then ask for strings by key;
 * getContents only hands over the table, and all searching is done by the library. Option names,
 * placeholders and example commands stay in ASCII inside the usage texts, while the descriptions
 * are Japanese.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in _ja, ResourceBundle.getBundle treats it as the Japanese variant
 * of the bundle whose base name is this name without that suffix. A key absent here is then
 * searched for in the parent bundles of that chain. ListResourceBundle supplies all of the lookup
 * logic, so this subclass only has to provide the table.
 */
public class DBServiceClientSideMsg_ja extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when it builds its key map, on the first lookup. It gets the
     * same static array on every call, so all instances share one table. Every key must be a
     * String, and neither a key nor a value may be null, or loading the map throws
     * NullPointerException. If a key appeared twice, the map would keep just one of the values, so
     * keys must stay unique.
     */
    public Object[][] getContents() {

        // Returning the field instead of building rows here means the table is built once, when
        // the class initializes, not on each call.
        return contents;
    } // getContents


    /**
     * Each row is {key, text}, and lookups must use the key exactly as written here. For example,
     * getString("RENAME_PDB_SUMMARY") returns two tabs, two spaces and "-- " followed by the
     * Japanese summary. The leading tabs and dash are part of the value, so whatever prints a
     * summary shows that spacing as it stands. The usage texts are joined from string literals
     * only, so each one is a single constant; splitting them across lines is just for readability.
     * The "\n" pieces set the printed line breaks, and the bracketed options mark those the usage
     * shows as optional. getString throws MissingResourceException for a key that neither this
     * table nor any parent bundle defines.
     */
    private static final Object[][] contents = {
            // help group
            {
                "DBSERVICE_HELP_GROUP",
                "サービス動詞としてのOracleデータベース"
            },
            // help for GET_DB_SYS_DETAILS_FROM_DBNAME
            {
                "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY",
                "\t\t  -- 一意のデータベース名からOracleデータベース・システム・ターゲットの詳細を取得します"
            },
            {
                "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
                "emcli get_db_sys_details_from_dbname" + "\n"
                    + "      " + "-db_unique_name" + "=\"db_unique_name\"\n"
                    + "\n"
                    + "  説明:\n"
                    + "    この動詞は、一意のデータベース名からOracleデータベース・システム・ターゲットの詳細を取得する場合に使用します\n"
                    + "\n"
                    + "  オプション:\n"
                    + "    " + "-db_unique_name" + "\n"
                    + "        データベースの一意の名前。\n"
                    + "\n"
            },
            // help for SET_DB_SERVICE_PROPERTIES
            {
                "SET_DB_SERVICE_PROPERTIES_SUMMARY",
                "\t\t  -- データベース・サービス・ターゲットのプロパティを設定します"
            },
            {
                "SET_DB_SERVICE_PROPERTIES_USAGE",
                "emcli set_db_service_properties" + "\n"
                    + "      " + "-db_unique_name" + "=\"db_unique_name\"\n "
                    + "-property_name" + "=\"property_name\" "
                    + "-property_value" + "=\"property_value\"\n"
                    + "  説明:\n"
                    + "    この動詞は、基礎となるデータベース・ターゲットの一意のデータベース名およびサービス・ターゲットのプロパティの名前/値を指定して、データベース・サービス・ターゲットのプロパティを設定する場合に使用します\n"
                    + "\n"
                    + "  オプション:\n"
                    + "    " + "-db_unique_name" + "\n"
                    + "        データベースの一意のデータベース名。\n"
                    + "    " + "-property_name" + "\n"
                    + "        データベース・サービス・ターゲットのプロパティ名。\n"
                    + "    " + "-property_value" + "\n"
                    + "        データベース・サービス・ターゲットのプロパティ値。\n"
                    + "\n"
            },
            // configure DB service target
            {
                "CONFIG_DB_SERVICE_TARGET_SUMMARY",
                "\t\t  -- Oracle CloudのDBサービス・ターゲットの構成"
            },
            {
                "CONFIG_DB_SERVICE_TARGET_USAGE",
                "emcli config_db_service_target" + "\n"
                    + "      " + "-database_unique_name" + "=\"database_unique_name\"\n"
                    + "      " + "-service_grp_name" + "=\"service_grp_name\"\n"
                    + "      " + "-cloud_service_name" + "=\"cloud_service_name\"\n"
                    + "      " + "-operation" + "=\"Create\"\n"
                    + "      " + "-schema_name" + "=\"schema_name\"\n"
                    + "      " + "-tablespace_name" + "=\"tablespace_name\"\n"
                    + "      [" + "-subscription_id" + "=\"subscription_id\"]\n"
                    + "      [" + "-customer_name" + "=\"customer_name\"]\n"
                    + "      [" + "-csi_number" + "=\"csi_number\"]\n"
                    + "      [" + "-connection_service_name" + "=\"connection_service_name\"]\n"
                    + "      [" + "-cloud_service_version" + "=\"cloud_service_version\"]\n"
                    + "      [" + "-l_o_b" + "=\"l_o_b\"]\n"
                    + "\n"
                    + "  説明:\n"
                    + "    この動詞を使用して、Oracle CloudのDBサービス・ターゲットを作成します。\n"
                    + "\n"
                    + "  オプション:\n"
                    + "    " + "-database_unique_name" + "\n"
                    + "        DBサービス・ターゲットが基づくデータベース・ターゲットのDBNameプロパティ。\n"
                    + "    " + "-service_grp_name" + "\n"
                    + "        DBサービス・ターゲット・サービス・グループ名。DBサービス・ターゲット名はservice_grp_name_cloud_service_nameです。\n"
                    + "    " + "-cloud_service_name" + "\n"
                    + "        クラウド・サービス名。\n"
                    + "    " + "-operation" + "\n"
                    + "        「作成」など、DBサービス・ターゲット上で実行する操作。\n"
                    + "    " + "-schema_name" + "\n"
                    + "        DBサービス・ターゲットに関連付けられているスキーマの名前。\n"
                    + "    " + "-tablespace_name" + "\n"
                    + "        DBサービス・ターゲットに関連付けられている表領域の名前。\n"
                    + "    " + "-subscription_id" + "\n"
                    + "        DBサービス・ターゲットの「コスト・センター」プロパティの値。\n"
                    + "    " + "-customer_name" + "\n"
                    + "        DBサービス・ターゲットの「連絡先」プロパティの値。\n"
                    + "    " + "-csi_number" + "\n"
                    + "        DBサービス・ターゲットの「コメント」プロパティの値。\n"
                    + "    " + "-connection_service_name" + "\n"
                    + "        DBサービス・ターゲットに関連付けられているDBサービスの名前。\n"
                    + "    " + "-cloud_service_version" + "\n"
                    + "        DBサービス・ターゲットのクラウド・サービス・バージョン。\n"
                    + "    " + "-l_o_b" + "\n"
                    + "        DBサービス・ターゲットの「ライン・オブ・ビジネス」プロパティの値。\n"
                    + "\n"
                    + "  終了コード:\n"
                    + "    0  正常終了\n"
                    + "       ゼロ以外は、動詞処理に成功しなかったことを意味します。\n"
                    + "\n"
                    + "  例:\n"
                    + "    1. emcli config_db_service_target\n"
                    + "             -database_unique_name=\"db.example.com\"\n"
                    + "             -service_grp_name=\"db\"\n"
                    + "             -cloud_service_name=\"serv1\"\n"
                    + "             -operation=\"Create\"\n"
                    + "             -schema_name=\"HR\"\n"
                    + "             -tablespace_name=\"SYSTEM\"\n"
                    + "             -connection_service_name=\"nservice1\"\n"
                    + "\n"
                    + "      これは、指定されたスキーマ、表領域名および接続サービス名のdb_serv1 DBサービス・ターゲットを作成します。\n"
                    + "      DBサービス・ターゲットは、DBNameプロパティがdb.example.comであるDBターゲットに基づきます。\n"
                    + "\n"
            },
            // rename_pdb
            {
                "RENAME_PDB_SUMMARY",
                "\t\t  -- プラガブル・データベースの名前変更"
            },
            {
                "RENAME_PDB_USAGE",
                  "  emcli rename_pdb" + "\n"
                  + "      " + "-from_pdb_name" + "=\"from_pdb_name\" "
                  + "-to_pdb_name" + "=\"to_pdb_name\"\n"
                  + "      " + "-parent_cdb_target" + "=\"parent_cdb_target_name"
                  + ":parent_cdb_target_type\"\n"
                  + "      " + "-cdb_creds" + "=\"em_cred_owner"
                  + ":em_named_cred\" " + "-op_at" + "=\"ONLY_EM|BOTH\"\n"
                  + "\n"
                  + "  説明:\n"
                  + "    プラガブル・データベースを名前変更するには、この動詞を使用します。\n"
                  + "\n"
                  + "  オプション:\n"
                  + "    " + "-from_pdb_name" + "\n"
                  + "        名前変更するプラガブル・データベースの元の名前。\n"
                  + "    " + "-to_pdb_name" + "\n"
                  + "        名前変更後のプラガブル・データベースの新しい名前。\n"
                  + "    " + "-parent_cdb_target" + "\n"
                  + "        名前変更されるプラガブル・データベースが含まれるコンテナ・データベースのターゲット名とタイプ。\n"
                  + "    " + "-cdb_creds" + "\n"
                  + "        コンテナ・データベース・ターゲットのEnterprise Manager資格証明。\n"
                  + "        形式EM_CRED_OWNER:EM_NAMED_CREDS。\n"
                  + "        EM_NAMED_CREDSは、プラガブル・データベースを変更する権限を持っている必要があります\n"
                  + "    " + "-op_at" + "\n"
                  + "        有効な値は、ONLY_EMおよびBOTHです。\n"
                  + "        ONLY_EMオプションでは、Enterprise Managerのみで名前変更操作が実行されます\n"
                  + "        BOTHオプションでは、コンテナ・データベースおよびEnterprise Managerで名前変更が実行されます\n"
                  + "\n"
                  + "  終了コード:\n"
                  + "    0  成功時\n"
                  + "       ゼロ以外の値は、動詞の処理が成功しなかったことを意味します。\n"
                  + "\n"
                  + "  例:\n"
                  + "    1. emcli rename_pdb\n"
                  + "             -from_pdb_name=\"pdb1\"\n"
                  + "             -to_pdb_name=\"pdb1new\"\n"
                  + "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n"
                  + "\n"
                  + "      ここでは、pdb1がpdb1newに名前変更されます。pdb1は、クラスタ・データベース・ターゲットcdb1内に含まれます。\n"
                  + "      コンテナ・データベースでの変更の実行には、名前付き資格証明CDB1SYSDBAが使用されます。\n"
                  + "      これにより、コンテナ・データベースおよびEnterprise Manageでの必要な変更も同様に行われます。\n"
            }
    }; // contents

} // DBServiceClientSideMsg_ja
