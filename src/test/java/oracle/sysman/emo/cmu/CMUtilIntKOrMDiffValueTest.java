/*
 * Checks the change manager's size value: the plain number it scales to, the unit letter it
 * prints, its equality, the -1 marker for a missing value and the refusal of an unknown scale.
 * Scale 1 has no unit, 2 means K and 3 means M, each a power of 1024.
 */
package oracle.sysman.emo.cmu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * A size the change manager compares: a number with no unit, K or M, and -1 for a value that does not exist.
 */
class CMUtilIntKOrMDiffValueTest
{
  @Test
  void hostScalesTheValueToItsPlainNumber() throws Exception
  {
    // The arguments after the method name are the value and its scale: 4 at scale 2 is 4 × 1024 =
    // 4096.
    assertEquals(4096, new Host(System.out).run("bean", CMUtilIntKOrMDiffValue.class.getName(), "getUnscaledIntValue", "4", "2"));
  }

  @Test
  void eachScaleHasItsFactorAndLetter() throws Exception
  {
    // 3 at scale 3 is 3 × 1024 × 1024 = 3145728, returned as a string.
    assertEquals("3145728", new CMUtilIntKOrMDiffValue(3, 3).getUnscaledStringValue());
    // The one-argument form has no unit, so the plain number is the value itself.
    assertEquals(7, new CMUtilIntKOrMDiffValue(7).getUnscaledIntValue());
    assertTrue(new CMUtilIntKOrMDiffValue(4, 2).toString().endsWith(" K"));
    assertTrue(new CMUtilIntKOrMDiffValue(4, 3).toString().endsWith(" M"));
  }

  @Test
  void valuesAreEqualOnlyWithTheSameScaleAndAMissingValueIsMinusOne() throws Exception
  {
    assertEquals(new CMUtilIntKOrMDiffValue(1, 2), new CMUtilIntKOrMDiffValue(1, 2));
    // 1 K and 1024 hold the same plain number but differ in scale, so they are not equal.
    assertNotEquals(new CMUtilIntKOrMDiffValue(1, 2), new CMUtilIntKOrMDiffValue(1024));
    assertTrue(new CMUtilIntKOrMDiffValue(-1, 3).doesNotExist());
    // Zero is a real value; only -1 marks a missing one.
    assertFalse(new CMUtilIntKOrMDiffValue(0).doesNotExist());
  }

  @Test
  void anUnknownScaleIsRefusedWithTheBundlesMessage()
  {
    CMUtilAssertionException e = assertThrows(CMUtilAssertionException.class, () -> new CMUtilIntKOrMDiffValue(4, 5));
    // The message is taken from a resource bundle and names both the bad scale and the allowed
    // ones.
    assertEquals("Invalid scale 5 given to CMUtilIntKOrMDiffValue.setScale(); the scale must be 1 (no unit), 2 (K) or 3 (M).",
                 e.getMessage());
  }
}
