package oracle.sysman.emo.dist.advRepl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ARAdminUtilTest
{
  @Test
  void aJobTextEndingAtTheNameGivesTheDefaults()
  {
    assertEquals(0, ARAdminUtil.parseInt("dbms_defer_sys.push(delay_seconds", "delay_seconds"));
    assertFalse(ARAdminUtil.parseBool("dbms_defer_sys.push(stop_on_error", "stop_on_error"));
  }
}
