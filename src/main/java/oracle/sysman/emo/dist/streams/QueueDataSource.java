/*
 * Holds the queue rows for a searchable queue table. The constructor builds localized column
 * headers, sort settings and one comparator per column. populate then replaces the row list with
 * the result of a queue query filtered by schema name, queue name and the system-queue flag. Table
 * code reads cells through getDataAt, which maps a column index to a QueueRow getter, and reads
 * links through getUrlAt, which needs setPageInfo first. A lazily created QueueUIDataSource is
 * handed this object; populate resets that data source's first visible row to 0 and flags any
 * result that reaches the 2000-row cap.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class QueueDataSource
  extends BaseDataSource
{
  /**
   * A search result of this size is treated as possibly truncated; populate tests for equality, so
   * a result of exactly 2000 rows sets the excess flag.
   */
  public static final int MAX_ROW_COUNT = 2000;
  /**
   * Column indexes equal positions in columnNameIDs (0 queue name through 7 description);
   * QUEUE_MESSAGE_TYPE, at 10, lies outside that range, so it has no header and no comparator of
   * its own.
   */
  public static final int QUEUE_NAME_INDEX = 0;
  public static final int SCHEMA_NAME_INDEX = 2;
  public static final int QUEUE_TABLE_NAME_INDEX = 1;
  public static final int QUEUE_MESSAGE_TYPE = 10;
  public static final int QUEUE_TYPE_INDEX = 3;
  public static final int ENQ_ENABLED_INDEX = 4;
  public static final int DEQ_ENABLED_INDEX = 5;
  public static final int DESCRIPTION_INDEX = 7;
  public static final int PROP_ERRORS_INDEX = 6;
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private static final String COMMON_PARAMS = "target,type,otype";
  private static final String baseURL = "/console/database/dist/streams/queue";

  /**
   * Resource keys for the column headers, in column order; initDataSource looks each one up in the
   * AQMsg bundle, so this length fixes getColumnCount at 8, and a key missing from the bundle
   * makes getString throw MissingResourceException.
   */
  private String[] columnNameIDs = { "QNAME", "QTABLENAME", "SCHEMA", "QTYPE", "ENQENABLE", "DEQENABLE", "PROP_ERRORS", "DESCRIPTION" };
  private String queueSearchName = null;
  private String schemaSearchName = null;
  private QueueUIDataSource queueUIdataSource = null;
  private PageInfo pageInfo = null;
  /**
   * Set by populate once a query returns; reset does not clear it, so it stays true for every
   * later search.
   */
  private boolean searchDone = false;
  private boolean excessRows = false;

  private boolean displaySystemQueues = false;

  private String cmeTarget = null;
  private String cmeType = null;
  /**
   * The locale must be set before initDataSource because header lookup reads getLocale; the row
   * list starts empty, so getRowCount returns 0 until populate runs.
   */
  public QueueDataSource(Locale locale)
  {
    this.setLocale(locale);
    this.initDataSource();
    this.rowList = new ArrayList();
  }

  public void populate() throws SQLException {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueDataSource.populate : IN"); }
    // reset runs before the query, so a failing query leaves an empty list and a cleared excess
    // flag instead of the previous rows; it also creates the UI data source on first use, which
    // needs getEMConnection.
    this.reset();
    SQLCommandUtil sqlCommandUtl = SQLCommandUtil.getInstance();
    this.rowList = sqlCommandUtl.getQueueList(this.getEMConnection(), this.getSchemaSearchName(), this.getQueueSearchName(), this.isDisplaySystemQueues());

    // Example: with the cap at 2000, a query returning 2000 rows sets excessRows, while 1999 rows
    // leaves it false as reset set it.
    if (this.rowList.size() == this.MAX_ROW_COUNT) {
      this.setExcessRows(true);
    }
    this.searchDone = true;
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueDataSource.populate : OUT. The rowList size is " + this.rowList.size());
    }
  }


  public int getColumnCount()
  {
    return this.columnNameIDs.length;
  }

  public String[] getColumnNames()
  {
    return this.columnNames;
  }

  public int getRowCount()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueDataSource.getRowCount IN: Number of rows is " + this.rowList.size());
    }

    return this.rowList.size();
  }

  /**
   * Returns the resource key, not the localized text: type 0 maps to the normal key, 1 to the
   * non-persistent key, and any other value to the exception key; getUrlAt sends this key as the
   * qType parameter.
   */
  public String getQueueTypeID(int rowIndex) {
    QueueRow row = (QueueRow)this.rowList.get(rowIndex);
    int queueType = row.getQueueType();
    if (queueType == 0)
    {
      return "NORMAL_QUEUE_ID";
    }
    else if (queueType == 1)
    {
      return "NON_PERSISTENT_QUEUE";
    }
    else
    {
      return "EXCEPTION_QUEUE";
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex must lie within the current row list or get throws IndexOutOfBoundsException; a
    // column index matched by no branch falls through to null.
    QueueRow row = (QueueRow)this.rowList.get(rowIndex);

    if (columnIndex == QUEUE_NAME_INDEX)
    {
      return row.getQueueName();
    }
    else if (columnIndex == QUEUE_TABLE_NAME_INDEX)
    {
      return row.getQueueTable();
    }
    else if (columnIndex == SCHEMA_NAME_INDEX)
    {
      return row.getSchema();
    }
    else if (columnIndex == QUEUE_MESSAGE_TYPE)
    {
      // Message type is reached only by asking for index 10 directly, and it is boxed as an
      // Integer like the other numeric columns.
      return new Integer(row.getMessageType());
    }
    else if (columnIndex == QUEUE_TYPE_INDEX)
    {
      int queueType = row.getQueueType();
      // The bundle is looked up on each call in this data source's locale; the split matches
      // getQueueTypeID, e.g. type 2, or any value above 1, shows the exception-queue label.
      ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(),this.getLocale());
      if (queueType == 0)
      {
        return rb.getString("NORMAL_QUEUE_ID");
      }
      else if (queueType == 1)
      {
        return rb.getString("NON_PERSISTENT_QUEUE");
      }
      else
      {
        return rb.getString("EXCEPTION_QUEUE");
      }
    }
    else if (columnIndex == ENQ_ENABLED_INDEX)
    {
      return new Integer(row.getEnqueueEnabled());
    }
    else if (columnIndex == DEQ_ENABLED_INDEX)
    {
      return new Integer(row.getDequeueEnabled());
    }
    else if (columnIndex == PROP_ERRORS_INDEX)
    {
      return new Integer(row.getPropagationErrors());
    }
    else if (columnIndex == DESCRIPTION_INDEX)
    {
      return row.getDescription();
    }

    return null;
  }

  public QueueUIDataSource getUIDataSource()
  {
    // Create the data source if it is not already created
    if (this.queueUIdataSource == null)
    {
      // The UI data source receives this object, and init gets the connection only at first
      // creation, so a connection set later is not passed to it again.
      this.queueUIdataSource = new QueueUIDataSource(this);
      this.queueUIdataSource.init(this.getLocale(), this.getEMConnection());
    }

    return this.queueUIdataSource;
  }

  public String getSchemaSearchName() {
    return schemaSearchName;
  }

  public String getQueueSearchName() {
    return queueSearchName;
  }

  public void setSchemaSearchName(String schemaSearchName)
  {
    this.schemaSearchName = schemaSearchName;
  }

  public void setQueueSearchName(String queueSearchName)
  {
    this.queueSearchName = queueSearchName;
  }

  public void setDisplaySystemQueues(boolean displaySystemQueues)
  {
    this.displaySystemQueues = displaySystemQueues;
  }

  public boolean isDisplaySystemQueues()
  {
    return this.displaySystemQueues;
  }

  /**
   * Forwards to the UI data source, creating and initializing it first if needed.
   */
  public void setActionType(String actionType) {
    this.getUIDataSource().setActionType(actionType);
  }

  /**
   * Builds a link only when pageInfo is set and the column is the queue name or the queue table
   * name; every other case returns null.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;
    Hashtable hash = new Hashtable();
    HttpServletRequest request = null;
    if (this.pageInfo != null)
    {
      if (columnIndex == QUEUE_NAME_INDEX)
      {
        url = baseURL;
        hash.put("sname", this.getDataAt(rowIndex, SCHEMA_NAME_INDEX));
        hash.put("oname", this.getDataAt(rowIndex, QUEUE_NAME_INDEX));
        hash.put("objectType", "QUEUE");
        hash.put("event", "edit");

        // qType carries the resource key, e.g. NON_PERSISTENT_QUEUE for type 1, not the localized
        // label.
        String qType = this.getQueueTypeID(rowIndex);
        hash.put("qType", qType);

        this.appendURLParams(hash);

        url = URLUtil.getURL(url, hash);
      }
      else if (columnIndex == QUEUE_TABLE_NAME_INDEX)
      {
        if (this.pageInfo != null)
        {
          request = this.pageInfo.getServletRequest();
          // This local shadows the static baseURL field, so queue table links go to the queueTable
          // page while queue name links use the field.
          String baseURL = "/console/database/dist/streams/queueTable";
          hash.put("oname", (String)this.getDataAt(rowIndex, QUEUE_TABLE_NAME_INDEX));
          hash.put("sname", (String)this.getDataAt(rowIndex, SCHEMA_NAME_INDEX));
          hash.put("event", "edit");
          // target and type are copied from the current request only when present; otype is fixed
          // to schema in this branch.
          String target = request.getParameter("target");
          if (target != null)
          {
            hash.put("target", target);
          }

          String type = request.getParameter("type");
          if (type != null)
          {
            hash.put("type", type);
          }


          String otype = "schema";
          hash.put("otype", otype);

          hash.put("objectType", "QTABLE");

          url = URLUtil.getURL(baseURL, hash);
        }
      }
    }

    return url;
  }

  public PageInfo getPageInfo()
  {
    return this.pageInfo;
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    this.pageInfo = pageInfo;
  }

  public void setCmeTarget(String cmeTarget)
  {
    this.cmeTarget = cmeTarget;
  }

  public String getCmeTarget()
  {
    return this.cmeTarget;
  }

  public void setCmeType(String cmeType)
  {
    this.cmeType = cmeType;
  }

  public String getCmeType()
  {
    return this.cmeType;
  }

  public boolean isSearchDone()
  {
    return this.searchDone;
  }

  /**
   * Delegates the per-row flag to the QueueRow at rowIndex, which must be in range of the current
   * rows.
   */
  public boolean isCompatibleWith80(int rowIndex) {
    QueueRow row = (QueueRow)this.rowList.get(rowIndex);
    return row.isCompatibleWith80();
  }

  public boolean isSecureQueueTable(int rowIndex) {
    QueueRow row = (QueueRow)this.rowList.get(rowIndex);
    return row.isSecureQueueTable();
  }

  public boolean getAllowMultipleSubscribers(int rowIndex) {
    QueueRow row = (QueueRow)this.rowList.get(rowIndex);
    return row.getAllowSubscribers();
  }

  /**
   * Builds one comparator per header column, indexes 0 to 7; a getColumnType result of 1 selects
   * the numeric comparator.
   */
  protected void setColumnComparators()
  {
    // Instantiate comparators
    this.columnComparator = new BaseDataSource.BaseComparator[this.columnNames.length];

    // Numeric columns get a numeric comparator, all other columns a string comparator
    for (int columnIndex = 0; columnIndex < this.columnNames.length; columnIndex++)
    {
      if (this.getColumnType(columnIndex) == 1)
      {
        this.columnComparator[columnIndex] = new QueueNumericComparator(columnIndex);
      }
      else
      {
        this.columnComparator[columnIndex] = new QueueStringComparator(columnIndex);
      }
    }
  }

  /**
   * Adds the request's target and type when present, plus otype set to schema; without pageInfo it
   * adds nothing, though getUrlAt calls it only with pageInfo set.
   */
  private void appendURLParams(Hashtable hash)
  {
    if (this.pageInfo != null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("QueueDatSource.appendURLParams : Setting variables");
      }
      HttpServletRequest request = this.pageInfo.getServletRequest();
      String target = request.getParameter("target");
      if (target != null)
      {
        hash.put("target", target);
      }

      String type = request.getParameter("type");
      if (type != null)
      {
        hash.put("type", type);
      }


      String otype = "schema";
      hash.put("otype", otype);
    }
  }

  private void initDataSource()
  {
    // Assign column headers
    this.columnNames  = new java.lang.String[this.getColumnCount()];

    // Labels use the locale set in the constructor; since this runs only from the constructor, a
    // later locale change does not rebuild them.
    ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(),this.getLocale());

    for(int i=0; i< this.columnNameIDs.length; i++)
    {
      this.columnNames[i] = rb.getString (this.columnNameIDs[i]);
    }

    // Initialize column sort status
    this.initializeColumnSortStatus();

    // Initialize text columns
    this.setTextColumnIndexes(new int[]      { QUEUE_NAME_INDEX, QUEUE_TABLE_NAME_INDEX, SCHEMA_NAME_INDEX });

    // Initialize not-sortable columns
    this.setNotSortableColumns(new int[]     { DESCRIPTION_INDEX });

    // Set comparators
    this.setColumnComparators();
  }

  /**
   * Clears results before each query; calling getUIDataSource here also creates the UI data source
   * on the first search and scrolls it back to the first row.
   */
  private void reset()
  {
    this.rowList = new ArrayList();
    getUIDataSource().setIndexOfFirstVisibleRow(0);
    this.setExcessRows(false);
  }

  public boolean isExcessRows() {
    return this.excessRows;
  }

  public void setExcessRows(boolean excessRows) {
    this.excessRows = excessRows;
  }

  /**
   * Compares the text columns of two QueueRow objects; a column with no branch leaves both values
   * null. If either value is null it returns -1 in both directions. Otherwise ascending uses
   * value1.compareTo(value2) and descending swaps the operands, e.g. names A and B give a negative
   * result ascending and a positive one descending.
   */
  class QueueStringComparator extends BaseComparator
  {
    // CONSTRUCTORS

    public QueueStringComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public QueueStringComparator(int columnIndex)
    {
      super(columnIndex);
    }


    public int compare(Object o1, Object o2)
    {
      QueueRow row1 = (QueueRow)o1;
      QueueRow row2 = (QueueRow)o2;

      String value1 = null;
      String value2 = null;

      if (columnIndex == QUEUE_NAME_INDEX)
      {
        value1 = row1.getQueueName();
        value2 = row2.getQueueName();
      }
      else if (columnIndex == QUEUE_TABLE_NAME_INDEX)
      {
        value1 = row1.getQueueTable();
        value2 = row2.getQueueTable();
      }
      else if (columnIndex == SCHEMA_NAME_INDEX)
      {
        value1 = row1.getSchema();
        value2 = row2.getSchema();
      }
      else if (columnIndex == DESCRIPTION_INDEX)
      {
        value1 = row1.getDescription();
        value2 = row2.getDescription();
      }

      if (ascending == true)
      {
        if (value1 != null && value2 != null)
        {
          return value1.compareTo(value2);
        }
        else
        {
          return -1;
        }
      }

      if (value1 != null && value2 != null)
      {
        return value2.compareTo(value1);
      }
      else
      {
        return -1;
      }
    }
  }

  /**
   * Compares numeric fields boxed from primitive getters, so the values are null only for a column
   * index with no branch here, and then the result is -1 in either direction. Example: propagation
   * errors 3 and 5 give a negative result ascending and a positive one descending.
   */
  class QueueNumericComparator extends BaseComparator
  {
    // CONSTRUCTORS

    public QueueNumericComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public QueueNumericComparator(int columnIndex)
    {
      super(columnIndex);
    }

    public int compare(Object o1, Object o2)
    {
      QueueRow row1 = (QueueRow)o1;
      QueueRow row2 = (QueueRow)o2;

      Integer value1 = null;
      Integer value2 = null;

      if (columnIndex == QUEUE_MESSAGE_TYPE)
      {
        value1 = new Integer(row1.getMessageType());
        value2 = new Integer(row2.getMessageType());
      }
      else if (columnIndex == QUEUE_TYPE_INDEX)
      {
        value1 = new Integer(row1.getQueueType());
        value2 = new Integer(row2.getQueueType());
      }
      else if (columnIndex == ENQ_ENABLED_INDEX)
      {
        value1 = new Integer(row1.getEnqueueEnabled());
        value2 = new Integer(row2.getEnqueueEnabled());
      }
      else if (columnIndex == DEQ_ENABLED_INDEX)
      {
        value1 = new Integer(row1.getDequeueEnabled());
        value2 = new Integer(row2.getDequeueEnabled());
      }
      else if (columnIndex == PROP_ERRORS_INDEX)
      {
        value1 = new Integer(row1.getPropagationErrors());
        value2 = new Integer(row2.getPropagationErrors());
      }

      if (ascending == true)
      {
        if (value1 != null && value2 != null)
        {
          return value1.compareTo(value2);
        }
        else if (value1 == null)
        {
          return -1;
        }
        else
        {
          return 1;
        }
      }
      else
      {
        if (value2 != null && value1 != null)
        {
          return value2.compareTo(value1);
        }
        else if (value2 == null)
        {
          return -1;
        }
        else
        {
          return 1;
        }
      }
    }
  }

}
