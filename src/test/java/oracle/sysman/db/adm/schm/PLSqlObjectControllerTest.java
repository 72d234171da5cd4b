package oracle.sysman.db.adm.schm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PLSqlObjectControllerTest
{
  @Test
  void theCreateConfirmationsLinksKeepTheTargetsParameters() throws Exception
  {
    assertEquals("/database/schema/plsqlobject/createConfirmation\n"
                 + "/em/console/database/schema/packagebody?event=create&target=sales&type=oracle_database&cancelURL=%2Fem%2Fconsole%2Fback\n"
                 + "/em/console/database/schema/package?event=edit&target=sales&type=oracle_database"
                 + "&backURL=%2Fem%2Fconsole%2Fdatabase%2Fschema%2Fpackage%3Fevent%3Dedit\n",
                 TableControllerTest.page("page", PackageController.class.getName(),
                                          "?event=editCreate&otype=PACKAGE&target=sales&type=oracle_database&sname=SALES&oname=PKG1"
                                          + "&cancelURL=%2Fem%2Fconsole%2Fback"
                                          + "&createURL=%2Fem%2Fconsole%2Fdatabase%2Fschema%2Fpackagebody%3Fevent%3Dcreate"
                                          + "&backURL=%2Fem%2Fconsole%2Fdatabase%2Fschema%2Fpackage%3Fevent%3Dedit",
                                          "createURL", "backURL"));
  }
}
