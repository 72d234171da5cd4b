package oracle.sysman.emo.perf.bean.cnsmr;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.smap.GenericChart;

/**
 * Historical top modules chart data for a service
 */
public class HistServiceModuleBean extends BaseWaitsBean implements ServiceModuleDetails
{

  /**
   * Chart object that reads its data back from this bean.
   */
  TopModulesChart m_topModulesChart;

  ServiceDetails m_parentBean;

	/**
	 * Rows of {module name, compute time, module time}, filled by refreshTopModulesChart; null
	 * until the first refresh.
	 */
	private ArrayList m_topModuleChartData;

  /** When logging a message, refer to this bean */
  public static final String _LOG_CATEGORY = "em.database.HistoricalWaitDetails";
  // -------------------------------------------------------------------------------------//
  //                        GENERAL METHODS                                               //
  // -------------------------------------------------------------------------------------//

  public HistServiceModuleBean(ServiceDetails parent) {
	m_parentBean = parent;
	m_topModulesChart = new TopModulesChart(this);
  }

  /** Do nothing, as the chart data is refreshed when rolling */
  public void doGetData() throws Exception {}


  /** No header for this bean */
  public String getHeader(){ return null; }

  /**
   * Return the service details bean that we are looking at
   */
	  public ServiceDetails getParentBean() {
		return m_parentBean;
	  }

  // -------------------------------------------------------------------------------------//
  //                        CHARTING METHODS                                              //
  // -------------------------------------------------------------------------------------//

  /**
   * @returns a subclass of GenericChart which will initialize itself with
   *          the data to show in the "top modules" chart.
   */
  public GenericChart getTopModulesChart()
  {
    return m_topModulesChart;

  }


  public void init(EMConnection emCon) throws SQLException
  {
    // The parent init must run first because the instance used for the time zone comes from it.
    super.init(emCon);
    // set the initial time interval
    TimeInterval timeInterval = new TimeInterval(getInstance().getInstanceTimeZone(),
                                                 getLocale(), 1);
    setTimeInterval(timeInterval);
  } // end of init


  // -------------------------------------------------------------------------------------//
  //                        REFRESH CHART METHODS                                         //
  // -------------------------------------------------------------------------------------//


  /** Refresh the top modules chart.
   */
  public void refreshTopModulesChart(EMConnection con)
  {
	// Fills the chart curves, and then this bean's row list, from two separate historical queries
	// over the same interval.
	HistTopModulesChartInitializer.initializeModules(this, con);
	m_topModuleChartData = HistTopModulesChartInitializer.initializeModulesGIF(this, con);
   }

public SimpleChartDataSource getModulesGIF(){
	ArrayList list = m_topModuleChartData;
	// Throws if no refresh has run yet, because the list is still null.
	return convertToChart(list);
}
protected SimpleChartDataSource convertToChart(ArrayList list){
	// Each row is taken as the stored three-item array, so the width of 3 given here is replaced.
	Object[][] dataRows = new Object[list.size()][3];
	for(int i=0;i<list.size();i++){
		dataRows[i]=((Object[])(list.get(i)));
	}
	return new SimpleChartDataSource(dataRows);
}
  public EmChartImageMapDataSource getModulesImageMap(){ 
	// collect the distinct module names, one legend link per module

	ArrayList chart = m_topModuleChartData;
	ArrayList items = new ArrayList(20);
	for(int i=0;i<chart.size();i++){
		// Rows repeat a module once per compute time; only the first time a module appears adds a
		// legend link.
		String key = (String)((Object[])(chart.get(i)))[0];
		if(key!=null&&!items.contains(key))
		items.add(key);
	}
	
    EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];
    for(int curveIndex=0; curveIndex < items.size(); curveIndex++){
  		
		String link = LinkingUtil.getSMDetailsURL(m_parentBean.getContextPath(),
				 "doLoad", m_parentBean.getTargetName(),
				 m_parentBean.getTargetType(),
				 m_parentBean.getService(),
				 (String)items.get(curveIndex),
				 "1",
				 m_parentBean.getRefreshChoice());
		// One legend link per distinct module, in the order each module first appears.
		array[curveIndex] = new EmChartImageMapItem("", link);
	 }
	
    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);

    return imageMap;
  }
  
	/**
	 * @return Returns the m_topModuleChartData.
	 */
	public ArrayList getTopModuleChartData() {
		return m_topModuleChartData;
	}
	
  /**
   *
   * Roll the time specified by a given percentage and refresh the
   * top modules chart
   *
   * @param percentage how far to roll the time
   * @returns true if the change succeeded otherwise false
   */
  protected boolean roll(double percentage)
  {
	  // A failed roll is logged and reported as false rather than thrown.
	  boolean changed = false;

	  try
	  {
		  super.roll(percentage);
		  // The chart is refreshed only after the interval has moved, so it shows the new window.
		  refreshTopModulesChart(m_connection);
		  changed = true;
	  }
	  catch(Exception e)
	  {
		  ExceptionLogger log = new ExceptionLogger(_LOG_CATEGORY);
		  log.logStackTrace(e);
	  }

	  return changed;

  } // end roll


  /**
   * Roll the time interval and refresh the top modules chart.
   *
   * @throws InvalidIntervalException, SQLException, NoSuchInstanceException
   *         if rolling or refreshing fails
   */
  protected void roll(int rollIntervalUnits, long rollUnitCount)
  throws InvalidIntervalException, java.sql.SQLException, NoSuchInstanceException
  {
	  // update my data
	  super.roll(rollIntervalUnits, rollUnitCount);
	  // roll my children
	  refreshTopModulesChart(m_connection);

  } // end roll

} // end of class HistServiceModuleBean
