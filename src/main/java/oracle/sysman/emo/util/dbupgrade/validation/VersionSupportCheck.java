package oracle.sysman.emo.util.dbupgrade.validation;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

/**
 * An implementation of {@link oracle.sysman.emo.config.validation.IValidator} that makes sure that source and
 * destination database versions are supported, and that source database is not at a version higher than or equal
 * to destination database.
 */
public class VersionSupportCheck
    implements IValidator
{
    public static final String SOURCE_VERSION = "sourceVersion";
    public static final String DEST_VERSION = "destVersion";

    private static final Log4jLogger s_log = Log4jLogger.getInstance(VersionSupportCheck.class);
    /**
     * The message bundle is resolved once per instance, at construction time, using the client
     * locale.
     */
    private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                                     NLSUtil.getClientLocale());

    @Override
    public void validate(ValidationContext context) throws ValidationException {
        s_log.debug("Entering method: validate");

        String sourceVersion = (String)context.get(SOURCE_VERSION);
        String destVersion = (String)context.get(DEST_VERSION);

        s_log.debug("Source version = " + sourceVersion + ", Destination version = " + destVersion);

        // Missing or empty values are rejected before any compareVersion call sees them.
        if (sourceVersion == null || sourceVersion.length() == 0) {
            throw new ValidationException(m_configBundle.getString("ERR_SOURCE_VERSION_UNSPECIFIED"));
        }
        else if (destVersion == null || destVersion.length() == 0) {
            throw new ValidationException(m_configBundle.getString("ERR_DEST_VERSION_UNSPECIFIED"));
        }

        if (VersionUtil.compareVersion(sourceVersion, "10.2.0.4") < 0) {

            // The message pattern's placeholders receive the actual source version and the minimum
            // it failed.
            Object[] arg = new Object[] {sourceVersion, "10.2.0.4"};
            String msg = MessageFormat.format(m_configBundle.getString("ERR_SOURCE_VERSION_UNSUPPORTED"), arg);

            throw new ValidationException(msg);
        }
        else {
            int result = VersionUtil.compareVersion(sourceVersion, destVersion);

            if (result == 1) {
                throw new ValidationException(m_configBundle.getString("ERR_DB_VERSION_GT_TARGET_VERSION"));
            }
            else if (VersionUtil.compareVersion(destVersion, "11.2.0.1") < 0) {
                Object[] arg = new Object[] {destVersion, "11.2.0.1"};
                String msg = MessageFormat.format(m_configBundle.getString("ERR_DEST_VERSION_UNSUPPORTED"), arg);

                throw new ValidationException(msg);
            }
            else if (result == 0) {
                throw new ValidationException(m_configBundle.getString("ERR_DB_VERSION_EQ_TARGET_VERSION"));
            }
        }

        s_log.debug("Leaving method: validate");
    }

}
