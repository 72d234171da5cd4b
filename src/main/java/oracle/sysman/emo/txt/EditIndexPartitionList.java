package oracle.sysman.emo.txt;

import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

public class EditIndexPartitionList extends UIXDataSource
{
  /**
   * Three columns: partition name, sync mode and status, at the indices declared below.
   */
  private static int[] m_colTypes =
  {0, 0, 0};

  private TextCommandHandler handler = null;

  private static final int NUM_COLS = 3;

  /**
   * Row count from the last populate, reported as numRows.
   */
  private int SIZE = 0;

  private String indexName = "";

  private String owner = "";

  private String tablePartitionedMethod = "";

  private String indexPartitionedMethod = "";

  public static final int PARTN_NAME_INDEX = 0;
  public static final int SYN_MODE_INDEX = 1;
  public static final int STATUS_INDEX = 2;

  public EditIndexPartitionList(String idxName, Locale locale )
  {
    super(NUM_COLS);
    // Pages show 25 rows starting at row 0.
    super.setBlockSize(25);
    super.setStartIndex(0);
    super.setLocale(locale);
    indexName = idxName;
    handler = TextCommandHandler.getInstance();
  }

  /**
   * @param data of type Vector
   * 
   * puts the data containing the details of each index partition
   * into the List
   */
  public void populate(Vector data)
  {
    // Clears old rows so each populate replaces the list instead of appending.
    reset();
    int size = data.size();
    SIZE = size;
    for (int i = 0; i < size; i++)
    {
      // Each element must be a String array of at least three entries, in the column order
      // partition name, sync mode, status.
      String[] obj = (String[]) data.elementAt(i);
      // adds a row and places obj data into that row
      addARow();
      setDataAt(i, PARTN_NAME_INDEX, obj[0]);
      setDataAt(i, SYN_MODE_INDEX, obj[1]);
      setDataAt(i, STATUS_INDEX, obj[2]);
    }
  }

  /**
   * Sets the data for the row and column.
   * @param row
   * @param col
   * @param obj
   */
  public void setData(int row, int col, Object obj)
  {
    setDataAt(row, col, obj);
  }

  @Override
  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retObj = null;
    if (select.equals("partnNameIndex"))
    {
      retObj = getDataAt(m_rowIndex, PARTN_NAME_INDEX);
    }
    else if (select.equals("synModeIndex"))
    {
      retObj = getDataAt(m_rowIndex, SYN_MODE_INDEX);
    }
    // This chain starts over with if rather than else if; neither of the first two keys matches
    // any of its tests, so their values still come through.
    if (select.equals("tablePartnMethod"))
    {
      retObj = getTablePartitionedMethod();
    }
    else if (select.equals("indexPartnMethod"))
    {
      retObj = getIndexPartitionedMethod();
    }
    else if (select.equals("statusIndex"))
    {
      retObj = getDataAt(m_rowIndex, STATUS_INDEX);
    }
    else if (select.equals("blockSize"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows"))
    {
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("rowData"))
    {
      // Keys not listed return null.
      retObj = getRowData();
    }
    return retObj;
  }

  public void addARow()
  {
    addRows(1);
  }

  @Override
  public String toString()
  {
    return "EditIndexPartitionList:" + indexName;
  }

  /**
   * @return Returns the indexName.
   */
  public String getIndexName()
  {
    return indexName;
  }

  /**
   * @param s The indexName to set.
   */
  public void setIndexName(String s)
  {
    this.indexName = s;
  }

  /**
   * @param s The owner to set.
   */
  public void setOwner(String s)
  {
    this.owner = s;
  }

  /**
   * @return Returns the owner.
   */
  public String getOwner()
  {
    return this.owner;
  }

  /**
   * @return Returns the table partition method.
   */
  public String getTablePartitionedMethod()
  {
    return tablePartitionedMethod;
  }

  /**
   * @param s The table partition method to set.
   */
  public void setTablePartitionedMethod(String s)
  {
    this.tablePartitionedMethod = s;
  }

  /**
   * @param s The index partition method to set.
   */
  public void setIndexPartitionedMethod(String s)
  {
    this.indexPartitionedMethod = s;
  }

  /**
   * @return Returns the index partition method.
   */
  public String getIndexPartitionedMethod()
  {
    return indexPartitionedMethod;
  }  
}
