package oracle.sysman.emo.xdb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The welcome file list read from the configuration: each file name whole, an empty entry empty.
 */
class XDBConfigWelcomeFileXMLParserTest
{
  @Test
  void namesAreReadWholeAndAnEmptyEntryStaysEmpty()
  {
    String xml = "<welcome-file-list><welcome-file>a&amp;b.html</welcome-file>"
        + "<welcome-file/><welcome-file>index.html</welcome-file></welcome-file-list>";
    assertEquals(Arrays.asList("a&b.html", "", "index.html"),
        new XDBConfigWelcomeFileXMLParser().parseWelcomeFileData(new StringReader(xml)));
  }
}
