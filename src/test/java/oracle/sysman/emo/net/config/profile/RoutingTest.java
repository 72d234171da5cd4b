package oracle.sysman.emo.net.config.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading the node lists of sqlnet.ora. */
class RoutingTest
{
  @Test
  void anEmptyListAndASingleNodeWithoutParenthesesAreRead(@TempDir Path dir) throws Exception
  {
    Routing routing = new Routing();
    routing.initialize(SqlnetContexts.context(dir, "TCP.INVITED_NODES = ()\nTCP.EXCLUDED_NODES = client1.example.com\n"));
    assertEquals("", routing.getInvitedNodes());
    assertEquals("client1.example.com", routing.getExcludedNodes());
  }
}
