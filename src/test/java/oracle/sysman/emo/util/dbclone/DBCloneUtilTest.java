package oracle.sysman.emo.util.dbclone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/** A connect descriptor rewritten to reach the database through an SSH tunnel. */
class DBCloneUtilTest
{
  @Test
  void anAddressListGetsTheTunnelHostAndPortInItsFirstAddress()
  {
    String tns = "(DESCRIPTION=(ADDRESS_LIST="
        + "(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))"
        + "(ADDRESS=(PROTOCOL=TCP)(HOST=db02.example.com)(PORT=1522)))"
        + "(CONNECT_DATA=(SID=sales)))";
    assertEquals("(DESCRIPTION=(ADDRESS_LIST="
        + "(ADDRESS=(PROTOCOL=TCP)(HOST = localhost)(PORT = 5521))"
        + "(ADDRESS=(PROTOCOL=TCP)(HOST=db02.example.com)(PORT=1522)))"
        + "(CONNECT_DATA=(SID=sales)))",
        assertTimeoutPreemptively(Duration.ofSeconds(5),
            () -> DBCloneUtil.getTNSForSSHTunnel(tns, "localhost", "5521")));
  }

  @Test
  void anAddressWithoutAHostGetsTheTunnelPort()
  {
    assertEquals("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(PORT = 5521))(CONNECT_DATA=(SID=sales)))",
        DBCloneUtil.getTNSForSSHTunnel("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(PORT=1521))(CONNECT_DATA=(SID=sales)))",
                                       "localhost", "5521"));
  }
}
