/*
 * Base for alert-list databeans. init stores the target name and type and looks up a
 * ConnectionService. A nested AlertData walks the bean's result set one row at a time, copying
 * fixed column positions into fields that its getters return. AlertData takes the result set when
 * it is built, so the rows must be in place before getAlertData is called. close releases the
 * statement, result set and connection, while AlertData.close does nothing.
 */
package oracle.sysman.dbTarget.db.console.databeans;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public abstract class DBHomeBaseDB extends DBCommonDB
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance(
      DBHomeBaseDB.class);

  // Application specific data members
  protected String              m_targetType;
  protected String              m_targetName;
  ConnectionService             m_connSrv;
  /**
   * Closed by close after the statement and result set that depend on it.
   */
  OracleConnection              m_conn            = null;
  protected PreparedStatement   m_stmt            = null;
  /**
   * Rows read by AlertData; the AlertData constructor takes this reference once, so replacing it
   * later does not affect an AlertData already built.
   */
  ResultSet                     m_result;

  /**
   * This method can be used to retrieve the name of the target for which this
   * bean was created.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * This method can be used to retrieve the type of the target for which this
   * bean was created.
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  // ------------------------------------------------------------------------
  // Static methods to construct List Page Databeans
  // ------------------------------------------------------------------------

  public static Object construct(ServletContext servletContext,
      HttpServletRequest request, String targetName, String targetType,
      String metricCategory, String metricName, int timePeriod, int bMSesStyle)
  {

    // Both construct and registerClass pass this class's fully qualified name to DatabeanBase, so
    // the two calls refer to the same class name.
    return DatabeanBase.construct(
      "oracle.sysman.dbTarget.db.console.databeans.DBHomeBaseDB",
      servletContext, request, targetName, targetType, metricCategory,
      metricName, timePeriod, bMSesStyle);
  }

  public static void registerClass(String className, String implementor)
  {
    DatabeanBase.registerClass(
      "oracle.sysman.dbTarget.db.console.databeans.DBHomeBaseDB", className,
      implementor);
  }

  // ------------------------------------------------------------------------
  // Base instance methods being over ridden
  // ------------------------------------------------------------------------

  /**
   * Initializes the bean, looks up the connection service and stores the
   * target name and type.
   */
  public void init(ServletContext servletContext, HttpServletRequest request,
      String targetName, String targetType)
  {

    // The parent is initialized first, and then the connection service and target fields are set
    // for this class.
    super.init(servletContext, request, targetName, targetType);
    m_connSrv = (ConnectionService) ServiceUtil.getService(servletContext,
        ConnectionService.class.getName());
    m_targetType = targetType;
    m_targetName = targetName;
  }

  public PreparedStatement getStmt()
  {
    return m_stmt;
  }

public ResultSet getResult()
  {
    return m_result;
  }

  /**
   * Subclasses return a row reader over getResult; call it only after the result set is in place,
   * because the reader keeps the reference it sees at creation.
   */
  public abstract AlertData getAlertData() throws GetDataException;

  /**
   * This class holds information needed for building table rows (i.e. row data)
   */
  public class AlertData
  {
    DBHomeBaseDB m_parent;
    ResultSet m_alertInfo;

    // Data values we need to return
    Timestamp     m_timestamp     = null;
    int           m_severity      = 0;
    String        m_message       = "";
    String        m_metric_name   = "";
    String        m_metric_col    = "";
    String        m_key_val       = "";
    Timestamp     m_load_time     = null;
    float         m_value         = 0;
    String        m_met_label     = "";
    String        m_col_label     = "";
    String        m_met_label_nlsid = "";
    String        m_col_label_nlsid = "";
    String        m_target_name   = "";
    String        m_messageId     = "";
    String        m_messageParams = "";
    String        m_impact        = "";
    String        m_target_type   = "";
    String        m_type_label    = "";

    public AlertData(DBHomeBaseDB parent) throws GetDataException
    {
      m_parent = parent;
      // Precondition: getResult must be non-null here, because next calls next() on this reference
      // directly.
      m_alertInfo = m_parent.getResult();
    }

    public boolean next() throws GetDataException
    {
      boolean result = false;

      try
      {
        // Advances the cursor; when it returns false the fields keep the previous row's values.
        result = m_alertInfo.next();

        if (result)
        {
          // Column positions are fixed: columns 1 to 3 hold severity, message and timestamp, and
          // columns 6 to 16 hold the rest, while columns 4 and 5 are not read; a SQL NULL
          // timestamp arrives as null.
          m_severity = getInt(m_alertInfo, 1); // severity
          m_message = getString(m_alertInfo, 2); // message
          m_timestamp = m_alertInfo.getTimestamp(3); // alert timestamp
          m_metric_name = getString(m_alertInfo, 6); // metric_name
          m_metric_col = getString(m_alertInfo, 7); // metric_col
          m_key_val = getString(m_alertInfo, 8); // key_val
          m_met_label = getString(m_alertInfo, 9); // met_label
          m_col_label = getString(m_alertInfo, 10); // col_label
          m_met_label_nlsid = getString(m_alertInfo, 15); // met_label_nlsid
          m_col_label_nlsid = getString(m_alertInfo, 16); // col_label_nlsid
          m_target_name = getString(m_alertInfo, 11);     // target name
          m_messageId = getString(m_alertInfo, 12);     // messageId
          m_messageParams = getString(m_alertInfo, 13);     // msgParams
          m_impact = getString(m_alertInfo, 14);     // impact
        }
      }

      catch (SQLException e)
      {
        // The failure is logged only at debug level, recorded with setException, then rethrown
        // wrapped in GetDataException, so the caller always receives the exception.
        if (m_log.isDebugEnabled())
        {
          m_log.debug("error loading alert data");
          m_log.debug(e,e);
        }
          
        setException(e);
        throw new GetDataException(e);

      }

      return result;
    }

    public int getSeverity()
    {
      return m_severity;
    }

    public String getMessage()
    {
      return m_message;
    }

    public Timestamp getTimestamp()
    {
      return m_timestamp;
    }

    /**
     * next never assigns m_value, m_load_time, m_target_type or m_type_label, so getValue returns
     * 0 and getLoadTime returns null unless a subclass sets them.
     */
    public float getValue()
    {
      return m_value;
    }

    public Timestamp getLoadTime()
    {
      return m_load_time;
    }

    public String getMetricName()
    {
      return m_metric_name;
    }

    public String getMetricCol()
    {
      return m_metric_col;
    }

    public String getKeyVal()
    {
      return m_key_val;
    }

    public String getMetLabel()
    {
      return m_met_label;
    }

    public String getColLabel()
    {
      return m_col_label;
    }

    public String getMetLabelNlsid()
    {
      return m_met_label_nlsid;
    }

    public String getColLabelNlsid()
    {
      return m_col_label_nlsid;
    }  

    public String getTargetName()
    {
      return m_target_name;
    }

    public String getMessageId()
    {
      return m_messageId;
    }

    public String getMessageParams()
    {
      return m_messageParams;
    }

   public String getImpact()
    {
      return m_impact;
    }

    /**
     * Does nothing; the bean's own close releases the JDBC resources.
     */
    public void close()
    {
      // Nothing
    }
  }

  public void close()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("closing databean's data");
    }
   
      // The statement and result set are closed before the connection that produced them.
      JDBCUtil.close(m_stmt, m_result);
    
    JDBCUtil.close(m_conn);
  }
}
