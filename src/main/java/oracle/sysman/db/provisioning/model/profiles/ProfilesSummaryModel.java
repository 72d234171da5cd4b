package oracle.sysman.db.provisioning.model.profiles;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.DatabaseBean;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfilesSummaryBean;
import oracle.sysman.db.provisioning.model.util.ProfilesUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProfilesSummaryModel {

	private static final String	COLON	= ":";

	private String searchTerm = "";

	private String deleteDpUrl = null;

	private String refreshDpUrl = null;

	private List<ProfileVersionSummaryBean> selectedProfileVersionsList;

	private ProfilesSummaryBean selectedProfile;

	private ProfileVersionSummaryBean selectedProfileVersion;
	
	private String purgePolicyType;

	/**
	 * Defaults to 1 until a purge policy is set or loaded from the database.
	 */
	private long purgePolicyDaysOrMaxCount = 1;
	
	private ProcedureConfiguration procedureConfig = null;
	
	private ViewProfilesInputParamBean inputBean;
	
	private String viewMode;
	
	private static Logger logger =
			Logger.getLogger(ProfilesSummaryModel.class);
	
	private List<DatabaseBean> usedByDatabases;
	
	private Status createExecutionStatus;
	
	private List<String> supportedSubTypeList;
	
	private ResourceBundle rb ;
	
	private boolean contSync;
	
	/**
	 * Builds the list of profile subtypes shown for the serviceType passed through the inter-page
	 * message params. "DB" yields RMAN, DBCA_TEMPLATE, THIN_PROVISIONING and DNFS; any other
	 * non-empty value yields EXPORT alone. When serviceType is absent or empty,
	 * supportedSubTypeList stays null, so getSupportedSubTypeList callers must handle null.
	 */
	public ProfilesSummaryModel(){

	      rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg", NLSUtil.getClientLocale());	
		String serviceType=null;
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params =ipmBean.getParams(); 
        if(params!=null){
          serviceType=(String)params.get("serviceType");
        }
        
        if(!DbProvCommonUtil.isNullOrEmpty(serviceType)){
        	supportedSubTypeList=new ArrayList<String>();
        
        	if(serviceType.equals("DB")){
        		supportedSubTypeList.add("RMAN");
        		supportedSubTypeList.add("DBCA_TEMPLATE");
        		supportedSubTypeList.add("THIN_PROVISIONING");
        		supportedSubTypeList.add("DNFS");
        		
        	}else{
        		supportedSubTypeList.add("EXPORT");
        	}
        	
        }
		
	}
	
	
	/**
	 * This method returns versions list for a particular profile.
	 * 
	 * @param imageId Profile Id
	 */
	
	public List<ProfileVersionSummaryBean> getVersionsList(
			String imageId, String type, TMTargetProperty.BackupTypes backupType) {
		// An empty list is returned, rather than null, when the versions query fails with
		// SQLException. Callers cannot tell a failure from a profile with no versions.
		List<ProfileVersionSummaryBean> versionsList = new ArrayList<ProfileVersionSummaryBean>();
		try {
			versionsList = ProfilesUtil.getVersionsList(imageId, type, backupType, EMExecutionContext
					.getExecutionContext().getConnection());

		} catch (SQLException e) {
			logger.severe("Not able to fetch profile versions.",e);
		}
		
		return versionsList;
		
	}
	
	/**
	 * This method returns the databases which are associated with the version
	 * @param versionId
	 * @return
	 * @throws SQLException
	 */
	public List<DatabaseBean> getUsedByDetails(String versionId) throws SQLException {
		List<DatabaseBean> databases = new ArrayList<DatabaseBean>();

		// Lists the targets whose latest edition (the max tm_edition per target_guid) has property
		// 11 equal to the given version id. The conditions on ta.association_type and
		// ta.assoc_target_type are part of the (+) outer join, so rows with no runs_on_provider
		// association to an oracle_cloud_zone are kept with an empty pool.
		final String FETCH_USED_BY =
                "SELECT tgt.Target_name name, "+
                 "tgt.Target_type type, "+
                  "ta.assoc_target_name pool, "+
                 "tgt.host_name host, " +
                 "tgt.owner owner "+
                " FROM db_tm_target_properties props, db_tm_target_versions ver, mgmt$target tgt, MGMT$TARGET_ASSOCIATIONS ta "+
                " WHERE ver.target_guid = tgt.target_guid (+) "+
                " AND tgt.Target_name = ta.SOURCE_TARGET_NAME (+)"+
                " AND ta.association_type (+) ='runs_on_provider'"+
                " AND ta.assoc_target_type (+) ='oracle_cloud_zone'"+
                " AND props.tm_version_id = ver.tm_version_id " +
                		" AND ver.tm_edition = " + 
                		"(select max(tm_edition) from db_tm_target_versions where target_guid = ver.target_guid) "+
                " AND property_id = 11 "+
                " AND property_value = ?";

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			pStmt = conn.prepareStatement(FETCH_USED_BY);
			pStmt.clearParameters();
			pStmt.setString(1, versionId);
			rs = pStmt.executeQuery();
	    
			String targetName = null;
			String targetType = null;
			String poolName = null;
			String hostName = null;
			String owner = null;
			
		    // Null or empty columns are left unset on the bean rather than stored, so the bean
		    // keeps its own defaults for them.
		    if (rs != null) {
		    	while (rs.next()) {
		    		DatabaseBean databaseBean = new DatabaseBean();
		    		targetName = rs.getString(1);
		    		if (!DbProvCommonUtil.isNullOrEmpty(targetName))
		    			databaseBean.setTargetName(targetName);
		    		
		    		targetType = rs.getString(2);
		    		if (!DbProvCommonUtil.isNullOrEmpty(targetType))
		    			databaseBean.setTargetType(targetType);
	    			
		    		poolName = rs.getString(3);
		    		if (!DbProvCommonUtil.isNullOrEmpty(poolName))
		    			databaseBean.setPool(poolName);
		    		
		    		hostName = rs.getString(4);
		    		if (!DbProvCommonUtil.isNullOrEmpty(hostName))
		    			databaseBean.setHostName(hostName);
		    		
		    		owner = rs.getString(5);
		    		if (!DbProvCommonUtil.isNullOrEmpty(owner))
		    			databaseBean.setOwner(owner);
		    		
		    		databases.add(databaseBean);
		        
		        } // end while
		    } // endif

		} finally {
			// The statement and result set are closed here even when the query throws; the
			// connection belongs to the execution context and is left open.
			JDBCUtil.close(pStmt, rs);
		}
		
		return databases;
	}

	
	/**

	 * This method updates the schedule for a particular profile.
	 * @param profileComponent
	 * @throws ComponentException
	 * @throws UrnException
	 * @throws PropertyException
	 * @throws SQLException
	 * @throws PAFException
	 * @throws Exception
	 */
	public String updateSchedule(ProfilesSummaryBean profileComponent)
			throws ComponentException, UrnException, PropertyException,
			SQLException, PAFException, Exception {
		DbProfileManager dbProfileManager =
				new DbProfileManager(EMSecurityContext.getConnection()); 
		String componentLocation = profileComponent.getCompLoc();
		// procedureConfig must have been loaded first, through
		// setProcedureConfig(ProfilesSummaryBean) or its setter; it is null until then.
		return dbProfileManager.updateSchedule(componentLocation, procedureConfig.getSchedule(), true);
	}
	
	
	
	
	/**
	 * This method updates purge policy for a particular profile
	 * 
	 * @param profileComponent
	 * @return
	 * @throws SQLException
	 * @throws ComponentException
	 * @throws Exception
	 */
	public boolean updatePurgePolicy(ProfilesSummaryBean profileComponent) throws SQLException,
	ComponentException,
	Exception {
		
		
		DbProfileManager dbprofileManager =
				new DbProfileManager(EMSecurityContext.getConnection()); 
		// The policy is sent as "<type>:<value>". For example, a type "DAYS" with value 7 becomes
		// "DAYS:7". If no type was set, the string starts with "null".
		String  purgePolicyString = getPurgePolicyType() + COLON +
				getPurgePolicyDaysOrMaxCount();
		String componentLocation = profileComponent.getCompLoc();
		try{
			return  dbprofileManager.updatePurgePolicy(componentLocation, purgePolicyString);
		}catch(Exception e){
			// Any failure is rewrapped as a plain Exception carrying the same message, with the
			// original as its cause.
			throw new Exception(e.getMessage(),e);
		}
	}
	
	
	
	/**
	 * This method deletes a particular profile
	 * 
	 * @param profileComponent
	 * @return
	 * @throws PAFException
	 * @throws SQLException
	 */
	public String deleteDatabaseProfile(ProfilesSummaryBean profileComponent, boolean isContSync) throws PAFException, SQLException {
		DbProfileManager dbProfileManager = new DbProfileManager(EMSecurityContext.getConnection());
		try{
			// Passing null as the version list deletes through the profile's component location as
			// a whole, not through a chosen set of versions.
			return dbProfileManager.deleteProfileVersion(profileComponent.getCompLoc(), null, isContSync);
		} catch (Exception ex) {
			String str = ex.getMessage();
			throw new PAFException(str, ex);
		}
	}

	/**
	 * This method deletes versions of the selected profile
	 * 
	 * @param subcomponentList the version components to delete
	 * @return 
	 * @throws PAFException
	 * @throws SQLException
	 */
	public String deleteDatabaseProfileVersion(String subcomponentList, boolean isContSync) throws PAFException, SQLException {
		DbProfileManager dbProfileManager = new DbProfileManager(EMSecurityContext.getConnection());
		try{
			// Uses the model's selected profile, so setSelectedProfile must be called before this
			// method.
			return dbProfileManager.deleteProfileVersion(getSelectedProfile().getCompLoc(), subcomponentList, isContSync);					
		} catch (Exception ex) {
			String str = ex.getMessage();
			throw new PAFException(str, ex);
		}
	}
		

	/**
	 * This method retrieves the procedure configuration of a particular
	 * profile and keeps it in this model.
	 * 
	 * @param profileComponent
	 */
	public void setProcedureConfig(ProfilesSummaryBean profileComponent) {
		try {
			DbProfileManager dbProfileManager =
					new DbProfileManager(EMSecurityContext.getConnection());
			// On any failure below, the failure is only logged and procedureConfig keeps its
			// previous value. If the fetched configuration or its schedule is null, the logging
			// line throws, and that is caught and logged too.
			procedureConfig = dbProfileManager.retrieveProcedureConfig(profileComponent.getCompLoc());
			logger.finest("Schedule from config : " + procedureConfig.getSchedule().toString());
		} catch (SQLException e) {
			logger.severe("Not able to fetch profile schedule.", e);
		} catch (PAFException e) {
			logger.severe("Not able to fetch profile schedule.", e);
		} catch (PropertyException e) {
			logger.severe("Not able to fetch profile schedule.", e);
		} catch (UrnException e) {
			logger.severe("Not able to fetch profile schedule.", e);
		} catch (ComponentException e) {
			logger.severe("Not able to fetch profile schedule.", e);
		} catch (Exception e) {
			logger.severe("Not able to fetch profile schedule.", e);
		}
	}
	
	/**
	 * This method obtain the existing policy from DB
	 * @param imageId
	 */
	public void setPurgePolicyFromDB(String imageId){
		try {
			GIManager mgr = new GIManager(EMExecutionContext
					.getExecutionContext().getConnection());
			GIObject giObject = mgr.getImage(imageId);
			setPurgePolicyType(giObject.getmPurgePolicyName());
			// Long.valueOf throws NumberFormatException on a non-numeric stored value. That
			// exception is not caught here, and it would occur after the policy type has already
			// been set.
			setPurgePolicyDaysOrMaxCount(Long.valueOf(giObject.getmPurgePolicyValue()));

		} catch (SQLException e) {
			logger.severe("Not able to fetch purge policy.",e);
		}
	}
	
	
	/***
	 * This method refreshes a particular profile
	 * @param profileComponent
	 * @param isContSync
	 * @return
	 * @throws SQLException
	 * @throws ComponentException
	 * @throws UrnException
	 * @throws PropertyException
	 * @throws PAFException
	 * @throws Exception
	 */
	public String refreshDatabaseProfile(ProfilesSummaryBean profileComponent, boolean isContSync) throws SQLException, ComponentException,
	UrnException, PropertyException, PAFException, Exception {
		DbProfileManager dbProfileManager = new DbProfileManager(EMSecurityContext.getConnection());
		return dbProfileManager.refreshSingleProfile(profileComponent.getCompLoc(), isContSync);			
	}

	
	/**
	 * This method determines whether the selected profile can be refreshed.
	 * It returns true only if the profile is refreshable and the current
	 * user is the owner of the profile.
	 * 
	 * @return
	 * @throws SQLException
	 */
	public boolean isSelectedRefreshable() throws SQLException {
		
		boolean selectedRefreshable = false;
		
		// Requires selectedProfile to be set. The owner comparison ignores case, so both
		// conditions must hold for the profile to count as refreshable.
		if (DbProfileManager.isProfileRefreshable(selectedProfile.getImageId())
				&& selectedProfile.getOwner().equalsIgnoreCase(
						EMExecutionContext.getExecutionContext().getEMUser())) {
			selectedRefreshable = true;
		}
		
		return selectedRefreshable;
	}
	

	/**
	 * This method determines whether the selected profile is recurrent or not.
	 * @return
	 * @throws SQLException
	 */
	public boolean isRecurrentProfile() throws SQLException {
		DbProfileManager dbProfileManager =
				new DbProfileManager(EMSecurityContext.getConnection());
		return dbProfileManager.isRecurrentProfile(selectedProfile.getCompLoc());
	}
	
	/**
	 * This method sets the search term
	 * @param searchTerm
	 */
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}
	
	/**
	 * This method returns the search term
	 * @return
	 */
	public String getSearchTerm() {
		return this.searchTerm;
	}
	
	/**
	 * This method sets the deletedp url 
	 * @param deleteDpUrl
	 */
	public void setDeleteDpUrl(String deleteDpUrl) {
		this.deleteDpUrl = deleteDpUrl;
	}
	
	/**
	 * This method returns the deletedp url
	 * @return
	 */
	public String getDeleteDpUrl() {
		return this.deleteDpUrl;
	}
	
	/**
	 * This method sets the selected profile version list
	 * @param selectedProfileVersionsList
	 */
	public void setSelectedProfileVersionsList(
			List<ProfileVersionSummaryBean> selectedProfileVersionsList) {
		this.selectedProfileVersionsList = selectedProfileVersionsList;
	}
	
	/**
	 * This method returns selected profile version list
	 * @return
	 */
	public List<ProfileVersionSummaryBean> getSelectedProfileVersionsList() {
		return this.selectedProfileVersionsList;
	}
	
	/**
	 * This method sets the selected profile
	 * @param selectedProfile
	 */
	public void setSelectedProfile(ProfilesSummaryBean selectedProfile) {
		this.selectedProfile = selectedProfile;
	}
	
	/**
	 * This method returns the selected profile
	 * @return
	 */
	public ProfilesSummaryBean getSelectedProfile() {
		return this.selectedProfile;
	}
	
	/**
	 * This method sets the purge policy type
	 * @param purgePolicyType
	 */
	public void setPurgePolicyType(String purgePolicyType) {
		this.purgePolicyType = purgePolicyType;
	}
	
	/**
	 * This method returns the purge policy type
	 * @return
	 */
	public String getPurgePolicyType() {
		return this.purgePolicyType;
	}
	
	/**
	 * This method sets the purge policy days or max count
	 * @param purgePolicyDaysOrMaxCount
	 */
	public void setPurgePolicyDaysOrMaxCount(long purgePolicyDaysOrMaxCount) {
		this.purgePolicyDaysOrMaxCount = purgePolicyDaysOrMaxCount;
	}
	
	/**
	 * This method returns the purge policy days or max count
	 * @return
	 */
	public long getPurgePolicyDaysOrMaxCount() {
		return this.purgePolicyDaysOrMaxCount;
	}
	
	/**
	 * This method sets the selected profile version
	 * @param selectedProfileVersion
	 */
	public void setSelectedProfileVersion(
			ProfileVersionSummaryBean selectedProfileVersion) {
		this.selectedProfileVersion = selectedProfileVersion;
	}
	
	/**
	 * This method returns the selected profile version
	 * @return
	 */
	public ProfileVersionSummaryBean getSelectedProfileVersion() {
		return this.selectedProfileVersion;
	}
	
	/**
	 * This method sets the refresh url
	 * @param refreshDpUrl
	 */
	public void setRefreshDpUrl(String refreshDpUrl) {
		this.refreshDpUrl = refreshDpUrl;
	}
	
	/**
	 * This method returns the refresh url
	 * @return
	 */
	public String getRefreshDpUrl() {
		return this.refreshDpUrl;
	}
	
	/**
	 * This method sets procedure configuration
	 * @param procedureConfig
	 */
	public void setProcedureConfig(ProcedureConfiguration procedureConfig) {
		this.procedureConfig = procedureConfig;
	}
	
	/**
    * This method returns procedure configuration
	* @return
	*/
	public ProcedureConfiguration getProcedureConfig() {
		return this.procedureConfig;
	}
	
	/**
	 * This method sets the input bean
	 * @param inputBean
	 */
	public void setInputBean(ViewProfilesInputParamBean inputBean) {
		this.inputBean = inputBean;
	}
	/**
	 * This method returns the input bean
	 * @return
	 */
	public ViewProfilesInputParamBean getInputBean() {
		return this.inputBean;
	}
	
	/**
	 * This method sets the view mode of the page
	 * @param viewMode
	 */
	public void setViewMode(String viewMode) {
		this.viewMode = viewMode;
	}
	
	/**
	 * This method returns the view mode of the page
	 * @return
	 */
	public String getViewMode() {
		return this.viewMode;
	}
	
	/**
	 * This method sets the databases for a version
	 * @param usedByDatabases
	 */
	public void setUsedByDatabases(List<DatabaseBean> usedByDatabases) {
		this.usedByDatabases = usedByDatabases;
	}
	
	/**
	 * This method returns the databases for a version
	 * @return
	 */
	public List<DatabaseBean> getUsedByDatabases() {
		return this.usedByDatabases;
	}
	
	
	/**
	 * Fills the create and delete execution status and GUID on a version bean. The create
	 * execution is found through the submission recorded under CREATE_INSTANCE_GUID. The delete
	 * execution GUID is read straight from DELETE_EXECUTION_GUID. Either half is skipped when its
	 * GUID is null or empty, leaving the bean's fields untouched.
	 */
	private void setVersionExecutionDetails(GIVersionObject versionObject, GIManager mgr, ProfileVersionSummaryBean versionBean) throws SQLException{
		
		String instanceGuid = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.CREATE_INSTANCE_GUID);
		
		// Look up the execution submitted for the create instance
		ProcedureManagerFactory factory=ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
		ProcedureExecutionManager pem=factory.getExecutionManager();
		
		String createExecGuid = null;
		// A PAFException from the lookup is swallowed, so createExecGuid stays null and the create
		// status is simply not set. The delete status below is still evaluated.
		try{	        
			List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(instanceGuid);
			
	    	// Only the first execution returned for the submission is used; any later ones are
	    	// ignored.
	    	if(procInfoList!=null && procInfoList.size()>0){
	    		ProcedureExecutionInfo execInfo=procInfoList.get(0);
	    		createExecGuid=execInfo.getGUID();
	    	}
	    }catch(PAFException e){
	        	
		}
	    
	    if(!DbProvCommonUtil.isNullOrEmpty(createExecGuid)){
	    	
	    	// This writes the instance field createExecutionStatus, not a local. The field
	    	// therefore holds the status of the last version processed that had a create
	    	// execution.
	    	createExecutionStatus = getProcedureExecutionStatus(createExecGuid);	    	 
	    	
	    	versionBean.setCreateExecutionStatus(getExecutionStatusDisplayString(createExecutionStatus));
	    
		    // The GUID is exposed only when a status could be resolved, so the bean never carries
		    // a GUID whose status shows as not available.
		    if(createExecutionStatus==null){
		    	versionBean.setCreateExecutionGuid(null);	
		    }else{
		        versionBean.setCreateExecutionGuid(createExecGuid);
		    }
	   }
	    
	   String deleteExecGuid = mgr.getImageVersionPropertyValue(versionObject.getmVersionId(), GIPropEnum.DELETE_EXECUTION_GUID);
	   
	   if(!DbProvCommonUtil.isNullOrEmpty(deleteExecGuid)){
		   Status status = getProcedureExecutionStatus(deleteExecGuid);
		   versionBean.setDeleteExecutionStatus(getExecutionStatusDisplayString(status));
		   // Same rule as the create execution: the GUID is kept only when a status was resolved.
		   if(status==null){
			   versionBean.setDeleteExecutionGuid(null);		
		   }else{
		       versionBean.setDeleteExecutionGuid(deleteExecGuid);
		   }
	   }
		
	}
	
	/**
	 * Reads one execution's status by GUID. If no row matches, execStatus stays 0 and the result
	 * is Status.get(0). If several rows match, the last row read wins.
	 */
	private Status getProcedureExecutionStatus(String executionGuid) throws SQLException {


		final String GET_EXECUTION_STATUS =	"SELECT execution_status FROM gc$paf_executions WHERE execution_guid = ?";
		
        int execStatus = 0;
        
        PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			pStmt = conn.prepareStatement(GET_EXECUTION_STATUS);
	
			pStmt.clearParameters();
		    pStmt.setString(1, executionGuid);
			rs = pStmt.executeQuery();
		    
		    if (rs != null) {
		        // The loop keeps overwriting execStatus, so only the final row's value reaches
		        // Status.get.
		        while (rs.next()) {		        	
		        	execStatus = rs.getInt(1);                    
		        } // end while
		    } // endif
		    
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		// Callers treat a null Status as "no usable status": the display string falls back to
		// NOT_AVAILABLE and the execution GUID on the version bean is cleared.
		return Status.get(execStatus);
	}
	

	/**
	 * Falls back to the bundle's NOT_AVAILABLE text for a null status. Otherwise the status is
	 * rendered in the execution context's locale, which is not necessarily the client locale used
	 * to load the bundle.
	 */
	private String getExecutionStatusDisplayString(Status status) {
			
		String executionDisplayString = rb.getString("NOT_AVAILABLE");
		if(status!=null){
			executionDisplayString=status.getString(EMExecutionContext.getExecutionContext().getLocale());				    	
		}
		
		return executionDisplayString;
	}


	public List<String> getSupportedSubTypeList() {
		return supportedSubTypeList;
	}
	
	public void setContSync(boolean contSync) {
		this.contSync = contSync;
	}

	public boolean isContSync() {
		return contSync;
	}
	

	
	
}
