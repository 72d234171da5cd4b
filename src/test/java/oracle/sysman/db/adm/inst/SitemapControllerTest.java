/*
 * Runs the sitemap controller through the test host with a doLoad event for page 2 of target mktg,
 * then checks the printout. The host prints the page the request ends on, then one line for each
 * property named after the query: here three link flags and the rules manager URL.
 */
package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The database sitemap's performance page (sample: example/adm-sitemap.sql). */
class SitemapControllerTest
{
  @Test
  void thePerformancePageLoadsWithItsMonitoringLinks() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Set before the host is created, and cleared in the finally block so no later test inherits
    // the sample path.
    System.setProperty("console.repos.data", "example/adm-sitemap.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", SitemapController.class.getName(), "?event=doLoad&pageNum=2&target=mktg&type=oracle_database",
               "showTopActivityLinks", "showTopSessionsLink", "version_gte10", "defaultBean.rulesManagerURL");
      // the rules manager's URL: the console's address, of the request's URL
      assertEquals("/database/instance/sitemap/healthJet\ntrue\ntrue\ntrue\nhttp://localhost/rlmgr/loginAction.do\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
