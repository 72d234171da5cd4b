/*
 * Gathers the properties for enabling a test master database. prepare stores the target's name and
 * type and resolves SYSDBA database and normal host credentials. It then copies the parent
 * database name and type from the target's test master properties and requires the datafile owner
 * and group, each given a read-only permission. Finally it passes the database credential to the
 * base class's post-processing step. Errors go to the shared error list, so one call reports all
 * input problems.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/*
 * Handles input properties for Test Master: Enable
 */
public class EnableTestMasterPropHandler extends DbCloneMgmtBasePropHandler
{

  public EnableTestMasterPropHandler(Connection reposConn, Locale locale, String emUser)
  {
    super(reposConn, locale, emUser);
  }

  @Override
  protected void prepare(String cloneType, String innerDpName) throws Exception
  {
    m_propertiesMap.put("DB_TARGET_NAME", m_targetInst.getName());
    m_propertiesMap.put("DB_TARGET_TYPE", m_targetInst.getType());
    //fetch creds for source
    handleDbCreds();
    handleHostCreds();
    handleHierarchy();
    handleAcl();
    // handleDbCreds fills this key from DB_CRED, so it must run first; when DB_CRED was absent,
    // the key is left as it was.
    String dbCreds = (String) m_propertiesMap.get("SRC_DB_SYSDBA_NAMED_CRED");
    handlePostProc(dbCreds);
  }

  /**
   * An explicit DB_CRED is put into name:owner form and moved to SRC_DB_SYSDBA_NAMED_CRED: a
   * one-part value such as "MYCRED" gets ":" and the EM user appended, and three or more parts add
   * a format error. Otherwise, preferred SYSDBA credentials must exist on the database target.
   */
  private void handleDbCreds() throws Exception
  {
    if (m_propertiesMap.containsKey("DB_CRED")) {
      String dbCredsValue = (String) m_propertiesMap.get("DB_CRED");
      String credsValueArr[] = dbCredsValue.split(":"); //dbCredsValue will have format as userNameStr:OWNER
      if (credsValueArr.length == 1) {
        dbCredsValue = dbCredsValue + ":" + m_emUser;
      }
      else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("TM_DB_CREDS_INVALID_FORMAT"));
      }
      m_propertiesMap.put("SRC_DB_SYSDBA_NAMED_CRED", dbCredsValue);
      m_propertiesMap.remove("DB_CRED");
    }
    else {
      EMCredentialReference prefCredsRef = null;
      if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", m_targetInst.getName(), m_targetInst.getType())) {
        prefCredsRef =
            DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getName(), m_targetInst.getType(), "DBCredsSYSDBA");
      }
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("TM_DB_CREDS_MISSING"));
      }
    }
  }

  /**
   * Same steps as handleDbCreds for HOST_CRED, stored as HOST_NORMAL_NAMED_CRED, with the
   * preferred normal credentials checked on the host target.
   */
  private void handleHostCreds() throws Exception
  {
    if (m_propertiesMap.containsKey("HOST_CRED")) {
      String hostCredsValue = (String) m_propertiesMap.get("HOST_CRED");
      String credsValueArr[] = hostCredsValue.split(":"); //hostCredsValue will have format as userNameStr:OWNER
      if (credsValueArr.length == 1) {
        hostCredsValue = hostCredsValue + ":" + m_emUser;
      }
      else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("TM_HOST_CREDS_INVALID_FORMAT"));
      }
      m_propertiesMap.put("HOST_NORMAL_NAMED_CRED", hostCredsValue);
      m_propertiesMap.remove("HOST_CRED");
    }
    else {
      EMCredentialReference prefCredsRef = null;
      if (CredsUtil.isPrefCredsSet("HostCredsNormal", m_targetInst.getHost(), "host")) {
        prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getHost(), "host", "HostCredsNormal");
      }
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("TM_HOST_CREDS_MISSING"));
      }
    }
  }

  /**
   * Copies the target's SOURCE_NAME and SOURCE_TYPE test master properties into
   * RAC_PARENT_DATABASE_NAME and RAC_PARENT_DATABASE_TYPE. Any exception is logged and swallowed,
   * and a target with no properties only logs at fine level. In both cases prepare continues
   * without these keys and no error is reported.
   */
  private void handleHierarchy()
  {
    String parentDbName = null;
    String parentDbType = null;
    try {
      TestMasterManager testMasterManager = new TestMasterManager(m_reposConn);
      String targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_targetInst.getName(), m_targetInst.getType());
      List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);

      if (props != null && !props.isEmpty()) {
        TMTargetProperty parentNameProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_NAME);
        parentDbName = parentNameProp.getPropertyValue();
        m_propertiesMap.put("RAC_PARENT_DATABASE_NAME", parentDbName);

        TMTargetProperty parentTypeProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_TYPE);
        parentDbType = parentTypeProp.getPropertyValue();
        m_propertiesMap.put("RAC_PARENT_DATABASE_TYPE", parentDbType);
      }
      else {
        s_log.fine("Target properties null or empty.");
      }
    }
    catch (Exception e) {
      s_log.severe("Exception while getting parent database details: " + e.getMessage(), e);
    }
  }

  /**
   * Each ACL key is checked separately, so a missing owner and a missing group add two errors; the
   * fixed permission is added only for a key that is present.
   */
  private void handleAcl()
  {
    if (!m_propertiesMap.containsKey("ACL_DF_OWNER")) {
      m_errors.add(m_rb.getString("TM_ACL_DF_OWNER_MISSING"));
    }
    else // ACL_DF_OWNER_PERM hardcoded hence adding it here.
      m_propertiesMap.put("ACL_DF_OWNER_PERM", "read only");

    if (!m_propertiesMap.containsKey("ACL_DF_GROUP")) {
      m_errors.add(m_rb.getString("TM_ACL_DF_GROUP_MISSING"));
    }
    else// ACL_DF_GROUP_PERM hardcoded hence adding it here.
      m_propertiesMap.put("ACL_DF_GROUP_PERM", "read only");

  }

}
