/*
 * Loads advisor tasks for one database target into an in-memory table that can be sorted, and
 * holds the filter choices shown with it. The constructor and setLocale fill in the localized
 * labels and reset the filters. populate maps the chosen filters to one of three SQL builders
 * (last run, all runs, last N days) and binds placeholders in the order that builder wrote them.
 * It then turns each result row into an AdvisorTaskProperty, drops rows by target type and derived
 * status, and may append RT ADDM rows parsed from an XML report. Sorting goes through one
 * comparator per column, picked from columnTypes, so populate must run before sort,
 * getAllAdvisoryTypes or isMultiExecuteAdvisoryType.
 */
package oracle.sysman.emo.perf.bean.advfrwk;

import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.util.jdk.SortVector;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.reports.CommonXMLReportGenerator;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Table rows are AdvisorTaskProperty objects whose column order is fixed by the *_IDX constants.
 * Each SQL builder selects its seventeen columns in that same order, and populate reads table
 * column i from result column i + 1, so reordering either side shifts every value.
 */
public class AdvisorTasksDataSource extends AbstractTwoDDataSource
{
/**
 * The Constructor
 */
public AdvisorTasksDataSource() {
	super();
	init(getLocale());
}

/**
 * Re-running init reloads the labels and column names and also resets the advisory filter to the
 * all-types label, the runs filter to "31" and the task status filter to the all label. A caller
 * that sets filters has to do so after setLocale, or they are lost.
 */
public void setLocale(Locale l) {
	super.setLocale(l);
	init(l);
}

public Locale getLocale() {
	return super.getLocale();
}
 
/**
 * The array is sized COLUMN_NUM, which drives getColumnCount and so the number of result columns
 * populate reads. The first nine columns get localized headings from the bundle; the other eight
 * get fixed English strings.
 */
private void initColumnNames(ResourceBundle rb) {
	
	String[] columnNames	 = new String[COLUMN_NUM];
	columnNames[ADVISORY_TYPE_IDX]	= rb.getString("ADVISORY_TYPE");   
	columnNames[NAME_IDX]			= rb.getString("NAME");
	columnNames[INST_IDX]			= rb.getString("INST_NAME");
	columnNames[DESC_IDX]			= rb.getString("DESCRIPTION");
	columnNames[USER_IDX]			= rb.getString("USER");
	columnNames[STATUS_IDX]			= rb.getString("STATUS");
	columnNames[START_TIME_IDX]		= rb.getString("START_TIME");
	columnNames[DURATION_IDX]		= rb.getString("DURATION");
	columnNames[EXPIRES_IN_IDX]		= rb.getString("EXPIRES_IN");
	columnNames[TASK_ID_IDX]		= "task id";
	columnNames[RECOMM_COUNT_IDX]	= "recomm count";
	columnNames[JOB_STATE_IDX]		= "job state";
	columnNames[JOB_STATUS_IDX]		= "job status";
	columnNames[JOB_START_DATE_IDX]	= "job start date";
	columnNames[TASK_CREATED]		= "task created";
	columnNames[DAYS_CREATED]		= "days created";
	columnNames[DAYS_TO_EXPIRE]		= "days to expired";
	
	setColumnNames( columnNames );
}
 
/**
 * Choice list for the runs filter. Each entry is a Hashtable with "text", the localized label, and
 * "val", the value populate compares against: "last", "1", "7", "31" or "all".
 */
private Vector m_advisorRunList = null;
 
private void initAdvisorRunsTypes(ResourceBundle rb)
{
	LAST_RUN_CHOICE = rb.getString("LAST_RUN");
	LAST_24_HOURS_CHOICE = rb.getString("LAST_24_HOURS");
	LAST_7_DAYS_CHOICE = rb.getString("LAST_7_DAYS");
	LAST_31_DAYS_CHOICE = rb.getString("LAST_31_DAYS");
	ALL_CHOICE = rb.getString("ALL");

	// The default runs filter is a value from the choice list ("31"), not a label, so a fresh
	// instance queries the last 31 days.
	m_advisorRunsFilter = "31";

	// This array holds labels only. populate also accepts the all label as a runs filter, besides
	// "all" and "All", but it matches the time choices only by their values "1", "7" and "31".
	ALL_ADVISOR_RUNS_TYPES		= new String[ 5 ];
	ALL_ADVISOR_RUNS_TYPES[ 0 ] = LAST_RUN_CHOICE;
	ALL_ADVISOR_RUNS_TYPES[ 1 ] = LAST_24_HOURS_CHOICE;
	ALL_ADVISOR_RUNS_TYPES[ 2 ] = LAST_7_DAYS_CHOICE;
	ALL_ADVISOR_RUNS_TYPES[ 3 ] = LAST_31_DAYS_CHOICE;
	ALL_ADVISOR_RUNS_TYPES[ 4 ] = ALL_CHOICE;

	// Display text / filter value pairs for the advisor runs choices.
	m_advisorRunList = new Vector();
	Hashtable prop = new Hashtable();
	prop.put("text",LAST_RUN_CHOICE);
	prop.put("val","last");
	m_advisorRunList.add(prop);
	prop = new Hashtable();
	prop.put("text",LAST_24_HOURS_CHOICE);
	prop.put("val","1");
	m_advisorRunList.add(prop);
	prop = new Hashtable();
	prop.put("text",LAST_7_DAYS_CHOICE);
	prop.put("val","7");
	m_advisorRunList.add(prop);
	prop = new Hashtable();
	prop.put("text",LAST_31_DAYS_CHOICE);
	prop.put("val","31");
	m_advisorRunList.add(prop);
	prop = new Hashtable();
	prop.put("text",ALL_CHOICE);
	prop.put("val","all");
	m_advisorRunList.add(prop);
}

/**
 * populate compares the task status filter against these localized labels to choose the
 * server-side task status and job status values. The default is the all label, and it appears
 * first in ALL_TASK_STATUS_TYPES.
 */
private void initTaskStatusFilter(ResourceBundle rb)
{
	m_taskStatusFilter			= ALL_CHOICE;
	CREATED_CHOICE				= rb.getString("CREATED");
	COMPLETED_CHOICE			= rb.getString("COMPLETED");
	ERROR_CHOICE				= rb.getString("ERROR");
	SCHEDULED_CHOICE			= rb.getString("SCHEDULED");
	INTERRUPTED_CHOICE			= rb.getString("INTERRUPTED");
	CANCELLED_CHOICE			= rb.getString("CANCELLED");
	JOB_FAILED_CHOICE			= rb.getString("JOB_FAILED");
	JOB_STOPPED_CHOICE			= rb.getString("JOB_STOPPED");
		
	ALL_TASK_STATUS_TYPES		= new String[ 9 ];
	ALL_TASK_STATUS_TYPES[ 0 ]	= ALL_CHOICE;
	ALL_TASK_STATUS_TYPES[ 1 ]	= COMPLETED_CHOICE;
	ALL_TASK_STATUS_TYPES[ 2 ]	= ERROR_CHOICE;
	ALL_TASK_STATUS_TYPES[ 3 ]	= SCHEDULED_CHOICE;
	ALL_TASK_STATUS_TYPES[ 4 ]	= CREATED_CHOICE;
	ALL_TASK_STATUS_TYPES[ 5 ]	= INTERRUPTED_CHOICE;
	ALL_TASK_STATUS_TYPES[ 6 ]	= CANCELLED_CHOICE;
	ALL_TASK_STATUS_TYPES[ 7 ]	= JOB_FAILED_CHOICE;
	ALL_TASK_STATUS_TYPES[ 8 ]	= JOB_STOPPED_CHOICE;		
}

/**
 * The bundle named after AdvisorTasksMsg is loaded for locale l. ALL_TYPES becomes the default
 * advisory filter, which populate turns into "%", and later the first entry of the advisory type
 * list.
 */
private void init(Locale l) {
	ResourceBundle rb 			= null;
	rb 							= ResourceBundle.getBundle( AdvisorTasksMsg.class.getName(), l );
	ALL_TYPES					= rb.getString( "ALL_TYPES" );
	
	m_advisoryNameFilter		= ALL_TYPES;

	// initAdvisorRunsTypes has to run before initTaskStatusFilter, because the latter copies
	// ALL_CHOICE into m_taskStatusFilter. In the other order, the default status filter would be
	// null and populate would fail on equals.
	initAdvisorRunsTypes(rb);
	initTaskStatusFilter(rb);
	initColumnNames(rb);
}
 
/**
 * Loads the bundle again on each call, using whatever locale is current then, instead of keeping
 * the one init used.
 */
public ResourceBundle getResourceBundle() {
	return ResourceBundle.getBundle( AdvisorTasksMsg.class.getName(), getLocale() );
}

public String getSql()
{
	return sql;
}

public void setSql( String sql )
{
	this.sql = sql;
}

/**
 * Called at the end of populate, after setColumnComparators, because sort needs the comparators.
 * On later populates the saved marks are replayed: a column marked 2 is sorted ascending and 3
 * descending, so the user's order survives a refresh.
 */
protected void initializeColumnSortStatus() {

	if ( sortingStatus != null )
	{
		for ( int i = 0; i < columnNames.length; i++ )
		{
			if ( sortingStatus[ i ] != 1 )
			{
				boolean ascending = sortingStatus[ i ] == 2;
				sort( i, ascending );
			}
		}
		return;
	}
	// First populate: every column is marked 1 (unsorted), then the rows are sorted by start time
	// in descending order.
	sortingStatus = new int[ columnNames.length ];
	for ( int i = 0; i < columnNames.length; i++ )
	{
		sortingStatus[ i ] = 1;
	}
	sort( START_TIME_IDX, false );
}

/**
 * Returns 1 for every column until the first populate creates sortingStatus. After that, 2 means
 * ascending and 3 descending.
 */
public int getColumnSortingStatus( int columnIndex ) {
	if ( sortingStatus == null )
	{
		return 1;
	}
	else
	{
		return sortingStatus[ columnIndex ];
	}	
}

/**
 * Read by setColumnComparators. columnIndex has to be below seventeen, the length of columnTypes.
 */
public int getColumnType( int columnIndex ) {
	return columnTypes[ columnIndex ];
}

public String[] getColumnNames() {
    return this.columnNames;	
}

/**
 * Replaces the array that sets getColumnCount, the number of result columns populate reads, and
 * the number of comparators created.
 */
public void setColumnNames(String[] colNames) {
    this.columnNames = colNames;	
}

public int getColumnCount() {
	return columnNames.length;
}

/**
 * Zero when rows is null. populate always assigns a list, so after a populate this is the number
 * of kept rows.
 */
public int getRowCount() {
	return (rows == null) ? 0 : rows.size();
}

/**
 * Rebuilds rows from the database. It loads the cached advisory type lists, maps the filters,
 * builds and binds the SQL, reads and filters rows, may add RT ADDM rows, then re-sorts and resets
 * paging and selection. rows is assigned only after all reading succeeds, so a SQLException leaves
 * the previous rows in place.
 */
public void populate( EMConnection emConnection ) throws SQLException {
	
	ArrayList myrows = new ArrayList();
	PreparedStatement stmt	= null;
    ResultSet result		= null;
	// dbId comes from TargetUtils.getConDBID. The interval, all-runs and older-version branches
	// bind it. The newer last-run branch binds emConnection.getDBID() instead.
	long dbId				= TargetUtils.getConDBID( emConnection );
    
    // Both type lists are queried once per instance. Later calls skip the queries because the
    // fields are no longer null.
    initializeAllAdvisoryTypes( emConnection );
    initializeMultiExecuteAdvisoryTypes( emConnection );

	String taskStatusFilter		= getTaskStatusFilter();
	// "%" here means no task status filter: every builder then leaves out its status predicate and
	// its placeholder. The scheduled, job failed and job stopped choices leave task status open
	// and set jobStatusFilter instead, which adds a two-placeholder job predicate. For example,
	// JOB_FAILED_CHOICE gives "%" and "FAILED".
	String jobStatusFilter		= "%";
	if (taskStatusFilter.equals(ALL_CHOICE))
	{
		taskStatusFilter = "%";
	}
	else if (taskStatusFilter.equals(CREATED_CHOICE))
	{
		taskStatusFilter = "INITIAL";
	}
	else if (taskStatusFilter.equals(COMPLETED_CHOICE))
	{
		taskStatusFilter = "COMPLETED";
	}
	else if (taskStatusFilter.equals(ERROR_CHOICE))
	{
		taskStatusFilter = "FATAL ERROR";
	}
	else if (taskStatusFilter.equals(SCHEDULED_CHOICE))
	{
		taskStatusFilter = "%";
		jobStatusFilter = "SCHEDULED";
	}
	else if (taskStatusFilter.equals(INTERRUPTED_CHOICE))
	{
		taskStatusFilter = "INTERRUPTED";
	}
	else if (taskStatusFilter.equals(CANCELLED_CHOICE))
	{
		taskStatusFilter = "CANCELLED";
	}
	else if (taskStatusFilter.equals(JOB_FAILED_CHOICE))
	{
		taskStatusFilter = "%";
		jobStatusFilter = "FAILED";
	}
	else if (taskStatusFilter.equals(JOB_STOPPED_CHOICE))
	{
		taskStatusFilter = "%";
		jobStatusFilter = "STOPPED";
	}
	else
	{
		// An unrecognized label falls back to no task status filter.
		taskStatusFilter = "%";
	}

	// The runs filter picks the builder. "last" gives the latest run per advisor. The all label,
	// "All" or "all" gives every matching task. "1", "7" or "31" gives tasks started within that
	// many days.
	if ( getAdvisorRunsFilter().equals( "last" ))
	{
		setSql( getLastRunChoiceSql(emConnection, taskStatusFilter, jobStatusFilter));
	}
	else if ( getAdvisorRunsFilter().equals(ALL_CHOICE)
			|| getAdvisorRunsFilter().equals("All")
			|| getAdvisorRunsFilter().equals( "all" ) )
	{
		setSql( getAllChoiceSql(emConnection, taskStatusFilter, jobStatusFilter) );
	}
	else if(getAdvisorRunsFilter().equals( "1" )
			|| getAdvisorRunsFilter().equals("7")
			|| getAdvisorRunsFilter().equals("31"))	{
		setSql( getLastTimeIntervalSql(emConnection, taskStatusFilter, jobStatusFilter) );
	}
	else
	{
		// Any other runs filter value also gets the last-run SQL.
		setSql( getLastRunChoiceSql(emConnection, taskStatusFilter, jobStatusFilter));
	}

	// The all-types label becomes "%" so the advisor_name LIKE matches every advisor. Otherwise
	// the selected entry goes through AdvisoryTypes.getAdvisoryServerName with the current locale
	// to get the bound value.
	String advisoryNameFilter	= getAdvisoryNameFilter().equals( ALL_TYPES ) 
					? "%" 
					: AdvisoryTypes.getAdvisoryServerName( getAdvisoryNameFilter(), getLocale() );
	try
	{
		// support for multi-instance
		if (emConnection != null)
			m_showInst = emConnection.isOptionSupported((short) 2);

		// Rows come from the driver in batches of 100.
		stmt 		= emConnection.prepareStatement( sql );
		stmt.setFetchSize( 100 );

		// A value wrapped in double quotes is bound without its quotes, keeping its case and
		// adding no wildcard. Any other value is upper-cased, written back to the filter field,
		// and given a trailing "%" if it lacks one. So "addm" stores "ADDM" and binds "ADDM%", and
		// an empty filter binds "%".
		String taskNameFilter = getTaskNameFilter().trim();
		if ( taskNameFilter.trim().startsWith("\"") && taskNameFilter.trim().endsWith("\"") )
		{
			taskNameFilter = taskNameFilter.substring( 1, taskNameFilter.length() - 1 );
		}
		else
		{
			taskNameFilter = taskNameFilter.toUpperCase();
			setTaskNameFilter(taskNameFilter);
			if (!taskNameFilter.endsWith("%"))
				taskNameFilter = taskNameFilter + "%";
		}

		// index moves up once per bound value. Each branch has to set values in exactly the order
		// its builder wrote the ? marks, including the optional status and job predicates. The
		// rac_database checks mirror the builders, which leave out the instance and DB id
		// placeholders for that target type.
		int index = 1;
		if (emConnection.isVersionEqualOrHigher("10.1.0.2"))
		{
			if ( getAdvisorRunsFilter().equals( "last" ))
			{
				
				// Last-run order: task name, optional status, instance number and DB id, advisor
				// name, then job status twice. Advisor name comes after the instance because the
				// last-run SQL filters advisor_name in its outer query.
				stmt.setString( index++, taskNameFilter );
				if (!taskStatusFilter.equals("%"))
					stmt.setString( index++, taskStatusFilter );
				if (getTargetType() == null || !getTargetType().equals("rac_database"))
				{				
					stmt.setInt( index++, emConnection.getInstanceNumber() );
					stmt.setLong(index++, emConnection.getDBID());
				}
				stmt.setString( index++, advisoryNameFilter );
				if (!jobStatusFilter.equals("%"))
				{
					stmt.setString( index++, jobStatusFilter );
					// The same value is bound twice. One copy is tested against the scheduler job
					// state of tasks still INITIAL, the other against the status of the job's
					// latest RUN log entry.
					stmt.setString( index++, jobStatusFilter );
				}
			}
			else if ( getAdvisorRunsFilter().equals( "1" )
					|| getAdvisorRunsFilter().equals( "7" )
					|| getAdvisorRunsFilter().equals( "31" ) )
			{
				
				// Interval order: advisor name, task name, optional status, the day count for
				// "sysdate - ?", instance and DB id unless the target is RAC, then job status
				// twice.
				stmt.setString( index++, advisoryNameFilter );
				stmt.setString( index++, taskNameFilter );
				if (!taskStatusFilter.equals("%"))
					stmt.setString( index++, taskStatusFilter );
				if ( getAdvisorRunsFilter().equals( "1" ) )
				{ 
					// The day count is bound as an int equal to the runs filter. With 1, the SQL
					// keeps tasks whose execution_start is later than one day before sysdate.
					stmt.setInt( index++, 1 ); 
				}
				else if ( getAdvisorRunsFilter().equals( "7" ) )
				{ 
					stmt.setInt( index++, 7 ); 
				}
				else if ( getAdvisorRunsFilter().equals( "31" ) )
				{ 
					stmt.setInt( index++, 31 ); 
				}
				if (getTargetType() == null || !getTargetType().equals("rac_database"))
				{				
					stmt.setInt( index++, emConnection.getInstanceNumber() );
					stmt.setLong(index++, dbId);
				}
				if (!jobStatusFilter.equals("%")) 
				{
					stmt.setString( index++, jobStatusFilter );
					stmt.setString( index++, jobStatusFilter );
				}
			}
			else if (getAdvisorRunsFilter().equals( ALL_CHOICE ) 
					|| getAdvisorRunsFilter().equals("All") 
					|| getAdvisorRunsFilter().equals( "all" ))
			{
				// All-runs order: the same as the interval order but with no day count.
				stmt.setString( index++, advisoryNameFilter );	
				stmt.setString( index++, taskNameFilter );
				if (!taskStatusFilter.equals("%"))
					stmt.setString( index++, taskStatusFilter );
				if (getTargetType() == null || !getTargetType().equals("rac_database"))
				{				
					stmt.setInt( index++, emConnection.getInstanceNumber() );
					stmt.setLong(index++, dbId);
				}
				if (!jobStatusFilter.equals("%"))
				{
					stmt.setString( index++, jobStatusFilter );
					stmt.setString( index++, jobStatusFilter );
				}
			}		
		}
		else
		{
			// The SQL for these versions always contains the INSTANCE and DB_ID placeholders, even
			// for rac_database, so both are bound without a target type check.
			stmt.setString( index++, advisoryNameFilter );	
			stmt.setString( index++, taskNameFilter );
			if (!taskStatusFilter.equals("%"))
				stmt.setString( index++, taskStatusFilter );
			// The day count is bound only for the interval filters. The last-run and all-runs SQL
			// for these versions have no day placeholder.
			if ( getAdvisorRunsFilter().equals( "1" ) )
			{ 
				stmt.setInt( index++, 1 ); 
			}
			else if ( getAdvisorRunsFilter().equals( "7" ) )
			{ 
				stmt.setInt( index++, 7 ); 
			}
			else if ( getAdvisorRunsFilter().equals( "31" ) )
			{ 
				stmt.setInt( index++, 31 ); 
			}
			stmt.setInt( index++, emConnection.getInstanceNumber() );
			stmt.setLong(index++, dbId);
			if (!jobStatusFilter.equals("%"))
			{
				stmt.setString( index++, jobStatusFilter );
				stmt.setString( index++, jobStatusFilter );
			}
		}

		// The result set is read through the switch below. Each case stores one column into the
		// row object by its *_IDX position.
		result 	= stmt.executeQuery();
		int count = getColumnCount();
		
		// myrows is local and new, so clearing it has no effect on rows shown so far.
		myrows.clear();
		while( result.next() ) {
			AdvisorTaskProperty s = new AdvisorTaskProperty();
			
			for (int i = 0; i < count; i++) {
                
				// Dates are turned into strings for the current locale as they are read.
				// DateComparator later parses these strings back when sorting.
				Locale locale = getLocale();
				
				switch ( i )
				{
					case NAME_IDX:
						s.name		= result.getString( i + 1 );				 
						break;
					case ADVISORY_TYPE_IDX:
						s.advisoryType = result.getString ( i + 1 );				 
						break;
					case INST_IDX:
						s.instId	= result.getString( i + 1 );				 
						break;
					case DESC_IDX:
						s.desc		= result.getString( i + 1 );				 
						break;
					case USER_IDX:
						s.user		= result.getString( i + 1 );				 
						break;
					case STATUS_IDX:
						s.status	= result.getString( i + 1 );				 
						break;
					case START_TIME_IDX:
						s.startDate	= NLSUtil.getFormattedDate( locale, result.getTimestamp( i + 1 ) );
						break;
					case DURATION_IDX:
						// i is 7 here, so result columns 7 and 8 hold the execution start and end.
						// The difference is stored as whole seconds by integer division: start
						// 10:00:00.000 and end 10:02:30.900 give 150900 ms, stored as "150". A
						// missing end or start leaves duration null.
						Date startDate	= result.getTimestamp( i );
						Date endDate	= result.getTimestamp( i + 1 );
						if ( startDate == null || endDate == null ) 
						{
							s.duration = null;
						} 
						else 
						{
							s.duration = ( ( Long ) ( ( endDate.getTime() - startDate.getTime() ) / 1000 ) ).toString();
						}
						break;
					case EXPIRES_IN_IDX:
						// Column 9 holds trunc(created) - trunc(sysdate) + days to expire, with
						// UNLIMITED replaced by -1 in the SQL. getExpiresIn overrides this value
						// for unlimited tasks.
						s.expiresIn	= result.getString( i + 1 );				 
						break;
					case TASK_ID_IDX:
						s.taskID = result.getString( i + 1 );
						break;
					case RECOMM_COUNT_IDX:
						s.recommCount = result.getString( i + 1 );
						break;
					case JOB_STATE_IDX:
						s.jobState = result.getString( i + 1 );
						break;
					case JOB_STATUS_IDX:
						s.jobStatus = result.getString( i + 1 );
						break;
					case JOB_START_DATE_IDX:
						// The job start comes from nvl(start_date, last_start_date) of the
						// scheduler job, cast to TIMESTAMP. It stays null when the task has no
						// matching job.
						Timestamp time = result.getTimestamp( i + 1 );						
						s.jobStartDate = NLSUtil.getFormattedDate( locale, time );
						break;
					case TASK_CREATED:
						// taskCreated is kept as a date object from getDate, not as a formatted
						// string like the other dates.
						s.taskCreated = result.getDate( i + 1 );
						break;
					case DAYS_CREATED:
						s.daysCreated = result.getString( i + 1 );
						break;
					case DAYS_TO_EXPIRE:
						s.daysToExpire = result.getString( i + 1 );
						break;
				}
			}
			
        	// Tasks owned by SYS, SYSTEM or a C## user are dropped for the autonomous target
        	// types; needToSkip holds the rule.
        	String userName = (String)(s.getData(USER_IDX));
        	String targetType = getTargetType();
        	if(needToSkip(targetType, userName)){
        		if(s_log.isDebugEnabled())
        			s_log.debug("Skipping display of task for type:" + getTargetType() + ", userName:"
												+ userName);
        		continue;
        	}
			
        	// status here is the value derived by getData, not the raw task status, so rows with a
        	// scheduled, failed or stopped job are recognized. A task still INITIAL with job state
        	// SCHEDULED reads as "SCHEDULED".
        	String status = (String)(s.getData(STATUS_IDX));
        	if (SCHEDULED.equals(status))
        	{
        		if (taskStatusFilter.equals("%") || jobStatusFilter.equals("SCHEDULED"))
        		{
    				myrows.add( s );
        		}
        	}
        	else if (JOB_FAILURE.equals(status))
        	{
        		// With the completed filter, a COMPLETED task whose last job run FAILED reads as
        		// "JOB FAILURE". taskStatusFilter is then "COMPLETED" and jobStatusFilter "%", so
        		// the row is dropped even though the SQL matched it.
        		if (taskStatusFilter.equals("%") || jobStatusFilter.equals("FAILED"))
        		{
    				myrows.add( s );
        		}
        	}
        	else if (JOB_STOPPED.equals(status))
        	{
        		// A job whose last run STOPPED is kept with no task status filter or with the job
        		// stopped choice.
        		if (taskStatusFilter.equals("%") || jobStatusFilter.equals("STOPPED"))
        		{
    				myrows.add( s );
        		}
        	}
        	else if (s.jobState != null && s.jobStatus != null &&
        			!SUCCEEDED.equals(s.jobStatus))
        	{
        		// unsuccessful job runs are shown only without a task status filter
        		if (taskStatusFilter.equals("%"))
    				myrows.add( s );
        	}
        	else
			{
				// Rows with no job, or whose job status is SUCCEEDED or null, are kept as the SQL
				// returned them, since the status filters were already applied in the query.
				myrows.add( s );
			}
		}
	}
	finally
	{
		// Runs whether binding, executing or reading succeeded, so the statement and result set
		// are released before any exception leaves populate.
		JDBCUtil.close( stmt, result );
	}

	//RT AddM runs?
	if (getAccessibilityOn() && 
		emConnection.isVersionEqualOrHigher("12") &&
		(advisoryNameFilter.equals("%") || advisoryNameFilter.equals(RT_ADDM)) &&
		((taskStatusFilter.equals("%") && jobStatusFilter.equals("%")) || taskStatusFilter.equals("COMPLETED")))
	{
		// RT ADDM rows are added when accessibility is on, the database is version 12 or higher,
		// and the advisory filter is "%" or RT_ADDM. Either both status filters must be "%" or the
		// completed filter must be set, because every row built in parseRtAddmRuns is COMPLETED.
		// These rows skip needToSkip and the derived-status checks above.
		String spotReport = getRtAddmRuns(emConnection, getAdvisorRunsFilter());
		// The name filter passed here is the stored value: upper-cased unless quoted, and without
		// the "%" appended for the SQL. Typing "addm" therefore matches runs whose names contain
		// "ADDM".
		parseRtAddmRuns(spotReport, getAdvisorRunsFilter(), getTaskNameFilter().trim(), myrows);
	}	

	// Comparators are created on the first populate and kept. The saved sort order is then
	// replayed on the new rows before paging returns to the first row.
	rows = myrows;
	setColumnComparators();
	initializeColumnSortStatus();

    getAdvisorTasksUIDS().setIndexOfFirstVisibleRow( 0 );
	// The selection goes back to the first visible row, so getSelectedIndex returns 0 right after
	// a populate.
	m_selectedIndex = 0;
}

/**
 * Reads each "s" element of the report as one RT ADDM run, taking its name, id and t attributes.
 * Any exception ends the loop with a logged error; this includes a null report, which makes the
 * StringReader constructor throw. Rows already added to taskRows before the failure stay in the
 * list.
 */
protected void parseRtAddmRuns(String xml, String runsFilter, String nameFilter, ArrayList taskRows)
{
	try
	{
		DOMParser parser = new DOMParser();
		parser.parse(new InputSource(new StringReader(xml)));
		Document doc = parser.getDocument();

		NodeList spotRuns = doc.getElementsByTagName("s");

		if (spotRuns != null && spotRuns.getLength() > 0)
		{
			Locale locale = getLocale();
			for (int i=0; i < spotRuns.getLength(); i++){
				// For "last" the index jumps to the final "s" element, so the loop handles that
				// one element and then ends.
				if (runsFilter.equals("last"))
					i = spotRuns.getLength() - 1;
				Node node = spotRuns.item(i);
				String runName = getNodeAttribute("name", node);
				// The name test is a case-sensitive substring match. A null or empty filter
				// accepts every run. A missing name attribute arrives as "NOT FOUND" and is tested
				// like any other name.
				if (nameFilter == null || nameFilter.length() <= 0 || runName.contains(nameFilter))
				{
					AdvisorTaskProperty s = new AdvisorTaskProperty();
					s.taskID = getNodeAttribute("id", node);
					// The t attribute has to match "MM/dd/yyyy HH:mm:ss". A value that doesn't
					// causes a ParseException, which ends the loop through the catch below.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					String runTime = getNodeAttribute("t", node);
					// The same parsed time fills both the start date and the job start date, so
					// sorting by either column orders these rows the same way.
					Timestamp t = new Timestamp(df.parse(runTime).getTime());
					s.startDate = NLSUtil.getFormattedDate(locale, t);
					s.jobStartDate = NLSUtil.getFormattedDate(locale, t);
					// The creation date is the time of parsing, not a value from the report.
					s.taskCreated = new Date();
					s.advisoryType = RT_ADDM;
					s.name = runName;
					ResourceBundle rb 			= null;
					rb 							= ResourceBundle.getBundle( AdvisorTasksMsg.class.getName(), locale );
					s.instId = rb.getString("GLOBAL_TASK");
					// The remaining columns get fixed values: one recommendation, user SYS,
					// COMPLETED for status, job state and job status, 300 seconds duration, and
					// "30" for days created, days to expire and expires in.
					s.recommCount = "1";
					s.desc = s.name;
					s.user = "SYS";
					s.status = "COMPLETED";
					s.jobState = "COMPLETED";
					s.jobStatus = "COMPLETED";
					s.duration = "300"; //5 mins
					s.daysCreated = "30";
					s.daysToExpire = "30";
					s.expiresIn = "30" ;

					taskRows.add( s );
				}
			}
		}
	}
	catch (Exception e)
	{
		// just carry on - don't let this affect the main list
		if(s_log.isDebugEnabled())
			s_log.debug("failed to parse RT ADDM runs: " + e.getMessage());
		s_log.error(e, e);
	}

}

/**
 * The two target types for which needToSkip hides system and C## owners.
 */
private static Set autonomousTypes = new HashSet<String>(Arrays.asList("oracle_cloud_atp", "oracle_cloud_adw"));
/**
 * Returns true when the target type is in autonomousTypes and the user is SYS or SYSTEM in any
 * letter case, or starts with "C##" or "c##". A null or empty type or user gives false.
 */
private static boolean needToSkip(String targetType, String user){
	boolean needToSkip = false;
	if (targetType != null && !targetType.isEmpty() && user != null && !user.isEmpty() && autonomousTypes.contains(targetType) &&
			(user.equalsIgnoreCase("SYS")||user.equalsIgnoreCase("SYSTEM")|| user.startsWith("C##") || user.startsWith("c##"))) {
		needToSkip = true;
	}

	return needToSkip;
}

/**
 * Attribute names are matched case-insensitively, taking the first match in the node's attribute
 * map.
 */
private String getNodeAttribute(String name, Node node)
{

	NamedNodeMap attribs = node.getAttributes();
	for (int i=0; i < attribs.getLength(); i++)
	{
		Node attrib = attribs.item(i);
		if (attrib.getNodeName().equalsIgnoreCase(name))
			return attrib.getNodeValue();
	}

	// An absent attribute gives the literal "NOT FOUND", not null.
	return "NOT FOUND";
}

/**
 * Asks CommonXMLReportGenerator for the "addm/main" XML report over a window of numDays days.
 * Other parameters are section "LIST", spotrep "0" and spotlist "1". Any exception is logged and
 * null is returned, which parseRtAddmRuns then treats as a failed parse.
 */
protected static String getRtAddmRuns(EMConnection RTcon, String runsFilter) {
	StringBuffer sql = new StringBuffer();
	String report = null;
	long numDays = 9999999;
	long timeDiff;
	String bTime;
	String eTime;
	long bTimeLong;

	try {
		// Times are sent as "MM:dd:yyyy HH:mm:ss", which differs from the "MM/dd/yyyy HH:mm:ss"
		// form parseRtAddmRuns expects in the report.
		SimpleDateFormat formatter = new SimpleDateFormat("MM:dd:yyyy HH:mm:ss");
		// The window ends at the local clock minus RTcon.getDeltaTime(), and the begin time is
		// measured back from that same point.
		long deltaTime = RTcon.getDeltaTime();
		long currentTime = new java.util.Date().getTime();
		eTime = formatter.format(new Date(currentTime-deltaTime));
		
		// "last" looks back 31 days and "1", "7" or "31" look back that many days. Any other
		// filter, such as "all", keeps the 9999999-day default.
		if (runsFilter.equals("last"))
		{
			numDays = 31;
		}
		else if (runsFilter.equals("1") 
				|| runsFilter.equals("7")
				|| runsFilter.equals("31"))
		{
			numDays = Long.parseLong(runsFilter);
		}
		// numDays is a long, so the product is computed in long arithmetic. "7" gives 7 ×
		// 86,400,000 = 604,800,000 ms, and the 9999999-day default gives about 8.64e14 ms, well
		// inside the long range.
		timeDiff = numDays*1000*60*60*24;
		bTimeLong = currentTime-deltaTime - timeDiff;
		bTime = formatter.format(new Date(bTimeLong));
		

		// Each report parameter is stored as a one-element String array keyed by its name.
		Map m = new HashMap();;
		String[] beginTime = new String[] { bTime };
		String[] endTime = new String[] { eTime };
		String[] section = new String[] { "LIST" };
		String[] spotrep = new String[] { "0" };
		String[] spotlist = new String[] { "1" };
		m.put("begin_time", beginTime);
		m.put("end_time", endTime);
		m.put("section", section);
		m.put("spotrep", spotrep);
		m.put("spotlist", spotlist);
		CommonXMLReportGenerator g = new CommonXMLReportGenerator();
		report = g.generateXMLReport(RTcon, "addm/main", m);
	} catch (SQLException e) {
		if (s_log.isDebugEnabled())
			s_log.debug("SQL Failed to get list of auto rt addm runs: " + e.getMessage());
		s_log.error(e, e);
	} catch (Exception e) {
		if (s_log.isDebugEnabled())
			s_log.debug("Other Failed to get list of auto rt addm runs: " + e.getMessage());
		s_log.error(e, e);
	}
	
	return report;

}
 
/**
 * Builds the advisory filter list once per instance. It takes the display names of advisors in
 * dba_advisor_definitions except the two excluded ones, adds RT_ADDM under the accessibility and
 * version conditions, sorts by locale collation, and puts ALL_TYPES first. The list is cached, so
 * switching accessibility after the first populate doesn't change it.
 */
private void initializeAllAdvisoryTypes( EMConnection emConnection ) throws SQLException {
	
	if ( ALL_ADVISORY_TYPES == null )
	{
		PreparedStatement stmt	= null;
        ResultSet result		= null;
        ArrayList advisoryTypes	= new ArrayList();
        try
        {
        	// Statement caching is turned off for this one-off query.
        	stmt = emConnection.prepareStatement( "select advisor_name from dba_advisor_definitions where advisor_name != 'SQL Workload Manager' and advisor_name != 'Tune MView'" );
			((OraclePreparedStatement)stmt).setDisableStmtCaching( true );
			result = stmt.executeQuery();
			while( result.next() )
            {
				advisoryTypes.add( AdvisoryTypes.getAdvisoryTypeDisplayName( result.getString( 1 ), getLocale() ) );
            }
		}
        finally
        {
        	// Assigned in finally so that, if the query throws, the field is an empty array rather
        	// than null and later populate calls don't query again. On success it is overwritten
        	// below.
        	ALL_ADVISORY_TYPES = new String[0];
        	JDBCUtil.close( stmt, result );
        }
		
		//RT AddM runs?
		if (getAccessibilityOn() && emConnection.isVersionEqualOrHigher("12"))
			advisoryTypes.add( AdvisoryTypes.getAdvisoryTypeDisplayName( RT_ADDM, getLocale() ) );

        advisoryTypes = reorderTypes( advisoryTypes );
        // ALL_TYPES goes in after sorting so the all-types entry stays first whatever the
        // collation order.
        advisoryTypes.add( 0, ALL_TYPES );
        ALL_ADVISORY_TYPES = (String[]) advisoryTypes.toArray( new String[0] );
	}
}
 
/**
 * Same pattern as initializeAllAdvisoryTypes. It keeps only advisors whose property has the 32 bit
 * set, and keeps their raw names untranslated, so isMultiExecuteAdvisoryType compares against
 * these raw names.
 */
private void initializeMultiExecuteAdvisoryTypes( EMConnection emConnection ) throws SQLException {
	
	if ( MULTI_EXECUTE_ADVISORY_TYPES == null )
	{
		PreparedStatement stmt	= null;
        ResultSet result		= null;
        ArrayList advisoryTypes	= new ArrayList();
        try
        {
			stmt = emConnection.prepareStatement( "select advisor_name from dba_advisor_definitions where advisor_name != 'SQL Workload Manager' and advisor_name != 'Tune MView' and bitand(property, 32) > 0" );
			((OraclePreparedStatement)stmt).setDisableStmtCaching( true );
			result = stmt.executeQuery();
			while( result.next() )
            {
				advisoryTypes.add( result.getString( 1 ) );
            }
		}
        finally
        {
        	// As above, the empty array marks the list as loaded if the query throws, so it is not
        	// queried again.
        	MULTI_EXECUTE_ADVISORY_TYPES = new String[0];
        	JDBCUtil.close( stmt, result );
        }
		
        MULTI_EXECUTE_ADVISORY_TYPES = (String[]) advisoryTypes.toArray( new String[0] );
	}
}
 
/**
 * Exact, case-sensitive match against the names from initializeMultiExecuteAdvisoryTypes. The
 * array is null until populate has run once.
 */
public boolean isMultiExecuteAdvisoryType(String type) {

	boolean result = false;
    for (int i = 0; i < MULTI_EXECUTE_ADVISORY_TYPES.length; i++)
    {
    	if (MULTI_EXECUTE_ADVISORY_TYPES[ i ].equals(type))
    	{
    		result = true;
    		break;
    	}
    }
    return result;
}
 
private class AdvisoryTypeComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return (( String ) o1).compareTo(( String ) o2);
    }
}
 
/**
 * Builds one CollationKey per name for the current locale, so the order follows that language's
 * rules rather than code-point order. types is read back after
 * SortVector.quickSortItemsByCollKey(keys, types), so its new order comes from that call.
 */
private ArrayList reorderTypes( ArrayList advisoryTypes ) {
	
	String[] types = (String[]) advisoryTypes.toArray( new String[0] );
	Collator coll = Collator.getInstance( getLocale() );
	CollationKey keys[] = new CollationKey[types.length];
	for( int i = 0; i < types.length; i++ )
    {
	    keys[i] = coll.getCollationKey( types[i] );
	}
	SortVector.quickSortItemsByCollKey(keys, types);
	ArrayList newTypes = new ArrayList();
	for( int i = 0; i < types.length; i++ )
    {
	    newTypes.add( types[i] );
	}
	return newTypes;
}

private int getFirstIndexOfType( ArrayList list, String type ) {
	for( int i = 0; i < list.size(); i++ ) {
		String curr = ( String ) list.get( i );
		if ( curr.equals( type ) ) {
			return i;
		}
	}
	return -1;
}

/**
 * Builds one comparator per column the first time it is called, then keeps them. Type 1 gets
 * NumericComparator, 2 gets DateComparator, anything else StringComparator. The direction that
 * sort sets on a comparator stays in that object.
 */
protected void setColumnComparators() {

	if ( columnComparator != null )
	{
		return;
	}
	columnComparator				= new BaseComparator[ columnNames.length ];
	for ( int columnIndex = 0; columnIndex < columnNames.length; columnIndex++ )
	{
		if ( getColumnType( columnIndex ) == 1 )
		{
			columnComparator[ columnIndex ] = new NumericComparator( columnIndex );
		}
		else if ( getColumnType( columnIndex ) == 2 )
		{
			columnComparator[ columnIndex ] = new DateComparator( columnIndex );
		}
		else
		{
			columnComparator[ columnIndex ] = new StringComparator( columnIndex );
		}
	}
}

/**
 * Creates one UI data source bound to this instance on first use and reuses it. populate resets
 * its first visible row to zero.
 */
public AdvisorTasksUIDataSource getAdvisorTasksUIDS() {

	if ( m_uiDataSource == null )
	{
		m_uiDataSource = new AdvisorTasksUIDataSource( this );
	}
	return m_uiDataSource;
}

/**
 * rowIndex is a position in the current sorted rows, so the same index can point to another task
 * after sort or populate.
 */
public Object getDataAt( int rowIndex, int columnIndex )
{	
	AdvisorTaskProperty s = ( AdvisorTaskProperty ) rows.get( rowIndex );
	return s.getData( columnIndex );
}

public String getAdvisoryType( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, ADVISORY_TYPE_IDX );
}

public String getTaskName( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, NAME_IDX );
}

public String getTaskUser( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, USER_IDX );
}

public String getTaskStatus( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, STATUS_IDX );
}

public String getTaskID( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, TASK_ID_IDX );
}

public String getJobState( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, JOB_STATE_IDX );
}

/**
 * The SQL replaces UNLIMITED with -1, so an unlimited task created 10 days ago would show -1 - 10
 * = "-11". days_to_expire is checked first and "UNLIMITED" is returned for such tasks. A task
 * created 10 days ago with 30 days shows "20".
 */
public String getExpiresIn( int rowIndex )
{
	if (UNLIMITED.equals(getDaysToExpire(rowIndex)))
		return UNLIMITED;
	
	return ( String ) getDataAt( rowIndex, EXPIRES_IN_IDX );
}

public String getDaysCreated( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, DAYS_CREATED );
}

public String getDaysToExpire( int rowIndex )
{
	return ( String ) getDataAt( rowIndex, DAYS_TO_EXPIRE );
}

/**
 * If columnIndex equals sortedColumnIndex, the rows are reversed when the direction differs and
 * left as they are when it matches. Otherwise the column's comparator gets the direction and
 * Collections.sort, which is stable, reorders rows. Needs setColumnComparators to have run.
 */
public void sort( int columnIndex, boolean ascending )
{
	if ( columnIndex == sortedColumnIndex  )
	{
		if ( sortedColumnAscending == ascending )
		{
			return;
		}
		Collections.reverse( rows );
	}
	else
	{
		( columnComparator[ columnIndex ] ).setAscending( ascending );
		Collections.sort( rows, columnComparator[ columnIndex ] );
	}
	for ( int i = 0; i < sortingStatus.length; i++ )
	{
		sortingStatus[ i ] = 1;
	}
	// Every other column is reset to 1, so at most one column carries 2 (ascending) or 3
	// (descending) afterwards.
	sortingStatus[ columnIndex ] = ascending ? 2 : 3;
}

public void setSelectedIndex( int selectedIndex )
{
	m_selectedIndex = selectedIndex;
}

/**
 * Turns the selection within the visible page into an index into rows. With first visible row 20
 * and visible index 3 it returns 23.
 */
public int getSelectedIndex()
{
	return getAdvisorTasksUIDS().getIndexOfFirstVisibleRow() + m_selectedIndex;
}

/**
 * The offset within the visible page, as last set or reset by populate.
 */
public int getVisibleSelectedIndex()
{
	return m_selectedIndex;
}
 
public String[] getAllAdvisorRunsTypes() {
	return ALL_ADVISOR_RUNS_TYPES;
}

/**
 * The "text"/"val" pairs built in initAdvisorRunsTypes, for a choice control whose values go to
 * setAdvisorRunsFilter.
 */
public Vector getAdvisorRunsTypes() {
	return m_advisorRunList;
}
 
public String[] getAllTaskStatusTypes() {
	return ALL_TASK_STATUS_TYPES;
}

/**
 * Null before the first populate. Afterwards the all-types label comes first, followed by the
 * sorted display names.
 */
public String[] getAllAdvisoryTypes() {
	return ALL_ADVISORY_TYPES;
}
 
/**
 * populate matches this against "last", "1", "7", "31", the all label, "All" and "all".
 */
public String getAdvisorRunsFilter() {
	return m_advisorRunsFilter;
}

public void setAdvisorRunsFilter( String filter ) {
	
	m_advisorRunsFilter = filter;
}

public String getTaskStatusFilter() {
	return m_taskStatusFilter;
}

/**
 * Expected to be one of the labels from getAllTaskStatusTypes. populate maps any other value to no
 * status filter.
 */
public void setTaskStatusFilter( String filter ) {
	
	m_taskStatusFilter = filter;
}
 
public String getAdvisoryNameFilter() {
	return m_advisoryNameFilter;
}

/**
 * Either the all-types label or an entry from getAllAdvisoryTypes, which populate converts before
 * binding.
 */
public void setAdvisoryNameFilter( String advisoryNameFilter ) {
	
	m_advisoryNameFilter = advisoryNameFilter;
}

public String getTaskNameFilter() {
	return m_taskNameFilter;
}

/**
 * populate may overwrite this with the upper-cased form of an unquoted filter.
 */
public void setTaskNameFilter( String taskNameFilter ) {
	
	m_taskNameFilter = taskNameFilter;
}

/**
 * Set during populate from the connection's option check. It stays false before the first
 * populate.
 */
public boolean showInst() {
	return m_showInst;
}

/**
 * Shared state for the column comparators: the column read through getData, and a direction that
 * sort changes before each use. The one-argument constructor defaults to ascending.
 */
abstract class BaseComparator implements Comparator
{
protected int columnIndex;
protected boolean ascending;
public BaseComparator( int columnIndex, boolean ascending )
{
	this.columnIndex = columnIndex;
	this.ascending	 = ascending;
}
public BaseComparator( int columnIndex )
{
	this( columnIndex, true );
}
public void setAscending( boolean value )
{
	ascending = value;
}
public abstract int compare( Object o1, Object o2 );
}

class StringComparator extends BaseComparator
{
public StringComparator( int columnIndex, boolean ascending )
{
	super( columnIndex, ascending );
}
public StringComparator( int columnIndex )
{
	super( columnIndex );
}
/**
 * Nulls compare as "", so they sort with empty strings. compareTo works by UTF-16 code unit, not
 * locale collation, so "Zeta" sorts before "alpha".
 */
public int compare( Object o1, Object o2 )
{
	AdvisorTaskProperty row1 =( AdvisorTaskProperty ) o1;
	AdvisorTaskProperty row2 = ( AdvisorTaskProperty ) o2;
	String  value1	= ( String ) row1.getData( columnIndex );
	String  value2	= ( String ) row2.getData( columnIndex );

	if ( value1 == null )
	{
		value1 = "";
	}
	if ( value2 == null )
	{
		value2 = "";
	}
	if ( ascending )
	{
		return value1.compareTo( value2 );
	}
	else
	{
		return value2.compareTo( value1 );
	}
}
}

class NumericComparator extends BaseComparator
{
public NumericComparator( int columnIndex, boolean ascending ) {
	super( columnIndex, ascending );
}
public NumericComparator( int columnIndex )
{
	super( columnIndex );
}
/**
 * Values that are null or not numeric sort before numbers in either direction. Each value is
 * parsed on its own, and two missing values compare as equal.
 */
public int compare( Object o1, Object o2 )
{
	AdvisorTaskProperty row1 =( AdvisorTaskProperty ) o1;
	AdvisorTaskProperty row2 = ( AdvisorTaskProperty ) o2;
	String  value1 = ( String ) row1.getData( columnIndex );
	String  value2 = ( String ) row2.getData( columnIndex );
	BigDecimal n1 = null;
	BigDecimal n2 = null;

	try
	{
		// Values are trimmed and parsed as BigDecimal, so "2.50" and "2.5" compare equal. Text
		// that isn't a number is handled the same as null.
		if ( value1 != null ) n1 = new BigDecimal( value1.trim() ) ;
	}
	catch ( NumberFormatException e ) 
	{
	}
	try
	{
		if ( value2 != null ) n2 = new BigDecimal( value2.trim() );
	}
	catch ( NumberFormatException e ) 
	{
	}
	if ( n1 == null && n2 == null ) return 0;
	if ( ascending )
	{
		if ( n1 == null || n2 == null )
		{
			return ( n1 == null ) ? -1 : 1;
		}
		else
		{
			return n1.compareTo( n2 );
		}
	}
	else
	{
		// In descending order a missing value compares greater than a number, so missing values
		// are placed after every number. The ascending branch places them first.
		if ( n2 == null || n1 == null )
		{
			return ( n2 == null ) ? -1 : 1;
		}
		else
		{
			return n2.compareTo( n1 );
		}
	}
}
}

class DateComparator extends BaseComparator
{
public DateComparator( int columnIndex, boolean ascending )
{
	super( columnIndex, ascending );
}
public DateComparator( int columnIndex )
{
	super( columnIndex );
}
/**
 * Each comparison parses both displayed strings with the locale's DEFAULT date-time style. A value
 * that fails to parse counts as missing: missing values sort first ascending and last descending,
 * and two missing values compare equal.
 */
public int compare( Object o1, Object o2 )
{
	// This is the enclosing data source's locale, so the comparator follows setLocale without
	// being rebuilt.
	Locale locale = getLocale();
	AdvisorTaskProperty row1 =( AdvisorTaskProperty ) o1;
	AdvisorTaskProperty row2 = ( AdvisorTaskProperty ) o2;
	String  value1	= ( String ) row1.getData( columnIndex );
	String  value2	= ( String ) row2.getData( columnIndex );
	Date date1		= parseDate( locale, value1 );
	Date date2		= parseDate( locale, value2 );
	if ( date1 == null && date2 == null )
	{
		return 0;
	}
	if ( ascending )
	{
		if ( date1 == null )
		{
			return -1;
		}
		else if ( date2 == null )
		{
			return 1;
		}
		else
		{
			return date1.compareTo( date2 );
		}
	}
	else
	{
		if ( date1 == null )
		{
			return 1;
		}
		else if ( date2 == null )
		{
			return -1;
		}
		else
		{
			return date2.compareTo( date1 );
		}
	}
}
}
 
/**
 * Empty until init sets it to the all-types label.
 */
private String 		m_advisoryNameFilter = new String();
private int			m_selectedIndex	= 0;
/**
 * The SQL text built by the most recent populate, kept for getSql.
 */
protected String		sql;
/**
 * AdvisorTaskProperty objects in the current sort order, replaced as a whole by each populate.
 */
protected List        rows			= new ArrayList();
private String[]	columnNames;
/**
 * Per-column sort marks: 1 unsorted, 2 ascending, 3 descending. Null until the first populate.
 */
protected int[]		sortingStatus	= null;

/**
 * Null until the first populate calls setColumnComparators.
 */
protected BaseComparator[]	columnComparator	   = null;
/**
 * -1 means no column. sort compares against it to decide between reversing and full sorting.
 */
protected int 			sortedColumnIndex	   = -1;
protected boolean 		sortedColumnAscending  = true;
private AdvisorTasksUIDataSource 	m_uiDataSource = null;

/**
 * Holds a runs filter value such as "31", not a label.
 */
private String 		m_advisorRunsFilter = new String();
private String 		m_taskStatusFilter = new String();
private String 		m_taskNameFilter = new String();
private String 		LAST_RUN_CHOICE = null, LAST_24_HOURS_CHOICE = null, LAST_7_DAYS_CHOICE = null;     
private String 		LAST_31_DAYS_CHOICE = null, ALL_CHOICE = null;
private String[] 	ALL_ADVISOR_RUNS_TYPES = null;
private String 		CREATED_CHOICE = null, COMPLETED_CHOICE = null, ERROR_CHOICE = null, SCHEDULED_CHOICE = null;
private String 		INTERRUPTED_CHOICE = null, CANCELLED_CHOICE = null, JOB_FAILED_CHOICE = null, JOB_STOPPED_CHOICE = null;
private String[] 	ALL_TASK_STATUS_TYPES = null;
private String 		ALL_TYPES		 = null;
/**
 * Both type lists are null until the first populate loads them.
 */
private String[] 	ALL_ADVISORY_TYPES = null;
private String[] 	MULTI_EXECUTE_ADVISORY_TYPES = null;
private boolean		m_showInst = false;
// column types: 0 = string, 1 = number, 2 = date
private int[]		columnTypes = {0,0,0,0,0,
									   0,2,1,1,0,
									   1,0,0,2,2,
									   1,1};

/**
 * Has to equal the number of entries in columnTypes and the number of columns each SQL builder
 * selects: seventeen.
 */
public final static int	COLUMN_NUM			 = 17;

/**
 * Zero-based table column indexes; populate reads each from result column index + 1. NAME_IDX is 0
 * and ADVISORY_TYPE_IDX is 1, matching task_name then advisor_name in the SQL.
 */
public final static int	ADVISORY_TYPE_IDX	 = 1;
public final static int	NAME_IDX			 = 0;
public final static int	INST_IDX			 = 2;
public final static int	DESC_IDX			 = 3;
public final static int	USER_IDX			 = 4;
public final static int	STATUS_IDX			 = 5;
public final static int	START_TIME_IDX		 = 6;
public final static int	DURATION_IDX		 = 7;
public final static int	EXPIRES_IN_IDX		 = 8;

public final static int	TASK_ID_IDX			    = 9;
public final static int	RECOMM_COUNT_IDX	    = 10;
public final static int	JOB_STATE_IDX		    = 11;
public final static int	JOB_STATUS_IDX		    = 12;
public final static int	JOB_START_DATE_IDX	    = 13;
public final static int TASK_CREATED	    	= 14;
public final static int DAYS_CREATED	    	= 15;
public final static int DAYS_TO_EXPIRE	    	= 16;

/**
 * Raw values compared with task status, job state and job status. JOB_FAILURE and JOB_STOPPED are
 * display values that getData produces.
 */
public final static String	INITIAL			 = "INITIAL";
public final static String	SCHEDULED		 = "SCHEDULED";
public final static String	FAILURE			 = "FAILURE";
public final static String	FAILED			 = "FAILED";
public final static String	JOB_FAILURE		 = "JOB FAILURE";
public final static String	STOPPED			 = "STOPPED";
public final static String	JOB_STOPPED		 = "JOB STOPPED";
public final static String	EXECUTING	 	 = "EXECUTING";
public final static String	INTERRUPTED	 	 = "INTERRUPTED";
public final static String	CANCELLED	 	 = "CANCELLED";
public final static String	COMPLETED		 = "COMPLETED";
public final static String	FATAL_ERROR		 = "FATAL ERROR";
public final static String	SUCCEEDED		 = "SUCCEEDED";
public final static String	RUNNING		 	 = "RUNNING";

/**
 * Value of the DAYS_TO_EXPIRE parameter for tasks that don't expire. getExpiresIn checks for it.
 */
public final static String UNLIMITED			 = "UNLIMITED";

public final static String HDM							= "ADDM";
/**
 * Advisory type given to rows built from the RT ADDM report, and added to the type list when
 * accessibility is on.
 */
public final static String RT_ADDM						= "RT_ADDM";
public final static String SQL_Tuning_Advisor			= "SQL Tuning Advisor";
public final static String SQL_Access_Advisor			= "SQL Access Advisor";
public final static String Object_Space_Create_Table    = "Object Space Create Table";
public final static String Object_Space_Create_Index    = "Object Space Create Index";
public final static String Object_Space_Growth_Trend    = "Segment Advisor";
public final static String Undo_Advisor				    = "Undo Advisor";

/**
 * One table row, filled from a result row in populate or from a report element in parseRtAddmRuns.
 * getData gives access to its fields by column index.
 */
class AdvisorTaskProperty
{
	String advisoryType = null;
	String name    = null;
	/**
	 * instId starts as "" rather than null, so an unset instance sorts like an empty string.
	 */
	String instId  = "";
	String desc    = null;
	String user    = null;
	String status  = null;
	String startDate = null;
	/**
	 * duration holds the seconds as a String, or null, so NumericComparator can parse it.
	 */
	Object duration = null;
	String expiresIn   = null;
	String taskID   = null;
	String recommCount   = null;
	String jobState   = null;
	String jobStatus   = null;
	String jobStartDate   = null;
	Date taskCreated = null;
	String daysCreated = null;
	String daysToExpire = null;
	
	/**
	 * Most columns return their field unchanged. Status and start time are derived, and an unknown
	 * index returns null.
	 */
	public Object getData( int columnIndex )
	{
		Object value = null;

		switch ( columnIndex )
		{
			case NAME_IDX:
				value = name;
				break;
			case ADVISORY_TYPE_IDX:
				value = advisoryType;
				break;
			case INST_IDX:
				value = instId;
				break;
			case DESC_IDX:
				value = desc;
				break;
			case USER_IDX:
				value = user;
				break;
			case STATUS_IDX:
				value = status;
				// With no job, the task status is shown. A task INITIAL with job state SCHEDULED
				// shows "SCHEDULED". Otherwise the job status decides: FAILED shows "JOB FAILURE",
				// STOPPED shows "JOB STOPPED", SUCCEEDED keeps the task status, and any other job
				// status is shown as it is.
				if (jobState != null)
				{
					if (SCHEDULED.equals( jobState ) && INITIAL.equals(value))
					{
						value = jobState;
					}
					else if (jobStatus != null)
					{
						if (FAILED.equals( jobStatus ))
						{
							value = JOB_FAILURE;
						}
						else if (STOPPED.equals( jobStatus ))
						{
							value = JOB_STOPPED;
						}
						else if (!SUCCEEDED.equals( jobStatus ))
						{
							value = jobStatus;
						}
					}
				}
				break;
			case START_TIME_IDX:
				value = startDate;
				// A task with no execution start, for example one that has only been scheduled,
				// shows its job start date instead.
				if ((value == null || ((String)value).trim().length() == 0) && jobStartDate != null)
				{
					value = jobStartDate;
				}
				break;
			case DURATION_IDX:
				value = duration;
				break;
			case EXPIRES_IN_IDX:
				value = expiresIn;
				break;
			case TASK_ID_IDX:
				value = taskID;
				break;
			case RECOMM_COUNT_IDX:
				value = recommCount;
				break;
			case JOB_STATE_IDX:
				value = jobState;
				break;
			case JOB_START_DATE_IDX:
				value = jobStartDate;
				break;
			case TASK_CREATED:
				value = taskCreated;
				break;
			case DAYS_CREATED:
				value = daysCreated;
				break;
			case DAYS_TO_EXPIRE:
				value = daysToExpire;
				break;
		}
		return value;
	}
}

/**
 * Newer versions: the innermost query groups tasks by INSTANCE parameter and advisor_id, taking
 * the latest execution_start. The task is then joined back on that time, so each advisor and
 * instance yields its latest task, or several if starts are equal. The job named "ADV_" + task
 * name is outer-joined, and so is its latest RUN log entry chosen by MAX(log_id) per job_name.
 */
private String getLastRunChoiceSql(EMConnection emConnection,
		String taskStatusFilter, String jobStatusFilter)
{
	String sql = "";
	if (emConnection.isVersionEqualOrHigher("10.1.0.2"))
	{

		// For rac_database no instance or DB id predicate is added, so the latest tasks of all
		// instances come back.
		if (getTargetType() != null && getTargetType().equals("rac_database"))
		{

			sql += 
				"SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, " +
					"a.status, a.execution_start, a.execution_end, " +
					"trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id, " +
					"a.recommendation_count, a.state, jl.status, " +
					"cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP), a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire " +

				"FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " +
						"FROM (SELECT /*+ NO_MERGE(mt) ORDERED */ t.advisor_name as advisor_name, t.task_name as task_name, t.description as description, " + 
								"t.owner as owner, t.created as created, t.status as status, t.execution_start as execution_start, " + 
								"t.execution_end as execution_end, t.task_id as task_id, t.recommendation_count as recommendation_count, mt.exec_time as max_execution_time, " + 
								"p1.parameter_value as days_to_expire, replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " + 
								"p2.parameter_value as inst_id " +
					"FROM  (SELECT /*+ ORDERED */ p1.parameter_value as inst_id, t.advisor_id, max(t.execution_start) as exec_time " + 
								"FROM   dba_advisor_tasks t, " +
							" (SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE   parameter_name = 'INSTANCE') p1, " +
							"(SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE   parameter_name = 'DB_ID') p2 " +
								"WHERE  task_name like ? AND t.task_id=p1.task_id AND t.task_id=p2.task_id(+) ";
			if (!taskStatusFilter.equals("%"))
			{
				sql += "AND status = ? ";
			}					
			// The outer query reuses the alias names with a different meaning: p1 is
			// DAYS_TO_EXPIRE and p2 is INSTANCE. p2 is matched to the grouped instance so the
			// latest task is found per instance.
			sql += "GROUP BY p1.parameter_value, t.advisor_id " +
					") mt, dba_advisor_tasks t, dba_advisor_parameters_proj p1, dba_advisor_parameters_proj p2 " +
					"WHERE t.advisor_id = mt.advisor_id AND t.execution_start = mt.exec_time " +
						"AND mt.inst_id = p2.parameter_value AND t.advisor_name like ? " +
						"AND p1.task_id=t.task_id " +
						"AND p1.parameter_name='DAYS_TO_EXPIRE' AND p2.task_id=t.task_id AND p2.parameter_name='INSTANCE' " +
				") b, dba_scheduler_jobs j " + 
				"WHERE CONCAT('ADV_', b.task_name)=j.job_name (+) AND b.owner=j.owner (+) " +
				") a, " +
				
				"(SELECT job_name, operation, status, owner " +
						"FROM   dba_scheduler_job_log " +
						"WHERE  operation='RUN' AND " +
							" log_id IN (SELECT UNIQUE MAX(log_id) OVER (PARTITION BY job_name) " +
											"FROM   dba_scheduler_job_log " +
											"WHERE  operation='RUN') ) jl " +
			"WHERE  CONCAT('ADV_', a.task_name)=jl.job_name(+) AND  a.owner=jl.owner (+)";

		}
		else
		{

			sql += 
				"SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, " +
       				"a.status, a.execution_start, a.execution_end, " +
       				"trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id, " +
       				"a.recommendation_count, a.state, jl.status, " +
       				"cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP), a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire " +

				"FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " +
        				"FROM (SELECT /*+ NO_MERGE(mt) ORDERED */ t.advisor_name as advisor_name, t.task_name as task_name, t.description as description, " + 
                				"t.owner as owner, t.created as created, t.status as status, t.execution_start as execution_start, " + 
                				"t.execution_end as execution_end, t.task_id as task_id, t.recommendation_count as recommendation_count, mt.exec_time as max_execution_time, " + 
                				"p1.parameter_value as days_to_expire, replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " + 
                				"p2.parameter_value as inst_id " +
				"FROM  (SELECT /*+ ORDERED */ p1.parameter_value as inst_id, t.advisor_id, max(t.execution_start) as exec_time " + 
                				"FROM   dba_advisor_tasks t, " +
            				" (SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE   parameter_name = 'INSTANCE') p1, " +
            				"(SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE   parameter_name = 'DB_ID') p2 " +
                				"WHERE  task_name like ? AND t.task_id=p1.task_id AND t.task_id=p2.task_id(+) ";
			if (!taskStatusFilter.equals("%"))
			{
				sql += "AND status = ? ";
			}
			// In this inner query p1 is INSTANCE and p2 is DB_ID. A task passes if its instance is
			// 'UNUSED', or if it equals the bound instance number and its DB_ID is absent or
			// equals the bound DB id. Both numbers are compared as text through to_char.
			sql += "AND (p1.parameter_value='UNUSED' or (p1.parameter_value=to_char(?) AND (p2.parameter_value is null or p2.parameter_value = to_char(?))))";
			sql += "GROUP BY p1.parameter_value, t.advisor_id " +
					") mt, dba_advisor_tasks t, dba_advisor_parameters_proj p1, dba_advisor_parameters_proj p2 " +
					"WHERE t.advisor_id = mt.advisor_id AND t.execution_start = mt.exec_time " +
							"AND mt.inst_id = p2.parameter_value AND t.advisor_name like ? " +
							"AND p1.task_id=t.task_id " +
							"AND p1.parameter_name='DAYS_TO_EXPIRE' AND p2.task_id=t.task_id AND p2.parameter_name='INSTANCE' " +
			") b, dba_scheduler_jobs j " +
			"WHERE CONCAT('ADV_', b.task_name)=j.job_name (+) AND b.owner=j.owner (+) " +
			") a, " +
    				
    				"(SELECT job_name, operation, status, owner " +
            			"FROM   dba_scheduler_job_log " +
            			"WHERE  operation='RUN' AND " +
                			" log_id IN (SELECT UNIQUE MAX(log_id) OVER (PARTITION BY job_name) " +
                    			"FROM   dba_scheduler_job_log " +
                    			"WHERE  operation='RUN') ) jl " +
			"WHERE  CONCAT('ADV_', a.task_name)=jl.job_name(+) AND  a.owner=jl.owner (+)";

		}
		// The job predicate is added last, after all other placeholders, which is why populate
		// binds the job status last.
		if (!jobStatusFilter.equals("%"))
		{
			sql += " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
		}

	}
	else
	{		

		// Older versions read status, times and recommendation count from dba_advisor_log. The
		// maximum execution_start per advisor_name is taken over all log rows matching the
		// advisor, task name and status, before the instance and DB id filter applies. INSTANCE
		// and DB_ID must equal the bound values through inner joins.
		sql += "select       a.task_name, a.advisor_name, a.inst_id, " +
    			"      a.description, a.owner, a.status, " +
    			"      a.execution_start, a.execution_end, " +
    			"      trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id, " +
    			"      a.recommendation_count, a.state, jl.status,  " +
    			"      cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP), " +
    			"      a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire from " +
    			"      (select b.*, j.state as state, j.start_date as start_date, " +
    			"       j.last_start_date as last_start_date " +
    			"       from " +
    			"            (select c.*, p1.parameter_value as days_to_expire, " +
    			"             replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " + 
    			"             p2.parameter_value as inst_id " + 
    			"             from " +
    			"                  (select /*+ all_rows ordered no_merge(t)*/ " +
    			"                        t.advisor_name as advisor_name, " +
    			"                        t.task_name as task_name, " +
    			"                        t.description as description, " +
    			"                        t.owner as owner, t.created as created, " +
    			"                        l.status as status, " +
    			"                        l.execution_start " +
    			"                             as execution_start, " +
    			"                        l.execution_end as execution_end, " +
    			"                        t.task_id as task_id, " +
    			"                        l.recommendation_count as recommendation_count, " +
    			"                        max(l.execution_start) over " + 
    			"                              (partition by t.advisor_name) as max_execution_start " + 
    			"                   from " +
    			"                        dba_advisor_log l, dba_advisor_tasks t " +
    			"                   where " +
    			"                        t.task_id=l.task_id " +
    			"                        and t.advisor_name like ? and t.task_name like ?  ";
    	// For these versions the status filter tests the log status, not the task status.
    	if (!taskStatusFilter.equals("%"))
		{
			sql += "AND l.status = ? ";
		}   			
    	sql += "                  ) c, " + 
    			"                  (select task_id, parameter_value " + 
    			"                   from dba_advisor_parameters " +
    			"                   where parameter_name='DAYS_TO_EXPIRE') p1, " +
    			"                  (select task_id, parameter_value " +
    			"                   from dba_advisor_parameters " +
    			"                   where parameter_name='INSTANCE') p2, " +
    			"                  (select task_id, parameter_value " +
    			"                    from dba_advisor_parameters " +
    			"                    where parameter_name='DB_ID') p3 " +
    			"             where " + 
    			"                   p1.task_id=c.task_id and p2.task_id=c.task_id " +
    			"                   and p3.task_id=c.task_id " +
				"                   and p2.parameter_value=to_char(?) " +
				"                   and p3.parameter_value=to_char(?) " +
    			"                   and c.execution_start=c.max_execution_start " +
    			"             ) b, " +
    			"            dba_scheduler_jobs j " +
    			"       where " + 
    			"             concat('ADV_', b.task_name)=j.job_name (+) " +
    			"             and b.owner=j.owner (+)) a, " + 
    			"       (select job_name, operation, status, owner " +
    			"        from dba_scheduler_job_log " +
    			"        where operation='RUN' and log_id in " + 
    			"             (select unique max(log_id) over (partition by job_name) " + 
    			"              from dba_scheduler_job_log " +
    			"              where operation='RUN') " +
    			"       ) jl where " + 
    			"       concat('ADV_', a.task_name)=jl.job_name(+) " +
    			"       and a.owner=jl.owner (+) ";
		if (!jobStatusFilter.equals("%"))
		{
			sql += " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
		}

	}
	return sql;
}

/**
 * Same joins as the last-run query but without the latest-start step, so every task matching
 * advisor, task name and status is returned with its job and latest RUN log entry.
 */
private String getAllChoiceSql(EMConnection emConnection,
		String taskStatusFilter, String jobStatusFilter)
{
	String sql = "";
	if (emConnection.isVersionEqualOrHigher("10.1.0.2"))
	{
		if (getTargetType() != null && getTargetType().equals("rac_database"))
		{

			sql += 
				"SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, " + 
						"a.status, a.execution_start, a.execution_end, " +
						"trunc(a.created) -trunc(sysdate) + a.days_to_expire_num, a.task_id, " +
						"a.recommendation_count, a.state, jl.status, " +
						"cast(nvl(a.start_date, a.last_start_date) as TIMESTAMP), a.created, trunc(sysdate) - trunc(a.created), a.days_to_expire " + 
						"FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " +
				"FROM   (SELECT c.*, p1.parameter_value as days_to_expire, " +
                				"replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " + 
                				"        p2.parameter_value as inst_id " +
                				"FROM   (SELECT /*+ all_rows ordered no_merge(t)*/ " +
			                    	"t.advisor_name as advisor_name, " +
        		        				"t.task_name as task_name, " +
			            				"t.description as description, " +
			            				"t.owner as owner, t.created as created, " +
			            				"t.status as status, " +
			            				"t.execution_start as execution_start, " +
			            				"t.execution_end as execution_end, " +
			            				"t.task_id as task_id, " +
			            				"t.recommendation_count as recommendation_count " +
		        					"FROM   dba_advisor_tasks t " +
			            			"WHERE  t.advisor_name like ? AND  t.task_name like ?  ";
				            			
		    if (!taskStatusFilter.equals("%"))
			{
				sql += "AND status = ? ";
			}
			// DB_ID is outer-joined, so tasks without that parameter still appear.
			sql += ") c, " +
                			"(SELECT task_id, parameter_value " +
                			"FROM   dba_advisor_parameters_proj " +
                			"WHERE  parameter_name = 'DAYS_TO_EXPIRE') p1, " +
                			"(SELECT task_id, parameter_value " +
                			"FROM   dba_advisor_parameters_proj " +
                			"WHERE  parameter_name = 'INSTANCE') p2, " +
                			"(SELECT task_id, parameter_value " +
                			"FROM   dba_advisor_parameters_proj " +
                			"WHERE  parameter_name = 'DB_ID') p3 " + 
			"WHERE  p1.task_id = c.task_id AND  p2.task_id = c.task_id " +
                			"AND  p3.task_id(+) = c.task_id ";

			sql += ") b, dba_scheduler_jobs j " + 
                "WHERE  concat('ADV_', b.task_name) = j.job_name (+) " +
                        "AND  b.owner = j.owner (+) " +
        		") a, " +
                	
                "(SELECT job_name, operation, status, owner " +
                	"FROM   dba_scheduler_job_log " +
                	"WHERE  operation = 'RUN' AND " +
                			" log_id in (SELECT unique max(log_id) over (partition by job_name) " + 
		   			"FROM   dba_scheduler_job_log " +
                    "WHERE  operation = 'RUN') ) jl " +
			"WHERE  concat('ADV_', a.task_name) = jl.job_name(+) AND  a.owner=jl.owner(+) ";

		}
		else
		{

			sql += 
				"SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, " + 
						"a.status, a.execution_start, a.execution_end, " +
						"trunc(a.created) -trunc(sysdate) + a.days_to_expire_num, a.task_id, " +
						"a.recommendation_count, a.state, jl.status, " +
						"cast(nvl(a.start_date, a.last_start_date) as TIMESTAMP), a.created, trunc(sysdate) - trunc(a.created), a.days_to_expire " + 
						"FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " +
				"FROM   (SELECT c.*, p1.parameter_value as days_to_expire, " +
                	"replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " + 
                	"        p2.parameter_value as inst_id " +
                	"FROM   (SELECT /*+ all_rows ordered no_merge(t)*/ " +
			                "t.advisor_name as advisor_name, " +
       		        		"t.task_name as task_name, " +
			       			"t.description as description, " +
			      			"t.owner as owner, t.created as created, " +
			      			"t.status as status, " +
			      			"t.execution_start as execution_start, " +
			      			"t.execution_end as execution_end, " +
			      			"t.task_id as task_id, " +
			      			"t.recommendation_count as recommendation_count " +
		        	"FROM   dba_advisor_tasks t " +
			   		 "WHERE  t.advisor_name like ? AND  t.task_name like ?  ";
		    if (!taskStatusFilter.equals("%"))
			{
				sql += "AND status = ? ";
			}
			sql += ") c, " +
                 	"(SELECT task_id, parameter_value " +
                 	"FROM   dba_advisor_parameters_proj " +
                 	"WHERE  parameter_name = 'DAYS_TO_EXPIRE') p1, " +
                 	"(SELECT task_id, parameter_value " +
                 	"FROM   dba_advisor_parameters_proj " +
                 	"WHERE  parameter_name = 'INSTANCE') p2, " +
                 	"(SELECT task_id, parameter_value " +
                 	"FROM   dba_advisor_parameters_proj " +
                 	"WHERE  parameter_name = 'DB_ID') p3 " + 
			"WHERE  p1.task_id = c.task_id AND  p2.task_id = c.task_id " +
					"AND  p3.task_id(+) = c.task_id ";

			// Here p2 is INSTANCE and p3 is DB_ID. This is the same 'UNUSED' or matching-instance
			// rule as the last-run query, with the DB id optional.
			sql += "AND (p2.parameter_value='UNUSED' or (p2.parameter_value=to_char(?) AND (p3.parameter_value is null or p3.parameter_value = to_char(?))))";
			
			sql += ") b, dba_scheduler_jobs j " + 
                "WHERE  concat('ADV_', b.task_name) = j.job_name (+) " +
                        "AND  b.owner = j.owner (+) " +
        		") a, " +
                	
                "(SELECT job_name, operation, status, owner " +
                	"FROM   dba_scheduler_job_log " +
                	"WHERE  operation = 'RUN' AND " +
                			" log_id in (SELECT unique max(log_id) over (partition by job_name) " + 
		   			"FROM   dba_scheduler_job_log " +
                    "WHERE  operation = 'RUN') ) jl " +
			"WHERE  concat('ADV_', a.task_name) = jl.job_name(+) AND  a.owner=jl.owner(+) ";

		}
		if (!jobStatusFilter.equals("%"))
		{
			sql += " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
		}

	}
	else
	{
		
		// Older versions: times and status come from dba_advisor_log, with one row per log entry,
		// and the INSTANCE and DB_ID parameters must match exactly through inner joins.
		sql += "select       a.task_name, a.advisor_name, a.inst_id, " +
					"      a.description, a.owner, a.status, " +
    				"      a.execution_start, a.execution_end, " +
    				"      trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id, " +
    				"      a.recommendation_count, a.state, jl.status,  " +
    				"      cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP), " +
    				"      a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire from " +
    				"      (select b.*, j.state as state, j.start_date as start_date, " +
    				"       j.last_start_date as last_start_date " +
    				"       from " +
    				"            (select c.*, p1.parameter_value as days_to_expire, " +
    				"             replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " +
    				"             p2.parameter_value as inst_id " +
    				"             from " +
    				"                   (select /*+ all_rows ordered no_merge(t)*/ " +
         			"                        t.advisor_name as advisor_name, " +
         			"                        t.task_name as task_name, " + 
         			"                        t.description as description, " +
         			"                        t.owner as owner, t.created as created, " +
         			"                        l.status as status, " +
         			"                        l.execution_start " +
         			"                              as execution_start, " +
         			"                        l.execution_end as execution_end, " +
         			"                        t.task_id as task_id, " +
         			"                        l.recommendation_count as recommendation_count " +
    				"                  from " +
    				"                       dba_advisor_log l, dba_advisor_tasks t " +
    				"                  where " +
    				"                       t.task_id=l.task_id " +
    				"                       and t.advisor_name like ? and t.task_name like ? ";
    	if (!taskStatusFilter.equals("%"))
		{
			sql += "AND l.status = ? ";
		}					
    	sql += 	 "                 ) c, " +
    			 "                 (select task_id, parameter_value " +
    			 "                  from dba_advisor_parameters " +
    			 "                  where parameter_name='DAYS_TO_EXPIRE') p1, " +
    			 "                 (select task_id, parameter_value " +
    			 "                  from dba_advisor_parameters " +
    			 "                  where parameter_name='INSTANCE') p2, " +
    			 "                 (select task_id, parameter_value " +
    			 "                  from dba_advisor_parameters " +
    			 "                  where parameter_name='DB_ID') p3 " +
    			 "            where " +
    			 "                 p1.task_id=c.task_id and p2.task_id=c.task_id " +
    			 "                  and p3.task_id=c.task_id " +
    			 "                  and p2.parameter_value=to_char(?) " +
				 "                  and p3.parameter_value=to_char(?) " +
    			 "            ) b, " +
    			 "            dba_scheduler_jobs j " +
    			 "      where " + 
    			 "            concat('ADV_', b.task_name)=j.job_name (+) " +
    			 "            and b.owner=j.owner (+)) a, " +
    			 "      (select job_name, operation, status, owner " +
    			 "       from dba_scheduler_job_log " +
    			 "       where operation='RUN' and log_id in " + 
    			 "            (select unique max(log_id) over (partition by job_name) " + 
    			 "             from dba_scheduler_job_log " +
    			 "             where operation='RUN') " +
    			 "      ) jl where " + 
    			 "      concat('ADV_', a.task_name)=jl.job_name(+) " +
    			 "      and a.owner=jl.owner(+) ";
		if (!jobStatusFilter.equals("%"))
		{
			sql += " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
		}

	}
	
	return sql;
}

/**
 * Same shape as the all-runs query plus the condition execution_start > sysdate - ?. Status is
 * compared with LIKE here rather than =, and the join to the job log also requires operation RUN.
 */
private String getLastTimeIntervalSql(EMConnection emConnection,
		String taskStatusFilter, String jobStatusFilter)
{
	String sql = "";
	if (emConnection.isVersionEqualOrHigher("10.1.0.2"))
	{
		if (getTargetType() != null && getTargetType().equals("rac_database"))
		{

			sql += 
				"SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, " + 
						"a.status, a.execution_start, a.execution_end, " +
						"trunc(a.created) - trunc(sysdate) + a.days_to_expire_num, a.task_id, " +
						"a.recommendation_count, a.state, jl.status, " +
						"cast(nvl(a.start_date, a.last_start_date) as TIMESTAMP), a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire " + 
						"FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " +
				"FROM   (SELECT c.*, p1.parameter_value as days_to_expire, " +
         				"replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " +
         				"p2.parameter_value as inst_id " +
				 		"FROM   (SELECT /*+ all_rows ordered no_merge(t)*/ " +
			                    	"t.advisor_name as advisor_name, " +
        		        				"t.task_name as task_name, " +
			            				"t.description as description, " +
			            				"t.owner as owner, t.created as created, " +
			            				"t.status as status, " +
			            				"t.execution_start as execution_start, " +
			            				"t.execution_end as execution_end, " +
			            				"t.task_id as task_id, " +
			            				"t.recommendation_count as recommendation_count " +
		        				"FROM   dba_advisor_tasks t " +
				            	"WHERE  t.advisor_name like ? AND  t.task_name like ?  ";
				            			
    		if (!taskStatusFilter.equals("%"))
			{
				sql += "AND status like ? ";
			}					
    		// sysdate - ? subtracts whole days, so 7 keeps tasks whose execution started within
    		// the last 7 × 24 hours.
    		sql += 	"AND  t.execution_start > sysdate - ? ) c, " +
                    	"(SELECT task_id, parameter_value " +
                    	"FROM   dba_advisor_parameters_proj " +
                    	"WHERE  parameter_name = 'DAYS_TO_EXPIRE') p1, " +
                    	"(SELECT task_id, parameter_value " +
                    	"FROM   dba_advisor_parameters_proj " +
                    	"WHERE  parameter_name = 'INSTANCE') p2, " +
                    	"(SELECT task_id, parameter_value " +
                    	"FROM   dba_advisor_parameters_proj " +
                    	"WHERE  parameter_name = 'DB_ID') p3 " + 
    		"WHERE  p1.task_id = c.task_id AND  p2.task_id = c.task_id " +
                    	"AND  p3.task_id(+) = c.task_id ";

    		sql += ") b, dba_scheduler_jobs j " + 
            "WHERE  concat('ADV_', b.task_name) = j.job_name (+) " +
            		"AND  b.owner = j.owner (+) " +
        	") a, " +
                	    	
                    "(SELECT job_name, operation, status, owner " +
                    "FROM   dba_scheduler_job_log " +
                    "WHERE  operation = 'RUN' AND " +
                    		" log_id in (SELECT unique max(log_id) over (partition by job_name) " + 
		   			"FROM   dba_scheduler_job_log " +
                    "WHERE  operation = 'RUN') ) jl " +
    			"WHERE   concat('ADV_', a.task_name) = jl.job_name (+) AND   jl.operation(+)='RUN' AND   a.owner=jl.owner (+) ";


		}
		else
		{

			sql += 
				"SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, " + 
    					"a.status, a.execution_start, a.execution_end, " +
						"trunc(a.created) - trunc(sysdate) + a.days_to_expire_num, a.task_id, " +
						"a.recommendation_count, a.state, jl.status, " +
						"cast(nvl(a.start_date, a.last_start_date) as TIMESTAMP), a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire " + 
						"FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " +
				"FROM   (SELECT c.*, p1.parameter_value as days_to_expire, " +
         				"replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " +
         				"p2.parameter_value as inst_id " +
         		"FROM   (SELECT /*+ all_rows ordered no_merge(t)*/ " +
         			"t.advisor_name as advisor_name, " +
        			"t.task_name as task_name, " +
       			"t.description as description, " +
       			"t.owner as owner, t.created as created, " +
       			"t.status as status, " +
       			"t.execution_start as execution_start, " +
       			"t.execution_end as execution_end, " +
       			"t.task_id as task_id, " +
       			"t.recommendation_count as recommendation_count " +
         		"FROM   dba_advisor_tasks t " +
  	     		"WHERE  t.advisor_name like ? AND  t.task_name like ?  ";
		    if (!taskStatusFilter.equals("%"))
			{
				sql += "AND status like ? ";
			}					
			sql += "AND  t.execution_start > sysdate - ? ) c, " +
                 	"(SELECT task_id, parameter_value " +
                 	"FROM   dba_advisor_parameters_proj " +
                 	"WHERE  parameter_name = 'DAYS_TO_EXPIRE') p1, " +
                 	"(SELECT task_id, parameter_value " +
                 	"FROM   dba_advisor_parameters_proj " +
                 	"WHERE  parameter_name = 'INSTANCE') p2, " +
                 	"(SELECT task_id, parameter_value " +
                 	"FROM   dba_advisor_parameters_proj " +
                 	"WHERE  parameter_name = 'DB_ID') p3 " + 
			"WHERE  p1.task_id = c.task_id AND  p2.task_id = c.task_id " +
                 	"AND  p3.task_id(+) = c.task_id ";
			// The instance and DB id rule is the same as in getAllChoiceSql; its two placeholders
			// come after the day count.
			sql += "AND (p2.parameter_value='UNUSED' or (p2.parameter_value=to_char(?) AND (p3.parameter_value is null or p3.parameter_value = to_char(?))))";
    		sql += ") b, dba_scheduler_jobs j " + 
                "WHERE  concat('ADV_', b.task_name) = j.job_name (+) " +
                        "AND  b.owner = j.owner (+) " +
        		") a, " +
                	    	
                    "(SELECT job_name, operation, status, owner " +
                    "FROM   dba_scheduler_job_log " +
                    "WHERE  operation = 'RUN' AND " +
                    		" log_id in (SELECT unique max(log_id) over (partition by job_name) " + 
		   			"FROM   dba_scheduler_job_log " +
                    "WHERE  operation = 'RUN') ) jl " +
    			"WHERE   concat('ADV_', a.task_name) = jl.job_name (+) AND   jl.operation(+)='RUN' AND   a.owner=jl.owner (+) ";

		}
		if (!jobStatusFilter.equals("%"))
		{
			sql += " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
		}
	}
	else 
	{
		
		
		sql += "select       a.task_name, a.advisor_name, a.inst_id, " +
   			"      a.description, a.owner, a.status, " +
   			"      a.execution_start, a.execution_end, " +
   			"      trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id, " + 
			"      a.recommendation_count, a.state, jl.status,  " +
   			"      cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP), " +
   			"      a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire from " + 
			"      (select b.*, j.state as state, j.start_date as start_date, " +
   			"       j.last_start_date as last_start_date " +
			"       from " +
			"            (select c.*, p1.parameter_value as days_to_expire, " +
   			"             replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " +
   			"             p2.parameter_value as inst_id " +
   			"             from " +
    		"                   (select /*+ all_rows ordered no_merge(t)*/ " +
   			"                        t.advisor_name as advisor_name, " +
   			"                        t.task_name as task_name, " +
   			"                        t.description as description, " +
   			"                        t.owner as owner, t.created as created, " +
   			"                        l.status as status, " +
   			"                        l.execution_start " +
    		"                              as execution_start, " +
   			"                        l.execution_end as execution_end, " +
   			"                        t.task_id as task_id, " +
   			"                        l.recommendation_count as recommendation_count " +
    		"                  from " +
    		"                       dba_advisor_log l, dba_advisor_tasks t " +
    		"                  where " +
   			"                       t.task_id=l.task_id " +
    		"                       and t.advisor_name like ? and t.task_name like ?  ";
		// For these versions both the status and the day window apply to the log row, not the
		// task.
		if (!taskStatusFilter.equals("%"))
		{
			sql += " AND l.status like ? ";
		}
		sql += "                       and l.execution_start > sysdate - ? " + 
   			"                 ) c, " +
			"                  (select task_id, parameter_value " +
    		"                   from dba_advisor_parameters " +
   			"                   where parameter_name='DAYS_TO_EXPIRE') p1, " +
			"                  (select task_id, parameter_value " +
    		"                   from dba_advisor_parameters " +
    		"                   where parameter_name='INSTANCE') p2, " +
    		"                  (select task_id, parameter_value " + 
    		"                    from dba_advisor_parameters " +
   			"                    where parameter_name='DB_ID') p3 " +
    		"             where " +
   			"                 p1.task_id=c.task_id and p2.task_id=c.task_id " + 
    		"                   and p3.task_id=c.task_id " + 
			"                   and p2.parameter_value=to_char(?) " +
			"                   and p3.parameter_value=to_char(?) " +
   			"             ) b, " + 
   			"             dba_scheduler_jobs j " +
   			"       where " + 
   			"             concat('ADV_', b.task_name)=j.job_name (+) " +
   			"             and b.owner=j.owner (+)) a, " +
   			"       (select job_name, operation, status, owner " +
   			"        from dba_scheduler_job_log " +
   			"        where operation='RUN' and log_id in " + 
   			"             (select unique max(log_id) over (partition by job_name) " + 
   			"              from dba_scheduler_job_log " +
   			"              where operation='RUN') " +
   			"       ) jl where " + 
   			"       concat('ADV_', a.task_name)=jl.job_name (+) " + 
   			"       and jl.operation(+)='RUN' " + 
   			"       and a.owner=jl.owner (+) ";
		if (!jobStatusFilter.equals("%"))
		{
			sql += " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
		}
	}	
	return sql;
}

/*************** MULTI INSTANCE ADVISOR RUNS CODE *****************************/

private Hashtable m_instNamesMap;

public void setInstNames(Hashtable instNamesMap)
{
	m_instNamesMap = instNamesMap;
}

public Hashtable getInstNames()
{
	return m_instNamesMap;
}

/*************** PARENT CODE *****************************/

private String m_parentName;
private String m_parentType;

public String getParentName()
{
	return m_parentName;
}
public void setParentName(String parentName)
{
	m_parentName = parentName;
}
public String getParentType()
{
	return m_parentType;
}
public void setParentType(String parentType)
{
	m_parentType = parentType;
}

/*************** ACCESSIBILITY CODE *****************************/

private boolean m_accessibilityOn = false;

/**
 * Controls whether populate adds RT ADDM rows on each call. Its effect on the advisory type list
 * is fixed at the first populate.
 */
public void setAccessibilityOn(boolean acc) 
{
	m_accessibilityOn = acc;
}

public boolean getAccessibilityOn() 
{
	return m_accessibilityOn;
}

/**
 * One logger shared by every instance. Debug messages are built only when debug logging is
 * enabled, while errors are always logged.
 */
private static Log4jLogger	s_log			 = Log4jLogger.getInstance( "em.db.perf.advfrwk" );
private String m_targetName;
private String m_targetType;

public String getTargetName()
{
	return m_targetName;
}

public void setTargetName(String targetName)
{
	m_targetName = targetName;
}

public String getTargetType()
{
	return m_targetType;
}

/**
 * Must be set before populate. "rac_database" changes both the SQL and the bindings, and the
 * autonomous types change which owners needToSkip hides.
 */
public void setTargetType(String targetType)
{
	m_targetType = targetType;
}

/****************************************************************************
 *	Parses a date/time string formatted in the default style of the given locale.
 *	@param locale Locale, not null.
 *	@param  dateStr Date string, may be null, "", or formatted according to the given locale
 *	@return Date or null if parsing problem occurs. A null may also be returned if
 *				a null or "" dateStr value is passed.
 ****************************************************************************/
public static final Date parseDate( Locale locale, String dateStr )
{
	// Uses the locale's DEFAULT style for both the date and the time part.
	return parseDate(locale, dateStr, DateFormat.DEFAULT);
}

/****************************************************************************
 *	Parses a date/time string formatted in the given style of the given locale.
 *	@param locale Locale, not null.
 *	@param  dateStr Date string, may be null, "", or formatted according to the given locale
 *  @param style Date format style: DateFormat.LONG, DateFormat.MEDIUM or
 *				   DateFormat.SHORT; any other value falls back to DateFormat.DEFAULT.
 *	@return Date or null if parsing problem occurs. A null may also be returned if
 *				a null or "" dateStr value is passed.
 ****************************************************************************/
public static final Date parseDate( Locale locale, String dateStr, int style )
{
	if ( dateStr == null || dateStr.length() == 0 )
	{
		return null;
	}

	// Any other style value, including DateFormat.FULL, falls back to DateFormat.DEFAULT.
	if (style != DateFormat.SHORT && 
		style != DateFormat.LONG && 
		style != DateFormat.MEDIUM)
	{
		style = DateFormat.DEFAULT;
	}
	try
	{
		// A new formatter is made on each call with the same style for date and time. Any parse
		// failure is swallowed and gives null, so callers can't tell bad text from missing text.
		DateFormat formatter = DateFormat.getDateTimeInstance(style, style, locale);
		return formatter.parse( dateStr );
	}
	catch ( Exception e )
	{
	}
	return null;
}

}
