/*
 * Serves a list of schema names as a two-column table: column 0 shows each name as stored, and
 * column 1 shows it passed through FlashbackObject.addQuoteIfNecessary. Sorting reorders the list
 * in place and records per-column status, so setSchemaNames can reapply the last sort to a new
 * list.
 */
package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SchemaDataSource extends AbstractTwoDDataSource
{

  private static final int[] columnTypes = {0, 105};
  private static final String[] columnNames = {"Schema", ""};
  private static short VALUE_COL = 1;

  // sorting status per column: 1 = unsorted, 2 = ascending, 3 = descending
  private int[] sortingStatus = new int[]{1, 1};

  private ArrayList m_schemaNames;

  public SchemaDataSource(ArrayList schemaNames)
  {
    m_schemaNames = schemaNames;
  }

  public void setSchemaNames(ArrayList schemaNames)
  {
    m_schemaNames = schemaNames;
    resort();
  }

  public int getColumnCount()
  {
    return 2;
  }

  public int getColumnType(int column) {
    return columnTypes[column];
  }

  public String[] getColumnNames()
  {
    return columnNames;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    return m_schemaNames.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    String schema = (String)m_schemaNames.get(rowIndex);
    // Both columns read the same list entry; only the value column gets the quoting applied.
    if (columnIndex == VALUE_COL)
    {
      schema = FlashbackObject.addQuoteIfNecessary(schema);
    }
    return schema;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object value)
  {
    // Writes into the shared list whatever column is given, so one call changes both columns of
    // that row.
    m_schemaNames.set(rowIndex, value);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  class RowComparator implements Comparator {
    private int columnIndex;
    private boolean ascending;
    public RowComparator(int columnIndex, boolean ascending) {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /**
     * Compares the raw names; columnIndex is used only by equals, so sorting on either column
     * gives the same order.
     */
    public int compare(Object o1, Object o2) {
      String schema1 = (String)o1;
      String schema2 = (String)o2;
      if (ascending) {
        return schema1.compareTo(schema2);
      } else {
        return schema2.compareTo(schema1);
      }
    }

    public boolean equals(Object obj) {
      if (!(obj instanceof RowComparator)) {
        return false;
      }

      RowComparator c = (RowComparator) obj;
      return c.columnIndex == columnIndex && c.ascending == ascending;
    }
  }

  public void sort(int columnNum, boolean ascending)
  {
    // Sorts m_schemaNames in place, so the list given to the constructor or setter is reordered
    // too.
    Collections.sort(m_schemaNames, new RowComparator(columnNum, ascending));

    for (int k = 0; k < sortingStatus.length; k++)
    {
      sortingStatus[k] = 1;
    }
    // Only one column is ever marked sorted; resort relies on this. For example, sort(1, false)
    // leaves status {1, 3}.
    sortingStatus[columnNum] = ascending ? 2 : 3;
  }

  private void resort()
  {
    for (int k = 0; k < sortingStatus.length; k++)
    {
      if (sortingStatus[k] != 1)
      {
        // With status {1, 3}, this calls sort(1, false), and a newly set list is shown descending.
        sort(k, sortingStatus[k] == 2);
        break;
      }
    }
  }
}
