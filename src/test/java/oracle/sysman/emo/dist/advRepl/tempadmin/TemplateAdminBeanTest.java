package oracle.sysman.emo.dist.advRepl.tempadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TemplateAdminBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void theUsersOfAPrivateTemplateAreAllListedByName() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE SYS.DBA_REPCAT_USER_AUTHORIZATIONS (REFRESH_TEMPLATE_NAME VARCHAR(30), USER_NAME VARCHAR(30))");
      st.execute("INSERT INTO SYS.DBA_REPCAT_USER_AUTHORIZATIONS VALUES ('T1', 'SCOTT'), ('T1', 'ADAMS')");
    }
    UsersList list = new UsersList(Locale.ENGLISH);
    new TemplateAdminBean(Locale.ENGLISH, conn).populateScriptData(conn, list, false, "T1");
    assertEquals(2, list.getRowCount());
    assertEquals("ADAMS", list.getDataAt(0, 0));
    assertEquals("SCOTT", list.getDataAt(1, 0));
  }
}
