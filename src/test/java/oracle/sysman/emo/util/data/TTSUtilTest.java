package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The delimited lists the transportable tablespace jobs pass on. */
class TTSUtilTest
{
  @Test
  void aMissingLastElementLeavesNoTrailingDelimiter()
  {
    assertEquals("/u01/a.dbf:::/u01/b.dbf", TTSUtil.stringArray2String(new String[] {"/u01/a.dbf", "/u01/b.dbf", null}, ":::", true));
  }
}
