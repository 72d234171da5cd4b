package oracle.sysman.ha.gds.ui.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.context.FacesContext;

import console.host.Host;

import oracle.sysman.ha.gds.ui.GdsSessionBean;

import org.junit.jupiter.api.Test;

/**
 * The GDS login of a pool (sample: example/ha-gds.sql, example/ha-gds-pool-admin.sql, example/ha-gds-login.sql:
 * sales_pool of gds_cloud1, catalog gdscat, each console user's preferred catalog credential for the pool), its Login
 * button run on the page as loaded, with the GSM gsm1 picked.
 */
class GdsLoginViewBeanTest
{
  private static final String AT_THE_GSM_HOST = "The host credentials of gsm1 are not valid.Host credentials of host "
    + "gsmhost1.example.com can only be tested by the management agent, which is not available here";

  @Test
  void thePoolsLoginWithAGsmAdministratorPassesTheRoleCheckAndGoesOnToTheGsmHostsCredential() throws Exception
  {
    // SYSMAN's catalog user GDSADMIN is granted GSMADMIN_ROLE; only the host's agent tests the GSM host's credential
    assertEquals(List.of(AT_THE_GSM_HOST), login("SYSMAN", true));
  }

  @Test
  void theRoleCheckTakesThePoolsAdministratorsAndRefusesOthers() throws Exception
  {
    // JDOE's pooladmin (typed in lower case) is named among the pool's administrators as POOLADMIN
    assertEquals(List.of(AT_THE_GSM_HOST), login("JDOE", false));
    // JSMITH's GDSUSER has neither the role nor the pool
    assertEquals(List.of("Invalid administration role"), login("JSMITH", false));
    // ANNA has no preferred catalog credential for the pool
    assertEquals(List.of("No credential is selected in gdsAdminCreds."), login("ANNA", false));
  }

  @Test
  void aLoginIsRequiredWhileTheSessionHoldsNoConnectionToThePoolsCatalog() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql,example/ha-gds-pool-admin.sql");
    System.setProperty("console.page.request", "target=sales_pool&type=gds_pool&operation=poolDBAdmin");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(true, host.run("bean", GdsLoginViewBean.class.getName(), "getLoginRequired", "credBean.targetType=gds_pool"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.request");
    }
  }

  /** The login's messages for the console user; with noConnection, the session's GDS bean is checked to hold none. */
  private static List<String> login(String user, boolean noConnection) throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql,example/ha-gds-pool-admin.sql,example/ha-gds-login.sql");
    System.setProperty("console.page.request", "target=sales_pool&type=gds_pool&operation=poolDBAdmin");
    System.setProperty("console.user", user);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(false, host.run("bean", GdsLoginViewBean.class.getName(), "getLoginRequired,credBean.getGdsAdminCredsBean,getvalidateAndSave",
                                   "credBean.gsmTargetName=gsm1", "gdsDataBean.selectedGsm.targetName=gsm1",
                                   "gdsDataBean.selectedGsm.targetType=gds_gsm", "gdsDataBean.selectedGsm.host=gsmhost1.example.com"));
      FacesContext page = FacesContext.getCurrentInstance();
      if (noConnection)
      {
        // the bean MyFaces made in the request's session holds no connection to the catalog
        assertFalse(((GdsSessionBean) page.getExternalContext().getSessionMap().get("ha_gds_sessionBean")).hasConnection("sales_pool", "gds_pool"));
      }
      return page.getMessageList().stream().map(m -> m.getDetail()).collect(Collectors.toList());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.request");
      System.clearProperty("console.user");
    }
  }
}
