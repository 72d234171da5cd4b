/*
 * Supplies the Traditional Chinese (Taiwan) text for the emcli database-service verbs as a Java
 * resource bundle. ResourceBundle.getBundle picks this class when the requested locale is zh_TW,
 * because the class name ends in that locale suffix. Callers then look up a message by its string
 * key with getString. The bundle calls getContents once, on the first lookup, and builds its key
 * map from the returned pairs. A key not found here is looked up in the parent bundle (the base
 * bundle or a less specific locale), so these keys must be spelled exactly as the code that reads
 * them expects.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * Each key maps to one string value, so getString can cast the result to String. getObject would
 * return the same value uncast.
 */
public class DBServiceClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to get its key/value pairs and caches the map it builds from
   * them. Later lookups do not call it again.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. Anyone holding the returned reference
    // sees and could change the same rows the bundle was built from.
    return contents;
  }

  private static final Object[][] contents =
    {
      // LOCALIZE THIS
      {"DBSERVICE_HELP_GROUP",
        "Oracle Database \u5373\u670d\u52d9\u52d5\u8a5e"},

      // LOCALIZE THIS
      {"GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY",
        "\t\t  -- \u5f9e\u8cc7\u6599\u5eab\u552f\u4e00\u540d\u7a31\u4e2d\u53d6\u5f97\u300cOracle Database \u7cfb\u7d71\u300d\u76ee\u6a19\u8a73\u7d30\u8cc7\u8a0a"},

      // LOCALIZE THIS
      {"GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
        "emcli get_db_sys_details_from_dbname\n      -db_unique_name=\"db_unique_name\"\n\n  \u63cf\u8ff0:\n    \u4f7f\u7528\u6b64\u52d5\u8a5e\u53ef\u5f9e\u8cc7\u6599\u5eab\u552f\u4e00\u540d\u7a31\u53d6\u5f97\u300cOracle Database \u7cfb\u7d71\u300d\u76ee\u6a19\u8a73\u7d30\u8cc7\u8a0a\n\n  \u9078\u9805:\n    -db_unique_name\n        \u8cc7\u6599\u5eab\u7684\u8cc7\u6599\u5eab\u552f\u4e00\u540d\u7a31.\n\n"},

      // LOCALIZE THIS
      {"SET_DB_SERVICE_PROPERTIES_SUMMARY",
        "\t\t  -- \u8a2d\u5b9a\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7279\u6027"},

      // LOCALIZE THIS
      {"SET_DB_SERVICE_PROPERTIES_USAGE",
        "emcli set_db_service_properties\n      -db_unique_name=\"db_unique_name\"\n -property_name=\"property_name\" -property_value=\"property_value\"\n  \u63cf\u8ff0:\n    \u4f7f\u7528\u6b64\u52d5\u8a5e\u53ef\u8a2d\u5b9a\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7279\u6027, \u65b9\u6cd5\u662f\u63d0\u4f9b\u57fa\u790e\u8cc7\u6599\u5eab\u76ee\u6a19\u7684\u8cc7\u6599\u5eab\u552f\u4e00\u540d\u7a31, \u4ee5\u53ca\u670d\u52d9\u76ee\u6a19\u7684\u7279\u6027\u540d\u7a31/\u503c\n\n  \u9078\u9805:\n    -db_unique_name\n        \u8cc7\u6599\u5eab\u7684\u8cc7\u6599\u5eab\u552f\u4e00\u540d\u7a31.\n    -property_name\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u7279\u6027\u540d\u7a31.\n    -property_value\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u7279\u6027\u503c.\n\n"},

      // LOCALIZE THIS
      {"CONFIG_DB_SERVICE_TARGET_SUMMARY",
        "\t\t  -- \u8a2d\u5b9a Oracle Cloud \u7684\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19"},

      // LOCALIZE THIS
      {"CONFIG_DB_SERVICE_TARGET_USAGE",
        "emcli config_db_service_target\n      -database_unique_name=\"database_unique_name\"\n      -service_grp_name=\"service_grp_name\"\n      -cloud_service_name=\"cloud_service_name\"\n      -operation=\"Create\"\n      -schema_name=\"schema_name\"\n      -tablespace_name=\"tablespace_name\"\n      [-subscription_id=\"subscription_id\"]\n      [-customer_name=\"customer_name\"]\n      [-csi_number=\"csi_number\"]\n      [-connection_service_name=\"connection_service_name\"]\n      [-cloud_service_version=\"cloud_service_version\"]\n      [-l_o_b=\"l_o_b\"]\n\n  \u63cf\u8ff0:\n    \u53ef\u4f7f\u7528\u6b64\u52d5\u8a5e\u5efa\u7acb Oracle Cloud \u7684\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19.\n\n  \u9078\u9805:\n    -database_unique_name\n        \u8cc7\u6599\u5eab\u76ee\u6a19\u7684 DBName \u7279\u6027, \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u5c07\u4ee5\u6b64\u70ba\u57fa\u790e.\n    -service_grp_name\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u670d\u52d9\u7fa4\u7d44\u540d\u7a31. \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u540d\u7a31\u5c07\u662f service_grp_name_cloud_service_name.\n    -cloud_service_name\n        \u96f2\u7aef\u670d\u52d9\u540d\u7a31.\n    -operation\n        \u5c07\u5c0d\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u57f7\u884c\u7684\u4f5c\u696d, \u4f8b\u5982\u5efa\u7acb.\n    -schema_name\n        \u8207\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u95dc\u806f\u7684\u7db1\u8981\u540d\u7a31.\n    -tablespace_name\n        \u8207\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u95dc\u806f\u7684\u8868\u683c\u7a7a\u9593\u540d\u7a31.\n    -subscription_id\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u300c\u6210\u672c\u4e2d\u5fc3\u300d\u7279\u6027\u503c.\n    -customer_name\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u300c\u806f\u7d61\u4eba\u300d\u7279\u6027\u503c.\n    -csi_number\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u300c\u8a3b\u89e3\u300d\u7279\u6027\u503c.\n    -connection_service_name\n        \u8207\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u95dc\u806f\u7684\u8cc7\u6599\u5eab\u670d\u52d9\u540d\u7a31.\n    -cloud_service_version\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u96f2\u7aef\u670d\u52d9\u7248\u672c.\n    -l_o_b\n        \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u7684\u300c\u884c\u696d\u5225\u300d\u7279\u6027\u503c.\n\n  \u7d50\u675f\u4ee3\u78bc:\n    0  \u6210\u529f\n       \u975e\u96f6\u503c\u4ee3\u8868\u52d5\u8a5e\u8655\u7406\u5931\u6557.\n\n  \u7bc4\u4f8b:\n    1. emcli config_db_service_target\n             -database_unique_name=\"db.example.com\"\n             -service_grp_name=\"db\"\n             -cloud_service_name=\"serv1\"\n             -operation=\"Create\"\n             -schema_name=\"HR\"\n             -tablespace_name=\"SYSTEM\"\n             -connection_service_name=\"nservice1\"\n\n      \u6b64\u7bc4\u4f8b\u6703\u4f7f\u7528\u6307\u5b9a\u7684\u7db1\u8981\u3001\u8868\u683c\u7a7a\u9593\u540d\u7a31\u8207\u9023\u7dda\u670d\u52d9\u540d\u7a31\u5efa\u7acb db_serv1 \u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19.\n      \u6b64\u8cc7\u6599\u5eab\u670d\u52d9\u76ee\u6a19\u6703\u4ee5 DBName \u7279\u6027\u70ba db.example.com \u7684\u8cc7\u6599\u5eab\u76ee\u6a19\u70ba\u57fa\u790e.\n\n"},

      // LOCALIZE THIS
      {"RENAME_PDB_SUMMARY",
        "\t\t  -- \u91cd\u65b0\u547d\u540d\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab"},

      // LOCALIZE THIS
      {"RENAME_PDB_USAGE",
        "  emcli rename_pdb\n      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n\n  \u63cf\u8ff0:\n    \u53ef\u4f7f\u7528\u6b64\u52d5\u8a5e\u91cd\u65b0\u547d\u540d\u300c\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u300d\n\n  \u9078\u9805:\n    -from_pdb_name\n        \u8981\u91cd\u65b0\u547d\u540d\u4e4b\u300c\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u300d\u7684\u539f\u59cb\u540d\u7a31.\n    -to_pdb_name\n        \u300c\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u300d\u91cd\u65b0\u547d\u540d\u5f8c\u7684\u65b0\u540d\u7a31.\n    -parent_cdb_target\n        \u5305\u542b\u91cd\u65b0\u547d\u540d\u4e4b\u300c\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u300d\u7684\u300c\u5bb9\u5668\u300d\u8cc7\u6599\u5eab\u7684\u76ee\u6a19\u540d\u7a31\u8207\u985e\u578b.\n    -cdb_creds\n        \u300c\u5bb9\u5668\u300d\u8cc7\u6599\u5eab\u76ee\u6a19\u7684\u300cEnterprise Manager \u8b49\u660e\u8cc7\u6599\u300d.\n        \u683c\u5f0f\u70ba EM_CRED_OWNER:EM_NAMED_CREDS.\n        EM_NAMED_CREDS \u5fc5\u9808\u8981\u6709\u66f4\u6539\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u7684\u6b0a\u9650\n    -op_at\n        \u6709\u6548\u503c\u70ba ONLY_EM \u548c BOTH.\n        ONLY_EM \u9078\u9805\u53ea\u6703\u5728 Enterprise Manager \u57f7\u884c\u91cd\u65b0\u547d\u540d\u4f5c\u696d\n        BOTH \u9078\u9805\u5c07\u5728\u300c\u5bb9\u5668\u300d\u8cc7\u6599\u5eab\u548c Enterprise Manager \u57f7\u884c\u91cd\u65b0\u547d\u540d\u4f5c\u696d\n\n  \u7d50\u675f\u4ee3\u78bc:\n    0  \u6210\u529f\n       \u975e\u96f6\u503c\u8868\u793a\u52d5\u8a5e\u8655\u7406\u5931\u6557.\n\n  \u7bc4\u4f8b:\n    1. emcli rename_pdb\n             -from_pdb_name=\"pdb1\"\n             -to_pdb_name=\"pdb1new\"\n             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n\n      \u6b64\u7bc4\u4f8b\u6703\u5c07 pdb1 \u91cd\u65b0\u547d\u540d\u70ba pdb1new. pdb1 \u5167\u542b\u65bc\u53e2\u96c6\u8cc7\u6599\u5eab\u76ee\u6a19 cdb1 \u5167.\n      \u6703\u4f7f\u7528\u6307\u5b9a\u7684\u8b49\u660e\u8cc7\u6599 CDB1SYSDBA \u5728\u300c\u5bb9\u5668\u300d\u8cc7\u6599\u5eab\u9032\u884c\u8b8a\u66f4.\n      \u4e5f\u6703\u5728\u300c\u5bb9\u5668\u300d\u8cc7\u6599\u5eab\u548c Enterprise Manager \u9032\u884c\u5fc5\u8981\u7684\u8b8a\u66f4.\n"}
    };

}
