/*
 * Validates the inputs for using an ADB schema advisor. It picks one of three checks from the
 * context flags. When USE_EXISTING_ADVISOR is true, it connects to the database target with the
 * advisor credential and reads adb_advisor.g_version. Otherwise, if a location is given, it checks
 * that the file can be reached on the target's host with the host credential. With neither, it
 * asks the Software Library prerequisite check. Every helper writes into one shared
 * ValidationResult by setting FAILURE_FATAL and adding an error message, and validate adds the
 * success status and message only when no helper did so.
 */
package oracle.sysman.db.migration.model.schemaadvisor;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.db.migration.prereq.PrereqCheckResult;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationResult.MessageType;
import oracle.sysman.emo.validation.ValidationResult.Status;
import oracle.sysman.emo.validation.ValidationUtil;

/**
 * Validation class for ADB(Schema) Advisor.
 */
public class SchemaAdvisorValidator implements Validator<ValidationResult, ValidationContext>
{
    /**
     * Every failure path logs a warning with the exception, next to the message shown to the user;
     * a successful installed-advisor check logs the version at fine level.
     */
    private static final Logger s_log =
      Logger.getLogger(SchemaAdvisorValidator.class);
    
    /**
     * Location of the advisor component
     */
    public static final String SCHEMA_ADVISOR_LOCATION = "SCHEMA_ADVISOR_LOCATION";
    /**
     * Name of the target to which the advisor component is being applied
     */
    public static final String DB_TARGET_NAME = "DB_TARGET_NAME";
    /**
     * Type of the target to which the advisor component is being applied
     */
    public static final String DB_TARGET_TYPE = "DB_TARGET_TYPE";
    /**
     * Credentials for the host where the component is located
     */
    public static final String HOST_CRED = "HOST_CRED";
    
    /**
     * Set in the context to indicate if user already has deployed Schema Advisor.
     */
    public static final String USE_EXISTING_ADVISOR = "USE_EXISTING_ADVISOR";
    
    /**
     * Cred to Access Advisor.
     */
    public static final String ADVISOR_CRED = "ADVISOR_CRED";
  /* (non-Javadoc)
   * @see oracle.sysman.emo.util.common.configdata.api.Validator#validate(java.lang.Object)
   */
  @Override
  public ValidationResult validate(ValidationContext context) throws Exception
  {
	  
    // All helpers add their status and messages to this one result. isErrorStatus counts an unset
    // (null) status as no error, so only a helper that sets FAILURE_FATAL marks the run as failed.
    ValidationResult validations = new ValidationResult();
        
    /*
     * Validate user inputs against named parameters that are specified in the context
     * as part of call to validate.
     * - SCHEMA_ADVISOR_LOCATION: if given, must be accessible on the database host.
     * - DB_TARGET_NAME: must not be empty
     * - DB_TARGET_TYPE: must not be empty
     * - HOST_CRED: must not be empty when SCHEMA_ADVISOR_LOCATION is given
     * - USE_EXISTING_ADVISOR: if true, then ADVISOR_CRED must not be empty or null. If false, then check
     *   the location or, without one, the prereqs.
     */
    
    boolean useExistingAdvisor = (Boolean) context.get(USE_EXISTING_ADVISOR);
    // A true flag means the advisor is already deployed, so only reachability is checked and no
    // location or prerequisite check runs.
    if (useExistingAdvisor)
    {
    	//User has an already installed advisor; check that it can be reached with the given credential
    	Object dbName = readValueAndValidate(context, DB_TARGET_NAME, "Database Target Name is mandatory.", validations);
    	// All three values are read before any check, so each missing value adds its own error
    	// message instead of stopping at the first one.
    	Object dbType = readValueAndValidate(context, DB_TARGET_TYPE, "Database Target Type is mandatory.", validations);
    	Object advisorCreds =  readValueAndValidate(context, ADVISOR_CRED, "Advisor Cred is mandatory.", validations);
    	// Returning here keeps null values from being cast and passed on to a database connection
    	// attempt.
    	if (isErrorStatus(validations))
        {
            return validations;
        }
    	// The values are cast to String, so the context must hold these keys as strings.
    	checkIfAdvisorIsInstalled((String)dbName, (String)dbType, (String)advisorCreds, validations);
    }
    else
    {
    	// An absent or empty location picks the Software Library branch. For example,
    	// SCHEMA_ADVISOR_LOCATION = "" fails the isNullOrEmpty test and control goes to
    	// checkPrereqs.
    	if (context.containsKey(SCHEMA_ADVISOR_LOCATION) &&
        	  false == ConfigDataUtil.isNullOrEmpty(context.get(SCHEMA_ADVISOR_LOCATION)))
        {
    		  // The condition above already proved the location is non-empty, so this read only
    		  // fetches its value; the reads after it add a message for each missing value.
    		  Object schemaAdvLoc = readValueAndValidate(context, SCHEMA_ADVISOR_LOCATION,
                                                        "Schema Advisor location is mandatory.",
                                                        validations);
	          Object dbName = readValueAndValidate(context, DB_TARGET_NAME, "Database Target Name is mandatory.", validations);
	          Object dbType = readValueAndValidate(context, DB_TARGET_TYPE, "Database Target Type is mandatory.", validations);
	          // The host credential is needed only on this path, because the file is checked on
	          // the database host.
	          Object hostCreds = readValueAndValidate(context, HOST_CRED, "Database Host Credentials is mandatory.", validations);
	          // Any missing value stops the run here, before the target lookup and the remote path
	          // check.
	          if (isErrorStatus(validations))
	          {
	              return validations;
	          }
	          //check that the file is there and accessible, otherwise report an error
	          checkIfPlbFileExists((String)schemaAdvLoc, (String)dbName, (String)dbType, (String)hostCreds, validations);
	      }
	      else
	      {
	          //no location given: check whether the schema advisor is available in the Software Library
	    	  //Get ahold of connection
	          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
	          // The connection comes from the current execution context and is not closed here.
	          checkPrereqs(conn, validations);
	      }
    }
    
    // Success is set only if no helper marked FAILURE_FATAL. For example, a missing ADVISOR_CRED
    // returns earlier, while a reachable advisor reaches this block and receives the information
    // message.
    if (!isErrorStatus(validations))
    {
        validations.setStatus(Status.SUCCESS);
        ValidationUtil.addMessage("Successfully verified existence of Schema Advisor.",
                                  MessageType.INFORMATION, validations);
    }
    return validations;
  }

  /**
   * Asks PrereqUtils, over the given connection, whether the schema advisor is available in the
   * Software Library. An unavailable advisor or a failed lookup becomes a fatal error in
   * validations instead of an exception.
   */
  private void checkPrereqs(Connection conn, ValidationResult validations) throws Exception
  {
	  // The constructor runs outside the try, so an exception thrown here leaves validate rather
	  // than becoming a message.
	  PrereqUtils preqUtils = new PrereqUtils(conn);
      try
      {
          //gather prereq data
          PrereqCheckResult pcr = preqUtils.checkSchemaAdvisorPrereq();
          //check if the advisor is available
          if (pcr.isSchemaAdvisor() == false)
          {
              //advisor is unusable as is
              validations.setStatus(Status.FAILURE_FATAL);
              // The message includes the Software Library component path, so the user sees where
              // the advisor was expected.
              ValidationUtil.addMessage("Schema Advisor location on the database host should be specified or should have been uploaded to Software Library location [" +
                                          PrereqUtils.getSchemaAdvisorComponentPath() + "].",
                                        MessageType.ERROR, validations);
              s_log.warning("Schema Advisor location on the database host should be specified or should have been uploaded to Software Library.");
          }
      }
      catch (Exception e)
      {
          // Any exception from the prerequisite lookup is turned into a fatal result; only a short
          // message reaches the user, and the exception is logged.
          validations.setStatus(Status.FAILURE_FATAL);
          ValidationUtil.addMessage("Error while checking Software Library for Schema Advisor.",
                                    MessageType.ERROR, validations);
          s_log.warning("Error while checking Software Library for Schema Advisor: " +
                        e.getMessage(), e);
      }
      return;
  }
  
  //Check if the remote location exists
  private void checkIfPlbFileExists(String plbFileLocation,
                                    String dbTargetName, String dbTargetType,
                                    String hCred,
                                    ValidationResult validations)
  {
        // Finds the host of the database target, builds a host credential reference for it, and
        // asks ConfigUtil to validate plbFileLocation on that host. Each failure type becomes its
        // own fatal message.
        try {
            //search target for host
            TargetInstance targetRead = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
            // The host named on the database target is used both to resolve the credential and as
            // the machine on which the path is checked, with target type "host".
            String hostName = targetRead.getHost();
            String type = "host";
            
            //check if the user specified file is accessible with the given host_creds
            String cName = "HostCredsNormal";
            // The reference uses the HostCredsNormal credential set for the host, found by the
            // name passed in hCred.
            EMCredentialReference eR = ConfigDataUtil.getCredentialReference(hCred,
                                                                              hostName, type, cName);
            //validate locating remote path
            ConfigUtil.validateRemotePath(hostName, type, eR, plbFileLocation, true,
                                                   true,false, true);              
        }
        catch (EMCredentialException emce)
        {
            //error in dereferencing database host credential
            validations.setStatus(Status.FAILURE_FATAL);
            // An empty or null credential name is shown as "Preferred Credential" in the message
            // and the log.
            String credName = ConfigDataUtil.isNullOrEmpty(hCred)?"Preferred Credential":hCred;
              
            ValidationUtil.addMessage("Error dereferencing database host credentials[" +
                                      credName + "]: " +
                                      emce.getLocalizedMessage(), MessageType.ERROR,
                                      validations);
            s_log.warning("Error dereferencing database host credentials[" + credName + "]: " +
                          emce.getLocalizedMessage(), emce);
        }
        catch (SQLException sqle)
        {
            //error in dereferencing database host credential
            validations.setStatus(Status.FAILURE_FATAL);
            // A SQLException raised while resolving the credential is reported the same way as a
            // credential failure.
            String credName = ConfigDataUtil.isNullOrEmpty(hCred)?"Preferred Credential":hCred;
            
            ValidationUtil.addMessage("Error dereferencing database host credentials[" +
                                      credName + "]: " +
                                      sqle.getLocalizedMessage(), MessageType.ERROR,
                                      validations);
            s_log.warning("Error dereferencing database host credentials[" + credName + "]: " +
                          sqle.getLocalizedMessage(), sqle);
        }
        catch (RemotePathValidationException rpve)
        {
            //schema advisor file is user provided and is inaccessible
            validations.setStatus(Status.FAILURE_FATAL);
              
            // This catch comes before the ValidationException one; if
            // RemotePathValidationException is its subclass, the reverse order would not compile.
            ValidationUtil.addMessage("Error locating remote schema advisor file[" +
                                      plbFileLocation + "]: " +
                                      rpve.getLocalizedMessage(), MessageType.ERROR,
                                      validations);
            s_log.warning("Error locating remote schema advisor file[" + plbFileLocation + "]: " +
                          rpve.getLocalizedMessage(), rpve);
        }
        catch (ValidationException ve)
        {
           //schema advisor file is user provided and is inaccessible
           validations.setStatus(Status.FAILURE_FATAL);
              
           ValidationUtil.addMessage("Error locating remote schema advisor file[" +
                                      plbFileLocation + "]: " +
                                      ve.getLocalizedMessage(), MessageType.ERROR,
                                      validations);
           s_log.warning("Error locating remote schema advisor file[" + plbFileLocation + "]: " +
                          ve.getLocalizedMessage(), ve);
        }
        catch (TargetException e)
        {
            //database target or its host could not be looked up
            validations.setStatus(Status.FAILURE_FATAL);
              
            // The message names the target as name:type, for example "[orcl:oracle_database]",
            // when getTargetInstance throws.
            ValidationUtil.addMessage("Error locating host target for[" +
                                      dbTargetName + ":" + dbTargetType +  "]: " +
                                      e.getLocalizedMessage(), MessageType.ERROR,
                                      validations);
            s_log.warning("Error locating remote schema advisor file[" + plbFileLocation + "]: " +
                          e.getLocalizedMessage(), e);
        }
  }
    
    /**
     * Resolves the advisor credential against the database target, connects, and calls
     * adb_advisor.g_version. Success adds nothing to validations. A failure to resolve the
     * credential, connect or call the package sets FAILURE_FATAL with a message.
     */
    private void checkIfAdvisorIsInstalled(String dbTargetName, String dbTargetType, String advisorCred, ValidationResult validations)
    {
        Connection dbCon;
        
        //Obtain database credentials for target.
        EMCredentialReference dbCredRef = null;
        // Both start as null so the finally block can close whatever was opened before a failure.
        dbCon = null;
        CallableStatement stmt = null;
        try
        {
            // The credential is looked up in the DBCredsNormal set of the database target itself,
            // not of its host.
            dbCredRef = ConfigDataUtil.getCredentialReference(advisorCred,
                                                              dbTargetName, dbTargetType,
                                                              "DBCredsNormal");
        }
        catch (EMCredentialException | SQLException e)
        {
            s_log.warning("Error while checking for advisor credentials: " + e.getMessage(), e);
            validations.setStatus(Status.FAILURE_FATAL);
            ValidationUtil.addMessage("Error while checking for advisor credential [" + advisorCred +
                                       "]: " + e.getLocalizedMessage(), MessageType.ERROR, validations);
            // Returning here skips the connection attempt; the finally block below belongs to the
            // next try and does not run.
            return;
        }
        
        
        try
        {

            //Connect to database.
            dbCon =
                DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential());
            //query advisor version and find if the procedure is valid
            stmt = dbCon.prepareCall("BEGIN ? := adb_advisor.g_version; END;");
            // Index 1 is the only placeholder in the call. The block succeeds only if the package
            // exists and the connecting user may read it; otherwise a SQLException follows.
            stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
            stmt.execute();
            // The version is only logged and not stored in validations; success is shown by the
            // status staying unset.
            String advisortVersion = stmt.getString(1);
            s_log.fine("Advisor installed in [" + dbTargetName + ", " + dbTargetType + "]. " +
                          "Version: " + advisortVersion);
            // The return still runs the finally block, so the connection and statement are closed
            // on success too.
            return;
        }
        catch (SQLException sqle)
        {
            // A SQLException here covers both a missing package and missing privileges, so the
            // message names both causes.
            s_log.warning("Error while checking if advisor is installed: " +
                          "Schema Advisor is either not installed or user does not have privileges: " 
            		       + sqle, sqle);
            validations.setStatus(Status.FAILURE_FATAL);
            ValidationUtil.addMessage("Error while checking if ADB Schema Advisor is installed." +
                                       " The advisor is either not installed or the specified database user does not have privileges.",
                                      MessageType.ERROR, validations);
            return;
        }
        catch (EMCredentialException emce)
        {
            s_log.warning("Error while checking if advisor is installed: " +
                          emce.getMessage(), emce);
            validations.setStatus(Status.FAILURE_FATAL);
            ValidationUtil.addMessage("Error while checking if ADB Schema Advisor is installed." +
                                       " The advisor is either not installed or the specified database user does not have privileges.",
                                      MessageType.ERROR, validations);
            return;
        }
        catch (InvalidArgumentException iae)
        {
             s_log.warning("Error while checking if advisor is installed: " +
                           iae.getMessage(), iae);
            validations.setStatus(Status.FAILURE_FATAL);
            ValidationUtil.addMessage("Error while checking if ADB Schema Advisor is installed." +
                                       " The advisor is either not installed or the specified database user does not have privileges.",
                                      MessageType.ERROR, validations);
            return;       
        }
         finally {
             // dbCon or stmt may still be null if the connection or prepareCall failed, so
             // JDBCUtil.close receives whatever was opened.
             JDBCUtil.close(dbCon, stmt);
         }
    }
    
    /**
     * Treats a null status as no error and otherwise matches FAILURE_FATAL by name, ignoring case.
     */
    private boolean isErrorStatus(ValidationResult vResult)
    {
        if (vResult.getStatus() == null)
        {
            return false;
        }
        if (Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString()))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the value when the key is present and not null or empty. Otherwise it sets
     * FAILURE_FATAL, adds errMsg, and returns null. For example, a context with DB_TARGET_NAME =
     * "" returns null and adds "Database Target Name is mandatory."
     */
    private Object readValueAndValidate(ValidationContext context, String key, String errMsg,
                                    ValidationResult validations)
    {
        if (context.containsKey(key) &&
        	ConfigDataUtil.isNullOrEmpty(context.get(key)) == false)
        {
            return context.get(key);
        }
        validations.setStatus(Status.FAILURE_FATAL);
        ValidationUtil.addMessage(errMsg, MessageType.ERROR, validations);
        return null;
    }
}
