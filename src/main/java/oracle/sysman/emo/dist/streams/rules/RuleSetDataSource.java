package oracle.sysman.emo.dist.streams.rules;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.BaseDataSource;

/**
 * This class would be the data source for the Streams Rules table. It
 * implements the interface expected for a table. It supports sorting and
 * retrieving data from the datastore.
 * 
 */
public class RuleSetDataSource extends BaseDataSource
{

  // Instance of logger class
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  // Constants used
  public static final int RULE_NAME = 0;

  /**
   * Column indices double as array positions into columnNames, columnTypes and sortingStatus, so
   * changing one value moves that column everywhere.
   */
  public static final int OBJECT = 1;

  public static final int RULE_OWNER = 2;

  public static final int RULE_TYPE = 3;

  public static final int STREAM_RULE_TYPE = 4;

  public static final int RULE_SET_TYPE = 5;

  public static final int RULE_SET_NAME = 6;

  public static final int TRANSFORMATIONS = 7;

  /**
   * CONTEXT is 9 and SAME_RULE_COND is 8, so the declaration order here is not the column order.
   */
  public static final int CONTEXT = 9;

  public static final int SAME_RULE_COND = 8;

  public static final int SELECTED = 10;

  /**
   * ORIG_COND equals TOTAL_COLUMNS and lies outside columnNames; only getDataAt reads it, through
   * a special case in isValidColIndex.
   */
  public static final int ORIG_COND = 11;

  /**
   * Sizes columnNames to indices 0 to 10; any column index of 11 or more would fail there and in
   * setColumnComparators.
   */
  public static final int TOTAL_COLUMNS = 11;

  /**
   * These English texts are defaults; getColumnNames replaces them from the resource bundles on
   * its first call.
   */
  private String noTranstext = "No transformations set in this rule";

  private String transformationsSet = "Transformation functions in the rule:";

  private String condText = "Rule Condition:\n";

  private String sameRuleCondTip = "Same Rule Condition indicates whether the "
    + "ORIGINAL_RULE_CONDITION in the DBA_STREAMS_RULES view matches the current "
    + "rule condition for the rule";

  private String origCondText = "Original Rule Condition:\n";

  // Instance of the UI data source class
  private RuleSetUIDataSource uiDS = null;

  // Stores the column names for table
  private String[] columnNameIDs = { "RULE_NAME", "OBJECT", "RULE_OWNER", "RULE_TYPE",
    "STREAMS_RULE_TYPE", "RULE_SET_TYPE", "RULE_SET", "NO_OF_TRANS", "SAME_RULE_CONDITION",
    "EVALUATION_CTX" };

  /**
   * One type code per index 0 to 10, read by getColumnType; index 11 has no entry.
   */
  private static final int[] columnTypes = { 100, 107, 107, 107, 107, 107, 107, 100, 100, 107,
    105 };

  // Stores the data for this data source
  private Vector data = null;

  private static final String baseURL = "/console/database/dist/streams/rules";

  private PageInfo pageInfo = null;

  /**
   * Constructor method for this data source
   */
  public RuleSetDataSource(Locale locale)
  {
    // The locale must be set before initDataSource, because getColumnNames reads it to load the
    // bundles.
    setLocale(locale);

    initDataSource();
  }

  /**
   * This methods assigns the Vector of data to this datasource. This is usually
   * done when the datasource is being populated for the first time or
   * re-populated.
   */
  public void populateData(Vector v)
  {
    // The Vector is used as given, not copied, so later changes by the caller show in the table.
    data = v;

    // Status 1 marks a column as unsorted; 2 and 3 mark ascending and descending, as set in sort.
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }

    if (data != null && data.size() > 0)
    {
      // Only the first row decides the marker, so the rule set type column shows descending when
      // that row is not NEGATIVE.
      Rule r = (Rule) data.get(0);

      if (r != null && r.getRuleSetType() != null
        && r.getRuleSetType().equalsIgnoreCase("NEGATIVE"))
      {
        sortingStatus[RULE_SET_TYPE] = 2;
      }
      else
      {
        sortingStatus[RULE_SET_TYPE] = 3;
      }

    }
  }

  /**
   * This method returns the Rule object at specified rowIndex
   */
  public Rule getRuleObjectAt(int rowIndex)
  {
    Rule ruleObj = null;
    if (isValidRowIndex(rowIndex))
    {
      ruleObj = (Rule) data.get(rowIndex);
    }
    return ruleObj;
  }

  /**
   * Sets the sorting status of a column
   */
  public void setColumnSortingStatus(int columnIndex, int status)
  {
    if (sortingStatus != null)
    {
      for (int i = 0; i < sortingStatus.length; i++)
      {
        sortingStatus[i] = 1;
      }

      // No bounds check, so an index outside sortingStatus throws ArrayIndexOutOfBoundsException.
      sortingStatus[columnIndex] = status;
    }
  }

  // These next two methods are used to update the data sources
  /**
   * This methods deletes a Rule from the data sources when invoked.
   */
  public void removeElement(String name)
  {
    // Throws NullPointerException if data is null or if a rule's name is null.
    int size = data.size();
    // Iterate through the vector and remove the one with matching name
    for (int i = 0; i < size; i++)
    {
      Rule ruleObj = (Rule) data.elementAt(i);
      if (ruleObj.getName().equals(name))
      {
        // Remove it
        data.removeElementAt(i);
        // After a removal the next element has moved into slot i, so both size and i step back to
        // re-check that slot.
        size--;
        i--;
      }
    }
  }

  /**
   * This methods would reset the table by removing all the elements frim the
   * data vector.
   */
  public void resetData()
  {
    // This would reset the table
    if (data != null && !data.isEmpty())
    {
      // This empties the caller's Vector too, since populateData keeps the same reference.
      data.removeAllElements();
    }
  }

  /**
   * This method return the data type for a column based on the index
   */
  public int getColumnType(int columnIndex)
  {
    return (columnTypes[columnIndex]);
  }

  /**
   * This methods does some initialization required before this datasource would
   * would be used for the first time.
   */
  private void initDataSource()
  {
    if (data == null)
    {
      data = new Vector();
    }
    // This would initially set the column names of the table.
    getColumnNames();
    initializeColumnSortStatus();

    // Initialize the columns which should not be sorted
    setNotSortableColumns(new int[] { CONTEXT, SELECTED });

    // Must run after getColumnNames, or columnNames.length would throw.
    setColumnComparators();
  }

  // Specify the rest here so that the interfaces can use these
  /**
   * This method specifies the number of columns for this datasource including
   * the checkbox column
   */
  public int getColumnCount()
  {
    // This should return the length of columns
    return (columnNameIDs.length + 1);
  }

  /**
   * This method returns the column name based on the columnIndex specified.
   */
  public String[] getColumnNames()
  {
    // Bundles are read once per instance; the locale is fixed after the first call.
    if (columnNames == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), getLocale());
      ResourceBundle rbs = ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
      columnNames = new String[TOTAL_COLUMNS];
      columnNames[RuleSetDataSource.RULE_NAME] = rb.getString("RULE_NAME");
      columnNames[RuleSetDataSource.OBJECT] = rb.getString("OBJECT");
      columnNames[RuleSetDataSource.STREAM_RULE_TYPE] = rb.getString("STREAMS_RULE_TYPE");
      columnNames[RuleSetDataSource.RULE_SET_TYPE] = rb.getString("RULE_SET_TYPE");

      columnNames[RuleSetDataSource.RULE_TYPE] = rb.getString("RULE_TYPE");
      columnNames[RuleSetDataSource.RULE_OWNER] = rb.getString("RULE_OWNER");
      columnNames[RuleSetDataSource.CONTEXT] = rb.getString("EVALUATION_CTX");
      columnNames[RuleSetDataSource.TRANSFORMATIONS] = rb.getString("NO_OF_TRANS");

      columnNames[RuleSetDataSource.RULE_SET_NAME] = rb.getString("RULE_SET");
      columnNames[RuleSetDataSource.SAME_RULE_COND] = rbs.getString("SAME_RULE_CONDITION");
      columnNames[RuleSetDataSource.SELECTED] = "Selected";
      noTranstext = rb.getString("NO_TRANS_SET");
      transformationsSet = rb.getString("TRANS_SET_PREFIX");
      condText = rb.getString("RULE_COND_PREFIX");
      // ":\n" is appended here so the tip puts the original condition on its own line.
      origCondText = rb.getString("ORIGINAL_RULE_COND") + ":\n";
      sameRuleCondTip = rbs.getString("SAME_CONDITION_MSG");
    }
    return (columnNames);
  }

  /**
   * This methods specifies the numer of rows. Basically this would be the size
   * of the Vector which holds the data.
   */
  public int getRowCount()
  {
    return (data.size());
  }

  /**
   * This methods would return the value of a cell located at the rowIndex and
   * columnIndex
   */
  public Object getDataAt(int row, int column)
  {
    // This returns the value corresponding to row and column location
    String cellValue = "";

    if (isValidColIndex(column) && isValidRowIndex(row))
    {
      // Valid indices. Get the data
      // Get the Rule object
      Rule ruleObj = (Rule) data.get(row);
      // Get the column and get the value from ruleObj and send it.
      switch (column)
      {
        case RULE_NAME:
          cellValue = ruleObj.getName();
          break;
        case OBJECT:
          cellValue = ruleObj.getObject();
          break;
        case RULE_OWNER:
          cellValue = ruleObj.getOwner();
          break;
        case RULE_TYPE:
          cellValue = ruleObj.getRuleType();
          break;
        case STREAM_RULE_TYPE:
          cellValue = ruleObj.getOperationType();
          break;
        case RULE_SET_TYPE:
          cellValue = ruleObj.getRuleSetType();
          break;
        case ORIG_COND:
          cellValue = ruleObj.getOrigCond();
          // Returns before the 25-character cut below, so the original condition always comes back
          // in full.
          return cellValue;
        case RULE_SET_NAME:
          cellValue = ruleObj.getRuleSetNameWithOwner();
          break;
        case TRANSFORMATIONS:
          cellValue = ruleObj.getTransformations();
          break;
        case SAME_RULE_COND:
          cellValue = ruleObj.getSameRuleCond();

          break;
        case CONTEXT:
          cellValue = ruleObj.getContext();
          break;
        default:
          break;
      }
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Row Index : " + row);
        s_log.debug("Column Index : " + column);
      }
    }

    // Display values are cut to 25 characters; getShortDescAt gives the full text as a tip.
    if (cellValue != null && cellValue.length() > 25)
    {
      return (cellValue.substring(0, 25));
    }

    return (cellValue);
  }

  /**
   * This method returns the UI datasource object
   */
  public RuleSetUIDataSource getUIDataSource()
  {
    if (uiDS == null)
    {
      uiDS = new RuleSetUIDataSource(this);
    }
    return uiDS;
  }

  /**
   * This methods checks if the specified row index is valid or not
   */
  private boolean isValidRowIndex(int index)
  {
    // Throws NullPointerException if data is null.
    return (index > -1 && index < data.size()) ? true : false;
  }

  /**
   * This method checks if the specified column index is valid or not.
   */
  private boolean isValidColIndex(int index)
  {
    // ORIG_COND is accepted even though it is at or above getColumnCount.
    if (index == ORIG_COND)
    {
      return true;
    }
    return (index > -1 && index < getColumnCount()) ? true : false;
  }

  /**
   * This method is used to get the URL to a cell specified thru row index and
   * column index
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;

    Hashtable hash = new Hashtable();

    // Valid column indices
    if (pageInfo != null
      && (columnIndex == RULE_NAME || columnIndex == TRANSFORMATIONS || columnIndex == SAME_RULE_COND))
    {
      // This is the cut value from getDataAt, at most 25 characters, used only to see if the cell
      // is empty.
      String data = (String) getDataAt(rowIndex, columnIndex);

      // Empty and "n/a" cells get no link.
      if (data == null || data.trim().equals("") || data.trim().equals("n/a"))
      {
        return null;
      }
      // Set the rowIndex
      hash.put("rowIndex", new Integer(rowIndex).toString());

      hash.put("event", "editRule");
      HttpServletRequest request = pageInfo.getServletRequest();

      // target and type are copied from the current request so the edit page keeps the same
      // context.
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

      // Form the URL
      url = URLUtil.getURL(request.getContextPath() + baseURL, hash);
    }

    return url;
  }

  /**
   * Sets the PageInfo be used to dispatch request to the right page.
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    this.pageInfo = pageInfo;
  }

  /**
   * Assign the appropriate Comparator objects to their respective positions in
   * the array.
   */
  protected void setColumnComparators()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RuleSource.setColumnComparators() -> IN");
    }
    // Every column, including SELECTED, gets a comparator, so the array matches columnNames.length
    // (11).
    columnComparator = new BaseDataSource.BaseComparator[columnNames.length];

    // All columns would have string comparator
    for (int columnIndex = 0; columnIndex < columnNames.length; columnIndex++)
    {
      columnComparator[columnIndex] = new RuleStringComparator(columnIndex);
    }
  }

  /**
   * Sorts the current list in the specified column and the specified order.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RuleSource.sort() -> IN");
    }

    // If notSortableColumns were null, nothing would be sorted and sortingStatus would stay as it
    // was.
    if (notSortableColumns != null)
    {
      // Firstof all, check the column index

      for (int i = 0; i < notSortableColumns.length; i++)
      {
        // If it is one of the not sortable column, return immediately
        if (columnIndex == notSortableColumns[i])
        {
          return;
        }
      }

      // Check if it is already sorted in the same order
      if (columnIndex == sortedColumnIndex)
      {
        // Just check the ordering
        if (sortedColumnAscending == ascending)
        {
          // Relax
          return;
        }
        else
        {
          // Reverse the order
          Collections.reverse(data);
        }
      }
      else
      {
        // The comparator holds the direction, so it must be set before each sort.
        columnComparator[columnIndex].setAscending(ascending);

        // Sorts the caller's Vector in place.
        Collections.sort(data, columnComparator[columnIndex]);
      }

      // Now, update sorting status.
      for (int i = 0; i < sortingStatus.length; i++)
      {
        sortingStatus[i] = 1;
      }

      // 2 means ascending, 3 descending, matching populateData.
      sortingStatus[columnIndex] = ascending ? 2 : 3;
    }
  }

  /**
   * One comparator class for every column; columnIndex chooses which Rule field is compared.
   */
  class RuleStringComparator extends BaseDataSource.BaseComparator
  {
    public RuleStringComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public RuleStringComparator(int columnIndex)
    {
      super(columnIndex);
    }

    public int compare(Object o1, Object o2)
    {
      if (s_log.isDebugEnabled())
      {
        s_log
          .debug("RuleSetDataSource.PropagateStringComparator.compare() -> IN");
      }

      // Cast the params into Rule
      Rule row1 = (Rule) o1;
      Rule row2 = (Rule) o2;

      String value1 = null;
      String value2 = null;

      // Get values based on the column index
      if (columnIndex == RULE_NAME)
      {
        value1 = row1.getName();
        value2 = row2.getName();
      }
      else if (columnIndex == OBJECT)
      {
        value1 = row1.getObject();
        value2 = row2.getObject();
      }
      else if (columnIndex == RULE_OWNER)
      {
        value1 = row1.getOwner();
        value2 = row2.getOwner();
      }
      else if (columnIndex == RULE_TYPE)
      {
        value1 = row1.getRuleType();
        value2 = row2.getRuleType();
      }
      else if (columnIndex == STREAM_RULE_TYPE)
      {
        value1 = row1.getOperationType();
        value2 = row2.getOperationType();
      }
      else if (columnIndex == RULE_SET_TYPE)
      {
        value1 = row1.getRuleSetType();
        value2 = row2.getRuleSetType();
      }
      else if (columnIndex == RULE_SET_NAME)
      {
        value1 = row1.getRuleSetNameWithOwner();
        value2 = row2.getRuleSetNameWithOwner();
      }
      else if (columnIndex == TRANSFORMATIONS)
      {
        value1 = row1.getTransformations();
        value2 = row2.getTransformations();
      }
      else if (columnIndex == SAME_RULE_COND)
      {
        value1 = row1.getSameRuleCond();
        value2 = row2.getSameRuleCond();
      }
      else if (columnIndex == CONTEXT)
      {
        value1 = row1.getContext();
        value2 = row2.getContext();
      }

      // Now, we have the values. Compare them based on sort order

      if (ascending)
      {
        // Throws NullPointerException if value1 is null, which includes SELECTED, where no branch
        // sets the values.
        return value1.compareTo(value2);
      }
      else
      {
        // Descending swaps the operands instead of negating the result.
        return value2.compareTo(value1);
      }
    }
  }

  // Necessary for displaying tip messages
  public String getShortDescAt(int row, int column)
  {
    // This returns the value corresponding to row and column location
    String cellValue = "";

    if (isValidColIndex(column) && isValidRowIndex(row))
    {
      // Valid indices. Get the data
      // Get the Rule object
      Rule ruleObj = (Rule) data.get(row);
      // Get the column and get the value from ruleObj and send it.
      switch (column)
      {
        case RULE_NAME:
          // The rule name tip shows the full condition, or the name when the condition is null or
          // "N/A".
          cellValue = ruleObj.getCondition();

          // If Rule condition is NOT NULL or N/A, use it
          if (cellValue != null && !cellValue.trim().equalsIgnoreCase("N/A"))
          {
            cellValue = condText + " " + cellValue;
          }
          else
          {
            cellValue = ruleObj.getName();
          }
          break;
        case OBJECT:
          cellValue = ruleObj.getObject();
          break;
        case RULE_OWNER:
          cellValue = ruleObj.getOwner();
          break;
        case RULE_TYPE:
          cellValue = ruleObj.getRuleType();
          break;
        case STREAM_RULE_TYPE:
          cellValue = ruleObj.getOperationType();
          break;
        case RULE_SET_TYPE:
          cellValue = ruleObj.getRuleSetType();
          break;
        case RULE_SET_NAME:
          cellValue = ruleObj.getRuleSetNameWithOwner();
          break;
        case TRANSFORMATIONS:
          String trans = ruleObj.getTransformations();

          // A count of "0", "n/a" or blank means there are no transformations.
          if (trans != null
            && (trans.trim().equals("0") || trans.trim().equals("n/a") || trans
              .trim().equals("")))
          {
            cellValue = noTranstext;
          }
          else
          {
            trans = ruleObj.getFunction();

            if (trans != null && !trans.trim().equalsIgnoreCase("N/A"))
            {
              cellValue = transformationsSet + trans;
            }
            else
            {
              // With no function text, the tip shows the count followed by the column title.
              cellValue = ruleObj.getTransformations() + " "
                + columnNames[TRANSFORMATIONS];
            }
          }
          break;
        case SAME_RULE_COND:

          // Show the original rule condition if there is one, else the tip
          // message for Same Rule Condition
          if (ruleObj.getOrigCond() != null)
          {
            cellValue = origCondText + ruleObj.getOrigCond();
          }
          else
          {
            cellValue = sameRuleCondTip;
          }

          break;
        case CONTEXT:
          cellValue = ruleObj.getContext();
          break;
        default:
          break;
      }
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Row Index : " + row);
        s_log.debug("Column Index : " + column);
      }
    }
    return (cellValue);
  }

}
