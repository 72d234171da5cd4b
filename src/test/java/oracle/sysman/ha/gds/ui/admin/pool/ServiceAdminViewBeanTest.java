package oracle.sysman.ha.gds.ui.admin.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.ha.gds.ui.ServiceDetailsDataBean;

import org.junit.jupiter.api.Test;

/**
 * The service page of the pool sales_pool of gds_cloud1 (example/ha-gds.sql, example/ha-gds-pool-admin.sql): its
 * database filter, where "%" stands for any text and every other character stands for itself.
 */
class ServiceAdminViewBeanTest
{
  @Test
  void theFilterTakesSpecialCharactersLiterallyAndCanBeRunAgain() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds.sql,example/ha-gds-pool-admin.sql");
    System.setProperty("console.page.request", "target=sales_pool&type=gds_pool&operation=poolDBAdmin");
    System.setProperty("console.page.view", "progressHandler=oracle.sysman.ha.gds.ui.progress.GdsProgressHandler");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      ServiceAdminViewBean page = (ServiceAdminViewBean) host.run("bean", ServiceAdminViewBean.class.getName(), "filterDatabases",
                                                                   "searchPattern=s(%)");
      ArrayList<ServiceDetailsDataBean> dbs = new ArrayList<ServiceDetailsDataBean>();
      for (String name : new String[] { "sales(1)", "sales2", "crm" })
      {
        ServiceDetailsDataBean db = new ServiceDetailsDataBean();
        db.setName(name);
        dbs.add(db);
      }
      page.setServiceDetails(dbs);
      page.filterDatabases();
      assertEquals(List.of("sales(1)"), names(page));
      page.filterDatabases();
      assertEquals(List.of("sales(1)"), names(page));
      assertEquals("s(%)", page.getSearchPattern());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.request");
      System.clearProperty("console.page.view");
    }
  }

  private static List<String> names(ServiceAdminViewBean page)
  {
    return page.getDbFilterList().stream().map(ServiceDetailsDataBean::getName).collect(Collectors.toList());
  }
}
