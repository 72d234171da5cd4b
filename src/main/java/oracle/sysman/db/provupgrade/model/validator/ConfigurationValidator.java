/*
 * Validates the upgrade configuration page before the flow moves on. validate walks the
 * configuration items held in the shared ConfigurationState and, by each item's id, runs the grid
 * infrastructure, listener or Windows security check. Each check builds its own message list and
 * throws it as a ProvisioningValidationException; validate catches these and merges them, so every
 * section is reported together in one exception at the end. Listener checks combine per-listener
 * pattern tests with a cross-check against every listener of every database target.
 * getConfirmationData separately produces a warning confirmation when no backup is chosen.
 */
package oracle.sysman.db.provupgrade.model.validator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonValidationMessage;
import oracle.sysman.db.provcommon.model.exception.DbProvCommonValidationException;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeErrorMessage;
import oracle.sysman.db.provupgrade.model.beans.ConfigurationItem;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.states.ConfigurationState;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Wrapper class to validate the items in configuration page 
 * 
 */
public class ConfigurationValidator extends ProvisioningValidatorAdapter
{
  /**
   * Shared state read by every check; set once in the constructor.
   */
  private ConfigurationState m_configState = null;

  /**
   * Messages merged across sections; replaced with a fresh list on each validate call, so results
   * from an earlier call never carry over.
   */
  private List<ProvisioningFlowMessage> m_messageList = null;

  private ProvisioningRuntimeBean runtimeBean;

  private static final Logger m_logger = Logger.getLogger(ConfigurationValidator.class);

  /**
   * Used with String.matches, so the whole value must fit: LISTENER_1 passes, while my-lsnr fails
   * on the hyphen.
   */
  private static final String LSNR_NAME_REGX = "\\w+";
  /**
   * Whole-string match of digits with no leading zero: 1521 passes, while 01521, 0 and an empty
   * string fail.
   */
  private static final String LSNR_PORT_REGX = "[1-9][0-9]*";

  public ConfigurationValidator(ConfigurationState configState)
  {
    super(configState);
    m_configState = configState;
  }

  @Override
  public void validate(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {
    this.runtimeBean = runtimeBean;

    m_messageList = new ArrayList<ProvisioningFlowMessage>();

    // An item whose id matches none of the cases below is ignored.
    for (ConfigurationItem ci : m_configState.getConfigurationOptions())
    {
      // The catch sits inside the loop, so a failing section does not stop later sections from
      // being checked.
      try
      {
        if (ci.getId().equals("GI_CONFIG_OPTION"))
        {
          validateGIConfig();
        }
        if (ci.getId().equals("DB_LISTENER_OPTION"))
        {
          validateListenerConfiguration();
        }
        if (ci.getId().equals("DB_PRE_POST_SCRIPT"))
        {
          // Nothing to do
        }
        if (ci.getId().equals("WINDOWS_SECURITY_OPTION"))
        {
          validateWindowsSecurityConfiguration();
        }
      }
      catch (ProvisioningValidationException e)
      {
        m_messageList.addAll(e.getMessageList());
      }
    }

    // Throws only if at least one section added messages; otherwise validation passes without
    // effect.
    checkAndThrowException(m_messageList);
  }

  /**
   * Checks the SCAN name and port only when SCAN is configured, and ASM passwords only when a
   * password list exists and ASM password configuration is on. All problems are gathered before a
   * single throw.
   */
  public void validateGIConfig() throws ProvisioningValidationException
  {
    ProvisioningFlowMessage flowMessage = null;
    List<ProvisioningFlowMessage> messageList = new ArrayList<ProvisioningFlowMessage>();
    // Check if ScanInfo is null
    if (m_configState.isConfigureScanInfo())
    {
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getScanName()))
      {
        flowMessage = new ProvisioningFlowMessage(
            DbUpgradeErrorMessage.DBUPG_NO_SCAN_NAME_SEL_ERR.getErrorCode(),
            getResourceBundle().getString(
                DbUpgradeErrorMessage.DBUPG_NO_SCAN_NAME_SEL_ERR.getResourceId()),
            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        messageList.add(flowMessage);
      }
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getScanPort()))
      {
        flowMessage = new ProvisioningFlowMessage(
            DbUpgradeErrorMessage.DBUPG_NO_SCAN_PORT_SEL_ERR.getErrorCode(),
            getResourceBundle().getString(
                DbUpgradeErrorMessage.DBUPG_NO_SCAN_PORT_SEL_ERR.getResourceId()),
            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        messageList.add(flowMessage);
      }
    }

    // Check ASM password
    if (m_configState.getAsmPassowrd() != null && m_configState.isConfigureAsmPwd())
    {

      // With ASM selected, every entry is checked and each message carries its list position;
      // otherwise only the first entry is checked and no index is set. The confirm list is read at
      // the same positions, so it must hold at least as many entries as the password list.
      if (m_configState.isAsmSelected())
      {
        int size = m_configState.getAsmPassowrd().size();
        for (int i = 0; i < size; i++)
        {
          if (DbProvCommonUtil.isNullOrEmpty(m_configState.getAsmPassowrd().get(i)))
          {
            flowMessage = new ProvisioningFlowMessage(
                DbUpgradeErrorMessage.DBUPG_ASM_PASSWORDS_EMPTY_ERR.getErrorCode(),
                getResourceBundle().getString(
                    DbUpgradeErrorMessage.DBUPG_ASM_PASSWORDS_EMPTY_ERR.getResourceId()),
                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            // Records which entry failed; for example, an empty third entry gives index 2.
            flowMessage.setIndex(i);
            messageList.add(flowMessage);
          }
          else
          {
            // Exact, case-sensitive comparison, reached only for a non-empty password, so an empty
            // one is reported as empty rather than as a mismatch.
            if (!m_configState.getAsmPassowrd().get(i).equals(m_configState.getAsmPassowrdConfirm().get(i)))
            {
              flowMessage = new ProvisioningFlowMessage(
                  DbUpgradeErrorMessage.DBUPG_ASM_PASSWORDS_NOT_MATCH_ERR.getErrorCode(),
                  getResourceBundle().getString(
                      DbUpgradeErrorMessage.DBUPG_ASM_PASSWORDS_NOT_MATCH_ERR.getResourceId()),
                  ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
              flowMessage.setIndex(i);
              messageList.add(flowMessage);
            }
          }
        }
      }
      else
      {
        // Reads the first entry only, so the password list must not be empty here.
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getAsmPassowrd().get(0)))
        {
          flowMessage = new ProvisioningFlowMessage(
              DbUpgradeErrorMessage.DBUPG_ASM_PASSWORD_EMPTY_ERR.getErrorCode(),
              getResourceBundle().getString(
                  DbUpgradeErrorMessage.DBUPG_ASM_PASSWORD_EMPTY_ERR.getResourceId()),
              ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          messageList.add(flowMessage);
        }
        else
        {
          if (!m_configState.getAsmPassowrd().get(0)
              .equals(m_configState.getAsmPassowrdConfirm().get(0)))
          {
            flowMessage = new ProvisioningFlowMessage(
                DbUpgradeErrorMessage.DBUPG_ASM_PASSWORD_NOT_MATCH_ERR.getErrorCode(),
                getResourceBundle().getString(
                    DbUpgradeErrorMessage.DBUPG_ASM_PASSWORD_NOT_MATCH_ERR.getResourceId()),
                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            messageList.add(flowMessage);
          }
        }
      }
    }
    checkAndThrowException(messageList);
  }

  /**
   * A database target with no associated listener gets one error naming the target. Otherwise each
   * of its listeners is checked for a valid name, a valid port and clashes with other listeners,
   * and every message names the owning database target.
   */
  public void validateListenerConfiguration() throws ProvisioningValidationException
  {
    ProvisioningFlowMessage flowMessage = null;
    List<ProvisioningFlowMessage> messageList = new ArrayList<ProvisioningFlowMessage>();

    int errIdx = -1;
    for (DatabaseTargetBean bean : m_configState.getListenerTargets())
    {
      errIdx++;
      List<ListenerTargetBean> assocLsnrs = bean.getAssociatedListeners();
      if (assocLsnrs == null || assocLsnrs.isEmpty())
      {
        // MessageFormat fills the target name into the resource text's first placeholder.
        flowMessage = new ProvisioningFlowMessage(
            DbUpgradeErrorMessage.DBUPG_LSNR_EMPTY_ERR.getErrorCode(),
            MessageFormat.format(
                getResourceBundle().getString(
                    DbUpgradeErrorMessage.DBUPG_LSNR_EMPTY_ERR.getResourceId()),
                bean.getTargetName()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        messageList.add(flowMessage);
      }
      else
      { // assocLsnrs contains at least one listener
        for (ListenerTargetBean lsnr : assocLsnrs)
        {
          errIdx++;
          String lsnrName = lsnr.getListenerName();
          String lsnrPort = lsnr.getPort();
          String dbName = bean.getTargetName();

          // Check listener name issue
          checkLsnrCnfValuePatternErr(lsnrName, LSNR_NAME_REGX,
              DbUpgradeErrorMessage.DBUPG_LSNR_INVALID_NAME_ERR, dbName, messageList);

          // Check listener port issue
          checkLsnrCnfValuePatternErr(lsnrPort, LSNR_PORT_REGX,
              DbUpgradeErrorMessage.DBUPG_LSNR_INVALID_PORT_ERR, dbName, messageList);

          // Check listener name and port duplication
          checkLsnrDuplicationErr(lsnr, DbUpgradeErrorMessage.DBUPG_LSNR_DUP_LSNR_NAME_ERR,
              DbUpgradeErrorMessage.DBUPG_LSNR_DUP_LSNR_PORT_ERR, dbName, messageList);
        } // for - associated listeners of current DbHome
      }
    }
    checkAndThrowException(messageList);
  }

  // Check pattern error.
  private void checkLsnrCnfValuePatternErr(String value, String regx, DbUpgradeErrorMessage errMsg,
      String dbTgt, List<ProvisioningFlowMessage> messageList)
  {
    // A null value fails the same way as a non-matching one, adding exactly one message per failed
    // check.
    if (value == null || !value.matches(regx))
    { // case of pattern error
      ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(errMsg.getErrorCode(),
          MessageFormat.format(getResourceBundle().getString(errMsg.getResourceId()), dbTgt),
          ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      messageList.add(flowMessage);
    }
  }

  // Check duplication error based on combination of hostName and oracle home name and the port of each listener under the hostName (duplication cannot be allowed).
  private void checkLsnrDuplicationErr(ListenerTargetBean currLsnr,
      DbUpgradeErrorMessage dupNameErrMsg, DbUpgradeErrorMessage dupPortErrMsg, String dbTgt,
      List<ProvisioningFlowMessage> messageList)
  {
    List<ListenerTargetBean> assocLsnrs = null;

    // Scans all database targets, not only the current one, so clashes across targets on the same
    // host are found. A clashing pair is met once from each side, so it yields two messages, one
    // for each listener's owning target.
    for (DatabaseTargetBean bean : m_configState.getListenerTargets())
    {
      assocLsnrs = bean.getAssociatedListeners();
      if (assocLsnrs == null || assocLsnrs.isEmpty())
      {
        // error not possible
      }
      else
      { // associated listeners contains at least one listener
        for (ListenerTargetBean lsnr : assocLsnrs)
        {
          // compare ListenerTargetBeans only if they aren't equal.
          // Need to compare only if they belong to the same host
          if (!currLsnr.equals(lsnr)
              && currLsnr.getHostName().equalsIgnoreCase(lsnr.getHostName()))
          { // non-equal listeners, having hostName
            String port1 = currLsnr.getPort();
            String port2 = lsnr.getPort();
            // Every listener has already been pattern-checked by validateListenerConfiguration, so
            // a pair with a malformed port is skipped rather than reported again.
            if (!isLsnrPortPatternString(port1) || !isLsnrPortPatternString(port2))
            { // if pattern is wrong
              // Don't need to check for duplicate
              continue;
            }

            // The same port on the same host is reported whatever the names, e.g. two listeners
            // both on port 1521.
            if (port1.equals(port2))
            { // case of same listener port on the same host
              ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(
                  dupPortErrMsg.getErrorCode(),
                  MessageFormat.format(
                      getResourceBundle().getString(dupPortErrMsg.getResourceId()), dbTgt),
                  ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
              messageList.add(flowMessage);
            }
            else
            { // case of different listener ports on the same host
              // With different ports, a clash needs the same name (case-insensitive) and the same
              // Oracle home (case-sensitive); a malformed name or an empty home skips the pair.
              String name1 = currLsnr.getListenerName();
              String name2 = lsnr.getListenerName();
              String oracleHome1 = currLsnr.getOracleHome();
              String oracleHome2 = lsnr.getOracleHome();
              if (!isLsnrNamePatternString(name1) || !isLsnrNamePatternString(name2)
                  || DbProvCommonUtil.isNullOrEmpty(oracleHome1)
                  || DbProvCommonUtil.isNullOrEmpty(oracleHome2))
              { // if pattern is wrong
                // Don't need to check for duplicate
                continue;
              }

              if (name1.equalsIgnoreCase(name2) && oracleHome1.equals(oracleHome2))
              { // if name is same for both listeners and oracle home is also same
                ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(
                    dupNameErrMsg.getErrorCode(),
                    MessageFormat.format(
                        getResourceBundle().getString(dupNameErrMsg.getResourceId()), dbTgt),
                    ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                messageList.add(flowMessage);
              }
            }
          } // if listeners are non-equal, having same hostname
        } // for - group of assocLsnrs of each database bean
      }
    } // for - each database target - to check if the current listener is any of those in db Beans
  }

  /**
   * Applies the same tests as the pattern checks but without reporting, so the duplication check
   * can skip pairs that already failed them.
   */
  private boolean isLsnrNamePatternString(String str)
  {
    return str != null && str.matches(LSNR_NAME_REGX);
  }

  private boolean isLsnrPortPatternString(String str)
  {
    return str != null && str.matches(LSNR_PORT_REGX);
  }

  /**
   * Validates the Windows security parameters for the database and for grid infrastructure, each
   * only when rendered. If the first validate throws, the second is not run in that call. Each
   * caught message is copied with a null error code, keeping ERROR severity and mapping any other
   * severity to WARNING, and the list is thrown even when it holds only warnings.
   */
  public void validateWindowsSecurityConfiguration() throws ProvisioningValidationException
  {
    ProvisioningFlowMessage flowMessage = null;
    List<ProvisioningFlowMessage> messageList = new ArrayList<ProvisioningFlowMessage>();

    try
    {
      if (m_configState.getWinSecParam().isRendered())
      {
        m_configState.getWinSecParam().validate(m_configState.getLocale());
      }
      if (m_configState.getGiWinSecParam().isRendered())
      {
        m_configState.getGiWinSecParam().validate(m_configState.getLocale());
      }
    }
    catch (DbProvCommonValidationException e)
    {
      List<DbProvCommonValidationMessage> msgs = e.getErrorMessages();
      if (msgs != null && msgs.size() > 0)
      {
        for (DbProvCommonValidationMessage msg : msgs)
        {
          String errMsg = msg.getErrorMessage();
          flowMessage = new ProvisioningFlowMessage(
              null,
              errMsg,
              msg.getSeverityType().equals(DbProvCommonValidationMessage.SEVERITY_TYPE.ERROR) ? ProvisioningFlowMessage.MESSAGE_TYPE.ERROR
                  : ProvisioningFlowMessage.MESSAGE_TYPE.WARNING);
          messageList.add(flowMessage);
        }
      }
    }
    checkAndThrowException(messageList);
  }

  /**
   * A null or empty list means no error.
   */
  private void checkAndThrowException(List<ProvisioningFlowMessage> messageList)
      throws ProvisioningValidationException
  {
    if (messageList != null && messageList.size() > 0)
    {
      throw new ProvisioningValidationException(messageList);
    }
  }

  /**
   * Nothing is checked on save.
   */
  @Override
  public void validateSave(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {
  }

  /**
   * Only the NO_BACKUP_REQUIRED option produces a warning confirmation, built from the
   * BACKUP_MANUALLY_WARNING key of DbUpgradeModelMsg in the state's locale; any other option,
   * including null, returns null.
   */
  @Override
  public ConfirmationData getConfirmationData()
  {
    String bakupOpt = m_configState.getBackupDatabaseOption();
    if ("NO_BACKUP_REQUIRED".equals(bakupOpt))
    {
      ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
          DbUpgradeModelMsg.class.getName(), null, "BACKUP_MANUALLY_WARNING",
          m_configState.getLocale());
      confirmationData.setCompleteId("emT:confirmPopup");
      return confirmationData;
    }
    return null;
  }

}
