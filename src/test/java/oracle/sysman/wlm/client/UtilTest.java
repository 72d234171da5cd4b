package oracle.sysman.wlm.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class UtilTest
{
  @Test
  void aRelativeResourceIsFoundBesideTheGivenClass() throws Exception
  {
    try (InputStream is = Util.getISForResource(Util.class, "Util.class"))
    {
      assertEquals(0xCA, is.read());
    }
  }

  @Test
  void copiesToATempFileKeepTheLineBreaks() throws Exception
  {
    File a = Util.streamSourceToFile(new StreamSource(new StringReader("<a>\n<b/>\n</a>")));
    File b = Util.inputStreamToFile(new ByteArrayInputStream("<a>\n<b/>\n</a>".getBytes()));
    try
    {
      assertEquals(List.of("<a>", "<b/>", "</a>"), Files.readAllLines(a.toPath()));
      assertEquals(List.of("<a>", "<b/>", "</a>"), Files.readAllLines(b.toPath()));
    }
    finally
    {
      a.delete();
      b.delete();
    }
  }
}
