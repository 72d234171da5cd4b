/*
 * Backs the profile-builder wizard step where the user names a profile and its gold images or
 * database template, and picks a Software Library storage type and location. initializeData pulls
 * the page models of earlier steps from the shared UI context, registers this view with the train
 * bean, then builds the component name list in the details page model. handleDoNext checks the
 * profile name and each requested component name (empty, over 64 characters, already present under
 * the profile path), then compares a required space total with the available space. The two
 * value-change listeners keep the page model's storage type, location and space details in step
 * with the user's choices.
 */
package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ComponentTypeDetails;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.ProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectDatabasePageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectHostPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectOracleHomesPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SpecifyProfileDetailsPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class SpecifyProfileDetailsView extends ProfileBuilderBaseViewBean {

	/**
	 * These four page models stay null until initializeData runs, and buildComponentTypeDetails,
	 * handleDoNext and the listeners dereference them without checks, so initializeData must be
	 * called first.
	 */
	SelectHostPageModel selHostPageModel = null;
	SelectOracleHomesPageModel selHomePageModel = null;
	SelectDatabasePageModel selDatabasePageModel = null;
	SpecifyProfileDetailsPageModel profilepm = null;

	public void initializeData() {
		// Only the train bean is null-checked below; the four page models fetched next are used
		// directly.
		ProfileBuilderTrainBean trainbean = (ProfileBuilderTrainBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
		selHostPageModel = (SelectHostPageModel)DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
		selHomePageModel = (SelectOracleHomesPageModel)DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel", true);
		selDatabasePageModel = (SelectDatabasePageModel)DbProvCommonUIUtil.getEMObject("db_profile_seldb_pagemodel", true);
		profilepm = (SpecifyProfileDetailsPageModel)DbProvCommonUIUtil.getEMObject("db_profile_det_pagemodel", true);
		if(trainbean != null) {
			// Registration with the train bean is skipped when no train bean is found; the
			// component list is still built.
			trainbean.setBaseViewBean(this);
		}

		// Must come after the lookups above, since it reads all four page models.
		buildComponentTypeDetails();
	}
	
	/**
	 * Rebuilds the component list in order: GI image, database image, then template, each only
	 * when its step enabled it. A name that the current list already holds for the same type is
	 * reused, so a name the user edited survives a rebuild. The whole list is replaced, so types
	 * no longer enabled drop out.
	 */
	private void buildComponentTypeDetails() {

		ComponentTypeDetails typeDet = null;
		List<ComponentTypeDetails> componentTypeDetails = new ArrayList<ComponentTypeDetails>();
		
		// gi details
		if (selHostPageModel.getGiOperationData().isValue() && selHomePageModel.isCreateGIGoldImage()) {

			// Default name is label, home version and date joined by spaces; with version V and
			// date D it reads "Grid Infrastructure Gold Image V D".
			String gridGoldImageCompName = "Grid Infrastructure Gold Image " + DbProfileUIUtil.getOracleHomeVersion(selHomePageModel.getGiUIDetailsList()) + " " + DbProfileUIUtil.getDate(); 

			if(profilepm.getComponentTypeDetails() != null && profilepm.getComponentTypeDetails().size()>0) {
				for (ComponentTypeDetails compTypDet : profilepm.getComponentTypeDetails()) {
					
					// The first entry of this type with a non-empty name wins; an entry with an
					// empty name is passed over, so the default is kept.
					if(compTypDet.getComponentType().equals(ComponentTypeDetails.COMPONENT_TYPES.GRID_INFRASTRUCTURE_GOLD_IMAGE)) {
						if(!DbProvCommonUtil.isNullOrEmpty(compTypDet.getComponentName())) {
							gridGoldImageCompName = compTypDet.getComponentName();
							break;
						}
					}
				}
			}

			typeDet = new ComponentTypeDetails(ComponentTypeDetails.COMPONENT_TYPES.GRID_INFRASTRUCTURE_GOLD_IMAGE,
					 gridGoldImageCompName);
			componentTypeDetails.add(typeDet);
			
		}
		

		// database details
		if (selHostPageModel.getDbOperationData().isValue() && selHomePageModel.isCreateDBGoldImage()) {

			// Same default pattern as the GI name, built from the database home details instead.
			String databaseGoldImageCompName = "Database Gold Image " + DbProfileUIUtil.getOracleHomeVersion(selHomePageModel.getDbUIDetailsList()) + " " + DbProfileUIUtil.getDate(); 

			if(profilepm.getComponentTypeDetails() != null && profilepm.getComponentTypeDetails().size()>0) {
				for (ComponentTypeDetails compTypDet : profilepm.getComponentTypeDetails()) {
					
					if(compTypDet.getComponentType().equals(ComponentTypeDetails.COMPONENT_TYPES.DATABASE_GOLD_IMAGE)) {
						if(!DbProvCommonUtil.isNullOrEmpty(compTypDet.getComponentName())) {
							databaseGoldImageCompName = compTypDet.getComponentName();
							break;
						}
					}
				}
			}

			typeDet = new ComponentTypeDetails(ComponentTypeDetails.COMPONENT_TYPES.DATABASE_GOLD_IMAGE,
					 databaseGoldImageCompName);
			componentTypeDetails.add(typeDet);
		}

		
		// The template is included only when the database step is enabled and its option equals
		// the literal "CREATE_DATABASE_TEMPLATE".
		if (selHostPageModel.getDbDetOperationData().isValue() && selDatabasePageModel.getTemplateOption().equals("CREATE_DATABASE_TEMPLATE")) {

			// Default template name uses the global database name instead of a home version.
			String databaseTemplateName = "Database Template for " + DbProfileUIUtil.getGlobalDatabaseName(selDatabasePageModel.getDbUIDetailsList()) + " " + DbProfileUIUtil.getDate(); 

			if(profilepm.getComponentTypeDetails() != null && profilepm.getComponentTypeDetails().size()>0) {
				for (ComponentTypeDetails compTypDet : profilepm.getComponentTypeDetails()) {
					
					if(compTypDet.getComponentType().equals(ComponentTypeDetails.COMPONENT_TYPES.DATABASE_TEMPLATE)) {
						if(!DbProvCommonUtil.isNullOrEmpty(compTypDet.getComponentName())) {
							databaseTemplateName = compTypDet.getComponentName();
							break;
						}
					}
				}
			}


			typeDet = new ComponentTypeDetails(ComponentTypeDetails.COMPONENT_TYPES.DATABASE_TEMPLATE,
					databaseTemplateName);
			componentTypeDetails.add(typeDet);
		}
	
		// Replaces the page model's list, so the earlier list read above is discarded here.
		profilepm.setComponentTypeDetails(componentTypeDetails);
	}
	
	/**
	 * Returns true only when every check passes. Failed checks set ret to false but do not return
	 * early, so all error messages are added in one pass.
	 */
	public boolean handleDoNext(){

		boolean ret = true;
		// The provisioning context is set before the component manager is fetched and used for the
		// existence lookups.
		DbProvCommonSwlibUtil.setSwlibProvisioningContext();

		// Accumulates the space needed: 2 for a GI image and 3 for a database image, while a
		// template adds nothing. With both images requested the total is 5.
		long swlibAvailableSpace = 0 ;
		try {
			ComponentManager cmgr =
					ComponentManagerFactory.getInstance().getComponentManager();

			// An empty path adds its error, but the name checks below still run.
			if(DbProvCommonUtil.isNullOrEmpty(profilepm.getProfilePath())){
				DbProfileUIUtil.addErrMsgForPageComponents("",
						DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_EMPTY_ERR_MSG_SUMM"),
						DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_EMPTY_ERR_MSG_DESC"));
				ret = false;
			}
			if (DbProvCommonUtil.isNullOrEmpty(profilepm.getProfileName())){
				DbProfileUIUtil.addErrMsgForPageComponents("",
						DbProfileUIUtil.getProfileResourceString("PROFILE_NAME_EMPTY_ERR_SUMM"),
						DbProfileUIUtil.getProfileResourceString("PROFILE_NAME_EMPTY_ERR_DESC"));    
				ret = false;
			}else if(profilepm.getProfileName().length() >64){
				DbProfileUIUtil.addErrMsgForPageComponents("",
						DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_PROFILE_LENGTH_ERR_MSG_SUMM"),
						DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_PROFILE_LENGTH_ERR_MSG_DESC"));
				ret = false;
			}else if (DbProvCommonSwlibUtil.checkIfComponentExists(cmgr,profilepm.getProfilePath(), profilepm.getProfileName())!=null) {
				DbProfileUIUtil.addErrMsgForPageComponents("",
						DbProfileUIUtil.getProfileResourceString("DUPLICATE_PROFILE_COMP_ERR_MSG_SUMM"),
						DbProfileUIUtil.getProfileResourceString("DUPLICATE_PROFILE_COMP_ERR_MSG_DESC"));
				ret = false;
			}
			
			// gi details 
			if(selHostPageModel.getGiOperationData().isValue() && selHomePageModel.isCreateGIGoldImage()){
				// Reads the name from the list that buildComponentTypeDetails stored, so that list
				// must already be set.
				if(DbProvCommonUtil.isNullOrEmpty(DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.GRID_INFRASTRUCTURE_GOLD_IMAGE))){
					DbProfileUIUtil.addErrMsgForPageComponents("",
							DbProfileUIUtil.getProfileResourceString("GRID_GI_COMP_NAME_EMPTY_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("GRID_GI_COMP_NAME_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}else if (DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.GRID_INFRASTRUCTURE_GOLD_IMAGE).length() >64) {
					DbProfileUIUtil.addErrMsgForPageComponents("",
							DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_GRID_GI_LENGTH_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_GRID_GI_LENGTH_ERR_MSG_DESC"));
					ret = false;
				}else if (DbProvCommonSwlibUtil.checkIfComponentExists(cmgr,profilepm.getProfilePath(), DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.GRID_INFRASTRUCTURE_GOLD_IMAGE))!=null) {
                    DbProfileUIUtil.addErrMsgForPageComponents("",
                                                               DbProfileUIUtil.getProfileResourceString("DUPLICATE_GRID_GI_COMP_ERR_MSG_SUMM"),
                                                               DbProfileUIUtil.getProfileResourceString("DUPLICATE_GRID_GI_COMP_ERR_MSG_DESC"));
                    ret = false;
                }
				// Space is counted whenever a GI image is requested, even when its name failed a
				// check above.
				swlibAvailableSpace = swlibAvailableSpace + 2;
			}
			
			// database details
			if(selHostPageModel.getDbOperationData().isValue() && selHomePageModel.isCreateDBGoldImage()){  
				// Same three-step check as the GI name, against the database image entry.
				if(DbProvCommonUtil.isNullOrEmpty(DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.DATABASE_GOLD_IMAGE))){
					DbProfileUIUtil.addErrMsgForPageComponents("",
							DbProfileUIUtil.getProfileResourceString("DB_GI_COMP_NAME_EMPTY_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("DB_GI_COMP_NAME_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}else if (DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.DATABASE_GOLD_IMAGE).length()>64) {
					DbProfileUIUtil.addErrMsgForPageComponents("",
							DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_DB_GI_LENGTH_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_DB_GI_LENGTH_ERR_MSG_DESC"));
					ret = false;
				}else if (DbProvCommonSwlibUtil.checkIfComponentExists(cmgr,profilepm.getProfilePath(), DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.DATABASE_GOLD_IMAGE))!=null) {
                    DbProfileUIUtil.addErrMsgForPageComponents("",
                                                               DbProfileUIUtil.getProfileResourceString("DUPLICATE_DB_GI_COMP_ERR_MSG_SUMM"),
                                                               DbProfileUIUtil.getProfileResourceString("DUPLICATE_DB_GI_COMP_ERR_MSG_DESC"));
                    ret = false;
                }
				
				// Counted whether or not the database image name passed.
				swlibAvailableSpace = swlibAvailableSpace + 3;
			}
			


			// Same enabling condition as in buildComponentTypeDetails; the template adds no space
			// requirement.
			if (selHostPageModel.getDbDetOperationData().isValue()
					&& selDatabasePageModel.getTemplateOption().equals("CREATE_DATABASE_TEMPLATE")) {
				if (DbProvCommonUtil.isNullOrEmpty(DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.DATABASE_TEMPLATE))) {					
					DbProfileUIUtil.addErrMsgForPageComponents("",
							DbProfileUIUtil.getProfileResourceString("DB_TEMPLATE_COMP_NAME_EMPTY_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("DB_TEMPLATE_COMP_NAME_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}else if (DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(), ComponentTypeDetails.COMPONENT_TYPES.DATABASE_TEMPLATE).length()>64) {
					DbProfileUIUtil.addErrMsgForPageComponents("",
							DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_DB_TEMPLATE_LENGTH_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("PROFILE_LOCATION_DB_TEMPLATE_LENGTH_ERR_MSG_DESC"));
					ret = false;
				}else if (DbProvCommonSwlibUtil.checkIfComponentExists(cmgr,profilepm.getProfilePath(), DbProfileUIUtil.getComponentName(profilepm.getComponentTypeDetails(),ComponentTypeDetails.COMPONENT_TYPES.DATABASE_TEMPLATE))!=null) {
                    DbProfileUIUtil.addErrMsgForPageComponents("",
                                                               DbProfileUIUtil.getProfileResourceString("DUPLICATE_DB_TEMPLATE_COMP_ERR_MSG_SUMM"),
                                                               DbProfileUIUtil.getProfileResourceString("DUPLICATE_DB_TEMPLATE_COMP_ERR_MSG_DESC"));
                    ret = false;
                }
			}

			// Strict comparison: equal values pass. For example, available 4 against a required 5
			// fails, while available 5 passes.
			if(profilepm.getAvailableSpaceIntValue() < swlibAvailableSpace) {
                DbProfileUIUtil.addErrMsgForPageComponents("",
                                                           DbProfileUIUtil.getProfileResourceString("SWLIB_SPACE_ERR_MSG_SUMM"),
                                                           DbProfileUIUtil.getProfileResourceString("SWLIB_SPACE_ERR_MSG_DESC"));
                ret = false;
			}

        } catch (ComponentException e) {
            // A ComponentException skips every remaining check and stops navigation.
            System.out.println(e.getMessage());
            ret = false;
        }
		return ret;
	}
	
	public void saveData() {
	
	}

	/**
	 * Acts only when the old type is non-null and differs from the new one, so a first selection
	 * from null changes nothing. The new type is stored before the default location is chosen and
	 * the location list reloaded.
	 */
	public void pluginTypeValChange(ValueChangeEvent vce) {

		StoragePluginType pluginTypeOld = null;
		StoragePluginType pluginTypeNew = null;


		pluginTypeOld = (StoragePluginType) vce.getOldValue();
		pluginTypeNew = (StoragePluginType) vce.getNewValue();
		// equals on the old value treats a change from a type to null as a change, passing null on
		// as the new type.
		if (pluginTypeOld != null && !pluginTypeOld.equals(pluginTypeNew)) {
		   profilepm.setSeldStorageType(pluginTypeNew);	
		   setDefaultStorageLocationNameOnChangeEvent(pluginTypeNew);
		   profilepm.loadLocsForSeldPluginType();
		}
		return;
	}

	/**
	 * Same guard as the type listener: a change from null is ignored, and the space details are
	 * refreshed for the newly chosen location name.
	 */
	public void storageLocValChange(ValueChangeEvent vce) {

		String storageLocNameOld = null;
		String storageLocNameNew = null;


		storageLocNameOld = (String) vce.getOldValue();
		storageLocNameNew = (String) vce.getNewValue();
		if (storageLocNameOld != null && !storageLocNameOld.equals(storageLocNameNew)) {
		   profilepm.setStorageSpaceDetails(storageLocNameNew);
		}
		return;
	}


	/**
	 * Picks the first Software Library location listed for the given type as the selection and
	 * loads its space details. When no map or no locations exist for the type, the previous
	 * selection is left as it was.
	 */
	private void setDefaultStorageLocationNameOnChangeEvent(StoragePluginType pluginType) {
		Map<StoragePluginType, List<String>> plugins = null;
		List<String> pluginLocs = null;

		try {
			// The map's keys are storage types and its values the location names for each type;
			// the call is passed false.
			plugins = DbProvCommonSwlibUtil.fetchSwlibStorageLocs(false);
			if (plugins != null && !plugins.isEmpty()) {
				pluginLocs = (List<String>) plugins.get(pluginType);
				if (pluginLocs != null && !pluginLocs.isEmpty()) {
					profilepm.setSeldStorageLocName(pluginLocs.get(0));
					profilepm.setStorageSpaceDetails(pluginLocs.get(0));
				}
			}
		} catch (Exception exp) {
			// Any failure is printed, then rethrown as an EMSystemException, so the listener that
			// called this method fails as well.
			exp.printStackTrace();
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage("An error was occured while fetching the SoftwareLibrary Storage locations. Please check the log for details."),
					new LocalizedMessage("Error"));
		}
	}
}
