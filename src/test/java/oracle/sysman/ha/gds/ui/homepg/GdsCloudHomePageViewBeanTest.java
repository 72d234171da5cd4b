/*
 * Opens a host per test on the GDS sample plus a catalog sample. It builds the home page bean
 * through the host with the cloud's name and type, then checks the catalog version the bean reads
 * and the 12.2-or-higher flag derived from it. The repository stays open between the two builds,
 * so a version changed in place is seen by the second.
 */
package oracle.sysman.ha.gds.ui.homepg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The GDS configuration's home page takes the path of its catalog database's version (sample: example/ha-gds.sql, example/util-gds-catalog-121.sql). */
class GdsCloudHomePageViewBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql,example/util-gds-catalog-121.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private GdsCloudHomePageViewBean home() throws Exception
  {
    // Each call makes a new bean and reruns initCatDbVersion, so the version is read again rather
    // than reused from the first bean.
    return (GdsCloudHomePageViewBean) host.run("bean", GdsCloudHomePageViewBean.class.getName(), "initCatDbVersion",
                                               "targetName=gds_cloud1", "targetType=gds_cloud");
  }

  @Test
  void aTwelveOneCatalogTakesTheTwelveOnePathAndANewerOneTheTwelveTwoPath() throws Exception
  {
    GdsCloudHomePageViewBean home = home();
    assertEquals("12.1.0.2.0", home.getCatDbVersion());
    // 12.1.0.2.0 is below 12.2, so the flag is false.
    assertFalse(home.isCatDB122OrHigher());

    // Every DBVersion property becomes 19.3.0.0.0, which is at least 12.2, so the newly built bean
    // reports true.
    host.repository().createStatement().execute("UPDATE MGMT_TARGET_PROPERTIES SET PROPERTY_VALUE = '19.3.0.0.0' WHERE PROPERTY_NAME = 'DBVersion'");
    assertTrue(home().isCatDB122OrHigher());
  }
}
