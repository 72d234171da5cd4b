package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuFrequencyState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;

/**
 * The CPU power management of a Solaris 11 host: the time spent in each idle (C) state and at
 * each frequency (P state) as powertop reports them, and the power management settings of
 * poweradm.
 */
public class Solaris11OSPowerHelper
{
  static final String POWERADM_LIST_CMD = "/usr/sbin/poweradm list";

  /** "C1   1.1ms  (87.7%)" or "C0 (cpu running)   (12.3%)" */
  private static final Pattern CSTATE_PATTERN =
    Pattern.compile("^(C\\d+)\\b.*?(?:\\s([0-9.]+)\\s*(ms|us|s)\\b)?.*\\(\\s*([0-9.]+)\\s*%\\s*\\)");
  /** "2933 Mhz   100.0%" */
  private static final Pattern PSTATE_PATTERN = Pattern.compile("^(\\d+)\\s*[Mm][Hh]z\\s+\\(?\\s*([0-9.]+)\\s*%");
  /** "active_config/time-to-full-capacity   current=15000, SMF=15000" */
  private static final Pattern POWERADM_PATTERN = Pattern.compile("^(\\S+)\\s+current=([^,]*)");

  private Solaris11OSPowerHelper()
  {
  }

  private static String powertop(Properties requestEnv) throws FetchletException
  {
    String[] cmds = UnixNmrCommands.getNmrCommand("POWERTOP_SOLARIS11").makeCommands(null);
    return Exec.exec(requestEnv, cmds[0], cmds[1]);
  }

  /** The share of time in each C state, with its average residency in ms. */
  public static List<CpuPowerState> getCStates(Properties requestEnv) throws FetchletException
  {
    return parseCStates(powertop(requestEnv));
  }

  static List<CpuPowerState> parseCStates(String out)
  {
    List<CpuPowerState> list = new ArrayList<CpuPowerState>();
    if (out == null)
    {
      return list;
    }
    for (String line : out.split("\\r?\\n"))
    {
      Matcher m = CSTATE_PATTERN.matcher(line.trim());
      if (!m.find())
      {
        continue;
      }
      Double avgMs = null;
      if (m.group(2) != null)
      {
        double v = Double.parseDouble(m.group(2));
        String unit = m.group(3);
        avgMs = "us".equals(unit) ? v / 1000.0 : ("s".equals(unit) ? v * 1000.0 : v);
      }
      list.add(new CpuPowerState(m.group(1), Double.valueOf(m.group(4)), avgMs));
    }
    return list;
  }

  /** The share of time at each CPU frequency. */
  public static List<CpuFrequencyState> getPStates(Properties requestEnv) throws FetchletException
  {
    return parsePStates(powertop(requestEnv));
  }

  static List<CpuFrequencyState> parsePStates(String out)
  {
    List<CpuFrequencyState> list = new ArrayList<CpuFrequencyState>();
    if (out == null)
    {
      return list;
    }
    for (String line : out.split("\\r?\\n"))
    {
      Matcher m = PSTATE_PATTERN.matcher(line.trim());
      if (m.find())
      {
        list.add(new CpuFrequencyState(Long.valueOf(m.group(1)), Double.valueOf(m.group(2))));
      }
    }
    return list;
  }

  /**
   * The current power management settings: the policy, who administers it, and the times to
   * full capacity and to minimum responsiveness.
   */
  public static CpuPowerPolicyConfig getCpuPowerPolicyConfig(Properties requestEnv) throws FetchletException
  {
    Map<String, String> settings = new LinkedHashMap<String, String>();
    String out = Exec.exec(requestEnv, POWERADM_LIST_CMD);
    if (out != null)
    {
      for (String line : out.split("\\r?\\n"))
      {
        Matcher m = POWERADM_PATTERN.matcher(line.trim());
        if (m.find())
        {
          String key = m.group(1);
          int slash = key.lastIndexOf('/');
          settings.put(slash >= 0 ? key.substring(slash + 1) : key, m.group(2).trim());
        }
      }
    }
    String policy = null;
    for (Map.Entry<String, String> e : settings.entrySet())
    {
      if (e.getKey().endsWith("policy"))
      {
        policy = e.getValue();
        break;
      }
    }
    return new CpuPowerPolicyConfig(policy, settings.get("administrative-authority"), settings.get("time-to-full-capacity"),
                                    settings.get("time-to-minimum-responsiveness"));
  }
}
