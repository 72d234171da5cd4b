package oracle.sysman.emo.adm.security.ols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListUtilTest
{
  @Test
  void aCopyEqualToItsOriginalHasTheSameHashCode()
  {
    LabelComponent level = new LabelComponent(LabelComponentList.TYPE_LEVEL);
    level.setShortName("HS");
    ListUtil levels = new ListUtil(new ArrayList(List.of(level)));
    ListUtil copy = (ListUtil) levels.clone();
    assertEquals(levels, copy);
    assertEquals(levels.hashCode(), copy.hashCode());
  }
}
