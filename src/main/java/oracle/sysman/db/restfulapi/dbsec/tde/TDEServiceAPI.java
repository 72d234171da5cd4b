package oracle.sysman.db.restfulapi.dbsec.tde;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.tde.DBTable;
import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.TDESummary;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceManager;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceOperationService;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * REST resource for TDE keystore and tablespace operations on database targets, served under
 * /emws/oracle.sysman.db/{version}/tde. Every endpoint follows the same pattern: validate inputs,
 * open a target connection, call the TDE service layer, audit the outcome, and close the
 * connection in finally. The version path parameter is accepted but never read.
 */
@Path("/emws/oracle.sysman.db/{version}/tde")
public class TDEServiceAPI extends DbAbstractRestAPI
{
  // Logger
  private static final LoggerWrapper s_log= LoggerWrapper.getInstance(TDEServiceAPI.class);
  
  // Audit op
  public static final String AUDIT_OP_TDE_OPERATION = "TDE_OPERATION";
  
  // Audit service
  private AuditService as = null;
  
  // Audit record
  private AuditRecord audRecord = null;
  
  // Security context
  private EMSecurityContext sc = null;
  
  
  // Repo connection
  private Connection m_repConn = null;

  
  /**
   * Initialize service context and objects
   */
  @Override
  public void initializeManager()
  {
    // If getting the repository connection fails, sc and as stay null. A null audit service turns
    // createEMAuditLog into a no-op, and m_repConn stays null for fetchTDESummary.
    try
    {
      // Get connection to rep using EM execution context
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      
      // Set security context
      sc = EMSecurityContext.getSecurityContext();
      
      // set audit service 
      as = sc.getAuditService();
    }
    catch(SQLException e)
    {
      // The error is only logged; requests are still served with whatever fields were set before
      // the failure.
      s_log.error("Error while initializing connection to repos: " + e.getMessage(),e);
    }
  }
  
  
  /**
   * This API is used to get list of databases with TDE enabled/disabled status
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param keystoreStatus refers to keystore status expected
   * @param keystoreType refers to keystore type expected
   * @return
   */
  @GET @Path("/listDatabase")
  @Produces("application/json")
  public Response listDatabase(@PathParam("version") String version,
                                 @QueryParam("target_name") String targetName,
                                 @QueryParam("target_type") String targetType,
                                 @QueryParam("keystore_status") String keystoreStatus,
                                 @QueryParam("keystore_type") String keystoreType)
  {
    // Errors from the wallet lookup and from anything else both map to 400; an empty result maps
    // to 500.
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;
    
    List<WalletBean> listOfDatabasesWithWallet = null;
    
    try
    {
      // Context setting
      setContext();
      
      // No input validation is done here; null filters are passed straight to WalletManager.
      listOfDatabasesWithWallet = WalletManager.getListOfDatabases(targetName, targetType, keystoreStatus, keystoreType);
      
      // A null or empty list is reported as 500 "No data found", not as an empty JSON array.
      if((listOfDatabasesWithWallet != null) && (listOfDatabasesWithWallet.size() > 0))
      {
        String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(listOfDatabasesWithWallet);
        response = Response.ok(msg).build();
      }
      else
      {
        String failure = "No data found";
        s_log.debug(failure);
        response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
      }
      
      // Audited only when the try block completes; on an exception the finally block audits the
      // error text instead.
      createEMAuditLog(targetName, targetType, "Fetching list of database with TDE status");
    }
    catch (WalletException walletException)
    {
      s_log.error(walletException.getLocalizedMessage());
      inputValidationErrorMsg = walletException.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {
      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }
    }

    return response;
  }
  

  
  
  /**
   * This api fetches details of keystore for the given database
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @return
   */
  @POST @Path("/keystoreDetails")
  @Produces("application/json")
  public Response keystoreDetails(@PathParam("version") String version,
                                @FormParam("db_cred_name") String dbCredName,
                                @FormParam("db_cred_owner") String dbCredOwner,
                                @FormParam("db_pref_creds_name") String dbPrefCred,
                                @FormParam("db_user_password") String dbUserPassword,
                                @FormParam("db_user_name") String dbUserName,
                                @FormParam("db_user_role") String dbUserRole,
                                @FormParam("target_name") String targetName,
                                @FormParam("target_type") String targetType)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTargetAndCredentialInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

        // Runs only after validation passed, so a target connection exists whenever the wallet is
        // queried.
        WalletBean wallet = WalletManager.getWallet(emConnection);

        if (wallet != null)
        {
          // Target name and type are copied onto the bean so the JSON response identifies the
          // database; WalletManager does not set them.
          wallet.setTargetName(targetName);
          wallet.setTargetType(targetType);
          String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(wallet);
          response = Response.ok(msg).build();
        }
        else
        {
          String failure = "No data found";
          s_log.debug(failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }
        
        // Audited for both the found and the not-found outcome.
        createEMAuditLog(targetName, targetType, "Fetching keystore details using REST API");
      }
    }
    catch (WalletException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      // The connection is null when validation fails or the connection attempt throws; otherwise
      // it is closed here on every path.
      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  

  /**
   * This api fetches details of tablespace for the given database
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespace_name refers to name of the tablespace on which details has to be fetched
   * @return
   */
  @POST @Path("/listTablespace")
  @Produces("application/json")
  public Response listTablespace(@PathParam("version") String version,
                                 @FormParam("db_cred_name") String dbCredName,
                                 @FormParam("db_cred_owner") String dbCredOwner,
                                 @FormParam("db_pref_creds_name") String dbPrefCred,
                                 @FormParam("db_user_password") String dbUserPassword,
                                 @FormParam("db_user_name") String dbUserName,
                                 @FormParam("db_user_role") String dbUserRole,
                                 @FormParam("target_name") String targetName,
                                 @FormParam("target_type") String targetType,
                                 @FormParam("tablespace_name") String tablespace_name,
                                 @FormParam("encrypted") String encrypted)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTargetAndCredentialInputsWithTSEncryption(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, encrypted);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

        // Map the validated option to the exact filter TablespaceManager expects: "YES", "NO", or
        // "" for no filter. Validation already rejected other non-empty values, so the last branch
        // only sees an empty string.
        if(encrypted == null)
        {
          encrypted = "";
        }
        else if("no".equalsIgnoreCase(encrypted))
        {
          encrypted = "NO";
        }
        else if("yes".equalsIgnoreCase(encrypted))
        {
          encrypted = "YES";
        }
        else
        {
          encrypted = "";
        }
        
        // tablespace_name is not validated and may be null; it is passed through as a filter.
        List<DBTablespace> listTablespace = TablespaceManager.listTablespace(emConnection, tablespace_name, encrypted);

        if ((listTablespace != null) && (!listTablespace.isEmpty()))
        {
          String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(listTablespace);
          response = Response.ok(msg).build();
        }
        else
        {
          String failure = "No data found";
          s_log.debug(failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }

        createEMAuditLog(targetName, targetType, "Fetching list of tablespace both encrypted/unencrypted using REST API");
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }

  /**
   * This api fetches details of tables having encrypted columns
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param table_name refers to names of the tables separated with commas
   * @return
   */
  @POST @Path("/listEncryptedColumns")
  @Produces("application/json")
  public Response listEncryptedColumns(@PathParam("version") String version,
                                       @FormParam("db_cred_name") String dbCredName,
                                       @FormParam("db_cred_owner") String dbCredOwner,
                                       @FormParam("db_pref_creds_name") String dbPrefCred,
                                       @FormParam("db_user_password") String dbUserPassword,
                                       @FormParam("db_user_name") String dbUserName,
                                       @FormParam("db_user_role") String dbUserRole,
                                       @FormParam("target_name") String targetName,
                                       @FormParam("target_type") String targetType,
                                       @FormParam("table_name") String table_name)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTargetAndCredentialInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

        // table_name is passed unvalidated; the documented format is a comma-separated list of
        // table names.
        List<DBTable> listTables = TDEInitializationService.getInstance().getTablesWithEncryptedColumns(emConnection, table_name);

        if ((listTables != null) && (!listTables.isEmpty()))
        {
          String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(listTables);
          response = Response.ok(msg).build();
        }
        else
        {
          String failure = "No data found";
          s_log.debug(failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }

        createEMAuditLog(targetName, targetType, "Fetching list of table encrypted columns using REST API");
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /*************************************************************************************************************************************
   * Operations on Administration keystore
   *************************************************************************************************************************************
   */
  /**
   * This api is used to close administration keystore for the given database
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param keystorePassword refers to password of the administration keystore
   * @return
   */
  @POST
  @Path("/closeKeystore")
  public Response closeKeystore(@PathParam("version") String version,
                                   @FormParam("db_cred_name") String dbCredName,
                                   @FormParam("db_cred_owner") String dbCredOwner,
                                   @FormParam("db_pref_creds_name") String dbPrefCred,
                                   @FormParam("db_user_password") String dbUserPassword,
                                   @FormParam("db_user_name") String dbUserName,
                                   @FormParam("db_user_role") String dbUserRole,
                                   @FormParam("target_name") String targetName,
                                   @FormParam("target_type") String targetType,
                                   @FormParam("keystore_password") String keystorePassword)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredAdministrationKeystoreInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, keystorePassword, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // A false result is reported as 500 with a fixed message, while exceptions become 400 with
        // their text. The same split applies to open, rekey and backup.
        boolean isSuccess = WalletManager.closeWallet(emConnection, keystorePassword);
        
        if(isSuccess)
        {
          String success = "Keystore close successful";
          s_log.debug(success);
          // Success and failure are audited here, inside the try block; the finally block audits
          // only exception or validation text.
          createEMAuditLog(targetName, targetType, success);
          response = Response.ok(success).build();
        }
        else
        {
          String failure = "Keystore close unsuccessful";
          s_log.debug(failure);
          createEMAuditLog(targetName, targetType, failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  
  /**
   * This api is used to open the administration keystore
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param keystorePassword refers to password of the administration keystore
   * @return
   */
  @POST
  @Path("/openKeystore")
  public Response openKeystore(@PathParam("version") String version,
                                 @FormParam("db_cred_name") String dbCredName,
                                 @FormParam("db_cred_owner") String dbCredOwner,
                                 @FormParam("db_pref_creds_name") String dbPrefCred,
                                 @FormParam("db_user_password") String dbUserPassword,
                                 @FormParam("db_user_name") String dbUserName,
                                 @FormParam("db_user_role") String dbUserRole,
                                 @FormParam("target_name") String targetName,
                                 @FormParam("target_type") String targetType,
                                 @FormParam("keystore_password") String keystorePassword)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredAdministrationKeystoreInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, keystorePassword, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        boolean isSuccess = WalletManager.openWallet(emConnection, keystorePassword);
        
        if(isSuccess)
        {
          String success = "Keystore open successful";
          s_log.debug(success);
          createEMAuditLog(targetName, targetType, success);
          response = Response.ok(success).build();
        }
        else
        {
          String failure = "Keystore open unsuccessful";
          s_log.debug(failure);
          createEMAuditLog(targetName, targetType, failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  
  /**
   * This api is used to rekey
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param keystorePassword refers to password of the administration keystore
   * @param keyTag refers to tag which identifies each rekey operation
   * @return
   */
  @POST
  @Path("/rekey")
  public Response rekey(@PathParam("version") String version,
                             @FormParam("db_cred_name") String dbCredName,
                             @FormParam("db_cred_owner") String dbCredOwner,
                             @FormParam("db_pref_creds_name") String dbPrefCred,
                             @FormParam("db_user_password") String dbUserPassword,
                             @FormParam("db_user_name") String dbUserName,
                             @FormParam("db_user_role") String dbUserRole,
                             @FormParam("key_tag") String keyTag,
                             @FormParam("target_name") String targetName,
                             @FormParam("target_type") String targetType,
                             @FormParam("keystore_password") String keystorePassword)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredAdministrationKeystoreInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, keystorePassword, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // keyTag is not validated and may be null.
        boolean isSuccess = WalletManager.performRekey(emConnection, keystorePassword, keyTag);
        
        if(isSuccess)
        {
          String success = "Rekey successful";
          s_log.debug(success);
          createEMAuditLog(targetName, targetType, success);
          response = Response.ok(success).build();
        }
        else
        {
          String failure = "Rekey unsuccessful";
          s_log.debug(failure);
          createEMAuditLog(targetName, targetType, failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to backup administration keystore
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param keystorePassword refers to password of the administration keystore
   * @param backupId refers to tag which identifies each backup operation
   * @param backupLocation refers to location where backups would be placed in database server
   * @return
   */
  @POST
  @Path("/backupKeystore")
  public Response backupKeystore(@PathParam("version") String version,
                                      @FormParam("db_cred_name") String dbCredName,
                                      @FormParam("db_cred_owner") String dbCredOwner,
                                      @FormParam("db_pref_creds_name") String dbPrefCred,
                                      @FormParam("db_user_password") String dbUserPassword,
                                      @FormParam("db_user_name") String dbUserName,
                                      @FormParam("db_user_role") String dbUserRole,
                                      @FormParam("target_name") String targetName,
                                      @FormParam("target_type") String targetType,
                                      @FormParam("backup_id") String backupId,
                                      @FormParam("backup_location") String backupLocation,
                                      @FormParam("keystore_password") String keystorePassword)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredAdministrationKeystoreInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, keystorePassword, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // backupId and backupLocation are not validated; backupLocation is a path on the database
        // server.
        boolean isSuccess = WalletManager.backupKeystore(emConnection, keystorePassword, backupId, backupLocation);
        
        if(isSuccess)
        {
          String success = "Keystore backedup successfully";
          s_log.debug(success);
          createEMAuditLog(targetName, targetType, success);
          response = Response.ok(success).build();
        }
        else
        {
          String failure = "Keystore backup unsuccessful";
          s_log.debug(failure);
          createEMAuditLog(targetName, targetType, failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to change password of administration keystore
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param keystorePassword refers to password of the administration keystore
   * @param newKeystorePassword refers to new password
   * @return
   */
  @POST
  @Path("/changeKeystorePassword")
  public Response changeKeystorePassword(@PathParam("version") String version,
                                              @FormParam("db_cred_name") String dbCredName,
                                              @FormParam("db_cred_owner") String dbCredOwner,
                                              @FormParam("db_pref_creds_name") String dbPrefCred,
                                              @FormParam("db_user_password") String dbUserPassword,
                                              @FormParam("db_user_name") String dbUserName,
                                              @FormParam("db_user_role") String dbUserRole,
                                              @FormParam("target_name") String targetName,
                                              @FormParam("target_type") String targetType,
                                              @FormParam("keystore_password") String keystorePassword,
                                              @FormParam("keystore_new_password") String newKeystorePassword)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredAdministrationKeystoreInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, keystorePassword, newKeystorePassword, true);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // This call returns nothing, so reaching the next line is treated as success. Any failure
        // arrives as an exception.
        WalletManager.changeWalletPasswordFor121OrHigherDBVersion(emConnection, keystorePassword, newKeystorePassword);
        
        String success = "Keystore password change successful";
        s_log.debug(success);
        createEMAuditLog(targetName, targetType, success);
        response = Response.ok(success).build();
        
      }
    }
    catch (SQLException sqle)
    {
      // An SQLException from the password change becomes 500 with a fixed message. The exception
      // is logged but not returned to the caller.
      s_log.error(sqle.getLocalizedMessage(), sqle);
      inputValidationErrorMsg = "Keystore password change unsuccessful";
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
      
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to get number of days since master key in use
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @return
   */
  @POST
  @Path("/daysMasterKeyInuse")
  public Response fetchNoOfDaysSinceMasterKeyInUse(@PathParam("version") String version,
                                      @FormParam("db_cred_name") String dbCredName,
                                      @FormParam("db_cred_owner") String dbCredOwner,
                                      @FormParam("db_pref_creds_name") String dbPrefCred,
                                      @FormParam("db_user_password") String dbUserPassword,
                                      @FormParam("db_user_name") String dbUserName,
                                      @FormParam("db_user_role") String dbUserRole,
                                      @FormParam("target_name") String targetName,
                                      @FormParam("target_type") String targetType)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTargetAndCredentialInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // The day count is sent as a plain-text number, for example 42 becomes the body "42", and
        // the same value is audited.
        long daysInUse = WalletManager.getMasterKeyInUseDays(emConnection);
       
        String success = daysInUse + "";
        s_log.debug("Master key in use : " + success);
        createEMAuditLog(targetName, targetType, "Master key in use : " + success);
        response = Response.ok(success).build();
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to fetch summary of TDE for a database
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @return
   */
  @POST
  @Path("/tdeSummary")
  public Response fetchTDESummary(@PathParam("version") String version,
                                      @FormParam("db_cred_name") String dbCredName,
                                      @FormParam("db_cred_owner") String dbCredOwner,
                                      @FormParam("db_pref_creds_name") String dbPrefCred,
                                      @FormParam("db_user_password") String dbUserPassword,
                                      @FormParam("db_user_name") String dbUserName,
                                      @FormParam("db_user_role") String dbUserRole,
                                      @FormParam("target_name") String targetName,
                                      @FormParam("target_type") String targetType)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;

    try
    {
      // Context setting
      setContext();

      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTargetAndCredentialInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // The target guid comes from the repository connection set in initializeManager, while the
        // summary itself is read over the target connection.
        String targetGuid = TargetUtils.getTargetGuid(targetName, targetType, m_repConn);
        TDESummary tdeSummary = TDEInitializationService.getInstance().getFullTDESummary(emConnection, targetGuid);

        if (tdeSummary != null)
        {
          String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(tdeSummary);
          response = Response.ok(msg).build();
          // Only a found summary is audited on the success path; "No data found" leaves no audit
          // entry.
          createEMAuditLog(targetName, targetType, "TDE summary info fetched successfully");
        }
        else
        {
          String failure = "No data found";
          s_log.debug(failure);
          response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(failure).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getLocalizedMessage());
      inputValidationErrorMsg = sqle.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  
  /*************************************************************************************************************************************
   * Tablespace operations
   *************************************************************************************************************************************
   */

  /**
   * This api is used to place tablespace offline
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be placed offline
   * @return
   */
  @POST
  @Path("/placeTablespaceOffline")
  public Response placeTablespaceOffline(@PathParam("version") String version,
                                         @FormParam("db_cred_name") String dbCredName,
                                         @FormParam("db_cred_owner") String dbCredOwner,
                                         @FormParam("db_pref_creds_name") String dbPrefCred,
                                         @FormParam("db_user_password") String dbUserPassword,
                                         @FormParam("db_user_name") String dbUserName,
                                         @FormParam("db_user_role") String dbUserRole,
                                         @FormParam("target_name") String targetName,
                                         @FormParam("target_type") String targetType,
                                         @FormParam("tablespace_name") String tablespaceName)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        // Only the name is set; the offline and online placement calls need nothing else from the
        // tablespace bean.
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        
        // The operation is scheduled as a database job rather than run inline. The result map
        // carries the job identifier under "SUCCESS" and the reason under "FAILURE_MSG".
        Map<String, String> result = TablespaceOperationService.scheduleOfflineTablespaceOperation(emConnection,
                                                                                                   ts,
                                                                                                   null,
                                                                                                   true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        // A missing or empty "SUCCESS" value counts as a failed submission. Both outcomes still
        // return 200 with the message, so clients must read the body to tell them apart.
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to place the tablespace " + tablespaceName + " offline";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to place the tablespace " + tablespaceName + " offline.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
      }
    }
    catch (SQLException sqle)
    {
      // SQL errors during scheduling are the one failure reported as 500; the message is also
      // audited by the finally block.
      inputValidationErrorMsg = "Failed to place tablespace offline due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to place tablespace online
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be placed online
   * @return
   */
  @POST
  @Path("/placeTablespaceOnline")
  public Response placeTablespaceOnline(@PathParam("version") String version,
                                        @FormParam("db_cred_name") String dbCredName,
                                        @FormParam("db_cred_owner") String dbCredOwner,
                                        @FormParam("db_pref_creds_name") String dbPrefCred,
                                        @FormParam("db_user_password") String dbUserPassword,
                                        @FormParam("db_user_name") String dbUserName,
                                        @FormParam("db_user_role") String dbUserRole,
                                        @FormParam("target_name") String targetName,
                                        @FormParam("target_type") String targetType,
                                        @FormParam("tablespace_name") String tablespaceName)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        
        Map<String, String> result = TablespaceOperationService.scheduleOnlineTablespaceOperation(emConnection,
                                                                                                  ts,
                                                                                                  null,
                                                                                                  true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to place the tablespace " + tablespaceName + " online";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to place the tablespace " + tablespaceName + " online.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to place tablespace online due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }

/**
   * This api is used to encrypt tablespace offline
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be encrypted offline
   * @return
   */
  @POST
  @Path("/encryptTablespaceOffline")
  public Response encryptTablespaceOffline(@PathParam("version") String version,
                                         @FormParam("db_cred_name") String dbCredName,
                                         @FormParam("db_cred_owner") String dbCredOwner,
                                         @FormParam("db_pref_creds_name") String dbPrefCred,
                                         @FormParam("db_user_password") String dbUserPassword,
                                         @FormParam("db_user_name") String dbUserName,
                                         @FormParam("db_user_role") String dbUserRole,
                                         @FormParam("target_name") String targetName,
                                         @FormParam("target_type") String targetType,
                                         @FormParam("tablespace_name") String tablespaceName)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        
        // The false argument is the keep flag; offline encryption and decryption always pass
        // false, since this endpoint takes no keep parameter.
        Map<String, String> result = TablespaceOperationService.scheduleOfflineTablespaceEncryption(emConnection, ts, false, null, true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to encrypt the tablespace " + tablespaceName + " using offline feature";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to encrypt the tablespace " + tablespaceName + " using offline feature.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to encyrpt tablespace offline due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to decrypt tablespace offline
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be decrypted offline
   * @return
   */
  @POST
  @Path("/decryptTablespaceOffline")
  public Response decryptTablespaceOffline(@PathParam("version") String version,
                                         @FormParam("db_cred_name") String dbCredName,
                                         @FormParam("db_cred_owner") String dbCredOwner,
                                         @FormParam("db_pref_creds_name") String dbPrefCred,
                                         @FormParam("db_user_password") String dbUserPassword,
                                         @FormParam("db_user_name") String dbUserName,
                                         @FormParam("db_user_role") String dbUserRole,
                                         @FormParam("target_name") String targetName,
                                         @FormParam("target_type") String targetType,
                                         @FormParam("tablespace_name") String tablespaceName)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, null, false);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        
        Map<String, String> result = TablespaceOperationService.scheduleOfflineTablespaceDecryption(emConnection, ts, false, null, true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to decrypt the tablespace " + tablespaceName + " using offline feature";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to decrypt the tablespace " + tablespaceName + " using offline feature.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to decyrpt tablespace offline due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
   /**
   * This api is used to encrypt tablespace with the tablespace key algorithm and keep parameters
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be encrypted online
   * @param algorithm to use for encryption
   * @param keepOption refers to keep option for the operation
   * @return
   */
  @POST
  @Path("/encryptTablespaceOnline")
  public Response encryptTablespaceOnline(@PathParam("version") String version,
                                         @FormParam("db_cred_name") String dbCredName,
                                         @FormParam("db_cred_owner") String dbCredOwner,
                                         @FormParam("db_pref_creds_name") String dbPrefCred,
                                         @FormParam("db_user_password") String dbUserPassword,
                                         @FormParam("db_user_name") String dbUserName,
                                         @FormParam("db_user_role") String dbUserRole,
                                         @FormParam("target_name") String targetName,
                                         @FormParam("target_type") String targetType,
                                         @FormParam("tablespace_name") String tablespaceName,
                                         @FormParam("algorithm") String algorithm,
                                         @FormParam("keep") String keepOption)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, algorithm, true);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // set keep option
        if(keepOption == null)
        {
          // A missing keep option defaults to "no", so the keep flag below is false unless "yes"
          // is sent.
          keepOption = "no";
        }
        
        // Start Validate keep parameter
        inputValidationErrorMsg = validateKeepInputParam(keepOption);

        // If keep parameter is invalid
        if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
        {
          // Response msg
          response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
        }
        else
        {
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        // The algorithm travels on the tablespace bean rather than as a separate argument.
        ts.setEncryptionAlgo(algorithm);
        
        // Datafiles are loaded onto the bean before scheduling, so the job knows the files of this
        // tablespace. It runs on the same target connection.
        TablespaceManager.updateDatafilesForTheGivenTablespace(emConnection, ts);
        
        // Any value other than "yes" (ignoring case), including the empty string that passes
        // validation, gives false.
        boolean keep = "yes".equalsIgnoreCase(keepOption) ? true : false;
        Map<String, String> result = TablespaceOperationService.scheduleTablespaceEncryption(emConnection, ts, keep, null, true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to encrypt the tablespace " + tablespaceName + " using online feature";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to encrypt the tablespace " + tablespaceName + " using online feature.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to encyrpt tablespace online due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
    
  
/**
 * This api is used to decrypt tablespace with the tablespace key algorithm and keep parameters
 * @param dbCredName refers to database credential name (both preferred/normalized credential name)
 * @param dbCredOwner refers to database credential owner
 * @param dbPrefCred refers to database preferred credential name
 * @param dbUserPassword refers to database user's password
 * @param dbUserName refers to database user name
 * @param dbUserRole refers to role of the database user
 * @param targetName refers to database target name
 * @param targetType refers to database target type
 * @param tablespaceName refers to name of the tablespace which has to be decrypted online
 * @param algorithm to use for decryption
 * @param keepOption refers to keep option for the operation
 * @return
 */
  @POST
  @Path("/decryptTablespaceOnline")
  public Response decryptTablespaceOnline(@PathParam("version") String version,
                                         @FormParam("db_cred_name") String dbCredName,
                                         @FormParam("db_cred_owner") String dbCredOwner,
                                         @FormParam("db_pref_creds_name") String dbPrefCred,
                                         @FormParam("db_user_password") String dbUserPassword,
                                         @FormParam("db_user_name") String dbUserName,
                                         @FormParam("db_user_role") String dbUserRole,
                                         @FormParam("target_name") String targetName,
                                         @FormParam("target_type") String targetType,
                                         @FormParam("tablespace_name") String tablespaceName,
                                         @FormParam("algorithm") String algorithm,
                                         @FormParam("keep") String keepOption)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, algorithm, true);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // set keep option
        if(keepOption == null)
        {
          keepOption = "no";
        }
        
        // Start Validate keep parameter
        inputValidationErrorMsg = validateKeepInputParam(keepOption);

        // If keep parameter is invalid
        if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
        {
          // Response msg
          response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
        }
        else
        {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        ts.setEncryptionAlgo(algorithm);
        
        TablespaceManager.updateDatafilesForTheGivenTablespace(emConnection, ts);
        
        boolean keep = "yes".equalsIgnoreCase(keepOption) ? true : false;
	
        Map<String, String> result = TablespaceOperationService.scheduleTablespaceDecryption(emConnection, ts, keep, null, true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to decrypt the tablespace " + tablespaceName + " using online feature";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to decrypt the tablespace " + tablespaceName + " using online feature.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to decyrpt tablespace online due to :" + sqle.getLocalizedMessage();
      
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
  /**
   * This api is used to rekey tablespace with the tablespace key algorithm and keep parameters
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be rekeyed online
   * @param algorithm to use for the new key
   * @param keepOption refers to keep option for the operation
   * @return
   */
  @POST
  @Path("/rekeyTablespaceOnline")
  public Response rekeyTablespaceOnline(@PathParam("version") String version,
                                      @FormParam("db_cred_name") String dbCredName,
                                      @FormParam("db_cred_owner") String dbCredOwner,
                                      @FormParam("db_pref_creds_name") String dbPrefCred,
                                      @FormParam("db_user_password") String dbUserPassword,
                                      @FormParam("db_user_name") String dbUserName,
                                      @FormParam("db_user_role") String dbUserRole,
                                      @FormParam("target_name") String targetName,
                                      @FormParam("target_type") String targetType,
                                      @FormParam("tablespace_name") String tablespaceName,
                                      @FormParam("algorithm") String algorithm,
                                      @FormParam("keep") String keepOption)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, algorithm, true);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // set keep option
        if(keepOption == null)
        {
          keepOption = "no";
        }
        
        // Start Validate keep parameter
        inputValidationErrorMsg = validateKeepInputParam(keepOption);

        // If keep parameter is invalid
        if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
        {
          // Response msg
          response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
        }
        else
        {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        ts.setEncryptionAlgo(algorithm);
        
        TablespaceManager.updateDatafilesForTheGivenTablespace(emConnection, ts);
        
        boolean keep = "yes".equalsIgnoreCase(keepOption) ? true : false;
        
        // The new key tag passed to the rekey job is the path separator of the target's host, "\\"
        // on Windows and "/" otherwise, looked up in the repository.
        String strNewKeyTag = getTargetSpecificSeparator(targetName, targetType);
        Map<String, String> result = TablespaceOperationService.scheduleTablespaceRekey(emConnection, ts, keep, strNewKeyTag, null, true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to rekey the tablespace " + tablespaceName + " using online feature";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to rekey the tablespace " + tablespaceName + " using online feature.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to rekey tablespace online due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }

/**
   * This api is used to finish a previously run operation on the tablespace
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserPassword refers to database user's password
   * @param dbUserName refers to database user name
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param tablespaceName refers to name of the tablespace which has to be finished online
   * @param algorithm refers to the tablespace encryption algorithm
   * @param keepOption refers to keep option for the operation
   * @return
   */
  @POST
  @Path("/finishTablespaceOnline")
  public Response finishTablespaceOnline(@PathParam("version") String version,
                                      @FormParam("db_cred_name") String dbCredName,
                                      @FormParam("db_cred_owner") String dbCredOwner,
                                      @FormParam("db_pref_creds_name") String dbPrefCred,
                                      @FormParam("db_user_password") String dbUserPassword,
                                      @FormParam("db_user_name") String dbUserName,
                                      @FormParam("db_user_role") String dbUserRole,
                                      @FormParam("target_name") String targetName,
                                      @FormParam("target_type") String targetType,
                                      @FormParam("tablespace_name") String tablespaceName,
                                      @FormParam("algorithm") String algorithm,
                                      @FormParam("keep") String keepOption)
  {
    Response response = null;

    // Validation msg
    String inputValidationErrorMsg = null;

    // Target connection
    EMConnection emConnection = null;
    
    // Operation result msg
    String resultMsg = "";
    
    try
    {
      // Context setting
      setContext();
      
      // Validate inine input params
      inputValidationErrorMsg = validateRequiredTablespaceOperationInputs(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole, tablespaceName, algorithm, true);

      // If required input params are missing or invalid
      if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        // Response msg
        response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
      }
      else
      {
        // set keep option
        if(keepOption == null)
        {
          keepOption = "no";
        }
        
        // Start Validate keep parameter
        inputValidationErrorMsg = validateKeepInputParam(keepOption);

        // If keep parameter is invalid
        if (inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
        {
          // Response msg
          response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
        }
        else
        {
        
        // Fetch target connection using target name, target type and credential name
        emConnection = getTargetConnection(targetName, targetType, dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      
        DBTablespace ts = new DBTablespace();
        ts.setName(tablespaceName);
        ts.setEncryptionAlgo(algorithm);
        
        TablespaceManager.updateDatafilesForTheGivenTablespace(emConnection, ts);
        
        boolean keep = "yes".equalsIgnoreCase(keepOption) ? true : false;
        
        // Completes an operation left pending on the tablespace, with the same keep and algorithm
        // inputs as the original online operation.
        Map<String, String> result = TablespaceOperationService.finishTablespaceOperation(emConnection, ts, keep, null, true);
        
        String successKeyValue = result.get("SUCCESS");
        String failureKeyValue = result.get("FAILURE_MSG");
        
        if ((successKeyValue == null) || ((successKeyValue != null) && (successKeyValue.length() == 0)))
        {
          // The message format matches the other job endpoints; a missing "FAILURE_MSG" shows up
          // as "null" in the text.
          resultMsg = "Failed to submit DBMS Job due to " + failureKeyValue + " to finish previously run operation on the tablespace " + tablespaceName + " using online feature";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        else
        {
          resultMsg = "Successfully submitted DBMS Job " + successKeyValue + " to finish previously run operation on the tablespace " + tablespaceName + " using online feature.";
          createEMAuditLog(targetName, targetType, resultMsg);
        }
        
        s_log.debug(resultMsg);
        response = Response.ok(resultMsg).build();
        }
      }
    }
    catch (SQLException sqle)
    {
      inputValidationErrorMsg = "Failed to finish previously run operation on tablespace online due to :" + sqle.getLocalizedMessage();
      s_log.debug(inputValidationErrorMsg);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(inputValidationErrorMsg).build();
    }
    catch (EMCredentialException emCredEx)
    {
      s_log.error(emCredEx.getLocalizedMessage());
      inputValidationErrorMsg = emCredEx.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    catch (Exception ex)
    {
      s_log.error(ex.getLocalizedMessage());
      inputValidationErrorMsg = ex.getLocalizedMessage();
      response = Response.status(Response.Status.BAD_REQUEST).entity(inputValidationErrorMsg).build();
    }
    finally
    {

      // Create EM audit log message if validation of input params fails
      if ((inputValidationErrorMsg != null) && (inputValidationErrorMsg.length() > 0))
      {
        createEMAuditLog(targetName, targetType, inputValidationErrorMsg);
      }

      if (emConnection != null)
      {
        try
        {
          emConnection.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }

    return response;
  }
  
    
  
  
  /***************************************************************************************************************************************
   * Common functions
   **************************************************************************************************************************************/
  
  /**
   * Return target connection using given credential information
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserName refers to database user name
   * @param dbUserPassword refers to database user's password
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @return
   * @throws EMCredentialException if present while returning preferred credential or fetching credentials using cred name and cred owner
   * @throws SQLException if present while creating connection to target database 
   * @throws Exception if present while creating connection to target database
   */
  private EMConnection getTargetConnection(String targetName, String targetType, String dbCredName, String dbCredOwner, String dbPrefCred, String dbUserName, String dbUserPassword, String dbUserRole) throws EMCredentialException, SQLException, Exception
  {
    
      // Target connection
      EMConnection conn = null;

      // DB credentials
      DBCreds cred = null;
      
      // Builds DBCreds either from the explicit user name, password and role, or from a stored
      // credential found by owner and name. It then opens the target connection with them. The
      // caller owns the returned connection and must close it.
      try
      {
        s_log.debug(" Inside getTargetConnection ");

        // Check for user credential details
        if((dbUserName == null) || (dbUserName.length() <= 0) || (dbUserPassword == null) || (dbUserPassword.length() <= 0) || (dbUserRole == null))
        {
        
            if((dbCredName == null) || (dbCredName.length() <= 0))
            {
              // Return connection using preferred credential if credential name is empty
            
              // If preferred credential name is provided
              if((dbPrefCred != null) && (dbPrefCred.length() > 0) || (dbCredName == null) || (dbCredName.length() > 0))
              {
                // security context
                EMSecurityContext.getSecurityContext();
            
                // cred service
                EMCredentialService cs = EMSecurityContext.getCredentialService();
            
                // Get cred guid using shorthand name and cred owner
                String credGuid = cs.getCredentialId(dbCredOwner, dbPrefCred);
            
                // Get credential reference
                EMCredentialReference credRef = cs.getCredentialReference(credGuid);
            
                // Get DB credentials 
                cred = (DBCreds) credRef.getCredential();
              }
            }
            else
            {
              // If credential details are present
          
              // security context
              EMSecurityContext.getSecurityContext();
          
              // cred service
              EMCredentialService cs = EMSecurityContext.getCredentialService();
          
              // Get cred guid using shorthand name and cred owner
              String credGuid = cs.getCredentialId(dbCredOwner, dbCredName);
          
              // Get credential reference
              EMCredentialReference credRef = cs.getCredentialReference(credGuid);
          
              // Get DB credentials 
              cred = (DBCreds) credRef.getCredential();
            }
        }
        else
        {
          // If user credentials are present then create DBCreds object
          cred = DBCreds.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
          
          // Only the user name and role are logged; the password is kept out of the log.
          s_log.debug(" Inside getTargetConnection - DB user name and role " + dbUserName + " : " + dbUserRole);
        }

        // Create connection to target Database
        s_log.debug(" Inside getTargetConnection - create connection using target properties : targetType : " + targetName + " : target name : " + targetType);
        
        // The cast assumes DBConnectionUtil returns an EMConnection; callers close it through that
        // type.
        conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, cred);

      }
      catch (SQLException e)
      {
        s_log.error(" Inside getTargetConnection - SQLException block while connecting to target database" + e.getMessage());
        // The exception is rethrown so the endpoint's own SQLException handler picks the HTTP
        // status.
        throw e;
      }
      catch (Exception e)
      {
        // Also prints the stack trace to standard error in addition to logging it, then rethrows.
        e.printStackTrace();
        s_log.error(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString());
        throw e;
      }

      // Return emConnection
      return conn;
  }
  
  
  /**
   * This functions validates the target credentials
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserName refers to database user name
   * @param dbUserPassword refers to database user's password
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @return
   */
  private String validateRequiredTargetAndCredentialInputs(String targetName, String targetType, String dbCredName, String dbCredOwner, String dbPrefCred, String dbUserName, String dbUserPassword, String dbUserRole)
  {
    // Validation message prefix
    String validationMsg = "Missing/Invalid input parameters:";
    
    // Verify required parameters are present
    
    // Validate target name, target type and credential name parameters
    String inputValidationErrorMsg = validateTargetInputParams(targetName, targetType);
    
    // If target validation failed then append credential errors
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      // Credential errors are appended only as extra detail after a target error; otherwise the
      // credential result stands alone.
      String errMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
    }
    else
    {
      // Validate target credentials
      inputValidationErrorMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
    }
    
    // The common prefix is added once, after all fragments are joined. Example: missing target and
    // keystore password gives "Missing/Invalid input parameters: target_name=null,
    // target_type=null keystore_password".
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      inputValidationErrorMsg = validationMsg + inputValidationErrorMsg;
    }
    
    return inputValidationErrorMsg;
    
  }
  
  /**
   * This functions validates the target inputs and the encrypted option
   * @param dbCredName refers to database credential name (both preferred/normalized credential name)
   * @param dbCredOwner refers to database credential owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserName refers to database user name
   * @param dbUserPassword refers to database user's password
   * @param dbUserRole refers to role of the database user
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @param encryptionOption refers encrypted option
   * @return
   */
  private String validateRequiredTargetAndCredentialInputsWithTSEncryption(String targetName, 
                                                                  String targetType, 
                                                                  String dbCredName, 
                                                                  String dbCredOwner, 
                                                                  String dbPrefCred, 
                                                                  String dbUserName, 
                                                                  String dbUserPassword, 
                                                                  String dbUserRole,
                                                                  String encryptionOption)
{
  // Validation message prefix
  String validationMsg = "Missing/Invalid input parameters:";

  // Verify required parameters are present

  // Validate target name, target type and credential name parameters
  String inputValidationErrorMsg = validateTargetInputParams(targetName, targetType);

  // If target validation failed then append credential errors
  if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
  {
    // Credential errors are appended after a target error. With a valid target, credentials are
    // checked first and then the encrypted option.
    String errMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
    inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
  }
  else
  {
    // Validate target credentials
    inputValidationErrorMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);

    // Validate encrypted option
    if (inputValidationErrorMsg == null || inputValidationErrorMsg.length() == 0)
    {
      inputValidationErrorMsg = validateEncryptedInputParam(encryptionOption);
    }
  }

  if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
  {
    inputValidationErrorMsg = validationMsg + inputValidationErrorMsg;
  }

  return inputValidationErrorMsg;

}

  /**
   * This function verifies the required inputs for administration keystore operations
   * @param targetName
   * @param targetType
   * @param dbCredName
   * @param dbCredOwner
   * @param dbPrefCred
   * @param dbUserName
   * @param dbUserPassword
   * @param dbUserRole
   * @param keystorePassword
   * @param keystoreNewPassword
   * @param isChangePasswordOperation
   * @return
   */
  private String validateRequiredAdministrationKeystoreInputs(String targetName, String targetType, String dbCredName, String dbCredOwner, String dbPrefCred, String dbUserName, String dbUserPassword, String dbUserRole, String keystorePassword, String keystoreNewPassword, boolean isChangePasswordOperation)
  {
    // Validation message prefix
    String validationMsg = "Missing/Invalid input parameters:";
    
    // Validate target name, target type and credential name parameters
    String inputValidationErrorMsg = validateTargetInputParams(targetName, targetType);
    
    // If target validation failed then append credential errors
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      // Errors accumulate across target, credential, keystore password and, for password change,
      // new password, so one response can list every missing field.
      String errMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
    }
    else
    {
      // Validate target credentials
      inputValidationErrorMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
    }
    
    
    // Validate keystore password
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      String errMsg = validateKeystorePasswordInputParam(keystorePassword);
      inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
    }
    else
    {
      // Validate keystore password
      inputValidationErrorMsg = validateKeystorePasswordInputParam(keystorePassword);
    }
    
    // The new password is required only for the change-password endpoint; the other keystore
    // endpoints pass null and false.
    if(isChangePasswordOperation)
    {
      // Validate new password
      if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        String errMsg = validateNewKeystorePasswordInputParam(keystoreNewPassword);
        inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
      }
      else
      {
        // Validate new keystore password
        inputValidationErrorMsg = validateNewKeystorePasswordInputParam(keystoreNewPassword);
      }
    }
    
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      inputValidationErrorMsg = validationMsg + inputValidationErrorMsg;
    }
    
    return inputValidationErrorMsg;
  }
  
  /**
   * This function verifies the required inputs for tablespace operations
   * @param targetName
   * @param targetType
   * @param dbCredName
   * @param dbCredOwner
   * @param dbPrefCred
   * @param dbUserName
   * @param dbUserPassword
   * @param dbUserRole
   * @param tablespaceName
   * @param algorithm
   * @param isAlgoValidationRequired
   * @return
   */
  private String validateRequiredTablespaceOperationInputs(String targetName, String targetType, String dbCredName, String dbCredOwner, String dbPrefCred, String dbUserName, String dbUserPassword, String dbUserRole, String tablespaceName, String algorithm, boolean isAlgoValidationRequired)
  {
    // Validation message prefix
    String validationMsg = "Missing/Invalid input parameters:";
    
    // Validate target name, target type and credential name parameters
    String inputValidationErrorMsg = validateTargetInputParams(targetName, targetType);
    
    // If target validation failed then append credential errors
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      // Same accumulation as the keystore validator, with the tablespace name in place of the
      // keystore password.
      String errMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
      inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
    }
    else
    {
      // Validate target credentials
      inputValidationErrorMsg = validateTargetCredParams(dbCredName, dbCredOwner, dbPrefCred, dbUserName, dbUserPassword, dbUserRole);
    }
   
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      String errMsg = validateTablespaceInputParam(tablespaceName);
      inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
    }
    else
    {
      // Validate tablespace name
      inputValidationErrorMsg = validateTablespaceInputParam(tablespaceName);
    }
    
    // Algorithm is required only for the online encrypt, decrypt, rekey and finish endpoints,
    // which pass true.
    if(isAlgoValidationRequired)
    {
      if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
      {
        String errMsg = validateAlgorithmInputParam(algorithm);
        inputValidationErrorMsg +=  (errMsg != null) ? errMsg : "";
      }
      else
      {
        // Validate algorithm
        inputValidationErrorMsg = validateAlgorithmInputParam(algorithm);
      }
    }
    
    if( inputValidationErrorMsg != null && inputValidationErrorMsg.length() > 0)
    {
      inputValidationErrorMsg = validationMsg + inputValidationErrorMsg;
    }
    
    return inputValidationErrorMsg;
    
  }
  
  
  /**
   * This function validates target name and target type parameters
   * @param targetName refers to database target name
   * @param targetType refers to database target type
   * @return
   */
  private String validateTargetInputParams(String targetName, String targetType)
  {
    // Both values must be non-null and non-empty. The error text names the values as received, for
    // example " target_name=null, target_type=oracle_database".
    if ((targetName != null && !"".equals(targetName))
        && (targetType != null && !"".equals(targetType)) )
    {
      return null;
    }

    return " target_name=" + targetName + ", target_type="
        + targetType;
  }
  
  /**
   * This function validates target credentials
   * @param dbCredName refers to database credential name
   * @param dbCredOwner refers to database owner
   * @param dbPrefCred refers to database preferred credential name
   * @param dbUserName refers to database user name
   * @param dbUserPassword refers to database user's password
   * @param dbUserRole refers to database user's role
   * @return
   */
  private String validateTargetCredParams(String dbCredName, String dbCredOwner, String dbPrefCred, String dbUserName, String dbUserPassword, String dbUserRole)
  {
    // Each of the three checks below overwrites error when it fails, but isValid stays true once
    // any check has passed. When all fail, the error of the last check, on user name, password and
    // role, is returned.
    String error = null;
  
    boolean isValid = false;
 
    if ((dbPrefCred != null && !"".equals(dbPrefCred)) && (dbCredOwner != null && !"".equals(dbCredOwner)))
    {
      isValid = true;
    }
    else
    {
      isValid = false;
      
      error = " db_pref_creds_name=" +dbPrefCred + ", db_cred_owner=" + dbCredOwner;
    }
 
    // Check for cred name and owner
    if (isValid || ((dbCredName != null && !"".equals(dbCredName)) && (dbCredOwner != null && !"".equals(dbCredOwner))))
    {
      isValid = true;
    }
    else
    {
      isValid = false;
      
      error = " db_cred_name=" + dbCredName + ", db_cred_owner=" + dbCredOwner;
    }
    
    // The role may be an empty string when an earlier check already set an error; a null role
    // always fails.
    if (isValid || ((dbUserName != null && !"".equals(dbUserName)) && (dbUserPassword != null && !"".equals(dbUserPassword)) && 
        (dbUserRole != null && (!"".equals(dbUserRole) || error != null))))
    {
      isValid = true;
    }
    else
    {
      isValid = false;
      
      error = " db_user_password, db_user_name=" + dbUserName + ", db_user_role=" + dbUserRole;
    }
    
    // When valid, null is returned and any earlier error text is dropped.
    if(isValid == true)
    {
      return null;
    }

    return error;
  }
  
  
  /**
   * This function validates keystore password
   * @param keystorePassword
   * @return
   */
  private String validateKeystorePasswordInputParam(String keystorePassword)
  {
    // A null or empty keystore password yields the field name as the error fragment, with a
    // leading space so fragments read as a list once joined.
    if (keystorePassword != null && !"".equals(keystorePassword))
    {
      return null;
    }

    return " keystore_password";
  }
  
  /**
   * This function validates new password
   * @param newkeystorePassword
   * @return
   */
  private String validateNewKeystorePasswordInputParam(String newkeystorePassword)
  {
    if (newkeystorePassword != null && !"".equals(newkeystorePassword))
    {
      return null;
    }

    return " keystore_new_password";
  }
  
  /**
   * This function validates tablespace name parameter
   * @param tablespaceName
   * @return
   */
  private String validateTablespaceInputParam(String tablespaceName)
  {
    if (tablespaceName != null && !"".equals(tablespaceName))
    {
      return null;
    }

    return " tablespace_name";
  }
  
  /**
   * This function validates algorithm parameter
   * @param algorithm
   * @return
   */
  private String validateAlgorithmInputParam(String algorithm)
  {
    if (algorithm != null && !"".equals(algorithm))
    {
      return null;
    }

    return " algorithm";
  }
  
  
  
  /**
   * This function validates keep parameter
   * @param keep
   * @return
   */
  private String validateKeepInputParam(String keep)
  {
    // Null and empty values pass; anything else has to be yes or no, ignoring case. Callers
    // default null to "no" before this check, so only an empty string reaches the pass-through
    // branch.
    if (keep != null && keep.length() > 0)
    {
      if(!"no".equalsIgnoreCase(keep) && !"yes".equalsIgnoreCase(keep))
      {
        return "Invalid keep option value. Valid options are : yes or no";
      }
    }
    
    return null;
  }
  
  /**
   * This function validates encrypted parameter
   * @param encrypted
   * @return
   */
  private String validateEncryptedInputParam(String encrypted)
  {
    // Same rule as the keep check: empty passes, otherwise yes or no, ignoring case.
    if (encrypted != null && encrypted.length() > 0)
    {
      if(!"no".equalsIgnoreCase(encrypted) && !"yes".equalsIgnoreCase(encrypted))
      {
        return "Invalid encrypted option value. Valid options are : yes or no";
      }
    }
    
    return null;
  }
  
  
  
  /**
   * Returns the path separator for the OS of the host of the given target
   * @param target
   * @param type
   * @return "\" for Windows hosts, "/" otherwise
   */
  private String getTargetSpecificSeparator(String target, String type)
  {
	// "/" is the fallback whenever the OS name does not contain "windows" or any exception occurs,
	// so callers always get a non-null separator.
	String sSep = "/";
	OracleConnection repCon = null;
	
	try
	{
	  // Get security context
      EMSecurityContext.getSecurityContext();
      
      // Get connection from security context
      repCon = (OracleConnection)EMSecurityContext.getConnection();
      
      // Get Host OS name      
      String sTargetOSName = getOSName(repCon,target,type);
      
      // The match ignores case. Because getOSName returns the exception text on an SQL error, that
      // text is what gets checked here in that case.
      if (sTargetOSName.toLowerCase().contains("windows"))
	  {
	   sSep = "\\";
	  }
	} 
	catch (Exception e)
	{
	 // Failures are logged at debug level only and fall back to "/".
	 s_log.debug("the exception while getting getTargetSpecificSeparator is ",e);
	}
	finally
	{
	  // Runs even when the lookup throws, so the repository connection is released on every path.
	  JDBCUtil.close(repCon);
	}
	
	return sSep;
  }
  
  
  /**
   * Returns target OS format
   * @param con
   * @param target
   * @param type
   * @return
   */
  private String getOSName(OracleConnection con,String target,String type)
  {
    
	PreparedStatement sqlStmt = null;
	ResultSet result = null;
	// A single space is returned when con is null or no row matches; that never contains
	// "windows", so the caller picks "/".
	String returnVal = new String(" ");
	// Two-step lookup: the host name of the given target selects a host target, and that host's
	// 'OS' property is returned.
	final String sSql ="SELECT  PROPERTY_VALUE FROM    mgmt_target_properties WHERE   target_guid=( SELECT  TARGET_GUID FROM mgmt_targets WHERE target_name = ? AND target_type='host' )  AND property_name='OS' ";
    
	try
	{
	  if(con!=null)     
      {
	   sqlStmt = con.prepareStatement(sSql);
	   // The host name is trimmed because getHostName defaults to " " when it finds nothing; after
	   // trimming, an unknown host is bound as "".
	   sqlStmt.setString(1, getHostName(con,target,type).trim());
	   result = sqlStmt.executeQuery();
		   	                  
	   // If several rows come back, the last one read wins.
	   while(result.next())
       {
		returnVal = result.getString(1);
	   }
	  }
    }
    catch(SQLException e)
	{
	  // On SQLException the exception's string form is returned instead of an OS name, so the
	  // result is never null.
	  String retVal = null;
	  retVal = String.valueOf(e);
	  return retVal;
    }
	finally
	{
	  // Closes the statement and result set on every path, including the early return from the
	  // catch block.
	  JDBCUtil.close(sqlStmt, result);
	}
		
	return returnVal;
  }
  
  /**
   * Returns target hostname
   * @param con
   * @param target
   * @param type
   * @return
   */
  private String getHostName(OracleConnection con,String target,String type)
  {    
	PreparedStatement sqlStmt = null;
	ResultSet result = null;
	String returnVal = new String(" ");
	// Looks up the host of the target by its name and type in the repository.
	final String sSql = "select  HOST_NAME from SYSMAN.mgmt_targets where TARGET_NAME= ? AND TARGET_TYPE= ?";	    
	
	try
	{
	  if(con!=null)     
      {
	   sqlStmt = con.prepareStatement(sSql);
	   // target and type are trimmed before binding; a null target or type would fail here with a
	   // NullPointerException, which is not caught by the SQLException handler.
	   sqlStmt.setString(1, target.trim());
	   sqlStmt.setString(2, type.trim());
	   result = sqlStmt.executeQuery();		   	                  
	   // As in getOSName, the last matching row wins, and " " is kept when nothing matches.
	   while(result.next())
	   {
		returnVal = result.getString(1);
	   }
      }
   }
   catch(SQLException e)
   {
	 // Returns the exception text as the "host name". getOSName then uses it as a lookup key,
	 // which matches no host, so the OS falls back to " ".
	 String retVal = null;
	 retVal = String.valueOf(e);
	 return retVal;
   }
   finally
   {
	JDBCUtil.close(sqlStmt, result);
   }
		
   return returnVal;
  }
  
  /**
   * Writes an audit record only when an audit service was obtained in initializeManager and
   * TDE_OPERATION auditing is on. The record status is always "FAILURE", even for success
   * messages; only opMsg tells outcomes apart. The record is stored in the shared audRecord field,
   * which each call overwrites.
   */
  private void createEMAuditLog(String targetName, String targetType, String opMsg)
  {
      // An SQLException while auditing is logged and not rethrown, so an audit failure never
      // changes the HTTP response of the caller.
      try
      {
        if( (as != null) && as.isAuditOn(AUDIT_OP_TDE_OPERATION) )
        {
          // The status string is fixed here, so any reader of the audit trail has to rely on the
          // operation message to tell success from failure.
          audRecord = new AuditRecord(AUDIT_OP_TDE_OPERATION, "FAILURE");
          audRecord.setTargetName(targetName);
          audRecord.setTargetType(targetType);
          audRecord.setOperationMessage(opMsg);

          // The second argument is passed as the constant 1 on every call.
          as.auditLog(audRecord, 1);
        }
      }
      catch(SQLException e)
      {
        s_log.error("Error while writing audit record", e);
        
      }
  }
}
