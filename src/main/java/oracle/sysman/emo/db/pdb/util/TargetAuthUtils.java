package oracle.sysman.emo.db.pdb.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class TargetAuthUtils {
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(TargetAuthUtils.class);
	private static final String DB_MONITORING_CREDS_STRING = "DBCredsMonitoring";

	/**
	 * Answers for the PDB by checking its parent consolidated database, found by target name. The
	 * session cache is used through the ConsolidatedDB overload.
	 */
	public static boolean isLoggedInUserCDBA(PluggableDB pdb,
			HttpSession session) throws PDBException {
		s_log.debug("Executing isLoggedInUserCDBA()");
		boolean isCDBA = isLoggedInUserCDBA(
				TargetUtils.getParentConsolidatedDB(pdb.getTargetName()),
				session);
		s_log.debug("Ending isLoggedInUserCDBA()");

		return isCDBA;
	}

	/**
	 * Same as the session form, but the answer is computed on every call without the cache.
	 */
	public static boolean isLoggedInUserCDBA(PluggableDB pdb)
			throws PDBException {
		s_log.debug("Executing isLoggedInUserCDBA()");
		boolean isCDBA = isLoggedInUserCDBA(TargetUtils
				.getParentConsolidatedDB(pdb.getTargetName()));
		s_log.debug("Ending isLoggedInUserCDBA()");

		return isCDBA;
	}

	/**
	 * Dispatches on the runtime type. Any Database that is neither ConsolidatedDB nor PluggableDB
	 * is rejected with PDBException.
	 */
	public static boolean isLoggedInUserCDBA(Database db, HttpSession session)
			throws PDBException {
		s_log.debug("Executing isLoggedInUserCDBA()");
		boolean isCDBA = false;

		if (db instanceof ConsolidatedDB) {
			isCDBA = isLoggedInUserCDBA((ConsolidatedDB) db, session);
		} else if (db instanceof PluggableDB) {
			isCDBA = isLoggedInUserCDBA((PluggableDB) db, session);
		} else {
			throw new PDBException(
					"This operation can not be performed on non-cdb database ");
		}

		return isCDBA;
	}

	/**
	 * Uncached counterpart of the session dispatch above, with the same rule for other types.
	 */
	public static boolean isLoggedInUserCDBA(Database db) throws PDBException {
		s_log.debug("Executing isLoggedInUserCDBA()");
		boolean isCDBA = false;

		if (db instanceof ConsolidatedDB) {
			isCDBA = isLoggedInUserCDBA((ConsolidatedDB) db);
		} else if (db instanceof PluggableDB) {
			isCDBA = isLoggedInUserCDBA((PluggableDB) db);
		} else {
			throw new PDBException(
					"This operation can not be performed on non-cdb database ");
		}

		return isCDBA;
	}

	/**
	 * The session cache is consulted first. A null Boolean from it means nothing is stored yet, so
	 * the check runs and its result is saved for this target name and type. A null cache means the
	 * check runs on every call and nothing is stored.
	 */
	public static boolean isLoggedInUserCDBA(ConsolidatedDB inputCdb,
			HttpSession session) throws PDBException {
		boolean isCDBA = false;
		Boolean objTemp;

		PDBContainerCache cache = PDBContainerCache
				.getPDBContainerCache(session);
		if (cache != null) {
			objTemp = cache.isLoggedInUserCDBA(inputCdb.getTargetName(),
					inputCdb.getTargetType());
			if (objTemp != null) {
				isCDBA = objTemp.booleanValue();
				return isCDBA;
			}
		}

		isCDBA = isLoggedInUserCDBA(inputCdb);

		if (cache != null) {
			cache.setLoggedInUserCDBA(inputCdb.getTargetName(),
					inputCdb.getTargetType(), isCDBA);
		}

		return isCDBA;
	}

	/**
	 * A target of type "oracle_database" is swapped for its parent database; any other type is
	 * used as given. The result is true only when the logged-in user has the connect privilege on
	 * that consolidated database. A non-consolidated result throws instead of returning false.
	 */
	public static boolean isLoggedInUserCDBA(ConsolidatedDB inputCdb)
			throws PDBException {
		s_log.debug("Executing isLoggedInUserCDBA()");
		boolean isCDBA = false;

		ConsolidatedDB cdb = null;
		if (inputCdb.getTargetType().equals("oracle_database")) {
			cdb = TargetUtils.getParentDatabase(inputCdb.getTargetName(),
					inputCdb.getTargetType());
		} else {
			cdb = inputCdb;
		}

		if (TargetUtils.isConsolidatedDB(cdb)) {

			if ((isUserAuthorizedForConnect(cdb.getTargetName(),
					cdb.getTargetType()))) {
				isCDBA = true;
			}

			s_log.debug("Ending isLoggedInUserCDBA()");

			return isCDBA;
		} else {
			throw new PDBException(
					"This operation can not be performed on non-cdb targets ");
		}
	}

	/**
	 * Builds a one-entry map keyed by DB_MONITORING_CREDS_STRING. The value is null when the user
	 * lacks CONFIGURE_TARGET.
	 */
	public static HashMap<String, EMCredential> getMonitoringCredentialMap(
			String targetName, String targetType) throws PDBException {

		s_log.debug("Executing getMonitoringCredentialMap()");

		HashMap<String, EMCredential> credsMap = null;

		EMCredential creds = getMonitoringCredential(targetName, targetType);

		credsMap = new HashMap<String, EMCredential>();
		credsMap.put(DB_MONITORING_CREDS_STRING, creds);

		s_log.debug("Ending getMonitoringCredentialMap()");

		return credsMap;
	}

	/**
	 * Same map shape, filled by the SYSMAN-run lookup. The value is null on denial or on any
	 * lookup failure.
	 */
	public static HashMap<String, EMCredential> getMonitoringCredentialMapEMAAS(
			String targetName, String targetType) throws PDBException {

		s_log.debug("Executing getMonitoringCredentialMap2()");

		HashMap<String, EMCredential> credsMap = null;

		EMCredential creds = getMonitoringCredentialEMAAS(targetName,
				targetType);

		credsMap = new HashMap<String, EMCredential>();
		credsMap.put(DB_MONITORING_CREDS_STRING, creds);

		s_log.debug("Ending getMonitoringCredentialMap()2");

		return credsMap;
	}

	/**
	 * The credential read runs as SYSMAN through doWorkAsUser, and only after the current user
	 * passes the CONFIGURE_TARGET check. Returns null when that check fails. Any exception from
	 * the work is logged and also yields null, so callers cannot tell denial from failure.
	 */
	public static EMCredential getMonitoringCredentialEMAAS(String targetName, String targetType) throws PDBException {

		s_log.debug("Executing getMonitoringCredentialEMAAS()");

		EMCredential creds = null;

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (isUserAuthorizedForTargetEMAAS(targetName, targetType)) {
			try {
				// The work object carries the credential out of doWorkAsUser, since the work
				// itself returns nothing.
				GetCredWork x = new GetCredWork(targetName, targetType);
				sc.doWorkAsUser("SYSMAN", x);
				creds = x.getCred();
				s_log.debug("creds.getTargetUserName" + creds.getTargetUsername());
			} catch (Exception e) {
				s_log.error("Error !!!!! Executing getMonitoringCredentialEMAAS()");
			}
		}

		s_log.debug("Ending getMonitoringCredentialEMAAS()");

		return creds;
	}

	/**
	 * Holds its result in a field; getCred is meaningful only after doWork has run. Lookup
	 * failures are rethrown as PDBException.
	 */
	static class GetCredWork implements EMWork {
		EMCredential creds = null;
		String targetName;
		String targetType;

		public GetCredWork(String n, String t) {
			targetName = n;
			targetType = t;
		}

		public void doWork() throws Exception {
			EMCredentialService service = EMSecurityContext
					.getCredentialService();
			try {
				// get a repository connection
				Connection repoConn = EMSecurityContext.getConnection();

				creds = service.getMonitoringCredential(repoConn, targetName,
						targetType, DB_MONITORING_CREDS_STRING);
			} catch (EMCredentialException emcex) {
				s_log.debug("Cannot obtain monitoring credentials", emcex);
				throw new PDBException(
						"Failed to obtain monitoring credentials", emcex);
			} catch (SQLException e) {
				s_log.debug("Cannont obtain repository connection", e);
				throw new PDBException(
						"Failed to get Repository connection", e);
			}
		}

		public EMCredential getCred() {
			return creds;
		}

	}

	/**
	 * Returns null, without error, when the user lacks CONFIGURE_TARGET on the target.
	 * Credential-store and repository-connection failures are both wrapped in PDBException.
	 */
	public static EMCredential getMonitoringCredential(String targetName,
			String targetType) throws PDBException {
		s_log.debug("Executing getMonitoringCredential()");

		EMCredential creds = null;

		// first check if the user is authorized to configure the target
		if (isUserAuthorizedForTarget(targetName, targetType,
				"CONFIGURE_TARGET")) {
			// get the needed service
			EMCredentialService service = EMSecurityContext
					.getCredentialService();
			try {
				// get a repository connection
				Connection repoConn = EMSecurityContext.getConnection();

				creds = service.getMonitoringCredential(repoConn, targetName,
						targetType, DB_MONITORING_CREDS_STRING);
			} catch (EMCredentialException emcex) {
				s_log.debug("Cannot obtain monitoring credentials", emcex);
				throw new PDBException(
						"Failed to obtain monitoring credentials", emcex);
			} catch (SQLException e) {
				s_log.debug("Cannont obtain repository connection", e);
				throw new PDBException(
						"Failed to get Repository connection", e);
			}
		}

		s_log.debug("Ending getMonitoringCredential()");

		return creds;
	}

	/**
	 * Credentials come from getMonitoringCredential, so they are null when the user lacks
	 * CONFIGURE_TARGET. They are passed to the shared factory as is.
	 */
	public static EMConnection getMonitoringConnection(String targetName,
			String targetType) throws PDBException {
		s_log.debug("Executing getMonitoringConnection()");

		EMConnection monitorConn = null;
		try {
			EMCredential creds = getMonitoringCredential(targetName,
					targetType);
			// get the shared connection factory
			DBConnectionFactory connFactory = (DBConnectionFactory) DBConnectionFactory
					.getSharedFactory();

			monitorConn = (EMConnection) connFactory.createConnection(
					targetName, targetType, creds);
		} catch (SQLException e) {
			s_log.debug(
					"Cannot create connection with extracted monitoring credentials.",
					e);
			throw new PDBException(e);
		}

		s_log.debug("Ending getMonitoringConnection()");

		return monitorConn;
	}

	/**
	 * True when the security context already holds a connection for this target. Any failure
	 * during the lookup becomes PDBException rather than false.
	 */
	public static boolean isUserAuthenticatedForTarget(String targetName,
			String targetType) throws PDBException {
		s_log.debug("Executing isUserAuthenticatedForTarget()");

		boolean alreadyAuthenticated = false;

		try {
			EMSecurityContext context = EMSecurityContext.getSecurityContext();
			DBMetaConnection metaConn = (DBMetaConnection) context
					.getTargetConnection(targetName, targetType);

			alreadyAuthenticated = (metaConn != null);
		} catch (Exception e) {
			s_log.debug("Cannot check isUserAuthenticatedForTarget.", e);
			throw new PDBException(e);
		}

		s_log.debug("Ending isUserAuthenticatedForTarget()");

		return alreadyAuthenticated;
	}

	/**
	 * Checks one named permission for the current user on the target through the context's
	 * authorization service.
	 */
	public static boolean isUserAuthorizedForTarget(String targetName,
			String targetType, String targetPermission) {
		s_log.debug("Entered isUserAuthorizedForTarget()");

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();

		// need to check if the user has permissions on this target

		// make a target permission
		TargetPermission tp = new TargetPermission(targetType, targetName,
				targetPermission);
		// get the auth service

		EMAuthzService authServ = sc.getEMAuthzService();

		// now check the permission
		s_log.debug("Executing checkEMPermission()");

		// returns true iff the user has the permissions on the target
		return authServ.checkEMPermission(tp);
	}

	/**
	 * Unlike the credential lookup, the work runs directly in the caller's own security context,
	 * not as another user. Returns false on any exception as well as on denial.
	 */
	public static boolean isUserAuthorizedForTargetEMAAS(String targetName,
			String targetType) {
		s_log.debug("Entered isUserAuthorizedForTarget()");
		boolean returnv = false;
		
		try {
			UserAuthWork x = new UserAuthWork(targetName, targetType);
			x.doWork();
			returnv = x.isAuth();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnv;
	}

	/**
	 * Fixed to the CONFIGURE_TARGET permission. Read the result with isAuth after doWork.
	 */
	static class UserAuthWork implements EMWork {
		boolean m_isauth = false;
		String targetName;
		String targetType;

		public UserAuthWork(String n, String t) {
			targetName = n;
			targetType = t;
		}

		public void doWork() throws Exception {
			// need to check if the user has permissions on this target

			// make a target permission
			TargetPermission tp = new TargetPermission(targetType, targetName,
					"CONFIGURE_TARGET");
			// get the auth service

			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			EMAuthzService authServ = sc.getEMAuthzService();

			// now check the permission
			s_log.debug("Executing checkEMPermission()");

			// returns true iff the user has the permissions on the target
			m_isauth = authServ.checkEMPermission(tp);

		}

		public boolean isAuth() {
			return m_isauth;
		}
	}

	/**
	 * Returns false when the target type has no auth config, the config has no connection handler,
	 * target info is not found, or the repository query throws SQLException. Only the handler
	 * decides a true result.
	 */
	public static boolean isUserAuthorizedForConnect(String targetName,
			String targetType) {
		s_log.debug("Entered isUserAuthorizedForConnect");
		boolean isAuthorized = false;

		EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager
				.getInstance();
		EMTargetAuthConfigInfo configInfo = authConfigManager
				.getTargetHandlerConfigInfo(targetType);

		if (configInfo != null) {
			EMTargetConnectionHandler connHandler = configInfo
					.getConnectionHandler();
			if (connHandler != null) {
				EMSecurityContext.getSecurityContext();
				try {
					EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(
							targetName, targetType,
							EMSecurityContext.getConnection());
					if (targetInfo != null) {
						isAuthorized = connHandler
								.isUserPrivilegedForConnect(targetInfo);
					}
				} catch (SQLException se) {
					s_log.debug("SQLException during connect priv check", se);
					isAuthorized = false;
				}
			}
		}

		s_log.debug("Leaving isUserAuthorizedForConnect");

		return isAuthorized;
	}

}
