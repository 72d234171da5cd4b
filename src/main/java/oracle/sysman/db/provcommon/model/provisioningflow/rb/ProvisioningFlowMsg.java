package oracle.sysman.db.provcommon.model.provisioningflow.rb;

import java.util.ListResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowConstants;

/**
 * Texts of the provisioning flow (ProvisioningFlowConstants.PROVISIONING_FLOW_BUNDLE_ID): its
 * error messages, keyed by the names of the constants that hold their plain texts. Texts with
 * ''{0}'' are MessageFormat patterns.
 */
public class ProvisioningFlowMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"PROVAPP_FLOW_NULL_EMPTY_ERR_MSG", ProvisioningFlowConstants.PROVAPP_FLOW_NULL_EMPTY_ERR_MSG},
    {"PROVAPP_FLOW_ID_NULL_EMPTY_ERR_MSG", ProvisioningFlowConstants.PROVAPP_FLOW_ID_NULL_EMPTY_ERR_MSG},
    {"PROVAPP_STATE_NULL_EMPTY_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_NULL_EMPTY_ERR_MSG},
    {"PROVAPP_STATE_ID_NULL_EMPTY_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_ID_NULL_EMPTY_ERR_MSG},
    {"PROVAPP_STATE_CLASSNAME_NULL_EMPTY_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_CLASSNAME_NULL_EMPTY_ERR_MSG},
    {"PROVAPP_STATE_ID_NOT_UNIQUE_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_ID_NOT_UNIQUE_ERR_MSG},
    {"PROVAPP_STATE_CLASS_NOT_FOUND_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_CLASS_NOT_FOUND_ERR_MSG},
    {"PROVAPP_STATE_CLASS_NOT_EXTEND_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_CLASS_NOT_EXTEND_ERR_MSG},
    {"PROVAPP_STATE_CREATION_ERR_MSG", ProvisioningFlowConstants.PROVAPP_STATE_CREATION_ERR_MSG},
    {"PROVAPP_VALIDATOR_CLASS_NOT_FOUND_ERR_MSG", ProvisioningFlowConstants.PROVAPP_VALIDATOR_CLASS_NOT_FOUND_ERR_MSG},
    {"PROVAPP_VALIDATOR_CLASS_NOT_EXTEND_ERR_MSG", ProvisioningFlowConstants.PROVAPP_VALIDATOR_CLASS_NOT_EXTEND_ERR_MSG},
    {"PROVAPP_VALIDATOR_CREATION_ERR_MSG", ProvisioningFlowConstants.PROVAPP_VALIDATOR_CREATION_ERR_MSG},
    {"PROVAPP_INVALID_PROV_STATE_ERR_MSG", ProvisioningFlowConstants.PROVAPP_INVALID_PROV_STATE_ERR_MSG},
    {"PROVAPP_INVALID_PROV_FLOW_ERR_MSG", ProvisioningFlowConstants.PROVAPP_INVALID_PROV_FLOW_ERR_MSG},
    {"PROVAPP_MISSING_PROV_FLOW_ERR_MSG", ProvisioningFlowConstants.PROVAPP_MISSING_PROV_FLOW_ERR_MSG},
    {"PROVAPP_MISSING_VARIABLE_ERR_MSG", ProvisioningFlowConstants.PROVAPP_MISSING_VARIABLE_ERR_MSG},
    {"PROVAPP_TERMINAL_STATE_ERR_MSG", ProvisioningFlowConstants.PROVAPP_TERMINAL_STATE_ERR_MSG},
    {"PROVAPP_ENTRY_STATE_ERR_MSG", ProvisioningFlowConstants.PROVAPP_ENTRY_STATE_ERR_MSG},
  };
}
