/*
 * Supplies the message text for the provisioning error IDs through Java's ListResourceBundle,
 * which finds a message by the key in the first column of each row. getContents hands back the
 * static table, and the bundle machinery builds its key-to-message map from it on first lookup.
 * Messages containing {0} expect the caller to supply one argument when formatting.
 */
package oracle.sysman.db.provisioning.model.sidb.dp.rb;

import java.util.ListResourceBundle;

/**
 * Base bundle of its family; the _en subclass adds no rows, so English lookups get these same
 * messages.
 */
public class DbProvisioningDPErrMsg extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // The array itself is returned, not a copy. While the map is built, a null key or message
        // fails with NullPointerException, and a repeated key keeps only its last row.
        return contents;
    }//getContents()


    // NOTE: For multiples, '' (quotes) is required.
    // Else it interprets the values between them to be macro and tries to substitute/
    static final Object[][] contents = {
        { DbProvisioningDPErrMsgID.DP_ERR_TGT_LIST_EMPTY, 
          "Target List is empty" },
        { DbProvisioningDPErrMsgID.DP_ERR_TGT_LIST_DUPLICATE, 
          "Target List has duplicate hosts" },
        { DbProvisioningDPErrMsgID.DP_ERR_CRED_NAME_EMPTY, 
          "At least one common cred name for normal and/or root should be specified" },
        { DbProvisioningDPErrMsgID.DP_ERR_COMP_STATE_ERR, 
          "The component is in invalid state. Ensure the component is in Ready/Active state." },
        { DbProvisioningDPErrMsgID.DP_ERR_CANT_SET_VAR_VAL, 
          "Unable to set the {0} variable value" },
        { DbProvisioningDPErrMsgID.DP_ERR_TGT_PLAT_GET_ERR, 
          "Unable to get the platform details for the selected hosts" },
        { DbProvisioningDPErrMsgID.DP_ERR_NO_TASK_ERR, 
          "No task has been specified. At least specify one deploy/configure task" },
        { DbProvisioningDPErrMsgID.DP_ERR_NO_SOURCE_TYPE_ERR, 
          "No source type specified for deploy. Set either SOFTWARE_LIBRARY / INSTALLED_HOME" },
        { DbProvisioningDPErrMsgID.DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR, 
          "The credential name list is greater than one but less than the number of hosts. It should either be one for all hosts or one for each host" },
        { DbProvisioningDPErrMsgID.DP_ERR_TGT_PLAT_DIFF, 
          "The target platforms are different for the selected targets" },
        { DbProvisioningDPErrMsgID.DP_ERR_TGT_LIST_OPC_TARGET, 
          "Database Provisioning on host(s) - {0}, are not supported as one or more hosts are on Oracle Cloud." },
        { DbProvisioningDPErrMsgID.DP_ERR_PREREQ_MODE_ERR, 
          "Execution of Prerequisites is enabled, but no deployment is enabled" },
        { DbProvisioningDPErrMsgID.DP_ERR_VARVAL_EXPECTED_BUT_EMPTY, 
          "The value for {0} is expected but is not set" },
      { DbProvisioningDPErrMsgID.DP_ERR_COMP_NOT_FOUND, 
          "Unable to retrieve Software Library Component" },      
        { DbProvisioningDPErrMsgID.IN_CTXT_TARGET_DETAILS_EMPTY, 
      	  "Both target name and target type should be available in the interview params" },
          { DbProvisioningDPErrMsgID.DP_ERR_COMP_PROD_VER_NOT_SET, 
                  "Product version not set" },
          { DbProvisioningDPErrMsgID.DP_ERR_CUSTOM_CVU_COMP_NOT_PASSED, 
                  "Custom CVU component is not passed." },
          { DbProvisioningDPErrMsgID.DP_ERR_RUN_FROM_OH_NOT_APPLICABLE, 
                  "RUN_CVU_FROM_OH is not applicable." },
    };
} // DbProvisioningDPErrMsg
