/*
 * Loads provisioning input values into a ConfigData for the continuous-sync data content mode,
 * after first settling which database profile a point-in-time request should use. loadData stores
 * the ConfigData and input map on the inherited loader, then calls findProfileForPITR. That call
 * may overwrite PROFILE_INTERNAL_PATH and PROFILE_VERSION_URN in the input map before those keys
 * are copied along with the others. findProfileForPITR opens a provisioning request context and
 * asks populateProfileMap for the distance from the requested SCN or date to each candidate
 * profile version. It keeps the closest one that lies before that point and clears the context in
 * a finally block once it has been set.
 */
package oracle.sysman.db.config.model.dbclone;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.DbProfileSummaryBean;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

/**
 * Clone config loader whose profile lookups are limited to the data content mode returned by
 * getDataContentMode.
 */
public class ContSyncConfigDataLoader extends DBCloneConfigDataLoader
{
	
	/**
	 * The name is passed unchanged to the parent loader.
	 */
	public ContSyncConfigDataLoader(String dpName)
	{
		super(dpName);
	}

	@Override
	public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
	{
		// A null ConfigData is rejected before any state is stored on the loader.
		if (configData == null) {
	    	throw new Exception("Error while loading data.");
	    }
		setConfigData(configData);
		setInputParams(inputParams);
		
		// Must run after setInputParams and before PROFILE_INTERNAL_PATH and PROFILE_VERSION_URN
		// are copied below, because it may replace those two input values with the profile it
		// selects; moving it later would copy the original profile values instead.
		findProfileForPITR();
		
		/**Load infrastructure Parameters into ConfigData*/
		setStringToConfigData("GI_HOST_NORMAL_NAMED_CRED", "GI_HOST_NORMAL_NAMED_CRED");
		setStringToConfigData("GI_HOST_NORMAL_PREF_CRED_SET_NAME", "GI_HOST_NORMAL_PREF_CRED_SET_NAME");
		
		setStringToConfigData("DATABASE_TYPE", "DATABASE_TYPE");
		setStringToConfigData("TARGET_HOST_LIST", "TARGET_HOST_LIST");		
		setStringToConfigData("RAC_NODE_LIST", "RAC_NODE_LIST");
		setStringToConfigData("ORACLE_HOME_LOC", "ORACLE_HOME_LOC");
		setStringToConfigData("ORACLE_HOME_NAME", "ORACLE_HOME_NAME");
		setStringToConfigData("ORACLE_BASE_LOC", "ORACLE_BASE_LOC");
		setStringToConfigData("LISTENER_NAME", "LISTENER_NAME");
		setStringToConfigData("LISTENER_PORT", "LISTENER_PORT");
		setStringToConfigData("DB_TARGET_NAME", "DB_TARGET_NAME");
		setStringToConfigData("COMMON_DB_SYS_PASSWORD", "COMMON_DB_SYS_PASSWORD");
		setStringToConfigData("COMMON_DB_SYSTEM_PASSWORD", "COMMON_DB_SYSTEM_PASSWORD");
		setStringToConfigData("COMMON_DB_DBSNMP_PASSWORD", "COMMON_DB_DBSNMP_PASSWORD");
		setStringToConfigData("DB_ADMIN_PASSWORD_SAME", "DB_ADMIN_PASSWORD_SAME");
		setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");
		setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
		setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");
		setStringToConfigData("COMMON_DB_SID", "COMMON_DB_SID");
		setStringToConfigData("COMMON_GLOBAL_DB_NAME", "COMMON_GLOBAL_DB_NAME");
		setStringToConfigData("COMMON_DOMAIN_NAME", "COMMON_DOMAIN_NAME");
		setStringToConfigData("MOUNT_POINT_PREFIX", "MOUNT_POINT_PREFIX");
		setStringToConfigData("RAC_CONFIG_TYPE", "RAC_CONFIG_TYPE");
		setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
		setStringToConfigData("RAC_ONE_SERVICE_NAME", "RAC_ONE_SERVICE_NAME");
		setStringToConfigData("CLUSTERNAME", "CLUSTERNAME");
		setStringToConfigData("CUSTOM_SCRIPTS", "CUSTOM_SCRIPTS");
		setStringToConfigData("IS_POST_SCRIPT_FROM_SWLIB", "IS_POST_SCRIPT_FROM_SWLIB");
				
		setStringToConfigData("HOST_NORMAL_NAMED_CRED", "HOST_NORMAL_NAMED_CRED");
		setStringToConfigData("HOST_NORMAL_PREF_CRED_SET_NAME", "HOST_NORMAL_PREF_CRED_SET_NAME");
		setStringToConfigData("HOST_PRIV_NAMED_CRED", "HOST_PRIV_NAMED_CRED");
		setStringToConfigData("HOST_PRIV_PREF_CRED_SET_NAME", "HOST_PRIV_PREF_CRED_SET_NAME");
		setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_NORMAL_NAMED_CRED");
		setStringToConfigData("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "SRC_HOST_NORMAL_PREF_CRED_SET_NAME");		
				
		// The point-in-time values are copied as given; findProfileForPITR only reads them.
		setStringToConfigData("PIT_SCN", "PIT_SCN");
		setStringToConfigData("PIT_DATETIME", "PIT_DATETIME");
		
		setStringToConfigData("FLASH_REC_AREA", "RECOVERY_FILE_LOCATION");
		setStringToConfigData("FLASH_REC_AREA_SIZE", "FRA_SIZE");
		setStringToConfigData("FRA_STORAGE_TYPE", "FRA_STORAGE_TYPE");		
		
		setStringToConfigData("SRC_DB_CRED", "SRC_DB_SYSDBA_NAMED_CRED");
		setStringToConfigData("SRC_DB_TARGET_NAME", "SRC_DB_TARGET_NAME");
		setStringToConfigData("SRC_DB_TARGET_TYPE", "SRC_DB_TARGET_TYPE");
		setStringToConfigData("ENABLE_LIVE_CLONE", "ENABLE_LIVE_CLONE");
		setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");
		
		/**Load Mount Points and Init Parameter List as well*/
		setListToConfigData("MOUNT_POINT_LIST", "MOUNT_POINT_LIST");
		setListToConfigData("MOUNT_OPTION_LIST", "MOUNT_OPTION_LIST");
		setListToConfigData("MOUNT_ADDL_SIZE_LIST", "MOUNT_ADDL_SIZE_LIST");
		setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");
		setStringToConfigData("DB_FILE_LOC", "DATA_FILE_LOCATION");
		
		/**Set Execution Mode*/
		DBConfigDataUtil.setStringToConfigData(configData, "EXECUTION_MODE", "PROVISION",  configData.isVariableLocked("EXECUTION_MODE"));
	}

	@Override
	public String getDataContentMode() 
	{	
		// Passed to DbProfileManager.fetchProfiles in populateProfileMap, so only profiles
		// recorded with this mode become candidates.
		return "CONT_SYNC";
	}
	
	@Override
	public void findProfileForPITR() throws Exception
	{
		String pitSCN  = (String) getInputParams().get("PIT_SCN");
		String pitDate = (String) getInputParams().get("PIT_DATETIME");
		String urn	   = (String) getInputParams().get("PROFILE_VERSION_URN");

		// The search runs only when a profile URN is already given and at least one of PIT_SCN or
		// PIT_DATETIME is non-empty; otherwise the input map is left untouched. When both are set,
		// the SCN branch is taken and the date is ignored.
		if(!DbProvCommonUtil.isNullOrEmpty(urn) && (!DbProvCommonUtil.isNullOrEmpty(pitSCN) || !DbProvCommonUtil.isNullOrEmpty(pitDate)))
		{
			String srcDbTargetName  	  = (String) getInputParams().get("SRC_DB_TARGET_NAME");
			String srcDbTargetType        = (String) getInputParams().get("SRC_DB_TARGET_TYPE");

			if(!DbProvCommonUtil.isNullOrEmpty(pitSCN))
			{
				String selectedProfileSubcomponentURN    = "";
				String selectedProfileLocation 	    = "";
				ViewProfilesInputParamBean viewProfilesInputParamBean = new ViewProfilesInputParamBean(srcDbTargetName,
						srcDbTargetType);
				boolean ctxSet = false;
				try 
				{
					// The profile lookups made by populateProfileMap run under this context;
					// ctxSet is raised only after setContext returns, so the finally block clears
					// only a context this method installed.
					ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(EMExecutionContext.getExecutionContext()
							.getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
					ctxSet = true;
					// Starts at the largest long so that the first positive difference seen is
					// always accepted.
					Long nearestProfileSCN = Long.MAX_VALUE;
					boolean isScn = true;
					Map <String,Long> profileMap = populateProfileMap(viewProfilesInputParamBean,pitSCN,isScn);
					//Finds the best SCN/Date profile with the requested PIT DateTime/SCN
					Iterator it = profileMap.entrySet().iterator();

					while (it.hasNext()) {
						Map.Entry<String,Long> entry = (Map.Entry)it.next();

						//Only a positive SCN difference qualifies; the smallest one is the nearest profile
						if ((entry.getValue().longValue() > 0) && entry.getValue().longValue() < nearestProfileSCN) {
							nearestProfileSCN = entry.getValue();
							// Keys are built in populateProfileMap as location, two underscores,
							// URN, and this split recovers both parts. Example: PIT_SCN 5000 with
							// profiles at SCN 4200, 4900 and 5100 gives differences 800, 100 and
							// -100, so the 4900 profile wins. The 5100 one lies after the point
							// and is skipped, and a difference of exactly 0 is skipped as well.
							String[] profileData = entry.getKey().split("__");

							selectedProfileLocation = profileData[0];
							selectedProfileSubcomponentURN = profileData[1];
						}
					}

					// Still empty means no entry had a positive difference, which includes the
					// case of no candidate profiles at all.
					if (DbProvCommonUtil.isNullOrEmpty(selectedProfileSubcomponentURN))
					{
						throw new Exception("No suitable profiles found with date behind PIT Date/SCN requested.");
					}
					// These writes into the shared input map are what loadData later copies into
					// the ConfigData.
					getInputParams().put("PROFILE_INTERNAL_PATH", selectedProfileLocation);
					getInputParams().put("PROFILE_VERSION_URN", selectedProfileSubcomponentURN);
				}
				finally 
				{
					if (ctxSet) {
						ProvisioningRequest.clearContext();
					}
				}
			}
			else if(!DbProvCommonUtil.isNullOrEmpty(pitDate))
			{
				String selectedProfileSubcomponentURN    = "";
				String selectedProfileLocation 	    = "";
				ViewProfilesInputParamBean viewProfilesInputParamBean = new ViewProfilesInputParamBean(srcDbTargetName,
						srcDbTargetType);
				boolean ctxSet = false;
				try 
				{
					ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(EMExecutionContext.getExecutionContext()
							.getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
					ctxSet = true;
					Long nearestProfileSCN = Long.MAX_VALUE;
					// Same selection as the SCN branch, but here the values, and so
					// nearestProfileSCN, are millisecond differences between the requested time
					// and each backup time. Example: a backup one hour before the requested time
					// gives 3600000 and beats a backup two hours before, at 7200000.
					Map <String,Long> profileMap = populateProfileMap(viewProfilesInputParamBean,pitDate,false);
					//Finds the best SCN/Date profile with the requested PIT DateTime/SCN
					Iterator it = profileMap.entrySet().iterator();

					while (it.hasNext()) {
						Map.Entry<String,Long> entry = (Map.Entry)it.next();

						if (entry.getValue().longValue() > 0 && entry.getValue().longValue() < nearestProfileSCN) {
							nearestProfileSCN = entry.getValue();
							String[] profileData = entry.getKey().split("__");

							selectedProfileLocation = profileData[0];
							selectedProfileSubcomponentURN = profileData[1];
						}
					}

					if (DbProvCommonUtil.isNullOrEmpty(selectedProfileSubcomponentURN))
					{
						throw new Exception("No suitable profiles found with date behind PIT Date/SCN requested.");
					}
					getInputParams().put("PROFILE_INTERNAL_PATH", selectedProfileLocation);
					getInputParams().put("PROFILE_VERSION_URN", selectedProfileSubcomponentURN);
				}
				finally 
				{
					if (ctxSet) {
						ProvisioningRequest.clearContext();
					}
				}
			}
		}
	}

	/**
	 * Returns one entry per candidate profile version that has a usable SCN or backup time;
	 * candidates without one are left out, so the map can be empty. With isScn the value is pit
	 * minus the profile SCN, both parsed as long, and a non-numeric value throws
	 * NumberFormatException. Otherwise the value is the requested time minus the backup time in
	 * milliseconds. A positive value means the profile lies before the requested point.
	 */
	private Map<String,Long> populateProfileMap(ViewProfilesInputParamBean viewProfilesInputParamBean,String pit, boolean isScn ) throws ComponentException, PropertyException, UrnException, SQLException, ParseException, EntitySearchException
	{
	
		String profileSubcomponentCreationDate = "";
		String profileSubcomponentURN = "";
		String formattedProfileSubcomponentCreationDate = "";
		String profileSubcomponentSCN = "";
		/** Maps "<profile location>__<subcomponent URN>" to the distance between the requested point and the profile */
		Map <String,Long> profileMap = new HashMap<String,Long>();
		// The requested PIT_DATETIME must have a colon between date and time, while backup_time
		// below uses a space; text in the wrong layout throws ParseException. Both layouts are
		// parsed with the execution context locale.
		SimpleDateFormat pitDateTimeSdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss",EMExecutionContext.getExecutionContext().getLocale());
		SimpleDateFormat formattedSubcomponentCreationDate = new SimpleDateFormat("yyyyMMddHHmmss Z", EMExecutionContext.getExecutionContext().getLocale());

		List<DbProfileSummaryBean> profileList = DbProfileManager.fetchProfiles("SUB_DbProfile", null, EMSecurityContext.getConnection(), viewProfilesInputParamBean, getDataContentMode());

		for (DbProfileSummaryBean dbProfile : profileList) 
		{
			// image id of the profile, set only for image based profiles
			String imageId = DbProfileManager.getProfileProperty(dbProfile.getCompLoc(),null, "DATA_CONTENT_MODE_PROFILE_IMAGE_ID",  "config");
			// An image-based profile can hold several versions, each a separate candidate keyed by
			// its external id. Any other profile gives one candidate, keyed by the URN read from
			// DATA_CONTENT_ENTITY_URN.
			if (!DbProvCommonUtil.isNullOrEmpty(imageId))
			{
				List <GIVersionObject> imageVersions = new ArrayList<GIVersionObject>();
				
				imageVersions = new GIManager(EMExecutionContext.getExecutionContext().getConnection()).getVersions(imageId, null);				
				for (GIVersionObject giVersionObject : imageVersions) 
				{
					if (isScn)
					{	
						profileSubcomponentSCN = DbProfileManager.getProfileProperty(null,giVersionObject.getmExternalId(), "scn",  "datamap");				
						if (!DbProvCommonUtil.isNullOrEmpty(profileSubcomponentSCN)) {											  			  					  							
							// If the same location and id pair occurs twice, the later put
							// replaces the earlier distance, since HashMap keeps one value per
							// key.
							profileMap.put(dbProfile.getCompLoc()+"_"+"_"+giVersionObject.getmExternalId(),Long.parseLong(pit) - Long.parseLong(profileSubcomponentSCN));
						}
					}
					else
					{
						// get the backup_time attribute of the subcomponent
						profileSubcomponentCreationDate = DbProfileManager.getProfileProperty(null,giVersionObject.getmExternalId(), "backup_time",  "datamap");
						
						if (!DbProvCommonUtil.isNullOrEmpty(profileSubcomponentCreationDate)) 
						{
							SimpleDateFormat pitDateInProfile = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext
									.getExecutionContext().getLocale());
							// A new formatter is built for each version, and the pit string is
							// parsed again each time; Date.getTime returns epoch milliseconds, so
							// the subtraction below yields milliseconds.
							Date subcomponentCreationDate = pitDateInProfile.parse(profileSubcomponentCreationDate);
							Date pitDate = pitDateTimeSdf.parse(pit);
							
							profileMap.put(dbProfile.getCompLoc()+"_"+"_"+giVersionObject.getmExternalId(),pitDate.getTime() - subcomponentCreationDate.getTime());														
						}					
					}
				}						
			}
			else {
				profileSubcomponentURN = DbProfileManager.getProfileProperty(dbProfile.getCompLoc(),null, "DATA_CONTENT_ENTITY_URN",  "config");
				profileSubcomponentSCN = DbProfileManager.getProfileProperty(null,profileSubcomponentURN, "scn",  "datamap");
				if (isScn)
				{		
					if (!DbProvCommonUtil.isNullOrEmpty(profileSubcomponentSCN)) {											  			  					  							
						// Same key layout and SCN arithmetic as the image branch, with the entity
						// URN in place of the version's external id.
						profileMap.put(dbProfile.getCompLoc()+"_"+"_"+profileSubcomponentURN,Long.parseLong(pit) - Long.parseLong(profileSubcomponentSCN));
					}
				}
				else
				{ 
					// get the backup_time attribute of the subcomponent
					profileSubcomponentCreationDate = DbProfileManager.getProfileProperty(null,profileSubcomponentURN, "backup_time",  "datamap");
						
					if (!DbProvCommonUtil.isNullOrEmpty(profileSubcomponentCreationDate)) 
					{
						SimpleDateFormat pitDateInProfile = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext
								.getExecutionContext().getLocale());
						Date subcomponentCreationDate = pitDateInProfile.parse(profileSubcomponentCreationDate);
						Date pitDate = pitDateTimeSdf.parse(pit);
						
						// Same millisecond difference as the image branch; a profile whose
						// backup_time is later than the requested time gets a negative value and
						// is never chosen.
						profileMap.put(dbProfile.getCompLoc()+"_"+"_"+profileSubcomponentURN,pitDate.getTime() - subcomponentCreationDate.getTime());														
					}					
				}			
			}							
		}
		return (profileMap);
	}
}
