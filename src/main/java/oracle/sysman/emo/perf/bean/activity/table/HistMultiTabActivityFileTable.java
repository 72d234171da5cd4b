/*
 * Serves a historical activity table whose rows are file waits, with four columns: activity
 * percent, file name, tablespace and average wait time. Each row of m_dataList holds an
 * OraActionableWait, and its resource is cast to OraFile. Cell values, URLs, tooltips and most
 * sorts first call _lookupAttribute. That call resolves every row's file attributes in one batch,
 * and only while m_needLookup is set. setActionableWaits sets the flag again. compare sorts the
 * tablespace and wait-time columns itself and hands the other columns to the superclass.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

public class HistMultiTabActivityFileTable
  extends HistMultiTabActivityTable
{

  public HistMultiTabActivityFileTable(DBHistoricalObject parentBean) 
  {    
    super(parentBean);
  }
  
  public HistMultiTabActivityFileTable(DBHistoricalObject parentBean, int topCount) 
  {    
    super(parentBean, topCount);
  }
  
  /**
   * Replaces the rows through the superclass and then marks them unresolved, so the next accessor
   * resolves the new files in a single batch rather than reading stale or empty attributes.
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
   * Builds a "view" link to the DATAFILE named by the file name, with no schema, and a return link
   * to the database objects search page; a file without a name gives null.
   */
  protected String getUrlForKey(int rowIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    String filename = null;
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraFile file = (OraFile)(wait.getResource());
    filename = file.getName();
        
    if (filename != null)
    {
      return LinkingUtil.getObjectURL("view", null, filename, "DATAFILE", m_parentBean.getContextPath(),
                           m_parentBean.getContextPath() + "/console/database/databaseObjectsSearch?event=search", 
                           m_parentBean.getTargetName(), m_parentBean.getTargetType());
    }
    
    return null;
  }
  
  /**
   * Only the file-name column gets the file link; every other column index, activity and wait time
   * included, gets a TABLESPACE link when the file's tablespace is known, and null otherwise.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    if(columnIndex == COLUMN_FILE_NAME)
    {
      return getUrlForKey(rowIndex);
    }
    else
    {
      String tablespace = null;
      OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
      OraFile file = (OraFile)(wait.getResource());
      tablespace = file.getTablespace();
      
      if (tablespace != null)
      {
        return LinkingUtil.getObjectURL("view", null, tablespace, "TABLESPACE", m_parentBean.getContextPath(),
                             m_parentBean.getContextPath() + "/console/database/databaseObjectsSearch?event=search", 
                             m_parentBean.getTargetName(), m_parentBean.getTargetType());
      }
    }
    
    return null;
  }
  
  /**
   * Returns the raw file name, which may be null; getShortDescAt and the file-name cell of
   * getDataAt both use it.
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraFile file = (OraFile)(wait.getResource());
    return file.getName();
  }
  
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // Built once and cached; the order must match the COLUMN_ constants: 0 activity, 1 name, 2
      // tablespace, 3 average wait.
      String[] columnNames = new String[]{getBundle().getString("ACTIVITY_PER"), getColumnNameForKey(),
                                          getBundle().getString("TBLUSE_TABLESPACE"), getBundle().getString("AVERAGE_WAIT_TIME")};
      m_columnNames = columnNames;
    }

    return m_columnNames;
  }
  
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
       // One type code per column, in the same order as getColumnNames.
       int[] columnTypes = new int[]{103, 100, 100, 1};
      m_columnTypes = columnTypes;
    }
    
    return m_columnTypes;
  }
  
  public Object[] getColumnHeaderFormat()
  {
    if(m_columnHeaderNowrap == null)
    {
      HashMap trueMap = new HashMap(1);
      trueMap.put("cellNoWrapFormat", Boolean.TRUE);
      HashMap falseMap = new HashMap(1);
      falseMap.put("cellNoWrapFormat", Boolean.FALSE);
      
      // One shared map per entry. With four columns, headers 0 to 2 get nowrap true and only the
      // last header, average wait time, may wrap.
      Object[] nowrap = new Object[getColumnCount()];
      for(int i =0; i< nowrap.length; i++) 
      {  // no wrap column headers for all but last column
        if (i<nowrap.length -1) 
        {
          nowrap[i] = trueMap;
        } else 
        {
          nowrap[i] = falseMap;
        }
      }
      m_columnHeaderNowrap = nowrap;
    }
    return m_columnHeaderNowrap;
  }
  
  /**
   * Only the file-name column has a tooltip, the file name itself; all other columns give null.
   */
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    String desc = null;
    if(columnIndex == COLUMN_FILE_NAME)
    {
      desc = getDisplayValueForKey(rowIndex);
    }
  
    return desc;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Lazy attribute lookup
    _lookupAttribute();
    
    Object value = null;
    OraActionableWait wait = null;
    OraFile file = null;
            
    // Column 0 (activity) matches no case and gets null from this method.
    switch (columnIndex)
    {
      case COLUMN_FILE_NAME:
           value = formatFile(getDisplayValueForKey(rowIndex));
           break;
    
      case COLUMN_TABLESPACE:
           wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
           file = (OraFile)(wait.getResource());
           value = file.getTablespace();
           break;
  
      case COLUMN_WAIT_TIME:
           wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
           file = (OraFile)(wait.getResource());
           try
           {
             // Averages the summed wait time over the summed wait count for m_interval; any
             // exception leaves the cell null rather than failing the row.
             value = _getAverageTime(file.getWaitTime(m_interval).getSum(), file.getWaitFrequency(m_interval).getSum());
           }
           catch (Exception e)
           {
             // average wait time stays unset
           }
           break;
    }

    return value;
  }
 
  /**
   * The item-level variant is drawn by the superclass in blue.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return super.getDataAt(rowIndex, columnIndex, itemIndex, Color.blue);
  }

  private static String _getAverageTime(double seconds, double samples)
  {
    return String.valueOf(_getAverageTimeDouble(seconds, samples));
  }
  
  /**
   * Turns seconds over samples into milliseconds per sample, rounded to three decimals; zero or
   * negative samples give 0. For example, 1 second over 3 samples gives 333.333..., which times
   * 1000 rounds to 333333, and dividing again gives 333.333.
   */
  private static float _getAverageTimeDouble (double seconds, double samples)
  {
    double value = (samples > 0) ? ((seconds * 1000) / samples) : 0;
    return ((float)(Math.round(value * 1000))) / 1000;
  }
  
  protected String getColumnNameForKey()
  {
    return getBundle().getString("NAME");
  }
  
  public int compare(Object o1, Object o2)
  {
    // Activity % and wait time columns need no attribute lookup
    if(m_columnIndex != COLUMN_ACTIVITY && m_columnIndex != COLUMN_WAIT_TIME)
    {
      _lookupAttribute();
    }
    
    // Both values come from each row's first actionable wait. If either row's first wait is not an
    // OraActionableWait, comp stays 0 and the rows count as equal.
    if(m_columnIndex == COLUMN_WAIT_TIME ||  m_columnIndex == COLUMN_TABLESPACE)
    {
      int comp = 0;
      AshKeyAndData a1 = (AshKeyAndData)o1;
      AshKeyAndData a2 = (AshKeyAndData)o2;
      
      if(a1.getFirstActionableWait() instanceof OraActionableWait &&
         a2.getFirstActionableWait() instanceof OraActionableWait)
      {
        OraActionableWait w1 = ( a1.getFirstActionableWait());
        OraActionableWait w2 = (a2.getFirstActionableWait());  
        
        Comparable  c1 = null;
        Comparable  c2 = null;
        
        OraFile file1 = (OraFile)( w1.getResource());
        OraFile file2 = (OraFile)(w2.getResource());
        
        if(m_columnIndex ==  COLUMN_WAIT_TIME)
        {
          try
          {
            // Wrapped as Float so the averages compare numerically. If only the second computation
            // throws, c1 keeps its value, c2 stays null, and the first row sorts after.
            c1 = new Float(_getAverageTimeDouble(file1.getWaitTime(m_interval).getSum(), file1.getWaitFrequency(m_interval).getSum()));
            c2 = new Float(_getAverageTimeDouble(file2.getWaitTime(m_interval).getSum(), file2.getWaitFrequency(m_interval).getSum()));
          }
          catch (Exception e)
          {
            // unavailable values compare as null
          }
        }
        else
        {
          c1 = file1.getTablespace();
          c2 = file2.getTablespace();
        }

        // A null counts as smaller than any value and two nulls count as equal; m_ascending then
        // flips the sign for a descending sort.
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
    else
    {
      return  super.compare(o1, o2);
    }
  }
  
  private void _lookupAttribute()
  {
    // A null or empty list leaves the flag set, so a call made after rows arrive still runs the
    // batch.
    if(m_needLookup && m_dataList !=null && m_dataList.size() > 0)
    {
      int size = m_dataList.size();
      ArrayList files = new ArrayList(size);
      
      for(int i = 0; i < size; i++)
      {
        OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(i));
        OraFile file = (OraFile)(wait.getResource());
        // The files are collected in row order so that one lookupAttributes call fills every row's
        // file at once.
        files.add(i, file);
      }
      
      OraFile.lookupAttributes(files);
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
  private static final int COLUMN_FILE_NAME = 1;
  private static final int COLUMN_TABLESPACE = 2;
  private static final int COLUMN_WAIT_TIME = 3;
}
