/*
 * Decides whether the connecting database role of a request's connection may open a console page.
 * Backup and recovery URLs need Normal, SYSBACKUP or SYSDBA, and Data Guard URLs need Normal,
 * SYSDG or SYSDBA. SYSBACKUP and SYSDG are refused any other page. accessibleByConnectionError
 * produces an error key or null, isHAFeatureAccessibleByConnection turns that into a boolean after
 * its own early exits, and getHAFeatureInAccessiblePage turns it into a URL for the backup page
 * that carries the key.
 */
package oracle.sysman.emo.util;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.targetauth.url.EMDBExemptedURLUtiliy;

import org.apache.log4j.Category;

public class HARolesCheckUtil
{

	private static final Category s_logger = Category.getInstance("em.util.rec");

	private static final String[] s_haURLS = { "/em/console/database/rec/backup",
			"/em/console/database/rec/mnt", "/em/console/database/rec/bkpMgmt",
			"/em/console/database/rec/recovery", "/em/console/database/rec/restorePoint",
			"/em/console/database/rec/config", "/em/console/database/rec/flashback",
			"/em/console/database/rec/ftx", "/em/console/database/rec/idr/idr",
			"/em/console/database/instance/recovery", "/em/console/rac/racRecovery",
			"/em/console/database/rec/catalog", "/em/console/database/rec/catalogList",
			"/em/console/database/rec/catalogItem", "/em/faces/db-backup-report" };

	private static final List<String> s_haURLList = Arrays.asList(s_haURLS);

	private static final String[] s_dgURLS = { "/em/console/database/dataguard" };

	private static final List<String> s_dgURLList = Arrays.asList(s_dgURLS);

	private static final String ROLE_NORMAL = "Normal";
	private static final String ROLE_SYSDBA = "SYSDBA";
	private static final String ROLE_SYSBACKUP = "SYSBACKUP";
	private static final String ROLE_SYSDG = "SYSDG";

	private static final String s_haRoles[] = { ROLE_NORMAL, ROLE_SYSBACKUP, ROLE_SYSDBA };
	private static final String s_dgRoles[] = { ROLE_NORMAL, ROLE_SYSDG, ROLE_SYSDBA };
	private static final String s_optOutRoles[] = { ROLE_SYSBACKUP, ROLE_SYSDG };

	/**
	 * Case-insensitive membership test. connectingRole must be non-null, and both callers check
	 * this before calling.
	 */
	private static boolean hasRole(String connectingRole, String roles[]) throws SQLException
	{
		for (int i = 0; i < roles.length; i++)
		{
			String role = roles[i];
			if (connectingRole.equalsIgnoreCase(role))
			{
				return true;
			}
		}
		return false;
	}

	public static String getHAFeatureInAccessiblePage(DBMetaConnection metaConn, String decodedUri,
			HttpServletRequest request)
	{
		String errorID = accessibleByConnectionError(metaConn, decodedUri, request);
		if (errorID != null)
		{
			// For example, the key dgRoleError gives a /console/database/rec/backup URL with
			// event=displayRoleError and roleErrorParameter=dgRoleError. That URL is then passed
			// with target,type and the request to ParamUtil.appendParams and prefixed with the
			// context path.
			HashMap propMap = new HashMap();
			propMap.put("event", "displayRoleError");
			propMap.put("roleErrorParameter", errorID);

			String url = ParamUtil.appendParams(URLUtil.getURL(
					"/console/database/rec/backup", propMap), "target,type", request);
			return request.getContextPath() + url;
		}
		return null;
	}

	public static boolean isHAFeatureAccessibleByConnection(DBMetaConnection metaConn,
			String decodedUri, HttpServletRequest request)
	{
		// A null URI, a missing connection, a null role or an exempted URL all count as accessible
		// before any role rule is applied.
		if (decodedUri == null)
		{
			return true;
		}
		EMConnection emConn = (EMConnection) metaConn.getConnection();
		if (emConn == null)
		{
			return true;
		}

		String connectingRole = emConn.getConnectingRole();
		if (connectingRole == null)
		{
			return true;
		}

		if (EMDBExemptedURLUtiliy.isExemptedURL(request, decodedUri))
		{
			return true;
		}

		return accessibleByConnectionError(metaConn, decodedUri, request) == null;
	}

	/**
	 * @return Null if no error, else a String indicating the error
	 */
	private static String accessibleByConnectionError(DBMetaConnection metaConn, String decodedUri,
			HttpServletRequest request)
	{
		EMConnection emConn = (EMConnection) metaConn.getConnection();
		if (emConn == null)
		{
			return null;
		}

		String connectingRole = emConn.getConnectingRole();
		if (connectingRole == null)
		{
			return null;
		}

		try
		{
			// Backup URLs match only exactly, while Data Guard URLs match by prefix in isDGurl.
			// The order matters: a SYSBACKUP connection on a backup page returns here before the
			// opt-out rule below could reject it.
			if (s_haURLList.contains(decodedUri))
			{
				//Backup and recovery pages require Normal, SYSBACKUP or SYSDBA role
				if (!hasRole(connectingRole, s_haRoles))
				{
					return "haRoleError";
				}
				return null;
			}
			else if (isDGurl(decodedUri))
			{
				//Data Guard pages require Normal, SYSDG or SYSDBA role
				if (!hasRole(connectingRole, s_dgRoles))
				{
					return "dgRoleError";
				}
				return null;
			}
			else if (hasRole(connectingRole, s_optOutRoles))
			{
				//SYSBACKUP and SYSDG may not use any other page
				return "optOutRoleError";
			}

			// Normal and SYSDBA connections reach this point for any page outside both lists. For
			// example, role sysdg on /em/console/database/home already returned optOutRoleError
			// above.
			return null;
		} catch (Exception e)
		{
			if (s_logger.isDebugEnabled())
			{
				s_logger
						.debug("HARolesCheckUtil.isHAFeatureAccessibleByConnection: Exception: "
								+ e.getMessage());
			}
			//treat the page as accessible in the case of an exception
			return null;
		}
	}

	private static boolean isDGurl(String decodedUri)
	{
		// Prefix match, so any path under the Data Guard root counts, for example
		// /em/console/database/dataguard/x.
		if (decodedUri != null && decodedUri.startsWith(s_dgURLS[0]))
		{
			return true;
		}
		return false;
	}

}
