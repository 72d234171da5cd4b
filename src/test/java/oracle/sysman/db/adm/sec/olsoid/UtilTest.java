package oracle.sysman.db.adm.sec.olsoid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The link to the policy controller of the directory-based label security pages. */
class UtilTest
{
  @Test
  void thePolicyControllerLinkNamesTheBasePathOnce()
  {
    assertEquals("/console/database/EntDBSec/OLSOID/PolicyController?event=view&&source=list",
                 Util.getPolicyControllerUrl("?event=view", "list"));
  }
}
