/*
 * Builds a table of the SQL statements run by a chosen list of session ids and serves its cells,
 * links, status images and row selections to the page. setSids must run before init, because
 * getActiveSqls binds one parameter pair per sid and sort orders rows by that same sid list. init
 * loads one SqlEntity per result row into m_sqlList, which every cell, link, selection and
 * tuning-set method then reads by absolute row index. doSqlAssessment marks the rows with
 * severities and sets the flag that getImageAt needs before it shows any status image. Rows whose
 * selected flag is set by saveSelection feed createSQLTuningSetBean.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;

/**
 * Data source for active SQLs.
 * 
 */
public class ActiveSqls extends DBMonitoringTwoDDataSource
{
	/**
	 * One SqlEntity per result row, filled by init; it stays null before init and when
	 * getActiveSqls finds no applicable query, which getRowCount, getSelection, saveSelection and
	 * getFirstSelectedSqlEntity check for.
	 */
	protected ArrayList m_sqlList;
	/**
	 * Set to 25 by the constructor, the same block size that getSelection and saveSelection use
	 * for a visible page.
	 */
	private int m_rows;
	/**
	 * Its length sets how many bind pairs getActiveSqls fills, and its order is the row order that
	 * sort imposes.
	 */
	private String[] m_sids;
	/**
	 * True only after doSqlAssessment finishes without an exception; while false, getImageAt gives
	 * no status image.
	 */
	private boolean m_bAssessment;
	private String[] m_columnNames;
	/**
	 * getShowTime reports "true" only when this is non-null and non-empty.
	 */
	private String m_lastUpdatedTime;
	private String m_currentUrl;

	/**
	 * Chooses between the SQL-id detail link and the hash/address detail link in getUrlAt, and
	 * which columns isColumnHidden hides.
	 */
	private boolean m_bSWRF = false;

	/**
	 * Absolute row index: setSelectedIndex adds the first visible row to the page-relative index
	 * it receives.
	 */
	private int m_indexSelected = 0;
	private String m_stsName;
	private String m_stsOwner;
	private String m_StsDescription;

	private static final Log4jLogger s_log = Log4jLogger.getInstance ("em.db.perf.sql");

	/**
	 * Constructor
	 */
	public ActiveSqls ()
	{
		// The first visible row is set to 0 before initTwoDDataSource fills the column types and
		// sorting state.
		m_rows = 25;
		m_bAssessment = false;
		m_columnNames = null;
		m_lastUpdatedTime = null;
		m_currentUrl = "";
		setIndexOfFirstVisibleRow (0);
		initTwoDDataSource ();

	}

	public String getTitle ()
	{
		ResourceBundle rb = ResourceBundle.getBundle (DBMsg.class.getName (),
				getLocale ());
		return rb.getString ("ACTIVE_SQL");
	}

	public String getHeader ()
	{
		return getTitle ();
	}

	public int getRows ()
	{
		return m_rows;
	}

	public MetricResult collectMetricResult () throws Exception
	{
		return null;
	}

	public String[] getSids ()
	{
		return m_sids;
	}

	public ArrayList getSqlDataList ()
	{
		return m_sqlList;
	}

	/**
	 * StringTokenizer skips empty tokens, so "12,,15" yields two sids and an empty string yields a
	 * zero-length array.
	 */
	public void setSids (String sidslist)
	{
		StringTokenizer st = new StringTokenizer (sidslist, ",");

		int num = st.countTokens ();

		m_sids = new String[num];

		for (int i = 0; i < num && st.hasMoreTokens (); i++)
			m_sids[i] = st.nextToken ();
	}

	public void setLastUpdatedTime (String lastUpdatedTime)
	{
		m_lastUpdatedTime = lastUpdatedTime;

	}

	public String getLastUpdatedTime ()
	{
		return m_lastUpdatedTime;
	}

	public void setCurrentUrl (String currentUrl)
	{
		m_currentUrl = currentUrl;
	}

	public String getCurrentUrl ()
	{
		return m_currentUrl;
	}

	/**
	 * Returns the text "true" or "false" rather than a boolean.
	 */
	public String getShowTime ()
	{
		if (m_lastUpdatedTime != null && m_lastUpdatedTime.length () != 0)
			return "true";
		else
			return "false";
	}

	// ================ The following methods are for
	// DMonitoringTwoDDataSource
	// ================
	public int getRowCount ()
	{
		if (m_sqlList == null)
			return 0;
		else
			return m_sqlList.size ();
	}

	/**
	 * Returns one map per row that exists in the visible block of up to 25 rows; with the first
	 * visible row at 50 and 60 rows in all, only i 0 to 9 add a map, so the list holds 10 entries.
	 */
	public ArrayList getSelection ()
	{
		ArrayList selected = new ArrayList ();
		int BLOCK_SIZE = 25;
		int firstVisibleRow = getIndexOfFirstVisibleRow ();
		if (m_sqlList == null || m_sqlList.size () == 0)
			return selected;
		for (int i = 0; i < BLOCK_SIZE; i++)
		{
			HashMap hm = new HashMap ();
			if ((i + firstVisibleRow) < m_sqlList.size ())
			{
				SqlEntity so = (SqlEntity) m_sqlList.get (i + firstVisibleRow);
				hm.put ("selected", new Boolean (so.getSelected ()));
				selected.add (hm);
			}
		}
		return selected;
	}

	/**
	 * Clears the selected flag on the visible block only, so selections made on other pages
	 * survive, then sets the flag on each given row.
	 */
	public void saveSelection (int[] rowNums)
	{
		int BLOCK_SIZE = 25;
		if (m_sqlList == null || m_sqlList.size () == 0)
			return;

		for (int i = 0; i < BLOCK_SIZE; i++)
		{
			if ((i + getIndexOfFirstVisibleRow ()) < m_sqlList.size ())
			{
				SqlEntity sdh = (SqlEntity) m_sqlList.get (i
						+ getIndexOfFirstVisibleRow ());
				sdh.setSelected (false);
			}

		}

		if (rowNums == null || rowNums.length == 0)
			return;

		// Each row number is relative to the visible block: 3 with the first visible row at 25
		// marks absolute row 28, and a number past the end of the list throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < rowNums.length; i++)
		{
			SqlEntity sdh = (SqlEntity) m_sqlList.get (rowNums[i]
					+ getIndexOfFirstVisibleRow ());
			sdh.setSelected (true);
		}

	}

	/**
	 * Scans the whole list, not just the visible block, and stops at the first selected row.
	 */
	public boolean somethingSelected ()
	{
		for (int i = 0; i < m_sqlList.size (); i++)
		{
			SqlEntity sdh = (SqlEntity) m_sqlList.get (i);
			if (sdh.getSelected ())
				return true;
		}
		return false;
	}

	public ArrayList getSelectedRows ()
	{
		ArrayList al = new ArrayList ();
		for (int i = 0; i < m_sqlList.size (); i++)
		{
			SqlEntity sdh = (SqlEntity) m_sqlList.get (i);
			if (sdh.getSelected ())
				al.add (sdh);
		}
		return al;
	}

	public String getStsDescription ()
	{
		return m_StsDescription;
	}

	public void setStsDescription (String s)
	{
		m_StsDescription = s;
	}

	public String getStsName ()
	{
		return m_stsName;
	}

	public void setStsName (String s)
	{
		m_stsName = s;
	}

	public String getStsOwner ()
	{
		return m_stsOwner;
	}

	public void setStsOwner (String s)
	{
		m_stsOwner = s;
	}

	/**
	 * rowIndex is absolute; STATUS_COLUMN falls to the default and yields null, because its
	 * display comes from getImageAt instead.
	 */
	public Object getDataAt (int rowIndex, int columnIndex)
	{
		SqlEntity sql = (SqlEntity) m_sqlList.get (rowIndex);

		Object value = null;

		switch (columnIndex)
		{
		case SQL_ID_COLUMN:
			value = sql.getSqlId ();
			break;
		case SQL_TEXT_COLUMN:
			String sqlText = sql.getSqlText ();
			int length = sqlText.length ();
			// Shows at most 50 characters: a 120-character statement returns its first 50
			// characters.
			value = length > 50 ? sqlText.substring (0, 50) : sqlText;
			break;
		case SID_COLUMN:
			value = new Integer (sql.getSid ());
			break;
		case BUFFER_GETS_COLUMN:
			value = new Long (sql.getBufferGetsPerExec ());
			break;
		case DISK_READS_COLUMN:
			value = new Float (sql.getDiskReadsPerExec ());
			break;
		case SHAREABLE_MEM_COLUMN:
			value = new Long (sql.getSharableMem ());
			break;
		case EXECUTING_USER_COLUMN:
			value = sql.getExecutingUser ();
			break;
		case PARSING_USER_COLUMN:
			value = sql.getParsingUser ();
			break;
		case APPLICATION_COLUMN:
			value = sql.getApplication ();
			break;
		case MODULE_COLUMN:
			value = sql.getModule ();
			break;
		default:
			break;
		}
		return value;
	}

	public int getColumnCount ()
	{
		return TABLE_COLUMN_NUMBER;
	}

	/**
	 * Built once and cached, so the names keep the locale of the first call; the order of entries
	 * matches the column index constants, starting with STATUS_COLUMN.
	 */
	public String[] getColumnNames ()
	{
		if (m_columnNames == null)
		{
			m_columnNames = new String[TABLE_COLUMN_NUMBER];

			ResourceBundle rb = ResourceBundle.getBundle (DBMsg.class.getName (),
					getLocale ());
			int i = 0;
			m_columnNames[i++] = rb.getString ("ASSESSMENT");
			m_columnNames[i++] = rb.getString ("SQL_ID");
			m_columnNames[i++] = rb.getString ("TSQL_TEXT");
			m_columnNames[i++] = rb.getString ("TS_SID");
			m_columnNames[i++] = rb.getString ("TSQL_EXEC_GETS");
			m_columnNames[i++] = rb.getString ("TSQL_EXEC_READS");
			m_columnNames[i++] = rb.getString ("TSQL_SHARE_MEM");
			m_columnNames[i++] = rb.getString ("TS_DBUSER");
			m_columnNames[i++] = rb.getString ("PARSING_USER");
			m_columnNames[i++] = rb.getString ("TSQL_APPLICATION");
			m_columnNames[i++] = rb.getString ("TSQL_MODULE");
		}

		return m_columnNames;
	}

	public void setSWRF(boolean isSWRF){
		m_bSWRF = isSWRF;
	}

	public boolean getSWRF(){
		return m_bSWRF;
	}

	public void setSelectedIndex (int selectedIndex)
	{
		// A page-relative index of 4 with the first visible row at 25 stores 29.
		m_indexSelected = selectedIndex + getIndexOfFirstVisibleRow ();
	}

	public int getSelectedIndex ()
	{
		return m_indexSelected;
	}
	

	public boolean isRowSelectable (int rowIndex) {
		return true;
	}

	// non-overwriteDMonitoringTwoDDataSource methods

	// Doing SQL Assessment
	public void doSqlAssessment (EMConnection cxn)
	{

		// The flag is raised before the work starts and lowered again only by the catch block.
		m_bAssessment = true;
		// Any failure during the assessment is ignored. m_bAssessment is then reset to false,
		// so the status images do not appear when the assessment did not complete.
		try
		{
			// Explain plans are gathered first, full texts are set next, and assessSqls then uses
			// both the list and the gathered plans to set each row's severity.
			HashMap plans = new HashMap ();
			plans = SqlCollectionUtils.getSqlExplainPlans (m_sqlList, cxn, plans);

			SqlCollectionUtils.setFullSqlTexts (m_sqlList, cxn);

			OurBajaContext context = this.getBajaContext ();
			String targetName = this.getTargetName ();
			String targetType = this.getTargetType ();

			SqlCollectionUtils.assessSqls (m_sqlList, cxn, context, targetName,
					targetType, plans);

		}
		catch (Exception e)
		{
			m_bAssessment = false;
		}

	}

	/**
	 * A negative plan hash value is passed as null rather than as text; -1 gives null, 1234 gives
	 * "1234".
	 */
	public String getSqlTuningUrlAt (int rowIndex)
	{
		SqlEntity sql = (SqlEntity) m_sqlList.get (rowIndex);
		long planHashValue = sql.getPlanHashValue ();
        String plahHashValueStr = null;
        if(planHashValue >= 0) {
        	plahHashValueStr =  "" + planHashValue;
        }

		return LinkingUtil.getSqlTuningOneStmtURL (getContextPath (),
				getTargetName (), getTargetType (), sql.getSignature (),
				plahHashValueStr, getCurrentUrl ());
	}

	// ================ The following methods are defined in DBMonitoringTwoDDataSource
	// ================

	protected String[][] getColumns ()
	{ 
		return (String[][]) null ;
        } 
	protected int[] getColumnTypes ()
	{
		return COLUMN_TYPES;
	}

	/**
	 * Needs setSids first, since getActiveSqls reads m_sids; a null or empty result selects
	 * "emptyNode" and skips sorting.
	 */
	protected void init (EMConnection conn) throws Exception
	{
		m_sqlList = getActiveSqls (conn);

		if (m_sqlList == null || m_sqlList.size () == 0)
			m_node = "emptyNode";
		else
		{
			sort (m_sqlList, m_sids);
			m_node = "okNode";
		}
	}


	/**
	 * The sorting array is sized by TABLE_COLUMN_NUMBER while the loop runs over COLUMN_TYPES;
	 * both hold 11 entries.
	 */
	protected void initTwoDDataSource ()
	{
		m_columnTypes = COLUMN_TYPES;

		m_sortingStatus = new int[TABLE_COLUMN_NUMBER];
		// all columns start out unsorted
		for (int i = 0; i < m_columnTypes.length; i++)
			m_sortingStatus[i] = 0;
	}

	/**
	 * Returns a link for the sid, statement text, SQL id, status and user columns, and null for
	 * every other column.
	 */
	public String getUrlAt (int rowIndex, int columnIndex)
	{
		String value = null;

		// link to session detail page
		if (columnIndex == SID_COLUMN)
		{
			// getDataAt boxes the sid as an Integer, so the cast and toString turn 42 into "42"
			// for the session-details link.
			String sid = ((Integer) getDataAt (rowIndex, SID_COLUMN)).toString ();
			value = LinkingUtil.getSessionDetailsURL (getContextPath (),
					CONTROL_PATH_SESSION_DETAIL, "doLoad", getTargetName (),
					getTargetType (), sid, SOURCE_NAME, "1");
		}
		else if ((columnIndex == SQL_TEXT_COLUMN) || (columnIndex == SQL_ID_COLUMN) || (columnIndex == STATUS_COLUMN))
		{
			SqlEntity sqlEntity = (SqlEntity) m_sqlList.get (rowIndex);
			// Unlike getSqlTuningUrlAt, the plan hash value is turned into text here without a
			// check for negative values.
			String planHashValue =  String.valueOf(sqlEntity.getPlanHashValue());
			if(m_bSWRF) {
				value = LinkingUtil.getSQLDetailsURL10g (getContextPath (), getTargetName (),
						getTargetType (), sqlEntity.getSqlId(),
						planHashValue, null,null,null,null,null,"doLoad","1");
			}else{
				value = LinkingUtil.getRTSQLDetailsURLPre10g (getContextPath(), getTargetName(), getTargetType(),
						sqlEntity.getParsingSchema(), sqlEntity.getHashValue(), sqlEntity.getAddress(), Integer.toString(sqlEntity.getChildNumber()),
						Long.toString(sqlEntity.getPlanHashValue()), "RT_MAN", null,null);
			}

		}
		else if ((columnIndex == EXECUTING_USER_COLUMN)
				|| (columnIndex == PARSING_USER_COLUMN))
		{
			String userName = (String) this.getDataAt (rowIndex, columnIndex);
			value = LinkingUtil.getViewUserURL (getContextPath (), getTargetName (),
					getTargetType (), userName, getCurrentUrl ());
		}
		return value;
	}

	/**
	 * Status thresholds: a severity of 25 or more is critical, 20 to 24 a warning, lower values
	 * ok; 22 yields the warning image.
	 */
	public String getImageAt (int rowIndex, int columnIndex)
	{
		String indicator = null;

		if (columnIndex == STATUS_COLUMN)
		{
			SqlEntity sql = (SqlEntity) m_sqlList.get (rowIndex);
			int severity = sql.getMaxSeverity ();

			// no indicator until the assessment has been run
			if (!m_bAssessment)
				return null;

			indicator = "images/ok.gif";

			if (severity >= 25)
				indicator = "images/critical.gif";
			else if (severity >= 20)
				indicator = "images/warning.gif";
		}

		return getContextPath () + "/" + indicator;
	}

	/**
	 * Fixed alignment codes for the status and sid columns; every other column takes the
	 * superclass alignment.
	 */
	public int getColumnAlignment (int columnIndex)
	{
		if (columnIndex == STATUS_COLUMN)
			return 203;
		else if (columnIndex == SID_COLUMN)
			return 202;

		return super.getColumnAlignment (columnIndex);
	}

	/**
	 * With the flag set, the status and parsing-user columns are hidden; without it, the SQL id
	 * column is hidden.
	 */
	public boolean isColumnHidden (int columnIndex)
	{
		if ((m_bSWRF  && ((columnIndex == STATUS_COLUMN) || (columnIndex == PARSING_USER_COLUMN)))
			|| (!m_bSWRF && (columnIndex == SQL_ID_COLUMN)))
		{
			return true;
		}
		return false;
	}

	public String getNoData ()
	{
		ResourceBundle rb = ResourceBundle.getBundle (DBMsg.class.getName (),
				getLocale ());
		return rb.getString ("TABLE_NO_DATA");
	}

	/**
	 * Queries the SQLs currently run by the configured sessions.
	 * @param conn Connection information
	 * @return list of SqlEntity objects, or null if no query applies
	 * @throws SQLException
	 */
	protected ArrayList getActiveSqls (EMConnection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		// These three flags choose the query text; a null query makes this method return null and
		// init show the empty node.
		boolean bSWRF = conn.isFeatureEnabled (0);
		boolean b9i = conn.isCompatibleVersionEqualOrHigher ("9.0");
		// Check if we have the additional Dbapps priv. This will determine if we
		// want to collect data on stats view
		boolean sysPriv = conn.hasAdditionalDbappsPrivs ();

		String sql = ActiveSqlsSQLList.
			getActiveSqlsQuery (m_sids.length, bSWRF, b9i, sysPriv);

		if (sql == null)
			return null;

		// On version 12 and higher the user table name is rewritten; the regex escapes the dollar
		// sign so "sys.user$" is matched literally.
		boolean is12c = conn.isVersionEqualOrHigher("12");
		if(is12c) {
			sql = sql.replaceAll("sys.user\\$", "sys.\"_BASE_USER\"");
		}

		try{
			stmt = conn.prepareStatement (sql);

			// Each sid is bound twice, at positions 1 to n and n+1 to 2n; sids {"12","15"} bind
			// 1="12", 2="15", 3="12", 4="15".
			for (int i = 0; i < m_sids.length; i++)
			{
				stmt.setString (i + 1, m_sids[i]);
				stmt.setString (i + 1 + m_sids.length, m_sids[i]);
			}

			result = stmt.executeQuery ();

			ArrayList sqlList = new ArrayList ();

			while (result.next ())
			{
				SqlEntity sql2 = createSqlEntityObject (result, conn);
				sqlList.add (sql2);
			}

			return sqlList;
		}
		finally
		{
			// Runs even when prepare, execute or row mapping throws, so the statement and result
			// set are closed on every path.
			JDBCUtil.close (stmt, result);
		}
	}

	/**
	 * Return a newly initialized SQLEntity object
	 * @param rs Result set from getActiveSql call
	 * @param conn Connection information
	 * @return SQLEntity object
	 * @throws SQLException
	 */
	private SqlEntity createSqlEntityObject (ResultSet rs, EMConnection conn)
	throws SQLException
	{
		//Setup the SQLEntity Object
		int i = 1;
		String signature = rs.getString (i++);
		long planHashValue = rs.getLong (i++);
		String hashValue = rs.getString (i++);
		String address = rs.getString (i++);
		String sqlText = rs.getString (i++);
		float diskReads = rs.getFloat (i++);
		long bufferGets = rs.getLong (i++);
		long executions = rs.getLong (i++);
		long sharableMem = rs.getLong (i++);
		int persistentMem = rs.getInt (i++);
		int sorts = rs.getInt (i++);
		long parses = rs.getLong (i++);
		int commandType = rs.getInt (i++);
		int childNum = rs.getInt(i++);
		int kept = rs.getInt(i++);
		long rowsProcessed = rs.getLong (i++);
		String username = rs.getString (i++);
		String parsingUsername = rs.getString (i++);
		int sid = rs.getInt (i++);
		String module = rs.getString (i++);
		String application = rs.getString (i++);
		int openVersions = rs.getInt(i++);

		SqlEntity sql = new SqlEntity (signature, planHashValue,childNum,hashValue,address 	);
		sql.setSqlText (sqlText);
		sql.setCommandType (commandType);
		sql.setSharableMem (sharableMem);
		sql.setExecutions (executions);
		sql.setParseCalls (parses);
		sql.setOpenVersions(openVersions);
		sql.setDiskReads (diskReads);
		// Zero executions store 0 so no division happens; otherwise 300.0 disk reads over 4
		// executions give 75.0.
		if (executions == 0)
			sql.setDiskReadsPerExec (0);
		else
			sql.setDiskReadsPerExec (diskReads / executions);
		sql.setBufferGets (bufferGets);
		// Buffer gets use long division and truncate: 10 gets over 4 executions give 2.
		if (executions == 0)
			sql.setBufferGetsPerExec (0);
		else
			sql.setBufferGetsPerExec (bufferGets / executions);
		sql.setRowsProcessed (rowsProcessed);
		sql.setSorts (sorts);
		sql.setParsingUser (parsingUsername);
		sql.setExecutingUser (username);
		sql.setSid (sid);
		sql.setModule (module);
		sql.setApplication (application);

		return sql;
	}

	// Keep the order of sqls consistent with sids
	private void sort (ArrayList sqlList, String[] sids)
	{
		int idx = 0;
		int size = sqlList.size();
		for (int i = 0; i < sids.length - 1; i++)
		{
			int sid = -1;
			try
			{
				// A sid that is not a number stays -1 and moves no rows. For example, sids
				// {"15","12"} with row sids [12,15,12] swap positions 0 and 1, giving [15,12,12].
				sid = Integer.parseInt (sids[i]);
			}
			catch (Exception e)
			{
			}
			for (int j = idx; j < size; j++)
			{
				SqlEntity sql = (SqlEntity) sqlList.get (j);
				if (sid == sql.getSid ())
				{
					Object sql2 = sqlList.get (idx);
					sqlList.set (idx, sql);
					sqlList.set (j, sql2);
					idx++;
				}
			}
		}
	}

	// Get First SELECTED SQLEntity to initialize Snapshot recording UI
	public SqlEntity getFirstSelectedSqlEntity ()
	{
		ArrayList al = new ArrayList ();
		if (m_sqlList != null)
		{
			for (int i = 0; i < m_sqlList.size (); i++)
			{
				SqlEntity sdh = (SqlEntity) m_sqlList.get (i);
				if (sdh.getSelected ())
					return sdh;
			}
		}

		return null;
	}

	/**
	 * Wraps every selected row as a statement keyed by SQL id and plan hash value, sets data
	 * source 0, and lets SQLStmt.initAll load them over the connection before building the set.
	 */
	public SQLTuningSet createSQLTuningSetBean (EMConnection conn)
			throws SQLException
	{
		Vector sqlStmts = new Vector ();

		for (int i = 0; i < m_sqlList.size (); i++)
		{
			SqlEntity sdh = (SqlEntity) m_sqlList.get (i);
			if (sdh.getSelected ())
			{
				SQLStmt statement = new SQLStmt (sdh.getSqlId (), null,sdh.getPlanHashValue ());
				statement.setDataSource(0);
				sqlStmts.addElement (statement);
			}
		}

		SQLStmt.initAll (conn, (SQLStmt[]) sqlStmts.toArray (new SQLStmt[0]));
		SQLTuningSet tuningset = new SQLTuningSet ();
		// Name, owner and description come from the values stored through the setters, so these
		// must be set before this call.
		tuningset.setSTSName (this.getStsName ());
		tuningset.setSTSOwner (this.getStsOwner ());
		tuningset.setSTSDescription (this.getStsDescription ());
		tuningset.setStatements (sqlStmts);

		return tuningset;
	}

	// define the static data members
	private static final int COLUMN_TYPES[] = new int[]
	{ 102, // STATUS_COLUMN
			100,// SQL_ID_COLUMN
			100,// SQL_TEXT_COLUMN
			100,// SID_COLUMN
			1,// BUFFER_GETS_COLUMN
			1,// DISK_READS_COLUMN
			1,// SHAREABLE_MEM_COLUMN
			100,// EXECUTING_USER_COLUMN
			100,// PARSING_USER_COLUMN
			0,// APPLICATION_COLUMN
			0,// MODULE_COLUMN
	};

	/**
	 * Control path that getUrlAt passes when building the session-details link for the sid column.
	 */
	private static final String CONTROL_PATH_SESSION_DETAIL = "/console/database/instance/sessionDetails";

	/**
	 * Passed with the session-details link as the source name of that request.
	 */
	private static final String SOURCE_NAME = "activeSqls";

	// Column index
	public static final int STATUS_COLUMN = 0;
	public static final int SQL_ID_COLUMN = 1;
	public static final int SQL_TEXT_COLUMN = 2;
	public static final int SID_COLUMN = 3;
	public static final int BUFFER_GETS_COLUMN = 4;
	public static final int DISK_READS_COLUMN = 5;
	public static final int SHAREABLE_MEM_COLUMN = 6;
	public static final int EXECUTING_USER_COLUMN = 7;
	public static final int PARSING_USER_COLUMN = 8;
	public static final int APPLICATION_COLUMN = 9;
	public static final int MODULE_COLUMN = 10;

	/**
	 * Eleven columns, indices 0 to 10, matching the lengths of COLUMN_TYPES and of the column
	 * names.
	 */
	public static final int TABLE_COLUMN_NUMBER = MODULE_COLUMN + 1;
}
