package oracle.sysman.emo.hamanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.PrintStream;
import java.util.Locale;
import java.util.Vector;

import console.host.Host;

import org.junit.jupiter.api.Test;

class ProcedureProviderTest
{
  @Test
  void aRecoveryWhoseProcedureTheRepositoryLacksIsReportedAsFailed() throws Exception
  {
    Host host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try
    {
      Vector statuses = new ProcedureProvider("Recovery", host.repository(), Locale.US).executeTasks(null);
      HAStatus status = (HAStatus) statuses.get(0);
      assertFalse(status.isSuccessful());
      assertEquals("HA-0010", status.getStatusParams().get("status"));
    }
    finally
    {
      host.close();
    }
  }
}
