package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessesDiagnostics;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Helpers for the process metrics shared by the Unix platforms.
 */
public class ProcessesHelper
{
  private static Logger logger = LoggerFactory.getLogger(ProcessesHelper.class);

  private ProcessesHelper()
  {
  }

  /**
   * Parses ps output with the columns "pmem pcpu time vsz rss user pid args", one process per
   * line (no header). The time is turned into seconds; the command is the program name of the
   * arguments.
   */
  public static List<ProcessesDiagnostics> parseProcessesDiagnostics(String psOutput) throws FetchletException
  {
    List<ProcessesDiagnostics> retList = new ArrayList<ProcessesDiagnostics>();
    if (ParserUtils.isNullOrEmpty(psOutput))
    {
      return retList;
    }
    for (String line : psOutput.split("\\r?\\n"))
    {
      String l = line.trim();
      if (l.isEmpty())
      {
        continue;
      }
      String[] f = l.split("\\s+", 8);
      if (f.length < 8)
      {
        logger.debug("skipping ps line: " + line);
        continue;
      }
      Double pmem;
      Double pcpu;
      try
      {
        pmem = Double.valueOf(f[0]);
        pcpu = Double.valueOf(f[1]);
      }
      catch (NumberFormatException e)
      {
        // the header line, when present
        continue;
      }
      Integer totTime = null;
      try
      {
        totTime = ParserUtils.getTotalTime(f[2]);
      }
      catch (RuntimeException e)
      {
        logger.debug("unparsable cpu time " + f[2]);
      }
      String args = f[7];
      String program = args.split("\\s+")[0];
      int slash = program.lastIndexOf('/');
      String command = (slash >= 0 && slash < program.length() - 1) ? program.substring(slash + 1) : program;
      retList.add(new ProcessesDiagnostics(pmem, pcpu, totTime, f[3], f[4], f[5], f[6], args, command));
    }
    return retList;
  }

  /**
   * The shared memory segments with the largest sizes, largest first; at most top of them.
   */
  public static List<IpcsSharedMemory> topIpcsSharedMemory(List<IpcsSharedMemory> segments, int top)
  {
    if (null == segments || segments.isEmpty() || top <= 0)
    {
      return new ArrayList<IpcsSharedMemory>();
    }
    List<IpcsSharedMemory> sorted = new ArrayList<IpcsSharedMemory>(segments);
    Collections.sort(sorted, new Comparator<IpcsSharedMemory>()
    {
      @Override
      public int compare(IpcsSharedMemory a, IpcsSharedMemory b)
      {
        long sa = (null == a.getShmsegsz()) ? 0L : a.getShmsegsz().longValue();
        long sb = (null == b.getShmsegsz()) ? 0L : b.getShmsegsz().longValue();
        return Long.compare(sb, sa);
      }
    });
    return ParserUtils.getSubList(sorted, top);
  }
}
