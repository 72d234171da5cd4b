package oracle.omc.db.kafka;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import console.host.Host;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.sql.QueryResult;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.junit.jupiter.api.Test;

/** The workflow notifications of the SQL result topic, as the consumer hands them to the handler. */
class SqlResultHandlerTest
{
  @Test
  void aFailedStepWithoutAResultLocationIsRecorded() throws Exception
  {
    String metadata = "{\\\"tenantId\\\":\\\"tenant1\\\",\\\"submissionId\\\":\\\"S1\\\",\\\"executionId\\\":\\\"E1\\\","
                      + "\\\"threadId\\\":\\\"w1\\\",\\\"stepId\\\":\\\"st1\\\",\\\"stepStatus\\\":\\\"failed\\\"}";
    Path events = Files.createTempFile("sql-results", ".txt");
    Files.writeString(events, "sqlresults S1 {\"objects\":[{\"object_path\":\"S1\",\"attached_data\":{\"w1\":{\"metadata\":\""
                              + metadata + "\"}}}]}\n");
    Host host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try
    {
      host.run("handler", SqlResultHandler.class.getName(), "processEventList", "@events:" + events);
    }
    finally
    {
      host.close();
    }
    QueryResult result = (QueryResult) CacheManager.getInstance().getCachedObject(CacheManager.Caches.SQL_RESULTS_CACHE.getName(),
                                                                                  CacheUtil.getWorkerKey("S1", "w1"));
    assertEquals(QueryResult.Status.FAILED, result.getStatus());
    assertEquals("query execution failed. status failed", result.getErrorMessage());
  }

  @Test
  void aSucceededStepWithoutALocationTakesItsOwnRowOfTheMetricGroup() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    answer(server, "/reg/instances", "{\"items\":[{\"serviceName\":\"TargetModelManagement\",\"version\":\"1.0\",\"status\":\"UP\","
                                     + "\"characteristics\":{\"_tenantAgnostic\":\"true\"},\"canonicalEndpoints\":[\"" + base + "/tm/\"],\"links\":[]}]}");
    answer(server, "/tm/data/mes/S2/metricgroups/omc_COS_WorkflowStepWorkerStatusMetric",
           "{\"metricNames\":[\"workflowExecutionId\",\"threadId\",\"stepId\",\"stepLogRef\"],"
           + "\"metricValues\":[[\"E2\",\"w9\",\"st2\",\"/results/w9\"],[\"E2\",\"w2\",\"st2\",\"/results/w2\"]]}");
    server.start();
    LookupManager.getInstance().initComponent(List.of(base + "/reg"));
    String metadata = "{\\\"tenantId\\\":\\\"tenant1\\\",\\\"submissionId\\\":\\\"S2\\\",\\\"executionId\\\":\\\"E2\\\","
                      + "\\\"threadId\\\":\\\"w2\\\",\\\"stepId\\\":\\\"st2\\\",\\\"stepStatus\\\":\\\"succeeded\\\",\\\"resultHDFSLocation\\\":\\\"{}\\\"}";
    Path events = Files.createTempFile("sql-results", ".txt");
    Files.writeString(events, "sqlresults S2 {\"objects\":[{\"object_path\":\"S2\",\"attached_data\":{\"w2\":{\"metadata\":\""
                              + metadata + "\"}}}]}\n");
    Host host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try
    {
      host.run("handler", SqlResultHandler.class.getName(), "processEventList", "@events:" + events);
    }
    finally
    {
      host.close();
      server.stop(0);
      LookupManager.getInstance().destroy();
    }
    QueryResult result = (QueryResult) CacheManager.getInstance().getCachedObject(CacheManager.Caches.SQL_RESULTS_CACHE.getName(),
                                                                                  CacheUtil.getWorkerKey("S2", "w2"));
    assertEquals("/results/w2", result.getHdfsPath());
  }

  private static void answer(HttpServer server, String path, String json)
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
