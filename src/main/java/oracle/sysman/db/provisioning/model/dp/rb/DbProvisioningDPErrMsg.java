/*
 * English message bundle for database provisioning errors, looked up by the keys defined in
 * DbProvisioningDPErrMsgID. ListResourceBundle calls getContents and turns the key and message
 * rows into its lookup table. Subclasses such as the _en variant inherit these rows unchanged.
 */
package oracle.sysman.db.provisioning.model.dp.rb;

import static oracle.sysman.db.provisioning.model.dp.rb.DbProvisioningDPErrMsgID.*;

import java.util.ListResourceBundle;

public class DbProvisioningDPErrMsg extends ListResourceBundle
{

  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so callers of getContents see the
    // live table.
    return contents;
  }

  /**
   * Each row is a key and its message, and every constant in DbProvisioningDPErrMsgID has exactly
   * one row. The three messages containing {0} expect one argument in java.text.MessageFormat
   * syntax. A new ID without a row here makes getString throw MissingResourceException for that
   * key.
   */
  static final Object[][] contents = {
                    {DP_ERR_TGT_LIST_EMPTY, "Target List is empty"},
                    {DP_ERR_TGT_LIST_DUPLICATE, "Target List has duplicate hosts"},
                    {DP_ERR_TGT_LIST_OPC_TARGET, "Database Provisioning on host(s) - {0}, are not supported as one or more hosts are on Oracle Cloud."},
                    {DP_ERR_CRED_NAME_EMPTY, "At least one common cred name for normal and/or root should be specified"},
                    {DP_ERR_FORWARDER_HOST_NAME_EMPTY, "Hybrid Gateway Host Name cannot be null or empty"},
                    {DP_ERR_FWD_STAGE_LOC_EMPTY, "Hybrid Gateway Stage Location cannot be empty or null"},
                    {DP_ERR_MISMATCH, "Number of Hybrid Gateway Hosts cannot be more than number of Destination " +
                     "Hosts. If the number of Hybrid Gateway Hosts is less than number of Destination Hosts, then there should be only one " +
                     "Hybrid Gateway Host. Similarly for other parameters."},
                    {DP_ERR_COMP_STATE_ERR, "The component is in invalid state. Ensure the component is in Ready/Active state."},
                    {DP_ERR_CANT_SET_VAR_VAL, "Unable to set the {0} variable value"},
                    {DP_ERR_TGT_PLAT_GET_ERR, "Unable to get the platform details for the selected hosts"},
                    {DP_ERR_NO_TASK_ERR, "No task has been specified. At least specify one deploy/configure task"},
                    {DP_ERR_NO_SOURCE_TYPE_ERR, "No source type specified for deploy. Set either SOFTWARE_LIBRARY / INSTALLED_HOME"},
                    {DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR, "The credential name list is greater than one but less than the number of " +
                     "hosts. It should either be one for all hosts or one for each host"},
                    {DP_ERR_TGT_PLAT_DIFF, "The target platforms are different for the selected targets"},
                    {DP_ERR_PREREQ_MODE_ERR, "Execution of Prerequisites is enabled, but no deployment is enabled"},
                    {DP_ERR_VARVAL_EXPECTED_BUT_EMPTY, "The value for {0} is expected but is not set"},
                    {DP_ERR_COMP_NOT_FOUND, "Unable to retrieve Software Library Component"},
                    {IN_CTXT_TARGET_DETAILS_EMPTY, "Both target name and target type should be available in the interview params"},
                    {DP_ERR_COMP_PROD_VER_NOT_SET, "Product version not set"},
                    {DP_ERR_CUSTOM_CVU_COMP_NOT_PASSED, "Custom CVU component is not passed."},
                    {DP_ERR_RUN_FROM_OH_NOT_APPLICABLE, "RUN_CVU_FROM_OH is not applicable."}
                }; 
}
