package oracle.sysman.db.provcommon.model.initparam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.Test;

class InitParamModelTest
{
  @Test
  void aNameEndingInAnotherNameIsNoDuplicate() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      Map<String, String> params = new HashMap<String, String>();
      params.put("*.processes", "300");
      params.put("*.job_queue_processes", "10");
      new InitParamModel().removeDuplicateInitParams(params);
      assertEquals(2, params.size());
    }
    finally
    {
      host.close();
    }
  }
}
