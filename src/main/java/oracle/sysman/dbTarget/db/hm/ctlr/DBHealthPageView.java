/*
 * Builds the chart models for a database health page: hourly alert counts per metric label and
 * hourly incident counts per diagnostic problem, both fetched from a DBHealthDataSource created in
 * the constructor. Chart sources are built lazily, and asking for either chart source builds both.
 * Each chart row is {series label, timestamp, count}, laid out hour by hour with one row per
 * series within each hour. The incident image map links each nonzero incident point and each
 * legend entry to a URL carrying the problem id. It is filled only while incident data is built,
 * so setBaseURI and a chart source getter must run before getIncidentImageMap returns anything.
 */
package oracle.sysman.dbTarget.db.hm.ctlr;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.cabo.ui.data.MessageData;
import oracle.sysman.dbTarget.db.hm.model.DBHealthDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DBHealthPageView
{
	Locale m_locale;
	String m_refreshTime;
	Timestamp m_beginTime;
	Timestamp m_endTime;
	int m_intervalOption;

	/**
	 * Runs the shared setup when the alert source is still null; that setup also rebuilds the
	 * incident source and the image map.
	 */
	public SimpleChartDataSource getAlertChartDataSource()
	{
		if ( m_alertChartDataSource == null ) _setupDBHealthDataSources();
		return m_alertChartDataSource;
	}
	public SimpleChartDataSource getIncidentChartDataSource()
	{
		if ( m_incidentChartDataSource == null ) _setupDBHealthDataSources();
		return m_incidentChartDataSource;
	}
	public void setInterval(Timestamp begin, Timestamp end)
	{
		m_beginTime = begin;
		m_endTime = end;
	}
	public void setIntervalOption(int intervalOption)
	{
		m_intervalOption = intervalOption;
	}
	public Locale getLocale()
	{
		return m_locale;
	}
	/**
	 * Alert data is built first, then incident data. Each catches its own failures, so a failed
	 * alert query still leaves an incident chart.
	 */
	private void _setupDBHealthDataSources()
	{
		_setupAlertData();
		_setupIncidentData();
	}
	private void _setupIncidentData()
	{
		Object[][] data = null;
		ResourceBundle.getBundle(DBHealthMsg.class.getName(), m_locale);

		try {
			List<IDiagProblem> problems = m_datasource.getIncidentLabels(DBHealthUIConstants.VALUE_LAST_24_HOURS);
			TreeMap<Timestamp, Integer[]> timeToCount =  m_datasource.getIncidentData(DBHealthUIConstants.VALUE_LAST_24_HOURS);
			// There is one row per problem for each hour that has incidents. Each counts array
			// from the data source has one entry per problem, in the same order as problems, so
			// index j picks both the count and its problem. Example: 2 problems and 3 active hours
			// give 6 rows, and hour i=1 with problem j=0 lands in row 2.
			data = new Object[problems.size()*timeToCount.size()][3];
			int i=0;
	
			Set times = timeToCount.keySet();
			Iterator it = times.iterator();
			while (it.hasNext()) {
			    Timestamp time = (Timestamp)it.next();

			    Integer[] counts = timeToCount.get(time);
			    int columnCount = counts.length;
			    for (int j=0; j < columnCount; j++ ) {
				int count = counts[j];
				IDiagProblem problem = problems.get(j);
				String problemString = (String)(problem == null? "" : problem.getProblemKey());
				data[i*columnCount + j][0] = problemString;
				// shift each point to the middle of its hour
				long newTime = time.getTime();
				// Hour keys are the start of each hour, so a key of 10:00 is plotted at 10:30.
				newTime = newTime + (DBHealthDataSource.ONE_HOUR/2);
				data[i*columnCount + j][1] = new Timestamp(newTime);
				
				data[i*columnCount + j][2] = new Integer(count);
			    }
			    i++;
			}
			_setupIncImageMap(data, problems);    
		} catch (Exception e) {
			// On failure the rows are cleared, so the chart source below is built empty rather
			// than from null or part-filled rows.
			DBHealthController.s_log.error(e.getMessage(),e);
			data = new Object[0][3];
		}
		m_incidentChartDataSource = new SimpleChartDataSource(data);
	}
	/**
	 * Items are indexed [problem][hour], while data rows are laid out as [hour*problems +
	 * problem]. Zero counts get empty items, so only points with incidents link anywhere.
	 */
	private void _setupIncImageMap(Object[][] data, List<IDiagProblem> problems)
	{
		ResourceBundle.getBundle(DBHealthMsg.class.getName(), m_locale);
		// With no problems the data array is empty, so this return also keeps the division below
		// from running with a zero divisor. The previous image map is left as it was.
		if(data == null || data.length == 0 || data[0] == null)
		    return;

	    int columnCount = problems.size();
	    int outCount = data.length/columnCount;
	    EmChartImageMapItem[][] incImageMapItems = new EmChartImageMapItem[columnCount][outCount];
	    for(int i=0;i<outCount;i++) {
		for(int j=0;j<columnCount;j++) {
		    String name = (String)data[i*columnCount + j][0];
		    int count = ((Integer)data[i*columnCount + j][2]).intValue();
		    IDiagProblem problem = problems.get(j);
		    if(count == 0) {
			incImageMapItems[j][i] = new EmChartImageMapItem("" , "");
		    }
		    else {
			Map hashMap = new HashMap();
			// If reading the problem id fails, the error is logged and the link is built without
			// the id parameter.
			try {
			    hashMap.put(DBHealthUIConstants.PARAM_ID, problem.getProblemId()+"");
			} catch (Exception e) {
			    DBHealthController.s_log.error(e.getMessage(),e);
			}

			String URL = URLUtil.appendQueryParams(m_baseURI,(Map)hashMap);

			incImageMapItems[j][i] = new EmChartImageMapItem(name, URL);
		    }
    		}
	    }

	    EmChartImageMapItem[] incImageLegendItems = new EmChartImageMapItem[(data.length)];
	    // There is one legend entry per problem, in the same order as the chart series.
	    for(int i=0;i<columnCount;i++) {
		IDiagProblem problem = problems.get(i);
		String name = "";
		Map hashMap = new HashMap();
		try {
			name = problem.getProblemKey();
		    hashMap.put(DBHealthUIConstants.PARAM_ID, problem.getProblemId()+"");
		} catch (Exception e) {
			DBHealthController.s_log.error(e.getMessage(),e);
		}
		String URL = URLUtil.appendQueryParams(m_baseURI,(Map)hashMap);
		incImageLegendItems[i] = new EmChartImageMapItem(name, URL);
	    }
	    m_chartImageMap = new EmChartImageMapDataSource(incImageMapItems);
	    m_chartImageMap.setLegendItems(incImageLegendItems);
    }	
    public EmChartImageMapDataSource getIncidentImageMap()
    {
	return m_chartImageMap;
    }
	private void _setupAlertData()
	{
	    Object[][] data = null;
	    int maxLabel = 0;
	    try {
		TreeSet labelSet = m_datasource.getAlertLabels(DBHealthUIConstants.VALUE_LAST_24_HOURS);
		String[] labels= (String[]) labelSet.toArray( new String[0]);
		TreeMap timestampToCount = m_datasource.getAlertData(DBHealthUIConstants.VALUE_LAST_24_HOURS);
		data = new Object[labels.length*timestampToCount.size()][3];
		int i=0;

		Set times = timestampToCount.keySet();
		Iterator it = times.iterator();
		while (it.hasNext()) {
		    Timestamp time = (Timestamp)it.next();
		    Integer[] counts = (Integer[]) timestampToCount.get(time);
		    int columnCount = counts.length;
		    for (int j=0; j < columnCount; j++ ) {
			int count = counts[j]; 
			String label = labels[j];
			// Tracks the longest label length, which sizes the legend below.
			maxLabel = (maxLabel>label.length()?maxLabel:label.length());
			data[i*columnCount + j][0] = label;
			// shift each point to the middle of its hour
			long newTime = time.getTime();
			newTime = newTime + (DBHealthDataSource.ONE_HOUR/2);
			data[i*columnCount + j][1] = new Timestamp(newTime);
			data[i*columnCount + j][2] = new Integer(count);
		    }
		    i++;
		}
	    } catch (Exception e) {
		DBHealthController.s_log.error(e.getMessage(),e);
		data = new Object[0][3];
	    }

	    m_alertChartDataSource = new SimpleChartDataSource(data);
	    //just an estimate of 8.5px per char.
	    int legendPixels = (int)Math.floor(maxLabel*8.5);
	    // Example: a longest label of 20 characters gives floor(170.0) = 170 legend pixels, a
	    // width of 870 and a legend fraction of 170/870, about 0.195.
	    m_alertGraphWidth = legendPixels + 700; //700 is the base graph width
	    m_alertLegendFraction= ((double)legendPixels*1.0d)/((double)m_alertGraphWidth);
	}
	public MessageData getResults()
	{
		return m_results;
	}
	public Date getAlertMinX()
	{
		return m_beginTime;
	}
	public Date getAlertMaxX()
	{
		return m_endTime;
	}
	/**
	 * A zero fraction means setup has not run yet or no labels were found. In the second case
	 * every call repeats the alert setup; the data source serves its cached data unless its own
	 * setup failed.
	 */
	public double getAlertLegendFraction()
	{
		if(m_alertLegendFraction == 0.0d)
			_setupAlertData();
		return m_alertLegendFraction;
	}
	public String getRefreshTime()
	{
		return m_refreshTime;
	}

	/**
	 * After one setup the width is at least 700, so this getter triggers setup only once.
	 */
	public int getAlertGraphWidth()
	{
		if(m_alertGraphWidth == 0)
			_setupAlertData();
		return m_alertGraphWidth;
	}
	public void setBaseURI(String baseURI)
	{
		m_baseURI = baseURI;
	}
	public DBHealthPageView(EMConnection targetConn, EMConnection reposConn, IDiagDriver driver, Locale locale, MessageData results)
	{
		m_locale = locale;
		m_results = results;
		
		// The target name and type are read from the result data and identify the target in the
		// alert query.
		String targetName = (String)results.selectValue( null, "target" );
	    String targetType = (String)results.selectValue( null, "type" );
	    m_datasource = new DBHealthDataSource(targetConn, reposConn, driver, targetName, targetType, locale);
	    // The refresh time is the construction time, formatted with long date and time styles in
	    // the given locale.
	    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
	    m_refreshTime = df.format(new Date());
	}
	int m_alertGraphWidth = 0;
	double m_alertLegendFraction = 0.0d;

	MessageData m_results;
	String m_baseURI;
	DBHealthDataSource m_datasource;
	EmChartImageMapDataSource m_chartImageMap;
	SimpleChartDataSource m_alertChartDataSource = null;
	SimpleChartDataSource m_incidentChartDataSource = null;
	/**
	 * Hour and day lengths in milliseconds.
	 */
	public static final long ONE_HOUR = 3600000L;
	public static final long ONE_DAY = 24L*ONE_HOUR;
}
