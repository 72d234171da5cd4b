package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This class implements the DbCloneMgmtBasePropHandler and
 * overrides methods as per clone mode DbClone
 */
public class CloneDbPropHandler extends DbCloneMgmtBasePropHandler
{

  /**
   * Parameterized constructor to initalize the handler
   *
   * @param reposConn a repository connection
   * @param locale a client locale
   * @param emUser the em user
   */
  public CloneDbPropHandler(final Connection reposConn, final Locale locale, final String emUser)
  {
    super(reposConn, locale, emUser);
  }

  /**
   * Method to populate the property map as per the input parameters and clone mode
   *
   * @param cloneType  String indicating clone type
   * @param innerDpName String indicating job type
   * @throws Exception an exception
   */
  @Override
  protected void prepare(final String cloneType, final String innerDpName) throws Exception
  {
    //Add clone type  to property map, String indicating job type
    m_propertiesMap.put("CLONE_TYPE", innerDpName);

    //Add source database name and type to property map
    m_propertiesMap.put("SRC_DB_TARGET_NAME", m_targetInst.getName());
    m_propertiesMap.put("SRC_DB_TARGET_TYPE", m_targetInst.getType());

    // Handle credentials DB, Host
    handleSrcDbCreds();
    handleSrcHostCreds();

    // The backup is handled before the destination steps, and the destination logistics must run
    // before storage and ROOH handling, which read the keys they set.
    handleDbBackup(innerDpName);

    handleDestIdentification();

    handleDestLogistics(innerDpName);

    // The storage type and OFA flag are set before handleDbStorage, which may validate or override
    // them.
    m_propertiesMap.put("DB_STORAGE_TYPE", "FS");
    m_propertiesMap.put("USE_OFA", "N");
    handleDbStorage();
    handleRoohConfig();
    handleDbConfiguration(cloneType, innerDpName);

    // Post-processing receives the source credential after handleSrcDbCreds may have normalised
    // it.
    String srcDbCreds = (String) m_propertiesMap.get("SRC_DB_CRED");
    handlePostProc(srcDbCreds);

    m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING");
  }

  /**
   * Method to validate that the datafiles and recovery area locations are not
   * inside a ROOH enabled Oracle Home.
   */
  @Override 
  protected void handleRoohConfig()
  {
    // check if Oracle home provided is on a ROOH host or not
    ROOHConfig destROOHConfig = null;

    String oracleHomeLoc = (String) m_propertiesMap.get("ORACLE_HOME_LOC");
    // TARGET_HOST_LIST is set during destination logistics, so this method depends on running
    // after handleDestLogistics.
    String destHostName = (String) m_propertiesMap.get("TARGET_HOST_LIST");

    try
    {
      // This uses the connection from the security context, not m_reposConn. Any failure is only
      // logged, and the ROOH checks below are then skipped.
      destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), oracleHomeLoc, destHostName);
    }
    catch (Exception e)
    {
      s_log.warning("Error while checking if the destination Oracle Home provided" +
      "is enabled with ROOH: " + e.getLocalizedMessage(), e);
    }

    //If the Oracle Home is on a ROOH system, then perform validations on datafiles, recovery area location
    if (m_propertiesMap.containsKey("DB_FILE_LOC") && null != destROOHConfig && destROOHConfig.isROOH()) {

      if (ConfigUtil.isFileInDir(oracleHomeLoc, (String) m_propertiesMap.get("DB_FILE_LOC"))) {
        m_errors.add(m_rb.getString("DBCLONE_DATAFILES_LOCATION_IN_ROOH"));
      }
    }

    // Each location is checked on its own, so both errors can be reported at once.
    if (m_propertiesMap.containsKey("FLASH_REC_AREA") && null != destROOHConfig && destROOHConfig.isROOH()) {

      if (ConfigUtil.isFileInDir(oracleHomeLoc, (String) m_propertiesMap.get("FLASH_REC_AREA"))) {
        m_errors.add(m_rb.getString("DBCLONE_FRAFILES_LOCATION_IN_ROOH"));
      }
    }

  }
}
