/*
 * Feeds a top-sessions table: collectMetricResult fetches rows for the view named by m_viewBy, and
 * getColumns, initTwoDDataSource and sort all key off that same field. Statistic categories and
 * names for the customize lists are read once from v$statname by getAllStatNames and cached in
 * three fields that the getters reload while they are empty. Selecting a row records the session's
 * SID, serial, user, program and module, which later feed the kill, disconnect and SQL-trace
 * actions. Enabling or disabling trace on 10.2 or later leaves a pending label in m_newSqlTrace
 * that the next collectMetricResult writes into the selected session's row once.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.TopSessViewData;
import oracle.sysman.db.uix.TopSessionDataObject;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerActionHandler;
import oracle.sysman.emo.perf.bean.cnsmr.SessionEnableInfo;

public class TopSessions extends DBMonitoringTwoDDataSource
{
  /**
   * Shared by every instance; used for errors while loading statistic names and handed to
   * ConsumerActionHandler for trace calls.
   */
  final private static Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.session");

  /**
   * Statistic or session attribute that drives ordering; changed by setSelectedView,
   * setSelectedSortStat and sort, and mapped through TopSessionDataObject.getViewName before view
   * lookups.
   */
  protected String m_viewBy; 
  /**
   * Passed to getColumns; the setters keep it equal to m_viewBy, but sort changes only m_viewBy.
   */
  protected String m_customizeViewBy = null; 
  protected boolean m_delta = true;
  /**
   * "l" makes getColumns build the long layout; no setter is shown, so it stays "l".
   */
  protected String m_longOrShort = "l";

  /**
   * Row limit, applied only while m_topNChoice is "topN".
   */
  protected int m_rows = 20; 

  /**
   * Cache of view data keyed by view name, created lazily in getSessViewData.
   */
  protected ArrayMap m_allViews = null; 

  /* Customize Related Fields*/
  protected Hashtable m_statNamesMap = null;
  protected String m_selectedStatCategory = null;
  /**
   * Distinct category labels in alphabetical order with ALL appended last.
   */
  protected String[] m_statCategoryNames = null;
  /**
   * One category label per v$statname row, duplicates kept, in the same name order as the full
   * statistic list.
   */
  protected String[] m_allStatCategoryNames = null;

  protected boolean m_manualRefresh = true;

  /**
   * Selection fields, filled by setSelectedIndex; SID and serial also locate the row that receives
   * a pending SQL trace label.
   */
  protected String m_selectedSID = null;
  protected String m_selectedDBUser = null;
  protected String m_selectedProgram = null;
  protected String m_selectedModule = null;
  protected String m_selectedSerial = null;

  /**
   * "topN" caps rows at m_rows; "all" lifts the cap and also drops the active-only filter; any
   * other value lifts the cap but keeps active sessions only.
   */
  protected String m_topNChoice = "topN";

  /**
   * The same twelve names that isSessStatistic treats as session attributes rather than
   * statistics.
   */
  protected String[] m_nonStatNames = {"instName", "sessId", "sessUser", "sessStatus", "sessProgram", "sessModule",
                                       "sessDbOsPid", "sessMachine", "sessOsUser", "sessSerial",
                                       "resumableTimeout", "sessSqlTrace"};
  /**
   * Set by sort; honoured only for attribute views, since statistic views are always descending.
   */
  protected boolean m_ascending = false;

  /**
   * Last statement built by updateKillSessionSQL and returned by getDefinitionSQLs.
   */
  protected String m_killSessSQL;
  protected String m_killSessMode = "immediate";

  // used to store SQL Trace status for 10.2 db targets
  protected String m_newSqlTrace = null;
  
  protected static String suspendedStmtImageUrl  = "/images/session_susp.gif";
  protected static String sessionImageUrl  = "/images/session.gif";

  /**
   * Starts on the localized TS_CPU view with the table scrolled to its first row.
   */
  public TopSessions()
  {
    super();
    m_viewBy = getBundle().getString("TS_CPU");
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Inserts the current view name as argument {0} of the bundle pattern.
   */
  public String getTitle()
  {
    String[] args = new String[1];
    args[0] = getSelectedView();
    return MessageFormat.format(getBundle().getString("2016"), args);
  }

  public String getHeader()
  {
    String[] args = new String[1];
    args[0] = getSelectedView();
    return MessageFormat.format(getBundle().getString("2015"), args);
  }

  public String getSelectedView()
  {
    return m_viewBy;
  }

  /**
   * Sets both view fields so the columns and the sort follow the new choice.
   */
  public void setSelectedView( String viewBy )
  {
    m_viewBy = viewBy;
    
    m_customizeViewBy = viewBy;
  }

  public boolean isDelta()
  {
    return m_delta;
  }

  public void setDelta(boolean delta)
  {
    m_delta = delta;
  }


  public String getLongOrShort()
  {
    return m_longOrShort;
  }


  public int getRows()
  {
    return m_rows;
  }

  public void setRows(int rows)
  {
    m_rows = rows;
  }




  protected String getViewBy()
  {
    return TopSessionDataObject.getViewName(m_viewBy);
  }


  /**
   * Looks up the cached view for m_viewBy and asks it for data with the target, delta flag, row
   * limit, order and activity filter chosen here; returns null if the view returns null.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    TopSessViewData view = getSessViewData( getViewBy() );

    OurBajaContext context =  getBajaContext();
    String target = getTargetName();
    String type   = getTargetType();
    boolean delta = isDelta();
    // With "topN" and m_rows 20 this asks for 20 rows; otherwise 65536.
    int rowCount = m_topNChoice.equals("topN") ? getRows() : 65536;

    // Statistic views are forced descending; an attribute such as "sessUser" with m_ascending true
    // is fetched ascending.
    boolean ascending = (isSessStatistic( m_viewBy ) == true ? false : m_ascending);
    boolean activeOnly = !m_topNChoice.equals("all");

    MetricResult result = view.collectData( context, target, type, delta, rowCount, ascending, activeOnly );
    if( result == null )
    {
      return null;
    }

    // m_metricResult is assigned first because getSessionRow searches it; the pending label is
    // then cleared so it patches only one result.
    if (m_newSqlTrace != null)
    {
      m_metricResult = result;
      ValueRow r = getSessionRow(m_selectedSID, m_selectedSerial);
      if (r != null)
      {
        r.setValue("sessSqlTrace", m_newSqlTrace);
      }
      m_newSqlTrace = null;
    }
    
    // If the scroll offset is past the data, for example offset 20 with 15 rows, it resets to 0 so
    // the page is not empty.
    if( result.getValueRows() == null || result.getValueRows().size() <= getIndexOfFirstVisibleRow() )
    {
      setIndexOfFirstVisibleRow(0); 
    }
    return result;
  }


  /**
   * Marks the sorted column after base setup: 3 for statistic views, otherwise 2 or 3 by
   * m_ascending, matching the order collectMetricResult requests.
   */
  protected void initTwoDDataSource()
  {
    super.initTwoDDataSource();
    if( isSessStatistic( m_viewBy ) == true  )
    {
      m_sortingStatus[ getColumnIndex( TopSessionDataObject.getViewName(m_viewBy) ) ] = 3;
    }
    else
    {
      m_sortingStatus[ getColumnIndex( TopSessionDataObject.getViewName(m_viewBy) ) ] = m_ascending ? 2 : 3;
    }
  }


  /**
   * The last argument tells the view whether the database is 10.2 or later.
   */
  protected String[][] getColumns()
  {
    TopSessViewData view = getSessViewData( getViewBy() );
    return view.getColumns( m_longOrShort.equals("l"),  m_customizeViewBy, getLocale(), getConnection().isVersionEqualOrHigher( "10.2") );
  }


  protected void init( EMConnection conn ) throws Exception
  {
    super.init(conn);
  }


  /**
   * Loads lazily; a failed load leaves the map empty, so the next call queries again.
   */
  protected Hashtable getStatNamesMap()
  {
     if( m_statNamesMap == null || m_statNamesMap.size() == 0 )
    {
      getAllStatNames(getConnection());
    }
    return m_statNamesMap;
  }


  /**
   * Reads every statistic with its class, sorted by name, and fills m_statNamesMap,
   * m_statCategoryNames and m_allStatCategoryNames; returns all names, or null when the query
   * fails.
   */
  protected String[] getAllStatNames(EMConnection conn)
  {
     
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String[] statNames = null;

    try
    {
      stmt = conn.prepareStatement("SELECT class, name FROM v$statname ORDER BY 2");
      rs = stmt.executeQuery();
      Vector statNamesVector = new Vector();
      Vector classNamesVector = new Vector();
      Vector allClassNamesVector = new Vector();
      m_statNamesMap = new Hashtable();

      while (rs.next())
      {
        String className = getClassName(rs.getInt(1));
        String statName = rs.getString(2);

        allClassNamesVector.add( className );
        statNamesVector.add(statName);
        // Category already seen: the name goes onto that category's list, which stays in name
        // order because the rows arrive sorted.
        if (classNamesVector.contains(className))
        {
          Vector statNamesInSameClassVector = 
            (Vector)m_statNamesMap.get(className);
          statNamesInSameClassVector.add(statName);
          m_statNamesMap.put(className, statNamesInSameClassVector);   
          continue;
        }
        // Finds the first label greater than the new one so the category list stays alphabetical;
        // inserting REDO into [CACHE, USER] gives i = 1 and [CACHE, REDO, USER].
        int i;
        for(i = 0; i < classNamesVector.size(); i ++)
        {
          String currClassName = (String)classNamesVector.elementAt(i);
          if (currClassName.compareTo(className) > 0)
          {
            break;
          }
        }
        classNamesVector.insertElementAt(className, i);
        Vector statNamesInSameClassVector = new Vector();
        statNamesInSameClassVector.add(statName);
        m_statNamesMap.put(className, statNamesInSameClassVector);  
      }

      statNames = new String[statNamesVector.size()];
      statNamesVector.copyInto(statNames);

      m_allStatCategoryNames = new String[allClassNamesVector.size()];
      allClassNamesVector.copyInto( m_allStatCategoryNames );

      // Turns each per-category Vector into a String array, because getSortStatNames casts the map
      // values to String[].
      for (int i = 0; i < classNamesVector.size(); i ++)
      {
        String className = (String)classNamesVector.elementAt(i);
        Vector statNamesInSameClassVector = 
          (Vector)m_statNamesMap.get(className);
        String[] statNamesArray = new String[statNamesInSameClassVector.size()];
        statNamesInSameClassVector.copyInto(statNamesArray);
        m_statNamesMap.put(className, statNamesArray);
      }
      // ALL is appended after the alphabetical inserts, so it is always last and maps to the full
      // name-ordered list.
      classNamesVector.add( getBundle().getString("ALL") );
      m_statNamesMap.put(getBundle().getString("ALL"), statNames);

      //add the classNamesVector into String[]
      m_statCategoryNames = new String[classNamesVector.size()];
      classNamesVector.copyInto(m_statCategoryNames);
    }
    catch (Exception e)
    {
      // Failures are only logged; fields set before the error keep their partial contents.
      if( m_log.isEnabledFor(Log4jLevel.ERROR) )
      {
        m_log.error("TopSessions.getAllStatNames got error " + e.toString(), e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return statNames;
  }

  /**
   * Only the exact single-bit values shown get their own label; 0, combined bits such as 0x03, and
   * any other value map to OTHER.
   */
  protected String getClassName(int classID)
  {
    switch (classID)
    {
      case 0x01:
        return getBundle().getString("USER");
      case 0x02:
        return getBundle().getString("REDO");
      case 0x04:
        return getBundle().getString("ENQUEUE");
      case 0x08:
        return getBundle().getString("CACHE");
      case 0x10:
        return getBundle().getString("OS");
      case 0x20:
        return getBundle().getString("RAC");
      case 0x40:
        return getBundle().getString("SQL");
      case 0x80:
        return getBundle().getString("DEBUG");
      case 0x00:
      default:
        return getBundle().getString("OTHER");
    }
  }


  /**
   * A null name falls back to the CPU statistic; each view is created once with one associated
   * column of name and label, then reused.
   */
  protected TopSessViewData getSessViewData( String viewBy )
  {
    if( viewBy == null )
    {
      viewBy = "CPU used by this session";
    }
    if( m_allViews == null )
    {
      m_allViews = new ArrayMap();
    }

    TopSessViewData view = (TopSessViewData)m_allViews.get( viewBy );
    if( view == null )
    {
      String[][] associatedCols = new String[1][2];
      associatedCols[ 0 ][ 0 ] = viewBy;
      associatedCols[ 0 ][ 1 ] = TopSessionDataObject.getViewLabel( viewBy );
      view = new TopSessViewData( viewBy, -1, associatedCols, null );
      m_allViews.put( viewBy, view );
    }
    return view;
  }


  /**
   * Linear search on the first entry of each column; an unknown name yields 0, the first column.
   */
  protected int getColumnIndex( String colName )
  {
    int colCount = m_cols.length;
    for( int i = 0; i < colCount; i ++ )
    {
      if( colName.equals( m_cols[i][0] ))
      {
        return i;
      }
    }
    return 0;
  }

  /**
   * Only the first shown column links to session details: column 0 here because showInstName is
   * false. SID comes from column 0 and serial from column 1; the refresh choice is RT_MAN under
   * manual refresh, else RT_15.
   */
  public String getUrlAt( int rowIndex, int columnIndex )
  {
    if (showInstName() && columnIndex == 1 ||
        !showInstName() && columnIndex == 0)
    {
      String contextPath = getContextPath();
      String controllerPath = "/console/database/instance/sessionDetails";
      String event = "doLoad";
      String target = getTargetName();
      String type = getTargetType();
      String sid = (String) getDataAt(rowIndex,0);
      String serialNum = (String) getDataAt(rowIndex,1);
      String source = "topSessions";
      String pageNum = "1";
      String refreshChoice = getManualRefresh() ? "RT_MAN" : "RT_15";
      return LinkingUtil.getSessionDetailsURL( contextPath, controllerPath, event, target, type, sid, serialNum, source, pageNum, refreshChoice);
    }
    return null;
  }

  /**
   * The empty-table message depends on whether delta values are shown.
   */
  public String getNoData()
  {
    if( m_delta  )
    {
      return getBundle().getString("NO_DELTA_SESSIONS");
    }
    return getBundle().getString("NO_SESSIONS");
  }

  /**
   * Looked up on every call so the current locale is always used.
   */
  protected ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle( DBMsg.class.getName(), getLocale());
  }

  /**
   * Reads column 0 of every row, not just the visible page.
   */
  public String[] getSids()
  {
    int rowNum = getRowCount();
     String[] sids = new String[rowNum];
    for( int i = 0; i < rowNum; i ++ )
    {
       sids[ i ] =  (String)getDataAt( i, 0 );
    }
    return sids;
  }


  /*********************************************************************************************************
 * customize related functions
 **********************************************************************************************************/

  public String[] getStatCategoryNames()
  {
    // Loads lazily, as getStatNamesMap does.
    if( m_statCategoryNames == null || m_statCategoryNames.length == 0 )
    {
      getAllStatNames(getConnection());
    }
    return m_statCategoryNames;
  }


  /**
   * Defaults to the localized USER category.
   */
  public String getSelectedStatCategory()
  {
    if( m_selectedStatCategory == null )
    {
      m_selectedStatCategory = getBundle().getString("USER");
    }
    return m_selectedStatCategory;
  }


  /**
   * Changing category resets the sort statistic, and so m_viewBy, to the category's first name;
   * the category must be a key of the stat map for getSortStatNames to return a list.
   */
  public void setSelectedStatCategory( String selectedStatCategory )
  {
    m_selectedStatCategory = selectedStatCategory;
    //reset statistic name
    setSelectedSortStat( getSortStatNames()[0] );
  }


  public String[] getSortStatNames()
  {
    return (String[])getStatNamesMap().get(getSelectedStatCategory());
  }


  /**
   * Returns m_viewBy, so after sort it reflects the clicked column.
   */
  public String getSelectedSortStat()
  {
    return m_viewBy;
  }


  public void setSelectedSortStat( String customizeViewBy )
  {
    m_customizeViewBy = customizeViewBy;
    m_viewBy = customizeViewBy;
  }


  public String[] getAllStatCategoryNames()
  {
    if( m_allStatCategoryNames == null || m_allStatCategoryNames.length == 0 )
    {
      getAllStatNames(getConnection());
    }
    return m_allStatCategoryNames;
  }

  /*********************************************************************************************************
 * end of customize related functions
 **********************************************************************************************************/
  public MetricResult getMetricResult()
  {

    return m_metricResult;
  }



  /**
   * Start is 15000 ms before the result's compute time T, giving a window from T − 15000 ms to T;
   * with no result both ends are the current time.
   */
  public Date getStartDate()
  {
    if( m_metricResult == null )
    {
      return new Date();
    }
    return new Date(  m_metricResult.getComputeDate().getTime() - 15000 );
  }


  public Date getEndDate()
  {
    if( m_metricResult == null )
    {
      return new Date();
    }
    return m_metricResult.getComputeDate();
  }

  /**
   * Falls back to the current time when no result exists.
   */
  public String getLastUpdatedTime()
  {
    if( m_metricResult != null )
    {
      return NLSUtil.getFormattedDate(getLocale(), m_metricResult.getComputeDate());
    }
    return NLSUtil.getFormattedDate(getLocale(), new Date() );
  }


  /**
   * "true" only when a result exists and its formatted time is not blank.
   */
  public String getShowTime()
  {
 
     if( getMetricResult() != null && getLastUpdatedTime().trim().length() != 0 )
    {
      return "true";
    }
    return "false";
}

  public void setManualRefresh(boolean bManualRefresh )
  {
    m_manualRefresh = bManualRefresh;
}

  public boolean getManualRefresh()
  {
    return m_manualRefresh;
}

  /**
   * Returns the first row whose sessId and sessSerial both match, skipping null rows; null when
   * there is no result or no match.
   */
  public ValueRow getSessionRow( String sid, String snum )
  {
    if( m_metricResult == null )
    {
      return null;
    }
    Vector valueRows = m_metricResult.getValueRows();

    ValueRow valueRow = null;
    String sessId = null, serialNum = null;
    for( int i = 0; i < valueRows.size(); i ++ )
    {
      ValueRow row = (ValueRow)valueRows.elementAt( i );
      if( row != null )
      {
        sessId = row.getValue( "sessId" );
        serialNum = row.getValue( "sessSerial");
        if( sid.equals( sessId ) && serialNum.equals( snum ))
        {
          valueRow = row;
          break;
        }
      }
    }
    return valueRow;
}
 /********************************************************************************************************
  ** selected seesion related functions
  ********************************************************************************************************/
  public boolean isRowSelectable( int rowIndex )
  {
    return true;
  }

  /**
   * The index is relative to the visible page, so the scroll offset is added: offset 20 and index
   * 3 read row 23. Program and module come from the sixth and fifth columns from the end, relying
   * on the layout getColumns returns.
   */
  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedSID = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 0);
    m_selectedSerial = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 1);    
    m_selectedDBUser = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 2);
    m_selectedProgram = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), getColumnCount() - 6);
    m_selectedModule = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), getColumnCount()- 5);
  }


  /**
   * Inverse of setSelectedIndex: finds the row by SID and serial and subtracts the offset; returns
   * 0 when nothing is selected or the session is gone.
   */
  public int getSelectedIndex()
  {
    if( m_selectedSID == null || m_selectedSerial == null)
    {
      return 0;
    }
    int i=0;
    for( i=0; i < getRowCount(); i ++ )
    {
      if( m_selectedSID.equals( getDataAt( i, 0 )) &&
          m_selectedSerial.equals( getDataAt( i, 1 )) )
      {
        return i - getIndexOfFirstVisibleRow();
      }
    }
    return 0;
}

/**
 * Links back to this page with a reload event and the same refresh choice as getUrlAt.
 */
public String getKillSessionCancelURL()
  {
    String contextPath = getContextPath();
 
    String target = getTargetName();
    String type = getTargetType();

    String event = "reload";
    String refreshChoice = getManualRefresh() ? "RT_MAN" : "RT_15";
    return LinkingUtil.getTopSessionsURL( contextPath, event, target, type, refreshChoice);

  }

/**
 * Mode 0 is used only for the text "immediate"; null or any other text gives mode 1. The built
 * statement is executed on the current connection, its errors propagate, and the statement is
 * closed in finally.
 */
public void killSession( String immediate, String sid, String serialNumber ) throws Exception
  {
  getBajaContext();
    getTargetName();
    getTargetType();

    m_killSessMode = immediate;
    // 0 kills immediately, 1 disconnects after the current transaction
    int mode = 1;
    if (immediate!=null && immediate.equals("immediate"))
    {
      mode = 0;
    }
    else
    {
      mode = 1;
    }

PreparedStatement statement  = null;
    EMConnection connection = null;

    try
    {
      connection = getConnection();
      // Create a prepared Statement
      String killSql = getKillSessionSQL( sid, serialNumber, mode );
      statement = connection.prepareStatement(killSql);
      statement.execute();

    }
    finally
    {
      JDBCUtil.close( statement );
    }
  }

  /**
   * Parsing and reprinting puts the SID and serial in as plain integers; a value that fails to
   * parse stays blank, and if only the serial fails the SID is still filled in. For "12", "345"
   * and mode 0 on 10.2 the result is ALTER SYSTEM KILL SESSION '12,345' IMMEDIATE.
   */
  public String getKillSessionSQL( String session_id, String serial_number, int mode )
  {
    String killSql = null;
    String sessionIdStr = "", serialNumberStr = "";

    try
    {
      int sessionId = Integer.parseInt( session_id );
      sessionIdStr = "" + sessionId;
      int serialNumber = Integer.parseInt( serial_number );
      serialNumberStr = "" + serialNumber;
    }
    catch (Exception e)
    {
      //ids that cannot be parsed are left blank
    }

    try
    {
      if( mode == 0 )
      {
        // Versions below 8.1.5 get the kill statement without IMMEDIATE.
        if( !this.getConnection().isVersionEqualOrHigher("8.1.5") )
        {
          killSql = "ALTER SYSTEM KILL SESSION \'" + sessionIdStr + "," + serialNumberStr  + "\'";
        }
        else
        {
          killSql = "ALTER SYSTEM KILL SESSION \'" + sessionIdStr + "," + serialNumberStr  + "\' IMMEDIATE";
        }
      }
      else
      {
        // Every mode other than 0 disconnects the session after its current transaction.
        killSql = "ALTER SYSTEM DISCONNECT SESSION \'" + sessionIdStr + "," + serialNumberStr  + "\' POST_TRANSACTION";
}
    }
    catch (Exception e)
    {
      //killSql stays null in this case
    }

    return killSql;
  }

  public String getBrowseSessionsURL()
  {
    String contextPath = getContextPath();
    String event = "doLoad";
    String target = getTargetName();
    String type = getTargetType();
    return LinkingUtil.getBrowseSessionsURL( contextPath, event, target, type);
  }


  public String getTopNChoice()
  {
    return m_topNChoice;
  }

  public void setTopNChoice( String topNChoice )
  {
    // See m_topNChoice for how each value limits and filters rows.
    m_topNChoice = topNChoice;
  }

  /**
   * Stores the direction, takes the column's name as the new view and refreshes; refresh errors
   * are ignored, leaving the previous data, and m_customizeViewBy is not changed.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    m_ascending = ascending;
    m_viewBy =  getColumns()[ columnIndex ][ 0 ];

    try
    {
      refresh( getConnection() );
    }
    catch (Exception e)
    {
      //Do nothing here.
}
  }

  /********************************************************************************************************
  ** selected seesion related functions
  ********************************************************************************************************/

  public String getSelectedSID()
  {
    return m_selectedSID;
  }

  public void setSelectedSID( String sid )
  {
    m_selectedSID = sid;
  }

  public String getSelectedDBUser()
  {
    return m_selectedDBUser;
  }

  public String getSelectedProgram()
  {
    return m_selectedProgram;
}

  public String getSelectedModule()
  {
    return m_selectedModule;
}

  public String getSelectedSerialNumber()
  {
    return m_selectedSerial;
  }

  public void setSelectedSerialNumber(String selectedSerial)
  {
    m_selectedSerial = selectedSerial;
}






  /**
   * False for the twelve session attribute names, true for anything else, including every
   * v$statname name.
   */
  protected boolean isSessStatistic( String viewName )
  {
    if( viewName.equals( "sessId" ) ||
        viewName.equals( "instName" ) ||
        viewName.equals( "sessUser" ) ||
        viewName.equals( "sessOsUser" ) ||
        viewName.equals( "sessDbOsPid" )||
        viewName.equals( "sessMachine" )||
        viewName.equals( "sessProgram" )||
        viewName.equals( "sessModule" )||
        viewName.equals( "sessStatus" )||
        viewName.equals( "sessSerial" )||
        viewName.equals( "resumableTimeout" )||
        viewName.equals( "sessSqlTrace" ) )
    {
      return false;
    }
    return true;
  }

  /** Function to be called by jsp to get definition SQL for the table */
  public Vector getDefinitionSQLs()
  {
	Vector sqlList = new Vector();

	sqlList.add(m_killSessSQL);

	return sqlList;
	}

  /**
   * Chooses the mode as killSession does but only builds and stores the statement text without
   * running it.
   */
  public void updateKillSessionSQL( String sid, String serialNum, String immediate )
  {
    try
    {
      getBajaContext();
      getTargetName();
      getTargetType();

      m_killSessMode = immediate;
      int mode = 1;
      if(  immediate!=null && immediate.equals("immediate"))
      {
        mode = 0;
      }
      else
      {
        mode = 1;
      }
      m_killSessSQL = getKillSessionSQL( sid, serialNum, mode );
    }
    catch (Exception e)
    {
      //the definition SQL is left unchanged on failure
    }
  }

  public String getKillSessMode()
  {
    return m_killSessMode;
  }

  public int getColumnAlignment(int columnIndex)
  {
    // Column 0 gets a different alignment code from every other column.
    if( columnIndex == 0  )
    {
      return 202;
    }
    return 200;
}

  /**
   * Fixed to false here; getUrlAt and isColumnHidden branch on it.
   */
  public boolean showInstName()
  {
    return false;
  }

  public boolean getShowInstName()
  {
   return showInstName();
  }

  /**
   * Hides the serial column: index 1 without an instance column, index 2 with one.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    return (
      showInstName() && columnIndex ==2 ||
      !showInstName() && columnIndex == 1);
  }

  public boolean isVersion10iOrHigher()
  {
    return getConnection().isVersionEqualOrHigher("10.1.0.1");
}

  /**
   * Does nothing unless both SID and serial are given; on 10.2 or later it leaves the DISABLED
   * label pending, and the next collect writes it into the row of m_selectedSID and
   * m_selectedSerial, not into the arguments' row.
   */
  public void disableSQLTrace( String sid, String serialNum) throws Exception
  {
    
    if( sid == null || serialNum == null )
    {
      return;
    }
    ConsumerActionHandler.disableSQLTrace(getConnection(), new SessionEnableInfo(sid, serialNum, null, null, null), m_log);
    if( getConnection().isVersionEqualOrHigher("10.2") )
    {
      m_newSqlTrace = getBundle().getString("DISABLED");
    }
  }

  /**
   * Same flow as disableSQLTrace, passing the waits and binds choices through and leaving the
   * ENABLED label pending.
   */
  public void enableSQLTrace( String sid, String serialNum, String waits, String binds) throws Exception
  {
    
    if( sid == null || serialNum == null )
    {
      return;
    }
    ConsumerActionHandler.enableSQLTrace(getConnection(), new SessionEnableInfo(sid, serialNum, null, waits, binds), m_log);
    if( getConnection().isVersionEqualOrHigher("10.2") )
    {
      m_newSqlTrace = getBundle().getString("ENABLED");
    }
}
  

}
