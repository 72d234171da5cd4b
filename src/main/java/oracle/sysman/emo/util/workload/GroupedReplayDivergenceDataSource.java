package oracle.sysman.emo.util.workload;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.bean.BeanAdapterUtils;
import oracle.cabo.ui.data.bind.DataObjectBoundValueAdapter;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.jsp.Constants;
import oracle.sysman.emSDK.jsp.TableBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Contains the values stored in the categorized workload replay divergence
 * summary table. The diverging statements are divided by a single attribute
 * with some number of unique combined values. Disclosing a grouping of
 * statements also shows a summary of the grouping, as well as a managed table
 * containing the statements in the group.
 * 
 */
public class GroupedReplayDivergenceDataSource extends AbstractTwoDDataSource
{

  /**
   * 
   * Counts of categories of diverging statements, grouped by the value of one
   * of their attributes.
   * 
   */
  public class DivergingStatementGroup
  {

    int            m_observedError;

    long           m_sessionId;

    long           m_sessionSerialNum;

    String         m_attributeValue; // attribute being grouped by

    int            m_countStar;

    int            m_countAll;

    int            m_countDistinct;

    double         m_avgDmlMagnitude;

    double         m_avgQueryMagnitude;

    Timestamp      m_firstError;

    Timestamp      m_lastError;

    String         m_errorMessage;

    boolean        m_isThreadFailure;

    /**
     * Gets the UINode for the table used to detail the group of diverging
     * calls.
     * 
     * @param rowIndex the row index corresponding to this object
     * @return the UINode for the table. If it does not yet exist, it will be
     *         created and populated.
     */
    public TableBean getDetailTableUINode(int rowIndex)
    {
      // The bean is built once per group and reused across requests. Its ID and name are still
      // reset below on every call because sorting can change the row index this group sits at.
      if (m_tableUINode == null)
      {
        m_tableUINode = new TableBean();
        m_tableUINode.setFormSubmitted(true);
        m_tableUINode.setWidth("100%");
        m_tableUINode.setBlockSize(_NESTED_BLOCK_SIZE);
        m_tableUINode.setSummary(_getDetailHeaderText(rowIndex));
        m_tableUINode.setAlternateText(getBundle(ReplayMsg.class.getName()).getString(
                                                                                      "REPLAY_DIVERGENCE_ALL_CALLS_FILTERED"));
        // Actions
        FlowLayoutBean tableActions = new FlowLayoutBean();
        m_tableUINode.setNamedChild("tableActions", tableActions);
        ButtonBean loadVisibleCallsButton = new ButtonBean();
        loadVisibleCallsButton.setText(getBundle(ReplayMsg.class.getName()).getString(
                                                                                      "LOAD_VISIBLE_DIVERGING_CALLS"));
        loadVisibleCallsButton.setDestinationBinding(new DataObjectBoundValueAdapter(new DataBoundValue(
                                                                                                        "detailTableUIDataSource"),
                                                                                     "loadVisibleCallsDest"));
        loadVisibleCallsButton.setAttributeValue(UIConstants.DISABLED_ATTR,
                                                 new DataObjectBoundValueAdapter(new DataBoundValue(
                                                                                                    "detailTableUIDataSource"),
                                                                                 "everyVisibleCallLoaded"));
        tableActions.addIndexedChild(loadVisibleCallsButton);
      }
      // Keep name unique to the row
      String name = MessageFormat.format(_TABLE_NAME_FORMAT, new Object[]
      { "divergingStatementsInGroupTable", new Integer(rowIndex) });
      m_tableUINode.setID(name);
      m_tableUINode.setName(name);

      return m_tableUINode;
    }

    /**
     * Gets the UIDataSource for the table used to detail the group of diverging
     * calls.
     * 
     * @param rowIndex the row index corresponding to this object
     * @return the UIDataSource
     */
    public ReplayDivergingStatementsUIDataSource getDetailTableUIDataSource(int rowIndex)
    {
      if (m_tableUIDataSource == null)
      {
        // The nested data source is created lazily on first disclosure, and its filters are fixed
        // at that moment. Later changes to the parent filters do not reach an already created
        // detail source.
        m_tableUIDataSource = new ReplayDivergingStatementsUIDataSource(
                                                                        new ReplayDivergingStatementsDataSource());
        m_tableUIDataSource.setBlockSize(_NESTED_BLOCK_SIZE);
        m_tableUIDataSource.setDivergingStatementBaseUrl(getDivergingStatementBaseUrl());
        _setDetailFilters();
      }
      // The source is refreshed on every call because the row index can move after a sort.
      m_tableUIDataSource.setSource(MessageFormat.format(_TABLE_NAME_FORMAT, new Object[]
      { "divergingStatementsInGroupTable", new Integer(rowIndex) }));
      return m_tableUIDataSource;
    }

    boolean                                m_disclosed = false;

    private TableBean                      m_tableUINode;

    private ReplayDivergingStatementsUIDataSource m_tableUIDataSource;

    /**
     * Set the filters (filter-by attributes) for the table detailing this
     * diverging statement group.
     */
    private void _setDetailFilters()
    {
      // The nested data source is reset before the filters are copied in, so a filter cleared on
      // the parent does not survive from an earlier disclosure.
      m_tableUIDataSource.reset();
      m_tableUIDataSource.setReplayId(m_replayId);

      // extract: Type, Error Observed, SQL ID, Session ID, Session Serial#,
      // Service, Module, Action
      String[] filters = new String[]
      { m_divergenceFilterByType, m_divergenceFilterByErrorObserved,
          m_divergenceFilterBySqlId, m_divergenceFilterBySessionId,
          m_divergenceFilterBySessionSerialNum, m_divergenceFilterByService,
          m_divergenceFilterByModule, m_divergenceFilterByAction };

      // override filters based on the currently selected group
      if ("errorObserved".equals(m_divergenceGroupBy))
      {
        // The group's own attribute overrides the parent filter at the same position. As a result
        // the detail table shows exactly the calls of this row while keeping every other active
        // filter.
        filters[1] = Integer.toString(m_observedError);
      }
      else if ("sqlId".equals(m_divergenceGroupBy))
      {
        filters[2] = m_attributeValue;
      }
      else if ("session".equals(m_divergenceGroupBy))
      {
        // Session grouping pins both the ID and the serial number, since a session is identified
        // by the pair.
        filters[3] = Long.toString(m_sessionId);
        filters[4] = Long.toString(m_sessionSerialNum);
      }
      else if ("service".equals(m_divergenceGroupBy))
      {
        filters[5] = m_attributeValue;
      }
      else if ("module".equals(m_divergenceGroupBy))
      {
        filters[6] = m_attributeValue;
      }
      else if ("action".equals(m_divergenceGroupBy))
      {
        filters[7] = m_attributeValue;
      }

      // set the values on the data source
      m_tableUIDataSource.setDivergenceFilterByType(filters[0]);
      m_tableUIDataSource.setDivergenceFilterByErrorObserved(filters[1]);
      m_tableUIDataSource.setDivergenceFilterBySqlId(filters[2]);
      m_tableUIDataSource.setDivergenceFilterBySessionId(filters[3]);
      m_tableUIDataSource.setDivergenceFilterBySessionSerialNum(filters[4]);
      m_tableUIDataSource.setDivergenceFilterByService(filters[5]);
      m_tableUIDataSource.setDivergenceFilterByModule(filters[6]);
      m_tableUIDataSource.setDivergenceFilterByAction(filters[7]);
    }

  } // class DivergingStatementGroup

  /**
   * 
   * Implements comparison of DivergingStatementGroup objects.
   * 
   */
  public class DivergingStatementGroupComparator implements Comparator
  {

    private int     m_columnIndex;

    private boolean m_ascending;

    /**
     * Constructor.
     * 
     * @param columnIndex the column to sort by
     * @param ascending <i>true</i> if the sort should be ascending;
     *          <i>false</i> if it should be descending
     */
    public DivergingStatementGroupComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    /*
     * (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object o1, Object o2)
    {
      int comp;

      // object type checking
      if (!(o1 instanceof DivergingStatementGroup))
      {
        // An object that is not a group sorts before any group, and two such objects compare
        // equal. This keeps compare consistent when both sides are of a foreign type.
        comp = (o2 instanceof DivergingStatementGroup) ? -1 : 0;
      }
      else if (!(o2 instanceof DivergingStatementGroup))
      {
        comp = 1;
      }
      else
      {
        // perform the actual comparison
        DivergingStatementGroup dsg1 = (DivergingStatementGroup) o1;
        DivergingStatementGroup dsg2 = (DivergingStatementGroup) o2;
        switch (m_columnIndex)
        {
          // The grouping column compares by the field actually shown for the current grouping: the
          // error number, the (ID, serial) pair, or the string value.
          case COLUMN_INDEX_GROUPING_ATTRIBUTE:
            if ("errorObserved".equals(m_divergenceGroupBy))
              comp = _compareInt(dsg1.m_observedError, dsg2.m_observedError);
            else if ("session".equals(m_divergenceGroupBy))
              comp = _compareLongDuple(dsg1.m_sessionId, dsg1.m_sessionSerialNum,
                                       dsg2.m_sessionId, dsg2.m_sessionSerialNum);
            else
              comp = _compareComparable(dsg1.m_attributeValue, dsg2.m_attributeValue);
            break;
          case COLUMN_INDEX_ERROR_MESSAGE:
            // Error messages are treated as all equal. This column is not sortable according to
            // m_sortingStatus, so sort never reaches this case.
            comp = 0;
            break;
          case COLUMN_INDEX_THREAD_FAILURE:
            comp = _compareBoolean(dsg1.m_isThreadFailure, dsg2.m_isThreadFailure);
            break;
          case COLUMN_INDEX_COUNT_STAR:
            comp = _compareInt(dsg1.m_countStar, dsg2.m_countStar);
            break;
          case COLUMN_INDEX_COUNT_ALL:
            comp = _compareInt(dsg1.m_countAll, dsg2.m_countAll);
            break;
          case COLUMN_INDEX_FIRST_ERROR:
            comp = _compareComparable(dsg1.m_firstError, dsg2.m_firstError);
            break;
          case COLUMN_INDEX_LAST_ERROR:
            comp = _compareComparable(dsg1.m_lastError, dsg2.m_lastError);
            break;
          case COLUMN_INDEX_COUNT_DISTINCT:
            comp = _compareInt(dsg1.m_countDistinct, dsg2.m_countDistinct);
            break;
          case COLUMN_INDEX_DML_MAGNITUDE:
            comp = _compareDouble(dsg1.m_avgDmlMagnitude, dsg2.m_avgDmlMagnitude);
            break;
          case COLUMN_INDEX_QUERY_MAGNITUDE:
            comp = _compareDouble(dsg1.m_avgQueryMagnitude, dsg2.m_avgQueryMagnitude);
            break;
          default:
            if ("errorObserved".equals(m_divergenceGroupBy))
              comp = _compareInt(dsg1.m_observedError, dsg2.m_observedError);
            else if ("session".equals(m_divergenceGroupBy))
              comp = _compareLongDuple(dsg1.m_sessionId, dsg1.m_sessionSerialNum,
                                       dsg2.m_sessionId, dsg2.m_sessionSerialNum);
            else
              comp = _compareComparable(dsg1.m_attributeValue, dsg2.m_attributeValue);
            break;
        }
      }

      // A descending sort negates the result. This relies on comp never being Integer.MIN_VALUE.
      return m_ascending ? comp : -comp;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
      // Equality ignores the sort direction, so ascending and descending comparators on the same
      // column are equal and share a hash code.
      return o instanceof DivergingStatementGroupComparator
             && ((DivergingStatementGroupComparator) o).m_columnIndex == m_columnIndex;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
      return m_columnIndex;
    }

    /**
     * Establishes the garden-variety int comparator.
     * 
     * @param i the first value
     * @param j the second value
     * @return the comparison
     */
    private int _compareInt(int i, int j)
    {
      // The result is a plain subtraction. It can overflow only when the operands are far apart in
      // sign, for example 2000000000 - (-2000000000); counts and error numbers stay well within
      // that range.
      return i - j;
    }

    /**
     * Establishes lexicographic order for two pairs of longs.
     * 
     * @param i1 the first long in one dimension
     * @param i2 the second long in one dimension
     * @param j1 the first long in the other dimension
     * @param j2 the second long in the other dimension
     * @return the comparison
     */
    private int _compareLongDuple(long i1, long i2, long j1, long j2)
    {
      // Session ID is compared first. Serial number decides only within the same session ID, so
      // (5,9) < (6,1).
      if (i1 == j1)
      {
        if (i2 == j2)
          return 0;
        else
          return i2 > j2 ? 1 : -1;
      }
      else
      {
        return i1 > j1 ? 1 : -1;
      }
    }

    /**
     * Establishes the garden-variety double comparator.
     * 
     * @param i the first value
     * @param j the second value
     * @return the comparison
     */
    private int _compareDouble(double i, double j)
    {
      // For NaN this returns -1 or 1 depending on the argument order, because every comparison
      // with NaN is false.
      if (i == j)
        return 0;
      else
        return i > j ? 1 : -1;
    }

    /**
     * Establishes the comparison, true < false.
     * 
     * @param i the first value
     * @param j the second value
     * @return the comparison
     */
    private int _compareBoolean(boolean i, boolean j)
    {
      // True sorts before false when ascending, so failed threads come first.
      if (i == j)
        return 0;
      else
        return i ? -1 : 1;
    }

    /**
     * Compares two Comparable objects, but allowing null. A null object is
     * assumed to be less than any actual Comparable object. If both are null,
     * equality is established.
     * 
     * @param i the first value
     * @param j the second value
     * @return the comparison
     */
    private int _compareComparable(Comparable i, Comparable j)
    {
      // A null sorts before any value, which matters for timestamps the query returns as null.
      if (i == null)
        return (j == null) ? 0 : -1;
      else if (j == null)
        return 1;
      else
        return i.compareTo(j);
    }

  }  // class DivergingStatementGroupComparator

  /** Column Indices/Types */
  public final static int       COLUMN_INDEX_GROUPING_ATTRIBUTE = 0;

  public final static int       COLUMN_INDEX_ERROR_MESSAGE      = 1;

  public final static int       COLUMN_INDEX_THREAD_FAILURE     = 2;

  public final static int       COLUMN_INDEX_COUNT_STAR         = 3;

  public final static int       COLUMN_INDEX_COUNT_ALL          = 4;

  public final static int       COLUMN_INDEX_FIRST_ERROR        = 5;

  public final static int       COLUMN_INDEX_LAST_ERROR         = 6;

  public final static int       COLUMN_INDEX_COUNT_DISTINCT     = 7;

  public final static int       COLUMN_INDEX_DML_MAGNITUDE      = 8;

  public final static int       COLUMN_INDEX_QUERY_MAGNITUDE    = 9;

  /** Count of columns */
  public final static int       COLUMN_COUNT                    = 10;

  /** Column types */
  private static final int[]    s_columnTypes                   = new int[]
                                                                { 0, // grouping
                                                            // attribute column
                                                            0, // error message
                                                            // column type
                                                            101, // thread
                                                            // failure
                                                            // column type
                                                            1, // count
                                                            // (*)
                                                            // column
                                                            // type
                                                            1, // count
                                                            // (all)
                                                            2, // first
                                                            // error
                                                            // column
                                                            // type
                                                            2, // last
                                                            // error
                                                            // column
                                                            // type
                                                            1, // distinct
                                                            // count
                                                            // column type
                                                            1, // DML
                                                            // magnitude
                                                            1, // query
                                                            // magnitude
                                                            };

  /** Column data bindings. */
  private static final String[] COLUMN_DATA_BINDINGS            = new String[]
                                                                { "groupingAttributeValue",
                                                            "errorMessageValue",
                                                            "threadFailureValue",
                                                            "countStarValue",
                                                            "countAllValue",
                                                            "firstErrorValue",
                                                            "lastErrorValue",
                                                            "countDistinctValue",
                                                            "dmlMagnitudeValue",
                                                            "queryMagnitudeValue",
                                                            };

  /** Which grouping types get which columns visible. */
  private static final Set[]    s_columnsVisible                = new Set[]
                                                                { null, null,
                                                            null, null,
                                                            null, null,
                                                            null, null,
                                                            null, null, };

  /**
   * Each set lists the groupings for which that column is shown. Every column starts visible for
   * all six groupings, and specific pairs are then removed.
   */
  static
  {
    for (int i = 0; i < COLUMN_COUNT; i++)
    {
      Set columns = new HashSet();
      columns.add("errorObserved");
      columns.add("sqlId");
      columns.add("session");
      columns.add("service");
      columns.add("module");
      columns.add("action");
      // other columns simply follow this default, visible always

      s_columnsVisible[i] = columns;
    }
    // Counts of calls with errors and the two magnitudes are hidden when grouping by the error
    // itself.
    s_columnsVisible[COLUMN_INDEX_COUNT_ALL].remove("errorObserved");
    s_columnsVisible[COLUMN_INDEX_DML_MAGNITUDE].remove("errorObserved");
    s_columnsVisible[COLUMN_INDEX_QUERY_MAGNITUDE].remove("errorObserved");

    // The first and last error times and the error message are shown only for error grouping. For
    // the thread failure column, session grouping is the only grouping that keeps it visible.
    s_columnsVisible[COLUMN_INDEX_FIRST_ERROR].remove("sqlId");
    s_columnsVisible[COLUMN_INDEX_FIRST_ERROR].remove("session");
    s_columnsVisible[COLUMN_INDEX_FIRST_ERROR].remove("service");
    s_columnsVisible[COLUMN_INDEX_FIRST_ERROR].remove("module");
    s_columnsVisible[COLUMN_INDEX_FIRST_ERROR].remove("action");
    s_columnsVisible[COLUMN_INDEX_LAST_ERROR].remove("sqlId");
    s_columnsVisible[COLUMN_INDEX_LAST_ERROR].remove("session");
    s_columnsVisible[COLUMN_INDEX_LAST_ERROR].remove("service");
    s_columnsVisible[COLUMN_INDEX_LAST_ERROR].remove("module");
    s_columnsVisible[COLUMN_INDEX_LAST_ERROR].remove("action");
    s_columnsVisible[COLUMN_INDEX_ERROR_MESSAGE].remove("sqlId");
    s_columnsVisible[COLUMN_INDEX_ERROR_MESSAGE].remove("session");
    s_columnsVisible[COLUMN_INDEX_ERROR_MESSAGE].remove("service");
    s_columnsVisible[COLUMN_INDEX_ERROR_MESSAGE].remove("module");
    s_columnsVisible[COLUMN_INDEX_ERROR_MESSAGE].remove("action");
    s_columnsVisible[COLUMN_INDEX_THREAD_FAILURE].remove("errorObserved");
    s_columnsVisible[COLUMN_INDEX_THREAD_FAILURE].remove("sqlId");
    s_columnsVisible[COLUMN_INDEX_THREAD_FAILURE].remove("service");
    s_columnsVisible[COLUMN_INDEX_THREAD_FAILURE].remove("module");
    s_columnsVisible[COLUMN_INDEX_THREAD_FAILURE].remove("action");
  }

  /** Column names */
  private static Object[]       s_columnNames                   = new Object[]
                                                                {
                                                            null, // first column
                                                            // name is
                                                            // determined when it
                                                            // is needed
                                                            "ERROR_MESSAGE_COLUMN_NAME",
                                                            "THREAD_FAILURE_COLUMN_NAME",
                                                            "NUMBER_OF_DIVERGING_CALLS_COLUMN_NAME",
                                                            "CALLS_WITH_ERRORS_COLUMN_NAME",
                                                            "FIRST_ERROR_COLUMN_NAME",
                                                            "LAST_ERROR_COLUMN_NAME",
                                                            null, // COUNT_DISTINCT
                                                            // column name is
                                                            // determined when it
                                                            // is needed
                                                            "DML_DIVERGENCE_MAGNITUDE_COLUMN_NAME",
                                                            "QUERY_DIVERGENCE_MAGNITUDE_COLUMN_NAME",
                                                            };

  /** The logger for Java. */
  private static final Logger s_logger                          = Logger.getLogger("db.util.workload");

  /** The column sorted by default */
  private static final int    _DEFAULT_SORTED_COLUMN_INDEX      = COLUMN_INDEX_GROUPING_ATTRIBUTE;

  /**
   * The sorting status for each column: 0 not sortable, 1 sortable, 2
   * ascending, 3 descending
   */
  private int[]               m_sortingStatus                   =
                                                                  {
                                                            2,
                                                            0,
                                                            1,
                                                            1,
                                                            1,
                                                            1,
                                                            1,
                                                            1,
                                                            1,
                                                            1,
                                                            };

  private static final String   _AND_                             = " and ";

  private static final String   _EQ_                              = " = ";

  private static final String   _GT_                              = " > ";

  private static final String   _Y                                = "'Y'";

  /** Nested table block size */
  private static final int      _NESTED_BLOCK_SIZE                = 5;

  /** Nested table division by attribute value name format */
  private static final String   _TABLE_NAME_FORMAT                = "{0}_{1}";

  private int                   m_replayId;

  private String                m_divergenceGroupBy;

  private String                m_divergenceFilterByType;

  private String                m_divergenceFilterByErrorObserved;

  private String                m_divergenceFilterBySqlId;

  private String                m_divergenceFilterBySessionId;

  private String                m_divergenceFilterBySessionSerialNum;

  private String                m_divergenceFilterByService;

  private String                m_divergenceFilterByModule;

  private String                m_divergenceFilterByAction;

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.data.DiscreteTwoDDataSource#getColumnCount()
   */
  @Override
  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnType(int)
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    // Type codes are 0 for text, 1 for number, 2 for date and 101 for icon. getColumnData maps
    // these to a render format, and a date falls back to plain text.
    return (0 <= columnIndex && columnIndex < s_columnTypes.length) ? s_columnTypes[columnIndex]
                                                                   : super.getColumnType(columnIndex);
  }

  /*
   * json data generation methods
   */

  /**
   * Get the list of column names. If a column name is an instance of Method,
   * the method represented is invoked on this loader context to obtain a
   * (possibly localized) name ID. Otherwise, if it is a String name ID, no
   * processing is done. Otherwise, the column name is empty, and is set to the
   * empty string. The returned array is of the same size as the number of
   * columns in the table, accessible via getColumnCount().
   */
  @Override
  public String[] getColumnNames()
  {
    String[] columnNames = new String[s_columnNames.length];
    ResourceBundle resourceBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale());
    for (int i = 0; i < columnNames.length; i++)
    {
      String msgId = null;
      // The first and count-distinct slots hold reflected getter methods, filled in by the static
      // block at the end of the class, so their message IDs track the current grouping. If that
      // lookup failed, they stay null and render as "".
      if (s_columnNames[i] instanceof Method)
      {
        try
        {
          msgId = ((Method) s_columnNames[i]).invoke(this).toString();
        }
        catch (Throwable t)
        {
          s_logger.severe("Error invoking column name message ID method for column " + i + ": "
                          + t.getMessage(), new Object[] {});
          msgId = null;
        }
      }
      else if (s_columnNames[i] instanceof String)
      {
        msgId = (String) s_columnNames[i];
      }
      else
      {
        s_logger.severe("Column name " + ((s_columnNames[i] == null) ? "<null>" : s_columnNames[i])
                        + "for column " + i + " cannot be established.", new Object[] {});
        msgId = null;
      }

      // A null message ID gives an empty header instead of a lookup failure. A message ID that is
      // missing from the bundle still throws, because getString is called.
      if (msgId != null)
        columnNames[i] = resourceBundle.getString(msgId);
      else
        columnNames[i] = "";
    }

    return columnNames;
  }

  /**
   * @return the message ID for the name of the attribute column, dependent on
   *         the grouping state.
   */
  public String getAttributeColumnMsgID()
  {
    String msgID = null;
    if ("errorObserved".equals(m_divergenceGroupBy))
    {
      msgID = "REPLAY_DIVERGENCE_ATTR_ERROR_OBSERVED";
    }
    else if ("sqlId".equals(m_divergenceGroupBy))
    {
      msgID = "REPLAY_DIVERGENCE_ATTR_SQL_ID";
    }
    else if ("session".equals(m_divergenceGroupBy))
    {
      msgID = "REPLAY_DIVERGENCE_PROMPT_SESSION";
    }
    else if ("service".equals(m_divergenceGroupBy))
    {
      msgID = "REPLAY_DIVERGENCE_ATTR_SERVICE";
    }
    else if ("module".equals(m_divergenceGroupBy))
    {
      msgID = "REPLAY_DIVERGENCE_ATTR_MODULE";
    }
    else if ("action".equals(m_divergenceGroupBy))
    {
      msgID = "REPLAY_DIVERGENCE_ATTR_ACTION";
    }
    return msgID;
  }

  /**
   * @return the message ID for the name of the distinct count column, dependent
   *         on the grouping state.
   */
  public String getCountDistinctColumnMsgID()
  {
    String msgID;
    if ("errorObserved".equals(m_divergenceGroupBy))
    {
      msgID = "DISTINCT_SESSIONS_COLUMN_NAME";
    }
    else
    {
      msgID = "DISTINCT_ERRORS_COLUMN_NAME";
    }
    return msgID;
  }

  /**
   * @return <i>true</i> if the column is not visible for the current grouping
   */
  public boolean isColumnHidden(int columnIndex)
  {
    boolean hidden = false;
    if (0 <= columnIndex && columnIndex < s_columnsVisible.length)
    {
      // Visibility is decided by set membership of the grouping key, so a null or unknown grouping
      // hides every column.
      hidden = !s_columnsVisible[columnIndex].contains(m_divergenceGroupBy);
    }
    return hidden;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnSortingStatus(int)
   */
  @Override
  public int getColumnSortingStatus(int columnIndex)
  {
    return (0 <= columnIndex && columnIndex < m_sortingStatus.length) ? m_sortingStatus[columnIndex]
                                                                     : super.getColumnSortingStatus(columnIndex);
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#sort(int columnIndex,
   * boolean ascending)
   */
  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    // validate sort
    if (!(0 <= columnIndex
          && columnIndex < m_sortingStatus.length && m_sortingStatus[columnIndex] != 0))
    {
      return;
    }

    Collections.sort(m_data, new DivergingStatementGroupComparator(columnIndex, ascending));
    // Only one column carries a direction at a time, so every other sortable column goes back to
    // plain sortable (1).
    resetSortingStatus();
    m_sortingStatus[columnIndex] = (ascending ? 2 : 3);
  }
  
  /**
   * Reset the sorting status on all sortable columns.
   */
  public void resetSortingStatus()
  {
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.data.DiscreteTwoDDataSource#getRowCount()
   */
  @Override
  public int getRowCount()
  {
    return m_data.size();
  }

  /**
   * Set the disclosed property on a given row's detail table.
   * 
   * @param rowIndex the row index
   * @param disclosed <i>true</i> if the row's detail table is to be disclosed;
   *          <i>false</i> if not
   */
  public void disclose(int rowIndex, boolean disclosed)
  {
    if (0 <= rowIndex && rowIndex < getRowCount())
    {
      DivergingStatementGroup dsg = (DivergingStatementGroup) m_data.get(rowIndex);
      dsg.m_disclosed = disclosed;
    }
  }

  /**
   * @return the column descriptions (rendering, text, sorting, format)
   */
  public DataObjectList getColumnData()
  {
    ListDataObjectList columnData = new ListDataObjectList();
    String[] columnNames = getColumnNames();
    for (int columnI = 0; columnI < columnNames.length; columnI++)
    {
      DictionaryData column = new DictionaryData();
      if (isColumnHidden(columnI))
      {
        column.put(UIConstants.RENDERED_ATTR.getAttributeName(), Boolean.FALSE.toString());
      }
      else
      {
        column.put(UIConstants.RENDERED_ATTR.getAttributeName(), Boolean.TRUE.toString());

        if (columnNames[columnI] != null)
          column.put("text", columnNames[columnI]);

        String columnSorted = "no";
        switch (getColumnSortingStatus(columnI))
        {
          case 1:
            columnSorted = "yes";
            break;
          case 2:
            columnSorted = "ascending";
            break;
          case 3:
            columnSorted = "descending";
            break;
          default:
            break;
        }
        column.put(UIConstants.SORTABLE_ATTR.getAttributeName(), columnSorted);
        String columnFormat = "textFormat";
        switch (getColumnType(columnI))
        {
          case 1:
            columnFormat = "numberFormat";
            break;
          case 101:
            columnFormat = "iconButtonFormat";
            break;
          default:
            break;
        }
        // error column number typing so it renders correctly, in non-localized
        // fashion
        if (columnI == COLUMN_INDEX_GROUPING_ATTRIBUTE
            && ("errorObserved".equals(getDivergenceGroupBy())
                || "session".equals(getDivergenceGroupBy())))
        {
          columnFormat = "numberFormat";
        }
        column.put("columnDataFormat", columnFormat);
        if (COLUMN_INDEX_GROUPING_ATTRIBUTE == columnI)
        {
          column.put("cellNoWrapFormat", Boolean.TRUE);
        }
      }
      columnData.addItem(column);
    }
    return columnData;
  }

  /**
   * @return the UIDataSource for a detail table, given the index, otherwise
   *         <i>null</i>
   */
  public ReplayDivergingStatementsUIDataSource getDetailTableUIDataSource(int rowIndex)
  {
    return (0 <= rowIndex && rowIndex < getRowCount())
                                                      ? ((DivergingStatementGroup) m_data.get(rowIndex)).getDetailTableUIDataSource(rowIndex)
                                                      : null;
  }

  /**
   * @return the row values of the table, including disclosed detail tables
   */
  public DataObjectList getTableData()
  {
    ListDataObjectList tableData = new ListDataObjectList();
    for (int rowI = 0; rowI < getRowCount(); rowI++)
    {
      DictionaryData rowData = new DictionaryData();

      for (int columnI = 0; columnI < getColumnCount(); columnI++)
      {
        if (!isColumnHidden(columnI))
        {
          // Hidden cells and null cells are left out of the row map altogether rather than stored
          // as null.
          Object cell = getDataAt(rowI, columnI);
          if (cell != null)
            rowData.put(COLUMN_DATA_BINDINGS[columnI], cell);
        }
      }

      Boolean rendered = _getErrorMessageRendered();
      if (rendered != null)
      {
        rowData.put("errorMessageRendered", rendered.toString());
      }
      String source = _getThreadFailureSource(rowI);
      if (source != null)
      {
        rowData.put("threadFailureSource", source);
      }
      String shortDesc = _getThreadFailureShortDesc(rowI);
      if (shortDesc != null)
      {
        rowData.put("threadFailureShortDesc", shortDesc);
      }

      if (_isDisclosed(rowI))
      {
        String detailHeaderText = _getDetailHeaderText(rowI);
        TableBean detailTableUINode = _getDetailTableUINode(rowI);
        if (detailHeaderText != null)
        {
          rowData.put("detailHeaderText", detailHeaderText);
        }
        if (detailTableUINode != null)
        {
          // The bean is shared across requests, so children added by an earlier render are cleared
          // before the bean is handed out again.
          detailTableUINode.clearIndexedChildren();
          rowData.put("detailTableUINode", detailTableUINode);
        }
        // put in the data source
        ReplayDivergingStatementsUIDataSource detailTableUIDataSource = getDetailTableUIDataSource(rowI);
        // The URL is pushed on each render, so a base URL changed after the detail source was
        // created still applies.
        detailTableUIDataSource.setLoadVisibleCallsBaseUrl(m_loadVisibleCallsBaseUrl);
        try
        {
          rowData.put("detailTableUIDataSource",
                      BeanAdapterUtils.getAdapter(detailTableUIDataSource));
        }
        catch (Throwable t)
        {
          s_logger.severe(t.getMessage(), new Object[] {});
        }
      }

      tableData.addItem(rowData);
    }
    return tableData;
  }

  /**
   * @return the disclosed values on the underlying detail disclosures, packaged
   *         in a data object
   */
  public DataObjectList getDetailDisclosure()
  {
    ListDataObjectList detailDisclosure = new ListDataObjectList();
    Iterator i = m_data.iterator();
    while (i.hasNext())
    {
      DivergingStatementGroup group = (DivergingStatementGroup) i.next();
      detailDisclosure.addItem(new DictionaryData("disclosed", new Boolean(group.m_disclosed)));
    }
    return detailDisclosure;
  }

  /* *****************************************************************
   * END OF JSON DATA GENERATION METHODS
   * *****************************************************************
   */
  /**
   * Reset the data source.
   */
  public void reset()
  {
    // Replay ID, rows and URLs are left as they are. Only the grouping and filters are cleared, so
    // the grouping must be set again before the next populate.
    m_divergenceGroupBy = null;

    m_divergenceFilterByType = null;
    m_divergenceFilterByErrorObserved = null;
    m_divergenceFilterBySqlId = null;
    m_divergenceFilterBySessionId = null;
    m_divergenceFilterBySessionSerialNum = null;
    m_divergenceFilterByService = null;
    m_divergenceFilterByModule = null;
    m_divergenceFilterByAction = null;
  }

  /**
   * Refresh the data source by getting the set of filtered categories of
   * diverging statements.
   * 
   * @param pageInfo holds the servlet request and response
   * @throws SQLException
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    // Rows are cleared before the query runs. If the query fails, the table is left empty rather
    // than showing stale groups.
    m_data.clear();

    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection cxn = LoginController.getEMConnection(request);
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      // 'build' query out of literal, filters
      String[] addAttrName = new String[1];
      String query = _getQuery(addAttrName);

      // append query, values of filters
      List bindValues = new ArrayList(6);
      ArrayList queryComps = new ArrayList(2);
      queryComps.add(_getQueryFilters(bindValues));
      if (addAttrName[0] != null)
        queryComps.add(addAttrName[0]);
      // The query template has two MessageFormat slots: {0} takes the filter literal from
      // _getQueryFilters and {1}, used only by the shared attribute query, takes the column name
      // chosen in _getQuery. Any literal single quote or brace in the template or in the filter
      // text is read by MessageFormat as syntax, so the 'Y' literals in the filters depend on how
      // the template quotes them.
      query = MessageFormat.format(query, queryComps.toArray());

      // prepare, run query
      stmt = cxn.prepareStatement(query);
      if (stmt != null)
      {
        // set binds
        int col = 0;
        // The bind order must match the order of the '?' markers. The replay ID is always bound
        // first, and then each string in bindValues follows in the order _getQueryFilters appended
        // its clause, so reordering those filter blocks needs no change here.
        stmt.setInt(++col, m_replayId); // replayId always first bind
        for (Iterator i = bindValues.iterator(); i.hasNext();)
        {
          String bindValue = (String) i.next();
          stmt.setString(++col, bindValue);
        }

        rset = stmt.executeQuery();
        if (rset != null)
        {
          // get data, one row at a time, building dsg's from it
          while (rset.next())
          {
            // A new Calendar is made for each row so the two timestamp reads for that row share
            // one zone without carrying state over from the previous row.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            col = 0;
            DivergingStatementGroup divergers = this.new DivergingStatementGroup();
            // These column reads are by position. The select list of every grouping query must
            // return these thirteen columns in exactly this order, even when a grouping leaves
            // some of them unused.
            divergers.m_observedError = rset.getInt(++col);
            divergers.m_sessionId = rset.getLong(++col);
            divergers.m_sessionSerialNum = rset.getLong(++col);
            divergers.m_attributeValue = rset.getString(++col);
            divergers.m_countStar = rset.getInt(++col);
            divergers.m_countAll = rset.getInt(++col);
            divergers.m_countDistinct = rset.getInt(++col);
            divergers.m_avgDmlMagnitude = rset.getDouble(++col);
            divergers.m_avgQueryMagnitude = rset.getDouble(++col);
            divergers.m_firstError = rset.getTimestamp(++col, cal);
            divergers.m_lastError = rset.getTimestamp(++col, cal);
            divergers.m_errorMessage = rset.getString(++col);
            // A thread failure is recorded only for the exact string "Y". A null or any other
            // value counts as no failure.
            divergers.m_isThreadFailure = "Y".equals(rset.getString(++col));
            m_data.add(divergers);
          }
        }
        // Fresh rows come back in the query's own order, and the grouping attribute column is
        // marked ascending to match the default sort status.
        resetSortingStatus();
        m_sortingStatus[COLUMN_INDEX_GROUPING_ATTRIBUTE] = 2;

      } // stmt!=null
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Attach the detail table's data source to its UINode and populate it if it
   * has no rows yet.
   * 
   * @param pageInfo holds the servlet request and response
   * @param rowIndex the row to populate
   * @throws SQLException
   */
  public void populateDetails(PageInfo pageInfo, int rowIndex) throws SQLException
  {
    if (0 <= rowIndex && rowIndex < getRowCount())
    {
      DivergingStatementGroup dsg = (DivergingStatementGroup) m_data.get(rowIndex);
      ReplayDivergingStatementsUIDataSource tableUIDataSource = dsg.getDetailTableUIDataSource(rowIndex);
      TableBean tableUINode = dsg.getDetailTableUINode(rowIndex);

      tableUINode.setAttributeValue(Constants.DATASRC_ATTR, tableUIDataSource);
      // Details are loaded only once, when the nested source is empty. A group whose query returns
      // no rows is queried again on each call.
      if (tableUIDataSource.getRowCount() == 0)
      {
        tableUIDataSource.populate(pageInfo);
      }
    }
  }

  /**
   * Get localized string bundle for the class with the specified name, or
   * ReplayMsg bundle if the specified name was null.
   * 
   * @param className The resource bundle name.
   * @return The localized string bundle.
   */
  public ResourceBundle getBundle(String className)
  {
    // A null class name falls back to the ReplayMsg bundle, and the caller's locale is always
    // used.
    String bundleName = className == null ? ReplayMsg.class.getName() : className;
    return ResourceBundle.getBundle(bundleName, getLocale());
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.data.DiscreteTwoDDataSource#getDataAt(int,
   * int)
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object data = null;

    // validate coordinates
    if (!(0 <= columnIndex
          && columnIndex < getColumnCount()
          && 0 <= rowIndex && rowIndex < getRowCount()))
    {
      return data;
    }

    DivergingStatementGroup group = (DivergingStatementGroup) m_data.get(rowIndex);
    switch (columnIndex)
    {
      case COLUMN_INDEX_ERROR_MESSAGE:
        data = group.m_errorMessage;
        break;
      case COLUMN_INDEX_THREAD_FAILURE:
        data = new Boolean(group.m_isThreadFailure);
        break;
      case COLUMN_INDEX_COUNT_STAR:
        data = new Integer(group.m_countStar);
        break;
      case COLUMN_INDEX_COUNT_ALL:
        data = new Integer(group.m_countAll);
        break;
      case COLUMN_INDEX_FIRST_ERROR:
        // A null timestamp gives a null cell, which getTableData then leaves out of the row
        // instead of rendering an empty date.
        data = (group.m_firstError == null) ? null
                                           : CaptureReplayBaseBean.formatDate(group.m_firstError,
                                                                              getLocale());
        break;
      case COLUMN_INDEX_LAST_ERROR:
        data = (group.m_lastError == null) ? null
                                          : CaptureReplayBaseBean.formatDate(group.m_lastError,
                                                                             getLocale());
        break;
      case COLUMN_INDEX_COUNT_DISTINCT:
        data = new Integer(group.m_countDistinct);
        break;
      case COLUMN_INDEX_DML_MAGNITUDE:
        data = ReplayConstants.MAGNITUDE_FORMAT.format(group.m_avgDmlMagnitude);
        break;
      case COLUMN_INDEX_QUERY_MAGNITUDE:
        data = ReplayConstants.MAGNITUDE_FORMAT.format(group.m_avgQueryMagnitude);
        break;
      default:
        // branch on what is being grouped by
        if ("errorObserved".equals(m_divergenceGroupBy))
        {
          data = ReplayConstants.ERROR_NUMBER_FORMAT.format(group.m_observedError);
        }
        else if ("session".equals(m_divergenceGroupBy))
        {
          // Session values are shown as "id:serial", for example session 12 with serial 345 shows
          // "12:345".
          data = MessageFormat.format("{0}:{1}", new Object[]
          { Long.toString(group.m_sessionId), Long.toString(group.m_sessionSerialNum) });
        }
        else
          data = group.m_attributeValue;
        break;
    }

    return data;
  }

  /**
   * Gets the context path.
   * @return the context path, or null, if none defined
   */
  public String getContextPath()
  {
    return m_contextPath;
  }

  /**
   * Sets the context path.
   * @param contextPath the context path, or null, if none to be used
   */
  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public void setLoadVisibleCallsBaseUrl(String baseUrl)
  {
    m_loadVisibleCallsBaseUrl = baseUrl;
  }

  /**
   * Gets the replay ID.
   * @return the replay ID
   */
  public int getReplayId()
  {
    return m_replayId;
  }

  /**
   * Sets the replay ID.
   * @param replayId the replay ID
   */
  public void setReplayId(int replayId)
  {
    m_replayId = replayId;
  }

  /**
   * Gets the group of diverging statements we're looking at.
   * @return the attribute to group by
   */
  public String getDivergenceGroupBy()
  {
    return m_divergenceGroupBy;
  }

  /**
   * Sets the group of diverging statements we're looking at.
   * @param divergenceGroupBy the attribute to group by
   */
  public void setDivergenceGroupBy(String divergenceGroupBy)
  {
    m_divergenceGroupBy = divergenceGroupBy;
  }

  /**
   * Gets the type of diverging statement we're looking at.
   * @return the type of divergence
   */
  public String getDivergenceFilterByType()
  {
    return m_divergenceFilterByType;
  }

  /**
   * Sets the type of diverging statement we're looking at.
   * @param divergenceFilterByType the type of divergence
   */
  public void setDivergenceFilterByType(String divergenceFilterByType)
  {
    m_divergenceFilterByType = divergenceFilterByType;
  }

  /**
   * Gets the observed error filter value.
   * @return the observed error filter value, or null if not currently filtering
   */
  public String getDivergenceFilterByErrorObserved()
  {
    return m_divergenceFilterByErrorObserved;
  }

  /**
   * Sets the observed error filter value.
   * @param divergenceFilterByErrorObserved the observed error filter value, or null not to filter by observed error
   */
  public void setDivergenceFilterByErrorObserved(String divergenceFilterByErrorObserved)
  {
    m_divergenceFilterByErrorObserved = divergenceFilterByErrorObserved;
  }

  /**
   * @return the SqlId to filter by
   */
  public String getDivergenceFilterBySqlId()
  {
    return m_divergenceFilterBySqlId;
  }

  /**
   * @param divergenceFilterBySqlId the SqlId to filter by
   */
  public void setDivergenceFilterBySqlId(String divergenceFilterBySqlId)
  {
    this.m_divergenceFilterBySqlId = divergenceFilterBySqlId;
  }

  /**
   * @return the Session ID to filter by
   */
  public String getDivergenceFilterBySessionId()
  {
    return m_divergenceFilterBySessionId;
  }

  /**
   * @param divergenceFilterBySessionId the Session ID to filter by
   */
  public void setDivergenceFilterBySessionId(String divergenceFilterBySessionId)
  {
    this.m_divergenceFilterBySessionId = divergenceFilterBySessionId;
  }

  /**
   * @return the Session Serial Number to filter by
   */
  public String getDivergenceFilterBySessionSerialNum()
  {
    return m_divergenceFilterBySessionSerialNum;
  }

  /**
   * @param divergenceFilterBySessionSerialNum the Session Serial Number to filter by
   */
  public void setDivergenceFilterBySessionSerialNum(String divergenceFilterBySessionSerialNum)
  {
    this.m_divergenceFilterBySessionSerialNum = divergenceFilterBySessionSerialNum;
  }

  /**
   * @return the module to filter by
   */
  public String getDivergenceFilterByModule()
  {
    return m_divergenceFilterByModule;
  }

  /**
   * @param divergenceFilterByModule the module to filter by
   */
  public void setDivergenceFilterByModule(String divergenceFilterByModule)
  {
    this.m_divergenceFilterByModule = divergenceFilterByModule;
  }

  /**
   * @return the action to filter by
   */
  public String getDivergenceFilterByAction()
  {
    return m_divergenceFilterByAction;
  }

  /**
   * @param divergenceFilterByAction the action to filter by
   */
  public void setDivergenceFilterByAction(String divergenceFilterByAction)
  {
    this.m_divergenceFilterByAction = divergenceFilterByAction;
  }

  /**
   * @return the service to filter by
   */
  public String getDivergenceFilterByService()
  {
    return m_divergenceFilterByService;
  }

  /**
   * @param divergenceFilterByService the service to filter by
   */
  public void setDivergenceFilterByService(String divergenceFilterByService)
  {
    this.m_divergenceFilterByService = divergenceFilterByService;
  }

  /**
   * @return the base URL for viewing details of a diverging statement
   */
  public String getDivergingStatementBaseUrl()
  {
    return m_divergingStatementBaseUrl;
  }

  /**
   * @param url the base URL for viewing details of a diverging statement
   */
  public void setDivergingStatementBaseUrl(String url)
  {
    m_divergingStatementBaseUrl = url;
  }

  /**
   * @return query template to be used (unfiltered), given the string by which
   *         to group.
   */
  private String _getQuery(String[] addAttrName)
  {
    if (addAttrName == null || addAttrName.length == 0)
      throw new IllegalArgumentException("addAttrName has no elements");

    // This is cleared first so a caller reusing the array never sees an attribute name left from
    // an earlier grouping. Only the four plain-attribute groupings set it.
    addAttrName[0] = null; // by default, no additional attr to add
    String groupByQuery;
    if ("errorObserved".equals(m_divergenceGroupBy))
    {
      groupByQuery = WorkloadSQLList.GET_DIVERGENCE_DETAILS_GROUPBY_ERROR;
    }
    else if ("session".equals(m_divergenceGroupBy))
    {
      groupByQuery = WorkloadSQLList.GET_DIVERGENCE_DETAILS_GROUPBY_SESSION;
    }
    else if ("sqlId".equals(m_divergenceGroupBy))
    {
      groupByQuery = WorkloadSQLList.GET_DIVERGENCE_DETAILS_GROUPBY_ATTR;
      addAttrName[0] = "sql_id";
    }
    else if ("service".equals(m_divergenceGroupBy))
    {
      groupByQuery = WorkloadSQLList.GET_DIVERGENCE_DETAILS_GROUPBY_ATTR;
      addAttrName[0] = "service";
    }
    else if ("module".equals(m_divergenceGroupBy))
    {
      groupByQuery = WorkloadSQLList.GET_DIVERGENCE_DETAILS_GROUPBY_ATTR;
      addAttrName[0] = "module";
    }
    else if ("action".equals(m_divergenceGroupBy))
    {
      groupByQuery = WorkloadSQLList.GET_DIVERGENCE_DETAILS_GROUPBY_ATTR;
      addAttrName[0] = "action";
    }
    else
    {
      // A null or unknown grouping fails here, so populate must not be called after reset until
      // setDivergenceGroupBy has been given one of the six known values.
      throw new IllegalStateException("unrecognized m_divergenceGroupBy: " + m_divergenceGroupBy);
    }

    return groupByQuery;
  }

  /**
   * @return literal string to be used for filtering, based on current filter
   *         settings except for m_divergenceGroupBy; bindValues list initialized
   *         to bind values to which the returned literal query string refers
   */
  private String _getQueryFilters(List bindValues)
  {
    // The literal starts with a space, and every clause begins with " and ". The template must
    // therefore follow it with a complete predicate, and an empty filter set yields just " ".
    StringBuffer filters = new StringBuffer(" ");

    String divergenceFilterByErrorObserved = m_divergenceFilterByErrorObserved;

    // Type filter
    if (m_divergenceFilterByType != null && m_divergenceFilterByType.length() > 0)
    {
      // Type values are turned into fixed SQL text and are never bound. An unrecognised type adds
      // no clause at all instead of raising an error.
      if ("sessionFailures".equals(m_divergenceFilterByType))
      {
        filters.append(_AND_).append("is_thread_failure").append(_EQ_).append(_Y);
      }
      else if ("missingErrors".equals(m_divergenceFilterByType))
      {
        // Missing error: an error was expected (expected_error# > 0) but none was observed
        // (observed_error# = 0). The mutated and new cases below differ only in which of the two
        // numbers is zero.
        filters.append(_AND_).append("is_error_divergence").append(_EQ_).append(_Y).append(_AND_).append("expected_error#").append(_GT_).append("0").append(_AND_).append("observed_error#").append(_EQ_).append("0");
      }
      else if ("mutatedErrors".equals(m_divergenceFilterByType))
      {
        filters.append(_AND_).append("is_error_divergence").append(_EQ_).append(_Y).append(_AND_).append("expected_error#").append(_GT_).append("0").append(_AND_).append("observed_error#").append(_GT_).append("0");
      }
      else if ("newErrors".equals(m_divergenceFilterByType))
      {
        filters.append(_AND_).append("is_error_divergence").append(_EQ_).append(_Y).append(_AND_).append("expected_error#").append(_EQ_).append("0").append(_AND_).append("observed_error#").append(_GT_).append("0");
      }
      else if ("dmlDataDivergence".equals(m_divergenceFilterByType))
      {
        filters.append(_AND_).append("is_dml_data_divergence").append(_EQ_).append(_Y);
      }
      else if ("queryDataDivergence".equals(m_divergenceFilterByType))
      {
        filters.append(_AND_).append("is_query_data_divergence").append(_EQ_).append(_Y);
      }
    }

    // Error Observed filter
    if (divergenceFilterByErrorObserved != null
        && divergenceFilterByErrorObserved.length() > 0)
    {
      // Every user-supplied filter value is passed as a bind parameter and never concatenated into
      // the SQL. Each '?' must be paired with exactly one bindValues entry added in the same
      // order.
      filters.append(_AND_).append("observed_error#").append(_EQ_).append('?');
      bindValues.add(divergenceFilterByErrorObserved);
    }

    // SQL ID filter
    if (m_divergenceFilterBySqlId != null && m_divergenceFilterBySqlId.length() > 0)
    {
      filters.append(_AND_).append("sql_id").append(_EQ_).append('?');
      bindValues.add(m_divergenceFilterBySqlId);
    }

    // Session ID filter
    if (m_divergenceFilterBySessionId != null && m_divergenceFilterBySessionId.length() > 0)
    {
      filters.append(_AND_).append("session_id").append(_EQ_).append('?');
      bindValues.add(m_divergenceFilterBySessionId);
    }

    // Session Serial # filter
    if (m_divergenceFilterBySessionSerialNum != null
        && m_divergenceFilterBySessionSerialNum.length() > 0)
    {
      filters.append(_AND_).append("session_serial#").append(_EQ_).append('?');
      bindValues.add(m_divergenceFilterBySessionSerialNum);
    }

    // Service filter
    if (m_divergenceFilterByService != null && m_divergenceFilterByService.length() > 0)
    {
      filters.append(_AND_).append("service").append(_EQ_).append('?');
      bindValues.add(m_divergenceFilterByService);
    }

    // Module filter
    if (m_divergenceFilterByModule != null && m_divergenceFilterByModule.length() > 0)
    {
      filters.append(_AND_).append("module").append(_EQ_).append('?');
      bindValues.add(m_divergenceFilterByModule);
    }

    // Action filter
    if (m_divergenceFilterByAction != null && m_divergenceFilterByAction.length() > 0)
    {
      filters.append(_AND_).append("action").append(_EQ_).append('?');
      bindValues.add(m_divergenceFilterByAction);
    }

    // return string builder to filter literal
    return filters.toString();
  }

  /**
   * @return value expected by json data generation, whether an error message
   *         is rendered
   */
  private Boolean _getErrorMessageRendered()
  {
    return new Boolean(!isColumnHidden(COLUMN_INDEX_ERROR_MESSAGE));
  }

  /**
   * @return the relative URL of the context icon to be rendered for the thread
   *         failure
   */
  private String _getThreadFailureSource(int rowIndex)
  {
    String source = null;
    Object cell = getDataAt(rowIndex, COLUMN_INDEX_THREAD_FAILURE);
    if (cell instanceof Boolean)
    {
      String image = (((Boolean) cell).booleanValue()) ? "/images/no.gif"
                                                      : "/images/ok.gif";
      // A null or empty context path leaves the image path relative to the root. Otherwise the
      // path is prefixed, for example "/em" plus "/images/no.gif".
      source = (getContextPath() == null || "".equals(getContextPath()))
                                                                        ? image
                                                                        : getContextPath() + image;
    }
    return source;
  }

  /**
   * @return localized text, e.g., "Thread failed" / "Thread succeeded"; null if
   *         row is uninitialized
   */
  private String _getThreadFailureShortDesc(int rowIndex)
  {
    String shortDescAt = null;
    Object cell = getDataAt(rowIndex, COLUMN_INDEX_THREAD_FAILURE);
    if (cell instanceof Boolean)
    {
      shortDescAt = (getBundle(ReplayMsg.class.getName()).getString(((Boolean) cell).booleanValue()
                                                                                                  ? "THREAD_FAILED_DURING_REPLAY"
                                                                                                  : "THREAD_COMPLETED_REPLAY"));
    }
    return shortDescAt;
  }

  /**
   * @return <i>true</i> if the detail table should be rendered; <i>false</i> if
   *         not
   */
  private boolean _isDisclosed(int rowIndex)
  {
    return ((DivergingStatementGroup) m_data.get(rowIndex)).m_disclosed;
  }

  /**
   * @return header text to be used by the table
   */
  private String _getDetailHeaderText(int rowIndex)
  {
    DivergingStatementGroup dsg = (DivergingStatementGroup) m_data.get(rowIndex);

    Object[] args = new Object[2];
    String arg0MsgId = null;
    if ("errorObserved".equals(m_divergenceGroupBy))
    {
      arg0MsgId = "REPLAY_DIVERGENCE_ATTR_ERROR_OBSERVED";
      args[1] = ReplayConstants.ERROR_NUMBER_FORMAT.format(dsg.m_observedError);
    }
    else if ("sqlId".equals(m_divergenceGroupBy))
    {
      arg0MsgId = "REPLAY_DIVERGENCE_ATTR_SQL_ID";
      args[1] = ((dsg.m_attributeValue == null) ? "" : (dsg.m_attributeValue));
    }
    else if ("session".equals(m_divergenceGroupBy))
    {
      arg0MsgId = "REPLAY_DIVERGENCE_ATTR_SESSION";
      args[1] = MessageFormat.format("{0}:{1}", new Object[]
      { Long.toString(dsg.m_sessionId), Long.toString(dsg.m_sessionSerialNum) });
    }
    else if ("service".equals(m_divergenceGroupBy))
    {
      arg0MsgId = "REPLAY_DIVERGENCE_ATTR_SERVICE";
      // Service, module and action values are wrapped in single quotes, so a null value shows as
      // '' in the summary header.
      StringBuffer arg1Buf = new StringBuffer("'");
      if (dsg.m_attributeValue != null)
        arg1Buf.append(dsg.m_attributeValue);
      arg1Buf.append('\'');
      args[1] = arg1Buf.toString();
    }
    else if ("module".equals(m_divergenceGroupBy))
    {
      arg0MsgId = "REPLAY_DIVERGENCE_ATTR_MODULE";
      StringBuffer arg1Buf = new StringBuffer("'");
      if (dsg.m_attributeValue != null)
        arg1Buf.append(dsg.m_attributeValue);
      arg1Buf.append('\'');
      args[1] = arg1Buf.toString();
    }
    else if ("action".equals(m_divergenceGroupBy))
    {
      arg0MsgId = "REPLAY_DIVERGENCE_ATTR_ACTION";
      StringBuffer arg1Buf = new StringBuffer("'");
      if (dsg.m_attributeValue != null)
        arg1Buf.append(dsg.m_attributeValue);
      arg1Buf.append('\'');
      args[1] = arg1Buf.toString();
    }
    else
    {
      throw new IllegalStateException("divergenceGroupBy '" + m_divergenceGroupBy + "' is invalid");
    }
    args[0] = getBundle(ReplayMsg.class.getName()).getString(arg0MsgId);

    // The summary message takes the localized attribute label as {0} and the group's value as {1}.
    return MessageFormat.format(getBundle(ReplayMsg.class.getName()).getString("DIVERGING_CALLS_IN_GROUP_SUMMARY"),
                                args);
  }

  /**
   * @return the UINode containing disclosed detail statements
   */
  private TableBean _getDetailTableUINode(int rowIndex)
  {
    DivergingStatementGroup dsg = (DivergingStatementGroup) m_data.get(rowIndex);
    return dsg.getDetailTableUINode(rowIndex);
  }

  private final List m_data                      = new ArrayList(20);

  private String     m_contextPath;

  private String     m_loadVisibleCallsBaseUrl   = null;

  private String     m_divergingStatementBaseUrl = null;

  // get the column names
  static
  {
    // The method name is tracked so the log line names whichever lookup failed.
    String methodName = null;

    try
    {
      methodName = "getAttributeColumnMsgID";
      // This block runs after s_columnNames has been initialised, because static initialisers run
      // in textual order. Moving it above that field would overwrite these entries with the
      // strings and nulls from the array literal.
      s_columnNames[COLUMN_INDEX_GROUPING_ATTRIBUTE] = GroupedReplayDivergenceDataSource.class.getMethod(methodName,
                                                                                                         new Class[]
                                                                                                         {});
      methodName = "getCountDistinctColumnMsgID";
      s_columnNames[COLUMN_INDEX_COUNT_DISTINCT] = GroupedReplayDivergenceDataSource.class.getMethod(methodName,
                                                                                                     new Class[]
                                                                                                     {});
    }
    catch (Throwable t)
    {
      s_logger.severe("Error getting column name message ID method " + methodName + ": "
                      + t.getMessage(), new Object[] {});
    }
  }
}
