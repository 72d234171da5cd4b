/*
 * Backs a sortable, paged table of text index partitions and builds the PL/SQL block that syncs
 * the partitions the user picked. populateTableData loads one bean per partition into
 * m_partitionList, keyed by partition name, and renderTableData copies those beans into five
 * columns. saveEnteredData records the selected row indexes and copies the edited parallel degree
 * and memory values onto the stored beans. formulateSyncSQL reads each selected row's name back
 * from column 0 and looks up its bean, so it needs saveEnteredData and setSyncAttributes to have
 * run first.
 */
package oracle.sysman.emo.txt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class TextIndexSyncViewDataSource extends UIXDataSource
{

  /**
   * Passed on to every generated SQL statement so the statement text can depend on the database
   * release.
   */
  private boolean m_11gOrHigher = false;
  private Locale m_locale = null;
  public static final int BLOCK_SIZE = 10;
  public static final int MAX_ROW_COUNT = 2000;
  private static final int NUM_COLS = 5;
  public static final int ROWIDX_COL_POS = 1;
  // Partition beans keyed by partition name, kept in insertion order
  private LinkedHashMap m_partitionList = new LinkedHashMap();
  // Column types: 1 uses the long comparator, 0 the string comparator
  private static int m_colTypes[] =
  {
    0, 1, 0,
    1, 1
  };

  private EMConnection m_EMConnection = null;
  private String m_indexName = null;
  private int[] m_partitionsSelected = null;

  private TextIndexOperationViewCommonBean m_syncAttributes = null;

  /**
   * Each column starts with sorting status 1 and the comparator its m_colTypes entry picks. After
   * the loop, column 0 alone is set to status 2.
   */
  public TextIndexSyncViewDataSource(Locale locale, EMConnection emCon, String indexName, boolean m11gOrHigher)
  {
    super(NUM_COLS);

    this.setLocale(locale);
    m_locale = locale;
    m_EMConnection = emCon;
    m_indexName = indexName;
    m_11gOrHigher = m11gOrHigher;
    this.setBlockSize(BLOCK_SIZE);

    for (int i = 0; i < NUM_COLS; i++)
    {
      this.setColumnSortingStatus(i, 1);

      // Pick the comparator matching the column's type
      if (m_colTypes[i] == 1)
        this.setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        this.setComparator(i, new UIXDataSourceComparatorString(i));
    }

    this.setColumnSortingStatus(0, 2);
  }

  /**
   * Resolves a column key against the current row m_rowIndex: "pName" through "unsyncDocs" map to
   * columns 0 to 4 in order. "selectedItems" returns that row's selection state, and any other key
   * goes to the superclass.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    if (select.equals("pName"))
    {
      retObj = this.getDataAt(m_rowIndex, 0);
    }
    else if (select.equals("pDegree"))
      retObj = this.getDataAt(m_rowIndex, 1);
    else if (select.equals("mSize"))
      retObj = this.getDataAt(m_rowIndex, 2);
    else if (select.equals("tDocs"))
      retObj = this.getDataAt(m_rowIndex, 3);
    else if (select.equals("unsyncDocs"))
      retObj = this.getDataAt(m_rowIndex, 4);
    else if (select.equals("selectedItems"))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    else
      retObj = super.selectValue(context, select);

    return retObj;
  }

  /**
   * Does nothing until saveEnteredData has stored at least one selected index; this guard also
   * keeps moveToCurrentPage from reading an empty array.
   */
  public void renderSelected()
  {
    if (m_partitionsSelected != null && m_partitionsSelected.length > 0)
    {
      setSelected(m_partitionsSelected);
      moveToCurrentPage();

    }
  }

  public void moveToCurrentPage()
  {
    // The start index is the first stored selection plus one. For example, a selection of {12, 3}
    // gives a start index of 13.
    this.setStartIndex(m_partitionsSelected[0] + 1);
  }

  /**
   * The i-th bean from partitions is paired with the i-th entry of selectedPartitions, so
   * partitions must hold exactly one bean per selected row. Each bean's partition name must
   * already be a key in m_partitionList. Only degree and memory are copied; the other bean fields
   * are left unchanged.
   */
  public void saveEnteredData(int[] selectedPartitions, HashMap partitions)
  {
    Iterator itr = partitions.values().iterator();
    m_partitionsSelected = new int[selectedPartitions.length];
    int idx = -1;

    while (itr.hasNext())
    {
      TextIndexOpPartitionBean editedSyncBean = (TextIndexOpPartitionBean)itr.next();
      idx = idx + 1;
      m_partitionsSelected[idx] = selectedPartitions[idx];
      TextIndexOpPartitionBean syncBean =
        (TextIndexOpPartitionBean)m_partitionList.get(editedSyncBean.getPartitionName());
      syncBean.setParallelDegree(editedSyncBean.getParallelDegree());
      syncBean.setMemory(editedSyncBean.getMemory());

    }
  }

  /**
   * Produces BEGIN, then an optional logging start, then one sync statement per stored selection,
   * each followed by a newline, then an optional logging stop and END. For example, two selected
   * rows with logging on give six pieces inside the block. Uses the indexName argument rather than
   * m_indexName.
   */
  public String formulateSyncSQL(String indexName)
  {
    StringBuffer query = new StringBuffer();

    // Begin
    query.append("BEGIN\n");

    // Enable Logging, if needed
    if (getSyncAttributes().isLogEnabled())
    {
      query.append(TextIndexSQLs.getLoggingStartSQLStatement(getSyncAttributes().getLogFileName(),
                                                             getSyncAttributes().getOverWriteLog(),
                                                             m_11gOrHigher));
    }

    // Loop through each partition and formulate the sync SQL statement
    for (int idx = 0; idx < m_partitionsSelected.length; idx++)
    {
      // The stored row index gives the partition name in column 0, and that name is the key for
      // the bean holding the edited degree and memory.
      String partitionName = (String)this.getDataAt(m_partitionsSelected[idx], 0);
      TextIndexOpPartitionBean syncBean =
        (TextIndexOpPartitionBean)m_partitionList.get(partitionName);
      query.append(TextIndexSQLs.formatSyncSQLStatement(indexName, partitionName,
                                                        syncBean.getParallelDegree(),
                                                        syncBean.getMemory(),
                                                        getSyncAttributes().getTimeOut(),
                                                        getSyncAttributes().getSyncLock(),
                                                        m_11gOrHigher));
      query.append("\n");
    }

    // Disable Logging, if needed
    if (getSyncAttributes().isLogEnabled())
    {
      query.append(TextIndexSQLs.getLoggingStopSQLStatement());
    }

    // End
    query.append("\nEND;\n");
    return query.toString();
  }

  /**
   * Adds to m_partitionList without clearing it. A name already present has its bean replaced but
   * keeps its original position, because LinkedHashMap keeps insertion order on re-insert.
   */
  public void populateTableData(TextIndexHealthDetails healthDetails)
  {
    Iterator itr = healthDetails.getPartitionDetails().values().iterator();

    while (itr.hasNext())
    {
      PartitionIndexHealthDetails partitionObj = (PartitionIndexHealthDetails)itr.next();
      TextIndexOpPartitionBean syncBean = new TextIndexOpPartitionBean();
      syncBean.setPartitionName(partitionObj.getPartitionIndexName());
      syncBean.setParallelDegree(partitionObj.getSyncParallelDegree());
      syncBean.setMemory(partitionObj.getSyncMemory());
      syncBean.setTotalDocs(partitionObj.getTotalDocCount());
      syncBean.setUnSyncDocs(partitionObj.getUnSyncDocCount());
      m_partitionList.put(partitionObj.getPartitionIndexName(), syncBean);
    }

    renderTableData();
  }

  /**
   * Rebuilds every row from scratch, so row n always holds the n-th bean in map order. This is the
   * row numbering that the stored selection indexes refer to.
   */
  public void renderTableData()
  {
    this.removeAllRows();
    Iterator itr = m_partitionList.values().iterator();
    int rowIdx = -1;

    while (itr.hasNext())
    {
      TextIndexOpPartitionBean syncBean = (TextIndexOpPartitionBean)itr.next();
      rowIdx = rowIdx + 1;
      this.addRows(1);
      this.setDataAt(rowIdx, 0, syncBean.getPartitionName());
      this.setDataAt(rowIdx, 1, syncBean.getParallelDegree());
      this.setDataAt(rowIdx, 2, syncBean.getMemory());
      this.setDataAt(rowIdx, 3, syncBean.getTotalDocs());
      this.setDataAt(rowIdx, 4, syncBean.getUnSyncDocs());
    }

    // Restores status 2 on column 0, matching the constructor's final setting.
    this.setColumnSortingStatus(0, 2);
  }

  private EMConnection getEMConnection()
  {
    return m_EMConnection;
  }

  public void setIndexName(String indexName)
  {
    m_indexName = indexName;
  }

  public String getIndexName()
  {
    return m_indexName;
  }

  /**
   * Replaces the map outright; the table only reflects the new map after renderTableData runs
   * again.
   */
  public void setPartitionList(LinkedHashMap m_partitionList)
  {
    this.m_partitionList = m_partitionList;
  }

  public LinkedHashMap getPartitionList()
  {
    return m_partitionList;
  }

  public void setSyncAttributes(TextIndexOperationViewCommonBean attributes)
  {
    m_syncAttributes = attributes;
  }

  public TextIndexOperationViewCommonBean getSyncAttributes()
  {
    return m_syncAttributes;
  }
}
