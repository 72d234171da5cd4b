package oracle.sysman.ha.gds.ui.homepg;

import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Backing bean class for gds gsm home page view
 */
public class GdsGsmHomePageViewBean
{

  // binding variable name to get the gsm connection iterator
  public static final String GDS_GSM_CONN_ITERATOR = "bindings.GdsGsmConnection1Iterator";
  
  // binding variable name to get the gsm status iterator
  public static final String GDS_GSM_STATUS_ITERATOR = "bindings.GdsGsmStatus1Iterator";
  
  // binding variable name to get the gsm ons port iterator
  public static final String GDS_GSM_ONS_PORT_ITERATOR = "bindings.GdsGsmONSPort1Iterator";

  // Established Connection column name
  public static final String ESTABLISHED_CONN_COLUMN_NAME = "estConns";
  
  // Refused Connection column name
  public static final String REFUSED_CONN_COLUMN_NAME = "refConns";
  
  // metric column name used while quering from a table
  public static final String METRIC_COLUMN_NAME = "MetricColumnName";

  // table column name which stores numerical values
  public static final String CONNECTION_NUM_VALUE = "NumValue";
  
  // table column name which stores string values
  public static final String CONNECTION_STR_VALUE = "StrValue";
  
  // gsm name
  public static final String GSM_NAME_COLUMN_NAME = "GsmName";
  
  // Established Connections
  private String m_estConns;
  
  // Refused Connections
  private String m_refConns;
  
  private String m_host;
  
  private String m_startTime;
  
  private String m_listenerPort;
  
  private String m_onsLocalPort;

  private String m_onsRemotePort;
  
  private String m_regionName;
  
  private String m_tnsPing;
  
  private String m_oracleHome; 
  
  private boolean m_discovered = false;
  
  private String m_targetName = null;

  private String m_hostTarget = null;
  
  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for Established Connection value.
   * 
   *          
   * @param estConns
   */
  public void setEstConns(String estConns)
  {
    m_estConns = estConns;
  }

  /**
   * Get Established Connection 
   * 
   * This routine gets all rows and their respective columns 
   * and filters the Established Connection count from them.
   * 
   * @return String returns the established connections count.
   */
  public String getEstConns()
  {
    // The connection iterator holds one row per metric column, so each getter scans it for its own
    // column name on every call rather than caching.
    JUIteratorBinding gdsShardIterator = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_CONN_ITERATOR);
    
    // Read from NumValue; a matching row with a null NumValue throws NullPointerException in
    // getColumnValue rather than returning an empty string.
    return getColumnValue(gdsShardIterator, ESTABLISHED_CONN_COLUMN_NAME, false);
  }

  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for Refused Connection value.
   * 
   *          
   * @param refConns
   */
  public void setRefConns(String refConns)
  {
     m_refConns = refConns;
  }
  

  /**
   * Get Refused Connection 
   * 
   * This routine gets all rows and their respective columns 
   * and filters the Refused Connection count from them.
   * 
   * @return String returns the refused connections count.
   */
  public String getRefConns()
  {
    JUIteratorBinding gdsShardIterator = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_CONN_ITERATOR);
    
    return getColumnValue(gdsShardIterator, REFUSED_CONN_COLUMN_NAME, false);
  }
  
  /**
   * This routine gets a column value from the table behind the given iterator binding.
   * An oracle.jbo.uicli.binding.JUIteratorBinding is passed to 
   * this routine so as to get the table attributes.
   * 
   * @param iterBinding
   * Containes the connection details table.
   * 
   * @param columnName
   * Name of the column item whose number or string value is needed to be retrieved.
   * 
   * @param isStringValue
   * Flag to indicate whether to return the Number or the String Value.
   * 
   * @return String
   * If columnName param matches a column, returns its number/string value.
   * Otherwise returns an empty String 
   */
  private String getColumnValue(JUIteratorBinding iterBinding, String columnName, boolean isStringValue)
  {
    // Linear scan that returns the first row whose MetricColumnName matches ignoring case; rows
    // later in the iterator with the same name are never read.
    Row row = null;
    oracle.jbo.domain.Number retVal = new oracle.jbo.domain.Number(0);
    String retStrVal = "";

    if(iterBinding != null)
    {
      RowSetIterator iter = iterBinding.getRowSetIterator();
      if ( iter != null )
      {
       // Get each row and then each attribute (column) name, to find for the column attribute.
       for (int ii=0; ii < iter.getRowCount(); ii++) 
       {
         // Indexes by range position, so rows outside the iterator's current range are not reached
         // even though the loop runs to the full row count.
         row = iter.getRowAtRangeIndex(ii);
         
         String column = (String)row.getAttribute(METRIC_COLUMN_NAME); 
         // check for column value
         if((column != null) && (column.equalsIgnoreCase(columnName)))
         {
           // gets the respective values depending upon the call by previous methods like getEstConn etc.
           if(isStringValue == true)
           {
             // May return null when the matched row has no StrValue; only a missing match yields
             // the empty string.
             retStrVal = (String)(row.getAttribute(CONNECTION_STR_VALUE));
             return retStrVal;
           }
           else
           {
             retVal = (oracle.jbo.domain.Number)(row.getAttribute(CONNECTION_NUM_VALUE));
             // Cast assumes NumValue holds an oracle.jbo.domain.Number; another type throws
             // ClassCastException and null throws NullPointerException.
             return retVal.toString();         
           }
         }
        }
      }
    }
    // if nothing matches return an empty string
    return "";
  }
  
  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for host name.
   * 
   *          
   * @param Host
   */
  public void setHost(String Host)
  {
    m_host = Host;
  }

  /**
   * Get Host Name 
   * 
   * This routine gets all rows and their respective columns 
   * and filters the host name from them.
   * 
   * @return String returns the host name.
   */
  public String getHost()
  {
    JUIteratorBinding gdsGsmStatusIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_STATUS_ITERATOR);
    
    // Host, start time, port and region are read as strings from the status iterator; the names
    // must match MetricColumnName ignoring case.
    return getColumnValue(gdsGsmStatusIter, "host", true);
  }

  /**
   * Get GSM Name.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the gsm name from them.
   * 
   * @return String returns the gsm name.
   */
  public String getGsmName()
  {
    JUIteratorBinding gdsGsmStatusIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_STATUS_ITERATOR);
    
    return getColumnValue(gdsGsmStatusIter, GSM_NAME_COLUMN_NAME, true);
  }
  
  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for start time.
   * 
   *          
   * @param startTime
   */
  public void setStartTime(String startTime)
  {
    m_startTime = startTime;
  }

  /**
   * Get start time.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the start time from them.
   * 
   * @return String returns the start time.
   */
  public String getStartTime()
  {
    JUIteratorBinding gdsGsmStatusIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_STATUS_ITERATOR);
    
    return getColumnValue(gdsGsmStatusIter, "startDate", true);
  }

  
  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for GSM listener port.
   * 
   *          
   * @param listenerPort
   */
  public void setListenerPort(String listenerPort)
  {
    m_listenerPort = listenerPort;
  }

  /**
   * Get GSM listener port.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the GSM listener port from them.
   * 
   * @return String returns the GSM listener port.
   */
  public String getListenerPort()
  {
    JUIteratorBinding gdsGsmStatusIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_STATUS_ITERATOR);
    
    return getColumnValue(gdsGsmStatusIter, "port", true);
  }

  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for GSM region name.
   * 
   *          
   * @param regionName
   */
  public void setRegionName(String regionName)
  {
    m_regionName = regionName;
  }


  /**
   * Get GSM region name.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the GSM region name from them.
   * 
   * @return String returns the GSM region name.
   */
  public String getRegionName()
  {
    JUIteratorBinding gdsGsmStatusIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_STATUS_ITERATOR);
    
    return getColumnValue(gdsGsmStatusIter, "region", true);
  }
  
  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for GSM tns ping time.
   * 
   *          
   * @param tnsPing
   */
  public void setTnsPing(String tnsPing)
  {
    m_tnsPing = tnsPing;
  }
  

  /**
   * Get GSM tns ping time.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the GSM tns ping time from them.
   * 
   * @return String returns the GSM tns ping time.
   */
  public String getTnsPing()
  {
    JUIteratorBinding gdsGsmStatusIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_STATUS_ITERATOR);
    
    // Unlike the other status fields, the ping time is read from NumValue, so the row must carry a
    // number there.
    return getColumnValue(gdsGsmStatusIter, "tnsPing", false);
  }
  
  /**
   * This is a dummy bean property.
   * The goal is to have a place-holder attribute 
   * to anchor the boundary for GSM ons local port.
   * 
   *          
   * @param onsLocalPort
   */
  public void setOnsLocalPort(String onsLocalPort)
  {
    m_onsLocalPort = onsLocalPort;
  }
  
  /**
   * Get GSM ons local port.
   * 
   * This routine gets all rows and their respective columns 
   * and filters the GSM ons local port from them.
   * 
   * @return String returns the GSM ons local port.
   */
  public String getOnsLocalPort()
  {
    JUIteratorBinding gdsGsmONSPortIter = HaGdsUtil.getIteratorBinding(GdsGsmHomePageViewBean.GDS_GSM_ONS_PORT_ITERATOR);
    
    // An empty column name matches only a row whose MetricColumnName is the empty string ignoring
    // case; otherwise this returns an empty string.
    return getColumnValue(gdsGsmONSPortIter, "", false);
  }

  public void setOnsRemotePort(String onsRemotePort)
  {
    m_onsRemotePort = onsRemotePort;
  }
  
  public String getOnsRemotePort()
  {
    return m_onsRemotePort;
  }
  
  public void setOracleHome(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }
  
  
  public String getOracleHome()
  {
    return m_oracleHome;
  }
  
  public void setDiscovered(boolean discovered)
  {
    m_discovered = discovered;
  }

  /**
   * A non-empty cached host target short-circuits the repository lookup, so once found the result
   * stays true for this bean's lifetime.
   */
  public boolean isDiscovered()
  {
    if (!HaGdsUtil.isNullOrEmpty(m_hostTarget))
    {
      return true;
    }
    
    try
    {
      // Each call without a cached host target opens a repository lookup; a SQLException is
      // reported as not discovered rather than thrown.
      OracleConnection repConn = (OracleConnection) HaGdsUtil.getRepConnection();
    
      String hostTarget = GdsTargetService.getGSMHostTarget(repConn, getTargetName());
      
      if (HaGdsUtil.isNullOrEmpty(hostTarget))
      {
        return false;
      }
      // Cached only on success, so an empty result is retried on the next call.
      m_hostTarget = hostTarget;
      return true;
    }
    catch (SQLException e)
    {
      return false;
    }
  }

  public void setHostTarget(String hostTarget)
  {
    m_hostTarget = hostTarget;
  }
  
  public String getHostTarget()
  {
    return m_hostTarget;
  }

  /**
   * Resolution order: cached name, then the page parameter expression, then the raw request
   * parameter; only the first two are cached.
   */
  public String getTargetName()
  {
    if (!HaGdsUtil.isNullOrEmpty(m_targetName))
    {
      return m_targetName;
    }
    
    // Overwrites the field, so an empty evaluation result leaves it empty and the next call
    // evaluates again.
    m_targetName = (String) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.target}", String.class);
    if (!HaGdsUtil.isNullOrEmpty(m_targetName))
    {
      return m_targetName;
    }
    
    HttpServletRequest request = (HttpServletRequest)
        FacesContext.getCurrentInstance().getExternalContext().getRequest();
    
    // Not cached; may return null when the request has no target parameter, which is passed on to
    // the host-target lookup.
    return request.getParameter("target");
  }
}
