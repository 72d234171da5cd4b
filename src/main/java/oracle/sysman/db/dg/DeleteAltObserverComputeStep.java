/*
 * Removes the observer corrective-action jobs registered on the databases of a Data Guard
 * configuration. readParameters takes the primary database from the first entry of the TargetList
 * argument. deleteCAJOb then loads the configuration with the primary's credentials, walks each
 * database that has target information, looks up its observer_11g corrective-action job and
 * deletes it when one exists. A failed lookup or deletion stops the step with a
 * DG_DEL_ALT_OBS_FAIL message naming the target. When no job is found, one informational line goes
 * to the job log instead.
 */
package oracle.sysman.db.dg;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.EMLogger;

public class DeleteAltObserverComputeStep extends HADGAbstractComputeStep
{
  /**
   * Logger for debug and exception logging
   */
  public static final EMLogger m_logger = 
     new EMLogger("oracle.sysman.db.dg.DeleteAltObserverComputeStep");

  // input to the job (from submit job)
  private String               m_primaryTargetName;
  private String               m_primaryTargetType;
  private Target               m_prmryTgt;  
  /**
   * Becomes true once any database has a corrective-action job and is never reset. deleteCAJOb
   * reads it after the loop to decide whether to log that nothing was deleted.
   */
  private boolean              caJobExists = false;

   /**
    * executeComputeStep: called by EM job manager
    * RETURN: null
   */
  public Object executeComputeStep() throws ProcedureException
  {
      // Get input arguments from EMJobManager
      readParameters();
      
      ServletContext context = getExecutionContext().getServletContext();

      // Delete the observer corrective action jobs on the configuration's databases
      deleteCAJOb(m_prmryTgt, context);

      return null;   // nothing to return
  }

  protected void readParameters() throws ProcedureException
  {
    checkNullArguments();
    Object[] args = getArguments();
   
    // Only a TargetList is accepted as the first argument; its first value is taken as the primary
    // database.
    if(args.length < 1 || !(args[0] instanceof TargetList))
      throwInsufficientArgs();
   
    TargetList tgtList = (TargetList)args[0];
    
    m_prmryTgt = (Target)tgtList.getValues().get(0);
    m_primaryTargetName = getVariableValueAsString( "PRIMARY_DB_NAME"   );
    m_primaryTargetType = getVariableValueAsString( "PRIMARY_DB_TYPE"   );
  }

  public void deleteCAJOb(Target dbTgt, ServletContext context)
      throws ProcedureException
  {
    Target dbTarget = dbTgt;
    // The credentials come from the primary target's map under sysdbaCreds and primHostCreds, and
    // they are used only to load the configuration.
    EMCredentialReference primDBCredRef = getCredRefFromCredMap(dbTarget,
        "sysdbaCreds");
    EMCredentialReference primHostCredRef = getCredRefFromCredMap(dbTarget,
        "primHostCreds");

    ConfigBean configBean = getConfigBean(dbTarget, context,
        primDBCredRef, primHostCredRef, m_dgBundle);
    ConfigInfo configInfo = configBean.getConfig();

    // Get list of all databases in the configuration
    Vector dbList = configInfo.getDBList();

    // A null database list skips the loop, so the step ends by logging that no observer job was
    // found.
    if (dbList != null)
    {
      for (int i = 0; i < dbList.size(); i++)
      {
        DBInfo dbInfo = (DBInfo)dbList.get(i);
        StandbyTargetInfo standbyInfo = dbInfo.getDBTargetInfo();
  
        // A database without target information has no name or type to look up in the repository,
        // so it is skipped.
        if (standbyInfo != null)
        {
          String jobName = null ;
          try
          {
            // A SQLException while looking up the job name fails the step.
            jobName = RestartObserverObject.getCAJobName(getNormalRepConn(), standbyInfo.targetName, 
                                  standbyInfo.targetType, "observer_11g");
          } 
          catch (SQLException e) {
            m_logger.error("DeleteAltObserverComputeStep.deleteCAJOb:Exception: " + 
                                     e.getMessage()); 
            throw new ProcedureException(StandbyUtil.getMessage(
                "DG_DEL_ALT_OBS_FAIL",
                new String[] {standbyInfo.targetName, standbyInfo.targetType, e.getMessage()}, m_dgBundle));
          }
          
          // An empty or missing job name means the target has no observer corrective action, so
          // nothing is deleted for it.
          if ( !StandbyUtil.checkEmpty(jobName) ){
            caJobExists = true ;
            writeDebugMsgToJobLog(StandbyUtil.getMessage(
                "DG_DEL_ALT_OBS_JOB_NAME", new String[]{jobName, standbyInfo.targetName, standbyInfo.targetType}, m_dgBundle) + "\n");
            deleteObserverCAOnTarget(getNormalRepConn(), standbyInfo.targetName, standbyInfo.targetType) ;
          }
        }
      }
    }
    if (!caJobExists)
      writeDebugMsgToJobLog(StandbyUtil.getMessage(
          "DG_DEL_ALT_OBS_NO_OBS_TO_DEL", m_dgBundle) + "\n");
  }
  
  /**
   * Deletes one target's observer_11g corrective action and logs a start line and a success line
   * around the call. An IOException or SQLException is logged and rethrown as a ProcedureException
   * naming the target, and the databases after it in deleteCAJOb's loop are not processed.
   */
  private void deleteObserverCAOnTarget(OracleConnection repsess, String targetName, String targetType)
    throws ProcedureException
  {
    writeDebugMsgToJobLog(StandbyUtil.getMessage(
          "DG_DEL_ALT_OBS_START",
          new String[] {targetName, targetType}, m_dgBundle)+"\n");
    try {
      RestartObserverObject.deleteCA(repsess, targetName, targetType, "observer_11g");
    }
    catch(IOException | SQLException e) {
      m_logger.error("DeleteAltObserverComputeStep.deleteObserverCAOnTarget:Exception: " + 
                                     e.getMessage()); 
      throw new ProcedureException(StandbyUtil.getMessage(
          "DG_DEL_ALT_OBS_FAIL",
          new String[] {targetName, targetType, e.getMessage()}, m_dgBundle));
    }

    writeDebugMsgToJobLog(StandbyUtil.getMessage(
         "DG_DEL_ALT_OBS_SUCCESS", m_dgBundle)+"\n");
  }
}
