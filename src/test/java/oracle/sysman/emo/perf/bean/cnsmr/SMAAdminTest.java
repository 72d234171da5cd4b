package oracle.sysman.emo.perf.bean.cnsmr;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import console.host.Host;

import oracle.sysman.db.adm.inst.SMAAdminController;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;

import org.junit.jupiter.api.Test;

/** The page that enables statistics aggregation for actions of sales (sample: example/perf-awr.sql). */
class SMAAdminTest
{
  @Test
  void twoActionsWhoseNamesJoinAlikeAreNoDuplicates() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/perf-awr.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      String t = "&target=sales&type=oracle_database";
      // module "a/b" with action "c", and module "a" with action "b/c"
      host.run("page", SMAAdminController.class.getName(), "?event=doLoad&source=topSMA" + t, "?event=add" + t,
               "?event=ok" + t + "&twoDUIDataSource:0:0=sales_app&twoDUIDataSource:1:0=a/b&twoDUIDataSource:2:0=c"
               + "&twoDUIDataSource:0:1=sales_app&twoDUIDataSource:1:1=a&twoDUIDataSource:2:1=b/c", "errors");
      String duplicate = MessageFormat.format(ResourceBundle.getBundle(TopConsumersMsg.class.getName()).getString("DUPLICATE_SMA"), "2");
      assertFalse(out.toString(StandardCharsets.UTF_8).contains(duplicate), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
