/*
 * Runs one test-database configuration step that prepares a destination home for SBT backups.
 * execute builds a TestDBConfigHelper from the command parameters, reads the host, home and tape
 * settings, checks the host credential, and, when the tape parameters are ZDLRA-type, fills and
 * submits a configuration procedure and asks DBCloneUtil whether that execution completed
 * successfully. Messages collect in the shared output buffer and are written to the command's
 * output writer by writeOutput. Around the submission the writer is closed and then reopened on
 * the repository connection. The finally block writes what is left, then commits and closes the
 * connection, and the step returns 0 or 1.
 */
package oracle.sysman.emo.config.command;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.testdb.TestDBConfigHelper;
import oracle.sysman.emo.util.testdb.TestDBConfigStep;

public class SBTConfigurationCommand extends TestDBConfigStep
{
  private static final Logger LOGGER = Logger.getLogger(SBTConfigurationCommand.class);
  /**
   * Pending messages. writeOutput empties it, and runSBTConfigurationForZDLRA also passes it to
   * DBCloneUtil.
   */
  private StringBuilder output = new StringBuilder("");
  private EMSecurityContext  emSecCtx = null;
  /**
   * The writer is replaced whenever it is reopened, and it may still refer to a closed writer
   * until then.
   */
  Writer              outputWriter;
  /**
   * Taken from the command manager in execute, then committed and closed in its finally block.
   */
  Connection          repConn  = null;
  CommandManager      cmdManager = null;
  
  @Override
  public int execute(ConfigContext context) // NOPMD
  {
    int                exitCode = 0;

    try
    {
      TestDBConfigHelper configHelper = new TestDBConfigHelper();
      configHelper.initialize(context.getCommandParameters());

      // storing the helper in context so that it can be accessed by any TestDBConfigStep job
      context.setContextObject("TestDBConfigHelper", configHelper);

      // Get Command Manager, security context, repository connection and output writer:
      cmdManager = context.getCommandManager();
      emSecCtx = EMSecurityContext.getSecurityContext();
      repConn = cmdManager.getContextConnection();
      outputWriter = cmdManager.getOutputWriter(repConn);
      
      HashMap commandParameters = context.getCommandParameters();
      String tapeParameters        = (String)commandParameters.get("tapeParams");
      String sourceTargetName      = (String)commandParameters.get("sourceTargetName");
      String sourceTargetType      = (String)commandParameters.get("sourceTargetType");
      String targetHost            = (String)commandParameters.get("targetHost");
      String targetOH              = (String)commandParameters.get("targetOracleHome");
      
      // When the reference is null or has an empty guid, the check below ends the step with 1
      // before any configuration is done.
      EMCredentialReference targetHostCredRef = context.getCredentialReference("target_host_creds", targetHost, "host" );
      boolean isZDLRABackup = RecUtils.isRAConfigured(tapeParameters);
      boolean isCloudBackup = RecUtils.isOPCConfigured(tapeParameters);
      
      appendFineMsg("Source Target Name: "+ sourceTargetName);
      appendFineMsg("SourceTarget Type: "+ sourceTargetType);
      appendFineMsg("MMV Parameters: "+ tapeParameters);
      appendFineMsg("Target Host: "+ targetHost );
      appendFineMsg("Target Oracle Home: "+ targetOH );
      appendFineMsg("Is ZDLRA Backup: "+ isZDLRABackup );
      appendFineMsg("Is Cloud Backup: "+ isCloudBackup );
      writeOutput();
      
      if( targetHostCredRef == null ||
          targetHostCredRef.getReferenceGuid().isEmpty()
        ) {
        appendFineMsg("Target Host Credentials are not provided.");
        writeOutput();
        // The finally block still runs and writes out the buffered messages.
        return 1;
      }
      
      String targetHostCredName = DBCloneUtil.getCredName(targetHostCredRef);
      appendFineMsg("Target Host Credential Guid: " + targetHostCredRef.getReferenceGuid() 
                     + " and Cred Name: "+ targetHostCredName);
      writeOutput();
      
      // Starts true, so when neither flag is set the step reports success without doing any work.
      boolean isConfigDone = true;
      if( isZDLRABackup ) {
        appendFineMsg("Destination Oracle Home must be configured to backup and restore from Recovery Appliance.");
        isConfigDone = runSBTConfigurationForZDLRA( repConn, sourceTargetName, sourceTargetType, targetHost, targetOH, targetHostCredName, tapeParameters );
      }
      
      // When both flags are true, both the cloud and the Recovery Appliance results must succeed. That
      // cloud path always returns true.
      if( isCloudBackup ) { 
        isConfigDone = runSBTConfigurationForCloud(repConn) && isConfigDone;
      }
      
      if( !isConfigDone ) {
        appendErrorMsg("SBT configuration failed for Oracle Home "+ targetOH + " on host "+ targetHost +".");
        exitCode = 1;
      } else {
        appendFineMsg("SBT Configuration succeeded for Oracle Home "+ targetOH + " on host "+ targetHost +".");
      }
    }
    catch (Exception e) 
    {
      // Any failure, including an empty execution list or a failed cast in submitZDLRAOHConfigDP,
      // ends here. It is logged only and is not appended to the output.
      exitCode = 1;
      LOGGER.severe("Exception while executing SBT Configuration.", e);
    } finally
    {
      try
      {
        // The messages from the success or failure lines above were only buffered, never written.
        // So a fresh writer is opened here, and without it they would be lost.
        closeOutputWriter();
        if (cmdManager != null)
          outputWriter = cmdManager.getOutputWriter(repConn);
        writeOutput();
        if (outputWriter != null)
          outputWriter.close();
        
        if (repConn != null)
        {
          // Commits before closing. An SQLException or IOException in this block turns the result
          // into 1.
          repConn.commit();
          repConn.close();
        }
      } catch (SQLException e)
      {
        LOGGER.severe("Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information.", e);
        exitCode = 1;
      } catch (IOException e)
      {
        LOGGER.severe("Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.", e);
        exitCode = 1;
      }
    }

    return exitCode;
  }

 
  /**
   * The buffer is cleared even when there is no writer, so messages appended while outputWriter is
   * null are dropped.
   */
  private void writeOutput() throws IOException {
    if( outputWriter != null ) {
      outputWriter.write(output.toString());
      outputWriter.flush();
    }
    output = new StringBuilder("") ;
  }
  
  /**
   * The output text gets an "INFO -> " prefix and a trailing blank line. The logged text has only
   * the blank line and is logged at fine level.
   */
  private void appendFineMsg( String msg ) { 
    msg = msg +"\n\n";
    output.append("INFO -> " + msg);
    if (LOGGER.isFineEnabled()) {
      LOGGER.fine(msg);
    }
  }
  
  /**
   * Unlike appendFineMsg, this always logs, at severe level.
   */
  private void appendErrorMsg( String msg ) { 
    msg = msg +"\n\n";
    output.append("ERROR -> " + msg);
    LOGGER.severe( msg );
  }
  
  /**
   * Submits the procedure and writes its execution GUID and submission name first. The result is
   * whatever DBCloneUtil reports for that execution GUID, using the current writer and buffer.
   */
  private boolean runSBTConfigurationForZDLRA( Connection repConn, String targetName, String targetType, 
                                               String destHost, String destOH, String destHostCredName, 
                                               String tapeParams ) throws Exception {
    
    String[] data = submitZDLRAOHConfigDP( repConn, targetName, targetType, destHost, destOH, destHostCredName, tapeParams );
    String executionGUID = data[0];
    String submissionName = data[1];
    appendFineMsg("Configure Backup to Recovery Appliance Procedure Execution GUID: "+ executionGUID);
    appendFineMsg("Configure Backup to Recovery Appliance Procedure Submission Name: "+ submissionName);
    writeOutput();
    return DBCloneUtil.isDPCompletedSuccessfully( cmdManager, repConn, executionGUID, outputWriter, output );
  }
  
  private boolean runSBTConfigurationForCloud(Connection repConn) {
    // TODO: implement this.
    return true ;
  }
  
  /**
   * Loads the "OracleHomeConfigRA" procedure configuration and fills its variables. It names the
   * submission from "RA_Config" and the destination host, then submits it. It returns a
   * two-element array: the execution GUID at index 0 and the submission name at index 1.
   */
  private String[] submitZDLRAOHConfigDP( Connection repConn, String targetName, String targetType, 
                                          String destHost, String destOH, String destHostCredName, 
                                          String tapeParams ) throws Exception {
    
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
    // Casts the connection to EMConnection, so a connection of any other type throws here.
    ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration( (EMConnection)repConn, factory, "OracleHomeConfigRA", null );
    initProcedureConfiguration(procConfiguration.getConfigData(), repConn, targetName, targetType, destHost, destOH, destHostCredName, tapeParams ) ;
    String submissionName = RecUtils.generateProcedureName( "RA_Config", null, destHost);

    // for closing output writer so that the DP can append output
    closeOutputWriter();

    String guid = factory.getManager().submitProcedure(procConfiguration, submissionName);

    // for reopening output writer to append the output of the subsequent steps
    reopenOutputWriter();

    ProcedureExecutionManager pem = factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
    // Takes the first execution of the submission. An empty list throws, and execute then returns
    // 1.
    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    String execGUID = execInfo.getGUID();

    return new String [] {execGUID, submissionName};
  }

  /**
   * Sets seven procedure variables. The wallet user and password come from ConfigUtil's
   * two-element result, username first. The host target type is fixed to "host".
   */
  private void initProcedureConfiguration(ConfigData configData, Connection repConn, String targetName, String targetType, 
                                          String destHost, String destOH, String destHostCredName, 
                                          String tapeParams) 
                                          throws EMCredentialException, LockedVariableException, IOException {
    // For fetching RC Username & Password
    String[] userNamePwd = ConfigUtil.getVPCUsernamePassword(repConn, targetName, targetType );
    
    String walletAlias = getWalletAlaias(tapeParams) ;
    appendFineMsg("Wallet Alias: "+ walletAlias );
    // Only the username is echoed to the output, never the password.
    appendFineMsg("RC Username: "+ userNamePwd[0] );
    ((ScalarValue) configData.getVariable("WALLET_USER").getValue()).setActualValue(userNamePwd[0]);
    ((ScalarValue) configData.getVariable("WALLET_PASSWORD").getValue()).setActualValue(userNamePwd[1]);
    
    ((ScalarValue) configData.getVariable("host_target_name").getValue()).setActualValue(destHost);
    ((ScalarValue) configData.getVariable("host_target_type").getValue()).setActualValue("host");
    ((ScalarValue) configData.getVariable("HostCreds_Normal").getValue()).setActualValue(destHostCredName);
    ((ScalarValue) configData.getVariable("DB_ORACLE_HOME").getValue()).setActualValue(destOH);
    ((ScalarValue) configData.getVariable("WALLET_ALIAS").getValue()).setActualValue(walletAlias);
    // Flushes the alias and username messages appended above.
    writeOutput();
  }

  // Sample tape param: CREDENTIAL_ALIAS=db_name_ra,PROXY_ALIAS=db_name_params_ra,MEDIA_TYPE='*DISK*',RA_WALLET_DIR='/wallet/client/dir_ra'
  private String getWalletAlaias( String tapeParams ) {
    // Case-insensitive. Spaces are allowed before "=", and the capture runs until a comma, quote,
    // double quote or ")". In the sample this yields db_name_ra, while "credential_alias= x" would
    // yield " x" with its leading space kept.
    Pattern pattern = Pattern.compile("(?i)credential_alias\\s*=([^,'\")]*)");
    Matcher matcher = 	pattern.matcher(tapeParams);
    if (matcher.find()) {
      return matcher.group(1);
    }

    // An empty alias is returned when no credential_alias entry is present.
    return "";
  }

  /**
   * The field is not cleared, so callers must reopen the writer before writing again. A close
   * failure is only buffered as an error message.
   */
  private void closeOutputWriter() {
    if( outputWriter != null ) {
      try {
        outputWriter.close();
      } catch (IOException e) {
        appendErrorMsg("Error closing Output Writer.");
      }
    }
  }

  /**
   * Opens a new writer on repConn. On failure the old closed writer stays in the field, and the
   * error is only buffered.
   */
  private void reopenOutputWriter() {
    try { 
      outputWriter = cmdManager.getOutputWriter( repConn );
    } catch (SQLException | IOException e) {
      appendErrorMsg("Error initializing Output Writer.");
    }
  }

  /**
   * A fixed identifier for this configuration step.
   */
  @Override
  public String getConfigStepID()
  {
    return "SBT_CONFIG_STEP_ID";
  }
}
