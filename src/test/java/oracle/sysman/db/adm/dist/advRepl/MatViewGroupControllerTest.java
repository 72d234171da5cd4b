package oracle.sysman.db.adm.dist.advRepl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MatViewGroupControllerTest
{
  private static final String P = "&otype=MATVIEW_GROUP&target=sales&type=oracle_database";

  /** A group edited by its name, with no row of the list chosen, is shown as a materialized view group. */
  @Test
  void aGroupEditedByItsNameIsAMaterializedViewGroup() throws Exception
  {
    assertEquals("/database/dist/advRepl/mvgroup/mvgroupView\nMATVIEW_GROUP\nMATVIEW_GROUP\n",
                 MasterGroupControllerTest.page(MatViewGroupController.class, "?event=edit&oname=MVG1" + P, "otype", "objectType"));
  }

  /** Continue on the customize page of a group that fails its checks stays there with the errors. */
  @Test
  void continueWithAGroupThatFailsItsChecksStaysOnTheCustomizePage() throws Exception
  {
    assertEquals("/database/dist/advRepl/mvgroup/customizeMV\nmainText\tExamine and correct the following errors, then retry the operation:\n"
                 + "propMode\tError propmode.\nmasterSite\tError mastersite.\ntitleText\tValidation Error\n",
                 MasterGroupControllerTest.page(MatViewGroupController.class, "?event=edit&oname=MVG2" + P,
                                                "?event=continueCustomizeMV&pageName=/database/dist/advRepl/mvgroup/customizeMV&oname=MVG2" + P,
                                                "errors"));
  }
}
