/*
 * Prepares a standby-database creation job: it reads and checks the job's runtime parameters,
 * resolves the source database and host targets from the repository, and hands a normalized
 * parameter set back to the job through the command manager. executeCommand drives the flow and
 * calls validateRuntimeParameters first, which fills the instance fields and fetches the source
 * credential reference. Only after validation returns 0 is the repository connection opened and
 * the source target resolved. For a RAC source, getDBTargetFromRAC uses those credentials to find
 * an instance that accepts a connection. addJobParams reads every field set earlier, so it must
 * run last.
 */
package oracle.sysman.db.dg.dphandlers;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ConfigureSrcTgtForStandbyCreation implements CommandExecutor, LongRunningCommand
{
  // Runtime Parameters to be received from the job and to be sent over to steps
  // Parameters specifying primary db details
  private String                          m_sourceDBTargetName          = null;
  /**
   * Name of the target the source credentials are stored on; for a single-instance source it also
   * becomes m_sourceDBTargetName.
   */
  private String                          m_sourceDBCredTargetName      = null;
  /**
   * Only "oracle_database" or "rac_database" pass validation; any other value, or an empty one,
   * makes validation return 2.
   */
  private String                          m_sourceDBCredTargetType      = null;
  /**
   * Set during validation and read later by getPrmyCreds to build connection credentials for RAC
   * instances.
   */
  private EMCredentialReference           m_srcDBCredRef                = null;

  // Parameters specifying the destination database host
  private String                          m_destHostName                = null;
  /**
   * Holds an empty string rather than null when the parameter is absent or empty, so the job
   * always receives a value.
   */
  private String                          m_destOracleHome              = null;
  /**
   * Falls back to m_destOracleSid when the parameter is empty.
   */
  private String                          m_stbyTargetName              = null;
  private String                          m_destOracleSid               = null;

  /**
   * Flags parsed from Y/N style parameters; useDuplicate and useBroker default to true when empty,
   * the other two default to false.
   */
  private boolean                          m_useDuplicate;
  private boolean                          m_useSysdbaMonCreds;
  private boolean                          m_useBroker;
  private boolean                          m_isAddDBToOracleRestartStr;

  // private variables
  private String                          sourceTargetName              = null;
  /**
   * Set at the start of executeCommand, before validation, because printOutput and the credential
   * lookup both go through it.
   */
  private CommandManager                  m_manager                     = null;
  private Connection                      m_repConn                     = null;

  private ResourceBundle                  m_Bundle                      = null;
  private ResourceBundle                  m_dbCloneBundle               = null;
  

  /**
   * Returns a two-element status: the first element is 3 when validation fails, 4 when an
   * exception occurs and 5 on success; the second is the validation code, 7 for a SQLException, 3
   * for any other exception, or 0.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    String[] output = new String[1];
    m_manager = manager;
    // The bundles must be loaded before validation, which formats its error messages from them.
    m_Bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
    m_dbCloneBundle = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), NLSUtil.getClientLocale());

    // Validate runtime parameters
    int errCode = validateRuntimeParameters(manager, commandParameters, output);
    // Any positive validation code stops the command before the repository connection is opened.
    if (errCode > 0)
    {
      // Write error messages
      CommandHelper.writeOutput(m_manager, output[0]);
      return new int[] { 3, errCode };
    }

    try
    {
      // Get a connection to the repository
      m_repConn = m_manager.getConnection();

      // Get DB target name from source db cred target
      if (m_sourceDBCredTargetType.equals("oracle_database"))
      {
        m_sourceDBTargetName = m_sourceDBCredTargetName;
        sourceTargetName = DBCloneUtil.getHostName(m_repConn, m_sourceDBTargetName);
      }
      // In case of RAC database, use the target of a reachable instance
      else if (m_sourceDBCredTargetType.equals("rac_database"))
      {
        // For a RAC target the name of the first instance that accepts a connection is used
        // instead; if none does, VxxStandbyException reaches the generic catch and yields {4, 3}.
        m_sourceDBTargetName = getDBTargetFromRAC(m_sourceDBCredTargetName);
     
        sourceTargetName = DBCloneUtil.getHostName(m_repConn, m_sourceDBTargetName);
      }
      
      // Set job parameters
      addJobParams();
    }
    catch (SQLException e)
    {

      // A SQLException from the host lookups, the RAC instance search or addJobParams maps to
      // detail code 7.
      CommandHelper.writeOutput(m_manager, e.getMessage());
    
      return new int[] { 4, 7 };
    }
    catch (Exception e)
    {
      // Write the error message
      CommandHelper.writeOutput(m_manager, e.getMessage());
    
      return new int[] { 4, 3 };
    }
  
    return new int[] { 5, 0 };
  }

  /**
   * Reads the runtime parameters into fields and returns 0 when they are usable, 1 for a missing
   * required parameter or a credential problem, and 2 for an unsupported source target type.
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {
 
    // Source Database credentials target name
    if ((m_sourceDBCredTargetName = CommandHelper.getStringParam(commandParameters, "sourceDBCredTargetName", output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { "sourceDBCredTargetName" }, m_dbCloneBundle));
      return 1;
    }
    // Source Database credentials target type
    if ((m_sourceDBCredTargetType = CommandHelper.getStringParam(commandParameters, "sourceDBCredTargetType", output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { "sourceDBCredTargetType" }, m_dbCloneBundle));
      return 1;
    }
    else if (StandbyUtil.checkEmpty(m_sourceDBCredTargetType) ||
          (!m_sourceDBCredTargetType.equals("oracle_database") && !m_sourceDBCredTargetType.equals("rac_database")))
    
    {
      return 2;
    }
    Target srcDBCredTarget = new Target(m_sourceDBCredTargetName, m_sourceDBCredTargetType);

    try
    {
      // Get the source credentials
      m_srcDBCredRef = m_manager.getCredentialReference("srcDBCred", srcDBCredTarget);
      // A missing credential reference prints a message, while the exception branches below return
      // 1 without one.
      if (m_srcDBCredRef == null)
      {
        printOutput(StandbyUtil.getMessage("NO_CREDENTIALS_SET", new String[] { m_sourceDBCredTargetName }, m_Bundle));
        return 1;
      }
      // Update the credential reference for the source target
      DBCloneUtil.updateCredRef(m_srcDBCredRef, m_sourceDBCredTargetName);
    }
    catch (SQLException e)
    {
      return 1;
    }
    catch (CredentialException e)
    {
      return 1;
    }
    catch (EMCredentialException e)
    {
      return 1;
    }

    m_destOracleHome = CommandHelper.getStringParam(commandParameters, "destOracleHome", output);

    // default the destination Oracle home to an empty value
    if (StandbyUtil.checkEmpty(m_destOracleHome)) {
      m_destOracleHome = "";
    }

    // destHost may stay null or empty here; addJobParams replaces it with the source database's
    // host.
    m_destHostName = CommandHelper.getStringParam(commandParameters, "destHost", output);

    // Additional prompted variables to determine where  we need
    // use duplicate, broker, connect as sysdba as monitor or real user.
    String useDuplicateStr = CommandHelper.getStringParam(commandParameters, "useDuplicate", output);
    String useBrokerStr = CommandHelper.getStringParam(commandParameters, "useBroker", output);
    String useSysdbaMonCredsStr = CommandHelper.getStringParam(commandParameters, "useSYSDBAMonCreds", output);
    String addDBToOracleRestartStr = CommandHelper.getStringParam(commandParameters, "isAddCloneDBToGI", output);

    m_stbyTargetName = CommandHelper.getStringParam(commandParameters, "stbyTargetName", output);
    
    // destOracleSid is the only required destination parameter and also supplies the default
    // standby target name; for example, an empty stbyTargetName with SID "stby1" gives "stby1".
    if ((m_destOracleSid = CommandHelper.getStringParam(commandParameters, "destOracleSid", output)) == null)
    {
      printOutput(StandbyUtil.getMessage("MISSING_REQ_PARAM", new String[] { "destOracleSid" }, m_dbCloneBundle));
      return 1;
    }

    m_stbyTargetName = StandbyUtil.checkEmpty(m_stbyTargetName) ==true ?
      m_destOracleSid: m_stbyTargetName;

    // defaults are true for duplicate standby, broker
    m_useDuplicate = StandbyUtil.checkEmpty(useDuplicateStr) == true ? true :
      isYes(useDuplicateStr);
    m_useBroker     = StandbyUtil.checkEmpty(useBrokerStr) == true ? true :
      isYes(useBrokerStr);
    // defaults are false for useSYSDBAMonCreds, isAddDBToOracleRestartStr
    m_useSysdbaMonCreds = StandbyUtil.checkEmpty(useSysdbaMonCredsStr) == true ? false :
      isYes(useSysdbaMonCredsStr);
    m_isAddDBToOracleRestartStr = StandbyUtil.checkEmpty(addDBToOracleRestartStr) == true ? false :
      isYes(addDBToOracleRestartStr);

    return 0;
  }
  
  // Method to find the database target of a RAC instance that accepts a connection
  private String getDBTargetFromRAC(String ractarget) throws VxxStandbyException, SQLException
  {
     // Lists the component targets of the RAC database from the repository; each one is tried in
     // order as an oracle_database target.
     Vector instlist = RacTargetUtil.getComps(m_repConn, ractarget,
   		                                      "rac_database");

     // Slots 0 to 2 hold the source credentials; slot 3 is overwritten for each instance with that
     // instance's connect string.
     String[] prmycreds = getPrmyCreds();
     if (prmycreds == null)
       throw new VxxStandbyException(m_Bundle.getString("ADD_DRWIZ_PRMY_CREDS_ERROR"));

     for (int i = 0; i < instlist.size(); i++)
     {
       String dbtarget = (String)instlist.elementAt(i);
       // Fetch database properties for that target
       StandbyTargetInfo info = StandbyTargetService.getDBTargetInfo((OracleConnection) m_repConn,
    		   dbtarget, "oracle_database");
       // Instances with no repository info are skipped without a connection attempt.
       if (info != null)
       {
         // Set connection values
         prmycreds[3] = StandbyUtil.getConnectString(info.TNSAddress);
         EMConnection conn = null;
         try
         {
           // The connection only proves that the instance is reachable; the finally block closes
           // it whether the attempt succeeds or fails, including when the loop continues.
           conn = StandbyUtil.connectDB(prmycreds);
         }
         catch (SQLException e)
         {
           if (StandbyUtil.logger.isDebugEnabled())
             StandbyUtil.logger.debug("CreateBean.getDBTargetFromRAC(): SQLException: " + e.getMessage());
           if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateBean.getDBTargetFromRAC(): " + "Connect to RAC inst " + info.targetName + " unsuccessful; trying a different instance");
           continue;
         }
         finally
         {
           JDBCUtil.close(conn);
         }
         // Now return the actual target name
         return info.targetName;
       }
     }
     // Reached when the list is empty, no instance has info, or every connection attempt fails.
     throw new VxxStandbyException(m_Bundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
   }

  // Method to return the creds required for connection to production DB target
  private String[] getPrmyCreds()
  {
    // The returned credentials must be in the order: username, password, nls_role, connectstring
    String[] creds = new String[4];
    creds[0] = DBCloneUtil.getDBUserName(m_srcDBCredRef);
    creds[1] = DBCloneUtil.getDBPassword(m_srcDBCredRef);
    creds[2] = DBCloneUtil.getDBRole(m_srcDBCredRef);
    return creds;
  }


  /**
   * Publishes the resolved values to the job as string parameters; the source database type is
   * always sent as oracle_database, even for a RAC source, because m_sourceDBTargetName then names
   * an instance target.
   */
  private void addJobParams() throws SQLException
  {
    List<Parameter> paramList = new ArrayList<Parameter>();
    
    paramList.add(new Parameter("sourceDBCredTargetName", m_sourceDBCredTargetName));
    paramList.add(new Parameter("sourceDBCredTargetType", m_sourceDBCredTargetType));
    paramList.add(new Parameter("sourceDBTargetName", m_sourceDBTargetName));
    paramList.add(new Parameter("sourceDBTargetType", "oracle_database"));
    // Indicate that its a DG/standby creation job
    paramList.add(new Parameter("is_standby", "Y"));
    // indicate that its called with the CLI context
    paramList.add(new Parameter("emcliContext", "Y"));
    // Set source host target name
    paramList.add(new Parameter("sourceTargetName", sourceTargetName));
    paramList.add(new Parameter("sourceTargetType", "host"));
    
    // The standby target name, which validation defaults to the SID.
    paramList.add(new Parameter("em_target_name", m_stbyTargetName));
    paramList.add(new Parameter("em_target_type", "oracle_database"));
    
    // Specific to standby/dataguard
    paramList.add(new Parameter("destOracleHome", m_destOracleHome));
    // An empty destHost falls back to the host of the source database target, looked up again from
    // the repository.
    paramList.add(new Parameter("destHost",
      StandbyUtil.checkEmpty(m_destHostName) ==true ?
                (DBCloneUtil.getHostName(m_repConn, m_sourceDBTargetName)):
                    m_destHostName));

    // Flags travel as "Y" or "N" strings.
    paramList.add(new Parameter("useDuplicate", (m_useDuplicate?"Y":"N")));
    paramList.add(new Parameter("useBroker", (m_useBroker?"Y":"N")));
    paramList.add(new Parameter("useSYSDBAMonCreds", (m_useSysdbaMonCreds?"Y":"N")));
    paramList.add(new Parameter("isAddCloneDBToGI", (m_isAddDBToOracleRestartStr?"Y":"N")));

    m_manager.addJobParams(paramList.toArray(new Parameter[0]));
  }

  /**
   * Returns true only for a non-empty value equal to Y or YES, ignoring case; anything else,
   * including null, gives false.
   */
  private boolean isYes(String input)
  {
    return (StandbyUtil.checkEmpty(input) == true ? false:
        ( input.equalsIgnoreCase("Y") ||
            input.equalsIgnoreCase("YES")));
  }

  private void printOutput(String msg)
  {
    CommandHelper.writeOutput(m_manager, msg);
  }

}
