/*
 * Checks the settings a user entered for a database clone and reports every gap as localized error
 * messages. validate() is the entry point: it picks which checks apply from the clone type held in
 * the shared state (cloud clone with a new home, snapshot or continuous-sync clone, file-system or
 * ASM storage, TDE choices) and passes one message list through the private helpers. Some helpers
 * throw as soon as the list holds anything, so messages gathered before them ride along and later
 * checks are skipped. The remaining helpers only append, and validate() throws once at the end if
 * the list is non-empty.
 */
package oracle.sysman.db.config.model.dbclone.validate;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.beans.DbUserDataBean;
import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.db.config.model.dbclone.states.DbCloneConfigState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.SMFHelper;

public class DbCloneConfigValidator implements ProvisioningValidator
{

  /**
   * Clone settings read by every check; set once in the constructor and never changed here.
   */
  private DbCloneConfigState m_configState  = null;
  /**
   * Supplies the text for each message; the same key string is used as the message id and as the
   * bundle key, except for the per-user credential ids, which carry a user suffix.
   */
  private ResourceBundle     m_rb           = null;
  private Logger             m_logger       = Logger
                                                .getLogger(DbCloneConfigValidator.class);

  /**
   * Constructor
   * 
   * @param state
   * @param rb
   */
  public DbCloneConfigValidator(DbCloneConfigState state, ResourceBundle rb)
  {
    m_configState = state;
    m_rb = rb;
  }

  /**
   * Override the validate and throw an error in case the user misses some input
   * 
   * @throws ProvisioningValidationException
   */
  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

    // validate the Oracle Base Location and Oracle Home Location details for
    // the destination
    if (m_configState.isCloneToCloud()
        && m_configState.getCloneHome().equals("Y"))
    {
      validateOracleHomeAndBaseLoc(msgList);
    }

    // validate the storage locations for database files
    if (m_configState.isSnapClone() || m_configState.isContSyncClone())
    {
      validateSmfStorage(msgList);
      if (m_configState.isContSyncClone() && m_configState.isUseFra())
      {
        validateRecoveryLoc(msgList);
      }
    }
    else
    {
      validateStorageLoc(msgList);
      // only use fra is specified then frarecorvery location must also be
      // specified
      if (m_configState.isUseFra())
      {
        validateRecoveryLoc(msgList);
      }
    }

    // validate the listener details : 1> name 2> selected listener to be used
    if (m_configState.isCloneToCloud()
        && m_configState.getCloneHome().equals("Y"))
    {
      validateNewListenerForOracleHome(msgList);
    }
    else
    {
      validateListeners(msgList);
    }

    // validate the database credentials
    validateDbCredentials(msgList);

    // TDE details are needed only outside CloneDB and sparse clones, and then only when the source
    // uses TDE but a new wallet password is wanted, or the source has no TDE and TDE is to be
    // configured at the destination.
    if (!(m_configState.isCloneDbClone() || m_configState.isSparseClone())
        && ((m_configState.isSrcTdeEnabled() && !m_configState
            .isUseSameWalletPwd()) || (!m_configState.isSrcTdeEnabled() && m_configState
            .isConfigureTdeAtDest())))
    {
      validateTdeConfigDetails(msgList);
    }

    if (msgList != null && msgList.size() > 0)
    {
      throw new ProvisioningValidationException(msgList);

    }
  }

  /**
   * Throws if the list is non-empty on exit, even when the messages came from the Oracle Home
   * checks run before it.
   */
  private void validateSmfStorage(List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    ArrayList errors = new ArrayList();
    // EMC snapshot clones need a non-empty disk-group-prefix list in the volume details map; other
    // snapshot types ask the storage layer whether the target can be cloned.
    if (m_configState.isSnapCloneEmc())
    {
      List<String> diskGroupPrefix = (List) m_configState.getVolumeDetailsMap().get(
          "DiskGroupPrefix");
      if (null == diskGroupPrefix || diskGroupPrefix.isEmpty())
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      else
      {
        // Stops at the first null or empty prefix, so at most one prefix message is added however
        // many entries are blank.
        for (String val : diskGroupPrefix)
        {
          if (null == val || val.isEmpty())
          {
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
                "DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED",
                m_rb.getString("DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED"),
                MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
            break;
          }
        }
      }
    }
    else
    {
      if (!isCloneable(m_configState.getSrcDbTarget().getName(), m_configState
          .getSrcDbTarget().getType(), errors))
      {
        // Joins every reason with a trailing newline, e.g. ["a","b"] gives "a\nb\n", and uses that
        // text as both id and message. If the storage layer gave no reasons, both are empty.
        StringBuffer cause = new StringBuffer();
        for (int i = 0; i < errors.size(); i++)
        {
          cause.append(errors.get(i) + "\n");
        }
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            cause.toString(), cause.toString(), MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
    }
    if (msgList != null && msgList.size() > 0)
    {
      throw new ProvisioningValidationException(msgList);
    }
  }

  /**
   * Returns false when any exception is thrown, so a failing lookup is reported as "not cloneable"
   * with the exception's cause added to the errors list and written to the log.
   */
  private boolean isCloneable(String targetName, String targetType,
      ArrayList errors)
  {
    Connection conn = null;
    boolean cloneable = true;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (m_configState.isContSyncClone())
      {
        cloneable = SMFHelper.getInstance().isStorageTMCloneable(
            m_configState.getTmTargetGuid(),
            m_configState.getVolumeDetailsMap(),
            errors, conn);
      }
      else
      {
        cloneable = SMFHelper.getInstance().isTargetCloneable(targetName,
            targetType, m_configState.getVolumeDetailsMap(), errors,
            conn);
      }
    }
    catch (Exception e)
    {
      m_logger.severe("Error while determining if database target "
          + targetName + " is cloneable: " + e.getMessage(), e);
      errors.add("Error while determining if database target " + targetName
          + " is cloneable: " + e.getMessage());
      cloneable = false;
    }
    return cloneable;
  }

  /**
   * No checks run on save; every check runs in validate().
   */
  @Override
  public void validateSave()
  {
  }

  /**
   * Only appends messages and never throws. File-system storage checks either the four OFA
   * locations or one storage location; otherwise the ASM disk group must be given.
   */
  private void validateStorageLoc(List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    if (m_configState.isFsStorage())
    {
      ROOHConfig destROOHConfig = null;
      // A failed lookup is only logged; destROOHConfig stays null, which turns off every ROOH
      // location check below while the not-specified checks still run.
      try
      {
        destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(
            EMSecurityContext.getConnection(),
            m_configState.getDestOracleHomeLoc(),
            m_configState.getHostTargetName());
      }
      catch (Exception e)
      {
        m_logger
            .warning(
                "Error while checking if the destination Oracle Home provided"
                    + "is running on ROOH: " + e.getLocalizedMessage(), e);
      }

      // Use OFA Naming.
      if (m_configState.isUseOfa())
      {
        // Each OFA location gets one of two messages: missing, or lying inside the destination
        // Oracle Home when that home is ROOH (per ConfigUtil.isFileInDir), so a missing path is
        // never also tested for ROOH.
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getDbFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_OFA_DATAFILE_LOCATION_NOT_SPECIFIED",
              m_rb.getString("DBCLONE_OFA_DATAFILE_LOCATION_NOT_SPECIFIED"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        else if (destROOHConfig != null
            && destROOHConfig.isROOH()
            && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(),
                m_configState.getDbFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_DATAFILES_LOCATION_IN_ROOH",
              m_rb.getString("DBCLONE_DATAFILES_LOCATION_IN_ROOH"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getTempFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_OFA_TEMPFILE_LOCATION_NOT_SPECIFIED",
              m_rb.getString("DBCLONE_OFA_TEMPFILE_LOCATION_NOT_SPECIFIED"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        else if (destROOHConfig != null
            && destROOHConfig.isROOH()
            && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(),
                m_configState.getTempFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_TEMPFILES_LOCATION_IN_ROOH",
              m_rb.getString("DBCLONE_TEMPFILES_LOCATION_IN_ROOH"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getRedoLogFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_OFA_REDO_LOGS_LOCATION_NOT_SPECIFIED",
              m_rb.getString("DBCLONE_OFA_REDO_LOGS_LOCATION_NOT_SPECIFIED"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        else if (destROOHConfig != null
            && destROOHConfig.isROOH()
            && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(),
                m_configState.getRedoLogFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_REDOLOGFILES_LOCATION_IN_ROOH",
              m_rb.getString("DBCLONE_REDOLOGFILES_LOCATION_IN_ROOH"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getCtrlFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_OFA_CTRL_FILES_LOCATION_NOT_SPECIFIED",
              m_rb.getString("DBCLONE_OFA_CTRL_FILES_LOCATION_NOT_SPECIFIED"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        else if (destROOHConfig != null
            && destROOHConfig.isROOH()
            && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(),
                m_configState.getCtrlFileLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_CONTROLFILES_LOCATION_IN_ROOH",
              m_rb.getString("DBCLONE_CONTROLFILES_LOCATION_IN_ROOH"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
      }
      else
      {
        // Without OFA a single storage location holds the files, and it reuses the
        // datafiles-in-ROOH message.
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFsStorageLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_STORAGE_LOCATION_NOT_SPECIFIED",
              m_rb.getString("DBCLONE_STORAGE_LOCATION_NOT_SPECIFIED"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
        else if (destROOHConfig != null
            && destROOHConfig.isROOH()
            && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(),
                m_configState.getFsStorageLoc()))
        {
          ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
              "DBCLONE_DATAFILES_LOCATION_IN_ROOH",
              m_rb.getString("DBCLONE_DATAFILES_LOCATION_IN_ROOH"),
              MESSAGE_TYPE.ERROR);
          msgList.add(errMsg);
        }
      }
    }
    else if (DbProvCommonUtil.isNullOrEmpty(m_configState.getAsmStorageLoc()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_STORAGE_DISKGROUP_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_STORAGE_DISKGROUP_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    /* checks to validate the parameters specific to sparse clone */
    if ((m_configState.isExadataTestmaster())
        && (DbProvCommonUtil.isNullOrEmpty(m_configState.getDatafilesOwner())))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_SPARSE_DATAOWNER_INVALID",
          m_rb.getString("DBCLONE_SPARSE_DATAOWNER_INVALID"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
  }

  /**
   * File-system storage needs a recovery-area path, tested against a ROOH destination home as in
   * validateStorageLoc; ASM needs a recovery disk group. The size is required in both cases.
   */
  private void validateRecoveryLoc(List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    if (m_configState.isFsStorage())
    {
      ROOHConfig destROOHConfig = null;
      try
      {
        destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(
            EMSecurityContext.getConnection(),
            m_configState.getDestOracleHomeLoc(),
            m_configState.getHostTargetName());
      }
      catch (Exception e)
      {
        m_logger
            .warning(
                "Error while checking if the destination Oracle Home provided"
                    + "is running on ROOH: " + e.getLocalizedMessage(), e);
      }

      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFraStorageLoc()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_RECOVERY_AREA_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_RECOVERY_AREA_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      else if (destROOHConfig != null
          && destROOHConfig.isROOH()
          && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(),
              m_configState.getFraStorageLoc()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_FRAFILES_LOCATION_IN_ROOH",
            m_rb.getString("DBCLONE_FRAFILES_LOCATION_IN_ROOH"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
    }
    else if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFraDiskGroup()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_RECOVERY_DISKGROUP_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_RECOVERY_DISKGROUP_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFraSize()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_RECOVERY_SIZE_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_RECOVERY_SIZE_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    // Throws on any message in the shared list, including ones added by earlier checks.
    if (msgList.size() > 0)
    {
      throw new ProvisioningValidationException(msgList);
    }
  }

  /**
   * Passes as soon as one listener in the list is marked selected; a null or empty list counts as
   * none selected.
   */
  private void validateListeners(List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    List<ListenerDataBean> lsnrList = m_configState.getListenersList();
    boolean isListenerSelected = false;

    if (lsnrList != null && !lsnrList.isEmpty())
    {
      for (ListenerDataBean lsnr : lsnrList)
      {
        if (lsnr.isSelected())
        {
          isListenerSelected = true;
          break;
        }
      }
    }

    if (isListenerSelected == false)
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_LISTENER_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_LISTENER_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
      // Throws at once, so credential and TDE checks are not reached.
      throw new ProvisioningValidationException(msgList);
    }
  }

  /**
   * A cloud clone with a new home needs a listener name instead of a selected listener; a missing
   * name throws at once.
   */
  private void validateNewListenerForOracleHome(
      List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    if (DbProvCommonUtil.isNullOrEmpty(m_configState.getListenerName()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_LISTENER_NAME_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_LISTENER_NAME_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
      throw new ProvisioningValidationException(msgList);
    }
  }

  /**
   * Adds at most two messages: one for each missing field, or a single mismatch message when both
   * are present but differ.
   */
  private void validateTdeConfigDetails(List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    if (DbProvCommonUtil.isNullOrEmpty(m_configState.getDestWalletPassword()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }

    if (DbProvCommonUtil
        .isNullOrEmpty(m_configState.getConfirmDestWalletPassword()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_DEST_WALLET_PWD_NOT_CONFIRMED",
          m_rb.getString("DBCLONE_DEST_WALLET_PWD_NOT_CONFIRMED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(m_configState.getDestWalletPassword())
        && !DbProvCommonUtil.isNullOrEmpty(m_configState
            .getConfirmDestWalletPassword()))
    {
      if (!(m_configState.getDestWalletPassword().equals(m_configState
          .getConfirmDestWalletPassword())))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_DEST_WALLET_PWDS_NOT_MATCHING",
            m_rb.getString("DBCLONE_DEST_WALLET_PWDS_NOT_MATCHING"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
    }
  }

  /**
   * With one shared password, the common pair is checked with no user name; otherwise every user
   * in the list is checked on its own, so each user can add up to three messages.
   */
  private void validateDbCredentials(List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {
    if (m_configState.isSameDbPassword())
    {
      performCredsValidation(msgList, m_configState.getCommonDbPassword(),
          m_configState.getConfirmCommonDbPassword(), null);
    }
    else
    {
      List<DbUserDataBean> userDataList = m_configState.getDbUserList();
      for (DbUserDataBean iterDetail : userDataList)
      {
        performCredsValidation(msgList, iterDetail.getPassword(), iterDetail
            .getConfirmPassword(), iterDetail.getUsername());
      }
    }
  }

  /**
   * The id suffix keeps per-user messages apart. For example, user "sys" gives "_SYS", so the id
   * becomes "DBCLONE_DATABASE_CREDS_NOT_SPECIFIED_SYS". The shared-password path passes null and
   * gets no suffix.
   */
  private void performCredsValidation(List<ProvisioningFlowMessage> msgList,
      String pwd, String confPwd, String userName)
      throws ProvisioningValidationException
  {
    String suffixString = (userName == null) ? ""
        : ("_" + userName.toUpperCase(Locale.ENGLISH));
    if (DbProvCommonUtil.isNullOrEmpty(pwd))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_DATABASE_CREDS_NOT_SPECIFIED" + suffixString,
          m_rb.getString("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    if (DbProvCommonUtil.isNullOrEmpty(confPwd))
    {
      // The missing-confirmation message has its own id but shows the same text as a missing
      // password.
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED" + suffixString,
          m_rb.getString("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    // Null-safe comparison: with pwd "a" and confPwd null, the confirmation-missing and mismatch
    // messages are both added. Two nulls match, so only the two missing messages appear.
    if (!(pwd == null ? confPwd == null : pwd.equals(confPwd)))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_DATABASE_CREDS_NOT_MATCHING" + suffixString,
          m_rb.getString("DBCLONE_DATABASE_CREDS_NOT_MATCHING"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
  }

  /**
   * Appends only and never throws; validate() runs it first, for cloud clones that create a new
   * Oracle Home.
   */
  private void validateOracleHomeAndBaseLoc(
      List<ProvisioningFlowMessage> msgList)
      throws ProvisioningValidationException
  {

    if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleBaseLoc()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_ORACLE_HOME_OR_BASE_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_ORACLE_HOME_OR_BASE_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      // Only the missing-base message carries a component id; the other messages here have none
      // set.
      errMsg.setComponentId("pt1:it9");
      msgList.add(errMsg);
    }

    if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleHomeLoc()))
    {
      ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
          "DBCLONE_ORACLE_HOME_NOT_SPECIFIED",
          m_rb.getString("DBCLONE_ORACLE_HOME_NOT_SPECIFIED"),
          MESSAGE_TYPE.ERROR);
      msgList.add(errMsg);
    }
    // With the same-group option one group name suffices; otherwise each of the five OS groups
    // (oinstall, backup, Data Guard, key management, oper, DBA as named by their getters) is
    // checked on its own and gets its own message.
    if (m_configState.isUseSameGrp())
    {
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupName()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
    }
    else
    {
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOinstall()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_OISNTALL_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_OISNTALL_GROUP_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      if (DbProvCommonUtil
          .isNullOrEmpty(m_configState.getOracleGroupOsbackupdba()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_BACKUP_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_BACKUP_GROUP_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsdgdba()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_DGDBA_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_DGDBA_GROUP_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOskmdba()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_KMDBA_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_KMDBA_GROUP_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsoper()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_OSOPER_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_OSOPER_GROUP_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsdba()))
      {
        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
            "DBCLONE_DBA_GROUP_NOT_SPECIFIED",
            m_rb.getString("DBCLONE_DBA_GROUP_NOT_SPECIFIED"),
            MESSAGE_TYPE.ERROR);
        msgList.add(errMsg);
      }
    }
  }
  
  /**
   * Check if child is a sub directory of base
   * @param child
   * @param base
   * @return true if the child is subdir of the base
   * @throws IOException
   */
  public boolean isSubDirectory(File base, File child)
      throws IOException {

      // Walks up from child through getParentFile until it finds base or runs out of parents. For
      // example, base /u01 and child /u01/app/data step to /u01/app, then /u01, and return true. A
      // child equal to base also returns true.
      File iterChild = child;
      while (iterChild != null) {
          // File.equals compares abstract paths without resolving them, so "." or ".." parts,
          // links, or a relative path against an absolute one do not match.
          if (base.equals(iterChild) ) {
              return true;
          }
          iterChild = iterChild.getParentFile();
      }
      return false;
  }

}
