package oracle.sysman.db.provisioning.model.contsync.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.contsync.state.TestMasterContent;

/**
 * Validates the reference of a test master snapshot: a reference database must be chosen, and the
 * host and database credentials to reach it must be given.
 */
public class CreateTestMasterSnapshotValidator implements ProvisioningValidator
{
  private static final String PREFERRED = "Preferred Credentials";

  private final TestMasterContent m_content;
  private final ResourceBundle m_rb;

  public CreateTestMasterSnapshotValidator(TestMasterContent content, ResourceBundle rb)
  {
    m_content = content;
    m_rb = rb;
  }

  @Override
  public void validate() throws ProvisioningValidationException
  {
    List<ProvisioningFlowMessage> messageList = new ArrayList<ProvisioningFlowMessage>();

    if (m_content.getTargetData() == null)
    {
      messageList.add(error("ERR_NO_TARGET_SELECTED"));
      throw new ProvisioningValidationException(messageList);
    }

    // A credential is given when the preferred set is chosen or a credential is referenced.
    if (!PREFERRED.equals(m_content.getSrcHostCredsName()) && m_content.getSrcHostCredRef() == null
        && DbProvCommonUtil.isNullOrEmpty(m_content.getSrcHostCredsName()))
    {
      messageList.add(error("ERR_NO_HOST_CREDS"));
    }
    if (!PREFERRED.equals(m_content.getDbCredsName()) && m_content.getDbCredRef() == null
        && DbProvCommonUtil.isNullOrEmpty(m_content.getDbCredsName()))
    {
      messageList.add(error("ERR_NO_DB_CREDS"));
    }

    if (!messageList.isEmpty())
    {
      throw new ProvisioningValidationException(messageList);
    }
  }

  /**
   * Saving needs the same checks as moving on.
   */
  @Override
  public void validateSave() throws ProvisioningValidationException
  {
    validate();
  }

  private ProvisioningFlowMessage error(String key)
  {
    return new ProvisioningFlowMessage(key, m_rb.getString(key), MESSAGE_TYPE.ERROR);
  }
}
