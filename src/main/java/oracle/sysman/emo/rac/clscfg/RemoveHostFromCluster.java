package oracle.sysman.emo.rac.clscfg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * Implementation of the interface CommandExecutor executeCommand() method. The
 * CommandManager as input indicates which command has been selected by the user
 * and what are the command parameters associated with that command in the
 * defcmdparameters table.
 */
public class RemoveHostFromCluster implements CommandExecutor{

 /**
  * Job command that removes one host from one cluster, with both names taken from the command
  * parameters.
  */
 private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");  
 private final static String HOST_NAME_PARAM = "HostName";
 private final static String CLUSTER_NAME_PARAM = "ClusterName";
 
 private String m_hostName = null;
 private String m_clusterName = null;
 
 /**
  * Validates parameters for host and cluster name. Since commandParameters
  * object is filled automatically by the framework before calling
  * executeCommand() they will have default values set if they are mandatory
  * (e.g. in the defcmdparameters table we should have a default value set for
  * all mandatory parameters) and for optional parameters it is the user
  * responsibility to handle null values.
  */
 private int validateRuntimeParameters(HashMap commandParameters,
                                       String[] output) {

   // A null result means the parameter is missing, and the message is left in output[0] for the
   // caller to write.
   m_hostName = CommandHelper.getStringParam(commandParameters, HOST_NAME_PARAM, output);
   if (m_hostName == null) {
     // Any nonzero return makes executeCommand abort before opening a connection.
     return 1;
   }
   m_clusterName = CommandHelper.getStringParam(commandParameters, CLUSTER_NAME_PARAM, output);
   if (m_clusterName == null) {
     return 1;
   }

   return 0;
 }
 
 /**
  * executeCommand() method
  * 
  * @param commandName -
  *          Name of the command
  * @param commandParameters -
  *          HashMap containing all command parameters (name, value pairs)
  * @param manager -
  *          CommandManager class instance.
  * @return int[] first element holds the status of the run and second element
  *         holds the error code, which is 0 on success.
  */
    public int[] executeCommand(String commandName, HashMap commandParameters,
                                CommandManager manager)
  {
     
     s_log.info("RemoveHostFromCluster: IN executeCommand"); 
     String[] output = new String[1];
     
     int errCode = validateRuntimeParameters(commandParameters,output);
     
     // Missing parameters report status 3 with the validation code as the error code, which is 1
     // here.
     if (errCode > 0) {
       CommandHelper.writeOutput(manager,output[0]);
       s_log.info("RemoveHostFromCluster: Aborting, insufficient params");      
       return new int[]{3, errCode};
     }
     
     Connection conn = null;
     // Status 5 with error 0 is the success result; the catch blocks below overwrite it.
     int [] retVal = {5,0};
     try {
       conn = manager.getConnection();
       ClusterDeletionUtl.deleteHostClusterAssoc(conn, m_hostName, m_clusterName);
     } catch (SQLException e) {
       s_log.error(e,e);
       CommandHelper.writeOutput(manager, e.getMessage());
       // SQL failures report status 3 with error 7.
       retVal[0] = 3;
       retVal[1] = 7;
       return retVal; 
     } catch (CommException e) {
         s_log.error(e,e);
         CommandHelper.writeOutput(manager, e.getMessage());
         // Agent communication and operation failures report status 4 with error 5, unlike
         // database failures.
         retVal[0] = 4;
         retVal[1] = 5;
         return retVal; 
     } catch (OperationException e) {
         s_log.error(e,e);
         CommandHelper.writeOutput(manager, e.getMessage());
         retVal[0] = 4;
         retVal[1] = 5;
         return retVal; 
     } catch (Exception e) {
       s_log.error(e,e);       
       CommandHelper.writeOutput(manager, e.getMessage());
       retVal[0] = 3;
       retVal[1] = 7;
       return retVal;
     } finally {
       // The connection is closed on every path, including the early returns from the catch
       // blocks.
       JDBCUtil.close(conn);
     }
     s_log.info("RemoveHostFromCluster: succeeded.");
     return retVal;
  }
}
