package oracle.sysman.db.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.db.adm.schm.ViewController;

import org.junit.jupiter.api.Test;

/** An object's page as its controller shows it (samples: example/adm-pages.sql, example/adm-emo-views.sql). */
class DBControllerTest
{
  @Test
  void aFailedOperationAfterACreateShowsItsError() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/adm-emo-views.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    String view = "?event=edit&otype=VIEW&target=sales&type=oracle_database&sname=HR&oname=EMP_NAMES";
    try
    {
      host.run("page", ViewController.class.getName(), view, view + "&createOK=true&operation_failed=Failed",
               "errors");
      assertEquals("/database/schema/view/generalPage\nmainText\tFailed\ntitleText\tErrors\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
