/*
 * Represents one Database Vault scheduler authorization: a grantee, its grantee type, a schema,
 * and an option of "full" or "partial". It turns these values into DVSYS.DBMS_MACADM calls
 * collected in a JdbcPrepareStatement. buildCreateSQL emits the authorize call. buildEditSQL
 * compares the model with the original object kept by DVBaseModel; it emits an unauthorize for the
 * old values followed by the create call. delete builds the unauthorize call for the current
 * values and runs it at once. "full" always carries schema "%", and setOption and setSchema keep
 * that pairing.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;

public class JobSchedulerAuthModel extends DVBaseModel implements Cloneable {

    /**
     * Option values: "full" selects the one-argument calls with no schema, and "partial" selects
     * the grantee-plus-schema calls.
     */
    private static final String FULL_OPTION = "full";
    private static final String PARTIAL_OPTION = "partial";
      
    private String grantee = "";
    private String granteeType = "";
    /**
     * "%" is the schema placeholder for full authorization, and it is also what setSchema stores
     * for null or blank input.
     */
    private String schema = "%";
    /**
     * The title is looked up in the DbDvUiMsg bundle for the model's locale when the object is
     * built; reset looks it up again.
     */
    private String addDialogTitle =
            ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT");
    
    private static final Log4jLogger s_log = Log4jLogger.getInstance(JobSchedulerAuthModel.class);

    private String option = PARTIAL_OPTION;
  
    /**
     * In each call the bound name goes through ENQUOTE_NAME with FALSE, so it is quoted without
     * being uppercased. Each fragment ends in "; " so calls appended one after another stay
     * separated.
     */
    private static final String ADD_FULL_DBAUTH_SQL =
            "DVSYS.DBMS_MACADM.AUTHORIZE_SCHEDULER_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";
    /**
     * Two bind values, in order: grantee, then schema.
     */
    private static final String ADD_FULL_SCHEMAAUTH_SQL =
            "DVSYS.DBMS_MACADM.AUTHORIZE_SCHEDULER_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";
    private static final String REMOVE_FULL_DBAUTH_SQL =
            "DVSYS.DBMS_MACADM.UNAUTHORIZE_SCHEDULER_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";
    private static final String REMOVE_FULL_SCHEMAAUTH_SQL =
            "DVSYS.DBMS_MACADM.UNAUTHORIZE_SCHEDULER_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    public JobSchedulerAuthModel() {
        super();
    }
    
    /**
     * Returns the model to the state of a new object, with id -1, empty grantee and type, schema
     * "%" and the partial option.
     */
    public void reset() {
        setId(-1L);
        setGrantee("");
        setGranteeType("");
        setSchema("%");
        setOption(PARTIAL_OPTION);
        setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
            getLocale()).getString("ADD_AUTH_TEXT"));
    }

    public String getSchema() {
        return schema;
    }

    /**
     * The schema is never stored as null or blank. For example, null or "  " becomes "%", while
     * "HR" is kept as is.
     */
    public void setSchema(String schema) {
        if (schema == null || schema.trim().equals("") ) {
            this.schema = "%";
        }
        else {
            this.schema = schema;
        }
    }
    
    /**
     * Makes a shallow copy through Object.clone. If cloning fails, it logs at debug level and
     * returns null.
     */
    protected Object clone() {
        // First, clone via super class's clone()
        JobSchedulerAuthModel clone = null;
        try {
           clone = (JobSchedulerAuthModel) super.clone();
        } catch (CloneNotSupportedException e) {
           s_log.debug("Cloning of JobSchedulerModel failed" + e);
        }
        return clone;
    }

    public void setGrantee(String grantee) {
        this.grantee = grantee;
    }

    public String getGrantee() {
        return grantee;
    }

    public void setGranteeType(String granteeType) {
        this.granteeType = granteeType;
    }

    public String getGranteeType() {
        return granteeType;
    }

    /**
     * Choosing full resets the schema to "%". Choosing partial leaves the current schema, so the
     * caller must set one afterwards.
     */
    public void setOption(String option) {
        this.option = option;
        if ( FULL_OPTION.equals(option) )
            setSchema("%");
    }

    public String getOption() {
        return option;
    }

   /**
    * With no original object, nothing counts as changed. Otherwise an option change, a grantee
    * change or a schema change counts. For example, grantee SCOTT with schema HR changed to schema
    * OE returns true. Grantee type is not compared.
    */
   private boolean hasAnyAuthAttributesChanged() {
       JobSchedulerAuthModel originalModel = (JobSchedulerAuthModel)this.getOriginalObject();
        
       boolean changed = false;
        
       if (originalModel == null) {
            return false;
       }
        
       if (!(originalModel.getOption().equals(this.getOption()))) return true;
       
       if (originalModel.getGrantee().equals(this.getGrantee()) && originalModel.getSchema().equals(this.getSchema()))
           return false;
       else
           return true;
    }

    /**
     * Returns an empty statement when nothing changed. Otherwise the original authorization is
     * removed before the new one is added, and both go into one statement in that order.
     */
    public JdbcPrepareStatement buildEditSQL() {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        JobSchedulerAuthModel originalModel = (JobSchedulerAuthModel)this.getOriginalObject();
      
        if ( hasAnyAuthAttributesChanged() ) {
            // Remove original user auhorsation
            if ( originalModel.getOption().equals(FULL_OPTION) ) {
                String [] bindVarValues = new String[1];
                bindVarValues[0] =  originalModel.getGrantee();
                stmt.addSqlString(REMOVE_FULL_DBAUTH_SQL, bindVarValues);
            } else {
                 if ((originalModel.getSchema() != null && !originalModel.getSchema().equals(""))) {
                     String [] bindVarValues = new String[2];
                     bindVarValues[0] =  originalModel.getGrantee();
                     bindVarValues[1] =  originalModel.getSchema();
                     stmt.addSqlString(REMOVE_FULL_SCHEMAAUTH_SQL, bindVarValues);
                 }
            }
              
             // Create new authorization
             JdbcPrepareStatement createStmt = buildCreateSQL();
             // The create call's SQL text and bind values are appended after the removal, so the
             // bind order is the removal binds first, then the create binds.
             stmt.addSqlString(createStmt.getActualSqlString(), createStmt.getBindVarValues());
       }
       return stmt;
    }

    /**
     * An empty or null grantee yields an empty statement. Full yields the one-bind authorize call.
     * Partial yields the two-bind call unless the schema is blank.
     */
    public JdbcPrepareStatement buildCreateSQL() {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        // The two-slot array serves the partial branch; the full branch replaces it with a
        // one-slot array.
        String [] bindVarValues = new String[2];
        
        if (getGrantee() == null || getGrantee().equals("")) {
        } else if (getOption().equals(FULL_OPTION)) { // FULL Authorization
              bindVarValues = new String [1];  
              bindVarValues[0] =  getGrantee();
              stmt.addSqlString(ADD_FULL_DBAUTH_SQL, bindVarValues);
          }  
          else { // PARTIAL Authorization
              if (getSchema() == null || getSchema().equals("") )  {
              }
              else {
                bindVarValues[0] =  getGrantee();
                bindVarValues[1] =  getSchema();
    	        stmt.addSqlString(ADD_FULL_SCHEMAAUTH_SQL, bindVarValues);
              }
          }
        return stmt;
    }

    /**
     * Runs the removal right away on the EM connection for this model's target name and type,
     * using the current field values. Any failure propagates to the caller.
     */
    public void delete() throws Exception {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        
        // Remove original user auhorsation
        if ( getOption().equals(FULL_OPTION) ) {
            String [] bindVarValues = new String[1];
            bindVarValues[0] =  getGrantee();
            stmt.addSqlString(REMOVE_FULL_DBAUTH_SQL, bindVarValues);
        } else {
             if ((getSchema() != null && !getSchema().equals(""))) {
                 String [] bindVarValues = new String[2];
                 bindVarValues[0] =  getGrantee();
                 bindVarValues[1] =  getSchema();
                 stmt.addSqlString(REMOVE_FULL_SCHEMAAUTH_SQL, bindVarValues);
             }
        }

        // Logs the SQL with its bind values filled in at debug level, before it runs.
        s_log.debug("Jordan..." + stmt.getSqlStringWithBindValues());
        stmt.executeQuery(getEMConnection(getTargetName(), getTargetType()));
    }

    public void setAddDialogTitle(String addDialogTitle) {
       this.addDialogTitle = addDialogTitle;
    }

    public String getAddDialogTitle() {
       return addDialogTitle;
    }
    
}
