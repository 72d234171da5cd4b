/*
 * Builds the RMAN CONFIGURE CHANNEL command for SBT_TAPE backups to cloud storage from target
 * scalar values, and stores it back on the target as RMAN_PERL_SCRIPT_CONFIGURE. execute reads six
 * values, checks five of them with OPCBackupConfigUtil.validateParameter, assembles the command
 * with an optional container and proxy, stores it, and then checks the result. Errors are written
 * through writeOutput and rethrown as ProcedureException.
 */
package oracle.sysman.emo.util.rec.opc;

import java.sql.Connection;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class GenerateOPCRmanConfigDP extends BrBaseDP implements Function
{
  private static final EMLogger m_logger = new EMLogger(GenerateOPCRmanConfigDP.class);
  /**
   * Stays null when there is no repository connection; it is passed to validateParameter as it is.
   */
  private JobOutputWriter writer; 
 
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    m_logger.debug("BackupConfigDP:execute()");
    setExecutionContext(execContext);
    try
    {
      if (arglist != null)
      {
        // An empty arglist throws ArrayIndexOutOfBoundsException here, which the catch below turns
        // into a ProcedureException.
        if (!(arglist[0] instanceof Target))
        {
          m_logger.error("GenerateOPCRmanConfigDP.execute(): Insufficient number of arguments or invalid arguments passed.");
          throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }
        Target targetItem = (Target)arglist[0];
        if (targetItem != null) {
          m_logger.debug("GenerateOPCRmanConfigDP:execute() - got target");
          Connection repConn = getExecutionContext().getContextConnection();
          if (repConn != null) {
        	  writer = new JobOutputWriter(getExecutionContext(), repConn);
          }
          
          String sbtLibrary = getTargetScalarValue(targetItem, "OPC_LIBRARY");
          String walletDefaultDir = getTargetScalarValue(targetItem, "WALLET_DIR");
          String oracleHome = getTargetScalarValue(targetItem, "DB_ORACLE_HOME");
          String walletAlias = getTargetScalarValue(targetItem, "WALLET_ALIAS");
          String opcHost = getTargetScalarValue(targetItem, "OPC_HOST");
          // The container name is optional and is not passed to validateParameter.
          String containerName = getTargetScalarValue(targetItem, "CONTAINER_NAME");
         
          OPCBackupConfigUtil.validateParameter ("SBT Library Location", sbtLibrary, writer, true);
          OPCBackupConfigUtil.validateParameter ("OPC Wallet Location", walletDefaultDir, writer, true);
          OPCBackupConfigUtil.validateParameter ("DB Oracle Home", oracleHome, writer, true);
          OPCBackupConfigUtil.validateParameter ("OPC Wallet Alias", walletAlias, writer, true); 
          OPCBackupConfigUtil.validateParameter ("OPC Host", opcHost, writer, true); 
          
          StringBuffer rmanScriptBuffer = new StringBuffer();
         
          // If any of these three values is null, the buffer stays empty and an empty string is
          // stored on the target.
          if (sbtLibrary != null && walletDefaultDir != null && walletAlias != null ) {
        	  // For example, library "/lib/x.so", host "h", container "c", no proxy, wallet "/w"
        	  // and alias "a" give: CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' FORMAT '%d_%U' PARMS
        	  // "SBT_LIBRARY=/lib/x.so SBT_PARMS=(OPC_HOST=h, OPC_CONTAINER=c,
        	  // OPC_WALLET='LOCATION=file:/w CREDENTIAL_ALIAS=a')";
        	  rmanScriptBuffer.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' ")
        	       .append("FORMAT '%d_%U' PARMS \"SBT_LIBRARY=").append(sbtLibrary).append(" SBT_PARMS=(")
        	       .append("OPC_HOST=").append(opcHost);
        	  
        	  if(containerName != null && !containerName.isEmpty())
        	  {
        		  rmanScriptBuffer.append(", OPC_CONTAINER=").append(containerName);
        	  }
        	  
        	  // The proxy comes from RecUtils.getMOSProxy and is added only when it is non-empty.
        	  String proxy = RecUtils.getMOSProxy();
        	  if(proxy != null && !proxy.isEmpty()) {
            	  rmanScriptBuffer.append(", OPC_PROXY=").append(proxy);
        	  }
        	  
        	       rmanScriptBuffer.append(", OPC_WALLET='LOCATION=file:").append(walletDefaultDir)
        	       .append(" CREDENTIAL_ALIAS=").append(walletAlias).append("')\";");       
          }
          // The value is stored before the check on the next line, so it stays set on the target
          // even if that check throws.
          setTargetScalarValue(targetItem, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());
          OPCBackupConfigUtil.validateParameter ("Rman MMV Param", rmanScriptBuffer.toString(), writer, true);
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
}
