/*
 * Loads the redaction policies page's model through DRPoliciesViewBean.getModel, run by the Host.
 * System properties tie the view name to DRPolicyListModel and give that view its target name and
 * type. The test then renders each policy as schema.object, name, status and masked-column count.
 */
package oracle.sysman.db.datasecurity.ui.redaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.datasecurity.model.redaction.DRPolicyListModel;

import org.junit.jupiter.api.Test;

/**
 * The redaction policies page of the user's database (example/db-change-redaction-list.sql: billing, its policies
 * CUST_POL, enabled, on two columns, and INV_POL, disabled): the page loads them into the view's model for its target.
 */
class DRPoliciesViewBeanTest
{
  /**
   * Used both as the view name and as the prefix of the per-view target properties, so the two
   * must agree.
   */
  private static final String MODEL = "db_datasec_drpolicies_list_model";

  @Test
  void theViewsModelListsTheTargetsPolicies() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-redaction-list.sql");
    // Binds the view name to the model class that the page creates.
    System.setProperty("console.page.view", MODEL + "=" + DRPolicyListModel.class.getName());
    // Target properties are keyed by view name, so only this view's model gets billing as its
    // target.
    System.setProperty("console.page.view." + MODEL + ".targetName", "billing");
    System.setProperty("console.page.view." + MODEL + ".targetType", "oracle_database");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // getModel returns the model already loaded for its target; no loading call is made here.
      DRPolicyListModel model = (DRPolicyListModel) host.run("bean", DRPoliciesViewBean.class.getName(), "getModel");
      assertEquals(List.of("BILL.CUSTOMERS CUST_POL Y 2", "BILL.INVOICES INV_POL N 0"),
                   model.policiesList.stream().map(p -> p.getObjectSchema() + "." + p.getObjectName() + " " + p.getPolicyName()
                                                        + " " + p.getStatus() + " " + p.getColumnsMasked()).collect(Collectors.toList()));
    }
    finally
    {
      // Cleanup runs in finally and clears every property that was set, so a failed assertion does
      // not leave the page binding for other tests.
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.view");
      System.clearProperty("console.page.view." + MODEL + ".targetName");
      System.clearProperty("console.page.view." + MODEL + ".targetType");
    }
  }
}
