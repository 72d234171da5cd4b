/*
 * Gathers the properties for a full database clone. The inner procedure name becomes CLONE_TYPE,
 * and the source target's name and type are recorded. Source credentials are handled next, then
 * either a live clone (cloneType "LIVE", in any case) or a backup-based one is set up.
 * Destination, storage, configuration and post-processing steps follow in a fixed order, ending
 * with the execution mode.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;

public class FullClonePropHandler extends DbCloneMgmtBasePropHandler
{

  public FullClonePropHandler(Connection reposConn, Locale locale, String emUser)
  {
    super(reposConn, locale, emUser);
  }

  @Override
  protected void prepare(String cloneType, String innerDpName) throws Exception
  {
    m_propertiesMap.put("CLONE_TYPE", innerDpName);

    m_propertiesMap.put("SRC_DB_TARGET_NAME", m_targetInst.getName());
    m_propertiesMap.put("SRC_DB_TARGET_TYPE", m_targetInst.getType());

    //fetch creds for source
    handleSrcDbCreds();
    handleSrcHostCreds();

    if ("LIVE".equalsIgnoreCase(cloneType)) {
      m_propertiesMap.put("ENABLE_LIVE_CLONE", "true");
      // For a live clone, a source database on ASM needs ASMSYSPWD; if it is absent an error is
      // added, but the remaining steps still run.
      if (DbCloneMgmtUtil.isDatabaseOnAsm(m_reposConn, m_targetInst.getName(), m_targetInst.getType()) && !m_propertiesMap.containsKey("ASMSYSPWD")) {
        m_errors.add(m_rb.getString("SRC_ASM_SYS_PWD_MISSING"));
      }
      m_propertiesMap.put("CONFIGURE_WITH_ORACLE_RESTART", "N"); // Hardcoded property to ensure that DB is not configured with oracle restart
    }
    else // not a live clone
      handleDbBackup(innerDpName);

    handleDestIdentification();

    handleDestLogistics(innerDpName);

    handleDbStorage();

    handleRoohConfig();

    handleDbConfiguration(cloneType, innerDpName);

    String srcDbCreds = (String) m_propertiesMap.get("SRC_DB_CRED");
    handlePostProc(srcDbCreds);

    m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING"); //hardcoded
  }

}
