package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The load SQL tuning set wizard (sample: example/adm-pages.sql, the target sales). */
class StsLoadControllerTest
{
  @Test
  void theWizardStartsWithoutAStatementCount() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", StsLoadController.class.getName(), "?event=loadSts&target=sales&type=oracle_database", "stsLoadBean.sqlCount");
      assertEquals("/database/instance/sqlset/stsLoadDataSource\n0\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
