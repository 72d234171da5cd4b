package oracle.sysman.targetauth;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.HTTPDBMetaConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.audit.DBAuditUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.db.TargetStatusManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthPoolIntfc;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;
import oracle.sysman.emo.adm.security.tde.TDERoleCheckUtil;
import oracle.sysman.emo.db.paasdb.PaaSDBInterceptor;
import oracle.sysman.emo.db.paasdb.PaaSDBUnsupportedFeatureException;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.HARolesCheckUtil;
import oracle.sysman.targetauth.pdb.CDBURLInterceptor;
import oracle.sysman.targetauth.pdb.PDBContainerCache;
import oracle.sysman.targetauth.url.EMDBBlockReadOnlyFeatureUtility;
import oracle.sysman.targetauth.url.EMDBCredSetPreferenceUtility;
import oracle.sysman.targetauth.url.EMDBExemptedURLUtiliy;
import oracle.sysman.targetauth.url.EMDBPresavedCredsFeatureUtility;
import oracle.sysman.targetauth.url.EMDBRacInstanceConnUtility;

/**
 * Extends credential manager interface and provides Database specific code.
 */
public abstract class EMDBBaseConnectionHandler extends EMTargetConnectionHandler implements
		EMTargetAuthPoolIntfc {
	private static Log4jLogger logger = Log4jLogger
			.getInstance("db.targetauth");

	public static final String ROLE = "ROLE";

	public EMTargetConnectionPool login(
			EMTargetInfo p_targetInfo, byte[] ssoToken, Map extraInfo)
			throws Exception {
		return null;
	}

	public EMTargetConnectionPool login(
			EMTargetInfo p_targetInfo, CredRecord p_credentials, Map extraInfo)
			throws Exception {
		return null;
	}

	public EMTargetConnectionPool login(
			EMTargetInfo p_targetInfo, Subject p_credentials,
			Map extraInfo) throws Exception {
		return null;
	}

	/**
	 * Determine if we are running in single target mode. database impl does nothing
	 */
	protected boolean isSingleTargetMode() {
		return false;
	}

	/**
	 * Get targetInfo for single target mode. Database just returns null
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public oracle.sysman.emSDK.sec.targetauth.EMTargetInfo getTargetInfoForSingleTargetMode(
			String targetName, String targetType) {
		return null;
	}

	/**
	 * Save credentials to repository. Called from "save preferred credentials".
	 * 
	 * @param targetInfo
	 *            EMTargetInfo corresponding to target for which creds are updated
	 * @param credRef
	 *            Credential reference that need to be saved on credRef
	 * @param repConnection
	 *            Repository Connection
	 * @throws Exception
	 */
	public void saveCredentials(
			oracle.sysman.emSDK.sec.targetauth.EMTargetInfo targetInfo,
			oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credRef,
			java.sql.Connection repConnection) throws Exception {
		if (logger.isDebugEnabled())
			logger.debug("In saveCredsi: using credRef");

		boolean txnDone = false;
		try {
			EMSecurityContext sc = EMSecurityContext
					.getSecurityContext();
			EMCredentialService credSvc = EMSecurityContext
					.getCredentialService();
			String credGuid = credSvc.saveCredentialReference(
					repConnection, credRef);
			repConnection.commit();

			// The credRef in EMTargetConnection must
			// be set to the saved reference as well.
			EMCredentialReference ref = credSvc
					.getCredentialReference(credGuid);
			credRef = ref;

			// Get target connection
			EMTargetConnection tConn = sc.getTargetConnection(targetInfo.getTargetName(), targetInfo.getTargetType());

			// Set the saved credential reference on the target connection.
			if (tConn instanceof DBMetaConnection) {
				((DBMetaConnection) tConn).setCredentialReference(credRef);
			}
			else {
				((HTTPDBMetaConnection) tConn).setCredentialReference(credRef);
			}

			txnDone = true;
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug("Error saving credentials", e);
			throw e;
		} finally {
			if (!txnDone)
				JDBCUtil.forceTransactionRollback(repConnection);
		}

	}

	/**
	 * Use this method to check if authentication is required for target specific to HTTP or page reach requests
	 * 
	 * @param HTTP Request
	 * @return true if authentication is required
	 */
	public boolean isAuthenticationRequired(HttpServletRequest request) {
		boolean returnValue = true;
		String targetName = null;
		String targetType = null;
		EMSecurityContext sc = null;
		EMTargetConnection targetConn = null;
		if (request.getParameter("cmeType") != null
				&& request.getParameter("cmeType").length() > 0) {
			targetType = request.getParameter("cmeType");
		} else {
			targetType = request.getParameter("type");
		}
		if (request.getParameter("cmeTarget") != null
				&& request.getParameter("cmeTarget").length() > 0) {
			targetName = request.getParameter("cmeTarget");
		} else {
			targetName = request.getParameter("target");
		}

		if ((targetName != null) && (targetName.length() > 0)
				&& !targetName.equals("") && (targetType != null)
				&& (targetType.length() > 0) && !targetType.equals("")) {
			sc = EMSecurityContext.getSecurityContext();

			if (sc != null) {
				targetConn = sc.getTargetConnection(targetName, targetType);
			}

			if ((targetConn == null)
					&& EMDBExemptedURLUtiliy.isExemptedURL(request)) {
				returnValue = false;
			}
		} 
		else {
			returnValue = false;
		}

		// If target is not available and the configuration specifies that the page/HTTP request should be 
		// processed or allowed even when the target is not available, then return false from here.
		if (returnValue && targetConn == null && !isTargetAvailable(request, targetName, targetType) && 
			EMDBExemptedURLUtiliy.isExemptedWhenTargetUnavailable(request)) {
			returnValue = false;
		}

		if (logger.isDebugEnabled())
			logger.debug("isAuthenticationRequired  " + returnValue);

		// Set read-only mode on the database corresponding to the targetConn object.
		if (returnValue) {
		setTransactionReadOnly(targetConn);
		}
		setConnectionLocale(request, targetConn);
	    return returnValue;
	}

	/**
	 * Use this method to check if authentication is required for target specific to page reach.
	 * This overridden method uses viewId and emContext to determine if connection is required.
	 * 
	 * @param viewId String identifying the page like /em/faces/eh-home etc
	 * @param EMContext object of current page
	 * @return true if authentication is required
	 */
	public boolean isAuthenticationRequired(String viewId, EMContext emcontext) {
		String targetType = "";
		String targetName = "";
		EMSecurityContext sc = null;
		EMTargetConnection targetConn = null;
		HttpServletRequest request = (HttpServletRequest) FacesContext
				.getCurrentInstance().getExternalContext().getRequest();
		boolean returnValue = true;

		if (emcontext != null) {
			ContextObject contextObject = emcontext.getPageContext();
			if (contextObject != null) {
				targetName = contextObject.getName();
				targetType = contextObject.getType();
				if (targetName == null) {
					targetName = "";
				}
				if (targetType == null) {
					targetType = "";
				}
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("Target details from context is targetName = " + targetName + " targettype= " + targetType);
		if (targetName.length() == 0 || targetType.length() == 0){
			if (request.getParameter("cmeType") != null
					&& request.getParameter("cmeType").length() > 0) {
				targetType = request.getParameter("cmeType");
			} else {
				targetType = request.getParameter("type");
			}
			if (request.getParameter("cmeTarget") != null
					&& request.getParameter("cmeTarget").length() > 0) {
				targetName = request.getParameter("cmeTarget");
			} else {
				targetName = request.getParameter("target");
			}
		}

		if ((targetName != null) && (targetName.length() > 0)
				&& !targetName.equals("") && (targetType != null)
				&& (targetType.length() > 0) && !targetType.equals("")) {
			sc = EMSecurityContext.getSecurityContext();

			if (sc != null) {
				targetConn = sc.getTargetConnection(targetName, targetType);
			}

			if ((targetConn == null)
					&& EMDBExemptedURLUtiliy.isExemptedURL(request, viewId)) {
				returnValue = false;
			}
		} else {
			returnValue = false;
		}

		// If target is not available and the configuration specifies that the page/HTTP request should be 
		// processed or allowed even when the target is not available, then return false from here.
		if (returnValue && targetConn == null && !isTargetAvailable(request, targetName, targetType) && 
			EMDBExemptedURLUtiliy.isExemptedWhenTargetUnavailable(request, viewId)) {
			returnValue = false;
		}

		if (logger.isDebugEnabled())
			logger.debug("isAuthenticationRequired  " + returnValue);

		// Set read-only mode on the database corresponding to the targetConn object.
		if (returnValue) {
			setTransactionReadOnly(targetConn);
		}
		setConnectionLocale(request, targetConn);
		return returnValue;
	}

	public EMCredentialReference getCredRefUsingEnterpriseUserCreds(
			oracle.sysman.emSDK.sec.targetauth.EMTargetInfo targetInfo,
			String eusUsername, String eusPassword) {
		try {
			DBCreds dbCreds = DBCreds.createDBCreds(eusUsername,
					eusPassword, "normal");
			return EMCredentialObjectFactory
					.createCredentialReferenceUsingNewCred(
							dbCreds,
							EMCredentialObjectFactory
									.createCredentialInfo(),
							EMCredentialObjectFactory
									.createEMCredsExtraInfo(new HashMap()),
							EMCredentialObjectFactory
									.createDefaultActivity());

		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug("The exception while getting cred ref using SSO creds is ", e);
		}
		return null;
	}

	/**
	 * Gets an instance of EMTargetConnectionPool get target auth to get pool
	 * 
	 * @param targetName
	 * @param targetType
	 * @return EMTargetConnectionPool instance
	 */
	protected EMTargetConnectionPool getTargetConnectionPool(
			String targetName, String targetType) {
		EMTargetConnectionPool tcpool = null;
		try {
			EMSecurityContext sc = EMSecurityContext
					.getSecurityContext();
			EMTargetLoginService tls = sc.getTargetLoginService();
			tcpool = tls.getTargetConnectionPool(targetName,
					targetType);
		} catch (Exception e) {
			if (logger.isDebugEnabled() && e != null)
				logger.debug("Exception whie getting target connection pool"
						+ e.getMessage());
		}
		return tcpool;
	}

	/**
	 * Get boolean which is true if target is available.
	 * 
	 * @param servletRequest
	 * @param targetName
	 * @param targetType
	 * @return true if the target status is 1 (available)
	 */
	protected boolean isTargetAvailable(
			HttpServletRequest servletRequest, String targetName,
			String targetType) {
		TargetStatusManager targetManager = TargetStatusManager
				.getInstance();
		int status = targetManager.getStatus(servletRequest, targetName,
				targetType);
		if (logger.isDebugEnabled())
			logger.debug("The Target status is " + status);
		if (status == 1)
			return true;
		return false;
	}

	/**
	 * Get login page to display for database targets. A web tester user agent
	 * gets the console login page, any other requester the default login page.
	 * 
	 * @param request
	 * @return login page url
	 */
	public String getLoginPage(HttpServletRequest request) {
		String sLoginPage = request.getContextPath()
				+ "/faces/dbLoginview";
		if (UserAgentUtil.isUserAgentWebTester(request)) {
			sLoginPage = request.getContextPath() + "/console/database/login";
		}
		return sLoginPage;
	}

	/**
	 * Determine the credential set name. A request specific credential set takes
	 * precedence over the defaults for the target type.
	 */
	public String getCredSetName(HttpServletRequest request, oracle.sysman.emSDK.sec.targetauth.EMTargetInfo targetInfo) {
		String sCredSetName  = super.getCredSetName(request, targetInfo);

		targetInfo.getSecureTargetName();
		String type   = targetInfo.getSecureTargetType(); 

		String requestSpecificCredSet = EMDBCredSetPreferenceUtility.getRequestSpecificCredSet(request);
		if (requestSpecificCredSet != null){		
			sCredSetName = requestSpecificCredSet;
		}		
		else if((type!=null) && type.equalsIgnoreCase("oracle_database")){
			sCredSetName = "DBCredsNormal";
		}
		else if((type!=null) && type.equalsIgnoreCase("oracle_cloud_atp")){
			sCredSetName = "DBCredsNormal";
		}
		else if((type!=null) && type.equalsIgnoreCase("oracle_cloud_adw")){
			sCredSetName = "DBCredsNormal";
		}
		else if((type!=null) && type.equalsIgnoreCase("rac_database")){
			sCredSetName = "DBCredsNormal";
		}
		else if((type!=null) && type.equalsIgnoreCase("oracle_pdb")){
			sCredSetName = "DBCredsNormal";
		}
		else if((type!=null) && type.equalsIgnoreCase("osm_instance")){
			sCredSetName = "ASMCredsSYSASM";
		}
		else if((type!=null) && type.equalsIgnoreCase("osm_cluster")){
			sCredSetName = "ASMCredsSYSASM";
		}
		else if((type!=null) && type.equalsIgnoreCase("osm_ioserver")){
			sCredSetName = "ASMCredsSYSASM";
		}
		else if((type!=null) && type.equalsIgnoreCase("osm_proxy")){
			sCredSetName = "ASMCredsSYSASM";
		}

		return sCredSetName;


	}


	protected boolean isSupportedTargetType(String targetType) {
		boolean returnValue = false;
		if (targetType != null
				&& (targetType.equalsIgnoreCase("oracle_database")
						|| targetType.equalsIgnoreCase("oracle_cloud_atp")
						|| targetType.equalsIgnoreCase("oracle_cloud_atpd")
						|| targetType.equalsIgnoreCase("oracle_cloud_adw")
						|| targetType.equalsIgnoreCase("rac_database") 
						|| targetType.equalsIgnoreCase("oracle_pdb") || targetType.equalsIgnoreCase("osm_instance") 
						|| targetType.equalsIgnoreCase("osm_cluster") || targetType.equalsIgnoreCase("osm_ioserver") || targetType.equalsIgnoreCase("osm_proxy")))
			returnValue = true;
		return returnValue;
	}

	protected boolean isValidTarget(HttpServletRequest request,
			String target, String targetType) {
		boolean isValid = false;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Connection repConn = null;
		long i = 0;
		try {
			repConn = this.getConnection(request);
			pstmt = repConn
					.prepareStatement("select count(*) from mgmt_targets where target_name=? and "
							+ "lower(target_type)=?");
			pstmt.setString(1, target);
			pstmt.setString(2, targetType.toLowerCase());
			rst = pstmt.executeQuery();
			while (rst != null && rst.next()) {
				i = rst.getLong(1);
			}
			if (i > 0) {
				isValid = true;
			}
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug(" Error in Is Valid Target ", e);
			return isValid;
		} finally {
			JDBCUtil.close(repConn, pstmt, rst);
		}
		return isValid;
	}

	// Returns the parent target info of a PDB only when the parent is a RAC database.
	public EMTargetInfo getParentTargetInfoInChildContext(HttpServletRequest request) {
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		EMTargetInfo parentTargetInfo = null;
		try {
			if(!"oracle_pdb".equalsIgnoreCase(targetType)) return parentTargetInfo;
			EMSecurityContext.getSecurityContext();
			Connection repConn = EMSecurityContext.getConnection();
			parentTargetInfo = getParentTargetInfo(repConn, targetName, targetType);
			if(parentTargetInfo == null) return parentTargetInfo;
			if(!"rac_database".equalsIgnoreCase(parentTargetInfo.getSecureTargetType())) return null;
		}catch(Exception e) {
			logger.error("The exception while finding parent target info in child contenxt",e);
		}
		return parentTargetInfo;
	}


	// Finds the parent cluster of a cluster instance or the CDB of a PDB.
	public EMTargetInfo getParentTargetInfo(
			Connection repConn, String childTargetName,
			String childTargetType) {
		EMTargetInfo parentTargetInfo = null;
		if (isClusterInstance(repConn, childTargetName, childTargetType)) {
			String parentClusterName = getParentClusterName(repConn, childTargetName, childTargetType);
			String parentClusterType = getParentClusterType(repConn, childTargetName, childTargetType);
			parentTargetInfo = EMTargetInfoHelper.getTargetInfo(parentClusterName, parentClusterType, repConn);
		} else if(childTargetType.equals("oracle_pdb")){
			try {
				ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(childTargetName);
				if(cdb != null){	
					String cdbTargetName = cdb.getTargetName();
					String cdbTargetType = cdb.getTargetType();
					parentTargetInfo = EMTargetInfoHelper.getTargetInfo(cdbTargetName, cdbTargetType, repConn);
				}
			} catch(Exception e) {
				if (logger.isDebugEnabled())
					logger.debug("Exception while getting parent target "+
							" details for PDB: "+childTargetName, e);
			}
		}
		return parentTargetInfo;
	}

	public boolean isClusterInstance(Connection repConn, String instanceTargetName, String instanceTargetType) {
		boolean isRac = false;
		if (!ClusterUtil.isRacInstanceOrHost(repConn, instanceTargetName, instanceTargetType).equals("")) {
			isRac = true;
		}
		return isRac;
	}

	public String getParentClusterName(Connection repConn, String instanceTargetName, String instanceTargetType) { 
		return ClusterUtil.getParent(repConn, instanceTargetName, instanceTargetType);
	}

	public String getParentClusterType(Connection repConn, String instanceTargetName, String instanceTargetType) {
		return ClusterUtil.getParentType(instanceTargetType);
	}

	/**
	 * Determine if this target on this connection would have any children.
	 * @param repConn
	 * @param sTargetName
	 * @param sTargetType
	 * @return true for cluster or CDB targets, otherwise the base class result.
	 */
	public boolean isParent(Connection repConn, String sTargetName, String sTargetType) {

		boolean returnValue = super.isParent(repConn, sTargetName, sTargetType);
		try {

			if (sTargetType != null) {
				if (sTargetType.equalsIgnoreCase("rac_database") || sTargetType.equalsIgnoreCase("osm_cluster")){
					returnValue = true;
				}
				else {
					if(TargetUtils.isConsolidatedDB(sTargetName,sTargetType)) {
						returnValue =true;
					}
				}
			}
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug("Exception while finding whther the target " + sTargetName + " is parent", e);
		}
		return returnValue;
	}

	/**
	 * Return children targets for a given cluster or CDB
	 */
	public List<EMTargetInfo> getChildren(
			Connection repConn, String sParentTargetName,
			String sParentTargetType) {
		List childList = null;
		try {
			if (sParentTargetType != null
					&& sParentTargetType.equalsIgnoreCase("rac_database")) {
				Vector<String> racInstances = ClusterUtil.getMembers(repConn, sParentTargetName, sParentTargetType);
				String sInstanceType = ClusterUtil.getMemberType(sParentTargetType);
				if (racInstances != null && racInstances.size() > 0) {
					childList = new ArrayList<EMTargetInfo>();
					for (int i = 0; i < racInstances.size(); i++) {
						String sChildName = racInstances.get(i);
						childList.add(EMTargetInfoHelper.getTargetInfo(sChildName, sInstanceType, repConn));
					}
				}
			} else if (sParentTargetType != null
					&& sParentTargetType.equalsIgnoreCase("oracle_database") && TargetUtils.isConsolidatedDB(sParentTargetName, sParentTargetType)) {
				List<PluggableDB> plugDbs = TargetUtils
						.getPluggableDBs(sParentTargetName, sParentTargetType);
				if (plugDbs != null && plugDbs.size() > 0) { 
					childList = new ArrayList<EMTargetInfo>();
					for (int i = 0; i < plugDbs.size(); i++) {
						PluggableDB plugDB = (PluggableDB) plugDbs.get(i);
						childList.add(EMTargetInfoHelper.getTargetInfo(
								plugDB.getTargetName(), plugDB.getTargetType(), repConn));
					} 
				} 
			}
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug("Exception while getting children is ", e);
		}
		return childList;
	}

	/**
	 * Determine if the target is a child: a cluster instance, or a PDB
	 * connected with a CDB common user.
	 * 
	 * @param repConn
	 * @param sChildTargetName
	 * @param sChildTargetType
	 * @return true if the target is a child
	 */
	public boolean isChild(Connection repConn,
			String sChildTargetName, String sChildTargetType) {
		boolean bReturnValue = false;

		try {
			// For oracle_database, the parent is always RAC cluster(if exists).
			// Need to check only for RAC.
			if (sChildTargetType.equals("oracle_database")) {
				if (isClusterInstance(repConn, sChildTargetName, sChildTargetType)) {
					bReturnValue = true;
				}
			} else if (sChildTargetType.equals("oracle_pdb")) {
				if (getTargetConnectionPool(sChildTargetName, sChildTargetType) != null) {
					DBMetaConnection tConn = (DBMetaConnection) getTargetConnectionPool(sChildTargetName, sChildTargetType).getConnection();
					if (tConn != null) {
						bReturnValue = tConn.isCDBCommonUser();
					}
				}
			}
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug("Exception while finding isChild is", e);
		}
		return bReturnValue;

	}

	/**
	 * Gets the credentials appropriate to the specified auth scheme
	 * 
	 * @param sUserName
	 * @param sPassword
	 * @param sRole
	 * @param sAuthScheme
	 * @return credentials according to auth scheme
	 * @throws Exception
	 */
	private EMCredential getAuthSchemeSpecificCredential(
			String sUserName, String sPassword, String sRole,
			String sAuthScheme) throws Exception {
		EMCredential cred = null;
		if (sAuthScheme.equalsIgnoreCase("Password"))
			cred = DBCreds.createDBCreds(sUserName, sPassword, sRole);
		return cred;
	}
	public String getInsufficentPrivilegePage(HttpServletRequest request) {
		return  "/em/faces/db-homepage-insufficientConnectPrivilege";
	}

	//This is forward path for the unsupported feature.
	public  String getFeatureInAccessiblePage(HttpServletRequest request)
	{
		try { 
			String targetName = null;
			String targetType = null;
			ContextObject ctxtObject = null;
			EMContext  emContext = EMContext.getCurrentEMContext();

			if(emContext != null){
			ctxtObject = emContext.getPageContext();
			}
			if (request.getParameter("cmeType") != null
					&& request.getParameter("cmeType").length() > 0) {
				targetType = request.getParameter("cmeType");
			} else if ((ctxtObject != null) && (ctxtObject.getType() != null)) {
					targetType = ctxtObject.getType();
			} else {
				targetType = request.getParameter("type");
			}
			if (request.getParameter("cmeTarget") != null
					&& request.getParameter("cmeTarget").length() > 0) {
				targetName = request.getParameter("cmeTarget");
			} else if ((ctxtObject != null) && (ctxtObject.getName() != null)) {
					targetName = ctxtObject.getName();
			} else {
				targetName = request.getParameter("target");
			}	
			EMTargetConnectionPool tpool = getTargetConnectionPool(
					targetName, targetType);
			if (tpool != null) {
				if (!(((DBMetaConnection) tpool.getConnection())
						.isConnectionCreatedUsingSavedCredRef()) && 
						EMDBPresavedCredsFeatureUtility.isPresavedCredsNeeded(request))				
				{
					return "/em/faces/db-homepage-featurePreRequisiteFailed?prereqcheck=presaved";	
				} else if (((DBMetaConnection) tpool.getConnection())
						.getCredentialType() != null && !((DBMetaConnection) tpool.getConnection())
						.getCredentialType().equalsIgnoreCase(
								"DBCreds") && 
								EMDBPresavedCredsFeatureUtility.isPresavedCredsNeeded(request))
				{

					return "/em/faces/db-homepage-featurePreRequisiteFailed?prereqcheck=mandate_dbcred";
				}
				// Block read-only databases from features that are blocked for read-only connections.

				if (((DBMetaConnection) tpool.getConnection())
						.isReadOnly() && EMDBBlockReadOnlyFeatureUtility
					            .isFeatureBlockedForReadOnly(request)) {
					return "/em/faces/db-homepage-featurePreRequisiteFailed?prereqcheck=readonly";
				}

				String pdbError = (String)request.getAttribute("PDB_ERROR");
				if(pdbError != null)
				{
					return "/em/faces/db-homepage-featurePreRequisiteFailed?prereqcheck="+pdbError;
				}
				DBMetaConnection metaConn = (DBMetaConnection) tpool.getConnection();
				String decodedUri = EMDBExemptedURLUtiliy.getURI(request);
				String dvFeatureInAccessiblePage = DVRolesCheckUtil.getDVFeatureInAccessiblePage(metaConn, decodedUri, request);
				if (dvFeatureInAccessiblePage != null) {
					return dvFeatureInAccessiblePage;
				}

				String tdeFeatureInAccessiblePage = TDERoleCheckUtil.getTDEFeatureInAccessiblePage(metaConn, decodedUri, request);
				if (tdeFeatureInAccessiblePage != null) {
					return tdeFeatureInAccessiblePage;
				}

				String haFeatureInAccessiblePage = HARolesCheckUtil.getHAFeatureInAccessiblePage(metaConn, decodedUri, request);
				if (haFeatureInAccessiblePage != null) {
					return haFeatureInAccessiblePage;
				}
			}
		}
		catch(Exception e){

			if (logger.isDebugEnabled() && e!=null)
				logger.debug(" The exception in isFeatureAccessibleByConnection is "+e.getMessage());
		}
		return super.getFeatureInAccessiblePage(request);
	}

	/**
	 * Is user privileged for connecting to this target? Checks the
	 * CONNECT_READONLY_TARGET permission on the target.
	 */
	public boolean isUserPrivilegedForConnect(EMTargetInfo p_targetInfo) {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String targetGuid    = p_targetInfo.getSecureTargetGuid() ==  null? "0000000000000000" : p_targetInfo.getSecureTargetGuid();
		TargetPermission tp  = new TargetPermission(targetGuid, "CONNECT_READONLY_TARGET");

		EMAuthzService authzSvc = sc.getEMAuthzService();
		if (logger.isDebugEnabled())
			logger.debug(" Is user privileged to CONNECT for target " + 
					p_targetInfo.getSecureTargetName() + " type " +
					p_targetInfo.getSecureTargetType() + " ? " +
					authzSvc.checkEMPermission(tp));

		return authzSvc.checkEMPermission(tp);
	}

	/* This method will check if a particular feature is supported by target connection or not.
	 * Features are not accessible in following cases -
	 *  --> if connection is not created using a saved credential reference and presaved creds are needed.
	 *  --> if credential type is not DBCreds and presaved creds are needed.
	 *  --> if connection is read-only and the feature is blocked for read-only.
	 *  --> if the DV, TDE or HA role checks fail.
	 * Web tester user agents and requests without a target connection pool are always allowed.
	 *   
	 * @param request 
	 * @return boolean
	 */
	public boolean isFeatureAccessibleByConnection(HttpServletRequest request) {
		if(!UserAgentUtil.isUserAgentWebTester(request))
		{
			try{
				ContextObject ctxtObject = null;
				String targetName = null;
				String targetType = null; 
				EMContext  emContext = EMContext.getCurrentEMContext();
				if(emContext != null){
					ctxtObject = emContext.getPageContext();
				}
				if (request.getParameter("cmeType") != null
						&& request.getParameter("cmeType").length() > 0) {
					targetType = request.getParameter("cmeType");
				} else if ((ctxtObject != null) && (ctxtObject.getType() != null)) {
					targetType = ctxtObject.getType();
				} else {
					targetType = request.getParameter("type");
				}
				if (request.getParameter("cmeTarget") != null
						&& request.getParameter("cmeTarget").length() > 0) {
					targetName = request.getParameter("cmeTarget");
				} else if ((ctxtObject != null) && (ctxtObject.getName() != null)) {
					targetName = ctxtObject.getName();
				} else {
					targetName = request.getParameter("target");
				}	
				EMTargetConnectionPool tpool = getTargetConnectionPool(
						targetName, targetType);
				if (tpool == null) {
					return true;
				}
				if (!(((DBMetaConnection) tpool.getConnection())
						.isConnectionCreatedUsingSavedCredRef()) && 
						EMDBPresavedCredsFeatureUtility.isPresavedCredsNeeded(request))				
				{
					return false;
				} else if (((DBMetaConnection) tpool.getConnection())
						.getCredentialType() != null && !((DBMetaConnection) tpool.getConnection())
						.getCredentialType().equalsIgnoreCase(
								"DBCreds") && 
								EMDBPresavedCredsFeatureUtility.isPresavedCredsNeeded(request))
				{
					return false;						

				}
				// Block read-only databases from features that are blocked for read-only connections.

				if (((DBMetaConnection) tpool.getConnection())
						.isReadOnly() && EMDBBlockReadOnlyFeatureUtility
					            .isFeatureBlockedForReadOnly(request)) {
					return false;
				}
				DBMetaConnection metaConn = (DBMetaConnection) tpool.getConnection();
				String decodedUri = EMDBExemptedURLUtiliy.getURI(request);

				boolean dvFeatureAccessibleByConnection = DVRolesCheckUtil.isDVFeatureAccessibleByConnection(metaConn, decodedUri, request);
				if (!dvFeatureAccessibleByConnection) {
					return false;
				}

				boolean tdeFeatureAccessibleByConnection = TDERoleCheckUtil
						.isTDEFeatureAccessibleByConnection(metaConn, decodedUri, request);
				if (!tdeFeatureAccessibleByConnection) {
					return false;
				}
				
				boolean haFeatureAccessibleByConnection = HARolesCheckUtil
						.isHAFeatureAccessibleByConnection(metaConn, decodedUri, request);
				if (!haFeatureAccessibleByConnection) {
					return false;
				}
			}
			catch(Exception e){
				if (logger.isDebugEnabled() && e!=null)
					logger.debug(" The exception in isFeatureAccessibleByConnection is "+e.getMessage());
				return true;
			}
		}
		return true;
	}
	public String getTargetLoginAuditEvent() {
		return "DB_LOGIN";
	}

	public String getTargetLogoutAuditEvent(){
		return "DB_LOGOUT";
	}


	/**
	 * Construct audit records for the events.
	 * @param targetInfo
	 * @param auditEvent
	 * @param auditEventStatus
	 * @param targetConnPool
	 * @param e
	 * @return An audit rec for that event
	 */
	public AuditRecord getAuditRecord(
			EMTargetInfo targetInfo, String auditEvent,
			String auditEventStatus,
			EMTargetConnectionPool targetConnPool, Exception e) {
		if (targetConnPool != null)
			return DBAuditUtil.constructAuditRecord(targetInfo.getSecureTargetName(), 
					targetInfo.getSecureTargetType(), 
					targetConnPool.getConnection(), 
					auditEvent, auditEventStatus, null, e);
		else
			return DBAuditUtil.constructAuditRecord(targetInfo.getSecureTargetName(), 
					targetInfo.getSecureTargetType(), 
					null, 
					auditEvent, auditEventStatus, null, e);		
	}

	//Sets the request locale on the target connection. Only applies to
	//non-HTTP connections taken from the target connection.
	protected void setConnectionLocale(HttpServletRequest request, String sTargetName, String sTargetType) {
		if ((sTargetName != null) && !sTargetName.equals("")
				&& (sTargetType != null) && !sTargetType.equals("")) {
			EMSecurityContext secContext = EMSecurityContext
					.getSecurityContext();
			if (secContext != null) {
				EMTargetConnection targetConn = secContext
						.getTargetConnection(sTargetName, sTargetType);
				if (targetConn != null
						&& !(targetConn instanceof HTTPDBMetaConnection)) {
					EMConnection conn = (EMConnection) targetConn
							.getConnection();
					if (conn != null) {
						conn.setLocale(request.getLocale());
					}
				}
	        }
		}
	}

	//Sets the request locale on the target connection. Only applies to
	//non-HTTP connections taken from the target connection.
	protected void setConnectionLocale(HttpServletRequest request, EMTargetConnection targetConn) {
		if (targetConn != null
				&& !(targetConn instanceof HTTPDBMetaConnection)) {
			EMConnection conn = (EMConnection) targetConn
					.getConnection();
			if (conn != null) {
				conn.setLocale(request.getLocale());
			}
		}
	}

	//Marks the transaction read-only when the target connection is read-only.
	//Only applies to non-HTTP connections taken from the target connection.
	protected void setTransactionReadOnly(String sTargetName, String sTargetType) {
		if ((sTargetName != null) && !sTargetName.equals("") && (sTargetType != null) && !sTargetType.equals("")) {
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			if (secContext != null) {
				EMTargetConnection targetConn = secContext.getTargetConnection(sTargetName, sTargetType);
				if (targetConn != null && !(targetConn instanceof HTTPDBMetaConnection)) {
					EMConnection conn = (EMConnection) targetConn.getConnection();
					if (conn != null) {
						if (conn.isReadOnly()) {
							conn.setTransactionReadOnly();
						}
					}
				}
	        }
		}
	}

	//Marks the transaction read-only when the target connection is read-only.
	//Only applies to non-HTTP connections taken from the target connection.
	protected void setTransactionReadOnly(EMTargetConnection targetConn) {
		if (targetConn != null && !(targetConn instanceof HTTPDBMetaConnection)) {
			EMConnection conn = (EMConnection) targetConn.getConnection();
				if (conn != null) {
					if (conn.isReadOnly()) {
						conn.setTransactionReadOnly();
					}
				}
			}
		}

	// Clusters are always common; otherwise checks the connected user or the saved parent credentials.
	public boolean isParentCredentialsCommon(Connection repConn, String sTargetName, String sTargetType) {
		boolean bReturnValue = false;
		try {
			if (!isClusterInstance(repConn, sTargetName, sTargetType) && !sTargetType.equalsIgnoreCase("rac_database")
					&& !sTargetType.equalsIgnoreCase("osm_cluster")) {
				DBMetaConnection tConn = null;
				if (getTargetConnectionPool(sTargetName, sTargetType) != null) {
					tConn = (DBMetaConnection) getTargetConnectionPool(sTargetName, sTargetType).getConnection();
				}
				if (tConn != null) {
					bReturnValue = tConn.isCDBCommonUser();
				} else {
					String sParentTargetName = null;
					String sParentTargetType = null;
					if (sTargetType.equals("oracle_pdb")) {
						ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(sTargetName);
						if (cdb != null) {
							sParentTargetName = cdb.getTargetName();
							sParentTargetType = cdb.getTargetType();
						}
					} else {
						sParentTargetName = sTargetName;
						sParentTargetType = sTargetType;
					}
					EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
					EMTargetLoginService tls = securityContext.getTargetLoginService();
					EMCredentialReference credRef = tls.getParentTargetCredential(sParentTargetName, sParentTargetType);
					if (credRef != null) {
						bReturnValue = true;
					}
				}
			} else {
				bReturnValue = true;
			}
		} catch (Exception e) {
			logger.error("The exception while finding the given user is common", e);
		}
		return bReturnValue;
	}
	
    public EMTargetConnectionHandler.TargetNameTypePair getLastValidCME(HttpServletRequest request) {
        try {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");

            if ((targetName == null) || (targetType == null)) {
                return null;
            }
            if (TargetUtils.isContainerType(targetName, targetType, request.getSession(true))) {
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession(true));
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
                if ((targetType.equalsIgnoreCase("oracle_pdb")) && ( (curPDB == null)
                            || (!curPDB.getTargetName().equalsIgnoreCase(targetName)))) {
                    curPDB = TargetUtils.getPluggableDB(targetName);
                    pdbCache.setCurrentContainer(targetName, targetType, curPDB);
                }
                if (curPDB == null) {
                    return null;
                }
                return new EMTargetConnectionHandler.TargetNameTypePair(this, curPDB.getTargetName(), curPDB.getTargetType());
            }
        } catch (Exception e) {
            logger.error("The exception while getting last valid CME is ", e);
        }
        return null;
    }

    public boolean isChildMEConnectionParentDependent(HttpServletRequest request) { 
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        Connection repConn = null;
        try { 
            repConn = getConnection(request);
            if (!targetType.equals("oracle_database")) {
                return false;
            }
            if(ClusterUtil.isRacInstanceOrHost(repConn, targetName, targetType).equals("")) {
                return false;
            }
            if(!EMDBRacInstanceConnUtility.isInstancePDBConnNeeded(request)) {
                return false;
            }

            return true;

        } catch (Exception e) { 
            if (logger.isDebugEnabled())
                logger.debug("The Exception in finding isChildMEConnectionParentDependent ", e);
        } finally { 
            JDBCUtil.close(repConn);
        } 
        return false;
    }

	public boolean isRequestPreRequisitiesSatisfied(HttpServletRequest request)
	{
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type"); 
		boolean satisfied = true;
		try { 
			if (targetName != null && targetType != null)
			{	// check if the page being requested is designated as a PaaS DB unsupported page.
				PaaSDBInterceptor.doDBUIPageValidationForPaaSDB(targetName,targetType,request);
				// check if the page being requested is designated as a PDB unsupported page.
				if (TargetUtils.isContainerType(targetName, targetType, request.getSession(true))) {
					HttpServletResponse response = null;
					CDBURLInterceptor.performPageScopeOperations(targetName, targetType, request, response);
				}
			}
		} catch (PDBException pe) {
			logger.debug(" The exception in isRequestPreRequisitiesSatisfied is "+pe.getMessage());
			satisfied = false;
		} catch (PaaSDBUnsupportedFeatureException e) {
			logger.debug(" The exception in isRequestPreRequisitiesSatisfied is "+e.getMessage());
      satisfied = false;
		} 
		return satisfied;

	}

	//Need to return proper page based on Paas or PDB case.
	public String getRequestPreRequisitiesUnSatisfiedPage(HttpServletRequest request)
	{
		String pdbError = (String)request.getAttribute("PDB_ERROR");
		String paasError = (String)request.getAttribute(PaaSDBInterceptor.PAAS_UNSUPPORTED_PAGE_ERROR);
		String t_page = null;
		if (paasError != null && !paasError.trim().equals("")) {
			t_page = PaaSDBInterceptor.PAAS_UNSUPPORTED_FEATURE_PAGE_URL;
			Map<String,String> paramMap = new HashMap<String, String>();
			paramMap.put("target", request.getParameter("target"));
			paramMap.put("type", request.getParameter("type"));
			paramMap.put(PaaSDBInterceptor.REQUESTED_PAGE_URL,
						(String)request.getAttribute(PaaSDBInterceptor.REQUESTED_PAGE_URL));
			t_page = URLUtil.appendQueryParams(t_page, paramMap);
		} else if(pdbError != null && !pdbError.trim().equals("")) {
			t_page ="/em/faces/db-pdb-feature-inaccessible";
			//Since we need  target and type also.
			Map<String,String> paramMap = new HashMap<String, String>();
			paramMap.put("target", request.getParameter("target"));
			paramMap.put("type", request.getParameter("type"));
			paramMap.put("prereqcheck", pdbError);
			t_page = URLUtil.appendQueryParams(t_page, paramMap);	
		}
		return t_page;
	}

	//Similar to above method but this use EMContext.
	public boolean isRequestPreRequisitiesSatisfied(String viewId, EMContext emContext)
	{
		String targetName = emContext.getPageContext().getName();
		String targetType = emContext.getPageContext().getType();
		FacesContext fc = FacesContext.getCurrentInstance();
		ExternalContext ec = fc.getExternalContext();
		HttpServletRequest request = ((HttpServletRequest) ec.getRequest());
		HttpServletResponse response = ((HttpServletResponse) ec.getResponse());
		boolean satisfied = true;
		try { 
			if (targetName != null && targetType != null)
			{	// check if the page being requested is designated as a PaaS DB unsupported page.
				PaaSDBInterceptor.doDBUIPageValidationForPaaSDB(targetName,targetType,request);
				// check if the page being requested is designated as a PDB unsupported page.
				if (TargetUtils.isContainerType(targetName, targetType, request.getSession(true))) {
					CDBURLInterceptor.performPageScopeOperations(targetName, targetType, request, response);
				}
			}
		} catch (PDBException pe) {
			logger.debug(" The exception in isRequestPreRequisitiesSatisfied is "+pe.getMessage());
			satisfied = false;
		} catch (PaaSDBUnsupportedFeatureException e) {
            logger.debug(" The exception in isRequestPreRequisitiesSatisfied is "+e.getMessage());
            satisfied = false;
        } 
		return satisfied;

	}

	//Similar to above method but this use EMContext.
	public String getRequestPreRequisitiesUnSatisfiedPage(String viewId, EMContext emContext) {
		FacesContext fc = FacesContext.getCurrentInstance();
		ExternalContext ec = fc.getExternalContext();
		HttpServletRequest request = ((HttpServletRequest) ec.getRequest());
		String pdbError = (String)request.getAttribute("PDB_ERROR");
		String paasError = (String)request.getAttribute(PaaSDBInterceptor.PAAS_UNSUPPORTED_PAGE_ERROR);
		String t_page = null;
		if (paasError != null && !paasError.trim().equals("")) {
			t_page = PaaSDBInterceptor.PAAS_UNSUPPORTED_FEATURE_PAGE_URL;
			Map<String,String> paramMap = new HashMap<String, String>();
			paramMap.put("target", emContext.getPageContext().getName());
		    paramMap.put("type", emContext.getPageContext().getType());
		    paramMap.put(PaaSDBInterceptor.REQUESTED_PAGE_URL,
					(String)request.getAttribute(PaaSDBInterceptor.REQUESTED_PAGE_URL));
		    t_page = URLUtil.appendQueryParams(t_page, paramMap);
		} else if(pdbError != null && !pdbError.trim().equals("")) {
			t_page ="/em/faces/db-pdb-feature-inaccessible";
			//Since we need  target and type also.
			Map<String,String> paramMap = new HashMap<String, String>();
			paramMap.put("target", emContext.getPageContext().getName());
			paramMap.put("type", emContext.getPageContext().getType());
			paramMap.put("prereqcheck", pdbError);
			t_page = URLUtil.appendQueryParams(t_page, paramMap);	
		}
		return t_page;
	}
}
