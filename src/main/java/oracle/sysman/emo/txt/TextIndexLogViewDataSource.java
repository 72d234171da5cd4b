/*
 * Backs a paged, sortable UIX table that lists the log files recorded for one text index on one
 * target, and runs view and remove actions for those logs through the agent. The constructor sets
 * up four columns, each with a string comparator. populateIndexLogs fills the columns from a
 * repository query that joins the index, log and target tables, and selectValue maps UI keys onto
 * those columns and onto a detail-view URL. deleteSelectedLogFile needs setSelectedLogDir and
 * setSelectedLogFile called first. searchTextLogFile and removeTextLogFile look up the agent URL
 * and status, then send a metric query to the agent.
 */
package oracle.sysman.emo.txt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Populates the Text Index LOG view table data from query result for a given Index
 */
public class TextIndexLogViewDataSource extends UIXDataSource {
  private static Log4jLogger         s_log              = Log4jLogger.getInstance("oracle.sysman.emo.txt.TextIndexLogViewDataSource");
  private Locale                     m_locale           = null;
  public static final int            BLOCK_SIZE         = 10;
  public static final int            MAX_ROW_COUNT      = 2000;

  /**
   * Column index that selectValue reads for the "actionType" key; populateIndexLogs stores the
   * query's TEXTINDEX_ACTION_TYPE value in this column.
   */
  private static final int           TEXTGUID_POS       = 3;

  // The column types used for sorting columns.
  private static int                 m_colTypes[]       = { 0, 0, 0, 0 };

  // the number of columns we're returning
  private static final int           NUM_COLS           = m_colTypes.length;
  // Connection to repository
  private EMConnection               m_EMConnection     = null;
  // Any other information, we may need for a given OMS session
  private String                     m_indexName        = null;
  private String                     m_indexOwner        = null;
  private String                     m_targetName       = null;
  private String                     m_targetType       = null;
  /**
   * Set before calling deleteSelectedLogFile, which binds this value and the selected directory to
   * pick the repository row to delete.
   */
  private String                     m_selectedLogFile  = null;
  private String                     m_selectedLogDir  = null;


  /**
   * Keeps the index and target identity that every query binds. Each column gets a string
   * comparator because m_colTypes holds only 0; a value of 1 would select a long comparator. Every
   * column is given sorting status 1, and column 0 is then set to 2 at the end.
   */
  public TextIndexLogViewDataSource(Locale locale, EMConnection emCon, String indexName, String indexOwner, String targetName, String targetType) {
    super(NUM_COLS);
    setLocale(locale);
    m_locale = locale;
    m_EMConnection = emCon;
    m_indexOwner = indexOwner;
    m_indexName = indexName;
    m_targetName = targetName;
    m_targetType = targetType;
    setBlockSize(BLOCK_SIZE);
    for (int i = 0; i < NUM_COLS; i++) {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        setComparator(i, new UIXDataSourceComparatorString(i));
    }

    setColumnSortingStatus(0, 2);
  }

  public Object selectValue(RenderingContext context, Object select) {

    Object retObj = null;
    // Reads from the inherited current row m_rowIndex. "fName", "logDir", "startDate" and
    // "actionType" map to columns 0 to 3, "fNameURL" builds a link for that row, and any other key
    // goes to the superclass.
    if (select.equals("fName"))
      retObj = getDataAt(m_rowIndex, 0);
    else if (select.equals("logDir"))
      retObj = getDataAt(m_rowIndex, 1);
    else if (select.equals("startDate"))
      retObj = getDataAt(m_rowIndex, 2);
    else if (select.equals("fNameURL"))
      retObj = formViewURL(m_rowIndex);
    else if (select.equals("actionType"))
      retObj = getDataAt(m_rowIndex, TEXTGUID_POS);
    else
      retObj = super.selectValue(context, select);

    return retObj;
  }


  /**
   * Builds the detail-view link with the row index as selIdx, the target name URL-encoded as
   * UTF-8, and the target type appended as it stands. For row 3, target "db 1" and type "host" the
   * result is
   * /console/database/txt/textIndexes?event=onIndexLogDetailView&selIdx=3&target=db+1&type=host,
   * since URLEncoder turns a space into a plus sign.
   */
  public String formViewURL(int selIdx) {

    StringBuffer destURL = new StringBuffer("/console/database/txt/textIndexes");
    destURL.append("?");
    destURL.append("event=").append("onIndexLogDetailView");
    destURL.append("&");
    destURL.append("selIdx").append("=").append(selIdx);
    destURL.append("&");
    destURL.append("target=").append(encodeParam(getTargetName()));
    destURL.append("&");
    destURL.append("type").append("=").append(getTargetType());
    return destURL.toString();
  }

  /**
   * A null name comes back as null. Every Java platform supports UTF-8, so the checked encoding
   * exception is rethrown unchecked instead of being declared.
   */
  private static String encodeParam(String s) {
    if (s == null)
      return null;
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }


  /**
   * Appends one table row per query row and copies the four selected columns in order. rowIdx
   * starts at -1 and is raised before addRows, so the first row written is 0. With no matching
   * logs, or a null connection, no rows are added.
   */
  public void populateIndexLogs(Connection conn) throws SQLException {
    // Get the log details
    ArrayList logDetails = getLogDetails(conn);

    Iterator itr = logDetails.iterator();
    int rowIdx = -1;
    Vector logData = null;
    while (itr.hasNext()) {
      logData = (Vector) itr.next();
      rowIdx++;
      addRows(1);
      setDataAt(rowIdx, 0, logData.get(0));
      setDataAt(rowIdx, 1, logData.get(1));
      setDataAt(rowIdx, 2, logData.get(2));
      setDataAt(rowIdx, 3, logData.get(3)); //to fetch Index operation type
    }
  }

  private EMConnection getEMConnection() {
    return m_EMConnection;
  }

  private ArrayList getLogDetails(Connection conn) throws SQLException {
    ArrayList logDetails = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Joins index, log info and target rows for the bound index name, schema, target name and
    // type. The database formats the start date into text, and order by 2,1 sorts by log
    // directory, then by log file.
    String sSql = " select b.LOG_FILE,b.LOG_DIRECTORY,to_char(b.START_DATE,'MON dd,YYYY HH24:MI:SS'), "
        + " TEXTINDEX_ACTION_TYPE "
        + " from  MGMT_TEXTINDEX a, MGMT_TEXTINDEX_LOGS_INFO b ,MGMT_TARGETS c "
        + " where a.TEXTINDEX_NAME= ?  and a.TEXTINDEX_SCHEMA_NAME = ? "
        + " and b.TEXTINDEX_GUID= a.TEXTINDEX_GUID "
        + " and a.TARGET_GUID = c.TARGET_GUID  and c.TARGET_NAME = ? "
        + " and c.TARGET_TYPE = ? "
        + " order by 2,1";

    try {
      // A null connection skips the query, and the method returns an empty list.
      if (conn != null) {
        stmt = conn.prepareStatement(sSql);
        stmt.setString(1, getIndexName());
        stmt.setString(2, getIndexOwner());
        stmt.setString(3, getTargetName());
        stmt.setString(4, getTargetType());
        result = stmt.executeQuery();

        int ridx = 0;
        int numOfColumns = 0;
        while (result.next()) {
          // The column count is read from the metadata once, on the first row, and then reused.
          // Every value is fetched as a string, so each list entry is a Vector of four strings.
          if (ridx == 0)
            numOfColumns = result.getMetaData().getColumnCount();
          Vector colObj = new Vector();
          for (int i = 0; i < numOfColumns; ++i) {
            colObj.add(result.getString(i + 1));
          }
          ridx++;
          logDetails.add(colObj);
        }
      }
    } finally {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(conn);
    }
    return logDetails;
  }

  public void setIndexName(String indexName) {
    m_indexName = indexName;
  }

  public String getIndexName() {
    return m_indexName;
  }

  public void setIndexOwner(String ownr) {
    m_indexOwner = ownr;
  }

  public String getIndexOwner() {
    return m_indexOwner;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setSelectedLogFile(String logf) {
    m_selectedLogFile = logf;
  }
  
  public void setSelectedLogDir(String logdir) {
    m_selectedLogDir = logdir;
  }

  public String getSelectedLogFile() {
    return m_selectedLogFile;
  }

  public String getSelectedLogDir() {
    return m_selectedLogDir;
  }


  /**
   * Deletes the repository row for the directory and file set through setSelectedLogDir and
   * setSelectedLogFile, limited to this index. The subquery finds the index GUID from owner, name,
   * target name and type. As a scalar subquery it must return at most one row, or the statement
   * fails with an SQLException. A null connection does nothing.
   */
  public void deleteSelectedLogFile(Connection repConn) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet result = null;

    String sSql = " DELETE FROM MGMT_TEXTINDEX_LOGS_INFO "
        + " WHERE LOG_DIRECTORY = ? "
        + " AND LOG_FILE = ? "
        + " AND TEXTINDEX_GUID = "
        + " (SELECT a.TEXTINDEX_GUID FROM "
        + " MGMT_TEXTINDEX a, "
        + " MGMT_TARGETS c "
        + " WHERE a.TEXTINDEX_SCHEMA_NAME = ? "
        + " AND a.TEXTINDEX_NAME = ? "
        + " AND a.TARGET_GUID = c.TARGET_GUID "
        + " AND c.TARGET_NAME = ? "
        + " AND c.TARGET_TYPE = ?"
        + ")";

    try {
      if (repConn != null) {
        stmt = repConn.prepareStatement(sSql);
        stmt.setString(1, getSelectedLogDir());
        stmt.setString(2, getSelectedLogFile());
        stmt.setString(3, getIndexOwner());
        stmt.setString(4, getIndexName());
        stmt.setString(5, getTargetName());
        stmt.setString(6, getTargetType());
        
        stmt.executeUpdate();
       
      }
    } finally {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(repConn);
    }
  }
  
  /**
   * Returns the agent URL and the current availability status, both as strings, for this target.
   * Callers read index 0 as the URL and index 1 as the status.
   */
  public ArrayList getEMDData(Connection repConn) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet result = null;
    ArrayList data = new ArrayList();

    String sSql = "select t.emd_url,a.current_status "
        + " from mgmt_targets t "
        + " , mgmt_current_availability a "
        + " where t.TARGET_NAME = ? "
        + " and t.TARGET_TYPE = ? "
        + " and a.TARGET_GUID = t.TARGET_GUID";

    try {
      if (repConn != null) {
        stmt = repConn.prepareStatement(sSql);
        stmt.setString(1, getTargetName());
        stmt.setString(2, getTargetType());

        result = stmt.executeQuery();
       
        int ridx = 0;
        int numOfColumns = 0;
        while (result.next()) {
          if (ridx == 0)
            numOfColumns = result.getMetaData().getColumnCount();
          // Each row replaces the list, so only the last matching row is returned. When nothing
          // matches, an empty list comes back, and the callers' get(0) throws
          // IndexOutOfBoundsException.
          data = new ArrayList();
          for (int i = 0; i < numOfColumns; ++i) {
            data.add(result.getString(i + 1));
          }
          ridx++;
        }
      }
    } finally {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(repConn);
    }
    return data;
  }

  private String getAvailabilityText(HttpServletRequest request , int value){
    return MetricUtil.getAvailabilityLabel(request, value);
  }


  /**
   * Fetches a log file's content from the agent. The repository supplies the agent URL and status,
   * a textIndexLogContent metric query carries the file name, and the method returns the value
   * from the column of that name in the first result row.
   */
  public String searchTextLogFile( Connection repConn, String fileName, HttpServletRequest request) throws Exception{
    
    ArrayList agentData = getEMDData(repConn);
    
    String emdURL       = (String)agentData.get(0);
    // The status arrives as text, so a non-numeric value throws NumberFormatException before the
    // status check below.
    int    emdStatus    = new Integer((String)agentData.get(1)).intValue();
    
    /**
     * Do it only if status is up
     */
    if ( emdStatus != 1 ){
      throw new Exception("Agent is in '" + getAvailabilityText( request , emdStatus)
                            + "' state, hence log file content can not be shown now.");
    }

    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
    
    MetricQuery mq = new MetricQuery(getTargetType(), getTargetName(), "textIndexLogContent");

    mq.addNVProperty(new NVProperty("logFileToView", fileName));
    mq.addNVProperty(new NVProperty("sizeToView", "100000"));

    MetricResult rs = emdClient.getMetric(mq, false);
    TypeHeader   th = rs.getTypeHdr();
    Vector      colH = th.getColTypes();
    int        colSize = (colH != null) ? colH.size() : 0;
    
    int contentCol = -1;
    // Scans every column header; if the name occurs more than once, the last match is used.
    for ( int i = 0 ; i < colSize ; i++ ){
      ColType ctype = (ColType)colH.elementAt(i);
      if ("textIndexLogContent".equals( ctype.getName())){
        contentCol = i;
      }
    }
    
    if ( contentCol == -1 ){ 
      throw new Exception("textIndexLogContent Metric Column Not Found");
    }

    Vector rows = rs.getValueRows();
    
    String   theLogContent = null;
    ValueRow row = null;
        
    // Only the first value row is read. An empty row vector throws ArrayIndexOutOfBoundsException,
    // and a null first row makes the method return null instead of throwing.
    row = (ValueRow) rows.elementAt(0);
    if (row != null) {
      theLogContent = row.getValue(contentCol);
      if( theLogContent == null ){
        throw new Exception("Error reading Text Index Log File: " + fileName);
      }
    }
    
    return theLogContent;
  }
  
  
  /**
   * Follows the same path as searchTextLogFile, but sends a textIndexLogRemover query naming the
   * file and also fails when no client is created. Returns the agent's reply text.
   */
  public String removeTextLogFile( Connection repConn, String fileName, HttpServletRequest request) throws Exception{
    
    ArrayList agentData = getEMDData(repConn);
    
    String emdURL       = (String)agentData.get(0);
    int    emdStatus    = new Integer((String)agentData.get(1)).intValue();
    
    /**
     * Do it only if status is up
     */
    if ( emdStatus != 1 ){
      throw new Exception("Agent is in '" + getAvailabilityText( request , emdStatus)
                            + "' state, hence log file can not be removed now.");
    }

    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
    
    if ( emdClient == null ){
      throw new Exception("Unable to get EMDClient instance,hence log file can not be removed now.");
    }
        
    MetricQuery mq = new MetricQuery(getTargetType(), getTargetName(), "textIndexLogRemover");

    mq.addNVProperty(new NVProperty("logFileToRemove", fileName));

    MetricResult rs = emdClient.getMetric(mq, false);
    TypeHeader   th = rs.getTypeHdr();
    Vector      colH = th.getColTypes();
    int        colSize = (colH != null) ? colH.size() : 0;
    
    int contentCol = -1;
    for ( int i = 0 ; i < colSize ; i++ ){
      ColType ctype = (ColType)colH.elementAt(i);
      if ("textIndexLogRemover".equals( ctype.getName())){
        contentCol = i;
      }
    }
    
    if ( contentCol == -1 ){ 
      throw new Exception("textIndexLogRemover Metric Column Not Found");
    }

    Vector rows = rs.getValueRows();
   
    String   theResp = null;
    ValueRow row = null;
        
    // As in searchTextLogFile, only the first row is read, and a null row leads to a null return.
    row = (ValueRow) rows.elementAt(0);
    if (row != null) {
      theResp = row.getValue(contentCol);
      if( theResp == null ){
        throw new Exception("Error removing Text Index Log File: " + fileName);
      }
      
      // A response starting with "Error" is reported as a failure
      if( theResp.startsWith("Error")){
        throw new Exception(theResp);
      }
    }
    
    return theResp;
  }
}
