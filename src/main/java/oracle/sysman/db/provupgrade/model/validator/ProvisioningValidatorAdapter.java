package oracle.sysman.db.provupgrade.model.validator;

import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.states.ProvisioningStateAdapter;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;

/**
 * <code>ProvisioningValidatorAdapter</code>: base adapter for the ProvisioningValidator interface
 * 
 * 
 */
public abstract class ProvisioningValidatorAdapter implements ProvisioningValidator
{

  private ProvisioningStateAdapter provisioningState;
  private ResourceBundle m_resourceBundle;


  /**
   * Constructor
   */
  public ProvisioningValidatorAdapter(ProvisioningStateAdapter provisioningState)
  {
    this.provisioningState = provisioningState;
    // The bundle is loaded once, with the state's locale at construction time, and reused for
    // every message.
    this.m_resourceBundle = ResourceBundle.getBundle(DbUpgradeModelMsg.class.getName(),
        provisioningState.getLocale());
  }


  /**
   * The no-argument forms take the runtime bean from the state given to the constructor.
   */
  public void validate() throws ProvisioningValidationException
  {
    this.validate(this.provisioningState.getRuntimeBean());
  }


  public void validateSave() throws ProvisioningValidationException
  {
    this.validateSave(this.provisioningState.getRuntimeBean());
  }


  /**
   * The default implementation returns null. Derived classes should override this method and return confirmation data in
   * case confirmation popup needs to be displayed
   * 
   * @return null
   */
  public ConfirmationData getConfirmationData()
  {
    return null;
  }


  protected abstract void validate(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException;


  protected abstract void validateSave(ProvisioningRuntimeBean runtimeBean)
      throws ProvisioningValidationException;


  /**
   * Method to get resource bundle
   * 
   * @return the resource bundle
   */
  protected ResourceBundle getResourceBundle()
  {
    return this.m_resourceBundle;
  }


  /**
   * Returns the message that is displayed in the modal when the validation is in progress
   * 
   * @return Validation progress message
   */
  public String getValidationProcessMessage()
  {
    // Both generic messages are looked up by fixed keys, which must exist in DbUpgradeModelMsg.
    return getResourceBundle().getString("UPG_GENERIC_VAL_PROC");
  }


  /**
   * Returns the message that is displayed in the modal when error(s) occurs during validation
   * 
   * @return Validation failed message
   */
  public String getValidationErrorMessage()
  {
    return getResourceBundle().getString("UPG_GENERIC_VAL_ERR");
  }
}
