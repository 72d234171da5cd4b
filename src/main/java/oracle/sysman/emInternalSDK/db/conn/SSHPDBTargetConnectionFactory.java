/*
 * Builds connect descriptors for pluggable database targets. A preferred connect string stored in
 * the repository is returned as is. Otherwise the repository is queried for the container that
 * holds the PDB, and the descriptor is requested, with the PDB's service name, from the shared
 * factory for the container's type. When the container is a RAC instance, the container's cluster
 * parent is used instead. The name of the PDB last resolved on each thread is kept for
 * getTargetName.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

class SSHPDBTargetConnectionFactory extends SSHDBTargetConnectionFactory
{

	private static final Logger s_log = Logger
			.getLogger(SSHPDBTargetConnectionFactory.class);

	private static final SSHPDBTargetConnectionFactory instance = new SSHPDBTargetConnectionFactory();
	/**
	 * Set only after no preferred connect string is found. After an early return, getTargetName
	 * still yields whatever name this thread stored earlier, or null.
	 */
	private final ThreadLocal<String> m_targetName = new ThreadLocal<String>();
	private static final String targetType = "oracle_pdb";

	private SSHPDBTargetConnectionFactory()
	{
		super();
	}

	public static SSHDBTargetConnectionFactory getInstance()
	{
		return instance;
	}

	@Override
	public String getConnectDesccriptor(String targetName,
			String serviceName, String instanceName, Connection reposConnection) throws SQLException,
			InvalidArgumentException
	{

		logMethodEntry("getConnectDesccriptor", targetName, serviceName,
				instanceName, reposConnection);

		String connectDescriptor = TargetUtils
				.getPreferredConnectString(targetName,
						targetType, reposConnection);

		// A non-empty preferred connect string skips the association query and the container
		// resolution below.
		if (Utils.isValidStringValue(connectDescriptor))
			return connectDescriptor;

		// Kept per thread, so concurrent calls for different PDBs keep their own target name.
		m_targetName.set(targetName);

		PreparedStatement pstmt = null;
		ResultSet result = null;

		String cdbTgtName = null, cdbTgtType = null;

		try
		{
			// Look up the container database that contains this PDB
			pstmt = reposConnection
					.prepareStatement("select ts.target_name , ts.target_type " +
							"  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td" +
							"  where " +
							"  td.target_name = ? and td.target_type = ? and a.ASSOC_TYPE = ?" +
							" and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  ");

			// The PDB's name and type select the destination side of the association, and
			// app_composite_contains limits it to containment.
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			pstmt.setString(3, "app_composite_contains");

			result = pstmt.executeQuery();
			// Only the first row is read. If no containing target is found, both values stay null
			// and the check below throws.
			if (result.next())
			{
				cdbTgtName = result.getString(1);
				cdbTgtType = result.getString(2);
			}

		}

		finally
		{
			// Closes the statement and result set whether the query succeeds or throws.
			JDBCUtil.close(pstmt, result);
		}

		// The PDB's own service name, not the container's, is passed to the container factory
		// below.
		String pdbServiceName = TargetUtils.getServiceName(targetName, this
				.getTargetType(), reposConnection);

		DbTargetConnectionFactory factory = null;

		// Reached when the association query returned no row, for example for an unknown PDB name.
		if (cdbTgtType == null)
		{
			throw new InvalidArgumentException("Invalid Target Name or Target Type.");
		}

		// A container that is a RAC instance is reached through its parent target
		if (cdbTgtType.equals("oracle_database")
				&& !ClusterUtil.isRacInstanceOrHost(reposConnection,
						cdbTgtName, cdbTgtType).equals(""))
		{

			// The descriptor is built for the cluster parent, and the parent's type, not
			// oracle_database, chooses the shared factory.
			String parentTargetName = ClusterUtil.getParent(reposConnection,
					cdbTgtName, cdbTgtType);

			String parentTargetType = ClusterUtil.getParentType(cdbTgtType);

			factory = SSHDBTargetConnectionFactory
					.getSharedFactory(parentTargetType);

			connectDescriptor = factory.getConnectDesccriptor(
					parentTargetName, pdbServiceName, instanceName, reposConnection, false);

		}

		else
		{

			// For a non-RAC container, the container's own type chooses the shared factory and its
			// name is passed through unchanged.
			factory = SSHDBTargetConnectionFactory.getSharedFactory(cdbTgtType);

			connectDescriptor = factory.getConnectDesccriptor(cdbTgtName,
					pdbServiceName, instanceName, reposConnection, false);

		}

		logMethodExit("getConnectDesccriptor", connectDescriptor);
		return connectDescriptor;
	}

	@Override
	public String getTargetType()
	{
		return targetType;
	}


	@Override
	public String getTargetName()
	{
		// Returns the PDB name this thread last stored. It is null on a thread that has never
		// resolved a PDB without a preferred connect string.
		return m_targetName.get();
	}

	@Override
	protected Logger getLogger()
	{
		return s_log;
	}

	@Override
	protected void logMethodEntry(String methodName, Object ... args)
	{
		if (s_log.isFineEnabled())
		{
			s_log.entering(SSHPDBTargetConnectionFactory.class.getName(),
					methodName, args);
		}
	}

	@Override
	protected void logMethodExit(String methodName, Object returnObj)
	{
		if (s_log.isFineEnabled())
		{
			s_log.exiting(SSHPDBTargetConnectionFactory.class.getName(),
					methodName, returnObj);
		}
	}

	@Override
	protected void logMethodExit(String methodName)
	{
		if (s_log.isFineEnabled())
		{
			s_log.exiting(SSHPDBTargetConnectionFactory.class.getName(),
					methodName);
		}
	}
}
