package oracle.sysman.db.dv.ui.view.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationListModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.roles.DVRoleAuthorizationPageModel;

import org.junit.jupiter.api.Test;

/**
 * The Vault role authorizations page of the user's database sales (example/db-change-vault-roles.sql: C##SEC_ADMIN holds
 * DV_OWNER and DV_ACCTMGR, SECMGR DV_ACCTMGR through the role SEC_MANAGERS, HR no Vault role): the view's list model
 * lists the grantees that hold a Vault role, directly or through a role.
 */
class DVRoleAuthorizationListViewTest
{
  @Test
  void theViewsListModelListsTheVaultRolesGrantees() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql,example/db-change-vault-roles.sql");
    System.setProperty("console.page.target", "sales,oracle_database");
    System.setProperty("console.page.view", "db_dv_dvRoleAuth_model=" + DVRoleAuthorizationModel.class.getName()
        + ",db_dv_dvRoleAuth_list_model=" + DVRoleAuthorizationListModel.class.getName()
        + ",db_dv_dvRoleAuth_pagemodel=" + DVRoleAuthorizationPageModel.class.getName());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      DVRoleAuthorizationListModel model = (DVRoleAuthorizationListModel) host.run("bean", DVRoleAuthorizationListView.class.getName(),
                                                                                   "getDVOwnerAuthListModel");
      assertEquals(List.of("C##SEC_ADMIN USER true true", "SECMGR USER false true", "SEC_MANAGERS ROLE false true"),
                   model.getDvOwnerAuthorizationList().stream().map(m -> m.getGranteeName() + " " + m.getGranteeType() + " "
                                                                         + m.isDV_OWNER() + " " + m.isDV_ACCTMGR()).collect(Collectors.toList()));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.target");
      System.clearProperty("console.page.view");
    }
  }

  @Test
  void theDialogsAccountManagerRoleIsGranted()
  {
    // the Add dialog resets the model, then the user picks the grantee and the role
    DVRoleAuthorizationModel model = new DVRoleAuthorizationModel();
    model.reset();
    model.setGranteeName("HR");
    model.setDV_ACCTMGR(true);
    String sql = model.buildEditSQL().getActualSqlString();
    assertTrue(sql != null && sql.contains("GRANT DV_ACCTMGR TO"), sql);
  }
}
