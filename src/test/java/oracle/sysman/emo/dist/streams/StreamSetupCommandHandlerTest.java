package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;

import org.junit.jupiter.api.Test;

/** The setup script read back from the host through the agent. */
class StreamSetupCommandHandlerTest
{
  private static RemoteOperationInputStream remote(String text)
  {
    ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    return new RemoteOperationInputStream()
    {
      @Override
      public int read(byte[] b, int off, int len)
      {
        return in.read(b, off, len);
      }
    };
  }

  @Test
  void aCharacterAcrossTheChunkBoundaryIsReadWhole() throws Exception
  {
    String script = "-".repeat(4959) + "é -- Zürich";  // é straddles the first 4960 bytes
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    handler.readFileToStream(writer, remote(script));
    writer.flush();
    assertEquals("é -- Zürich", out.toString().substring(4959));
    assertEquals("é -- Zürich", handler.readFileAsStream(remote(script)).substring(4959));
  }
}
