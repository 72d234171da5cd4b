package oracle.sysman.ha.gds.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The master GSM of a GDS configuration and the shardspaces of a sharded database (sample: example/ha-gds.sql). */
class GdsTargetServiceTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private String master(String name, String type, String sharded) throws Exception
  {
    GsmDataBean gsm = (GsmDataBean) host.run("call", GdsTargetService.class.getName(), "getMasterGsm", name, type, sharded);
    return gsm.getTargetName() + " " + gsm.getTargetType() + " " + gsm.getHost() + " " + gsm.getOracleHome();
  }

  @Test
  void hostFindsTheMasterGsmOfAConfigurationOfItsPoolAndTheShardDirectorOfASharedDatabase() throws Exception
  {
    assertEquals("gsm1 gds_gsm gsmhost1.example.com /u01/app/oracle/product/19c/gsmhome_1", master("gds_cloud1", "gds_cloud", "false"));
    assertEquals("gsm1 gds_gsm gsmhost1.example.com /u01/app/oracle/product/19c/gsmhome_1", master("sales_pool", "gds_pool", "false"));
    assertEquals("sd1 gds_shard_director sdhost1.example.com /u01/app/oracle/product/19c/gsmhome_1", master("sdb1", "gds_sharded_database", "true"));
  }

  @Test
  void hostListsTheCatalogsShardspacesWithTheirTargetsAndProtectionModes() throws Exception
  {
    List<?> spaces = (List<?>) host.run("call", HaGdsUtil.class.getName(), "fetchShardspaceList", "@repos", "sdb1");
    assertEquals(List.of("GOLD sdb1_ss_gold 120 MAXAVAILABILITY", "SILVER sdb1_ss_silver 60 MAXPERFORMANCE"),
                 spaces.stream().map(s -> (ShardspaceDataBean) s)
                       .map(s -> s.getName() + " " + s.getTargetName() + " " + s.getChunks() + " " + s.getProtectionMode()).collect(Collectors.toList()));
  }
}
