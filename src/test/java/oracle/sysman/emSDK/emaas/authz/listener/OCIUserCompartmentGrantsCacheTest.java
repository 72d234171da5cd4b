package oracle.sysman.emSDK.emaas.authz.listener;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OCIUserCompartmentGrantsCacheTest
{
  private HttpServer server;

  @BeforeEach
  void startRegistryAndAuthorizationService() throws IOException
  {
    // the class loads its settings with no registry, so it keeps its defaults at once
    LookupManager.getInstance().destroy();
    OCIUserCompartmentGrantsCache.isCacheEnabled();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    answer("/reg/instances", "{\"items\":[{\"serviceName\":\"SecurityAuthorization\",\"version\":\"1.0\",\"status\":\"UP\","
        + "\"canonicalEndpoints\":[\"" + base + "/sa/\"],\"links\":[]}]}");
    answer("/sa/api/v1/oci/grants/getUserPoliciesWithGroupAndCompartmentName/acme.jdoe",
        "{\"{\\\"groupName\\\":\\\"g1\\\",\\\"compartmentName\\\":\\\"Finance\\\",\\\"compartmentId\\\":\\\"ocid1\\\"}\":\"READ\"}");
    server.start();
    LookupManager.getInstance().initComponent(List.of(base + "/reg"));
  }

  @AfterEach
  void stop()
  {
    OCIUserCompartmentGrantsCache.setCacheEnabled(true);
    server.stop(0);
    LookupManager.getInstance().destroy();
  }

  @Test
  void withCachingOffTheGrantsAreStillFetched() throws Exception
  {
    OCIUserCompartmentGrantsCache.setCacheEnabled(false);
    Map<String, String> grants = OCIUserCompartmentGrantsCache.getUserCompartmentsWithGroupAndName("acme.jdoe", "acme");
    assertEquals(Map.of("Finance,ocid1", "READ"), grants);
  }

  private void answer(String path, String json)
  {
    server.createContext(path, ex -> {
      byte[] body = json.getBytes(UTF_8);
      ex.getResponseHeaders().add("Content-Type", "application/json");
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
  }
}
