package oracle.sysman.db.adm.workspacemgr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The savepoints page of the workspace DEV of sales (example/adm-pages.sql; the workspace and its savepoint added here). */
class WorkspaceControllerTest
{
  @Test
  void theSavepointsPageOfAWorkspaceWithASavepointHasData() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Statement s = host.repository().createStatement())
    {
      s.execute("ALTER TABLE ALL_WORKSPACES ADD COLUMN IF NOT EXISTS CONTINUALLY_REFRESHED VARCHAR(3)");
      s.execute("CREATE TABLE IF NOT EXISTS ALL_WORKSPACE_SAVEPOINTS (SAVEPOINT VARCHAR(128), WORKSPACE VARCHAR(128), IMPLICIT VARCHAR(3),"
                + " POSITION NUMBER(38), OWNER VARCHAR(128), CREATETIME DATE, DESCRIPTION VARCHAR(1000), CANROLLBACKTO VARCHAR(3), REMOVABLE VARCHAR(3))");
      s.execute("INSERT INTO ALL_WORKSPACES (WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, CREATETIME, DESCRIPTION, CONTINUALLY_REFRESHED)"
                + " VALUES ('DEV', 'LIVE', 'LATEST', 'SALES', DATE '2024-01-02', 'Q3 price changes', 'NO')");
      s.execute("INSERT INTO ALL_WORKSPACE_SAVEPOINTS VALUES ('BEFORE_LOAD', 'DEV', 'NO', 1, 'SALES', DATE '2024-01-03', 'before the load', 'YES', 'YES')");
      host.run("page", WorkspaceController.class.getName(),
               "?event=WORKSPACE_SAVEPOINTS&oname=DEV&otype=WORKSPACE_OBJECT&target=sales&type=oracle_database",
               "objectBean.dataExists");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    assertEquals("/database/workspace/workspaceSavepoints\ntrue\n", out.toString(StandardCharsets.UTF_8));
  }
}
