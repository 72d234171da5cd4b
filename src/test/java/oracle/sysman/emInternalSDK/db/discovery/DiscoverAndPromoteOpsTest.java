package oracle.sysman.emInternalSDK.db.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The discovery of discover_db for a host: a node of a managed cluster (example/db-targets-discovery.sql: crs1). */
class DiscoverAndPromoteOpsTest
{
  @Test
  void aNodeOfAManagedClusterDiscoversItsClusterDatabasesOnTheAgent() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    List<String> agents = new ArrayList<>();
    Handler handler = new Handler()
    {
      @Override
      public void publish(LogRecord r)
      {
        if (r.getThrown() != null && String.valueOf(r.getThrown().getMessage()).startsWith("The management agent"))
          agents.add(r.getThrown().getMessage());
      }

      @Override
      public void flush()
      {
      }

      @Override
      public void close()
      {
      }
    };
    Path input = Files.createTempFile("discovery", ".txt");
    input.toFile().deleteOnExit();
    Files.writeString(input, "host_name=db02.example.com\ntarget_type=rac_database\ndb_creds=dbsnmp,secret,normal");
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    Logger.getLogger("").addHandler(handler);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("verb", "oracle.sysman.db.discovery.DBDiscoverVerb", "execute", "@repos", "-input_file=db_discovery_file:" + input, "@out", "@out");
    }
    finally
    {
      host.close();
      Logger.getLogger("").removeHandler(handler);
      System.clearProperty("console.repos.data");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    // the host's cluster is the one the repository holds it a member of, so the request goes to the node's agent
    assertFalse(printed.contains("need cluster"), printed);
    assertTrue(printed.contains("No Targets have been added on db02.example.com"), printed);
    // each step that needs the agent (pushing the discovery content, the discovery) finds it unavailable
    assertEquals(List.of("The management agent https://db02.example.com:3872/emd/main/ is not available"),
                 agents.stream().distinct().collect(java.util.stream.Collectors.toList()));
  }
}
