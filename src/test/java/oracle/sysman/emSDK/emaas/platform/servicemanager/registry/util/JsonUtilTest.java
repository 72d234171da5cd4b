package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class JsonUtilTest
{
  @Test
  void bracesAndACommaInsideAStringValueDoNotSplitTheElement()
  {
    String element = "{\"note\":\"a},{b\"}";
    assertEquals(Arrays.asList(element, "{\"n\":1}"), JsonUtil.splitListJson("[" + element + ",{\"n\":1}]"));
  }
}
