/*
 * Lists database provisioning profiles stored as Software Library components and reads one
 * profile's settings into a flat string map. getProfileList searches components of subtype
 * SUB_DbProfile, optionally narrowed by profile type and platform, and keeps only profiles judged
 * ready; each result carries the internal path that getProfileProperties later takes as input.
 * getProfileProperties copies the profile's configuration properties, then merges properties of
 * the linked grid and database gold images and the template location through the two static
 * helpers. Both public methods set a provisioning context for the current EM user first and clear
 * it in finally. isNewProfileContent decides whether a profile uses the older entity-property
 * layout or the newer URN-based layout.
 */
package oracle.sysman.db.provcommon.model.profile.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.profile.api.Profile;
import oracle.sysman.db.provcommon.model.profile.api.ProfileStoreFactory;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implementation class to obtain profile metadata from the SL store.
 * 
 */
public class ProfileStoreFactoryImpl implements ProfileStoreFactory
{

	/**
	 * The logger that is used for tracing.
	 */
	private static final Logger logger = Logger.getLogger(ProfileStoreFactoryImpl.class);

	/**
	 * @param productType
	 * @param platformId 
	 * @return {@link List<Profile>}
	 * 
	 */
	@Override
	public List<Profile> getProfileList(String productType, String platformId)
	{
		
		// Records whether the context was actually set, so the finally block clears it only in
		// that case.
		boolean ctxSet = false;
		// Returned on every path: empty when storage is not configured or nothing matches, and
		// possibly partly filled when an exception stops the loop.
		List<Profile> metadata = new ArrayList<Profile>();
		ComponentManager compMgr = null;
		DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
		try
		{

			//Set the context for logged in user
			ctxSet = dbProvProcUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
			        EMExecutionContext.getExecutionContext().getEMUser());
			
			
			// Obtained before the storage check because the loop below uses it to resolve URNs and
			// internal paths.
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
						
			// Without writeable storage the empty list is returned at once; the finally block
			// still runs and clears the context.
			if (smgr == null || (smgr != null && !smgr.isWriteableStorageConfigured()))
			{
				logger.fine("Software Library is not configured.");
				return metadata;
			}
			
			SearchManager  sm = ComponentManagerFactory.getInstance().getSearchManager();
			
			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			// An unknown internal name raises IllegalArgumentException, which the dedicated catch
			// below logs.
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
			Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);
			// The AND filter always holds the subtype filter; for example productType "X" with a
			// null platformId searches for subtype AND PROFILE_TYPE equals "X".
			ANDFilter andFilter = sm.createANDFilter();
			andFilter.addFilter(subtypeFilter);
			
			
			
			// A null or empty argument adds no filter, so that property is not restricted.
			if (!DbProvCommonUtil.isNullOrEmpty(productType)) 
			{
				SearchProperty searchProp1 = sm.createEntityPropertySearchProperty("PROFILE_TYPE");
				Filter entityPropertyFilter1 = sm.createEqualsFilter(searchProp1, productType);
				andFilter.addFilter(entityPropertyFilter1);
			}
			
			if (!DbProvCommonUtil.isNullOrEmpty(platformId)) 
			{
				SearchProperty searchProp2 = sm.createEntityPropertySearchProperty("PLATFORM_ID");
				Filter entityPropertyFilter2 = sm.createEqualsFilter(searchProp2, platformId);
				andFilter.addFilter(entityPropertyFilter2);
			}
			
			boolean getLatestRevision = true;
			// true asks the search for the latest revision of each component only.
			ComponentSummary componentsFetched[] = sm.search(andFilter, getLatestRevision);
			
			if (componentsFetched != null) {

				logger.fine("Component fetched: " + componentsFetched.length);
				for(int i=0;i<componentsFetched.length;i++) {
					
					URN urn = componentsFetched[i].getUrn();
					logger.fine("Component fetched [" + i + "] Parameters: " + componentsFetched[i].getCompParameters());
					logger.fine("Component fetched [" + i + "] getDisplayName: " + componentsFetched[i].getDisplayName());
					logger.fine("Component fetched [" + i + "] getDirectoryName: " + componentsFetched[i].getDirectoryName());
					logger.fine("Component fetched [" + i + "] getCompRevParameters: " + componentsFetched[i].getCompRevParameters());
					logger.fine("Component fetched [" + i + "] getDescription: " + componentsFetched[i].getDescription());
					logger.fine("Component fetched [" + i + "] getVersion: " + componentsFetched[i].getVersion());
					logger.fine("Component fetched [" + i + "] getType: " + componentsFetched[i].getType());
					logger.fine("Component fetched [" + i + "] getUrn: " + compMgr.getComponentPath(componentsFetched[i].getUrn()));
					
					// The full Component is loaded by URN because maturity, entity properties and
					// configuration properties are read from it, not from the summary.
					Component cmpt = compMgr.getComponent(urn);
					logger.fine("Component fetched [" + i + "] Subtype: " + cmpt.getSubtype().getKey().toString());
					
					// Built for every fetched component but added to the result only if the
					// readiness check below passes.
					Profile profile = new Profile();
					
					profile.setProfileName(cmpt.getDisplayName());
					//the internal path: useful for fetching the complete profile from SL
					profile.setProfilePath(compMgr.getComponentInternalPath(cmpt.getUrn()));
					profile.setProfileDescription(cmpt.getDescription());
				
					//older profiles carry a status, newer ones are ready once at the highest maturity
					if(!isNewProfileContent(cmpt)){
						// Older profiles count as ready only when the initial value of
						// PROFILE_STATUS is non-blank and equals "Ready" ignoring case; "READY" is
						// accepted, "Draft" is skipped.
						EntityPropertyDictionary getEpd = cmpt.getEntityPropertyDictionary();
						if (getEpd.getType("PROFILE_STATUS").getInitialValue() != null) {
							String profileStatus = (getEpd.getType("PROFILE_STATUS").getInitialValue()).toString();
							if (!isNullOREmpty(profileStatus)  && profileStatus.equalsIgnoreCase("Ready")){
								logger.fine("Older version of profile and status is Ready");
								metadata.add(profile);
							}
					
						}else{
							// Reached only when the status value is null; a non-null status other
							// than Ready is skipped without this message.
							logger.fine("***"+profile.getProfileName()+" not added as its profile status is not Ready");
						}
						
					}else{
										
						// Newer profiles are added only when their maturity equals
						// MaturityType.getHighest(); any lower maturity drops the profile.
						if((cmpt.getMaturity()).equals(MaturityType.getHighest())){
							logger.fine("Since the Profile's maturity is highest i.e PRODUCTION, we assume it is ready");
							metadata.add(profile);
						}else{
							logger.fine("***"+profile.getProfileName()+" not added as it is not of PRODUCTION maturity");
						}
					
					}
										
					logger.fine("Component fetched [" + i + "] URN: " + compMgr.getComponentPath(cmpt.getUrn()));
				
				}
				
			}else{
				logger.fine("No profile has been fetched");
			}

		}
		catch (SQLException sqe)
		{
			// Each of these catches ends the loop early; profiles added before the failure stay in
			// the returned list.
			sqe.printStackTrace();
		}
		catch (ComponentException ce)
		{
			ce.printStackTrace();
		}
		catch (EntitySearchException ese)
		{
			ese.printStackTrace();
		}
		catch (StorageException se)
		{
			se.printStackTrace();
		}
		catch (IllegalArgumentException iae) {
			// Any IllegalArgumentException thrown in the try block lands here, not only one from
			// the subtype lookup.
			logger.severe("No subtype with internal name SUB_DbProfile found in this top-level type", iae);
			iae.printStackTrace(System.out);
		}
		catch (PropertyException se)
		{
			se.printStackTrace();
		} finally {
			if (ctxSet) dbProvProcUtil.clearProvisioningContext(); 
		}

		// Callers get a list that is never null.
		return metadata;
	}

	/**
	 * @param profilePath
	 * @return {@link Map<String, String>}
	 * 
	 */
	@Override
	public Map<String, String> getProfileProperties(String profilePath)
	{
		
		// Same context handling as getProfileList: cleared in finally only if it was set.
		boolean ctxSet = false;
		ComponentManager compMgr = null;
		
		// Returned even after an exception, holding whatever entries were put before it.
		Map<String, String> profile = new HashMap<String, String>();
		DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
		try
		{
			//Set the context for logged in user
			ctxSet = dbProvProcUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
			        EMExecutionContext.getExecutionContext().getEMUser());
			
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			
			
			// profilePath is an internal path such as the one getProfileList stores with
			// setProfilePath; it is turned into a URN, then the component is loaded.
			Component profileComp = compMgr.getComponent(compMgr.getURNForInternalPath(profilePath));
			
			PropertyGetter pg = profileComp.getConfigurationProperties();
			// A null getter skips all configuration keys below; the new-profile branch is still
			// safe because isNewProfileContent returns false when the getter is null.
			if (pg != null) {
				
				//Fetching component properties from SL Store
				profile.put("LISTENER_PORT", pg.getAsString("LISTENER_PORT"));
				
				// Values are stored as getAsString returns them and may be null, which HashMap
				// accepts.
				profile.put("IS_WINDOWS", pg.getAsString("IS_WINDOWS"));
				profile.put("IS_GRID_SOFT", pg.getAsString("IS_GRID_SOFT"));
				profile.put("IS_CRS", pg.getAsString("IS_CRS"));
				profile.put("IS_ASM", pg.getAsString("IS_ASM"));
				profile.put("IS_DB_SOFT", pg.getAsString("IS_DB_SOFT"));
				profile.put("IS_SIHA", pg.getAsString("IS_SIHA"));
				profile.put("OCR_LOC1", pg.getAsString("OCR_LOC1"));
				profile.put("OCR_LOC2", pg.getAsString("OCR_LOC2"));
				profile.put("OCR_LOC3", pg.getAsString("OCR_LOC3"));
				profile.put("FILE_SYSTEM_REDUNDANCY", pg.getAsString("FILE_SYSTEM_REDUNDANCY"));
				
				profile.put("OCR_VDSK_DISK_GROUP", pg.getAsString("OCR_VDSK_DISK_GROUP"));
				profile.put("VOTING_DISK_LOC1", pg.getAsString("VOTING_DISK_LOC1"));
				profile.put("VOTING_DISK_LOC2", pg.getAsString("VOTING_DISK_LOC2"));
				profile.put("VOTING_DISK_LOC3", pg.getAsString("VOTING_DISK_LOC3"));
				
				profile.put("DB_LISTENER_PORT", pg.getAsString("DB_LISTENER_PORT"));
				
				profile.put("ASM_DISK_STRING", pg.getAsString("ASM_DISK_STRING"));
				profile.put("ASM_DISK_LISTS", pg.getAsString("ASM_DISK_LISTS"));
				profile.put("DISK_GROUP_NAMES", pg.getAsString("DISK_GROUP_NAMES"));
				profile.put("REDUNDANCYS", pg.getAsString("REDUNDANCYS"));
				
								
				profile.put("SCAN_PORT", pg.getAsString("SCAN_PORT"));
				profile.put("GNS_ENABLED", pg.getAsString("GNS_ENABLED"));
				profile.put("GRID_DBA_GROUP", pg.getAsString("GRID_DBA_GROUP"));
				profile.put("GRID_OPER_GROUP", pg.getAsString("GRID_OPER_GROUP"));
				profile.put("GRID_ASM_GROUP", pg.getAsString("GRID_ASM_GROUP"));
				// The map key differs from the source property name and includes a trailing
				// period, so a reader must use this exact spelling; the next line follows the same
				// pattern.
				profile.put("DB_OSDBA_GROUP_NAME.", pg.getAsString("OSDBA_GROUP"));
				profile.put("DB_OSOPER_GROUP_NAME.", pg.getAsString("OSOPER_GROUP"));
				
				profile.put("PRIVATE_INTERFACE_NAME", pg.getAsString("PRIVATE_INTERFACE_NAME"));
				profile.put("PUBLIC_INTERFACE_NAME", pg.getAsString("PUBLIC_INTERFACE_NAME"));
				profile.put("GRID_ORACLE_BASE", pg.getAsString("GRID_ORACLE_BASE"));
				profile.put("DB_ORACLE_BASE", pg.getAsString("DB_ORACLE_BASE"));
				profile.put("GRID_ORACLE_HOME", pg.getAsString("GRID_ORACLE_HOME"));
				profile.put("DB_ORACLE_HOME", pg.getAsString("DB_ORACLE_HOME"));
				
				profile.put("IS_RAC_ONE_NODE", pg.getAsString("IS_RAC_ONE_NODE"));
				profile.put("OSBACKUPDBA_GROUP", pg.getAsString("OSBACKUPDBA_GROUP"));
				profile.put("OSDGDBA_GROUP", pg.getAsString("OSDGDBA_GROUP"));
				profile.put("OSKMDBA_GROUP", pg.getAsString("OSKMDBA_GROUP"));
				
				profile.put("GI_VERSION", pg.getAsString("GI_VERSION"));
        		profile.put("DB_VERSION", pg.getAsString("DB_VERSION"));
			

			}
			// The layout test decides where image and template locations come from: entity
			// property values hold internal paths in older profiles, configuration properties hold
			// URNs in newer ones.
			if(!isNewProfileContent(profileComp)){
				
				//Older profiles store the gold image and template paths as entity properties
				EntityPropertyDictionary getEpd = profileComp.getEntityPropertyDictionary();
				
				// In older profiles the property value is already an internal path, so it goes
				// straight to the helper and then into DB_COMP_LOC.
				if (getEpd.getType("DB_GOLD_IMAGE_LOC").getInitialValue() != null) {
					String dbGoldImagePath = (getEpd.getType("DB_GOLD_IMAGE_LOC").getInitialValue()).toString();
					
					//get the properties of oneoff gold image of DB
					getDbConfigProperties(profile, dbGoldImagePath, compMgr);
					
					// Put after the helper runs, so this entry is present even if reading the
					// image's properties failed and was only logged.
					profile.put("DB_COMP_LOC", dbGoldImagePath);
					
				}
				
				// Same steps as the database image, using the grid helper and the GRID_COMP_LOC
				// key.
				if (getEpd.getType("GRID_GOLD_IMAGE_LOC").getInitialValue() != null) {
					String gridGoldImagePath = (getEpd.getType("GRID_GOLD_IMAGE_LOC").getInitialValue()).toString();
					
					//get the properties of oneoff gold image of GRID
					getGridConfigProperties(profile, gridGoldImagePath, compMgr);
					
					profile.put("GRID_COMP_LOC", gridGoldImagePath);
					
				}
				
				// The template path is copied as is, with no further lookup.
				if (getEpd.getType("DB_TEMPLATE_LOC").getInitialValue() != null) {
					String dbTemplatePath = (getEpd.getType("DB_TEMPLATE_LOC").getInitialValue()).toString();
					
					profile.put("DB_TEMPLATE_LOC", dbTemplatePath);
					
				}
				
			}else{
				// Both variables are reused by the three blocks below; each block assigns them
				// before use.
				URN urn = null;
				String internalPath = null;
				EntityPropertyDictionary getEpd = profileComp.getEntityPropertyDictionary();
				
				if (getEpd.getType("GI_GOLD_IMAGE_MODE").getInitialValue() != null) {
					String giGoldImageMode = (getEpd.getType("GI_GOLD_IMAGE_MODE").getInitialValue()).toString();
					// Only the mode "GOLD_IMAGE" (any case) is followed; any other mode leaves
					// GRID_COMP_LOC and the grid image keys out of the map.
					if(!isNullOREmpty(giGoldImageMode) && giGoldImageMode.equalsIgnoreCase("GOLD_IMAGE")){
						// The URN string is parsed and mapped to an internal path because the
						// helper expects a path. A malformed URN raises UrnException, which skips
						// the remaining blocks.
						urn = URN.fromString(pg.getAsString("GI_GOLD_IMAGE_ENTITY_URN"));
						internalPath = compMgr.getComponentInternalPath(urn);
						logger.fine("Internal Path of GRID INFRASTRUCTURE Gold image " + internalPath);
						//get the properties of GI gold image 
						getGridConfigProperties(profile, internalPath, compMgr);
						profile.put("GRID_COMP_LOC", internalPath);
					}
				}
				
				// Mirrors the grid block for the database image, filling DB_COMP_LOC.
				if (getEpd.getType("DB_GOLD_IMAGE_MODE").getInitialValue() != null) {
					String dbGoldImageMode = (getEpd.getType("DB_GOLD_IMAGE_MODE").getInitialValue()).toString();
					if(!isNullOREmpty(dbGoldImageMode) && dbGoldImageMode.equalsIgnoreCase("GOLD_IMAGE")){
						urn = URN.fromString(pg.getAsString("DB_GOLD_IMAGE_ENTITY_URN"));
						internalPath = compMgr.getComponentInternalPath(urn);
						logger.fine("Internal Path of DB Gold image " + internalPath);
						//get the properties of DB gold image 
						getDbConfigProperties(profile, internalPath, compMgr);
						profile.put("DB_COMP_LOC",internalPath);
					}
				}
				
				if (getEpd.getType("DATA_CONTENT_MODE").getInitialValue() != null) {
					String dbTemplateMode = (getEpd.getType("DATA_CONTENT_MODE").getInitialValue()).toString();
					// The template is resolved only when the mode is "DBCA_TEMPLATE" ignoring
					// case; its internal path becomes DB_TEMPLATE_LOC.
					if(!isNullOREmpty(dbTemplateMode) && dbTemplateMode.equalsIgnoreCase("DBCA_TEMPLATE")){
						urn = URN.fromString(pg.getAsString("DATA_CONTENT_ENTITY_URN"));
						internalPath = compMgr.getComponentInternalPath(urn);
						logger.fine("Internal Path of DB TEMPLATE image " + internalPath);
						profile.put("DB_TEMPLATE_LOC",internalPath);
					}
				}
				
			}

		}
		catch (SQLException e){
			// Failures are logged at fine level only, so the caller cannot tell a partial map from
			// a complete one.
			logger.fine(e.getMessage());
		}
		catch (ComponentException e){
			logger.fine(e.getMessage());
		}
		catch (PropertyException e){
			logger.fine(e.getMessage());
		}
		catch(UrnException e){
			logger.fine(e.getMessage());
		}
		finally {
			//reset the context set
			if (ctxSet) dbProvProcUtil.clearProvisioningContext();
		}

		return profile;
	}
	
	/**
	 * @param dbProfile
	 * @param dbGoldImagePath
	 * @param compMgr
	 */
	private static void getDbConfigProperties(Map<String, String> dbProfile, String dbGoldImagePath,ComponentManager compMgr)
	{
		// Writes into the caller's map in place. Errors are logged and not rethrown, so the caller
		// goes on with whatever entries were added.
		Component dbComp = null;
		
		try {
			// The path is resolved to a URN and then to a component, the same way
			// getProfileProperties loads the profile itself.
			dbComp = compMgr.getComponent(compMgr.getURNForInternalPath(dbGoldImagePath));
			
			PropertyGetter pg = dbComp.getConfigurationProperties();
			if (pg != null) {
				
				logger.fine("Component Properties as XML: " + pg.toXml());
				logger.fine("Component info: " + pg.getMapElementNames());
				
				// Cluster node names are added only when isRac equals "true" ignoring case; "TRUE"
				// qualifies, a null or "false" value does not.
				if("true".equalsIgnoreCase(pg.getAsString("isRac"))){
					//Fetching the Cluster Nodes Configuration Information
					dbProfile.put("DB_CLUSTER_NODES_NAME.", pg.getAsString("NAME_CurrentClusterNodes"));
				}
				
				// Several keys here end in a period while others do not; consumers must match each
				// key exactly.
				dbProfile.put("DB_ORACLE_HOME_NAME.", pg.getAsString("ouiHomeName"));
				dbProfile.put("DB_PLATFORM_NAME", pg.getAsString("aruid"));
				dbProfile.put("DB_WORK_DIR_NAME", pg.getAsString("NAME_WorkDir"));
				dbProfile.put("DB_HOME_NAMED_CREDENTIAL_NAME.", pg.getAsString("NAME_credentialReference"));
				dbProfile.put("DB_HOME_PRODUCT_VERSION", pg.getAsString("productVersions"));
				dbProfile.put("DB_EXCLUDE_FILE_LIST.", pg.getAsString("NAME_Excludes"));
								
			}

		} catch (ComponentException e){
			logger.fine("Exception occured while reading the DB gold image properties of " + dbGoldImagePath + "\n" + e.getMessage());
		} catch (PropertyException e){
			logger.fine("Exception occured while reading the DB gold image properties of " + dbGoldImagePath + "\n" + e.getMessage());
		}
		
	}
	
	/**
	 * @param gridProfile
	 * @param gridGoldImagePath
	 * @param compMgr
	 */
	private static void getGridConfigProperties(Map<String, String> gridProfile, String gridGoldImagePath,ComponentManager compMgr)
	{
		Component gridComp = null;
		
		try {
			// Same lookup and error handling as getDbConfigProperties, but for the grid image.
			gridComp = compMgr.getComponent(compMgr.getURNForInternalPath(gridGoldImagePath));
			
			PropertyGetter pg = gridComp.getConfigurationProperties();
			if (pg != null) {
				
				logger.fine("Component Properties as XML: " + pg.toXml());
				logger.fine("Component info: " + pg.getMapElementNames());
				
				//Fetching the Cluster Nodes Configuration Information
				gridProfile.put("CRS_CLUSTER_NODES_NAME", pg.getAsString("NAME_CurrentClusterNodes"));
				// Unlike the database helper, cluster nodes and cluster name are added with no RAC
				// check.
				gridProfile.put("CLUSTER_NAME", pg.getAsString("NAME_ClusterName"));
				
				gridProfile.put("GRID_ORACLE_HOME_NAME", pg.getAsString("ouiHomeName"));
				gridProfile.put("GRID_PLATFORM_NAME", pg.getAsString("aruid"));
				gridProfile.put("GRID_WORK_DIR_NAME", pg.getAsString("NAME_WorkDir"));
				gridProfile.put("GRID_HOME_NAMED_CREDENTIAL_NAME", pg.getAsString("NAME_credentialReference"));
				gridProfile.put("GRID_HOME_PRODUCT_VERSION", pg.getAsString("productVersions"));
				gridProfile.put("GRID_EXCLUDE_FILE_LIST", pg.getAsString("NAME_Excludes"));
			}

		} catch (ComponentException e){
			logger.fine("Exception occured while reading the GRID gold image properties of " + gridGoldImagePath + "\n" + e.getMessage());
		} catch (PropertyException e){
			logger.fine("Exception occured while reading the GRID gold image properties of " + gridGoldImagePath + "\n" + e.getMessage());
		}
		
	}

	/**
	 * @param profileComp
	 * @return true if the profile carries a non-empty DP_EXEC_GUID configuration property
	 */
	private boolean isNewProfileContent(Component profileComp) {
		// Stays false for a null component, a missing getter, an undefined DP_EXEC_GUID property,
		// a blank value, or a property or component exception.
		boolean result = false;
		if (null != profileComp) {
			try {
				String DPEXEC_GUID_PROP = "DP_EXEC_GUID";
				PropertyGetter pg = profileComp.getConfigurationProperties();
				// The type is checked first so the value is read only when the property is defined
				// on this component.
				PropertyType pt = (null == pg) ? null : pg.getType(DPEXEC_GUID_PROP);
				if (null != pt) {
					// A whitespace-only value counts as empty, so such a profile is treated as the
					// older layout.
					if (!isNullOREmpty(pg.getAsString(DPEXEC_GUID_PROP))) {
						logger.fine("DP_EXEC_GUID has some value "+pg.getAsString(DPEXEC_GUID_PROP));
						result = true;
					}
				}
			} catch (PropertyException e) {
				logger.fine("Exception occured while trying to get the DP_EXEC_GUID configuration property from the profile component\n" + e.getMessage());
			} catch (ComponentException e) {
				logger.fine("Exception occured while trying to get the DP_EXEC_GUID configuration property from the profile component\n" + e.getMessage());
			}
		}
		logger.fine("Is New Profile ? "+ result);
		return result;
	}
	
	/**
	 * @param value
	 * @return true if the value is null or blank
	 */
	private boolean isNullOREmpty(String value) {
		// The value is trimmed first: "  " counts as empty, " a " does not.
		if(value==null || "".equals(value.trim())){
			return true;
		}
		return false;
	}
}
