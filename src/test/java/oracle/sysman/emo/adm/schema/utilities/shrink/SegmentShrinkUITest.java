package oracle.sysman.emo.adm.schema.utilities.shrink;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class SegmentShrinkUITest
{
  @Test
  void aShrinkJobGetsAUniqueName()
  {
    SegmentShrinkUI shrink = new SegmentShrinkUI(Locale.US, "/em", "HR", "EMPLOYEES", "TABLE", null, null, "sales", "oracle_database");
    assertTrue(shrink.getUniqueJobName("SHRINK", 0).matches("SHRINK_\\d{7}"));
  }
}
