package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * Activity Plan DP class for staging DB Lirary
 */

public class InitStageDBLibraryDP extends BrBaseDP implements Function
{
   private static final EMLogger m_logger       = new EMLogger(InitStageDBLibraryDP.class);  
   private ResourceBundle              m_haBundle       = ResourceBundle.getBundle(HAPageMsg.class.getName(), EMExecutionContext.getExecutionContext()
                                                            .getLocale());

    /**
     * Both tables use the same ARU ID keys. An ID added to one table must be added to the other,
     * or the null check in harvestProps rejects it.
     */
    private static Hashtable<String, String> m_libSoftwareComps = new Hashtable<String, String>();
    private String              m_dbLibraryName   = "ra";
    private String              m_forceCopy       = "false";
    
    // key is Target OS ARUID and content is backup module software component
    static 
    {
        m_libSoftwareComps.put("226", "Linux64");
        m_libSoftwareComps.put("212", "AIX");
        m_libSoftwareComps.put("197", "HPUX_ia64");
        m_libSoftwareComps.put("23", "Solaris_sparc64");
        m_libSoftwareComps.put("267", "Solaris_x64");
        m_libSoftwareComps.put("233", "Windows64");
        m_libSoftwareComps.put("211", "zLinux64");
    }
 
    private static Hashtable<String, String> m_libZipFiles = new Hashtable<String, String>();
    
    // key is Target OS ARUID and content is Library zip file name (without ra_ or opc_ prefix)
    static 
    {
         m_libZipFiles.put("226", "linux64.zip");    
         m_libZipFiles.put("212", "aix_ppc64.zip");
         m_libZipFiles.put("197", "hpux_ia64.zip");
         m_libZipFiles.put("23", "solaris_sparc64.zip");
         m_libZipFiles.put("267", "solaris_x64.zip");
         m_libZipFiles.put("233", "windows64.zip");
         m_libZipFiles.put("211", "zlinux64.zip");
     }

   /**
    * Class constructor.
    */
   public InitStageDBLibraryDP()
   {
   }

   /**
    * This method implements the execute method from the Function interface. It should contain the code
    * that represents the runtime procedure definition
    * 
    * @param ExecutionContext : procedures context data including context db connection.
    * @param Object[] : array of objects required to execute the procedure.
    * @return Object : output data from the procedure is returned as an object.
    * @throws ProcedureException : user defined exception for this class
    */

   public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
   {
      m_logger.debug("InitStageDBLibraryDP:execute()");
      Target clientdbTarget = null;

      setExecutionContext(execContext);

      try
      {
         Connection repConn = execContext.getConnection();

         if (repConn != null)
         {
            ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();

            if (procManager != null)
            {
               ExecutionData execData = execContext.getExecutionData();

               if (execData != null)
               {
                  // If DB library name is empty then set it to the DB library name default.
                  String libName = ((ScalarValue) execData.getVar("DB_LIBRARY_NAME").getValue()).getActualValue();
                  if (libName != null && libName.length() != 0)
                  {
                     m_dbLibraryName = libName;
                  }
                  else
                     ((ScalarValue) execData.getVar("DB_LIBRARY_NAME").getValue()).setActualValue(m_dbLibraryName);

                  String forceCopy = ((ScalarValue) execData.getVar("FORCE_COPY").getValue()).getActualValue();
                  if (forceCopy != null && forceCopy.length() != 0)
                  {
                     m_forceCopy = forceCopy;
                  }
                  else
                     ((ScalarValue) execData.getVar("FORCE_COPY").getValue()).setActualValue(m_forceCopy);
                  
               }
            }
         }

         if (arglist != null)
         {
            // Only arglist[0] is type-checked. A non-Target later in the array fails at the cast
            // below, and the catch turns that into a ProcedureException.
            if (!(arglist[0] instanceof Target))
            {
               m_logger.error("InitStageDBLibraryDP.execute() Insufficient number of arguments or invalid arguments passed.");

               // invalid args exception
               throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
            }

            for (int i = 0; i < arglist.length; i++)
            {
               clientdbTarget = (Target) arglist[i];

                  if (clientdbTarget != null)
                  {
                     repConn = getExecutionContext().getContextConnection();

                     if (repConn != null)
                     {
                        harvestProps(repConn, clientdbTarget);
                     }
                  }
            }
         }

         return null;
      }
      catch (Exception e)
      {
         m_logger.error(e.getMessage());
         writeOutput(e.toString());
         throw new ProcedureException(e.getMessage());
      }
   }

   /**
    * Determines the DB library staging values for the target and sets them on it
    * 
    * @param repConn db connection to the repository
    * @param dbTarget db client target
    * @throws EMCredentialException, Exception, LockedVariableException, SQLException
    */
   private void harvestProps(Connection repConn, Target dbTarget) throws EMCredentialException, Exception, LockedVariableException, SQLException
   {
      EMConnection targetConn = null;
      try
      {
         String dbTargetName = dbTarget.getName();
         dbTarget.getType();

         Hashtable<String, String> targetProperties = RecUtils.getTargetARUIDAndOH(repConn, dbTargetName);
         String dbOracleHome = null;
         String aruID = null;
         
         if (targetProperties != null)
         {
             dbOracleHome = targetProperties.get("OracleHome");
             aruID = targetProperties.get("ARUID");             
         }
         
         if (dbOracleHome != null && !dbOracleHome.isEmpty()) {             
                setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome);
         }         
         
         // Default OS is Linux
         String osName = "unix";  
         String libZipFile = null;
         String libComp = null;
         String directiveName = null;
         String libCompPath = null;

         // Without an ARU ID the OS cannot be mapped to a library, so the step fails with the
         // unsupported-OS message.
         if (aruID == null || aruID.length() <= 0) {
                String msg = m_haBundle.getString("OPC_OS_NOT_SUPPORT");
                writeOutput(msg);
                throw new RuntimeException(msg);               
         }

         libZipFile = m_libZipFiles.get(aruID);

         libComp = m_libSoftwareComps.get(aruID);

         // Only "ra" and "cloud", in any case, are handled. Any other library name is rejected as
         // an invalid argument. For example, ARU ID 226 with "ra" gives "ra_linux64.zip".
         if ("ra".equalsIgnoreCase(m_dbLibraryName)) {
                libZipFile = "ra_" + libZipFile;

                libCompPath = "High Availability Downloads/Recovery Appliance/Components/" + libComp + "/"
                                + "Recovery Appliance Backup Module";
                directiveName = "High Availability/Recovery Appliance/generic/Copy Recovery Appliance Backup Module";

          } else if ("cloud".equalsIgnoreCase(m_dbLibraryName)) {
                libZipFile = "opc_" + libZipFile;
                libCompPath = "High Availability Downloads/Opc/Components/" + libComp + "/"
                                + "Oracle Database Cloud Backup Module";
                directiveName = "High Availability/Opc/generic/Copy Oracle Datatbase Cloud Backup Module";
          } else {
                throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
          }

          // An ARU ID missing from the tables yields null from both lookups. It would otherwise
          // produce names such as "ra_null".
          if (libZipFile == null || libComp == null) {

                String msg = m_haBundle.getString("OPC_OS_NOT_SUPPORT");
                writeOutput(msg);
                throw new RuntimeException(msg);
          }
          
          setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", libCompPath);
          setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", libZipFile);
          setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", directiveName);

          // set the OS name variable on the target
          if ("233".equalsIgnoreCase(aruID)) { // Windows OS 
              osName = "window" ;      
          } 
          
          setTargetScalarValue(dbTarget, "TARGET_OS_NAME", osName);  
      }
      catch (Exception ex)
      {
         m_logger.error("InitStageDBLibraryDP:harvestProps() SQLException\n" + ex);
         throw ex;
      }
      finally
      {
         if (targetConn != null)
            JDBCUtil.close(targetConn);
      }
   }
}
