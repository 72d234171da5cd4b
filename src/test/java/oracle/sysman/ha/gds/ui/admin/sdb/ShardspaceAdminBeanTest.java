package oracle.sysman.ha.gds.ui.admin.sdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The chunk ids typed in the split (and move) chunk dialog, checked against the known chunk ids.
 */
class ShardspaceAdminBeanTest
{
  private static final ArrayList<String> KNOWN = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));

  @Test
  void typedIdsGiveEachChunkOnce()
  {
    assertEquals("1,2,3,4", ShardspaceAdminBean.processInputIDs("1-3,2-4,3", KNOWN));
    assertEquals("2,1,3,4,5", ShardspaceAdminBean.processInputIDs("2,ALL", KNOWN));
  }

  @Test
  void rangeWithAMissingOrNonNumericEndIsSkipped()
  {
    assertEquals("2", ShardspaceAdminBean.processInputIDs("5-,2", KNOWN));
    assertEquals("4", ShardspaceAdminBean.processInputIDs("a-3,4", KNOWN));
  }
}
