package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.ScheduleBean;
import oracle.sysman.emo.perf.bean.TablespaceDataSource;
import oracle.sysman.emo.perf.bean.TablespaceUIDataSource;

/**
 * Base bean used to import and export STS
 */

public abstract class StsImExportBean extends DBMonitoringObject
{
  protected String[] m_allDirectoryObjects = null;

  protected HashMap     m_directoryMap = null;
  protected String      m_directoryObject = null;
  protected ArrayList   m_tablespaces = null;
  protected ScheduleBean m_schedule = null;
  protected TablespaceDataSource m_tablespaceDataSource = null;
  protected TablespaceUIDataSource m_tablespaceUIDataSource = null;
  private String  m_logFileName = null;
  private String m_loggedInUserName = null;
  /**
    * Initializes the bean.
    */

  @Override
  protected void init(EMConnection conn) throws Exception
  {
    initDirectoryObjects(conn);
    initScheduleBean();
    initTablespaces(conn);
  }

  /**
   * Gets schedule bean
   *
   * @return the schedule bean
   */

  public ScheduleBean getScheduleBean()
  {
    if (m_schedule == null) {
      initScheduleBean();
    }
    return m_schedule;
  }

  /**
   * Gets the selected directory object
   *
   * @return the directory object
   */

  public String getDirectoryObject()
  {
    return m_directoryObject;
  }

  /**
   * Sets the directory object
   *
   * @param directory directory object
   */

  public void setDirectoryObject(String directory)
  {
    m_directoryObject = directory;
  }
  
  
  /**
   * Gets the selected directory name
   *
   * @return the directory name
   */

  public String getDirectoryName()
  {
      if(m_directoryMap == null)
      {
          EMConnection conn = getConnection();
          initDirectoryObjects(conn);
      }
      return (String) m_directoryMap.get(m_directoryObject);
  }

  /**
   * Gets the list of all directory objects
   *
   * @return list of all directory objects
   */

  public String[] getDirectoryObjectList()
  {
    if (m_allDirectoryObjects == null) {
        EMConnection conn = getConnection();    
        initDirectoryObjects(conn);
    }
    
    return m_allDirectoryObjects;
  }

  /**
   * gets the datasource for the tablespace list box
   * @return tablespace datasource
   */
  public TablespaceUIDataSource getTablespaceUIDataSource()
  {
    if (m_tablespaceDataSource == null) {
      m_tablespaceDataSource = new TablespaceDataSource(m_tablespaces);
      m_tablespaceDataSource.setLocale(getLocale());
      m_tablespaceUIDataSource = new TablespaceUIDataSource(
              m_tablespaceDataSource, getLocale());
      m_tablespaceUIDataSource.setIndexOfFirstVisibleRow(0);
    }

    return m_tablespaceUIDataSource;
  }

  /**
   * get the tablespace datasource
   * @return the tablespace datasource
   */
  public TablespaceDataSource getTablespaceDataSource()
  {
    if (m_tablespaceDataSource == null) {
      getTablespaceUIDataSource();
    }

    return m_tablespaceDataSource;
  }

  /**
   * set the selected index for the tablespace list box datasource
   * @param index the selected index
   */
  public void setSelectedIndexForTablespaceUIDataSource(int index)
  {
    getTablespaceUIDataSource().setSelectedIndex(index);
  }

  /**
   * get the selected tablespace
   * @return the selected tablespace
   */
  public String getSelectedTablespace()
  {
    return getTablespaceUIDataSource().getSelectedTablespaceName();
  }

  /**
   * get the selected tablespace
   * @return the selected tablespace
   */
  public String getTablespace()
  {
    return getSelectedTablespace();
  }

  /**
   * get the log file name
   *
   * @return the log file name
   */
  public String getLogFileName()
  {
    return m_logFileName;
  }

  /**
   * set the log file name
   *
   * @param name the log file name
   */
  public void setLogFileName(String name)
  {
    m_logFileName = name;
  }
  
  /**
   * get the logged in user name
   *
   * @return the logged in user name
   */
  public String getLoggedInUserName()
  {
      return m_loggedInUserName;
  }

  /**
   * set the logged in user name
   *
   * @param user the logged in user name
   */
  public void setLoggedInUserName(String user)
  {
      m_loggedInUserName = stringToUpperStringKeepQuote(user);	
  }

  /**
   * Schedules the import/export STS job
   *
   * @return the name of the scheduled job
   * @throws SQLException while scheduling the job
   */

  public String scheduleJob() throws SQLException
  {
    ScheduleBean schedule = getScheduleBean();

    String jobAction = getScheduleJobAction();

    String sql =  schedule.getJobDefSql();

    PreparedStatement stmt = null;

    try {
      stmt = getConnection().prepareStatement(sql);

      stmt.setString(1, "\""+schedule.getJobName()+"\"");
      stmt.setString(2, jobAction);
      stmt.execute();
    }
    finally {
      JDBCUtil.close(stmt);
    }

    return schedule.getJobName();
  }

  protected String addSingleQuote(String value, boolean required)
  {
      if(required) {
          return ("'" + value + "'");
      }
      return value;
  }
  /**
   * Replaces the binding variables with the given values
   *
   * @param sql the sql statement
   * @param args the values of binding variables
   * @param stringTypes whether each value is quoted as a string literal
   *
   * @return SQL query
   */

  protected StringBuffer replaceBindingVariables(String sql,
          String[] args, boolean[] stringTypes)
  {
    StringBuffer query = new StringBuffer();
    String rest = sql;

    for (int i=0; i<args.length; ++i) {
      int index = rest.indexOf('?');
      query.append(rest.substring(0, index)).append(addSingleQuote(args[i], stringTypes[i]));
      rest = rest.substring(index+1);
    }

    query.append(rest);

    return query;
  }
 
  /**
   * init the directory object list from db
   */
  public void initDirectoryObjects(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    ArrayList directoryList = new ArrayList();
    m_directoryMap = new HashMap();
    
    try {
      stmt = conn.prepareStatement("SELECT directory_name, directory_path from all_directories order by directory_name");
      result = stmt.executeQuery();

      while (result.next()) {
          String dir = result.getString(1);
          String dirPath = result.getString(2);
          directoryList.add(dir);
          m_directoryMap.put(dir, dirPath);
      }

      m_allDirectoryObjects = (String[]) directoryList.toArray(new String[0]);
      
      if (m_allDirectoryObjects != null && m_allDirectoryObjects.length > 0) {
        m_directoryObject = m_allDirectoryObjects[0];
      }
    }
    catch (Exception e) {
      if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
        s_log.error("initDirectoryObject(): ", e);
      }
    } finally {
        JDBCUtil.close(stmt, result);
    }
  }

  /**
   * init the tablespace list from db
   */
  private void initTablespaces(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    m_tablespaces = new ArrayList();

    try {
      stmt = conn.prepareStatement(
            "select d.tablespace_name, NVL(f.bytes, 0)/1024/1024 from dba_tablespaces d, " +
            "(select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f " +
            "where d.tablespace_name = f.tablespace_name(+) " +
            "and d.status = 'ONLINE' " +
            "and d.contents = 'PERMANENT' " +
            "order by 1");

      result = stmt.executeQuery();

      while (result.next()) {
        String[] row = new String[2];
        row[0] = result.getString(1);
        row[1] = result.getString(2);

        if ("SYSAUX".equals(row[0])) {
          m_tablespaces.add(0, row);
        }
        else {
          m_tablespaces.add(row);
        }
      }
    }
    catch (Exception e) {
      if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
        s_log.error("initTablespaces(): ", e);
      }
    } finally {
        JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Gets the prefix for job name to be scheduled
   *
   * @return the prefix for job name to be scheduled
   */

  
  protected abstract String getJobNamePrefix();

  /**
   * Initializes schedule bean
   */

  private void initScheduleBean()
  {
    m_schedule = new ScheduleBean();
    m_schedule.setLocale(getLocale());
    m_schedule.setUseLocaleDateFormat(true);
    m_schedule.init("now", "oneTimeOnly", "indefinite", -1,
                    new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);

    m_schedule.setConnection(getConnection());

    Date current = new Date();

    String jobName = getJobNamePrefix() + current.getTime();

    m_schedule.setJobNamePrefix(getJobNamePrefix());
    m_schedule.setJobName(jobName);
  }

  /**
   * Gets the job action to be scheduled
   *
   * @return the job action to be scheduled
   */
  
  protected abstract String getScheduleJobAction();

  /**
    * Generates the name of the data pump handle
    *
    * @return the name of data pump handle
    */
   protected String getDataPumpHandle() 
   { 
     return DATA_PUMP_HANDLE_NAME; 
   }
  
  /**
   * gets the name of data pump job
   * 
   * @return the name of data pump job
   */
  protected String getDataPumpJobName()
  {
      return ("DP_" + escapeSingleQuote(getScheduleBean().getJobName())); 
  }
  
  /**
   * Generates the command to open a data_pump operation
   *
   * @param opType operation type
   * @param mode mode
   * @param jobName the data pump job name
   *  
   * @return the command to open a data pump operation
   */

  protected StringBuffer getOpenDataPumpCommand(String opType, String mode, String jobName)
  {
    String[] args = new String[5];

    args[0] = getDataPumpHandle();
    args[1] = opType;
    args[2] = mode;
    args[3] = jobName;
    args[4] = "COMPATIBLE";

    boolean stringTypes[] = {false, true, true, true, true}; 

    return replaceBindingVariables("? := dbms_datapump.open " +
            "(operation => ?, " +
            "job_mode => ?, " +
            "job_name => ?, " +
            "version => ?); ", args, stringTypes);
  }

  protected StringBuffer getOpenDataPumpCommand(String opType, String mode)
  {
      return getOpenDataPumpCommand(opType, mode,getDataPumpJobName());
  }
  
  /**
   * Generates the command to set datapump parallel
   *
   * @return the command to set datapump parallel
   */

  protected StringBuffer getSetParallelCommand()
  {
    String[] args = new String[2];
    args[0] = DATA_PUMP_HANDLE_NAME;
    args[1] = "1";

    boolean stringTypes[] = {false, false}; 

    return replaceBindingVariables("dbms_datapump.set_parallel(handle => ?, degree => ?); ", args, stringTypes);
  }

  /**
   * Generates the command to set data pump parameter
   *
   * @param handle the data pump handle
   * @param name the parameter name
   * @param value the parameter value
   *
   * @return the command to set the data pump parameter
   */

  protected StringBuffer getSetParameterCommand(String handle, String name, String value)
  {
    String[] args = new String[3];

    args[0] = handle;
    args[1] = name;
    args[2] = value;

    boolean stringTypes[] = {false, true, true}; 

    return replaceBindingVariables("dbms_datapump.set_parameter(handle => ?, name => ?, value => ?); ", args, stringTypes);
  }

  /**
   * Generates the command to set data pump parameter
   *
   * @param handle the data pump handle
   * @param name the parameter name
   * @param value the parameter value
   *
   * @return the command to set the data pump parameter
   */

  protected StringBuffer getSetParameterCommand(String handle, String name, int value)
  {
    String[] args = new String[3];

    args[0] = handle;
    args[1] = name;
    args[2] = "" + value;

    boolean stringTypes[] = {false, true, false}; 

    return replaceBindingVariables("dbms_datapump.set_parameter(handle => ?, name => ?, value => ?); ", args, stringTypes);
  }

  /**
   * Generates the command to add file to the collection
   *
   * @param handle the data pump handle
   * @param fileName the file name
   * @param directory the directory object
   * @param fileType the file type
   *
   * @return the command to add file to the collection
   */

  protected StringBuffer getAddFileCommand(String handle, String fileName, String directory, String fileType)
  {
    String[] args = new String[4];

    args[0] = handle;
    args[1] = escapeSingleQuote(fileName);
    args[2] = escapeSingleQuote(directory);
    args[3] = fileType;

    boolean stringTypes[] = {false, true, true, false}; 

    return replaceBindingVariables("dbms_datapump.add_file(handle => ?, " +
                  "filename => ?, directory => ?, filetype => ?); ", args, stringTypes);
  }

  /**
   * Generates the command to set metadata filter
   *
   * @param handle the data pump handle
   * @param name the parameter name
   * @param value the parameter value
   *
   * @return the command to metadata filter
   */

  protected StringBuffer getMatadataFilterCommand(String handle, String name, String value)
  {
    String[] args = new String[3];

    args[0] = handle;
    args[1] = name;
    args[2] = value;

    boolean stringTypes[] = {false, true, true}; 

    return replaceBindingVariables("dbms_datapump.metadata_filter(handle => ?, name => ?, value => ?);  ", args, stringTypes);
  }

  /**
   * Generates the command to start data pump operation
   *
   * @param handle the data pump handle
   * @param skipcurrent skip the current job step
   * @param abortStep abort the ongoing step
   *
   * @return the command to start data pump operation
   */

  protected StringBuffer getStartDataPumpCommand(String handle, String skipcurrent, String abortStep)
  {
    String[] args = new String[3];

    args[0] = handle;
    args[1] = skipcurrent;
    args[2] = abortStep;

    boolean stringTypes[] = {false, false, false}; 

    return replaceBindingVariables("dbms_datapump.start_job(handle => ?, " +
                "skip_current => ?, abort_step => ?); ", args, stringTypes);
  }

  /**
   * Generates the command to detach the data pump handle
   *
   * @param handle the data pump handle
   */

  protected StringBuffer getDetachDatapumpHandle(String handle)
  {
    String[] args = new String[1];

    args[0] = handle;

    boolean stringTypes[] = {false}; 
    return replaceBindingVariables("dbms_datapump.detach(handle => ?); ", args, stringTypes);
  }

  /**
   * Generates the command to drop the STS staging table
   *
   */

  protected StringBuffer getDropStsStagingTable(String owner, String table)
  {
    String[] args = new String[1];

    args[0] = escapeSingleQuote(owner + "." + table);

    boolean stringTypes[] = {false};
 
    return replaceBindingVariables("execute immediate 'drop table ?'; ", args, stringTypes);
  }
    
  protected String stringToUpperStringKeepQuote(String sValue){
	    String sResult = (sValue!=null) ? sValue.trim() : "";
	    
	    if (sResult.length()>0){
		    String schema = null;
		    String obj = sResult;
		    
		    // check if schema.obj or obj
		    int dotPos = sResult.indexOf(".");
		    if (dotPos>0){
		    	schema = sResult.substring(0, dotPos);
		    	obj    = sResult.substring(dotPos+1);
		    }
		    
		    // change the obj to upper case unless it is quoted
		    if (obj.indexOf("\"")!=0 || obj.lastIndexOf("\"")!=(obj.length()-1)){
		    	obj = obj.toUpperCase();
		    }
		    
		    // change the schema to upper case unless it is quoted
		    if (schema!=null){
		    	if (schema.indexOf("\"")!=0 || schema.lastIndexOf("\"")!=(schema.length()-1)){
		    		schema = schema.toUpperCase();
		    	}
		    }
		    
		    // schema.obj or obj?
		    sResult = (schema!=null) ? schema+"."+obj : obj;
	    }
	    return sResult;  	
  }  
  
  protected String escapeSingleQuote(String jobCommand)
  {
      StringBuffer buf = new StringBuffer(jobCommand);

      int length = buf.length();

      for(int i = length-1; i >= 0; i--) {
          if(buf.charAt(i) == '\'') {
              buf.insert(i, '\'');
          }
      }

      return buf.toString();
  }
  
  protected static Log4jLogger    s_log = Log4jLogger.getInstance("em.db.adm.inst.sqlset");
  protected static String DATA_PUMP_HANDLE_NAME = "h1";

}
