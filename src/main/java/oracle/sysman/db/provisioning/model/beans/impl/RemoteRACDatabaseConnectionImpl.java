/*
 * Opens a JDBC connection to a cluster database target. The descriptor comes from
 * DBConnectionUtil.getConnectDescriptor, using the target name and type with the repository
 * connection. The connection is then made with the credential read from the stored reference.
 */
package oracle.sysman.db.provisioning.model.beans.impl;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class RemoteRACDatabaseConnectionImpl implements RemoteDatabaseConnection {
	private String             m_targetName = null;
	private String             m_targetType = null;
	private EMCredentialReference m_dbCredRef = null;

	
	
	private static Logger logger = Logger.getLogger(RemoteRACDatabaseConnectionImpl.class.getName());
	
	public RemoteRACDatabaseConnectionImpl(String targetName, String targetType,EMCredentialReference dbCredRef) {
		        m_targetName = targetName;        		   
		        m_targetType = targetType;
		        m_dbCredRef = dbCredRef;
	}
	
	/**
	 * Needs a non-null credential reference from construction, since the credential is read on
	 * each call. An InvalidArgumentException from building the descriptor or connecting is logged
	 * at info level. It is then rethrown as a TargetException with NO_SUCH_TARGET, keeping its
	 * message and cause.
	 */
	public Connection createConnection() throws SQLException,TargetException, EMCredentialException {

        Connection connection = null;
        try {
                        	
        	connection = DBConnectionUtil.getConnection(DBConnectionUtil.getConnectDescriptor(m_targetName, m_targetType, DBConnectionUtil.getReposConnection()),
                                                             m_dbCredRef.getCredential(), false);
        }
        catch(InvalidArgumentException IAE) {
                logger.info("InvalidArgumentException occrred when creating connection to database:"+IAE.getMessage());
                throw new TargetException(TargetException.NO_SUCH_TARGET,
                                          IAE.getMessage(), IAE);
        }
        
        return connection;
	}

}
