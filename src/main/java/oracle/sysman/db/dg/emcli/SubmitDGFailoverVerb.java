package oracle.sysman.db.dg.emcli;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * EMCLI verb that submits the "DGFailover" procedure against the primary target, with the standby
 * supplied as a separate target list entry.
 */
public class SubmitDGFailoverVerb extends AbstractDGEMCLIVerb
{

  private static final Category s_log  = Category.getInstance(SubmitDGFailoverVerb.class);

  // DG specific input parameters
  private boolean m_isSwapJobs;
  /**
   * Values come from the swap_thresholds and immediate flags, and are set only once
   * validateInputParameters succeeds.
   */
  private boolean m_isSwapThresholds;
  private boolean m_isImmediate;


  /**
   * Constructor
   */
  public SubmitDGFailoverVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    // The repository connection, user and page info go into inherited fields; the superclass takes
    // no arguments here.
    super();
    m_repConn = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
  }


  /**
   * execute method
   *
   * @return exit code
   */
  @Override
  public int execute()
  {
    try
    {

      // The procedure is keyed by the primary target name, while the success message names the
      // standby.
      submitProcedure(m_primaryTargetName,
                      "DGFailover",
                      "DG_FAILOVER",
                      "DG_FAILOVER_DP_DESC");
      printOutput(StandbyUtil.getMessage("DG_FAILOVER_DP_SUBMIT", new String[] {getProcedureConfig().getName(), m_standbyTargetName }, m_dgBundle));
      return 0;

    }
    catch (Exception ex)
    {
      printError(ex.getMessage());
      // Any failure during submission, including ones without a message, maps to exit code 254.
      return 254;
    }
  }


  /**
   * prepareProcedureData method.  Allows derived classes to modify the target list.
   *
   * @throws CredentialException
   * @throws LockedVariableException
   */
  @Override
  public void prepareProcedureData() throws CredentialException,
      LockedVariableException
  {

    // primary target info is set at procedure level

    // create the standby target info in the pds targetlist
    createTarget("standbydbTarget", m_standbyTargetName, m_standbyTargetType);
    // Booleans reach the procedure as the strings "true" or "false" via String.valueOf.
    setGlobalVariable("PRIMARY_DB_NAME", m_primaryTargetName);
    setGlobalVariable("PRIMARY_DB_TYPE", m_primaryTargetType);
    setGlobalVariable("IS_SWAP_JOBS", String.valueOf(m_isSwapJobs));
    setGlobalVariable("IS_SWAP_THRESHOLDS", String.valueOf(m_isSwapThresholds));
    setGlobalVariable("IS_FAILOVER_IMMEDIATE", String.valueOf(m_isImmediate));

  } // prepareProcedureData()

  /**
   * parseArguments method.
   *
   * @return exit code
   */
  @Override
  public int parseArguments()
  {

    // Add command line parameters supported by the DG failover verb to the super class's list of
    // supported parameters.
    String optionSpec = "primary_target_name" + "=s,"
            + "primary_target_type" + "=s,"
                + "standby_target_name" + "=s,"
                    + "standby_target_type" + "=s,"
                        + "primary_db_creds_name" + ":s,"
                            + "primary_host_creds_name" + ":s,"
                                + "standby_db_creds_name" + ":s,"
                                    + "standby_host_creds_name" + ":s,"
                                        + "swap_jobs" + "!,"
                                            + "swap_thresholds" + "!,"
                                                + "immediate" + "!";


    // Options ending "=s" take a required string value, ":s" an optional one, and "!" marks a
    // negatable flag.
    return parseArguments(optionSpec);

  } // parseArguments()


  /**
   * validateInputParameters method
   *
   * @return exit code
   */
  @Override
  public int validateInputParameters()
  {
    // The primary is checked before the standby, so only the first failing target's error is
    // printed.
    int returnCode = validatePrimaryTarget(); // validate the common arguments
    if (returnCode != 0)
      return returnCode;  // error message already printed

    //
    // validate the command line input parameters
    //
    returnCode = validateStandbyTarget();
    if (returnCode != 0)
      return returnCode;  // error message already printed

    // The flags are read only after both targets validate, so an early return leaves them false.
    m_isSwapJobs = getBooleanArg("swap_jobs");
    m_isSwapThresholds = getBooleanArg("swap_thresholds");

    m_isImmediate = getBooleanArg("immediate");

    return returnCode;
  } // validateInputParameters()

  /**
   * validateAndSetCredentials() will validate the primary and standby credentials
   *
   * @return exit code
   */
  @Override
  protected int validateAndSetCredentials()
  {

    int returnCode = validatePrimaryTargetCreds();
    if (returnCode != 0)
      return returnCode; // error already reported


    returnCode = validateStandbyTargetCreds();
    if (returnCode != 0)
      return returnCode; // error already reported

    return returnCode;
  } // validateAndSetCredentials()


  /**
   * createTarget()
   *
   * @param targetListName - e.g. dbTargetList, standbyTargetList
   * @param targetName
   * @param targetType
   * @throws CredentialException
   */
  protected void createTarget(String targetListName, String targetName, String targetType)
      throws CredentialException
  {
    // Target List
    TargetList targetList = m_configData.getTargetList(targetListName);

    Target target = targetList.createTarget();


    target.setName(targetName);
    target.setType(targetType);
    // The standby database and host credentials and the primary host credential are attached to
    // whatever target is passed in, whatever its name or type.
    target.addCredential("sysdbaCreds", m_standbyTargetCredRef);
    target.addCredential("stbyHostCreds", m_standbyHostCredRef);


    // Add the primary host credentials
    target.addCredential("primHostCreds", m_primaryHostCredRef);

    // add the target to the Target List.
    targetList.add(target);

  } // createTarget

} // class SubmitDGFailoverVerb
