package oracle.sysman.db.provisioning.model.datapump.api;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Reads the database login details (user name, password and role) held by a stored credential.
 */
public interface ExportDatabaseCredentials
{
  /**
   * Returns the details under the keys DBUserName, DBPassword and DBRole; a detail that is
   * missing from the credential raises ProvAppMissingDataException.
   */
  public Map<String, String> getDatabaseCredentialDetails(EMCredentialReference emCredRef) throws EMCredentialException,
      ProvAppMissingDataException;
}
