/*
 * Loads a repository from example/ha-wlm.sql before each test and checks WLMUtil's CRS version
 * lookup and its version comparison. Host output goes to a null stream because nothing printed is
 * checked. The second test calls WLMUtil directly instead of through Host. close() shuts the Host
 * down after each test.
 */
package oracle.sysman.wlm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Workload management: the cluster's CRS version from the repository's target properties (sample:
 * example/ha-wlm.sql) and the version comparison that picks how the WLM server is reached.
 */
class WLMUtilTest
{
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    // Set only while the Host builds its repository and cleared in finally, even if loading fails.
    System.setProperty("console.repos.data", "example/ha-wlm.sql");
    try
    {
      host = new Host(new PrintStream(PrintStream.nullOutputStream()));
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

  @Test
  void hostReadsTheClustersCrsVersionFromTheRepository() throws Exception
  {
    assertEquals("19.0.0.0.0", host.run("call", WLMUtil.class.getName(), "getCRSVersion", "crs1", "cluster"));
    // The same name with target type oracle_database gives null, so the lookup depends on the type
    // as well as the name.
    assertNull(host.run("call", WLMUtil.class.getName(), "getCRSVersion", "crs1", "oracle_database"));
  }

  @Test
  void versionsCompareByNumberOverTheirCommonParts() throws Exception
  {
    assertEquals(1, WLMUtil.compareVersion(WLMUtil.getCRSVersion("crs1", "cluster"), "12.2.0.0.0"));
    assertEquals(-1, WLMUtil.compareVersion(WLMUtil.getCRSVersion("crs0", "cluster"), "12.2.0.0.0"));
    // Parts compare as numbers, 10 against 9; a string comparison would rank '12.10' below '12.9'.
    assertEquals(1, WLMUtil.compareVersion("12.10", "12.9"));
    // Only the two common parts, 12 and 2, are compared, so the extra '.0.1' is ignored and the
    // result is 0.
    assertEquals(0, WLMUtil.compareVersion("12.2", "12.2.0.1"));
  }
}
