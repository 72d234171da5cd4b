package oracle.sysman.db.adm.sec.vpd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The row-level security policies page of sales (example/adm-pages.sql, src/test/resources/vpd/vpd.sql). */
class PolicyControllerTest
{
  /** Enable/disable with no policy chosen stays on the list and asks for one. */
  @Test
  void enableDisableWithNoPolicyChosenAsksForOne() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,src/test/resources/vpd/vpd.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", PolicyController.class.getName(), "?event=enable_disable&otype=POLICY&target=sales"
               + "&type=oracle_database&pageName=/database/security/vpd/policy", "errors");
      assertEquals("/database/security/vpd/policy\nmainText\tNo selection detected, select some values from the result"
                   + " table first.\ntitleText\tErrors\n",
                   out.toString(StandardCharsets.UTF_8).replaceAll("(?m)^SQL:.*\n", ""));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
