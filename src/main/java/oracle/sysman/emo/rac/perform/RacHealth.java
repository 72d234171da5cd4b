/*
 * Backs a cluster health page: it holds summary metric strings, one data source per drill-down,
 * and view state such as chart or table, advanced mode, excluding SYS, instance filters, sort key
 * and tile layout. Setup is handed to RacHealthInitializer, which receives this bean. Getters turn
 * the view state into links: drill-down links carry the current view choice, and in table view
 * they also carry the exclude-SYS flag. The two instance-filter setters also push their value into
 * one data source each. The XML methods wrap the chart data, and the tile-chart height is derived
 * from the tile count and the number of tiles per row.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.rac.RacDB;

public class RacHealth extends RacDB
{

  /**
   * Hands all setup to RacHealthInitializer, passing this bean with both flags unchanged, so any
   * change to how fields get filled belongs there.
   */
  public void init(boolean initTables, String drillDown)
  {
    RacHealthInitializer.initialize(this, initTables, drillDown);
  }

  /**
   * Creates one data source per drill-down up front, so the getters return a non-null source
   * unless a setter later swaps in null.
   */
  public RacHealth()
  {
    m_topLibCacheLock = new TopLibCacheLockDS();
    m_topRowCacheLock = new TopRowCacheLockDS();
    m_rowCacheLock = new RowCacheLockDataSource();
    m_libCacheLock = new LibCacheLockDataSource();
    m_totalTransferByInst = new TotalTransferByInstDS();
    m_cacheConvertByInst = new CacheConvertByInstDS();
    m_curBlkRequestByInst = new CurBlkRequestByInstDS();
    m_CRBlkRequestByInst = new CRBlkRequestByInstDS();
    m_segStatsByInst = new SegStatsByInstDS();
    m_cacheTransferByInst = new CacheTransferByInstDS();
  }

  public String getTotalTransfer()
  {
    return m_totalTransfer;
  }

  public String getPhysicalReads()
  {
    return m_physicalReads;
  }

  public String getLogicalReads()
  {
    return m_logicalReads;
  }

  public String getAvgConvertTime()
  {
    return m_avgConvertTime;
  }

  public String getConverts()
  {
    return m_converts;
  }

  public String getAvgGetTime()
  {
    return m_avgGetTime;
  }

  public String getGets()
  {
    return m_gets;
  }

  public String getRequestTime()
  {
    return m_requestTime;
  }

  public String getCurRequests()
  {
    return m_curRequests;
  }

  public String getCRRequestTime()
  {
    return m_CRRequestTime;
  }

  public String getCRRequests()
  {
    return m_CRRequests;
  }

  public String getDrillDown()
  {
    return m_drillDown;
  }

  public void setDrillDown(String drillDown)
  {
    m_drillDown = drillDown;
  }

  /**
   * Looks up the bundle for the page locale on each call and picks the key from the advanced flag:
   * LIBRARY_CACHE when advanced, otherwise HEALTH_OVERVIEW. A key missing from the bundle makes
   * getString throw MissingResourceException.
   */
  public String getHeader()
  {
    ResourceBundle rbuc = ResourceBundle.getBundle(
                                             RacCommonMsg.class.getName(),
                                             getLocale());
    String headerStr;
    if (getAdvanced())
    {
      headerStr = rbuc.getString("LIBRARY_CACHE");
    }
    else
    {
      headerStr = rbuc.getString("HEALTH_OVERVIEW");
    }
    return headerStr;
  }

  public boolean getAdvanced()
  {
    return m_isAdvanced;
  }

  public void setAdvanced(boolean advanced)
  {
    m_isAdvanced = advanced;
  }

  public LibCacheLockDataSource getLibCacheLockDataSource()
  {
    return m_libCacheLock;
  }

  public void setLibCacheLockDataSource(LibCacheLockDataSource libCacheLockDS)
  {
    m_libCacheLock = libCacheLockDS;
  }

  public TopLibCacheLockDS getTopLibCacheLockDS()
  {
    return m_topLibCacheLock;
  }

  public void setTopLibCacheLockDS(TopLibCacheLockDS libCacheLockDS)
  {
    m_topLibCacheLock = libCacheLockDS;
  }

  public TopRowCacheLockDS getTopRowCacheLockDS()
  {
    return m_topRowCacheLock;
  }

  public void setTopRowCacheLockDS(TopRowCacheLockDS rowCacheLockDS)
  {
    m_topRowCacheLock = rowCacheLockDS;
  }

  public RowCacheLockDataSource getRowCacheLockDataSource()
  {
    return m_rowCacheLock;
  }

  public void setRowCacheLockDataSource(RowCacheLockDataSource rowCacheLockDS)
  {
    m_rowCacheLock = rowCacheLockDS;
  }

  public TotalTransferByInstDS getTotalTransferByInstDS()
  {
    return m_totalTransferByInst;
  }

  public void setTotalTransferByInstDS(TotalTransferByInstDS instDS)
  {
    m_totalTransferByInst = instDS;
  }

  public CacheConvertByInstDS getCacheConvertByInstDS()
  {
    return m_cacheConvertByInst;
  }

  public void setCacheConvertByInstDS(CacheConvertByInstDS instDS)
  {
    m_cacheConvertByInst = instDS;
  }

  public CurBlkRequestByInstDS getCurBlkRequestByInstDS()
  {
    return m_curBlkRequestByInst;
  }

  public void setCurBlkRequestByInstDS(CurBlkRequestByInstDS instDS)
  {
    m_curBlkRequestByInst = instDS;
  }

  public CRBlkRequestByInstDS getCRBlkRequestByInstDS()
  {
    return m_CRBlkRequestByInst;
  }

  public SegStatsByInstDS getSegStatsByInstDS()
  {
    return m_segStatsByInst;
  }

  public CacheTransferByInstDS getCacheTransferByInstDS()
  {
    return m_cacheTransferByInst;
  }

  public String getTotalTransferByInstURL()
  {
    return getDrillDownURL(TOTALTRANSFER);
  }

  public String getCacheConvertByInstURL()
  {
    return getDrillDownURL(CACHECONVERT);
  }

  public String getCurBlkRequestByInstURL()
  {
    return getDrillDownURL(CURBLKREQUEST);
  }

  public String getCRBlkRequestByInstURL()
  {
    return getDrillDownURL(CRBLKREQUEST);
  }

  public String getLibCacheLockByInstURL()
  {
    return getDrillDownURL(LIBCACHELOCK);
  }

  public String getRowCacheLockByInstURL()
  {
    return getDrillDownURL(ROWCACHELOCK);
  }

  public String getSegStatsByInstURL()
  {
    return getDrillDownURL(SEGSTATS);
  }

  public String getCacheTransferByInstURL()
  {
    return getDrillDownURL(CACHETRANSFER);
  }

  /**
   * Builds a fresh two-entry list each call. Every entry has a localized "text" and a fixed "val".
   * The vals match the CHART and TABLE constants, so the chosen value can be compared with them in
   * getDrillDownURL and getRenderHistoricalOption.
   */
  public DataObjectList getViewChoices()
  {
    ResourceBundle rbuc = ResourceBundle.getBundle(
                                         RacCommonMsg.class.getName(),
                                         getLocale());
    GenDataObjectList viewChoices = new GenDataObjectList(false);
    DictionaryData di = new DictionaryData();
    di.put("text", rbuc.getString("CHART"));
    di.put("val", "CHART");
    viewChoices.addItem(di);
    di = new DictionaryData();
    di.put("text", rbuc.getString("TABLE"));
    di.put("val", "TABLE");
    viewChoices.addItem(di);
    return viewChoices;
  }

  public String getViewChoice()
  {
    return m_viewChoice;
  }

  public void setViewChoice(String viewChoice)
  {
    m_viewChoice = viewChoice;
  }

  /**
   * Collects query parameters in a Hashtable, which throws NullPointerException on a null value,
   * so a null target name, target type or drill-down key fails here. The library-cache and
   * row-cache keys add advanced=true. Example: table view, excludeSys false and key "segStats"
   * give target, type, drillDown=segStats, viewChoice=TABLE, excludeSys=false and event=doLoad.
   */
  private String getDrillDownURL(String drillDown)
  {
    Hashtable ht = new Hashtable();
    ht.put("target", getTargetName());
    ht.put("type", getTargetType());
    ht.put("drillDown", drillDown);
    if(drillDown.equals(LIBCACHELOCK)||drillDown.equals(ROWCACHELOCK))
    {
      ht.put("advanced", "true");
    }
    // With no view choice set, none of viewChoice, excludeSys or event is added. In chart view,
    // only viewChoice is added.
    if (getViewChoice() != null)
    {
      ht.put("viewChoice", getViewChoice());
      if (getViewChoice().equals(TABLE))
      {
        if(getExcludeSys()==true)
        {
          ht.put("excludeSys", "true");
        }
        else
        {
          ht.put("excludeSys", "false");
        }
        ht.put("event", "doLoad");
      }
    }

    return URLUtil.getURL(PERFORM_DRILLDOWN_PATH, ht);
  }

  /**
   * Links to the top-sessions page for this target. event=doLoad is always added here, whatever
   * the view choice.
   */
  public String getTopSessionsDest()
  {
    Hashtable ht = new Hashtable();
    ht.put("target", getTargetName());
    ht.put("type", getTargetType());
    ht.put("event", "doLoad");
    return URLUtil.getURL("/console/rac/racTopSessions", ht);
  }

  /**
   * Same as the top-sessions link, plus viewBy=blockingLocks, so the lock page opens on blocking
   * locks.
   */
  public String getLocksDest()
  {
    Hashtable ht = new Hashtable();
    ht.put("target", getTargetName());
    ht.put("type", getTargetType());
    ht.put("event", "doLoad");
    ht.put("viewBy", "blockingLocks");
    return URLUtil.getURL("/console/rac/racLock", ht);
  }

  /**
   * The summary figures are kept as strings and start at "0", so their getters return a value
   * before anything assigns them.
   */
  public String m_totalTransfer  = "0";
  public String m_physicalReads  = "0";
  public String m_logicalReads   = "0";
  public String m_avgConvertTime = "0";
  public String m_converts       = "0";
  public String m_avgGetTime     = "0";
  public String m_gets           = "0";
  public String m_requestTime    = "0";
  public String m_curRequests    = "0";
  public String m_CRRequestTime  = "0";
  public String m_CRRequests     = "0";
  /**
   * Both the top-by key and the sort key start at "curBlkReq", which getSortBy(String) maps to
   * column 3.
   */
  private String m_topBy          = "curBlkReq";  
  /**
   * Stays null until setDbFilter is called; nothing in this class reads it apart from its getter.
   */
  private DbFilter m_dbFilter     = null;
  private String m_curSortIndex = "curBlkReq";
  private String m_localInstanceFilter = null;
  private ArrayList m_localFilters = null;
  private String m_instanceFilter = null;
  private ArrayList m_filters = null;

  public TopLibCacheLockDS    m_topLibCacheLock;
  public TopRowCacheLockDS    m_topRowCacheLock;
  public LibCacheLockDataSource m_libCacheLock;
  public RowCacheLockDataSource m_rowCacheLock;
  public TotalTransferByInstDS m_totalTransferByInst;
  public CacheConvertByInstDS m_cacheConvertByInst;
  public CurBlkRequestByInstDS m_curBlkRequestByInst;
  public CRBlkRequestByInstDS m_CRBlkRequestByInst;
  public SegStatsByInstDS m_segStatsByInst;
  public CacheTransferByInstDS m_cacheTransferByInst;
  /**
   * Chooses the header key in getHeader. It starts false, so the health overview header is the
   * default.
   */
  public boolean m_isAdvanced = false;

  /**
   * Defaults: chart view, the library-cache drill-down, and SYS excluded. The last one is sent as
   * excludeSys=true once a table-view link is built.
   */
  public String m_viewChoice = CHART;
  public String m_drillDown = LIBCACHELOCK;
  public boolean m_excludeSys = true;

  //drill-down keys
  public static final String LIBCACHELOCK = "libraryCache";
  /**
   * Only these two keys make getDrillDownURL add advanced=true.
   */
  public static final String ROWCACHELOCK = "rowCache";

  public static final String TOTALTRANSFER = "totalTransfer";
  public static final String CACHECONVERT = "cacheConvert";
  public static final String CURBLKREQUEST = "curBlkRequest";
  public static final String CRBLKREQUEST = "CRBlkRequest";
  public static final String SEGSTATS = "segStats";
  /**
   * These keys go into the drillDown parameter unchanged through the per-source URL getters.
   */
  public static final String CACHETRANSFER = "cacheTransfer"; 

  //view choices
  public static final String CHART = "CHART";
  public static final String TABLE = "TABLE";

  //URLs
  public static final String PERFORM_DRILLDOWN_PATH = "racDrillDowns";

  public boolean getExcludeSys()
  {
    return m_excludeSys;
  }

  public void setExcludeSys(boolean excludeSys)
  {
    m_excludeSys = excludeSys;
  }
 
  /**
   * Stores the value and also sets filter slot 0 of the cache-transfer data source only. No other
   * source sees it, and a null data source there throws NullPointerException after the field is
   * already updated.
   */
  public void setLocalInstanceFilter(String newFilter) 
  {
     m_localInstanceFilter = newFilter;

     // set only in the cache transfer data source
     this.getCacheTransferByInstDS().setFilter(0, m_localInstanceFilter);
  }

  public String getLocalInstanceFilter()
  {
     return m_localInstanceFilter;
  }

  public ArrayList getLocalInstanceFilterList()
  {
    return m_localFilters;
  }

  /**
   * Only stores the list; unlike setLocalInstanceFilter, it changes no data source.
   */
  public void setLocalInstanceFilterList(ArrayList filters) 
  {
     m_localFilters = filters ;
  }

  /**
   * Stores the value and also sets filter slot 0 of the segment-statistics data source only, in
   * the same way as setLocalInstanceFilter does for cache transfer.
   */
  public void setInstanceFilter(String newFilter) 
  {
     m_instanceFilter = newFilter;

     // set only in the segment statistics data source
     this.getSegStatsByInstDS().setFilter(0, m_instanceFilter);
  }

  public String getInstanceFilter()
  {
     return m_instanceFilter;
  }

  public ArrayList getInstanceFilterList()
  {
    return m_filters;
  }

  /**
   * Only stores the list; no data source is updated.
   */
  public void setInstanceFilterList(ArrayList filters) 
  {
     m_filters = filters ;
  }

   public DbFilter getDbFilter()
    {
        return m_dbFilter;
    }

    public void setDbFilter( DbFilter dbFilter )
    {
        m_dbFilter = dbFilter;
    }
  
  public String getTopBy()
  {
      return m_topBy;
  }

  public void setTopBy(String topBy) 
  {
      m_topBy = topBy;
  }

  public String getCurSortIndex()
  {
    return m_curSortIndex;
  }

  public void setCurSortIndex(String curSortIndex)
  {
    m_curSortIndex = curSortIndex;
  }

  // int to map column, default sortIndex of curBlkReq. 
  public int getSortBy(String sortIndex)
  {
    // Null and unrecognized keys both give column 3. Matching is case-sensitive. Several keys
    // share a column: "crBlkReq", "CRRATIO" and "AVGCRTIME" all give 4, "PHYSICAL" gives 6 like
    // "phyReads", and "LOGICAL" gives 7 like "logReads".
    int columnNo = 3;
    if (sortIndex == null)
      return columnNo;

    if (sortIndex.equals("curBlkReq"))
      columnNo = 3;
    else if (sortIndex.equals("crBlkReq"))
      columnNo = 4;
    else if (sortIndex.equals("bufBusy"))
      columnNo = 5;
    else if (sortIndex.equals("phyReads"))
      columnNo = 6;
    else if (sortIndex.equals("logReads"))
      columnNo = 7;
    else if (sortIndex.equals("rowLckWaits"))
      columnNo = 8;
    else if (sortIndex.equals("CRRATIO"))
      columnNo = 4;
    else if (sortIndex.equals("LOGICAL"))
      columnNo = 7;
    else if (sortIndex.equals("PHYSICAL"))
      columnNo = 6;
    else if (sortIndex.equals("AVGCRTIME"))
      columnNo = 4;

    return columnNo;
  }

  // reverse the above function
  public String getSortBy(int sortIndex)
  {
    // Columns outside 3 to 8 give "curBlkReq". The alias keys do not round-trip: "CRRATIO" maps to
    // 4, and 4 maps back to "crBlkReq".
    String sortIndexStr = "curBlkReq";
    switch (sortIndex)
    {
      case 3:
        sortIndexStr = "curBlkReq";
        break;
      case 4:
        sortIndexStr = "crBlkReq";
        break;
      case 5:
        sortIndexStr = "bufBusy";
        break;
      case 6:
        sortIndexStr = "phyReads";
        break;
      case 7:
        sortIndexStr = "logReads";
        break;
      case 8:
        sortIndexStr = "rowLckWaits";
        break;
    }

    return sortIndexStr;
  }
  
  // main chart (cohe details)
  private RacLinesSVGChart m_coheDetailsChart = null;
 
  public void setCoheDetailChart(RacLinesSVGChart coheDetailsChart)
  {
     m_coheDetailsChart = coheDetailsChart;
  }
 
  public RacLinesSVGChart getCoheDetailChart()
  {
     return m_coheDetailsChart;
  }

  /**
   * Needs both the coherence-details chart and the min/max/avg chart to be set, or outputXML
   * throws NullPointerException. Each chart writes its data into the shared buffer under the tags
   * "sum" and "mma", in that order, inside one data element.
   */
  public String outputXML()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<data>\n");
    getCoheDetailChart().outputXML("sum", sb);
    getMinMaxAvgChart().outputXML("mma", sb);
    // An offset of -1 is taken to mean no offset, and then the timezoneOffset element is left out.
    int timeZoneOffset = getOmsTZOffset();
    if(timeZoneOffset!=-1)
    {
        sb.append("<timezoneOffset>"+ timeZoneOffset +  "</timezoneOffset>");
    }
    sb.append("</data>\n");

    return sb.toString();
  }

  /**
   * Both this method and the tile-chart XML methods below delegate to RacHealthInitializer with
   * this bean, so they work from whatever state the bean holds at call time.
   */
  public String outputXMLMetadata()
  {
    return RacHealthInitializer.outputXMLMetadata(this);
  }

  public String outputDrillDownTileChartXML()
  {
    return RacHealthInitializer.outputDrillDownTileChartXML(this);
  }

  public String outputXMLMetadataForTilechart()
  {
    return RacHealthInitializer.outputXMLMetadataForTilechart(this);
  }

    // drilldown chart.
   private ArrayList m_tileChartDSList = new ArrayList();

   /**
    * Replaces the whole list rather than copying it. A null list makes
    * getFlexWindowHeightForTileChart throw on its size call.
    */
   public void setTileChartDataList(ArrayList tileChartDS)
   { 
     m_tileChartDSList = tileChartDS; 
   }

    // # of charts shown in each row.
    private int m_noOfChartsPerRow = 4;

    public ArrayList getTileChartDataList()
    { 
      return m_tileChartDSList; 
    }

    /**
     * This value feeds the row count in getFlexWindowHeightForTileChart, so 0 there leads to
     * division by zero once any tile exists.
     */
    public void setTileNoOfChartsPerRow(int rowCount)
    { 
      m_noOfChartsPerRow = rowCount; 
    }

    public int getTileNoOfChartsPerRow()
    { 
      return m_noOfChartsPerRow; 
    }


    /**
     * Starts at -1.0; inside this class only its getter and setter touch it.
     */
    private double m_flexTileChartYAxisMaxValue = -1.0;
    
    public double getFlexTileChartYAxisMaxValue() 
    {
      return m_flexTileChartYAxisMaxValue;
    }

    public void setFlexTileChartYAxisMaxValue(double value) 
    {
      m_flexTileChartYAxisMaxValue = value;
    }


    public String getFlexWindowHeightForTileChart()
    {
      // Height is 200 per tile row, returned as a string. With fewer tiles than fit in one row,
      // one row is used. Otherwise the row count is tiles over charts per row, rounded up: 9 tiles
      // at 4 per row gives 3 rows, so "600". A per-row count of 0
      // reaches the division and throws ArithmeticException.
      int tileCount = m_tileChartDSList.size();
      int windowHeight;
      if(tileCount < m_noOfChartsPerRow)
      {
        windowHeight = 200;
      }
      else
      {
        int noOfRows = (tileCount + m_noOfChartsPerRow - 1) / m_noOfChartsPerRow;
        windowHeight = noOfRows * 200;
      }

      return String.valueOf(windowHeight);
    }

    /**
     * TABLE.equals is used instead of calling equals on the field, so a null view choice does not
     * throw and falls through to the inherited option.
     */
    public boolean getRenderHistoricalOption() {
        //do not enable historical option for table view
        if(TABLE.equals(m_viewChoice))
        {
           return false;
        }
        else
            return super.getRenderHistoricalOption();
    }
}
