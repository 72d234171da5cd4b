/*
 * Checks whether the path given as FILE_NAME is writable on a remote host by running a Perl script
 * that calls filesChecking. The script is built from clone_util.pl and the OMS config-common Perl
 * file found through OMS_PERL_PATH. validate first requires the target name, target type,
 * credential reference and OMS_PERL_PATH, then runs the script through ConfigUtil and reads its
 * printed output. Any of these ends in a ValidationException: a non-zero exit, an output whose
 * second colon-separated token is NOK, or an error during the run.
 */
package oracle.sysman.emo.config.util.validation;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBVerify;

public class NonExistingFileWritabilityCheck implements IValidator
{

	public static final String FILE_NAME = "FILE_NAME";

	private static final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";

	private static final Log4jLogger s_log = Log4jLogger.getInstance(NonExistingFileWritabilityCheck.class);
	
	public static final String OMS_PERL_PATH = "OMS_PERL_PATH";

	private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
	
	/*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.validation.IValidator#validate(oracle.sysman.emo.config.validation.ValidationContext)
     */
	@Override
	public void validate(ValidationContext context) throws ValidationException
	{
		String targetName = context.getTargetName();
        // Missing-parameter message, formatted with the name of whichever required value is
        // absent. Values are checked in the order target name, type, credential, OMS_PERL_PATH,
        // then FILE_NAME.
        String errorDescCommon = m_configBundle.getString("FILE_VALIDATOR_PARAM_MISSING");
        if (targetName == null)
        {
            throw new ValidationException(MessageFormat.format(errorDescCommon, "TARGET_NAME"));
        }

        String targetType = context.getTargetType();
        if (targetType == null)
        {
            throw new ValidationException(MessageFormat.format(errorDescCommon, "TARGET_TYPE"));
        }

        EMCredentialReference credRef = context.getEMCredentialReference();
        if (credRef == null)
        {
            throw new ValidationException(MessageFormat.format(errorDescCommon, "EM_CRED_REF"));
        }

        String omsPerlPath = (String) context.get(OMS_PERL_PATH);
        if (omsPerlPath == null)
        {
            throw new ValidationException(MessageFormat.format(errorDescCommon, OMS_PERL_PATH));
        }

        String dirName = context.getStringContextParam(FILE_NAME);
        
        // A FILE_NAME that is null or only whitespace is treated as missing and reported by the
        // else branch below.
        if (dirName != null && dirName.trim().length() > 0)
        {
            // The script reads its path from $ARGV[0], so dirName is the value placed after the
            // leading "-" entry.
            String[] arguments = { "-", dirName };

            try
        	{
        		// Executing perl script
                RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetName, targetType, credRef,
                        constructOracleHomeCheckPerl(omsPerlPath), arguments);

                int exitVal = opResult.getExitVal();
                // The exception thrown here is caught by the generic handler below and rethrown
                // with the same text, the remote output.
                if (exitVal != 0)
                {
                    String errMsg = opResult.getOutput();
                    throw new ValidationException(errMsg);
                }

                // Computing string from remote operation output
                String remoteOpOutput = opResult.getOutput();
                if (remoteOpOutput != null)
                {
                	//Output is expected as <token>:OK or <token>:NOK
                	s_log.info("Result string for writability is : " + remoteOpOutput);
                	// For output such as /u01/dir:NOK, the first token is skipped and the second,
                	// NOK, fails the check; any other second token passes. Output without a colon
                	// makes the second nextToken throw, and the catch below turns that into a
                	// ValidationException.
                	StringTokenizer tokens = new StringTokenizer(remoteOpOutput, ":");
                	tokens.nextToken();
                	String writability = tokens.nextToken();
                	if(writability.equals("NOK"))
                	    throw new ValidationException(MessageFormat.format(m_configBundle.getString("WRITE_PERM_ERROR"), dirName));
                }
                else return;
            }
            catch (EMCredentialException emce)
            {
                throw new ValidationException(emce.getMessage());
            }
            catch (Exception e)
            {
                // Every failure inside the try, including the ValidationExceptions thrown above,
                // is rewrapped here with only its message kept.
                throw new ValidationException(e.getMessage());
            }
        }
        else
        {
            throw new ValidationException(MessageFormat.format(errorDescCommon, FILE_NAME));
        }
	}
	
	/*
     * Creates the perl script for remote execution
     */
    private static String constructOracleHomeCheckPerl(String omsPerlPath) throws Exception
    {
        String config_common = ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath);

        // The script is the clone_util.pl require, then the text of the config-common file, then
        // lines that read the path, call filesChecking, print its result and exit 0. A failed
        // check therefore shows in the printed output, not in the exit value.
        StringBuffer script = new StringBuffer(
                				CLONE_UTIL_PL + 
                				DBVerify.getFileContent(config_common) +
                                "my $dirName = $ARGV[0];\n");

        // call the filesChecking() perl api.
        script.append("my $retVal .= filesChecking($dirName);\n");

        // Print the result and exit with 0
        script.append("print \"$retVal\";\nexit 0;\n");
        return script.toString();
    }	
}
