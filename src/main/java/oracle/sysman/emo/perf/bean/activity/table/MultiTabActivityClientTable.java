/*
 * Supplies the "top clients" table for multi-tab ASH activity, with an activity bar column and a
 * client ID column read from the rows of m_ashDataList. Each row holds AshClientClassData when the
 * parent bean is in CPU or overview mode, and AshClientEventData otherwise. The client ID
 * accessor, the sorting code and the link builder all pick their cast from the same mode check.
 * Grouped entries sort by total sample count or by the client ID of their first row. Every cell
 * links to the client details page for that row's client ID.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshClientEventData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class MultiTabActivityClientTable extends MultiTabActivityTable 
{


   /**
    * Constructs a <code>MultiTabActivityClientTable</code> for the given parent bean.
    */
   public MultiTabActivityClientTable(DBMonitoringObject parentBean)
   {
      super(parentBean);
   }
   /**
    * Constructs a <code>MultiTabActivityClientTable</code> for the given parent bean and top size.
    */
   public MultiTabActivityClientTable(DBMonitoringObject parentBean, int topCount)
   {
      super(parentBean, topCount);
   }

public String getHeader()
{
   return(getBundle().getString("TOP_CLIENTS"));
}

   /**
    * Index of the client ID column; column 0 holds the activity bar, following the order in
    * getColumnNames.
    */
   protected static final int COLUMN_CLIENT = 1;

  protected   String getUrlForKey(int rowIndex)
   {
      return(getUrlAt(rowIndex, COLUMN_CLIENT));
   }
   public String getUrlAt(int rowIndex, int columnIndex)
  {
      // The columnIndex argument is ignored, so every column links to the same client details
      // page, built from the client ID at COLUMN_CLIENT.
      return LinkingUtil.getClientDetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String)getDataAt(rowIndex, COLUMN_CLIENT), "RT_15");
   }

   public AshData getAshData(int rowIndex)
   {
        return((AshData)m_ashDataList.getAshData(rowIndex));
   }

 protected   String getColumnNameForKey()
   {
        return(getBundle().getString("CLIENT_ID_HEADER"));
   }

 protected   String getDisplayValueForKey(int key)
   {
      // Client rows have no separate display text, so this returns null; the visible key comes
      // from getDataAt at COLUMN_CLIENT.
      return(null);
   }
    
  protected   int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
      // Delegates with column 0, which the four-argument switch does not handle, so the result is
      // 0 for every pair.
      return(compareKeys(obj1, obj2, ascending, 0));
  }

  protected   int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
  {
      int comparisonRes = 0;
      switch(columnIndex)
      {
          case COLUMN_CLIENT:
          {
              // The cast must match the row class the parent's mode produces, or a
              // ClassCastException is thrown.
              String client1 = _isCpuOrOverview() ? ((AshClientClassData)obj1).getClientID():
                               ((AshClientEventData)obj1).getClientID();
              String client2 = _isCpuOrOverview() ? ((AshClientClassData)obj2).getClientID():
                               ((AshClientEventData)obj2).getClientID();
              // Descending order swaps the operands instead of negating, e.g. "A" vs "B" gives a
              // negative result ascending and a positive one descending.
              comparisonRes = ascending ? client1.compareTo(client2):
                                          client2.compareTo(client1);
              break;
          }
          default:
              break;
      }
      return(comparisonRes);
  }

  protected   int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
      // Null entries sort after non-null ones in both directions, because these results do not
      // depend on ascending.
      if((null == e1) && (null == e2))
      {
          return(0);
      }
      else if((null == e1) && (null != e2))
      {
          return(1);
      }
      else if((null != e1) && (null == e2))
      {
          return(-1);
      }

      int comparisonRes = 0;
      AshKeyAndData a1 = (AshKeyAndData)e1;
      AshKeyAndData a2 = (AshKeyAndData)e2;
      switch(columnIndex)
      {
          // Column 0 orders by total sample count; for counts 12 and 5 the result is 1 ascending
          // and -1 descending.
          case 0:
          {
              int count1 = a1.getTotalCount();
              int count2 = a2.getTotalCount();
              if(ascending)
              {
                  comparisonRes = count1 > count2 ? 1:
                                                      count1 < count2 ? -1:0;
              }
              else
              {
                  comparisonRes = count2 > count1 ? 1:
                                                      count2 < count1 ? -1:0;
              }
              break;
          }
          default:
          {
              comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
              break;
          }
      }
      return(comparisonRes);
  }

  public int[] getColumnTypes()
  {
      if(m_columnTypes == null)
      {
         // Built once and cached in m_columnTypes, with one type for each of the two column names.
         int[] columnTypes = {103, 100};
         m_columnTypes = columnTypes;
      }
      return(m_columnTypes);
  }

  public String[] getColumnNames()
  {
      if(m_columnNames == null)
      {
         String[] columnNames = {getBundle().getString("ACTIVITY_PER"), getColumnNameForKey()};
         m_columnNames = columnNames;
      }
      return(m_columnNames);
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
      if(columnIndex == COLUMN_CLIENT)
      {
          // Uses the same mode-dependent cast as compareKeys.
          return(_isCpuOrOverview() ? ((AshClientClassData)m_ashDataList.getAshData(rowIndex)).getClientID():
                                      ((AshClientEventData)m_ashDataList.getAshData(rowIndex)).getClientID());
      }
      else
      {
          return(super.getDataAt(rowIndex, columnIndex));
      }
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
      Object value = null;
      // In CPU mode the superclass receives CPU_COLOR for the bar; other modes use the
      // superclass's three-argument form.
      if(_isCpu())
      {
         return(super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR));
      }
      else
      {
         return(super.getDataAt(rowIndex, columnIndex, itemIndex));
      }
  }

  protected boolean _isCpu()
  {
      // Assumes the parent bean is a MultiTabActivityDetails; any other parent throws
      // ClassCastException.
      return(((MultiTabActivityDetails)m_parentBean).isCpu());
  }

  protected boolean _isOverview()
  {
      return(((MultiTabActivityDetails)m_parentBean).isOverview());
  }

  protected boolean _isCpuOrOverview()
  {
      return(_isCpu() || _isOverview());
  }
}
