package oracle.sdpinternal.messaging.management.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The messaging's application profiles: saving one and telling two apart. */
class ProfileTest
{
  @Test
  void aNewProfileWithoutTermsIsSaved()
  {
    Profiles profiles = new Profiles();
    profiles.saveProfile("p1", "Orders", "order alerts", "USER", true, true, false, false, null);
    assertEquals(List.of(), profiles.getProfile("p1").getBusinessTerms());
  }

  @Test
  void profilesThatDifferInAFlagOrATermDiffer()
  {
    Profile one = new Profile("p1", "Orders", "order alerts", "USER", true, true, false, false, List.of("urgent"));
    assertEquals(one, new Profile("p1", "Orders", "order alerts", "USER", true, true, false, false, List.of("urgent")));
    assertNotEquals(one, new Profile("p1", "Orders", "order alerts", "USER", true, true, true, false, List.of("urgent")));
    assertNotEquals(one, new Profile("p1", "Orders", "order alerts", "USER", true, true, false, false, List.of("daily")));
  }
}
