package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/**
 * This class controls the contents displayed in viewBLObjHistory.jsp
 */

public class BLObjHistory
{
  /**
   * Key under which this bean is stored
   */
  public final static String s_beanKey = "viewBLObjHistoryBean"; 

  /**
   * Constructor
   * @param request The Servlet request
   * @param context The servlet context
   * @param guid the baseline guid
   * @param baselineName Name of the baseline
   * @param objectSchema The schema name of the object
   * @param objectType The object type
   * @param objectName The object name
   * @throws SQLException The SQL exception that is thrown by general causes.
   */
  public BLObjHistory(
    HttpServletRequest request,
    ServletContext context,
    String guid,
    String baselineName,
    String objectSchema,
    int objectType,
    String objectName
  )
    throws
    SQLException
  {
    /* Store the guid, name, object schema, object name and object type */

    m_request    = request;
    m_context    = context;
    m_guid       = guid;
    m_name       = baselineName;
    m_objectType = objectType;
    m_objectSchema   = objectSchema;
    // The constructor's order matters: the locale and bundle must be set before the title and type
    // strings are looked up, and initGeneral runs before initVersionHistTable so the name, source
    // and schema map are loaded before the table queries the history.
    m_objectName = objectName;

    /* Store unchanging display strings */

    m_locale = m_request.getLocale();
    m_cmrb = ResourceBundle.getBundle(
      ChangeMgrCommonMsg.class.getName(),
      m_locale
    );

    // Context-root for this web application.

    m_console = EMServletUtil.getConsoleServletPath(m_context);
    m_blObjHistDest = m_console + s_root;

    m_titleString =
      MessageFormat.format(
        CMUIUtils.getDisplayString(m_cmrb, "VERSION_HISTORY"),
        m_objectName
      );

    // The object type id is boxed to look up its display key in s_typeIdBitMap; an id missing from
    // that map gives a null key for getDisplayString.
    m_objectTypeDisplay =
      CMUIUtils.getDisplayString(
        m_cmrb,
        (String)
          SpecListDescriptors.s_typeIdBitMap.get(new Integer(m_objectType))
      );

    // Both init steps open their own repository connection from the stored request and context, so
    // any SQLException they raise aborts construction.
    initGeneral();
    initVersionHistTable();
  }

  /**
   * Set the current request context
   * @param request The Servlet request
   * @param context The servlet context
   */
  public void setRequestContext(
    HttpServletRequest request,
    ServletContext context
  ) {
    // Replaces the request and context used by later lookups such as getBrowserTitle and the date
    // formatting, which read m_request at call time.
    m_request = request;
    m_context = context;
  }

  /**
   * Get the title String 
   *
   * @return the title String
   */
  public String getTitleString()
  {
    return m_titleString;
  }

  /**
   * Get the browser title
   *
   * @return The browser window title related to the current options.
   */
  public String getBrowserTitle()
  {
    return CMUIUtils.getBrowserTitle(m_request, getTitleString());
  }

  /**
   * Get the destination to launch baseline object history compare.
   * @return The destination.
   */
  public String getBlObjHistDestination()
  {
    return m_blObjHistDest;
  }

  /**
   * Get the GUID
   *
   * @return The baseline guid
   */
  public String getGuid()
  {
    return m_guid;
  }


  /**
   * Get the object name
   *
   * @return The object name
   */
  public String getObjectName()
  {
    return m_objectName;
  }

  /**
   * Get the object type integer
   *
   * @return The object type
   */
  public int getObjectType()
  {
      return m_objectType;
  }

  /**
   * Get the object type string
   *
   * @return The object type string
   */
  public String getObjectTypeDisplayString()
  {
      return m_objectTypeDisplay;
  }

  /**
   * Get the name of the baseline
   *
   * @return The name of the baseline
   */
  public String getBlName()
  {
      return m_name;
  }

  /**
   * Get the schema name for the object history compare page
   *
   * @return The schema name for the object history compare page
   */
  public String getObjectSchema()
  {
      return m_objectSchema;
  }

  /**
   * Get the string to display schema name
   *
   * @return The string to display schema name
   */
  public String getObjectSchemaDisplayString()
  {
      // Without a schema map, an empty map or a null schema, the raw schema is shown unchanged.
      if ( m_schemaMap == null || m_schemaMap.isEmpty() || m_objectSchema==null ) {
          return m_objectSchema;
      }
      String rschema = (String) m_schemaMap.get(m_objectSchema);
      // The mapping arrow is only shown when the mapped schema exists and differs, e.g. "HR"
      // mapped to "HR2" shows "HR <==> HR2" but "HR" mapped to "HR" shows "HR".
      if ( rschema==null || rschema.equals(m_objectSchema)) {
         return m_objectSchema;
      } else {
         return m_objectSchema + " " + "<==>" + " " + rschema;
      }
  }

  /**
   * Get the source name
   *
   * @return The source name
   */
  public String getSource()
  {
      return m_source;
  }

  /**
   * Whether to show comparison of object versions
   *
   * @return Whether to show comparison of object versions
   */
  public boolean getShowCompareObjVersions()
  {
      // Comparing needs at least two versions to pick from; only new-object and new-version rows
      // are added to this list, so deleted entries never count.
      return ((m_availableBLVersions != null) &&
              m_availableBLVersions.getMax() >= 2);
  }

  /**
   * Get the available baseline versions
   *
   * @return The available baseline versions
   */
  public DataObjectList getAvailableBLVersions()
  {
      return m_availableBLVersions;
  }

  /**
   * Get the selected version's value on the left when comparison is done by
   * selecting the left and right BL version, the left version has a smaller
   * value than the right one.
   *
   * @return The selected version's value on the left
   */
  public String getLeftVersion()
  {
      return m_leftVersion;
  }

  /**
   * Get the selected version's value on the right when comparison is done by
   * selecting the left and right BL version, the left version has a smaller
   * value than the right one.
   *
   * @return The selected version's value on the right
   */
  public String getRightVersion()
  {
      return m_rightVersion;
  }

  /**
   * Set the selected version's value on the left when comparison is done by
   * selecting the left and right BL version, the left version has a smaller
   * value than the right one.
   *
   * @param leftVersion The selected version's value on the left
   */
  public void setLeftVersion(String leftVersion)
  {
      m_leftVersion = leftVersion;
  }

  /**
   * Set the selected version's value on the right when comparison is done by
   * selecting the left and right BL version, the left version has a smaller
   * value than the right one.
   *
   * @param rightVersion The selected version's value on the right
   */
  public void setRightVersion(String rightVersion)
  {
      m_rightVersion = rightVersion;
  }

  /**
   * Get the Version History table
   *
   * @return The Version History table
   */
  public TableUIDataSource getVersionHistTable()
  {
    return m_versionHistTable;
  }

  /**
   * Load the baseline metadata and its schema map.
   *
   * @throws SQLException The SQL exception that is thrown by general causes.
   */
  private void initGeneral()
  throws SQLException
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      
      /* get basic baseline metadata */
      String query = "select baseline_name as name, baseline_owner as owner, source_name as source, " +
                     "description as description, baseline_ss, source_id " + 
		     "from mgmt_cm_baselines where baseline_guid = hextoraw(?)";

      stmt = repConn.prepareStatement(query);
            
      // The guid is passed as hex text and turned into a raw value by hextoraw in the query.
      stmt.setString(1, m_guid);

      result = stmt.executeQuery();

      // Only the first matching row is read; if none match, the name from the constructor and a
      // null source are kept.
      if (result.next()) {
    	m_name = result.getString("name");
    	m_source = result.getString("source");
      }
      // The first statement and result set are closed here because both variables are reused for
      // the schema map query, and the finally block only closes the last ones.
      JDBCUtil.close(stmt, result);
        
      query = "select left_schema, right_schema " +
                      "from mgmt_cm_schema_maps "+
                      "where owner_id = hextoraw(?)";
      
      stmt = repConn.prepareStatement(query);
      stmt.setString(1, m_guid);
      result = stmt.executeQuery();
      // The map is created before any row is read, so it is empty rather than null when the
      // baseline has no schema maps; a repeated left schema keeps the last right schema read.
      m_schemaMap = new HashMap();
      while (result.next()) {
          m_schemaMap.put(result.getString("left_schema"), 
                          result.getString("right_schema"));
      }
    } catch (SQLException e) {
      // The stack trace is printed only with debug logging on; the exception is always rethrown.
      if (s_log.isDebugEnabled())
        e.printStackTrace();
      throw e;
    } finally {
      JDBCUtil.close(repConn, stmt, result);
    }
  }

  /**
   * Initialize the version history table.
   *
   * @throws SQLException The SQL exception that is thrown by general causes.
   */
  private void initVersionHistTable()
  throws SQLException
  {
    m_versionHistTable = new VersionHistTableUI(
      new VersionHistTwoDS());
  }

  /**
   * Determine whether to disclose the compare options.
   *
   * @return true if the compare options are visible; false otherwise.
   */
  public boolean getCompareObjVersionsDiscolsed()
  {
    return m_compareObjVersionsDisclosed;
  }


  /**
   * Set whether to disclose the compare options.
   *
   */
  public void discloseCompare(boolean disclose)
  {
    m_compareObjVersionsDisclosed = disclose;
  }



  /**
   * The UI data source class for ObjHistory versions table, extends SimpleTableUIDataSource
   * The underlying two dimension data source is VersionHistTwoDS
   */
  class VersionHistTableUI extends SimpleTableUIDataSource
  {
    /**
     * Constructor
     *
     * @param dataSrc the underlying VersionHistTwoDS, to enable sort and search.
     */
    public VersionHistTableUI(TwoDDataSource dataSrc)
    {
      super(dataSrc);

      /* Show the first page by default */

      setIndexOfFirstVisibleRow(0);
    }


    /**
     * Get the alignment of a column
     * @param columnIndex The column index
     * @return The alignment of a column
     */
    public int getColumnAlignment(int columnIndex)
    {
      return m_columnAligns[columnIndex];
    }


    /**
     * Get the hidden field name of a column on the jsp page, used in "form"
     *
     * @param columnIndex The index of the column 
     * @return The form value name
     */
    public String getFormValueName(int columnIndex)
    {
      String[] ids = ((VersionHistTwoDS) twoDDataSource).getColumnIds();

      return
        ((ids != null) && (columnIndex >= 0) && (columnIndex < ids.length)) ?
          ids[columnIndex] :
	  null;
    }


    /**
     * The alignments of all the columns
     */
    private int[] m_columnAligns = {
      200,
      202,
      200,
      200,
      200
    };
  }



  /**
   * This class is the two dimension data source used in VersionHistTableUI
   */
  class VersionHistTwoDS extends AbstractTwoDDataSource
  {
    /**
     * Constructor
     */
    public VersionHistTwoDS()
    throws SQLException 
    {
      // Column names, comparators and sort state must exist before populate fills the rows.
      initializeEmptyTable();
      populate();
    }

    /**
     * Create empty containers and other initialization
     */
    private void initializeEmptyTable()
    {
      m_columnNames = new String[m_columnIds.length];

      // Copy the col names

      for (int i = 0; i < m_columnIds.length; i++) 
        m_columnNames[i] = CMUIUtils.getDisplayString(m_cmrb, m_columnIds[i]);

      // Init comparators
      initColumnComparators();

      // Init sorting kinds
      m_sortingStatus = new int[m_columnIds.length];
      
      // Sort status 1 marks a column as unsorted, 2 ascending and 3 descending, matching
      // setSortState.
      for (int i = 0; i < m_columnIds.length; i++)
        m_sortingStatus[i] = 1;

      // initial sort state: second column, descending
      setSortState(1, false);
    }

    /**
     * Get the rows for the table
     *
     */
    private void populate()
    throws SQLException
    {
      Connection repConn = null;
      OracleCallableStatement stmt = null;
      ResultSet result = null;
      
      try {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        
        stmt = (OracleCallableStatement)
        repConn.prepareCall("begin mgmt_cm.get_object_history(" +
              "hextoraw(?),?,?,?,?); end;" );

        // The counter is not advanced after the fifth parameter, so the same index i (5) both
        // registers the cursor out parameter and reads it back.
        int i = 1;

        stmt.setString(i++, m_guid);
        stmt.setInt(i++, m_objectType);
        stmt.setString(i++, m_objectSchema);
        stmt.setString(i++, m_objectName);
        stmt.registerOutParameter(i, OracleTypes.CURSOR);
 
        stmt.execute();

        result = stmt.getCursor(i);

        // Save the result as rows in a more manageable format
        
        m_rows = new ArrayList();

	// Get available versions for comparison list
        m_availableBLVersions = new GenDataObjectList(false);

        // Add data items to the table rows
        int type = -1;
	String changeType = null;
        // Result columns are read by position: 1 is the version number, 2 the change type, 3 the
        // capture timestamp and 4 the time zone region.
        while(result.next()) {
	   type = result.getInt(2);
           // Type 1 is a new object, 2 a new version, 3 a deletion; any other value leaves
           // changeType as set by the previous row, or null on the first row.
           if (type == 1) {
               changeType = "NEW_OBJECT";
	   } else if (type == 2) {
               changeType = "NEW_VERSION";
	   } else if (type == 3) {
               changeType = "DELETED";
	   }

	   // Add available versions for comparison list
           if ( type == 1 || type == 2) {
               DictionaryData oneVersion = new DictionaryData();
               oneVersion.put("text", MessageFormat.format(
                           CMUIUtils.getDisplayString(m_cmrb, "VERSION_FMT"),
		           String.valueOf(result.getInt(1)))
                 );
               oneVersion.put("value", String.valueOf(result.getInt(1)));
               m_availableBLVersions.addItem(oneVersion);
           }

	   // The element order must match m_columnIds, since getDataAt, the comparators and the column
	   // types all index rows by that position.
	   m_rows.add(new Object[] {
             // Capture date
	     result.getTimestamp(3),
             // Version number
             String.valueOf(result.getInt(1)),
             // Change type string
             CMUIUtils.getDisplayString(m_cmrb, changeType),
             // Change type integer
             String.valueOf(type),
             // Time zone region
             result.getString(4)
             }
	   );
	}
      } catch (SQLException e) {
          throw e;
      } finally {
        JDBCUtil.close(repConn, stmt, result);
      }
    }


    /**
     * Get the sorting type of a column
     *
     * @param columnIndex The index of the column
     * @return The sorting type of a column
     */
    public int getColumnSortingStatus(int columnIndex)
    {
      return m_sortingStatus[columnIndex];
    }


    /**
     * Sort the data based on a column in the table
     *
     * @param columnIndex The index of the column
     * @param doAsc Whether to do sort in ascending order; false on descending
     */
    public void sort(int columnIndex, boolean doAsc)
    {
      // If re-sort on an already sorted column, just reverse
      if (columnIndex == m_sortedColumnIndex) 
      {
        // Re-sorting the current column in the other direction only reverses the list, which is
        // cheaper than a full sort.
        if (m_sortedColumnAscending == doAsc) // same order, do nothing
          return;
        else
          Collections.reverse(m_rows);
      } else {
        // do the sort with appropriate comparator on the column
        m_columnComparator[columnIndex].setAscending( doAsc );
        Collections.sort(m_rows, m_columnComparator[columnIndex]);
      }

      // Set icon states
      setSortState(columnIndex, doAsc);
    }


    /**
     * Set a column in the two dimension data source as sorted
     *
     * @param columnIndex The index of the column
     * @param ascending Whether to do sort in ascending order; false on descending
     */
    public void setSortState(int columnIndex, boolean ascending)
    {
      // set the column as sorted, which is used in future re-sort
      m_sortedColumnIndex = columnIndex;
      m_sortedColumnAscending = ascending;

      // set column sort state visually, set all other columns as unsorted

      int n = m_sortingStatus.length;
      for (int i = 0; i < n; i++) 
        m_sortingStatus[i] = 1;
        
      // Every other column is reset to unsorted so only one column shows a sort icon.
      m_sortingStatus[columnIndex] = 
          ascending ? 2 : 3;
    }

    /**
     * Initialize the column sort comparators.
     */
    private void initColumnComparators()
    {
      m_columnComparator = new ColumnComparator[m_columnIds.length];

        for (int i = 0; i < m_columnIds.length; i++)
        {
            // The version column compares numerically so "10" sorts after "9"; the date column
            // compares timestamps; the rest compare as strings.
            if ("SAVED_BASELINE_VERSION".equals(m_columnIds[i])) 
	      m_columnComparator[i] =  new NumericComparator(i);
            else if ("CAPTURE_DATE".equals(m_columnIds[i])) 
	      m_columnComparator[i] =  new DateComparator(i);
            else
               m_columnComparator[i] = new StringComparator(i);
        }     
    }

    /**
     * Get the data of a given row and column.
     *
     * @param rowIndex: The index of the row
     * @param columnIndex: The index of the column
     * @return the data of a given row and column.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
      Object data;

      // A null cell from getSafeDataAt is returned as null instead of being formatted.
      if ((data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex)) == null) 
        return null;
      else if (data instanceof java.util.Date)       
      {
         /* Expect the format to show abs date / time & tz name & offset e.g.

           9 Oct 2003 4:00:23 PM GMT+02:00 Europe/ Paris  */


          // get the region from the time zone attribute
          String tzRegion =
            (String) getDataAt(rowIndex, getColumnIdx("TIMEZONE_REGION"));

          // Utility to localize and add '(other zone format)" -- if tz avail.
          return
            CMUIUtils.getFormattedReposUTCWithTZ((Date) data, tzRegion,
              m_request.getLocale());
      }
      else if (data instanceof Link)
        return (((Link) data).getText()).trim();
      else
        return data.toString().trim();
    }


    /**
     * Get the row count of the table
     *
     * @return the row count
     */
    public int getRowCount()
    {
      return ((m_rows == null) ? 0 : m_rows.size());
    }


    /**
     * Get the column count of the table
     *
     * @return the column count
     */
    public int getColumnCount()
    {
      return (m_columnNames == null ? 0 : m_columnNames.length);
    }


    /**
     * Get the colummn identifiers
     * @param id The id for the column.  They can also be used as the form value.
     * @return The column with the specified id.
     */
    public int getColumnIdx(String id)
    {
      // A null or empty id, or no ids, gives -1 rather than a match.
      if ( (id == null) || id.equals("") || (m_columnIds == null) )
        return -1;
      else {
        for (int i = 0; i < m_columnIds.length; i++)
          if (m_columnIds[i].equals(id))
	    return i;

        return -1;
      }
    }


    /**
     * Get the data type of a column
     *
     * @param columnIndex The index of the column
     * @return the data type at the given column
     */
    public int getColumnType(int columnIndex)
    { return m_columnTypes[columnIndex]; }

    
    /**
     * Get the name of each column
     *
     * @return the column names
     */
    public String[] getColumnNames() { return m_columnNames; }

    /**
     * Get the id of each column
     *
     * @return the column ids
     */
    public String[] getColumnIds()   { return m_columnIds; }    

    /**
     * The sorting kinds
     */
    private int[] m_sortingStatus;

    /**
     * The display names of each column from the table
     */
    private String[] m_columnNames;

    /**
     * The data types of each column from the table
     */
    private int[] m_columnTypes = {
       0,
       100,
       100,
       105,
       105
    };

    /**
     * The ids of each column from the table
     */
    private final String[] m_columnIds =
    {
      "CAPTURE_DATE",
      "SAVED_BASELINE_VERSION",
      "CHANGE_TYPE",
      "TYPE_OF_DIFF",
      "TIMEZONE_REGION"
    };

    /**
     * The rows data
     */
    private List m_rows;

    /**
     * The current column which is sorted
     */
    private int m_sortedColumnIndex = -1;

    /**
     * Whether the current column sorting is in ascending order
     */
    private boolean m_sortedColumnAscending;


    /**
     * The array of comparators for columns of the table
     */
    private ColumnComparator[] m_columnComparator;
  }


  /* Local Data */

  private static Category s_log =
    Category.getInstance(BLObjHistory.class);

  private String m_guid;
  private String m_name;
  private String m_console;
  private String m_cancelUrl;
  private HttpServletRequest m_request;
  private ServletContext m_context;
  private Locale m_locale;
  private String m_titleString;
  private String m_blObjHistDest;
  private ResourceBundle m_cmrb;
  private int m_objectType;
  private String m_objectTypeDisplay;
  private String m_objectName;
  private String m_objectSchema;
  private String m_objectSchemaDisplay;
  private String m_leftVersion;
  private String m_rightVersion;
  private String m_source;
  private String m_mappedSchema;
  private HashMap m_schemaMap;

  private GenDataObjectList m_availableBLVersions;
  private VersionHistTableUI m_versionHistTable;

  private boolean m_compareObjVersionsDisclosed = true;

  private boolean m_canViewMetadata = false;

  private static final String s_root =
    "/database/changemgr/viewBLObjHistory";
}
