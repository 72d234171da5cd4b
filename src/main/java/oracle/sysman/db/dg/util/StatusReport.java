/*
 * Builds a read-only status table for one database member, where each row is a Status holding a
 * name, message text, extracted Oracle error and severity image path. Given a non-null bean, the
 * constructor loads column titles, registers itself as its own two-D data source and fills
 * statusList once. It reads broker tables through getData10i on a 10i database, and otherwise
 * parses a comma-separated property string in getData. The table accessors then read statusList by
 * row index. Nothing removes rows, so calling a fill method again appends duplicates.
 */
package oracle.sysman.db.dg.util;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class StatusReport extends SimpleTableUIDataSource
{
	// index of each column
	public static final int NAME_COLUMN_INDEX			= 0;
	public static final int SEVERITY_COLUMN_INDEX		= 1;
	public static final int STATUS_COLUMN_INDEX			= 2;
	public static final int ERROR_COLUMN_INDEX			= 4;

	/**
	 * Sizes m_columnNames, so getColumnCount reports three columns: name, severity and status.
	 */
	public static final int MAX_COLS					= 3;

	// column name
	public String[] 		m_columnNames;

	/**
	 * Rows in insertion order, each a Status; the fill methods append to it and every accessor
	 * reads it by index.
	 */
	private Vector statusList = new Vector();
	private DBInfo dbInfo;

	private ConfigInfo config = null;
	private ConfigBean configBean;
	private String logStatusStr = "";


	public StatusReport(ConfigBean bean, DBInfo db)
	{
		configBean 	= bean;

		// With no bean the object stays empty: m_columnNames stays null, no data source is
		// registered and no rows are loaded.
		if (configBean == null)
		{
			return;
		}

		// Must run after configBean is set, because the titles come from the bean's resource
		// bundle.
		initializeStrings();

		config		= bean.getConfig();

		dbInfo		= db;
		setTwoDDataSource(this);

		if (dbInfo.is10i())
		{
			getData10i();
		}
		else
		{	
			getData();
		}
	}

	/************************************************************************
	 * method : getData10i
	 * prereqs: n/a
	 * Purpose: Gather status information from database: get status messages + severity
	 *          from the StatusReport view. On a primary reporting one of the
	 *          transport errors, the LogXPTStatus table is read as well.
	 ************************************************************************/
	public void getData10i() 
	{
		if (configBean == null)
		{
			return;
		}

		// On a primary whose error string contains any of these four codes, transport rows are
		// loaded first, so they come before the StatusReport rows.
		String oerr = dbInfo.getErrorString();
		if (dbInfo.isPrimary() && (oerr.indexOf("16778") != -1 || oerr.indexOf("16810") != -1 || oerr.indexOf("16825") != -1 ||
									oerr.indexOf("16801") != -1))
		{
			getLogXPT();
		}
		getStatusRpt();
	}

	public void getLogXPT()
	{
	
		// get status data
		TableInfo logXPTTable;
		try
		{			
			configBean.getConfigImpl().getConnection();
			logXPTTable = configBean.getConfigImpl().getTable("LogXPTStatus", dbInfo);
		}
		catch (VxxStandbyException e)
		{
			if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("DBInfo.getLogXPTStatus(): VxxStandbyException: " + e.getMessage());

			// handle exception, display message
			StandbyUtil.handleError(configBean.getPageInfo(), e, configBean.getBundle());
			// The error is shown on the page and nothing is added from this table; rows already in
			// statusList are kept.
			return;
		}

		Vector rows = logXPTTable.getAllRows();

		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = ((String[]) rows.elementAt(i));
		
			// Positions are fixed rather than looked up by column name: column 1 becomes the row
			// name and column 2 its message.
			String name			= row[1];
			String statusStr	= row[2];

			// Rows with no name are skipped, and rows with a name but no status are only logged.
			if (name == null)
			{
				if (StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("DBInfo.getLogXPT(): empty logXptStatus");
				continue;
			}	

			if (statusStr != null) 
			{
				
				String oerr = 	StandbyUtil.getOracleErrorFromString(statusStr);

				// logXptStatus entries are reported with critical severity
				Status status = new Status(name, statusStr, oerr, "images/critical.gif");		
				statusList.add(status);
			}	
			else
			{
				if (StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("DBInfo.getLogXPT(): no status for " + name);
			}
		}
		
	}

	public void getStatusRpt()
	{
	
		// get status data
		TableInfo statusReport;
		try
		{			
			configBean.getConfigImpl().getConnection();
			statusReport = configBean.getConfigImpl().getTable("StatusReport", dbInfo);
		}
		catch (VxxStandbyException e)
		{
			if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("DBInfo.getStatusRpt(): VxxStandbyException: " + e.getMessage());

			// handle exception, display message
			StandbyUtil.handleError(configBean.getPageInfo(), e, configBean.getBundle());
			return;
		}
	
		Vector rows = statusReport.getAllRows();

		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = ((String[]) rows.elementAt(i));
	
			// Each row is named after this database; on RAC the first column is appended, so db1
			// with row[0] inst2 gives db1(inst2).
			String name				= dbInfo.getName();
			if (dbInfo.isRAC())
			{
				name += "(" + row[0] + ")";
			}
			
			// Column 5 is the message and column 4 the severity; any severity other than Warning
			// (case-insensitive) gets the critical image.
			String statusStr		= row[5];
			String severity			= row[4];
			String sev = "images/critical.gif";
			
			if (severity.equalsIgnoreCase("Warning")) 
			{
				sev = "images/warning.gif";
			}
			
			String oerr = 	StandbyUtil.getOracleErrorFromString(statusStr);
		
			Status status = new Status(name, statusStr, oerr, sev);		
			statusList.add(status);
		}
		
	}

	/************************************************************************
	 * method : getData()
	 * prereqs: n/a
	 * Purpose: parse logXptStatus properties
	 *			if site not monitored (i.e. no status information available), hide
	 ************************************************************************/
	public void getData() 
	{
		if (configBean == null)
		{
			return;
		}
		try
		{			
			// get status data
			OracleConnection conn = configBean.getConfigImpl().getConnection();
			logStatusStr = configBean.getConfigImpl().getMemberProperty("LogXPTStatus", dbInfo, conn);
		}
		catch (VxxStandbyException e)
		{
			if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("DBInfo.getLogXPTStatus(): VxxStandbyException: " + e.getMessage());

			// handle exception, display message
			StandbyUtil.handleError(configBean.getPageInfo(), e, configBean.getBundle());
		}

		// Parsing still runs after a failed read; logStatusStr then keeps its earlier value, empty
		// on first use, which yields no tokens.
		int nameLen = 0;
		// Each token is expected as name=status; for example "a=x,b=" adds one row for a, and b is
		// skipped because its status is empty.
		StringTokenizer tokenizer = new StringTokenizer(logStatusStr, ",");
		int numTokens = tokenizer.countTokens();
		Hashtable dgEntries = new Hashtable();
		while (tokenizer.hasMoreTokens())
		{
			String logStatus = tokenizer.nextToken();
			nameLen = logStatus.indexOf('=');
			int len = logStatus.length();
			// A token without '=' ends parsing, so any tokens after it are not read.
			if ((len == -1) || (nameLen == -1))
			{
				break;
			}

			String name = logStatus.substring (0,nameLen);
			if (name.equals(""))
			{
				continue;
			}

			String statusStr = logStatus.substring (nameLen + 1, len);
			if (statusStr.equals(""))
			{
				// if status is empty means, site is u/m. Hence
				// continue.
				continue;
			}

			String oerr = 	StandbyUtil.getOracleErrorFromString(statusStr);

			// logXptStatus entries are reported with critical severity
			Status status = new Status(name, statusStr, oerr, "images/critical.gif");		
			statusList.add(status);
		}
		
	}


	public ConfigInfo getConfig()
	{
		return config;
	}

	/******************************************************
	 * Methods related to general table
	 ******************************************************/
	public int getColumnCount() { return m_columnNames.length; }

	public int getColumnType(int columnIndex) { return columnTypes[columnIndex]; }

	public String[] getColumnNames() { return m_columnNames; }

	public int getColumnSortingStatus(int columnIndex) { return 0; }

	public int getRowCount()
	{
		return statusList.size();
	}

	/**
	 * Maps the column index to a Status field and returns null for any other index; rowIndex must
	 * be below getRowCount.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		Status status = (Status) statusList.elementAt(rowIndex);

		switch (columnIndex)
		{
			case NAME_COLUMN_INDEX:
				return status.name;
	
			case SEVERITY_COLUMN_INDEX:
				return status.severity;
	
			case STATUS_COLUMN_INDEX:
				return status.text;
	
			case ERROR_COLUMN_INDEX:
				return status.oerr;
	
			default:
				return null;
		}
	}

	public boolean isReadOnly(int rowIndex, int columnIndex) { return true; }

	private int[] sortingStatus = {1, 1, 1};

	public final int[] columnTypes = {0, 101, 100};

	public int getMaximumLength (int columnIndex) { return 5; }

	/**
	 * Fills the three titled slots from the NAME, SEVERITY and STATUS bundle keys.
	 */
	private void initializeStrings()
	{
		m_columnNames = new String[MAX_COLS];

		m_columnNames[NAME_COLUMN_INDEX] 		= configBean.getBundle().getString("NAME");
		m_columnNames[SEVERITY_COLUMN_INDEX] 	= configBean.getBundle().getString("SEVERITY");
		m_columnNames[STATUS_COLUMN_INDEX] 		= configBean.getBundle().getString("STATUS");
	}

	/************************************************************************
	 * method : getImageAt
	 * prereqs: n/a
	 * Purpose: image path for the severity of the row
	 ************************************************************************/
	public String getImageAt (int rowIndex, int columnIndex)
	{
		// The switch ignores columnIndex, so every cell of a row resolves to that row's severity
		// image through StandbyUtil.getImagePath.
		Status status = (Status) statusList.elementAt(rowIndex);

		switch (columnIndex)
		{
			default:
				return StandbyUtil.getImagePath(configBean.getPageInfo(), status.severity);
		}
	}
	/************************************************************************
	 * method : getUrlAt
	 * prereqs: n/a
	 * Purpose: if viewing "STATUS" column, go to error details
	 ************************************************************************/
	public String getUrlAt (int rowIndex, int columnIndex)
	{
		Status status = (Status) statusList.elementAt(rowIndex);

		// Only the status column gets a link, with the row's extracted Oracle error appended as
		// the search term; other columns return null.
		switch (columnIndex)
		{
			case STATUS_COLUMN_INDEX:
				return new StringBuffer("http://errors.example/pls/db112/error_search?search=")
				.append(status.oerr).toString();
					
			default:
				return null;
		}
	}

	/************************************************************************
	 * method : getStatusByName()
	 * prereqs: n/a
	 * Purpose: get status of matching db
	 ************************************************************************/
	public String getStatusByName(String dbName)
	{
		// A linear scan that returns the text of the first row whose name equals dbName exactly.
		// On RAC, names carry a parenthesized suffix, so a bare database name does not match those
		// rows.
		for (int i = 0; i < statusList.size(); i++)
		{
			Status statusObject = (Status) statusList.elementAt(i);
			if (statusObject.name.equals(dbName))
				{
					return statusObject.text;
			}
		}

		// if we never found specific status, return null
		return null;
	}

	/************************************************************************
	 * class  : Status
	 * prereqs: n/a
	 * Purpose: holds site status information
	 ************************************************************************/
	private  class Status
	{
		public String name;
		public String text;
		public String oerr;
		/**
		 * severity holds an image path such as images/critical.gif, not a level name.
		 */
		public String severity;

		public Status(String name, String text, String oerr, String severity)
		{
			this.name = name;
			this.text = text;
			this.oerr = oerr;
			this.severity = severity;
		}
	}

}
