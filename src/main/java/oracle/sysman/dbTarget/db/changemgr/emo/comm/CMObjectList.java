package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ExportToCSVHelper;
import oracle.sysman.db.util.ExportToCSVObject;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.util.RangeAccessResultSet;

import org.apache.log4j.Category;

/**
 * Object list of a baseline, comparison, synchronization or change plan.
 */
public class CMObjectList implements CacheBindingListener
{
	private static Category s_log = Category.getInstance( CMObjectList.class );	
	
	// Main page title
	private String m_titleString;
	// Destination URL
	private String m_cmObjListDestination;
	// List communicator
	private ListComm m_listComm;

	// Main table
	private ObjectListTableUI m_objListTable;
	// Selected index for highlighting
	private int m_selectedIndex = 0;
	// Unblocked index
	private int m_unblockedIndex = 0;
	// Currently selected rows
	private HashMap m_selectedRowsHM = new HashMap( 1 );
	// Currently selected rows for Init. Params
	private HashMap m_selectedRowsInitParamHM = new HashMap( 1 );
	// Guid of the baseline comparison/synchronization
	private String m_guid;
	// Resolved version of the baseline comparison/synchronization
	private int m_version;
	// Type of list
	private SpecType m_specType;
	// console
	private String m_console;
	// Request/context
	protected HttpServletRequest m_request;
	protected ServletContext m_context;
	// Locale
	protected Locale m_locale;
	// GUID of the baseline/comparison/synch to return to
	private String m_specGuid;
	// Target
	private String m_target;
	// Target type
	private String m_targetType;
	// Container
	private String m_container;
	
	// Show options for the objects
	protected GenDataObjectList m_showOptions;
	// Selected option for showing
	private String m_showOption = String.valueOf( 5 );
	// Left/right schema map
	private HashMap m_schemaMap;
	// Private repository connection
	private EMConnection m_repConn;
	// Resource bundles
	protected ResourceBundle m_cmrb;
	protected ResourceBundle m_rb;
	// Maximum row count
	private int m_maxRowCount = 2000;
	// Object is deleted
	private boolean m_deleted = false;
	// Can view metadata
	private boolean m_canViewMetadata = false;
	// Version OK
	private boolean m_versionOK = false;
	
	// Printable Object List Table
	private PrntblObjListTableUI m_prntblObjList;

	// Init. Params table
	// Indicates if there is an init.ora to display
	private boolean m_initOra = false;
	// Init. Title
	private String m_initOraTitleString;
	// Show options for the initialization parameters
	private GenDataObjectList m_showInitOraOptions;
	// Selected option for showing (labels used with the listbox)
	private String m_showInitOraOption = String.valueOf( 5 );
	// Table
	private InitOraTableUI m_initOraTable;

	// Show Ignored option
	private String m_showIgnoredOption = "RESULTS";
	
	// Show Excluded option
	private String m_showExcludedOption = "RESULTS";

	// Difference class filter
	private DiffClassFilter m_diffClassFilter;
	
	// Diff Class filter Title
	private String m_editDiffClassFilterTitleString;
    
	// Action context
	private final String m_actionContext;
	
	// Root
	private static final String s_cmObjListRoot = "/database/changemgr/cmObjectList";	
	
	// Block size
	private static final int s_blockSize = 25;
	/**
	 * This is the JDBC fetch size for each range result set; it is four blocks of 25 rows.
	 */
	private static final int s_fetchSize = 100; // 4 times the block size
	
	// Maximum number of objects in the printable object list 
    public static final int s_maxPrntblSize = 20000;
    
    // Rownum addition
    private static final String s_rownumClause = " and rownum <= " + ( s_maxPrntblSize + 1 ) + " ";
	
	// Maximum length for a comment   
    private static final int s_maxCommentLength = 100; 
    
	/**
	 * Create a CMObjectList with the view action context.
	 * @param request the request
	 * @param context the context
	 * @param guid the object's guid
	 * @param version the version
	 * @param specType the spec type
	 * @exception IllegalArgumentException if any arguments are illegal
     * @exception Exception if there is error during creating an object list
	 */
	public CMObjectList( HttpServletRequest request, ServletContext context, String guid, int version, SpecType specType ) throws IllegalArgumentException, Exception
	{
		this( request, context, guid, version, specType, "VIEW" );
	}

	/**
	 * Create a CMObjectList. For generic route.
	 * @param request the request
	 * @param context the context
	 * @param guid the object's guid
	 * @param version the version
	 * @param specType the spec type
	 * @param actionContext the action context
	 * @exception IllegalArgumentException if any arguments are illegal
     * @exception Exception if there is error during creating an object list
	 */
	public CMObjectList( HttpServletRequest request, ServletContext context, String guid, int version, SpecType specType, String actionContext ) throws IllegalArgumentException, Exception
	{
		assertInitParams( request, context, guid, version, specType, actionContext );
		
		// Save the action context
		m_actionContext = actionContext;
		
		// Normal initialization
		initialize( request, context, guid, version, specType );
	}
	
	/**
	 * Do any common initialization.
     * @exception Exception if there is error during initialization
	 */
	private void initialize( HttpServletRequest request, ServletContext context, String guid, int version, SpecType specType ) throws Exception
	{
		// Save the request and the context
		m_request = request;
		m_context = context;
		
		// Get the console servlet path
		m_console = EMServletUtil.getConsoleServletPath( m_context );

		// Get the locale
		m_locale = m_request.getLocale();

		// Get the resource bundles
		m_cmrb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_locale );
		m_rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), m_locale );

		// Save the guid of the baseline comparison/synchronization and the resolved version
		m_guid = guid;
		// This needs m_request and m_context, which are set above; any relative version is
		// resolved here, before it is used below.
		m_version = getRealVersion( version );
		m_specType = specType;		
		
		// Object deleted?  A change plan is a special case.
		if ( SpecType.CHANGE_PLANS.equals( m_specType ) )
		{
			m_canViewMetadata = CMCommandHandler.canViewChangePlan( request, context, guid );
			m_deleted = !m_canViewMetadata;
		}
		else
		{
			// The metadata check is skipped when the version no longer exists, so
			// m_canViewMetadata stays false.
			m_deleted = !CMCommandHandler.versionExists( request, context, guid, m_version, m_specType );
			if ( !m_deleted )
			{
			 	// Pseudo-type for the metadata check
			 	String tt = null;
			 	if ( SpecType.BASELINES.equals( m_specType ) )
			 		tt = "B";
			 	else if ( SpecType.COMPARISONS.equals( m_specType ) )
			 		tt = "C";
			 	else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
			 		tt = "S";
			 		
			 	// Can the user view the object's metadata?
				m_canViewMetadata = CMCommandHandler.canViewMetadata( request, context, guid, m_version, tt );
			}
		}

		// Calculate the root of the console page
		m_cmObjListDestination = m_console + s_cmObjListRoot;

		// Get the guid to return to (specGuid), the target, type and container.
		m_specGuid = CMUIUtils.getParameterValue( request, "specGuid" );
		m_target = CMUIUtils.getParameterValue( request, "target" );
		m_targetType = CMUIUtils.getParameterValue( request, "type" );
		m_container = CMUIUtils.getParameterValue( request, "cmCtxType" );
		
		// Create a list communicator
		m_listComm = createListComm();
		
		if ( m_listComm != null )
		{
			m_initOra = m_listComm.getInitOra();
		
			// Set the title string (and initialization parameter title string)
			String name = m_listComm.getName();
			String fmt = null;
			if ( SpecType.BASELINES.equals( m_specType ) )
				fmt = "BASELINE";
			else if ( SpecType.COMPARISONS.equals( m_specType ) )
				fmt = "COMPARISON";
			else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
				fmt = "VIEW_SYNCHRONIZATION_FMT";
			// For change plans fmt is null, so no title is set here; setTitleString can supply
			// one.
			if ( fmt != null && !fmt.equals( "" ) )
				m_titleString = MessageFormat.format( CMUIUtils.getDisplayString( m_cmrb, fmt ),
					CMUIUtils.getNameWithVersion( name, m_version ) );
				
			if ( m_initOra )
			{
				m_initOraTitleString = CMUIUtils.getDisplayString( m_cmrb, "INITIALIZATION_PARAMETERS" );
				// Titles for non-baseline types are wrapped in the diff format.
				if ( !getBaselineType() )
					m_initOraTitleString = MessageFormat.format( CMUIUtils.getDisplayString( m_cmrb, "VIEW_DIFF_FMT" ), m_initOraTitleString );
			}
		}

		// Show options and schema map for comparisons and synchronizations
		if ( SpecType.COMPARISONS.equals( m_specType ) || SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
		{
			// Initialize any member variables associated with select options
			initShowOption();
			initShowOptions();
			
			// Initialize the schema map
			initSchemaMap();
		}
		
		// Show excluded objects by default when the synchronization source is a change plan
		if( SpecType.SYNCHRONIZATIONS.equals( m_specType ) && getListComm().getSourceChangePlan() )
			m_showExcludedOption = "INCLUDING_EXCLUDED";

		// Set up a connection
		setConnection();
		
		// Create the main list table UI
		m_objListTable = new ObjectListTableUI( new ObjectListTwoDS() );

		// Create the Difference class filter and Table
		if ( SpecType.COMPARISONS.equals( m_specType ) )
		{
			m_editDiffClassFilterTitleString = CMUIUtils.getDisplayString( m_cmrb, "EDIT_DIFF_CLASS_FILTER" );
			
			m_diffClassFilter = new DiffClassFilter( m_request, m_context );
			m_diffClassFilter.loadFilterValue( m_guid );
			// This loads the stored filter and copies it into the edit state.
			m_diffClassFilter.copyFilterValueForEdit();
		}
	}
		
	/**
	 * Get the Diff Class filter	 
	 */
	public DiffClassFilter getDiffClassFilter()
	{
		return m_diffClassFilter;
	}
	
	/**
	 * Get the Diff Class table
	 */
	public DiffClassFilter.DiffClassTableUI getDiffClassTable()
	{
		if( getDiffClassFilter() != null )
			return getDiffClassFilter().getDiffClassTable();
			
		return null;
	}
	
	/**
	 * Create the ListComm member variable.
	 */
	protected ListComm createListComm() throws SQLException
	{	
		return new ListComm( m_request, m_context, m_guid, m_specType, m_version, "VIEW" );
	}

	/**
	 * Set up the private repository connection.
	 */
	private void setConnection() throws SQLException
	{
		m_repConn = ( EMConnection ) CMDBUtils.getPrivateRepConnection( m_context );
	}

	
	/*
	* Cache Events
	*/
	
	/**
	* Notification that an object was added to the cache.
	*/
	public void cacheAdded( CacheBindingEvent event )
	{
	}

	/**
	* Notification that an object was removed from the cache.
	* <p>Closes repository connection!
	*/
	public void cacheRemoved( CacheBindingEvent event )
	{
		if ( m_repConn != null )
		{
			JDBCUtil.close( m_repConn );
			if ( s_log.isDebugEnabled() )
				s_log.debug( "closed connection due to timeout" );
			m_repConn = null;
		}
	}
	
	
	/**
	 * Initialize any member variables associated with show option. 
	 * These need to be initialized before generating the SQL for the list.
	 */
	protected void initShowOption()
	{
		m_showOption = String.valueOf( 5 );
	}
	
	
	/**
	 * Initialize any member variables associated with select options.
	 */
	protected void initShowOptions()
	{
		// Show options
		m_showOptions = new GenDataObjectList( false );
		CMUIUtils.populateGenList( m_locale,
			m_showOptions, SpecListDescriptors.S_SHOW_OPTIONS_LONG, SpecListDescriptors.S_SHOW_OPTION_VALUES );
		
		// Show options for initialization parameters
		if ( m_initOra )
		{
			m_showInitOraOptions = new GenDataObjectList( false );
			CMUIUtils.populateGenList( m_locale,
				m_showInitOraOptions, SpecListDescriptors.S_SHOW_OPTIONS, SpecListDescriptors.S_SHOW_OPTION_VALUES );
		}	
	}
	
	
	/**
	 * Initialize the map of left/right schemas.
	 */
	private void initSchemaMap() throws SQLException
	{
 		Connection repConn = null;				
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try
		{		
			// Get the repository connection
	 		repConn = CMDBUtils.getRepConnection( m_request, m_context );
	 		
			// Load the left/right schema pairs
			stmt = repConn.prepareStatement( "select left_schema, right_schema from mgmt_cm_schema_maps where owner_id = hextoraw(?)" );
			stmt.setString( 1, m_guid );
			result = stmt.executeQuery();

			// Create the hashmap
			m_schemaMap = new HashMap();
			
			// Populate the hashmap
			while ( result.next() )
				m_schemaMap.put( result.getString( "left_schema" ), result.getString( "right_schema" ) );
		}
		catch ( SQLException e )
		{
			throw e;
		}
		finally
		{					
			// This is a separate pooled connection, not m_repConn, and it is closed here every
			// time.
			JDBCUtil.close( repConn, stmt, result );
		}		
	}
	
	
	/**
	 * Assert that the input parameters are set.
	 * @exception IllegalArgumentException if any value is illegal
	 */
	private void assertInitParams( HttpServletRequest request, ServletContext context, String guid, int version, SpecType specType, String actionContext )
		throws IllegalArgumentException
	{
		// specType may be null; the log message shows it but the check does not reject it.
		if ( request == null || guid == null || context == null || actionContext == null )
		{
			throw new IllegalArgumentException( "One or more invalid init params for CMObjectList.  guid=" +
				guid + ", type=" + specType + ", version=" + version + ", actionContext=" + actionContext );
		}
	}
	
	/**
	 * Get the action context.
	 */
	public String getActionContext()
	{
		return m_actionContext;
	}	
	
	/**
	 * Disable undo ignore unless the show ignored option is selected.
	 */
	public boolean getDisableUndoIgnore()
	{
		return !getShowIgnored();
	}	
	
	/**
	 * Get the Show Ignored option.
	 */
	public String getShowIgnoredOption()
	{
		return m_showIgnoredOption;
	}
	
	/**
	 * Are we showing ignored objects?
	 */
	private boolean getShowIgnored()
	{
		return "INCLUDING_IGNORED".equals( m_showIgnoredOption );
	}
	
	/**
	 * Set the Show Ignored option.
	 */
	public void setShowIgnoredOption( String showIgnored )
	{
		m_showIgnoredOption = showIgnored;
	}

	/**
	 * Get the show Excluded objects option	
	 */
	public boolean getShowExcluded()
	{
		return "INCLUDING_EXCLUDED".equals( m_showExcludedOption );
	}
	
	public String getShowExcludedOption()
	{
		return m_showExcludedOption;
	}
	
	public void setShowExcludedOption( String showExcluded )
	{
		m_showExcludedOption =  showExcluded;
	}
	
	public boolean getExcludeEnabled()
	{
		return false;
	}	

	
	/**
	 * Object was deleted?
	 */
	public boolean getDeleted()
	{
		return m_deleted;
	}
	
	/**
	 * Can the user view the metadata?
	 */
	public boolean getCanViewMetadata()
	{
		return m_canViewMetadata;
	}
	
	/**
	 * Version OK?
	 */
	public boolean getVersionOK()
	{
		// The version check is repeated until it succeeds and then cached. The table is rebuilt
		// after the first success, because it was created empty while the version was not yet
		// ready.
		if ( !m_versionOK )
		{
			m_versionOK = CMCommandHandler.isVersionOK( m_request, m_context, m_guid, m_version, m_specType );
			if ( m_versionOK )
			{
				// Reinitialize the main list table 
	            if (m_objListTable != null)
	            {
	                try
	                {
	    			    // This builds a new ObjectListTwoDS, whose constructor calls getVersionOK
	    			    // again. m_versionOK is already true at that point, so it does not
	    			    // recurse.
	    			    m_objListTable = new ObjectListTableUI( new ObjectListTwoDS() );
	                }
	                catch (Exception ex)
	                {
	                    // Check the version again on the next call
	                    m_versionOK = false;
	                }    			    
	            }
			}
		}
		
		return m_versionOK;
	}
	
	/******************************************************
	 * beans methods
	 */
	
	/** 
	 * Get the Printable Object List Block Size
	 */
	public int getPrntblBS()
	{
	    return s_maxPrntblSize;
	}
	
	protected String getConsole()
	{
		return m_console;
	}
	
	/**
	 * API for subclass to override in order to give a value for diffviewer launch context parameter
	 * For change plan diff viewer
	 * @return context string, if null, no context is appended
	 */
	protected String getDiffViewerLaunchContext()
	{
		return null;
	}
	
	/**
	 * API for subclass to override in order to give a return URL for a cancel button from the difference
	 * viewer
	 * @return cancel URL
	 */
	protected String getDiffViewerCancelURL()
	{
		// Get the cancel URL from the request
		return CMUIUtils.getParameterValue( m_request, "cancelURL" );
	}
	
	/**
	 * Return the show options.
	 */
	public DataObjectList getShowOptions()
	{
		return m_showOptions;
	}
	
	
	/**
	 * Return the selected show option.
	 */
	public String getShowOption()
	{
		return m_showOption;
	}
	
	
	/**
	 * Return the schema map.
	 */
	public HashMap getSchemaMap()
	{
		return m_schemaMap;
	}
	
	
	/**
	 * Set a show option.
	 */
	public void setShowOption( String option )
	{
		m_showOption = option;
	}
	
	
	/**
	 * Returns true if this is of type baseline.
	 */
	public boolean getBaselineType()
	{
		return SpecType.BASELINES.equals( m_specType );
	}
	
	
	/**
	 * Returns true if this is of type comparison.
	 */
	public boolean getComparisonType()
	{
		return SpecType.COMPARISONS.equals( m_specType );
	}
	
	
	/**
	 * Returns true if this is of type synchronization.
	 */
	public boolean getSynchronizationType()
	{
		return SpecType.SYNCHRONIZATIONS.equals( m_specType );
	}
	
	
	/**
	 * Returns true if this is of type change plan.
	 */
	public boolean getChangePlanType()
	{
		return SpecType.CHANGE_PLANS.equals( m_specType );
	}

	
	/**
	 * Gets the spec type.
	 */
	public SpecType getSpecType()
	{
		return m_specType;
	}
	
	/**
	 * Returns target (string)
	 */
	public String getTarget()
	{
		return m_target;
	}

	/**
	 * Returns target type (string)
	 */
	public String getType()
	{
		return m_targetType;
	}

	/**
	 * Returns the specGuid (string)
	 */
	public String getSpecGuid()
	{
		return m_specGuid;
	}
	
	/**
	 * Returns the container
	 */
	public String getContainer()
	{
		return m_container;
	}
	
	/**
	 * Get the show options for the initialization parameters.
	 */
	public DataObjectList getShowInitOraOptions()
	{
		return m_showInitOraOptions;
	}
	
	
	/**
	 * Get the selected show option for the initialization parameters.
	 */
	public String getShowInitOraOption()
	{
		return m_showInitOraOption;
	}
	
	
	/**
	 * Set the selected show option for the initialization parameters.
	 */
	public void setShowInitOraOption( String s )
	{
		m_showInitOraOption = s;
	}
	
	
	/**
	 * Get the init ora browser title.
	 */
	public String getInitOraBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle( m_request, getInitOraTitleString() );
	}
	
	/**
	 * Get the edit diff class filter browser title.
	 */
	public String getEditDiffClassFilterBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle( m_request, getEditDiffClassFilterTitleString() );
	}

	/**
	 * Get the browser title.
	 */
	public String getBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle( m_request, getTitleString() );
	}
	
	
	/**
	 * Get the init ora title string.
	 */
	public String getInitOraTitleString()
	{
		return m_initOraTitleString;
	}

	/**
     * Get Edit Diff Class filter string 
     */
	public String getEditDiffClassFilterTitleString()
	{
		return m_editDiffClassFilterTitleString;
	}
	
	/**
	 * Get the title string.
	 */
	public String getTitleString()
	{
		return m_titleString;
	}
	
	/**
	 * Set the title string.
	 */
	protected void setTitleString( String titleString )
	{
		m_titleString = titleString;
	}
	
	
	/**
	 * Get the destination of the object list page
	 */
	public String getCmObjListDestination()
	{
		return m_cmObjListDestination;
	}
	
	
	/**
	 * Get the "Export to CSV" URL based on the list name and version.
	 */
	public String getExportToCSVURL()
	{
		// The export name looks like "name[3]" for version 3; it is null when there is no list
		// communicator.
		return ExportToCSVHelper.getExportToCSVURL( m_context, "cmObjListBean", m_listComm == null ? null : m_listComm.getName() + "[" + m_version + "]" );
	}
	
	
	/**
	 * Get the ListComm 
	 */
	public ListComm getListComm()
	{
		// Init parameters are loaded lazily, only once the user may view metadata. A failure is
		// only logged, so the next call tries again.
		if (m_canViewMetadata && m_listComm != null && m_listComm.getInitOraInitialized() == false)
		{
		    try 
		    {
		        m_listComm.initializeInitOra(m_request, m_context, getBaselineType(), m_guid, m_version);
		    }
		    catch (Exception e)
		    {
		        if( s_log.isDebugEnabled()) s_log.debug("Exception while initalizing init ora ", e);
		    }
		}

		// Set the context to the HTTP request and context
		m_listComm.setRequestContext( m_request, m_context );

		return m_listComm;
	}

	/********************************
	 * printable objectlist table
	 */  
	/**
	 * Get the Printable object List MaxSize String
	 */
	public String getPrntblMaxSizeString()
	{
	    return MessageFormat.format( CMUIUtils.getDisplayString( m_cmrb, "PRINTABLE_HINT" ), 
	            String.valueOf( s_maxPrntblSize ) );	    
	}

	/**
	 * Check if MaximumCount Exceeded
	 */
	public boolean getExceedMaxPrntblCount()
	{
	    return m_prntblObjList != null && m_prntblObjList.getExceedMaxPrntblCount();
	}
	
	/** 
	 * Get Printable Object List Table
	 */
	public TableUIDataSource getPrntblObjListTable()
	{		
		if ( m_prntblObjList == null )
			m_prntblObjList = new PrntblObjListTableUI( new PrntblObjListTwoDS() );
		// The printable list is queried again on every call and uses the main table's current
		// query, bindings and sort.
		m_prntblObjList.populate();
		return m_prntblObjList;
	}		
	
	/********************************
	 * component table
	 */  
 	
	/**
	 * Get the number of rows in the component table. 
	 */	
	public int getRowCount()
	{
		if ( m_objListTable != null )
			return m_objListTable.getTwoDDataSource().getRowCount();
		else
			return 0;
	}	
 				
	/**
	 * Get the rows currently selected.
	 */	
	public DataObjectList getMultiSelection()
	{
		// For setting the selected row. 
		GenDataObjectList selected = new GenDataObjectList( false );

		int firstRow = 0;
		int numRows = 0;
		
		if( m_objListTable != null ) 
		{
			firstRow = m_objListTable.getIndexOfFirstVisibleRow();
			numRows = m_objListTable.getTwoDDataSource().getRowCount();
		}
			
		// Only the rows of the visible block
		int size = Math.min( s_blockSize, ( numRows - firstRow ) );
	
		for ( int i = 0; i < size; i++ )
		{
			DictionaryData oneItem = new DictionaryData();
			Integer currentRowID = new Integer( firstRow + i );
			
			// Selected?
			if ( ( m_selectedRowsHM != null ) && ( m_selectedRowsHM.containsKey( currentRowID ) ) )
				oneItem.put( "selected", Boolean.TRUE );
			else
				oneItem.put( "selected", Boolean.FALSE );

			// We add a new item for each row. 
			boolean selectable = ( ( ObjectListTwoDS ) m_objListTable.getTwoDDataSource() ).isRowSelectable( currentRowID.intValue() );
			
			oneItem.put( "disabled", !selectable );
			selected.addItem( oneItem );
		}
			
		return selected;		
	}
	
	/**
	 * Get the Init. Params rows currently selected.
	 */	
	public DataObjectList getMultiSelectionInitParam()
	{
		// For setting the selected row. 
		GenDataObjectList selected = new GenDataObjectList( false );

		int firstRow = 0;
		int numRows = 0;
		
		if( m_initOraTable != null ) 
		{
			firstRow = m_initOraTable.getIndexOfFirstVisibleRow();
			numRows = m_initOraTable.getTwoDDataSource().getRowCount();
		}
			
		// Only the rows of the visible block
		int size = Math.min( s_blockSize, ( numRows - firstRow ) );
	
		for ( int i = 0; i < size; i++ )
		{
			DictionaryData oneItem = new DictionaryData();
			Integer currentRowID = new Integer( firstRow + i );
			if ( ( m_selectedRowsInitParamHM != null ) && ( m_selectedRowsInitParamHM.containsKey( currentRowID ) ) )
				oneItem.put( "selected", Boolean.TRUE );
			else
				oneItem.put( "selected", Boolean.FALSE );
			
			selected.addItem( oneItem );
		}
			
		return selected;		
	}
	
	/**
	 * Clear all object selections.
	 */
	public void clearSelections()
	{
		if( m_selectedRowsHM != null )
			m_selectedRowsHM.clear();
	}
	
	/**
	 * Clear all init. param selections.
	 */
	public void clearSelectionsInitOra()
	{
		if( m_selectedRowsInitParamHM != null )
			m_selectedRowsInitParamHM.clear();
	}
	
	
	/**
	 * Check if no selection is currently made.
	 */
	public boolean noSelection()
	{	
		return ( ( m_selectedRowsHM == null ) || ( m_selectedRowsHM.size() == 0 ) );
	}
	
	
	/**
	 * Check if no init. param is currently selected or not.
	 */
	public boolean noSelectionInitParams()
	{
		return ( ( m_selectedRowsInitParamHM == null ) || ( m_selectedRowsInitParamHM.size() == 0 ) );
	}


	/**
	 * Get all the selected cmobjs.
	 */
	public CMObj[] getSelectedCMObjs()
	{
		// Get the selected rows from the component list table
		if ( m_objListTable == null || m_selectedRowsHM == null || m_selectedRowsHM.size() == 0 )
			return null;
		
		Iterator iter = m_selectedRowsHM.keySet().iterator();
		CMObj [] selected = new CMObj[ m_selectedRowsHM.size() ];
		// HashMap order is not defined, so the returned objects do not follow the row order.
		for ( int i = 0; i < selected.length && iter.hasNext(); i++ )
		{
			Integer rowid = (Integer)iter.next();
			selected[i] = ( CMObj )( m_selectedRowsHM.get( rowid ) );		
		}	
		
		return selected;
	}
	
	
	/**
	 * Get all the selected init. params.
	 */
	public CMInitParam[] getSelectedInitParams()
	{
		// Get the selected rows from the init. params table
		if ( m_initOraTable == null || m_selectedRowsInitParamHM == null || m_selectedRowsInitParamHM.size() == 0 )
			return null;
		
		Iterator iter = m_selectedRowsInitParamHM.keySet().iterator();
		CMInitParam [] selected = new CMInitParam [ m_selectedRowsInitParamHM.size() ];
		for ( int i = 0; i < selected.length && iter.hasNext(); i++ )
		{
			Integer rowid = (Integer)iter.next();
			selected[i] = ( CMInitParam )( m_selectedRowsInitParamHM.get( rowid ) );
		}
		return selected;
	}
	
		
	/**
	 * Save currently selected rows. 
	 * Only action is to remove deselected rows and add new rows. 
	 */
	public void saveSelections( HttpServletRequest request )
	{	
		if ( request == null )
			return;
		
		// Nothing to do if the table was empty
		if ( m_objListTable == null )
			return;
					 
		// Get the selected rows from the component list table
		int [] indecis = CMUIUtils.getSelectedIndicesFor( request, "objListTable" );
		// An empty selection clears every row of the visible block.
		if ( indecis == null )
			indecis = new int[0];
		
		int firstRowID = ( m_objListTable == null ? 0 : m_objListTable.getIndexOfFirstVisibleRow() );
		
		/**
		 * Remove deselected rows and add new selected rows.
		 * Assume that all rows between firstRowID and firstRowID + size have been displayed 
		 *    and the selected indices are relative to the visible block.
		 * indecis shall be sorted
		 */
		CMObj obj = null;
		int rowID = firstRowID;
		int j = firstRowID;
		// Rows after the last selected index up to the end of the visible block are not selected
		int blockEnd = firstRowID + Math.min( s_blockSize, getRowCount() - firstRowID );
		for ( int k = ( indecis.length == 0 ? firstRowID : firstRowID + indecis[indecis.length - 1] + 1 ); k < blockEnd; k++ )
			if ( m_selectedRowsHM != null )
				m_selectedRowsHM.remove( new Integer( k ) );
		// The selected indices are relative to the visible block, and the comment above requires
		// them in ascending order. j walks the block so that rows skipped between two selected
		// indices lose any earlier selection. Unselected rows after the last selected index are
		// cleared before the loop.
		for ( int i = 0, n = indecis.length; i < n; i ++ )
		{
			rowID = firstRowID + indecis[i]; // this row is selected.
			
			// Rows between indecis[i-1] and indecis[i] (exclude) are not selected
			for ( ; j < rowID; j++ )
			{
				Integer rowKey = new Integer( j );
				// Undo a previous selection
				if ( ( m_selectedRowsHM != null ) && ( m_selectedRowsHM.containsKey( rowKey ) ) )
				{
					m_selectedRowsHM.remove( rowKey );
				}
			}
			
			// Process the current row (rowID)
			Integer rowKey = new Integer( rowID );

			// For adding new indices
			if ( ( m_selectedRowsHM != null ) && ( !m_selectedRowsHM.containsKey( rowKey ) ) )
			{
				obj = createCMObj(rowID);
				m_selectedRowsHM.put( rowKey, obj );						
			}
			
			j++;
		}
	}
	

	/**
	 * Create a cm object
	 */
	protected CMObj createCMObj(int rowID)
	{
	    CMObj obj;
	    // For change plan synchronizations the result set has the action in column 0. Schema and
	    // name therefore move one column to the right compared with the other layouts.
	    if( getListComm().getSourceChangePlan() )
	    {
	        obj = new CMObj( m_guid, 
				             Integer.parseInt( ( String ) ( m_objListTable.getDataAt( rowID, getColumnIdx( 
					                   	               "OBJECTTYPE" ) ) ) ), 
					      ( String ) ( m_objListTable.getRealDataAt( rowID, 1  ) ),
					      ( String ) ( m_objListTable.getDataAt( rowID, getColumnIdx( "NAME" ) ) ),
				           m_version );
	    }
	    else
	    {
	        obj = new CMObj( m_guid, 
	                              Integer.parseInt( ( String ) ( m_objListTable.getDataAt( 
					                   	               rowID, getColumnIdx( "OBJECTTYPE" ) ) ) ), 
					                 ( String ) ( m_objListTable.getRealDataAt( rowID, 0  ) ),
					                 ( String ) ( m_objListTable.getDataAt( rowID, 1 ) ),
					      m_version );
	    }
	    return obj;
	}
	
	/**
	 * Does the selectability of a row depend on its data?
	 */
	protected boolean isRowSelectionConditional()
	{
	    return false;
	}
	
	/**
	 * Save the Selections for the init. params.
	 */
	public void saveSelectionsForInitParams( HttpServletRequest request )
	{	
		// The init parameter selection follows the same ascending, block-relative rules as
		// saveSelections.
		if ( request == null )
			return;
		
		// Nothing to do if the table was empty
		if ( m_initOraTable == null )
			return;
					 
		// Get the selected rows from the init. params table
		int [] indecis = CMUIUtils.getSelectedIndicesFor( request, "initOraTable" );
		if ( indecis == null )
			indecis = new int[0];
		
		int firstRowID = ( m_initOraTable == null ? 0 : m_initOraTable.getIndexOfFirstVisibleRow() );
		
		/**
		 * Remove deselected rows and add new selected rows.
		 * Assume that all rows between firstRowID and firstRowID + size have been displayed 
		 *    and the selected indices are relative to the visible block.
		 * indecis shall be sorted
		 */
		CMInitParam obj = null;
		int rowID = firstRowID;
		int j = firstRowID;
		// Rows after the last selected index up to the end of the visible block are not selected
		int blockEnd = firstRowID + Math.min( s_blockSize, m_initOraTable.getTwoDDataSource().getRowCount() - firstRowID );
		for ( int k = ( indecis.length == 0 ? firstRowID : firstRowID + indecis[indecis.length - 1] + 1 ); k < blockEnd; k++ )
			if ( m_selectedRowsInitParamHM != null )
				m_selectedRowsInitParamHM.remove( new Integer( k ) );
		for ( int i = 0, n = indecis.length; i < n; i ++ )
		{
			rowID = firstRowID + indecis[i]; // this row is selected.
			
			// Rows between indecis[i-1] and indecis[i] (exclude) are not selected
			for ( ; j < rowID; j++ )
			{
				Integer rowKey = new Integer( j );
				// Undo a previous selection
				if ( ( m_selectedRowsInitParamHM != null ) && ( m_selectedRowsInitParamHM.containsKey( rowKey ) ) )
				{
					m_selectedRowsInitParamHM.remove( rowKey );
				}
			}
			// Process the current row (rowID)
			Integer rowKey = new Integer( rowID );
			// No-op if a selection has been made in the past
			if ( ( m_selectedRowsInitParamHM != null ) && ( !m_selectedRowsInitParamHM.containsKey( rowKey ) ) )
			{
				// Columns 1 and 2 are assumed to hold the parameter name and value.
				obj = new CMInitParam(m_guid, ( String ) ( m_initOraTable.getDataAt( rowID, 1 ) ),
				         ( String ) ( m_initOraTable.getDataAt( rowID, 2  ) ), m_version );
				m_selectedRowsInitParamHM.put(rowKey, obj);						
			}
			j++;
		}
	}

	
	/** 
	 * Get the cmobjs table.
	 */
	public TableUIDataSource getObjListTable()
	{
		return m_objListTable;
	}
	

	/** 
	 * Get the unblocked index.
	 */
	public int getUnblockedIndex()
	{
		return m_unblockedIndex;
	}
	
	
	/** 
	 * Get the selected index.
	 */
	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}
	
	
	/**
	 * Set the selected index. The index is relative to the visible block of the table
	 * and is translated to the unblocked index.
	 * @param index relative index within the block, negative values become 0.
	 */
	public void setSelectedIndex( int index )
	{
		m_selectedIndex = ( ( index >= 0 ) ? index : 0 );
		// This assumes the main table has been created; if m_objListTable is null it throws
		// NullPointerException.
		m_unblockedIndex = m_selectedIndex + m_objListTable.getIndexOfFirstVisibleRow();
	}
	
	/**
	 * Returns true if this is of type baseline.
	 */
	public boolean getIsBaseline()
	{
		return getBaselineType();
	}	
	
	/* end of beans methods
	 ******************************************************/

	/**
	 * Update the request.
	 * @param request the new request
	 */
	public void updateRequest( HttpServletRequest request ) 
	{
		m_request = request;
		
		if ( m_diffClassFilter != null )
			m_diffClassFilter.updateRequest( request );
	}

	/**
	 * Update the servlet context.
	 * @param context the new servlet context
	 */
	public void updateContext( ServletContext context )
	{
		m_context = context;
		
		if ( m_diffClassFilter != null )
			m_diffClassFilter.updateContext( context );
	}
	
	/**
	 * Get the target's GUID.
	 */
	public String getGuid() 
	{
		return m_guid;
	}
	
	/**
	 * Get the target's version.
	 */
	public String getVersion() 
	{
		return String.valueOf( m_version );
	}

	/**
	 * Get the Init ORA Table
	 */
	public TableUIDataSource getInitOraTable() 
	{
		return m_initOraTable;
	}
	
	/**
	 * Refresh the initORA table
	 */
	public void refreshInitOraTable() throws Exception 
	{
		// Rebuilding the table queries the data again, so row-indexed selections would point to
		// the wrong rows and are cleared.
		m_initOraTable = new InitOraTableUI( new InitOraTwoDS() );
		// Clear the selections since the params are changed
		this.clearSelectionsInitOra();
	}	

	/**
	 * Refresh the main table
	 */
	public void refreshObjListTable() throws Exception 
	{
	    // Reinitialize the main list table 
		m_objListTable = new ObjectListTableUI( new ObjectListTwoDS() );				

		// Reset the selected indecis
		m_selectedIndex = 0;
		m_unblockedIndex = 0;

		// Clear the selections because the table has changed completely.
		this.clearSelections();
				
		// Reload the difference class filter
		if ( getComparisonType() && m_diffClassFilter != null )
			m_diffClassFilter.loadFilterValue( m_guid );
	}	
	 	
	public int getColumnIdx( String id )
	{
		return ( m_objListTable == null ?
	        -1 : m_objListTable.getColumnIdx( id ) );
	}
	
	public int getColumnIdxInitParam( String id )
	{
		return ( m_initOraTable == null ?
		-1 : m_initOraTable.getColumnIdx( id ) );
	}

	/***************************
	 * Handling large result sets
	 */
	public boolean isExceedMaxRowCount()
	{
		return ( this.m_objListTable == null ?
			false : this.m_objListTable.isExceedMaxRowCount() );
	}
	
	public int getMaxRowCount()
	{
	    return m_maxRowCount;
	}
	
	public void setMaxRowCount( int rowCount )
	{
        m_maxRowCount = rowCount;	    
	}

	/**
	 * The object list table.
	 */
	class ObjectListTableUI extends SimpleTableUIDataSource
		implements ExportToCSVObject
	{
	    	
	    public String getCSVFilePrefix() 
		{	        	        
	        String prefix = null;
	        
	        if ( m_listComm != null )
	        {
    	        prefix = m_listComm.getName() + "_" + m_version + "_";
	        }
	        
	        // remove spaces
	        return ( prefix == null ? prefix : prefix.replaceAll( " ", "_" ) );	        
		}        
		/**
		 * Constructor.
		 * @param dataSrc the data source
		 */
		public ObjectListTableUI( TwoDDataSource dataSrc )
		{
			super( dataSrc );
			// Must start with 0
			setIndexOfFirstVisibleRow( 0 );
		}
				
		/**
		 * Get the alignment of the specified column.
		 * @param columnIndex the column index
		 * @return the alignment
		 */
		public int getColumnAlignment( int columnIndex )
		{
			return ( ( ObjectListTwoDS )twoDDataSource ).getColumnAlignment( columnIndex );
		}
		
		
  		/**
  		 * Get the URL for this table.
  		 * @param rowIndex the index in the TwoDDataSource.
		 * @param columnIndex the index of the given column
		 * @return the URL
  		 */
		public String getUrlAt( int rowIndex, int columnIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getUrlAt( rowIndex, columnIndex );
		}
		

		/**
		 * Get the image at the specified row, column and item.
		 *   Used to get the conflict icons (synchronizations).
		 * @param rowIndex the row's index
		 * @param colIndex column's index
		 * @param itemIndex the index of the item, nonzero for multi images
		 * @return the image file name
		 */
		public String getImageAt( int rowIndex, int columnIndex, int itemIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getImageAt( rowIndex, columnIndex, itemIndex );
		}
		
		
		/**
		 * Is the row selectable at the specified index?
		 */
		public boolean isRowSelectable( int rowIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).isRowSelectable( rowIndex );
		}		
		
		/**
		 * Get the data of the cell at the specified row and column.
		 * Used to return the data for the multiple images in a column (synchronizations)
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
	     * @param itemIndex 0 for single item columns, N for multi item
		 * @return the text in the cell, null if not available
		 */
		public String getDataAt( int rowIndex, int columnIndex, int itemIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getDataAt( rowIndex, columnIndex, itemIndex );
		}

		/**
		 * Get the short description (tooltip) of the cell at the specified row and column.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
	     * @param itemIndex 0 for single item columns, N for multi item
		 * @return the text in the cell, null if not available
		 */
		public String getShortDescAt( int rowIndex, int columnIndex, int itemIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getShortDescAt( rowIndex, columnIndex, itemIndex );
		}
		
		/**
		 * Get the item count.
		 * @param columnIndex the column index
		 * @return number of items (0 or 1 will produce one item)
		 */
		public int getItemCount( int columnIndex )
		{
			ObjectListTwoDS twoDDS = ( ObjectListTwoDS )getTwoDDataSource();
			
			// The conflict column shows one image per entry of the synchronization conflict item
			// types; other columns use the default count.
			if ( columnIndex == twoDDS.getColumnIdx( "CONFLICT" ) )
				return SpecListDescriptors.S_COL_CONFLICT_ITEM_TYPES_SYNCHRONIZATIONS.length;
			
			return super.getItemCount( columnIndex );
		}		
		
		/** 
		 * Get the spacing between each of the items.
		 * @param columnIndex the column index
		 * @return number of pixels
		 */
		public int getItemSpacing( int columnIndex )
		{
			return 5;
		}
		
		
		/**
		 * Get the item type for the specified column and item index. The item type
		 * is an integer which can be used to call getImageAt() or getShortDescAt().
		 * @param columnIndex the column index
		 * @param itemIndex the index of the specified item; 0 for single item columns
		 * @return the item type
		 */
		public int getItemType( int columnIndex, int itemIndex )
		{
			ObjectListTwoDS twoDDS = ( ObjectListTwoDS )getTwoDDataSource();
			
			// itemIndex must be less than the length of that item type array.
			if ( columnIndex == twoDDS.getColumnIdx( "CONFLICT" ) )
				return SpecListDescriptors.S_COL_CONFLICT_ITEM_TYPES_SYNCHRONIZATIONS[itemIndex];
			
			return super.getItemType( columnIndex, itemIndex );
		}
		
		
		public String getImageAt( int rowIndex, int columnIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getImageAt( rowIndex, columnIndex );
		}
		

		public String getQuery()
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getQuery();
		}
		
		public String[] getBindings()
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getBindings();
		}

		/**
		 * Return the column to sort on
		 */
		public int getQuerySortedColumnIdx()
		{
			int idx = -1;
			ObjectListTwoDS ds = ( ObjectListTwoDS )getTwoDDataSource();
			
			if ( ds != null )
				idx = ds.getRangeRSColumnIndex( ds.getSortedColumnIndex() ); 
			
			// Add one for the SQL statement
			return ( idx < 0 ? idx : idx + 1 );
		}

		/**
		 * Return the ascending flag for sorting
		 */
		public boolean getQuerySortedColumnAscending()
		{
			ObjectListTwoDS ds = ( ObjectListTwoDS )getTwoDDataSource();
			return ( ds != null ? ds.getSortedColumnAscending() : false );
		}

		public String getShortDescAt( int rowIndex, int columnIndex )
		{
			return ( ( ObjectListTwoDS )getTwoDDataSource() ).getShortDescAt( rowIndex, columnIndex );
		}


		/**
		 * Use the data source index to fetch start and refresh the RangeAccessResultSet's statement's
		 * fetch buffer. This must be +1 because SQL needs one-based index.
		 */
		public void setIndexOfFirstVisibleRow( int index )
		{
			// Set the index on this class
			super.setIndexOfFirstVisibleRow( index );
			
			ObjectListTwoDS ds = null;
			if ( ( ds = ( ObjectListTwoDS )getTwoDDataSource() ) != null )
			{
				// The data source keeps a one-based start index, so table row 0 becomes 1. The
				// range result set is then refreshed so it fetches from the new position.
				ds.setStartIndex( index + 1 );
				
				// Refresh the range result set
				RangeAccessResultSet rrs = ds.getRangeRS();
				if ( rrs != null )
					rrs.refresh();
			}
		}
		
		
		/**
		 * Get the form value name for the given column.
		 * @param columnIndex the column index
		 * @return the form value name, null if none
		 */
		public String getFormValueName( int columnIndex )
		{
			String [] columnIds= ( ( ObjectListTwoDS )twoDDataSource ).getColumnIds();
			if ( columnIds == null || columnIndex < 0 || columnIndex >= columnIds.length )
				return null;

			return columnIds[columnIndex];
		}
		
		public int getColumnIdx( String id )
		{
			return ( ( ObjectListTwoDS )twoDDataSource ).getColumnIdx( id );		
		}
		
		/**
		 * Get the displayed data of a cell.
		 */
		public Object getDataAt( int rowIndex, int columnIndex )
		{
			return ( ( ObjectListTwoDS )twoDDataSource ).getDataAt( rowIndex, columnIndex );
		}
		
		public Object getRealDataAt( int rowIndex, int columnIndex )
		{
			return ( ( ObjectListTwoDS )twoDDataSource ).getRealDataAt( rowIndex, columnIndex );
		}
		
		/**
		 * Hide the results column, the ignored column unless ignored objects are shown
		 * and the excluded column unless excluded objects are shown.
		 * @see oracle.sysman.emSDK.data.TableUIDataSource#isColumnHidden(int)
		 */
		public boolean isColumnHidden ( int columnIndex ) 
		{
			// The RESULTS column is always hidden. IGNORED is hidden unless ignored objects are
			// shown, and EXCLUDED unless excluded objects are shown. columnIndex is not
			// range-checked.
			String [] columnIds= ( ( ObjectListTwoDS )twoDDataSource ).getColumnIds();
			
			// Hide the results... 
			return ( columnIds != null && 
				(  "RESULTS".equals( columnIds[columnIndex] ) || 
					( getDisableUndoIgnore() && "IGNORED".equals( columnIds[columnIndex] )) ||
					( !getShowExcluded() && "EXCLUDED".equals( columnIds[columnIndex] ) ) ) );
					
		}

		public boolean isExceedMaxRowCount()
		{
			if ( twoDDataSource == null )
				return false;
			
			RangeAccessResultSet rrs = ( ( ObjectListTwoDS )twoDDataSource ).getRangeRS();
			if ( rrs == null )
				return false;
			
			return rrs.isExceedMaxRowCount();
		}
	}	
	
	
	/**
	 * This is the object list 2D data source.
	 */
	class ObjectListTwoDS extends AbstractTwoDDataSource
	{
		// Our own individually-managed RangeAccessResultSet.
		private RangeAccessResultSet m_rangeRS;
		// Query and parameters
		private String m_query;
		private String [] m_bindings;
		
		// Starting index (one based)
		private int m_startIndex = 1;
		
		// Column Ids. (from SpecListDescriptors)
		private String[] m_columnIds = 
		    SpecListDescriptors.getObjListColIdsForType( m_specType,
		            getListComm().getSourceType() );
		// Corresponding column types
	    private int[] m_columnTypes = 
	        SpecListDescriptors.getObjListColTypesForType( m_specType,
	                getListComm().getSourceType() );
		// Column names
		private String [] m_columnNames;
		// Sorting status for each column.
		private int [] m_sortingStatus;
		
		//************************************************************
		// SORTING		
		// Initially unsorted.
		private int m_sortedColumnIndex = -1;
		private boolean m_sortedColumnAscending;
	
		public ObjectListTwoDS() throws Exception
		{
			// Initialize the columnNames array
			m_columnNames = new String[m_columnIds.length];
			for ( int i = 0; i < m_columnIds.length; i++ )
			{
				// Use the special message bundle for the comparison and synchronizations columns
				if ( ( getComparisonType() && ( i == 4 || i == 5 || i == 6 ) )
				        ||
				        ( getSynchronizationType() && ( m_columnIds[i].equals("EXCLUDED") || m_columnIds[i].equals("ACTION") 
						|| m_columnIds[i].equals("CONFLICT") ) )
						||
						( getChangePlanType()
						&& (m_columnIds[i].equals( "ACTION")
								|| m_columnIds[i].equals( "LAST_MODIFIED_BY" )) ) )
					m_columnNames[i] = CMUIUtils.getDisplayString( m_cmrb, m_columnIds[i] );
				else 
					m_columnNames[i] = CMUIUtils.getDisplayString( m_rb, m_columnIds[i] );
			}
			
			// Initialize the sorting array 
			m_sortingStatus = new int[m_columnIds.length];			
			// Initialize the sorting array: Sortable
			for ( int i = 0; i < m_columnIds.length; i++ )
				m_sortingStatus[i] = 1;
			
			// Default sorting column: 
			if ( SpecType.CHANGE_PLANS.equals( m_specType ) )
			    setSortState( 2, true );
			else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) && getListComm().getSourceChangePlan() )
			    setSortState( 2, true );
			else
			    setSortState( 1, true );
			
			// Populate
			if ( m_canViewMetadata && getVersionOK() )
				populate();
		}

			
		/**
		 * Get the alignment of the specified column.
		 * @param columnIndex the column index
		 * @return the alignment
		 */
		public int getColumnAlignment( int columnIndex )
		{
			// Make some columns centered
			if ( SpecType.COMPARISONS.equals( m_specType ) && 
				( 2 == columnIndex
				|| 5 == columnIndex
				|| 6 == columnIndex ) )
				return 203;
			
			if ( SpecType.SYNCHRONIZATIONS == m_specType &&
					this.getColumnIdx( "RESULT" ) == columnIndex )
				return 203;
			
			if ( SpecType.SYNCHRONIZATIONS == m_specType &&
					this.getColumnIdx( "CONFLICT" ) == columnIndex )
				return 201;
			
			return 200;
		}

		
		public int getColumnType( int columnIndex )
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
		
		public int getColumnIdx( String id )
		{
			if ( id == null || id.equals( "" ) || m_columnIds == null )
				return -1;
		
			for ( int i=0; i < m_columnIds.length; i++)
			{
				if ( m_columnIds[i].equals( id ) )
					return i;
			}
			return -1;
		}		
	
		/**
		 * Get the column sorting status.
		 * Except for baselines, the result column and details 
		 * column shall not be sorted
		 * @param columnIndex the column index
		 * @return the sorting status
		 */
		public int getColumnSortingStatus( int columnIndex )
		{
			// Outside baselines, RESULT and DETAILS cannot be sorted (status 0). Status 1 means
			// sortable, 2 sorted ascending and 3 sorted descending.
			if ( !getBaselineType() && ( columnIndex == getColumnIdx( "RESULT" ) ||
				columnIndex == getColumnIdx( "DETAILS" ) ) )
					return 0;
			return m_sortingStatus[columnIndex];
		}
	
		
		/**
		 * Sort the given column by the corresponding column in the database,
		 * unless it is already sorted that way.
		 * @param columnIndex the column index
		 * @param ascending if the column must be sorted in ascending order (otherwise, descending). 
		 */
		public void sort( int columnIndex, boolean ascending )
		{			
			// Repeating the current sort does nothing, so the result set is not reset to the top.
			if ( columnIndex == m_sortedColumnIndex && ascending == m_sortedColumnAscending )
			    return;
			
			// We may need to sort on a different column in the database.
			int sortByColumn = getRangeRSColumnIndex( columnIndex ); 

			if ( getRangeRS() != null )
			{
				// To sort, set the order by for the range result set
				m_rangeRS.setOrderBy( sortByColumn, ascending );
				
				// Adjust the start index back to the head
				setStartIndex( 1 );
			}
			
			// Set the sorting status
			setSortState( columnIndex, ascending );
		}

		/**
		 * Get the Sort column index
		 */
		public int getSortedColumnIndex()
		{
			return m_sortedColumnIndex;
		}
		
		/**
		 * Determines if the column is sorted in an ascending order.
		 */
		public boolean getSortedColumnAscending()
		{
			return m_sortedColumnAscending;
		}
		
		
		/**
		 * Set the sort state
		 */
		public void setSortState( int columnIndex, boolean ascending )
		{
			m_sortedColumnIndex = columnIndex;
			m_sortedColumnAscending = ascending;
			
			// Initialize the sorting array
			int n = m_sortingStatus.length;
			for ( int i = 0; i < n; i++ )
				m_sortingStatus[i] = 1;
			
			// Set the column sorting status
			m_sortingStatus[columnIndex] = ( ascending ? 2 : 3 );
		}
		
		
		/**
		 * Get the data for the specified cell.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
		 * @return the data
		 */
		public Object getDataAt( int rowIndex, int colIndex )
		{
			// If the suggested index is one that would move the starting
			//   point of the range result set, reset it!
			int displayRange = ( ( m_rangeRS.getBlockSize() * ( m_rangeRS.getCacheBlock() + 1 ) ) );
			
			// Only the first column of such a row sets the index
			if ( rowIndex >= 0 && ( rowIndex % displayRange ) == 0 && colIndex == 0 )
			{
				m_objListTable.setIndexOfFirstVisibleRow( rowIndex );
			}
			
			Object rawdata = getRealDataAt( rowIndex, colIndex );			
			
			// Display left <==> right for the schema 
			if ( ( colIndex == getColumnIdx( "SCHEMA" ) ) && ! getBaselineType() 
				&& m_schemaMap != null )
			{
				// A schema mapped to a different name is shown as a pair. Comparisons show left
				// <==> right and synchronizations show right <==> left. Unmapped or identical
				// schemas are shown as they are.
				String rschema = ( String )m_schemaMap.get( rawdata );
				if ( rschema != null && ! rschema.equals( rawdata ) )
				{
					if ( SpecType.COMPARISONS.equals( m_specType ) )
						return ( rawdata + " " + "<==>" + " " + rschema ); 
					else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
						return ( rschema + " " + "<==>" + " " + rawdata ); 
				}
			}
			// Display 100 chars of the last comment
			else if ( ( colIndex == getColumnIdx( "MOST_RECENT_COMMENT" ) ) && ! getBaselineType() && rawdata != null )
			{
				// A trimmed comment longer than 100 characters is cut to its first 100 characters
				// and followed by "... ...".
				if ( rawdata != null && ( (String)rawdata ).trim().length() > s_maxCommentLength )
				{
					// Truncate the comment
					return ( ( (String)rawdata ).trim().substring( 0, s_maxCommentLength ) + "... ..." );
				}
			}
			// Display the action in the action column (ADD, MODIFY, DROP, MONITOR)
			else if ( "ACTION".equals( 
			        m_columnIds[ colIndex ] ) )
			{
			    // Key for the corresponding localized strings
			    String id = null;
				
				// The action cell shows localized text for codes 1 to 4. Any other or non-numeric
				// value is shown raw.
				int actionCode  = -1;
				try { actionCode = Integer.parseInt( rawdata + "" );
				} catch( Exception ex ) {}
				
				// Decide the translation ID
				if ( actionCode == 1 )
					id = "ADD";
				else if ( actionCode == 2 )
					id = "MODIFY";
				else if ( actionCode == 3 )
					id = "DROP";
				else if ( actionCode == 4 )
				    id = "MONITOR";
				
				if ( id != null )
					return CMUIUtils.getDisplayString( m_cmrb, id );
			}		
				
			return rawdata;	
		}
					
		
		/**
		 * The raw data.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
		 * @return the data
		 */
		public Object getRealDataAt( int rowIndex, int colIndex )
		{
			if ( getRangeRS() == null )
			    return null;
			    
			if ( getRangeRS() == null )
				return null;

			// Get the current row (one-based)
			m_rangeRS.getDataAt( rowIndex + 1 );
			String [] oneRow = m_rangeRS.getDataAt( rowIndex + 1 ); 						
			if ( oneRow == null )
				return null;
			
			int rangeRSColIdx = getRangeRSColumnIndex( colIndex );
			
			String data = "";
		
			// Columns with no mapping (-1) or beyond the row give "" rather than null.
			if ( rangeRSColIdx >= 0 && rangeRSColIdx < oneRow.length )
			{	
				data = oneRow[rangeRSColIdx];	
				
				// column 4 of the result set is the state number. It needs translation
				if ( ( data != null ) &&
					( rangeRSColIdx == 4 ) && 
					( colIndex == getColumnIdx( "RESULT" ) ) )
				{
				   	try
					{
						return CMUIUtils.getDisplayString( m_cmrb,  
							       CMUIUtils.getStateDisplayId( Integer.parseInt( data ) ) );
					}
					catch( Throwable e )
					{
						// Just return the raw data
						return data;
					} 
				}
			}	
			
			return data;
		}
		
		
		/**
		 * Get the row count.
		 * @return the row count
	     */
		public int getRowCount( )
	    {			
			if ( m_canViewMetadata && getVersionOK() )
			{
				return ( getRangeRS() != null ? m_rangeRS.getTotalRowCount() : 0 );
			}
			else
				return 0;
		}
		
		
		/**
		 * Get the column count.
		 * @return the column count
	     */
		public int  getColumnCount( )
	    {
			return m_columnIds.length;
		}

		
		/**
		 * Get the details image when the cell is not empty.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
		 * @return the image URL
		 */
		private String getDetailsImageAt( int rowIndex, int columnIndex )
		{
			// Activate the details link if the comments are present 
			Object data = getDataAt( rowIndex, columnIndex );
			
			if ( data == null || ( ( (String)data ).trim().equals( "" ) ) )
				return null;
			
			return m_request.getContextPath() + "/images/commentind_active.gif";
		}

		/**
		 * For boolean columns (Ignored and Excluded for now)
		 */
		private String getBooleanCheckImageAt( int rowIndex, int columnIndex )
		{
			Object data = getDataAt( rowIndex, columnIndex );
			try
			{
			    if ( data == null || Integer.parseInt( (String)data ) != 1 )
			    	return null;
			    else
			    	return m_request.getContextPath() + "/images/exists_not_clickable.gif";
			}
			catch( NumberFormatException e )
			{
				return null;
			}
		}
		
		/**
		 * Get the image at the specified row, column and item.
		 *   Used to get the conflict icons (synchronizations).
		 * @param rowIndex the row's index
		 * @param colIndex column's index
		 * @param itemIndex the index of the item, nonzero for multi images
		 * @return the image file name
		 */
		public String getImageAt( int rowIndex, int colIndex, int itemIndex )
		{
			if ( colIndex == getColumnIdx( "CONFLICT" ) )
			{		
					// Conflict flag
					Object data = getDataAt( rowIndex, colIndex );
					int conflictType = -1;
					try
				    { 
						if ( data != null )
				    	conflictType = Integer.parseInt( ( String )data );
				    }
					catch( NumberFormatException e )
					{
						// Do nothing
					}
					
					// Action type
					data = getRealDataAt( rowIndex, this.getColumnIdx( "ACTION" ) );
					int actionCode = -1;
					try { actionCode = Integer.parseInt( ( String )data );
					} catch( NumberFormatException e ) {}
										
					// Determine the image
					if ( conflictType == 1 )
						return "/em/images/infoseverityind_status.gif";
					else if ( conflictType == 2 )
						return "/em/images/warningind_status.gif";
					else if ( conflictType == 3 )
					{
					 	if (actionCode == 2 )
					 		return "/em/images/criticalind_status.gif";
					 	else if(actionCode == 3 )
					 		return "/em/images/infoseverityind_status.gif";
					}
					else if( conflictType == 4 )
						return "/em/images/warningind_status.gif";
					else if ( conflictType == -1 )
					    return "/em/images/criticalind_status.gif";
					
			}
			return null;
		}
		
		
		/**
		 * Get the data of the cell at the specified row and column.
		 * Used to return the data for the multiple images in a column (synchronizations)
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
	     * @param itemIndex 0 for single item columns, N for multi item
		 * @return the text in the cell, null if not available
		 */
		public String getDataAt( int rowIndex, int colIndex, int itemIndex )
		{
			if ( colIndex == getColumnIdx( "CONFLICT" ) )
			{	
					Object data = null;
									
					// Conflict flag
					data = getDataAt( rowIndex, colIndex );
					int conflictType = -1;
					try
				    { 
						if ( data != null )
				    		conflictType = Integer.parseInt( ( String )data );
				    }
					catch( NumberFormatException e )
					{
						// Do nothing
					}
					
					// -1 stands for rows not yet processed. Type 0 gives no text.
					switch ( conflictType )
					{
						case -1:
				    		return CMUIUtils.getDisplayString( m_cmrb, "NOT_PROCESSED" );
		    				
				    	case 0:
				    		return null;
		    				
				    	case 1:
				    		return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_NO_CHANGE_NEEDED" );
		    				
				    	case 2:
				    		return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_NON_IDENTICAL" );
		    				
				    	case 3:
				    	 	return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_OBJECT_NOT_FOUND" );                   
		    				
		    			case 4:
				    		return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_NON_IDENTICAL_DIFFS" );
					}

			}
			return null;
		}
		

		/** 
		 * Is the row selectable? Excluded objects that were not found are not.
		 * @param rowIndex the row index
		 * @return true if the row can be selected
		 */
		public boolean isRowSelectable( int rowIndex )
		{			
			// Rows are selectable unless a subclass turns this on. When it does, excluded rows
			// with conflict type 3 cannot be selected.
			if ( isRowSelectionConditional() )
			{	 
				Object data = null;
								
				// Conflict flag
				data = getDataAt( rowIndex, getColumnIdx( "CONFLICT" ) );
				int conflictType = -1;
				try
			    { 
					if ( data != null )
			    		conflictType = Integer.parseInt( ( String )data );
			    }
				catch( NumberFormatException e )
				{
					// Do nothing
				}
				
				
				boolean excluded = false;
				// Excluded disables checkbox
				data = getDataAt( rowIndex, this.getColumnIdx( "EXCLUDED" ) );
				try 
				{ 
				    if ( data != null && Integer.parseInt( ( String )data ) == 1 )
				    	excluded = true;
				}
				catch( NumberFormatException e )
				{
					// Exclude not available
				}
				
				// Not allowed to select excluded non-found objects
				if ( excluded && conflictType == 3 )
					return false;
			}
			return true;
		}
		
		
		/** 
		 * These are the columns with images.
		 * @param rowIndex the row index
		 * @param colIndex the column index
		 * @return the URL of the image, null if none available.
		 */
		public String getImageAt( int rowIndex, int colIndex )
		{			
			if ( rowIndex >= 0 && colIndex >= 0 && colIndex < m_columnIds.length )
			{	
						
				if ( colIndex == getColumnIdx( "EXCLUDED" ) )
					return getBooleanCheckImageAt( rowIndex, colIndex );
				else if ( colIndex == 5 )
		   			return getDetailsImageAt( rowIndex, colIndex );	
		   		else if ( colIndex == 6 )
		   			return getBooleanCheckImageAt( rowIndex, colIndex );

 				// The RESULTS cell must be numeric to get a state icon; anything else gives none.
 				// Synchronizations swap the first and second icons for states 1 and 2, unlike
 				// comparisons.
 				String statestr = ( String )( getDataAt( rowIndex, getColumnIdx(
					"RESULTS" ) ) ); 
					
				if ( statestr == null )
					return null;
					
				int stateingr = -1;
				try
				{
					stateingr = Integer.parseInt( statestr);
				}
				catch( NumberFormatException e )
				{
					return null;
				}
 				
				if ( SpecType.COMPARISONS.equals( m_specType ) )
					return this.getComparisonResultImage( stateingr );
				else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
					return this.getSynchResultImage( stateingr );
			}
			else
				return null;
				
			return null;
		}

		/**
		 * Get the image for a comparison result.
		 */
		private String getComparisonResultImage( int stateingr )
		{
			String root = m_request.getContextPath();
			
			if ( stateingr == 4 )
		   		return root + "/ecm/images/compare/different_active.gif";
			else if ( stateingr == 3 )
				return root + "/ecm/images/compare/same_status.gif";
			else if ( stateingr == 1 )
				return root + "/ecm/images/compare/targetfirst_ena.png";
			else if ( stateingr == 2 )
				return root + "/ecm/images/compare/targetsecond_ena.png";
				
	   		return null;	
	 	}
		
		
		/**
		 * Get the image for a synchronization result.
		 */
		private String getSynchResultImage( int stateingr )
		{
			String root = m_request.getContextPath();
			
			if ( stateingr == 4 )
		   		return root + "/ecm/images/compare/different_active.gif";
			else if ( stateingr == 3 )
				return root + "/ecm/images/compare/same_status.gif";
			else if ( stateingr == 2 )
				return root + "/ecm/images/compare/targetfirst_ena.png";
			else if ( stateingr == 1 )
				return root + "/ecm/images/compare/targetsecond_ena.png";
				
	   		return null;	
	 	}	
			
		
		/**
		 * Get the tooltip of the conflict items.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
	     * @param itemIndex 0 for single item columns, N for multi item
		 * @return the tooltip, null if none
		 */
		public String getShortDescAt( int rowIndex, int columnIndex, int itemIndex )
		{
			if ( columnIndex == getColumnIdx( "CONFLICT" ) ) 
			{							
					Object data = getDataAt( rowIndex, columnIndex );
					int conflictType = -1;
					try
				    { 
						if ( data != null )
				    	conflictType = Integer.parseInt( ( String)data );
				    }
					catch( NumberFormatException e )
					{
						// Do nothing
					}
					
					// Action type
					data = getRealDataAt( rowIndex, this.getColumnIdx( "ACTION" ) );
					int actionCode = -1;
					try { actionCode = Integer.parseInt( ( String )data );
					} catch( NumberFormatException e ) {}
										
					// Determine the description
					switch( conflictType )
					{
						case -1:
							return CMUIUtils.getDisplayString( m_cmrb, "NOT_PROCESSED" );
						case 0:
				    		return null;
		    			case 1:
		    			{
		    				if (actionCode == 1)
				    			return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_LONG_EXISTS_SAME_ADD" );
		    				return null;
		    			}
		    			case 2:
		    			{
		    				if (actionCode == 1)
				    			return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_LONG_EXISTS_DIFFERENT_ADD" );
		    				else if (actionCode == 3)
		    					return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_LONG_EXISTS_DIFFERENT_DROP" );
		    				return null;
		    			}
				    	case 3:
		    			{
		    				if (actionCode == 2)
				    			return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_LONG_NOT_EXIST_MODIFY" );
		    				else if(actionCode == 3)
		    					return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_LONG_NOT_EXIST_DROP" );
		    				return null;
		    			}
		    			case 4:
		    			{
		    				if (actionCode == 2)
		    					return CMUIUtils.getDisplayString( m_cmrb, "CONFLICT_LONG_DIFF_CONFLICTS_MODIFY" );
		    				return null;
		    			}
					}				
			}	
			
			return null;
		}


		/**
		 * Set short descriptions -- for the images.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
		 * @return the contents, returns null if the short description is not available at the row and column.
		 */
		public String getShortDescAt( int rowIndex, int colIndex )
		{				
		    if ( rowIndex >=0 && colIndex >= 0 && colIndex < m_columnIds.length )
			{	
				// These fixed positions assume the comparison column layout.
				if ( 6 == colIndex )
					return CMUIUtils.getDisplayString( m_cmrb, "IGNORED" );
				else if ( 5 == colIndex )
					return CMUIUtils.getDisplayString( m_cmrb, "DETAILS" );
				else if ( 2 == colIndex )
				{					
					String statestr = ( String )( getDataAt( rowIndex, getColumnIdx( "RESULTS" ) ) ); 
						
					if ( statestr == null )
						return null;
						
					int stateingr = -1;
					try
					{
						stateingr = Integer.parseInt( statestr );
					}
					catch( NumberFormatException e )
					{
						return null;
					}
	 				
	 				String id = null;
					if ( stateingr == 4 )
						id = "DIFFERENT";
					else if ( stateingr == 3 )
						id = "SAME";
					else if ( stateingr == 1 )
						id = "LEFT_ONLY";
					else if ( stateingr == 2 )
						id = "RIGHT_ONLY";
					
					// A state outside 1 to 4 passes a null id to getDisplayString.
					return CMUIUtils.getDisplayString( m_cmrb, id ); 
				}
				return ( String ) getDataAt( rowIndex, colIndex );
			}
			else
				return null;
	    }


		/**
		 * Get the URL.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
		 * @return the URL, null if none
		 */
		public String getUrlAt( int rowIndex, int colIndex )
		{
				 
			if( rowIndex >= 0 && colIndex >= 0 && colIndex < m_columnIds.length )
			{
				// Every column in a baseline row links to the object view. In other types column 5
				// links to details and the rest may link to the diff viewer.
				if ( SpecType.BASELINES.equals( m_specType ) )
					return getViewBLObjectUrlAt( rowIndex, colIndex ); 
				
				if ( colIndex == 5 )
					return getDetailsUrlAt( rowIndex, colIndex );
				
				// See if we need to launch the diff viewer from here
				
				return getDiffViewerUrlAt(  rowIndex, colIndex );		
			}
			else
				return null;
			
		}
		
		/*
		 * Return the URL for the details page.
		 */
		private String getDetailsUrlAt( int rowIndex, int colIndex )
		{
			String schemaName = ( String ) ( getRealDataAt( rowIndex, 
		 			getColumnIdx( "SCHEMA" ) ) );
		 	if ( schemaName != null )
		 		schemaName = schemaName.trim();
		 	String objectName = ( String )( getDataAt( rowIndex, getColumnIdx( "NAME" ) ) ); 
		 	if ( objectName != null )
		 		objectName = objectName.trim();
		 	String objectType = ( String ) ( getDataAt( rowIndex, 
					getColumnIdx( "OBJECTTYPE" ) ) );
			if ( objectType != null )
				objectType = objectType.trim();
					 				 		
	 		// objectType must be numeric, otherwise parseInt throws here.
	 		return ParamUtil.appendParams( CMLinkUtils.getViewCommentURL( m_context, m_guid,
	 			m_version, schemaName, objectName, Integer.parseInt( objectType ), m_target, m_targetType, m_container, null ),
	 			"name,specGuid,specType,cancelURL",
	 			m_request );				
		}
		
		/*
		 * Return the URL for the diff viewer page.
		 * For change plans only modified items have one, otherwise only different objects.
		 */
		private String getDiffViewerUrlAt( int rowIndex, int colIndex )
		{
			if ( SpecType.CHANGE_PLANS.equals( m_specType ) )
			{
				// Get the action
				String actionCodeStr = ( String ) ( getRealDataAt( rowIndex, 
						getColumnIdx( "ACTION" ) ) );
				if ( actionCodeStr == null )
					return null;
				
				int actionCode = -1;
				try
				{
					actionCode = Integer.parseInt( actionCodeStr );
				}
				catch( NumberFormatException e )
				{
					return null;
				}
				
				// Only the modify action has a diff viewer link
				if ( actionCode != 2 )
					return null;
			}
			else
			{
				// Otherwise we are dealing with a comparison/synch operation results here
				String statestr = ( String )( getDataAt( rowIndex, getColumnIdx(
						"RESULTS" ) ) ); 
				if ( statestr == null )
					return null;
			
				int stateingr = -1;
				try
				{
					stateingr = Integer.parseInt( statestr );
				}
				catch( NumberFormatException e )
				{
					return null;
				}
				
				// Only launch the diff viewer for objects that are different
				if ( stateingr != 4 )
					return null;
			}
			 			 		
	 		String schemaName = ( String ) ( getRealDataAt( rowIndex, 
		 			getColumnIdx( "SCHEMA" ) ) );
		 	
		 	if ( schemaName != null )
		 		schemaName = schemaName.trim();
		 	String objectName = null;
		 	if ( SpecType.CHANGE_PLANS.equals( m_specType ) )
		 		objectName = (String) ( getDataAt( rowIndex,  getColumnIdx( "OBJECT" ) ) );
		 	else
		 		objectName = ( String )( getDataAt( rowIndex,  getColumnIdx( "NAME" ) ) ); 
		 	
		 	if ( objectName != null )
		 		objectName = objectName.trim();
		 	
		 	String objectType = ( String ) ( getDataAt( rowIndex, 
					getColumnIdx( "OBJECTTYPE" ) ) );
			
		 	if ( objectType != null )
				objectType = objectType.trim();
			
            // Get the cancel url
			String cancelURL = getDiffViewerCancelURL();
	 		return ParamUtil.appendParams(
	 				CMLinkUtils.getDiffViewerURL( m_context, 
	 						m_guid, m_version, objectName, objectType, schemaName, 
	 						m_target, m_targetType, m_container, cancelURL, getDiffViewerLaunchContext() ), 
	 		"name,specGuid,specType",
	 		m_request );
		}
		
		/**
		 * Return the URL to view a baseline object.
		 */
		private String getViewBLObjectUrlAt( int rowIndex, int colIndex )
		{			
		 	String  schemaName = ( String )( getDataAt( rowIndex, getColumnIdx( "SCHEMA" ) ) ); 
		 	if ( schemaName != null )
		 		schemaName = schemaName.trim();
		 	String objectName = ( String ) ( getDataAt( rowIndex, getColumnIdx( "NAME" ) ) );
		 	if ( objectName != null )
		 		objectName = objectName.trim();
		 	String objectType = ( String )( getDataAt( rowIndex, getColumnIdx( "OBJECTTYPE" ) ) );
		 	if ( objectType != null )
		 		objectType = objectType.trim();
		 				 			
	 		return ParamUtil.appendParams(
	 				CMLinkUtils.getViewBLObjectURL( m_context, schemaName, objectName, objectType, m_version ), 
	 			"cancelURL,name,guid,specGuid,target,type,specType,cmCtxType",
	 			m_request );
		}		
		
		/*
		 * Populate the range result set from the repository
		 */
		private void populate() throws Exception
		{
			// Reset the range result set
			resetRangeRS();		
			
			// Set the query and the bindings
			buildQueryAndBindings();
			
			// RangeAccessResultSet will handle the population, set the fetch size
			try
			{
				// populate replaces any existing result set and passes an error on, while
				// getRangeRS only prints it.
				m_rangeRS = new RangeAccessResultSet( m_repConn, m_query, m_bindings, getRangeRSColumnCount(), s_blockSize );
				m_rangeRS.setFetchSize( s_fetchSize );
			}
			catch( Exception e )
			{
				e.printStackTrace();
				throw e;
			}
		}
		
		/**
		 * Build the SQL and bindings based on the filtering
		 */
		private void buildQueryAndBindings()
		{
			// Start with nulls
			m_query = null;
			m_bindings = null;
			
			// The base query has three placeholders for guid, first version and last version,
			// except for change plans, which bind only the change plan guid.
			int numBindings = SpecType.CHANGE_PLANS.equals( m_specType ) ? 1 : 3;
				
			boolean isSynchConflicts = ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) && getListComm().getSourceChangePlan() );
				
			// Build up the query and the bindings
			StringBuffer sqlbuffer =  null;
			
			if ( SpecType.BASELINES.equals( m_specType ) )
			{
				// Get the Baseline objects for the specified baseline guid.
				sqlbuffer =  new StringBuffer ("select object_schema as object_schema, object_name as object_name, " +
					"decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , 5, 'PACKAGE' , 6, 'PACKAGE BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , 9, 'SEQUENCE' , 10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , 12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , 19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , 15, 'ROLLBACK SEGMENT' , 16, 'USER' , 17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN')" + 
					" as object_type, object_type as typcode from " + 
					"mgmt_cm_baseline_objects where baseline_guid = hextoraw(?)" +
					" and first_version <= (?) and last_version  >= (?) " );
			}
			else if ( SpecType.COMPARISONS.equals( m_specType ) )
			{
				sqlbuffer =  new StringBuffer ("select object_schema as object_schema, object_name as object_name, " +
					"decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , 5, 'PACKAGE' , 6, 'PACKAGE BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , 9, 'SEQUENCE' , 10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , 12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , 19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , 15, 'ROLLBACK SEGMENT' , 16, 'USER' , 17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN')" + 
					" as object_type, object_type as typecode, state as state, " +
					"message as most_recent_comment, " +
					"ignored as ignored " +
					"from mgmt_cm_comparison_objects o, mgmt_cm$annotation a, mgmt_cm_comparisons c " +
					"where o.comparison_guid = hextoraw(?) " +					
					"and first_version <= (?) and last_version  >= (?) " +
					// 0 hides ignored objects, 1 shows all
					"and ignored  <= (?) " +
					// Only apply the diff class filter to objects in state 4
					"and o.comparison_guid = c.comparison_guid " +
					" and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null " + 
					// Include objects with state NULL
					" or o.state <> 4 or o.state is null) " +
					"and a.source_obj_guid(+) = o.annotation_guid " +
					"and a.seq(+) = 1 " ); 
			}
			else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
			{
			    // the source is not a change plan
			    if (isSynchConflicts == false)
			    {
					sqlbuffer =  new StringBuffer ("select object_schema as object_schema, object_name as object_name, " +
						"decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , 5, 'PACKAGE' , 6, 'PACKAGE BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , 9, 'SEQUENCE' , 10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , 12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , 19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , 15, 'ROLLBACK SEGMENT' , 16, 'USER' , 17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN')" + 
						" as object_type, object_type as typecode, comp_state as state, excluded as excluded " +
						"from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +					
						"and first_version <= (?) and last_version  >= (?) " +
						// 0 hides excluded objects, 1 shows all
						"and excluded <= (?) " );
			    }
			    else
			    {
					sqlbuffer =  new StringBuffer ("select change_item_type as action, object_schema, object_name, " +
						"decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , 5, 'PACKAGE' , 6, 'PACKAGE BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , 9, 'SEQUENCE' , 10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , 12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , 19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , 15, 'ROLLBACK SEGMENT' , 16, 'USER' , 17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN')" + 
						" as object_type, objconflict_type as conflict, excluded, comp_state as state, " +
						"object_type as typecode " +
						"from mgmt$cm_cp_synch_conflicts where synch_guid = hextoraw(?) " +					
						// Versions may be missing for change plan items
						"and (first_version <= (?) or first_version is null) and (last_version  >= (?) or last_version is null) " +
						// 0 hides excluded objects, 1 shows all
						"and excluded <= (?) " );
			    }
			}
			else if ( SpecType.CHANGE_PLANS.equals( m_specType ) )
			{
				sqlbuffer = new StringBuffer( "select i.change_item_type as action, i.object_schema as object_schema, i.object_name as object_name, " +
					"decode (object_type , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4, 'SYNONYM' , 5, 'PACKAGE' , 6, 'PACKAGE BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION' , 9, 'SEQUENCE' , 10, 'DATABASE LINK' , 11, 'MATERIALIZED VIEW' , 12, 'MATERIALIZED VIEW LOG' , 13, 'CLUSTER' , 19, 'USER DEFINED TYPE' , 14, 'TABLESPACE' , 15, 'ROLLBACK SEGMENT' , 16, 'USER' , 17, 'ROLE' , 18, 'PROFILE' , 'UNKNOWN')" +
					" as object_type, i.last_modified_by as last_modified_by, i.change_item_description as change_item_description, " +
					"i.object_type as typecode " +
					"from mgmt$cm_c_p_chng_items i, mgmt$cm_change_plans p " +
					"where p.change_plan_id = i.change_plan_id " +
					"and p.change_plan_guid = hextoraw(?) " );			        
			}
			
			// Filter out "Same" objects
			int numBindingsSOFilter = 0;
			boolean setState = false;
			boolean setConflict = false;
			
			// Filter based on state
			if ( SpecType.COMPARISONS.equals( m_specType ) )
			{
				if( !String.valueOf( 0 ).equals( m_showOption ) )
				{	
					// Show everything other than same
					if ( String.valueOf( 5 ).equals( m_showOption ) )
					{
						sqlbuffer.append( " and state <> ? " );
						numBindingsSOFilter++;
						setState = true;
					}
					else
					{
						sqlbuffer.append( " and state = ? " );
						numBindingsSOFilter++;
						setState = true;
					}	
				}
			}
			else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
			{
			   	// Filter based on the conflict type
			    if( isSynchConflicts )
			    {
			        // For conflict lists, -2 means no conflict filter at all, while other lists
			        // use 0 for that. The option values differ between the two kinds of list.
			        if( !String.valueOf( -2 ).equals( m_showOption ) )
					{	
					    if ( String.valueOf( 5 ).equals( m_showOption ) )
					    {
					        sqlbuffer.append( " and objconflict_type > ? " );
					        numBindingsSOFilter++;
					        setConflict = true;
					    }
					    else
					    {
				            sqlbuffer.append( " and objconflict_type = ? " );
					        numBindingsSOFilter++;
					        setConflict = true;
				       }
				    }
				}
			    else
			    {
					if ( !String.valueOf( 0 ).equals( m_showOption ) )
					{
						// Show everything other than same
						if ( String.valueOf( 5 ).equals( m_showOption ) )
						{
							sqlbuffer.append( " and comp_state <> ? " );
							numBindingsSOFilter++;
							setState = true;
						}
						else
						{
						    sqlbuffer.append( " and comp_state = ? " );
						    numBindingsSOFilter++;
						    setState = true;
						}
					}    				    
			    }				
			}

			
			// Show both ignored and non ignored for comparisons or excluded and include for synch
			int ignored = ( getShowIgnored() ? 1 : 0 );
			int excluded = ( getShowExcluded() ? 1 : 0 );
			if ( SpecType.COMPARISONS.equals( m_specType ) || SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
			{
				// This counts the "ignored <= ?" or "excluded <= ?" placeholder that is already
				// part of the base query. It does not add a new clause, so it must stay in step
				// with those query texts.
				++numBindingsSOFilter; // always 1 for comparisons and synchronizations
			}
			
			// Filter based on comparison object name and type
			String schemaName = "%";
			String objectName = "%";
			String objectType = "%";
			
			String ss = null;
			String on = null;
			boolean setSchema = false;
			
			// exactMatch is an acknowledgement that a specific name has to be matched.
			// If not, we will add % to do a wildcard.
			String exactMatch = null;
			
			// If using listcomm, set the binding 
			if ( m_listComm != null && !SpecType.CHANGE_PLANS.equals( m_specType ) )
			{
				// Filter the search schema 
				if ( ( ss = m_listComm.getSearchSchema() ) != null && !( ss = ss.trim() ).equals( "" ) )
				{ 
					sqlbuffer.append( " and object_schema like ? " );
					
					// If exact phrase is given, use that, otherwise add wildcard
					if ( ( exactMatch = CMUIUtils.getExactMatchBinding( ss ) ) != null )
						schemaName = exactMatch;
					else
					// Not exact phrase
						schemaName = ss.toUpperCase() + "%";
					
					numBindingsSOFilter++;
					setSchema = true;
				}
				
				// Filter the search object name 
				if ( ( on = m_listComm.getSearchObjectName() ) != null && !( on = on.trim() ).equals( "" ) )
				{	
					// If exact phrase is given, use that, otherwise add wildcard
					if ( ( exactMatch = CMUIUtils.getExactMatchBinding( on ) ) != null )
						objectName = exactMatch;
					else
					// Not exact phrase
						objectName = on.toUpperCase() + "%";
				}
				
				// Filter the search for object type 
				if ( m_listComm.getSearchType() != null && !"ALL_SCHEMA_TYPES".equals( m_listComm.getSearchType() ) )
					objectType = m_listComm.getSearchType();
			}

			// Filter on object name and type, ordered by name
			if ( !SpecType.CHANGE_PLANS.equals( m_specType ) )
			{
				// Name and type are always filtered. Without a search they bind "%", which matches
				// any non-null value. The "ORDER BY" text is also what the printable list looks
				// for when it splits the query.
				sqlbuffer.append( " and object_name like ?  and object_type like ? ");
				sqlbuffer.append( " ORDER BY object_name" );
			
				// Add to the number of bindings
				numBindingsSOFilter += 2;
			}

			// Build the string
			m_query = sqlbuffer.toString();

			// Set the guid and the version - these are used for all
			m_bindings = new String[ numBindings + numBindingsSOFilter ];
			// Bindings fill in the order their placeholders appear in the SQL: guid, version
			// twice, the ignored or excluded flag, the state or conflict value, the schema
			// pattern, then name and type. Change plans bind only the guid, so the array has one
			// slot. If a filter clause is added above, its binding must be added here at the same
			// position.
			int i = 0;
			m_bindings[i++] = m_guid;
			if ( !SpecType.CHANGE_PLANS.equals( m_specType ) )
			{
				m_bindings[i++] = String.valueOf( m_version );
				m_bindings[i++] = String.valueOf( m_version );
				
				if ( SpecType.COMPARISONS.equals( m_specType ) )
				{
					m_bindings[i++] = String.valueOf( ignored );
				}
				else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
					m_bindings[i++] = String.valueOf( excluded );
				// NO-OP for baselines
				
				// Show results other than same
				if ( setState )
				{
					// Special case for synch.
					if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) && 
						String.valueOf( 5 ).equals( m_showOption ) ) 
					{
						// Option 5 means "everything but same". The clause becomes "comp_state <>
						// 3", so 3 is bound here and not the option value. The comparison branch
						// below does the same.
						m_bindings[i++] = String.valueOf( 3 );
					}
					// Special case for comparison
					else if ( SpecType.COMPARISONS.equals( m_specType ) &&  
					 	String.valueOf( 5 ).equals( m_showOption ) ) 
			 		{
			 			m_bindings[i++] = String.valueOf( 3 );
			 		}
					else
					{
						m_bindings[i++] = m_showOption;
					}
				}
				
				if( setConflict )
				{
				   if ( isSynchConflicts && String.valueOf( 5 ).equals( m_showOption ) )
				   {
				   		// In change plan synchronizations, option 5 becomes "objconflict_type >
				   		// 0", which drops rows whose conflict type is 0.
				   		m_bindings[i++] = String.valueOf( 0 );
				   }
			       else
			       {
			        	m_bindings[i++] = m_showOption; 
			       }
				}
				
				// Filter based on schema name
				if ( setSchema )
					m_bindings[i++] = schemaName;
				
				m_bindings[i++] = objectName;
				m_bindings[i] = objectType;
			}
		}
		
		
		/*
		 * Reset the range result set
		 */
		private void resetRangeRS()
		{
			m_rangeRS = null;
			// This sets m_startIndex to 1. The range result set is already null, so nothing else
			// is told.
			setStartIndex( 0 );
		}
		
		/**
		 * Get the query
		 */
		public String getQuery()
		{
			return m_query;
		}
		
		/**
		 * Get the bindings
		 */
		public String [] getBindings()
		{
			return m_bindings;
		}
		
		
		/**
		 * Set the start index
		 */
		public void setStartIndex( int startIndex )
		{
			// Remember that we are one-based
			m_startIndex = ( ( startIndex > 0 ) ? startIndex : 1 );
			
			// Pass the start index on to the range result set
			if ( getRangeRS() != null )
				m_rangeRS.setStartIndex( m_startIndex );
		}		

		/**
		 * Create the range result set.
		 */
		public RangeAccessResultSet getRangeRS()
		{			
			if ( m_rangeRS != null )
				return m_rangeRS;
			
			// Create the range result set
			try
			{
				// Create the range result set and change the fetch size
				m_rangeRS = new RangeAccessResultSet( m_repConn, m_query, m_bindings, getRangeRSColumnCount(), s_blockSize );
				m_rangeRS.setFetchSize( s_fetchSize );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
				
			return m_rangeRS;
		}
		
		private int getRangeRSColumnCount()
		{
			// These counts must match the number of columns in each select list in
			// buildQueryAndBindings.
			if ( SpecType.BASELINES.equals( m_specType ) )
				return 4;
			else if ( SpecType.COMPARISONS.equals( m_specType ) )
			    return 7;
			else if ( SpecType.SYNCHRONIZATIONS.equals( m_specType ) )
			    return ( getListComm().getSourceChangePlan() ? 8 : 6 );
			else if ( SpecType.CHANGE_PLANS.equals( m_specType ) )
			    return 7;
			else
			    return 1;
		}
		
		/**
		 * This maps the column index of the table to the column index of the range result set.
		 */
		public int getRangeRSColumnIndex( int columnIndex )
		{	
			// No conversion for changeplans and synch based on the changeplan
			if ( getChangePlanType() || ( getSynchronizationType() && getListComm().getSourceChangePlan() ) )
			    return columnIndex;
			
			if ( columnIndex == 0 || 
				 columnIndex == 1 )
			{
				return columnIndex;
			}
			else if ( ( getBaselineType() && columnIndex == 2 ) ||
				( getComparisonType() && columnIndex == 3 ) ||
				  ( getSynchronizationType() && columnIndex == getColumnIdx( "TYPE" ) ) )
			{
				return 2;
			}
			else if ( ( getBaselineType() && columnIndex == 3 ) ||
				( getComparisonType() && columnIndex == 8 ) ||
				  ( getSynchronizationType() && columnIndex == getColumnIdx( "OBJECTTYPE" ) ) )
			{
				return 3;
			}
			else if ( ( getComparisonType() && 
					 ( columnIndex == 2 || columnIndex == 7 ) ) ||
				  ( getSynchronizationType() && 
				( columnIndex == getColumnIdx( "RESULT" ) || columnIndex == getColumnIdx( "RESULTS" ) ) ) )
			{
				return 4;
			}
			else if ( getComparisonType() && ( columnIndex == 4 || columnIndex == 5 ) )
			{
				return 5;
			}
			else if ( getComparisonType() && columnIndex == 6 )
			{
				return 6;
			}
			else if ( getSynchronizationType() && columnIndex == getColumnIdx( "EXCLUDED" ) )
			{
				return 5;
			}
			return -1;
		}
	}	

	/**
	 *  PrntblObjListTableUI
	 *
	 */
	class PrntblObjListTableUI extends SimpleTableUIDataSource
	{
		/**
		 * Constructor.
		 * @param dataSrc the data source
		 */
		public PrntblObjListTableUI( PrntblObjListTwoDS dataSrc )
		{
			super( dataSrc );
			// Must start with 0
			setIndexOfFirstVisibleRow( 0 );
		}
		
		public boolean isColumnHidden( int index )
		{
			String [] columnIds = ( ( PrntblObjListTwoDS )twoDDataSource ).getColumnIds();
			// The numeric type code is read but not shown.
			return ( columnIds != null && columnIds[index].equals( "OBJECTTYPE" ) );
		}

		/**
		 * Check if MaximumCount Exceeded
		 */
		public boolean getExceedMaxPrntblCount()
		{
		    return ( ( PrntblObjListTwoDS ) getTwoDDataSource()).getExceedMaxPrntblCount();
		}
		
		/*
		 * re-populate
		 */
		public void populate()
		{		
		    ( ( PrntblObjListTwoDS )getTwoDDataSource()).populate();    
		}
	}	
	
	/**
	 * This is the Printable Object List 2D data source.
	 */
	class PrntblObjListTwoDS	extends AbstractTwoDDataSource
	{	
		// Caching all the data
		private List m_rows;
				
		// Column Ids. (from SpecListDescriptors)
		private String[] m_columnIds = SpecListDescriptors.getPrntblObjListColIdsForType( m_specType );
		// Corresponding column types
	    private int[] m_columnTypes = SpecListDescriptors.getPrntblObjListColTypesForType( m_specType );
		// Column names
		private String [] m_columnNames;
		
		// Printable Obj. List has at most s_maxPrntblSize rows
		private boolean m_exceedMaxCount = false;

		public PrntblObjListTwoDS()
		{
			// Initialize the columnNames array
			m_columnNames = new String[m_columnIds.length];
			for ( int i = 0; i < m_columnIds.length; i++ )
				m_columnNames[i] = CMUIUtils.getDisplayString( m_rb, m_columnIds[i] );					
		}
		
		/**
		 * Returns whether the display is greater than the maximum allowed for a printable object list
		 * @return m_exceedMaxCount 
		 */
		public boolean getExceedMaxPrntblCount()
		{
		    return m_exceedMaxCount;
		}

		public int getColumnType( int columnIndex )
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
		
		/**
		 * Get the column sorting status.
		 * @param columnIndex the column index
		 * @return unsortable
		 */
		public int getColumnSortingStatus( int columnIndex )
		{
			return 0;
		}
		
		/**
		 * Get the data for the specified cell.
		 * @param rowIndex the row's index
	     * @param colIndex the column's index
		 * @return the data
		 */
		public Object getDataAt( int rowIndex, int colIndex )
		{
		    String rawdata = ( String ) getRealDataAt( rowIndex, colIndex );			
			
		    // Unlike the main table, a mapped schema is always shown here as left <==> right.
		    if ( "SCHEMA".equals(m_columnIds[ colIndex ]) && ! getBaselineType() 
				&& m_schemaMap != null )
			{
				String rschema = ( String )m_schemaMap.get( rawdata );
				if ( rschema != null && ! rschema.equals( rawdata ) )
					return ( rawdata + " " + "<==>" + " " + rschema ); 
			}
			else if ( "RESULT".equals( m_columnIds[colIndex] ) && !getBaselineType())
			{
			    // The result is an integer
			    String id = null;
			    int stateingr = -1;
			    try { stateingr = Integer.parseInt( rawdata ); } catch ( Exception ex ){}
			  
			 	if ( stateingr == 4 )
			    	    id = "DIFFERENT";
			 	else if ( stateingr == 3 )
			    	    id = "SAME";
			    else if ( stateingr == 1 )
					id = "LEFT_ONLY";	
			 	else if ( stateingr == 2 )
					id = "RIGHT_ONLY";
					
				// Check if we need to translate to something else
				if ( id != null )
				    return CMUIUtils.getDisplayString( m_cmrb, id );
			}
			else if ( "ACTION".equals( m_columnIds[colIndex] ) )
		    {
			    String id = null;
			    int actionCode = -1;
			    try { actionCode = Integer.parseInt( rawdata ); 
			    } catch ( Exception ex )
			    {
			    }
			  
			    if (actionCode == 1)
			 			id = "ADD";
			 		else if (actionCode == 2)
			 			id = "MODIFY";
			 		else if (actionCode == 3)
			 			id = "DROP";
			   
				// Check if we need to translate to something else
			    if ( id != null )
			    	return CMUIUtils.getDisplayString( m_cmrb, id );
			   
		    }
			
			return rawdata;	
		}

		private Object getRealDataAt( int rowIndex, int colIndex )
		{
			return CMUIUtils.getSafeDataAt( m_rows, rowIndex, colIndex );
		}
		
		/**
		 * Get the row count.
		 * @return the row count
	    */
		public int getRowCount( )
	    {			
			return ( m_rows != null ? m_rows.size() : 0 );
		}
			
		/**
		 * Get the column count.
		 * @return the column count
	     */
		public int  getColumnCount( )
	    {
			return m_columnIds.length;
		}
		
		/**
		 * Load the rows with the query of the main table, limited to
		 * s_maxPrntblSize rows and sorted like the main table.
		 */
		public void populate()
		{
		    m_rows = null;
		    m_exceedMaxCount = false;
		    
		    // Don't do anything if the main table has not yet been initialized
		    if ( m_objListTable == null )
		        return;
			
			// Get the query
			String sql = m_objListTable.getQuery();
			int pos = -1;
			
			if ( sql == null || sql.equals( "" ) )
				return;
			else if ( ( pos = sql.indexOf( "ORDER BY" ) ) > 0 )
			{
				String orderBy = sql.substring( pos );

				// Limit the row count before the ORDER BY clause
				sql = sql.substring( 0, pos ) + s_rownumClause;
			   
				// Retrieve the column to sort on
				int sortIdx = m_objListTable.getQuerySortedColumnIdx();
			   
                // A sort index below 1 means the main table reports no database column. The
                // query's own ORDER BY is kept in that case.
                if ( sortIdx < 1 )
			   	{
			   		sql += orderBy;
			   	}
			   	else
			   	{
			   		// This orders by position in the select list, which is one-based.
			   		// getQuerySortedColumnIdx has already added one.
			   		sql += "ORDER BY " + String.valueOf( sortIdx );
			   		
			   		// Append DESC if user chooses descending order
					if ( !m_objListTable.getQuerySortedColumnAscending() )
						sql += " DESC";
			   	}
			}
			else
			{
				// Limit the row count
				sql += s_rownumClause;
			}
			
			// Get the bindings
			String [] bindings = m_objListTable.getBindings();

			EMConnection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			
			// Perform the populate
			try
			{
				// Get a connection
				conn = ( EMConnection ) CMDBUtils.getRepConnection( m_request, m_context );
				
				m_rows = conn.executeQuery( sql, bindings, getColumnCount() );
				
				// remove the last element and set the flag
				if ( m_rows != null && m_rows.size() == s_maxPrntblSize + 1 )
				{
				    m_exceedMaxCount = true;
				    // remove the last element
				    m_rows.remove( m_rows.size() - 1 );
				}
			}
			catch ( SQLException e )
			{
				e.printStackTrace();
			}
			finally
			{
				JDBCUtil.close( conn, stmt, rs );
			}							
		}
	}
		
	/**
	 *  InitOraTableUI
	 *
	 */
	class InitOraTableUI extends SimpleTableUIDataSource
	{
		/**
		 * Constructor.
		 * @param dataSrc the data source
		 */
		public InitOraTableUI( InitOraTwoDS dataSrc )
		{
			super( dataSrc );
			// Must start with 0
			setIndexOfFirstVisibleRow( 0 );
		}
		
		public String getImageAt( int rowIndex, int columnIndex )
		{
			return ( ( InitOraTwoDS )getTwoDDataSource() ).getImageAt( rowIndex, columnIndex );
		}
		
		public String getShortDescAt( int rowIndex, int columnIndex )
		{
			return ( ( InitOraTwoDS )getTwoDDataSource() ).getShortDescAt( rowIndex, columnIndex );
		}

		public Object getDataAt( int rowIndex, int columnIndex )
		{
			return ( ( InitOraTwoDS )twoDDataSource ).getDataAt( rowIndex, columnIndex );
		}

		public Object getRealDataAt( int rowIndex, int columnIndex )
		{
			return ( ( InitOraTwoDS )twoDDataSource ).getRealDataAt( rowIndex, columnIndex );		
		}
		
		public int getColumnIdx( String id )
		{
			return ( ( InitOraTwoDS )twoDDataSource ).getColumnIdx( id );		
		}		
	}
	
	/**
	 * This is the InitOra 2D data source.
	 */
	class InitOraTwoDS	extends AbstractTwoDDataSource
	{	
		// Caching all the data
		private List m_rows;
				
		// Column Ids. (from SpecListDescriptors)
		private String[] m_columnIds = SpecListDescriptors.getInitOraListColIdsForType( m_specType );
		// Corresponding column types
	    private int[] m_columnTypes = SpecListDescriptors.getInitOraListColTypesForType( m_specType );
		// Column names
		private String [] m_columnNames;
		
		// Sorting array for each column.
		private int [] m_sortingStatus;
		
		//************************************************************
		// SORTING		
		// Initially unsorted
		private int m_sortedColumnIndex = -1;
		private boolean m_sortedColumnAscending;
		
		// Column comparator
		private ColumnComparator [] m_columnComparator;

		public InitOraTwoDS() throws Exception
		{
			// Initialize the columnNames array
			m_columnNames = new String[m_columnIds.length];
			for ( int i = 0; i < m_columnIds.length; i++ )
			{
				// Change the display name for some columns
				m_columnNames[i] = CMUIUtils.getDisplayString( m_cmrb, m_columnIds[i] );
				if ( "LEFT".equals( m_columnIds[i] ) )
				{
					if ( m_listComm != null )
						m_columnNames[i] = m_listComm.getLeftSourceDisplay();
				}
				else if ( "RIGHT".equals( m_columnIds[i] ) )
				{
					if ( m_listComm != null )
				 		 m_columnNames[i] = m_listComm.getRightSourceDisplay();
				}
				
			}
			
			// Build up a set of column comparator.
			initColumnComparators();
						
			// Initialize the sorting array 
			m_sortingStatus = new int[m_columnIds.length];			
			// Initialize the sorting array: Sortable
			for ( int i = 0; i < m_columnIds.length; i++ )
				m_sortingStatus[i] = 1;
						
			// Populate
			if ( getCanViewMetadata() && getVersionOK() && m_initOra )
				populate();
		}
		

		/**
		 * Get the column sorting status.
		 * All columns are sortable.
		 * @param columnIndex the column index
		 * @return the sorting status
		 */
		public int getColumnSortingStatus( int columnIndex )
		{
			return m_sortingStatus[columnIndex];
		}
	
				
		/**
		 * Sort the given column.
		 * All columns are sortable.
		 * @param columnIndex the column index
		 * @param ascending if the column must be sorted in ascending order (otherwise, descending). 
		 */
		public void sort( int columnIndex, boolean ascending )
		{				
			// Re-sorting the same column the other way only reverses the list. A null m_rows is
			// left as it is and only the sort state is set.
			if ( columnIndex == m_sortedColumnIndex )
			{
				if( m_sortedColumnAscending == ascending )
					return;
				
				// Reverse when we've sorted before!
				if ( m_rows != null )
					Collections.reverse( m_rows );
			}
			else
			{
				// Do the actual sorting
				m_columnComparator[columnIndex].setAscending( ascending );
				if ( m_rows != null )
					Collections.sort( m_rows, m_columnComparator[columnIndex] );
			}
				
			// Set the sort state 
			setSortState( columnIndex, ascending );
		}
		
		
		public void setSortState( int columnIndex, boolean ascending )
		{		
			m_sortedColumnIndex = columnIndex;
			m_sortedColumnAscending = ascending;
						
			// Initialize the sorting array
			int n = m_sortingStatus.length;
			for ( int i = 0; i < n; i++ )
				m_sortingStatus[i] = 1;
			
			m_sortingStatus[columnIndex] = ( ascending ? 2 : 3 );
		}

		
		/**
		 * Initialize the column comparators.
		 */
		private void initColumnComparators()
		{
			m_columnComparator = new ColumnComparator[m_columnIds.length];
				
			for ( int i = 0; i < m_columnIds.length; i++ )
				m_columnComparator[i] = new StringComparator( i );
		}
		

		public int getColumnType( int columnIndex )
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
		
		/**
		 * Hyphenate the string.
		 */
		public Object getDataAt( int rowIndex, int colIndex )
		{
			// Hyphenate the value lists at the commas so they can line-wrap if necessary.
			Object data = CMUIUtils.getSafeDataAt( m_rows, rowIndex, colIndex );
			if ( data != null )
			{
				String colName = m_columnIds[colIndex];
				// LEFT, RIGHT and VALUE cells are hyphenated at commas so long value lists can
				// wrap.
				if ( "LEFT".equals( colName ) || "RIGHT".equals( colName ) ||
				   "VALUE".equals( colName ) )
				
				return CMUIUtils.hyphenate( (String)data, "," );
			}
				
			return data;
		}
		
		public Object getRealDataAt( int rowIndex, int colIndex )
		{
			return CMUIUtils.getSafeDataAt( m_rows, rowIndex, colIndex );
		}				
		
		
		/**
		 * Get the row count.
		 * @return the row count
	    */
		public int getRowCount( )
	    {			
			return ( m_rows != null ? m_rows.size() : 0 );
		}
		
		
		/**
		 * Get the column count.
		 * @return the column count
	     */
		public int  getColumnCount( )
	    {
			return m_columnIds.length;
		}

		
		/**
		 * Get the column index given the identifier
		 */
		private int getColumnIdx( String id )
		{
			if ( id == null || id.equals( "" ) || m_columnIds == null )
				return -1;
			
			for ( int i=0; i < m_columnIds.length; i++)
			{
				if ( m_columnIds[i].equals( id ) )
					return i;
			}
			return -1;
		}		
		
		
		/**
		 * Get the short description (tooltip) for a cell.
		 * @param rowIndex the row index
         * @param colIndex the column index
         * @return the short description
		 */
		public String getShortDescAt( int rowIndex, int colIndex )
		{
		    if ( rowIndex >=0 && colIndex >= 0 && colIndex < m_columnIds.length )
			{					
			    if( colIndex == getColumnIdx( "EXCLUDED" ) )
			    	return CMUIUtils.getDisplayString( m_cmrb, "EXCLUDED" );
				
				// Return the corresponding short description
				String statestr = ( String )( getDataAt( rowIndex, getColumnIdx( "RESULT" ) ) ); 
					
				if ( statestr == null )
					return null;
					
				int stateingr = -1;
				try
				{
					stateingr = Integer.parseInt( statestr );
				}
				catch( NumberFormatException e )
				{
					return null;
				}
				
				String id = null;
				if ( stateingr == 4 )
					id = "DIFFERENT";
				else if ( stateingr == 3 )
					id = "SAME";
				else if ( stateingr == 1 )
					id = "LEFT_ONLY";
				else if ( stateingr == 2 )
					id = "RIGHT_ONLY";
				// A state outside 1 to 4 passes a null id to getDisplayString.
				return CMUIUtils.getDisplayString( m_cmrb, id ); 
			}
			else
				return null;
		}	
		
		
		/**
		 * Get the check image if the value of the cell is 1
		 * @param rowIndex the row index
		 * @param colIndex the column index
		 * @return the image URL, null if none
		 */
		private String getBooleanCheckImageAt( int rowIndex, int columnIndex )
		{
			Object data = getDataAt( rowIndex, columnIndex );
			try
			{
			    if ( data == null || Integer.parseInt( (String)data ) != 1 )
			    	return null;
			    else
			    	return m_request.getContextPath() + "/images/exists_not_clickable.gif";
			}
			catch( NumberFormatException e )
			{
				return null;
			}
		}		
		
		/**
		 * Get the image for the given column.
		 * @param rowIndex the row index
		 * @param colIndex the column index
		 * @return the image URL
		 */
		public String getImageAt( int rowIndex, int colIndex )
		{			
		    if ( rowIndex >= 0 && colIndex >= 0 && colIndex < m_columnIds.length )
			{	
			    
		        if ( colIndex == getColumnIdx( "EXCLUDED" ) )
				   return getBooleanCheckImageAt( rowIndex, colIndex );
		        	
		        String statestr = ( String )( getDataAt( rowIndex, getColumnIdx( "RESULT" ) ) ); 
					
					if ( statestr == null )
					{
						return null;
					}
				int stateingr = -1;
				try
				{
					stateingr = Integer.parseInt( statestr );
				}
				catch( NumberFormatException e )
				{
					return null;
				}

				String root = m_request.getContextPath();
				if ( stateingr == 4 )
					return root + "/ecm/images/compare/different_status.gif";
				else if ( stateingr == 3 )
					return root + "/ecm/images/compare/same_status.gif";
				else if ( stateingr == 1 )
					return root + "/ecm/images/compare/targetfirst_ena.png";
				else if ( stateingr == 2 )
					return root + "/ecm/images/compare/targetsecond_ena.png";
			}
			else
			{
				return null;
			}
			
			return null;
		}
		
		
		/**
		 * Populate 
		 */
		public void populate() throws Exception
		{
			if ( getBaselineType() )
			{
				populateBLInitOraTable();
			}
			else if ( getComparisonType() )
			{
				populateCompInitOraTable();
			}
			else if ( getSynchronizationType() )
			{
			    populateSynchInitOraTable();
			}
		}
		
		
		/**
		 * Populate the rows from the baseline init. params table.
		 */
		private void populateBLInitOraTable() throws Exception
		{
			EMConnection conn = null;
			
			String [] bindings = { m_guid, String.valueOf( m_version ), String.valueOf( m_version ) };
						
			try
			{
				conn = ( EMConnection ) CMDBUtils.getRepConnection( m_request, m_context );

				m_rows = conn.executeQuery( 
					"select param_name, param_value from mgmt_cm_baseline_init_params where baseline_guid = hextoraw(?) " +
					"and first_version <= ? and last_version  >= ? ",
					bindings, getColumnCount() );
			}
			catch ( SQLException e )
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				JDBCUtil.close( conn );
			}
		}
		
		/**
		 * Set the query and the bindings for the comparison init. ora table
		 */
		private void populateCompInitOraTable() throws Exception
		{
			EMConnection conn = null;

			// Build up the query and the list of binding strings
			String state = m_showInitOraOption;
						
		 	StringBuffer sqlbuffer =  new StringBuffer("select state, param_name, " +
				"left_param_value, right_param_value from mgmt_cm_comparison_init_prms where " +
				"comparison_guid = hextoraw(?) " +
				"and first_version <= ? and last_version  >= ? ");
		
			boolean setState = false;
			// Init parameter option 0 shows all rows and 5 shows all rows except state 3. Any
			// other option is bound as an exact state.
			if ( String.valueOf( 0 ).equals( state ) )
			{
				setState = false;
			}
			else if ( String.valueOf( 5 ).equals( state ) )
			{
				sqlbuffer.append( " and state <> ? " );
				state = String.valueOf( 3 );
				setState = true;
			}
			else
			{
				sqlbuffer.append( " and state = ? " );
				setState = true;
			}	
			
			String [] bindings = null;
			if ( setState )
			{
				bindings = new String[] { m_guid, String.valueOf( m_version ),
					String.valueOf( m_version ), state };
			}
			else
			{
				bindings = new String[] { m_guid, String.valueOf( m_version ),
					String.valueOf( m_version ) };
			}
				
			try
			{
				conn = ( EMConnection ) CMDBUtils.getRepConnection( m_request, m_context );

				m_rows = conn.executeQuery( sqlbuffer.toString(), bindings, getColumnCount() );
			}
			catch ( SQLException e )
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				JDBCUtil.close( conn );
			}
		}
		
		/**
		 * Set the query and the bindings for the synchronization init. ora table
		 */
		private void populateSynchInitOraTable() throws Exception
		{
			EMConnection conn = null;

			// Build up the query and the list of binding strings
			String state = m_showInitOraOption;
						
		 	StringBuffer sqlbuffer =  new StringBuffer("select state, param_name, " +
				"source_param_value, target_param_value, excluded from mgmt_cm_synch_init_prms where " +
				"synch_guid = hextoraw(?) " +
				"and first_version <= ? and last_version  >= ? ");
		
			boolean setState = false;
			// This uses the same option handling as comparisons: 0 means all rows and 5 means
			// every state except 3.
			if ( String.valueOf( 0 ).equals( state ) )
			{
				setState = false;
			}
			else if ( String.valueOf( 5 ).equals( state ) )
			{
				sqlbuffer.append( " and state <> ? " );
				state = String.valueOf( 3 );
				setState = true;
			}
			else
			{
				sqlbuffer.append( " and state = ? " );
				setState = true;
			}	
			
			String [] bindings = null;
			if ( setState )
			{
				bindings = new String[] { m_guid, String.valueOf( m_version ),
					String.valueOf( m_version ), state };
			}
			else
			{
				bindings = new String[] { m_guid, String.valueOf( m_version ),
					String.valueOf( m_version ) };
			}
				
			try
			{
				conn = ( EMConnection ) CMDBUtils.getRepConnection( m_request, m_context );

				m_rows = conn.executeQuery( sqlbuffer.toString(), bindings, getColumnCount() );
			}
			catch ( SQLException e )
			{
				e.printStackTrace();
				throw e;
			}
			finally
			{
				JDBCUtil.close( conn );
			}
		}
	}	
	
	/**
	 * Resolve a relative version to a real one.
	 */
	private int getRealVersion ( int version )
	{
	    // A relative version that cannot be resolved is kept as it was. This runs during
	    // initialize, after m_request and m_context are set but before m_guid.
	    if ( CMUIUtils.isRelativeVersion( version ) )
		{
			try
			{
				// m_guid is still null at this call, because initialize assigns it only after
				// getRealVersion returns.
				return CMCommandHandler.resolveDynVersion( m_request, m_context, m_guid, version );
			}
			catch( Throwable e )
			{
				return version;
			}
		}
		else
			return version;
	}
}
