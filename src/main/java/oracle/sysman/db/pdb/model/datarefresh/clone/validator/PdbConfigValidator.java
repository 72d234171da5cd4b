package oracle.sysman.db.pdb.model.datarefresh.clone.validator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * Validates the configuration step of the PDB clone wizard: the storage location (a file system
 * directory or an ASM disk group), the staging location of a cloud clone, the data file group of
 * a test master and the storage limits.
 */
public class PdbConfigValidator implements ProvisioningValidator
{
  private final PdbConfigState m_configState;
  private final ResourceBundle m_rb;

  public PdbConfigValidator(PdbConfigState configState, ResourceBundle rb)
  {
    m_configState = configState;
    m_rb = rb;
  }

  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

    if (m_configState.isTestMaster() && m_configState.isDestExadata())
    {
      if (DbProvCommonUtil.isNullOrEmpty(m_configState.getDatafilesGroup()))
      {
        addError(msgList, "PDBCLONE_DATAFILES_GROUP_NOT_SELECTED");
      }
    }
    else
    {
      if (m_configState.isAsmStorageType())
      {
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getSelectedDiskGroup()))
        {
          addError(msgList, "PDBCLONE_DISK_GROUP_NOT_SELECTED");
        }
        if ((m_configState.isCloneFromCloud() || m_configState.isCloneToCloud())
            && DbProvCommonUtil.isNullOrEmpty(m_configState.getStagingLocation()))
        {
          addError(msgList, "PDBCLONE_STAGING_LOCATION_NOT_SPECIFIED");
        }
      }
      else if (DbProvCommonUtil.isNullOrEmpty(m_configState.getSelectedLocation()))
      {
        addError(msgList, "PDBCLONE_DATAFILES_LOCATION_NOT_SPECIFIED");
      }
      else if (!isAbsolutePath(m_configState.getSelectedLocation()))
      {
        addError(msgList, "PDBCLONE_INVALID_DATAFILES_LOCATION");
      }

      if ("LIMITED".equals(m_configState.getPdbMaxSizeOpt()))
      {
        Double size = parse(m_configState.getMaxSizeValue());
        if (size == null)
        {
          addError(msgList, "PDBCLONE_MAX_PDB_SIZE_NOT_SPECIFIED");
        }
        else if (size.doubleValue() < m_configState.getSrcPdbTotalSize())
        {
          addError(msgList, "PDBCLONE_MAX_PDB_SIZE_INVALID", Math.round(m_configState.getSrcPdbTotalSize()));
        }
      }
      if ("LIMITED".equals(m_configState.getPdbMaxTblSpcOpt()))
      {
        Double size = parse(m_configState.getMaxTblSpcValue());
        if (size == null)
        {
          addError(msgList, "PDBCLONE_MAX_TBLSPC_SIZE_NOT_SPECIFIED");
        }
        else if (size.doubleValue() <= 0)
        {
          addError(msgList, "PDBCLONE_MAX_TBLSPC_SIZE_INVALID");
        }
      }
    }

    if (!msgList.isEmpty())
    {
      throw new ProvisioningValidationException(msgList);
    }
  }

  public void validateSave() throws ProvisioningValidationException
  {
  }

  /** A size in GB, or null when none or no number is given. */
  static Double parse(String value)
  {
    if (value == null || value.trim().length() == 0)
    {
      return null;
    }
    try
    {
      return Double.valueOf(value.trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /** A UNIX ("/u01") or Windows ("C:\\app", "\\\\server\\share") absolute path. */
  static boolean isAbsolutePath(String path)
  {
    String p = path.trim();
    return p.startsWith("/") || p.startsWith("\\\\") || p.matches("^[A-Za-z]:[\\\\/].*");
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
