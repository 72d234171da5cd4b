package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;

/** The database's change state pages (sample: example/adm-pages.sql). */
class ChangeStateControllerTest
{
  @Test
  void theCredentialsPageOpensForARequestWithoutAType() throws Exception
  {
    assertEquals("/database/instance/changeState/specifyCredentials\nspecifyOperation\n",
                 TableControllerTest.page("page", ChangeStateController.class.getName(), "?target=sales",
                                          "okEventValue"));
  }

  @Test
  void theCompletedLinkKeepsATargetNameWithAPlusSign() throws Exception
  {
    assertEquals("/database/instance/changeState/specifyCredentials\n"
                 + "changeState?event=complete&target=sales%2Bdb&type=oracle_database\n",
                 TableControllerTest.page("page", ChangeStateController.class.getName(),
                                          "?target=sales%2Bdb&type=oracle_database", "completedUrl"));
  }
}
