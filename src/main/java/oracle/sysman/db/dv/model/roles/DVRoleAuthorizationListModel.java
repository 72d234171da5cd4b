package oracle.sysman.db.dv.model.roles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.dv.model.roles.service.DVRoleAuthorizationService;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Name:        DVRoleAuthorizationListModel - List Model for assigning roles for DV
 *
 * Package:     oracle.sysman.db.dv.model.roles
 */
public class DVRoleAuthorizationListModel extends DVListBaseModel {

	/**
	 * List of the DVRoleAuthorizationModel objects
	 */
	private List<DVRoleAuthorizationModel> dvOwnerAuthorizationList;

	/**
	 * User Name search filter
	 */
	private String userNameSearchFilter = null;

	/**
	 * The audit Clean up role is supported only if server version is 12.1 onwards
	 */
	private boolean auditCleanUpRoleSupported = false;

	/**
	 * The DV_MONITOR role is supported only if server version is 11.2 onwards
	 */
	private boolean dvMonitorRoleSupported = false;

	/**
	 * Initializes the data within the list model, by using the default connection specified.
	 */
	public void initializeData() {
		// The base initialization runs first so the connection returned by getEMConnection is
		// available below.
		super.initializeData();

		EMConnection conn = getEMConnection();
		// Both flags are read from the connection version: 11.2 or higher enables DV_MONITOR, 12.1
		// or higher enables DV_AUDIT_CLEANUP, so a 12.1 server enables both.
		setDvMonitorRoleSupported(conn.isVersionEqualOrHigher("11.2"));
		setAuditCleanUpRoleSupported(conn.isVersionEqualOrHigher("12.1"));
		try {
			dvOwnerAuthorizationList = DVRoleAuthorizationService.getAuthorizationList(getEMConnection());
		} catch (Exception e) {
			// Any failure is rethrown unchecked with the cause's message as both the short and
			// detailed text; the list keeps its previous value.
			LocalizedMessage msg = new LocalizedMessage(e.getMessage());
			throw new EMSystemException(MessageType.INFO, msg, msg, e);
		}
	}

	/**
	 * Filter the Authorization List present in the List Model based upon the search criteria
	 * specified by the user.
	 */
	public void filterRecords() {
		try {
			final Map filterCriteria = new HashMap();
			String userSearchFilter = getUserNameSearchFilter();

			// A null filter becomes the SQL wildcard "%", which matches every user; an empty
			// string is passed through unchanged.
			if (userSearchFilter == null) {
				userSearchFilter = "%";
			}
			filterCriteria.put("user", userSearchFilter);

			// This replaces the whole list with a fresh query instead of filtering the loaded one
			// in memory.
			dvOwnerAuthorizationList = DVRoleAuthorizationService.getFilteredAuthorizationList(getEMConnection(),
					filterCriteria);

		} catch (Exception e) {
			LocalizedMessage msg = new LocalizedMessage(e.getMessage());
			throw new EMSystemException(MessageType.INFO, msg, msg, e);
		}
	}

	/**
	 * Sets the value for member variable userNameSearchFilter.
	 *
	 * @param userNameSearchFilter - String
	 */
	public void setUserNameSearchFilter(final String userNameSearchFilter) {
		this.userNameSearchFilter = userNameSearchFilter;
	}

	/**
	 * Gets the value for member variable userNameSearchFilter.
	 *
	 * @return userNameSearchFilter - String
	 */
	public String getUserNameSearchFilter() {
		return userNameSearchFilter;
	}

	/**
	 * Sets the value for member variable auditCleanUpRoleSupported.
	 *
	 * @param auditCleanUpRoleSupported - boolean
	 */
	public void setAuditCleanUpRoleSupported(
			final boolean auditCleanUpRoleSupported) {
		this.auditCleanUpRoleSupported = auditCleanUpRoleSupported;
	}

	/**
	 * Gets the value for member variable auditCleanUpRoleSupported.
	 *
	 * @return auditCleanUpRoleSupported - boolean
	 */
	public boolean isAuditCleanUpRoleSupported() {
		return auditCleanUpRoleSupported;
	}

	/**
	 * Sets the value for member variable dvOwnerAuthorizationList.
	 *
	 * @param dvOwnerAuthorizationList - List
	 */
	public void setDvOwnerAuthorizationList(
			final List<DVRoleAuthorizationModel> dvOwnerAuthorizationList) {
		this.dvOwnerAuthorizationList = dvOwnerAuthorizationList;
	}

	/**
	 * Gets the value for member variable dvOwnerAuthorizationList.
	 *
	 * @return dvOwnerAuthorizationList - List
	 */
	public List<DVRoleAuthorizationModel> getDvOwnerAuthorizationList() {
		return dvOwnerAuthorizationList;
	}

	/**
	 * Sets the value for member variable dvMonitorRoleSupported.
	 *
	 * @param dvMonitorRoleSupported - boolean
	 */
	public void setDvMonitorRoleSupported(boolean dvMonitorRoleSupported) {
		this.dvMonitorRoleSupported = dvMonitorRoleSupported;
	}

	/**
	 * Gets the value for member variable dvMonitorRoleSupported.
	 *
	 * @return dvMonitorRoleSupported - boolean
	 */
	public boolean isDvMonitorRoleSupported() {
		return dvMonitorRoleSupported;
	}
}
