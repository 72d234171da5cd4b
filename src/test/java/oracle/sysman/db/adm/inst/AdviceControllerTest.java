package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The memory advice frames. */
class AdviceControllerTest
{
  @Test
  void aFrameWithNoConnectionAndNoStoredGraphChoosesNoPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true));
    try
    {
      host.run("page", AdviceController.class.getName(), "?id=1&noframe=true");
    }
    finally
    {
      host.close();
    }
    assertEquals("", out.toString().trim());
  }
}
