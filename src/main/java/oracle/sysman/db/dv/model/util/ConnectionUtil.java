/*
 * Hands out database connections taken from the EM security context: a connection to a named
 * monitored target of a given type, or the repository connection. Neither method keeps any state
 * between calls.
 */
package oracle.sysman.db.dv.model.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.context.FacesContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class ConnectionUtil
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(
			ConnectionUtil.class);

	public ConnectionUtil()
	{
		super();
	}

	/**
	 * The security context is read for the current caller, and the target connection it returns is
	 * used without a null check, so a missing target surfaces as a NullPointerException.
	 */
	public EMConnection getTargetConnection (String targetName, String targetType)
	{
		FacesContext facesContext  =  FacesContext.getCurrentInstance();   
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext(); 
		s_log.debug("securityContext is " + secContext);
		EMTargetConnection targetConn = null;
		EMConnection conn = null;
		s_log.debug("Target name in getEMConnectionis" + targetName);
		s_log.debug("Target Type in getEMConnection is" + targetType);
		targetConn = secContext.getTargetConnection(targetName, targetType);
		s_log.debug("targetConn is" + targetConn);

		// The cast assumes the underlying connection is an EMConnection; any other type throws
		// ClassCastException.
		conn = (EMConnection) targetConn.getConnection();
		s_log.debug("conn is" + conn);
		return conn;
	}
	
	
	/**
	 * A SQLException is logged and swallowed, so this returns null on failure and callers must
	 * check for it.
	 */
	public Connection getReposConnection() 
	{
		Connection repConn = null;
		
		try
		{
			repConn = EMSecurityContext.getConnection();
		}
		catch(SQLException e)
		{
			s_log.error("getReposConnection(): Failed to get connection.", e);
		}
		
		return repConn;
	}
}
