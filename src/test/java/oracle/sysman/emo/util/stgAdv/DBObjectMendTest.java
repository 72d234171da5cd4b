package oracle.sysman.emo.util.stgAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A segment found by the storage advisor. */
class DBObjectMendTest
{
  @Test
  void aClusterSegmentHasItsTypeName()
  {
    assertEquals("CLUSTER", new DBObject("CLUSTER.SCOTT.EMP_DEPT", DBObject.S_SEG_CLUSTER, "USERS").m_segmentType);
  }
}
