package oracle.sysman.emo.perf.bean.cnsmr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Admin page for adding service/module/action rows with statistics aggregation enabled.
 */
public class SMAAdmin extends GeneralAdmin
{
  protected String[]          m_serviceNames = null;

  /** Default constructor */
  public SMAAdmin()
  {
    m_source = "topSMA";
  }

  /** Initialize this bean */
  protected void init(EMConnection conn) throws Exception
  {
    //service, module, action
    m_columnNames = new String[3];
    m_columnNames[0] = getBundle().getString("SERVICE");
    m_columnNames[1] = getBundle().getString("MODULE");
    m_columnNames[2] = getBundle().getString("ACTION");

    m_columnTypes = new int[3];
    // Column type 4 is used for the service column, whose choices come from getEnumValues; 0 is
    // used for the free-text module and action columns.
    m_columnTypes[0] = 4;
    m_columnTypes[1] = 0;
    m_columnTypes[2] = 0;

    m_sortingStatus = new int[3];
    m_sortingStatus[0] = 1;
    m_sortingStatus[1] = 1;
    m_sortingStatus[2] = 1;

    // Starts with one empty row built by getDefaultRow.
    addRows(1);
  }

  /** Get the default row to insert when clicking "add" */
  protected ConsumerEnableInfo getDefaultRow()
  {
    return new SMAEnableInfo("", "", "", "FALSE", null, null, null, null);
  }

  public String getTitle()
  {
    ResourceBundle rb = getBundle();

    return rb.getString("ADD_ACTION");
  }

  public String getPageDescText()
  {
    return getBundle().getString("ADD_ACTION_TEXT");
  }

  /** Get the enumeration from the DB for Service Names */
  public String[] getEnumValues(int columnIndex)
  {
    // First column is the service so need to get list of services
    return getServiceNames();
  }

  /** Get the list of service names from the DB */
  protected String[] getServiceNames()
  {
    // The list is cached after the first success; on failure null is returned and not cached, so
    // the next call queries again.
    if (m_serviceNames == null)
    {
      PreparedStatement stmt = null;
      ResultSet         rs   = null;
      Vector serviceNames = new Vector();
      try
      {
        // On RAC the gv$ view is used so services from every instance are listed; UNIQUE removes
        // the duplicates across instances.
        if (!m_isRac)
        {
          stmt = getConnection().prepareStatement("SELECT UNIQUE service_name FROM v$service_stats");
        }
        else
        {
          stmt = getConnection().prepareStatement("SELECT UNIQUE service_name FROM gv$service_stats");
        }
        rs = stmt.executeQuery();

        while (rs.next())
        {
          serviceNames.add(rs.getString(1));
        }
        m_serviceNames = new String[serviceNames.size()];
        serviceNames.copyInto(m_serviceNames);
      }
      catch(Exception e)
      {
        if (m_log.isEnabledFor(Log4jLevel.ERROR))
        {
          m_log.error("AggregationEnableSM.getServiceNames() got error " + e.toString(), e);
        }

        // Callers must handle a null service list.
        return null;
      }
      finally {
        JDBCUtil.close(stmt, rs);
      }
    }

    return m_serviceNames;
  }

  /** Validation of modules logic is done here */
  public void validate(Hashtable errors)
  {
    HashMap map = new HashMap();

    //  for each row
    for (int i=0; i<getRowCount(); i++)
    {
      String service = (String)getDataAt(i, 0);
      // Module and action are trimmed but service is not, so values differing only in surrounding
      // spaces count as duplicates. A null module or action throws here.
      String module  = ((String)getDataAt(i, 1)).trim();
      String action  = ((String)getDataAt(i, 2)).trim();
      // The module and action lengths are prefixed so that a "/" inside a value cannot make two
      // different rows produce the same key.
      String SMA     = module.length() + "/" + action.length() + "/" + service + "/" + module + "/" + action;

      //  check for duplicates
      if (map.containsKey(SMA))
      {
        // The reported row number is 1-based: the second occurrence at index 3 is reported as row
        // 4.
        String[] args = new String[] {String.valueOf(i+1)};
        errors.put("twoDUIDataSource",  MessageFormat.format(getBundle().getString("DUPLICATE_SMA"), args));
        //  only report the first error
        return;
      }
      map.put(SMA, "");
    }
  }

  /**
   * Fetches the value at the specified row/column.
   * Used to specify a data source to jsp
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    //  the rows may not be set up yet
    if (m_rows == null)
    {
      return null;
    }

    // Out-of-range or negative-beyond-size indexes fall through to null instead of throwing;
    // negative indexes are not checked.
    if (rowIndex < m_rows.size() && columnIndex < getColumnCount())
    {
      SMAEnableInfo enableInfo = (SMAEnableInfo)m_rows.get(rowIndex);

      switch (columnIndex)
      {
      case 0:
        return enableInfo.getService();

      case 1:
        return enableInfo.getModule();

      case 2:
        return enableInfo.getAction();

      default:
        return null;
      }
    }

    return null;
  }

  /**
   * Sets the value of the specified row/column.
   * Used to set the page edits back into the bean
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    //  the rows may not be set up yet
    if (m_rows == null)
    {
      return;
    }

    if (rowIndex < m_rows.size() && columnIndex < getColumnCount())
    {
      SMAEnableInfo enableInfo = (SMAEnableInfo)m_rows.get(rowIndex);
      // Non-String values fail this cast.
      String value = (String)obj;

      switch (columnIndex)
      {
      case 0:
        enableInfo.setService(value);
        break;

      case 1:
        enableInfo.setModule(value);
        break;

      case 2:
        enableInfo.setAction(value);
        break;

      default:
        return;
      }
    }
  }

  /**
   * Enable stat aggregation
   */
  public void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception
  {
    ConsumerActionHandler.enableStatAggr(getConnection(), (SMAEnableInfo)enableInfo, m_log);
  }
}
