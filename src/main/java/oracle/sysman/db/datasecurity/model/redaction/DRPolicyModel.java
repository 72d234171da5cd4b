package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * A DRPolicyModel class contains methods to query database about Data
 * Redaction Policies and its Columns.
 */

public class DRPolicyModel extends EMObject {
    private boolean     DBVersion122       = false;
    private String      _sObjectSchema     = null;

    private String      _sObjectName       = null;

    private String      _sPolicyName       = null;

    /**
     * This field is never read; getPolicyNameLength works out the limit itself.
     */
    private int         policyNameLength   = 30;

    private String      _sPolicyStatus     = null;

    private String      _sColumnsMasked    = null;

    /**
     * The default expression 1=1 is always true, so a policy created without another expression
     * redacts for every session.
     */
    private String      _sPolicyExpression = "1=1";
    
    private String		_columnExprssion   = "";	

    private String      _sPolicyDescription = null;

    private DRPolicyColumnsListModel  _policyColsList = null;

    private Map<String, List<String>> redactionFormatMaskingFuncsMap;

    private static List<String> policyExpOperationsList     = null;
    
    private static List<String> olsPolicyExpOperationsList  = null;

    private static List<String> olsPolicyExp2OperationsList = null;

    private static List<String> oracleDbEnvVariables        = null;

    private static List<String> apexAppVariables            = null;

    private static List<String> olsCurrUserlabels           = null;

    /**
     * Policy states
     */

    public final static String  VIEW_POLICY_STATE           = "VIEW";

    public final static String  NEW_POLICY_STATE            = "NEW";

    public final static String  MODIFY_POLICY_STATE         = "MODIFY";

    public final static String  DELETE_POLICY_STATE         = "DELETE";

    private String              _sPolicyState               = VIEW_POLICY_STATE;

    private static final Log4jLogger s_log                       = Log4jLogger.getInstance(
                                                                         DRPolicyModel.class);

    private Map<String, String>      defaultOrclDbEnvPlociVarMap = null;

    private Map<String, String>      defaultApexAppPlociVarMap   = null;

    private Map<String, String>      defaultOlsPlociVarMap       = null;

    public static final int          ORACLE_DB_ENV_POLICY_EXP    = 0;

    public static final int          APEX_APP_POLICY_EXP         = 1;

    public static final int          OLS_POLICY_EXP              = 2;

    public static final int          OLS_POLICY_EXP2             = 3;

    public static final int          VARIABLE                    = 0;

    public static final int          OPERATION                   = 1;

    public static final int          VALUE                       = 2;

    public static final String       DR_FULL_MASKING_COL_FUN     = "FULL";

    public static final String       DR_REGEX_MASKING_COL_FUN    = "REGEX";

    public static final String       DR_PARTIAL_MASKING_COL_FUN  = "PARTIAL";

    public static final String       DR_NONE_MASKING_COL_FUN     = "NONE";

    public static final String       DR_RANDOM_MASKING_COL_FUN   = "RANDOM";

    public static final String       DR_NONE_CAT                 = "Custom";

    public static final String       DR_US_SSN_CAT                   = "SSN";

    public static final String       DR_CREDIT_CARD_NO_CAT       = "CREDET_CARD_NO";

    public static final String       DR_US_DATE_TO_MILLENNIUM_CAT = "DATE_TO_MILLEENNIUM";

    public static final String       DR_US_DATE_TO_EPOCH_CAT     = "DATE_TO_EPOCH";

    public static final String       DR_US_ZIPCODE_CAT           = "ZIPCODE";

    public static final String       DR_US_PHONE_NO_CAT          = "PHONE";

    public static final String       DR_EMAIL_CAT                = "EMAIL";

    public static final String       DR_IP_ADDRESS_CAT           = "IP_ADDRESS";

    public static final String       DR_CANADA_SIN_CAT           = "CN_SIN";

    public static final String       DR_IS_OP                    = "IS_OP";

    public static final String       DR_IS_NOT_OP                = "IS_NOT_OP";

    public static final String       DR_IS_IN_OP                 = "IS_IN_OP";

    public static final String       DR_DOMINATES_OP             = "DOMINATES_OP";
    
    public static final String       DR_DOES_NOT_DOMINATE_OP     = "DOES_NOT_DOMINATE_OP";
    
    public static final String       DR_CAN_OP                   = "CAN_OP";
    
    public static final String       DR_CAN_NOT_OP               = "CAN_NOT_OP";


    /*------------------Policy expression variables-------------------------*/
    
    private static final String      DR_APP_USER_PVAR           = "APP_USER";
    
    private static final String		 DR_APP_ID_PVAR				= "APP_ID";
    
    private static final String		 DR_C_PCI_PVAR				= "C:PCI";
    
    private static final String      DR_SESSION_USER_PVAR       = "SESSION_USER";

    private static final String      DR_ISDBA_PVAR              = "ISDBA";

    private static final String      DR_APP_MODULE_PVAR         = "MODULE";

    private static final String      DR_CLIENT_ID_PVAR          = "CLIENT_IDENTIFIER";

    private static final String      DR_CLIENT_IP_ADDR_PVAR     = "IP_ADDRESS";

    private static final String      DR_CLIENT_MACHINE_NAME_PVAR = "HOST";

    private static final String      DR_CLIENT_INFO_PVAR        = "CLIENT_INFO";

    private static final String      DR_PROXY_USER_PVAR         = "PROXY_USER";

    private static final String      DR_OS_USER_PVAR            = "OS_USER";

    private static final String      DR_LANGUAGE_PVAR           = "LANGUAGE";

    private static final String      DR_LANG_PVAR               = "LANG";
    
	
    
    private static final String      DR_APP_USER_PVAR_NLS_ID               = "APP_USER";

    private static final String      DR_APP_ID_PVAR_NLS_ID		           = "APP_ID";
    
    private static final String      DR_C_PCI_PVAR_NLS_ID		           = "C_PCI";
    
    private static final String      DR_SESSION_USER_PVAR_NLS_ID           = "SESSION_USER";

    private static final String      DR_ISDBA_PVAR_NLS_ID                  = "SESSION_ROLE";                      

    private static final String      DR_APP_MODULE_PVAR_NLS_ID             = "APP_MODULE";          

    private static final String      DR_CLIENT_ID_PVAR_NLS_ID              = "CLIENT_ID";             

    private static final String      DR_CLIENT_IP_ADDR_PVAR_NLS_ID         = "CLIENT_IP_ADDR";       

    private static final String      DR_CLIENT_MACHINE_NAME_PVAR_NLS_ID    = "CLIENT_MACHINE_NAME";    

    private static final String      DR_CLIENT_INFO_PVAR_NLS_ID            = "CLIENT_INFO";

    private static final String      DR_PROXY_USER_PVAR_NLS_ID             = "PROXY_USER";

    private static final String      DR_OS_USER_PVAR_NLS_ID                = "OS_USER";

    private static final String      DR_LANGUAGE_PVAR_NLS_ID               = "LANGUAGE";            

    private static final String      DR_LANG_PVAR_NLS_ID                   = "LANG";         

    private static Map<String, String> variableNameNLSId                   = null;


    private Map<String, FormatDefinition> formats              = null;

    private List<String>                  availableCols        = null;

    private Map<Integer, String>          sensitiveTypes       = null;

    public Map<String, FormatDefinition> getFormats() {
        // Loaded lazily from DataRedactionMgr
        if (formats == null) {
            // Lazily filled on first access; initializeData and getRedactionFormats may also set
            // this field.
            formats = DataRedactionMgr.getRedactionFormatMap();
        }
        return formats;
    }

    /**
     * Default Constructor
     */
    public DRPolicyModel() {

    }

    /**
     * Constructor.
     * Creates a new Policy object.
     * 
     * @param sObjectSchema
     *                     The Object Schema
     * @param sObjectName
     *                     The Object Name
     * @param sPolicyName
     *                     The Policy Name
     */
    public DRPolicyModel(String sObjectSchema, String sObjectName, String sPolicyName) {
        _sObjectSchema      = sObjectSchema;
        _sObjectName        = sObjectName;
        _sPolicyName        = sPolicyName;
    }

	public void setColumnExprssion(String _columnExprssion) {
		this._columnExprssion = _columnExprssion;
	}
	public String getColumnExprssion() {
		return _columnExprssion;
	}

    /**
     *Tells whether this is 12.2 DB version
     * @return true if the target DB is version 12.2 or higher
     */

    public boolean isDBVersion122() {
        return  DBVersion122;
    }

    /**
     * Get the Object Schema for the Object of the Policy
     * @return Object Schema
     */

    public String getObjectSchema() {
        return _sObjectSchema;
    }

    /**
     * Get the Object Name
     * @return Object Name
     */

    public String getObjectName() {
        return _sObjectName;
    }

    /**
     * Get the Policy Name
     * @return  Policy Name
     */

    public String getPolicyName() {
        return _sPolicyName;
    }

    /**
     * Get the Policy Status
     * @return Status of the Policy
     */

    public String getStatus() {
        return _sPolicyStatus;
    }

    /**
     *Set the Object Schema
     *@param  sObjectSchema The Object Schema
     */
    public void setObjectSchema(String sObjectSchema) {
        _sObjectSchema  = sObjectSchema;
    }

    /**
     * Set the Object Name for the Policy
     * @param sObjectName The Object Name
     */
    public void setObjectName(String sObjectName) {
        _sObjectName  = sObjectName;
    }

    /**
     * Set the Policy Name
     * @param sPolicyName The Policy Name
     */
    public void setPolicyName(String sPolicyName) {
        _sPolicyName  = sPolicyName;
    }

    /**
     * Set the Policy Status
     *
     * @param sStatus  The status of the Policy
     */
    public void setStatus(String sStatus) {
        _sPolicyStatus  = sStatus;
    }

    /**
     * Set the Columns masked for the Policy
     * @param sColumnsMasked The Column Masked.
     */
    public void setColumnsMasked(String sColumnsMasked) {
        _sColumnsMasked  = sColumnsMasked;
    }


    /**
     * Get the Columns Masked for the Policy
     * @return   ret - The Columns Masked
     */
    public String getColumnsMasked() {
        return _sColumnsMasked;
    }

    /**
     * Get the Datasecurity Policy Column  Model
     * @return   ret - The datasecurity PolicyColumnsListModel
     */
    public DRPolicyColumnsListModel getDRPolicyColumns() {
        return _policyColsList;
    }

    /**
     * Set the Datasecurity Policy Column  Model
     * 
     * @param  policyCols object of DRPolicyColumnsListModel
     */
    public void setDRPolicyColumns(DRPolicyColumnsListModel policyCols) {
        _policyColsList  = policyCols;
    }

    /**
     * Add Datasecurity Policy Column to DRPolicyColumnsListModel
     * @param   policyCol of Datasecurity Policy Column
     */

    public void addDRPolicyColumn(DRPolicyColumnModel policyCol) {
        if (_policyColsList == null) 
            _policyColsList = new DRPolicyColumnsListModel(this);
        
        _policyColsList.addPolicyColumn(policyCol);
    }

    /**
     * modify the exist Datasecurity Policy Column
     * 
     * @param  policyCol object of Datasecurity Policy Column
     */
    public void modifyDRPolicyColumn(DRPolicyColumnModel policyCol) {
        if (_policyColsList == null) 
            _policyColsList = new DRPolicyColumnsListModel(this);
        
        _policyColsList.modifyPolicyColumn(policyCol);
    }

    /**
     * delete the exist Datasecurity Policy Column
     * @param  policyCol object of Datasecurity Policy Column
     */
    public void removeDRPolicyColumn(DRPolicyColumnModel policyCol) {
        if (_policyColsList == null) 
            _policyColsList = new DRPolicyColumnsListModel(this);
        
        _policyColsList.removePolicyColumn(policyCol);
    }

    /**
     * Set the Data Redaction Policy expression
     * @param  sPolicyExpression the Policy expression
     */
    public void setPolicyExpression(String sPolicyExpression) {
        _sPolicyExpression  = sPolicyExpression;
    }

    /**
     * Get the Datasecurity Policy expression as String
     * @return   sPolicyExpression the Policy expression
     */
    public String getPolicyExpression() {
        return _sPolicyExpression;
    }

    /**
     * set the Datasecurity Policy Description
     * @param  sPolicyDescription the Policy Description
     */
    public void setPolicyDescription(String sPolicyDescription) {
        _sPolicyDescription  = sPolicyDescription;
    }

    /**
     * get the Datasecurity Policy Description, null if none was set
     * @return    _sPolicyDescription the Policy Description
     */
    public String getPolicyDescription() {
        return _sPolicyDescription;
    }

    /**
     * set the Datasecurity Policy State
     * @param sState The Policy State.
     */
    public void setPolicyState(String sState) {
        _sPolicyState  = sState;
    }


    /**
     * get the Datasecurity Policy State
     * @return   sState The Policy State.
     */
    public String getPolicyState() {
        return _sPolicyState;
    }



    /**
     * get the Target corresponding Connection object
     * @param  targetName Target Name
     * @param targetType Target Type
     * @return object of EMConnection
     */
  

    public EMConnection getEMTargetConnection(String targetName, String targetType) {

        // The FacesContext is fetched but not used; the connection comes from the security
        // context.
        FacesContext context    = FacesContext.getCurrentInstance();
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        EMTargetConnection  targetConn = null;
        EMConnection        conn = null;


        targetConn  = secContext.getTargetConnection(targetName, targetType);
        // Throws NullPointerException if the security context returns no target connection.
        conn        = (EMConnection) targetConn.getConnection();

        return conn;

    }

    /**
     * get the Target corresponding Connection object
     * using Target name and Target type
     * 
     * @return object of EMConnection
     */
    public EMConnection getEMTargetConnection() {
        return getEMTargetConnection(getTargetName(), getTargetType());
    }


    /**
     * get the Target corresponding Connection object
     * to initialize the DataRedation Policy model
     * get available columns n Target
     * geta All Sensitive types defined on Target
     * to set Data redaction policy Name and length
     *                
     */

    public void initializeData() {

        try {

            EMConnection conn = getEMTargetConnection();

            if (conn != null)
            {
                // Set before anything else so that later calls to getPolicyNameLength reflect the
                // target version.
                DBVersion122 = conn.isVersionEqualOrHigher("12.2");

                availableCols = DataRedactionMgr.getAvailableColumns(conn, getObjectSchema(), getObjectName());
                sensitiveTypes = DataRedactionMgr.getSensitiveTypesDefined();
                formats = DataRedactionMgr.getRedactionFormatMap();

                // An existing policy (any state but NEW) is loaded from the target; a new one has
                // nothing to load yet.
                if (!getPolicyState().equalsIgnoreCase(NEW_POLICY_STATE) && getEMTargetConnection() != null) {
                    DataRedactionMgr.initializeDRPolicy(this, conn);
                }
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception in initializeData for DRPolicyModel - " + e);
            }
            // Every failure, including a failed connection lookup, is rethrown as an INFO-level
            // application exception that carries the original message.
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMApplicationException(MessageType.INFO, msg, msg, e);
        }
    }

    /**
     * get the Target corresponding Connection object
     * to reinitialized the Datasecurity Policy Columns model
     *                
     */

    public void reInitializedColumns() {
        try {
            // Refreshes the cached column list; a failure leaves the old list in place and is only
            // logged at debug level.
            availableCols = DataRedactionMgr.getAvailableColumns(getEMTargetConnection(),getObjectSchema(),getObjectName());
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception in reInitializedColumns for DRPolicyModel - " + e);
            }
        }
    }

    /**
     * get the Target corresponding Connection object
     * using Target name and Target type
     * and commit any change in the data model by executing the statement on data base
     *                
     */

    public void commit() throws Exception{
        commit(getEMTargetConnection(getTargetName(), getTargetType()));
    }

    public void commit(EMConnection conn) throws Exception{

        try {
            // Only one policy action runs, picked by state; the VIEW state skips straight to the
            // columns.
            if (isMarkedForCreate()) {
                // create
                create(conn);

            }
            else if (isMarkedForUpdate()) {
                // update
                modify(conn);

            }
            else if (isMarkedForDelete()) {
                // delete
                delete(conn);
            }
            // now process columns
            if (_policyColsList != null && _policyColsList.getNumberOfPolicyColumns() > 0) {
                // Columns are committed after the policy so that a newly created policy exists
                // before any of its columns are added.
                _policyColsList.commit(conn);
            }
        }
        catch (Exception e) {
            // try rolling back whatever might have been committed up to this point
            rollback(conn);
            throw e;
        }
    }

    /**
     * rollback any change in the data model
     */

    public void rollback(EMConnection conn) {

        // The rollback is best effort: every failure is swallowed so that the caller's original
        // exception is the one that propagates.
        try {
            if (isMarkedForCreate()) {
                // rollback a creation by deleting
                try {
                    // Undoing a create by dropping also fails silently when the create never
                    // happened.
                    delete(conn);
                }
                catch (Exception ee) {
                }
            }
            else if (isMarkedForDelete()) {
                try {
                    // rollback a deletion by creating
                    create(conn);
                }
                catch (Exception ee) {
                }
            }
            // there is no rollback possible for modify.

            // now process columns
            if (_policyColsList != null && _policyColsList.getNumberOfPolicyColumns() > 0) {
                _policyColsList.rollback(conn);
            }

        }
        catch (Exception e) {
        }

    }


    /**
     * get the SQL which is going to be executed upon commit.
     * @return    Update/Insert SQL
     */

    public String getSql() {
        // Builds one anonymous PL/SQL block for display or export; it mirrors commit() but with
        // the values inlined as literals rather than bound.
        StringBuffer sSql = new StringBuffer();

        sSql.append("BEGIN");
        sSql.append("\n\n");

        // create the sql for the policy itself
        if (isMarkedForCreate()) {
            // insert
            sSql.append("\t" + getCreateSql());
            sSql.append("\n\n");
        }
        else if (isMarkedForUpdate()) {
            // update
            sSql.append("\t" + getModifySql());
            sSql.append("\n\n");
        }
        else if (isMarkedForDelete()) {
            // Delete
            sSql.append("\t" + getDeleteSql());
            sSql.append("\n\n");
        }

        // now process columns
        if (_policyColsList != null && _policyColsList.getNumberOfPolicyColumns() > 0) {
            // The column SQL comes after the policy statement, in the same order commit() uses.
            sSql.append("\t" + _policyColsList.getSql());
            sSql.append("\n");
        }

        sSql.append("END;");

        return sSql.toString();
    }

    /**
     * Create the Datasecurity Policy
     * @param conn object of EMConnection
     */

    public void create(EMConnection conn) throws Exception{

        PreparedStatement statement = null;

        try{

            String sSql = " BEGIN " +
                          " DBMS_REDACT.ADD_POLICY " +
                              " (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                          " object_name =>  SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                          " policy_name => ?, " +
                          " expression =>?); END; ";

            // Schema and object names are quoted by DBMS_ASSERT.ENQUOTE_NAME with capitalisation
            // off, so their case is kept as given; the policy name and expression are passed as
            // plain bind values.
            statement = conn.prepareStatement(sSql);
            statement.setString(1, getObjectSchema());
            statement.setString(2, getObjectName());
            statement.setString(3, getPolicyName());
            statement.setString(4, getPolicyExpression());

            statement.executeUpdate();

        }
        catch (Exception e) {
            throw e;
        }

        finally {
            JDBCUtil.close(statement);
        }
    }

    /**
     * @return the SQL statement needed to create the Datasecurity Policy
     */

    public String getCreateSql() {
        // Only the expression is quote-escaped here; schema, object and policy names are inlined
        // as they stand.
        return " BEGIN " +
                      " DBMS_REDACT.ADD_POLICY " +
                      " (OBJECT_SCHEMA => '" + getObjectSchema() + "', " +
                      " object_name => '" + getObjectName() + "', " +
                      " policy_name => '" + getPolicyName() + "', " +
                      " expression => '" + escapeSingleQuote(getPolicyExpression()) + "'); END; ";
    }


    /**
     * escaping single quote
     * @param inStr string needed to be escaped
     * @return string with escaped single quote
     *
     */

    public String escapeSingleQuote(String inStr) {

        if (inStr != null)
        {
            // In SQL, a quote inside a literal is written as two quotes, e.g. O'Hara becomes
            // O''Hara. A null input returns null, which concatenation then prints as "null".
            return inStr.replace("'", "''"); // doubles up the single quotes
        }
        else
        {
            return null;
        }
    }

    /**
     * modify the Datasecurity Policy
     * @param conn object of EM connection
     */

    public void modify(EMConnection conn) throws Exception{
        PreparedStatement statement = null;

        try
        {
            // MODIFY_EXPRESSION changes only the expression; the columns are committed separately
            // through the column list.
            String sSql = " BEGIN " +
                          " DBMS_REDACT.ALTER_POLICY " +
                          " (OBJECT_SCHEMA => " + 
                          "SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                          " object_name => " + 
                          "SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " + 
                          " policy_name => ?, " +
                          " action => " +
                          "DBMS_REDACT.MODIFY_EXPRESSION, " + 
                          "expression => ?); END; ";

            statement = conn.prepareStatement(sSql);

            statement.setString(1, getObjectSchema());
            statement.setString(2, getObjectName());
            statement.setString(3, getPolicyName());
            statement.setString(4, getPolicyExpression());

            statement.executeUpdate();

        }
        catch (Exception e) {
            throw e;
        }

        finally {
            JDBCUtil.close(statement);
        }
    }

    /**
     * @return the SQL statement needed to modify the policy
     */

    public String getModifySql() {
        return " BEGIN " +
                      " DBMS_REDACT.ALTER_POLICY " +
                      " (OBJECT_SCHEMA => '" + getObjectSchema() + "', " +
                      " object_name => '" + getObjectName() + "', " +
                      " policy_name => '" + getPolicyName() + "', " +
                      " action => " +
                      "DBMS_REDACT.MODIFY_EXPRESSION, expression => '" + 
                      escapeSingleQuote(getPolicyExpression()) + "'); END; ";
    }

    /**
     * delete the Datasecurity Policy
     * @param conn object of EM connection
     */

    public void delete(EMConnection conn) throws Exception{

        PreparedStatement statement = null;

        try{

            String    sSql = " BEGIN " +
                             " DBMS_REDACT.DROP_POLICY " +
                             " (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " + 
                             " object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                             " policy_name =>?);  END; ";

            statement = conn.prepareStatement(sSql);
            statement.setString(1, getObjectSchema());
            statement.setString(2, getObjectName());
            statement.setString(3, getPolicyName());

            statement.executeUpdate();
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            JDBCUtil.close(statement);
        }
    }
    
    /**
     * @return the SQL statement needed to delete the policy
     */
    public String getDeleteSql() {
        return " BEGIN " +
                      " DBMS_REDACT.DROP_POLICY " +
                      " (OBJECT_SCHEMA => '" + getObjectSchema() + "', " +
                      " object_name => '" + getObjectName() + "', " +
                      " policy_name => '" + getPolicyName() + "'); END; ";
    }

    /**
     * Enable the Datasecurity Policy
     */
    public void  enablePolicy() throws Exception{

        PreparedStatement statement = null;
        EMConnection conn = getEMTargetConnection();

        try {
            // The policy is enabled only when its status is exactly "N" (any case); a null or
            // other status does nothing.
            if (isDisabled())
            {
                String sSql = " BEGIN " +
                              " DBMS_REDACT.ENABLE_POLICY " +
                              " (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " + 
                              " object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " + 
                              " policy_name => ?);  END; ";


                statement = conn.prepareStatement(sSql);
                statement.setString(1, getObjectSchema());
                statement.setString(2, getObjectName());
                statement.setString(3, getPolicyName());

                statement.executeUpdate();
            }
        }
        catch (Exception e) {
            throw e;
        }

        finally {
            JDBCUtil.close(statement);
        }

    }

    /**
     *  Disable the Datasecurity Policy
     */
    public void disablePolicy() throws Exception{

        PreparedStatement statement = null;

        EMConnection conn = getEMTargetConnection();

        try {

            // The policy is disabled only when its status is "Y" (any case).
            if( isEnabled())
            {
                String sSql = " BEGIN " +
                              " DBMS_REDACT.DISABLE_POLICY " +
                              " (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                              " object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                              " policy_name => ?);  END; ";

                statement = conn.prepareStatement(sSql);
                statement.setString(1, getObjectSchema());
                statement.setString(2, getObjectName());
                statement.setString(3, getPolicyName());

                statement.executeUpdate();

            }
        }

        catch (Exception e) {
            throw e;
        }

        finally {
            JDBCUtil.close(statement);
        }

    }

    /**
     * @return  the maximum number of character needed for the policy Name
     */
    public int getPolicyNameLength() {

        // Returns 30 characters by default and 128 once the target is known to be 12.2 or later;
        // DBVersion122 is only set by initializeData, so before that call this is always 30.
        int length = 30;
        // The connection is looked up but not used in the result.
        EMConnection conn = getEMTargetConnection();

        if ( DBVersion122) {
            length = 128;
        }

        return length;

    }

    /**
     *  @return true if the policy to be created
     */
    public boolean isMarkedForCreate() {
        return  getPolicyState().equalsIgnoreCase(NEW_POLICY_STATE);
    }

    /**
     * @return true if the policy to be modify
     */
    public boolean isMarkedForUpdate() {
        return getPolicyState().equalsIgnoreCase(MODIFY_POLICY_STATE);
    }

    /**
     * @return true if the policy to be deleted
     */
    public boolean isMarkedForDelete() {
        return getPolicyState().equalsIgnoreCase(DELETE_POLICY_STATE);
    }

    /**
     * marked the policy  for create action
     */
    public void markForCreate() {
        setPolicyState(NEW_POLICY_STATE);
    }

    /**
     * marked the policy  for modify action
     */
    public void markForUpdate() {
        setPolicyState(MODIFY_POLICY_STATE);
    }

    /**
     * marked the policy  for delete action
     */
    public void markForDelete() {
        setPolicyState(DELETE_POLICY_STATE);
    }

    /**
     * @return true if the policy is enable
     */
    public boolean isEnabled() {
        if (getStatus() != null && getStatus().equalsIgnoreCase("Y"))
        {
            return true;
        }
        return false;

    }


    /**
     * @return true if the policy is disable
     */
    public boolean isDisabled() {
        if (getStatus() != null && getStatus().equalsIgnoreCase("N"))
            return true;

        return  false;
    }

    /**
     * get the available Data redaction column list
     * @return list of available Columns
     */
    public List<String> availableColumns() throws Exception{
        //To avoid hitting DataRedactionMgr multiple times

        if( availableCols == null ){ 
            availableCols = DataRedactionMgr.getAvailableColumns(getEMTargetConnection(),getObjectSchema(),getObjectName());
        }

        return availableCols;
    }


    /**
     *get the available masking format i.e generic sensitive data model
     * @param sensitiveType - Sensitive Data Model
     * @param dataType - column data type
     * @return  list of redaction format
     */
    public List<String> getRedactionFormats(String sensitiveType,String dataType) {

        // For the given sensitive type, this collects the format names that can be applied to a
        // column of the given data type.
        List<String> partialDataCategoryList =  new ArrayList<String>();

        if(formats == null ){ 
            formats = DataRedactionMgr.getRedactionFormatMap();
        }

        for (FormatDefinition format : formats.values())
        {

            // A type matching the format's own sensitive type, or the localised UNDEFINED label,
            // uses the same filtering rules; any other type adds nothing.
            if(sensitiveType!=null && sensitiveType.equalsIgnoreCase(format.getSensitiveType()))
            {
                if(DR_PARTIAL_MASKING_COL_FUN.equalsIgnoreCase(format.getFunctionType()))
                {
                    // For PARTIAL formats, the number of comma-separated parameters decides the
                    // data type they apply to: more than 3 for VARCHAR/VARCHAR2, exactly 3 for
                    // NUMBER, exactly 1 for DATE/TIME/DATETIME. For example "1,2,3" suits NUMBER
                    // only, and 2 parameters match no type. A null parameter string throws.
                    String[] sFunctionParameterArray = format.getFunctionParameters().split(",");
                    if (sFunctionParameterArray != null) {
                        if (sFunctionParameterArray.length > 3 && ("VARCHAR".equalsIgnoreCase(dataType) || "VARCHAR2".equalsIgnoreCase(dataType)) ) {
                            partialDataCategoryList.add(format.getName());
                        }else if(sFunctionParameterArray.length==3 && "NUMBER".equalsIgnoreCase(dataType)){
                            partialDataCategoryList.add(format.getName());
                        }else if(sFunctionParameterArray.length==1 && ("DATE".equalsIgnoreCase(dataType) || 
                                                                       "TIME".equalsIgnoreCase(dataType) ||
                                                                       "DATETIME".equalsIgnoreCase(dataType))){
                            partialDataCategoryList.add(format.getName());
                        }
                    }
                }
                else if(DR_REGEX_MASKING_COL_FUN.equalsIgnoreCase(format.getFunctionType()))
                {
                    // REGEX formats apply only to character columns.
                    if ("VARCHAR".equalsIgnoreCase(dataType)|| "VARCHAR2".equalsIgnoreCase(dataType)) {
                        partialDataCategoryList.add(format.getName());
                    }
                }
                else
                {
                    // Any other function type (FULL, RANDOM, NONE) applies regardless of the data
                    // type.
                    partialDataCategoryList.add(format.getName());
                }
            }
            else if(sensitiveType!=null && DataRedactionMgr.getLocalizedString("UNDEFINED").equalsIgnoreCase(sensitiveType))
            {
                if(DR_PARTIAL_MASKING_COL_FUN.equalsIgnoreCase(format.getFunctionType()))
                {
                    String[] sFunctionParameterArray = format.getFunctionParameters().split(",");
                    if (sFunctionParameterArray != null) {
                        if (sFunctionParameterArray.length > 3 && ("VARCHAR".equalsIgnoreCase(dataType) || "VARCHAR2".equalsIgnoreCase(dataType))) {
                            partialDataCategoryList.add(format.getName());
                        }else if(sFunctionParameterArray.length==3 && "NUMBER".equalsIgnoreCase(dataType)){
                            partialDataCategoryList.add(format.getName());
                        }else if(sFunctionParameterArray.length==1 && ("DATE".equalsIgnoreCase(dataType) || 
                                                                       "TIME".equalsIgnoreCase(dataType) ||
                                                                       "DATETIME".equalsIgnoreCase(dataType))){
                            partialDataCategoryList.add(format.getName());
                        }                            
                    }
                }
                else if(DR_REGEX_MASKING_COL_FUN.equalsIgnoreCase(format.getFunctionType()))
                {
                    if ("VARCHAR".equalsIgnoreCase(dataType) || "VARCHAR2".equalsIgnoreCase(dataType)) {
                        partialDataCategoryList.add(format.getName());
                    }
                }
                else
                {
                    partialDataCategoryList.add(format.getName());
                }
            }
        }

        return partialDataCategoryList;
    }

    /**
     *get the sensitive type based on selected column
     * @param col_name selected Data redaction column
     * @return  sensitive Type  of the column
     */
    public List<String>  getSensitiveTypeForSelectedCol(String col_name) {
        return DataRedactionMgr.getColumnSensitiveType(getEMTargetConnection(), getObjectSchema(), getObjectName(), col_name );
    }

    /**
     * get the list of sensitive type defined on DB level
     * @return  list of sensitive type
     */
    public Map <Integer,String> getAllSensitiveTypes() throws SQLException{
        //To avoid hitting DataRedactionMgr multiple times
        if(sensitiveTypes==null)
        {
            sensitiveTypes = DataRedactionMgr.getSensitiveTypesDefined();
        }
        return sensitiveTypes;
    }

    /**
     * get the Formate Definition based on selected format
     * 
     * @return the FormatDefinition to the selected format definition
     */
    public FormatDefinition getDRFormat(FormatDefinition format)throws SQLException{
        return DataRedactionMgr.getDRFormat(format);
    }


    public DRColumnMaskingModel getMaskingModel( String sColDataType,
                                                 String sFunctionType,
                                                 String sFunctionParameters,
                                                 Map<String, String> sFunctionParamsMap) {
        return DataRedactionMgr.getMaskingModel(sColDataType, sFunctionType, sFunctionParameters, sFunctionParamsMap);
    }

    /**
     * get Redaction Formatting method associated with format
     * @param format Sensitive data type
     * @return the list of available function  to the format defined
     */
    public List<String> getRedactionFormatFunctions(String format) {

        if(redactionFormatMaskingFuncsMap  == null )
            redactionFormatMaskingFuncsMap = new HashMap<String, List<String>>();

        if(format == null ){
            // A null format is looked up under the localised Custom category name.
            format=DataRedactionMgr.getLocalizedString(DR_NONE_CAT);
        }

        // Results are cached per format name for the life of this instance, so later changes to
        // the format map are not picked up.
        List<String> maksingFunctions = redactionFormatMaskingFuncsMap.get(format);

        if (maksingFunctions == null)
        {
            maksingFunctions = new ArrayList<String>();

            if(formats == null ){ 
                formats = DataRedactionMgr.getRedactionFormatMap();
            }


            //get the masking function associated with the REDACTION format
            FormatDefinition rdFmt = formats.get(format);

            if (rdFmt != null) {
                String tempFunctionName = rdFmt.getFunctionType();
                if (!maksingFunctions.contains(tempFunctionName)) {
                    maksingFunctions.add(tempFunctionName);
                }
            }

            // A name with no format definition offers all five masking functions, with FULL first.
            if (maksingFunctions.size() == 0) { 
                maksingFunctions.add(DR_FULL_MASKING_COL_FUN);
                maksingFunctions.add(DR_PARTIAL_MASKING_COL_FUN);
                maksingFunctions.add(DR_REGEX_MASKING_COL_FUN);
                maksingFunctions.add(DR_RANDOM_MASKING_COL_FUN);
                maksingFunctions.add(DR_NONE_MASKING_COL_FUN);
            }
            redactionFormatMaskingFuncsMap.put(format, maksingFunctions);
        }

        return maksingFunctions;
    }

    /**
     * default Redaction format
     * @return Custom  default redaction format
     */
    public String getDefaultRedactionFormat(){
        return DataRedactionMgr.getLocalizedString(DR_NONE_CAT);
    }

    /**
     * get Redaction Formatting method associated with format
     * @param  format Sensitive data type
     * @return the list of available function  to the format defined
     */
    public List<String> availableMaskingFunctions(String format) {
        // return the list of availability masking functions based on the masking format selected.
        return getRedactionFormatFunctions(format);
    }

    /**
     * get default Masking Funtion
     * 
     * @return the default Masking Function as String
     */
    public String getDefaultMaskingFunction() {
        return DR_FULL_MASKING_COL_FUN;

    }

    /**
     * compare to Data redaction policy
     * @param    o the data redaction policy for comparison
     * @return true if policy name, object name and object schema are the same
     */
    @Override
    public boolean equals(Object o){
        
        if(o !=null && o instanceof DRPolicyModel){
            DRPolicyModel pol=((DRPolicyModel)o);
            // Names, object name and schema are compared ignoring case; a null name on this side
            // throws NullPointerException, and hashCode is not overridden to match.
            return (getPolicyName().equalsIgnoreCase(pol.getPolicyName()) && getObjectName().equalsIgnoreCase(pol.getObjectName())  && getObjectSchema().equalsIgnoreCase(pol.getObjectSchema()));
            
        }
        return false;
    }


    /**
     * Get Scheama for the selected Target
     * 
     * @return the list of available Owners/Schema
     */
     
    public List<Schema> getObjOwners(String searchString,boolean selectOracleBase) {

        ArrayList<Schema> ownersList    = null;
        Statement statement            = null;
        ResultSet rs                   = null;
        EMConnection conn               = null;

        if (searchString != null) {
            // The search is lower-cased to match lower(username) in the query, and quotes are
            // doubled because the text is inlined into a LIKE literal; a null search matches every
            // user.
            searchString = searchString.toLowerCase(Locale.getDefault());
        } else {
            searchString = "";
        }
        String schemaQuery = null;
        // Without selectOracleBase, schemas still using default passwords are left out;
        // otherwise only SYS is left out
        
        if(!selectOracleBase){
            // Without selectOracleBase, schemas still using default passwords are left out; with
            // it, only SYS is left out.
            schemaQuery = "select username as schema from dba_users where " + 
            "username not in  (select username from dba_users_with_defpwd) and "+
             " lower(username) like '%"+escapeSingleQuote(searchString)+"%' order by username ASC";
        }else{
            schemaQuery = "select username as schema from dba_users where lower(username) like '%"+escapeSingleQuote(searchString)+"%' and lower(username) != 'sys' order by username ASC"; 
        }

        
        try {
            ownersList      = new ArrayList<Schema>();
            conn            = getEMTargetConnection();
            statement       = conn.createStatement();       
            rs              = statement.executeQuery(schemaQuery);
            while (rs.next()) {
                ownersList.add( new Schema(rs.getString("schema")));
            }
        } catch (SQLException sqle) {
            s_log.error(sqle.getMessage(), sqle);
            // A query failure returns whatever rows were read before the error, possibly an empty
            // list, rather than throwing.
            return ownersList;
        } finally {
            JDBCUtil.close(statement, rs);
        }
        return ownersList;
    }


    /**
     * Get avaiable policy expression Operations for Built-In policy type
     * @return oplist the available policy expression Operations for Oracle DB Env variables
     */
    public static List<String> getPolicyExpOpearations()
    {
        // The static lists below are built lazily without synchronisation and are shared mutable
        // lists; callers must not modify them.
        if (policyExpOperationsList == null)
        {
            policyExpOperationsList = new ArrayList<String>();
            // The negative operation comes first; getDefaultValue returns IS_NOT_OP as the
            // default, which matches this order.
            policyExpOperationsList.add(DR_IS_NOT_OP);
            policyExpOperationsList.add(DR_IS_OP);
        }

        return policyExpOperationsList;
    }

    /**
     * Get avaiable policy expression Operations for OLS policy type
     * @return oplist the available policy expression Operations for OLS policy
     */
    public static List<String> getOLSPolicyExpOperations()
    {
        if(olsPolicyExpOperationsList == null)
        {
            olsPolicyExpOperationsList = new ArrayList<String>();
            olsPolicyExpOperationsList.add(DR_DOES_NOT_DOMINATE_OP);
            olsPolicyExpOperationsList.add(DR_DOMINATES_OP);
        }

        return olsPolicyExpOperationsList;
    }

    /**
     * Get avaiable policy expression Operations for OLS policy type
     * @return oplist the available policy expression Operations for OLS policy
     */
    public static List<String> getSecondOLSPolicyExpOperations()
    {
        if(olsPolicyExp2OperationsList == null)
        {
            olsPolicyExp2OperationsList = new ArrayList<String>();
            olsPolicyExp2OperationsList.add(DR_CAN_NOT_OP);
            olsPolicyExp2OperationsList.add(DR_CAN_OP);
        }

        return olsPolicyExp2OperationsList;
    }

    /**
     * Get Oracle DB environment variables
     * @return oracleDbEnvVariables   Oracle DB environment variables
     */

    public static List<String> getOracleDbEnvVariables()
    {
        if(oracleDbEnvVariables == null)
        {
            oracleDbEnvVariables = new ArrayList<String>();
            oracleDbEnvVariables.add(DR_SESSION_USER_PVAR);
            oracleDbEnvVariables.add(DR_ISDBA_PVAR);
            oracleDbEnvVariables.add(DR_APP_MODULE_PVAR);
            oracleDbEnvVariables.add(DR_CLIENT_INFO_PVAR);
            oracleDbEnvVariables.add(DR_CLIENT_ID_PVAR);
            oracleDbEnvVariables.add(DR_CLIENT_IP_ADDR_PVAR);
            oracleDbEnvVariables.add(DR_CLIENT_MACHINE_NAME_PVAR);
            oracleDbEnvVariables.add(DR_PROXY_USER_PVAR);
            oracleDbEnvVariables.add(DR_OS_USER_PVAR);
            oracleDbEnvVariables.add(DR_LANGUAGE_PVAR);
            oracleDbEnvVariables.add(DR_LANG_PVAR);
        }

        return oracleDbEnvVariables;
    }

    /**
     * Maps a variable to its message key; variables with no entry are returned unchanged, e.g.
     * ISDBA gives SESSION_ROLE while an unknown FOO gives FOO.
     */
    public static String getVariableNameNLSId(String var){
        if(variableNameNLSId == null){
            variableNameNLSId = new HashMap<String, String>();

            variableNameNLSId.put(DR_SESSION_USER_PVAR,DR_SESSION_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_ISDBA_PVAR,DR_ISDBA_PVAR_NLS_ID);
            variableNameNLSId.put(DR_APP_MODULE_PVAR,DR_APP_MODULE_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_INFO_PVAR,DR_CLIENT_INFO_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_ID_PVAR,DR_CLIENT_ID_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_IP_ADDR_PVAR,DR_CLIENT_IP_ADDR_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_MACHINE_NAME_PVAR,DR_CLIENT_MACHINE_NAME_PVAR_NLS_ID);

            variableNameNLSId.put(DR_APP_USER_PVAR,DR_APP_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_APP_ID_PVAR,DR_APP_ID_PVAR_NLS_ID);
            variableNameNLSId.put(DR_C_PCI_PVAR,DR_C_PCI_PVAR_NLS_ID);

            variableNameNLSId.put(DR_PROXY_USER_PVAR,DR_PROXY_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_OS_USER_PVAR,DR_OS_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_LANGUAGE_PVAR,DR_LANGUAGE_PVAR_NLS_ID);
            variableNameNLSId.put(DR_LANG_PVAR,DR_LANG_PVAR_NLS_ID);

        }
        String nlsid = variableNameNLSId.get(var);
        if(nlsid == null)
            return var;
        else return nlsid;

    }

    /**
     * Get  APEX App user variables
     * @return apexAppVariables  APEX App variables
     */

    public static List<String> getApexAppVariables()
    {
        if(apexAppVariables == null)
        {
            apexAppVariables = new ArrayList<String>();
            apexAppVariables.add(DR_APP_USER_PVAR);
            apexAppVariables.add(DR_APP_ID_PVAR);
        }

        return apexAppVariables;
    }

    /**
     * Get OLS user labels
     * @return olsPolicyLabels  OLS User
     */
    public static List<String> getOlsCurrUserLabels()
    {
        if(olsCurrUserlabels == null)
        {
            olsCurrUserlabels = new ArrayList<String>();
            olsCurrUserlabels.add(DR_C_PCI_PVAR);
        }

        return olsCurrUserlabels;
    }

    /**
     * Get Default values for Oracle Variables or APEX App variables or OLS policy Lable
     * @param policyType  policy Type  
     * @param valueType  value of the policy Type
     * @return defaultValue  of the variable types
     */

    public String getDefaultValue(int policyType, int valueType)
    {
        switch (policyType)
        {

        case ORACLE_DB_ENV_POLICY_EXP:
            switch (valueType)
            {
            case VARIABLE:
                return DR_SESSION_USER_PVAR;

            case OPERATION:
                return DR_IS_NOT_OP;

            case VALUE:
                return (String) getOrclDbEnvDefaultVariablesMap().get(DR_SESSION_USER_PVAR);
            }
        // There are no breaks, so a valueType other than VARIABLE, OPERATION or VALUE falls
        // through into the next policyType's switch; for example (ORACLE_DB_ENV_POLICY_EXP, 5)
        // ends up returning null only after passing through every inner switch.
        case APEX_APP_POLICY_EXP:

            switch (valueType)
            {
            case VARIABLE:
                return DR_APP_USER_PVAR;

            case OPERATION:
                return DR_IS_NOT_OP;

            case VALUE:
                return (String) getApexAppDefaultVariablesMap().get(DR_APP_USER_PVAR);
            }
        case OLS_POLICY_EXP:

            switch (valueType)
            {
            case VARIABLE:
                return DR_C_PCI_PVAR;

            case OPERATION:
                return DR_DOES_NOT_DOMINATE_OP;

            case VALUE:
                return (String) getOlsDefaultVariablesMap().get(DR_C_PCI_PVAR);
            }
            // Same defaults as OLS_POLICY_EXP except for the operation, which comes from the
            // second OLS operation list.
            case OLS_POLICY_EXP2:

            switch (valueType)
            {
            case VARIABLE:
                return DR_C_PCI_PVAR;

            case OPERATION:
                return DR_CAN_NOT_OP;

            case VALUE:
                return (String) getOlsDefaultVariablesMap().get(DR_C_PCI_PVAR);
            }
        }

        // Reached for an unknown policyType, or after falling through every case with an unknown
        // valueType.
        return null;
    }

    /**
     * * Get Default values for Oracle Variables or APEX App variables or OLS policy Lable
     * @param policyType  policy type
     * @param variable  value of policytype
     * @return defaultValue of specific policy type
     */
    public String getDefaultValue(int policyType, String variable){
        // OLS_POLICY_EXP2 shares the OLS defaults map with OLS_POLICY_EXP, as in the int
        // overload.
        switch (policyType){
        case ORACLE_DB_ENV_POLICY_EXP:
            return (String) getOrclDbEnvDefaultVariablesMap().get(variable);
        case APEX_APP_POLICY_EXP:
            return (String) getApexAppDefaultVariablesMap().get(variable);
        case OLS_POLICY_EXP:
        case OLS_POLICY_EXP2:
            return (String) getOlsDefaultVariablesMap().get(variable);
        }

        // Null also when the variable has no entry in the selected defaults map.
        return null;
    }

    /**
     * Get Default values for Oracle Variables
     * @return defaultOrclDbEnvPlociVarMap the configured default values for Oracle Variables
     */
    private Map<String, String> getOrclDbEnvDefaultVariablesMap()
    {
        // These maps are per instance and filled on first use; the values only seed the UI and are
        // not read from the target.
        if (defaultOrclDbEnvPlociVarMap == null)
        {
            defaultOrclDbEnvPlociVarMap = new HashMap<String, String>();
            defaultOrclDbEnvPlociVarMap.put(DR_SESSION_USER_PVAR, "SCOTT");
            defaultOrclDbEnvPlociVarMap.put(DR_ISDBA_PVAR, "true");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_ID_PVAR, "1234");
            defaultOrclDbEnvPlociVarMap.put(DR_APP_MODULE_PVAR, "HRMS");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_INFO_PVAR, "WEBAPP");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_IP_ADDR_PVAR, "203.0.113.77");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_MACHINE_NAME_PVAR, "appserver.example");
            defaultOrclDbEnvPlociVarMap.put(DR_PROXY_USER_PVAR, "SCOTT");
            defaultOrclDbEnvPlociVarMap.put(DR_OS_USER_PVAR, "osuser");
            defaultOrclDbEnvPlociVarMap.put(DR_LANGUAGE_PVAR, "AMERICAN_AMERICA.WE8DEC");
            defaultOrclDbEnvPlociVarMap.put(DR_LANG_PVAR, "US");
        }

        return defaultOrclDbEnvPlociVarMap;
    }

    /**
     * Get Default values for APEX App variables
     * @return defaultApexAppPlociVarMap the configured default values for APEX App variables
     */

    private Map<String, String> getApexAppDefaultVariablesMap()
    {
        if (defaultApexAppPlociVarMap == null)
        {
            defaultApexAppPlociVarMap = new HashMap<String, String>();
            defaultApexAppPlociVarMap.put(DR_APP_USER_PVAR, "BLAKE");
            defaultApexAppPlociVarMap.put(DR_APP_ID_PVAR, "101");
        }

        return defaultApexAppPlociVarMap;
    }

    /**
     * Get Default values for OLS user labels
     * @return defaultOlsPlociVarMap the configured default values for OLS user labels
     */
    private Map<String, String> getOlsDefaultVariablesMap()
    {
        if (defaultOlsPlociVarMap == null)
        {
            defaultOlsPlociVarMap = new HashMap<String, String>();
            defaultOlsPlociVarMap.put(DR_C_PCI_PVAR, "PII_DATA");
        }

        return defaultOlsPlociVarMap;
    }

    
    /**
     * Get Oracle DB Environment variables Policy expression
     * @return Oracle DB Environment variables Policy expression
     */
    public String getOracleDbEnvPolicyExpression(String variable, String value, String operation)
    {

        String policyExp = null;

        if (DR_ISDBA_PVAR.equalsIgnoreCase(variable))
        {
            // && binds tighter than ||, so this reads (IS and "true") or (IS_NOT and "false");
            // both ask for a DBA session. Any other pairing, including a null or unrecognised
            // operation, yields the 'FALSE' test.
            if (DR_IS_OP.equalsIgnoreCase(operation) && "true".equalsIgnoreCase(value) || DR_IS_NOT_OP.equalsIgnoreCase(operation) && "false".equalsIgnoreCase(value))
                policyExp = "SYS_CONTEXT('USERENV', 'ISDBA') = 'TRUE'";
            else
                policyExp = "SYS_CONTEXT('USERENV', 'ISDBA') = 'FALSE'";
        }
        else if ( (value != null && value.equals("") == false && value.equalsIgnoreCase("NULL") == false))
        {
            if (DR_IS_OP.equalsIgnoreCase(operation))
                policyExp = "SYS_CONTEXT('USERENV', '" + escapeSingleQuote(variable) + "') = '" + escapeSingleQuote(value) + "'";
            else if (DR_IS_NOT_OP.equalsIgnoreCase(operation))
                policyExp = "SYS_CONTEXT('USERENV', '" + escapeSingleQuote(variable) + "') != '" + escapeSingleQuote(value) + "' OR SYS_CONTEXT('USERENV', '" + escapeSingleQuote(variable) + "') IS NULL";
        }
        else
        {
            if (DR_IS_OP.equalsIgnoreCase(operation))
                policyExp = "SYS_CONTEXT('USERENV', '" + escapeSingleQuote(variable) + "') IS NULL";
            else if (DR_IS_NOT_OP.equalsIgnoreCase(operation))
                policyExp = "SYS_CONTEXT('USERENV', '" + escapeSingleQuote(variable) + "') IS NOT NULL";
        }

        // Null when the operation is neither IS_OP nor IS_NOT_OP, except for ISDBA, which always
        // produces an expression.
        return policyExp;
    }

    /**
     * Get APEX App variables Policy expression
     * @return APEX App variables Policy expression
     */
    public String getApexAppPolicyExpression(String varaible, String value, String operation)
    {
        String policyExp = null;
        if ( DR_APP_USER_PVAR.equalsIgnoreCase(varaible))
        {
            if (DR_IS_OP.equalsIgnoreCase(operation))
                policyExp = "V('" + escapeSingleQuote(varaible) + "') = '" + escapeSingleQuote(value) + "'";
            else if (DR_IS_NOT_OP.equalsIgnoreCase(operation))
                policyExp = "V('" + escapeSingleQuote(varaible) + "') != '" + escapeSingleQuote(value) + "'";
        }
        else if (DR_APP_ID_PVAR.equalsIgnoreCase(varaible))
        {
            if (DR_IS_OP.equalsIgnoreCase(operation))
                policyExp = "NV('" + escapeSingleQuote(varaible) + "') = '" + escapeSingleQuote(value) + "'";
            else if (DR_IS_NOT_OP.equalsIgnoreCase(operation))
                policyExp = "NV('" + escapeSingleQuote(varaible) + "') != '" + escapeSingleQuote(value) + "'";
        }
        // Null for any variable other than APP_USER or APP_ID, or for an unrecognised operation.
        // APP_ID is read through NV and APP_USER through V, but both are compared with a quoted
        // string.
        return policyExp;
    }

    /**
     * Get OLS policy Policy expression
     * @return OLS policy Policy expression
     */

    public String getOlsPolicyExpression(String userLabel, String policy, String operation)
    {

        String policyExp = null;
        // Both inputs are escaped once here, so the quoted pieces below must not escape them
        // again.
        policy = escapeSingleQuote(policy);
        userLabel = escapeSingleQuote(userLabel);

        // The two DOMINATES forms pass policy and userLabel in the same order and differ only in
        // the comparison.
        if (DR_DOMINATES_OP.equalsIgnoreCase(operation))
            policyExp = "DOMINATES(sa_utl.numeric_label('" + policy + "'), char_to_label('" + policy + "','" + userLabel + "')) = 1";
        else if (DR_DOES_NOT_DOMINATE_OP.equalsIgnoreCase(operation))
            policyExp = "DOMINATES(sa_utl.numeric_label('" + policy + "'), char_to_label('" + policy + "','" + userLabel + "')) != 1";
        else if (DR_CAN_OP.equalsIgnoreCase(operation))
            policyExp = "SA_UTL.CHECK_READ('" + policy + "' , '" + userLabel + "') = 1";
        else if (DR_CAN_NOT_OP.equalsIgnoreCase(operation))
            policyExp = "SA_UTL.CHECK_READ('" + policy + "' , '" + userLabel + "') != 1";

        // Null when the operation is none of the four OLS operation constants.
        return policyExp;
    }


/**
 * Schema  class contains properties for objectOwner
 * 
 */
 
 
    public static class Schema {
        /**
         * Holds the username returned by the schema query, under the column alias "schema".
         */
        String name;
        public Schema() {
        }

        public Schema(String name) {
            super();
            setName(name);
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }
}
