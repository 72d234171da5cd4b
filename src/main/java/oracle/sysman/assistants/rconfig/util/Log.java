package oracle.sysman.assistants.rconfig.util;

import oracle.ops.mgmt.trace.Trace;

/**
 * The progress messages of an rconfig operation: written to standard output and to the trace.
 */
public class Log
{
  private Log()
  {
  }

  public static synchronized void printResult(String message)
  {
    System.out.println(message);
    System.out.flush();
    Trace.out(message);
  }
}
