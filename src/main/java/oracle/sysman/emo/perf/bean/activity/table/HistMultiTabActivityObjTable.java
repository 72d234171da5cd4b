/*
 * Serves a historical activity table of top objects, with four columns: activity percent, object
 * number, object name and object type. The object number column is hidden. Each row's
 * OraActionableWait resource is cast to OraSegment. The segments' attributes are resolved in one
 * batch by _lookupAttribute, and only while m_needLookup is set; setActionableWaits sets the flag
 * again. Object links return to the historic wait details page for the parent's wait class, so the
 * parent bean must be a HistMultiTabActivityBean.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.util.ArrayList;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraSegment;
import oracle.sysman.emo.perf.bean.activity.HistMultiTabActivityBean;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

public class HistMultiTabActivityObjTable
  extends HistMultiTabActivityTable
{  

  public HistMultiTabActivityObjTable(DBHistoricalObject parentBean) 
  {    
    super(parentBean);
  }
  
  public HistMultiTabActivityObjTable(DBHistoricalObject parentBean, int topCount) 
  {    
    super(parentBean);
    // Only the one-argument super constructor is called, so topCount is stored straight into
    // m_topCount.
    m_topCount = topCount;
  }
  
  /**
   * Marks the new rows unresolved so the next accessor looks up their segment attributes in one
   * batch.
   */
  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
    super.setActionableWaits(actionableWaits);
    
    // Resolve attributes lazily!
    m_needLookup = true;
  }
  
  public String getHeader()
  {
    return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }
  
  /**
   * Builds a "view" link from the segment's schema, name and object type, returning to the
   * historic wait details page; a null segment gives null.
   */
  protected String getUrlForKey(int rowIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraSegment segment = (OraSegment)(wait.getResource());
        
    if (segment != null)
    {
      return LinkingUtil.getObjectURL("view", segment.getSchema(), segment.getName(), 
                          segment.getObjectType(), m_parentBean.getContextPath(),
                          LinkingUtil.getWaitDetailsHistoricURL(m_parentBean.getContextPath(), 
                                                    m_parentBean.getTargetName(),
                                                    m_parentBean.getTargetType(), 
                                                    ((HistMultiTabActivityBean)m_parentBean).getWaitClass()), 
                                                    m_parentBean.getTargetName(), 
                                                    m_parentBean.getTargetType());                              
    }
    
    return null;
  }
  
  /**
   * Every column index gets the same object link.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    return getUrlForKey(rowIndex);
  }  

  /**
   * Uses the full name, which may be null; getDataAt replaces a null with the UNAVAILABLE text.
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraSegment segment = (OraSegment)(wait.getResource());
    // Display disambiguated name
    return segment.getFullName();
  }
  
 
  
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
       // One type code per column, in the same order as getColumnNames.
       int[] columnTypes = new int[]{103, 100, 100, 0};
      m_columnTypes = columnTypes;
    }
 
    return m_columnTypes;
  }
  
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // The order must match the constants: 0 activity, 1 object number, 2 name, 3 type.
      String[] columnNames = new String[]{getBundle().getString("ACTIVITY_PER"), getColumnNameForKey(),
                                          getBundle().getString("LOCK_OBJECT_NAME"), getBundle().getString("LOCK_OBJECT_TYPE")};
      m_columnNames = columnNames;
    }

    return m_columnNames;
  }
 
  public Object getDataAt(int rowIndex, int columnIndex)
  {    
    // Lazy attribute lookup
    _lookupAttribute();
    
    Object value = null;
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraSegment segment = (OraSegment)(wait.getResource());
         
    // Column 0 (activity) matches no case and gets null from this method; the object number is
    // boxed as a Long.
    switch (columnIndex)
    {
      case COLUMN_OBJ_NUMBER:
           value = new Long(segment.getNumber());
           break;
    
      case COLUMN_OBJ_NAME:
           value = getDisplayValueForKey(rowIndex);
           if (value == null) value = getBundle().getString("UNAVAILABLE");
           break;
  
      case COLUMN_OBJ_TYPE:

           value = segment.getObjectType();
           if (value == null) value = getBundle().getString("UNAVAILABLE");
           break;
    }

    return value;
  }
  
  protected String getColumnNameForKey()
  {
    return getBundle().getString("OBJECT_NUMBER");
  }
  
  /**
   * The object number column is hidden but can still be sorted through compare.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    if(columnIndex == COLUMN_OBJ_NUMBER)
    {
        return true;
    }
    
    return false;
  }
  
  /**
   * Every column except activity needs resolved segments before it can be compared. The number is
   * compared as a Long, the name by full name, and any other index by object type.
   */
  public int compare(Object o1, Object o2)
  {
    // Only the activity column needs no attribute lookup
    if(m_columnIndex != COLUMN_ACTIVITY)    
    {
      _lookupAttribute(); 
    }
    
    if(m_columnIndex == COLUMN_ACTIVITY)
    {
      return super.compare(o1, o2);
    }
    
    
    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData)o1;
    AshKeyAndData a2 = (AshKeyAndData)o2;

    // If either row's first wait is not an OraActionableWait, comp stays 0.
    if(a1.getFirstActionableWait() instanceof OraActionableWait && 
       a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = (a1.getFirstActionableWait());
      OraActionableWait w2 = (a2.getFirstActionableWait());
      
      Comparable  c1 = null;
      Comparable  c2 = null;                  
      OraSegment seg1 = (OraSegment)(w1.getResource());
      OraSegment seg2 = (OraSegment)(w2.getResource());      
      
      if(m_columnIndex ==  COLUMN_OBJ_NUMBER)
      {
        c1 = new Long(seg1.getNumber());
        c2 = new Long(seg2.getNumber());        
      }
      else if(m_columnIndex ==  COLUMN_OBJ_NAME)
      {
        // Compare disambiguated names
        c1 = seg1.getFullName();
        c2 = seg2.getFullName();
      }
      else
      {
        c1 = seg1.getObjectType();
        c2 = seg2.getObjectType();
      }
      
      // A null sorts before any value and two nulls are equal; m_ascending flips the sign for a
      // descending sort.
      if (c2 == null)
      {
        comp =  (c1 == null) ? 0 : 1;
      }
      else if (c1 == null)
      {
        comp = -1;
      }
      else
      {
        comp =  c1.compareTo(c2);
      }
    }
    
    return m_ascending ? comp : -comp;
  }
   
  private void _lookupAttribute()
  {
    // A null or empty list leaves the flag set, so the batch still runs once rows exist.
    if(m_needLookup && m_dataList !=null && m_dataList.size() > 0)
    {
      int size = m_dataList.size();
      ArrayList segments = new ArrayList(size);
      
      for(int i = 0; i < size ; i++)
      {
        OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(i));
        OraSegment segment = (OraSegment)(wait.getResource());
        // The segments are collected in row order so that one lookupAttributes call fills every
        // row's segment.
        segments.add(i, segment);
      }
      
      OraSegment.lookupAttributes(segments);
      m_needLookup = false;
    }
  }
  
  /**
   * Starts true, so the first accessor resolves the initial rows.
   */
  private boolean m_needLookup = true;
  
  /**
   * Column indices; they match the order of getColumnNames.
   */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_OBJ_NUMBER = 1;
  private static final int COLUMN_OBJ_NAME = 2;
  private static final int COLUMN_OBJ_TYPE = 3;
}
