/*
 * Asks ExportBean through the Host whether the session's user may export on a 9.2 target, once as
 * system and once as scott.
 */
package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The data export's privilege check on a 9.2 target: the session's user's roles (sample: example/util-data-export-roles.sql). */
class ExportPrivilegeTest
{
  /**
   * Builds a new Host for each user, since the user property is set before the Host is built and
   * cleared after it closes.
   */
  private static Object privileged(String user) throws Exception
  {
    System.setProperty("console.repos.user", user);
    System.setProperty("console.repos.data", "example/util-data-export-roles.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      return host.run("bean", ExportBean.class.getName(), "isPrivilegedUser", "dbVersion=9.2.0.8.0", "targetConnection=@repos");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.user");
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aUserGrantedDbaMayExportTheDatabaseAndOneWithoutMayNot() throws Exception
  {
    // system holds DBA in the sample, and scott does not.
    assertEquals(Boolean.TRUE, privileged("system"));
    assertEquals(Boolean.FALSE, privileged("scott"));
  }
}
