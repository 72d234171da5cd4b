/*
 * Stages an existing SQL tuning set on the source database. parseSourceData reads the tuning set
 * name and owner, the timestamp suffix and the staging table name from procedure variables that
 * InitializeSpa writes, then resolves the source target. execute connects to the remote database
 * and has STSHandler pack the tuning set into the staging table. Handler messages are flushed to
 * the job log, the connection is closed and any context this run set is cleared, even when a step
 * fails.
 */
package oracle.sysman.db.migration.model.spa.func.source;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.util.STSHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * 
 * StageSTSFunc is the migration compute function responsible for staging the SQL tuning set.
 */
public class StageSTSFunc extends MigrationCommonComputeStep {

  private String stsName = null;
  private String stsOwner = null;
  private String timeMillis = null;
  private String stagingTable = null;

  @Override
  public Object execute() throws ProcedureException {

      // Records whether this run set the provisioning context, so the finally block clears it only
      // in that case.
      boolean ctxSet = false;
      List<String> messages = new ArrayList<String>();
      Connection remoteConn = null;
      
      try
      {
          DbProvCommonProcedureUtil util = new DbProvCommonProcedureUtil();
          ctxSet = util.setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());
          
          parseSourceData();
          
          remoteConn = getRemoteDatabaseConnection();
          
          STSHandler stshandler = new STSHandler(remoteConn, messages, timeMillis, m_targetInstance);
          stshandler.packAndStageSTS(stsName, stsOwner, stagingTable);          
      }
      catch (Exception e) {
          // Failures in parsing, connecting or staging all end here as a logged error, and execute
          // still returns null.
          this.logError("Step Stage Sql tuning set failed. "
                  + e.getMessage(), e);
      }
      finally
      {
          for (String msg : messages)
          {
              writeDebugMsgToJobLog(msg + '\n');
          }
          
          JDBCUtil.close(remoteConn);
          
          if (ctxSet)
          {
              ProvisioningRequest.clearContext();
          }
      }
    return null;
  }

  /**
   * Parses all the target data from the procedure
   * 
   * @throws ProcedureException
   */
  private void parseSourceData() throws ProcedureException{    
      // Values are used exactly as stored; none of the defaults that InitializeSpa applies are
      // filled in here.
      timeMillis = this.getVariableValueAsString("UNIQUE_TIMESTAMP");
      stsName = this.getVariableValueAsString("STS_NAME");
      stsOwner = this.getVariableValueAsString("STS_OWNER");
      stagingTable = this.getVariableValueAsString("STAGING_TABLE_NAME");
      String targetName = this.getVariableValueAsString("SOURCE_TARGET");      
      String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
      
      try {
          writeDebugMsgToJobLog("\nAbout to fetch the source database details from Enterprise Manager Repository.\n");
          // Sets m_targetInstance, which execute passes to STSHandler, so this lookup must finish
          // before the handler is built.
          this.m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      } catch (TargetException e) {
         logError("Unable to find the target in EM."+ e.getMessage(), e);
      }
  }
  
}
