/*
 * Holds the standby-monitoring state of one database instance: its identity (sid, instance name,
 * host), log progress, percent completed, trend and an EM connection. The current-log and
 * percent-completed setters keep the value they replace, so callers can compare two successive
 * readings. Static helpers classify broker state strings by exact match. Target info is looked up
 * through a repository connection and cached in m_dbTargetInfo; the PageInfo overload gets that
 * connection from StandbyUtil and delegates to the OracleConnection overload.
 */
package oracle.sysman.db.dg.util;

import java.io.Serializable;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class InstanceInfo extends StandbyInfo implements Serializable
{
    private String sid;
    private String instance_name;
    private String host;
    private String currentLog;
    /**
     * Value that currentLog had before the latest setCurrentLog call; starts empty and is only
     * changed by that setter.
     */
    private String prevCurrentLog;
    private String lastAppliedInfo;
    private String lastAppliedLog ;
    private String lastReceivedLog ;
    private int totalSize ;
    private double percentCompleted ;
    /**
     * Value that percentCompleted had before the latest setPercentCompleted call.
     */
    private double prevPercentCompleted ;
    private String logStatus ;
    private EMConnection connection;
    /**
     * Expected to hold one of the TREND_ constants; the constructor's 0 equals TREND_NONE.
     */
    private int trend;
    /**
     * Cache for the target lookup; stays null until StandbyTargetService returns a value.
     */
    private StandbyTargetInfo m_dbTargetInfo;

    // trend directions
    public static final int TREND_NONE = 0;
    public static final int TREND_UP = 1;
    public static final int TREND_DOWN = 2;
    public static final int TREND_FLAT = 3;

    /**
     * Every string starts empty rather than null, so the getters return "" until a setter stores
     * something else.
     */
    public InstanceInfo ()
    {
        sid = "";
        instance_name = "";
        host = "";
        currentLog = "";
        prevCurrentLog = "";
        lastAppliedInfo = "";
        lastAppliedLog = "";
        lastReceivedLog = "";
        totalSize = 0;
        percentCompleted = 0;
        prevPercentCompleted = 0;
        logStatus = "";
        connection = null;
        trend = 0;
    }
    // access methods
    public String getCurrentLog()
    {
        return currentLog;
    }
    public void setCurrentLog(String log)
    {
        // The old value must be copied before the overwrite, or both fields would hold the new
        // log. For example, setCurrentLog("A") then setCurrentLog("B") leaves prev "A" and current
        // "B".
        prevCurrentLog = currentLog;
        currentLog = log;
    }
    public String getPrevCurrentLog()
    {
        return prevCurrentLog;
    }
    public String getLastAppliedInfo()
    {
        return lastAppliedInfo;
    }
    public void setLastAppliedInfo(String log)
    {
        lastAppliedInfo = log;
    }
    public String getLastAppliedLog()
    {
        return lastAppliedLog;
    }
    public void setLastAppliedLog(String log)
    {
        lastAppliedLog = log;
    }
    public void setTotalSize(int size)
    {
        totalSize = size;
    }
    public int getTotalSize()
    {
        return totalSize;
    }
    public void setPercentCompleted(double percentage)
    {
        // Same shift as setCurrentLog: calling with 40 then 55 leaves prev 40 and current 55, so
        // the caller can see the change.
        prevPercentCompleted = percentCompleted;
        percentCompleted = percentage;
    }
    public double getPrevPercentCompleted()
    {
        return prevPercentCompleted;
    }
    public double getPercentCompleted()
    {
        return percentCompleted;
    }
    public void setLogStatus(String status)
    {
        logStatus = status;
    }
    public String getLogStatus()
    {
        return logStatus;
    }
    public void setEMConnection(EMConnection conn)
    {
        connection = conn;
    }
    public EMConnection getEMConnection()
    {
        return connection;
    }
    public void setTrend(int _trend)
    {
        trend = _trend;
    }
    public int getTrend()
    {
        return trend;
    }
    /**
     * @return the lastReceivedLog
     */
    public String getLastReceivedLog()
    {
        return lastReceivedLog;
    }
    /**
     * @param log the lastReceivedLog to set
     */
    public void setLastReceivedLog(String log)
    {
        lastReceivedLog = log;
    }
    /**
     * @return the host
     */
    public String getHostName()
    {
        return host;
    }
    /**
     * @param host the host to set
     */
    public void setHostName(String host)
    {
        this.host = host;
    }
    public String getSid()
    {
        return sid;
    }
    public void setSid(String sid)
    {
        this.sid = sid;
    }
    /**
     * @return the instance_name
     */
    public String getInstanceName()
    {
        return instance_name;
    }
    /**
     * @param instance_name the instance_name to set
     */
    public void setInstanceName(String instance_name)
    {
        this.instance_name = instance_name;
    }
    /**
	 * checks if state is any of the three online states.
	 * <BR>
	 *	@param sp_state is current state
	 *  */
	static public boolean isOnlineState (String sp_state)
	{
		// The match is exact and case-sensitive, so "read-write-xpton" is not online; a null
		// argument throws NullPointerException.
		if(sp_state.equals("READ-WRITE-XPTON"))
		{
			return true;
		}
		else if(sp_state.equals("PHYSICAL-APPLY-ON"))
		{
			return true;
		}
		else if(sp_state.equals("LOGICAL-APPLY-ON"))
		{
			return true;
		}
		return false;
	}
	/**
	 * @param state current state
	 * @return true if the state is READ-ONLY
	 */
	static public boolean isPhysStandbyReadonly(String state)
	{
		// Only the exact string "READ-ONLY" returns true; a null argument throws
		// NullPointerException.
		if(state.equals("READ-ONLY"))
		{
			return true;
		}
		return false;
	}
	public StandbyTargetInfo getDBTargetInfo(PageInfo pageInfo) throws SQLException,
	VxxStandbyException
	{
		// Obtains the repository connection for this page and passes it to the overload below,
		// which does the lookup and caching.
		StandbyTargetInfo ti = getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo));
		if ( ti != null)
			return ti;
		else
			return m_dbTargetInfo;
	}

	public StandbyTargetInfo getDBTargetInfo(OracleConnection repsess) throws SQLException,
	VxxStandbyException
	{
		// looked up once, then cached
		if (m_dbTargetInfo == null)
		{
			if(StandbyUtil.logger.isDebugEnabled())
			{
				StandbyUtil.logger.debug("InstanceInfo.getDBTargetInfo(): looking for target=oracle_database, host="
						+ getHostName() + ", sid=" + getSid());
			}
			// With no session, only an error is logged and the cache stays null, so a later call
			// with a session repeats the lookup.
			if ( repsess != null)
			{
				// Passes this whole instance to the service; a null result leaves the cache empty
				// for the next call.
				m_dbTargetInfo = StandbyTargetService.getDBTargetInfo(repsess, this);
			}
			else
				StandbyUtil.logger.error("InstanceInfo.getDBTargetInfo(): no repository session. Cannot perform client operation.");
		}
		return m_dbTargetInfo;
	}
}
