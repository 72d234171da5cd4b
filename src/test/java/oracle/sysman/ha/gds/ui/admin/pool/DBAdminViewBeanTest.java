package oracle.sysman.ha.gds.ui.admin.pool;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.faces.context.FacesContext;

import console.host.Host;

import oracle.sysman.ha.gds.ui.admin.GdsAdmin;

import org.junit.jupiter.api.Test;

/**
 * The database page of the pool sales_pool of gds_cloud1 (example/ha-gds.sql, example/ha-gds-pool-admin.sql), with the
 * progress handler its task flow puts in the view scope: no login filled the session's GDS bean here.
 */
class DBAdminViewBeanTest
{
  @Test
  void thePageTakesTheViewsProgressHandlerAndFindsNoCatalogConnection() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql,example/ha-gds-pool-admin.sql");
    System.setProperty("console.page.request", "target=sales_pool&type=gds_pool&operation=poolDBAdmin");
    System.setProperty("console.page.view", "progressHandler=oracle.sysman.ha.gds.ui.progress.GdsProgressHandler");
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
    Logger logger = Logger.getLogger(GdsAdmin.class.getName());  // the page's log
    logger.addHandler(handler);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      DBAdminViewBean page = (DBAdminViewBean) host.run("bean", DBAdminViewBean.class.getName(), "initializeData");
      // the page registered with the progress handler of its view
      assertSame(FacesContext.getCurrentInstance().getViewRoot().getViewMap().get("progressHandler"), page.getProgressHandler());
      handler.flush();
      assertTrue(log.toString().contains("GdsAdmin: Initialization failed: Could not get catalog database connection"), log.toString());
    }
    finally
    {
      host.close();
      logger.removeHandler(handler);
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.request");
      System.clearProperty("console.page.view");
    }
  }
}
