package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The memory page of a database as the user goes through it: a memory size that isn't a number, entered to enable
 * automatic memory management, shows the page's message for the field (samples: example/adm-emo-memory.sql,
 * example/adm-memory-page.sql).
 */
class MemoryControllerTest
{
  @Test
  void aWrongMemoryTargetShowsItsMessageOnThePage() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-emo-memory.sql,example/adm-memory-page.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    String target = "?target=sales&type=oracle_database";
    try
    {
      host.run("page", MemoryController.class.getName(), target, target + "&event=enableMemoryAutoTuning",
               target + "&event=okEnableMemoryTargetAutoTuning&memoryTarget=abc", "msgBox");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals(List.of("/database/instance/memory/enableMemoryTargetAutoTuning.jsp", "memoryTarget\tMust be a number."),
                 List.of(bytes.toString().trim().split("\n")));
  }

  @Test
  void restartGoesToTheChangeStatePageWithTheTargetNameEncoded() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-emo-memory.sql,example/adm-memory-page.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    String target = "?target=sales%2Bdb&type=oracle_database";
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('53414C455332'), 'sales+db', 'oracle_database')");
      host.run("page", MemoryController.class.getName(), target, target + "&event=applyRestart");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/em/console/database/instance/changeState?event=restartDBWithInitParameters&target=sales%2Bdb&type=oracle_database",
                 bytes.toString().replaceAll("(?m)^SQL:.*\n", "").trim());
  }
}
