package oracle.sysman.ha.gds.ui.homepg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.ha.gds.ui.ShardgroupDataBean;

import org.junit.jupiter.api.Test;

/**
 * A shardgroup's home page: its details, region and shardspace from the repository's collected configuration of its
 * sharded database (sample: example/ha-gds-shardspace.sql, shardgroup GOLD_WEST of sdb1).
 */
class SDBShardgroupHomePageViewBeanTest
{
  @Test
  void theHomePageShowsTheShardgroupInItsRegionAndShardspace() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      SDBShardgroupHomePageViewBean home = (SDBShardgroupHomePageViewBean) host.run("bean", SDBShardgroupHomePageViewBean.class.getName(),
                                                                                    "initializeData", "targetName=sdb1_sg_gold_west",
                                                                                    "targetType=gds_shardgroup");
      assertEquals("sdb1", home.getGdsTargetName());
      assertEquals("GOLD", home.getShardspaceName());
      ShardgroupDataBean west = home.getSgDataBean();
      assertEquals("GOLD_WEST", west.getName());
      assertEquals("west", west.getRegion());
      assertEquals("sdb1_ss_gold", west.getShardspace());
      assertEquals("ACTIVE_STANDBY", west.getDeployAs());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aShardRegisteredAsADatabaseTargetIsListedOnce() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // sh2 is the database target sh2_db (SID sh2), up
      try (Statement s = host.repository().createStatement())
      {
        s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('6D5000000000000000000000000000D2'), 'sh2_db', 'oracle_database')");
        s.execute("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('6D5000000000000000000000000000D2'), 'SID', 'sh2')");
        s.execute("INSERT INTO MGMT_CURRENT_AVAILABILITY (TARGET_GUID, CURRENT_STATUS, CURRENT_SUB_STATUS) VALUES (HEXTORAW('6D5000000000000000000000000000D2'), 1, 0)");
      }
      SDBShardgroupHomePageViewBean home = (SDBShardgroupHomePageViewBean) host.run("bean", SDBShardgroupHomePageViewBean.class.getName(),
                                                                                    "initializeData", "targetName=sdb1_sg_gold_west",
                                                                                    "targetType=gds_shardgroup");
      assertEquals(List.of("sh2 sh2_db"), home.getShardList().stream().map(d -> d.getName() + " " + d.getTargetName()).collect(Collectors.toList()));
      assertEquals("1 0", home.getUpShards() + " " + home.getUnknownShards());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
