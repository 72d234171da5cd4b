package oracle.sysman.db.provisioning.model.dbservice.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.dbservice.DbServiceOperationModel;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Creates and registers a database service target in HAS/Enterprise Manager Cloud control repository. 
 * This function internally calls a database module implementation to invoke the database 
 * service APIs available at database library layer.
 */
public class CreateAndRegisterDbService extends DbProvCommonComputeStep
{
  private static final Logger s_logger                            = Logger.getLogger( CreateAndRegisterDbService.class );

  private String              m_serviceTargetName                = null;                                              //holds the name of the service target. 
  private String              m_dbTargetName                     = null;                                              // holds the name of the db target. 
  private String              m_dbTargetType                     = null;                                              // holds the target type.
  private String              m_masterSchema                     = null;                                              // holds the name of the master schema for which service needs to be created. 
  private List<String>        m_schemaList                       = null;                                              // holds the list of schemas that needs to be mapped to the service target.
  private List<String>        m_tablespaceList                   = null;                                              // holds the list of tablespaces
  private String              m_dbCredName                       = null;                                              // holds the target credentials for the database target on which service needs to be created.
  private String              m_giCredName                       = null;                                              // holds the name of the grid infrastructure credentials. 
  private String              m_dbHomeCred                       = null;                                              // holds the RAC database home credentials
  private String              m_context                          = "SSA";                                             // holds the value of the context type 
  private String              m_serviceName                      = null;

  /** Constant to indicate the grid infrastructure home for the database service patiner. */
  private static final String GI_HOME                            = "GI_HOME";

  /** Constant to indicate the acutal home for the database service patiner. */
  private static final String DB_HOME                            = "DB_HOME";

  /**
   * 
   * @see oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep#execute()
   */
  @Override
  public Object execute() throws ProcedureException
  {
    // fetch the service target details.
    fetchServiceTarget();
    // verifies the list of schemas specified. 
    validateServiceTargetDetails();
    // gets Home Credentials
    getDbHomeCreds();
    // create the service target in HAS.
    createServiceTarget();

    // Every outcome is reported through a ProcedureException thrown by logError, so the return
    // value carries nothing and null is returned on success.
    return null;
  }

  /**
   *  Reads the service target details from the InputVariable object and validates the list of variables. 
   * @throws ProcedureException 
   */
  private void fetchServiceTarget() throws ProcedureException
  {
    // fetch the service target name. 
    m_serviceTargetName = getVariableValueAsString( "DBSERVICE_TARGET_NAME" );

    // fetch the list of schemas for the service target.
    m_schemaList = getVariableValueAsList( "SCHEMA_LIST", null );

    //fetch the table space list for the service target
    m_tablespaceList = getVariableValueAsList( "TABLESPACE_LIST" );

    //fetch the database credentials. 
    m_dbCredName = getVariableValueAsString( "DBCRED" );
    m_dbTargetName = getVariableValueAsString( "DB_TARGET_NAME" );
    m_dbTargetType = getVariableValueAsString( "DB_TARGET_TYPE" );
    m_masterSchema = getVariableValueAsString( "MASTER_SCHEMA_NAME" );
    // The context keeps its default "SSA" unless a non-empty value is supplied.
    if (!DbProvCommonUtil.isNullOrEmpty( getVariableValueAsString( "DBSERVICE_TGT_CONTEXT_TYPE" ) ))
    {
      m_context = getVariableValueAsString( "DBSERVICE_TGT_CONTEXT_TYPE" );
    }
    if (!DbProvCommonUtil.isNullOrEmpty( getVariableValueAsString( "DBSERVICE_NAME" ) ))
    {
      m_serviceName = getVariableValueAsString( "DBSERVICE_NAME" );
    }
    else
    {
      // When no explicit service name is given, the service name is the same as the target name.
      m_serviceName = m_serviceTargetName;
    }
  }

  /**
   * Reads the list of schemas parameter and validates the list. 
   * @throws ProcedureException 
   */
  private void validateServiceTargetDetails() throws ProcedureException
  {
    // validate the service target name.
    if (DbProvCommonUtil.isNullOrEmpty( m_serviceTargetName ))
    {
      // logError always throws, so each failed check stops validation at the first missing value
      // and the later debug lines are never written for it.
      logError( "No service target specified. You must specify a valid service target name.\n" );
    }
    writeDebugMsgToJobLog( "The service target name is: " + m_serviceTargetName + "\n" );
   
    // validate the list of schemas and tablespace. 
    if (m_schemaList == null || m_schemaList.size() == 0)
    {
      logError( "No schema list specified for the service target. You must specify one or more schemas to be associated with service target.\n" );
    }
    writeDebugMsgToJobLog( "List of schemas specified are: " + DbProvCommonUtil.implodeList( m_schemaList, "," ) + "\n" );
    if (m_tablespaceList == null || m_tablespaceList.size() == 0)
    {
      logError( "No tablespace list specified. You must specify one or more tablespace names.\n" );
    }
    writeDebugMsgToJobLog( "List of tablespace names is: " + DbProvCommonUtil.implodeList( m_tablespaceList, ", " ) + "\n" );

    // db target name
    if (DbProvCommonUtil.isNullOrEmpty( m_dbTargetName ))
    {
      logError( "You must specify a valid database target on which the service needs to be created.\n" );
    }
    writeDebugMsgToJobLog( "The database target name is: " + m_dbTargetName + "\n" );

    // db target type
    if (DbProvCommonUtil.isNullOrEmpty( m_dbTargetType ))
    {
      logError( "You must specify a valid database target type on which the service needs to be created.\n" );
    }
    writeDebugMsgToJobLog( "The database target type is : " + m_dbTargetType + "\n" );

    // master schema name
    if (DbProvCommonUtil.isNullOrEmpty( m_masterSchema ))
    {
      logError( "You must specify a valid master schema name.\n" );
    }
    writeDebugMsgToJobLog( "The master schema name is: " + m_masterSchema + "\n" );
  }

  /**
   * For RAC or SIHA managed targets, picks the database home credentials when they are given and
   * the database version is later than 11.2.0.0.0; otherwise falls back to the GI credentials.
   * @throws ProcedureException 
   */
  private void getDbHomeCreds() throws ProcedureException
  {

    try
    {
      // RAC targets and targets managed by SIHA go through the HAS layer and need home
      // credentials; for any other target neither credential field is set, and the model later
      // uses the plain JDBC connection.
      if (m_dbTargetType.equals( "rac_database" ) || DbProvCommonTargetUtil.isManagedBySIHA( m_dbTargetName ))
      {
        TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance( m_dbTargetName, m_dbTargetType );
        String dbVersion = tgtInst.getProperty( "DBVersion" );
        // The check is strict: a version equal to 11.2.0.0.0 is not later than the base, so it
        // falls back to the GI credentials. For example, 11.2.0.3.0 qualifies but 11.2.0.0.0 does
        // not.
        OiiiVersion base = new OiiiVersion( "11.2.0.0.0" );
        // The version object is built before the null/empty check on dbVersion, so what the
        // constructor does with a missing DBVersion property decides whether that check is ever
        // reached.
        OiiiVersion newVersion = new OiiiVersion( dbVersion );
        boolean srvctlFromDb = false;
        if (!DbProvCommonUtil.isNullOrEmpty( dbVersion ) && newVersion.laterThan( base ))
        {
          srvctlFromDb = true;
        }
        // The database home credential wins only when all three hold: the variable exists, it is
        // non-empty, and the version check passed. Otherwise the GI credential becomes mandatory.
        if ((getExecData().getVar( "DBHOMECRED" ) != null) && !(DbProvCommonUtil.isNullOrEmpty( getVariableValueAsString( "DBHOMECRED" ) ))
            && srvctlFromDb)
        {
          // database home credential has been supplied. This value takes priority over the GI Home.
          writeDebugMsgToJobLog( "\nSRVCTL from database home will be used for registering the database service.\n" );
          m_dbHomeCred = getVariableValueAsString( "DBHOMECRED" );
        }
        else
        {
          // This repeats the RAC/SIHA test, which always passes here, and throws if GICRED is
          // empty. A RAC target on an older version therefore fails without a GI credential even
          // when DBHOMECRED is given.
          getGICreds();
        }
      }
    }
    catch (TargetException e)
    {
      s_logger.severe( "Unable to fetch HAS target details from repository. " + e.getMessage(), e );
      logError( "Unable to fetch HAS target details from repository. " + e.getMessage() );
    }

  }

  /**
   * Reads the grid infrastructure credentials name for RAC or SIHA managed targets.
   * @throws ProcedureException 
   */
  private void getGICreds() throws ProcedureException
  {
    try
    {
      if (m_dbTargetType.equals( "rac_database" ) || DbProvCommonTargetUtil.isManagedBySIHA( m_dbTargetName ))
      {
        m_giCredName = getVariableValueAsString( "GICRED" );
        if (DbProvCommonUtil.isNullOrEmpty( m_giCredName ))
        {
          logError( "Grid Infrastructure credentials are not available. You must specify a valid GI Crednetials to create database service.\n" );
        }
        writeDebugMsgToJobLog( "The database service will be created using the Grid Infrastructure.\n" );
      }
    }
    catch (TargetException e)
    {
      s_logger.severe( "Unable to fetch GI Creds. " + e.getMessage(), e );
      logError( "Unable to fetch GI Creds. " + e.getMessage() );
    }
  }

  /**
   *  creates the database service target. 
   * @throws ProcedureException 
   */
  private void createServiceTarget() throws ProcedureException
  {
    Connection dbConn = null;
    try
    {
      // get the remote database target connection
      dbConn = getRemoteDBTgtConnection();
      // get the database instance
      TargetInstance dbInst = TargetManager.getInstance().getTargetInstance( m_dbTargetName, m_dbTargetType );

      // now get the service model, built with the credential that matches whether 
      // the service is applied to the HAS layer or to the database layer.
      final DbServiceOperationModel model = getServiceOperationModel( getConn(), dbInst, dbConn );

      // Despite the m_ prefix, this map is local and rebuilt on every call. DATABASE_NAME is taken
      // from the target's SID property, not from a job variable.
      HashMap<Object, Object> m_targetProperties = new HashMap<Object, Object>();
      m_targetProperties.put( "SCHEMA_NAME", m_masterSchema );
      m_targetProperties.put( "SCHEMA_BASED", m_context );
      m_targetProperties.put( "SERVICE_NAME", m_serviceName );
      m_targetProperties.put( "DATABASE_NAME", dbInst.getProperty( "SID" ) );
      // Create the model parameters map with the schema list and the table space list.
      final Map<String, List<String>> listprops = new HashMap<String, List<String>>( 2 );
      listprops.put( "SCHEMA_LIST", m_schemaList );
      listprops.put( "TABLESPACE_LIST", m_tablespaceList );

      // Pass scalar model parameters.
      model.createService( m_targetProperties, listprops, getScalarProps() );

    }
    catch (TargetException e)
    {
      s_logger.severe( "Exception occured while fetching database target properties. " + e.getMessage(), e );
      logError( "Exception occured while fetching database target properties. " + e.getMessage() );
    }
    catch (IOException e)
    {
      s_logger.severe( "Unable to fetch the writer object from execution context. " + e.getMessage(), e );
      logError( "Unable to fetch the writer object from execution context. " + e.getMessage() );

    }
    catch (SQLException e)
    {
      s_logger.severe( "Exception occured while fetching database target properties. " + e.getMessage(), e );
      logError( "Exception occured while fetching database target properties. " + e.getMessage() );
    }
    catch (DBServiceException e)
    {
      s_logger.severe( "Unable to create the database service target. " + e.getMessage(), e );
      logError( "Unable to create the database service target. " + e.getMessage() );
    }
    catch (RemoteOperationException e)
    {
      s_logger.severe( "Unable to create the database service target. " + e.getMessage(), e );
      logError( "Unable to create the database service target. " + e.getMessage() );
    }
    catch (CommException e)
    {
      s_logger.severe( "Unable to create the database service target. " + e.getMessage(), e );
      logError( "Unable to create the database service target. " + e.getMessage() );
    }
    catch (EMCredentialException e)
    {
      s_logger.severe( "Unable to create the database service target. " + e.getMessage(), e );
      logError( "Unable to create the database service target. " + e.getMessage() );
    }
    catch (EntityException e)
    {
      s_logger.severe( "Unable to create the database service target. " + e.getMessage(), e );
      logError( "Unable to create the database service target. " + e.getMessage() );
    }
    finally
    {
      // The connection is closed on every path, including when logError throws from a catch block.
      // This happens only after the model has finished creating the service.
      JDBCUtil.close( dbConn );
    }

  }

  /**
   * This function constructs the DbServiceOperationModel object. DbServiceOperationModel has multiple
   * constructors. The constructors are picked up based on the credentials that were set. 
   * @param emReposConn -  connection to emrepos
   * @param dbInst - database instance
   * @param dbConn - connection to the target database, used when no GI or database home credentials are set
   * @return - DbServiceOperationModel to operate at service level.
   * @throws IOException - if the output writer cannot be obtained.
   * @throws SQLException - if there are any exceptions in connecting to the database.
   * @throws TargetException - if there is any exception in getting the target details.
   * @throws EMCredentialException - if there is any exception in setting the target credentials.
   */
  private DbServiceOperationModel getServiceOperationModel( Connection emReposConn, TargetInstance dbInst, Connection dbConn ) throws IOException,
      SQLException, TargetException, EMCredentialException
  {
    DbServiceOperationModel model = null;
    // Which constructor is used decides how the service is created. With no credential names set,
    // it uses the direct database connection. The GI credential takes precedence over the database
    // home credential. getDbHomeCreds sets at most one of the two, so both being present cannot
    // happen through execute.
    if (DbProvCommonUtil.isNullOrEmpty( m_giCredName ) && DbProvCommonUtil.isNullOrEmpty( m_dbHomeCred ))
    {
      // For Normal/EXADATA Targets
      model = new DbServiceOperationModel( dbConn, emReposConn, m_serviceTargetName, dbInst, getExecutionContext().getOutputWriter( emReposConn ) );
    }
    else
    {
      // For Clustered Database Targets.
      if (!DbProvCommonUtil.isNullOrEmpty( m_giCredName ))
      {
        // Explicit GI Credentials
        model = new DbServiceOperationModel( getNamedCredentials( m_giCredName ), emReposConn, m_serviceTargetName, dbInst, getExecutionContext()
            .getOutputWriter( emReposConn ) );
      }
      else
      {
        //Database Credentials
        model = new DbServiceOperationModel( emReposConn, m_serviceTargetName, getNamedCredentials( m_dbHomeCred ), dbInst, getExecutionContext()
            .getOutputWriter( emReposConn ) );
      }
    }
    return model;
  }

  /**
   * This function collects and returns all the service creation related scalar properties 
   * from the job variables.
   * @return  model scalar properties map
   */
  private Map<String, String> getScalarProps()
  {
    final Map<String, String> scalarProps = new HashMap<String, String>();
    String value = getVariableValueAsString( "EM_RSC_PLAN_NAME" );
    
    // Resource plan and group are passed only when they are non-empty, so the model never sees
    // empty strings for these keys.
    if (!DbProvCommonUtil.isNullOrEmpty( value ))
      scalarProps.put( "EM_RSC_PLAN_NAME", value );
    
    value = getVariableValueAsString( "EM_RSC_GROUP_NAME" );
    
    
    if (!DbProvCommonUtil.isNullOrEmpty( value ))
      scalarProps.put( "EM_RSC_GROUP_NAME", value );
        
    // This key follows whichever credential was resolved: DB_HOME is used only when a database
    // home credential was chosen, and GI_HOME in every other case, including non-clustered
    // targets.
    scalarProps.put( "SERVICE_HOME", (m_dbHomeCred == null) ? GI_HOME : DB_HOME );
    
    return scalarProps;
  }

  /**
   * Gets a connection object for the remote db target name.
   * @return  connection to the database target
   * @throws ProcedureException 
   */
  private Connection getRemoteDBTgtConnection() throws ProcedureException
  {
    EMCredentialReference credRef = null;
    RemoteDatabaseConnection rconn = null;
    Connection conn = null;
    try
    {
      credRef = getNamedCredentials( m_dbCredName );
      rconn = ExportDataFactory.instance().getRemoteDatabaseConnection( m_dbTargetName, m_dbTargetType, credRef );
      // Each failure throws through logError, so a null connection is never returned to the
      // caller.
      conn = rconn.createConnection();
    }
    catch (EMCredentialException e)
    {
      s_logger.severe( "Unable to fetch the database credentialsl for the given target: " + m_dbTargetName + " \n", e );
      logError( "Unable to fetch the database credentialsl for the given target: " + m_dbTargetName + " \n" );
    }
    catch (SQLException e)
    {
      s_logger.severe( "Unable to fetch the connection to remote database target: " + m_dbTargetName + " \n", e );
      logError( "Unable to fetch the connection to remote database target: " + m_dbTargetName + " \n" );

    }
    catch (TargetException e)
    {
      s_logger.severe( "Unable to fetch the target properties of : " + m_dbTargetName + " \n", e );
      logError( "Unable to fetch the target properties of : " + m_dbTargetName + " \n" );
    }

    return conn;
  }

  /**
  * writes an error message to joblog and raises a Procedure Exception.
  * @param message
  * @throws ProcedureException
  */
  private void logError( String message ) throws ProcedureException
  {
    // The message is written to the job log before the exception is thrown, so the log keeps the
    // error even if the caller swallows the exception.
    writeErrMsgToJobLog( message );
    throw new ProcedureException( message );
  }

}
