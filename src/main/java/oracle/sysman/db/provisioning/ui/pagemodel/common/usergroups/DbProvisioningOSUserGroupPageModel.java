/*
 * Holds the state of a page that configures OS users and groups: the OS group list, the user
 * credential list, the selected targets, the task selection, the platform details and two flags.
 * Other code fills this state through the setters. initializeData runs the base initialization and
 * then copies the operator flag from the shared procedure config bean. setPlatformData pushes the
 * Windows flag only into lists that are already set, so set those lists before the platform data,
 * because lists set later are not updated. Most accessors also log the value they pass in or out.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.usergroups;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.groups.DbProvisioningOSGroupList;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.beans.common.users.DbProvisioningUserCredList;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The DbProvisioningOSGroupPageModel class is the Page Model for os Users and
 * groups configuration.
 */
public class DbProvisioningOSUserGroupPageModel extends EMObject

{

	private static Logger m_log = Logger
			.getLogger(DbProvisioningOSUserGroupPageModel.class);

	private DbProvisioningOSGroupList osGroupList;

	private DbProvisioningTargetDataList targetDataList;
	private DbProvisioningTaskSelection taskSelector;
	private DbProvisioningUserCredList userCredList;
	private boolean osCredsLocked;

	/**
	 * Starts false and changes only in initializeData, because the class has no setter for it.
	 */
	private boolean operator = false;

	private DbProvisioningPlatformDetails platformData;

	/**
	 * Name under which initializeData looks up the shared procedure config bean.
	 */
	private final String PROC_CONFIG_DATA_BEAN = "commonProcConfigData";

	@Override
	public void initializeData() {

		m_log.info(
				"DbProvisioningOSGroupPageModel: initializeData Method Entry");
		// The base initialization runs first, before this page reads anything from the shared
		// bean.
		super.initializeData();
		m_log.info(
				" OS GROUP LIST :" + this.osGroupList + " :" + userCredList);

		// The returned bean is used without a null check, so the lookup must yield a bean here.
		DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil
				.getEMObject(PROC_CONFIG_DATA_BEAN, true);

		this.operator = procDataBean.isOperator();

		m_log.info(
				"DbProvisioningOSGroupPageModel: initializeData Method Exit");

	}

	/**
	 * Only logs a message and reads or stores no state.
	 */
	public void saveDPVariables() {
		m_log.info(" comes here for saveDPVariables");
	}

	/**
	 * @param osGroupList
	 *            the osGroupList to set
	 */
	public void setOsGroupList(DbProvisioningOSGroupList osGroupList) {

		this.osGroupList = osGroupList;
		m_log.info(" GROUP PAGE MODEL set group list in page model :"
				+ osGroupList);
	}

	/**
	 * @return the osGroupList
	 */
	public DbProvisioningOSGroupList getOsGroupList() {

		m_log.info("GROUP PAGE MODEL GET group list in page model :"
				+ osGroupList);
		return osGroupList;
	}

	public void setTaskSelector(DbProvisioningTaskSelection taskSelector) {

		m_log.info(" GROUP PAGE MODEL setTaskSelector :" + taskSelector);
		this.taskSelector = taskSelector;
	}

	public DbProvisioningTaskSelection getTaskSelector() {

		m_log.info("  GROUP PAGE MODEL setTaskSelector :" + taskSelector);
		return taskSelector;
	}

	public void setOsCredsLocked(boolean osCredsLocked) {

		this.osCredsLocked = osCredsLocked;
	}

	public boolean isOsCredsLocked() {

		return osCredsLocked;
	}

	public void setUserCredList(DbProvisioningUserCredList userCredList) {

		m_log.info("  GROUP PAGE MODEL setUserCredList  :" + userCredList);
		// A null list skips the extra log of normal user names but is still stored as given.
		if (null != userCredList)
			m_log.info("  GROUP PAGE MODEL setUserCredList  :" + userCredList
					.getNormalUserCredNameList());
		this.userCredList = userCredList;
	}

	public DbProvisioningUserCredList getUserCredList() {

		m_log.info("  GROUP PAGE MODEL getUserCredList  :" + userCredList);
		if (null != userCredList)
			m_log.info("  GROUP PAGE MODEL getUserCredList  :" + userCredList
					.getNormalUserCredNameList());

		return userCredList;
	}

	public void setTargetDataList(DbProvisioningTargetDataList targetDataList) {

		this.targetDataList = targetDataList;
	}

	public DbProvisioningTargetDataList getTargetDataList() {

		return targetDataList;
	}

	public void setPlatformData(DbProvisioningPlatformDetails platformData) {

		this.platformData = platformData;
		// The Windows flag reaches only lists set before this call. platformData must be non-null
		// whenever either list is present, because isWindows is called on it.
		if (null != getUserCredList()) {
			DbProvisioningUserCredList credList = getUserCredList();
			credList.setWindows(platformData.isWindows());
		}
		if (null != getOsGroupList()) {
			getOsGroupList().setWindows(platformData.isWindows());
		}
	}

	public DbProvisioningPlatformDetails getPlatformData() {

		return platformData;
	}

	/**
	 * @return the operator
	 */
	public boolean isOperator() {

		return operator;
	}

}
