/*
 * Validates the credential page by running validateData on each credential region present in
 * CredentialsState and merging every region's messages into one list, which is thrown at the end
 * as a single ProvisioningValidationException. The grid infrastructure host region is checked only
 * when GI is selected in the runtime flow, and the root region only when it is rendered and not
 * skipped. checkCredentials writes into the list that validate creates, so it must only run after
 * validate has set that list.
 */
package oracle.sysman.db.provupgrade.model.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provupgrade.model.states.CredentialsState;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*****************************************************
 * Wrapper class to validate the items in credential page
 *******************************************************/
public class CredentialsValidator extends ProvisioningValidatorAdapter
{

  private CredentialsState m_credentialsState = null;

  /**
   * Recreated on each validate call, so earlier results never carry over.
   */
  private List<ProvisioningFlowMessage> m_messageList = null;

  private static final Logger m_logger = Logger.getLogger(CredentialsValidator.class);

  public CredentialsValidator(CredentialsState credentialsState)
  {
    super(credentialsState);
    m_credentialsState = credentialsState;
  }

  @Override
  public void validate(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {

    m_messageList = new ArrayList<ProvisioningFlowMessage>();

    // check for the credential validations for unique values etc.
    try
    {
      // If GI selection cannot be determined, the error is logged and the GI region is skipped,
      // while the remaining regions are still checked.
      if ((m_credentialsState.getGiHostCredRegInputParam() != null)
          && (DbUpgradeStateUtil.isGISelected(runtimeBean)))
      {
        checkCredentials(m_credentialsState.getGiHostCredRegInputParam());
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe("Errors occured while determining whether GI is selected."
          + e.getMessage(), new Object[] {});
    }

    if (m_credentialsState.getDbHostCredRegInputParam() != null)
    {
      checkCredentials(m_credentialsState.getDbHostCredRegInputParam());
    }

    // Root credentials are checked only when rendered, present and not marked to skip root.
    if (m_credentialsState.isRenderRootCreds() && m_credentialsState.getRootCredRegInputParam() != null && !m_credentialsState.getRootCredRegInputParam().isSkipRoot()) {
      checkCredentials(m_credentialsState.getRootCredRegInputParam());
    }

    if (m_credentialsState.getDbCredRegInputParam() != null)
    {
      checkCredentials(m_credentialsState.getDbCredRegInputParam());
    }

    if (m_messageList != null && m_messageList.size() > 0)
    {
      throw new ProvisioningValidationException(m_messageList);
    }

  }

  /**
   * Catches the region's exception and keeps its messages, so one failing region does not hide
   * errors in the others.
   */
  private void checkCredentials(DbCredRegionInputParam credInputParam)
  {
    try
    {
      credInputParam.validateData();
    }
    catch (ProvisioningValidationException e)
    {
      m_messageList.addAll(e.getMessageList());
    }
  }

  @Override
  public void validateSave(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {
  }

  @Override
  public String getValidationProcessMessage()
  {
    return getResourceBundle().getString("UPG_CRED_VAL_PROC");
  }
}
