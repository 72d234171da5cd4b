/*
 * Checks how a ServiceException gets its code and message. In the first test, the host calls the
 * service manager's lookup against a local HTTP registry that lists only a DOWN instance. In the
 * second, exceptions are constructed directly to show when the code's own text is used.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

import console.host.Host;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.ServiceManagerInteraction;

import org.junit.jupiter.api.Test;

class ServiceErrorCodeTest
{
  @Test
  void hostReportsAServiceWithNoLiveInstanceAsNotAvailable() throws Exception
  {
    // Port 0 lets the system choose a free loopback port, so the test never clashes with a running
    // service.
    HttpServer registry = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    registry.createContext("/instances", ex -> {
      // Every request under /instances gets the same answer, whatever its query: one Kafka
      // instance that is DOWN.
      byte[] body = "{\"items\":[{\"serviceName\":\"Kafka\",\"status\":\"DOWN\"}]}".getBytes(UTF_8);
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    registry.start();
    try
    {
      Properties config = new Properties();
      config.setProperty("serviceUrls",
          "http://" + registry.getAddress().getHostString() + ":" + registry.getAddress().getPort());
      // The reset discards any existing instance, so the following getInstance builds one from
      // this config that points at the local registry; the finally block resets again so later
      // tests do not reuse it.
      ServiceManagerInteraction.reset();
      ServiceManagerInteraction.getInstance(config);
      ServiceException e = assertThrows(ServiceException.class, () -> new Host(System.out).run("bean",
          ServiceManagerInteraction.class.getName(), "getInstanceInfosOf", "Kafka"));
      assertEquals(ServiceErrorCode.SERVICE_NOT_AVAILABLE, e.getExceptionCode());
      assertEquals("Cannot find any service Kafka", e.getMessage());
    }
    finally
    {
      registry.stop(0);
      ServiceManagerInteraction.reset();
    }
  }

  @Test
  void aCodeGivesItsTextOnlyWhenNoMessageIsGiven()
  {
    // An empty message falls back to the code's own text.
    assertEquals("Error looking up service", new ServiceException(ServiceErrorCode.SERVICE_LOOKUP_ERROR, "").getMessage());
    assertEquals("lookup of X failed",
        new ServiceException(ServiceErrorCode.SERVICE_LOOKUP_ERROR, "lookup of X failed", null).getMessage());
    // A null message gives an empty message, not the code's text.
    assertEquals("", new ServiceException(ServiceErrorCode.DATA_NOT_FOUND, (String) null).getMessage());
  }
}
