/*
 * Supplies the Traditional Chinese text that the emcli create_database verb shows to users: a help
 * group label, a one-line summary, and the full usage text. The usage text holds the option
 * syntax, a description of each option, and sample command lines. The class holds no state beyond
 * one static array built at class initialization. getContents hands that array to
 * ListResourceBundle. Callers then read a message by key through the ResourceBundle API, with no
 * call order to keep beyond the bundle's own loading.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese (Taiwan) message bundle for the emcli create_database verb. ResourceBundle
 * lookup picks it by the _zh_TW suffix for that locale and falls back to the base bundle for any
 * key missing here, so keys must match the base bundle exactly or the fallback text is shown
 * instead.
 */
public class DBCreateClientSideMsg_zh_TW extends ListResourceBundle
{
  // default constructor
  public DBCreateClientSideMsg_zh_TW()
  {
  }

  /**
   * ListResourceBundle calls this once and caches the result in its own lookup table. Returning
   * the shared static array is enough here, since no code changes it after class initialization.
   */
  public Object[][] getContents()
  {
    // Returns three rows, keyed DBCREATE_HELP_GROUP, DBCREATE_SUMMARY and DBCREATE_USAGE. A zh_TW
    // lookup of DBCREATE_USAGE yields one String whose tab and newline escapes set the help
    // layout: one tab starts a syntax line, two tabs name an option, and three start its
    // description. Every piece of that value is a string literal joined by +, so the compiler
    // folds it into a single constant and no joining happens at run time. In those literals, \\
    // prints one backslash, as in C:\Temp, and \" prints a quote inside the help text.
    return contents;
  }

  /**
   * Key/value pairs read by ListResourceBundle on first lookup. Each row must be exactly {String
   * key, value}; a duplicate key or a non-String key makes the bundle fail when its contents are
   * loaded. The option names, example command lines and literal values such as SINGLE_INSTANCE,
   * ADMIN_MANAGED or FS inside the text are not translated, because users type them as shown. Only
   * the prose around them is localized.
   */
  static final Object[][] contents =
  {
    {"DBCREATE_HELP_GROUP", "\u5efa\u7acb\u8cc7\u6599\u5eab\u5de5\u4f5c\u52d5\u8a5e"},
    {"DBCREATE_SUMMARY", "-- \u5efa\u7acb\u8cc7\u6599\u5eab"},
    {"DBCREATE_USAGE",
"emcli create_database\n" +
"\t[-dbType=\"\u8cc7\u6599\u5eab\u985e\u578b - SINGLE_INSTANCE\u3001RAC\u3001RACONE \"]\n" +
"\t[-hostTargets=\"\u5fc5\u9808\u5efa\u7acb\u55ae\u4e00\u57f7\u884c\u8655\u7406\u8cc7\u6599\u5eab\u4e4b\u4e3b\u6a5f\u76ee\u6a19\u7684\u6e05\u55ae (\u4ee5\u9017\u865f\u5340\u9694) \"]\n" +
"\t[-cluster=\"RAC \u8cc7\u6599\u5eab\u7684\u53e2\u96c6\u76ee\u6a19\u540d\u7a31. \u5c0d RAC \u8cc7\u6599\u5eab\u985e\u578b\u800c\u8a00\u662f\u5fc5\u8981\u7684\"]\n" +
"\t-oracleHome=\"\u8981\u5efa\u7acb\u8cc7\u6599\u5eab\u7684 Oracle \u672c\u4f4d\u76ee\u9304\u4f4d\u7f6e\"\n" +
"\t-gdbName=\"\u5168\u57df\u8cc7\u6599\u5eab\u540d\u7a31\"\n" +
"\t-templateName=\"\u6a23\u677f\u7684\u5b8c\u6574\u8def\u5f91. \u5982\u679c\u6a23\u677f\u4f4d\u65bc\u8edf\u9ad4\u7a0b\u5f0f\u5eab\u4e2d, \u8acb\u6307\u5b9a\u6a23\u677f\u7684\u986f\u793a\u540d\u7a31\"\n" +
"\t-hostCreds=\"\u4f5c\u696d\u7cfb\u7d71\u4f7f\u7528\u8005\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599. (owner:name)\"\n" +
"\t-sysCreds=\"SYS \u4f7f\u7528\u8005\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599. (owner:name)\"\n" +
"\t-systemCreds=\"SYSTEM \u4f7f\u7528\u8005\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599. (owner:name)\"\n" +
"\t-dbsnmpCreds=\"DBSNMP \u4f7f\u7528\u8005\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599. (owner:name)\"\n" +
"\t[-sid=\"\u8cc7\u6599\u5eab\u7cfb\u7d71 ID\"]\n" +
"\t[-racConfigType=\"RAC \u7d44\u614b\u985e\u578b, \u503c\u53ef\u4ee5\u662f ADMIN_MANAGED \u6216 POLICY_MANAGED \"]\n" +
"\t[-nodeList=\"\u7531\u7ba1\u7406\u54e1\u7ba1\u7406\u7684 RAC \u8cc7\u6599\u5eab\u7684\u7bc0\u9ede\u540d\u7a31 (\u4ee5\u9017\u865f\u5340\u9694)\"]\n" +
"\t[-serverPoolList=\"\u53d7\u539f\u5247\u7ba1\u7406\u7684 RAC \u8cc7\u6599\u5eab\u7684\u4f3a\u670d\u5668\u96c6\u5340\u6e05\u55ae (\u4ee5\u9017\u865f\u5340\u9694)\"]\n" +
"\t[-newServerPool=\"\u65b0\u7684\u4f3a\u670d\u5668\u96c6\u5340\u540d\u7a31\u8207\u57fa\u6578. (name:cardinality)\"]\n" +
"\t[-racOneServiceName=\"RAC One Node \u8cc7\u6599\u5eab\u7684\u670d\u52d9\u540d\u7a31\"]\n" +
"\t[-templateInSwlib=\"TRUE, \u82e5\u6a23\u677f\u5132\u5b58\u5728\u8edf\u9ad4\u7a0b\u5f0f\u5eab\u4e2d\"]\n" +
"\t[-templateStageLocation=\"\u4ee3\u7406\u7a0b\u5f0f\u7aef\u7684\u66ab\u6642\u76ee\u9304. \u82e5\u70ba Windows \u5c07\u9810\u8a2d\u70ba C:\\Temp, \u5176\u4ed6\u5247\u662f /tmp \"]\n" +
"\t[-storageType=\"FS (\u4ee3\u8868\u6a94\u6848\u7cfb\u7d71) \u6216 ASM, \u9810\u8a2d\u503c\u70ba FS \"]\n" +
"\t[-dataFileLocation=\"\u8cc7\u6599\u6a94\u7684\u4f4d\u7f6e\"]\n" +
"\t[-recoveryAreaLocation=\"\u5feb\u901f\u5fa9\u539f\u5340\u57df\u4f4d\u7f6e\"]\n" +
"\t[-enableArchiving]\n" +
"\t[-useOMF]\n" +
"\t[-listeners=\"\u7528\u4f86\u8a3b\u518a\u5efa\u7acb\u4e4b\u8cc7\u6599\u5eab\u7684\u76e3\u807d\u5668 (\u540d\u7a31) \u6e05\u55ae (\u4ee5\u9017\u865f\u5340\u9694)\"]\n" +
"\t[-newListener=\"\u65b0\u7684\u76e3\u807d\u5668\u8207\u9023\u63a5\u57e0. (name:port)\"]\n" +
"\n" +
"\t[-customVars=\"\u6a23\u677f\u4e2d\u5177\u6709\u65b0\u503c\u7684\u81ea\u8a02\u8b8a\u6578 (name=value,name=value)\"]\n" +
"\t[-separator=\"\u6307\u5b9a\u7528\u65bc name-value \u81ea\u8a02\u8b8a\u6578\u7d44\u4e4b\u9593\u7684\u5206\u754c\u5b57\u5143. \u9810\u8a2d\u503c\u70ba ','\"]\n" +
"\t[-subseparator=\"\u6307\u5b9a\u7528\u65bc\u6bcf\u500b\u81ea\u8a02\u8b8a\u6578\u7d44\u4e2d\u540d\u7a31\u8207\u503c\u4e4b\u9593\u7684\u5340\u9694\u7b26\u865f. \u9810\u8a2d\u503c\u70ba '='\"]\n" +
"\t[-initParams=\"\u7528\u65bc\u5efa\u7acb\u8cc7\u6599\u5eab\u7684\u521d\u59cb\u5316\u53c3\u6578 (name=value,name=value)\"]\n" +
"\t[-isCDB=\"\u6307\u793a\u5efa\u7acb\u300c\u5408\u4f75\u8cc7\u6599\u5eab\u300d\u7684\u65d7\u6a19. \u9810\u8a2d\u70ba\u300c\u975e\u5408\u4f75\u8cc7\u6599\u5eab\u300d.\"]\n" +
"\t[-createDefaultPDB=\"\u6307\u793a\u5efa\u7acb\u9810\u8a2d\u300c\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u300d\u7684\u65d7\u6a19. \u6307\u5b9a \"-isCDB\" \u6642\u624d\u80fd\u6307\u5b9a\u6b64\u65d7\u6a19.\"]\n" +
"\t[-pdbname=\"\u6307\u5b9a\u65b0 PDB \u7684\u540d\u7a31\u524d\u7f6e\u78bc\"]\n" +
"\t[-numOfPdbs=\"\u6307\u5b9a\u8981\u5efa\u7acb\u7684 PDB \u6578\u76ee\"]\n" +
"\t[-pdbAdminCreds=\"PDB \u7ba1\u7406\u54e1\u6240\u4f7f\u7528\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599\"]\n" +
"\t[-memoryMgmtType=\"\u8a18\u61b6\u9ad4\u7ba1\u7406\u985e\u578b - \u503c\u53ef\u4ee5\u662f ASMM\u3001AMM\u3001MANUAL\"]\n" +
"\t[-memoryMgmtTotalMemory=\"\u7e3d\u5171\u7684\u8a18\u61b6\u9ad4 (MB). memoryMgmtType=AMM \u6642\u6709\u6548\"]\n" +
"\t[-memoryMgmtTotalSga=\"\u7e3d\u5171\u7684 SGA \u8a18\u61b6\u9ad4 (MB). memoryMgmtType=ASMM \u6642\u6709\u6548\"]\n" +
"\t[-memoryMgmtTotalPga=\"\u7e3d\u5171\u7684 PGA \u8a18\u61b6\u9ad4 (MB). memoryMgmtType=ASMM \u6642\u6709\u6548\"]\n" +
"\t\u63cf\u8ff0:\n" +
"\t\t\u5efa\u7acb\u8cc7\u6599\u5eab.\n" +
"\t\u9078\u9805:\n" +
"\t\t-dbType\n" +
"\t\t\t\u9700\u8981\u5efa\u7acb\u7684\u8cc7\u6599\u5eab\u985e\u578b.\n" +
"\t\t\t\u6709\u6548\u503c:\n" +
"\t\t\t\t- SINGLE_INSTANCE: \u5728\u7279\u5b9a\u4e3b\u6a5f\u6216\u4e00\u7cfb\u5217\u4e3b\u6a5f\u4e0a\u5efa\u7acb\u8cc7\u6599\u5eab.\n" +
"\t\t\t\t- RAC: \u5728\u591a\u500b\u7bc0\u9ede\u4e0a\u5efa\u7acb\u53e2\u96c6\u8cc7\u6599\u5eab.\n" +
"\t\t\t\t- RACONE: \u5efa\u7acb RAC One Node \u8cc7\u6599\u5eab.\n" +
"\t\t\t\t\u6ce8\u610f: \"RAC\" \u548c \"RACONE\" \u4ee3\u8868\u5fc5\u9808\u6307\u5b9a -cluster \u9078\u9805.\n" +
"\t\t-hostTargets\n" +
"\t\t\t\u6b64\u70ba \"SINGLE_INSTANCE\" \u8cc7\u6599\u5eab\u7684\u5fc5\u8981\u9078\u9805. \u63a5\u53d7\u9700\u8981\u5efa\u7acb\u8cc7\u6599\u5eab\u7684\u4e3b\u6a5f\u76ee\u6a19\u6e05\u55ae (\u4f7f\u7528\u9017\u865f\u5340\u9694).\n" +
"\t\t-cluster\n" +
"\t\t\t\u9700\u8981\u5efa\u7acb\u53e2\u96c6\u7684\u53e2\u96c6\u76ee\u6a19. \u76ee\u6a19\u540d\u7a31\u9700\u70ba\u6709\u6548\u540d\u7a31, \u4e14\u81f3\u5c11\u8981\u6709\u4e00\u500b\u7bc0\u9ede\u9023\u9644\u81f3\u8a72\u76ee\u6a19.\n" +
"\t\t\t\u6b64\u70ba \"RAC\" \u548c \"RACONE\" \u8cc7\u6599\u5eab\u7684\u5fc5\u8981\u9078\u9805.\n" +
"\t\t-oracleHome\n" +
"\t\t\t\u4e3b\u6a5f\u76ee\u6a19\u6216\u53e2\u96c6\u76ee\u6a19\u7684 Oracle \u672c\u4f4d\u76ee\u9304. Oracle \u672c\u4f4d\u76ee\u9304\u5fc5\u9808\u5b58\u5728\u65bc\u6240\u6709\u76ee\u6a19\u4e2d.\n" +
"\t\t-gdbName\n" +
"\t\t\t\u8cc7\u6599\u5eab\u7684\u5168\u57df\u8cc7\u6599\u5eab\u540d\u7a31.\n" +
"\t\t-templateName\n" +
"\t\t\t\u5982\u679c\u6a23\u677f\u4f4d\u65bc Oracle \u672c\u4f4d\u76ee\u9304, \u5247\u70ba\u6a23\u677f\u7684\u5b8c\u6574\u8def\u5f91. \u5982\u679c\u6a23\u677f\u5728\u8edf\u9ad4\u7a0b\u5f0f\u5eab\u4e2d, \u5247\u70ba\u986f\u793a\u540d\u7a31.\n" +
"\t\t-hostCreds\n" +
"\t\t\t\u64c1\u6709 Oracle \u672c\u4f4d\u76ee\u9304\u5b89\u88dd\u4e4b\u4f7f\u7528\u8005\u7684\u6307\u5b9a\u4e3b\u6a5f\u8b49\u660e\u8cc7\u6599. \u82e5\u8981\u6307\u5b9a\u975e\u76ee\u524d\u4f7f\u7528\u8005\u64c1\u6709\u7684\u8b49\u660e\u8cc7\u6599, \u8acb\u4f7f\u7528 (owner:name) \u683c\u5f0f.\n" +
"\t\t-sysCreds\n" +
"\t\t\t\u5efa\u7acb sys \u4f7f\u7528\u8005\u6642\u6240\u4f7f\u7528\u7684\u6307\u5b9a\u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599.\n" +
"\t\t-systemCreds\n" +
"\t\t\t\u5efa\u7acb system \u4f7f\u7528\u8005\u6642\u6240\u4f7f\u7528\u7684\u6307\u5b9a\u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599.\n" +
"\t\t-dbsnmpCreds\n" +
"\t\t\t\u5efa\u7acb dbsnmp \u4f7f\u7528\u8005\u6642\u6240\u4f7f\u7528\u7684\u6307\u5b9a\u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599.\n" +
"\t\t-sid\n" +
"\t\t\t\u8cc7\u6599\u5eab\u7cfb\u7d71 ID. SINGLE_INSTANCE \u7684\u9577\u5ea6\u4e0a\u9650\u70ba 12, \u5176\u4ed6\u70ba 8. \u53ea\u80fd\u5305\u542b\u6587\u6578\u5b57, \u4e14\u7b2c\u4e00\u500b\u5b57\u5143\u5fc5\u9808\u70ba\u5b57\u6bcd.\n" +
"\t\t-racConfigType\n" +
"\t\t\tRAC \u7d44\u614b\u985e\u578b.\n" +
"\t\t\t\t\t\t\u6709\u6548\u503c:\n" +
"\t\t\t\t- POLICY_MANAGED\n" +
"\t\t\t\t- ADMIN_MANAGED\n" +
"\t\t\t\t\u6ce8\u610f: \u82e5\u672a\u63d0\u4f9b, \u5247\u9810\u8a2d\u70ba ADMIN_MANAGED.\n" +
"\t\t-nodeList\n" +
"\t\t\tADMIN_MANAGED RAC \u8cc7\u6599\u5eab\u7684\u6709\u6548\u7bc0\u9ede\u540d\u7a31\u6e05\u55ae. \u82e5\u672a\u63d0\u4f9b, \u5c07\u4f7f\u7528\u6307\u5b9a\u4e4b\u53e2\u96c6\u76ee\u6a19\u7684\u6240\u6709\u7bc0\u9ede.\n" +
"\t\t-serverPoolList\n" +
"\t\t\tPOLICY_MANAGED RAC \u8cc7\u6599\u5eab\u7684\u4f3a\u670d\u5668\u96c6\u5340\u540d\u7a31\u6e05\u55ae (\u4f7f\u7528\u9017\u865f\u5340\u9694).\n" +
"\t\t-newServerPool\n" +
"\t\t\tPOLICY_MANAGED RAC \u8cc7\u6599\u5eab\u7684\u65b0\u4f3a\u670d\u5668\u96c6\u5340\u540d\u7a31\u8207\u57fa\u6578 (name:cardinality).\n" +
"\t\t\t\u6ce8\u610f: \u53ea\u80fd\u4f7f\u7528\u5176\u4e2d\u4e00\u500b\u9078\u9805. \u4ea6\u5373 -serverPoolList \u6216 -newServerPool. \u82e5\u70ba newServerPool, \u5247\u5fc5\u9808\u63d0\u4f9b\u57fa\u6578\u4e14\u5fc5\u9808\u70ba\u5927\u65bc 0 \u7684\u6b63\u6574\u6578.\n" +
"\t\t-racOneServiceName\n" +
"\t\t\tRAC One Node \u8cc7\u6599\u5eab\u7684\u670d\u52d9\u540d\u7a31.\n" +
"\t\t-templateInSwlib\n" +
"\t\t\t\u6307\u793a\u6a23\u677f\u662f\u5426\u4f86\u81ea\u8edf\u9ad4\u7a0b\u5f0f\u5eab.\n" +
"\t\t-templateStageLocation\n" +
"\t\t\t\u6a23\u677f\u5728\u4e3b\u6a5f\u76ee\u6a19\u4e0a\u66ab\u5b58\u7684\u5b8c\u6574\u8def\u5f91. \u82e5\u70ba Windows \u5c07\u9810\u8a2d\u70ba \"C:\\Temp\", \u5176\u4ed6\u5247\u662f \"/tmp\". \n" +
"\t\t-storageType\n" +
"\t\t\t\u8cc7\u6599\u5eab\u7684\u504f\u597d\u5132\u5b58\u985e\u578b.\n" +
"\t\t\t\u6709\u6548\u503c:\n" +
"\t\t\t\t- FS \u4ee3\u8868\u6a94\u6848\u7cfb\u7d71\n" +
"\t\t\t\t- ASM \u4ee3\u8868\u81ea\u52d5\u5132\u5b58\u7ba1\u7406\n" +
"\t\t\t\t\u6ce8\u610f: \u82e5\u672a\u63d0\u4f9b, \u5247\u9810\u8a2d\u70ba FS.\n" +
"\t\t-dataFileLocation\n" +
"\t\t\t\u8cc7\u6599\u6a94\u4f4d\u7f6e.\n" +
"\t\t-recoveryAreaLocation\n" +
"\t\t\t\u5feb\u901f\u5fa9\u539f\u5340\u57df\u4f4d\u7f6e.\n" +
"\t\t-enableArchiving\n" +
"\t\t\t\u6307\u793a\u662f\u5426\u9700\u8981\u5b58\u6a94\u8cc7\u6599\u5eab.\n" +
"\t\t\t\t\t\t\u6709\u6548\u503c:\n" +
"\t\t\t\t-TRUE (\u5982\u679c\u9700\u8981\u5b58\u6a94)\n" +
"\t\t\t\t-FALSE (\u82e5\u4e0d\u4f7f\u7528).\n" +
"\t\t\t\t\u6ce8\u610f: \u82e5\u672a\u63d0\u4f9b, \u5247\u9810\u8a2d\u70ba FALSE.\n" +
"\t\t-useOMF\n" +
"\t\t\t\u6307\u793a\u662f\u5426\u4f7f\u7528 Oracle Managed Files.\n" +
"\t\t\t\t\t\t\u6709\u6548\u503c:\n" +
"\t\t\t\t-TRUE (\u82e5\u8981\u4f7f\u7528 Oracle Managed Files).\n" +
"\t\t\t\t-FALSE (\u82e5\u4e0d\u4f7f\u7528).\n" +
"\t\t\t\t\u6ce8\u610f: \u82e5\u672a\u63d0\u4f9b, \u5247\u9810\u8a2d\u70ba FALSE.\n" +
"\t\t-listeners\n" +
"\t\t\t\u8981\u8a3b\u518a\u5efa\u7acb\u4e4b\u8cc7\u6599\u5eab\u7684\u76e3\u807d\u5668 (name:port) \u6e05\u55ae (\u4f7f\u7528\u9017\u865f\u5340\u9694). \u50c5\u9069\u7528\u65bc SINGLE_INSTANCE \u8cc7\u6599\u5eab\u985e\u578b, RAC \u8cc7\u6599\u5eab\u5c07\u6703\u5ffd\u7565.\n" +
"\t\t-newListener\n" +
"\t\t\t\u65b0\u76e3\u807d\u5668 (name:port), \u5c07\u6703\u5efa\u7acb\u65b0\u76e3\u807d\u5668\u4e26\u8a3b\u518a\u8cc7\u6599\u5eab. \u50c5\u9069\u7528\u65bc SINGLE_INSTANCE \u8cc7\u6599\u5eab\u985e\u578b, RAC \u8cc7\u6599\u5eab\u5c07\u6703\u5ffd\u7565.\n" +
"\t\t-customVars\n" +
"\t\t\t\u4f86\u81ea\u6a23\u677f\u7684\u81ea\u8a02\u8b8a\u6578,\u53ef\u4ee5\u900f\u904e\u63d0\u4f9b\u4ee5\u9017\u865f\u5340\u9694\u7684 name=value \u7d44 (name=value,name=value...) \u4f86\u63d0\u4f9b\u65b0\u503c. \u6a23\u677f\u4e2d\u61c9\u8a72\u8981\u6709\u63d0\u4f9b\u7684\u8b8a\u6578\u540d\u7a31.\n" +
"\t\t-separator\n" +
"\t\t\t\u6307\u5b9a -customVars \u548c -initParams \u9078\u9805\u503c\u4e4b\u540d\u7a31-\u503c\u7d44\u4e4b\u9593\u6240\u4f7f\u7528\u7684\u5b57\u4e32\u5206\u754c\u5b57\u5143.\n" +
"\t\t\t\u9810\u8a2d\u7684\u5340\u9694\u7b26\u865f\u5206\u754c\u5b57\u5143\u70ba ','. \u6bcf\u500b\u9700\u8981\u5340\u9694\u7b26\u865f\u7684\u9078\u9805\u90fd\u5fc5\u9808\u6307\u5b9a\u4e00\u6b21\u6b64\u9078\u9805.\n" +
"\t\t\t\u6ce8\u610f: \u5fc5\u9808\u66ff\u9700\u8981 -separator \u7684\u6240\u6709\u9078\u9805\u90fd\u9032\u884c\u6307\u5b9a, \u6216\u90fd\u4e0d\u6307\u5b9a.\n" +
"\t\t-subseparator\n" +
"\t\t\t\u6307\u5b9a -customVars \u548c -initParams \u9078\u9805\u503c\u4e4b\u6bcf\u500b\u540d\u7a31-\u503c\u7d44\u7684\u540d\u7a31\u8207\u503c\u4e4b\u9593\u6240\u4f7f\u7528\u7684\u5b57\u4e32\u5206\u754c\u5b57\u5143.\n" +
"\t\t\t\u9810\u8a2d\u7684\u5b50\u5340\u9694\u7b26\u865f\u5206\u754c\u5b57\u5143\u70ba '='. \u6bcf\u500b\u9700\u8981\u5b50\u5340\u9694\u7b26\u865f\u7684\u9078\u9805\u90fd\u5fc5\u9808\u6307\u5b9a\u4e00\u6b21\u6b64\u9078\u9805.\n" +
"\t\t\t\u6ce8\u610f: \u5fc5\u9808\u66ff\u9700\u8981 -subseparator \u7684\u6240\u6709\u9078\u9805\u90fd\u9032\u884c\u6307\u5b9a, \u6216\u90fd\u4e0d\u6307\u5b9a.\n" +
"\t\t-initParams\n" +
"\t\t\t\u53ef\u4ee5\u4f7f\u7528\u9017\u865f\u5340\u9694\u7684 name=value \u7d44 (name=value,name=value) \u65b9\u5f0f\u63d0\u4f9b\u521d\u59cb\u5316\u53c3\u6578. \u82e5\u672a\u63d0\u4f9b, \u5c07\u6703\u4f7f\u7528\u9810\u8a2d\u503c.\n" +
"\t\t-isCDB\n" +
"\t\t\t\u6307\u793a\u5efa\u7acb\u300c\u5408\u4f75\u8cc7\u6599\u5eab\u300d\u7684\u65d7\u6a19. \u9810\u8a2d\u70ba\u300c\u975e\u5408\u4f75\u8cc7\u6599\u5eab\u300d.\n" +
"\t\t-createDefaultPDB\n" +
"\t\t\t\u6307\u793a\u5efa\u7acb\u9810\u8a2d\u300c\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u300d\u7684\u65d7\u6a19. \u6307\u5b9a \"-isCDB\" \u6642\u624d\u80fd\u6307\u5b9a\u6b64\u65d7\u6a19.\n" +
"\t\t-pdbname\n" +
"\t\t\t\u6307\u5b9a\u65b0 PDB \u7684\u540d\u7a31\u524d\u7f6e\u78bc. \u6b64\u524d\u7f6e\u78bc\u5c07\u7528\u4f86\u7522\u751f PDB \u540d\u7a31. \u5982\u679c\u6307\u5b9a \"-createDefaultPDB\", \u5247\u53ef\u4f7f\u7528\u6b64\u9078\u9805\u4e14\u70ba\u5fc5\u8981\u9078\u9805.\n" +
"\t\t\t\u4f8b\u5982\u5047\u8a2d -pdbname=pdb_prov, \u5c07\u6703\u6839\u64da\u5efa\u7acb\u7684 PDB \u6578\u76ee\u800c\u5b9a, \u4f7f\u7528\u540d\u7a31 pdb_prov1\u3001pdb_prov2 ... \u5efa\u7acb PDB.\n" +
"\t\tnumOfPdbs\n" +
"\t\t\t\u6307\u5b9a\u8981\u5efa\u7acb\u7684 PDB \u6578\u76ee. \u9810\u8a2d\u503c\u70ba 1. \u6307\u5b9a \"-createDefaultPDB\" \u6642\u624d\u80fd\u4f7f\u7528\u6b64\u9078\u9805.\n" +
"\t\t-pdbAdminCreds\n" +
"\t\t\t\u6307\u5b9a PDB \u7ba1\u7406\u54e1\u6240\u4f7f\u7528\u7684\u8b49\u660e\u8cc7\u6599. \u9019\u5728 EM \u4e2d\u61c9\u70ba\u5177\u540d\u8b49\u660e\u8cc7\u6599, \u4e14\u61c9\u7531\u76ee\u524d\u767b\u5165\u7684 emcli \u4f7f\u7528\u8005\u6240\u64c1\u6709. \u5982\u679c\u6307\u5b9a \"-createDefaultPDB\", \u5247\u53ef\u4f7f\u7528\u6b64\u9078\u9805\u4e14\u70ba\u5fc5\u8981\u9078\u9805.\n" +
"\t\t-memoryMgmtType\n" +
"\t\t\t\u8a18\u61b6\u9ad4\u7ba1\u7406\u985e\u578b - \u503c\u53ef\u4ee5\u662f ASMM\u3001AMM\u3001MANUAL\n" +
"\t\t-memoryMgmtTotalMemory\n" +
"\t\t\t\u7e3d\u5171\u7684\u8a18\u61b6\u9ad4 (MB). memoryMgmtType=AMM \u6642\u6709\u6548\n" +
"\t\t-memoryMgmtTotalSga\n" +
"\t\t\t\u7e3d\u5171\u7684 SGA \u8a18\u61b6\u9ad4 (MB). memoryMgmtType=ASMM \u6642\u6709\u6548\n" +
"\t\t-memoryMgmtTotalPga\n" +
"\t\t\t\u7e3d\u5171\u7684 PGA \u8a18\u61b6\u9ad4 (MB). memoryMgmtType=ASMM \u6642\u6709\u6548\n\n" +
"\t \u7bc4\u4f8b:\n" +
"\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
"\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n" +
"\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
"\t\t\t-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\"\n" +
"\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
"\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
"\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
"\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
"\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
"\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
"\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
"\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
"\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
"\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"
    }
  };
}
