/*
 * Builds the table of files for a wait event from ASH rows, with each row of m_ashDataList an
 * AshFileClassData keyed by a file number. The file number resolves two ways: through the file
 * bar's filename map for the displayed name, and through a ValueResolver for the tablespace. File
 * name and tablespace cells link to object pages, with a cancel URL back to the service or
 * service/module activity page when the parent bean is one of those. Rows sort by file number,
 * tablespace name, average wait time or total count, and column names, types and header formats
 * are built once and cached.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.share.util.IntegerUtils;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.activity.SMActivityDetails;
import oracle.sysman.emo.perf.bean.activity.ServiceActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsFileBar;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshFileClassData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.util.DbFileAttr;
import oracle.sysman.emo.util.ValueResolver;

public class MultiTabActivityFileTable extends MultiTabActivityTable 
{
/**
 * Column order matches getColumnNames and getColumnTypes: activity bar, file name, tablespace,
 * average wait time.
 */
private static final int COLUMN_ACTIVITY = 0;
private static final int COLUMN_FILE_NAME = 1;
private static final int COLUMN_TABLESPACE_NAME = 2;
private static final int COLUMN_WAIT_TIME = 3; 

    /**
     *the wait file bar from which this table is created
     */
    private WaitDetailsFileBar m_fileBar;

    /**
     * Constructs a <code>MultiTabActivityFileTable</code> for the given parent bean.
     */
    public MultiTabActivityFileTable(DBMonitoringObject parentBean,
                                    WaitDetailsFileBar fileBar)
    {
        super(parentBean);
        // The file bar supplies the filename map used by getDisplayValueForKey.
        m_fileBar = fileBar;
    }

    /**
     * Constructs a <code>MultiTabActivityFileTable</code> for the given parent bean and top size.
     */
    public MultiTabActivityFileTable(DBMonitoringObject parentBean,
                                    WaitDetailsFileBar fileBar, int topCount)
    {
        super(parentBean, topCount);
        m_fileBar = fileBar;
    }

    public String getHeader()
    {
        return(getBundle().getString("TOP_OBJ_FOR_EVENT"));
    }

    /**
     * Returns the URL to the details page of the file
     * @param   rowIndex    the row
     * @return the URL
     */
    protected String getUrlForKey(int rowIndex)
    {
        // The value is either a file name or, when the map has no entry, the file number as text.
        String filename = getDisplayValueForKey(rowIndex);
        if(filename != null)
        {
            String waitClass = ((MultiTabActivityDetails)m_parentBean).getWaitClass();
            String context = m_parentBean.getContextPath();
            String target = m_parentBean.getTargetName();
            String type = m_parentBean.getTargetType();
            String cancelURL = null;
            // A cancel URL is built only for service or service/module parents; any other parent
            // passes null.
            if(m_parentBean instanceof ServiceActivityDetails)
            {
               String service = ((ServiceActivityDetails)m_parentBean).getService();
               cancelURL = LinkingUtil.getServiceActivityURL(context, target, type, waitClass, service, "userIOFile");
            }
            else if(m_parentBean instanceof SMActivityDetails)
            {
               String service = ((SMActivityDetails)m_parentBean).getService();
               String module = ((SMActivityDetails)m_parentBean).getModule();
               cancelURL = LinkingUtil.getSMActivityURL(context, target, type, service, module, "userIOFile");
            }

            return(LinkingUtil.getObjectURL("view", null, filename, "DATAFILE",
                                             context, cancelURL, target, type));
        }
        return(null);
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
      // Only the file name and tablespace columns are linked; every other column returns null.
      if(columnIndex == COLUMN_FILE_NAME)
      {
          return(getUrlForKey(rowIndex));
      }
      else if(columnIndex == COLUMN_TABLESPACE_NAME)
      {
          // The tablespace name comes from getDataAt and is null when the resolver lookup failed.
          String tsName = (String)getDataAt(rowIndex, columnIndex);
          String cancelURL = null;
          if(m_parentBean instanceof ServiceActivityDetails)
          {
                  String service = ((ServiceActivityDetails)m_parentBean).getService();
                  cancelURL = LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), ((MultiTabActivityDetails)m_parentBean).getWaitClass(), service, "userIOFile");
          }
          else if(m_parentBean instanceof SMActivityDetails)
          {
               String service = ((SMActivityDetails)m_parentBean).getService();
               String module = ((SMActivityDetails)m_parentBean).getModule();
               cancelURL = LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), service, module, "userIOFile");
          }

          return(LinkingUtil.getObjectURL("view", null, tsName, "TABLESPACE",
                                             m_parentBean.getContextPath(), cancelURL,
                                             m_parentBean.getTargetName(), m_parentBean.getTargetType()));
      }

      return(null);
    }

    /**
     * Returns the file name for the given row, or the file number
     * if the name is not known.
    */
    protected String getDisplayValueForKey(int rowIndex)
    {
        // The map is keyed by Integer file number; for file 7 with no entry the result is "7".
        Map fileMap = m_fileBar._getFilenameMap();
        int filenum = ((AshFileClassData)m_ashDataList.getAshData(rowIndex)).getfileNum();
        DbFileAttr attr = (DbFileAttr)fileMap.get(IntegerUtils.getInteger(filenum));
        String filename = null;
        if(attr != null)
            filename = attr.name;
        else
        {
             filename = String.valueOf(filenum);
        }
        return(filename);
    }

    public Object[] getColumnHeaderFormat()
    {
        // Built on first call and cached; with four columns, entries 0 to 2 get no-wrap true and
        // the last gets false, so only the last header may wrap.
        if(m_columnHeaderNowrap == null)
        {
           HashMap trueMap = new HashMap(1);
           trueMap.put("cellNoWrapFormat", Boolean.TRUE);
           HashMap falseMap = new HashMap(1);
           falseMap.put("cellNoWrapFormat", Boolean.FALSE);
           Object[] nowrap = new Object[getColumnCount()];
           for(int i=0 ; i<nowrap.length; i++)
           {
            if(i < (nowrap.length - 1))
               nowrap[i] = trueMap;
            else
               nowrap[i] = falseMap;
           }
           m_columnHeaderNowrap = nowrap;
        }
        return(m_columnHeaderNowrap);
    }

    public String  getShortDescAt(int rowIndex, int columnIndex)
    {
      String desc = null;
      // Only the file name column gets a short description, the unformatted value from
      // getDisplayValueForKey rather than the formatFile result.
      if(columnIndex == COLUMN_FILE_NAME)
        desc = getDisplayValueForKey(rowIndex);
      
      return desc;
    }

    /**
     * Returns the names of the columns
     * @return the column name array
     */
    public String[] getColumnNames()
    {
        if(m_columnNames == null)
        {
           // Built once and cached, so the bundle strings are read only on the first call.
           String[] columnNames = {getBundle().getString("ACTIVITY_PER"), getColumnNameForKey(),
                                    getBundle().getString("TBLUSE_TABLESPACE"), getBundle().getString("AVERAGE_WAIT_TIME")};
           m_columnNames = columnNames;
        }
        return(m_columnNames);
    }

    /**
     * Returns the types of the columns
     * @return the column type array
     */
    public int[] getColumnTypes()
    {
        if(m_columnTypes == null)
        {
           int[] columnTypes = {103, 100, 100, 1};
           m_columnTypes = columnTypes;
        }
        return(m_columnTypes);
    }

    /**
     * Returns value at the speficied row and column
     * @param rowIndex  the row
     * @param columnIndex  the column
     * @return   the object at (rowIndex, columnIndex)
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Column 0 and unknown columns return null here; the activity bar comes from the
        // three-argument getDataAt.
        Object value = null;

        switch(columnIndex)
        {
            case COLUMN_FILE_NAME:
                value = formatFile(getDisplayValueForKey(rowIndex));
                break;
            case COLUMN_TABLESPACE_NAME:
                // Any failure during the resolver lookup, including a missing file entry, leaves
                // the value null.
                try
                 {
                     ValueResolver resolver = _getValueResolver();
                     int filenum = ((AshFileClassData)m_ashDataList.getAshData(rowIndex)).getfileNum();
                     DbFileAttr attr = resolver.getDbFile(filenum);                                      
                     value = attr.tablespaceName;
                 }
                  catch(Exception e)
                   {
                       break;
                   }
                     break;
            case COLUMN_WAIT_TIME:
            {
                // The cell shows the average computed from the row's summed time and sample count.
                AshData data = (AshFileClassData)m_ashDataList.getAshData(rowIndex);
                value = getAvgTime(data.getTime(), data.getCount());
                break;
            }
        }

        return(value);
    }

    /**
     * Returns value at the speficied row and column
     * @param rowIndex  the row
     * @param columnIndex  the column
     * @return   the object at (rowIndex, columnIndex)
     */
    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        // File rows always draw their bar in blue, whatever the parent's mode.
        return(super.getDataAt(rowIndex, columnIndex, itemIndex, Color.blue));
    }

    private String getAvgTime(long time, int count)
    {
        // Integer division truncates: time 25000 and count 5 give 25000 / 5000 = 5, returned as
        // "5".
        return(String.valueOf(time/(1000*count)));
    }

    protected String getColumnNameForKey()
    {
        return(getBundle().getString("NAME"));
    }

  protected  int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
      // Delegates with column 0, which falls through to the wait-time comparison at the end of the
      // four-argument form.
      return(compareKeys(obj1, obj2, ascending, 0));
  }

  protected  int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
  {
      // The file name column sorts by file number, not by the displayed name.
      if(columnIndex == COLUMN_FILE_NAME)
      {
          int objnum1 = ((AshFileClassData)obj1).getfileNum();
          int objnum2 = ((AshFileClassData)obj2).getfileNum();
          if(ascending)
            return(objnum1 > objnum2 ? 1:
                   objnum1 < objnum2 ? -1:0);
          else
            return(objnum2 > objnum1 ? 1:
                   objnum2 < objnum1 ? -1:0);
      }
      else if(columnIndex == COLUMN_TABLESPACE_NAME)
      {
          try
          {
              ValueResolver resolver = _getValueResolver();
              int filenum1 = ((AshFileClassData)obj1).getfileNum();
              int filenum2 = ((AshFileClassData)obj2).getfileNum();
              DbFileAttr attr1 = resolver.getDbFile(filenum1);
              DbFileAttr attr2 = resolver.getDbFile(filenum2);
              // A file the resolver does not know sorts before known files in ascending order and
              // after them in descending order; two unknown files compare equal.
              if( (attr1 != null) && (attr2 != null))
              {
                  if(ascending)
                      return(attr1.tablespaceName.compareTo(attr2.tablespaceName));
                  else
                      return(attr2.tablespaceName.compareTo(attr1.tablespaceName));
              }
              else if(attr1 == null)
              {
                  return((attr2 == null) ? 0:
                        (ascending ? -1:1));
              }
              else
              {
                  return(ascending ? 1:-1);
              }
          }
          catch(Exception e)
          {
              // Any resolver failure makes the pair compare as equal.
              return(0);
          }
      }

      // all other columns compare by wait time
      long time1 = ((AshFileClassData)obj1).getTime();
      long time2 = ((AshFileClassData)obj2).getTime();
      if(ascending)
         return(time1 > time2 ? 1:
                time1 < time2 ? -1:0);
      else
         return(time2 > time1 ? 1:
                time2 < time1 ? -1:0);
  }

  protected  int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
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
          // The activity column orders by total sample count; every other column compares the
          // first AshData of each entry through compareKeys.
          case COLUMN_ACTIVITY:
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
}
