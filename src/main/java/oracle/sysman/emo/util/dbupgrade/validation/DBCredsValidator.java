/*
 * Checks the database credential reference carried by the validation context. The reference must
 * be present, and its type must be one ConfigUtil accepts. If the credentials carry a role, that
 * role must be SYSDBA, compared case-insensitively. Every failure is an ERROR-severity
 * ValidationException. Credential store errors are turned into one whose message is localized for
 * the client.
 */
package oracle.sysman.emo.util.dbupgrade.validation;

import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

/**
 * Class to implement database credential validation. <br>
 * 
 * @see IValidator
 * 
 */
public class DBCredsValidator implements IValidator
{
  /** {@link Log4jLogger} instance to write debugging information */
  private final static Log4jLogger s_log = Log4jLogger.getInstance(DBCredsValidator.class);
  
  /** A handle to the dbconfig resource bundle. */
  private ResourceBundle    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
      NLSUtil.getClientLocale());

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emo.config.validation.IValidator#validate(oracle.sysman.emo.config.validation.ValidationContext)
   */
  @Override
  public void validate(ValidationContext context) throws ValidationException
  {
    EMCredentialReference credRef = context.getEMCredentialReference();
    
    // A missing reference is itself a failure, handled in the else branch.
    if(credRef != null)
    {
      try
      {
        // check if database credentials are single username password
        if(!ConfigUtil.isDBCredentialTypeSupported(credRef))
        {
          // This check comes before the role lookup, so an unsupported type is reported even when
          // its role would be acceptable.
          throw new ValidationException(m_configBundle.getString("UNSUPPORTED_DB_CRED_TYPE"), ValidationException.Severity.ERROR);
        }
        
        // if database credentials have a role, then it should be SYSDBA 
        String dbRole = ConfigUtil.getDBRole(credRef);
        // A null or empty role skips the role check and passes. Otherwise, for example, "sysdba"
        // passes and "SYSOPER" fails.
        if (dbRole != null && dbRole.length() > 0)
        {
          if ("SYSDBA".compareToIgnoreCase(dbRole) != 0)
          {
            throw new ValidationException(m_configBundle.getString("DB_CREDS_VALIDATOR_SYSDBA_ERROR"), ValidationException.Severity.ERROR);
          }
          else
          {
            s_log.debug("Credential Validation successful, sysdba role found.");
          }
        }
      }
      catch (EMCredentialException emce)
      {
        // The store's message is rendered in the client locale, so the user sees it in their
        // language rather than the server's.
        throw new ValidationException(emce.getMessage(NLSUtil.getClientLocale()), ValidationException.Severity.ERROR);
      }
    }
    else
    {
      s_log.debug("DB Credential Reference not passed, validation failed.");
      // Logged and thrown as an ERROR, so validation cannot pass without a credential reference.
      throw new ValidationException(m_configBundle.getString("EMDBU_COMMMON_DB_CREDREF_MISSING"), ValidationException.Severity.ERROR);
    }
  }

}
