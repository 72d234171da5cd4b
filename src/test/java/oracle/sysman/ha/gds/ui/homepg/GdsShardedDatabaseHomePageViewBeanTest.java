package oracle.sysman.ha.gds.ui.homepg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.ha.gds.ui.ContainerDataBean;

import org.junit.jupiter.api.Test;

/**
 * A sharded database's home page, from the repository's collected configuration (sample: example/ha-gds-shardspace.sql,
 * sdb1), in the page's binding container as the start sets it.
 */
class GdsShardedDatabaseHomePageViewBeanTest
{
  @Test
  void theHomePageReadsItsConfigurationAndCountsItsDirectorsThroughThePagesBindings() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      GdsShardedDatabaseHomePageViewBean home = (GdsShardedDatabaseHomePageViewBean) host.run("bean",
          GdsShardedDatabaseHomePageViewBean.class.getName(), "initializeData", "targetName=sdb1", "targetType=gds_sharded_database");
      assertEquals("sdb1", home.getGdsTargetName());
      assertEquals("sdbcat", home.getCatalogDBTargetName());
      assertEquals("SDB1", home.getSdbName());
      // the page's bindings hold no director operation (the tree has no page definition): the counts stay as they were
      assertEquals(0, home.getNumDirectorsTotal());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void theCatalogTreeHoldsThePrimaryCatalogWithEachStandbyOfItsStandbyList() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql,example/ha-gds-catalog-standbys.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      GdsShardedDatabaseHomePageViewBean home = (GdsShardedDatabaseHomePageViewBean) host.run("bean",
          GdsShardedDatabaseHomePageViewBean.class.getName(), "initializeData", "targetName=sdb1", "targetType=gds_sharded_database");
      List<ContainerDataBean> catalogs = home.getCatalogsList();
      assertEquals(1, catalogs.size());
      assertEquals("sdbcat PRIMARY", catalogs.get(0).getTargetName() + " " + catalogs.get(0).getDGRole());
      // the catalog's standby list, sdbcat_sb1,sdbcat_sb2, gives both standbys with their availability
      assertEquals(List.of("sdbcat_sb1 PHYSICAL STANDBY 1", "sdbcat_sb2 PHYSICAL STANDBY 0"),
                   ((List<?>) catalogs.get(0).getStandbyDB()).stream().map(c -> (ContainerDataBean) c)
                       .map(c -> c.getTargetName() + " " + c.getDGRole() + " " + c.getCurrentStatus()).sorted().collect(Collectors.toList()));
      // the page loaded again reads the catalog tree again: sdbcat_sb2 is up now
      host.repository().createStatement().execute("UPDATE MGMT_CURRENT_AVAILABILITY SET CURRENT_STATUS = 1 WHERE TARGET_GUID = HEXTORAW('6D5000000000000000000000000000C3')");
      home.initializeData();
      assertEquals(List.of(1, 1), ((List<?>) home.getCatalogsList().get(0).getStandbyDB()).stream().map(c -> ((ContainerDataBean) c).getCurrentStatus())
                                      .collect(Collectors.toList()));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
