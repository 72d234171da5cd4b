/*
 * Holds the details of one workload replay, chosen by its id, for display and for syncing to the
 * repository. A caller sets the id and then calls populate. Populate resets every database-derived
 * field and picks one of two queries on dba_workload_replays, depending on whether the server is
 * at least 11.2.0.2. It copies the single row into the fields through _populate, clears the end
 * time when the replay is the active one, and records the database time zone. Numeric fields use
 * -1 and object fields use null for no value, and the Formatted getters turn these into localized
 * display text. synchronizeReplay writes these fields, together with those of a captured workload
 * bean, to the repository through a stored call.
 */
package oracle.sysman.emo.util.workload;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  class ReplayedWorkloadBean
 *  Javabean for DB Replay: Replayed Workload
 */
public class ReplayedWorkloadBean
{

	/**
	 * Shared logger, used for the SQL failure in setActiveValues and for the skipped-sync warning
	 * in synchronizeReplay.
	 */
	private static final Logger s_logger =
			Logger.getLogger("db.util.workload");

    // Replayed Workload properties

	private Locale	m_locale;
	/**
	 * A value of -1 means no replay is chosen; populate(EMConnection) does nothing while the id is
	 * negative, so setId must come before it.
	 */
	private int		m_id = -1;
    /**
     * Filled only through its setter; neither populate nor reset touches it.
     */
    private String  m_captureName;
    private String  m_replayName;
    private long    m_dbId;
    private String  m_dbName;
    private String  m_dbVersion;
    private String  m_parallel;
    private String  m_directory;
    private int     m_captureId;
    private String  m_status;
    private Timestamp m_prepareTime;
    /**
     * The Adjusted timestamps come from the FROM_TZ(..., DBTIMEZONE) columns, and the Formatted
     * getters prefer them over the raw ones.
     */
    private Timestamp m_prepareTimeAdjusted;
    private Timestamp m_startTime;
    private Timestamp m_startTimeAdjusted;
    private Timestamp m_endTime;
    private Timestamp m_endTimeAdjusted;
	/**
	 * Seconds. If no duration is stored and the status is IN PROGRESS, the query works it out from
	 * start time to now; otherwise it gives -1.
	 */
	private long    m_durationSecs;
    private int     m_numClients;
    private int     m_numClientsDone;
    private String  m_defaultAction;
    private String  m_synchronization;
    private int     m_connectTimeScale;
    private int     m_thinkTimeScale;
	private boolean m_thinkTimeAutoCorrect;
    private long    m_userCalls;
	/**
	 * dbTime, networkTime, thinkTime and elapsedTimeDiff are divided by 1,000,000 and rounded
	 * before being shown as durations.
	 */
	private long    m_dbTime;
	private long    m_networkTime;
	private long    m_thinkTime;
	private long    m_elapsedTimeDiff;
	private long    m_awrDbId;
	private int     m_awrBeginSnap;
	private int     m_awrEndSnap;
    private String  m_awrExported;
	private int     m_errorCode;
	private String  m_errorMessage;
    private String  m_dirPath;
    private String  m_stsName;
	/**
	 * Target name and type are set only from outside and are required by synchronizeReplay; reset
	 * keeps them.
	 */
	private String	m_targetName;
	private String	m_targetType;
	/**
	 * Set by populate from the server version; it decides whether the query selects sqlset_name
	 * and whether _populate reads column 35.
	 */
	private boolean	m_stsSupported = false;

	/**
	 * Time zone text fetched at the end of populate, by a different route for database versions
	 * from 11.2 on.
	 */
	private String	m_dbTimeZone;

	public ReplayedWorkloadBean()
	{
        super();
	} // ReplayedWorkloadBean

	/**
	 * Loads from the connection tied to the request's login, then takes the request's locale. The
	 * locale must be set after the load, because populate(EMConnection) calls reset, which clears
	 * it; swapping the two calls would lose the request locale.
	 */
	public void populate(PageInfo pi) throws SQLException
	{
		// A null page info leaves the bean unchanged.
		if (pi == null)
		{
			return;
		}

		final HttpServletRequest request = pi.getServletRequest();
		final EMConnection conn = LoginController.getEMConnection(request);
		this.populate(conn);
		this.setLocale(request.getLocale());
	}

	/**
	 * Reads one replay row by id, in this order: reset, STS flag, query, active-replay check, time
	 * zone. The STS flag must be known before the query text is chosen and before _populate reads
	 * the row. A SQLException from the query propagates, after the statement and result set are
	 * closed.
	 */
	public void populate(EMConnection conn)
	throws SQLException
	{
		// A null connection or a negative id returns before reset, so any values loaded earlier
		// survive.
		if (conn == null || this.getId() < 0)
		{
			return;
		}

		// Reset comes before the query so that a missing row leaves sentinel values, not those of
		// a replay loaded earlier.
		this.reset();

		PreparedStatement stmt = null;
		ResultSet result = null;

		// Determine if DBMS supports STS
		this.setStsSupported(conn.isVersionEqualOrHigher("11.2.0.2"));

		try
		{
			// MessageFormat turns each doubled quote into one, giving the SQL literal 'IN
			// PROGRESS', and replaces {0} with the ? bind placeholder. The two texts differ only
			// in the trailing sqlset_name column. The duration fallback multiplies a difference in
			// days by 86400, so a replay started 0.25 days ago reports 21600 seconds.
			stmt = conn.prepareStatement(MessageFormat.format(this.isStsSupported()
					? "SELECT name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), NVL(num_clients, -1), NVL(num_clients_done, -1), default_action, synchronization, NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, NVL(user_calls, -1), NVL(dbtime, -1), NVL(network_time, -1), NVL(think_time, -1), NVL(elapsed_time_diff, -1), NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, dir_path, sqlset_name FROM dba_workload_replays WHERE id = {0}"
					: "SELECT name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, FROM_TZ(CAST(prepare_time AS TIMESTAMP), DBTIMEZONE) prepare_time_adj, start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), NVL(num_clients, -1), NVL(num_clients_done, -1), default_action, synchronization, NVL(connect_time_scale, -1), NVL(think_time_scale, -1), think_time_auto_correct, NVL(user_calls, -1), NVL(dbtime, -1), NVL(network_time, -1), NVL(think_time, -1), NVL(elapsed_time_diff, -1), NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, dir_path FROM dba_workload_replays WHERE id = {0}",
					"?"));

			if (stmt != null)
			{
				stmt.setInt(1, getId());
				result = stmt.executeQuery();
				// The active-replay check runs only when a row was found.
				if (_populate(result))
				{
					this.setActiveValues(conn);
				}
			}

			// Runs whether or not a row was found; the version compared is the one just read into
			// the bean.
			this.setDbTimeZone(VersionUtil.compareVersion(this.getDbVersion(), "11.2") >= 0 ? CaptureReplayBaseBean.getDbTimeZone(conn) : conn.getDBTimeZone());
		}
		finally
		{
			// Closes the statement and result set even when the query throws.
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Copies the first row of the replay query into the fields by column position. Positions 1 to
	 * 34 are the same in both query variants, so adding or reordering a selected column means
	 * shifting these indexes. When the result set is null or empty it returns false and leaves the
	 * fields untouched.
	 */
	boolean _populate(ResultSet result)
	throws SQLException
	{
		boolean populated = false;
		if (result != null && result.next())
		{
			// Timestamps are read with a calendar for the JVM default time zone, the same
			// convention synchronizeReplay uses when binding them.
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			setReplayName(result.getString(1));
			setDbId(result.getLong(2));
			setDbName(result.getString(3));
			setDbVersion(result.getString(4));
			setParallel(result.getString(5));
			setDirectory(result.getString(6));
			setCaptureId(result.getInt(7));
			setStatus(result.getString(8));
			setPrepareTime(result.getTimestamp(9, cal));
			setPrepareTimeAdjusted(result.getTimestamp(10, cal));
			setStartTime(result.getTimestamp(11, cal));
			setStartTimeAdjusted(result.getTimestamp(12, cal));
			setEndTime(result.getTimestamp(13, cal));
			setEndTimeAdjusted(result.getTimestamp(14, cal));
			setDurationSecs(result.getLong(15));
			setNumClients(result.getInt(16));
			setNumClientsDone(result.getInt(17));
			setDefaultAction(result.getString(18));
			setSynchronization(result.getString(19));
			setConnectTimeScale(result.getInt(20));
			setThinkTimeScale(result.getInt(21));
			// Boolean.valueOf gives true only for the text true in any letter case; null or any
			// other text gives false.
			setThinkTimeAutoCorrect(Boolean.valueOf(result.getString(22)));
			setUserCalls(result.getLong(23));
			setDbTime(result.getLong(24));
			setNetworkTime(result.getLong(25));
			setThinkTime(result.getLong(26));
			setElapsedTimeDiff(result.getLong(27));
			setAwrDbId(result.getLong(28));
			setAwrBeginSnap(result.getInt(29));
			setAwrEndSnap(result.getInt(30));
			setAwrExported(result.getString(31));
			setErrorCode(result.getInt(32));
			setErrorMessage(result.getString(33));
			setDirPath(result.getString(34));
			// Column 35 exists only in the STS query, so reading it must stay behind the same flag
			// that chose the query.
			if (this.isStsSupported())
			{
				setStsName(result.getString(35));
			}

			populated = true;
		}

		return populated;
	}

	/**
	 * Restores the database-derived fields to null, false or -1, matching the NVL defaults in the
	 * query. It leaves id, capture name, target name and type and the STS flag as they are, so the
	 * bean can be reloaded for the same replay and target.
	 */
	public void reset()
	{
		// Clearing the locale makes getLocale fall back to the JVM default until a caller sets it
		// again.
		setLocale(null);
		setReplayName(null);
		setDbId(-1);
		setDbName(null);
		setDbVersion(null);
		setParallel(null);
		setDirectory(null);
		setCaptureId(-1);
		setStatus(null);
		setPrepareTime(null);
		setPrepareTimeAdjusted(null);
		setStartTime(null);
		setStartTimeAdjusted(null);
		setEndTime(null);
		setEndTimeAdjusted(null);
		setDurationSecs(-1);
		setNumClients(-1);
		setNumClientsDone(-1);
		setDefaultAction(null);
		setSynchronization(null);
		setConnectTimeScale(-1);
		setThinkTimeScale(-1);
		setThinkTimeAutoCorrect(false);
		setUserCalls(-1);
		setDbTime(-1);
		setNetworkTime(-1);
		setThinkTime(-1);
		setElapsedTimeDiff(-1);
		setAwrDbId(-1);
		setAwrBeginSnap(-1);
		setAwrEndSnap(-1);
		setAwrExported(null);
		setErrorCode(-1);
		setErrorMessage(null);
		setDirPath(null);
		setStsName(null);
		setDbTimeZone(null);
	}

	/**
	 * Compares this replay's id with the one ReplayBean reports as active. On a match, both end
	 * times are cleared, so the end time is shown as not available while the replay runs. A
	 * SQLException is logged and not rethrown, so populate goes on to the time zone step.
	 */
	public void setActiveValues(EMConnection conn)
	{
		try
		{
			// Clear the end time if this replay is the one being performed.
			if (ReplayBean.getActiveReplayId(conn) == this.getId())
			{
				this.setEndTime(null);
				this.setEndTimeAdjusted(null);
			}
		}
		catch(SQLException sqle)
		{
			s_logger.severe("ReplayedWorkloadBean: setActiveValues(): ", sqle);
		}
	}

    // Setter and getter for 'locale'
    public void setLocale(Locale locale)
    {
		m_locale = locale;
    }

    public Locale getLocale()
    {
		// A null locale, as left by reset, falls back to the JVM default, so the formatters never
		// get a null locale from here.
		if (m_locale != null)
		{
			return m_locale;
		}

        return Locale.getDefault();
    }

	// Setter and getter for 'id'
	public void setId(int id)
	{
		m_id = id;
	}

	public int getId()
	{
		return m_id;
	}

	// Setter and getter for 'captureName'
	public void setCaptureName(String captureName)
	{
		m_captureName = captureName;
	}

	public String getCaptureName()
	{
		return m_captureName;
	}

	// Setter and getter for 'replayName'
	public void setReplayName(String replayName)
	{
		m_replayName = replayName;
	}

	public String getReplayName()
	{
		return m_replayName;
	}

	// Setter and getter for 'dbId'
	public void setDbId(long dbId)
	{
		m_dbId = dbId;
	}

	public long getDbId()
	{
		return m_dbId;
	}

	// Setter and getter for 'dbName'
	public void setDbName(String dbName)
	{
		m_dbName = dbName;
	}

	public String getDbName()
	{
		return m_dbName;
	}

	// Setter and getter for 'dbVersion'
	public void setDbVersion(String dbVersion)
	{
		m_dbVersion = dbVersion;
	}

	public String getDbVersion()
	{
		return m_dbVersion;
	}

	// Setter and getter for 'parallel'
	public void setParallel(String parallel)
	{
		m_parallel = parallel;
	}

	public String getParallel()
	{
		return m_parallel;
	}

	// Setter and getter for 'directory'
	public void setDirectory(String directory)
	{
		m_directory = directory;
	}

	public String getDirectory()
	{
		return m_directory;
	}

	// Setter and getter for 'captureId'
	public void setCaptureId(int captureId)
	{
		m_captureId = captureId;
	}

	public int getCaptureId()
	{
		return m_captureId;
	}

	// Setter and getter for 'status'
	public void setStatus(String status)
	{
		m_status = status;
	}

	public String getStatus()
	{
		return m_status;
	}

	// Setter and getter for 'prepareTime'
	public void setPrepareTime(Timestamp prepareTime)
	{
		m_prepareTime = prepareTime;
	}

	public Timestamp getPrepareTime()
	{
		return m_prepareTime;
	}

	// Setter and getter for 'prepareTimeAdjusted'
	public void setPrepareTimeAdjusted(Timestamp prepareTimeAdjusted)
	{
		m_prepareTimeAdjusted = prepareTimeAdjusted;
	}

	public Timestamp getPrepareTimeAdjusted()
	{
		return m_prepareTimeAdjusted;
	}

	// Setter and getter for 'startTime'
	public void setStartTime(Timestamp startTime)
	{
		m_startTime = startTime;
	}

	public Timestamp getStartTime()
	{
		return m_startTime;
	}

	// Setter and getter for 'startTimeAdjusted'
	public void setStartTimeAdjusted(Timestamp startTimeAdjusted)
	{
		m_startTimeAdjusted = startTimeAdjusted;
	}

	public Timestamp getStartTimeAdjusted()
	{
		return m_startTimeAdjusted;
	}

	// Setter and getter for 'endTime'
	public void setEndTime(Timestamp endTime)
	{
		m_endTime = endTime;
	}

	public Timestamp getEndTime()
	{
		return m_endTime;
	}

	// Setter and getter for 'endTimeAdjusted'
	public void setEndTimeAdjusted(Timestamp endTimeAdjusted)
	{
		m_endTimeAdjusted = endTimeAdjusted;
	}

	public Timestamp getEndTimeAdjusted()
	{
		return m_endTimeAdjusted;
	}

	// Setter and getter for 'durationSecs'
	public void setDurationSecs(long durationSecs)
	{
		m_durationSecs = durationSecs;
	}

	public long getDurationSecs()
	{
		return m_durationSecs;
	}

	// Setter and getter for 'numClients'
	public void setNumClients(int numClients)
	{
		m_numClients = numClients;
	}

	public int getNumClients()
	{
		return m_numClients;
	}

	// Setter and getter for 'numClientsDone'
	public void setNumClientsDone(int numClientsDone)
	{
		m_numClientsDone = numClientsDone;
	}

	public int getNumClientsDone()
	{
		return m_numClientsDone;
	}

	// Setter and getter for 'defaultAction'
	public void setDefaultAction(String defaultAction)
	{
		m_defaultAction = defaultAction;
	}

	public String getDefaultAction()
	{
		return m_defaultAction;
	}

	// Setter and getter for 'synchronization'
	public void setSynchronization(String synchronization)
	{
		m_synchronization = synchronization;
	}

	public String getSynchronization()
	{
		return m_synchronization;
	}

	// Setter and getter for 'connectTimeScale'
	public void setConnectTimeScale(int connectTimeScale)
	{
		m_connectTimeScale = connectTimeScale;
	}

	public int getConnectTimeScale()
	{
		return m_connectTimeScale;
	}

	// Setter and getter for 'thinkTimeScale'
	public void setThinkTimeScale(int thinkTimeScale)
	{
		m_thinkTimeScale = thinkTimeScale;
	}

	public int getThinkTimeScale()
	{
		return m_thinkTimeScale;
	}

	// Setter and getter for 'thinkTimeAutoCorrect'
	public void setThinkTimeAutoCorrect(boolean thinkTimeAutoCorrect)
	{
		m_thinkTimeAutoCorrect = thinkTimeAutoCorrect;
	}

	public boolean isThinkTimeAutoCorrect()
	{
		return m_thinkTimeAutoCorrect;
	}

	// Setter and getter for 'userCalls'
	public void setUserCalls(long userCalls)
	{
		m_userCalls = userCalls;
	}

	public long getUserCalls()
	{
		return m_userCalls;
	}

	// Setter and getter for 'dbTime'
	public void setDbTime(long dbTime)
	{
		m_dbTime = dbTime;
	}

	public long getDbTime()
	{
		return m_dbTime;
	}

	// Setter and getter for 'networkTime'
	public void setNetworkTime(long networkTime)
	{
		m_networkTime = networkTime;
	}

	public long getNetworkTime()
	{
		return m_networkTime;
	}

	// Setter and getter for 'thinkTime'
	public void setThinkTime(long thinkTime)
	{
		m_thinkTime = thinkTime;
	}

	public long getThinkTime()
	{
		return m_thinkTime;
	}

	// Setter and getter for 'elapsedTimeDiff'
	public void setElapsedTimeDiff(long elapsedTimeDiff)
	{
		m_elapsedTimeDiff = elapsedTimeDiff;
	}

	public long getElapsedTimeDiff()
	{
		return m_elapsedTimeDiff;
	}

	// Setter and getter for 'awrDbId'
	public void setAwrDbId(long awrDbId)
	{
		m_awrDbId = awrDbId;
	}

	public long getAwrDbId()
	{
		return m_awrDbId;
	}

	// Setter and getter for 'awrBeginSnap'
	public void setAwrBeginSnap(int awrBeginSnap)
	{
		m_awrBeginSnap = awrBeginSnap;
	}

	public int getAwrBeginSnap()
	{
		return m_awrBeginSnap;
	}

	// Setter and getter for 'awrEndSnap'
	public void setAwrEndSnap(int awrEndSnap)
	{
		m_awrEndSnap = awrEndSnap;
	}

	public int getAwrEndSnap()
	{
		return m_awrEndSnap;
	}

	// Setter and getter for 'awrExported'
	public void setAwrExported(String awrExported)
	{
		m_awrExported = awrExported;
	}

	public String getAwrExported()
	{
		return m_awrExported;
	}

	// Setter and getter for 'errorCode'
	public void setErrorCode(int errorCode)
	{
		m_errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return m_errorCode;
	}

	// Setter and getter for 'errorMessage'
	public void setErrorMessage(String errorMessage)
	{
		m_errorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return m_errorMessage;
	}

	// Setter and getter for 'dirPath'
	public void setDirPath(String dirPath)
	{
		m_dirPath = dirPath;
	}

	public String getDirPath()
	{
		return m_dirPath;
	}

	// Setter and getter for 'stsName'
	public void setStsName(String stsName)
	{
		m_stsName = stsName;
	}

	public String getStsName()
	{
		return m_stsName;
	}

    public void setTargetName(String targetName)
    {
    	m_targetName = targetName;
    }

    public String getTargetName()
    {
    	return m_targetName;
    }

    public void setTargetType(String targetType)
    {
    	m_targetType = targetType;
    }

    public String getTargetType()
    {
    	return m_targetType;
    }


	// Convenience methods

	public String getCaptureNameFormatted()
	{
		// A null name and an empty name both give the not-applicable text.
		if (getCaptureName() != null && !getCaptureName().equals(""))
		{
			return getCaptureName();
		}
		else
		{
			return this.getUnavailableValue();
		}
	}
	public String getReplayNameFormatted()
	{
		if (getReplayName() != null && !getReplayName().equals(""))
		{
			return getReplayName();
		}
		else
		{
			return this.getUnavailableValue();
		}
	}

    public String getStatusFormatted()
    {
        return CaptureReplayBaseBean.getStatusFormatted(this.getStatus(), this.getLocale());
    }

	public String getPrepareTimeFormatted()
	{
		// Uses the time-zone-adjusted value and falls back to the raw one only when the adjusted
		// column was null.
		Timestamp prepareTime = getPrepareTimeAdjusted() == null ? getPrepareTime() : getPrepareTimeAdjusted();
		if (prepareTime != null)
		{
			return CaptureReplayBaseBean.formatDate(prepareTime, getLocale());
		}
		else
		{
			return this.getUnavailableValue();
		}
	}

    public String getStartTimeFormatted()
    {
		Timestamp startTime = getStartTimeAdjusted() == null ? getStartTime() : getStartTimeAdjusted();
		if (startTime != null)
		{
			return CaptureReplayBaseBean.formatDate(startTime, this.getLocale());
		}
		else
		{
			return this.getUnavailableValue();
		}
    }

    public String getEndTimeFormatted()
    {
		// Both values are null for the active replay, because setActiveValues clears them, so that
		// replay shows the not-applicable text.
		Timestamp endTime = getEndTimeAdjusted() == null ? getEndTime() : getEndTimeAdjusted();
		if (endTime != null)
		{
			return CaptureReplayBaseBean.formatDate(endTime, this.getLocale());
		}
		else
		{
			return this.getUnavailableValue();
		}
    }

	/**
	 * Alias of durationSecs, used by the display getters.
	 */
	public long getDuration()
	{
		return this.getDurationSecs();
	}

	public String getDurationFormatted()
	{
		// Any negative value, including the -1 sentinel, gives not-applicable; zero is still shown
		// as a duration.
		if (this.getDuration() > -1)
		{
			return CaptureReplayBaseBean.formatDuration(this.getDuration());
		}
		else
		{
			return this.getUnavailableValue();
		}
	}

    public String getDirectoryFormatted()
    {
        if (getDirectory() != null && !getDirectory().equals(""))
        {
            return getDirectory();
        }
        else
        {
            return this.getUnavailableValue();
        }
    }

    public String getDirectoryPathFormatted()
    {
		// Falls back to the directory name, which in turn falls back to the not-applicable text.
		if (getDirPath() != null && !getDirPath().equals(""))
		{
			return getDirPath();
		}
		else
		{
			return this.getDirectoryFormatted();
		}
    }

    public String getStsNameFormatted()
    {
		// Only null counts as missing here; an empty name is returned as it is.
		if (this.getStsName() != null)
		{
			return this.getStsName();
		}
		else
		{
			return this.getUnavailableValue();
		}
    }

    public String getNumClientsFormatted()
    {
        // -1 from NVL or reset means unknown; a count of zero is still formatted.
        if (this.getNumClients() > -1)
        {
            return CaptureReplayBaseBean.formatNumber(this.getNumClients(), this.getLocale());
        }
        else
        {
            return this.getUnavailableValue();
        }
    }

    public String getNumClientsDoneFormatted()
    {
        if (this.getNumClientsDone() > -1)
        {
            return CaptureReplayBaseBean.formatNumber(this.getNumClientsDone(), this.getLocale());
        }
        else
        {
            return this.getUnavailableValue();
        }
    }

    public String getDatabaseNameFormatted()
    {
		if (getDbName() != null && !getDbName().equals(""))
		{
			return getDbName();
		}
		else
		{
			return this.getUnavailableValue();
		}
    }

	public String getDbIdFormatted()
	{
		// -1 is the reset and no-row sentinel; any non-negative id is printed as plain digits
		// without locale grouping.
		if (getDbId() > -1)
		{
			return String.valueOf(getDbId());
		}
		else
		{
			return this.getUnavailableValue();
		}
	}

    public String getParallelFormatted()
    {
		return CaptureReplayBaseBean.getParallelFormatted(getParallel(), this.getLocale());
    }

    public String getDbVersionFormatted()
    {
		if (getDbVersion() != null)
		{
			return getDbVersion();
		}
		else
		{
			return this.getUnavailableValue();
		}
    }

	public String getAwrExportedFormatted()
	{
		return CaptureReplayBaseBean.getAwrStatusFormatted(this.getAwrExported(), this.getLocale());
	}

    public String getErrorCodeFormatted()
	{
    	// A missing error code is shown with the SDK none text, not the not-applicable text used
    	// by the other getters.
    	if (this.getErrorCode() > -1)
    	{
    		return String.valueOf(this.getErrorCode());
    	}
    	else
    	{
    		return this.getNoneValue();
    	}
	}

	public String getErrorMessageFormatted()
	{
    	// A null or empty message also gives the none text.
    	if (this.getErrorMessage() != null && !this.getErrorMessage().equals(""))
    	{
    		return this.getErrorMessage();
    	}
    	else
    	{
    		return this.getNoneValue();
    	}
	}

    public String getUserCallsFormatted()
    {
    	if (getUserCalls() > -1)
    	{
    		return CaptureReplayBaseBean.formatNumber(getUserCalls(), this.getLocale());
    	}
    	else
    	{
    		return this.getUnavailableValue();
    	}
    }

	/**
	 * Turns the stored value into whole seconds, rounded half up. 2,500,000 gives 2.5 + 0.5 = 3.0,
	 * cast to 3, while 2,499,999 gives 2. A negative value returns -1.
	 */
	public long getDbTimeSecs()
	{
		if (getDbTime() > -1)
		{
			return (long)((double)getDbTime() / (double)1000000 + 0.5);
		}
		else
		{
			return -1;
		}
	}

    public String getDbTimeFormatted()
    {
    	if (getDbTimeSecs() > -1)
    	{
            return CaptureReplayBaseBean.formatDuration(getDbTimeSecs());
    	}
    	else
    	{
    		return this.getUnavailableValue();
    	}
    }

    public String getNetworkTimeFormatted()
    {
    	if (getNetworkTime() > -1)
    	{
            // Same half-up rounding as getDbTimeSecs, done inline.
            return CaptureReplayBaseBean.formatDuration((long)((double)getNetworkTime() / (double)1000000 + 0.5));
    	}
    	else
    	{
    		return this.getUnavailableValue();
    	}
    }

    public String getThinkTimeFormatted()
    {
    	if (getThinkTime() > -1)
    	{
            return CaptureReplayBaseBean.formatDuration((long)((double)getThinkTime() / (double)1000000 + 0.5));
    	}
    	else
    	{
    		return this.getUnavailableValue();
    	}
    }

    public String getElapsedTimeDiffFormatted()
    {
    	if (getElapsedTimeDiff() > -1)
    	{
            return CaptureReplayBaseBean.formatDuration((long)((double)getElapsedTimeDiff() / (double)1000000 + 0.5));
    	}
    	else
    	{
    		return this.getUnavailableValue();
    	}
    }

   /**
     * Average Active Load
     * <p>
     * Computed from the total DB time and the elapsed time of the replay.
     */

	// Average Load = (dbTime / (duration * 10^6))
	// Divide by 10^6 to convert microseconds to seconds
    public String getAverageLoadFormatted()
    {
	   	// Needs a duration of at least one second, so the divisor is never zero, and a DB time
	   	// that is not negative. Example: a DB time of 90,000,000 over 60 seconds gives 90,000,000
	   	// / 60,000,000 = 1.5.
	   	if ((this.getDbTime() >= 0) && (this.getDuration() >= 1))
		{
    		double durationMicros = (double)this.getDuration() * (double)1000000;
            return CaptureReplayBaseBean.formatNumber(this.getDbTime() / durationMicros, 2, 2, this.getLocale());
		}
		else
		{
			return this.getUnavailableValue();
		}
    }

    private String getUnavailableValue()
    {
        // Looks up the NOT_APPLICABLE text in the workload message bundle for the current locale
        // on every call.
        final ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), this.getLocale());
    	return bundle.getString("NOT_APPLICABLE");
    }

    private String getNoneValue()
    {
    	// Taken from the SDK UI bundle, not the workload one.
    	final ResourceBundle sdkBundle =  ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
   		return sdkBundle.getString("NONE");
    }

   /**
    * Synchronize the Replay detail to the repository.
    *
    * @param repCxn -
    *        connection to the repository
    * @param capture - data for replay capture in this replay
    * @throws SQLException
    *         if there are any SQL-related problems
    */
    public void synchronizeReplay(EMConnection repCxn, CapturedWorkloadBean capture)
    throws SQLException
    {
		// Holds the first failed precondition; the checks run in order, so only the earliest
		// missing value is reported.
		String noSyncReason = null;

		if (capture == null)
		{
			noSyncReason = "capture == null";
		}
	    else if (this.getTargetName() == null)
		{
	    	noSyncReason = "(replay)targetName == null";
		}
	    else if (this.getTargetType() == null)
		{
	    	noSyncReason = "(replay)targetType == null";
		}
	    else if (capture.getName() == null)
		{
			noSyncReason = "capture.name == null";
		}
		else if (capture.getStartTime() == null)
		{
			noSyncReason = "capture.startTime == null";
		}
		else if (capture.getDirPath() == null)
		{
			noSyncReason = "capture.dirPath == null";
		}
		else if (capture.getDirectory() == null)
		{
			noSyncReason = "capture.directory == null";
		}
		else if (this.getReplayName() == null)
		{
			noSyncReason = "replayName == null";
		}
		else if (this.getStartTime() == null)
		{
			noSyncReason = "startTime == null";
		}

		if (noSyncReason != null)
		{
			// A skipped sync is only logged as a warning: the caller gets no exception and the
			// capture's repository id stays as it was.
			s_logger.warning("replay not synchronized; reason: " + noSyncReason);
			return;
		}

		CallableStatement stmt = null;
		ResultSet rset = null;
		try
		{
			// Parameter positions 1 to 26 below must match the order in the call text from
			// WorkloadSQLList.
			stmt = repCxn.prepareCall(WorkloadSQLList.SYNCHRONIZE_REPLAY);
			if (stmt != null)
			{
				Calendar cal = Calendar.getInstance(Locale.getDefault());

				// Capture target name and type are bound as a pair: if either is missing, both are
				// sent as null.
				if (capture.getTargetName() == null || capture.getTargetType() == null)
				{
			    	stmt.setNull(1, Types.VARCHAR);
			    	stmt.setNull(2, Types.VARCHAR);
				}
				else
				{
					stmt.setString(1, capture.getTargetName());
					stmt.setString(2, capture.getTargetType());
				}
				stmt.setLong(3, capture.getDbId());
				stmt.setString(4, capture.getDbName());
				stmt.setString(5, capture.getName());
				// Timestamps are bound with a calendar for the JVM default time zone, matching how
				// _populate reads them.
				stmt.setTimestamp(6, capture.getStartTime(), cal);
				stmt.setString(7, capture.getStatus());
				if (capture.getEndTime() == null)
				{
					stmt.setNull(8, Types.DATE);
				}
				else
				{
					stmt.setTimestamp(8, capture.getEndTime(), cal);
				}
				stmt.setString(9, this.getTargetName());
				stmt.setString(10, this.getTargetType());
				// Parameter 11 takes this replay's directory path, while 23 and 24 take the
				// capture's shared path and this replay's directory object name.
				stmt.setString(11, this.getDirPath());
				if (capture.getLastProcessedVersion() == null)
				{
					stmt.setNull(12, Types.VARCHAR);
				}
				else
				{
					stmt.setString(12, capture.getLastProcessedVersion());
				}
				stmt.setString(13, "N");
				stmt.setString(14, this.getReplayName());
				if (this.getStartTime() == null)
				{
					stmt.setNull(15, Types.DATE);
				}
				else
				{
					stmt.setTimestamp(15, this.getStartTime(), cal);
				}
				stmt.setString(16, this.getStatus());
				if (this.getEndTime() == null)
				{
					stmt.setNull(17, Types.DATE);
				}
				else
				{
					stmt.setTimestamp(17, this.getEndTime(), cal);
				}
				if (capture.getDbVersion() == null)
				{
					stmt.setNull(18, Types.VARCHAR);
				}
				else
				{
					stmt.setString(18, capture.getDbVersion());
				}
				if (capture.getParallel() == null)
				{
					stmt.setNull(19, Types.VARCHAR);
				}
				else
				{
					stmt.setString(19, capture.getParallel());
				}
				// SCN, capture size and client count are sent as decimal strings, so a client
				// count of -1 is sent as the text -1.
				stmt.setString(20, Long.toString(capture.getStartSCN()));
				stmt.setString(21, Long.toString(capture.getCaptureSize()));
				if (capture.getAwrExported() == null)
				{
					stmt.setNull(22, Types.VARCHAR);
				}
				else
				{
					stmt.setString(22, capture.getAwrExported());
				}
				if (capture.getDirPathShared() == null)
				{
					stmt.setNull(23, Types.VARCHAR);
				}
				else
				{
					stmt.setString(23, capture.getDirPathShared());
				}
				if (this.getDirectory() == null)
				{
					stmt.setNull(24, Types.VARCHAR);
				}
				else
				{
					stmt.setString(24, this.getDirectory());
				}
				stmt.setString(25, Integer.toString(this.getNumClients()));

				// Parameter 26 is an OUT value, read after execution as the repository id.
				stmt.registerOutParameter(26, Types.NUMERIC);
				stmt.execute();

				final int repositoryId = stmt.getInt(26);
				// A negative id is not written back, so the capture keeps its previous repository
				// id.
				if (repositoryId >= 0)
				{
					capture.setRepositoryId(repositoryId);
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
    }

	/**
	 * Normally set by populate from the connection's version check; a value set by hand is
	 * replaced on the next populate.
	 */
	public void setStsSupported(boolean stsSupported)
	{
		m_stsSupported = stsSupported;
	}

	public boolean isStsSupported()
	{
		return m_stsSupported;
	}

	/**
	 * Set at the end of populate and cleared by reset.
	 */
	public void setDbTimeZone(String dbTimeZone)
	{
		m_dbTimeZone = dbTimeZone;
	}

	public String getDbTimeZone()
	{
		return m_dbTimeZone;
	}
} // End of ReplayedWorkloadBean class
