package oracle.sysman.emo.dist.streams.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.util.Vector;

import console.host.Host;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tables of one owner whose names match a pattern (sample: src/test/resources/streams-rules-tables.sql). */
class RulesCommandHandlerTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/streams-rules-tables.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void searchTablesListsTheOwnersMatchingTables() throws Exception
  {
    Vector tables = RulesCommandHandler.getInstance().searchTables((EMConnection) host.repository(), "HR", "EMP%");
    assertEquals(1, tables.size());
    assertEquals("HR.EMPLOYEES", ((TableObject) tables.get(0)).getOwner() + "." + ((TableObject) tables.get(0)).getName());
  }
}
