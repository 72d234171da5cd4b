/*
 * Checks the credential that the context's CREDENTIAL_REFERENCE points to against the target. For
 * a host target it requires a host-type credential and a zero exit code from TestHostCredential.
 * For any other target type it requires an oracle_database credential that TestDBCredentialHandler
 * accepts and, when CHECK_SYSDBA is YES, a SYSDBA role. Failures set a fatal status and add an
 * error message, otherwise the status is SUCCESS. The context-taking validate overloads re-read
 * these settings first.
 */
package oracle.sysman.emo.db.validation;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.validation.RemoteValidator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class CredentialValidator extends RemoteValidator
{

  private static final Log4jLogger s_log              = Log4jLogger
                                                          .getInstance(CredentialValidator.class);

  private String                   m_progressMsg;
  private EMCredentialReference m_credRef;
  /**
   * True only when the context's CHECK_SYSDBA equals YES, ignoring case; it enables the role check
   * after a successful database credential test.
   */
  private boolean m_checkSYSDBA = false;

  /**
   * Constructor.
   * 
   * @param context :
   *          ValidationContext instance
   */
  public CredentialValidator(ValidationContext context)
  {
    super(context);
    s_log.debug("Constructor for CredentialValidator");
    // initialize() reads the credential reference and flag through getContext(), so it runs after
    // the parent constructor.
    initialize();
  }

  /**
   * Initialize the parameters for the validator using the input
   * ValidationContext.
   * 
   * 
   */
  private void initialize()
  {
    ValidationContext context = getContext();
    
	m_credRef = (EMCredentialReference) context.get("CREDENTIAL_REFERENCE");
	String checkSYSDBA = (String) context.get("CHECK_SYSDBA");
	// Reset before reading, so a later context without CHECK_SYSDBA turns the role check off.
	m_checkSYSDBA = false;
	if(checkSYSDBA != null && checkSYSDBA.equalsIgnoreCase("YES"))
	{
	   m_checkSYSDBA = true;
	}
    // Fixed progress text, not taken from the message bundle and not formatted with the target
    // name.
    setProgressMessage("Credentials being checked");
  }

  /**
   * Initialize the parameters for the validator using the input
   * ValidationContext.
   * 
   * 
   * @param context ValidationContext instance
   */
  protected void initialize(ValidationContext context)
  {

    // Order matters: the context is stored and the parent initialized before initialize() reads
    // the new reference and flag.
    setContext(context);
    super.initialize(context);
    initialize();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate()
   */
  public ValidationResult validate() throws ValidationException
  {
    s_log.debug("Enter validate() for CredentialValidator");
    ValidationResult resultObj = new ValidationResult();
    boolean error = false;

   

    // The exact, case-sensitive type "host" takes the host path; every other target type takes the
    // database path.
    if (getTargetType().equals("host"))
    {
    	try
        {	
    	 EMCredential hostCred = m_credRef.getCredential();
    	 // The credential's target type must equal this target's type, which on this path is host.
    	 if(!hostCred.getTargetType().equals(this.getTargetType()))
    	 {
    		error = true;
            resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
            Object[] args = { getTargetName() };
            ValidationResult.Message obj = getValMessage("CRED_VLDN_INVLD_HOST_CREDS",
                    args);
            resultObj.addResultToList(obj);
    	 }
    	 else
    	 {
           TestHostCredential hostCredsValidator = new TestHostCredential();
           EMTestResult result = hostCredsValidator.testCredential(getTargetName(),
                 "host", hostCred);
           // A nonzero exit code from the credential test counts as invalid host credentials.
           if (result.getExitCode() != 0)
           {
            error = true;
            resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
            Object[] args = { getTargetName() };
            ValidationResult.Message obj = getValMessage("CRED_VLDN_INVLD_HOST_CREDS",
                                                         args);
            resultObj.addResultToList(obj);
           }
    	 }
        }
    	catch(EMCredentialException ex)
    	{
    		// A failure to load or test the credential is reported as invalid host credentials
    		// instead of being thrown.
    		error = true;
            resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
            Object[] args = { getTargetName() };
            ValidationResult.Message obj = getValMessage("CRED_VLDN_INVLD_HOST_CREDS",
                                                         args);
            resultObj.addResultToList(obj);
    	}
       
    }
    else
    {
    	
    	try
        {
    		
		     EMCredential dbCred = m_credRef.getCredential();
		     // On this path the credential must be of type oracle_database, whatever the target's
		     // own type is.
		     if(!dbCred.getTargetType().equals("oracle_database"))
		     {
		    	error = true;
		        resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
		        Object[] args = { getTargetName() };
		        ValidationResult.Message obj = getValMessage("CRED_VLDN_INVLD_DB_CREDS",
		              args);
		        resultObj.addResultToList(obj);
		     }
		     else if(!error)
		     {
			     TestDBCredentialHandler dbCredsValidator = new TestDBCredentialHandler();
			     EMTestResult result = dbCredsValidator.testCredential(getTargetName(),
			              getTargetType(), dbCred);
			       
			           // A nonzero exit code from the database credential test counts as invalid
			           // database credentials.
			           if (result.getExitCode()!=0)
			           {
			           error = true;
			        	  
			           resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
      	            Object[] args = { getTargetName() };
			           ValidationResult.Message obj = getValMessage("CRED_VLDN_INVLD_DB_CREDS",
      	                args);
			          resultObj.addResultToList(obj);
			       }
		     }
		     
		     // The role check runs only when the credential passed the test. A null or empty role
		     // passes; any other role that is not SYSDBA in some letter case fails, so NORMAL
		     // fails and sysdba passes.
		     if(!error && m_checkSYSDBA)
		     {
		         String dbRole = ConfigUtil.getDBRole(m_credRef);
		         String username = ConfigUtil.getDBUsername(m_credRef);
		    	 if(dbRole != null && dbRole.length()>0 && "SYSDBA".compareToIgnoreCase(dbRole)!=0)
		    	 {
		    		 error = true;
			         resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
			         Object[] args = { username,getTargetName() };
			         Locale locale = NLSUtil.getClientLocale();
					// This message comes from ConfigJobMsg for the client locale, with the user
					// name as {0} and the target name as {1}.
					ResourceBundle messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(),locale);
			      
			         String msg = messageBundle.getString("SYSDBA_ROLE_ERROR");
			         MessageFormat msgFmt = new MessageFormat(msg);
    	     
			         ValidationResult.Message obj = resultObj.new Message();
			         obj.setMessageType(ValidationResult.MessageType.ERROR);
			         obj.setMessage(msgFmt.format(args));
			         resultObj.addResultToList(obj);
		    	 }
		     }
        }
    	catch(EMCredentialException ex)
    	{
    		// Credential-store failures on the database path are reported as invalid database
    		// credentials instead of being thrown.
    		error = true;
            resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
            Object[] args = { getTargetName() };
            ValidationResult.Message obj = getValMessage("CRED_VLDN_INVLD_DB_CREDS",
  	                args);
  	        resultObj.addResultToList(obj);
    	}
    }
    // SUCCESS is set only when no branch flagged an error; otherwise the status stays
    // FAILURE_FATAL.
    if (!error)
    {
      resultObj.setStatus(ValidationResult.Status.SUCCESS);
    }
    setPreviousValidResult(resultObj);
    s_log.debug("Leaving method validate, successfully validated.");
    return resultObj;

  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate(oracle.sysman.emo.validation.ValidationContext)
   */
  public ValidationResult validate(ValidationContext context)
      throws ValidationException
  {
    initialize(context);
    return validate();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate(oracle.sysman.emo.validation.ValidationContext, java.util.Locale)
   */
  public ValidationResult validate(ValidationContext context, Locale locale)
      throws ValidationException
  {
    setLocale(locale);
    initialize(context);
    return validate();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate(java.util.Locale)
   */
  public ValidationResult validate(Locale locale) throws ValidationException
  {
    setLocale(locale);
    return validate();
  }

  /**
   * Return  Validation step name.
   */
  public String getValidationStepName()
  {
    // This validator reports an empty step name.
    return "";
  }

  /**
   * Return progress message.
   */
  public String getProgressMessage()
  {
    return m_progressMsg;
  }

  /**
   * Set progres message.
   * 
   * @param message :
   *          Message text
   */
  protected void setProgressMessage(String message)
  {
    m_progressMsg = message;
  }

  /**
   * Builds a standalone ERROR message from a bundle key, with args filling the pattern's
   * placeholders. The ValidationResult created here is needed only to create the inner Message;
   * callers add the message to their own result.
   */
  private ValidationResult.Message getValMessage(String msgKey,
                                                 Object[] args)
  {
       
    ValidationResult res = new ValidationResult();
    ValidationResult.Message obj = res.new Message();

    String msg = getMessageBundle().getString(msgKey);
    MessageFormat msgFmt = new MessageFormat(msg);
    obj.setMessageType(ValidationResult.MessageType.ERROR);
    obj.setMessage(msgFmt.format(args));
    return obj;
  }

}
