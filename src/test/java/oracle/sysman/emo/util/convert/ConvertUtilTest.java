package oracle.sysman.emo.util.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The conversion's comparison of release numbers. */
class ConvertUtilTest
{
  @Test
  void aReleaseIsBelowItsLongerPatchRelease() throws Exception
  {
    Host host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try
    {
      assertEquals(-1, host.run("call", ConvertUtil.class.getName(), "compareVersion", "10.2", "10.2.0.4"));
      assertEquals(1, host.run("call", ConvertUtil.class.getName(), "compareVersion", "10.2.0.4", "10.2"));
    }
    finally
    {
      host.close();
    }
  }
}
