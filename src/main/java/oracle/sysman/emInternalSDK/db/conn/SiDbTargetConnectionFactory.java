package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Connect-descriptor factory for "oracle_database" targets, built from the target's properties in
 * the repository; one shared instance.
 */
class SiDbTargetConnectionFactory extends DbTargetConnectionFactory
{
	private static final Logger					 s_log		   = Logger
																   .getLogger(SiDbTargetConnectionFactory.class);

	private static final SiDbTargetConnectionFactory instance	= new SiDbTargetConnectionFactory();

	/**
	 * Reads only the six properties the descriptor needs, in one round trip; each name is matched
	 * exactly in the loop below.
	 */
	public static final String					   TNS_TARGET_PROP_SQL	= " SELECT prop.property_name, prop.property_value "
																   + " FROM mgmt_target_properties prop, "
																   + "mgmt_targets tgt "
																   + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
																   + " AND tgt.target_guid = prop.target_guid AND "
																   + " prop.property_name IN ('MachineName','Port', 'SID',"
																   + "'ServiceName', 'Protocol','PreferredConnectString')";

	protected SiDbTargetConnectionFactory()
	{
	}

	public static DbTargetConnectionFactory getInstance()
	{
		return instance;
	}

	@Override
	public String getConnectDesccriptor(String targetName, String serviceName,
			String instanceName, Connection reposConnection)
			throws SQLException, InvalidArgumentException
	{
		return getConnectDesccriptor(targetName, serviceName, instanceName,
				reposConnection, true);
	}

	@Override
	public String getConnectDesccriptor(String targetName, String serviceName,
			String instanceName, Connection reposConnection,
			boolean usePrefConnectStr) throws SQLException,
			InvalidArgumentException
	{
		// A missing or invalid target name, or a null repository connection, fails before any
		// query runs.
		logMethodEntry("getConnectDesccriptor", targetName, serviceName,
				instanceName, reposConnection);

		// If target name or repository connection is not provided ,
		// throw exception
		if (!Utils.isValidStringValue(new String[] { targetName })
				|| null == reposConnection)
		{
			throw new InvalidArgumentException();
		}

		String connectDescriptor = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String sid = null;
		String host = null;
		String port = null;
		String protocol = null;
		String serviceNameProp = null;

		try
		{
			// Fetch target properties using a single query
			pstmt = reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
			pstmt.setString(1, targetName);
			pstmt.setString(2, this.getTargetType());
			rset = pstmt.executeQuery();

			// Process query results
			while (rset.next())
			{
				// Property names are matched case-sensitively; rows with any other name are
				// ignored. If a name occurs twice, the last row read wins.
				String propname = rset.getString(1);
				if (propname.equals("SID"))
				{
					String propval = rset.getString(2);
					sid = propval;
				}
				else if (propname.equals("MachineName"))
				{
					String propval = rset.getString(2);
					host = propval;
				}
				else if (propname.equals("Port"))
				{
					String propval = rset.getString(2);
					port = propval;
				}
				else if (propname.equals("Protocol"))
				{
					String propval = rset.getString(2);
					protocol = propval;
				}
				else if (propname.equals("ServiceName"))
				{
					String propval = rset.getString(2);
					serviceNameProp = propval;
				}
				else if (propname.equals("PreferredConnectString"))
				{
					String propval = rset.getString(2);
					connectDescriptor = propval;
				}
			}

		}
		finally
		{
			// Close result set and statements
			JDBCUtil.close(pstmt);
			// Both resources are released even when the query or the row loop throws.
			JDBCUtil.close(rset);
		}

		// Check if preferred connect string is required to be used
		// in case the preferred connect string is available then
		// it should be used otherwise build a connect string from
		// the target properties
		if (!Utils.isValidStringValue(new String[] { connectDescriptor })
				|| !usePrefConnectStr)
		{
			// Now since we have all the connection information available ,
			// we will construct connect string based on these information .
			// We want to return the connect string with the server parameter
			// indicating that this is a dedicated server connection .
			if (Utils.isValidStringValue(new String[] { host, port }))
			{
				// When the target stores no usable protocol, TCP is assumed.
				if (!Utils.isValidStringValue(new String[] { protocol }))
				{
					protocol = "TCP";
				}
				DBConnectionStringBuilder builder = DBConnectionStringBuilder
						.getInstance();
				builder.addListener(host, port, protocol);
				// The SID is passed as read and may be null when the target has no SID property.
				builder.setSid(sid);

				// If the service name passed as argument is not null , then
				// use
				// that service name . Otherwise build the connect string with
				// the
				// service name got from the target properties .
				if (Utils.isValidStringValue(new String[] { serviceName }))
				{
					// A service name supplied by the caller overrides the one stored on the
					// target.
					builder.setServiceName(serviceName);
				}
				else
				{
					builder.setServiceName(serviceNameProp);
				}
				// Requests a dedicated server connection in the generated descriptor.
				builder.useDedicatedServer();
				connectDescriptor = builder.getConnectDescriptor();
			}
		}

		// The result is null when there is no usable preferred string and host or port is missing.
		// For example, with only SID and Port stored, nothing can be built.
		logMethodExit("getConnectDesccriptor", connectDescriptor);

		return connectDescriptor;
	}

	@Override
	public String getTargetType()
	{
		return "oracle_database";
	}

	@Override
	protected Logger getLogger()
	{
		return s_log;
	}

	@Override
	protected void logMethodEntry(String methodName, Object... args)
	{
		if (s_log.isFineEnabled())
			s_log.entering(SiDbTargetConnectionFactory.class.getName(),
					methodName, args);
	}

	@Override
	protected void logMethodExit(String methodName, Object returnObj)
	{
		if (s_log.isFineEnabled())
			s_log.exiting(SiDbTargetConnectionFactory.class.getName(),
					methodName, returnObj);
	}

	@Override
	protected void logMethodExit(String methodName)
	{
		if (s_log.isFineEnabled())
			// Print a fine log message
			s_log.exiting(SiDbTargetConnectionFactory.class.getName(),
					methodName);
	}

}
