/*
 * Validates the job parameters for cloning a source database and, once they pass, adds the derived
 * parameters back to the running job. executeCommand first stores the command manager, message
 * bundle and repository connection in fields. Then validateRuntimeParameters reads and checks each
 * input, filling fields that addJobParams later turns into job parameters. Validation checks that
 * the source target exists in the repository, resolves its credential, opens a connection to it to
 * check its open mode, and checks the clone type against the staging area. Every message goes to
 * the job output through printOutput.
 */
package oracle.sysman.emo.util.dbclone;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBTarget;

/**
 * This command validates the input parameters for Configure Source For Clone
 * Primarily it validates
 * 1) Source DB Credentials
 * 2) the open mode of the source DB
 */

public class ConfigureSrcTgtForClone implements CommandExecutor, LongRunningCommand
{
  /**
   * Source target name and type; the type is set to oracle_database during validation.
   */
  private String m_sourceDBTargetName = null;
  private String m_sourceDBTargetType = null;
  
  /**
   * Credential resolved for the source database during validation and used to open its connection.
   */
  private EMCredentialReference m_srcDBCredRef = null;

  private String m_destHostName = null;
  private String m_destOracleHome = null;
  private String m_destGlobalDBName = null;
  private String m_destOracleSid = null;
  private String m_localeString = null;
  private String m_cloneType = null;
  private String m_srcStagingArea = null;
  private String m_emTargetName = null;


  /**
   * True only when isAddCloneDBToGI is Y or YES in any case; it is written to the job as Y or N.
   */
  private boolean m_isAddDBToOracleRestartStr;
  /**
   * Host name of the source database, looked up after validation and passed as the job's
   * sourceTargetName.
   */
  private String sourceTargetName = null;
  
  /**
   * Set on each executeCommand call before validation, since validation and printOutput use the
   * manager and the repository connection.
   */
  private CommandManager m_manager = null;
  private Connection m_repConn = null;  
  private ResourceBundle m_Bundle = null;

  
  private static final String CLONE_TYPE_KEY = "cloneType";


  /**
   *  Creates a new ConfigureSrcTgtForClone object
   */
  public ConfigureSrcTgtForClone()
  {
  }
  
 
 
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    String[] output = new String [1];
    this.m_manager = manager;
    // The bundle must be loaded before validation, because each missing-parameter message is
    // formatted from it.
    m_Bundle = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), NLSUtil.getClientLocale());

    try
    {
      // The repository connection is fetched before validation, which casts it to OracleConnection
      // to look up the source target.
      m_repConn    = m_manager.getConnection();
      int errCode = validateRuntimeParameters(manager, commandParameters, output);
      // Validation returns 0 on success or 1 or 2 on failure, and the failure code becomes the
      // second element; for example, a missing destOracleSid gives {3, 1}.
      if ( errCode > 0 )
      {
        return new int[] { 3, errCode };
      }
      // Runs only after validation has set m_sourceDBTargetName, and addJobParams needs the
      // resulting host name.
      sourceTargetName = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostName(m_repConn,m_sourceDBTargetName);
      addJobParams();
    }
    catch (SQLException s)
    {
      // SQL errors from the host lookup or addJobParams yield {4, 7}, and any other exception
      // yields {4, 3}.
      printOutput(s.getMessage());
      return new int[] { 4, 7 };
    }
    catch (Exception t)
    {
      printOutput(t.getMessage());
      return new int[] { 4, 3 };
    }

    // Success result, reached only after the job parameters were added.
    return new int[] { 5, 0 };
  }

  /**
   * Parse input parameters & sets them.
   * @param manager Command manager
   * @param commandParameters Command parameters
   * @param output Output parameter
   * @return int value
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {

    // Each required value returns 1 as soon as it is missing, so later parameters are not read.
    m_sourceDBTargetName = CommandHelper.getStringParam(commandParameters, "sourceDBTargetName", output);
    if (m_sourceDBTargetName == null)
    {   
        printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[]{"sourceDBTargetName"}, m_Bundle));
        return 1; 
    }

    /* Verify if the target name is correct or not. */
    Hashtable errors = new Hashtable();
    // Any problem found is added to errors, and a non-empty map gives code 2 with the collected
    // messages.
    DBCloneBeanValidator.verifyTargetExists(m_sourceDBTargetName, "oracle_database",
                                              errors,
                                              (OracleConnection)m_repConn,
                                              m_Bundle.getLocale());
    if (errors.isEmpty() == false)
    {            
        printOutput(m_sourceDBTargetName + ":" + errors.values());
        return 2;
    }

    m_destGlobalDBName = CommandHelper.getStringParam(commandParameters, "destGlobalDBName", output);
    if (m_destGlobalDBName == null)
    {    
        printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[]{"destGlobalDBName"}, m_Bundle));
        return 1; 
    }

    // The EM target name is optional and defaults to the destination global database name.
    m_emTargetName = CommandHelper.getStringParam(commandParameters, "em_target_name", output);
    if (m_emTargetName == null)
    {    
      m_emTargetName = m_destGlobalDBName;
    }

    m_destOracleSid = CommandHelper.getStringParam(commandParameters, "destOracleSid", output);   
    if (m_destOracleSid == null)
    {
        printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[]{"destOracleSid"}, m_Bundle));
        return 1; 
    }

    m_sourceDBTargetType = "oracle_database";
    Target srcDBTarget = new Target(m_sourceDBTargetName, m_sourceDBTargetType);

    try
    {
      // Looks up the srcDBCred credential bound to the source target; a null reference means no
      // credential was set and gives code 1.
      m_srcDBCredRef = m_manager.getCredentialReference("srcDBCred", srcDBTarget);
      if (m_srcDBCredRef == null)
      {
        printOutput(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[]{m_sourceDBTargetName}, m_Bundle));
        return 1; 
      }

      // updateCredRef gets the reference and the source target name; SQL and credential exceptions
      // from this block all give code 1.
      oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(m_srcDBCredRef, m_sourceDBTargetName);
    }
    catch (SQLException e)
    {
      printOutput(e.getMessage());
      return 1;
    }
    catch (CredentialException e)
    {
        printOutput(e.getMessage());
        return 1;
    }
    catch (EMCredentialException e)
    {
        printOutput(e.getMessage());
        return 1;
    }

    /* Verify if source DB is open */
    errors = new Hashtable();
    // A fresh errors map is used for the open-mode check; the earlier one was empty when control
    // reached here.
    OracleConnection srcDBConn = null;
    
    DBTarget srcDB = new DBTarget(m_sourceDBTargetName, m_sourceDBTargetType);
    srcDB.setCredRef(m_srcDBCredRef);
    try
    {
      // Opens a connection to the source database itself with the resolved credential, and a
      // failure gives code 1.
      srcDBConn = srcDB.getConnection();
    }
    catch (SQLException s)
    {
      printOutput(s.getMessage());
      return 1;  
    }

    
    // cloneType is read here because the open-mode check depends on it, but it is validated only
    // later.
    m_cloneType = CommandHelper.getStringParam(commandParameters, CLONE_TYPE_KEY, output);
    try
    {
    String [] result = oracle.sysman.db.util.dbclone.DBCloneUtil.isSrcStandbyAndIsReadOnly(srcDBConn);
    // The source counts as a read-only standby only when the first value contains STANDBY and the
    // second starts with READ ONLY; for example, PHYSICAL STANDBY with READ ONLY WITH APPLY
    // passes, and a null result fails.
    boolean isSrcStandbyAndIsReadOnly = (result!=null && result[0].contains("STANDBY") 
        && result[1].startsWith("READ ONLY"));
    // A missing clone type is treated the same as DUPLICATE.
    boolean isDuplicate = ( (m_cloneType!=null && m_cloneType.equals("DUPLICATE")) 
        || (m_cloneType==null) );
    oracle.sysman.db.util.dbclone.DBCloneUtil.checkTargetDBOpenMode(srcDBConn, errors, m_Bundle.getLocale(),
        isSrcStandbyAndIsReadOnly, isDuplicate);
    }
    finally
    {
      // The source connection is closed whether or not the check throws, and a failure to close is
      // ignored; an exception from the check itself still reaches executeCommand as {4, 7} or {4,
      // 3}.
      if (srcDBConn != null)
      {
        try
        {
          srcDBConn.close();
        }
        catch (SQLException e)
        {
        }
      }
    }
    // Errors from the open-mode check are printed through processError and give code 1.
    if(errors!=null && !errors.isEmpty())
    {
        processError(errors);
        return 1;
    }

    // Destination home, destination host, staging area and the Oracle Restart flag are
    // read only after the source checks have passed.
    m_destOracleHome = CommandHelper.getStringParam(commandParameters, "destOracleHome", output);
    if (StandbyUtil.checkEmpty(m_destOracleHome))
    {
        /* Placeholder for an unspecified destination Oracle home */
        m_destOracleHome = ":::";
    }

     //Extract Destination Host, if empty, set it to source database host
    m_destHostName = CommandHelper.getStringParam(commandParameters, "destHost", output);
    String addDBToOracleRestartStr =  CommandHelper.getStringParam(commandParameters, "isAddCloneDBToGI", output);
    m_srcStagingArea = CommandHelper.getStringParam(commandParameters, "srcStagingArea", output);
    
    // Only DUPLICATE and STAGING are accepted, and DUPLICATE together with a source staging area
    // is rejected; STAGING passes with or without one, and both failures give code 2.
    if((m_cloneType!=null))
    {
      if((!m_cloneType.equals("DUPLICATE")) && (!m_cloneType.equals("STAGING")))
      {
        printOutput(m_Bundle.getString("CLONE_TYPE_ERR"));
        return 2;
      } else if(m_cloneType.equals("DUPLICATE") && m_srcStagingArea!=null)
      {
        printOutput(m_Bundle.getString("SRC_STAGING_ERR"));
        return 2;
      }
    }
    
    
    // Only Y or YES, in any case, enable this flag, and an absent or other value leaves it false.
    m_isAddDBToOracleRestartStr = ( !StandbyUtil.checkEmpty(addDBToOracleRestartStr) && isYes(addDBToOracleRestartStr));
    
    // A bundle loaded from the base file may carry the root locale, whose string form is empty, so
    // the client locale is used instead.
    m_localeString = m_Bundle.getLocale().toString();
    if ((m_localeString == null) || (m_localeString.trim().equals("")))
    {
      /* Get the default locale */
      m_localeString = NLSUtil.getClientLocale().toString();
    }


    // Code 0 tells executeCommand to continue with the host lookup and job parameters.
    return 0;
  }

  /**
   * addJobParams
   *
   * @param     none
   * @exception SQLException
   */
  private void addJobParams()
  throws SQLException
  {
    // Builds the job parameters from fields set during validation, so it must run only after
    // validateRuntimeParameters returned 0.
    List<Parameter> paramList = new ArrayList<Parameter>();
    // The source database is given both as the credential target and as the source target.
    paramList.add(new Parameter("sourceDBCredTargetName", m_sourceDBTargetName));
    paramList.add(new Parameter("sourceDBCredTargetType", m_sourceDBTargetType));
    paramList.add(new Parameter("sourceDBTargetName", m_sourceDBTargetName));
    paramList.add(new Parameter("sourceDBTargetType", "oracle_database"));
    paramList.add(new Parameter("is_standby", "N"));
    paramList.add(new Parameter("emcliContext", "Y"));
    paramList.add(new Parameter("sourceTargetName", sourceTargetName));
    paramList.add(new Parameter("sourceTargetType", "host"));
    paramList.add(new Parameter("em_target_name", m_emTargetName));
    paramList.add(new Parameter("em_target_type", "oracle_database"));

    paramList.add(new Parameter("destOracleHome" , 
        m_destOracleHome));
    // An empty destHost falls back to the source database's host, looked up again in the
    // repository; this lookup's SQLException propagates to executeCommand.
    paramList.add(new Parameter("destHost", 
        StandbyUtil.checkEmpty(m_destHostName)?oracle.sysman.db.util.dbclone.DBCloneUtil.getHostName(m_repConn,m_sourceDBTargetName):m_destHostName));
    
    //STAGING clone type sets useDuplicate=N, any other (default) sets useDuplicate=Y
    if(m_cloneType!=null && m_cloneType.equals("STAGING")) {
      paramList.add(new Parameter("useDuplicate", "N")); // N to make sure there is only staging clone in cloning
    } else {
      paramList.add(new Parameter("useDuplicate", "Y")); // Y to make sure there is only Duplicate in cloning
    }
    paramList.add(new Parameter("isAddCloneDBToGI", m_isAddDBToOracleRestartStr?"Y":"N"));
    
    paramList.add(new Parameter("localeString", m_localeString));

    // All parameters are added in one call, in the order listed.
    m_manager.addJobParams(paramList.toArray(new Parameter[0]));
  }
  
  /**
   *  Indicates whether or not this String object is an affirmation.
   *
   *@return         <code>true</code> if the String object is an affirmation.
   */
  private boolean isYes(String input)
  {
    // For example, y and YES give true, while N, true or null give false.
    return ( !StandbyUtil.checkEmpty(input) && (input.equalsIgnoreCase("Y")
      || input.equalsIgnoreCase("YES")));
  }

  /**
   * Prints the formatted errors and prints nothing when nothing remains after formatting.
   */
  public void processError(Hashtable msg)
  {
      String displayMsg = displayError(msg);
      if( (displayMsg!=null) && (!displayMsg.isEmpty()) )
      {
          printOutput(displayMsg);
      }
  }

  /**
   * Builds one line per map entry in the Hashtable's enumeration order, which need not match
   * insertion order; keys and values must be Strings or the casts fail.
   */
  private String displayError(Hashtable msg)
  {
      String curKey = "";
      String curValue = "";
      StringBuffer sb = new StringBuffer();
     
      if( (msg!=null) && (!msg.isEmpty()) )
      {
          Enumeration enumKeys = msg.keys();
          while(enumKeys.hasMoreElements())
          {
              curKey = (String) enumKeys.nextElement();
              curValue = (String) msg.get(curKey);
              // Entries whose value is error, in any case, are left out of the text.
              if(!curValue.equalsIgnoreCase("error"))
              {
                  // mainText and titleText are shown as their value alone, and any other key is
                  // shown as key->value; for example, key status with value MOUNTED gives
                  // status->MOUNTED.
                  if(curKey.equals("mainText") || curKey.equals("titleText"))
                  {
                      curValue = (String) msg.get(curKey);    
                  }
                  else
                  {
                      curValue = curKey + "->" + (String) msg.get(curKey); 
                  }
                  sb.append(curValue).append("\n");
              }
          }
      }
      // Returns an empty string for a null or empty map.
      return sb.toString();
  }
  /**
   * Every message goes to the job output through the current command manager, so m_manager must be
   * set first.
   */
  private void printOutput(String msg)
  {
    CommandHelper.writeOutput(m_manager, msg);
  } 
}
