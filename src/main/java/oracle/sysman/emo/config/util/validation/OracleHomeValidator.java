/*
 * Validates an Oracle home on a remote host and records its version for later reads. validate
 * requires target name and type, a credential reference, ORACLE_HOME, OMS_PERL_PATH and
 * VERSION_TO_COMPARE_WITH. It then runs a Perl script that calls validateOracleVersion with the
 * home, the version and the credential's effective user. Output containing NOK is mapped through
 * the private enum to a localized message and thrown. Any other output is stored as the host
 * version and marks the instance valid, which getOracleVersionOnHost requires before it returns
 * the version.
 */
package oracle.sysman.emo.config.util.validation;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBVerify;

/**
 * This class will validate the given oracle home and will also verify its version.
 */
public class OracleHomeValidator implements IValidator
{
    private static final Logger s_log = 
    	Logger.getLogger(OracleHomeValidator.class);

	/**
	 * Supplies the missing-parameter messages in the client locale; NOK messages use the locale
	 * field instead.
	 */
	private  ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    private static final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
    private static final String ASM_CONFIG_PL = "asmConfig.pl";
    
    // Constants
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String OMS_PERL_PATH = "OMS_PERL_PATH";
    public static final String VERSION_TO_COMPARE = "VERSION_TO_COMPARE_WITH";
    public static final String SKIP_VERSION_CHECK = "SKIP";
    /**
     * Holds the script output stored by a successful validate call.
     */
    private String oracleVersionOnHost;
    /**
     * Chooses the language of the ConfigJobMsg bundle for NOK messages; the no-argument
     * constructor uses the JVM default locale.
     */
    private Locale locale;
    private boolean isValidOracleHome = false;
    public OracleHomeValidator(){
    	this(Locale.getDefault());
    }
    public OracleHomeValidator(Locale locale){
    	this.locale = locale;
    }

	/* (non-Javadoc)
     * @see oracle.sysman.emo.config.validation.IValidator#validate(oracle.sysman.emo.config.validation.ValidationContext)
     */
    @Override
    public void validate(ValidationContext context) throws ValidationException {
        
        String targetName = context.getTargetName();
        String errorDescCommon = m_configBundle.getString("ORACLE_HOME_VALIDATOR_PARAM_MISSING");
        if (targetName == null) {
        	throw new ValidationException(MessageFormat.format(errorDescCommon, "TARGET_NAME"));
        }

        String targetType = context.getTargetType();
        if (targetType == null) {
        	throw new ValidationException(MessageFormat.format(errorDescCommon, "TARGET_TYPE"));
        }
        
        EMCredentialReference credRef = context.getEMCredentialReference();
        if (credRef == null) {
        	throw new ValidationException(MessageFormat.format(errorDescCommon, "EM_CRED_REF"));
        }
        
        String oracleHome = (String) context.get(ORACLE_HOME);
        if (oracleHome == null) {
        	throw new ValidationException(MessageFormat.format(errorDescCommon, "ORACLE_HOME"));
        }
        
        String omsPerlPath = (String) context.get(OMS_PERL_PATH);
        if(omsPerlPath == null) {
        	throw new ValidationException(MessageFormat.format(errorDescCommon, "OMS_PERL_PATH"));
        }
        
        String versionToCompareWith = (String) context.get(VERSION_TO_COMPARE);
        if(versionToCompareWith == null) {
        	throw new ValidationException(MessageFormat.format(errorDescCommon, "VERSION_TO_COMPARE_WITH"));
        } 
        try{
        	// The cast requires the referenced credential to be a BaseHostCreds. A
        	// ClassCastException or credential error is turned into a ValidationException by the
        	// handlers below. The effective user is passed to the script and also appears in the
        	// NOK2A and NOK3 messages.
        	String username = ((BaseHostCreds)(credRef.getCredential())).getEffectiveUser();
        	// The script reads home, version and user as $ARGV[0] to $ARGV[2], so these three must
        	// stay in this order after the leading "-" entry.
        	String[] arguments = {"-", oracleHome, versionToCompareWith, username};
        	// Executing perl script
        	RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetName, targetType, credRef, 
        			constructOracleHomeCheckPerl(omsPerlPath), arguments);  
        	
        	int exitVal = opResult.getExitVal();
        	// The script ends with exit 0 after printing its result, so a non-zero exit comes from
        	// a failure before that point, and its output becomes the message.
        	if (exitVal != 0) {
        		String errMsg = opResult.getOutput();
        		s_log.severe("Error while computing database home version using remote op: "+errMsg);
        		throw new ValidationException(errMsg);
        	}
        	
        	// Computing version string from remote operation output
        	String remoteOpOutput = opResult.getOutput();
        	// A null output is reported as a ValidationException stating that no output was returned.
        	if(remoteOpOutput == null){
        		s_log.severe("No output from remote operation while computing database home version.");
        		throw new ValidationException("Remote operation returned no output.");
        	}
        	// Output containing NOK must, once trimmed, equal an enum constant name such as NOK2A.
        	// Otherwise valueOf throws IllegalArgumentException, which the generic handler
        	// rethrows as a ValidationException with that exception's message.
        	if(remoteOpOutput.indexOf("NOK")>-1){
        		OracleValidationErrorCode errorCode = OracleValidationErrorCode.valueOf(remoteOpOutput.trim());
        		throw new ValidationException(errorCode.getErrorCode(getLocale(), targetName, oracleHome, username));
        	}
        	s_log.info("Version from SQLPLUS: " + remoteOpOutput);
        	// Reached only when the exit value is 0 and the output is non-null without NOK. The
        	// output is kept untrimmed as the version.
        	isValidOracleHome = true;
    		oracleVersionOnHost = remoteOpOutput;                        
		}catch(EMCredentialException emce){
            throw new ValidationException(emce.getMessage());
        } catch(Exception e) {
            // Both handlers keep only the message, so the ValidationExceptions thrown above also
            // reach the caller rewrapped with the same text.
            throw new ValidationException(e.getMessage());
        }
        
    }

    private static String constructOracleHomeCheckPerl(String omsPerlPath) throws Exception
    {
        String config_common = ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath);

        // The config-common file text sits between the clone_util.pl require and the argument
        // reads. validateOracleVersion's result is printed and the script exits 0, so outcomes are
        // reported in the output.
        StringBuffer script = new StringBuffer(CLONE_UTIL_PL +
                				DBVerify.getFileContent(config_common) + 
                                " my $oracleHome = $ARGV[0];\n" +
                                "my $version = $ARGV[1];\n" +
                                "my $user = $ARGV[2];\n");
        
        // call the validateOracleVersion() perl api. 
        script.append("my $retVal .= validateOracleVersion($oracleHome, $version, $user);\n");

        // Print the result and exit with 0
        script.append("print \"$retVal\";\nexit 0;\n");
        return script.toString();
    }
	
	private void setOracleVersionOnHost(String oracleVersionOnHost){
		this.oracleVersionOnHost =	 oracleVersionOnHost;
	}
	/**
	 * Get Oracle Version on host
	 * @throws ValidationException if Oracle home is not valid/ not validated.
	 */
	public String getOracleVersionOnHost() throws ValidationException{
		// Prevents reading the version before a successful validate, while the field is still
		// null.
		if(this.isValidOracleHome()){
			return this.oracleVersionOnHost;
		}
		throw new ValidationException("Oracle home is not validated.");
	}
	
	/**
	 * Returns true if oracle home is validated.
	 */
	public boolean isValidOracleHome(){
		return this.isValidOracleHome;
	}

	/**
	 * private enum that lists all the error codes with respective error messages
	 */
	private enum OracleValidationErrorCode{
		NOK1("INVALID_ORACLE_HOME_DIRECTORY"),
		NOK2("INVALID_ORACLE_HOME"),
		NOK2A("USER_PERMISSION_DENIED"),
		NOK3("USER_NOT_ORACLE_HOME_OWNER"),
		NOK4("INCOMPATIBLE_ORACLE_VERSION"),
		NOK5("DIRECTORY_DOES_NOT_HAVE_WRITE_PERMISSIONS");
		/**
		 * Resource key looked up in the ConfigJobMsg bundle. The constant name, not this key, is
		 * what matches the script output.
		 */
		private String errorCode = null;
		private final String resource = "oracle.sysman.db.rsc.config.ConfigJobMsg";

		private OracleValidationErrorCode(String errorCode){
			this.errorCode = errorCode;
		}

		/**
		 * hostName receives the target name from validate. NOK2A and NOK3 messages take user {0},
		 * home {1} and host {2}; the others take home {0} and host {1}. Each call loads the bundle
		 * for the given locale.
		 */
		public String getErrorCode(Locale locale, String hostName, String oracleHome, String userName){
			switch(this){
			case NOK1:
			case NOK2:
			case NOK4: 
			case NOK5:
				return MessageFormat.format(ResourceBundle.getBundle(resource, locale).getString(this.errorCode), oracleHome, hostName);
			case NOK2A:
			case NOK3:
				return MessageFormat.format(ResourceBundle.getBundle(resource, locale).getString(this.errorCode), userName, oracleHome, hostName);
			default:
				return MessageFormat.format(ResourceBundle.getBundle(resource, locale).getString(this.errorCode), oracleHome, hostName);
			}
		}
	}
	
	public void setLocale(Locale locale){
		this.locale = locale;
	}
	public Locale getLocale(){
		return this.locale;
	}
	
}
