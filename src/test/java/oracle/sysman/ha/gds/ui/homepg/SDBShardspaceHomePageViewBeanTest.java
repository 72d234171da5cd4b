package oracle.sysman.ha.gds.ui.homepg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.ha.gds.ui.ShardgroupDataBean;

import org.junit.jupiter.api.Test;

/**
 * A shardspace's home page: its details and shardgroups from the repository's collected configuration of its sharded
 * database (sample: example/ha-gds-shardspace.sql, shardspace GOLD of sdb1).
 */
class SDBShardspaceHomePageViewBeanTest
{
  @Test
  void theHomePageShowsTheShardspaceAndItsShardgroupsWithTheirRegions() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      SDBShardspaceHomePageViewBean home = (SDBShardspaceHomePageViewBean) host.run("bean", SDBShardspaceHomePageViewBean.class.getName(),
                                                                                    "initializeData", "targetName=sdb1_ss_gold",
                                                                                    "targetType=gds_shardspace");
      assertEquals("sdb1", home.getGdsTargetName());
      assertEquals("DG", home.getReplicationType());
      assertEquals("GOLD", home.getSsDataBean().getName());
      assertEquals("120", home.getSsDataBean().getChunks());
      assertEquals("MAXAVAILABILITY", home.getSsDataBean().getProtectionMode());
      // composite sharding: the shardgroups, each in its region; the rows give them no availability of their own
      assertEquals(2, home.getUnknownShardgroups());
      ShardgroupDataBean west = home.getShardgroupList().get(1);
      assertEquals("GOLD_WEST", west.getName());
      assertEquals("west", west.getRegion());
      assertEquals("ACTIVE_STANDBY", west.getDeployAs());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void eachShardgroupIsCountedByItsOwnAvailability() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // the shardspace is up, GOLD_EAST up and GOLD_WEST down
      host.repository().createStatement().execute("INSERT INTO MGMT_CURRENT_AVAILABILITY (TARGET_GUID, CURRENT_STATUS, CURRENT_SUB_STATUS) VALUES "
                                                  + "(HEXTORAW('6D500000000000000000000000000009'), 1, 0), (HEXTORAW('6D50000000000000000000000000000A'), 0, 0)");
      SDBShardspaceHomePageViewBean home = (SDBShardspaceHomePageViewBean) host.run("bean", SDBShardspaceHomePageViewBean.class.getName(),
                                                                                    "initializeData", "targetName=sdb1_ss_gold",
                                                                                    "targetType=gds_shardspace");
      assertEquals("1 1 0", home.getUpShardgroups() + " " + home.getDownShardgroups() + " " + home.getUnknownShardgroups());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
