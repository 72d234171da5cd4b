package oracle.sysman.db.provisioning.ui.pagemodel.common.giconfig;

import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;

import org.junit.jupiter.api.Test;

/**
 * The listener page of the grid infrastructure configuration, registered in its own holder.
 */
class DbProvisioningGiConfigPageModelTest
{
  @Test
  void pageInItsOwnHolderValidatesUpdatesAndSaves()
  {
    DbProvisioningGiConfigPageModel page = new DbProvisioningGiConfigPageModel();
    page.setValidationIntf(new DbProvisioningUIPageInterfaceHolder());
    assertTrue(page.doValidation());
    page.updateData();
    page.processSave();
  }
}
