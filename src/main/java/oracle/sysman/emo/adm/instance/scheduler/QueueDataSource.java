/*
 * Holds the queues that can be chosen for an event-based schedule as a four-column table of owner
 * and queue name. Rows come from a caller-supplied Vector or from refreshData, which queries
 * ALL_QUEUES joined with ALL_QUEUE_TABLES. The same query fills a security map keyed by
 * "owner.name", which checkQueueExist and isQueueSecure read. Columns 0 and 1 return the raw
 * names, and hidden columns 2 and 3 return their prepForDisplay forms. sort records the active
 * column in sortingStatus, and setQueueNames uses it through resort to reapply that order to new
 * rows.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.schema.DestSchemaAndObject;

public class QueueDataSource extends AbstractTwoDDataSource
{
  public static final int SCHEMA_COL = 0;
  public static final int OBJECT_NAME_COL = 1;
  // the last two columns are hidden
  private static final int[] columnTypes = { 0, 0, 105, 105 };

  /**
   * Entries are resource keys that getColumnNames resolves against SchedulesMsg; an empty entry is
   * passed through as an empty heading.
   */
  private static final String[] columnNames = new String[]
  {
    "OWNER", "QUEUE", "HIDDEN", "HIDDEN"
  };

  // 1 = not sorted, 2 = ascending, 3 = descending
  private int[] sortingStatus = new int[]
          { 1, 1, 1, 1 };

  /**
   * Each element is a DestSchemaAndObject, one per row. While it is null, getRowCount reports 0
   * rows.
   */
  private Vector m_queueNames;
  /**
   * Maps prepForDisplay(owner) + "." + prepForDisplay(name) to SECURE or NOT_SECURE. Only
   * refreshData creates it, so a source built from a Vector must be refreshed before
   * checkQueueExist or isQueueSecure is called.
   */
  private HashMap m_isQueueSecure;

  public final Boolean SECURE = new Boolean(true);
  public final Boolean NOT_SECURE = new Boolean(false);

  public QueueDataSource(Vector queueNames)
  {
    m_queueNames = queueNames;
  }

  /**
   * Runs the queue query at once, so the rows and the security map are filled before the
   * constructor returns.
   */
  public QueueDataSource(EMConnection conn, String searchQueueSchema,
                         String searchQueueObject)
  {
    refreshData(conn, searchQueueSchema, searchQueueObject);
  }

  public void setQueueNames(Vector queueNames)
  {
    m_queueNames = queueNames;
    // The previous sort column and direction are reapplied to the new rows, so the table keeps its
    // displayed order.
    resort();
  }

  public int getColumnCount()
  {
    return 4;
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {

    // The bundle is fetched on every call, so headings follow whatever locale is current.
    ResourceBundle rb = ResourceBundle.getBundle(SchedulesMsg.class.getName(),
            getLocale());
    String[] newcol = new String[columnNames.length];

    for (int i = 0; i < this.columnNames.length; i++)
    {
      if (this.columnNames[i].equals(""))
      {
        newcol[i] = "";
      }
      else
      {
        newcol[i] = rb.getString(this.columnNames[i]);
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
    if (m_queueNames == null)
    {
      return 0;
    }
    else
    {
      return m_queueNames.size();
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex must lie within m_queueNames. A column index outside 0 to 3 falls through to null.
    DestSchemaAndObject object = (DestSchemaAndObject)m_queueNames.elementAt(
            rowIndex);
    String objName = object.getObjectName();
    String schema = object.getSchema();

    if (columnIndex == SCHEMA_COL)
    {
      return schema;
    }
    else if (columnIndex == 2)
    {
      return BeanUtils.prepForDisplay(schema);
    }
    else if (columnIndex == OBJECT_NAME_COL)
    {
      return objName;
    }
    else if (columnIndex == 3)
    {
      return BeanUtils.prepForDisplay(objName);
    }
    return null;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Replaces the whole row object, whatever the column. getDataAt and RowComparator cast each
    // row to DestSchemaAndObject, so obj must be one.
    m_queueNames.setElementAt(obj, rowIndex);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Sorts by queue name when the column is 1 or 3, otherwise by owner, so the hidden columns sort like
   * their visible counterparts.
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

    /**
     * Ordering is delegated to DestSchemaAndObject.compare with a name-or-owner flag, and
     * descending order just swaps the operands.
     */
    public int compare(Object o1, Object o2)
    {
      DestSchemaAndObject obj1 = (DestSchemaAndObject)o1;
      DestSchemaAndObject obj2 = (DestSchemaAndObject)o2;

      boolean isObj = (columnIndex == OBJECT_NAME_COL || columnIndex == 3);

      if (ascending)
      {
        return obj1.compare(obj2, isObj);
      }
      else
      {
        return obj2.compare(obj1, isObj);
      }
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
      {
        return false;
      }

      RowComparator c = (RowComparator)obj;
      return ((c.columnIndex == columnIndex)
              && (c.ascending == ascending));
    }
  }

  /**
   * Sorts the row Vector in place, then marks only the chosen column. For example, sort(3, false)
   * leaves sortingStatus as {1, 1, 1, 3}.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_queueNames, new RowComparator(columnIndex, ascending));

    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }

    sortingStatus[columnIndex] = (ascending ? 2
                                  : 3);
  }

  /**
   * sort marks at most one column, so the first non-1 entry is the last sort applied. If no column
   * is marked, the rows keep their current order.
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

  public Vector getQueueNames()
  {
    return m_queueNames;
  }

  /**
   * Returns the stored flag, or null when the key was not in the last refresh. A non-null result
   * means the queue was found, whether or not it is secure. The key must use the same "owner.name"
   * display form built in refreshData.
   */
  public Boolean checkQueueExist(String queueName)
  {
    return (Boolean)m_isQueueSecure.get( queueName );
  }

  /**
   * Returns false for unknown queues as well as for queues recorded as not secure.
   */
  public boolean isQueueSecure(String queueName)
  {
    Boolean isSecureQueue = (Boolean)m_isQueueSecure.get( queueName );
    if( isSecureQueue != null )
    {
      return isSecureQueue.booleanValue();
    }

    return false;
  }

  public void refreshData(EMConnection conn, String searchQueueSchema,
                          String searchQueueObject)
  {
    // Fresh collections are created before querying, so results from an earlier search are never
    // merged with the new ones.
    m_queueNames = null;
    m_queueNames = new Vector();
    m_isQueueSecure = null;
    m_isQueueSecure = new HashMap();

    PreparedStatement stmt = null;
    ResultSet result = null;
    String queueSchema = "%";
    // "%" matches every value in the LIKE clauses, so a null or empty search field means no
    // filter.
    String queueObject = "%";

    if (searchQueueSchema != null && !searchQueueSchema.equals(""))
    {
      queueSchema = searchQueueSchema;
    }

    if (searchQueueObject != null && !searchQueueObject.equals(""))
    {
      queueObject = searchQueueObject;
    }

    try
    {
      queueSchema = SearchKeyUtils.convertSearchKey(queueSchema);
      queueObject = SearchKeyUtils.convertSearchKey(queueObject);

      stmt = conn.prepareStatement(getQueueSQL());
      // The bind order, owner then name, must match the two placeholders in getQueueSQL.
      stmt.setString(1, queueSchema);
      stmt.setString(2, queueObject);
      result = stmt.executeQuery();

      while (result.next())
      {
        String owner = result.getString(1);
        String name = result.getString(2);
        m_queueNames.addElement(new DestSchemaAndObject(owner, name));

        String qkey = BeanUtils.prepForDisplay(owner) + "." +
                      BeanUtils.prepForDisplay(name);
        // Any non-null SECURE value other than "No" (case-insensitive) counts as secure. For
        // example, "YES" maps to SECURE, while null or "no" maps to NOT_SECURE.
        if( result.getString("SECURE") != null &&
            !result.getString("SECURE").equalsIgnoreCase("No") )
        {
          m_isQueueSecure.put( qkey, SECURE );
        }
        else
        {
          m_isQueueSecure.put( qkey, NOT_SECURE );
        }
      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      // Runs after both success and SQLException, closing the statement and result set. On an
      // exception, the rows read so far remain.
      JDBCUtil.close(stmt, result);
    }
  }

  String getQueueSQL()
  {
    // Joins each queue to its queue table on table name and owner and keeps only NORMAL_QUEUE
    // entries. Rows arrive ordered by name while sortingStatus is still all unsorted.
    return "select a.owner, a.name, a.queue_table, b.secure " +
            " from all_queues a, all_queue_tables b " +
            " where a.queue_table = b.queue_table and " +
            "a.owner = b.owner and " +
            "a.queue_type = 'NORMAL_QUEUE' " +
            " and a.owner like ? and a.name like ? order by a.name";

  }
}
