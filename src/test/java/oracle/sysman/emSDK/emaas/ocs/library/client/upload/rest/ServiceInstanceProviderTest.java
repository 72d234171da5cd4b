package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;

class ServiceInstanceProviderTest
{
  @Test
  void noInstanceUpIsReportedAsAnUnavailableService() throws Exception
  {
    HttpServer registry = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    registry.createContext("/reg/instances", ex -> {
      byte[] body = ("{\"items\":[{\"serviceName\":\"TargetModelManagement\",\"status\":\"DOWN\","
          + "\"canonicalEndpoints\":[\"http://tm.example/\"]}]}").getBytes(UTF_8);
      ex.getResponseHeaders().add("Content-Type", "application/json");
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    registry.start();
    LookupManager lookupManager = LookupManager.getInstance();
    lookupManager.initComponent(List.of("http://" + registry.getAddress().getHostString() + ":"
        + registry.getAddress().getPort() + "/reg"));
    RESTInvocationContext.setLogger(LogManager.getLogger(ServiceInstanceProviderTest.class));
    RESTInvocationContext.setTenantID("tenant1");
    RESTInvocationContext.setCallingService("caller1");
    RESTInvocationContext.setLookupManager(lookupManager);
    try {
      ServiceInstanceProvider provider = new ServiceInstanceProvider(ProviderBase.ServiceNames.TARGET_MODEL);
      provider.instanceInfoConfigurations.setDelaySeconds(0);
      assertThrows(DependentServiceUnavailableException.class, provider::getServiceInstance);
    } finally {
      registry.stop(0);
      RESTInvocationContext.clearAllContext();
      lookupManager.destroy();
    }
  }
}
