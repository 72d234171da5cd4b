/*
 * Holds a sortable, paged table of queue names, fetched over a connection and database link, for a
 * UI page to render. The constructor sets up two string columns, their comparators and a block
 * size. populate fills one row per queue name returned by SubscriberSQLCommandUtil, and
 * selectValue then answers the page's keys for the current row index. The connection and link must
 * be set before populate runs.
 */
package oracle.sysman.emo.dist.streams.subscriber;

import java.sql.SQLException;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class RemoteQueuesList extends UIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private EMConnection emConn = null;

  private String dbLink = null;

  private static final int NUM_COLS = 2;

  public static final int SCHEMA = 0;
  public static final int QNAME = 1;

  // Column types: 0 = string, 1 = number
  private static int[] m_colTypes = new int[] {

      0, 0};

  public RemoteQueuesList(EMConnection emConnection, String dbLink)
  {
    super(NUM_COLS);
    setBlockSize(25);

    if(s_log.isDebugEnabled())
      s_log.debug("********** RemoteQueuesList:RemoteQueuesList() ***************");

    setEMConnection(emConnection);
    setDbLink(dbLink);

    // Both entries of m_colTypes are 0, so each column gets a string comparator and none gets a
    // long comparator.
    for(int i = 0; i < NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);

      if(m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    // After the loop, column 0 is given a sorting status different from the one every column
    // received inside it.
    setColumnSortingStatus(0, 2);

  }

  public void setEMConnection(EMConnection conn)
  {
    emConn = conn;
  }

  public EMConnection getEMConnection()
  {
    return emConn;
  }

  public void populate()
    throws SQLException
  {
    reset();

    SubscriberSQLCommandUtil util = SubscriberSQLCommandUtil.getInstance();

    // The returned vector holds one String per queue, and an empty vector leaves the table with no
    // rows.
    Vector remoteQueues = util.populateRemoteQueuesList(emConn, dbLink);

    for(int rowNum = 0; rowNum < remoteQueues.size(); rowNum++)
    {
      String queueName = (String) remoteQueues.elementAt(rowNum);
      addARow();

      // The loop index doubles as the row number, so this relies on addARow having just appended
      // row rowNum; only the QNAME column is filled.
      putDataAt(rowNum, 1, queueName);
    }
  }

  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    // Keys not listed here yield null, and SCHEMA, QNAME and selected read the row at the
    // inherited m_rowIndex.
    if(select.equals("SCHEMA"))
      retObj = getDataAt(m_rowIndex, SCHEMA);
    else if(select.equals("QNAME"))
      retObj = getDataAt(m_rowIndex, QNAME);
    else if(select.equals("blockTab"))
      retObj = super.getBlockSizeInteger();
    else if(select.equals("numRows"))
    {
      retObj = new Integer(getRowCount());
    }
    else if(select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    else if(select.equals("selected"))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    else if(select.equals("rowData"))
    {
      retObj = getRowData();
    }
    else if(select.equals("tableAlternateText"))
    {
      retObj = "";
    }

    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    addRows(1);
  }

  @Override
  public void reset()
  {
    super.reset();
  }

  public void setDbLink(String dbLink)
  {
    this.dbLink = dbLink;
  }

  public String getDbLink()
  {
    return dbLink;
  }

}
