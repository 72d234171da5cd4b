package oracle.sysman.db.rac.util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.perform.metric.rt.RacInstsInfo;
import oracle.sysman.emo.rac.perform.metric.rt.RacPQ;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.GenericChart;

import org.apache.log4j.Category;

public class RacChartDataSource
{

	private static Category s_log = 
	Category.getInstance("db.rac");

	private PageInfo m_pageInfo;
	//content data from request
	private String m_drillDown; //db/global/db drilldown page which called the chart's ds
	private String m_racMetricName;
	private String m_racTargetName;
	private String m_racTargetType;
	//selected instances
	private ArrayList m_selInsts = null;
	//result data set
	private ArrayList m_instNames;

	private int m_totalInsts = 0;
    private int m_activeInsts = 0;
	private String m_currUpInsts = null;	
	
	private int m_lMargin = -1;
	private int m_rMargin = -1;

	private RacInstsInfo m_instsInfo;
	private Locale m_locale;

    private ArrayList m_serviceSummaryLegends = null;

	public RacPQSVGChart getPQSerialParallelSVGChart(
		ServletContext         context, 
		HttpServletRequest      request,
		RacDB   s) throws Exception
	{
		 // The string argument ("0" to "4") identifies which PQ chart is built. The names order
		 // fixes the series order and each id must have a legend entry.
		 RacPQSVGChart chart = new RacPQSVGChart(this,"0",s);
		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();

		 names.add(RacPQ.PQ_METRIC_ID[1].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[0].toString()); 

		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[1].toString(),rb.getString("ACTIVE_PARALLEL_SESSIONS"));
         legends.put(RacPQ.PQ_METRIC_ID[0].toString(),rb.getString("ACTIVE_SERIAL_SESSIONS"));
         getPQSVGChart(context, request, chart, names, legends);
         //Add the chart to the main chart DS
         s.setPQParrSessChart(chart);
		 return chart; 
	}


	public RacPQSVGChart getPQQCSlaveSVGChart(
							ServletContext         context
							, HttpServletRequest      request 
							   , RacDB s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"1",s);

		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();

		 names.add(RacPQ.PQ_METRIC_ID[3].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[2].toString()); 

		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[3].toString(),rb.getString("PARALLEL_SLAVES"));
         legends.put(RacPQ.PQ_METRIC_ID[2].toString(),rb.getString("PARALLEL_QC"));
          getPQSVGChart(context, request, chart, names, legends);
		  s.setPQQCSlavesChart(chart);		 
		 return chart; 
	}

	public RacPQSVGChart getPQDdlDmlSVGChart(
							  ServletContext         context
							, HttpServletRequest      request
							, RacDB s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"2",s);

		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();

		 names.add(RacPQ.PQ_METRIC_ID[4].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[5].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[6].toString()); 

		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[4].toString(),rb.getString("DDL_PARALLELIZED"));
         legends.put(RacPQ.PQ_METRIC_ID[5].toString(),rb.getString("DML_PARALLELIZED"));
         legends.put(RacPQ.PQ_METRIC_ID[6].toString(),rb.getString("QUERIES_PARALLELIZED"));
         getPQSVGChart(context, request, chart, names, legends);
		 s.setPQDdlDmlChart(chart);		 		 
		 return chart; 
	}

	public RacPQSVGChart getPQDowngradesSVGChart(
							   ServletContext         context
							 , HttpServletRequest      request
							 , RacDB s) throws Exception
	{
		 RacPQSVGChart chart = new RacPQSVGChart(this,"3",s);

		 ArrayList        names = new ArrayList();
		 Hashtable       legends = new Hashtable();


		 // Series run from least downgraded (0) to serialized. Each id must have a matching entry
		 // in legends, or getPQSVGChart stores it under a null key and Hashtable.put throws.
		 names.add(RacPQ.PQ_METRIC_ID[12].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[11].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[10].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[9].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[8].toString()); 
		 names.add(RacPQ.PQ_METRIC_ID[7].toString()); 


		 ResourceBundle rb = ResourceBundle.getBundle(
			oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

         legends.put(RacPQ.PQ_METRIC_ID[12].toString(),rb.getString("DOWNGRADED_0"));
         legends.put(RacPQ.PQ_METRIC_ID[11].toString(),rb.getString("DOWNGRADED_25"));
         legends.put(RacPQ.PQ_METRIC_ID[10].toString(),rb.getString("DOWNGRADED_50"));
         legends.put(RacPQ.PQ_METRIC_ID[9].toString(),rb.getString("DOWNGRADED_75"));
         legends.put(RacPQ.PQ_METRIC_ID[8].toString(),rb.getString("DOWNGRADED_100"));
         legends.put(RacPQ.PQ_METRIC_ID[7].toString(),rb.getString("SERIALIZED"));
         getPQSVGChart(context, request, chart, names, legends);
    	 s.setPQDowngradesChart(chart);		 		 				
		 return chart;
	}

	private RacPQSVGChart getPQSVGChart(
									ServletContext         context
								  , HttpServletRequest      request
								  ,RacPQSVGChart chart
								  , ArrayList        names
								  , Hashtable       legends)
	{
		 Hashtable       times = new Hashtable();
		 Hashtable       values = new Hashtable();
		 
		 getPQData(context, request, names, legends, times, values);

         Hashtable       filteredTimes = new Hashtable();
	     Hashtable       filteredValues = new Hashtable();
         ArrayList names1 = new ArrayList();
		 // Series are keyed by their localized legend label, not by metric id, and names1 keeps
		 // the order of names. When either map is empty, the chart gets no series at all.
		 if (times.size() > 0 && values.size() > 0 )
         { 
			 for (int i = 0; i < names.size(); i++) 
             {
 	            filteredTimes.put(legends.get(names.get(i)), times.get(names.get(i)));
       	        filteredValues.put(legends.get(names.get(i)), values.get(names.get(i)));                
                names1.add(legends.get(names.get(i)));
             }
	     }
		 
	     chart.setCNames(names1);
		 chart.setXTimes(filteredTimes);
		 chart.setYValues(filteredValues);
		 chart.setMaxValue(getMaxValue(names1, filteredValues));

		 // Keeps the largest left and right margins seen across all PQ charts built by this
		 // instance, so later charts can share them. The starting value of -1 means none has been
		 // seen yet.
		 if(m_lMargin < chart.getMaxLeftMargin()) m_lMargin = chart.getMaxLeftMargin();
		 if(m_rMargin < chart.getMaxRightMargin()) m_rMargin = chart.getMaxRightMargin();

		 return chart;
	}

	//Function to render the PDB chart in SVG
	public void getPDBChart(HttpServletRequest request ,RacDB attribute, GenericChart pdbChart)
	{

		Exception ex = null;
		//Get History data for DBChart
		Vector v = new Vector();
		try
		{

			v = DBUtil.getMetricHistory(request, attribute.getTargetName(), attribute.getTargetType(), "HOME_PERFREGION_PDB_METRIC" );

		}
		catch(Exception e)
		{
		   ex = e;
           if(s_log.isDebugEnabled())
	 		    s_log.debug("can't get data", e);
		}
		// The PDB chart is initialized only when the history fetch succeeded. On failure pdbChart
		// is left unchanged.
		if(ex == null)
		{
			DBInstanceInitializer.initializePDBSVG(v, pdbChart, attribute.getLocale());
		
		}
	}	
	
	public SimpleChartDataSource  getPQDetailDataSource() throws Exception
	{
		m_instNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();
		getPQDetailData(m_pageInfo.getServletContext(), 
						m_pageInfo.getServletRequest(), 
						m_instNames, 
						times, 
						values, 
						false);	

		return getInstsChartDataSource(m_instNames, times, values);
	}	  


	public RacPQSVGChart getPQDetailSVGChart(ServletContext context, HttpServletRequest request,RacDB s) throws Exception
	{
		RacPQSVGChart chart = new RacPQSVGChart(this,"4",s);
		m_instNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();

  	    getPQDetailData(context, 
						request, 
						m_instNames, 
						times, 
						values, 
						true);	

        // Filtering runs only when a nonempty selection has fewer instances than were returned.
        if( m_selInsts != null && m_selInsts.size() != 0 && m_instNames.size() > m_selInsts.size())
		{
			filterUnselInsts(m_instNames, times, values);
		}

		chart.setCNames(m_instNames);
		chart.setXTimes(times);
		chart.setYValues(values);
		s.setPQDetailsSVGChart(chart);
		//Add the min-max-avg summary chart
		s.setMinMaxAvgChart(m_pqDetailSVGChartMinMaxAvgDS);
		return chart; 
	}

	private void getPQDetailData(
								  ServletContext         context
								, HttpServletRequest      request
								, ArrayList        names
								, Hashtable        times
								, Hashtable        values
								, boolean chartTypeSVG
								) throws Exception
	{
		// The detail data must be loaded first because the min, max and avg summary is computed
		// from the names, times and values it fills.
		getPQDetailData(context, request, names, times, values);	
		getPQDetailMinMaxAvgData(request, names, times, values, chartTypeSVG);
	}
	
	
	private void getPQDetailData(
								  ServletContext         context
								, HttpServletRequest      request
								, ArrayList        names
								, Hashtable        times
								, Hashtable        values
								) 
	{
		Exception ex = null;
		MetricResult rs = null;
		Vector hist = new Vector();
		try
		{
			// Defaults the drilldown to "pq" when the request gave none.
			if( m_drillDown == null ) m_drillDown = "pq";
			hist = DBUtil.getMetricHistory(
                    request, 
                    m_racTargetName,
					m_racTargetType,
                    "RAC_PQ",
                    null);
		} // end of try
		catch (Exception e)
		{
			RacTargetUtil.logStackTrace(s_log,"RacChartDataSource:getRacPQDetailData",e);
			ex = e;
		} // end of catch(Exception e)
		
		if( ex == null )
		{
			try
			{
				int jleng = hist.size();

				for(int j=0; j<jleng; j++)
				{
					rs = (MetricResult)hist.elementAt(j);
					
					Object obj = rs.getDataObject();
					
					// Instance counts are taken only from the last history entry, as it holds the
					// most recent up and total numbers. m_currUpInsts is formatted as "up/total",
					// for example "3/4".
					if( j == hist.size()-1 && obj != null )
					{
						if(obj instanceof RacInstsInfo )
						{
							m_instsInfo = (RacInstsInfo)obj;
							if( m_instsInfo != null )
							{
								m_totalInsts = m_instsInfo.getTotalInstNum();
                                m_activeInsts = m_instsInfo.getUpInstNum();
								m_currUpInsts = (Integer.valueOf(m_instsInfo.getUpInstNum()))
														+"/"+(Integer.valueOf(m_totalInsts));
							}
						}
					}	

					ResourceBundle rb = ResourceBundle.getBundle(
									oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);

					String metricName = m_racMetricName;		  
					// m_racMetricName holds a localized label, so it is matched against the same
					// bundle strings used for the chart legends and mapped back to its
					// RacPQ.PQ_METRIC_ID. An unmatched name passes through unchanged. A null
					// m_racMetricName throws here and is logged by the catch below.
					if (m_racMetricName.equals(rb.getString("ACTIVE_SERIAL_SESSIONS")))
					    metricName = RacPQ.PQ_METRIC_ID[0].toString();
					else if (m_racMetricName.equals(rb.getString("ACTIVE_PARALLEL_SESSIONS")))
					    metricName = RacPQ.PQ_METRIC_ID[1].toString();
					else if (m_racMetricName.equals(rb.getString("PARALLEL_QC")))
					    metricName = RacPQ.PQ_METRIC_ID[2].toString();
					else if (m_racMetricName.equals(rb.getString("PARALLEL_SLAVES")))
					    metricName = RacPQ.PQ_METRIC_ID[3].toString();
					else if (m_racMetricName.equals(rb.getString("DDL_PARALLELIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[4].toString();
					else if (m_racMetricName.equals(rb.getString("DML_PARALLELIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[5].toString();
					else if (m_racMetricName.equals(rb.getString("QUERIES_PARALLELIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[6].toString();
          else if (m_racMetricName.equals(rb.getString("SERIALIZED")))
					    metricName = RacPQ.PQ_METRIC_ID[7].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_100")))
					    metricName = RacPQ.PQ_METRIC_ID[8].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_75")))
					    metricName = RacPQ.PQ_METRIC_ID[9].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_50")))
					    metricName = RacPQ.PQ_METRIC_ID[10].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_25")))
					    metricName = RacPQ.PQ_METRIC_ID[11].toString();
          else if (m_racMetricName.equals(rb.getString("DOWNGRADED_0")))
					    metricName = RacPQ.PQ_METRIC_ID[12].toString();
          else if (m_racMetricName.equals(rb.getString("LATENCY")))
					    metricName = RacPQ.PQ_METRIC_ID[13].toString();
				
					getDetailData(rs, names, times, values, "pqName", "pqValue", metricName);
				
				} // end of FOR: each metric result in the history
			} // end of try for populating detail data
			catch(Exception e)
			{
				ex = e;
				RacTargetUtil.logStackTrace(s_log,"ERROR in RacChartDataSource.getPQDetailData(): "+ e.toString(),e);
			}
		} // end of if(ex==null)
		
		// Runs even when fetching or parsing failed, so names, times and values may be partial or
		// empty at this point.
		setTopNList(names, times, values);
	}

	private void getPQDetailMinMaxAvgData(
											HttpServletRequest      request
										  , ArrayList instNames
										  , Hashtable instTimes
										  , Hashtable        instValues
										  , boolean chartTypeSVG
										  ) throws Exception
	{
		ArrayList minMaxAvgKeys = new ArrayList();
		Hashtable minMaxAvgTimes = new Hashtable();
		Hashtable minMaxAvgValues = new Hashtable();
		
		String maxLabel = RacTargetUtil.getNLSHosts(request,"MAX");
		String avgLabel = RacTargetUtil.getNLSHosts(request,"AVG");
		String minLabel = RacTargetUtil.getNLSHosts(request,"MIN");
		
		minMaxAvgKeys.add(maxLabel);
		minMaxAvgKeys.add(avgLabel);
		minMaxAvgKeys.add(minLabel);

		//Need to handle empty chart here
		if(instNames==null || instTimes==null || instValues==null || instNames.size()==0 || instTimes.size() ==0 || instValues.size()==0) 
		{
			if(chartTypeSVG) {
				m_pqDetailSVGChartMinMaxAvgDS = new RacPQSVGChart(this,"5");
				m_pqDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
				m_pqDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
				m_pqDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
			} else
			m_pqDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys,minMaxAvgTimes,minMaxAvgValues);
		}
		
		//Need a fake ArrayList here
		ArrayList allTimes = (ArrayList)instTimes.get("*ALL*");
		if(allTimes==null)
			allTimes = new ArrayList();
		
		minMaxAvgTimes.put(maxLabel,allTimes);
		minMaxAvgTimes.put(avgLabel,allTimes);
		minMaxAvgTimes.put(minLabel,allTimes);
		
		for(int i=0; i < allTimes.size(); i++)
		{
			Long time = (Long)allTimes.get(i);
			
			if(time!= null)
			{
				Float max = new Float(0);
				float avg = 0;
				Float min = new Float(0);
				
				for(int j=0; j < instNames.size(); j++)
				{
					String instance = (String)instNames.get(j);
					
					if(instance != null)
					{
						HashMap valuesForInstance = (HashMap)instValues.get(instance);
						if(valuesForInstance != null)
						{
							Float valueForInstanceForTime = (Float)valuesForInstance.get(time);
							if(valueForInstanceForTime != null)
							{
								// max starts at 0, so when every instance value is negative the
								// reported max stays 0.
								if(valueForInstanceForTime.compareTo(max) > 0)
								{
									max = valueForInstanceForTime;
								}
								avg+=valueForInstanceForTime.floatValue();

								// The j==0 test seeds min from the first instance's value so it is
								// not held at its starting 0. If the first instance has no value
								// at this time, min keeps 0 and only drops when a later value is
								// negative.
								if(j==0 || valueForInstanceForTime.compareTo(min) < 0)
								{
									min = valueForInstanceForTime;
								}
							}
						}
					}
				}
				
				// Divides by the full instance count, not by the number of instances that had a
				// value at this time. Example: 4 instances with values 2, 4 and 6 and one missing
				// give avg 12/4 = 3.0, not 4.0. If instNames were empty this would give NaN, but
				// allTimes comes from "*ALL*" in instTimes, and an empty instTimes is handled
				// above.
				avg/=instNames.size();
				
				HashMap values = (HashMap)minMaxAvgValues.get(maxLabel);
				if(values == null)
				{
					values = new HashMap();
				}
				
				values.put(time,max);
				minMaxAvgValues.put(maxLabel,values);
				
				values = (HashMap)minMaxAvgValues.get(avgLabel);
				if(values == null)
				{
					values = new HashMap();
				}
				
				values.put(time,new Float(avg));
				minMaxAvgValues.put(avgLabel,values);
				
				values = (HashMap)minMaxAvgValues.get(minLabel);
				if(values == null)
				{
					values = new HashMap();
				}
				
				values.put(time,min);
				minMaxAvgValues.put(minLabel,values);
			}
		}
		if(chartTypeSVG) {
			m_pqDetailSVGChartMinMaxAvgDS = new RacPQSVGChart(this,"5");
			m_pqDetailSVGChartMinMaxAvgDS.setCNames(minMaxAvgKeys);
			m_pqDetailSVGChartMinMaxAvgDS.setXTimes(minMaxAvgTimes);
			m_pqDetailSVGChartMinMaxAvgDS.setYValues(minMaxAvgValues);
		} else {
		m_pqDetailChartMinMaxAvgDS = getChartDataSource(minMaxAvgKeys,minMaxAvgTimes,minMaxAvgValues);
	}
	}
	RacPQSVGChart   m_pqDetailSVGChartMinMaxAvgDS=null;
	public RacPQSVGChart  getPqDetailsMinMaxAvgSVGChart()
	{
		return m_pqDetailSVGChartMinMaxAvgDS;
	}
	SimpleChartDataSource   m_pqDetailChartMinMaxAvgDS=null;
	public SimpleChartDataSource  getPQDetailMinMaxAvgDataSource()
	{
		return m_pqDetailChartMinMaxAvgDS;
	}
	   	
	private String m_clusterName;
	private String m_clusterType;
	private Vector m_hosts;
	private Vector m_insts;
	private String m_hostMetricName;
	private String[] m_hostMetricColumns;


	public EmChartImageMapDataSource getServiceSummaryImgMapDataSource(ServletContext context, HttpServletRequest  request) throws Exception
	{
		ResourceBundle rb = ResourceBundle.getBundle(
							oracle.sysman.db.rsc.inst.DBMsg.class.getName(), m_locale);
		String remainingServices = rb.getString("REMAINING_SERVICES");

		// Needs m_serviceSummaryLegends to be set first, either by getServiceSummaryDataSource or
		// by setServicesLegends. Otherwise this throws a NullPointerException.
		String names[] = new String[m_serviceSummaryLegends.size()];
		names = (String[])m_serviceSummaryLegends.toArray(names);
		EmChartImageMapItem mapItems[] = new EmChartImageMapItem[names.length];

		String refreshChoice = (String)request.getAttribute("refreshChoice");
		// Falls back to "15" when the request has no refresh choice.
		if(refreshChoice==null || refreshChoice.length() == 0)
			refreshChoice = "15";
		for(int i = 0; i < names.length; i++)
		{
			// The aggregated "remaining services" legend has no detail page, so its slot in
			// mapItems stays null.
			if(!names[i].equals(remainingServices))
			{
				String url = RacLinkingUtil.getConsumerDetailsActivityURL(
										4,
										"/em", "doLoad", m_racTargetName,
										m_racTargetType, "2", refreshChoice,names[i],"","",
										"");
				mapItems[i] = new EmChartImageMapItem(names[i], url);
			}
		}
		return new EmChartImageMapDataSource((EmChartImageMapItem[][]) null, mapItems, null);
	}


	public SimpleChartDataSource  getServiceSummaryDataSource() throws Exception
	{
		ArrayList names = new ArrayList();
		Hashtable legends = new Hashtable();
		Hashtable times = new Hashtable();
		Hashtable values = new Hashtable();

		getServiceSummaryData(m_pageInfo.getServletContext(),
							  m_pageInfo.getServletRequest(),
							  names, 
							  legends,
							  times,
							  values);

		String metricId = "RAC_SERVICE_SUMMARY"; 
		SimpleChartDataSource serviceDS = getStackedChartDataSource(names, 
																	  legends, 
																	  times, 
																	  values,
																	  true,
																	  metricId);
		//setServicesLegends
		m_serviceSummaryLegends = names;
		return serviceDS;
	}
	
	public void setServicesLegends(ArrayList legends)
	{
		m_serviceSummaryLegends = legends;
	}

	public ArrayList getServicesLegends()
	{
		return m_serviceSummaryLegends;
	}

}
