package oracle.sysman.emo.db.datamigration;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * Helpers of the data migration (data transfer) procedures for hosts on Oracle Cloud.
 */
public class DataMigrationUtil
{
	private final static Logger s_log = Logger.getLogger(DataMigrationUtil.class);

	private DataMigrationUtil()
	{
	}

	/**
	 * Whether the target is an Oracle Cloud (PaaS) target.
	 *
	 * @param repConn the repository connection
	 * @param targetName the target name
	 * @param targetType the target type, e.g. host
	 */
	public static boolean isTargetOPC(Connection repConn, String targetName, String targetType)
		throws InvalidEntityException, SQLException
	{
		return DBCloneUtil.isTargetOPC(repConn, targetName, targetType);
	}

	/**
	 * The host that forwards transfers to a host on Oracle Cloud: the gateway host whose SSHDHost
	 * property names the given host.
	 *
	 * @param host the host on Oracle Cloud
	 * @return the gateway host, or null when there is none or it could not be read
	 */
	public static String getForwarderHost(String host)
	{
		if (host == null || host.trim().length() == 0)
		{
			return null;
		}

		Connection repConn = null;
		String forwarderHost = null;
		try
		{
			repConn = EMSecurityContext.getConnection();
			forwarderHost = DBCloneUtil.fetchHybridHost(repConn, host);
		}
		catch (Exception e)
		{
			s_log.severe("Could not read the forwarder host of " + host, e);
		}
		finally
		{
			EmoJDBCUtil.close(repConn);
		}
		return forwarderHost;
	}
}
