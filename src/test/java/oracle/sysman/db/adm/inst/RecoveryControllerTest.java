package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

class RecoveryControllerTest
{
  @Test
  void restartGoesToTheChangeStatePageWithTheTargetNameEncoded() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    String target = "?target=sales%2Bdb&type=oracle_database";
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('53414C455332'), 'sales+db', 'oracle_database')");
      host.run("page", RecoveryController.class.getName(), target, target + "&event=applyRestart");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/em/console/database/instance/changeState?event=restartDBWithInitParameters&target=sales%2Bdb&type=oracle_database",
                 bytes.toString().replaceAll("(?m)^SQL:.*\\n", "").trim());
  }
}
