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
 * The GDS login page of a pool (sample: example/ha-gds.sql, sales_pool of gds_cloud1, catalog gdscat): the session's GDS
 * bean, which the web application's faces configuration declares, is there for it to fill.
 */
class GdsLoginViewBeanTest
{
  @Test
  void theLoginFindsTheSessionsGdsBeanAndChecksTheCatalogsCredential() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql");
    System.setProperty("console.page.request", "target=sales_pool&type=gds_pool&operation=poolDBAdmin");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(false, host.run("bean", GdsLoginViewBean.class.getName(), "getvalidateAndSave", "credBean.targetType=gds_pool",
                                   "operation=poolDBAdmin", "catDBName=gdscat", "catDBType=oracle_database"));
      FacesContext page = FacesContext.getCurrentInstance();
      // the login got past the session's bean to the catalog's credential, which no one gave on the page
      assertEquals(List.of("The credentials of the catalog database gdscat are not valid."),
                   page.getMessageList().stream().map(m -> m.getDetail()).collect(Collectors.toList()));
      // the bean MyFaces made in the request's session holds no connection to the catalog
      assertFalse(((GdsSessionBean) page.getExternalContext().getSessionMap().get("ha_gds_sessionBean")).hasConnection("sales_pool", "gds_pool"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.request");
    }
  }
}
