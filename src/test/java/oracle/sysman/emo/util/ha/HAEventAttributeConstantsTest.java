package oracle.sysman.emo.util.ha;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emo.util.ha.HAEventAttributeConstants.Operation;

import org.junit.jupiter.api.Test;

/** The operations the HA events page lists for a component, in the order of their labels. */
class HAEventAttributeConstantsTest
{
  @Test
  void sortingTheOperationsOfAComponentLeavesTheSharedListAsItIs()
  {
    Operation[] before = HAEventAttributeConstants.DataGuardOperations.clone();
    Operation[] sorted = HAEventAttributeConstants.getSortedOperationList("Data Guard");
    assertEquals(Operation.REMOVE_DATAGUARD, sorted[5]);
    assertArrayEquals(before, HAEventAttributeConstants.DataGuardOperations);
  }
}
