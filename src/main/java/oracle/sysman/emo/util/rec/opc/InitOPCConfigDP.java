/*
 * Works out a target's platform-specific cloud backup module properties and stores them as target
 * scalars. execute takes the Target from the first argument and fetches its "dbCreds" reference
 * unless the type is "host". It calls harvestProps only when DO_HARVEST_PROPS reads "true" and a
 * repository connection exists. harvestProps resolves the Oracle home, maps the ARU id to
 * component path, zip name and OS name, derives wallet and library paths, stores them and
 * validates them. harvestProps relies on the writer field, which execute sets just before calling
 * it.
 */
package oracle.sysman.emo.util.rec.opc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RmanObject;

/**
 * Initialize target properties for OPC Backup and Restore
 * 
 */
public class InitOPCConfigDP extends BrBaseDP implements Function
{
  /**
   * This query check if the database is registered in Rman Catalog
   */
  public static final String IS_DB_REGISTERED = "select count(*) from rc_database_incarnation where dbid=?";

  /**
   * Hashtable to store ARU_ID and corresponding SOFTWARE COMPONENTS paths
   */
  private static Hashtable<String, String> m_opcSoftwareComps;

  /**
   * Hashtable to store ARU_ID and corresponding OPC lib zip file names
   */
  private static Hashtable<String, String> m_opcZipFiles;

  /**
   * This will be set in constructor
   */
  private ResourceBundle m_haBundle;

  /**
   * Logging variable
   */
  private EMLogger m_logger;

  /** write messages into the job output*/
  private JobOutputWriter writer;
  
  // Static block to store the software component paths and
  // library zip file names per ARU id
  static
  {
    // Both tables are keyed by the same seven ARU id strings, so an id present in one is present
    // in the other.
    m_opcSoftwareComps = new Hashtable<String, String>();

    m_opcSoftwareComps.put("226",
                           "High Availability/Opc/Components/Linux64/Oracle Database Cloud Backup Module");
    m_opcSoftwareComps.put("212",
                           "High Availability/Opc/Components/AIX/Oracle Database Cloud Backup Module");
    m_opcSoftwareComps.put("197",
                           "High Availability/Opc/Components/HPUX_ia64/Oracle Database Cloud Backup Module");
    m_opcSoftwareComps.put("23",
                           "High Availability/Opc/Components/Solaris_sparc64/Oracle Database Cloud Backup Module");
    m_opcSoftwareComps.put("267",
                           "High Availability/Opc/Components/Solaris_x64/Oracle Database Cloud Backup Module");
    m_opcSoftwareComps.put("233",
                           "High Availability/Opc/Components/Windows64/Oracle Database Cloud Backup Module");
    m_opcSoftwareComps.put("211",
                           "High Availability/Opc/Components/zLinux64/Oracle Database Cloud Backup Module");

    // Opc_libraries
    m_opcZipFiles = new Hashtable<String, String>();

    m_opcZipFiles.put("226", "opc_linux64.zip");
    m_opcZipFiles.put("212", "opc_aix_ppc64.zip");
    m_opcZipFiles.put("197", "opc_hpux_ia64.zip");
    m_opcZipFiles.put("23", "opc_solaris_sparc64.zip");
    m_opcZipFiles.put("267", "opc_solaris_x64.zip");
    m_opcZipFiles.put("233", "opc_windows64.zip");
    m_opcZipFiles.put("211", "opc_zlinux64.zip");
  }

  /**
   * The message bundle follows the locale of the execution context current at construction, so an
   * instance must be built where EMExecutionContext is available.
   */
  public InitOPCConfigDP()
  {
    m_haBundle = ResourceBundle.getBundle(HAPageMsg.class.getName(),
                                          EMExecutionContext.getExecutionContext().getLocale());
    m_logger = new EMLogger(InitOPCConfigDP.class);
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.Function#execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext,
   *      java.lang.Object[])
   */
  @Override
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    m_logger.debug("InitOPCConfigDP:execute()");
    // Stored first because later steps read getExecutionContext() for the repository connection
    // and the job output writer.
    this.setExecutionContext(execContext);
    Target targetItem = null;
    EMCredentialReference dbCredRef = null;
    
    try
    {
      if (arglist != null)
      {
        // A null first element fails this check and is rejected; an empty array makes arglist[0]
        // throw, which the catch below wraps too.
        if (!(arglist[0] instanceof Target))
        {
          m_logger.error("InitOPCCongfigDP.execute() Insufficient number of arguments or invalid arguments passed.");
          throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }
        targetItem = (Target) arglist[0];

        //check the target
        if (targetItem != null)
        {
          // not a host target, so fetch the database credentials
          if (!targetItem.getType().equals("host"))
          {
            // The type match is case-sensitive; for a "host" target dbCredRef stays null, and
            // harvestProps then keeps the stored Oracle home as is.
            dbCredRef = getDbCredRef(targetItem);
          }
                        
          // A missing property gives null, and "true".equalsIgnoreCase(null) is false, so
          // harvesting is skipped rather than failing.
          if ("true".equalsIgnoreCase(getTargetScalarValue(targetItem,"DO_HARVEST_PROPS")))
          {
              Connection repConn = this.getExecutionContext().getContextConnection();
              // Without a context connection no properties are harvested and writer remains unset.
              if(null != repConn)
              {
                  writer = new JobOutputWriter(this.getExecutionContext(),repConn);
                  harvestProps(repConn, targetItem, dbCredRef);
              }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Every failure, including the argument check above, ends here: the full exception text goes
      // to writeOutput while the ProcedureException carries only the message.
      m_logger.error(e.getMessage());
      writeOutput(e.toString());
      throw new ProcedureException(e.getMessage());
    }

    // The result is always null; the work is done through the target properties set along the way.
    return null;

  }

  private EMCredentialReference getDbCredRef(Target clientdbTarget) throws EMCredentialException
  {
    EMCredentialReference dbCredRef;
    // The target must carry a "dbCreds" entry, because its reference type is read on the next line
    // without a null check.
    dbCredRef = (EMCredentialReference) clientdbTarget.getCredentials().get("dbCreds");
    if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      // A credential-set reference is bound to this target's name and type before it is returned
      // for use.
      EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
      credRefSet.setTargetName(clientdbTarget.getName(), clientdbTarget.getType());
    }
    return dbCredRef;
  }

  /*
   * Harvest database properties
   */

  private void harvestProps(Connection repConn, Target targetItem, EMCredentialReference dbCredRef)
      throws EMCredentialException, Exception, LockedVariableException, SQLException
  {
    EMConnection targetConn = null;
    try
    {
      String targetName = targetItem.getName();
      String targetType = targetItem.getType();
      // This stored value is kept when it is non-empty or when no credentials exist, and may still
      // be null or empty for validation below.
      String dbOracleHome = getTargetScalarValue(targetItem, "DB_ORACLE_HOME");
      // fetch the oracle home over a connection only if it is not set yet
      if (dbCredRef != null && (dbOracleHome == null || dbOracleHome.isEmpty()))
      {
        // create targetConn
        targetConn = DBJobObject.createConnection(targetName, targetType, dbCredRef.getCredential());
        RmanObject rmanObject = null;
        // The repository connection is cast to EMConnection here, so the context connection must
        // be one.
        rmanObject = this.getRmanObject(repConn,targetConn,targetName,targetType,rmanObject);
        // Writing the fetched home back into DB_ORACLE_HOME lets a later run skip opening a target
        // connection.
        dbOracleHome = getDbOracleHome(targetItem,rmanObject);
      }
      
      // The ARU id is looked up in the repository by target name; null or empty means the platform
      // is reported as unsupported.
      String aruID = RecUtils.getTargetARUID(repConn, targetName);
      String osName = "unix";
      String libZipFile = null;
      String libComp = null;
      String directiveName = null;
      String libCompPath = null;
      if (aruID ==null || aruID.length()<=0)
      {
          String msg = m_haBundle.getString("OPC_OS_NOT_SUPPORT");
          writer.writeToErrLogAndThrowException(msg);
      }
      else
      {
          libZipFile = RecUtils.LIB_ZIP_FILE_NAMES.get(aruID);
          libComp = RecUtils.LIB_FOLDER_NAMES.get(aruID);
          // The prefix is added to the table value, e.g. "x.zip" becomes "opc_x.zip".
          libZipFile = "opc_"+libZipFile;
          // For a folder name "Linux64" this gives "High Availability
          // Downloads/Opc/Components/Linux64/Oracle Database Cloud Backup Module".
          libCompPath = "High Availability Downloads/Opc/Components/"+ libComp + "/" +"Oracle Database Cloud Backup Module";
          directiveName = "High Availability/Opc/generic/Copy Oracle Datatbase Cloud Backup Module";
          if(libZipFile !=null && libComp !=null)
          {
              setTargetScalarValue(targetItem,"SOFTWARE_COMP_URN" ,libCompPath);
              setTargetScalarValue(targetItem,"LIB_ZIP_FILE_NAME",libZipFile);
              // Only ARU id "233" switches the OS name to "window". Every other id keeps the
              // "unix" default, and that value decides the wallet and library paths built below.
              if ("233".equalsIgnoreCase(aruID))
              {
                  osName = "window";
              }
              setTargetScalarValue(targetItem,"TARGET_OS_NAME",osName);            
          }
          else
          {
              // return a message saying that OS is not support message 
              String msg = m_haBundle.getString("OPC_OS_NOT_SUPPORT");
              writer.writeToErrLogAndThrowException(msg);
          }          
      }
            
      //initialize all other target properties
      String walletDir =  OPCBackupConfigUtil.getWalletLocation(osName,dbOracleHome);
      // Both paths are derived even if dbOracleHome is still null or empty; the checks below see
      // that value.
      String opcLib     = OPCBackupConfigUtil.getOPCLibPath(osName,dbOracleHome);
           
      // The properties are saved before validation, so a value that fails validation is already
      // stored on the target.
      setTargetScalarValue(targetItem,"WALLET_DIR",walletDir);
      setTargetScalarValue(targetItem,"OPC_LIBRARY",opcLib);
      
      //validate all the parameters
      OPCBackupConfigUtil.validateParameter("DB Oracle Home", dbOracleHome, writer,true);
      // Each check names the value for messages and reports through the shared writer set in
      // execute.
      OPCBackupConfigUtil.validateParameter("OS Name", osName, writer,true);
      OPCBackupConfigUtil.validateParameter("Wallet Directory Location", walletDir,writer,true);
      OPCBackupConfigUtil.validateParameter("OPC Library Location", opcLib, writer,true);
      
    }
    catch (SQLException ex)
    {
       // An SQLException is logged here and rethrown to the caller.
       m_logger.error("InitOPCConfigDP:harvestProps() SQLException\n" + ex);
       throw ex;
    }
    finally
    {
      if (targetConn != null)
      {
        // The target connection exists only when the Oracle home had to be looked up, and it is
        // closed on success and failure alike.
        JDBCUtil.close(targetConn);
      }
    }
  }
  
  private RmanObject getRmanObject(  Connection repConn,
                                     EMConnection targetConn,
                                     String dbTargetName,
                                     String dbTargetType,
                                     RmanObject rmanObject)
    {
        // The incoming rmanObject is ignored and replaced, so each call returns a new instance
        // bound to both connections.
        rmanObject = new RmanObject();

        rmanObject.initialize(targetConn, (EMConnection)repConn, dbTargetName, dbTargetType);
        return rmanObject ;
    }
    
    private String getDbOracleHome(Target dbTarget, RmanObject rmanObject)
        throws LockedVariableException
    {
        // The home read from the RmanObject is also persisted as DB_ORACLE_HOME before being
        // returned to harvestProps.
        String dbOracleHome = rmanObject.getOracleHome();
        setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome);
        return dbOracleHome;
    }
}
