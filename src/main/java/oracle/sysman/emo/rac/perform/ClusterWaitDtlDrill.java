/*
 * Holds the page state for a cluster wait drill-down view: a wait-area chart object built at
 * construction, the selected wait event and instance names, and paired original and working copies
 * of the tile-chart and top-chart instance tables with their row selections. Each table kind
 * follows the same cycle: an init method builds the original data source, a copy method clones its
 * rows, per-column sorting status and selected instance names into a working copy, and a second
 * copy method writes them back. Selection is exchanged with the page as lists of maps keyed
 * "selected" and stored here as Vectors of instance names taken from column 0 of each table. The
 * output methods build XML strings from the chart object, a mapping from curve legends to instance
 * targets, and a timezone offset.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.RacCCCTopInstDS;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTileChartInstsDSWoMove;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.util.NLSUtil;

/**
 * Class: ClusterWaitDtlDrill 
 *
 * Purpose: 
 *     Drill-down view of the cluster wait details, holding the tile chart
 *     and top chart instance selections.
 *
 */

public class ClusterWaitDtlDrill extends ClusterWaitDetails
{

  /**
   * Set and read only through setSelWaitEvent and getSelWaitEvent; it is kept apart from
   * m_selEvent, which getSelEvent reloads from the request.
   */
  String       m_selWaitEvent        = "";
  /**
   * Wait event names offered in the drop-down; getWaitEvents casts each entry to String, so
   * entries must be Strings.
   */
  ArrayList    m_WCEvents            = new ArrayList( );
  /**
   * Instance names chosen by the user; getRenderMinMaxChart looks only at how many there are.
   */
  ArrayList    m_selInstNames        = new ArrayList( );
  /**
   * Filled by getAllLegendsMapping in step with m_instDispNames: entry i here is the instance
   * target name for the curve whose legend is entry i there.
   */
  protected ArrayList    m_instTgtNames= new ArrayList( );
  /**
   * Curve legend names, written as <dn> elements after the <it> target names in each map section.
   */
  protected ArrayList    m_instDispNames = new ArrayList( );  

  String       m_selEvent                = "";

  /**
   * Appended to the chart name in getWaitAreaChart, so the default gives
   * "current.CCCDrillDownChartCluster"; a subclass can change it to give its chart another name.
   */
  protected String m_waitKey = "Cluster";

  /**
   * The Work data sources hold an edited copy, and the Orig ones keep the committed state until a
   * copy method replaces one from the other.
   */
  private RacTileChartInstsDS m_racTileChartInstsDSWork = null;
  private RacTileChartInstsDS m_racTileChartInstsDSOrig = null;
  private RacTileChartInstsDSWoMove m_racTileChartInstsDSWorkWoMove = null;
  private RacTileChartInstsDSWoMove m_racTileChartInstsDSOrigWoMove = null;
   
  private RacTopChartInstsDS m_racTopChartInstsDSWork   = null;
  private RacTopChartInstsDS m_racTopChartInstsDSOrig   = null;
   
  /**
   * Row lists backing the data sources above; each init or copy method replaces a list and its
   * data source together, so keep the pair in step when assigning these public fields directly.
   */
  public ArrayList              m_tileChartInstsListWork    = null;
  public ArrayList              m_tileChartInstsListOrig    = null;
  public ArrayList              m_tileChartInstsListWorkWoMove = null;
  public ArrayList              m_tileChartInstsListOrigWoMove = null;  
  public ArrayList              m_topChartInstsListWork    = null;
  public ArrayList              m_topChartInstsListOrig    = null;
  
  /**
   * Names of selected instances for each data source, created empty on first get, so a null here
   * reads as no selection.
   */
  private Vector                m_selTileChartInstsOrig     = null;
  private Vector                m_selTileChartInstsOrigWoMove     = null;
  private Vector                m_selTileChartInstsWork     = null;
  private Vector                m_selTileChartInstsWorkWoMove     = null;

  private Vector                m_selTopChartInstsOrig     = null;
  private Vector                m_selTopChartInstsWork     = null;

  /**
   * m_selInsts also holds the selection for the chart's top-N instance table, through setSelection
   * and getSelection.
   */
  private Vector               m_availInsts;
  private Vector               m_selInsts;

  /**
   * Tile charts per row, used with m_tileChartsCount to size the tile chart window; defaults to 4.
   */
  private int                  m_noOfChartsPerRow  = 4;  
  private int                  m_tileChartsCount;
  
  public ClusterWaitDtlDrill()
  {
    // The chart object is a ClusterWaitDtlDrillChart given this page, and several methods below
    // cast m_waitAreaChart back to that type, so storing another chart type there would make those
    // casts fail.
    m_waitAreaChart = new ClusterWaitDtlDrillChart( this );
  }
  
  public String getHeader( )
  {
    // The title comes from the RacCommonMsg bundle for the request's locale; a missing
    // CCC_PAGE_TITLE key makes getString throw MissingResourceException.
    ResourceBundle rb = NLSUtil.getBundle( RacCommonMsg.class.getName( ), getServletRequest( ) );
    String pageTitle = rb.getString( "CCC_PAGE_TITLE" );
    return ( pageTitle );
  }
  

  public WaitEventAreaChart getWaitAreaChart( )
  {
    WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart( );
    // The name is set again on every call, so the returned chart always carries the current
    // m_waitKey.
    chart.setChartName( "current.CCCDrillDownChart" + m_waitKey );
    return( chart );
  }

  public void setSelEvent( String selEvent )
  {
    // A value set here lasts only until the next getSelEvent call, which reloads it from the
    // request.
    m_selEvent = selEvent;
  }
  
  public String getSelEvent( )
  {
    // The selected event is always taken from the request.
    HttpServletRequest req = getServletRequest( );      
    // getParameter returns null when the request has no waitEvent parameter, and that null then
    // replaces the stored value.
    m_selEvent = req.getParameter( "waitEvent" );    
    return( m_selEvent );
  }
  
  public RacCCCTopInstDS getRacTopNInstsDS( )
  {
    // The top-N instance table comes from the chart object on each call; setSelection and
    // getSelection index rows of this table.
    return( ( (ClusterWaitDtlDrillChart)m_waitAreaChart ).getRacTopNInstsDS( ) );
  }
  
  public RacCCCTopInstDS getTable( )
  {
    return( ( (ClusterWaitDtlDrillChart)m_waitAreaChart ).getTable( ) );
  }
  
  public void setSelInstNames( ArrayList selInsts )
  {
    m_selInstNames = selInsts;
  }
  
  public ArrayList getSelInstNames( )
  {
    return( m_selInstNames );
  }
  
  public ClusterWaitDtlDrillChart getTopActDrillChart( )
  {
    return( (ClusterWaitDtlDrillChart)m_waitAreaChart );
  }
  
  /************************************************************
   * 
   * RacTileChartInstsDS Related Methods
   * 
   *************************************************************/
  /*
   * Creates the original RacTileChartInstsDS from the given instance list,
   * starting at row 0 and sorted ascending on the first column.
   */
  public void initRacTileChartInstsDSOrig( ArrayList instsList )
  {
    // The caller's list is kept by reference and backs the new data source. A new data source
    // replaces the old one, so earlier sorting or scrolling on it is lost. The stored selection in
    // m_selTileChartInstsOrig is left untouched, so names selected before stay selected if their
    // rows are in the new list.
    m_tileChartInstsListOrig = instsList;
    m_racTileChartInstsDSOrig = null; 
    m_racTileChartInstsDSOrig = new RacTileChartInstsDS( m_tileChartInstsListOrig );
    m_racTileChartInstsDSOrig.setLocale( getLocale( ) );
    // make sure index is at starting from 0 row
    m_racTileChartInstsDSOrig.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSOrig.setContextPath( getContextPath( ) );
    m_racTileChartInstsDSOrig.sort( 0, true );
  }

  public void initRacTileChartInstsDSOrigWoMove( ArrayList instsList )
  {
    // Same steps as initRacTileChartInstsDSOrig for the WoMove data source type; its selection,
    // m_selTileChartInstsOrigWoMove, is not cleared here.
    m_tileChartInstsListOrigWoMove = instsList;
    m_racTileChartInstsDSOrigWoMove = null; 
    m_racTileChartInstsDSOrigWoMove = new RacTileChartInstsDSWoMove( m_tileChartInstsListOrigWoMove );
    m_racTileChartInstsDSOrigWoMove.setLocale( getLocale( ) );
    // make sure index is at starting from 0 row
    m_racTileChartInstsDSOrigWoMove.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSOrigWoMove.setContextPath( getContextPath( ) );
    m_racTileChartInstsDSOrigWoMove.sort( 0, true );
  }

  private void initRacTileChartInstsDSWork( ArrayList instsList )
  {
    // Unlike the original, the working data source is not sorted here; it gets its sorting flags
    // from copyRacTileChartInstsDSOrigToWork.
    m_tileChartInstsListWork = instsList;
    m_racTileChartInstsDSWork = null;
    m_racTileChartInstsDSWork = new RacTileChartInstsDS( m_tileChartInstsListWork );
    m_racTileChartInstsDSWork.setLocale( getLocale( ) );
    m_racTileChartInstsDSWork.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSWork.setContextPath( getContextPath( ) );
  }

  private void initRacTileChartInstsDSWorkWoMove( ArrayList instsList )
  {
    // Reached from getRacTileChartInstsDSWorkWoMove with an empty list when no working WoMove copy
    // exists yet.
    m_tileChartInstsListWorkWoMove = instsList;
    m_racTileChartInstsDSWorkWoMove = null;
    m_racTileChartInstsDSWorkWoMove = new RacTileChartInstsDSWoMove( m_tileChartInstsListWorkWoMove );
    m_racTileChartInstsDSWorkWoMove.setLocale( getLocale( ) );
    m_racTileChartInstsDSWorkWoMove.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSWorkWoMove.setContextPath( getContextPath( ) );
  }

  public void setTileNoOfCharts(int tileChartsCount)
  {
    // The count read back by getTileChartDataList and used by getFlexWindowHeightForTileChart to
    // size the window.
    m_tileChartsCount = tileChartsCount;
  }

  public int getTileChartDataList()
  {
    // Returns the tile chart count stored by setTileNoOfCharts, 0 when it was never set.
    return m_tileChartsCount;
  }
  
  public void setTileNoOfChartsPerRow( int noOfCharts )
  {
    // Should be positive: getFlexWindowHeightForTileChart divides by this value once the chart
    // count is at least this value.
    m_noOfChartsPerRow = noOfCharts;
  }

  public int getTileNoOfChartsPerRow( )
  {
    return m_noOfChartsPerRow;
  }


  public void setWaitEvents( ArrayList wtEvents )
  {
    m_WCEvents = wtEvents;
  }

  public ArrayList getWaitEvents( )
  {
    // A fresh list is built on each call; a null or empty m_WCEvents gives an empty list.
    ArrayList dropDownList = new ArrayList( );

    if( m_WCEvents != null && m_WCEvents.size( ) > 0 ) {
      int size = m_WCEvents.size( );
      for ( int i = 0; i < size; i++ ) {
        HashMap item = new HashMap( 2 );
        // Text and value are the same event name, so the value posted back from the drop-down is
        // the name itself; e.g. an entry "eventA" gives the map text="eventA", value="eventA".
        item.put( "text",  (String)m_WCEvents.get( i ) );
        item.put( "value", (String)m_WCEvents.get( i ) );
        dropDownList.add( item );
      }
    }

    return dropDownList;
  }

  public RacTileChartInstsDS getRacTileChartInstsDSOrig( )
  {
    // Null until initRacTileChartInstsDSOrig or copyRacTileChartInstsDSWorkToOrig runs; unlike the
    // working getters, this one builds nothing.
    return( m_racTileChartInstsDSOrig );
  }

  public RacTileChartInstsDSWoMove getRacTileChartInstsDSOrigWoMove()
  {
    return(m_racTileChartInstsDSOrigWoMove);
  }
  
  public RacTileChartInstsDS getRacTileChartInstsDSWork( )
  {
    // Built lazily with an empty list so the working table can be rendered before any copy from
    // the original.
    if( m_racTileChartInstsDSWork == null )
      initRacTileChartInstsDSWork( new ArrayList( ) );
    return( m_racTileChartInstsDSWork );
  }

  public RacTileChartInstsDSWoMove getRacTileChartInstsDSWorkWoMove( )
  {
    if( m_racTileChartInstsDSWorkWoMove == null )
      initRacTileChartInstsDSWorkWoMove( new ArrayList( ) );
    return( m_racTileChartInstsDSWorkWoMove );
  }

  /*
   * Copies the contents, sorting status and selection of the original
   * data source to the "working" copy.
   */
  public void copyRacTileChartInstsDSOrigToWork( )
  {
    // Needs the original data source to exist, so an init method must run first. Rows go into a
    // new list, so adding or removing rows in the working copy leaves the original's list alone,
    // while the row objects themselves are shared. Sorting status is copied as per-column flags
    // instead of re-sorting rows, and the loop assumes the working status array has at least the
    // original's column count, which holds as both are the same type. The selection is copied into
    // a new Vector so working edits do not change the original's selection.
    m_tileChartInstsListWork = new ArrayList( m_racTileChartInstsDSOrig.getObjects( ) );
    m_racTileChartInstsDSWork = new RacTileChartInstsDS(  m_tileChartInstsListWork );
    m_racTileChartInstsDSWork.setLocale( getLocale( ) );
    m_racTileChartInstsDSWork.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSWork.setContextPath( getContextPath( ) );

    for ( int i = 0; i < m_racTileChartInstsDSOrig.getColumnCount( ); i++ ) {
       m_racTileChartInstsDSWork.myGetSortingStatus( )[i] = m_racTileChartInstsDSOrig.getColumnSortingStatus( i );
     }
    
    // Lastly need to copy the info about what is selected.
    setTileChartSelInstsWork( new Vector( getTileChartSelInstsOrig( ) ) );
  }

  public void copyRacTileChartInstsDSOrigToWorkWoMove( )
  {
    // Same steps as copyRacTileChartInstsDSOrigToWork for the WoMove pair, including a new Vector
    // for the working selection.
    m_tileChartInstsListWorkWoMove = new ArrayList( m_racTileChartInstsDSOrigWoMove.getObjects( ) );
    m_racTileChartInstsDSWorkWoMove = new RacTileChartInstsDSWoMove(  m_tileChartInstsListWorkWoMove );
    m_racTileChartInstsDSWorkWoMove.setLocale( getLocale( ) );
    m_racTileChartInstsDSWorkWoMove.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSWorkWoMove.setContextPath( getContextPath( ) );

    for ( int i = 0; i < m_racTileChartInstsDSOrigWoMove.getColumnCount( ); i++ ) {
       m_racTileChartInstsDSWorkWoMove.myGetSortingStatus( )[i] = m_racTileChartInstsDSOrigWoMove.getColumnSortingStatus( i );
     }
    
    // Lastly need to copy the info about what is selected.
    setTileChartSelInstsWorkWoMove( new Vector( getTileChartSelInstsOrigWoMove( ) ) );
  }
  
  /*
   * Copies the contents, sorting status and selection of the "working"
   * copy back to the original data source.
   */
  public void copyRacTileChartInstsDSWorkToOrig( )
  {
    // Needs the working data source to exist. The selection Vector at the end is handed over as it
    // is, not copied, so after this call the original and working selection fields refer to one
    // Vector until either is replaced by a set or copy call.
    m_tileChartInstsListOrig = new ArrayList( m_racTileChartInstsDSWork.getObjects( ) );
    m_racTileChartInstsDSOrig = new RacTileChartInstsDS( m_tileChartInstsListOrig );
    m_racTileChartInstsDSOrig.setLocale( getLocale( ) );
    m_racTileChartInstsDSOrig.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSOrig.setContextPath( getContextPath( ) );
    
    for ( int i = 0; i < m_racTileChartInstsDSWork.getColumnCount( ); i++ ) {
      m_racTileChartInstsDSOrig.myGetSortingStatus( )[i] = m_racTileChartInstsDSWork.getColumnSortingStatus( i );
    }

    // Lastly need to copy the info about what is selected.
    setTileChartSelInstsOrig( m_selTileChartInstsWork );
  }

  /*
   * Copies the contents, sorting status and selection of the "working"
   * copy back to the original data source.
   */
  public void copyRacTileChartInstsDSWorkToOrigWoMove( )
  {
    // Same steps as copyRacTileChartInstsDSWorkToOrig for the WoMove pair; its selection Vector is
    // likewise shared, not copied.
    m_tileChartInstsListOrigWoMove = new ArrayList( m_racTileChartInstsDSWorkWoMove.getObjects( ) );
    m_racTileChartInstsDSOrigWoMove = new RacTileChartInstsDSWoMove( m_tileChartInstsListOrigWoMove );
    m_racTileChartInstsDSOrigWoMove.setLocale( getLocale( ) );
    m_racTileChartInstsDSOrigWoMove.setIndexOfFirstVisibleRow( 0 );
    m_racTileChartInstsDSOrigWoMove.setContextPath( getContextPath( ) );
    
    for ( int i = 0; i < m_racTileChartInstsDSWorkWoMove.getColumnCount( ); i++ ) {
      m_racTileChartInstsDSOrigWoMove.myGetSortingStatus( )[i] = m_racTileChartInstsDSWorkWoMove.getColumnSortingStatus( i );
    }

    // Lastly need to copy the info about what is selected.
    setTileChartSelInstsOrigWoMove( m_selTileChartInstsWorkWoMove );  
  }
  
  public void setTileChartSelectionOrig( ArrayList selection )
  { 
    // Clears first, so a null selection, or one with more entries than the table has rows, leaves
    // nothing selected. Each map must hold a Boolean under "selected", since unboxing a missing
    // one throws NullPointerException. Indexes start at the first visible row; e.g. with first row
    // 0 and maps marked true, false, true, the column-0 names of rows 0 and 2 are stored.
    getTileChartSelInstsOrig().clear( );
    if ( selection == null  ||  selection.size( ) > m_racTileChartInstsDSOrig.getRowCount( ) )
      return;
      
    int firstVisibleRow = m_racTileChartInstsDSOrig.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getTileChartSelInstsOrig( ).add( (String)m_racTileChartInstsDSOrig.getDataAt( i, 0 ) );
      }
    }
  }

  public void setTileChartSelectionOrigWoMove( ArrayList selection )
  { 
    // Same rules as setTileChartSelectionOrig, applied to the WoMove original and its selection
    // Vector.
    getTileChartSelInstsOrigWoMove().clear( );
    if ( selection == null  ||  selection.size( ) > m_racTileChartInstsDSOrigWoMove.getRowCount( ) )
      return;
      
    int firstVisibleRow = m_racTileChartInstsDSOrigWoMove.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getTileChartSelInstsOrigWoMove( ).add( (String)m_racTileChartInstsDSOrigWoMove.getDataAt( i, 0 ) );
      }
    }
  }
  
  public ArrayList getTileChartSelectionOrig( )
  {
    // Builds one map per row from the first visible row to the last, with "selected" true when
    // that row's column-0 name is in the stored selection; stored names whose rows are no longer
    // in the table produce no entry.
    ArrayList selection = new ArrayList( );
    
    int firstVisibleRow = m_racTileChartInstsDSOrig.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < m_racTileChartInstsDSOrig.getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)m_racTileChartInstsDSOrig.getDataAt( i, 0 );
      if ( getTileChartSelInstsOrig( ).contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }
  
  public ArrayList getTileChartSelectionOrigWoMove( )
  {
    // Same as getTileChartSelectionOrig for the WoMove original.
    ArrayList selection = new ArrayList( );
    
    int firstVisibleRow = m_racTileChartInstsDSOrigWoMove.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < m_racTileChartInstsDSOrigWoMove.getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)m_racTileChartInstsDSOrigWoMove.getDataAt( i, 0 );
      if ( getTileChartSelInstsOrigWoMove().contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }

  
  public Vector getTileChartSelInstsOrig()
  {
    // Creating the Vector on first use lets the selection methods clear and search it without null
    // checks.
    if ( m_selTileChartInstsOrig == null )
      m_selTileChartInstsOrig = new Vector( );
    return m_selTileChartInstsOrig;
  }

  public Vector getTileChartSelInstsOrigWoMove()
  {
    if ( m_selTileChartInstsOrigWoMove == null )
      m_selTileChartInstsOrigWoMove = new Vector( );
    return m_selTileChartInstsOrigWoMove;
  }
  
  public void setTileChartSelInstsOrig( Vector selTileChartInsts )
  {
    // Stores the caller's Vector itself, so later changes made through either reference are seen
    // by both.
    m_selTileChartInstsOrig = selTileChartInsts;
  }
    
  public void setTileChartSelInstsOrigWoMove( Vector selTileChartInsts )
  {
    m_selTileChartInstsOrigWoMove = selTileChartInsts;
  }
    
  public void setTileChartSelectionWork( ArrayList selection )
  { 
    // Same rules as setTileChartSelectionOrig, but the working data source field is read directly,
    // so getRacTileChartInstsDSWork or a copy method must have built it first.
    getTileChartSelInstsWork( ).clear( );
    if ( selection == null  ||  selection.size( ) > m_racTileChartInstsDSWork.getRowCount( ) )
      return;
      
    int firstVisibleRow = m_racTileChartInstsDSWork.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getTileChartSelInstsWork( ).add( (String)m_racTileChartInstsDSWork.getDataAt( i, 0 ) );
      }
    }
  }
  
  public void setTileChartSelectionWorkWoMove( ArrayList selection )
  { 
    // Same rules for the working WoMove copy, which must likewise exist before this runs.
    getTileChartSelInstsWorkWoMove( ).clear( );
    if ( selection == null  ||  selection.size( ) > m_racTileChartInstsDSWorkWoMove.getRowCount( ) )
      return;
      
    int firstVisibleRow = m_racTileChartInstsDSWorkWoMove.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getTileChartSelInstsWorkWoMove( ).add( (String)m_racTileChartInstsDSWorkWoMove.getDataAt( i, 0 ) );
      }
    }
  }
  
  public ArrayList getTileChartSelectionWork( )
  {
    // Reads the working data source field directly, so it also needs the working copy to exist;
    // one map per row, marked by whether the row's column-0 name is selected.
    ArrayList selection = new ArrayList( );
    int firstVisibleRow = m_racTileChartInstsDSWork.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < m_racTileChartInstsDSWork.getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)m_racTileChartInstsDSWork.getDataAt( i, 0 );
      if ( getTileChartSelInstsWork( ).contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }

  public ArrayList getTileChartSelectionWorkWoMove( )
  {
    // Same as getTileChartSelectionWork for the working WoMove copy.
    ArrayList selection = new ArrayList( );
    int firstVisibleRow = m_racTileChartInstsDSWorkWoMove.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < m_racTileChartInstsDSWorkWoMove.getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)m_racTileChartInstsDSWorkWoMove.getDataAt( i, 0 );
      if ( getTileChartSelInstsWorkWoMove( ).contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }

  public Vector getTileChartSelInstsWork()
  {
    // Created on first use, like the other selection Vectors.
    if ( m_selTileChartInstsWork == null )
      m_selTileChartInstsWork = new Vector( );
    return m_selTileChartInstsWork;
  }

  public Vector getTileChartSelInstsWorkWoMove()
  {
    if ( m_selTileChartInstsWorkWoMove == null )
      m_selTileChartInstsWorkWoMove = new Vector( );
    return m_selTileChartInstsWorkWoMove;
  }
    
  /**
   * copyRacTileChartInstsDSOrigToWork passes a new Vector here, so the working selection starts as
   * an independent copy of the original's.
   */
  public void setTileChartSelInstsWork( Vector selTileChartInsts )
  {
    m_selTileChartInstsWork = selTileChartInsts;
  }

  public void setTileChartSelInstsWorkWoMove( Vector selTileChartInstsWoMove )
  {
    m_selTileChartInstsWorkWoMove = selTileChartInstsWoMove;
  }
  
  /************************************************************
   * 
   * RacTopChartInstsDS Related Methods
   * 
   *************************************************************/
  /*
   * Creates the original RacTopChartInstsDS from the given instance list,
   * starting at row 0 and sorted descending on the second column.
   */
  public void initRacTopChartInstsDSOrig( ArrayList instsList )
  {
    // As with the tile charts, the caller's list backs the new data source by reference, and the
    // stored top-chart selection is left as it was.
    m_topChartInstsListOrig = instsList;
    m_racTopChartInstsDSOrig = null; 
    m_racTopChartInstsDSOrig = new RacTopChartInstsDS( m_topChartInstsListOrig );
    m_racTopChartInstsDSOrig.setLocale( getLocale( ) );
    // make sure index is at starting from 0 row
    m_racTopChartInstsDSOrig.setIndexOfFirstVisibleRow( 0 );
    m_racTopChartInstsDSOrig.setContextPath( getContextPath( ) );
    m_racTopChartInstsDSOrig.sort( 1, false ); // descending order
  }

  private void initRacTopChartInstsDSWork( ArrayList instsList )
  {
    // Left unsorted; its sorting flags come from copyRacTopChartInstsDSOrigToWork.
    m_topChartInstsListWork = instsList;
    m_racTopChartInstsDSWork = null;
    m_racTopChartInstsDSWork = new RacTopChartInstsDS( m_topChartInstsListWork );
    m_racTopChartInstsDSWork.setLocale( getLocale( ) );
    m_racTopChartInstsDSWork.setIndexOfFirstVisibleRow( 0 );
    m_racTopChartInstsDSWork.setContextPath( getContextPath( ) );
  }

  public RacTopChartInstsDS getRacTopChartInstsDSOrig( )
  {
    // Null until initRacTopChartInstsDSOrig or copyRacTopChartInstsDSWorkToOrig runs.
    return( m_racTopChartInstsDSOrig );
  }
  
  public RacTopChartInstsDS getRacTopChartInstsDSWork( )
  {
    // Built lazily with an empty list, as for the tile chart working copy.
    if( m_racTopChartInstsDSWork == null )
      initRacTopChartInstsDSWork( new ArrayList( ) );
    return( m_racTopChartInstsDSWork );
  }

  /*
   * Copies the contents, sorting status and selection of the original
   * data source to the "working" copy.
   */
  public void copyRacTopChartInstsDSOrigToWork( )
  {
    // Needs the original to exist. Rows go into a new list and the selection into a new Vector, so
    // edits to the working table can be dropped by not calling copyRacTopChartInstsDSWorkToOrig.
    m_topChartInstsListWork = new ArrayList( m_racTopChartInstsDSOrig.getObjects( ) );
    m_racTopChartInstsDSWork = new RacTopChartInstsDS(  m_topChartInstsListWork );
    m_racTopChartInstsDSWork.setLocale( getLocale( ) );
    m_racTopChartInstsDSWork.setIndexOfFirstVisibleRow( 0 );
    m_racTopChartInstsDSWork.setContextPath( getContextPath( ) );
    for ( int i = 0; i < m_racTopChartInstsDSOrig.getColumnCount( ); i++ ) {
      m_racTopChartInstsDSWork.myGetSortingStatus( )[i] = m_racTopChartInstsDSOrig.getColumnSortingStatus( i );
     }
    
    // Lastly need to copy the info about what is selected.
    setTopChartSelInstsWork( new Vector( getTopChartSelInstsOrig( ) ) );
  }

  /*
   * Copies the contents, sorting status and selection of the "working"
   * copy back to the original data source.
   */
  public void copyRacTopChartInstsDSWorkToOrig( )
  {
    // The working selection Vector is passed back as the same object, so afterwards both selection
    // fields share one Vector until one is replaced.
    m_topChartInstsListOrig = new ArrayList( m_racTopChartInstsDSWork.getObjects( ) );
    m_racTopChartInstsDSOrig = new RacTopChartInstsDS( m_topChartInstsListOrig );
    m_racTopChartInstsDSOrig.setLocale( getLocale( ) );
    m_racTopChartInstsDSOrig.setIndexOfFirstVisibleRow( 0 );
    m_racTopChartInstsDSOrig.setContextPath( getContextPath( ) );
    
    for ( int i = 0; i < m_racTopChartInstsDSWork.getColumnCount( ); i++ ) {
      m_racTopChartInstsDSOrig.myGetSortingStatus( )[i] = m_racTopChartInstsDSWork.getColumnSortingStatus( i );
    }

    // Lastly need to copy the info about what is selected.
    setTopChartSelInstsOrig( m_selTopChartInstsWork );
  }

  public void setTopChartSelectionOrig( ArrayList selection )
  { 
    // Same rules as setTileChartSelectionOrig: cleared first, skipped for null or oversized input,
    // and each map needs a Boolean under "selected".
    getTopChartSelInstsOrig( ).clear( );
    if ( selection == null  ||  selection.size( ) > m_racTopChartInstsDSOrig.getRowCount( ) )
      return;
      
    int firstVisibleRow = m_racTopChartInstsDSOrig.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getTopChartSelInstsOrig( ).add( (String)m_racTopChartInstsDSOrig.getDataAt( i, 0 ) );
      }
    }
  }

  public ArrayList getTopChartSelectionOrig( )
  {
    // One map per row from the first visible row, marked by whether the row's column-0 name is in
    // the stored top-chart selection.
    ArrayList selection = new ArrayList( );
    int firstVisibleRow = m_racTopChartInstsDSOrig.getIndexOfFirstVisibleRow( );

    for ( int i = firstVisibleRow; i < m_racTopChartInstsDSOrig.getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)m_racTopChartInstsDSOrig.getDataAt( i, 0 );
      if ( getTopChartSelInstsOrig( ).contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }
  
  public Vector getTopChartSelInstsOrig()
  {
    // Created empty on first use.
    if ( m_selTopChartInstsOrig == null )
      m_selTopChartInstsOrig = new Vector( );
    return m_selTopChartInstsOrig;
  }
    
  public void setTopChartSelInstsOrig( Vector selTopChartInsts )
  {
    m_selTopChartInstsOrig = selTopChartInsts;
  }
    
  public void setTopChartSelectionWork( ArrayList selection )
  { 
    // Needs the working top-chart data source to exist, built by its getter or a copy method.
    getTopChartSelInstsWork( ).clear( );
    if ( selection == null  ||  selection.size( ) > m_racTopChartInstsDSWork.getRowCount( ) )
      return;
      
    int firstVisibleRow = m_racTopChartInstsDSWork.getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getTopChartSelInstsWork( ).add( (String)m_racTopChartInstsDSWork.getDataAt( i, 0 ) );
      }
    }
  }
    
  public ArrayList getTopChartSelectionWork( )
  {
    // Reads the working data source field directly, so the working copy must exist.
    ArrayList selection = new ArrayList( );
    int firstVisibleRow = m_racTopChartInstsDSWork.getIndexOfFirstVisibleRow( );

    for ( int i = firstVisibleRow; i < m_racTopChartInstsDSWork.getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)m_racTopChartInstsDSWork.getDataAt( i, 0 );
      if ( getTopChartSelInstsWork( ).contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }

  public Vector getTopChartSelInstsWork()
  {
    // Created empty on first use.
    if ( m_selTopChartInstsWork == null )
      m_selTopChartInstsWork = new Vector( );
    return m_selTopChartInstsWork;
  }
    
  public void setTopChartSelInstsWork( Vector selTopChartInsts )
  {
    m_selTopChartInstsWork = selTopChartInsts;
  }
 
  public Vector getAvailInsts( )
  {
    // Created empty on first use; setAvailInsts may store null, which the next get replaces with
    // an empty Vector.
    if ( m_availInsts == null )
      m_availInsts = new Vector();
      
    return m_availInsts;
  }

  public void setAvailInsts( Vector availInsts )
  {
    m_availInsts = availInsts;
  }

  public Vector getSelInsts( )
  {
    if ( m_selInsts == null )
      m_selInsts = new Vector( );
    return m_selInsts;
  }

  public void setSelInsts( Vector selInsts )
  { 
    m_selInsts = selInsts;
  }

  public void setSelection( ArrayList selection )
  { 
    // Same row-map rules as the chart selections, but against the chart's top-N instance table, so
    // the stored names are column-0 values of that table. getRacTopNInstsDS is called again at
    // each access, so every read goes to the table the chart returns at that moment.
    getSelInsts( ).clear( );
    if ( selection == null  ||  selection.size( ) > getRacTopNInstsDS( ).getRowCount( ) )
      return;
      
    int firstVisibleRow = getRacTopNInstsDS( ).getIndexOfFirstVisibleRow( );
    for ( int i = firstVisibleRow; i < selection.size( )+firstVisibleRow; i++ ) {
      HashMap map = (HashMap)selection.get( i );
      Boolean selected = (Boolean)map.get( "selected" );
      if ( selected ) {
        getSelInsts( ).add( (String)getRacTopNInstsDS( ).getDataAt( i, 0 ) );
      }
    }
  }
  
  public ArrayList getSelection( )
  {
    // Marks each row of the top-N table from the first visible row by whether its column-0 name is
    // in m_selInsts.
    ArrayList selection = new ArrayList( );
    int firstVisibleRow = getRacTopNInstsDS( ).getIndexOfFirstVisibleRow( );

    for ( int i = firstVisibleRow; i < getRacTopNInstsDS( ).getRowCount( ); i++ ) {
      HashMap map = new HashMap( );

      String inst = (String)getRacTopNInstsDS( ).getDataAt( i, 0 );
      if ( getSelInsts( ).contains( inst ) )
        map.put( "selected", new Boolean( true ) );
      else
        map.put( "selected", new Boolean( false ) );
      selection.add( map );
    }
    return( selection );
  }
  
  /**
   * Passes the servlet context and request to the chart object's 10i update method; this page does
   * nothing else with them.
   */
  public void updateForCustomize( ServletContext context, HttpServletRequest request )
  {
    ( (ClusterWaitDtlDrillChart)m_waitAreaChart )._updateWaitAreaChart10i( context, request );
  }

  public String outputXMLMetadata( )
  { 
    // Both headers come from the chart object: the summary header from the renamed wait area
    // chart, and the min/max/avg header from its MinMaxAvg chart.
    StringBuffer buf = new StringBuffer( );
    
    buf.append( "<data>\n" );

    buf.append( " <target>" + getTargetName( ) +"</target>\n" );
    buf.append( " <type>" + getTargetType( ) + "</type>\n" );
    
    buf.append( "<sumHeader>"+getWaitAreaChart( ).getChartHeader( )+
                "</sumHeader>\n" );
       
    buf.append( "<mmaHeader>"+((ClusterWaitDtlDrillChart)m_waitAreaChart).getMinMaxAvgChart( ).getChartHeader( )+
                "</mmaHeader>\n" );
 
    buf.append( "</data>" );
    return( buf.toString( ) );
  }
  
  public String outputXML(  )
  {
    // Order matters: getAllLegendsMapping must run before the map section, because it refills
    // m_instTgtNames and m_instDispNames from the current curves. Sections then follow as sum
    // chart, optional timezone offset, mma chart, map.
    StringBuffer buf = new StringBuffer( );

    // The legend mapping rebuilds the instance-name lists used in the map section.
    getAllLegendsMapping( );
    buf.append( "<data>\n" );
    
    getWaitAreaChart( ).outputXML( "sum", buf );

    // Include the timezone offset, taken from the SGA or from the OMS
    // depending on the datasource.
    if( "SGA".equals( getDatasource( ) ) )
    {
        // A value of -1 means no offset is known and the element is left out. The datasource
        // decides the source: exactly "SGA" uses the SGA offset, and any other value, null
        // included, uses the OMS offset.
        if( getSgaTZOffset( ) != -1 )
            buf.append( "<timezoneOffset>" + getSgaTZOffset( ) + "</timezoneOffset>" );
    }
    else
    {
        if( getOmsTZOffset( ) != -1 )
            buf.append( "<timezoneOffset>" + getOmsTZOffset( ) + "</timezoneOffset>" );
    }
      
    ( (ClusterWaitDtlDrillChart)m_waitAreaChart ).getMinMaxAvgChart( ).outputXML( "mma", buf );

    // All <it> elements are written before all <dn> elements; they pair by position because
    // getAllLegendsMapping fills both lists in one loop.
    buf.append( "<map>\n" );
    for( int i=0; i<m_instTgtNames.size( ); i++ ) 
      buf.append( "<it>"+m_instTgtNames.get( i )+"</it>\n" );
    for( int i=0; i<m_instDispNames.size( ); i++ )
      buf.append( "<dn>"+m_instDispNames.get( i )+"</dn>\n" );
    buf.append( "</map>\n" );
    buf.append( "</data>\n" );

    return( buf.toString( ) );
  }
  
  public void getAllLegendsMapping()
  {
      // Both lists are cleared first so repeated calls do not pile up entries; afterwards each
      // holds one entry per curve, in curve order.
      m_instDispNames.clear( );
      m_instTgtNames.clear( );
      for ( int curveIndex = 0; curveIndex < getWaitAreaChart().getCurveCount( ); curveIndex++ ) 
      {
          String dispName = getWaitAreaChart().getCurveLegend( curveIndex );
          // The instance target is looked up from the cluster target name, the literal "_[INST]"
          // and the curve legend, with target type "oracle_database"; e.g. target "rac1" and
          // legend "inst2" give the key "rac1_[INST]inst2".
          String instTargetName =
          RacTargetUtil.getRacInstTargetName( getServletContext( ), getServletRequest( ),
          getTargetName() +"_[INST]" + dispName, "oracle_database" );

          m_instDispNames.add( dispName );
          m_instTgtNames.add( instTargetName );
      }
  }
  
  /**
   * Method : outputDrillDownTileChartXML()
   * Description : Forms the XML used to render the drilldown tile chart
   */
  public String outputDrillDownTileChartXML()
  {
     // Same shape as outputXML, but the chart is written under the "tile" prefix, there is no mma
     // section, the map comes before the timezone, and only the OMS offset is used whatever the
     // datasource.
     StringBuffer buf = new StringBuffer( );

     getAllLegendsMapping( );
     buf.append( "<data>\n" );

     getWaitAreaChart( ).outputXML( "tile", buf );

     buf.append( "<map>\n" );
     for( int i=0; i<m_instTgtNames.size( ); i++ )
       buf.append( "<it>"+m_instTgtNames.get( i )+"</it>\n" );
     for( int i=0; i<m_instDispNames.size( ); i++ )
       buf.append( "<dn>"+m_instDispNames.get( i )+"</dn>\n" );
     buf.append( "</map>\n" );
     
     if( getOmsTZOffset( ) != -1 )
         buf.append( "<timezoneOffset>" + getOmsTZOffset( ) + "</timezoneOffset>" );
     
     buf.append( "</data>\n" );

     return( buf.toString( ) );
  }
  
  /**
   * Method : outputXMLMetadataForTilechart()
   * Description : Formed the XML meta data, this shall return the XML with target name and type
   */
  public String outputXMLMetadataForTilechart( )
  {
    // Same target and type elements as outputXMLMetadata, without the chart headers, so the chart
    // object is not touched.
    StringBuffer buf = new StringBuffer( );
    
    buf.append( "<data>\n" );

    buf.append( " <target>" + getTargetName( ) +"</target>\n" );
    buf.append( " <type>" + getTargetType( ) + "</type>\n" );
    buf.append( "</data>\n" );
    
    return( buf.toString( ) );
  }
  
  /**
   * Method : getFlexWindowHeightForTileChart()
   * Description : This returns the flex window height(Int) that should accomodate the tile charts viewable in that screen.
   * 
   */
  public String getFlexWindowHeightForTileChart()
  {
     // Each row of tile charts gets 200 units. Fewer charts than fit in one row, including 0,
     // still get one row. Otherwise rows are charts divided by charts per row, rounded up: 9
     // charts at 4 per row give 9 % 4 = 1, so 1 + 9 / 4 = 3 rows and 600; 8 charts give 0 + 2 = 2
     // rows and 400.
     int totalCharts = m_tileChartsCount;
     if(totalCharts < m_noOfChartsPerRow)
     {
        return String.valueOf(200);
        
     }
     else
     {
        
        int totalRows = (totalCharts % m_noOfChartsPerRow > 0 ? 1 : 0) +  totalCharts / m_noOfChartsPerRow;
        int size = 200 * totalRows;
        return String.valueOf(size);
     }
     
  }
  
  public void setSelWaitEvent( String waitEvent )
  {
    // Stored as given and returned unchanged by getSelWaitEvent.
    m_selWaitEvent = waitEvent;
  }

  public String getSelWaitEvent( )
  {
    return m_selWaitEvent;
  }
 
  public boolean getRenderMinMaxChart()
  {
    // The min/max/avg chart is rendered only when three or more instances are selected; null,
    // empty, one or two give false.
    boolean render = false;
    if ((m_selInstNames != null) && (m_selInstNames.size() > 2))
    {
        render = true;
    }
    return render;
  }     
}
