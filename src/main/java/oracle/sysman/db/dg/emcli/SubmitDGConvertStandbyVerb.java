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
 * EMCLI verb that submits the DGConvertStandby job procedure against one standby database target,
 * with an optional target role passed in convert_to.
 */
public class SubmitDGConvertStandbyVerb extends AbstractDGEMCLIVerb
{
  private static final Category s_log = Category.getInstance(SubmitDGConvertStandbyVerb.class);

  /**
   * Starts as an empty string so prepareProcedureData skips the role variable when validation
   * never sets it.
   */
  private String m_convertToDBRoleParam = "";

  /**
   * Constructor.
   * @param repConn        Repository Connection Object
   * @param emUser         Enterprise Manager user
   * @param pageInfo       Provides accessors which return information about the HTTP servlet request.
   */
  public SubmitDGConvertStandbyVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
        // The connection, user and page info are stored in inherited fields that the base verb's
        // submit and credential steps read.
        m_repConn  = repConn;
        m_emUser   = emUser;
        m_pageInfo = pageInfo;
  }

  /**
   * Submits the convert standby procedure.
   *
   * @return 0 on success, 254 otherwise
   */
  @Override
  protected int execute()
  {
      try
      {
          // Submits the procedure; only if that succeeds is the success message built, which reads
          // the submitted procedure's name from getProcedureConfig().
          submitProcedure(m_standbyTargetName, "DGConvertStandby",  "DGConvertStandby", "DG_CONVERTSTANDBY_DP_DESC");
          printOutput(StandbyUtil.getMessage("DG_CONVERTSTANDBY_DP_SUBMIT", new String[] {getProcedureConfig().getName(), m_standbyTargetName}, m_dgBundle));
          return 0;
      }
      catch (Exception ex)
      {
          // Any failure, whether in submission or in formatting the message, is reduced to its
          // message text and exit code 254.
          printError(ex.getMessage());
          return 254;
      }
  }

  /**
   * Parse command line arguments provided by the user
   *
   * @return 0 on success, non-zero otherwise
   */
  @Override
  protected int parseArguments()
  {
      int returnCode;
      // Options ending in =s are required string values and :s are optional ones, so convert_to
      // and both credential names may be omitted.
      String optionSpec = "standby_target_name=s,standby_target_type=s,standby_db_creds_name:s,standby_host_creds_name:s,convert_to:s";

      // Parse arguments
      returnCode = parseArguments(optionSpec);
      return returnCode;
  }

  /**
   * Verify user-entered input params
   *
   * @return 0 on success, non-zero otherwise
   */
  @Override
  protected int validateInputParameters()
  {
      // Validate standby target
      int returnCode = validateStandbyTarget();

      // Stops before reading convert_to if the standby target is invalid.
      if (returnCode != 0)
        return returnCode;

       // Get the role to convert to
      m_convertToDBRoleParam = getStringArg("convert_to");

      // Here returnCode is always 0, since nonzero values were returned above.
      return returnCode;
  }

  /**
   * Validate standby credentials
   *
   * @return 0 on success, non-zero otherwise
   */
  @Override
  protected int validateAndSetCredentials()
  {
      // Sets m_standbyTargetCredRef and m_standbyHostCredRef, which createTarget checks before
      // attaching credentials.
      return validateStandbyTargetCreds();
  }

  /**
   * Prepare procedure data
   *
   */
  @Override
  protected void prepareProcedureData() throws CredentialException, LockedVariableException
  {
      // Create standby target
      createTarget("standbydbTarget", m_standbyTargetName, m_standbyTargetType);

      // Target name and type go into both the target list and these globals, so the procedure can
      // reach them either way.
      setGlobalVariable("STANDBY_DB_NAME", m_standbyTargetName);
      setGlobalVariable("STANDBY_DB_TYPE", m_standbyTargetType);

      // Set the role to convert to, if given
      if(m_convertToDBRoleParam != null && !m_convertToDBRoleParam.isEmpty())
          setGlobalVariable("convertToDBRole", m_convertToDBRoleParam);
    
  }
  
  /**
   * Creates target for procedure
   *
   * @param targetListName target list name
   * @param targetName target name
   * @param targetType target type
   * @throws CredentialException
   */
  protected void createTarget(String targetListName, String targetName, String targetType) throws CredentialException
  {
      // The list name has to match a target list defined by the DGConvertStandby procedure
      // configuration.
      TargetList targetList = m_configData.getTargetList(targetListName);

      // Create Target
      Target target = targetList.createTarget();

      // Set target name
      target.setName(targetName);

      // Set target type
      target.setType(targetType);

      // Add Credentials
      if(m_standbyTargetCredRef != null)
          target.addCredential("sysdbaCreds", m_standbyTargetCredRef);
      
      // Each credential is attached only when its reference was resolved; a missing one is left
      // out of the target rather than set to null.
      if(m_standbyHostCredRef != null)
          target.addCredential("stbyHostCreds", m_standbyHostCredRef);
          
      // Add Target to the target list
      targetList.add(target);
  }
}
