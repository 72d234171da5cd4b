package oracle.sysman.db.dg.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The job command that waits for the observer before a restart: a step that is not the prepare
 * step is a suspend step, numbered by its suspendStep parameter.
 */
class PrepareRestartInputTest
{
  @Test
  void aSuspendStepWithoutItsNumberFailsWithStatus4() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertArrayEquals(new int[] { 5, 0 }, (int[]) run(host, "suspendStep=1"));
      assertArrayEquals(new int[] { 4, 0 }, (int[]) run(host));
    }
    finally
    {
      host.close();
    }
  }

  private static Object run(Host host, String... parameters) throws Exception
  {
    String[] args = new String[3 + parameters.length];
    args[0] = "command";
    args[1] = PrepareRestartInput.class.getName();
    args[2] = "PrepareRestartInput";
    System.arraycopy(parameters, 0, args, 3, parameters.length);
    return host.run(args);
  }
}
