/*
 * Backs a page that lists the impact report messages stored for one synchronization version, with
 * per-severity counts, a sortable paged table and a destination chosen by the action context. The
 * constructor validates its arguments, resolves a relative version, builds a ListComm for the
 * synchronization and only then builds the table, so the table's query sees the guid, version and
 * search criteria already set. ImpactReportTableUI wraps ImpactReportTwoDS, which builds a
 * filtered query and reads rows block by block through SynchRangeAccessResultSet over a repository
 * connection that the bean holds until cacheRemoved closes it. Severity codes fall into the same
 * bands everywhere: 5 and up error, 2 to 4 warning, 1 information. The constructor leaves the
 * severity counts at zero; initTableSummary or refreshSynchImpactReportTable fills them.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sql.BLOB;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.util.RangeAccessResultSet;

import org.apache.log4j.Category;

public class SynchImpactReport implements CacheBindingListener
{
	/**
	 * Validates first, then stores the action context before initialize runs, because initialize
	 * passes it to ListComm and uses it to pick the title. Any failure, including an unresolvable
	 * relative version, surfaces as an exception and no bean is built.
	 */
	public SynchImpactReport(PageInfo pageInfo, String guid, int version, String actionContext)
    	throws IllegalArgumentException, Exception
    {
    	assertInitParams(pageInfo, guid, version, actionContext);
    	m_actionContext = actionContext;
    	initialize(pageInfo, guid, version);
    }
    
    /**
     * Rejects a null page info, guid, request, servlet context or action context, and any action
     * context other than VIEW, EXECUTE_SCRIPT, REGENERATE_SCRIPT or REGENERATE_EXECUTE_SCRIPT. The
     * version is not checked here; getRealVersion handles it later.
     */
    protected void assertInitParams(PageInfo pageInfo, String guid, int version, String actionContext)
	    throws IllegalArgumentException
	{
	    if (pageInfo == null || guid == null 
	    	|| pageInfo.getServletRequest() == null 
	    	|| pageInfo.getServletContext() == null
	    	|| actionContext == null)
	    	throw new IllegalArgumentException("One or more invalid init params for SynchImpactReport bean.  guid=" + guid + ", version=" + version + ", actionContext=" + actionContext);
	    else if (!"VIEW".equals(actionContext)
	    	&& !"EXECUTE_SCRIPT".equals(actionContext)
	    	&& !"REGENERATE_SCRIPT".equals(actionContext)
	    	&& !"REGENERATE_EXECUTE_SCRIPT".equals(actionContext))
	    	throw new IllegalArgumentException("Invalid actionContext " + actionContext);
	    
	}
    
    public String getActionContext()
    {
    	return m_actionContext;
    }
    
    private void initialize(PageInfo pageInfo, String guid, int version) throws Exception
    {
    	// m_pageInfo and m_guid must be set before getRealVersion, which reads both to resolve a
    	// relative version.
    	m_pageInfo = pageInfo;
        m_locale = m_pageInfo.getServletRequest().getLocale();
        m_cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        m_guid = guid;
        m_console = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
        // This private connection stays open for the life of the bean and feeds every range result
        // set; cacheRemoved closes it.
        m_repConn = (EMConnection)CMDBUtils.getPrivateRepConnection(m_pageInfo.getServletContext());
        m_version = getRealVersion(version);
        // The ListComm takes the resolved version, not the possibly relative one passed in, so its
        // name and search settings match the rows queried below.
        m_listComm = new ListComm(m_pageInfo.getServletRequest(), m_pageInfo.getServletContext(),
        	m_guid, SpecType.SYNCHRONIZATIONS, m_version, m_actionContext, true);
        
        String name = m_listComm.getName();
        
        // The three script contexts share one format with a context-specific continue label; VIEW,
        // the only remaining valid context, shows the synchronization name with its version
        // instead.
        if ("EXECUTE_SCRIPT".equals(m_actionContext))
        {
        	m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZE_FMT"),
        		new Object[] { CMUIUtils.getDisplayString(m_cmrb, "CONTINUE_EXECUTE")});
        }
        else if ("REGENERATE_SCRIPT".equals(m_actionContext))
        {
        	m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZE_FMT"),
            	new Object[] { CMUIUtils.getDisplayString(m_cmrb, "CONTINUE_REGENERATE")});
        }
        else if ("REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext))
        {
        	m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZE_FMT"),
            	new Object[] { CMUIUtils.getDisplayString(m_cmrb, "CONTINUE_REGENERATE_EXECUTE")});
        }
        else
        {
        	m_titleString = MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb, "VIEW_SYNCHRONIZATION_FMT"),
          		new Object[] { CMUIUtils.getNameWithVersion(name, m_version)});
        }
        
        // Must run last: the data source reads m_cmrb and m_listComm in its constructor and the
        // query it builds binds m_guid and m_version.
        initImpactReportTable();
    }
    
    /**
     * Rebuilds the table so its query picks up the current search criteria, then resets both
     * selection indexes to the first row, since the old positions may not exist in the new result,
     * and recounts severities.
     */
    public void refreshSynchImpactReportTable() throws Exception
    {
        initImpactReportTable();        
        m_selectedIndex = 0;
        m_unblockedIndex = 0;
        m_listComm.refreshSearchObjectTypes();        
        initTableSummary();
    }
    
    protected void initImpactReportTable() throws Exception
    {
        m_impactReportTable = new ImpactReportTableUI(new ImpactReportTwoDS());
    }

    /**
     * Counts report rows per severity band using a request connection that is closed in the
     * finally block, separate from the bean's long-lived m_repConn. Example: grouped rows (5,3),
     * (7,1) and (2,4) give 4 errors, 4 warnings and 0 information; codes 0 and below are not
     * counted.
     */
    public void initTableSummary() throws SQLException
    {
        Connection	repConn = null; 
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The version goes through its string form and back to an int; it is the resolved version,
        // so the count matches the table rows.
        int version = Integer.parseInt(getVersion());
        try
        {
        	repConn = CMDBUtils.getRepConnection(m_pageInfo.getServletRequest(), m_pageInfo.getServletContext());
            stmt = repConn.prepareStatement(
            	  "select message_severity, count(1) as count" 
            	+ " from mgmt_cm_synch_impact_reports"
            	+ " where synch_guid = hextoraw(?)"
            	+ " and synch_version = ?"
            	+ " group by message_severity ");
            
            stmt.setString(1, getGuid());
            stmt.setInt(2, version); 
            rs = stmt.executeQuery();
     
            // Counters are cleared before the loop so a repeated call replaces rather than adds to
            // earlier totals.
            m_errorCount = 0;
            m_warningCount = 0;
            m_infoCount = 0;
            
            while(rs.next())
            {
            	int severityCode = rs.getInt(1);
                int count = rs.getInt(2);
                
                if ("ERROR_SEV".equals(SynchImpactReport.getSeverity(severityCode)))
                    m_errorCount += count;
                else if ("WARNING_SEV".equals(SynchImpactReport.getSeverity(severityCode)))
                    m_warningCount += count;
                else if ("INFO_SEV".equals(SynchImpactReport.getSeverity(severityCode)))
                    m_infoCount += count;
            }
        }
        catch(SQLException e)
        {
            throw e;
        }
        finally
        {
        	JDBCUtil.close(repConn, stmt, rs);
        }
    }   
    
    /**
     * Bands are tested from the highest threshold down, so each code lands in exactly one band: 6
     * gives ERROR_SEV, 3 gives WARNING_SEV, 1 gives INFO_SEV, 0 gives NO_ERROR_SEV and any
     * negative code gives null.
     */
    public static String getSeverity(int severityCode) 
 	{
    	String severity = null;
    	if (severityCode >= 5)
    		return "ERROR_SEV";
    	if (severityCode >= 2)
    		return "WARNING_SEV";
    	if (severityCode >= 1)
    		return "INFO_SEV";
    	if (severityCode == 0)
    		return "NO_ERROR_SEV";
 		return null;
 	}
    
    public String getTitleString()
    {
    	return m_titleString;
    }
    
    public String getBrowserTitle()
    {
    	return CMUIUtils.getBrowserTitle(m_pageInfo.getServletRequest(),
    		getTitleString());
    }
    
    public String getVersion()
    {
    	return String.valueOf(m_version);
    }
    
    public String getGuid()
    {
    	return m_guid;
    }
    
    /**
     * Relative version codes, as judged by CMUIUtils, are resolved to a concrete version number;
     * any Throwable from the resolution is rethrown unchecked, which aborts construction. Other
     * versions pass through unchanged.
     */
    protected int getRealVersion(int version)
    {
    	if (CMUIUtils.isRelativeVersion(version))
		{
			try
			{
				return CMCommandHandler.resolveDynVersion(m_pageInfo.getServletRequest(),
					m_pageInfo.getServletContext(), m_guid, version);		
			}
			catch(Throwable e)
			{
				throw new RuntimeException(e);
			}
		}
    	return version;
    }

    public ListComm getListComm()
    {
    	return m_listComm;
    }
    
    public ImpactReportTableUI getImpactReportTable()
    {
        return m_impactReportTable;
    }
    
    /**
     * Both regenerate contexts share one continuation page; EXECUTE_SCRIPT has its own, and VIEW
     * falls through to the plain report page.
     */
    public String getDestination()
    {
    	if ("EXECUTE_SCRIPT".equals(m_actionContext))
    		return m_console + "/database/changemgr/synch/synchContinueExecutionImpactReport";
    	else if ("REGENERATE_SCRIPT".equals(m_actionContext)  || "REGENERATE_EXECUTE_SCRIPT".equals(m_actionContext))
    		return m_console + "/database/changemgr/synch/synchContinueRegenerationImpactReport";
    	else
    		return m_console + "/database/changemgr/synch/synchImpactReport";
    }
    
    /**
     * Instruction text is hidden only when merely viewing a synchronization that has no pending
     * actions; every script context shows it.
     */
    public boolean getShowInstructionText()
    {
    	if ("VIEW".equals(m_actionContext) && getListComm().getPendingActions().isEmpty())
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }

    /**
     * Single row selection is turned off only for EXECUTE_SCRIPT.
     */
    public boolean getSingleSelectionEnabled()
    {
    	return !"EXECUTE_SCRIPT".equals(m_actionContext);
    }
    
    public String getErrorImage()
    {
        return "/em/images/criticalind_status.gif";
    }
    
    public String getWarningImage()
    {
        return "/em/images/warningind_status.gif";
    }
    
    public String getInfoImage()
    {
        return "/em/images/infoseverityind_status.gif";
    }
    
    
    /**
     * The three rendered flags read counts from the last initTableSummary call, so they are all
     * false until it has run.
     */
    public boolean getErrorImageRendered()
    {
        return getErrorCount() > 0;
    }
    
    public boolean getWarningImageRendered()
    {
    	return getWarningCount() > 0;
    }
    
    public boolean getInfoImageRendered()
    {
    	return getInfoCount() > 0;
    }
    
    public int getErrorCount()
    {
        return m_errorCount;
    }
    
    public int getWarningCount()
    {
        return m_warningCount;
    }
    
    public int getInfoCount()
    {
        return m_infoCount;
    }
    
    public int getUnblockedIndex()
    {
    	return m_unblockedIndex;
    }
    
    public int getSelectedIndex()
    {
    	return m_selectedIndex;
    }
    
    
    /**
     * Set index of selected row (for forwarding to details page)
     * @param index
     */
    public void setSelectedIndex(int index)
    {
    	// Negative indexes are clamped to 0. The selected index is relative to the visible page,
    	// so the first visible row is added to get the row's position in the whole table:
    	// selecting row 3 while row 50 is first visible gives 53.
    	m_selectedIndex = (index >=0) ? index : 0;
    	//get the index of the selected row in the (large) UI table
    	m_unblockedIndex = m_selectedIndex + m_impactReportTable.getIndexOfFirstVisibleRow();
    }    
   
    public int getColumnIdx (String id)
    {
    	// Returns -1 while no table exists, matching the not-found value of the data source
    	// lookup.
    	return (m_impactReportTable == null)
        	? -1 
        	: m_impactReportTable.getColumnIdx(id);
    }
    
    /**
     * Table model the page binds to; every cell, query and column lookup is delegated to the
     * ImpactReportTwoDS it wraps.
     */
    class ImpactReportTableUI extends SimpleTableUIDataSource
    {
        public ImpactReportTableUI(TwoDDataSource dataSrc)
        {
            super(dataSrc);
            //first visible row
            setIndexOfFirstVisibleRow(0);
        }    
        
        public int getColumnAlignment(int columnIndex)
        {        	
        	return ((ImpactReportTwoDS)twoDDataSource).getColumnAlignment(columnIndex);
        }
        
        public String getQuery()
        {
        	return ((ImpactReportTwoDS)getTwoDDataSource()).getQuery();
        }
        
        public String[] getBindings()
        {
        	return ((ImpactReportTwoDS)getTwoDDataSource()).getBindings();
        }
        
        /**
         * The UI index is 0-based while the range result set counts rows from 1, hence index+1:
         * showing from UI row 50 starts the range set at row 51. The refresh refetches the block
         * for the new start. getRangeRS may create the range result set on first use.
         */
        public void setIndexOfFirstVisibleRow(int index)
        {
        	super.setIndexOfFirstVisibleRow(index);
        	ImpactReportTwoDS ds = null;
        	if((ds = (ImpactReportTwoDS)getTwoDDataSource()) != null)
        	{
        		ds.setStartIndex(index+1);
        		RangeAccessResultSet rrs = ds.getRangeRS();
        		if (rrs != null)
        			rrs.refresh();
        	}
        }
    
        /**
         * getFormValueName
         * uses the column id
         * @param columnIndex
         */
        public String getFormValueName(int columnIndex)
        {
        	// Uses the column id as the form value name; returns null for an index outside the id
        	// array.
        	String[] columnIds = ((ImpactReportTwoDS)twoDDataSource).getColumnIds();
        
        	if (columnIds == null 
        		|| (columnIndex < 0) 
        		|| (columnIndex >= columnIds.length))   
        	return null;
        
        	return columnIds[columnIndex];    
        }

        public int getColumnIdx (String id)
        {
        	return ((ImpactReportTwoDS)twoDDataSource).getColumnIdx(id);
        }
            
        public Object getDataAt(int rowIndex, int columnIndex)
        {
            return ((ImpactReportTwoDS)twoDDataSource).getDataAt(rowIndex, columnIndex);
        }
        
        public Object getRealDataAt(int rowIndex, int columnIndex)
        {
            return ((ImpactReportTwoDS)twoDDataSource).getRealDataAt(rowIndex, columnIndex);
        }
        public String getShortDescAt(int rowIndex, int columnIndex)
        {
            return ((ImpactReportTwoDS)getTwoDDataSource()).getShortDescAt(rowIndex, columnIndex);
        }
        public String getUrlAt(int rowIndex, int columnIndex)
        {
            return ((ImpactReportTwoDS)getTwoDDataSource()).getUrlAt(rowIndex, columnIndex);
        }
        public String getImageAt(int rowIndex, int columnIndex)
        {
            return ((ImpactReportTwoDS)getTwoDDataSource()).getImageAt(rowIndex, columnIndex);
        }
        
        /**
         * Reports false when there is no data source or range result set, so a table that never
         * ran its query never shows the overflow state.
         */
        public boolean isExceedMaxRowCount()
        {
        	if (twoDDataSource == null)
            	return false;
        	RangeAccessResultSet rrs = ((ImpactReportTwoDS)twoDDataSource).getRangeRS();
        	if (rrs == null)
            	return false;
        	return rrs.isExceedMaxRowCount();
        }
    } 
    
    /**
     * Data source over one impact report query; rows come from a range result set that fetches a
     * block at a time, and sorting is applied by changing the query's ORDER BY rather than sorting
     * rows in memory.
     */
    class ImpactReportTwoDS extends AbstractTwoDDataSource
    {
        private RangeAccessResultSet m_rangeRS;
        private String m_query;
        private String[] m_bindings;
        private int m_startIndex = 1; 
        /**
         * Column ids and types are shared descriptor arrays; their order must match the order of
         * the columns selected in buildQueryAndBindings, because getRangeRSColumnIndex maps one to
         * one.
         */
        private String[] m_columnIds = SpecListDescriptors.S_IMPACT_REPORT_IDS_SYNCH; 
        private int[] m_columnTypes = SpecListDescriptors.S_IMPACT_REPORT_TYPES_SYNCH;
        private String[] m_columnNames;
        /**
         * Per-column status codes for the UI, set by setSortState; all zero until the first sort.
         */
        private int[] m_sortingStatus;
        
        /**
         * -1 means no sort applied yet, so the first sort call is never skipped as a repeat.
         */
        private int m_sortedColumnIndex = -1;
        private boolean m_sortedColumnAscending;
    
        public ImpactReportTwoDS() throws Exception
        {        	
            // Header labels are localized from the column ids.
            m_columnNames = new String[m_columnIds.length];
            for(int i=0; i<m_columnIds.length; ++i )
                m_columnNames[i] = CMUIUtils.getDisplayString(m_cmrb, m_columnIds[i]);
            m_sortingStatus = new int[m_columnIds.length];
            
            // Without permission to view metadata or when generation did not succeed, no query is
            // built and m_query stays null.
            if (SynchImpactReport.this.m_listComm.canViewMetadata()
            	&& SynchImpactReport.this.m_listComm.isGenerationOK())
            {
            	populate();
            }
        }
        
        
        public int getColumnAlignment(int columnIndex)
        {
        	// Every column reports the same alignment constant.
        	return 200;
        }
        
        public int getColumnType(int columnIndex)
        {           
            return m_columnTypes[columnIndex];
        }

        public String[] getColumnNames()
        {
            return m_columnNames;
        }
        
        public String[] getColumnIds()
        {
            return m_columnIds;
        }
        
        public int getColumnIdx (String id)
        {
        	if (id == null 
    			|| id.equals("") 
    			|| m_columnIds == null)    	
    			return -1;
        
    		for(int i=0; i<m_columnIds.length; i++ )
    		{    
    			if ( m_columnIds[i].equals(id) )    		
    			{    		
    				return i;    		
    			}    	
    		}
        	return -1;
        }
    
        /**
         * MESSAGE and RECOMMENDED_ACTION always report 0 so the UI offers no sorting on them;
         * constructOrderByClause also leaves them out.
         */
        public int getColumnSortingStatus(int columnIndex)
        {
        	if ((columnIndex == getColumnIdx("MESSAGE"))
        		|| (columnIndex == getColumnIdx("RECOMMENDED_ACTION")))
        		return 0;       	
            return m_sortingStatus[columnIndex];
        }
        

        /**
         * A repeat of the current column and direction is ignored. Otherwise the new ORDER BY is
         * set on the range set and reading restarts at row 1, since old row positions are
         * meaningless under the new order. The sort state is recorded even when no range set
         * exists.
         */
        public void sort(int columnIndex, boolean ascending)
        {                       
            if (columnIndex == m_sortedColumnIndex && ascending == m_sortedColumnAscending)
            	return;
            
            int sortByColumn = getRangeRSColumnIndex(columnIndex);
                    
            if (getRangeRS() != null)
            {    
                String orderByClause = constructOrderByClause(ascending, sortByColumn);	
                m_rangeRS.setOrderBy(orderByClause);            
                setStartIndex(1);
            }
            
            setSortState(columnIndex, ascending);           
        }
        
        
        /**
         * Uses ordinal positions, so the clause depends on the UI index equalling the query column
         * position. Every other sortable column is appended ascending as a tie-breaker, keeping
         * row order fixed between block fetches. Example: sorting column 2 descending over five
         * ids with MESSAGE at 3 and RECOMMENDED_ACTION at 4 gives "ORDER BY 3 DESC,1 ASC,2 ASC".
         */
        private String constructOrderByClause(boolean ascending, int sortByColumn)
        {
        	StringBuffer orderByClause = new StringBuffer("ORDER BY ");
    		orderByClause.append((sortByColumn + 1)); //accounting for oracle array index starting at 1
    		orderByClause.append(ascending ? " ASC" : " DESC");	
    		
    		for (int i = 0; i < m_columnIds.length; i++)
    		{
    			if ((i != sortByColumn) 
    	    		&& (i != getColumnIdx("MESSAGE")) 
    	    		&& (i != getColumnIdx("RECOMMENDED_ACTION")))
    	    	{
    				orderByClause.append("," + (i + 1) + " ASC");	
    	    	}
    		}
    		return orderByClause.toString();
        }
        
        public int getSortedColumnIndex()
        {
            return m_sortedColumnIndex;
        }
        
        public boolean getSortedColumnAscending()
        {
            return m_sortedColumnAscending;
        }
        
        
        /**
         * setSortState
         * resets the sorting state
         * @param columnIndex
         * @param ascending
         */
        public void setSortState(int columnIndex, boolean ascending)
        {
        	// columnIndex must be a valid index into m_sortingStatus; -1 would throw here.
        	m_sortedColumnIndex = columnIndex;
            m_sortedColumnAscending = ascending;
                        
            int n = m_sortingStatus.length;           
            // All columns are first marked 1, then the sorted one gets 2 for ascending or 3 for
            // descending, so exactly one column shows a direction.
            for (int i = 0; i < n; i++)
            	m_sortingStatus[i] = 1;
            
            m_sortingStatus[columnIndex] = ascending ? 2 : 3;
        }
                
        /**
         * get data at row/column index coordinates for <code>TwoDDataSource</code> interface.
         * 
         * @param rowIndex
         *            the row index
         * @param columnIndex
         *            the column index
         * @return the data at the coordinates given
         */
        public Object getDataAt(int rowIndex, int columnIndex)
        { 
            Object rawdata = getRealDataAt(rowIndex, columnIndex); 
            // The query's decode yields 'UNKNOWN' for unmapped type codes; the table shows those
            // as blank while getRealDataAt still returns the raw text.
            if (columnIndex == getColumnIdx("OBJECT_TYPE") 
        		&& rawdata != null && ((String)rawdata).equals("UNKNOWN"))
            {
            	rawdata = "";            
            }         
            return rawdata;
        } 
        
        /**
         * Returns the details icon for the DETAILS column and the band icon for SEVERITY, null
         * otherwise or for negative or out-of-range indexes.
         */
        public String getImageAt(int rowIndex, int columnIndex)
        {
        	if (rowIndex < 0 || columnIndex < 0 
        		|| columnIndex >= m_columnIds.length)	
            	return null;
          
        	// m_rangeRS is read directly here, so this assumes the range result set already
        	// exists. The display range is the block size times one more than the cache block
        	// count: if getCacheBlock() returned 1, it would be 25 * 2 = 50.
        	int displayRange = m_rangeRS.getBlockSize() * (m_rangeRS.getCacheBlock() + 1);
            //get the first column if at end index of the cache block 
            if (rowIndex >= 0 && (rowIndex % displayRange) == 0  && columnIndex == 0)
            {
            	SynchImpactReport.this.m_impactReportTable.setIndexOfFirstVisibleRow(rowIndex);
            }
             
            //get the proper data value
            if (columnIndex == getColumnIdx("DETAILS"))
            {
            	return "/em/images/eyeglasses.gif";
            }              
            else if(columnIndex == getColumnIdx("SEVERITY"))
            {
            	// Severity arrives as text from the range set and is parsed back to a number; a
            	// non-numeric value would throw here. Example: "5" maps to the critical icon.
            	int severityCode = Integer.parseInt((String)getRealDataAt(rowIndex, columnIndex));
            	return getImageForSeverity(severityCode);
            }  
            else
            	return null;    
        }
        
        /**
         * Gives the localized band name as the hover text for the severity column and null for
         * every other column.
         */
        public String getShortDescAt(int rowIndex, int columnIndex)
        {
        	if(columnIndex == getColumnIdx("SEVERITY"))
            {
        		int severityCode = Integer.parseInt((String)getRealDataAt(rowIndex, columnIndex));
            	return getTextForSeverity(severityCode, m_locale);
        	}
            return null;
        }       
    	/**
    	 * No column has a link; both paths return null.
    	 */
    	public String getUrlAt(int rowIndex, int columnIndex)
        {
            if (rowIndex < 0 || columnIndex < 0 
            		|| columnIndex >= m_columnIds.length)	
             	return null;
          
            return null;
        }
        /**
         * Returns null when there is no range result set or no row at that position, and an empty
         * string when the column lies beyond the fetched row. The range set counts rows from 1,
         * hence rowIndex+1.
         */
        public Object getRealDataAt(int rowIndex, int columnIndex)
        {
        
        	if (getRangeRS() == null)
        		return null;
        	String[] oneRow = null;
        	m_rangeRS.getDataAt(rowIndex+1);
        	oneRow = m_rangeRS.getDataAt(rowIndex+1);
        
    
        	if (oneRow == null)
        	{
                  return null;
        	}
        
        	int rangeRSColIdx = getRangeRSColumnIndex(columnIndex);
        	String data = "";
        	if (rangeRSColIdx >= 0 && rangeRSColIdx < oneRow.length)
                  data = oneRow[rangeRSColIdx];
        	return data;
        }
                                    
        /**
         * Reports zero rows when the user cannot view metadata, regardless of what the query would
         * return.
         */
        public int getRowCount()
        {
        	if (SynchImpactReport.this.m_listComm.canViewMetadata())
            	return (getRangeRS() != null) ? m_rangeRS.getTotalRowCount() :  0;
             else
            	return 0;
        }
            
        public int getColumnCount()
        {
            return m_columnIds.length;
        }
          
    
        /**
         * Clears any old range set, rebuilds the query from the current search fields and opens a
         * new range set with 25-row blocks and a JDBC fetch size of 100. The initial sort is
         * severity descending, so the most severe messages come first; this requires SEVERITY to
         * be among the column ids.
         */
        private void populate() throws Exception
        {
        	resetRangeRS();
        	buildQueryAndBindings();
            try
            {
            	m_rangeRS = new SynchRangeAccessResultSet(m_repConn, m_query, m_bindings, 
            		getRangeRSColumnCount(), s_blockSize);
            	m_rangeRS.setFetchSize(s_fetchSize);            
            	sort(getColumnIdx("SEVERITY"), false);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	throw e;
            }
        }   
        
        
        private void buildQueryAndBindings()
        {
        	m_query = null;
        	m_bindings = null;
        	     
        	// Selects seven columns in table order: severity, type name, schema, name, problem,
        	// action and the raw type code. The decode maps stored type codes to names and falls
        	// back to 'UNKNOWN', which getDataAt later blanks out.
        	StringBuffer sqlbuffer = 
   			          new StringBuffer("select message_severity"
   					+ ", decode (object_type" 
   					+ ", 0, 'TABLE'" 
   					+ ", 1, 'INDEX'" 
   					+ ", 2, 'VIEW'" 
   					+ ", 3, 'TRIGGER'" 
   					+ ", 4, 'SYNONYM'" 
   					+ ", 5, 'PACKAGE'" 
   					+ ", 6, 'PACKAGE BODY'" 
   					+ ", 7, 'PROCEDURE'" 
   					+ ", 8, 'FUNCTION'" 
   					+ ", 9, 'SEQUENCE'" 
   					+ ", 10, 'DATABASE LINK'" 
   					+ ", 11, 'MATERIALIZED VIEW'" 
   					+ ", 12, 'MATERIALIZED VIEW LOG'" 
   					+ ", 13, 'CLUSTER'" 
   					+ ", 19, 'USER DEFINED TYPE'"
   					+ ", 14, 'TABLESPACE'" 
   					+ ", 15, 'ROLLBACK SEGMENT'" 
   					+ ", 16, 'USER'" 
   					+ ", 17, 'ROLE'" 
   					+ ", 18, 'PROFILE'" 
   					+ ", 'UNKNOWN') as object_type" 
   					+ ", object_schema"
   					+ ", object_name"
   					+ ", problem"
   					+ ", action"
   					+ ", object_type as typecode"
   					+ " from mgmt_cm_synch_impact_reports"
   					+ " where synch_guid = hextoraw(?)"
   					+ " and synch_version = ? ");
        	     
        	// Guid and version are always bound; each optional filter below adds one placeholder
        	// and one binding.
        	int numBindings = 2;
        	
        	String schemaName = "%";
			String objectName = "%";
			String objectType = "%";
        	
			String selectedSchema = null;
			String selectedObjectName = null;
			String exactMatch = null;
			
			boolean setSchema = false;
			boolean setObjectName = false;
  	     
        	if (SynchImpactReport.this.m_listComm != null)
    		{
    			// The schema filter is added only for a non-blank search value. If CMUIUtils
    			// recognises an exact-match form, its binding is used as is; otherwise the trimmed
    			// value becomes an upper-case prefix pattern, so " hr " becomes "HR%".
    			if ( (selectedSchema = SynchImpactReport.this.m_listComm.getSearchSchema()) != null
    				&& !(selectedSchema = selectedSchema.trim()).equals(""))
    			{
    				sqlbuffer.append(" and object_schema like ? ");
    				
    				if ((exactMatch = CMUIUtils.getExactMatchBinding(selectedSchema)) != null)
    					schemaName = exactMatch;
    				else
    					schemaName = selectedSchema.toUpperCase() + "%";
    				
    				numBindings++;
    				setSchema = true;
    			}
    	       	
    	    	// Same rule for the object name: an exact-match binding when CMUIUtils returns
    	    	// one, else an upper-case prefix pattern.
    	    	if ( (selectedObjectName = SynchImpactReport.this.m_listComm.getSearchObjectName()) != null
    	    		&& !(selectedObjectName = selectedObjectName.trim()).equals(""))
    	    	{    	
    		    	if ((exactMatch = CMUIUtils.getExactMatchBinding(selectedObjectName)) != null)
    	    			objectName = exactMatch;
    	    		else
    	    			objectName = selectedObjectName.toUpperCase() + "%";
    	    		
    	    		sqlbuffer.append(" and object_name like ? ");
    	    		numBindings += 1;
    	    		setObjectName = true;
    	    	}
    	    	//use the selected search type unless all schema types are searched
    	    	if ( SynchImpactReport.this.m_listComm.getSearchType() != null 
    	    		&& !"ALL_SCHEMA_TYPES".equals(SynchImpactReport.this.m_listComm.getSearchType()))
    	    	{    	   		
    	    		objectType = SynchImpactReport.this.m_listComm.getSearchType();	       	    		
    	    	}
    		}
        	    
        	// The type filter is always present; with no search type or ALL_SCHEMA_TYPES it binds
        	// "%", which keeps the query shape fixed.
        	sqlbuffer.append(" and object_type like ? ");
        	numBindings += 1;
        	
        	m_query = sqlbuffer.toString();
        	
        	// Bindings are filled in the same order the placeholders were appended: guid, version,
        	// optional schema, optional name, then type. The version is bound as text because
        	// SynchRangeAccessResultSet binds every value with setString.
        	m_bindings = new String[numBindings];
        	int i = 0;
        	m_bindings[i++] = SynchImpactReport.this.m_guid;
        	m_bindings[i++] = String.valueOf(SynchImpactReport.this.m_version);
        	if (setSchema)
        		m_bindings[i++] = schemaName;
        	if (setObjectName)
        		m_bindings[i++] = objectName;
        	m_bindings[i++] = objectType;
        }
        
        
        /**
         * Drops the old range set so getRangeRS or populate creates a new one; the start index of
         * 0 is clamped to 1.
         */
        private void resetRangeRS()
        {       
           m_rangeRS = null;
           setStartIndex(0);
        }                 
    
        public String getQuery()
        {
            return m_query;
        }
        
        public String[] getBindings()
        { 
            return m_bindings;
        }
        
        
        /**
         * Clamps values below 1 to 1, the range set's first row. Calling getRangeRS here may
         * create the range set on first use.
         */
        public void setStartIndex(int startIndex)
        {
           m_startIndex = (startIndex > 0) ? startIndex : 1;
           if(getRangeRS() != null)
              m_rangeRS.setStartIndex(m_startIndex);  
        }
    
    
        /**
         * Creates the range set lazily from the current query and bindings. A creation failure is
         * printed and swallowed, leaving null, so callers check for null; the next call tries
         * again.
         */
        public RangeAccessResultSet getRangeRS() 
        {  
            if(m_rangeRS != null) return this.m_rangeRS;
    
            try 
            {
            	m_rangeRS = new SynchRangeAccessResultSet(m_repConn, m_query, m_bindings, 
            		getRangeRSColumnCount(), s_blockSize);
            	m_rangeRS.setFetchSize(s_fetchSize);
            }
            catch (Exception e) 
            {
            	e.printStackTrace();
            }
            return m_rangeRS;
        }

        
        private int getRangeRSColumnCount()
        {      
        	/*
    		 * Number of columns fetched by the range result set; must match
    		 * the 7 columns selected by the query in buildQueryAndBindings()
             */                       
            return 7;      
        }
          
        public int getRangeRSColumnIndex(int columnIndex)
        {
        	/**
        	 * The columns from the originating query are the same as those fetched by range rs.
        	 * Hence, the column index of the range rs is the ui table's same index.
             */
            return columnIndex;
        }
    } 

    
    /**
     * Range result set whose queries bind every parameter as a string and which decodes BLOB
     * columns to text, so each row becomes an array of strings.
     */
    class SynchRangeAccessResultSet extends RangeAccessResultSet
    {	
    	public SynchRangeAccessResultSet(EMConnection connection,
    			String sSqlQuery, String[] bindings,
    			int iNumberItemResultSet, int iBlockSize)
    	{
    		super(connection, sSqlQuery, bindings,
    			iNumberItemResultSet, iBlockSize);
    	}	
    	
    	/**
    	 * Called by the base class for each block; the statement and result set are closed in
    	 * finally even when reading rows fails. connection is the field inherited from
    	 * RangeAccessResultSet.
    	 */
    	protected List executeQuery(String sql, String[] inBindings,
    		int numColumns, int stmtFetchSize)
    		throws SQLException 
    	{    		
    		List list = null;
    		PreparedStatement stmt = null;
    		ResultSet result = null;
    		try
    		{
    			stmt = connection.prepareStatement(sql);
    			stmt.setFetchSize(stmtFetchSize); 
    			// JDBC parameters count from 1, so binding i goes to placeholder i+1.
    			for (int i = 0; i < inBindings.length; i++)
    			{
    				stmt.setString(i + 1, inBindings[i]);
    			}
    			result = stmt.executeQuery();
    			list = _getRows(result, numColumns);
    		}
    		finally
    		{
    			JDBCUtil.close(stmt, result);
    		}
    		return list;
    	}    
    
    	/**
    	 * Retrieve the rows from the ResultSet.
    	 * 
    	 * @param rs
    	 *            the result set
    	 * @param num
    	 *            number of columns to be fetched
    	 * @return <code>List</code>
    	 * @throws SQLException
    	 */
    	protected List _getRows(ResultSet rs, int num) throws SQLException
    	{

    	       List results = new ArrayList();
    	       // Column types come from the result set metadata, so any selected column that turns
    	       // out to be a BLOB is handled without changing the query.
    	       ResultSetMetaData rsmd = rs.getMetaData();
    	       TRDBResultSet trdbrs = new TRDBResultSet(rs);
    	       try
    	       {
    	           while (trdbrs.next())
    	           {           
    	        	   // Each row is a fresh array of exactly num entries; columns past num are
    	        	   // ignored.
    	        	   String[] cols = new String[num];
    	               for (int i = 0; i < num; i++)
    	               {
    	            		   if (rsmd.getColumnType(i+1) == Types.BLOB)
    	                       {
    	                    	   // A BLOB is read to its end in chunks of the LOB's buffer size
    	                    	   // and decoded as UTF-8; the stream is closed even when reading
    	                    	   // fails.
    	                    	   BLOB blob = trdbrs.getBlob(i+1);
    	                           InputStream is = blob.getBinaryStream();
    	                           try
    	                           {
    	                           byte[] b = new byte[blob.getBufferSize()];
    	                           int cnt = 0;
    	                           ByteArrayOutputStream buf = new ByteArrayOutputStream();
    	                           while((cnt = is.read(b)) != -1)
    	                           {
    	                        	   buf.write(b, 0, cnt); 
    	                           }
    	                           cols[i] = buf.toString("UTF-8");
    	                           }
    	                           finally
    	                           {
    	                               is.close();
    	                           }
    	                       }
    	                   	   else
    	                          	  cols[i] = trdbrs.getString(i + 1);
    	               }
    	              results.add(cols);
    	           }
    	       }
    	       catch(UnsupportedEncodingException e)
                {
    	            if (s_log.isDebugEnabled())
    	            {
    	                s_log.debug(e.getMessage());
    	            }
    	            throw new SQLException(e.toString());
                }
    	       catch(TRDBAccessException e)
               {
    	            if (s_log.isDebugEnabled())
    	            {
    	                s_log.debug(e.getMessage());
    	            }
    	            throw new SQLException(e.toString());
               }
    	       catch(IOException e)
               {
    	            if (s_log.isDebugEnabled())
    	            {
    	                s_log.debug(e.getMessage());
    	            }
    	            throw new SQLException(e.toString());
               }
    	       
    	       return results;
    	}    
    }   
    
    /**
     * Uses the same bands as getSeverity; codes 0 and below get no icon.
     */
    public static String getImageForSeverity(int severityCode)
    {
    	if (severityCode >= 5)
    		return "/em/images/criticalind_status.gif";
    	else if (severityCode >= 2)
    		return "/em/images/warningind_status.gif";
    	else if (severityCode >= 1)
    		return "/em/images/infoseverityind_status.gif";
    	else
    		return null;
    }
    
    /**
     * Band names come from the DBObjectMsg bundle; codes 0 and below, including negative ones,
     * fall back to the change manager's no-message text. Both bundles are loaded on every call for
     * the given locale.
     */
    public static String getTextForSeverity(int severityCode, Locale locale)
    {
    	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    	ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), locale);
    	if (severityCode >= 5)
    		return CMUIUtils.getDisplayString(rb, "ERROR");
    	else if (severityCode >= 2)
    		return CMUIUtils.getDisplayString(rb, "WARNING");
    	else if (severityCode >= 1)
    		return CMUIUtils.getDisplayString(rb, "INFORMATION");
    	else
    		return CMUIUtils.getDisplayString(cmrb, "NO_MESSAGE_FOUND");
    }
    
    
    /**
     * Returns the highest severity recorded for a synchronization version. With no matching rows,
     * MAX yields SQL NULL and getInt turns that into 0, the same value as no error. Only the
     * statement and result set are closed; the caller keeps ownership of the connection.
     */
    public static int getMaxImpactReportSeverity(String guid, int version, Connection repConn) throws SQLException
    {    	    	
		PreparedStatement stmt = null;
        ResultSet rs = null;
             
        try 
        {       
        	stmt = repConn.prepareStatement(
        		  "select max(message_severity) "
        		+ "from mgmt_cm_synch_impact_reports "
        		+ "where synch_guid = hextoraw(?)"
        		+ " and synch_version = ? ");        	
        	stmt.setString(1, guid);
        	stmt.setInt(2, version);	
            rs = stmt.executeQuery();
           
            if (rs.next())
            	return rs.getInt(1);
            else
            	return 0;
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
        	JDBCUtil.close(stmt, rs);
        }
    }
       
	/**
     * updates the page info and the request context of the list
     * 
     *@param pageInfo PageInfo to be updated
     */
    public void updatePageInfo(PageInfo pageInfo) 
    { 
        // Rebinding keeps later calls that read m_pageInfo, such as getBrowserTitle,
        // initTableSummary and getRealVersion, on the current request, and gives ListComm the same
        // request.
        m_pageInfo = pageInfo;
        if(m_listComm != null)
        	m_listComm.setRequestContext(m_pageInfo.getServletRequest(), m_pageInfo.getServletContext());
    }    
    
    /**
     * Nothing to do on add; the connection was opened in initialize.
     */
    public void cacheAdded(CacheBindingEvent event) { }
    
    
    //get rid of connection
    public void cacheRemoved(CacheBindingEvent event) 
    {        	          
        // Setting the field to null afterwards makes a second removal a no-op.
        if (m_repConn != null)
        {
        	JDBCUtil.close(m_repConn);
        	if (s_log.isDebugEnabled())
        		s_log.debug("closed connection due to timeout");
        	m_repConn = null;
        }
    }
    
    
    private PageInfo m_pageInfo;
    private Locale m_locale;
    private String m_console;
    private ResourceBundle m_cmrb;
    /**
     * Long-lived repository connection shared by every range result set this bean creates; closed
     * only by cacheRemoved.
     */
    private EMConnection m_repConn;
    
    private String m_titleString;
    private String m_guid;
    private int m_version;
    private ImpactReportTableUI m_impactReportTable;
    private ListComm m_listComm;
    
    private int m_errorCount;
    private int m_warningCount;
    private int m_infoCount;
    
    /**
     * Row index within the visible page, as set by setSelectedIndex.
     */
    private int m_selectedIndex = 0;
    /**
     * Row index within the whole table, derived from the selected index plus the first visible
     * row.
     */
    private int m_unblockedIndex = 0;
    
    private final String m_actionContext;
    
    /**
     * Rows per block held by the range result set; also one factor of the display range used in
     * getImageAt.
     */
    private static final int s_blockSize = 25;
    /**
     * JDBC fetch size set on the range result set and passed to each block query.
     */
    private static final int s_fetchSize = 100;
    private static Category s_log = Category.getInstance(SynchImpactReport.class);
}
