/*
 * Loads Database Vault policy-change audit records into a seven-column UIX table data source and
 * serves their cells and sort states to the page during rendering. A caller builds it with a
 * locale and a row cap, then calls one of the populate methods with a connection and a filter
 * bean. populate picks the SQL for the connected database version and binds the bean's time range
 * and filters in the same order the SQL builder added placeholders. It then runs the query capped
 * at fetchSize rows and copies the rows in through loadData, after which selectValue reads cells
 * of the current row by string key.
 */
package oracle.sysman.emo.adm.security.dv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorDate;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class DVPolicyChangesDS extends UIXDataSource
{
  /**
   * Logger used only for debug output of the chosen fetch size and the generated SQL.
   */
  private static final Category s_log = Category.getInstance("DVPolicyChangesDS");
  private Locale                locale = null;

  /**
   * Column count passed to the superclass; it must stay equal to the number of *_INDEX constants
   * below, which run 0 to 6.
   */
  private static final int NUM_COLS = 7;

  /**
   * Column positions in each row; loadData writes and selectValue reads by these indexes, and the
   * comparators are registered per index.
   */
  public static final int TIMESTAMP_INDEX = 0;
  public static final int USERNAME_INDEX = 1;
  public static final int USERHOST_INDEX = 2;
  public static final int OS_USERNAME_INDEX = 3;
  public static final int ACTION_NAME_INDEX = 4;
  public static final int OBJ_NAME_INDEX = 5;
  public static final int OWNER_INDEX = 6;
  

  /**
   * Upper bound passed to setMaxRows, so at most this many rows are loaded per populate call.
   */
  public  int fetchSize;
  /**
   * Total matching rows, which getShowTotalRows compares with fetchSize; it is public and is
   * assigned only from outside this class.
   */
  public  int totalRowsInResults;
  
  /**
   * Version threshold at or above which the 18c query form, reading AUDSYS instead of SYS, is
   * used.
   */
  public static final String VERSION_18C = "18.0.0.0.0";

  private static int[] m_colTypes = {2, 0, 0, 0, 0, 0, 0};

  public DVPolicyChangesDS(Locale locale, int fetchSize)
  {
    // Sets up fixed-width rows and pages of 25 rows; the locale is later used to format the
    // timestamp column.
    super(NUM_COLS);
    setLocale(locale);
    setBlockSize(25);
    
    this.fetchSize=fetchSize;

    // setup comparators and initial states
    setComparator(TIMESTAMP_INDEX, new UIXDataSourceComparatorDate(TIMESTAMP_INDEX));
    // The timestamp column sorts with a date comparator and every other column sorts as a string.
    setComparator(USERNAME_INDEX, new UIXDataSourceComparatorString(USERNAME_INDEX));
    setComparator(USERHOST_INDEX, new UIXDataSourceComparatorString(USERHOST_INDEX));
    setComparator(OS_USERNAME_INDEX, new UIXDataSourceComparatorString(OS_USERNAME_INDEX));
    setComparator(ACTION_NAME_INDEX, new UIXDataSourceComparatorString(ACTION_NAME_INDEX));
    setComparator(OBJ_NAME_INDEX, new UIXDataSourceComparatorString(OBJ_NAME_INDEX));
    setComparator(OWNER_INDEX, new UIXDataSourceComparatorString(OWNER_INDEX));

    // The timestamp column gets a different initial sorting status code from the six string
    // columns.
    setColumnSortingStatus(TIMESTAMP_INDEX, 3);
    setColumnSortingStatus(USERNAME_INDEX, 1);
    setColumnSortingStatus(USERHOST_INDEX, 1);
    setColumnSortingStatus(ACTION_NAME_INDEX, 1);
    setColumnSortingStatus(OS_USERNAME_INDEX, 1);
    setColumnSortingStatus(OBJ_NAME_INDEX, 1);
    setColumnSortingStatus(OWNER_INDEX, 1);

  }

  /* Extracts the value of the current row for the requested column,
     or the sorting status of a column, and passes it back.
   */
  public Object selectValue(RenderingContext context,
                      Object select)
  {
    // Keys are compared as exact strings: cell keys repeat the constant names, sort-status keys
    // use a polChanges prefix, and any other key falls through to the superclass.
    Object retObj = null;
    if (select.equals("TIMESTAMP_INDEX")) {
      // The timestamp cell holds the java.sql.Timestamp stored by loadData, which is a Date, so
      // the cast holds and the value is shown in the locale's date format.
      Date obj = (Date)getDataAt(m_rowIndex, TIMESTAMP_INDEX);
      retObj = NLSUtil.getFormattedDate(getLocale(), obj);      
    }else
    if (select.equals("USERNAME_INDEX")) {
      retObj = getDataAt(m_rowIndex, USERNAME_INDEX);
    }else
    if (select.equals("USERHOST_INDEX")) {
      retObj = getDataAt(m_rowIndex, USERHOST_INDEX);
    }else
    if (select.equals("OS_USERNAME_INDEX")) {
      retObj = getDataAt(m_rowIndex, OS_USERNAME_INDEX);
    }
    else
    if (select.equals("ACTION_NAME_INDEX")) {
      retObj = getDataAt(m_rowIndex, ACTION_NAME_INDEX);
    }
    else
    if (select.equals("OBJ_NAME_INDEX")) {
      retObj = getDataAt(m_rowIndex, OBJ_NAME_INDEX);
    }
    else
    if (select.equals("OWNER_INDEX")) {
      retObj = getDataAt(m_rowIndex, OWNER_INDEX);
    }
    else
    if (select.equals("polChangesDateSortStatus"))
    {
      // Returns the superclass's string form of the column's sort state, which the page uses for
      // the matching column header.
      retObj =  getColumnSortingStatusString(TIMESTAMP_INDEX);
       
    }else
    if (select.equals("polChangesUsernameSortStatus"))
    {
      retObj =  getColumnSortingStatusString(USERNAME_INDEX);
    }else
    if (select.equals("polChangesClientHostSortStatus"))
    {
      retObj =  getColumnSortingStatusString(USERHOST_INDEX);
    }else
    if (select.equals("polChangesActionNameStatus"))
    {
      retObj =  getColumnSortingStatusString(ACTION_NAME_INDEX);
    }else
    if (select.equals("polChangesObjectNameStatus"))
    {
      retObj =  getColumnSortingStatusString(OBJ_NAME_INDEX);
    }else
    if(select.equals("polChangesHostUserNameStatus"))
    {
      retObj =  getColumnSortingStatusString(OS_USERNAME_INDEX);
    }else
    if(select.equals("polChangesOwnerStatus"))
    {
      retObj =  getColumnSortingStatusString(OWNER_INDEX);
    }
      else
    {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  /**
   * This method removes the given row from the datasource
   * @param row
   */
  public void removeRow(int row)
  {
    super.removeRow(row);
  }

  /**
   * This method will reset the start index to previous block of rows in the UI
   */
  public void resetStartIndex()
  {

    /*
     * reset starting index in case the rows displayed in page are the only
     * ones belonging to current block of rows 
     */
    if (getRowCount() != 0 )
    {
      if ((  getRowCount() % getBlockSize()) == 0)
      {
        // Only moves back when the row count is an exact multiple of the block size. Example with
        // block 25: 50 rows and start 50 gives 25, so the start moves to 25; start 25 gives 0,
        // which is not above 0, so the start stays.
        int startInd = getStartIndex() - getBlockSize();
    
        if (startInd > 0)
        {
          setStartIndex(getStartIndex() - getBlockSize());
         
        }
      }
    }
  }
  /**
   * returns the block size represented by the datasource
   * @return blocksize -- size of each block
   */
  public int getBlockSize()
  {
   return super.getBlockSize(); 
  }

  /**
   * store the passed data at specified row and column
   * @param row
   * @param column
   * @param data
   */
  public void putDataAt(int row, int column, Object data)
  {
    setDataAt(row,column,data);    
  }

  /**
   * This methods returns the matched data. Search will be performed against the data located a columnindex
   * and returns data against passed returnIndex.
   */
  public Object getMatchedData(String compareString, int compareColumnIndex, int returnColumnIndex)
  {
     // Scans every row without stopping, so when several rows match, the value from the last
     // matching row is returned; null if none match.
     int  rowCount = getRowCount();
     Object obj = null;
     for(int i = 0 ; i < rowCount ; i++)
     {
       // Each cell in the compare column is cast to String and equals is called on it, so the
       // column must hold non-null String values.
       if( ( (String)(getDataAt(i, compareColumnIndex))).equals( compareString) )
          obj = getDataAt(i, returnColumnIndex);      
     }
     return obj;
  }

  // adds the given number of rows to the working set
  public void insertRows(int howMany)
  {
    super.addRows(howMany);
  }

  /**
   * This method checks whether there are some rows in the datasource or not
   * @return true if there are rows otherwise false
   */
  public boolean getDisplayStatus()
  {
    // True when at least one row is loaded; used to decide whether the table has anything to show.
    return (getRowCount() > 0);
  }

  /**
   * populate ds using input bean
   * @param bean 
   */
  public void populate( EMConnection conn, DVPolicyChangesBean bean)
  {
    PreparedStatement stmt = null;
    ResultSet rs  = null;
    try{
      // Uses the date-range overload, passing false so the row query is built rather than the
      // count query.
      stmt = getPreparedStatement(conn, bean,false);
      if(s_log.isDebugEnabled())
        s_log.debug("fetch size is set to "+fetchSize);
      // Caps the rows the driver returns; under JDBC a value of 0 means no limit.
      stmt.setMaxRows(fetchSize);
      rs = stmt.executeQuery();

      //load the rows in datasource
      loadData(rs);

      
    }catch(Exception e){
      // Any failure, including SQL errors, is printed and swallowed, so the data source keeps
      // whatever rows loadData added before the error; the finally block closes statement and
      // result set either way.
      e.printStackTrace();
    }finally{
      JDBCUtil.close(stmt,rs);
    }
  }

  private PreparedStatement getPreparedStatement(EMConnection conn, DVPolicyChangesBean bean , boolean forTotalCount) throws Exception{
    PreparedStatement stmt = null;
    // Chooses between two query forms only: the configuration-audit union for 12.2 and later, and
    // dba_audit_trail for earlier versions.
    if ( conn.isVersionEqualOrHigher("12.2.0.0.0") ){
      if (forTotalCount)
        stmt = conn.prepareStatement(get121SQL(bean, true));
      else
        stmt = conn.prepareStatement(get121SQL(bean));
    }
    else{
      if (forTotalCount)
        stmt = conn.prepareStatement(getSQL(bean, true));
      else
        stmt = conn.prepareStatement(getSQL(bean));
    }
    if(s_log.isDebugEnabled())
      s_log.debug("got the SQL -- "+getSQL(bean));

    // JDBC parameter indexes start at 1 and advance only when a placeholder was bound, so the
    // binding sequence must mirror the WHERE-clause build order.
    int i = 1;

    // The from and to timestamps always fill the first two placeholders, matching the date-range
    // form of the WHERE clause.
    stmt.setTimestamp(i++,bean.getFromTimestamp());
    stmt.setTimestamp(i++,bean.getToTimestamp());
    // A filter of null or a bare percent sign adds no placeholder in the SQL builders, so it is
    // skipped here too; other values are upper-cased to match the UPPER(column) LIKE comparison,
    // and wildcards inside them still apply.
    if (bean.getDbuserName() != null && !bean.getDbuserName().trim().equals("%"))
      stmt.setString(i++,bean.getDbuserName().toUpperCase());
    if (bean.getUserHost() != null && !bean.getUserHost().trim().equals("%"))
      stmt.setString(i++,bean.getUserHost().toUpperCase());
    if (bean.getActionName() != null && !bean.getActionName().trim().equals("%"))
      stmt.setString(i++,bean.getActionName().toUpperCase());
    return stmt;
  }

  /**
   * populate ds using input bean
   * @param bean 
   */
  public void populate( EMConnection conn, double pasthrs, DVPolicyChangesBean bean)
  {
    PreparedStatement stmt = null;
    ResultSet rs  = null;
    try{
      // Uses the past-hours overload, passing false so the row query is built rather than the
      // count query.
      stmt = getPreparedStatement(conn, pasthrs, bean,false);
      
      if(s_log.isDebugEnabled())
        s_log.debug("fetch size is set to "+fetchSize);

      stmt.setMaxRows(fetchSize);
      rs = stmt.executeQuery();

      //load the rows in datasource
      loadData(rs);

    }catch(Exception e){
      e.printStackTrace();
    }finally{
      JDBCUtil.close(stmt,rs);
    }
  }

  private PreparedStatement getPreparedStatement(EMConnection conn, double pasthrs, DVPolicyChangesBean bean , boolean forTotalCount) throws Exception{

    PreparedStatement stmt = null;
    // Versions are checked from newest down, so an 18c or later database uses the AUDSYS form and
    // never reaches the 12.2 check.
    boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18C);
    if (forTotalCount) {
      if (is18cOrAbove) {
        stmt = conn.prepareStatement(get181SQL(bean, true));  
      } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
        stmt = conn.prepareStatement(get121SQL(bean, true));
      else
        stmt = conn.prepareStatement(getSQL(bean, true));
    }
    else {
      if (is18cOrAbove)
        stmt = conn.prepareStatement(get181SQL(bean)); 
      else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
        stmt = conn.prepareStatement(get121SQL(bean));
      else
        stmt = conn.prepareStatement(getSQL(bean));
    }
    int i = 1;
    // The hours value fills the single placeholder in TIMESTAMP > SYSDATE-?/24. Oracle date
    // arithmetic counts days, so 6 hours becomes 6/24 = 0.25 days and selects the last six hours.
    stmt.setDouble(i++,pasthrs);
    if (bean.getDbuserName() != null && !bean.getDbuserName().trim().equals("%"))
      stmt.setString(i++,bean.getDbuserName().toUpperCase());
    if (bean.getUserHost() != null && !bean.getUserHost().trim().equals("%"))
      stmt.setString(i++,bean.getUserHost().toUpperCase());
    if (bean.getActionName() != null && !bean.getActionName().trim().equals("%"))
      stmt.setString(i++,bean.getActionName().toUpperCase());
    return stmt;
  }

  /**
   * return SQL used for DV Policy Changes from dba_audit_trail
   * @param bean 
   * @return
   */
  private String getSQL(DVPolicyChangesBean bean)
  {
    // Builds the row query rather than the count query.
    return getSQL(bean, false);
  }

  /**
   * return SQL used for DV Policy Changes from dba_audit_trail
   * @param bean 
   * @return
   */
  private String getSQL(DVPolicyChangesBean bean , boolean forTotalCount)
  {
    String SQL = null;
    // Hours mode yields one placeholder and days mode two; the bean is expected to set one of the
    // two flags, since the filter clauses are appended to the base query.
    if (bean.isHrsSel()) {
      if(forTotalCount)
        SQL = "select count(*) from sys.dba_audit_trail where timestamp > sysdate-? /24 AND  ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
      else
        SQL = "select * from sys.dba_audit_trail where timestamp > sysdate-? /24 AND  ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
    }
    else if (bean.isDaysSel()) {
      if(forTotalCount)
        SQL = "select count(*) from sys.dba_audit_trail where timestamp >= ? and timestamp <= ? AND  ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
      else
        SQL = "select * from sys.dba_audit_trail where timestamp >= ? and timestamp <= ? AND  ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
    }

    // Filters are appended in a fixed order of user name, host, then action, which the
    // getPreparedStatement methods follow when binding.
    if (bean.getDbuserName() != null && !bean.getDbuserName().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(USERNAME) like ?";
    }
    if (bean.getUserHost() != null && !bean.getUserHost().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(USERHOST) like ?";
    }
    if (bean.getActionName() != null && !bean.getActionName().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(ACTION_NAME) like ?";
    }

    // Newest records come first, which together with setMaxRows keeps the most recent fetchSize
    // rows.
    SQL = SQL + " order by timestamp desc";
    if(s_log.isDebugEnabled())
      s_log.debug("SQL is ....."+SQL);

    return SQL;
  }

  /**
   * return SQL used for DV Policy Changes from the DV configuration audit views
   * @param bean 
   * @return
   */
  private String get121SQL(DVPolicyChangesBean bean)
  {
    return get121SQL(bean, false);
  }

  /**
   * return SQL used for DV Policy Changes from the DV configuration audit views
   * @param bean 
   * @return
   */
  private String get121SQL(DVPolicyChangesBean bean , boolean forTotalCount)
  {
    String SQL = null;
    if (bean.isHrsSel()) {
      if(forTotalCount)
        SQL =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS ACTION_NAME ,"+
               "OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP > SYSDATE-?/24";
      else
        SQL =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,"+
               "  DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT ) WHERE TIMESTAMP > SYSDATE-?/24";
    }
    else if (bean.isDaysSel()) {
      if(forTotalCount)
        SQL =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,"+ 
               "  DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP >= ? AND TIMESTAMP <= ?";
      else
        SQL =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,"+ 
               "  DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP >= ? AND TIMESTAMP <= ?"; 
    }
    // Filters here apply to the outer query over the union, so they use the aliased column names
    // such as USERNAME and USERHOST.
    if (bean.getDbuserName() != null && !bean.getDbuserName().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(USERNAME) like ?";
    }
    if (bean.getUserHost() != null && !bean.getUserHost().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(USERHOST) like ?";
    }
    if (bean.getActionName() != null && !bean.getActionName().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(ACTION_NAME) like ?";
    }
    SQL = SQL + " order by timestamp desc";
    if(s_log.isDebugEnabled())
      s_log.debug("SQL is ....."+SQL);
    return SQL;
  }
  
  /**
   * return SQL used for DV Policy Changes from the DV configuration audit views
   * @param bean 
   * @return
   */
  private String get181SQL(DVPolicyChangesBean bean)
  {
    return get181SQL(bean, false);
  }
  
  /**
   * Same query as get121SQL except that the second view is read from the AUDSYS schema instead of
   * SYS.
   */
  private String get181SQL(DVPolicyChangesBean bean , boolean forTotalCount)
  {
    String SQL = null;
    if (bean.isHrsSel()) {
      if(forTotalCount)
        SQL =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS ACTION_NAME ,"+
               "OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP > SYSDATE-?/24";
      else
        SQL =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,"+
               "  DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT ) WHERE TIMESTAMP > SYSDATE-?/24";
    }
    else if (bean.isDaysSel()) {
      if(forTotalCount)
        SQL =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,"+ 
               "  DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP >= ? AND TIMESTAMP <= ?";
      else
        SQL =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT "+
               " UNION  SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,"+ 
               "  DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP >= ? AND TIMESTAMP <= ?"; 
    }
    if (bean.getDbuserName() != null && !bean.getDbuserName().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(USERNAME) like ?";
    }
    if (bean.getUserHost() != null && !bean.getUserHost().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(USERHOST) like ?";
    }
    if (bean.getActionName() != null && !bean.getActionName().trim().equals("%")) {
      SQL = SQL + " AND " +" UPPER(ACTION_NAME) like ?";
    }
    SQL = SQL + " order by timestamp desc";
    if(s_log.isDebugEnabled())
      s_log.debug("SQL is ....."+SQL);
    return SQL;
  }
  
  /**
   * load all rows of the result set into the DS
   * @param rs
   * @throws SQLException
   */
  public void loadData( ResultSet rs)
          throws SQLException
  {
    // Starts at -1 so the first record is written to row 0; addRows appends one row per record, so
    // the indexes line up only when the data source starts empty.
    int rowIndex =-1;
    try {
      while (rs.next()) {
        rowIndex++;
        addRows(1);
        setDataAt(rowIndex, OS_USERNAME_INDEX, rs.getString("OS_USERNAME"));
        setDataAt(rowIndex, USERNAME_INDEX, rs.getString("USERNAME"));
        setDataAt(rowIndex, USERHOST_INDEX,rs.getString("USERHOST"));
        // Stored as a Timestamp so the date comparator and the date formatting in selectValue both
        // work on it.
        setDataAt(rowIndex, TIMESTAMP_INDEX, rs.getTimestamp("TIMESTAMP"));
        setDataAt(rowIndex, OBJ_NAME_INDEX,rs.getString("OBJ_NAME"));
        setDataAt(rowIndex, OWNER_INDEX,rs.getString("OWNER"));        
        setDataAt(rowIndex, ACTION_NAME_INDEX,rs.getString("ACTION_NAME"));
      }
    } catch (SQLException e) {
      // SQL errors are rethrown unchanged; rows already added stay in the data source.
      throw e;
    }
  }
  
  /**
   * converts the calendar to a timestamp
   * @param date
   * @return
   * @throws ParseException
   */
  public static  Timestamp getTimestamp(Calendar        date)
          throws ParseException
  {        
    // Keeps the calendar's instant in milliseconds; for example, a calendar at epoch millisecond
    // 1000 yields a Timestamp one second after the epoch.
    return new Timestamp(date.getTimeInMillis());        
  }
  
  public void setFetchSize(int fetchSize){
    this.fetchSize=fetchSize;
  }
  
  public int getFetchSize(){
    return fetchSize;
  }
  public boolean getShowTotalRows(){    
  	// True only when the total exceeds the cap, meaning the table shows fewer rows than exist.
  	// With fetchSize 100, a total of 150 gives true and a total of 100 gives false.
  	if (this.totalRowsInResults > fetchSize)
  		return true;
    return false;
  }
  
  public String getTotalrowsinresults(){
  	// Returns the total as a string for display; it reads 0 until a caller assigns
  	// totalRowsInResults.
  	return Integer.toString(this.totalRowsInResults);
  }
}
