package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RESTServiceProviderTest
{
  /** The service's answers, in turn: status and JSON body. */
  private final Queue<String[]> replies = new ConcurrentLinkedQueue<>();
  /** What the service received: "METHOD query body". */
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private volatile Headers lastHeaders;
  private HttpServer service;
  private URL url;

  @BeforeEach
  void startService() throws IOException
  {
    service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    service.createContext("/svc", ex -> {
      requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " "
          + new String(ex.getRequestBody().readAllBytes(), UTF_8));
      lastHeaders = ex.getRequestHeaders();
      String[] reply = replies.isEmpty() ? new String[] { "500", "no reply left" } : replies.poll();
      byte[] body = reply[1].getBytes(UTF_8);
      ex.getResponseHeaders().add("Content-Type", "application/json");
      ex.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
      if (body.length > 0)
        ex.getResponseBody().write(body);
      ex.close();
    });
    service.start();
    url = new URL("http://" + service.getAddress().getHostString() + ":" + service.getAddress().getPort() + "/svc");
    RESTInvocationContext.setLogger(LogManager.getLogger(RESTServiceProviderTest.class));
    RESTInvocationContext.setTenantID("tenant1");
    RESTInvocationContext.setCallingService("caller1");
    RESTInvocationContext.setLookupManager(LookupManager.getInstance().withAuthorization("Bearer tok"));
  }

  @AfterEach
  void stopService()
  {
    service.stop(0);
    RESTInvocationContext.clearAllContext();
    LookupManager.getInstance().withAuthorization((String) null);
  }

  private RESTServiceProvider provider() throws IOException
  {
    RESTServiceProvider p = new RESTServiceProvider(url, null, "application/json", true);
    p.restConfiguration.setMaxRetries(3);
    p.restConfiguration.setDelaySeconds(0);
    return p;
  }

  private void reply(String status, String body)
  {
    replies.add(new String[] { status, body });
  }

  @Test
  void getSendsTheCallersContextAndMapsTheJsonAnswer() throws Exception
  {
    reply("200", "{\"state\":\"done\",\"count\":2}");
    MultivaluedMap<String, String> query = new MultivaluedHashMap<>();
    query.add("id", "7");
    assertEquals(Map.of("state", "done", "count", 2), provider().forGET(Map.class, query).invoke());
    assertEquals(List.of("GET id=7 "), requests);
    assertEquals("Bearer tok", lastHeaders.getFirst("Authorization"));
    assertEquals("tenant1", lastHeaders.getFirst("X-USER-IDENTITY-DOMAIN-NAME"));
    assertEquals("caller1", lastHeaders.getFirst("X-ORCL-OMC-ORCH-SRC-SERVICE"));
    assertEquals("application/json", lastHeaders.getFirst("Content-Type"));
  }

  @Test
  void postPutAndDeleteSendTheirMethodAndBody() throws Exception
  {
    reply("201", "{\"id\":\"9\"}");
    reply("200", "");
    reply("204", "");
    assertEquals(Map.of("id", "9"), provider().forPOST(Map.of("name", "x"), Map.class, null).invoke());
    // without a body to map, the response itself comes back
    assertEquals(200, ((ClientResponse) provider().forPUT(Map.of("name", "y"), Map.class, null).invoke()).getStatus());
    assertEquals(204, ((ClientResponse) provider().forDELETE(null, null).invoke()).getStatus());
    assertEquals(List.of("POST null {\"name\":\"x\"}", "PUT null {\"name\":\"y\"}", "DELETE null "), requests);
  }

  @Test
  void theSuccessKeywordAndAConflictEndTheTriesAtOnce() throws Exception
  {
    reply("500", "{\"error\":\"ALREADY_EXISTS\"}");
    reply("409", "{\"error\":\"conflict\"}");
    assertEquals(500, ((ClientResponse) provider().forPOST(Map.of("name", "x"), Map.class, "ALREADY_EXISTS").invoke())
        .getStatus());
    assertEquals(409, ((ClientResponse) provider().forPUT(Map.of("name", "x"), Map.class, "ALREADY_EXISTS").invoke())
        .getStatus());
    assertEquals(2, requests.size());
  }

  @Test
  void failedTriesAreRepeatedAndThenReported() throws Exception
  {
    reply("503", "busy");
    reply("200", "{\"ok\":true}");
    assertEquals(Map.of("ok", true), provider().forGET(Map.class, null).invoke());
    assertEquals(2, requests.size());
    // the retry sends each header once
    assertEquals(List.of("Bearer tok"), lastHeaders.get("Authorization"));

    requests.clear();
    for (int i = 0; i < 3; i++)
      reply("500", "boom");
    RESTInvocationException e = assertThrows(RESTInvocationException.class, () -> provider().forGET(Map.class, null).invoke());
    assertEquals(3, requests.size());
    assertEquals(500, e.getClientResponseIntStatus());
    assertEquals(ClientResponse.Status.INTERNAL_SERVER_ERROR, e.getClientResponseStatus());
    assertTrue(e.getMessage().endsWith("Root cause:boom"), e.getMessage());

    service.stop(0);
    e = assertThrows(RESTInvocationException.class, () -> provider().forGET(Map.class, null).invoke());
    assertEquals(Integer.MIN_VALUE, e.getClientResponseIntStatus());
    assertTrue(e.getMessage().startsWith("Timed out"), e.getMessage());
  }

  @Test
  void aRetryLeavesTheProvidersDelayAsItWas() throws Exception
  {
    reply("503", "busy");
    reply("200", "{\"ok\":true}");
    RESTServiceProvider p = provider();
    p.restConfiguration.setDelaySeconds(2);
    p.forGET(Map.class, null).invoke();
    assertEquals(2, p.restConfiguration.getDelaySeconds());
  }

  @Test
  void missingInputsAreRefusedBeforeAnyRequest() throws Exception
  {
    RESTServiceProvider unset = provider();
    assertThrows(IllegalArgumentException.class, unset::invoke);
    assertThrows(IllegalArgumentException.class, provider().forGET(null, null)::invoke);
    assertThrows(IllegalArgumentException.class, provider().forPOST(null, Map.class, null)::invoke);
    assertThrows(IllegalArgumentException.class, provider().forPUT(null, Map.class, null)::invoke);
    assertTrue(requests.isEmpty());
  }
}
