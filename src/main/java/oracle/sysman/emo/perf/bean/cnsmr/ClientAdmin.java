package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This UI bean is the view used by the administrative TwoDUIBeans to enable performance statistical aggregation in
 * oracle.sysman.emo.perf.cnsmr package. This file has functionality to handle the enable/disable of Statistical aggregation
 * group by client in a similar fashion done by ServiceAdmin, ModuleAdmin and SMAdmin.
 */
public class ClientAdmin extends GeneralAdmin
{

  /**
   * topClients is the starting point for this type of performance data, we will use it here
   */
  public ClientAdmin()
  {
    this.m_source = "topClients";
  }

  protected void init(EMConnection c) throws Exception
  {
    // A single column holding the client name.
    m_columnNames = new String[1];
    m_columnNames[0] = getBundle().getString("CLIENT");
    m_columnTypes = new int[1];
    // string column
    m_columnTypes[0] = 0;
    m_sortingStatus = new int[1];
    // ascending sort
    m_sortingStatus[0] = 1;

    // Starts the table with one empty row built by getDefaultRow.
    addRows(1);
  }

  protected ConsumerEnableInfo getDefaultRow()
  {
    // A blank client with aggregation "FALSE"; the other flags stay unset.
    return new ClientEnableInfo("", "FALSE", null, null, null);
  }

  /**
   * We have to override this because we want the title to be "Add Clients" instead of "Enable Statistics".
   */
  public String getTitle()
  {
    ResourceBundle rb = getBundle();
    return rb.getString("ADD_CLIENT");
  }
  
  public String getPageDescText()
  {
    return getBundle().getString("ADD_CLIENT_TEXT");
  }

  public void validate(Hashtable errors)
  {

    HashMap clientHash = new HashMap();
    for (int i = 0; i < getRowCount(); i++)
    {
      String client = (String)getDataAt(i, 0);
      // Unlike actions, blank or whitespace-only clients are rejected before the duplicate check.
      if (client == null || client.trim().equals(""))
      {
        String args[] = new String[1];
        // Row numbers are 1-based in the message; the second row is "2".
        args[0] = String.valueOf(i + 1);
        errors.put("twoDUIDataSource", MessageFormat.format(getBundle().getString("CLIENT_MISSING"), args));
        return;
      }

      // Duplicates are compared exactly, so names differing only in case or padding both pass.
      if (clientHash.containsKey(client))
      {
        String args[] = new String[1];
        args[0] = String.valueOf(i + 1);
        errors.put("twoDUIDataSource", MessageFormat.format(getBundle().getString("DUPLICATE_CLIENT"), args));
        return;
      }
      else
      {
        clientHash.put(client, "");
      }
    }
  }

  public Object getDataAt(int row, int column)
  {
    if (m_rows == null)
    {
      return null;
    }
    if (row < m_rows.size() && column < this.getColumnCount())
    {
      ClientEnableInfo o = (ClientEnableInfo)m_rows.get(row);

      // Only column 0 has data; other in-range columns return null.
      switch (column)
      {
      case 0:
        return o.getClient();
      default:
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  public void setDataAt(int row, int column, Object data)
  {
    if (m_rows == null)
    {
      return;
    }
    if (row < m_rows.size() && column < this.getColumnCount())
    {
      ClientEnableInfo o = (ClientEnableInfo)m_rows.get(row);
      // Throws ClassCastException for a non-String value.
      String sData = (String)data;
      switch (column)
      {
      case 0:
        o.setClient(sData);
        return;
      default:
        return;
      }
    }
    else
    {
      return;
    }
  }

  public void enableStatAggr(ConsumerEnableInfo o) throws Exception
  {
    ConsumerActionHandler.enableStatAggr(getConnection(), (ClientEnableInfo)o, m_log);
  }
}
