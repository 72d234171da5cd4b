package oracle.sysman.emo.db.pdb.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** Which database errors a PDB state change skips. */
class PDBConfigUtilTest
{
  @Test
  void theTypedMasterKeyErrorIsRecognisedByItsCode()
  {
    assertTrue(PDBConfigUtil.isTypedMasterKeyException(
      new SQLException("ORA-28374: typed master key not found in wallet", "72000", 28374)));
    assertFalse(PDBConfigUtil.isTypedMasterKeyException(new SQLException("ORA-01109: database not open", "99999", 1109)));
  }
}
