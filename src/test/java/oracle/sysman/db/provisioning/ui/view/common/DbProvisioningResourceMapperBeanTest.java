/*
 * Checks how DbProvisioningResourceMapperBean looks up messages, both through a console Host bean
 * call and directly through its get method. Keys are found in the common, single-instance and RAC
 * provisioning bundles, and an unknown key yields an empty string. A custom bundle set by class
 * name is consulted before them. Setting an empty custom bundle name afterwards still returns the
 * custom message.
 */
package oracle.sysman.db.provisioning.ui.view.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ListResourceBundle;

import console.host.Host;

import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.rb.rac.DbProvisioningRACMsg;
import oracle.sysman.db.provisioning.ui.rb.sidb.DbProvisioningSIDBMsg;

import org.junit.jupiter.api.Test;

class DbProvisioningResourceMapperBeanTest
{
  /** A page's own bundle that overrides a common message. */
  public static class PageMsg extends ListResourceBundle
  {
    @Override
    protected Object[][] getContents()
    {
      return new Object[][] { { "DB_PROV_TASK_SEL_DEPLOY_GI", "Deploy the cluster software" } };
    }
  }

  /**
   * Runs any host command and returns its result, closing the host even if the run throws; printed
   * output goes to a buffer that is not read.
   */
  private static Object page(String... args) throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      return host.run(args);
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void hostGivesThePageTheMessageOfAKey() throws Exception
  {
    // The expected text is read from the RAC bundle itself, so the test holds whatever that bundle
    // says.
    assertEquals(new DbProvisioningRACMsg().getString("RAC_REVIEW_PAGE_NAME"), page("bean", DbProvisioningResourceMapperBean.class.getName(), "getResourceString", "RAC_REVIEW_PAGE_NAME"));
  }

  @Test
  void thePagesOwnBundleComesFirstThenTheProvisioningBundlesAndAnUnknownKeyIsBlank()
  {
    DbProvisioningResourceMapperBean map = new DbProvisioningResourceMapperBean();
    assertEquals(new DbProvisioningCommonMsg().getString("DB_PROV_TASK_SEL_DEPLOY_GI"), map.get("DB_PROV_TASK_SEL_DEPLOY_GI"));
    assertEquals(new DbProvisioningSIDBMsg().getString("SIDB_DEPLOY_TASKFLOW_PROCESS_NAME"), map.get("SIDB_DEPLOY_TASKFLOW_PROCESS_NAME"));
    // An unknown key gives an empty string rather than null or an exception.
    assertEquals("", map.get("NO_SUCH_KEY"));

    map.setCustomResBundle(PageMsg.class.getName());
    assertEquals("Deploy the cluster software", map.get("DB_PROV_TASK_SEL_DEPLOY_GI"));
    // Keys the custom bundle lacks still fall through to the provisioning bundles.
    assertEquals(new DbProvisioningRACMsg().getString("RAC_REVIEW_PAGE_NAME"), map.get("RAC_REVIEW_PAGE_NAME"));

    // An empty name leaves the custom bundle set earlier in effect, as the next assertion shows.
    map.setCustomResBundle("");
    assertEquals("Deploy the cluster software", map.get("DB_PROV_TASK_SEL_DEPLOY_GI"));
  }
}
