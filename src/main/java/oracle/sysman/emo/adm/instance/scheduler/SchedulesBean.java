/*
 * Backs a page that lists scheduler schedules. init queries all_scheduler_schedules through the
 * connection given at construction and turns each row into a DictionaryData entry in one shared
 * GenDataObjectList. It then attaches five sortable column definitions and a block size of 25
 * rows. The page reads that list through the getters, reorders it with handleSort, pages it with
 * handleNavigation, and builds per-row edit, delete, create-like and view URLs from a row index.
 * deleteSchedule drops a schedule, reloads the list and evicts the matching cached bean from the
 * session. checkConnection clears the state when a different connection arrives, so init must run
 * again before the list getters are used.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class SchedulesBean 
{
  private static final Category m_log =
    Category.getInstance("em.db.adm.scheduler");

  /**
   * Connection used by init for the listing query; checkConnection replaces it by reference
   * comparison.
   */
  private EMConnection m_conn = null;
  private ResourceBundle m_bundle = null; 
  /**
   * Shared by every getter, URL builder and handler; null after resetAttributes until init
   * rebuilds it.
   */
  private GenDataObjectList m_scheduleList = null;
  /**
   * One-based position of the first row shown; init turns it into the list's zero-based start, so
   * 26 becomes setStart(25).
   */
  private int m_scheduleVal = 1;
  /**
   * Time the list was last built, set at the start of init even when the query then fails.
   */
  private Date m_date = null;
  
  public SchedulesBean( PageInfo pageInfo, EMConnection conn ) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_conn = conn;
    // The bundle is loaded before init because init reads column headings and error titles from
    // it.
    m_bundle = NLSUtil.getBundle( SchedulesMsg.class.getName(), request );
    init( pageInfo );

  }  // End of constructor

  public String getEditURL( PageInfo pageInfo, int index )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // This is the row count buttoning view
    GenDataObjectList list = m_scheduleList;
    // The index is the row's position in the shared list, so the list must already be built and
    // cover that index.
    DictionaryData data = (DictionaryData)list.getItem( index );

    // Get the object owner
    String sname = (String)data.selectValue( null, "owner" );

    // Get the schedule name
    String oname = (String)data.selectValue( null, "name" );

    // Parameters passed to the request URL
    HashMap props = new HashMap( 4 );
    props.put( "sname", sname );
    props.put( "oname", oname );
    props.put( "event", "edit" );
    props.put( "state", "edit" );

    // The target page path is the request's context path plus servlet path plus the fixed schedule
    // page, with sname, oname, event and state encoded as parameters.
    String url = 
      URLUtil.getURL( request.getContextPath() + request.getServletPath() + "/" +
                      "database/instance/schr/schedule", props, null, true );

    // Carries the target and type parameters of the current request over to the new URL so the
    // drill-down keeps the same context.
    return ParamUtil.appendParams( url, "target,type", request );

  }  // End of getEditURL()
  
  public String getDeleteURL( PageInfo pageInfo, int index ) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // This is the row count buttoning view
    GenDataObjectList list = m_scheduleList;
    DictionaryData data = ( DictionaryData )list.getItem( index );

    // Get the object owner
    String sname = ( String )data.selectValue( null, "owner" );

    // Get the schedule name
    String oname = ( String )data.selectValue( null, "name" );
    
    HashMap props = new HashMap( 4 );

    // Set the owner and schedule name for drill down
    props.put( "sname", sname );
    props.put( "oname", oname );
    props.put( "event", "delete" );
    // The delete URL also forwards the current pageName parameter and, unlike the edit URL, sends
    // no state parameter.
    props.put( "pageName", request.getParameter( "pageName" ));
    
    String url =
      URLUtil.getURL( request.getContextPath() + request.getServletPath() + "/" +
                      "database/instance/schr/schedule", props, null, true );

    return ParamUtil.appendParams(url, "target,type", request);
    
  } // End of getDeleteURL()

  /**
   * Method to get the create like URL.
   * 
   */
  public String getCreateLikeURL( PageInfo pageInfo, int index ) 
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    request.getParameter( "pageName" );
    
    // This is the row count buttoning view
    GenDataObjectList list = m_scheduleList;
    DictionaryData data = (DictionaryData)list.getItem( index );

    // Get the object owner
    String sname = (String)data.selectValue( null, "owner" );

    // Get the schedule name
    String oname = (String)data.selectValue( null, "name" );
    
    
    HashMap props = new HashMap( 3 );
    props.put( "event", "create_like");
    
    // Set the owner and schedule name for drill down
    props.put( "sname", sname );
    props.put( "oname", oname );  
    
    String url =
      URLUtil.getURL( request.getContextPath() + request.getServletPath() + "/" +
                      "database/instance/schr/schedule", props, null, true );

    // Only event, sname and oname are set here; target and type come from the current request.
    return ParamUtil.appendParams(url, "target,type", request);
    
  } // End of getCreateLikeURL()
  
  /**
   * Method to get the view URL.
   * 
   */
  public String getViewURL( PageInfo pageInfo, int index ) 
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    request.getParameter( "pageName" );
    
    // This is the row count buttoning view
    GenDataObjectList list = m_scheduleList;
    DictionaryData data = (DictionaryData)list.getItem( index );

    // Get the object owner
    String sname = (String)data.selectValue( null, "owner" );

    // Get the schedule name
    String oname = (String)data.selectValue( null, "name" );
    
    HashMap props = new HashMap( 3 );
    props.put( "event", "view");
    
    // Set the owner and schedule name for drill down
    props.put( "sname", sname );
    props.put( "oname", oname );    
    String url =
      URLUtil.getURL( request.getContextPath() + request.getServletPath() + "/" +
                      "database/instance/schr/schedule", props, null, true );

    return ParamUtil.appendParams(url, "target,type", request);
    
  } // End of getViewURL()
  
  
  
  /**
   * Unlike the index-based builders, it takes owner and name directly, which lets init build each
   * row's view link while the list is still being filled.
   */
  public String getViewLink( PageInfo pageInfo, String sname, String oname ) 
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    HashMap props = new HashMap( 4 );
    props.put( "event", "view");
    
    // Set the owner and schedule name for view
    props.put( "sname", sname );
    props.put( "oname", oname );

    String url =
      URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                     "database/instance/schr/schedule", props, null, true);

    return ParamUtil.appendParams(url, "target,type", request);
    
  }  
  
  public void init( PageInfo pageInfo ) 
  {
    init( pageInfo, false );
    
  }  // End of init()
  
  /**
   * With force false, the method returns at once if a list already exists, so repeated page loads
   * keep the current sort and page. deleteSchedule passes true to rebuild after a change.
   */
  public void init( PageInfo pageInfo, boolean force ) 
  {
    if (( m_scheduleList != null ) && ( !force))
      return;

    m_date = new Date();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // A fresh list is created before the query runs, so a failed query still leaves an empty list
    // rather than null.
    m_scheduleList = new GenDataObjectList();

    try 
    {
      ServletContext context = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();     

      // Get the list of scheduler schedules
      stmt = 
        m_conn.prepareStatement( "SELECT schedule_name, owner, CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), comments, CAST(end_date AS TIMESTAMP), to_char(end_date, 'TZH:TZM'), sys_extract_utc(end_date) " +
                                        "FROM all_scheduler_schedules" );
      ((OraclePreparedStatement)stmt).setDisableStmtCaching( true );
            
      // Build the list
      rs = stmt.executeQuery();

      while (( rs != null ) && ( rs.next() )) 
      {
        // The column cursor i must advance exactly once per selected column, even when a value is
        // skipped, or every later read shifts onto the wrong column.
        int i = 1;
        String name = rs.getString( i++ );
        String owner = rs.getString( i++ );
        String startDateString = rs.getString( i++);
        String rexpr = "";
        if (startDateString != null)
        {
            // Timestamp.valueOf accepts only the JDBC escape form yyyy-mm-dd hh:mm:ss[.f]; any
            // other text throws IllegalArgumentException, which the SQLException handler below
            // does not catch.
            Timestamp startDate = Timestamp.valueOf(startDateString);
            String stimezone = rs.getString( i++);
            stimezone = (stimezone==null?"":stimezone);
            // The display text is the locale-formatted local time followed by the offset, for
            // example a formatted date plus " +02:00"; a null offset leaves a trailing space.
            rexpr = NLSUtil.getFormattedDate( context, request, startDate ) + " " + stimezone;
        }
        else
        {
            // Skip the time zone column
            i++;
        }

        String rDateString = rs.getString( i++);
        // The UTC value is kept as a Timestamp for sorting, separate from the display text, so
        // rows with different offsets compare on one time scale.
        Timestamp rDate = rDateString==null?null:Timestamp.valueOf(rDateString);

        String comments = rs.getString( i++ );
        comments = (comments==null)?"":comments;

        String eDateString = rs.getString( i++);
        String eexpr = "";
        if (eDateString != null)
        {
            Timestamp eDate = Timestamp.valueOf(eDateString);
            String etimezone = rs.getString( i++);
            etimezone = (etimezone==null?"":etimezone);
            eexpr = NLSUtil.getFormattedDate( context, request, eDate ) + " " + etimezone;
        }
        else
        {
            // Skip the time zone column
            i++;
        }
        String endDateString = rs.getString( i++);
        Timestamp endDate = endDateString==null?null:Timestamp.valueOf(endDateString);
        
        // Add the entry to the list
        DictionaryData oneRow = new DictionaryData();
        oneRow.put( "name", name );
        oneRow.put( "owner", owner );
        String editUrl = getViewLink(pageInfo, owner, name);
        // Stores the row's view link under schedDest so the table can link each schedule name.
        oneRow.put("schedDest", editUrl);
        oneRow.put( "ref_date", rexpr );
        oneRow.put( "end_date", eexpr );

        // A missing date is stored as a single space instead of null, so the sort key ref_date_ts
        // is always present.
        if (rDate == null)
          oneRow.put( "ref_date_ts", " " );
        else
          oneRow.put( "ref_date_ts", rDate );
          
        if (endDate == null)
          oneRow.put( "end_date_ts", " " );
        else
          oneRow.put( "end_date_ts", endDate );

        oneRow.put( "comments", comments );
        
        m_scheduleList.addItem( oneRow );
      }
    }
    catch ( SQLException e ) 
    {
      // On failure the error is handed to the page as the request attribute errors, with a
      // localized title and the exception text. Rows read before the failure stay in the list.
      Hashtable errors = new Hashtable();
      errors.put( "titleText", m_bundle.getString( "ERROR" ));
      errors.put( "mainText", e.toString() );
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute( "errors", errors );

    }
    finally 
    {
      // Runs on success and failure alike, so the statement and result set are closed even when
      // the query throws.
      JDBCUtil.close( stmt, rs );
    }

    // Custom column object with the sorting
    ColumnInfo[] columnInfoArray;
    // The five columns must match, in order, the five formats returned by getScheduleColFormats.
    // The two date columns sort on the UTC Timestamp keys, not on the display text.
    columnInfoArray = new ColumnInfo[5];
    columnInfoArray[0] = 
      new ColumnInfo( m_bundle.getString("NAME"),
                      new NamedStringComparator("name"),
                      true );
    columnInfoArray[1] = 
      new ColumnInfo( m_bundle.getString("OWNER"),
                      new NamedStringComparator("owner"),
                      true );
    columnInfoArray[2] = 
      new ColumnInfo( m_bundle.getString("REF_DATE"),
                      new TimestampComparator("ref_date_ts"),
                      true );
    columnInfoArray[3] = 
      new ColumnInfo( m_bundle.getString("END_DATE"),
                      new TimestampComparator("end_date_ts"),
                      true );
    columnInfoArray[4] = 
      new ColumnInfo( m_bundle.getString("COMMENT"),
                      new NamedStringComparator("comments"),
                      true );

    m_scheduleList.setColumnInfo( columnInfoArray );
    m_scheduleList.setBlockSize( 25);
    // Restores the previous page position after a forced reload, so deleting a row keeps the user
    // on the same page.
    m_scheduleList.setStart( m_scheduleVal - 1 );


  } // End of init()

  /**
   * The name argument is ignored; every caller gets the one schedule list.
   */
  public GenDataObjectList getList( String name )
  {
    return( m_scheduleList );
  }
  
  /**
   * Method to get the schema name.
   * 
   */
  public String getSchemaName( String name, int row ) 
  {
    GenDataObjectList list = getList( name );
    DictionaryData data = (DictionaryData)list.getItem( row );
    return (String)data.selectValue( null, "owner" );
  } // End of getSchemaName()
  
  /** 
   * Schedule name 
   */
  public String getScheduleName( String name, int row )
  {
    GenDataObjectList list = getList( name );
    DictionaryData data = ( DictionaryData )list.getItem( row );
    return ( String )data.selectValue( null, "name" );
    
  } // End of getScheduleName()
  
  /**
   * Like the other list getters, this needs init to have run since the last resetAttributes,
   * because the list is null in between.
   */
  public int getScheduleBlockSize()
  {
    return m_scheduleList.getBlockSize();
  }
  
  public int getScheduleValue()
  {
    return m_scheduleVal;
  }

  public int getScheduleMinValue()
  {
    return 1;
  }

  public int getScheduleMaxValue()
  {
    // The largest value the page navigator may offer; paging compares it with the block size.
    return m_scheduleList.getMax();    
  }

  public DataObjectList getScheduleList()
  {
    return m_scheduleList;
  }
  
  public DataObjectList getScheduleColFormats()
  {
    // Builds a new five-entry format list on each call. The entries line up with the columns set
    // in init, and their widths add up to 100 percent.
    GenDataObjectList list = new GenDataObjectList( false );
    DictionaryData column = new DictionaryData();
    
    column.put( "columnDataFormat", "textFormat" );
    column.put( "width", "15%" );
    list.addItem( column );
    
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "30%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "30%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    return list;    
  } // End of getScheduleColFormats()

  public DataObjectList getScheduleColHeader()
  {
    return m_scheduleList.getColumnData();
  }
  
  public void handleSort( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter( "pageName" );
    GenDataObjectList list = m_scheduleList;
    String sortValue = request.getParameter( "value" );
    String sortState = request.getParameter( "state" );
    
    // A missing value parameter defaults to column 0, the name column. A non-numeric value also
    // falls back to column 0, because the parse failure is swallowed and columnIndex keeps its
    // initial value.
    if ( sortValue == null ) 
      sortValue = "0";
       
    int columnIndex = 0;
    
    if ( sortValue != null ) 
    {
      try 
      {
        columnIndex = Integer.parseInt( sortValue );
      }
      catch ( NumberFormatException e ) 
      {
      }
       
      // When a non-blank state is given, it is compared with ascending and the negated result goes
      // to both sort and setSortState, so the list order and its recorded sort state stay in step.
      if (( sortState != null ) && ( !sortState.trim().equals( "" )))
      {
        boolean ascending = false;
        
        if ( sortState.equals( "ascending" )) 
        {
          ascending = true;
        }
         
        list.sort( columnIndex, !ascending );
        list.setSortState( columnIndex, !ascending );
      }
      else 
      {
        // With no state given, the list is sorted on the column alone and its sort state is
        // recorded with true.
        list.sort( columnIndex );
        list.setSortState( columnIndex, true );

      }
    }
    
  } // End of handleSort()

  public void handleNavigation( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    String value = request.getParameter( "value" );

    // The value parameter is the one-based row to start at. It defaults to 1, and non-numeric text
    // also leaves start at 1.
    if (value == null)
      value = "1";

    // Get the block size from the list bean 
    int blocksize  = list.getBlockSize();

    // Just return no need for navigation
    if ( list.getMax() <= blocksize ) 
      return;
    
    int start = 1;
    
    if ( value != null ) 
    {
      try 
      {
        start = Integer.parseInt( value );
      }
      catch ( NumberFormatException e ) 
      {
      }
    }
    
    // Adjust to the start
    list.setStart(start-1);
    // Saved so that a later init can restore the same page: value 26 gives setStart(25) now and
    // again after a reload.
    m_scheduleVal = start;
    
  } // End of handleNavigation()
  
  /**
   * Method to get the drop force.
   * 
   */
  public String getDropForce( ) 
  {
    // Always returns FALSE, whatever the request holds.
    return "FALSE";    
  }  // End of getDropForce()
  
  /**
   * Method to remove the corresponding cached bean.
   * 
   * @param pageInfo  the page info
   * @param sname  the schedule schema name
   * @param oname  the schedule name
   * @access private
   */
  private void removeBean( PageInfo pageInfo, String sname, String oname ) 
  {
    ///////////////////////////////////////////////////////////////////////
    // Get the corresponding bean name
    // The name is composed of package.class_schemname.propertyname
    ///////////////////////////////////////////////////////////////////////
    String name = Schedule.class.getName();
    // The cache key is the Schedule class name, an underscore, the owner, a dot and the schedule
    // name; owner SCOTT and name S1 give the Schedule class name followed by _SCOTT.S1.
    name += "_" + sname + "." + oname;
     
    /////////////////////////////////////////////////////////////
    // Now see if an instance of this bean is stored in the session
    /////////////////////////////////////////////////////////////
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    
    // The cache manager is looked up by its class name as a service in the servlet context.
    CacheManager cacheMgr = 
      (CacheManager)ServiceUtil.getService( context,
                                            "oracle.sysman.emSDK.svc.cache.CacheManager" );
  
    // Removal happens only when a cached object exists under that key for this session.
    Object bean = cacheMgr.getCachedObject( session, name );  
    if ( bean != null ) 
    {
      ///////////////////////////////////////////
      // Get the instance out of the session
      ///////////////////////////////////////////
      cacheMgr.removeCachedObject( session, name );     
    }
    
  } // End of removeBean()

  /**
   * Method to delete the schedule.
   * 
   * @param pageInfo  the page info
   * @param sname  the schedule schema name
   * @param oname  the schedule name
   */  
  public void deleteSchedule( PageInfo pageInfo, String sname, String oname ) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter( "pageName" );
    
    String sql = "BEGIN \n" +
                 "  dbms_scheduler.drop_schedule( schedule_name => ? , force => FALSE); \n" +
                 "END;\n";
                 
    boolean hasException = false;
    
    GenDataObjectList list = m_scheduleList;
    
    String dropForceStr = request.getParameter( "dropForce" );
    
    // Only the exact, case-sensitive value TRUE switches to the forced drop; anything else,
    // including null, keeps force FALSE.
    if ( "TRUE".equals( dropForceStr ))
    {  
      // Use the drop with force TRUE
       sql = "BEGIN \n" +
             "  dbms_scheduler.drop_schedule( schedule_name => ? , force => TRUE); \n" +
             "END;\n"; 
    }
    
    // Owner and name each pass through BeanUtils.addQuotes and are joined with a dot into one
    // qualified name, bound to the statement's single placeholder.
    String sName = BeanUtils.addQuotes( sname ) + "." + BeanUtils.addQuotes( oname );
    PreparedStatement stmt = null;
    
    try 
    {
      // Uses the connection from LoginController for the current request rather than the bean's
      // m_conn, and commits on it right after the drop.
      EMConnection conn =  LoginController.getEMConnection( (HttpServletRequest)(pageInfo.getServletRequest() ));
      
      stmt = conn.prepareStatement( sql );
      stmt.clearParameters();
      
      stmt.setString( 1,  sName );
      stmt.execute();
      conn.commit();
    }
    catch ( SQLException e ) 
    {
      // A failure is reported through the errors request attribute and blocks the reload, the
      // confirmation and the cache eviction below.
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put( "titleText", m_bundle.getString( "ERROR"));
      errors.put( "mainText", e.toString());
      request.setAttribute( "errors", errors );
    }
    finally 
    {
      JDBCUtil.close( stmt );
    }
    
    // Reload the schedule list to show the latest
    if ( !hasException )
    {
      // Forces a rebuild so the dropped schedule leaves the list, keeping the saved page position.
      init( pageInfo, true);
    
      // Now display the confirmation message
      ResourceBundle jrb = NLSUtil.getBundle( SchedulesMsg.class.getName(), request );
      ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
      
      MessageFormat msgFmt = 
        new MessageFormat( rb.getString( "SUCCESS_DEL_OBJ_WITH_ARGS" ));
                                                     
      // The confirmation names the object with the owner and name as passed in, without the
      // quoting used for the drop call.
      Object[] args = { jrb.getString( "SCHEDULE" ),
                           sname + "." + oname };
                            
      String msg = msgFmt.format( args );
      
      Hashtable info = new Hashtable();
      info.put( "titleText", rb.getString("CONFIRMATION"));
      info.put( "mainText", msg );
      request.setAttribute( "info", info );
    
      // Evicts any cached bean for the dropped schedule from the session.
      removeBean( pageInfo, sname, oname);
    
    }

  }  // End of deleteSchedule()
    
  /**
   * Method to get the refresh time.
   * 
   * @returns date
   */
  public Date getDate() 
  {
    return m_date;
    
  }  // End of getDate() 
  
  /**
   * Method to reset the instance attributes.
   * 
   */
  public void resetAttributes( PageInfo pageInfo ) 
  {
    // Clearing the list makes the next non-forced init rebuild it instead of returning early.
    m_scheduleList = null;
    m_scheduleVal = 1;
    m_date = null;
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    m_bundle = NLSUtil.getBundle( SchedulesMsg.class.getName(), request );
  
  }  // End of resetAttributes() 
  
  public void checkConnection( EMConnection conn, PageInfo pageInfo ) 
  { 
    // First time or connection has changed, reset attributes
    if (( m_conn == null ) || ( conn != m_conn )) 
    {
      m_conn = conn;
      resetAttributes( pageInfo );
    }
    
  }  // End of checkConnection() 

}  // End of class SchedulesBean
