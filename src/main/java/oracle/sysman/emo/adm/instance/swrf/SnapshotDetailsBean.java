/*
 * Loads workload statistics for a range of snapshots and shows them as a table and as a repository
 * report. init turns the start and end snapshot IDs into timestamps and builds a time interval.
 * doGetData then fetches one data series per entry of statisticNames, plus a transactions series.
 * convertStatsToTable turns each series into a row, and getSnapshotDetailsUIDataSource wraps those
 * rows for display. getSwrfReport runs a report query once and keeps its output. Failures are
 * logged and recorded in m_errors rather than thrown, and setEndID must be called before init
 * because init looks up m_endID.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

public class SnapshotDetailsBean extends DBHistoricalObject
{

	public String getHeader()
	{
		// The baseline header is chosen once setBaselineID has been called; the snapshot header is
		// used otherwise.
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		if(getIsSnapshots())
			return rb.getString("SNAPSHOT_DETAILS");
		else
			return rb.getString("BASELINE_DETAILS");
	}
	
	/**
	 * Holds one IntervalDataSeries per statisticNames entry, in the same order; getDivideValue and
	 * statisticNamesForDisplay depend on the index matching.
	 */
	protected ArrayList m_statsIDS = new ArrayList();
    /**
     * Each row is a four-element array: display name, then Double total, per-second and
     * per-transaction values. The same list object is handed to the table data source, which sorts
     * it in place.
     */
    protected ArrayList m_statsForTable = new ArrayList();
	protected SnapshotDetailsUIDataSource m_SnapshotDetailsUIDataSource;
	protected SnapshotDetailsDataSource m_SnapshotDetailsDataSource;
	/**
	 * Maps a heading message to an error text; any entry makes getNoErrors false and hides the
	 * ADDM button.
	 */
	protected Hashtable m_errors = new Hashtable();
	protected IntervalDataSeries m_transactions;
    protected Timestamp m_startTimestamp = null, m_endTimestamp = null;
    /**
     * -1 means not set. With m_startID left at -1, init picks the snapshot just before the end
     * snapshot.
     */
    protected int m_startID = -1, m_endID = -1;
    protected String m_baselineID = null, m_baselineName = null;
    /**
     * -1 makes the text report use the instance's own DB id; the HTML report always replaces this
     * value.
     */
    protected long m_dbID = -1;
    protected int m_instanceID = -1;
    protected boolean m_isBaseline  = false;
    protected boolean m_replayFlag = false;

	/**
	 * Cached report text; it is null until a report query succeeds and is set back to null on
	 * failure.
	 */
	protected StringBuffer m_report=null;

	public void init(EMConnection conn) throws SQLException 
	{
		super.init( conn);
		try
		{
            // snapIDs and timestamps are parallel arrays, so one index selects the same snapshot
            // in both.
            int [] snapIDs = m_oraInstance.getSnapshotIDs();
            Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps();
            int s, e;
            e = findIndexInArray(snapIDs,m_endID);
            if(m_startID==-1)
            {
               // Without a start ID, the start is the preceding snapshot: with snapIDs {10,11,12}
               // and end 12, e is 2, s is 1 and m_startID becomes 11.
               s = e - 1;
               int g=findIndexInArray(snapIDs,m_endID);
                // When the end snapshot is first (g is 0), m_startID becomes the end ID, but s is
                // -1, so the check below still records an error.
                if(g>0) g--;
                if(g>=0) m_startID = snapIDs[g];
            }
            else
            {
                s = findIndexInArray(snapIDs,m_startID);
            }
            // An unknown start or end ID gives index -1 and goes to the catch, which records the
            // generic error.
            if(s<0||e<0) throw new Exception();
            
            m_startTimestamp=timestamps[s];
            m_endTimestamp=timestamps[e];

			m_timeInterval = new TimeInterval(getLocale(),m_startTimestamp, m_endTimestamp);
			// Validation runs before loading; doGetData loads nothing unless m_isInitialized and
			// m_isIntervalValid are both true.
			validateTimeIntervalWithShutdowns();

			doGetData();
			// Must follow doGetData, since it reads m_statsIDS and m_transactions.
			convertStatsToTable();
		}
		catch (Exception ex)
		{
			// Only exceptions raised after super.init are caught here; an SQLException from
			// super.init reaches the caller.
			s_log.error(ex,ex);
           	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
			m_errors.put(rb.getString("VALIDATION_ERROR"), rb.getString("SNAP_DETAILS_ERROR"));
		}
	}

	// Without validation only the base initialization runs; no snapshot data is loaded
	public void init(EMConnection conn, boolean needsValidation) throws SQLException
	{		
		if(needsValidation)
			init(conn);			
		else
			super.init(conn);
	}
	
	public Hashtable getErrors()
	{
		return m_errors;
	}

	public boolean getNoErrors()
	{
		return (m_errors == null || m_errors.size() == 0);
	}

	public void doGetData() throws Exception
	{		
		if (m_isInitialized) 
		{
			if(m_isIntervalValid) 	
			{
				try 
		   		{
					// Cleared first so a repeated call does not append a second set of series; if
					// a fetch fails, the list may be left partly filled.
					m_statsIDS.clear();
					for (int i=0; i<statisticNames.length; i++) 
					{
						m_statsIDS.add(m_oraInstance.getStatistic(statisticNames[i], m_timeInterval.getInterval()));
					}
					// The transactions series is the divisor for the per-transaction column.
					m_transactions = m_oraInstance.getTransactions(m_timeInterval.getInterval());
				}
				catch (Exception ex) 
				{
					s_log.error(ex,ex);
					m_errors.put(_getResourceBundle().getString("VALIDATION_ERROR"), _getResourceBundle().getString("SNAP_DETAILS_ERROR"));
				}
			}
		}
	}

	
	public void convertStatsToTable()
	{
		m_statsForTable.clear();
		int i=0;
		try 
		{
			for (i=0; i<m_statsIDS.size(); i++) 
			{
				IntervalDataSeries ids = (IntervalDataSeries)m_statsIDS.get(i);
				Object obj [] = new Object[4];
				// Scales raw values to the unit named in the display label.
				double divideValue = getDivideValue(i);
				obj[0] = statisticNamesForDisplay[i];
				obj[1] = new Double(_replaceNaNs(ids.getDiff()/divideValue));
				obj[2] = new Double(_replaceNaNs(ids.getRate())/divideValue);
				// getRate(m_transactions) gives the value per transaction over the same interval.
				obj[3] = new Double(_replaceNaNs(ids.getRate(m_transactions))/divideValue);
				m_statsForTable.add(obj);
			}
		}
		catch (Exception ex) 
		{
			// An exception ends the loop early, and rows already added stay in the table.
			s_log.error(ex,ex);
		}
	}

	public ArrayList getStatsForTable()
	{
		return m_statsForTable;
	}

	public SnapshotDetailsUIDataSource getSnapshotDetailsUIDataSource()
	{
		if (m_SnapshotDetailsUIDataSource == null)
		{
			// The data source sorts the rows by name, ascending, when it is built.
			m_SnapshotDetailsDataSource = new SnapshotDetailsDataSource(m_statsForTable);
			m_SnapshotDetailsDataSource.setLocale(getLocale());
			m_SnapshotDetailsUIDataSource = new SnapshotDetailsUIDataSource(m_SnapshotDetailsDataSource);
			m_SnapshotDetailsUIDataSource.setIndexOfFirstVisibleRow(0);
		}
		else
		{
			// Later calls only pass the list again; they do not sort it, and the sort status shown
			// is kept.
			m_SnapshotDetailsDataSource.setObjects(m_statsForTable);
		}

		return m_SnapshotDetailsUIDataSource;
    }
	
	public void setBaselineID(String id)
	{
		// Baseline mode cannot be turned off again for this bean.
		m_isBaseline = true;
		m_baselineID = id;
	}
	
	public boolean getIsBaseline()
	{
		return m_isBaseline;
	}
	public boolean getIsSnapshots()
	{
		return !getIsBaseline();
	}
	
	public boolean getShowADDMButton()
	{
		return (getIsSnapshots() && getNoErrors());
	}

	public String getBaselineID()
	{
		return m_baselineID;
	}
	
	public void setBaselineName(String id)
	{
		m_baselineName = id;
	}
	
	public String getBaselineName()
	{
		return m_baselineName;
	}

	public void setStartID(int id)
	{
		m_startID = id;
	}

	public void setEndID(int id)
	{
		m_endID = id;
	}
	
	public void setDbID(long id)
	{
		m_dbID = id;
	}
	
	public void setInstanceID(int id)
	{
		m_instanceID = id;
	}

	public void setReplayFlag()
	{
		m_replayFlag=true;
	}
	
	public boolean getReplayFlag()
	{
		return m_replayFlag;
	}

	public static int findIndexInArray(int [] arr, int val)
	{
		// Linear search that returns the first matching index, or -1: in {5,7,9}, the value 7
		// gives 1.
		for(int i=0;i<arr.length;i++)
		{
			if(val==arr[i]) 
            {
				return i;
            }
		}
		return -1;
	}

    private double getDivideValue(int i)
    {
        // These indexes are the entries labelled " (seconds)", so a raw 250 shows as 2.5.
        if(i==1||i==2||i==4||i==5||i==7||i==8||i==22||i==24||i==26) return 100.0;
        // Index 13 is redo size, labelled KB: 2048 shows as 2.0.
        if(i==13) return 1024.0;
        return 1.0;
    }
    
    /**
     * Order matters, because each position is used as an index by getDivideValue and
     * statisticNamesForDisplay. The array holds 27 names, indexes 0 to 26.
     */
    public static String[] statisticNames = {
            "user calls",
            "DB time",
            "DB cpu",
            "parse count (total)",
            "parse time elapsed",
            "parse time cpu",
            "execute count",
            "sql execute elapsed time",
            "sql execute cpu time",
            "opened cursors cumulative",
            "session logical reads",
            "physical reads",
            "physical writes",
            "redo size",
            "user commits",
            "workarea executions - optimal",
            "workarea executions - onepass",
            "workarea executions - multipass",
            "session cursor cache hits",
            "user rollbacks",
            "db block changes",
            "global cache cr blocks received",
            "global cache cr block receive time",
            "global cache current blocks received",
            "global cache current block receive time",
            "global cache gets",
            "global cache get time",
            
       };

	/**
	 * One label per statisticNames entry; each unit suffix matches the divisor in getDivideValue.
	 */
	public static String[] statisticNamesForDisplay = {
		statisticNames[0],
		statisticNames[1]+" (seconds)",
		statisticNames[2]+" (seconds)",
		statisticNames[3],
		statisticNames[4]+" (seconds)",
		statisticNames[5]+" (seconds)",
		statisticNames[6],
		statisticNames[7]+" (seconds)",
		statisticNames[8]+" (seconds)",
		statisticNames[9],
		statisticNames[10],
		statisticNames[11],
		statisticNames[12],
		statisticNames[13]+" (KB)",
		statisticNames[14],
		statisticNames[15],
		statisticNames[16],
		statisticNames[17],
		statisticNames[18],
		statisticNames[19],
		statisticNames[20],
		statisticNames[21],
		statisticNames[22]+" (seconds)",
		statisticNames[23],
		statisticNames[24]+" (seconds)",
		statisticNames[25],
		statisticNames[26]+" (seconds)"
		};

	public String getStartTime()
	{
		// Uses the MEDIUM date and time style of the bean's locale.
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
		return formatter.format(m_startTimestamp);
	}

	public String getEndTime()
	{
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
		return formatter.format(m_endTimestamp);
	}

	public String getStartIdString()
	{
		// Returns "-1" while the ID is unset.
		return new Integer(m_startID).toString();
	}
	
	public String getEndIdString()
    {
		return new Integer(m_endID).toString();
	}

	public String getSwrfReport()
	{
		if (m_report==null)
		{
			// On failure this returns the error message, and m_report stays null, so the next call
			// runs the query again.
			String error = initSwrfReport();
			if (m_report==null) return error;
		} 

		return m_report.toString();
	}

	public boolean isSwrfReportInitialized()
	{
		return (m_report!=null);
	}
	
	/**
	 * Builds the plain text report for database versions before 10.1.0.2.
	 */
	public String initSwrfReportBeta2()
	{
		String result = null;
		PreparedStatement sqlStmt=null;
		ResultSet resultSet=null;
		try
		{
			if (m_connection==null)
			{
				throw new SQLException("No database connection");
			} 
			sqlStmt = m_connection.prepareStatement(
				"select output from table(dbms_workload_repository.swrf_report(?, ?, ?, ?))");

			// Values left at -1 fall back to the connected instance's DB id and instance number.
			sqlStmt.setLong(1, (m_dbID==-1)?m_oraInstance.getDbId():m_dbID);
			sqlStmt.setInt(2, (m_instanceID==-1)?m_oraInstance.getInstanceNumber():m_instanceID);
			sqlStmt.setInt(3, m_startID);
			sqlStmt.setInt(4, m_endID);

			resultSet = sqlStmt.executeQuery();

			// Wrapped in pre tags so the fixed-width text keeps its layout in an HTML page.
			m_report=new StringBuffer("<pre>\n");
			while(resultSet.next())
			{
				String buffer = resultSet.getString(1);
				// A null row becomes a blank line, and a leading form-feed page break is dropped.
				if (buffer==null)
				{
					buffer=" ";
				}
				else if (buffer.charAt(0)=='\f')
				{
					buffer = buffer.substring(1);
				} 
				m_report.append(buffer).append("\n");
			}
			
			m_report.append("</pre>");
		}
		catch (SQLException ex)
		{
			s_log.error( ex,ex);
			result = ex.getMessage();
			// Partial output is discarded so that getSwrfReport returns the message.
			m_report = null;
		}
		finally
		{
			JDBCUtil.close(sqlStmt, resultSet);
		}
		
		return result;
	}

	public String initSwrfReport()
	{
		if (m_connection!=null && !m_connection.isVersionEqualOrHigher("10.1.0.2"))
		{
			return initSwrfReportBeta2();
		} 
		
		String result = null;
		PreparedStatement sqlStmt=null;
		ResultSet resultSet=null;
		try
		{
	        if (m_connection==null)
	        {
	            throw new SQLException("No database connection");
	        }

			AwrReportConst.AWR source = GlobalAwrReportBean.getAWRSource(m_connection);
			// With the DBA_HIST source the instance's DB id is used, otherwise the container DB
			// id. Either way it overwrites any value given to setDbID.
			m_dbID = (AwrReportConst.AWR.DBA_HIST.equals(source))?m_oraInstance.getDbId():GlobalAwrReportBean.getConDBID(m_connection);
	        sqlStmt = m_connection.prepareStatement(
	            "select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))");
	        sqlStmt.setLong(1, m_dbID);
	        sqlStmt.setInt(2, ((m_instanceID==-1)?m_oraInstance.getInstanceNumber():m_instanceID));
	        sqlStmt.setInt(3, m_startID);
	        sqlStmt.setInt(4, m_endID);
	        resultSet = sqlStmt.executeQuery();

	        // On failure m_report is left null, and getSwrfReport then returns the error message
	        // instead.
	        m_report=new StringBuffer();
	        while(resultSet.next())
	        {
	            String buffer = resultSet.getString(1);
	            if (buffer==null)
	            {
	                buffer=" ";
	            }
	            m_report.append(buffer).append("\n");
	        }
	    }
	    catch (SQLException ex)
		{
			s_log.error( ex,ex);
			// The raw SQL message is expanded by AdvisorTasksController.enhanceMessage before it
			// is shown.
			result = AdvisorTasksController.enhanceMessage(ex.getMessage(),"8.0",getLocale());
			m_report = null;
	    }

		finally
		{
			JDBCUtil.close(sqlStmt, resultSet);
		}

		return result;
	}

	private ResourceBundle _getResourceBundle()
	{
    	return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
	}

    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
}
