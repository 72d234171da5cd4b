package oracle.sysman.emo.perf.bean.wait;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.MasterDetail;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraCPUWaitClass;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.model.OraWaitProfile;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.metric.ash.AshHelper;

/**
 * Representation of an area chart which shows wait events sorted by class,
 * based on data from the historical data source.
 */
public class HistoricalWaitDetailsAreaChart extends WaitDetailsAreaChartJspBean
{
	public HistoricalWaitDetailsAreaChart(DBHistoricalObject parentBean)
	{
		super(parentBean);
		setDetailWindowMilli(HIST_DETAIL_WINDOW_MILLI);
		m_classifiedWaits = null;
		m_interval = null;
		m_waitClasses = null;
	}

	/**
	 * Gets the OraWaitProfile objects for this area chart.
	 * @return an array of OraWaitProfile objects.
	 */
	public OraWaitProfile [] getClassifiedWaits()
	{
		return m_classifiedWaits;
	}
	
	/**
	 * Sets the OraWaitProfile objects for this area chart.
	 * @param classifiedWaits the wait profile objects to plot.
	 */
	public void setClassifiedWaits(OraWaitProfile [] classifiedWaits)
	{
		 /* Remove all 0-values to not generate curves for them. */
		int waitI, presentWaitCount = 0, waitCount = classifiedWaits.length;
		ArrayList<OraWaitProfile> presentWaits = new ArrayList<OraWaitProfile>(waitCount);
		OraWaitProfile waitFromClass;
		IntervalDataSeries totalTime;
		
		// Keep only waits whose total time over m_interval is non-empty and grew (diff > 0), so no
		// flat zero curve is drawn. m_interval must be set before this is called.
		for (waitI = 0; waitI < waitCount; waitI++)
		{
			waitFromClass = classifiedWaits[waitI];
			totalTime = waitFromClass.getTotalTime(m_interval);
			if (!totalTime.isEmpty() &&
				 totalTime.getDiff() > 0)
			{
				presentWaits.add(waitFromClass);
			}
		}
		
		presentWaitCount = presentWaits.size();
		// The chart is shown only when at least one wait survives the filter; an empty result
		// leaves an empty array, not null.
		m_showChart = presentWaitCount > 0;
		m_classifiedWaits = (OraWaitProfile [])presentWaits.toArray(new OraWaitProfile[presentWaitCount]);
		
		if (m_showChart)
		{
			_plotWaitData();
		}
	}

	/**
	 * Set the wait classes for the wait area chart.
	 * @param waitClasses the wait classes to plot.
	 */
	public void setWaitClasses(OraWaitClass [] waitClasses)
	{
		m_waitClasses = waitClasses;
		int classIdx;
		IntervalDataSeries totalTime;
		// Show the chart as soon as one class has waited time; it is hidden when none has.
		m_showChart = false;
		for (classIdx = 0; classIdx < waitClasses.length; classIdx++)
		{
			totalTime = m_waitClasses[classIdx].getTotalTime(m_interval);	
			if (!totalTime.isEmpty() &&
				 totalTime.getDiff() > 0)
			{
				m_showChart = true;
				break;
			}
		}
		// Plotted even when no class has waited time; _plotClassData itself skips the output when
		// fewer than two distinct times exist.
		_plotClassData();
	}

	/**
	 * Gets the Interval which should be plotted.
	 * @return the Interval.
	 */
	public Interval getInterval()
	{
		return m_interval;
	}

	/**
	 * Sets the Interval which should be plotted.
	 * @param interval the Interval to plot on X-axis.
	 */
	public void setInterval(Interval interval)
	{
		m_interval = interval;
	}

	/**
	 * Gets the Interval which is currently plotted.
	 * @return the Interval.
	 */
	public Interval getPlottedInterval()
	{
		Interval result = null;
		if ((m_minPlottedTime != null) && (m_maxPlottedTime != null))
		{
			result = new Interval(m_minPlottedTime, m_maxPlottedTime);
		}
		else
		{
			// With nothing plotted yet, falls back to the interval built by TimeInterval for the
			// parent's locale with argument 1.
			result = new TimeInterval(m_parentBean.getLocale(), 1).getInterval();
		}
		return result;
	}

	
	@Override
	public void updateWaitAreaChart(ServletContext p_servletContext, HttpServletRequest p_request)
	{
		if(m_useAshChart){
			updateWaitAreaChartAsh(p_servletContext,p_request);
		}else{
			updateWaitAreaChart9i(p_servletContext,p_request);
		}
	}
	
	private void updateWaitAreaChart9i(ServletContext p_servletContext, HttpServletRequest p_request)
	{
		// Only a DBHistoricalObject parent can fetch data; for any other parent the chart's errors
		// are left untouched.
		if (m_parentBean instanceof DBHistoricalObject)
		{
			String exceptionText = null, exceptionType = null;
			Hashtable errors = null;
			ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
	
			try
			{
				((DBHistoricalObject)m_parentBean).doGetData();
			}
			catch(InvalidIntervalException iie)
			{
				exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
				exceptionType = "warning";
			}
			catch(SQLException e)
			{
				exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
				exceptionType = "warning";
			}
			catch(NoSuchInstanceException nsie)
			{
				exceptionText = resBundle.getString("NO_STATSPACK_FOUND");
				exceptionType = "error";
			}
			catch(Exception x)
			{
				ExceptionLogger log = new ExceptionLogger("em.database.HistoricalWaitDetails");
				if (log.isDebugEnabled())
				{
					log.debug(x+": "+x.getMessage());
					log.logStackTrace(x);
				}
			}
			if (exceptionType != null)
			{
				errors = new Hashtable();
				errors.put("exceptionText", exceptionText);
				errors.put("exceptionType", exceptionType);
			}
			// Passing null clears any error left from an earlier request.
			getWaitAreaChart().setErrors(errors);
		}		
	}
	
	private void updateWaitAreaChartAsh(ServletContext p_servletContext, HttpServletRequest p_request)
	{
		// CPU takes precedence over overview; otherwise the chart for the wait state index set by
		// setWaitClass is drawn.
		if(isCpu()){
			m_chartUpdater.updateCpuAreaChart(p_servletContext,p_request,this);
		}else if(isOverview()){
			m_chartUpdater.updateOverviewAreaChart(p_servletContext,p_request,this);
		}else{
			m_chartUpdater.updateClassWaitAreaChart(p_servletContext,p_request,this,m_waitStateIdx);
		}
	}
	
	@Override
	protected boolean isCpu(){
		return (m_parentBean instanceof HistoricalWaitDetails) ? ((HistoricalWaitDetails)m_parentBean).isCpu() : false;	
	}
	
	
	@Override
	protected boolean isOverview(){
		return (m_parentBean instanceof HistoricalWaitDetails) ? ((HistoricalWaitDetails)m_parentBean).isOverview() : false;	
	}

	/**
	 * Plots the wait data on the chart.
	 */
	private void _plotWaitData()
	{
		try
		{
			if ((m_classifiedWaits != null) && (m_classifiedWaits.length > 0))
			{
				ArrayList     plottedTimes = new ArrayList(),
								  plottedValues = new ArrayList(),
								  eventNames = new ArrayList();
				int           timeI, timeCount;
				int				  waitI, waitCount = m_classifiedWaits.length, 
								  presentWaitCount;
				ArrayList     timesWaited = new ArrayList(waitCount);
				TreeSet       distinctTimes = new TreeSet();
				Timestamp []  times;
				Iterator      timeIter;
				IntervalDataSeries timeWaited;
				OraWaitProfile wait;
				Timestamp     time;
				double []     sessions;
				float         value, maxVal = 0;
			
				/* Collect the total time waited per wait index, to sort
				 * the waits by total time. */
				HashMap topMap = new HashMap(32);
				// Waits need at least two timestamps here, since the first timestamp only opens
				// the first rate interval and plots nothing.
				for (waitI = 0; waitI < waitCount; waitI++)
				{
					timeWaited = m_classifiedWaits[waitI].getTotalTime(m_interval);
					if ((!timeWaited.isEmpty()) &&
						 (timeWaited.getDiff() > 0) &&
						 (timeWaited.getTimestamps().length > 1))
					{
						// Keyed by array index so that after sorting each entry still points back
						// into m_classifiedWaits.
						topMap.put(new Integer(waitI), new Float(timeWaited.getDiff()));
					}
				}
				
				/* Sort the entries by descending total time. */
				Set          entrySet = topMap.entrySet();
				Map.Entry [] entries = (Map.Entry [])entrySet.toArray(new Map.Entry[topMap.size()]);
				Arrays.sort(entries,
								new Comparator()
								{
									@Override
									public int compare(Object o1, Object o2)
									{
										Float v1 = (Float)((Map.Entry)o1).getValue(),
												v2 = (Float)((Map.Entry)o2).getValue();

										// v2 before v1 gives descending order, so the largest wait
										// is stacked first. Equal totals keep the HashMap
										// iteration order, which is not fixed.
										return v2.compareTo(v1);
							 }
						 });

				int waitIdx;
				boolean isCpuWait = isCpu();
				for (waitI = 0; waitI < entries.length; waitI++)
				{
					waitIdx = ((Integer)entries[waitI].getKey()).intValue();
					wait = m_classifiedWaits[waitIdx];
					timeWaited = wait.getTotalTime(m_interval);
					if (isCpuWait)
					{
						// CPU totals are divided by 100 before plotting, the same scaling
						// _plotClassData applies to OraCPUWaitClass.
						timeWaited = (IntervalDataSeries)timeWaited.dividedBy(100.0);
					}
					if ((!timeWaited.isEmpty()) &&
						 (timeWaited.getDiff() > 0))
					{
						timesWaited.add(timeWaited);
					
						times = timeWaited.getTimestamps();
						timeCount = times.length;
						// Index 0 is skipped: rate i-1 belongs to the interval ending at timestamp
						// i, so only end times are plotted. Example: 4 timestamps give 3 rates at
						// times[1..3].
						for (timeI = 1; timeI < timeCount; timeI++)
						{
							distinctTimes.add(times[timeI]);
						}

						if (timeCount > 1)
						{
							if (isCpuWait)
							{
								eventNames.add("CPU + CPU Wait");
							}
							else
							{
								eventNames.add(wait.getName());
							}
						}
					}
				}
			
				// At least two distinct end times are needed for an area; otherwise nothing is
				// handed to the chart and the plotted range is left as it was.
				if (distinctTimes.size() > 1)
				{
					timeIter = distinctTimes.iterator();
					while (timeIter.hasNext())
					{
						plottedTimes.add(new Long(((Timestamp)timeIter.next()).getTime()));
					}

					m_minPlottedTime = (Timestamp)distinctTimes.first();
					m_maxPlottedTime = (Timestamp)distinctTimes.last();
				
					presentWaitCount = timesWaited.size();
				
					/* Make the RSF-matrix now, 'jumping along' in the
					 * same manner as above. */
					for (waitI = 0; waitI < presentWaitCount; waitI++)
					{
						// Merge walk over the sorted union of times: each series advances timeI
						// only on a match, so a time missing from a series gets 0. This relies on
						// each series' timestamps being ascending and a subset of distinctTimes.
						timeIter = distinctTimes.iterator();
						timeWaited = (IntervalDataSeries)timesWaited.get(waitI);
						times = timeWaited.getTimestamps();
						sessions = _replaceNaNs(timeWaited.getRates());
						timeCount = times.length;
						timeI = 1;
					
						while (timeIter.hasNext())
						{
							time = (Timestamp)timeIter.next();
							value = 0.0f;
							if (timeI < timeCount && time.equals(times[timeI]))
							{
								value = (float)sessions[timeI-1];
								timeI++;
							}
						
							plottedValues.add(new Float(value));
						}
					}
				
					/* Compute the highest stacked value over all times. */
					int timesSize = plottedTimes.size();
					float sum;
					for (int i = 0; i < plottedTimes.size(); i++)
					{
						sum = 0.0f;
						// plottedValues is laid out series by series, each row timesSize long, so
						// stepping by timesSize from i visits every series at time i. Example: 3
						// times, 2 series -> indexes i and i+3.
						for(int j = i; j < timesSize * presentWaitCount; j += timesSize)
						{
							sum += ((Float)plottedValues.get(j)).floatValue();
						}
						if(sum > maxVal)
						{
							maxVal = sum;
						}
					}
				
					/* Now provide the data to the WaitEventAreaChart bean */
					m_waitAreaChart.setNames(eventNames);
					m_waitAreaChart.setTimes(plottedTimes);
					m_waitAreaChart.setValues(plottedValues);
					m_waitAreaChart.setCurveCount(eventNames.size());
					m_waitAreaChart.setHistorical(true);
					setActualMaxValue(maxVal);
				
					Interval detailInterval = null;
					if (m_parentBean instanceof MasterDetail)
					{
						detailInterval = ((MasterDetail)m_parentBean).getDetailInterval();
					}
					if (detailInterval == null)
					{
						// Without a detail interval from the parent, the default window is the
						// last m_detailWindowMilli ending at the latest plotted time.
						long plottedEndTime = m_maxPlottedTime.getTime();
						detailInterval = new Interval(new Timestamp(plottedEndTime - m_detailWindowMilli),
																new Timestamp(plottedEndTime));
					}

					/* Setting the slider to its starting position */
					if (m_parentBean.getConnection().isFeatureEnabled(0))
					{
						setSlider(false,
									 new Long(m_minPlottedTime.getTime()),
									 new Long(m_maxPlottedTime.getTime()),
									 new Long(detailInterval.getStartTime().getTime()),
									 new Long(detailInterval.getEndTime().getTime()));
					}
					else
					{
						setSlider(false, null, null, null, null);
					}
				}
			}
		}
		catch(Throwable t)
		{
			ExceptionLogger log = new ExceptionLogger("em.database.HistoricalWaitDetails");
			if (log.isErrorEnabled())
			{
				log.logStackTrace(t);
			}
		}
	}

	/**
	 * Plots the wait class data on the chart.
	 */
	private void _plotClassData()
	{
		try
		{
			if ((m_waitClasses != null) && (m_waitClasses.length > 0))
			{
				ArrayList     plottedTimes = new ArrayList(),
								  plottedValues = new ArrayList(),
								  eventNames = new ArrayList();
				int           timeI, classI, timeCount, classCount = m_waitClasses.length;
				TreeSet       distinctTimes = new TreeSet();
				Timestamp []  times;
				Iterator      timeIter;
				IntervalDataSeries timeWaited;
				OraWaitClass  currentClass;
				Timestamp     time;
				double []     sessions = null;
				float         value, maxVal = 0;
				boolean       isCpuClass;
			
				// Every class gets a name, even one without data, because each class also gets a
				// row of values below; names and value rows must stay the same length.
				for (classI = 0; classI < classCount; classI++)
				{
					currentClass = m_waitClasses[classI];
					isCpuClass = currentClass instanceof OraCPUWaitClass;
					timeWaited = currentClass.getTotalTime(m_interval);
					if (isCpuClass)
					{
						eventNames.add("CPU + CPU Wait");
					}
					else
					{
						eventNames.add(currentClass.getName());
					}
					if ((!timeWaited.isEmpty()) &&
						 (timeWaited.getDiff() > 0))
					{
						times = timeWaited.getTimestamps();
						timeCount = times.length;
						for (timeI = 1; timeI < timeCount; timeI++)
						{
							distinctTimes.add(times[timeI]);
						}
					}
				}
			
				if (distinctTimes.size() > 1)
				{
					timeIter = distinctTimes.iterator();
					while (timeIter.hasNext())
					{
						plottedTimes.add(new Long(((Timestamp)timeIter.next()).getTime()));
					}

					m_minPlottedTime = (Timestamp)distinctTimes.first();
					m_maxPlottedTime = (Timestamp)distinctTimes.last();
				
					/* Make the RSF-matrix now, 'jumping along' in the
					 * same manner as above. */
					for (classI = 0; classI < classCount; classI++)
					{
						timeIter = distinctTimes.iterator();
						currentClass = m_waitClasses[classI];
						isCpuClass = currentClass instanceof OraCPUWaitClass;
						timeWaited = currentClass.getTotalTime(m_interval);
						if (isCpuClass)
						{
							timeWaited = (IntervalDataSeries)timeWaited.dividedBy(100.0);
						}
						times = timeWaited.getTimestamps();
						
						// sessions is only reassigned when the series has timestamps; a class
						// without timestamps keeps the earlier array, but its row is still all
						// zeros because times is null or empty.
						if (times != null && times.length != 0)
						{
							sessions = _replaceNaNs(timeWaited.getRates());
						}

						timeI = 1;
					
						while (timeIter.hasNext())
						{
							time = (Timestamp)timeIter.next();
							/* Times without data of this class get a 0 value. */
							value = 0.0f;
							if (times != null && timeI < times.length && time.equals(times[timeI]))
							{
								value = (float)sessions[timeI-1];
								timeI++;
							}
						
							plottedValues.add(new Float(value));
						}
					}
				
					/* Compute the highest stacked value over all times. */
					int timesSize = plottedTimes.size();
					float sum;
					for (int i = 0; i < plottedTimes.size(); i++)
					{
						sum = 0.0f;
						// classCount rows are used here, unlike _plotWaitData, since every class,
						// empty or not, contributed a row.
						for(int j = i; j < timesSize * classCount; j += timesSize)
						{
							sum += ((Float)plottedValues.get(j)).floatValue();
						}
						if(sum > maxVal)
						{
							maxVal = sum;
						}
					}
				
					/* Now provide the data to the WaitEventAreaChart bean */
					m_waitAreaChart.setNames(eventNames);
					m_waitAreaChart.setTimes(plottedTimes);
					m_waitAreaChart.setValues(plottedValues);
					m_waitAreaChart.setCurveCount(eventNames.size());
					m_waitAreaChart.setHistorical(true);
					setActualMaxValue(maxVal);
				
					Interval detailInterval = null;
					if (m_parentBean instanceof MasterDetail)
					{
						detailInterval = ((MasterDetail)m_parentBean).getDetailInterval();
					}
					if (detailInterval == null)
					{
						long plottedEndTime = m_maxPlottedTime.getTime();
						detailInterval = new Interval(new Timestamp(plottedEndTime - m_detailWindowMilli),
																new Timestamp(plottedEndTime));
					}
					
					/* Setting the slider to its starting position */
					if (m_parentBean.getConnection().isFeatureEnabled(0))
					{
						setSlider(false,
									 new Long(m_minPlottedTime.getTime()),
									 new Long(m_maxPlottedTime.getTime()),
									 new Long(detailInterval.getStartTime().getTime()),
									 new Long(detailInterval.getEndTime().getTime()));
					}
					else
					{
						setSlider(false, null, null, null, null);
					}
				}
			}
		}
		catch(Throwable t)
		{
			ExceptionLogger log = new ExceptionLogger("em.database.HistoricalWaitDetails");
			
			if (log.isErrorEnabled())
			{
				log.logStackTrace(t);
			}
		}
	}

	/**
	 * Replaces all NaN occurrences in the array with 0.
	 * @param data the data array which may include NaNs.
	 * @return the corrected array.
	 */
	protected double [] _replaceNaNs(double [] data)
	{
		// The array is changed in place and returned as is; null passes through.
		if (data != null)
		{
			int dataSize = data.length;
			for (int i = 0; i < dataSize; i++)
			{
				if(Double.isNaN(data[i]))
				{
					data[i] = 0;
				}
			}
		}
		
		return data;
	}
	
	
	/**
	 * Default detail window of 30 minutes, in milliseconds.
	 */
	static long HIST_DETAIL_WINDOW_MILLI = 1000L * 60L * 30L;
	
	/**
	 * Sets name of wait class for this area chart.
	 * @param name the wait class name.
	 */
	public void setWaitClass(String name){
		// The wait state index is derived immediately, so setting the class name is the only way
		// to keep the two in step.
		m_waitClass = name;
		m_waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
	}
	
	/**
	 * Gets name of wait class for this area chart.
	 * @return name matching (one of) name of wait classes 
	 */
	public String getWaitClass(){
		return m_waitClass;
	}
	
	/**
	 * Gets the wait event area chart for this bean.
	 * @return the wait event area chart.
	 * Overwrites this method to create chart specific to historical chart
	 */
	@Override
	public WaitEventAreaChart getWaitAreaChart()
	{
		if (m_waitAreaChart == null)
		{
			// Created lazily with this bean as owner; the event chart casts its owner to
			// HistoricalWaitDetailsAreaChart.
			m_waitAreaChart = new HistoricalWaitDetailsEventChart(this);
		}
		return m_waitAreaChart;
	}
	
	/**
	 * Name of the wait class for this area chart.
	 */
	private String	m_waitClass;
	
	/**
	 * Wait state index of the wait class.
	 */
	private int		m_waitStateIdx;
	
	/**
	 * Predetermined classifiedWaits which should be plotted.
	 */
	protected OraWaitProfile [] m_classifiedWaits;

	/**
	 * Predetermined wait classes which should be plotted.
	 */
	protected OraWaitClass [] m_waitClasses;

	/**
	 * The interval for the plot.
	 */
	protected Interval m_interval;

	/**
	 * The earliest plotted time.
	 */
	protected Timestamp m_minPlottedTime;

	/**
	 * The latest plotted time.
	 */
	protected Timestamp m_maxPlottedTime;
}
