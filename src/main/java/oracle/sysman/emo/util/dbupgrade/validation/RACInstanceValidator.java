/*
 * Blocks the upgrade when the chosen database, not itself a RAC database, is reported by
 * ClusterUtil as having a parent RAC target in the repository. isUpgradeFromRacInstance makes the
 * check and stores the parent name and the user message in the public fields. validate reads the
 * message back through getMessage and throws it at ERROR severity. A repository SQL failure also
 * blocks, with an "undetermined" message. The fields are never cleared, so reusing one instance
 * keeps values from earlier runs.
 */
package oracle.sysman.emo.util.dbupgrade.validation;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.ReposDBTarget;

public class RACInstanceValidator implements IValidator
{
  /**
   * Null until a check finds a parent RAC target. getParentRACTarget exposes it after validate.
   */
  public String    m_parentRACTarget = null;
  /**
   * Set together with the result inside isUpgradeFromRacInstance, and read by validate only when
   * that result is true.
   */
  public String    m_message = null;

  /** The singleton logger used by the dbu module in em. */
  private final static Log4jLogger s_log = Log4jLogger.getInstance(RACInstanceValidator.class);
  
  /** A handle to the dbconfig resource bundle. */ 
  private ResourceBundle    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                                      NLSUtil.getClientLocale());
  public RACInstanceValidator()
  {
    
  }

  @Override
  public void validate(ValidationContext context) throws ValidationException {
    s_log.debug("Entering method: validate of RACInstanceValidator");
    
    // The context must supply a DB target, because its isRACDB method is called without a null
    // check.
    boolean res = isUpgradeFromRacInstance(context.getDBTarget());

    ValidationException.Severity sev = null;
    String message = null;
    
    if(res == true)
    {
      message = getMessage();
      sev = ValidationException.Severity.ERROR;
    }
    
    if(sev != null)
    {
      ValidationException ve = new ValidationException(message);
      ve.setSeverity(sev);
      throw ve;
    }
    
    s_log.debug("Leaving method: validate");
  }

  private boolean isUpgradeFromRacInstance(DBTarget dbTarget)
  {
    s_log.debug("Entering method: isUpgradeFromRacInstance");

    boolean result = false;  
    
    try
    {
      // A RAC database itself passes; only targets that are not RAC databases are looked up.
      if(dbTarget.isRACDB())
      {
        result = false;
      }
      else
      {
        EMConnection reposConn = ReposDBTarget.getInstance().getConnection();

        // A null or empty name means no parent RAC target was found, and the target passes.
        String parentRACTarget = ClusterUtil.isRacInstanceOrHost(reposConn,dbTarget.getName(), dbTarget.getType());
        if(parentRACTarget != null && parentRACTarget.length() > 0)
        {
           m_parentRACTarget = parentRACTarget;
           result = true;
           // Fills the message placeholders {0} with the parent target name and {1} with the
           // literal type "rac_database".
           Object[] arg = {m_parentRACTarget, "rac_database"};
           m_message = MessageFormat.format(m_configBundle.getString("RAC_INSTANCE_UPGRADE_ERROR"), arg);
        }
      }
    }
    catch(SQLException se)
    {
      s_log.error("Caught SQLException, unable to ascertain whether the current target is the part of RAC database or not.\n" + se.getMessage());
      s_log.debug("Leaving method: isUpgradeFromRacInstance with UNDETERMINED");
      // When membership cannot be decided, the target is treated as blocked rather than allowed.
      result = true;
      m_message = m_configBundle.getString("RAC_INSTANCE_UPGRADE_ERROR_UNDETERMINED");
    }

    s_log.debug("Leaving method: isUpgradeFromRacInstance with NO");

    return result;
  }
  
  /**
   * Returns the parent name found by the last successful check, or null if none has been found.
   */
  public String getParentRACTarget() 
  {
       return m_parentRACTarget;
  }
  private String getMessage() {
      return m_message;
  }

}
