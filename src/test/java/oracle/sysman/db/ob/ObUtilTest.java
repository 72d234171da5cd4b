package oracle.sysman.db.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The secure backup pages' repository connection, from the connection service of the page's web application (sample: example/ha-ob.sql). */
class ObUtilTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostHandsThePageAHandleOfItsOwnOnTheRepository() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-ob.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.run("call", ObUtil.class.getName(), "getRepositoryConnection", "?target=osbadmin");
      try (Statement s = conn.createStatement();
           ResultSet rs = s.executeQuery("SELECT TARGET_TYPE FROM MGMT_TARGETS WHERE TARGET_NAME = 'osbadmin'"))
      {
        assertTrue(rs.next());
        assertEquals("osb_admin_server", rs.getString(1));
      }
      // the page gives its handle back; the next page's handle still reads the repository
      conn.close();
      EMConnection next = (EMConnection) host.run("call", ObUtil.class.getName(), "getRepositoryConnection", "?target=osbadmin");
      assertFalse(next.isClosed());
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void devicesLinkJoinsItsEventToTheControllerQuery() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      String url = (String) host.run("call", ObUtil.class.getName(), "getDevicesURLWithLabel", "?target=osbadmin", "L", "osbadmin");
      assertEquals(url.indexOf('?'), url.lastIndexOf('?'), url);
      assertTrue(url.contains("&event=manageDevices&"), url);
    }
    finally
    {
      host.close();
    }
  }
}
