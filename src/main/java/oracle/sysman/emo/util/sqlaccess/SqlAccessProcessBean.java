/*
 * Runs a SQL Access Advisor quick tune for one statement on a background thread and lets the
 * caller poll for the result. startProcessing starts a thread that calls createQuickTuneTask,
 * which runs DBMS_ADVISOR.QUICK_TUNE with values from the shared SqlAccessBean. processingDone
 * asks the same bean for the task status. A failure in either path is stored as a localized
 * message, which haveError then reports.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Bean used for processing Quick Tune tasks.
 */
public class SqlAccessProcessBean
{
  /**
   * Once set to true, it is never reset.
   */
  private boolean m_processingDone     = false;
  private Thread m_progressThread      = null;
  /**
   * volatile because the worker thread writes it and polling callers read it.
   */
  private volatile String m_createError = null;
  private String m_statusError         = null;
  private String m_processId           = null;
  private Locale m_locale              = null;
  private SqlAccessBean m_bean         = null;
   
  public SqlAccessProcessBean(SqlAccessBean bean, Locale locale)
  {
    // Current time in milliseconds, as text.
    m_processId = String.valueOf(System.currentTimeMillis());
    m_bean = bean;
    m_locale = locale;
  }
  
  public boolean haveError()
  {
    return (m_createError != null || m_statusError != null);
  }
  
  public String getCreateError()
  {
    return m_createError;
  }
  
  public String getStatusError()
  {
    return m_statusError;
  }
  
  public String getProcessId()
  {
    return m_processId;
  }
  
  public String getTaskId()
  {
    return m_bean.getAdvisorTaskId();
  }
  
  /**
   * Any status other than INITIAL or EXECUTING, such as COMPLETED, counts as done. A null status,
   * or a SQLException (whose message is stored), returns the previous answer.
   */
  public boolean processingDone()
  {
    try
    {
      String taskStatus = m_bean.getTaskStatusByName();
      
      if (taskStatus != null)
      {
        if (!(taskStatus.equals("INITIAL") || taskStatus.equals("EXECUTING")))
          m_processingDone = true;
      }
      
    } catch (SQLException e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(SqlAccessMsg.class.getName(), m_locale);
      m_statusError = rb.getString("TASK_STATUS_ERROR") + e.getMessage();
    }
    
    return m_processingDone;
  }
  
  public void startProcessing()
  {
    m_progressThread = new Thread(new ProgressThread());
    m_progressThread.start();
  }
  
  private void createQuickTuneTask()
  {
    CallableStatement stmt = null;
    EMConnection conn = m_bean.getEMConnection();
    String sql = null;
    
    // On 10gR2 or later the schema and task description are also passed. Binds go by position:
    // task name, SQL, schema, template, description; older servers use only task name, SQL and
    // template.
    if (m_bean.getIs10gR2OrHigher())
      sql = "BEGIN " + 
            "DBMS_ADVISOR.QUICK_TUNE(DBMS_ADVISOR.SQLACCESS_ADVISOR,:taskName,:sql,:schema,null,:templateName," +
                                     "false,:taskDesc); " + 
            "END;";
    else
      sql = "BEGIN " + 
            "DBMS_ADVISOR.QUICK_TUNE(DBMS_ADVISOR.SQLACCESS_ADVISOR,:taskName,:sql,null,null,:templateName); " + 
            "END;";
    
    
    try
    {
      stmt = conn.prepareCall( sql );
      stmt.setString(1, m_bean.getTaskID());
      stmt.setString(2, m_bean.getQuickTuneSQL());
      if (m_bean.getIs10gR2OrHigher())
      {
        stmt.setString(3, m_bean.getQuickTuneSchema());
        stmt.setString(4, m_bean.getSelectionName());
        stmt.setString(5, m_bean.getTaskDescription());
      } else
        stmt.setString(3, m_bean.getSelectionName());
      
      stmt.execute();
   
    } catch (SQLException e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(SqlAccessMsg.class.getName(), m_locale);
      m_createError = rb.getString("CREATE_TASK_ERROR") + e.getMessage();
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }
  private class ProgressThread implements Runnable
  {
    public void run()
    {
      createQuickTuneTask();
    }
  }
}
