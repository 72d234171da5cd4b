/*
 * Loads Database Vault violation audit records into a seven-column, sortable table data source and
 * exposes them to the page by name. A caller passes a connection and a filter bean to one of the
 * populate methods. getPreparedStatement picks an SQL builder by database version (18c and above,
 * 12.2, or older), then binds the time window and the optional LIKE filters in the same order the
 * builder appended their placeholders. The statement is capped at fetchSize rows, and loadData
 * copies each result row into the columns named by the index constants. selectValue then serves
 * cell values, formatted dates, readable violation types and column sort states to the rendering
 * framework.
 */
package oracle.sysman.emo.adm.security.dv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorDate;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class DVViolationDS extends UIXDataSource {
  private static final Category            s_log           = Category.getInstance ("DVViolationDS");

  //To hold the Locale value
  private Locale                           locale          = null;

  //Contains the mapping between the Obj Name and Object Type
  public static HashMap                    objNameMap      = null;
  
  /**
   * Column layout of each row: 0 timestamp, 1 violation type code, 2 action object name, 3
   * database user, 4 client host, 5 OS user, 6 command text. loadData, the comparators and
   * selectValue all rely on these positions, so changing one index moves that column everywhere.
   */
  private static final int NUM_COLS = 7;
  public static final int ACTION_OBJECT_NAME_INDEX = 2;
  public static final int TIMESTAMP_INDEX = 0;
  public static final int USERNAME_INDEX = 3;
  public static final int USERHOST_INDEX = 4;
  public static final int OS_USERNAME_INDEX = 5;
  public static final int ACTION_COMMAND_INDEX = 6;
  public static final int OBJ_NAME_INDEX = 1;
  /**
   * Row cap passed to setMaxRows in both populate methods, and the threshold that getShowTotalRows
   * compares against.
   */
  public int fetchSize ;
  /**
   * Starts at 0 and is only read in this class, by getShowTotalRows and getTotalrowsinresults.
   */
  public int totalRowsInResults;
  
  /**
   * Threshold passed to isVersionEqualOrHigher; a database at or above it gets the query from
   * get181SQL, which reads the AUDSYS view.
   */
  public static final String VERSION_18C = "18.0.0.0.0";
  private static int[] m_colTypes;
  
  //Prepare the object name mapping to object type
  static {
    objNameMap = new HashMap ();
    objNameMap.put ("CODE$", "Command Rule");
    objNameMap.put ("FACTOR$", "Factor");
    objNameMap.put ("ROLE$", "Secure Application Role");
    objNameMap.put ("REALM$", "Realm");
    m_colTypes = new int[]{2, 0, 0, 0, 0, 0, 0};
  }

  //Constructor
  public DVViolationDS (Locale locale,int fetchSize) {
    // Seven columns to match the index constants; the block size of 25 is also the step that
    // resetStartIndex moves back by.
    super (NUM_COLS);
    setLocale (locale);
    setBlockSize (25);
    this.fetchSize =  fetchSize;
    
    // Each of the seven columns gets a comparator. The timestamp column compares as dates because
    // loadData stores java.sql.Timestamp values there, and the other six compare as strings.
    this.setComparator(TIMESTAMP_INDEX, new UIXDataSourceComparatorDate(TIMESTAMP_INDEX));
    this.setComparator(ACTION_OBJECT_NAME_INDEX, new UIXDataSourceComparatorString(ACTION_OBJECT_NAME_INDEX));
    this.setComparator(USERNAME_INDEX, new UIXDataSourceComparatorString(USERNAME_INDEX));
    this.setComparator(USERHOST_INDEX, new UIXDataSourceComparatorString(USERHOST_INDEX));
    this.setComparator(OS_USERNAME_INDEX, new UIXDataSourceComparatorString(OS_USERNAME_INDEX));
    this.setComparator(ACTION_COMMAND_INDEX, new UIXDataSourceComparatorString(ACTION_COMMAND_INDEX));
    this.setComparator(OBJ_NAME_INDEX, new UIXDataSourceComparatorString(OBJ_NAME_INDEX));
    
    //default sort status of each column
    setColumnSortingStatus(TIMESTAMP_INDEX, 3);
    // The timestamp column is given status 3 above, while the remaining six columns all start at
    // status 1.
    setColumnSortingStatus(ACTION_OBJECT_NAME_INDEX, 1);
    setColumnSortingStatus(USERNAME_INDEX, 1);
    setColumnSortingStatus(USERHOST_INDEX, 1);
    setColumnSortingStatus(ACTION_COMMAND_INDEX, 1);
    setColumnSortingStatus(OS_USERNAME_INDEX, 1);
    setColumnSortingStatus(OBJ_NAME_INDEX, 1);
  }

  /**
   *Called by the fw to select the value being referred 
   * through the EL, using the constants defined above.
   */
  public Object selectValue (RenderingContext context, Object select) {
    // Select keys are the constant names written as strings, so renaming a constant does not
    // change its EL key. Cell values come from the current row m_rowIndex, and any unknown key
    // falls through to the superclass.
    Object retObj = null;
    if (select.equals ("ACTION_OBJECT_NAME_INDEX")) 
      retObj = getDataAt (m_rowIndex, ACTION_OBJECT_NAME_INDEX);

    else if (select.equals ("TIMESTAMP_INDEX")) {      
      // The cast relies on loadData having stored a Timestamp, which is a Date, in this column;
      // the value is formatted for this data source's locale instead of being returned raw.
      Date obj = (Date) getDataAt (m_rowIndex, TIMESTAMP_INDEX);
      retObj = NLSUtil.getFormattedDate (getLocale (), obj);
    } else if (select.equals ("USERNAME_INDEX")) {
      retObj = getDataAt (m_rowIndex, USERNAME_INDEX);
    } else if (select.equals ("USERHOST_INDEX")) {
      retObj = getDataAt (m_rowIndex, USERHOST_INDEX);
    }else if(select.equals("OS_USERNAME_INDEX")){
      retObj = getDataAt (m_rowIndex, OS_USERNAME_INDEX);
    }else if(select.equals("ACTION_COMMAND_INDEX")){
      retObj = getDataAt (m_rowIndex, ACTION_COMMAND_INDEX);
    } else if (select.equals ("OBJ_NAME_INDEX")) {
      // Translates the stored code through objNameMap. A value with no entry, such as the 'Other
      // Violation ' text plus action code that the CASE produces for unlisted codes, is returned
      // unchanged by the fallback below.
      retObj = objNameMap.get ((String) getDataAt (m_rowIndex, OBJ_NAME_INDEX));
      if (retObj == null) {
        retObj = getDataAt (m_rowIndex, OBJ_NAME_INDEX);
      }
    }else if(select.equals("violationDateTimeSortStatus")){
      // Each sort-status key returns the status string of one column, so a header can show that
      // column's current sorting status.
      retObj = getColumnSortingStatusString(TIMESTAMP_INDEX);
    }else if(select.equals("violationTypeSortStatus")){
      retObj = getColumnSortingStatusString(OBJ_NAME_INDEX);
    }else if(select.equals("violationNameSortStatus")){
      retObj = getColumnSortingStatusString(ACTION_OBJECT_NAME_INDEX);
    }else if(select.equals("violationDBUsernameSortStatus")){
      retObj = getColumnSortingStatusString(USERNAME_INDEX);
    }else if(select.equals("violationClientHostSortStatus")){
      retObj = getColumnSortingStatusString(USERHOST_INDEX);
    }else if(select.equals("violationClientHostUsernameSortStatus")){
      retObj = getColumnSortingStatusString(OS_USERNAME_INDEX);
    }else if(select.equals("violationActCmdSortStatus")){
      retObj = getColumnSortingStatusString(ACTION_COMMAND_INDEX);
    } else {
      retObj = super.selectValue (context, select);
    }
    return retObj;
  }

  public void removeRow (int row) {

    super.removeRow (row);
  }

  /*Overriding the method to reset the start index when there are no more records to be displayed */
  public void resetStartIndex () {
    // Steps back one block only when rows remain, the row count is an exact multiple of the block
    // size, and the previous start would be above 0. Example with block 25: 50 rows and start 50
    // give 25. With start 25 the difference is 0, which fails the test, so the start stays 25.
    if (getRowCount () != 0) {
      if (getRowCount () % getBlockSize () == 0) {
        int stInd = getStartIndex () - getBlockSize ();
        if (stInd > 0) {
          setStartIndex (getStartIndex () - getBlockSize ());
        }
      }
    }
  }

  public int getBlockSize () {
    return super.getBlockSize ();
  }
  public void putDataAt (int row, int col, Object data) {
    setDataAt (row, col, data);
  }
  /**
   * Scans every row and keeps overwriting the result, so the last row whose compare column equals
   * compareString wins, and null comes back when nothing matches. The compare column must hold
   * Strings or the cast fails, and a null cell there throws NullPointerException.
   */
  public Object getMatchedData (String compareString, int compareColumnIndex, int returnColumnIndex) {
    int rowCount = getRowCount ();
    Object obj = null;
    for (int i = 0; i < rowCount; i++) {
      if (((String) getDataAt (i, compareColumnIndex)).equals (compareString)) {
        obj = getDataAt (i, returnColumnIndex);
      }
    }
    return obj;
  }
  public void insertRows (int howMany) {
    super.addRows (howMany);
  }
  public boolean getDisplayStatus () {
    // True once at least one row has been loaded.
    return getRowCount () > 0;
  }
  /**
   *Method to populate the Datasource with the DVViolations 
   *data for a particular target. 
   * @parms conn
   * @parms bean
   */
  public void populate (EMConnection conn, DVViolationBean bean) {
    // Exceptions from building, executing or loading are printed and swallowed, so a failed query
    // leaves the data source with whatever rows loadData added before the failure. The finally
    // block closes the statement and the result set in every case.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // The false flag asks for the row query, not the count(*) variant.
      stmt = getPreparedStatement(conn,bean,false);

      if (s_log.isDebugEnabled ()) {
        s_log.debug ("fetch size is set to " + fetchSize);
      }
      // setMaxRows caps the rows the driver returns at fetchSize, and JDBC treats 0 as no limit.
      // Because every query orders by timestamp descending, the cap keeps the newest rows.
      stmt.setMaxRows (fetchSize);
      rs = stmt.executeQuery ();
      loadData (rs);
    } catch (Exception e) {

      e.printStackTrace ();
    } finally {
      JDBCUtil.close (stmt, rs);
    }
  }
  
  //gets the prepared statement. Flag totalCount will determine if we need the SQL for 
  //row count returning or actual records.
  private PreparedStatement getPreparedStatement(EMConnection conn ,DVViolationBean bean, boolean forTotalCount) throws Exception{
    PreparedStatement stmt = null;
    
    // Query choice by version: 18c and above use the union of the DVSYS and AUDSYS views, 12.2 up
    // to 18c use the DVSYS and SYS views, and anything older uses the dvsys.audit_trail$ table.
    boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18C);
    if (is18cOrAbove) {
      if (forTotalCount) {
        stmt = conn.prepareStatement(get181SQL(bean, true));
      } else {
        stmt = conn.prepareStatement(get181SQL(bean));
      }
    } else if (conn.isVersionEqualOrHigher("12.2.0.0.0")) {
      if (forTotalCount) {
        stmt = conn.prepareStatement(get121SQL(bean, true));
      } else {
        stmt = conn.prepareStatement(get121SQL(bean));
      }
    } else {
      if (forTotalCount) {
        stmt = conn.prepareStatement (getSQL (bean, true));
      } else {
        stmt = conn.prepareStatement (getSQL (bean));
      }
    }

    // Binding must follow the order in which the builder appended placeholders: the two range
    // timestamps first, then one value per active filter in the order type, component, user, host.
    // A filter that is null or trims to % adds neither a clause nor a value. Example: type realm%,
    // component null, user % and host db1 give four parameters, the third being REALM% and the
    // fourth DB1.
    int i = 1;
    stmt.setTimestamp (i++, bean.getFromTimestamp ());
    stmt.setTimestamp (i++, bean.getToTimestamp ());

    if(bean.getViolationType () != null &&  !(bean.getViolationType ().trim().equals("%")) ){
        // Values are upper-cased because the SQL compares them against UPPER(column), which makes
        // the match case-insensitive. No % is added here, so any wildcard must already be part of
        // the bean's value.
        stmt.setString (i++, bean.getViolationType ().toUpperCase ());
    }
    if(bean.getComponentName () != null && !(bean.getComponentName ().trim().equals("%"))){
        stmt.setString (i++, bean.getComponentName ().toUpperCase ());
    }
    if(bean.getDbuserName () != null && !(bean.getDbuserName ().trim().equals("%")) ){
        stmt.setString (i++, bean.getDbuserName ().toUpperCase ());
    }
    if(bean.getUserHost () != null && !(bean.getUserHost ().trim().equals("%")) ){
        stmt.setString (i++, bean.getUserHost().toUpperCase ());
    }    
    
    return stmt;
  }
  /**
   *Method to populate the Datasource with the DVViolations 
   *data for a particular target. 
   * @parms conn
   * @parms pasthrsData
   * @parms bean
   */

  public void populate (EMConnection conn, double pasthrsData, DVViolationBean bean) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Same flow as the range variant, but the window is the past pasthrsData hours, bound as one
      // number instead of two timestamps.
      stmt = getPreparedStatement(conn,pasthrsData,bean,false);
      if (s_log.isDebugEnabled ()) {
        s_log.debug ("fetch size is set to " + fetchSize);
      }
      stmt.setMaxRows (fetchSize);
      rs = stmt.executeQuery ();
      loadData (rs);
    } catch (Exception e) {

      e.printStackTrace ();
    } finally {
      JDBCUtil.close (stmt, rs);
    }
  }

  //gets the prepared statement. Flag totalCount will determine if we need the SQL for 
  //row count returning or actual records.
  private PreparedStatement getPreparedStatement(EMConnection conn ,double pasthrs,DVViolationBean bean, boolean forTotalCount) throws Exception {
    PreparedStatement stmt = null;
    boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18C);
    // Same version cut-offs as the range variant, with the count flag tested before the version.
    if (forTotalCount) {
      if (is18cOrAbove) {
        stmt = conn.prepareStatement(get181SQL(bean, true));
      } else if (conn.isVersionEqualOrHigher("12.2.0.0.0")) {
        stmt = conn.prepareStatement(get121SQL(bean, true));
      } else {
        stmt = conn.prepareStatement(getSQL(bean, true));
      }
    } else {
      if (is18cOrAbove) {
        stmt = conn.prepareStatement(get181SQL(bean));
      } else if (conn.isVersionEqualOrHigher("12.2.0.0.0")) {
        stmt = conn.prepareStatement(get121SQL(bean));
      } else {
        stmt = conn.prepareStatement(getSQL(bean));
      }
    }
    // Only one window parameter here, matching the sysdate-?/24 clause of the hours queries, so
    // the filter values start at index 2 in the same order the builders appended their clauses.
    int i = 1;
    stmt.setDouble (i++, pasthrs);
    if(bean.getViolationType () != null &&  !(bean.getViolationType ().trim().equals("%"))){
      stmt.setString (i++, bean.getViolationType ().toUpperCase ());
    }
    if(bean.getComponentName () != null && !(bean.getComponentName ().trim().equals("%"))){
      stmt.setString (i++, bean.getComponentName ().toUpperCase ());  
    }
    if(bean.getDbuserName () != null && !(bean.getDbuserName ().trim().equals("%"))){
      stmt.setString (i++, bean.getDbuserName ().toUpperCase ());  
    }
    if(bean.getUserHost () != null  && !(bean.getUserHost ().trim().equals("%")) ){
      stmt.setString (i++, bean.getUserHost().toUpperCase ());  
    }    
    return stmt;
  }

  private String get181SQL(DVViolationBean bean) {
    return get181SQL(bean, false);
  }
  
  /**
   * Builds the query in layers: a base select chosen by window type and by row or count mode, then
   * one AND ... like ? per active filter, then the return code test and the ordering. The base
   * wraps a UNION of the DVSYS view with the AUDSYS view. The AUDSYS columns are renamed to match,
   * and its DV_ACTION_CODE is turned into the objNameMap codes by CASE. UNION drops rows that are
   * identical in every selected column.
   */
  private String get181SQL(DVViolationBean bean, boolean forTotalCount) {
    String SQL = null;
    if (bean.isHrsSel ()) {
      if (forTotalCount) {
        // The outer WHERE filters on the unioned TIMESTAMP column. The filters appended later
        // become extra conditions of this same WHERE, which is why every base query ends in a
        // WHERE clause.
        SQL = " SELECT count (*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          " SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,   DV_RETURN_CODE as RETURNCODE, EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM AUDSYS.DV$ENFORCEMENT_AUDIT  )" +
          " WHERE TIMESTAMP  > sysdate-? /24";
      } else {
        // The outer SELECT * also carries TIMESTAMP and RETURNCODE, besides the columns that
        // loadData reads by name.
        SQL = "SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          "  SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,   DV_RETURN_CODE as RETURNCODE,EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM AUDSYS.DV$ENFORCEMENT_AUDIT )" +
          " WHERE TIMESTAMP  > sysdate-? /24";
      }
    } else if (bean.isDaysSel ()) {
      // The days window is inclusive at both ends, bound from the bean's from and to timestamps.
      if (forTotalCount) {
        SQL = " SELECT count(*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME, RETURNCODE  FROM   DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          " SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND,  CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE FROM AUDSYS.DV$ENFORCEMENT_AUDIT  ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
      } else {
        // The days row query selects EXTENDED_TIMESTAMP as well, because loadData reads that
        // column by name.
        SQL = " SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME , RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          " SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND,  CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE, EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM AUDSYS.DV$ENFORCEMENT_AUDIT ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
      }
    }
    // Each of these tests must stay identical to the ones in both getPreparedStatement methods,
    // since together they decide how many placeholders exist and in what order.
    if(bean.getViolationType () != null &&  !(bean.getViolationType ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(obj_name) like ?";  
    }
    if(bean.getComponentName () != null && !(bean.getComponentName ().trim().equals("%"))){
      SQL = SQL + " AND " + " UPPER(action_object_name) like ?"; 
    }
    if(bean.getDbuserName () != null && !(bean.getDbuserName ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(USERNAME) like ?";  
    }
    if(bean.getUserHost () != null  && !(bean.getUserHost ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(USERHOST) like ?";  
    }
    // RETURNCODE !=0 keeps only audit records with a nonzero return code. Newest-first ordering is
    // what lets the fetchSize cap keep the most recent violations.
    SQL = SQL + " AND  RETURNCODE !=0  order by timestamp desc";
    if(s_log.isDebugEnabled ())
       s_log.debug("18.1 SQL is ....." + SQL);  
    return SQL;
  }
  
  private String get121SQL(DVViolationBean bean) {
    return get121SQL(bean, false);
  }

  private String getSQL(DVViolationBean bean) {
    return getSQL(bean, false);
  }

  /**
   * Same structure, window clauses and filters as get181SQL; the second branch of the UNION reads
   * SYS.DV$ENFORCEMENT_AUDIT instead of the AUDSYS view.
   */
  private String get121SQL(DVViolationBean bean, boolean forTotalCount) {
    String SQL = null;
    if (bean.isHrsSel ()) {
      if (forTotalCount) {
        SQL = " SELECT count (*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          " SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,   DV_RETURN_CODE as RETURNCODE, EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM SYS.DV$ENFORCEMENT_AUDIT  )" +
          " WHERE TIMESTAMP  > sysdate-? /24";
      } else {
        SQL = "SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          "  SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,   DV_RETURN_CODE as RETURNCODE,EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM SYS.DV$ENFORCEMENT_AUDIT )" +
          " WHERE TIMESTAMP  > sysdate-? /24";
      }
    } else if (bean.isDaysSel ()) {
      if (forTotalCount) {
        SQL = " SELECT count(*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME, RETURNCODE  FROM   DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          " SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND,  CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE FROM SYS.DV$ENFORCEMENT_AUDIT  ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
      } else {
        SQL = " SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME , RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION " +
          " SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND,  CASE DV_ACTION_CODE  " +
          " WHEN 10000 THEN 'FACTOR$' " +
          " WHEN 10001 THEN 'FACTOR$' " +
          " WHEN 10002 THEN 'FACTOR$' " +
          " WHEN 10003 THEN 'REALM$' " +
          " WHEN 10004 THEN 'REALM$' " +
          " WHEN 10005 THEN 'CODE$' " +
          " WHEN 10006 THEN 'ROLE$' " +
          " WHEN 10008 THEN 'CODE$' " +
          " WHEN 10011 THEN 'CODE$' " +
          " ELSE 'Other Violation '||DV_ACTION_CODE " +
          " END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE, EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM SYS.DV$ENFORCEMENT_AUDIT ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
      }
    }
    if(bean.getViolationType () != null &&  !(bean.getViolationType ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(obj_name) like ?";  
    }
    if(bean.getComponentName () != null && !(bean.getComponentName ().trim().equals("%"))){
      SQL = SQL + " AND " + " UPPER(action_object_name) like ?"; 
    }
    if(bean.getDbuserName () != null && !(bean.getDbuserName ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(USERNAME) like ?";  
    }
    if(bean.getUserHost () != null  && !(bean.getUserHost ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(USERHOST) like ?";  
    }
    SQL = SQL + " AND  RETURNCODE !=0  order by timestamp desc";
    if(s_log.isDebugEnabled ())
       s_log.debug("SQL is ....." + SQL);  
    return SQL;
  }

 /**
  * For databases below 12.2, the rows come from the single table dvsys.audit_trail$, selected with
  * *. The columns that loadData reads by name and that the filters reference must therefore exist
  * in that table.
  */
 private String getSQL(DVViolationBean bean, boolean forTotalCount) {
    String SQL = null;
    if (bean.isHrsSel ()) {
      if (forTotalCount) {
        // sysdate-?/24 subtracts the bound hour count as a fraction of a day; for example, 48
        // hours gives sysdate-2.
        SQL = "select count(*) from dvsys.audit_trail$ where timestamp > sysdate-? /24";
      } else {
        SQL = "select * from dvsys.audit_trail$ where timestamp > sysdate-? /24";
      }
    } else if (bean.isDaysSel ()) {
      if (forTotalCount) {
        SQL = "select count(*) from dvsys.audit_trail$ where timestamp >= ? and timestamp <= ?";
      } else {
        SQL = "select * from dvsys.audit_trail$ where timestamp >= ? and timestamp <= ?";
      }
    }
    if(bean.getViolationType () != null &&  !(bean.getViolationType ().trim().equals("%"))){
      SQL = SQL + " AND " + " UPPER(obj_name) like ?";  
    }
    if(bean.getComponentName () != null && !(bean.getComponentName ().trim().equals("%"))){
      SQL = SQL + " AND " + " UPPER(action_object_name) like ?";  
    }
    if(bean.getDbuserName () != null && !(bean.getDbuserName ().trim().equals("%"))){
      SQL = SQL + " AND " + " UPPER(USERNAME) like ?";  
    }
    if(bean.getUserHost () != null  && !(bean.getUserHost ().trim().equals("%")) ){
      SQL = SQL + " AND " + " UPPER(USERHOST) like ?";  
    }    
    
    SQL = SQL + " AND  RETURNCODE !=0  order by timestamp desc";
    if(s_log.isDebugEnabled ())
      s_log.debug("SQL is ....." + SQL);
    return SQL;
  }
    /**
     *Method to load the data into the datasource. 
     *Each row is considered as a violations 
     *and the columns are filled appropriately .
     */
    public void loadData(ResultSet rs) throws SQLException{
      // Row indexes count from 0 in step with addRows(1), which matches each newly added row when
      // the data source is empty before loading. The timestamp column takes EXTENDED_TIMESTAMP,
      // which the union queries fill from EVENT_TIMESTAMP for the second branch. The catch only
      // rethrows, so SQLExceptions reach the populate caller, which prints them.
      int rowIndex = -1;
      try{
        while(rs.next ()){
          rowIndex++;
            addRows(1);
            setDataAt (rowIndex, OS_USERNAME_INDEX, rs.getString ("OS_USERNAME"));
            setDataAt (rowIndex, USERNAME_INDEX, rs.getString ("USERNAME"));
            setDataAt (rowIndex, USERHOST_INDEX, rs.getString ("USERHOST"));
            setDataAt (rowIndex, TIMESTAMP_INDEX, rs.getTimestamp ("EXTENDED_TIMESTAMP"));
            setDataAt (rowIndex, OBJ_NAME_INDEX, rs.getString ("OBJ_NAME"));
            setDataAt (rowIndex, ACTION_OBJECT_NAME_INDEX, rs.getString ("ACTION_OBJECT_NAME"));
            setDataAt (rowIndex, ACTION_COMMAND_INDEX, rs.getString ("ACTION_COMMAND"));
          
        }
      }
      catch(SQLException e){
        throw e;
      }
    }
    public static Timestamp getTimestamp (Calendar date) throws ParseException {       
      // Carries over only the calendar's instant in milliseconds, which is the form the range
      // timestamps are bound in.
      return new Timestamp (date.getTimeInMillis ());

    }
    public int getFetchSize (){
      return this.fetchSize;
    }
    public boolean getShowTotalRows () {
      // True when the stored match count is above the fetch cap; for example, 600 matches with a
      // fetchSize of 500 return true. Equal counts return false.
      if(totalRowsInResults > fetchSize)
        return true;
      else
        return false;
    }
    public String getTotalrowsinresults () {
      if(s_log.isDebugEnabled ())
        s_log.debug("total rows returning ----" + totalRowsInResults);
      // Returns the count as text, which is "0" while the field keeps its initial value.
      return Integer.toString(totalRowsInResults);
   }
}
