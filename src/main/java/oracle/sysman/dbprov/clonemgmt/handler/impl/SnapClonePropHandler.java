/*
 * Prepares worker properties for a snap clone of the current target, but only after the thin
 * provisioning adapter confirms the target is enabled for it. prepare then records the source
 * details and credentials and chooses how the source data is captured. It goes on to the
 * destination and storage volumes, then to configuration and post processing. m_emcStorage is set
 * during the capture choice and read later in the same call.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;

public class SnapClonePropHandler extends DbCloneMgmtBasePropHandler {
    /**
     * Set to true only in prepare and never reset, so a reused instance keeps it true.
     */
    private boolean m_emcStorage = false; // indicates whether ASM storage is EMC Storage based or not

    public SnapClonePropHandler(Connection reposConn, Locale locale, String emUser) {
        super(reposConn, locale, emUser);
    }

    /**
     * Verifies whether the source database is enabled for Snap Clone and populates required worker properties
     *
     * @throws Exception
     */
    protected void prepare(final String cloneType, final String innerDpName) throws Exception {
        boolean snapCloneable = true;
        try {
            final DbThinProvAdapter thinProvAdapter = DbThinProvAdapter.getInstance();
            snapCloneable = thinProvAdapter.isTargetEnabledForThinProv(m_targetInst.getName(), m_targetInst.getType(), m_reposConn);
        } catch (Exception e) {
            s_log.warning("Database target is not Snap Cloneable: " + e.getMessage(), new Object[0]);
            // A failing check is treated the same as a negative answer, and both end in the
            // exception below, whose message is formatted with the target name.
            snapCloneable = false;
        }

        if (!snapCloneable) {
            final MessageFormat msgFmt = new MessageFormat(m_rb.getString("DB_NOT_SNAPCLONEABLE"));
            final Object[] args = new Object[]{m_targetInst.getName()};
            throw new Exception(msgFmt.format(args));
        }

        m_propertiesMap.put("CLONE_TYPE", innerDpName);

        // source database details
        m_propertiesMap.put("SRC_DB_TARGET_NAME", m_targetInst.getName());
        m_propertiesMap.put("SRC_DB_TARGET_TYPE", m_targetInst.getType());

        handleSrcDbCreds();
        handleSrcHostCreds();

        // Handle the source database save/backup
        if (DbCloneMgmtUtil.isDatabaseOnAsm(m_reposConn, m_targetInst.getName())) {
            m_emcStorage = true;
            m_propertiesMap.put("ENABLE_LIVE_CLONE", "true");
        } else if ("LIVE".equalsIgnoreCase(cloneType)) {
            handleLiveSnapshot();
        } else {
            handleDbBackup(innerDpName);
        }

        handleDestIdentification();
        handleDestLogistics(innerDpName);

        if (m_emcStorage) {
            // Reads the destination host from TARGET_HOST_LIST, which must already be in the map
            // at this point.
            final String destHostName = (String)m_propertiesMap.get("TARGET_HOST_LIST");
            handleGICreds(destHostName);
        }

        // Handle Storage configuration
        handleStorageVolumeConfiguration(m_emcStorage);

        handleDbConfiguration(cloneType, innerDpName);

        // SRC_DB_CRED must already be in the map here; otherwise null is passed to handlePostProc.
        final String srcDbCreds = (String)m_propertiesMap.get("SRC_DB_CRED");
        handlePostProc(srcDbCreds);

        m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING");
    }


}
