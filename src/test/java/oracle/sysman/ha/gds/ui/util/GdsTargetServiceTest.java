/*
 * Exercises the GDS target lookups against a repository loaded from example/ha-gds.sql. The
 * lookups are: the master GSM for a cloud, a pool or a sharded database; a sharded database's
 * shardspaces; the standbys of a primary; and the in-place update of a pool's database beans. Each
 * test gets a fresh host from the BeforeEach method, and AfterEach closes it and clears the
 * property. Tests that need more rows run an extra script into the same repository through JDBC
 * before calling the service.
 */
package oracle.sysman.ha.gds.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The master GSM of a GDS configuration, the shardspaces of a sharded database (sample: example/ha-gds.sql) and the
 * standbys of a pool's primary database (example/ha-gds-standbys.sql).
 */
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

  /**
   * Calls the static getMasterGsm through the host's call command, with the sharded flag given as
   * the text "true" or "false". The helper joins four fields into one string, so a single
   * assertion checks name, type, host and Oracle home together.
   */
  private String master(String name, String type, String sharded) throws Exception
  {
    GsmDataBean gsm = (GsmDataBean) host.run("call", GdsTargetService.class.getName(), "getMasterGsm", name, type, sharded);
    return gsm.getTargetName() + " " + gsm.getTargetType() + " " + gsm.getHost() + " " + gsm.getOracleHome();
  }

  @Test
  void hostFindsTheMasterGsmOfAConfigurationOfItsPoolAndTheShardDirectorOfASharedDatabase() throws Exception
  {
    // A cloud and a pool of it resolve to the same GSM, gsm1. A sharded database resolves instead
    // to its shard director, sd1, whose type is gds_shard_director.
    assertEquals("gsm1 gds_gsm gsmhost1.example.com /u01/app/oracle/product/19c/gsmhome_1", master("gds_cloud1", "gds_cloud", "false"));
    assertEquals("gsm1 gds_gsm gsmhost1.example.com /u01/app/oracle/product/19c/gsmhome_1", master("sales_pool", "gds_pool", "false"));
    assertEquals("sd1 gds_shard_director sdhost1.example.com /u01/app/oracle/product/19c/gsmhome_1", master("sdb1", "gds_sharded_database", "true"));
  }

  @Test
  void hostListsTheCatalogsShardspacesWithTheirTargetsAndProtectionModes() throws Exception
  {
    // The "@repos" argument stands where the repository connection goes, the same connection the
    // last test passes directly.
    List<?> spaces = (List<?>) host.run("call", HaGdsUtil.class.getName(), "fetchShardspaceList", "@repos", "sdb1");
    assertEquals(List.of("GOLD sdb1_ss_gold 120 MAXAVAILABILITY", "SILVER sdb1_ss_silver 60 MAXPERFORMANCE"),
                 spaces.stream().map(s -> (ShardspaceDataBean) s)
                       .map(s -> s.getName() + " " + s.getTargetName() + " " + s.getChunks() + " " + s.getProtectionMode()).collect(Collectors.toList()));
  }

  @Test
  void hostReadsEveryStandbyThePrimarysStandbyListNames() throws Exception
  {
    // The standby rows are added on top of ha-gds.sql, and the statement is closed by
    // try-with-resources before the service runs.
    try (Statement s = host.repository().createStatement())
    {
      s.execute("RUNSCRIPT FROM 'example/ha-gds-standbys.sql'");
    }
    List<?> standbys = (List<?>) host.run("call", GdsTargetService.class.getName(), "getStandbyTarget", "@repos", "sales", "oracle_database");
    // each standby of the list, sales_sb1 and sales_sb2, by its DB unique name; the primary itself is left out
    assertEquals(List.of("salessb1 PHYSICAL STANDBY db02.example.com", "salessb2 PHYSICAL STANDBY db03.example.com"),
                 standbys.stream().map(d -> (DatabaseDataBean) d).map(d -> d.getTargetName() + " " + d.getDGRole() + " " + d.getHost())
                         .sorted().collect(Collectors.toList()));
  }

  @Test
  void eachPrimaryOfAPoolGetsItsOwnStandby() throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      s.execute("RUNSCRIPT FROM 'example/ha-gds-pool-admin.sql'");
    }
    // the pool's databases as its catalog lists them, by name
    ArrayList<DatabaseDataBean> dbs = new ArrayList<>();
    // The beans carry only names, as the pool's catalog would list them; target names and standby
    // lists are left for the service to fill.
    for (String name : List.of("crm", "crm_sb", "erp", "erp_sb"))
    {
      DatabaseDataBean db = new DatabaseDataBean();
      db.setName(name);
      dbs.add(db);
    }
    // The list is updated in place and shrinks from four beans to two. The assertion reads only
    // crm and erp, each with its own standby, so the two standby names no longer stand as entries
    // of their own.
    GdsTargetService.updateDBDataBean(host.repository(), dbs);
    // the second primary, too, finds its standby, which is no database of the list of its own
    assertEquals(List.of("crm [crmsb]", "erp [erpsb]"),
                 dbs.stream().map(d -> d.getTargetName() + " " + d.getStandbyDB().stream().map(DatabaseDataBean::getTargetName).collect(Collectors.toList()))
                    .collect(Collectors.toList()));
  }
}
