/*
 * Checks that the shard director home page bean, built by the host's bean command from a target
 * name and type, reads from the sample repository the director's sharded database, catalog,
 * sharding type, version and host, plus its own name and region. The repository script is named by
 * a system property that is set before the host is built. The property is cleared only after the
 * host is closed in finally, so it never carries over into other tests.
 */
package oracle.sysman.ha.gds.ui.homepg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * A shard director's home page: its details, region and sharded database from the repository's collected configuration
 * (sample: example/ha-gds-shardspace.sql, shard director sd1 of sdb1).
 */
class GdsShardDirectorHomePageViewBeanTest
{
  @Test
  void theHomePageShowsTheShardDirectorInItsRegionWithItsShardedDatabase() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // The bean command takes the class, the method to run and name=value arguments, and returns
      // the bean, which is cast back so its getters can be read.
      GdsShardDirectorHomePageViewBean home = (GdsShardDirectorHomePageViewBean) host.run("bean", GdsShardDirectorHomePageViewBean.class.getName(),
                                                                                          "initializeData", "targetName=sd1",
                                                                                          "targetType=gds_shard_director");
      assertEquals("sdb1", home.getGdsTargetName());
      // The target name is lower case (sdb1) while the database name is reported in upper case
      // (SDB1); these are two distinct values, not one value recased.
      assertEquals("SDB1", home.getSdbName());
      assertEquals("sdbcat", home.getCatalogDbTargetName());
      assertEquals("COMPOSITE", home.getShardingType());
      assertEquals("19.0.0.0.0", home.getSdVersion());
      assertEquals("sdhost1.example.com", home.getHostTargetName());
      // The director's data bean also carries the upper-case name SD1, though the page was opened
      // for the target sd1.
      assertEquals("SD1", home.getSdDataBean().getName());
      assertEquals("east", home.getSdDataBean().getRegion());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
