package oracle.sysman.emo.adm.workspacemgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import console.host.Host;

import org.junit.jupiter.api.Test;

class WorkspaceObjectTest
{
  @Test
  void hostGeneratesTheBlockThatCreatesTheWorkspace() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Vector<?> sqls = (Vector<?>) host.run("bean", WorkspaceObject.class.getName(), "getCreateSQLs", "creating=true",
                                            "workspaceName=DEV_Q3", "parentWorkspace=LIVE", "parentSavepoint=LATEST",
                                            "description=Q3 price changes");
      assertEquals("BEGIN\n DBMS_WM.GotoWorkspace ('LIVE');\nDBMS_WM.CreateWorkspace( 'DEV_Q3','Q3 price changes');\n"
                   + "DBMS_WM.GotoWorkspace ('LIVE');\n END;\n", sqls.get(0));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aChildOfASavepointStartsThereAndAContinuallyRefreshedOneSaysSo()
  {
    WorkspaceObject ws = workspace("DEV_FIX", "DEV_Q3", "BEFORE_LOAD");
    ws.setContinuallyRefreshed(true);
    String sql = (String) ws.getCreateSQLs().get(0);
    assertTrue(sql.contains("DBMS_WM.GotoWorkspace ('DEV_Q3');\nDBMS_WM.GotoSavepoint ('BEFORE_LOAD');\n"
                            + "DBMS_WM.CreateWorkspace( 'DEV_FIX',true);"), sql);
  }

  @Test
  void aNewWorkspaceNeedsANameAParentAndAParentSavepoint()
  {
    WorkspaceObjectAttributes attrs = (WorkspaceObjectAttributes) workspace("", "", "").getCurrentAttributes();
    Hashtable<String, String> errors = new Hashtable<>();
    attrs.validateCreate(errors, Locale.ENGLISH);
    assertEquals("Workspace name cannot be blank.", errors.get("workspaceName"));
    assertEquals("Workspace parent name cannot be blank.", errors.get("parentWorkspace"));
    assertEquals("Workspace parent savepoint name cannot be blank.", errors.get("parentSavepoint"));

    errors.clear();
    ((WorkspaceObjectAttributes) workspace("LIVE", "", "").getCurrentAttributes()).validateCreate(errors, Locale.ENGLISH);
    assertTrue(errors.isEmpty(), errors.toString());
  }

  @Test
  void anEditMayTurnContinualRefreshOnButNotOff()
  {
    WorkspaceObject ws = edited(false, true);
    assertTrue(((String) ws.getEditSQLs().get(0)).contains("DBMS_WM.ChangeWorkspaceType ('DEV_Q3',DBMS_WM.CR_WORKSPACE_TYPE);"));
    assertTrue(edited(true, false).getEditSQLs().isEmpty());
  }

  @Test
  void aSingleWriterFreezeWithoutWriterPassesSqlNull()
  {
    WorkspaceObject ws = edited(false, false);
    ws.setFrozen(true);
    ws.setFreezeMode("1WRITER");
    assertTrue(((String) ws.getEditSQLs().get(0)).contains("DBMS_WM.FreezeWorkspace('DEV_Q3','1WRITER',NULL,force=>true);"));
  }

  @Test
  void aGranteeWhoseRowsComeBackLaterKeepsAllItsPrivileges() throws Exception
  {
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:");
         ResultSet rs = c.createStatement().executeQuery(
           "SELECT GRANTEE, WORKSPACE, PRIVILEGE FROM (VALUES (1,'SCOTT','DEV','ACCESS_WORKSPACE'),"
           + " (2,'HR','DEV','ACCESS_WORKSPACE'), (3,'SCOTT','DEV','MERGE_WORKSPACE'), (4,'SCOTT','DEV','FREEZE_WORKSPACE'))"
           + " AS T(N, GRANTEE, WORKSPACE, PRIVILEGE) ORDER BY N"))
    {
      WorkspacePrivilegeList list = new WorkspacePrivilegeList();
      list.mapObjectsFromResultSet(rs);
      WorkspacePrivilege scott = list.getEntryForKey("SCOTT");
      assertTrue(scott.isAccessWorkspace() && scott.isMergeWorkspace() && scott.isFreezeWorkspace(), scott.toString());
    }
  }

  private static WorkspaceObject edited(boolean wasContinual, boolean isContinual)
  {
    WorkspaceObject ws = new WorkspaceObject();
    for (Object o : new Object[] { ws.getOriginalAttributes(), ws.getCurrentAttributes() })
    {
      WorkspaceObjectAttributes attrs = (WorkspaceObjectAttributes) o;
      attrs.setWorkspaceName("DEV_Q3");
      attrs.setFreezeMode("");
      attrs.setContinuallyRefreshed(o == ws.getOriginalAttributes() ? wasContinual : isContinual);
    }
    return ws;
  }

  private static WorkspaceObject workspace(String name, String parent, String savepoint)
  {
    WorkspaceObject ws = new WorkspaceObject();
    ws.setCreating(true);
    ws.setWorkspaceName(name);
    ws.setParentWorkspace(parent);
    ws.setParentSavepoint(savepoint);
    return ws;
  }
}
