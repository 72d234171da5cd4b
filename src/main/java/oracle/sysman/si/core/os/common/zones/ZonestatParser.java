package oracle.sysman.si.core.os.common.zones;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Runs zonestat for one one-second interval in parsable form and reads its report.
 * <p>
 * The parsable report has one colon separated line per resource and zone:
 * {@code [interval-number:]report:resource-type:resource-name:zone:value...}, the report being
 * "interval" (or "summary"), the zone a zone name or one of "[resource]" (the resource itself),
 * "[total]" (all zones and the system) and "[system]" (the kernel). The values are:
 * <ul>
 * <li>processor-set, [resource]: CPUs on line, minimum, maximum, scheduling classes;</li>
 * <li>processor-set, zones: CPUs used, percent used, cap, percent of cap, shares, percent of
 * shares, percent of shares used;</li>
 * <li>physical-memory, virtual-memory, locked-memory, [resource]: the size;</li>
 * <li>the memories, zones: used, percent used, cap, percent of cap;</li>
 * <li>network, [resource]: the link type (phys, vnic...) and its speed;</li>
 * <li>network, zones: bytes received, bytes sent, bandwidth limit, percent of the limit.</li>
 * </ul>
 * Sizes are bytes or carry a K, M, G or T unit; "-", "no_cap" and the like mark values that are
 * not set. Header and footer lines, and the other resource types, are skipped; a new header
 * starts the data again, so the last interval is kept.
 */
public class ZonestatParser
{
  private static final Logger logger = LoggerFactory.getLogger(ZonestatParser.class);

  static final String ZONESTAT_CMD = "/usr/bin/zonestat -p -r all 1 1";

  private static final String PROCESSOR_SET = "processor-set";
  private static final String NETWORK = "network";
  private static final String MEMORY_SUFFIX = "-memory";

  private final Properties requestEnv;

  public ZonestatParser(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * Runs zonestat and parses its report.
   */
  public ZonestatData parseZonestat() throws FetchletException
  {
    String out = Exec.exec(requestEnv, ZONESTAT_CMD);
    if (out == null || out.trim().isEmpty())
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No result for command: " + ZONESTAT_CMD);
    }
    return parse(out);
  }

  /**
   * Parses a parsable zonestat report.
   */
  public static ZonestatData parse(String output)
  {
    List<String[]> lines = new ArrayList<String[]>();
    for (String raw : output.split("\\r?\\n"))
    {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#"))
      {
        continue;
      }
      String[] f = line.split(":", -1);
      if (f.length > 0 && f[0].matches("\\d+"))
      {
        String[] g = new String[f.length - 1];
        System.arraycopy(f, 1, g, 0, g.length);
        f = g;
      }
      if (f.length < 2)
      {
        continue;
      }
      if ("header".equals(f[1]))
      {
        // a new interval: keep only the last one
        lines.clear();
        continue;
      }
      if (f.length < 4 || "footer".equals(f[1]))
      {
        continue;
      }
      lines.add(f);
    }

    ZonestatData data = new ZonestatData();
    Set<String> physicalLinks = new HashSet<String>();
    List<String[]> networkLines = new ArrayList<String[]>();
    for (String[] f : lines)
    {
      String type = f[1];
      String resource = f[2];
      String zone = f[3];
      try
      {
        if (PROCESSOR_SET.equals(type))
        {
          parsePset(data, resource, zone, f);
        }
        else if (type.endsWith(MEMORY_SUFFIX))
        {
          parseMemory(data, type, zone, f);
        }
        else if (NETWORK.equals(type))
        {
          if (ZonestatData.RESOURCE.equals(zone))
          {
            if ("phys".equalsIgnoreCase(value(f, 4)))
            {
              physicalLinks.add(resource);
            }
          }
          else if (!zone.startsWith("["))
          {
            networkLines.add(f);
          }
        }
      }
      catch (RuntimeException e)
      {
        logger.debug("Skipping zonestat line " + String.join(":", f) + ": " + e);
      }
    }
    for (String[] f : networkLines)
    {
      data.addNetworkUsage(new ZoneDatalinkNetworkUsage(f[3], f[2], toLong(value(f, 4)), toLong(value(f, 5)),
                                                        toLong(value(f, 6)), toFloat(value(f, 7)),
                                                        physicalLinks.contains(f[2])));
    }
    return data;
  }

  private static void parsePset(ZonestatData data, String pset, String zone, String[] f)
  {
    CpuPsetData psetData = data.getOrCreatePset(pset);
    if (ZonestatData.RESOURCE.equals(zone))
    {
      Float online = toFloat(value(f, 4));
      psetData.setNCpuOnline(online == null ? 0 : online.intValue());
      Float min = toFloat(value(f, 5));
      Float max = toFloat(value(f, 6));
      psetData.setNCpuMin(min == null ? null : Integer.valueOf(min.intValue()));
      psetData.setNCpuMax(max == null ? null : Integer.valueOf(max.intValue()));
      psetData.setSchedulers(unset(value(f, 7)) ? null : value(f, 7));
      return;
    }
    psetData.addUsage(new CpuPsetData.ZonePsetUsage(zone, toFloat(value(f, 4)), toFloat(value(f, 5)), toFloat(value(f, 6)),
                                                    toFloat(value(f, 7)), toLong(value(f, 8)), toFloat(value(f, 9)),
                                                    toFloat(value(f, 10))));
  }

  private static void parseMemory(ZonestatData data, String type, String zone, String[] f)
  {
    MemoryUtilisation mem = data.getMemoryData().getMemoryUtilisation(type);
    if (mem == null)
    {
      return;
    }
    if (ZonestatData.RESOURCE.equals(zone))
    {
      mem.setTotalMemory(new MemoryUsed(value(f, 4), "100"));
    }
    else if (ZonestatData.TOTAL.equals(zone))
    {
      mem.setUsedMemory(new MemoryUsed(value(f, 4), value(f, 5)));
    }
    else if (ZonestatData.SYSTEM.equals(zone))
    {
      mem.setKernelMemory(new MemoryUsed(value(f, 4), value(f, 5)));
    }
    else if (!zone.startsWith("["))
    {
      String cap = value(f, 6);
      String pctCap = value(f, 7);
      if (unset(cap) || unset(pctCap))
      {
        cap = "no_cap";
        pctCap = "no_cap";
      }
      else
      {
        Long capBytes = MemoryUsed.parseBytes(cap);
        cap = capBytes == null ? "no_cap" : capBytes.toString();
        pctCap = pctCap.replace("%", "");
        if ("no_cap".equals(cap))
        {
          pctCap = "no_cap";
        }
      }
      mem.addZoneMemoryUsage(zone, new ZoneMemoryUsage(zone, value(f, 4), value(f, 5), cap, pctCap));
    }
  }

  private static String value(String[] f, int i)
  {
    return i < f.length ? f[i].trim() : null;
  }

  private static boolean unset(String v)
  {
    return v == null || v.isEmpty() || "-".equals(v) || v.startsWith("no_") || "none".equals(v);
  }

  private static Float toFloat(String v)
  {
    if (unset(v))
    {
      return null;
    }
    try
    {
      return Float.valueOf(v.replace("%", ""));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  private static Long toLong(String v)
  {
    if (unset(v))
    {
      return null;
    }
    return MemoryUsed.parseBytes(v);
  }
}
