package oracle.sysman.emo.trb.eng.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * LongMaker writes its LONG rows into the database the user names (USER PASSWORD HOST:PORT:SID): an address the
 * repository holds for a target (example/sdk-jobs.sql: sales on db01.example.com:1521) is a session of the repository
 * database as that user, whose schema is example/adm-db-lov.sql's SCOTT.
 */
class LongMakerTest
{
  @Test
  void itWritesItsRowsToATargetTheRepositoryHolds() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream before = System.out;
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/adm-db-lov.sql");
    Host host = new Host(System.out);
    try
    {
      host.run("main", LongMaker.class.getName(), "scott", "tiger", "db01.example.com:1521:sales");
      try (Connection repos = host.repository(); Statement st = repos.createStatement();
           ResultSet rs = st.executeQuery("SELECT COUNT(*), MAX(LENGTH(\"VALUE\")) FROM SCOTT.LONG_TEST"))
      {
        rs.next();
        assertEquals(18, rs.getInt(1));
        assertEquals(131072, rs.getInt(2));
      }
    }
    finally
    {
      System.setOut(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
    assertTrue(out.toString(StandardCharsets.UTF_8).trim().endsWith("Wrote 131072 characters."), out.toString(StandardCharsets.UTF_8));
  }
}
