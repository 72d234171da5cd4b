/*
 * Defines event names as public static final String constants, grouped by feature: fast-start
 * failover, object create and edit flows, deletion and compilation, object search and display,
 * user account and role changes, Java loading, storage layout, explain and tuning, event listeners
 * and Label Security. The class holds no methods or state. Because these are compile-time
 * constants, their values are copied into each class that uses them, so changing one means
 * recompiling those classes.
 */
package oracle.sysman.db.adm;

public class EventNames
{
  // * Names of events we want to deal with in different jsp files
  // Constants for fast start failover events
    public static final String ENABLE_FASTSTART                         = "enableFaststart";
    /**
     * No two constants in the class share a value, so each event string maps to exactly one
     * constant; the three failover values differ only in their leading verb.
     */
    public static final String DISABLE_FASTSTART                        = "disableFaststart";
    public static final String MIGRATE_FASTSTART                        = "migrateFaststart";

    /**
     * String.equals comparisons are case-sensitive, so "Apply" would not match APPLY's "apply".
     */
    public static final String APPLY                                    = "apply";

    public static final String REVERT                                   = "revert";
    
    /**
     * GOTO ("goto"), GO ("go") and TABGOTO ("tabgoto") are separate values, so a prefix or
     * contains test would mix them up.
     */
    public static final String GOTO                                     = "goto";

  // * Constants for creation of database objects
    public static final String CREATE                                   = "create";
    public static final String CREATE_LIKE                              = "createLike";
    public static final String EDIT                                     = "edit";
    public static final String CANCEL                                   = "cancel";
    public static final String OK                                       = "ok";
    public static final String FINISH                                   = "finish";
    public static final String LAUNCH                                   = "launch";
    
    // * Constants for deletion of database objects
    public static final String REFRESH                                  = "refresh";
    public static final String DELETE                                   = "delete";
    /**
     * DO_DELETE capitalizes the verb ("doDelete"), while the user-account DO constants below keep
     * it lower case, as in "dolockUser".
     */
    public static final String DO_DELETE                                = "doDelete";
      public static final String COMPILE                                = "compile";
  public static final String SHOW_ERRORS                              = "showErrors";
  public static final String SHOW_SQL                                 = "showSql";
  public static final String SORT                                     = "sort";
  public static final String ADD                                      = "add";
  public static final String INSERT                                   = "insert";
  public static final String SELECT_SCHEMA                            = "selectSchema";
  public static final String SELECT_TABLESPACE                        = "selectTablespace";
  public static final String SELECT_VALUE                             = "selectValue";
  /**
   * CREATE_OK is "createOK" with an upper-case OK, unlike OK itself, which is "ok".
   */
  public static final String CREATE_OK                                = "createOK";
  public static final String GO                                       = "go";
  public static final String OPERATIONS_GO                            = "operationsGo";
  public static final String OBJ_LINK                                 = "objLink";
  public static final String ARRAY_LINK                               = "arrayLink";
  /**
   * The object, array and CLOB link events all take the form of a type name followed by "Link".
   */
  public static final String CLOB_LINK                                = "clobLink";
  public static final String VIEW                                     = "view";
  public static final String SEARCH                                   = "search";
  public static final String SELECT_ON_SCHEMA                         = "selectOnSchema";
  public static final String CREATE_INDEX                             = "createIndex";
  public static final String CREATE_TRIGGER                           = "createTrigger";
  public static final String CREATE_SYNONYM                           = "createSynonym";
  public static final String SHOW_DDL                                 = "showDDL";

  public static final String OBJECT_PRIVILEGE                         = "objectPrivilege";
  public static final String GRANT_PRIVILEGE                          = "grantPrivilege";

  public static final String DISPLAY_CONTENTS                         = "displayContents";
  /**
   * Values need not match constant names: DISPLAY_CONTENTS_ON_OPTION holds "displayOnOptions", and
   * senders must use the value as written.
   */
  public static final String DISPLAY_CONTENTS_ON_OPTION               = "displayOnOptions";
  public static final String REFINE_QUERY                             = "refineQuery";

  /**
   * In this user-account group, EXPIREPASSWD and SHOW_GRANTEES are all lower case: "expirepasswd"
   * and "showgrantees".
   */
  public static final String LOCK_USER                                = "lockUser";
  public static final String UNLOCK_USER                              = "unlockUser";
  public static final String EXPIREPASSWD                             = "expirepasswd";
  public static final String SHOW_GRANTEES                            = "showgrantees";
  
  /**
   * Each value here is its counterpart's value with "do" in front and the rest unchanged:
   * "lockUser" becomes "dolockUser" and "revokeConnect" becomes "dorevokeConnect".
   */
  public static final String DOLOCK_USER                                = "dolockUser";
  public static final String DOUNLOCK_USER                              = "dounlockUser";
  public static final String DOEXPIREPASSWD                             = "doexpirepasswd";
  public static final String GRANT_CONNECT                            = "grantConnect";
  public static final String DO_GRANT_CONNECT                        = "dograntConnect";
  public static final String REVOKE_CONNECT                            = "revokeConnect";
  public static final String DO_REVOKE_CONNECT                        = "dorevokeConnect";
  
  /**
   * The same "do" prefix pairing holds for "grantdvAcctmgr" and "revokedvAcctmgr".
   */
  public static final String GRANT_DVACCTMGR                            = "grantdvAcctmgr";
  public static final String DO_GRANT_DVACCTMGR                        = "dograntdvAcctmgr";
  public static final String REVOKE_DVACCTMGR                            = "revokedvAcctmgr";
  public static final String DO_REVOKE_DVACCTMGR                        = "dorevokedvAcctmgr";
  

  
  public static final String TEST                                     = "test";
  /**
   * FINISH_SHOWSQL holds "finishShowSql", a value distinct from both FINISH and SHOW_SQL.
   */
  public static final String FINISH_SHOWSQL                           = "finishShowSql";
  
  public static final String REDISPLAY                                = "redisplay";

  public static final String TABGOTO                                  = "tabgoto";

  public static final String COMPILECOMMIT                            = "compilecommit";
  
  /**
   * LOADJAVA and DROPJAVA are all lower case: "loadjava" and "dropjava".
   */
  public static final String LOADJAVA                                 = "loadjava";
  
  public static final String DROPJAVA                                   = "dropjava";

  public static final String GRANT_PERMISSION                          = "grantPermission";

  /**
   * Both tab values end in "Tab" although their constant names do not: "storageLayoutTab" and
   * "fileInfoTab".
   */
  public static final String SHOW_STORAGE_LAYOUT                      = "storageLayoutTab";
  public static final String SWITCH_DISPLAY_MODE                      = "switchDisplayMode";
  public static final String FILE_INFO                                = "fileInfoTab";

  public static final String REFRESH_MAP                              = "refreshMap";
  public static final String DROP_MAP                                 = "dropMap";
  public static final String NO_SEARCH                                = "noSearch";
  /**
   * SWITCH_OTYPE's value spells the name out in full as "switchObjectType".
   */
  public static final String SWITCH_OTYPE                             = "switchObjectType"; 
    
  /**
   * EXPLAIN_REWRITE and TUNE_MVIEW keep camel case, "explainRewrite" and "tuneMView", while
   * EXPLAIN and ANALYZE are single lower-case words.
   */
  public static final String EXPLAIN                                  = "explain";
  public static final String EXPLAIN_REWRITE                          = "explainRewrite";
  public static final String TUNE_MVIEW                               = "tuneMView";

  public static final String ANALYZE                                  = "analyze";

  // Constant for Display Event Listeners
  public static final String DISPLAY_EVENT_LISTENERS                  = "displayEventListeners";

  // Constants used in Label Security Management
  public static final String DISABLE_OLS                              = "disbaleOLS";
  public static final String ENABLE_OLS                               = "enableOLS";

  public static final String SEARCH_DN = "searchDn";

    
}
