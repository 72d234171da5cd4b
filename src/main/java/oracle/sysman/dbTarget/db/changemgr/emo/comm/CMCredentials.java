/*
 * Holds up to three credential references (one host, one "left" database, one "right" database)
 * and turns each database reference into a user name, password and role. Two static helpers take
 * the credential chosen in a UI credential bean, test it against a named target, and reduce the
 * outcome to a boolean. The detail getters always return a three-slot array. Validation gives true
 * only for an exit code of 0.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class CMCredentials {

	/**
	 * All three references start as null and stay null until their setters are called; the detail
	 * getters check for null before reading them.
	 */
	private EMCredentialReference hostCredentialRef;
	private EMCredentialReference dbLeftCredentialRef;
	private EMCredentialReference dbRightCredentialRef;

	public CMCredentials() {
		this.hostCredentialRef = null;
		this.dbLeftCredentialRef = null;
		this.dbRightCredentialRef = null;
	}

	public void setHostCredentialRef(EMCredentialReference ref) {
		hostCredentialRef = ref;
	}

	public void setDBLeftCredentialRef(EMCredentialReference ref) {
		dbLeftCredentialRef = ref;
	}

	public void setDBRightCredentialRef(EMCredentialReference ref) {
		dbRightCredentialRef = ref;
	}

	public EMCredentialReference getHostCredentialRef() {
		return hostCredentialRef;
	}

	public EMCredentialReference getDBLeftCredentialRef() {
		return dbLeftCredentialRef;
	}

	public EMCredentialReference getDBRightCredentialRef() {
		return dbRightCredentialRef;
	}

	/**
	 * Returns {DBUserName, DBPassword, DBRole} read from the left reference's credential. The
	 * slots stay null when the reference or its credential is null. An EMCredentialException from
	 * getCredential is printed and swallowed, and the array is returned unfilled.
	 */
	public String[] getFirstDBDetails() {
		String[] dbDetails = new String[3];
		if (this.dbLeftCredentialRef != null) {
			try {
				EMCredential cred = this.dbLeftCredentialRef.getCredential();
				if (cred != null) {
					dbDetails[0] = new String(cred.getAttributeValue("DBUserName"));
					dbDetails[1] = new String(cred.getAttributeValue("DBPassword"));
					dbDetails[2] = new String(cred.getAttributeValue("DBRole"));
				}
			} catch (EMCredentialException e) {
				e.printStackTrace();
			}
		}

		return dbDetails;
	}

	/**
	 * Same as getFirstDBDetails, but reads the right reference.
	 */
	public String[] getSecondDBDetails() {
		String[] dbDetails = new String[3];

		if (this.dbRightCredentialRef != null) {
			try {
				EMCredential cred = this.dbRightCredentialRef.getCredential();

				if (cred != null) {
					dbDetails[0] = new String(cred.getAttributeValue("DBUserName"));
					dbDetails[1] = new String(cred.getAttributeValue("DBPassword"));
					dbDetails[2] = new String(cred.getAttributeValue("DBRole"));
				}
			} catch (EMCredentialException e) {
				e.printStackTrace();
			}
		}
		return dbDetails;
	}

	/**
	 * Asks the bean for its credential reference (argument true) and tests the credential over
	 * JDBC against targetName/targetType. An EMCredentialException counts as invalid. Other
	 * runtime exceptions propagate to the caller.
	 */
	public static boolean validateDBCredentials(Connection repConn, String targetName, String targetType,
			EMCredsSegmentBean credBean) {

		boolean isValid = true;

		try {
			EMCredentialReference credRef = credBean.getCredentialReference(true);

			EMCredential cred = credRef.getCredential();

			TestDBCredentialHandler testDBCredential = new TestDBCredentialHandler();

			EMTestResult validationResult = testDBCredential.validateUsingJDBC(targetName, targetType, cred);

			int exitCode = validationResult.getExitCode();

			if (0 == exitCode) {
				isValid = true;
			} else {
				isValid = false;
			}
		} catch (EMCredentialException e) {
			isValid = false;
		}

		return isValid;
	}

	public static boolean validateHostCredentials(Connection repConn, String targetName, String targetType,
			EMCredsSegmentBean credBean) {

		boolean isValid = true;

		try {
			EMCredentialReference credRef = credBean.getCredentialReference(true);

			EMCredential hostCred = credRef.getCredential();

			TestHostCredential testHostCredential = new TestHostCredential();

			// Same flow as validateDBCredentials, but the host credential is tested with
			// TestHostCredential instead of over JDBC.
			EMTestResult validationResult = testHostCredential.testCredential(targetName, targetType, hostCred);

			int exitCode = validationResult.getExitCode();

			if (0 == exitCode) {
				isValid = true;
			} else {
				isValid = false;
			}
		} catch (EMCredentialException e) {
			isValid = false;
		}

		return isValid;
	}
}
