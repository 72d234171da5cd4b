/*
 * Opens JDBC connections and builds connect descriptors for one database target, identified by the
 * target name, target type and database credential reference fixed at construction.
 * createConnection chooses between two DBConnectionUtil.getConnection overloads. For most target
 * types it first resolves a connect descriptor through getConnectionDescriptor(), which looks the
 * target up over the repository connection. For the "oracle_cloud_atp" and "oracle_cloud_adw"
 * types it passes the name and type straight through instead. Each DBConnectionUtil call that
 * throws InvalidArgumentException is logged at info level and rethrown as a TargetException with
 * NO_SUCH_TARGET.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class RemoteDatabaseConnectionImpl implements
        RemoteDatabaseConnection {

    private String m_targetName = null;

    private String m_targetType = null;

    private EMCredentialReference m_dbCredRef = null;

    private static Logger logger = Logger.getLogger(RemoteDatabaseConnectionImpl.class.getName());

    public RemoteDatabaseConnectionImpl(String targetName, String targetType, EMCredentialReference dbCredRef){
        m_targetName = targetName;
        m_targetType = targetType;
        m_dbCredRef = dbCredRef;
    }

    @Override
    public Connection createConnection() throws SQLException, TargetException, EMCredentialException {
        Connection connection = null;
        try {
            // Only the two cloud types skip the descriptor lookup. Any InvalidArgumentException
            // from that lookup is already converted inside getConnectionDescriptor(), so the catch
            // below handles only the getConnection calls.
            if (!"oracle_cloud_atp".equals(m_targetType) && !"oracle_cloud_adw".equals(m_targetType)){
                // m_dbCredRef must be non-null here, because its credential is read on both
                // branches.
                connection = DBConnectionUtil.getConnection(getConnectionDescriptor(),m_dbCredRef.getCredential(),false);
            }
            else {
                connection = DBConnectionUtil.getConnection(m_targetName,m_targetType, m_dbCredRef.getCredential());
            }
            return connection;
        } catch (InvalidArgumentException IAE) {
            logger.info("InvalidArgumentException occrred when creating connection to database:" + IAE.getMessage());
            throw new TargetException(TargetException.NO_SUCH_TARGET, IAE.getMessage(), IAE);
        }
    }

    @Override
    public String getConnectionDescriptor() throws TargetException, SQLException {
        try {
            return DBConnectionUtil.getConnectDescriptor(m_targetName, m_targetType, DBConnectionUtil.getReposConnection());
        } catch (InvalidArgumentException e) {
            logger.info("Invalid Argument Exception while getting connect String: " + e.getMessage());
            throw new TargetException(TargetException.NO_SUCH_TARGET, e.getMessage(), e);
        }
    }

    @Override
    public String getConnectionDescriptor(String refTargetName, String refTargetType) throws TargetException, SQLException {
        // Both target lookups sit outside the try block, so a TargetException from TargetManager
        // propagates unchanged and is not logged here.
        TargetInstance tgt = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
        TargetInstance refTgt = TargetManager.getInstance().getTargetInstance(refTargetName, refTargetType);
        // The descriptor takes the service name from this object's own target and the instance
        // name from the reference target, which lets the caller pair one target's service with
        // another target's instance.
        String serviceName = tgt.getProperty("ServiceName");
        String instanceName = refTgt.getProperty("InstanceName");
        try {
            return DBConnectionUtil.getConnectDescriptor(m_targetName, m_targetType, serviceName, instanceName, DBConnectionUtil.getReposConnection());
        } catch (InvalidArgumentException e) {
            logger.info("Invalid Argument Exception while getting connect String: " + e.getMessage());
            throw new TargetException(TargetException.NO_SUCH_TARGET, e.getMessage(), e);
        }
    }
}
