package oracle.sysman.emo.util.dbupgrade.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import console.host.Host;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.config.ConfigContext;

import org.junit.jupiter.api.Test;

/** The upgrade's blackout step at the end of the job: it stops the blackout the start recorded. */
class DbuHandleBlackoutStepTest
{
  @Test
  void theRecordedBlackoutIsStoppedEvenWhenTheTargetCannotBeLookedUp() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      Connection repos = host.repository();
      StringWriter output = new StringWriter();
      CommandManager manager = new CommandManager()
      {
        @Override
        public Connection getJobOwnerConnection()
        {
          return repos;
        }

        @Override
        public Writer getOutputWriter(Object conn)
        {
          return output;
        }
      };
      HashMap<String, Object> params = new HashMap<>();
      // a database the repository doesn't hold, so its GUID lookup fails
      params.put("sourceTargetName", "sales");
      params.put("sourceTargetType", "oracle_database");
      params.put("blackout_guid", "0123456789ABCDEF0123456789ABCDEF");
      assertEquals(0, new DbuHandleBlackoutStep("stop_blackout").execute(new ConfigContext(manager, params)));
      assertTrue(output.toString().contains("Stopping the blackout on the target sales."), output.toString());
    }
    finally
    {
      host.close();
    }
  }
}
