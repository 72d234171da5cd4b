/*
 * Answers questions about RAC databases and their instances for console pages: whether a target is
 * RAC, its database, domain and instance names, connect descriptors, listener data, server pools,
 * configuration kind and database type. Most lookups check a shared CacheManager under a key built
 * as target name + target type + a fixed suffix. Only on a miss do they read from the repository
 * connection, from the login connection of a DB-admin-only session, or from markers ("_[INST]",
 * "_[CONN]") inside the target name itself. PageInfo overloads hand off to ServletContext/request
 * overloads, which in turn reach Connection overloads that hold the SQL or emd_rac call. Failures
 * in the page lookups are logged and turned into empty, null or default results, while the
 * configuration and database-type lookups rethrow and turn ORA-01403 into
 * RACEmptyConfigurationException.
 */
package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Holds only static members, so callers use it without an instance; the cache-key suffixes and the
 * shared logger are declared at the end of the class.
 */
public class RacDatabaseUtil {

	// Dynamic properties constants
	public static final String RAC_PROP_CLUSTERNAME = "ClusterName";
	public static final String RAC_PROP_MACHINENAME = "MachineName";
	public static final String RAC_PROP_ORACLEHOME = "OracleHome";
	public static final String RAC_PROP_PORT = "Port";
	public static final String RAC_PROP_SID = "SID";
	public static final String RAC_PROP_SERVICENAME = "ServiceName";
	/**
	 * Property read by getRacInstName from the repository when the instance name cannot be taken
	 * from the target name or the login connection.
	 */
	public static final String DPROP_INSTANCENAME = "InstanceName";
	/**
	 * DBName and DBDomain are not read from the generic property table by getDynPropValue; they
	 * come from emd_rac.get_dbname instead.
	 */
	public static final String RAC_DPROP_DBNAME = "DBName";
	public static final String RAC_DPROP_DBDOMAIN = "DBDomain";
	public static final String RAC_DPROP_DBVERSION = "DBVersion";
	public static final String RAC_DPROP_DB_VERSION = "Version";
	public static final String RAC_DPROP_ARCHIVEMODE = "log_archive_mode";

	// RAC targets name uniquefier - instance target names
	public static final String RAC_INST_PATTERN = "_[INST]"; //$NON-NLS-1$
	/**
	 * Names carrying these markers count as RAC without any query. For
	 * "orcl_[CONN]h1:1521:orcl_[INST]orcl1", getConnectionString returns the text between the
	 * markers, "h1:1521:orcl". getRacTargetName returns everything before "_[INST]".
	 * getRacInstName returns the text after it, "orcl1".
	 */
	public static final String RAC_CONN_PATTERN = "_[CONN]"; //$NON-NLS-1$
	//RAC DB Config Types
	
	public static final String ADMIN_MANAGED = "AdminManaged";
	/**
	 * These public labels are not the strings getConfigurationType compares; that method matches
	 * the private RACDB_CONFTYPE_* values with underscores.
	 */
	public static final String POLICY_MANAGED = "PolicyManaged";

	/**
	 * Get dynamic property values for rac target. This method first tries to
	 * get dynamic property values from EMConsole session HttpSession. If it
	 * fails, get the property values from rac target's OMS repository
	 * connection.
	 * 
	 * 
	 * @param con
	 *            Connection
	 * @param target
	 *            name.
	 * @param type
	 *            type.
	 * @return Hashtable contains the properties
	 */
	protected static Hashtable getDynPropValues(Connection con, String target,
			String type) {
		Hashtable props = null;

		// The request is fetched through ClusterUtil rather than passed in. getSession(false)
		// never creates a session, so with no request or no session the method uses the connection
		// argument instead.
		HttpServletRequest req = ClusterUtil.getHttpRequest();
		ServletContext context = null;

		if (req != null) {
			HttpSession s = req.getSession(false);

			if (s != null) {
				context = s.getServletContext();
			}
		}

		// The context-based lookup is used whenever a live session exists; the connection-based
		// one covers calls made outside a request.
		if (context != null) {
			props = ClusterUtil.getPropValues(context, req, target, type);
		} else {
			props = ClusterUtil.getPropValues(con, target, type);
		}

		return props;

	}

	/**
	 * Cached front end to the Connection overload, keyed as target + type + "DynPropValues" +
	 * propName, e.g. "orclrac_databaseDynPropValuesPort". Without a repository connection it
	 * returns "" and caches nothing. A null result is not cached, so it is looked up again on the
	 * next call. Any non-null value, including "", is kept for 900000 (15 x 60 x 1000).
	 */
	public static String getDynPropValue(PageInfo pageInfo, String target,
			String type, String propName) {
		String vict = ""; //$NON-NLS-1$

		CacheManager cm = (CacheManager) ServiceUtil.getService(pageInfo
				.getServletContext(), CacheManager.class.getName());
		String name = target + type + RAC_DYNPROPS_CACHE + propName;
		vict = (String) cm.getCachedObject(name);

		if (vict == null) {
			vict = ""; //$NON-NLS-1$
			Connection con = ClusterUtil.getRepConnection(pageInfo);

			if (con == null) {
				return vict;
			}

			vict = getDynPropValue(con, target, type, propName);

			if (vict != null) {
				cm.setCachedObject(name, vict, 15L * 60L * 1000L);
			}
		}

		return vict;
	}

	/**
	 * Get dynamic property values for oracle_database.
	 * 
	 * @param con
	 *            Connection
	 * @param target
	 *            name
	 * @param type
	 *            type
	 * @return String contains the dynamic property value
	 */
	public static String getDynPropValue(Connection con, String target,
			String type, String propName) {
		// Starts as "" so the DBDomain fallback below can call equals on it without a null check.
		String vict = ""; //$NON-NLS-1$

		// do special handling for dbname and dbdomain
		if (propName != null
				&& (propName.equals(RAC_DPROP_DBNAME) || propName
						.equals(RAC_DPROP_DBDOMAIN))) {
			// The map from emd_rac.get_dbname is never null, but a missing or null entry leaves
			// vict as "".
			HashMap dbNameNDomain = getNameNDomain(con, target, type);
			if ((dbNameNDomain != null)
					&& (dbNameNDomain.get(propName) != null)) {
				vict = (String) dbNameNDomain.get(propName);
			}

			// An empty domain on targets whose metadata version compares at or below "3.0" is
			// taken from the ServiceName property. The text after its first dot is used, so
			// "orcl.dom1.net" gives "dom1.net". A service name without a dot, or newer metadata,
			// keeps "".
			if (propName.equals(RAC_DPROP_DBDOMAIN) && vict.equals("")) {
				String metaVer = RacTargetUtil.getDBMetadataVersion(
						(EMConnection) con, target, type);

				if (VersionUtil.compareVersion(metaVer, "3.0") <= 0) {
					String serviceName = ClusterUtil.getPropValue(con, target,
							type, RAC_PROP_SERVICENAME);
					int ind = (serviceName != null) ? serviceName.indexOf(".") : -1;

					if ((serviceName != null) && (ind != -1)) {
						vict = serviceName.substring(ind + 1);
					}
				}
			}
		} else {
			// Any other property comes from the session or repository property table; an absent
			// key yields null, which is returned as is.
			Hashtable props = getDynPropValues(con, target, type);
			vict = (String) props.get(propName);
		}

		// Trimming applies to both branches, so cached and returned values carry no surrounding
		// blanks.
		if (vict != null) {
			vict = vict.trim();
		}

		return vict;
	}

	/**
	 * Returns HashMap that contains database_name and database_domain.
	 */
	public static HashMap getNameNDomain(PageInfo pageInfo, String target,
			String type) {

		// Looks in the cache under target + type + "dbNameNDomain" and loads through the
		// Connection overload on a miss. The put below also runs after a cache hit, so each read
		// renews the entry's lifetime. Because the Connection overload never returns null, even an
		// empty map from a failed or connection-less call is cached.
		ServletContext cont = pageInfo.getServletContext();
		HttpServletRequest req = pageInfo.getServletRequest();

		HashMap dbNameNDomain = null;
		CacheManager cm = (CacheManager) ServiceUtil.getService(cont,
				CacheManager.class.getName());
		String key = target + type + RAC_DBNAMEDOMAIN_CACHE;
		dbNameNDomain = (HashMap) cm.getCachedObject(key);

		if (dbNameNDomain == null) {
			OracleConnection con = ClusterUtil.getRepConnection(cont, req);
			dbNameNDomain = getNameNDomain(con, target, type);
		}

		if (dbNameNDomain != null) {
			cm.setCachedObject(key, dbNameNDomain, 15L * 60L * 1000L);
		}

		return dbNameNDomain;
	}

	/**
	 * Returns HashMap that contains database_name and database_domain
	 */
	public static HashMap getNameNDomain(Connection con, String target,
			String type) {
		// Created up front so a null connection or a failed call returns an empty map, never null.
		HashMap dbNameNDomain = new HashMap();
		// Anonymous PL/SQL block with two IN binds (target name, type) and two VARCHAR OUT binds
		// that receive the database name and domain.
		String sql = "begin emd_rac.get_dbname(?,?,?,?); end;"; //$NON-NLS-1$

		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		try {
			if (con != null) {
				stmt = (OracleCallableStatement) con.prepareCall(sql);
				stmt.clearParameters();
				stmt.setString(1, target);
				stmt.setString(2, type);
				stmt.registerOutParameter(3, Types.VARCHAR);
				stmt.registerOutParameter(4, Types.VARCHAR);
				// The OUT values are read from the statement itself after execution; rs is held
				// only so that finally can close it.
				rs = stmt.executeQuery();
				dbNameNDomain.put(RAC_DPROP_DBNAME, stmt.getString(3));
				dbNameNDomain.put(RAC_DPROP_DBDOMAIN, stmt.getString(4));
			}
		} catch (SQLException sq) {
			// On SQL error, whatever entries were already put are returned; finally still closes
			// the statement.
			ClusterUtil.logStackTrace(s_log, "RacDatabaseUtil:getNameNDomaine:",
					sq); //$NON-NLS-1$
			return dbNameNDomain;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return dbNameNDomain;
	}

	/**
	 * for input service name append dbdomain if domain do not equal null
	 */
	public static String appendDomainToService(Connection con, String target,
			String type, String serviceName) {
		// The domain comes through getDynPropValue, already trimmed. "orcl" with domain "dom1.net"
		// becomes "orcl.dom1.net", while "orcl.dom1.net" stays as it is. An empty domain is never
		// appended, because every string ends with "".
		String dbDom = getDynPropValue(con, target, type, RAC_DPROP_DBDOMAIN);

		if (serviceName != null && dbDom != null
				&& !(serviceName.endsWith(dbDom))) {
			serviceName = serviceName + "." + dbDom;
		}

		return serviceName;
	}

	/**
	 * Determines if the target is a rac target
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * 
	 * @return true if RAC database or component, otherwise false
	 */
	public static boolean isRac(PageInfo pageInfo, boolean allowLoginPage) {
		pageInfo.getServletContext();
		HttpServletRequest req = pageInfo.getServletRequest();

		// For racservlet, both targetName and type are passed in as parameters.
		// Test this first.

		String targetName = req.getParameter("target"); //$NON-NLS-1$
		String targetType = req.getParameter("type"); //$NON-NLS-1$
		// Only the target and type request parameters are consulted; if either is missing the
		// answer is false and the cache is not touched.
		if (targetName != null && targetType != null) {
			return isRac(pageInfo, targetName, targetType, allowLoginPage);
		}

		return false;
	}

	/**
	 * Determines if the target is a rac target
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * 
	 * @return true if RAC database or component, otherwise false
	 */
	public static boolean isRac(PageInfo pageInfo) {
		// Passes allowLoginPage as true, so a DB-admin-only login may answer through its own
		// database connection.
		return isRac(pageInfo, true);
	}

	/**
	 * Determines if the target is a rac target
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * @param targetName
	 *            Target name
	 * @param targetType
	 *            Target type
	 * 
	 * @return true if RAC database or component, otherwise false
	 */
	public static boolean isRac(PageInfo pageInfo, String targetName,
			String targetType, boolean allowLoginPage) {
		return isRac(pageInfo.getServletContext(), pageInfo.getServletRequest(),
				targetName, targetType, allowLoginPage);
	}

	/**
	 * Determines if the target is a rac target
	 * 
	 * @param pageInfo
	 *            PageInfo
	 * @param targetName
	 *            Target name
	 * 
	 * @return true if RAC database or component, otherwise false
	 */
	public static boolean isRac(PageInfo pageInfo, String targetName,
			String targetType) {
		// Same as the five-argument form with allowLoginPage set to true.
		return isRac(pageInfo.getServletContext(), pageInfo.getServletRequest(),
				targetName, targetType, true);
	}

	/**
	 * Determines if the target is a rac target
	 * 
	 * @param cont
	 *            ServletContext
	 * @param targetName
	 *            Target name
	 * 
	 * @return true if RAC database or component, otherwise false
	 */
	public static boolean isRac(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType) {
		return isRac(cont, request, targetName, targetType, true);
	}

	/**
	 * Determines if the target is a rac target
	 * 
	 * @param cont
	 *            ServletContext
	 * @param targetName
	 *            Target name
	 * 
	 * @return true if RAC database or component, otherwise false
	 */
	public static boolean isRac(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType,
			boolean allowLoginPage) {
		boolean vict = false;

		// A null context, name or type returns false and caches nothing.
		if (cont == null || targetName == null || targetType == null) {
			return vict;
		}

		CacheManager cm = (CacheManager) ServiceUtil.getService(cont,
				CacheManager.class.getName());
		// Key example: "orcl" + "oracle_database" + "isRAC" = "orcloracle_databaseisRAC". Both
		// true and false answers are cached for 900000, so a target's RAC status is not re-read
		// until its entry expires.
		String name = targetName + targetType + RAC_ISRAC_CACHE;
		Boolean value = (Boolean) cm.getCachedObject(name);

		if (value != null) {
			return value.booleanValue();
		}

		// The checks run from cheapest to dearest: the type rac_database first, then the two name
		// markers, all without a query.
		if (targetType.equals("rac_database")) {
			vict = true;
		} else if (targetName.indexOf(RAC_INST_PATTERN) != -1) {
			vict = true;
		} else if (targetName.indexOf(RAC_CONN_PATTERN) != -1) {
			vict = true;
		} else if (LoginUtil.isDBAdminOnly(cont, request) && allowLoginPage) {
			EMConnection emcon = LoginController.getEMConnection(request);

			if (emcon != null) {
				vict = emcon.isOptionSupported((short) 2);
			}
		} else {
			// In all other cases the repository decides. A non-empty result from
			// isRacInstanceOrHost means RAC; getRacTargetName uses the same result as the RAC
			// database name.
			Connection con = ClusterUtil.getRepConnection(cont, request);

			if (con != null) {
				vict = !ClusterUtil.isRacInstanceOrHost(con, targetName,
						targetType).equals("");
			}
		}

		cm.setCachedObject(name, new Boolean(vict), 15L * 60L * 1000L);

		return vict;
	}

	public static String getConnectionString(PageInfo pageInfo,
			String targetName, String targetType) {
		String vict = null;
		// With "_[CONN]" present, the descriptor is the text after it. If "_[INST]" comes later in
		// the name, the descriptor stops there instead. When "_[INST]" comes before "_[CONN]",
		// neither inner branch matches and null is returned.
		int ind = targetName.indexOf(RAC_INST_PATTERN);
		int ind1 = targetName.indexOf(RAC_CONN_PATTERN);

		if (ind1 != -1) {
			if (ind == -1) {
				vict = targetName.substring(ind1 + (RAC_CONN_PATTERN).length(),
						targetName.length());
			} else if ((ind != -1) && (ind > ind1)) {
				vict = targetName.substring(ind1 + (RAC_CONN_PATTERN).length(),
						ind);
			}
		} else if (EMServletUtil.isEmbeddedDBConsoleMode()) {
			ServletContext context = pageInfo.getServletContext();
			ConfigManager conf = ConfigManager.getInstance(context);

			vict = conf.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

			// no connect descriptore, try using URL format
			if ((vict == null) || vict.equals("")) {
				String host = conf
						.getProperty("oracle.sysman.eml.mntr.emdRepServer");
				String port = conf
						.getProperty("oracle.sysman.eml.mntr.emdRepPort");
				String sid = conf.getProperty("oracle.sysman.eml.mntr.emdRepSID");
				vict = host + ":" + port + ":" + sid;
			}
		} else {
			// Otherwise RACDBConnection builds its default connect string from the repository
			// connection.
			Connection conn = ClusterUtil.getRepConnection(pageInfo);
			vict = getConnectionString(conn, targetName, targetType);
		}

		return vict;
	}

	/**
	 * Constructs a load balanced connect descriptor for the database service,
	 * optionally requesting a dedicated server.
	 */
	public static final String getConnectionString(Connection conn,
			String targetName, String targetType, boolean dedicatedServer) {
		// The builder for this target is configured first and only then rendered. The target's own
		// service name is added, a dedicated server is requested only on demand, and load
		// balancing is always on.
		RACDBConnection dbconn = RACDBConnection.getInstance(targetName,
				targetType, conn);

		DBConnectDescriptorBuilder builder = dbconn.getConnectStringBuilder();

		builder.addServiceName();
		if (dedicatedServer) {
			builder.useDedicatedServer();
		}

		builder.useLoadBalance(true);

		return builder.getConnectDescriptor();
	}

	/**
	 * Like the dedicatedServer overload, but the caller's srvpoolName is put in as the service
	 * name instead of the target's own.
	 */
	public static final String getConnectionString(Connection conn,
			String targetName, String targetType, boolean dedicatedServer,
			String srvpoolName) {
		RACDBConnection dbconn = RACDBConnection.getInstance(targetName,
				targetType, conn);
		DBConnectDescriptorBuilder builder = dbconn.getConnectStringBuilder();

		builder.useThisServiceName(srvpoolName);
		if (dedicatedServer)
			builder.useDedicatedServer();
		builder.useLoadBalance(true);

		return builder.getConnectDescriptor();
	}

	/**
	 * No builder options are set here; RACDBConnection's default connect string for the target is
	 * returned.
	 */
	public static final String getConnectionString(Connection conn,
			String targetName, String targetType) {
		RACDBConnection dbconn = RACDBConnection.getInstance(targetName,
				targetType, conn);
		return dbconn.getDefaultConnectString();
	}

	/**
	 * Builds a map from each member name to its own map. That inner map holds LSNR_HOST (the
	 * member's host_name), LSNR_HOST_VIP_NAME (its MachineName property) and LSNR_PORT (its Port
	 * property). Members come from ClusterUtil.getMembers and are queried with the member type
	 * derived from targetType.
	 */
	public static final HashMap getDBInstsListenerInfoMap(PageInfo pageInfo,
			String targetName, String targetType) {
		String lsnrHostKey = "LSNR_HOST";
		String lsnrHostVIPKey = "LSNR_HOST_VIP_NAME";
		String lsnrPortKey = "LSNR_PORT";
		// The IN list restricts rows to the MachineName and Port properties, and every row also
		// carries the target's host name.
		String querySql = "select prop.property_name, prop.property_value, tgt.host_name from mgmt_target_properties prop, mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid = prop.target_guid and  prop.property_name in ('MachineName','Port')";

		Connection conn = ClusterUtil.getRepConnection(pageInfo);
		HashMap vict = new HashMap();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// Without a repository connection an empty map is returned.
			if (conn == null) {
				return vict;
			}
			Vector comps = ClusterUtil.getMembers(conn, targetName, targetType);
			String memType = ClusterUtil.getMemberType(targetType);

			for (int index = 0; index < comps.size(); index++) {
				HashMap lsnrHashMap = new HashMap();

				String memeberName = ((String) comps.elementAt(index));
				// A statement is prepared for each member and closed at the end of that pass. The
				// close in finally covers the statement still open if an exception breaks the
				// loop.
				stmt = conn.prepareStatement(querySql);
				stmt.setString(1, memeberName);
				stmt.setString(2, memType);

				rs = stmt.executeQuery();
				while ((rs != null) && (rs.next())) {
					String propName = rs.getString(1);
					String propVal = rs.getString(2).trim();

					// LSNR_HOST is overwritten on every row with the same host name, so it is
					// present whenever the member has any matching property.
					lsnrHashMap.put(lsnrHostKey, rs.getString(3).trim());
					if (propName.equals(RacDatabaseUtil.RAC_PROP_MACHINENAME)) {
						lsnrHashMap.put(lsnrHostVIPKey, propVal);
					} else if (propName.equals(RacDatabaseUtil.RAC_PROP_PORT)) {
						lsnrHashMap.put(lsnrPortKey, propVal);
					}
				}
				// A member with no matching rows still gets an entry, holding an empty map.
				vict.put(memeberName, lsnrHashMap);
				JDBCUtil.close(stmt, rs);
			}
		} catch (SQLException sq) {
			// On SQL error the members processed so far are returned.
			ClusterUtil.logStackTrace(s_log,
					"RacDatabaseUtil:getDBInstsListenerInfoMap:", sq);
			return vict;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return vict;
	}

	public static String getRacTargetName(PageInfo pageInfo, String targetName,
			String targetType) {
		return getRacTargetName(pageInfo.getServletContext(), pageInfo
				.getServletRequest(), targetName, targetType);
	}

	public static String getRacTargetName(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType) {
		return getRacTargetName(cont, request, targetName, targetType, true);
	}

	public static String getRacTargetName(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType,
			boolean allowLoginPage) {
		// Cached under target + type + "racTargetName"; a cache hit skips every rule below.
		CacheManager cm = (CacheManager) ServiceUtil.getService(cont,
				CacheManager.class.getName());
		String name = targetName + targetType + RAC_RACTARGETNAME_CACHE;
		String vict = (String) cm.getCachedObject(name);

		if (vict == null) {
			int ind = targetName.indexOf(RAC_INST_PATTERN);
			int ind1 = targetName.indexOf(RAC_CONN_PATTERN);

			// "_[CONN]" without "_[INST]" means the name already is the RAC name. With "_[INST]"
			// the part before it is used, so "orcl_[INST]orcl1" gives "orcl". A rac_database
			// target is its own RAC name.
			if ((ind1 != -1) && (ind == -1)) {
				vict = targetName;
			} else if (ind != -1) {
				vict = targetName.substring(0, ind);
			} else if (targetType.equals("rac_database")) {
				vict = targetName;
			} else if (LoginUtil.isDBAdminOnly(cont, request)
					&& allowLoginPage) {

				EMConnection emcon = LoginController.getEMConnection(request);

				if (emcon != null) {
					vict = getRACDBName(emcon);
				}
			} else {
				Connection con = ClusterUtil.getRepConnection(cont, request);
				if (con != null) {
					vict = ClusterUtil.isRacInstanceOrHost(con, targetName,
							targetType);
				}
			}

			// Null, from a missing connection, is not cached, so the lookup is retried next time;
			// "" is cached like any other name.
			if (vict != null) {
				cm.setCachedObject(name, vict, 15L * 60L * 1000L);
			}
		}

		return vict;
	}

	public static String getRacInstName(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType) {
		return getRacInstName(cont, request, targetName, targetType, true);
	}

	public static String getRacInstName(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType,
			boolean allowLoginPage) {
		CacheManager cm = (CacheManager) ServiceUtil.getService(cont,
				CacheManager.class.getName());
		String name = targetName + targetType + RAC_RACINSTNAME_CACHE;
		String vict = (String) cm.getCachedObject(name);

		// The instance name is the text after "_[INST]", so "orcl_[INST]orcl1" gives "orcl1".
		// Otherwise it comes from v$instance on the login connection, or from the InstanceName
		// property in the repository.
		if (vict == null) {
			int ind = targetName.indexOf(RAC_INST_PATTERN);
			targetName.indexOf(RAC_CONN_PATTERN);

			if (ind != -1) {
				vict = targetName.substring(ind + RAC_INST_PATTERN.length(),
						targetName.length());
			} else if (LoginUtil.isDBAdminOnly(cont, request)
					&& allowLoginPage) {
				EMConnection emcon = LoginController.getEMConnection(request);

				if (emcon != null) {
					vict = getRACInstName(emcon);
				}
			} else {
				Connection con = ClusterUtil.getRepConnection(cont, request);

				if (con != null) {
					vict = ClusterUtil.getPropValue(con, targetName, targetType,
							DPROP_INSTANCENAME);
				}
			}

			// As in getRacTargetName, only non-null names are cached.
			if (vict != null) {
				cm.setCachedObject(name, vict, 15L * 60L * 1000L);
			}
		}

		return vict;
	}

	/**
	 * Returns the instance target name for the given target.
	 */
	public static String getRacInstTargetName(PageInfo pageInfo,
			String targetName, String targetType) {
		return getRacInstTargetName(pageInfo.getServletContext(), pageInfo
				.getServletRequest(), targetName, targetType);
	}

	public static String getRacInstTargetName(ServletContext cont,
			HttpServletRequest request, String targetName, String targetType) {
		CacheManager cm = (CacheManager) ServiceUtil.getService(cont,
				CacheManager.class.getName());
		// Cached under target + type + "racInstTargetname".
		String name = targetName + targetType + RAC_RACINSTTARGETNAME_CACHE;
		String vict = (String) cm.getCachedObject(name);

		if (vict == null) {
			// Both the RAC database name and the instance name are resolved first, each through
			// its own cache, and together they identify the member target.
			String target = getRacTargetName(cont, request, targetName,
					targetType);
			vict = getRacInstName(cont, request, targetName,
					targetType);

			// vict is reset to null so that only a query match or the name-built fallback below
			// can fill it.
			if ((vict != null) && (!vict.equals(""))) {
				String instName = vict;
				vict = null;
				// Selects oracle_database members of the named rac_database whose SID property
				// equals the instance name; when several rows match, the last one read wins.
				String getInstNameSql = "SELECT m.member_target_name, m.member_target_type, m.member_target_guid FROM mgmt_target_properties p, mgmt$rac_memberships m WHERE m.member_target_guid=p.target_guid AND p.property_name ='SID' AND p.property_value=? AND m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";
				OracleConnection conn = null;

				PreparedStatement stmt = null;
				ResultSet rs = null;

				try {
					conn = ClusterUtil.getRepConnection(cont, request);

					if (conn != null) {
						stmt = conn.prepareCall(getInstNameSql);
						stmt.clearParameters();
						stmt.setString(1, instName);
						stmt.setString(2, target);

						rs = stmt.executeQuery();

						while ((rs != null) && rs.next()) {
							String instTarget = rs.getString(1);
							rs.getString(2);

							if (instTarget == null) {
								continue;
							}

							vict = instTarget;
						}
					} else {
						// Without a repository connection the name is built from the pattern:
						// "orcl" + "_[INST]" + "orcl1" = "orcl_[INST]orcl1".
						vict = target + RAC_INST_PATTERN + instName;
					}
				} catch (SQLException sq) {
					ClusterUtil
							.logStackTrace(
									s_log,
									"RacDatabaseUtil:getRacInstTargetName:",
									sq);
				} finally {
					// This close also releases the repository connection obtained in the try
					// block.
					JDBCUtil.close(conn, stmt, rs);
				}
			}

			// Only non-null results are cached. The fallback below, which returns the caller's own
			// name for oracle_database targets, is applied after caching and is not stored.
			if (vict != null) {
				cm.setCachedObject(name, vict, 15L * 60L * 1000L);
			}

			if (((vict == null) || vict.equals(""))
					&& targetType.equals("oracle_database")) {
				vict = targetName;
			}
		}

		return vict;
	}

	/**
	 * With no pools the caller's returnURL comes back unchanged. Otherwise the URL leads to the
	 * server-groups page of the database's cluster target, with the doLoad event, return2dbPage
	 * set to "true" and isRepDown set to "false".
	 */
	public static String getDatabaseSrvPoolUrl(String tName, Vector<String> pools,
			String returnURL) {
		if (pools.size() > 0) {
			HashMap<String, String> propsHash = new HashMap<String, String>();
			// getClusterTarget opens and closes its own repository connection, separate from any
			// connection the caller holds.
			propsHash.put("target", getClusterTarget(tName));
			propsHash.put("type", "cluster");
			propsHash.put("return2dbPage", Boolean.toString(true));
			propsHash.put("isRepDown", Boolean
					.toString(false));
			propsHash.put("event", "doLoad");

			if (returnURL != null) {
				propsHash.put("returnURL", returnURL);
			}

			// with a single server pool, open it for editing after login
			if (pools.size() == 1) {
				propsHash.put("afterLoginEvent",
						"editSGAfterLogin");
				propsHash.put("sgName", pools
						.get(0));
			}

			return URLUtil.getURL(RacConstants.CONSOLE_SERVELET_PATH
					+ "/has/serverGroups", propsHash);
		}

		return returnURL;
	}

	/**
	 * Reads pool names from the current configuration snapshot of the rac_database target with
	 * this name. Any exception is logged at info and the pools read so far are returned. A null
	 * connection fails at prepareStatement and so yields an empty vector.
	 */
	public static Vector<String> getDatabaseSrvPools(Connection conn, String tName) {
		String query = "select server_pool_name from mgmt_racdb_srvpools_ecm srvp, mgmt$ecm_current_snapshots snap where "
				+ "srvp.ecm_snapshot_id = snap.ecm_snapshot_id and snap.target_type ='rac_database' and snap.target_name = ?";

		PreparedStatement stmt = null;
		ResultSet rset = null;
		Vector<String> pools = new Vector<String>();

		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, tName);
			rset = stmt.executeQuery();

			while ((rset != null) && rset.next()) {
				pools.add(rset.getString(1));
			}
		} catch (Exception ex) {
			RacDatabaseUtil.s_log.info(ex.getMessage(), ex);

			return pools;
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return pools;
	}

	public static boolean isLaunchedFromRac(PageInfo pageInfo) {
		return isLaunchedFromRac(pageInfo.getServletContext(), pageInfo
				.getServletRequest());
	}

	/**
	 * Util method to figure out if the page is launched from RAC or non-rac
	 * pages. Uses this rather than isRac()
	 */
	public static boolean isLaunchedFromRac(ServletContext cont,
			HttpServletRequest req) {
		// Request parameters take precedence over session attributes of the same names. Only type
		// rac_database counts: unlike isRac there is no cache, no name-marker test and no
		// repository query.
		boolean vict = false;

		// getSession() creates a session when none exists, so this call always has one to read.
		HttpSession session = req.getSession();
		String targetName = req.getParameter("target"); //$NON-NLS-1$

		if (targetName == null) {
			targetName = (String) session.getAttribute("target"); //$NON-NLS-1$
		}

		String targetType = req.getParameter("type"); //$NON-NLS-1$

		if (targetType == null) {
			targetType = (String) session.getAttribute("type"); //$NON-NLS-1$
		}

		if (targetName == null || targetType == null) {
			return vict;
		}

		if (targetType.equals("rac_database")) {
			vict = true;
		}

		return vict;
	}

	/**
	 * Returns null rather than an empty table when there is no cache entry and no repository
	 * connection.
	 */
	public static Hashtable getInstNamesMap(PageInfo pageInfo,
			String targetName, String targetType) {
		CacheManager cm = (CacheManager) ServiceUtil.getService(pageInfo
				.getServletContext(), CacheManager.class.getName());
		// Cached under target + type + "instNamesMap" for 900000.
		String name = targetName + targetType + RAC_INSTNAMESMAP_CACHE;
		Hashtable vict = (Hashtable) cm.getCachedObject(name);

		if (vict == null) {
			Connection con = ClusterUtil.getRepConnection(pageInfo);

			if (con == null) {
				return vict;
			}

			vict = getInstNamesMap(con, targetName, targetType);

			if (vict != null) {
				cm.setCachedObject(name, vict, 15L * 60L * 1000L);
			}
		}

		return vict;
	}

	public static Hashtable getInstNamesMap(Connection con, String targetName,
			String targetType) {
		// Maps each member's SID property to its member target name, reading every member as
		// oracle_database. If two members share a SID, only the last one is kept.
		Hashtable vict = new Hashtable();

		Vector comps = ClusterUtil.getMembers(con, targetName, targetType);

		if ((comps == null) || (comps.size() == 0)) {
			return vict;
		}

		for (int i = 0; i < comps.size(); i++) {
			String inst = (String) comps.elementAt(i);
			String sid = ClusterUtil.getPropValue(con, inst,
					"oracle_database", RAC_PROP_SID);
			vict.put(sid, inst);
		}

		return vict;
	}

	/**
	 * Returns the name of a member instance target of the RAC database that is
	 * monitored by the same agent as the RAC database target.
	 */
	public static String getInstOnMasterAgent(Connection con, String targetName) {
		PreparedStatement stmt = null;
		Exception ex = null;
		ResultSet rs = null;
		String vict = null;

		if (con == null) {
			return vict;
		}

		try {
			// The subquery finds the agent URL (emd_url) of the rac_database target, and the outer
			// query keeps that database's members monitored at the same URL. The target name is
			// bound twice, once for the subquery and once for the membership filter. If several
			// members match, the last row read is returned.
			stmt = con
					.prepareCall("select t.target_name, t.target_type, t.target_guid from mgmt_targets t, mgmt$rac_memberships m where t.emd_url = ( select emd_url from mgmt_targets where target_name=? and target_type='rac_database') and t.target_name = m.member_target_name and t.target_type=m.member_target_type and m.composite_target_name=? and m.composite_target_type='rac_database'"); //$NON-NLS-1$
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetName);
			rs = stmt.executeQuery();

			while ((rs != null) && rs.next()) {
				vict = rs.getString(1);
			}
		} catch (Exception e) {
			ex = e;
			RacDatabaseUtil.s_log.info(e.getMessage(), e);

			return vict;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return vict;
	}

	public static Hashtable getInstPropsOnMasterAgent(Connection con,
			String targetName) {
		// Same session-or-connection choice as getDynPropValues, applied to the instance found on
		// the master agent.
		String instName = getInstOnMasterAgent(con, targetName);

		Hashtable props = null;

		HttpServletRequest req = ClusterUtil.getHttpRequest();
		ServletContext context = null;

		if (req != null) {
			HttpSession s = req.getSession(false);

			if (s != null) {
				context = s.getServletContext();
			}
		}

		if (context != null) {
			props = ClusterUtil.getPropValues(context, req, instName,
					"oracle_database");
		} else {
			// The instance name from the master agent is looked up as oracle_database on both
			// paths.
			props = ClusterUtil.getPropValues(con, instName,
					"oracle_database");
		}

		return props;
	}

	/**
	 * Reads db_name and db_domain from v$parameter on the target's own connection and joins them,
	 * so "orcl" with "dom1.net" gives "orcl.dom1.net". Any row not named db_name is taken as the
	 * domain. A null or empty domain adds nothing, because the endsWith test or the null check
	 * skips the append. A null connection gives "".
	 */
	public static String getRACDBName(EMConnection con) {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dbName = "";

		if (con == null) {
			return dbName;
		}
		String sql = "";

		try {
			sql = "select name, value from v$parameter where name='db_name' or name='db_domain'";

			stmt = con.prepareStatement(sql);
			rs = stmt.executeQuery();
			String dbDomain = "";
			while ((rs != null) && rs.next()) {
				String col = rs.getString(1);
				if (col != null && col.equals("db_name"))
					dbName = rs.getString(2);
				else
					dbDomain = rs.getString(2);
			}
			// A null db_name value is turned back into "" before the domain test.
			if (dbName == null)
				dbName = "";

			if (dbName != null && dbDomain != null && !dbName.endsWith(dbDomain))
				dbName = dbName + "." + dbDomain;

		} catch (SQLException sq) {
			ClusterUtil.logStackTrace(s_log,
					"RacDatabaseUtil:getRACDBName:", sq);
			return dbName;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return dbName;
	} // end of getRACDBName

	/**
	 * Reads instance_name from v$instance on the target's connection; the last row read wins. A
	 * null connection or an SQL error gives "" or the value read so far.
	 */
	public static String getRACInstName(EMConnection con) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String instName = "";

		if (con == null) {
			return instName;
		}

		String sql = "";

		try {
			sql = "select instance_name from v$instance";

			stmt = con.prepareStatement(sql);
			rs = stmt.executeQuery();

			while ((rs != null) && rs.next()) {
				instName = rs.getString(1);
			}
		} catch (java.sql.SQLException exce) {
			ClusterUtil.logStackTrace(s_log,
					"RacDatabaseUtil:getRACInstName:", exce);
			return instName;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return instName;
	}

	/**
	 * Maps each instance_name in gv$instance to its instance_number, and a null connection gives
	 * an empty table. Unlike most lookups here, SQL errors propagate to the caller. The ORDER BY
	 * does not fix the order of the Hashtable.
	 */
	public static Hashtable populateInstTable(Connection targetCon)
			throws Exception {
		Hashtable instsNameTable = new Hashtable();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			if (targetCon == null) {
				return instsNameTable;
			}

			String sql = "select instance_number, instance_name from gv$instance order by inst_id";

			stmt = targetCon.prepareStatement(sql);

			rs = stmt.executeQuery();

			while ((rs != null) && rs.next()) {
				instsNameTable
						.put(rs.getString(2), new Integer(rs.getInt(1)));
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return instsNameTable;
	}

	/**
	 * Returns null when any argument is null; otherwise expands the composite target into its
	 * members and hands them to the Vector overload.
	 */
	public static String getAltTarget(Connection repConnection,
			String targetName, String targetType, String myAgent,
			String myAgentType) {
		String vict = null;

		if (repConnection == null || targetName == null || targetType == null
				|| myAgent == null || myAgentType == null) {
			return vict;
		}

		Vector members = ClusterUtil.getMembers(repConnection, targetName,
				targetType);
		s_log.debug("members in " + targetName + " target="
				+ members.toString());

		return getAltTarget(repConnection, members, targetType, myAgent,
				myAgentType);
	}

	/**
	 * Searches only when myAgentType equals the member type derived from targetType. The first
	 * member other than myAgent whose agent URL answers pingEMDURL with 0 or more is returned;
	 * otherwise the result is null.
	 */
	public static String getAltTarget(Connection repConnection, Vector members,
			String targetType, String myAgent, String myAgentType) {
		String vict = null;

		if (repConnection == null || members == null || targetType == null
				|| myAgent == null || myAgentType == null) {
			return vict;
		}

		String memType = ClusterUtil.getMemberType(targetType);

		if (members != null && memType != null && myAgentType.equals(memType)) {
			for (int i = 0; i < members.size(); i++) {
				vict = (String) members.elementAt(i);

				// myAgent is compared with member target names, so it is skipped as a candidate.
				if ((vict != null) && !vict.equals(myAgent)) {
					String altEmd = ClusterUtil.getEMDFromRep(repConnection,
							vict, memType);

					if (altEmd != null) {
						int rc = ClusterUtil.pingEMDURL(altEmd);
						if (rc >= 0) {
							return vict;
						}
					}
				}
			}
		}

		// If no member answers, null is returned.
		vict = null;
		s_log.debug("altTarget elected is " + vict);
		return vict;
	}

	/*
	 * Creates a credentials segment bean for the given id, set up in edit mode.
	 */
	public static EMCredsSegmentBean getPartiallyCreatedSegBean(String segId) {
		EMCredsSegmentBean pSeg = EMCredentialObjectFactory
				.createCredsSegmentBean(segId);

		// The following configurations are used to create a new segment in Edit Mode.
		// The details include the Stripe Name, Allowing the creation of New Credential Set
		// and Setting up a User Interface in a Segment
		pSeg.setStripeName("TARGETS");
		pSeg.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		pSeg.setSearchByCredSet(true);
		pSeg.setSearchByCredName(true);
		pSeg.setNewCredAllowed(true);

		return pSeg;
	}
	
	/**
	 * Calls emd_rac.is_config_data_available and returns true unless the answer is exactly "TRUE".
	 * The result is cached under target + "rac_database" + "ConfigDataAvailable" with no lifetime
	 * argument. When no ADF cache manager is found, the function runs on every call.
	 */
	public static boolean isRACDbConfigurationEmpty(String rac_database_target) throws Exception {
		if(s_log.isInfoEnabled()){
			s_log.info("RacDatabaseUtil:isRACDbConfigurationEmpty with TargetName : " + rac_database_target);
		}
		CacheManager  cacheManager = Utils.getCacheManagerForAdfContext();
		String key = rac_database_target + "rac_database" + "ConfigDataAvailable";
		String theRetVal = null;
		if(null != cacheManager){
			theRetVal = (String) cacheManager.getCachedObject(key);
		}
		if(theRetVal == null){
			theRetVal = "TRUE";
			OracleCallableStatement stmt = null;
			Connection conn = null;
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				if(conn == null){
					throw new Exception("Could not get connection to execute stored procedure");
				}
				stmt = (OracleCallableStatement) conn
						.prepareCall("{? = call emd_rac.is_config_data_available(?)}");

				stmt.registerOutParameter(1, Types.VARCHAR);
				stmt.setString(2, rac_database_target);

				stmt.execute();
				theRetVal = stmt.getString(1);
				if(null != cacheManager){
					cacheManager.setCachedObject(key, theRetVal);
				}				
			} catch (Exception e) {
				// Any failure, including a missing execution-context connection, is wrapped in a
				// new Exception that names the target and keeps the cause. finally closes both
				// that connection and the statement.
				throw new Exception("Exception while checking RAC database " + rac_database_target + " configuration data availability: " 
									+ e.getMessage(), e);
			} finally {
				JDBCUtil.close(conn, stmt);
			}
		}
		return !theRetVal.equals("TRUE");
	}	

	/**
	 * Maps the repository string to RacDbConfigType: "ADMIN_MANAGED" and "POLICY_MANAGED" are
	 * recognised, and any other value, or null, gives NONE. The string is cached under target +
	 * "rac_database" + "DbConfigType".
	 */
	public static RacDbConfigType getConfigurationType(String rac_database_target) throws Exception {
		if(s_log.isInfoEnabled()){
			s_log.info("RacDatabaseUtil:getConfigurationType for TargetName : " + rac_database_target);
		}
		RacDbConfigType theRetVal = RacDbConfigType.NONE;
		String theConfType = null;
		CacheManager  cacheManager = Utils.getCacheManagerForAdfContext();
		String key = rac_database_target + "rac_database" + "DbConfigType";
		if(null != cacheManager){
			theConfType = (String) cacheManager.getCachedObject(key);
		}		
		if(theConfType == null){
			OracleCallableStatement stmt = null;
			Connection conn = null;
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				if(conn == null){
					throw new Exception("Could not get connection to execute stored procedure");
				}
				stmt = (OracleCallableStatement) conn
						.prepareCall("{? = call emd_rac.get_db_configuration_type(?)}");

				stmt.registerOutParameter(1, Types.VARCHAR);
				stmt.setString(2, rac_database_target);

				stmt.execute();
				theConfType = stmt.getString(1);
				if(null != cacheManager){
					cacheManager.setCachedObject(key, theConfType);
				}
			} catch (Exception e) {
				// An exception whose message contains ORA-01403 (no data found) becomes
				// RACEmptyConfigurationException; every other error is rethrown unchanged.
				if (!RACEmptyConfigurationException.noDataFound(e)) {
					throw e;
				}
				String msg = "RAC database configuration property 'Configuration Type'" + "not found in repository.";
				throw new RACEmptyConfigurationException(msg, e);
			} finally {
				JDBCUtil.close(conn, stmt);
			}
		}
		if (theConfType != null) {
			if (theConfType.equals(RACDB_CONFTYPE_ADMIN_MANAGED)) {
				theRetVal = RacDbConfigType.ADMIN_MANAGED;
			} else if (theConfType.equals(RACDB_CONFTYPE_POL_MANAGED)) {
				theRetVal = RacDbConfigType.POLICY_MANAGED;
			}
		}
		
		if(s_log.isInfoEnabled()){
			s_log.info("RacDatabaseUtil:getConfigurationType returns with configurationType : " + theRetVal + "for TargetName :" + rac_database_target);
		}
		return theRetVal;
	}

	

	/**
	 * Maps the RACInstNum property of each oracle_database target that the rac_database contains
	 * (cluster_contains association) to that instance target's name, e.g. "1" to its instance
	 * target. With no connection the map is empty. Errors are rethrown as a new Exception carrying
	 * only the message text, without the cause.
	 */
	public static Map<String, String> getInstanceNumberToNameMap(String rac_database_target) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		Map<String, String> instances = new HashMap<String, String>();
		String theSql = "SELECT props.property_value as instanceNum, si.target_name as instTgtName FROM   mgmt_targets rac, mgmt_targets si," +
						"        gc_assoc_instances assoc, mgmt$target_properties props WHERE  rac.target_guid = mgmt_target.get_target_guid(?, 'rac_database') AND   " +
						" assoc.source_me_guid = rac.target_guid AND" +
						"    assoc.dest_me_guid = si.target_guid AND" +
						"    assoc.assoc_type = 'cluster_contains' AND" +
						"    si.target_type = 'oracle_database' AND" +
						"    props.target_guid = si.target_guid AND" +
						"    props.property_name = 'RACInstNum'";
		
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if (conn != null) {
				stmt = conn.prepareCall(theSql);
				stmt.clearParameters();
				stmt.setString(1, rac_database_target);
				rs = stmt.executeQuery();
				while (rs.next()) {
					String tmpInstanceNumber = rs.getString("instanceNum");
					String tmpInstanceName = rs.getString("instTgtName");
					instances.put(tmpInstanceNumber, tmpInstanceName);
				}
			}
		} catch (Exception e) {
			throw new Exception("Exception while querying instance information:  "
								+ e.getMessage());
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return instances;
	}

	
	/**
	 * A private repository connection is used only to find the connect descriptor and is closed
	 * before returning. The database connection made with the given user, password and role is
	 * handed back open. Any error is logged and null is returned.
	 */
	public static EMConnection getDBConnection(PageInfo pageInfo, String username,
			                                   String password, String role, String targetName, String targetType){

		EMConnection dbConn = null;
		Connection reposConn = null;
		String connectString = null;
		try{
			ConnectionService connService =
					(ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
							ConnectionService.class.getName());
			reposConn =
                  connService.getPrivateConnection();
			String[] credsAndHost = DBUtil.getCredential(pageInfo.getServletRequest(),targetName, targetType );  
			if(credsAndHost != null){
				// connect descriptor taken from the stored credential
				connectString = credsAndHost[3];
			}
            else
            {
            	// no stored credential, look the connect descriptor up in the repository
                connectString =
                      DBJobObject.getConnectDescriptor(targetName, targetType, reposConn);	                
            }
		    dbConn =  connectDB(connectString, username, password, role);           
	    }
		catch(Exception exp){
			s_log.error(exp.getMessage());
		}finally{
			JDBCUtil.close(reposConn);
		}
		return dbConn;
	}
	
	/**
	 * The TNS entry is passed through StandbyUtil.formDescriptor before the connection is created
	 * with the given user, password and role.
	 */
	public static EMConnection connectDB(String tnsEntry, String username, String password, String role) 
	                                     throws java.sql.SQLException,EMCredentialException{
		return DBJobObject.createConnection(StandbyUtil.formDescriptor(tnsEntry), username, password, role);
	}
	
	
    /**
     * Any failure, including a missing or unrecognised database type, counts as not RAC One Node;
     * the target type argument appears only in the debug log.
     */
    public static boolean isRACOneNodeDB(HttpSession session, String dbfullTargetName, String dbfullTargetType) {
		
		boolean isRACOneNodeDB = false;
		
		try {
			DatabaseType theDbType = getDatabaseType(dbfullTargetName);
			if (theDbType == DatabaseType.RACONENODE) {
				isRACOneNodeDB = true;
			}
		} catch(Exception e) {
			if(s_log.isDebugEnabled()){
				s_log.debug("RacDatabaseUtil.isRACOneNodeDB: Target: " + dbfullTargetName
						+  "Type: " + dbfullTargetType, e );
			}
			isRACOneNodeDB = false;
		}
		
		return isRACOneNodeDB;
	}
    
	/**
	 * Takes the execution-context connection and closes it when done. ORA-01403 is converted into
	 * RACEmptyConfigurationException, and any other error is rethrown.
	 */
	public static DatabaseType getDatabaseType(String rac_database_target) throws Exception {
		EMConnection conn = (EMConnection) EMExecutionContext
				.getExecutionContext().getConnection();
		try {
			return getDatabaseType(conn, rac_database_target);
		} catch (Exception e) {
			if (!RACEmptyConfigurationException.noDataFound(e)) {
				throw e;
			}
			String msg = "RAC database configuration property 'Database Type'"
					+ "not found in repository.";
			throw new RACEmptyConfigurationException(msg, e);
		} finally {
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * The type string is cached under target + "rac_database" + "DbType", and only non-null values
	 * are stored. "SINGLE", "RACOneNode" and "RAC" map to the enum; any other string throws an
	 * exception naming the value and the target.
	 */
	public static DatabaseType getDatabaseType(Connection conn, String rac_database_target) throws Exception {
		if(s_log.isInfoEnabled()){
			s_log.info("RacDatabaseUtil:getDatabaseType for RAC database target : " + rac_database_target);
		}
		DatabaseType theDbType = null;
		String databaseType = null;
		CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
		String key = rac_database_target + "rac_database" + "DbType";
		if (null != cacheManager) {
			databaseType = (String) cacheManager.getCachedObject(key);
		}
		if (databaseType == null) {
			OracleCallableStatement stmt = null;
			try {
				stmt = (OracleCallableStatement) conn
						.prepareCall("begin emd_rac.get_database_type(?,?); end;");
				stmt.clearParameters();
				stmt.setString(1, rac_database_target);
				stmt.registerOutParameter(2, Types.VARCHAR);
				stmt.execute();

				databaseType = stmt.getString(2);
				if ((null != cacheManager) && (null != databaseType)) {
					cacheManager.setCachedObject(key, databaseType);
				}
				// A null type throws inside the try, so it passes through the ORA-01403 check and,
				// lacking that code, is rethrown as is.
				if (databaseType == null) {
					throw new Exception("Invalid Database Type value NULL found.");
				}
			} catch (Exception e) {
				if (!RacDatabaseUtil.RACEmptyConfigurationException.noDataFound(e)) {
					throw e;
				}
				String msg = "RAC database configuration property 'Database Type' "
						+ "not found in repository.";
				throw new RacDatabaseUtil.RACEmptyConfigurationException(msg, e);
			} finally {
				// Only the statement is closed; the connection stays with the caller.
				JDBCUtil.close(stmt);
			}
		}
		if (databaseType.equals("SINGLE")) {
			theDbType = DatabaseType.SINGLE;
		} else if (databaseType.equals("RACOneNode")) {
			theDbType = DatabaseType.RACONENODE;
		} else if (databaseType.equals("RAC")) {
			theDbType = DatabaseType.RAC;
		} else {
			throw new Exception(
					"Invalid Database Type value found: " + databaseType + " for Rac database target : " + rac_database_target);
		}

		if (s_log.isInfoEnabled()) {
			s_log.info("RacDatabaseUtil:getDatabaseType returns with database type : "
					+ theDbType.toString()
					+ " for Rac database target :"
					+ rac_database_target);
		}
		return theDbType;
	}	
	
	/**
	 * Returns the value from emd_rac.get_db_config_type, or "NONE" when it is null or any error
	 * occurs, which is logged. Both the statement and the connection passed in are closed before
	 * returning.
	 */
	public static String getDbConfigType(Connection conn, String rac_database_target) {
		String dbConfType = "NONE";
		OracleCallableStatement stmt = null;
		DatabaseType theRetVal = null;
		try {
			stmt = (OracleCallableStatement) conn
					.prepareCall("begin emd_rac.get_db_config_type(?,?); end;");
			stmt.clearParameters();
			stmt.setString(1, rac_database_target);
			stmt.registerOutParameter(2, Types.VARCHAR);
			stmt.execute();
			dbConfType = stmt.getString(2);
			if (dbConfType == null) {
				throw new Exception(
						"Invalid Database Config Type value NULL found.");
			}
		} catch (Exception e) {
			dbConfType = "NONE";
			ClusterUtil.logStackTrace(s_log, "RacDatabaseUtil.getDbConfigType", e);
		} finally {
			JDBCUtil.close(conn, stmt);
		}
		return dbConfType;
	}
	
    public static boolean isRacOneNodeInstance(String targetName, EMConnection con) throws Exception {
        Boolean vict = false;
        // The parent of the oracle_database target is looked up first and its database type
        // decides; a null parent gives false, and errors from the type lookup propagate.
        String parent = ClusterUtil.getParent(con, targetName, "oracle_database");
        if ((parent != null) && (parent != "")) {
            DatabaseType dtype = getDatabaseType(con, parent);
            if (dtype == DatabaseType.RACONENODE) {
                vict = true;
            }
        }
        return vict;
    }    
    
	
	/**
	 * Opens its own repository connection and calls emd_rac.get_cluster_target_for_rac, where bind
	 * 1 is the return value and bind 2 the RAC target name. Any failure is logged and null is
	 * returned.
	 */
	public static String getClusterTarget(String rac_dbTarget) {
		OracleCallableStatement stmt = null;
		Connection conn = null;
		String clusterTarget = null;
		try {
		conn = Utils.getReposConnection();
		stmt = (OracleCallableStatement) conn
				.prepareCall("{? = call emd_rac.get_cluster_target_for_rac(?)}");
		stmt.clearParameters();
		stmt.setString(2, rac_dbTarget);
		stmt.registerOutParameter(1, Types.VARCHAR);
		stmt.execute();

		clusterTarget = stmt.getString(1);

		} catch (Exception ex) {
			ClusterUtil.logStackTrace(RacDatabaseUtil.s_log,
					"RacDatabaseUtil:getClusterName():\n", ex);
		} finally {
			JDBCUtil.close(conn, stmt);
		}
		return clusterTarget;
	}	
	
	/**
	 * Finds the rac_database that runs_on_cluster the named cluster and whose DBName property
	 * equals the given name. With several matches the last one wins; with none, or with a null
	 * connection, the result is null. SQL errors propagate because there is no catch.
	 */
	public static String getRacDbTargetByClusterTarget(Connection conn, String clusterTarget, String rac_dbunique_name) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String vict = null;
		try {
			if (conn != null) {
				stmt = conn.prepareCall("SELECT  racdb.target_name"
					+ " FROM    mgmt_targets cls,"
					+ "         gc_assoc_instances assoc,"
					+ "         mgmt_targets racdb,"
					+ "         mgmt_target_properties racdbprop"
					+ " WHERE   cls.target_name = ? AND"
					+ "     cls.target_type = 'cluster' AND"
					+ "     cls.target_guid = assoc.dest_me_guid AND"
					+ "     assoc.assoc_type = 'runs_on_cluster' AND"
					+ "     assoc.source_me_guid = racdb.target_guid AND"
					+ "     racdb.target_type = 'rac_database' AND"
					+ "     racdbprop.property_name = 'DBName' AND"
					+ "     racdbprop.property_value = ? AND"
					+ "     racdbprop.target_guid = racdb.target_guid");
				stmt.clearParameters();
				stmt.setString(1, clusterTarget);
				stmt.setString(2, rac_dbunique_name);
				rs = stmt.executeQuery();
				while (rs.next()) {
					vict = rs.getString(1);
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return vict;

	}	
	
	/**
	 * Cached under target + "rac_database" + "ClusterTarget". Unlike the String overload, it uses
	 * the caller's connection, closes only the statement, and lets errors propagate.
	 */
	public static String getClusterTarget(Connection conn, String rac_database_target) throws Exception {
		if(s_log.isInfoEnabled()){
			s_log.info("RacDatabaseUtil:getClusterTarget for RAC database target : " + rac_database_target);
		}
		String clusterTarget = null;
		CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
		String key = rac_database_target + "rac_database" + "ClusterTarget";
		if (null != cacheManager) {
			clusterTarget = (String) cacheManager.getCachedObject(key);
		}
		if(clusterTarget == null){
			OracleCallableStatement stmt = null;
			try {
				stmt = (OracleCallableStatement) conn.prepareCall("{? = call emd_rac.get_cluster_target_for_rac(?)}");
				stmt.clearParameters();
				stmt.setString(2, rac_database_target);
				stmt.registerOutParameter(1, Types.VARCHAR);
				stmt.execute();
				clusterTarget = stmt.getString(1);
				if (null != cacheManager) {
					cacheManager.setCachedObject(key, clusterTarget);
				}				
			} finally {
				JDBCUtil.close(stmt);
			}
		}
		if(s_log.isInfoEnabled()){
			s_log.info("RacDatabaseUtil:getClusterTarget returns with  ClusterTarget: " + clusterTarget + " for Rac Database target :" + rac_database_target);
		}		
		return clusterTarget;
	}	

	/**
	 * Signals that a configuration or database-type lookup found no repository data.
	 */
	public static class RACEmptyConfigurationException extends Exception {
		public RACEmptyConfigurationException(String theMessage,
				Throwable theCause) {
			super(theMessage, theCause);
		}

		/**
		 * Only the top-level message is searched for "ORA-01403"; causes are not examined, and a
		 * null exception gives false.
		 */
		public static boolean noDataFound(Throwable theException) {
			boolean theRetVal;
			if (theException != null) {
				theRetVal = theException.getMessage().contains("ORA-01403");
			} else {
				theRetVal = false;
			}
			return theRetVal;
		}
	}


	/**
	 * Shared logger of the "db.rac" category used by every method here.
	 */
	public static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");

	// Cached Keys
	private static final String RAC_DYNPROPS_CACHE = "DynPropValues"; //$NON-NLS-1$
	/**
	 * Suffixes appended to target name + type, so entries for different lookups on the same target
	 * never share a key.
	 */
	private static final String RAC_ISRAC_CACHE = "isRAC"; //$NON-NLS-1$
	private static final String RAC_RACTARGETNAME_CACHE = "racTargetName"; //$NON-NLS-1$
	private static final String RAC_RACINSTNAME_CACHE = "racInstName"; //$NON-NLS-1$

	private static final String RAC_RACINSTTARGETNAME_CACHE = "racInstTargetname"; //$NON-NLS-1$

	private static final String RAC_INSTNAMESMAP_CACHE = "instNamesMap"; //$NON-NLS-1$
	private static final String RAC_HOSTCOMPONENTS_CACHE = "HostComponents"; //$NON-NLS-1$
	private static final String RAC_ALT_EMD_CACHE = "altEmd"; //$NON-NLS-1$
	private static final String RAC_DBNAMEDOMAIN_CACHE = "dbNameNDomain"; //$NON-NLS-1$
	/**
	 * Strings returned by emd_rac.get_db_configuration_type that getConfigurationType maps to
	 * ADMIN_MANAGED and POLICY_MANAGED.
	 */
	private static final String RACDB_CONFTYPE_ADMIN_MANAGED = "ADMIN_MANAGED";
	private static final String RACDB_CONFTYPE_POL_MANAGED = "POLICY_MANAGED";
}
