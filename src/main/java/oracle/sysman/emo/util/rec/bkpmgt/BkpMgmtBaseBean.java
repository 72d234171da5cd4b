/*
 * Base for backup management page beans that read backup data either from the target database or
 * through an RC connection, both taken from a shared BkpMgmtObject. populate checks the
 * connections, then runs prePopulate and the subclass's doPopulate, and always calls postPopulate,
 * which receives any SQLException before it propagates. getUseRCView decides both which connection
 * getConnection returns and which view names the query helpers pick. Version checks are cached on
 * first call. The class also formats timestamps and numbers for display and keeps static timing
 * points for debug logging.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ConnectionPoolForRCConnectionsImpl;

import org.apache.log4j.Category;

public abstract class BkpMgmtBaseBean 
{
	protected static final Category 		 m_logger = Category.getInstance("em.util.rec");
	public static final String V_RMAN_BACKUP_JOB_DETAILS = "V$RMAN_BACKUP_JOB_DETAILS";
	public static final String RC_RMAN_BACKUP_JOB_DETAILS = "RC_RMAN_BACKUP_JOB_DETAILS";
	public static final String V_RMAN_OUTPUT = "GV$RMAN_OUTPUT";
	public static final String RC_RMAN_OUTPUT = "RC_RMAN_OUTPUT";
	
	protected BkpMgmtObject 				 m_bkpMgmtObj;
	protected boolean            		 m_databaseSet = false;
	protected String             		 m_returnUrl;
	protected DateFormat                 m_df;
	protected boolean m_populated        = false;
	protected boolean m_fromGroup        = false;
	protected boolean        m_IsOSB102orHigher = false;
	protected boolean        m_IsOSB102orHigher_set = false;
	protected String m_OsbTarget = null;
	/**
	 * Null until first asked; Is11orHigher and IsOSB102orHigher fill these once so later calls
	 * skip the lookup.
	 */
	private Boolean is11orHigher;
	private Boolean isOSB102orHigher;
	
	public BkpMgmtBaseBean(BkpMgmtObject obj)
	{
		m_bkpMgmtObj = obj;
	}
		
	public String getCurrentDatabaseName()
	{
		return m_bkpMgmtObj.getTargetName();
	}
	
	public String getCurrentDatabaseType()
	{
		return m_bkpMgmtObj.getTargetType();
	}
	
	public String getCurrentDatabaseNType()
	{
		return m_bkpMgmtObj.getTargetName() + "(" + getCurrentDatabaseType() + ")";
	}
	
	public boolean getUseRCView()
	{
		return m_bkpMgmtObj.getUseRC();
	}
	
	public void setUseRCView(boolean use)
	{
		m_bkpMgmtObj.setUseRC(use);
	}
	
	public boolean Is11orHigher(){
		if(is11orHigher == null){
			is11orHigher = m_bkpMgmtObj.Is11orHigher();
		}
		return is11orHigher;
	}
	
	public boolean IsOSB102orHigher(){
		if(isOSB102orHigher == null){
			isOSB102orHigher = IsOSB102orHigherPrivate();
		}
		return isOSB102orHigher;
	}
	
	private boolean IsOSB102orHigherPrivate(){
		if(m_bkpMgmtObj == null || m_bkpMgmtObj.getRepConn() == null)
			return false;
		HALogger s_log = new EMLogger("em.ob");
		if(m_IsOSB102orHigher_set == false){
			String osb_target = AdminhostObject.lookupHostAdminDBFromRep(m_bkpMgmtObj.getRepConn(), m_bkpMgmtObj.getTargetName(), getCurrentDatabaseType(), s_log);
			if(osb_target == null){
				return false;
			}else{
				m_OsbTarget = osb_target;
				
				String osb_version = TargetObject.getTargetInstanceProperty(m_bkpMgmtObj.getRepConn(), osb_target, "osb_server", "version", s_log);
				if(osb_version == null || osb_version.length() == 0)
				{
					return false;
				}else{
					String [] arrVer = osb_version.split("[.]");
					String major_minor = arrVer[0]+"."+arrVer[1];
					double doubleVer = Double.parseDouble(major_minor);
					m_IsOSB102orHigher = (doubleVer >= 10.2);
					m_IsOSB102orHigher_set = true;
				}
			}
		}
		return m_IsOSB102orHigher;
	}
	
	public EMConnection getTargetConnection()
	{
		return m_bkpMgmtObj.getTargetConnection();
	}
	
	public EMConnection getRcConnection()
	{
		try
		{
			return m_bkpMgmtObj.getRcConnection();
		}
		catch ( SQLException e)
		{
			m_logger.error(e, e);
			return null;
		}
	}
	
	public EMConnection getConnection()
	{
		// Picks the RC connection when getUseRCView is true; a failed RC fetch yields null, which
		// populate treats as nothing to load.
		return getUseRCView() ? getRcConnection() : getTargetConnection();
	}
	
	public ConnectionPoolForRCConnectionsImpl getRcConnectionPool()
	{
		try
		{
			return m_bkpMgmtObj.getRcConnectionPool();
		}
		catch( SQLException e)
		{
			m_logger.error(e, e);
			return null;
		}
	}

	public void setBkpMgmtObject(BkpMgmtObject obj)
	{
		m_bkpMgmtObj = obj;
	}
	
	public BkpMgmtObject getBkpMgmtObject()
	{
		return m_bkpMgmtObj;
	}
	
	public String getDBID()
	{
		return String.valueOf(m_bkpMgmtObj.getDbid());
	}
	
	public Locale getLocale()
	{
		return m_bkpMgmtObj.getLocale();
	}
	
	protected abstract void doPopulate() throws SQLException;
	
	public void populate() throws SQLException
	{
		if (getTargetConnection() == null || getTargetConnection().getUnWrappedConnection() == null)
		{
			m_logger.error("getTargetConnection is null");
		}
		if (getRcConnection() == null || getRcConnection().getUnWrappedConnection() == null)
		{
			m_logger.error("getRcConnection is null");
		}
		// The null checks above only log, and loading goes on; populate only returns early when
		// the connection chosen by getUseRCView is null.
		if (null == this.getConnection())
		{
			return;
		}
		
		// Lets postPopulate learn whether loading failed; it stays null on success, and the caught
		// exception is still rethrown.
		SQLException ex = null;
		try
		{
			prePopulate();
			doPopulate();
		}
		catch (SQLException e)
		{
			ex = e;
			throw e;
		}
		finally
		{
			postPopulate(ex);
		}
	}
	
	protected void prePopulate() throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			// Only for RC views and only once per bean, this points dbms_rcvman at this bean's
			// DBID before any RC query; m_databaseSet stops it from running again.
			if (getUseRCView() && !m_databaseSet)
			{
				String setDBSql = "begin dbms_rcvman.setDatabase(null,null,null," + getDBID() + "); end;";
				stmt = this.getConnection().prepareStatement(setDBSql);
				stmt.execute();
				stmt.close();
				m_databaseSet = true;
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	public boolean getPopulated()
	{
		return m_populated;
	}
	
	public void setPopulated(boolean b)
	{
		m_populated = b;
	}
	
	public boolean getFromGroup()
	{
		return m_fromGroup;
	}
	
	public void setFromGroup(boolean from)
	{
		m_fromGroup = from;
	}
	
	protected void postPopulate(SQLException e)
	{
		
	}
	
	protected String getBackupJobDetailsViewName()
	{
	  	// Uses the same flag as getConnection, so a query built from these names matches the
	  	// connection it runs on.
	  	return getUseRCView() ? RC_RMAN_BACKUP_JOB_DETAILS : V_RMAN_BACKUP_JOB_DETAILS;
	}
	
	protected String getOutputViewName()
	{
	  	return getUseRCView() ? RC_RMAN_OUTPUT : V_RMAN_OUTPUT;
	}
	
	public String getReturnUrl()
	{
		// Built once and cached, and setReturnUrl can replace it; ignoreRelogin is added only when
		// there is no target connection.
		if(m_returnUrl == null)
		{
			HashMap props = new HashMap();
			props.put("event", "redisplay");
			props.put("target", getCurrentDatabaseName());
			props.put("type", getCurrentDatabaseType());
			props.put("objType", "jobs");
			if(null == this.m_bkpMgmtObj.getTargetConnection())
			{
				props.put("ignoreRelogin", "true");
			}
			m_returnUrl = URLUtil.getURL("/em/console/database/rec/bkpMgmt", props);
		}
		return m_returnUrl;
	}
	
	public void setReturnUrl(String s)
	{
		m_returnUrl = s;
	}
	
	/**
	 * Parses JDBC escape format (yyyy-mm-dd hh:mm:ss[.f...]) and reformats it with getDateFormat;
	 * null returns null, and an unparseable string is returned unchanged.
	 */
	public String formatTime(String timestamp)
	{
		if (timestamp == null)
			return null;
		
		Timestamp ts;
		try
		{
			ts = Timestamp.valueOf(timestamp);
		}
		catch( IllegalArgumentException e)
		{
			m_logger.debug(e,e);
			return timestamp;
		}
		
		return getDateFormat().format(ts);
	}
	
	public DateFormat getDateFormat()
	{
		if (m_df == null)
		{
			// Cached on first use, so a later locale change on the BkpMgmtObject is not picked up.
			m_df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
		}
		
		return m_df;
	}
	
    /**
     * Rounds to at most three fraction digits in locale l, or the default locale when l is null;
     * for example, "2.34567" becomes 2.346 in an English locale. Null or non-numeric input is
     * returned as is.
     */
    public static String formatDouble(String s, Locale l)
    {
    	if (s == null)
    		return s;
    	double d;
    	try
    	{
    		d = Double.parseDouble(s);
    	}
    	catch( NumberFormatException e)
    	{
    		m_logger.debug(e, e);
    		return s;
    	}
    	
    	NumberFormat doubleSizeFormat = l == null ? DecimalFormat.getInstance() :  DecimalFormat.getInstance(l);
        doubleSizeFormat.setMaximumFractionDigits(3);
        return doubleSizeFormat.format(d);
    }
    
    // Following code is used for Debug purpose only. 
    protected final static int DBG_MAX_POINTS=100;
    /**
     * Shared static state with DBG_MAX_POINTS slots; DEBUG_startRecord must run first to create
     * the name list and reset the counter, and then each DEBUG_addTimePoint stores a time and a
     * name at the same index.
     */
    protected static long dbg_timepoints[]= new long[DBG_MAX_POINTS];
    protected static Vector dbg_pointNames;
    protected static int dbg_curr_point;
    public static void DEBUG_startRecord(String n)
    {
    	dbg_pointNames = new Vector();
    	dbg_curr_point = 0;
    	DEBUG_addTimePoint(n);
    }

    public static void DEBUG_addTimePoint(String n)
    {
    	dbg_timepoints[dbg_curr_point++]=System.currentTimeMillis();
    	dbg_pointNames.addElement(n);
    }
    public static void DEBUG_printTimePoints()
    {
    	// Logs each point with its gap from the previous one, then the span from the first point
    	// to the last.
    	long preTime=0 ;
    	if (dbg_curr_point>0)
    	{
    		m_logger.debug("REPORT_SQL: "+dbg_timepoints[0]+" : "+(String)dbg_pointNames.elementAt(0));
    		preTime = dbg_timepoints[0];
    	}
    	for(int i=1;i<dbg_curr_point;i++)
    	{
    		String n = (String)dbg_pointNames.elementAt(i);
    		m_logger.debug("REPORT_SQL: "+dbg_timepoints[i]+"("+(dbg_timepoints[i]-preTime)+") : "+n);
    		preTime = dbg_timepoints[i];
    	}
    	m_logger.debug("REPORT_SQL: "+"Total elapsed time: "+(dbg_timepoints[dbg_curr_point-1]-dbg_timepoints[0]));
    }
    // END DEBUG PRINT

	public String getOsbTarget(){
		// Prefers the target found by the version check and falls back to the BkpMgmtObject's own.
		if(m_OsbTarget != null)
			return m_OsbTarget;
		return m_bkpMgmtObj.getOsbTarget();
	}

	public String getDbName(){
		return m_bkpMgmtObj.getDbName();
	}

}
