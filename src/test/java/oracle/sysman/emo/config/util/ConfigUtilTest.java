package oracle.sysman.emo.config.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The request XML written to the debug log has its passwords masked. */
class ConfigUtilTest
{
  @Test
  void aPasswordOfTheRequestIsMasked()
  {
    assertEquals("<Credentials><User>sys</User><Password encrypted=\"false\">*******</Password></Credentials>",
                 ConfigUtil.maskRConfigRequestPassword("<Credentials><User>sys</User><Password encrypted=\"false\">Welcome1</Password></Credentials>"));
  }
}
