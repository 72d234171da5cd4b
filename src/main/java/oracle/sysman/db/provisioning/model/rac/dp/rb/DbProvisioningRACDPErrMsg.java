/*
 * Supplies the default English texts for the RAC provisioning error keys as a ListResourceBundle.
 * getContents hands the static contents table to the ResourceBundle lookup, which finds each text
 * by the string keys defined in DbProvisioningRACDPErrMsgID. The order of entries does not affect
 * lookup. Two messages carry a {0} placeholder that the caller has to fill in.
 */
package oracle.sysman.db.provisioning.model.rac.dp.rb;

import java.util.ListResourceBundle;

/**
 * Default message bundle mapping each ID in DbProvisioningRACDPErrMsgID to its English text.
 */
public class DbProvisioningRACDPErrMsg extends ListResourceBundle {
  /**
   * Returns the same static array on every call, not a copy, so a change made to it would be seen
   * by every later lookup.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Every key must match a constant in DbProvisioningRACDPErrMsgID; a key with no entry cannot be
   * looked up here.
   */
  static final Object[][] contents = { 
    { DbProvisioningRACDPErrMsgID.DP_ERR_TGT_LIST_EMPTY,   
      "Target List is empty" }, 
    { DbProvisioningRACDPErrMsgID.DP_ERR_TGT_LIST_DUPLICATE,   
      "Target List has duplicate hosts" }, 
    { DbProvisioningRACDPErrMsgID.DP_ERR_CRED_NAME_EMPTY,   
      "At least one common cred name for normal and/or root should be specified" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_COMP_STATE_ERR,
      "The component is in invalid state. Ensure the component is in Ready/Active state." },   
    { DbProvisioningRACDPErrMsgID.DP_ERR_CANT_SET_VAR_VAL,
      "Unable to set the {0} variable value" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_TGT_PLAT_GET_ERR,
      "Unable to get the platform details for the selected hosts" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_NO_TASK_ERR,
      "No task has been specified. At least specify one deploy/configure task" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_NO_SOURCE_TYPE_ERR,
      "No source type specified for deploy. Set either SOFTWARE_LIBRARY / INSTALLED_HOME" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR,
      "The credential name list is greater than one but less than the number of hosts. It should either be one for all hosts or one for each host" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_TGT_PLAT_DIFF,
      "The target platforms are different for the selected targets" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_PREREQ_MODE_ERR,
      "Execution of Prerequisites is enabled, but no deployment is enabled" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_COMP_NOT_FOUND,
      "Unable to retrieve Software Library Component" },
    { DbProvisioningRACDPErrMsgID.IN_CTXT_TARGET_DETAILS_EMPTY,
      "Both target name and target type should be available in the interview params" },
    { DbProvisioningRACDPErrMsgID.DP_ERR_CUSTOM_CVU_COMP_NOT_PASSED,
      "Custom CVU component is not passed." },
    { DbProvisioningRACDPErrMsgID.DP_ERR_RUN_FROM_OH_NOT_APPLICABLE,
      "RUN_CVU_FROM_OH is not applicable." },
    { DbProvisioningRACDPErrMsgID.DP_ERR_COMP_PROD_VER_NOT_SET,
      "The product version of the software library component could not be found, and the database product version is not set." },
    { DbProvisioningRACDPErrMsgID.DP_ERR_TGT_LIST_OPC_TARGET,
      "Provisioning is not supported on these hosts of the cloud: {0}" }
  };
}
