package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.db.util.audit.DBAuditUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;

/**
 * Meta Connection Manager.
 */

public class DBMetaConnectionMgr implements HttpSessionBindingListener
{
	/**
	 * Returns the Meta Connection Manager object.
	 */
	public static final DBMetaConnectionMgr getMetaConnectionMgr(HttpSession session)
	{
		// One manager per HTTP session, stored under this class name.
		String key = DBMetaConnectionMgr.class.getName();
		DBMetaConnectionMgr mgr = (DBMetaConnectionMgr) session.getAttribute(key);
		// The check and set are not atomic, so two concurrent requests on a new session can each
		// create a manager and the last one stored wins.
		if (mgr == null)
		{
			mgr = new DBMetaConnectionMgr();
			session.setAttribute(key, mgr);
		}
		return mgr;
	}

	/**
	 * Default constructor.
	 */
	private DBMetaConnectionMgr()
	{
	}

	/**
	 * Adds the connection to the Map. 
	 */
	private void putMetaConnection(DBMetaConnection metaConn)
	{
		if (metaConn == null) return;

		if (m_metaConnMap == null)
			m_metaConnMap = Collections.synchronizedMap(new HashMap(31));
		// The key is name and type concatenated, so pairs whose concatenations match share one
		// entry.
		m_metaConnMap.put(metaConn.getTargetName() + metaConn.getTargetType(), metaConn);
	}

	/**
	 * Returns a meta connection corresponding to the target name and type.
	 */
	@Deprecated
	public DBMetaConnection getMetaConnection(String targetName,
														String targetType)
	{
		DBMetaConnection metaConn = null;

		// Get the EMSecurityContext object.
		EMSecurityContext sm = EMSecurityContext.getSecurityContext();
		// Return connection object.
		metaConn = (DBMetaConnection)sm.getTargetConnection(targetName, targetType);

		return metaConn;
	}

	/**
	 * Removes a meta connection corresponding to the target name and type.
	 * The target is also logged out through the target login service.
	 */
	@Deprecated
	public DBMetaConnection removeMetaConnection(String targetName, String targetType)
		throws SQLException
	{
		DBMetaConnection metaConn = null;

		metaConn = getMetaConnection(targetName, targetType);
		if (metaConn != null)
		{
			// Get the EMSecurityContext object.
			EMSecurityContext sm = EMSecurityContext.getSecurityContext();
			// Get a connection for the repository.
			Connection repConn = EMSecurityContext.getConnection();

			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, repConn);
			EMTargetLoginService loginSvc = sm.getTargetLoginService();
			// Logout goes through the login service; the returned connection is not removed from
			// m_metaConnMap here.
			loginSvc.doTargetLogout(targetInfo);
		}
		return metaConn;
	}

	/**
	 * A convenience method to get the actual db connection object.
	 */
	@Deprecated
	public Connection getDBConnection(String targetName,
												 String targetType)
		throws SQLException
	{
		Connection c = null;
		DBMetaConnection metaConn = getMetaConnection(targetName, targetType);
		if (metaConn != null)
			c = metaConn.getDBConnection();
		return c;
	}

	// Start implementation of HttpSessionBindingListener -----------------------------------
	/**
	 * Handles object putting into session binding event.
	 * Does nothing.
	 */
	public void valueBound(HttpSessionBindingEvent event)
	{ /* Do nothing */ }

	/**
	 * Handles object removal from session binding event.
	 * Disconnects from all existing connections.
	 */
	public void valueUnbound(HttpSessionBindingEvent event)
	{
		HttpSession session = event.getSession();
		// When the session drops this manager, each tracked connection is disconnected and
		// audited, success or failure.
		if (m_metaConnMap != null && m_metaConnMap.size() > 0)
		{
			Iterator iter = m_metaConnMap.values().iterator();
			while (iter.hasNext())
			{
				DBMetaConnection metaConn = (DBMetaConnection) iter.next();
				try
				{
					metaConn.disconnect();
					DBAuditUtil.auditLog(metaConn, session, "DB_LOGOUT", "SUCCESS", null);
				}
				catch (SQLException e)
				{
					DBAuditUtil.auditLog(metaConn, session, "DB_LOGOUT", "FAILURE", e);
				}
				// Every entry is removed even if disconnect failed, so no retry happens later.
				iter.remove(); // remove the current connection entry in the map.
			}
		}
	}
	// End implementation of HttpSessionBindingListener -------------------------------------

	private Map m_metaConnMap;
}
