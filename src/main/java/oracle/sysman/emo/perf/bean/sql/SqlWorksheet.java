/*
 * Backs a web SQL worksheet page: it keeps the editor text and selection, classifies the selected
 * statement by its leading keyword after stripping comments, and runs it on the worksheet
 * connection. Queries run on a background worker that fills one page of up to 1000 rows. DESC
 * statements read column metadata from a one-row query, DML reports a row count, and anything else
 * goes to executeDDL. After a run, the code looks up sql id, plan hash and child number in v$
 * views to enable the detail tabs. runQuery and gotoRow start the worker and poll until run clears
 * m_thread, while m_attr, m_finished and m_error are shared between the two threads.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.io.PrintWriter;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sql.NUMBER;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.CallFormatter;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.util.ResultSetWrapper;

/**
 * 
 * SQL Worksheet page 
 *
 */
public class SqlWorksheet extends SQLDetail implements Runnable, ConnectionListener
{	
	/**
	 * Per-execution state shared with the worker thread: editor text and selection, the open
	 * statement and result wrapper, the current page of rows and its start index, total row count,
	 * duration and the data sources.
	 */
	private SqlWorksheetAttributes m_attr = new SqlWorksheetAttributes();

	// JSP Commons.
	private static final String COMMA = ","; //$NON-NLS-1$
	/**
	 * Characters used by the CSV escaping and by the formula-prefix check in santizeValue.
	 */
	private static final String DOUBLE_QUOTES = "\""; //$NON-NLS-1$
	private static final String EQUAL = "="; //$NON-NLS-1$
	private static final String MINUS = "-"; //$NON-NLS-1$
	private static final String PLUS = "+"; //$NON-NLS-1$
	private static final String AT = "@"; //$NON-NLS-1$
	private static final String APOSTROPHE = "'"; //$NON-NLS-1$
	
	// Backing bean commons
	private EMConnection m_sqlWorksheetConnection = null;
	/**
	 * Null means no error; getErrorMessage maps null to an empty string and getHasError tests for
	 * null.
	 */
	private java.lang.String m_error = null;
	private java.lang.String m_info = null;
	/**
	 * Stays true until a sql id is found for the executed statement.
	 */
	private boolean m_disableTabs = true;
	/**
	 * True when the worker must prepare and execute the statement; gotoRow sets it false so the
	 * worker only fetches another page from the existing result set.
	 */
	private boolean m_executeQuery = true;
	/**
	 * Set once the result set is exhausted or a describe completes; it fixes m_totalRowCount and
	 * becomes the "more rows" flag passed in getResultDS.
	 */
	private boolean m_finished = false;
	/**
	 * run sets this to null in its finally block, which is the signal that waitForFetchingComplete
	 * and cleanupPreviousThread poll for.
	 */
	private Thread m_thread = null;
	/**
	 * cleanupPreviousThread sets this false and waits on it; only the end of executeSelectedSQL
	 * sets it back to true.
	 */
	private boolean m_previousThreadDone = true; 
	/**
	 * Until the first execute, getInfoMessage returns the localized "no SQL executed" text.
	 */
	private boolean m_isInitialState = true;
	/**
	 * Page size for the grid, chunk and fetch size for export, JDBC max-rows cap for every query,
	 * and the offset at which the export loop stops.
	 */
	private static int DEFAULT_FETCH_DATA_SIZE = 1000;
	private static int EXPORT_FETCH_DATA_SIZE = 2000; 
	private static int MAX_RESULTSET_FETCHED = 10000;
	private static long EXPORT_FILE_SIZE_LIMIT = 1000000;
	/**
	 * Line-ending tokens used by removeSingleLineComments to normalize text before splitting it
	 * into lines.
	 */
	private static String CR = "\r"; //$NON-NLS-1$
	private static String NEWLINE = "\n"; //$NON-NLS-1$
	private static String DELIMITER = "\r\n"; //$NON-NLS-1$
	private static String SINGLE_LINE_COMMENTS = "--"; //$NON-NLS-1$
	
	private Object m_lockInstance = new Object();
	/**
	 * When false, both bindStatementVariables overloads ignore the binding grid, and
	 * massageErrorMessage suggests enabling bind variables.
	 */
	private boolean m_useBindingVarialble = false;
	/**
	 * In this mode only SELECT/WITH and DESC statements pass the check in executeSelectedSQL.
	 */
	private boolean m_selectOnlyMode = true;
	private String m_pageNum = "1"; //$NON-NLS-1$
	private String m_clientId = ""; //$NON-NLS-1$
	private String m_containerName = null;
	/**
	 * Rows fetched across all pages since the last reset; the worker reports the total in its
	 * usage log line.
	 */
	private int executionRowsCount = 0;
	/**
	 * Captured on the calling thread each time before a worker starts; the worker's usage log
	 * reads them through getEMUsername and getDBUserName.
	 */
	private String emUser = ""; //$NON-NLS-1$
	private String dbUser = ""; //$NON-NLS-1$
	private static Log4jLogger s_log = Log4jLogger.getInstance(SqlWorksheet.class);
	
	
	/**
	 * Returns the client ID, used for E2E Metrics.
	 */
	public String getClientId()
	{
		return m_clientId;
	}
	
	public void setClientId(String clientId)
	{
		m_clientId = clientId;
	}

	/**
	 * Return the SQL Text in the text box
	 * @return
	 */
	public java.lang.String getSQLTextInTextBox()
	{
		return m_attr.m_sqlText;
	}

	public void setSQLTextInTextBox(java.lang.String sql)
	{
		m_attr.m_sqlText = sql;
	}

	/**
	 * Prepends the given SQL to the text box and selects it.
	 * @param sql text
	 */
	public void appendSQLTextInTextBox(java.lang.String sql)
	{
		// The new text goes first, followed by a blank line; for sql "SELECT 1" the selection
		// becomes 0..8, covering exactly the inserted statement.
		m_attr.m_sqlText = sql + "\n\n" + m_attr.m_sqlText;  //$NON-NLS-1$

		this.setSelectionStart(0);
		this.setSelectionEnd(sql.length());

	}

	/**
	 * Return the selected SQL Statement
	 * @return
	 */
	public java.lang.String getSelectedSQLText()
	{
		return m_attr.m_selectedSqlText;
	}

	public void setSelectedSQLText(java.lang.String sql)
	{
		// Trimmed so the empty check, the semicolon removal and the keyword tests in
		// executeSelectedSQL see no surrounding whitespace; sql must be non-null.
		m_attr.m_selectedSqlText = sql.trim(); 
	}

	public int getSelectionStart()
	{
		return m_attr.m_selectionStart;
	}

	public void setSelectionStart(int l)
	{
		m_attr.m_selectionStart = l;
	}

	public int getSelectionEnd()
	{
		return m_attr.m_selectionEnd;
	}

	public void setSelectionEnd(int l)
	{
		m_attr.m_selectionEnd = l;
	}

	/**
	 * Retrieves the container name
	 * @return container name or null
	 */
	public String getContainerName()
	{
		return m_containerName;
	}

	/**
	 * Sets the name of the container containing this sql worksheet, null otherwise.
	 * @param name the name of the container containing this sql worksheet
	 */
	public void setContainerName(String name)
	{
		m_containerName = name;
	}

	public EMConnection getSQLWorksheetConnection()
	{
		return m_sqlWorksheetConnection;
	}

	public void setSQLWorksheetConnection(EMConnection conn)
	{
		// Use previous connection
		if ((m_sqlWorksheetConnection != null)&&
		  (conn == m_sqlWorksheetConnection))
		{
			return;
		}
		m_sqlWorksheetConnection = conn;
		m_sqlWorksheetConnection.addConnectionListener(this);
	}
	
	/**
	 * Deregisters the bean, so a later close of that connection no longer triggers
	 * connectionClosing cleanup here.
	 */
	public void clearSQLWorksheetConnection(){
		if(m_sqlWorksheetConnection != null){
			m_sqlWorksheetConnection.removeConnectionListener(this);
		}
		m_sqlWorksheetConnection = null;
	}

	public void setErrorMessage(java.lang.String error)
	{
		m_error = error;
	}

	public java.lang.String getErrorMessage()
	{
		return m_error == null?"":m_error; //$NON-NLS-1$
	}
	
	public java.lang.String getInfoMessage()
	{
		// While in the initial state, the localized default text is reloaded for the current
		// locale on every call.
		if ( m_isInitialState ) {
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
			m_info = rb.getString("NO_SQL_EXECUTED"); //$NON-NLS-1$
		} 
		return m_info == null?"":m_info; //$NON-NLS-1$
	}
	
	public boolean getHasError()
	{
		return m_error != null;
	}
	
	/**
	 * Also true in the initial state, because the default info text is non-empty.
	 */
	public boolean getHasInfo()
	{
		return ! getInfoMessage().equals(""); //$NON-NLS-1$
	}
	
	/**
	 * Whether the detail tabs are disabled
	 * @return
	 */
	public boolean getDisableTabs()
	{
		return m_disableTabs;
	}
	
	/**
	 * Starts the worker in execute mode and blocks the caller until the worker finishes fetching
	 * the first page. Priority 4 is one below Thread.NORM_PRIORITY.
	 */
	private void runQuery()
	{
		m_finished = false;
		m_executeQuery = true;
		m_thread = new Thread(this);
		m_thread.setPriority(4);
		emUser=EMExecutionContext.getExecutionContext().getEMUser();
		dbUser=getSQLWorksheetConnection().getUsername();
		m_thread.start();
		waitForFetchingComplete();
	}
	
	public void gotoRow(int startRowIndex)
	{
		// A refetch happens only when the row falls outside the loaded window [start, start+1000).
		// With start 0, row 500 needs no fetch, and row 2500 gives a new start of 2500 - 500 =
		// 2000.
		if (startRowIndex < m_attr.m_dataStartIndex || startRowIndex >= m_attr.m_dataStartIndex + DEFAULT_FETCH_DATA_SIZE)
		{
			m_attr.m_dataStartIndex = startRowIndex - (startRowIndex % DEFAULT_FETCH_DATA_SIZE);
			// Reuses the result set left open by runQuery, so a query must have run first.
			m_executeQuery = false;
			m_thread = new Thread(this);
			m_thread.setPriority(4);			
			emUser=EMExecutionContext.getExecutionContext().getEMUser();
			dbUser=getSQLWorksheetConnection().getUsername();
			m_thread.start();
			waitForFetchingComplete();
		}
	}
	
    /**
     * Polls every 100 ms until run's finally block nulls m_thread. The loop also ends early if the
     * worker's interrupt flag is set, or if the calling thread is itself interrupted.
     */
    private void waitForFetchingComplete()
	{
        while (m_thread != null && !m_thread.isInterrupted())
        { 
            try 
            {
                Thread.sleep(100); 
            } catch (InterruptedException ex) 
            {
                break;
            } 
        } 
	}
	
	/**
	 * Stops any running worker. Cancelling the statement makes a blocked executeQuery return, and
	 * the interrupt stops the fetch loop; then it waits until m_thread is null. Returns at once
	 * when no worker is running.
	 */
	public void cleanupPreviousThread()
	{
		if(m_thread!=null)
		{
			m_previousThreadDone = false;
			try
			{
				if ( m_attr.m_stmt != null )
				{
					m_attr.m_stmt.cancel();
				}
			} catch (SQLException e)
			{
			    //Release resources
				cleanupStmtAndResult();
				m_error = e.getMessage();
			}
			m_thread.interrupt();
			// Ensure that the previous thread is cleared before the running a new thread
			while (!m_previousThreadDone && m_thread != null)
			{
				try
				{ 
					Thread.sleep(50);
				} catch (InterruptedException ex)
				{
					break;
				} 
			}  
		} 		

		while (m_thread != null)
        { 
            try 
            {
                Thread.sleep(100); 
            } catch (InterruptedException ex) 
            {
                break;
            } 
        } 
	}
	
	/**
	 * Closes the result wrapper before the statement and clears the loaded page, the export buffer
	 * and the data source. It also zeroes the duration, so getShowQueryDuration turns false and
	 * the tabs are disabled.
	 */
	public void cleanupStmtAndResult()
	{
		if ( m_attr.m_rs != null )
		{
			m_attr.m_rs.close();
			m_attr.m_rs = null;
		}
		m_attr.m_queryDuration = 0;
		m_disableTabs = true;
		JDBCUtil.close(m_attr.m_stmt);
		m_attr.m_stmt = null;
		m_attr.m_data = null;
		m_attr.m_dataStartIndex = 0;
		m_attr.m_ds = null;
		m_attr.m_exportData = null;
	}

	@Override
	public void resetAllStates() {
		super.resetAllStates();
		setSqlId("-1"); //$NON-NLS-1$
		setPlanHashValue("-1"); //$NON-NLS-1$
		setChildNumber("-1"); //$NON-NLS-1$ 
		
		cleanupPreviousThread();
		cleanupStmtAndResult();
		executionRowsCount = 0;
	}	
		
	
	/**
	 * Stops the worker and clears the results and sql id through resetAllStates.
	 */
	public void cancelExecution()
	{
		m_disableTabs = false;
		resetAllStates();
	}

	/**
	 * Runs synchronously on the calling thread. The object name is the text after the first space
	 * that follows "DESC": "DESC emp" becomes "ESC emp" after the cut, then "emp". With no space
	 * it falls back to runQuery. The name is upper-cased and queried with rownum=1 only to read
	 * column metadata.
	 */
	private void runDescribe()
	{
		String query = removeLastSemicolon(getSelectedSQLText());
		query = this.removeSingleLineComments(query);
		String objName=null;
		int startIndex=query.toUpperCase().indexOf("DESC"); //$NON-NLS-1$
		if(startIndex!=-1)
			query=query.substring(startIndex+1);
		startIndex=query.indexOf(" "); //$NON-NLS-1$
		if(startIndex!=-1)
			objName=query.substring(startIndex+1);
			
		if(objName==null)
		{
			runQuery();
			return;
		}
		PreparedStatement stmt = null;
		ResultSet rset = null;
		int columnCount = 0;
		String[] columnHeaders = null;
		String[] columnTypes = null;
		String[] isNULLs = null;
		try
		{
			stmt = this.getSQLWorksheetConnection().prepareStatement("select * from " + objName.toUpperCase() + " where rownum=1"); //$NON-NLS-1$ //$NON-NLS-2$
			long queryStartTime = System.currentTimeMillis();
			rset = stmt.executeQuery();
			long queryEndTime = System.currentTimeMillis();
			m_attr.m_queryDuration = queryEndTime-queryStartTime;				
			columnCount = rset.getMetaData().getColumnCount();
			columnHeaders = new String[columnCount];
			columnTypes = new String[columnCount];
			isNULLs=new String[columnCount];
			for (int i=0; i<columnCount; i++)
			{
				columnHeaders[i] = rset.getMetaData().getColumnName(i+1);
				columnTypes[i] = rset.getMetaData().getColumnTypeName(i+1);
				// "NOT NULL" only when the driver reports columnNoNulls; nullable and unknown
				// columns both show an empty string.
				isNULLs[i]=rset.getMetaData().isNullable(i+1)==ResultSetMetaData.columnNoNulls?"NOT NULL":""; //$NON-NLS-1$ //$NON-NLS-2$
			}			
		} catch ( SQLException e )
		{
			// On failure, m_finished stays false and no data source is built.
			m_error = e.getMessage();
			m_attr.m_queryDuration = 0;
			return;
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}	
		// With zero columns no data source is built, but m_finished is still set and the total
		// becomes 0.
		if(columnCount > 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
			String[] cols=new String[3];
			cols[0]=rb.getString("DESC_NAME"); //$NON-NLS-1$
			cols[1]=rb.getString("DESC_TYPE"); //$NON-NLS-1$
			cols[2]=rb.getString("DESC_NULL"); //$NON-NLS-1$
			m_attr.m_ds = new SqlWorksheetResultDS(3,cols);
			m_attr.m_data = new ArrayList<ArrayList<String>>(columnCount);
			for (int i=0; i<columnCount; i++)
			{
				ArrayList<String> nextRow = new ArrayList<String>(3);
				nextRow.add(columnHeaders[i]);
				nextRow.add(columnTypes[i]);
				nextRow.add(isNULLs[i]);
				m_attr.m_data.add(nextRow);
			}
			m_attr.m_dataStartIndex = 0;
		}
		m_finished = true;
		m_attr.m_totalRowCount = columnCount;
		
	}

	/**
	 * Strips single line comments from a sql statement
	 * @param sql the statement with comments
	 * @return the statement without comments
	 */
	protected static String removeSingleLineComments(String sql)
	{
		// Drops only whole lines whose trimmed text starts with "--"; a comment after code on the
		// same line stays. Line ends are normalized to LF and runs of LF are split, so blank lines
		// vanish. For example, "-- note\r\nSELECT 1\r\n\r\nFROM dual" becomes "SELECT 1\nFROM
		// dual".
		if (sql.indexOf(SINGLE_LINE_COMMENTS) == -1)
		{
			return sql;
		}
		 
		StringBuffer s = new StringBuffer();
		sql = sql.replaceAll(DELIMITER, NEWLINE);
		sql = sql.replaceAll(CR, NEWLINE);
		String[] newSql = sql.split("[\\n]+");	    	   //$NON-NLS-1$
		
		for(int i=0;i<newSql.length;i++)
		{
			if(!newSql[i].trim().startsWith(SINGLE_LINE_COMMENTS))
			{
				s = s.append(newSql[i]);
				s = s.append(NEWLINE); 
			}
		} 
		return s.toString().trim();
	}

	/**
	 * Keeps the semicolon when the text ends with "END;" or "end;", which PL/SQL blocks need.
	 * Otherwise the trimmed text loses one trailing semicolon, so "SELECT 1 FROM dual; " becomes
	 * "SELECT 1 FROM dual". Text without a trailing semicolon is returned unchanged and untrimmed;
	 * null returns null.
	 */
	protected String removeLastSemicolon(String text)
	{
		String retString = text;
		if (text != null && !text.endsWith("END;") && !text.endsWith("end;")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			retString = retString.trim();
			if (retString.endsWith(";")) //$NON-NLS-1$
				return retString.substring(0, retString.length() - 1);
		}
		return text;
	}

	// the getter property 	
	private String m_browserType = "";//$NON-NLS-1$	 

	public String getBrowserType() {
		return m_browserType;
	}
	
	public void setBrowserType(String t) {
		m_browserType = t;
	}

	// the getter property 		
	private String m_textBeforeSelectedSQLText = "";//$NON-NLS-1$	 

	public String getTextBeforeSelectedSQLText() {
		return m_textBeforeSelectedSQLText;
	}
	
	public void setTextBeforeSelectedSQLText(String s) {
		m_textBeforeSelectedSQLText = s;
	}

	// the getter property 		
	private String m_textAfterSelectedSQLText = "";//$NON-NLS-1$	 

	public String getTextAfterSelectedSQLText() {
		return m_textAfterSelectedSQLText;
	}
	
	public void setTextAfterSelectedSQLText(String s) {
		m_textAfterSelectedSQLText = s;
	}

	/**
	 * UNAVAILABLE marks a missing sql id, plan hash or child number. ZEROSID forces
	 * executeSelectedSQL to overwrite the sql text.
	 */
	public static final String UNAVAILABLE = "-1"; //$NON-NLS-1$
	public static final String ZEROSID = "0000000000000"; //$NON-NLS-1$	
	
	private String m_selectedHostName; 


	/**
	 * Does nothing when the selection is empty. The editor text is rebuilt as before-text +
	 * formatted selection + after-text, and the selection end becomes start plus the formatted
	 * length; with start 10 and 40 formatted characters, the end is 50.
	 */
	public void formatSelectedSQL() {
		
		if (this.getSelectedSQLText().length() == 0)
		{
			return;
		}
		
		String fullSQLText = this.getSQLTextInTextBox();
		
		String selectedSQLText = this.getSelectedSQLText();
		
		int selectionStart = this.getSelectionStart()<0?0:this.getSelectionStart();
		
		// move starting(selection start) point to the first non-space line
		while(fullSQLText.charAt(selectionStart) == '\r' || fullSQLText.charAt(selectionStart) == '\n')
			selectionStart++;			
		int selectionEnd =selectionStart + selectedSQLText.length()-1;

		//--------- format selected text
		CallFormatter format = new CallFormatter();

		String formattedSelectedSQLText = format.formatText(selectedSQLText);		
		// convert line breaks for IE
		if (this.getBrowserType().equals("IE")){ //$NON-NLS-1$ 
			formattedSelectedSQLText = formattedSelectedSQLText.replaceAll("\n", "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		
		//-------- replace text before selected text and after selected text
		StringBuffer newFullSQLText = new StringBuffer();
		newFullSQLText.append(this.getTextBeforeSelectedSQLText());
		newFullSQLText.append(formattedSelectedSQLText);
		newFullSQLText.append(this.getTextAfterSelectedSQLText());
		
		// update fullSQLText
		this.setSQLTextInTextBox(newFullSQLText.toString());
		
		this.setSelectionEnd(this.getSelectionStart()+formattedSelectedSQLText.length());
		
		return; 
	}
	
    /*
    * Add administration end-to-end tracing information
    */
    protected void setAdminE2E(EMConnection conn)
    {
        // The first entry is a fixed label, the middle two keep the connection's current values,
        // and the last is this bean's client id.
        if(conn!=null)
        {
            String[] e2eMetrics = {"SQLWorksheetConnection", EMConnection.E2E_METRIC_NOCHANGE,  //$NON-NLS-1$ 
                EMConnection.E2E_METRIC_NOCHANGE, this.getClientId()}; 
            conn.setE2EMetrics(e2eMetrics);
        }
    }
    
	/**
	 * Executes the selected SQL statement.
	 * @throws SQLException 
	 */
	public void executeSelectedSQL() throws SQLException
	{		
		// Cleared first so getInfoMessage stops returning the initial default and an earlier
		// message is not carried over.
		m_info = null;
		m_isInitialState = false;

		// With no connection or an empty selection, the selection is still copied into the sql
		// text so the page can show what was attempted.
		if (this.getSQLWorksheetConnection() == null || this.getSelectedSQLText().length() == 0)
		{
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
			m_error = rb.getString("NO_SQL_STMT_ERROR"); //$NON-NLS-1$
			resetAllStates();
			setSqlText(getSelectedSQLText());
	        return;
		}

		// validateData returns an error message or null; a bad bind value stops execution before
		// anything runs.
		m_error = this.getBindingVariablesDS().validateData();
		if (m_error != null)
		{
			resetAllStates();
			//Release resources
			m_attr.m_queryDuration = 0;
			m_disableTabs = true;			
			setSqlText(getSelectedSQLText());
			return;
		}
		
		// Every execution starts by stopping the previous worker and resetting the sql id to
		// UNAVAILABLE.
		resetAllStates();
		m_disableTabs = false;
		m_error = null;
		
		String sql = removeLastSemicolon(getSelectedSQLText());
		// The mode check runs on the text with its last semicolon removed, the same text the
		// dispatch below uses.
		if (this.isSelectOnlyMode() && !isSELECTStatement(sql) && !isDESCStatement(sql))
		{
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
			m_error = rb.getString("INVALID_SQL_IN_SELECT_SQL_ONLY_MODE"); //$NON-NLS-1$
			resetAllStates();	
			//Release resources
			m_attr.m_queryDuration = 0;
			m_disableTabs = true;			
			setSqlText(getSelectedSQLText());
	        return;
		}
		
		EMConnection sqlWorksheetConn = this.getSQLWorksheetConnection();
		
		this.setAdminE2E(sqlWorksheetConn);
		
		try
		{
			// Order matters: SELECT and WITH...SELECT are tested first, and anything not matched,
			// including PL/SQL blocks, goes to executeDDL.
			if (isSELECTStatement(sql))	
			{
				runQuery();		    
			} 
			else if (isDESCStatement(sql))	
			{
				runDescribe();		    
			} 
			else if (isUPDATEStatement(sql) ||
					 isINSERTStatement(sql) ||
					 isDELETEStatement(sql) ||
					 isMERGEStatement(sql)) 
			{
				PreparedStatement stmt = null;
				int count = 0;
				try
				{
					stmt = sqlWorksheetConn.prepareStatement(sql);
					long queryStartTime = System.currentTimeMillis();
					count = stmt.executeUpdate();
					long queryEndTime = System.currentTimeMillis();
					m_attr.m_queryDuration = queryEndTime - queryStartTime;
				} finally
				{ 
					JDBCUtil.close(stmt);
				}
				ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
				// The default id covers INSERT under auto-commit; other ids are picked by
				// statement type and commit mode. For example, auto-commit on and an UPDATE of 3
				// rows gives UPDATE_COMMITTED formatted with "3".
				String id = "INSERT_COMMITTED"; //$NON-NLS-1$
				if (getAutoCommit())
				{
					if (isUPDATEStatement(sql))
					{
						id = "UPDATE_COMMITTED"; //$NON-NLS-1$
					} else if (isDELETEStatement(sql))
					{
						id = "DELETE_COMMITTED"; //$NON-NLS-1$
					} else if ( isMERGEStatement(sql) )
					{
						id = "MERGE_COMMITTED"; //$NON-NLS-1$
					}
				} else
				{
					if (isINSERTStatement(sql))
					{
						id = "INSERT_UNCOMMITTED"; //$NON-NLS-1$
					} else if (isUPDATEStatement(sql))
					{
						id = "UPDATE_UNCOMMITTED"; //$NON-NLS-1$
					} else if (isDELETEStatement(sql))
					{
						id = "DELETE_UNCOMMITTED"; //$NON-NLS-1$
					} else if ( isMERGEStatement(sql))
					{
						id = "MERGE_UNCOMMITTED"; //$NON-NLS-1$
					}
				}
				MessageFormat mf = new MessageFormat(rb.getString(id));
				Object[] s = new Object[1];
				// Passed as a String, so MessageFormat prints the digits as they are, without
				// locale grouping.
				s[0] = String.valueOf(count);
				m_info = mf.format(s);
			} 
			else 
			{
				long queryStartTime = System.currentTimeMillis();
				//Remove Single Line comments '--'
				sql = this.removeSingleLineComments(sql);
				sql = sql.replaceAll("\r\n","\n");  //$NON-NLS-1$//$NON-NLS-2$
				sql = sql.replaceAll("\r","\n"); //$NON-NLS-1$  //$NON-NLS-2$
				sql = sql.trim();
				sqlWorksheetConn.executeDDL(sql);
				long queryEndTime = System.currentTimeMillis();
				m_attr.m_queryDuration = queryEndTime - queryStartTime;

				ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
				m_info = rb.getString("EXECUTED_SUCCESSFULLY"); //$NON-NLS-1$
			}
		} 
		catch ( SQLException e )
		{
			// Any SQLException from the dispatch releases resources, shows the driver message and
			// skips the sql id lookup. Worker errors arrive through m_error instead, since
			// runQuery does not throw.
			cleanupStmtAndResult();	
			m_error = e.getMessage();
			setSqlText(getSelectedSQLText());
	        return;
		} 


		// Get SQL ID, plan hash value and child number;
		// if not found, look up the previous cursor of the session
		if (!isDESCStatement(sql) && (!getHasError()||(!m_previousThreadDone)))
		{
			// The lookup uses getConnection, not the worksheet connection; for the session query,
			// SID and serial come from the worksheet connection.
			EMConnection conn = this.getConnection();
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try
			{
			    if(conn instanceof HTTPDBConnection) {
			        // The text returned by generateActualSql for the statement and its bind values
			        // gets its quotes doubled so it can sit in a string literal. Length then picks
			        // the query: under 1000 matches sql_text, 1000 to 3999 matches the first 4000
			        // characters of sql_fulltext, and longer text reads the session's previous
			        // statement. A 1500-character statement takes the second form.
			        String sqlString1 = this.bindStatementVariables(sql);
			        sqlString1 = sqlString1.replaceAll("'","''"); //$NON-NLS-1$ //$NON-NLS-2$
			        String sqlString3 = ""; //$NON-NLS-1$
			       if(sqlString1!=null&&sqlString1.length()<1000)
				    sqlString3="SELECT a.sql_id,a.plan_hash_value,p.child_number " + //$NON-NLS-1$
							"FROM v$sql a,v$sql_plan p " + //$NON-NLS-1$
							"WHERE sql_text='"+ sqlString1 +"' AND a.sql_id=p.sql_id " + //$NON-NLS-1$ //$NON-NLS-2$
							"AND a.plan_hash_value=p.plan_hash_value AND ROWNUM <2"; //$NON-NLS-1$
			      else if(sqlString1!=null&&sqlString1.length()<4000&&sqlString1.length()>=1000)
				    sqlString3= "SELECT a.sql_id ,p.plan_hash_value,p.child_number from v$sql a,v$sql_plan p  " + //$NON-NLS-1$
							"WHERE a.sql_id=p.sql_id AND a.plan_hash_value=p.plan_hash_value " + //$NON-NLS-1$
							"and  dbms_lob.substr(sql_fulltext, 4000, 1 )='"+ sqlString1 +"' AND  ROWNUM <2"; //$NON-NLS-1$ //$NON-NLS-2$
			     else
				 sqlString3="select sess.prev_sql_id,s.plan_hash_value, sess.prev_child_number, " + //$NON-NLS-1$
									"sess.serial# as sh,sess.sid " + //$NON-NLS-1$
									"from v$session  sess, v$sql_plan  s " + //$NON-NLS-1$
									"where sess.AUDSID = Sys_Context('USERENV', 'SESSIONID') AND " + //$NON-NLS-1$
									"sess.SID = Sys_Context('USERENV', 'SID') AND " + //$NON-NLS-1$
									"sess.prev_sql_id=s.sql_id(+) and sess.prev_child_number=s.child_number(+) "; //$NON-NLS-1$
			       setSqlText(sqlString1);
				   stmt = conn.prepareStatement(sqlString3);
			    } else {
			        // The outer joins keep the session row even when v$sql_plan has no match, so
			        // plan hash can come back null while sql_id is found.
			        stmt = conn.prepareStatement("select sess.sql_id, " + //$NON-NLS-1$
							"s.plan_hash_value, sess.sql_child_number " + //$NON-NLS-1$
							"from v$session sess, v$sql_plan s where " + //$NON-NLS-1$
							"sess.sql_id=s.sql_id(+) and sess.SID = :1 and sess.serial# = :2 " + //$NON-NLS-1$
                            "and sess.sql_child_number=s.child_number(+)"); //$NON-NLS-1$
                    stmt.setInt(1, this.getSID());
                    stmt.setInt(2, this.getSessSerial());
			    }
				rset = stmt.executeQuery();
				// Only the first returned row is used.
				if (rset.next())
				{
					this.setSqlId(rset.getString(1));
					this.setPlanHashValue(rset.getString(2));
					this.setChildNumber(rset.getString(3));
				}
			} finally
			{
				JDBCUtil.close(stmt, rset);
			}

			// Second attempt when no id was found. The session query now reads prev_sql_id and
			// prev_child_number, the statement the session ran before its current one.
			if (this.getSqlId().equals(SqlWorksheet.UNAVAILABLE) )
			{
				try
				{
				    if(conn instanceof HTTPDBConnection) {
				        String sqlString1 = this.bindStatementVariables(sql);
				        sqlString1 = sqlString1.replaceAll("'","''"); //$NON-NLS-1$ //$NON-NLS-2$
				        String sqlString3 = ""; //$NON-NLS-1$
				      if(sqlString1!=null&&sqlString1.length()<1000)
					     sqlString3="SELECT a.sql_id,a.plan_hash_value,p.child_number " + //$NON-NLS-1$
								 "FROM v$sql a,v$sql_plan p " + //$NON-NLS-1$
								 "WHERE sql_text='"+ sqlString1 +"' AND a.sql_id=p.sql_id " + //$NON-NLS-1$ //$NON-NLS-2$
								 "AND a.plan_hash_value=p.plan_hash_value AND ROWNUM <2"; //$NON-NLS-1$
				     else if(sqlString1!=null&&sqlString1.length()<4000&&sqlString1.length()>=1000)
					     sqlString3= "SELECT a.sql_id ,p.plan_hash_value,p.child_number from v$sql a,v$sql_plan p  " + //$NON-NLS-1$
								 "WHERE a.sql_id=p.sql_id AND a.plan_hash_value=p.plan_hash_value " + //$NON-NLS-1$
								 "and  dbms_lob.substr(sql_fulltext, 4000, 1 )='"+ sqlString1 +"' AND  ROWNUM <2"; //$NON-NLS-1$ //$NON-NLS-2$
				    else 
					     sqlString3="select sess.prev_sql_id,s.plan_hash_value, sess.prev_child_number, " + //$NON-NLS-1$
								 "sess.serial# as sh,sess.sid " + //$NON-NLS-1$
								 "from v$session  sess, v$sql_plan  s " + //$NON-NLS-1$
								 "where sess.AUDSID = Sys_Context('USERENV', 'SESSIONID') AND " + //$NON-NLS-1$
								 "sess.SID = Sys_Context('USERENV', 'SID') AND " + //$NON-NLS-1$
								 "sess.prev_sql_id=s.sql_id(+) and sess.prev_child_number=s.child_number(+) "; //$NON-NLS-1$
				      setSqlText(sqlString1);
					  stmt = conn.prepareStatement(sqlString3);
				    } else {
	                    stmt = conn.prepareStatement("select sess.prev_sql_id, " + //$NON-NLS-1$
									"s.plan_hash_value, sess.prev_child_number " + //$NON-NLS-1$
									"from v$session sess, v$sql_plan s where " + //$NON-NLS-1$
									"sess.prev_sql_id=s.sql_id(+) and sess.SID = :1 and sess.serial# = :2 " + //$NON-NLS-1$
	                                "and sess.prev_child_number=s.child_number(+)"); //$NON-NLS-1$
	                    stmt.setInt(1, this.getSID());
	                    stmt.setInt(2, this.getSessSerial());
				    }
					rset = stmt.executeQuery();
					if (rset.next())
					{
						this.setSqlId(rset.getString(1));
						this.setPlanHashValue(rset.getString(2));
						this.setChildNumber(rset.getString(3));
					}
				} finally
				{
					JDBCUtil.close(stmt, rset);
				}
			}

		}
		
		// Disable tabs if no SQL ID was found
		if (this.getSqlId().equals(SqlWorksheet.UNAVAILABLE))
		{
			m_disableTabs = true;
			this.setSqlText(getSelectedSQLText());
		} else
		{
			// init(conn, 1) runs first. For HTTPDBConnection, the text lookup is repeated and the
			// plan hash and child number are read with getInt, so SQL NULL becomes "0". Exceptions
			// from this block are caught, leaving the values already set.
			try{
				EMConnection conn = getConnection();
			    init(conn,1);
				if(conn instanceof HTTPDBConnection) {
					String sqlString1 = this.bindStatementVariables(sql);
					sqlString1 = sqlString1.replaceAll("'","''"); //$NON-NLS-1$ //$NON-NLS-2$
					String sqlString3 = ""; //$NON-NLS-1$
					if(sqlString1!=null&&sqlString1.length()<1000)
						sqlString3="SELECT a.sql_id,a.plan_hash_value,p.child_number " + //$NON-NLS-1$
							"FROM v$sql a,v$sql_plan p " + //$NON-NLS-1$
							"WHERE sql_text='"+ sqlString1 +"' AND a.sql_id=p.sql_id " + //$NON-NLS-1$ //$NON-NLS-2$
							"AND a.plan_hash_value=p.plan_hash_value AND ROWNUM <2"; //$NON-NLS-1$
					else if(sqlString1!=null&&sqlString1.length()<4000&&sqlString1.length()>=1000)
						sqlString3= "SELECT a.sql_id ,p.plan_hash_value,p.child_number from v$sql a,v$sql_plan p  " + //$NON-NLS-1$
							"WHERE a.sql_id=p.sql_id AND a.plan_hash_value=p.plan_hash_value " + //$NON-NLS-1$
							"and  dbms_lob.substr(sql_fulltext, 4000, 1 )='"+ sqlString1 +"' AND  ROWNUM <2"; //$NON-NLS-1$ //$NON-NLS-2$
					else 
						sqlString3="select sess.prev_sql_id,s.plan_hash_value, sess.prev_child_number, " + //$NON-NLS-1$
							"sess.serial# as sh,sess.sid " + //$NON-NLS-1$
							"from v$session  sess, v$sql_plan  s " + //$NON-NLS-1$
							"where sess.AUDSID = Sys_Context('USERENV', 'SESSIONID') AND " + //$NON-NLS-1$
							"sess.SID = Sys_Context('USERENV', 'SID') AND " + //$NON-NLS-1$
							"sess.prev_sql_id=s.sql_id(+) and sess.prev_child_number=s.child_number(+) "; //$NON-NLS-1$
					PreparedStatement stmt = conn.prepareStatement(sqlString3);
					ResultSet rss = null;
					try
					{
						rss = stmt.executeQuery();
						if ( rss != null && rss.next() )
						{
							this.setSqlId(rss.getString(1));
							this.setPlanHashValue(Integer.toString(rss.getInt(2)));
							this.setChildNumber(Integer.toString(rss.getInt(3)));
						}
						this.setSqlText(sqlString1);
					} finally
					{
						JDBCUtil.close(stmt, rss);
					}
				}
			}
			catch(Exception e){
				
			}
			String sqlText = this.getSqlText();
			// The sql text is overwritten only when it differs from the executed text or the sql
			// id equals ZEROSID.
			if (sql.equals(sqlText) && !this.getSqlId().equals(ZEROSID))
			{
				// don't refresh SQL text if not necessary 
			} else
			{
				this.setSqlText(sql);
			}
		
		}

		// Ends the wait loop in cleanupPreviousThread for the next execution.
		m_previousThreadDone = true;
		return;
	}
	
	/**
	 * Accepts DESC through DESCRIBE only when followed by a space, so "DESCRIBE emp" matches and
	 * "DESC" followed by a line break does not. Comments are stripped first.
	 */
	private static boolean isDESCStatement(String sql)
	{
		sql = trimComment(sql.trim().toUpperCase());
		return sql.trim().toUpperCase().startsWith("DESC ") || sql.trim().toUpperCase().startsWith("DESCR ") || sql.trim().toUpperCase().startsWith("DESCRI ") 
		    || sql.trim().toUpperCase().startsWith("DESCRIB ") || sql.trim().toUpperCase().startsWith("DESCRIBE ");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$  
	}
	
    /**
     * Removes single line comments and leading block comments from the sql
     * @param sql
     * @return the sql without those comments
     */
	private static String trimComment(String sql) {
		String trimedSQL = sql;
		trimedSQL = removeSingleLineComments(trimedSQL);
		while(trimedSQL.startsWith("/*")) //$NON-NLS-1$
		{
			int index = trimedSQL.indexOf("*/"); //$NON-NLS-1$
			trimedSQL = trimedSQL.substring(index+2).trim();
		}
		return trimedSQL;
	}

	/**
	 * The input is trimmed and upper-cased before comments are stripped. WITH counts as a query if
	 * SELECT appears anywhere later; "WITH t AS (SELECT 1 FROM dual) SELECT * FROM t" is true.
	 */
	public static boolean isSELECTStatement(String sql)
	{
		String trimedSQL = trimComment(sql.trim().toUpperCase());
		return trimedSQL.startsWith("SELECT") || //$NON-NLS-1$
				(trimedSQL.startsWith("WITH") && trimedSQL.indexOf("SELECT") >= 0); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Same keyword-prefix rule as isSELECTStatement, applied to UPDATE and, below, to INSERT,
	 * MERGE and DELETE.
	 */
	private static boolean isUPDATEStatement(String sql)
	{
		String trimedSQL = trimComment(sql.trim().toUpperCase());
		return trimedSQL.startsWith("UPDATE");  //$NON-NLS-1$
	}

	private static boolean isINSERTStatement(String sql)
	{
		String trimedSQL = trimComment(sql.trim().toUpperCase());
		return trimedSQL.startsWith("INSERT"); //$NON-NLS-1$
	}

	private static boolean isMERGEStatement(String sql)
	{
		String trimedSQL = trimComment(sql.trim().toUpperCase());
		return trimedSQL.startsWith("MERGE");  //$NON-NLS-1$
	}
	
	private static boolean isDELETEStatement(String sql)
	{
		String trimedSQL = trimComment(sql.trim().toUpperCase());
		return trimedSQL.startsWith("DELETE");  //$NON-NLS-1$
	}
	
	public boolean isQueryFinished()
	{
		return m_finished;
	}

	/**
	 * Worker body. In execute mode it prepares a scroll-insensitive cursor so fetchData can jump
	 * with absolute and beforeFirst for paging, caps rows at 10000 and times only executeQuery. It
	 * then fetches one page unless interrupted and logs usage. The finally block nulls m_thread,
	 * which releases the waiting request thread.
	 */
	public void run()
	{
		EMConnection sqlWorksheetConn = this.getSQLWorksheetConnection();
		long queryStartTime = 0;
		long queryEndTime = 0; 
		
		try
		{
			
			if (this.m_executeQuery)
			{	
				String sql = removeLastSemicolon(getSelectedSQLText());
				m_attr.m_stmt = sqlWorksheetConn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				this.bindStatementVariables(m_attr.m_stmt);
				queryStartTime = System.currentTimeMillis();
				m_attr.m_stmt.setFetchSize(EXPORT_FETCH_DATA_SIZE);
				//Limit result set rows to 10000
				m_attr.m_stmt.setMaxRows(MAX_RESULTSET_FETCHED);
				ResultSet rs = m_attr.m_stmt.executeQuery();
				m_attr.m_rs = new ResultSetWrapper(rs);
				queryEndTime = System.currentTimeMillis();
				m_attr.m_queryDuration = queryEndTime-queryStartTime;	
					
				m_attr.m_ds = new SqlWorksheetResultDS(m_attr.m_rs);
			}
			
			if (this.m_thread != null && !this.m_thread.isInterrupted())
			{
				fetchData(m_attr.m_rs, m_attr.m_dataStartIndex);
				// Cumulative: paging to row 2000 adds up to another 1000 to the count already
				// logged.
				executionRowsCount+= m_attr.m_data == null ? 0 : m_attr.m_data.size(); 
			}
			
				// SQL Worksheet usage tracking
				String logmsg = getUsageLogMsg(this.executionRowsCount,false);
				s_log.warn(logmsg);		
		} catch ( SQLException e )
		{
			cleanupStmtAndResult();
			// The message is mapped to a bind-variable hint where possible. An interrupted worker
			// keeps its elapsed duration; otherwise the duration is zeroed and the tabs disabled.
			m_error = massageErrorMessage(e.getMessage());		
			queryEndTime = System.currentTimeMillis();
			m_attr.m_queryDuration = queryEndTime-queryStartTime;	
			if ( !m_thread.isInterrupted() )
			{
				m_attr.m_queryDuration = 0;	
				m_disableTabs = true;
			}
			return;
		} finally
		{
			m_thread = null;
		}
	}
	
	/**
	 * Maps two driver messages about bind-parameter mismatch to localized hints. An exact "Invalid
	 * column index" means too many variables. A missing IN/OUT parameter suggests a missing value
	 * when binding is on and enabling binding when it is off. Other text, and null, pass through
	 * unchanged.
	 */
	private String massageErrorMessage(String origMsg)
	{
		String newMsg = null;
		ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
		if ( origMsg == null )
		{
			newMsg = origMsg;
		} else if ( origMsg.equals("Invalid column index")) //$NON-NLS-1$
		{
			newMsg = rb.getString("TOO_MANY_BIND_VARIABLE"); //$NON-NLS-1$
		} else if ( origMsg.startsWith("Missing IN or OUT parameter at index::")) //$NON-NLS-1$
		{
			if ( getUseBindingVarialble() )
			{
				newMsg = rb.getString("MISSING_BIND_VARIABLE"); //$NON-NLS-1$
			} else
			{
				newMsg = rb.getString("ENABLE_BIND_VARIABLE"); //$NON-NLS-1$
			}
		} else
		{
			newMsg = origMsg;
		}  
		return newMsg;
	}
	
	/**
	 * Reads up to 2000 rows forward from the cursor's current position, so each call continues
	 * where the previous one stopped. A cell that getString cannot read gets a localized
	 * placeholder, so each row keeps its column count.
	 */
	private void fetchExportData(ResultSet result, int startIndex) throws SQLException
	{
		
	
		int numColumns = result.getMetaData().getColumnCount();
		int initCapacity = EXPORT_FETCH_DATA_SIZE;
		m_attr.m_exportData = new ArrayList<ArrayList<String>>(initCapacity);
		
		int[] columnTypes = new int[numColumns];
		String columnType = ""; //$NON-NLS-1$
		int columnScale = 0;
		
		for(int i=0; i<numColumns; i++)
		{ 
			columnTypes[i] = result.getMetaData().getColumnType(i+1);
		}
		
		for(int count=0; count < EXPORT_FETCH_DATA_SIZE && result.next(); count++)  
		{ 
			ArrayList<String> nextRow = new ArrayList<String>(numColumns);
			for(int i=0; i<numColumns; i++)
			{ 
				try
				{
					nextRow.add(result.getString(i+1));
				} catch ( Exception e )
				{
					ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
					nextRow.add(rb.getString("DATATYPE_NOT_SUPPORTED")); //$NON-NLS-1$
				}
			}
			m_attr.m_exportData.add(nextRow);
		}
	}
	
	/**
	 * The parameter index is the grid row position plus one, and blank rows are skipped but keep
	 * their index: a blank row 0 and "5" typed as NUMBER in row 1 binds parameter 2. Numbers and
	 * dates are parsed with the grid's formats. A ParseException ends binding of all remaining
	 * rows.
	 */
	private void bindStatementVariables(PreparedStatement stmt) throws SQLException
	{
		String[][] bindingVariables = m_attr.m_bindingVariablesDS.getBindingVariables();
		if ( bindingVariables == null || !m_useBindingVarialble )
		{
			return;
		}		
		try { 
			for ( int i=0; i<bindingVariables.length; i++ )
			{
				String dataType = bindingVariables[i][1];
				String value = bindingVariables[i][0];
				if ( value.trim().length() == 0 )
				{
					continue;
				} 
				if ( "NUMBER".equals(dataType) ) //$NON-NLS-1$
				{
					stmt.setObject(i+1, new NUMBER(m_attr.m_bindingVariablesDS.getNumberFormat().parse(value)));
				} else if ( "STRING".equals(dataType) ) //$NON-NLS-1$
				{
					stmt.setString(i+1, value);
				} else if ( "DATE".equals(dataType) ) //$NON-NLS-1$
				{
					stmt.setDate(i+1, new Date(m_attr.m_bindingVariablesDS.getDateFormat().parse(value).getTime()));
				} 
			}
		} catch ( ParseException e ) { 
		} 
		return;
	}
	
	
	/**
	 * Exports worksheet result to a CSV file.
	 * @param output the print writer to use
	 */
	public synchronized void createCSVFile(PrintWriter output) {
	        createCSVFile(output, false);
	}
	/**
	 * Positions the cursor first. absolute(startIndex) puts it on row startIndex (1-based), so
	 * next() reads the row at 0-based index startIndex; for startIndex 2000 the first row read is
	 * the 2001st. The loop stops on exhaustion, on interrupt or at 1000 rows, and the total is set
	 * once: 2000 + 350 read gives 2350.
	 */
	private void fetchData(ResultSetWrapper result, int startIndex) throws SQLException
	{ 
		int numColumns = result.getNumColumns();
		int initCapacity = DEFAULT_FETCH_DATA_SIZE;
		m_attr.m_data = new ArrayList<ArrayList<String>>(initCapacity);
		
		int[] columnTypes = new int[numColumns];
		String columnType = ""; //$NON-NLS-1$
		int columnScale = 0;
		
		for(int i=0; i<numColumns; i++)
		{
			columnTypes[i] = result.getColumnType(i+1);
		} 
		
		if ( startIndex == 0 )
		{
			result.beforeFirst();
		} else
		{
			result.absolute(startIndex);
		}
		m_attr.m_dataStartIndex = startIndex;
		int count = 0;
		for(; result.next() && !m_thread.isInterrupted() 
				&& count < DEFAULT_FETCH_DATA_SIZE; count++)
		{ 
			ArrayList<String> nextRow = new ArrayList<String>(numColumns);
			for(int i=0; i<numColumns; i++)
			{				
				try
				{
					nextRow.add(result.getString(i+1,columnTypes[i]));
				} catch ( Exception e )
				{
					ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
					nextRow.add(rb.getString("DATATYPE_NOT_SUPPORTED")); //$NON-NLS-1$
				}
			}
			m_attr.m_data.add(nextRow);
		}
		if ( result.isResultSetExhausted() && !m_finished )
		{
			m_finished = true;
			m_attr.m_totalRowCount = m_attr.m_dataStartIndex + count;
		} 
	}
	
	public SqlWorksheetResultDS getResultDS()
	{
		// Built lazily from the result wrapper, then filled on every call with the current page,
		// its start, a more-rows flag and the total.
		if ( m_attr.m_ds == null )
		{
			m_attr.m_ds = new SqlWorksheetResultDS(m_attr.m_rs);
		}
		m_attr.m_ds.populate(m_attr.m_data, m_attr.m_dataStartIndex, !m_finished, m_attr.m_totalRowCount);
		return m_attr.m_ds;
	}
	
	public BindingVariablesDS getBindingVariablesDS()
	{	
		// Created lazily with five empty rows; the locale is refreshed on each call so parsing and
		// validation follow the current page locale.
		if ( m_attr.m_bindingVariablesDS == null )
		{
			m_attr.m_bindingVariablesDS = new BindingVariablesDS();
			m_attr.m_bindingVariablesDS.addRows(5);
		}
		m_attr.m_bindingVariablesDS.setLocale(this.getLocale());
		return m_attr.m_bindingVariablesDS;
	}

	public boolean getShowQueryDuration()
	{
		return m_attr.m_queryDuration > 0;
	}
	
	public double getQueryDuration()
	{
		// Milliseconds to seconds: 1250 becomes 1.25.
		return m_attr.m_queryDuration/1000.0;
	}
	
	public boolean getUseBindingVarialble()
	{
		return m_useBindingVarialble;
	}
	
	public void setUseBindingVariable(boolean b)
	{
		m_useBindingVarialble = b;
	}
	
	public int getSID()
	{
		return getSQLWorksheetConnection().getSID();
	}
	
	public int getSessSerial()
	{
		return getSQLWorksheetConnection().getSessionSerialNumber();
	}
	
	/**
	 * Read from the worksheet connection; executeSelectedSQL uses it to choose the committed or
	 * uncommitted message.
	 */
	public boolean getAutoCommit() throws SQLException
	{
		return getSQLWorksheetConnection().getAutoCommit();
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException
	{
		getSQLWorksheetConnection().setAutoCommit(autoCommit);
	}
	
	public boolean isSelectOnlyMode()
	{
		return m_selectOnlyMode;
	}

	public void setSelectOnlyMode(boolean mode)
	{
		m_selectOnlyMode = mode;
	}

	public java.lang.String getPageNum()
	{
		return m_pageNum;
	}
	
	public void setPageNum(java.lang.String num)
	{
		m_pageNum = num;
	}
	
	/**
	 * Called when the connection is opened.
	 */
	public void connectionOpened(ConnectionEvent e) {}

	/**   
	 * Called when the connection is closing; releases statement and result resources.
	 */
	public void connectionClosing(ConnectionEvent e)
	{
		// Releases this bean's statement and result set before the connection it belongs to
		// closes.
		if(m_attr!=null) this.cleanupStmtAndResult();
	}
	
	public void setXsrfToken(String xsrfToken)
	{
		m_attr.xsrfToken = xsrfToken;
	}

	public String getXsrfToken()
	{
		return m_attr.xsrfToken;
	}

	/**
	 * Exports worksheet result to a CSV file.
	 * @param output the print writer to use
	 * @param appendSqlText boolean representing to append sql text into the file
	 */
	public synchronized void createCSVFile(PrintWriter output, boolean appendSqlText) {
	    
	    // Requires a prior query, since both the data source and the result wrapper must be set.
	    // The selected SQL is executed again forward-only, with the same binds and 10000-row cap,
	    // and streamed in 2000-row chunks.
	    EMConnection sqlWorksheetConn = this.getSQLWorksheetConnection();

	    ResultSet rs = null;
	    PreparedStatement stmt = null;
	    
	    if ( m_attr.m_ds == null|| m_attr.m_rs == null)
        {
            return; 
        }
	    
	    try
        {      
           // rs is always null here, so the export always executes its own statement and leaves
           // the worksheet's scrollable cursor untouched.
           if (rs == null)
           {  
               String sql = removeLastSemicolon(getSelectedSQLText());
               stmt = sqlWorksheetConn.prepareStatement(sql,ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
               this.bindStatementVariables(stmt);
               stmt.setFetchSize(EXPORT_FETCH_DATA_SIZE);
               //Limit result set rows to 10000
               stmt.setMaxRows(MAX_RESULTSET_FETCHED);
               rs = stmt.executeQuery();
           }
           
           if ( rs == null)
           {
               return;
           }
           long i  = 0;
           int rowsCount = 0;
           if(appendSqlText) 
           {
        	   // println adds its own line end after the two newlines, leaving blank lines between
        	   // the sql text and the header.
        	   output.println(escapeSpecialCharacters(this.getSqlText()) + NEWLINE + NEWLINE);		   
           }
           
           String[] columnNames = m_attr.m_ds.getColumnNames();
           List<String> columnList = Arrays.asList(columnNames);
           // The list is backed by the array from getColumnNames, so replaceAll writes the
           // sanitized names into that array.
           columnList.replaceAll(SqlWorksheet::santizeValue);
           
           output.println(String.join(COMMA, columnList));
           // The loop ends on an empty chunk, when the cursor is after the last row, or when the
           // offset reaches the limit. With 4500 rows the chunks are 2000, 2000 and 500, and the
           // short chunk leaves the cursor after the last row. With exactly 4000 rows, a third,
           // empty chunk ends it.
           while(i < EXPORT_FILE_SIZE_LIMIT) //limit to 1M rows
           {
               fetchExportData(rs,((int) i)); 
               if(m_attr.m_exportData==null||m_attr.m_exportData.isEmpty())
                   break;

               for(ArrayList<String> columnValues : m_attr.m_exportData) {

                       if(columnValues==null||columnValues.isEmpty())
                       {
                           output.println(""); //$NON-NLS-1$
                       }
                       else
                       { 
                    	   columnValues.replaceAll(SqlWorksheet::santizeValue);
                           output.println(String.join(COMMA, columnValues));
                       }

               }
               i = i + EXPORT_FETCH_DATA_SIZE;
               rowsCount =  rowsCount + m_attr.m_exportData.size();
               m_attr.m_exportData = null;
               if(rs.isAfterLast())
               {               
                   break;
               }
           }
           i++;
           // setMaxRows stops the export at 10000 rows, so reaching that count adds a notice line
           // that the output may be cut short.
           if(rowsCount>=MAX_RESULTSET_FETCHED)//Limit result set rows to 10000
           {
               output.println("The max number of rows limit "+MAX_RESULTSET_FETCHED+" rows was reached"); //$NON-NLS-1$ //$NON-NLS-2$
           }	
           // SQL Worksheet usage tracking
	   	   	if (s_log.isEnabledFor(Log4jLevel.WARN))
	   	   	{
	   			String logmsg = getUsageLogMsg(rowsCount,true);
	   			s_log.warn(logmsg);
	   	   	}
        } catch (SQLException e) {   
            // Rows already written stay in the output; the driver message becomes the page error.
            m_error = e.getMessage();
        } finally {
            JDBCUtil.close(stmt,rs);
            stmt=null;
            // The export buffer is cleared even on failure so it does not hold rows between
            // requests.
            m_attr.m_exportData = null;
        }
	}
	
	// Builds the usage tracking log message
	public String getUsageLogMsg(int fetchedRows, boolean isExport)
	{
		// Produces, for example, "..., database user=X, has fetched, 1000 rows so far"; exports
		// omit "so far".
		return "EM User="+getEMUsername()+", target name="+getTargetName()+", target type="+getTargetType()+", database user="+getDBUserName()+", "+(isExport?"has exported":"has fetched")+", "+fetchedRows+" rows"+(isExport?"":" so far");
	}
	
	public String getDBUserName()
	{
		return dbUser;
	}
	
	public String getEMUsername()
	{
		return emUser;
	}
	
	@Override
	public void finalize() {	
		// When the bean is collected, the worker is stopped and the statement and result set are
		// closed.
		resetAllStates();
	}
	
	/**
	 * Same positioning rule as fetchData: a positive index places the cursor on that 1-based row,
	 * and zero or less rewinds before the first row.
	 */
	private void resetResultSet(int index) throws SQLException
	{
		if ( index > 0 )
		{
			m_attr.m_rs.absolute(index); // Set the cursor at the specified index 
		} else
		{
			m_attr.m_rs.beforeFirst(); // Set the cursor at the first record 
		}
	}
	public void setSelectedHostName(String selectedHostName )
	{
		m_selectedHostName = selectedHostName;
	}
	
	public String getSelectedHostName()
	{
		return m_selectedHostName;
	}
	
	/**
	 * Collects the parsed values in grid order. Unlike the PreparedStatement overload, skipped
	 * blank rows leave no gap in the list. Any exception stops adding further values. The list and
	 * the statement go to generateActualSql, whose result is the text matched against v$sql.
	 */
	private String bindStatementVariables(String sqlToExecute) throws SQLException
	{
		ArrayList<Object> newObj= new ArrayList<Object>();
		String sqlmodify = null;
		String[][] bindingVariables = m_attr.m_bindingVariablesDS.getBindingVariables();
		if ( bindingVariables != null && m_useBindingVarialble )
		{
			try { 
				for ( int i=0; i<bindingVariables.length; i++ )
				{
					String dataType = bindingVariables[i][1];
					String value = bindingVariables[i][0];
					if ( value.trim().length() == 0 )
					{
						continue;
					}  
					if ( "NUMBER".equals(dataType) )//$NON-NLS-1$
					{
						newObj.add(new NUMBER(m_attr.m_bindingVariablesDS.getNumberFormat().parse(value)));
					} else if ( "STRING".equals(dataType) )//$NON-NLS-1$
					{
						newObj.add(value);
					} else if ( "DATE".equals(dataType) )//$NON-NLS-1$
					{
						newObj.add(new Date(m_attr.m_bindingVariablesDS.getDateFormat().parse(value).getTime()));
					} 
				}
			} catch ( Exception e ) {
			} 
		}
		sqlmodify = PerformanceUtils.generateActualSql(sqlToExecute, newObj);
		return sqlmodify;
	}
	
    /**
	 * Encloses the specified string in double quotes.
	 * @param str the string to enclose in double quotes
	 * @return the string enclosed in double quotes
	 */
	private static String encloseInDoubleQuotes(String str) {
		return DOUBLE_QUOTES + str + DOUBLE_QUOTES;
	}

	/**
	 * Escapes CSV special characters in the given string.
	 * @param originalValue the string to escape
	 * @return the escaped string
	 */
	private static String escapeSpecialCharacters(String originalValue) {
		// Values containing a comma or double quote get their quotes doubled and are wrapped in
		// quotes: He said "hi", ok becomes "He said ""hi"", ok". Null and empty values are
		// returned as they are.
		if (originalValue == null || originalValue.isEmpty()) {
			return originalValue;
		}
		if (originalValue.contains(COMMA) || originalValue.contains(DOUBLE_QUOTES)) {
			String newValue = originalValue.replace(DOUBLE_QUOTES, DOUBLE_QUOTES + DOUBLE_QUOTES);
			return encloseInDoubleQuotes(newValue);
		}
		return originalValue;
	}
	
	/**
	 * Sanitizes a given string taking into account CSV injection, and escaping of special characters.
	 * @param originalValue the string to be sanitized
	 * @return the sanitized string
	 */
	private static String santizeValue(String originalValue) {
		// Trims the value, then prefixes an apostrophe when it starts with =, +, - or @ so
		// spreadsheets read it as text; "-5" becomes "'-5". The result is then escaped:
		// "=SUM(A1,A2)" ends as "'=SUM(A1,A2)" wrapped in quotes because of its comma.
		if (originalValue == null || originalValue.isEmpty()) {
			return originalValue;
		}
		String newValue = originalValue.trim();
		if (newValue.startsWith(EQUAL) || newValue.startsWith(PLUS) || newValue.startsWith(MINUS) || newValue.startsWith(AT)) {
			newValue = APOSTROPHE + newValue;
		}
		return escapeSpecialCharacters(newValue);
	}
}
