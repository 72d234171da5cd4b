package oracle.sysman.db.adm.dist.advRepl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;

class MasterGroupControllerTest
{
  private static final String T = "&target=sales&type=oracle_database";
  private static final String P = "&otype=MGRP_TYPE" + T + "&pageName=/database/dist/advRepl/masterGrp/";

  /** Cancel on a master group page that no create or edit led to goes to the cancel URL. */
  @Test
  void cancelOnAViewedGroupGoesBack() throws Exception
  {
    assertEquals("/em/console/database/dist/advRepl/admin\n",
                 TableControllerTest.page("page", MasterGroupController.class.getName(),
                                          "?event=cancel&pageName=/database/dist/advRepl/masterGrp/viewMG"
                                          + "&cancelURL=/em/console/database/dist/advRepl/admin&target=sales&type=oracle_database"));
  }

  /** Back at the groups list, the admin requests of another group are that group's. */
  @Test
  void theAdminRequestsOfTheNextGroupAreItsOwn() throws Exception
  {
    assertEquals("/database/dist/advRepl/masterGrp/adminRequests\n2\n",
                 page(MasterGroupController.class, "?event=viewAdminReq&grpName=G1&isMasterDef=YES" + T, "?" + T,
                      "?event=viewAdminReq&grpName=G2&isMasterDef=YES" + T, "adminReqList.rowCount"));
  }

  /** A purged admin request is no longer listed. */
  @Test
  void aPurgedAdminRequestIsNoLongerListed() throws Exception
  {
    String g = "&grpName=G2&isMasterDef=YES" + T;
    assertEquals("/database/dist/advRepl/masterGrp/adminRequests\n1\n",
                 page(MasterGroupController.class, "?event=viewAdminReq" + g, "?event=applyAdminAction&action=purge"
                      + "&pageName=/database/dist/advRepl/masterGrp/adminRequests&adminReqList:0:selected=on" + g, "errors", "adminReqList.rowCount"));
  }

  /** Removing the only site of a new group leaves its sites table on its first row. */
  @Test
  void removingTheOnlySiteKeepsTheTableOnItsFirstRow() throws Exception
  {
    assertEquals("/database/dist/advRepl/masterGrp/createMGStep3\n0\n1\n",
                 page(MasterGroupController.class, "?event=create&from=setup" + P, "?event=addDBLink" + P + "createMGStep3",
                      "?event=apply" + P + "addDBLinkCreate&availableDBLinkList:0:selected=on"
                      + "&availableDBLinkList:propagation:0=Asynchronous",
                      "?event=remove" + P + "createMGStep3&dbLinkList:0:selected=on",
                      "dbLinkList.rowCount", "dbLinkList.startIndex"));
  }

  /** What the host prints for the controller's pages, on the replication groups of the target sales. */
  static String page(Class<?> controller, String... args) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql,src/test/resources/advrepl-groups.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    String[] all = new String[args.length + 2];
    all[0] = "page";
    all[1] = controller.getName();
    System.arraycopy(args, 0, all, 2, args.length);
    try
    {
      host.run(all);
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    return bytes.toString();
  }
}
