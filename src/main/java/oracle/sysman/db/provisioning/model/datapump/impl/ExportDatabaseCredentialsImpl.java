/*
 * Turns a stored database credential into a plain map of user name, password and role, and
 * requires all three. The database name and type are kept as given to the constructor.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class ExportDatabaseCredentialsImpl implements ExportDatabaseCredentials
{
	private String m_databaseName	= null;		
	private String m_databaseType	= null;

	public ExportDatabaseCredentialsImpl(String dbName, String dbType)
	{
		m_databaseName = dbName;
		m_databaseType  = dbType;
	}

	/**
	 * Checks the attributes in the order user name, password, role, and stops at the first one
	 * that is null or empty with ProvAppMissingDataException. A returned map therefore always
	 * holds exactly the keys DBUserName, DBPassword and DBRole. For example, a credential with a
	 * user name and a password but no role still fails, on the role check.
	 */
	@Override
	public Map<String, String> getDatabaseCredentialDetails(EMCredentialReference emCredRef) throws EMCredentialException,
	ProvAppMissingDataException
	{
		Map<String, String> dbCredMap = null;
		// A failure to read the stored credential comes out of this method as
		// EMCredentialException from getCredential.
		EMCredential emCred = emCredRef.getCredential();

		dbCredMap = new HashMap<String, String>();
		char[] dbUserName = emCred.getAttributeValue("DBUserName");
		if (dbUserName != null && dbUserName.length != 0)
		{
			// The char arrays are copied into Strings, so the values in the map are stored as
			// plain text.
			dbCredMap.put("DBUserName", new String(dbUserName));
			char[] dbPassword = emCred.getAttributeValue("DBPassword");
			if (dbPassword != null && dbPassword.length != 0)
			{
				dbCredMap.put("DBPassword", new String(dbPassword));
				char[] dbRole = emCred.getAttributeValue("DBRole");
				if (dbRole != null && dbRole.length != 0)
				{
					dbCredMap.put("DBRole", new String(dbRole));
				}
				else
				{
					throw new ProvAppMissingDataException("Unable to fetch the database role from credetials");
				}
			}
			else
			{
				throw new ProvAppMissingDataException("Unable to fetch the database password from credetials");
			}
		}
		else
		{
			throw new ProvAppMissingDataException("Unable to fetch the database user name from credetials");
		}
		return dbCredMap;
	}
}
