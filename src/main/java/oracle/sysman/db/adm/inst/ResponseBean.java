package oracle.sysman.db.adm.inst;

import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sql.ResponseBaseline;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineEdit;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineEditUI;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineHistory;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineHistoryUI;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineUI;
import oracle.sysman.emo.perf.bean.sql.ResponseBaselineUtils;
import oracle.sysman.emo.perf.bean.sql.ResponseCaptureEntry;
import oracle.sysman.emo.perf.bean.sql.ResponseGeneral;
import oracle.sysman.emo.perf.bean.sql.ResponseStatistics;

/**
 *  Bean class used by SQL Response Time management JSPs
 */

public class ResponseBean
{
	//---------------------------------------------------------------------------
	// member variables
	//---------------------------------------------------------------------------

	private static Log4jLogger s_log =
	Log4jLogger.getInstance("em.db.perf.sql");
	EMConnection connection;

	Locale locale;
	TableUIDataSource dataSource;
	TableUIDataSource  editBaselineDataSource;
	SimpleTableUIDataSource generalDataSource;
	SimpleTableUIDataSource statisticsDataSource;
	TableUIDataSource historyDataSource;
	SimpleTableUIDataSource historyGeneralDataSource;
	SimpleTableUIDataSource historyStatisticsDataSource;
	ResponseCaptureEntry[] captures;
	private String m_selectedHistCaptureTime = null;
	private int m_selectedIndex = 0;
	/** Constructs an empty bean */
	public ResponseBean(Locale locale)
	{
		connection = null;
		dataSource = null;
		editBaselineDataSource = null;
		historyDataSource = null;
		generalDataSource = null;
		statisticsDataSource = null;
		historyGeneralDataSource = null;
		historyStatisticsDataSource = null;
		this.locale = locale;
	}

	/** Set the connection */
	public void setEMConnection(EMConnection a_connection)
	{
		connection = a_connection;
	}

	/** 
	 * Initialize the bean.  Populate datasources.
	 */
	public void init() throws SQLException
	{
		// Every init method needs the connection first; a missing one is a programming error, so
		// it is unchecked rather than an SQLException.
		if (connection == null)
			throw new RuntimeException("ResponseBean: EMConnection not set");

		ResponseBaseline baseline = new ResponseBaseline(locale);
		ResponseGeneral general = new ResponseGeneral(locale);
		ResponseStatistics statistics = new ResponseStatistics(locale);
		generalDataSource = new SimpleTableUIDataSource(general);
		statisticsDataSource = new SimpleTableUIDataSource(statistics);

		// populate the baseline and construct a datasource even in case of
		// exceptions because we don't want the JSP to fail

		try
		{
			baseline.populate(connection);
			dataSource = new ResponseBaselineUI(baseline);
			// General and statistics are populated only when the package version is at least 10.2;
			// below that their datasources wrap unpopulated objects.
			if(isViewHistoryEnabled()){
				general.populate(connection,-1);
				statistics.populate(connection,-1);
			}
		}

		catch (SQLException exception)
		{
			// The datasource is still built from the partly populated baseline before rethrowing,
			// so getBaselineDataSource() never returns null after init() has run and the JSP can
			// still render.
			dataSource = new ResponseBaselineUI(baseline);
			throw exception;
		}

	}


	/** Initialize the baseline for editing. */
	public void initEditBaseline() throws SQLException
	{
		if (connection == null)
			throw new RuntimeException("ResponseBean: EMConnection not set");

		ResponseBaselineEdit baseline = new ResponseBaselineEdit(locale);

		try
		{
			baseline.populate(connection);
			editBaselineDataSource = new ResponseBaselineEditUI(baseline);
		}

		catch (SQLException exception)
		{
			editBaselineDataSource = new ResponseBaselineEditUI(baseline);
			throw exception;
		}

	}

	/** 
	 * Initialize the baseline historical capture times for drop down list
	 * of edit baseline page.
	 */
	public void initHistory() throws SQLException
	{
		if (connection == null)
			throw new RuntimeException("ResponseBean: EMConnection not set");

		ResponseBaselineHistory history = new ResponseBaselineHistory(locale);

		ResponseGeneral historyGeneral = new ResponseGeneral(locale);
		ResponseStatistics historyStatistics = new ResponseStatistics(locale);
		historyGeneralDataSource = new SimpleTableUIDataSource(historyGeneral);
		historyStatisticsDataSource = new SimpleTableUIDataSource(historyStatistics);

		try
		{
			captures = ResponseBaselineUtils.getCaptureTimes(connection);
			if ( captures != null && captures.length > 0)
			{
				// Resolves the selected display string back to a position in captures, falling
				// back to 0 when nothing matches, so the index is always within bounds while
				// captures is non-empty.
				int index = this.getSelectedHistCaptureTimeIndex();
				history.populate(connection, captures[index].captureID);
				historyGeneral.populate(connection, captures[index].captureID);
				historyStatistics.populate(connection, captures[index].captureID);
			}
			else
			{
				// With no captures there is no capture ID to populate from, so the history object
				// only gets the connection and the history datasource stays empty.
				history.setEMConnection(connection);
			}

			historyDataSource = new ResponseBaselineHistoryUI(history);
		}

		catch (SQLException exception)
		{
			// Same rule as init(): the history datasource is always set, even on a failed
			// populate, and then the error is rethrown.
			historyDataSource = new ResponseBaselineHistoryUI(history);
			throw exception;
		}

	}


	/** Retrieve the datasource created during init() */
	public TableUIDataSource getBaselineDataSource() throws SQLException
	{
		return dataSource;
	}


	/** Retrieve the datasource for edit baseline created during initEditBaseline() */
	public TableUIDataSource getEditBaselineDataSource() throws SQLException
	{
		return editBaselineDataSource;
	}

	/** Retrieve the response general datasource created during init() */
	public SimpleTableUIDataSource getGeneralDataSource() throws SQLException
	{
		return generalDataSource;
	}

	/** Retrieve the response statistics datasource created during init() */
	public SimpleTableUIDataSource getStatisticsDataSource() throws SQLException
	{
		return statisticsDataSource;
	}

	/** Determine if response summary info is available. */
	public boolean getLatestSummaryAvailable() throws SQLException
	{
  		// Requires init() to have run; before that generalDataSource is null and this call throws.
  		return ((ResponseGeneral)this.getGeneralDataSource().getTwoDDataSource()).getSummaryAvailable();
	}


	/** Retrieve the datasource for history created during initHistory() */
	public TableUIDataSource getBaselineHistoryDataSource() throws SQLException
	{
		return historyDataSource;
	}

	/** Retrieve the response general datasource created during initHistory() */
	public SimpleTableUIDataSource getHistoryGeneralDataSource() throws SQLException
	{
		return historyGeneralDataSource;
	}

	/** Retrieve the response statistics datasource created during initHistory() */
	public SimpleTableUIDataSource getHistoryStatisticsDataSource() throws SQLException
	{
		return historyStatisticsDataSource;
	}

	/** Determine if response summary info is available for the history data. */
	public boolean getHistorySummaryAvailable() throws SQLException
	{
  		return ((ResponseGeneral)this.getHistoryGeneralDataSource().getTwoDDataSource()).getSummaryAvailable();
	}

    /** Determine if SQL Response Time history is available */
   public boolean getHistoryAvailable()
   {
	  	if(this.captures != null && captures.length > 0 )
		  	return true;
  		else
	   	  	return false;
   }

    /** Determine if SQL Response Time history is not available */
   public boolean getHistoryNotAvailable()
   {
	  return !this.getHistoryAvailable();
   }

   /** set the selected UI Response Time Capture Time row index */

   public void setSelectedIndex(int a_selectedIndex)
   {
	   m_selectedIndex = a_selectedIndex;
	}

   /** Get the selected UI Response Time Capture Time row index */

   public int getSelectedIndex()
   {
	   return m_selectedIndex;
	}

   public  boolean     isViewHistoryEnabled()
   {
	   try{
                String rootVersion = ResponseBaselineUtils.getPackageVersion(connection);
                // Enabled when the package version compares at or above 10.2.0.0.0, for example
                // "10.2.0.1.0" gives true and "10.1.0.4.0" gives false.
                if(VersionUtil.compareVersion(rootVersion, "10.2.0.0.0") >= 0)
                	return true;
                else
                	return false;
            }
			catch (SQLException e){
				// A failed version lookup is treated as "history not available" instead of being
				// raised to the page.
				return false;
			}
	   	   
	 }

  public boolean isDBVersion10gOrHigher()
	{
		boolean result = false;
			// Throws if called before setEMConnection, since connection is used without a null
			// check.
			if(connection.isVersionEqualOrHigher("10"))
			result = true;
		return result; 
	}
   
   
   
   
/** Retrieve the capture times for history */
	public String[] getHistCaptureTimes()
	{
		String[] times;
		// Null captures, as before initHistory() has run, yield an empty array, so callers can
		// loop without a null check.
		if (captures != null )
		{
			times = new String [captures.length];
			for (int i=0; i< times.length; i++ )
			{
				times[i] = NLSUtil.getFormattedDate(this.locale, captures[i].captureTime);
			}
		}
		else
		{
			times =  new String [] {};
		}
		return times;
	}

	/** Retrieve the selected capture time for history */
	public String  getSelectedHistCaptureTime()
	{
		// Defaults to the first capture's formatted time on first read, so the first entry is
		// selected until the page sets another value; stays null when there are no captures.
		if (m_selectedHistCaptureTime == null && (captures != null &&  captures.length > 0 ))
	 		m_selectedHistCaptureTime  = NLSUtil.getFormattedDate(this.locale, captures[0].captureTime);
		return m_selectedHistCaptureTime;
	}
	/** Set the selected capture time for history */
	public void setSelectedHistCaptureTime(String a_selectedHistCaptureTime)
	{
		m_selectedHistCaptureTime = a_selectedHistCaptureTime;
	}


	/** Get the selected UI History Capture Time row index */

   public int getSelectedHistCaptureTimeIndex()
   {
	 	String[] histCaptureTimes = this.getHistCaptureTimes();
		int returnValueIndex = 0; 
		for (int i=0; i< histCaptureTimes.length; i++)
		{
			// Matching is by the locale-formatted date string, so two captures that format to the
			// same text resolve to the first of them.
			if (histCaptureTimes[i].equals(this.getSelectedHistCaptureTime()))
				return i;
		}
		return returnValueIndex;
	 }
  
  
}
