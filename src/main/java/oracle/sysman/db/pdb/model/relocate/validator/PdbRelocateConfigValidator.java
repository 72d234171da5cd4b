package oracle.sysman.db.pdb.model.relocate.validator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateConfigState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * Validates the storage options step of the PDB relocation: the data file location (a directory
 * on a file system destination, else a disk group) and the size limits. Every problem found is
 * reported, each as one error message keyed by its resource-bundle key.
 */
public class PdbRelocateConfigValidator implements ProvisioningValidator
{
  private final PdbRelocateConfigState m_configState;
  private final ResourceBundle m_rb;

  public PdbRelocateConfigValidator(PdbRelocateConfigState configState, ResourceBundle rb)
  {
    m_configState = configState;
    m_rb = rb;
  }

  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

    if ("FS".equals(m_configState.getStorageType()))
    {
      String loc = m_configState.getStorageLoc();
      if (DbProvCommonUtil.isNullOrEmpty(loc))
      {
        addError(msgList, "PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED");
      }
      else if (!isAbsolutePath(loc))
      {
        addError(msgList, "PDBRELOCATE_INVALID_DATAFILES_LOCATION");
      }
    }
    else if (DbProvCommonUtil.isNullOrEmpty(m_configState.getStorageDg()))
    {
      addError(msgList, "PDBRELOCATE_DISK_GROUP_NOT_SELECTED");
    }

    if ("LIMITED".equals(m_configState.getPdbMaxSizeOpt()))
    {
      Double size = parse(m_configState.getMaxSizeValue());
      if (size == null)
      {
        addError(msgList, "PDBRELOCATE_MAX_PDB_SIZE_NOT_SPECIFIED");
      }
      else if (size.doubleValue() < m_configState.getSrcPdbTotalSize())
      {
        addError(msgList, "PDBRELOCATE_MAX_PDB_SIZE_INVALID", Math.round(m_configState.getSrcPdbTotalSize()));
      }
    }

    if ("LIMITED".equals(m_configState.getPdbMaxTblSpcOpt()))
    {
      Double size = parse(m_configState.getMaxTblSpcValue());
      if (size == null)
      {
        addError(msgList, "PDBRELOCATE_MAX_TBLSPC_SIZE_NOT_SPECIFIED");
      }
      else if (size.doubleValue() <= 0)
      {
        addError(msgList, "PDBRELOCATE_MAX_TBLSPC_SIZE_INVALID");
      }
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
