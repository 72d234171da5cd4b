/*
 * Holds everything the Streams overview page shows for one database target: process and error
 * counts, pool sizes, the Streams role, chart and status objects, and refresh state. populate
 * passes this bean, both connections and the target details to StreamsOverviewSQLUtil; the page
 * then reads the values through the getters. Several values are derived rather than stored, among
 * them the error-status Booleans, the role checks and the RAC check. The public refresh flags have
 * no setters here.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.streams.perfadv.ComponentsList;

public class StreamsOverviewBean
{
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.streams");


	/**
	 * Streams pool figures for a single instance. The counters start at 0 and instance_name starts
	 * at null until they are assigned.
	 */
	public class StrPoolInstInfo
	{
		public String instance_name;
		public int streamsPoolAllocated = 0;
		public int streamsPoolUsed = 0;
		public int severity_value = 0;
	}

	private int captureProcs = 0;
	private int captureErrors = 0;
	private int propagationJobs = 0;
	private int propagationErrors = 0;
	private int applyProcs = 0;
	private int applyErrors = 0;
	private int qTables = 0;
	private int queues = 0;
	private int qPropagationErrors = 0;

	private String instanceName = null;
	/**
	 * Starts as CRIPPLED, so getIsCrippled is true until another role is set. The role checks
	 * below compare against this exact string.
	 */
	private String streamsRole = "CRIPPLED";
	private String streamsMonitor = "None";
	private ComponentsList componentsList = null;
	private boolean isStreamsSetup = false;
	private int streamsPoolAllocated = 0;
	private String streamsPoolAllocURL = "";
	private String racStreamsPoolAllocURL = "";
	private String streamsPoolAlertSeverity = "";
	private int streamsPoolUsed = 0;
	private Hashtable strPoolInstHash = null;
	private StreamsDashboardChartDS chartBean = null;
	private PageInfo pageInfo = null;

	private StreamsStatusInfo statusObj;

	private String targetName = null;
	private String targetType = null;

	/**
	 * These are public and have no setters in this class, so they are assigned directly; the
	 * matching getters below only read them.
	 */
	public boolean isInitialized = false;
	public boolean refreshInProgress = false;
	public boolean refreshComplete = false;
	public boolean metricReevalComplete = false;

	private String prevRefreshChoice = "RT_60";
	private String curRefreshChoice = "RT_60";
	private StrRefreshBean refreshBean = null;

	private RacStrPoolList racPoolList = null;
	/**
	 * Not read by getIsRac, which derives its answer from targetType instead.
	 */
	public boolean isRac = false;

	public boolean showCheckMarks = true;

	/**
	 * Delegates all loading to the shared StreamsOverviewSQLUtil and passes this bean along. A
	 * SQLException from the load propagates to the caller.
	 */
	public void populate(EMConnection emConnection,
			EMConnection reposConnection, String targetName,
			String targetType, String targetVersion) throws SQLException
	{
		StreamsOverviewSQLUtil util = StreamsOverviewSQLUtil.getInstance();
		util.populateOverviewStats(this, emConnection, reposConnection,
				targetName, targetType, targetVersion);
	}

	public StreamsStatusInfo getStreamsStatusInfo()
	{
		return statusObj;
	}

	public void setStreamsStatusInfo(StreamsStatusInfo obj)
	{
		statusObj = obj;
	}

	public int getCaptureProcs()
	{
		return captureProcs;
	}

	public void setCaptureProcs(int captureProcs)
	{
		this.captureProcs = captureProcs;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public void setInstanceName(String in)
	{
		this.instanceName = in;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetName(String in)
	{
		this.targetName = in;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String in)
	{
		this.targetType = in;
	}

	public String getStreamsRole()
	{
		return streamsRole;
	}

	public String getStreamsMonitor()
	{
		return streamsMonitor;
	}

	public void setStreamsRole(String in)
	{
		this.streamsRole = in;
	}

	public void setStreamsMonitor(String in)
	{
		this.streamsMonitor = in;
	}

	public int getCaptureErrors()
	{
		return captureErrors;
	}

	public void setCaptureErrors(int captureErrors)
	{
		this.captureErrors = captureErrors;
	}

	public int getPropagationJobs()
	{
		return propagationJobs;
	}

	public void setPropagationJobs(int propagationJobs)
	{
		this.propagationJobs = propagationJobs;
	}

	public int getPropagationErrors()
	{
		return propagationErrors;
	}

	public void setPropagationErrors(int propagationErrors)
	{
		this.propagationErrors = propagationErrors;
	}

	public int getApplyProcs()
	{
		return applyProcs;
	}

	public void setApplyProcs(int applyProcs)
	{
		this.applyProcs = applyProcs;
	}

	public int getApplyErrors()
	{
		return applyErrors;
	}

	public void setApplyErrors(int applyErrors)
	{
		this.applyErrors = applyErrors;
	}

	public int getQTables()
	{
		return qTables;
	}

	public void setQTables(int qTables)
	{
		this.qTables = qTables;
	}

	public int getQueues()
	{
		return queues;
	}

	public void setQueues(int queues)
	{
		this.queues = queues;
	}

	public int getQPropagationErrors()
	{
		return qPropagationErrors;
	}

	public void setQPropagationErrors(int qPropagationErrors)
	{
		this.qPropagationErrors = qPropagationErrors;
	}

	/**
	 * Maps the count to a Boolean for the page. Any nonzero count, negative included, gives true,
	 * and 0 gives false. The three getters that follow work the same way on their own counts.
	 */
	public Boolean getPropagationErrorsStatus()
	{
		if (getPropagationErrors() != 0)
			return new Boolean(true);
		else
			return new Boolean(false);
	}

	public Boolean getApplyErrorsStatus()
	{
		if (getApplyErrors() != 0)
			return new Boolean(true);
		else
			return new Boolean(false);
	}

	public Boolean getCaptureErrorsStatus()
	{
		if (getCaptureErrors() != 0)
			return new Boolean(true);
		else
			return new Boolean(false);
	}

	public Boolean getQPropagationErrorsStatus()
	{
		if (getQPropagationErrors() != 0)
			return new Boolean(true);
		else
			return new Boolean(false);
	}

	public ComponentsList getComponentsList()
	{
		return componentsList;
	}

	public void setComponentsList(ComponentsList cl)
	{
		this.componentsList = cl;
	}

	public int getStreamsPoolAllocated()
	{
		return streamsPoolAllocated;
	}

	public void setStreamsPoolAllocated(int s)
	{
		this.streamsPoolAllocated = s;
	}

	public String getStreamsPoolAllocURL()
	{
		return streamsPoolAllocURL;
	}

	public void setStreamsPoolAllocURL(String s)
	{
		this.streamsPoolAllocURL = s;
	}
	
	public String getRacStreamsPoolAllocURL()
	{
		return racStreamsPoolAllocURL;
	}

	public void setRacStreamsPoolAllocURL(String s)
	{
		this.racStreamsPoolAllocURL = s;
	}

	public void setStreamsPoolAlertSeverity(String s)
	{
		this.streamsPoolAlertSeverity = s;
	}

	public String getStreamsPoolAlertSeverity()
	{
		return streamsPoolAlertSeverity;
	}

	public int getStreamsPoolUsed()
	{
		return streamsPoolUsed;
	}

	public void setStreamsPoolUsed(int s)
	{
		this.streamsPoolUsed = s;
	}

	public Hashtable getStrPoolInstHash()
	{
		return strPoolInstHash;
	}

	public void setStrPoolInstHash(Hashtable h)
	{
		this.strPoolInstHash = h;
	}

	/**
	 * A null or empty role gives false. Otherwise the role must equal DESIGNATED exactly, with
	 * case included. getIsMonitored and getIsCrippled apply the same rule to their own values.
	 */
	public boolean getIsDesignated()
	{
		if (streamsRole != null && !(streamsRole.equals("")))
			return streamsRole.equals("DESIGNATED");
		return false;
	}

	public boolean getIsMonitored()
	{
		if (streamsRole != null && !(streamsRole.equals("")))
			return streamsRole.equals("MONITORED");
		return false;
	}

	public boolean getIsCrippled()
	{
		if (streamsRole != null && !(streamsRole.equals("")))
			return streamsRole.equals("CRIPPLED");
		return false;
	}

	public boolean getIsStreamsSetup()
	{
		return isStreamsSetup;
	}

	public void setIsStreamsSetup(boolean b)
	{
		this.isStreamsSetup = b;
	}

	/**
	 * Returns a fixed value that does not depend on any field; getPathErrors below does the same.
	 */
	public int getPathCount()
	{
		return 4;
	}

	public int getPathErrors()
	{
		return 3;
	}

	public StreamsDashboardChartDS getChartBean()
	{
		return chartBean;
	}

	public void setChartBean(StreamsDashboardChartDS b)
	{
		this.chartBean = b;
	}

	public PageInfo getPageInfo()
	{
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo)
	{
		this.pageInfo = pageInfo;
	}

	/**
	 * Clears only the chart, the per-instance pool table, the status object and the setup flag.
	 * Counts, role, pool sizes, URLs, the RAC pool list and refresh state keep their values.
	 */
	public void reset()
	{

		chartBean = null;
		strPoolInstHash = null;
		statusObj = null;
		isStreamsSetup = false;

	}

	public boolean getRefreshInProgress()
	{
		return refreshInProgress;
	}

	public boolean getRefreshComplete()
	{
		return refreshComplete;
	}

	public boolean getMetricReevalComplete()
	{
		return metricReevalComplete;
	}

	public String getPrevRefreshChoice()
	{
		return prevRefreshChoice;
	}

	public void setPrevRefreshChoice(String s)
	{
		prevRefreshChoice = s;
	}

	public String getCurRefreshChoice()
	{
		return curRefreshChoice;
	}

	public void setCurRefreshChoice(String s)
	{
		curRefreshChoice = s;
	}

	public StrRefreshBean getRefreshBean()
	{
		return refreshBean;
	}

	public void setRefreshBean(StrRefreshBean bean)
	{
		refreshBean = bean;
	}

	public boolean getShowCheckMarks()
	{
		return showCheckMarks;
	}

	public void setShowCheckMarks(boolean b)
	{
		showCheckMarks = b;
	}

	public RacStrPoolList getRacPoolList()
	{
		return racPoolList;
	}

	public void setRacPoolList(RacStrPoolList l)
	{
		racPoolList = l;
	}

	/**
	 * True only when targetType equals rac_database ignoring case, so RAC_DATABASE also matches. A
	 * null type gives false.
	 */
	public boolean getIsRac()
	{
		if (this.targetType != null && targetType.equalsIgnoreCase("rac_database"))
			return true;
		return false;
	}
}
