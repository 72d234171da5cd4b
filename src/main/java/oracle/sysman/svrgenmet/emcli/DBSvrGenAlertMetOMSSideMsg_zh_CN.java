/*
 * Supplies the zh_CN text for the emcli validate_server_generated_alerts command: its usage page,
 * error and warning messages, labels, and output row templates, each stored under a fixed String
 * key. The rows live in one static two-column table. getContents hands that table to
 * ListResourceBundle, which turns it into its key map the first time a key is looked up and serves
 * later getString or getObject calls from that map. Many values hold {n} slots in
 * java.text.MessageFormat form, which the caller fills in. For example, CSV_FORMAT has nine slots,
 * {0} to {8}, and COMMA_SEPARATED_FORMAT_TITLE has eight commas, so it names nine columns, one per
 * slot; the two TABULAR_FORMAT templates each take ten slots, with {0} in the bracketed first line
 * and {1} to {9} on one line each. Some values are plain ASCII, not localized text: rac_database
 * and oracle_database match the target types in the usage examples, and VALUE and DO_NOT_CHECK
 * each repeat their own key.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _zh_CN suffix when asked for the
 * DBSvrGenAlertMetOMSSideMsg base name with a Chinese (China) locale; a key not found here is
 * looked up in whatever parent bundle getBundle attaches. When a key appears in two rows, the map
 * keeps only the later row's value. INSTANCE_NAME is listed twice with the same text, so lookups
 * return the same string either way. A missing key makes getString throw MissingResourceException,
 * so each key a caller asks for must be present here or in a parent bundle.
 */
public class DBSvrGenAlertMetOMSSideMsg_zh_CN extends ListResourceBundle
{

  //~ Static fields/initializers ---------------------------------------------

  private static final Object[][] contents = { { "TARGET_INFO", "\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}]" },
                                               { "METRIC_INFO", "metric[name={0}, column={1}, key={2}]" },
                                               { "METRIC_NAME", "\u5ea6\u91cf\u540d" },
                                               { "WARNING_OPERATOR", "\u8b66\u544a\u8fd0\u7b97\u7b26" },
                                               { "WARING_THRESHOLD", "\u8b66\u544a\u9608\u503c" },
                                               { "CRITICAL_OPERATOR", "\u4e25\u91cd\u8fd0\u7b97\u7b26" },
                                               { "CRITICAL_THRESHOLD", "\u4e25\u91cd\u9608\u503c" },
                                               { "COLUMN_LABEL", "\u5217\u6807\u7b7e" },
                                               { "TARGET_METRIC", "\u76ee\u6807\u5ea6\u91cf" },
                                               { "INSTANCE_NAME", "\u5b9e\u4f8b\u540d" },
                                               { "OBSERVATION_PERIOD", "\u89c2\u5bdf\u671f" },
                                               { "CONSECUTIVE_OCCURANCES", "\u8fde\u7eed\u53d1\u751f\u6b21\u6570" },
                                               { "OBJECT_TYPE", "\u5bf9\u8c61\u7c7b\u578b" },
                                               { "REPOSITORY_METRIC", "\u8d44\u6599\u6863\u6848\u5e93\u5ea6\u91cf" },
                                               { "METRIC_LABEL", "\u5ea6\u91cf\u6807\u7b7e" },
                                               { "TARGET_CONNECTION_FAILURE", "\u65e0\u6cd5\u8fde\u63a5\u5230\u76ee\u6807\u6570\u636e\u5e93" },
                                               { "TABLESPACE_MANUAL_REMOVAL_REQUEST",
                                                 "\u6b64\u8868\u7a7a\u95f4\u4e0d\u540c\u6b65, \u8bf7\u5c1d\u8bd5\u624b\u52a8\u5220\u9664" },
                                               { "STATUS", "\u72b6\u6001" },
                                               { "TARGET_NAME", "\u76ee\u6807" },
                                               { "TARGET_TYPE", "\u7c7b\u578b" },
                                               { "INSTANCE_NAME", "\u5b9e\u4f8b\u540d" },
                                               { "REPOSITORY_METRIC_LIST", "\u8d44\u6599\u6863\u6848\u5e93\u5ea6\u91cf\u5217\u8868" },
                                               { "TARGET_METRIC_LIST", "\u76ee\u6807\u5ea6\u91cf\u5217\u8868" },
                                               { "MISMATCH_LIST", "\u4e0d\u5339\u914d\u5217\u8868" },
                                               { "EMPTY_LIST", "\u7a7a\u5217\u8868" },
                                               { "ELEMENT", "\u5143\u7d20" }, { "EMPTY_MAP", "\u7a7a\u6620\u5c04" },
                                               { "VALUE", "VALUE" },
                                               { "REMOVE_FROM_MAP_FAILED_REPO", "\u65e0\u6cd5\u4ece\u8d44\u6599\u6863\u6848\u5e93\u5220\u9664\u6b64\u5173\u952e\u5b57={0}" },
                                               { "FIX_FAILURE", "\u65e0\u6cd5\u4fee\u590d" },
                                               { "TO_FIX_THRESHOLD", "\u7528\u4e8e\u4fee\u590d\u9608\u503c" },
                                               { "RECORD_NUMBER", "\u8bb0\u5f55" },
                                               { "DATABASE_NAME", "\u6570\u636e\u5e93\u540d" },
                                               { "DATABASE_TYPE", "\u6570\u636e\u5e93\u7c7b\u578b" },
                                               { "METRIC_GROUP", "\u5ea6\u91cf\u7ec4" },
                                               { "OBJECT_NAME", "\u5bf9\u8c61\u540d" },
                                               { "CRITICAL_THRESHOLD_TARGET", "\u6570\u636e\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c" },
                                               { "CRITICAL_THRESHOLD_REPOS", "\u8d44\u6599\u6863\u6848\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c" },
                                               { "WARNING_THRESHOLD_TARGET", "\u6570\u636e\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c" },
                                               { "WARNING_THRESHOLD_REPOS", "\u8d44\u6599\u6863\u6848\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c" },
                                               { "COMMAND_USAGE", " emcli validate_server_generated_alerts\n" +
                                                 "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
                                                 "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
                                                 "     [-help]\n" +
                                                 "\n" + "  \u7248\u672c: 1\n" + "\n" + "  \u8bf4\u660e:\n" +
                                                 "     \u6b64\u547d\u4ee4\u52a8\u8bcd\u53ef\u7528\u4e8e\u5728 Enterprise Manager \u4e0e\u76ee\u6807\u6570\u636e\u5e93\u4e4b\u95f4\n" +
                                                 "     \u6bd4\u8f83\u548c\u540c\u6b65\u6570\u636e\u5e93\u670d\u52a1\u5668\u751f\u6210\u7684\u9884\u8b66\u5ea6\u91cf\u9608\u503c\u3002\u6b64\u547d\u4ee4\u52a8\u8bcd\n" +
                                                 "     \u53ef\u4ee5\u901a\u8fc7\u6307\u5b9a\u4e00\u4e2a\u6216\u591a\u4e2a\u7279\u5b9a\u6570\u636e\u5e93\u76ee\u6807\u6216\n" +
                                                 "     Enterprise Manager \u7ec4\u6765\u8fd0\u884c\u3002\u5982\u679c\u6307\u5b9a\u4e86\u7ec4, \u5219\u5c06\u5bf9\n" +
                                                 "     \u7ec4\u53ca\u5176\u6240\u6709\u5b50\u7ec4\u4e2d\u7684\u6240\u6709\u6570\u636e\u5e93\u76ee\u6807\u8fd0\u884c\u6bd4\u8f83\u548c\u540c\u6b65\u64cd\u4f5c\u3002\n" +
                                                 "     \u547d\u4ee4\u52a8\u8bcd\u4e3a\u6bcf\u4e2a\u672a\u540c\u6b65\u7684\u670d\u52a1\u5668\u751f\u6210\u7684\u9884\u8b66\u5ea6\u91cf\u9608\u503c\u751f\u6210\u4e00\u884c\u3002\n" +
                                                 "     \u6bcf\u884c\u5c06\u5305\u62ec EM \u548c\u76ee\u6807\u6570\u636e\u5e93\u4e2d\u7684\u5ea6\u91cf\u540d\u79f0, \u5bf9\u8c61\u540d\u79f0,\n" +
                                                 "     \u4e25\u91cd\u9608\u503c\u53ca\u8b66\u544a\u9608\u503c\u7b49\u8be6\u7ec6\u4fe1\u606f\u3002\u4f7f\u7528\u9017\u53f7\u5206\u9694\n" +
                                                 "     \u6bcf\u4e2a\u503c\u3002\u4f7f\u7528 -verbose \u9009\u9879\u53ef\u4ee5\u83b7\u53d6\u672a\u540c\u6b65\u9608\u503c\u7684\n" +
                                                 "     \u8be6\u7ec6\u62a5\u544a\u3002\n" +
                                                 "     \u547d\u4ee4\u52a8\u8bcd\u53ef\u901a\u8fc7\u6307\u5b9a -fix \u9009\u9879\u7528\u4e8e\u5728 EM \u4e0e\u76ee\u6807\u6570\u636e\u5e93\u4e4b\u95f4\n" +
                                                 "     \u540c\u6b65\u9608\u503c\u3002\u540c\u6b65\u64cd\u4f5c\u4f7f\u7528 EM \u4f5c\u4e3a\u6570\u636e\u7684\u6765\u6e90\u3002EM \u4e2d\u670d\u52a1\u5668\n" +
                                                 "     \u751f\u6210\u7684\u9884\u8b66\u5ea6\u91cf\u9608\u503c\u5c06\u5728\u540c\u6b65\u64cd\u4f5c\u671f\u95f4\u63a8\u9001\u5230\n" +
                                                 "     \u76ee\u6807\u6570\u636e\u5e93\u3002\n" + "\n" +
                                                 "  \u9009\u9879:\n" +
                                                 "     -fix: \u5728 Enterprise Manager \u4e0e\u6307\u5b9a\u7684\u6570\u636e\u5e93\u76ee\u6807\u4e4b\u95f4\u540c\u6b65\u670d\u52a1\u5668\u751f\u6210\u7684\u9884\u8b66\u5ea6\u91cf\u9608\u503c\u3002\n" +
                                                 "     -group: Enterprise Manager \u7ec4\u7684\u540d\u79f0\u3002\n" +
                                                 "     -help: \u663e\u793a\u5e2e\u52a9\u6d88\u606f\u3002\n" +
                                                 "     -targets: \u76ee\u6807\u540d\u79f0, \u76ee\u6807\u7c7b\u578b\u5bf9\u3002\u6b64\u6d88\u606f\u4e0e -group \u9009\u9879\u4e92\u65a5\u3002\n" +
                                                 "     -verbose: \u63d0\u4f9b\u672a\u540c\u6b65\u9608\u503c\u7684\u8be6\u7ec6\u62a5\u544a\u3002\n" +
                                                 "\n" + "  \u6ce8:\n" +
                                                 "     - \u7531\u4e8e\u5bf9\u8c61\u4e0d\u5b58\u5728, \u547d\u4ee4\u52a8\u8bcd\u53ef\u80fd\u4f1a\u65e0\u6cd5\u5c06\u67d0\u4e9b\u5ea6\u91cf\u63a8\u9001\u5230\u76ee\u6807\u6570\u636e\u5e93\u3002\u4f8b\u5982, \u4e0d\u5b58\u5728\u7684\u8868\u7a7a\u95f4\n" +
                                                 "     - \u547d\u4ee4\u7684\u9ed8\u8ba4\u8f93\u51fa\u683c\u5f0f\u4e3a\u9017\u53f7\u5206\u9694\u503c (CSV)\n" +
                                                 "\n" + "  \u793a\u4f8b:\n" +
                                                 "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
                                                 "        \u6bd4\u8f83 'ProdGroup' \u7ec4\u4e2d\u6240\u6709\u6709\u6548\u76ee\u6807\u7684\u9608\u503c\n" +
                                                 "\n" +
                                                 "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
                                                 "        \u6bd4\u8f83\u548c\u4fee\u590d 'ProdGroup' \u7ec4\u4e2d\u6240\u6709\u6709\u6548\u76ee\u6807\u7684\u9608\u503c\n" +
                                                 "\n" +
                                                 "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
                                                 "        \u5206\u522b\u6bd4\u8f83 Enterprise Manager \u4e0e 'ProdDb' (\u5305\u62ec RAC \u5b9e\u4f8b) \u548c 'TestDb' \u4e4b\u95f4\u7684\u9608\u503c\n" +
                                                 "\n" +
                                                 "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
                                                 "        \u5206\u522b\u6bd4\u8f83\u548c\u4fee\u590d Enterprise Manager \u4e0e\u76ee\u6807\u6570\u636e\u5e93 'ProdDb' \u548c 'TestDb' \u4e4b\u95f4\u7684\u9608\u503c\n" +
                                                 "\n" +
                                                 "     emcli validate_server_generated_alerts -help\n" +
                                                 "        \u663e\u793a\u672c\u6d88\u606f" },
                                               { "TOO_MANY_ARGUMENTS_ERROR",
                                                 "\u9519\u8bef: \u547d\u4ee4\u8bed\u6cd5\u65e0\u6548, \u8bf7\u63d0\u4f9b target_names \u5217\u8868\u548c\u76ee\u6807\u7c7b\u578b\u6216\u7ec4\u540d" },
                                               { "MISSING_TARGETTYPE", "\u9519\u8bef: \u8bf7\u63d0\u4f9b target_type" },
                                               { "MISSING_TARGETNAME", "\u9519\u8bef: \u8bf7\u63d0\u4f9b target_names" },
                                               { "MISSING_TARGETGROUP", "\u9519\u8bef: \u8bf7\u63d0\u4f9b\u7ec4" },
                                               { "MISSING_TARGETTYPE_AND_TARGET_NAME", "\u9519\u8bef: \u8bf7\u63d0\u4f9b target_names \u548c target_type" },
                                               { "METRICS_LABEL_MAP_ERROR",
                                                 "\u9519\u8bef: \u65e0\u6cd5\u6784\u9020\u5ea6\u91cf\u6807\u7b7e\u6620\u5c04, \u539f\u56e0: \u65e0\u6cd5\u8fde\u63a5\u5230 Enterprise Manager \u8d44\u6599\u6863\u6848\u5e93, \u5efa\u8bae\u6848: \u8bf7\u68c0\u67e5\u8d44\u6599\u6863\u6848\u5e93\u8fde\u63a5" },
                                               { "UNEXPECTED_ERROR",
                                                 "\u5c1d\u8bd5\u6267\u884c emcli validate_server_generated_alerts \u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef\u3002" },
                                               { "NO_TARGETS_WERE_FOUND_ERROR", "\u672a\u627e\u5230\u76ee\u6807" },
                                               { "RAC_INSTANCES_READING_ERROR", "\u9519\u8bef: \u65e0\u6cd5\u8bfb\u53d6{0} RAC \u5b9e\u4f8b{1}\n" },
                                               { "NO_THRESHOLD", "NONE" },
                                               { "GET_GROUP_MEMEBER_ERROR", "\u65e0\u6cd5\u83b7\u53d6\u7ec4 [\u540d\u79f0={0}] \u6570\u636e\u5e93\u6210\u5458" },
                                               { "CANNOT_VERIFIY_TARGETS_EXISTANCE",
                                                 "\u9519\u8bef: \u65e0\u6cd5\u9a8c\u8bc1\u76ee\u6807\u662f\u5426\u5b58\u5728\n" +
                                                 " \u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}]" },
                                               { "TARGET_DOESNT_EXIST",
                                                 "\u9519\u8bef: \u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u4e0d\u5b58\u5728\n" +
                                                 "\u539f\u56e0: \u5728 Enterprise Manager \u76d1\u89c6\u76ee\u6807\u4e2d\u627e\u4e0d\u5230\u76ee\u6807\n" +
                                                 "\u5efa\u8bae\u6848: \u68c0\u67e5 Enterprise Manager \u4e2d\u662f\u5426\u5b58\u5728\u76ee\u6807\u5e76\u786e\u4fdd\u60a8\u5177\u6709\u9002\u5f53\u7684\u6743\u9650" },
                                               { "COMMA_SEPARATED_FORMAT_TITLE",
                                                 "\u6570\u636e\u5e93\u540d,\u6570\u636e\u5e93\u7c7b\u578b,\u5ea6\u91cf\u7ec4,\u5ea6\u91cf\u540d,\u5bf9\u8c61\u540d,\u6570\u636e\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c,EM \u4e2d\u7684\u4e25\u91cd\u9608\u503c,\u6570\u636e\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c,EM \u4e2d\u7684\u8b66\u544a\u9608\u503c" },
                                               { "FAILED_CONNECT_FETCH_METRICS", "\u9519\u8bef: \u65e0\u6cd5\u8fde\u63a5\u5230\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u548c\u63d0\u53d6\u5ea6\u91cf" },
                                               { "TARGET_PROCESSING_FAILED",
                                                 "\u9519\u8bef: \u65e0\u6cd5\u8fde\u63a5\u548c\u63d0\u53d6\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u7684\u5ea6\u91cf" },
                                               { "GROUP_TYPE", "\u65e0\u6cd5\u8fde\u63a5\u5230\u76ee\u6807\u6570\u636e\u5e93\u548c\u63d0\u53d6\u5ea6\u91cf" },
                                               { "RAC_DATABASE_TYPE", "rac_database" },
                                               { "SI_DATABASE_TYPE", "oracle_database" },
                                               { "RAC_DATABASE_NAME", "Rac \u6570\u636e\u5e93\u540d" },
                                               { "COMPARSION_UNEXPECTED_ERROR",
                                                 "\u6bd4\u8f83\u9608\u503c\u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef" },
                                               { "REMOVE_THRESHOLD_ERROR", "\u65e0\u6cd5\u5220\u9664\u5ea6\u91cf" },
                                               { "SET_REMOVE_METRIC_ERROR",
                                                 "\u8b66\u544a: \u65e0\u6cd5\u5c06\u5ea6\u91cf\u8bbe\u7f6e\u4e3a\u76ee\u6807, \u4e5f\u65e0\u6cd5\u5c06\u5176\u4ece Enterprise Manager \u4e2d\u5220\u9664" },
                                               { "TARGET_FIX_STATEMENT_ERROR", "\u9519\u8bef: \u65e0\u6cd5\u5bf9\u76ee\u6807\u6267\u884c\u8bed\u53e5, \u8bf7\u68c0\u67e5\u76ee\u6807\u8fde\u63a5\u548c\u6743\u9650" },
                                               { "PROCESSING_FOR", "\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u7684\u5904\u7406" },
                                               { "NONE", "\u65e0" },
                                               { "REPOS_READ_THRESHOLDS_FAILURE",
                                                 "\u65e0\u6cd5\u4ece\u8d44\u6599\u6863\u6848\u5e93\u83b7\u53d6\u9608\u503c, \u8bf7\u68c0\u67e5\u8d44\u6599\u6863\u6848\u5e93\u8fde\u63a5\u548c\u6743\u9650" },
                                               { "UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE",
                                                 "\u4ece\u8d44\u6599\u6863\u6848\u5e93\u83b7\u53d6\u5ea6\u91cf\u9608\u503c\u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef" },
                                               { "TARGET_READ_THRESHOLDS_FAILURE",
                                                 "\u65e0\u6cd5\u4ece\u76ee\u6807\u83b7\u53d6\u9608\u503c, \u8bf7\u68c0\u67e5\u8d44\u6599\u6863\u6848\u5e93\u8fde\u63a5\u548c\u6743\u9650" },
                                               { "UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE",
                                                 "\u4ece\u76ee\u6807\u83b7\u53d6\u5ea6\u91cf\u9608\u503c\u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef" },
                                               { "REPOS_CONNECTION_FAILURE", "\u65e0\u6cd5\u8fde\u63a5\u5230\u8d44\u6599\u6863\u6848\u5e93" },
                                               { "FIXING_THRESHOLDS_FAILURE", "\u65e0\u6cd5\u4fee\u590d\u9608\u503c" },
                                               { "GET_INSTANCE_NAME_FAILURE", "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\u5e93\u5b9e\u4f8b\u540d{0}" },
                                               { "GET_INSTANCE_NAME_EXCEPTION",
                                                 "\u5c1d\u8bd5\u83b7\u53d6\u6570\u636e\u5e93\u5b9e\u4f8b\u540d{0}\u65f6\u51fa\u73b0\u5f02\u5e38\u9519\u8bef" },
                                               { "GET_INSTANCE_NAME_FAILURE_RAC", "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\u5e93\u5b9e\u4f8b\u540d" },
                                               { "UNEXPECTED_FAILURE_READ_RAC_INSTANCES",
                                                 "\u83b7\u53d6 Rac \u5b9e\u4f8b\u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef" },
                                               { "SUCCESSFULLY_FIXED_THRESHOLDS", "\u5df2\u6210\u529f\u4fee\u590d\u9608\u503c" },
                                               { "INSTANCE_CONNECTION_FAILURE", "\u65e0\u6cd5\u83b7\u53d6\u4e0e Rac \u5b9e\u4f8b\u7684\u8fde\u63a5" },
                                               { "UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS",
                                                 "\u5c1d\u8bd5\u4fee\u590d Rac \u9608\u503c\u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef" },
                                               { "GET_RAC_INSTANCES_FAILURE", "\u65e0\u6cd5\u4ece\u8d44\u6599\u6863\u6848\u5e93\u8bfb\u53d6\u5b9e\u4f8b" },
                                               { "UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES",
                                                 "\u5c1d\u8bd5\u4ece\u8d44\u6599\u6863\u6848\u5e93\u8bfb\u53d6\u5b9e\u4f8b\u65f6\u51fa\u73b0\u610f\u5916\u7684\u5f02\u5e38\u9519\u8bef" },
                                               { "PROCESS_THRESHOLDS_FAILURE", "\u65e0\u6cd5\u5904\u7406\u9608\u503c" },
                                               { "TARGET_IS_IN_SYNC", "\u6b64\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u540c\u6b65" },
                                               { "RAC_INSTANCE_IS_IN_SYNC", "\u6b64\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}, \u5b9e\u4f8b={2}] \u540c\u6b65" },
                                               { "RAC_DATABASE_IS_IN_SYNC",
                                                 "\u6b64\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u540c\u6b65, Rac \u5b9e\u4f8b\u53ef\u80fd\u540c\u6b65, \u4e5f\u53ef\u80fd\u4e0d\u540c\u6b65" },
                                               { "SUCCESSFULLY_FIXED_DIFFERENCES", "\u5df2\u6210\u529f\u4fee\u590d\u4e0d\u5339\u914d\u7684\u9608\u503c" },
                                               { "UNAUTHORIZED_ACCESS",
                                                 "\u9519\u8bef: \u65e0\u6cd5\u4f7f\u7528\u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u7684\u5f53\u524d\u8eab\u4efd\u8bc1\u660e\u8bbf\u95ee\u76ee\u6807\n" +
                                                 "\u539f\u56e0: \u7528\u6237 {2} \u7684\u6743\u9650\u4e0d\u8db3, \u65e0\u6cd5\u8bbf\u95ee\u8be5\u76ee\u6807\n" +
                                                 "\u5efa\u8bae\u6848: \u8bf7\u68c0\u67e5\u60a8\u7684\u8bbf\u95ee\u6743\u9650\n" },
                                               { "USER", "\u7528\u6237" },
                                               { "TABLESPACE", "\u8868\u7a7a\u95f4" },
                                               { "INVALD_TARGET", "\u76ee\u6807 [targetName={0}, targetType={1}] \u65e0\u6548" },
                                               { "UNEXISTING_TARGET", "\u76ee\u6807\u4e0d\u5b58\u5728 [targetName={0}, targetType={1}]" },
                                               { "UNEXISTING_GROUP", "\u7ec4\u4e0d\u5b58\u5728 [groupName={0}]" },
                                               { "DO_NOT_CHECK", "DO_NOT_CHECK" }, { "TABLESPACE_DEFAULT", "\u9ed8\u8ba4\u503c" },
                                               { "INVALID_TARGET_MESSAGE", "\u9519\u8bef:   \u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u65e0\u6548\n" +
                                                 "\u539f\u56e0:   \u6307\u5b9a\u7684\u76ee\u6807\u4e0d\u5b58\u5728\n" +
                                                 "\u5efa\u8bae\u6848:   \u68c0\u67e5\u76ee\u6807\u540d\u79f0\u62fc\u5199\u548c\u76ee\u6807\u7c7b\u578b\u3002\u6709\u6548\u76ee\u6807\u7c7b\u578b\u6709:  oracle_database,  rac_database" },
                                               { "MISSING_OBJECT_WARNING_MESSAGE",
                                                 "\u8b66\u544a: \u65e0\u6cd5\u5c06\n" +
                                                 "\u5ea6\u91cf [\u540d\u79f0={0}, \u5217={1}{2}] \u7684\u9608\u503c\u63a8\u9001\u5230\n" +
                                                 "\u76ee\u6807 [\u540d\u79f0={3}, \u7c7b\u578b={4}]\n" + "\u539f\u56e0:  \u6570\u636e\u5e93\u76ee\u6807\u4e2d\u4e0d\u5b58\u5728\u5bf9\u8c61\n" +
                                                 "\u5efa\u8bae\u6848:\n" +
                                                 "- \u7531\u4e8e\u8be5\u8b66\u544a\u5bf9\u5f53\u524d\u9884\u8b66\u6ca1\u6709\u5f71\u54cd, \u53ef\u4ee5\u5ffd\u7565\u3002   \u6216\u8005\n" +
                                                 "- \u4fee\u590d Enterprise Manager \u5ea6\u91cf\u8bbe\u7f6e\u4ee5\u4ece\u76ee\u6807\u5ea6\u91cf\u8bbe\u7f6e\u4e2d\u5220\u9664\u5bf9\u8c61\u3002\u6216\u8005\n" +
                                                 "- \u5411\u6570\u636e\u5e93\u6dfb\u52a0\u5bf9\u8c61\u5e76\u91cd\u65b0\u8fd0\u884c CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) \n" +
                                                 "- \u6b64\u5916, \u5982\u679c\u4ee5\u540e\u5411\u6570\u636e\u5e93\u6dfb\u52a0\u5bf9\u8c61, \u8bf7\u5728\u6dfb\u52a0\u5bf9\u8c61\u540e\u4f7f\u7528\u4fee\u590d\u9009\u9879\u91cd\u65b0\u8fd0\u884c CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix)\u3002" },
                                               { "MISSING_TARGET_TYPE",
                                                 "\u9519\u8bef: \u7f3a\u5c11\u76ee\u6807\u7c7b\u578b\n" + "\u539f\u56e0: \u627e\u4e0d\u5230\u76ee\u6807 [\u540d\u79f0={0}] \u7684\u6709\u6548\u76ee\u6807\u7c7b\u578b\n" +
                                                 "\u5efa\u8bae\u6848: \u8bf7\u4ece\u547d\u4ee4\u5e2e\u52a9\u4e2d\u67e5\u627e\u6709\u6548\u7684\u76ee\u6807\u7c7b\u578b\n" },
                                               { "INVALID_TARGET_TYPE",
                                                 "\u9519\u8bef: \u5728 ({0}) \u9644\u8fd1\u68c0\u67e5\u5230\u65e0\u6548\u7684\u76ee\u6807\u540d\u79f0\u548c\u7c7b\u578b\u7ec4\u5408\n" +
                                                 "\u5efa\u8bae\u6848: \u8bf7\u9a8c\u8bc1\u76ee\u6807\u540d\u79f0\u548c\u7c7b\u578b\n" },
                                               { "INVALID_INSTANCE_FOR_RAC_DB",
                                                 "\u5b9e\u4f8b{0}\u672a\u5904\u7406, \u56e0\u4e3a\u5728 EM \u4e2d\u672a\u641c\u7d22\u5230\u5bf9\u5e94\u76ee\u6807 [\u540d\u79f0={1}, \u7c7b\u578b={2}]\u3002" },
                                               { "STATEMENT_TIMEOUT", "\u9519\u8bef: \u76ee\u6807 [\u540d\u79f0={0}, \u7c7b\u578b={1}] \u7684 SQL \u8d85\u65f6, \u8bf7\u68c0\u67e5\u76ee\u6807\u8fde\u63a5/\u54cd\u5e94\u6027" },
                                               { "THREHOLD_PUSH_WARNING",
                                                 "\n\u8b66\u544a: \u67d0\u4e9b\u5ea6\u91cf\u9608\u503c\u5c06\u65e0\u6cd5\u63a8\u9001\u5230\u76ee\u6807, \u5c06\u59cb\u7ec8\u663e\u793a\u5728 validate_server_generated_alerts \u8f93\u51fa\u4e2d\n" +
                                                 "\u539f\u56e0:  \u6570\u636e\u5e93\u76ee\u6807\u4e2d\u4e0d\u5b58\u5728\u5bf9\u8c61\n" +
                                                 "\u5efa\u8bae\u6848:\n" +
                                                 "- \u7531\u4e8e\u8be5\u8b66\u544a\u5bf9\u5f53\u524d\u9884\u8b66\u6ca1\u6709\u5f71\u54cd, \u53ef\u4ee5\u5ffd\u7565\u3002   \u6216\u8005\n" +
                                                 "- \u4fee\u590d Enterprise Manager \u5ea6\u91cf\u8bbe\u7f6e\u4ee5\u4ece\u76ee\u6807\u5ea6\u91cf\u8bbe\u7f6e\u4e2d\u5220\u9664\u5bf9\u8c61\u3002\u6216\u8005\n" +
                                                 "- \u5411\u6570\u636e\u5e93\u6dfb\u52a0\u5bf9\u8c61\u5e76\u4f7f\u7528\u4fee\u590d\u9009\u9879\u91cd\u65b0\u8fd0\u884c CLI validate_server_generated_alerts -fix\u3002\u6b64\u5916, \u5982\u679c\u4ee5\u540e\u5411\u6570\u636e\u5e93\u6dfb\u52a0\u5bf9\u8c61, \u8bf7\u5728\u6dfb\u52a0\u5bf9\u8c61\u540e\u4f7f\u7528\u4fee\u590d\u9009\u9879\u91cd\u65b0\u8fd0\u884c CLI validate_server_generated_alerts -fix\u3002" },
                                               { "READ_WRITE_MODE_ERROR",
                                                 "\u9519\u8bef:  \u65e0\u6cd5\u5c06\u9608\u503c\u63a8\u9001\u5230\u6570\u636e\u5e93 [\u540d\u79f0={0}, \u7c7b\u578b={1}, \u6a21\u5f0f={2}]\n" +
                                                 "\u539f\u56e0: \u6570\u636e\u5e93\u672a\u5904\u4e8e\u6253\u5f00\u6a21\u5f0f, \u65e0\u6cd5\u6267\u884c\u8bfb\u5199\u64cd\u4f5c\n" +
                                                 "\u5efa\u8bae\u6848: \u786e\u4fdd\u6570\u636e\u5e93\u6b63\u5728\u8bfb\u5199\u6a21\u5f0f\u4e0b\u8fd0\u884c\n" },
                                               { "TABULAR_FORMAT_WITH_KEY", "[\u8bb0\u5f55={0}]\n" + "\u6570\u636e\u5e93\u540d={1}\n" + "\u6570\u636e\u5e93\u7c7b\u578b={2}\n" +
                                                 "\u5ea6\u91cf\u7ec4={3}\n" + "\u5ea6\u91cf\u540d={4}\n" + "\u5bf9\u8c61\u540d={5}\n" + "\u6570\u636e\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c={6}\n" +
                                                 "\u8d44\u6599\u6863\u6848\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c={7}\n" + "\u6570\u636e\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c={8}\n" +
                                                 "\u8d44\u6599\u6863\u6848\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c={9}\n" },
                                               { "TABULAR_FORMAT_WITHOUT_KEY", "[\u8bb0\u5f55={0}]\n" + "\u6570\u636e\u5e93\u540d={1}\n" +
                                                 "\u6570\u636e\u5e93\u7c7b\u578b={2}\n" + "\u5ea6\u91cf\u7ec4={3}\n" + "\u5ea6\u91cf\u540d={4}\n" +
                                                 "\u5bf9\u8c61\u540d={5}\n" + "\u6570\u636e\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c={6}\n" + "\u8d44\u6599\u6863\u6848\u5e93\u4e2d\u7684\u4e25\u91cd\u9608\u503c={7}\n" +
                                                 "\u6570\u636e\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c={8}\n" + "\u8d44\u6599\u6863\u6848\u5e93\u4e2d\u7684\u8b66\u544a\u9608\u503c={9}\n" },
                                               { "CSV_FORMAT", "{0},{1},{2},{3},{4},{5},{6},{7},{8}" } };

  /**
   * ListResourceBundle calls this once, on first lookup, and builds its key map from the result.
   * Rows added to the array after that first lookup are never seen. Every row must have a non-null
   * String key and a non-null value, or loading the bundle fails.
   */
  @Override
  public Object[][] getContents()
  {
    // The static array is handed out directly, not copied, so the bundle map is built from this
    // same table that all instances share.
    return contents;
  }
}
