package oracle.sysman.db.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * The connection a database target's monitoring user opens on a worker thread.
 */
class DBConfigUtilTest
{
  @Test
  void aTargetWithNoConnectStringIsReportedAsSuch()
  {
    // A target type other than a single-instance or cluster database has no connect string of
    // its own; without a preferred one the caller learns that, not a firewall timeout.
    SQLException e = assertThrows(SQLException.class,
        () -> new DBConfigUtil().getConnection("dbsnmp", "secret", "NORMAL", null, null, 20));
    assertEquals("No connect string for the target", e.getMessage());
  }
}
