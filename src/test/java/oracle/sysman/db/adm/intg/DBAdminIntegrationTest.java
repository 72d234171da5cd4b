package oracle.sysman.db.adm.intg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.URLGenerator;

import org.junit.jupiter.api.Test;

/** The links the database integration gives alert and metric detail pages. */
class DBAdminIntegrationTest
{
  private static Map<String, String> waitBottleneck(String metricColumn)
  {
    Map<String, String> properties = new HashMap<>();
    properties.put("metric", "wait_bottlenecks");
    properties.put("metricColumn", metricColumn);
    return properties;
  }

  @Test
  void twoPagesBuildingTheWaitClassLinkAtOnceEachGetTheirOwnWaitClass() throws Exception
  {
    // as the integration registers it for the alert and metric detail pages
    URLGenerator generator = new DBAdminIntegration().new WaitClassURLGenerator("database/instance/waitDetails");
    generator.addRequestParam("event", "doLoad");

    // the first page's servlet context is asked for its path while its link is built; it answers once the second
    // page has built its own link
    CountDownLatch firstBuilding = new CountDownLatch(1);
    CountDownLatch secondBuilt = new CountDownLatch(1);
    ServletContext firstContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ServletContext.class}, (proxy, method, args) -> {
          if (!"getContextPath".equals(method.getName()))
            return null;
          firstBuilding.countDown();
          secondBuilt.await(10, TimeUnit.SECONDS);
          return "/em";
        });

    ExecutorService executor = Executors.newSingleThreadExecutor();
    try
    {
      Future<String> first = executor.submit(() -> generator.getURL(firstContext, null, waitBottleneck("log_file_sync_pct")));
      firstBuilding.await(10, TimeUnit.SECONDS);
      String second = generator.getURL(null, null, waitBottleneck("db_file_sequential_read_pct"));
      secondBuilt.countDown();

      assertEquals("/em/console/database/instance/waitDetails?event=doLoad&metricColumn=log_file_sync_pct"
                   + "&metric=wait_bottlenecks&waitClass=Commit", first.get(10, TimeUnit.SECONDS));
      assertEquals("/em/console/database/instance/waitDetails?event=doLoad&metricColumn=db_file_sequential_read_pct"
                   + "&metric=wait_bottlenecks&waitClass=User+I%2FO", second);
    }
    finally
    {
      executor.shutdownNow();
    }
  }
}
