package oracle.sysman.emo.smap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DBInstanceTest
{
  @Test
  void aNormalDataGuardStatusIsDescribedAsClear()
  {
    DBInstance instance = new DBInstance();
    instance.m_DGStatus = "Normal";
    assertEquals("Clear", instance.getDGStatusShortDesc());
  }
}
