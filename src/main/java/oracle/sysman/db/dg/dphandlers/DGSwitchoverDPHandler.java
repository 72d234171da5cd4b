/*
 * Prepares a Data Guard switchover job. It checks that a primary and a standby target are named
 * with their types, resolves each one's host from the repository, confirms that database and host
 * credentials exist for all four targets, verifies that both targets exist, and passes the
 * resolved names and two swap flags to the job. executeCommand opens the context connection first,
 * because validation queries the repository through m_repConn. setParamsToJob runs only after
 * validation returns 0 and reads the fields that validation filled.
 */
package oracle.sysman.db.dg.dphandlers;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class DGSwitchoverDPHandler implements CommandExecutor, LongRunningCommand
{
  /**
   * Receives validation and exception details; exception messages are logged here and not written
   * to the command output.
   */
  private static final Category s_log = Category.getInstance(DGSwitchoverDPHandler.class);
  /**
   * Parameter names are shared between reading the runtime parameters and writing the job
   * parameters, so each value goes back to the job under the name it arrived with.
   */
  private static final String PRIMARY_TARGET_PARAM          = "primaryDBName";
  private static final String PRIMARY_TARGET_TYPE_PARAM     = "primaryTargetType";
  
  private static final String STANDBY_TARGET_PARAM          = "standbyDBName";
  private static final String STANDBY_TARGET_TYPE_PARAM     = "standbyTargetType";
  
  /**
   * The host parameters are never read from the input; they are filled from the repository and
   * only written to the job.
   */
  private static final String PRIMARY_HOST_PARAM          = "primaryHostName";
  private static final String  STANDBY_HOST_PARAM         = "standbyHostName";
  private static final String  SWAP_JOBS_PARAM                = "swapJobs";
  private static final String  SWAP_THRESHOLDS_PARAM          = "swapThresholds";
  
  /**
   * Validation code for a host lookup failure or a target missing from the repository, while 1
   * covers missing parameters and credentials.
   */
  private static final int  INVALID_TARGET = 6;

  // Source target details : Primary target
  private String                         m_primaryTargetName      = null;
  private String                          m_primaryHostName = null;
  private String                         m_primaryTargetType      = null;
  /**
   * Four credential references are required, one each for the primary database, primary host,
   * standby database and standby host; here they are only checked for presence.
   */
  private EMCredentialReference           m_primaryTargetCredRef   = null;
  private EMCredentialReference           m_primaryHostCredRef      = null;

  // Destination target details : Standby target
  private String                         m_standbyTargetName      = null;
  private String                          m_standbyHostName = null;
  private String                         m_standbyTargetType      = null;
  private EMCredentialReference           m_standbyTargetCredRef   = null;
  private EMCredentialReference           m_standbyHostCredRef      = null;

  private boolean          m_swapJobs;
  private boolean          m_swapThresholds;
 
  private Connection                      m_repConn                = null;
  private CommandManager                  m_manager                = null;
  
  private ResourceBundle                  m_Bundle= null;

  /**
   * Returns {3, code} when validation fails, {4, 7} for any exception, and {5, 0} on success;
   * failures are logged, and only validation writes messages to the command output.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // Set the class variables. These can be used for later logging
    m_manager = manager;
    m_Bundle = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), NLSUtil.getClientLocale());

    String[] output = new String[1];
    try
    {
      // Get a connection to use
      m_repConn = manager.getContextConnection();

      // Validate runtime parameters
      int errCode = validateRuntimeParameters(commandParameters, output);
      if (errCode != 0)
      {
        s_log.error("DGSwitchoverDPHandler.validateRuntimeParameters: Error occurred while validating the runtime parameters, with code :" + errCode);
        return new int[] { 3, errCode };
      }
      setParamsToJob();
    }
    catch (Exception e)
    {
      s_log.error( e.getMessage());
      return new int[] { 4, 7 };
    }
    
    // return success
    return new int[] { 5, 0 };
  }
  
  /**
   * Returns 0 when all checks pass, 1 for a missing parameter or credential, and INVALID_TARGET
   * (6) when a host cannot be resolved or a target is unknown; checking stops at the first
   * failure.
   */
  protected int validateRuntimeParameters(HashMap commandParameters, String[] output)
  {
    // validate target name
    if ((m_primaryTargetName = CommandHelper.getStringParam(commandParameters, PRIMARY_TARGET_PARAM, output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { PRIMARY_TARGET_PARAM }, m_Bundle));
      return 1;
    }

    // validate target type
    if ((m_primaryTargetType = CommandHelper.getStringParam(commandParameters, PRIMARY_TARGET_TYPE_PARAM, output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { PRIMARY_TARGET_TYPE_PARAM }, m_Bundle));
      return 1;
    }

    // validate target name
    if ((m_standbyTargetName = CommandHelper.getStringParam(commandParameters, STANDBY_TARGET_PARAM, output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { STANDBY_TARGET_PARAM }, m_Bundle));
      return 1;
    }
  
    // validate target type
    if ((m_standbyTargetType = CommandHelper.getStringParam(commandParameters, STANDBY_TARGET_TYPE_PARAM, output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { STANDBY_TARGET_TYPE_PARAM }, m_Bundle));
      return 1;
    }
    
    // get primary and standby host names
    try {
    	// Any exception from either lookup, not only SQLException, is reported as INVALID_TARGET,
    	// and in that case nothing is written to the command output.
    	m_primaryHostName = DBCloneUtil.getHostName(m_repConn, m_primaryTargetType, m_primaryTargetName);
    	m_standbyHostName = DBCloneUtil.getHostName(m_repConn, m_standbyTargetType, m_standbyTargetName);
    } catch (Exception e) {
    	s_log.error("DGSwitchoverDPHandler.getSrcHostName: SQLException:" + e);
        return INVALID_TARGET;
    }

    // Credential checks run in a fixed order, and each failure message names the target or host
    // whose credentials are missing.
    m_primaryTargetCredRef =  StandbyUtil.getCredentialReference(m_manager, m_primaryTargetName, m_primaryTargetType, "prmyDBCred");

    if (m_primaryTargetCredRef == null) {
        printOutput(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[] {m_primaryTargetName}, m_Bundle));
        return 1;
    }

    m_primaryHostCredRef =  StandbyUtil.getCredentialReference(m_manager, m_primaryHostName, "host", "prmyHostCred");

    if (m_primaryHostCredRef == null) {
        printOutput(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[] {m_primaryHostName}, m_Bundle));
        return 1;
    }

    m_standbyTargetCredRef =  StandbyUtil.getCredentialReference(m_manager, m_standbyTargetName, m_standbyTargetType, "stbyDBCred");

    if (m_standbyTargetCredRef == null) {
        printOutput(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[] {m_standbyTargetName}, m_Bundle));
        return 1;
    }

    m_standbyHostCredRef =  StandbyUtil.getCredentialReference(m_manager, m_standbyHostName, "host", "stbyHostCred");

    if (m_standbyHostCredRef == null) {
        printOutput(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[] {m_standbyHostName}, m_Bundle));
        return 1;
    }


    // Verify whether the target exists in the repository or not
    Hashtable errors = new Hashtable();
    // One errors table is shared by both existence checks; it is still empty when the standby
    // check starts because a primary failure returns first.
    Locale locale = NLSUtil.getClientLocale();
    DBCloneBeanValidator.verifyTargetExists(m_primaryTargetName, m_primaryTargetType, errors, (OracleConnection) m_repConn,  locale);
    if (!errors.isEmpty())
    {
      printOutput(m_primaryTargetName +  ":" + errors.values());
      s_log.error("DGSwitchoverDPHandler.validateRuntimeParameters:"  + "  Error veritfying the target " + m_primaryTargetName +  ":" + errors.values());
      return INVALID_TARGET;
    }
  
      // Verify whether the target exists in the repository or not
    DBCloneBeanValidator.verifyTargetExists(m_standbyTargetName, m_standbyTargetType, errors, (OracleConnection) m_repConn,  locale);
    if (!errors.isEmpty())
    {
      printOutput(m_standbyTargetName +  ":" + errors.values());
      s_log.error("DGSwitchoverDPHandler.validateRuntimeParameters:"  + "  Error veritfying the target " + m_standbyTargetName +  ":" + errors.values());
      return INVALID_TARGET;
    }

    String swapJobs = CommandHelper.getStringParam(commandParameters, SWAP_JOBS_PARAM, output);
    String swapThresholds = CommandHelper.getStringParam(commandParameters, SWAP_THRESHOLDS_PARAM, output);
    
    // Both flags default to false; for example, "true" or "Yes" gives true and "no" gives false.
    m_swapJobs = StandbyUtil.checkEmpty(swapJobs) == true ? false : isYes(swapJobs);
    m_swapThresholds = StandbyUtil.checkEmpty(swapThresholds) == true ? false : isYes(swapThresholds);
    return 0;
  }
  
  /**
   * Flags go to the job as "TRUE" or "FALSE" rather than the Y/N form used when creating a
   * standby, and the host names come from the repository lookup done during validation.
   */
  protected void setParamsToJob() throws SQLException  {
	    // Pass the validated values on to the job
	    List<Parameter> paramList = new ArrayList<Parameter>();
	    paramList.add(new Parameter(PRIMARY_TARGET_PARAM,m_primaryTargetName));
	    paramList.add(new Parameter(PRIMARY_HOST_PARAM,m_primaryHostName));
	    paramList.add(new Parameter(PRIMARY_TARGET_TYPE_PARAM,m_primaryTargetType));
	    paramList.add(new Parameter(STANDBY_TARGET_PARAM,m_standbyTargetName));
	    paramList.add(new Parameter(STANDBY_HOST_PARAM,m_standbyHostName));
	    paramList.add(new Parameter(STANDBY_TARGET_TYPE_PARAM,m_standbyTargetType));
	    paramList.add(new Parameter(SWAP_JOBS_PARAM,(m_swapJobs ? "TRUE": "FALSE")));
	    paramList.add(new Parameter(SWAP_THRESHOLDS_PARAM,(m_swapThresholds ? "TRUE": "FALSE")));
	    m_manager.addJobParams(paramList.toArray(new Parameter[0]));
	  }

  /**
   * Accepts Y, YES or TRUE in any case; callers screen out empty values first, since a null input
   * would throw NullPointerException.
   */
  private boolean isYes(String input)
  {
    return (input.equalsIgnoreCase("Y") == true ||
    		input.equalsIgnoreCase("YES") == true ||
    		input.equalsIgnoreCase("TRUE") == true);
  }

  private void printOutput(String msg)
  {
    CommandHelper.writeOutput(m_manager, msg);
  }

  
}
