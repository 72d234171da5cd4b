/*
 * Supplies the simplified-Chinese (China) text for a set of command-line verbs that manage an AWR
 * warehouse. The text consists of a help-group title plus a one-line summary and a multi-line
 * usage page for each verb. As a ListResourceBundle, the class is selected by the standard
 * ResourceBundle lookup for the zh_CN locale through its name suffix and created through its
 * public no-argument constructor. Its key table is then filled from getContents. Callers ask for a
 * key such as ADD_DB_USAGE and get back the matching string, and any key absent here is looked up
 * in the parent bundle of the same family.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Carries no logic beyond exposing the table; lookup, caching and parent fallback all come from
 * ListResourceBundle. The class name must stay the base name followed by _zh_CN, because
 * ResourceBundle.getBundle builds candidate class names from the base name and the requested
 * locale. A renamed class would no longer be found for that locale, leaving Chinese lookups to
 * whatever less specific bundle exists.
 */
public class CAWRClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Kept public and empty because getBundle creates class-based bundles reflectively through a
   * no-argument constructor. Deleting it changes nothing while no other constructor is declared,
   * since the public class then gets an implicit public default one. Adding a constructor with
   * parameters and no no-argument one would make the reflective creation fail.
   */
  public CAWRClientSideMsg_zh_CN ()
  {
  }
  
  /**
   * Called by ListResourceBundle rather than by the verb code, lazily, the first time the bundle
   * needs its keys. The pairs are then read into the bundle's own lookup map, so later getString
   * calls do not scan this array. Each inner array must hold exactly a key and a value, and a null
   * key or value makes that loading step throw NullPointerException. Every value here is a String,
   * so both getString and getObject work for every key. A key that is missing here and in every
   * parent ends in MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every call and every instance
    // see the same 17 rows. Because the rows are loaded into a map keyed by name, their order has
    // no effect on lookups. For example, SET_AWR_CRED_USAGE listed before SET_AWR_CRED_SUMMARY
    // resolves exactly as if the two rows were swapped.
    return m_contents;
  }
  
  /**
   * Holds one row per message, keyed by HELP_GROUP and by a SUMMARY and USAGE pair for each of
   * eight verbs: ADD_DB, REMOVE_DB, LIST_DBS, RECONFIG, RECONFIG_SRC, SET_AWR_CRED, RUN_AWR_DIAG
   * and RUN_AWR_UPD_PKG. Summary values open with three or four tab characters and two dashes, so
   * printed summaries begin at a tab stop rather than the margin. Usage values are joined from
   * many literals with +, which the compiler folds into one constant string. Line breaks come only
   * from the explicit \n, several lines start with a literal tab inside the quotes, and command
   * names, option flags and angle-bracket placeholders stay as plain ASCII text.
   */
  static final Object[][] m_contents = new Object[][] { 
    { "HELP_GROUP","AWR 数据仓库命令动词" },
    { "ADD_DB_SUMMARY","\t\t\t\t--\u5c06\u6570\u636e\u5e93\u6dfb\u52a0\u5230 AWR \u6570\u636e\u4ed3\u5e93\u3002"},
    { "ADD_DB_USAGE","awrwh_add_src_db\n" +
        "\n" +
        "\u8bed\u6cd5\n" +
        "\n" +
        "emcli awrwh_add_src_db\n" +
        "	-target_name=<Target Database>\n" +
        "	-target_type=<Target Database Type>\n" +
        "	-db_cred=<Target Database Named Credential>\n" +
        "	-db_host_cred=<Target Database Host Named Credential>\n" +
        "	-retention_days=<Number of days the AWR data should be retained in warehouse> \u53ef\u9009\u3002\u9ed8\u8ba4\u503c\u4e3a 1 \u5e74\u3002\n" +
        "	-upload_interval=<Snapshot upload interval for this source database> \u53ef\u9009\u3002\u9ed8\u8ba4\u503c\u4e3a 24 \u5c0f\u65f6\u3002\n" +
        "	-src_dir=<Directory to store extract dump files> \u53ef\u9009\uff08\u96c6\u7fa4\u4e0a\u7684\u53ef\u63d2\u5165\u6570\u636e\u5e93\u9664\u5916\uff09\u3002\u9ed8\u8ba4\u503c\u4e3a\u4ee3\u7406\u76ee\u5f55\u3002\n" +
        "\n" +
        "\u8bf4\u660e\n" +
        "\n" +
        "\u5c06\u6570\u636e\u5e93\u6dfb\u52a0\u5230 AWR \u4ed3\u5e93\u3002\n" +
        "\n" +
        "\u5148\u51b3\u6761\u4ef6\uff1a\n" +
        "\n" +
        "- \u5e94\u914d\u7f6e AWR \u4ed3\u5e93\u3002\n" +
        "- \u6dfb\u52a0\u7684\u6570\u636e\u5e93\u4e0d\u80fd\u4e3a\uff1a\n" +
        "   - PDB\u3002\n" +
        "   - RAC \u6570\u636e\u5e93\u7684\u5b9e\u4f8b\u3002\n" +
        "   - AWR \u4ed3\u5e93\u3002\n" +
        "- \u6570\u636e\u5e93\u7528\u6237\u5e94\u4e3a DBA\u3002\n" +
        "- \u6570\u636e\u5e93\u7528\u6237\u5e94\u5177\u6709\u5bf9 SYS.DBMS_SWRF_INTERNAL \u7684\u6267\u884c\u6743\u9650\u3002\n" +
        "\n" +
        "\u9009\u9879\n" +
        "\n" +
        "- target_name\n" +
        "  \u73b0\u6709\u76ee\u6807\u6570\u636e\u5e93\u7684\u540d\u79f0\u3002\n" +
        "\n" +
        "- target_type\n" +
        "  \u76ee\u6807\u7c7b\u578b\u3002\u76ee\u6807\u7c7b\u578b\u7684\u53ef\u80fd\u503c\u4e3a 'oracle_database'\u3001'oracle_pdb' \u548c 'rac_database'\u3002\n" +
        "\n" +
        "- \u8f93\u51fa\uff1a\n" +
        "  \u6210\u529f/\u9519\u8bef\u6d88\u606f\u3002\n" +
        "\n" +
        "\u793a\u4f8b\uff1a\n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5c06\u76ee\u6807\u6570\u636e\u5e93 sample_database \u6dfb\u52a0\u5230 AWR \u4ed3\u5e93\u3002\n" +
        "\n" +
        "emcli awrwh_add_src_db\n" +
        "	-target_name=sample_database\n" +
        "	-target_type=oracle_database\n" +
        "	-db_cred=DB1_NAMED_CRED\n" +
        "	-db_host_cred=TEST_HOST_CRED\n" +
        "\n" +
        "\n" +
        "\n" +
        "" }, 
    { "REMOVE_DB_SUMMARY","\t\t\t--\u4ece AWR \u6570\u636e\u4ed3\u5e93\u5220\u9664\u6570\u636e\u5e93"},
    { "REMOVE_DB_USAGE","awrwh_remove_src_db\n" +
        "\n" +
        "\u8bed\u6cd5\n" +
        "\n" +
        "emcli awrwh_remove_src_db\n" +
        "	-target_name=<Target Database>\n" +
        "	-target_type=<Target Database Type\n" +
        "	-retain_data_in_warehouse\n" +
        "\n" +
        "\u8bf4\u660e\n" +
        "\n" +
        "\u4ece AWR \u4ed3\u5e93\u5220\u9664\u73b0\u6709\u6570\u636e\u5e93\u3002\n" +
        "\n" +
        "\u5982\u679c\u6dfb\u52a0\u4e86 retain_data_in_warehouse \u6807\u8bb0\uff0c\u5df2\u6536\u96c6\u7684 AWR \u6570\u636e\u5c06\u4fdd\u7559\u5728\u4ed3\u5e93\u4e2d\uff0c\u4f46\u6240\u6709\u4e0a\u8f7d\u6d3b\u52a8\u90fd\u5c06\u505c\u6b62\u3002\n" +
        "\n" +
        "\u5148\u51b3\u6761\u4ef6\uff1a\n" +
        "\n" +
        "	- \u5e94\u914d\u7f6e AWR \u4ed3\u5e93\u3002\n" +
        "	- \u6307\u5b9a\u7684\u6570\u636e\u5e93\u5e94\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u3002\n" +
        "\n" +
        "\u9009\u9879\n" +
        "\n" +
        "- target_name\n" +
        "  \u73b0\u6709\u76ee\u6807\u6570\u636e\u5e93\u7684\u540d\u79f0\u3002\n" +
        "\n" +
        "- target_type\n" +
        "  \u76ee\u6807\u7c7b\u578b\u3002\u76ee\u6807\u7c7b\u578b\u7684\u53ef\u80fd\u503c\u4e3a 'oracle_database' \u548c 'rac_database'\u3002\n" +
        "\n" +
        "\u8f93\u51fa\uff1a\n" +
        " \u6210\u529f/\u9519\u8bef\n" +
        "\n" +
        "\u793a\u4f8b\n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u4ece AWR \u4ed3\u5e93\u4e2d\u5220\u9664\u76ee\u6807\u6570\u636e\u5e93 sample_database\u3002\n" +
        "\n" +
        "emcli awrwh_remove_src_db\n" +
        "	-target_name=sample_database\n" +
        "	-target_type=oracle_database\n" +
        "	-retain_data_in_warehouse\n" +
        "\n" +
        "\n" +
        "\n" +
        "" },
    { "LIST_DBS_SUMMARY","\t\t\t\t--\u5217\u51fa\u4e0a\u8f7d\u5230 AWR \u6570\u636e\u4ed3\u5e93\u7684\u6e90\u6570\u636e\u5e93"},
    { "LIST_DBS_USAGE","awrwh_list_src_dbs\n" +
        "\n" +
        "\u8bed\u6cd5\n" +
        "\n" +
        "emcli awrwh_list_src_dbs\n" +
        "	[-all | -dbs_with_no_recent_uploads]\n" +
        "	[-script | -format=[name:<pretty|script|csv>];\n" +
        "	                   [column_separator:\"column_sep_string\"];\n" +
        "	                   [row_separator:\"row_sep_string\"];\n" +
        "]\n" +
        "[-noheader]\n" +
        "\n" +
        "[ ] \u6307\u793a\u8be5\u53c2\u6570\u53ef\u9009\u3002\n" +
        "\n" +
        "\u8bf4\u660e\n" +
        "\n" +
        " \u5217\u51fa\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u7684\u6240\u6709\u6e90\u6570\u636e\u5e93\u3002\n" +
        " Enterprise Manager \u8d85\u7ea7\u7ba1\u7406\u5458\u53ef\u4ee5\u67e5\u770b\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u7684\u6240\u6709\u6570\u636e\u5e93\u3002\n" +
        " Enterprise Manager \u7ba1\u7406\u5458\u53ea\u80fd\u67e5\u770b\u5176\u6dfb\u52a0\u7684\u6570\u636e\u5e93\u6216\u5177\u6709\u67e5\u770b\u6743\u9650\u7684\u6570\u636e\u5e93\u3002\n" +
        "\n" +
        "\u5148\u51b3\u6761\u4ef6:\n" +
        "\n" +
        "\u5e94\u914d\u7f6e AWR \u4ed3\u5e93\u3002\n" +
        "\n" +
        "\u9009\u9879\n" +
        "\n" +
        "- all\n" +
        "  \u8bf4\u660e\u53c2\u6570\u7684\u53e5\u5b50\u3002\n" +
        "\n" +
        "- dbs_with_no_recent_uploads\n" +
        "  \u5c06\u5217\u51fa\u6ca1\u6709\u6700\u8fd1\u4e0a\u8f7d\u7684\u6240\u6709\u6e90\u6570\u636e\u5e93\u3002\n" +
        "\n" +
        "- script\n" +
        "  \u6b64\u9009\u9879\u76f8\u5f53\u4e8e -format='name: script'\n" +
        "\n" +
        "- format\n" +
        "  \u683c\u5f0f\u8bf4\u660e (\u9ed8\u8ba4\u503c\u4e3a -format=\"name: pretty\")\u3002\n" +
        "\n" +
        "		-format=\"name:pretty\" \u6309\u6613\u4e8e\u9605\u8bfb\u7684\u683c\u5f0f\u663e\u793a\u8f93\u51fa\u8868, \u811a\u672c\u65e0\u6cd5\u5bf9\u6b64\u683c\u5f0f\u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u3002\n" +
        "		-format=\"name:script\" \u5c06\u9ed8\u8ba4\u5217\u5206\u9694\u7b26\u8bbe\u7f6e\u4e3a\u5236\u8868\u7b26, \u5c06\u9ed8\u8ba4\u884c\u5206\u9694\u7b26\u8bbe\u7f6e\u4e3a\u6362\u884c\u7b26\u3002\n" +
        "		-format=\"name:csv\" \u5c06\u5217\u5206\u9694\u7b26\u8bbe\u7f6e\u4e3a\u9017\u53f7, \u5c06\u884c\u5206\u9694\u7b26\u8bbe\u7f6e\u4e3a\u6362\u884c\u7b26\u3002\n" +
        "\n" +
        "- noheader\n" +
        "  \u5982\u679c\u6307\u5b9a\u6b64\u9009\u9879, \u5219\u4e0d\u4f1a\u8f93\u51fa\u5217\u6807\u9898\u3002\n" +
        "\n" +
        "\u8f93\u51fa\n" +
        "\n" +
        "\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u7684\u6570\u636e\u5e93\u7684\u5217\u8868\n" +
        "\n" +
        "\u793a\u4f8b\n" +
        "\n" +
        "\u793a\u4f8b 1\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5217\u51fa\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u7684\u6240\u6709\u6e90\u6570\u636e\u5e93\u3002\n" +
        "\n" +
        "emcli awrwh_list_src_dbs\n" +
        "\n" +
        "\u793a\u4f8b 2\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5217\u51fa\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u7684\u4e0d\u5e26\u5217\u6807\u9898\u7684\u6240\u6709\u6e90\u6570\u636e\u5e93\u3002\n" +
        "\n" +
        "emcli awrwh_list_src_dbs -noheader\n" +
        "\n" +
        "\n" +
        "\n" +
        "\n" +
        "" },
    { "RECONFIG_SUMMARY","\t\t\t\t-- \u91cd\u65b0\u914d\u7f6e AWR \u6570\u636e\u4ed3\u5e93\u53c2\u6570"},
    { "RECONFIG_USAGE","awrwh_reconfigure\n" +
        "\n" +
        "\u8bed\u6cd5\n" +
        "\n" +
        "emcli awrwh_reconfigure\n" +
        "	[-upload_interval=<Upload Interval (in hours)>]\n" +
        "	[-retention=<Retention Period (in years)>]\n" +
        "	[-dest_dir=<Dump Location>]\n" +
        "	[-db_cred=<Target Database Named Credential>]\n" +
        "	[-db_host_cred=<Target Database Host Named Credential>]\n" +
        "	[-schema_password=<Password for the staging schema>]\n" +
        "	[-list (default)]\n" +
        "\n" +
        "\u8bf4\u660e\n" +
        "\n" +
        "\u91cd\u65b0\u914d\u7f6e AWR \u4ed3\u5e93\u53c2\u6570\n" +
        "\n" +
        "\u5148\u51b3\u6761\u4ef6\uff1a\n" +
        "\n" +
        "- \u5e94\u914d\u7f6e AWR \u4ed3\u5e93\u3002\n" +
        "\n" +
        "\u9009\u9879\n" +
        "\n" +
        "- upload_interval\n" +
        "  \u65b0\u7684\u4e0a\u8f7d\u65f6\u95f4\u95f4\u9694\uff08\u4ee5\u5c0f\u65f6\u4e3a\u5355\u4f4d\uff09\n" +
        "\n" +
        "- retention\n" +
        "  \u65b0\u7684\u4fdd\u7559\u671f\uff08\u4ee5\u5e74\u4e3a\u5355\u4f4d\uff09\u3002\u8bbe\u7f6e\u4e3a\u96f6\u53ef\u6c38\u4e45\u4fdd\u7559\u3002\n" +
        "\n" +
        "- dest_dir\n" +
        "  \u7528\u4e8e\u5b58\u50a8 AWR \u5feb\u7167\u7684\u65b0\u8f6c\u50a8\u4f4d\u7f6e\u3002\u5bf9\u4e8e RAC\uff0c\u5fc5\u987b\u662f\u516c\u7528\u7684\u53ef\u8bbf\u95ee\u4f4d\u7f6e\u3002\n" +
        "\n" +
        "- db_cred\n" +
        "  \u65b0\u7684 AWR \u4ed3\u5e93\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "\n" +
        "- db_host_cred\n" +
        "  \u65b0\u7684 AWR \u4ed3\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "\n" +
        "- schema_password\n" +
        "  \u5982\u679c\u6240\u9009\u4ed3\u5e93\u6570\u636e\u5e93\u5177\u6709\u5bc6\u7801\u7b56\u7565\uff0c\u5219\u4e3a\u6682\u5b58\u65b9\u6848\u6307\u5b9a\u7b26\u5408\u7b56\u7565\u7684\u5bc6\u7801\u3002\n" +
        "- list\n" +
        "  \u5217\u51fa\u4ee5\u4e0a\u53c2\u6570\u7684\u5f53\u524d\u503c\u3002\u5728\u672a\u6307\u5b9a\u9009\u9879\u65f6\uff0c\u8fd9\u662f\u9ed8\u8ba4\u503c\u3002\n" +
        "\n" +
        "\u8f93\u51fa\uff1a\n" +
        "  \u6210\u529f/\u9519\u8bef\u6d88\u606f\u3002\n" +
        "\n" +
        "\u793a\u4f8b\uff1a\n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5c06 AWR \u4ed3\u5e93\u91cd\u65b0\u914d\u7f6e\u4e3a\u65b0\u7684\u4e0a\u8f7d\u65f6\u95f4\u95f4\u9694\u548c\u8f6c\u50a8\u4f4d\u7f6e\u3002\n" +
        "\n" +
        "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n" +
        "\n" +
        "\u793a\u4f8b\uff1a\n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5c06 AWR \u4ed3\u5e93\u91cd\u65b0\u914d\u7f6e\u4e3a\u65b0\u7684\u6570\u636e\u5e93\u8eab\u4efd\u8bc1\u660e\u548c\u6570\u636e\u5e93\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "\n" +
        "emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n" +
        "\n" +
        "\n" +
        "\n" +
        "" },
    { "RECONFIG_SRC_SUMMARY","\t\t\t-- \u91cd\u65b0\u914d\u7f6e AWR \u6570\u636e\u4ed3\u5e93\u6e90\u6570\u636e\u5e93\u53c2\u6570"},
    { "RECONFIG_SRC_USAGE","awrwh_reconfigure_src\n" +
        "\n" +
        "\u8bed\u6cd5\n" +
        "\n" +
        "emcli awrwh_reconfigure_src\n" +
        "	-target_name=<Target Database>\n" +
        "	-target_type=<Target Database>\n" +
        "	[-inst_num=<Instance Number (RAC)>]\n" +
        "	[-src_dir=<Dump Location>]\n" +
        "	[-upload_interval_hrs=<Upload Interval (in hours)>]\n" +
        "	[-retention_days=<Retention Period (in days)>]\n" +
        "	[-db_cred=<Database credential name>]\n" +
        "	[-host_cred=<Database Host credential>]\n" +
        "\n" +
        "\u8bf4\u660e\n" +
        "\n" +
        "\u91cd\u65b0\u914d\u7f6e AWR \u4ed3\u5e93\u6e90\u6570\u636e\u5e93\u53c2\u6570\n" +
        "\n" +
        "\u5148\u51b3\u6761\u4ef6\uff1a\n" +
        "\n" +
        "- \u5e94\u914d\u7f6e AWR \u4ed3\u5e93\u3002\n" +
        "- \u6307\u5b9a\u7684\u6570\u636e\u5e93\u5e94\u4e0a\u8f7d\u5230 AWR \u4ed3\u5e93\u3002\n" +
        "\n" +
        "\u9009\u9879\n" +
        "\n" +
        "- target_name\n" +
        "  \u73b0\u6709\u76ee\u6807\u6570\u636e\u5e93\u7684\u540d\u79f0\u3002\n" +
        "\n" +
        "- target_type\n" +
        "  \u76ee\u6807\u7684\u7c7b\u578b\u3002\u76ee\u6807\u7c7b\u578b\u7684\u53ef\u80fd\u503c\u4e3a 'oracle_database' \u548c 'rac_database'\u3002\n" +
        "\n" +
        "- inst_num\n" +
        "  \uff08\u53ef\u9009\uff09\u5bf9\u4e8e RAC \u4e3a\u5b9e\u4f8b\u53f7\n" +
        "\n" +
        "- src_dir\n" +
        "  \u5b58\u50a8 AWR \u5feb\u7167\u7684\u65b0\u8f6c\u50a8\u4f4d\u7f6e\u3002\u5bf9\u4e8e RAC\uff0c\u4f7f\u7528 -inst_num \u6307\u5b9a\u5b9e\u4f8b\u6216\u8005\u63d0\u4f9b\u53ef\u4f9b\u6240\u6709\u5b9e\u4f8b\u8bbf\u95ee\u7684\u516c\u7528\u4f4d\u7f6e\n" +
        "\n" +
        "- upload_interval_hrs\n" +
        "  \u65b0\u7684\u4e0a\u8f7d\u65f6\u95f4\u95f4\u9694\uff08\u4ee5\u5c0f\u65f6\u4e3a\u5355\u4f4d\uff09\n" +
        "\n" +
        "- retention_days\n" +
        "  \u65b0\u7684\u4fdd\u7559\u671f\uff08\u4ee5\u5929\u4e3a\u5355\u4f4d\uff09\u3002\u8bbe\u7f6e\u4e3a\u96f6\u53ef\u6c38\u4e45\u4fdd\u7559\n" +
        "\n" +
        "- db_cred\n" +
        "  \u65b0\u7684\u6570\u636e\u5e93\u8eab\u4efd\u8bc1\u660e\u540d\u79f0\n" +
        "\n" +
        "- host_cred\n" +
        "  \u65b0\u7684\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u540d\u79f0\n" +
        "\u8f93\u51fa\uff1a\n" +
        "  \u6210\u529f/\u9519\u8bef\u6d88\u606f\u3002\n" +
        "\n" +
        "\u793a\u4f8b\uff1a\n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u91cd\u65b0\u914d\u7f6e AWR \u4ed3\u5e93\u6e90\u6570\u636e\u5e93\u4ee5\u5207\u6362\u5230\u65b0\u8f6c\u50a8\u4f4d\u7f6e\u3002\n" +
        "\n" +
        "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"\n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5c06\u6e90\u6570\u636e\u5e93\u7684\u4fdd\u7559\u671f\u66f4\u6539\u4e3a 30 \u5929\n" +
        "\n" +
        "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 \n" +
        "\n" +
        "\u4ee5\u4e0b\u793a\u4f8b\u5c06\u6e90\u6570\u636e\u5e93\u7684\u5feb\u7167\u4e0a\u8f7d\u65f6\u95f4\u95f4\u9694\u66f4\u6539\u4e3a 15 \u5c0f\u65f6\uff0c\u5e76\u5c06\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u66f4\u6539\u4e3a MY_HOST_CRED\n" +
        "\n" +
        "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED \n" +
        "\n" +
        "\n" +
        "\n" +
        "" },
    { "SET_AWR_CRED_USAGE","\n\u4e3a targetName \u548c targetType \u53c2\u6570\u6307\u5b9a\u7684 AWR \u4ed3\u5e93\u6570\u636e\u5e93\u8bbe\u7f6e\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\n\n\u7528\u6cd5\n\t-target_name            \u4f5c\u4e3a AWR \u4ed3\u5e93\u7684\u76ee\u6807\u6570\u636e\u5e93\u7684\u540d\u79f0\n\t-target_type            \u4f5c\u4e3a AWR \u4ed3\u5e93\u7684\u76ee\u6807\u6570\u636e\u5e93\u7684\u7c7b\u578b\n\t-db_cred\uff08\u53ef\u9009\uff09      \u6570\u636e\u5e93\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0\n\t-host_cred\uff08\u53ef\u9009\uff09    \u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0"},
    { "SET_AWR_CRED_SUMMARY","\t\t\t\t--\u4e3a targetName \u548c targetType \u53c2\u6570\u6307\u5b9a\u7684 AWR \u4ed3\u5e93\u6570\u636e\u5e93\u8bbe\u7f6e\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e"},
    { "RUN_AWR_DIAG_USAGE","\n\u4e3a targetName \u548c targetType \u53c2\u6570\u6307\u5b9a\u7684 AWR \u4ed3\u5e93\u6570\u636e\u5e93\u8fd0\u884c\u8bca\u65ad\n\n\u7528\u6cd5\n\t-target_name            \u4f5c\u4e3a AWR \u4ed3\u5e93\u7684\u76ee\u6807\u6570\u636e\u5e93\u7684\u540d\u79f0\n\t-target_type            \u4f5c\u4e3a AWR \u4ed3\u5e93\u7684\u76ee\u6807\u6570\u636e\u5e93\u7684\u7c7b\u578b\n"},
    { "RUN_AWR_DIAG_SUMMARY","\t\t\t\t--\u4e3a targetName \u548c targetType \u53c2\u6570\u6307\u5b9a\u7684 AWR \u4ed3\u5e93\u6570\u636e\u5e93\u8fd0\u884c\u8bca\u65ad"},
    { "RUN_AWR_UPD_PKG_SUMMARY","\t\t\t--\u6b64\u547d\u4ee4\u52a8\u8bcd\u63d0\u4ea4 EM \u4f5c\u4e1a\u4ee5\u5728\u4ed3\u5e93\u548c\u6e90\u6570\u636e\u5e93\u4e0a\u66f4\u65b0\u4e0e AWR \u4ed3\u5e93\u76f8\u5173\u7684\u7a0b\u5e8f\u5305\u3002\n"},
    { "RUN_AWR_UPD_PKG_USAGE","\n\u6b64\u547d\u4ee4\u52a8\u8bcd\u63d0\u4ea4 EM \u4f5c\u4e1a\u4ee5\u5728\u4ed3\u5e93\u548c\u6e90\u6570\u636e\u5e93\u4e0a\u66f4\u65b0\u4e0e AWR \u4ed3\u5e93\u76f8\u5173\u7684\u7a0b\u5e8f\u5305\u3002"}
  };
}
