package oracle.sysman.emo.util.rec.am;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The backup configuration's step that records the recovery catalog a database uses, for one user. */
class CatalogDPTest
{
  @Test
  void theUsersOwnRowIsUpdatedAndTheSharedRowIsKept() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.execute("INSERT INTO MGMT_RCVCAT_REPOS (USE_RCVCAT, RCVCAT_GUID, EM_USER, TARGET_GUID) VALUES "
                + "('YES', HEXTORAW('7C000000000000000000000000000001'), 'JDOE', HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8')), "
                + "('NO', NULL, NULL, HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'))");
      host.run("step", CatalogDP.class.getName(), "execute",
               "{sales:oracle_database;DB_TARGET_GUID=6A3F1C2D4B5E6F708192A3B4C5D6E7F8;RCVCAT_GUID=7C000000000000000000000000000002;EM_USER=JDOE}");
      StringBuilder rows = new StringBuilder();
      try (ResultSet rs = s.executeQuery("SELECT EM_USER, USE_RCVCAT, UPPER(RAWTOHEX(RCVCAT_GUID)) FROM MGMT_RCVCAT_REPOS ORDER BY EM_USER NULLS FIRST"))
      {
        while (rs.next())
          rows.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getString(3)).append('\n');
      }
      assertEquals("null NO null\nJDOE YES 7C000000000000000000000000000002\n", rows.toString());
    }
    finally
    {
      host.close();
    }
  }
}
