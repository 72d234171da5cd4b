package oracle.sysman.db.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The connect descriptor built from a "host:port/service" address. */
class CredsUtilTest
{
  @Test
  void anAddressWithoutPortIsKeptAsGiven()
  {
    assertEquals("db01.example.com/sales", CredsUtil.formDescriptor("db01.example.com/sales"));
  }
}
