/*
 * Represents a realm inside a policy: id, name, description, audit option code, realm type and
 * enabled flag. It converts to and from RealmModel, copying only the id, name, audit options and
 * type. Numeric codes and flags become localized labels from the DbDvModelMsg bundle using the
 * execution context's locale. Equality is by realm id, and ids from 1 to 4999 are reported as
 * Oracle-defined.
 */
package oracle.sysman.db.dv.model.policies;

import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This Class defines the GET and SET method of Policy Realm's properties
 */

public class PolicyRealmModel implements Cloneable {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(PolicyRealmModel.class);

	/**
	 * -1 means no id has been assigned; equals never matches a realm whose id is -1.
	 */
	private Long realmId = -1L;
	private String realmName = "";
	private String realmDescription = "";
	/**
	 * The default of 1 maps to the REALM_AUDIT_FAIL label in getAuditOptionsMeaning.
	 */
	private Long auditOptions = 1L;
	/**
	 * The default of 1 makes getIsMandatoryRealmType return true.
	 */
	private Long realmType = 1L;
	private String enabled = "Y";

	// Blank Constructor
	public PolicyRealmModel() {
	}

	// Constructor given realm
	public PolicyRealmModel(RealmModel realm) {
		// Description and enabled are not copied, so they keep "" and "Y".
		realmId = realm.getId();
		realmName = realm.getName();
		auditOptions = realm.getAuditOptions();
		realmType = realm.getRealmType();
	}

	// Realm Id
	public void setRealmId(Long realmId) {
		this.realmId = realmId;
	}

	public Long getRealmId() {
		return realmId;
	}

	// Realm Name
	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public String getRealmName() {
		return realmName;
	}

	// Realm auditOptions
	public void setAuditOptions(Long auditOptions) {
		this.auditOptions = auditOptions;
	}

	public Long getAuditOptions() {
		return auditOptions;
	}

	// Realm type
	public void setRealmType(Long realmType) {
		this.realmType = realmType;
	}

	public Long getRealmType() {
		return realmType;
	}

	public boolean getIsMandatoryRealmType() {
		// Only type 1 counts as mandatory; a null type throws a NullPointerException here.
		if (getRealmType().longValue() == 1) {
			return true;
		}
		return false;
	}

	// Convert to RealmModel
	public RealmModel toRealmModel() {
		// The description and enabled flag are left out of the returned RealmModel.
		RealmModel realm = new RealmModel();
		realm.setId(realmId);
		realm.setName(realmName);
		realm.setAuditOptions(auditOptions);
		realm.setRealmType(realmType);
		return realm;
	}

	public String getAuditOptionsMeaning() {
		ResourceBundle rscBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.dv.model.rsc.DbDvModelMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		Long auditOption = getAuditOptions();
		String meaning = "";
		try {
			// Codes map as 0 to off, 1 to fail, 2 to success and 3 to fail or success; any other
			// code returns "". A null code is caught by the surrounding try and also yields "".
			if (auditOption.longValue() == 0) {
				meaning = rscBundle.getString("REALM_AUDIT_OFF");
			} else if (auditOption.longValue() == 2) {
				meaning = rscBundle.getString("REALM_AUDIT_SUCCESS");
			} else if (auditOption.longValue() == 1) {
				meaning = rscBundle.getString("REALM_AUDIT_FAIL");
			} else if (auditOption.longValue() == 3) {
				meaning = rscBundle.getString("REALM_AUDIT_FAIL_OR_SUCCESS");
			}

		} catch (Exception e) {
			s_log.error("Exception in getAuditOptionsMeaning", e);
		}

		return meaning;
	}

	@Override
	protected Object clone() {
		PolicyRealmModel clone = null;
		try {
			clone = (PolicyRealmModel) super.clone();
		} catch (CloneNotSupportedException e) {
			s_log.error("Cloning Failed" + e);
		}
		return clone;
	}

	/**
	 * Compares two Realm objects, using Realm ID
	 * 
	 * @param obj
	 *            Object of type PolicyRealmModel
	 */
	@Override
	public boolean equals(Object obj) {
		// Compare realm Ids
		if (obj instanceof PolicyRealmModel && obj != null) {
			PolicyRealmModel policyRealmObj = (PolicyRealmModel) obj;
			Long objRealmId = policyRealmObj.getRealmId();
			// Both ids must be non-null and not -1. For example, ids 7 and 7 are equal, but two
			// unsaved realms with -1 never are.
			if (realmId.longValue() != -1 && objRealmId.longValue() != -1
					&& realmId.equals(objRealmId))
				return true;
		}

		return false;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getEnabledMeaning() {
		ResourceBundle rscBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.dv.model.rsc.DbDvModelMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		String enabled = getEnabled();
		String meaning = "";
		try {
			// "Y", "N" and "S" map to enabled, disabled and training; anything else returns "".
			if (enabled.equals("Y")) {
				meaning = rscBundle.getString("STATUS_ENABLED");
			} else if (enabled.equals("N")) {
				meaning = rscBundle.getString("STATUS_DISABLED");
			} else if (enabled.equals("S")) {
				meaning = rscBundle.getString("STATUS_TRAINING");
			}

		} catch (Exception e) {
			s_log.error("Exception in getEnabledMeaning", e);
		}

		return meaning;
	}

	public boolean isComponentOracleDefined() {
		// Id 3 gives true, while 5000 and -1 give false.
		if (getRealmId() != null && getRealmId() > 0 && getRealmId() < 5000) {
			return true;
		}

		return false;
	}

	public String getComponentOracleDefinedStr() {
		// Produces the same test as isComponentOracleDefined as a "Y" or "N" string.
		if (isComponentOracleDefined()) {
			return "Y";
		}

		return "N";
	}

	// Description
	public void setRealmDescription(String realmDescription) {
		this.realmDescription = realmDescription;
	}

	public String getRealmDescription() {
		return realmDescription;
	}
}
