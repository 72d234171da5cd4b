/*
 * Ends the blackout on the cloned database after a hybrid data source refresh. Only when
 * DATA_SOURCE_HYBRID_USECASE and REFRESH_DATABASE are both "true" (in any case) does it stop the
 * blackout named by BLACKOUT_GUID, and only if the target is still under blackout. It then waits
 * five seconds. Any other combination returns null without action.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class PostDataSourceCreation extends DBConfigDpFunction { 
  private static final Logger s_log = Logger.getLogger(DBCloneProfileDpFunc.class);
  
  private ExecutionContext ctx = null;
  /**
   * Defaults to false and is assigned only when REFRESH_DATABASE is non-empty.
   */
  private boolean refreshDatasource;
  
  @Override
  public Object execute(ExecutionContext ctx, Object[] arg)
      throws ProcedureException {
    this.ctx = ctx;
    ExecutionData data = ctx.getExecutionData();
    if (data == null){
      return null;
    }    
    
    String hybridUsecase = getVariableValueAsString(data, "DATA_SOURCE_HYBRID_USECASE");
    Boolean isHybridDataSource = false;
    if (!DbProvCommonUtil.isNullOrEmpty(hybridUsecase)) {
      isHybridDataSource = Boolean.valueOf(hybridUsecase);
    }
    
    // A missing, blank or non-"true" value means no hybrid use case, so nothing is done.
    if (!isHybridDataSource)
      return null;
    
    String refreshDSStr = 
        getVariableValueAsString(data, "REFRESH_DATABASE");
    if (!DbProvCommonUtil.isNullOrEmpty(refreshDSStr)){
        refreshDatasource = Boolean.valueOf(refreshDSStr);
    }    
    
    if (refreshDatasource) {
      stopBlackout(data);
    }
    
    return null;
  }
  
  /**
   * The five-second sleep runs whether or not a blackout was stopped; any failure, including an
   * interrupted sleep, becomes a ProcedureException.
   */
  private void stopBlackout(ExecutionData data) throws ProcedureException {
    try {
      String blackoutGuid = this.getVariableValueAsString(data, "BLACKOUT_GUID");
      
      String dbName = this.getVariableValueAsString(data, "DB_TARGET_NAME");
      String dbType = this.getVariableValueAsString(data, "DB_TYPE_EM");
      if (DbProvisioningUtil.isTargetOnBlackout(EMSecurityContext.getConnection(), dbName, dbType))
        DbProvisioningUtil.stopBlackout(EMSecurityContext.getConnection(), blackoutGuid);
      
      //sleep for a while
      Thread.sleep(5 * 1000);
    } catch (Exception e) {
      s_log.severe("Error in stopping the blackout."+e.getMessage(), e);
      throw new ProcedureException("Error in stopping the blackout."+e.toString());
    }
  }
}
