/*
 * Supplies zh_CN text for the help output of an emcli client as a ListResourceBundle. One static
 * two-column table pairs five String keys with their message strings: a help-group label, then a
 * short summary and a long usage text for the configure_db_ha verb, then the same pair for a
 * backup verb whose usage text shows the emcli backup_database command. Callers reach the text
 * only through ResourceBundle lookups by key. ListResourceBundle calls getContents to fill its
 * lookup table, and the override here hands back the static array. The class holds no other state
 * and needs no call order beyond the library's own.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 *
 * Resource bundle for all the client-side messages
 * 
 */
public class RecClientSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * Each row is a {key, value} pair, and a lookup finds a value only when the caller passes
   * exactly that key string, case included. Every value is a String, so getString can cast it
   * without a ClassCastException. If a key appears twice, the row loaded later replaces the
   * earlier one in ListResourceBundle's map. A null key or value makes the first lookup throw
   * NullPointerException. Each value joined with + from literals is a compile-time constant folded
   * into one string. The class file caps such a constant at 65535 bytes of modified UTF-8, and
   * each escaped CJK character takes three bytes, so lengthening a usage text can reach that cap.
   */
  static final Object[][] contents = {
    /**
     *  String Constants for common groups
     */
    { "REC_HELP_GROUP" , "\u9ad8\u53ef\u7528\u6027\u547d\u4ee4\u52a8\u8bcd"},
    /**
     * configure_db_ha verb text
     */
    { "CONFIGURE_DB_HA_SETTINGS_SUMMARY" , "\t  -- \u914d\u7f6e\u6570\u636e\u5e93\u9ad8\u53ef\u7528\u6027\u8bbe\u7f6e\u3002"},

    { "CONFIGURE_DB_HA_SETTINGS_USAGE" ,
        "emcli configure_db_ha: \u6267\u884c\u6570\u636e\u5e93\u9ad8\u53ef\u7528\u6027\u914d\u7f6e\u4efb\u52a1\u3002\n\n" +
        "    \u6b64\u547d\u4ee4\u52a8\u8bcd\u6709\u591a\u4e2a\u5b50\u547d\u4ee4\u53ef\u7528:\n\n" +
        "    -configureRABackup\uff1a\u914d\u7f6e Recovery Appliance \u8981\u4fdd\u62a4\u7684\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u3002\n\n" +
        "    -configureCloudBackup: \u914d\u7f6e\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u4ee5\u5c06\u5907\u4efd\u53d1\u9001\u5230 Oracle Database Backup Cloud Service\u3002\n\n" +
        "    -installSoftware: \u5728\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 RMAN \u5907\u4efd\u6a21\u5757, \u6216\u8005\u5b89\u88c5 \n" +
        "    \u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u7684\u4e3b\u673a\u4e0a\u7684 Recovery Appliance \u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u3002\n\n" +
        "    -uploadFSBackupAgentInstall\uff1a\u5c06 Recovery Appliance \u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u4ecb\u8d28\u4e0a\u8f7d\u5230 \n" +
        "    Enterprise Manager \u8f6f\u4ef6\u5e93\u3002\u5f53 -installSoftware \u5b50\u547d\u4ee4\u4f7f\u7528  \n" +
        "    -install_fs_backup_agent \u9009\u9879\u8fd0\u884c\u4ee5\u63a8\u9001\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u5230\u4e00\u4e2a\u6216\u591a\u4e2a\u4e3b\u673a\u65f6, \u5c06\u4f7f\u7528\u6b64\u5b89\u88c5\u4ecb\u8d28\u3002\n\n" +
        "    -uploadBackupModule: \u5c06 Cloud \u6216 Recovery Appliance \u5907\u4efd\u6a21\u5757\u4e0a\u8f7d\u5230 Enterprise Manager \u8f6f\u4ef6\u5e93\u3002\n\n" +
        "emcli configure_db_ha -configureRABackup\n" +
        "        [-ra_target_name=\"<Recovery Appliance \u76ee\u6807\u540d\u79f0>\"]\n" +
        "        [-ra_user=\"<Recovery Appliance \u6570\u636e\u5e93\u7528\u6237\u540d>\"]\n" +
        "        [(\n" +
        "         (-target_name=\"<\u6570\u636e\u5e93\u6216\u7ec4\u76ee\u6807\u540d\u79f0>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
        "          | -input_file=\"<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        )] \n" +
        "        [-db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-enable_redo_ship] \n" +
        "        [-force_backup_module_install] \n" +
        "        [-staging_directory=\"<\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u5c06\u6682\u5b58\u5907\u4efd\u6a21\u5757\u5b89\u88c5\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"]\n" +
        "        [-update_snapshot_controlfile_loc]\n" +
        "        [-honor_input_list]\n" +
        "        [-force_update_wallet_loc]\n" +
        "        [-use_recommended_wallet_loc]\n" +
        "        [-wallet_location=\"<Wallet \u4f4d\u7f6e>\"]\n" +
        "        [-wallet_cred=\"<Wallet \u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-schedule=\n" +
        "           {                                \n" +
        "             start_time:yyyy/MM/dd HH:mm;   \n" +
        "             tz:{java \u65f6\u533a ID};      \n" +
        "           }]                  \n\n" +
        "    \u8bf4\u660e:\n" +
        "        \u914d\u7f6e Recovery Appliance \u8981\u4fdd\u62a4\u7684\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\uff0c\u6570\u636e\u5e93\u80fd\u591f\u5c06\u5907\u4efd\u548c\u91cd\u505a\u53d1\u9001\u5230\n" +
        "        Recovery Appliance\u3002\u5982\u679c\u9700\u8981\uff0c\u5728\u6570\u636e\u5e93 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 Recovery Appliance \u5907\u4efd\u6a21\u5757\u3002\uff08\u6307\u5b9a\u7684\u6570\u636e\u5e93\u5fc5\u987b\u5df2\u7ecf\u5728 Recovery Appliance \u4e2d\u6ce8\u518c\u4e3a\u53d7\u4fdd\u62a4\u7684\u6570\u636e\u5e93\u3002\uff09\n" +
        "    \u9009\u9879:\n" +
        "        -ra_target_name=\"<Recovery Appliance \u76ee\u6807\u540d\u79f0>\"\n" +
        "        \u914d\u7f6e\u6240\u6307\u5b9a\u6570\u636e\u5e93\u4ee5\u5c06\u5907\u4efd\u53d1\u9001\u5230\u7684 Recovery Appliance \u7684\u76ee\u6807\u540d\u79f0\u3002 \n\n" +
        "        -ra_user=\"<Recovery Appliance \u6570\u636e\u5e93\u7528\u6237\u540d>\"\n" +
        "        Recovery Appliance \u6570\u636e\u5e93\u7528\u6237\u7684\u540d\u79f0, \u7531\u6240\u6709\u6307\u5b9a\u6570\u636e\u5e93\u5c06\u5907\u4efd\u4ee5\u53ca \n" +
        "        \u91cd\u505a\u53d1\u9001\u5230 Recovery Appliance \u65f6\u4f7f\u7528\u3002\u8fd9\u5fc5\u987b\u662f\u865a\u62df\u4e13\u7528\u76ee\u5f55\u7528\u6237, \u800c\u4e0d\u662f Recovery Appliance \u7ba1\u7406\u5458\u7528\u6237\u3002\n\n" +
        "        -target_name=\"<\u6570\u636e\u5e93\u6216\u7ec4\u76ee\u6807\u540d\u79f0>\"\n" +
        "         \u8981\u914d\u7f6e\u4e3a\u5c06\u5907\u4efd\u53d1\u9001\u5230 Recovery Appliance \u7684\u6570\u636e\u5e93\u7684\u5355\u5b9e\u4f8b\u6216\u96c6\u7fa4\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0\u3002\u6b64\u5916\uff0c\u53ef\u4ee5\u6307\u5b9a\u7ec4\u76ee\u6807\u3002\u5728\u8fd9\u79cd\u60c5\u51b5\u4e0b\uff0c\u7ec4\u7684\u6240\u6709\u6570\u636e\u5e93\u6210\u5458\u90fd\u5c06\u914d\u7f6e\u4e3a\u5c06\u5907\u4efd\u53d1\u9001\u5230 Recovery Appliance\u3002\n" +
        "        \uff08\u53ef\u4ee5\u901a\u8fc7\u6307\u5b9a\u7ec4\u76ee\u6807\u6216\u4f7f\u7528\u4e0b\u9762\u7684 input_file \u9009\u9879\u6765\u914d\u7f6e\u591a\u4e2a\u6570\u636e\u5e93\u3002\uff09\n\n" +
        "        -target_type=\"oracle_database|rac_database|composite\"\n" +
        "        target_name \u6307\u5b9a\u7684\u76ee\u6807\u7684\u7c7b\u578b, \u53ef\u4ee5\u4e3a\u5355\u5b9e\u4f8b\u6570\u636e\u5e93 (oracle_database) \u6216\u8005\u96c6\u7fa4\u6570\u636e\u5e93 (rac_database)\u3002\n\n" +
        "        -input_file=\"target_list:<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u5305\u542b\u8981\u914d\u7f6e\u7684\u5404\u4e2a\u6570\u636e\u5e93\u4fe1\u606f\u7684\u6587\u4ef6\u540d\u3002\u6b64\u9009\u9879\u66ff\u4ee3 target_name/target_type\u3002 \n" +
        "        \u4e0b\u9762\u63cf\u8ff0\u4e86\u6b64\u6587\u4ef6\u7684\u683c\u5f0f\uff1a \n" +
        "\u6bcf\u4e2a\u6570\u636e\u5e93\u90fd\u9700\u8981 target_name \u884c\u548c target_type \u884c\u3002 \n" +
        "        db_cred and db_host_cred \u884c\u53ef\u9009; \u5982\u679c\u5411\u6570\u636e\u5e93\u63d0\u4f9b, \u5219\u8986\u76d6\u8be5\u6570\u636e\u5e93\u7684\u547d\u4ee4\u884c\u5df2\u547d\u540d \n" +
        "        \u8eab\u4efd\u8bc1\u660e\u8bbe\u7f6e\uff08\u5982\u679c\u6709\uff09\u3002\u53ef\u4ee5\u5728 input_file \u4e2d\u6309\u76ee\u6807\u6307\u5b9a\u6b64\u52a8\u8bcd\u7684\u6240\u6709\u5176\u4ed6\u547d\u4ee4\u884c\u9009\u9879\uff0c\u5305\u62ec Recovery Appliance (ra_target_name) \u548c Recovery Appliance \u7528\u6237 (ra_user)\uff0c\u5982\u4ee5\u4e0b\u793a\u4f8b\u4e2d\u6240\u793a\uff1a\n\n\n" +
        "                target.0.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.db_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.0.db_host_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.0.ra_target_name=ZDLRA Chicago\n" +
        "                target.0.ra_user=rauser1\n" +
        "                target.1.target_name==<\u6570\u636e\u5e93 #2 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.db_cred=NC=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.1.db_host_cred=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.1.ra_target_name=ZDLRA Chicago\n" +
        "                target.1.ra_user=rauser2\n" +
        "                target.2.target_name==<\u6570\u636e\u5e93 #3 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.2.target_type=oracle_database|rac_database\n" +
        "                target.2.db_cred=NC=<\u6570\u636e\u5e93 #3 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.2.db_host_cred=<\u6570\u636e\u5e93 #3 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.2.ra_target_name=ZDLRA Montreal\n" +
        "                target.2.ra_user=rauser3\n\n" +
        "        -db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u6570\u636e\u5e93\u7684\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0, \u53ef\u7528\u4e8e\u8fde\u63a5\u5230\u6240\u6709\u6307\u5b9a\u7684 \n" +
        "        \u76ee\u6807\u6570\u636e\u5e93\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u5c06\u4f7f\u7528\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93, \n" +
        "        \u5219\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u4f7f\u7528 -input_file \u9009\u9879, \u5219\u53ef\u4ee5\u9009\u62e9\u8986\u76d6\u5355\u4e2a \n" +
        "        \u6570\u636e\u5e93\u7684\u6b64\u8bbe\u7f6e, \u5982\u4e0a\u6240\u8ff0\u3002\n\n" +
        "        -db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u6570\u636e\u5e93\u4e3b\u673a\u7684\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0, \u53ef\u7528\u4e8e\u5728\u6307\u5b9a \n" +
        "        \u76ee\u6807\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u8fd0\u884c\u64cd\u4f5c\u7cfb\u7edf\u547d\u4ee4\u3002\u8eab\u4efd\u8bc1\u660e\u5e94\u8be5\u662f\u5177\u6709\u6240\u6709 Oracle \u4e3b\u76ee\u5f55\u5199\u6743\u9650\u7684\u7528\u6237\u7684\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c \n" +
        "        \u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u5c06\u4f7f\u7528\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93, \u5219\u8fd9\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d \n" +
        "        \u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u4f7f\u7528 input_file \u9009\u9879, \u5219\u53ef\u4ee5\u9009\u62e9\u8986\u76d6\u5355\u4e2a\u6570\u636e\u5e93, \u5982\u524d\u6240\u8ff0\u3002\n\n" +
        "        -enable_redo_ship\n" +
        "        \u542f\u7528\u4ece\u6240\u6709\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u5b9e\u65f6\u5c06\u91cd\u505a\u4f20\u8f93\u5230 Recovery Appliance\u3002\n" +
        "        -force_backup_module_install\n" +
        "        \u5f3a\u5236\u5c06\u5b58\u50a8\u5728 Enterprise Manager \u8f6f\u4ef6\u5e93\u4e2d\u7684 Recovery Appliance \u5907\u4efd\u6a21\u5757\u7684\u7248\u672c\u5b89\u88c5\u5230 \n" +
        "        \u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55, \u800c\u4e0d\u8003\u8651 Oracle \u4e3b\u76ee\u5f55\u4e2d\u662f\u5426\u5b89\u88c5\u4e86\u73b0\u6709\u5907\u4efd\u6a21\u5757\u3002\n" +
        "         \u8fd9\u5c06\u8986\u76d6\u4efb\u610f\u73b0\u6709\u5907\u4efd\u6a21\u5757, \u56e0\u6b64, \u4ec5\u5f53\u5df2\u77e5\u8f6f\u4ef6\u5e93\u4e2d\u7684\u5907\u4efd\u6a21\u5757\u7248\u672c \n" +
        "        \u4e0d\u4f4e\u4e8e\u6240\u6709\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u4e0a\u7684\u7248\u672c\u65f6, \u624d\u5e94\u9009\u62e9\u6b64\u9009\u9879\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u6807\u8bb0, \n" +
        "        \u5219\u4ec5\u5f53 Oracle \u4e3b\u76ee\u5f55\u4e2d\u6ca1\u6709\u5b89\u88c5\u73b0\u6709\u7684\u5907\u4efd\u6a21\u5757\u65f6, \u624d\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u3002\n\n" +
        "        -staging_directory=\"<\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u5c06\u6682\u5b58\u5907\u4efd\u6a21\u5757\u5b89\u88c5\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u5c06\u6682\u5b58\u5907\u4efd\u6a21\u5757\u5b89\u88c5\u6587\u4ef6\u7684\u76ee\u5f55\u3002\u8be5\u76ee\u5f55 \n" +
        "        \u5fc5\u987b\u5728\u6240\u6709\u4e3b\u673a\u4e0a\u5b58\u5728\u3002\u5c06\u5728\u6b64\u4f4d\u7f6e\u4e2d\u521b\u5efa\u4e34\u65f6\u5b50\u76ee\u5f55, \u7136\u540e\u5728\u5907\u4efd\u6a21\u5757 \n" +
        "        \u5b8c\u6210\u5b89\u88c5\u4e4b\u540e\u5220\u9664\u8fd9\u4e2a\u5b50\u76ee\u5f55\u3002\u9ed8\u8ba4\u503c: <\u4ee3\u7406\u5b89\u88c5\u6839\u76ee\u5f55>/EMStage \n\n" +
        "        -update_snapshot_controlfile_loc\n" +
        "        \u5982\u679c\u53ef\u80fd\uff0c\u5c06\u5feb\u7167\u63a7\u5236\u6587\u4ef6\u4f4d\u7f6e\u914d\u7f6e\u4e3a\u5171\u4eab\u96c6\u7fa4\u4f4d\u7f6e\uff08\u5982\u679c\u662f\u96c6\u7fa4\u6570\u636e\u5e93\uff09\uff0c\u5426\u5219\u914d\u7f6e\u4e3a\u4e0e\u6570\u636e\u5e93\u63a7\u5236\u6587\u4ef6\u76f8\u540c\u7684\u4f4d\u7f6e\u3002\n" +
        "        -honor_input_list\n" +
        "        \u4ec5\u914d\u7f6e\u8f93\u5165\u6587\u4ef6\u6216\u547d\u4ee4\u884c\u4e2d\u6307\u5b9a\u7684\u6570\u636e\u5e93\u3002\u4e0d\u81ea\u52a8\u6807\u8bc6\u548c\u914d\u7f6e\u8f93\u5165\u6587\u4ef6\u6216\u547d\u4ee4\u884c\u4e2d\u6307\u5b9a\u7684\u4e3b\u6570\u636e\u5e93\u5173\u8054\u7684\u5907\u7528\u6570\u636e\u5e93\u3002\n" +
        "        -force_update_wallet_loc\n" +
        "        \u5f3a\u5236\u5c06 SQLNET.ORA \u4e2d\u7684 WALLET_LOCATION \u53c2\u6570\u8bbe\u7f6e\u4e3a -wallet_location \u6216 -use_recommended_wallet_loc \u53c2\u6570\u6307\u5b9a\u7684\u503c\u3002\u5982\u679c\u5728\u4f7f\u7528\u9ed8\u8ba4 Wallet\uff0c\u6216\u60f3\u8981\u5c06 WALLET_LOCATION \u66f4\u6539\u4e3a Oracle \u5efa\u8bae\u503c\uff08\u901a\u8fc7 -use_recommended_wallet_loc\uff09\u6216\u7528\u6237\u6307\u5b9a\u7684\u503c\uff08\u901a\u8fc7 -wallet_loc\uff09\uff0c\u5219\u5e94\u6307\u5b9a\u6b64\u53c2\u6570\u3002\uff08\u5e94\u614e\u91cd\u4f7f\u7528\u6b64\u9009\u9879\uff0c\u56e0\u4e3a\u7528\u6237\u5e94\u786e\u8ba4\u65b0\u7684 Wallet \u4f4d\u7f6e\u4e0d\u4f1a\u5f71\u54cd\u4f7f\u7528\u73b0\u6709 Wallet \u7684\u5176\u4ed6\u6570\u636e\u5e93\u529f\u80fd\u3002\uff09\n" +
        "        -use_recommended_wallet_loc\n" +
        "         \u5c06 SQLNET.ORA \u4e2d\u7684 WALLET_LOCATION \u8bbe\u7f6e\u4e3a Oracle \u5efa\u8bae\u503c\uff1a$ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet\u3002\u4e3a\u4e86\u907f\u514d\u5f71\u54cd\u73b0\u6709 Wallet \u914d\u7f6e\uff0c\u4ec5\u5f53\u5c1a\u672a\u8bbe\u7f6e WALLET_LOCATION \u4e14\u672a\u5728\u4f7f\u7528\u9ed8\u8ba4 Wallet \u65f6\uff0cEnterprise Manager \u624d\u4f1a\u8bbe\u7f6e WALLET_LOCATION\u3002\n" +
        "        -wallet_location\n" +
        "        \u5c06 SQLNET.ORA \u4e2d\u7684 WALLET_LOCATION \u8bbe\u7f6e\u4e3a\u6307\u5b9a\u503c\u3002\u4e3a\u4e86\u907f\u514d\u5f71\u54cd\u73b0\u6709 Wallet \u914d\u7f6e\uff0c\u4ec5\u5f53\u5c1a\u672a\u8bbe\u7f6e WALLET_LOCATION \u4e14\u672a\u5728\u4f7f\u7528\u9ed8\u8ba4 Wallet \u65f6\uff0cEnterprise Manager \u624d\u4f1a\u8bbe\u7f6e WALLET_LOCATION\u3002\n" +
        "        -wallet_cred\n" +
        "        \u8eab\u4efd\u8bc1\u660e\u7528\u4e8e\u521b\u5efa\u53d7\u5bc6\u7801\u4fdd\u62a4\u7684\u65b0 Wallet\uff0c\u6216\u4f7f\u7528 Recovery Appliance \u6570\u636e\u5e93\u7528\u6237\u8eab\u4efd\u8bc1\u660e\u66f4\u65b0\u73b0\u6709 Wallet\u3002\n" +
        "        -schedule \n" +
        "        \u8c03\u5ea6\u6570\u636e\u5e93\u914d\u7f6e\u90e8\u7f72\u8fc7\u7a0b\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570\uff0c\u5219\u8fc7\u7a0b\u5c06\u7acb\u5373\u8fd0\u884c\u3002\n" +
        "           start_time - \u8fc7\u7a0b\u5f00\u59cb\u6267\u884c\u7684\u65f6\u95f4\u3002\n" +
        "                             \u683c\u5f0f\u5e94\u4e3a \"yyyy/MM/dd HH:mm\"\n" +
        "           tz              - \u65f6\u533a ID (\u53ef\u9009) \n\n" +
        "    \u793a\u4f8b:\n\n" +
        "        1) \u914d\u7f6e\u4e00\u4e2a\u5355\u5b9e\u4f8b\u6570\u636e\u5e93, \u5c06\u5907\u4efd\u548c\u91cd\u505a\u53d1\u9001\u5230 Recovery Appliance, \u4f46\u4e0d\u5f3a\u5236\u5b89\u88c5\u5907\u4efd \n" +
        "        \u6a21\u5757 (\u5982\u679c\u5df2\u5b89\u88c5\u4e86\u8be5\u6a21\u5757)\u3002\u4f7f\u7528\u5df2\u547d\u540d\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
        "           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n" +
        "        2) \u914d\u7f6e\u96c6\u7fa4\u6570\u636e\u5e93\u5c06\u5907\u4efd\u53d1\u9001\u5230 Recovery Appliance \u800c\u4e0d\u53d1\u9001\u91cd\u505a, \u5e76\u5f3a\u5236\u5728\u5404\u4e2a\u96c6\u7fa4\u6570\u636e\u5e93\u5b9e\u4f8b\u7684\n" +
        "        Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u3002\u4f7f\u7528\u9996\u9009\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "            emcli configure_db_ha -configureRABackup ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
        "            -target_type=\"rac_database\" + -force_backup_module_install \n" +
        "        3) \u914d\u7f6e\u5728\u8f93\u5165\u6587\u4ef6\u4e2d\u6307\u5b9a\u7684\u591a\u4e2a\u6570\u636e\u5e93, \u5c06\u5907\u4efd\u548c\u91cd\u505a\u53d1\u9001\u5230 Recovery Appliance, \u5e76\u5f3a\u5236 \n" +
        "        \u5728\u5404\u4e2a\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u3002\u4f7f\u7528\u5b9a\u5236\u6682\u5b58\u533a\u4f4d\u7f6e\u6765\u6682\u5b58\u5907\u4efd\u6a21\u5757 \n" +
        "        \u5b89\u88c5\u6587\u4ef6\u3002\u4f7f\u7528\u5df2\u547d\u540d\u6570\u636e\u5e93\u548c\u6570\u636e\u5e93\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002 \n" +
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
        "            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n" +
        "            -staging_directory=\"/tmp/stage\"\n" +
        "        4) \u914d\u7f6e\u5728\u8f93\u5165\u6587\u4ef6\u4e2d\u6307\u5b9a\u7684\u6570\u636e\u5e93, \u5c06\u5907\u4efd\u548c\u91cd\u505a\u53d1\u9001\u5230 Recovery Appliance, \u4f46\u4e0d\u5f3a\u5236\u5b89\u88c5\n" +
        "        \u5907\u4efd\u6a21\u5757\u3002\u4f7f\u7528\u5168\u5c40\u5df2\u547d\u540d\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\u53ef\u8c03\u5ea6\u64cd\u4f5c \n" +
        "        \u5728\u4ee5\u540e\u8fd0\u884c\u3002 \n" +
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
        "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n\n" +
        "        5) \u914d\u7f6e\u4ece\u52a8\u6001\u7ec4\u76ee\u6807\u68c0\u7d22\u7684\u6570\u636e\u5e93\u3002\n" +
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n\n" +
        "        6) \u8f6f\u4ef6\u7ef4\u62a4\u6a21\u5f0f\uff1a\n" +
        "            a) \u63d0\u4ea4\u4e0d\u5e26\u4efb\u4f55\u53c2\u6570\u7684\u52a8\u8bcd\u5c06\u4f1a\u8fdb\u5165\u8f6f\u4ef6\u7ef4\u62a4\u6a21\u5f0f\u3002\u5728\u6b64\u6a21\u5f0f\u4e0b\uff0c\u5c06\u4f1a\u7ef4\u62a4 Enterprise Manager \u4e2d\u914d\u7f6e\u4e86\u6240\u6709 Recovery Appliance \u7684\u6240\u6709\u6570\u636e\u5e93\uff08\u4f8b\u5982\uff0c\u66f4\u65b0\u5907\u4efd\u6a21\u5757\u3001\u865a\u62df\u4e13\u7528\u76ee\u5f55\u5bc6\u7801\u7b49\uff09\n" +
        "               emcli configure_db_ha -configureRABackup\n\n" +
        "            b) \u9488\u5bf9\u7279\u5b9a Recovery Appliance \u6216\u7279\u5b9a Recovery Appliance \u6570\u636e\u5e93\u7528\u6237\u63d0\u4ea4\u52a8\u8bcd\u3002\u8fd9\u5c06\u4ec5\u7ef4\u62a4\u7b26\u5408\u63d0\u4f9b\u7684\u9009\u62e9\u6807\u51c6\u7684\u76ee\u6807\u3002\n" +
        "               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n\n\n" +
        "emcli configure_db_ha -configureCloudBackup: \n" +
        "        (\n" +
        "         (-target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\" -target_type=\"oracle_database|rac_database\") \n" +
        "          | input_file=\"<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        )\n" +
        "        [-cloud_account=\"<\u6df7\u5408\u4e91\u63a7\u5236\u53f0\u4e91\u670d\u52a1\u5e10\u6237\u540d>\"]\n" +
        "        [-db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-force_backup_module_install] \n" +
        "        [-staging_directory=\"<\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u6682\u5b58\u5907\u4efd\u6a21\u5757\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"]\n" +
        "        [-schedule=\n" +
        "           {                                \n" +
        "             start_time:yyyy/MM/dd HH:mm;   \n" +
        "             tz:{java \u65f6\u533a ID};      \n" +
        "           }]                  \n\n" +
        "    \u8bf4\u660e:\n" +
        "        \u914d\u7f6e\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93, \u4ee5\u5c06\u5907\u4efd\u53d1\u9001\u5230 Database Backup Cloud Service\u3002\u5728\u6570\u636e\u5e93 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 Database Cloud \u5907\u4efd\u6a21\u5757\n" +
        "        (\u5982\u679c\u9700\u8981)\u3002 \n\n" +
        "    \u9009\u9879:\n" +
        "        -target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\"\n" +
        "        \u5355\u5b9e\u4f8b\u6216\u96c6\u7fa4\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0\u3002\u8be5\u64cd\u4f5c\u9650\u5236\u4e3a\u4e00\u4e2a\u6570\u636e\u5e93\u3002(\u591a\u6570\u636e\u5e93\u64cd\u4f5c\u53ef\u4ee5 \n" +
        "        \u4f7f\u7528 -input_file \u9009\u9879\u800c\u4e0d\u662f -target_name/-target_type \u6765\u6267\u884c\u3002) \n" +
        "        -target_type=\"oracle_database|rac_database\"\n" +
        "        target_name \u6307\u5b9a\u7684\u76ee\u6807\u7684\u7c7b\u578b, \u53ef\u4ee5\u4e3a\u5355\u5b9e\u4f8b\u6570\u636e\u5e93 (oracle_database) \u6216\u8005\u96c6\u7fa4\u6570\u636e\u5e93 (rac_database)\u3002\n\n" +
        "        -input_file=\"<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u5305\u542b\u8981\u914d\u7f6e\u7684\u5404\u4e2a\u6570\u636e\u5e93\u4fe1\u606f\u7684\u6587\u4ef6\u540d\u3002\u6b64\u9009\u9879\u66ff\u4ee3 -target_name/-target_type\u3002 \n" +
        "        \u6b64\u6587\u4ef6\u7684\u683c\u5f0f\u5982\u4e0b\u6240\u793a\u3002(\u5404\u4e2a\u6570\u636e\u5e93\u9700\u8981 target_name \u548c target_type \u884c\u3002db_cred \u548c db_host_cred\n" +
        "        \u884c\u53ef\u9009; \u5982\u679c\u5411\u6570\u636e\u5e93\u63d0\u4f9b, \u5219\u8986\u76d6\u8be5\u6570\u636e\u5e93\u7684\u547d\u4ee4\u884c\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u8bbe\u7f6e (\u5982\u679c\u6709)\u3002)\n\n" +
        "                target.0.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.db_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.0.db_host_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.1.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.db_cred=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.1.db_host_cred=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n\n" +
        "        -cloud_account=\"<\u6df7\u5408\u4e91\u63a7\u5236\u53f0\u4e91\u670d\u52a1\u5e10\u6237\u540d>\"\n" +
        "        \u5728 Enterprise Manager \u6df7\u5408\u4e91\u8bbe\u7f6e\u63a7\u5236\u53f0\u4e0b\u914d\u7f6e\u7684\u4e91\u5e10\u6237\u7684\u540d\u79f0\u3002\u8fde\u63a5\u5230\u5907\u4efd\u670d\u52a1\u65f6\u9700\u8981\u7684\u5168\u90e8\u4fe1\u606f \n" +
        "        \u5c06\u4ece\u5e10\u6237\u53ca\u5176\u5173\u8054\u7684\u5907\u4efd\u670d\u52a1\u8bbe\u7f6e\u83b7\u53d6, \u5305\u62ec\u670d\u52a1\u540d\u79f0, \u8eab\u4efd\u57df, \u7528\u6237\u540d, \u53e3\u4ee4\u548c\u5bb9\u5668 (\u53ef\u9009)\u3002\n" +
        "        \u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u4f7f\u7528\u5728\u201cDatabase Backup Cloud Service \u8bbe\u7f6e\u201d\u9875\u4e2d\u914d\u7f6e\u7684\u5168\u5c40\u4e91\u5e10\u6237\u8bbe\u7f6e\u3002 \n" +
        "        (\u6b64\u53c2\u6570\u4ec5\u5728\u5df2\u4f7f\u7528\u6df7\u5408\u4e91\u8bbe\u7f6e\u63a7\u5236\u53f0\u6765\u914d\u7f6e\u5e10\u6237\u548c\u5907\u4efd\u670d\u52a1\u8bbe\u7f6e\u65f6\u9002\u7528\u3002) \n\n" +
        "        -db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u6570\u636e\u5e93\u7684\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0, \u53ef\u7528\u4e8e\u8fde\u63a5\u5230\u6240\u6709\u6307\u5b9a\u7684\u76ee\u6807\u6570\u636e\u5e93\u3002 \n" +
        "        \u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u5c06\u4f7f\u7528\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93, \u5219\u8fd9\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d \n" +
        "        \u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u4f7f\u7528 -input_file \u9009\u9879, \u5219\u53ef\u4ee5\u9009\u62e9\u8986\u76d6\u5355\u4e2a\u6570\u636e\u5e93, \u5982\u524d\u6240\u8ff0\u3002\n\n" +
        "        -db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u6570\u636e\u5e93\u4e3b\u673a\u7684\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0, \u53ef\u7528\u4e8e\u5728\u6307\u5b9a\u7684 \n" +
        "        \u76ee\u6807\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u8fd0\u884c\u64cd\u4f5c\u7cfb\u7edf\u547d\u4ee4\u3002\u8eab\u4efd\u8bc1\u660e\u5e94\u8be5\u662f\u5177\u6709\u6240\u6709 Oracle \u4e3b\u76ee\u5f55\u5199\u6743\u9650\u7684\u7528\u6237\u7684\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570,\n" +
        "        \u5219\u5c06\u4f7f\u7528\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93, \u5219\u8fd9\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u4f7f\u7528 -input_file \u9009\u9879, \n" +
        "        \u5219\u53ef\u4ee5\u9009\u62e9\u8986\u76d6\u5355\u4e2a\u6570\u636e\u5e93, \u5982\u524d\u6240\u8ff0\u3002\n\n" +
        "        -force_backup_module_install\n" +
        "        \u5f3a\u5236\u5c06 Enterprise Manager \u8f6f\u4ef6\u5e93\u4e2d\u5b58\u50a8\u7684 Oracle Database Cloud \u5907\u4efd\u6a21\u5757\u7248\u672c\u5b89\u88c5\u5230\u6240\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55,\n" +
        "        \u800c\u4e0d\u8003\u8651 Oracle \u4e3b\u76ee\u5f55\u4e2d\u662f\u5426\u5b89\u88c5\u4e86\u73b0\u6709\u5907\u4efd\u6a21\u5757\u3002\u8fd9\u5c06 \n" +
        "        \u8986\u76d6\u4efb\u610f\u73b0\u6709\u5907\u4efd\u6a21\u5757, \u56e0\u6b64, \u4ec5\u5f53\u5df2\u77e5\u8f6f\u4ef6\u5e93\u4e2d\u7684\u5907\u4efd\u6a21\u5757\u7248\u672c \n" +
        "        \u4e0d\u4f4e\u4e8e\u6240\u6709\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u4e0a\u7684\u7248\u672c\u65f6, \u624d\u5e94\u9009\u62e9\u6b64\u9009\u9879\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u6807\u8bb0, \n" +
        "        \u5219\u4ec5\u5f53 Oracle \u4e3b\u76ee\u5f55\u4e2d\u6ca1\u6709\u5b89\u88c5\u73b0\u6709\u7684\u5907\u4efd\u6a21\u5757\u65f6, \u624d\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u3002\n\n" +
        "        -staging_directory=\"<\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u6682\u5b58\u5907\u4efd\u6a21\u5757\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u6682\u5b58\u5907\u4efd\u6a21\u5757\u6587\u4ef6\u7684\u76ee\u5f55\u3002\u8be5\u76ee\u5f55\u5fc5\u987b\u5728\u6240\u6709\u4e3b\u673a\u4e0a\u5b58\u5728\u3002\n" +
        "        \u5c06\u5728\u6b64\u4f4d\u7f6e\u4e2d\u521b\u5efa\u4e34\u65f6\u5b50\u76ee\u5f55, \u7136\u540e\u5728\u5907\u4efd\u6a21\u5757\u5b89\u88c5\u5b8c\u6210\u540e\u5220\u9664\u4e34\u65f6\u5b50\u76ee\u5f55\u3002 \n" +
        "        \u9ed8\u8ba4\u503c: <\u4ee3\u7406\u5b89\u88c5\u6839\u76ee\u5f55>/EMStage\n\n" +
        "        -schedule\n" +
        "        \u4e0e\u4e0a\u8ff0 -configureRABackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "    \u793a\u4f8b:\n" +
        "        1) \u914d\u7f6e\u4e00\u4e2a\u5355\u5b9e\u4f8b\u6570\u636e\u5e93, \u5c06\u5907\u4efd\u53d1\u9001\u5230 Database Backup Cloud Service, \u4f46\u4e0d\u5f3a\u5236\u5b89\u88c5\u5907\u4efd\u6a21\u5757\n" +
        "        (\u5982\u679c\u5df2\u5b89\u88c5\u4e86\u8be5\u6a21\u5757)\u3002\u4f7f\u7528\u5df2\u547d\u540d\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "            emcli configure_db_ha -configureCloudBackup\n" +
        "                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
        "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
        "        2) \u914d\u7f6e\u96c6\u7fa4\u6570\u636e\u5e93\u53d1\u9001\u5907\u4efd\u5230 Database Backup Cloud Service \u5e76\u5f3a\u5236\u5728\u5404\u4e2a\u96c6\u7fa4\u6570\u636e\u5e93\u5b9e\u4f8b\u7684 Oracle\n" +
        "        \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u3002\u4f7f\u7528\u9996\u9009\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "            emcli configure_db_ha -configureCloudBackup\n" +
        "                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
        "                -force_backup_module_install \n" +
        "        3) \u914d\u7f6e\u5728\u8f93\u5165\u6587\u4ef6\u4e2d\u6307\u5b9a\u7684\u591a\u4e2a\u6570\u636e\u5e93, \u5c06\u5907\u4efd\u53d1\u9001\u5230 Database Backup Cloud Service, \u5e76\u5f3a\u5236 \n" +
        "        \u5728\u5404\u4e2a\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u3002\u4f7f\u7528\u5b9a\u5236\u6682\u5b58\u533a\u4f4d\u7f6e\u6765\u6682\u5b58\u5907\u4efd\u6a21\u5757\u5b89\u88c5\u6587\u4ef6\u3002\u4f7f\u7528\u5df2\u547d\u540d\n" +
        "        \u6570\u636e\u5e93\u548c\u6570\u636e\u5e93\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u4ee5\u53ca\u5df2\u547d\u540d\u6388\u6743\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u8fdb\u884c\u5b89\u88c5\u3002\n" +
        "            emcli configure_db_ha -configureCloudBackup \n" +
        "                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
        "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n\n\n" +
        "emcli configure_db_ha -installSoftware\n" +
        "        -ra_target_name=\"Recovery Appliance \u76ee\u6807\u540d\u79f0\" \n" +
        "        (\n" +
        "         (-target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\"  -target_type=\"_database|rac_database\")\n" +
        "          | -input_file=\"<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"        ) \n" +
        "        (\n" +
        "         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"])\n" +
        "          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"] [-fs_backup_agent_install_directory=\"<\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u76ee\u5f55\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"])\n" +
        "        )\n" +
        "        [-staging_directory=\"<\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u5c06\u6682\u5b58\u5907\u4efd\u6a21\u5757\u548c\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"]\n" +
        "        [-schedule=\n" +
        "           {                                \n" +
        "             start_time:yyyy/MM/dd HH:mm;   \n" +
        "             tz:{java \u65f6\u533a ID};      \n" +
        "           }]                  \n\n" +
        "    \u8bf4\u660e:\n" +
        "        \u5728\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 RMAN \u5907\u4efd\u6a21\u5757, \u6216\u8005\u5728\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u7684\u4e3b\u673a\u4e0a\u5b89\u88c5 Recovery Appliance \u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406 \n" +
        "        \u3002\n\n" +
        "    \u9009\u9879:\n" +
        "        -target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -configureRABackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -target_type=\"oracle_database|rac_database\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -configureRABackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -input_file=\"<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u5305\u542b\u8981\u914d\u7f6e\u7684\u5404\u4e2a\u6570\u636e\u5e93\u4fe1\u606f\u7684\u6587\u4ef6\u540d\u3002\u6b64\u9009\u9879\u66ff\u4ee3 -target_name/-target_type\u3002 \n" +
        "        \u6b64\u6587\u4ef6\u7684\u683c\u5f0f\u5982\u4e0b\u6240\u793a\u3002(\u5404\u4e2a\u6570\u636e\u5e93\u9700\u8981 target_name \u548c target_type \u884c\u3002db_host_cred \u884c\u53ef\u9009;\n" +
        "        \u5982\u679c\u5411\u6570\u636e\u5e93\u63d0\u4f9b, \u5219\u8986\u76d6\u8be5\u6570\u636e\u5e93\u7684\u547d\u4ee4\u884c\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u8bbe\u7f6e (\u5982\u679c\u6709)\u3002) \u4f7f\u7528\n" +
        "        -install_backup_module \u9009\u9879\u5b89\u88c5\u5907\u4efd\u6a21\u5757\u65f6\u4f7f\u7528\u4ee5\u4e0b\u683c\u5f0f:\n\n" +
        "                target.0.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.db_host_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.1.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.db_host_cred=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n\n" +
        "        \u4f7f\u7528 -install_fs_backup_agent \u9009\u9879\u5b89\u88c5\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u65f6\u4f7f\u7528\u4ee5\u4e0b\u683c\u5f0f:\n\n" +
        "                target.0.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.fs_backup_agent_host_cred=<\u6570\u636e\u5e93 #1 \u7684\u4e3b\u673a\u7684\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "                target.1.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.fs_backup_agent_host_cred=<\u6570\u636e\u5e93 #2 \u7684\u4e3b\u673a\u7684\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n\n" +
        "        -install_backup_module\n" +
        "        \u5b89\u88c5\u5b58\u50a8\u5728\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93 Oracle \u4e3b\u76ee\u5f55\u7684 Enterprise Manager \u8f6f\u4ef6\u5e93\u4e2d\u7684\u5907\u4efd\u6a21\u5757\u7248\u672c (\u5176\u7c7b\u578b\u7531 -module_type \u53c2\u6570\u6307\u5b9a)\u3002\n" +
        "        \u9ed8\u8ba4\u60c5\u51b5\u4e0b, \u9664\u975e\u6307\u5b9a\u4e86 force_backup_module_install \u6807\u8bb0, \u5426\u5219\u4ec5\u5f53 \n" +
        "        \u6570\u636e\u5e93 Oracle \u4e3b\u76ee\u5f55\u4e2d\u6ca1\u6709\u73b0\u6709\u6a21\u5757\u65f6\u624d\u4f1a\u5b89\u88c5\u8be5\u6a21\u5757\u3002\u65e0\u6cd5\u4e0e -install_fs_backup_agent \u4e00\u8d77\u6307\u5b9a\u3002\n\n" +
        "        -module_type\n" +
        "        \u8981\u5b89\u88c5\u7684 RMAN \u5907\u4efd\u6a21\u5757\u7684\u7c7b\u578b\u3002\u53ef\u80fd\u503c:\n" +
        "        ra: Recovery Appliance \u5907\u4efd\u6a21\u5757\n" +
        "        cloud: Oracle Database Cloud \u5907\u4efd\u6a21\u5757\n\n" +
        "        -force_backup_module_install\n" +
        "        \u4e0e -install_backup_module \u4e00\u8d77\u4f7f\u7528\u3002\u4e0e\u4ee5\u4e0a -configureRABackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -configureRABackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -install_fs_backup_agent\n" +
        "        \u5728\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u7684\u6240\u6709\u4e3b\u673a\u4e0a\u5b89\u88c5\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u3002\n\n" +
        "        -fs_backup_agent_host_cred=\"<\u4e3b\u673a\u6388\u6743\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u4e3b\u673a\u6388\u6743\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e (\u975e\u6570\u636e\u5e93\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e) \u7684\u540d\u79f0, \u53ef\u7528\u4e8e \n" +
        "        \u5728\u6307\u5b9a\u76ee\u6807\u6570\u636e\u5e93\u7684\u6240\u6709\u4e3b\u673a\u4e0a\u6267\u884c\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u3002\u8eab\u4efd\u8bc1\u660e\u5e94\u8be5\u6307\u5b9a root \u7528\u6237\u6216\n" +
        "        \u5177\u6709 root \u6743\u9650\u59d4\u6d3e\u7684\u7528\u6237\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u5c06\u4f7f\u7528\u4e0e\u6570\u636e\u5e93\u5173\u8054\u7684\u76ee\u6807\u4e3b\u673a\u7684\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002 \n" +
        "        \u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93, \u5219\u8fd9\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002\n\n" +
        "        -fs_backup_agent_install_directory=\"<\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u76ee\u5f55\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u6240\u6709\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u5c06\u5b89\u88c5\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u7684\u76ee\u5f55\u3002\u8be5\u76ee\u5f55\u5fc5\u987b\u5728\u6240\u6709\u4e3b\u673a\u4e0a\u5b58\u5728\u3002 \n" +
        "        \u9ed8\u8ba4\u503c: /usr/local/oracle/backup\n\n" +
        "        -staging_directory=\"<\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u5c06\u6682\u5b58\u5907\u4efd\u6a21\u5757\u548c\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n\n" +
        "        -schedule\n" +
        "        \u4e0e\u4e0a\u8ff0 -configureRABackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "    \u793a\u4f8b:\n" +
        "        1) \u5728\u4e00\u4e2a\u5355\u5b9e\u4f8b\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 Recovery Appliance \u5907\u4efd\u6a21\u5757, \u4f46\u4e0d\u5f3a\u5236\u5b89\u88c5\n" +
        "        (\u5982\u679c\u5df2\u5b89\u88c5\u4e86\u8be5\u6a21\u5757)\u3002\u4f7f\u7528\u5df2\u547d\u540d\u6570\u636e\u5e93\u548c\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
        "             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +
        "        2) \u5728\u4e00\u4e2a RAC \u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 Oracle Database Cloud \u5907\u4efd\u6a21\u5757\u5e76\u5f3a\u5236\u5b89\u88c5 \n" +
        "        (\u5982\u679c\u5df2\u5b89\u88c5\u4e86\u8be5\u6a21\u5757), \u4f7f\u7528\u5df2\u547d\u540d\u6570\u636e\u5e93\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002 \n" +
        "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
        "            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
        "        3) \u5728\u4e00\u4e2a\u96c6\u7fa4\u6570\u636e\u5e93\u7684\u6240\u6709\u96c6\u7fa4\u6570\u636e\u5e93\u8282\u70b9\u4e0a\u5b89\u88c5\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406, \u5b89\u88c5\u5728\u975e\u9ed8\u8ba4\u4f4d\u7f6e, \u4f7f\u7528 \n" +
        "        \u5df2\u547d\u540d\u6388\u6743\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\n" +
        "            emcli configure_db_ha -installSoftware  \n" +
        "            -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
        "            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n" +
        "        4) \u5728\u8f93\u5165\u6587\u4ef6\u4e2d\u6307\u5b9a\u7684\u591a\u4e2a\u6570\u636e\u5e93\u7684 Oracle \u4e3b\u76ee\u5f55\u4e2d\u5b89\u88c5 Recovery Appliance \u5907\u4efd\u6a21\u5757, \u5e76\u5f3a\u5236 \n" +
        "        \u5b89\u88c5 (\u5982\u679c\u5df2\u5b89\u88c5\u4e86\u8be5\u6a21\u5757), \u4f7f\u7528\u9996\u9009\u6570\u636e\u5e93\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\u53ef\u8c03\u5ea6\u4f5c\u4e1a\u5728\u4ee5\u540e\u8fd0\u884c\u3002\n" +
        "            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
        "             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" +
        "        5) \u5728\u8f93\u5165\u6587\u4ef6\u4e2d\u6307\u5b9a\u7684\u591a\u4e2a\u6570\u636e\u5e93\u7684\u6240\u6709\u4e3b\u673a\u4e0a\u5b89\u88c5\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406, \u5b89\u88c5\u5230\u9ed8\u8ba4\u4f4d\u7f6e,  \n" +
        "        \u4f7f\u7528\u9996\u9009\u6388\u6743\u4e3b\u673a\u8eab\u4efd\u8bc1\u660e\u3002\u4f7f\u7528\u5b9a\u5236\u6682\u5b58\u533a\u4f4d\u7f6e\u6765\u6682\u5b58\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u6587\u4ef6\u3002\n" +
        "            emcli configure_db_ha -installSoftware \n" +
        "            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n\n" +
        "emcli configure_db_ha -uploadFSBackupAgentInstall\n" +
        "        (\t\n" +
        "         (-media_location=\"<\u5b89\u88c5\u4ecb\u8d28 zip \u6587\u4ef6\u7684\u8def\u5f84\u540d>\")\n" +
        "        )\n\n" +
        "    \u8bf4\u660e:\n" +
        "        \u5c06 Recovery Appliance \u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u4ecb\u8d28\u4e0a\u8f7d\u5230 Enterprise Manager \u8f6f\u4ef6\u5e93\u3002\n" +
        "        \u5f53 -installSoftware \u5b50\u547d\u4ee4\u4f7f\u7528 -install_fs_backup_agent \u9009\u9879\u8fd0\u884c\u4ee5\u63a8\u9001\u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u5230\u4e00\u4e2a\u6216\u591a\u4e2a\u4e3b\u673a\u65f6,  \n" +
        "        \u5c06\u4f7f\u7528\u6b64\u5b89\u88c5\u4ecb\u8d28\u3002\u5c06\u6839\u636e\u5df2\u4e0a\u8f7d\u5b89\u88c5\u4ecb\u8d28\u7684\u5e73\u53f0, \u521b\u5efa\u5355\u72ec\u7684\u8f6f\u4ef6\u5e93\u7ec4\u4ef6\u3002\n\n" +
        "    \u9009\u9879:\n" +
        "        -media_location=\"<\u5b89\u88c5\u4ecb\u8d28 zip \u6587\u4ef6\u7684\u8def\u5f84\u540d>\"\n" +
        "        \u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u4ecb\u8d28 zip \u6587\u4ef6\u7684\u672c\u5730\u8def\u5f84\u540d\u3002 \n\n" +
        "    \u793a\u4f8b:\n" +
        "        1) \u4e0a\u8f7d\u9002\u7528\u4e8e Linux 64 \u5e73\u53f0\u7684 Recovery Appliance \u6587\u4ef6\u7cfb\u7edf\u5907\u4efd\u4ee3\u7406\u5b89\u88c5\u4ecb\u8d28\uff1a\n" +
        "        emcli configure_db_ha -uploadFSBackupAgentInstall \n" +
        "        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n\n" +
        "emcli configure_db_ha -uploadBackupModule \n" +
        "        -module_location=\"<\u5907\u4efd\u6a21\u5757 zip \u6587\u4ef6\u7684\u53c2\u6570\u5217\u8868, \u4ee5\u9017\u53f7\u5206\u9694>\"\n" +
        "        -module_type=\"cloud|ra\"\n" +
        "    \u8bf4\u660e:\n" +
        "        \u5c06 Cloud \u6216 Recovery Appliance \u5907\u4efd\u6a21\u5757\u4e0a\u8f7d\u5230 Enterprise Manager \u8f6f\u4ef6\u5e93\u3002 \n" +
        "        \u5c06\u6839\u636e\u5df2\u4e0a\u8f7d\u5907\u4efd\u6a21\u5757\u7684\u5e73\u53f0, \u521b\u5efa\u5355\u72ec\u7684\u8f6f\u4ef6\u5e93\u7ec4\u4ef6\u3002\n\n" +
        "    \u9009\u9879:\n" +
        "        -module_location=\"<\u5907\u4efd\u6a21\u5757 zip \u6587\u4ef6\u7684\u53c2\u6570\u5217\u8868, \u4ee5\u9017\u53f7\u5206\u9694>\"\n" +
        "        \u5907\u4efd\u6a21\u5757 zip \u6587\u4ef6\u7684\u672c\u5730\u8def\u5f84\u540d\u7684\u5217\u8868\u3002 \n\n" +
        "        -module_type\n" +
        "        \u8981\u4e0a\u8f7d\u7684 RMAN \u5907\u4efd\u6a21\u5757\u7684\u7c7b\u578b\u3002\u53ef\u80fd\u503c:\n" +
        "        cloud: Oracle Database Cloud \u5907\u4efd\u6a21\u5757\n\n" +
        "        ra: Recovery Appliance \u5907\u4efd\u6a21\u5757\n\n" +
        "    \u793a\u4f8b:\n" +
        "        1) \u4e0a\u8f7d\u591a\u4e2a\u5e73\u53f0\u7684\u4e91\u5907\u4efd\u6a21\u5757:\n" +
        "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" +
        "        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" +
        "        2) \u4e0a\u8f7d Linux 64 \u5e73\u53f0\u7684 Recovery Appliance \u5907\u4efd\u6a21\u5757:\n" +
        "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" +
        "        -module_location=\"/home/ra_linux64.zip\" \n" },
    /**
     * schedule_db_backup verb text
     */
    { "SCHEDULE_DB_BACKUP_SUMMARY" , "\t  -- \u5907\u4efd\u6570\u636e\u5e93"},

    { "SCHEDULE_DB_BACKUP_USAGE" ,
        "\u4e3a\u6570\u636e\u5e93\u76ee\u6807\u8c03\u5ea6\u5907\u4efd\u3002\u6b64\u52a8\u8bcd\u6709\u591a\u4e2a\u6267\u884c\u4e0d\u540c\u7c7b\u578b\u6570\u636e\u5e93\u5907\u4efd\u7684\u5b50\u547d\u4ee4\u3002\u4e00\u4e9b\u9009\u9879\n" +
        "\u5728\u591a\u4e2a\u5b50\u547d\u4ee4\u4e2d\u901a\u7528\uff0c\u53e6\u4e00\u4e9b\u9009\u9879\u7279\u5b9a\u4e8e\u67d0\u4e2a\u5b50\u547d\u4ee4\u3002\u53ef\u7528\u7684\u5b50\u547d\u4ee4\u5982\u4e0b\u6240\u793a\uff1a\n\n" +
        "    customBackup\uff1a\u8c03\u5ea6\u5b9a\u5236\u5907\u4efd\uff0c\u5177\u6709\u7528\u6237\u6307\u5b9a\u7684\u8303\u56f4\u3001\u7ea7\u522b\u548c\u9891\u7387\u3002\n" +
        "    suggestedBackup\uff1a\u4f7f\u7528 Oracle \u5efa\u8bae\u7684\u9002\u7528\u4e8e\u672c\u5730\u5907\u4efd\u914d\u7f6e\u7684\u7b56\u7565\u6765\u8c03\u5ea6\u5907\u4efd\u3002 \n\n" +
        "backup_database -customBackup\n" +
        "\u4e3a\u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u5e93\u76ee\u6807\u8c03\u5ea6\u5b9a\u5236\u7684\u6570\u636e\u5e93\u5907\u4efd\u90e8\u7f72\u8fc7\u7a0b\u3002\u6bcf\u4e2a\u5907\u4efd\u90fd\u5c06\u4f7f\u7528\u7279\u5b9a\u4e8e\u6570\u636e\u5e93\u76ee\u6807\u7684 RMAN \n" +
        " \u914d\u7f6e\u3002\n\n" +
        "\u683c\u5f0f\n\n" +
        "emcli backup_database -customBackup:       \n" +
        "        ((-target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
        "          | -input_file=\"target_list:<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        ) \n" +
        "        [-db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
        "        [-scope_value=\"\u9017\u53f7\u5206\u9694\u7684\u503c\u5217\u8868\"]\n" +
        "        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
        "        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
        "        [-skip_backup_archived_logs] \n" +
        "        [-delete_archived_logs_after_backup]\n" +
        "        [-delete_obsolete]\n" +
        "        [-max_files_per_set=\"n\"]\n" +
        "        [-max_corruptions=\"n\"]\n" +
        "        [-section_size=\"n\"]\n" +
        "        [-procedure_name=\"<\u90e8\u7f72\u8fc7\u7a0b\u540d\u79f0>\"]\n" +
        "        [-storage_container=\"<\u5907\u4efd\u5b58\u50a8\u5bb9\u5668\u540d\u79f0>\"]\n" +
        "        [[-rman_encryption=\"wallet|password|both\"]\n" +
        "         [-rman_encryption_cred=\"<RMAN \u52a0\u5bc6\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
        "        [-schedule=\n" +
        "          {          \n" +
        "           start_time:yyyy/MM/dd HH:mm;   \n" +
        "           tz:{java \u65f6\u533a ID};      \n" +
        "           frequency:interval/weekly/monthly/yearly;   \n" +
        "           repeat:#m|#h|#d|#w;                   \n" +
        "           months:#,#,...; \n" +
        "           days:#,#,...; \n" +
        "           end_time:yyyy/MM/dd HH:mm;   \n" +
        "           grace_period:; \n" +
        "          }]                   \n\n\n" +
        "\u9009\u9879:\n" +
        "        -target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\"\n" +
        "        \u8981\u5907\u4efd\u7684\u6570\u636e\u5e93\u7684\u5355\u5b9e\u4f8b\u6570\u636e\u5e93, \u96c6\u7fa4\u6570\u636e\u5e93\u6216 Database Cloud Service \u76ee\u6807\u540d\u79f0\u3002 \n" +
        "        (\u53ef\u4ee5\u4f7f\u7528 -input_file \u9009\u9879\u800c\u4e0d\u662f -target_name/-target_type \u6765\u6267\u884c\u591a\u6570\u636e\u5e93\u5907\u4efd\u3002)\n\n" +
        "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
        "        target_name \u6307\u5b9a\u7684\u76ee\u6807\u7684\u7c7b\u578b, \u53ef\u4ee5\u4e3a\u5355\u5b9e\u4f8b\u6570\u636e\u5e93 (oracle_database), \u96c6\u7fa4\u6570\u636e\u5e93 (rac_database) \n" +
        "        \u6216 Database Cloud Service (oracle_cloud_dbcs)\u3002 \n\n" +
        "        -input_file=\"target_list:<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u5305\u542b\u5c06\u5907\u4efd\u7684\u6bcf\u4e2a\u6570\u636e\u5e93\u7684\u4fe1\u606f\u7684\u6587\u4ef6\u540d\u3002\u6b64\u9009\u9879\u66ff\u4ee3  \n" +
        "        -target_name/-target_type\u3002\u6b64\u6587\u4ef6\u7684\u683c\u5f0f\u5982\u4e0b\u6240\u793a\u3002(\u5404\u4e2a\u6570\u636e\u5e93\u9700\u8981 target_name \u548c target_type \u884c\u3002 \n" +
        "        db_cred \u548c db_host_cred \u884c\u53ef\u9009; \u5982\u679c\u5411\u6570\u636e\u5e93\u63d0\u4f9b, \u5219\u8986\u76d6\u8be5\u6570\u636e\u5e93\u7684\u547d\u4ee4\u884c\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u8bbe\u7f6e (\u5982\u679c\u6709)\u3002)\n\n" +
        "            target.0.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
        "            target.0.db_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "            target.0.db_host_cred=<\u6570\u636e\u5e93 #1 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "            target.1.target_name=<\u6570\u636e\u5e93 #1 \u76ee\u6807\u540d\u79f0>\n" +
        "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
        "            target.1.db_cred=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n" +
        "            target.1.db_host_cred=<\u6570\u636e\u5e93 #2 \u7684\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\n\n" +
        "        -db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u6570\u636e\u5e93\u7684\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0, \u53ef\u7528\u4e8e\u8fde\u63a5\u5230\u6240\u6709\u6307\u5b9a\u7684\u76ee\u6807\u6570\u636e\u5e93\u3002\n" +
        "        \u5982\u679c\u7531 -db_host_cred \u53c2\u6570\u6307\u5b9a\u7684\u64cd\u4f5c\u7cfb\u7edf\u7528\u6237\u662f\u64cd\u4f5c\u7cfb\u7edf DBA \u7ec4\u7684\u6210\u5458, \u5219\u6570\u636e\u5e93 \n" +
        "        \u8eab\u4efd\u8bc1\u660e\u53ef\u4ee5\u6307\u5b9a Normal \u89d2\u8272\u7528\u6237\u3002\u5426\u5219, \u6570\u636e\u5e93\u8eab\u4efd\u8bc1\u660e\u5fc5\u987b\u6307\u5b9a SYSDBA \u89d2\u8272\u7528\u6237\u3002\u5982\u679c\u672a\u6307\u5b9a \n" +
        "        \u6b64\u53c2\u6570, \u5219\u5c06\u4f7f\u7528\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93, \u5219\u8fd9\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002 \n" +
        "        \u5982\u679c\u4f7f\u7528 -input_file \u9009\u9879, \u5219\u53ef\u4ee5\u9009\u62e9\u8986\u76d6\u5355\u4e2a\u6570\u636e\u5e93, \u5982\u524d\u6240\u8ff0\u3002\n\n" +
        "        -db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u73b0\u6709 Enterprise Manager \u6570\u636e\u5e93\u4e3b\u673a\u7684\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u7684\u540d\u79f0, \u53ef\u7528\u4e8e\u5728\u6307\u5b9a\u7684\n" +
        "        \u76ee\u6807\u6570\u636e\u5e93\u4e3b\u673a\u4e0a\u8fd0\u884c RMAN \u547d\u4ee4\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u5c06\u4f7f\u7528\u9996\u9009\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u6307\u5b9a\u4e86\u591a\u4e2a\u6570\u636e\u5e93,\n" +
        "        \u5219\u5e94\u4e3a\u5168\u5c40\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e\u3002\u5982\u679c\u4f7f\u7528 -input_file \u9009\u9879, \u5219\u53ef\u4ee5\u9009\u62e9\u8986\u76d6\u5355\u4e2a\n" +
        "        \u6570\u636e\u5e93\u7684\u6b64\u8bbe\u7f6e, \u5982\u4e0a\u6240\u8ff0\u3002\n\n" +
        "        -scope=\n" +
        "        \u5907\u4efd\u7684\u8303\u56f4\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570\uff0c\u5219\u9ed8\u8ba4\u503c\u4e3a wholeDB\u3002\u53ef\u80fd\u7684\u503c\u5305\u62ec\uff1a\n" +
        "\t          wholeDB: \u6570\u636e\u5e93\u4e2d\u7684\u6240\u6709\u6570\u636e\u6587\u4ef6\u3002\n" +
        "            tablespace: \u4e00\u4e2a\u6216\u591a\u4e2a\u4e0e\u8868\u7a7a\u95f4\u540d\u79f0\u76f8\u5173\u8054\u7684\u6570\u636e\u6587\u4ef6\u3002\n" +
        "            datafile: \u4e00\u4e2a\u6216\u591a\u4e2a\u6570\u636e\u6587\u4ef6\u3002\n" +
        "            archivedLog: \u6bcf\u4e2a\u4e0d\u540c\u7684\u65e5\u5fd7\u5e8f\u5217\u53f7\u6b63\u597d\u4e00\u4e2a\u526f\u672c\u3002\n" +
        "            recoveryFilesOnDisk: \u78c1\u76d8\u4e0a\u7684\u6240\u6709\u6062\u590d\u6587\u4ef6, \u800c\u4e0e\u5b83\u4eec\u662f\u5b58\u50a8\u5728\u5feb\u901f\u6062\u590d\u533a\u57df\u4e2d\u8fd8\u662f\u78c1\u76d8\u4e0a\u7684\u5176\u4ed6\u4f4d\u7f6e\u65e0\u5173\u3002\n" +
        "            cdbRoot: \u6574\u4e2a\u5bb9\u5668\u6839\u76ee\u5f55\u4e2d\u7684\u6570\u636e\u6587\u4ef6\u3002\n" +
        "            pluggableDbs: \u4e00\u4e2a\u6216\u591a\u4e2a\u63d2\u63a5\u5f0f\u6570\u636e\u5e93\u4e2d\u7684\u6570\u636e\u6587\u4ef6\u3002\n\n" +
        "        -scope_value\n" +
        "        \u8981\u5907\u4efd\u7684\u503c\u7684\u9017\u53f7\u5206\u9694\u5217\u8868\u3002\u5f53 -scope \u503c\u4e3a tablespace|datafile|pluggableDbs \u65f6, \u6b64\u53c2\u6570\u662f\u5fc5\u9700\u7684\u3002 \n\n" +
        "        -backup_type=[full|incr0|incr1]\n" +
        "        \u5907\u4efd\u7684\u7c7b\u578b\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570\uff0c\u5219\u9ed8\u8ba4\u503c\u4e3a full\u3002\u53ef\u80fd\u7684\u503c\u5305\u62ec\uff1a\n" +
        "            full: \u5907\u4efd\u5f85\u5907\u4efd\u6570\u636e\u6587\u4ef6\u4e2d\u7684\u6240\u6709\u6570\u636e\u5757\u3002\n" +
        "            incr0: \u589e\u91cf\u7ea7\u522b 0\u3002\u4e0e\u5b8c\u6574\u5907\u4efd\u76f8\u4f3c, \u4f46\u53ef\u7528\u4f5c\u589e\u91cf\u5907\u4efd\u7b56\u7565\u7684\u57fa\u7840\u3002 \n" +
        "            incr1: \u589e\u91cf\u7ea7\u522b 1\u3002\u4ec5\u5907\u4efd\u5df2\u66f4\u6539\u7684\u5757\u3002\n\n" +
        "        -incr_type=\"diff|cumulative\"]\n" +
        "        \u589e\u91cf\u5907\u4efd\u7684\u7c7b\u578b\u3002\u4e0e -backup_type=\"incr\" \u7ed3\u5408\u4f7f\u7528\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570\uff0c\u5219\u9ed8\u8ba4\u503c\u4e3a diff\u3002\n\n" +
        "        \u53ef\u80fd\u7684\u503c\u5305\u62ec\uff1a\n" +
        "            diff: \u5907\u4efd\u81ea\u6700\u8fd1\u7684 0 \u7ea7\u6216 1 \u7ea7\u589e\u91cf\u5907\u4efd\u4ee5\u6765\u66f4\u65b0\u7684\u5757\u3002 \n" +
        "            cumulative: \u5907\u4efd\u81ea\u6700\u8fd1\u7684 0 \u7ea7\u5907\u4efd\u4ee5\u6765\u66f4\u6539\u7684\u6240\u6709\u5757\u3002 \n\n" +
        "        -destination_media\n" +
        "        \u6b64\u5907\u4efd\u7684\u76ee\u6807\u4ecb\u8d28\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570\uff0c\u5219\u9ed8\u8ba4\u503c\u4e3a disk\u3002\u53ef\u80fd\u7684\u503c\u5305\u62ec\uff1a\n" +
        "            disk: \u5907\u4efd\u5230\u78c1\u76d8 (\u5f53 -scope=\"recoveryFilesOnDisk\" \u65f6\u4e0d\u5141\u8bb8\u8fd9\u6837\u505a)\u3002\n" +
        "            tape: \u5907\u4efd\u5230 SBT (\u7cfb\u7edf\u5907\u4efd\u5230\u78c1\u5e26) \u8bbe\u5907\u3002\n" +
        "            ra: \u5907\u4efd\u5230 Recovery Appliance\u3002\n" +
        "            cloud: \u5907\u4efd\u5230 Database Backup Cloud Service\u3002\n\n" +
        "        -rman_encryption=\"wallet|password|both\"\n" +
        "        \u6307\u5b9a\u6b64\u9009\u9879\u53ef\u4f7f\u7528 Oracle Encryption Wallet \u548c/\u6216\u7528\u6237\u63d0\u4f9b\u7684\u5bc6\u7801\u6765\u52a0\u5bc6\u5907\u4efd\u3002\u53ef\u80fd\u7684\u503c\u5305\u62ec\uff1a\n" +
        "            wallet: Oracle Encryption Wallet\n" +
        "            password: \u7528\u6237\u63d0\u4f9b\u7684\u53e3\u4ee4\n" +
        "            both: Oracle Encryption Wallet \u548c\u7528\u6237\u63d0\u4f9b\u7684\u53e3\u4ee4\n" +
        "        \u5f53 -scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\" \u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -rman_encryption_cred\n" +
        "        \u73b0\u6709 Enterprise Manager \u7684\u4e00\u822c\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e (\u5305\u542b\u52a0\u5bc6\u53e3\u4ee4) \u7684\u540d\u79f0\u3002\u5f53 \n" +
        "        \u6307\u5b9a\u4e86 -rman_encryption=\"password\" \u65f6\u662f\u5fc5\u9700\u7684\u3002 \n\n" +
        "        -rman_encryption_algorithm\n" +
        "        \u5728\u52a0\u5bc6\u5907\u4efd\u65f6\u8981\u4f7f\u7528\u7684\u52a0\u5bc6\u7b97\u6cd5\u7684\u540d\u79f0\u3002\u4e0e -rman_encryption \u7ed3\u5408\u4f7f\u7528\u3002\u53ef\u80fd\u7684\u503c \n" +
        "        \u4e3a AES128, AES192 \u548c AES256\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u9ed8\u8ba4\u503c\u4e3a AES256\u3002\n\n" +
        "        -storage_container=\"<\u5907\u4efd\u5b58\u50a8\u5bb9\u5668\u540d\u79f0>\"\n" +
        "        \u5c06\u5728\u5176\u4e2d\u5b58\u50a8\u6b64\u5907\u4efd\u7684 Oracle Storage Service \u5bb9\u5668\u7684\u540d\u79f0\u3002\u5982\u679c\u8be5\u5bb9\u5668\u5c1a\u4e0d\u5b58\u5728, \n" +
        "        \u5c06\u521b\u5efa\u5b83\u3002\u5728\u6267\u884c\u4e86\u521d\u59cb\u5907\u4efd\u914d\u7f6e\u4e4b\u540e, \u6b64\u53c2\u6570\u8986\u76d6\u4ece Hybrid Cloud Setup \u5e10\u6237\u4fe1\u606f\n" +
        "        \u6216 Database Backup Cloud Service \u8bbe\u7f6e (\u4ee5\u9002\u7528\u8005\u4e3a\u51c6) \u83b7\u53d6\u7684\u5bb9\u5668\u3002\n" +
        "        \u6b64\u9009\u9879\u4ec5\u5728 -destination_media=\"cloud\" \u65f6\u9002\u7528\u3002\n\n" +
        "        -skip_backup_archived_logs\n" +
        "        \u4e0d\u5728\u78c1\u76d8\u4e0a\u5907\u4efd\u5c1a\u672a\u5907\u4efd\u7684\u6240\u6709\u5f52\u6863\u65e5\u5fd7\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u9ed8\u8ba4\u884c\u4e3a\u662f \n" +
        "        \u5907\u4efd\u5c1a\u672a\u5907\u4efd\u7684\u6240\u6709\u5f52\u6863\u65e5\u5fd7\u3002\n" +
        "        \u5f53 -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\" \u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -delete_archived_logs_after_backup\n" +
        "        \u6210\u529f\u5907\u4efd\u78c1\u76d8\u4e0a\u7684\u6240\u6709\u5f52\u6863\u65e5\u5fd7\u540e\u5c06\u5176\u4ece\u78c1\u76d8\u4e2d\u5220\u9664\u3002\u5982\u679c\u6307\u5b9a\u4e86 -skip_backup_archived_logs, \u5219\u5ffd\u7565\u3002\n" +
        "        \u5f53 -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\" \u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -delete_obsolete\n" +
        "        \u5220\u9664\u4e0d\u518d\u9700\u8981\u7528\u6765\u6ee1\u8db3\u4fdd\u7559\u7b56\u7565\u7684\u5907\u4efd\u3002\n" +
        "        \u5f53 -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\" \u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -max_files_per_set\n" +
        "        \u8981\u5305\u62ec\u5728\u6bcf\u4e2a\u5907\u4efd\u96c6\u4e2d\u7684\u6700\u5927\u6587\u4ef6\u6570\u3002\n" +
        "        \u5f53 -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\"\u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -max_corruptions\n" +
        "        \u6570\u636e\u6587\u4ef6\u4e2d\u5141\u8bb8\u7684\u6700\u5927\u7269\u7406\u635f\u574f\u6570\u3002\n" +
        "        \u5f53 -scope=\"datafile\" \u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -section_size\n" +
        "        \u5728\u6570\u636e\u6587\u4ef6\u5907\u4efd\u671f\u95f4\u751f\u6210\u7684\u6bcf\u4e2a\u5907\u4efd\u6bb5\u7684\u5927\u5c0f (MB), \u8fd9\u4f1a\u751f\u6210\u4e00\u4e2a\u591a\u6bb5\u5907\u4efd, \u5176\u4e2d\u7684\u6bcf\u4e2a\u5907\u4efd\u7247\u6bb5 \n" +
        "        \u90fd\u5305\u542b\u4e00\u4e2a\u6587\u4ef6\u6bb5\u3002\u5982\u679c\u5728 RMAN \u914d\u7f6e\u4e2d\u8bbe\u7f6e\u4e86\u201c\u5907\u4efd\u7247\u6bb5\u6700\u5927\u5927\u5c0f\u201d, \u5219\u4e0d\u80fd\u4f7f\u7528\u6b64\u9009\u9879\u3002\n" +
        "        \u5f53 -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\"\u65f6, \u53ef\u4ee5\u6307\u5b9a\u6b64\u9009\u9879\u3002\n\n" +
        "        -procedure_name\n" +
        "        \u6570\u636e\u5e93\u5907\u4efd\u90e8\u7f72\u8fc7\u7a0b\u7684\u540d\u79f0\u3002\u5728\u6267\u884c\u8be5\u90e8\u7f72\u8fc7\u7a0b\u65f6, \u5176\u540d\u79f0\u5c06\u4fee\u6539\u4e3a\u5305\u62ec\u65f6\u95f4\u6233\u3002\n\n" +
        "        -schedule \n" +
        "        \u8c03\u5ea6\u5b9a\u5236\u7684\u5907\u4efd\u90e8\u7f72\u8fc7\u7a0b\u3002\u5982\u679c\u672a\u63d0\u4f9b schedule \u9009\u9879, \u5219\u8fc7\u7a0b\u5c06\u7acb\u5373\u8fd0\u884c\u3002\n" +
        "            start_time - \u8fc7\u7a0b\u5f00\u59cb\u6267\u884c\u7684\u65f6\u95f4\u3002\n" +
        "                         - \u683c\u5f0f\u5e94\u4e3a \"yyyy/MM/dd HH:mm\"\n" +
        "            tz           - \u65f6\u533a ID (\u53ef\u9009) \n" +
        "            frequency    - \u6709\u6548\u503c\u4e3a once/interval/weekly/monthly/yearly\u3002(\u53ef\u9009) \n" +
        "                            \u5982\u679c\u5c06 frequency \u8bbe\u7f6e\u4e3a interval, \u5219\u5fc5\u987b\u6307\u5b9a repeat\u3002 \n" +
        "                            \u5982\u679c\u5c06 frequency \u8bbe\u7f6e\u4e3a weekly \u6216 monthly, \u5219\u5fc5\u987b\u6307\u5b9a days\u3002 \n" +
        "                            \u5982\u679c\u5c06 frequency \u8bbe\u7f6e\u4e3a yearly, \u5219\u5fc5\u987b\u6307\u5b9a days \u548c months\u3002 \n" +
        "            repeat       - \u8fc7\u7a0b\u7684\u91cd\u590d\u9891\u7387\u3002(\u53ea\u6709\u5728 frequency \u8bbe\u7f6e\u4e3a interval \u65f6\u624d\u662f\u5fc5\u9700\u7684) \n" +
        "            days         - \u9017\u53f7\u5206\u9694\u7684\u5929\u6570\u5217\u8868\u3002(\u4ec5\u5f53 frequency \u4e3a weekly, monthly \u6216 yearly \u65f6\u624d\u662f\u5fc5\u9700\u7684) \n" +
        "                            \u5982\u679c frequency \u4e3a weekly, \u5219\u6709\u6548\u8303\u56f4\u4e3a 1 \u5230 7 \n" +
        "                            \u5982\u679c frequency \u4e3a monthly \u6216 yearly, \u5219\u6709\u6548\u8303\u56f4\u4e3a 1 \u5230 30 \n" +
        "            months       - \u9017\u53f7\u5206\u9694\u7684\u6708\u4efd\u5217\u8868\u3002(\u4ec5\u5f53 frequency \u4e3a yearly \u65f6\u624d\u662f\u5fc5\u9700\u7684)  \n" +
        "                            \u6709\u6548\u8303\u56f4\u4e3a 1 \u5230 12\u3002            \n" +
        "            end_time     - \u8fc7\u7a0b\u6267\u884c\u7684\u7ed3\u675f\u65f6\u95f4\u3002(\u53ef\u9009)    \n" +
        "                            \u5982\u679c\u672a\u6307\u5b9a, \u5219\u8fc7\u7a0b\u5c06\u65e0\u9650\u671f\u8fd0\u884c\u3002    \n" +
        "                            \u683c\u5f0f\u5e94\u4e3a \"yyyy/MM/dd HH:mm\"\n" +
        "            grace_period - \u4ee5\u5206\u949f\u4e3a\u5355\u4f4d\u7684\u5bbd\u9650\u671f (\u53ef\u9009)  \n\n" +
        "    \u793a\u4f8b:\n" +
        "        1) \u4ee5\u4e0b\u793a\u4f8b\u4f7f\u7528\u5bc6\u7801\u52a0\u5bc6\u5411 Oracle Cloud \u6267\u884c\u6574\u4e2a\u6570\u636e\u5e93\u7684\u589e\u91cf\u5907\u4efd\u3002\u6b64\u5916\uff0c\u8fd8\u8c03\u5ea6\u5907\u4efd\u5728\u4ee5\u540e\u8fd0\u884c\u3002\n" +
        "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
        "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
        "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
        "        2) \u4ee5\u4e0b\u793a\u4f8b\u5c06 Database Cloud Service \u76ee\u6807\u5907\u4efd\u5230\u4e91\u4e2d\u3002\u5907\u4efd\u4e2d\u4e0d\u5305\u62ec\u5f52\u6863\u65e5\u5fd7\u3002\n" +
        "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
        "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"SAMPLE_HOST_CRED\"\n" +
        "        3) \u4ee5\u4e0b\u793a\u4f8b\u4ee5\u5dee\u5f02\u589e\u91cf\u5907\u4efd\u65b9\u5f0f\u5c06\u53ef\u63d2\u5165\u6570\u636e\u5e93 CDB1_PDB1 \u548c PDB1 \u5907\u4efd\u5230\u78c1\u76d8\u3002\u6b64\u5916\uff0c\u8fd8\u5728\u5907\u4efd\u540e\u5220\u9664\u5f52\u6863\u65e5\u5fd7\u548c  \n" +
        "           \u8fc7\u65f6\u7684\u5907\u4efd\u3002\n" +
        "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
        "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
        "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n\n" +
        "        4) \u4ee5\u4e0b\u793a\u4f8b\u4ee5\u5b8c\u5168\u5907\u4efd\u65b9\u5f0f\u5c06 input_file \u76ee\u6807\u5217\u8868\u4e2d\u6307\u5b9a\u7684\u6570\u636e\u5e93\u5907\u4efd\u5230\u78c1\u76d8\u3002\n" +
        "\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" +
        "\t\t \u5176\u4e2d\uff0crcap.prop \u4e2d\u7684\u5185\u5bb9\u4e3a\n" +
        "\t\t     rcap.prop\n" +
        "\t\t     target.0.target_name=rcap\n" +
        "               target.0.target_type=oracle_database\n" +
        "               target.0.db_cred=DB_CREDS\n" +
        "               target.0.db_host_cred=HOST_CREDS\n" +
        "               target.1.target_name=rcap2\n" +
        "               target.1.target_type=oracle_database\n" +
        "               target.1.db_cred=DB_CREDS\n" +
        "               target.1.db_host_cred=HOST_CREDS\n\n" +
        "backup_database -suggestedBackup\n" +
        "\u4f7f\u7528\u7531 Oracle \u5efa\u8bae\u7684\u9002\u7528\u4e8e\u6307\u5b9a\u5907\u4efd\u76ee\u6807\u7684\u7b56\u7565\u6765\u8c03\u5ea6\u5907\u4efd\u3002\u5bf9\u4e8e\u78c1\u76d8\uff0c\u4f7f\u7528\u6807\u51c6\u589e\u91cf\u66f4\u65b0\u548c\n" +
        "\u524d\u6eda\u7b56\u7565\u3002\u5bf9\u4e8e Recovery Appliance\uff0c\u4f7f\u7528\u6c38\u8fdc\u589e\u91cf\u7b56\u7565\u3002\n\n" +
        "\u683c\u5f0f\n\n" +
        "emcli backup_database -suggestedBackup:       \n" +
        "        ((-target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
        "          | -input_file=\"target_list:<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        ) \n" +
        "        [-db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "        [-destination_media=\"disk|ra\"]\n" +
        "        [-skip_backup_archived_logs] \n" +
        "        [-delete_archived_logs_after_backup]\n" +
        "        [[-rman_encryption=\"wallet|password|both\"]\n" +
        "         [-rman_encryption_cred=\"<RMAN \u52a0\u5bc6\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"]\n" +
        "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
        "        [-schedule=\n" +
        "          {          \n" +
        "           start_time:yyyy/MM/dd HH:mm;   \n" +
        "           tz:{java \u65f6\u533a ID};      \n" +
        "           frequency:interval/weekly/monthly/yearly;   \n" +
        "           repeat:#m|#h|#d|#w;                   \n" +
        "           months:#,#,...; \n" +
        "           days:#,#,...; \n" +
        "           end_time:yyyy/MM/dd HH:mm;   \n" +
        "          }]                   \n\n\n" +
        "    \u9009\u9879:\n" +
        "        -target_name=\"<\u6570\u636e\u5e93\u76ee\u6807\u540d\u79f0>\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -customBackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -customBackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -input_file=\"<\u8f93\u5165\u6587\u4ef6\u7684\u5b8c\u6574\u8def\u5f84\u540d>\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -customBackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -db_cred=\"<\u6570\u636e\u5e93\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -customBackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -db_host_cred=\"<\u6570\u636e\u5e93\u4e3b\u673a\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e>\"\n" +
        "        \u4e0e\u4e0a\u8ff0 -customBackup \u7528\u6cd5\u76f8\u540c\u3002\n\n" +
        "        -destination_media\n" +
        "        \u6b64\u5907\u4efd\u7684\u76ee\u7684\u5730\u4ecb\u8d28\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u9ed8\u8ba4\u503c\u4e3a disk\u3002\u53ef\u80fd\u503c\u4e3a:\n" +
        "            disk: \u5907\u4efd\u5230\u78c1\u76d8\u3002\n" +
        "            ra: \u5907\u4efd\u5230 Recovery Appliance\u3002\n\n" +
        "        -rman_encryption=\"wallet|password|both\"\n" +
        "        \u6307\u5b9a\u6b64\u9009\u9879\u53ef\u4f7f\u7528 Oracle Encryption Wallet \u548c/\u6216\u7528\u6237\u63d0\u4f9b\u7684\u53e3\u4ee4\u6765\u52a0\u5bc6\u5907\u4efd\u3002\u53ef\u80fd\u503c: \n" +
        "            wallet: Oracle Encryption Wallet\n" +
        "            password: \u7528\u6237\u63d0\u4f9b\u7684\u53e3\u4ee4\n" +
        "            both: Oracle Encryption Wallet \u548c\u7528\u6237\u63d0\u4f9b\u7684\u53e3\u4ee4\n\n" +
        "        -rman_encryption_cred\n" +
        "        \u73b0\u6709 Enterprise Manager \u7684\u4e00\u822c\u5df2\u547d\u540d\u8eab\u4efd\u8bc1\u660e (\u5305\u542b\u52a0\u5bc6\u53e3\u4ee4) \u7684\u540d\u79f0\u3002\u5f53 \n" +
        "        \u6307\u5b9a\u4e86 -rman_encryption=\"password\" \u65f6\u662f\u5fc5\u9700\u7684\u3002\n\n" +
        "        -rman_encryption_algorithm\n" +
        "        \u5728\u52a0\u5bc6\u5907\u4efd\u65f6\u8981\u4f7f\u7528\u7684\u52a0\u5bc6\u7b97\u6cd5\u7684\u540d\u79f0\u3002\u4e0e -rman_encryption \u7ed3\u5408\u4f7f\u7528\u3002\u53ef\u80fd \n" +
        "        \u503c\u4e3a AES128, AES192 \u548c AES256\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u9ed8\u8ba4\u503c\u4e3a AES256\u3002\n\n" +
        "        -skip_backup_archived_logs\n" +
        "        \u4e0d\u5728\u78c1\u76d8\u4e0a\u5907\u4efd\u5c1a\u672a\u5907\u4efd\u7684\u6240\u6709\u5f52\u6863\u65e5\u5fd7\u3002\u5982\u679c\u672a\u6307\u5b9a\u6b64\u53c2\u6570, \u5219\u9ed8\u8ba4\u884c\u4e3a\u662f \n" +
        "        \u5907\u4efd\u5c1a\u672a\u5907\u4efd\u7684\u6240\u6709\u5f52\u6863\u65e5\u5fd7\u3002\u5982\u679c\u6570\u636e\u5e93\u914d\u7f6e\u4e3a\u5c06\u91cd\u505a\u53d1\u9001\u7ed9 \n" +
        "        Recovery Appliance, \u5219\u5e94\u63d0\u4f9b\u6b64\u9009\u9879\u3002\u6b64\u9009\u9879\u53ea\u80fd\u5728 -destination_media=\"ra\" \u65f6\u6307\u5b9a\u3002\n\n" +
        "        -delete_archived_logs_after_backup\n" +
        "        \u6210\u529f\u5907\u4efd\u78c1\u76d8\u4e0a\u7684\u6240\u6709\u5f52\u6863\u65e5\u5fd7\u540e\u5c06\u5176\u4ece\u78c1\u76d8\u4e2d\u5220\u9664\u3002\u5982\u679c\u6307\u5b9a\u4e86 -skip_backup_archived_logs, \u5219\u5ffd\u7565\u3002\n" +
        "        \u6b64\u9009\u9879\u53ea\u80fd\u5728 -destination_media=\"ra\" \u65f6\u6307\u5b9a\u3002\n\n" +
        "    \u793a\u4f8b: \n" +
        "        1) \u4ee5\u4e0b\u793a\u4f8b\u4f7f\u7528 Oracle \u5efa\u8bae\u7684\u7b56\u7565\u8c03\u5ea6\u5411 Recovery Appliance \u7684\u6bcf\u65e5\u5907\u4efd\u3002\u5907\u4efd\u4e2d\u4e0d\u5305\u62ec\u5f52\u6863\u65e5\u5fd7\n" +
        "\t\t  \u3002\n" +
        "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
        "            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
        "            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n\n" +
        "        2) \u4ee5\u4e0b\u793a\u4f8b\u4f7f\u7528 Oracle \u5efa\u8bae\u7684\u7b56\u7565\u8c03\u5ea6\u5411\u78c1\u76d8\u7684\u6bcf\u65e5\u5907\u4efd\u3002\n" +
        "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
        "            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n\n\n" }
    };

  /**
   * ListResourceBundle calls this method to load the pairs behind handleGetObject and getKeys, so
   * this is the only path by which the rows reach callers. Returning the static array means every
   * instance of this bundle reads the same five rows. Adding a message therefore means adding a
   * row to the array, not changing this method.
   */
  @Override
  public Object[][] getContents() {
    // Rows come back in declaration order: the help-group label, the configure_db_ha summary and
    // usage, then the backup summary and usage. Order has no effect on lookup, because the library
    // finds each row by its key, not by its position.
    return contents;
  }
}
