package oracle.sysman.emo.xdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import oracle.cabo.ui.data.ListDataObjectList;

import org.junit.jupiter.api.Test;

/** The selection modes offered by the XML DB search tables. */
class XDBBaseUIXSearchBeanTest
{
  @Test
  void selectionModesListBothModes()
  {
    XDBBaseUIXSearchBean bean = new XDBBaseUIXSearchBean(10);
    bean.setLocale(Locale.ENGLISH);
    ListDataObjectList modes = bean.getSelectionModeOptions();
    assertEquals(2, modes.getLength());
    assertEquals("SINGLE_SELECTION", modes.getItem(0).selectValue(null, "valueKey"));
    assertEquals("MULTIPLE_SELECTION", modes.getItem(1).selectValue(null, "valueKey"));
  }
}
