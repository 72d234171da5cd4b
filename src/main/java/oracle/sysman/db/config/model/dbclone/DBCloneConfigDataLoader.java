/*
 * Base for clone config loaders that copy caller input parameters into a deployment procedure's
 * ConfigData and, for point-in-time recovery, choose which saved profile to restore from. A
 * subclass's loadData stores the ConfigData and input map through the setters, may call
 * findProfileForPITR, and then calls setStringToConfigData or setListToConfigData for each
 * variable. The helpers read the shared fields without null checks, so the setters must run first.
 * findProfileForPITR turns a requested date into an SCN on the source database and asks
 * populateProfileMap for each profile's SCN gap. It then writes the location and URN of the
 * closest earlier profile back into the input map.
 */
package oracle.sysman.db.config.model.dbclone;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.config.model.common.api.DBConfigDataLoader;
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emo.config.util.TargetUtil;

public abstract class DBCloneConfigDataLoader implements DBConfigDataLoader
{
	/**
	 * Holds the caller's own map object, so the entries findProfileForPITR puts into it are
	 * visible to the caller as well.
	 */
	private Map<String, Object> inputParams;
	private ConfigData          configData;
	/**
	 * Deployment procedure name fixed at construction and returned by getDynamicDPName.
	 */
	private String              dpName;
	
	public DBCloneConfigDataLoader(String dpName)
	{
		this.dpName = dpName;
	}
	
	/**
	 * Copies one string input into a config variable and skips null, empty or whitespace-only
	 * values, so the variable keeps whatever it held. The variable's current lock flag is read
	 * from configData and passed along unchanged. ipName is the key in the input map and nameInDP
	 * the variable name, and the two may differ.
	 */
	public void setStringToConfigData(String ipName, String nameInDP) throws Exception
	{
		String ipValue = (String) inputParams.get(ipName);
		if(ipValue != null && !ipValue.trim().equals(""))
			DBConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}
	
	/**
	 * List counterpart of setStringToConfigData: the input value is cast to a list, so a non-list
	 * value fails with ClassCastException, and a null or empty list is skipped.
	 */
	public void setListToConfigData(String ipName, String nameInDP) throws Exception
	{
		List<String> ipValue = (List<String>) inputParams.get(ipName);
		if(ipValue != null && ipValue.size() >= 1)
			DBConfigDataUtil.writeListToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}
	
	/**
	 * Mode name passed to DbProfileManager.fetchProfiles when profiles are listed for
	 * point-in-time recovery.
	 */
	public abstract String getDataContentMode();

	/**
	 * This method is used to process PITR parameters.
	 * It fetches the SCN for a date.
	 * Then, finds the most suitable profile for cloning. PITR is performed using this profile then.
	 */
	public void findProfileForPITR()throws Exception
	{
		String pitSCN = (String) inputParams.get("PIT_SCN");
		String pitDate = (String) inputParams.get("PIT_DATETIME");
		String urn = (String) inputParams.get("PROFILE_VERSION_URN");
		// Returns without any change unless a profile URN is present and at least one of PIT_SCN
		// or PIT_DATETIME is non-empty, so a blank URN disables the lookup even when a date is
		// given.
		if(DbProvCommonUtil.isNullOrEmpty(urn) || (DbProvCommonUtil.isNullOrEmpty(pitSCN) && DbProvCommonUtil.isNullOrEmpty(pitDate)))
			return;

		String srcDbTargetName = (String) inputParams.get("SRC_DB_TARGET_NAME");
		String srcDbTargetType = (String) inputParams.get("SRC_DB_TARGET_TYPE");
		EMCredentialReference srcDbCredRef = DbProvCommonUtil.getCredentialReference((String) inputParams.get("SRC_DB_CRED"), null, null, null);
		// The connection is opened before the outer try and closed in its finally, so every exit
		// after this point releases it, including the thrown errors.
		EMConnection targetDBConnection = TargetUtil.getTargetDBConnection(srcDbTargetName, srcDbTargetType, srcDbCredRef);
		try
		{
		
		//Get PIT SCN value based on timestamp provided
		if(!DbProvCommonUtil.isNullOrEmpty(pitDate))
		{
			// When both are given, the date wins: its SCN from the source database replaces
			// PIT_SCN, and an empty result aborts the whole call.
			pitSCN = DbProfileManager.getSCNForTimestamp(targetDBConnection, pitDate);
			if(DbProvCommonUtil.isNullOrEmpty(pitSCN))
				throw new Exception("SCN number not found for date entered.");
		}
		
		String selectedProfileSubcomponentURN = "";
		String selectedProfileLocation = "";
		ViewProfilesInputParamBean viewProfilesInputParamBean = new ViewProfilesInputParamBean(srcDbTargetName, srcDbTargetType );
		boolean ctxSet = false;
		try
		{
			// ctxSet stays false if setContext throws, so clearContext runs only after a
			// successful set.
			ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
			ctxSet = true;

			// Starts at Long.MAX_VALUE so that any positive gap replaces it.
			Long nearestProfileSCN = Long.MAX_VALUE;
			
			Map<String, Long> profileMap = populateProfileMap(viewProfilesInputParamBean, (OracleConnection) targetDBConnection, pitSCN);
			
			for(Map.Entry<String, Long> entry : profileMap.entrySet())
			{
				// Map values are gaps, requested SCN minus profile SCN, so this keeps the smallest
				// positive gap. With a requested SCN of 1000 and profiles at 900, 950 and 1200,
				// the gaps are 100, 50 and -200, and the profile at 950 is chosen. A profile at
				// exactly the requested SCN gives 0 and is not picked, and among equal gaps the
				// one HashMap iteration reaches first is kept.
				if(entry.getValue() > 0 && entry.getValue() < nearestProfileSCN)
				{
					nearestProfileSCN = entry.getValue();
					// Element 0 is the profile location and element 1 the subcomponent URN or
					// image version id, as joined in populateProfileMap.
					String[] profileData = entry.getKey().split("__");
					selectedProfileLocation = profileData[0];
					selectedProfileSubcomponentURN = profileData[1];
				}
			}
			
			if(DbProvCommonUtil.isNullOrEmpty(selectedProfileSubcomponentURN))
				throw new Exception("No suitable profiles found with date behind PIT Date/SCN requested.");

			// These overwrite the caller's input values, so a loader must copy
			// PROFILE_INTERNAL_PATH and PROFILE_VERSION_URN into config data after this method
			// returns.
			inputParams.put("PROFILE_INTERNAL_PATH", selectedProfileLocation);
			inputParams.put("PROFILE_VERSION_URN", selectedProfileSubcomponentURN);
		}
		finally
		{
			if(ctxSet)
				ProvisioningRequest.clearContext();
		}
		}
		finally
		{
			if(targetDBConnection != null)
				targetDBConnection.close();
		}
	}
	
	/**
	 * This method will populates a relation of SCN number from user and the profile SCN.
	 * The method is used to find the most suitable profile to perform PITR from all profiles available.
	 * Segregated for image based and non image based profiles.
	 * 
	 * @param viewProfilesInputParamBean
	 * @param dbConnection
	 * @param pitSCN
	 * 
	 * @return Map
	 * 
	 * @throws ComponentException
	 * @throws PropertyException
	 * @throws UrnException
	 * @throws SQLException
	 * @throws ParseException
	 * @throws EntitySearchException 
	 */
	private Map<String, Long> populateProfileMap(ViewProfilesInputParamBean viewProfilesInputParamBean, OracleConnection dbConnection, String pitSCN) throws ComponentException, PropertyException, UrnException, SQLException, ParseException, EntitySearchException
	{
		String profileSubcomponentCreationDate = "";
		String profileSubcomponentURN = "";
		String formattedProfileSubcomponentCreationDate = "";
		String profileSubcomponentSCN = "";
		Map<String, Long> profileMap = new HashMap<String, Long>();
		
		// Creation dates are parsed in the layout Date.toString produces and rewritten as
		// yyyyMMddHHmmss with a numeric zone offset for getSCNForTimestamp. Both formats use the
		// execution context's locale for day and month names.
		SimpleDateFormat profileSdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", EMExecutionContext.getExecutionContext().getLocale());
		SimpleDateFormat scnSdf = new SimpleDateFormat("yyyyMMddHHmmss Z", EMExecutionContext.getExecutionContext().getLocale());
		
		List<DbProfileSummaryBean> profileList = DbProfileManager.fetchProfiles("SUB_DbProfile", null, EMSecurityContext.getConnection(), viewProfilesInputParamBean, getDataContentMode());
		
		for(DbProfileSummaryBean dbProfile : profileList)
		{
		    // image based profiles
		    String imageId = DbProfileManager.getProfileProperty(dbProfile.getCompLoc(), null, "DATA_CONTENT_MODE_PROFILE_IMAGE_ID", "config");
		    // A profile with an image id is handled per image version, and each version from
		    // GIManager gets its own map entry keyed by the version's external id.
		    if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
		        // sub_profile based images
		        List<GIVersionObject> imageVersions = new ArrayList<GIVersionObject>();
		        imageVersions = new GIManager(EMExecutionContext.getExecutionContext().getConnection()).getVersions(imageId, null);
		        for(GIVersionObject giVersionObject : imageVersions) {
		            // An SCN stored on the entry is used directly; only when it is missing is the
		            // creation date converted and looked up on the source database.
		            profileSubcomponentSCN = DbProfileManager.getProfileProperty(null, giVersionObject.getmExternalId(), "scn", "datamap");
		            if(DbProvCommonUtil.isNullOrEmpty(profileSubcomponentSCN))
		            {
		                profileSubcomponentCreationDate = DbProfileManager.getProfileProperty(null, giVersionObject.getmExternalId(), "creationDate", "entity"); 
		                formattedProfileSubcomponentCreationDate = scnSdf.format(profileSdf.parse(profileSubcomponentCreationDate));
		                profileSubcomponentSCN = DbProfileManager.getSCNForTimestamp(dbConnection, formattedProfileSubcomponentCreationDate);
		            }
		            // The key joins location and version id with "__" so findProfileForPITR can
		            // split them apart again. Both SCNs are parsed as long values.
		            profileMap.put(dbProfile.getCompLoc() + "_" + "_" + giVersionObject.getmExternalId(), Long.parseLong(pitSCN)-Long.parseLong(profileSubcomponentSCN));
		        }
		    } else {
		        profileSubcomponentURN = DbProfileManager.getProfileProperty(dbProfile.getCompLoc(), null, "DATA_CONTENT_ENTITY_URN", "config");
	            profileSubcomponentSCN = DbProfileManager.getProfileProperty(null, profileSubcomponentURN, "scn", "datamap");
	            if(DbProvCommonUtil.isNullOrEmpty(profileSubcomponentSCN))
	            {
	                profileSubcomponentCreationDate = DbProfileManager.getProfileProperty(null, profileSubcomponentURN, "creationDate", "entity"); 
	                formattedProfileSubcomponentCreationDate = scnSdf.format(profileSdf.parse(profileSubcomponentCreationDate));
	                profileSubcomponentSCN = DbProfileManager.getSCNForTimestamp(dbConnection, formattedProfileSubcomponentCreationDate);
	            }
	            // Uses the same "__" key layout and long subtraction as the image branch above.
	            profileMap.put(dbProfile.getCompLoc() + "_" + "_" + profileSubcomponentURN, Long.parseLong(pitSCN)-Long.parseLong(profileSubcomponentSCN));
		    }
		}
		
		return profileMap;
		
	}
	
	public void setInputParams(Map<String, Object> inputParams)
	{
		this.inputParams = inputParams;
	}
	
	public Map<String, Object> getInputParams()
	{
		return inputParams;
	}
	
	public void setConfigData(ConfigData configData)
	{
		this.configData = configData;
	}
	
	public ConfigData getConfigData()
	{
		return configData;
	}
	
	@Override
	public String getDynamicDPName()
	{
		return dpName;
	}
}
