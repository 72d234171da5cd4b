/*
 * Holds the state behind the workload report pages: a list of captures and replays read from the
 * workload views, the row chosen for each report kind, the database instances each row covers, and
 * an ASH time window with a session filter. populate loads the rows into m_dataSource under keys
 * "0", "1", … and picks default selections. onCaptureReplayChanged then loads instance lists and
 * fills instance, date and filter defaults, so it must run after populate. The get…URL methods
 * turn the current selections into links to other console pages, and the validate methods record
 * field errors and invalid flags. generateCompareReports pairs the current replay with each
 * earlier row and stores four report outputs per pair in m_reports.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class ReportBean extends SchemaObject {
   private static final Logger s_logger = Logger.getLogger("db.util.workload");

   //Capture/Replay types
   public static final int TYPE_CAPTURE = 0;
   /**
    * The type column of both populate queries gives 0 for capture rows and 1 for replay rows, and
    * CaptureReplay.m_type holds that value. URL and report builders branch on it.
    */
   public static final int TYPE_REPLAY = 1;

   //Report types
   public static final int TYPE_REPORT_REPLAY         = 0;  // Replay Report
   /**
    * These report codes pick which stored selection getImportAwrCommand, isAwrImportNeeded and
    * updateIfAwrImportIncomplete inspect. The four compare codes use both compare selections, AWR
    * and ASH use their own selection, and the replay report code uses none, so those methods
    * return null or false for it.
    */
   public static final int TYPE_REPORT_COMPARE_ADDM   = 1;  // Compare Period ADDM Report
   public static final int TYPE_REPORT_AWR_COMPARE    = 2;  // AWR Compare Period Report
   public static final int TYPE_REPORT_REPLAY_COMPARE = 3;  // Replay Compare Report
   public static final int TYPE_REPORT_STS_COMPARE    = 4;  // SQL Analyzer Report
   public static final int TYPE_REPORT_AWR            = 5;  // AWR Report
   public static final int TYPE_REPORT_ASH            = 6;  // ASH Report

   //AM/PM strings
   public static final String AM = "am";
   /**
    * These are the values exchanged with the AM/PM selector. The setters treat any value other
    * than PM, null included, as AM.
    */
   public static final String PM = "pm";

   //ASH filter criteria strings
   public static final String CRITERIA_SID = "TS_SID";
   /**
    * CRITERIA_SID is the criterion onCaptureReplayChanged sets by default and the only one
    * validateAshReport checks as numeric. validateAshReport also uses it as a key into the DBMsg
    * bundle to get the filter's label.
    */
   public static final String CRITERIA_SQLID = "SQL_ID";
   public static final String CRITERIA_WAIT_CLASS = "WAIT_CLASS";
   public static final String CRITERIA_SERVICE = "SERVICE";
   public static final String CRITERIA_MODULE = "MODULE";
   public static final String CRITERIA_ACTION = "ACTION";
   public static final String CRITERIA_CLIENT = "CLIENT";

   //Schema search criteria action
   public static final FireAction CHANGE_SCHEMA_SEARCH_CRITERIA_ACTION = new FireAction("changeSchemaSearchCriteria", true);

   //ASH filter criteria positions
   public static final int POSITION_SID       = 0;
   public static final int POSITION_SQLID     = 1;
   public static final int POSITION_WAIT_CLASS= 2;
   public static final int POSITION_SERVICE   = 3;
   public static final int POSITION_MODULE    = 4;
   public static final int POSITION_ACTION    = 5;
   public static final int POSITION_CLIENT    = 6;

   //PropertyChange keys
   public static final String PROP_SCHEMA_SEARCH_CRITERIA = "schemaSearchCriteria";

   //SYS schema name
   public static final String SCHEMA_SYS = "SYS";
   
   /**
    * init fills these label arrays. m_hours[0] is "12" so that Calendar.HOUR value 0 shows as 12
    * on a twelve-hour selector, and minutes are padded to two digits.
    */
   private String[] m_hours;
   private String[] m_minutes;
   private Locale m_locale;
   /**
    * Holds the database time zone ID taken by populate, or the JVM default zone ID when the
    * connection reports none.
    */
   private String m_targetTimeZone;

   /**
    * Choice-list items for the capture/replay selectors. Each has a label from
    * getCaptureReplayFormatted under textKey and the m_dataSource key under valueKey.
    */
   private ListDataObjectList m_captureReplays = new ListDataObjectList();
   /**
    * Maps the row position in query order, written as a decimal string, to its row. Lookups build
    * keys with String.valueOf. Iterating the TreeMap follows string order, so "10" comes before
    * "2".
    */
   private Map<String,CaptureReplay> m_dataSource = new TreeMap<String,CaptureReplay>();
   /**
    * Maps an m_dataSource key to the instances found for that row's AWR snapshots, or to null when
    * none were found. populateInstances rebuilds it.
    */
   private Map<String,List<DbInstance>> m_instances = new TreeMap<String,List<DbInstance>>();

   /**
    * Passed as both instance IDs in the compare ADDM URL, in place of a single instance number.
    */
   private static final String ALL = "all";
   /**
    * Filled by generateCompareReports. The key is "id1_id2" and the value is four report outputs
    * in a fixed slot order.
    */
   private Map<String,String[]> m_reports = new TreeMap<String,String[]>();
   
   /**
    * The capture ID and replay ID select which rows populate loads and which row counts as the
    * current replay. A negative capture ID stops populate(PageInfo) from querying.
    */
   private int     m_captureId;
   private int     m_replayId;
   private String  m_replayName;
   private boolean m_consolidatedReplay;
   private String  m_scheduleName;

   /**
    * Each of these holds an m_dataSource key, or null before a default is chosen. All report URLs
    * and checks resolve their rows through them.
    */
   private String m_replayReportCaptureReplay;
   private String m_compareReportCaptureReplay1;
   private String m_compareReportCaptureReplay2;
   private String m_awrReportCaptureReplay;
   private String m_ashReportCaptureReplay;

   /**
    * A value of -1 means no instance has been chosen for the current selection yet.
    * onCaptureReplayChanged replaces -1 with a default, and the setters ignore input while the
    * field is still -1.
    */
   private int m_compareReportDbInstance1 = -1;
   private int m_compareReportDbInstance2 = -1;
   private int m_awrReportDbInstance = -1;
   private int m_ashReportDbInstance = -1;

   /**
    * True only when the selected row spans more than one instance, so the page shows an instance
    * selector.
    */
   private boolean m_compareReportDbInstance1Rendered = false;
   private boolean m_compareReportDbInstance2Rendered = false;
   private boolean m_awrReportDbInstanceRendered = false;
   private boolean m_ashReportDbInstanceRendered = false;
   
   /**
    * The ASH report window. Both dates are null until onCaptureReplayChanged seeds them from the
    * selected row, and they become null again whenever the ASH selection changes.
    */
   private GregorianCalendar m_startDate = null;
   private GregorianCalendar m_endDate = null;
   private String m_searchCriteria = null;
   private String m_searchString = null;
   private String m_schemaName = null;

   /**
    * Set by the validate methods so the page can mark the offending fields. Each validate call,
    * and onCaptureReplayChanged, resets its own flags first.
    */
   private boolean m_invalidCompareReportCaptureReplay1 = false;
   private boolean m_invalidCompareReportCaptureReplay2 = false;
   private boolean m_invalidStartDate = false;
   private boolean m_invalidSessionFilter = false;
   private boolean m_invalidSchema = false;
   private boolean m_awrImportIncomplete = false;
   /**
    * Becomes the third argument of the generated import_awr calls, written as TRUE or FALSE.
    */
   private boolean m_removeAwrDataFirst = true;

   /**
    * A one-item placeholder list that getCaptureReplays builds lazily and reuses while no rows are
    * loaded.
    */
   private ListDataObjectList m_emptyList = null;

   public ReportBean()
   {
      // Label arrays must exist before any hour or minute getter runs, so the constructor builds
      // them at once.
      init();
   }

   public EMObjectInitializer getInitializer()
   {
      return null;
   }
   
   public EMObjectSQLGenerator getSQLGenerator()
   {
      return null;
   }
   
   public void initializeAll() 
   {
   }
   
   /**
    * Fills m_hours with "12", "1" … "11" and m_minutes with "00" … "59". The index of each label
    * equals its Calendar field value.
    */
   public void init()
   {
      m_hours = new String[12];

      for(int i=1; i<12; i++ )
         m_hours[i] = new Integer(i).toString();

      m_hours[0] = "12";

      m_minutes = new String[60];

      for( int i=0; i<60; i++ )
      {
         m_minutes[i] = new Integer(i).toString();
         if(i < 10)
            m_minutes[i] = "0"+m_minutes[i];
      }
   }

   /**
    * Drops the loaded rows, instance lists, choice items and all five report selections. Instance
    * numbers, dates and filters are left as they are.
    */
   public void clear()
   {
      m_dataSource.clear();
      m_instances.clear();
      m_captureReplays.clear();

      m_replayReportCaptureReplay = null;
      m_compareReportCaptureReplay1 = null;
      m_compareReportCaptureReplay2 = null;
      m_awrReportCaptureReplay = null;
      m_ashReportCaptureReplay = null;
   }
   
   /**
    * Loads rows only when a page is given and the capture ID is not negative. It then stores the
    * request's locale for later label and message formatting.
    */
   public void populate(PageInfo pageInfo) throws SQLException 
   {
      if (pageInfo != null && getCaptureId() >= 0)
      {
         HttpServletRequest request = pageInfo.getServletRequest();
         EMConnection conn = LoginController.getEMConnection(request);
			populate(conn);
         setLocale(request.getLocale());
      }
   }
	
	/**
	 * Runs one query for the current capture or replay schedule, rebuilds m_dataSource and
	 * m_captureReplays in row order, and then picks selections. A selection keeps its key when
	 * that key still exists. Otherwise it takes a default, and any selection still null afterwards
	 * takes the last row.
	 */
	public void populate(EMConnection conn) throws SQLException 
	{
		if(conn == null)
			return;
		
		// The time zone is only recorded here. The queries convert times themselves with FROM_TZ
		// against DBTIMEZONE.
		String timeZone = conn.getDBTimeZone();
		if (timeZone == null)
			timeZone = TimeZone.getDefault().getID();
		setTargetTimeZone(timeZone);

		// The login user becomes the default schema for AWR import unless it is SYS, which
		// validateSchema rejects anyway.
		String userName = conn.getUserName();
		if (!SCHEMA_SYS.equalsIgnoreCase(userName))
			setSchemaName(userName);

		// All three collections are cleared before querying, so they stay empty if no statement is
		// prepared or the query fails.
		m_dataSource.clear();
		m_instances.clear();
		m_captureReplays.clear();

		PreparedStatement stmt = null;
		ResultSet result = null;
		String defaultCaptureKey = null;
		String defaultReplayKey = null;

		boolean stsSupported = conn.isVersionEqualOrHigher("11.2.0.2");

		try
		{
			if (conn.isVersionEqualOrHigher("11.2.0.4") && isConsolidatedReplay())
			{
				String sql = "SELECT 0 as type, c.id, c.name, c.parallel, c.directory, c.status, FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(c.awr_dbid, -1) awr_dbid, NVL(c.awr_begin_snap, -1) awr_begin_snap, NVL(c.awr_end_snap, -1) awr_end_snap, c.awr_exported, c.sqlset_name, c.sqlset_owner FROM dba_workload_schedule_captures b, dba_workload_captures c WHERE b.capture_id = c.id AND NOT c.name IS NULL AND NOT c.start_time IS NULL AND NOT c.end_time IS NULL AND NOT c.status = 'IN PROGRESS' AND NOT c.awr_exported = 'NOT POSSIBLE' AND b.schedule_name = ? ";
				sql += "UNION SELECT UNIQUE 1 as type, a.id, a.name, a.parallel, a.directory, a.status, FROM_TZ(CAST(a.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, FROM_TZ(CAST(a.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(a.awr_dbid, -1) awr_dbid, NVL(a.awr_begin_snap, -1) awr_begin_snap, NVL(a.awr_end_snap, -1) awr_end_snap, a.awr_exported,a.sqlset_name, a.sqlset_owner FROM dba_workload_replays a, dba_workload_schedule_captures b WHERE a.schedule_name = b.schedule_name AND a.capture_id = 0 AND NOT a.name IS NULL AND NOT a.start_time IS NULL AND NOT a.end_time IS NULL AND NOT a.status = 'IN PROGRESS' AND NOT a.awr_exported = 'NOT POSSIBLE' AND b.schedule_name = ? ";
				sql += "ORDER BY type, start_time_adj";
				stmt = conn.prepareStatement(sql);
				
				if (stmt != null)
				{
					// The schedule name fills both placeholders, one in each half of the UNION.
					stmt.setString(1, getReplayScheduleName());
					stmt.setString(2, getReplayScheduleName());
				}
			}
			else if (!isConsolidatedReplay())
			{
				// Otherwise it reads the single capture with the given ID plus its replays,
				// excluding unnamed, undated, in-progress and non-exportable rows. With STS
				// support the replay half also matches a null capture_id when the capture ID is 0.
				String sql = stsSupported ? "SELECT 0 as type, id, name, parallel, directory, status, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported,  sqlset_name, sqlset_owner FROM dba_workload_captures WHERE id = ? AND NOT name IS NULL AND NOT start_time IS NULL AND NOT end_time IS NULL AND NOT status = 'IN PROGRESS' AND NOT awr_exported = 'NOT POSSIBLE' " : "SELECT 0 as type, id, name, parallel, directory, status, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported FROM dba_workload_captures WHERE id = ? AND NOT name IS NULL AND NOT start_time IS NULL AND NOT end_time IS NULL AND NOT status = 'IN PROGRESS' AND NOT awr_exported = 'NOT POSSIBLE' ";
				sql += stsSupported ? "UNION SELECT 1 as type, id, name, parallel, directory, status, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported,  sqlset_name, sqlset_owner FROM dba_workload_replays WHERE nvl(capture_id,0) = ? AND NOT name IS NULL AND NOT start_time IS NULL AND NOT end_time IS NULL AND NOT status = 'IN PROGRESS' AND NOT awr_exported = 'NOT POSSIBLE' ORDER BY type, start_time_adj" : "UNION SELECT 1 as type, id, name, parallel, directory, status, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported FROM dba_workload_replays WHERE capture_id = ? AND NOT name IS NULL AND NOT start_time IS NULL AND NOT end_time IS NULL AND NOT status = 'IN PROGRESS' AND NOT awr_exported = 'NOT POSSIBLE' ORDER BY type, start_time_adj";
				stmt = conn.prepareStatement(sql);
				
				if (stmt != null)
				{
					// The same capture ID feeds the capture half and the replay half of the UNION.
					stmt.setInt(1, getCaptureId());
					stmt.setInt(2, getCaptureId());
				}
			}

			// Returning here skips the default selection steps, so the selections keep whatever
			// values they held.
			if (stmt == null)
				return;

			result = stmt.executeQuery();
			if (result != null)
			{
				int i = 0;
				// A calendar in the JVM default time zone is passed so getTimestamp reads the time
				// zone-adjusted start and end columns against that zone.
				Calendar cal = Calendar.getInstance(Locale.getDefault());
            CaptureReplay captureReplay;
				while (result.next())
				{
					// Uses the 14-argument constructor only when the query included the SQL tuning
					// set columns.
					if (stsSupported)
               {
						captureReplay = new CaptureReplay(result.getInt(1), result.getInt(2), result.getString(3), result.getString(4), result.getString(5), result.getString(6), result.getTimestamp(7, cal), result.getTimestamp(8, cal), result.getLong(9), result.getInt(10), result.getInt(11), result.getString(12), result.getString(13), result.getString(14));
               }
					else
               {
						captureReplay = new CaptureReplay(result.getInt(1), result.getInt(2), result.getString(3), result.getString(4), result.getString(5), result.getString(6), result.getTimestamp(7, cal), result.getTimestamp(8, cal), result.getLong(9), result.getInt(10), result.getInt(11), result.getString(12));
               }

					// The key is the zero-based row position, so with ORDER BY type the capture
					// rows come first. For example, one capture and two replays give "0" for the
					// capture and "1" and "2" for the replays.
					String key = String.valueOf(i++);
					m_dataSource.put(key, captureReplay);

					DictionaryData data = new DictionaryData();
					data.put("textKey", getCaptureReplayFormatted(captureReplay));
					data.put("valueKey", key);

					m_captureReplays.addItem(data);

					// The first row becomes the default capture key. A later row whose ID equals
					// the replay ID becomes the default replay key and supplies m_replayName,
					// which getSPACompareTaskDesc needs.
					if (i == 1)
						defaultCaptureKey = key;
					else if (captureReplay.m_id == getReplayId())
               {
						defaultReplayKey = key;
						m_replayName = captureReplay.m_name;
               }
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		// The first compare slot defaults to the first row. The other selections default to the
		// current replay. The setters ignore null, so a missing default leaves the old, now stale
		// key in place.
		if (m_compareReportCaptureReplay1 == null || !m_dataSource.containsKey(m_compareReportCaptureReplay1))
			setCompareReportCaptureReplay1(defaultCaptureKey);

		if (m_replayReportCaptureReplay == null || !m_dataSource.containsKey(m_replayReportCaptureReplay))
			setReplayReportCaptureReplay(defaultReplayKey);
		
		if (m_compareReportCaptureReplay2 == null || !m_dataSource.containsKey(m_compareReportCaptureReplay2))
			setCompareReportCaptureReplay2(defaultReplayKey);

		if (m_awrReportCaptureReplay == null || !m_dataSource.containsKey(m_awrReportCaptureReplay))
			setAwrReportCaptureReplay(defaultReplayKey);

		if (m_ashReportCaptureReplay == null || !m_dataSource.containsKey(m_ashReportCaptureReplay))
			setAshReportCaptureReplay(defaultReplayKey);

		// Any selection that is still null takes the last row. With three rows that key is "2".
		int size = m_dataSource.size();
		if (size > 0)
		{
         if (m_replayReportCaptureReplay == null)
         setReplayReportCaptureReplay(String.valueOf(size-1));

			if (m_compareReportCaptureReplay1 == null)
				setCompareReportCaptureReplay1(String.valueOf(size-1));

			if (m_compareReportCaptureReplay2 == null)
				setCompareReportCaptureReplay2(String.valueOf(size-1));

			if (m_awrReportCaptureReplay == null)
				setAwrReportCaptureReplay(String.valueOf(size-1));

			if (m_ashReportCaptureReplay == null)
				setAshReportCaptureReplay(String.valueOf(size-1));
		}
	}

   /**
    * Resets the invalid flags and reloads the instance lists, then fills each instance number
    * still at -1 and the ASH window and filter if they are unset. A null page only resets the
    * flags.
    */
   public void onCaptureReplayChanged(PageInfo pageInfo) throws SQLException
   {
      m_invalidCompareReportCaptureReplay1 = false;
      m_invalidCompareReportCaptureReplay2 = false;
      m_invalidStartDate = false;
      m_invalidSessionFilter = false;
	  m_invalidSchema = false;

      if(pageInfo == null)
         return;

      // Must come first: the instance defaults below read m_instances, which this rebuilds from
      // m_dataSource.
      populateInstances(pageInfo);

      // The default is the first instance in instance-name order. The selector is shown only when
      // there are two or more instances. With no instance data the number falls back to 1.
      if(getCompareReportDbInstance1() < 0)
      {
         List<DbInstance> instances = null;

         if(m_compareReportCaptureReplay1 != null)
            instances = (List<DbInstance>)(m_instances.get(m_compareReportCaptureReplay1));

         m_compareReportDbInstance1Rendered = false;

         if(instances != null && instances.size() > 0)
         {
            m_compareReportDbInstance1 = instances.get(0).m_number;

            m_compareReportDbInstance1Rendered = (instances.size() > 1);
         }
         else
            m_compareReportDbInstance1 = 1;
      }

      if(getCompareReportDbInstance2() < 0)
      {
         List<DbInstance> instances = null;

         if(m_compareReportCaptureReplay2 != null)
            instances = (List<DbInstance>)(m_instances.get(m_compareReportCaptureReplay2));

         m_compareReportDbInstance2Rendered = false;

         if(instances != null && instances.size() > 0)
         {
            m_compareReportDbInstance2 = instances.get(0).m_number;

            m_compareReportDbInstance2Rendered = (instances.size() > 1);
         }
         else
            m_compareReportDbInstance2 = 1;
      }

      if(getAwrReportDbInstance() < 0)
      {
         List<DbInstance> instances = null;

         if(m_awrReportCaptureReplay != null)
            instances = (List<DbInstance>)(m_instances.get(m_awrReportCaptureReplay));

         m_awrReportDbInstanceRendered = false;

         if(instances != null && instances.size() > 0)
         {
            m_awrReportDbInstance = instances.get(0).m_number;

            m_awrReportDbInstanceRendered = (instances.size() > 1);
         }
         else
            m_awrReportDbInstance = 1;
      }

      if(getAshReportDbInstance() < 0)
      {
         List<DbInstance> instances = null;

         if(m_ashReportCaptureReplay != null)
            instances = (List<DbInstance>)(m_instances.get(m_ashReportCaptureReplay));

         m_ashReportDbInstanceRendered = false;

         if(instances != null && instances.size() > 0)
         {
            m_ashReportDbInstance = instances.get(0).m_number;

            m_ashReportDbInstanceRendered = (instances.size() > 1);
         }
         else
            m_ashReportDbInstance = 1;
      }

      // Both dates start at the selected ASH row's start and end times, or at the current time
      // when no row matches that key.
      if(getStartDate() == null || getEndDate() == null)
      {
         String key = m_ashReportCaptureReplay;

         m_startDate = new GregorianCalendar(getLocale());
         m_endDate = new GregorianCalendar(getLocale());

         if(key != null && !"".equals(key))
         {
            CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

            if(captureReplay != null)
            {
               m_startDate.setTime(captureReplay.m_startTime);
               m_endDate.setTime(captureReplay.m_endTime);
            }
         }
      }

      // The filter defaults to session ID with an empty string. This also makes the search
      // setters, which ignore input while the field is null, start accepting values.
      if(getSearchCriteria() == null)
         m_searchCriteria = CRITERIA_SID;

      if(getSearchString() == null)
         m_searchString = "";
   }

	/**
	 * Links back to the current request URI. The event and ID parameter depend on whether the
	 * selected row is a capture or a replay. It returns null when nothing is selected or the key
	 * has no row.
	 */
	public String getReplayReportURL(PageInfo pageInfo)
	{
      String key = m_replayReportCaptureReplay;

      if(key == null || "".equals(key))
			return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

      if(captureReplay == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		Map<String,String> properties = new HashMap<String,String>();

      // A row type other than capture or replay adds no event, so the URL carries only the target
      // and type parameters.
      if(captureReplay.m_type == TYPE_CAPTURE)
      {
         properties.put("event", "processCaptureReport");
         properties.put("captureId", String.valueOf(captureReplay.m_id));
      }
      else if(captureReplay.m_type == TYPE_REPLAY)
      {
         properties.put("event", "processReplayReport");
         properties.put("replayId", String.valueOf(captureReplay.m_id));
      }

		String baseURL = URLUtil.getURL(request.getRequestURI(), properties);

		// Appends the target and type parameters of the current request to the link, as every URL
		// builder in this class does.
		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Links to the replay compare event for the two compare selections. It needs both keys to
	 * resolve to rows.
	 */
	public String getReplayCompareReportURL(PageInfo pageInfo)
   {
      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;

		if(key1 == null || "".equals(key1) || key2 == null || "".equals(key2))
			return null;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);
      CaptureReplay captureReplay2 = (CaptureReplay)m_dataSource.get(key2);

      if(captureReplay1 == null || captureReplay2 == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		Map<String,String> properties = new HashMap<String,String>();

		// If the second row is a capture and the first is a replay, the replay ID comes from the
		// first row. Two replays give "id1,id2", for example "7,9".
		properties.put("event", "processReplayCompareReport");

		// there should be only one capture report. 
		if (captureReplay1.m_type == TYPE_CAPTURE)
			properties.put("replayId", String.valueOf(captureReplay2.m_id));

		else if (captureReplay2.m_type == TYPE_CAPTURE)
			properties.put("replayId", String.valueOf(captureReplay1.m_id));

		// no capture, only replay1:replay2.
		else
			properties.put("replayId", String.valueOf(captureReplay1.m_id) + "," + String.valueOf(captureReplay2.m_id));

		String baseURL = URLUtil.getURL(request.getRequestURI(), properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

   /**
    * Builds a link to the SQL Performance Analyzer compare page under the request's context path,
    * using the task's name, owner and last execution. It returns null when no task is given.
    */
   public String getStsCompareReportURL(PageInfo pageInfo, StsCompareTask task)
	{
      if(task == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap<String,String> properties = new HashMap<String,String>();

      properties.put("SPIATaskName", task.getName());
      properties.put("SPIATaskOwner", task.getOwner());
      properties.put("SPIAComparisonName", task.getLastExecution());

		String baseURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/SPIAReport?event=compareDetails", properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Passes both rows' AWR snapshot range and database ID for the compare period ADDM page. Both
	 * instances are "all", so the selected instance numbers are not used.
	 */
	public String getCompareAddmReportURL(PageInfo pageInfo)
   {
      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;

		if(key1 == null || "".equals(key1) || key2 == null || "".equals(key2))
			return null;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);
      CaptureReplay captureReplay2 = (CaptureReplay)m_dataSource.get(key2);

      if(captureReplay1 == null || captureReplay2 == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap<String,String> properties = new HashMap<String,String>();

      properties.put("bBeginSS", String.valueOf(captureReplay1.m_awrBeginSnap));
      properties.put("bEndSS", String.valueOf(captureReplay1.m_awrEndSnap));
      properties.put("bDBId", String.valueOf(captureReplay1.m_awrDbId));
      properties.put("bInstanceId", ALL);
      properties.put("cBeginSS", String.valueOf(captureReplay2.m_awrBeginSnap));
      properties.put("cEndSS", String.valueOf(captureReplay2.m_awrEndSnap));
      properties.put("cDBId", String.valueOf(captureReplay2.m_awrDbId));
      properties.put("cInstanceId", ALL);

		String baseURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/comparePeriodReport?event=doLoad", properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Like the ADDM link, but adds each side's chosen instance number from onCaptureReplayChanged.
	 * A number still at -1 is sent as "-1".
	 */
	public String getAwrCompareReportURL(PageInfo pageInfo)
   {
      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;

		if(key1 == null || "".equals(key1) || key2 == null || "".equals(key2))
			return null;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);
      CaptureReplay captureReplay2 = (CaptureReplay)m_dataSource.get(key2);

      if(captureReplay1 == null || captureReplay2 == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap<String,String> properties = new HashMap<String,String>();

      properties.put("firstStartID", String.valueOf(captureReplay1.m_awrBeginSnap));
      properties.put("firstEndID", String.valueOf(captureReplay1.m_awrEndSnap));
      properties.put("firstDbID", String.valueOf(captureReplay1.m_awrDbId));
      properties.put("firstInstanceID", String.valueOf(getCompareReportDbInstance1()));
      properties.put("secondStartID", String.valueOf(captureReplay2.m_awrBeginSnap));
      properties.put("secondEndID", String.valueOf(captureReplay2.m_awrEndSnap));
      properties.put("secondDbID", String.valueOf(captureReplay2.m_awrDbId));
      properties.put("secondInstanceID", String.valueOf(getCompareReportDbInstance2()));

		String baseURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/swrfCompareResults?event=viewReplayReport", properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Uses the AWR selection's snapshot range and database ID with its chosen instance.
	 */
	public String getAwrReportURL(PageInfo pageInfo)
   {
      String key = m_awrReportCaptureReplay;

      if(key == null || "".equals(key))
			return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

      if(captureReplay == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap<String,String> properties = new HashMap<String,String>();

      properties.put("startID", String.valueOf(captureReplay.m_awrBeginSnap));
      properties.put("endID", String.valueOf(captureReplay.m_awrEndSnap));
      properties.put("dbID", String.valueOf(captureReplay.m_awrDbId));
      properties.put("instanceID", String.valueOf(getAwrReportDbInstance()));

		String baseURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/swrfSnapshotDetails?event=createReplayReport", properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Uses the ASH window and the filter pair. The filter is sent only when both criterion and
	 * string are non-empty. The window must already be seeded by onCaptureReplayChanged.
	 */
	public String getAshReportURL(PageInfo pageInfo)
   {
      String key = m_ashReportCaptureReplay;

      if(key == null || "".equals(key))
			return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

      if(captureReplay == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap<String,String> properties = new HashMap<String,String>();

      if(getSearchCriteria() != null && !"".equals(getSearchCriteria()) && getSearchString() != null && !"".equals(getSearchString()))
      {
   	   properties.put("filterType",getSearchCriteria());
   	   properties.put("filterString",getSearchString());
      }

      // Time is sent as a start in epoch milliseconds plus a length. A window from 10:00 to 10:30
      // gives intervalLong 1800000.
      properties.put("startLong", String.valueOf(m_startDate.getTimeInMillis()));
      properties.put("intervalLong", String.valueOf(m_endDate.getTimeInMillis()-m_startDate.getTimeInMillis()));
      properties.put("dbID", String.valueOf(captureReplay.m_awrDbId));
      properties.put("instanceID", String.valueOf(getAshReportDbInstance()));

		String baseURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/ashReport?event=createReplayReport", properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Takes the snapshot range from the replay report selection, but the database ID, instance and
	 * SQL ID come from the caller.
	 */
	public String getAwrSqlReportURL(PageInfo pageInfo, long dbid, long instanceNumber, String sqlId)
   {
      String key = m_replayReportCaptureReplay;

      if(key == null || "".equals(key))
			return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

      if(captureReplay == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();

		HashMap<String,String> properties = new HashMap<String,String>();

      properties.put("startID", String.valueOf(captureReplay.m_awrBeginSnap));
      properties.put("endID", String.valueOf(captureReplay.m_awrEndSnap));
      properties.put("dbID", String.valueOf(dbid));
      properties.put("instanceID", String.valueOf(instanceNumber));
      properties.put("sqlID", sqlId);

		String baseURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/sqlReport?event=createReplayReport", properties);

		return ParamUtil.appendParams(baseURL, "target,type", request);
	}

	/**
	 * Finds the advisor task whose description equals the text from getSPACompareTaskDesc for the
	 * first compare row. It returns the most recently finished one, or null when there is no
	 * description, no row or no match.
	 */
	public StsCompareTask getStsCompareTask(PageInfo pageInfo) throws SQLException
   {
      String key1 = m_compareReportCaptureReplay1;

		if(key1 == null || key1.isEmpty())
			return null;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);

      if(captureReplay1 == null)
			return null;

      String taskDesc = getSPACompareTaskDesc(captureReplay1);

		if(taskDesc == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();
		EMConnection conn = LoginController.getEMConnection(request);

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			String sql = "SELECT t.task_name, t.owner, t.last_execution, t.execution_end, t.status, j.job_name ";
			// The inline view keeps, for each comments value and owner, the scheduler job with the
			// latest start. The outer join attaches it by task name, so job_name is null when no
			// such job exists.
			sql += "FROM dba_advisor_tasks t, (SELECT job_name, comments, owner FROM dba_scheduler_jobs j0 WHERE last_start_date in (SELECT UNIQUE MAX(last_start_date) FROM dba_scheduler_jobs j1 WHERE j1.comments = j0.comments AND j1.owner = j0.owner)) j ";
			sql += "WHERE t.description = ? AND t.task_name = j.comments (+) AND t.owner = j.owner (+) ";
			sql += "ORDER BY t.execution_end DESC";

			stmt = conn.prepareStatement(sql);
			if (stmt == null)
				return null;

			stmt.setString(1, taskDesc);

			result = stmt.executeQuery();
			// Only the first row, the one with the latest execution_end, is used.
			if (result == null || !result.next())
				return null;

			Calendar cal = Calendar.getInstance(Locale.getDefault());

			return new StsCompareTask(result.getString(1), result.getString(2), result.getString(3), result.getTimestamp(4, cal), result.getString(5), result.getString(6));
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

   /**
    * Builds one anonymous PL/SQL block importing AWR data into the chosen schema for each selected
    * row that needs it. A row needs it when its data is not in AWR, or, for the STS compare type,
    * when its tuning set is not marked available. It returns null when no schema is set, there is
    * nothing to import, or the first row's type is neither capture nor replay.
    */
   public String getImportAwrCommand(PageInfo pageInfo, int reportType)
   {
      if(getSchemaName() == null || "".equals(getSchemaName()))
         return null;

      String key1 = null;
      String key2 = null;

      switch(reportType)
      {
         case TYPE_REPORT_REPLAY:
            break;
         case TYPE_REPORT_COMPARE_ADDM:
         case TYPE_REPORT_AWR_COMPARE:
         case TYPE_REPORT_REPLAY_COMPARE:
         case TYPE_REPORT_STS_COMPARE:
            key1 = m_compareReportCaptureReplay1;
            key2 = m_compareReportCaptureReplay2;
            break;
         case TYPE_REPORT_AWR:
            key1 = m_awrReportCaptureReplay;
            break;
         case TYPE_REPORT_ASH:
            key1 = m_ashReportCaptureReplay;
            break;
      }

      if(key1 == null)
         return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key1);

      StringBuffer buffer = new StringBuffer();

      if(captureReplay != null)
      {
         try
         {
            // m_stsAvailable is set only by the private isStsAvailable, and it starts false. For
            // STS compares, the public isStsAvailable should therefore run before this method, or
            // every row is treated as needing import.
            if((reportType == TYPE_REPORT_STS_COMPARE && !captureReplay.m_stsAvailable) || !CaptureReplayBaseBean.isAwrDataAvailable(pageInfo, captureReplay.m_awrDbId, captureReplay.m_awrBeginSnap, captureReplay.m_awrEndSnap))
            {
               String template = null;

               if(captureReplay.m_type == TYPE_CAPTURE)
                  template = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";
               else if(captureReplay.m_type == TYPE_REPLAY)
                  template = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";

               if(template == null)
                  return null;

               // The ID goes through String.valueOf so that MessageFormat does not group digits.
               // Quotes in the schema are doubled for the SQL literal, and the doubled quotes in
               // the template produce single quotes. With ID 5, schema WLUSER and removal on, the
               // call reads import_awr(5, 'WLUSER', TRUE).
               Object[] args = new Object[] {String.valueOf(captureReplay.m_id), getSchemaName().replace("'", "''"), isRemoveAwrDataFirst() ? "TRUE" : "FALSE"};

               buffer.append(MessageFormat.format(template, args));
            }
         }
         catch(SQLException sqle)
         {
            s_logger.severe("Failed to check AWR snapshot availability", sqle);
         }
      }

      // The second row is handled the same way, except that an unknown type skips only that row,
      // and its call follows the first one after a space.
      if(key2 != null)
      {
         captureReplay = (CaptureReplay)m_dataSource.get(key2);

         if(captureReplay != null)
         {
            try
            {
               if((reportType == TYPE_REPORT_STS_COMPARE && !captureReplay.m_stsAvailable) || !CaptureReplayBaseBean.isAwrDataAvailable(pageInfo, captureReplay.m_awrDbId, captureReplay.m_awrBeginSnap, captureReplay.m_awrEndSnap))
               {
                  String template = null;

                  if(captureReplay.m_type == TYPE_CAPTURE)
                     template = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";
                  else if(captureReplay.m_type == TYPE_REPLAY)
                     template = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";

                  if(template != null)
                  {
                     Object[] args = new Object[] {String.valueOf(captureReplay.m_id), getSchemaName().replace("'", "''"), isRemoveAwrDataFirst() ? "TRUE" : "FALSE"};

                     buffer.append(" ").append(MessageFormat.format(template, args));
                  }
               }
            }
            catch(SQLException sqle)
            {
               s_logger.severe("Failed to check AWR snapshot availability", sqle);
            }
         }
      }

      // The calls are passed as a MessageFormat argument, so their quotes are not parsed again,
      // and all of them share one declared dbid variable.
      if(buffer.length() > 0)
         return MessageFormat.format("DECLARE dbid NUMBER; BEGIN {0} END;", buffer.toString());

      return null;
   }
   
   /**
    * Records an error per missing compare selection. When both are set but equal, it records one
    * error on the first field and flags both. A null first key with a set second key yields only
    * the first error.
    */
   public void validateCompareReport(Hashtable<String,String> errors)
   {
      m_invalidCompareReportCaptureReplay1 = false;
      m_invalidCompareReportCaptureReplay2 = false;

      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;
      
      if(key1 == null)
      {
         ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

         String columnName = bundle.getString("FIRST_WORKLOAD_CAPTURE_OR_REPLAY");
         
         errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_INVALID_VALUE"));
         
         m_invalidCompareReportCaptureReplay1 = true;
      }
      if(key2 == null)
      {
         ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

         String columnName = bundle.getString("SECOND_WORKLOAD_CAPTURE_OR_REPLAY");
         
         errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_INVALID_VALUE"));
         
         m_invalidCompareReportCaptureReplay2 = true;
      }
      else if(key1 != null && key1.equals(key2))
      {
         // The same-row message is stored under the first field's label, and both fields are
         // marked invalid.
         ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

         String columnName = bundle.getString("FIRST_WORKLOAD_CAPTURE_OR_REPLAY");
                  
         errors.put(columnName, bundle.getString("MESSAGE_SAME_CAPTURE_REPLAY"));
         
         m_invalidCompareReportCaptureReplay1 = true;
         m_invalidCompareReportCaptureReplay2 = true;
      }
   }
   
   /**
    * Checks three things in order: start before end, a numeric session ID filter, and the window
    * lying within the selected row's times. The last check runs only when the first two pass, so
    * one message is shown per field. It expects the dates to be seeded.
    */
   public void validateAshReport(Hashtable<String,String> errors)
   {
      m_invalidStartDate = false;
      m_invalidSessionFilter = false;
      
      // validate start date/time before end date/time
      if(m_startDate.after(m_endDate))
      {
         ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

         String columnName = workloadBundle.getString("START_TIME");
         
         errors.put(columnName, workloadBundle.getString("MESSAGE_START_DATE_AFTER_END_DATE"));
         
         m_invalidStartDate = true;
      }
      
      //validate session filter
      if(CRITERIA_SID.equals(getSearchCriteria()) && getSearchString() != null && !getSearchString().isEmpty())
      {
    	  try
    	  {
    		  // Only the session ID criterion is checked. Any value Long.parseLong accepts passes,
    		  // and other criteria take free text.
    		  Long.parseLong(getSearchString());
    	  }
    	  catch(NumberFormatException nfe)
    	  {
              m_invalidSessionFilter = true;

              ResourceBundle dbMsgBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
              ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
  				
              errors.put(dbMsgBundle.getString("FILTER"), MessageFormat.format(workloadBundle.getString("MESSAGE_VALUE_NOT_NUMBER"), dbMsgBundle.getString(CRITERIA_SID)));
    	  }
      }
      
      // validate selected start/end date/time are within the selected workload
      if(!m_invalidStartDate && !m_invalidSessionFilter)
      {
         // Start and end are compared with the row's start and end times, and an error on either
         // side sets the start date flag.
         String key = m_ashReportCaptureReplay;

         if(key == null || "".equals(key))
            return;

         CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);
         
         GregorianCalendar calendar  = new GregorianCalendar(getLocale());
         
         calendar.setTime(captureReplay.m_startTime);
         
         if(m_startDate.before(calendar))
         {
            ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

            String columnName = workloadBundle.getString("START_TIME");
            
            errors.put(columnName, workloadBundle.getString("MESSAGE_DATE_WITHIN_WORKLOAD"));
            
            m_invalidStartDate = true;
         }
         
         
         calendar.setTime(captureReplay.m_endTime);
         
         if(m_endDate.after(calendar))
         {
            ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

            String columnName = workloadBundle.getString("END_TIME");
            
            errors.put(columnName, workloadBundle.getString("MESSAGE_DATE_WITHIN_WORKLOAD"));
            
            m_invalidStartDate = true;
         }
      }
   }
   
   /**
    * Check if the user specified schema is valid
    * @param pageInfo - PageInfo
    * @param errors - Hashtable
    */
   public void validateSchema(PageInfo pageInfo, Hashtable<String,String> errors)
   {
	   // Rejects an empty schema, SYS, a schema the superclass's list lacks, and a schema that
	   // already has tables named like WRH$_ or WRM$_. Each rejection puts one message under the
	   // schema label. A missing page or connection returns without a message. A query error is
	   // logged and the schema is accepted.
	   m_invalidSchema = false;
	   String schemaName = getSchemaName();
	   
	   if(schemaName == null || "".equals(schemaName))
    {
	         ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
	         String columnName = bundle.getString("SCHEMA");
	         errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));
	         m_invalidSchema = true;
    }
	   else
	   {
		   String invalidMessageId = "MESSAGE_INVALID_VALUE";
		   
		   // schema of sys is not allowed
		   if(SCHEMA_SYS.equalsIgnoreCase(schemaName))
		   {
			   m_invalidSchema = true;
		   }
		   // if the schema specified by the user exists in the database
		   else if(!schemaExists(schemaName))
		   {
			   m_invalidSchema = true;
			   invalidMessageId = "NOT_EXIST_WITH_ARG";
		   }
		   else
		   {
			   if(pageInfo == null)
					return;

				HttpServletRequest request = pageInfo.getServletRequest();
				EMConnection conn = LoginController.getEMConnection(request);

				if(conn == null)
					return;
			   
				PreparedStatement stmt = null;
				ResultSet result = null;

				String sql ;

				try
				{
					// A count above zero marks the schema invalid, so AWR imports must go into a
					// schema without such tables.
					sql = "SELECT COUNT(*) FROM dba_tables WHERE owner = ? AND (table_name LIKE 'WRH$_%' OR table_name LIKE 'WRM$_%')";
					stmt = conn.prepareStatement(sql);
					if (stmt != null)
					{
						stmt.setString(1, schemaName);
						result = stmt.executeQuery();
						if (result != null && result.next())
							m_invalidSchema = result.getInt(1) > 0;
					}
				}
				catch(SQLException sqle)
				{
					s_logger.severe(sqle.getMessage(), sqle);    		
				}
				finally
				{
					JDBCUtil.close(stmt, result);
				}
			}
		   
			// For SYS and for a failed table check the message ID stays MESSAGE_INVALID_VALUE.
			// Only a non-existent schema uses NOT_EXIST_WITH_ARG, with the schema name as the
			// argument.
			if(m_invalidSchema)
			{
				ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
				String columnName = bundle.getString("SCHEMA");
				errors.put(columnName, getInvalidValueMessage(schemaName, invalidMessageId));
			}
    }
   }
   
   /**
    * Returns the loaded choices, or one blank item valued "0" when none are loaded, so a choice
    * control always has an item. That "0" matches what the selection getters return when unset.
    */
   public ListDataObjectList getCaptureReplays() 
   {
      if(m_captureReplays.getLength() < 1)
      {
         if(m_emptyList == null)
         {
            m_emptyList = new ListDataObjectList();
            
            DictionaryData data = new DictionaryData();
            
            data.put("textKey", "");
            data.put("valueKey", "0");
            
            m_emptyList.addItem(data);
         }
         
         return m_emptyList;
      }
      else
      {
         return m_captureReplays;
      }
   }

   /**
    * The label is the name followed by the start time in parentheses, in the bean's locale and
    * medium date and time style.
    */
   public String getCaptureReplayFormatted(CaptureReplay captureReplay)
   {
      Object[] args = new Object[] {captureReplay.m_name, CaptureReplayBaseBean.formatDate(captureReplay.m_startTime, getLocale(), DateFormat.MEDIUM, DateFormat.MEDIUM)};

      return MessageFormat.format("{0} ({1})", args);
   }
   
   public void setLocale(Locale locale)
   {
      m_locale = locale;
   }

   /**
    * Falls back to the JVM default until setLocale has been called with a non-null locale.
    */
   public Locale getLocale()
   {
      if(m_locale != null)
         return m_locale;
      
      return Locale.getDefault();
   }

   public void setTargetTimeZone(String targetTimeZone)
   {
      m_targetTimeZone = targetTimeZone;
   }
   
   public String getTargetTimeZone()
   {
      return m_targetTimeZone;
   }
   
   public void setCaptureId(int captureId)
   {
      m_captureId = captureId;
   }

   public int getCaptureId()
   {
      return m_captureId;
   }

   public boolean isConsolidatedReplay()
   {
      return m_consolidatedReplay;
   }

   public void setConsolidatedReplay(boolean consolidatedReplay)
   {
      m_consolidatedReplay = consolidatedReplay;
   }

   public void setReplayScheduleName(String scheduleName)
   {
      m_scheduleName = scheduleName;
   }

   public String getReplayScheduleName()
   {
      return m_scheduleName;
   }

   /**
    * Changing the replay ID clears the rows and all selections so the next populate picks fresh
    * defaults. Setting the same ID keeps them.
    */
   public void setReplayId(int replayId)
   {
      if(m_replayId != replayId)
      {
         m_replayId = replayId;
         
         clear();
      }
   }

   public int getReplayId()
   {
      return m_replayId;
   }

   public String getReplayName()
   {
      return m_replayName;
   }

   /**
    * A null or unchanged key is ignored, so page binding cannot erase a selection. populate relies
    * on this when a default is null.
    */
   public void setReplayReportCaptureReplay(String replayReportCaptureReplay)
   {
      if(replayReportCaptureReplay == null || replayReportCaptureReplay.equals(m_replayReportCaptureReplay))
         return;

      m_replayReportCaptureReplay = replayReportCaptureReplay;
   }

   /**
    * Unset selections read as "0", which matches the placeholder item's value and the first row's
    * key.
    */
   public String getReplayReportCaptureReplay()
   {
      if(m_replayReportCaptureReplay == null)
         return String.valueOf(0);
      
      return m_replayReportCaptureReplay;
   }

   /**
    * A new compare selection sets its instance number to -1 so onCaptureReplayChanged picks a
    * default for the new row. The AWR setter does the same.
    */
   public void setCompareReportCaptureReplay1(String compareReportCaptureReplay1)
   {
      if(compareReportCaptureReplay1 == null || compareReportCaptureReplay1.equals(m_compareReportCaptureReplay1))
         return;

      m_compareReportCaptureReplay1 = compareReportCaptureReplay1;
      m_compareReportDbInstance1 = -1;
   }

   public String getCompareReportCaptureReplay1()
   {
      if(m_compareReportCaptureReplay1 == null)
         return String.valueOf(0);
      
      return m_compareReportCaptureReplay1;
   }

   public void setCompareReportCaptureReplay2(String compareReportCaptureReplay2)
   {
      if(compareReportCaptureReplay2 == null || compareReportCaptureReplay2.equals(m_compareReportCaptureReplay2))
         return;

      m_compareReportCaptureReplay2 = compareReportCaptureReplay2;
      m_compareReportDbInstance2 = -1;
   }

   public String getCompareReportCaptureReplay2()
   {
      if(m_compareReportCaptureReplay2 == null)
         return String.valueOf(0);
      
      return m_compareReportCaptureReplay2;
   }

   public void setAwrReportCaptureReplay(String awrReportCaptureReplay)
  {
     if(awrReportCaptureReplay == null || awrReportCaptureReplay.equals(m_awrReportCaptureReplay))
        return;

     m_awrReportCaptureReplay = awrReportCaptureReplay;
     m_awrReportDbInstance = -1;
  }

  public String getAwrReportCaptureReplay()
  {
     if(m_awrReportCaptureReplay == null)
        return String.valueOf(0);

     return m_awrReportCaptureReplay;
  }

   /**
    * A new ASH selection also clears the window and filter, which onCaptureReplayChanged then
    * re-seeds from the new row.
    */
   public void setAshReportCaptureReplay(String ashReportCaptureReplay)
   {
      if(ashReportCaptureReplay == null || ashReportCaptureReplay.equals(m_ashReportCaptureReplay))
         return;

      m_ashReportCaptureReplay = ashReportCaptureReplay;
      m_ashReportDbInstance = -1;

      m_startDate = null;
      m_endDate = null;
      m_searchCriteria = null;
      m_searchString = null;
   }

  public String getAshReportCaptureReplay()
  {
     if(m_ashReportCaptureReplay == null)
        return String.valueOf(0);
     
     return m_ashReportCaptureReplay;
  }

	/**
	 * Each list is built fresh from m_instances for the matching selection. It is null when the
	 * selection is null, and empty when the row has no instance data.
	 */
	public ListDataObjectList getCompareReportDbInstances1() 
   {
		return getInstanceDataObjects(m_compareReportCaptureReplay1);
	}

	public ListDataObjectList getCompareReportDbInstances2() 
   {
		return getInstanceDataObjects(m_compareReportCaptureReplay2);
	}

	public ListDataObjectList getAwrReportDbInstances() 
   {
		return getInstanceDataObjects(m_awrReportCaptureReplay);
	}

	public ListDataObjectList getAshReportDbInstances() 
   {
		return getInstanceDataObjects(m_ashReportCaptureReplay);
	}

	/**
	 * Input is ignored while the stored value is -1, so a value posted for the previous row cannot
	 * replace the default that onCaptureReplayChanged assigns.
	 */
	public void setCompareReportDbInstance1(int compareReportDbInstance1)
   {
      if(m_compareReportDbInstance1 <= -1)
         return;
      
		m_compareReportDbInstance1 = compareReportDbInstance1;
	}

	public int getCompareReportDbInstance1() 
   {
		return m_compareReportDbInstance1;
	}

	public void setCompareReportDbInstance2(int compareReportDbInstance2)
   {
      if(m_compareReportDbInstance2 <= -1)
         return;
      
		m_compareReportDbInstance2 = compareReportDbInstance2;
	}

	public int getCompareReportDbInstance2() 
   {
		return m_compareReportDbInstance2;
	}

	public void setAwrReportDbInstance(int awrReportDbInstance)
   {
      if(m_awrReportDbInstance <= -1)
         return;
      
		m_awrReportDbInstance = awrReportDbInstance;
	}

	public int getAwrReportDbInstance() 
   {
		return m_awrReportDbInstance;
	}

	public void setAshReportDbInstance(int ashReportDbInstance)
   {
      if(m_ashReportDbInstance <= -1)
         return;
      
		m_ashReportDbInstance = ashReportDbInstance;
	}

	public int getAshReportDbInstance() 
   {
		return m_ashReportDbInstance;
	}

	/**
	 * These flags are set only in onCaptureReplayChanged and keep their value until a new default
	 * is chosen.
	 */
	public boolean isCompareReportDbInstance1Rendered()
   {
		return m_compareReportDbInstance1Rendered;
	}

	public boolean isCompareReportDbInstance2Rendered()
	{
		return m_compareReportDbInstance2Rendered;
	}

	public boolean isAwrReportDbInstanceRendered()
	{
		return m_awrReportDbInstanceRendered;
	}

	public boolean isAshReportDbInstanceRendered()
	{
		return m_ashReportDbInstanceRendered;
	}

   /**
    * Reports whether a selected row must have AWR data imported. A row qualifies when its snapshot
    * IDs are missing, or when import is possible but the snapshots are not in AWR. Compare types
    * return false unless both selections are set. A second key that has no row ends the check with
    * false.
    */
   public boolean isAwrImportNeeded(PageInfo pageInfo, int reportType)
   {
      String key1 = null;
      String key2 = null;

      switch(reportType)
      {
         case TYPE_REPORT_REPLAY:
            break;
         case TYPE_REPORT_COMPARE_ADDM:
         case TYPE_REPORT_AWR_COMPARE:
         case TYPE_REPORT_REPLAY_COMPARE:
         case TYPE_REPORT_STS_COMPARE:
            key1 = m_compareReportCaptureReplay1;
            key2 = m_compareReportCaptureReplay2;
            if(key2 == null || "".equals(key2))
               return false;
            break;
         case TYPE_REPORT_AWR:
            key1 = m_awrReportCaptureReplay;
            break;
         case TYPE_REPORT_ASH:
            key1 = m_ashReportCaptureReplay;
            break;
      }

      if(key1 == null || "".equals(key1))
         return false;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key1);

      if(captureReplay == null)
         return false;

      // The cheap snapshot ID test runs before the database lookup. A failed lookup is logged and
      // treated as not needing import for that row.
      if(isAwrImportNeeded(captureReplay))
         return true;
      
      try
      {
         if(isAwrImportPossible(captureReplay) && !CaptureReplayBaseBean.isAwrDataAvailable(pageInfo, captureReplay.m_awrDbId, captureReplay.m_awrBeginSnap, captureReplay.m_awrEndSnap))
            return true;
      }
      catch(SQLException sqle)
      {
         s_logger.severe("Failed to check AWR snapshot availability", sqle);
      }

      if(key2 != null)
      {
         captureReplay = (CaptureReplay)m_dataSource.get(key2);

         if(captureReplay == null)
            return false;

         if(isAwrImportNeeded(captureReplay))
            return true;
         
         try
         {
            if(isAwrImportPossible(captureReplay) && !CaptureReplayBaseBean.isAwrDataAvailable(pageInfo, captureReplay.m_awrDbId, captureReplay.m_awrBeginSnap, captureReplay.m_awrEndSnap))
               return true;
         }
         catch(SQLException sqle)
         {
            s_logger.severe("Failed to check AWR snapshot availability", sqle);
         }
      }

      return false;
   }

	public boolean isPlsqlPackageInstalled(HttpServletRequest request, String targetName, String targetType)
	{
		EMConnection targetConn = LoginController.getEMConnection(request, targetName, targetType);

		if (targetConn == null)
			return false;

		if (VersionUtil.compareVersion(targetConn.getDBVersion(), "11.2.0.4") >= 0)
			return true;

		int version = getPlsqlPackageVersion(targetConn);

		return version == 1;
	}

	/**
	 * Returns 0 when the call fails, which covers a missing package, so the caller reports not
	 * installed.
	 */
	private int getPlsqlPackageVersion(EMConnection targetConn) 
   {
      int version = 0;

      OracleCallableStatement stmt = null;

      try
      {
         stmt = (OracleCallableStatement) targetConn.prepareCall("BEGIN ? := DBSNMP.ASHVIEWER.GETPACKAGEVERSION; END;");
         stmt.registerOutParameter (1, java.sql.Types.INTEGER);
         stmt.execute();
         version = stmt.getInt(1);
      }
      catch (SQLException ex)
      {
         s_logger.info("Function DBSNMP.ASHVIEWER.GETPACKAGEVERSION is not found, PL/SQL packages is not installed yet", new Object[] { ex });
      }
      finally
      {
         JDBCUtil.close(stmt);
      }

      return version;
   }

   /**
    * Sets the flag when a selected row has a database ID but lacks a begin or end snapshot,
    * because populate maps null columns to -1. The flag is cleared first, and either row can set
    * it.
    */
   public void updateIfAwrImportIncomplete(int reportType)
   {
      setAwrImportIncomplete(false);

      String key1 = null;
      String key2 = null;

      switch(reportType)
      {
         case TYPE_REPORT_REPLAY:
            break;
         case TYPE_REPORT_COMPARE_ADDM:
         case TYPE_REPORT_AWR_COMPARE:
         case TYPE_REPORT_REPLAY_COMPARE:
         case TYPE_REPORT_STS_COMPARE:
            key1 = m_compareReportCaptureReplay1;
            key2 = m_compareReportCaptureReplay2;
            break;
         case TYPE_REPORT_AWR:
            key1 = m_awrReportCaptureReplay;
            break;
         case TYPE_REPORT_ASH:
            key1 = m_ashReportCaptureReplay;
            break;
      }

      if(key1 != null)
      {
         CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key1);

         //if awr snapshots were removed, then import awr is needed.
         if(captureReplay != null && captureReplay.m_awrDbId > -1 && (captureReplay.m_awrBeginSnap < 0 || captureReplay.m_awrEndSnap < 0))
            setAwrImportIncomplete(true);
      }

      if(key2 != null)
      {
         CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key2);
         
	      //if awr snapshots were removed, then import awr is needed.
	      if(captureReplay != null && captureReplay.m_awrDbId > -1 && (captureReplay.m_awrBeginSnap < 0 || captureReplay.m_awrEndSnap < 0))
	         setAwrImportIncomplete(true);
      }
   }

   /**
    * True only when both compare rows name a tuning set that exists in dba_sqlset. The lookups
    * also cache the result on each row.
    */
   public boolean isStsAvailable(PageInfo pageInfo) throws SQLException
   {
      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;

      if(key1 == null || key1.isEmpty() || key2 == null || key2.isEmpty())
         return false;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);
      CaptureReplay captureReplay2 = (CaptureReplay)m_dataSource.get(key2);

      if(captureReplay1 == null || captureReplay2 == null)
         return false;

      return isStsAvailable(pageInfo, captureReplay1) && isStsAvailable(pageInfo, captureReplay2);
   }

   /**
    * Fails when either row lacks its tuning set and cannot import one. Otherwise it needs at least
    * one row whose m_stsImportPossible is true. A row whose set is available is not queried here,
    * so its flag keeps its last value, false by default.
    */
   public boolean isStsImportPossible(PageInfo pageInfo) throws SQLException
   {
      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;

      if(key1 == null || key1.isEmpty() || key2 == null || key2.isEmpty())
         return false;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);
      CaptureReplay captureReplay2 = (CaptureReplay)m_dataSource.get(key2);

      if(captureReplay1 == null || captureReplay2 == null)
         return false;

      if(!captureReplay1.m_stsAvailable && !isStsImportPossible(pageInfo, captureReplay1))
         return false;

      if(!captureReplay2.m_stsAvailable && !isStsImportPossible(pageInfo, captureReplay2))
         return false;

      return captureReplay1.m_stsImportPossible || captureReplay2.m_stsImportPossible;
   }

   /**
    * Formats today's date in the medium style as an example for the date input tip.
    */
   public String getExampleDate()
   {
      ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());

      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

      return MessageFormat.format(bundle.getString("DATE_INPUT_TIP_CUSTOM"), dateFormat.format(new Date()));
   }

   /**
    * These bounds format the ASH row's start and end dates in the JVM default locale, not in the
    * bean's locale.
    */
   public String getMinimumDate()
   {
      String key = m_ashReportCaptureReplay;

      if(key == null || "".equals(key))
         return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

      if(captureReplay == null)
         return null;

      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

      return dateFormat.format(captureReplay.m_startTime);
   }

   public String getMaximumDate()
   {
      String key = m_ashReportCaptureReplay;

      if(key == null || "".equals(key))
         return null;

      CaptureReplay captureReplay = (CaptureReplay)m_dataSource.get(key);

      if(captureReplay == null)
         return null;

      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

      return dateFormat.format(captureReplay.m_endTime);
   }

   public String[] getHoursListSource()
   {
      return m_hours;
   }

   public String[] getMinutesListSource()
   {
      return m_minutes;
   }

   /**
    * Ignored until the window is seeded. The value is parsed in the medium date style of the
    * bean's locale, and only the day changes.
    */
   public void setStartDate(String startDate)
   {
      if(m_startDate == null)
         return;

      setDate(startDate, m_startDate);
   }

   public String getStartDate()
   {
      if(m_startDate == null)
         return null;

      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

      return dateFormat.format(m_startDate.getTime());
   }

   /**
    * Calendar.HOUR runs 0 to 11 and combines with AM_PM, so "12" is stored as 0. For example, "12"
    * with PM gives noon. Clearing HOUR_OF_DAY first lets the 12-hour fields decide the hour.
    */
   public void setStartTimeHour(String startTimeHour)
   {
      if(m_startDate == null || startTimeHour == null)
         return;

      m_startDate.clear(Calendar.HOUR_OF_DAY);

      if("12".equals(startTimeHour))
         startTimeHour = "0";

      m_startDate.set(Calendar.HOUR, Integer.parseInt(startTimeHour));
   }

   /**
    * Hour 0 is shown as "12" to match the selector labels built in init.
    */
   public String getStartTimeHour()
   {
      if(m_startDate == null)
         return null;

      return m_startDate.get(Calendar.HOUR) == 0 ? m_hours[0] : String.valueOf(m_startDate.get(Calendar.HOUR));
   }

   /**
    * Expects a numeric string from the minute selector. A null or non-numeric value makes
    * Integer.parseInt throw.
    */
   public void setStartTimeMinute(String startTimeMinute)
   {
      if(m_startDate == null)
         return;

      m_startDate.set(Calendar.MINUTE, Integer.parseInt(startTimeMinute));
   }

   /**
    * Padded to two digits so the value matches an m_minutes label, for example 5 becomes "05".
    */
   public String getStartTimeMinute() 
   {
      if(m_startDate == null)
         return null;

      String value = Integer.toString(m_startDate.get(Calendar.MINUTE));

      if(value.length() == 1)
         value = "0" + value;

      return value;
   }

   /**
    * Only the PM constant selects the afternoon. Any other value selects morning.
    */
   public void setStartTimeAmPm(String startTimeAmPm)
   {
      if(m_startDate == null)
         return;

      m_startDate.set(Calendar.AM_PM, PM.equals(startTimeAmPm) ? Calendar.PM : Calendar.AM);
   }

   public String getStartTimeAmPm() 
   {
      if(m_startDate == null)
         return null;

      return m_startDate.get(Calendar.AM_PM) == Calendar.PM ? PM : AM;
   }

   /**
    * The end date setters mirror the start date setters and share setDate and the same 12-hour
    * handling.
    */
   public void setEndDate(String endDate)
   {
      if(m_endDate == null)
         return;

      setDate(endDate, m_endDate);
   }

   public String getEndDate()
   {
      if(m_endDate == null)
         return null;

      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

      return dateFormat.format(m_endDate.getTime());
   }

   public void setEndTimeHour(String endTimeHour)
   {
      if(m_endDate == null || endTimeHour == null)
         return;

      m_endDate.clear(Calendar.HOUR_OF_DAY);

      if("12".equals(endTimeHour))
         endTimeHour = "0";

      m_endDate.set(Calendar.HOUR, Integer.parseInt(endTimeHour));
   }

   public String getEndTimeHour()
   {
      if(m_endDate == null)
         return null;

      return m_endDate.get(Calendar.HOUR) == 0 ? m_hours[0] : String.valueOf(m_endDate.get(Calendar.HOUR));
   }

   public void setEndTimeMinute(String endTimeMinute)
   {
      if(m_endDate == null)
         return;

      m_endDate.set(Calendar.MINUTE, Integer.parseInt(endTimeMinute));
   }

   public String getEndTimeMinute() 
   {
      if(m_endDate == null)
         return null;

      String value = Integer.toString(m_endDate.get(Calendar.MINUTE));

      if(value.length() == 1)
         value = "0" + value;

      return value;
   }

   public void setEndTimeAmPm(String endTimeAmPm)
   {
      if(m_endDate == null)
         return;

      m_endDate.set(Calendar.AM_PM, PM.equals(endTimeAmPm) ? Calendar.PM : Calendar.AM);
   }

   public String getEndTimeAmPm() 
   {
      if(m_endDate == null)
         return null;

      return m_endDate.get(Calendar.AM_PM) == Calendar.PM ? PM : AM;
   }

   /**
    * Ignored until onCaptureReplayChanged has set a default, so a value posted before the window
    * is seeded is dropped.
    */
   public void setSearchCriteria(String searchCriteria)
   {
      if(m_searchCriteria == null)
         return;
      
      m_searchCriteria = searchCriteria;
   }

   public String getSearchCriteria() 
   {
      return m_searchCriteria;
   }

   /**
    * Angle brackets are removed before the text is stored. It is ignored while the field is still
    * null.
    */
   public void setSearchString(String searchString)
   {
      if(m_searchString == null)
         return;

      m_searchString = filterSpecialCharacters(searchString);
   }

   public String getSearchString() 
   {
      return m_searchString;
   }

   public void setAwrImportIncomplete(boolean awrImportIncomplete)
   {
      m_awrImportIncomplete = awrImportIncomplete;
   }

   public boolean isAwrImportIncomplete()
   {
      return m_awrImportIncomplete;
   }

   /**
    * Stored in upper case using US rules, so comparisons with SYS and with the schema list are
    * made on upper-case names.
    */
   public void setSchemaName(String schemaName)
   {
      m_schemaName = schemaName == null ? null : schemaName.toUpperCase(Locale.US);
   }

   public String getSchemaName() 
   {
      return m_schemaName;
   }

   /**
    * A replay report needs one loaded row, while a compare needs two, since it compares two
    * different rows.
    */
   public boolean isReplayReportDisabled()
   {
      return m_captureReplays == null || m_captureReplays.getLength() < 1;
   }
   
   public boolean isCompareReportDisabled()
   {
      return m_captureReplays == null || m_captureReplays.getLength() < 2;
   }
   
   /**
    * An STS compare also needs both selected rows to carry a tuning set name.
    */
   public boolean isStsCompareReportDisabled()
   {
      return isCompareReportDisabled()
      		|| m_compareReportCaptureReplay1 == null || m_dataSource.get(m_compareReportCaptureReplay1) == null || m_dataSource.get(m_compareReportCaptureReplay1).m_stsName == null 
      		|| m_compareReportCaptureReplay2 == null || m_dataSource.get(m_compareReportCaptureReplay2) == null || m_dataSource.get(m_compareReportCaptureReplay2).m_stsName == null;
   }

   public boolean isAwrReportDisabled()
   {
      return m_captureReplays == null || m_captureReplays.getLength() < 1;
   }

   public boolean isAshReportDisabled()
   {
      return m_captureReplays == null || m_captureReplays.getLength() < 1;
   }

   public boolean isReportDisabled()
   {
      return m_captureReplays == null || m_captureReplays.getLength() < 1;
   }

   public void setRemoveAwrDataFirst(boolean removeAwrDataFirst)
   {
      m_removeAwrDataFirst = removeAwrDataFirst;
   }

   public boolean isRemoveAwrDataFirst()
   {
      return m_removeAwrDataFirst;
   }
   
   /**
    * Get the schema names, without the SYS schema
    * @param bUseCriteria - whether the schema search criteria is applied
    * @return Vector - list of the schema names
    */
	public Vector getSchemaNames(boolean bUseCriteria)
	{
		Vector names = super.getSchemaNames(bUseCriteria);
		if(names != null)
		{
			// hide SYS schema
			names.remove(SCHEMA_SYS);
		}
		return names;
	}
	
	/**
	 * Check if a schema name exists in the list of schemas from database
	 * @param schema
	 * @return - true if the schema name exists
	 */
	public boolean schemaExists(String schema)
	{
		// Uses the superclass list with the search criteria not applied, and compares
		// case-sensitively against the upper-cased name from setSchemaName.
		Vector names = super.getSchemaNames(false);
		if(names != null && names.contains(schema))
			return true;

		return false;
	}
	
	/**
    * Set the schema search criteria, converted to uppercase.
    * @param schemaSearchCriteria The schemaSearchCriteria to set, may be null.
    */
   public void setSchemaSearchCriteria( String schemaSearchCriteria )
   {
      // Upper-casing matches the upper-case schema names used elsewhere in this bean.
      super.setSchemaSearchCriteria( schemaSearchCriteria == null ? null : schemaSearchCriteria.toUpperCase(Locale.US));
   }
   
   public FireAction getChangeSchemaSearchCriteriaAction()
   {
      return CHANGE_SCHEMA_SEARCH_CRITERIA_ACTION;
   }
   
   /**
    * Submits the scheduled STS compare statement for the two compare rows, using the same task
    * description that getStsCompareTask later searches for. It returns the generated job name, or
    * null when a selection or the description is missing.
    */
   public String submitStsCompareJob(PageInfo pageInfo) throws SQLException
   {
      String key1 = m_compareReportCaptureReplay1;
      String key2 = m_compareReportCaptureReplay2;

		if(key1 == null || key1.isEmpty() || key2 == null || key2.isEmpty())
			return null;

      CaptureReplay captureReplay1 = (CaptureReplay)m_dataSource.get(key1);
      CaptureReplay captureReplay2 = (CaptureReplay)m_dataSource.get(key2);

      if(captureReplay1 == null || captureReplay2 == null)
			return null;

      String taskDesc = getSPACompareTaskDesc(captureReplay1);

		if(taskDesc == null)
			return null;

		HttpServletRequest request = pageInfo.getServletRequest();
		EMConnection conn = LoginController.getEMConnection(request);

      OracleCallableStatement stmt = null;
		String jobName = null;

		try
		{
         stmt = (OracleCallableStatement)conn.prepareCall(WorkloadSQLList.SCHEDULE_STS_COMPARE_JOB);

			if(stmt != null)
			{
            int col = 0;

				// have to quote the job name string so that the original case of each 
				// character of the job name string is preserved.
				jobName = getStsCompareJobName();
            // The placeholders are filled in order: quoted job name, task description, then tuning
            // set name and owner for the first and then the second row.
            stmt.setString(++col,"\""+jobName+"\"");
            stmt.setString(++col, taskDesc);
            stmt.setString(++col, captureReplay1.m_stsName);
            stmt.setString(++col, captureReplay1.m_stsOwner);
            stmt.setString(++col, captureReplay2.m_stsName);
            stmt.setString(++col, captureReplay2.m_stsOwner);
            stmt.execute();
			}
		}
		catch(SQLException sqle)
		{
			// On failure no job name is returned and the exception passes to the caller after the
			// statement is closed.
			jobName = null;
			throw sqle;
		}
		finally
		{
         JDBCUtil.close(stmt);
		}

		return jobName;
   }

   /**
    * Builds "COMPARE-STS-" followed by fourteen digits of local time to the second. Formatting
    * with the US locale keeps the digits ASCII.
    */
   public String getStsCompareJobName()
   {
      StringBuilder buffer = new StringBuilder(32);
      buffer.append("COMPARE-STS");

      GregorianCalendar calendar = new GregorianCalendar(getLocale());

      if(calendar == null)
         return buffer.toString();

      buffer.append("-");

      buffer.append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(calendar.getTime()));

      return buffer.toString().toUpperCase(getLocale());
   }
   
   /**
    * Lists each loaded row whose AWR import is possible and whose data is either missing by
    * snapshot ID or not found in AWR. A failed availability check still lists the row. Each item
    * is {type, id, name}.
    */
   public List<Object[]> getImportAwrCaptureReplayList(EMConnection conn)
   {
	   List<Object[]> captureReplayList = new ArrayList<Object[]>();
	   
	   for(Map.Entry<String, CaptureReplay> entry : m_dataSource.entrySet())
	   {
		   if(entry == null)
			   continue;
		   
		   CaptureReplay captureReplay = entry.getValue();
		   if(!isAwrImportPossible(captureReplay))
		   {
			   if (s_logger.isFinerEnabled())
					s_logger.finer("AWR import is not possible for capture/replay: " + captureReplay.m_name);
				
			   continue;
		   }
		   
		   if(!isAwrImportNeeded(captureReplay))
		   {
			   try
		      {
		         if(CaptureReplayBaseBean.isAwrDataAvailable(conn, captureReplay.m_awrDbId, captureReplay.m_awrBeginSnap, captureReplay.m_awrEndSnap))
		         {
		        	 if (s_logger.isFinerEnabled())
						s_logger.finer("AWR data is already available for capture/replay: " + captureReplay.m_name);
		        	 
		        	 continue;
		         }
		      }
		      catch(SQLException sqle)
		      {
		    	  if (s_logger.isFineEnabled())
		    		  s_logger.fine("Failed to check AWR snapshot availability for capture/replay: " + captureReplay.m_name, sqle);
		      }
		   }
		   
		   Object[] item = new Object[]{captureReplay.m_type, captureReplay.m_id, captureReplay.m_name};
		   captureReplayList.add(item);
	   }
	   return captureReplayList;
   }
   
   /**
    * Runs the compare period ADDM report as XML for the pair. A capture first row is compared with
    * the replay in the second row, and two replays are compared with each other. It returns null
    * for a capture in a consolidated replay, and on any error it adds a message to the list.
    */
   public String getCompareReportXml(EMConnection conn, CaptureReplay captureReplay1, CaptureReplay captureReplay2, List<String> exceptionMessageList, CommandManager commandManager) throws SQLException
   {
      boolean compareCaptureReplay = (captureReplay1.m_type == TYPE_CAPTURE);
      
		if (compareCaptureReplay && isConsolidatedReplay())
			return null;

		OracleCallableStatement stmt = null;
		CLOB clob = null;
		String report = null;

		String captureReplaySql = null;
		String replayReplaySql = null;

		if (conn.isVersionEqualOrHigher("12.1")) 
		{
			// 12.1 target
			captureReplaySql = "DECLARE l_clob CLOB; BEGIN BEGIN SELECT dbms_addm.compare_capture_replay_report(?, 'XML') INTO l_clob FROM dual; EXCEPTION WHEN OTHERS THEN l_clob := ''; RAISE; END; ? := l_clob; END;";
			replayReplaySql = "DECLARE l_clob CLOB; BEGIN BEGIN SELECT dbms_addm.compare_replay_replay_report(?,?,'XML') INTO l_clob FROM dual; EXCEPTION WHEN OTHERS THEN l_clob := ''; RAISE; END; ? := l_clob; END;";
		} else if (conn.isVersionEqualOrHigher("11.2.0.4")) 
		{
			// 11.2.0.4+(up to 12.1) target
			captureReplaySql = "DECLARE l_clob CLOB; BEGIN BEGIN SELECT sys.prvt_cpaddm.compare_capture_replay(?).getClobVal() INTO l_clob FROM dual; EXCEPTION WHEN OTHERS THEN l_clob := ''; RAISE; END; ? := l_clob; END;";
			replayReplaySql = "DECLARE l_clob CLOB; BEGIN BEGIN SELECT sys.prvt_cpaddm.compare_replay_replay(?, ?).getClobVal() INTO l_clob FROM dual; EXCEPTION WHEN OTHERS THEN l_clob := ''; RAISE; END; ? := l_clob; END;";
		} else 
		{
			// pre-11.2.0.4 target
			captureReplaySql = "DECLARE l_clob CLOB; BEGIN BEGIN SELECT dbsnmp.dbms_compare_period.compare_capture_replay(?).getClobVal() INTO l_clob FROM dual; EXCEPTION WHEN OTHERS THEN l_clob := ''; RAISE; END; ? := l_clob; END;";
			replayReplaySql = "DECLARE l_clob CLOB; BEGIN BEGIN SELECT dbsnmp.dbms_compare_period.compare_replay_replay(?, ?).getClobVal() INTO l_clob FROM dual; EXCEPTION WHEN OTHERS THEN l_clob := ''; RAISE; END; ? := l_clob; END;";
		}

      try
      {
			if (compareCaptureReplay)
			{
				if(s_logger.isFineEnabled())
				{
					DbreplayJobUtil.writeOutputMsg(commandManager,captureReplaySql);
					DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id:  "+captureReplay2.m_id);
				}
				// A capture-to-replay comparison binds only the second row's replay ID, and the
				// CLOB comes back at position 2.
				stmt = (OracleCallableStatement)conn.prepareCall(captureReplaySql);
				if (stmt != null)
				{
					stmt.setInt(1, captureReplay2.m_id);

					stmt.registerOutParameter(2, Types.CLOB);
					stmt.execute();

					clob = stmt.getCLOB(2);
				}
			}
			// replay-to-replay compare report
			else
			{
				if(s_logger.isFineEnabled())
				{
					DbreplayJobUtil.writeOutputMsg(commandManager,replayReplaySql);
					DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id1:  "+captureReplay1.m_id);
					DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id2:  "+captureReplay2.m_id);
				}
				stmt = (OracleCallableStatement)conn.prepareCall(replayReplaySql);
				if (stmt != null)
				{
					stmt.setInt(1, captureReplay1.m_id);
					stmt.setInt(2, captureReplay2.m_id);

					stmt.registerOutParameter(3, Types.CLOB);
					stmt.execute();

					clob = stmt.getCLOB(3);
				}
			}

			// clobToString copies the CLOB before the finally block frees a temporary CLOB.
			if (clob != null)
				report = CaptureReplayBaseBean.clobToString(clob);

      }
		catch (Exception e)
		{
		   exceptionMessageList.add("Failed to generate Compare Period ADDM report for " + (compareCaptureReplay ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ": " + e.getMessage());
			
			return null;
      }
		finally
		{
         JDBCUtil.close(stmt);

			if (clob != null && clob.isTemporary())
				clob.freeTemporary();
		}
		
		if (report == null || report.isEmpty())
			exceptionMessageList.add("Failed to generate Compare Period ADDM report for " + (compareCaptureReplay ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ". Check if there is any error message in the replay database");

		return report;
	}

   /**
    * Runs the STS compare task for the pair and returns a context-relative link to its SQL
    * Performance Analyzer results. The link carries the task name, owner and comparison name
    * returned by the call, plus target and type. Failures add a message and return null.
    */
   public String generateStsCompareTaskUrl(EMConnection conn, String targetName, String targetType, CaptureReplay captureReplay1, CaptureReplay captureReplay2, List<String> exceptionMessageList, CommandManager commandManager)
	{
      String taskDesc = getSPACompareTaskDesc(captureReplay1);

		String stsCompareReportUrl = null;
      boolean compareCaptureReplay = (captureReplay1.m_type == TYPE_CAPTURE);
      
		if (compareCaptureReplay && isConsolidatedReplay())
			return null;

		if (taskDesc == null)
		{
		   exceptionMessageList.add("SQL performance analyzer report is not generated for " + (compareCaptureReplay ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ".\n One or both of SQL tunning sets to compare are not available.  SQL tunning set capture may not be enabled or supported, or an error may have occurred when accessing a SQL tunning set."); 
			return null;
		}

		OracleCallableStatement stmt = null;
		OracleResultSet result = null;

		try
		{
            if(s_logger.isFineEnabled())
            {
                DbreplayJobUtil.writeOutputMsg(commandManager,WorkloadSQLList.EXECUTE_STS_COMPARE_TASK);
                DbreplayJobUtil.writeOutputMsg(commandManager,"l_task_desc:  "+taskDesc);
                DbreplayJobUtil.writeOutputMsg(commandManager,"l_sts_name_1:  "+captureReplay1.m_stsName);
                DbreplayJobUtil.writeOutputMsg(commandManager,"l_sts_owner_1:  "+captureReplay1.m_stsOwner);
                DbreplayJobUtil.writeOutputMsg(commandManager,"l_sts_name_2:  "+captureReplay2.m_stsName);
                DbreplayJobUtil.writeOutputMsg(commandManager,"l_sts_owner_2:  "+captureReplay2.m_stsOwner);
            }

			stmt = (OracleCallableStatement)conn.prepareCall(WorkloadSQLList.EXECUTE_STS_COMPARE_TASK);
			if(stmt == null)
				return null;
			
			stmt.setString(1, taskDesc);
			stmt.setString(2, captureReplay1.m_stsName);
			stmt.setString(3, captureReplay1.m_stsOwner);
			stmt.setString(4, captureReplay2.m_stsName);
			stmt.setString(5, captureReplay2.m_stsOwner);
			// Parameter 6 is "DBREPLAY_SPA_" followed by the current epoch milliseconds, so each
			// run passes a different value. Parameter 7 is the fixed text DBREPLAY.
			stmt.setString(6, "DBREPLAY_SPA_" + String.valueOf(System.currentTimeMillis()));
			stmt.setString(7, "DBREPLAY");
            stmt.registerOutParameter(8, Types.VARCHAR); //spiaTaskName
            stmt.registerOutParameter(9, Types.VARCHAR); //spiaTaskOwner
            stmt.registerOutParameter(10, Types.VARCHAR); //spiaComparisonName
                
                stmt.execute();

            	HashMap<String,String> properties = new HashMap<String,String>();
                properties.put("SPIATaskName", stmt.getString(8));
                properties.put("SPIATaskOwner", stmt.getString(9));
                properties.put("SPIAComparisonName", stmt.getString(10));
                properties.put("target", targetName);
                properties.put("type", targetType);
            
		  // The link has no context path, unlike getStsCompareReportURL, because it is built from
		  // the given target name and type.
		  stsCompareReportUrl = ParamUtil.appendParams("/console/database/instance/SPIAReport?event=compareDetails", properties);

		}
		catch (SQLException sqle)
		{
			exceptionMessageList.add("Failed to generate SQL Performance Analyzer report for " + (compareCaptureReplay ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ": " + sqle.getMessage());
		}
		finally
		{
         JDBCUtil.close(stmt, result);
		}

		return stsCompareReportUrl;
	}

	/**
	 * Produces the replay compare period report as HTML on 11.2 and later, or through the older
	 * stored statement otherwise. The current replay, the second row, is always bound first. The
	 * first row's replay ID is bound next, or NULL when it is a capture.
	 */
	public String generateReplayCompareReport(EMConnection conn, CaptureReplay captureReplay1, CaptureReplay captureReplay2, List<String> exceptionMessageList, CommandManager commandManager) throws SQLException
   {
		OracleCallableStatement stmt = null;
		CLOB clob = null;
		String report = null;

		boolean useTargetApi = conn.isVersionEqualOrHigher("11.2");
      boolean compareCaptureReplay = (captureReplay1.m_type == TYPE_CAPTURE);

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(useTargetApi ? "BEGIN dbms_workload_replay.compare_period_report(?, ?, ?, ?); END;" : WorkloadSQLList.GET_REPLAY_COMPARE_REPORT_PRE_11_2);
			if (stmt != null)
			{
				if (useTargetApi)
				{
					if(s_logger.isFineEnabled())
					{
						DbreplayJobUtil.writeOutputMsg(commandManager,"BEGIN dbms_workload_replay.compare_period_report(?, ?, ?, ?); END;");
						DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id1:  "+captureReplay2.m_id);
						DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id2:  "+(compareCaptureReplay ? "null" : captureReplay1.m_id));
						DbreplayJobUtil.writeOutputMsg(commandManager,"format:  HTML");
					}
               // On 11.2 and later the report comes back in the fourth parameter. The older
               // statement returns it in the first, which moves the inputs to positions 2 and 3.
               if (compareCaptureReplay)
               {
                  stmt.setInt(1, captureReplay2.m_id);
                  stmt.setNull(2, Types.NUMERIC);
               }
               else
               {
                  stmt.setInt(1, captureReplay2.m_id);
                  stmt.setInt(2, captureReplay1.m_id);
               }

					stmt.setString(3, "HTML");
					stmt.registerOutParameter(4, java.sql.Types.CLOB);
					stmt.execute();

					clob = stmt.getCLOB(4);
				}
				else
				{
					if(s_logger.isFineEnabled())
					{
						DbreplayJobUtil.writeOutputMsg(commandManager,WorkloadSQLList.GET_REPLAY_COMPARE_REPORT_PRE_11_2);
						DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id1:  "+captureReplay2.m_id);
						DbreplayJobUtil.writeOutputMsg(commandManager,"replay_id2:  "+(compareCaptureReplay ? "null" : captureReplay1.m_id));
					}
               stmt.registerOutParameter(1, java.sql.Types.CLOB);

               if (compareCaptureReplay)
               {
                  stmt.setInt(2, captureReplay2.m_id);
                  stmt.setNull(3, Types.NUMERIC);
               }
               else
               {
                  stmt.setInt(2, captureReplay2.m_id);
                  stmt.setInt(3, captureReplay1.m_id);
               }
               
					stmt.execute();

					clob = stmt.getCLOB(1);
				}
				if (clob != null)
					report = CaptureReplayBaseBean.clobToString(clob);
			}
		}
		catch (Exception e)
		{
			exceptionMessageList.add("Failed to generate Replay Compare Period report for " + (compareCaptureReplay ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ": " + e.getMessage());
		}
		finally
		{
         JDBCUtil.close(stmt);

			if (clob != null && clob.isTemporary())
				clob.freeTemporary();
		}

		if (report == null || report.isEmpty())
			exceptionMessageList.add("Failed to generate Replay Compare Period report for " + (compareCaptureReplay ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ". Check if there is any error message in the replay database");

		return report;
	}

	/**
	 * Builds an AWR diff report from both rows' snapshot ranges as text lines. When either row ran
	 * in parallel it uses the global variant, which needs 11.2 or later, and otherwise it returns
	 * null.
	 */
	public String generateAwrCompareReport(EMConnection conn, CaptureReplay captureReplay1, CaptureReplay captureReplay2, List<String> exceptionMessageList, CommandManager commandManager) throws SQLException
   {
		boolean globalAwr =  captureReplay1.isRac() || captureReplay2.isRac();
		
      if(globalAwr && !conn.isVersionEqualOrHigher("11.2"))
		{
			 if(s_logger.isFineEnabled())
				 DbreplayJobUtil.writeOutputMsg(commandManager,"AWR Compare Period report for RAC is not supported prior to database version 11.2.");
			return null;
		}

      // The global variant passes NULL instance lists. The single-instance variant always passes
      // instance 1 for both sides.
      String sql = globalAwr ? "SELECT output FROM TABLE(dbms_workload_repository.awr_global_diff_report_html(?, CAST(NULL AS VARCHAR2(1)), ?, ?, ?, CAST(NULL AS VARCHAR2(1)), ?, ?))" : "SELECT output FROM TABLE(dbms_workload_repository.awr_diff_report_html(?, 1, ?, ?, ?, 1, ?, ?))";

      StringBuilder reportBuilder = new StringBuilder();
		PreparedStatement stmt = null;
		ResultSet result = null;

		String reportLine;

		try
      {
			if(s_logger.isFineEnabled())
			{
				DbreplayJobUtil.writeOutputMsg(commandManager,sql);
				DbreplayJobUtil.writeOutputMsg(commandManager,"dbid1, bid1, eid1: "+String.valueOf(captureReplay1.m_awrDbId)+", "+String.valueOf(captureReplay1.m_awrBeginSnap)+", "+String.valueOf(captureReplay1.m_awrEndSnap));
				DbreplayJobUtil.writeOutputMsg(commandManager,"dbid2, bid2, eid2: "+String.valueOf(captureReplay2.m_awrDbId)+", "+String.valueOf(captureReplay2.m_awrBeginSnap)+", "+String.valueOf(captureReplay2.m_awrEndSnap));
			}
			stmt = conn.prepareCall(sql);
			if (stmt != null)
			{
				stmt.setLong(1, captureReplay1.m_awrDbId);
				stmt.setInt(2, captureReplay1.m_awrBeginSnap);
				stmt.setInt(3, captureReplay1.m_awrEndSnap);
				stmt.setLong(4, captureReplay2.m_awrDbId);
				stmt.setInt(5, captureReplay2.m_awrBeginSnap);
				stmt.setInt(6, captureReplay2.m_awrEndSnap);

				result = stmt.executeQuery();
				if (result != null)
				{
					while (result.next())
					{
						// replace null line with a blank
						reportLine = result.getString(1);
						if (reportLine == null)
							reportLine = " ";
						reportBuilder.append(reportLine).append("\n");
               }
            }
         }
      }
		catch (Exception e)
      {
			exceptionMessageList.add("Failed to generate AWR Compare Period report for " + (captureReplay1.m_type == TYPE_CAPTURE ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ": " + e.getMessage());
			
			// On an error the lines read so far are still returned. The result is null only when
			// no line was read.
			return reportBuilder.length() < 1 ? null : reportBuilder.toString();
      }
      finally
      {
			JDBCUtil.close(stmt, result);
      }

		if (reportBuilder.length() < 1)
			exceptionMessageList.add("Failed to generate AWR Compare Period report for " + (captureReplay1.m_type == TYPE_CAPTURE ? "replay " + captureReplay2.m_name : "replays " + captureReplay1.m_name + " and " + captureReplay2.m_name) + ". Check if there is any error message in the replay database");

		return reportBuilder.length() < 1 ? null : reportBuilder.toString();
   }

	public Map<String, String[]> getReportMap()
	{
		return m_reports;
	}

	/**
	 * Finds the current replay, maps it to its trial, and for each earlier row builds the four
	 * compare reports and stores them in m_reports. Slot 0 holds the ADDM XML, 1 the SQL
	 * Performance Analyzer link, 2 the replay compare HTML and 3 the AWR diff text. Problems are
	 * collected in exceptionMessageList rather than thrown.
	 */
	public void generateCompareReports(DbReplayTaskBean taskBean, String targetName, String targetType, EMConnection targetConnection, List<String> exceptionMessageList, CommandManager commandManager) 
	{
      // find the current replay; entries before it are compared against it
		CaptureReplay captureReplay2 = null;
		int captureReplaySize;

      // Scans keys from the last down to "1". When it stops, captureReplaySize is one past the
      // replay's key. With four rows and the replay at "2", it checks "3" and then "2", and stops
      // at 3.
      for (captureReplaySize = m_dataSource.size(); captureReplaySize > 1; captureReplaySize--)
      {
         CaptureReplay captureReplay = (CaptureReplay) m_dataSource.get(String.valueOf(captureReplaySize - 1));

         if (captureReplay.m_id == getReplayId() && captureReplay.m_type == TYPE_REPLAY)
         {
            captureReplay2 = captureReplay;
            break;
         }
      }

		if (captureReplay2 == null)
		{
			exceptionMessageList.add("Failed to generate comparison reports: No replay found in the target database.");

			return;
		}

		// The trial whose target replay name equals the current replay's name supplies trialId2.
		// Without a trial ID of 1 or more, no reports are made.
		int trialId2 = 0;
		Iterator<?> iter = taskBean.getTrialSet().iterator();
		DbReplayTrialBean trialBean;

		while (iter.hasNext())
		{
			trialBean = (DbReplayTrialBean)iter.next();

			if (captureReplay2.m_name.equals(trialBean.getTargetReplayName()))
			{
				trialId2 = trialBean.getTrialId();
				break;
			}
		}

		if (trialId2 < 1)
		{
			exceptionMessageList.add("Failed to generate comparison reports: No trial found for database replay name " + captureReplay2.m_name);

			return;
		}

		int id1 = 0;
		int id2 = 0;
		String key;
      CaptureReplay captureReplay1; 

		try 
		{
			// Every row before the current replay is compared with it, from the nearest back to
			// key "0".
			for (int j = captureReplaySize - 2; j >= 0; j--) 
			{
				key = null;
				captureReplay1 = (CaptureReplay)m_dataSource.get(String.valueOf(j));

				// capture-to-replay
				if (captureReplay1.m_type == TYPE_CAPTURE) 
				{
					id2 = trialId2;

					if (!isConsolidatedReplay()) 
					{
						// we need to associate a workload_id to this target task,
						int workloadId = 0;
						Iterator<?> iter2 = taskBean.getWorkloadSet().iterator();
						DbReplayWorkloadBean workloadBean;

						while (iter2.hasNext()) 
						{
							workloadBean = (DbReplayWorkloadBean)iter2.next();

							if (captureReplay1.m_name.equals(workloadBean.getCapturedWorkloadBean().getName())) 
							{
								workloadId = workloadBean.getWorkloadId();
								break;
							}
						}

						if (workloadId < 1) 
						{
							exceptionMessageList.add("Failed to generate comparison reports with capture: No workload found for database capture name "+ captureReplay1.m_name);		
							continue;
						}

						id1 = workloadId;
					}
					//No need to create entry in the map as there will be only one task pair with key 0_id2
					else 
					{
						key = String.valueOf(0) + "_" + String.valueOf(id2);
						if (m_reports.containsKey(key))
							continue;
					}
				} 
				// replay-to-replay
				else if (captureReplay1.m_type == TYPE_REPLAY) 
				{
					//replay to replay should have only one entry per key
					int trialId1 = 0;
					Iterator<?> iter3 = taskBean.getTrialSet().iterator();

					while (iter3.hasNext()) 
					{
						trialBean = (DbReplayTrialBean)iter3.next();

						if (captureReplay1.m_name.equals(trialBean.getTargetReplayName())) 
						{
							trialId1 = trialBean.getTrialId();
							break;
						}
					}

					if (trialId1 < 1) 
					{
						if (s_logger.isFineEnabled()) 
							s_logger.fine("No comparison reports generated for replay: No trial found for database replay name " + captureReplay1.m_name);
						
						continue;
					}

					// The smaller trial ID goes first, so a pair of replays gets the same key
					// whichever of them is current.
					if (trialId1 < trialId2) 
					{
						id1 = trialId1;
						id2 = trialId2;
					} 
					else 
					{
						id1 = trialId2;
						id2 = trialId1;
					}
				}

				// store the four reports for this pair
				String[] reportSet = new String[4];
				// A null slot means that report failed or does not apply, and its reason is in the
				// message list.
				reportSet[0] = getCompareReportXml(targetConnection, captureReplay1, captureReplay2, exceptionMessageList, commandManager);
				reportSet[1] = generateStsCompareTaskUrl(targetConnection, targetName, targetType , captureReplay1, captureReplay2, exceptionMessageList, commandManager);
				reportSet[2] = generateReplayCompareReport(targetConnection, captureReplay1, captureReplay2, exceptionMessageList, commandManager);
				reportSet[3] = generateAwrCompareReport(targetConnection, captureReplay1, captureReplay2, exceptionMessageList, commandManager);
            // Keys are "workloadId_trialId" for a capture, "0_trialId" in a consolidated replay,
            // and ordered trial IDs for two replays. An existing key is overwritten, except that
            // the consolidated case skips a key already present.
            if (key == null)
               key = String.valueOf(id1) + "_" + String.valueOf(id2);
				m_reports.put(key, reportSet);
			}
      } 
		catch (Exception e) 
		{
			exceptionMessageList.add("Error occurred while generating comparison reports: " + e.getMessage());
      }
   }

   /**
    * Rebuilds the instance map with one entry per loaded row. Rows without usable AWR data are
    * stored with a null list.
    */
   private void populateInstances(PageInfo pageInfo) throws SQLException
   {
      //clear instances
      m_instances.clear();
      
      //populate instances
      for(Map.Entry<String, CaptureReplay> entry : m_dataSource.entrySet())
      {
         if(entry != null)
         {
            List<DbInstance> instances = getInstances(pageInfo, entry.getValue());
            
            m_instances.put(entry.getKey(), instances);
         }
      }
    }
   
	/**
	 * Returns the instances seen in the row's begin and end snapshots, ordered by instance name.
	 * It returns null when the page, the row or any snapshot ID is missing, and when nothing
	 * matches.
	 */
	private List<DbInstance> getInstances(PageInfo pageInfo, CaptureReplay captureReplay) throws SQLException
   {
      if(pageInfo == null || captureReplay == null || captureReplay.m_awrDbId < 0 || captureReplay.m_awrBeginSnap < 0 || captureReplay.m_awrEndSnap < 0)
         return null;
      
      HttpServletRequest request = pageInfo.getServletRequest();
      EMConnection conn = LoginController.getEMConnection(request);

		PreparedStatement stmt = null;
		ResultSet result = null;
      List<DbInstance> instanceList = null;
      
      try
      {
         // HAVING COUNT(*) > 1 keeps an instance only when more than one joined row exists for it.
         // With distinct begin and end IDs, that means it was recorded in both snapshots.
         String sql = "SELECT DISTINCT i.instance_number, i.instance_name ";
         sql += "FROM dba_hist_snapshot s, dba_hist_database_instance i ";
         sql += "WHERE s.dbid = ? AND s.snap_id IN (?, ?) AND s.dbid = i.dbid AND s.instance_number = i.instance_number AND s.startup_time = i.startup_time ";
         sql += "GROUP BY i.instance_number, i.instance_name HAVING COUNT(*) > 1 ";
         sql += "ORDER BY i.instance_name";

         stmt = conn.prepareStatement(sql);
			if (stmt != null)
	         {
	            stmt.setLong(1, captureReplay.m_awrDbId);
	            stmt.setInt(2, captureReplay.m_awrBeginSnap);
	            stmt.setInt(3, captureReplay.m_awrEndSnap);

					result = stmt.executeQuery();
					if (result != null)
					{
						instanceList = new ArrayList<DbInstance>();
                  while (result.next())
                     instanceList.add(new DbInstance(result.getInt(1), result.getString(2)));
               }
         }
      }
		finally
      {
         JDBCUtil.close(stmt, result);
			}

      // An empty list is returned as null, so callers treat no data and no matches alike and fall
      // back to instance 1.
      if(instanceList == null || instanceList.size() < 1)
         return null;

      return instanceList;
   }

   /**
    * Converts a row's instances into choice items with the instance name as the label and its
    * number as the value.
    */
   private ListDataObjectList getInstanceDataObjects(String key)
   {
      if(key == null || "".equals(key))
         return null;

      ListDataObjectList dataObjects = new ListDataObjectList();

      List<DbInstance> instances = m_instances.get(key);

      if(instances == null)
         return dataObjects;

      Iterator instIter = instances.iterator();

      while(instIter.hasNext())
      {
         DbInstance instance = (DbInstance)instIter.next();

         DictionaryData data = new DictionaryData();

         data.put("textKey", instance.m_name);
         data.put("valueKey", String.valueOf(instance.m_number));

         dataObjects.addItem(data);
      }

      return dataObjects;
   }

   /**
    * Copies only year, month and day from the parsed text, so the hour, minute and AM/PM already
    * set on the calendar stay unchanged.
    */
   private void setDate(String value, GregorianCalendar calendar)
   {
      try
      {
         DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
         Date date = dateFormat.parse(value);
         GregorianCalendar c = new GregorianCalendar(getLocale());

         c.setTime(date);

         calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
         calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
         calendar.set(Calendar.DATE, c.get(Calendar.DATE));
      }
      catch(ParseException pe)
      {
         // keep the previous date and log the failure
         s_logger.severe("Parse exception in ReportBean", pe);
      }
   }
   
   /**
    * A row needs import when import is possible and its database ID or a snapshot ID is negative,
    * which populate produces for null columns via NVL.
    */
   private boolean isAwrImportNeeded(CaptureReplay captureReplay)
   {
      if(captureReplay == null || !isAwrImportPossible(captureReplay))
         return false;
      
      return captureReplay.m_awrDbId < 0 || captureReplay.m_awrBeginSnap < 0 || captureReplay.m_awrEndSnap < 0;
   }
   
   /**
    * Only the exact text NOT POSSIBLE rules out import. populate already filters those rows out,
    * so this matters for rows loaded by other means.
    */
   private boolean isAwrImportPossible(CaptureReplay captureReplay)
   {
      return captureReplay != null && !"NOT POSSIBLE".equals(captureReplay.m_awrExported); 
   }
   
   /**
    * Formats the bundle message with the given text as {0}. Callers pass a field label or a schema
    * name.
    */
   private String getInvalidValueMessage(String columnName, String messageId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());             
		String messageFormat = resourceBundle.getString(messageId); 
		Object[] arguments = {columnName};
      return MessageFormat.format(messageFormat, arguments); 
   }

   /**
    * Combines the replay name and the first row's name into the task description that links job
    * submission to later task lookup. With replay R2 and capture C1 it reads: SQL Performance
    * Analyzer report for database replay "R2" - compare "C1" and "R2". It is null when either name
    * is missing.
    */
   private String getSPACompareTaskDesc(CaptureReplay captureReplay1)
   {
      if(captureReplay1 == null || captureReplay1.m_name == null || captureReplay1.m_name.isEmpty() || getReplayName() == null || getReplayName().isEmpty())
         return null;

      return "SQL Performance Analyzer report for database replay \"" + getReplayName() + "\" - compare \"" + captureReplay1.m_name + "\" and \"" + getReplayName() + "\"";
   }

   /**
    * Counts dba_sqlset entries with the row's tuning set name and owner, and stores the answer in
    * m_stsAvailable for later checks.
    */
   private boolean isStsAvailable(PageInfo pageInfo, CaptureReplay captureReplay) throws SQLException
   {
      if(captureReplay == null || captureReplay.m_stsName == null || captureReplay.m_stsName.isEmpty() || captureReplay.m_stsOwner == null || captureReplay.m_stsOwner.isEmpty())
         return false;

		HttpServletRequest request = pageInfo.getServletRequest();
		EMConnection conn = LoginController.getEMConnection(request);

		if (conn == null)
         return false;

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			stmt = conn.prepareStatement("SELECT COUNT(*) FROM dba_sqlset WHERE name = ? AND owner = ?");
			if (stmt == null)
				return false;

			stmt.setString(1, captureReplay.m_stsName);
			stmt.setString(2, captureReplay.m_stsOwner);

			result = stmt.executeQuery();

         captureReplay.m_stsAvailable = (result != null && result.next() && result.getInt(1) > 0);

         return captureReplay.m_stsAvailable;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
      }
   }

   /**
    * Asks the capture or replay package for the row's performance data export status. A non-empty
    * third output means a tuning set can be imported, and that answer is cached on the row.
    */
   private boolean isStsImportPossible(PageInfo pageInfo, CaptureReplay captureReplay) throws SQLException
   {
      if(captureReplay == null)
         return false;

      HttpServletRequest request = pageInfo.getServletRequest();
      EMConnection conn = LoginController.getEMConnection(request);

      if(conn == null)
         return false;

      OracleCallableStatement stmt = null;

      try
      {
         stmt = (OracleCallableStatement)conn.prepareCall(captureReplay.m_type == TYPE_CAPTURE ? "BEGIN dbms_workload_capture.get_perf_data_export_status(?, ?, ?); END;" : "BEGIN dbms_workload_replay.get_perf_data_export_status(?, ?, ?); END;");

			if(stmt == null)
				return false;

         stmt.setInt(1, captureReplay.m_id);
         stmt.registerOutParameter(2, Types.VARCHAR);
         stmt.registerOutParameter(3, Types.VARCHAR);
         stmt.execute();

         String stsData = stmt.getString(3);

         captureReplay.m_stsImportPossible = stsData != null && !stsData.isEmpty();

         return captureReplay.m_stsImportPossible;
      }
      finally
      {
         JDBCUtil.close(stmt);
      }
   }

   /**
    * Holds one advisor task row from getStsCompareTask: task name, owner, last execution name,
    * execution end time, status and the most recent matching scheduler job.
    */
   public static class StsCompareTask
   {
      private String m_name;
      private String m_owner;
      private String m_lastExecution;
      private Timestamp m_lastExecuted;
      private String m_status;
      private String m_jobName;

      StsCompareTask(String name, String owner, String lastExecution, Timestamp lastExecuted, String status, String jobName)
      {
         m_name = name;
         m_owner = owner;
         m_lastExecution = lastExecution;
         m_lastExecuted = lastExecuted;
         m_status = status;
         m_jobName = jobName;
      }

      public String getName()
      {
         return m_name;
      }

      public String getOwner()
      {
         return m_owner;
      }

      public String getLastExecution()
      {
         return m_lastExecution;
      }

      public Timestamp getLastExecuted()
      {
         return m_lastExecuted;
      }

      public String getStatus()
      {
         return m_status;
      }

      public String getJobName()
      {
         return m_jobName;
      }


      /**
       * A job name found through the outer join counts as a running job, whatever state that job
       * is in.
       */
      public boolean isJobRunning()
      {
         return getJobName() != null && !getJobName().isEmpty();
      }

      /**
       * A task counts as completed only when its status is COMPLETED and no scheduler job is
       * attached.
       */
      public boolean isTaskCompleted()
      {
         return "COMPLETED".equals(getStatus()) && !isJobRunning();
      }
   }

   /**
    * One row from the populate query. Its type and ID choose the import and report calls, and its
    * AWR fields feed the report URLs and diff calls. The two STS flags start false and are set by
    * the availability and import checks.
    */
   private static class CaptureReplay
   {
      int m_type;
      int m_id;
      String m_name;
      String m_parallel;
      String m_directory;
      String m_status;
      Timestamp m_startTime;
      Timestamp m_endTime;
      long m_awrDbId;
      int m_awrBeginSnap;
      int m_awrEndSnap;
      String m_awrExported;
      String m_stsName;
      String m_stsOwner;
      boolean m_stsAvailable;
      boolean m_stsImportPossible;

      CaptureReplay(
         int type,
         int id,
         String name,
         String parallel,
         String directory,
         String status,
         Timestamp startTime,
         Timestamp endTime,
            long awrDbId,
            int awrBeginSnap,
            int awrEndSnap,
         String awrExported)
      {
         m_type = type;
         m_id = id;
         m_name = name;
         m_parallel = parallel;
         m_directory = directory;
         m_status = status;
         m_startTime = startTime;
         m_endTime = endTime;
         m_awrDbId = awrDbId;
         m_awrBeginSnap = awrBeginSnap;
         m_awrEndSnap = awrEndSnap;
         m_awrExported = awrExported;
      }

      /**
       * Used when the query includes tuning set columns. Both can be null when the row has no
       * tuning set.
       */
      CaptureReplay(
         int type,
         int id,
         String name,
         String parallel,
         String directory,
         String status,
         Timestamp startTime,
         Timestamp endTime,
            long awrDbId,
            int awrBeginSnap,
            int awrEndSnap,
         String awrExported,
         String stsName,
         String stsOwner)
      {
         this(type, id, name, parallel, directory, status, startTime, endTime, awrDbId, awrBeginSnap, awrEndSnap, awrExported);

         m_stsName = stsName;
         m_stsOwner = stsOwner;
      }

      /**
       * The parallel column equal to YES marks the row as parallel, which switches
       * generateAwrCompareReport to the global report.
       */
      boolean isRac()
      {
         return "YES".equals(m_parallel);
      }
   }

   /**
    * An instance number and name, used for the instance choice lists and the default instance
    * number.
    */
   private static class DbInstance
   {
      int m_number;
      String m_name;

      DbInstance(int number, String name)
      {
         m_number = number;
         m_name = name;
      }
   }
   
 /**
   * Remove "<" and ">" characters from a string
   */
  public static String filterSpecialCharacters(String text)
  {
      // Copies every character except angle brackets, so "a<b>c" becomes "abc". Other characters
      // are kept.
      StringBuffer sb=new StringBuffer();
      for (int i=0; i<text.length(); i++) 
      {
          char currentChar=text.charAt(i); 
          if (!('<'==currentChar || '>'==currentChar))
             sb.append(currentChar);
      }
      return sb.toString();
  }
}
