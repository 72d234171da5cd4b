/*
 * Fails validation when the target named in the context has active blackouts. It asks TargetUtil
 * for the blackout GUIDs of that target name and type over the repository connection. SQL and
 * target lookup errors become ERROR-severity exceptions. Finding any blackout raises a
 * WARNING-severity exception instead. Returning normally means none were found.
 */
package oracle.sysman.emo.util.dbupgrade.validation;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.ReposDBTarget;

/**
 * Class represents implementation of the blackout validation
 * Validates if there are any active blackouts for a target
 * 
 */
public class BlackoutValidator
    implements IValidator
{
  /** {@link Log4jLogger} instance of to write debuging information */
  private final static Log4jLogger s_log = Log4jLogger.getInstance(BlackoutValidator.class);
  
  /** {@link ResourceBundle} object to retrieve DBConfig messages */
  private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
      NLSUtil.getClientLocale());
  
  /*
   * (non-Javadoc)
   * @see oracle.sysman.emo.config.validation.IValidator#validate(oracle.sysman.emo.config.validation.ValidationContext)
   */
  @Override
  public void validate(final ValidationContext context) throws ValidationException
  {
    s_log.debug("Entering blackout validator for target name=" + context.getTargetName() + 
                ",target type=" + context.getTargetType());
    
    List<String> runningBlackouts;
    try
    {
      // The result is a list of blackout GUIDs, and both null and an empty list mean there are no
      // blackouts.
      runningBlackouts = TargetUtil.getBlackoutGUID(ReposDBTarget.getInstance().getConnection(), context.getTargetType(),
                                                    context.getTargetName(), null);
    }
    catch (final SQLException sqle)
    {
      s_log.debug("Exception occurred while finding blackouts ", sqle);
      // The localized internal-error text and the cause's message are joined with no separator,
      // and the cause itself is not attached.
      throw new ValidationException(m_configBundle.getString("EMDBU_INTERNAL_ERROR") + sqle.getMessage(), ValidationException.Severity.ERROR);
    }
    catch (final TargetException te)
    {
      s_log.debug("Exception occurred while finding blackouts ", te);
      // Handled the same way as the SQL failure, so callers cannot tell the two apart by severity
      // or text prefix.
      throw new ValidationException(m_configBundle.getString("EMDBU_INTERNAL_ERROR") + te.getMessage(), ValidationException.Severity.ERROR);
    }
        
    // A null result is treated like an empty list, so the check passes.
    if(runningBlackouts != null && runningBlackouts.size() > 0)
    {
      s_log.debug("There are running blackouts on the target " + context.getTargetName() + ":\n" +
                  Arrays.toString(runningBlackouts.toArray()));
      // The GUIDs appear only in the debug log above. The user sees the generic blackout warning,
      // which is raised at WARNING rather than ERROR severity.
      throw new ValidationException(m_configBundle.getString("EMDBU_BLACKOUT_WARNING"), ValidationException.Severity.WARNING);
    }
    
    s_log.debug("Completed balackout validation, no running blackouts found");
  }
}
