/*
 * Gathers the properties for disabling a test master database: the target's name and type, then
 * SYSDBA database credentials and normal host credentials. Supplied DB_CRED and HOST_CRED values
 * are put into name:owner form and moved to the keys used by the procedure. Without them,
 * preferred credentials must be set, or an error is recorded.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DisableTestMasterPropHandler extends DbCloneMgmtBasePropHandler
{

  public DisableTestMasterPropHandler(Connection reposConn, Locale locale, String emUser)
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
  }

  /**
   * A one-part value gets the EM user appended, so "MYCRED" for EMADMIN becomes "MYCRED:EMADMIN";
   * two parts are kept, and three or more add a format error. When DB_CRED is absent, nothing is
   * stored, and the preferred SYSDBA credentials are checked against the database target itself.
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
   * Follows handleDbCreds, but the preferred normal credentials are checked on the host target,
   * and a supplied value is stored as HOST_NORMAL_NAMED_CRED.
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

}
