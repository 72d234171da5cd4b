package oracle.sysman.db.adm.inst.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The undo advice page of a database whose undo_management parameter is not set (sample: example/adm-pages.sql). */
class UndoControllerTest
{
  private static String run(String request) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", UndoController.class.getName(), request + "&target=sales&type=oracle_database", "undoMode", "errors");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void finishingShowSqlWithNoUndoModeShowsTheAdvicePageInManualMode() throws Exception
  {
    assertEquals("/database/instance/undo/undoAdvice.jsp\nMANUAL\n", run("?event=finishShowSql"));
  }

  @Test
  void goWithNoGraphInTheSessionShowsTheAdvicePageWithAnError() throws Exception
  {
    assertEquals("/database/instance/undo/undoAdvice.jsp\nMANUAL\nmainText\tmissing graph\ntitleText\tErrors\n",
                 run("?event=go&currundoret=900"));
  }
}
