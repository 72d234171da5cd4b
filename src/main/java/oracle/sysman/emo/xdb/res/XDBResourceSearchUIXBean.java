package oracle.sysman.emo.xdb.res;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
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
 *  XDBResourceSearchUIXBean
 *  This UIXBean class is used for Loading the List of XDB Resources available within XMLDB,
 *  whose display name matches the given resource name pattern.
 **/

public class XDBResourceSearchUIXBean extends XDBBaseUIXSearchBean
{
  /**
   * Column positions in each grid row. They must agree with m_arrColTypes, m_arrColSortStatus and
   * the setDataAt calls in init.
   */
  private static final int XDBRES_FULLPATH_COLINDEX = 0;
  private static final int XDBRES_OWNER_COLINDEX = 1;
  private static final int XDBRES_CREATED_COLINDEX = 2;
  private static final int XDBRES_LASTMODIFIED_COLINDEX = 3;
  private static final int XDBRES_TYPE_COLINDEX = 4;

  // column types of the resource name, owner, creation date, modification date and type columns
  private static final int m_arrColTypes[] = {100, 0, 2, 2, 0};

  // initial sorting status of each column
  private static final int m_arrColSortStatus[] = {2, 1, 1, 1, 1};

  //total number of columns in the UIXHGrid object
  private static final int XDBRES_NUMCOLS = 5;

  //alternate text to be displayed if anything goes wrong for fetching resource list
  private String m_strTableAlterBinding = "";

  //resource bundle for DBObjectMsg object
  private ResourceBundle m_objDBMsgBundle = null;

  //resource bundle for XDBResMsg object
  private ResourceBundle m_objXDBMsgBundle = null;

  //block size for showing on UI
  private int m_iBlockSizeBinding = 0;

  //log4j object
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

  // full pattern name to be search

  private String m_strResNamePattern;

  // XDBRequestParams object
  private XDBRequestParams m_objReqParams;

  private String m_strDestination;


  /**
   * The created and modified columns get a date comparator so they sort chronologically. Every
   * other column sorts as a string.
   */
  public XDBResourceSearchUIXBean ()
  {
    // create and populate the Hashtable to store row data
    super(XDBRES_NUMCOLS);

    //set the comparator objects for sorting the column data
    for(int i=0;i < XDBRES_NUMCOLS;i++)
    {
      setColumnSortingStatus(i,m_arrColSortStatus[i]);
      switch(i)
      {
        case XDBRES_CREATED_COLINDEX:
        case XDBRES_LASTMODIFIED_COLINDEX: setComparator(i,new UIXDataSourceComparatorDate(i));
                                               break;
        default: setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
  }

  public void init (EMConnection conn, Hashtable errors, XDBRequestParams params)
  {
    logDebugMessage(" ### XDBResourceSearchUIXBean.init() called...");

    //clear the existing rows
    removeAllRows();

    m_objReqParams = params;

    // With no context path the destination is root-relative; otherwise the context path is
    // prefixed.
    m_strDestination = m_objReqParams.getContextPath() == null ?
                             "/console/database/xdb/XDBResourceSearch" : m_objReqParams.getContextPath() + "/console" + "/database/xdb/XDBResourceSearch";

      //load resource bundles of DBObjectMsg and XDBResMsg objects
    initResourceBundles(m_objReqParams.getLocale());

    // The page block size is fixed at 10 rows.
    m_iBlockSizeBinding = 10;

    //declare a PreparedStatement object instance
    PreparedStatement prepStmt = null;
    //declare a ResultSet object instance
    ResultSet rs = null;

    try
    {
      String sql = "SELECT  path \"resNameCol\",  extractValue(res, '/Resource/DisplayName' )"+
                   " \"dispNameCol\",  extractValue( res, '/Resource/Owner' ) \"resOwnerCol\",  extractValue( res,"+
                   " '/Resource/CreationDate' ) \"crDateCol\",  extractValue( res, '/Resource/ModificationDate'"+
                   " ) \"modDateCol\",  extractValue( res, '/Resource/@Container' ) \"typeCol\" FROM path_view"+
                   " WHERE extractValue(res, '/Resource/DisplayName' ) LIKE ? ORDER BY 1";
      logDebugMessage("Preparing SQL Statement..[ "+sql+ "]...");
      //prepare SQL statement
      prepStmt = conn.prepareStatement(sql);
      logDebugMessage("Resource name pattern is: "+getResNamePattern());
      // A null or empty pattern binds "%%", which matches every display name.
      if(getResNamePattern() != null && getResNamePattern().length() > 0)
      {
        prepStmt.setString(1,XDBUtil.convertSearchKey(getResNamePattern()));
      }
      else
      {
        prepStmt.setString(1,"%%");
      }
      //execute the sql, resultset with result will have result
      rs = prepStmt.executeQuery();

      // Starts at -1 so the first increment gives row index 0.
      int numRowsRetrieved = -1;
      // The loop stops once row index 1999 is filled, i.e. 2000 rows. The flag then stays true to
      // mark the result as truncated.
      m_bExceededRowCount = false;
      Boolean type = null;

      //loop over the fetched rows, until the result set is exhausted
      //or the maximum row count (2000) has been reached
      while((rs.next()) && !m_bExceededRowCount)
      {
        numRowsRetrieved ++;
        addRows(1);

        setDataAt(numRowsRetrieved, XDBRES_FULLPATH_COLINDEX,rs.getString("resNameCol"));//used for logical object link
        setDataAt(numRowsRetrieved, XDBRES_OWNER_COLINDEX,rs.getString("resOwnerCol"));
        setDataAt(numRowsRetrieved, XDBRES_CREATED_COLINDEX, rs.getTimestamp("crDateCol"));
        setDataAt(numRowsRetrieved,XDBRES_LASTMODIFIED_COLINDEX,rs.getTimestamp("modDateCol"));

        // Boolean(String) is true only for "true", ignoring case. Any other value, including null,
        // is treated as a file.
        type = new Boolean(rs.getString("typeCol"));

       //check for the type of resource, it will be of Boolean type
       //if true, then it is a FOLDER, else type will be false.
       if(type.booleanValue())
       {
         //for Folder Resource, the folder message appears in the 'TYPE' column
        setDataAt(numRowsRetrieved,XDBRES_TYPE_COLINDEX,m_objXDBMsgBundle.getString("XDBRES_FOLDER_COL_VALUE"));
       }
       else
       {
         //for File Resource, the file message appears in the 'TYPE' column
        setDataAt(numRowsRetrieved,XDBRES_TYPE_COLINDEX,m_objXDBMsgBundle.getString("XDBRES_FILE_COL_VALUE"));
       }
       //check if object row count has exceeded preconfigured count
       m_bExceededRowCount = (1999 <= numRowsRetrieved);
      }
    }
    catch (SQLException sqlExcp)
    {
      // The SQL error text is reported under "mainText". Rows added before the failure remain in
      // the grid.
      errors.put("mainText" , sqlExcp.getMessage());

      logException("Exception in executing sql",sqlExcp, Log4jLevel.DEBUG);
    }
    finally
    {
      // close the PrepaeredStatement and ResultSet objects
      JDBCUtil.close(prepStmt, rs);
    }

    logDebugMessage(" ### XDBResourceSearchUIXBean.init() completed...");

  } //end of method

  public Object selectValue(RenderingContext ctx, Object key)
  {
    Object result = null;

    if (key.equals("pageDestination"))
      result = m_strDestination;
    else if (key.equals("rowData"))
      result = getRowData();
    else if (key.equals("startIndex"))
      result = new Integer(getStartIndex());
    else if (key.equals("alternateTextForTable"))
      result = m_strTableAlterBinding;
    else if (key.equals("blockSizeForTable"))
      result = new Integer(m_iBlockSizeBinding);
    else if (key.equals("numRows"))
      result = new Integer(getLength());
    else if(key.equals("name"))
      result = getDataAt(m_rowIndex,XDBRES_FULLPATH_COLINDEX);
    else if(key.equals("name"))
      result = getDataAt(m_rowIndex,XDBRES_FULLPATH_COLINDEX);
    else if(key.equals("name"))
      result = getDataAt(m_rowIndex,XDBRES_FULLPATH_COLINDEX);
    else if (key.equals("created"))
      result = XDBUtil.getFormattedDate((Date) getDataAt(m_rowIndex, XDBRES_CREATED_COLINDEX), m_objReqParams.getLocale());
    else if (key.equals("modified"))
      result = XDBUtil.getFormattedDate((Date) getDataAt(m_rowIndex, XDBRES_LASTMODIFIED_COLINDEX), m_objReqParams.getLocale());
    else if (key.equals("type"))
      result = getDataAt(m_rowIndex, XDBRES_TYPE_COLINDEX);
    else if (key.equals("owner"))
      result = getDataAt(m_rowIndex, XDBRES_OWNER_COLINDEX);
    else if(key.equals("sortCreated"))
      result = getColumnSortingStatusString(XDBRES_CREATED_COLINDEX);
    else if(key.equals("sortModified"))
      result = getColumnSortingStatusString(XDBRES_LASTMODIFIED_COLINDEX);
    else if(key.equals("sortNamecol"))
      result = getColumnSortingStatusString(XDBRES_FULLPATH_COLINDEX);
    else if(key.equals("sortType"))
      result = getColumnSortingStatusString(XDBRES_TYPE_COLINDEX);
    else if(key.equals("sortOwnerCol"))
      result = getColumnSortingStatusString(XDBRES_OWNER_COLINDEX);
    else if (key.equals("summary"))
      {
        result = m_objXDBMsgBundle.getString("XDBRES_HGRID_SUMMARY");
      }
    else if(key.equals("objLinkAttr"))
    {
      // Builds the view link for the current row: sname carries the owner column and oname carries
      // the full path.
      int rowIndex = getRowIndex();
      StringBuffer buff = new StringBuffer();
      if(m_objReqParams.getContextPath() != null)
      {
        buff.append(m_objReqParams.getContextPath());
      }
      buff.append("/console/database/xdb/XDBResource");
      Hashtable props = new Hashtable();

      props.put("target", m_objReqParams.getTarget());
      props.put("type", m_objReqParams.getTargetType());
      props.put("otype", "XDBRESOURCE");
      props.put("sname",getDataAt(rowIndex,XDBRES_OWNER_COLINDEX));//schemaname
      props.put("oname",getDataAt(rowIndex,XDBRES_FULLPATH_COLINDEX));
      props.put("event", "view");
      // cancelURL is passed on only when the request supplied one.
      if(m_objReqParams.getCancelURL() != null)
      {
        props.put("cancelURL", m_objReqParams.getCancelURL());
      }
      result = URLUtil.getURL(buff.toString(),props);
    }

    return result;
  }

  //returns the object name
  public String getOName(int rowIndex)
  {
    // Throws NullPointerException if the cell holds null.
    return  getDataAt(rowIndex,XDBRES_FULLPATH_COLINDEX).toString();
  }

  //returns the schema name
  public String getSName(int rowIndex)
  {
    return  getDataAt(rowIndex,XDBRES_OWNER_COLINDEX).toString();
  }

  //resets the data before refreshing the HGrid on UI
  public void resetData()
  {
    reset();
  }

  public String getResNamePattern()
  {
    return m_strResNamePattern;
  }

  public void setResNamePattern(String val)
  {
    m_strResNamePattern = val;
  }


  protected void logMessage(String msg, Level priority)
  {
    if(priority.equals(Log4jLevel.DEBUG))
      logDebugMessage(msg);
      else
      m_logger.log(priority,msg);
  }

  protected  void logException(String msg, Throwable th,  Level priority)
  {
    if (priority.equals(Log4jLevel.DEBUG))
        logDebugMessage(msg,th);
    else
        m_logger.log(priority,msg,th);
  }

  /**
   * logs the message, only if debug level is enabled
   */
  protected  void logDebugMessage(String msg)
  {
    if(m_logger.isDebugEnabled())
    {
      m_logger.log(Log4jLevel.DEBUG,msg);
    }

  }

  /**
   * logs the message and throwable object, only if debug level is enabled
   */
  protected  void logDebugMessage(String msg, Throwable th)
  {
    if(m_logger.isDebugEnabled())
    {
      m_logger.log(Log4jLevel.DEBUG,msg,th);
    }

  }

  /**
   * Each bundle loads only once per bean, so a later init with a different locale keeps the first
   * locale's messages.
   */
  private void initResourceBundles(Locale locale)
  {
    // get the resource bundles for XDB related tasks
    //also get the resource bundle for DBObjectMsg, to load the common messages
    if(m_objDBMsgBundle == null)
    {
      m_objDBMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    }

    if(m_objXDBMsgBundle == null)
    {
      m_objXDBMsgBundle = ResourceBundle.getBundle(XDBResMsg.class.getName(), locale);
    }
  }
} //end of the class
