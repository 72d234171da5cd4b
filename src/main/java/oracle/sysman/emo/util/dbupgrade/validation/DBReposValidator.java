package oracle.sysman.emo.util.dbupgrade.validation;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.ReposDBTarget;

/**
 * Class represents implementation, which blocks (for OMR case) and warns (for RAC) user from upgrading em repository database.
 */
public class DBReposValidator implements IValidator
{
  /** States to define whether the target on which the user is trying to perform upgrade is a part of enterprise manager repository or not. */
  enum Result { YES, NO, MAYBE, UNDETERMINED };
  
  /** The singleton logger used by the dbu module in em. */
  private final static Log4jLogger s_log = Log4jLogger.getInstance(DBReposValidator.class);
  
  /** A handle to the dbconfig resource bundle. */ 
  private ResourceBundle    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                                      NLSUtil.getClientLocale());

  /* (non-Javadoc)
   * @see oracle.sysman.emo.config.validation.IValidator#validate(oracle.sysman.emo.config.validation.ValidationContext)
   */
  @Override
  public void validate(ValidationContext context) throws ValidationException 
  {
    s_log.debug("Entering method: validate");
    
    // YES and UNDETERMINED block the upgrade with an ERROR, MAYBE only warns, and NO passes.
    Result res = isReposTarget(context.getDBTarget());

    ValidationException.Severity sev = null;
    String message = null;

    switch(res)
    {
    case YES:
      message = m_configBundle.getString("REPOS_UPGRADE_ERROR_DETAIL");
      sev = ValidationException.Severity.ERROR;
      break;
    case MAYBE:
      message = m_configBundle.getString("REPOS_UPGRADE_WARNING_DETAIL");
      sev = ValidationException.Severity.WARNING;
      break;
    case UNDETERMINED:
      message = m_configBundle.getString("REPOS_UPGRADE_ERROR_UNDETERMINED");
      sev = ValidationException.Severity.ERROR;
      break;
    default:
      break;
    }

    // A null severity means NO, so the method simply returns.
    if(sev != null)
    {
      ValidationException ve = new ValidationException(message);
      ve.setSeverity(sev);
      throw ve;
    }
    
    s_log.debug("Leaving method: validate");
  }
  
  /**
   * Method determines if current target is a repository target or not.
   * @return value of this parameter is one of: <br>
   * {@link DBReposValidator.Result#YES YES} - in case we are 100% sure, that current target is a part of repository <br>
   * {@link DBReposValidator.Result#NO NO} - in case we are 100% sure, that current target is not a part of repository <br>
   * {@link DBReposValidator.Result#MAYBE MAYBE} - in case we think, that there is some probability, that current target is a part of repository <br>
   * {@link DBReposValidator.Result#UNDETERMINED UNDETERMINED} - when we are unable to determine, if current DB target 
   * is a part of repository or not <br>
   */
  private Result isReposTarget(DBTarget dbTarget)
  {
    s_log.debug("Entering method: isReposTarget");

    // Stays UNDETERMINED whenever a required value is null or the SQL lookup fails, which makes
    // the caller reject the upgrade.
    Result res = Result.UNDETERMINED;  
    
    try
    {
      DBTarget reposDBTarget = ReposDBTarget.getInstance();
      if (dbTarget != null && reposDBTarget != null)
      {
        String targetDBName = dbTarget.getDBName();
        String reposDBName = reposDBTarget.getDBName();
        if (targetDBName != null && reposDBName != null)
        {
          // Database names are compared case-sensitively, but a mismatch alone is enough to return
          // NO.
          if (targetDBName.compareTo(reposDBName) == 0)
          {
            String targetHostName = dbTarget.getHostName();
            String reposHostName = reposDBTarget.getHostName();
            if (targetHostName != null && reposHostName != null)
            {
              if (targetHostName.equals(reposHostName))
              {
                // The same database name on the same host is treated as the repository itself.
                res = Result.YES;
              }
              else if (dbTarget.isRACDB())
              {
                // This indicate that repos target is part of RAC database.
                // 
                // Current target is rac database, it's db name is the same as the repos db name 
                // and it doesn't have the same host name as repos db - we need detailed 
                // analysis what to do. Most probable case is upgrade of repos on RAC db.
                // 
                // Compare the service names. 
                // If they differ - it's almost sure, that current DB is not the Repository. 
                // Otherwise show warning to the user.

                String reposServiceName = dbTarget.getServiceName();
                String targetServiceName = reposDBTarget.getServiceName();
                
                // If either service name is null, the result stays UNDETERMINED.
                if (targetServiceName != null && reposServiceName != null)
                {
                  if (targetServiceName.equals(reposServiceName))
                  {
                    res = Result.MAYBE;
                  }
                  else
                  {
                    res = Result.NO;
                  }
                }
              }
              else
              {
                res = Result.NO;
              }
            }
          }
          else
          {
            res = Result.NO;
          }
        }
      }
    }
    catch(SQLException se)
    {
      s_log.error("Caught SQLException, unable to ascertain whether the current target is the repository or not.\n" + se.getMessage());
    }

    s_log.debug("Leaving method: isReposTarget with " + res.toString());

    return res;
  }
}
