package oracle.sysman.db.rac.util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;

import org.apache.log4j.Category;

public class RacChartDataSource
{
	// SVG
	RacWaitsSVGChart m_waitDetailSVGChartDS = null;
	RacWaitsSVGChart m_waitDetailSVGChartMinMaxAvgDS = null;
    private static Category s_log = Category.getInstance("db.rac");
	private PageInfo m_pageInfo;
	private String m_racMetricName;
	private String m_racTargetName;
	private String m_racTargetType;
	private ArrayList m_selInsts = null;
	private ArrayList m_instNames;
	private long m_firstTime = -1;
	private long m_lastTime = -1;
	private RacInstsInfo m_instsInfo;
	private Locale m_locale;

	private boolean m_hyperThreaded = false;
	private String m_event = null;
	
	
    private void getWaitsData( ServletContext context, HttpServletRequest request, 
			           ArrayList names, Hashtable times, Hashtable values, TreeMap cpus,
				   boolean includeBackground, boolean version112)
    {
	// Set when history loading fails; later steps then skip parsing, and the maps stay empty.
	Exception ex = null;
	MetricResult rs = null;

	Vector hist = new Vector();

	int pointsCount = 0;

	try
	{
		try
		{
			if (version112)
					hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
								       m_racTargetName,
								       m_racTargetType,
								       "RAC_WAIT112",
								       null);
			else
					hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
								       m_racTargetName,
								       m_racTargetType,
								       "RAC_WAIT",
								       null);
		}
		catch(MetricCollectorTimeoutException e1) {}

	}
	catch (Exception e)
	{
		RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getWaitsSVGChart", e);
		ex = e;
	}
	if (ex == null)
	{
		try
		{
			int ileng = hist.size();
			for (int i = 0; i < ileng; i++)
			{
				rs = (MetricResult) hist.elementAt(i);

				// initialize all known colmns in metric
				Object obj = rs.getDataObject();	    	    // TypeHeader, ColType
				TypeHeader th = rs.getTypeHdr();
				Vector colH = th.getColTypes();
			  	int colSize = (colH != null ? colH.size() : 0);

			  	// insert the values for the metric column
			  	Vector valueRows = rs.getValueRows();  		    //ValueRow, values
			  	// These accumulators are reset for every history sample, so CPU Wait is computed
			  	// per compute time and never across samples.
			  	float sumOfFgWait = 0;
                                float dbTimeVal = 0;
                                int cpuIdx = 0;

			  	int kleng = valueRows.size();
			  	for (int k = 0; k < kleng; k++)
			  	{
					ValueRow info = (ValueRow) valueRows.elementAt(k);

					String waitName = null;

					for (int j = 0; j < colSize; j++)
					{
				  		ColType ctype = (ColType) colH.elementAt(j);
				  		String colName = ctype.getName();		    // colName
				  		String colValue = info.getValue(j);		    // colValue

				  		if ("waitName".equals(colName))
				  		{
							// Names containing a colon are per-instance rows; only cluster-level
							// names are charted here, and a later waitTime column is ignored while
							// waitName stays null.
							if (colValue.indexOf(":") == -1)
								waitName = colValue;
				    		}
						else if ("waitTime".equals(colName) && waitName != null)
						{
							float value = 0;

							try
							{
								// If the number cannot be read, the error is logged and the value
								// stays 0, so the point is still plotted as zero rather than
								// dropped.
								value = info.getNumValue(j);
                                                                // get the dbTime -- this is full db time
                                                                // value of fg waits + bg waits 
                                                                 if ("CPU Used".equals(waitName) && version112)
                                                                 {
									// dbTime is taken only from the CPU Used row; if no such row
									// exists in a sample, dbTimeVal stays 0 and CPU Wait clamps to
									// 0.
									dbTimeVal = ((ValueRow)valueRows.elementAt(k)).getNumValue("dbTime");
                                                                 }

							}
							catch(Exception e)
							{
                           					RacTargetUtil.logStackTrace(s_log, "", e);
							}

                            if (version112)
                            {
								sumOfFgWait = sumOfFgWait + value;
								if (waitName != null)
								{
									ArrayList waitTimes = (ArrayList) times.get(waitName);
									if (waitTimes == null)
										waitTimes = new ArrayList();

									waitTimes.add(new Long(rs.getComputeTime()));
									times.put(waitName, waitTimes);

									HashMap waitValues = (HashMap) values.get(waitName);

									if (waitValues == null)
											waitValues = new HashMap();

									waitValues.put(new Long(rs.getComputeTime()), new Float(value));
									values.put(waitName, waitValues);

									if (obj != null && obj instanceof RacInstsInfo)
									{
										m_instsInfo = (RacInstsInfo)obj;
										// cpus is a parameter, so a TreeMap created here is
										// visible only inside this call; the caller's map receives
										// entries only when it passes a non-null one.
										if (cpus == null)
											cpus = new TreeMap();
										// The CPU count is recorded once per compute time, from
										// the first row that reaches this point.
										if (!cpus.containsKey(new Long(rs.getComputeTime())))
										{
											int maxCpu = m_instsInfo.getMaxCpu();
											cpus.put(new Long(rs.getComputeTime()), new Integer(maxCpu));
											m_hyperThreaded = m_instsInfo.isHyperThreaded();
										}
									}
								}
							}
							else
							{
								if (waitName != null)
								{
									ArrayList waitTimes = (ArrayList) times.get(waitName);
									// The legacy path appends the compute time without a contains
									// check, so a wait name seen in several rows of one sample
									// gets that time once per row, while its value map keeps only
									// the last value written for that time.
									if (waitTimes == null)
										waitTimes = new ArrayList();
									waitTimes.add(new Long(rs.getComputeTime()));
									times.put(waitName, waitTimes);
									HashMap waitValues = (HashMap)values.get(waitName);
									if (waitValues == null)
											waitValues = new HashMap();
									waitValues.put(new Long(rs.getComputeTime()), new Float(value));
									values.put(waitName, waitValues);

									if (obj != null && obj instanceof RacInstsInfo)
									{
										m_instsInfo = (RacInstsInfo)obj;
										if (cpus == null)
											cpus = new TreeMap();
										if (!cpus.containsKey(new Long(rs.getComputeTime())))
										{
											int maxCpu = m_instsInfo.getMaxCpu();
											cpus.put(new Long(rs.getComputeTime()), new Integer(maxCpu));
											m_hyperThreaded = m_instsInfo.isHyperThreaded();
										}
									}
								}
							}
				    		}
					        else
                            if (version112 && includeBackground)
                            {
									// Background time is merged only for 11.2 data and only when
									// the caller asks for it; duplicate times are skipped so
									// foreground and background share one entry.
									if ( "bgTime".equals(colName) && waitName != null)
                                    {
											float value = 0;

											try
											{
												value = info.getNumValue(j);
											}
											catch(Exception e)
											{
													RacTargetUtil.logStackTrace(s_log, "", e);
													e.printStackTrace();
											}

                                            if (waitName != null)
                                            {
                                                ArrayList waitTimes = (ArrayList)times.get(waitName);
                                                if (waitTimes == null)
                                                    waitTimes = new ArrayList();
                                                Long timeL = new Long(rs.getComputeTime());
                                                if(!waitTimes.contains(timeL))
                                                {
                                                    waitTimes.add(timeL);
                                                }
                                                times.put(waitName, waitTimes);
                                                HashMap waitValues = (HashMap)values.get(waitName);
                                                if (waitValues == null)
                                                    waitValues = new HashMap();
                                                if ("CPU Used".equals(waitName))
                                                {
                                                                // add the foreground value to the background value
                                                                Float fgVal = (Float)waitValues.get(timeL);
                                                                if (fgVal != null)
                                                                    value = value + fgVal;
                                                                else
                                                                {
                                                                    // When no foreground entry exists yet for this time,
                                                                    // the row's own waitTime column is read by name so
                                                                    // CPU Used still carries foreground plus background.
                                                                    // Example: bgTime 2.0 and waitTime 3.5 store 5.5.
                                                                    float fgValue = ((ValueRow)valueRows.elementAt(k)).getNumValue("waitTime");
                                                                    value = value + fgValue;
                                                                }
                                                }
                                                
                                                waitValues.put(timeL, new Float(value));
                                                values.put(waitName, waitValues);
                                            } 
                                   
                                        }
                                              
                            }

				} // colsize
			  } // cole.size
	
				// Sum up the wait time which the user would call cpu Wait Class
                                // This is subsequent to fg and bg data collection
                                if (version112) {
                                     // CPU Wait is dbTime minus the sum of all foreground waits in
                                     // the sample, clamped at zero. Example: dbTime 10.0 with
                                     // foreground waits totalling 7.5 gives 2.5; a total of 11.0
                                     // gives 0.
                                     float cpuWait = dbTimeVal - sumOfFgWait;
                                    if (cpuWait < 0)
                                        cpuWait = 0;
                                    String waitName = "CPU Wait";
                                    ArrayList waitTimes = (ArrayList)times.get(waitName);
                                    if (waitTimes == null)
                                         waitTimes = new ArrayList();
                
                                    // rs is the last MetricResult read, so CPU Wait is keyed by
                                    // the same compute time as the rows just summed.
                                    Long timeL = new Long(rs.getComputeTime());
                                    if (!waitTimes.contains(timeL))
                                        waitTimes.add(timeL);
                
                                    times.put(waitName, waitTimes);
                                    HashMap waitValues = (HashMap)values.get(waitName);
                                    if (waitValues == null)
                                         waitValues = new HashMap();

                                    waitValues.put(timeL, new Float(cpuWait));
                                    values.put(waitName, waitValues);
                                }
                } // hist.size
			
			}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug(e,e);
			ex = e;
		}
	}
    }
    
	
	/*
	 * const for the wait detail page type (RAC_WAIT)
	 */
    public SimpleChartDataSource getWaitDetailDataSource(boolean version112) throws Exception
	{
    	// The instance name list is replaced on every call; the image map methods read this list,
    	// so they must run after a data source method.
    	m_instNames = new ArrayList();
    	Hashtable times = new Hashtable();
    	Hashtable values = new Hashtable();
    	getWaitDetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(),  m_instNames, times, values, false, version112);
    	if (version112)
    	    return getStackedChartDataSource(m_instNames, null, times, values, true, "RAC_WAIT112");
        else
    	    return getStackedChartDataSource(m_instNames, null, times, values, true, "RAC_WAIT");
	}
    
   /*
	 * const for the wait detail page type (CCC_WAIT_DRILL_DOWN)
	 */
    public SimpleChartDataSource getCCCDrillDataSource() throws Exception
	{
    	m_instNames = new ArrayList();
    	Hashtable times = new Hashtable();
    	Hashtable values = new Hashtable();
		getClusterDrillDownData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(),  m_instNames, times, values);
	    return getStackedChartDataSource(m_instNames, null, times, values, true, "CCC_ASH_WAIT_EVENTS");
	}
     
    
    public void setMetricName(String metricName)
    {
    	m_racMetricName = metricName;
    }
    public String getMetricName()
    {
    	return m_racMetricName;
    }

    /*
     * Generate image map data for Wait groups (instances) 
     */
    public EmChartImageMapDataSource getWaitInstImgMapDataSource(ServletContext context, HttpServletRequest request) throws Exception
    {
    	// instances image map 
    	int mapSize = m_instNames.size();
    	// One map item per instance, in the same order as m_instNames, so legend entries and links
    	// line up.
    	EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];

    	
    	// there is a ALL_OTHERS list of instances with other names
    	// just ignore them for drill down
    	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale); 
	    String allOthers = rb.getString("ALL_OTHERS");    		    	
    	
    	int ileng = m_instNames.size();
    	for (int i=0; i< ileng; i++)
    	{
    		String instName = (String)m_instNames.get(i);
    		
    		
    		// The lookup key is the cluster target name, the literal "_[INST]" and the instance
    		// name.
    		String target = RacTargetUtil.getRacInstTargetName(context, request, (m_racTargetName + "_[INST]" + instName), "oracle_database");
    		String url = null;
    		
        	// The catch-all group has no single instance target, so it gets no drill-down link; a
        	// null url leaves that legend entry unlinked.
        	if (instName.equals(target) && target.equals(allOthers))
        		url=null;
        	else
        	{
	    		Hashtable params = new Hashtable();
	    		params.put("target",target);
	    		params.put("type", "oracle_database");
	    		params.put("waitClass",m_racMetricName);    		
	    		params.put("event", "doLoad");
	    		
	    		url = URLUtil.getURL("/em/console/database/instance/waitDetails",params);
        	}
	    
	    	// add the map item
	    	mapItems[i] = new EmChartImageMapItem(instName, url);

    	}
    	return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }

    public EmChartImageMapDataSource getCCCDrillImgMapDS(ServletContext context, HttpServletRequest request) throws Exception
    {
    	// instances image map 
    	int mapSize = m_instNames.size();
    	EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
    	
    	int ileng = m_instNames.size();
    	for (int i=0; i< ileng; i++)
    	{
    		String instName = (String)m_instNames.get(i);
    		
    		
    		String target = RacTargetUtil.getRacInstTargetName(context, request, (m_racTargetName + "_[INST]" + instName), "oracle_database");
    		String url = "";
    		
    		Hashtable params = new Hashtable();
    		params.put("target",target);
    		params.put("type", "oracle_database");
    		// The histogram link is for the single event m_event, the same one used to build the
    		// drill-down data.
    		params.put("waitEvent", m_event);
    		params.put("event", "doLoad");
    		params.put("fromCCC", "true");
    		
    		url = URLUtil.getURL("/em/console/database/instance/waitHistogram",params);	    	    
    	    
    		// add the map item
    		mapItems[i] = new EmChartImageMapItem(instName, url);
    	}
    		
    	return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
    }

		
	/*
	 * const for the wait detail page type (RAC_WAIT)
	 */    
	public RacWaitsSVGChart getWaitDetailsSVGChart(ServletContext context, HttpServletRequest request, RacDB s) throws Exception
	{
		// Chart type "2" is the wait detail chart; the RacDB is passed along with this source.
		RacWaitsSVGChart chart = new RacWaitsSVGChart(s, this, "2");
		
    	m_instNames = new ArrayList();
    	Hashtable times = new Hashtable();
    	Hashtable values = new Hashtable();
    	boolean version112 = s.getInstanceVersion_gte112();
		getWaitDetailData(context, request, m_instNames, times, values, true, version112);

			// filter out instances not selected if there are any selected
			if ( m_selInsts != null && m_selInsts.size() != 0 )
			{
				// Filtering runs only when more instances were found than were selected; an empty
				// or null selection keeps all instances.
				if (m_instNames.size() > m_selInsts.size())
			    {
					filterUnselInsts(m_instNames, times, values);
			    }
			}

			// set the data in the chart
			chart.setCNames(m_instNames);
			chart.setXTimes(times);
			chart.setYValues(values);
			m_waitDetailSVGChartDS = chart;
                // put the min max avg chart on the main chart to
                // display and process from there.
                s.setWaitsSVGChart(chart);
                // The min/max/avg chart is attached to the RacDB so the main chart page can
                // display it; it is the value held in the field at this moment.
                s.setMinMaxAvgChart(m_waitDetailSVGChartMinMaxAvgDS);
                
		return chart;
	}

	private void getWaitDetailData(ServletContext context, HttpServletRequest request, ArrayList names,
								   Hashtable times, Hashtable values, boolean chartTypeSVG,
								   boolean version112)
					    throws Exception
	{
		/* first get the regular average data*/
		getWaitDetailData(context, request, names, times, values, version112);
		
		/* now build up the min max avg values to pass along */
		getWaitDetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
	}

    public void getWaitDetailData(ServletContext context, HttpServletRequest request, ArrayList names,
            Hashtable times, Hashtable values, boolean version112)
    {
	Exception ex = null;
	MetricResult rs = null;

	Vector hist = new Vector();

	try
	{
		if (version112)
				hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
							       m_racTargetName,
							       m_racTargetType,
							       "RAC_WAIT112",
							       null);
		else
				hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
							       m_racTargetName,
							       m_racTargetType,
							       "RAC_WAIT",
							       null);
	}
	catch (Exception e)
	{
		RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getWaitsSVGChart", e);
		ex = e;
	}
	if (ex == null)
	{
		try
		{
				int ileng = hist.size();
		    for (int i = 0; i<ileng; i++)
		    {
		    	rs = (MetricResult) hist.elementAt(i);
				// 11.2 data is read through the wait-detail overload, older data through
				// getDetailData, both filtered to names containing m_racMetricName.
				if (version112)
					getWaitDetailData(rs, names, times, values, "waitName", "waitTime", m_racMetricName);
					else	
						getDetailData(rs, names, times, values, "waitName", "waitTime", m_racMetricName);
		    }


			 
		}
		catch (Exception e)
		{
		    if (s_log.isDebugEnabled())
			    s_log.debug(e,e);
		    ex = e;
		}
	}
		// Top-N trimming runs even when loading failed, so the chart gets an empty but consistent
		// data set.
		setTopNList(names,times,values);

	}
  
    /*
	 * const for the cluster cache coherency drill down page type (CCCDLD)
	 */
	public RacWaitsSVGChart getClusterDrillDownSVGChart(ServletContext context, HttpServletRequest request) throws Exception
	{
		// Chart type "4" is the cluster cache coherency drill-down chart, built without a RacDB.
		RacWaitsSVGChart chart = new RacWaitsSVGChart(this, "4");
	
		m_instNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();
		getClusterDrillDownData(context, request, m_instNames, times, values);
	
			// filter out instances not selected if there are any selected
			if ( m_selInsts != null && m_selInsts.size() != 0 )
			{
				if (m_instNames.size() > m_selInsts.size())
			    {
					filterUnselInsts(m_instNames, times, values);
			    }
			}
	
			// set the data in the chart
			chart.setCNames(m_instNames);
			chart.setXTimes(times);
			chart.setYValues(values);
		return chart;
	}

    public void getClusterDrillDownData(ServletContext context, HttpServletRequest request, ArrayList names,
            Hashtable times, Hashtable values)
    {
    	Exception ex = null;
    	MetricResult rs = null;
    	
    	Vector hist = new Vector();
    	
    	try
	    {
    		hist = DBUtil.getMetricHistory(request, //request might be the pageInfo
    				       m_racTargetName,
    				       m_racTargetType,
    				       "CCC_ASH_WAIT_EVENTS");    		
    	}
    	catch (Exception e)
    	{
    		RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getWaitsSVGChart", e);
    		ex = e;
    	}
    	    	
    	// extract data from result set and make up the data to send to chart
		int numDataPoints;
		ArrayList eventsArray = null;    		
		DbAshWaitEvents.WaitStateCount waitStateCount = null;
		DbAshWaitEvents.EventCount eventCount = null;
    	ArrayList rollupTimes = new ArrayList();
    	HashMap rollupValues = new HashMap(); 
    	if (ex == null)
    	{
			if (hist != null)
				{
    				numDataPoints = hist.size();
    				
    				for( int timeIdx=0; timeIdx < numDataPoints; timeIdx++)
    				{
    					rs = (MetricResult) hist.elementAt(timeIdx);
    					
    					rollupTimes.add(new Long(rs.getComputeTime()));
    					
    					// m_lastTime is only set when there are at least two samples; with one
    					// sample it keeps its earlier value.
    					if(timeIdx == 0)
    						m_firstTime = new Long(rs.getComputeTime());
    					else
    						if(timeIdx == numDataPoints-1)
    						m_lastTime = new Long(rs.getComputeTime());
    					
    					// get the data object for each metric
    					waitStateCount = (DbAshWaitEvents.WaitStateCount)rs.getDataObject();
    					
    					if (waitStateCount != null)
    					{
    						// Only events of wait state 11 are read; eventsArray keeps the
    						// previous sample's list if a sample has no data object.
    						eventsArray = waitStateCount.getEventsForWaitState(11);
    					}
    					
    					if (eventsArray != null)
    					{
    						for( int j=0; j<eventsArray.size(); j++)
    						{
    							eventCount = (DbAshWaitEvents.EventCount)eventsArray.get(j);
    	    			        String eventName = eventCount.getEventName();
    	    			        
    	    			        // Only the event chosen in m_event is charted; each matching
    	    			        // instance is keyed as "inst" followed by its instance id.
    	    			        if (eventName.equals(this.m_event))
    	    			        {
	    	    			        String instName = "inst" + eventCount.getInstId();
	    	    			        if (!names.contains(instName))
	    	    			        	names.add(instName);
	    	    						
    	    			        	// Every instance shares the same rollupTimes list, which holds
    	    			        	// all sample times, including those where that instance had no
    	    			        	// matching event.
    	    			        	times.put(instName, rollupTimes);
	    	    					rollupValues = (HashMap)values.get(instName);
	    	    					if (rollupValues == null)
	    	    					{	
	    	    						rollupValues = new HashMap();
	    	    						values.put(instName, rollupValues);
	    	    					}
    	    						rollupValues.put(new Long(rs.getComputeTime()), new Float(eventCount.getCount()));
    	    					}
    			        	}
    	
    		     			      
    			      }
    				}
    			}
    		}
    		
    	setTopNList(names, times, values);	    		
    }
    
    protected void getClusterDetailData(MetricResult rs, ArrayList names, Hashtable times,
            Hashtable values, String colName1, String colName2, String drillDown)
	{
	// Cluster-total rows (names without a colon) feed a shared time list under "*ALL*";
	// per-instance rows take the text after the colon as the instance name.
	ArrayList rollupTimes = (ArrayList)times.get("*ALL*");
	  if (rollupTimes == null)
	    rollupTimes = new ArrayList();

	// initialize all known colmns in metric
	TypeHeader th = rs.getTypeHdr();	    	    // TypeHeader, ColType
	Vector colH = th.getColTypes();
  	int colSize = (colH != null ? colH.size() : 0);

  	// insert the values for the metric column
  	Vector valueRows = rs.getValueRows();  		    //ValueRow, values

	int kleng = valueRows.size();
  	for (int k = 0; k < kleng; k++)
  	{
		ValueRow info = (ValueRow) valueRows.elementAt(k);

		String waitName = null;

		for (int j = 0; j < colSize; j++)
		{
	  		ColType ctype = (ColType) colH.elementAt(j);
	  		String colName = ctype.getName();		    // colName
	  		String colValue = info.getValue(j);		    // colValue

	  		// A row is used only when its name contains drillDown; waitName is reset per row, so a
	  		// value column before the name column is skipped.
	  		if (colName1.equals(colName) && colValue.indexOf(drillDown) != -1)
	  		{
			    waitName = colValue;
		    }
	        else if (colName2.equals(colName) && waitName != null)
		    {
				float value = 0;
				try{value = info.getNumValue(j);}
				catch(Exception e)
				{
					RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
				}

				// waitName is non-null here because this branch requires it, so the later null
				// checks never change the result.
				int ind = waitName.indexOf(":");

				// check to see if cluster total is in the data set
				if ( waitName != null && ind == -1 )
				{
					if (!rollupTimes.contains(new Long(rs.getComputeTime())))
						rollupTimes.add(new Long(rs.getComputeTime()));

			        times.put("*ALL*", rollupTimes);
				}
				else if (waitName != null && ind != -1)
	        	{
			        String instName = waitName.substring(ind+1, waitName.length());
		            // if the inst name is not in our names list add it
			        if (!names.contains(instName))
			          names.add(instName);
			        // add the time to the array list

					times.put(instName, rollupTimes);
					HashMap waitValues = (HashMap)values.get(instName);
					if (waitValues == null)
						waitValues = new HashMap();
				    waitValues.put(new Long(rs.getComputeTime()), new Float(value));
					values.put(instName, waitValues);
				}
		    }
		    }
	  }
    }

    /*
     * get the details for the metric
     * for Blocks, overide the value to MB for all times 
     */
    protected void getDetailData(MetricResult rs, ArrayList names, Hashtable times,
            Hashtable values, String colName1, String colName2, String drillDown)
	{
	// The data object is read but not used in this method.
	rs.getDataObject();
	ArrayList rollupTimes = (ArrayList)times.get("*ALL*");
	  if (rollupTimes == null)
	    rollupTimes = new ArrayList();

	// initialize all known colmns in metric
	TypeHeader th = rs.getTypeHdr();	    	    // TypeHeader, ColType
	Vector colH = th.getColTypes();
  	int colSize = (colH != null ? colH.size() : 0);

  	// insert the values for the metric column
  	Vector valueRows = rs.getValueRows();  		    //ValueRow, values

	int kleng = valueRows.size();
  	for (int k = 0; k < kleng; k++)
  	{
		ValueRow info = (ValueRow) valueRows.elementAt(k);

		String waitName = null;

		for (int j = 0; j < colSize; j++)
		{
	  		ColType ctype = (ColType) colH.elementAt(j);
	  		String colName = ctype.getName();		    // colName
	  		String colValue = info.getValue(j);		    // colValue

	  		if (colName1.equals(colName) && colValue.indexOf(drillDown) != -1)
	  		{
			    waitName = colValue;
		    }
	        else if (colName2.equals(colName) && waitName != null)
		    {
				float value = 0;
				try{value = info.getNumValue(j);}
				catch(Exception e)
				{
					RacTargetUtil.logStackTrace(s_log, "RacChartDataSource:getDetailData", e);
				}
			    // check for blocks
				if (isBlock(drillDown))
				{
					// always translate block or block changes to MB
			        value = value / 1024;
				}

				int ind = waitName.indexOf(":");

				// check to see if cluster total is in the data set
				if ( waitName != null && ind == -1 )
				{
					if (!rollupTimes.contains(new Long(rs.getComputeTime())))
						rollupTimes.add(new Long(rs.getComputeTime()));

			        times.put("*ALL*", rollupTimes);
				}
				else if (waitName != null && ind != -1)
	        	{
			        String instName = waitName.substring(ind+1, waitName.length());
		            // if the inst name is not in our names list add it
			        if (!names.contains(instName))
			          names.add(instName);
			        // add the time to the array list

					times.put(instName, rollupTimes);
					HashMap waitValues = (HashMap)values.get(instName);
					if (waitValues == null)
						waitValues = new HashMap();
				    waitValues.put(new Long(rs.getComputeTime()), new Float(value));
					values.put(instName, waitValues);
				}
		    }
		    }
	  }
    }

}
