/*
 * Runs COS service lookups against one local HTTP server that plays two registries under the paths
 * /cloud and /gway. Each registry answers from the items map, keyed "registry:serviceName". Setup
 * registers /cloud as the service URLs and /gway as the gateway registry, and saves the lookup
 * manager's service zone so teardown can restore it after tests change it. Tests fill items, look
 * a service up, and compare the URLs gathered by the urls helper.
 */
package oracle.sysman.emSDK.emaas.cos.common.lookups;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

import console.host.Host;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.ServiceManagerInteraction;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CosServiceLookupTest
{
  /** What the two registries ("cloud": the nearest one, "gway": the gateway tier's) answer, by "registry:serviceName". */
  private final Map<String, String> items = new ConcurrentHashMap<>();
  private HttpServer registry;
  private String base;
  private String zone;

  @BeforeEach
  void startRegistries() throws IOException
  {
    registry = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    for (String name : new String[] { "cloud", "gway" })
      registry.createContext("/" + name + "/instances", ex -> {
        // The query is expected as "serviceName=X"; removing the key leaves only the name to build
        // the map key.
        String service = ex.getRequestURI().getQuery().replace("serviceName=", "");
        // A service with no entry gets {"items":[]}, which the lookup sees as an empty registry
        // answer.
        byte[] body = ("{\"items\":[" + items.getOrDefault(name + ":" + service, "") + "]}").getBytes(UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
      });
    registry.start();
    // Kept so a test can point the lookup manager at the registry again after stopping it.
    base = "http://" + registry.getAddress().getHostString() + ":" + registry.getAddress().getPort();
    Properties config = new Properties();
    config.setProperty("serviceUrls", base + "/cloud");
    config.setProperty(LookupManager.GATEWAY_REGISTRY_URLS_KEY, base + "/gway");
    ServiceManagerInteraction.reset();
    ServiceManagerInteraction.getInstance(config);
    // Saved because tests set the zone to null or "gway", and it is global to the lookup manager.
    zone = LookupManager.getServiceZone();
  }

  @AfterEach
  void stopRegistries()
  {
    registry.stop(0);
    ServiceManagerInteraction.reset();
    LookupManager.setServiceZone(zone);
  }

  @Test
  void hostFindsCosInTheRegistry() throws Exception
  {
    items.put("cloud:CosFacadeService", instance("CosFacadeService", "UP", "http://cos1.example/ocs/v1"));
    List<?> found = (List<?>) new Host(System.out).run("bean", CosServiceLookup.class.getName(), "lookupService",
        "CosFacadeService");
    assertEquals(List.of("http://cos1.example/ocs/v1"), urls(found));
  }

  @Test
  void onlyLiveInstancesCountAndV2UsesItsOwnLinks()
  {
    items.put("cloud:CosFacadeService",
        instance("CosFacadeService", "UP", "http://cos1.example/ocs/v1", "internal/ocs/v2", "http://cos1.example/ocs/v2")
            + "," + instance("CosFacadeService", "DOWN", "http://cos2.example/ocs/v1"));
    // For the V2 constant the result is the href of the "internal/ocs/v2" link of the UP instance;
    // the DOWN instance adds nothing.
    assertEquals(List.of("http://cos1.example/ocs/v2"), urls(CosServiceLookup.lookupService(CosServices.CosFacadeServiceV2)));
    // the registry's instance keeps its own endpoints
    assertEquals(List.of("http://cos1.example/ocs/v1"), urls(CosServiceLookup.lookupService(CosServices.CosFacadeService)));
    // COS is there, but nothing is registered under this service's name
    assertTrue(CosServiceLookup.lookupService(CosServices.CosSyncRestExecutorService).isEmpty());
  }

  @Test
  void withoutCosInTheNearestRegistryTheTierDecidesAndAnUnreachableRegistryGivesNothing()
  {
    items.put("gway:CosFacadeService", instance("CosFacadeService", "UP", "http://cos-gw.example/ocs/v1"));
    items.put("cloud:ApiGateway", instance("ApiGateway", "UP", "http://apigw.example/", "static/apigw", "http://apigw.example/"));
    // With no zone, a service missing from the cloud registry is taken from the gateway registry's
    // instance.
    LookupManager.setServiceZone(null);
    assertEquals(List.of("http://cos-gw.example/ocs/v1"), urls(CosServiceLookup.lookupService(CosServices.CosFacadeService)));
    LookupManager.setServiceZone("gway");
    assertEquals(List.of("http://apigw.example/internal/ocs/v1"),
        urls(CosServiceLookup.lookupService(CosServices.CosFacadeService)));

    // Once the server is stopped, neither registry answers. Re-initialising the lookup manager
    // with the cloud URL alone shows that an unreachable registry yields an empty list rather than
    // an exception.
    registry.stop(0);
    LookupManager.setServiceZone(null);
    LookupManager.getInstance().initComponent(List.of(base + "/cloud"));
    assertTrue(CosServiceLookup.lookupService(CosServices.CosFacadeService).isEmpty());
  }

  /** An instance as the registry lists it; links come as rel, href pairs. */
  private static String instance(String service, String status, String endpoint, String... links)
  {
    StringBuilder l = new StringBuilder();
    for (int i = 0; i < links.length; i += 2)
      l.append(i == 0 ? "" : ",").append("{\"rel\":\"" + links[i] + "\",\"href\":\"" + links[i + 1] + "\"}");
    return "{\"serviceName\":\"" + service + "\",\"status\":\"" + status + "\",\"canonicalEndpoints\":[\"" + endpoint
        + "\"],\"links\":[" + l + "]}";
  }

  /**
   * Flattens the URLs of each result, which must be a CosServiceUrl, in the order found.
   */
  private static List<String> urls(List<?> found)
  {
    List<String> urls = new ArrayList<>();
    for (Object u : found)
      urls.addAll(((CosServiceUrl) u).getServiceUrls());
    return urls;
  }
}
