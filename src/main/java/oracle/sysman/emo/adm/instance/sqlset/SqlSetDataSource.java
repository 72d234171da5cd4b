/*
 * Keeps a list of SqlSet rows behind a read-only table model, with column types, sort flags and
 * header keys held in parallel arrays. Headers are localized on each call, while cell values come
 * from the static accessors and not from getDataAt. Lookups by name or id scan the list in order.
 * Sort state lives apart from the list order. setObjects and getObjects store and hand back the
 * same list reference.
 */
package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Seven-column table model for SQL sets. The last column is untitled and never sortable, since its
 * status stays 0.
 */
public class SqlSetDataSource extends AbstractTwoDDataSource
{
  /**
   * Parallel to sortingStatus and columnNames by column index. getColumnCount uses this array's
   * length, so all three arrays must stay at seven entries.
   */
  private int[] columnTypes =
  {
    100,
    0,
    0,
    1,
    0,
    0,
    105
  };

  /**
   * 1 is unsorted, 2 ascending and 3 descending. A 0 entry is skipped by the reset loop in
   * setSortingStatus.
   */
  private int[] sortingStatus =
  {
    1,
    1,
    1,
    1,
    1,
    1,
    0
  };
  private String[] columnNames =
  {
    "NAME",
    "SCHEMA",
    "DESCRIPTION",
    "SQL_COUNT",
    "CREATED",
    "LAST_MODIFIED",
    "",
  
  };

  /**
   * May be null. getRowCount then reports zero rows, but getObjectAt and both find methods need it
   * non-null.
   */
  private ArrayList m_objects;

  public SqlSetDataSource(ArrayList objs)
  {
    m_objects = objs;
  }

  public void setObjects(ArrayList objs)
  {
    m_objects = objs;
  }

  public ArrayList getObjects()
  {
    return m_objects;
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
  	// An empty key skips the lookup, so the untitled last column needs no resource entry.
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

  /**
   * Always returns null, so any cell content must come from the static accessors below.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public SqlSet getObjectAt(int row)
  {
    return (SqlSet)m_objects.get(row);
  }

  /**
   * Linear scan that returns the first match or null; a null name throws.
   */
  public SqlSet findObjectForName(String  name) 
  {
    for(int i = 0; i < m_objects.size() ; i++)
    {
      SqlSet o = (SqlSet)m_objects.get(i);
      if(name.equals(o.getName())) 
      {
      	return o;
      }
    }
    return null;
  }
  
  public SqlSet findObjectById(int id) 
  {
    for(int i = 0; i < m_objects.size() ; i++)
    {
      SqlSet o = (SqlSet)m_objects.get(i);
      // The first set whose id matches is returned, or null when none does.
      if(id == o.getId())
      {
          return o;
      }
    }
	return null;
  }
  
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Records the sort indicator only; the list itself is not reordered.
   */
  public void setSortingStatus(int columnIndex, boolean ascending)
  {
    for(int i = 0; i < sortingStatus.length; i++) 
    {
      // Example: setSortingStatus(3, true) yields 1,1,1,2,1,1,0, and the trailing 0 survives later
      // calls.
      if (sortingStatus[i] != 0)
        sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] = (ascending?2:3);
  }
  
  public static String getName(SqlSet o)
  {
    return o.getName();
  }
  public static String getOwner(SqlSet o)
  {
    return o.getOwner();
  }
  public static String getDescription(SqlSet o)
  {
    return o.getDescription();
  }
  public static Timestamp getCreationTime(SqlSet o)
  {
    return o.getCreated();
  }
  public static Timestamp getLastModifiedTime(SqlSet o)
  {
    return o.getLastModified();
  }
  public static int getID(SqlSet o)
  {
    return o.getId();
  }

}
