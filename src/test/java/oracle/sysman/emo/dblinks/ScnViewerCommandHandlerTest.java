package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class ScnViewerCommandHandlerTest
{
  @Test
  void settingTheCompatibilityOfADatabaseThatCannotBeReachedFailsWithItsReason() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-credentials.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection repos = (EMConnection) host.repository();
      DB db = new DB("sales", "oracle_database", true);
      db.setNewMappedConnStr("db09.example.com:1521:sales");  // an address no database answers
      Exception e = assertThrows(Exception.class, () -> ScnViewerCommandHandler.getInstance().setSCNCompatForLoneDB(db, repos, 2));
      assertEquals("Could not get connection", e.getMessage());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
