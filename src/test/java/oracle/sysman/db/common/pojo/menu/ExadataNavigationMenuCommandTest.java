package oracle.sysman.db.common.pojo.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;

import org.junit.jupiter.api.Test;

/** The database machine item of a database's menu (sample: example/start-targets.sql, SALES without a category type). */
class ExadataNavigationMenuCommandTest
{
  @Test
  void aDatabaseWithoutCategoryTypeKeepsItsOwnTargetWhenNoMachineHoldsIt() throws Exception
  {
    System.setProperty("console.repos.data", "example/start-targets.sql");
    Host host = new Host(System.out);
    try
    {
      EMMenuCommandResult result = (EMMenuCommandResult) host.run("bean", ExadataNavigationMenuCommand.class.getName(), "execute",
                                                                  "id=oracle_database_administration_dbmachine_home_url", "SALES,oracle_database");
      assertEquals(0, result.getParamsMap().size());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
