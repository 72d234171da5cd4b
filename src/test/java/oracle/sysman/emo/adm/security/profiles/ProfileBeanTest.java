/*
 * Checks the profile bean: the CREATE text built from every limit in the sample dictionary, the
 * password checkboxes derived from those limits, the ALTER text for an edit, and validation and
 * value lists. The profile bean owns a limits bean; initializing them reads the dictionary, and
 * getEditSQLs then compares the current values with what was read.
 */
package oracle.sysman.emo.adm.security.profiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProfileBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-security.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheProfileWithEveryLimitReadFromTheDictionary() throws Exception
  {
    // The name is given in lower case and comes out upper-cased and quoted.
    Object sqls = host.run("bean", ProfileBean.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "profileName=app_users");
    assertEquals(List.of("CREATE PROFILE \"APP_USERS\"  LIMIT CPU_PER_SESSION UNLIMITED\nCPU_PER_CALL DEFAULT\nCONNECT_TIME DEFAULT\n"
                         + "IDLE_TIME 30\nSESSIONS_PER_USER 4\nLOGICAL_READS_PER_SESSION DEFAULT\nLOGICAL_READS_PER_CALL DEFAULT\n"
                         // the private SGA is held in bytes and written in kilobytes
                         + "PRIVATE_SGA 64K\nCOMPOSITE_LIMIT DEFAULT\nPASSWORD_LIFE_TIME 90\nPASSWORD_GRACE_TIME 7\n"
                         + "PASSWORD_REUSE_MAX UNLIMITED\nPASSWORD_REUSE_TIME UNLIMITED\nPASSWORD_LOCK_TIME 1\n"
                         + "FAILED_LOGIN_ATTEMPTS 5\nPASSWORD_VERIFY_FUNCTION NULL\n"), sqls);
  }

  @Test
  void theReadLimitsSetThePasswordCheckboxes() throws Exception
  {
    // Only the limits bean is initialized here, which is enough to set its checkboxes.
    ProfileLimitsBean limits = existing().getProfileLimitsBean();
    limits.initialize();
    assertTrue(limits.getExpireChkbox());
    assertTrue(limits.getLockChkbox());
    // reuse max and reuse time both unlimited, and no verify function
    assertFalse(limits.getHistoryChkbox());
    assertFalse(limits.getEnforceChkbox());
  }

  @Test
  void anEditAltersOnlyTheChangedLimits() throws Exception
  {
    ProfileBean profile = existing();
    // initializeAll reads both the profile and its limits, so with nothing changed the edit list
    // is empty.
    profile.initializeAll();
    assertEquals(new Vector(), profile.getEditSQLs());

    ProfileLimitsBean limits = profile.getProfileLimitsBean();
    limits.setIdleTime("60");
    // The value is given without a unit and written with a K suffix.
    limits.setPrivateSGA("128");
    // a change of case only is no change
    limits.setKeepDays("unlimited");
    // Only IDLE_TIME and PRIVATE_SGA appear, each on its own line, and the statement ends with a
    // newline and a space.
    assertEquals(List.of("ALTER PROFILE \"APP_USERS\" LIMIT IDLE_TIME 60\nPRIVATE_SGA 128K\n "),
                 profile.getEditSQLs());
  }

  @Test
  void aProfileNeedsAName()
  {
    ProfileBean profile = new ProfileBean();
    profile.setCreating(true);
    Hashtable errors = new Hashtable();
    profile.validate(errors);
    // A new profile with no name gives exactly one error, under the key "Name".
    assertEquals(1, errors.size());
    assertTrue(errors.containsKey("Name"));

    profile.setProfileName("batch");
    errors.clear();
    profile.validate(errors);
    assertTrue(errors.isEmpty());
    // An unknown limit name gives null rather than an empty list.
    assertNull(profile.getValues("noSuchLimit"));
    // The anonymous subclass sets the name while the object is constructed; expireDays then offers
    // UNLIMITED followed by four day counts.
    assertEquals(List.of("UNLIMITED", "30", "60", "120", "180"), new ProfileBean() {{ setProfileName("DEFAULT"); }}.getValues("expireDays"));
  }

  private ProfileBean existing() throws Exception
  {
    ProfileBean profile = new ProfileBean();
    profile.setEMConnection((EMConnection) host.repository());
    profile.setProfileName("APP_USERS");
    return profile;
  }
}
