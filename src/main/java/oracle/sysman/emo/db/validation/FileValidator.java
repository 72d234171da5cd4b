package oracle.sysman.emo.db.validation;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.validation.RemoteOpValidator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * This is a validator class for files and directories on a target host.
 *
 *  The input parameters that are read from the validation context are
 *  1. Validation context - This should contain the target name, target type and host credentials
 *  2. FILE_PATH is the absolute path of the file being validated
 *  3. PERM_TO_CHECK - is the permission list to check. This is of identical format to the unix 
 *                   permission settings string
 *  4. ENTITY_TYPE is a string that is either "file" or "directory"
 *  5. FILE_EXISTENCE_MANDATORY is a string that is either "yes" or "no"
 *  6. MIG_DIR is a flag that marks the path as a migration specific directory.
 */
public class FileValidator extends RemoteOpValidator 
{
	/**
	 * Logger shared by all FileValidator instances.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(FileValidator.class);
	
	 /**
     * The progress message for the validation job
     */
    private String m_progressMsg = null;
    
    /**
     * The path and name of the file being validated
     */
    private String m_filePath;
    
    /**
     * The permission set that has to be checked. This is based on unix file permission
     * syntax. The valid values for this variable are strings with "r", "w", "x"
     * and combinations of the same. 
     * EG: "rw" or "rx" 
     */
    private String m_permSet;
    
    /**
     * The entity type, namely the file or directory
     */
    private String m_entityType;
    
    /**
     * The return value that is returned on a successful perl script execution
     */
    private static final int SUCCESS = 0;
    
    
    /**
     * The skip credentials check
     */
    private String m_skipCredsCheck;
    
    /**
     * fileExistenceMandatory - This is a flag to mandate the existence of a 
     *                   file for further checks to be made
     *         This flag is passed in as a string and converted into a boolean
     *         
     */
    private boolean m_existenceMandatory = true;
    
    /**
     * The exit codes returned by the perl script for each failed check.
     * 
     * The return value that indicates that the entity does not exist.
     * 0b00000011 = 3
     */
    private static final int ERROR_EXISTENCE = 3;
    
    /**
     * The return value that indicates that the entity is not a file. 
     * 0b00000101 = 5
     */
    private static final int ERROR_ENTITY_FILE = 5;
    
    /**
     * The return value that indicates that the entity is not a directory. 
     * 0b00001010 = 10
     */
    private static final int ERROR_ENTITY_DIRECTORY  = 10;
    
    /**
     * The return value that indicates that the read permission wasn't found. 
     * 0b00000111 = 7
     */
    private static final int ERROR_PERMISSION_READ = 7;
    
    /**
     * The return value that indicates that the write permission wasn't found. 
     * 0b00001110 = 14
     */
    private static final int ERROR_PERMISSION_WRITE = 14;
    
    /**
     * The return value that indicates that the execute permission wasn't found. 
     * 0b00011100 = 28
     */
    private static final int ERROR_PERMISSION_EXECUTE = 28;
    

    /**
     * migDirectory - A flag that indicates if the file that is being checked,
     *                is a migration specific file
     */
    private boolean m_migDirectory = false;
    
    /**
     * m_tempFileName - A unique name for a temp file
     */
    private String m_tempFileName = "TEMP_DIR_OBJ";
    
    /**
     * The Constructor method for this class used during the Validate API.
     * 
     * @param context The ValidationContext object used during Validation.
     * */
	public FileValidator(ValidationContext context) 
	{
		// The base class must be built first, because initialize() reads the context back through
		// getContext().
		super(context);
		s_log.debug("Constructor for File Validator");
		// Fields are filled from the constructor's context here, so validate() can run without a
		// separate initialize(context) call.
		initialize();
	}

	/**
	 * The initialize method for this FileValidator class, to initialize members of this class.
	 */
	private void initialize() 
	{
		ValidationContext context = getContext();
		// FILE_PATH is optional at this point. A null path is only rejected later, when validate()
		// throws ValidationException.
		m_filePath = (String) (context.get("FILE_PATH")); 
		
		if (m_filePath != null)
		{
			// Surrounding whitespace is removed, so the path sent to the host script and shown in
			// messages is the trimmed one.
			m_filePath = m_filePath.trim();
		}
		
		m_entityType = (String) (context.get("ENTITY_TYPE"));
		m_permSet = (String)(context.get("PERM_TO_CHECK"));
		String existence = (String)(context.get("FILE_EXISTENCE_MANDATORY"));
		
		if(existence != null)
		{
			// Only "no", in any case, makes existence optional. Any other value, and an absent
			// key, leave it mandatory.
			m_existenceMandatory = !(existence.equalsIgnoreCase("NO"));
		}
		
		String migDir = (String)(context.get("MIG_DIR"));
		
		if(migDir != null)
		{
			// Only "yes", in any case, sets the migration flag. Any other non-null value clears
			// it.
			m_migDirectory = migDir.equalsIgnoreCase("YES");
			
			if(context.get("TEMP_FILE_NAME") != null)
			{
				m_tempFileName = (String) (context.get("TEMP_FILE_NAME"));
			}
		}
		
		// The start message is formatted with the path and target name as they are at this point,
		// so it reflects the context just read.
		setProgressMessage(getMessageBundle().getString("FILE_VLDN_PROG_STRT"));
	}

	/**
     * Initialize the validation context with properties that are to be validated against.
     * @param context The validation context for this FileValidator class.
     */
	@Override
	protected void initialize(ValidationContext context) 
	{
		// The context is stored before the base and local initialization, because both read it
		// through getContext().
		setContext(context);		
		super.initialize(context);
		// All fields are re-read from the new context. Values not present in it fall back to what
		// the fields already hold.
		initialize();		
	}

	/**
     * This method does the following
     *   - Checks the existence of the file
     *   - Checks for the file/directory type
     *   - Checks for permissions
     *     
     * @return The ValidationResult object with the validation status set.     
     * @throws ValidationException
     */ 
	@Override
	public ValidationResult validate() throws ValidationException 
	{
		s_log.debug("Enter validate() for FileValidator");
		
		ValidationResult resultObj = new ValidationResult();
		
		/**
		 * The error is set if any error occurs during the validation process 
		 */
		boolean error = false;
		String username = "";
		
		// All four inputs must be present. Otherwise no host script runs and the method throws.
		if ((m_filePath != null) && (getTargetName() != null) && (getTargetType() != null) && (getHostCredRef() != null))
		{
			/*
			 * Start with the existence test for the file or directory
			 */
			StringBuffer script = new StringBuffer();
			// This is the Perl variable name, not the path. It is interpolated inside each test's
			// double quotes, so the real path never appears in the script text.
			String filePath = "$filepath";
			
			/*
			 * The file path is passed to the perl script as its first argument
			 */
			script.append("my $filepath = $ARGV[0];\n");
			// Produces: unless (-e "$filepath") { exit 3; }
			script.append(getPerlStatement("-e", filePath, ERROR_EXISTENCE));
	    	
	    	// An ENTITY_TYPE other than "file" or "directory" (or null) adds no type test.
	    	if (m_entityType != null && m_entityType.equalsIgnoreCase("FILE"))
	    	{
	    		script.append(getPerlStatement("-f", filePath, ERROR_ENTITY_FILE));
	    	}
	    	
	    	if(m_entityType != null && m_entityType.equalsIgnoreCase("DIRECTORY"))
	    	{
	    		script.append(getPerlStatement("-d", filePath, ERROR_ENTITY_DIRECTORY));
	    	}
	    	
	    	// Each permission letter is matched case-insensitively anywhere in the string. For
	    	// example, "rX" adds the read and execute tests, in that order.
	    	if(m_permSet != null && (m_permSet.contains("r") || m_permSet.contains("R")))
	    	{
	    		script.append(getPerlStatement("-r", filePath, ERROR_PERMISSION_READ));	    	
	    	}
	    	
	    	if(m_permSet != null && (m_permSet.contains("w") || m_permSet.contains("W")))
	    	{
	    		script.append(getPerlStatement("-w", filePath, ERROR_PERMISSION_WRITE));
	    	}
	    	
	    	if(m_permSet != null && (m_permSet.contains("x") || m_permSet.contains("X")))
	    	{
	    		script.append(getPerlStatement("-x", filePath, ERROR_PERMISSION_EXECUTE));
	    	}
	    	
	    	/*
	    	 * If all goes well, exit with a success
	    	 */
	    	script.append("exit " + SUCCESS + ";");
			RemoteOperationResult res;
			
			try 
	        {
	            String[] args = {"-", m_filePath};	
	            // The path is passed as a script argument, which the script reads as $ARGV[0].
	            res = ConfigUtil.executePerlScript(getTargetName(), getTargetType(), getHostCredRef(), script.toString(), args);
	        } 
	        catch (Exception e) 
	        {
	        	/*
	             * A fatal error here since we cannot run the script
	             */
	        	s_log.error("Excetpion caught", e);
	        	// Any failure to run the script ends validation with an exception instead of a
	        	// result.
	        	throw new ValidationException(e.getMessage());
	        }
			
			try 
			{
				// The user name only fills message arguments. If the credential cannot be read, it
				// stays empty and validation continues.
				username = this.getHostCredRef().getCredential().getTargetUsername();
			} 
			catch (EMCredentialException emce) 
			{
				s_log.error("Caught exception,", emce);
			}
			
			/*
			 * If everything checks out ok, then the return value must be SUCCESS
			 */
			ValidationResult.Message obj;
			String perm = "";
			Object [] args = null;
			
			// The exit codes are distinct values, so each one maps to exactly one failed check.
			switch(res.getExitVal())
			{
				/*
				 * The file or directory doesn't exist. Depending upon whether or not it is mandatory
				 * for the file or directory to exist, the API can return a fatal or a warning
				 */
				case ERROR_EXISTENCE: 
					error = true;
					args = new Object[] {m_filePath};
					
					// A missing path is fatal only when existence is mandatory. Otherwise the
					// result is a warning with the same message key.
					if(m_existenceMandatory)
					{
						resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
						obj = getValMessage("FILE_VLDN_EXISTENCE_ERROR", args, ValidationResult.MessageType.ERROR);
					}
					else
					{
						resultObj.setStatus(ValidationResult.Status.FAILURE_WARNING);
						obj = getValMessage("FILE_VLDN_EXISTENCE_ERROR", args, ValidationResult.MessageType.WARNING);
					}
					resultObj.addResultToList(obj);
					break;
				
				// This code is reached only when ENTITY_TYPE is "file" and the path exists but is
				// not a plain file.
				case ERROR_ENTITY_FILE:
					error = true;
					resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
					args = new Object[] {m_filePath};
					obj = getValMessage("FILE_VLDN_FILE_ONLY_ERORR", 
							args, ValidationResult.MessageType.ERROR);
					resultObj.addResultToList(obj);
					break;
					
				case ERROR_ENTITY_DIRECTORY:
					error = true;
					resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
					args = new Object[] {m_filePath};
					obj = getValMessage("FILE_VLDN_DIRECTORY_ONLY_ERORR", 
							args, ValidationResult.MessageType.ERROR);
					resultObj.addResultToList(obj);
					break;
					
				// All three permission failures share one message key. Its arguments are {user,
				// localized permission name, path}.
				case ERROR_PERMISSION_READ:
					error = true;
					resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
					
					perm = getMessageBundle().getString("READ");
					args = new Object [] {username, perm, m_filePath};
					
					obj = getValMessage("FILE_VLDN_PERM_ERROR", 
							args, ValidationResult.MessageType.ERROR);
					resultObj.addResultToList(obj);
					break;
					
				case ERROR_PERMISSION_WRITE:
					error = true;
					resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
					
					perm = getMessageBundle().getString("WRITE");
					args = new Object [] {username, perm, m_filePath};
					
					obj = getValMessage("FILE_VLDN_PERM_ERROR", 
							args, ValidationResult.MessageType.ERROR);
					resultObj.addResultToList(obj);
					break;
					
					
				case ERROR_PERMISSION_EXECUTE:
					error = true;
					resultObj.setStatus(ValidationResult.Status.FAILURE_FATAL);
					
					perm = getMessageBundle().getString("EXECUTE");
					args = new Object [] {username, perm, m_filePath};
					
					obj = getValMessage("FILE_VLDN_PERM_ERROR", 
							args, ValidationResult.MessageType.ERROR);
					resultObj.addResultToList(obj);
					break;
				
				default:
					// Exit codes outside the six listed leave error false, so the result below
					// becomes SUCCESS.
					; // Any other exit code is not treated as an error
			}
			
			// This block has no effect on the result.
			if(!error && m_migDirectory)
			{
				/**
				 * No additional checks are performed for migration specific directories
				 */
			}
			
			/*
			 * All checks passed, the file is valid
			 */
			if(!error)
			{
				// SUCCESS replaces any status set earlier. It is reached only when no case above
				// flagged an error.
				resultObj.setStatus(ValidationResult.Status.SUCCESS);
				Object [] args1 = {username, m_filePath};
				obj = getValMessage("FILE_VLDN_PERM_SUCCESS", args1, ValidationResult.MessageType.INFORMATION);
				resultObj.addResultToList(obj);				
			}
		}
		else
		{
			s_log.error("Required parameters for validation not provided\n"
					+ "fileName=" + m_filePath + ", targetName=" + getTargetName()
					+ ", targetType=" + getTargetType() + ", credRef=" + (getHostCredRef() != null? getHostCredRef().toString():"null"));
			// The log line above records which of the four inputs was missing before the caller
			// sees this generic message.
			throw new ValidationException("Provide Proper Params");
		}
		
		// The result is stored as well as returned, so later callers can read the last outcome.
		setPreviousValidResult(resultObj);
		setProgressMessage(getMessageBundle().getString("FILE_VLDN_PROG_END"));
		s_log.debug("Leaving method validate, successfully validated.");
		
		return resultObj;
	}

	@Override
	public ValidationResult validate(ValidationContext context) throws ValidationException 
	{
		// The context is applied before validating, so validate() sees the fields taken from this
		// context.
		initialize(context);
		return validate();
	}

	@Override
	public ValidationResult validate(ValidationContext context, Locale locale) throws ValidationException 
	{
		setLocale(locale);
		initialize(context);
		return validate();
	}

	@Override
	public ValidationResult validate(Locale locale) throws ValidationException 
	{
		// Only the locale changes. Fields keep the values from the last initialization.
		setLocale(locale);
		return validate();
	}

	@Override
	public String getValidationStepName() 
	{
		return getMessageBundle().getString("FILE_VLDN_STEP_NAME");
	}

	@Override
	public String getProgressMessage() 
	{
		return m_progressMsg;
	}
	
	/**
	 * Message pattern placeholders are {0} = file path and {1} = target name.
	 */
	protected void setProgressMessage(String message) 
	{
		MessageFormat msgFmt = new MessageFormat(message);
		Object[] args = { 		
				m_filePath,
				getTargetName()
		};

		m_progressMsg = msgFmt.format(args);
	}
	
	/**
	 * Builds one Perl guard that exits with retVal when the file test fails. For example, ("-w",
	 * "$filepath", 14) gives: unless (-w "$filepath") { exit 14; }
	 */
	private static String getPerlStatement(String testOption, String arg, int retVal)
	{
		return "unless (" + testOption + " \"" + arg + "\") { exit " + retVal + "; }\n"; 
	}
	
	/**
     * This is an utility method which contructs validation message
     * @param msgKey The message key
     * @param args The messag arguments that are needed for message construction
     * @param type The MessageType object
     * @return The Message object constructed with the above info
     */
    private ValidationResult.Message getValMessage(String msgKey, Object[] args, 
    		ValidationResult.MessageType type)
    {
    	// The Message is an inner class, so it needs a ValidationResult instance to create it.
    	// That holder object is discarded.
    	ValidationResult res = new ValidationResult();
    	ValidationResult.Message obj = res.new Message();
    	
    	String msg = getMessageBundle().getString(msgKey);
		// args fill the {n} placeholders of the bundle text in array order.
		MessageFormat msgFmt = new MessageFormat(msg);    		
		obj.setMessageType(type);
		obj.setMessage(msgFmt.format(args));
    	return obj;				
    }
    
    /**
     * Checks the permissions on the file path through the database of the target
     * @return true if the remote check exited with 0
     * @throws Exception 
     */
    private boolean validateOnDiffPlatforms() throws Exception
    {
    	// Runs a remote permission check through the database instance, using database credentials
    	// and a temp file name.
    	boolean exitRes = true;
    	EMCredentialReference dbCredRef = this.getDbCredRef();
    	String dbUser = ConfigUtil.getDBUsername(dbCredRef);
    	String dbPwd = ConfigUtil.getDBPassword(dbCredRef);    	
    	String [] props = getMasterInstanceProperties(getTargetName(), getTargetType());
    	StringBuffer script = new StringBuffer();
    	
    	// When no temp name is set, a fresh time-stamped one is generated and kept in the field,
    	// so later calls reuse it.
    	if(m_tempFileName == null || m_tempFileName.equals(""))
    	{
    		m_tempFileName = "TEMP_" + MigrationSQLUtil.getUniqueTimeStamp();
    	}
    	
    	script.append("#!/usr/bin/perl \n" + 
    				  "    use strict; \n" + 
    				  "    use warnings; \n" + 
    				  "    require \"db/migration/migration_utils.pl\";\n");
    	// The arguments are host, port, SID, database user, password, path and temp name, each
    	// placed inside double quotes in the script text.
    	script.append("checkPermissions(\"" + props[0] + "\",\"" + 
				props[1] + "\",\"" + props[2] + "\",\"" + dbUser
				+ "\",\"" + dbPwd + "\",\"" + m_filePath +"\",\"" 
				+ m_tempFileName + "\");");
    	
    	RemoteOperationResult res = ConfigUtil.executePerlScript(getTargetName(), getTargetType(), getHostCredRef(), 
				script.toString(), null);
    	
    	// Any non-zero exit counts as failure. The code is not distinguished further.
    	if(res.getExitVal() != 0)
    	{
    		exitRes = false;
    	}
    	
    	return exitRes;
    }
    
  
    /**
     * Returns the properties of the Master (local) instance
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException 
     * @throws TargetException 
     */
    protected String[] getMasterInstanceProperties(String targetName, String targetType) 
    			throws SQLException, TargetException 
    {
        String dbInstTargetForOperations = targetName;
        String sid = "";
		EMConnection reposConn = null;
		// The connection is obtained from the current security context.
		EMSecurityContext.getSecurityContext();
		reposConn = (EMConnection)EMSecurityContext.getConnection();
		
		// Only "rac_database" resolves to one instance target. Every other type uses targetName as
		// given.
		if(targetType.equals("rac_database"))
        {
            // fetch the list of all instances of this database
            Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(reposConn, targetName, targetType);
            Enumeration enumeration = instancesHash.keys();
            String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(reposConn, targetName);
            while(enumeration.hasMoreElements())
            {
                // pick the instance target on the master agent, or the first one if none is known
                sid = (String)(enumeration.nextElement());
                dbInstTargetForOperations = (String)(instancesHash.get(sid));
                // With no master instance known, the first key returned by the enumeration is
                // used. Hashtable key order is not defined.
                if(masterInstance == null || dbInstTargetForOperations.equals(masterInstance))
                {
                    break;
                }
            }
        }
        else
        {
            dbInstTargetForOperations = targetName;
        }
		
        String [] props = new String[3];
		// Each property is read from the repository for the chosen target under the
		// "oracle_database" type.
		props[0] = MigrationSQLUtil.getDatabaseProperty(reposConn, dbInstTargetForOperations, "oracle_database", "MachineName");
		props[1] = MigrationSQLUtil.getDatabaseProperty(reposConn, dbInstTargetForOperations, "oracle_database", "Port");
		
		// props[2] is filled only when no instance key was taken from the RAC map. Otherwise it
		// stays null.
		if(sid == null || "".equals(sid))
		{
			props[2] = MigrationSQLUtil.getDatabaseProperty(reposConn, dbInstTargetForOperations, "oracle_database", "SID");
		}
		
		return props;		
    }    
}
