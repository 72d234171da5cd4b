/*
 * Checks that the shardgroup home page bean, opened through the host's bean command for a
 * shardgroup target, reads its sharded database, shardspace and its own details from the sample
 * repository. The repository property is set for the test and cleared after the host is closed.
 */
package oracle.sysman.ha.gds.ui.homepg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
      // The target sdb1_sg_gold_west resolves to the shardgroup GOLD_WEST, and the page reports
      // sdb1 as its GDS target.
      SDBShardgroupHomePageViewBean home = (SDBShardgroupHomePageViewBean) host.run("bean", SDBShardgroupHomePageViewBean.class.getName(),
                                                                                    "initializeData", "targetName=sdb1_sg_gold_west",
                                                                                    "targetType=gds_shardgroup");
      assertEquals("sdb1", home.getGdsTargetName());
      // The page gives the shardspace by its name, GOLD. The data bean below gives the
      // shardspace's target name, sdb1_ss_gold.
      assertEquals("GOLD", home.getShardspaceName());
      ShardgroupDataBean west = home.getSgDataBean();
      assertEquals("GOLD_WEST", west.getName());
      assertEquals("west", west.getRegion());
      assertEquals("sdb1_ss_gold", west.getShardspace());
      // ACTIVE_STANDBY is the deployment read for this shardgroup, just as the shardspace page's
      // own test reads it.
      assertEquals("ACTIVE_STANDBY", west.getDeployAs());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
