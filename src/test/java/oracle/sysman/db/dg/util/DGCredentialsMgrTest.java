package oracle.sysman.db.dg.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/**
 * The credentials the standby configuration pages keep per target for their logins.
 */
class DGCredentialsMgrTest
{
  @Test
  void credentialsAddedForATargetAreReadBackAsGiven()
  {
    DGCredentialsMgr mgr = new DGCredentialsMgr(null);
    mgr.addCredentials("sales", new String[] { "sys", "secret", "SYSDBA" });
    assertArrayEquals(new Object[] { "sys", "secret", "SYSDBA" }, mgr.getCredentials("sales"));
  }
}
