package oracle.sysman.db.gefframework.pojo.fwk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The extract run on the host, handed its helper JSON on standard input. */
class ExtractExecutorTest
{
  @Test
  void helperJsonThatIsCutShortIsReportedAsSuch()
  {
    InputStream before = System.in;
    System.setIn(new ByteArrayInputStream("{\"sources\": [".getBytes(StandardCharsets.UTF_8)));
    try
    {
      Exception e = assertThrows(Exception.class, () -> ExtractExecutor.main(new String[0]));
      assertEquals("Unable to parse helper JSON from standard input", e.getMessage());
    }
    finally
    {
      System.setIn(before);
    }
  }
}
