package oracle.sysman.prov.ssh;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The SSH setup driver's checks. */
class SSHConnectivityTest
{
  @Test
  void verifyingWithoutHostsReportsAFailure() throws Exception
  {
    SSHConnectivity sh = new SSHConnectivity();
    sh.parseCmdLine(new String[] { "-verify", "-user", "oracle" });
    assertFalse(sh.validateSSHEquivalence(null, "oracle"));
  }
}
