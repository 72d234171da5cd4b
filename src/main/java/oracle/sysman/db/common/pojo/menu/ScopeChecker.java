/*
 * Decides whether a database menu item stays visible for the current page's target by testing the
 * optional scope keys of a render-criteria map in a fixed order. For most keys, "true" requires
 * the target to have that trait and "false" forbids it, and the first mismatch returns false.
 * Traits come from exact target-type strings, from a per-target data map held in the ADF cache
 * manager, from HTTP session attributes, from target properties read through MenuUtil, or from
 * repository queries over a security-context JDBC connection. Check calls
 * DBUtil.populateDBMenuItemProperties for the target before it tests anything.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.ha.HAUtil;

public class ScopeChecker extends Checker{

	/**
	 * Returns true when no key in the map rules the item out. Each trait is computed only when its
	 * key is present, so a map with few keys avoids the costlier cache, session or database
	 * lookups. A scope value other than "true" or "false" (case-insensitive) never hides the item.
	 */
	@Override
	public boolean Check(EMContext emContext, Map renderCriteriaMap) {
		
		String targetName = emContext.getPageContext().getName();
        String targetType = emContext.getPageContext().getType();
        String parentName = ClusterUtil.getParentType(targetType);
        // Runs before the null-map test, so the population step happens even when the item has no
        // criteria.
        DBUtil.populateDBMenuItemProperties(targetName, targetType, parentName);
		
		// With no criteria at all, the item is shown.
		if (renderCriteriaMap == null) {
			return true;
		}

		// Check Instance scoped entries
		String instanceScope = (String)renderCriteriaMap.get("InstScope");
		
		if (instanceScope != null) {
			boolean bIsInstance = isInstance(emContext);

			// Example: InstScope "TRUE" on a rac_database target makes bIsInstance false, so the
			// first clause matches and the item is hidden. The same target with "false" stays
			// visible.
			if (((!bIsInstance && instanceScope.equalsIgnoreCase("true")) || (bIsInstance && instanceScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}

		// Check RAC Db scoped entries
		String racDbScope = (String)renderCriteriaMap.get("RacDbScope");
		
		if (racDbScope != null) {
			boolean bIsRacDB = isRacDB(emContext);

			if (((!bIsRacDB && racDbScope.equalsIgnoreCase("true")) || (bIsRacDB && racDbScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}

		// Check Db scoped entries
		String dbScope = (String)renderCriteriaMap.get("DbScope");

		// DbScope is true for rac_database and for any target that isRacInstance rejects, so only
		// RAC instances fall outside it.
		if (dbScope != null) {
			boolean bIsDB = isDB(emContext);

			if (((!bIsDB && dbScope.equalsIgnoreCase("true")) || (bIsDB && dbScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}

		// Check Single Instance Db scoped entries
		String sidbScope = (String)renderCriteriaMap.get("SIDbScope");
		
		if (sidbScope != null) {
			boolean bIsSIDB = isSIDB(emContext);

			if ((((!bIsSIDB) && (sidbScope.equalsIgnoreCase("true"))) ||
					((bIsSIDB) && (sidbScope.equalsIgnoreCase("false"))))) {
				return false;
			}
		}
		
		// Check Rac Instance scoped entries
		String racInstScope = (String)renderCriteriaMap.get("RacInstScope");
		
		if (racInstScope != null) {
			boolean bIsRacInst = isRacInstance(emContext);

			if (((!bIsRacInst && racInstScope.equalsIgnoreCase("true")) || (bIsRacInst && racInstScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}
		
		// Check Data Guard entry
		if(renderCriteriaMap.get("DgDbScope") != null){
			// A target counts as Data Guard when its DataGuardStatus property is non-empty
			// according to HAUtil.checkEmpty.
			boolean bIsDgDB = isDGdatabase(emContext);
			String dgScope = (String)renderCriteriaMap.get("DgDbScope");
			if (((!bIsDgDB && dgScope.equalsIgnoreCase("true")) || (bIsDgDB && dgScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}

		String dgStatus = (String)renderCriteriaMap.get("DGStatus");
		
		if(dgStatus != null){
			String actualDGStatusFromRepos = MenuUtil.getDatabaseDGStatus(emContext);		
			// DGStatus is a comma-separated list of accepted statuses. For example,
			// "Primary,Physical Standby" matches a repository status of "PRIMARY" because the
			// comparison ignores case. StringTokenizer skips empty tokens such as the one in
			// "a,,b".
			StringTokenizer dgStatusTokenizer = new StringTokenizer(dgStatus,",");			
			boolean dgStatusMatched = false;
			while(dgStatusTokenizer.hasMoreTokens()){
				if(dgStatusTokenizer.nextToken().equalsIgnoreCase(actualDGStatusFromRepos)){ 
					dgStatusMatched = true;
					break;
				}
			}
			// The item is hidden when no token matches. This includes a null repository status,
			// because equalsIgnoreCase(null) returns false.
			if(dgStatusMatched == false){
				return false;
			}
		}
		// Check Cluster scoped entries	
		String crsScope = (String)renderCriteriaMap.get("CRSScope");
		
		if (crsScope != null) {
			boolean bIsCluster = isCluster(emContext);

			if (((!bIsCluster && crsScope.equalsIgnoreCase("true")) || (bIsCluster && crsScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}

		// Check HAS scoped entries
		String hasScope = (String)renderCriteriaMap.get("HASScope");
		
		if (hasScope != null) {
			boolean bIsHAS = isHAS(emContext);

			if (((!bIsHAS && hasScope.equalsIgnoreCase("true")) || (bIsHAS && hasScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}
		
		// Check RAC Policy Managed Db scoped entries
		String racPolicyDbScope = (String)renderCriteriaMap.get("RacPolicyDbScope");
		if (racPolicyDbScope != null) {
			boolean bIsRACPolicyDb = isRACPolicyManagedDB(emContext);

			if (((!bIsRACPolicyDb && racPolicyDbScope.equalsIgnoreCase("true")) || (bIsRACPolicyDb && racPolicyDbScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}
		
		// Check RAC One node Db scoped entries
		String racOneNodeDbScope = (String)renderCriteriaMap.get("RacOneNodeDbScope");
		if (racOneNodeDbScope != null) {
			boolean bIsRACOneNodeDb = isRACOneNodeDB(emContext);

			if (((!bIsRACOneNodeDb && racOneNodeDbScope.equalsIgnoreCase("true")) || (bIsRACOneNodeDb && racOneNodeDbScope.equalsIgnoreCase("false")))) {
				return false;
			}
		}

        String dBOnCluster = (String)renderCriteriaMap.get("DBPartOfCluster");

        if (dBOnCluster != null)
        {
            // Only a "true" value can hide the item here; "false" or any other value leaves it
            // visible for this test.
            boolean bisDBOnCluster = ConfigUtil.isDBPartOfCluster(emContext);
            if ((!bisDBOnCluster && dBOnCluster.equalsIgnoreCase("true")))
            {
                return false;
            }
        }

        // Check Consolidated Db scoped entries
		String consolidatedDB = (String)renderCriteriaMap.get("ConsolidatedDB");
		if (consolidatedDB != null) {
			// Delegates to isConsolidatedDB, which asks TargetUtils.isContainerType.
			boolean bIsConsolidatedDB = isConsolidatedDB(emContext);
			if (((!bIsConsolidatedDB && consolidatedDB.equalsIgnoreCase("true")) || (bIsConsolidatedDB && consolidatedDB.equalsIgnoreCase("false")))) {
				return false;
			}
		}
		
		// Check Container Db scoped entries
		String containerDB = (String)renderCriteriaMap.get("ContainerDB");
		if (containerDB != null) {
			// Delegates to isContainerDB, which asks TargetUtils.isConsolidatedDB.
			boolean bIsContainerDB = isContainerDB(emContext);
			if (((!bIsContainerDB && containerDB.equalsIgnoreCase("true")) || (bIsContainerDB && containerDB.equalsIgnoreCase("false")))) {
				return false;
			}
		}
		
		// The cluster registration result decides visibility on its own
		String isDBRegisteredWithCluster = (String) renderCriteriaMap.get("isDBRegWithCluster");
		if(isDBRegisteredWithCluster != null){
			// When this key is present, the isServerlessADB check below is never reached.
			return isDBRegisteredWithCluster(emContext);							
		}	
		
		//Check the scope of Serverless Autonomous database
		String isServerlessADBMapValue = (String) renderCriteriaMap.get("isServerlessADB");
		if(isServerlessADBMapValue != null){
			// A target whose IsDedicated property is missing or "false" counts as serverless.
			// Example: "FALSE" gives true and "true" gives false.
			boolean bisServerlessADB = isADBServerless(emContext);
			if((!bisServerlessADB && isServerlessADBMapValue.equalsIgnoreCase("true"))
					|| (bisServerlessADB && isServerlessADBMapValue.equalsIgnoreCase("false")))														
				return false;	
		}
		
		// Everything checks out return true
		return true;
	}

	/**
	 * Exact, case-sensitive match on the target type "cluster".
	 */
	private boolean isCluster(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();

		if ((targetType != null) && (targetType.equals("cluster"))) {
			return true;
		}
		else {
			return false;
		}
	}

	private boolean isHAS(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();

		if ((targetType != null) && (targetType.equals("HAS"))) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * True for oracle_database, oracle_cloud_atp and oracle_cloud_adw targets. A null type is
	 * false.
	 */
	private boolean isInstance(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();

		if ((targetType != null) && ((targetType.equals("oracle_database")) || ("oracle_cloud_atp".equals(targetType)) || ("oracle_cloud_adw".equals(targetType)))) {
			return true;
		}
		else {
			return false;
		}
	}

	private boolean isRacDB(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();

		if ((targetType != null) && (targetType.equals("rac_database"))) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * A rac_database target is in Db scope without a lookup. Every other type depends on the
	 * isRacInstance cache or the database check.
	 */
	private boolean isDB(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();

		if ((targetType != null) && (targetType.equals("rac_database"))) {
			return true;
		}
		else {
			// Anything that is not a RAC instance is in Db scope
			return !this.isRacInstance(emContext);
		}
	}

	private boolean isSIDB(EMContext emContext) {

		// Example: an oracle_database target that is not a RAC instance is a DB and not a RAC DB,
		// so it is single-instance. A rac_database target is excluded.
		return this.isDB(emContext) && !this.isRacDB(emContext);
	}

	// Checking for RAC Instance
	protected static boolean isRacInstance(EMContext emContext) {
		// Static, so isDB, and so SIDbScope and DbScope as well, share this check with
		// RacInstScope. The result is false unless the cache or the repository says otherwise.
		boolean isRacInstance = false;
		String clusterName="";
		Connection conn = null;

		String targetType = emContext.getPageContext().getType();
		String targetName = emContext.getPageContext().getName();

		CacheManager cacheManager = Utils.getCacheManagerForAdfContext();

		Map<String, String> menu_items_data_map = null;

		// Cache keys are the plain concatenation of name, type and suffix. For example, target
		// "orcl" of type "oracle_database" gives "orcloracle_databaseMENU_ITEMS_DATA_MAP".
		String menu_items_data_map_key = targetName + targetType + "MENU_ITEMS_DATA_MAP";
		String db_composite_target_name_key = targetName + targetType + "M_DB_COMPOSITE_TARGET_NAME";

		if (cacheManager != null)
		{
			menu_items_data_map=(Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
		}
		if (menu_items_data_map != null)
		{
			clusterName=menu_items_data_map.get(db_composite_target_name_key);
		}

		// A composite target name accepted by Utils.isValidStringValue in the cached data proves
		// the target is a RAC instance and skips the database round-trip.
		if (Utils.isValidStringValue(clusterName)){ isRacInstance = true; return isRacInstance; }

		try {
			// Any failure during the query is logged and the result stays false. The finally block
			// closes the connection on both paths.
			conn = EMSecurityContext.getConnection();
			if (Utils.isValidStringValue(RacTargetUtil.isRacInstance(conn, targetName, targetType)))
			{
				isRacInstance = true;
			}
		} catch (Exception e) {
			s_log.severe("Error evaluating RacInstScope", e);

		} finally {
			JDBCUtil.close(conn);
		}
		return isRacInstance;
	}

	// Checking for data guard Database
	private boolean isDGdatabase(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();

		String targetName = emContext.getPageContext().getName();
		// Reads the target's DataGuardStatus property. Its value is not used beyond checking
		// whether it is empty.
		String primary = MenuUtil.getTargetProperty(emContext, targetType, targetName, "DataGuardStatus");

		if (HAUtil.checkEmpty(primary) == false) {
			return true;
		}
		else {
			return false;
		}
	}

	// Checking for RAC Policy Managed
	private boolean isRACPolicyManagedDB(EMContext emContext) {
		boolean isRACPolicyDB = false;
		String config_type=null;
		FacesContext context = FacesContext.getCurrentInstance();
		// getSession(true) creates a session if none exists, because the computed config type is
		// stored there.
		HttpSession session = (HttpSession) context.getExternalContext().getSession(true);

		try {
			String targetName = emContext.getPageContext().getName(); 
			String targetType = emContext.getPageContext().getType();

			CacheManager cacheManager = Utils.getCacheManagerForAdfContext();

			Map<String, String> menu_items_data_map = null;

			String menu_items_data_map_key = targetName + targetType + "MENU_ITEMS_DATA_MAP";
			String config_type_key = targetName + targetType + "M_CONFIG_TYPE";

			if (cacheManager != null)
			{
				menu_items_data_map=(Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);		
			}
			if (menu_items_data_map != null)
			{
				config_type=menu_items_data_map.get(config_type_key);
			}

			// A cached config type settles the answer and returns before any session or database
			// work.
			if (config_type != null)
			{
				if (config_type == RacDbConfigType.POLICY_MANAGED.toString())
				{
					isRACPolicyDB = true;
				}
				return isRACPolicyDB;
			}


			// The session key joins name and type, using "" for null. For example, "orcl" and
			// "rac_database" give "RacConfigType@@orcl:rac_database".
			String configAttrKey = "RacConfigType" + "@@" + ((targetName !=null)? targetName: "") + ":" + ((targetType !=null)? targetType: ""); 
			if (session.getAttribute(configAttrKey) !=null) {
				RacDbConfigType configType = (RacDbConfigType)session.getAttribute(configAttrKey);
				if (configType == RacDbConfigType.POLICY_MANAGED) {
					isRACPolicyDB = true;
				}
			} else {
				// On first use the config type is fetched from RacDatabaseUtil and stored in the
				// session, so later checks in the same session reuse it.
				RacDbConfigType configType = RacDatabaseUtil.getConfigurationType(targetName);
				session.setAttribute(configAttrKey, configType);

				if (configType == RacDbConfigType.POLICY_MANAGED) {
					isRACPolicyDB = true;
				}
			}
		}catch (Exception e) {
			// Any exception, including a missing FacesContext session, reports the target as not
			// policy-managed.
			isRACPolicyDB = false;
		}
		return isRACPolicyDB;
	}

	// Check for Rac One node Db
	private boolean isRACOneNodeDB(EMContext emContext) {
		boolean isRACOne = false;

		FacesContext context = FacesContext.getCurrentInstance();
		HttpSession session = (HttpSession) context.getExternalContext().getSession(true);
		String targetName = emContext.getPageContext().getName();
		String targetType = emContext.getPageContext().getType();
		String db_type=null;


		// Same cache lookup pattern as isRacInstance, keyed on M_DATABASE_TYPE.
		CacheManager cacheManager = Utils.getCacheManagerForAdfContext();

		Map<String, String> menu_items_data_map = null;

		String menu_items_data_map_key = targetName + targetType+ "MENU_ITEMS_DATA_MAP";
		String database_type_key = targetName + targetType + "M_DATABASE_TYPE";

		if (cacheManager != null)
		{
			menu_items_data_map=(Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
		}
		if (menu_items_data_map != null)
		{
			db_type =menu_items_data_map.get(database_type_key);
		}	

		if (Utils.isValidStringValue(db_type))
		{
			if (db_type == DatabaseType.RACONENODE.toString())
			{
				isRACOne = true;
			}
			return isRACOne;
		}
		// Without a usable cached type, the decision passes to RacDatabaseUtil with the current
		// session.
		isRACOne = RacDatabaseUtil.isRACOneNodeDB(session, targetName, targetType);
		return isRACOne;
	}
	// Check for Consolidated DB
	public static boolean isConsolidatedDB(EMContext emContext) {
		boolean isConsolidatedDB = false;
		try {
			String targetType = emContext.getPageContext().getType();
			String targetName = emContext.getPageContext().getName();
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
			HttpSession session = request.getSession();
			// Uses the request's session. Any exception, such as no current FacesContext, yields
			// false.
			isConsolidatedDB = TargetUtils.isContainerType(targetName, targetType, session);
		}catch (Exception e) {
			isConsolidatedDB = false;
		}
		return isConsolidatedDB;
	}

	// Check for Container DB
	public static boolean isContainerDB(EMContext emContext) {
		boolean isContainerDB = false;
		try {
			String targetType = emContext.getPageContext().getType();
			String targetName = emContext.getPageContext().getName();
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
			HttpSession session = request.getSession();
			// Any exception yields false, as in isConsolidatedDB.
			isContainerDB = TargetUtils.isConsolidatedDB(targetName, targetType, session);
		}catch (Exception e) {
			isContainerDB = false;
		}
		return isContainerDB;
	}

	// Check for Serverless Autonomous DB
	public static boolean isADBServerless(EMContext emContext) {
		boolean isServerlessADB = false;
		String targetType = emContext.getPageContext().getType();
		String targetName = emContext.getPageContext().getName();
		String propValue = MenuUtil.getTargetProperty(emContext, targetType, targetName, "IsDedicated");
		if (propValue == null || "false".equalsIgnoreCase(propValue)){
			isServerlessADB = true;
		}
		return isServerlessADB;
	}
	
	/**
	 * Answers the isDBRegWithCluster key. A rac_database target counts as registered at once.
	 * Other targets are registered when the cache holds a valid cluster target name, or else when
	 * the repository query confirms it.
	 */
	public boolean isDBRegisteredWithCluster(EMContext emContext) {
		boolean bDBRegWithCluster = false;
		Connection conn = null;
		try {
			if (isRacDB(emContext)) {
				return true;
			}

			String targetName = emContext.getPageContext().getName();
			String targetType = emContext.getPageContext().getType();

			String cluster_target_name ="";

			CacheManager cacheManager = Utils.getCacheManagerForAdfContext();

			Map<String, String> menu_items_data_map = null;

			String menu_items_data_map_key = targetName + targetType + "MENU_ITEMS_DATA_MAP";
			String cluster_target_name_key = targetName + targetType + "M_CLUSTER_TARGET_NAME";

			if (cacheManager != null)
			{
				menu_items_data_map=(Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
			}
			if (menu_items_data_map != null)
			{
				cluster_target_name=menu_items_data_map.get(cluster_target_name_key);
			}	

			// A cached cluster name avoids opening a connection.
			if (Utils.isValidStringValue(cluster_target_name)){ return true; }


			conn = EMSecurityContext.getConnection();
			// Any failure in the lookup or the query reports the target as not registered. The
			// connection is closed in finally.
			bDBRegWithCluster = ClusterUtil.isSIDBRegisteredWithCluster(conn, targetName);
		}catch (Exception e) {
			bDBRegWithCluster = false;
		} finally {
			JDBCUtil.close(conn);
		}
		return bDBRegWithCluster;
	}
	/**
	 * Used only by isRacInstance to log query failures.
	 */
	private final static Log4jLogger s_log = Log4jLogger.getInstance("em.db.menu");
}
