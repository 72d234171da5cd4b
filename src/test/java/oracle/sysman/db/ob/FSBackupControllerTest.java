/*
 * Drives the backup wizard's controller as a page request through Host and checks the one line the
 * controller prints. The repository is seeded from a SQL file named by a system property, which
 * the test sets and clearSettings removes after each test.
 */
package oracle.sysman.db.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The file system backup wizard's controller, as the page servlet hands it the user's request (sample: example/ha-ob.sql). */
class FSBackupControllerTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void withoutSecureBackupCredentialsTheWizardForwardsToTheCredentialsPage() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-ob.sql");
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", FSBackupController.class.getName(), "?event=start&target=osbadmin&type=osb_server");
    }
    finally
    {
      // Closing in finally runs even when run throws, so the host is not left open for the next
      // test.
      host.close();
    }
    assertEquals("/em/console/database/ob?redirect=true&event=gotoBkpWizard&target=osbadmin&type=osb_server",
                 printed.toString(StandardCharsets.UTF_8).trim());
  }
}
