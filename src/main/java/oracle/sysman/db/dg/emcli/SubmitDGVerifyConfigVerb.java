package oracle.sysman.db.dg.emcli;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * This class is responsible for submitting the procedure to verify DataGuard
 * configuration.
 *
 */


public class SubmitDGVerifyConfigVerb extends AbstractDGEMCLIVerb
{

  private static final Category s_log = Category.getInstance(SubmitDGVerifyConfigVerb.class);


  /**
   * The value of the "reset_inconsistent_props" option given by the user.
   */
  private String m_incnstPropsValue;


  /**
   * Contains the value given by user to "verify_only" option.
   */
  private boolean m_verifyOnly;

  /**
   * Contains the value given by user to "create_srls" option. 
   */
  private boolean m_isCreateSRL;


  /**
   * Verb constructor
   *
   * @param p_repConn represents the repository database connection.
   *
   * @param p_emUser represents the EM User.
   *
   * @param p_pageInfo represents the page information.
   */
  public SubmitDGVerifyConfigVerb(Connection p_repConn, String p_emUser, PageInfo p_pageInfo)
  {
    this.m_repConn = p_repConn;
    this.m_emUser = p_emUser;
    this.m_pageInfo = p_pageInfo;
  }


  /**
   * This method is responsible for putting all logic pertaining to the action
   * of the emcli verb.
   *
   * @return represents the return code after execution of the verb. It is
   *         0 on success and 254 on failure.
   */
  @Override
  public int execute()
  {
    try
    {
      // The procedure configuration is only built inside submitProcedure, so the name read below
      // through getProcedureConfig exists only after this call returns.
      submitProcedure( m_primaryTargetName,
                       "VerifyDGConfig",
                       "VERIFY_DG_CONFIG",
                       "VERIFY_DG_CONFIG_DP_DESC" );
      printOutput( StandbyUtil.getMessage( "VERIFY_DG_CONFIG_DP_SUBMIT",
                                           new String[] { getProcedureConfig().getName(),
                                                          m_primaryTargetName },
                                           m_dgBundle ) );
      
      return 0;
    }
    catch ( Exception ex )
    {
      printError( ex.getMessage() );
      return 254;
    }
  }


  /**
   * This method is responsible for parsing all the arguments passed to the 
   * emcli verb.
   * 
   * @return represents the return code after parsing.
   */
  @Override
  public int parseArguments()
  {
    // Names ending "=s" are mandatory strings, ":s" optional strings and "!" boolean switches, so
    // reset_inconsistent_props stays null when not given.
    String optionSpec = "primary_target_name=s,"
                        + "primary_target_type=s,"
                        + "primary_db_creds_name:s,"
                        + "primary_host_creds_name:s,"
                        + "reset_inconsistent_props:s,"
                        + "create_srls!,"
                        + "verify_only!";
    return parseArguments( optionSpec );
  }


  /**
   * This method is responsible for validating all the input parameters given by
   * the user.
   *
   * @return represents the return code of the validation. It is 0 on success
   *         and non-zero on failure.
   */
  @Override
  public int validateInputParameters()
  {
    // Primary target checks run first so option errors are reported only for a known target.
    int returnCode = validatePrimaryTarget();
    if ( returnCode != 0 )
    {
      return returnCode;
    }
    
    m_incnstPropsValue = getStringArg( "reset_inconsistent_props" );
    m_isCreateSRL = getBooleanArg( "create_srls");
    m_verifyOnly = getBooleanArg( "verify_only");
    
    // verify_only excludes both changing options: giving any value to reset_inconsistent_props, or
    // create_srls, together with it fails with 1.
    if(m_verifyOnly && ( m_incnstPropsValue != null || m_isCreateSRL) )
    {
       s_log.error( "Invalid command options. Options create_srls or reset_inconsistent_props not applicable in verify_only mode." );
       printError( MessageUtil.getMessage(m_orb, "VERIFY_VERB_INVALID_OPTIONS_PROVIDED")) ;
       return 1;
    }
    
    // Only "broker" or "database" are accepted, in any letter case; the value is passed on with
    // the user's casing.
    if ( m_incnstPropsValue != null
         && !m_incnstPropsValue.equalsIgnoreCase( "broker" )
         && !m_incnstPropsValue.equalsIgnoreCase( "database" ) )
    {
      s_log.error( "Incorrect value passed for inconsistent_props_value command option." );
      printError( MessageUtil.getMessage( m_orb, "VERIFY_VERB_INVALID_VALUE_PROVIDED", "reset_inconsistent_props" ) );
      return 1;
    }
    
    return 0;
  }


  /**
   * This method is responsible for validating the target credentials and 
   * setting them.
   * 
   * @return represents the return code of the validation and setting of
   *         credentials.
   */
  @Override
  protected int validateAndSetCredentials()
  {
    return validatePrimaryTargetCreds();
  }


  /**
   * This method is responsible for setting the input data of the target as 
   * needed by the procedure. This input data is used by the procedure to 
   * accomplish its purpose.
   *
   * @throws CredentialException.
   * @throws LockedVariableException.
   */
  @Override
  protected void prepareProcedureData() throws CredentialException, LockedVariableException
  {
    // The list name "primarydbTarget" and the variable names below must match those the procedure
    // reads.
    createTarget( "primarydbTarget",
                  m_primaryTargetName,
                  m_primaryTargetType,
                  m_primaryTargetCredRef,
                  m_primaryHostCredRef );
    // May set a null value when the option was not given; the booleans are always sent as "true"
    // or "false".
    setGlobalVariable( "RESET_INCONSISTENT_PROPS_WITH", m_incnstPropsValue );
    setGlobalVariable( "IS_CREATE_RECOMMENDED_SRLS", String.valueOf( m_isCreateSRL ) );
    setGlobalVariable( "VERIFY_ONLY", String.valueOf( m_verifyOnly ) );
  }


  /**
   * This method is reponsible for creating a target and setting its credentials
   * to accomplish a purpose.
   * 
   * @param p_targetListName represents the string name of the target list.
   * 
   * @param p_targetName represents the string name of the target.
   * 
   * @param p_targetType represents the string type of the target.
   * 
   * @param p_dbCredRef represents the database credentials of the target.
   * 
   * @param p_hostCredRef represents the host credentials of the target.
   * 
   * @throws CredentialException.
   */
  protected void createTarget( String p_targetListName,
                               String p_targetName,
                               String p_targetType,
                               EMCredentialReference p_dbCredRef,
                               EMCredentialReference p_hostCredRef ) throws CredentialException
  {
    // Credentials are attached under the fixed names "sysdbaCreds" and "hostCreds", which the
    // procedure looks up by name.
    TargetList targetList = m_configData.getTargetList( p_targetListName );
    Target target = targetList.createTarget();
    target.setName( p_targetName );
    target.setType( p_targetType );
    target.addCredential( "sysdbaCreds", p_dbCredRef );
    target.addCredential( "hostCreds", p_hostCredRef );
    targetList.add( target );
  }


}
