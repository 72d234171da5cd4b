package oracle.sysman.targetauth;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;

/**
 * Builds database connection pools for targets, adding cluster details when the target is a
 * cluster member.
 */
public class EMDBConnectionHandler extends EMDBBaseConnectionHandler {

	private static Log4jLogger logger = Log4jLogger.getInstance("db.targetauth");

	public EMDBConnectionHandler() {
	}

	public EMTargetConnectionPool login(EMTargetInfo p_targetInfo, EMCredentialReference p_credentials, Map extraInfo)
	throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug(" Entered EMDBConnectionHandler login method ...");
		}
		// The repository connection comes from the current security context and is used for every
		// lookup below.
		Connection repConn = EMSecurityContext.getConnection();
		String currentTargetName = p_targetInfo.getTargetName();
		String currentTargetType = p_targetInfo.getTargetType();

		// Cluster members need the parent cluster's name, type, target info and the member SID
		// looked up in the repository. These are passed to the pool so it can connect through the
		// cluster.
		if (isClusterInstance(repConn, currentTargetName, currentTargetType)) {

			/*
			 ** Fetch all the required info from database, first of which is cluster target
			 ** name. Store all the info in a map.
			 */
			String clusterTargetName = getParentClusterName(repConn, currentTargetName, currentTargetType);
			String clusterTargetType = getParentClusterType(repConn, currentTargetName, currentTargetType);
			Map clusterInfo = new HashMap( );
			Map tempMap = new HashMap( );

			/*
			 ** now get the instance name (SID) of the cluster member; it may differ
			 ** from the target name.
			 */
			String racInstName = getClusterMemberInstanceName(repConn, currentTargetName, currentTargetType);
			if(logger.isDebugEnabled()){
				logger.debug("EMDBConnectionHandler login inside cluster instance block.Instance name is " + racInstName);
			}

			EMTargetInfo clusterTargetInfo = EMTargetInfoHelper.getTargetInfo(clusterTargetName, clusterTargetType, repConn);

			/*
			 ** and now populate the map.
			 */
			tempMap.put("CURRENT_CLUSTER_TARGET_NAME", clusterTargetName);
			tempMap.put("CURRENT_CLUSTER_TARGET_TYPE", clusterTargetType);
			tempMap.put("CURRENT_CLUSTER_INSTANCE_NAME", racInstName);
			tempMap.put("CURRENT_CLUSTER_TARGET_INFO", clusterTargetInfo);
			// The key joins name and type with six '@' characters. For example, "db1" and
			// "oracle_database" give "db1@@@@@@oracle_database". Whatever reads clusterInfo must
			// build the key the same way.
			String sInstanceKey = currentTargetName + "@@@@@@" + currentTargetType;
			clusterInfo.put(sInstanceKey,tempMap);
			// extraInfo is stored beside the instance entry only for RADIUS logins. Otherwise
			// clusterInfo holds just the one instance key.
			if (useRadius(extraInfo)) {
				clusterInfo.put("extraInfo", extraInfo);
			}
			return new DBMetaConnectionPool(p_targetInfo, p_credentials, clusterInfo);
		}
		// Non-cluster targets get no cluster map. Only the RADIUS flag is passed on.
		return new DBMetaConnectionPool(p_targetInfo, p_credentials, useRadius(extraInfo));
	}

	/* login API that uses a subject instead of a credential reference.
	 */
	@Override
	public EMTargetConnectionPool login(EMTargetInfo p_targetInfo, Subject subject, Map extraInfo) throws Exception {
		if(logger.isDebugEnabled()){
			logger.debug(" Entered EMDBConnectionHandler login method ...");
		}
		Connection repConn = EMSecurityContext.getConnection();
		String currentTargetName = p_targetInfo.getTargetName();
		String currentTargetType = p_targetInfo.getTargetType();

		if (isClusterInstance(repConn, currentTargetName, currentTargetType)) {

			/*
			 ** Fetch all the required info from database, first of which is cluster target
			 ** name. Store all the info in a map.
			 */
			String clusterTargetName = getParentClusterName(repConn, currentTargetName, currentTargetType);
			String clusterTargetType = getParentClusterType(repConn, currentTargetName, currentTargetType);
			Map clusterInfo = new HashMap( );
			Map tempMap = new HashMap( );

			/*
			 ** now get the instance name (SID) of the cluster member; it may differ
			 ** from the target name.
			 */
			String racInstName = getClusterMemberInstanceName(repConn, currentTargetName, currentTargetType);
			EMTargetInfo clusterTargetInfo = EMTargetInfoHelper.getTargetInfo(clusterTargetName, clusterTargetType, repConn);

			/*
			 ** and now populate the map.
			 */
			tempMap.put("CURRENT_CLUSTER_TARGET_NAME", clusterTargetName);
			tempMap.put("CURRENT_CLUSTER_TARGET_TYPE", clusterTargetType);
			tempMap.put("CURRENT_CLUSTER_INSTANCE_NAME", racInstName);
			tempMap.put("CURRENT_CLUSTER_TARGET_INFO", clusterTargetInfo);
			String sInstanceKey = currentTargetName + "@@@@@@" + currentTargetType;
			clusterInfo.put(sInstanceKey, tempMap);
			if (useRadius(extraInfo)) {
				clusterInfo.put("extraInfo", extraInfo);
			}
			return new DBMetaConnectionPool(p_targetInfo, subject, clusterInfo);
		}
		// Unlike the credential-reference login, the non-cluster subject path passes no RADIUS
		// flag.
		return new DBMetaConnectionPool(p_targetInfo, subject);
	}

	/**
	 * Reads the member's "SID" property. On any failure it logs and returns null instead of
	 * throwing, so login still builds a pool with a null CURRENT_CLUSTER_INSTANCE_NAME.
	 */
	protected String getClusterMemberInstanceName(Connection repConn, String memberTargetName, String memberTargetType) {

		String sInstanceName = null;
		try{
			sInstanceName = ClusterUtil.getPropValue(repConn, memberTargetName, memberTargetType, "SID");
		}
		catch(Exception e){
			logger.error("The exception while getting cluster instance name is "+ e);
		}
		return sInstanceName;

	}

	/**
	 * Only the exact, case-sensitive value "RADIUS" under "oracle.net.authentication_services"
	 * counts. A null props map throws NullPointerException, so both login paths fail on a null
	 * extraInfo.
	 */
	boolean useRadius(Map props) {
		String authType = (String) props.get("oracle.net.authentication_services");
		return (authType != null && authType.equals("RADIUS"));
	}
}
