/*
 * Builds the worker property map for refreshing a database target that was itself produced by an
 * earlier clone. prepare looks up the target's stored test master properties through
 * getTargetProperties to learn its source database, its credentials and its usage mode. It then
 * branches on the inner procedure name to choose live duplication, backup-based or snapshot
 * handling. Finally it fills destination identity, Oracle home, configuration, storage and init
 * parameters. The destination is the refreshed target itself, so destination values come from
 * m_targetInst. Missing inputs go into the shared m_errors list instead of stopping the run, and
 * values accumulate in the inherited m_propertiesMap.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.bean.OracleHomeSummaryBean;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class RefreshDbPropHandler extends DbCloneMgmtBasePropHandler {
    public RefreshDbPropHandler(Connection reposConn, Locale locale, String emUser) {
        super(reposConn, locale, emUser);
    }

    /**
     * Populates worker properties common to RefreshDb
     *
     * @throws Exception
     */
    protected void prepare(final String cloneType, final String innerDpName) throws Exception {
        // Set unconditionally and first, so every run of this handler carries the refresh flag
        // whichever branch follows.
        m_propertiesMap.put("REFRESH_DATABASE", "true");

        m_propertiesMap.put("DB_TARGET_NAME", m_targetInst.getName());
        m_propertiesMap.put("DB_TARGET_TYPE", m_targetInst.getType());

        // getTargetProperties adds only keys whose property exists for this GUID, so any
        // targetProps.get below may return null.
        final String targetGuid = DbCloneMgmtUtil.fetchTargetGUID(m_reposConn, m_targetInst.getName(), m_targetInst.getType());
        final Map<String, String> targetProps = getTargetProperties(targetGuid);
        m_propertiesMap.put("SRC_DB_TARGET_NAME", targetProps.get("srcTargetName"));
        m_propertiesMap.put("SRC_DB_TARGET_TYPE", targetProps.get("srcTargetType"));

        // CLONE_TYPE takes the inner procedure name, not cloneType; cloneType only picks live
        // versus backup under SNAP and is passed on to handleDbConfiguration.
        m_propertiesMap.put("CLONE_TYPE", innerDpName);

        // Becomes true only in the SNAP branch for an ASM-hosted database; it later decides
        // whether grid infrastructure credentials are gathered and how storage volumes are
        // configured.
        boolean isEMCStorage = false; // used for snap clone

        // A string switch throws NullPointerException on a null innerDpName, and an unmatched name
        // skips source-side handling entirely.
        switch (innerDpName) {
            case "DUPLICATE":
                m_propertiesMap.put("ENABLE_LIVE_CLONE", "true");
                // An ASM-hosted source needs the ASM SYS password supplied under ASMSYSPWD; its
                // absence is recorded as an error message so the rest of prepare still runs.
                if (DbCloneMgmtUtil.isDatabaseOnAsm(m_reposConn, m_targetInst.getName(), m_targetInst.getType()) && !m_propertiesMap.containsKey("ASMSYSPWD")) {
                    m_errors.add(m_rb.getString("SRC_ASM_SYS_PWD_MISSING"));
                }
                m_propertiesMap.put("CONFIGURE_WITH_ORACLE_RESTART", "N");
                break;
            case "RMAN_PROFILE":
            case "DNFS_PROFILE":
                handleDbBackup(innerDpName);
                break;
            case "SNAP":
                if (DbCloneMgmtUtil.isDatabaseOnAsm(m_reposConn, m_targetInst.getName())) {
                    isEMCStorage = true;
                }
                // The comparison is case-sensitive, so only exactly "LIVE" takes the live snapshot
                // path; any other value, including null, uses a backup.
                if ("LIVE".equals(cloneType)) {
                    handleLiveSnapshot();
                } else {
                    handleDbBackup(innerDpName);
                }
        }

        // Checking if the target properties received from TMS indicate that this is a test master database.
        if("testMaster".equalsIgnoreCase(targetProps.get("usageMode"))) {
            m_propertiesMap.put("IS_TESTMASTER_DATABASE", "Y");
        }

        // Credential GUIDs read from the stored properties are turned into named-credential form
        // for the worker.
        m_propertiesMap.put("SRC_DB_CRED", DbCloneMgmtUtil.getFormattedCredName(targetProps.get("srcDbCredGuid")));
        // source host credentials
        m_propertiesMap.put("SRC_HOST_NORMAL_NAMED_CRED", DbCloneMgmtUtil.getFormattedCredName(targetProps.get("srcHostCredGuid")));

        handleDestIdentification();
        handleDestLogistics(innerDpName);
        m_propertiesMap.put("LISTENER_PORT", m_targetInst.getProperty("Port"));

        handleDbConfiguration(cloneType, innerDpName);

        // destination host credentials
        m_propertiesMap.put("HOST_NORMAL_NAMED_CRED", DbCloneMgmtUtil.getFormattedCredName(targetProps.get("destHostCredGuid")));

        // Snapshot refreshes gather grid infrastructure credentials for the destination host only
        // when EMC storage was detected, then configure storage volumes; the other procedures use
        // regular database storage handling instead.
        if ("SNAP".equals(innerDpName)) {
            if (isEMCStorage) {
                handleGICreds(m_targetInst.getHost());
            }
            handleStorageVolumeConfiguration(isEMCStorage);
        } else {
            // These values are put in the map before handleDbStorage runs, so they are already
            // present when it reads the map.
            if ("DNFS_PROFILE".equals(innerDpName)) {
                m_propertiesMap.put("DB_STORAGE_TYPE", "FS");
                m_propertiesMap.put("USE_OFA", "N");
            }
            handleDbStorage();
            handleRoohConfig();
        }

        handleInitParams();

        m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING");
    }

    /**
     * Retrieve the source properties from testmanager
     * @return map of the target's test master properties
     */
    private Map<String, String> getTargetProperties(final String targetGuid) throws Exception {
        // Each stored property id maps to one named key here; ids not listed in the switch are
        // ignored.
        final Map<String, String> targetProperties = new HashMap<>();
        final TestMasterManager testMasterManager = new TestMasterManager(m_reposConn);

        final List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);
        for (final TMTargetProperty prop : props) {
            EnumPropertyTypes propEnum = EnumPropertyTypes.toEnum(prop.getPropertyId());
            switch (propEnum) {
                case SOURCE_NAME:
                    targetProperties.put("srcTargetName", prop.getPropertyValue());
                    break;
                case SOURCE_TYPE:
                    targetProperties.put("srcTargetType", prop.getPropertyValue());
                    break;
                case CLONE_TYPE:
                    targetProperties.put("cloneType", prop.getPropertyValue());
                    break;
                case USAGE_MODE:
                    targetProperties.put("usageMode", prop.getPropertyValue());
                    break;
                case SOURCE_DB_CRED_GUID:
                    targetProperties.put("srcDbCredGuid", prop.getPropertyValue());
                    break;
                case SOURCE_HOST_CRED_GUID:
                    targetProperties.put("srcHostCredGuid", prop.getPropertyValue());
                    break;
                case DEST_HOST_CRED_GUID:
                    targetProperties.put("destHostCredGuid", prop.getPropertyValue());
                    break;
                case PROFILE_IMAGE_ID: {
                    GIManager giManager = new GIManager(m_reposConn);
                    GIObject giObject = giManager.getImage(prop.getPropertyValue());
                    String profileName = giObject.getmName();
                    // Keeps the part of the image name before the component type, minus one
                    // separator character; for a name "/lib/profiles/DbProfile" and type
                    // "DbProfile", indexOf gives 14, so substring(0, 13) yields "/lib/profiles".
                    String profileComponentLoc = profileName.substring(0, profileName.indexOf(giObject.getmComponentType()) - 1);
                    targetProperties.put("profileLocation", profileComponentLoc);
                    break;
                }
                case DEST_PROFILE_BACKUP_MODE:
                    targetProperties.put("destProfileBackupMode", prop.getPropertyValue());
                    break;
                case DEST_PROFILE_BACKUP_LOCATION:
                    targetProperties.put("destProfileBackupLocation", prop.getPropertyValue());
                    break;
                case DATA_CONTENT_MODE:
                    targetProperties.put("dataContentMode", prop.getPropertyValue());
                    break;
                case DEST_PROFILE_PATH: {
                    String profileComponentLoc =  prop.getPropertyValue();
                    // ctxSet ensures clearContext runs only after setContext succeeded.
                    boolean ctxSet = false;
                    try {
                        ProvisioningRequest.setContext(
                                new DbProfileSwlibProvisioningContext(m_reposConn, m_emUser));
                        ctxSet = true;
                        // The software library lookup depends on the provisioning context set just
                        // above.
                        final ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
                        final Component profileComponent = cmptManager.getComponent(cmptManager.getURNForInternalPath(profileComponentLoc));
                        targetProperties.put("destProfileName", profileComponent.getDisplayName());
                        targetProperties.put("destProfileDesc", profileComponent.getDescription());
                        targetProperties.put("destProfileVersion", profileComponent.getVersion());
                        // The vendor is always stored as an empty string.
                        targetProperties.put("destProfileVendor", "");
                        targetProperties.put("destProfileLocation", cmptManager.getCategoryInternalPath(profileComponent.getParentCategoryUrn()));
                    } catch (Exception e) {
                        // A failure is logged and swallowed, so any destination profile keys put
                        // before the failure stay in the map and the rest are absent.
                        s_log.warning("Exception while getting destination profile details: " + e.getMessage(), e);
                    } finally {
                        if (ctxSet) {
                            ProvisioningRequest.clearContext();
                        }
                    }
                    break;
                }
            }
        }

        return targetProperties;
    }

    /**
     * Extracts and populates destination database and host details based on destination target instance
     */
    protected void handleDestIdentification() {
        m_propertiesMap.put("DB_TARGET_DISPLAY_NAME", m_targetInst.getDisplayName());
        m_propertiesMap.put("COMMON_GLOBAL_DB_NAME", m_targetInst.getName());
        // Writes the same value prepare already stored under this key.
        m_propertiesMap.put("DB_TARGET_NAME", m_targetInst.getName());
        m_propertiesMap.put("COMMON_DOMAIN_NAME", m_targetInst.getProperty("DBDomain"));
        m_propertiesMap.put("TARGET_HOST_LIST", m_targetInst.getHost());
    }

    /**
     * Extracts and populates destination db and oracle home details based on destination target instance
     *
     * @throws Exception
     */
    protected void handleDestLogistics(final String innerDpName) throws Exception {
        final String tgtType = m_targetInst.getType();
        // Only these two target types set the SID and database type; any other type goes straight
        // to the Oracle home details.
        if ("oracle_database".equals(tgtType)) {
            m_propertiesMap.put("COMMON_DB_SID", m_targetInst.getProperty("SID"));
            m_propertiesMap.put("DATABASE_TYPE", "dbTypeSI");
        } else if ("rac_database".equals(tgtType)) {
            // For a cluster database the DBName property is used as the SID.
            m_propertiesMap.put("COMMON_DB_SID", m_targetInst.getProperty("DBName"));
            m_propertiesMap.put("DATABASE_TYPE", "dbTypeRAC");
            m_propertiesMap.put("RAC_CONFIG_TYPE", "ADMIN_MANAGED");

            // set the cluster name
            final String clusterName = ClusterUtil.getClusterTargetName(m_reposConn, m_targetInst.getProperty("ClusterName"));
            m_propertiesMap.put("CLUSTERNAME", clusterName);

            // Get Cluster Nodes
            final Vector clusterNodes = RacTargetUtil.getComps(m_reposConn, m_targetInst.getName(), m_targetInst.getType());
            final StringBuffer nodeNames = new StringBuffer();
            for (int i = 0; i < clusterNodes.size(); i++) {
                TargetInstance dbTgtInst = TargetManager.getInstance().getTargetInstance((String)clusterNodes.get(i), "oracle_database");
                nodeNames.append(dbTgtInst.getHost() + ",");
            }
            String nodeList = "";
            if (nodeNames.length() > 0) {
                nodeList = nodeNames.substring(0, nodeNames.length() - 1);
            }
            m_propertiesMap.put("RAC_NODE_LIST", nodeList);
        }

        // oracle home specifics
        final String oracleHomeLoc = m_targetInst.getProperty("OracleHome");
        m_propertiesMap.put("ORACLE_HOME_LOC", oracleHomeLoc);

        final String destHostName = m_targetInst.getHost();
        // The Oracle home name and base location come from the summary for this host and home
        // location pair.
        OracleHomeSummaryBean ohSummaryBean = DbCloneMgmtUtil.fetchOracleSummary(m_reposConn, destHostName, oracleHomeLoc);
        m_propertiesMap.put("ORACLE_HOME_NAME", ohSummaryBean.getOracleHomeName());
        m_propertiesMap.put("ORACLE_BASE_LOC", ohSummaryBean.getOracleBaseLoc());

        setTempWorkingDir(destHostName);
    }
}
