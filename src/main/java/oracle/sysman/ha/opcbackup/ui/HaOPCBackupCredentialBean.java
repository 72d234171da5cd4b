package oracle.sysman.ha.opcbackup.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.NLSUtil;

/**
 * Builds and saves the preferred host credential used by OPC backup for a database target; set
 * target and type before the credential bean is first created.
 */
public class HaOPCBackupCredentialBean {

  /**
   * DBHostCredsOpcBackup is the name of the EM credential bean.
   */
  protected static final String DB_HOST_CREDS_INSTANCE_NAME = "DBHostCredsOpcBackup";

  public static final String TARGET_NAME = "TARGET_NAME";
  public static final String TARGET_TYPE = "TARGET_TYPE";
  public static final String AUTHENTICATING_TARGET_TYPE = "AUTHENTICATING_TARGET_TYPE";
  public static final String TITLE = "TITLE";
  public static final String INSTRUCTION = "INSTRUCTION";

  /**
   * DBHostCreds is the name of the preferred credential used for the database
   * host.
   */
  public static final String PERFERRED_DB_HOST_CRED = "DBHostCreds";

  public static final String OPC_BACKUP_CREDS_STRIPE = "OPCBackupCredentials";

  public static final String OPC_BACKUP_CREDS_STRIPE_USAGE = "OPCBackup";

  public static final String OPC_PROXY_CREDS_STRIPE = "OPCHttpProxyCredentials";

  public static final String OPC_PROXY_CREDS_STRIPE_USAGE = "OPCHttpProxy";

  public static final String RESOURCE_BUNDLE_NAME = "oracle.sysman.ha.opcbackup.ui.HaOPCBackupUiMsg";

  /**
   * Name of the database or host target
   */
  private String m_target;

  /**
   * Type of the database or host target
   */
  private String m_type;

  /** ResourceBundle is a reference to the local NLS messages */
  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
      RESOURCE_BUNDLE_NAME, NLSUtil.getClientLocale());

  /**
   * Reference to the logger instance
   */
  private Logger m_logger = Logger
      .getLogger("oracle.sysman.ha.opcbackup.ui.OPCBackupCredentialBean.class");

  /**
   * Reference to the database host credentials bean.
   */
  private EMCredsSegmentBean m_dbHostCredsBean;

  /**
   * Sets the database host credentials bean.
   * 
   * @param credsBean
   *          The database host credentials bean.
   */
  public void setDbHostCredsBean(EMCredsSegmentBean credsBean) {
    m_dbHostCredsBean = credsBean;
  }

  /**
   * Returns the database host credentials bean, creating it on first use.
   * 
   * @return Credentials segment bean.
   */
  public EMCredsSegmentBean getDbHostCredsBean() {
    // The bean is built once and then kept, so later setTarget or setType calls do not alter an
    // existing bean.
    if (m_dbHostCredsBean == null) {
      HashMap<String, String> prop = new HashMap<String, String>();
      prop.put(TARGET_NAME, m_target);
      prop.put(TARGET_TYPE, m_type);
      prop.put(AUTHENTICATING_TARGET_TYPE, "host");
      prop.put(TITLE, "");
      prop.put(INSTRUCTION, m_resourceBundle
          .getString("DB_HOST_CRED_BEAN_INSTRUCTION"));

      // A failure while building leaves the field null, and the next call tries to build it again.
      m_dbHostCredsBean = initializeCredentialBean(DB_HOST_CREDS_INSTANCE_NAME,
          prop);
    }
    return m_dbHostCredsBean;
  }

  /**
   * Returns null on any exception, which is logged; callers have to handle the null.
   */
  private EMCredsSegmentBean initializeCredentialBean(String instanceName,
      HashMap<String, String> prop) {
    try {
      EMCredsSegmentBean credsBean = EMCredentialObjectFactory
          .createCredsSegmentBean(instanceName);

      // This is set before the preferred-credential check, so the usage type ends up Preferred on
      // both branches, and only the search-by-set flag depends on the check.
      credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      credsBean.setTarget(prop.get(TARGET_NAME), prop.get(TARGET_TYPE));
      credsBean.setAuthenticatingTargetType(prop.get(AUTHENTICATING_TARGET_TYPE));

      credsBean.setTitle(prop.get(TITLE));
      credsBean.setInstruction(prop.get(INSTRUCTION));
      credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsBean.setSearchByCredSet(true);
      credsBean.setStripeName("TARGETS");
      credsBean.setNewCredAllowed(true);
      credsBean.setPasswordVerificationAllowed(true);
      credsBean.setAlwaysSaveNewCred(true);
      credsBean.setPasswordVerificationAllowed(true);

      // finally, check if we need to use the preferred credentials.
      if (CredsUtil.isPrefCredsSet(PERFERRED_DB_HOST_CRED, m_target, m_type)) {
        credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        credsBean.setSearchByCredSet(true);
      } else {
        credsBean.setSearchByCredSet(false);
      }

      // Runs last, after every setter above, so the bean sees the complete configuration.
      credsBean.applyInputSettings();
      return credsBean;
    } catch (Exception e) {
      m_logger.severe(e.getMessage());
      return null;
    }
  }

  /**
   * Sets the target name
   * 
   * @param target
   *          target name
   */
  public void setTarget(String target) {
    m_target = target;
  }

  /**
   * Returns the target name
   * 
   * @return the m_target
   */
  public String getTarget() {
    return m_target;
  }

  /**
   * Sets the target type
   * 
   * @param type
   *          target type
   */
  public void setType(String type) {
    m_type = type;
  }

  /**
   * Returns the target type
   * 
   * @return the m_type
   */
  public String getType() {
    return m_type;
  }

  /**
   * Save the credentials for the database host.
   * 
   * @return The GUID of the credential.
   * @throws SQLException
   *           thrown by database call
   * @throws EMCredentialException
   *           thrown by failure to write the credential.
   */
  public String saveDbHostCredentials() throws SQLException,
      EMCredentialException {

    return saveCredentials(getDbHostCredsBean());
  }

  /**
   * Returns null, with nothing saved, when the bean, its reference, the security context or the
   * credential service is missing. A reference that already carries a GUID is returned as is,
   * without being written again.
   */
  public String saveCredentials(EMCredsSegmentBean credsBean)
      throws SQLException, EMCredentialException {

    if (credsBean == null) {
      m_logger.severe("HaOPCBackupCredentialBean.saveCredentials: CredsBean is Null");
      return null;
    }
    EMCredentialReference credRef = credsBean.getCredentialReference();
    if (credRef == null)
      return null;
    String guid = credRef.getReferenceGuid();
    if (guid == null) {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc == null)
        return null;
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      if (cs == null)
        return null;
      Connection repConn = EMSecurityContext.getConnection();
      guid = cs.saveCredentialReference(repConn, credRef);
      // Commits on the shared repository connection, which also commits any other work pending on
      // it.
      repConn.commit();
    }

    return guid;

  }
}
