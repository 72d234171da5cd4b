/*
 * Searches the sessions of a monitored database and runs actions on the ones a user selects.
 * doQuery turns the chosen criterion and search text, or a free-form WHERE clause, into a query.
 * runQuery then fetches up to m_maxRows rows and hands each to getResults, which files it into the
 * all, database-user and system lists. getSearchSessionsUIDataSource lazily builds the table data
 * source over those lists and has to run before doQuery, because runQuery writes into the data
 * source it creates. The SQL trace, kill and disconnect actions read SID and serial number from
 * the selected rows, act on each session, then re-run the search, with failures and overflow
 * recorded in m_errors.
 */
package oracle.sysman.emo.perf.bean.searchsess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.SessionEnableInfo;

/**
 *          SearchSessionsBean searches database sessions and acts on the
 *          selected ones.
 */
public class SearchSessionsBean extends DBMonitoringObject
{

  /**
   * Every fetched row goes into the all list and into exactly one of the other two: the
   * database-user list when USERNAME is non-blank, the system list otherwise.
   */
  private ArrayList
      m_searchAllResults       = new ArrayList(),
      m_searchDBUserResults    = new ArrayList(),
      m_searchSystemResults    = new ArrayList();
  /**
   * Selects which list the table shows; null is read as All.
   */
  private String
      m_userType               = null;
  /**
   * Created together on the first getSearchSessionsUIDataSource call; afterwards only the list
   * behind the data source is swapped, the objects are not rebuilt.
   */
  private SearchSessionsDataSource
      m_SearchSessionsDataSource = null;
  private SearchSessionsUIDataSource
      m_SearchSessionsUIDataSource = null;

  /**
   * m_searchCriteria holds one of the CRITERIA_ keys and defaults to SID; m_searchString is bound
   * into the filter query, while m_searchWhereClause is only used when filters are off.
   */
  private String
      m_searchCriteria         = CRITERIA_SID,
      m_searchString           = "",
      m_searchWhereClause      = "";
  /**
   * True selects the criterion-and-text search, false the free-form WHERE clause.
   */
  private boolean
      m_useFilters             = true;

  protected String m_killSessSQL;
  /**
   * Last value passed to killSession; only "immediate" maps to kill mode 0.
   */
  protected String m_killSessMode = "immediate";
  protected boolean m_showSqlTraceButtons = true;

  /**
   * Keys "titleText" and "mainText" hold the error heading and message; doQuery clears them at the
   * start of each search.
   */
  private Hashtable m_errors = new Hashtable();
  /**
   * Serves both as the JDBC fetch size and as the cap on rows kept per search.
   */
  private int m_maxRows      = 2000;
  private HttpSession m_session=null;

  /**
   * Search criterion keys; doQuery maps each to one v$session column, and CRITERIA_SPID to SID
   * after turning the server process id into a SID.
   */
  public static final String
      CRITERIA_SID             = "TS_SID",
      CRITERIA_USER            = "TS_DBUSER",
      CRITERIA_PROGRAM         = "TS_PROGRAM",
      CRITERIA_SERVICE         = "SERVICE",
      CRITERIA_MODULE          = "MODULE",
      CRITERIA_ACTION          = "ACTION",
      CRITERIA_CLIENT          = "CLIENT",
      CRITERIA_MACHINE         = "TS_MACHINE",
      CRITERIA_OSUSER          = "TS_OSUSER",
      CRITERIA_SPID            = "LOCK_SERVER_PID";

  public SearchSessionsBean()
  {
  }

  /**
   * @return void
   * @param conn - database connection
   * @throws SQLException
   */
  public void init(EMConnection conn) throws SQLException
  {
  }

  /**
   * @return int
   */
  public int getMaxRows()
  {
    return m_maxRows;
  }

  /**
   * @param i sets max rows
   */
  public void setMaxRows(int i)
  {
    m_maxRows = i;
  }

  /**
   * @return String
   */
  public String getUserType()
  {
    // A null user type is reported as All, which matches how getSearchSessionsUIDataSource treats
    // null.
    if(m_userType == null)
    {
      return "All";
    }
    return m_userType;
  }

  /**
   * @return void
   * @param userType
   */
  public void setUserType(String userType)
  {
    m_userType = userType;
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("SEARCH_SESSIONS");
  }

  public void doQuery()
  {
    // clear out the result sets
    m_searchAllResults.clear();
    m_searchDBUserResults.clear();
    m_searchSystemResults.clear();
    // Errors from an earlier run are dropped too, so the page only sees messages from this search.
    m_errors.clear();
    // build the query
    String clause = "";
    // With filters on, an empty search string leaves the clause empty and every session is listed;
    // otherwise a single LIKE placeholder is added, which runQuery binds as parameter 1.
    if(m_useFilters)
    {
      // build the WHERE clause
      if((m_searchString != null) && !m_searchString.equals(""))
      {
        clause = "WHERE ";
        if(CRITERIA_USER.equals(m_searchCriteria))
        {
          clause += "USERNAME LIKE ?";
        }
        else if(CRITERIA_SID.equals(m_searchCriteria)||CRITERIA_SPID.equals(m_searchCriteria))
        {
          // SPID searches also filter on SID, because the process id is first resolved to a SID by
          // getSIDbySPID.
          clause += "SID LIKE ?";
        }
        else if(CRITERIA_PROGRAM.equals(m_searchCriteria))
        {
          clause += "PROGRAM LIKE ?";
        }
        else if(CRITERIA_SERVICE.equals(m_searchCriteria))
        {
          clause += "SERVICE_NAME LIKE ?";
        }
        else if(CRITERIA_MODULE.equals(m_searchCriteria))
        {
          clause += "MODULE LIKE ?";
        }
        else if(CRITERIA_ACTION.equals(m_searchCriteria))
        {
          clause += "ACTION LIKE ?";
        }
        else if(CRITERIA_CLIENT.equals(m_searchCriteria))
        {
          clause += "CLIENT_INFO LIKE ?";
        }
        else if(CRITERIA_MACHINE.equals(m_searchCriteria))
        {
          clause += "MACHINE LIKE ?";
        }
        else if(CRITERIA_OSUSER.equals(m_searchCriteria))
        {
          clause += "OSUSER LIKE ?";
        }
      }
    }
    else
    {
      // Free-form mode appends the stored clause after WHERE as it stands, with its 'union' words
      // already wrapped by setSearchWhereClause; runQuery binds nothing in this mode.
      if((m_searchWhereClause != null) && !m_searchWhereClause.equals(""))
      {
        clause = "WHERE " + m_searchWhereClause;
      }
    }

    // Example: criterion SPID with text 1234 looks up the SID of that process, say 57, and runs
    // the SID LIKE query with "57"; if no process matches, null is passed on and runQuery binds an
    // empty string.
    if(CRITERIA_SPID.equals(m_searchCriteria))
    {
      Long result = getSIDbySPID(m_searchString);
      runQuery(clause,result==null?null:result.toString());
     }
    else{
      runQuery(clause);
    }
  }

  public String getWhereClauseExampleMsg()
  {
    // prepare example text for NLS
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    // The hint has one placeholder, which is filled with a sample clause.
    MessageFormat mf = new MessageFormat(rb.getString("EXAMPLE_HINT"));
    String exampleArgs[] = { "SID > 5 AND USERNAME LIKE 'SCOTT'" };
    return mf.format(exampleArgs);
  }


  public boolean get10gOrHigher()
  {
    // True unless VersionUtil.compareVersion returns -1 for the connection's database version
    // against "10".
    return -1 !=
     VersionUtil.compareVersion(getConnection().getDBVersion(), "10");
   }

  public GenDataObjectList getDisplaySearchSessionsTable()
  {
    SearchSessionsUIDataSource suid = getSearchSessionsUIDataSource();
    // Selected indexes count from the first visible row, so each one is offset by it when data is
    // read.
    int firstVisibleRow = suid.getIndexOfFirstVisibleRow();
    int columnCount = suid.getColumnCount();
    int rowCount = suid.getRowCount();
    ArrayList selectedList = suid.getSelectedRows();
    GenDataObjectList tableData = new GenDataObjectList();
    DictionaryData oneRow;
     for (int i = 0; i < rowCount; i++)
     {
       // Only selected rows are copied, each into a dictionary keyed tabCol0, tabCol1 and so on,
       // one key per column; example: with 11 columns and rows 0 and 2 selected, two dictionaries
       // with keys tabCol0 to tabCol10 are returned.
       if (selectedList.contains(new Integer(i)))
       {
         oneRow = new DictionaryData();
         for (int j = 0; j < columnCount; j++)
         {
          oneRow.put("tabCol"+j, (suid.getDataAt(firstVisibleRow+i, j)));
         }
         tableData.addItem(oneRow);
       }
     }

     return tableData;

  }


  /**
   * @return DataSource
   */
  public SearchSessionsUIDataSource getSearchSessionsUIDataSource()
  {
    // The first call builds both sources over the all list, whatever the user type is; later calls
    // only repoint the data source at the list for the current user type.
    if (m_SearchSessionsUIDataSource == null)
    {

      m_SearchSessionsDataSource = new SearchSessionsDataSource(m_searchAllResults);
      m_SearchSessionsDataSource.setLocale(getLocale());
      m_SearchSessionsUIDataSource = new SearchSessionsUIDataSource(m_SearchSessionsDataSource);
      m_SearchSessionsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_SearchSessionsUIDataSource.setContextPath(getContextPath());
      m_SearchSessionsUIDataSource.setTargetName(getTargetName());
      m_SearchSessionsUIDataSource.setTargetType(getTargetType());
      m_SearchSessionsUIDataSource.setDBVersion(getConnection().getDBVersion());
      m_SearchSessionsUIDataSource.setContainerInfo(this.getHttpSession());
    }
    else if (m_userType != null && !"All".equals(m_userType))
    {
      // "DB" shows the database-user list; any other value apart from null and "All" shows the
      // system list.
      if("DB".equals(m_userType))
      {
        m_SearchSessionsDataSource.setObjects(m_searchDBUserResults);
      }
      else // user = SYS
      {
        m_SearchSessionsDataSource.setObjects(m_searchSystemResults);
      }
    }
    else // user = All
    {
      m_SearchSessionsDataSource.setObjects(m_searchAllResults);
    }
    return m_SearchSessionsUIDataSource;
  }


  public SearchSessionsDataSource getSearchSessionsDataSource()
  {
     return m_SearchSessionsDataSource;
  }

  /**
   * @param criteria
   */
  public void setSearchCriteria(String criteria)
  {
    m_searchCriteria = criteria;
  }

  /**
   * @return String
   */
  public String getSearchCriteria()
  {
    return m_searchCriteria;
  }

  /**
   * @param wc
   */
  public void setSearchWhereClause(String wc)
  {
    // The rewritten text is what gets stored, so getSearchWhereClause returns it with each 'union'
    // already wrapped.
    m_searchWhereClause = replaceUnion(wc);
  }

  /**
   * @return String
   */
  public String getSearchWhereClause()
  {
    return m_searchWhereClause;
  }

  /**
   * @return void
   * @param s
   */
  public void setSearchString(String s)
  {
    m_searchString = s;
  }

  /**
   * @return String
   */
  public String getSearchString()
  {
    return m_searchString;
  }

  /**
   * @return void
   * @param b
   */
  public void setUseFilters(boolean b)
  {
    m_useFilters = b;
  }

  /**
   * @return boolean
   */
  public boolean getUseFilters()
  {
    return m_useFilters;
  }

  /**
   * @return boolean
   */
  public boolean getNotUseFilters()
  {
    return !getUseFilters();
  }


 /**
  * @return Hashtable
  */
  public Hashtable getErrors()
  {
    // Returns the live table, which the next doQuery clears.
    return m_errors;
  }


  /**
   * @param b
   */
  public void setShowSqlTraceButtons(boolean b)
  {
    m_showSqlTraceButtons = b;
  }

  /**
   * @return boolean
   */
  public boolean isShowSqlTraceButtons()
  {
    return m_showSqlTraceButtons;
  }

  /**
   */
  private void runQuery(String whereClause)
  {
    // Passes no SPID value; that value is only read when the criterion is SPID.
    runQuery(whereClause, null);
  }

  private void runQuery(String whereClause, String spidFilter)
  {
  PreparedStatement sqlStmt = null;
  ResultSet resultSet = null;

    try
    {

      // The base query depends on database version: 12.1 and higher adds the pluggable database
      // name, 10 and higher reads service_name, and older versions select an empty literal in its
      // place; whereClause is appended directly, so it must be empty or start with WHERE.
      if( this.getConnection().isVersionEqualOrHigher("12.1") ) {
                sqlStmt = getConnection().prepareStatement(SearchSessionsSQLList.searchQuery_121 + whereClause);
      } else if (this.getConnection().isVersionEqualOrHigher("10"))
      {
        sqlStmt = getConnection().prepareStatement(SearchSessionsSQLList.searchQuery + whereClause);
      } else
      {
        sqlStmt = getConnection().prepareStatement(SearchSessionsSQLList.searchQuery9i + whereClause);
      }

      // set search string if necessary
      if(m_useFilters)
      {
        // Binding follows the same conditions doQuery used when it added the LIKE placeholder.
        if((m_searchString != null) && !m_searchString.equals(""))
        {
	   // the DB user search key is converted before it is bound
          String filter = m_searchString;
          if(CRITERIA_USER.equals(m_searchCriteria)) {
            // Only the DB user key is passed through SearchKeyUtils before binding; every other
            // criterion binds the text as typed.
            filter = SearchKeyUtils.convertSearchKey(m_searchString);
          }else if (CRITERIA_SPID.equals(m_searchCriteria)){
            // For SPID the resolved SID is bound, or an empty string when none was found.
            filter = spidFilter!=null?spidFilter:"";
          }
          sqlStmt.setString(1, filter);
        }
      }


      sqlStmt.setFetchSize(m_maxRows);
      resultSet = sqlStmt.executeQuery();

      // process the query rows
      int i = 0;
      // Example: with m_maxRows 2000 and 2500 matching sessions, 2000 rows are kept, the probe
      // below finds another row, and a refine-search validation message is recorded.
      while (i < m_maxRows && resultSet.next ())
      {
        i++;
        getResults(
            resultSet,
            m_searchAllResults,
            m_searchDBUserResults,
            m_searchSystemResults,
            getConnection());
      }
      boolean moreRowExists = false;
    try {
      // One extra row is probed to tell a result that exactly fills the cap from one that
      // overflows it; a failure in this probe is ignored and counts as no more rows.
      moreRowExists = resultSet.next ();
    } catch (SQLException e) {
    }
      if(moreRowExists && i >= m_maxRows)
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        m_errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        m_errors.put("mainText", rb.getString("REFINE_SEARCH_CRITERIA"));
      }

      // Resets the data source to the all list, whatever user type was shown before.
      m_SearchSessionsDataSource.setObjects(m_searchAllResults);

    }
    catch (SQLException e)
    {
      // On SQL failure the lists keep any rows read before the error, and the message is stored in
      // m_errors for the page.
      s_log.error(e, e);
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      m_errors.put("titleText", rb.getString("SQL_ERROR"));
      m_errors.put("mainText", e.getMessage());
    } finally {
                // close in the finally block so that it runs irrespective of exceptions
            JDBCUtil.close(sqlStmt,resultSet);
    }
  }

    /**
     * Returns the SID of the first session whose server process id matches spid under LIKE, or
     * null when nothing matches or the query fails; a failure also fills m_errors.
     */
    private Long getSIDbySPID(String spid){
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        try {
            sqlStmt= getConnection().prepareStatement(SearchSessionsSQLList.searchSIDbySPIDQuery);
            sqlStmt.setString(1, spid);
            sqlStmt.setFetchSize(1);
            resultSet=sqlStmt.executeQuery();
            Long result;
            Long returnValue=null;
            if(resultSet.next()){
                // A NULL sid would be read as 0 here, since JDBC getLong maps SQL NULL to 0.
                result=resultSet.getLong(1);
                returnValue=new Long(result);
            }
            return returnValue;

        } catch (SQLException e) {
            s_log.error(e, e);
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
            m_errors.put("titleText", rb.getString("SQL_ERROR"));
            m_errors.put("mainText", e.getMessage());
            return null;
        }finally{
            // close in the finally block so that it runs irrespective of exceptions
            JDBCUtil.close(sqlStmt,resultSet);
        }

    }

  /**
   * @param resultSet
   */
  public static void getResults(ResultSet resultSet, ArrayList allList, ArrayList dbList, ArrayList sysList)
      throws SQLException
  {
    // Without a connection the pluggable database column is never read and stays empty.
    getResults(resultSet, allList, dbList, sysList, null);
  }


  public static void getResults(ResultSet resultSet, ArrayList allList, ArrayList dbList, ArrayList sysList, EMConnection conn)
      throws SQLException
  {
    // Slots are zero-based: each value goes at its 1-based COLUMN_ position minus one, which gives
    // 11 slots, with the PDB name at 0 and the serial number at 10.
    Object[] row = new Object[SearchSessionsSQLList.COLUMN_SIZE];

    Integer   sid       = new Integer(resultSet.getInt (SearchSessionsSQLList.COLUMN_SID));
    String user_name = resultSet.getString (SearchSessionsSQLList.COLUMN_USERNAME);

    String service   = resultSet.getString (SearchSessionsSQLList.COLUMN_SERVICE);
    String program   = resultSet.getString (SearchSessionsSQLList.COLUMN_PROGRAM);
    String module    = resultSet.getString (SearchSessionsSQLList.COLUMN_MODULE);
    String action    = resultSet.getString (SearchSessionsSQLList.COLUMN_ACTION);
    String client    = resultSet.getString (SearchSessionsSQLList.COLUMN_CLIENT);
    String machine   = resultSet.getString (SearchSessionsSQLList.COLUMN_MACHINE);
    String osuser    = resultSet.getString (SearchSessionsSQLList.COLUMN_OSUSER);
    String serial    = resultSet.getString (SearchSessionsSQLList.COLUMN_SERIAL);
    String pdb_name =  "";
    // The PDB column exists only in the 12.1 query; for older versions it stays empty.
    if( (null != conn) && conn.isVersionEqualOrHigher("12.1") ) {
      pdb_name = resultSet.getString(SearchSessionsSQLList.COLUMN_PDBNAME);
      if( (null != pdb_name) && (null != service) ) {
        String serviceUpcase = service.toUpperCase();
        // When the PDB name equals the upper-cased service name, the service is shown upper-cased;
        // example: service pdb1 with PDB name PDB1 becomes PDB1, while service sales stays sales.
        if( 0 == pdb_name.compareTo(serviceUpcase) ) {
          service = serviceUpcase;
        }
      }
   }

    row[(SearchSessionsSQLList.COLUMN_SID - 1)]  = sid;
    // Nulls become empty strings, which RowComparator relies on when it calls compareTo on these
    // slots.
    row[(SearchSessionsSQLList.COLUMN_USERNAME - 1)] = (user_name != null?user_name:"");
    row[(SearchSessionsSQLList.COLUMN_SERVICE - 1)]  = (service != null?service:"");
    row[(SearchSessionsSQLList.COLUMN_PROGRAM - 1)]  = (program != null?program:"");
    row[(SearchSessionsSQLList.COLUMN_MODULE  - 1)]  = (module != null?module:"");
    row[(SearchSessionsSQLList.COLUMN_ACTION  - 1)]  = (action != null?action:"");
    row[(SearchSessionsSQLList.COLUMN_CLIENT  - 1)]  = (client != null?client:"");
    row[(SearchSessionsSQLList.COLUMN_MACHINE - 1)]  = (machine != null?machine:"");
    row[(SearchSessionsSQLList.COLUMN_OSUSER  - 1)]  = (osuser != null?osuser:"");
    row[(SearchSessionsSQLList.COLUMN_SERIAL  - 1)]  = (serial != null?serial:"");
    row[(SearchSessionsSQLList.COLUMN_PDBNAME  - 1)] = (pdb_name != null?pdb_name:"");

    // A null or blank user name sends the row to the system list and any other name to the
    // database-user list; in both cases the same array is also added to the all list.
    if(user_name == null || "".equals(user_name.trim()))
    {
      sysList.add(row);
      allList.add(row);
    }
    else
    {
      dbList.add(row);
      allList.add(row);
    }
  }


  /**
   * Breaks up every occurrence of 'union' in the where clause by
   * wrapping it as '||'union'||'.
   *
   * @param input
   * @return the input with every 'union' wrapped
   */
	public static String replaceUnion(String input) {

		// Input of five characters or fewer, null included, is returned unchanged.
		if (input != null && input.length() > 5) {
			StringBuffer resultBuffer = new StringBuffer("");
			for (int i = 0; i < input.length(); i++) {
				// Each step looks at the five characters starting at i; a case-insensitive match
				// is written wrapped in '||' quotes and i jumps 4 more, so the loop increment
				// lands just past the word, otherwise only the first character is copied; example:
				// "a UNION b" becomes "a '||'UNION'||' b".
				String subString = input.substring(i,
						Math.min(i+5 , input.length()));
				if (subString.equalsIgnoreCase("union")) {
					resultBuffer.append("'||'").append(subString)
							.append("'||'");
					i = i + 4;
				} else
                                    resultBuffer.append(subString.charAt(0));
			}
			return resultBuffer.toString();
		} else {
			return input;
		}
	}

    /**
     *Disable Sql Trace Action
     */
    public void disableSQLTrace() throws Exception {
        // Each selected index is offset by the first visible row to read that session's SID and
        // serial number; tracing is switched off per session, and the search runs again once at
        // the end.
        SearchSessionsUIDataSource suid = getSearchSessionsUIDataSource();
        int firstRow = suid.getIndexOfFirstVisibleRow();
        ArrayList list = suid.getSelectedRows();

        for(int i=0;i<list.size();i++){
            int selectedIndexvalue = ((Integer)list.get(i)).intValue();
            String sid = suid.getDataAt(firstRow+selectedIndexvalue, SearchSessionsSQLList.COLUMN_SID-1).toString();
            String serialNum = suid.getDataAt(firstRow+selectedIndexvalue, SearchSessionsSQLList.COLUMN_SERIAL-1).toString();

            if(sid!=null && serialNum!=null){
                ConsumerActionHandler.disableSQLTrace(this.getConnection(), new SessionEnableInfo(sid,serialNum,null,null,null),s_log);
            }
        }
        this.doQuery();
    }
    /**
         *Enable Sql Trace Action
         */
    public void enableSQLTrace(String waits,String binds) throws Exception {
        // Same walk as disableSQLTrace, but the waits and binds options go through
        // SessionEnableInfo to turn tracing on.
        SearchSessionsUIDataSource suid = getSearchSessionsUIDataSource();
        int firstRow = suid.getIndexOfFirstVisibleRow();
        ArrayList list = suid.getSelectedRows();

        for(int i=0;i<list.size();i++){
            int selectedIndexvalue = ((Integer)list.get(i)).intValue();
            String sid = suid.getDataAt(firstRow+selectedIndexvalue, SearchSessionsSQLList.COLUMN_SID-1).toString();
            String serialNum = suid.getDataAt(firstRow+selectedIndexvalue, SearchSessionsSQLList.COLUMN_SERIAL-1).toString();

            if(sid!=null && serialNum!=null){
                ConsumerActionHandler.enableSQLTrace(this.getConnection(), new SessionEnableInfo(sid,serialNum,null,waits,binds),s_log);
            }
        }
        this.doQuery();
    }

     //Kill Session
     public void killSession(String immediate) throws Exception {
         this.getTargetName();
         this.getTargetType();
         m_killSessMode = immediate;
         // Only "immediate" gives mode 0, a kill; any other value, null included, gives mode 1, a
         // disconnect after the current transaction.
         int mode = 1;

         if (immediate != null && immediate.equals("immediate"))
             mode = 0;
         SearchSessionsUIDataSource suid = getSearchSessionsUIDataSource();
         int firstRow = suid.getIndexOfFirstVisibleRow();
         ArrayList list = suid.getSelectedRows();
         int lsize = list.size();
         // SIDs and serial numbers are copied out before any kill, because each successful kill
         // re-runs doQuery and replaces the rows that the selected indexes point to.
         String sid[] = new String[lsize];
         String serialNumber[] = new String[lsize];

         for (int i = 0; i < lsize; i++){
             int selectedIndexvalue =  ((Integer)list.get(i)).intValue();
             sid[i] = suid.getDataAt(firstRow+selectedIndexvalue, SearchSessionsSQLList.COLUMN_SID-1).toString();
             serialNumber[i] = suid.getDataAt(firstRow+selectedIndexvalue, SearchSessionsSQLList.COLUMN_SERIAL-1).toString();
         }
         for (int j = 0; j < lsize; j++){
             PreparedStatement statement = null;
             EMConnection connection = null;
             try
             {
                 connection = this.getConnection();
                 String killSql = this.getKillSessionSQL(sid[j], serialNumber[j], mode);
                 statement = connection.prepareStatement(killSql);
                 statement.execute();
                 //Now re-run the query if the kill command was successful
                 this.doQuery();
             }
             catch(SQLException sqle)
             {
                 //If the ORA-00031 error happened, ignore it... it's telling us that the
                 // db session marked for kill. It's a simple warning.
                 int errorCode = sqle.getErrorCode();
                 // Any other error is logged and rethrown, which ends the loop and leaves later
                 // selected sessions untouched.
                 if (errorCode ==  31)
                 s_log.info("selected sid  = "+sid[j]+" session marked for kill");
                 else
                 {
                     s_log.error("Exception : " + sqle.getMessage());                    throw sqle;
                 }
             }
             finally{
                 // The statement is closed even when the error is rethrown.
                 JDBCUtil.close(statement);
             }
         }
     }

     /**
      * Mode 0 builds KILL SESSION, adding IMMEDIATE only when the version check reports 8.1.5 or
      * higher, and any other mode builds DISCONNECT SESSION with POST_TRANSACTION; example: SID
      * 57, serial 1234, mode 0 on a newer release gives ALTER SYSTEM KILL SESSION '57,1234'
      * IMMEDIATE; if the version check throws, null is returned.
      */
     public String getKillSessionSQL(String session_id, String serial_number, int mode)
     {
         String killSql = null;
         try
         {
             if(mode == 0)
             {
                 if(!this.getConnection().isVersionEqualOrHigher("8.1.5"))
                     killSql = "ALTER SYSTEM KILL SESSION '" + session_id + "," + serial_number + "'";
                 else
                     killSql = "ALTER SYSTEM KILL SESSION '" + session_id + "," + serial_number + "' IMMEDIATE";
             } else
             {
                 killSql = "ALTER SYSTEM DISCONNECT SESSION '" + session_id + "," + serial_number + "' POST_TRANSACTION";
             }
         }
         catch(Exception e) { }
         return killSql;
     }

    /**
     * Indexes are stored on the UI data source, which is created first if needed; the trace, kill
     * and display methods later read them relative to the first visible row.
     */
    public void setSelectedIndexes(ArrayList list){
        SearchSessionsUIDataSource suid = getSearchSessionsUIDataSource();
        suid.setSelectedRows(list);
    }

    public void setHttpSession(HttpSession httpSession)
    {
        // The stored session reaches the UI data source only when that source is first created.
        m_session = httpSession;
    }

    public HttpSession getHttpSession()
    {
        return m_session;
    }



/*********************private variables************************/
     private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.searchsess");

 } // end of SearchSessionsBean Class
