/*
 * Backs the disk-group pages of an ASM admin console. It keeps two DiskGroupAttributes snapshots:
 * a current set that page setters edit, and an original set that the is*Changed methods and the
 * compatibility checks compare against. Data sources for member disks, templates, candidate disks,
 * replacement disks and disk resync are built lazily, cached in fields, and handed the current
 * PageInfo and connection on later calls. Validation methods only add localized messages to a
 * caller-supplied Hashtable keyed by field. Queries on the ASM instance come from getEMConnection.
 * Chart, instance and target queries use a repository connection from ConnectionService, so
 * m_pageInfo must be set before any of them run.
 */
package oracle.sysman.emo.adm.osm;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import java.sql.Timestamp;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import java.util.Locale;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

/**
 * Besides the DBObject bean role, the Estimate methods further down (getOperation, getDisks,
 * getTime, getQuery) feed EstimateGenerator, which receives this object in getEstimateTime.
 */
public class DiskGroup extends DBObject implements OsmConst, JspConstants, Estimate
{
	/**
	 * Fetched once from the generator's getInstance. getQuery and getSQLGenerator share it, so
	 * both use the same generator.
	 */
	private DiskGroupSQLGenerator m_diskGroupSQLGenerator = null;
  // data: vector for select disks
	private SelectDiskDataSource m_selectDiskDataSource = null;
	/**
	 * Wraps whatever m_selectDiskDataSource is at the first call. refreshSelectDisks and the
	 * rebalance-power setters reuse that instance and replace it only when it is null, so an
	 * existing wrapper sees the repopulated rows.
	 */
	private SelectDiskUIDataSource m_selectDiskUIDataSource = null;
  // data source for disks in membership page
	private MemberDisksDataSource m_disksDS = null;
	/**
	 * Cleared by reloadMemberTemplates so the next getMemberTemplatesDataSource call rebuilds it
	 * from the re-queried template list.
	 */
	private MemberTemplatesDataSource m_templatesDS = null;

	/**
	 * Fetched once; getEstimateTime gives it a fresh connection and this bean on every call.
	 */
	private EstimateGenerator m_estimateGenerator = null;
	/**
	 * Created once; getEstimatesDataSource re-applies the connection and page info on each call.
	 */
	private EstimatesDataSource m_estimatesDataSource = null;
	/**
	 * Cached table UI. Its page info and version flags are refreshed on every getter call, not
	 * only at creation.
	 */
	private MemberTemplatesTableUI m_templatesUI = null;
    // For add disks.
	private String m_diskPath = null;
  
    // For Replace Disks.
	private String m_replaceDiskSearch = "CANDIDATE";
  // Data source for replace disk page
	private ReplaceDisksDataSource m_replaceDisksDataSource = null;
  // the current page info object
	private PageInfo m_pageInfo = null;
	/**
	 * Holds the last path assigned in showSelectedRow's loop, so after a call it is the path of
	 * the final row.
	 */
	private String m_selectedPath = null;

	private EMConnection m_emConnection = null;
	/**
	 * Cache for the asm_power_limit value. The empty string means "not read yet", and
	 * getDefaultRebalancePower keeps querying until a value is found.
	 */
	private String iDefaultRebalancePower = "";
	/**
	 * This initializer and the two at the later power fields call getDefaultRebalancePower during
	 * construction. That only works because iDefaultRebalancePower is declared above them: Java
	 * runs field initializers in text order, and a null cache would make its equals call throw.
	 */
	private String m_diskGroupRebalancePower = getDefaultRebalancePower();
	/**
	 * Starts on a historical period, so isRealTimeRefreshSelected is false until the page picks
	 * another choice.
	 */
	public String m_refreshChoice = "last24Hr";
	public boolean m_useSVG= false;

	/**
	 * Replaced at the start of every populateDiskDetails call. If the query fails it holds a
	 * freshly created MemberDisk without data.
	 */
	private MemberDisk m_currDisk = null;
	private MemberFile m_currFile = null;
	private MemberTemplate m_currTemplate = null;
	/**
	 * Failure-group tree root. initializeTree sets it only when the filter is FAILURE_GROUP.
	 */
	private DataObject m_rootNode = null;
	/**
	 * Either OSM_DISK_NAME or FAILURE_GROUP. isFailGrpCriteria and isDiskFilterCriteria compare
	 * against these exact strings.
	 */
	private String m_filterCriteria = "OSM_DISK_NAME";
	/**
	 * Root of the alias and file tree for the disk group, built by initializeFileTree.
	 */
	private DataObject m_fileRootNode = null;

	// Data sources
	private SimpleChartDataSource m_dgUsageHistory = null;
	/**
	 * Sparse counterpart of m_dgUsageHistory, cached the same way.
	 */
	private SimpleChartDataSource m_sparseDgUsageHistory = null;
  // Charting
	private static Category s_log = Category.getInstance("emo.osm.DiskGroup");
	/**
	 * Plain holder for a selected-disk string set by the page. The resync and estimate paths read
	 * the member disks source's own selection, not this field.
	 */
	private String m_selectedDisks = "";
        private String sOType = "";
        private String sObjectType = "";
	private String sSelectedItem = "";
        private String sQualifiedSelectedItem = "";
	private boolean bResizeSpecifiedOption = false;
	/**
	 * While true, setDisableDiskRemoveNoforce has also forced bDropDiskForce on.
	 */
	private boolean bDisableDropDiskNoforce = false;
    // Flag for dropping disk force
	private boolean bDropDiskForce = false;
    // Flag for selected member disks.  Used for drop disks.
        private boolean bMemberDiskSelected = false;
       	/**
       	 * Metric selections stored for the page; nothing in this class interprets them.
       	 */
       	private String m_metricType = "";
	private String m_prevMetricType = "";
        private String m_estOperation="";
        private boolean bShowHideOnlineOption=false;
        private boolean bShowHideDeleteOption=false;
        private boolean bShowHideOption=false;
    /**
     * Determine which SQL screen should be displayed
     */
	private String m_sqlOption = "";
        /**
         * Size text for a resize, filled in by validateDisk, with a unit letter such as "1536 M".
         */
        private String m_sizeString = "";
        /**
         * Ordered list of usage-series keys, one String[] per row. A key's position plus one is
         * its column in every history record, and getClientDatabases labels columns in the same
         * order.
         */
        private List m_histDGUsage = null;
        private boolean m_fromDB=false;
        private String m_osmTarget="";
        
        /**
         * Eight-color palette that getDGColors cycles through for generic consumers.
         */
        private ArrayList m_defaultColors = null;
        /**
         * Slice colors in the same order as the rows of getDGUsageDataSource.
         */
        private ArrayList m_DGColors = null;
        /**
         * Series colors for the history chart: the DG colors without the free and system slots.
         */
        private ArrayList m_histColors = null;
       
        /**
         * The free-space slice is always white, and getHistColors relies on it being the first
         * entry when free space is shown.
         */
        private static final Color _FREE_COLOR = Color.WHITE;
        SimpleChartDataSource timeSeries1DataSource ;

	Vector chartVector = null;
	Vector prevVector = null;
	Vector currVector = null;

        private DiskResyncDataSource m_diskResyncDataSource = null;
        private String m_onlineRebalancePower = getDefaultRebalancePower();
        private String m_replaceDisksRebalancePower = getDefaultRebalancePower();

        private String scrubPowerOption = "";
        private String scrubReportRepairOption = "";
        private String scrubForceOption = "";
        private boolean displayContentType = false;

  // Tooltip texts of the chart entries
        private EmChartImageMapItem[][] imageMap = null;
 
	

	/**
	 * Tri-state: null until setDiskPerfMetricEnabled is called.
	 */
	private Boolean m_diskPerfMetricEnabled = null;
	/**
	 * Null means not computed yet. isSparseSupported fills it on first success and keeps it
	 * afterwards.
	 */
	private Boolean m_isSparseSupported = null;
	/**
	 * Values of sparse_type that isSparse and isNotSparse compare against. Any other value makes
	 * both return false.
	 */
	private static final String SPARSE = "1";
	private static final String NON_SPARSE = "0";
	
	/**
	 * Cache of target name to parent cluster name, used by getParentClusterName.
	 */
	private Map<String, String> m_parentCluster = null;
	
	/**
	 * When true, charts get a leading FREE slice and the color list starts with white.
	 * getHistColors strips that entry again.
	 */
	private boolean viewChartFree = true;

	private String number;
	private boolean showTemplateRedundancy = true;
	public void setShowTemplateRedundancy(boolean showTemplateRedundancy) {
		this.showTemplateRedundancy = showTemplateRedundancy;
	}
	public boolean isShowTemplateRedundancy() {
		return showTemplateRedundancy;
	}

	/**
	 * Reads the number held in the current attributes, not the instance field of the same name.
	 */
	public String getNumber() {
		return ((DiskGroupAttributes) getCurrentAttributes()).number;
	}



	public void setViewChartFree(boolean viewChartFree) {
		this.viewChartFree = viewChartFree;
	}
	public boolean isViewChartFree() {
		return viewChartFree;
	}



	/**
	 * Constructor for DiskGroup
	 */
	public DiskGroup()
	{
		// Both snapshots start as empty attribute sets. initCreating later replaces the original
		// with a clone of the current set, so change checks compare against the defaults it
		// loaded.
		setCurrentAttributes(new DiskGroupAttributes());
		setOriginalAttributes(new DiskGroupAttributes());
	}
	
	/**
 	* Method that returns DiskGroup Object Initializer
	* @return EMObjectInitializer  - DiskGroup Object Initializer
	*/
	@Override
	public EMObjectInitializer getInitializer()
	{
		// All DiskGroup beans share one initializer instance.
		return DiskGroupInitializer.getInstance();
	}



	/**
	 * Built only once. The member-disk selection seeds it, but a non-empty comma-separated
	 * selected item is applied second and replaces it. For example, selectedItem "D1,D2" gives a
	 * two-row source. With neither present the field stays null and null is returned. Each row
	 * starts at the default asm_power_limit.
	 */
	public DiskResyncDataSource getDiskResyncDataSource()
  {
          MemberDisksDataSource memberDisks = getMemberDisksDataSource();
          String [] selectedDisks = memberDisks.getSelectedDisks().split(",");

          if( m_diskResyncDataSource == null)
	    {
	      // An empty member selection splits to one empty string, so the trimmed-length test is
	      // what decides whether there is a real selection.
	      if( selectedDisks != null && memberDisks.getSelectedDisks().trim().length()>0 )
		    {
		     m_diskResyncDataSource = new DiskResyncDataSource( selectedDisks,getDefaultRebalancePower() );
		    }
		    if ( (getSelectedItem() != null) && (getSelectedItem().trim().length() > 0) )
		    {
		        String [] fgdisks = getSelectedItem().split(",");
		        m_diskResyncDataSource = new DiskResyncDataSource(fgdisks,getDefaultRebalancePower());
		    }
	    }
	  return m_diskResyncDataSource;
  }



	/**
	 * Method that gets the DataSource for the member disks
	 * @return MemberDisksDataSource
	 */
	public MemberDisksDataSource getMemberDisksDataSource()
	{
		// The disk list and group name are captured at first creation. After that only the page
		// info is re-applied, so the cached source follows the current request.
		if (m_disksDS == null)
		{
			DiskGroupAttributes attr = (DiskGroupAttributes) getCurrentAttributes();
			m_disksDS = new MemberDisksDataSource(
					attr.m_diskList,
					attr.name,
					this.getLocale());
		}

		m_disksDS.setPageInfo(m_pageInfo);
		return m_disksDS;
	}

 

	/**
	 * Method to get the selected disks
	 */
	public String getSelectedDisks()
	{
		return m_selectedDisks;
	}

	/**
	 * Method to set the selected disks
	 */
	public void setSelectedDisks(String disks)
	{
		m_selectedDisks = disks;
	}

	/**
	 * Method to get the DataSource for Templates
	 */
	public MemberTemplatesDataSource getMemberTemplatesDataSource()
	{

		if (m_templatesDS == null)
		{
			DiskGroupAttributes attr = (DiskGroupAttributes) getCurrentAttributes();
			// The context path comes from the current request, so m_pageInfo must be set before
			// the first call.
			m_templatesDS = new MemberTemplatesDataSource(attr.m_templateList, getLocale());
			//for providing the context path
			m_templatesDS.setContextPath( getRequest().getContextPath() );
		}
		return m_templatesDS;
	}
	
	/**
	* Method to get the table UI for Templates
	* @return MemberTemplatesTableUI
	*/
	public MemberTemplatesTableUI getMemberTemplatesTableUI()
	{
		if (m_templatesUI == null)
		{
			// Receives this bean and the templates source, so the UI reads version and redundancy
			// state from here.
			m_templatesUI = new MemberTemplatesTableUI(this, getMemberTemplatesDataSource());
		}
		m_templatesUI.setPageInfo(m_pageInfo);
		m_templatesUI.setVersionGte11g(isVersionGte11g());
		m_templatesUI.setVersionGte11gTB(isVersionGte11gTB());
		return m_templatesUI;
	}
	
	
	public String getDiskGroupName()
	{
		// Returns "" instead of null, so callers can bind or compare the name, and put it into
		// Hashtables, without null checks.
		if(getName()==null)
			return "";
		
			return getName();
	}

	public void setDiskGroupName(String name)
	{
		setName(name);
	}

	public String getRedundancy()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		return current.redundancy;
	}


	public boolean getShowFilterCriteria()
	{
		// The filter choice is hidden only when redundancy is exactly EXTERN.
		return ! getRedundancy().equals("EXTERN") ;
	}

        public boolean getShowDisRepairTime(){
         
               // Uses the original ASM compatibility through isCompGte11gR1, so an unsaved
               // compatibility edit does not change what is shown.
               return (    (!getRedundancy().equals("EXTERN")) && isCompGte11gR1());
        }


	public boolean getDisableDeleteDiskForce()
	{
	      // Case-insensitive, unlike getShowFilterCriteria, so "extern" also disables force
	      // deletion.
	      return ( getRedundancy().compareToIgnoreCase("EXTERN") == 0 );
	}

	public void setDisableDiskRemoveNoforce( boolean value )
	{
	  bDisableDropDiskNoforce = value;

	  // Disabling NOFORCE switches force on, so the only remaining drop mode is selected. Passing
	  // false does not turn force back off.
	  if (bDisableDropDiskNoforce)
	    setDropDiskForce(true);
	}

	public boolean getDisableDeleteDiskNoForce()
	{
	      return bDisableDropDiskNoforce;
	}

	public String getState()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		return current.state;
	}

	// Added for getting operational Count...
	public String getOperationsCount()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		return current.operationCount;
	}

	public String getTotalGB()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		NumberFormat fmt = NumberFormat.getInstance(getLocale());
		fmt.setMaximumFractionDigits(2);
		// total_gb is kept as a string. It is parsed and formatted with the locale's grouping and
		// at most two fraction digits; in a US locale "1234.567" becomes "1,234.57".
		return fmt.format(new Double(current.total_gb));
	}
	
	public String getPhysicalGB()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		NumberFormat fmt = NumberFormat.getInstance(getLocale());
		fmt.setMaximumFractionDigits(2);
		// Same formatting as getTotalGB, applied to the physical size.
		return fmt.format(new Double(current.physical_size_gb));
	}
	
	public boolean isSparse() {
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		return current.sparse_type.equals(SPARSE) ;
	}
	
	public boolean isNotSparse() {
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		return current.sparse_type.equals(NON_SPARSE) ;
	}

	public String getDGType()
  {
    DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
    return current.create_type;
  }
	
	public boolean isCreatingSparseDg() {
    DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
    // The literal is on the left, so a null create_type gives false instead of throwing.
    return ("SPARSE".equals(current.create_type));
	}
  
  public boolean isCreatingNonSparseDg() {
    DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
    return ("NON_SPARSE".equals(current.create_type));
  }

  public void setDGType(String type)
  {
    DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
    current.create_type = type;
  }

	public String getRebalanceStatusText()
	{
    DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		// The status text is computed from the unbalanced and operation attributes each time it is
		// asked for.
		return OsmUtil.getDiskGroupRebalanceStatus(m_pageInfo, current.unbalanced, current.operation);
	}

	public boolean getShowRebalanceButton()
	{
		// The status is compared against localized strings, so it must come from the same bundle
		// and locale as getRebalanceStatusText. Otherwise needRebal would be true for every
		// status.
		ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );

		String rebalStatus = getRebalanceStatusText();

		boolean needRebal = ( ! rebalStatus.equals(rb.getString("NO")) );
		boolean rebalInProg = ( rebalStatus.equals( rb.getString("IN_PROGRESS")) );

		// Shown when some rebalance is needed but none is running. NO hides the button, and so
		// does IN_PROGRESS.
		return ( needRebal && ! rebalInProg );
	}
	
	
	public boolean getShowGridDisk() {
		// Hidden only when the member source reports disk type 2.
		return (getMemberDisksDataSource().getTypeOfDisks(true)!= 2);
	}

	/**
	 * Method to get the url which would go to operations or check job screen
	 * @return String
	 */
	public String getOperationsUrl()
	{
    Hashtable params = new Hashtable();
    params.put("event","viewOperations");
    // Hashtable rejects null values. getDiskGroupName's "" fallback keeps this put from throwing
    // when no name is set.
    params.put("oname",getDiskGroupName());
    return OsmUtil.getURL(getRequest().getContextPath()+"/console/database/osm/osmAdmin", m_pageInfo.getProperties(), params);
	}


	public void setRedundancy(String redundancy)
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		current.redundancy = redundancy;
	}

	public boolean isNormal()
	{
		// Prefix matches, so both "NORM" and "NORMAL" count. isHigh and isExternal work the same
		// way, e.g. "EXTERN" and "EXTERNAL".
		return getRedundancy().startsWith("NORM");
	}

	public boolean isHigh()
	{
		return getRedundancy().startsWith("HIGH");
	}

	public boolean isExternal()
	{
		return getRedundancy().startsWith("EXTERN");
	}


        public boolean getShowFileMirrorExtInfo()
        {
                return isVersionGte112() && ! isExternal() ;
        }


	public boolean isStartup()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		return current.startup;
	}

		public void setStartup(boolean startup)
		{
			DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
			current.startup = startup;
		}

		public boolean isMountAllOnCreate()
		{
			DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
			return current.mountAllOnCreate;
		}

		

		public void setMountAllOnCreate(boolean mountAllOnCreate)
		{
			DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
			current.mountAllOnCreate = mountAllOnCreate;
		}
		
		

		public EstimateGenerator getEstimateGenerator()
		{
			if (m_estimateGenerator == null)
			{
				m_estimateGenerator = EstimateGenerator.getInstance();
			}
			return m_estimateGenerator;
		}

		public EstimatesDataSource getEstimatesDataSource()
		{
			if(null == m_estimatesDataSource )
			{
				m_estimatesDataSource = new EstimatesDataSource();
			}
			// The connection and page info are re-applied on every call because the source is
			// reused across requests.
			m_estimatesDataSource.setOSMConnection(getEMConnection());
			m_estimatesDataSource.setPageInfo(m_pageInfo);
			return m_estimatesDataSource;
		}

		/**
		 * The operation argument is not read. The generator asks this bean through the Estimate
		 * methods, and getOperation returns m_estOperation, so setOperation must be called first.
		 * Failures are logged, printed and rethrown to the caller.
		 */
		public ArrayList getEstimateTime( String operation ) throws Exception
		{
			String time = null;
			ArrayList estimates = null;
			try{
			EstimateGenerator estGenerator = getEstimateGenerator();
			estGenerator.setConnection(getEMConnection());
			// Passing this bean lets the generator read the disks, time and SQL through the
			// Estimate methods.
			estGenerator.setEstimateHistory(this);
			estimates = estGenerator.getOperationEstimates( this );
			} catch( Exception e )
			{

				s_log.error( "ESTIMATETIME ERROR :" + e.toString() );
				e.printStackTrace();
				throw e;
			}
			return estimates;
		}
		public void setOperation(String operation)
		{
				this.m_estOperation=operation;
		}

		@Override
		public String getOperation()
		{
			return m_estOperation;
		}

        @Override
        public String getDiskGroup()
        {
            return "MYDG";
        }
        @Override
        public String getDisks()
        {
		MemberDisksDataSource memberDisks = getMemberDisksDataSource();
		// The disks used for estimates are the member disks source's current selection.
		return memberDisks.getSelectedDisks();
        }
        @Override
        public String getTime()
        {
            // Pattern yyMMddHHmmss gives a twelve-digit stamp with a two-digit year, down to
            // seconds.
            SimpleDateFormat df = new SimpleDateFormat ("yyMMddHHmmss",this.getLocale());
            return df.format(new Date());
        }
        @Override
        public String getQuery()
        {
              if (m_diskGroupSQLGenerator == null)
			{
				m_diskGroupSQLGenerator = DiskGroupSQLGenerator.getInstance();
			}
			// Estimates use the same edit SQL that the generator produces for applying changes.
			return m_diskGroupSQLGenerator.getEditSQL(this);
        }
	
	

/**
 * Returns the <code>EMObjectSQLGenerator</code> for generating the overall SQL string for this OSM Object...
 *  @return EMObjectSQLGenerator
 */
	@Override
	public EMObjectSQLGenerator getSQLGenerator()
	{
		if (m_diskGroupSQLGenerator == null)
		{
			m_diskGroupSQLGenerator = DiskGroupSQLGenerator.getInstance();
		}
		return m_diskGroupSQLGenerator;
	}
	
	
	/**
 	* Returns the <code>SimpleChartDataSource</code> object that gives real time performance graph. 
 	*/
	public SimpleChartDataSource getRealTimePerformance() {
		return timeSeries1DataSource;
	}

	
	/**
 	* The method that is used to do the BasePage validations when DiskGroup items like DiskGroup Name are values are invalid
 	* @param errors -the Hashtable containing invalid input fields and error messages
 	*/
	@Override
	public void validate(Hashtable errors)
	{

		ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );
		if (isCreating()) {
			if (getDiskGroupName() == null || getDiskGroupName().equals("")) {
                                errors.put("diskGroupName", rb.getString("ERROR_NEED_DISKGROUP_NAME"));
			}
			validateSelectedDisks(errors,rb);
		}
		else 
			if (!getSelectDiskDataSource().isAnySelected()) {
			errors.put("selectDiskUIDataSource",rb.getString("ERROR_NEED_ATLEAST_ONE_DISK"));
		}
		if (this.isExternal() && getSelectDiskDataSource().getFailureGroupIndex()
				!=-1) {
			errors.put("selectDiskUIDataSource:"+SelectDiskDataSource.FAILURE_GROUP_INDEX+":"+
					getSelectDiskDataSource().getFailureGroupIndex(),
					rb.getString("OSM_NOFAILURE_WITH_EXTERNAL_DG")); 
		}
	}

	/**
 	* The method that is used to do the BasePage validations when DiskGroup items like a disk state is invalid; for e.g ONLINE disks selected for replacement
 	* @param errors -the Hashtable containing invalid input fields and error messages
 	*/
	public void validateDiskState(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );
		boolean validSelection = false;
		// Makes sure the member disks source exists before its selection is counted.
		if ( m_disksDS == null )
			m_disksDS = getMemberDisksDataSource();

		// Replacement is refused while any selected disk is online. There is one message however
		// many such disks are selected.
		if( m_disksDS.getNumOfSelectedOnlineDisks()> 0 )
		{
			errors.put(rb.getString("REPLACE_DISKS"), rb.getString("ONLINE_DISKS_SELECTED_ERROR"));
		}
	}

	/**
 	* The method that is used to do the BasePage validations when Create Template items like Template Name are invalid
 	* @param errors -the Hashtable containing invalid input fields and error messages
 	*/
	public void  validateCreateTemplate(Hashtable errors)
	{
				ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),  this.getLocale() );
                    		ResourceBundle osmrb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );
			 	MemberTemplate temp = getTemplateDetails();
				String tmpName = temp.getName();
                                // A blank or all-space name is rejected. Besides the field
                                // message, a title and a main text are set for the error banner.
                                if (tmpName == null || tmpName.trim().length() == 0) {
                                        errors.put("titleText",rb.getString("VALIDATION_ERROR"));
                                        errors.put("mainText" , rb.getString("CORRECT_ERROR"));
                                        errors.put("Name",osmrb.getString("ERROR_NEED_TEMPLATE_NAME"));
                                }

	}

	/**
 	* The method that is used to do the BasePage validations when the Rebalance Power value is invalid (<0 or >1024)
 	* @param errors -the Hashtable containing invalid input fields and error messages
 	*/
	public void validateResyncPower(Hashtable errors,ArrayList<String> powerList)
        {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), this.getLocale() );

		try
		{
                    for(String power:powerList)
                    {
			int i = new Integer( power).intValue();
                        if (i >= 0 && i <= 1024);
                        else{ 
			  errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
                        }
                    }
		}
		catch( Exception e )
                {
		 	  errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
		}

	}
  
        public void validateOnlinePower( Hashtable errors )
	{
	      // Trimmed before parsing, so " 11 " is accepted. "abc" fails Integer parsing and lands
	      // in the catch.
	      String rPower =  getOnlineRebalancePower().trim();
	      ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );  
  
	      try
	      {
	          int i = new Integer( rPower ).intValue();
		      if( i < 0 || i > 1024 )
		      {
		        errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
	
		      }
	      }
	      catch( Exception e )
	      {
		 	  errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
	      }            
	
	}
        

  public String getDiskGroupRebalancePower()
  {
    return m_diskGroupRebalancePower;    
  }

  public void setDiskGroupRebalancePower(String dgpower)
  {
    m_diskGroupRebalancePower =  dgpower;
  }

  /**
   * Called from validateReplaceDisks. Despite the name, it range-checks the replace-disks power
   * value against 0 to 1024.
   */
  public void validateDGRebalancePower( Hashtable errors )
	{
  
  ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );
  
  try
  {
	  int i = new Integer( getReplaceDisksRebalancePower() ).intValue();
  
	  if( i < 0 || i > 1024 )
	  {
	    errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
  
	  }
  }
  catch( Exception e )
  {
 	  errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
  }
  
}


  
  /**
   * Reports no candidates when the destination list is empty or its first entry is the localized
   * NO_CANDIDATE_DISKS placeholder. Duplicates are found by set size: three picks with two equal
   * paths give a set of 2, fewer than 3, so there is an error. Exceptions are only logged, so
   * errors found before an exception stay in the table.
   */
  public void validateReplaceDisks(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), getLocale());    
    boolean forValidate=true; 
    ArrayList pathList = null, destPaths = null;   
    
    try
    {   
      // Reuses the cached source so the selections made on the page are the ones checked.
      if(m_replaceDisksDataSource == null)
         m_replaceDisksDataSource =  getReplaceDisksDataSource();                  
      destPaths = m_replaceDisksDataSource.getDiskPaths();     
      // The true flag is passed on to the source's getSelectedDiskPaths.
      pathList = m_replaceDisksDataSource.getSelectedDiskPaths(forValidate);
      Set selectedPaths = new HashSet();
      selectedPaths.addAll(pathList);
        
      if(destPaths == null || destPaths.size() == 0 || destPaths.get(0).toString().equals(rb.getString("NO_CANDIDATE_DISKS")))
       {       
         errors.put(rb.getString("NO_CANDIDATE_DISKS"), rb.getString("NO_CANDIDATE_DISKS_ERROR"));    
       }   
      // duplicate paths among the selected replacement disks
      if(selectedPaths.size() < pathList.size()){
           errors.put(rb.getString("REPLACE"), rb.getString("REPLACE_DISKS_ERROR"));
         }  
          // The power check runs last and adds its own message independently of the path checks.
          validateDGRebalancePower(errors);
     }
      catch (Exception ex)
      {
        s_log.error("VALIDATEREPLACEDISK",ex);
      }    

  }

  
  
  
  /**
   * Method that validate selected disks in create
   */
  private void validateSelectedDisks(Hashtable errors, ResourceBundle rb)
  {
    SelectDiskDataSource sDiskDS = getSelectDiskDataSource();
    String redundancy = getRedundancy();
    if (errors == null)
    {
      // These defaults are local to this method. A caller that passed null does not receive the
      // messages.
      errors = new Hashtable();
    }
    if (rb == null)
    {
      rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    }
    if ("EXTERNAL".equals(redundancy))
    {
      // must have at lease one disk
      if (sDiskDS == null || !sDiskDS.isAnySelected())
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS_EXTERNAL"));
      }
    }
    else if ("NORMAL".equals(redundancy))
    {
      // must have at least two different failure groups
      if (sDiskDS == null || !sDiskDS.isMinimumFailureGroups(2))
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS"));
      }
    }
    else if ("HIGH".equals(redundancy))
    {
      // must have at least three failure groups
      if (sDiskDS == null || !sDiskDS.isMinimumFailureGroups(3))
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS_HIGH"));
      }
    }
    else if ("FLEX".equals(redundancy))
    {
      // must have at least three failure groups
      if (sDiskDS == null || !sDiskDS.isMinimumFailureGroups(3))
      {
        errors.put("selectDiskUIDataSource",rb.getString("OSM_DG_MINIMUM_DISKS_FLEX"));
      }
    }

    // Sparse rules run only when the count rules all passed, so at most one kind of disk-selection
    // message is reported.
    if (errors.isEmpty() && isSparseSupported())
    {
      boolean isFirst = true;
      String isSparse = "";
      boolean isAllselectedDisksOfSameType = true;
      // Maps each selected path to its detail list. The entry at IS_SPARSE_DISK holds that disk's
      // sparse flag.
      HashMap disksDetails = getSelectDiskDataSource().getSelectedDiskDetails();

      // Get the paths of the selected disks
      Set key = disksDetails.keySet();
      Iterator it = key.iterator();

      // Check that all selected disks have the same sparsity
      while(it.hasNext())
      {
        String path = (String) (it.next());
        List<String> aList = (ArrayList) (disksDetails.get(path));
        String diskIsSparse = aList.get(SelectDiskDataSource.IS_SPARSE_DISK);

        // The first disk's flag becomes the reference, and the loop stops at the first disk that
        // differs. With no disks selected the set counts as uniform, and isSparse stays "", which
        // leads to the non-sparse branch.
        if(isFirst)
        {
          isSparse = diskIsSparse;
          isFirst  = false;
        }
        else
        {
          if (!(isSparse.equals(diskIsSparse)))
          {
            isAllselectedDisksOfSameType = false;
            break;
          }
        }
      }

      if(isAllselectedDisksOfSameType)
      {
        // The comparison ignores case, so "yes" also counts as sparse.
        if("YES".equalsIgnoreCase(isSparse))
        {
          if(isCreatingSparseDg())
          {
            String currAsmComp = getAsmCompatibility();
            String currDbComp = getDatabaseCompatibility();

            // A sparse group needs both compatibilities at 12.1.0.2.0 or higher. An ASM
            // compatibility of "12.1.0.1.0" compares lower, so it is an error.
            if (VersionUtil.compareVersion(currAsmComp, 
                                           "12.1.0.2.0") < 0)
              errors.put(rb.getString("ASM_COMPATIBILITY"),
                         rb.getString("ASM_SPARSE_NOT_COMPATIBILITY"));
            if (VersionUtil.compareVersion(currDbComp,
                                           "12.1.0.2.0") < 0)
              errors.put(rb.getString("DATABASE_COMPATIBILITY"),
                         rb.getString("DB_SPARSE_NOT_COMPATIBLE"));
            return;
          }
          else
          {
            errors.put("selectDiskUIDataSource",rb.getString(
                                                "ERROR_CREATE_NON_SRARSE_SELECTED_SPARSE"));
          }
        }
        else //All selected disks are non sparse
        {
          if(isCreatingSparseDg())
          {
            errors.put("selectDiskUIDataSource",rb.getString(
                                                "ERROR_CREATE_SRARSE_SELECTED_NON_SPARSE"));
          }
        }
      }
      else // Mixed selected disks
      {
        errors.put("selectDiskUIDataSource",rb.getString(
                                                "ERROR_ALL_SRARSE_OR_NON_SPARSE"));
      }
    }
  }


  /**
   * Runs only for the SPECIFIED resize option. A whole number keeps its unit. A fraction is moved
   * down one unit and rounded: 1.5 G becomes "1536 M", 2.25 T becomes "2304 G", and 10.6 K becomes
   * "11 K". A fractional value with any other unit leaves the size string unchanged.
   */
  public void validateDisk(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());

    // if specified size chosen
    if (getResizeSpecifiedOption().equals("SPECIFIED"))
    {
      try
      {
        double s = new Double(getSize()).doubleValue();
        // A negative size is reported, but the size string is still set below.
        if (s < 0)
        {
          errors.put(rb.getString("SPECIFIED_SIZE"),rb.getString("ERROR_POSITIVE_DISK_SIZE"));
        }

        // check to see if useable size is an integer number of bytes
        if (s - Math.floor(s) == 0.)
        {
          setSizeString(getSize() + " " + getUnit());
        }
        else if (getUnit().equals("T"))
        {
          // change unit from TB to GB
          s = s*1024;
          setSizeString(Math.round(s)+" G");
        }
        else if (getUnit().equals("G"))
        {
          // change unit from GB to MB
          s = s*1024;
          setSizeString(Math.round(s)+" M");
        }
        else if (getUnit().equals("M"))
        {
          // change unit from MB to KB
          s = s*1024;
          setSizeString(Math.round(s)+" K");
        }
        else if (getUnit().equals("K"))
        {
          // round KB to integer value
          setSizeString(Math.round(s)+" K");
        }
      }
      catch (Exception e)
      {
        // Text that does not parse as a number gets the same message as a negative size.
        errors.put(rb.getString("SPECIFIED_SIZE"),rb.getString("ERROR_POSITIVE_DISK_SIZE"));
      }
    }
  }


  public void validateTemplate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());

    // An empty name is rejected, but a name of only spaces passes, unlike validateCreateTemplate.
    if (getTemplateDetails().getName() == null ||
        getTemplateDetails().getName().equals(""))
    {
      errors.put("templateName", rb.getString("ERROR_NEED_TEMPLATE_NAME"));
    }
  }


  /**
   * Fills an info table, not an error table. When redundancy, striping and both extent zones all
   * equal their original values, a RESTORED_ORIGINAL message says there is nothing to change. A
   * null table is replaced locally, so such callers get nothing back.
   */
  public void validateTemplateAttrChanged(Hashtable info)
  {
    ResourceBundle rb;

    if (info == null)
    {
      info = new Hashtable();
    }

    rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());

    MemberTemplate template = getTemplateDetails();

    if (template == null)
    {
      return;
    }

    if (template.getRedundancy().equals(template.getOriRedundancy()) &&
        template.getStriped().equals(template.getOriStriped()) &&
        template.getPrimaryExtentZone().equals(template.getOrigPrimaryExtentZone()) &&
        template.getMirrorExtentZone().equals(template.getOrigMirrorExtentZone()))
    {
      info.put("mainText", rb.getString("RESTORED_ORIGINAL"));
    }
  }


  /**
   * Syntax comes first: database and ASM compatibility are required and must be valid version
   * strings, while ADVM is optional and checked only from ASM 11.2. Ordering checks follow:
   * database must not exceed ASM, neither may drop below its original value, and ADVM must lie
   * between 11.2 and ASM. Checks with the same key replace earlier messages, so the last failing
   * check's message is kept.
   */
  public void validateAdvancedAttributes(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());
    String origDbComp  = ((DiskGroupAttributes)getOriginalAttributes()).database_compatibility;
    String origAsmComp = ((DiskGroupAttributes)getOriginalAttributes()).asm_compatibility;
    String currDbComp  = getDatabaseCompatibility();
    String currAsmComp = getAsmCompatibility();
    String currAdvmComp= getAdvmCompatibility();

    if (currDbComp.trim().length() == 0 || !isValidVersionNumber(currDbComp))
    {
      errors.put(rb.getString("DATABASE_COMPATIBILITY"),rb.getString("NEED_DATABASE_COMPATIBILITY"));
    }

    if (currAsmComp.trim().length() == 0 || !isValidVersionNumber(currAsmComp))
    {
      errors.put(rb.getString("ASM_COMPATIBILITY"),rb.getString("NEED_ASM_COMPATIBILITY"));
    }

    if (isVersionGte11gTB() && currAdvmComp.trim().length() > 0 && !isValidVersionNumber(currAdvmComp))
    {
      errors.put(rb.getString("ADVM_COMPATIBILITY"),rb.getString("NEED_ADVM_COMPATIBILITY"));
    }

    // The ordering checks need parseable versions, so they are skipped if any error exists,
    // including errors the caller added before this call.
    if (errors != null && !errors.isEmpty()) return;

    // database compatibility must not be greater than asm compatibility
    if (VersionUtil.compareVersion(currDbComp, currAsmComp) > 0)
    {
      errors.put(rb.getString("DATABASE_COMPATIBILITY"),rb.getString("DATABASE_COMPATIBILITY_GREATER"));
    }

    // current database compatibility should be >= existing database compatibility
    if (VersionUtil.compareVersion(currDbComp, origDbComp) < 0)
    {
      errors.put(rb.getString("DATABASE_COMPATIBILITY"),rb.getString("CURRENT_VERSION_LESS_THAN_EXISTING"));
    }

    // current ASM compatibility should be >= existing ASM compatibility
    if (VersionUtil.compareVersion(currAsmComp, origAsmComp) < 0)
    {
      errors.put(rb.getString("ASM_COMPATIBILITY"),rb.getString("CURRENT_VERSION_LESS_THAN_EXISTING"));
    }

    if (isVersionGte11gTB() && currAdvmComp.trim().length() > 0 &&
        ((VersionUtil.compareVersion(currAdvmComp, currAsmComp) > 0) ||
        (VersionUtil.compareVersion(currAdvmComp, "11.2") < 0)))
    {
      // ADVM compatibility must lie between 11.2 and the ASM compatibility
      errors.put(rb.getString("ADVM_COMPATIBILITY"),rb.getString("ADVM_COMPATIBILITY_GREATER"));
    }
  }


  /**
   * getRebalancePower returns "1" when no select source exists, so this passes before any disks
   * are loaded.
   */
  public void validateRebalancePower(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());

    try
    {
      int i = new Integer(getRebalancePower()).intValue();
      if (i < 0 || i > 1024)
        errors.put(rb.getString("REBALANCE_POWER"),rb.getString("REBALANCE_RANGE_INFO"));
    }
    catch (Exception e)
    {
      errors.put(rb.getString("REBALANCE_POWER"),rb.getString("REBALANCE_RANGE_INFO"));
    }
  }


  /**
   * Requires at least two dot-separated tokens, each an integer. "11.2" passes, "11" fails, and
   * "11.2.x" fails. The tokenizer skips empty tokens, so "11..2" passes.
   */
  public boolean isValidVersionNumber(String versionStr)
  {
    boolean isValid = true;
    String separator = new String(".");
    StringTokenizer version = new StringTokenizer(versionStr.trim(), separator);

    if (version.countTokens() <= 1)
      isValid = false;

    while (version.hasMoreTokens())
    {
      try
      {
        Integer.parseInt(version.nextToken());
      }
      catch (NumberFormatException e)
      {
        isValid = false;
        break;
      }
    }
    return isValid;
  }


  /************************************************************************************************
   *  Method to see if a global attribute is changed
   ************************************************************************************************/
  public boolean isDatabaseCompatibilityChanged()
  {
    // Each is*Changed method compares a field of the original snapshot with the current getter
    // using String.equals. A difference only in letter case counts as a change.
    return !((DiskGroupAttributes)getOriginalAttributes()).database_compatibility.equals(getDatabaseCompatibility());
  }


  public boolean isAsmCompatibilityChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).asm_compatibility.equals(getAsmCompatibility());
  }


  public boolean isAdvmCompatibilityChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).advm_compatibility.equals(getAdvmCompatibility());
  }


  public boolean isDiskRepairTimeChanged()
  {
    DiskGroupAttributes orig = (DiskGroupAttributes)getOriginalAttributes();
    return !orig.disk_repair_time.equals(getDiskRepairTime());
  }


  public boolean isDiskRepairTimeUnitChanged()
  {
    DiskGroupAttributes orig = (DiskGroupAttributes)getOriginalAttributes();
    return !orig.disk_repair_time_option.equals(getDiskRepairTimeOption());
  }


  public boolean isAccessControlChanged()
  {
    return !((DiskGroupAttributes)getOriginalAttributes()).enable_access_control.equals(getEnableAccessControl());
  }


  /**
   * True when any one of the user, group or other parts differs from its original.
   */
  public boolean isUmaskChanged()
  {
    DiskGroupAttributes origAttr = (DiskGroupAttributes)getOriginalAttributes();
    return !origAttr.user_mask.equals(getUserMask()) ||
           !origAttr.group_mask.equals(getGroupMask()) ||
           !origAttr.other_mask.equals(getOtherMask());
  }


  public boolean isContentCheckingChanged()
  {
   return !((DiskGroupAttributes)getOriginalAttributes()).contentChecking.equals(getContentChecking());
 }


 public boolean isThinProvisioningChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).thinProvisioning.equals(getThinProvisioning());
 }


  public boolean isContentTypeChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).content_type.equals(getContentType());
 }


public boolean isFgRepairTimeChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).fgRepair_time.equals(getFgRepairTime());
 }


public boolean isFgRepairTimeOptionChanged()
 {
   return !((DiskGroupAttributes)getOriginalAttributes()).fgRepair_timeOption.equals(getFgRepairTimeOption());
 }


  /**
   * A blank value is allowed and skips the check. Otherwise the value must parse as a float of 0
   * or more: "3.6" passes, while "-1" and "3h" add the error.
   */
  public void validateDiskRepairTime(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(),getLocale());
    String repairTime = getDiskRepairTime().trim();

    if (repairTime.length() == 0)
    {
      return;
    }

    try
    {
      float  time = Float.parseFloat(repairTime);
      if (time < 0)
      {
        errors.put("diskRepairTime", rb.getString("ERROR_POSITIVE_DISK_REPAIR_TIME"));
      }
    }
    catch (Exception e)
    {
      errors.put("diskRepairTime", rb.getString("ERROR_POSITIVE_DISK_REPAIR_TIME"));
    }
  }


  /**
   * Gets the cached template; getTemplateDetails creates one on first use.
   */
  public void revertToOriTemplateAttr()
  {
    MemberTemplate template = getTemplateDetails();

    if (template == null)
    {
      return;
    }

    // The template's revert method handles putting back its recorded attributes.
    template.revert();
  }


  public void syncTemplateAttr()
  {
    MemberTemplate template = getTemplateDetails();

    if (template == null)
    {
      return;
    }

    // The template's sync method handles aligning its recorded originals with its current values.
    template.sync();
  }


  /**
   * Gets the SQL text that will be executed for creating or editing the disk group,
   * one statement per line.
   */
   public String getSQLText()
  {
    String sql = "";
    Vector SQLs;
    if (isCreating())
    {
      SQLs = getCreateSQLs();
    }
    else
    {
      SQLs = getEditSQLs();
    }
    if (SQLs != null)
    {
      for (int i = 0; i < SQLs.size(); i++)
      {
        sql +=  (String)SQLs.elementAt(i) + "\n";
      }
    }
    return sql;
  }


  /**
   * May return null until refreshSelectDisks, setRebalancePower or setRebalancePowerToDefault has
   * created the source.
   */
  public SelectDiskDataSource getSelectDiskDataSource()
  {
    return m_selectDiskDataSource;
  }


  public SelectDiskUIDataSource getSelectDiskUIDataSource()
  {
    if (m_selectDiskUIDataSource == null)
    {
      m_selectDiskUIDataSource = new SelectDiskUIDataSource(m_selectDiskDataSource);
    }
    return m_selectDiskUIDataSource;
  }

  
  
  /**
   * get the ReplaceDisksDataSource for this object
   * @return the ReplaceDisksDataSource object containing significant info
   */
  public ReplaceDisksDataSource getReplaceDisksDataSource()
  {   
    MemberDisksDataSource memberDisks =getMemberDisksDataSource();
    ArrayList repalcedDisks =memberDisks.getSelectedDiskandSize();
    if (m_replaceDisksDataSource == null)
    {
      m_replaceDisksDataSource = new ReplaceDisksDataSource(repalcedDisks,getDefaultRebalancePower());
    }          
    
    return m_replaceDisksDataSource;
  }

  
  /**
   * method that initializes the instance after creation
   */
  @Override
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }


  /**
   * method that initializes the performance chart
   */
  public void initializePerfChart(DiskGroup dgBean, EMConnection conn)
  {
    DiskGroupInitializer.loadChartData(dgBean, conn);
  }


  /**
   * Called after instance created
   */
  @Override
  protected void initCreating()
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet       = null;
    EMConnection conn         = getEMConnection();
    try
    {
      // initialize advanced attributes page
      DiskGroupInitializer initializer = (DiskGroupInitializer)getInitializer();
      initializer.initAsmVersion(getCurrentAttributes(),getEMConnection());

      // initialize disks in membership page
      if (isSparseSupported())
      {
        // A sparse-capable ASM starts the disk list with the NON_SPARSE search. Otherwise the
        // default CANDIDATES search is used.
        refreshSelectDisks("NON_SPARSE");
      }
      else
      {
        refreshSelectDisks();
      }
      populateInstances();
      initializer.initializeAdvancedAttributes(getCurrentAttributes(),getEMConnection());
      DiskGroupAttributes curr = (DiskGroupAttributes)getCurrentAttributes();
      // The clone is what the is*Changed methods and the compatibility floor checks compare
      // against.
      setOriginalAttributes((DiskGroupAttributes)curr.clone());

      // The connection was already passed to the initializer above. This check only guards the
      // cell query.
      if (conn == null)
      {
        throw new SQLException("OSM Connection not available");
      }

      // check library to see if LIBRARY = 'CELL' which means its from cells
      String cellSQL = "SELECT library FROM V$ASM_DISK WHERE UPPER(LIBRARY)='CELL' and rownum = 1  /* EM */";

      // From 10.2 the _STAT view is used instead of V$ASM_DISK.
      if (isVersionGte102())
      {
        cellSQL = "SELECT library FROM V$ASM_DISK_STAT WHERE UPPER(LIBRARY)='CELL' and rownum = 1  /* EM */";
      }

      sqlStmt = conn.prepareStatement(cellSQL);
      resultSet = sqlStmt.executeQuery();
      // Finding even one disk whose library is CELL raises the default compatibilities to
      // 11.1.0.7.0 and the allocation unit to 4.
      if (resultSet.next())
      { // update default compatibility values to 11.1.0.7 for
        // cell's asm
        curr.database_compatibility = "11.1.0.7.0";
        curr.asm_compatibility = "11.1.0.7.0";
        curr.asm_ausize = "4";
      }

      if (isVersionGte122g())
      {// Default redundancy and AU set to flex and 4 for 12.2 ASM.
        setRedundancy("FLEX");
        curr.database_compatibility = "12.2.0.0.0";
        curr.asm_compatibility = "12.2.0.0.0";
        curr.asm_ausize = "4";
      }
    }
    catch (AdminObjectException e)
    {
      // Failures are only logged. Creation continues with whatever defaults were already loaded.
      s_log.error("INITCREATING", e);
    }
    catch (SQLException e)
    {
      s_log.error("INITCREATING", e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }


  public void setPageInfo(PageInfo pageInfo)
  {
    // Only the member disks source receives the new page info here. The others pick it up when
    // their getters run.
    m_pageInfo = pageInfo;
    if (m_disksDS != null) m_disksDS.setPageInfo(pageInfo);
  }


  /**
   * To get the request
   */
  public HttpServletRequest getRequest()
  {
    // Depends on setPageInfo having run; request-dependent getters fail without it.
    return m_pageInfo.getServletRequest();
  }


  /**
   * Refresh disk in member page membership
   */
  public void refreshSelectDisks() throws AdminObjectException
  {
     // CANDIDATES is the default search for the select-disks list.
     refreshSelectDisks("CANDIDATES");
  }


 /**
   * This method refreshes the Select Disk Data.
   * @param type disk type.
   */
  public void refreshSelectDisks(String type)
  throws AdminObjectException
  {
    try{
      if (m_selectDiskDataSource == null)
      {
        m_selectDiskDataSource = new SelectDiskDataSource(getLocale(),isVersionGte11g());
      }
      m_selectDiskDataSource.setOSMConnection(getEMConnection());

      m_selectDiskDataSource.setPageInfo(m_pageInfo);
      m_selectDiskDataSource.setSearchCriteria(type);
      m_selectDiskDataSource.setSparseSupported(isSparseSupported());
      m_selectDiskDataSource.populate();    // populates the datasource
      
    }
    catch(SQLException e){
    	s_log.error("REFRESHSELECTDISKS", e);
      throw new AdminObjectException(e.getMessage());
    }
  }

  
  /**
   * passes the connection to ReplaceDisksDataSource
   */
  public void refreshReplaceDisks(String type)
  throws AdminObjectException
  {
      try{
          if (m_replaceDisksDataSource == null)
          {
              MemberDisksDataSource memberDisks=getMemberDisksDataSource();
              ArrayList repalcedDisks=memberDisks.getSelectedDiskandSize();

              m_replaceDisksDataSource = new ReplaceDisksDataSource(repalcedDisks,getDefaultRebalancePower());
          }
          m_replaceDisksDataSource.setOSMConnection(getEMConnection());
          m_replaceDisksDataSource.setPageInfo(m_pageInfo);
          m_replaceDisksDataSource.setSearch(type);    
          m_replaceDisksDataSource.removeAllRows();    // clears the display cache data
          m_replaceDisksDataSource.populateDisksMap();    // populates the datasource
      }
      catch(Exception e){
          s_log.error("REFRESHREPLACEDISKS", e);
          throw new AdminObjectException(e.getMessage());
      }
  }

  
  /**
   * This method sets the selected Path .
   */
  public void setSelectedPath(String path){
    m_selectedPath=path;
  }

  
  /**
   * This method gets the selected Path.
   */
  public String getSelectedPath(){
    return m_selectedPath;
  }

  
  /**
   * This method shows the selected row in the Select Disk Data for the Replace Disks wizard.
   * @param pathList selected Row Values.
   */
  public void showSelectedRow(ArrayList<String> pathList)
  {
    try{
      if (m_replaceDisksDataSource == null)
      {
        m_replaceDisksDataSource = getReplaceDisksDataSource();
      }
      m_replaceDisksDataSource.setOSMConnection(getEMConnection());
      m_replaceDisksDataSource.setPageInfo(m_pageInfo);

      m_replaceDisksDataSource.setDiskRow(pathList);    // populates the datasource
      for(int i=0;i< m_replaceDisksDataSource.getRowCount();i++){
        m_selectedPath =pathList.get(i);
        m_replaceDisksDataSource.setSelectedPath(i,m_selectedPath);
      }
    }
    catch(Exception e){
      s_log.error("Show selected Row : " + e.toString());
    }
  }

  
  /**
   * This method sets the force reuse option if the disk is former diskgroup member.
   * @param forceList identifies the reuse options for all the resultset of the datasource.
   */
  public void setDisksForceOption(ArrayList<String> forceList)
  {
    if (m_replaceDisksDataSource == null)
      {
        m_replaceDisksDataSource = getReplaceDisksDataSource();
      }
      m_replaceDisksDataSource.setOSMConnection(getEMConnection());
      m_replaceDisksDataSource.setPageInfo(m_pageInfo);
      for(int i=0;i< m_replaceDisksDataSource.getRowCount();i++){
      String m_force = forceList.get(i);
        m_replaceDisksDataSource.setForceReuse(i,m_force);
    }
  }

  
  /**
   * This method sets the rebalance power of the disks to resync.
   * @param lpower comma separated entries whose second field is the rebalance power of each row.
   */
  public void setDiskResyncRebalancePower(ArrayList<String> lpower)
  {
      try{
          if (m_diskResyncDataSource == null)
          {
              m_diskResyncDataSource = getDiskResyncDataSource();
          }
          m_diskResyncDataSource.setOSMConnection(getEMConnection());
          m_diskResyncDataSource.setPageInfo(m_pageInfo);
          m_diskResyncDataSource.setAllDisksRebalancePower(lpower);
          for(int i=0;i< m_diskResyncDataSource.getRowCount();i++){
              String str = lpower.get(i);
              String[] dg_rp = str.split(",");
              m_diskResyncDataSource.setPower(i,dg_rp[1]);

          }
      }
      catch(Exception e){
          s_log.error("SET_DISKRESYNC_REBALANCEPOWER " +e.toString());
      }
  }

  
  
  /**
   * Once a value is found it is returned without querying. With no connection, no row or a query
   * failure the result is "", and the next call tries again. getInt turns the parameter into a
   * whole number, e.g. a value of 1 gives "1".
   */
  public String getDefaultRebalancePower(){// save the value so no need to get it multiple times
    if (!iDefaultRebalancePower.equals("")){
      return iDefaultRebalancePower;
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      EMConnection connection = getEMConnection();
      if (connection != null)
      {
        stmt = connection.prepareStatement("SELECT value FROM v$parameter WHERE name='asm_power_limit' /* EM */");
        result = stmt.executeQuery();
        if (result.next())
        {
          iDefaultRebalancePower  = ( result.getInt(1)+"");
        }
      }
    }
    catch (Exception e)
    {
    	s_log.error("GETDEFAULTREBALANCEPOWER", e);
    }
    finally
    {
      JDBCUtil.close (stmt,result);
    }
    
    return  iDefaultRebalancePower;
  }

  public MemberDisk getDiskDetails()
  {
    return m_currDisk;
  }

 
  public String getDiskHeader(){
    ResourceBundle rb     = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    // The header pattern takes the current disk's name as argument 0, so populateDiskDetails must
    // have run first.
    MessageFormat  msgFmt = new MessageFormat((rb.getString("DISK_PROPERTIES_HEADER")),getLocale());
    String[] args = new String[1];
    args[0]=m_currDisk.getName();
    return msgFmt.format(args);   
  }

// returns the chart title for the requested event
  public String  getDiskPerfHeader(){
    String event=(String)getRequest().getAttribute("event");
    ResourceBundle rb     = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    String msgFmt = null;
    if (event.equals("ioResponseByInstance")){
      msgFmt  = (rb.getString("IO_RESPONSE_TIME"));
    }
    else if (event.equals("readResponseByInstance"))
      msgFmt  = (rb.getString("READ_RESPONSE_TIME"));
     else if (event.equals("writeResponseByInstance")) 
      msgFmt  = (rb.getString("WRITE_RESPONSE_TIME"));
     else if (event.equals("ioOperationsByInstance")) 
      msgFmt  = (rb.getString("IO_PS"));
     else if (event.equals("readOperationsByInstance")) 
      msgFmt  = (rb.getString("READS_PS"));
     else if (event.equals("writeOperationsByInstance")) 
      msgFmt  = (rb.getString("WRITES_PS"));
     else if (event.equals("ioThroughputByInstance")) 
        msgFmt  = (rb.getString("IO_THROUGHPUT"));
    else if (event.equals("readThroughputByInstance")) 
        msgFmt  = (rb.getString("READ_THROUGHPUT"));
    else if (event.equals("writeThroughputByInstance")) 
        msgFmt  = (rb.getString("WRITE_THROUGHPUT"));   
    else if (event.equals("ioSizeByInstance")) 
        msgFmt  = (rb.getString("IO_SIZE"));   
    else if (event.equals("readSizeByInstance")) 
        msgFmt  = (rb.getString("READ_SIZE"));    
    else if (event.equals("writeSizeByInstance")) 
        msgFmt  = (rb.getString("WRITE_SIZE"));      
    return msgFmt;   
  }


 
  /**
   * Fetches one disk of this group by name and passes the values to MemberDisk.populate in three
   * arrays: strings, long counters, and double measures. The SQL and array sizes depend on sparse
   * support and version. A missing row, like any SQL or other failure, is logged and rethrown as
   * AdminObjectException.
   */
  public void populateDiskDetails(String name) throws AdminObjectException
  {
    String[] diskDetail = null ;
    diskDetail = new String[12];
    
    long[] diskReadWriteDetail = null;
    double[] diskOtherDetail = null;
    String sql="";
    if (isSparseSupported())
    {
      // Ten doubles are read into indexes 1 to 10: repair timer, OS size, read and write time,
      // total and free MB, seconds since mount, the sparse flag, and total and free materialized
      // MB. Index 0 stays 0.0.
      diskOtherDetail = new double[11];
      diskReadWriteDetail = new long[10];
      // Column 12 uses REGEXP_REPLACE to keep the last part of a path shaped "o/x/y", so
      // "o/cellA/DATA_CD_00" gives "DATA_CD_00". The outer join to the sparse-stat view keeps
      // disks that have no sparse row; for those the DECODE yields 0.
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE," +
      "REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), "+
      " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, "+
      " (SYSDATE - d.MOUNT_DATE)*24*60*60, DECODE(d1.TOTAL_MAT_MB, NULL, 0, 1), "+
      " d1.TOTAL_MAT_MB, d1.TOTAL_MAT_MB - d1.ALLOCATED_MAT_MB, "+
      " d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d, V$ASM_DISK_SPARSE_STAT d1 "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " d.DISK_NUMBER = d1.DISK_NUMBER(+) AND d.GROUP_NUMBER=d1.GROUP_NUMBER(+) "+
      " AND g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else if (isVersionGte11gTB()) // non-sparse, with hot/cold read and write counts
    {
      // Same seven doubles as the 11g query, in indexes 1 to 7, plus four hot and cold counters,
      // which make the long array ten wide.
      diskOtherDetail = new double[8];
      diskReadWriteDetail = new long[10];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE," +
      "REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), "+
      " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, "+
      " (SYSDATE - d.MOUNT_DATE)*24*60*60, "+
      " d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else if (isVersionGte11g()) // 11g
    {
      diskOtherDetail = new double[8];
      diskReadWriteDetail = new long[6];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE," +
      "REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), "+
      " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, "+
      " (SYSDATE - d.MOUNT_DATE)*24*60*60 "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else if ( isVersionGte102()) // 10.2
    {
      // Versions before 11g have no repair timer or OS size. The five doubles fill indexes 0 to 4,
      // and column 12 is the literal 'n/a'.
      diskOtherDetail = new double[5];
      diskReadWriteDetail = new long[6];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE, 'n/a', d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, (SYSDATE - d.MOUNT_DATE)*24*60*60 "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else // older version
    {
      diskOtherDetail = new double[5];
      diskReadWriteDetail = new long[6];

      // use V$ASM_DISKGROUP and V$ASM_DISK instead of the _STAT views
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE, 'n/a', d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, (SYSDATE - d.MOUNT_DATE)*24*60*60 "+
      " FROM "+
      " V$ASM_DISKGROUP g, V$ASM_DISK d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }

    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    EMConnection conn =getEMConnection();
    
    // Dates are shown with a medium date and a full time in the bean's locale.
    DateFormat df=DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                        DateFormat.FULL,getLocale());
    try
    {      
      // A new MemberDisk is created before the query, so on failure m_currDisk holds this empty
      // object, not the previous disk.
      m_currDisk=new MemberDisk(isVersionGte11g());
         
      m_currDisk.setVersionGte11gTB(isVersionGte11gTB());
      m_currDisk.setSparseSupported(isSparseSupported());
      if (conn == null)  throw new SQLException("OSM Connection not available");
      
      sqlStmt = conn.prepareStatement(sql);
      sqlStmt.setString(1,getDiskGroupName());
      sqlStmt.setString(2,name);
      resultSet = sqlStmt.executeQuery();
      if ( resultSet.next())
      {
        // Columns 1 to 9 go into diskDetail[0..8], from name through redundancy.
        for(int i=1;i<=9;i++)
          diskDetail[i-1] = resultSet.getString(i);
        // Mount and create dates are read with a UTC calendar, and df then renders them for
        // display.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), conn.getLocale());
        diskDetail[9]=df.format(resultSet.getTimestamp(10, cal));
        diskDetail[10]=df.format(resultSet.getTimestamp(11, cal));
        diskDetail[11]= resultSet.getString(12);
        

        diskReadWriteDetail[0]=resultSet.getLong(13);
        diskReadWriteDetail[1]=resultSet.getLong(14);
        diskReadWriteDetail[2]=resultSet.getLong(15);
        diskReadWriteDetail[3]=resultSet.getLong(16);
        diskReadWriteDetail[4]=resultSet.getLong(17);
        diskReadWriteDetail[5]=resultSet.getLong(18);
        
        // Column 19 is the first measure column in every query variant. m advances so each layout
        // reads its own number of columns.
        int m=19;
        if (isSparseSupported())
        {
          diskOtherDetail[1]=resultSet.getDouble(m++);
          diskOtherDetail[2]=resultSet.getDouble(m++);
          diskOtherDetail[3]=resultSet.getDouble(m++);
          diskOtherDetail[4]=resultSet.getDouble(m++);
          diskOtherDetail[5]=resultSet.getDouble(m++);
          diskOtherDetail[6]=resultSet.getDouble(m++);
          diskOtherDetail[7]=resultSet.getDouble(m++);
          diskOtherDetail[8]=resultSet.getDouble(m++);
          diskOtherDetail[9]=resultSet.getDouble(m++);          
          diskOtherDetail[10]=resultSet.getDouble(m++);    
        }
        else if (isVersionGte11g())
        {
          diskOtherDetail[1]=resultSet.getDouble(m++);
          diskOtherDetail[2]=resultSet.getDouble(m++);
          diskOtherDetail[3]=resultSet.getDouble(m++);
          diskOtherDetail[4]=resultSet.getDouble(m++);
          diskOtherDetail[5]=resultSet.getDouble(m++);
          diskOtherDetail[6]=resultSet.getDouble(m++);
          diskOtherDetail[7]=resultSet.getDouble(m++);
        }
        else
        {
          diskOtherDetail[0]=resultSet.getDouble(m++);
          diskOtherDetail[1]=resultSet.getDouble(m++);
          diskOtherDetail[2]=resultSet.getDouble(m++);
          diskOtherDetail[3]=resultSet.getDouble(m++);
          diskOtherDetail[4]=resultSet.getDouble(m++);
        }
        
        // The hot and cold counters come last in both the sparse and the 11.2 query. For example,
        // in the 11.2 query m reaches 26 after the seven doubles, so columns 26 to 29 are read
        // here.
        if (isVersionGte11gTB())
        {
          diskReadWriteDetail[6]=resultSet.getLong(m++);
          diskReadWriteDetail[7]=resultSet.getLong(m++);
          diskReadWriteDetail[8]=resultSet.getLong(m++);
          diskReadWriteDetail[9]=resultSet.getLong(m++);
        }
        m_currDisk.populate(m_pageInfo,diskDetail,diskReadWriteDetail,diskOtherDetail,getLocale());
      }
      else
      {
        throw new SQLException("No Data Found");
      }
    }
    catch(SQLException e)
    {
    	s_log.error("POPULATEDISKDETAILS", e);
      throw new AdminObjectException(e.getMessage());
    }
    catch(Exception e)
    {
      s_log.error("POPULATEDISKDETAILS", e);
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }

  
  
  /**
   *   Get page refresh rate
   *    @return returns page refresh rate
   */
  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  
  /**
   * sets the refresh choice
   * @param refreshChoice
   */
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  
  /**
   * specifies whether to use live SVG technology
   * @param useSVG
   */
  public void setUseSVG(boolean useSVG)
  {
    m_useSVG = useSVG;
  }


  //----------------------------------------------------------------------------
  // CHART DATA related methods
  //----------------------------------------------------------------------------

  /**
   *  Get page refresh rate
   * @return returns page refresh rate
   */
  public String getPageRefreshRate()
  {
    return getRefreshChoice();
  }

  
  /**
   * checks if real time refresh is selected
   * @return true unless a historical period is selected
   */
  public boolean isRealTimeRefreshSelected()
  {
    // Only the three historical periods count as not real time. Any other choice, such as a
    // refresh interval, is treated as real time.
    boolean realTime =  true;
    
    if ("last24Hr".equals(m_refreshChoice)
        || "last7Days".equals(m_refreshChoice)
        || "last31Days".equals(m_refreshChoice))
    {
        realTime = false;
    }
    
    return realTime;
  }

  
  /**
   * returns true if historical option is selected
   * @return
   */
  public boolean isHistChartOption()
  {
    return !isRealTimeRefreshSelected();
  }


  /**
   * Returns the path of the refresh image.
   * @return string the path
   */
  public String getRefreshImage() 
  {
    return getRequest().getContextPath()+"/images/refresh.gif";
    }


  /**
   * checks if auto is selected
   * @return
   */
  public boolean isAutoSelected() 
  {
    // True for every refresh choice except the literal "100000000".
    return !"100000000".equals(m_refreshChoice);
  }


  /**
   * Gets label for last coll time
   * @return the label text
   */
  public String getLastUpdatedTimeLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    
    return rb.getString("COLL_FROM_TARGET");
  }


  /**
   * returns last updated time
   * @return
   */
  public String getLastUpdatedTime()
  {
    String lastUpdatedTime;
    Date d = new Date();
    
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                   DateFormat.FULL,
                                                   getLocale());
    // Formats the server's current time, not the time the data was collected.
    lastUpdatedTime = df.format(d);
    
    return lastUpdatedTime;
  }




  public MemberFile getFileDetails()
  {
    return m_currFile;
  }


  /**
   * The cached templates source and UI are cleared first, so the next getters rebuild from the
   * refreshed m_templateList. They stay cleared even if the query fails.
   */
  public void reloadMemberTemplates()
  	throws AdminObjectException
  {
    m_templatesDS = null;
    m_templatesUI = null;
      
    EMConnection conn = getEMConnection();
    try
    {
      if (conn == null)
      {
        throw new SQLException("OSM Connection not available");
      }
      DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes) getCurrentAttributes();
      String bindings[] = new String[1];
      bindings[0] = diskGrpAttr.name;
      if(isVersionGte11gTB())
      {
    	  // From 11.2 the primary and mirror region columns are selected. The older variants
    	  // return '0' in their place, so every row has the width that
    	  // MemberTemplatesDataSource.columnIDs expects.
    	  diskGrpAttr.m_templateList = conn.executeQuery("SELECT t.NAME," +
              "t.REDUNDANCY, t.STRIPE," +
              "t.SYSTEM " +
              ",PRIMARY_REGION,MIRROR_REGION " +
              " FROM V$ASM_TEMPLATE t," +
              "V$ASM_DISKGROUP_STAT dg " +
              " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER   " +
              " AND dg.NAME = ? /* EM */", bindings, 
              MemberTemplatesDataSource.columnIDs.length);
      }
      else if(isVersionGte102())
      {
        diskGrpAttr.m_templateList = conn.executeQuery("SELECT t.NAME, " +
                                                       "t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                                       " '0','0' " +
                                	     			   " FROM V$ASM_TEMPLATE t, " +
                                                       "V$ASM_DISKGROUP_STAT dg " +
                                                       " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER   " +
                                                       " AND dg.NAME = ? /* EM */", bindings, 
                                                      MemberTemplatesDataSource.columnIDs.length);
      }
      else
      {
        diskGrpAttr.m_templateList = conn.executeQuery("SELECT t.NAME, " +
                                        	     "t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                        	     " '0','0' " + 
                                        	     " FROM V$ASM_TEMPLATE t, " +
                                        	     "V$ASM_DISKGROUP dg " +
                                        	     " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER   " +
                                        	     " AND dg.NAME = ? /* EM */", bindings, 
                                        	     MemberTemplatesDataSource.columnIDs.length);
      }

    }
    catch (SQLException e)
    {
      s_log.error("RELOADMEMBERTEMPLATES",e);
      throw new AdminObjectException(e.getMessage());
    }
  }


  /**
   * Created once, seeded with the group's name and redundancy at that moment. A later redundancy
   * change does not reach it unless setTemplateDetails replaces it.
   */
  public MemberTemplate getTemplateDetails()
  {
    if (m_currTemplate == null)
    {
      m_currTemplate = new MemberTemplate(getDiskGroupName(), getRedundancy());
      m_currTemplate.setVersionGte11g(isVersionGte11g());
      m_currTemplate.setVersionGte11gTB(isVersionGte11gTB());
      m_currTemplate.setVersionGte21c(isVersionGte21c());
    }
    return m_currTemplate;
  }


  public void setTemplateDetails(MemberTemplate details)
  {
    m_currTemplate = details;
  }


  /**
   * The template setters below all go through getTemplateDetails, so the first one creates the
   * template.
   */
  public void setTemplateMode(String mode)
  {
    getTemplateDetails().setMode(mode);
  }


  public void setTemplateName(String name)
  {
    getTemplateDetails().setName(name);
  }


  public void setTemplateRedundancy(String redundancy)
  {
    getTemplateDetails().setRedundancy(redundancy);
  }


  public void setTemplateStriped(String striped)
  {
    getTemplateDetails().setStriped(striped);
  }


  public void setTemplatePrimaryExtent(String zone)
  {
    getTemplateDetails().setPrimaryExtentZone(zone);
  }


  public void setTemplateMirrorExtent(String zone)
  {
    getTemplateDetails().setMirrorExtentZone(zone);
  }


  /**
   * Runs the current template's SQL as DDL. Empty SQL means nothing changed and is reported as
   * AdminObjectInfoException with the RESTORED_ORIGINAL text, not as a failure. SQL errors are
   * wrapped in AdminObjectException.
   */
  public void doTemplateOperation()
    throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    String sql = m_currTemplate.getSQLText();
    if ((sql == null) || (sql.trim().length() == 0))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
      throw new AdminObjectInfoException(objectNotChanged);
    }
    sql += " /* EM */" ;
    try
    {
      if (conn == null)
      {
        throw new SQLException("OSM Connection not available");
      }
      conn.executeDDL(sql);
    }
    catch (SQLException e)
    {
      s_log.error("DOTEMPLATEOPERATION",e);
      throw new AdminObjectException(e.getMessage());
    }
  }


  public String getTemplateHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_TEMPLATE"), getLocale());
    String nvArray[] = new String[1];
    nvArray[0] = getTemplateDetails().getName();
    return msgFmt.format(nvArray);
  }


  public String getEditFileHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_FILE_HEADER"), getLocale());
    String nvArray[] = new String[1];
    nvArray[0] = m_currFile.getName();
    return msgFmt.format(nvArray);
  }

  
  public String getEditAdvanceAttrHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_ADVANCE_ATTR_HEADER"), getLocale());
    String nvArray[] = new String[1];
    nvArray[0] = getName();
    return msgFmt.format(nvArray);
  }


  /*Charting*/

  public void resetColors()
  {
    m_defaultColors = null;
    m_DGColors      = null;
    m_histColors    = null;

    getDGColors();
    getHistColors();
  }


  /**
   * The order follows the slices of getDGUsageDataSource: white for free space when shown, gray
   * when used space is not fully accounted for by the usage rows, then one color per usage row.
   * Volume rows get fixed green or blue. Other rows cycle the palette: idx runs 0 to 7 and then
   * returns to 0, so a ninth generic row reuses the first color.
   */
  public ArrayList getDGColors()
  {

    if (m_defaultColors == null)
    {
      m_defaultColors = new ArrayList(8);
      m_defaultColors.add(new Color(0, 102, 102));
      m_defaultColors.add(new Color(153, 204, 204));
      m_defaultColors.add(new Color(153, 153, 51));
      m_defaultColors.add(new Color(102, 102, 153));
      m_defaultColors.add(new Color(204, 153, 51));
      m_defaultColors.add(new Color(51, 153, 255));
      m_defaultColors.add(new Color(153, 51, 0));
      m_defaultColors.add(new Color(204, 204, 153));
    }

    if (m_DGColors == null)
    {
      m_DGColors = new ArrayList(5);

      if (viewChartFree)
      {
      	m_DGColors.add(_FREE_COLOR);
      }

      DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();

      // Used space is total minus free. Subtracting each row's value leaves the unattributed rest;
      // rows with null values subtract nothing.
      double total = Double.parseDouble(current.total_gb) - Double.parseDouble(current.free_gb);

      for (int i = 0; i < current.m_dgUsage.size(); i++)
      {
      	String[] tmp = (String[])current.m_dgUsage.get(i);

  	    total -= (tmp[1] == null) ? 0 : Double.parseDouble(tmp[1]);
      }

      // Used space not attributed to any consumer is shown in gray
      if (total > 0)
      {
        m_DGColors.add(Color.gray);
      }

      int idx = 0;

      for (int i = 0; i < current.m_dgUsage.size(); i++)
      {
      	String[] tmp = (String[])current.m_dgUsage.get(i);

        if(("OfsObjectMsgID.OTHER_VOLUMES".equals(tmp[0])) && tmp[1] != null)
        	m_DGColors.add(Color.green);
        else if(("OfsObjectMsgID.OFS_VOLUMES".equals(tmp[0])) && tmp[1] != null)
        	m_DGColors.add(Color.blue);
        else
        {
        	m_DGColors.add(m_defaultColors.get(idx));
        	idx = (idx > 6) ? 0 : idx+1;
        }
      }
    }

    return m_DGColors;
  }


  /**
   * The history chart has no free or system series, so the white entry and then a leading gray
   * entry are removed from a copy of the DG colors. The == test works because getDGColors adds the
   * Color.gray constant itself.
   */
  public ArrayList getHistColors()
  {

    if (m_histColors == null)
    {
      m_histColors = new ArrayList(8);

      m_histColors.addAll(getDGColors());

      if (viewChartFree)
      {
      	m_histColors.remove(0);
      }

      if (m_histColors.get(0) == Color.gray)
      { 
      
      	m_histColors.remove(0);

      } 

    }
    return m_histColors;
  }


  /**
   * The usage rows are fetched once from the repository and kept in the attributes. Each call then
   * rebuilds the slices: FREE first when shown, one slice per row with a value, and a SYSTEM slice
   * for used space the rows leave unexplained. Any failure is logged and null is returned.
   */
  public SimpleChartDataSource getDGUsageDataSource()
  {
  	DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    EMConnection conn = null;
    try
    {

      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
      ResourceBundle ofs_rb = null;

      if (current.m_dgUsage == null)
      {
		ConnectionService connSrv = null;
		try
		{
		  connSrv = (ConnectionService) ServiceUtil.getService(m_pageInfo.getServletContext(),
		                                                       ConnectionService.class.getName());
		
		  conn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
		}
		catch (Exception e)
		{
		  s_log.error("Unable to get Repository Connection", e);
		  return null;
		}
        
        String targetName = OsmUtil.getTargetName(m_pageInfo);
        String targetType = OsmUtil.getTargetType(m_pageInfo);
        
        // An instance target that belongs to a cluster is replaced by its parent cluster before
        // the lookup.
        if(!"osm_cluster".equals(targetType))
        {
        	String upTarget = getParentClusterName(conn, targetName);
        	if(upTarget != null && upTarget.length() > 0)
        	{
        		targetType="osm_cluster";
        		targetName=upTarget;
        	}
        }

        // The bindings follow the placeholders in order: name and type for DG_METRIC, name and
        // type for ACFS_KEYS, then the group name for ACFS_KEYS.key_part_2, the per-database
        // key_part_1, and the two volume sums.
        String bindings[] = new String[8];
        bindings[0] = targetName;
        bindings[1] = targetType;
        bindings[2] = targetName;
        bindings[3] = targetType;
        bindings[4] = getName();
        bindings[5] = getName();
        bindings[6] = getName(); 
        bindings[7] = getName();        

        // Per-database usage plus the space allocated to ACFS volumes
        // and to other volumes
        
        current.m_dgUsage = conn.executeQuery("WITH DG_METRIC AS " +
                                        	  "(SELECT key_part_1, key_part_2, value, metric_group_name, metric_column_name " +
                                    		  "FROM gc_metric_values_latest " +
                                    		  "WHERE entity_name       = ? " +
                                    		  "AND entity_type         = ? " +
                                    		  "AND metric_group_name IN ('Database_DiskGroup_Usage','Volumes_Summary') " +
                                    		  "AND metric_column_name                          IN ('total_mb','dg_alloc_size_gb') " +
                                    		  "), " + 
                                    		  " ACFS_KEYS AS " +
                                    		  "(SELECT key_part_1 " +
                                    		  "FROM gc_metric_str_values " +
                                    		  "WHERE entity_name      = ? " +
                                    		  "AND entity_type        = ? " +
                                    		  "AND key_part_2         = ? " +
                                    		  "AND metric_group_name  = 'Volumes_Summary' " +
                                    		  "AND metric_column_name = 'volume_usage' " +
                                    		  "AND value              = 'ACFS' " +
                                    		  ") " +
                                    		  "SELECT key_part_2, value/1024/1024/1024 " +
                                    		  "FROM DG_METRIC " +
                                    		  "WHERE metric_group_name = 'Database_DiskGroup_Usage' " +
                                    		  "AND key_part_1          = ? " + 
                                    		  "AND metric_column_name  = 'total_mb' " +
                                    		  "UNION ALL " +
                                    		  "SELECT 'OFS_VOLUMES', value FROM (  " + 
                                    		  "SELECT  SUM(NVL(value, 0)) value " +
                                    		  "FROM DG_METRIC " + 
                                    		  "WHERE key_part_2  = ? " + 
                                    		  "AND metric_group_name  = 'Volumes_Summary' " +
                                    		  "AND metric_column_name = 'dg_alloc_size_gb' " +
                                    		  "AND key_part_1 IN (SELECT key_part_1 FROM ACFS_KEYS)) " + 
                                    		  "UNION ALL " +
                                    		  "SELECT 'OTHER_VOLUMES', value FROM (  " +
                                    		  "SELECT  SUM(NVL(value, 0)) value " +
                                    		  "FROM DG_METRIC " + 
                                    		  "WHERE key_part_2  = ? " + 
                                    		  "AND metric_group_name  = 'Volumes_Summary' " +
                                    		  "AND metric_column_name = 'dg_alloc_size_gb' " +
                                    		  "AND key_part_1 NOT IN (SELECT key_part_1 FROM ACFS_KEYS))",                                     		 
                                                                          bindings,2);

      }

      Vector data = new Vector(current.m_dgUsage.size() + 2);
      String[] tmp = new String[2];

      if (viewChartFree)
      {
      	tmp[0] = rb.getString("FREE");
      	tmp[1] = current.free_gb;
      	data.addElement(tmp);
      }

      // Example: total 100 and free 40 give 60 used. Rows of 30 and 20 leave 10, which becomes the
      // SYSTEM slice.
      double total = Double.parseDouble(current.total_gb) - Double.parseDouble(current.free_gb);

      for (int i = 0; i < current.m_dgUsage.size(); i++)
      {
      	String[] usage = (String[])current.m_dgUsage.get(i);

      	if (usage[1] != null)
      	{
 		  tmp = new String[2];
 		  
 		  // Volume rows get labels from the OFS bundle, loaded only when such a row appears. Any
 		  // other key is treated as a SID and shown as its database target name.
 		  if("OfsObjectMsgID.OFS_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OFS_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  	  
 		  }
 		 else if("OfsObjectMsgID.OTHER_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OTHER_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  }
 		  else
 		  {
          tmp[0] = getDatabaseTargetFromSid(usage[0]);
          tmp[1] = usage[1];
		 }          
          data.addElement(tmp);
          
          total -= Double.parseDouble(usage[1]);
      	}
      }

      // SYSTEM goes in at index 1, just after FREE, matching the gray entry in getDGColors. With
      // fewer than two slices it is appended. Continuing the example: [FREE 40, SYSTEM 10, db1 30,
      // db2 20].
      if (total > 0)
      {
      	tmp = new String[2];
      	tmp[0] = rb.getString("SYSTEM");
      	tmp[1] = String.valueOf(total);
      	
      	if(data.isEmpty() || data.size() < 2)
      		data.addElement(tmp);
      	else
      		data.insertElementAt((Object)tmp,1);
      }

      imageMap = new EmChartImageMapItem[1][data.size()];

  	  String  text   = null;

	  // Tooltips show "label: amount" with two decimals, e.g. "db1: 30.00". The symbols follow the
	  // bean's locale.
	  DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(getLocale()));

      for (int i = 0; i < data.size(); i++)
      {
  	    Object[] obj = (Object[])data.elementAt(i);

  	    String label = String.valueOf(obj[0]);
  	    String amount = String.valueOf(obj[1]);
  	    
  	    amount = df.format(Double.parseDouble(amount));

  	    text = label + ": " + amount;

 	    imageMap[0][i] = new EmChartImageMapItem(text, null);
      }

      return new SimpleChartDataSource(data);
    }
    catch(Exception e)
    {
      s_log.error("GETDGUSAGEDATASOURCE",e);
    }
    return null;
  }

  
  
  
  /**
   * Same slice building as getDGUsageDataSource, based on physical size and physical free space,
   * with rows from the sparse usage metric. It needs three bindings: entity name, entity type and
   * group name.
   */
  public SimpleChartDataSource getSparseDGUsageDataSource()
  {
  	DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    EMConnection conn = null;
    try
    {

      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
      ResourceBundle ofs_rb = null;

      if (current.m_sparseDgUsage == null)
      {
		ConnectionService connSrv = null;
		try
		{
		  connSrv = (ConnectionService) ServiceUtil.getService(m_pageInfo.getServletContext(),
		                                                       ConnectionService.class.getName());
		
		  conn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
		}
		catch (Exception e)
		{
		  s_log.error("Unable to get Repository Connection", e);
		  return null;
		}
        
        String targetName = OsmUtil.getTargetName(m_pageInfo);
        String targetType = OsmUtil.getTargetType(m_pageInfo);
        
        if(!"osm_cluster".equals(targetType))
        {
        	String upTarget = getParentClusterName(conn, targetName);
        	if(upTarget != null && upTarget.length() > 0)
        	{
        		targetType="osm_cluster";
        		targetName=upTarget;
        	}
        }

        String bindings[] = new String[3];
        bindings[0] = targetName;
        bindings[1] = targetType;
        bindings[2] = getName();
        
        current.m_sparseDgUsage = conn.executeQuery("select  key_part_2,  NVL(value,0)/1024/1024/1024 total_bytes " +
        											"from gc_metric_latest " +
        											"where entity_name = ? " +
        											"and entity_type = ? " +
        											"and key_part_1 = ? " +
        											"and metric_group_name = 'Database_DiskGroup_Usage_Sparse' " +
        											"and metric_column_name = 'total_mat_bytes'",
                                                                                 bindings,2);

      }

      Vector data = new Vector(current.m_sparseDgUsage.size() + 2);
      String[] tmp = new String[2];

      if (viewChartFree)
      {
      	tmp[0] = rb.getString("FREE");
      	tmp[1] = current.physical_free_gb;
      	data.addElement(tmp);
      }

      double total = Double.parseDouble(current.physical_size_gb) - Double.parseDouble(current.physical_free_gb);

      for (int i = 0; i < current.m_sparseDgUsage.size(); i++)
      {
      	String[] usage = (String[])current.m_sparseDgUsage.get(i);

      	if (usage[1] != null)
      	{
 		  tmp = new String[2];
 		  
 		  if("OfsObjectMsgID.OFS_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OFS_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  	  
 		  }
 		 else if("OfsObjectMsgID.OTHER_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OTHER_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  }
 		  else
 		  {
          tmp[0] = getDatabaseTargetFromSid(usage[0]);
          tmp[1] = usage[1];
		 }          
          data.addElement(tmp);
          
          total -= Double.parseDouble(usage[1]);
      	}
      }

      if (total > 0)
      {
      	tmp = new String[2];
      	tmp[0] = rb.getString("SYSTEM");
      	tmp[1] = String.valueOf(total);
      	
      	if(data.isEmpty() || data.size() < 2)
      		data.addElement(tmp);
      	else
      		data.insertElementAt((Object)tmp,1);
      }

      imageMap = new EmChartImageMapItem[1][data.size()];

  	  String  text   = null;

	  DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(getLocale()));

      for (int i = 0; i < data.size(); i++)
      {
  	    Object[] obj = (Object[])data.elementAt(i);

  	    String label = String.valueOf(obj[0]);
  	    String amount = String.valueOf(obj[1]);
  	    
  	    amount = df.format(Double.parseDouble(amount));

  	    text = label + ": " + amount;

 	    imageMap[0][i] = new EmChartImageMapItem(text, null);
      }

      return new SimpleChartDataSource(data);
    }
    catch(Exception e)
    {
      s_log.error("GETSPARSEDGUSAGEDATASOURCE",e);
    }
    return null;
  }



	/**
   * <p>Get the client database list</p>
   *
   * @return String[] The client database list
   */
  public String[] getClientDatabases() {
    if (m_histDGUsage == null) {
      return null;
    }

    String[] clients = new String[m_histDGUsage.size()];
    ResourceBundle rb = null;
    for (int i = 0; i < m_histDGUsage.size(); i++) {
      String []foo = ((String [])m_histDGUsage.get(i));
      String sid = foo[0];
      // ACFS volumes
      if ("OfsObjectMsgID.OFS_VOLUMES".equals(foo[0])) {
        if (rb == null) {
          rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), this.getLocale());
        }
        clients[i] = rb.getString("OFS_VOLUMES");
      }
      else if ("OfsObjectMsgID.OTHER_VOLUMES".equals(foo[0])) {
        if (rb == null) {
          rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), this.getLocale());
        }
        clients[i] = rb.getString("OTHER_VOLUMES");
      }
      else {
        clients[i] = getDatabaseTargetFromSid(sid);
      }
    }

    return clients;
  }




  /**
   * <p>Get the disk group usage history data source</p>
   *
   * @return SimpleChartDataSource The disk group usage history
   * data source
   */
  public SimpleChartDataSource getDGUsageHistoryDataSource() {
    EMConnection conn = null;
    if (m_dgUsageHistory == null) {
      try {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
          m_pageInfo.getServletContext(), ConnectionService.class.getName());
        conn = (EMConnection) connSrv.getConnection(m_pageInfo.getServletRequest());
      }
      catch (Exception e) {
        s_log.error("Unable to get Repository Connection", e);
        return null;
      }

      Vector data = new Vector();
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      try {
        String sql;
        // From 11.2 the keys and values also cover ACFS and other volumes. Older versions read
        // only per-database usage.
        final boolean verTB = isVersionGte11gTB(); // avoid doing this over and over
        String target = OsmUtil.getTargetName(m_pageInfo); // need cluster target name
        String type = OsmUtil.getTargetType(m_pageInfo);

        if(verTB) {
          sql =
      "SELECT DISTINCT key_part_2 FROM gc_metric_values_daily WHERE entity_name "
  	+ "= ? AND entity_type   = ? AND metric_group_name   = 'Database_DiskGroup_Usage' "
  	+ "AND metric_column_name = 'total_mb' AND collection_time >= "
  	+ "to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	+ "AND key_part_1     = ? "
  	+ "UNION ALL "
  	+ "SELECT DISTINCT DECODE(value, 'ACFS', 'OfsObjectMsgID.OFS_VOLUMES', "
  	+ "'OfsObjectMsgID.OTHER_VOLUMES') FROM gc_metric_latest WHERE entity_name "
  	+ "= ? AND entity_type   = ? AND metric_group_name   = 'Volumes_Summary' "
  	+ "AND metric_column_name = 'volume_usage' AND key_part_2   = ? "
  	+ "ORDER BY 1";
          }
         else {
          sql =
  		"select distinct key_value2 "
  	  +"  from mgmt$metric_daily "
  	  +" where target_name = ? "
  	  +"   and target_type = ?"
  	  +"   and metric_name = 'Database_DiskGroup_Usage'"
  	  +"   and metric_column = 'total_mb'"
  	  +"   and rollup_timestamp >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	  +"   and key_value = ? order by 1";
          }

        String []bindings = null;

        if (!"osm_cluster".equals(type)) {
          // we may stil have a cluster target, it's just rac instance
          // since we know we support rac we are fairly safe in assuming this isn't a single instance 
          // database target - need to use parent cluster name
          String parentClusterName = getParentClusterName(conn, target);
          if(parentClusterName != null && parentClusterName.length() > 0) {
            type = "osm_cluster";
            target = parentClusterName;
          }
        }

        if(!verTB) {
          bindings = new String[3];
          bindings[0] = target;
          bindings[1] = type; // it might be osm_cluster if the target given in the url was rac instance
          bindings[2] = getName();
        }
        else {
          bindings = new String[6];
          bindings[0] = target;
          bindings[1] = type;
          bindings[2] = getName();
          bindings[3] = target;
          bindings[4] = type;
          bindings[5] = getName();
        }

        // The key list has one column per row. Its order sets the chart column of each series.
        m_histDGUsage = conn.executeQuery(sql, bindings,1);

        if(verTB) {
          // The OTHER_VOLUMES branch has no ACFS_KEYS filter, so its sum covers all volumes. The
          // loop below subtracts the ACFS sum to leave only the non-ACFS part.
          sql =
  	"WITH DG_METRIC AS ( "
  	+"SELECT collection_time, key_part_1, key_part_2, avg_value,metric_group_name,metric_column_name "
  	+"FROM gc_metric_values_daily "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ?"
  	+" AND metric_group_name  in ('Database_DiskGroup_Usage','Volumes_Summary') "
  	+"AND metric_column_name in ('total_mb','dg_alloc_size_gb') "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"), "
  	+"ACFS_KEYS AS ( SELECT key_part_1 FROM gc_metric_str_values "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ? "
  	+"AND key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'volume_usage' "
  	+"AND value          = 'ACFS') "
  	+"SELECT * FROM ( (SELECT collection_time, key_part_2, TO_CHAR(ROUND( "
  	+"NVL(avg_value,0)/1024/1024)) "
  	+"FROM DG_METRIC WHERE key_part_1 = ? "
  	+"AND  metric_group_name  = 'Database_DiskGroup_Usage' "
  	+"AND metric_column_name = 'total_mb'"
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')) "
  	+"UNION ALL "
  	+"(SELECT collection_time,'OfsObjectMsgID.OFS_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"AND key_part_1 IN (SELECT key_part_1 FROM ACFS_KEYS) "
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) "
  	+" UNION ALL "
  	+" (SELECT collection_time, 'OfsObjectMsgID.OTHER_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) ) "
  	+"ORDER BY 1,2";
         }
         else {
  	    sql =
  		"select collection_time, key_part_2,TO_CHAR(round(NVL(avg_value,0)/1024/1024)) "
  	  +" from gc_metric_values_daily "
  	  +" where entity_name = ?"
  	  +" and entity_type = ?"
  	  +" and metric_group_name = ?"
  	  +" and metric_column_name = ?"
  	  +" and key_part_1 = ?"
  	  +" and collection_time >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	  +" order by 1,2";
        }

        // get the usage history.
        sqlStmt = conn.prepareStatement(sql);
        // Eight placeholders in this order: entity name and type, the ACFS_KEYS name and type,
        // then the group name four times.
        if(verTB) {
          sqlStmt.setString(1, target);
          sqlStmt.setString(2, type);
          sqlStmt.setString(3, target);
          sqlStmt.setString(4, type);
          sqlStmt.setString(5, getName());
          sqlStmt.setString(6, getName());
          sqlStmt.setString(7, getName());
          sqlStmt.setString(8, getName());

        } else {
          sqlStmt.setString(1, target);
          sqlStmt.setString(2, type);
          sqlStmt.setString(3, "Database_DiskGroup_Usage");
          sqlStmt.setString(4, "total_mb");
          sqlStmt.setString(5, getName());
        }

        resultSet = sqlStmt.executeQuery();

        Timestamp currTime = null;
        Object[] currRecord = null;
        int index = 1;
        Double usedGB = null;
        Double _usedGB = null;
        int usageIndex = 0;
        double ofs_usage = 0; // reset at group by
  
        while (resultSet.next()) {
          Calendar cal = new GregorianCalendar(conn.getLocale());
          Timestamp time = resultSet.getTimestamp(1, cal);
          String usageName = resultSet.getString(2);
          // Each value is divided by 1024 before it is stored.
          usedGB = new Double(resultSet.getDouble(3)/1024d);

          // The ACFS running value belongs to a single timestamp and starts again at 0 when the
          // time changes.
          if(!time.equals(currTime)) {
            // reset ofs usage total
            ofs_usage = 0;
          }
          // get total acfs usage first
          if(usageName.equals("OfsObjectMsgID.OFS_VOLUMES")) {
            // Sorting by key puts "OfsObjectMsgID.OFS_VOLUMES" before
            // "OfsObjectMsgID.OTHER_VOLUMES" at the same time, so the ACFS value is known before
            // the other-volumes row. Example: OFS 2048 gives 2.0, and OTHER 5120 gives 5.0 − 2.0 =
            // 3.0.
            ofs_usage = usedGB.doubleValue();
          }
          // if we have acfs then subtract that from other volume usage
          if(usageName.equals("OfsObjectMsgID.OTHER_VOLUMES")) {
            usedGB = (usedGB.doubleValue()-ofs_usage);
          }

          // A new timestamp finishes the previous record and starts an empty one with a cell for
          // every known key.
          if (!time.equals(currTime)) {
            if (currRecord != null) {
              updateDataList(data, currRecord, _usedGB,usageIndex);
            }
            currRecord = new Object[m_histDGUsage.size()+1];
            currRecord[0] = time;
            currTime = time;
            index = 1;
          }
          usageIndex = 0;
          // now process the selected usage types one by one.
          for (int i = 0; i < m_histDGUsage.size(); i++) {
            String []foo = ((String [])m_histDGUsage.get(i));
            if (usageName.equals(foo[0])) {
              usageIndex = i+1;
              currRecord[usageIndex] = usedGB;
              break;
            }
          }
          _usedGB = usedGB;
        } // End of while loop

        // The loop only finishes a record when the time changes, so the last record has to be
        // added here.
        if (currRecord != null) {
          updateDataList(data, currRecord, _usedGB,usageIndex);
        }
        // Series with no value at a timestamp get 0.0, so the chart never receives null cells.
        for (int i = 0; i < data.size(); i++) {
          Object []recElem = (Object[])data.elementAt(i);
          for (int j =1; j<recElem.length; j++) {
            if (recElem[j] == null) {
              recElem[j] = new Double(0.0);  
            }
          }
        }
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
      finally {
        JDBCUtil.close(sqlStmt, resultSet);
      }

      // The chart source is built from whatever rows were collected, even none, and is cached, so
      // a failed query is not run again for this bean.
      try {
        m_dgUsageHistory = new SimpleChartDataSource(data);
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
    }
    return m_dgUsageHistory;
  }




  /**
   * <p>Get the sparse disk group usage history data source</p>
   *
   * @return SimpleChartDataSource The sparse disk group usage history
   * data source
   */
  public SimpleChartDataSource getSparseDGUsageHistoryDataSource() {
    EMConnection conn = null;
    if (m_sparseDgUsageHistory == null) {
      try {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
          m_pageInfo.getServletContext(), ConnectionService.class.getName());
        conn = (EMConnection) connSrv.getConnection(m_pageInfo.getServletRequest());
      }
      catch (Exception e) {
        s_log.error("Unable to get Repository Connection", e);
        return null;
      }

      Vector data = new Vector();
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      try {
        String sql;
        String target = OsmUtil.getTargetName(m_pageInfo); // need cluster target name
        String type = OsmUtil.getTargetType(m_pageInfo);

        sql =
      "SELECT DISTINCT key_part_2 FROM gc_metric_values_daily WHERE entity_name "
      + "= ? AND entity_type   = ? AND metric_group_name   = 'Database_DiskGroup_Usage_Sparse' "
      + "AND metric_column_name = 'total_mat_bytes' AND collection_time >= "
      + "to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
      + "AND key_part_1     = ? "
      + "UNION ALL "
      + "SELECT DISTINCT DECODE(value, 'ACFS', 'OfsObjectMsgID.OFS_VOLUMES', "
          + "'OfsObjectMsgID.OTHER_VOLUMES') FROM gc_metric_latest WHERE entity_name "
      + "= ? AND entity_type   = ? AND metric_group_name   = 'Volumes_Summary' "
      + "AND metric_column_name = 'volume_usage' AND key_part_2   = ? "
      + "ORDER BY 1";

        String []bindings = null;

        if (!"osm_cluster".equals(type)) {
          // we may stil have a cluster target, it's just rac instance
          // since we know we support rac we are fairly safe in assuming this isn't a single instance 
          // database target - need to use parent cluster name
          String parentClusterName = getParentClusterName(conn, target);
	  if(parentClusterName != null && parentClusterName.length() > 0) {
            type = "osm_cluster";
            target = parentClusterName;
	  }
	}

        bindings = new String[6];
        bindings[0] = target;
        bindings[1] = type; // it might be osm_cluster if the target given in the url was rac instance
        bindings[2] = getName();
        bindings[3] = target;
        bindings[4] = type;
        bindings[5] = getName();

        // Sets the series order for the sparse chart, replacing any order left by the non-sparse
        // history.
        m_histDGUsage = conn.executeQuery(sql, bindings,1);

        sql =
  	"WITH DG_METRIC AS ( "
  	+"SELECT collection_time, key_part_1, key_part_2, avg_value,metric_group_name,metric_column_name "
  	+"FROM gc_metric_values_daily "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ?"
  	+" AND metric_group_name  in ('Database_DiskGroup_Usage_Sparse','Volumes_Summary') "
  	+"AND metric_column_name in ('total_mat_bytes','dg_alloc_size_gb') "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"), "
  	+"ACFS_KEYS AS ( SELECT key_part_1 FROM gc_metric_str_values "
  	+"WHERE entity_name      = ? "
  	+"AND entity_type        = ? "
  	+"AND key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'volume_usage' "
  	+"AND value          = 'ACFS') "
  	+"SELECT * FROM ( (SELECT collection_time, key_part_2, TO_CHAR(ROUND( "
  	+"NVL(avg_value,0)/1024/1024)) "
  	+"FROM DG_METRIC WHERE key_part_1 = ? "
  	+"AND  metric_group_name  = 'Database_DiskGroup_Usage_Sparse' "
  	+"AND metric_column_name = 'total_mat_bytes'"
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')) "
  	+"UNION ALL "
  	+"(SELECT collection_time,'OfsObjectMsgID.OFS_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') "
  	+"AND key_part_1 IN (SELECT key_part_1 FROM ACFS_KEYS) "
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) "
  	+" UNION ALL "
  	+" (SELECT collection_time, 'OfsObjectMsgID.OTHER_VOLUMES', TO_CHAR(ROUND(SUM(NVL(avg_value, "
  	+"0)*1024))) FROM DG_METRIC WHERE key_part_2         = ? "
  	+"AND metric_group_name  = 'Volumes_Summary' "
  	+"AND metric_column_name = 'dg_alloc_size_gb' "
  	+"AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')"
  	+"GROUP BY collection_time, "
  	+" ' ' "
  	+" ) ) "
  	+"ORDER BY 1,2";

        // get the usage history.
        sqlStmt = conn.prepareStatement(sql);
        sqlStmt.setString(1, target);
        sqlStmt.setString(2, type);
        sqlStmt.setString(3, target);
        sqlStmt.setString(4, type);
        sqlStmt.setString(5, getName());
        sqlStmt.setString(6, getName());
        sqlStmt.setString(7, getName());
        sqlStmt.setString(8, getName());

        resultSet = sqlStmt.executeQuery();

        Timestamp currTime = null;
        Object[] currRecord = null;
        int index = 1;
        Double usedGB = null;
        Double _usedGB = null;
        int usageIndex = 0;
        double ofs_usage = 0; // reset at group by

        while (resultSet.next()) {
          Calendar cal = new GregorianCalendar(conn.getLocale());
          Timestamp time = resultSet.getTimestamp(1, cal);
          String usageName = resultSet.getString(2);
          usedGB = new Double(resultSet.getDouble(3)/1024d);

          if(!time.equals(currTime)) {
            // reset ofs usage total
            ofs_usage = 0;
          }
          // get total acfs usage first
          if(usageName.equals("OfsObjectMsgID.OFS_VOLUMES")) {
            ofs_usage = usedGB.doubleValue();
          }
          // if we have acfs then subtract that from other volume usage
          if(usageName.equals("OfsObjectMsgID.OTHER_VOLUMES")) {
            usedGB = (usedGB.doubleValue()-ofs_usage);
          }

          if (!time.equals(currTime)) {
            if (currRecord != null) {
              updateDataList(data, currRecord, _usedGB,usageIndex);
            }
            currRecord = new Object[m_histDGUsage.size()+1];
            currRecord[0] = time;
            currTime = time;
            index = 1;
          }
          usageIndex = 0;
          // now process the selected usage types one by one.
          for (int i = 0; i < m_histDGUsage.size(); i++) {
            String []foo = ((String [])m_histDGUsage.get(i));
            if (usageName.equals(foo[0])) {
              usageIndex = i+1;
              currRecord[usageIndex] = usedGB;
              break;
            }
          }
          _usedGB = usedGB;
        } // End of while loop

        if (currRecord != null) {
          updateDataList(data, currRecord, _usedGB,usageIndex);
        }
        for (int i = 0; i < data.size(); i++) {
          Object []recElem = (Object[])data.elementAt(i);
          for (int j =1; j<recElem.length; j++) {
            if (recElem[j] == null) {
              recElem[j] = new Double(0.0);  
            }
          }
        }
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
      finally {
        JDBCUtil.close(sqlStmt, resultSet);
      }

      try {
        m_sparseDgUsageHistory = new SimpleChartDataSource(data);
      }
      catch (Exception e) {
        s_log.error("Error getting DG usage history", e);
      }
    }
    return m_sparseDgUsageHistory;
  }




  /**
   * An empty list takes the record as is. Otherwise, if a record with the same timestamp has a
   * null cell at usgTypeIndex, the value goes into that cell and the new record is dropped; if
   * not, the record is appended. A record without a timestamp is ignored.
   */
  private void updateDataList(Vector data, Object []currRecord, Double value,int usgTypeIndex) {
    int size = data.size();
    if (size == 0) {
      data.addElement (currRecord);
      return;
    }
    Timestamp currTime = null;
    Object obj = currRecord[0];
    if (obj != null) {
      currTime = (Timestamp)obj;
    }
    else {
      return;
    }
    boolean bSameTS = false;
    for (int i = 0; i < size; i++) {
      Timestamp timeElem = null;
      Object[] elem = (Object[]) data.elementAt(i);
      if (elem != null && elem[0] instanceof Timestamp) {
        timeElem = (Timestamp)elem[0];
      }
      if (timeElem != null && timeElem.equals(currTime) ) {
          int elemIndex = -1;
          for (int j =1; j < elem.length; j++) {
            if (elem[j] == null && j == usgTypeIndex) {
              elemIndex = j;
              break;
            }
          }
          if (elemIndex != -1) {
            elem[elemIndex] = value;
            bSameTS = true;
          }
      }
    }
    if (!bSameTS) {
      data.addElement (currRecord);
    }
  }


	/**
	 * Set the filter criteria (disk|failgrp)
	 */
	public void setFilterCriteria(String filter) {
		if (m_filterCriteria == null || !m_filterCriteria.equals(filter)) {
			m_filterCriteria = filter;
			initializeTree();
		}
	}



	/**
	 * Get the filter criteria
	 */
	public String getFilterCriteria() {
		return m_filterCriteria;
	}



	/**
	 * Return true is we are showing data by the failgroups, otherwise false.
	 */
	public boolean isFailGrpCriteria() {
		return m_filterCriteria.equals("FAILURE_GROUP");
	}


  public boolean isDiskFilterCriteria()
  {
    return m_filterCriteria.equals("OSM_DISK_NAME");

  }


  /**
   * Disk criteria only sort the member disks by column 0 and keep the old tree. Failure-group
   * criteria sort by column 1, so disks of one group are adjacent, and build root → failure group
   * → disk nodes.
   */
  private void initializeTree()
  {
    if (m_disksDS == null) {
      m_disksDS = getMemberDisksDataSource();
    }

    if (!isFailGrpCriteria()) {
      m_disksDS.sort(0, true);
      return;
    }

    String image = getRequest().getContextPath() + "/images/database/storage/ioTopVolume.gif";
    DictionaryData rootNode = createRootNode(getName(), null, image, "expanded", "DISKGROUP");

    m_disksDS.sort(1, true);
    String prevFailGrp = null;
    DictionaryData fgNode = null;
    DictionaryData diskNode = null;

    // Columns 0 to 15 of the member source are read in order: name, failure group, site, path,
    // library, grid disk, errors, state, mode, the sizes, and the failure-group type.
    for (int i = 0; i < m_disksDS.getRowCount(); i++) {
      String diskName = (String)m_disksDS.getFormatDataAt(i, 0);
      String failGrp = (String)m_disksDS.getFormatDataAt(i, 1);
      String site = (String)m_disksDS.getFormatDataAt(i, 2);
      String path = (String)m_disksDS.getFormatDataAt(i, 3);
      String library = (String)m_disksDS.getFormatDataAt(i, 4);
      String gridDisk = (String)m_disksDS.getFormatDataAt(i, 5);
      String rwerrs = (String)m_disksDS.getFormatDataAt(i, 6);
      String state = (String)m_disksDS.getFormatDataAt(i, 7);
      String mode = (String)m_disksDS.getFormatDataAt(i, 8);
      String totalGB = (String)m_disksDS.getFormatDataAt(i, 9);
      String usedGB = (String)m_disksDS.getFormatDataAt(i, 10);
      String usedPercent = (String)m_disksDS.getFormatDataAt(i, 11);
      String phySize = (String)m_disksDS.getFormatDataAt(i, 12);
      String phyUsed = (String)m_disksDS.getFormatDataAt(i, 13);
      String phyUsedPct = (String)m_disksDS.getFormatDataAt(i, 14);
      String fgtype = (String)m_disksDS.getFormatDataAt(i, 15);

      if (failGrp == null)
        failGrp = "";
      if (rwerrs == null)
        rwerrs = "";
      if (path == null)
        path = "";
      if (gridDisk == null)
        gridDisk = "";
      // Disks without a failure group have no parent node and are left out of the tree.
      if (failGrp.length() == 0) {
        continue;
      }

      // A new group node starts when the name changes. This relies on the sort above: unsorted
      // rows would create the same group more than once.
      if (!(failGrp.equals(prevFailGrp))) {
        String img = getRequest().getContextPath() + "/images/database/storage/ioTopHostDevice.gif";

        fgNode = createFGNode(failGrp, site, null, img, "collapsed", "FAILGROUP");

        addChildToParent(rootNode, fgNode);
        prevFailGrp = failGrp;

      }

      // Each disk links to its properties page. The link carries the disk name and a cancel URL
      // back to the disks tab.
      Hashtable params = new Hashtable();
      params.put("event", "disksTab");
      String cancelURL = OsmUtil.getURL(getRequest().getContextPath() + "/console/database/osm/diskGroup", m_pageInfo.getProperties(), params);
      params.clear();
      params.put("event", "diskProp");
      params.put("mname", diskName);
      params.put("cancelURL", cancelURL);
      String destination = OsmUtil.getURL(getRequest().getContextPath() + "/console/database/osm/diskGroup", m_pageInfo.getProperties(), params, true);
      String img = getRequest().getContextPath() + "/images/database/storage/ioTopPhyDisk.gif";

      diskNode = createDiskNode(diskName, destination, img, "no", site, path, library, gridDisk, rwerrs, state, mode, totalGB, usedGB, usedPercent, phySize, phyUsed, phyUsedPct, fgtype);

      addChildToParent(fgNode, diskNode);
    }

    m_rootNode = rootNode;
  }


  /**
   * Gives the formats and widths of ten columns in display order, mixing text and number formats.
   */
  public DataObjectList getColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    return list;
  }


  /**
   * Localized headers of the failure-group tree table, from site through failure-group type.
   */
  public DataObjectList getColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

    DictionaryData column = new DictionaryData();
    column.put("text", rb.getString("SITE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("PATH"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("LIBRARY"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("GRID_DISK"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("READ_WRITE_ERR"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("STATE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("MODE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("SIZE_GB"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("USED_GB"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("USED_PERCENT"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("FAILGROUP_TYPE"));
    list.addItem(column);

    return list;
  }


  public DataObject getTreeData() {
    return this.m_rootNode;
  }

  public String getErrorMessage() {
    // A fixed English message that is not looked up in a bundle.
    return "Error getting Failure Group data";
  }


  /**
   * Every node gets an empty "nodes" list so addChildToParent can append to it. Icons are fixed at
   * 14 by 14.
   */
  private static DictionaryData createDiskNode(String nodeLabel, String destination, String image, String expandKey, String site, String path, String library, String gridDisk, String rwerrs, String state, String mode, String totalGB, String usedGB, String usedPercent, String phySize, String phyUsed, String phyUsedPct, String fgtype) {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);
    data.put("rowtype", "DISK");
    if (destination != null) {
      data.put("destination", destination);
    }
    if (image != null) {
      data.put("source", image);

      data.put("height", "14");
      data.put("width", "14");
    }

    data.put("path", path);
    data.put("library", library);
    data.put("gridDisk", gridDisk);
    data.put("rwerrs", rwerrs);
    data.put("state", state);
    data.put("mode", mode);
    data.put("totalGB", totalGB);
    data.put("usedGB", usedGB);
    data.put("usedPercent", usedPercent);
    data.put("phySize", phySize);
    data.put("phyUsed", phyUsed);
    data.put("phyUsedPct", phyUsedPct);
    data.put("fgtype", fgtype);

    if (expandKey != null) {
      data.put("expandable", expandKey);
    }
    data.put("nodes", new GenDataObjectList(false));
    return data;
  }


  private static DictionaryData createRootNode(String nodeLabel, String destination, String image, String expandKey, String rowType)
  {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);
    data.put("rowtype", rowType);
    if (destination != null) {
      data.put("destination", destination);
    }
    if (image != null) {
      data.put("source", image);

      data.put("height", "14");
      data.put("width", "14");
    }

    if (expandKey != null) {
      data.put("expandable", expandKey);
    }
    data.put("nodes", new GenDataObjectList(false));
    return data;
  }


  /**
   * A site of "NA" is left off the node, so no site is shown for it.
   */
  private static DictionaryData createFGNode(String nodeLabel, String site, String destination, String image, String expandKey, String rowType)
  {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);
    data.put("rowtype", rowType);
    if (destination != null) {
      data.put("destination", destination);
    }
    if (image != null) {
      data.put("source", image);

      data.put("height", "14");
      data.put("width", "14");
    }

    if (expandKey != null) {
      data.put("expandable", expandKey);
    }
    data.put("nodes", new GenDataObjectList(false));
    if (!("NA".equals(site))) {
      data.put("site", site);
    }
    return data;
  }


  /**
   * Appends the child to the parent's "nodes" list and stores the parent in the child under
   * "parent", which getParentNode reads to walk upward.
   */
  private static void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");

    if (childList == null) {
      childList = new GenDataObjectList(false);
    }
    childNode.put("parent", parentNode);
    childList.addItem(childNode);
  }


  public static DictionaryData getParentNode(DictionaryData childNode)
  {
    return (DictionaryData)childNode.selectValue(null, "parent");
  }


  /**
   * Rebuilds the file tree on every call, dropping any expanded state. getFileTree builds it only
   * once.
   */
  public DataObject getRootTree()
    throws AdminObjectException
  {
    initializeFileTree();
    return m_fileRootNode;
  }


  public DataObject getFileTree()
    throws AdminObjectException
  {
    if (m_fileRootNode == null)
      initializeFileTree();

    return m_fileRootNode;
  }


  private void initializeFileTree()
    throws AdminObjectException
  {
    String image = getRequest().getContextPath() + "/images/database/storage/ioTopVolume.gif";
    DictionaryData rootNode = createRootNode(getName(), null, image, "expanded", "DISKGROUP");
    // The root's fileNum is the group name. expandDirectory takes that as the signal to load
    // top-level entries. Child paths start from "+NAME", e.g. "+DATA/ORCL".
    rootNode.put("fileNum", getName()); 
    rootNode.put("path", "+" + getName()); 
    rootNode.put("isSystem", "Y"); 
    rootNode.put("isDir", "Y"); 
    expandDirectory(rootNode, false);
    m_fileRootNode = rootNode;
  }


  /**
   * The first branch loads the root's entries, the second the entries whose PARENT_INDEX equals
   * the node's fileNum. Both list directories and files; ASMVOL files are excluded. Directories
   * carry their REFERENCE_INDEX as fileNum, so they can be expanded next. SQL errors become
   * AdminObjectException.
   */
  public void expandDirectory(DictionaryData data, boolean recursive) throws AdminObjectException {
    String refIndex = "";
    String query = "";
    try {
      EMConnection conn = getEMConnection();

      if (conn == null) {
        throw new SQLException("No OSM Connection Available");
      }
      String bindings[] = null;
      List rows = null;

      refIndex = (String)data.selectValue(null, "fileNum");

      if (getDiskGroupName().equals(refIndex)) {
          bindings = new String[2];

          bindings[0] = getDiskGroupName();
          bindings[1] = getDiskGroupName();

          // Directory rows have zero sizes. File rows report SPACE and BYTES divided by 1024,
          // which become the physical and logical sizes.
          query =  "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0, a.ALIAS_DIRECTORY, " +
          "     a.SYSTEM_CREATED, a.REFERENCE_INDEX, a.PARENT_INDEX   " +
          "FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg  WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    " +
          "AND dg.NAME = ?    AND (mod(a.PARENT_INDEX, 16777216) = 0)    " +
          "AND a.ALIAS_DIRECTORY = 'Y'  " +
          "UNION ALL SELECT a.NAME, 'props', f.SPACE/1024, f.BYTES/1024, 0,0,0,0,0," +
          "a.ALIAS_DIRECTORY,        a.SYSTEM_CREATED, a.FILE_NUMBER, a.PARENT_INDEX   " +
          "FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg, V$ASM_FILE f  WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    " +
          "AND dg.GROUP_NUMBER = f.GROUP_NUMBER    AND a.FILE_NUMBER = f.FILE_NUMBER    " +
          "AND dg.NAME = ?    " +
          "AND (mod(a.PARENT_INDEX, 16777216) = 0)    " +
          "AND a.ALIAS_DIRECTORY = 'N' " +
          "   AND f.TYPE != 'ASMVOL' ORDER BY 1  /* EM */";

        rows = conn.executeQuery(query, bindings, MemberFilesDataSource.columnIDs.length);
      }
      else {
        bindings = new String[4];

        bindings[0] = getDiskGroupName();
        bindings[1] = refIndex;
        bindings[2] = getDiskGroupName();
        bindings[3] = refIndex;

        query = "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0, a.ALIAS_DIRECTORY, "+
          "      a.SYSTEM_CREATED, a.REFERENCE_INDEX,  a.PARENT_INDEX  " +
          "FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER   " +
          "AND dg.NAME = ?   AND a.ALIAS_DIRECTORY = 'Y' AND a.PARENT_INDEX = ? UNION ALL " +
          "SELECT a.NAME,'props', f.SPACE/1024, f.BYTES/1024,0,0,0,0,0, " +
          "       a.ALIAS_DIRECTORY, a.SYSTEM_CREATED,a.FILE_NUMBER, " +
          "       a.PARENT_INDEX   FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg  " +
          "WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    AND dg.GROUP_NUMBER = f.GROUP_NUMBER    " +
          "AND a.FILE_NUMBER = f.FILE_NUMBER    AND dg.NAME = ?    AND a.ALIAS_DIRECTORY = 'N'   " +
          " AND f.TYPE != 'ASMVOL'    AND a.PARENT_INDEX = ?  ORDER BY 1 /* EM */";

        rows = conn.executeQuery(query, bindings, MemberFilesDataSource.columnIDs.length);
       
      }

      // The node's children are replaced with a new list built from the queried rows, and the
      // node is marked expanded.
      GenDataObjectList parentList = new GenDataObjectList(false);

      // A fresh child list is installed before the rows are added, so expanding the same node
      // twice does not duplicate its children.
      data.updateValue(null, "nodes", parentList);
      data.put("expandable", "expanded");

      String parentPath = (String)data.selectValue(null, "path");
      for (int i = 0; rows != null && i < rows.size(); i++) {
        String[] row = (String[])rows.get(i);
        // Row layout: [0] name, [2] physical size, [3] logical size, [9] directory flag, [10]
        // system-created flag, [11] reference or file number.
        boolean isDir = "Y".equals(row[9]);
        DictionaryData child = createRootNode(row[0], null, null, isDir ? "collapsed" : "no", isDir ? "DIRECTORY" : "FILE");
        if (!isDir) {
          child.put("physicalSize", row[2]);
          child.put("logicalSize", row[3]);
        }
        child.put("text", row[0]);
        child.put("fileNum", row[11]);
        child.put("path", parentPath + "/" + row[0]);
        child.put("isSystem", row[10]);
        child.put("isDir", row[9]);
        addChildToParent(data, child);
      }


    }
    catch (SQLException e)
    {
      s_log.error("EXPANDDIRECTORY", e);
      throw new AdminObjectException(e.getMessage());
    }
  }


  /**
   * Marks the failure-group node with this label as expanded. The failure-group tree must already
   * be built, or getTreeData returns null.
   */
  public void expandFGNode(String failgroup)
  {
    GenDataObjectList list = (GenDataObjectList)((DictionaryData)getTreeData()).selectValue(null, "nodes");

    for (int i = 0; i < list.getLength(); i++) {
      if (((DictionaryData)list.getItem(i)).selectValue(null, "text").equals(failgroup)) {
        ((DictionaryData)list.getItem(i)).put("expandable", "expanded");
      }
    }
  }


  public void expandAll() throws AdminObjectException {
    // Only the direct directory children of the file root are expanded. The recursive flag is
    // passed on but never read by expandDirectory. The file tree must already be built, or
    // m_fileRootNode is null.
    GenDataObjectList list = (GenDataObjectList)((DictionaryData)m_fileRootNode).selectValue(null, "nodes");

    for (int i = 0; i < list.getLength(); i++)
      if ("Y".equals(((DictionaryData)list.getItem(i)).selectValue(null, "isDir")))
        expandDirectory((DictionaryData)list.getItem(i), true);
  }


  public DataObjectList getFileColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "15%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "15%");
    list.addItem(column);

    return list;
  }


  /**
   * The second size header reads LOGICAL_SIZE for a sparse group and VIRTUAL_SIZE_KB otherwise.
   */
  public DataObjectList getFileColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

    DictionaryData column = new DictionaryData();
    column.put("text", rb.getString("PHYSICAL_SIZE"));
    list.addItem(column);

    column = new DictionaryData();
    if (isSparse())
      column.put("text", rb.getString("LOGICAL_SIZE"));
    else {
      column.put("text", rb.getString("VIRTUAL_SIZE_KB"));
    }
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("PRIMARY_EXTENT_ZONE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("MIRROR_EXTENT_ZONE"));
    list.addItem(column);

    return list;
  }


  public String getTargetName()
  {
    return OsmUtil.getTargetName(this.m_pageInfo);
  }


  public String getTargetType() {
    return OsmUtil.getTargetType(this.m_pageInfo);
  }


  public String getOption() {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    return current.resizeOp;
  }


  public String getDiskRepairTime()
  {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    return current.disk_repair_time;
  }


  public String getOfflineSqlDiskRepairTimeValue()
  {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    return current.offline_sql_disk_repair_time;
  }


  /**
   * Blank input clears the value. When the unit is seconds the value is converted to minutes, so
   * "90" becomes "1.5". With any other unit the text is kept as is. Non-numeric text with the
   * seconds unit throws NumberFormatException.
   */
  public void setOfflineSqlDiskRepairTimeValue(String value)
  {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    if ((value == null) || (value.trim().length() == 0)) {
      current.offline_sql_disk_repair_time = "";
    }
    else {
      String unit = getDiskRepairTimeOption();
      if ((unit != null) && (unit.equalsIgnoreCase("s")))
      {
        current.offline_sql_disk_repair_time = (new Double(value).doubleValue() / 60.0 + "");
      }
      else
        current.offline_sql_disk_repair_time = value;
    }
  }


  /**
   * Exactly one fraction digit, in the bean's locale.
   */
  protected final String formatNumber(double number)
  {
    return formatNumber(number, 1, 1);
  }


  protected final String formatNumber(double number, int minFractionBits, int maxFractionBits)
  {
    NumberFormat fmt = DecimalFormat.getInstance(getLocale());
    fmt.setMaximumFractionDigits(maxFractionBits);
    fmt.setMinimumFractionDigits(minFractionBits);
    return fmt.format(number);
  }


  /**
   * Converts the repair time to hours: "3.6" h gives "3.6", "2" d gives "48.0", "90" m gives
   * "1.5", "7200" s gives "2.0". Any other unit, and any value that does not parse, returns the
   * raw text.
   */
  public String getDiskRepairTimeHourValue()
  {
    String option = getDiskRepairTimeOption();
    String timeValue = getDiskRepairTime();

    try {
      if (option.equalsIgnoreCase("h"))
        return formatNumber(new Double(timeValue).doubleValue()); if (option.equalsIgnoreCase("d"))
        return formatNumber(new Double(timeValue).doubleValue() * 24.0D); if (option.equalsIgnoreCase("m"))
        return formatNumber(new Double(timeValue).doubleValue() / 60.0D); if (option.equalsIgnoreCase("s"))
        return formatNumber(new Double(timeValue).doubleValue() / 60.0D / 60.0D);
      return timeValue; } catch (NumberFormatException nfe) {
      return timeValue;
    }
  }


    public String getDiskRepairTimeOption()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.disk_repair_time_option;
    }


    public void setDiskRepairTime(String sDiskRepairTime)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.disk_repair_time = sDiskRepairTime;
    }


    public String getOrigDatabaseCompatibility() {
        DiskGroupAttributes orig = (DiskGroupAttributes) getOriginalAttributes();
        return orig.database_compatibility;
    }


    public String getDatabaseCompatibility() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.database_compatibility;
    }


    public void setDatabaseCompatibility(String databaseCompatibility) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.database_compatibility = databaseCompatibility;
    }


    public String getAsmCompatibility() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.asm_compatibility;
    }

    
    public String getOrigAsmCompatibility() {
        DiskGroupAttributes orig = (DiskGroupAttributes) getOriginalAttributes();
        return orig.asm_compatibility;
    }

    
    public void setAsmCompatibility(String AsmCompatibility) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.asm_compatibility = AsmCompatibility;
    }


    public String getAdvmCompatibility() {
            DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
            return current.advm_compatibility;
        }


        public String getOrigAdvmCompatibility() {
            DiskGroupAttributes orig = (DiskGroupAttributes) getOriginalAttributes();
            return orig.advm_compatibility;
        }

    
    public void setAdvmCompatibility(String AdvmCompatibility) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.advm_compatibility = AdvmCompatibility;
    }


    public String getEnableAccessControl() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.enable_access_control;
    }

    
    public String getAccessControl(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

        if ((current.enable_access_control).equals("TRUE"))
            return rb.getString("ENABLED");
        else
            return rb.getString("DISABLED");
    }


    public void setEnableAccessControl(String accessControl) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.enable_access_control = accessControl;
    }

    
    public String getUserMask() {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.user_mask;
    }

    
    public void setUserMask(String userMask){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.user_mask = userMask;
    }

    
    public String getGroupMask(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.group_mask;
    }

    
    public void setGroupMask(String groupMask){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.group_mask = groupMask;
    }

    
    public String getOtherMask(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.other_mask;
    }

    
    public void setOtherMask(String userMask){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.other_mask = userMask;
    }


    /**
     * Joins the three digits, e.g. "0", "2" and "7" give "027".
     */
    public String getUmask(){
        return (getUserMask() + getGroupMask() + getOtherMask());
    }


    public void setAllocationUnitSize(String ausize)
        {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.asm_ausize = ausize;
    }


    public String getAllocationUnitSize()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.asm_ausize;
    }


    /**
     * Returns "value unit", e.g. "3.6 h". A blank or null value, or a null unit, gives "".
     */
    public String getDiskRepairTimeString()
    {
        String timeValue = this.getDiskRepairTime();
        String timeUnit = this.getDiskRepairTimeOption();
        if (  ( timeValue == null ) || 
              ( ( timeValue != null) && ( timeValue.trim().length() == 0 ) ) )
        {
            return "";
        }
        if ( ( timeValue != null ) && ( timeUnit != null ) )
        {
            return timeValue + " " + timeUnit;
        }
        return "";
    }

    
    public void setDiskRepairTimeOption(String sDiskRepairTimeOption)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.disk_repair_time_option = sDiskRepairTimeOption;
    }


    public void setOption(String option) {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.resizeOp = option;
    }


    public String getSize()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.size;
    }


    public void setSize(String size)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.size = size;
    }


    public String getUnit()
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        return current.unit;
    }


    public void setUnit(String unit)
    {
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.unit = unit;
    }


    /**
     * Puts the resize controls back to the default option, unit M, no size, the default rebalance
     * power and no specified size.
     */
    public void resetResizeOp(){
        DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
        current.resizeOp = "DEFAULT";
        current.unit = "M";
        current.size = "";
        setRebalancePowerToDefault();
        setResizeSpecifiedOption( false );

    }

    // ----------------- RAC Related -----------------------------------|
    private Vector m_filterInstances = null;

    /**
     * setFilterInstances sets this to true when it finds more than one instance. Nothing in that
     * path sets it back to false.
     */
    private boolean m_isRacAsm = false;

    public void setRacAsm(boolean isRacAsm)
    {
        m_isRacAsm = isRacAsm;
    }


    public boolean getRacAsm()
    {
        return m_isRacAsm;
    }


    public boolean isRacAsm()
    {
        return getRacAsm();
    }


    public void populateInstances(){
        try{
            setFilterInstances();
        }
        catch (SQLException e)
        {
            s_log.error("POPULATEINSTANCES", e);
        }
    }


    /**
     * For a cluster target it loads the ASM instances the cluster contains. For an instance target
     * it loads every instance in the cluster that contains it, through two association rows. Any
     * other target type stores an empty list. On failure it returns early and keeps the previous
     * list.
     */
    public void setFilterInstances() throws SQLException
    {
        EMConnection reposConnection     = null;
        PreparedStatement reposStatement = null;
        ResultSet reposResult             = null;
        Vector instances = new Vector();

        try
        {
            ConnectionService service = (ConnectionService)ServiceUtil.getService(m_pageInfo.getServletContext(), ConnectionService.class.getName());
            reposConnection           = (EMConnection)service.getConnection(m_pageInfo.getServletRequest());

            if("osm_cluster".equals(getTargetType()))
            {
                // ASM instances belonging to the named cluster
                reposStatement =  reposConnection.prepareStatement(
                                                                    "select asm.entity_name " +
                                                                        "from " +
                                                                        " gc_manageable_entities asm," +
                                                                        " gc_assoc_instances assoc," +
                                                                        " gc_manageable_entities casm " +
                                                                    "where" +
                                                                        " asm.entity_type      = 'osm_instance'" +
                                                                        " and assoc.dest_me_guid   = asm.entity_guid" +
                                                                        " and assoc.assoc_type = 'cluster_contains'" +
                                                                        " and assoc.source_me_guid = casm.entity_guid" +
                                                                        " and casm.entity_type     = 'osm_cluster'" +
                                                                        " and casm.entity_name     = ? "
                                                                    );
                reposStatement.setString(1,getTargetName());
                reposResult = reposStatement.executeQuery();

                while(reposResult.next())
                {
                    instances.add(reposResult.getString(1));
                }
                if(instances.size()>1)
                {
                    setRacAsm(true);
                }

            } else if("osm_instance".equals(getTargetType()))
            {
                // ASM instances of the cluster that contains the named instance
                reposStatement =  reposConnection.prepareStatement( "select asm1.entity_name " +
                                                                        "from " +
                                                                            " gc_manageable_entities asm1," +
                                                                            " gc_manageable_entities asm2," +
                                                                            " gc_assoc_instances assoc1," +
                                                                            " gc_assoc_instances assoc2," +
                                                                            " gc_manageable_entities casm " +

                                                                        "where" +
                                                                            " asm1.entity_type      = 'osm_instance'" +
                                                                            " and assoc1.dest_me_guid   = asm1.entity_guid" +
                                                                            " and assoc1.assoc_type     = 'cluster_contains'" +
                                                                            " and assoc1.source_me_guid = casm.entity_guid" +
                                                                            " and casm.entity_type      = 'osm_cluster'" +

                                                                            " and assoc2.source_me_guid = casm.entity_guid" +
                                                                            " and assoc2.assoc_type     = 'cluster_contains'" +
                                                                            " and assoc2.dest_me_guid   = asm2.entity_guid" +
                                                                            " and asm2.entity_type      = 'osm_instance'" +

                                                                            " and asm2.entity_name      = ?"

                                                                    );
                reposStatement.setString(1,getTargetName());
                reposResult = reposStatement.executeQuery();

                while(reposResult.next())
                {
                    instances.add(reposResult.getString(1));
                }
                if(instances.size()>1)
                {
                    setRacAsm(true);
                }

            }

        }
        catch (Exception ex)
        {
            s_log.error("setFilterInstances : Getting member instances Failed: ", ex);
            return;
        } finally { JDBCUtil.close (reposStatement, reposResult); }

        m_filterInstances=instances;
        return;

    }

    public void setFilterInstances(Vector insts)
    {

        m_filterInstances=insts;
    }


    public Vector getFilterInstances(){
       if(m_filterInstances==null)
            m_filterInstances = new Vector();
        return m_filterInstances;

    }


     private Vector m_instanceIDs = null;

   private ArrayList m_targets = null;


    /**
     * Reads each running instance's host, name and id in id order. Each host and instance pair is
     * then matched to an osm_instance target in the repository, giving m_targets rows of [inst_id,
     * target name]. If the repository connection fails, m_targets is left unchanged.
     */
    public void populateInstanceIDs() throws AdminObjectException
    {
        ArrayList instances = new ArrayList();
        EMConnection osmConnection = getEMConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
          {

            int i=0;
            // A missing ASM connection is turned into an exception that the catch below logs, so
            // the instance list stays empty.
            if (osmConnection == null)
            throw new SQLException();

            stmt = osmConnection.prepareStatement("select host_name, instance_name, to_char(inst_id) " +
                                                  "from gv$instance order by 3" +
                                                  "  /* EM */");
            result = stmt.executeQuery();

             while (result.next ())
             {
                 ArrayList inst = new ArrayList();
                 inst.add(result.getString(1));
                 inst.add(result.getString(2));
                 inst.add(result.getString(3));
                 instances.add(inst);
             }
          }
          catch(SQLException e)
          {
                s_log.error("POPULATEINSTANCEIDS1",e);
          } finally { JDBCUtil.close (stmt, result); }



        ArrayList targets = new ArrayList();
        EMConnection repConn = null;
        try
        {
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_pageInfo.getServletContext(), ConnectionService.class.getName());
            repConn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
        }
        catch(Exception e)
          {
              s_log.error("POPULATEINSTANCEIDS2 Unable to get Repository Connection",e );
              return;
          }

        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        try
        {
              sqlStmt =  repConn.prepareStatement(
                                                  "select target_name " +
                                                  " from mgmt$target_properties  " +
                                                  " where target_type = 'osm_instance' " +
                                                  " and property_name = 'HostName' " +
                                                  " and property_value =? " +
                                                  " and target_name in " +
                                                  " (select target_name from mgmt$target_properties " +
                                                  " where target_type = 'osm_instance' " +
                                                  " and property_name = 'InstanceName' " +
                                                  " and property_value = ?) "
                                                 );

              for(int i=0;i<instances.size();i++)
              {
                  ArrayList inst = new ArrayList();
                  inst=((ArrayList)instances.get(i));

                  // One prepared statement is reused for all instances. Parameters are cleared and
                  // each result set is closed before the next instance.
                  sqlStmt.clearParameters();
                  sqlStmt.setString(1,(String)inst.get(0));
                  sqlStmt.setString(2,(String)inst.get(1));
                  resultSet = sqlStmt.executeQuery();

                  while (resultSet.next())
                    {
                          ArrayList target = new ArrayList();
                          target.add((String)inst.get(2));
                          target.add(resultSet.getString(1));
                          targets.add(target);
                    }
                    JDBCUtil.close( resultSet );
              }

         }
        catch(Exception e)
        {
             s_log.error("POPULATEINSTANCEIDS3 Error getting RAC",e);
        } finally { JDBCUtil.close (sqlStmt, resultSet); }

       m_targets = targets;

    }


    public ArrayList getInstanceIDs(){
        if(m_targets==null)
            m_targets = new ArrayList();
         return m_targets;
     }


    public boolean isHasMultipleInstances(){
        
        // Depends on populateInstanceIDs having run; before that m_targets is null and the answer
        // is false.
        if(m_targets!=null && m_targets.size()>1)
            return true;
        else
            return false;       
    }


    // ------- Process -------------------------------

   OsmProcess m_processBean = null;


   public OsmProcess getProcessBean()
   {
           if(m_processBean==null)
           {
               m_processBean = new OsmProcess(getLocale());
           }
           return m_processBean;
   }


    public EmChartImageMapItem[][] getImageMapItems()
    {
        return imageMap;
    }


    /**
     * Legend numbers always show exactly two decimals, e.g. 3 becomes "3.00".
     */
    public NumberFormat getPieChartLegendFormat()
    {
        NumberFormat nf = NumberFormat.getInstance(getLocale());
        nf.setMinimumIntegerDigits(1);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf;
    }


    public void setReplaceDisksForceOption() {

    }


    /**
     * Creates the select source if needed, so the power can be stored before any disks are loaded.
     */
    public void setRebalancePowerToDefault() {
        if (m_selectDiskDataSource == null) {
            m_selectDiskDataSource = new SelectDiskDataSource( getLocale(), isVersionGte11g() );
            m_selectDiskDataSource.setOSMConnection(getEMConnection());
            m_selectDiskDataSource.setPageInfo(m_pageInfo);
        }
        if (m_selectDiskDataSource != null)
            m_selectDiskDataSource.setRebalancePowerToDefault();
    }


    public void setRebalancePower(String sRebalancePower) {
        if (m_selectDiskDataSource == null) {
            m_selectDiskDataSource = new SelectDiskDataSource( getLocale(), isVersionGte11g() );
            m_selectDiskDataSource.setOSMConnection(getEMConnection());
            m_selectDiskDataSource.setPageInfo(m_pageInfo);
        }
        if (m_selectDiskDataSource != null)
            m_selectDiskDataSource.setRebalancePower(sRebalancePower);
    }


    public boolean getShowHideOption() {
        return bShowHideOption;
    }


    public void setShowHideOption(boolean bShowHide) {
        bShowHideOption = bShowHide;
    }


    /**
     * An unset or empty power falls back to the asm_power_limit value.
     */
    public String getOnlineRebalancePower() {
        if ((m_onlineRebalancePower == null) || (m_onlineRebalancePower.equals("")))
            m_onlineRebalancePower = getDefaultRebalancePower();
        return m_onlineRebalancePower;
    }


    /**
     * On ASM 12.1 and later, on the resync page, the power goes to the resync source, which is
     * created from the current selection if needed. In all other cases it is kept in
     * m_onlineRebalancePower.
     */
    public void setOnlineRebalancePower(String rPower, String pageName){
      if( getVersionGte12gR1() && "/database/osm/resyncDisks".equals(pageName) ) {
        if (m_diskResyncDataSource == null)
            m_diskResyncDataSource = getDiskResyncDataSource();
            m_diskResyncDataSource.setRebalancePower(rPower);
      } else if ( getVersionGte12gR1() && "/database/osm/diskgroupConfirmation".equals(pageName) ) {
          m_onlineRebalancePower = rPower;
      } else {
          m_onlineRebalancePower = rPower;
      }
       
    }

    public String getReplaceDisksRebalancePower() {
        return m_replaceDisksRebalancePower;
    }


    /**
     * The value is stored here and also pushed to the replace-disks source, which is created from
     * the current member selection if it does not exist.
     */
    public void setReplaceDisksRebalancePower(String rPower) {
        m_replaceDisksRebalancePower = rPower;
        if (m_replaceDisksDataSource == null)
            m_replaceDisksDataSource = getReplaceDisksDataSource();
        m_replaceDisksDataSource.setRebalancePower(rPower);
    }


    public String getRebalancePower() {
        // Returns "1" until a select source exists.
        return m_selectDiskDataSource != null ? m_selectDiskDataSource.getRebalancePower() + "" : "1";
    }


    public boolean isUsingDefaultRebalancePower() {
        return m_selectDiskDataSource != null && m_selectDiskDataSource.isUsingDefaultRebalancePower();
    }


    public void setObjectType(String sObjectType) {
        // The string setters below trim their input and store "" for null, so the getters never
        // return null.
        this.sObjectType = sObjectType != null ? sObjectType.trim() : "";
    }


    public String getObjectType(){
        return sObjectType;
    }


    public void setOType(String sOType) {
        this.sOType = sOType != null ? sOType.trim() : "";
    }


    public String getOType(){
        return sOType;
    }


    public boolean isEqualOType(String OType) {
        return ((OType != null) && (OType.equals(sOType)));
    }


    public void setSelectedItem(String sSelectedItem) {
        this.sSelectedItem = sSelectedItem != null ? sSelectedItem.trim() : "";
    }


    public String getSelectedItem(){
        return sSelectedItem;
    }


    public void setQualifiedSelectedItem(String sSelectedItem) {
        this.sQualifiedSelectedItem = sSelectedItem != null ? sSelectedItem.trim() : "";
    }


    public String getQualifiedSelectedItem(){
        return sQualifiedSelectedItem;
    }


    public void setResizeSpecifiedOption(boolean bResizeSpecifiedOption) {
        this.bResizeSpecifiedOption = bResizeSpecifiedOption;
    }


    public boolean isResizeSpecifiedOption(){
        return bResizeSpecifiedOption;
    }


    public String getResizeSpecifiedOption(){
        // These strings match what validateDisk tests for.
        return bResizeSpecifiedOption ? "SPECIFIED" : "DEFAULT";
    }


    public String getDeleteForceOption(){
        return isDropDiskForce() ? "FORCE" : "NOFORCE";
    }


    public void setSqlOption(String optionChoice){
        m_sqlOption = optionChoice;
    }


    @Override
    public String getOperationID() {
      return m_sqlOption;
    }


    /**
     * Each isShowSql* method matches m_sqlOption exactly, including case, so "delete" and "CHECK"
     * must be set exactly as written.
     */
    public boolean isShowSqlCheck() {
        return m_sqlOption.equals("CHECK");
    }


    public boolean isShowSqlResize() {
        return m_sqlOption.equals("RESIZE");
    }


    public boolean isShowSqlDiskRemove() {
        return m_sqlOption.equals("delete");
    }


    public boolean isShowSqlCreateAlias()
    {
        return m_sqlOption.equals("createAlias");
    }


    public boolean isShowSqlCreateDirectory(){
        return m_sqlOption.equals("createFolder");
    }


    public boolean isShowSqlRenameDirectory(){
        return m_sqlOption.equals("renameFolder");
    }


    public boolean isShowSqlRenameAlias(){
        return m_sqlOption.equals("renameAlias");
    }


    public boolean isShowSqlReplaceDisks(){
        return m_sqlOption.equals("REPLACE_DISKS");
    }


    public boolean isShowSqlOnlineDisks(){
        return m_sqlOption.equals("ONLINE");
    }


    public boolean isShowSqlScrubDisks(){
        return m_sqlOption.equals("scrubDisk");
    }


    public boolean isShowSqlOfflineDisks(){
        if(m_sqlOption.equals("OFFLINE")){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Set the flag for dropping disk with force option.
     */
    public void setDropDiskForce(boolean bDropDiskForce) {
      this.bDropDiskForce = bDropDiskForce;
    }


    public boolean isDropDiskForce() {
      return bDropDiskForce;
    }


    public boolean isShowSqlEditFile()
    {
        if(m_sqlOption.equals("editFile")){
            return true;
        }
        else{
            return false;
        }
    }

    public boolean isShowSqlEditAdvancedAttributes()
    {
        if(m_sqlOption.equals("editAdvancedAttributes")){
            return true;
        }
        else{
            return false;
        }
    }


    public boolean isMemberDiskSelected() {
      return bMemberDiskSelected;
    }


    public void setMemberDiskSelected(boolean selected) {
      bMemberDiskSelected = selected;
    }


    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 11.1
     *
     * @return
     */
    public boolean isCompGte11gR1()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getOriginalAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "11.1.0.0") >= 0;
    }


    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 11.2.0.3
     *
     * @return
     */
    public boolean isCompGte11203()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getOriginalAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "11.2.0.3") >= 0;
    }


    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 11.2.0.3
     *
     * @return
     */
    public boolean isCurrentCompGte11203()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "11.2.0.3") >= 0;
    }


    /**
     *
     * Check if ASM Compatibility is greater than or equal
     * to 12.1
     *
     * @return
     */
    public boolean isCompGte12gR1()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getOriginalAttributes();
        return VersionUtil.compareVersion(attr.asm_compatibility, "12.1.0.0") >= 0;
    }


    /**
     * The version gates compare attr.asmVersion, taken from the current attributes, against fixed
     * thresholds using VersionUtil.compareVersion.
     */
    public boolean isVersionGte122()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "12.2.0.0.0") >= 0) return true;
        else return false;
    }


    public boolean getFlexNotSupported()
    {
        return !isVersionGte122g();
    }

    
    public boolean isVersionGte122g()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "12.2.0.1.0") >= 0) return true;
        else return false;
    }

    
    public boolean isVersionGte11g()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.0") >= 0) return true;
        else return false;
    }


    public boolean isVersionGte21c()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "21.0.0.0") >= 0) {
            return true;
        }
        else {
            return false;
        }
    }


    public boolean isVersionGte11gSmartScan()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.7") >= 0) return true;
        else return false;
    }


    public boolean isVersionGte11gTB()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.2.0.0") >= 0) return true;
        else return false;
    }


    public boolean isVersionGte102()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "10.2") >= 0) return true;
        else return false;
    }


    public boolean isVersionGte112()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.2") >= 0) return true;
        else return false;
    }


    public boolean getIsVersionGte11()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.1.0.0") >= 0) return true;
        else return false;
    }


    public boolean getVersionGte1122()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "11.2.0.2") >= 0) return true;
        else return false;
    }


    public boolean getVersionGte12gR1()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        if (VersionUtil.compareVersion(attr.asmVersion, "12.1.0.0") >= 0) return true;
        else return false;
    }


    /**
     * Mirrored templates are disabled for EXTERN and HIGH groups, unprotected ones for HIGH, and
     * high-redundancy ones for EXTERN. The comparisons ignore case.
     */
    public boolean getDisableTemplateMirroredRedund()
    {
        getRedundancy();
        if (getRedundancy().equalsIgnoreCase("EXTERN") || getRedundancy().equalsIgnoreCase("HIGH"))
            return true;
        else
            return false;
    }


    public boolean getDisableTemplateUnprotRedund()
    {
        if (getRedundancy().equalsIgnoreCase("HIGH"))
            return true;
        else
            return false;
    }


    public boolean getDisableTemplateHighRedund()
    {
        if (getRedundancy().equalsIgnoreCase("EXTERN"))
            return true;
        else
            return false;
    }


    /**
     * This function fills in the boolean flag to indicate
     * whether a rolling migration of the disk group is in
     * progress.
     *
     *
     */
    public void resetRollingMigrationStatus(PageInfo pageInfo)
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();

        // Versions before 11 don't have any concept of rolling
        // migration. We don't need to do anything.
        if(!isVersionGte11g()){
            attr.rollingMigration = false;
            return;
        }

        // Determine if the instance is part of a cluster.
        // Rolling Migration only applies to a clustered ASM instance.
        boolean racAsm = true;
        try
        {
            List retVal = getEMConnection().executeQuery("select parallel from V$instance",1);
            String[] rows = (String [])retVal.get(0);
            if ("NO".equalsIgnoreCase(rows[0])){
                racAsm = false;
            }
        }
        catch (Exception ex)
        {
            s_log.error("GETROLLINGMIGRATION: Error getting v$instance view", ex);
        }

        // If ASM is not in a clustering scenario, clear the rolling migration flag and
        // exit.
        if (!racAsm)
        {
            attr.rollingMigration = false;
            return;
        }

        // Determine if rolling migration is in progress.

        try
        {
            List value = getEMConnection().executeQuery("select SYS_CONTEXT('sys_cluster_properties','cluster_state') from dual /* EM */",1);
            String[]  rows = (String [])value.get(0);
            String valueReturned = rows[0];
            if (null != valueReturned)
            {
                // Only the exact texts "In Rolling Upgrade" and "In Rolling Downgrade" count as a
                // migration in progress.
                attr.rollingMigration = valueReturned.equals("In Rolling Upgrade") || valueReturned.equals("In Rolling Downgrade");
            }
        }
        catch (Exception ex)
        {
            s_log.error("GETROLLINGMIGRATION: Error getting rolling migration status", ex);
        }
    }


    public String getSizeString()
    {
        return m_sizeString;
    }


    public void setSizeString(String size)
    {
        m_sizeString = size;
    }


    /**
     * This function returns the rolling migration status.
     *
     * @return true if there is a rolling migration in progress, otherwise
     *               false.
     */
    public boolean getRollingMigrationStatus()
    {
        DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
        return attr.rollingMigration;
    }


    public boolean getFromDB()
    {
        return m_fromDB;
    }


    public void  setFromDB(boolean flag)
    {
        m_fromDB = flag;
    }


    public String getOsmTarget()
    {
        return m_osmTarget;
    }

    public void setOsmTarget(String target)
    {
        m_osmTarget = target;
    }


    /**
     * Used to indicate when the smart scan capability has been
     * changed by the user.
     * @return
     */
    public boolean isSmartScanCapabilityChanged()
    {
          return (!((DiskGroupAttributes)getOriginalAttributes()).smart_scan_capability.equals(getSmartScanCapability()));

    }


    public String getSmartScanCapability()
    {

        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.smart_scan_capability;
    }


    public void setSmartScanCapability(String smartScanCapability)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.smart_scan_capability=smartScanCapability;
    }


    public String getFgRepairTime()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.fgRepair_time;
    }


    public void setFgRepairTime(String fgRepairTime)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.fgRepair_time=fgRepairTime;
    }


    public String getFgRepairTimeOption()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.fgRepair_timeOption;
    }


    public void setFgRepairTimeOption(String fgRepairTimeOption)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.fgRepair_timeOption=fgRepairTimeOption;
    }



    public String getContentType()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        // For EXTERNAL redundancy the content type always reads "data", whatever is stored.
        if("EXTERNAL".equals(getRedundancy()))
          return "data";

        return current.content_type;
    }

  
    public void setContentType(String contentType)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.content_type=contentType;
    }


    public String getThinProvisioning()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.thinProvisioning;
    }


     public void setThinProvisioning(String thinProvisioning)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.thinProvisioning=thinProvisioning;
    }


    public String getContentChecking()
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        return current.contentChecking;
    }


     public void setContentChecking(String contentChecking)
    {
        DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
        current.contentChecking=contentChecking;
    }


    /**
     * Maps TRUE or FALSE, ignoring case, to localized text. Any other value reads as not defined.
     */
    public String getSmartScanCapabilityValue()
    {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), this.getLocale() );

        if(getSmartScanCapability().equalsIgnoreCase("TRUE"))
            return rb.getString( "SMART_SCAN_ENABLED" );

        if(getSmartScanCapability().equalsIgnoreCase("FALSE"))
            return rb.getString( "SMART_SCAN_DISABLED" );

        return rb.getString( "SMART_SCAN_NOT_DEFINED" );
    }


    /**
     * Rules for enabling/disabling Smart Scan not defined list item.
     * enabled only if the member disks report type 2 and the original
     * value of smart scan for the disk group is NOT_DEFINED.
     * @return smart scan not defined list entry enabled/disabled.
     */
    public boolean isSmartScanNotDefinedDisabled()
    {
        return ((getMemberDisksDataSource().getTypeOfDisks(true) != 2) ||
                !(((DiskGroupAttributes)getOriginalAttributes()).smart_scan_capability.equals("NOT_DEFINED")));
    }


    /**
     * Rules for disabling enabled/disabled entries.
     * disabled unless the member disks report type 0 or type 1.
     * @return smart scan not defined, disabled list items disabled status.
     */
    public boolean isSmartScanEnabledDisabled()
    {
        return ((getMemberDisksDataSource().getTypeOfDisks(true) != 0) &&
                (getMemberDisksDataSource().getTypeOfDisks(true) != 1));
    }


    public void setMetricType(String type)
    {
        m_metricType = type;
    }

    public String getMetricType()
    {
        return m_metricType;
    }



    public void setPreviousMetricType(String type)
    {
        m_prevMetricType = type;
    }


    public String getPreviousMetricType()
    {
        return m_prevMetricType;
    }


    /**
     * Gets whether to show the mount all option
     */
    public boolean isShowMountAll()
    {
        return getShowMountAll();
    }


    /**
     * Gets whether to show the mount all option
     */
    public boolean getShowMountAll()
    {
        // The option appears only for a clustered ASM reached through an instance target, never
        // for a cluster target.
        if ("osm_cluster".equals(getTargetType())){
            return (false);
        }
        else if (getRacAsm() && !"osm_cluster".equals(getTargetType()))
        {
          return (true);
        }
        else
        {
          return (false);
        }
    }


    /**
     * A stored result is reused only when it is non-null, so a target without a parent cluster is
     * queried every time. A new map is created on each query, so only the most recent target stays
     * cached. Errors are logged and give null.
     */
    private String getParentClusterName(EMConnection  conn,
                                        String targetName)
    {
        if ((m_parentCluster != null) &&
            (m_parentCluster.get(targetName) != null)){
            return (m_parentCluster.get(targetName));
        }
        PreparedStatement sqlStmt= null;
        ResultSet        resultSet = null;
        String parentClusterName = null;
        try
        {
           sqlStmt = conn.prepareStatement(OSMSQLList.sGetParentClusterASM);
           sqlStmt.setString(1,targetName);
           resultSet = sqlStmt.executeQuery();
           if (resultSet.next())
           {
               parentClusterName = resultSet.getString(1);
           }
        }
        catch(Exception e)
        {
            s_log.error("getParentClusterName: Error getting parent cluster name", e);
        }
        finally
        {
            JDBCUtil.close(sqlStmt, resultSet);
        }
        m_parentCluster = new HashMap<>();
        m_parentCluster.put(targetName, parentClusterName);
        return (parentClusterName);
    }



    /**
     * A value in minutes is shown in hours with two decimals, e.g. "90" gives "1.50". Other units
     * show the raw value, and a blank value gives "".
     */
    public String getShowFgRepairTime()
    {
        if(getFgRepairTime()!=null && getFgRepairTime().trim().length() > 0)
        {
            if("m".equals(getFgRepairTimeOption()))
            {
                return formatNumber(new Double(getFgRepairTime()).doubleValue()/60,2,2) + "";
            }
            else
            {
                return getFgRepairTime();
            }
        }
        else
        {
            return "";
        }
    }


    public String getShowContentChecking()
    {
      // Capitalizes the first letter and lower-cases the rest using the US locale, e.g. "DISABLED"
      // gives "Disabled". The two methods below do the same.
      return getContentChecking().substring(0, 1).toUpperCase(Locale.US) +
                getContentChecking().substring(1, getContentChecking().length()).toLowerCase(Locale.US);
    }


    public String getShowThinProvisioning()
    {
      return getThinProvisioning().substring(0, 1).toUpperCase(Locale.US) +
                getThinProvisioning().substring(1, getThinProvisioning().length()).toLowerCase(Locale.US);
    }


    public String getShowContentType()
    {
      return getContentType().substring(0, 1).toUpperCase(Locale.US) +
                getContentType().substring(1, getContentType().length()).toLowerCase(Locale.US);
    }


    /**
     * Check whether or not certain 12g specific disk group attributes should be displayed.
     * @return
     */
    public boolean getShow12gAttributes()
    {

        // Reads the current ASM compatibility, so a pending edit to 12.1 or higher already shows
        // the 12.1 attributes.
        if(VersionUtil.compareVersion(getAsmCompatibility(),"12.1.0.0") >= 0)
            return true;
        else
            return false;
    }


    /**
     * @return the scrubReportRepairOption
     */
    public String getScrubReportRepairOption()
    {
        // A checked box arrives as "on" and is returned as "true". Anything else, including null,
        // gives "false". getScrubForceOption works the same way.
        return "on".equals(scrubReportRepairOption)? "true" : "false";
    }


    /**
     * @param repairOption the repairOption to set
     */
    public void setScrubReportRepairOption(String repairOption)
    {
        this.scrubReportRepairOption = repairOption;
    }


    /**
     * @return the scrubForceOption
     */
    public String getScrubForceOption()
    {
        return "on".equals(scrubForceOption)? "true" : "false";
    }


    /**
     * @param scrubForceOption the scrubForceOption to set
     */
    public void setScrubForceOption(String scrubForceOption)
    {
        this.scrubForceOption = scrubForceOption;
    }


    /**
     * @return the scrubPowerOption
     */
    public String getScrubPowerOption()
    {
        // LOW returns "", so the power shows as empty; any other stored value is returned
        // unchanged.
        if("LOW".equals(scrubPowerOption)){
            return "";
        }
        return scrubPowerOption;
    }


    /**
     * @param powerOption the powerOption to set
     */
    public void setScrubPowerOption(String powerOption)
    {
        this.scrubPowerOption = powerOption;
    }


    /**
     * @param diskContentType the displayContentType to set
     */
    public void setDisplayContentType(boolean diskContentType)
    {
        this.displayContentType = diskContentType;
    }


  /**
     * @return the displayContentType
     */
    public boolean getDisplayContentType()
    {
        return displayContentType;
    }


    // For Replace Disk Paths.
    public String getReplaceDiskSearch()
    {
        return m_replaceDiskSearch;
    }

    // For Replace Disk Paths.
    public void setReplaceDiskSearch(String search)
    {
        m_replaceDiskSearch = search;
    }


    
    // For Add Disk Paths.
    public String getDiskPath()
    {
        return m_diskPath;
    }

  
    // For Add Disk Paths.
    public void setDiskPath(String diskPath) 
    {
        m_diskPath = diskPath;
    }


    /**
     * Sets if Disk Perf Metrics for Disk Groups enabled
     * @param diskPerfMetricsEnabled
     */
    public void setDiskPerfMetricEnabled(Boolean diskPerfMetricsEnabled) 
    {
        m_diskPerfMetricEnabled = diskPerfMetricsEnabled;
    }


    /**
     * @return true if Disk Perf metric for Disk Groups is enabled
     */
    public Boolean isDiskPerfMetricEnabled() {
        return m_diskPerfMetricEnabled;
    }

    

    /**
     * @return true for a cluster target with multiple instances
     */
    public boolean isShowDiskgroupClusterExplaination(){
        
        if ("osm_cluster".equals(getTargetType()))
        {
          return (isHasMultipleInstances());
        }
        else
        {
          return (false);
        }
 
    }

    
    /**
     * @return true for an instance target with multiple instances
     */
    public boolean isShowDiskgroupMemberInstanceExplaination(){
        
        if ("osm_instance".equals(getTargetType())){
            return (isHasMultipleInstances());
          }
          else {
          return (false);
        }
        
 
    }

    
    /**
     * @return true if sparse is supported and every selected disk is sparse
     */
    public boolean isAllSelectedDiskSparse(){
        
         HashMap disksDetails = null;
         Set key = null;
         ArrayList aList = null;
         String path = null;
         String diskIsSparse = null;
         boolean isAllDiskSparse = true;
		 ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );

         if(isSparseSupported())
         {
           SelectDiskDataSource selectDiskDS = getSelectDiskDataSource();
           disksDetails = selectDiskDS.getSelectedDiskDetails();
           key = disksDetails.keySet();
           Iterator it = key.iterator();
           while(it.hasNext()){
             
             path = (String)it.next();
             aList = (ArrayList)disksDetails.get(path) ;
             diskIsSparse = (String)aList.get(SelectDiskDataSource.IS_SPARSE_DISK);
             if(!"YES".equalsIgnoreCase(diskIsSparse)){
                 isAllDiskSparse = false;
                 break;
             }
           }
         }
         else
         {
             isAllDiskSparse = false;
         }
        return (isAllDiskSparse);
    }

    
    /**
     * To set sparse support
     * @param isSparseSupported
     */
    public void setSparseSupported(boolean isSparseSupported) 
    {
        m_isSparseSupported = isSparseSupported;
    }


    /**
     * @return true if Sparse is Supported for Disk Groups
     */
    public boolean isSparseSupported() {
        
        try
        {
          if(null == m_isSparseSupported){
            DiskGroupAttributes attr = (DiskGroupAttributes)getCurrentAttributes();
            m_isSparseSupported = ClusterAsmUtil.isSparseSupported(attr.asmVersion, getTargetName(), getTargetType());
          }
        }
        catch (Exception obsex)
        {
           // leave the flag unset on failure
        }
        return m_isSparseSupported;
    }


    public boolean isSparseNotSupported() {
        return !isSparseSupported();
    }


    /**
     * Finds a database target on the same host as the ASM target whose SID property matches,
     * ignoring case. If there is no match, no connection or a query error, the SID itself is
     * returned.
     */
    private String getDatabaseTargetFromSid(String sid)
    {
      String asmTarget = OsmUtil.getTargetName(m_pageInfo);
      EMConnection emConn = null;

      try
      {
        ConnectionService connService = (ConnectionService)ServiceUtil.getService(m_pageInfo.getServletContext(),
                                                                                    ConnectionService.class.getName());
        emConn = (EMConnection)connService.getConnection(m_pageInfo.getServletRequest());
      }
      catch(Exception e)
      {
        s_log.error("POPULATEINSTANCEIDS2 Unable to get Repository Connection", e);
        return sid;
      }

      PreparedStatement stmt = null;
      ResultSet rslt = null;
      StringBuilder sql = new StringBuilder();
      sql.append(" select p.TARGET_NAME ")
         .append(" from mgmt$target_properties p,mgmt_targets t1, mgmt_targets t2 ")
         .append(" where t2.target_name = ? and t2.target_type in ('osm_instance','osm_cluster') ")
         .append(" and t1.host_name = t2.host_name and p.target_name = t1.target_name and p.target_type = 'oracle_database' ")
         .append(" and p.target_type = t1.target_type and p.property_name = 'SID' and upper(p.property_value) = upper(?)");

      String dbTarget = sid;
      try
      {
        stmt = emConn.prepareStatement(sql.toString());
        stmt.setString(1, asmTarget);
        stmt.setString(2, sid);

        rslt = stmt.executeQuery();
        if(rslt.next())
        {
          dbTarget = rslt.getString(1);
        }
      }
      catch(Exception e)
      {
        s_log.error("Could not get database target name", e);
        return dbTarget;
      }
      finally
      {
        JDBCUtil.close(stmt, rslt);
      }

      return dbTarget;
    }
	
	
	

}
