package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The script of the streams removal job. */
class StreamsCommandHandlerTest
{
  @Test
  void theRemovalScriptHoldsNoPassword()
  {
    String script = StreamsCommandHandler.getInstance().getRemoveSQL("STRMADMIN", "Welcome1");
    assertFalse(script.contains("Welcome1"), script);
  }
}
