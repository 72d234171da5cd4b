/*
 * Shows client identifiers for historical multi-tab activity in two columns: the inherited
 * activity count and the client name from each row's actionable wait. Display text, sort order and
 * links all take the name from the wait's OraClient, and the bundle's UNAVAILABLE text is shown
 * when the name is null. Every column links to the client details page for its row.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraClient;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

public class HistMultiTabActivityClientTable extends HistMultiTabActivityTable
{
  /**
   * These positions must match the order in getColumnNames and getColumnTypes.
   */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_CLIENT = 1;

  public HistMultiTabActivityClientTable(DBHistoricalObject parentBean) 
  {
    super(parentBean);
  }

   public HistMultiTabActivityClientTable(DBHistoricalObject parentBean, int topCount) 
  {
    super(parentBean);
    m_topCount = topCount;
  }

  
  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
     super.setActionableWaits(actionableWaits);
  }

  public String getHeader()
  {
    return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }

  protected String   getUrlForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait)  m_dataList.getAshData(rowIndex);
    OraClient  client = (OraClient) wait.getActionable() ;
    // A URL is built only when the wait carries a client. It passes the row's displayed client
    // text, so a null name is sent as the UNAVAILABLE text.
    if (client != null)
      return LinkingUtil.getClientDetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String)getDataAt(rowIndex, COLUMN_CLIENT), "RT_15");

    return null;
    
  }

  /**
   *
   * Method that returns the url of the link in the column specified as parameter
   * The column number should be the same planed in getColumnNames() method
   * 
   * @param int rowIndex - row number
   * @param int columnIndex - integer
   *
   * @return url of the link in the column specified 
  */  
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Every column, including the count column, gets the client link.
    return getUrlForKey(rowIndex);
  }

  protected String getDisplayValueForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    // The raw client name, which may be null; getDataAt replaces null with the UNAVAILABLE text.
    return ((OraClient)wait.getActionable()).getName();
  }

  
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      int[] columnTypes =
      {
        103, 100
      };
      m_columnTypes = columnTypes;
    }
 
    return m_columnTypes;
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      String[] columnNames =
      {
        getBundle().getString("ACTIVITY_PER"),            //COLUMN_ACTIVITY = 0
        getColumnNameForKey()              //COLUMN_CLIENT = 1
      };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }
  

  public Object getDataAt(int rowIndex, int columnIndex )
  {
    Object value = null;
    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    OraClient client = (OraClient) wait.getActionable();
    
    switch (columnIndex)
    {
     // Only the client column gets a value; the count column and other indexes return null.
     case COLUMN_CLIENT:
       value = getDisplayValueForKey(rowIndex);
    if (value== null)
      return getBundle().getString("UNAVAILABLE");
    break;
    default:
      break;
    }

    return value;
  }

  protected String getColumnNameForKey()
  {
    return getBundle().getString("CLIENT_ID_HEADER");
   }


  public int compare(Object o1,
                     Object o2)
  {
    // The count column uses the inherited comparison.
    if ( m_columnIndex == COLUMN_ACTIVITY)
       return super.compare(o1, o2);
    int comp = 0;
    // o1 and o2 are always of AshKeyAndData type
    AshKeyAndData a1 = (AshKeyAndData)o1;        
    AshKeyAndData a2 = (AshKeyAndData)o2;    
    // If either row lacks an OraActionableWait, comp stays 0 and the rows count as equal.
    if ( a1.getFirstActionableWait() instanceof OraActionableWait && a2.getFirstActionableWait() instanceof OraActionableWait)
    {   
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();
      Comparable c1 = null;
      Comparable c2 = null;
      OraClient  client1 = (OraClient )w1.getActionable();
      OraClient  client2 = (OraClient )w2.getActionable();
      if (m_columnIndex == COLUMN_CLIENT )
      {
        c1 = client1.getName();
        c2 = client2.getName();
      }
      
      // Nulls sort first: both null gives 0, only c1 null gives -1, only c2 null gives 1.
      // Descending negates this, so "A" against null gives 1 ascending and -1 descending.
      if (c2 == null)
      {
        comp = (c1 == null ? 0 : 1);
      }
      else if (c1== null)
      {
        comp = -1;
      }
      else
      {
        comp = c1.compareTo(c2);
      }
    }
    return m_ascending ? comp : -comp ;
   }
}
