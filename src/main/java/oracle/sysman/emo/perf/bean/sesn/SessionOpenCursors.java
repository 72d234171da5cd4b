package oracle.sysman.emo.perf.bean.sesn;

import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;

// Collects all the metrics which will be displayed in the 2D table.
//
public class SessionOpenCursors extends DBMonitoringTwoDDataSource
{
  // Initializes this.
  //
  public SessionOpenCursors(boolean isVersion10iOrHigher)
  {
    // Rows are shown starting from the first one, so no row is skipped at the top of the table.
    setIndexOfFirstVisibleRow(0);
    m_isVersion10iOrHigher = isVersion10iOrHigher;
  }

  // @return String[] all the column names required to display the 2D table.
  public String[] getColumnNames()
  {
    // Labels are built once and cached, so the version flag must be set before the first call;
    // changing it later has no effect on the names.
    if (m_colNames == null)
    {
      if(m_isVersion10iOrHigher)
      {
        m_colNames = new String[3];
        m_colNames[0] = getBundle().getString("SQL_ID");
        m_colNames[1] = getBundle().getString("TSQL_TEXT");
        m_colNames[2] = getBundle().getString("TOTAL_WAIT_COUNT");
      }
      else
      {
        // The older layout has an extra second column, which isColumnHidden hides and getDataAt
        // reads as the second argument of the details link.
        m_colNames = new String[4];
        m_colNames[0] = getBundle().getString("SP_SQL_HASH_VALUE");
        m_colNames[1] = getBundle().getString("2513");
        m_colNames[2] = getBundle().getString("TSQL_TEXT");
        m_colNames[3] = getBundle().getString("TOTAL_WAIT_COUNT");
      }
    }
    return m_colNames;
  }

  // @return String The string representing the title of the 2D table - null, as no explanation.
  public String getHeader()
  {
    return null;
  }

  // Collects the MetricResult object for raw metric SESS_OPEN_CUR.
  public MetricResult collectMetricResult()
     throws Exception
  {
    getBajaContext();

    String soureAddress = getTargetName();
    String sourceType = getTargetType();
    String rawMetric = "SESS_OPEN_CUR";

    // The session id is passed as the client context, so setSID must be called before collecting
    // or the request carries null.
    String clientObject = m_sid;
    m_metricResult = DBUtil.getMetricResult(getServletRequest(), soureAddress, sourceType,
                                            rawMetric, clientObject);
    return m_metricResult;
  }

  // @return String[][] all the columns of the 2D table.
  protected String[][] getColumns()
  {
    TypeHeader typeHdr = m_metricResult.getTypeHdr();
    Vector vec = typeHdr.getColTypes();
    String[][] columns = new String[vec.size()][];
    for(int i = 0; i < vec.size(); i++)
    {
      ColType col = (ColType)vec.elementAt(i);
      columns[i] = new String[2];
      columns[i][0] = col.getName();
      // Pairs each metric column with a label by position, so the metric must not have more
      // columns than getColumnNames returns, or this throws ArrayIndexOutOfBoundsException.
      columns[i][1] = getColumnNames()[i];
    }
    return columns;
  }

  // Builds the URL (returned as a LinkBean) for the cell objects in the first column.
  // Returns the objects (String) in the other columns.
  //
  public Object getDataAt(int row, int col)
  {
    if(col != 0)
    {
      return super.getDataAt(row, col);
    }
    // Only the first column becomes a link; one shared LinkBean is reused for every cell, so each
    // call overwrites the previous cell's text and destination.
    String sqlId = (String)super.getDataAt(row, col);
    linkBean.setText(sqlId);
    String url;
    if(m_isVersion10iOrHigher)
    {
      url = LinkingUtil.getSQLDetailsURL10g(getContextPath(), getTargetName(), getTargetType(),
                                          sqlId, null, null, null,
                                          null, null, null, null, null);
    }
    else
    {
      // Reads column 1 through this same method; since col is not 0 it takes the plain path and
      // does not recurse into link building.
      url = LinkingUtil.getRTSQLDetailsURLPre10g(getContextPath(), getTargetName(), getTargetType(),
                                          m_userName, sqlId, (String)getDataAt(row, 1), null, null, "RT_MAN",
                                          null, null);
    }
    linkBean.setDestination(url);
    return linkBean;
  }

  // @return Date The date when the data for the raw metric has been collected.
  public Date getDateCollected()
  {
    if(m_metricResult != null)
    {
      return m_metricResult.getComputeDate();
    }
    else
    {
      // With no result yet, the current time is shown as the collection date.
      return new Date();
    }
  }

  // Sets the session Id of the session being viewed.
  public void setSID(String sid)
  {
    m_sid = sid;
  }

  // Sets the OURBajaContext.
  public void setBajaContext(OurBajaContext oBajaContext)
  {
    m_bajaContext = oBajaContext;
  }

  // @return OurBajaContext The BajaContext of the page where this bean is being used.
  public OurBajaContext getBajaContext()
  {
    return m_bajaContext;
  }

  // @return MetricResult The MetricResult object for the raw metric.
  public MetricResult getMetricResult()
  {
    return m_metricResult;
  }

  private ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  }

  public boolean isColumnHidden(int col)
  {
    if(m_isVersion10iOrHigher)
    {
      return false;
    }
    // Only the older layout hides its second column.
    if(col == 1)
      return  true;
    return false;
  }

  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public int getColumnType(int col)
  {
    if(col == 0)
    {
      // The first column is reported with a distinct type because it holds a link bean instead of
      // a plain string.
      return 108;
    }
    return super.getColumnType(col);
  }

  protected String m_sid;
  protected OurBajaContext m_bajaContext;
  protected String[] m_colNames = null;
  protected String m_userName;

  protected LinkBean linkBean = new LinkBean();

  protected boolean m_isVersion10iOrHigher;
}
