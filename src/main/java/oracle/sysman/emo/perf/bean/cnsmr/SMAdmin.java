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
 * Admin page for adding service/module rows; it mirrors SMAAdmin but has no action column.
 */
public class SMAdmin extends GeneralAdmin
{
  protected String[]          m_serviceNames = null;

  /** Default constructor */
  public SMAdmin()
  {
    m_source = "topSM";
  }

  /** Initialize this bean */
  protected void init(EMConnection conn) throws Exception
  {
    //service, module
    m_columnNames = new String[2];
    m_columnNames[0] = getBundle().getString("SERVICE");
    m_columnNames[1] = getBundle().getString("MODULE");

    m_columnTypes = new int[2];
    // Service is type 4, an enumerated column filled from getServiceNames; module is type 0, free
    // text.
    m_columnTypes[0] = 4;
    m_columnTypes[1] = 0;

    m_sortingStatus = new int[2];
    m_sortingStatus[0] = 1;
    m_sortingStatus[1] = 1;

    addRows(1);
  }

  /** Get the default row to insert when clicking "add" */
  protected ConsumerEnableInfo getDefaultRow()
  {
    return new SMEnableInfo("", "", "FALSE", null, null, null, null);
  }

  public String getTitle()
  {
    ResourceBundle rb = getBundle();

    return rb.getString("ADD_MODULE");
  }

  public String getPageDescText()
  {
    return getBundle().getString("ADD_MODULE_TEXT");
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
    // Cached after the first successful query; a failure returns null and retries on the next
    // call.
    if (m_serviceNames == null)
    {
      PreparedStatement stmt = null;
      ResultSet         rs   = null;
      Vector serviceNames = new Vector();

      try
      {
        // RAC targets query gv$ across instances, and UNIQUE folds the per-instance duplicates
        // together.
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
      // Unlike SMAAdmin, values here are not trimmed, so "x" and "x " are treated as different
      // modules.
      String module  = (String)getDataAt(i, 1);
      String SM      = service + "/" + module;

      //  check for duplicates
      if (map.containsKey(SM))
      {
        // The row number is 1-based and points at the later duplicate.
        String[] args = new String[] {String.valueOf(i+1)};
        errors.put("twoDUIDataSource",  MessageFormat.format(getBundle().getString("DUPLICATE_SM"), args));
        //  only report the first error
        return;
      }
      map.put(SM, "");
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

    // Rows beyond the list or columns past the count yield null and are not treated as errors.
    if (rowIndex < m_rows.size() && columnIndex < getColumnCount())
    {
      SMEnableInfo enableInfo = (SMEnableInfo)m_rows.get(rowIndex);

      switch (columnIndex)
      {
      case 0:
        return enableInfo.getService();

      case 1:
        return enableInfo.getModule();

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
      SMEnableInfo enableInfo = (SMEnableInfo)m_rows.get(rowIndex);
      // Values are stored as given, without trimming; non-String input fails the cast.
      String value = (String)obj;

      switch (columnIndex)
      {
      case 0:
        enableInfo.setService(value);
        break;

      case 1:
        enableInfo.setModule(value);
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
    ConsumerActionHandler.enableStatAggr(getConnection(), (SMEnableInfo)enableInfo, m_log);
  }
}
