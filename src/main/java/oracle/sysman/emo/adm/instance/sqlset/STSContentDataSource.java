/*
 * Shows a list of SqlEntity objects as a read-only, sortable table of eleven columns. getRowDataAt
 * maps a column index to one entity property, and getDataAt adds display formatting on top of it.
 * RowComparator sorts by the same raw values, so sort order follows what getRowDataAt returns.
 * sortingStatus records the sorted column and its direction, and row selection is stored on the
 * entities themselves through setSelected.
 */
package oracle.sysman.emo.adm.instance.sqlset;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;

public class STSContentDataSource extends AbstractTwoDDataSource
{
  /**
   * One type code per column, indexed like columnNames; getColumnCount reports the length of this
   * array.
   */
  private int[] columnTypes =
  {
    0,
    100,
    100,
    0,
    0,
    1,
    1,
    1,
    1,
    1,
    0
  };

  /**
   * Per-column sort state: sort() resets every entry to 1, then marks the sorted column 2 for
   * ascending or 3 for descending.
   */
  private int[] sortingStatus =
  {
    1,
    1, 
    1, 
    1,
    1,
    1,
    1,
    1,
    1,
    1,
    1
  };

  /**
   * Resource keys looked up in the DBMsg bundle to build the headers; an empty key gives an empty
   * header without a lookup.
   */
  private String[] columnNames =
  {
    "CONTAINER_DB_ID",
    "SQL_ID",
    "TSQL_TEXT",
    "PLAN_HASH_VALUE",
    "PARSE_SCHEMA",
    "TSQL_EXECS",
    "2443",
    "2442",
    "TSQL_BUFFER_GETS",
    "TSQL_DISK_READS",
    "TSQL_MODULE"
  };

  private ArrayList m_objects;

  /**
   * A non-null list is sorted at once by column 2, the SQL text, in descending order; setObjects
   * stores a list without sorting it.
   */
  public STSContentDataSource(ArrayList objs)
  {
    m_objects = objs;
    if(m_objects!=null)
    {
      sort(2, false);
    }
  }

  public void setObjects(ArrayList objs)
  {
    m_objects = objs;
  }


  public int getColumnCount()
  {
    return columnTypes.length;
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String [] getColumnNames()
  {
  	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
  	String newcol[] = new String[columnNames.length];
  	for (int i = 0; i < columnNames.length; i++)
  	{
  		if (columnNames[i].equals(""))
  		{
  			newcol[i] = "";
  		}
  		else
  		{
  			newcol[i] = rb.getString(columnNames[i]);
  		}
  	}
    return newcol;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    return (m_objects==null)?0:m_objects.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object row = getObjectAt(rowIndex);
    Object value = getRowDataAt(row, columnIndex);
  	// When the locale's NumberFormat is a DecimalFormat, columns 6 and 7 (Double values) become
  	// text with two decimals, e.g. 2.5 becomes "2.50"; other columns return the raw object.
  	if((columnIndex == 6) || (columnIndex == 7))
  	{
  		double dv = ((Double)value).doubleValue();
      	NumberFormat nf = NumberFormat.getInstance(getLocale());
        if (nf instanceof DecimalFormat)
        {
    		((DecimalFormat)nf).applyPattern("#0.00");
        }
  		value = (Object)(nf.format(dv));
  	}
    return value;
  }

   protected Object getRowDataAt(Object row, int columnIndex)
   {
      SqlEntity sql = (SqlEntity) row;
      Object value = null;
      switch(columnIndex)
      {
        case 0 :
          value = sql.getConDbId();
          break;
        case 1 :
          value = sql.getSqlId();
          break;
        // SQL text longer than 60 characters is cut to its first 60 plus "...", so a 75-character
        // statement shows as 63 characters; sorting compares this shortened text too.
        case 2 :
          if(sql.getSqlText().length() > 60)
          {
            value = sql.getSqlText().substring(0,60)+"...";
          }
          else
          {
            value = sql.getSqlText();
          }
          break;
        // The plan hash is turned into a string, which the comparator relies on when it treats
        // column 3 as text.
        case 3 :
          value = ""+ sql.getPlanHashValue();
          break;
        case 4 :
          value = sql.getParsingSchema();
          break;
        case 5 :
          value = new Long(sql.getExecutions());
          break;
        case 6 :
          value = new Double(sql.getElapsedTime());
          break;
        case 7 :
          value = new Double(sql.getCpuTime());
          break;
        case 8 :
          value = new Long(sql.getBufferGets());
          break;
        case 9 :
          value = new Long((long) sql.getDiskReads());
          break; 
        case 10 :
        	value =sql.getModule();
        	break;
      }
      return value;
  }

  public SqlEntity getObjectAt(int row)
  {
    return (SqlEntity)m_objects.get(row);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Orders entities by the value getRowDataAt gives for one column; descending order is produced
   * by swapping the operands.
   */
  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;

      RowComparator c = (RowComparator) obj;
      return (c.columnIndex == columnIndex && c.ascending==ascending);
    }

    public int compare(Object o1, Object o2)
    {
      SqlEntity sql1 = (SqlEntity) o1;
      SqlEntity sql2 = (SqlEntity) o2;
      Object v1 = getRowDataAt(sql1, columnIndex);
      Object v2 = getRowDataAt(sql2, columnIndex);
      // Columns 0 to 4 and 10 are compared as strings; the rest go by Double or Long, and any
      // other value compares as equal.
      if(columnIndex == 0 || columnIndex == 2 || columnIndex == 4 || columnIndex == 3 || columnIndex ==10 || columnIndex == 1)
      {
    	  if(ascending)
    	    return ((String)v1).compareTo((String)v2);
    	  else
    		return ((String)v2).compareTo((String)v1);
      }
      if(v1 instanceof Double)
      {
        if(ascending)
          return ((Double)v1).compareTo((Double)v2);
        else
          return ((Double)v2).compareTo((Double)v1);
      }
      else if(v1 instanceof Long)
      {
        if(ascending)
          return ((Long)v1).compareTo((Long)v2);
        else
          return ((Long)v2).compareTo((Long)v1);
      }
      else
      {
        return 0;
      }
    }

  }

  /**
   * sortingStatus is updated even when there is no list, so the chosen column is still marked as
   * sorted.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (m_objects != null)
      Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
    for(int i = 0; i < sortingStatus.length; i++) 
    {
      sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] = (ascending?2:3);
  }
  
  public static String getName(SqlEntity sql)
  {
    return sql.getParsingSchema();
  }

  /**
   * Row indices at or above the row count are ignored.
   */
  public void setRowSelected(int row, boolean val)
  {
    if (row < getRowCount())
    {
      SqlEntity sql = getObjectAt(row);
      sql.setSelected(val);
    }
  }

  /**
   * Scans every row, not just one page, and stops at the first selected entity.
   */
  public boolean getHasSelection()
  {
    int size = getRowCount();
    for (int i=0; i<size; i++)
    {
      SqlEntity sql = (SqlEntity)m_objects.get(i);
      if (sql.getSelected())
        return true;
    }
    return false;
  }

  public ArrayList getSelectedRows()
  {
    ArrayList al = new ArrayList();
    int size = getRowCount();
    for (int i=0; i<size; i++)
    {
      SqlEntity sql = (SqlEntity)m_objects.get(i);
      if (sql.getSelected())
        al.add(sql);
    }
    return al;
  }

}
