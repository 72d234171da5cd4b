package oracle.sysman.dbTarget.swb.driver.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.UUID;

import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.Test;

class DBCheckerManagerTest
{
  @Test
  void checkersAreListedOnceTheTargetConnectionIsBack() throws Exception
  {
    Connection[] target = {null};
    DBCheckerManager mgr = new DBCheckerManager(new DBDriver()
    {
      public Connection getTargetConnection() { return target[0]; }
    });
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:hm" + UUID.randomUUID() + ";MODE=Oracle");
         Statement st = c.createStatement())
    {
      st.execute("CREATE TABLE V$HM_CHECK (ID NUMBER, NAME VARCHAR(64), CLSID NUMBER, CLS_NAME VARCHAR(64),"
                 + " FLAGS NUMBER, OFFLINE_CAPABLE VARCHAR(1), DESCRIPTION VARCHAR(64), INTERNAL_CHECK VARCHAR(1))");
      st.execute("CREATE TABLE V$HM_CHECK_PARAM (ID NUMBER, NAME VARCHAR(64), CHECK_ID NUMBER, TYPE VARCHAR(64),"
                 + " DEFAULT_VALUE VARCHAR(64), FLAGS NUMBER, DESCRIPTION VARCHAR(64))");
      st.execute("INSERT INTO V$HM_CHECK VALUES (1, 'DB Structure Integrity Check', 2, 'PERSISTENT_DATA', 0, 'Y', 'd', 'N')");
      assertEquals(0, mgr.getCheckerList().size());
      target[0] = c;
      assertEquals(1, mgr.getCheckerList().size());
    }
  }

  @Test
  void aRunReportKeepsItsLineBreaks() throws Exception
  {
    Method clobToString = DBCheckerManager.class.getDeclaredMethod("ClobToString", Clob.class);
    clobToString.setAccessible(true);
    assertEquals("<p>Run</p>\n<p>No findings</p>",
                 clobToString.invoke(null, new SerialClob("<p>Run</p>\n<p>No findings</p>".toCharArray())));
  }
}
