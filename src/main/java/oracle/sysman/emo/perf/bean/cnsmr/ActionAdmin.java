package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This UI bean is the view used by the administrative TwoDUIBeans to enable performance statistical aggregation in
 * oracle.sysman.emo.perf.cnsmr package. This file has functionality to handle the enable/disable of Statistical aggregation
 * group by action in a similar fashion done by ServiceAdmin, ModuleAdmin and SMAdmin.
 */
public class ActionAdmin extends GeneralAdmin
{

  /**
   * Since moduleDetails is also the starting point to this type of performance data, we will use it here
   */
  public ActionAdmin()
  {
    this.m_source = "moduleDetails";
  }

  protected void init(EMConnection c) throws Exception
  {
    // A single column holding the action name; column 0 is the only index getDataAt and setDataAt
    // accept for reading the action.
    m_columnNames = new String[1];
    m_columnNames[0] = getBundle().getString("ACTION");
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
    // A blank action with aggregation "FALSE", scoped to the service and module this page already
    // holds.
    return new SMAEnableInfo(m_service, m_module, "", "FALSE", null, null, null, null);
  }

  /**
   * We have to override this because we want the title to be "Add Actions" instead of "Enable Statistics".
   */
  public String getTitle()
  {
    ResourceBundle rb = getBundle();
    return rb.getString("ADD_ACTION");
  }
  
  public String getPageDescText()
  {
    return getBundle().getString("ADD_ACTION_TEXT");
  }

  public void validate(Hashtable errors)
  {
    // Only the keys matter; the value is a placeholder used to detect repeats.
    HashMap actionHash = new HashMap();
    for (int i = 0; i < getRowCount(); i++)
    {
      String action = (String)getDataAt(i, 0);
      // A null action counts as a key too, so two blank rows are reported as duplicates; blank
      // actions are not rejected on their own.
      if (actionHash.containsKey(action))
      {
        String args[] = new String[1];
        // Rows are reported 1-based, so the third row becomes "3" in the message.
        args[0] = String.valueOf(i + 1);
        errors.put("twoDUIDataSource", MessageFormat.format(getBundle().getString("DUPLICATE_SMA"), args));
        // Stops at the first duplicate, so only one error is reported per validation.
        return;
      }
      else
      {
        actionHash.put(action, "");
      }
    }
  }
  
  public Object getDataAt(int row, int column)
  {
    if (m_rows == null)
    {
      return null;
    }
    // Any column below the column count returns the action, since there is only one column.
    if (row < m_rows.size() && column < this.getColumnCount())
    {
      SMAEnableInfo o = (SMAEnableInfo)m_rows.get(row);
      return o.getAction();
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
      SMAEnableInfo o = (SMAEnableInfo)m_rows.get(row);
      // Throws ClassCastException if the table hands in anything but a String.
      String sData = (String)data;
      o.setAction(sData);
      return;
    }
    else
    {
      return;
    }
  }

  public void enableStatAggr(ConsumerEnableInfo o) throws Exception
  {
    ConsumerActionHandler.enableStatAggr(getConnection(), (SMAEnableInfo)o, m_log);
  }
}
