package oracle.sysman.assistants.common.util;

import java.io.File;
import java.io.PrintStream;

import oracle.ops.mgmt.trace.Trace;

/**
 * Writes command blocks to standard output for the job system that runs the assistant: progress,
 * the list of steps and their status, the log files to fetch, job parameters, log text and the
 * collected errors and warnings. Each block is one XML element between the markers $$$--*$$ and
 * $$$*--$$, so the job system can tell it from the ordinary output.
 */
public class JobCmdBlkHelper
{
  public static final String BLOCK_START = "$$$--*$$";
  public static final String BLOCK_END = "$$$*--$$";

  private JobCmdBlkHelper()
  {
  }

  private static synchronized void print(String body)
  {
    PrintStream out = System.out;
    out.println(BLOCK_START);
    out.println("<commandBlock>");
    out.println(body);
    out.println("</commandBlock>");
    out.println(BLOCK_END);
    out.flush();
  }

  static String escape(String s)
  {
    if (s == null)
    {
      return "";
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '&':
          sb.append("&amp;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Sets a parameter of the job (e.g. targetPort, dbAlertLogFile).
   */
  public static void printAddJobParamCmdBlk(String name, String value)
  {
    print("<addJobParam name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>");
  }

  /**
   * The percentage of the work done.
   */
  public static void printProgressPercentage(int percentage)
  {
    print("<progress percentage=\"" + percentage + "\"/>");
  }

  /**
   * The index (from 0) of the step now running.
   */
  public static void printCurrentStepIndex(int index)
  {
    print("<currentStep index=\"" + index + "\"/>");
  }

  /**
   * The steps with their status and log file.
   */
  public static void printStepsList(JobStep[] steps)
  {
    StringBuilder sb = new StringBuilder("<steps>");
    if (steps != null)
    {
      for (JobStep s : steps)
      {
        sb.append("\n<step name=\"").append(escape(s.getName())).append("\" status=\"").append(escape(s.getStatus()))
          .append("\" logFile=\"").append(escape(s.getLogFile())).append("\"/>");
      }
    }
    sb.append("\n</steps>");
    print(sb.toString());
  }

  /**
   * The folder the assistant writes its logs to.
   */
  public static void printRemoteLogsLocation(String folder)
  {
    print("<remoteLogsLocation path=\"" + escape(folder) + "\"/>");
  }

  /**
   * Asks the job system to fetch a log file; false (nothing printed) when the file does not
   * exist yet, so the caller can try again later.
   */
  public static boolean registerRemoteLogFile(String fileName)
  {
    if (fileName == null || !new File(fileName).isFile())
    {
      Trace.out("JobCmdBlkHelper: log file not there (yet): " + fileName);
      return false;
    }
    print("<registerRemoteLogFile path=\"" + escape(fileName) + "\"/>");
    return true;
  }

  /**
   * The latest text of a log file.
   */
  public static void printCurrentLogText(String fileName, String text)
  {
    print("<logText file=\"" + escape(fileName) + "\"><![CDATA[" + (text == null ? "" : text.replace("]]>", "]]]]><![CDATA[>"))
      + "]]></logText>");
  }

  /**
   * The fatal errors, errors and warnings collected so far (each may be null or empty).
   */
  public static void printErrorsAndWarnings(String fatals, String errors, String warnings)
  {
    print("<messages>\n<fatal>" + escape(fatals) + "</fatal>\n<errors>" + escape(errors) + "</errors>\n<warnings>"
      + escape(warnings) + "</warnings>\n</messages>");
  }
}
