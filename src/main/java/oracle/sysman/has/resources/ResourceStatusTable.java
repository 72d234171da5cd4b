/*
 * Serves a resource's cardinality entries as a read-only table, with one row per
 * Resource.CardinalityInfo held in a Vector copied from the resource when the table is built. The
 * two-argument getDataAt answers the host-name column as plain text. The item-level getDataAt
 * answers the current-state and target-state columns with a FlowLayoutBean of state icons, adding
 * counts when states are mixed. Column headers come from the resource bundle, and the table
 * registers itself as its own two-dimensional data source. Sorting only resets the sort flags, so
 * rows keep the order in which getCardinalResources returned them.
 */
package oracle.sysman.has.resources;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class ResourceStatusTable extends SimpleTableUIDataSource
{
  public static final int RUNNING_HOST_NAME_COLUMN_INDEX = 0;
  public static final int CURRENT_STATUS_COLUMN_INDEX = 1;
  public static final int TARGET_STATUS_COLUMN_INDEX = 2;
  /**
   * Index 3 has no header and no column type; only the two-argument getDataAt answers it, with the
   * entry's up-since text.
   */
  public static final int UP_SINCE_COLUMN_INDEX = 3;
  private Resource m_resourceObject;
  private ResourceBundle m_resourceBundle;
  private ResourceBundle m_sdkBundle;
  private String[] s_columnNames;
  /**
   * Stays -1 in this class, so getSelectedIndex falls back to its row-count rule.
   */
  private int selectedIndex = -1;
  private Vector<Resource.CardinalityInfo> m_cardinalList = new Vector();
  /**
   * One flag per header column; sort resets every entry to 0, so no column is ever reported as
   * sorted.
   */
  private int[] m_sortingStatus = { 0, 0, 0 };

  public static final int[] s_columnTypes = { 0, 103, 103 };

  ResourceStatusTable(Resource o, ResourceBundle b, ResourceBundle bundle)
  {
    m_resourceObject = o;
    m_resourceBundle = b;
    m_sdkBundle = bundle;
    int i = 0;
    s_columnNames = new String[3];
    s_columnNames[i++] = m_resourceBundle.getString("RES_RUNNING_HOST_COLUMN_NAME");
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_CURRENT_STATE");
    s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_TARGET_STATE");
    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow(0);
    // Runs before m_cardinalList is filled, which does not matter because sort only clears the
    // sort flags and never reads the rows.
    this.sort(1, true);
    // Vector(Collection) copies the element references, so later changes to the resource's own
    // collection do not change the rows.
    m_cardinalList = new Vector(m_resourceObject.getCardinalResources());
  }

  public int getColumnCount()
  {
    return s_columnNames.length;
  }

  public int getColumnType(int col)
  {
    return s_columnTypes[col];
  }

  public String[] getColumnNames()
  {
    return s_columnNames;
  }

  public int getColumnSortingStatus(int column)
  {
    return m_sortingStatus[column];
  }

  public int getRowCount()
  {
    return m_cardinalList.size();
  }

  /**
   * Without a stored selection, a table of zero or one rows reports row 0 as selected and a larger
   * table reports -1, meaning none.
   */
  public int getSelectedIndex()
  {
    if (selectedIndex != -1)
    {
      return selectedIndex;
    }
    if (getRowCount() > 1)
    {
      return -1;
    }
    else
    {
      return 0;
    }
  }

  public void setDataAt(int row, int col, Object value)
  {
  }

  public boolean isReadOnly(int row, int col)
  {
    return true;
  }

  public int getItemCount(int column)
  {
    return 1;
  }

  public int getItemType(int column, int item)
  {
    return 108;
  }

  public Object getDataAt(int row, int column, int item)
  {
    // elementAt throws ArrayIndexOutOfBoundsException for a row outside the copied list; the host
    // column falls through to null here because its text comes from the two-argument getDataAt.
    Resource.CardinalityInfo cardinalRes = (Resource.CardinalityInfo)m_cardinalList.elementAt(row);
    SpacerBean sb = new SpacerBean();
    FlowLayoutBean flb;
    switch (column)
    {
    case CURRENT_STATUS_COLUMN_INDEX:
      flb = new FlowLayoutBean();
      Resource.SummaryViewable currentStatusSummary = cardinalRes.getSummary();
      int total = currentStatusSummary.getTotal();
      int up = currentStatusSummary.getUp();
      int down = currentStatusSummary.getDown();
      int unknown = currentStatusSummary.getUnknown();
      int quandary = currentStatusSummary.getQuandary();
      // When one state accounts for the whole total, all entries agree and a single icon without a
      // count is shown; for example, total 3 and up 3 gives one up icon. A total of 0 also lands
      // here, since it equals every zero count, and addOnlyStatusIcon then adds nothing, leaving
      // an empty layout.
      if (total == up || total == down || total == unknown || total == quandary)
      {
        addOnlyStatusIcon(flb, currentStatusSummary);
      }
      else
      {
        // Mixed states are itemised only when more than one index resource exists; otherwise the
        // layout is returned empty.
        if (cardinalRes.getIndexResources().size() > 1)
        {
          // Each non-zero state adds its count and icon in the order up, down, quandary, unknown;
          // with more than one index resource, total 4 with up 2, down 1 and unknown 1 reads 2, up
          // icon, spacer, 1, down icon, spacer, 1, unknown icon.
          if (currentStatusSummary.getUp() > 0)
          {
            flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getUp())));
            flb.addIndexedChild(new ImageBean("/em" +
                                              MetricUtil.getAvailShortIconSource(1),
                                              m_resourceBundle.getString("UP")));
          }
          // The spacer goes before every state after up, so when up is 0 the layout begins with a
          // spacer.
          if (currentStatusSummary.getDown() > 0)
          {
            flb.addIndexedChild(sb);
            flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getDown())));
            flb.addIndexedChild(new ImageBean("/em" +
                                              MetricUtil.getAvailShortIconSource(0),
                                              m_resourceBundle.getString("DOWN")));
          }
          if (currentStatusSummary.getQuandary() > 0)
          {
            flb.addIndexedChild(sb);
            flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getQuandary())));
            flb.addIndexedChild(new ImageBean("/em/images/database/rac/quandary_ena.png",
                                              m_resourceBundle.getString("QUANDARY")));
          }
          if (currentStatusSummary.getUnknown() > 0)
          {
            flb.addIndexedChild(sb);
            flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getUnknown())));
            flb.addIndexedChild(new ImageBean("/em" +
                                              MetricUtil.getAvailShortIconSource(6),
                                              m_resourceBundle.getString("UNKNOWN")));
          }
        }
      }
      return flb;
    case TARGET_STATUS_COLUMN_INDEX:
      FlowLayoutBean f2b;
      f2b = new FlowLayoutBean();

      // Same rules as the current-state column, applied to the target summary; total and the
      // counts reuse the variables declared in the case above.
      Resource.SummaryViewable targetStatusSummary = cardinalRes.getTargetSummary();
      total = targetStatusSummary.getTotal();
      up = targetStatusSummary.getUp();
      down = targetStatusSummary.getDown();
      unknown = targetStatusSummary.getUnknown();
      quandary = targetStatusSummary.getQuandary();
      if (total == up || total == down || total == unknown || total == quandary)
      {
        addOnlyStatusIcon(f2b, targetStatusSummary);
      }
      else
      {
        if (cardinalRes.getIndexResources().size() > 1)
        {
          if (targetStatusSummary.getUp() > 0)
          {
            f2b.addIndexedChild(new TextNode(String.valueOf(targetStatusSummary.getUp())));
            f2b.addIndexedChild(new ImageBean("/em" +
                                              MetricUtil.getAvailShortIconSource(1),
                                              m_resourceBundle.getString("UP")));
          }
          if (targetStatusSummary.getDown() > 0)
          {
            f2b.addIndexedChild(sb);
            f2b.addIndexedChild(new TextNode(String.valueOf(targetStatusSummary.getDown())));
            f2b.addIndexedChild(new ImageBean("/em" +
                                              MetricUtil.getAvailShortIconSource(0),
                                              m_resourceBundle.getString("DOWN")));
          }
          if (targetStatusSummary.getQuandary() > 0)
          {
            f2b.addIndexedChild(sb);
            f2b.addIndexedChild(new TextNode(String.valueOf(targetStatusSummary.getQuandary())));
            f2b.addIndexedChild(new ImageBean("/em/images/database/rac/quandary_ena.png",
                                              m_resourceBundle.getString("QUANDARY")));
          }
          if (targetStatusSummary.getUnknown() > 0)
          {
            f2b.addIndexedChild(sb);
            f2b.addIndexedChild(new TextNode(String.valueOf(targetStatusSummary.getUnknown())));
            f2b.addIndexedChild(new ImageBean("/em" +
                                              MetricUtil.getAvailShortIconSource(6),
                                              m_resourceBundle.getString("UNKNOWN")));
          }
        }
      }
      return f2b;
    }
    return null;
  }

  /**
   * Shows one icon for the first non-zero count in the order up, down, quandary, unknown, so it
   * stands for all entries only when the caller has found that one state makes up the total; with
   * every count at 0 nothing is added.
   */
  private void addOnlyStatusIcon(FlowLayoutBean flb, Resource.SummaryViewable summaryViewable)
  {
    if (summaryViewable.getUp() > 0)
    {
      flb.addIndexedChild(new ImageBean("/em" +
                                        MetricUtil.getAvailShortIconSource(1),
                                        m_resourceBundle.getString("UP")));
      return;
    }
    if (summaryViewable.getDown() > 0)
    {
      flb.addIndexedChild(new ImageBean("/em" +
                                        MetricUtil.getAvailShortIconSource(0),
                                        m_resourceBundle.getString("DOWN")));
      return;
    }
    if (summaryViewable.getQuandary() > 0)
    {
      flb.addIndexedChild(new ImageBean("/em/images/database/rac/quandary_ena.png",
                                        m_resourceBundle.getString("QUANDARY")));
      return;
    }
    if (summaryViewable.getUnknown() > 0)
    {
      flb.addIndexedChild(new ImageBean("/em" +
                                        MetricUtil.getAvailShortIconSource(6),
                                        m_resourceBundle.getString("UNKNOWN")));
      return;
    }
  }

  public String getImageAt(int row, int column, int item)
  {
    return null;
  }

  public Object getDataAt(int row, int column)
  { 
    // An empty table answers null for any row; in a non-empty table an out-of-range row throws
    // from elementAt.
    if (getRowCount() > 0)
    {
      Resource.CardinalityInfo cardinalRes = (Resource.CardinalityInfo)m_cardinalList.elementAt(row);
      switch (column)
      {
      case RUNNING_HOST_NAME_COLUMN_INDEX:
        String name = cardinalRes.getName(m_resourceBundle);
        return name;
      case UP_SINCE_COLUMN_INDEX:
        return cardinalRes.getViewableUpSince();
      }
    }
    // The status columns also reach this null, since their content comes from the item-level
    // getDataAt.
    return null;
  }
  

  public String getUrlAt(int row, int column)
  {
    return null;
  }

  /**
   * Ignores both arguments: it clears every sort flag to 0 and leaves the row order unchanged.
   */
  public void sort(int column, boolean ascending)
  {
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      m_sortingStatus[i] = 0;
    }

  }

  public int getMaximumLength(int column)
  {
    // Host names allow 31 characters and every other column 20.
    switch (column)
    {
    case RUNNING_HOST_NAME_COLUMN_INDEX:
      return 31;
    default:
      return 20;
    }

  }

  public String getShortDescAt(int row, int column, int item)
  {
    return null;
  }
}
