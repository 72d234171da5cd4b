/*
 * Supplies the localized text for the two provisioning save-failure messages as a list resource
 * bundle, keyed by the constants in DbProvisioningUIUtilMsgID.
 */
package oracle.sysman.db.provisioning.ui.rb.util;

import java.util.ListResourceBundle;

public class DbProvisioningUIUtilMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
     {DbProvisioningUIUtilMsgID.DB_PROVISIONING_FAILED_TO_SAVE,"Failed to save the Deployment Procedure configuration."}
    , {DbProvisioningUIUtilMsgID.DB_PROVISIONING_FAILED_TO_SAVE_DETAILED_MSG,"Failed to save Deployment Procedure Configuration; Missing DPBean."}
  };

  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
