package oracle.sysman.db.provisioning.model.beans.api;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

/**
 * Source of connections to a remote database.
 */
public interface RemoteDatabaseConnection {

	/**
	 * Establishes a database connection with the remote database.
	 *
	 * @return a database connection session.
	 *
	 * @throws SQLException
	 * @throws TargetException
	 * @throws EMCredentialException
	 */
	public abstract Connection createConnection()
			throws SQLException, TargetException, EMCredentialException;

}
