package oracle.sysman.db.adm.dep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The dependencies page of a view (samples: example/adm-pages.sql, example/adm-emo-views.sql). */
class ShowdepControllerTest
{
  @Test
  void aRefreshWithoutAProcessGoesToTheDependentsPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,example/adm-emo-views.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    String view = "&target=sales&type=oracle_database&otype=VIEW&sname=HR&oname=EMP_NAMES";
    try
    {
      host.run("page", ShowdepController.class.getName(), "?event=go" + view, "?event=refresh" + view);
      assertEquals("/database/showdep/showDependents\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
