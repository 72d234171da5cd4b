package oracle.sysman.emo.perf.bean.workload;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;

/**
 *  Bean holding the AWR settings and snapshot information. This class relies
 *  on WorkloadReposInitializer to fill in the values for this class.
 */

public class WorkloadReposBean extends DBMonitoringObject implements AwrReportConst
{
	protected String     m_retentionTime=""; // format: "+d hh:mm"
	protected String     m_retentionTimeForSetting="";
	protected String     m_snapInterval=""; // format: "+d hh:mm"
	protected String     m_snapIntervalForSetting="";
	protected String     m_purgingChoice=""; // "" means the choice not explicitly set, either "1" or "0"
	protected String     m_collectionChoice="";
	protected Timestamp  m_mostRecentSnapTime;
	protected Timestamp  m_earliestSnapTime;
	protected String     m_collectionLevel="";
	protected int        m_snapshotCount=0;
	protected int        m_baselineCount=0;
	protected int        m_AWRLoc=0;
	protected AWR 		 m_AWRView= null;

	/**
	* Method to return the current AWR view to be explored; computed from the
	* AWR source when no view has been set.
	*/
	public String getAWRView()
	{
		// The computed view is cached until resetAWRView; getAWRSource queries the database, so
		// this avoids repeating that query on every call.
		if(m_AWRView == null){
		 
			//Calculate the default view from the AWR source; AWR_ROOT maps to AWR_PDB
			AWR src = getAWRSource();
			// A source of AWR_ROOT still yields the AWR_PDB view, so a view is never AWR_ROOT
			// unless set explicitly through setAWRView.
			m_AWRView = src.equals(AWR.AWR_ROOT)?AWR.AWR_PDB:src;
		}
		return m_AWRView.toString();
	}
	/**
	* Method to set the current AWR view to be explored.
	* @param view  
	*   name of a constant of enum AWR.
	*/
	public void setAWRView(String view)
	{
		// AWR.valueOf throws IllegalArgumentException for a name that is not a constant of the
		// enum, and NullPointerException for null.
		m_AWRView= AWR.valueOf(view);
	}
	
	/**
	* Reset the cached current view;
	*/
	public void resetAWRView()
	{
		m_AWRView = null;
	}

	/**
	* Set AWR Location flag.
	*
	*/
	public void setAWRLoc(int m_AWRLoc)
	{
		this.m_AWRLoc = m_AWRLoc;
	}

	/**
	* Get AWR Location flag. 
	*
	*/
	public int getAWRLoc()
	{
		return m_AWRLoc;
	}
	
	private boolean m_b11g = false;

	private boolean m_b11g2 = false;

	protected ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

	// Overrides getHeader in DBMonitoringObject.
	@Override
	public String getHeader()
	{
		return rb_DBMsg.getString("WORKLOAD_REPOS");
	}

	// Overrides init from DBMonitoringObject.
	// This function queries the database and fills all
	// the hierarchy of objects within WorkloadReposBean.
	@Override
	public void init(EMConnection con) throws SQLException
	{
		// The bundle is reloaded here so that messages follow the locale current at init time
		// rather than at construction.
		rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		// Must run before the version flags are set; the initializer reads the view and
		// connection, not these flags.
		WorkloadReposInitializer.initialize(this, con);
		m_b11g = con.isVersionEqualOrHigher("11.1.0");
		m_b11g2 = con.isVersionEqualOrHigher("11.2.0");
	}

	public boolean getInstanceVersion_gte11()
	{
		return m_b11g;
	}

	public boolean getInstanceVersion_gte112()
	{
		return m_b11g2;
	}

	public String getManageSnapsSectionHeader()
	{
		return m_b11g ? rb_DBMsg.getString("MANAGE_SNAPS_SECTION_11G")
			: rb_DBMsg.getString("MANAGE_SNAPS_SECTION");
	}

	public String getBaselinesMsg()
	{
		return m_b11g ? rb_DBMsg.getString("BASELINES_11G")
			: rb_DBMsg.getString("BASELINES");
	}

	public DateFormat getDateFormatter()
	{
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM, this.getLocale());
	}

	/**
	 * Gets the mostRecentTimestamp
	 * 
	 * @return The mostRecentTimestamp value
	 */
	public String getMostRecentTimestamp()
	{
		if (m_mostRecentSnapTime == null) {
			return rb_DBMsg.getString("NONE");
		}
		DateFormat df = getDateFormatter();
		return df.format(m_mostRecentSnapTime);
	}

	/**
	 * Gets the earliestTimestamp
	 * 
	 * @return The earliestTimestamp value
	 */
	public String getEarliestTimestamp()
	{
		if (m_earliestSnapTime == null) {
			return rb_DBMsg.getString("NONE");
		}
		DateFormat df = getDateFormatter();
		return df.format(m_earliestSnapTime);
	}

	/**
	 * @return either "1" or "0"
	 */
	public String getPurgingChoice()
	{
		if (!m_purgingChoice.equals("")) {
			return m_purgingChoice;
		}
		else
		{
			// Parses the value shown for setting; a non-numeric m_retentionTimeForSetting makes
			// this throw NumberFormatException.
			if (Integer.parseInt(getRetentionTime()) > 0) {
				return "1"; // enable purging
			}
			else {
				return "0"; // disable purging
			}
		}
	}

	public void setPurgingChoice(String choice)
	{
		m_purgingChoice = choice;
	}

	/**
	 * @return either "1" or "0"
	 */
	public String getCollectionChoice()
	{
		if (!m_collectionChoice.equals("")) {
			return m_collectionChoice;
		}
		else
		{
			if (Integer.parseInt(getSnapInterval()) > 0) {
				return "1"; // enable collection
			}
			else {
				return "0"; // disable collection
			}
		}
	}

	public void setCollectionChoice(String choice)
	{
		m_collectionChoice = choice;
	}

	/**
	 * @return the selectable snapshot intervals as maps with "text" and "value" entries
	 */
	public ArrayList getIntervalChoices()
	{
		ArrayList list = new ArrayList();
		String[] minuteChoices = new String[] {"10", "15", "20", "30"};
		for (int i = 0; i < minuteChoices.length; i++) {
			HashMap column = new HashMap();
			column.put("text", minuteChoices[i] + " "
					+ rb_DBMsg.getString("SP_RTF_MINUTES"));
			column.put("value", minuteChoices[i]);
			list.add(column);
		}
		HashMap column = new HashMap();
		column.put("text", "1 " + rb_DBMsg.getString("SP_RTF_HOUR"));
		column.put("value", "60");
		list.add(column);
		column = new HashMap();
		column.put("text", "2 " + rb_DBMsg.getString("SP_RTF_HOURS"));
		column.put("value", "120");
		list.add(column);
		return list;
	}

	/**
	 * Gets the retentionTime
	 * 
	 * @return The retentionTime value
	 */
	public String getRetentionTime()
	{
		if (!m_retentionTimeForSetting.equals("")) {
			return m_retentionTimeForSetting;
		}
		else
		{
			int days = parseDays(this.m_retentionTime);
			// 40150 days is treated as the "unlimited" retention, shown for setting as 0 so the
			// purging choice derives as "0".
			if (days == 40150) {
				days = 0;
			}
			return new Integer(days).toString();
		}
	}

	public String getRetentionTimeForDisplay()
	{
		int days = parseDays(this.m_retentionTime);
		// Both 0 and the 40150-day maximum mean purging is manual, so neither shows a day count.
		if (days == 0 || days >= 40150) {
			return rb_DBMsg.getString("MANUAL_PURGING");
		}
		else
		{
			return new Integer(days).toString();
		}
	}

	/**
	 * Sets the retentionTime
	 * 
	 * @param retention
	 *            The retentionTime to set
	 */
	public void setRetentionTimeForSetting(String retention)
	{
		m_retentionTimeForSetting = retention;
	}

	/**
	 * Gets the snapInterval
	 * 
	 * @return The snapInterval value
	 */
	public String getSnapInterval()
	{
		if (!m_snapIntervalForSetting.equals("")) {
			return m_snapIntervalForSetting;
		}
		else {
			return Integer.toString(parseMinutes(m_snapInterval));
		}

	}

	/**
	 * Gets the snapInterval
	 * 
	 * @return The snapInterval value
	 */
	public String getSnapIntervalForDisplay()
	{
		int days = parseDays(this.m_snapInterval);
		int minutes = parseMinutes(this.m_snapInterval);
		// A 40150-day interval or a zero time part both mean collection is off; for example
		// "+40150 00:00:00.0" shows COLL_IS_OFF.
		if (days < 40150 && minutes != 0) {
			return Integer.toString(minutes);
		}
		else {
			return rb_DBMsg.getString("COLL_IS_OFF");
		}
	}

	/**
	 * Sets the snapInterval
	 * 
	 * @param interval
	 *            The snapInterval to set
	 */
	public void setSnapIntervalForSetting(String interval)
	{
		m_snapIntervalForSetting = interval;
	}

	/**
	 * Gets the value of the statistics_level database parameter
	 * @return The collectionLevel value
	 */
	public String getCollectionLevel()
	{
		return m_collectionLevel;
	}

	/**
	 * Gets the snapshotCount
	 * 
	 * @return The numberOfSnapshots value
	 */
	public int getSnapshotCount()
	{
		return m_snapshotCount;
	}

	/**
	 * Gets the baselineCount
	 * 
	 * @return The numberOfBaselines value
	 */
	public int getBaselineCount()
	{
		return m_baselineCount;
	}

	/**
	 * @return The next snapshotTimestamp value
	 */
	public String getNextSnapshotTime()
	{
		int days = parseDays(this.m_snapInterval);
		int minutes = parseMinutes(this.m_snapInterval);
		// Collection counts as off when the interval exceeds 100 days, has no time part, or
		// statistics_level is BASIC.
		if (days > 100 || minutes == 0 || m_collectionLevel.equalsIgnoreCase("BASIC")) {
			return rb_DBMsg.getString("COLL_IS_OFF");
		}
		else
		{
			long nextTime = System.currentTimeMillis();
			// With no snapshot yet the base time is the current time, so the result is now plus
			// one interval.
			if (m_mostRecentSnapTime != null) {
				nextTime = m_mostRecentSnapTime.getTime();
			}
			// The 60L makes the product long; for example a 60-minute interval adds 3,600,000 ms.
			nextTime = nextTime + (minutes * 60L * 1000L);
			DateFormat df = getDateFormatter();
			return df.format(new Date(nextTime));
		}
	}

	/**
	 * Validates this object and adds errors to the hashtable passed in.
	 * @param errors
	 */
	public void validate(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		// Retention is checked only when purging is enabled; the interval is always checked, even
		// when collection is off.
		if (!isNonNegativeInteger(m_retentionTimeForSetting)
			&& m_purgingChoice.equals("1")) {
			errors.put(rb.getString("SNAPSHOT_RETENTION"), rb.getString("RESUMABLE_VALIDATE_TIMEOUT"));
		}
		if (!isNonNegativeInteger(m_snapIntervalForSetting)) {
			errors.put(rb.getString("SYS_SNAP_INTERVAL"), rb.getString("RESUMABLE_VALIDATE_TIMEOUT"));
		}
	}

	/**
	 * Checks if there are any SQL changes in comparison to the values queried from the database
	 * and if none adds an information message to the hashtable passed in.
	 * 
	 * @param info
	 */
	public void checkSqlChanges(Hashtable info)
	{
		if (!hasSomethingChanged()) {
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class
					.getName(), getLocale());
			info.put("titleText", rb.getString("INFORMATION"));
			info.put("mainText", rb.getString("NO_CHANGES_MSG"));
		}
	}

	/**
	 * @return true if the chosen settings differ from the values queried from the database
	 */
	private boolean hasSomethingChanged()
	{
		boolean somethingChanged = false;
		// Only the first matching branch is evaluated, so at most one reason marks a change; any
		// one is enough for true.
		if ("1".equals(m_purgingChoice)
				&& !Integer.toString(parseDays(this.m_retentionTime))
						.equals(m_retentionTimeForSetting)) {
			somethingChanged = true;
		}
		else if ("0".equals(m_purgingChoice) && parseDays(this.m_retentionTime) > 0) {
			somethingChanged = true;
		}
		else if ("1".equals(m_collectionChoice)
				&& !Integer.toString(parseMinutes(this.m_snapInterval))
						.equals(m_snapIntervalForSetting)) {
			somethingChanged = true;
		}
		else if ("0".equals(m_collectionChoice) && parseMinutes(this.m_snapInterval) > 0) {
			somethingChanged = true;
		}
		return somethingChanged;
	}

	/**
	 * Returns the SQL Statements used to update the database.
	 * Note: This method overrides getSqlList in DBMonitoringObject.
	 * 
	 * @return Vector
	 */
	@Override
	public Vector getSqlList()
	{
		// Returns null, not an empty Vector, when nothing has changed.
		Vector v = null;
		if (hasSomethingChanged()) {
			v = new Vector();
			String s = "begin DBMS_WORKLOAD_REPOSITORY.MODIFY_SNAPSHOT_SETTINGS(";
			if ("1".equals(m_purgingChoice)) {
				// Retention is entered in days but passed in minutes; for example 8 days becomes
				// 24*60*8 = 11520.
				int days = Integer.parseInt(m_retentionTimeForSetting);
				s += new Integer(24 * 60 * days).toString();
			}
			else {
				s += "0";
			}
			s += ",";
			if ("1".equals(m_collectionChoice)) {
				int minutes = Integer.parseInt(m_snapIntervalForSetting);
				s += Integer.toString(minutes);
			}
			else {
				s += "0";
			}
			s += "); end;";
			v.add(s);
		}
		return v;
	}

	// returns true in enterprise mode
	@Override
	public boolean isLaunchExecuteSQLRendered()
	{
		if (EMServletUtil.isEnterpriseMode()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if string passed in is a non-negative Integer.
	 * 
	 * @param s
	 * @return boolean
	 */
	public static boolean isNonNegativeInteger(String s)
	{
		try {
			if (Integer.parseInt(s) < 0) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Parses a string that has the format <code>"+dd hh:mm:ss"</code>
	 * and returns <code>dd</code> as an int; returns 0 if the string has no space.
	 * 
	 * @param text
	 * @return int
	 */
	public static int parseDays(String text)
	{
		int indexOfSpace = text.indexOf(" ");
		// Skips the leading sign character; for example "+8 00:00:00.0" gives 8, and a string
		// without a space gives 0.
		String days = (indexOfSpace > 0) ? text.substring(1, indexOfSpace) : "0";
		return Integer.parseInt(days);
	}

	/**
	 * Parses a string that has the format <code>"+dd hh:mm:ss"</code> and returns
	 * the time part in minutes; returns 0 if the string has no space.
	 * 
	 * @param text
	 * @return int
	 */
	public static int parseMinutes(String text)
	{
		int indexOfSpace = text.indexOf(" ");
		// Keeps the leading space; Float.parseFloat trims whitespace, so the first token " 01"
		// still parses.
		String minutes = (indexOfSpace > 0) ? text.substring(indexOfSpace) : "0";
		StringTokenizer st = new StringTokenizer(minutes, ":");
		int position = 0;
		float total = 0;
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			float f = Float.parseFloat(tok);
			if (position == 0) {
				total += f * 60; // hours field
			}
			else if (position == 1) {
				total += f; // minutes field
			}
			else if (position == 2) {
				total += f / 60; // seconds field
			}
			position++;
		}
		// Fractional minutes are truncated; for example " 01:30:45.5" gives 60 + 30 + 0.758,
		// returned as 90.
		return (int) total;
	}
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.workload");
	/**
	* Logs the stack trace of the given throwable at error level.
	* 
	* @param aThrowable A throwable instance.
	*/
	public static final void logStackTrace( Throwable aThrowable )
	{
		StringWriter stack = new StringWriter(1000);
		aThrowable.printStackTrace(new PrintWriter(stack));
		s_log.error(stack.toString());
	}

   /**
   * Checks whether PDB-level AWR is disabled.
   * @return  isDisabled 
   *      true when getAWRSource() returns AWR_ROOT
   * 
   */
	public boolean isPDBAWRDisabled()
	{
		return AWR.AWR_ROOT.equals( getAWRSource() );
	}
	
   /**
   * Get the AWR view to work, based on current connection (either PDB or non-CDB). 
   * 
   *  1) AWR_PDB when the database is 12.2+ and the PDB snapshot interval is below the maximum.
   *  2) DBA_HIST for instances lower than 12.2, when no PDB settings row exists,
   *     or when the query fails.
   *  3) AWR_ROOT when the PDB snapshot interval is at the maximum.
   * 	 
   * @return AwrReportConst.AWR enum type  
   * 
   */
	public AWR getAWRSource()
	{
		EMConnection conn = getConnection();  //should be PDB/non-CDB connection
		
		// Same 40150-day maximum used elsewhere to mean an interval is at its limit.
		int SNAP_MAX = 40150;
		int snapIntDays = SNAP_MAX;
		AWR source = AWR.DBA_HIST;
		//When the database is 12.2+, look up the snapshot interval of the current PDB
		if( conn.isVersionEqualOrHigher("12.2") ) 
		{
			PreparedStatement ps = null;
			ResultSet rs = null;
			StringBuilder query = new StringBuilder();
			query.append(" select extract(day from snap_interval) from awr_pdb_wr_control ");
			// The subquery matches only when con_dbid differs from dbid, so on a non-CDB or the
			// root no row is returned and DBA_HIST is kept.
			query.append(" where dbid = (select con_dbid from v$database where con_dbid != dbid)");
			try{
			  ps = conn.prepareStatement(query.toString());
			  rs = ps.executeQuery();
			  if( rs.next() )
			  {
				  // A null interval would make parseInt throw NumberFormatException, which the
				  // SQLException handler does not catch.
				  snapIntDays = Integer.parseInt(rs.getString(1));
				  // An interval at the maximum means PDB-level collection is off, so the root
				  // repository is used.
				  source = snapIntDays < SNAP_MAX ? AWR.AWR_PDB : AWR.AWR_ROOT;
			  }
		   }
		  catch(SQLException e){
		     // fall back to the default source
		  }
		  finally{
		     JDBCUtil.close(ps, rs);
		  }
	   }
	   return source;
	}

	public void modifyAWRView(EMConnection conn, String loc) 
	{
		CallableStatement cs = null;
		ResultSet rs = null;
		String sql = "begin" + "  dbms_management_bootstrap.modify_awr_view_settings(?); end;";
		try {
			cs = conn.prepareCall(sql);
			cs.setString(1, loc);
			cs.execute();
		} catch (SQLException se) {
			s_log.error("AWR View setting to " + loc + " failed!");
			// Failures are only logged; callers get no signal that the setting was not applied.
			return;
		} finally {
			JDBCUtil.close(cs);
		}
	}

	public boolean isAwrSupportedforPdb(String instanceVersionOrLower) {		
		String dbVersion = null;
        EMConnection conn = null;        
        conn = getConnection();
        dbVersion = conn.getDBVersion();
        
		// True when the database version is lower than or equal to the given version.
		return VersionUtil.compareVersion(dbVersion, instanceVersionOrLower) < 1;
	}

	

}
