/*
 * Runs a credential test for one stored credential against a target and reduces the outcome to one
 * of three status strings. doTest resolves the credential from the credential service by GUID,
 * reads its type name, and asks EMCredTypeMetadataService for a test class and an optional test
 * view bean keyed by target type and that type name. The test class does the check, and only its
 * exit code is read, with zero meaning success.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningTestTargetCreds
{
	private static Logger m_log = Logger.getLogger(DbProvisioningTestTargetCreds.class);

	public static final String CMD = "perl";

	public static final String CMD_ARGS = "-e exit 0";
	
	public static final String SUCCESS_STATUS = "Succeeded";
	public static final String FAILED_STATUS = "Failed";
	public static final String NOT_VALIDATE_STATUS = "not_validate";

	/**
	 * Returns SUCCESS_STATUS or FAILED_STATUS once a test runs. It returns NOT_VALIDATE_STATUS if
	 * the credential service or the metadata lookup throws EMCredentialException, or if no test
	 * class is registered. Other exceptions, such as a null credInfo, are not caught.
	 */
	public String doTest(EMCredentialInfo credInfo, String targetName , String targetType)
	{
		String testStatus = NOT_VALIDATE_STATUS;
		EMSecurityContext.getSecurityContext();
		EMCredential cred = null;

		try
		{
			// The GUID of credInfo is what finds the stored credential; its scope is read later
			// only to pick the target name.
			EMCredentialReference ref = EMSecurityContext.getCredentialService()
					.getCredentialReference(credInfo.getCredentialGuid());

			m_log.info(" CRED REF IN getEMCredentialInfo " + ref);

			cred = ref.getCredential();
			String credtype = cred.getCredTypeName();

			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();

			// The view bean is asked for first; for a target and credential type pair not yet
			// registered, this call registers a default config, which getTestClass then finds on
			// the next line.
			EMTestCredsViewBean testViewBean = ms.getTestViewBean(targetType, credtype);
			EMTestCredentials testCredentialObj = ms.getTestClass(targetType, credtype);
			if (testCredentialObj == null)
				return testStatus;

			// tn stays empty unless a view bean exists or the credential is global; for example a
			// non-global credential with no view bean is tested with target name "" but the real
			// target type.
			String tn="";
			String tt="";
			EMTestContext contextobj = null;

			if (testViewBean != null)
			{
				contextobj = testViewBean.getContext();
				tn = targetName;
				tt = targetType;
			}

			else if (credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
			{
				tn = targetName;
				tt = targetType;
			}

			EMTestResult testResult = null;
			// A view bean's context, when present, goes through the four-argument test; otherwise
			// the three-argument form runs without one.
			if (contextobj != null)
				testResult = testCredentialObj.testCredential(tn, targetType, cred, contextobj);
			else
				testResult = testCredentialObj.testCredential(tn, targetType, cred);
			// Any non-zero exit code, such as 1 or -1, counts as FAILED_STATUS.
			boolean successful = testResult.getExitCode() == 0;
			if (!successful)
				testStatus = FAILED_STATUS;
			else
				testStatus = SUCCESS_STATUS;

		}
		catch (EMCredentialException e)
		{
		    m_log.severe("creds excepiton " + e.getMessage());
		}

		return testStatus;
	}

}
