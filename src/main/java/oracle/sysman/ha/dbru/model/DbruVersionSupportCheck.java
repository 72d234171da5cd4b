/*
 * Validates a pair of database versions for an upgrade. It reads the source and destination
 * version strings from a ValidationContext and throws a ValidationException with a localized
 * message for the first rule that fails. Returning normally means the pair passed. The checks run
 * in this order: source present, destination present, source minimum, source not newer than
 * destination, destination minimum, then versions not equal.
 */
package oracle.sysman.ha.dbru.model;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

public class DbruVersionSupportCheck implements IValidator
{
  /**
   * Context keys under which callers must store the two version strings before calling validate.
   */
  public static final String SOURCE_VERSION   	= "sourceVersion";
  public static final String DEST_VERSION     	= "destVersion";

  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruVersionSupportCheck.class);
  /**
   * Loaded once per instance using the client locale at construction time. A key missing from the
   * bundle makes getString throw MissingResourceException instead of a ValidationException.
   */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", NLSUtil.getClientLocale());
  /**
   * Checks that the source and destination versions are given, supported and in upgrade order.
   * @param context holds the source and destination versions
   * @throws ValidationException if a version is missing, unsupported or not upgradable
   */
  @Override
  public void validate(ValidationContext context) throws ValidationException
  {
    s_log.debug("Entering method: validate");
    
    // The cast means a non-String value under either key fails with ClassCastException.
    String sourceVersion = (String)context.get( SOURCE_VERSION);
    String destVersion   = (String)context.get( DEST_VERSION);
    
    s_log.debug("Source version = " + sourceVersion + ", Destination version = " + destVersion);
    // A null version and an empty version are both treated as unspecified.
    if(   (sourceVersion != null)
       && (sourceVersion.length() != 0) )
    {
      if(   (destVersion != null)
         && (destVersion.length() != 0) )
      {
        if(VersionUtil.compareVersion(sourceVersion, DbruConstants.SUPPORTED_MIN_SOURCE_VERSION)<0)
        {
        	Object args[] = {sourceVersion,  DbruConstants.SUPPORTED_MIN_SOURCE_VERSION};
        	String msg = MessageFormat.format(m_resourceBundle.getString("DBRU_ERR_SOURCE_VERSION_UNSUPPORTED"), args);
            throw new ValidationException(msg);
        }
        int result = VersionUtil.compareVersion(sourceVersion, destVersion);
        if(result == 1)
        {
          throw new ValidationException(m_resourceBundle.getString("DBRU_ERR_DB_VERSION_GT_TARGET_VERSION"));
        }
        else if(VersionUtil.compareVersion(destVersion, DbruConstants.SUPPORTED_MIN_TARGET_VERSION)<0)
        {
          Object args[] = {destVersion,  DbruConstants.SUPPORTED_MIN_TARGET_VERSION};
          String msg = MessageFormat.format(m_resourceBundle.getString("DBRU_ERR_DEST_VERSION_UNSUPPORTED"), args);
          throw new ValidationException(msg);
        }
        else if(result == 0)
        {
          throw new ValidationException(m_resourceBundle.getString("DBRU_ERR_DB_VERSION_EQ_TARGET_VERSION"));
        }
      }
      else
      {
        throw new ValidationException(m_resourceBundle.getString("DBRU_ERR_DEST_VERSION_UNSPECIFIED"));
      }
    }
    else
    {
      throw new ValidationException(m_resourceBundle.getString("DBRU_ERR_SOURCE_VERSION_UNSPECIFIED"));
    }
    s_log.debug("Leaving method: validate");
  }
}
