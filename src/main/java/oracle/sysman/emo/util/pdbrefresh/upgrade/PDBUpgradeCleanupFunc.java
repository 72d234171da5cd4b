/*
 * Removes the work directories left on the source and destination hosts after a PDB upgrade job.
 * execute first gathers six job variables into a map through fetchInputParams. Then, for each side
 * in turn, it resolves the host credential and deletes that side's work directory on the remote
 * host. The source side is fully handled before the destination credential is looked up, so a
 * destination credential failure still leaves the source directory deleted.
 */
package oracle.sysman.emo.util.pdbrefresh.upgrade;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

public class PDBUpgradeCleanupFunc
  extends DBConfigDpFunction
{
  protected ExecutionContext m_ctx = null;
  private Map<String, Object> m_inputParams = null;
  private static final Logger s_log = Logger.getLogger(PDBUpgradeCleanupFunc.class);
  
  public Object execute(ExecutionContext executionContext, Object[] args)
    throws ProcedureException
  {
    // This must be assigned before fetchInputParams runs, because that method logs through m_ctx.
    this.m_ctx = executionContext;
    ExecutionData data = this.m_ctx.getExecutionData();
    
    this.m_inputParams = fetchInputParams(data);
    
    EMCredentialReference srcHostCredRef = null;
    try
    {
      srcHostCredRef = getHostCredentialReference((String)this.m_inputParams.get("SRC_HOST_CRED"), (String)this.m_inputParams.get("SRC_HOST_NAME"));
    }
    catch (Exception e)
    {
      // A credential error goes to the server log with its stack trace and to the job log as its
      // bare message. It then aborts the step as a ProcedureException.
      String errorMsg = "Error while getting source host credential reference.";
      s_log.severe(errorMsg, e);
      writeToJobLog(this.m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    writeDebugMsgToJobLog(this.m_ctx, "About to delete the source work directory: " + (String)this.m_inputParams.get("SRC_WORK_DIR"));
    
    // Keys that setValueToInputParam left out of the map read back as null here, so an empty
    // SRC_WORK_DIR variable reaches the delete call as a null path element.
    String[] srcPath = { (String)this.m_inputParams.get("SRC_WORK_DIR") };
    ConfigUtil.deleteRemoteHostDirectory((String)this.m_inputParams.get("SRC_HOST_NAME"), "host", srcHostCredRef, srcPath);
    
    EMCredentialReference destHostCredRef = null;
    try
    {
      destHostCredRef = getHostCredentialReference((String)this.m_inputParams.get("DEST_HOST_CRED"), (String)this.m_inputParams.get("DEST_HOST_NAME"));
    }
    catch (Exception e)
    {
      String errorMsg = "Error while getting destination host credential reference.";
      s_log.severe(errorMsg, e);
      writeToJobLog(this.m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    writeDebugMsgToJobLog(this.m_ctx, "About to delete the destination work directory: " + (String)this.m_inputParams.get("DEST_WORK_DIR"));
    
    String[] destPath = { (String)this.m_inputParams.get("DEST_WORK_DIR") };
    // This mirrors the source step with the DEST_ keys; both deletes pass the plain "host" target
    // type.
    ConfigUtil.deleteRemoteHostDirectory((String)this.m_inputParams.get("DEST_HOST_NAME"), "host", destHostCredRef, destPath);
    
    return null;
  }
  
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    writeDebugMsgToJobLog(this.m_ctx, "\n\t===========   Reading the input parameters   ===========\n");
    writeNewLineToJobLog(this.m_ctx);
    
    // A fresh map is built per run and filled only from the six variables below, each stored as a
    // String even though the map type allows any object.
    Map<String, Object> inputParams = new HashMap<>();
    

    setValueToInputParam(data, inputParams, "SRC_HOST_NAME");
    setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
    setValueToInputParam(data, inputParams, "SRC_WORK_DIR");
    
    setValueToInputParam(data, inputParams, "DEST_HOST_NAME");
    setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    
    return inputParams;
  }
  
  // Only non-empty values are stored.
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
  {
    String value = getVariableValueAsString(data, key);
    if (isNullOrEmpty(value)) {
      return;
    }
    inputParams.put(key, value);
  }
}
