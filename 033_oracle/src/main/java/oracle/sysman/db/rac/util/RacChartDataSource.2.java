package oracle.sysman.db.rac.util;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.RacDB;

import org.apache.log4j.Category;

public class RacChartDataSource
{	
	private static Category s_log = Category.getInstance("db.rac");
	private Vector m_hosts;
	private String m_hostMetricName;
	private String[] m_hostMetricColumns;
	private PageInfo m_pageInfo;
	private String m_racTargetName;
	private ArrayList m_hostNames = null;
	private TreeMap m_hostNameBinding = new TreeMap();
	private String m_hostNamesStr = null;
	private boolean m_isRepDown = false;
	private HashMap<String, Integer> m_excludeHostsCountMap = null;
	private short m_clusterLoadMetricTimeoutCount = 0;

	/**
	 * Get cluster-wide load data for a multi-host RAC cluster. 
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @param times Hashtable List of times for each instance
	 * @param resultsTable Hashtable containing values for each instance
	 * @param colNames String[] List of column names for cluster-wide charts
	 */
	private void getClusterLoadData(ServletContext context,
	                              HttpServletRequest request, 
	                              Hashtable times, 
	                              Hashtable resultsTable,
	                              String[] colNames)
	{
		Exception ex = null;
		MetricResult rs = null;
		Vector histFromAllNodes = new Vector();
		ArrayList hostTimes = new ArrayList();

		try
		{
			String[] metricOptions = new String[2];
			// The first option carries the comma-separated host list. The second is filled only
			// when the repository is down in embedded console mode, and otherwise stays null.
			metricOptions[0] = m_hostNamesStr;

			if (m_isRepDown && EMServletUtil.isEmbeddedDBConsoleMode())
			{
				ConfigManager cfgmgr = ConfigManager.getInstance(context);
				if (cfgmgr != null)
				{
					metricOptions[1] = cfgmgr.getProperty("EMD_URL");
				}
			}
			
			s_log.debug("racchart ds getClusterLoadData m_hostNamesStr: " +
			             m_hostNamesStr);
			histFromAllNodes = DBUtil.getMetricHistory(request, m_racTargetName, 
			                                                 "cluster", "ClusterGeneric", 
			                                                 context, 
			                                                 metricOptions,
			                                                 m_isRepDown);			                                                 
		}
		catch (Exception e)
		{
			// Only the failures after the first six raise the count above 5, so the seventh
			// consecutive failure switches m_hostMetricName to "Load". The counter is never reset
			// here, so later successes do not undo the switch.
			if(m_clusterLoadMetricTimeoutCount++ > 5)
			{
				m_hostMetricName = "Load";
			}
			ex = e;
			s_log.error(e.getMessage(),e);
		}
		

		String hostName = "";
		int ileng = histFromAllNodes.size();
		for(int i=0; i<ileng; i++)
		{
			try
			{			
				rs = (MetricResult)histFromAllNodes.elementAt(i);
			
				if(rs != null)
				{
					// Every host in this result row shares the same hostTimes list object, so each
					// time added here is seen by every host already put into times.
					hostTimes.add(new Long(rs.getComputeTime()));	

					Vector hostRows = rs.getValueRows();
					ArrayList hostNameRows = new ArrayList();					
					for(int row = 0; row < hostRows.size(); row++)
					{
	  					ValueRow eachRow = (ValueRow)hostRows.get(row);
	  					hostName = eachRow.getValue(0);		  					
	  					hostNameRows.add(hostName);
	
						//do table and "line"
	  					times.put(hostName, hostTimes);
	
						for (int colCount = 0; colCount<colNames.length; colCount++)
						{
							float value = (float)0.0;
							try
							{
								// If a column cannot be read, only this column is skipped for this
								// host and time, and the failure is logged at debug level.
								value = eachRow.getNumValue(colNames[colCount]);
																
								Hashtable values = (Hashtable)resultsTable.get(colNames[colCount]);
								if (values == null)
								{
									values = new Hashtable();
								}
								HashMap hostValues = (HashMap)values.get(hostName);
								if(hostValues == null)
								{
									hostValues = new HashMap();
								}
								// The value is keyed by hostTimes.get(i), which assumes exactly
								// one time was added per earlier non-null result. A null entry
								// earlier in histFromAllNodes shifts that index and can throw, and
								// the exception is then logged by the outer catch.
								hostValues.put(hostTimes.get(i), new Float(value));	
								values.put(hostName, hostValues);
								resultsTable.put(colNames[colCount], values);
							}
							catch(Exception e)
							{
								if(s_log.isDebugEnabled())
								{
									s_log.debug(e, e); 
								}
							}
						}		  	
					}								
				}
			}
			catch (Exception e)
			{	
				ex = e;
				s_log.error(e.getMessage(),e);
			}				
		}				
	}

	/**
	 * Tracks hosts missing from the latest rows. A host that returns clears its count. A missing
	 * host increments its count, and on the third consecutive miss it is dropped from
	 * m_hostNamesStr and its count restarts at 1.
	 */
	public void removeExclHosts(ArrayList hostRows,
	                            Hashtable resultsTable,
	                            String[] colNames,
	                            Hashtable times,
	                            ArrayList hostTimes)
	{
		if(m_excludeHostsCountMap == null)
		{
			m_excludeHostsCountMap = new HashMap();
		}		
		Iterator <String> iter = m_hostNameBinding.keySet().iterator();
		while(iter.hasNext())
		{
			String hkey = (String)iter.next();
			String host = (String)m_hostNameBinding.get(hkey);
			if(hostRows.contains(host))
			{
				if(m_excludeHostsCountMap.containsKey(host))
				{
					m_excludeHostsCountMap.remove(host);
				}
			}
			else if (m_excludeHostsCountMap.containsKey(host))
			{
				int val = ((Integer)m_excludeHostsCountMap.get(host)).intValue();
				val += 1;
				
				if(val < 3)
				{
					m_excludeHostsCountMap.put(host, val);
				}
				else
				{
					boolean b = false;
					// The ",host" form is checked first so that a host in the middle or at the end
					// loses its leading comma. "host," covers the first entry. A host that is the
					// only entry matches neither, so it is never removed.
					if ( m_hostNamesStr.contains(","+host))
					{
						m_hostNamesStr = m_hostNamesStr.replace(","+host, "");
						b = true;
					}
					else if(m_hostNamesStr.contains(host+","))
					{
						m_hostNamesStr = m_hostNamesStr.replace(host+",", "");
						b = true;
					}
					if(b)
					{
				  		// The dropped host still gets a times entry so chart code that looks it up
				  		// by name finds a list.
				  		times.put(host, hostTimes);
	
						for (int colCount = 0; colCount < colNames.length; colCount++)
						{
							float value = (float)0.0;
							Hashtable values = new Hashtable();
							HashMap hostValues = new HashMap();
							hostValues.put(host, new Float(value));	
							// Each column is replaced with a fresh, empty table, which discards
							// all values gathered so far for every host.
							resultsTable.put(colNames[colCount], values);
						}
						b =false;						
					}
					m_excludeHostsCountMap.put(host, 1);
				}				
			}
			else
			{
				m_excludeHostsCountMap.put(host, 1);
			}
		}
	}
			
	/**
	 * Get data for Host "line" charts.
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @param names ArrayList List of Host names
	 * @param times Hashtable List of times for each Host
	 * @param resultsTable Hashtable containing the Tables of values for each Host
	 */
	private void getHostsData(ServletContext context, HttpServletRequest request, ArrayList names, Hashtable times, Hashtable resultsTable)
	{
			// A single space is passed as colName. The six-argument overload reads its columns
			// from m_hostMetricColumns, not from colName.
			getHostsData(context, request, names, times, resultsTable, " ");
	}

	private void getDiskData(
			ServletContext context, 
			HttpServletRequest request, 
			ArrayList names, 
			Hashtable times, 
			Hashtable resultsTable)
	{
		Exception ex = null;
		MetricResult rs = null;
		Vector hist =  new Vector();
		Hashtable hists = new Hashtable();
		String theOne = "";
		int pointsCount = -1;

		names.clear();
		
		int ileng = m_hosts.size();
		for(int i=0; i<ileng; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			// The exception is cleared for each host, so only a host whose fetch failed is left
			// out of hists. A timeout is caught inside and logged, and hist then keeps the
			// previous host's vector.
			ex = null;
			try
			{
				try
				{
					hist = DBUtil.getMetricHistory(request, 
			        									   host, 
			        									   "host", 
			        									   "DiskActivitySummary",
			        									   null);
				}
				catch(MetricCollectorTimeoutException e)
				{
					e.fillInStackTrace();
					s_log.error("RacChartDataSource:getDiskData Failed to get metric history for host for target " + host + " " + 
					            e.getMessage() + " " + e.getStackTrace().toString()
					);
				}
			}
			catch(Exception e)
			{
				ex = e;
				s_log.error("RacChartDataSource:geDiskData " + e.getMessage(),e);
			}
			if (ex == null)
			{
				hists.put(host, hist);				
				// Picks the host with the most history points as the time axis for all hosts. If
				// several hosts tie, the first in m_hosts wins because the comparison is strict.
				if ((pointsCount == -1) || (pointsCount < hist.size()))
				{
					theOne = host;
					pointsCount = hist.size();
				}
			}
		}
		
		//get aggregate host times list from hosts with the most data points
		ArrayList hostTimes = new ArrayList();					
		int ileng1 = m_hosts.size();
		for(int i=0; i<ileng1; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			if (host.equals(theOne))
			{
				//add these times to list of hostTimes
				hist = (Vector)hists.get(host);
				// pointsCount is the size of theOne's history, so this loop reads every point of
				// that one host. If every fetch failed, theOne stays "" and no host matches, which
				// leaves hostTimes empty.
				for (int j=0; j<pointsCount; j++) 
				{
					rs = (MetricResult)hist.elementAt(j);
					hostTimes.add(new Long(rs.getComputeTime()));
				}
			}
		}			
			
		//now process all hosts and stub out data to align to aggregate host times list
		int ileng2 = m_hosts.size();
		for(int i=0; i<ileng2; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			// A host whose fetch failed gets an empty history. Every aggregate time then maps to
			// no data, and its values fall back to 0.
			hist = (Vector)hists.get(host);
			if (hist == null) 
			{
				hist = new Vector();
			}
			
			if(!names.contains(host))
			{
				names.add(host);
			}
	
			try
			{
				ArrayList thisHostTimes = new ArrayList();
				
				Hashtable timesWithMetricsAndValues = new Hashtable();
				for(int j=0;j<hist.size();j++)
				{
					MetricResult rs1=(MetricResult)hist.elementAt(j);
					long computeTime = rs1.getComputeTime();

					Hashtable metricsAndValues =  new Hashtable();
					String metric;
					float value;
					
					metric = "totIO";
					String column = "totiosmade";

					value = (float) 0.0;
					
					try
					{
						if(rs1 != null)
						{
							// Only the first value row of each result is read. A missing row or
							// column leaves the value at 0.
							ValueRow info = (ValueRow)rs1.getValueRows().firstElement();
							if (info != null)
							{
								value = info.getNumValue(column);
							}
						}

					}
					catch(Exception e)
					{	
						if(s_log.isDebugEnabled())
						{
							s_log.debug(e, e); 
						}
					}
					
					metricsAndValues.put(metric, new Float(value));
					timesWithMetricsAndValues.put(new Long(computeTime),metricsAndValues);
					
					thisHostTimes.add(new Long(computeTime));
				}
	
				//do table and "line"
				for (int l=0; l<hostTimes.size(); l++)
				{
					Long hostTime = (Long)hostTimes.get(l);
					// Aligns this host to the aggregate axis by taking its nearest own sample. For
					// example, host times 100 and 200 against an aggregate time of 160 give 200.
					Long closestTime = getMatchingTime(hostTime.longValue(), thisHostTimes);
	
					Hashtable metricsAndValuesAtTime = (Hashtable)timesWithMetricsAndValues.get(closestTime);
					
						String metric = "totIO";
						Hashtable values = new Hashtable();		
						if(resultsTable.get(metric) != null)
						{
							values = (Hashtable)resultsTable.get(metric);
						}
						
						HashMap hostValues = (HashMap)values.get(host);			
						if(hostValues == null)
						{
							hostValues = new HashMap();
						}
						
						Object value = null;

						if(metricsAndValuesAtTime != null)
						{
							value = metricsAndValuesAtTime.get(metric);
						}
						if (value == null)
						{
							value = new Float(0);
						}
						// Values are keyed by the aggregate time, not the host's own time, so
						// every host's map shares the keys held in hostTimes.
						hostValues.put(hostTime, value);	
						values.put(host, hostValues);
						resultsTable.put(metric, values);
				}
			}
			catch (Exception e)
			{	
				ex = e;
				s_log.error(e.getMessage(),e);
			}
			// All hosts share one hostTimes list, so their time lists are always equal in size.
			times.put(host, hostTimes);
		}
	}
	
	/**
	 * Get data for Host "line" charts.
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @param names ArrayList List of Host names
	 * @param times Hashtable List of times for each Host
	 * @param resultsTable Hashtable containing the Tables of values for each Host
	 */
	private void getHostsData(ServletContext context, 
							  HttpServletRequest request, 
							  ArrayList names, 
							  Hashtable times, 
							  Hashtable resultsTable,
							  String colName)
	{
		Exception ex = null;
		MetricResult rs = null;
		Vector hist = new Vector();
		Hashtable hists = new Hashtable();
		String theOne = "";
		int pointsCount = -1;

		names.clear();
		
		int ileng = m_hosts.size();
		for(int i=0; i<ileng; i++)
		{
			String host = (String)m_hosts.elementAt(i);
			s_log.debug("RacChartDataSource:getHostsData getting metric history for host " + host);

			try
			{
				try
				{
					hist = DBUtil.getMetricHistory(request, 
			        									   host, 
			        									   "host", 
			        									   "Load", 
			        									   null);
				}
				catch(MetricCollectorTimeoutException e)
				{
					e.fillInStackTrace();
					s_log.error("RacChartDataSource:getHostsData Failed to get metric history for host for target " + host + " " + 
					            e.getMessage() + " " + e.getStackTrace().toString()
					);
				}
			}
			catch(Exception e)
			{
				ex = e;
				s_log.error("RacChartDataSource:getHostsData " + e.getMessage(),e);
			}
			if (ex == null)
			{
				hists.put(host, hist);				
				// Same selection as in getDiskData: the strictly larger history wins, and the
				// first host in m_hosts wins a tie.
				if ((pointsCount == -1) || (pointsCount < hist.size()))
				{
					theOne = host;
					pointsCount = hist.size();
				}
			}
		}
		
		//get aggregate host times list from hosts with the most data points
		ArrayList hostTimes = new ArrayList();					
		int ileng1 = m_hosts.size();
		for(int i=0; i<ileng1; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			if (host.equals(theOne))
			{
				//add these times to list of hostTimes
				hist = (Vector)hists.get(host);
				for (int j=0; j<pointsCount; j++) 
				{
					rs = (MetricResult)hist.elementAt(j);
					hostTimes.add(new Long(rs.getComputeTime()));
				}
			}
		}			
			
		//now process all hosts and stub out data to align to aggregate host times list
		int ileng2 = m_hosts.size();
		for(int i=0; i<ileng2; i++)
		{
			String host = (String)m_hosts.elementAt(i);

			hist = (Vector)hists.get(host);
			if (hist == null) 
			{
				hist = new Vector();
			}
			
			if(!names.contains(host))
			{
				names.add(host);
			}
	
			try
			{
				ArrayList thisHostTimes = new ArrayList();
				
				Hashtable timesWithMetricsAndValues = new Hashtable();
				for(int j=0;j<hist.size();j++)
				{
					MetricResult rs1=(MetricResult)hist.elementAt(j);
					long computeTime = rs1.getComputeTime();

					Hashtable metricsAndValues =  new Hashtable();
					String metric;
					float value;
					
					// One value per configured host metric column is stored for each sample time.
					// A column that fails to read stays at 0 for that time.
					for(int k=0; k<m_hostMetricColumns.length; k++)
					{
						metric = m_hostMetricColumns[k];

						value = (float) 0.0;
						
						try
						{
							if(rs1 != null)
							{
								ValueRow info = (ValueRow)rs1.getValueRows().firstElement();
								if (info != null)
								{
									value = info.getNumValue(metric);
								}
							}

						}
						catch(Exception e)
						{	
							if(s_log.isDebugEnabled())
							{
								s_log.debug(e, e); 
							}
						}
						
						metricsAndValues.put(metric, new Float(value));
					}
					
					timesWithMetricsAndValues.put(new Long(computeTime),metricsAndValues);
					
					thisHostTimes.add(new Long(computeTime));
				}
	
				//do table and "line"
				for (int l=0; l<hostTimes.size(); l++)
				{
					Long hostTime = (Long)hostTimes.get(l);
					Long closestTime = getMatchingTime(hostTime.longValue(), thisHostTimes);
	
					Hashtable metricsAndValuesAtTime = (Hashtable)timesWithMetricsAndValues.get(closestTime);
					
					for(int m=0; m<m_hostMetricColumns.length; m++)
					{
						String metric = m_hostMetricColumns[m];
						Hashtable values = new Hashtable();		
						if(resultsTable.get(metric) != null)
						{
							values = (Hashtable)resultsTable.get(metric);
						}
						
						HashMap hostValues = (HashMap)values.get(host);			
						if(hostValues == null)
						{
							hostValues = new HashMap();
						}
						
						Object value = null;

						if(metricsAndValuesAtTime != null)
						{
							value = metricsAndValuesAtTime.get(metric);
						}
						if (value == null)
						{
							value = new Float(0);
						}
						hostValues.put(hostTime, value);	
						values.put(host, hostValues);
						resultsTable.put(metric, values);
					}
				}
			}
			catch (Exception e)
			{	
				ex = e;
				s_log.error(e.getMessage(),e);
			}
			times.put(host, hostTimes);
		}
		// Validation only logs findings, so it runs only when debug logging is on.
		if(s_log.isDebugEnabled())
		{
			validateResults(names, times, resultsTable, pointsCount);
		}
	}
	

	/**
	* Given time, find closest time within the set attached to this hostname
	* @param time long requested time
	* @param hostTimes ArrayList list of times associated with this metric
	* @return Long closestTime
	*/
	private Long getMatchingTime(long time, ArrayList hostTimes)
	{
		// If the list is empty, or already contains the exact time, the requested time itself is
		// returned. An empty list can therefore return a time that no host data is keyed by.
		Long timeStamp = new Long(time);

		if ( (hostTimes.size() > 0) && (!hostTimes.contains(timeStamp)) )
		{
			long diff = -1;
			int ind = 0;

			for (int i=0; i<(hostTimes.size()); i++)
			{
				timeStamp = (Long)hostTimes.get(i);
				// Equal distances keep the earlier index, since only a strictly smaller difference
				// replaces the current choice.
				if ( (diff == -1) || (Math.abs(time-timeStamp.longValue()) < diff) )
				{
					diff = Math.abs(time-timeStamp.longValue());
					ind = i;
				}
			}

			timeStamp = (Long)hostTimes.get(ind);
		}

		return timeStamp;
	}

	/**
	 * Reports inconsistencies at debug level only and never changes its inputs. It expects exactly
	 * the three tables "cpuUtil", "memUsedPct" and "totIO".
	 */
	private void validateResults(ArrayList hosts, Hashtable times, Hashtable values, int pointsCount)
	{
	  	if (hosts == null || times == null || values == null)
	  	{
	  		String valuesInfo = "null";
	  		if (values != null) valuesInfo = String.valueOf(values.size());
			s_log.debug("RacChartDS.validateResults() issue: null input parameter (hosts/times/valuesInfo): " + hosts + "/" + times + "/" + valuesInfo);
	  		return;
	  	}

	  	try
		{
			int hostsSize = hosts.size();
			int timesSize = times.size();
			int valuesSize = values.size();
			
			Hashtable cputbl = (Hashtable)values.get("cpuUtil");
			Hashtable memtbl = (Hashtable)values.get("memUsedPct");
			Hashtable iotbl = (Hashtable)values.get("totIO");
			
			if (cputbl == null)
			{
				cputbl = new Hashtable();
			}
			if (memtbl == null)
			{
				memtbl = new Hashtable();
			}
			if (iotbl == null)
			{
				iotbl = new Hashtable();
			}
			
			int cputblSize = cputbl.size();
			int memtblSize = memtbl.size();
			int iotblSize = iotbl.size();

			long currentTime = new Date().getTime();
			long oneDay = 24*60*60*1000;
			// Times are flagged as future only when they are more than two days past now. For
			// example, oneDay is 86,400,000 ms, so the limit is now plus 172,800,000 ms.
			long compareTime = currentTime + oneDay + oneDay;
			if (hostsSize != timesSize)
			{
				s_log.debug("RacChartDS.validateResults() issue: number of hosts not equal to times size (hostsSize/timesSize): " + hostsSize + "/" + timesSize);
			}
			if (valuesSize != 3)
			{
				s_log.debug("RacChartDS.validateResults() issue: size of values table not equal to 3 (valuesSize): " + valuesSize);
			}
			if ((cputblSize != hostsSize) || (memtblSize != hostsSize) || (iotblSize != hostsSize))
			{
				s_log.debug("RacChartDS.validateResults() issue: number of hosts not equal to a metric table size (hostsSize/cputblSize/memtblSize/iotblSize): " + hostsSize + "/" + cputblSize + "/" + memtblSize + "/" + iotblSize);
			}

			int firsttimesforhostSize = 0;
			for (int i=0; i<hostsSize; i++)
			{
				String host = (String)hosts.get(i);
				ArrayList timesforhost = (ArrayList)times.get(host);
				// A host listed in hosts but missing from times throws here, and the exception is
				// caught and logged below.
				int timesforhostSize = timesforhost.size();
				if (i == 0)
				{
					firsttimesforhostSize = timesforhostSize;
				}
				else if (timesforhostSize != firsttimesforhostSize)
				{
					s_log.debug("RacChartDS.validateResults() issue: times for hosts sizes not all the same (host/timesforhostSize/firsttimesforhostSize): " + host + "/" + timesforhostSize + "/" + firsttimesforhostSize);
				}

				HashMap cpuvaluesforhost = (HashMap)cputbl.get(host);
				if (cpuvaluesforhost != null)
				{
					for (int j=0; j<timesforhostSize; j++)
					{
						Long time = (Long)timesforhost.get(j);
						long timeValue = time.longValue();
						if (timeValue > compareTime)
						{
							s_log.debug("RacChartDS.validateResults() issue: encountered a future time: " + new Date(timeValue) + " (" + timeValue + ") / " + host);
						}
						else if (timeValue <= 0)
						{
							s_log.debug("RacChartDS.validateResults() issue: encountered a negative or zero time: " + new Date(timeValue) + " (" + timeValue + ") / " + host);
						}

						Float cpuvalueattimeforhost = (Float)cpuvaluesforhost.get(time);
						if (cpuvalueattimeforhost == null)
						{
							s_log.debug("RacChartDS.validateResults() issue: cpu value null for host/time: " + host + "/" + new Date(time.longValue()) + " (" + time + ")");
						}
						else
						{
							if (cpuvalueattimeforhost.isNaN() == true)	
							{
								s_log.debug("RacChartDS.validateResults() issue: cpu value NaN for host/time: " + host + "/" + new Date(time.longValue()) + " (" + time + ")");
							}
							else if (cpuvalueattimeforhost.floatValue() == 0 && pointsCount > 120)
							{
								s_log.debug("RacChartDS.validateResults() issue: cpu value 0 for host/time: " + host + "/" + new Date(time.longValue()) + " (" + time + ")");
							}
						}
					}
				}
			}
	    }
		catch (Exception ex)
		{
			s_log.debug("RacChartDS.validateResults() issue: exception", ex);
		}
	}


	public EmChartImageMapDataSource getInstsHostImgMapDataSource(ServletContext context, HttpServletRequest request)
		 throws Exception
	{
		// A new Vector is built from m_hostNames, so a null m_hostNames, meaning the list was
		// never loaded, throws here.
		return getHostsImgMapDataSource(context,request,new Vector(m_hostNames));
	}

	public ArrayList getHostNames()
	{
		return m_hostNames;
	}

	 /**
	  * Get data for Instance "line" charts.
	  * @return ChartDataSource data hash containing SimpleChartDataSource DataSources for Instances
	  */
	public Hashtable getInstsDataSource() 
		throws Exception
	{
		return getInstsDataSource(false);
	}

	 /**
	  * Get data for Instance "line" charts.
	  * @return ChartDataSource data hash containing SimpleChartDataSource DataSources for Instances
	  */
	public Hashtable getInstsDataSource(boolean is10gR2) 
		throws Exception
	{
		Hashtable resultsTable = new Hashtable();
		// The host list is replaced on every call and is filled by the data loader that is called
		// next.
		m_hostNames = new ArrayList();
		Hashtable times = new Hashtable();
		Hashtable values;
		
		if(is10gR2)
		{
			getInstsDetailData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_hostNames, times, resultsTable);
		}
		else
		{
			getInstsData(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(), m_hostNames, times, resultsTable);
		}
		Hashtable hosts = new Hashtable();
		
		if(m_hostNames != null)
		{
			int ileng = m_hostNames.size();
			
			for (int i=0; i<ileng; i++)
			{
				String targetName = (String)m_hostNames.get(i);
				// The display name is the target name itself, so the entries in the hosts table
				// map each name to itself.
				String targetDisplayName = targetName;
				if(targetDisplayName != null)
				{
					hosts.put(targetName, targetDisplayName);
				}
			}
		}
		
		Hashtable charts = new Hashtable();

		values = (Hashtable)resultsTable.get("cpuLoad");
		if(values == null)
		{
			values = new Hashtable();
		}

		// The copies are taken before the first chart source is built, so the second chart gets
		// its own top-level list and tables even if the first call changes the originals. These
		// are shallow copies, so the inner times lists are still shared.
		ArrayList clonedHostNames = (ArrayList)m_hostNames.clone();
		Hashtable clonedTimes = (Hashtable)times.clone();
		Hashtable clonedHosts = (Hashtable)hosts.clone();

		// A missing metric table yields an empty table rather than null, so the chart source is
		// always given a non-null values table.
		charts.put("cpuLoad", getInstsChartDataSource(m_hostNames, hosts, times, values));
		values = (Hashtable)resultsTable.get("pgScanRate");
		if(values == null)
		{
			values = new Hashtable();
		}
		
		charts.put("pgScanRate", getInstsChartDataSource(clonedHostNames, clonedHosts, clonedTimes, values));
		
		return charts;
	}
	
	public Hashtable getInstsSVGChart(ServletContext context, HttpServletRequest request, RacDB s) 
		throws Exception
	{
		return getInstsSVGChart(context, request, false, s);
	}
	
}
