package oracle.sysman.db.dg.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The error code the pages read from a database's error text.
 */
class StandbyUtilTest
{
  @Test
  void theErrorCodeIsReadAfterALabeledPrefix()
  {
    assertEquals("ORA-16778", StandbyUtil.getOracleErrorFromString("ORA-16778: redo transport error"));
    assertEquals("ORA-16778", StandbyUtil.getOracleErrorFromString("Warning: ORA-16778: redo transport error"));
  }
}
