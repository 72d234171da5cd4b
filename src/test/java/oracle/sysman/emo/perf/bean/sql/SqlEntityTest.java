package oracle.sysman.emo.perf.bean.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SQL problem labels of the SQL entity. */
class SqlEntityTest
{
  @Test
  void theLastProblemClassHasItsLabel() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // problem class 10, non-mergeable views, is the last of the labels
      assertEquals("Non-Mergeable Views", host.run("call", SqlEntity.class.getName(), "getTypeLabel", "10"));
    }
    finally
    {
      host.close();
    }
  }
}
