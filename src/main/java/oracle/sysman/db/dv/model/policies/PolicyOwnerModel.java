/*
 * Represents a policy owner as a database user name plus its account status string.
 * getAccountStatusMeaning maps the exact status text to a localized label from the DbDvModelMsg
 * bundle using the execution context's locale. Equality and hashCode are both based on the user
 * name, so owners can be found in collections by name.
 */
package oracle.sysman.db.dv.model.policies;

import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This Class defines the GET and SET method of Policy Owner's properties
 */

public class PolicyOwnerModel implements Cloneable {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(PolicyOwnerModel.class);

	private String userName = "";
	private String accountStatus = "";

	// Blank Constructor
	public PolicyOwnerModel() {
	}

	// Username
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	// Account Status
	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	/**
	 * The bundle is loaded before the try block, so a missing bundle propagates to the caller,
	 * while a failed key lookup is logged and returns "".
	 */
	public String getAccountStatusMeaning() {
		ResourceBundle rscBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.dv.model.rsc.DbDvModelMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		String accStatus = getAccountStatus();
		String accStatusMeaning = "";
		try {
			// Matching is exact and case-sensitive on the full status text, including combined
			// forms such as "EXPIRED & LOCKED". Any other value, such as "open", returns "".
			if (accStatus.equals("OPEN")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_OPEN");
			} else if (accStatus.equals("EXPIRED")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_EXPIRED");
			} else if (accStatus.equals("EXPIRED(GRACE)")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_EXPIRED_GRACE");
			} else if (accStatus.equals("LOCKED(TIMED)")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_LOCKED_TIMED");
			}
			 else if (accStatus.equals("LOCKED")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_LOCKED");
			}
			 else if (accStatus.equals("EXPIRED & LOCKED(TIMED)")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_EXPIRED_N_LOCKED_TIMED");
			}
			 else if (accStatus.equals("EXPIRED(GRACE) & LOCKED(TIMED)")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_EXPIRED_GRACE_N_LOCKED_TIMED");
			}
			 else if (accStatus.equals("EXPIRED & LOCKED")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_EXPIRED_N_LOCKED");
			}
			 else if (accStatus.equals("EXPIRED(GRACE) & LOCKED")) {
				accStatusMeaning = rscBundle.getString("STATUS_ACC_EXPIRED_GRACE_N_LOCKED");
			}
		} catch (Exception e) {
			s_log.error("Exception in getAccountStatusMeaning", e);
		}
		return accStatusMeaning;
	}

	@Override
	protected Object clone() {
		PolicyOwnerModel clone = null;
		try {
			// Both fields are immutable Strings, so the shallow copy is independent of the
			// original.
			clone = (PolicyOwnerModel) super.clone();
		} catch (CloneNotSupportedException e) {
			s_log.error("Cloning Failed" + e);
		}
		return clone;
	}

	/**
	 * Compares two Policy Owner objects, using username
	 * 
	 * @param obj
	 *            Object of type PolicyOwnerModel
	 */
	@Override
	public boolean equals(Object obj) {
		// Compare policy owner usernames
		if (obj instanceof PolicyOwnerModel && obj != null) {
			PolicyOwnerModel policyOwnerObj = (PolicyOwnerModel) obj;
			String objUserName = policyOwnerObj.getUserName();
			// A null user name on either side never compares equal, so two owners that both lack a
			// name are distinct.
			if (userName != null && objUserName != null
					&& userName.equals(objUserName))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Derived from the same field as equals, so equal owners always share a hash code; a null
		// name hashes to 0.
		return userName == null ? 0 : userName.hashCode();
	}

}
