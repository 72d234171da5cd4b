package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Provision context used for interaction with SwLib API
 */
public class SwlibProvisionContext implements ProvisionContext
{

	private Connection _conn;

	private String _user;
	/**
	 * Holds the caller name returned by getCallerUsername; both constructors set it from _user,
	 * but setCallerUsername can later change it alone.
	 */
	private String m_user;

	private static final Logger s_log = Logger.getLogger(SwlibProvisionContext.class);
	public static final String defaultCompPath = "COMP_Components";

	/**
	 * Constuctor.
	 */
	public SwlibProvisionContext(Connection conn) throws Exception
	{
		// The caller name comes from the current EM execution context, so this constructor needs
		// one to be set on this thread.
		_user = EMExecutionContext.getExecutionContext().getEMUser();

		setCallerUsername(_user);
		_conn = conn;
		// Auto-commit is turned off only by this constructor; the one that takes a user name
		// leaves the connection as it is.
		_conn.setAutoCommit(false);
	}

	public SwlibProvisionContext(Connection conn, String userName)
	{
		_conn = conn;
		_user = userName;
		setCallerUsername(_user);
	}

	public Connection getRepositoryConnection() throws ProvisionContextException
	{
		return _conn;
	}

	/**
	 * HelperMethod : to get the default swlib path based on the version and Operating System
	 */
	public String getDefaultSwlibPath(Connection conn, String targetName, String targetType, String version)
	{
		// Defaults to "unix" when the OS lookup fails; the exception is logged, not thrown.
		String OSName = "unix";
		try
		{
			boolean isUnix = ConfigUtil.isTargetOSUnix(conn, targetName, targetType);
			if (!isUnix)
			{
				OSName = "windows";
			}
		}
		catch (Exception e)
		{
			s_log.severe("exception getting os flavor unix or nt", e);
		}
		// E.g. version "12.1" on Windows gives "Database Configuration/12.1/windows/Database
		// Templates".
		return "Database Configuration/" + version + "/" + OSName + "/Database Templates";
	}

	/**
	 * HelperMethod : to get the default swlib path based on the version and Operating System using static context
	 * 
	 */
	public static String getDefaultSwlibPathStaticContext(Connection conn, String targetName, String targetType, String version)
	{
		// Same as getDefaultSwlibPath but usable without an instance; keep the two path formats
		// identical.
		String OSName = "unix";
		try
		{
			boolean isUnix = ConfigUtil.isTargetOSUnix(conn, targetName, targetType);
			if (!isUnix)
			{
				OSName = "windows";
			}
		}
		catch (Exception e)
		{
			s_log.severe("exception getting os flavor unix or nt", e);
		}
		return "Database Configuration/" + version + "/" + OSName + "/Database Templates";
	}

	/**
	 * Retrieve the current callerUserName associated with the ProvisionContext.
	 * 
	 * @return String the name of the user making the request.
	 */
	public String getCallerUsername()
	{
		return m_user;
	}

	/**
	 * Set the current callerUserName associated with the ProvisionContext.
	 * 
	 * @param user
	 *            the name of the user making the request.
	 */
	public void setCallerUsername(String user)
	{
		m_user = user;
	}

	/**
	 * Does nothing; no rollback is marked or done here.
	 */
	public void setRollbackOnly()
	{
	}

}
