/*
 * Presents a vector of Grantee objects as a read-only two-column table of name and type. Rows are
 * read straight from the vector passed to the constructor, so sorting reorders the caller's vector
 * in place. sort records which single column is sorted and in which direction, and resort uses
 * that record to apply the same ordering again.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Implement TwoDDataSource to hold the data.
 */
public class GrantObjPrivsGranteeDataSource extends AbstractTwoDDataSource
{
  private static final int[] userColumnTypes = new int[]{0, 0};
  private static final String[] userColumnNames =
  { "NAME", "TYPE" };

  // sorting status per column: 1 = not sorted, 2 = ascending, 3 = descending
  private int[] sortingStatus = new int[] {1, 1};

  private final int COLUMN_COUNT = 2;

  private Vector m_grantees = new Vector();

  public GrantObjPrivsGranteeDataSource(Vector objects)
  {
    m_grantees = objects;
  }

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  public int getColumnType(int columnIndex)
  {
    return userColumnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

    String newcol[] = new String[userColumnNames.length];
    for (int i = 0; i < userColumnNames.length; i++)
    {
      // An empty column name gets an empty header instead of a resource bundle lookup, which would
      // fail for an empty key.
      if ( userColumnNames[i].equals("") )
      {
        newcol[i] = "";
      }
      else
      {
        newcol[i] = rb.getString(userColumnNames[i]);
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
	return m_grantees.size();
  }

  public Vector getGrantees()
  {
    return m_grantees;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        return ((Grantee)m_grantees.elementAt(rowIndex)).getName();
      case 1:
        return ((Grantee)m_grantees.elementAt(rowIndex)).getType();
     // Any column index other than 0 or 1 yields null.
     default:
        return null;
    }
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // RowComparator sorts by name for column 0 and by type for any other index.
    Collections.sort(m_grantees, new RowComparator(columnIndex, ascending));

    // Every status is first reset to 1, so at most one column is ever marked as sorted.
    for (int i = 0; i < sortingStatus.length; i++)
      sortingStatus[i] = 1;

    sortingStatus[columnIndex] =
      ascending ? 2 : 3;
  }

  /**
   * Finds the first column whose status is not 1 and sorts by it again, ascending when its status
   * is 2 and descending when it is 3.
   */
  private void resort()
  {
    for (int i = 0; i < sortingStatus.length; i++)
    {
      if (sortingStatus[i] != 1)
      {
        sort(i, sortingStatus[i] == 2);
        break;
      }
    }
  }

  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public int compare(Object o1, Object o2)
    {
      Grantee obj1 = (Grantee)o1;
	  Grantee obj2 = (Grantee)o2;

	  boolean isSchema = (columnIndex ==0);

      if (ascending)
      {
        if (isSchema)
          return obj1.getName().compareTo(obj2.getName());
        else
          return obj1.getType().compareTo(obj2.getType());
      }
      else
      {
        // Descending order swaps the operands instead of negating the result.
        if (isSchema)
          return obj2.getName().compareTo(obj1.getName());
        else
          return obj2.getType().compareTo(obj1.getType());
      }
    }

    public boolean equals(Object obj)
    {
      if (! (obj instanceof RowComparator))
        return false;

      RowComparator c = (RowComparator)obj;

      // Two comparators are equal when they use the same column and the same direction.
      return (c.columnIndex == columnIndex) && (c.ascending == ascending);
    }
  }
  
}
