package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.Arrays;

import console.host.Host;
import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;

class InitParametersControllerTest
{
  @Test
  void thePageListsTheDatabasesParameters() throws Exception
  {
    String[] lines = TableControllerTest.page("page", InitParametersController.class.getName(),
                                              "?target=sales&type=oracle_database",
                                              "pageBean.initParameters.allParameterList").split("\n");
    assertEquals("/database/instance/initparam/initParametersPage.jsp", lines[0]);
    assertEquals(4, lines.length, Arrays.toString(lines));
    assertEquals(true, lines[2].startsWith("OneInitParameterAttribute{name=open_cursors, sid=sales, type=Integer, value=300,"), lines[2]);
    assertEquals(true, lines[2].contains("isDynamic=1, category=CATEGORY_CURSORS_N_LIBCACHE"), lines[2]);
  }

  @Test
  void restartGoesToTheChangeStatePageWithTheTargetNameEncoded() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('53414C455332'), 'sales+db', 'oracle_database')");
      host.run("page", InitParametersController.class.getName(), "?target=sales%2Bdb&type=oracle_database",
               "?target=sales%2Bdb&type=oracle_database&event=applyRestart");
      assertEquals("/em/console/database/instance/changeState?event=restartDBWithInitParameters&target=sales%2Bdb&type=oracle_database\n",
                   out.toString(StandardCharsets.UTF_8).replaceAll("(?m)^SQL:.*\n", ""));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
