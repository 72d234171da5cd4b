package oracle.sysman.dbTarget.db.changemgr.emo.cp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ColumnComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.StringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 *<pre>
 *  This class exposes public interface to setup and get comparison information needed
 *  for Select Comparison Version screen UI.

 *  State:  searchFieldValue - value of search field

 *  The following properties are set (via constructor):
 *  m_request - http request object
 *  m_context - servlet context 
 *  m_cmrb    - resource bundle
 *  m_selectComparisonVersionTable - sparse GenDataObjectList holding data for comparison version table
 *  m_columnHeaders - GenDataObjectList holding column headers for comparison version table
 *  m_columnFormats - GenDataObjectList holding column formats for comparison version table
 *
 *  Constructor:
 *  SelectComparisonVersionUI(m_request, m_context);
 **</pre>
 */
public class SelectComparisonVersionUI
{
  //     reference to request
  private HttpServletRequest m_request = null; 

  // reference to context
  private ServletContext m_context = null;

  // reference to locale
  private Locale m_locale = null;

  //     reference to resource bundle
  private ResourceBundle m_cmrb = null;

  // reference to current em user
  private String m_emUser = null;

  // Search Field value
  private String m_searchFieldValue = "";

  //     reference to data for the comparison version table
  private GenDataObjectList m_selectComparisonVersionTable = null;

  //     reference to data for column Headers 
  private GenDataObjectList m_columnHeaders = null;

  //     reference to data for column formats
  private GenDataObjectList m_columnFormats = null;

  // The value selected by user.
  private int m_value = 0;
  
  //"Latest" and "Latest -1" strings!
  private String m_latestString = null;
  private String m_latestMinusOneString = null;

  // strings to be used to get/put data in/from GenDataObjectList
  public static final String s_comparisonName = "comparisonName";
  public static final String s_selectedVersion = "selectedVersion";
  public static final String s_comparisonOwner = "comparisonOwner";
  private static final String s_comparisonDescription = "comparisonDescription";
  private static final String s_comparisonVersions  = "comparisonVersions";
  private static final String s_leftName     = "leftName";
  private static final String s_leftType     = "leftType";
  private static final String s_rightName    = "rightName";
  private static final String s_rightType    = "rightType";
  private static final String s_readOnly     = "readOnly";
  private static final String s_versionText  = "versionText";
  private static final String s_versionValue = "versionValue";

  /**
   *<pre>
   *  Stores the request, context, resource bundle and EM user, sets up the
   *  columns and loads the comparison version table.
   **</pre>
   */
  public SelectComparisonVersionUI(HttpServletRequest request, 
                                   ServletContext     context)
  {

    // Store the request and context in this class
    m_request = request;
    m_context = context;

    // Store the locale for use in this class
    m_locale = m_request.getLocale();

    // The bundle and the "Latest" strings use the locale of the request that created this object.
    // updateRequestNContext does not refresh them.
    m_cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
    m_latestString = m_cmrb.getString("LATEST");
    m_latestMinusOneString = m_cmrb.getString("LATEST_MINUS_ONE");


    //     Get EM user
    m_emUser  = LoginUtil.getUserName(m_request);


    // Init Columns
    initColumnHeaders();
    // Both headers and formats must exist before initSelectComparisonVersionTable runs, because
    // setColumnInfo reads the headers.
    initColumnFormats();

    // Init Comparison Version Table
    initSelectComparisonVersionTable();

  }

  /**
  *<pre>
  * Public method to update m_request and m_context.
  *</pre>
  */
  public void updateRequestNContext(HttpServletRequest request,
                                    ServletContext context)
  {
    // Update the request and context in this class
    m_request = request;
    m_context = context;
  }

  /**
  *<pre>
  * Public method to update m_searchFieldValue.
  *</pre>
  */
  public void setSearchFieldValue(String value)
  {
    // Update the search field value
    m_searchFieldValue = value;
  }

  /**
  *<pre>
  * Get MxBean Table for the UI.
  *</pre>
  */
  public DataObjectList getSelectComparisonVersionTable()
  {
    return m_selectComparisonVersionTable;
  }

  /**
  *<pre>
  * Get the UI search value.
  *</pre>
  */
  public String getSearchFieldValue()
  {
    return m_searchFieldValue;
  }

  /**
  *<pre>
  * Get Column Headers for the Comparison Version Table for UI.
  *</pre>
  */
  public DataObjectList getColumnHeaders()
  {
    return m_columnHeaders;
  }

  /**
  *<pre>
  * Get Column Formats for the MxBean Table for UI.
  *</pre>
  */
  public DataObjectList getColumnFormats()
  {
    return m_columnFormats;
  }

  /**
  *<pre>
  *  Get the value selected in the UI.
  *</pre>
  */
  public int getValue()
  {
    return m_value;
  }

  /**
  *<pre>
  *  Set the value selected by the UI.
  *</pre>
  */
  public void setValue(int val)
  {
    m_value = val;
  }

  /**
  *<pre>
  * Get Max value for the rows in MxBean table for UI.
  *</pre>
  */
  public int getMaxValue()
  {
    // Returns 0 before the table has been built. It is only null if
    // initSelectComparisonVersionTable has not run yet.
    return (m_selectComparisonVersionTable == null) ? 0 : m_selectComparisonVersionTable.getMax();
  }

  /**
  *<pre>
  * Perform an MxBean table search triggered via first search text box via search button.
  * SearchValue is derived from getSearchFieldValue() as this is a method in the first search text box
  *</pre>
  */
  public void doSearch()
  {
    // This reloads from the repository using the current m_searchFieldValue, so
    // setSearchFieldValue must be called first. The list is replaced, which means any earlier
    // navigation state is lost.
    initSelectComparisonVersionTable();
  }

  /**
  *<pre>
  * Perform an an MxBean table navigate triggered via finger or other methods like directly entering page number.
  * Passed two bundles:
  * m_selectComparisonVersionTable.  This is the bundle of MxBeans that represents ALL of the comparison versions.
  * and UI PageInfo.  This is UI 'page' related info including the current page number that is to be the result set.
  * Result is setting a new value LIKE sparse MxBean table (generated from the original MxBean table) and value LIKE 0
  * which is the row count where the navigated upon page starts.
  *</pre>
  */
  public void handleSelectComparisonVersionTableNavigate(PageInfo pageInfo)
  {
    // perform the navigation
    int ret = CMUIUtils.navigate( m_selectComparisonVersionTable, pageInfo.getServletRequest());

    // update value if new added
    if(ret >= 0)
      setValue(ret);
  }


        /**
  *<pre>
  * Set up the Column Headers for the comparison version table.
  *</pre>
  */
  private void initColumnHeaders()
  {
    // initialize the column headers
    m_columnHeaders = new GenDataObjectList(false);

    DictionaryData header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "COMPARISON_NAME"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "LEFT_NAME"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "LEFT_TYPE"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "RIGHT_NAME"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "RIGHT_TYPE"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "VERSION"));
    // The version column is the only one that cannot be sorted. Its data is a nested list of
    // versions, and getColumnDataKey gives it no key.
    header.put("sort", "no");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text",    CMUIUtils.getDisplayString(m_cmrb, "DESCRIPTION"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);

    header = new DictionaryData();
    header.put("text", CMUIUtils.getDisplayString(m_cmrb, "OWNER"));
    header.put("sort", "yes");
    m_columnHeaders.addItem(header);
  }

  /**
  *<pre>
  * Setup up the Column Formats for the MxBean table.
  *</pre>
  */
  private void initColumnFormats()
  {
    // initialize the column formats
    m_columnFormats = new GenDataObjectList(false);
    DictionaryData format;

    // There is one format per header, in the same order: 8 entries whose widths add up to 78%.
    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "20%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "3%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "3%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "3%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "3%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "6%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "30%");
    m_columnFormats.addItem(format);

    format = new DictionaryData();
    format.put("columnDataFormat", "textFormat");
    format.put("width", "10%");
    m_columnFormats.addItem(format);

  }

  /**
   *<pre>
   * sets the column headers and their comparators on the data object list
   *</pre>
   */
  private void setColumnInfo()
    {
    int length = 0;

    // Both lists must already exist. The constructor runs initColumnHeaders before the table is
    // loaded, so headers are in place by the time this is called.
    if ((m_columnHeaders != null) && (m_selectComparisonVersionTable != null))
      {
      if ((length = m_columnHeaders.getLength()) > 0)
        {
        ColumnInfo[] columnInfo = new ColumnInfo[length];
        DictionaryData oneCol = null;
        String label = null;

        for (int i = 0; i < length; i++)
          {
          oneCol = (DictionaryData)m_columnHeaders.getItem(i);
          if (oneCol != null)
            {
            label = (String)oneCol.selectValue(null, "text");
            }
          // If a header entry is null, label keeps the previous column's text; for column 0 it
          // stays null.
          columnInfo[i] = new ColumnInfo(label, getNewComparator(i), true);
          }
        m_selectComparisonVersionTable.setColumnInfo(columnInfo);
        }
      }
    }

  /**
  *<pre>
  * Create a new comparator.
  *</pre>
  */
  private static ColumnComparator getNewComparator(int i)
  {
    StringComparator c = new StringComparator(i);
    c.setKey(getColumnDataKey(i));
    return c;
  }

  /**
   *<pre>
   * Private SWITCH method to return a string for the datakeys for the columns in the table.
   * These are determined by the columnHeader text strings which drives the columnData
   * construction when the columns are loaded.   The columnHeader text is driven by the string
   * chosen below.  Note that columns do not necessarily have headers except in the case of 'checkbox
   * table headers.
   **</pre>
   */
  private static String getColumnDataKey(int i)
    {
    // the i values are driven by the table headers string and order in the initColumnHeaders method
    switch (i)
      {
      case 0 :
        return s_comparisonName;

      // These indexes follow the order of headers in initColumnHeaders: 0 is name, 6 is
      // description and 7 is owner. Columns 1 to 5 get a null key, so if the header order changes
      // this switch has to change with it.
      case 6:
        return s_comparisonDescription;

      case 7:
        return s_comparisonOwner;
      }
      return null;

    }


  /**
  *<pre>
  * Load the sparse comparison version table from the repository
  *</pre>
  */
  private void initSelectComparisonVersionTable()
  {
      // A fresh list is built on every load, so the rows from an earlier search are dropped.
      // Column info has to be set on the new list before any rows are added.
      m_selectComparisonVersionTable = new GenDataObjectList(true, 10);
      setColumnInfo();
 
      DictionaryData oneRow = null;
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String searchName = "";
      try
      {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        stmt = repConn.prepareStatement("select c.comparison_name,  c.left_name, c.left_type, " + 
                                          "c.right_name, c.right_type, c.description, v.comparison_version, " +
                                          "c.comparison_owner, c.comparison_guid " + 
                                          "from mgmt_cm_comparisons c, mgmt_cm_comparison_versions v " +
                                          "where c.comparison_guid = v.comparison_guid and " +
                                          "( c.comparison_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) and " +
                                          "c.comparison_name like ? and v.version_status = 'OK' " +
                                          "order by comparison_name asc, comparison_owner asc, comparison_version desc");
  
        // The same user name fills both placeholders. A row is shown when the user owns the
        // comparison or mgmt_user.has_priv reports SUPER_USER for that user.
        stmt.setString(1,m_emUser);
        stmt.setString(2,m_emUser);
        if(m_searchFieldValue != null)
            searchName = m_searchFieldValue.trim();
        // The trimmed search text is wrapped in % so it matches anywhere in the comparison name.
        // An empty or null search gives "%%", which matches every name. Any % or _ the user types
        // is still treated as a LIKE wildcard.
        stmt.setString(3,"%"+searchName+"%");
                                                  
        rs = stmt.executeQuery();
 

        String prevName = null;
        String comparisonName = null;
        String prevOwner = null;
        String comparisonOwner = null;
        String description = null;
        String version = null;
        String leftName = null;
        String leftType = null;
        String rightName = null;
        String rightType = null;

        

        GenDataObjectList comparisonVersions = null;
        DictionaryData oneVersion = null;

        // Assume an ordered resultset and process for multiple
        // comparison targets that have the same name and owner
        while(rs.next()){

          // get values from the resultSet
          comparisonName = rs.getString("comparison_name");
          comparisonOwner = rs.getString("comparison_owner");
          leftName = rs.getString("left_name");
          leftType = rs.getString("left_type");
          if(CMUIUtils.isSourceTypeBaseline(leftType)) {
             leftType = CMUIUtils.getDisplayString(m_cmrb, "BASELINE_NFMT");
          } else if(CMUIUtils.isSourceTypeDatabase(leftType)) {
             leftType = CMUIUtils.getDisplayString(m_cmrb, "DATABASE_TYPE");
          }
          rightName = rs.getString("right_name");
          rightType = rs.getString("right_type");
          if(CMUIUtils.isSourceTypeBaseline(rightType)) {
             rightType = CMUIUtils.getDisplayString(m_cmrb, "BASELINE_NFMT");
          } else if(CMUIUtils.isSourceTypeDatabase(rightType)) {
             rightType = CMUIUtils.getDisplayString(m_cmrb, "DATABASE_TYPE");
          }
          description = rs.getString("description");
          if(description == null) description = "";
          version = rs.getString("comparison_version");

          // if the current target's name and owner are the same as their previously
          // processed version's just add the version else add a new row 
          if (comparisonName != null &&
              comparisonOwner != null &&
              prevName != null && 
              prevOwner != null && 
              comparisonName.equals(prevName) && comparisonOwner.equals(prevOwner) ) {

            oneVersion = new DictionaryData();
            oneVersion.put(s_versionText, version);
            oneVersion.put(s_versionValue, version);
            // comparisonVersions is always set by an earlier else branch, because prevName and
            // prevOwner are only non-null once a group row has been built, so this never runs on
            // the first row.
            comparisonVersions.addItem(oneVersion);            
          } else {          
            oneRow = new DictionaryData();
            oneRow.put(s_comparisonName, comparisonName);
            oneRow.put(s_leftName, leftName);
            oneRow.put(s_leftType, leftType);
            oneRow.put(s_rightName, rightName);
            oneRow.put(s_rightType, rightType);
            oneRow.put(s_comparisonOwner, comparisonOwner);
            oneRow.put(s_comparisonDescription, description);

            comparisonVersions = new GenDataObjectList(false);
            if (version != null && !version.equals("")) 
            {
              oneVersion = new DictionaryData();
              oneVersion.put(s_versionText, version);
              oneVersion.put(s_versionValue, version);
              comparisonVersions.addItem(oneVersion);
            }

            oneRow.put(s_comparisonVersions, comparisonVersions);

            // default the value
            oneRow.put(s_versionText, oneVersion.selectValue(null, s_versionValue));
            oneRow.put(s_readOnly, Boolean.FALSE);
            m_selectComparisonVersionTable.addItem(oneRow);

            // set the previous so we can compare the next row's name and owner
            // We only need to keep track of this for the same name/owner combo
            prevName = comparisonName;
            prevOwner = comparisonOwner;
          }
        }// while
      }
      catch (SQLException e)
      {
       // On a SQL error the table keeps the empty or partly filled list built so far. The finally
       // block still closes the connection, statement and result set.
       e.printStackTrace();
       return;
      }
      finally
      {
        // Clean up our resources once we've searched the table
        JDBCUtil.close(repConn, stmt, rs);
      }

  }

}
