/*
 * Provides the zh_TW-locale help text for the emcli awrwh_* commands as a ListResourceBundle, a
 * fixed table of key-to-string pairs that getContents hands to the JDK's bundle machinery.
 * ResourceBundle.getBundle with the base name
 * oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWRClientSideMsg and a zh_TW locale resolves to this
 * class by its name suffix. The first lookup copies the table into a hash map, and later getString
 * calls with keys such as ADD_DB_USAGE read from that map. Keys not listed here are looked up in
 * the parent bundle chain. The one static array is the only state.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Apart from HELP_GROUP, the table holds eight SUMMARY/USAGE pairs, one pair per command. Each
 * SUMMARY value starts with three tabs (REMOVE_DB and RECONFIG_SRC) or four tabs (the rest) and
 * then "--", so changing the tabs moves the column where the text starts. Each USAGE value joins
 * escaped literals with plain-ASCII emcli syntax and examples. All parts are constants, so the
 * compiler folds each value into a single string. The first five USAGE values end in runs of
 * newlines, while the credential, diagnostic and package values begin with one.
 */
public class CAWRClientSideMsg_zh_TW extends ListResourceBundle
{
   /**
    * Array of key-value pairs.
    *
    * Each key and each value is a String.
    */
   public Object[][] getContents()
   {
      // Returns the package-private static m_contents array itself. ListResourceBundle calls this
      // once, on the first lookup, and copies the pairs into its own map. Because of that copy,
      // entry order does not affect lookups, a repeated key keeps only its later value, and a null
      // key or value makes the load fail with NullPointerException. Keys must be Strings. Every
      // value here is also a String, so getString works for each key without a ClassCastException.
      return m_contents;
   }
   
   /**
    * The resources of this ListResourceBundle.
    */
   static final Object[][] m_contents = 
   {
      { "HELP_GROUP",                 "AWR \u5009\u5132\u52d5\u8a5e"},

      { "ADD_DB_SUMMARY",
        "\t\t\t\t--\u65b0\u589e\u8cc7\u6599\u5eab\u5230 AWR \u5009\u5132."},
      { "ADD_DB_USAGE",
"awrwh_add_src_db" + "\n\n" +
"\u8a9e\u6cd5" + "\n\n" +
"emcli awrwh_add_src_db" + "\n" +
"\t-target_name=<Target Database>" + "\n" +
"\t-target_type=<Target Database Type>" + "\n" +
"\t-db_cred=<Target Database Named Credential>" + "\n" +
"\t-db_host_cred=<Target Database Host Named Credential>" + "\n" +
"\t-retention_days=<Number of days the AWR data should be retained in warehouse>" +
" \u9078\u64c7\u6027. \u9810\u8a2d\u503c\u70ba 1 \u5e74." + "\n" +
"\t-upload_interval=<Snapshot upload interval for this source database>" +
" \u9078\u64c7\u6027. \u9810\u8a2d\u503c\u70ba 24 \u5c0f\u6642." + "\n" +
"\t-src_dir=<Directory to store extract dump files>" +
" \u9078\u64c7\u6027, \u4f46\u53e2\u96c6\u4e0a\u7684\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u9664\u5916" +
". \u9810\u8a2d\u503c\u70ba\u4ee3\u7406\u7a0b\u5f0f\u76ee\u9304.\n\n" +
"\u63cf\u8ff0" + "\n\n" +
"\u65b0\u589e\u8cc7\u6599\u5eab\u81f3 AWR \u5009\u5132." + "\n\n" +
"\u5148\u6c7a\u689d\u4ef6:" + "\n\n" +
"- \u5df2\u7d93\u8a2d\u5b9a AWR \u5009\u5132." + "\n" +
"- \u65b0\u589e\u7684\u8cc7\u6599\u5eab\u4e0d\u80fd\u662f:" + "\n" +
"   - PDB." + "\n" +
"   - RAC \u8cc7\u6599\u5eab\u7684\u57f7\u884c\u8655\u7406." + "\n" +
"   - AWR \u5009\u5132.\n" +
"- \u8cc7\u6599\u5eab\u4f7f\u7528\u8005\u61c9\u70ba DBA." + "\n" +
"- \u8cc7\u6599\u5eab\u4f7f\u7528\u8005\u61c9\u5177\u6709 SYS.DBMS_SWRF_INTERNAL \u7684\u57f7\u884c\u6b0a\u9650." +
"\n\n\u9078\u9805\n\n" +
"- target_name" + "\n" +
"  \u73fe\u6709\u76ee\u6a19\u8cc7\u6599\u5eab\u7684\u540d\u7a31.\n\n" +
"- target_type" + "\n" +
"  \u76ee\u6a19\u985e\u578b" +
". \u53ef\u80fd\u7684\u76ee\u6a19\u985e\u578b\u503c\u5305\u62ec 'oracle_database'\u3001" +
"'oracle_pdb' \u4ee5\u53ca 'rac_database'.\n\n" +
"- \u8f38\u51fa:" + "\n" +
"  \u6210\u529f/\u932f\u8aa4\u8a0a\u606f.\n\n\u7bc4\u4f8b" + ":\n\n" +
"\u4e0b\u5217\u7bc4\u4f8b\u6703\u65b0\u589e sample_database \u76ee\u6a19\u8cc7\u6599\u5eab" +
"\u5230 AWR \u5009\u5132.\n\n" +
"emcli awrwh_add_src_db" + "\n" +
"\t-target_name=sample_database" + "\n" +
"\t-target_type=oracle_database" + "\n" +
"\t-db_cred=DB1_NAMED_CRED" + "\n" +
"\t-db_host_cred=TEST_HOST_CRED" +
"\n\n\n\n"
      },

      { "REMOVE_DB_SUMMARY",
        "\t\t\t--\u5f9e AWR \u5009\u5132\u79fb\u9664\u8cc7\u6599\u5eab"},
      { "REMOVE_DB_USAGE",
        "awrwh_remove_src_db\n\n\u8a9e\u6cd5\n\nemcli awrwh_remove_src_db" +
        "\n\t-target_name=<Target Database>\n\t-target_type=<Target Database Type" +
        "\n\t-retain_data_in_warehouse\n\n\u63cf\u8ff0\n\n\u79fb\u9664 AWR \u5009\u5132\u4e2d" +
        "\u73fe\u6709\u7684\u8cc7\u6599\u5eab.\n\n\u82e5\u6709 retain_data_in_warehouse" +
                " \u65d7\u6a19, \u5df2\u7d93\u6536\u96c6\u7684 AWR \u8cc7\u6599\u5c07\u6703" +
                "\u4fdd\u7559\u5728\u5009\u5132\u4e2d, \u4f46\u6240\u6709\u4e0a\u50b3\u6d3b" +
                "\u52d5\u90fd\u5c07\u505c\u6b62.\n\n\u5148\u6c7a\u689d\u4ef6:\n\n\t" +
                "-\u5fc5\u9808\u5df2\u7d93\u8a2d\u5b9a AWR \u5009\u5132." + "\n\t-\u6307\u5b9a" +
                "\u7684\u8cc7\u6599\u5eab\u5fc5\u9808\u5df2\u4e0a\u50b3\u81f3 AWR \u5009\u5132.\n\n" +
                "\u9078\u9805\n\n- target_name\n  \u73fe\u6709\u76ee\u6a19\u8cc7\u6599\u5eab\u7684\u540d" +
                "\u7a31.\n\n- target_type\n  \u76ee\u6a19\u985e\u578b. " +
                "\u53ef\u80fd\u7684\u76ee\u6a19\u985e\u578b\u503c\u5305\u62ec 'oracle_database' " +
                "\u548c 'rac_database'.\n\n\u8f38\u51fa:\n \u6210\u529f/\u932f\u8aa4\n\n\u7bc4\u4f8b" +
                "\n\n\u4e0b\u5217\u7bc4\u4f8b\u6703\u79fb\u9664 AWR \u5009\u5132\u4e2d\u7684" +
                "\u76ee\u6a19\u8cc7\u6599\u5eab sample_database.\n\nemcli awrwh_remove_src_db\n" +
                "\t-target_name=sample_database\n\t-target_type=oracle_database\n" +
                "\t-retain_data_in_warehouse\n\n\n\n"
      },

       { "LIST_DBS_SUMMARY",
        "\t\t\t\t--\u5217\u51fa\u4e0a\u50b3\u81f3 AWR \u5009\u5132\u7684\u4f86\u6e90\u8cc7\u6599\u5eab"},
      { "LIST_DBS_USAGE",
        "awrwh_list_src_dbs\n\n\u8a9e\u6cd5\n\nemcli awrwh_list_src_dbs\n\t" +
        "[-all | -dbs_with_no_recent_uploads]\n\t[-script | -format=[name:" +
        "<pretty|script|csv>];\n\t                   [column_separator:" +
        "\"column_sep_string\"];\n\t                   [row_separator:" +
        "\"row_sep_string\"];\n]\n[-noheader]\n\n[ ] \u4ee3\u8868\u6b64\u70ba\u9078\u64c7\u6027\u53c3\u6578" +
        ".\n\n\u63cf\u8ff0\n\n \u5217\u51fa\u4e0a\u50b3\u81f3 AWR \u5009\u5132\u7684" +
                "\u6240\u6709\u4f86\u6e90\u8cc7\u6599\u5eab.\n" +
                " Enterprise Manager \u8d85\u7d1a\u7ba1\u7406\u54e1\u53ef\u4ee5" +
                "\u6aa2\u8996\u4e0a\u50b3\u81f3 AWR \u5009\u5132\u7684\u6240\u6709\u8cc7\u6599\u5eab.\n" +
                " Enterprise Manager \u7ba1\u7406\u54e1\u53ea\u80fd\u6aa2\u8996\u4ed6\u5011\u65b0\u589e\u7684" +
                "\u8cc7\u6599\u5eab\u6216\u6709\u6b0a\u6aa2\u8996\u7684\u8cc7\u6599\u5eab.\n\n" +
                "\u5148\u6c7a\u689d\u4ef6:\n\n\u5fc5\u9808\u5df2\u7d93\u8a2d\u5b9a AWR \u5009\u5132.\n\n" +
                "\u9078\u9805\n\n- all\n  \u63cf\u8ff0\u53c3\u6578\u7684\u53e5\u5b50\u7247\u6bb5.\n\n" +
                "- dbs_with_no_recent_uploads\n  \u5217\u51fa\u6700\u8fd1\u6c92\u6709\u9032\u884c\u4e0a\u50b3" +
                "\u7684\u6240\u6709\u4f86\u6e90\u8cc7\u6599\u5eab.\n\n" +
                "- script\n  \u6b64\u9078\u9805\u7b49\u540c\u65bc -format='name: script'\n\n" +
                "- format\n  \u683c\u5f0f\u8a2d\u5b9a (\u9810\u8a2d\u70ba -format=\"name: pretty\").\n\n" +
                "\t\t-format=\"name:pretty\" \u6703\u4ee5\u4e0d\u662f\u4f9b\u547d\u4ee4\u6a94\u5256\u6790" +
                "\u7684\u53ef\u8b80\u683c\u5f0f\u5217\u5370\u8f38\u51fa\u8868\u683c.\n\t\t-format=\"name:script\" \u6703\u5c07\u9810\u8a2d\u8cc7\u6599\u6b04\u5340\u9694\u7b26\u865f\u8a2d\u6210" +
                " tab, \u5c07\u9810\u8a2d\u8cc7\u6599\u5217\u5340\u9694\u7b26\u865f\u8a2d\u6210\u63db\u884c.\n\t\t-format=\"name:csv\" \u6703\u5c07\u8cc7\u6599\u6b04\u5340\u9694" +
                "\u7b26\u865f\u8a2d\u6210\u9017\u865f, \u5c07\u8cc7\u6599\u5217\u5340\u9694\u7b26\u865f\u8a2d\u6210\u63db\u884c.\n\n" +
                "- noheader\n  \u82e5\u6307\u5b9a\u6b64\u9078\u9805" +
                ", \u5c07\u4e0d\u6703\u5217\u5370\u8cc7\u6599\u6b04\u6a19\u982d.\n\n\u8f38\u51fa\n\n\u4e0a\u50b3\u81f3 " +
                           "AWR \u5009\u5132\u7684\u8cc7\u6599\u5eab\u6e05\u55ae\n\n\u7bc4\u4f8b\n\n\u7bc4\u4f8b 1\n" +
                "\u4e0b\u5217\u7bc4\u4f8b\u6703\u5217\u51fa\u4e0a\u50b3\u81f3 AWR \u5009\u5132\u7684\u6240\u6709\u4f86\u6e90\u8cc7\u6599\u5eab.\n\n" +
                "emcli awrwh_list_src_dbs\n\n\u7bc4\u4f8b 2\n\u4e0b\u5217\u547d\u4ee4\u6703\u5217\u51fa\u4e0a\u50b3\u81f3 AWR \u5009\u5132\u7684" +
                "\u6240\u6709\u4f86\u6e90\u8cc7\u6599\u5eab\u4e14\u4e0d\u542b\u8cc7\u6599\u6b04\u6a19\u982d.\n\n" +
                "emcli awrwh_list_src_dbs -noheader\n\n\n\n\n"
      },

       { "RECONFIG_SUMMARY",
        "\t\t\t\t--\u91cd\u65b0\u8a2d\u5b9a AWR \u5009\u5132\u53c3\u6578"},
      { "RECONFIG_USAGE",
        "awrwh_reconfigure\n\n\u8a9e\u6cd5\n\nemcli awrwh_reconfigure\n\t[-upload_interval=" +
        "<Upload Interval (in hours)>]\n\t[-retention=<Retention Period (in years)>]" +
        "\n\t[-dest_dir=<Dump Location>]\n\t[-db_cred=<Target Database Named Credential>]" +
        "\n\t[-db_host_cred=<Target Database Host Named Credential>]\n" +
        "\t[-schema_password=<Password for the staging schema>]\n" +
        "\t[-list (default)]\n\n\u63cf\u8ff0\n\n\u91cd\u65b0\u8a2d\u5b9a AWR \u5009\u5132\u53c3\u6578\n\n" +
                "\u5148\u6c7a\u689d\u4ef6:\n\n- \u5df2\u7d93\u8a2d\u5b9a AWR \u5009\u5132.\n\n\u9078\u9805\n\n- upload_interval" +
                "\n  \u65b0\u7684\u4e0a\u50b3\u9593\u9694 (\u5c0f\u6642)\n\n- retention\n  \u65b0\u7684\u4fdd\u7559\u671f" +
                "\u9593 (\u5e74). \u8a2d\u70ba\u96f6\u5373\u53ef\u6c38\u9060\u4fdd\u7559.\n\n- dest_dir\n  \u7528\u65bc\u5132" +
                "\u5b58 AWR \u5feb\u7167\u7684\u65b0\u50be\u5370\u4f4d\u7f6e. \u82e5\u70ba RAC, \u5fc5\u9808\u662f\u4e00\u500b" +
                "\u901a\u7528\u7684\u53ef\u5b58\u53d6\u4f4d\u7f6e.\n\n- db_cred\n  \u65b0\u7684 AWR \u5009\u5132\u8cc7" +
                "\u6599\u5eab\u5177\u540d\u8b49\u660e\u8cc7\u6599.\n\n- db_host_cred\n   \u65b0\u7684 AWR \u5009\u5132\u4e3b" +
                "\u6a5f\u5177\u540d\u8b49\u660e\u8cc7\u6599.\n\n- schema_password\n \u9078\u53d6\u7684\u5009\u5132\u8cc7\u6599" +
                "\u5eab\u82e5\u6709\u5bc6\u78bc\u5236\u5b9a\u539f\u5247, \u9700\u6307\u5b9a\u7b26\u5408\u539f\u5247\u7684\u66ab\u5b58\u7db1" +
                "\u8981\u5bc6\u78bc.\n- list\n  \u5217\u51fa\u4e0a\u8ff0\u53c3\u6578\u7684\u76ee\u524d\u503c. " +
                "\u82e5\u672a\u6307\u5b9a\u4efb\u4f55\u9078\u9805, \u9019\u662f\u9810\u8a2d\u503c.\n\n\u8f38\u51fa:\n  " +
                "\u6210\u529f/\u932f\u8aa4\u8a0a\u606f.\n\n\u7bc4\u4f8b:\n\n\u4e0b\u5217\u7bc4\u4f8b\u6703\u91cd\u65b0" +
                "\u8a2d\u5b9a AWR \u5009\u5132\u7684\u4e0a\u50b3\u9593\u9694\u548c\u50be\u5370\u4f4d\u7f6e.\n\n" +
                "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n\n\u7bc4\u4f8b:\n\n" +
                "\u4e0b\u5217\u7bc4\u4f8b\u6703\u91cd\u65b0\u8a2d\u5b9a AWR \u5009\u5132\u7684\u8cc7\u6599\u5eab\u8b49\u660e" +
                "\u8cc7\u6599\u548c\u8cc7\u6599\u5eab\u4e3b\u6a5f\u8b49\u660e\u8cc7\u6599.\n\nemcli awrwh_reconfigure" +
                " -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n\n\n\n"
      },

      { "RECONFIG_SRC_SUMMARY",
        "\t\t\t--\u91cd\u65b0\u8a2d\u5b9a AWR \u5009\u5132\u4f86\u6e90\u8cc7\u6599\u5eab\u53c3\u6578"},
      { "RECONFIG_SRC_USAGE",
        "awrwh_reconfigure_src\n\n\u8a9e\u6cd5\n\nemcli awrwh_reconfigure_" +
        "src\n\t-target_name=<Target Database>\n\t-target_type=<Target Database>\n" +
        "\t[-inst_num=<Instance Number (RAC)>]\n\t[-src_dir=<Dump Location>]\n" +
        "\t[-upload_interval_hrs=<Upload Interval (in hours)>]\n" +
        "\t[-retention_days=<Retention Period (in days)>]\n" +
        "\t[-db_cred=<Database credential name>]\n" +
        "\t[-host_cred=<Database Host credential>]\n\n\u63cf\u8ff0\n\n\u91cd\u65b0\u8a2d" +
                "\u5b9a AWR \u5009\u5132\u4f86\u6e90\u8cc7\u6599\u5eab\u53c3\u6578\n\n\u5148\u6c7a" +
                "\u689d\u4ef6:\n\n- \u5df2\u7d93\u8a2d\u5b9a AWR \u5009\u5132.\n- \u6307\u5b9a\u7684\u8cc7\u6599\u5eab\u5df2" +
                "\u7d93\u4e0a\u50b3\u81f3 AWR \u5009\u5132.\n\n\u9078\u9805\n\n- target_name\n  \u73fe\u6709\u76ee" +
                "\u6a19\u8cc7\u6599\u5eab\u7684\u540d\u7a31.\n\n- target_type\n  \u76ee\u6a19\u985e\u578b. \u53ef" +
                "\u80fd\u7684\u76ee\u6a19\u985e\u578b\u503c\u70ba 'oracle_database' \u548c 'rac_database'.\n\n" +
                "- inst_num\n  (\u9078\u64c7\u6027) \u57f7\u884c\u8655\u7406\u7de8\u865f (\u82e5\u70ba RAC)\n" +
                "\n- src_dir\n  \u7528\u65bc\u5132\u5b58 AWR \u5feb\u7167\u7684\u65b0\u50be\u5370\u4f4d\u7f6e. " +
                "\u82e5\u70ba RAC, \u8acb\u4f7f\u7528 -inst_num \u6307\u5b9a\u57f7\u884c\u8655" +
                "\u7406, \u6216\u63d0\u4f9b\u4e00\u500b\u6240\u6709\u57f7\u884c\u8655\u7406\u90fd" +
                "\u53ef\u5b58\u53d6\u7684\u901a\u7528\u4f4d\u7f6e." +
                "\n\n- upload_interval_hrs\n   \u65b0\u7684\u4e0a\u50b3\u9593" +
                "\u9694 (\u5c0f\u6642)\n\n- retention_days\n  \u65b0\u7684\u4fdd\u7559\u671f" +
                "\u9593 (\u5929). \u8a2d\u70ba\u96f6\u5373\u53ef\u6c38\u4e45\u4fdd\u7559." +
                "\n\n- db_cred\n   \u65b0\u7684\u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599\u540d" +
                "\u7a31\n\n- host_cred\n  \u65b0\u7684\u4e3b\u6a5f\u8b49\u660e\u8cc7\u6599\u540d" +
                "\u7a31\n\u8f38\u51fa:\n  \u6210\u529f/\u932f\u8aa4\u8a0a\u606f.\n\n\u7bc4" +
                "\u4f8b:\n\n\u4e0b\u5217\u7bc4\u4f8b\u6703\u91cd\u65b0\u8a2d\u5b9a AWR \u5009" +
                "\u5132\u4f86\u6e90\u8cc7\u6599\u5eab\u4ee5\u5207\u63db\u81f3\u65b0\u7684\u50be" +
                "\u5370\u4f4d\u7f6e.\n\nemcli awrwh_reconfigure_src -target_name=database " +
                "-target_type=oracle_database -src_dir=\"foo/bar\"\n\n\u4e0b\u5217\u7bc4\u4f8b\u6703\u5c07" +
                "\u4f86\u6e90\u8cc7\u6599\u5eab\u7684\u4fdd\u7559\u671f\u9593\u8b8a\u66f4\u70ba 30 \u5929 \n\n" +
                "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database " +
                "-retention_days=30 \n\n\u4e0b\u5217\u7bc4\u4f8b\u6703\u5c07\u4f86\u6e90\u8cc7\u6599" +
                "\u5eab\u7684\u5feb\u7167\u4e0a\u50b3\u9593\u9694\u8b8a\u66f4\u70ba 15 \u500b\u5c0f\u6642" +
                ", \u5c07\u4e3b\u6a5f\u8b49\u660e\u8cc7\u6599\u8b8a\u66f4\u70ba MY_HOST_CRED " +
                "\n\nemcli awrwh_reconfigure_src -target_name=database " +
                "-target_type=oracle_database -upload_interval_hrs=15 " +
                "-host_cred=MY_HOST_CRED " +
                "\n\n\n\n"
      },
      {"SET_AWR_CRED_USAGE", "\n\u8a2d\u5b9a targetName \u548c targetType " +
       "\u53c3\u6578\u6307\u5b9a\u4e4b AWR \u5009\u5132\u8cc7\u6599\u5eab" +
       "\u7684\u8cc7\u6599\u5eab\u548c\u4e3b\u6a5f\u8b49\u660e\u8cc7" +
       "\u6599\n\n\u7528\u6cd5\n\t-target_name            " +
       "\u76ee\u6a19 AWR \u5009\u5132\u8cc7\u6599\u5eab\u7684\u540d" +
       "\u7a31\n\t-target_type            \u76ee\u6a19 AWR \u5009\u5132" + 
       "\u8cc7\u6599\u5eab\u7684\u985e\u578b" + "\n" +
       "\t-db_cred (\u9078\u64c7\u6027)      \u8cc7\u6599\u5eab\u8b49" +
       "\u660e\u8cc7\u6599\u7684\u540d\u7a31" + "\n" + 
       "\t-host_cred (\u9078\u64c7\u6027)    \u4e3b\u6a5f\u8b49\u660e" +
       "\u8cc7\u6599\u7684\u540d\u7a31"},
      {"SET_AWR_CRED_SUMMARY", "\t\t\t\t--\u8a2d\u5b9a targetName " +
       "\u548c targetType \u53c3\u6578\u6307\u5b9a\u4e4b AWR \u5009\u5132\u8cc7\u6599\u5eab" +
       "\u7684\u8cc7\u6599\u5eab\u548c\u4e3b\u6a5f\u8b49\u660e\u8cc7\u6599"},
      {"RUN_AWR_DIAG_USAGE", "\n\u57f7\u884c targetName \u548c targetType \u53c3\u6578" +
       "\u6307\u5b9a\u4e4b AWR \u5009\u5132\u8cc7\u6599\u5eab" +
       "\u7684\u8a3a\u65b7\n\n\u7528\u6cd5\n\t-target_name            " +
       "\u76ee\u6a19 AWR \u5009\u5132\u8cc7\u6599\u5eab\u7684\u540d" +
       "\u7a31\n\t-target_type            \u76ee\u6a19 AWR \u5009\u5132\u8cc7" +
       "\u6599\u5eab\u7684\u985e\u578b" + "\n"
      },
      {"RUN_AWR_DIAG_SUMMARY", "\t\t\t\t--\u57f7\u884c targetName " +
       "\u548c targetType \u53c3\u6578\u6307\u5b9a\u4e4b AWR \u5009\u5132\u8cc7\u6599\u5eab" +
       "\u7684\u8a3a\u65b7"},
      {"RUN_AWR_UPD_PKG_SUMMARY", "\t\t\t\t--\u6b64\u52d5\u8a5e\u6703\u9001" +
       "\u51fa\u66f4\u65b0\u5009\u5132\u548c\u4f86\u6e90\u8cc7\u6599\u5eab\u4e4b AWR \u5009\u5132" +
       "\u76f8\u95dc\u5957\u88dd\u7a0b\u5f0f\u7684 EM \u5de5\u4f5c.\n"},
      {"RUN_AWR_UPD_PKG_USAGE", "\n\u6b64\u52d5\u8a5e\u6703\u9001\u51fa\u66f4\u65b0" +
       "\u5009\u5132\u548c\u4f86\u6e90\u8cc7\u6599\u5eab\u4e4b AWR \u5009\u5132\u76f8\u95dc" +
       "\u5957\u88dd\u7a0b\u5f0f\u7684 EM \u5de5\u4f5c."}
     };
}
