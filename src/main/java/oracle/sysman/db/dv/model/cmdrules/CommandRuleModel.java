/*
 * Backs the form for one Database Vault command rule. It loads the rule from
 * DVSYS.DV$COMMAND_RULE, exposes its attributes through getters and setters, and builds the
 * DBMS_MACADM call that creates or updates it. initializeData must run before the rest of the
 * class is used: it sets the 12.2 version flags, the one-entry "%" default list, the
 * init-parameter name lists and the rule-set selection. For an existing rule it also stores a
 * shallow clone as the original object, which the change checks compare against. The command and
 * clause values decide which fixed string array becomes the choice list returned to the UI.
 * create, edit and delete pass this model, with its connection, to CommandRuleService.
 */
package oracle.sysman.db.dv.model.cmdrules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/*
 *  Command rule model class.  Loads a command rule from the database
 *  based upon a provided command rule id.  Contains
 *  methods that build SQL commands to perform edits and create commands.
 */
public class CommandRuleModel   extends DVBaseModel  implements Cloneable
{
  
  /**
   * Class-wide logger, used for the debug output of built SQL and for errors raised in
   * initializeData.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(CommandRuleModel.class);

  private Long codeId;
  private String command;
  private Long ruleSetId;
  private String ruleSetName;
  /**
   * A new rule starts with owner and object name "%" and status "Y"; initializeData replaces these
   * with column values only when it loads an existing rule.
   */
  private String objectOwner = "%";
  private String objectName = "%";
  private String enabled = "Y";
  private Long version;
  private String createdBy;
  private Date createDate;
  private String updatedBy;
  private Date updateDate;


  private List<RulesetModel> availableRulesets;   // All the available rule sets    
  /**
   * For an existing rule, initializeData overwrites this with the row's RULE_SET_ID#. Otherwise it
   * holds the id of the rule set named "Enabled", or stays null if none is found.
   */
  private Long selectedRulesetId;   // This is the currently selected rule set property (after edit)
  private RulesetModel selectedRuleset; // This is the currently selected rule set (after edit)
  private List<RuleModel> associatedRules; // List of rules associated with the rule set

  /**
   * -1 is the starting value; nothing in this class reads or changes it except the accessors.
   */
  private Long associatedPolicyId = -1L;
  private String associatedPolicy;
  
  // 12.2 fine grained command rules support 
  
  private String clause = "%"; 
  /**
   * Defaults to "%". initializeData overwrites it with PARAMETER_NAME only on 12.2 connections.
   * hasClauseParamChanged and the 12.2 bindings read it.
   */
  private String clauseParam = "%";
  /**
   * Empty by default and sent as privilege_scope only in the 12.2 create and update calls; the
   * change check does not compare it.
   */
  private String privilegeScope = "";  
  private String eventName  = "%", componentName = "%", actionName = "%";
  /**
   * When non-null, this value is bound as parameter_name in place of clauseParam. It holds a
   * specific init parameter picked after the "<INIT_PARAMS>" option.
   */
  private String initParam = null;

  public void setInitParam(String initParam) { this.initParam = initParam; }
  public String getInitParam() { return initParam; }

  public void setPrivilegeScope(String p) { this.privilegeScope = p; }
  public void setEventName(String e) { this.eventName = e; }
  public void setComponentName(String c) { this.componentName = c; }
  public void setActionName(String a) { this.actionName = a; }
  public String getActionName() { return this.actionName; }
  public String getPrivilegeScope() { return this.privilegeScope; }
  public String getEventName() { return this.eventName; }
  public String getComponentName() { return this.componentName; }
  
  // This flag is true if the connection is version 12.2 or higher
  private boolean versionEqualOrHigher122 = false;
 
  public void setClause(String s) { this.clause = s; }
  public String getClause() { return this.clause; }
  public void setClauseParam(String s) { this.clauseParam = s; }
  public String getClauseParam() { return this.clauseParam; }
  
  // Indicator for 12.2 database
  private boolean version122 = false;
  
  private static final String ENABLED = "Enabled";
  /**
   * Marker option offered in the SET and RESET parameter lists; isClauseInitParam tests
   * clauseParam against this same literal.
   */
  private final String INIT_PARAM = "<INIT_PARAMS>";
  /**
   * Every option array below starts with "%". After buildSelectItemList sorts it, "%" stays first,
   * because '%' sorts before '<' and before the uppercase letters. "<INIT_PARAMS>" comes second,
   * ahead of the named options.
   */
  private final String[] ALTER_SYS_CLAUSES =  
                                  { "%", "ARCHIVE LOG", "CHECKPOINT",
                                    "CHECK DATAFILES", "DISTRIBUTED RECOVERY" , 
                                    "END SESSION" , "QUIESCE" , "SECURITY" , 
                                    "SHUTDOWN DISPATCHER",
                                    "SET", "RESET" , 
                                    "FLUSH", "DUMP", "SWITCH LOGFILE" , 
                                    "SUSPEND", "RESUME", "REGISTER",
                                    "REFRESH", "COPY LOGFILE", "TX RECOVERY"
                                  };
  /**
   * The sub-option arrays from here on are chosen by getClauseParamList according to the current
   * clause, and by the matching named getters.
   */
  private final String[] ARCHIVE_LOG_PARAMS = {"%", "SEQUENCE", "CHANGE", "CURRENT", "GROUP", "LOGFILE", "NEXT", "ALL"};
  private final String[] ENDSESSION_PARAMS = {"%", "DISCONNECT SESSION", "KILL SESSION"};
  private final String[] QUIESCE_PARAMS = {"%", "QUIESCE RESTRICTED", "UNQUIESCE"};
  private final String[] SECURITY_PARAMS = {"%", "RESTRICTED SESSION", "SET ENCRYPTION WALLET", "SET ENCRYPTION KEY"};
  private final String[] ALTER_SYS_SET_PARAMS = { "%", "USE_STORED_OUTLINES", "GLOBAL_TOPIC_ENABLED", "SINGLETASK DEBUG" ,
                                                  "LDAP_REG_SYNC_INTERVAL" , "LDAP_REGISTRATION_ENABLED", "EVENTS", INIT_PARAM } ;
  private final String[] FLUSH_PARAMS =  {"%", "SHARED_POOL", "BUFFER_CACHE", "REDO", "GLOBAL CONTEXT"};
  private final String[] DUMP_PARAMS = {"%", "REDO", "UNDO", "DATAFILE", "TEMPFILE","FLASHBACK", "LOGFILE"};
  private final String[] ALTER_SES_CLAUSES = {"%", "ADVISE", "CLOSE DATABASE LINK", 
                                              "COMMIT IN PROCEDURE", "GUARD", "PARALLEL DML",
                                              "PARALLEL DDL", "PARALLEL QUERY", "RESUMABLE",
                                              "SYNC WITH PRIMARY", "SET", "ILM", "LOGICAL REPLICATION"
                                             };
  private final String[] ALTER_SES_SET_PARAMS = {"%","EDITION",
                                                 "CONTAINER",
                                                 "ROW ARCHIVAL VISIBILITY",
                                                 "CONSTRAINTS", "CURRENT_SCHEMA", 
                                                 "ERROR_ON_OVERLAP_TIME", "FLAGGER", "INSTANCE", 
                                                 "ISOLATION_LEVEL", "STANDBY_MAX_DATA_DELAY", 
                                                 "USE_STORED_OUTLINES", "USE_PRIVATE_OUTLINES", 
                                                 "TIME_ZONE", "APPLICATION MODULE", 
                                                 "APPLICATION ACTION","SQL_TRANSLATION_PROFILE",
                                                 "LOG_READ_ONLY_VIOLATIONS",
                                                 "EVENTS",
                                                 INIT_PARAM}; 
  private final String[] ILM_PARAMS = {"%", "ROW ACCESS TRACKING","ROW MODIFICATION TRACKING"};
  private final String[] RESET_PARAMS = {"%",INIT_PARAM};
  
  /**
   * Each field is passed to buildSelectItemList with its array. A non-null field is returned as it
   * is; a null one makes a fresh list be built from the array.
   */
  private List<SelectItem> alterSysClauseList = null;
  private List<SelectItem> archiveLogParamList = null;
  private List<SelectItem> endSessionParamList = null;
  private List<SelectItem> quiesceParamList = null;
  private List<SelectItem> securityParamList = null;
  private List<SelectItem> setParamList = null;
  private List<SelectItem> flushParamList = null;
  private List<SelectItem> dumpParamList = null; 
  private List<SelectItem> iLMParamsList = null;
  private List<SelectItem> alterSesClauseList = null;
  private List<SelectItem> alterSesSetParams = null;
  private List<SelectItem> iLMParams = null;
  /**
   * Written only by getClauseParamList. It is true when the current clause has its own parameter
   * list.
   */
  private boolean   paramExist = false;
  /**
   * Created in initializeData with a single "%" item and returned when no specific clause or
   * parameter list applies. It is null until initializeData runs.
   */
  private List<SelectItem>  defaultList;  
  private List<SelectItem> resetParamsList = null;
  private List<SelectItem> initParamsList = null;
  /**
   * Lowercase-compared name lists of init parameters, loaded in initializeData. The ALTER SYSTEM
   * list also serves the RESET clause in getInitParamList.
   */
  List<String> alterSysIPList = null;
  List<String> alterSesIPList = null;
  /**
   * Only meaningful after getClauseParamList has run, because that call is the only place the flag
   * changes.
   */
  public boolean isParamExist() { return  paramExist; }
  
  public List<SelectItem> getAlterSysClauseList() { 
    return buildSelectItemList(alterSysClauseList, ALTER_SYS_CLAUSES);
  }
 

  /**
   * Offers clause choices only for ALTER SYSTEM and ALTER SESSION, matched without regard to case.
   * Every other command, null included, gets the single "%" list.
   */
  public List<SelectItem> getClauseList()
  {
      if (isAlterSysCommand())   
          return buildSelectItemList(alterSysClauseList, ALTER_SYS_CLAUSES);
      else if (isAlterSesCommand())
          return buildSelectItemList(alterSesClauseList, ALTER_SES_CLAUSES);
     
      return  defaultList;  
  }

  /**
   * The checks run in a fixed order and the first match wins. For example, with command "Alter
   * Session" and clause "SET", isClauseAlterSysSet is false because it requires ALTER SYSTEM, so
   * control reaches isClauseAlterSesSet and ALTER_SES_SET_PARAMS is returned. The clause checks
   * for archive log through dump, and for reset, ignore the command.
   */
  public List<SelectItem> getClauseParamList() 
  {
      if (isClauseArchiveLog())
      {
          paramExist = true;
          return buildSelectItemList(archiveLogParamList, ARCHIVE_LOG_PARAMS);
      }
      else if (isClauseEndSession())
      {
          paramExist = true;
          return buildSelectItemList(endSessionParamList, ENDSESSION_PARAMS);
      }
      else if (isClauseQuiesce())
      {
          paramExist = true;
          return buildSelectItemList(quiesceParamList, QUIESCE_PARAMS);
      }
      else if (isClauseSecurity())
      {
          paramExist = true;
          return buildSelectItemList(securityParamList, SECURITY_PARAMS);
      }
      else if (isClauseAlterSysSet())
      {
          paramExist = true; 
          return buildSelectItemList(setParamList, ALTER_SYS_SET_PARAMS); 
      }
      else if (isClauseFlush())
      {
          paramExist = true;
          return buildSelectItemList(flushParamList, FLUSH_PARAMS); 
      }
      else if (isClauseDump())
      {
          paramExist  = true; 
          return buildSelectItemList(dumpParamList, DUMP_PARAMS); 
      }
      else if (isClauseAlterSesSet())
      {
          paramExist  = true; 
          return buildSelectItemList( alterSesSetParams, ALTER_SES_SET_PARAMS);  
      }
      else if (isClauseILM()) {
          paramExist = true;
          return buildSelectItemList(iLMParamsList,ILM_PARAMS);
      }
      else if (isClauseReset()) {
          paramExist = true;
          return buildSelectItemList(resetParamsList,RESET_PARAMS);
      }
      // No clause with sub-options matched, so paramExist is cleared before falling back to the
      // "%" list.
      paramExist = false;
      return defaultList;  // only the "%" entry
  }

  /**
   * Returns the init parameter names that start with the search text, from the ALTER SYSTEM list
   * for SET or RESET and from the ALTER SESSION list for SET.
   */
  public List<SelectItem> getInitParamList(String search) throws Exception
  {   
      List<String> retList = new ArrayList<String>();
      List<String> list = null;
      if (isClauseAlterSysSet()|| isClauseReset())
          list = this.alterSysIPList;
      else if (isClauseAlterSesSet())
          list = this.alterSesIPList;
      // Only the search text is lowercased; entries are matched with a case-sensitive startsWith.
      // For example, search "Open" becomes "open" and matches an entry "open_cursors" but not
      // "OPEN_CURSORS".
      for (String name : list)
          if (name.startsWith(search.toLowerCase()))
              retList.add(name);
      // The filtered names go through buildSelectItemList, so the matches come back sorted as
      // well.
      return buildSelectItemList(initParamsList, toStringArray(retList));
  }

  public String[] toStringArray(List<String> list)
  {
      // Copies the list into an array of the same size, keeping the element order.
      String[] params = new String [list.size()];
      int i = 0;
      for (String param : list)
          params[i++] = param;
      return params;
  }

  public List<SelectItem> getArchiveLogParamList() { 
    return buildSelectItemList(archiveLogParamList, ARCHIVE_LOG_PARAMS);    
  }  

  /**
   * Returns the end-session options: "%", "DISCONNECT SESSION" and "KILL SESSION" after sorting.
   */
  public List<SelectItem> getEndSessionParamListParamList() { 
    return buildSelectItemList(endSessionParamList, ENDSESSION_PARAMS);         
  }

  public List<SelectItem> getQuiesceParamList() { 
   return  buildSelectItemList(quiesceParamList, QUIESCE_PARAMS);         
    
  }

  public List<SelectItem> getSecurityParamList() { 
    return  buildSelectItemList(securityParamList, SECURITY_PARAMS);     
  }

  public List<SelectItem> getAlterSysSetParamList() { 
      return  buildSelectItemList(setParamList, ALTER_SYS_SET_PARAMS);      
  }  

  public List<SelectItem> getFlushParamList() { 
      return  buildSelectItemList(flushParamList, FLUSH_PARAMS);     
  }
  public List<SelectItem> getDumpParamList() { 
    return buildSelectItemList(dumpParamList, DUMP_PARAMS);    
  }

  public List<SelectItem> getAlterSesClauseList() { 
    return  buildSelectItemList(alterSesClauseList, ALTER_SES_CLAUSES);     
  }
  
  public List<SelectItem> getAlterSesSetParamsList() { 
    return  buildSelectItemList(alterSesSetParams, ALTER_SES_SET_PARAMS);   
  }  

  public List<SelectItem> getILMParamsList() {
    return buildSelectItemList(iLMParams,ILM_PARAMS);
  }
  
  /**
   * Holds just two items, "%" followed by "<INIT_PARAMS>", which leads on to getInitParamList.
   */
  public List<SelectItem> getResetParams() {
    return buildSelectItemList(resetParamsList,RESET_PARAMS);
  }

  /**
   * Builds a list only when siList is null; the new list is returned and is not stored back into
   * the caller's field.
   */
  public List<SelectItem>  buildSelectItemList(List<SelectItem> siList, String[] list) { 
    if (siList == null) { 
        // Sorts the given array in place, so the final array field passed in is itself reordered.
        // For example, ARCHIVE_LOG_PARAMS becomes "%", "ALL", "CHANGE", "CURRENT", "GROUP",
        // "LOGFILE", "NEXT", "SEQUENCE".
        Arrays.sort(list);
        siList = getSelectItemList(list);
    } ;
    return siList;
  }

  public List<SelectItem> getSelectItemList(String[] list) { 
    List<SelectItem> itemList = new ArrayList<SelectItem>();
    for (String item : list) { 
        // Each item uses the same string as both value and label, so the stored clause or
        // parameter is exactly the displayed text.
        itemList.add(new SelectItem(item, item)); }
    return itemList;
  }

  
  /**
   * Field initializers supply the defaults; data from the database arrives only through
   * initializeData.
   */
  public CommandRuleModel() {
  }

  public void setCodeId(Long codeId) {
    this.codeId = codeId;
  }

  public Long getCodeId() {
    return codeId;
  }

  public void setCommand(String command) {
    this.command = command;
  }

  public String getCommand() {
    return command;
  }

 public void setRuleSetId( Long ruleSetId ) 
 {
    this.ruleSetId = ruleSetId;
 }

  public Long getRuleSetId() {
    return ruleSetId;
  }

  public void setRuleSetName(String ruleSetName) {
    this.ruleSetName = ruleSetName;
  }

  public String getRuleSetName() {
    return ruleSetName;
  }

  public void setObjectOwner(String objectOwner) {
    this.objectOwner = objectOwner;
  }

  public String getObjectOwner() {
    return objectOwner;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public String getObjectName() {
    return objectName;
  }

  public void setEnabled(String enabled) {
    this.enabled = enabled;
  }

  public String getEnabled() {
    return enabled;
  }

  /**
   * Maps the status code to a localized label: "Y" to enabled, "N" to disabled and "S" to
   * training. Any other code gives an empty string.
   */
  public String getEnabledMeaning() {
    String enabled = getEnabled();
    String meaning = "";
    // Any exception stays inside this method and leaves the empty string. This covers a failed
    // resource lookup, and also a null status, whose equals call throws inside the try.
    try {
      if (enabled.equals("Y")) {
        meaning = rscBundle.getString("STATUS_ENABLED");
      } else if (enabled.equals("N")) {
        meaning = rscBundle.getString("STATUS_DISABLED");
      } else if (enabled.equals("S")){
        meaning = rscBundle.getString("STATUS_TRAINING");
      }
    } catch (Exception e) {
    }
    return meaning;
  }

  public void setVersion(Long version) {
    this.version = version;
  }

  public Long getVersion() {
    return version;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdateDate(Date updateDate) {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate() {
    return updateDate;
  }

  /*
   *  Performs the rule creation process.
   */
  public boolean create() throws EMSystemException, Exception {
    // Passes the live connection and this model to the service; any exception is rethrown
    // unchanged.
    try {
      return CommandRuleService.createCmdRule(getEMConnection(), this);
    } catch (Exception e) {
      throw e;
    }
  }

  /*
   *  Performs the rule editing process.
   */
  public boolean edit() throws EMSystemException, Exception {
    try {
      // The service receives this model, whose original clone decides through buildEditSQL whether
      // any update runs.
      return CommandRuleService.editCmdRule(getEMConnection(), this);
    } catch (Exception e) {
      throw e;
    }
  }

  /*
   *  Performs the rule deletion process.
   */
  public boolean delete() throws EMSystemException, Exception {
    try {
      // Passes the live connection and this model to the service; any exception is rethrown
      // unchanged.
      return CommandRuleService.deleteCmdRule(getEMConnection(), this);
    } catch (Exception e) {
      throw e;
    }
  }

  /*
   *  Indicates if the model is intended to create a new entry.
   */
  public boolean isCreating() {
    // An id of -1 marks a model meant for a new rule; any other id refers to an existing row. A
    // null id would throw on longValue.
    if (getId().longValue() == -1L) {
      return true;
    } else {
      return false;
    }
  }

  /*
   *  Initializes the model data by retrieving the information from
   *  the database.  This also handles the case where the model is
   *  being used to create a new entry.  In this case, default values
   *  are set in the model.
   */
  public void initializeData() {
    // The statement and result set are closed in the finally block whichever way the method ends.
    EMConnection conn = getEMConnection();
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    // A UTC calendar is used to read CREATE_DATE and UPDATE_DATE, so the stored dates are not
    // shifted to the JVM's local time zone.
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
    // version122 and versionEqualOrHigher122 come from the same 12.2 check; version122 picks the
    // SQL shape, columns and bindings throughout the class.
    this.version122 = conn.isVersionEqualOrHigher("12.2"); 
    // Built before any query runs, so the fallback lists are available even if a later step fails.
    this.defaultList = new ArrayList<SelectItem>();     
    this.defaultList.add(new SelectItem("%","%"));     
    versionEqualOrHigher122 = conn.isVersionEqualOrHigher("12.2");
    
    try {     
      // Both name lists must be loaded before getInitParamList is called, because it iterates over
      // them.
      this.alterSysIPList = CommandRuleService.getAlterSysSetInitParams(conn);
      this.alterSesIPList = CommandRuleService.getAlterSesSetInitParams(conn);

      // Load all available rule sets and find the enabled rule set      
      this.availableRulesets = RulesetService.getAllRuleSets(conn);
      // Picks the first rule set whose name is exactly "Enabled" as the default selection and rule
      // set name. A new rule keeps this choice; an existing rule replaces it from its row.
      if ( this.availableRulesets != null ) {
        for (RulesetModel ruleset: this.availableRulesets) {
          if ( ruleset.getName().equals(ENABLED)) {
            selectedRulesetId = ruleset.getId();
            this.selectedRuleset = ruleset;
            setRuleSetName(ENABLED);
            break;
          }
        }
      }
      
      // Only an existing rule, with an id other than -1, is read from the database and
      // snapshotted.
      if (getId().longValue() != -1L) {
        // The 12.2 query adds privilege scope, clause, parameter, event, component and action
        // columns; older releases select only the base columns.
        if ( isVersion122() )
          pStatement = conn.prepareStatement(
              "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME" +
              ",OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION" +
              ",PRIVILEGE_SCOPE" +
              ",CLAUSE_NAME,PARAMETER_NAME" +
              ",EVENT_NAME,COMPONENT_NAME,ACTION_NAME" +
              ",CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE" +
              " FROM DVSYS.DV$COMMAND_RULE" +
              " WHERE ID#=?");
        else
          pStatement = conn.prepareStatement(
              "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME" +
              ",OBJECT_OWNER,OBJECT_NAME,ENABLED,VERSION" +
              ",CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE" +
              " FROM DVSYS.DV$COMMAND_RULE" +
              " WHERE ID#=?");
        
        pStatement.setLong(1, getId());
        rs = pStatement.executeQuery();

        // Every returned row is copied into the model, so if more than one came back, the last
        // row's values would remain.
        while (rs.next()) {
          setId(rs.getLong("ID#"));
          setCommand(rs.getString("COMMAND"));
          setRuleSetId(rs.getLong("RULE_SET_ID#"));
          // The row's rule set id also becomes the selection, overriding the "Enabled" default
          // chosen above.
          this.selectedRulesetId = rs.getLong("RULE_SET_ID#");
          setRuleSetName(rs.getString("RULE_SET_NAME"));
          setObjectOwner(rs.getString("OBJECT_OWNER"));
          setObjectName(rs.getString("OBJECT_NAME"));
          setEnabled(rs.getString("ENABLED"));
          // ResultSet.getLong returns 0 for a SQL NULL, so a missing VERSION reads as 0, not null.
          setVersion(rs.getLong("VERSION"));
          setCreatedBy(rs.getString("CREATED_BY"));
          setCreateDate(rs.getDate("CREATE_DATE", cal));
          setUpdatedBy(rs.getString("UPDATED_BY"));
          setUpdateDate(rs.getDate("UPDATE_DATE", cal));     
      
          // On releases before 12.2 these columns were not selected, so the fine-grained fields
          // keep their "%" or empty defaults.
          if(isVersion122()) {
            this.clause = rs.getString("CLAUSE_NAME");
            this.clauseParam = rs.getString("PARAMETER_NAME");
            this.privilegeScope =  rs.getString("PRIVILEGE_SCOPE");
            this.eventName = rs.getString("EVENT_NAME");
            this.componentName = rs.getString("COMPONENT_NAME");
            this.actionName = rs.getString("ACTION_NAME");  
          }
        }
    
        // The snapshot is taken after all fields are loaded. A shallow copy is enough because the
        // setters replace String references, not change them. hasAnyAttributeChanged,
        // hasClauseChanged and hasClauseParamChanged all compare against it.
        setOriginalObject(this.clone()); //  Store the original object contents
      }
      
      // Get the list of available rules that belong to the selected rule set
      this.associatedRules = RulesetService.getRulesAssociatedWithRuleset(conn, selectedRulesetId);
      
      // Initialize the selected rule set
      this.selectedRuleset = RulesetService.initializeRuleset(conn, this.selectedRulesetId);
      
    } catch (SQLException sqle) {
     // A SQL failure is logged and rethrown unchecked. Any other exception is only logged, leaving
     // whatever fields were already set.
     s_log.error("Exception in initializeData" + sqle);
     throw new RuntimeException(sqle);
    } catch (Exception e) {
     s_log.error("Exception in initializeData" + e);
    } finally {
       JDBCUtil.close(pStatement, rs);
    }
  }

  public String toString() {
    // The clause name and parameter appear only on 12.2 connections. The output always ends with
    // ",]".
    StringBuffer buf = new StringBuffer("CommandRuleModel[");
    buf.append("id=");
    buf.append(getId());
    buf.append(",");
    buf.append("codeId=");
    buf.append(codeId);
    buf.append(",");
    buf.append("command=");
    buf.append(command);
    buf.append(",");
    buf.append("ruleSetId=");
    buf.append(ruleSetId);
    buf.append(",");
    buf.append("ruleSetName=");
    buf.append(ruleSetName);
    buf.append(",");
    buf.append("objectOwner=");
    buf.append(objectOwner);
    buf.append(",");
    buf.append("objectName=");
    buf.append(objectName);
    buf.append(",");
    buf.append("enabled=");
    buf.append(enabled);
    buf.append(",");
     
    if(this.isVersion122()) {
      buf.append("clauseName=");
      buf.append(clause);
      buf.append(",");
      buf.append("clauseParameter=");
      buf.append(clauseParam);
      buf.append(",");
    }  
    
    buf.append("version=");
    buf.append(version);
    buf.append(",");
    buf.append("createdBy=");
    buf.append(createdBy);
    buf.append(",");
    buf.append("createDate=");
    buf.append(createDate);
    buf.append(",");
    buf.append("updatedBy=");
    buf.append(updatedBy);
    buf.append(",");
    buf.append("updateDate=");
    buf.append(updateDate);
    buf.append(",");
    buf.append("]");

    return buf.toString();
  }
  
  protected Object clone() {
    CommandRuleModel cmdRule = null;
    
    try {
      // On CloneNotSupportedException the catch leaves cmdRule null, and null is returned.
      cmdRule = (CommandRuleModel) super.clone();
    } catch(CloneNotSupportedException cnse) {}
    
    return cmdRule;
  }

  /*
   *  Builds the necessary SQL to create a command rule.
   */
  public JdbcPrepareStatement buildCreateSQL() {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
    EMConnection conn = getEMConnection();
    
    String createSQL = " DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE(command=> ?, rule_set_name   => ?, object_owner    => ?, object_name     => ?,enabled         => ?); ";    
     
    if (this.isVersion122()) {
      createSQL = "DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE( "
      + " command   \t\t=> ?, rule_set_name  \t=> ?, "
      + " object_owner   \t=> ?, object_name   \t=> ?, "
      + " enabled       \t=> ?, privilege_scope \t=> ?, "
      + " clause_name\t\t=> ?, parameter_name \t=> ?, "
      + " event_name \t\t=> ?, component_name\t=> ?, "
      + " action_name\t\t=> ? );";
     } else if ( conn.isVersionEqualOrHigher("11.2.0.1.0") )
         createSQL = " DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE(command=> ?, rule_set_name   => ?, object_owner    => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), object_name     => ?,enabled         => ?); ";

     Object[] bindings;
     if (this.isVersion122()) {
       bindings = new Object[11];
       bindings[0] = getCommand();
       bindings[1] = getRuleSetName();
       bindings[2] = getObjectOwner();
       bindings[3] = getObjectName();
       bindings[4] = getEnabled();
       bindings[5] = getPrivilegeScope();
       bindings[6] = getClause();
       // parameter_name takes initParam when one was picked, and otherwise clauseParam. For
       // example, clauseParam "%" with no init parameter binds "%".
       bindings[7] = (getInitParam() == null) ? getClauseParam() : getInitParam();
       bindings[8] = getEventName();
       bindings[9] = getComponentName();
       bindings[10] = getActionName();
     }else {
       bindings = new Object[5];
       bindings[0] = getCommand();
       bindings[1] = getRuleSetName();
       bindings[2] = getObjectOwner();
       bindings[3] = getObjectName();
       bindings[4] = getEnabled();
     }

     // The statement is only assembled here; running it is left to the caller of the returned
     // JdbcPrepareStatement.
     jPrepStmt.addSqlString(createSQL, bindings);      
     s_log.debug("The createSQL SQL is " + createSQL);
     return jPrepStmt;
  }
  
  /*
   *  Builds the necessary SQL to modify an existing entry.
   *  The update is only built when any attribute has changed,
   *  and then includes all attributes.
   */
  public JdbcPrepareStatement buildEditSQL() {
    // Returns an empty JdbcPrepareStatement when nothing changed. Otherwise it holds one update
    // call carrying every attribute, not just the changed ones. It relies on the original snapshot
    // made by initializeData.
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
    EMConnection conn = getEMConnection();
    
    if (hasAnyAttributeChanged()) {
      String editSQL = " DVSYS.DBMS_MACADM.UPDATE_COMMAND_RULE(command=> ?, rule_set_name   => ?, object_owner    => ?, object_name     => ?,enabled         => ?); "; 
      
      if (this.isVersion122()) {
        editSQL = "DVSYS.DBMS_MACADM.UPDATE_COMMAND_RULE( "
        + " command       \t=> ?, rule_set_name \t=> ?, "
        + " object_owner  \t=> ?, object_name   \t=> ?, "
        + " enabled       \t=> ?, privilege_scope \t=> ?, "
        + " clause_name \t\t=> ?, parameter_name \t=> ?, "
        + " event_name \t        => ?, component_name \t=> ?, "
        + " action_name \t\t=> ?);";
       } else if ( conn.isVersionEqualOrHigher("11.2.0.1.0") )
               editSQL = " DVSYS.DBMS_MACADM.UPDATE_COMMAND_RULE(command=> ?, rule_set_name   => ?, object_owner    => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), object_name     => ?,enabled         => ?); ";
    
      // The positions mirror buildCreateSQL, so both calls bind values in the same order for the
      // same release.
      Object[] bindings;
      if (this.isVersion122()) {
        bindings = new Object[11];
        bindings[0] = getCommand();
        bindings[1] = getRuleSetName();
        bindings[2] = getObjectOwner();
        bindings[3] = getObjectName();
        bindings[4] = getEnabled();
        bindings[5] = getPrivilegeScope();
        bindings[6] = getClause();
        // As in creation, a picked init parameter wins over clauseParam for parameter_name.
        bindings[7] = (getInitParam() == null) ? getClauseParam() : getInitParam();
        bindings[8] = getEventName();
        bindings[9] = getComponentName();
        bindings[10] = getActionName();
      } else {
        bindings = new Object[5];
        bindings[0] = getCommand();
        bindings[1] = getRuleSetName();
        bindings[2] = getObjectOwner();
        bindings[3] = getObjectName();
        bindings[4] = getEnabled();
      }
      jPrepStmt.addSqlString(editSQL, bindings);
      s_log.debug("The editSQL SQL is " + editSQL);
    } 
     return jPrepStmt;
  }

  
  /*
   *  Determines if any attributes have been changed.
   */
  private boolean hasAnyAttributeChanged() {
    // The else-if chain stops at the first base attribute that differs. The 12.2 fields are
    // compared only when command, rule set name, owner, object name and status all match.
    CommandRuleModel origCmdRule = (CommandRuleModel) getOriginalObject();
    boolean hasAttributeChanged = false;
    
    if (!origCmdRule.getCommand().equals(getCommand())) {
      hasAttributeChanged = true;
    } else if (!origCmdRule.getRuleSetName().equals(getRuleSetName())) {
      hasAttributeChanged = true;
    } else if (!origCmdRule.getObjectOwner().equals(getObjectOwner())) {
      hasAttributeChanged = true;
    } else if (!origCmdRule.getObjectName().equals(getObjectName())) {
      hasAttributeChanged = true;
    } else if (!origCmdRule.getEnabled().equals(getEnabled())) {
      hasAttributeChanged = true;
    }  else if (this.isVersion122()) {
      if (!origCmdRule.getClause().equals(getClause())) { hasAttributeChanged = true; }
      if (!origCmdRule.getClauseParam().equals(getClauseParam())) { hasAttributeChanged = true; }
      if (!origCmdRule.getEventName().equals(getEventName())) { hasAttributeChanged = true; }
      if (!origCmdRule.getComponentName().equals(getComponentName())) { hasAttributeChanged = true; }
      if (!origCmdRule.getActionName().equals(getActionName())) { hasAttributeChanged = true; }      
    }
    
    return hasAttributeChanged;        
  }

  
  /*
   *  Determines if the clause has been changed.
   */
  public boolean hasClauseChanged() 
  {
      // Compares against the snapshot stored by initializeData, which exists only after an
      // existing rule was loaded.
      CommandRuleModel origCmdRule = (CommandRuleModel) getOriginalObject();
      boolean hasClauseChanged  = false;
      if (!origCmdRule.getClause().equals(getClause()))
          hasClauseChanged = true;
      return hasClauseChanged;
  }
  
  public boolean hasClauseParamChanged()
  {
      // The same comparison as hasClauseChanged, applied to the clause parameter.
      CommandRuleModel origCmdRule = (CommandRuleModel) getOriginalObject();
      boolean hasClauseParamChanged  = false;
      if (!origCmdRule.getClauseParam().equals(getClauseParam()))
          hasClauseParamChanged = true;
      return hasClauseParamChanged;
  }


  public void setAvailableRulesets( List<RulesetModel> availableRulesets ) 
  {
    this.availableRulesets = availableRulesets;
  }

  public List<RulesetModel> getAvailableRulesets() 
  {
      return this.availableRulesets;
  }
    
  public void setAssociatedRules( List<RuleModel> associatedRules ) 
  {
    this.associatedRules = associatedRules;
  }
  
  public List<RuleModel> getAssociatedRules() 
  {
      return this.associatedRules;
  }
 
  /*
   *  Set the Selected Rule Set Id
   */
  public void setSelectedRulesetId( Long id ) 
  {
      // Only the id changes here; selectedRuleset and associatedRules are not reloaded to match
      // it.
      this.selectedRulesetId = id;
      return;
  }
  
  /*
   *  Returns the currently selected Rule Set id
   */
  public Long getSelectedRulesetId( ) 
  {
      return this.selectedRulesetId;
  }
  
  /*
   *  Set the Selected Rule Set Model
   */
  public void setSelectedRuleset( RulesetModel selectedRuleset ) 
  {
    this.selectedRuleset = selectedRuleset; 
  }
  
  /*
   *  Gets the Selected Rule Set Model
   */  
  public RulesetModel getSelectedRuleset( ) 
  {
       return this.selectedRuleset;
  }
 
  
  public void setAssociatedPolicy(String associatedPolicy) {
    this.associatedPolicy = associatedPolicy;
  }

  public String getAssociatedPolicy() {
    return associatedPolicy;
  }

  /**
   * Starts at -1 from the field initializer until a caller sets it.
   */
  public void setAssociatedPolicyId(Long associatedPolicyId) {
    this.associatedPolicyId = associatedPolicyId;
  }

  public Long getAssociatedPolicyId() {
    return associatedPolicyId;
  }
  
  /**
   * @return versionEqualOrHigher122
   */
  public boolean getVersionEqualOrHigher12_2()
  {
      // Holds the same value as isVersion122, since both come from the one check in
      // initializeData.
      return  versionEqualOrHigher122;
  }

  /**
   * Indicates whether command is connect
   */
  public boolean isConnectCommand() {
	  // All command and clause tests here match without regard to case and treat null as false.
	  String cmd = getCommand();
      return (cmd !=null && cmd.equalsIgnoreCase("connect"));
  }
  
  public boolean isAlterSysCommand() {
	  String cmd = getCommand();
      return ( cmd!=null && cmd.equalsIgnoreCase("Alter System") );
  }
  
  /**
   * Like most clause tests below, this ignores the command, so it matches the clause under either
   * ALTER SYSTEM or ALTER SESSION.
   */
  public boolean isClauseArchiveLog() {
      String tempClause = getClause();
      return (  tempClause != null && tempClause.equalsIgnoreCase("Archive log"));
  }
  
  public boolean isClauseEndSession() {
      String tempClause = getClause();
      return ( tempClause != null && tempClause.equalsIgnoreCase("End Session"));
  }
  
  public boolean isClauseQuiesce() {
      String tempClause = getClause();
      return (tempClause != null && tempClause.equalsIgnoreCase("Quiesce") );
  }
  
  public boolean isClauseSecurity() {
      String tempClause = getClause();
      return ( tempClause !=null && tempClause.equalsIgnoreCase("Security"));
  }
  
  /**
   * Requiring ALTER SYSTEM here is what separates SET under ALTER SYSTEM from SET under ALTER
   * SESSION in getClauseParamList and getInitParamList.
   */
  public boolean isClauseAlterSysSet() {
      String tempClause = getClause();
      return (isAlterSysCommand() && tempClause != null && tempClause.equalsIgnoreCase("Set") );
  }
  
  public boolean isClauseFlush() {
      String tempClause = getClause();
      return (tempClause != null && tempClause.equalsIgnoreCase("Flush"));
  }
  public boolean isClauseDump() {
      String tempClause = getClause();
      return (tempClause != null && tempClause.equalsIgnoreCase("Dump"));
  }
  
  public boolean isAlterSesCommand() {
      String cmd = getCommand();
      return (cmd!= null && cmd.equalsIgnoreCase("Alter Session"));
  }
  
  public boolean isClauseAlterSesSet() {
      String tempClause = getClause();
      return (isAlterSesCommand() && tempClause != null && tempClause.equalsIgnoreCase("Set"));
  }
  
  /**
   * Tied to ALTER SESSION, the only clause array that offers ILM.
   */
  public boolean isClauseILM() {
      String tempClause = getClause();
      return ( isAlterSesCommand() && tempClause != null && tempClause.equalsIgnoreCase("ILM") );
  }
  
  /**
   * True when the chosen clause parameter is "EVENTS", an option in both SET parameter lists.
   */
  public boolean isSetEventOpt() {
      String cp = getClauseParam();
      return (cp != null && cp.equalsIgnoreCase("EVENTS"));
  }
  
  /**
   * Tests the clause, not the parameter, and does not check the command. RESET reaches the ALTER
   * SYSTEM init parameter list through getInitParamList.
   */
  public boolean isClauseReset() {
      String cp = getClause();
      return (cp !=null && cp.equalsIgnoreCase("RESET") );
  }
  
  /**
   * Uses the same literal as the INIT_PARAM marker, so it is true once the user picks
   * "<INIT_PARAMS>" from a SET or RESET list.
   */
  public boolean isClauseInitParam() {
      String cp = getClauseParam();
      return (cp != null && cp.equalsIgnoreCase("<INIT_PARAMS>"));
  }
  
  /**
   * False until initializeData has run against a 12.2 or later connection.
   */
  public boolean isVersion122() { return version122; }
}
