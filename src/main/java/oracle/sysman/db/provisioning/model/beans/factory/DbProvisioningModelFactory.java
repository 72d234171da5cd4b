/*
 * Maps a target type string to a RemoteDatabaseConnection implementation and passes the name, type
 * and credential reference through unchanged. The single INSTANCE constant makes it a singleton
 * that holds no state.
 */
package oracle.sysman.db.provisioning.model.beans.factory;

import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.impl.RemotePDBConnectionImpl;
import oracle.sysman.db.provisioning.model.beans.impl.RemoteRACDatabaseConnectionImpl;
import oracle.sysman.db.provisioning.model.beans.impl.RemoteSIDatabaseConnectionImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public enum DbProvisioningModelFactory  {
	  INSTANCE;
	  /**
	   * Matching is exact and case-sensitive. A null or unlisted targetType makes the method
	   * return null, so callers must check the result.
	   */
	  public RemoteDatabaseConnection getRemoteDatabaseConnection(String targetName,String targetType,EMCredentialReference dbCredRef) {
		  RemoteDatabaseConnection remoteConn=null;
		  if("rac_database".equals(targetType))
			  remoteConn = new RemoteRACDatabaseConnectionImpl(targetName, targetType, dbCredRef);
		  else if("oracle_database".equals(targetType))
			  remoteConn = new RemoteSIDatabaseConnectionImpl(targetName, targetType, dbCredRef);
		  else if("oracle_pdb".equals(targetType))
			  remoteConn = new RemotePDBConnectionImpl(targetName, targetType, dbCredRef);
		  return remoteConn;
	  }
}
