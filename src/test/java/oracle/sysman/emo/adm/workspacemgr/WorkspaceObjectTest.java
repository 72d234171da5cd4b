/*
 * Checks the workspace bean's PL/SQL block that creates a workspace and the create-time validation
 * of its attributes. Creation goes to the parent workspace, optionally to a savepoint in it, calls
 * CreateWorkspace and returns to the parent.
 */
package oracle.sysman.emo.adm.workspacemgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    // The host prints to standard output here and is closed in the finally block even when the
    // assertion fails.
    Host host = new Host(System.out);
    try
    {
      // getCreateSQLs returns a Vector whose first element is the whole block.
      Vector<?> sqls = (Vector<?>) host.run("bean", WorkspaceObject.class.getName(), "getCreateSQLs", "creating=true",
                                            "workspaceName=DEV_Q3", "parentWorkspace=LIVE", "parentSavepoint=LATEST",
                                            "description=Q3 price changes");
      // With the LATEST savepoint no GotoSavepoint call is made, and the description is
      // CreateWorkspace's second argument.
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
    // A continually refreshed workspace passes true where the description would go, and a named
    // savepoint adds a GotoSavepoint after going to the parent.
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
    // The locale selects the language of the messages.
    attrs.validateCreate(errors, Locale.ENGLISH);
    assertEquals("Workspace name cannot be blank.", errors.get("workspaceName"));
    assertEquals("Workspace parent name cannot be blank.", errors.get("parentWorkspace"));
    assertEquals("Workspace parent savepoint name cannot be blank.", errors.get("parentSavepoint"));

    errors.clear();
    ((WorkspaceObjectAttributes) workspace("LIVE", "", "").getCurrentAttributes()).validateCreate(errors, Locale.ENGLISH);
    assertTrue(errors.isEmpty(), errors.toString());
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
