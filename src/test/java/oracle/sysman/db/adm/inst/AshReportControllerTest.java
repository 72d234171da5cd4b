package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The ASH report page of the database sales (sample: example/adm-pages.sql). */
class AshReportControllerTest
{
  @Test
  void anInstanceIdThatIsNoNumberStaysOnTheFormWithItsMessage() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true));
    try
    {
      host.run("page", AshReportController.class.getName(),
               "?event=createReport&instanceID=abc&target=sales&type=oracle_database", "errors");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    List<String> lines = List.of(out.toString().trim().split("\n"));
    assertEquals("/database/instance/swrf/ashReport", lines.get(0));
    assertEquals("titleText\tValidation Error", lines.get(lines.size() - 1));
  }
}
