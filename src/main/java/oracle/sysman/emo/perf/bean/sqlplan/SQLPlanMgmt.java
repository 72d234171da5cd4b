/*
 * Backs the SQL plan management pages for one database target. It queries SQL profiles, SQL
 * patches and SQL plan baselines into lists of Hashtable rows kept in m_attr, wraps those rows on
 * demand in sortable, paged GenDataObjectList tables, and calls DBMS_SQLTUNE, DBMS_SQLDIAG and
 * DBMS_SPM to alter, drop, pack, unpack, evolve and load them. init must run before anything that
 * reads m_attr. The alter, drop, pack and unpack calls end by reloading their list, which also
 * clears the cached table so the next getter rebuilds it from the fresh rows. Evolve reports can
 * run on a worker thread that reports back through volatile fields, and initJobTable sorts
 * scheduler jobs into four lists that render as rows of links.
 */
package oracle.sysman.emo.perf.bean.sqlplan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rsc.rac.RacServicesMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class SQLPlanMgmt
{

  /**
   * Holds the loaded row lists, the three search strings and the plan retention value. It is null
   * until init runs, so every loader, getter and detail method that reads it needs init first.
   */
  private SQLPlanMgmtAttributes m_attr = null;

  /**
   * Row cap for the lists. The profile, patch and job queries apply it with setMaxRows; the
   * baseline query puts it into its SQL as a rownum condition.
   */
  public final static int MAX_ROWS_LIMIT = 2000; 
  
  /**
   * getJobTableData shows at most this many job links per list. When a list is longer, it adds one
   * extra link with the MORE_JOBS text, pointing at m_jobsURL.
   */
  public final static int MAX_JOB_COUNT = 3;
  public final static String MORE_JOBS = "...";
  /**
   * Built by initJobTable and used only as the target of the "more jobs" link, so job tables
   * rendered before initJobTable runs link to null.
   */
  public String m_jobsURL = null;
  
  /**
   * Created on first use by getEvolveBean. clearEvolveBean drops it so that the next call starts a
   * fresh one.
   */
  private EvolveBean m_evolveBean = null;
  
  private java.util.Locale m_locale = null;  
  private boolean m_isReproducedRendered = false;
  private boolean m_isADB = false;
  
  /**
   * Column positions that the baseline sortable getters and getPlnBaselineTable compare with
   * m_columnBaseline. The defaults fit the eight-name layout of columBaselineName. REPRODUCED and
   * ORIGIN already hold their places in the ten-name layout, and initPlanBaseline moves FIXED,
   * AUTO_PURGE, CREATED and MODIFIED to match it.
   */
  private int PLAN_NAME      = 0;
  private int SQL_TEXT       = 1;
  private int ENABLED        = 2;
  private int ACCEPTED       = 3;
  private int FIXED          = 4; 
  private int REPRODUCED     = 4;
  private int AUTO_PURGE     = 5;  
  private int ORIGIN         = 7;  
  private int CREATED        = 6;
  private int MODIFIED       = 7;  
  
  /**
   * used to get the locale of the sqlplan management operation.
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * used to set the locale of the sqlplan management operation.
   * 
   * @param locale
   */
  public void setLocale(Locale locale)
  {
    // getCredentialName loads its RacServicesMsg bundle with this locale. The dates in the table
    // rows are formatted with Locale.getDefault() instead.
    m_locale = locale;
  }

  public EvolveBean getEvolveBean()
  {
    // Created lazily, so every caller shares one instance until clearEvolveBean is called.
    if(m_evolveBean == null) m_evolveBean = new EvolveBean();
    return m_evolveBean;
  }
  
  public void clearEvolveBean() { m_evolveBean = null; }
  

  ///////////////////////
  // Public Methods

  
  /**
   * initialize attributes used in sqlplans management
   */
  public void init()
  {    
    // Replaces every loaded list, search string and the retention value at once. The cached tables
    // m_profileData, m_patchData and m_planBaselineData are not touched here.
    m_attr = new SQLPlanMgmtAttributes();  

  }

  
  //////////////
  ///  SQL Profile methods
  ////////////// 

  public void loadSQLProfile(EMConnection conn,String target,String type) throws AdminObjectException
  {
    // Queries only when nothing is loaded yet. A search that returned zero rows is queried again
    // on every call, while a non-empty list is reused even after the search text changes, so
    // callers that change the search must call initSQLProfile directly.
    if(m_attr.sqlProfile == null || m_attr.sqlProfile.size() == 0)
     initSQLProfile(conn,target,type);
  }  
  
  /**
   * Picks one of three match modes from m_attr.searchProfile and loads up to MAX_ROWS_LIMIT rows
   * from dba_sql_profiles into m_attr.sqlProfile. Each row is a Hashtable keyed NAME, SQL_TEXT,
   * SHORT_SQL_TEXT, DEST, CATEGORY, STATUS, CREATED and MODIFIED, with both dates stored as
   * formatted strings. It then drops m_profileData so that getSqlProfileTable wraps the new rows.
   */
  public void initSQLProfile(EMConnection conn,String target,String type) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sqlStatement = null;
    String searchMatch = null;
    
    try
    {
      // Null or empty search matches every row through LIKE '%'. Double-quoted text matches
      // case-sensitively with the quotes stripped. Any other text is lower-cased and compared with
      // lower(sql_text).
      if(m_attr.searchProfile == null || "".equals(m_attr.searchProfile))
      {
        sqlStatement = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, " +
                              "created, LAST_MODIFIED FROM dba_sql_profiles WHERE sql_text like ? ";
        searchMatch = "%";  // search all
      }
      else if(SearchKeyUtils.isDoubleQuoted(m_attr.searchProfile))
      {
        sqlStatement = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, " +
        "created, LAST_MODIFIED FROM dba_sql_profiles WHERE sql_text like ? ";

        searchMatch = "%"+SearchKeyUtils.stripDoubleQuotes(m_attr.searchProfile)+"%";  
      }
      else
      {
        sqlStatement = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, " +
        "created, LAST_MODIFIED FROM dba_sql_profiles WHERE lower(sql_text) like ? ";

        // For example, a search of Emp becomes %emp% and matches statements containing EMP, emp or
        // Emp.
        searchMatch = "%"+m_attr.searchProfile.toLowerCase()+"%";  
      }

      stmt = conn.prepareStatement(sqlStatement);
      stmt.setString(1,searchMatch);      
      stmt.setMaxRows(MAX_ROWS_LIMIT);
      result = stmt.executeQuery();
                                   
      ArrayList tableData = new ArrayList();

      while (result.next())
      {
        Hashtable row = new Hashtable();
        String name = result.getString(1);
        row.put("NAME",name); 
        row.put("SQL_TEXT",result.getString(2));
        
        // Column 3 is the first 50 characters of the SQL text. When it equals the full text, the
        // statement fits and is shown unchanged; otherwise "..." is appended, so an 80-character
        // statement shows as 50 characters followed by "...".
        if(result.getString(2).equals(result.getString(3)))
          row.put("SHORT_SQL_TEXT",result.getString(3));                
        else
          row.put("SHORT_SQL_TEXT",result.getString(3)+"...");
        
        // The details link carries the profile name as sqlID, plus the target and type the page
        // was opened with.
        row.put("DEST","/console/database/instance/sqlPlanManagement?event=showDetails&tabName=Profile"+
                       "&sqlID="+name+ 
                       "&target="+target+
                       "&type="+type);
        row.put("CATEGORY",result.getString(4));
        row.put("STATUS",result.getString(5));        
        // Dates are rendered as strings here. Sorting on CREATED or MODIFIED in getSqlProfileTable
        // therefore compares the formatted text.
        row.put("CREATED",NLSUtil.getFormattedDate(Locale.getDefault(), result.getTimestamp(6)));
        row.put("MODIFIED",NLSUtil.getFormattedDate(Locale.getDefault(), result.getTimestamp(7)));
        
        tableData.add(row);
      }
      // Only a fully read result replaces the list. An SQLException partway through leaves the
      // previous rows and the cached table in place.
      m_attr.sqlProfile = tableData;    
      m_profileData = null;
      // reset large table.
    }
    catch (SQLException e)
    {
      // Only the message is kept. The SQLException itself is not passed on as a cause.
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
  }

  //////////////
  ///  SQL Patch methods
  ////////////// 

  public void loadSQLPatch(EMConnection conn,String target,String type) throws AdminObjectException
  {
    if(m_attr.sqlPatch == null || m_attr.sqlPatch.size() == 0)
     initSQLPatch(conn,target,type);
  }  
  
  /**
   * Same three match modes, row keys and caching as initSQLProfile, but it reads dba_sql_patches,
   * stores the rows in m_attr.sqlPatch and links to the Patch tab.
   */
  public void initSQLPatch(EMConnection conn,String target,String type) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    String sqlStatement = null;
    String searchMatch = null;
    
    try
    {
      if(m_attr.searchPatch == null || "".equals(m_attr.searchPatch))
      {
        sqlStatement = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, " +
                              "created, LAST_MODIFIED FROM dba_sql_patches WHERE sql_text like ? ";
        searchMatch = "%";  // search all
      }
      else if(SearchKeyUtils.isDoubleQuoted(m_attr.searchPatch))
      {
        sqlStatement = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, " +
        "created, LAST_MODIFIED FROM dba_sql_patches WHERE sql_text like ? ";

        searchMatch = "%"+SearchKeyUtils.stripDoubleQuotes(m_attr.searchPatch)+"%";  
      }
      else
      {
        sqlStatement = "SELECT name, sql_text, SUBSTR(sql_text,1,50),category, status, " +
        "created, LAST_MODIFIED FROM dba_sql_patches WHERE lower(sql_text) like ? ";

        searchMatch = "%"+m_attr.searchPatch.toLowerCase()+"%";  
      }

      stmt = conn.prepareStatement(sqlStatement);
      stmt.setString(1,searchMatch);
      stmt.setMaxRows(MAX_ROWS_LIMIT);
      result = stmt.executeQuery();
                             
      ArrayList tableData = new ArrayList();

      while (result.next())
      {
        Hashtable row = new Hashtable();

        row.put("NAME",result.getString(1)); 
        row.put("SQL_TEXT",result.getString(2));
        
        if(result.getString(2).equals(result.getString(3)))
          row.put("SHORT_SQL_TEXT",result.getString(3));                
        else
          row.put("SHORT_SQL_TEXT",result.getString(3)+"...");
 
        row.put("DEST","/console/database/instance/sqlPlanManagement?event=showDetails&tabName=Patch"+
            "&sqlID="+result.getString(1)+ 
            "&target="+target+
            "&type="+type);
        row.put("CATEGORY",result.getString(4));
        row.put("STATUS",result.getString(5));        
        row.put("CREATED",NLSUtil.getFormattedDate(Locale.getDefault(), result.getTimestamp(6)));
        row.put("MODIFIED",NLSUtil.getFormattedDate(Locale.getDefault(), result.getTimestamp(7)));                
        
        tableData.add(row);
      }
      m_attr.sqlPatch = tableData;  
      // Clearing the cached table makes the next getSqlPatchTable rebuild from the new rows.
      m_patchData = null;
     
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  ///////////////////
  // SQL Plan Baseline
  ///////////////////////////
  public void loadPlanBaseline(EMConnection conn,String target,String type) throws AdminObjectException
  {
    if(m_attr.plnBaseline == null || m_attr.plnBaseline.size()== 0)
    initPlanBaseline(conn,target,type);
  }     
  
  /**
   * Loads up to MAX_ROWS_LIMIT rows from dba_sql_plan_baselines into m_attr.plnBaseline, using the
   * same three match modes as the profile loader. Each row keeps the SQL handle under NAME and the
   * plan name under PLAN_NAME, stores raw Timestamps for sorting next to formatted strings for
   * display, and includes the detail, plan-detail and view-plan links. On databases that expose
   * REPRODUCED and ORIGIN it also shifts the column index fields to the ten-column layout. It
   * finishes by refreshing the plan retention value.
   */
  public void initPlanBaseline(EMConnection conn,String target,String type) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    String sqlStatement = null;
    String searchMatch = null;
    
    // The version decides both the SELECT list and the column positions used for sorting, so it is
    // checked before any query is built.
    boolean is11202orHigher = conn.isVersionEqualOrHigher("11.2.0.2");

    if(is11202orHigher)
    {
      // These positions match the ten-name columBaselineName that getPlnBaselineTable switches to,
      // where CREATED is index 8 and MODIFIED is index 9.
      FIXED = 5;
      AUTO_PURGE  = 6;        
      CREATED = 8;
      MODIFIED = 9;
      m_isReproducedRendered = true;
    }
    
    try
    {
      if(m_attr.searchPlnBaseline == null || "".equals(m_attr.searchPlnBaseline) )
      {
        // The newer form adds REPRODUCED and ORIGIN as result columns 11 and 12. The row cap sits
        // in the SQL text because this statement never calls setMaxRows.
        if(is11202orHigher)
          sqlStatement = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED"+
                         ",REPRODUCED,ORIGIN" + 
                         " FROM dba_sql_plan_baselines WHERE sql_text like ? and rownum <= " + MAX_ROWS_LIMIT;
        
        else
          sqlStatement = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED"+
          " FROM dba_sql_plan_baselines WHERE sql_text like ? and rownum <= " + MAX_ROWS_LIMIT; 

        searchMatch = "%";  // search all
      }
      else if(SearchKeyUtils.isDoubleQuoted(m_attr.searchPlnBaseline))
      {
        if(is11202orHigher)
          sqlStatement = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED"+
                         ",REPRODUCED,ORIGIN" + 
                         " FROM dba_sql_plan_baselines WHERE sql_text like ? and rownum <= " + MAX_ROWS_LIMIT;
        else
        sqlStatement = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED"+
                       " FROM dba_sql_plan_baselines WHERE sql_text like ? and rownum <= " + MAX_ROWS_LIMIT;
      
        searchMatch = "%"+SearchKeyUtils.stripDoubleQuotes(m_attr.searchPlnBaseline)+"%";  
      }
      else
      {
        if(is11202orHigher)
          sqlStatement = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED"+
                         ",REPRODUCED,ORIGIN" + 
                         " FROM dba_sql_plan_baselines WHERE lower(sql_text) like ? and rownum <= " + MAX_ROWS_LIMIT +"";
        else
          sqlStatement = "SELECT SQL_HANDLE, sql_text,ACCEPTED,FIXED,AUTOPURGE, ENABLED, created , plan_name, signature,LAST_MODIFIED"+
            " FROM dba_sql_plan_baselines WHERE lower(sql_text) like ? and rownum <=  " + MAX_ROWS_LIMIT;
      
        searchMatch = "%"+m_attr.searchPlnBaseline.toLowerCase()+"%";  
      }

      stmt = conn.prepareStatement(sqlStatement);      
      stmt.setString(1,searchMatch);
      result = stmt.executeQuery();
                             
      ArrayList tableData = new ArrayList(100);
      Hashtable row = null;
      // prop is reused for every row. Its planHash entry is removed before DEST is built and added
      // back before PLAN_DEST is built, so DEST carries only sqlID while PLAN_DEST carries sqlID
      // and planHash.
      String dest = "/console/database/instance/sqlPlanManagement";
      HashMap prop = new HashMap();
      prop.put("event", "showDetails");
      prop.put("tabName", "Baseline");
      prop.put("target", target);
      prop.put("type", type);
         
      // viewPlan already holds a fixed query string. prop1 adds each row's sqlID and planHash on
      // top of it through appendQueryParams.
      String viewPlan = "/console/database/instance/sqlPlanManagement?event=viewPlan&tabName=Baseline"+
                         "&target="+target+
                         "&type="+type+
                         "&sqlID=";
      
      HashMap prop1 = new HashMap();
      prop1.put("event","viewPlan");
      prop1.put("tabName","Baseline");
      prop1.put("target",target);
      prop1.put("type",type);

      Object[] col = null;
      
      while (result.next())
      {
        col = null;
        // The array holds exactly the selected columns, 12 on newer databases and 10 otherwise, so
        // indexes 10 and 11 are used only in the newer branch.
        if(is11202orHigher)          
          col = new Object[12];  // 12 is the No of columns to be selected
        else         
          col = new Object[10];  
            
        col[0] = result.getString(1);
        col[1] = result.getString(2);
        col[2] = result.getString(3);
        col[3] = result.getString(4);
        col[4] = result.getString(5);
        col[5] = result.getString(6);
        col[6] = result.getTimestamp(7);                        
        col[7] = result.getString(8);
        col[8] = result.getString(9);
        col[9] = result.getTimestamp(10);     
        
        row = new Hashtable(15);

        // Every row records which layout it came from. getPlnBaselineTable reads this flag from
        // the first row to pick its column names.
        if(is11202orHigher)
        {
          col[10] = result.getString(11);
          row.put("REPRODUCED",col[10]);

          col[11] = result.getString(12);
          row.put("ORIGIN",col[11]);  
          row.put("isReproducedRendered",Boolean.TRUE);
        }
        else
        {
          row.put("isReproducedRendered",Boolean.FALSE);                      
        }
          
        // NAME holds the SQL handle, not the plan name. showBaselineDetail and getEvolveTable
        // match selections against this key.
        row.put("NAME",col[0]); 
        row.put("SQL_TEXT",col[1]);
        
        // Unlike the profile and patch loaders, the 50-character cut is made in Java. A
        // 51-character statement becomes its first 50 characters followed by "...".
        if(((String)col[1]).length() > 50)
          row.put("SHORT_SQL_TEXT",((String)col[1]).substring(0,50)+"...");                
        else
          row.put("SHORT_SQL_TEXT",col[1]);
        
        // sqlplan
        prop.remove("planHash"); 
        // The detail link identifies the statement by SQL handle only.
        prop.put("sqlID", col[0]);        
        row.put("DEST",URLUtil.appendQueryParams(dest,prop));

        // plannamedetailpage
        prop.put("planHash", col[7]);
        // The plan-detail link also passes plan_name, under the parameter name planHash.
        row.put("PLAN_DEST",URLUtil.appendQueryParams(dest,prop));

        row.put("ACCEPTED",col[2]);
        row.put("FIXED",col[3]);         
        
        row.put("AUTO_PURGE",col[4]);
        
        // STATUS holds the ENABLED column value. Its sort position is therefore the ENABLED index,
        // 2.
        row.put("STATUS",col[5]);        
        // CREATED and MODIFIED stay Timestamps so that TimestampComparator can order them. The
        // _STR keys hold the text shown on the page.
        row.put("CREATED",(Timestamp)col[6]);        
        row.put("CREATED_STR",NLSUtil.getFormattedDate(Locale.getDefault(), (Timestamp)col[6]));
        row.put("PLAN_NAME",col[7]);
        
        prop1.put("sqlID", col[0]);
        // The view-plan link passes plan_name (col[7]) as planHash, the same as PLAN_DEST.
        prop1.put("planHash", col[7]);        
        row.put("VIEW_PLAN",URLUtil.appendQueryParams(viewPlan,prop1));            
        
        row.put("MODIFIED",(Timestamp)col[9]);
        row.put("MODIFIED_STR",NLSUtil.getFormattedDate(Locale.getDefault(), (Timestamp)col[9]));        

        tableData.add(row);
        
      }

      // The rows and the cleared cache are stored before the retention value is read, so a
      // retention failure still leaves the new rows loaded even though the call throws.
      m_attr.plnBaseline = tableData;  
      m_planBaselineData = null;

      // initialize the plan retention
        initPlanRetention(conn);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    catch (Exception e)
    {
      throw new AdminObjectException(e.getMessage());
    }    
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  
  public boolean getIsReproducedRendered() {return m_isReproducedRendered;}
    
  /**
   * Profile table sort state: m_columnProfile is the column index and m_sortProfile is the
   * direction, where true renders as "ascending".
   */
  boolean m_sortProfile = false;
  int m_columnProfile = 0;

  /**
   * Each of these getters returns the direction only for its own column and an empty string for
   * every other column, so exactly one header shows a sort marker.
   */
  public String getCategoryProfileSortable() 
  {
    if (m_columnProfile == 2)
      return ((m_sortProfile) ? "ascending" : "descending");
    return "";
  }

  public String getStatusProfileSortable()
  {
    if (m_columnProfile == 3)
      return ((m_sortProfile) ? "ascending" : "descending");
    return "";
  }

  public String getCreatedProfileSortable()
  {
    if (m_columnProfile == 4)
      return ((m_sortProfile) ? "ascending" : "descending");
    return "";
  }

  public String getModifiedProfileSortable()
  {
    if (m_columnProfile == 5)
      return ((m_sortProfile) ? "ascending" : "descending");
    return "";
  }
  
    
  
  /**
   * Clicking the current sort column only flips the direction. Clicking a new column makes it
   * current, then sets ascending when sortState is blank, descending when sortState is
   * "ascending", and ascending for any other value. For example, with column 0 current, sortValue
   * "4" and sortState "ascending" give column 4, descending. A non-numeric sortValue keeps the
   * current column and goes straight to the sortState rules.
   */
  public void handleProfileSort(String sortValue, String sortState)
  {

    int columnIndex = 0;
    if (null == sortValue)
      sortValue = "0";

    if (null != sortValue)
    {
      try
      {
        columnIndex = Integer.parseInt(sortValue);
        if (columnIndex == m_columnProfile)
        {
          m_sortProfile = !m_sortProfile;
          return;
        }
        m_columnProfile = columnIndex;
      }
      catch (NumberFormatException ex)
      {
      }
    }
    if ((null == sortState) || ("".equals(sortState.trim())))
    {
      m_sortProfile = true;
      return;
    }
    boolean b_sortAscending = false;
    if (sortState.equals("ascending"))
      b_sortAscending = true;
    m_sortProfile = !b_sortAscending;

  }
  
  /**
   * Paging wrappers over the cached table. The setter takes a 1-based index and stores it 0-based,
   * so 1 becomes start 0. All three need getSqlProfileTable to have built m_profileData first.
   */
  GenDataObjectList m_profileData = null;
  public void setProfileStartIdx( int idx )
  {  m_profileData.setStart( idx - 1 ); }
  public int getProfileStartIdx() {  return m_profileData.getStart(); }
  public int getMaxProfile()  
  {  
    return m_profileData.getMax();  
  }

  /**
   * Wraps each loaded row in a DictionaryData only when the cache is empty, resetting paging to
   * the first row. The column definitions and the sort are redone on every call, so state changed
   * by handleProfileSort takes effect on the next render.
   */
  public GenDataObjectList getSqlProfileTable() 
  {
    if( m_profileData == null)
    {
      m_profileData = new GenDataObjectList(true);

      for(int i = 0; i < m_attr.sqlProfile.size(); i++)
      {
        Hashtable row = (Hashtable)m_attr.sqlProfile.get(i);
        DictionaryData newData = new DictionaryData(row);      
        m_profileData.addItem(newData);
      }      
      m_profileData.setStart(0);
    }
    
    ColumnInfo[] columnInfoArray = new ColumnInfo[6];
    
    // Name and SQL Text always get true as their flag. Among columns 2 to 5, only the active sort
    // column gets m_sortProfile. Any index other than 2, 3 or 4, including the default 0, falls to
    // the last branch, which gives Modified that flag.
    columnInfoArray[0] = new ColumnInfo("Name", new NamedStringComparator("NAME"), true);
    columnInfoArray[1] = new ColumnInfo("SQL Text", new NamedStringComparator("SQL_TEXT"), true);

    if (m_columnProfile == 2)
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), m_sortProfile);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), false);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), false);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), false);      
    }
    else if (m_columnProfile == 3)
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), false);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), m_sortProfile);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), false);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), false);      
    }
    else if (m_columnProfile == 4)
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), false);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), false);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), m_sortProfile);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), false);            
    }    
    else
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), false);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), false);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), false);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), m_sortProfile);            
    }       

    m_profileData.setColumnInfo(columnInfoArray);
    // Sorts the cached list in place with m_columnProfile as the index into columnInfoArray, then
    // records the same state for the table header.
    m_profileData.sort(m_columnProfile, m_sortProfile);
    m_profileData.setSortState(m_columnProfile, m_sortProfile);     
    return m_profileData;
  }

//////////////////////////////////////////////////
  boolean m_sortPatch = false;
  /**
   * Patch table sort state, used the same way as the profile fields: the column index plus a
   * direction where true means ascending.
   */
  int m_columnPatch = 0;

  public String getCategoryPatchSortable() 
  {
    if (m_columnPatch == 2)
      return ((m_sortPatch) ? "ascending" : "descending");
    return "";
  }

  public String getStatusPatchSortable()
  {
    if (m_columnPatch == 3)
      return ((m_sortPatch) ? "ascending" : "descending");
    return "";
  }

  public String getCreatedPatchSortable()
  {
    if (m_columnPatch == 4)
      return ((m_sortPatch) ? "ascending" : "descending");
    return "";
  }

  public String getModifiedPatchSortable()
  {
    if (m_columnPatch == 5)
      return ((m_sortPatch) ? "ascending" : "descending");
    return "";
  }
  
    
  
  /**
   * Same toggle-or-switch rules as handleProfileSort, applied to the patch table state.
   */
  public void handlePatchSort(String sortValue, String sortState)
  {

    int columnIndex = 0;
    if (null == sortValue)
      sortValue = "0";

    if (null != sortValue)
    {
      try
      {
        columnIndex = Integer.parseInt(sortValue);
        if (columnIndex == m_columnPatch)
        {
          m_sortPatch = !m_sortPatch;
          return;
        }
        m_columnPatch = columnIndex;
      }
      catch (NumberFormatException ex)
      {
      }
    }
    if ((null == sortState) || ("".equals(sortState.trim())))
    {
      m_sortPatch = true;
      return;
    }
    boolean b_sortAscending = false;
    if (sortState.equals("ascending"))
      b_sortAscending = true;
    m_sortPatch = !b_sortAscending;

  }
  
  
  GenDataObjectList m_patchData = null;
  /**
   * 1-based setter over the 0-based start of the cached patch table. These need getSqlPatchTable
   * to have run first.
   */
  public void setPatchStartIdx( int idx )
  {  m_patchData.setStart( idx - 1 ); }
  public int getPatchStartIdx() {  return m_patchData.getStart(); }
  public int getMaxPatch()  {  return m_patchData.getMax();  }

  /**
   * Same build-once, re-sort-every-call pattern as getSqlProfileTable, over m_attr.sqlPatch.
   */
  public GenDataObjectList getSqlPatchTable() 
  {
    if( m_patchData == null)
    {
      m_patchData = new GenDataObjectList(true);

      for(int i = 0; i < m_attr.sqlPatch.size(); i++)
      {
        Hashtable row = (Hashtable)m_attr.sqlPatch.get(i);
        DictionaryData newData = new DictionaryData(row);      
        m_patchData.addItem(newData);
      }      
      m_patchData.setStart(0);
    }
    ColumnInfo[] columnInfoArray = new ColumnInfo[6];
    
    columnInfoArray[0] = new ColumnInfo("Name", new NamedStringComparator("NAME"), true);
    columnInfoArray[1] = new ColumnInfo("SQL Text", new NamedStringComparator("SQL_TEXT"), true);

    if (m_columnPatch == 2)
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), m_sortPatch);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), false);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), false);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), false);      
    }
    else if (m_columnPatch == 3)
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), false);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), m_sortPatch);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), false);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), false);      
    }
    else if (m_columnPatch == 4)
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), false);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), false);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), m_sortPatch);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), false);            
    }    
    else
    {
      columnInfoArray[2] = new ColumnInfo("Category", new NamedStringComparator("CATEGORY"), false);
      columnInfoArray[3] = new ColumnInfo("Status", new NamedStringComparator("STATUS"), false);
      columnInfoArray[4] = new ColumnInfo("Created", new NamedStringComparator("CREATED"), false);
      columnInfoArray[5] = new ColumnInfo("Modified", new NamedStringComparator("MODIFIED"), m_sortPatch);            
    }       

    m_patchData.setColumnInfo(columnInfoArray);
    m_patchData.sort(m_columnPatch, m_sortPatch);
    m_patchData.setSortState(m_columnPatch, m_sortPatch);     
    return m_patchData;
  }


  boolean m_sortBaseline = false;
  int m_columnBaseline = 0;

  /**
   * Each baseline getter compares m_columnBaseline with an index field whose value depends on
   * whether initPlanBaseline ran against a newer database, so the same header can map to different
   * positions.
   */
  public String getReproducedBaselineSortable() 
  {
    if (m_columnBaseline == REPRODUCED)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  public String getOriginBaselineSortable() 
  {
    if (m_columnBaseline == ORIGIN)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }


  
  public String getAcceptedBaselineSortable() 
  {
    if (m_columnBaseline == ACCEPTED)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  public String getFixedBaselineSortable() 
  {
    if (m_columnBaseline == FIXED)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  public String getAutoPurgeBaselineSortable()
  {
    if (m_columnBaseline == AUTO_PURGE)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }
  public String getNameBaselineSortable() 
  {
    if (m_columnBaseline == PLAN_NAME)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  public String getSqlTextBaselineSortable() 
  {
    if (m_columnBaseline == SQL_TEXT)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  /**
   * The Status header corresponds to the ENABLED position, because the loader stores the ENABLED
   * value under STATUS.
   */
  public String getStatusBaselineSortable()
  {
    if (m_columnBaseline == ENABLED)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  public String getCreatedBaselineSortable()
  {
    if (m_columnBaseline == CREATED)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }

  public String getModifiedBaselineSortable()
  {
    if (m_columnBaseline == MODIFIED)
      return ((m_sortBaseline) ? "ascending" : "descending");
    return "";
  }
  
  
  /**
   * Same toggle-or-switch rules as handleProfileSort, applied to the baseline table state.
   */
  public void handleBaselineSort(String sortValue, String sortState)
  {

    int columnIndex = 0;
    if (null == sortValue)
      sortValue = "0";

    if (null != sortValue)
    {
      try
      {
        columnIndex = Integer.parseInt(sortValue);
        if (columnIndex == m_columnBaseline)
        {
          m_sortBaseline = !m_sortBaseline;
          return;
        }
        m_columnBaseline = columnIndex;
      }
      catch (NumberFormatException ex)
      {
      }
    }
    if ((null == sortState) || ("".equals(sortState.trim())))
    {
      m_sortBaseline = true;
      return;
    }
    boolean b_sortAscending = false;
    if (sortState.equals("ascending"))
      b_sortAscending = true;
    m_sortBaseline = !b_sortAscending;

  }
  
  
  GenDataObjectList m_planBaselineData = null;
  /**
   * 1-based setter over the 0-based start of the cached baseline table. These need
   * getPlnBaselineTable to have run first.
   */
  public void setPlnBaselineStartIdx( int idx )
  {  m_planBaselineData.setStart( idx - 1 ); }
  public int getPlnBaselineStartIdx() {  return m_planBaselineData.getStart(); }
  public int getMaxPlnBaseline()  {  return m_planBaselineData.getMax();  }

  /**
   * Row keys in display order, used both as column names and as comparator keys. The eight-name
   * default is replaced by the ten-name list when the first loaded row reports the newer layout.
   * With no rows loaded, the current list is kept.
   */
  String[] columBaselineName = {"PLAN_NAME","SQL_TEXT","STATUS","ACCEPTED","FIXED","AUTO_PURGE","CREATED","MODIFIED"};
    
  /**
   * Wraps the rows once per load and rebuilds the column definitions on every call. CREATED and
   * MODIFIED positions get TimestampComparator, because the rows hold Timestamps there, and every
   * other position gets NamedStringComparator. Only the active column carries m_sortBaseline.
   */
  public GenDataObjectList getPlnBaselineTable() 
  {
    if( m_planBaselineData == null)
    {
      m_planBaselineData = new GenDataObjectList(true);

      for(int i = 0; i < m_attr.plnBaseline.size(); i++)
      {
        Hashtable row = (Hashtable)m_attr.plnBaseline.get(i);
        if(i == 0) 
        {
          Boolean is11202 = ((Boolean)row.get("isReproducedRendered")); 
          
          if(is11202 != null && is11202.booleanValue()) 
            columBaselineName = new String[]{"PLAN_NAME","SQL_TEXT","STATUS","ACCEPTED","REPRODUCED","FIXED","AUTO_PURGE","ORIGIN","CREATED","MODIFIED"};
        }
        DictionaryData newData = new DictionaryData(row);      
        m_planBaselineData.addItem(newData);
      }      
      m_planBaselineData.setStart(0);
    }
    ColumnInfo[] columnInfoArray = new ColumnInfo[columBaselineName.length];
    
    for(int i = 0; i < columBaselineName.length; i++)
    {
      if(m_columnBaseline == i)
      {
        // The comparison uses the CREATED and MODIFIED fields, so the positions set in
        // initPlanBaseline must line up with the names in columBaselineName, or a date column
        // would be compared as a string.
        if(i == CREATED || i == MODIFIED) 
          columnInfoArray[i] = new ColumnInfo(columBaselineName[i], new TimestampComparator(columBaselineName[i]), m_sortBaseline);
        else
          columnInfoArray[i] = new ColumnInfo(columBaselineName[i], new NamedStringComparator(columBaselineName[i]), m_sortBaseline);
      }
      else
      {
        if(i == CREATED || i == MODIFIED) 
          columnInfoArray[i] = new ColumnInfo(columBaselineName[i], new TimestampComparator(columBaselineName[i]), false);
        else
          columnInfoArray[i] = new ColumnInfo(columBaselineName[i], new NamedStringComparator(columBaselineName[i]), false);
      }
    }    

    m_planBaselineData.setColumnInfo(columnInfoArray);
    m_planBaselineData.sort(m_columnBaseline, m_sortBaseline);
    return m_planBaselineData;
  }

  
  /////////////////////////
  // Public Methods
  //////////////////////////
   public void alterSQLProfile(EMConnection conn,ArrayList list,String parameter,String value,String target, String type) throws AdminObjectException
   {
     // Runs DBMS_SQLTUNE.ALTER_SQL_PROFILE(name, parameter, value) once per entry in list, with a
     // fresh statement each time that is closed in the inner finally. An SQLException on one entry
     // skips the remaining entries and the reload.
     OracleCallableStatement sqlStmt = null;
     String stmt=" begin DBMS_SQLTUNE.ALTER_SQL_PROFILE(?, ?, ?); end;";
     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
         {
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           // toString lets the list hold any objects whose text is the profile name.
           sqlStmt.setString(1,list.get(i).toString());
           sqlStmt.setString(2,parameter);
           sqlStmt.setString(3,value);            
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the sql profile states.
       initSQLProfile(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
   }   

   /**
    * Same per-entry pattern as alterSQLProfile, using DBMS_SQLDIAG.ALTER_SQL_PATCH, and reloads
    * the patch list only when every entry succeeds.
    */
   public void alterSQLPatch(EMConnection conn,ArrayList list,String parameter,String value,String target, String type) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt=" begin DBMS_SQLDIAG.ALTER_SQL_PATCH(?, ?, ?); end;";
     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
        {
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,list.get(i).toString());
           sqlStmt.setString(2,parameter);
           sqlStmt.setString(3,value);            
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the sql patch states.
       initSQLPatch(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
   }  
   
   /**
    * Each entry must contain at least two colons. The text before the first colon is the SQL
    * handle and the text between the first and second colons is the plan name, so
    * "SQL_1:PLAN_A:select 1" alters PLAN_A of SQL_1. With fewer colons, substring throws a
    * StringIndexOutOfBoundsException, which is not wrapped.
    */
   public void alterBaseline(EMConnection conn,ArrayList list,String parameter,String value,String target, String type) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     // ALTER_SQL_PLAN_BASELINE is a function, so its count is assigned to a local PL/SQL variable
     // and not returned.
     String stmt=" declare cnt number; begin cnt:=DBMS_SPM.ALTER_SQL_PLAN_BASELINE(" +
                    "sql_handle=>?, " +
                    "plan_name=>?, " + 
                    "attribute_name=>?, " + 
                    "attribute_value=>?); end;";
     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
         {
           String selectedValue = (String)list.get(i);
           
           int firstIndex = selectedValue.indexOf(':');
           int secondIndex = selectedValue.indexOf(':', firstIndex+1);
           
           String sqlID = selectedValue.substring(0,firstIndex);
           String planName = selectedValue.substring(firstIndex+1,secondIndex);
           
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,sqlID);  // sql handle
           sqlStmt.setString(2,planName);        // plan name
           sqlStmt.setString(3,parameter);
           sqlStmt.setString(4,value);            
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the sql plan baseline states.
       initPlanBaseline(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
   }

   /**
    * pageName "profile", "patch" or "baseline" selects the loaded list. The method walks the rows
    * and returns returnKey's value as text from the first row whose key value equals name.
    * packSQLProfile uses it to look up a profile's CATEGORY by NAME.
    */
   public String getAttribute(String name,String key,String returnKey,String pageName)
   {
     Hashtable ht=null;
     ArrayList v = null;
     
     if("profile".equals(pageName))       {   v = m_attr.sqlProfile;    }
     else if("patch".equals(pageName))    {   v = m_attr.sqlPatch;      }
     else if("baseline".equals(pageName)) {   v = m_attr.plnBaseline;   }
     
     for(int i=0;i<v.size();i++)
     {
       ht = (Hashtable)v.get(i);
       // Each row visited must hold a value under key, because toString is called on it.
       String sqlID = ht.get(key).toString();
       if(sqlID.equals(name))
       {
         break;
       }
     }
     return ht.get(returnKey).toString();
   }
   
   /**
    * Drops each named profile with DBMS_SQLTUNE.DROP_SQL_PROFILE, then reloads the profile list. A
    * failure stops at that entry and skips the reload.
    */
   public void dropSQLProfile(EMConnection conn,ArrayList list,String target,String type) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt=" begin DBMS_SQLTUNE.DROP_SQL_PROFILE(?); end;";
     
     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
        {
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,list.get(i).toString());            
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the sql profile states.
       initSQLProfile(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
   }  

   /**
    * Drops each named patch with DBMS_SQLDIAG.DROP_SQL_PATCH, then reloads the patch list. A
    * failure stops at that entry and skips the reload.
    */
   public void dropSQLPatch(EMConnection conn,ArrayList list,String target,String type) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt=" begin DBMS_SQLDIAG.DROP_SQL_PATCH(?); end;";
     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
         {
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,list.get(i).toString());            
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the sql patch states.
       initSQLPatch(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
   }    
   
   /**
    * Uses the same "handle:plan:..." entry format as alterBaseline and drops one plan per entry
    * with DBMS_SPM, then reloads the baselines.
    */
   public void dropBaseline(EMConnection conn,ArrayList list,String target,String type) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt=" declare cnt number; begin cnt:=DBMS_SPM.drop_sql_plan_baseline(" +
                 "sql_handle=>?," +
                 "plan_name=>?); end;";

     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
         {
           String selectedValue = (String)list.get(i);

           int firstIndex = selectedValue.indexOf(':');
           int secondIndex = selectedValue.indexOf(':', firstIndex+1);

           String sqlID = selectedValue.substring(0,firstIndex);
           String planName = selectedValue.substring(firstIndex+1,secondIndex);

           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,sqlID);
           sqlStmt.setString(2,planName);
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the sql plan baseline states.
       initPlanBaseline(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
   }  
   
   /**
    * Selection set by the page. getTableData compares its entries with row NAME values, while
    * getEvolveTable expects "handle:plan" strings.
    */
   ArrayList m_selectedList = null;;
   public ArrayList getSelectedList() 
   {       
     return m_selectedList;
   }
   
   /**
    * Joins the entries with ", ", so [A, B, C] gives "A, B, C". It returns null when nothing is
    * set and an empty string for an empty list.
    */
   public String getSelectedItems()
   {
     if(m_selectedList == null) return null;
     
     StringBuffer sb = new StringBuffer();      
     
     for(int i = 0; i < m_selectedList.size(); i++)
     {
       if(i == 0) sb.append(m_selectedList.get(i));
       else
       {
         sb.append(", "); 
         sb.append(m_selectedList.get(i));
       }        
     }
     return sb.toString();
   }

   public void setSelectedList(ArrayList list)
   {
     m_selectedList = list; 
   }   
   
   public void setAutonomousDB( boolean isADB) { m_isADB = isADB; }
   public boolean isAutonomousDB() {  return m_isADB;  }
   
   /**
    * The setters only store the search text. The next initSQLProfile, initSQLPatch or
    * initPlanBaseline applies it.
    */
   public String getSearchProfile() { return m_attr.searchProfile; }
   public String getSearchPatch() { return m_attr.searchPatch; }
   public String getSearchPlnBaseline() { return m_attr.searchPlnBaseline; }
   
   public void setSearchProfile(String name) { m_attr.searchProfile = name; }
   public void setSearchPatch(String name) { m_attr.searchPatch = name; }
   public void setSearchPlnBaseline(String name) { m_attr.searchPlnBaseline = name; }
  
   /**
    * Creates a staging table for SQL profiles. Both names are upper-cased before binding, so
    * "stage_tab" becomes STAGE_TAB. No list is reloaded.
    */
   public void createPackSQLProfile(EMConnection conn,String sname,String tname ) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt="begin dbms_sqltune.create_stgtab_sqlprof(table_name=>?,schema_name=>?); end;";
     try
     {
       sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
       sqlStmt.setString(1,tname.toUpperCase());
       sqlStmt.setString(2,sname.toUpperCase());
       sqlStmt.execute();
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
     finally
     {
       JDBCUtil.close(sqlStmt);
     }
             
   }

   
   /**
    * Creates a baseline staging table. The table name binds first and the owner second, and both
    * are upper-cased.
    */
   public void createPackSQLBaseline(EMConnection conn,String sname,String tname ) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt="begin dbms_spm.create_stgtab_baseline(table_name=>?,table_owner=>?); end;";
     try
     {
       sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
       sqlStmt.setString(1,tname.toUpperCase());
       sqlStmt.setString(2,sname.toUpperCase());
       sqlStmt.execute();
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }     
     finally
     {
       JDBCUtil.close(sqlStmt);
     }
   }
   
   /**
    * Works only from the loaded profile rows, with no query. It returns every row whose NAME
    * equals sqlID, so an empty table means the profile is not in the current list.
    */
   public GenDataObjectList showProfileDetail(EMConnection conn,String sqlID,String target,String type ) throws AdminObjectException
   {
     GenDataObjectList tableDataList = new GenDataObjectList(false);
     
     for(int i = 0; i < m_attr.sqlProfile.size(); i++)
     {
       Hashtable row = (Hashtable)m_attr.sqlProfile.get(i);
       if(sqlID.equals(row.get("NAME")))
       { 
         DictionaryData newData = new DictionaryData(row);      
         tableDataList.addItem(newData);
       }
     }
     return tableDataList;
   }    

   /**
    * Returns the rows of the profile or patch list whose NAME appears in m_selectedList, in list
    * order rather than selection order. m_selectedList must be set before this is called.
    */
   public GenDataObjectList getTableData(boolean isProfile)
   {
    GenDataObjectList tableDataList = new GenDataObjectList(false);
    ArrayList masterData = null;
    
    if(isProfile)
      masterData = m_attr.sqlProfile;
    else
      masterData = m_attr.sqlPatch;
    
    for(int i = 0; i < masterData.size(); i++)
    {
      Hashtable row = (Hashtable)masterData.get(i);
      for(int j = 0; j < m_selectedList.size(); j++)
      {
        String sqlID = m_selectedList.get(j).toString();
        if(sqlID.equals(row.get("NAME")))
        { 
          DictionaryData newData = new DictionaryData(row);      
          tableDataList.addItem(newData);
          break;
        }      
      }        
    }
    return tableDataList;
   }
   
   /**
    * Same in-memory filter as showProfileDetail, over the loaded patch rows.
    */
   public GenDataObjectList showPatchDetail(EMConnection conn,String sqlID,String target,String type ) throws AdminObjectException
   {
     GenDataObjectList tableDataList = new GenDataObjectList(false);
     
     for(int i = 0; i < m_attr.sqlPatch.size(); i++)
     {
       Hashtable row = (Hashtable)m_attr.sqlPatch.get(i);
       if(sqlID.equals(row.get("NAME")))
       {
         DictionaryData newData = new DictionaryData(row);      
         tableDataList.addItem(newData);
       }
     }
     return tableDataList;
   }

   /**
    * Matches sqlID against NAME, which holds the SQL handle, and stops at the first match. When
    * several plans share one handle, only the first loaded plan is returned.
    */
   public GenDataObjectList showBaselineDetail(EMConnection conn,String sqlID,String target,String type ) throws AdminObjectException
   {
     GenDataObjectList tableDataList = new GenDataObjectList(false);
     
     
    for(int i = 0; i < m_attr.plnBaseline.size(); i++)
    {
      Hashtable row = (Hashtable)m_attr.plnBaseline.get(i);
      if(sqlID.equals(row.get("NAME")))
      {
        DictionaryData newData = new DictionaryData(row);      
        tableDataList.addItem(newData);
        break;
      }
    }
     return tableDataList;
   }
   
   
   /**
    * Packs each selected profile into the staging table together with its own category, which is
    * read from the loaded rows. Each profile must therefore be in m_attr.sqlProfile before this
    * runs.
    */
   public void packSQLProfile(EMConnection conn,ArrayList list,String sname,String tname,String target,String type ) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt="begin DBMS_SQLTUNE.pack_stgtab_sqlprof(profile_name=>?,profile_category=>?," +
                 "staging_table_name =>?,staging_schema_owner=>?); end;";
     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
         {
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,list.get(i).toString());
           sqlStmt.setString(2,getAttribute(list.get(i).toString(),"NAME","CATEGORY","profile")); // sql profile category
           sqlStmt.setString(3,tname.toUpperCase());
           sqlStmt.setString(4,sname.toUpperCase());
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       initSQLProfile(conn, target, type); // reset the sql profiles
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
     
   }    

   /**
    * Unpacks the profiles of one category from the staging table with replace set to TRUE, so
    * existing profiles of the same name are overwritten. It reloads the list before the statement
    * is closed in finally.
    */
   public void unpackSQLProfile(EMConnection conn,String sname,String tname,String category,String target,String type ) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt=" begin DBMS_SQLTUNE.unpack_stgtab_sqlprof(replace=>TRUE," +
                 "staging_table_name =>?,profile_category=>?,staging_schema_owner=>?); end;";
     try
     {
       sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
       sqlStmt.setString(1,tname.toUpperCase());
       sqlStmt.setString(2,category.toUpperCase()); // category
       sqlStmt.setString(3,sname.toUpperCase());
       sqlStmt.execute();
       initSQLProfile(conn, target, type); // reset the sql profiles
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }     
     finally
     {
       JDBCUtil.close(sqlStmt);
     }
  }    
   
   /**
    * Packs one plan per "handle:plan:..." entry into the staging table named by tname and owned by
    * sname, then reloads the baselines.
    */
   public void packBaseline(EMConnection conn,ArrayList list,String sname,String tname,String target,String type ) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     
     String stmt=" declare cnt number;  begin " +
                 "cnt:= DBMS_SPM.pack_stgtab_baseline(" +
                 "table_name=>?," +
                 "table_owner=>?," +
                 "sql_handle=>?," +
                 "plan_name=>?); " +
                 " end;";

     try
     {
       for (int i=0; i<list.size(); i++)
       {
         try
         {
           String selectedValue = (String)list.get(i);
           
           int firstIndex = selectedValue.indexOf(':');
           int secondIndex = selectedValue.indexOf(':', firstIndex+1);
           
           String sqlID = selectedValue.substring(0,firstIndex);
           String planName = selectedValue.substring(firstIndex+1,secondIndex);
          
           sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
           sqlStmt.setString(1,tname.toUpperCase());
           sqlStmt.setString(2,sname.toUpperCase()); // table owner
           sqlStmt.setString(3,sqlID); // sql handle
           sqlStmt.setString(4,planName); // plan name
           sqlStmt.execute();
         }
         finally
         {
           JDBCUtil.close(sqlStmt);
         }
       }
       // reset the baselines state
       initPlanBaseline(conn, target, type);
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }     
     
   }      
   
   /**
    * Binds only the table name and owner, so every baseline in the staging table is unpacked
    * before the reload.
    */
   public void unpackBaseline(EMConnection conn,String sname,String tname,String target,String type ) throws AdminObjectException
   {
     OracleCallableStatement sqlStmt = null;
     String stmt=" declare cnt number;  begin cnt:=DBMS_SPM.unpack_stgtab_baseline(" +
                 "table_name=>?,table_owner=>?);  end;";
     try
     {
       sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);                 
       sqlStmt.setString(1,tname.toUpperCase());
       sqlStmt.setString(2,sname.toUpperCase());
       sqlStmt.execute();
       initPlanBaseline(conn, target, type);       // reseting the plan baselines
     }
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }     
     finally
     {
       JDBCUtil.close(sqlStmt);
     }
     
   }

   /////////////////////////////
   //  ViewPlan Details Table
   //////////////////////////////

   public GenDataObjectList viewPlanDetail(EMConnection conn,String sqlID,String planHash,String target,String type ) throws AdminObjectException
   {
     // planHash is passed as the plan_name argument, which matches the plan_name value the
     // baseline links send under that name. Each line returned by dbms_xplan becomes one row under
     // the key viewPlan, so the table reads top to bottom as the plan text.
     GenDataObjectList tableDataList = new GenDataObjectList(false);
     PreparedStatement stmt = null;
     ResultSet result = null;

     try
     {
       stmt = conn.prepareStatement("SELECT * from  table(dbms_xplan.display_sql_plan_baseline(sql_handle=>?," +
                                       "plan_name=>?))");
       stmt.setString(1,sqlID);
       stmt.setString(2,planHash);
       result = stmt.executeQuery();

       StringBuffer str = new StringBuffer();
       
       while (result.next())
       {
         DictionaryData newData = new DictionaryData();
         newData.put("viewPlan",result.getString(1));
         tableDataList.addItem(newData);
       }
     }
     catch (SQLException e)  {  throw new AdminObjectException(e.getMessage()); }
     finally
     {
       JDBCUtil.close(stmt, result);
     }
     return tableDataList;
   }    
  
   
   
   public String getSchemaName(EMConnection conn) throws AdminObjectException
   {
     String userName = null;
     try
     {
       // The connection's user name doubles as the default schema for the staging table pages.
       userName = conn.getUserName();
     } 
     catch (SQLException e)
     {
       throw new AdminObjectException(e.getMessage());
     }
     return userName;
   }
   
   /**
    * While this list is non-null, the pack-plan table is shown instead of the normal view, even
    * when the list is empty.
    */
   private ArrayList m_selectedPlanSqlID = null;
   public void setSelectedPlanSqlID(ArrayList list) { m_selectedPlanSqlID = list; }
   public ArrayList getSelectedPlanSqlID() {  return m_selectedPlanSqlID; }
   
   /**
    * Splits each "handle:plan:text" entry at its first two colons. Everything after the second
    * colon is kept, so "SQL_1:PLAN_A:select a:b" yields SQL_ID SQL_1, NAME PLAN_A and text "select
    * a:b".
    */
   public GenDataObjectList getSelectedPlanSqlIDTable()
   {
     GenDataObjectList tableDataList = new GenDataObjectList(false);      
     
     if(m_selectedPlanSqlID == null) return null; // early return
     
     for(int i = 0; i < m_selectedPlanSqlID.size(); i++ )
     {
       String selectedValue = (String)m_selectedPlanSqlID.get(i);
       
       int firstIndex = selectedValue.indexOf(':');
       int secondIndex= selectedValue.indexOf(':',firstIndex+1);
       
       String sqlID = selectedValue.substring(0,firstIndex);
       String planName = selectedValue.substring(firstIndex+1,secondIndex);
       String sqlText = selectedValue.substring(secondIndex+1);

       DictionaryData newData = new DictionaryData();
       newData.put("SQL_ID",sqlID);
       newData.put("NAME",planName);       
       newData.put("SHORT_SQL_TEXT",sqlText);
       tableDataList.addItem(newData);
     }
     return tableDataList;     
   } 


   public boolean getShowPackPlanTable() 
   { 
     if(m_selectedPlanSqlID == null) return false;
     return true; 
   }
      
   public boolean getNormalView()
   {
     return !getShowPackPlanTable();
   }
   
   /**
    * Splits each selected entry at its first colon only, so the plan name is the rest of the
    * string. "SQL_1:PLAN_A" matches a row with NAME SQL_1 and PLAN_NAME PLAN_A, while an entry
    * with a third part compares the extra text too. Each entry adds at most one row.
    */
   public GenDataObjectList getEvolveTable()
   {
    
     GenDataObjectList tableDataList = new GenDataObjectList(false);            

     for(int i = 0; i < m_selectedList.size(); i++)
     {                     
       String selectedValue = (String)m_selectedList.get(i);
       
       String selectedSqlID = selectedValue.substring(0,selectedValue.indexOf(':'));
       String selectedPlanName = selectedValue.substring(selectedValue.indexOf(':')+1);              
       
       for(int j = 0; j < m_attr.plnBaseline.size(); j++)
       {
         Hashtable row = (Hashtable)(Hashtable)m_attr.plnBaseline.get(j);
         String planName = (String)row.get("PLAN_NAME");
         String sqlID = (String)row.get("NAME");
         
         if(selectedSqlID.equals(sqlID) && selectedPlanName.equals(planName))
         {
           DictionaryData newData = new DictionaryData();
           newData.put("PLAN_NAME",planName);       
           newData.put("SQL_ID",sqlID);         
           newData.put("SQL_TEXT",row.get("SHORT_SQL_TEXT"));
           tableDataList.addItem(newData);
           break;
         }
       }                     
     }
     
     return tableDataList;
   }
   
   
  /**
   * The credential name is "CRED_" followed by jobName from index 11, so "JOB_EVOLVE_X1" gives
   * CRED_X1. Job names shorter than 11 characters throw. Any SQLException is replaced by the
   * localized INVALID_LOGIN message.
   */
  private String getCredentialName(EMConnection conn,String jobName,String user,String pwd) throws AdminObjectException
  {
     PreparedStatement stmt = null;
     StringBuffer sql = new StringBuffer();

     String credName = "CRED_"+jobName.substring(11);
     sql.append( "begin\n" +
                 "\tdbms_scheduler.create_credential(?,?,?);\n" +
                 "end;");
     try
     {
       stmt = conn.prepareStatement(sql.toString());
       stmt.setString(1,credName);
       stmt.setString(2,user);
       stmt.setString(3,pwd);
       stmt.execute();
       return credName;
     }
     catch (SQLException se)
     {
       ResourceBundle rb = ResourceBundle.getBundle(RacServicesMsg.class.getName(), getLocale());
       throw new AdminObjectException(rb.getString("INVALID_LOGIN"));
     }
     finally
     {
       JDBCUtil.close(stmt);
     }                            
  }
  
  /**
   * Reads additional_info from the first matching job run. It returns null when there is no row or
   * the value is empty; otherwise it returns the characters at positions 17 to 29 followed by
   * "_stdout". A value shorter than 30 characters throws.
   */
  private String getLogID(EMConnection conn,String jobName,String jobOwner)  throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sql = new StringBuffer();

    sql.append("select additional_info from user_scheduler_job_run_details");
    sql.append(" where job_name=?");
    sql.append(" and owner=?");
    
    try
    {
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1,jobName);
      stmt.setString(2,jobOwner);
      rs = stmt.executeQuery();
      
      if(!rs.next()) return null;
      
      String extnLogId = rs.getString(1);
      
      if(extnLogId == null || "".equals(extnLogId)) return null;
      
      return extnLogId.substring(17,30)+"_stdout";
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }
  
  /**
   * Written by reportEvolve, possibly from the worker thread, and volatile so that request threads
   * polling processingDone see the finished text.
   */
  volatile String evolveReportDetail = null;    
  
  public String getEvolveReport()
  { 
    return evolveReportDetail;
  }

  /**
   * Written by ReportThread and read by request threads. m_processingDone is set after every run,
   * whether it ends in success or error.
   */
  private volatile boolean m_processingDone = false;
  private volatile boolean m_bError = false;
  private volatile String m_error = null;
  private Thread m_processThread = null;
  private String m_processId = null;
  
  /**
   * This class is used to run the evolve report in a separate thread
   */
  private class ReportThread implements Runnable
  {
    /**
     * Holds the arguments captured for one background reportEvolve call. The connection is used
     * from the worker thread while the request that started it carries on.
     */
    EMConnection conn = null;
    Hashtable params = null;
    ArrayList list = null;
    
    public ReportThread(EMConnection conn, Hashtable params,ArrayList list)
    {
      this.conn = conn;
      this.params = params;
      this.list = list;
    }
    
    public void run() 
    {
      // Only AdminObjectException is recorded as an error. Any other exception ends the thread
      // before m_processingDone is set.
      try {
        reportEvolve(conn,params,list);
      }
      catch (AdminObjectException e)
      {
        m_bError = true;
        m_error = e.getMessage();
      }
      
      m_processingDone = true;
    }
  }

  public boolean isError() { return m_bError; }
  public String getErrorMessage() { return m_error; }
  /**
   * Completion is judged by the report text being present, not by m_processingDone.
   */
  public boolean processingDone() {  return (evolveReportDetail!=null);  }    
  
  /**
   * @param conn EMConnection 
   * @param params Hashtable 
   * @param list ArrayList
   * @exception AdminObjectException 
   */
  public void processReport(EMConnection conn, Hashtable params,ArrayList list) throws AdminObjectException
  {
    // The error flags are cleared before the worker starts. The method returns at once, and
    // callers poll processingDone and isError for the result.
    m_processingDone = false;
    m_bError = false;
    m_processThread = new Thread(new ReportThread(conn,params,list));  
    m_processThread.start();
  }
  
  /**
   * Builds one bind placeholder per selected plan. Bind 1 is the CLOB result, binds 2 to n+1 are
   * the plan names, then verifyPerf and action. With two plans, timeLimit "1" and timeInMins "30",
   * the call reads plan_list=>DBMS_SPM.NAME_LIST(?,?),verify=>?,time_limit=>30,commit=>?, with
   * verifyPerf at bind 4 and action at bind 5. The report is read line by line, each line ending
   * in "\n", and stored in evolveReportDetail.
   */
  public String reportEvolve(EMConnection conn,Hashtable params,ArrayList list) throws AdminObjectException
  {
    CallableStatement stmt = null;
    StringBuffer sql = new StringBuffer();
        
    sql.append("{? = call DBMS_SPM.evolve_sql_plan_baseline(");
    sql.append("plan_list=>");
    sql.append("DBMS_SPM.NAME_LIST(");      

    ArrayList planNames = new ArrayList();
    for(int i = 0; i < list.size(); i++)
    {
      if(i != 0) sql.append(",");
      String selectedValue = (String)list.get(i);
      
      int firstIndex = selectedValue.indexOf(':');
      int secondIndex = selectedValue.indexOf(':', firstIndex+1);
      
      String sqlID = selectedValue.substring(0,firstIndex);
      // Only the plan name goes into the call. The SQL handle is parsed but not bound.
      String planName = selectedValue.substring(firstIndex+1,secondIndex);
      
      planNames.add(planName);
      sql.append("?");
    }

    sql.append(")"); 
    sql.append(",verify=>?,time_limit=>");
    
    // params must hold timeLimit and timeInMins; a missing key throws when toString is called.
    String timeLimit = params.get("timeLimit").toString();
    String timeInMins = params.get("timeInMins").toString();      
    
    if("-1".equals(timeLimit))
      sql.append("DBMS_SPM.AUTO_LIMIT");
    else if("0".equals(timeLimit))
      sql.append("DBMS_SPM.NO_LIMIT");        
    else
      sql.append(getIntValue(timeInMins));        
    
    sql.append(",commit=>?)}");
    
    try {
      stmt = conn.prepareCall(sql.toString());
      int idx = 2;
      for(int i = 0; i < planNames.size(); i++)
        stmt.setString(idx++,(String)planNames.get(i));
      stmt.setString(idx++,(String)params.get("verifyPerf"));
      stmt.setString(idx,(String)params.get("action"));
      stmt.registerOutParameter(1, Types.CLOB);
      stmt.execute();
      Clob charData = stmt.getClob(1);
      
      String str = null;
      StringBuffer clobcontent = new StringBuffer(20);
      
      BufferedReader re = new BufferedReader(charData.getCharacterStream());
      while ((str = re.readLine()) != null) {
          clobcontent.append(str);
          clobcontent.append("\n");
      }
      evolveReportDetail=clobcontent.toString();
      return clobcontent.toString();
    }
    catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    }
    catch(IOException ie) {
      throw new AdminObjectException(ie.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Copies a string into a session-duration temporary CLOB and returns it open for reuse, or
   * returns null for null input. On an SQLException it frees the temporary CLOB before rethrowing.
   * An IOException from the writer is passed on unwrapped.
   */
  private CLOB getClob(EMConnection conn,String clobValue) throws SQLException,AdminObjectException,IOException
  {
    CLOB newClob = null;
    
    if (clobValue != null)
    {
      try
      {
        newClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
        newClob.open(CLOB.MODE_READWRITE);
        Writer tempClobWriter = newClob.getCharacterOutputStream();
        tempClobWriter.write(clobValue);
        tempClobWriter.flush();
        tempClobWriter.close();
        newClob.close();
      }
      catch(SQLException se)
      {
        if (newClob != null)
          newClob.freeTemporary();
        throw new AdminObjectException(se.getMessage());
      }    
    }
    return newClob;
  }
  
  /**
   * Parses a decimal int, so "15" gives 15, while "15m" or an empty string throws
   * AdminObjectException with the parser's message.
   */
  private int getIntValue(String str) throws AdminObjectException
  {
    int i=0;
    try   {         i =   Integer.parseInt(str);    }
    catch(NumberFormatException e)    {
        throw new AdminObjectException(e.getMessage());
    }    
    return i;
  }     
  
  /**
   * Creates an enabled PL/SQL scheduler job whose action is built by getScheduleLoadAction. The
   * start is sysdate for a "now" schedule; otherwise the schedule's TIMESTAMP WITH TIME ZONE text
   * is written into the statement.
   */
  public void scheduleLoadBaseline(EMConnection conn,Hashtable params,ScheduleBean schedule ) throws AdminObjectException
  {
    String jobName = params.get("jobName").toString();
    String jobDesc = params.get("jobDesc").toString();      
    String startDate = schedule.getScheduleTypeSB().equals("now") ? "sysdate":schedule.getStartTIMESTAMPTZStr();
    String action = getScheduleLoadAction(params);      

    StringBuffer sql = new StringBuffer();
    sql.append("begin ");
    // create the scheduler job that runs the load action
    sql.append("DBMS_SCHEDULER.CREATE_JOB(");
    sql.append( "job_name => ? ");
    sql.append(", comments => ? ");
    sql.append(", job_type => 'PLSQL_BLOCK' ");
    sql.append(", job_action => ? ");
    sql.append(", job_class => '\"DEFAULT_JOB_CLASS\"'");                 
    sql.append(", start_date => ");
    sql.append(startDate);
    // auto_drop FALSE keeps the job after it runs, so initJobTable's all_scheduler_jobs query can
    // still list it as SUCCEEDED or FAILED. Its load_plans_from_ action is what that query
    // matches.
    sql.append(", auto_drop => FALSE");
    sql.append(", enabled => TRUE); " );
    sql.append("end;");                 
    
    PreparedStatement stmt = null;
    
    try
    {
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1,jobName);
      stmt.setString(2,jobDesc);
      stmt.setString(3,action);
      stmt.execute();
    }
    catch (SQLException e){  throw new AdminObjectException(e.getMessage()); }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Builds the PL/SQL block for the load job. STS adds one LOAD_PLANS_FROM_SQLSET call using
   * loadSTS and loadSchema. CURSOR adds one LOAD_PLANS_FROM_CURSOR_CACHE call per
   * whitespace-separated SQL id, so "abc def" yields two calls. Any other option throws.
   */
  private String getScheduleLoadAction(Hashtable evolveParams ) throws AdminObjectException
  {
    StringBuffer sb = new StringBuffer();
    
    String loadOption = evolveParams.get("loadOption").toString();
    
    sb.append("declare cnt number; BEGIN ");
    
    if("STS".equals(loadOption))
    {
      evolveParams.get("loadSTS");
      evolveParams.get("loadSchema");    
      sb.append(" cnt:=DBMS_SPM.LOAD_PLANS_FROM_SQLSET(sqlset_name => '");
      // The values are embedded as quoted literals, so quoteLiteral must run on each one to keep a
      // single quote from ending the literal.
      sb.append(quoteLiteral(evolveParams.get("loadSTS").toString()));
      sb.append("',sqlset_owner => '");
      sb.append(quoteLiteral(evolveParams.get("loadSchema").toString()));
      sb.append("'); ");
    }
    else if("CURSOR".equals(loadOption))
    {
      Object loadCursor = evolveParams.get("loadCursor");
      {
        StringTokenizer st = new StringTokenizer (loadCursor.toString());
        while (st.hasMoreTokens())
        {            
          sb.append(" cnt:=DBMS_SPM.LOAD_PLANS_FROM_CURSOR_CACHE(sql_id => '");
          sb.append(quoteLiteral(st.nextToken()));
          sb.append("'); ");          
        }
      }              
    }
    else
    {
      throw new AdminObjectException("INVALID_OPTION");
    }
    
    sb.append("END;"); 
    return sb.toString();
  }      

  /**
   * Doubles every single quote for use inside a SQL string literal, so it's becomes it''s.
   */
  private static String quoteLiteral(String value)
  {
    return value.replace("'", "''");
  }
  
  public String getInitParameterValue(EMConnection conn,String paramName)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // lower(?) lets callers pass the parameter name in any case. The method returns null when no
      // row matches or when any SQLException occurs.
      stmt = conn.prepareStatement("select value from v$parameter where name = lower(?)");
      stmt.setString(1, paramName);
      result = stmt.executeQuery();
      if(result.next())
        return result.getString(1);
    }
    catch (SQLException e) {} // ignore the exception
    finally {  JDBCUtil.close(stmt, result); }

    return null;
  }
  

  /**
   * Filled by initJobTable and read by the four job getters. They stay null until initJobTable has
   * run.
   */
  ArrayList m_evolvePending = null;
  ArrayList m_evolveCompleted = null;
  ArrayList m_loadPending = null;
  ArrayList m_loadCompleted = null;

  /**
   * Returns one row for each of the OracleHome and SID properties of the named target, together
   * with the target's GUID and time zone.
   */
  private static final String targetDBProperties = "select " +
                                                   "p.property_name, " +                                                      
                                                   "p.property_value, " +
                                                   "t.target_guid, " +
                                                   "t.timezone_region " +
                                                   "from " +
                                                   "mgmt_targets t, " +
                                                   "mgmt_target_properties p " +
                                                   "where " +
                                                   "t.target_guid = p.target_guid " +
                                                   "and t.target_name = ? " +
                                                   "and t.target_type = ? " +
                                                   "and p.property_name IN ('OracleHome', 'SID')";
  
  /**
   * Rebuilds all four job lists and the more-jobs link. The query tags each job as LOAD, EVOLVE or
   * MIGRATE_STORED_OUTLINE, and UNION drops duplicate name, state and tag rows. An SQLException
   * returns quietly and leaves whatever was added so far.
   */
  public void initJobTable(EMConnection conn,HttpServletRequest request)
  {       
    m_evolvePending = new ArrayList();
    m_evolveCompleted = new ArrayList();
    m_loadPending = new ArrayList();
    m_loadCompleted = new ArrayList();
    
    HashMap props1 = new HashMap();
    props1.put("pageName", "scheduled");

    m_jobsURL = URLUtil.getURL("/em/console/database/instance/schr/jobs",props1,null, true );                            
    m_jobsURL = ParamUtil.appendParams(m_jobsURL,"target,type,cmeTarget,cmeType", request);
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      String sql = "select job_name, state , 'LOAD' "+
                   "from all_scheduler_jobs where state in ('SUCCEEDED','SCHEDULED','FAILED') " +
                   "and lower(job_action) like '%load_plans_from_%' "+
                   "and owner='"+conn.getUserName()+"'"+
                   " union " +
                   "select job_name, state , 'EVOLVE' "+
                   "from all_scheduler_jobs where state in ('SUCCEEDED','SCHEDULED','FAILED') " +
                   "and job_name like '%EVOLVE%' "+
                   "and owner='"+conn.getUserName()+"'"+
                   " union " +
                   "select job_name, status , 'EVOLVE' "+
                   "from all_scheduler_job_log where status in ('SUCCEEDED','SCHEDULED','FAILED') " +
                   "and job_name like '%EVOLVE%' "+
                   "and owner='"+conn.getUserName()+"'" +
                   " union " +
                   "select job_name, state , 'MIGRATE_STORED_OUTLINE' "+
                   "from all_scheduler_jobs where state in ('SUCCEEDED','SCHEDULED','FAILED') " +
                   "and job_name like '%MIGRATE%' "+
                   "and owner='"+conn.getUserName()+"'"+ " ";                                
                   
       stmt = conn.prepareStatement(sql);
       // At most MAX_ROWS_LIMIT jobs are read across all four categories combined.
       stmt.setMaxRows(MAX_ROWS_LIMIT);
       result = stmt.executeQuery();
       while(result.next())
       {
          // job_name, state, category
         String jobName = result.getString(1);
         String jobStatus = result.getString(2);
         // The owner passed to the job pages is the connection user, the same owner the query
         // filters on.
         String jobOwner = conn.getUserName();
         String jobCat = result.getString(3);
         
         HashMap cellData = new HashMap();
         cellData.put( "JOB_NAME", jobName );                 
         
         HashMap props = new HashMap();
         props.put( "sname",   jobOwner );
         props.put( "oname",   jobName );
         // Every job link carries a cancel URL back to the baseline tab.
         props.put( "cancelURL",  getSourceURL(request));                 
         
         String jobURL = null;

         // A finished evolve job goes to m_evolveCompleted. A failed one links to its scheduler
         // job page, and a succeeded one links to the reportEvolve event.
         if(jobCat.equals("EVOLVE") && 
            ("SUCCEEDED".equals(jobStatus) || "FAILED".equals(jobStatus)))
         {

           if("FAILED".equals(jobStatus))
           {
             props.put( "event",   "view" );
             jobURL = URLUtil.getURL("/em/console/database/instance/schr/job",props,null, true );
             jobURL = ParamUtil.appendParams(jobURL,"target,type,cmeTarget,cmeType", request);
             cellData.put("JOB_URL",jobURL);
           }
           else
           {
             props.put( "event",   "reportEvolve" );
             String evolveReportURL = URLUtil.getURL("/em/console/database/instance/sqlPlanManagement",props,null, true );
             evolveReportURL = ParamUtil.appendParams(evolveReportURL,"target,type,cmeTarget,cmeType", request);             
             cellData.put("JOB_URL",evolveReportURL);
           }
           m_evolveCompleted.add(cellData);
         }
         else
         {
           props.put( "event",   "view" );
           jobURL = URLUtil.getURL("/em/console/database/instance/schr/job",props,null, true );
           jobURL = ParamUtil.appendParams(jobURL,"target,type,cmeTarget,cmeType", request);
           cellData.put("JOB_URL",jobURL);

           // A scheduled evolve job is pending. LOAD and MIGRATE_STORED_OUTLINE jobs are both
           // sorted into the load lists, as completed when SUCCEEDED or FAILED and as pending
           // otherwise.
           if(jobCat.equals("EVOLVE"))
           {
            m_evolvePending.add(cellData);
           }
           else
           {
             if("SUCCEEDED".equals(jobStatus) || "FAILED".equals(jobStatus))                        
               m_loadCompleted.add(cellData);                                         
             else
               m_loadPending.add(cellData);
           }
         }         
       }
     }
     catch (SQLException e) { return; }
     finally { JDBCUtil.close(stmt,result); }         
  }
  
  /**
   * Rebuilds this page's URL from the request's context and servlet paths with event
   * plnBaselineTab, passing on target, type, cmeTarget and cmeType from the request.
   */
  public String getSourceURL(HttpServletRequest request)
  {
    HashMap props = new HashMap();         
    props.put( "event",  "plnBaselineTab" );
    String url = URLUtil.getURL(request.getContextPath()+request.getServletPath()+
                                "/database/instance/sqlPlanManagement"
                                ,props,null, true );
    return ParamUtil.appendParams(url,"target,type,cmeTarget,cmeType", request);    
  }

  public UINode getLoadPendingJobs()
  {                 
    return getJobTableData(m_loadPending);
  }
  
  public UINode getLoadCompletedJobs()
  {
    return getJobTableData(m_loadCompleted);
  }

  public UINode getEvolvePendingJobs()
  {
    return getJobTableData( m_evolvePending );
  }
    
  public UINode getEvolveCompletedJobs()
  {
    return getJobTableData( m_evolveCompleted );
  }
  
  /**
   * Renders up to MAX_JOB_COUNT links, each followed by the same 10-wide spacer instance, and adds
   * a "..." link to m_jobsURL when there are more. Five jobs give three links plus "...". v must
   * be non-null, so initJobTable must run first.
   */
  public UINode getJobTableData(ArrayList v)
  {
    FlowLayoutBean flb = new FlowLayoutBean();
    SpacerBean sb = new SpacerBean();
    sb.setAttributeValue(UIConstants.WIDTH_ATTR, "10");                  
    
    int size = Math.min(MAX_JOB_COUNT,v.size());          
    
    for(int i = 0; i < size; i++)
    {
      LinkBean lb = new LinkBean();
      HashMap row = (HashMap)v.get(i);
      String jobName = row.get("JOB_NAME").toString();
      String jobURL = row.get("JOB_URL").toString();

      lb.setText(jobName);
      lb.setDestination(jobURL);
      flb.addIndexedChild(lb);
      flb.addIndexedChild(sb);          
    }
    
    if( v.size() > MAX_JOB_COUNT )
    {
      LinkBean lb = new LinkBean();
      lb.setText(MORE_JOBS);          
      lb.setDestination(m_jobsURL); 
      flb.addIndexedChild(lb);
      flb.addIndexedChild(sb);         
    }
    return flb;      
  }      
  
  /**
   * Sets PLAN_RETENTION_WEEKS through DBMS_SPM.configure. The cached value changes only after the
   * call succeeds.
   */
  public void configureRetention(EMConnection conn,String retention) throws AdminObjectException
  {
    OracleCallableStatement sqlStmt = null;
    String stmt="begin DBMS_SPM.configure(parameter_name=>'PLAN_RETENTION_WEEKS',parameter_value=>?); end;";
    
    try
    {
      sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);
      sqlStmt.setString(1,retention);
      sqlStmt.execute();
      m_attr.planRetention = retention;
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(sqlStmt);
    }
  }

  public String getPlanRetention() { return m_attr.planRetention;  }

  /**
   * Caches the current PLAN_RETENTION_WEEKS value. When no row comes back, the previous cached
   * value is kept.
   */
  public void initPlanRetention(EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      String str = "SELECT parameter_value FROM dba_sql_management_config WHERE parameter_name='PLAN_RETENTION_WEEKS'" ;
      
      stmt = conn.prepareStatement("SELECT parameter_value FROM dba_sql_management_config WHERE " +
                                   "parameter_name='PLAN_RETENTION_WEEKS'");
      result = stmt.executeQuery();

      if(result.next()) m_attr.planRetention = result.getString(1);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    catch(Exception e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
  }

  /**
   * Returns, in loaded-list order, the names in list whose CATEGORY differs from value, ignoring
   * case. With P1 in DEFAULT and P2 in TEST, value "default" gives [P2]. A row with a null
   * CATEGORY counts as not matching. An unknown tab returns null.
   */
  public ArrayList removeMatchingCategory(ArrayList list,String tabName,String value)
  {
    ArrayList notMatchingList = new ArrayList();     
    ArrayList mList = null;

    if("PATCH".equals(tabName))
    {
      mList = m_attr.sqlPatch;
    }
    else if("PROFILE".equals(tabName))
    {
      mList = m_attr.sqlProfile;
    }    
    else return null;
    
    for(int i = 0; i < mList.size(); i++)
    {
      Hashtable row = (Hashtable)mList.get(i);
      if(list.contains(row.get("NAME")) && !(value.equalsIgnoreCase((String)row.get("CATEGORY"))))
        notMatchingList.add(row.get("NAME"));
    }
    
    return notMatchingList;
  }
  
   /**
    * Returns a map with up to two entries, OracleHome and SID. An unknown target gives an empty
    * map. Unlike the other methods, the SQLException is passed whole into AdminObjectException.
    */
   public static HashMap getDBHomeAndSID(EMConnection conn, String targetName,
                                         String targetType) throws AdminObjectException
   {
     PreparedStatement stmt = null;
     ResultSet rs = null;

       try
       {
         stmt = conn.prepareStatement(targetDBProperties);
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);
         rs = stmt.executeQuery();

         HashMap dbProps = new HashMap(2);
         while(rs.next())
         {
           String propName = rs.getString(1);
           String propValue = rs.getString(2);

           // Strip a trailing separator from the Oracle home and double its
           // backslashes so the path survives later command-line evaluation.
           if (propName.equals("OracleHome"))
           {
             // For example, C:\app\db\ loses its trailing separator and then becomes C:\\app\\db.
             propValue = convertFullPathName(preprocessDirName(propValue));
           }

           dbProps.put(propName, propValue);
         }
         return dbProps;
       }
       catch(SQLException se)
       {
         throw new AdminObjectException(se);
       }
       finally
       {
         JDBCUtil.close(stmt, rs);
       }
   }
   
   /**
    * Rebuilds the string piece by piece, writing each backslash as two, so a\b\c becomes a\\b\\c.
    * A path without backslashes comes back unchanged, and forward slashes are never touched.
    */
   public static String convertFullPathName(String pathName)
   {
     String convertedPathName = "";
     int index = pathName.indexOf("\\");
     while (index != -1)
     {
       convertedPathName += pathName.substring(0, index);
       convertedPathName += "\\\\";
       pathName = pathName.substring(index + 1, pathName.length());
       index = pathName.indexOf("\\");
     }
     convertedPathName += pathName;
     return convertedPathName;
   }

    /**
     * Removes only one trailing backslash or slash, so x// becomes x/.
     */
    private static String preprocessDirName(String dirName)
    {
      if ((dirName.endsWith("\\")) || (dirName.endsWith("/")))
        dirName = dirName.substring(0, dirName.length() - 1);
      return dirName;
    }
  
}
