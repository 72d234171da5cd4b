package oracle.sysman.emo.adm.security.dv.policymgmt;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

class PropogatePoliciesApplySQLTest
{
  @Test
  void aTargetWhoseUserDefinedPoliciesCannotBeLookedUpIsNotTakenAsHavingNone() throws Exception
  {
    try (Connection target = DriverManager.getConnection("jdbc:h2:mem:"))  // no Vault views
    {
      assertFalse(new PropogatePoliciesApplySQL().isUserDefinedPoliciesAbsent(target));
    }
  }
}
