/*
 * Fills worker properties for a sparse clone whose source is the current target, with live cloning
 * enabled and a single-instance database type. Its own handleDbStorage forces ASM storage. It also
 * checks that the caller supplied a data file location and a redo log size, recording any missing
 * one in m_errors before configuring the fast recovery area on ASM.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;

public class SparseClonePropHandler extends DbCloneMgmtBasePropHandler {
    public SparseClonePropHandler(Connection reposConn, Locale locale, String emUser) {
        super(reposConn, locale, emUser);
    }

    /**
     * Populates worker properties common to Sparse Clone
     *
     * @throws Exception
     */
    protected void prepare(final String cloneType, final String innerDpName) throws Exception {
        m_propertiesMap.put("CLONE_TYPE", innerDpName);
        m_propertiesMap.put("SRC_DB_TARGET_NAME", m_targetInst.getName());
        m_propertiesMap.put("SRC_DB_TARGET_TYPE", m_targetInst.getType());

        handleSrcHostCreds();
        m_propertiesMap.put("ENABLE_LIVE_CLONE", "true");
        handleDestIdentification();

        // Put in the map before destination logistics run.
        m_propertiesMap.put("DATABASE_TYPE", "SI");
        handleDestLogistics(innerDpName);
        handleDbStorage();

        handleDbConfiguration(cloneType, innerDpName);

        final String srcDbCreds = (String)m_propertiesMap.get("SRC_DB_CRED");
        handlePostProc(srcDbCreds);

        m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING");
    }


    /**
     * Parses and checks for Database Storage information in internal prop map
     */
    protected void handleDbStorage() {
        // Storage type is fixed to ASM; missing inputs are added to m_errors rather than thrown,
        // so validation failures surface together.
        m_propertiesMap.put("DB_STORAGE_TYPE", "ASM");
        if (!m_propertiesMap.containsKey("DB_FILE_LOC"))
            m_errors.add(m_rb.getString("DB_FILE_LOC_MISSING"));
        if (!m_propertiesMap.containsKey("REDO_LOG_SIZE"))
            m_errors.add(m_rb.getString("REDO_LOG_SIZE_MISSING"));
        handleFra("ASM");
    }

}
