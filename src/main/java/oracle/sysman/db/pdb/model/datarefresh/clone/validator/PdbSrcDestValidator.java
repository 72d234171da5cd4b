package oracle.sysman.db.pdb.model.datarefresh.clone.validator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.datarefresh.clone.beans.HybridCloudGatewayBean;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Validates the source/destination step of the PDB clone wizard: the credentials, the destination
 * container and PDB name, the PDB administrator, refresh settings and, for clones to or from the
 * cloud, the backup location and gateway. Every problem found is reported, each as one error
 * message keyed by its resource-bundle key.
 */
public class PdbSrcDestValidator implements ProvisioningValidator
{
  /** Longest PDB name accepted. */
  private static final int MAX_PDB_NAME_LENGTH = 30;

  private final PdbSrcDestState m_srcDestState;
  private final ResourceBundle m_rb;
  private static final Logger s_logger = Logger.getLogger(PdbSrcDestValidator.class);

  public PdbSrcDestValidator(PdbSrcDestState srcDestState, ResourceBundle rb)
  {
    m_srcDestState = srcDestState;
    m_rb = rb;
  }

  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

    validateSrcCreds(msgList);
    validateDestIdentification(msgList);
    validateDestCreds(msgList);
    validatePdbAdmin(msgList);
    validateRefresh(msgList);
    validateCloudOptions(msgList);

    if (m_srcDestState.isUseExistingDbLink() && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getExistingDbLink()))
    {
      addError(msgList, "PDBCLONE_DB_LINK_NOT_SELECTED");
    }

    if (!msgList.isEmpty())
    {
      throw new ProvisioningValidationException(msgList);
    }
  }

  /**
   * Nothing is validated on save; checks run only through validate.
   */
  public void validateSave() throws ProvisioningValidationException
  {
  }

  private void validateSrcCreds(List<ProvisioningFlowMessage> msgList)
  {
    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcCdbCredsName()))
    {
      addError(msgList, "PDBCLONE_SRC_CDB_CREDS_NOT_SELECTED");
    }

    // The source TDE keys of a pre-12.2 container are exported on the source host, and an upgrade
    // runs there too, so both need the source host credentials.
    boolean srcKeysOnHost = !m_srcDestState.isDbVersionGreaterThanOrEquals122() && m_srcDestState.isSrcTdeEnabled();
    if ((m_srcDestState.isUpgrade() || srcKeysOnHost)
        && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcHostCredsName()))
    {
      addError(msgList, "PDBCLONE_SRC_HOST_CREDS_NOT_SELECTED");
    }
    if (srcKeysOnHost && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcWalletPassword()))
    {
      addError(msgList, "PDBCLONE_SRC_WALLET_PWD_NOT_SPECIFIED");
    }
  }

  private void validateDestIdentification(List<ProvisioningFlowMessage> msgList)
  {
    ConsolidatedDB destCdb = getDestCdb();
    if (destCdb == null || DbProvCommonUtil.isNullOrEmpty(destCdb.getTargetName()))
    {
      addError(msgList, "PDBCLONE_DEST_CDB_NOT_SELECTED");
      return;
    }

    String pdbName = m_srcDestState.getDestPdbName();
    if (DbProvCommonUtil.isNullOrEmpty(pdbName))
    {
      addError(msgList, "PDBCLONE_DEST_PDB_NAME_NOT_SPECIFIED");
    }
    else if (!isValidPdbName(pdbName))
    {
      addError(msgList, "PDBCLONE_DEST_PDB_NAME_ERROR");
    }
    else
    {
      try
      {
        if (TargetUtils.getPluggableDB(destCdb.getTargetName(), destCdb.getTargetType(), pdbName) != null)
        {
          addError(msgList, "PDBCLONE_DEST_PDB_ALREADY_EXISTS", pdbName, destCdb.getTargetName());
        }
      }
      catch (PDBException e)
      {
        s_logger.warning("Error while validating existing PDB name: " + e.getMessage(), new Object[] {});
      }
      if (pdbName.equalsIgnoreCase(destCdb.getName()) || pdbName.equalsIgnoreCase(destCdb.getTargetName()))
      {
        addError(msgList, "PDBCLONE_DEST_PDB_GDB_NAME_MATCH");
      }
    }

    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbDisplayName()))
    {
      addError(msgList, "PDBCLONE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED");
    }
  }

  private void validateDestCreds(List<ProvisioningFlowMessage> msgList)
  {
    // With source and destination the same container, the source credentials are used.
    if (m_srcDestState.isSrcDestCdbDifferent())
    {
      if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCdbCredsName()))
      {
        addError(msgList, "PDBCLONE_DEST_CDB_CREDS_NOT_SELECTED");
      }
    }
    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestHostCredsName()))
    {
      addError(msgList, "PDBCLONE_DEST_HOST_CREDS_NOT_SELECTED");
    }
    if (m_srcDestState.isDestExadata() && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestAsmCredsName()))
    {
      addError(msgList, "PDBCLONE_DEST_ASM_CREDS_NOT_SELECTED");
    }
    if (m_srcDestState.isDestTdeEnabled() && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestWalletPassword()))
    {
      addError(msgList, "PDBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED");
    }
  }

  /**
   * A refreshable clone keeps the source's administrator; any other clone needs the new PDB's
   * administrator name and a confirmed password.
   */
  private void validatePdbAdmin(List<ProvisioningFlowMessage> msgList)
  {
    if (m_srcDestState.isRefreshableClone())
    {
      return;
    }
    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPdbAdminUserName()))
    {
      addError(msgList, "PDBCLONE_PDB_ADMIN_NAME_NOT_SPECIFIED");
    }
    String pwd = m_srcDestState.getPdbAdminPwd();
    if (DbProvCommonUtil.isNullOrEmpty(pwd))
    {
      addError(msgList, "PDBCLONE_PDB_ADMIN_PWD_NOT_SPECIFIED");
    }
    else if (!pwd.equals(m_srcDestState.getPdbAdminConfPwd()))
    {
      addError(msgList, "PDBCLONE_PDB_ADMIN_PWD_MISMATCH");
    }
  }

  /**
   * An automatic refresh needs a whole number of units greater than zero.
   */
  private void validateRefresh(List<ProvisioningFlowMessage> msgList)
  {
    if (!m_srcDestState.isRefreshableClone() || !"AUTO".equals(m_srcDestState.getRefreshMode()))
    {
      return;
    }
    String freq = m_srcDestState.getAutoRefreshFreq();
    boolean valid = false;
    if (!DbProvCommonUtil.isNullOrEmpty(freq))
    {
      try
      {
        valid = Integer.parseInt(freq.trim()) > 0;
      }
      catch (NumberFormatException e)
      {
        valid = false;
      }
    }
    if (!valid)
    {
      addError(msgList, "PDBCLONE_AUTO_REFRESH_FREQ_INVALID");
    }
  }

  /**
   * A clone to or from the cloud goes through a backup, which needs its location, and through the
   * gateway host when one is used, which needs a staging location.
   */
  private void validateCloudOptions(List<ProvisioningFlowMessage> msgList)
  {
    if (!m_srcDestState.isCloneToCloud() && !m_srcDestState.isCloneFromCloud())
    {
      return;
    }
    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getBackupLocation()))
    {
      addError(msgList, "PDBCLONE_BACKUP_LOCATION_NOT_SPECIFIED");
    }
    HybridCloudGatewayBean gateway = m_srcDestState.getHybridCloudGatewayBean();
    if (m_srcDestState.isHybridCloudGateway() && gateway != null)
    {
      if (DbProvCommonUtil.isNullOrEmpty(gateway.getHost()))
      {
        addError(msgList, "PDBCLONE_GATEWAY_HOST_NOT_SELECTED");
      }
      if (DbProvCommonUtil.isNullOrEmpty(gateway.getTmpStagingLoc()))
      {
        addError(msgList, "PDBCLONE_GATEWAY_STAGING_LOC_NOT_SPECIFIED");
      }
    }
  }

  /**
   * The destination container: the chosen one, or the source container when the PDB is cloned
   * into its own container.
   */
  private ConsolidatedDB getDestCdb()
  {
    return m_srcDestState.isSrcDestCdbDifferent() ? m_srcDestState.getDestCdb() : m_srcDestState.getSrcCdb();
  }

  /**
   * A PDB name has at most 30 characters, letters, digits and underscores only, and starts with a
   * letter.
   */
  static boolean isValidPdbName(String pdbName)
  {
    if (pdbName.length() > MAX_PDB_NAME_LENGTH || !Character.isLetter(pdbName.charAt(0)))
    {
      return false;
    }
    for (int i = 0; i < pdbName.length(); i++)
    {
      char ch = pdbName.charAt(i);
      if (!Character.isLetterOrDigit(ch) && ch != '_')
      {
        return false;
      }
    }
    return true;
  }

  private void addError(List<ProvisioningFlowMessage> msgList, String key, Object... args)
  {
    String text = m_rb.getString(key);
    if (args.length > 0)
    {
      text = MessageFormat.format(text, args);
    }
    msgList.add(new ProvisioningFlowMessage(key, text, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR));
  }
}
