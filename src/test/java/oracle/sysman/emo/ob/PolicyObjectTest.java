package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The policies of a backup domain, read from obtool's long listing with defaults.
 */
class PolicyObjectTest
{
  @Test
  void aPolicyClassHeaderIsSkipped()
  {
    ArrayList policies = policies("daemons:", "  auditlogins:           no [default]").getPolicy(null);
    assertEquals(1, policies.size());
    assertEquals("auditlogins", ((PolicyItem) policies.get(0)).getName());
  }

  @Test
  void aDurationOfOneHourHasThePluralUnit()
  {
    PolicyItem login = (PolicyItem) policies("  loginduration:         1 hour [default: 15 minutes]").getPolicy(null).get(0);
    assertEquals("1", login.getDurValue());
    assertEquals("hours", login.getDurType());
  }

  private static PolicyObject policies(String... listing)
  {
    return new PolicyObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER)
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        return ObOutput.lines(listing);
      }

      @Override
      public String getTargetOS()
      {
        return "Linux";
      }
    };
  }
}
