package oracle.sysman.emo.adm.security.ols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LabelComponentListTest
{
  @Test
  void theTagColumnOfTheEditScreenSortsItsText()
  {
    LabelComponentList levels = new LabelComponentList(Locale.ENGLISH, LabelComponentList.TYPE_LEVEL, false, false);
    levels.add5Rows();
    levels.putDataAt(0, LabelComponentList.NUM_TAG_INDEX, "20");
    levels.putDataAt(1, LabelComponentList.NUM_TAG_INDEX, "10");
    levels.sort(LabelComponentList.NUM_TAG_INDEX, true);
    assertEquals("10", levels.getDataAt(3, LabelComponentList.NUM_TAG_INDEX));
  }
}
