package oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The ASM storage page's validation.
 */
class DbProvisioningASMValidtorTest
{
  @Test
  void singleInstanceWithoutConfigurationGetsOneMessage()
  {
    assertEquals(1, new DbProvisioningASMValidtor(null, "", false).doValidation().size());
  }
}
