package oracle.sysman.db.discovery;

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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb discover_db: it reads the user's discovery file (one stanza a host or cluster),
 * works out the discovery request of each stanza and runs the discovery on the managed host
 * (sample hosts: example/db-targets-discovery.sql).
 */
class DBDiscoverVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @AfterEach
  void close() throws Exception
  {
    if (host != null)
      host.close();
  }

  /** Runs the verb through the start, which hands it its options as the command-line framework does. */
  private String run(String file, String flags) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      String options = flags;
      if (file != null)
      {
        // as the command-line client sends it: the file's content as the option's value
        Path input = Files.createTempFile("discovery", ".txt");
        Files.writeString(input, file);
        input.toFile().deleteOnExit();
        options = "-input_file=db_discovery_file:" + input + flags;
      }
      Object rc = host.run("verb", DBDiscoverVerb.class.getName(), "execute", "@repos", options, "@out", "@out");
      return rc + "\n" + out.toString(StandardCharsets.UTF_8);
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void discoveryRunsOnTheManagedHostOfTheStanza() throws Exception
  {
    String result = run("host_name=db01.example.com\ntarget_type=oracle_database\ndb_creds=dbsnmp,secret,normal", "");
    assertTrue(result.startsWith("0\nPlease wait while the targets are being discovered"), result);
    // no agent answers here, so the discovery finds no database to add
    assertTrue(result.contains("No Targets have been added on db01.example.com"), result);
  }

  @Test
  void everyStanzaOfTheFileRunsUpToItsHostsAgent() throws Exception
  {
    // what the discovery asks the hosts' agents is logged when no agent answers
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
    Logger.getLogger("").addHandler(handler);
    try
    {
      String result = run("host_name=db01.example.com\ntarget_type=oracle_database\ndb_creds=dbsnmp,secret,normal\n\n"
                          + "host_name=db03.example.com\ntarget_type=oracle_database\ndb_creds=dbsnmp,secret,normal", "");
      assertTrue(result.contains("No Targets have been added on db01.example.com")
                 && result.contains("No Targets have been added on db03.example.com"), result);
      // the second stanza runs on the repository as the first did, with its host's agent
      assertEquals(List.of("The management agent https://db01.example.com:3872/emd/main/ is not available",
                           "The management agent https://db03.example.com:3872/emd/main/ is not available"),
                   agents.stream().distinct().collect(java.util.stream.Collectors.toList()));
    }
    finally
    {
      Logger.getLogger("").removeHandler(handler);
    }
  }

  @Test
  void theStanzaBecomesTheDiscoveryRequest() throws Exception
  {
    // a database name before the credentials picks that database; the password is not shown
    String result = run("host_name=db01.example.com\ndb_creds=orcl:dbsnmp,secret,normal\nsid_hint=orcl", " -debug");
    assertTrue(result.contains("DBName : orcl\n") && result.contains("UserName : dbsnmp\n") && result.contains("Role : normal\n"), result);
    assertTrue(result.contains("password : ******\n") && !result.contains("secret"), result);
    // an unknown line is a discovery hint; a host outside a cluster looks for databases and listeners
    assertTrue(result.contains("DiscoveryHints : sid_hint=orcl\n"), result);
    assertTrue(result.contains("TargetType : oracle_database,oracle_listener\n") && result.contains("LsnrName : *\n"), result);
    close();
    out.reset();

    // a cluster node also looks for cluster databases; "*" names no database
    result = run("host_name=db02.example.com\ndb_creds=*:dbsnmp,secret", " -debug");
    assertTrue(result.contains("TargetType : rac_database,oracle_database,oracle_listener\n"), result);
    assertFalse(result.contains("DBName"), result);
    close();
    out.reset();

    // credentials for several databases are kept together
    result = run("host_name=db01.example.com\ndb_creds=orcl:u1,p1\ndb_creds=hr:u2,p2", " -debug");
    assertTrue(result.contains("MultiDBCreds : orcl:u1,p1;hr:u2,p2\n") && !result.contains("UserName"), result);
  }

  @Test
  void aStanzaIsCheckedBeforeItsDiscovery() throws Exception
  {
    assertTrue(run("host_name=nosuch.example.com\ndb_creds=u,p", "").contains("on 'nosuch.example.com' : The given host/cluster is unmanaged"));
    close();
    out.reset();
    // cluster databases need the host's cluster
    assertTrue(run("host_name=db01.example.com\ntarget_type=rac_database\ndb_creds=u,p", "")
               .contains("on 'db01.example.com' : Add the cluster to manage Cluster Databases"));
    close();
    out.reset();
    assertTrue(run("host_name=db01.example.com\nlsnr_name=LISTENER", "").contains("on 'db01.example.com' : The required param password is missing"));
  }

  @Test
  void aHostWhoseDiscoveryFailsFailsTheVerb() throws Exception
  {
    String result = run("host_name=nosuch.example.com\ndb_creds=u,p", "");
    assertTrue(result.startsWith("1\n") && result.contains("Discovery has failed."), result);
  }

  @Test
  void propertiesTheTargetTypeLacksAreLeftOut() throws Exception
  {
    String result = run("host_name=db01.example.com\ndb_creds=dbsnmp,secret,normal\nglobal_props=Nosuch:x", "");
    assertTrue(result.startsWith("0\n") && result.contains("No Targets have been added on db01.example.com"), result);
  }

  @Test
  void aFileWithoutItsRequiredLinesIsRefused() throws Exception
  {
    assertEquals("1\nError in validating the input: The file content is empty or necessary parameters are not provided. Provided file content:\nhost_name=db01.example.com",
                 run("host_name=db01.example.com", "").lines().limit(3).reduce((a, b) -> a + "\n" + b).get());
    close();
    out.reset();
    // without the file the verb shows the file's format
    String result = run(null, " -debug");
    assertTrue(result.startsWith("1\nAn error has occurred in processing file contents."), result);
  }
}
