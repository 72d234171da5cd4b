package oracle.sysman.db.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb add_cloud_db_target: it checks the Autonomous Database and the agent host the
 * user names against the repository, then reads the database's wallet to discover it (sample:
 * example/db-targets-discovery.sql).
 */
class DBDiscoverCloudVerbTest
{
  private static final String ATP = "-target_name=atp1 -target_type=oracle_cloud_atp -credentials=UserName:admin;password:secret "
                                    + "-zip_file_location=example/no-such-wallet.zip -wallet_password=w ";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  private String run(String options) throws Exception
  {
    out.reset();
    PrintStream o = new PrintStream(out, true, StandardCharsets.UTF_8);
    int rc = new DBDiscoverCloudVerb(host.repository()).execute(new Command(options), o, o);
    return rc + " " + out.toString(StandardCharsets.UTF_8).trim();
  }

  @Test
  void hostRunsTheVerbAndItReadsTheWalletOnceTheTargetAndHostAreChecked() throws Exception
  {
    Object rc = host.run("verb", DBDiscoverCloudVerb.class.getName(), "execute", "@repos",
                         ATP.replace("no-such-wallet", "atp1-wallet") + "-service_name=atp1_tp -agent_host=db01.example.com", "@out", "@err");
    assertEquals(0, rc);
    assertEquals("Successfully added target atp1:oracle_cloud_atp", out.toString(StandardCharsets.UTF_8).trim());

    // the new target and the managed host pass; the wallet the user names is read next
    assertEquals("1 Error occured while processing the zip file. Error is example/no-such-wallet.zip (No such file or directory)",
                 run(ATP.replace("atp1 ", "atp2 ") + "-service_name=atp1_tp -agent_host=db01.example.com"));
  }

  @Test
  void theAgentHostsMustBeManaged() throws Exception
  {
    assertEquals("1 Host nosuch.example.com is not a managed target in Enterprise Manager",
                 run(ATP + "-service_name=atp1_tp -agent_host=nosuch.example.com"));
    assertEquals("1 Host db09.example.com is not a managed target in Enterprise Manage. Standby agent host is a optional parameter. "
                 + "Provide valid value or do not pass -standby_agent_host parameter in the input.",
                 run(ATP + "-service_name=atp1_tp -agent_host=db01.example.com -standby_agent_host=db09.example.com"));
  }

  @Test
  void theTargetAndItsConnectionMustFit() throws Exception
  {
    assertEquals("1 Unsupported target type: oracle_database. Supported target types: oracle_cloud_atp and oracle_cloud_adw",
                 run(ATP.replace("oracle_cloud_atp", "oracle_database") + "-service_name=s -agent_host=db01.example.com"));
    assertEquals("1 Target with name adw1 of type oracle_cloud_adw already exists. Please pass -update=true if the existing target needs to be updated.",
                 run(ATP.replace("atp1 -target_type=oracle_cloud_atp", "adw1 -target_type=oracle_cloud_adw") + "-service_name=s -agent_host=db01.example.com"));
    // a shared service needs its service name; a dedicated one doesn't
    assertEquals("1 service_name is a mandatory property for shared ADW and ATP services", run(ATP + "-agent_host=db01.example.com"));
    assertEquals("1 TCPS protocol is not supported is the current version.", run(ATP + "-agent_host=db01.example.com -is_dedicated=true -protocol=TCPS"));
    assertEquals("1 Invalid value for protocol. It can only be either TCP or TCPS.", run(ATP + "-agent_host=db01.example.com -protocol=http"));
    assertEquals("1 Syntax Error: DB user with \"Normal\" role is expected.",
                 run(ATP.replace("password:secret", "password:secret;Role:SYSDBA") + "-service_name=s -agent_host=db01.example.com"));
  }

  @Test
  void anEmptyUserNameIsASyntaxError() throws Exception
  {
    assertEquals("1 Syntax Error: Invalid format for credentials property. \nExpected format is: UserName:<username>;password:<password>.",
                 run(ATP.replace("UserName:admin", "UserName:") + "-service_name=atp1_tp -agent_host=db01.example.com"));
  }
}
