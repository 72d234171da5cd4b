/*
 * Backs a ten-column table of database backup rows with localized headers and drill-down links.
 * GrpBkpObject supplies the SQL and calls populate, which fetches 15 columns per row, wraps each
 * row and passes any SQL error to the base postPopulate. When a row is wrapped, a null status is
 * replaced with the NOT BACKED UP marker. The first ten raw columns are the displayed ones; the
 * last five are read only by getUrlAt to build links. The target name and type given at
 * construction are added to every link as compName and compType when they are non-empty.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class GrpBkpDataSource extends BkpMgmtBaseDataSource
{
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private String m_targetName = "";
  private String m_targetType = "";
  private String[] COLUMNNAMES;
  /**
   * One entry per displayed column, in display order; its length (10) also sizes the header array
   * built in initColumnNames, so both must change together.
   */
  private static final int[] COLUMNTYPES = {100,0,100,100,2,0,0,1,1,1};
  private static int m_sqlColNum = 6;

  // Displayed group backup columns
  protected static final int COL_DATABASE_INDEX    = 0;
  /**
   * Display column positions run from 0 to 9 and match, in order, the first ten columns selected
   * by the SQL that feeds populate.
   */
  protected static final int COL_HOST_INDEX        = COL_DATABASE_INDEX+1;
  protected static final int COL_BKP_NAME_INDEX    = COL_HOST_INDEX+1;
  protected static final int COL_STATUS_INDEX      = COL_BKP_NAME_INDEX+1;
  protected static final int COL_START_TIME_INDEX  = COL_STATUS_INDEX+1;
  protected static final int COL_TIME_TAKEN_INDEX  = COL_START_TIME_INDEX+1;
  protected static final int COL_INPUT_TYPE_INDEX  = COL_TIME_TAKEN_INDEX+1;
  protected static final int COL_INPUT_SIZE_INDEX  = COL_INPUT_TYPE_INDEX+1;
  protected static final int COL_OUTPUT_SIZE_INDEX = COL_INPUT_SIZE_INDEX+1;
  protected static final int COL_OUTPUT_RATE_INDEX = COL_OUTPUT_SIZE_INDEX+1;

  // 5-Column Group Backup details
  protected static final int SQL_COL_TARGET_NAME_INDEX  = COL_OUTPUT_RATE_INDEX+1;
  /**
   * The hidden raw columns follow the displayed ones: target name is 10, target type 11, session
   * key 12, session recid 13 and session stamp 14.
   */
  protected static final int SQL_COL_TARGET_TYPE_INDEX  = SQL_COL_TARGET_NAME_INDEX+1;
  protected static final int SQL_COL_SESSION_KEY_INDEX  = SQL_COL_TARGET_TYPE_INDEX+1;
  protected static final int SQL_COL_SESSION_RECID_INDEX = SQL_COL_SESSION_KEY_INDEX+1;
  protected static final int SQL_COL_SESSION_STAMP_INDEX = SQL_COL_SESSION_RECID_INDEX+1;

  // Mapping of columns from data source to display
  protected int[] COLUMNDATAINDEX = {COL_DATABASE_INDEX, COL_HOST_INDEX, COL_BKP_NAME_INDEX, COL_STATUS_INDEX,
                                     COL_START_TIME_INDEX, COL_TIME_TAKEN_INDEX, COL_INPUT_TYPE_INDEX,
                                     COL_INPUT_SIZE_INDEX, COL_OUTPUT_SIZE_INDEX, COL_OUTPUT_RATE_INDEX};

  /**
   * Column count passed to executeQuery: ten displayed plus five hidden (10 + 5 = 15). It must
   * equal the number of columns in the select list.
   */
  private static final int SQL_COL_NUM = 15;

  /**
   * Status text shown for rows with no backup. GrpBkpObject also compares against it to choose the
   * IS NULL filter and to count such rows.
   */
  protected static final String NOT_BACKED_UP = "NOT BACKED UP";

  /**
   * Empty strings for the target name and type mean the links get no compName or compType
   * parameters.
   */
  public GrpBkpDataSource(Locale loc, String targetName, String targetType )
  {
    super();

    initColumnNames(loc);
    setColumnTypes(COLUMNTYPES);
    setColumnDataIndex(COLUMNDATAINDEX);
    setLocale(loc);
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * Header order must follow the COL_*_INDEX order. Each key must exist in the bundle, or
   * ResourceBundle.getString throws MissingResourceException.
   */
  private void initColumnNames(Locale loc)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), loc);
    int i=0;
    m_columnNames = new String[COLUMNTYPES.length];
    m_columnNames[i++] = msgBundle.getString("DATABASE");
    m_columnNames[i++] = msgBundle.getString("HOST");
    m_columnNames[i++] = msgBundle.getString("BACKUP_NAME");
    m_columnNames[i++] = msgBundle.getString("STATUS");
    m_columnNames[i++] = msgBundle.getString("START_TIME");
    m_columnNames[i++] = msgBundle.getString("TIME_TAKEN");
    m_columnNames[i++] = msgBundle.getString("TYPE");
    m_columnNames[i++] = msgBundle.getString("INPUT_SIZE");
    m_columnNames[i++] = msgBundle.getString("OUTPUT_SIZE");
    m_columnNames[i++] = msgBundle.getString("OUTPUT_RATE");
   }

  /**
   * Returns a console link for the database, backup name and status columns, and null for every
   * other column. Each link carries the row's own target name and type, taken from the hidden
   * columns.
   */
  public String getUrlAt(int row, int column)
  {
    if(column == COL_DATABASE_INDEX)
    {

      HashMap props = new HashMap();
      props.put("event", "startSearchJob");
      props.put("target",getRawDataAt(row, SQL_COL_TARGET_NAME_INDEX));
      props.put("type",getRawDataAt(row, SQL_COL_TARGET_TYPE_INDEX));
      props.put("objType", "jobs");
      if (m_targetName.length() > 0) props.put("compName",m_targetName);
      if (m_targetType.length() > 0) props.put("compType",m_targetType);
      return URLUtil.getURL("/em/console/database/rec/bkpMgmt", props);
    }
    else if (column == COL_BKP_NAME_INDEX) // backup name
    {
      String skey = getRawDataAt(row, SQL_COL_SESSION_KEY_INDEX);
      // For the backup name column the raw value is the selected command id. With skey "42" and a
      // job of "BKP1", jobDesc becomes "BKP1.42".
      String jobName = getRawDataAt(row, COL_BKP_NAME_INDEX);
      HashMap props = new HashMap();
      props.put("event", "reportByJob");
      props.put("target",getRawDataAt(row, SQL_COL_TARGET_NAME_INDEX));
      props.put("type",getRawDataAt(row, SQL_COL_TARGET_TYPE_INDEX));
      props.put("objType", "jobRpt");
      if (m_targetName.length() > 0) props.put("compName",m_targetName);
      if (m_targetType.length() > 0) props.put("compType",m_targetType);
      props.put("jobDesc",jobName+"."+skey);
      return URLUtil.getURL("/em/console/database/rec/bkpMgmt", props);
    }
    else if (column == COL_STATUS_INDEX) // status
    {
      String status = getRawDataAt(row, COL_STATUS_INDEX);
      // No details link is built for rows without a backup, whether the status is still null or
      // has already been replaced by the marker.
      if((status != null)&&(!status.equals(NOT_BACKED_UP)))
      {
        String skey = getRawDataAt(row, SQL_COL_SESSION_KEY_INDEX);
        HashMap props = new HashMap();
        props.put("event", "showJobDet");
        props.put("target",getRawDataAt(row, SQL_COL_TARGET_NAME_INDEX));
        props.put("type",getRawDataAt(row, SQL_COL_TARGET_TYPE_INDEX));
        props.put("objType", "jobDtl");
        if (m_targetName.length() > 0) props.put("compName",m_targetName);
        if (m_targetType.length() > 0) props.put("compType",m_targetType);
        props.put("skey", skey);
        return URLUtil.getURL("/em/console/database/rec/bkpMgmt", props);
      }
    }
    return null;
  }

  public String getStatus(int rowIndex)
  {
    return (String)getDataAt(rowIndex, COL_STATUS_INDEX);
  }

  /**
   * A null bindVars selects the executeQuery overload without binds; otherwise the array values
   * fill the placeholders in order.
   */
  public void populate(EMConnection conn, String sql, String [] bindVars)
  {
    List rows = new Vector();
    SQLException ex = null;
    try
    {
      if(bindVars == null)
      {
        rows = conn.executeQuery(sql, SQL_COL_NUM);
      }
      else
      {
        rows = conn.executeQuery(sql, bindVars, SQL_COL_NUM);
      }
    }
    catch (SQLException e)
    {
      // The error is logged and kept instead of rethrown. Because rows stays the empty list, the
      // table ends up with no rows.
      ex = e;
      m_logger.info("GrpBkpDataSource.populate SQLException: "+e);
    }
    finally
    {
      // This runs in finally, so the row wrappers are rebuilt and postPopulate is told of any
      // SQLException even when the query fails.
      m_rowWrappers = constructRowWrappers(rows);
      postPopulate(ex);
    }

    m_logger.info("GrpBkpDataSource.populate rows: "+rows.size());
  }

  /**
   * Fills in a null status before the base class wraps the row, so the row handed to it carries
   * NOT BACKED UP instead of null.
   */
  protected RowWrapper createARowWrapper(String[] row)
  {
    if(row[COL_STATUS_INDEX] == null)
    {
      row[COL_STATUS_INDEX] = NOT_BACKED_UP;
    }
    return super.createARowWrapper(row);
  }
}
