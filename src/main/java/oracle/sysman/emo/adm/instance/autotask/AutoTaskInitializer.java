/*
 * Loads the automatic maintenance task state from the database into AutoTaskAttributes through one
 * shared instance. initialize runs initializeStatus and then initializeWindow on the same
 * connection. initializeStatus sets the overall and per-client enabled flags from two dictionary
 * view queries and rebuilds the option list as a resource percentage row followed by a service
 * name row. initializeWindow rebuilds the window list: a placeholder row comes first, then one row
 * per scheduler window in next start order, with TRUE or FALSE per client. SQL failures, including
 * a null connection, surface as AdminObjectException, and statements and result sets are closed in
 * finally blocks.
 */
package oracle.sysman.emo.adm.instance.autotask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.AutoTaskMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * object initializer for auto automatic maintenance tasks
 *
 */
public class AutoTaskInitializer extends EMObjectInitializer
{
  /** init logger */
  private  static final Log4jLogger s_log = 
    Log4jLogger.getInstance(AutoTaskInitializer.class);
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private  static AutoTaskInitializer s_instance = null;

  /**
   * routine to get the initializer for the object
   * @param dbVersion the Oracle version of the database
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    // The version argument is not consulted, so every database version receives the same instance.
    return AutoTaskInitializer.getInstance();
  }

  /**
   * routine to return the initializer
   */  
  protected static AutoTaskInitializer getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new AutoTaskInitializer();
    }
    return s_instance;
  }

  /**
   * routine to initialize the status for the windows and advisors
   * @param attribute the attributes constructed by the adminobject
   * @param con       the emconnection for the provider
   */
  public void initializeStatus(Attributes attribute, EMConnection con)
  throws AdminObjectException
  
  {
    // Throws ClassCastException if the caller passes any other Attributes type.
    AutoTaskAttributes attr = (AutoTaskAttributes)attribute;
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(),getLocale());
    // Each flag is reset to TRUE first, so a client with no row in the query, or any status other
    // than DISABLED, stays enabled.
    attr.m_enabled = AutoTaskConstants.TRUE;
    attr.m_optEnabled = AutoTaskConstants.TRUE;
    attr.m_healthEnabled = AutoTaskConstants.TRUE;
    attr.m_segEnabled  = AutoTaskConstants.TRUE;
    attr.m_sqlEnabled = AutoTaskConstants.TRUE;
    

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // A null connection is turned into an SQLException so it takes the same wrapping path; the
      // resulting message ends in "null" because the exception has no message.
      if (con == null) 
      {
        throw new SQLException();
      }
      // Only the first distinct status row is checked. If both ENABLED and DISABLED appear,
      // m_enabled depends on which row the database returns first.
      stmt = con.prepareStatement("SELECT distinct autotask_status FROM dba_autotask_window_clients");
      result = stmt.executeQuery();
      if (result != null)
      {
        if (result.next())
        {
          int j = 1;
          ResultSet rs = result;
          String status = rs.getString(j++);
          if (AutoTaskConstants.DISABLED.equals(status))
          {
            attr.m_enabled = AutoTaskConstants.FALSE;
          }
        }
      }

      // Closes the first statement and result before the variables are reused; the finally block
      // then closes only the second pair.
      JDBCUtil.close(stmt, result);
      stmt = con.prepareStatement("SELECT client_name, status, resource_percentage, service_name FROM dba_autotask_client");
      result = stmt.executeQuery();
      
      // Empty-string defaults are what the option rows show for a client that has no row.
      String optRsc = "";
      String healthRsc = "";
      String segRsc = "";
      String sqlRsc = "";
      String optServ = "";
      String healthServ = "";
      String segServ = "";
      String sqlServ = "";

      // Works as a while over result.next(): each row is handled and the else branch breaks after
      // the last one.
      while (result != null)
      {
        if (result.next())
        {
          int j = 1;
          ResultSet rs = result;
          String cname = rs.getString(j++);
          String status = rs.getString(j++);
          String resource = rs.getString(j++);
          // Null resource and service values become empty strings, so the row dictionaries never
          // hold null for them.
          resource = (resource == null) ? "" : resource;
          String service = rs.getString(j++);
          service = (service == null) ? "" : service;

          // Client names are matched exactly. A row whose name matches none of the four constants
          // changes nothing.
          if (AutoTaskConstants.OPTIMIZER_STATS.equals(cname))
          {
            if (AutoTaskConstants.DISABLED.equals(status))
            {
              attr.m_optEnabled = AutoTaskConstants.FALSE;
            }
            optRsc = resource;
            optServ = service;
          }
          else if (AutoTaskConstants.HEALTH_MONITOR.equals(cname))
          {
            if (AutoTaskConstants.DISABLED.equals(status))
            {
              attr.m_healthEnabled = AutoTaskConstants.FALSE;
            }
            healthRsc = resource;
            healthServ = service;
          }
          if (AutoTaskConstants.SEGMENT_ADVISOR.equals(cname))
          {
            if (AutoTaskConstants.DISABLED.equals(status))
            {
              attr.m_segEnabled = AutoTaskConstants.FALSE;
            }
            segRsc = resource;
            segServ = service;
          }
          if (AutoTaskConstants.SQL_TUNE_ADVISOR.equals(cname))
          {
            if (AutoTaskConstants.DISABLED.equals(status))
            {
              attr.m_sqlEnabled = AutoTaskConstants.FALSE;
            }
            sqlRsc = resource;
            sqlServ = service;
          }
        }
        else
        {
          break;
        }
      }
      // Replaces any earlier option list. The order is fixed: index 0 is the resource row and
      // index 1 is the service row.
      attr.m_optionList = new GenDataObjectList();
      DictionaryData rscRow = new DictionaryData();
      rscRow.put(AutoTaskConstants.TITLE, rb.getString("RESOURCES_PCT"));
      rscRow.put(AutoTaskConstants.SHOW_RESOURCE, AutoTaskConstants.TRUE);
      rscRow.put(AutoTaskConstants.OPT_RSC, optRsc);
      rscRow.put(AutoTaskConstants.HEALTH_RSC, healthRsc);
      rscRow.put(AutoTaskConstants.SEG_RSC, segRsc);
      rscRow.put(AutoTaskConstants.SQL_RSC, sqlRsc);
      attr.m_optionList.addItem(rscRow);

      DictionaryData serviceRow = new DictionaryData();
      serviceRow.put(AutoTaskConstants.TITLE, rb.getString("SERVICE_NAME"));
      serviceRow.put(AutoTaskConstants.SHOW_RESOURCE, AutoTaskConstants.FALSE);
      serviceRow.put(AutoTaskConstants.OPT_SERVICE, optServ);
      serviceRow.put(AutoTaskConstants.HEALTH_SERVICE, healthServ);
      serviceRow.put(AutoTaskConstants.SEG_SERVICE, segServ);
      serviceRow.put(AutoTaskConstants.SQL_SERVICE, sqlServ);
      attr.m_optionList.addItem(serviceRow);
    }
    catch (SQLException e)
    {
      // The original SQLException is reduced to its message; its stack trace is not logged here,
      // unlike in initializeWindow.
      throw new AdminObjectException("Failed initialize status: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * routine to initialize the object based upon the data in the other
   * object data 
   * @param attribute the target attributes
   * @param con       the database connection 
   */ 
  public void initialize(Attributes attribute, EMConnection con)
  throws AdminObjectException
  {
    AutoTaskAttributes attr = (AutoTaskAttributes)attribute;
    // Status is read before the windows; if initializeStatus throws, initializeWindow is never
    // run.
    initializeStatus(attr, con);
    initializeWindow(attr, con);
  }


  /**
   * routine to get the active status for each of the 
   * autotask clients
   * @param attribute the attributes constructed by the adminobject
   * @param con       the emconnection for the provider
   */
  private void initializeWindow(Attributes attribute, EMConnection con)
  throws AdminObjectException
  {
    AutoTaskAttributes current = (AutoTaskAttributes)attribute;
    
    // A fresh list replaces any earlier rows, so calling this again does not duplicate windows.
    current.m_windowList = new GenDataObjectList();
    ResourceBundle.getBundle(AutoTaskMsg.class.getName(),getLocale());

    /* first build a static row that will be used for adding a row via the
     * window wizard
     */
    DictionaryData oneRow = new DictionaryData();
    // The placeholder row stays at index 0 even when the query fails or returns no windows.
    oneRow.put(AutoTaskConstants.WINDOW, "");
    oneRow.put(AutoTaskConstants.SHOW_LINK, AutoTaskConstants.TRUE);
    current.m_windowList.addItem(oneRow);

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      if (con == null) 
      {
        throw new SQLException();
      }
      // Joins window clients to scheduler windows by name, so a window missing from either view is
      // left out. The health_monitor column is the literal 'DISABLED', so every window row gets
      // HEALTH set to FALSE.
      stmt = con.prepareStatement("SELECT c.window_name, optimizer_stats, segment_advisor, sql_tune_advisor, 'DISABLED' as health_monitor FROM dba_autotask_window_clients  c, dba_scheduler_windows w WHERE c.window_name = w.window_name ORDER BY w.next_start_date");

      result = stmt.executeQuery();

      while (result != null)
      {
        if (result.next())
        {
          int j = 1;
          ResultSet rs = result;
          String window = rs.getString(j++);
          String opt = rs.getString(j++);
          String seg = rs.getString(j++);
          String sql = rs.getString(j++);
          String health = rs.getString(j++);

          // Only an exact DISABLED becomes FALSE; null or any other value becomes TRUE.
          opt = (AutoTaskConstants.DISABLED.equals(opt)) ? 
          AutoTaskConstants.FALSE : AutoTaskConstants.TRUE;
          seg = (AutoTaskConstants.DISABLED.equals(seg)) ? 
          AutoTaskConstants.FALSE : AutoTaskConstants.TRUE;
          sql = (AutoTaskConstants.DISABLED.equals(sql)) ? 
          AutoTaskConstants.FALSE : AutoTaskConstants.TRUE;
          health = (AutoTaskConstants.DISABLED.equals(health)) ? 
          AutoTaskConstants.FALSE : AutoTaskConstants.TRUE;
        
          oneRow = new DictionaryData();
          oneRow.put(AutoTaskConstants.WINDOW, window);
          oneRow.put(AutoTaskConstants.SHOW_LINK, AutoTaskConstants.FALSE);
          oneRow.put(AutoTaskConstants.OPT, opt);
          oneRow.put(AutoTaskConstants.HEALTH, health);
          oneRow.put(AutoTaskConstants.SEG, seg);
          oneRow.put(AutoTaskConstants.SQL, sql);
          
          current.m_windowList.addItem(oneRow);
        }
        else
        {
          break;
        }
      }
    }
    catch (SQLException e)
    {
      // Logs the full stack trace before wrapping it, since AdminObjectException keeps only the
      // message.
      AutoTaskInitializer.logStackTrace(e);
      throw new AdminObjectException("Failed initialize window: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Private method for outputing the stack trace of an exception
   * @param t thrown exception
   */
  private static final void logStackTrace(Throwable t)
  {
    // Prints the stack trace into a string buffer with 5000 characters of initial capacity; the
    // text is sent to the error log only when error logging is enabled.
    StringWriter stack = new StringWriter(5000);
    t.printStackTrace(new PrintWriter(stack));
    ExceptionLogger log = new ExceptionLogger(s_log);
    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());
    }
  }
}
