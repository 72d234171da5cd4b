package oracle.sysman.db.provisioning.model.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DbProvisioningSIDBProcedureUtilTest
{
  @Test
  void windowsSourcePathIsSubstitutedAsItIs()
  {
    assertEquals("C:\\app\\oracle\\product\\19.0.0\\dbhome_1",
                 DbProvisioningSIDBProcedureUtil.instantiateText("%ORACLE_BASE%\\product\\19.0.0\\dbhome_1",
                                                                 "%ORACLE_BASE%", "C:\\app\\oracle"));
  }
}
