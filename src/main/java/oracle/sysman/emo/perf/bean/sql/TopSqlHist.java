/*
 * Builds a sortable, pageable table of the top SQL statements seen between two historical
 * snapshots, holding one SqlEntity per row in a shared list that every table callback reads by
 * index in its current sorted order. init picks one of two column layouts from a connection
 * feature flag, and doGetData then resolves the database id and snapshot range, fetches the rows
 * from the historical data service and applies a default descending sort. Row selection lives on
 * the entities themselves, so the paging helpers, the selection queries and the tuning-set
 * builders all see the same state. For the 15-column layout, an assessment pass can also load each
 * statement's execution plan from perfstat tables and drive the status-column icons.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBHistoricalTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 * Acts as its own two-dimensional table source, with column layout, sort state, snapshot range and
 * row list kept in instance fields that later calls depend on.
 */
public class TopSqlHist extends DBHistoricalTwoDDataSource
{
	public TopSqlHist()
	{
		// Paging starts at row 0; getSelection, saveSelection and setSelectedIndex all offset
		// their block-relative indexes by this value.
		setIndexOfFirstVisibleRow(0);
	}

	public void init(EMConnection conn) throws SQLException
	{
		try {
			// The base class is initialised with the connection's own DBID, while doGetData may
			// later query with a container DBID instead.
			super.init(conn, conn.getDBID(), conn.getInstanceNumber());

			m_bAssessment = false;
			// m_b9i later decides whether CPU and elapsed-time columns are shown and whether plans
			// are fetched; m_bSWRF picks the 9-column or 15-column layout.
			m_b9i = conn.isVersionEqualOrHigher("9.0");
			m_bSWRF = conn.isFeatureEnabled(0);

			// Types and names are chosen before _setupSortingStatus so that getColumnCount() is
			// asked only after the layout arrays are in place.
			m_columnTypes =_setupColumnTypes();
			m_columnNames = _setupColumnNames();
			_setupSortingStatus();

		} catch (Exception e) {
			// The exception is not rethrown: the bean stays usable but uninitialized, so doGetData
			// loads nothing, getNode returns "errNode", and getNoData returns this message.
			m_isInitialized = false;
			m_errMessage = e.toString();
			if (s_log.isEnabledFor(Log4jLevel.ERROR))
			{
				s_log.error(" - TopSqlHist.init failed with exception: " + e.toString());
				java.io.StringWriter stack = new java.io.StringWriter(1000);
				e.printStackTrace(new java.io.PrintWriter(stack));
				s_log.error(stack.toString());
			}
		}
  }
	
	private int [] _setupColumnTypes()
	{
		if (m_bSWRF)
		{
			// Nine entries in SWRF_*_COLUMN order (indexes 0 to 8); this order must stay in step
			// with colNames10i and the index constants.
			int[] colTypes10i =
				{   100,    // sql id
				    1,      // plan hash value
				    100,    // sql text
			            1,      // elapsed time percentage
				    1,      // cpu time 
				    1,      // wait time 
				    1,      // elapsed time per execution
				    1,      // number of executions
				    0};     // module
			 return colTypes10i;
		}
		else
		{
			// Fifteen entries in the order of STATUS_COLUMN through MODULE_COLUMN (indexes 0 to
			// 14), matching colNamesPre10i.
			int[] colTypesPre10i =
				{   102,
				    100,
				    1,  // buffer gets
				    1,  // buffer gets per percent
				    1,  // buffer gets per exec
				    1,  // number of executions
				    1,  // disk reads
				    1,  // disk reads percent
				    1,  // disk reads per exec
				    1,  // Cpu Time
				    1,  // Elapsed Time
				    1,  // Parse Calls
				    1,  // Sorts
				    1,  // Sharable Mem
				    0}; // Module
			 return colTypesPre10i;
		}
	}

	private String [] _setupColumnNames()
	{
		// Uses the cached bundle, so the headers follow the locale in effect when the bundle was
		// first loaded.
		ResourceBundle rb=_getResourceBundle();
		if (m_bSWRF)
		{
			// Header labels for the 9-column layout, one per SWRF_*_COLUMN index.
			String[] colNames10i =
			        {  rb.getString("SQL_ID"),
				   rb.getString("PLAN_HASH_VALUE_HEADER"),
				   rb.getString("TSQL_TEXT"),
				   rb.getString("ELAPSED_TIME_PERCENT"),
				   rb.getString("2442"),
				   rb.getString("WAIT_TIME_SEC"),              
				   rb.getString("ELAPSED_TIME_PER_EXEC"),   
				   rb.getString("TSQL_EXECS"),
				   rb.getString("TSQL_MODULE")};
			return colNames10i;
		}
		else
		{
			// Header labels for the 15-column layout; the first entry labels the status column
			// that shows assessment icons.
			String[] colNamesPre10i =
			        {  rb.getString("ASSESSMENT"),
				   rb.getString("TSQL_TEXT"),
				   rb.getString("TSQL_BUFFER_GETS"),
				   rb.getString("TSQL_GETS_PERCENT"),
				   rb.getString("TSQL_EXEC_GETS"),
				   rb.getString("TSQL_EXECS"),
				   rb.getString("TSQL_DISK_READS"),
				   rb.getString("TSQL_READS_PERCENT"),
				   rb.getString("TSQL_EXEC_READS"),
				   rb.getString("2442"),
				   rb.getString("2443"),
				   rb.getString("TSQL_PARSE_CALLS"),
				   rb.getString("TSQL_SORTS"),
				   rb.getString("TSQL_SHARE_MEM"),
				   rb.getString("TSQL_MODULE")};
			return colNamesPre10i;
		}
	}

	private void _setupSortingStatus()
	{
		// Every column starts at status 1, which sort() treats as "not yet sorted", so the first
		// sort on any column runs descending.
		m_sortingStatus = new int[getColumnCount()];
		for (int i=0; i < getColumnCount() ; i++)
			m_sortingStatus[i] = 1;
	}

    public void doGetData() throws Exception
    {
    	// Turns the status column back on and reloads the stored interval with no module filter;
    	// the returned snapshot interval is discarded.
    	m_showStatusColumn = true;
    	doGetData(m_timeInterval, null);
    }

    /**
    	 * Loads the top SQL statements for the given time interval.
    	 * @param timeInterval If null, nothing is loaded and null is returned
         * @param module May be null
         * @return the interval spanned by the snapshots found, or null
         */
        public TimeInterval doGetData(TimeInterval timeInterval, String module) throws Exception
        {
            TimeInterval snapshotsInterval = null;
            // Sorting, selection index, row count and assessment flag are reset before loading, so
            // a reload never keeps icons or positions from earlier data.
            _setupSortingStatus();

    		m_indexSelected = 0;
    		m_rowNum = 0;
    		m_bAssessment = false;

            // If init failed or the interval is invalid, nothing is fetched: m_rowNum stays 0 and
            // null is returned.
            if (m_isInitialized && m_isIntervalValid) {
            try {
    			// A null interval also returns null, but only after the resets above have already
    			// run.
    			if (timeInterval == null) return null;

    			// get DB time interval
    			Interval interval = timeInterval.getInterval();
    			EMConnection conn = getConnection();
    			
    			long dbId;
    	        if (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorADB()) {
    	            dbId = TargetUtils.getConDBID(conn); 
    		}
    		else {
    	            dbId = conn.getDBID(); 
    		}
    			
    			int instanceNumber = conn.getInstanceNumber();
    			
    			// get all snaphot id between the timestamps
    			HistoricalDataService ds = getInstance().getHistoricalDataService();
    			// Snapshots are returned as an ordered array; the first and last entries bound the
    			// range used for display and for tuning sets.
    			TimestampAndSnapIDSet[] timeAndSnapIds =
    				ds.getTimestampAndSnapIDSets(dbId,instanceNumber,interval,true);

                // When no snapshots are found, m_startID, m_endID and both timestamps keep their
                // earlier values, and the method returns null even if rows are loaded.
                if (timeAndSnapIds != null && timeAndSnapIds.length > 0) {

                   m_startID = timeAndSnapIds[0].getSnapID();
    			   m_startTimestamp = timeAndSnapIds[0].getTimestamp();

    			   m_endID = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
    			   m_endTimestamp = timeAndSnapIds[timeAndSnapIds.length-1].getTimestamp();
     
                   // This interval, built from the actual snapshot times, is the method's result
                   // and may be narrower than the requested one.
                   snapshotsInterval = new TimeInterval(getLocale(), m_startTimestamp, m_endTimestamp);

                }

    			// The context passes the instance first and then the module only when one was
    			// given, so its size is 1 or 2.
    			ArrayList context = new ArrayList(2);
    			context.add(getInstance());
    			if(module != null){
    				context.add(module);
    			}

    			// The rows are later cast to SqlEntity by every accessor, so the service must
    			// return a list of SqlEntity objects for this key.
    			m_topSqlData = (ArrayList) ds.getData("HIST_TOP_SQL", context, dbId, instanceNumber, interval);
    			
    			// A null result leaves m_rowNum at 0 while m_topSqlData is null, which the
    			// list-walking methods check for.
    			if (m_topSqlData != null) m_rowNum = m_topSqlData.size();
    			if (m_bSWRF)
    			{
    				// Marking the default column as descending before calling sort() with false
    				// yields a descending order on elapsed-time percent, e.g. rows at 40%, 10% and
    				// 25% end up as 40, 25, 10.
    				m_sortingStatus[SWRF_ELAPSED_TIME_PECT_COLUMN] = 3;
    				sort (SWRF_ELAPSED_TIME_PECT_COLUMN, false);
    			}
    			else
    			{
    				// The 15-column layout sorts by buffer gets instead, also descending.
    				m_sortingStatus[BUFFER_GETS_COLUMN] = 3;
    				sort (BUFFER_GETS_COLUMN, false);
    			}
    			m_isDataAccessOk = true;

            } catch (Exception e) {

                // On failure, the row count is zeroed and the message is kept for getNoData;
                // getNode will now report "errNode".
                m_isDataAccessOk = false;
                m_rowNum = 0;
                m_errMessage = e.toString();
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                {
                    s_log.error(" - TopSqlHist.doGetData failed with exception: " + e.toString());
                    java.io.StringWriter stack = new java.io.StringWriter(1000);
                    e.printStackTrace(new java.io.PrintWriter(stack));
                    s_log.error(stack.toString());
                }

                        if (e instanceof NoSuchInstanceException) {
                            HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();
                            // The bundle is resolved from the current servlet request, not from
                            // this bean's locale.
                            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

                            // check if PDB version supports AWR snapshots, print proper error msg to user 
                            if (TargetUtils.isPDBorADB() && !TargetUtils.isVersionEqualOrHigher("12.2.0.1")) {
                                s_log.error("This PDB version does not support AWR snapshots. " +
                                    "AWR snapshots are available on PDBs starting with version 12.2.0.1.");
                                throw new Exception(rb.getString("AWR_PDB_SNAPSHOTS_NOT_SUPPORTED_ERROR"));
                            }
 
                            // check if AWR snapshots are enabled on this PDB, printer proper error msg to user
                            if (TargetUtils.isPDBorADB() && !TargetUtils.isAWRPDBSnapshotEnabled() ){
                                if (TargetUtils.isAutonomousCloudDB())
                                {
                                        s_log.error("AWR Snapshots are not enabled on this ADB.");
                                        throw new Exception(rb.getString("AWR_ADB_SNAPSHOTS_NOT_ENABLED_ERROR"));
                                } else {
                                s_log.error("AWR Snapshots are not enabled on this PDB.");
                                throw new Exception(rb.getString("AWR_PDB_SNAPSHOTS_NOT_ENABLED_ERROR"));
                                }
                            }
                        } else {
                            // Any other exception is rethrown after logging.
                            throw e;
                        }
                 }
            }

                 if (s_log.isEnabledFor(Log4jLevel.DEBUG))
                    s_log.debug(" - TopSqlHist.doGetData num statement: " + m_rowNum);
            
                 return snapshotsInterval;
    }

   /**
    * Takes caller-supplied rows and forces the 9-column layout whatever the connection supports;
    * al must be non-null, because its size is read.
    */
   public void setSqlData(ArrayList al)
   {
        m_bAssessment = false;
        m_b9i = true;
        m_bSWRF = true;
   
        m_columnTypes = _setupColumnTypes();
        m_columnNames = _setupColumnNames();
        
        // The caller's list object itself becomes the row store, so sorting and resetTopSqlData
        // act directly on it.
        m_topSqlData = al;
        m_rowNum = al.size();
        // Sort status is rebuilt after the column arrays, so its length matches the 9-column
        // layout; with every column at status 1, the sort below runs descending.
        _setupSortingStatus();
        m_indexSelected = 0;
        sort(SWRF_ELAPSED_TIME_PECT_COLUMN, false);
        m_isDataAccessOk = true;
   }

    /**
     * Returns this bean as the table data source.
     */
    public TwoDDataSource getTwoDUIDataSource()
    {
        return this;
    }

	public String getNode()
	{
		// Any one of the three failure states routes the page to the error node.
		if (!m_isInitialized || !m_isIntervalValid || !m_isDataAccessOk)
			return "errNode";
		else
				return "okNode";
	}

    public String getViewLabel()
	{
        return _getResourceBundle().getString("TOP_SQL_HEADER");
	}

	public String getHeader()
	{
      if (m_bSWRF){
	return _getResourceBundle().getString("PERIOD_SQL");
      }else 
	return _getResourceBundle().getString("TOP_SQL_HEADER");
	}

 	/**
 	 * Holds the last init or load error, or null when none has happened.
 	 */
 	public String getNoData() {return m_errMessage;}

	public String getTableHeader()
	{
		return getHeader();
	}

	/**
	 * Both snapshot timestamps must be known; each is formatted with MEDIUM date and time styles
	 * in the bean's locale and passed as arguments 0 and 1 of the TIME_INTERVAL_DESC pattern.
	 */
	public String getCollectionInterval()
	{

		if (m_startTimestamp != null && m_endTimestamp != null) {
			String startTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(m_startTimestamp);
			String endTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(m_endTimestamp);

			MessageFormat mf = new MessageFormat(_getResourceBundle().getString("TIME_INTERVAL_DESC"));
			String[] args = {startTime, endTime};

			return mf.format(args);
		}
		// An empty string, not null, is returned before any snapshots have been found.
		return "";
	}

    /**
     * Returns one map per row of the visible 25-row block, each holding the row's selected flag
     * under "selected"; e.g. with the first visible row at 40 and 50 rows loaded, only rows 40 to
     * 49 are reported, giving 10 maps.
     */
    public ArrayList getSelection()
    {
      ArrayList selected = new ArrayList();
      final int BLOCK_SIZE = 25;
      int firstVisibleRow = getIndexOfFirstVisibleRow();

      if (m_topSqlData == null || m_topSqlData.size() == 0) return selected;

      for (int i=0; i< BLOCK_SIZE; i++)
      {
	HashMap hm = new HashMap();

	if (i+firstVisibleRow < m_topSqlData.size())
	{
	  SqlEntity sql = (SqlEntity) m_topSqlData.get(i+firstVisibleRow);

	  hm.put("selected", new Boolean(sql.getSelected()));

	  selected.add(hm);
	}
      }
      return selected;
    }

    /**
     * Clears the selection on the visible 25-row block and then selects the given rows; rows
     * outside that block keep their current flags.
     */
    public void saveSelection(int[] rowNums)
    {
      final int BLOCK_SIZE = 25;

      if (m_topSqlData == null || m_topSqlData.size() == 0) return;

      for (int i=0; i< BLOCK_SIZE; i++)
      {
	if (i+getIndexOfFirstVisibleRow()  < m_topSqlData.size())
	{
	  SqlEntity sql = (SqlEntity) m_topSqlData.get(i+getIndexOfFirstVisibleRow());

	  sql.setSelected(false);
	}
      }

      if (rowNums == null || rowNums.length == 0) return;

      // rowNums are block-relative, e.g. with the first visible row at 25, {0, 3} selects absolute
      // rows 25 and 28; an index that falls past the list end throws IndexOutOfBoundsException.
      for (int i=0; i< rowNums.length; i++)
      {
	SqlEntity sql = (SqlEntity) m_topSqlData.get(rowNums[i]+getIndexOfFirstVisibleRow());

	sql.setSelected(true);
      }
    }

    /**
     * Scans every loaded row, not only the visible block.
     */
    public boolean somethingSelected()
    {
      if (m_topSqlData == null) return false;

      for (int i=0; i < m_topSqlData.size(); i++)
      {
	SqlEntity sql = (SqlEntity) m_topSqlData.get(i);

	if (sql.getSelected()) return true;
      }

      return false;

    }
    /**
     * Returns the selected entities themselves, in the current sort order.
     */
    public ArrayList getSelectedRows()
    {
      ArrayList al = new ArrayList();

      if (m_topSqlData == null) return al;

      for (int i=0; i < m_topSqlData.size(); i++)
      {
	SqlEntity sql = (SqlEntity) m_topSqlData.get(i);

	if (sql.getSelected()) al.add(sql);
      }

      return al;
    }

    /**
     * Returns the first selected entity in the current sort order, or null when nothing is
     * selected or no rows are loaded.
     */
    public SqlEntity getFirstSelectedSqlEntity()
    {
      ArrayList al = new ArrayList();

      if (m_topSqlData == null) return null;

      for (int i=0; i < m_topSqlData.size(); i++)
      {
	SqlEntity sql = (SqlEntity) m_topSqlData.get(i);

	if (sql.getSelected()) return sql;
      }

      return null;
    }

	/**
	 * Only the 15-column layout is assessed; in the 9-column layout the call returns at once
	 * without touching any flag.
	 */
	public void doSqlAssessment() throws Exception
	{
		if (m_bSWRF) return; //do nothing

		try {
			  m_showStatusColumn = true;
			  m_bAssessment = false;
			  // With no rows, the method returns early and m_bAssessment stays false, so
			  // getImageAt shows no icons.
			  if (m_topSqlData == null || m_topSqlData.size() == 0) return ;

			  // One context is fetched up front and shared by the assessment of every row.
			  OurBajaContext context = getBajaContext();

			  Iterator iter = m_topSqlData.iterator();
			  SqlEntity sql = null;

			  while (iter.hasNext())
			  {
				  sql = (SqlEntity)iter.next();

				  // Plans are loaded only once per entity and only on 9.0 or later, but every row
				  // is reassessed on each call.
				  if (!sql.isEvaluated() && m_b9i)
				  {
					  _getSqlPlan (m_connection, m_endTimestamp, sql);
				  }

				  SqlCollectionUtils.newAssessSql(context, sql);
				  sql.setEvaluated(true);
			  }

			  // Set only after every row succeeds; on an exception it stays false, so a partial
			  // run shows no status icons.
			  m_bAssessment = true;
            } catch (Exception e) {
				if (s_log.isEnabledFor(Log4jLevel.ERROR))
				{
					s_log.error(" - TopSqlHist.doAssessment failed with exception: " + e.toString());
					java.io.StringWriter stack = new java.io.StringWriter(1000);
					e.printStackTrace(new java.io.PrintWriter(stack));
					s_log.error(stack.toString());
				}
				throw e;
            }
	}


    /**
     * Builds a tuning set from the rows currently selected, each statement carrying its SQL id,
     * plan hash value and the loaded snapshot range.
     */
    public SQLTuningSet createSQLTuningSetBean(EMConnection conn) throws SQLException
    {
        Vector sqlStmts = new Vector();
        for (int i=0; i< m_topSqlData.size(); i++)
        {
            SqlEntity sql = (SqlEntity)m_topSqlData.get(i);

            if (sql.getSelected()) 
            {
                SQLStmt statement = new SQLStmt(sql.getSqlId(), 
                                                (String)null, 
                                                sql.getPlanHashValue());

                // Before any snapshots have been found, both ids are -1 and are passed as such.
                statement.setBeginSnapId(Integer.parseInt(getStartID()));
                statement.setEndSnapId(Integer.parseInt(getEndID()));
                statement.setDataSource(1);

                sqlStmts.addElement(statement);
            }
        }

        // All statements are initialised together in one call before the set is assembled.
        SQLStmt.initAll(conn, (SQLStmt[])sqlStmts.toArray(new SQLStmt[0]));
        SQLTuningSet tuningset = new SQLTuningSet();
        tuningset.setSTSName(m_stsName);
        // When no owner was set, the connection's user name is used and also kept in m_stsOwner
        // for later calls.
        if(m_stsOwner == null )
            m_stsOwner = conn.getUserName();
        
        tuningset.setSTSOwner(m_stsOwner);

        tuningset.setSTSDescription(m_stsDescription);
        tuningset.setStatements(sqlStmts);

        tuningset.setStartSnapID(getStartID());
        tuningset.setEndSnapID(getEndID());

        return tuningset;
    }

    /**
     * Builds a tuning set from bare SQL ids: each statement gets plan hash value 0, is initialised
     * on its own, and the owner is always the connection's user name.
     */
    public static SQLTuningSet createSQLTuningSetBean(String[] sqlIDs, 
                                                      String startSnapID, 
                                                      String endSnapID, 
                                                      String stsName, 
                                                      String stsDescription, 
                                                      EMConnection connection) 
        throws SQLException
    {
        Vector sqlStmts = new Vector();
        for (int i = 0; i < sqlIDs.length; i++) 
        {
            SQLStmt statement = new SQLStmt(sqlIDs[i], (String)null, 0L);

            // The snapshot ids must be decimal integer strings, or NumberFormatException is
            // thrown.
            statement.setBeginSnapId(Integer.parseInt(startSnapID));
            statement.setEndSnapId(Integer.parseInt(endSnapID));
            statement.setDataSource(1);

            statement.init(connection);

            sqlStmts.addElement(statement);
        }

        SQLTuningSet tuningset = new SQLTuningSet();
        tuningset.setSTSName(stsName);
        tuningset.setSTSOwner(connection.getUsername());
        tuningset.setSTSDescription(stsDescription);
        tuningset.setStatements(sqlStmts);

        tuningset.setStartSnapID(startSnapID);
        tuningset.setEndSnapID(endSnapID);

        return tuningset;
    }

    /**
     * Returns null on success and the exception message on failure, for display by the caller.
     */
    public String doCreateSTS()
    {
        try 
        {
            createSQLTuningSetBean(getConnection()).doCreateSTS(getConnection());
            return null;
        } 
        catch (Exception e) 
        {
            return e.getMessage();
        }
    }
    

	public String getStartID()
	{
		// Yields "-1" until doGetData has found at least one snapshot.
		return new Integer(m_startID).toString();
	}

	public String getEndID()
	{
		return new Integer(m_endID).toString();
	}

    /**
     * Returns null until a start snapshot has been found; otherwise formats it with MEDIUM date
     * and time styles in the bean's locale.
     */
    public String getBeginSnapshotTime()
    {
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());

        if(m_startTimestamp == null)
            return null;

        return formatter.format(m_startTimestamp);
    }

    /**
     * Same as getBeginSnapshotTime, but for the end snapshot.
     */
    public String getEndSnapshotTime()
    {
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());

        if(m_endTimestamp == null)
            return null;

        return formatter.format(m_endTimestamp);

    }

    public String getStsDescription()
    {
	return m_stsDescription;
    }

    public void setStsDescription(String s)
    {
        m_stsDescription = s;
    }

    public String getStsName() 
    {
	return m_stsName;
    }

    public void setStsName(String s) 
    {
        m_stsName = s;
    }

    public String getStsOwner() 
    {
	return m_stsOwner;
    }

    public void setStsOwner(String s) 
    {
        m_stsOwner = s;
    }

    /**
     * Only the tuning-set name is checked; an empty or null name adds one entry keyed by the
     * localized NAME label, while owner and description are never checked.
     */
    public void validate(Hashtable errors) 
    {
        // This loads a fresh bundle for the current locale instead of using the cached
        // m_resourceBundle.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        if (m_stsName == null || m_stsName.equals("")) 
        {
            errors.put(rb.getString("NAME"), rb.getString("ENTER_VALID_NAME"));
        }
    }

	/**
	 * Turns one OraSQL into a row entity, taking each measure as its change over the interval; the
	 * layout flag decides which key and measures are filled.
	 */
	private static SqlEntity createSqlEntityObject (OraSQL oraSql, Interval interval, boolean b9i, boolean bSWRF) throws SQLException
	{
		SqlEntity sqlEnt;

		if (bSWRF)
		{
			// The plan hash value arrives as a string and must parse as a long.
			sqlEnt =  new SqlEntity(oraSql.getSignature(), Long.parseLong(oraSql.getPlanHashValue()), -1, oraSql.getHashValue(), null);

            sqlEnt.setCpuTime(_getFloatForDS(oraSql.getCPUTime(interval)));
            sqlEnt.setElapsedTime(_getFloatForDS(oraSql.getElapsedTime(interval)));
            sqlEnt.setExecutions(_getLongForDS(oraSql.getExecutions(interval)));

	    double pectElapsedTime = oraSql.getPercentElapsedTime(interval).getDiff();

	    sqlEnt.setPercentElapsedTime(pectElapsedTime);

            sqlEnt.setModule( oraSql.getModule(interval));

		}
		else
		{
			sqlEnt = new SqlEntity(oraSql.getAddress(), oraSql.getHashValue(), -1);

            sqlEnt.setBufferGets(_getLongForDS(oraSql.getBufferGets(interval)));
			sqlEnt.setExecutions(_getLongForDS(oraSql.getExecutions(interval)));
            sqlEnt.setDiskReads(_getFloatForDS(oraSql.getDiskReads(interval)));
            sqlEnt.setSorts(_getIntForDS(oraSql.getSorts(interval)));

			// Sharable memory uses the series' last value, not a difference, so values {100, 250,
			// 300} give 300; the series must hold at least one value.
			double[] sharableMemValues = oraSql.getShareableMemory(interval).getValues();

            sqlEnt.setSharableMem((long)sharableMemValues[sharableMemValues.length-1]);
            sqlEnt.setParseCalls(_getLongForDS(oraSql.getParseCalls(interval)));
            sqlEnt.setRowsProcessed(_getLongForDS(oraSql.getRowsProcessed(interval)));
            sqlEnt.setOpenVersions(0);
			sqlEnt.setModule( oraSql.getModule(interval));

			// CPU and elapsed time are filled only for 9.0 and later, matching the columns that
			// isColumnHidden shows.
			if (b9i) {
				sqlEnt.setCpuTime(_getFloatForDS(oraSql.getCPUTime(interval)));
				sqlEnt.setElapsedTime(_getFloatForDS(oraSql.getElapsedTime(interval)));
			}
		}

		return sqlEnt;
	}

    /**
     * Each helper narrows the series difference by a plain Java cast; for long and int this
     * truncates toward zero, e.g. 12.9 becomes 12 and -3.7 becomes -3.
     */
    private static float _getFloatForDS(IntervalDataSeries dSeries)
    {
        Double aDouble = new Double(dSeries.getDiff());
        return aDouble.floatValue();
    }

    private static long _getLongForDS(IntervalDataSeries dSeries)
    {
        Double aDouble = new Double(dSeries.getDiff());
        return aDouble.longValue();
    }

    private static int _getIntForDS(IntervalDataSeries dSeries)
    {
        Double aDouble = new Double(dSeries.getDiff());
        return aDouble.intValue();
    }

	
	/**
	 * Loads the execution plan for one statement from perfstat tables and stores its root step on
	 * the entity, linking each step to its parent by plan id.
	 */
	private  void _getSqlPlan (EMConnection cxn, Timestamp endTime, SqlEntity sql) throws SQLException
	{
		SqlPlanStepEntity planRoot = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;

		// Before 9.0, no plan is fetched and the entity's plan is left as it was.
		if (!m_b9i)
			return;

		try
		{
			// Query to retrieve an execution plan for the SQL.
			// On 9.2 and later, the plan with the highest cost recorded at the end snapshot is used;
			// otherwise any plan for the given SQL string is taken.
			String cmd;
			// On 9.2 and later, the query is limited to the snapshot taken at endTime for this
			// database and instance; older versions bind only the hash value and text subset.
			boolean is92 = cxn.isVersionEqualOrHigher("9.2");
			if (is92)
			{
				cmd =
					"SELECT p.cost, p.cardinality, p.bytes, "
					+ " p.operation, p.options, p.object_owner, p.object_name, " // standard details
					+ "p.id, p.parent_id, p.object_node, " // tree identifiers
					+ "p.cpu_cost, p.io_cost, -1 time, " // bonus details
					+ "pu.plan_hash_value "
					+ "FROM perfstat.stats$sql_plan p, "
					+ "(SELECT * FROM (SELECT u.plan_hash_value, u.hash_value, u.snap_id snap_id, "
					+ "MAX(u.cost) max_cost " // pick one max average cost as the representative
					+ "FROM perfstat.stats$sql_plan_usage u, perfstat.stats$snapshot s "
					+ "WHERE s.snap_time = :1 "
					+ "AND s.dbid = :2 "
					+ "AND s.instance_number = :3 "
					+ "AND s.dbid = u.dbid "
					+ "AND s.instance_number = u.instance_number "
					+ "AND s.snap_id = u.snap_id "
					+ "AND u.hash_value = :4 "
					+ "AND u.text_subset = :5 "
					+ "GROUP BY u.dbid, u.instance_number, u.snap_id, u.hash_value, u.text_subset, "
					+ "u.plan_hash_value ORDER BY MAX(u.cost) DESC NULLS LAST) WHERE rownum = 1) pu "
					+ "WHERE p.plan_hash_value = pu.plan_hash_value "
					+ "ORDER BY p.parent_id NULLS FIRST, "
					+ "p.position";
			}
			else
			{
				cmd =
					"SELECT p.cost, p.cardinality, p.bytes, "
					+ " p.operation, p.options, p.object_owner, p.object_name, " // standard details
					+ "p.id, p.parent_id, p.object_node, " // tree identifiers
					+ "p.cpu_cost, p.io_cost, -1 time, " // bonus details
					+ "pu.plan_hash_value "
					+ "FROM perfstat.stats$sql_plan p, "
					+ "(SELECT u.plan_hash_value, u.hash_value, cost "
					+ "FROM perfstat.stats$sql_plan_usage u "
					+ "WHERE u.hash_value = :1 "
					+ "AND u.text_subset = :2 "
					+ "AND rownum = 1) pu " // pick any possible one
					+ "WHERE p.plan_hash_value = pu.plan_hash_value "
					+ "ORDER BY p.parent_id NULLS FIRST, "
					+ "p.position";
			}

			// idx keeps the bind positions in step with the chosen query: on 9.2 the hash and
			// subset land at positions 4 and 5, and on older versions at 1 and 2.
			int idx = 1;
			stmt = cxn.prepareStatement(cmd);
			
			if (is92)
			{
            	// The DBID and instance bound here come from m_oraInstance, not from the cxn
            	// argument.
            	long dbId = m_oraInstance.getDbId();
            	int instanceNumber = m_oraInstance.getInstanceNumber();

				stmt.setTimestamp(idx++,
						endTime);

				stmt.setLong(idx++, dbId);
				stmt.setInt(idx++, instanceNumber);
			}

			stmt.setString(idx++, sql.getHashValue());

			// Only the first 31 characters of the SQL text are bound as the text subset, e.g. a
			// 40-character text binds characters 0 to 30, while a 20-character text is bound
			// whole.
			if (sql.getSqlText().length() > 31)
				stmt.setString(idx, sql.getSqlText().substring(0, 31));
			else
				stmt.setString(idx, sql.getSqlText());

			rset = stmt.executeQuery();
			// steps is indexed by plan step id, so steps.get(parentId) finds a parent directly;
			// unused slots hold null.
			ArrayList steps = new ArrayList(32);
			LinkedList deferrals = new LinkedList();
			int PARENTID_POS = 0, CHILD_POS=1;

			while (rset.next())
			{
				String operation = rset.getString(4);
				// Create a new SQL execution plan step; link parent and children.
				// Assume that steps is retrieved in tree depth-first order by id,
				// (that is, sorted primarily by parent id in which nulls (i.e., root steps) are placed first,  and
				// sorted subsequently by position), so that parent id is always preceded by id.
				// Also assume that there will be at most one root step.
				SqlPlanStepEntity step;
				// Id 0 marks the root step, which has no parent and becomes planRoot.
				int id = rset.getInt(8);

				if (id != 0)
				{
					int parentId = rset.getInt(9);
					// If the parent's slot is still null, the child is created without a parent
					// and recorded in deferrals so it can be linked once all rows are read.
					SqlPlanStepEntity parent = (SqlPlanStepEntity)steps.get(parentId);
					step = new SqlPlanStepEntity(sql, parent, id, operation);

					if (parent == null)
					{
						// Each deferral is a two-element array indexed by PARENTID_POS and
						// CHILD_POS.
						Object[] parentChildRel = {new Integer(parentId), step};

						deferrals.add(parentChildRel);
					}
				}
				else
				{
					step = new SqlPlanStepEntity(sql, id, operation);
					planRoot = step;
				}

				step.setOptions(rset.getString(5));
				step.setCost(rset.getLong(1));
				step.setCardinality(rset.getLong(2));
				step.setBytes(rset.getLong(3));
				step.setObjectOwner(rset.getString(6));
				step.setObjectName(rset.getString(7));

				// The list is grown to the step's id before storing, e.g. with size 2 and id 5,
				// nulls are added at indexes 2, 3 and 4 and the step goes in at 5.
				int stepCount = steps.size();

				if (id < stepCount)
					steps.set(id, step);
				else
				{
					while (stepCount++ < id)
						steps.add(null);
					steps.add(step);
				}
			}

			// Deferred links are resolved only after every row has been stored, so every parent
			// slot that will ever be filled is filled by now.
			ListIterator deferralIter = deferrals.listIterator();
			while (deferralIter.hasNext())
			{
				Object[] parentChildRel = (Object[])deferralIter.next();
				SqlPlanStepEntity child = (SqlPlanStepEntity)parentChildRel[CHILD_POS];
				SqlPlanStepEntity parent = (SqlPlanStepEntity)steps.get(((Integer)parentChildRel[PARENTID_POS]).intValue());
				child.setParent(parent);
			}

		}
		finally
		{
			// The statement and result set are closed even when the query or tree building throws.
			JDBCUtil.close(stmt,rset);
		}

		// Reached only on success; if the query returned no rows, planRoot is null and the
		// entity's plan is set to null.
		sql.setPlan(planRoot);

	}

	/**
	 * Rebuilds the full SQL text by joining the stored pieces in piece order, looked up by hash
	 * value and the current text's first 31 characters.
	 */
	private static void _getSqlText (EMConnection cxn, SqlEntity sqlEnt) throws SQLException
	{
		StringBuffer sqlText = new StringBuffer();
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			String cmd =
				"SELECT sql_text, command_type "
				+ "FROM perfstat.stats$sqltext "
				+ "WHERE hash_value = ? and text_subset = ? "
				+ "ORDER BY piece";

			stmt = cxn.prepareStatement(cmd);
			stmt.setString(1, sqlEnt.getHashValue());
			if (sqlEnt.getSqlText().length() > 31)
				stmt.setString(2, sqlEnt.getSqlText().substring(0, 31));
			else
				stmt.setString(2, sqlEnt.getSqlText());

			rset = stmt.executeQuery();

			// Assume that the command type is the same for all split pieces.
			boolean isCommandSet = false;

			// The command type is read from the first piece only.
			while (rset.next())
			{
				sqlText.append(rset.getString(1));
				if (!isCommandSet)
				{
					sqlEnt.setCommandType(rset.getInt(2));
					isCommandSet = true;
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt,rset);
		}

		// If no pieces are found, the entity's text is replaced with an empty string.
		sqlEnt.setSqlText(sqlText.toString());
	}

    /**
     * Finds a loaded row by hash value and, on first access, loads its plan and assesses it; any
     * exception is swallowed and the row stays unevaluated, so the next call tries again.
     */
    public SqlEntity getSqlEntityObject(String sqlAddr, String sqlHash)
    {
      SqlEntity sql = _getSqlEntityForHash(sqlHash);

      // do the assessment for this sql once more needed
      if (sql != null && !sql.isEvaluated())
      {
	      try {
			_getSqlPlan (m_connection, m_endTimestamp, sql);
			SqlCollectionUtils.newAssessSql(getBajaContext(), sql);
	      	sql.setEvaluated(true);
	      } catch (Exception e) {}
      }

      return sql;

    }

    /**
     * Linear scan that returns the first row whose hash value matches, or null.
     */
    private SqlEntity _getSqlEntityForHash(String sqlHash)
    {
      if (sqlHash == null || m_topSqlData == null) return null;

        SqlEntity sql = null;
        for (int i=0; i< m_topSqlData.size(); i++)
        {
              sql = (SqlEntity)m_topSqlData.get(i);

              if (sqlHash.equals(sql.getHashValue()))
                  return sql;
        }

        return null;
    }


  

	/**
	 * Only the status column of the 15-column layout has an icon, and only after an assessment has
	 * completed.
	 */
	public String getImageAt(int rowIndex,int columnIndex)
    {
		String indicator = null;
		if (columnIndex == STATUS_COLUMN && !m_bSWRF)
	{
			if (!m_bAssessment) return null;

	    SqlEntity sql = (SqlEntity)m_topSqlData.get(rowIndex);
	    int severity = sql.getMaxSeverity();

			// Severity picks the icon: 25 or more is critical, 20 to 24 is warning, and anything
			// lower is ok, e.g. 22 gives warning.gif.
			indicator = "images/ok.gif";
			if (severity >= 25)
				indicator = "images/critical.gif";
			else if (severity >= 20)
				indicator = "images/warning.gif";

		}

	return getContextPath() + "/" + indicator;
    }

	public int getColumnAlignment(int columnIndex)
	{
		// Only the status column and the two per-execution columns of the 15-column layout get
		// special alignment; every other column uses the base class setting.
		if (columnIndex == STATUS_COLUMN && !m_bSWRF)
		{
			return 203;
		}
		else if (!m_bSWRF && (columnIndex == EXEC_GETS_COLUMN || columnIndex == EXEC_READS_COLUMN))
		{
			return 202;
		}

		return super.getColumnAlignment(columnIndex);
	}

    public int getItemSpacing(int columnIndex)
    {
        return 0;
    }

    public String getImageWidthAt(int rowIndex,int columnIndex, int itemIndex)
    {
        return null;
    }

    public String getImageHeightAt(int rowIndex,int columnIndex, int itemIndex)
    {
        return null;
    }

    /**
     * Converts a block-relative index to an absolute one, e.g. 3 with the first visible row at 25
     * stores 28.
     */
    public void setSelectedIndex(int selectedIndex)
    {
	m_indexSelected = selectedIndex + getIndexOfFirstVisibleRow();
    }

    public int getSelectedIndex() { return m_indexSelected; }

  public boolean isRowSelectable(int rowIndex)
  {
    return true;
  }

    public boolean isColumnHidden(int columnIndex)
    {
	// Indexes 9 and 10 exist only in the 15-column layout; they are hidden when the target
	// predates 9.0.
	if (!m_b9i && (columnIndex == CPU_TIME_COLUMN || columnIndex == ELAPSED_TIME_COLUMN)) return true;

	// The status column is hidden only in the 15-column layout, and only when the flag has been
	// turned off by setShowStatusColumn.
	if (!m_showStatusColumn && !m_bSWRF && columnIndex == STATUS_COLUMN) return true;

	return false;
    }

	/**
	 * Returns the index of the SQL text column, which is 2 in the 9-column layout and 1 in the
	 * 15-column layout.
	 */
	public	int getSqlTextColumnIndex()
	{
		if (m_bSWRF)
			return SWRF_SQL_TEXT_COLUMN;
		else
			return SQL_TEXT_COLUMN;
	}

	/**
	 * Builds the detail link for a row; both snapshot timestamps must be set, since they are
	 * passed as milliseconds.
	 */
	public String getUrlAt(int rowIndex,int columnIndex)
	{
		String value = null;

		// In the 15-column layout, index 0 equals SWRF_SQL_ID_COLUMN, so both the status column
		// and the text column get links.
		if ((columnIndex == SQL_TEXT_COLUMN || columnIndex == SWRF_SQL_ID_COLUMN)&& !m_bSWRF) {
			SqlEntity sql = (SqlEntity)m_topSqlData.get(rowIndex);

			String sqlSubset = sql.getSqlText();
			if ( sqlSubset != null && sqlSubset.length() > 31)
				sqlSubset = sqlSubset.substring(0,31);
			String pageNum;
			// The text column links to page "1" and column 0 links to page "4".
			if (columnIndex == SQL_TEXT_COLUMN)
				pageNum = "1";
			else
				pageNum = "4";

			value = LinkingUtil.getHistSQLDetailsURLPre10g(getContextPath(),
									getTargetName(),
									getTargetType(),
									sql.getHashValue(),
									null,
									Long.toString(m_startTimestamp.getTime()),
									Long.toString(m_endTimestamp.getTime()),
									null,
									null,
									null,
									pageNum);

		} else if (( columnIndex == SWRF_SQL_TEXT_COLUMN || columnIndex == SWRF_SQL_ID_COLUMN) && m_bSWRF) {
			// In the 9-column layout, both the SQL id and the text columns link to the same
			// details page, keyed by signature, plan hash value and plan snapshot id.
			SqlEntity sql = (SqlEntity)m_topSqlData.get(rowIndex);
			String event = "doLoad";
			value = LinkingUtil.getSQLDetailsURL10g(getContextPath(),
							getTargetName(),
							getTargetType(),
							sql.getSignature(),
							String.valueOf(sql.getPlanHashValue()),
							"HIST_CUST",
							Long.toString(m_startTimestamp.getTime()),
							Long.toString(m_endTimestamp.getTime()),
							null,
							null,
							event,
							"1",
							sql.getPlanSnapId());
		}
		return value;
	}

    /**
     * rowIndex is an absolute position in the current sort order, not an index relative to the
     * visible block.
     */
    public Object getDataAt(int rowIndex,int columnIndex)
    {
	SqlEntity sql = (SqlEntity)m_topSqlData.get(rowIndex);
        return _getDataAt(sql, columnIndex, m_bSWRF);
    }

    private static String _getDataAt(SqlEntity sql, int columnIndex, boolean bSWRF)
    {
	  if (!bSWRF) 
            return _getPre10iDataAt(sql, columnIndex);
	  else                
            return _get10iDataAt(sql, columnIndex);
    }

    /**
     * The comparator sorts on these typed values rather than the display strings, so 9 ranks below
     * 10, while the strings "9" and "10" would compare the other way round.
     */
    private static Comparable _getDataValueAt(SqlEntity sql, int columnIndex, boolean bSWRF)
    {
	  if (!bSWRF) 
            return _getPre10iDataValueAt(sql, columnIndex);
	  else                
            return _get10iDataValueAt(sql, columnIndex);
    }

    /**
     * Display strings for the 15-column layout; an unknown column index is logged at debug level
     * and yields null.
     */
    private static String _getPre10iDataAt(SqlEntity sql, int columnIndex)
    {
	    String item = null;
        switch (columnIndex) 
	    {
            case STATUS_COLUMN:
                item = String.valueOf(sql.getMaxSeverity());
                break;
            case SQL_TEXT_COLUMN:
                item = sql.getSqlText();
                break;
            case BUFFER_GETS_COLUMN:
                item = String.valueOf(sql.getBufferGets());
                break;
            case GETS_PERCENT_COLUMN:
                item = formatPercent(sql.getPercentBufferGets());
                break;
            case EXEC_GETS_COLUMN:
                // Per-execution ratios are rounded to whole numbers, e.g. 12.5 shows as 13.
                item = String.valueOf(formatRatio(sql.getBufferGetsPerExec()));
                break;
            case TSQL_EXECS_COLUMN:
                item = String.valueOf(sql.getExecutions());
                break;
            case DISK_READS_COLUMN:
                item = String.valueOf(sql.getDiskReads());
		  		break;
	    	case READS_PERCENT_COLUMN:
                item = formatPercent(sql.getPercentDiskReads());
            	break;
            case EXEC_READS_COLUMN:
                item = String.valueOf(formatRatio(sql.getDiskReadsPerExec()));
            	break;
            case CPU_TIME_COLUMN:
                item = formatMicroSecs(sql.getCpuTime());
            	break;
            case ELAPSED_TIME_COLUMN:
                item = formatMicroSecs(sql.getElapsedTime());
                break;
            case PARSE_CALLS_COLUMN:
                item = String.valueOf(sql.getParseCalls());
                break;
            case SORTS_COLUMN:
                item = String.valueOf(sql.getSorts());
		  		break;
	    	case SHARE_MEM_COLUMN:
                item = String.valueOf(sql.getSharableMem());
	    		break;
            case MODULE_COLUMN:
                item = sql.getModule();
	    		break;
            default:
                if (s_log.isEnabledFor(Log4jLevel.DEBUG))
	        	 	s_log.debug(" - TopSqlHist.getDataAt columnIndex " + columnIndex);
                break;
        }

	    return item;
    }

    /**
     * Typed sort keys for the 15-column layout, matching the display cases one for one.
     */
    private static Comparable _getPre10iDataValueAt(SqlEntity sql, int columnIndex)
    {
        Comparable item = null;
        switch (columnIndex) 
        {
            case STATUS_COLUMN:
                item = new Integer(sql.getMaxSeverity());
                break;
            case SQL_TEXT_COLUMN:
                item = sql.getSqlText();
                break;
            case BUFFER_GETS_COLUMN:
                item = new Long(sql.getBufferGets());
                break;
            case GETS_PERCENT_COLUMN:
                item = new Double(sql.getPercentBufferGets());
                break;
            case EXEC_GETS_COLUMN:
                item = new Double(sql.getBufferGetsPerExec());
                break;
            case TSQL_EXECS_COLUMN:
                item = new Long(sql.getExecutions());
                break;
            case DISK_READS_COLUMN:
                item = new Float(sql.getDiskReads());
		  		break;
	    	case READS_PERCENT_COLUMN:
                item = new Double(sql.getPercentDiskReads());
            	break;
            case EXEC_READS_COLUMN:
                item = new Double(sql.getDiskReadsPerExec());
            	break;
            case CPU_TIME_COLUMN:
                item = new Float(sql.getCpuTime());
            	break;
            case ELAPSED_TIME_COLUMN:
                item = new Float(sql.getElapsedTime());
                break;
            case PARSE_CALLS_COLUMN:
                item = new Long(sql.getParseCalls());
                break;
            case SORTS_COLUMN:
                item = new Integer(sql.getSorts());
		  		break;
	    	case SHARE_MEM_COLUMN:
                item = new Long(sql.getSharableMem());
	    		break;
            case MODULE_COLUMN:
                item = sql.getModule();
	    		break;
            default:
                if (s_log.isEnabledFor(Log4jLevel.DEBUG))
	        	 	s_log.debug(" - TopSqlHist.getDataAt columnIndex " + columnIndex);
                break;
        }

	    return item;
    }

    /**
     * Display strings for the 9-column layout; time values are stored in microseconds and shown in
     * seconds.
     */
    private static String _get10iDataAt(SqlEntity sql,int columnIndex)
    {
        String item = null;
        switch (columnIndex) 
        {
            case SWRF_SQL_ID_COLUMN:
  	            item = sql.getSqlId();
                break;

            case SWRF_SQL_PLAN_HASH_VALUE_COLUMN:
            	{
		        long planhashvalue = sql.getPlanHashValue();
                        item = Long.toString(planhashvalue);
                	break;
		}

            case SWRF_SQL_TEXT_COLUMN:
  	            item = sql.getSqlText();
                break;

            case SWRF_ELAPSED_TIME_PECT_COLUMN:
            	{
	            double pectElapsedTime = sql.getPercentElapsedTime();

		    item = formatPercent(pectElapsedTime);
                	break;
		}
            case SWRF_CPU_TIME_COLUMN:
                  item = formatMicroSecs(sql.getCpuTime());
            	  break;

            case SWRF_WAIT_TIME_COLUMN:
                  {
                       // Wait time is elapsed minus CPU, e.g. 5,000,000 and 2,000,000 microseconds
                       // give 3,000,000, shown as "3.00".
                       float waitTime = sql.getElapsedTime() - sql.getCpuTime();
                       item = formatMicroSecs(waitTime);
                       break;
                  }

            case SWRF_ELAPSED_TIME_PER_EXEC_COLUMN:
                  { 
                  	// A row with no executions shows 0 instead of dividing by zero; otherwise
                  	// 6,000,000 microseconds over 4 executions shows "1.50".
                  	double eTimePerExec = 0;
                  	if (sql.getExecutions() > 0 )
                  		 eTimePerExec = (double)sql.getElapsedTime()/sql.getExecutions();
                  	 item = formatMicroSecs(eTimePerExec);
                  	 break;
                   }

            case SWRF_TSQL_EXECS_COLUMN:
                  { 
			long executions = sql.getExecutions();
                        item = Long.toString(executions);
			break;
		  }

            case SWRF_MODULE_COLUMN:
                  item = sql.getModule();
                  break;

            default:
                  if (s_log.isEnabledFor(Log4jLevel.DEBUG))
	        	 	s_log.debug(" - TopSqlHist.getDataAt columnIndex " + columnIndex);
                  break;
        }

        return item;
    }

    /**
     * Typed sort keys for the 9-column layout, derived the same way as the display values.
     */
    private static Comparable _get10iDataValueAt(SqlEntity sql, int columnIndex)
    {
        Comparable item = null;
        switch (columnIndex) 
        {
            case SWRF_SQL_ID_COLUMN:
                  item = sql.getSqlId();
                  break;

            case SWRF_SQL_PLAN_HASH_VALUE_COLUMN:
                  {
		          long planhashvalue = sql.getPlanHashValue();
                          item = new Long(planhashvalue);
                          break;
                   }
            case SWRF_SQL_TEXT_COLUMN:
                  item = sql.getSqlText();
                  break;

            case SWRF_ELAPSED_TIME_PECT_COLUMN:
                  {
	                double pectElapsedTime = sql.getPercentElapsedTime();
                        item = new Double(pectElapsedTime);
                        break;
                   }
            case SWRF_CPU_TIME_COLUMN:
                  item = new Double(sql.getCpuTime());
            	  break;

            case SWRF_WAIT_TIME_COLUMN:
                  {
                       float waitTime = sql.getElapsedTime() - sql.getCpuTime();
                       item = new Float(waitTime);
                       break;
                  }

            case SWRF_ELAPSED_TIME_PER_EXEC_COLUMN:
                  {
                         double eTimePerExec = 0;
                         if (sql.getExecutions() > 0 )
                                 eTimePerExec = (double)sql.getElapsedTime()/sql.getExecutions();
                         item = new Double(eTimePerExec);
                         break;
                   }

            case SWRF_TSQL_EXECS_COLUMN:
                  {
                        long executions = sql.getExecutions();
                        item = new Long(executions);
			break;
		   }

            case SWRF_MODULE_COLUMN:
                  item = sql.getModule();
                  break;

            default:
                  if (s_log.isEnabledFor(Log4jLevel.DEBUG))
	        	 	s_log.debug(" - TopSqlHist.getDataAt columnIndex " + columnIndex);
                  break;
        }

        return item;
    }

    private static String formatPercent(double val)
    {
    	// Two fixed decimals with at least one integer digit, e.g. 0.5 becomes "0.50".
    	DecimalFormat fmt = new DecimalFormat("#0.00");
    	return fmt.format(val);
    }

    private static String formatPercent3(double val)
    {
    	DecimalFormat fmt = new DecimalFormat("#0.000");
    	return fmt.format(val);
    }

    /**
     * Microseconds to seconds with two decimals, e.g. 1,234,567 becomes "1.23".
     */
    private static String formatMicroSecs(float val)
    {
    	double secs = val*1.0/1000000;
    	DecimalFormat fmt = new DecimalFormat("#0.00");
    	return fmt.format(secs);
    }

    private static String formatMicroSecs(double val)
    {
    	double secs = val/1000000;
    	DecimalFormat fmt = new DecimalFormat("#0.00");
    	return fmt.format(secs);
    }

    /**
     * Rounds half up to a whole number, e.g. 2.5 gives 3 and -2.5 gives -2.
     */
    private static long formatRatio(double val)
    {
    	return Math.round(val);
    }

    /**
     * Sorts the rows in place by one column and records the direction; a column still at status 1
     * is always sorted descending, whatever direction is asked for.
     */
    public void sort(int columnIndex, boolean ascending)
    {
        // a column that is not sorted yet is first sorted descending
        if (m_sortingStatus[columnIndex] == 1)
            ascending = false;

        // With no rows, the method returns before the sort status is updated.
        if (m_topSqlData == null || m_topSqlData.size() == 0) return;

        // Collections.sort is stable, so rows with equal keys keep their earlier relative order.
        Collections.sort(m_topSqlData, new RowComparator(columnIndex, ascending, m_bSWRF));

    	// update sorting status
        for (int i=0; i < m_sortingStatus.length; i++)
    	{
    	    // Every other sortable column goes back to 1; columns at status 0 are left untouched.
    	    if (m_sortingStatus[i] != 0)
    		    m_sortingStatus[i] = 1;
    	}
        // Status 2 records an ascending sort and 3 a descending one, which the next call sees.
        m_sortingStatus[columnIndex] = ascending ? 2 : 3;

    }

	/**
	 * The bundle is loaded once, for the locale in effect at first use, and reused afterwards.
	 */
	private ResourceBundle _getResourceBundle()
	{
        if (m_resourceBundle == null)
			m_resourceBundle = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
		return m_resourceBundle;
	}

	public Interval getInterval(){ return m_timeInterval.getInterval(); }

	/**
	 * The companion bean is created on first request with a reference to this bean and then
	 * reused.
	 */
	public TopSqlHistCust getTopSqlHistCustBean()
	{
		if (m_custBean == null)
			m_custBean = new TopSqlHistCust (this);

		return m_custBean;
	}

    public boolean getUseSVG()
    {
        return m_useSVG;
    }

    public void setUseSVG(boolean b)
    {
        m_useSVG = b;
    }

    public boolean getNotUseSVG()
    {
        return !m_useSVG;
    }

    /**
     * Delegates with a null name and a null description.
     */
    public static String createSTSFromSQLIDs(String[] sqlIDs, 
                                             String startSnapID, 
                                             String endSnapID, 
                                             EMConnection connection) 
        throws SQLException
    {

        return createSTSFromSQLIDs(sqlIDs, startSnapID, endSnapID, null, null, connection);

    }

    /**
     * Returns whatever doCreateSTS reports for the assembled set.
     */
    public static String createSTSFromSQLIDs(String[] sqlIDs, 
                                             String startSnapID, 
                                             String endSnapID, 
                                             String stsName, 
                                             String stsDescription, 
                                             EMConnection connection) 
        throws SQLException
    {
        SQLTuningSet sqlTuningSetBean = createSQLTuningSetBean(sqlIDs, 
                                                               startSnapID, 
                                                               endSnapID, 
                                                               stsName, 
                                                               stsDescription, 
                                                               connection);

        return sqlTuningSetBean.doCreateSTS(connection);

    }
    public String getShowAll()
    {
            return m_showAll;
    }
	public void setShowAll(String showAll)
	{
            m_showAll = showAll;
	}

    public void setShowStatusColumn(boolean value)
    {
            m_showStatusColumn = value;
    }

    /**
     * Orders rows by one column's typed value, with rows whose value is null placed last in either
     * direction.
     */
    protected class RowComparator implements Comparator
    {
    	private int columnIndex;
    	private boolean ascending;
	private boolean bSWRF;

    	public RowComparator(int columnIndex, boolean ascending, boolean bSWRF)
    	{
        	this.columnIndex = columnIndex;
		    this.ascending = ascending;
		    this.bSWRF = bSWRF;
    	}

    	public int compare(Object obj1, Object obj2)
    	{
            int res = 0;

        	Comparable o1 = _getDataValueAt((SqlEntity)obj1, columnIndex, bSWRF);
        	Comparable o2 = _getDataValueAt((SqlEntity)obj2, columnIndex, bSWRF);

        	// The null checks run before the direction is applied, e.g. descending on values {5,
        	// null, 9} gives 9, 5, null.
        	if (o1 == null && o2 == null)
        	{
            	    res = 0;
	    	}
		else if (o1 == null && o2 != null) {
		    res = 1;
	    	}
		else if (o1 != null && o2 == null) {
		    res = -1;
		}
		else if (ascending) {
			res = o1.compareTo(o2);
		}
        	else {
	    		res = o2.compareTo(o1);
			}

			return res;
	}

	/**
		* Compares this object to the specified object.  The result is <code>true</code>
		* if and only if the argument is a <code>RowComparator</code> with the same
		* column index and sort direction.
		* @param obj The object the object to compare this <code>RowComparator</code>
		* against.
		* @return <code>true</code> if the <code>RowComparator</code> are equal;
		* <code>false</code> otherwise.
		*/
	public boolean equals(Object obj)
	{
		if (!(obj instanceof RowComparator))
		return false;
		RowComparator c = (RowComparator)obj;

		return c.columnIndex == columnIndex &&
	    	c.ascending == ascending; 
    	}
    }

	/**
	 * Clears the row list in place, so a list handed in through setSqlData is emptied as well.
	 */
	void resetTopSqlData(){
		if(m_topSqlData != null){
			m_topSqlData.clear();
			m_rowNum = 0;
		}
	}

	/**
	 * Rows start as an empty list; doGetData may replace it with null, which the list-walking
	 * methods check for.
	 */
	private ArrayList m_topSqlData = new ArrayList(0);
	private String m_errMessage;
        /**
         * -1 until a snapshot range is found.
         */
        protected int m_startID = -1;
        protected int m_endID = -1;
        private int m_indexSelected = 0;
	private boolean m_b9i;
	private boolean m_bSWRF;
 	private boolean m_isDataAccessOk;
        private boolean m_useSVG = true;
    private ResourceBundle m_resourceBundle;
	private static boolean MIN_INIT = false;
	private static boolean FULL_INIT = true;
    protected TopSqlHistCust	m_custBean = null;
    protected String	m_stsDescription;
    protected String    m_stsName;
    protected String    m_stsOwner;

	private boolean m_bAssessment = false;
	
	/**
	 * Display flag held for the page, starting at "no".
	 */
	protected String m_showAll = "no";
	protected boolean m_showStatusColumn = true;
	private static int DEFALT_NUM_ROWS = 20;

	/**
	 * Column indexes for the 15-column layout; they must match the order of colTypesPre10i and
	 * colNamesPre10i.
	 */
	private final static int STATUS_COLUMN = 0;
	private final static int SQL_TEXT_COLUMN = 1;
	private final static int BUFFER_GETS_COLUMN = 2;
	private final static int GETS_PERCENT_COLUMN = 3;
	private final static int EXEC_GETS_COLUMN = 4;
	private final static int TSQL_EXECS_COLUMN = 5;
	private final static int DISK_READS_COLUMN = 6;
	private final static int READS_PERCENT_COLUMN = 7;
	private final static int EXEC_READS_COLUMN = 8;
	private final static int CPU_TIME_COLUMN = 9;
	private final static int ELAPSED_TIME_COLUMN = 10;
	private final static int PARSE_CALLS_COLUMN = 11;
	private final static int SORTS_COLUMN = 12;
	private final static int SHARE_MEM_COLUMN = 13;
	private final static int MODULE_COLUMN = 14;

	/**
	 * Column indexes for the 9-column layout; they overlap the constants above (0 is both
	 * STATUS_COLUMN and SWRF_SQL_ID_COLUMN), so checks on them are paired with m_bSWRF.
	 */
	private final static int SWRF_SQL_ID_COLUMN = 0;
	private final static int SWRF_SQL_PLAN_HASH_VALUE_COLUMN = 1;
	private final static int SWRF_SQL_TEXT_COLUMN = 2;
	private final static int SWRF_ELAPSED_TIME_PECT_COLUMN = 3;
	private final static int SWRF_CPU_TIME_COLUMN = 4;
	private final static int SWRF_WAIT_TIME_COLUMN = 5;
	private final static int SWRF_ELAPSED_TIME_PER_EXEC_COLUMN = 6;
	private final static int SWRF_TSQL_EXECS_COLUMN = 7;
	private final static int SWRF_MODULE_COLUMN = 8;

    /**
     * Shared logger; error stack traces and debug row counts are written here only when that level
     * is enabled.
     */
    static final Log4jLogger s_log =
            Log4jLogger.getInstance("em.db.perf.sql");
}
