package oracle.sysman.emo.dist.streams.propagate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;

import console.host.Host;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A propagation's status on a database older than 10.2, from the schedule of its own database link
 * (sample: src/test/resources/streams-propagation-pre102.sql).
 */
class PropagateCommandHandlerTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/streams-propagation-pre102.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void eachPropagationOfASharedQueueHasTheStatusOfItsOwnSchedule() throws Exception
  {
    PropagateCommandHandler handler = PropagateCommandHandler.getInstance();
    assertEquals("ENABLED", handler.checkPropagateStatus((EMConnection) host.repository(), "P_HQ"));
    assertEquals("DISABLED", handler.checkPropagateStatus((EMConnection) host.repository(), "P_EU"));
  }
}
