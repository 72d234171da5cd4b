/*
 * Checks a path on a remote host by building a short Perl script and running it through ConfigUtil
 * with the context's target and credential. The script always tests that the path exists, and
 * boolean context flags add tests for entity kind and for read, write or execute permission. Each
 * test exits with its own code when it fails, so the exit value tells which check failed first.
 * validate maps that value to a localized message and throws a ValidationException. Setting both
 * the file-only and directory-only flags is refused before anything runs.
 */
package oracle.sysman.emo.config.util.validation;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

public class FileValidator implements IValidator
{
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance(FileValidator.class);

    /**
     * Resolved once per instance, using the client locale current at construction, and it supplies
     * every message this validator throws.
     */
    private  ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    public static final String FILE_PATH = "FILE_PATH";
    public static final String ENTITY_CHECK_FILE_ONLY = "ENTITY_CHECK_FILE_ONLY";
    public static final String ENTITY_CHECK_DIRECTORY_ONLY = "ENTITY_CHECK_DIRECTORY_ONLY";
    public static final String PERMISSION_CHECK_READ = "PERMISSION_CHECK_READ";
    public static final String PERMISSION_CHECK_WRITE = "PERMISSION_CHECK_WRITE";
    public static final String PERMISSION_CHECK_EXECUTE = "PERMISSION_CHECK_EXECUTE";

    /*
     * PERL Error Codes for base file validations.
     */
    private static final int SUCCESS = 0;
    /**
     * Exit codes the generated script uses for each failed test. Each must differ from the others
     * and from SUCCESS, because the switch in validate maps a code back to exactly one message.
     */
    private static final int ERROR_EXISTENCE = 3;
    private static final int ERROR_ENTITY_FILE = 5;
    private static final int ERROR_ENTITY_DIRECTORY = 10;
    private static final int ERROR_PERMISSION_READ = 7;
    private static final int ERROR_PERMISSION_WRITE = 14;
    private static final int ERROR_PERMISSION_EXECUTE = 28;

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emo.config.validation.IValidator#validate(oracle.sysman.emo.config.validation.ValidationContext)
     */
    @Override
    public void validate(ValidationContext context) throws ValidationException
    {
        s_log.debug("Entering method: validate");
        // With a null context nothing is checked and the method returns normally.
        if (context != null)
        {
            // Mandatory params --
            String filePath = context.getStringContextParam(FILE_PATH);
            String targetName = context.getTargetName();
            String targetType = context.getTargetType();

            s_log.debug("Mandatory params received; (" + filePath
                    + "," + targetName + "," + targetType + ")");

            EMCredentialReference credRef = context.getEMCredentialReference();
            // All four values are required before any remote call, and a null in any of them stops
            // validation with the same missing-parameter message.
            if (filePath == null || targetName == null ||
                    targetType == null || credRef == null)
            {
                s_log.error("Required parameters for validation not provided\n"
                    + "fileName=" + filePath
                    + ", targetName=" + targetName
                    + ", targetType=" + targetType
                    + ", credRef=" + (credRef != null ? credRef.toString() : "null"));

                throw new ValidationException(m_configBundle.getString("FILE_VALIDATION_PARAM_MISSING_ERROR"), ValidationException.Severity.ERROR);
            }

            // Optional params --
            boolean fileOnly = context.getBooleanContextParam(ENTITY_CHECK_FILE_ONLY);
            boolean directoryOnly = context.getBooleanContextParam(ENTITY_CHECK_DIRECTORY_ONLY);
            boolean permRead = context.getBooleanContextParam(PERMISSION_CHECK_READ);
            boolean permWrite = context.getBooleanContextParam(PERMISSION_CHECK_WRITE);
            boolean permExecute = context.getBooleanContextParam(PERMISSION_CHECK_EXECUTE);

            s_log.debug("Optional parameters received: (" + fileOnly
                + "," + directoryOnly
                + "," + permRead
                + "," + permWrite
                + "," + permExecute + ")");

            // Validating params
            if (fileOnly && directoryOnly)
            {
                s_log.error("Incorrect parameters passed, both "
                        + ENTITY_CHECK_FILE_ONLY + " and "
                        + ENTITY_CHECK_DIRECTORY_ONLY + " are set to true");

                throw new ValidationException( m_configBundle.getString( "FILE_VALIDATION_PARAM_INCORRECT" ), ValidationException.Severity.ERROR);
            }

            // Tests are appended in a fixed order with existence first, so a missing path exits
            // with ERROR_EXISTENCE rather than a later code. For example, with only permWrite set,
            // the script is the -e line, then the -w line, then exit 0.
            StringBuffer script = new StringBuffer();
            //check for the existence of the FILE.
            script.append(getPerlStatement("-e", filePath, ERROR_EXISTENCE));
            // Append --
            if (fileOnly)
            {
                script.append(getPerlStatement("-f", filePath, ERROR_ENTITY_FILE));
            }

            if (directoryOnly)
            {
                script.append(getPerlStatement("-d", filePath, ERROR_ENTITY_DIRECTORY));
            }

            if (permRead)
            {
                script.append(getPerlStatement("-r", filePath, ERROR_PERMISSION_READ));
            }

            if (permWrite)
            {
                script.append(getPerlStatement("-w", filePath, ERROR_PERMISSION_WRITE));
            }

            if (permExecute)
            {
                script.append(getPerlStatement("-x", filePath, ERROR_PERMISSION_EXECUTE));
            }

            // Reached only when every unless test passed, giving exit value 0, which matches no
            // case below.
            script.append("exit " + SUCCESS + ";");

            RemoteOperationResult res;
            String msg = null;
            String username = "";

            // execute the perl script and handle errors
            try
            {
                // Any failure of the remote run is logged and replaced by a generic
                // remote-operation message, so the cause appears only in the log.
                res = ConfigUtil.executePerlScript(targetName, targetType, credRef, script.toString(), null);
            }
            catch(Exception e)
            {
            	s_log.error("Excetpion caught", e);
            	throw new ValidationException( m_configBundle.getString( "FILE_VALIDATION_REMOTE_OP_ERROR"),ValidationException.Severity.ERROR);
            }

            // The user name only fills the permission messages. If it cannot be read, the error is
            // logged and those messages show an empty name.
            try {
                username = credRef.getCredential().getTargetUsername();
            } catch (EMCredentialException emce) {
            	s_log.error("Caught exception,", emce);
            }

            // Exit values not listed here, including SUCCESS, leave msg null, so validation passes
            // without an exception.
            switch (res.getExitVal()) {
                case ERROR_EXISTENCE:
                    msg = MessageFormat.format( m_configBundle.getString( "FILE_VALIDATION_EXISTENCE_ERROR"), filePath);
                    break;
                case ERROR_ENTITY_FILE:
                    msg = MessageFormat.format( m_configBundle.getString( "FILE_VALIDATION_FILE_ONLY_ERORR"), filePath);
                    break;
                case ERROR_ENTITY_DIRECTORY:
                    msg = MessageFormat.format( m_configBundle.getString( "FILE_VALIDATION_DIRECTORY_ONLY_ERORR"), filePath);
                    break;
                // Permission messages take the user as argument {0} and the path as {1}, while the
                // existence and entity messages take only the path as {0}.
                case ERROR_PERMISSION_READ:
                    msg = MessageFormat.format( m_configBundle.getString( "FILE_VALIDATION_READ_PERM_ERROR"), username, filePath);
                    break;
                case ERROR_PERMISSION_WRITE:
                    msg = MessageFormat.format( m_configBundle.getString( "FILE_VALIDATION_WRITE_PERM_ERROR"), username, filePath);
                    break;
                case ERROR_PERMISSION_EXECUTE:
                    msg = MessageFormat.format( m_configBundle.getString( "FILE_VALIDATION_EXECUTE_PERM_ERROR"), username, filePath);
                    break;
            }

            if (msg != null)
                throw new ValidationException(msg, ValidationException.Severity.ERROR);
        }
        s_log.debug("Leaving method validate, successfully validated.");
    }

    /**
     * Returns the perl statement required for validation.
     */
    private static String getPerlStatement(String testOption, String arg, int retVal)
    {
        // single-quoted literal so perl takes the path as is
        String quoted = arg.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added before a quote would itself be doubled and end the literal early. Example:
        // testOption -r, path /tmp/it's and retVal 7 give unless (-r '/tmp/it\'s') { exit 7; }
        // followed by a newline.
        return "unless (" + testOption + " '" + quoted + "') { exit " + retVal + "; }\n";
    }
}
