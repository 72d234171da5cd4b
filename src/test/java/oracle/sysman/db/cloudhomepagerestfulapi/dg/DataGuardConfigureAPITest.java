/*
 * Posts invalid actions to two DataGuardConfigureAPI endpoints through a Host built without
 * setting a repository data script, and checks that each endpoint names its own allowed values.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataGuardConfigureAPITest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void eachEndpointTakesOnlyItsOwnActions() throws Exception
  {
    assertEquals("500\n{\"status\":\"Failed\",\"message\":\"\\\"Error while submitting the procedure that configures fast-start failover: "
                 + "Invalid action. Allowed values: edit | enable | disable.\\\"\"}",
                 host.run("rest", DataGuardConfigureAPI.class.getName(), "POST", "db/dataguard/configure/fsfo", "{\"action\":\"start\"}"));
    // The enable action is allowed for fast-start failover but not for observers, so it is refused
    // here.
    String observers = (String) host.run("rest", DataGuardConfigureAPI.class.getName(), "POST", "db/dataguard/configure/observers",
                                         "{\"action\":\"enable\"}");
    // Only the part from Invalid action on is compared, since the text before it names the
    // endpoint's procedure.
    assertEquals("Invalid action. Allowed values: start | delete_alternate_observer | show | stop | stopall | setMaster.\\\"\"}",
                 observers.substring(observers.indexOf("Invalid action")));
  }
}
