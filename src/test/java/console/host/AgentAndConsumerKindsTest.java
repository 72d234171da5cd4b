/*
 * Each test drives a Host through run with a kind of caller ("handler", "receivelet") and discards
 * what the host prints. Each test sets shared state (a static tenant cache or a system property)
 * before the call and checks its effect afterwards.
 */
package console.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.emaas.authz.listener.OCIUserCompartmentGrantsCache;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The kinds of the agent and the message consumers: a receivelet, an event handler's list of events. */
class AgentAndConsumerKindsTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));

  /**
   * The host is closed after each test and the wait property is cleared, so no test inherits
   * another's setting.
   */
  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.receivelet.wait");
  }

  @Test
  void anEventHandlerTakesTheUsersEvents() throws Exception
  {
    HashMap<String, List<String>> tenants = new HashMap<>();
    tenants.put("t1", new ArrayList<>(List.of("c1")));
    tenants.put("t2", new ArrayList<>(List.of("c2")));
    // The handler changes the static cache in place, so the test keeps its own reference to the
    // map. The lists are mutable ArrayLists, which lets the handler edit them.
    OCIUserCompartmentGrantsCache.setTenantCompartmentCache(tenants);
    host.run("handler", "oracle.sysman.emSDK.emaas.authz.listener.kafka.UserAccessPolicyClientCacheHandler", "processEventList",
             "@events:example/cloud-access-events.txt");
    // the tenant of the first event is dropped from the cache; the second event is no JSON and changes nothing
    assertFalse(tenants.containsKey("t1"));
    assertTrue(tenants.containsKey("t2"));
  }

  @Test
  void aReceiveletIsStartedForTheTargetAndReportsThroughTheCallbacks() throws Exception
  {
    // This is set only for this test; close removes it again.
    System.setProperty("console.receivelet.wait", "0");
    String receivelet = "oracle.sysman.db.receivelet.pdbaqmetricsdb.PDBAQReceivelet";
    // The single expected line is tab-separated: the kind, the target as type:name (the argument
    // "sales,oracle_database" gives name then type, and the line shows "oracle_database:sales"), a
    // null field and the error message.
    assertEquals(List.of("error\toracle_database:sales\tnull\tAgent channels need a management agent, which is not available here"),
                 host.run("receivelet", receivelet, "sales,oracle_database", "PDBAQMetrics", "QueueName=PDB_MON_EVENT_QUEUE$"));
  }
}
