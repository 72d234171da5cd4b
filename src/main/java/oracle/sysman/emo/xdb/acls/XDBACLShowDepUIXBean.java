package oracle.sysman.emo.xdb.acls;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.xdb.XDBRequestParams;

/**
 * Lists the resources that are protected by one ACL: each resource's path, and whether it is a
 * folder or a file. It also builds the page header that names the ACL.
 */
public class XDBACLShowDepUIXBean extends UIXDataSource
{
  private static final int SHOWDEP_RESNAME_COLINDEX = 0;
  private static final int SHOWDEP_RESTYPE_COLINDEX = 1;

  ////////////
  // The column sorting stuff, the ordering is important to ensure it matches
  // the column constants above!
  ////////////
  private static final int[] m_arrColTypes =
                              new int[]
                              {
                                0,     // SHOWDEP_RESNAME_COLINDEX
                                0      // SHOWDEP_RESTYPE_COLINDEX
                              };
  /**
   * Both arrays are indexed by the column constants above. The constructor here never reads them,
   * so their values have no effect in this class.
   */
  private static final int[] m_arrColSortingStatus =
                              new int[]
                              {
                                0,     // SHOWDEP_RESNAME_COLINDEX
                                0      // SHOWDEP_RESTYPE_COLINDEX
                              };
  // The total number of columns for this class
  private static final int NUM_COLS = 2;

  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

  ///////////
  // The associated XDBACLObject bean which we use for our ACL information
  ///////////
  private XDBACLObject m_objACLBean = null;

  ///////////
  // Instance variables
  ///////////
  private XDBRequestParams m_objRequestParams = null;
  /**
   * Results are shown 25 rows per page. This is fixed and never changes.
   */
  private int m_iBlockSize = 25;
  private String m_strShowDepHdr;

  ////////////
  // This is to pickup the resource keys
  ///////////
  private ResourceBundle m_objResBundle;

  /**************************************************************************************************
   * Constructor
   * @param aclObj - the associated XDBACLObject which provides us all the ACL related
   *                 information
   **************************************************************************************************/
  public XDBACLShowDepUIXBean(XDBACLObject aclObj)
  {
    // NUM_COLS must match the number of column constants, or setDataAt on column 1 falls outside
    // the table.
    super(XDBACLShowDepUIXBean.NUM_COLS);

    // hold on to our associated ACL bean instance
    m_objACLBean = aclObj;
  }

  /**************************************************************************************************
   * Public method which provides initialization for this bean
   * @param con - the database connection
   * @param errors - a map of errors to be returned to the caller
   * @param objParams - the XDBRequestParams object which holds on to the userid, context etc
   *                    information for the request
   * @param aclFile - the ACL whose dependent resources are to be displayed
   * @param owner - the owner of the acl
   **************************************************************************************************/
  public void init(EMConnection con, Hashtable errors, XDBRequestParams objParams, String aclFile, String owner)
  {
    logDebugMessage(" ##### XDBACLShowDepUIXBean.init() called.. ");

    // save off the request parameters as it may prove useful later on
    m_objRequestParams = objParams;

    PreparedStatement prepStmt = null;
    ResultSet rs = null;

    // The bundle is loaded on every init() call, in the request's locale.
    // selectValue("summaryForTable") before init() would throw NullPointerException.
    m_objResBundle = ResourceBundle.getBundle(XDBResMsg.class.getName(), m_objRequestParams.getLocale());

    // formulate the show dep header
    MessageFormat fmt = new MessageFormat(m_objResBundle.getString("XDBRES_ACL_SHOWDEPRESOURCE_HDR"));
    // The ACL path is inserted as argument {0} of the localized header pattern. For an ACL at
    // /sys/acls/all.xml, the header shows that path where the pattern has {0}.
    Object[] args = new Object[] { aclFile };
    m_strShowDepHdr = fmt.format(args);

    try
    {
      // Previous rows are cleared first, so calling init() again replaces the list instead of
      // adding to it.
      reset();
      // The inner query looks up the object id of the ACL at the given path that belongs to the
      // given owner. The outer query returns every resource whose ACLOID equals that id, sorted by
      // path, with container resources marked '1' and all others '0'.
      String strSql = "SELECT a.any_path, DECODE( extract( a.res, '/Resource/@Container' ).getStringVal(), 'true', '1', '0' ) FROM " +
                      "resource_view a WHERE extractValue( a.res, '/Resource/ACLOID' ) in " +
                      "(SELECT sys_op_r2o( extractValue( r.res, '/Resource/XMLRef') ) FROM resource_view r WHERE " +
                      "extractValue( r.res, '/Resource/Owner' ) = ? AND " +
                      "EQUALS_PATH(r.res,?) = 1) ORDER BY 1";

      logDebugMessage("Preparing sql: [" + strSql + "]");
      prepStmt = con.prepareStatement(strSql);

      logDebugMessage("Prepared sql statement... ");
      // owner must match the resource Owner exactly, because this query uses = rather than LIKE.
      // aclFile is passed unchanged to EQUALS_PATH.
      prepStmt.setString(1, owner);
      prepStmt.setString(2, aclFile);

      logDebugMessage("Executing query...");
      long t1 = System.currentTimeMillis();
      rs = prepStmt.executeQuery();
      long t2 = System.currentTimeMillis();
      logDebugMessage("Executed query in:" + new Long(t2-t1) + " millseconds...");

      // we have data
      int numRowsRetrieved = -1;
      while (rs.next())
      {
        ++numRowsRetrieved;
        addRows(1);
        setDataAt(numRowsRetrieved, XDBACLShowDepUIXBean.SHOWDEP_RESNAME_COLINDEX, rs.getString(1));
        String resType = rs.getString(2);
        // Only "1" means folder; every other value shows as a file. A null in this column would
        // throw NullPointerException, but DECODE always produces '1' or '0' here.
        if (resType.equals("1"))
        {
          setDataAt(numRowsRetrieved, XDBACLShowDepUIXBean.SHOWDEP_RESTYPE_COLINDEX, m_objResBundle.getString("XDBRES_FOLDER_COL_VALUE"));
        }
        else
        {
          setDataAt(numRowsRetrieved, XDBACLShowDepUIXBean.SHOWDEP_RESTYPE_COLINDEX, m_objResBundle.getString("XDBRES_FILE_COL_VALUE"));
        }
      } // while(rs.next())
    }
    catch (SQLException excp)
    {
      String msg = "SQLException exception in init() method, message is:" + excp.getMessage();
      logException(msg, excp, Log4jLevel.DEBUG);

      // The error text is exposed to the caller only through errors under "mainText". Any rows
      // fetched before the failure remain in the table.
      errors.put("mainText", excp.getMessage());
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    } // try

    logDebugMessage(" ##### XDBACLShowDepUIXBean.init() completed.. ");

    return;
  } // init

  /**************************************************************************************************
   * Public method which provides the binding for this bean
   * @param ctx - the RenderingContext
   * @param selectValue - our binding
   * @return the object related to our binding value
   **************************************************************************************************/
  @Override
  public Object selectValue(RenderingContext ctx, Object selectValue)
  {
    Object retVal = null;

    if (selectValue.equals("numRows"))
      retVal = new Integer(getLength());
    else if (selectValue.equals("showDepResName"))
      retVal = getDataAt(m_rowIndex, XDBACLShowDepUIXBean.SHOWDEP_RESNAME_COLINDEX);
    else if (selectValue.equals("showDepResType"))
      retVal = getDataAt(m_rowIndex, XDBACLShowDepUIXBean.SHOWDEP_RESTYPE_COLINDEX);
    else if (selectValue.equals("rowData"))
      retVal = getRowData();
    else if (selectValue.equals("startIndex"))
      retVal = new Integer(getStartIndex());
    else if (selectValue.equals("blockSizeForTable"))
      retVal = new Integer(m_iBlockSize);
    else if (selectValue.equals("showDepHeader"))
      retVal = m_strShowDepHdr;
    else if(selectValue.equals("summaryForTable"))
      retVal = m_objResBundle.getString("XDBRES_ACL_TABLE_OF_SHOWDEPRES");

    return retVal;
  } // selectValue


  /**************************************************************************************************
   * Method which retrieves the generated header for this bean.
   * @return the header as would be displayed to the user interface
   **************************************************************************************************/
  public String getHeader()
  { return m_strShowDepHdr; }


  /***************************************************************************
   * Method which logs the specified message using the specified log level.
   * @param strMsg - the message to log
   * @param cLevel - the priority (or logging level)
   **************************************************************************/
  protected void logMessage(String strMsg, Level cLevel)
  {
    if (cLevel.equals(Log4jLevel.DEBUG))
      logDebugMessage(strMsg);
    else
      m_logger.log(cLevel, strMsg);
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

} // XDBACLShowDepUIXBean
