/*
 * Supplies Traditional Chinese (Taiwan) text for the command-line messages of the database clone
 * management verbs: titles, column headings, usage labels, confirmations and error texts, each
 * reached by a fixed string key. Java's ResourceBundle lookup picks this class by its _zh_TW
 * suffix when that locale is requested. It calls getContents to build its key table and falls back
 * to a parent bundle for any key not listed here. Several values carry {0} and {1} slots that
 * callers must fill before display, with values such as a database or target name, an execution
 * identifier or an option name.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table. The class must stay public with a public no-argument
 * constructor (here the implicit one) because ResourceBundle.getBundle creates it by reflection
 * when resolving the locale.
 */
public class DBCloneMgmtOMSSideMsg_zh_TW extends ListResourceBundle {
  /**
   * Each row is a pair of key then value. Keys must match those of the base bundle exactly, or
   * lookups for this locale fall through to the parent text. When the table is built, a null key
   * or value causes a NullPointerException, and a repeated key keeps only the later row's value.
   * Values mix Unicode escapes with plain ASCII product names and option flags such as
   * -target_name and -clone_type; these stay untranslated so they still match what the user types.
   * Placeholders use the {n} index form. For example, NO_SUCH_TARGET expects argument 0 as the
   * target name and argument 1 as its type. SUBMIT_DP_CONFIRMATION takes the procedure name as 0
   * and the execution GUID as 1.
   */
  static final Object[][] contents = {
    {"CLONE_NONCDB_PDB_TITLE", "\u5EFA\u7ACB Full Clone \u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB."},
    {"CREATE_FULL_CLONE_TITLE", "\u5EFA\u7ACB Full Clone \u8CC7\u6599\u5EAB"},
    {"CREATE_TEST_MASTER_TITLE", "\u5EFA\u7ACB\u6E2C\u8A66\u4E3B\u8981\u8CC7\u6599\u5EAB"},
    {"CREATE_CLONEDB_TITLE", "\u5EFA\u7ACB CloneDB \u8CC7\u6599\u5EAB"},
    {"CREATE_SNAP_CLONE_TITLE", "\u5EFA\u7ACB Snap Clone \u8CC7\u6599\u5EAB"},
    {"CREATE_SNAPSHOT_CLONE_TITLE", "\u5EFA\u7ACB Exadata Sparse Clone \u8CC7\u6599\u5EAB"},
    {"CLONE_TO_CLOUD_TITLE", "\u5C07\u8CC7\u6599\u5EAB\u8907\u88FD\u5230 Oracle Cloud"},
    {"ENABLE_TEST_MASTER_TITLE", "\u5C07\u8CC7\u6599\u5EAB\u555F\u7528\u70BA\u6E2C\u8A66\u4E3B\u8981\u8CC7\u6599\u5EAB"},
    {"DISABLE_TEST_MASTER_TITLE", "\u505C\u7528\u6E2C\u8A66\u4E3B\u8981\u8CC7\u6599\u5EAB"},
    {"LIST_DB_CLONES_TITLE", "\u5217\u51FA\u8CC7\u6599\u5EAB\u8907\u88FD"},
    {"LIST_TEST_MASTERS_TITLE", "\u5217\u51FA\u6E2C\u8A66\u4E3B\u8981\u8CC7\u6599\u5EAB"},
    {"LIST_DB_BACKUPS_TITLE", "\u5217\u51FA\u8CC7\u6599\u5EAB\u5099\u4EFD"},
    {"LIST_DB_SNAPSHOTS_TITLE", "\u5217\u51FA\u8CC7\u6599\u5EAB\u5FEB\u7167"},
    {"REFRESH_DATABASE_TITLE", "\u91CD\u65B0\u6574\u7406\u8CC7\u6599\u5EAB"},
    {"DELETE_DATABASE_TITLE", "\u522A\u9664\u8CC7\u6599\u5EAB"}, 
    {"VERB_USAGE","\u7528\u6CD5"},
    {"NOTE","\u9644\u8A3B"},
    {"VERB_EXAMPLE","\u7BC4\u4F8B"},
    {"VERB_EXAMPLES","\u7BC4\u4F8B"},
    {"SUBMITTING_VERB","\u6b63\u5728\u900f\u904e Enterprise Manager \u547d\u4ee4\u884c\u4ecb\u9762\u9001\u51fa\u7a0b\u5e8f..."},
    {"ERROR_IN_VERB_SUBMISSION","\u9001\u51fa\u52d5\u8a5e\u6642\u767c\u751f\u932f\u8aa4."},
    {"CHECK_ERRORS","\u8acb\u6aa2\u67e5\u4e0b\u5217\u932f\u8aa4:"},
    {"SUBMIT_DP_CONFIRMATION","\u5df2\u9806\u5229\u9001\u51fa\u90e8\u7f72\u7a0b\u5e8f \"{0}\", \u800c execution_guid=\"{1}\"."},
    {"TRACK_DP_EXECUTION","\u60a8\u53ef\u4ee5\u4f7f\u7528\u4e0b\u5217\u547d\u4ee4\u4f86\u8ffd\u8e64\u6b64\u7a0b\u5e8f\u7684\u72c0\u614b:"},
    {"ENABLED_AS_TEST_MASTER","\u5df2\u9806\u5229\u5c07\u8cc7\u6599\u5eab \"{0}\" \u555f\u7528\u4f5c\u70ba\u6e2c\u8a66\u4e3b\u8981\u8cc7\u6599\u5eab."},
    {"ALREADY_A_TEST_MASTER","\u932f\u8aa4: \u8cc7\u6599\u5eab \"{0}\" \u5df2\u662f\u300c\u6e2c\u8a66\u4e3b\u8981\u8cc7\u6599\u5eab\u300d."},
    {"DISABLED_AS_TEST_MASTER","\u5df2\u9806\u5229\u505c\u7528\u5c07\u8cc7\u6599\u5eab \"{0}\" \u4f5c\u70ba\u4e3b\u8981\u6e2c\u8a66\u8cc7\u6599\u5eab."},
    {"NOT_AS_TEST_MASTER","\u932f\u8aa4: \u8cc7\u6599\u5eab \"{0}\" \u4e0d\u662f\u300c\u6e2c\u8a66\u4e3b\u8981\u8cc7\u6599\u5eab\u300d."},
    {"NOT_A_FULL_CLONE","\u932F\u8AA4: \u8CC7\u6599\u5EAB \"{0}\" \u4E0D\u662F Full Clone."},
    {"TARGET_NAME_MISSING","\u8a9e\u6cd5\u932f\u8aa4: \u5fc5\u9808\u6307\u5b9a -target_name."},
    {"TARGET_TYPE_MISSING","\u8a9e\u6cd5\u932f\u8aa4: \u5fc5\u9808\u6307\u5b9a -target_type."},
    {"TARGET_TYPE_INVALID","\u932f\u8aa4: \u7121\u6548\u7684 -target_type. \u53ef\u80fd\u7684\u503c - <oracle_database | rac_database>."},
    {"NO_SUCH_TARGET","\u932f\u8aa4: Enterprise Manager \u672a\u76e3\u7763\u985e\u578b\u70ba \"{1}\" \u7684\u76ee\u6a19 \"{0}\". \u8acb\u6307\u5b9a\u6709\u6548\u7684\u8cc7\u6599\u5eab\u76ee\u6a19."},
    {"CLONE_TYPE_MISSING","\u8a9e\u6cd5\u932f\u8aa4: \u5fc5\u9808\u6307\u5b9a -clone_type."},
    {"CLONE_TYPE_INVALID","\u932f\u8aa4: \u7121\u6548\u7684 -clone_type. \u53ef\u80fd\u7684\u503c - <LIVE | POINT_IN_TIME>."},
    {"INPUT_FILE_MISSING","\u8a9e\u6cd5\u932f\u8aa4: \u5fc5\u9808\u6307\u5b9a -input_file."},
    {"PARENT_DATABASE_INFO", "\u7236\u9805\u8cc7\u6599\u5eab\u8cc7\u8a0a:"},
    {"DISPLAY_NAME", "\u986f\u793a\u540d\u7a31"}, 
    {"TARGET_NAME", "\u76ee\u6a19\u540d\u7a31"},
    {"TARGET_TYPE", "\u76ee\u6a19\u985e\u578b"},
    {"TYPE", "\u985e\u578b"},
    {"STATUS", "\u72c0\u614b"},
    {"ORACLE_HOME_LOCATION", "Oracle \u672C\u4F4D\u76EE\u9304\u4F4D\u7F6E"},
    {"DATABASE_VERSION", "\u8CC7\u6599\u5EAB\u7248\u672C"},
    {"HOST", "\u4E3B\u6A5F"},
    {"CLUSTER", "\u53E2\u96C6"},
    {"CLONES", "CLONES"},
    {"PDB_FULL_CLONES", "Full Clone \u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB"},
    {"FULL_CLONES", "Full Clone"},
    {"CLONEDB", "CloneDB"},
    {"SNAP_CLONES", "Snap Clone"},
    {"SPARSE_CLONES", "Exadata Snapshot Clone"},
    {"TEST_MASTERS", "TEST MASTERS"},
    {"CLONE_CATEGORY","\u8907\u88FD\u985E\u5225"},
    {"TEST_MASTER","\u6E2C\u8A66\u4E3B\u8981\u8CC7\u6599\u5EAB"},
    {"DATA_MASKED","\u5DF2\u906E\u7F69\u8CC7\u6599"},
    {"OWNER","\u64C1\u6709\u8005"},
    {"PARENT_DATABASE_NAME","\u7236\u9805\u8CC7\u6599\u5EAB\u540D\u7A31"},
    {"PARENT_DATABASE_TYPE","\u7236\u9805\u8CC7\u6599\u5EAB\u985E\u578B"},
    {"INFO_NOT_AVAILABLE","\u6C92\u6709\u53EF\u7528\u8CC7\u8A0A"},
    {"NO_DATABASE_CLONES", "\u6c92\u6709\u5f9e \"{0}\" \u5efa\u7acb\u4efb\u4f55\u8907\u88fd."},
    {"NO_TEST_MASTERS", "\u6c92\u6709\u5f9e \"{0}\" \u5efa\u7acb\u4efb\u4f55\u300c\u6e2c\u8a66\u4e3b\u8981\u8cc7\u6599\u5eab\u300d."},
    {"NO_TEST_MASTERS_OVERALL", "\u6c92\u6709\u53ef\u7528\u7684\u300c\u6e2c\u8a66\u4e3b\u8981\u8cc7\u6599\u5eab\u300d."},
    {"PRINT_PROPERTIES_NOT_APPLICABLE","-print_properties \u9078\u9805\u4e0d\u9069\u7528\u65bc -{0}"},
    {"TARGET_NOT_ON_EXADATA","\u8CC7\u6599\u5EAB \"{0}\" \u4E0D\u5728 Exadata \u4E0A."},  
    {"REFRESH_PROPS_NOT_AVAILABLE","\u932F\u8AA4: -refreshDatabase \u50C5\u9069\u7528\u65BC\u4F7F\u7528\u300C\u8CC7\u6599\u5EAB\u8907\u88FD\u7BA1\u7406\u300D\u6D41\u7A0B\u5EFA\u7ACB\u7684\u8907\u88FD."},
    {"EXATM_REFRESH_NOT_APPLICABLE","\u932F\u8AA4: -refreshDatabase \u4E0D\u652F\u63F4\u300CExadata \u6E2C\u8A66\u4E3B\u8981\u8CC7\u6599\u5EAB\u300D."},
    {"SNAPSHOT_REFRESH_NOT_APPLICABLE","\u932F\u8AA4: -refreshDatabase \u4E0D\u652F\u63F4 Exadata Sparse Clone."},
    {"PROPS_ERROR_CORRECTION","\u8ACB\u66F4\u6B63\u932F\u8AA4\u4E26\u91CD\u65B0\u9001\u51FA."},
    {"DATABASE_BACKUPS", "DATABASE BACKUPS"},
    {"DATABASE_SNAPSHOTS", "DATABASE SNAPSHOTS"},
    {"BACKUP_NAME", "\u5099\u4EFD\u540D\u7A31"},
    {"SNAPSHOT_NAME", "\u5feb\u7167\u540d\u7a31"},
    {"PROFILE_NAME", "\u8a2d\u5b9a\u6a94\u540d\u7a31"},
    {"BACKUP_TYPE", "\u985e\u578b"},
    {"PROFILE_VERSION_URN", "\u8A2D\u5B9A\u6A94\u7248\u672C URN"},
    {"PROFILE_PATH", "\u8A2D\u5B9A\u6A94\u8DEF\u5F91"},
    {"BACKUP_TAG", "\u5099\u4EFD\u6A19\u8A18"},
    {"BACKUP_CREATED", "\u5EFA\u7ACB\u6642\u9593"},
    {"NO_DATABASE_BACKUPS", "\u6c92\u6709\u53ef\u7528\u7684 RMAN \u5099\u4EFD\u6216\u6620\u50CF\u6A94\u8A2D\u5B9A\u6A94."},
    {"NO_DATABASE_SNAPSHOTS", "\u6C92\u6709\u53EF\u7528\u7684\u8CC7\u6599\u5EAB\u5FEB\u7167\u8A2D\u5B9A\u6A94."},
    {"PARENT", "\u7236\u9805"},
    {"SOURCE", "SOURCE DATABASE"},
    {"TARGET", "\u76ee\u6A19"},
    {"NAME", "\u540D\u7A31"},
    {"SUBMITTING", "\u6B63\u5728\u9001\u51FA\u8907\u88FD\u8CC7\u6599\u5EAB\u7A0B\u5E8F..."},
    {"SUBMITTED", "\u5DF2\u9806\u5229\u9001\u51FA\u90E8\u7F72\u7A0B\u5E8F"},
    {"INPUT_FILE_NOT_PRESENT","\u5FC5\u9808\u8981\u6709\u5305\u542B\u7279\u6027\u7684\u8F38\u5165\u6A94\u6848\u624D\u80FD\u9001\u51FA\u8907\u88FD\u5DE5\u4F5C."},
    {"CLONE_TYPE_NOT_PRESENT","'CLONE_TYPE' \u662F\u5FC5\u8981\u7279\u6027."},
    {"ERROR_IN_SUBMISSION","\u9001\u51FA\u8907\u88FD\u8CC7\u6599\u5EAB\u5DE5\u4F5C\u6642\u767C\u751F\u932F\u8AA4."}
  };

  /**
   * ListResourceBundle calls this lazily on the first lookup and copies the pairs into its own
   * cached map. Edits to the array after that point therefore do not reach getString or getObject
   * on an already loaded bundle.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array as it is, with no copy, so every caller gets the same array
    // object.
    return contents;
  }
}
