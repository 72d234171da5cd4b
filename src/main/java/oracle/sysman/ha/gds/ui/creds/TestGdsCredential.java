/*
 * Tests GDS database credentials against the catalog database of a GDS target. Both public
 * overloads delegate to testCred, which ignores any credential type other than GdsDBCreds. It
 * looks up the catalog database name and type, rebuilds the credential as DBCreds for that type,
 * and checks first that it validates and then that the user holds a GDS catalog role. Status 0
 * means success, and -1 means failure with a localized message or the caught exception.
 */
package oracle.sysman.ha.gds.ui.creds;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Tests GDS database credentials against the catalog database and verifies
 * that the user has the required GDS roles.
 * 
 */
public class TestGdsCredential implements EMTestCredentials
{
	/**
	 * Loaded once per instance with the client locale current at construction time.
	 */
	private ResourceBundle m_gdsRB = ResourceBundle.getBundle( "oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale() );
	
	public TestGdsCredential()
	{
	}

	/**
	 * context parameter is not used
	 */
	public EMTestResult testCredential(String targetName, String targetType, EMCredential cred, EMTestContext context) throws EMCredentialException
	{
		// The context is not passed on.
		return testCred(targetName, targetType, cred);
	}

	public EMTestResult testCredential(String targetName, String targetType, EMCredential cred) throws EMCredentialException
	{
		return testCred(targetName, targetType, cred);
	}

	private EMTestResult testCred(String targetName, String targetType, EMCredential cred)
	{
		// only test GDS creds
		
		String catDBName = null;
		String catDBType = null;
		
		try
		{
			String credName = cred.getCredTypeName();
			// Null means no result for credential types other than GdsDBCreds; the comparison
			// ignores case.
			if(!credName.equalsIgnoreCase("GdsDBCreds"))
			{
				return null;
			}
			
			
			// info[0] is the catalog name and info[1] its type. If info is null both stay null,
			// getDbCredentialReference returns null, and the null credential is passed to
			// validation.
			String info[] = GdsTargetService.getCatDBInfo(targetName, targetType);
			
			if(info!= null)
			{
				catDBName = info[0];
				catDBType = info[1];
			}
			// build the credential for the catalog DB
			EMCredential dbCred = HaGdsCredsBean.getDbCredentialReference(cred, catDBType);
			
			// verify the GDS DB Credential
			if(!HaGdsUtil.validateGDSDBCredentials(catDBName, catDBType, dbCred))
			{
				// A failed validation reports the target name through the CRED_VALIDATION_FAILED
				// message.
				String errMsg = MessageFormat.format(m_gdsRB.getString( "CRED_VALIDATION_FAILED" ), targetName);
				return new EMTestResult(targetName, targetType, -1, errMsg, null);
			}	
					
			// Runs, through the repository connection, a query that counts the user's grants of
			// GDS_CATALOG_SELECT or GSMADMIN_ROLE on the catalog; a false answer is reported as a
			// missing monitoring role.
			if (!GdsTargetService.verifyCredsPriv(HaGdsUtil.getRepConnection(), dbCred, catDBName, catDBType,
					"select count(1) from user_role_privs where GRANTED_ROLE in ('GDS_CATALOG_SELECT', 'GSMADMIN_ROLE')",
					null))
			{
				String errMsg =  m_gdsRB.getString( "INVALID_MON_ROLE" );
				return new EMTestResult(targetName, targetType,  -1, errMsg, null);
			}
			return new EMTestResult(targetName, targetType, 0, "", null);
		}
		catch (Exception e)
		{
			// Any exception, such as a missing bundle key, gives status -1 with the text "Failed"
			// and the exception attached.
			return new EMTestResult(targetName, targetType, -1, "Failed", e);
		}
	}
}
