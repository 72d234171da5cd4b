/*
 * Adds two optional gates in front of the inherited database status validation. The first rejects
 * a target that TargetUtils reports as a consolidated database, and the second rejects a database
 * whose version is below the context's MinimumVersion. Settings are read from the
 * ValidationContext at construction, and again whenever a validate overload is given a new
 * context, with the parent layer reloaded first. The status checks run only when both gates pass,
 * and their messages are copied into this class's own result, which is then stored as the previous
 * result.
 */
package oracle.sysman.emo.db.validation;

import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Validator object for the Database. Performs the non-CDB check, the
 * database version check and the database status validations.
 * 
 */
public class DBValidator extends DBStatusValidator {
	
	private String m_minVersion = null;
	/**
	 * Starts as NO, but initialize replaces it with the context's noncdbNeeded value, which may be
	 * null; validate treats null, like any value other than YES, as skipping the check.
	 */
	private String m_checkForNonCDB = "NO";
	/**
	 * Shadows the parent's progress field; the overridden getter and setter in this class read and
	 * write only this one.
	 */
	private String m_progressMsg = null;
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DBValidator.class);
  
  /**
	  * Constructor for the DBVlidator
	  * 
	  * @param context the ValidationContext instance for this Validator
	  */

	public DBValidator(ValidationContext context) {
		super(context);
		s_log.debug("Constructor for DBValidator");
		initialize();
	}
	
	private void initialize() {
		s_log.debug("Initailizing DBValidator");
		ValidationContext context = this.getContext();
		m_minVersion = (String) context.get("MinimumVersion");
		m_checkForNonCDB = (String) context.get("noncdbNeeded");
		// setProgressMessage is overridden here, so the call made in the superclass constructor
		// writes this class's field before that field's initializer resets it to null; this call
		// sets it again.
		setProgressMessage(this.getMessageBundle().getString("DBSTATUS_CHECK"));
	}
	
	@Override
	protected void initialize(ValidationContext context) {
		super.setContext(context);
		super.initialize(context);
		initialize();
	}
	
	/**
	 * <p>
	 * Validate method to perform various database vlidations
	 * <p>
	 * 
	 * @return Object of the ValidateResult holding the validation 
	 * result information
	 */
    
	public ValidationResult  validate() throws ValidationException {
		
		s_log.debug("Enter validate for DBValidator");
		ValidationResult resultObj = new ValidationResult();
		
		try{
			ValidationResult res = new ValidationResult();
            ValidationResult.Message obj = res.new Message();
            if (m_checkForNonCDB != null && m_checkForNonCDB.equalsIgnoreCase("YES"))
			{
				boolean nonCdbFlag = nonCdbCheck(this.getTargetName(), this.getTargetType());
				if(nonCdbFlag)
				{
					resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
					String msg = this.getMessageBundle().getString("CDB_NOT_SUPPORTED");					
	                MessageFormat msgFmt = new MessageFormat(msg);
	                Object[] args = {this.getTargetName()};
	                obj.setMessageType(ValidationResult.MessageType.ERROR);
	                obj.setMessage(msgFmt.format(args));
	                resultObj.addResultToList(obj);
	                return resultObj;
				}
			}
		    boolean valid = true;
			if(m_minVersion != null)
			{
					valid = validateVersion(resultObj);				
			}
			else
			{
				s_log.debug("skipping version check");
			}
			//If this returns false validateVersion method would have set all the required info to the resultObj
			if(valid)
			{
				// Runs DBStatusValidator's checks, which build their own result and may throw
				// ValidationException; only that result's messages are merged into resultObj
				// below.
				ValidationResult statusResult = super.validate();
				addStatusResult(resultObj,statusResult);
			}
		} catch(ValidationException ex)
		{
			s_log.debug("Excpetion in validate of : DBValidator");
			// Rethrows with the message only, dropping the original stack trace; exceptions of
			// other types pass through unchanged.
			throw new ValidationException(ex.getMessage());
		}finally{
			if(this.m_privateConn)
				JDBCUtil.close(this.getTargetConnection());			
		}
		s_log.debug("Leaving validate for DBValidator");
		this.setProgressMessage(this.getMessageBundle().getString("DBSTATUS_CHECK_COMPLETE"));
		this.setPreviousValidResult(resultObj);
		return resultObj;
	}
	
	public ValidationResult validate(ValidationContext context) throws ValidationException {
		this.initialize(context);
		return this.validate();
	}

	public ValidationResult validate(ValidationContext context, Locale locale) throws ValidationException {
		
		this.setLocale(locale);
		this.initialize(context);
		return this.validate();
		
	}

	@Override
	public ValidationResult validate(Locale locale) throws ValidationException {
		
		this.setLocale(locale);
		return this.validate();
	}
	
	protected boolean nonCdbCheck(String targetName,String targetType)
	{
		boolean cdbFlag = false;
		try
		{
			cdbFlag = TargetUtils.isConsolidatedDB(targetName, targetType);
			return cdbFlag;
		}
		catch(PDBException pdbe)
		{
			s_log.debug("Exception in cdbCheck", pdbe);
			return cdbFlag;
		}
	}
	
	
	private boolean validateVersion(ValidationResult versionResult)
	{

			s_log.debug("Entering method: validateVersion");
			ValidationResult res = new ValidationResult();
			ValidationResult.Message obj = res.new Message();
			String dbVersion = null;
			
			// get the target db version
			dbVersion = getDbVersion();
			// An unknown or empty version passes the check instead of failing it.
			if (dbVersion == null || dbVersion.length() == 0)
				return true;
			
			// Fails when compareVersion ranks dbVersion below m_minVersion, for example 11.2
			// against a minimum of 12.1; the fatal status and the error go straight into the
			// caller's result.
			if (VersionUtil.compareVersion(dbVersion,	m_minVersion) < 0) {
				String msg = this.getMessageBundle().getString("DB_VERSION_UNSUPPORTED");
				s_log.debug("Error while validating the database version  : " + msg);		
                versionResult.setStatus (ValidationResult.Status.FAILURE_FATAL);
                obj.setMessageType(ValidationResult.MessageType.ERROR);
                obj.setMessage(msg);
                versionResult.addResultToList(obj);
                return false;
            }
			s_log.debug("Leaving method: validateVersion");
			return true;
	}
	
	private void addStatusResult(ValidationResult completeResult, ValidationResult statusResult)
	{
	   ValidationResult.Message obj;
		// Each entry is cast to Message, so the status result's list must hold only Message
		// objects.
		for(Object statusObj: statusResult.getResultsList())
		{
			obj = (ValidationResult.Message) statusObj;
			completeResult.addResultToList(obj);
		}
	}
	
	public String getProgressMessage() {
		
		return m_progressMsg;
	}
	
	protected void setProgressMessage(String message) {
		// The bundle pattern gets the target name as argument {0}, so a pattern such as "Checking
		// {0}" becomes "Checking " followed by that name.
		MessageFormat msgFmt = new MessageFormat(message);
		 Object[] args = {this.getTargetName()};
		 m_progressMsg = msgFmt.format(args);
	}

}
