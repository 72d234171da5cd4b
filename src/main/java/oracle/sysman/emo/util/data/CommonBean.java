package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Common parameters for Export and Load.
 */
public abstract class CommonBean extends DBJobObject implements Validation
{
  // Logging
  protected static final Category m_logger
    = Category.getInstance("em.jobs.datapump");

  // Job parameters
  // DB object type
  public static final String TYPE_DATABASE = "DATABASE";
  public static final String TYPE_FULL = "FULL";
  public static final String TYPE_USER = "USER";
  public static final String TYPE_TABLE = "TABLE";
  public static final String TYPE_TABLESPACES = "TABLESPACES";
   public static final String DB_ROLE_SYSDBA = "SYSDBA";

  // Privileged database creds
  public static final String DB_CREDS_PRIV_USER   = "sysDBAUserName";
  public static final String DB_CREDS_PRIV_PASS   = "sysDBAPassword";
  public static final String DB_CREDS_PRIV_ROLE   = "sysDBARole";
  // To authenticate on the host
  public static final String DB_HOST_CREDS_USER     = "HostUsername";
  public static final String DB_HOST_CREDS_PASS = "HostPassword";

  // Resource bundle
  protected ResourceBundle m_resourceBundle = null;

  final public static String DP_VIEW_EXTENSION = "_VIEW"; //$NON-NLS-1$

  // Validation methods
  public void validate(Hashtable errors)
  {
    // Subclasses should override this method, and add error messages if there
    // are any invalid options
  }

  // Whether to show the parameters
  private boolean m_showParameters = false;
  public void setShowParameters(boolean showParameters)
  {
    m_showParameters = showParameters;
  }

  public boolean isShowParameters()
  {
    return m_showParameters;
  }

  // List of all directory objects
  protected String[] m_allDirectoryObjects = null;

  public String[] getAllDirectoryObjects()
  {
    return m_allDirectoryObjects; 
  }

  // Initialize the directory objects values in the dropdown list
  public void initDirectoryObjects(String dirObjName)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector directoryList = new Vector();
    // Passed to toArray so the result is typed String[]; an empty query yields a zero-length array
    // rather than null.
    String[] directories = new String[0];
    EMConnection conn = getTargetConnection();
    String defaultDirObject = null;

    try 
    {
      // Get the list of all accessible directory objects
      stmt = conn.prepareStatement("SELECT directory_name from all_directories order by directory_name");
      

      result = stmt.executeQuery();

      if (dirObjName == null)
      {
        dirObjName = "";
      }

      
      // Clear the previous list
      m_allDirectoryObjects = null;
      

      while (result.next()) 
      { 
        String currentDir = result.getString(1);
        // Check if the directoryObject exist and take the proper value
        if (dirObjName.equals(currentDir))
        {
          defaultDirObject = currentDir;
        }

        directoryList.addElement(currentDir);
        
      }

      m_allDirectoryObjects = (String[])directoryList.toArray(directories);

    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("CommonBean: initDirectoryObject(): ", e); //$NON-NLS-1$
      }
    }
    finally
    {

      JDBCUtil.close(stmt,result);

      // Runs even after a failure, when m_allDirectoryObjects may still be null and the call
      // returns at once.
      setDefaultDirObjects(defaultDirObject);
    }
    
    return;
  } 

  // Private variable in order to store the correct valued
  private String defaultValue = null;

  // Store a reasonable default value when the provided one was not valid
  private String reasonableDefaultValue = null;

  // Initialize the default directory object
  protected void setDefaultDirObjects(String defaultDirObject)
  {

    // The first valid default is kept for good: once defaultValue is set, later calls change
    // nothing and skip the subclass callback.
    if (defaultValue != null || m_allDirectoryObjects == null)
    {
      return;
    }

    
    // A blank name counts as not given, so the fallback below applies.
    if (defaultDirObject != null &&
        !defaultDirObject.equals(""))
    {
      // If a valid directory object is provides
      // use it as the default value
      defaultValue = defaultDirObject;
    }
    else
    {
      // An empty directory list gives a fallback of "", not null.
      if (m_allDirectoryObjects.length > 0)
      {
        // Fall back to the first directory object
        defaultDirObject = m_allDirectoryObjects[0];
      }
      else
      {
        defaultDirObject = "";
      }

      // The fallback is stored apart from defaultValue, so a later call can still replace it with
      // a valid name.
      reasonableDefaultValue = defaultDirObject;

    }
    

    // The subclass sees the chosen name, which is either the valid name or the fallback, possibly
    // "".
    onSetDefaultDirObjects(defaultDirObject);

  }

  // Return the default directory object
  protected String getDefaultDirObject()
  {
    // Return the default value or a reasonable 
    // default value when the default value was not valid.
    return defaultValue != null? defaultValue:reasonableDefaultValue;
  }


  // Pass the default selected directory object to the subclass
  protected void onSetDefaultDirObjects(String defaultDirObject)
  { 
  }

  /*****************************************
   * Get the formatted export/load error message.
   * @param errorStrings the Vector of error strings
   * @param errorValues  the Vector of error string values
   * @param exception    the detailed exception
   *****************************************/

  public String formatError(Vector errorStrings, Vector errorValues, String
    exception)
  {
    // The last argument is 0 for an ExportBean and 1 for any other subclass.
    return MonitorBean.formatError(errorStrings, errorValues, exception, getLocale(), this instanceof ExportBean? 0:1);

  }

  /*****************************************
   * Drop master table
   * @param conn      the database connection
   * @param tableName the table name of the master table
   * @param dropView  whether to drop the master table's view too
   *****************************************/
  public static void dropMasterTable(EMConnection conn,
    String tableName, boolean dropView)
  {
    // Null or empty names are ignored, so callers can pass an unset master table name.
    if (tableName == null || tableName.equals(""))
    {
      return;
    } 

    PreparedStatement stmt = null;
    try
    {
      // The name is quoted and inner double quotes are doubled, so the name is taken as given,
      // case included. For example, a"b becomes "a""b". With purge the table skips the recycle
      // bin.
      String sql = "drop table \"" + tableName.replace("\"", "\"\"") + "\" purge";
      stmt = conn.prepareStatement(sql);
      stmt.execute();

      // The view is dropped only if the table drop succeeds; any exception skips it and is only
      // logged.
      if (dropView)
        dropMasterTableView(conn, tableName);
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("CommonBean: dropMasterTable(): " + e.getMessage()); //$NON-NLS-1$
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /*****************************************
   * Drop master table's view
   * @param conn      the database connection
   * @param jobName   the table name of the master table
   *****************************************/
  private static void dropMasterTableView(EMConnection conn, String jobName)
  {
    if (jobName == null || jobName.equals(""))
    {
      return;
    }

    // The view name is the table name plus "_VIEW", so a table JOB1 has the view JOB1_VIEW.
    String viewName = jobName + DP_VIEW_EXTENSION;

    PreparedStatement stmt = null;
    try
    {
      String sql = "drop view \"" + viewName.replace("\"", "\"\"") + "\"";
      stmt = conn.prepareStatement(sql);
      stmt.execute();
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("CommonBean: dropMasterTableView(): " + e.getMessage()); //$NON-NLS-1$
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /*****************************************
   * Add parameters from the variables that are version specific.
   *****************************************/
  protected String versionSpecificParameters()
  {
    String parameters = "";
    // Below 10 nothing is added and the result is "".
    if (isDB10orHigher())
    {
      String tnsConnect = null;
      // RAC and PDB targets are reached by service name; all others are reached by SID.
      if ("rac_database".equals(m_targetType))
      {
        tnsConnect = getTNSDescriptorForRac(m_host, m_port, m_serviceName,getTargetProtocol(m_targetName, m_targetType));
      }
      else if ("oracle_pdb".equals(m_targetType))
      {
        tnsConnect = getTNSDescriptorForPdb(m_host, m_port, m_serviceName,	getTargetProtocol(m_targetName, m_targetType));
      }
      else
      {
        tnsConnect = getTNSDescriptor(m_host, m_port, m_sid,getTargetProtocol(m_targetName, m_targetType)); 
      }
      // Use the TNS descriptor as connect string
      parameters = "$tns_connect = \"" + tnsConnect + "\";\n"; //$NON-NLS-1$

      if (isPrivilegedUser())
      {
        parameters = parameters + "$is_prived = \"true\";\n"; //$NON-NLS-1$
      }
    }
    return parameters;
  }

  public String getPageTitle(String msgID)
  {
    String bundleName = oracle.sysman.emSDK.eml.SDKUIMsg.class.getName();
    // m_resourceBundle must be set by the subclass first, or this throws a NullPointerException.
    Object[] args = { getEMUserName(), m_resourceBundle.getString(msgID)};
    String msg = java.text.MessageFormat.format
    (ResourceBundle.getBundle(bundleName, getLocale()).getString("TITLE_WITH_USER"),args);    //$NON-NLS-1$

    return  msg;
  }

  public  String getStatusPageTitle()
  {
    String bundleName = oracle.sysman.emSDK.eml.SDKUIMsg.class.getName();
    Object[] args = { getEMUserName(), ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale()).getString("STATUS")};
    String msg = java.text.MessageFormat.format
    (ResourceBundle.getBundle(bundleName, getLocale()).getString("TITLE_WITH_USER"),args);    //$NON-NLS-1$
    return  msg;
  }

  public  String getTimeHour()
  {
    String bundleName = oracle.sysman.emSDK.eml.SDKUIMsg.class.getName();
    String msg = ResourceBundle.getBundle(bundleName, getLocale()).getString("HOURS");    //$NON-NLS-1$

    return  msg;
  }

  public  String getTimeMinute()
  {
    String bundleName = oracle.sysman.emSDK.eml.SDKUIMsg.class.getName();
    String msg = ResourceBundle.getBundle(bundleName, getLocale()).getString("MINUTES");    //$NON-NLS-1$

    return  msg;
  }

  // List of all object_path in the *_export_objects views
  protected String[] m_allObjectTypes = null;

  protected String[] getAllObjectTypes(String type)
  {
    // Cached after the first call; the type argument is ignored from then on, so a later call with
    // another type still returns the first list.
    if (m_allObjectTypes != null)
    {
      return m_allObjectTypes;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector objectList = new Vector();
    String[] objects = new String[0];

    try {   // Get the list of object types 
      // type must not be null. Any value other than TABLESPACES, USER or TABLE, DATABASE and FULL
      // included, reads database_export_objects.
      if (type.equals(TYPE_TABLESPACES)) {
        stmt = getTargetConnection().prepareStatement
          ("SELECT object_path FROM tablespace_export_objects where named='Y' order by object_path");
      } else if (type.equals(TYPE_USER)) {
        stmt = getTargetConnection().prepareStatement
          ("SELECT object_path FROM schema_export_objects where named='Y' order by object_path");
      } else if (type.equals(TYPE_TABLE)) {
        stmt = getTargetConnection().prepareStatement
          ("SELECT object_path FROM table_export_objects where named='Y' order by object_path");
      } else {
        stmt = getTargetConnection().prepareStatement
          ("SELECT object_path FROM database_export_objects where named='Y' order by object_path");
      }
            
      result = stmt.executeQuery();

      
      while (result.next()) { 
         String currentObject = result.getString(1);
         objectList.addElement(currentObject);
      }

    }
    catch (Exception e)
    {
        if (m_logger.isEnabledFor(Priority.ERROR))
          m_logger.error("CommonBean: initObjectType(): ", e); //$NON-NLS-1$
    }
    finally
    {
        JDBCUtil.close(stmt,result);
    }

    // A query failure caches whatever rows were read, possibly none, and that is never retried.
    m_allObjectTypes = (String[])objectList.toArray(objects);
    return m_allObjectTypes;
  }

  private Boolean m_privilegedUser = null;	

  /*****************************************************
  * Decide whether the user is privileged for the operation
  * @return true if the user is privileged.
  *****************************************************/
  public boolean isPrivilegedUser() 
  { 
    // Computed once per bean and cached, even when a failed query gives false.
    if (m_privilegedUser == null) 
    { 
      m_privilegedUser = new Boolean(initUserPrivilege());
    } 
    return m_privilegedUser;
  }


  public abstract String getOperation();

  private boolean initUserPrivilege() 
  {
    EMConnection conn = getTargetConnection();
    String operation = getOperation();
    return initUserPrivilege(conn, operation, this.isDB10orHigher());
  }

  // Static method to share code with ImportUtil
  public static boolean initUserPrivilege(EMConnection conn, String operation, boolean isDB10orHigher) 
  {
    // Verify if the user is privileged 
    boolean privilegedUser = false;
    {
      PreparedStatement stmt = null;
      ResultSet result = null;

      // On 10 and higher, operations other than LOAD are checked with hasPrivs; LOAD, and any
      // operation on older versions, fall back to role grants.
      if (isDB10orHigher && !operation.equals("LOAD")) //$NON-NLS-1$
      {
        privilegedUser = hasPrivs(conn, operation);
      }
      else
      {
         try {   // Get the list of role 'DBA' for user
           if (operation.equals("EXPORT")) //$NON-NLS-1$
           {
             
             stmt = conn.prepareStatement
               ("SELECT * FROM user_role_privs WHERE granted_role='DBA' OR granted_role='EXP_FULL_DATABASE'"); //$NON-NLS-1$
           }
           else if (operation.equals("LOAD")) //$NON-NLS-1$
           {
             stmt = conn.prepareStatement
               ("SELECT * FROM user_role_privs WHERE granted_role='DBA'"); //$NON-NLS-1$
           }
           else
           {
             stmt = conn.prepareStatement
               ("SELECT * FROM user_role_privs  " + //$NON-NLS-1$ 
                "WHERE granted_role='DBA' OR " + //$NON-NLS-1$
                "granted_role='IMP_FULL_DATABASE'"); //$NON-NLS-1$ 
           }

           result = stmt.executeQuery();
           // Any one row is enough; the query returns only rows for DBA or the role of the
           // operation.
           if (result != null && result.next())
           {
             // User is granted with one of the roles
               privilegedUser = true;
           } 
         }
        catch (SQLException e)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
              m_logger.error("CommonBean: initUserPrivilege(): ", e); //$NON-NLS-1$
        }
        finally
        {
          JDBCUtil.close(stmt,result);
        }
      }
    } 

    return privilegedUser;
  }

  // Check the user's privileges for the operation through a PL/SQL call
  private static boolean hasPrivs(OracleConnection targetConnection, String operation)
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("CommonBean.hasPrivs(): " + operation); //$NON-NLS-1$
    }
    OracleCallableStatementDP stmt = null;

    boolean hasPrivs = false;
    try
    {
      // A null or empty operation leaves stmt null, and the result is false.
      if (operation != null && !operation.equals("")) //$NON-NLS-1$
      {
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
            m_logger.debug("CommonBean.hasPrivs(): HAS_PRIVS"); //$NON-NLS-1$
          }
          stmt = DatapumpPLSQLGenerator.hasPrivsStmt(targetConnection, operation);
       
      }
      

      if (stmt != null)
      { stmt.execute();
        // Output parameter 2 holds the answer; only the value 1 means privileged.
        int privUser = stmt.getInt(2);
        if (privUser == 1)
        {
          hasPrivs = true;
        }
      }
    }
    catch (SQLException e)
    {
        if (m_logger.isEnabledFor(Priority.ERROR))
        m_logger.error("CommonBean: hasPrivs(): ", e); //$NON-NLS-1$
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e)
      {
      }
    }

    return hasPrivs;
  }


  protected boolean m_agentRequiresLargeParameter = false;

  // whether or not the agent version supports schedules (i.e. repeating jobs)
  private boolean m_canRepeatJob = true;

  public final static String FILENAME_DATE_WC = "%D";
  public final static String FILENAME_DATE_WC_ESCAPED = "\"%D\"";

  public boolean getCanRepeatJob()
  {
    return m_canRepeatJob;
  }

 // Finds out agent version if schedule can be used
  protected void setCanRepeatJob(EMConnection repConn, String targetName, String targetType)
  {

    // Before 10 repeating is always allowed, and the agent is not asked.
    if (!isDB10orHigher())
    {
      m_canRepeatJob = true;
      return; 
    }
    
    boolean valid = true;
    ArrayList params = new ArrayList();

    // Call getAgentVersion to validate if the target is running on a 10GR2 agent
    params = oracle.sysman.emo.util.DBVerify.getAgentVersion(repConn, targetName, targetType, getLocale());
    // The result list must hold at least three entries: exit value, severity and error text. The
    // version is fourth and may be absent.
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    String agentVer = null;

    if (params.size() > 3)
    {
      agentVer = (String)params.get(3);  
    }

    // errMsg must not be null. A non-empty message makes repeating unavailable.
    if (errMsg.length() != 0)
    {
      // Problem getting agent version
      valid = false;  
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("CommonBean: setRepeatJob: Error: " + errMsg); //$NON-NLS-1$
      }
    }
    else
    {
      // The agent must be at version 10.2 or higher. agentVer is null here when the list had only
      // three entries.
      valid = oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(agentVer,"10.2") >= 0;  //$NON-NLS-1$
    }
    
    m_canRepeatJob = valid;
  }

  // true is this job is repeating
  protected boolean isRepeatJob()
  {
    if (!m_canRepeatJob)
    {
      // agent doesn't support repeat schedule
      return false;
    }

    // Get schedule bean
    ScheduleBean scheduleBean = getJobScheduleBean();
    String repeatType = scheduleBean.getRepeatTypeSB();
    return (!"oneTimeOnly".equals (repeatType));
  }

  /**
   * Validates generic schedule page
   * 
   * @param errors Hashtable containing error messages
   */
  public void validateSchedulePage(Hashtable errors)
  {
    // Get schedule bean
    ScheduleBean scheduleBean = getJobScheduleBean();

    if (scheduleBean != null)
    { 
      String nowOrLater = scheduleBean.getScheduleTypeSB();
  
      if ("now".equals(nowOrLater))
      {
        String onceOrRepeat = scheduleBean.getRepeatTypeSB();
        // A job that runs now cannot also repeat, so that mix is reported under the key "Error".
        if (!"oneTimeOnly".equals (onceOrRepeat))
        {
           String msg = ResourceBundle.getBundle(oracle.sysman.db.rsc.impexp.ExportMsg.class.getName(),getLocale()).getString("IMMEDIATE_REPEAT_ERROR");   //$NON-NLS-1$
           errors.put("Error",msg);
        }
      }
    }
  }

  /**
   * Gets user selected schedule type.
   * Get this here instead of in the ScheduleBean so that string can be localized.
   * 
   * @return a String representation of the schedule type seleced by the user
   */
  public String getSummaryScheduleType()
  {
    // Get schedule bean
    ScheduleBean scheduleBean = getJobScheduleBean();

    if (scheduleBean == null)
    {
      return "";
    } 
    ResourceBundle sdkBundle = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());

    String nowOrLater = scheduleBean.getScheduleTypeSB();

    if ("now".equals(nowOrLater))
    {
      return sdkBundle.getString("IMMEDIATELY");   //$NON-NLS-1$
    }

    String onceOrRepeat = scheduleBean.getRepeatTypeSB();
    if (!"oneTimeOnly".equals (onceOrRepeat))
    {
      return sdkBundle.getString("REPEAT_HEADER");   //$NON-NLS-1$
    }
    else
    {
      return sdkBundle.getString("LATER");   //$NON-NLS-1$
    }
  }

  //retrieve whether we are in matching job state
  private boolean m_gettingRepeatScript  = false;
  public boolean isGettingRepeatScript()
  {
    return m_gettingRepeatScript ;
  }

  public void  setGettingRepeatScript(boolean gettingRepeatScript)
  {
    m_gettingRepeatScript = gettingRepeatScript;
  }

  protected String applyFilenameWildcard(String filename, boolean printOnly)
  {
     return applyFilenameWildcard(filename, printOnly, true);
  }

  protected String applyFilenameWildcard(String filename, boolean printOnly, boolean escapeWC)
  {
    // Look for date wildcard
    int wcIndex = filename.indexOf(FILENAME_DATE_WC);
    // indexOf gives -1 when absent, so this returns the name unchanged.
    if (wcIndex <= -1)
    {
      // Filename doesn't contain date wildcard, just return filename
      return filename;
    }

    // Get schedule bean
    ScheduleBean scheduleBean = getJobScheduleBean();

    if (scheduleBean == null)
    {
      return filename;
    }

    String onceOrRepeat = scheduleBean.getRepeatTypeSB();
    // Repeating jobs keep %D for substitution at run time. Only a print preview, or a one-time
    // job, gets a date filled in here.
    if (!"oneTimeOnly".equals (onceOrRepeat))
    {
      // If this is a repeating job
      // Just leave the % in the name if this is generating the repeat script in the matching job context
      if (isGettingRepeatScript())
      {
        if (escapeWC)
        { 
          String wcFilename = filename.substring(0, wcIndex);
          // The matching-job script needs the quoted form "%D", so a name such as exp%D.dmp
          // becomes exp"%D".dmp.
          wcFilename += FILENAME_DATE_WC_ESCAPED;
          wcFilename += filename.substring(wcIndex + FILENAME_DATE_WC.length());
          return wcFilename;
        }
        else
        { 
          return filename;
        }
      }
      else
      {
        if (!printOnly)
        {
          // Otherwise, just leave the wildcard in there...
          // it will be replaced at run time
          return filename;
        }
      }
    }

    Calendar startDate = scheduleBean.getStartDate();

    String nowOrLater = scheduleBean.getScheduleTypeSB();
    // An immediate job, or a print preview, uses today's date rather than the scheduled start.
    if ("now".equals(nowOrLater) || printOnly)
    {
      startDate = Calendar.getInstance();
    }

    // Get the year (last 2 digits only):
    int yearInt = startDate.get(Calendar.YEAR);
    // Years from 2000 keep two digits; earlier years stay as four digits and give a longer string.
    if (yearInt >= 2000)
    {
      yearInt -= 2000; // Just use last 2 digits
    }

    // Get the month (0 based!):
    int monthInt = startDate.get(Calendar.MONTH); // 0 based
    monthInt++; // make it 1 based

    // Get the day of month:
    int dayInt = startDate.get(Calendar.DAY_OF_MONTH);

    // Construct the date wildcard string from the year, month and day:
    // Always end up with a 6 digit string
    String year = Integer.toString(yearInt);
    if (year.length() == 1)
    {
      year = "0" + year; // add leading zero
    }

    String month = Integer.toString(monthInt);
    if (month.length() == 1)
    {
      month = "0" + month; // add leading zero
    }

    String day = Integer.toString(dayInt);
    if (day.length() == 1)
    {
      day = "0" + day; // add leading zero
    }

    // For example, 5 March 2024 gives 240305, and exp_%D.dmp becomes exp_240305.dmp.
    String wcDate = year + month + day;

    // Get the filename and substitute the wildcard:
    String wcFilename = filename.substring(0, wcIndex);
    wcFilename += wcDate;
    // Only the first %D is replaced; any later one is left as it is.
    wcFilename += filename.substring(wcIndex + FILENAME_DATE_WC.length());
      
    return wcFilename;
  }

  public boolean isFilenameWildcard(Vector dumpFileNames)
  {
    // True only when every name holds %D; an empty vector gives true.
    for (int i = 0; i < dumpFileNames.size(); i++)
    {
      String dumpFileName = (String)dumpFileNames.get(i);
      int wcIndex = dumpFileName.indexOf(FILENAME_DATE_WC);
      if (0 > wcIndex)
      {
         return false;
      }
    }
    return true;
  }

}
