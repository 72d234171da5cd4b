package oracle.sysman.db.common.pojo.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class InmemoryDBVisibilityChecker extends ScopeChecker {
    private static final Logger m_log =
        Logger.getLogger(InmemoryDBVisibilityChecker.class.getName());

    public static final String imcStoreOptionName = "In-Memory Column Store";
    public static final String compatibleParamName = "compatible";
    public static final String minCompatibleValue =
        "12.0.0.0";
    /**
     * 15 * 60 * 1000 = 900,000, the lifetime passed to every setCachedObject call in this class.
     */
    public static final long CACHE_TIME = 15 * 60 * 1000;

    public InmemoryDBVisibilityChecker() {
    }

    /**
     * Returns the name of one member instance of a RAC database, or null when none is found or the
     * query fails.
     */
    private String getAnyOneMemberInstanceDB(String racTargetName,
                                             CacheManager cacheManager) {
        String key = racTargetName + "_AnyOneMemberInstanceDB";
        String memDbName = (String)cacheManager.getCachedObject(key);
        // An empty cached string counts as a miss, so the query runs again.
        if ((memDbName != null) && !memDbName.isEmpty()) {
            return memDbName;
        }
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            EMConnection repConn =
                (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // ORDER BY 1 sorts by instance name and only the first row is read, so the same member
            // is picked while membership is unchanged. For members "db_b" and "db_a", the answer
            // is "db_a".
            String instanceFilterSQL =
                "SELECT rac_instance.target_name " +
                " , rac_instance.target_type " +
                "FROM  GC_ASSOC_INSTANCES rac_to_db_assoc" +
                ", mgmt_targets rac_db " +
                ",mgmt_targets rac_instance " + "  WHERE  " +
                " rac_db.target_name = ? and rac_db.target_type = 'rac_database' " +
                "  AND rac_to_db_assoc.assoc_type  = 'cluster_contains'" +
                "   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid" +
                "   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid" +
                "   AND rac_instance.target_type  = 'oracle_database'" +
                "   ORDER BY 1";

            // get the repository connection
            // query to the database results in the "result" ResultSet
            stmt =
    repConn.prepareStatement(instanceFilterSQL);
            stmt.setString(1, racTargetName);
            result = stmt.executeQuery();
            if (result != null && result.next()) {
                memDbName = result.getString(1);
                cacheManager.setCachedObject(key, memDbName, CACHE_TIME);
            }
        } catch (SQLException sqe) {
            // A failed query is only logged; the method then returns null and caches nothing.
            m_log.warning(sqe.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return memDbName;
    }

    /**
     * Returns {name, type} of the database to query for a PDB. A RAC parent is replaced by one of
     * its member instances, and a cache hit is reported with type "oracle_database". Throws when
     * no parent container is found.
     */
    private String[] getParentCDB(String pdbTargetName, String pdbTargetType,
                                  CacheManager cacheManager) throws Exception {
        String key = pdbTargetName + pdbTargetType + "_ParentCdbInstance";
        String[] cdbTarget = new String[2];
        String parentCdbInstance = (String)cacheManager.getCachedObject(key);
        if ((parentCdbInstance != null) && !parentCdbInstance.isEmpty()) {
            cdbTarget[0] = parentCdbInstance;
            cdbTarget[1] = "oracle_database";
            return cdbTarget;
        }
        ConsolidatedDB cdb =
            TargetUtils.getParentConsolidatedDB(pdbTargetName);
        if ((cdb == null) || (cdb.getTargetName() == null) || cdb.getTargetName().isEmpty()) {
            throw new Exception("no cdb found");
        } else {
            cdbTarget[0] = cdb.getTargetName();
            cdbTarget[1] = cdb.getTargetType();
            // A RAC parent is not cached under this key; the member lookup keeps its own cache
            // entry instead.
            if (cdb.getTargetType().equals("rac_database")) {
                cdbTarget[0] =
                        getAnyOneMemberInstanceDB(cdbTarget[0], cacheManager);
                cdbTarget[1] = "oracle_database";
            } else {
                cacheManager.setCachedObject(key, cdbTarget[0], CACHE_TIME);
            }
            return cdbTarget;
        }
    }

    /**
     * Returns whether the In-Memory option is selected for the target, reading the cache first. A
     * cached "TRUE" in any letter case counts as enabled.
     */
    private Boolean isImcStoreoptionEnabled(String targetName,
                                            String targetType,
                                            CacheManager cacheManager) {
        Boolean isImcInstalled = false;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String dbTargetName = targetName;
        String dbTargetType = targetType;
        String inmemoryColumnStoreKey =
            targetName + targetType + "InMemStoreOption";
        String imcInstalled =
            (String)cacheManager.getCachedObject(inmemoryColumnStoreKey);
        if ((imcInstalled != null) && !imcInstalled.isEmpty()) {
            return "TRUE".equalsIgnoreCase(imcInstalled);
        }
        try {
            // For a PDB, the option is read for the parent container's name and type instead of
            // the PDB's own.
            if ("oracle_pdb".equals(targetType)) {
                try {
                    String[] cdbTarget =
                        getParentCDB(targetName, targetType, cacheManager);
                    dbTargetName = cdbTarget[0];
                    dbTargetType = cdbTarget[1];
                } catch (Exception e) {
                    // no parent CDB found: treat the option as enabled
                    return true;
                }
            }
            EMConnection repConn =
                (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

            // NVL turns a null SELECTED into 'FALSE', so any row yields a non-empty string that
            // gets cached. No row leaves the result false and caches nothing.
            stmt =
    repConn.prepareStatement("SELECT NVL(SELECTED,'FALSE') FROM cm$mgmt_db_options_ecm " +
                             "WHERE CM_TARGET_NAME=? and CM_TARGET_TYPE=? and NAME = ?");
            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            stmt.setString(3, imcStoreOptionName);
            result = stmt.executeQuery();
            if (result != null && result.next()) {
                String imcInstalledStr = result.getString(1);
                if ((imcInstalledStr != null) && !imcInstalledStr.isEmpty()) {
                    cacheManager.setCachedObject(inmemoryColumnStoreKey,
                                                 imcInstalledStr, CACHE_TIME);
                }
                isImcInstalled = "TRUE".equalsIgnoreCase(imcInstalledStr);
            }

        } catch (SQLException sqe) {
            // On a query failure the option counts as not selected and nothing is cached, so the
            // next call queries again.
            isImcInstalled = false;
            m_log.warning(sqe.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return isImcInstalled;
    }

    /**
     * Returns the "compatible" init parameter value. It returns null or an empty string when no
     * row is found or the query fails, and Check hides the item in both cases.
     */
    private String getCompatibleVersion(String targetName, String targetType,
                                        CacheManager cacheManager) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String dbTargetName = targetName;
        String dbTargetType = targetType;


        String compatibleParamKey =
            targetName + targetType + "CompatibleInitParam";
        String compatibleVer =
            (String)cacheManager.getCachedObject(compatibleParamKey);
        if ((compatibleVer != null) && !compatibleVer.isEmpty()) {
            return compatibleVer;
        }
        try {
            // For a PDB whose parent cannot be found, the minimum version is returned, so the
            // version check passes.
            if ("oracle_pdb".equals(targetType)) {
                try {
                    String[] cdbTarget =
                        getParentCDB(targetName, targetType, cacheManager);
                    dbTargetName = cdbTarget[0];
                    dbTargetType = cdbTarget[1];
                } catch (Exception e) {
                    // no parent CDB found: assume the minimum compatible version
                    return minCompatibleValue;
                }
            }
            EMConnection repConn =
                (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

            // use "result" ResultSet to fetch details from database or repository
            stmt =
    repConn.prepareStatement("SELECT VALUE FROM cm$mgmt_db_init_params_ecm " +
                             "WHERE CM_TARGET_NAME=? and CM_TARGET_TYPE=? and NAME = ?");
            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            stmt.setString(3, compatibleParamName);
            result = stmt.executeQuery();
            if (result != null && result.next()) {
                compatibleVer = result.getString(1);
                // Unlike the option lookup, the value is cached without an emptiness check.
                cacheManager.setCachedObject(compatibleParamKey,
                                             compatibleVer, CACHE_TIME);
            }
            // The finally block still runs after this return, so the statement and result set are
            // closed on every path.
            return compatibleVer;
        } catch (SQLException sqe) {
            compatibleVer = "";
            m_log.warning(sqe.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return compatibleVer;
    }

    /**
     * Returns false at once when the parent check fails, so no repository queries run for items
     * already hidden. Otherwise the item is shown only when the version and option checks also
     * pass, in that order.
     */
    public boolean Check(EMContext emContext, Map renderCriteriaMap) {
        boolean showMenuItem =
            super.Check(emContext, renderCriteriaMap);
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        // The page's own name and type are kept here, because targetName and targetType may be
        // swapped for a member instance below.
        String realTt = targetType;
        String realTn = targetName;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        HttpSession session = request.getSession(true);
        CacheManager cacheManager =
            (CacheManager)ServiceUtil.getService(session.getServletContext(),
                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");
        if (showMenuItem) { // check compatible parameter
            if ("rac_database".equals(targetType)) {
                // A RAC database is checked through one member instance. If no member is found,
                // the name becomes null and the lookups below run with it.
                targetName = getAnyOneMemberInstanceDB(targetName, cacheManager);
                targetType = "oracle_database";
            }
            String compatibleVer =
                getCompatibleVersion(targetName, targetType, cacheManager);
            showMenuItem =
                    (compatibleVer != null && !compatibleVer.isEmpty() ? (VersionUtil.compareVersion(compatibleVer,
                                                                                                     minCompatibleValue) >=
                                                                          0) :
                     false);
            // The value is also cached under the RAC database's own key, in the same key format
            // that getCompatibleVersion reads.
            if("rac_database".equals(realTt)) {
                if (compatibleVer != null && !compatibleVer.isEmpty()) {
                    String compatibleParamKey =
                        realTn + realTt + "CompatibleInitParam";
                    cacheManager.setCachedObject(compatibleParamKey, compatibleVer, CACHE_TIME);
                }
            } else if("oracle_pdb".equals(realTt)) {
                // target is a PDB: also cache the value under its parent CDB instance
                try{
                    String[] cdbTarget =
                        getParentCDB(targetName, targetType, cacheManager);
                    String dbTargetName = cdbTarget[0];
                    String dbTargetType = cdbTarget[1];
                    String compatibleParamKey_cdb = dbTargetName + dbTargetType + "CompatibleInitParam";
                    cacheManager.setCachedObject(compatibleParamKey_cdb,  compatibleVer, CACHE_TIME);
                } catch(Exception e) {
                   // A missing parent container is only logged; the visibility result is
                   // unaffected.
                   m_log.warning(e.getMessage());
                }

            }
            if (showMenuItem) { // compatible version is high enough, now check for In-Memory option
                boolean imcInstalled =
                    isImcStoreoptionEnabled(targetName, targetType,
                                            cacheManager);
                // As with the version, the option result is also stored under the RAC database's
                // own key, written as "TRUE" or "FALSE".
                if("rac_database".equals(realTt)) {
                    String inmemoryColumnStoreKey =
                        realTn + realTt + "InMemStoreOption";
                    String imcInstalledStr = imcInstalled? "TRUE":"FALSE";
                    cacheManager.setCachedObject(inmemoryColumnStoreKey,  imcInstalledStr, CACHE_TIME);
                } else if("oracle_pdb".equals(realTt)) {
                   // target is a PDB: also cache the value under its parent CDB instance
                    try {
                    String[] cdbTarget =
                        getParentCDB(targetName, targetType, cacheManager);
                    String dbTargetName = cdbTarget[0];
                    String dbTargetType = cdbTarget[1];
                    String inmemoryColumnStoreKey_cdb = dbTargetName + dbTargetType +"InMemStoreOption";
                    String imcInstalledStr = imcInstalled? "TRUE":"FALSE";
                    cacheManager.setCachedObject(inmemoryColumnStoreKey_cdb, imcInstalledStr, CACHE_TIME);
                     } catch(Exception e) {
                     m_log.warning(e.getMessage());
                     }
                }
                // The final answer is the option flag, which is reached only when the version
                // check passed.
                showMenuItem = imcInstalled;
            }
        }
        return showMenuItem;
    }
}
