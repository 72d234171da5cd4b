package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TMUtilTest
{
  @Test
  void replacedTextIsNotMatchedAgain()
  {
    StringBuilder sb = new StringBuilder("a\r\r\nb");
    TMUtil.sbReplaceString(sb, "\r\n", "\n");
    assertEquals("a\r\nb", sb.toString());
  }
}
