package oracle.sysman.db.adm.sec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The default audit options page of sales (example/adm-pages.sql: the target has no ALL_DEF_AUDIT_OPTS view). */
class DefaultAuditOptionsControllerTest
{
  /** Options that cannot be read are reported on the page, not shown as an empty list. */
  @Test
  void optionsThatCannotBeReadShowTheError() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", DefaultAuditOptionsController.class.getName(),
               "?event=showDefaultOptions&target=sales&type=oracle_database", "errors");
      String page = out.toString(StandardCharsets.UTF_8);
      assertTrue(page.startsWith("/database/security/audit/defaultAuditOptionsPage\nmainText\t")
                 && page.contains("ALL_DEF_AUDIT_OPTS") && page.endsWith("titleText\tErrors\n"), page);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
