/*
 * Reads and schedules database I/O calibration for a page bean. getIOCalibDetails queries the
 * stored calibration results and the current calibration status, returns them in a Hashtable and
 * also caches them in five string fields that the getters expose. scheduleCalibration builds a
 * PL/SQL block that creates an enabled scheduler job whose action, built by getScheduleAction,
 * calls the resource manager's CALIBRATE_IO procedure. isFileOptionSet and isTimedStatisticsSet
 * check asynchronous I/O on data files and the timed_statistics parameter, and return false when
 * their query fails. The getters return empty strings until getIOCalibDetails has filled the
 * fields on the same instance.
 */
package oracle.sysman.emo.adm.instance.rsrcconfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class RsrcCalibrateBean extends DBMonitoringObject
{
	public RsrcCalibrateBean()
	{
	}

	/**
	 * Empty: each query method below takes its own connection argument instead of one stored here.
	 */
	public void init(EMConnection emconnection)
	{
	}

	public String getHeader()
	{
		return "Calibration";
	}

	/**
	 * Returns the value cached by the last getIOCalibDetails call, or an empty string when it is
	 * null or blank, so "  " gives "". The other four getters follow the same rule.
	 */
	public String getMaxIOPS()
	{
		if (maxIOPS != null && !"".equals(maxIOPS.trim()))
			return maxIOPS;
		else
			return "";
	}

	public String getMaxMBPS()
	{
		if (maxMBPS != null && !"".equals(maxMBPS.trim()))
			return maxMBPS;
		else
			return "";
	}


	public String getMaxLatency()
	{
		if (maxLatency != null && !"".equals(maxLatency.trim()))
			return maxLatency;
		else
			return "";
	}

	public String getCalibDate()
	{
		if (calibDate != null && !"".equals(calibDate.trim()))
			return calibDate;
		else
			return "";
	}

	public String getStatus()
	{
		if (status != null && !"".equals(status.trim()))
			return status;
		else
			return "";
	}

	/**
	 * Runs two queries on the same connection, closing each statement in its own finally block
	 * before the locals are reused. Results go under the keys maxIOPS, maxMBPS, maxLatency,
	 * calibDate and status. A query that returns no row leaves its keys out of the map, and only
	 * the first row of each query is read. An SQLException from either query becomes an
	 * AdminObjectException carrying its message.
	 */
	public Hashtable getIOCalibDetails(EMConnection emconnection)
		throws AdminObjectException
	{
		Statement statement = null;
		ResultSet resultset = null;
		try
		{
            Hashtable hashtable = new Hashtable();
            try {
            statement = emconnection.createStatement();
			resultset = statement.executeQuery("select MAX_IOPS,MAX_MBPS,LATENCY from DBA_RSRC_IO_CALIBRATE");
			if(resultset.next())
			{
			    // Each column is read once for the returned map and again for the cached field
			    // that the getters use.
			    hashtable.put("maxIOPS",resultset.getString(1));
			    maxIOPS = resultset.getString(1);
			    hashtable.put("maxMBPS",resultset.getString(2));
			    maxMBPS = resultset.getString(2);
			    hashtable.put("maxLatency", resultset.getString(3));
			    maxLatency = resultset.getString(3);
			}
            } finally {
				// Closes the first statement and result set before the same variables are assigned
				// for the status query.
				JDBCUtil.close(statement, resultset);
            }

            try {
            statement = emconnection.createStatement();
            resultset = statement.executeQuery("select CALIBRATION_TIME,STATUS from V$IO_CALIBRATION_STATUS");
			if(resultset.next())
			{
                Timestamp timestamp = resultset.getTimestamp(1);
                // A null or epoch-zero timestamp means no calibration time is recorded. In that
                // case calibDate maps to an empty string and the cached field keeps whatever it
                // held before.
                if (timestamp != null && timestamp.getTime() != 0)
                {
					// Formats with the JVM default locale, not a caller-supplied one. The same
					// formatting is done again for the cached field.
					hashtable.put("calibDate", NLSUtil.getFormattedDate(Locale.getDefault(), timestamp));
                    calibDate = NLSUtil.getFormattedDate(Locale.getDefault(), timestamp);
				}
                else
                    hashtable.put("calibDate", "");

			    hashtable.put("status", resultset.getString(2));
			    status = resultset.getString(2);
			}
            } finally {
				JDBCUtil.close(statement, resultset);
            }
            return hashtable;
		}
		catch (SQLException sqlexception)
		{
            throw new AdminObjectException("SQLException: " + sqlexception.getMessage());
		}
	}


    /**
     * Creates and enables a scheduler job named IOCalibration whose PL/SQL action comes from
     * getScheduleAction. A schedule type of "now" leaves out start_date, so the job starts as soon
     * as it is enabled. Otherwise the ScheduleBean's TIMESTAMP WITH TIME ZONE string is spliced in
     * as the start_date expression. A non-numeric disk count or latency fails first, in
     * getScheduleAction. Errors from executing the block become an AdminObjectException with the
     * SQL message.
     */
    public void scheduleCalibration(EMConnection emconnection, String physicalDisksCount, String maxTolLatency, ScheduleBean schedulebean)
		throws AdminObjectException
	{
		// "sysdate" serves only as a marker tested below; it is never written into the statement.
		String startDateString = schedulebean.getScheduleTypeSB().equals("now") ? "sysdate" : schedulebean.getStartTIMESTAMPTZStr();
		String action = getScheduleAction(physicalDisksCount, maxTolLatency);
		StringBuffer statementBuf = new StringBuffer();
		statementBuf.append("begin ");
		statementBuf.append("DBMS_SCHEDULER.CREATE_JOB(");
        String jobName = "IOCalibration";
		// The name is wrapped in double quotes inside the literal, so the scheduler keeps its
		// mixed case as written.
		statementBuf.append("job_name => '\"").append(jobName).append("\"', ");
		statementBuf.append("job_type => 'PLSQL_BLOCK', ");
		// The action is placed between single quotes as it is; getScheduleAction's output contains
		// no single quote of its own.
		statementBuf.append("job_action => '").append(action).append("', ");
		if (!startDateString.equals("sysdate"))
			statementBuf.append("start_date => " + startDateString + ", ");
		statementBuf.append("enabled => TRUE); ");
		statementBuf.append("end;");
		Statement statement = null;
		try
		{
			statement = emconnection.createStatement();
			statement.execute(statementBuf.toString());
		}
		catch (SQLException exception)
		{
			throw new AdminObjectException( exception.getMessage());
		}
		finally
		{
			JDBCUtil.close(statement);
		}
	}

    /**
     * Builds an anonymous PL/SQL block that declares three PLS_INTEGER variables and passes them
     * as the max_iops, max_mbps and actual_latency outputs. num_physical_disks and max_latency are
     * added only when their strings are non-null and non-empty. For example, ("4", "20") gives
     * CALIBRATE_IO(num_physical_disks=>4,max_latency=>20,max_iops=>x,max_mbps=>y,actual_latency=>z),
     * while (null, "") gives only the three outputs.
     */
    public String getScheduleAction(String strDisksCnt, String strMaxLatency) throws AdminObjectException
	{
		int nDisksCnt = -1;
        int nMaxLatency = -1;
		StringBuffer buffer = new StringBuffer();
        buffer.append("DECLARE\n");
        buffer.append("x PLS_INTEGER;\n");
        buffer.append("y PLS_INTEGER;\n");
        buffer.append("z PLS_INTEGER;\n");
        buffer.append("BEGIN DBMS_RESOURCE_MANAGER.CALIBRATE_IO(");

		// Records whether an optional argument was written, so that commas appear only between
		// arguments.
		boolean paramAdded = false;
		if (strDisksCnt != null && !"".equals(strDisksCnt) )
		{
			buffer.append("num_physical_disks=>").append(getIntValue(strDisksCnt));
			paramAdded = true;
		}
		if (strMaxLatency != null && !"".equals(strMaxLatency))
		{
			if (paramAdded)
				buffer.append(",");

            buffer.append("max_latency=>").append(getIntValue(strMaxLatency));
			paramAdded = true;
		}
		// The output arguments always follow, so any optional argument needs a trailing comma.
		if (paramAdded)
			buffer.append(",");

		buffer.append("max_iops=>x,max_mbps=>y,actual_latency=>z");
        buffer.append(");\n  END;");
		return buffer.toString();
	}

    /**
     * Uses Integer.parseInt, so surrounding spaces, decimals such as "2.5" and values beyond int
     * range all become an AdminObjectException carrying the parse message. "-3" passes through
     * unchanged.
     */
    private int getIntValue(String value)
		throws AdminObjectException
	{
		int i = 0;
		try
		{
			i = Integer.parseInt(value);
		}
		catch (NumberFormatException numberformatexception)
		{
			throw new AdminObjectException(numberformatexception.getMessage());
		}
		return i;
	}

    /************************************************************************************
     * Functions to check if asynchronous I/O is enabled for data files and if timed_statistics is set
     *
     *************************************************************************************/

	public boolean isFileOptionSet(EMConnection emconnection)
	{
        Statement statement = null;
        ResultSet resultset = null;
        boolean asyncIoOn = false;
        try
        {
            statement = emconnection.createStatement();
            // Counts data files with asynchronous I/O on. Any count above zero gives true; no row,
            // a zero count or an SQLException gives false.
            resultset = statement.executeQuery("select count(*) from V$IOSTAT_FILE where filetype_name='Data File'  and ASYNCH_IO='ASYNC_ON'");
            if  ((resultset != null)&&(resultset.next()) )
			{
                if (resultset.getInt(1)== 0)
                    asyncIoOn = false;
                else
                    asyncIoOn = true;
			}
		}
		catch (SQLException sqlexception)
		{
			asyncIoOn = false;
		}
		finally
		{
            JDBCUtil.close(statement, resultset);
		}
		return asyncIoOn;
	  }

    /**
     * Returns true unless the timed_statistics value is exactly "FALSE". A missing row or an
     * SQLException gives false, while a null or lowercase "false" value gives true.
     */
    public boolean isTimedStatisticsSet(EMConnection emconnection)
    {
        Statement statement = null;
        ResultSet resultset = null;
        boolean timedStatistics = false;
        try
        {
            statement = emconnection.createStatement();
            resultset = statement.executeQuery("select value from v$parameter where name='timed_statistics'");
            if  ((resultset != null)&&(resultset.next()) )
			{
                if ("FALSE".equals(resultset.getString(1)))
                    timedStatistics = false;
                else
                    timedStatistics = true;
			}
		}
		catch (SQLException sqlexception)
		{
			timedStatistics = false;
		}
		finally
		{
            JDBCUtil.close(statement, resultset);
		}
		return timedStatistics;

    }

    /**
     * Cache of the last getIOCalibDetails results. The fields are null until then, and the getters
     * turn null into empty strings.
     */
    private String maxIOPS = null;
    private String maxMBPS = null;
    private String maxLatency = null;
    private String calibDate = null;
    private String status = null;

}
