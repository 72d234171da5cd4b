package oracle.sysman.db.adm.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class TextIndexesControllerTest
{
  @Test
  void deletingALogWithNoRowSelectedStaysOnTheLogPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", TextIndexesController.class.getName(),
               "?target=sales&type=oracle_database&event=onDeleteSelectedLog");
      assertEquals("/database/txt/textIndexShowLogs\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      host.close();
    }
  }
}
