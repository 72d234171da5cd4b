package oracle.omc.db.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.sql.QueryResult;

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
}
