package oracle.sysman.db.dg;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.opc.InitIBackupDP;

public class ConfigureDBForZDLRA implements CommandExecutor
{
  /**
   * Param for primary target name
   */
  private static final String PARAM_PRIMARY_TARGET_NAME = "primaryTargetName";
  /**
   * Param for standby target name
   */
  private static final String PARAM_STANDBY_TARGET_NAME = "standbyTargetName";
  /**
   * Param for type of primary target
   */
  private static final String PARAM_PRIMARY_TARGET_TYPE = "primaryTargetType";
  /**
   * Param for type of standby target
   */
  private static final String PARAM_STANDBY_TARGET_TYPE = "standbyTargetType";
  
  private String standbyTargetName;
  private String primaryTargetName;
  private String primaryTargetType;
  private String standbyTargetType;
  private String primarySID;
  private String standbySID;
  private String primaryUniqueName;
  private String standbyUniqueName;
  private String primaryHostName;
  private String standbyHostName;
  private String primaryOracleHome;
  private String standbyOracleHome;
  private EMCredentialReference primaryHostCreds;
  private EMCredentialReference standbyHostCreds;
  private EMCredentialReference primaryDBCreds;
  
  

  /** This variable is true when DP to configure database by putting standby
   * database on Recovery appliance has already been submitted successfully and is
   * false when DP submission was unsuccessful.
   */
  private boolean isDPSubmitted = false;

  /** This variable is true when neither the primary nor the standby host is an
  OPC target and the primary database is in a DG configuration that includes
  Recovery Appliance */
  private boolean isStandbyConfigReqd;


  public ResourceBundle m_DGBundle  = null;

  private StringBuilder output = new StringBuilder("");


  CommandManager cmdManager     = null;
  Connection repConn            = null;
  Writer outputWriter           = null;
  HashMap commandParameters     = null;

  
  /** Logger */
  private static final Logger LOGGER = Logger.getLogger(ConfigureDBForZDLRA.class);
  
  /** (non-Javadoc)
   * Implementation of command execution that is fired when this job is submitted
   * to the job Engine.
   * Command Manager is used to report progress.
   * @param commandName          The name of the command.
   * See {@link CommandManager#getCommandName()}
   * @param cmdParameters        Hash Map of parameters to be passed to this call.
   * Each entry of the hash map has a key as the name of the parameter and the
   * value as the array of parameter values.
   * @param manager Instance of {@link CommandManager} which interfaces
   * with the job Engine. It can be used for intermediate progress
   * or to write output to the job log file.
   * See {@link CommandManager}
   * @return int Integer array representing the status.
   */
  public int[] executeCommand(String commandName, HashMap cmdParameters,
                              CommandManager manager)
  {

    int statusCode = 0;

    try
    {
      cmdManager = manager;
      repConn = cmdManager.getContextConnection();
      outputWriter = cmdManager.getOutputWriter(repConn);
      commandParameters = cmdParameters;
      m_DGBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);

      // populateParams, called from here, sets isStandbyConfigReqd, which the error handling below
      // depends on.
      boolean isConfigDone = configureDBForZDLRA();
      // A false result is reported as an error only when configuration was required; when it was
      // not required, false is the normal outcome and nothing more is written.
      if(!isConfigDone && isStandbyConfigReqd)
        writeErrorMsg(new Exception(""));
    
    }
    catch (Exception e)
    {
      // When isStandbyConfigReqd is still false, the exception may have been thrown before it was
      // determined, so a "could not determine" warning is added instead of a failure message.
      if(isStandbyConfigReqd)
      {       
        writeErrorMsg(e);       
      }
      else
      {
        DBCloneUtil.appendWarningMsg(m_DGBundle.getString("CONFIGURE_RA_DETER_FAIL_MSG"), output);
        DBCloneUtil.writeOutput(cmdManager, repConn, output);
        LOGGER.severe("Exception while determining whether the configuration of the standby database to use Recovery Appliance is required or not.", e);
      }
    }
    finally
    {
      try
      {
        if (outputWriter != null)
          outputWriter.close();
      }
      catch (IOException e)
      {
        LOGGER.severe("ConfigureDBForZDLRA: Exception while closing the output writer", e);
        // The status array is the same as on the normal path, so a failure to close the writer is
        // only logged.
        return new int[]{5, statusCode};
      }

    }
    // The status code stays 0 on every path, including failures; failures are reported only
    // through the messages added to the output.
    return new int[]{5, statusCode};
  }

  /**
   * Appends error message to the output and logs the exception
   */
  private void writeErrorMsg(Exception e)
  {
    // The message depends on whether the deployment procedure was already submitted, because after
    // submission its steps can be retried from the procedure itself.
    if(isDPSubmitted) // error was after submitting the DP to configure standby with RA
    {
        
        DBCloneUtil.appendWarningMsg(StandbyUtil.getMessage("CONFIGURE_RA_FAILURE_MSG", new String[]{standbyTargetName, standbyTargetType}, m_DGBundle), output);
        LOGGER.severe("Procedure for configuring database: \"" + standbyTargetName + ":" + standbyTargetType  + "\" to send backups to the Recovery Appliance failed. Refer to the deployment procedure for more details. Steps in the deployment procedure can be retried as appropriate.", e);
       
    }
    else   //error was before DP submission to configure database on RA
    {
      DBCloneUtil.appendWarningMsg(m_DGBundle.getString("CONFIGURE_RA_DP_SUBMISSION_FAIL_MSG"), output);

      LOGGER.severe(m_DGBundle.getString("CONFIGURE_RA_DP_SUBMISSION_FAIL_MSG"), e);
    }
    // Writes out everything added to the output so far, including earlier progress messages,
    // together with this warning.
    DBCloneUtil.writeOutput(cmdManager, repConn, output);

   
  }

  /*
   * Populates the parameters from the hash map
   */
  private void populateParams() throws SQLException, InvalidEntityException, 
      Exception
  {    
    // One array is shared as the output argument by all four lookups, so its contents reflect only
    // the last call.
    String[] out = new String[1];
    standbyTargetName = CommandHelper.getStringParam(commandParameters, PARAM_STANDBY_TARGET_NAME, out);
    primaryTargetName = CommandHelper.getStringParam(commandParameters, PARAM_PRIMARY_TARGET_NAME, out);
    standbyTargetType = CommandHelper.getStringParam(commandParameters, PARAM_STANDBY_TARGET_TYPE, out);
    primaryTargetType = CommandHelper.getStringParam(commandParameters, PARAM_PRIMARY_TARGET_TYPE, out);

    List<String> targetNames = new ArrayList<String>();
    List<String> targetTypes = new ArrayList<String>();
    
    targetNames.add(primaryTargetName);
    targetNames.add(standbyTargetName);
    targetTypes.add(primaryTargetType);
    targetTypes.add(standbyTargetType);

    // The result is indexed by property and then by target: rows 0 to 3 hold Oracle home, unique
    // name, SID and host name, and column 0 is the primary while column 1 is the standby,
    // following the order of the lists built above.
    List<List<String>> params = InitIBackupDP.getDBProps(repConn, targetNames, targetTypes);
      
    primaryOracleHome   = params.get(0).get(0);
    standbyOracleHome   = params.get(0).get(1);
    primaryUniqueName   = params.get(1).get(0);
    standbyUniqueName   = params.get(1).get(1);
    primarySID          = params.get(2).get(0);
    standbySID          = params.get(2).get(1);
    primaryHostName     = params.get(3).get(0);
    standbyHostName     = params.get(3).get(1);

    // check any of the values is null
    if (primaryOracleHome == null || standbyOracleHome == null || 
        primaryUniqueName == null || standbyUniqueName == null ||
        primarySID == null || standbySID == null ||
        primaryHostName == null || standbyHostName == null)
    {
      throw new Exception("Null value encountered for one of the properties of primary and standby databases.");
    }
    Target dbTarget = new Target(primaryTargetName, primaryTargetType);
    // All three credentials are looked up against the primary target. A lookup failure is logged
    // and rethrown, so no null credential is passed on.
    try
    {
      primaryDBCreds = cmdManager.getCredentialReference("src_db_cred", dbTarget);
      primaryHostCreds = cmdManager.getCredentialReference("src_host_cred", dbTarget);
      standbyHostCreds = cmdManager.getCredentialReference("dest_host_cred", dbTarget);
    }
    catch (Exception e)
    {
      LOGGER.severe("Exception occurred while retrieving credentials. Refer to the Management Server Logs for more information.", e);
      throw e;
    }
    boolean isSrcOpc = DBCloneUtil.isTargetOPC(repConn, primaryHostName, 
                                               "host");
    // When both databases are on the same host, the OPC check for the primary host is reused and
    // not repeated.
    boolean isDestOpc = standbyHostName.equals(primaryHostName) ? isSrcOpc : 
                        DBCloneUtil.isTargetOPC(repConn, standbyHostName, 
                                                "host");
    
    // The short-circuit means the Data Guard query runs only when neither host is OPC.
    isStandbyConfigReqd = (!isSrcOpc && !isDestOpc) && 
                        StandbyUtil.isZDLRAinDGConfig(primaryTargetName, primaryTargetType, primaryDBCreds, repConn);
    
  
    // This return is the last statement of the method, so it only affects which message is
    // written. The caller checks isStandbyConfigReqd itself.
    if(!isStandbyConfigReqd)
    {
      DBCloneUtil.appendFineMsg(StandbyUtil.getMessage("CONFIGURE_RA_NOT_REQD", 
                                new String[]{standbyTargetName, standbyTargetType}, m_DGBundle), output);
      DBCloneUtil.writeOutput(cmdManager, repConn, output);
      return;
    }


  }

  /**
   * Submits the deployment procedure that configures the standby database to
   * send backups to the Recovery Appliance.
   * This method returns true after successful submission and execution of the
   * procedure.
   */
  private boolean configureDBForZDLRA() throws SQLException, Exception, 
                                               LockedVariableException
  {
    /**
    * Populate all the parameters
    */
    populateParams();
    // When configuration is not required, populateParams has already written the "not required"
    // message, so returning false here ends the command without reporting an error.
    if (!isStandbyConfigReqd) // configuration of the standby database is not required
    {
      return false;
    }
    // Submits the deployment procedure with the values and credentials gathered by populateParams;
    // element 0 of the result is used as the job name and element 1 as its owner.
    String[] data = StandbyUtil.submitAddDblraDGDP(repConn, standbyTargetName,
                                                   primaryTargetName, standbyTargetType,
                                                   primaryTargetType, primarySID, standbySID,
                                                   primaryUniqueName, standbyUniqueName,
                                                   primaryHostName, standbyHostName,
                                                   primaryOracleHome, standbyOracleHome,
                                                   primaryHostCreds, standbyHostCreds,
                                                   primaryDBCreds); // data[0] is jobName and data[1] is ownerName
    // isDPSubmitted is set only when a job name comes back, so that a later failure is reported as
    // a failed procedure run rather than a failed submission.
    if (!StandbyUtil.checkEmpty(data[0]))
      isDPSubmitted = true;

    DBCloneUtil.appendFineMsg(StandbyUtil.getMessage("CONFIGURE_RA_DP_SUB_MSG",
                                                     new String[]{standbyTargetName,
                                                                  standbyTargetType},
                                                     m_DGBundle), output);
    DBCloneUtil.appendFineMsg(StandbyUtil.getMessage("CONFIGURE_RA_DP_DETAILS",
                                                     new String[]{data[0],
                                                                  data[1]}, m_DGBundle),
                              output);
    DBCloneUtil.writeOutput(cmdManager, repConn, output);

    // The result depends on the procedure's outcome, not just on its submission, so this call
    // decides whether true is returned.
    return DBCloneUtil.isDPCompletedSuccessfully(cmdManager, repConn, data[0], 
                                                 outputWriter, output);

  }
}
