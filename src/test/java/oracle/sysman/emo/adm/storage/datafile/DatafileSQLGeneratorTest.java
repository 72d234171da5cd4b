package oracle.sysman.emo.adm.storage.datafile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DatafileSQLGeneratorTest
{
  @Test
  void turningAutoextendOnAloneIsAStatement()
  {
    DatafileAttributes original = new DatafileAttributes();
    original.name = "/u01/oradata/sales/users01.dbf";
    DatafileAttributes current = (DatafileAttributes) original.clone();
    current.m_bAutoExtend = true;

    assertEquals("ALTER DATABASE DATAFILE '/u01/oradata/sales/users01.dbf'   AUTOEXTEND ON",
                 DatafileSQLGenerator.getInstance().getAutoExtendEditSQL(current, original, null));
  }
}
