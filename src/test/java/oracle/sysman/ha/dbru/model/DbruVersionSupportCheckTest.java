/*
 * Checks a rolling upgrade's version gate. The source database version must be known and at or
 * above its lowest supported value. The destination home must be known, supported and strictly
 * higher. Refusals are ValidationExceptions carrying messages from the message bundle, and the
 * helper returns that message for comparison.
 */
package oracle.sysman.ha.dbru.model;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.ha.dbru.ui.HaDbruUiMsg;

import org.junit.jupiter.api.Test;

/** The rolling upgrade's version check: from a supported database version to a higher, supported home. */
class DbruVersionSupportCheckTest
{
  /** The bundle the check takes its messages from (it loads it by name). */
  static final String MESSAGES = HaDbruUiMsg.class.getName();

  private static String refused(String source, String dest)
  {
    // Fails the test if the check passes; otherwise returns the refusal's message.
    return assertThrows(ValidationException.class, () -> DbruUtil.performVersionCheck(source, dest)).getMessage();
  }

  @Test
  void anUpgradeGoesUpFromSupportedVersions()
  {
    assertDoesNotThrow(() -> DbruUtil.performVersionCheck("12.1.0.2", "19.0.0.0"));
    assertDoesNotThrow(() -> DbruUtil.performVersionCheck("11.2.0.1", "11.2.0.4"));
    // A lower destination and an equal one are refused with different messages.
    assertEquals("The version of the database is higher than the version of the new Oracle home.", refused("19.3.0.0", "12.2.0.1"));
    assertEquals("The version of the database is the same as the version of the new Oracle home.", refused("19.0.0.0", "19.0.0.0"));
  }

  @Test
  void theSourceIsCheckedBeforeTheDestination()
  {
    assertEquals("Database version 10.2.0.5 is not supported; the lowest supported version is 11.2.0.0.", refused("10.2.0.5", "9.2"));
    assertEquals("Oracle home version 11.2.0.1 is not supported; the lowest supported version is 11.2.0.2.",
                 refused("11.2.0.0", "11.2.0.1"));
  }

  @Test
  void bothVersionsMustBeKnown()
  {
    // An empty string and null both count as unknown, on either side.
    assertEquals("The version of the database is not known.", refused("", "19.0.0.0"));
    assertEquals("The version of the new Oracle home is not known.", refused("12.2.0.1", null));
  }
}
