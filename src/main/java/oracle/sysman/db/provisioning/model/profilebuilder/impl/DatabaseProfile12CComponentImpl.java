/*
 * Turns software library components into Profile beans and gathers a profile's configuration into
 * a flat string map. The URN overload of createDatabaseProfile loads the full component and reads
 * its display name, internal path, description and property dictionary. The ComponentSummary
 * overload builds a lighter Profile from the summary alone, using the execution context's locale
 * for name, description and status. getProfileProperties resolves the profile's stored path to a
 * component, copies its configuration properties and then merges in the DB and grid gold image
 * properties. It sets the provisioning context around that work when it needs to.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.profile.api.Profile;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.profilebuilder.api.DatabaseProfileComponent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *         This class implements the DatabaseProfilecomponent methods
 *         supported by 12c+ versions.
 */


public class DatabaseProfile12CComponentImpl extends DatabaseProfileBaseImpl
		implements DatabaseProfileComponent {

	/**
	 * Implements the profile operations for 12c and later.
	 */
	private Logger m_logger = Logger
			.getLogger(DatabaseProfile12CComponentImpl.class);

	/**
	 * The full component is loaded before delegating to the Component builder, so the result
	 * carries the internal path plus the status, version and type from the property dictionary. A
	 * null urn fails with NullPointerException in the log call, before any lookup.
	 */
	@Override
	public Profile createDatabaseProfile(URN urn)
			throws ComponentException, PropertyException {

		m_logger.fine("DatabaseProfile12CComponentImpl:createDatabaseProfile"
				+ " ==> "+ urn.toString());
		ComponentManager cmgr = ComponentManagerFactory.getInstance()
				.getComponentManager();
		Component cmpt = cmgr.getComponent(urn);
		return getDatabaseProfile(cmpt);

	}
	
	/**
	 * Builds a lightweight profile from the summary alone, without loading the full component.
	 */
	public Profile createDatabaseProfile(ComponentSummary cmptSummary) throws ComponentException, PropertyException {
		// The log uses the no-argument display name, while the builder asks for the name in the
		// execution context's locale, so the two can differ.
		m_logger.fine("DatabaseProfile12CComponentImpl:createDatabaseProfile"
				+ " ==> "+ cmptSummary.getDisplayName().toString());
		return getDatabaseProfile(cmptSummary);
		
	}

	/*
	 * This method builds the profile from the component summary
	 */
	private Profile getDatabaseProfile(ComponentSummary cmptSummary)
			throws ComponentException, PropertyException {
		
		// Only name, description, maturity, status and URN are set here. Path, version and type
		// are never filled from a summary, so getProfileProperties cannot resolve a profile built
		// this way by path.
		Profile profile = new Profile();
		
		profile.setProfileName(cmptSummary.getDisplayName(EMExecutionContext
				.getExecutionContext().getLocale()));
		profile.setProfileDescription(cmptSummary
				.getDescription(EMExecutionContext.getExecutionContext()
						.getLocale()));
		// Production maturity is true only when the component's maturity is the highest level.
		// Every lower level gives false.
		profile.setProductionMaturity(cmptSummary.getMaturity().isHighest());
		// Status comes from the summary's state rendered in the execution context's locale. The
		// Component builder takes it from the PROFILE_STATUS property instead.
		profile.setProfileStatus(cmptSummary.getState().toString(EMExecutionContext
				.getExecutionContext().getLocale()));
		
		profile.setUrn(cmptSummary.getUrn());
		
		m_logger.fine(profile.toString());
		
		return profile;
	}

	/*
	 * This method builds the profile from the profile component
	 */
	private Profile getDatabaseProfile(Component cmpt)
			throws ComponentException, PropertyException {
		
		ComponentManager cmgr = ComponentManagerFactory.getInstance()
			.getComponentManager();
		
		Profile profile = new Profile();
		
		profile.setProfileName(cmpt.getDisplayName());
		// This internal path is what getProfileProperties later resolves back to a URN, so only
		// profiles built here round-trip through that method.
		profile.setProfilePath(cmgr.getComponentInternalPath(cmpt.getUrn()));
		profile.setProfileDescription(cmpt.getDescription());

		//Set Profile status, version and type
		EntityPropertyDictionary getEpd = cmpt.getEntityPropertyDictionary();
		
		// Each of these three reads copies a dictionary initial value only when it is non-null and
		// its string is non-empty. Otherwise the Profile field keeps whatever value it already
		// had.
		if (null != getEpd.getType("PROFILE_STATUS").getInitialValue()) {
			String profileStatus = (getEpd.getType("PROFILE_STATUS").getInitialValue()).toString();
			if (!DbProvCommonUtil.isNullOrEmpty(profileStatus))
				profile.setProfileStatus(profileStatus);
		}
		
		if (null != getEpd.getType("PRODUCT_VERSION").getInitialValue()) {
			String prodVersion = (getEpd.getType("PRODUCT_VERSION").getInitialValue()).toString();
			if (!DbProvCommonUtil.isNullOrEmpty(prodVersion))
				profile.setProfileVersion(prodVersion);
		}
		
		if (null != getEpd.getType("PROFILE_TYPE").getInitialValue()) {
			String profileType = (getEpd.getType("PROFILE_TYPE").getInitialValue()).toString();
			if (!DbProvCommonUtil.isNullOrEmpty(profileType))
				profile.setProfileType(profileType);
		}
		
		profile.setProductionMaturity(cmpt.getMaturity().isHighest());
		// Profiles built from a component are always marked as provisionable and not
		// user-initiated, with no exec GUID.
		profile.setSupportProvisioning(true);
		
		//Set Profile exec guid as null
		profile.setProfileExecGuid(null);

		profile.setIsUserInitiated(false);
		
		m_logger.fine(profile.toString());
		
		return profile;

	}

	/**
	 * This method gets the profile properties from the profileComponent
	 */
	@Override
	public Map<String, String> getProfileProperties(Profile profile) throws ComponentException,
			SQLException,PropertyException,ProfileException {

		// This map is returned even when the component has no configuration properties. In that
		// case it holds only the gold image and template entries.
		Map<String, String> profileProps = new HashMap<String,String>();

		// This check comes before the context is set, so a null profile leaves no context behind.
		if (null == profile) {
			throw new ProfileException("Null profile input provided");
		}

		String profilePath = profile.getProfilePath();
		ComponentManager compMgr = null;
		Component profileComp = null;
		// The context is cleared only if this call set it, so a context owned by the caller stays
		// in place.
		boolean ctxSet = false;
		
		try {
			
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(
					EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getEMUser());

			compMgr = ComponentManagerFactory.getInstance()
					.getComponentManager();
			
			// The profile's path is converted to a URN and the component is loaded fresh.
			// Properties changed on the Profile bean since it was built are therefore not used.
			profileComp = compMgr.getComponent(compMgr
					.getURNForInternalPath(profilePath));

			PropertyGetter pg = profileComp.getConfigurationProperties();

			// With no configuration properties, every per-key copy is skipped, but the
			// dictionary-based entries below are still added.
			if (null != pg) {

				// Get the required params from the Profile Component
				// properties
				getAndSetConfigurationProperties("LISTENER_PORT", "LISTENER_PORT",
						pg, profileProps);
				// Each call passes a source property name and the map key to store it under. In
				// most pairs the two names are the same.
				getAndSetConfigurationProperties("IS_WINDOWS", "IS_WINDOWS", pg,
						profileProps);
				getAndSetConfigurationProperties("IS_GRID_SOFT", "IS_GRID_SOFT",
						pg, profileProps);
				getAndSetConfigurationProperties("IS_CRS", "IS_CRS", pg,
						profileProps);
				getAndSetConfigurationProperties("IS_ASM", "IS_ASM", pg,
						profileProps);
				getAndSetConfigurationProperties("IS_DB_SOFT", "IS_DB_SOFT", pg,
						profileProps);
				getAndSetConfigurationProperties("IS_SIHA", "IS_SIHA", pg,
						profileProps);
				getAndSetConfigurationProperties("OCR_LOC1", "OCR_LOC1", pg,
						profileProps);
				getAndSetConfigurationProperties("OCR_LOC2", "OCR_LOC2", pg,
						profileProps);
				getAndSetConfigurationProperties("OCR_LOC3", "OCR_LOC3", pg,
						profileProps);
				getAndSetConfigurationProperties("FILE_SYSTEM_REDUNDANCY",
						"FILE_SYSTEM_REDUNDANCY", pg, profileProps);
				getAndSetConfigurationProperties("OCR_VDSK_DISK_GROUP",
						"OCR_VDSK_DISK_GROUP", pg, profileProps);
				getAndSetConfigurationProperties("VOTING_DISK_LOC1",
						"VOTING_DISK_LOC1", pg, profileProps);
				getAndSetConfigurationProperties("VOTING_DISK_LOC2",
						"VOTING_DISK_LOC2", pg, profileProps);
				getAndSetConfigurationProperties("VOTING_DISK_LOC3",
						"VOTING_DISK_LOC3", pg, profileProps);
				getAndSetConfigurationProperties("DB_LISTENER_PORT",
						"DB_LISTENER_PORT", pg, profileProps);
				getAndSetConfigurationProperties("ASM_DISK_STRING",
						"ASM_DISK_STRING", pg, profileProps);
				getAndSetConfigurationProperties("ASM_DISK_LISTS",
						"ASM_DISK_LISTS", pg, profileProps);
				getAndSetConfigurationProperties("DISK_GROUP_NAMES",
						"DISK_GROUP_NAMES", pg, profileProps);
				getAndSetConfigurationProperties("REDUNDANCYS", "REDUNDANCYS",
						pg, profileProps);
				getAndSetConfigurationProperties("SCAN_PORT", "SCAN_PORT", pg,
						profileProps);
				getAndSetConfigurationProperties("GNS_ENABLED", "GNS_ENABLED", pg,
						profileProps);
				getAndSetConfigurationProperties("GRID_DBA_GROUP", "GRID_DBA_GROUP",
						pg, profileProps);
				getAndSetConfigurationProperties("GRID_OPER_GROUP",
						"GRID_OPER_GROUP", pg, profileProps);
				getAndSetConfigurationProperties("GRID_ASM_GROUP", "GRID_ASM_GROUP",
						pg, profileProps);
				// Here the source key differs from the map key: DB_OSDBA_GROUP_NAME. is stored
				// under OSDBA_GROUP, and the same applies to OSOPER below.
				getAndSetConfigurationProperties("DB_OSDBA_GROUP_NAME.",
						"OSDBA_GROUP", pg, profileProps);
				getAndSetConfigurationProperties("DB_OSOPER_GROUP_NAME.",
						"OSOPER_GROUP", pg, profileProps);
				getAndSetConfigurationProperties("PRIVATE_INTERFACE_NAME",
						"PRIVATE_INTERFACE_NAME", pg, profileProps);
				getAndSetConfigurationProperties("PUBLIC_INTERFACE_NAME",
						"PUBLIC_INTERFACE_NAME", pg, profileProps);
				getAndSetConfigurationProperties("GRID_ORACLE_BASE",
						"GRID_ORACLE_BASE", pg, profileProps);
				getAndSetConfigurationProperties("DB_ORACLE_BASE",
						"DB_ORACLE_BASE", pg, profileProps);
				getAndSetConfigurationProperties("GRID_ORACLE_HOME",
						"GRID_ORACLE_HOME", pg, profileProps);
				getAndSetConfigurationProperties("DB_ORACLE_HOME",
						"DB_ORACLE_HOME", pg, profileProps);
				getAndSetConfigurationProperties("IS_RAC_ONE_NODE",
						"IS_RAC_ONE_NODE", pg, profileProps);
				getAndSetConfigurationProperties("DEPLOY_GI",
						"DEPLOY_GI", pg, profileProps);
				getAndSetConfigurationProperties("DEPLOY_DB",
						"DEPLOY_DB", pg, profileProps);
				getAndSetConfigurationProperties("CONFIGURE_ASM",
						"CONFIGURE_ASM", pg, profileProps);
				getAndSetConfigurationProperties("CONFIGURE_DB",
						"CONFIGURE_DB", pg, profileProps);
			}

			EntityPropertyDictionary getEpd = profileComp
					.getEntityPropertyDictionary();

			// The gold image's own DB config properties are merged into this map before its
			// location is added under DB_COMP_LOC.
			if (null != getEpd.getType("DB_GOLD_IMAGE_LOC").getInitialValue()) {
				// The order is DB image, then grid image, then template. A later put replaces an
				// earlier value under the same key.
				String dbGoldImagePath = (getEpd.getType("DB_GOLD_IMAGE_LOC")
						.getInitialValue()).toString();
				getDbConfigProperties(profileProps, dbGoldImagePath, compMgr);
				// DB_COMP_LOC is put after the merge, so the image path wins even if the merged
				// properties already held that key.
				profileProps.put("DB_COMP_LOC", dbGoldImagePath);
			}

			if (null != getEpd.getType("GRID_GOLD_IMAGE_LOC").getInitialValue()) {
				String gridGoldImagePath = (getEpd
						.getType("GRID_GOLD_IMAGE_LOC").getInitialValue())
						.toString();
				// The grid image properties are merged in the same way and can overwrite keys set
				// earlier under the same names.
				getGridConfigProperties(profileProps, gridGoldImagePath, compMgr);
				// As with the DB image, the grid path is put after its merge, so it wins over any
				// merged GRID_COMP_LOC entry.
				profileProps.put("GRID_COMP_LOC", gridGoldImagePath);

			}

			// The template location is copied as is, with no properties merged from it.
			if (null != getEpd.getType("DB_TEMPLATE_LOC").getInitialValue()) {
				String dbTemplatePath = (getEpd.getType("DB_TEMPLATE_LOC")
						.getInitialValue()).toString();
				profileProps.put("DB_TEMPLATE_LOC", dbTemplatePath);
			}

			
		} finally {
			// This runs on both the normal path and the exception path.
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}

		// None of the declared exceptions are caught, so any failure above reaches the caller
		// after the finally block has run.
		return profileProps;
	}

}
