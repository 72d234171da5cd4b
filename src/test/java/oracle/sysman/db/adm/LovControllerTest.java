/*
 * Checks LovController.skipDatabaseLogin, once through the host's "controller" mode with a page
 * query and otherwise directly on pages built from query strings. The cases show that the answer
 * depends on both type and lovID. ListRCOracleHome needs the login with type=host but skips it
 * without a type, ListRCUser and ListSensitiveColumnTypes skip it for a database, and
 * ListDiskGroup needs it for a database but skips it for a host.
 */
package oracle.sysman.db.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;
import console.host.PageRequest;

import org.junit.jupiter.api.Test;

class LovControllerTest
{
  @Test
  void hostHandsThePageRequestToTheController() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      // With type=host the disk-group list skips the login, the opposite of the database case
      // checked below.
      assertEquals(Boolean.TRUE, host.run("controller", LovController.class.getName(), "skipDatabaseLogin",
                                          "?type=host&lovID=ListDiskGroup"));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void onlyListsThatNeedNoTargetDatabaseSkipItsLogin()
  {
    LovController c = new LovController();
    assertFalse(c.skipDatabaseLogin(page("type=host&lovID=ListRCOracleHome")));
    assertTrue(c.skipDatabaseLogin(page("lovID=ListRCOracleHome")));
    assertTrue(c.skipDatabaseLogin(page("type=oracle_database&lovID=ListRCUser")));
    assertTrue(c.skipDatabaseLogin(page("type=oracle_database&lovID=ListSensitiveColumnTypes")));
    assertFalse(c.skipDatabaseLogin(page("type=oracle_database&lovID=ListDiskGroup")));
  }

  private static oracle.sysman.emSDK.svlt.PageInfo page(String query)
  {
    // The query is parsed, wrapped as a request, and then wrapped as the PageInfo the controller
    // takes.
    return PageRequest.page(PageRequest.request(PageRequest.parse(query)));
  }
}
