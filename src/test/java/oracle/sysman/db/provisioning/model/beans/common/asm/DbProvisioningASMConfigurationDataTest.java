package oracle.sysman.db.provisioning.model.beans.common.asm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class DbProvisioningASMConfigurationDataTest
{
  @Test
  void lockingAllVarsOfAClusterBeanLocksThem()
  {
    DbProvisioningASMConfigurationData data = new DbProvisioningASMConfigurationData(false);
    DbProvisioningASMConfig group = new DbProvisioningASMConfig();
    group.setAsmDiskGroupName("DATA");
    data.setAsmConfigData(Collections.singletonList(group));
    data.setAllVarsLocked(true);
    assertTrue(data.isAllVarsLocked());
  }
}
