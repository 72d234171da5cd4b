package oracle.sysman.db.adm.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The apply pages of a database's replication (sample: example/adm-pages.sql, the target sales). */
class ApplyControllerTest
{
  @Test
  void theAddDmlErrorHandlerPageShowsItsTableListAndCancelLink() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", ApplyController.class.getName(),
               "?event=hide&pageName=/database/dist/streams/apply/addDmlErrHandler&target=sales&type=oracle_database",
               "tableList", "cancelDest");
      assertEquals("/database/dist/streams/apply/addDmlErrHandler\nTableListBean\n"
                   + "/em/console/database/dist/streams/apply?type=oracle_database&event=generalHandlers&ctxType=databases&target=sales\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
