package oracle.sysman.db.provisioning.model.dbservice.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.dbservice.DbServiceOperationModel;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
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

public class CreateDbService extends DbProvCommonComputeStep
{
  private static final Logger s_logger                            = Logger.getLogger( CreateDbService.class );

  private String              m_serviceName                      = null;                                              //holds the name of the service. 
  private String              m_dbTargetName                     = null;                                              // holds the name of the db target. 
  private String              m_dbTargetType                     = null;                                              // holds the target type.
  private EMCredentialReference    m_dbCred                           = null;                                              // holds the target credentials for the database target on which service needs to be created.
  private EMCredentialReference     m_dbHomeCred                      = null;                                              // holds the RAC database home credentials

  /**
   * 
   * @see oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep#execute()
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n===================Start of Standby PrapareRAC Config Job Step ======================");
    //get standby cluster node info 
    Target poolTarget = getExecutionContext().getCurrentTarget();
    // This expects the pool target to have at least one node in this list. With an empty list,
    // get(0) throws an unchecked IndexOutOfBoundsException, which is not wrapped in a
    // ProcedureException.
    TargetList targetList = (TargetList)poolTarget.getProperty("first_rac_node_at_standby_site");
    Target target = (Target)targetList.getValues().get(0);
    m_dbTargetName = getStringTargetProperty(target,"DB_TARGET_NAME");
    // Any value other than "true", ignoring case, including a missing variable, selects a
    // single-instance oracle_database.
    boolean isRAC = Boolean.valueOf(getVariableValueAsString("STANDBY_RAC"));
    if (isRAC)
    {
      m_dbTargetType = "rac_database";
    }
    else
    {
      m_dbTargetType = "oracle_database";
    }
    // The credentials come from the target's own credential map, not from job variables: SYSDBA
    // credentials for the JDBC connection and the default host credential for the home.
    m_dbCred = (EMCredentialReference)target.getCredentials().get("sysDBACreds");
    m_dbHomeCred = (EMCredentialReference)target.getCredentials().get("defaultHostCred");
    m_serviceName = getVariableValueAsString("DB_SERVICE_NAME"); 
    //now that we have all the necessary info to create the database service we will use the helper method to fetch the service. 
    TargetInstance dbInst = null;
    try 
    {
      dbInst = TargetManager.getInstance().getTargetInstance( m_dbTargetName, m_dbTargetType );
    } 
    catch (TargetException e)
    {
      s_logger.severe( "Exception occured while fetching database target properties. " + e.getMessage(), e );
      logError( "Exception occured while fetching database target properties. " + e.getMessage() );
    }

    // create the database service.
    createServiceTarget(dbInst);

    // every thing is done now. 
    return null;
  }




  /**
   *  creates the database service target. 
   * @throws ProcedureException 
   */
  private void createServiceTarget( TargetInstance dbInst) throws ProcedureException
  {
    Connection dbConn = null;
    try
    {
      String oracleHomePath = getVariableValueAsString("STANDBY_ORACLE_HOME");
      String dbName = getVariableValueAsString("STANDBY_DBNAME");
      // get the remote database target connection
      dbConn = getRemoteDBTgtConnection();

      // now get the service model. 
      final DbServiceOperationModel model = getServiceOperationModel( getConn(), dbInst, dbConn );
      //create the service
      model.createService(oracleHomePath, dbName);
      // Only single-instance databases get the service added to the SERVICE_NAMES parameter. RAC
      // targets rely on the model built from the home credential.
      if ("oracle_database".equalsIgnoreCase(m_dbTargetType))
      {
        //add to SERVICE_NAMES
        model.addServiceToServiceNamesParameter();
      }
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
      JDBCUtil.close( dbConn );
    }

  }
  
  /**
   * This function constructs the DbServiceOperationModel object. DbServiceOperationModel has multiple
   * constructors. The constructor is picked up based on the database target type. 
   * @param emReposConn -  connection to emrepos
   * @param dbInst - database instance
   * @param dbConn - connection to the target database, used for single instance databases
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
    
    // The target type comes only from STANDBY_RAC. The comparison ignores case to match the
    // literal set in execute.
    if ("oracle_database".equalsIgnoreCase(m_dbTargetType))
      model = new DbServiceOperationModel( dbConn, emReposConn, m_serviceName, dbInst, getExecutionContext().getOutputWriter( emReposConn ) );
    else
      model = new DbServiceOperationModel( emReposConn, m_serviceName, m_dbHomeCred, dbInst, getExecutionContext()
              .getOutputWriter( emReposConn ) );   
    return model;
  }

  /**
   * Gets a connection object for the remote db target name.
   * @return  connection to the database target
   * @throws ProcedureException 
   */
  private Connection getRemoteDBTgtConnection() throws ProcedureException
  {
    RemoteDatabaseConnection rconn = null;
    Connection conn = null;
    try
    {
      rconn = ExportDataFactory.instance().getRemoteDatabaseConnection( m_dbTargetName, m_dbTargetType, m_dbCred );
      conn = rconn.createConnection();
    }
    catch (EMCredentialException e)
    {
      s_logger.severe( "Unable to fetch the database credentialsl for the given target: " + m_dbTargetName + " \n", e );
      // Unlike the sibling step, the job-log message here includes the cause text, so the log
      // shows why the connection failed.
      logError( "Unable to fetch the database credentialsl for the given target: " + m_dbTargetName + " \n" + e.getMessage() + " \n");
    }
    catch (SQLException e)
    {
      s_logger.severe( "Unable to fetch the connection to remote database target: " + m_dbTargetName + " \n", e );
      logError( "Unable to fetch the connection to remote database target: " + m_dbTargetName + " \n" + e.getMessage() + " \n");

    }
    catch (TargetException e)
    {
      s_logger.severe( "Unable to fetch the target properties of : " + m_dbTargetName + " \n", e );
      logError( "Unable to fetch the target properties of : " + m_dbTargetName + " \n" + e.getMessage() + " \n");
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
    writeErrMsgToJobLog( message );
    throw new ProcedureException( message );
  }

}
