package oracle.sysman.emo.hamanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A secure backup client's host target (sample: example/ha-ob.sql). */
class HAUtilTest
{
  @Test
  void hostFindsTheHostTargetOfAMappedClientAndNoneForAnUnmappedOne() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-ob.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals("db02.example.com", host.run("call", HAUtil.class.getName(), "convertOSBClientNameToHostTargetName", "obclient2", "@repos"));
      assertNull(host.run("call", HAUtil.class.getName(), "convertOSBClientNameToHostTargetName", "obclient3", "@repos"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aResourceWithNonAsciiTextIsReadAsItIs() throws Exception
  {
    assertEquals("Sicherung f\u00fcr Gr\u00f6\u00dfe 5 MB \u2013 fertig\n\n",
                 HAUtil.getFileContent("/oracle/sysman/emo/hamanager/ha-util-text.txt"));
  }
}
