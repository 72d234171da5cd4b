package oracle.sysman.dbTarget.db.console.databeans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 *  Class for retrieving alert data from the Repository via a DB procedure
 *  which collects and consolidates the data.
 * 
 *  To make a custom databean based on this data values should be added
 *  to the AlertData class.
 */
public abstract class DBRacHomeBaseDB extends DBCommonDB
{
  private static final Category m_log = 
      Category.getInstance(DBRacHomeBaseDB.class);

  // Application specific data members
  protected String m_targetType;
  protected String m_targetName;
  ConnectionService m_connSrv;
  ResultSet m_result;

  
  OracleConnection m_conn = null; 
  protected OracleCallableStatement m_stmt = null;
  

  /**
   * This method can be used to retrieve the name of the target for
   * which this bean was created.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * This method can be used to retrieve the type of the target for
   * which this bean was created.
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  // ------------------------------------------------------------------------
  // Static methods to construct List Page Databeans
  // ------------------------------------------------------------------------

  public static Object construct(ServletContext servletContext,
                                 HttpServletRequest request,
                                 String targetName,
                                 String targetType,
                                 String metricCategory,
                                 String metricName,
                                 int    timePeriod,
                                 int    bMSesStyle)
  {

    // The class-name string is the registry key and must match the one in registerClass.
    return DatabeanBase.construct(
     "oracle.sysman.dbTarget.db.console.databeans.DBRacHomeBaseDB",
     servletContext,
     request,
     targetName,
     targetType,
     metricCategory,
     metricName,
     timePeriod,bMSesStyle
    );
  }

  public static void registerClass(String className,
                                   String implementor)
  {
    DatabeanBase.registerClass(
     "oracle.sysman.dbTarget.db.console.databeans.DBRacHomeBaseDB",
     className,
     implementor);
  }

  // ------------------------------------------------------------------------
  // Base instance methods being over ridden
  // ------------------------------------------------------------------------

  /**
   * Initializes the bean, looks up the connection service and stores the
   * target name and type.
   */
  public void init(ServletContext servletContext,
                   HttpServletRequest request,
                   String targetName,
                   String targetType)
  {

    // The connection service is only usable after init(); populate() depends on it.
    super.init(servletContext, request, targetName, targetType);
    m_connSrv = (ConnectionService)ServiceUtil.getService(
     servletContext,
     ConnectionService.class.getName());
    m_targetType = targetType;
    m_targetName = targetName;
  }

  /**
   * This method should retrieve all data from EM REPOS
   * which is needed for this class.
   *
   * @return true when the data was retrieved.
   */
  public boolean populate() throws GetDataException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Populating databean from EM REPOS (base bean)");
    }

    boolean bSucc = false;
    String query = null;
    query = "begin" +
            " emd_rac.get_alerts_info(?,?,?);" +
            " end;";

    try
    {
      // The connection is held in a field rather than closed here because the cursor stays live
      // until close().
      m_conn = (OracleConnection) m_connSrv.getConnection(m_request);
      m_stmt = (OracleCallableStatement) m_conn.prepareCall(query);
      
      m_stmt.setString(1, m_targetName);
      m_stmt.setString(2, m_targetType);      
      // Parameter 3 is an out ref cursor, which must be registered before execute() so
      // getCursor(3) can read it.
      m_stmt.registerOutParameter(3, OracleTypes.CURSOR);
      m_stmt.execute();
      m_result = m_stmt.getCursor(3);
      
      bSucc = true;
    }
    catch (SQLException e)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("failed to populate databean: " + e.getMessage()); 
      }
      // Records the error on the bean before rethrowing; any connection or statement already
      // opened stays for close() to release.
      setException(e);
      throw new GetDataException(e);
    }

    return bSucc;
  }
  
  public OracleCallableStatement getStmt()
  {
    return m_stmt;
  }
  
  public ResultSet getResult()
  {
    return m_result;
  }

  public abstract AlertData getAlertData() throws GetDataException;

  /**
   * This class holds information needed for building table rows
   * (i.e. row data)
   */
  public class AlertData
  {

    DBRacHomeBaseDB m_parent;
    ResultSet m_alertInfo;

    // Data values we need to return
    Timestamp m_timestamp = null;
    int m_severity = 0;
    String m_message = "";
    String m_metric_name = "";
    String m_metric_col = "";
    String m_key_val = "";
    /**
     * Never set by next(), so this is always null.
     */
    Timestamp m_load_time = null;
    /**
     * Never set by next(), so this is always 0.
     */
    float m_value = 0;
    String m_met_label = "";
    String m_col_label = "";
    String m_target_name = "";
    String m_target_type = ""; 
    String m_type_label = "";
    String m_messageId = "";
    String m_messageParams = "";
    String m_impact = "";
    String m_metric_label_nlsid = "";
    String m_column_label_nlsid = "";

    public AlertData(DBRacHomeBaseDB parent) throws GetDataException
    {
      m_parent = parent;
      m_alertInfo = m_parent.getResult();
    }

    public boolean next() throws GetDataException
    {
      boolean result = false;

      try
      {
        result = m_alertInfo.next();

        if (result)
        {
          // Column order of the procedure's cursor: 1-3 target name, type and type label; 4-6
          // severity, message, time; 9-18 metric details. Columns 7 and 8 are not read.
          m_severity    = getInt(m_alertInfo, 4);       // severity
          m_message     = getString(m_alertInfo, 5);    // message
          // Read directly, so a SQL NULL gives null here rather than passing through getString.
          m_timestamp   = m_alertInfo.getTimestamp(6);  // alert timestamp
          m_metric_name = getString(m_alertInfo, 9);    // metric_name
          m_metric_col  = getString(m_alertInfo, 10);   // metric_col
          m_key_val     = getString(m_alertInfo, 11);   // key_val
          m_met_label   = getString(m_alertInfo, 12);   // met_label
          m_col_label   = getString(m_alertInfo, 13);   // col_label
          m_target_name = getString(m_alertInfo, 1);    // target_name
          m_target_type = getString(m_alertInfo, 2);
          m_type_label  = getString(m_alertInfo, 3);
          m_messageId     = getString(m_alertInfo, 14);  // messageId
          m_messageParams = getString(m_alertInfo, 15);  // msgParams
          m_impact        = getString(m_alertInfo, 16);  // impact
          m_metric_label_nlsid = getString(m_alertInfo, 17);  // metric_label_nlsid
          m_column_label_nlsid = getString(m_alertInfo, 18);  // column_label_nlsid
        }
      }
      catch (SQLException e)
      {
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

    public String getTargetName()
    {
      return m_target_name;
    }

   /**
    * Returns the type label from column 3, not the raw type code.
    */
   public String getTargetDisplayType()
   {
     return m_type_label;
   }

   public String getTargetType()
   {
     return m_target_type;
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

    public String getMetricLabelNlsid()
    {
      return m_metric_label_nlsid;
    }

    public String getColumnLabelNlsid()
    {
      return m_column_label_nlsid;
    }    

    /**
     * Does nothing; the parent's close() releases the cursor.
     */
    public void close()
    {
      //Nothing
    }
    
  }

  public void close()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("closing databean's data");
    }
    
    // The statement and cursor are closed before the connection they came from.
    JDBCUtil.close(m_stmt, m_result);
    JDBCUtil.close(m_conn);
  }
 
}
