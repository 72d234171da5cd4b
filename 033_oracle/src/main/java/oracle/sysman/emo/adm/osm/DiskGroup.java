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

public class DiskGroup extends DBObject implements OsmConst, JspConstants, Estimate
{
	private DiskGroupSQLGenerator m_diskGroupSQLGenerator = null;
	private SelectDiskDataSource m_selectDiskDataSource = null;
	private SelectDiskUIDataSource m_selectDiskUIDataSource = null;
	private MemberDisksDataSource m_disksDS = null;
	private MemberTemplatesDataSource m_templatesDS = null;

	private EstimateGenerator m_estimateGenerator = null;
	private EstimatesDataSource m_estimatesDataSource = null;
	private MemberTemplatesTableUI m_templatesUI = null;
	private String m_diskPath = null;
  
	private String m_replaceDiskSearch = "CANDIDATE";
	private ReplaceDisksDataSource m_replaceDisksDataSource = null;
	private PageInfo m_pageInfo = null;
	private String m_selectedPath = null;

	private EMConnection m_emConnection = null;
	private String iDefaultRebalancePower = "";
	private String m_diskGroupRebalancePower = getDefaultRebalancePower();
	public String m_refreshChoice = "last24Hr";
	public boolean m_useSVG= false;

	private MemberDisk m_currDisk = null;
	private MemberFile m_currFile = null;
	private MemberTemplate m_currTemplate = null;
	private DataObject m_rootNode = null;
	private String m_filterCriteria = "OSM_DISK_NAME";
	private DataObject m_fileRootNode = null;

	private SimpleChartDataSource m_dgUsageHistory = null;
	private SimpleChartDataSource m_sparseDgUsageHistory = null;
	private static Category s_log = Category.getInstance("emo.osm.DiskGroup");
	private String m_selectedDisks = "";
        private String sOType = "";
        private String sObjectType = "";
	private String sSelectedItem = "";
        private String sQualifiedSelectedItem = "";
	private boolean bResizeSpecifiedOption = false;
	private boolean bDisableDropDiskNoforce = false;
	private boolean bDropDiskForce = false;
        private boolean bMemberDiskSelected = false;
       	private String m_metricType = "";
	private String m_prevMetricType = "";
        private String m_estOperation="";
        private boolean bShowHideOnlineOption=false;
        private boolean bShowHideDeleteOption=false;
        private boolean bShowHideOption=false;
	private String m_sqlOption = "";
        private String m_sizeString = "";
        private List m_histDGUsage = null;
        private boolean m_fromDB=false;
        private String m_osmTarget="";
        
        private ArrayList m_defaultColors = null;
        private ArrayList m_DGColors = null;
        private ArrayList m_histColors = null;
       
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

        private EmChartImageMapItem[][] imageMap = null;
 
	

	private Boolean m_diskPerfMetricEnabled = null;
	private Boolean m_isSparseSupported = null;
	private static final String SPARSE = "1";
	private static final String NON_SPARSE = "0";
	
	private Map<String, String> m_parentCluster = null;
	
	private boolean viewChartFree = true;

	private String number;
	private boolean showTemplateRedundancy = true;
	public void setShowTemplateRedundancy(boolean showTemplateRedundancy) {
		this.showTemplateRedundancy = showTemplateRedundancy;
	}
	public boolean isShowTemplateRedundancy() {
		return showTemplateRedundancy;
	}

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
		return DiskGroupInitializer.getInstance();
	}



	/**
	 * Built once and then reused until the field is reset. If both a member-disk selection and a
	 * selected item are present, the selected-item list replaces the member-disk one, because it
	 * is assigned second. If neither is present, the field stays null and the build is retried on
	 * the next call.
	 */
	public DiskResyncDataSource getDiskResyncDataSource()
  {
          MemberDisksDataSource memberDisks = getMemberDisksDataSource();
          // split never returns null, so an empty selection gives a one-element array holding "".
          // The trim check below is what stops an empty data source from being built.
          String [] selectedDisks = memberDisks.getSelectedDisks().split(",");

          if( m_diskResyncDataSource == null)
	    {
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
			m_templatesUI = new MemberTemplatesTableUI(this, getMemberTemplatesDataSource());
		}
		// Page info and version flags are reapplied on every call, not just when the UI is
		// created, so a cached UI reflects the current page and target version.
		m_templatesUI.setPageInfo(m_pageInfo);
		m_templatesUI.setVersionGte11g(isVersionGte11g());
		m_templatesUI.setVersionGte11gTB(isVersionGte11gTB());
		return m_templatesUI;
	}
	
	
	public String getDiskGroupName()
	{
		// Never returns null. Callers such as validate and getOperationsUrl rely on getting ""
		// when no name is set.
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
		// This uses an exact match on "EXTERN". getDisableDeleteDiskForce ignores case, and
		// isExternal only checks the prefix, so a differently cased value is treated differently
		// by these three.
		return ! getRedundancy().equals("EXTERN") ;
	}

        public boolean getShowDisRepairTime(){
         
               return (    (!getRedundancy().equals("EXTERN")) && isCompGte11gR1());
        }


	public boolean getDisableDeleteDiskForce()
	{
	      return ( getRedundancy().compareToIgnoreCase("EXTERN") == 0 );
	}

	public void setDisableDiskRemoveNoforce( boolean value )
	{
	  bDisableDropDiskNoforce = value;

	  // Disabling the non-force drop also turns on force drop. Passing false leaves the force
	  // setting as it was.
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
		// Uses locale grouping with at most two fraction digits. For example, 1234.5678 becomes
		// "1,234.57" in a US locale and 2.0 becomes "2".
		NumberFormat fmt = NumberFormat.getInstance(getLocale());
		fmt.setMaximumFractionDigits(2);
		return fmt.format(new Double(current.total_gb));
	}
	
	public String getPhysicalGB()
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		NumberFormat fmt = NumberFormat.getInstance(getLocale());
		fmt.setMaximumFractionDigits(2);
		return fmt.format(new Double(current.physical_size_gb));
	}
	
	public boolean isSparse() {
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		// isSparse and isNotSparse are not complements. Any value other than "1" or "0" makes both
		// return false, and a null sparse_type throws.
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
		return OsmUtil.getDiskGroupRebalanceStatus(m_pageInfo, current.unbalanced, current.operation);
	}

	public boolean getShowRebalanceButton()
	{
		// The status text is localized, so it is compared against the same bundle's strings, not
		// literals.
		ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );

		String rebalStatus = getRebalanceStatusText();

		boolean needRebal = ( ! rebalStatus.equals(rb.getString("NO")) );
		boolean rebalInProg = ( rebalStatus.equals( rb.getString("IN_PROGRESS")) );

		// The button shows only when a rebalance is needed and none is already running.
		return ( needRebal && ! rebalInProg );
	}
	
	
	public boolean getShowGridDisk() {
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
    params.put("oname",getDiskGroupName());
    // The event and disk group name are passed as parameters alongside the current page
    // properties. This needs m_pageInfo to be set first.
    return OsmUtil.getURL(getRequest().getContextPath()+"/console/database/osm/osmAdmin", m_pageInfo.getProperties(), params);
	}


	public void setRedundancy(String redundancy)
	{
		DiskGroupAttributes current = (DiskGroupAttributes) getCurrentAttributes();
		current.redundancy = redundancy;
	}

	public boolean isNormal()
	{
		// Prefix matches, so values such as "NORMAL" and "NORM" both count.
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
			m_estimatesDataSource.setOSMConnection(getEMConnection());
			m_estimatesDataSource.setPageInfo(m_pageInfo);
			return m_estimatesDataSource;
		}

		/**
		 * Logs and rethrows any failure, so callers still see the original exception. The estimate
		 * history is set before the estimates are read.
		 */
		public ArrayList getEstimateTime( String operation ) throws Exception
		{
			String time = null;
			ArrayList estimates = null;
			try{
			EstimateGenerator estGenerator = getEstimateGenerator();
			estGenerator.setConnection(getEMConnection());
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
		String selectedDisks = memberDisks.getSelectedDisks();
		return selectedDisks;
        }
        @Override
        public String getTime()
        {
            // Produces 12 digits: a two-digit year, then month, day, 24-hour hour, minute and
            // second.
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
			// The edit SQL is produced by the same shared generator that getSQLGenerator hands
			// out.
			String query = m_diskGroupSQLGenerator.getEditSQL(this);
        		return query;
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
		// A new disk group needs a name and a disk selection check. Otherwise at least one disk
		// must be selected in the select-disk data source.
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
		// External redundancy does not allow failure groups. The error key includes the failure
		// group column constant and the offending index, so the page can mark that cell.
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
		if ( m_disksDS == null )
			m_disksDS = getMemberDisksDataSource();

		// Replacement is rejected if any selected disk is still online. m_disksDS is created on
		// demand so the count can be read.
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
                                // A blank or whitespace-only template name adds the generic title
                                // and main text as well as the field error.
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
                    // Each value must parse as an integer from 0 to 1024 inclusive. Every failure
                    // writes the same key, so the map ends up with one error however many values
                    // fail. An empty list adds nothing. A non-numeric value or a null list is
                    // caught and reported as the same range error.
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
	      // Surrounding spaces are trimmed before parsing. Values outside 0 to 1024, or values
	      // that are not integers, both give the range error.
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

  public void validateDGRebalancePower( Hashtable errors )
	{
  
  ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), this.getLocale() );
  
  try
  {
	  // The inclusive range 0 to 1024 is checked here, and a parse failure reports the same range
	  // error.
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
	
	
	

}
