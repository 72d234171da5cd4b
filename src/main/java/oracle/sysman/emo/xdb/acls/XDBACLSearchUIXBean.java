package oracle.sysman.emo.xdb.acls;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.util.UIXDataSourceComparatorDate;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;
import oracle.sysman.emo.xdb.XDBBaseUIXSearchBean;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;

/**
 * Backs the ACL search page with a four-column table: owner, path, creation date and modification
 * date. Rows are filled by init() from resource_view, and selectValue() serves the page bindings
 * from the current row (m_rowIndex).
 */
public class XDBACLSearchUIXBean extends XDBBaseUIXSearchBean
{
  /***************************************************************************
   * Class / Instance variables ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
   **************************************************************************/
  protected static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

  //////////////
  // Columns for this class
  //////////////

  // n.b. if you change the constant values of any one of these, please update the
  // m_arrColSortStatus and m_arrColTypes respectively
  private static final int XDBACLOWNER_COL_INDEX = 0;
  /**
   * The column constants double as array indexes into m_arrColTypes and m_arrColSortStatus and as
   * the switch labels in the constructor. They must stay 0..NUM_COLS-1 with no gaps, or the loop
   * there reads past the arrays or leaves a column without a comparator.
   */
  private static final int XDBACLNAME_COL_INDEX = 1;
  private static final int XDBACLDATECREATED_COL_INDEX = 2;
  private static final int XDBACLDATEMODIFIED_COL_INDEX = 3;

  ////////////
  // The column sorting stuff, the ordering is important to ensure it matches
  // the column constants above!
  ////////////
  private static final int[] m_arrColTypes =
                              new int[]
                              {
                                0,      // XDBACLOWNER_COL_INDEX
                                100,    // XDBACLNAME_COL_INDEX
                                2,      // XDBACLDATECREATED_COL_INDEX
                                2       // XDBACLDATEMODIFIED_COL_INDEX
                              };
  /**
   * One entry per column, read in index order by the constructor loop. The name column alone
   * starts at 2, and init() sets it to 2 again for every fetched row.
   */
  private static final int[] m_arrColSortStatus =
                              new int[]
                              {
                                1,      // XDBACLOWNER_COL_INDEX
                                2,      // XDBACLNAME_COL_INDEX
                                1,      // XDBACLDATECREATED_COL_INDEX
                                1       // XDBACLDATEMODIFIED_COL_INDEX
                              };

  ///////////
  // Constant representing total number of columns in this class.
  // Remember to update this value when adding new columns!
  ///////////
  private static final int NUM_COLS = 4;


  ///////////
  // The resource bundle used for the displayed texts
  ///////////
  private ResourceBundle m_objResBundle = null;

  ///////////
  // The flag which indicates if a search has been conducted
  ///////////
  private boolean m_bInSearch = false;

  ///////////
  // Search bind variables
  ///////////
  private String m_strSchemaName = "";


  /**
   * An empty or null key becomes the wildcard "%" in init(), so leaving a field blank matches
   * every ACL for that field.
   */
  private String m_strACLName = "";

  ///////////
  // Saved request parameters from init method
  ///////////
  private XDBRequestParams m_objRequestParams = null;

  ///////////
  // Our destination
  ///////////
  private String m_strDestination;

  ///////////
  // The table alternate text binding when we've not performed a search of
  // any description
  ///////////
  private String m_strTableAlterBinding = "";

  ///////////
  // The search result table within block sizing when we have a search.
  ///////////
  private int m_iBlockSizeBinding = 0;

  ////////////
  // The table selection mode
  ////////////
  private String m_strSelectionMode = "SINGLE_SELECTION";

  /***************************************************************************
   * Constructors ~~~~~~~~~~~~
   **************************************************************************/
  public XDBACLSearchUIXBean(ResourceBundle resBundle)
  {
    // NUM_COLS must equal the number of column constants and the length of both arrays above. A
    // larger value makes the constructor loop throw ArrayIndexOutOfBoundsException.
    super(XDBACLSearchUIXBean.NUM_COLS);

    // setup the resource bundle
    m_objResBundle = resBundle;

    // setup the table alternate text for no search
    m_strTableAlterBinding = m_objResBundle.getString("XDBRES_NOSEARCH_CONDUCTED");

    // setup each column sorting status information
    for (int i = 0;i < XDBACLSearchUIXBean.NUM_COLS; i++)
    {
      // The sort status is set before the comparator. Both are keyed by the same index i, so the
      // column order here must match the constants.
      setColumnSortingStatus(i, XDBACLSearchUIXBean.m_arrColSortStatus[i]);

      // add our comparitor for each column
      switch (i)
      {
        // Owner and path are fetched with getString, so they are compared as strings.
        case XDBACLSearchUIXBean.XDBACLOWNER_COL_INDEX:
        case XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX:
          setComparator(i, new UIXDataSourceComparatorString(i));
          break;
        // The two date columns hold the values from getTimestamp, so they need the date
        // comparator. A string comparator would not order them by time.
        case XDBACLSearchUIXBean.XDBACLDATECREATED_COL_INDEX:
        case XDBACLSearchUIXBean.XDBACLDATEMODIFIED_COL_INDEX:
          setComparator(i, new UIXDataSourceComparatorDate(i));
          break;
        default:
          break;
      } // switch
    } // for
  }

  /***************************************************************************
   * Public methods ~~~~~~~~~~~~~~
   **************************************************************************/
  /***************************************************************************
   * This method provides the initialization for the bean. Having this method
   * public allows us to re-init the bean if the view is dependent on some external
   * event, such as an action on a command button.
   * @param con - the database connection
   * @param errors - a map of errors to be returned to the caller
   * @param objParams - the XDBRequestParams object which holds on to the userid, context etc
   *                    information for the request
   * @param bSearch - a flag which indicates whether this method was called directly due to onLoad
   *                  or from an explicit search. True if explicit search, false otherwise. Unless
   *                  a search is requested, prior search results are cleared out.
   **************************************************************************/
  public void init(EMConnection con, Hashtable errors, XDBRequestParams objParams, boolean bSearch)
  {
    // numRowsRetrieved starts one below the current row count so that the first pre-increment in
    // the fetch loop yields the index of the first appended row.
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    int numRowsRetrieved = getLength() - 1;

    // This is recorded before any query runs, so isInSearch() reports true even when the query
    // then fails with an SQLException.
    m_bInSearch = bSearch;

    // save off the request parameters as it may prove useful later on
    m_objRequestParams = objParams;

    // setup our destination
    m_strDestination = (
                         (m_objRequestParams.getContextPath() == null)
                        ?
                         ("/console/database/xdb/XDBACLSearch")
                        :
                         (m_objRequestParams.getContextPath() + "/console" + "/database/xdb/XDBACLSearch")
                       );

    // When bSearch is false, nothing is queried and earlier rows are discarded. When it is true,
    // rows are appended without calling reset() first, so running a search twice on the same bean
    // adds the second result set to the first.
    if (bSearch)
    {
      // This message is replaced only by actual rows; if the query returns nothing or fails, the
      // table shows "no data found" rather than "no search".
      m_strTableAlterBinding = m_objResBundle.getString("XDBRES_ACL_NODATAFOUND");

      // we should present 10 rows at a time
      m_iBlockSizeBinding = 10;

      try
      {
        // Both branches bind the same two parameters (owner, then path) and select the same four
        // column aliases, so the binding and fetch code below serve either query. Keep the
        // placeholders in the same order when editing either query.
        if(con.isVersionEqualOrHigher("10.1"))
        {
          // only resources whose contents hold ACL entries are listed
          StringBuffer strQuery = new StringBuffer();
          // On 10.1 and later, a resource counts as an ACL when its Contents contain at least one
          // a:ace element under the two declared namespaces.
          strQuery.append("SELECT extract( r.res, '/Resource/Owner/text()' ).getClobVal() \"aclowner\", r.any_path \"aclname\", " +
                          "extractValue( r.res, '/Resource/CreationDate' ) \"aclcreated\", " +
                          "extractValue( r.res, '/Resource/ModificationDate') \"aclmodified\" " +
                          "FROM resource_view r WHERE " +
                          " extract( r.res, '/Resource/Owner/text()' ).getClobVal() LIKE ? " +
                          "AND  r.any_path LIKE ? " +
                          "AND extract( res, '/r:Resource/r:Contents/a:acl/a:ace', 'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:a=\"http://xmlns.oracle.com/xdb/acl.xsd\"').getClobVal()  IS NOT NULL");
          logDebugMessage("Preparing statement:[" + strQuery + "]");
          prepStmt = con.prepareStatement(strQuery.toString());

        }
        else
        {
          // query for versions before 10.1
          StringBuffer strQuery = new StringBuffer();
          // Before 10.1, a resource counts as an ACL when it is not a container and its XMLRef
          // object id matches a row in xdb.xdb$acl.
          strQuery.append("SELECT extract( r.res, '/Resource/Owner/text()' ).getClobVal() \"aclowner\", r.any_path \"aclname\", " +
                          "extractValue( r.res, '/Resource/CreationDate' ) \"aclcreated\", " +
                          "extractValue( r.res, '/Resource/ModificationDate') \"aclmodified\" " +
                          "FROM resource_view r, xdb.xdb$acl a WHERE " +
                          " extract( r.res, '/Resource/Owner/text()' ).getClobVal() LIKE ? " +
                          "AND  r.any_path LIKE ? " +
                          "AND extract( r.res, '/Resource/@Container' ).getClobVal() = 'false' AND " +
                          "sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.SYS_NC_OID$");
          logDebugMessage("Preparing statement:[" + strQuery + "]");
          prepStmt = con.prepareStatement(strQuery.toString());
        }

        // set up the schema name
        if (m_strSchemaName != null && m_strSchemaName.length() > 0)
        {
          logDebugMessage("Setting schema name param as:" + m_strSchemaName);
          // The owner key is converted with SearchKeyUtils, while the ACL name below uses XDBUtil.
          // The two keys may therefore be normalised differently before LIKE.
          prepStmt.setString(1, SearchKeyUtils.convertSearchKey(m_strSchemaName));
        }
        else
        {
          // do a wild card search
          logDebugMessage("Setting schema name param as %");
          // A single "%" makes the owner LIKE clause match every owner.
          prepStmt.setString(1, "%");
        } // if(schema.length()>0)

        // set up the acl name
        if (m_strACLName != null && m_strACLName.length() > 0)
        {
          logDebugMessage("Setting acl name param as:" + m_strACLName);
          prepStmt.setString(2, XDBUtil.convertSearchKey(m_strACLName));
        }
        else
        {
          // do a wild card search
          logDebugMessage("Setting acl name param as %");
          prepStmt.setString(2, "%");
        } // if(aclname.length()>0)

        // execute it
        logDebugMessage("Executing query...");
        // The query runs inside the try block, so an SQLException from prepare, bind or execute
        // lands in the catch block. Rows added before a failure are kept.
        rs = prepStmt.executeQuery();

        logDebugMessage("Result set is: " + rs);
        while (rs.next())
        {
          logDebugMessage("Adding rows to bean...");

          // Each pass first grows the table by one row and then fills that row's four cells. With
          // 3 fetched rows into an empty table, the indexes used are 0, 1 and 2.
          ++numRowsRetrieved;
          addRows(1);
          setDataAt(numRowsRetrieved, XDBACLSearchUIXBean.XDBACLOWNER_COL_INDEX, rs.getString("aclowner"));
          setDataAt(numRowsRetrieved, XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX, rs.getString("aclname"));
          // Dates are stored as Timestamps, which are java.util.Date values. The casts in
          // selectValue depend on this.
          setDataAt(numRowsRetrieved, XDBACLSearchUIXBean.XDBACLDATECREATED_COL_INDEX, rs.getTimestamp("aclcreated"));
          setDataAt(numRowsRetrieved, XDBACLSearchUIXBean.XDBACLDATEMODIFIED_COL_INDEX, rs.getTimestamp("aclmodified"));

          // This reasserts the name column's sort status for every row. After the loop, the state
          // is the same as setting it once.
          setColumnSortingStatus(XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX, 2);

        } // while(rs.next)

        logDebugMessage("Total number of rows is: " + getLength());
      }
      catch (SQLException excp)
      {
        // The failure is logged only at DEBUG level. The user sees it through errors under
        // "mainText", which holds just the driver message.
        String msg = "SQLException exception occured in init method, message is:" + excp.getMessage();
        logException(msg, excp, Log4jLevel.DEBUG);

        // set up our error
        errors.put("mainText", excp.getMessage());
      }
      finally
      {
        // The statement and result set are closed whether the query succeeds or fails. The
        // connection itself is left open for the caller.
        JDBCUtil.close(prepStmt, rs);
      } // try
    }
    else
    {
      // This restores the "no search" text and a block size of 0, matching the state right after
      // construction.
      m_strTableAlterBinding = m_objResBundle.getString("XDBRES_NOSEARCH_CONDUCTED");
      m_iBlockSizeBinding = 0;

      // clean out prior search results
      reset();
    } // if(bSearch)

    return;
  } // init



  /***************************************************************************
   * Accessor for the flag indicating if a search has been conducted
   * @return - true if in a search, false otherwise
   **************************************************************************/
  public boolean isInSearch()
  {
    return m_bInSearch;
  }

  /***************************************************************************
   * Accessor method for the ACL Name search key.
   * @return - the ACL Name search key
   **************************************************************************/
  public String getACLName()
  {
    return XDBUtil.prepForDisplay(m_strACLName, true);
  }

  /***************************************************************************
   * Mutator method for the ACL Name search key.
   * @param val - the ACL Name value
   **************************************************************************/
  public void setACLName(String val)
  { m_strACLName = val; }

  /***************************************************************************
   * Similarly, accessor methods at the bean level and UI level for the schema name.
   **************************************************************************/
  public String getSchemaName()
  {
    return XDBUtil.prepForDisplay(m_strSchemaName, false);
  }

  /***************************************************************************
   * Mutator method for the schema name.
   * @param val - new value to set for the schema name
   **************************************************************************/
  public void setSchemaName(String val)
  { m_strSchemaName = val; }

  /***************************************************************************
   * Method which retrieves the data from this bean for the given binding.
   * @param ctx - the RenderingContext
   * @param selectValue - the binding
   * @return the Object related to the selectValue param.
   **************************************************************************/
  @Override
  public Object selectValue(RenderingContext ctx, Object selectValue)
  {
    Object retVal = null;

   // Every binding reads the row at m_rowIndex, so callers must position the row before asking for
   // a cell value. A null selectValue throws NullPointerException. An unknown key returns null.
   if (selectValue.equals("xdbacldatecr"))
   {
     // This cast holds because init() stores getTimestamp results in this column. The date is
     // formatted in the request's locale.
     retVal = (XDBUtil.getFormattedDate((Date) getDataAt(m_rowIndex, XDBACLSearchUIXBean.XDBACLDATECREATED_COL_INDEX), m_objRequestParams.getLocale()));
   }
   else if (selectValue.equals("xdbacldatemod"))
   {
     retVal = (XDBUtil.getFormattedDate((Date) getDataAt(m_rowIndex, XDBACLSearchUIXBean.XDBACLDATEMODIFIED_COL_INDEX), m_objRequestParams.getLocale()));
   }
   else if (selectValue.equals("xdbaclname"))
   {
     retVal = (getDataAt(m_rowIndex, XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX));
   }
   else if (selectValue.equals("xdbaclowner"))
   {
     retVal = (getDataAt(m_rowIndex, XDBACLSearchUIXBean.XDBACLOWNER_COL_INDEX));
   }
   else if (selectValue.equals("xdbsortacldatecr"))
   {
     retVal = getColumnSortingStatusString(XDBACLSearchUIXBean.XDBACLDATECREATED_COL_INDEX);
   }
   else if (selectValue.equals("xdbsortacldatemod"))
   {
     retVal = getColumnSortingStatusString(XDBACLSearchUIXBean.XDBACLDATEMODIFIED_COL_INDEX);
   }
   else if (selectValue.equals("xdbsortaclname"))
   {
     retVal = getColumnSortingStatusString(XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX);
   }
   else if (selectValue.equals("xdbsortaclowner"))
   {
     retVal = getColumnSortingStatusString(XDBACLSearchUIXBean.XDBACLOWNER_COL_INDEX);
   }
   else if (selectValue.equals("objLinkAttr"))
   {
     // Builds a link to the view page for this one ACL, using the row's owner as sname and its
     // path as oname.
     StringBuffer buff = new StringBuffer();
     buff.append("/console/database/xdb/XDBACL");

     Hashtable props = new Hashtable();
     // set up some of our common properties
     props.put("target", m_objRequestParams.getTarget());
     props.put("type", m_objRequestParams.getTargetType());
     props.put("otype", "XDBACL");

     // Now setup the owner and the object name of the current row
     props.put("sname", getDataAt(m_rowIndex, XDBACLSearchUIXBean.XDBACLOWNER_COL_INDEX));
     props.put("oname", getDataAt(m_rowIndex, XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX));
     props.put("event", "view");

     // and finally setup our cancel URL
     if (m_objRequestParams.getCancelURL() != null)
       props.put("cancelURL", m_objRequestParams.getCancelURL());

     // now create the URL
     retVal = URLUtil.getURL(buff.toString(), props);
   }
   else if (selectValue.equals("numRows"))
   {
     retVal = new Integer(getLength());
   }
   else if (selectValue.equals("pageDestination"))
   {
     retVal = m_strDestination;
   }
   else if (selectValue.equals("rowData"))
   {
     retVal = getRowData();
   }
   else if (selectValue.equals("startIndex"))
   {
     retVal = new Integer(getStartIndex());
   }
   else if (selectValue.equals("alternateTextForTable"))
   {
     retVal = m_strTableAlterBinding;
   }
   else if (selectValue.equals("blockSizeForTable"))
   {
     retVal = new Integer(m_iBlockSizeBinding);
   }
   else if (selectValue.equals("aclsearchschema"))
   {
     retVal = getSchemaName();
   }
   else if (selectValue.equals("aclsearchname"))
   {
     retVal = getACLName();
   }
   else if (selectValue.equals("aclsrchmode"))
   {
     retVal = m_strSelectionMode;
   } //XDBACL_SEARCH_SELECTIONMODE
   else if (selectValue.equals("aclsrchmultiEnabled"))
   {
     // only enabled if more than one row and in multiple selection mode
     if ((getRowCount() > 1) && isMultipleSelection())
       retVal = Boolean.TRUE;
     else retVal = Boolean.FALSE;

     logDebugMessage("XDBACL_SEARCH_ENABLEMULTIPLE_SEL returns:[" + retVal + "]");
   } // XDBACL_SEARCH_ENABLEMULTIPLE_SEL
   else if (selectValue.equals("selected"))
   {
     retVal = getSelected(m_rowIndex);
   }
   else if (selectValue.equals("aclsrchswitchmode"))
   {
     // This returns a fixed JavaScript call that submits the form named 'searchPage' with the
     // switchSelectionMode event. The page's form must be named 'searchPage' for it to work.
     retVal = "submitForm('searchPage', true, {event:'switchSelectionMode'})";
   } // XDBACL_SEARCH_SWITCHMODE
   else if (selectValue.equals("aclsrchshowmulti"))
   {
     // only shown if more than one row
     if (getRowCount() > 1 )
       retVal = Boolean.TRUE;
     else retVal = Boolean.FALSE;

     logDebugMessage("XDBACL_SEARCH_SHOWMULTIPLE_SEL returns:[" + retVal + "]");
   }
   else if(selectValue.equals("summaryForTable"))
   {
     retVal = m_objResBundle.getString("XDBRES_ACL_TABLE_OF_ACLS");
   }

   return retVal;
  } // selectValue

  /***************************************************************************
   * Provided by the bean to provide a 'full reset'
   **************************************************************************/
  public void resetData()
  { reset(); }


  /***************************************************************************
   * Accessor method which retrieves the ACL name
   * @param iRow - the row to retrieve
   * @return the name of the ACL
   **************************************************************************/
  public String getOName(int iRow)
  { return (getDataAt(iRow, XDBACLSearchUIXBean.XDBACLNAME_COL_INDEX).toString()); }

  /***************************************************************************
   * Accessor method which retrieves the schema name for this ACL
   * @param iRow - the row to retrieve
   * @return the schema name
   **************************************************************************/
  public String getSName(int iRow)
  { return (getDataAt(iRow, XDBACLSearchUIXBean.XDBACLOWNER_COL_INDEX).toString()); }

  /***************************************************************************
   * Accessor method for the selection mode
   **************************************************************************/
  public String getSelectionMode()
  { return m_strSelectionMode; }

  /***************************************************************************
   * Mutator method for the selection mode
   **************************************************************************/
  public void setSelectionMode(String val)
  { m_strSelectionMode = val; }

  /**********************************************************************************************
   * Method which returns true if we're in multi selection mode,false otherwise
   **********************************************************************************************/
  public boolean isMultipleSelection()
  { return m_strSelectionMode.equals("MULTIPLE_SELECTION"); }


  /***************************************************************************
   * Method which logs the specified message using the specified log level.
   * @param strMsg - the message to log
   * @param cLevel - the priority (or logging level)
   **************************************************************************/
  protected void logMessage(String strMsg, Level cLevel)
  {
    // DEBUG messages go through the guarded helper, so they are dropped when debug logging is off.
    // Every other level is passed straight to the logger.
    if (cLevel.equals(Log4jLevel.DEBUG)){
      logDebugMessage(strMsg);
    }
    else {
      m_logger.log(cLevel, strMsg);
    }
  }

  /***************************************************************************
   * Method which logs the specified message and the specified caught exception
   * using the specified log level.
   * @param strMsg - the message to log
   * @param cLevel - the priority (or logging level)
   * @param th - the caught exception to dump
   **************************************************************************/
  protected void logException(String strMsg, Throwable th, Level cLevel)
  {
    if (cLevel.equals(Log4jLevel.DEBUG))
      logDebugMessage(strMsg, th);
    else
      m_logger.log(cLevel, strMsg, th);
  }

  /***************************************************************************
   * Method which logs the debug message after ensuring that debug is enabled.
   * @param strMsg - the message to log out
   **************************************************************************/
  protected void logDebugMessage(String strMsg)
  {
    if (m_logger.isDebugEnabled())
      m_logger.log(Log4jLevel.DEBUG, strMsg);
  }

  /***************************************************************************
   * Method which logs the debug message after ensuring that debug is enabled.
   * @param strMsg - the message to log out
   * @param th - the exception to dump
   **************************************************************************/
  protected void logDebugMessage(String strMsg, Throwable th)
  {
    if (m_logger.isDebugEnabled())
      m_logger.log(Log4jLevel.DEBUG, strMsg, th);
  }

} // XDBACLSearchUIXBean
