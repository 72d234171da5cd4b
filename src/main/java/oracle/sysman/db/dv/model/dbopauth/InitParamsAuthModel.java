/*
 * Holds one grantee's authorization across seven groups of database initialization parameters and
 * turns those settings into Oracle Database Vault DBMS_MACADM.UPDATE_RULE calls. Each group has
 * two statement templates: one that leaves the rule with only its check function, and one that
 * also admits session users from a bound list. buildCreateSQL and buildEditSQL first update that
 * group's user map in the view-scoped InitParamsAuthListModel, then build a statement whose bind
 * value is the map's whole quoted user list from getCommaSeparatedList. Each call rewrites the
 * whole rule, so the maps must hold every authorized grantee for a group, not only this one.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class InitParamsAuthModel extends DVBaseModel implements Cloneable {
    /**
     * Each un-auth template sets the rule expression back to the bare check_*_varchar = 'Y' test,
     * with no user list, so only the check function decides. The doubled quotes inside the PL/SQL
     * literal become single quotes in the stored rule text.
     */
    private static final String unAuthOnSystemSecurityParamsSQL =     
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are System Security Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_sys_sec_parm_varchar = ''Y'' ');  ";
    
    /**
     * The auth template has one bind marker, concatenated with || into the rule expression text.
     * With a bound value of 'SCOTT','HR' the stored expression reads "... = 'Y' OR
     * SYS_CONTEXT('USERENV','SESSION_USER') IN ('SCOTT','HR')". The bound value therefore has to
     * be a complete, already-quoted SQL list.
     */
    private static final String authOnSystemSecurityParamsSQL =     
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are System Security Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_sys_sec_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') '); ";

    private static final String unAuthOnDumpOrDestParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Dump or Dest Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_dump_dest_parm_varchar = ''Y'' ');  ";
    
    private static final String authOnDumpOrDestParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Dump or Dest Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_dump_dest_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') ');  ";
    
    private static final String unAuthOnBackupRestoreParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Backup Restore Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_backup_parm_varchar = ''Y'' ');  ";
    
    private static final String authOnBackupRestoreParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Backup Restore Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_backup_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') ');  ";
    
    private static final String unAuthOnOptimizerParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Optimizer Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_optimizer_parm_varchar = ''Y'' ');  ";
    
    private static final String authOnOptimizerParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Optimizer Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_optimizer_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') ');  ";
    
    private static final String unAuthOnSecurityParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Security Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_security_parm_varchar = ''Y'' ');  ";
    
    private static final String authOnSecurityParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Security Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_security_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') ');  ";
    
    private static final String unAuthOnPLSQLParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are PL-SQL Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_plsql_parm_varchar = ''Y'' ');  ";
    
    private static final String authOnPLSQLParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are PL-SQL Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_plsql_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') ');  ";
    
    private static final String unAuthOnDbFileParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Database File Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_db_file_parm_varchar = ''Y'' ');  ";
    
    private static final String authOnDbFileParamsSQL = 
     "DVSYS.DBMS_MACADM.UPDATE_RULE('Are Database File Parameters Allowed',"+
     "'DVSYS.DBMS_MACADM.check_db_file_parm_varchar = ''Y'' OR SYS_CONTEXT(''USERENV'',''SESSION_USER'') IN ('||?||') ');  ";
    
    /**
     * Grantee is the key added to or removed from the list model's per-group maps, so the same
     * text identifies the user in every group. An empty string means no grantee has been chosen,
     * and buildCreateSQL then emits nothing.
     */
    private String grantee =""; 
    private String granteeType =""; 
    /**
     * The seven flags each map to one rule and one user map in the list model. All start false, so
     * a new model authorizes nothing until a flag is set.
     */
    private boolean authOnSystemSecurityParams = false ;
    private boolean authOnDumpOrDestParams = false ;
    private boolean authOnBackupRestoreParams = false ;
    private boolean authOnOptimizerParams = false ;
    private boolean authOnSecurityParams = false ;
    private boolean authOnPLSQLParams = false ;
    private boolean authOnDbFileParams = false ;
    /**
     * The dialog title is resolved from the resource bundle when the object is built, using the
     * locale from getLocale(), and reset() resolves it again.
     */
    private String addDialogTitle = 
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",getLocale()).getString("ADD_AUTH_TEXT");
     
    private final static Log4jLogger s_log = Log4jLogger.getInstance(InitParamsAuthModel.class);

    public InitParamsAuthModel() {
        super();    
    }
        
    /**
     * Puts every field back to its initial state so the same instance can be reused for a new add
     * dialog. The id becomes -1 and the title is looked up again for the current locale.
     */
    public void reset(){
        setId(-1L);
        setGrantee("");
        setGranteeType("");
        setAuthOnSystemSecurityParams(false) ;
        setAuthOnDumpOrDestParams(false);
        setAuthOnBackupRestoreParams(false);
        setAuthOnOptimizerParams(false);
        setAuthOnSecurityParams(false);
        setAuthOnPLSQLParams(false);
        setAuthOnDbFileParams(false);
        setAddDialogTitle(
           ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",getLocale()).getString("ADD_AUTH_TEXT"));
   }
    
    /**
     * Field-by-field copy through super.clone(). If that throws CloneNotSupportedException, the
     * failure is only logged at debug level and null is returned, so callers must handle a null
     * result.
     */
    protected Object clone() {
        InitParamsAuthModel clone = null;
        
        try{
          clone = (InitParamsAuthModel)super.clone();
         
         }catch(CloneNotSupportedException e){
           s_log.debug("Cloning of InitParamsModel failed"+e);                                        
         }
         return clone ;
    }
   
    public void setGrantee(String grantee){
        this.grantee = grantee;
    }
    

    
    public String getGrantee() {
        return grantee;
    }
    
    public void setGranteeType(String granteeType){
       this.granteeType =granteeType;
    }
    
    public String getGranteeType(){
       return granteeType;
    }
    
       
    /**
     * Returns true when the grantee text or any of the seven flags differs from the model returned
     * by getOriginalObject(). granteeType is not part of the comparison. With no original object
     * the result is false, meaning nothing counts as changed.
     */
    private boolean hasAnyAuthAttributesChanged(){
        
        InitParamsAuthModel originalModel = (InitParamsAuthModel)getOriginalObject();
        boolean changed=false;
        
        if(originalModel == null){
          return false;
        }
        
        // Short-circuit OR, so comparison stops at the first difference. getGrantee() on the
        // original must not be null here, because equals is called on it.
        return (!originalModel.getGrantee().equals(this.getGrantee())) ||
               (originalModel.isAuthOnSystemSecurityParams() != this.isAuthOnSystemSecurityParams()) ||
               (originalModel.isAuthOnDumpOrDestParams()     != this.isAuthOnDumpOrDestParams())  ||
               (originalModel.isAuthOnBackupRestoreParams()  != this.isAuthOnBackupRestoreParams())  ||
               (originalModel.isAuthOnSecurityParams()       != this.isAuthOnSecurityParams())  ||
               (originalModel.isAuthOnDbFileParams()         != this.isAuthOnDbFileParams())  ||
               (originalModel.isAuthOnPLSQLParams()          != this.isAuthOnPLSQLParams())  ||
               (originalModel.isAuthOnOptimizerParams()      != this.isAuthOnOptimizerParams());
                                  
    }
    
    /**
     * Builds the statement for an edit. It touches only the groups whose flag differs from the
     * original model and emits one UPDATE_RULE per changed group, in a fixed order. A group with
     * no change adds nothing. If no flag changed, the returned statement holds no SQL.
     */
    public JdbcPrepareStatement buildEditSQL(){
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();                  
        // The original model is read without a null check in the comparisons below, so this method
        // must only be called when an original object exists.
        InitParamsAuthModel originalModel = (InitParamsAuthModel)getOriginalObject();
        // The list model comes from view scope, so the map edits below are visible to every other
        // model in the same view that reads it.
        InitParamsAuthListModel listModel = this.getInitParamsAuthListModel();
        
        // Same pattern in each of the seven blocks: update the shared map first, then choose the
        // template from the map's new size. This way the rule reflects all remaining grantees, not
        // just this edit.
        if(this.isAuthOnSystemSecurityParams() != originalModel.isAuthOnSystemSecurityParams()){
          if(this.isAuthOnSystemSecurityParams()){
            // The map is used as a set, with the grantee as both key and value. Putting a name
            // already present leaves one entry, so duplicates never appear in the list.
            listModel.getUsersOfSystemSecurityParams().put(this.getGrantee(), this.getGrantee());
          }else{
            // Removing a grantee who is not in the map changes nothing, and the next step still
            // rewrites the rule from what is left.
            listModel.getUsersOfSystemSecurityParams().remove(this.getGrantee());
          }
          
          // When the last grantee is removed, the auth template would produce an empty IN () list.
          // The un-auth template is used instead, leaving only the check function. For example,
          // with map {SCOTT} and SCOTT unchecked, the map becomes empty and the un-auth SQL is
          // added.
          if(listModel.getUsersOfSystemSecurityParams().isEmpty()){
             stmt.addSqlString(unAuthOnSystemSecurityParamsSQL);
          }else{
             // A single-element array matches the single bind marker in the auth template.
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfSystemSecurityParams());
             stmt.addSqlString(authOnSystemSecurityParamsSQL,bindVarValues);
          }
          
        }
        
         //dump or dest params
        if(this.isAuthOnDumpOrDestParams() != originalModel.isAuthOnDumpOrDestParams()){
          // Same add-or-remove step as the first block, applied to the dump or dest group's map.
          if(this.isAuthOnDumpOrDestParams()){
            listModel.getUsersOfDumpOrDestParams().put(this.getGrantee(), this.getGrantee());
          }else{
            listModel.getUsersOfDumpOrDestParams().remove(this.getGrantee());
          }
          
          if(listModel.getUsersOfDumpOrDestParams().isEmpty()){
             stmt.addSqlString(unAuthOnDumpOrDestParamsSQL);
          }else{
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfDumpOrDestParams());
             stmt.addSqlString(authOnDumpOrDestParamsSQL,bindVarValues);
          }
          
        }
        
         //backup restore params
        if(this.isAuthOnBackupRestoreParams() != originalModel.isAuthOnBackupRestoreParams()){
          // Same add-or-remove step, applied to the backup and restore group's map.
          if(this.isAuthOnBackupRestoreParams()){
            listModel.getUsersOfBackupRestoreParams().put(this.getGrantee(), this.getGrantee());
          }else{
            listModel.getUsersOfBackupRestoreParams().remove(this.getGrantee());
          }
          
          if(listModel.getUsersOfBackupRestoreParams().isEmpty()){
             stmt.addSqlString(unAuthOnBackupRestoreParamsSQL);
          }else{
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfBackupRestoreParams());
             stmt.addSqlString(authOnBackupRestoreParamsSQL,bindVarValues);
          }
          
        }
        
         //OptimizerParams
        if(this.isAuthOnOptimizerParams() != originalModel.isAuthOnOptimizerParams()){
          // Same add-or-remove step, applied to the optimizer group's map.
          if(this.isAuthOnOptimizerParams()){
            listModel.getUsersOfOptimizerParams().put(this.getGrantee(), this.getGrantee());
          }else{
            listModel.getUsersOfOptimizerParams().remove(this.getGrantee());
          }
          
          if(listModel.getUsersOfOptimizerParams().isEmpty()){
             stmt.addSqlString(unAuthOnOptimizerParamsSQL);
          }else{
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfOptimizerParams());
             stmt.addSqlString(authOnOptimizerParamsSQL,bindVarValues);
          }
        }
        
         //Security Params
        if(this.isAuthOnSecurityParams() != originalModel.isAuthOnSecurityParams()){
          // Same add-or-remove step, applied to the security group's map.
          if(this.isAuthOnSecurityParams()){
            listModel.getUsersOfSecurityParams().put(this.getGrantee(), this.getGrantee());
          }else{
            listModel.getUsersOfSecurityParams().remove(this.getGrantee());
          }
          
          if(listModel.getUsersOfSecurityParams().isEmpty()){
             stmt.addSqlString(unAuthOnSecurityParamsSQL);
          }else{
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfSecurityParams());
             stmt.addSqlString(authOnSecurityParamsSQL,bindVarValues);
          }
        }
        
         //PL-SQL Params
        if(this.isAuthOnPLSQLParams() != originalModel.isAuthOnPLSQLParams()){
          // Same add-or-remove step, applied to the PL/SQL group's map.
          if(this.isAuthOnPLSQLParams()){
            listModel.getUsersOfPLSQLParams().put(this.getGrantee(), this.getGrantee());
          }else{
            listModel.getUsersOfPLSQLParams().remove(this.getGrantee());
          }
          
          if(listModel.getUsersOfPLSQLParams().isEmpty()){
             stmt.addSqlString(unAuthOnPLSQLParamsSQL);
          }else{
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfPLSQLParams());
             stmt.addSqlString(authOnPLSQLParamsSQL,bindVarValues);
          }
        }
        
        //Database File Params
        if(this.isAuthOnDbFileParams() != originalModel.isAuthOnDbFileParams()){
          // Same add-or-remove step, applied to the database file group's map.
          if(this.isAuthOnDbFileParams()){
            listModel.getUsersOfDbFileParams().put(this.getGrantee(), this.getGrantee());
          }else{
            listModel.getUsersOfDbFileParams().remove(this.getGrantee());
          }
          
          if(listModel.getUsersOfDbFileParams().isEmpty()){
             stmt.addSqlString(unAuthOnDbFileParamsSQL);
          }else{
             String[] bindVarValues = new String[1];
             bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfDbFileParams());
             stmt.addSqlString(authOnDbFileParamsSQL,bindVarValues);
          }
        }
        
        return stmt ;
    }

    
    /**
     * Builds the statement for adding a grantee. For each flag that is set, the grantee is added
     * to that group's map and an auth UPDATE_RULE is emitted with the full list, existing users
     * included. Unset flags emit nothing and leave their maps alone. There is no un-auth branch,
     * because a map that just received a put cannot be empty.
     */
    public JdbcPrepareStatement buildCreateSQL(){
        JdbcPrepareStatement stmt = new JdbcPrepareStatement(); 
        String[] bindVarValues = new String[1];
        InitParamsAuthListModel listModel = this.getInitParamsAuthListModel();

        // Without a grantee, no map is touched and an empty statement is returned. This keeps an
        // empty string out of the user maps and the rule lists.
        if((this.getGrantee()== null)|| this.getGrantee().equals("")){
          return stmt;
        }

        // Example: if HR is already in the map and SCOTT is being added, the bind value becomes
        // 'HR','SCOTT' in HashMap key order. The rule is rewritten to admit both users.
        if(this.isAuthOnSystemSecurityParams()){
          listModel.getUsersOfSystemSecurityParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfSystemSecurityParams());
          stmt.addSqlString(authOnSystemSecurityParamsSQL,bindVarValues);
        }

        if(this.isAuthOnDumpOrDestParams()){
          listModel.getUsersOfDumpOrDestParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfDumpOrDestParams());
          stmt.addSqlString(authOnDumpOrDestParamsSQL,bindVarValues);
        }

        if(this.isAuthOnBackupRestoreParams()){
          listModel.getUsersOfBackupRestoreParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfBackupRestoreParams());
          stmt.addSqlString(authOnBackupRestoreParamsSQL,bindVarValues);
        }

        if(this.isAuthOnOptimizerParams()){
          listModel.getUsersOfOptimizerParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfOptimizerParams());
          stmt.addSqlString(authOnOptimizerParamsSQL,bindVarValues);
        }

        if(this.isAuthOnSecurityParams()){
          listModel.getUsersOfSecurityParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfSecurityParams());
          stmt.addSqlString(authOnSecurityParamsSQL,bindVarValues);
        }

        if(this.isAuthOnPLSQLParams()){
          listModel.getUsersOfPLSQLParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfPLSQLParams());          
          stmt.addSqlString(authOnPLSQLParamsSQL,bindVarValues);
        }

        if(this.isAuthOnDbFileParams()){
          listModel.getUsersOfDbFileParams().put(this.getGrantee(), this.getGrantee());
          bindVarValues = new String[1];
          bindVarValues[0] = this.getCommaSeparatedList(listModel.getUsersOfDbFileParams());
          stmt.addSqlString(authOnDbFileParamsSQL,bindVarValues);
        } 
        return stmt;  
    }
    
     /**
      * Joins the map's keys into a comma-separated list of single-quoted names, the form the auth
      * templates expect at their bind marker. Keys must be Strings, because each one is cast.
      */
     public String getCommaSeparatedList(HashMap map){
      
      // The keys follow HashMap iteration order, so the order of names in the rule text can vary.
      // The order does not affect IN-list membership.
      Object[] listArray = map.keySet().toArray();
      String returnValue ="";
      
        // names end up inside a quoted rule expression, so single quotes are doubled
        for(int i=0;i<listArray.length;i++){
          
          if(i != 0){
            // Every name after the first gets a leading comma, so a map {SCOTT, HR} yields
            // 'SCOTT','HR' with no trailing comma.
            returnValue = returnValue + ",'"+String.valueOf((String)listArray[i]).replace("'", "''")+"'";
          }else{
            returnValue = "'"+String.valueOf((String)listArray[i]).replace("'", "''")+"'";  
          }
        }
      // An empty map yields an empty string. The callers in this class avoid that case by using
      // the un-auth template when a map is empty.
      return returnValue;
    }
    

    /**
     * The plain setters and getters below only store and read the flags. They emit no SQL, and the
     * build methods read them later.
     */
    public void setAuthOnDumpOrDestParams(boolean authOnDumpOrDestParams) {
        this.authOnDumpOrDestParams = authOnDumpOrDestParams;
    }

    public boolean isAuthOnDumpOrDestParams() {
        return authOnDumpOrDestParams;
    }

    public void setAuthOnBackupRestoreParams(boolean authOnBackupRestoreParams) {
        this.authOnBackupRestoreParams = authOnBackupRestoreParams;
    }

    public boolean isAuthOnBackupRestoreParams() {
        return authOnBackupRestoreParams;
    }

    public void setAuthOnOptimizerParams(boolean authOnOptimizerParams) {
        this.authOnOptimizerParams = authOnOptimizerParams;
    }

    public boolean isAuthOnOptimizerParams() {
        return authOnOptimizerParams;
    }

    public void setAuthOnSecurityParams(boolean authOnSecurityParams) {
        this.authOnSecurityParams = authOnSecurityParams;
    }

    public boolean isAuthOnSecurityParams() {
        return authOnSecurityParams;
    }

    public void setAuthOnPLSQLParams(boolean authOnPLSQLParams) {
        this.authOnPLSQLParams = authOnPLSQLParams;
    }

    public boolean isAuthOnPLSQLParams() {
        return authOnPLSQLParams;
    }

    public void setAuthOnDbFileParams(boolean authOnDbFileParams) {
        this.authOnDbFileParams = authOnDbFileParams;
    }

    public boolean isAuthOnDbFileParams() {
        return authOnDbFileParams;
    }

    public void setAuthOnSystemSecurityParams(boolean authOnSystemSecurityParams) {
        this.authOnSystemSecurityParams = authOnSystemSecurityParams;
    }

    public boolean isAuthOnSystemSecurityParams() {
        return authOnSystemSecurityParams;
    }
    
      /**
       * Looks up the list model through an EL expression in view scope on every call. The
       * per-group user maps therefore belong to the current view and are shared by all models that
       * use it.
       */
      public InitParamsAuthListModel getInitParamsAuthListModel(){
       return (InitParamsAuthListModel)AdfUtil.evaluateExpression("#{viewScope.db_dv_initParamsAuth_list_model}",InitParamsAuthListModel.class);
     }

    /**
     * Setter for the dialog title, which reset() also uses to reload the localized text.
     */
    public void setAddDialogTitle(String addDialogTitle) {
        this.addDialogTitle = addDialogTitle;
    }

    public String getAddDialogTitle() {
        return addDialogTitle;
    }
  }
