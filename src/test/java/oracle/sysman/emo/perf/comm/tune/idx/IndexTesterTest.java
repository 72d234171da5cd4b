package oracle.sysman.emo.perf.comm.tune.idx;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.apache.log4j.Category;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * IndexTester connects to the database of its -t host port sid as the user of -u (example/sdk-jobs.sql: sales on
 * db01.example.com:1521): a target's address the repository holds is a session of the repository database as that user;
 * another address has no driver. It logs what it finds (log4j, em.db.perf.sql).
 */
class IndexTesterTest
{
  @TempDir
  Path dir;

  @Test
  void itReachesTheTargetsDatabaseAndStopsAtTheDriverForAnUnknownAddress() throws Exception
  {
    Path sql = Files.writeString(dir.resolve("stmt.sql"), "SELECT * FROM SCOTT.EMP WHERE ENAME = 'KING';");
    StringWriter log = new StringWriter();
    WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
    Category.getInstance("em.db.perf.sql").addAppender(appender);
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(System.out);
    try
    {
      host.run("main", IndexTester.class.getName(), "-t", "db01.example.com", "1521", "sales", "-u", "tuner", "secret", "-f", sql.toString());
      assertFalse(log.toString().contains("No suitable driver"), log.toString());
      try (Connection repos = host.repository(); Statement st = repos.createStatement();
           ResultSet rs = st.executeQuery("SELECT 1 FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = 'TUNER'"))
      {
        assertTrue(rs.next(), "no session of the repository database as TUNER");
      }
      host.run("main", IndexTester.class.getName(), "-t", "db09.example.com", "1521", "sales", "-u", "tuner", "secret", "-f", sql.toString());
      assertTrue(log.toString().contains("No suitable driver found for jdbc:oracle:thin:@db09.example.com:1521:sales"), log.toString());
    }
    finally
    {
      Category.getInstance("em.db.perf.sql").removeAppender(appender);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aStatementOverSeveralLinesKeepsItsLineBreaks() throws Exception
  {
    Path sql = Files.writeString(dir.resolve("stmt.sql"), "SELECT *\nFROM SCOTT.EMP\nWHERE ENAME = 'KING';\n");
    StringWriter log = new StringWriter();
    WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
    Category.getInstance("em.db.perf.sql").addAppender(appender);
    Host host = new Host(System.out);
    try
    {
      host.run("main", IndexTester.class.getName(), "-t", "db01.example.com", "1521", "sales", "-u", "tuner", "secret", "-f", sql.toString());
      assertTrue(log.toString().contains("SELECT *\nFROM SCOTT.EMP\nWHERE"), log.toString());
    }
    finally
    {
      Category.getInstance("em.db.perf.sql").removeAppender(appender);
      host.close();
    }
  }
}
