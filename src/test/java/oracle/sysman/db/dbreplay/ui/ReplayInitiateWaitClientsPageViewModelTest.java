package oracle.sysman.db.dbreplay.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;

import org.junit.jupiter.api.Test;

/**
 * The replay clients that connected, on the hosts the user asked to start them on (two each on
 * client1 and client2).
 */
class ReplayInitiateWaitClientsPageViewModelTest
{
  @Test
  void clientsCountTowardsTheTotalWhicheverHostTheyConnectedFrom()
  {
    ReplayClientHostConfigurations hosts = new ReplayClientHostConfigurations();
    for (String name : new String[] { "client1.example.com", "client2.example.com" })
    {
      ReplayClientHostConfiguration host = new ReplayClientHostConfiguration();
      host.setHostName(name);
      host.setClients(2);
      hosts.getReplayClientHostConfiguration().add(host);
    }
    DbreplayReplay replay = new DbreplayReplay();
    replay.setClientHostConfigurations(hosts);
    ReplayInitiateWaitClientsPageViewModel model = new ReplayInitiateWaitClientsPageViewModel();
    model.setReplayProperties(replay);
    model.reset(null);

    model.updateClientConnections("client1.example.com", 1);
    model.updateClientConnections("client2.example.com", 3);

    assertFalse(model.isEveryExpectedClientConnected());
    assertTrue(model.isExpectedClientCountConnected());
  }
}
