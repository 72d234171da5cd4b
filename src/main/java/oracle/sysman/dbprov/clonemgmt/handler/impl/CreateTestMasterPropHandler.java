package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This class implements the DbCloneMgmtBasePropHandler and
 * overrides methods as per clone mode CreateTestMaster
 */
public class CreateTestMasterPropHandler extends DbCloneMgmtBasePropHandler
{

  /**
   * whether this source db is running on exadata machine
   */
  private boolean m_exadataFlow = false;

  /**
   * Parameterized constructor to initalize the handler
   *
   * @param reposConn a repository connection
   * @param locale a client locale
   * @param emUser the em user
   */
  public CreateTestMasterPropHandler(final Connection reposConn, final Locale locale, final String emUser)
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

    // Add is Test Master Database as Y.
    m_propertiesMap.put("IS_TESTMASTER_DATABASE", "Y");

    //checks whether the db belongs to exadata machine
    m_exadataFlow = ConfigUtil.isHostTargetExadata(m_reposConn, m_targetInst.getHost());

    // Handle credentials DB, Host
    handleSrcDbCreds();
    handleSrcHostCreds();
    

    // is clone type live and we have a asm storage type 
    if ("LIVE".equalsIgnoreCase(cloneType)) {
      m_propertiesMap.put("ENABLE_LIVE_CLONE", "true");
      // A live clone of an ASM-based source needs the ASM SYS password. Live clones skip the
      // backup step and force Oracle Restart off.
      if (DbCloneMgmtUtil.isDatabaseOnAsm(m_reposConn, m_targetInst.getName(), m_targetInst.getType()) && !m_propertiesMap.containsKey("ASMSYSPWD")) {
        m_errors.add(m_rb.getString("SRC_ASM_SYS_PWD_MISSING"));
      }
      m_propertiesMap.put("CONFIGURE_WITH_ORACLE_RESTART", "N");
    } else {
      handleDbBackup(innerDpName);
    }
    

    handleDestIdentification();

    handleDestLogistics(innerDpName);
    
    // check if we are on exadata machine
    if (m_exadataFlow) {
      // Exadata uses ASM storage with ACL permissions
      handleDbStorage();
    } else {
      super.handleDbStorage();
      handleRoohConfig();
    }

    handleDbConfiguration(cloneType, innerDpName);

    String srcDbCreds = (String) m_propertiesMap.get("SRC_DB_CRED");
    handlePostProc(srcDbCreds);

    m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING");
  }

  /**
   * Method to validate the disk group details, and ACL permissions for system properties thereof
   */
  @Override
  protected void handleDbStorage()
  {
    // Check if DB_FILE_LOC is provided with database
    // check if ACL_DF_OWNER and ACL_DF_GROUP are provided
    m_propertiesMap.put("DB_STORAGE_TYPE", "ASM");

    // DB_FILE_LOC is required here, and no ROOH location check is applied on this path.
    if (!m_propertiesMap.containsKey("DB_FILE_LOC")) {
      m_errors.add(m_rb.getString("DB_FILE_LOC_MISSING"));
    }

    if (!m_propertiesMap.containsKey("ACL_DF_OWNER")) {
      m_errors.add(m_rb.getString("ACL_DF_OWNER_MISSING"));
    } else {
      // Each provided ACL owner or group is always given read-only permission; there is no input
      // that changes it.
      m_propertiesMap.put("ACL_DF_OWNER_PERM", "read only"); // by default 'read only' permission
    }

    if (!m_propertiesMap.containsKey("ACL_DF_GROUP")) {
      m_errors.add(m_rb.getString("ACL_DF_GROUP_MISSING"));
    } else {
      m_propertiesMap.put("ACL_DF_GROUP_PERM", "read only"); // by default 'read only' permission
    }

  }
  
}
