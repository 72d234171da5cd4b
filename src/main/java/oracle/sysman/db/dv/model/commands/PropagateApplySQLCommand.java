/*
 * Runs a job step that copies user-defined Database Vault components from a source database into a
 * destination database by applying SQL text stored as the job's large CLOB parameter.
 * executeCommand reads target names, types and owner credentials from the parameter map and opens
 * connections to both databases. It may first check, through a source-side generator, that none of
 * the user-defined component names already exist in the destination. When the revert option is
 * "true", the destination's current components are captured as SQL before applying, and a failure
 * rolls back and replays that capture. Progress text accumulates in an instance buffer that
 * becomes the job output, and the method returns a two-element status array.
 */
package oracle.sysman.db.dv.model.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sql.CLOB;
import oracle.sysman.db.dv.model.propagatesql.PropagateSQLGenerater;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

public class PropagateApplySQLCommand implements CommandExecutor, LongRunningCommand
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateApplySQLCommand.class);
  /**
   * Instance state: every executeCommand call appends to the same buffer, so a repeated call on
   * one instance also outputs the earlier text.
   */
  private StringBuffer sCommandOutputMsg = new StringBuffer();
  /**
   * Holds the result of the most recent applySQL call. After the main apply it selects the
   * completion message and status.
   */
  private boolean hasError = false;

  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // Element 0 is the status code. It stays 5 on a clean run and is overwritten with 4, 7 or 2 on
    // other paths. Element 1 is 0 on every path.
    int[] returnedArray = { 5, 0 };
    // These locals are declared outside the try so the exception handlers can roll back the
    // destination and consult the revert option and snapshot. The "false" default is replaced by
    // the job parameter, which may be null.
    Connection destDBConn = null;
    Connection srcDBConn = null;
    StringBuffer currentTargetDVComponentsSql = null;
    String  sRevertOnFailure = "false";
    try
    {
      Connection repConn = manager.getConnection();
      // Work on the repository connection is committed explicitly, and only after the destination
      // commit.
      repConn.setAutoCommit(false);
      manager.getExecutionId();

      // get the command parameters
      String sDestTargetName = (String) commandParameters.get("targetName");
      s_log.debug(" sDestTargetName " + sDestTargetName);
      sCommandOutputMsg.append("Destination Target Name -> " + sDestTargetName + "\n");

      String sDestTargetType = (String) commandParameters.get("targetType");
      s_log.debug(" sDestTargetType " + sDestTargetType);
      sCommandOutputMsg.append("Destination Target Type -> " + sDestTargetType + "\n");
      
      String destDVOwnerUserName = (String) commandParameters.get("dvDestOwnerUserName");
      s_log.debug(" destDVOwnerUserName " + destDVOwnerUserName);
      sCommandOutputMsg.append("Destination DV Owner User Name -> " + destDVOwnerUserName + "\n");
      
      String destDVOwnerPassword = (String) commandParameters.get("dvDestOwnerPassword");
      // we are not logging password
      
      String sSrcTargetName = (String) commandParameters.get("srcTargetName");
      s_log.debug(" sSrcTargetName " + sSrcTargetName);
      sCommandOutputMsg.append("Source Target Name -> " + sSrcTargetName + "\n");

      String sSrcTargetType = (String) commandParameters.get("srcTargetType");
      s_log.debug(" sSrcTargetType " + sSrcTargetType);
      sCommandOutputMsg.append("Source Target Type -> " + sSrcTargetType + "\n");

      String srcDVOwnerUserName = (String) commandParameters.get("dvSrcOwnerUserName");
      s_log.debug(" srcDVOwnerUserName " + srcDVOwnerUserName);
      sCommandOutputMsg.append("Source DV Owner User Name -> " + srcDVOwnerUserName + "\n");
      
      String srcDVOwnerPassword = (String) commandParameters.get("dvSrcOwnerPassword");
      //we are not logging the password
     String sCopyMetricThresholds = (String) commandParameters.get("dvCopyMetricThresholds");
     String sCopyMetricThresholdsTemplateName = (String) commandParameters.get("dvMetricThresholdsTemplateName");

    
      String sCopyOnlyOnabsenceOfUserDefinedDVCompsNames = (String) commandParameters.get("dvCopyOnlyOnabsenceOfUserDefinedDVComps");
      sRevertOnFailure = (String) commandParameters.get("dvRevertOnFailure");
      sCommandOutputMsg.append("Propogate only on absence of user defined dv components names-> "+ sCopyOnlyOnabsenceOfUserDefinedDVCompsNames + "\n");
 
      // get the large parameter
      String largeParamName = (String)commandParameters.get("largeInputParam");
      // The SQL to apply comes from the job manager's large parameter store, looked up for this
      // job and execution by the name given in largeInputParam.
      CLOB dvComponentsCreateSQL = JobManager.instance().getLargeParameter(repConn, manager.getJobId(),manager.getExecutionId(),largeParamName);
      s_log.debug( " Got clob parameter length is " + dvComponentsCreateSQL.length());
      StringBuffer sqlClob = PropagateCommandUtil.convertClobToStringBuffer(dvComponentsCreateSQL);
      
      // Check for command parameters
      if(sDestTargetType != null && sDestTargetName != null && destDVOwnerUserName != null &&  destDVOwnerPassword != null && //all dest parameters
          sSrcTargetName != null && sSrcTargetType != null && srcDVOwnerUserName != null && srcDVOwnerPassword != null && //all src parameters
          sqlClob!=null && sqlClob.length()>25 && dvComponentsCreateSQL.length()>25)  // valid user defined dv components
        {
          // Both connections use the owner credentials from the parameters. If either comes back
          // null, nothing is applied and the status becomes 7.
          destDBConn=PropagateCommandUtil.getTargetConnection(sDestTargetType,sDestTargetName,destDVOwnerUserName,destDVOwnerPassword,"NORMAL");
          srcDBConn=PropagateCommandUtil.getTargetConnection(sSrcTargetType,sSrcTargetName,srcDVOwnerUserName,srcDVOwnerPassword, "NORMAL");
          if(destDBConn!=null && srcDBConn!=null){
            
            // Stays true unless the name check below runs, so propagation goes ahead by default.
            boolean userDefinedDVComponentsNamesAbsent = true;
            s_log.debug("Got Destination DB Connection to Target ");
            sCommandOutputMsg.append("Got Destination DB Connection to Target\n");
            s_log.debug("All Parameters are fine ");
            sCommandOutputMsg.append("All Parameters are fine \n");
            //populate required parameters for destination
            PropagateSQLGenerater destGenerateSqlObj = new PropagateSQLGenerater();
            // Loads the destination's records into destGenerateSqlObj, the same object that later
            // generates the revert snapshot.
            destGenerateSqlObj.populateAllRecords(destDBConn);
            // Example: " TRUE " passes after trimming and triggers the name check, while "yes" or
            // a missing parameter skips it.
            if(sCopyOnlyOnabsenceOfUserDefinedDVCompsNames!=null && sCopyOnlyOnabsenceOfUserDefinedDVCompsNames.length()>0 && sCopyOnlyOnabsenceOfUserDefinedDVCompsNames.trim().equalsIgnoreCase("true")){
              //populate required parameters for source
              PropagateSQLGenerater srcGenerateSqlObj = new PropagateSQLGenerater();
              // The source generator receives the whole parameter map, then compares its
              // user-defined names against the destination connection.
              srcGenerateSqlObj.populateRecords(srcDBConn,commandParameters);
              userDefinedDVComponentsNamesAbsent = srcGenerateSqlObj.isUserDefinedObjectNamesAbsent(destDBConn);
            }
            
            if(userDefinedDVComponentsNamesAbsent){//propagate only if user defined are absent.
          
                  // apply the user defined dv components SQL
                  s_log.debug("Start creating all user defined DV Components ");
                  sCommandOutputMsg.append("Start creating all user defined DV Components   \n");
                  // The match is case-insensitive, so "TRUE" also enables revert.
                  if(sRevertOnFailure!=null && sRevertOnFailure.equalsIgnoreCase("true")){
                    // keep the current target state so it can be restored on failure
                    currentTargetDVComponentsSql = destGenerateSqlObj.generateSQL(false);
                    // applySQL reports failure through its return value; with revert on failure
                    // set, such errors are raised here so the handler below rolls back and
                    // restores the kept state.
                    hasError = PropagateCommandUtil.applySQL(destDBConn,sqlClob);
                    if(hasError){
                      throw new SQLException("Creating user defined DV Components completed with errors.");
                    }
                  } else {
                    // Without revert, errors reported by applySQL do not abort the run. The
                    // changes are still committed and the status becomes 4 below.
                    hasError = PropagateCommandUtil.applySQL(destDBConn,sqlClob);
                  }
                  s_log.debug("End creating all user defined DV Components ");
                  // The destination is committed next and the repository connection after it, so
                  // the job record is committed only once the propagated SQL is.
                  sCommandOutputMsg.append("End creating all user defined DV Components   \n");
            
            
            
                  // Commit at the end
                 
                 destDBConn.commit();
                  s_log.debug("Committed all the changes... ");
                  sCommandOutputMsg.append(" ...................................   \n");

                  //we will also commit the job manager
                  repConn.commit();
           
                    // Checked after both commits, so a run with apply errors keeps its partial
                    // changes in the destination.
                    if(hasError){
                      sCommandOutputMsg.append(" Creating all user defined DV Components completed with errors.   \n");
                      // job is complete..mark as error not completed
                      returnedArray[0] = 4;
                      returnedArray[1] = 0;
                    } else {
                      sCommandOutputMsg.append(" Creating all user defined DV Components completed successfully.   \n");
                    }
            
        } else {
          // When matching names are found, no SQL is applied and the status keeps its initial
          // value.
          sCommandOutputMsg.append(" Skipping propagation as User Defined DV Components exists with matching names in target . \n");  
        }
      }else{
          sCommandOutputMsg.append(" Couldn't establish connection to Target DB\n");
          //Error
          returnedArray[0] = 7;
          returnedArray[1] = 0;
        }
      
          
      } else {
        sCommandOutputMsg.append(" Invalid parameters to the job\n");
        //Error
        returnedArray[0] = 2;
        returnedArray[1] = 0;
      }

    }
    catch (SQLException sql)
   {
        try
        {
          // Reached from any SQLException in the try, including the one thrown after a failed
          // apply in revert mode. The destination rollback undoes that apply's uncommitted work.
          s_log.error("About to rollback changes.. ");
          s_log.error(" The SQL Exception while getting Target DB Connection is  ", sql);
          sCommandOutputMsg.append(" The SQL Exception is  " + sql + "\n");
          returnedArray[0] = 4;
          returnedArray[1] = 0;
          destDBConn.rollback();
          if(sRevertOnFailure!=null && sRevertOnFailure.equalsIgnoreCase("true")){
            //restore the target to its original state
            s_log.debug("Propagation aborted because of above error.");
            sCommandOutputMsg.append("Propagation aborted because of above error.\n");
            sCommandOutputMsg.append(" ...................................   \n");

            s_log.debug("Revert on failure option is set to true. Restoring to original state.");
            sCommandOutputMsg.append("Revert on failure option is set to true. Restoring to original state.\n");
            s_log.debug("Start reverting all user defined DV Components to original state");
            sCommandOutputMsg.append("Start  reverting all user defined DV Components to original state \n");
            // The snapshot is replayed and committed only if it was captured and is non-empty, so
            // an error raised before the snapshot step restores nothing.
            if(currentTargetDVComponentsSql!=null && currentTargetDVComponentsSql.length()>0){
              
            hasError = PropagateCommandUtil.applySQL(destDBConn,currentTargetDVComponentsSql);
            destDBConn.commit();
          }
            s_log.debug("End reverting all user defined DV Components to original state ");
            sCommandOutputMsg.append("End  reverting all user defined DV Components to original state \n");
            sCommandOutputMsg.append("Restoring to original state completed successfully.   \n");
        }
        }
        catch (Exception ee)
        {
          //in case of exception
          sCommandOutputMsg.append("Restoring to original state completed with errors.   \n");

          // Any exception during rollback or restore is logged and reported as a restore with
          // errors, and the status set above stays 4.
          s_log.error("The error while rolling back is ", ee);
        }
      }
          catch (Exception e)
          {
              // Other exceptions only roll back the destination, with no restore even when revert
              // is set.
              try
              {
                s_log.error("About to rollback changes.. ");
                destDBConn.rollback();
              }
              catch (Exception ee)
              {
                s_log.error("The error while rolling back is ", ee);
              }
              s_log.error(" The General Exception while running job is  ", e);
              sCommandOutputMsg.append(" The General Exception while running job is  " + e + "\n");
              e.printStackTrace();
              returnedArray[0] = 4;
              returnedArray[1] = 0;
            
      } finally
      {
        // Both connections are closed on every path, after the commit or rollback.
        JDBCUtil.close(destDBConn);
        JDBCUtil.close(srcDBConn);
      }

      // Runs after the finally block, so the accumulated messages are written for successful and
      // failed runs alike.
      CommandHelper.writeOutput(manager, sCommandOutputMsg.toString());
     
      return returnedArray;

  }
}
