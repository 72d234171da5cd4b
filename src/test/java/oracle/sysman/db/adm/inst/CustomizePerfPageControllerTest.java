package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;

/** The performance page settings of a database (sample: example/adm-pages.sql). */
class CustomizePerfPageControllerTest
{
  @Test
  void applyWithoutALoadedPageGoesToTheSessionTimeoutPage() throws Exception
  {
    assertEquals("/em/console/database/sessionTimeout\n",
                 TableControllerTest.page("page", CustomizePerfPageController.class.getName(),
                                          "?event=apply&target=sales&type=oracle_database"));
  }
}
