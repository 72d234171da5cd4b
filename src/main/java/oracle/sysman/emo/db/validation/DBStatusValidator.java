package oracle.sysman.emo.db.validation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.validation.SQLValidator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Validator object for database status
 *
 */
public class DBStatusValidator extends SQLValidator {
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DBStatusValidator.class);
	private String m_skipBackupCheck = null;
	private String m_skipUpgradeCheck = null;
	private String m_skipLogModeCheck = null;
	private String m_skipOpenModeCheck = null; 
	private String m_readOnlyMode = null; 
	private String m_progressMsg = null;

	/**
	 * Constructor for DBStatusValidator
	 * 
	 * @param context  the ValidationContext instance for this Validator 
	 */
	public DBStatusValidator(ValidationContext context) {
		super(context);
		s_log.debug("Constructor for DBStatus Validator");
		initialize();
  }
	
	private void initialize() {
		ValidationContext context = this.getContext();
		m_skipBackupCheck = (String)context.get("skipBackupCheck");
		m_skipUpgradeCheck = (String)context.get("skipUpgradeCheck");
		m_skipLogModeCheck = (String)context.get("skipLogModeCheck");
		m_skipOpenModeCheck = (String)context.get("skipOpenModeCheck");
		m_readOnlyMode = (String)context.get("readOnlyMode");
		setProgressMessage(this.getMessageBundle().getString("DBSTATUS_CHECK"));
	}
	
	@Override
	protected void initialize(ValidationContext context) {
		super.setContext(context);
		super.initialize(context);
		initialize();
	}
	
	/**
	 * method to perform the Database Status validation
	 * 
	 * @return  Object of the ValidationResult holding the validation 
	 * result information 
	 * @exception on error
	 */

	@Override
	public ValidationResult validate() throws ValidationException {
		s_log.debug("Enter validate for DBStatus Validator");
		String msg = null;
		boolean errorFlag = false;
		EMConnection targetConn = null;
		ValidationResult resultObj = new ValidationResult();
    ValidationResult res = new ValidationResult();
    ValidationResult.Message obj = res.new Message();
		
		try{
			LinkedList<String> statusResult = new LinkedList<String> ();
			targetConn = this.getTargetConnection();
			statusResult = this.getDbStatus(targetConn);
			if(statusResult != null){
				//Check if the database is in UPGRADE mode
				if(m_skipUpgradeCheck.equalsIgnoreCase("NO")){
					// Index 0 is the STATUS column; OPEN MIGRATE is the status reported while the
					// database is open for upgrade.
					if((statusResult.get(0)).equalsIgnoreCase("OPEN MIGRATE")){
						resultObj.setStatus (ValidationResult.Status.FAILURE_FATAL);
						msg = this.getMessageBundle().getString("DB_IN_UPGRADE_STATUS") ;
						MessageFormat msgFmt = new MessageFormat(msg);
				    Object[] args = {this.getTargetName()};
				    obj.setMessageType(ValidationResult.MessageType.ERROR);
				    obj.setMessage(msgFmt.format(args));
				    resultObj.addResultToList(obj);
				    errorFlag = true;
					}					
			  }
				
				//Check if the database open mode(ReadWrite,ReadOnly)
				if(!errorFlag && m_skipOpenModeCheck.equalsIgnoreCase("NO")){
					// With no readOnlyMode key, or a value other than YES or NO, the open mode is
					// not checked at all.
					if(m_readOnlyMode != null){
						if(m_readOnlyMode.equalsIgnoreCase("NO") && !((statusResult.get(1)).equalsIgnoreCase("READ WRITE"))){
							errorFlag = true;
							resultObj.setStatus (ValidationResult.Status.FAILURE_FATAL);
							msg = this.getMessageBundle().getString("DB_RW_MODE") ;
							MessageFormat msgFmt = new MessageFormat(msg);
					    Object[] args = {this.getTargetName()};
					    obj.setMessageType(ValidationResult.MessageType.ERROR);
					    obj.setMessage(msgFmt.format(args));
				      resultObj.addResultToList(obj);
						}else if(m_readOnlyMode.equalsIgnoreCase("YES") && !((statusResult.get(1)).equalsIgnoreCase("READ ONLY"))){
							errorFlag = true;
						  resultObj.setStatus (ValidationResult.Status.FAILURE_FATAL);
						  msg = this.getMessageBundle().getString("DB_RO_MODE") ;
						  MessageFormat msgFmt = new MessageFormat(msg);
						  Object[] args = {this.getTargetName()};
						  obj.setMessageType(ValidationResult.MessageType.ERROR);
						  obj.setMessage(msgFmt.format(args));
						  resultObj.addResultToList(obj);							
						}
					}
				}
				
				//Check if the database is in NO ARCHIVELOG mode
				if(!errorFlag && m_skipLogModeCheck.equalsIgnoreCase("NO")){
					// Index 2 holds log_mode, aliased ARCHIVELOG_MODE in the query; any other
					// value, such as NOARCHIVELOG, is fatal.
					if(!((statusResult.get(2)).equalsIgnoreCase("ARCHIVELOG"))){
						resultObj.setStatus (ValidationResult.Status.FAILURE_FATAL);
						msg = this.getMessageBundle().getString("DB_LOG_MODE") ;					
						obj.setMessageType(ValidationResult.MessageType.ERROR);
						obj.setMessage(msg);
				    resultObj.addResultToList(obj);
				    errorFlag = true;		
					}
				}
				
				//Check if the database is in backup mode
				if(!errorFlag && m_skipBackupCheck.equalsIgnoreCase("NO")){
			    // Index 3 exists only if the backup query returned a row. With no rows, get(3)
			    // throws and the whole validation ends in a ValidationException.
			    if((statusResult.get(3)).equalsIgnoreCase("ACTIVE")){
						msg = this.getMessageBundle().getString("DB_BACKUP_MODE") ;			
						obj.setMessageType(ValidationResult.MessageType.WARNING);
						obj.setMessage(msg);
    				resultObj.addResultToList(obj);
    				// A database in backup mode is the only case reported as a warning rather than
    				// a fatal failure.
    				resultObj.setStatus(ValidationResult.Status.FAILURE_WARNING);
    				errorFlag = true;	
			    }
				}
				
				if(!errorFlag){
					// The superclass validation runs only after every enabled status check has
					// passed.
					super.validate();
	        msg = this.getMessageBundle().getString("DB_STATUS_VALID");          
	        obj.setMessageType(ValidationResult.MessageType.INFORMATION);
	        obj.setMessage(msg);
	        resultObj.addResultToList(obj);
	        resultObj.setStatus (ValidationResult.Status.SUCCESS);					
				}				
			}
		}catch (Exception ex){
			s_log.debug("Error validating in : DBStatusValidator", ex);
			throw new ValidationException(ex.getMessage());
		}finally{
      // The connection is closed only when this validator opened it; a connection supplied by the
      // caller is left open.
      if(this.m_privateConn)
				JDBCUtil.close(this.getTargetConnection());  
		}
		// These lines are not reached when validation throws, so the progress message and previous
		// result keep their earlier values.
		this.setProgressMessage(this.getMessageBundle().getString("DBSTATUS_CHECK_COMPLETE"));
    this.setPreviousValidResult(resultObj);
    s_log.debug("Leaving validate for DBStatus Validator");		
		return resultObj;
	}	

	/**
	 * 
	 * <p>
	 * method to perform the Database Status validation
	 * <p>
	 * 
	 * @param  context  instance of ValidationContext for this Validator 
	 * @return  Object of the ValidationResult holding the validation 
	 * result information 
	 * @exception on error
	 */
    
	public ValidationResult  validate(ValidationContext context) throws ValidationException {

		// The context is reloaded first so that the skip flags and progress message reflect the
		// new context before validating.
		this.initialize(context);
		return this.validate();
		
	}

	/**
	 * 
	 * <p>
	 * method to perform the Database Status  validation
	 * <p>
	 * 
	 * @param context instance of ValidationContext for this Validator 
	 * @param locale  instance of java.util.Locale, the Locale for
	 * localization of all messages to be populated as part of the 
	 * ValidationResult object 
	 * @return Object of the ValidationResult holding the validation
	 * result information 
	 * @exception on error
	 */
	public ValidationResult validate(ValidationContext context, Locale locale) throws ValidationException {
	    
		this.setLocale(locale);
		this.initialize(context);
		return this.validate();
		
	}

	/**
	 * 
	 * <p>
	 * method to perform the Database Status validation
	 * <p>
	 * 
	 * @param locale instance of java.util.Locale for the all 
	 * messages to be localized and populated as part of the 
	 * ValidationResult object 
	 * @return  Object of the ValidationResult holding the validation 
	 * result information 
	 * @exception on error
	 */  	
	@Override
	public ValidationResult validate(Locale locale) throws ValidationException {
		
		this.setLocale(locale);
		return this.validate();
	}
	
	/**
	 * 
	 * <p>
	 * getProgressMessage method to get the current progress message for the 
	 * Validation
	 * <p>
	 * 
	 * @return m_progressMsg Progressmessage set for the ValidationObject
	 */ 	
	
	public String getProgressMessage() {
		
		return m_progressMsg;
	}
	
	/**
	 * 
	 * <p>
	 * setProgressMessage method to set the current progress message for the
	 *  Validation
	 * <p>
	 * 
	 * @param message Progressmessage for the ValidationObject
	 */ 
	
	protected void setProgressMessage(String message) {
		// The bundle text is treated as a MessageFormat pattern whose {0} is the target name.
		MessageFormat msgFmt = new MessageFormat(message);
		 Object[] args = {this.getTargetName()};
		 m_progressMsg = msgFmt.format(args);
	}

	/**
	 * 
	 * <p>
	 * getValidationStepName method to return  the validation step name.
	 * <p>
	 * 
	 * @return validation step name as a string 
	 */ 

	@Override
	public String getValidationStepName() {
		return this.getMessageBundle().getString("DBSTATUS_VLD_STEP");
	}
	
	/**
	 * method to get Database level backup_status SQL.
	 * Override this to return backup status SQL for specific version of Database
	 * @return backup status query
	 */
	protected String getBackupStatusQuery() {
		//Default SQL to be overridden for specific version
		return "select distinct status from gv$backup";
	}

	
  /**
   * method to get the Database status, open mode, log mode and backup status.
   * @return list holding status, open mode, archivelog mode and backup status
   */
	
	  private LinkedList<String> getDbStatus(EMConnection targetConn) throws ValidationException{
		  PreparedStatement pstmt = null;
			ResultSet rset = null;
			LinkedList<String> status = new LinkedList<String>();
		  try{
		  	// The join is expected to yield one row. If several rows come back, each add(0..2)
		  	// inserts ahead of the earlier values and shifts them toward the end of the list.
		  	pstmt = targetConn.prepareStatement("select status ,open_mode ,log_mode as ARCHIVELOG_MODE from v$database,v$instance") ;
		  	rset = pstmt.executeQuery();
		  	while(rset.next()){
		  		status.add(0,rset.getString("STATUS"));
		  		status.add(1,rset.getString("OPEN_MODE"));
		  		status.add(2,rset.getString("ARCHIVELOG_MODE"));
		  	}		  	
		  	// The first statement and result set are closed before the variables are reused, so
		  	// the finally block closes only the second pair.
		  	JDBCUtil.close(pstmt,rset);
		  	pstmt = targetConn.prepareStatement(getBackupStatusQuery()) ;
		  	rset = pstmt.executeQuery();		  		  	
		  	while(rset.next()){
		  		// With distinct statuses over several rows, an ACTIVE row is inserted at index 3
		  		// and other rows are appended, so index 3 holds ACTIVE whenever any row has it.
		  		String backupStatus = rset.getString("STATUS");
		  		if("ACTIVE".equalsIgnoreCase(backupStatus))
		  			status.add(3,backupStatus);
		  		else
		  			status.add(backupStatus);
		  	}
		  }catch (SQLException es){
		  	if(s_log.isDebugEnabled())
		  		s_log.debug("Couldnot retieve the status",es);
		  	throw new ValidationException(es.getMessage());
		  }finally{
		  	JDBCUtil.close(pstmt,rset);
		  }    
		    // The list returned here is never null, so the null check in validate always passes.
		    return status;
	  }
}
