/*
 * Validates a database target in stages. First the version is checked against an optional minimum
 * from the context. Then, when nonCdbCheck returns true and either PDB flag is YES, the target's
 * dba_pdbs view is checked for PDB count, name clashes and source DBID. Last, the parent
 * validator's status checks run and their messages are merged into one result. Settings come from
 * the ValidationContext in initialize(), which each context-taking validate overload runs again
 * first. The first failing stage ends validation with a fatal status, and the target connection is
 * closed afterwards when m_privateConn is set.
 */
package oracle.sysman.emo.db.validation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

public class CDBValidator extends DBValidator
{

  private static final Log4jLogger s_log = Log4jLogger
                                               .getInstance(CDBValidator.class);

  /**
   * Minimum supported version, read from the context key MinimumVersion; null skips the
   * lower-bound comparison in validateVersion.
   */
  private String                   m_minVersion  = null;
  private String                   m_progressMsg = null;

  /**
   * Names of PDBs to be added, read from PDB_LIST. They are counted against the 255 limit and
   * compared case-insensitively with existing names; null turns the duplicate check off.
   */
  private ArrayList                m_inputPDBList;

  /**
   * Flags compared with equalsIgnoreCase against YES; any other value, including an unexpected one
   * from the context, leaves the matching check off.
   */
  private String m_checkPDBLimit = "NO", m_checkPDBDup = "NO";
  /**
   * DBID of a source database. When it is non-null and non-empty, validatePDBList fails if any
   * existing PDB has that DBID.
   */
  private String   m_dbIdToCheck  = null;

  /**
   * Constructor
   * 
   * @param context
   */
  public CDBValidator(ValidationContext context)
  {
    super(context);
    s_log.debug("Constructor for CDB Validator");
    // initialize() reads its settings through getContext(), so it runs only after the parent
    // constructor has received the context.
    initialize();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate()
   */
  public ValidationResult validate() throws ValidationException
  {
    s_log.debug("Enter validate for CDB Validator");
    ValidationResult resultObj = new ValidationResult();
    try
    {
      ValidationResult res = new ValidationResult();
      ValidationResult.Message mesgObj = res.new Message();
      // The result of nonCdbCheck picks the path. True runs the optional PDB list checks before
      // the status checks; false goes straight to the status checks.
      boolean cdbFlag = nonCdbCheck(getTargetName(),getTargetType());

      // get the all the validations
      boolean verCheck = validateVersion(resultObj);
      // Returning here still runs the finally block, but it skips the progress message update and
      // setPreviousValidResult below, so resultObj holds only the version error.
      if (!verCheck)
      {
        return resultObj;
      }      
      boolean pdbListCheck = true;
      if(cdbFlag)
      {
    	  // validatePDBList, including its DBID check, runs only if at least one of the two flags
    	  // is YES; otherwise pdbListCheck stays true.
    	  if(m_checkPDBLimit.equalsIgnoreCase("YES") || m_checkPDBDup.equalsIgnoreCase("YES"))
          {    		  
    		  pdbListCheck = validatePDBList(resultObj);    		  
          }    	  
    	  // A failing PDB check skips the status checks, so the result holds only the PDB error
    	  // messages and their fatal status.
    	  if(pdbListCheck)
    	  {
    	  	ValidationResult statusResult = super.validate();
    	  	// Only the status result's messages are copied; resultObj's own status is left as it
    	  	// was.
    	  	addStatusResult(resultObj,statusResult);
    	  }
      }
      else
      {
    	  ValidationResult statusResult = super.validate();
    	  addStatusResult(resultObj,statusResult);
      }
    }
    catch (Exception ex)
    {
      s_log.debug("Error validating in : CDBValidator", ex);
      // Any exception, including an SQLException from the PDB queries, is rethrown carrying only
      // its message text; the full cause appears only in the debug log.
      throw new ValidationException(ex.getMessage());
    }
    finally
    {
      // Runs on every exit from the try block, including the early version-failure return and
      // exceptions.
      if (m_privateConn)
      {
        JDBCUtil.close(getTargetConnection());
      }
    }
    // Reached only on the normal path; the bundle text is formatted with the target name by
    // setProgressMessage.
    setProgressMessage(getMessageBundle().getString("DBSTATUS_CHECK_COMPLETE"));
    setPreviousValidResult(resultObj);
    s_log.debug("Leaving validate for CDB Validator");
    return resultObj;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate(oracle.sysman.emo.validation.ValidationContext)
   */
  public ValidationResult validate(ValidationContext context)
      throws ValidationException
  {
    // Re-reads the flags, PDB list and DBID from this context before validating, so nothing
    // carries over from an earlier context.
    initialize(context);
    return validate();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate(oracle.sysman.emo.validation.ValidationContext, java.util.Locale)
   */
  public ValidationResult validate(ValidationContext context, Locale locale)
      throws ValidationException
  {
    // The locale is set before initialize(context), which fetches its progress text from
    // getMessageBundle().
    setLocale(locale);
    initialize(context);
    return validate();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.Validator#validate(java.util.Locale)
   */
  public ValidationResult validate(Locale locale) throws ValidationException
  {
    // Keeps the current context and settings; only the locale changes.
    setLocale(locale);
    return validate();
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
    // Re-reading the context on each initialize() takes the flags from the last context given.
    // Keys that are absent leave the flags at their defaults.
    m_minVersion = (String) context.get("MinimumVersion");
    m_checkPDBLimit = "NO";
    m_checkPDBDup = "NO";
    m_dbIdToCheck = null;
    if(getContext().get("CHECK_PDB_LIMIT_EXCEEDED")!=null)
    {
    	m_checkPDBLimit = (String) getContext().get("CHECK_PDB_LIMIT_EXCEEDED");
    }
    
    if(getContext().get("CHECK_PDB_DUP")!=null)
    {
    	m_checkPDBDup = (String) getContext().get("CHECK_PDB_DUP");
    }
    
    if(getContext().get("DBID")!=null)
    {    	  
    	m_dbIdToCheck = (String) getContext().get("DBID");    	  
    }
    
    m_inputPDBList = (ArrayList) getContext().get("PDB_LIST");
    // Without a PDB list the duplicate check is forced off. The limit check can still run and then
    // looks only at the existing count.
    if(m_inputPDBList == null)
    {
    	m_checkPDBDup = "NO";
    }
    // The progress text is a pattern whose {0} is replaced with the target name.
    setProgressMessage(getMessageBundle()
	                .getString("DBSTATUS_CHECK"));
  }

  /**
   * Initialize the parameters for the validator using the input
   * ValidationContext.
   * 
   * 
   * @param context : Validation context instance
   */
  protected void initialize(ValidationContext context)
  {
    setContext(context);
    // Order matters: the context is stored and the parent initialized before initialize() reads
    // the new settings.
    super.initialize(context);
    initialize();
  }

  /**
   * This method checks the version details of the database.
   * 
   * @return true if the database version is supported
   */
  private boolean validateVersion(ValidationResult versionResult)
  {
    s_log.debug("Entering method: validateVersion");

    ValidationResult res = new ValidationResult();
    ValidationResult.Message obj = res.new Message();

    String dbVersion = null;

    // Get the database version
    dbVersion = getDbVersion();

    // The check fails when the version is null or empty, or when a minimum is set and
    // VersionUtil.compareVersion returns a negative value. With no minimum, any non-empty version
    // passes.
    if (dbVersion == null || dbVersion.length() == 0
        || (m_minVersion != null
            && VersionUtil.compareVersion(dbVersion, m_minVersion) < 0))
    {
      String msg = getMessageBundle()
          .getString("DB_VERSION_UNSUPPORTED");

      s_log.debug("Error while validating the database version  : " + msg);

      // The status and message go onto the caller's result object, which validate() then returns
      // directly.
      versionResult
          .setStatus(ValidationResult.Status.FAILURE_FATAL);
      obj.setMessageType(ValidationResult.MessageType.ERROR);
      obj.setMessage(msg);
      versionResult.addResultToList(obj);
      return false;
    }
    else
    {
      s_log.debug("Leaving method : validateVersion");
      return true;
    }
  }
  
  /**
   * Loads all existing PDB names with one query, then runs up to three checks in order: limit,
   * duplicate names, source DBID. It returns false at the first check that fails, after adding a
   * fatal error to versionResult. An SQLException from either query propagates to validate().
   */
  private boolean validatePDBList(ValidationResult versionResult) throws SQLException
  {
      s_log.debug("Entering method: validatePDBList");
      
      ValidationResult res = new ValidationResult();
      ValidationResult.Message obj = res.new Message();      

      ArrayList<String> existingPDBs = new ArrayList<String>();
      
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      //get the number of available existing pdbs and their pdb_names
      try
      {    	      	  
    	  // Every row is read, so the list size is the number of existing PDBs.
    	  pstmt = getTargetConnection().prepareStatement("select PDB_NAME from dba_pdbs");
    	  
    	  rset =  pstmt.executeQuery();
    	  
    	  while(rset.next())
    	  {
    		  int index=1;
    		  String pdbname = rset.getString(index);
    		  existingPDBs.add(pdbname);    		
    	  }
      }
      catch (SQLException e)
      {
	        s_log.debug("Exception while gettting existing PDB names: ", e);
	        throw e;   
      }
      finally
      {
          // The statement and result set are closed here because the DBID query later reuses the
          // same variables.
          JDBCUtil.close(pstmt, rset);
      }
      
      //if user has selected pdb limit check option. 
      if(m_checkPDBLimit.equalsIgnoreCase("YES"))
      {    	      	  
    	  //get the existing pdbs and if its 255 then no more can be added
    	  if(existingPDBs.size()==255)
    	  {
    		  // Reached only when exactly 255 PDBs exist; the message gets the target name as {0}.
    		  String msg = getMessageBundle().getString("PDB_LIMIT_REACHED");          
       	      MessageFormat msgFmt = new MessageFormat(msg);
       	      Object[] args ={getTargetName()};

       	      s_log.debug("Error while validating the no of pdbs  : " + msg);

       	      versionResult.setStatus(ValidationResult.Status.FAILURE_FATAL);
       	      obj.setMessageType(ValidationResult.MessageType.ERROR);
       	      obj.setMessage(msgFmt.format(args));
       	      versionResult.addResultToList(obj);
       	      return false;
    		  
    	  }
    	  else
    	  {
    		  //else check if total pdbs more than the number of remaining slots. 
    		  if(m_inputPDBList != null)
    		  {	    		  
    			  // Example: 250 existing plus 6 requested is 256, which is over 255, so the check
    			  // fails and reports the remaining capacity 255 - 250 = 5 as {0} and the target
    			  // name as {1}. 250 plus 5 passes.
    			  if((existingPDBs.size()+m_inputPDBList.size())>255)
    			  {
			          String remCap = (255-existingPDBs.size())+"";			          
			          String msg = getMessageBundle().getString("PDB_LIMIT_OVERFLOW");          
            	      MessageFormat msgFmt = new MessageFormat(msg);
            	      Object[] args ={remCap,getTargetName()};

            	      s_log.debug("Error while validating the no of pdbs  : " + msg);

            	      versionResult.setStatus(ValidationResult.Status.FAILURE_FATAL);
            	      obj.setMessageType(ValidationResult.MessageType.ERROR);
            	      obj.setMessage(msgFmt.format(args));
            	      versionResult.addResultToList(obj);
            	      return false;			          			        			  
    			  }    			  
    		  }
    	  }
      }


      //check duplicate.
      boolean duplicateFound = false;
      // Each requested name is compared case-insensitively with every existing name. The inner
      // break stops at the first match for that name, but the outer loop goes on, so one message
      // is added per clashing name. For example, PDB1 and pdb2 against existing PDB1 and PDB2 give
      // two messages.
      if(m_checkPDBDup.equalsIgnoreCase("YES") && m_inputPDBList!=null)
      {    	  
    	  //check duplicate
    	  Iterator inpIter = m_inputPDBList.iterator();
    	  while(inpIter.hasNext())
    	  {
    		  Iterator existingPDBIter = existingPDBs.iterator();
    		  String chkName = (String)inpIter.next();
    		  while (existingPDBIter.hasNext())
    		  {
    			  String existpdb =(String)existingPDBIter.next();
    			  if(chkName.equalsIgnoreCase(existpdb))
    			  {
    				  duplicateFound = true;    				  
			          String msg = getMessageBundle().getString("DUP_PDB_NAMES");          
            	      MessageFormat msgFmt = new MessageFormat(msg);
            	      Object[] args ={chkName,getTargetName()};
            	      // A fresh Message is created for each clash so that each error keeps its own
            	      // text.
            	      obj = res.new Message();

            	      s_log.debug("Error while validating the no of pdbs  : " + msg);

            	      versionResult.setStatus(ValidationResult.Status.FAILURE_FATAL);
            	      obj.setMessageType(ValidationResult.MessageType.ERROR);
            	      obj.setMessage(msgFmt.format(args));
            	      versionResult.addResultToList(obj);
            	      break;
    			  }
    		  }
    	  }    	  
    	  if(duplicateFound)
    	  {
    		  return false;
    	  }
      }

      //check for dbid comparison
      if(m_dbIdToCheck!= null && !m_dbIdToCheck.equalsIgnoreCase(""))
      {    	      	  
    	  //check whether already duplicate source in PDB list for proper error message display
    	  //check duplicate
    	  try
    	  {
    		  
    	  // The query has one bind parameter, set from m_dbIdToCheck. Any matching row in DBA_PDBS
    	  // means the source DBID is already used by a PDB.
    	  pstmt = getTargetConnection().prepareStatement("SELECT * FROM DBA_PDBS WHERE DBID= ?");
    	  pstmt.setString(1,m_dbIdToCheck);    	  
    	  
    	  rset =  pstmt.executeQuery();    	  
    	  if(rset.next())
    	  {
    		  duplicateFound = true;    		  
	          Locale locale = NLSUtil.getClientLocale();
	          // This text comes from the ConfigJobMsg bundle for the client locale rather than
	          // getMessageBundle(), and it is used without format arguments.
	          ResourceBundle messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(),locale);
	          String msg = messageBundle.getString("DUP_DBID_DESC_ERR");          
    	      versionResult.setStatus(ValidationResult.Status.FAILURE_FATAL);
    	      obj.setMessageType(ValidationResult.MessageType.ERROR);
    	      obj.setMessage(msg);
    	      versionResult.addResultToList(obj);
    	      
    	      s_log.debug("Error while validating dbid of source db against pdb id list  : " + msg);
    	      
    	      
    	  }
    	  
    	  }
          catch (SQLException e)
          {
    	        s_log.debug("Exception while cecking source DBID in PDB ID list: ", e);
    	        throw e;   
          }
          finally
          {
              JDBCUtil.close(pstmt, rset);
          }
    
    	  if(duplicateFound)
    	  {
    		  return false;
    	  }
      }

      
      s_log.debug("Entering method: validatePDBList");
      return true;
  }
  

  /**
   * Appends each message of statusResult to completeResult in iteration order, casting each entry
   * to ValidationResult.Message. The status of statusResult is not copied.
   */
  private void addStatusResult(ValidationResult completeResult,
                               ValidationResult statusResult)
  {
    Iterator iter = statusResult.getResultsList().iterator();
    while (iter.hasNext())
    {
      Object statusObj = iter.next();
      ValidationResult.Message obj = (ValidationResult.Message) statusObj;
      completeResult.addResultToList(obj);
    }
  }

  /**
   * Return validation step name
   * @return
   */
  public String getValidationStepName()
  {
    // The step name is looked up in the message bundle under DBSTATUS_VLD_STEP.
    return getMessageBundle().getString("DBSTATUS_VLD_STEP");
  }

  /**
   * Return the progess message
   */
  public String getProgressMessage()
  {
    return m_progressMsg;
  }

  /**
   * Set the progess message text
   * @param message
   */
  protected void setProgressMessage(String message)
  {
    // The message is treated as a MessageFormat pattern with the target name as {0}; for example,
    // "Checking {0}" on target orcl becomes "Checking orcl".
    MessageFormat msgFmt = new MessageFormat(message);
    Object[] args = { getTargetName() };
    m_progressMsg = msgFmt.format(args);
  }

  /**
   * Return the query string for Backup check for CDB.
   */
  protected String getBackupStatusQuery()
  {
    // Selects the distinct backup statuses in v$backup only for the container this session is in,
    // as given by sys_context('USERENV','CON_ID').
    return "select distinct vb.status from v$backup vb where vb.con_id in(select sys_context('USERENV','CON_ID') from dual)";
  }
}
