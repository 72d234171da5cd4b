package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.zones.MemoryData;
import oracle.sysman.si.core.os.common.zones.MemoryUsed;
import oracle.sysman.si.core.os.common.zones.MemoryUtilisation;
import oracle.sysman.si.core.os.common.zones.ZoneMemoryUsage;
import oracle.sysman.si.core.os.common.zones.ZonestatData;
import oracle.sysman.si.core.os.common.zones.ZonestatParser;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

/**
 * The memory and CPU metrics of a Solaris 11 host that come from zonestat and from the ZFS ARC
 * statistics, besides those of {@link Solaris10OSMemoryHelper}.
 */
public class Solaris11OSMemoryHelper extends Solaris10OSMemoryHelper
{
  /** Two samples of the ARC statistics one second apart. */
  static final String KSTAT_ARCSTATS_SAMPLES_CMD = "/usr/bin/kstat -p zfs:0:arcstats 1 2";

  private static final String[] MEMORY_TYPES = { MemoryData.PHYSICAL, MemoryData.VIRTUAL, MemoryData.LOCKED };
  private static final double MB = 1024.0 * 1024.0;

  private Solaris11OSMemoryHelper()
  {
  }

  /** The busy percentage of all CPUs over one second. */
  public static CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException
  {
    return Solaris10OSMemoryHelper.getCPUUsageSummary(requestEnv);
  }

  /**
   * The memory used on the host, seen from the global zone: one row per memory type (physical,
   * virtual, locked) with the memory used by the system and all zones, and one per type for
   * the zones alone ("&lt;type&gt; zones") and the kernel ("&lt;type&gt; kernel").
   */
  public static List<MemoryUsageDetails> getZonestatGZMemoryUsageDetails(Properties requestEnv) throws FetchletException
  {
    ZonestatData data = new ZonestatParser(requestEnv).parseZonestat();
    List<MemoryUsageDetails> list = new ArrayList<MemoryUsageDetails>();
    for (String type : MEMORY_TYPES)
    {
      MemoryUtilisation mem = data.getMemoryData().getMemoryUtilisation(type);
      list.add(details(type, mem.getUsedMemory(), null, null));
      list.add(details(type + " zones", mem.getZonesMemory(), null, null));
      list.add(details(type + " kernel", mem.getKernelMemory(), null, null));
    }
    return list;
  }

  /**
   * The memory used by the zone the host is (a non-global zone): one row per memory type with
   * its use and its cap.
   */
  public static List<MemoryUsageDetails> getZonestatNGZMemoryUsageDetails(Properties requestEnv) throws FetchletException
  {
    String zoneName = new ZoneParser(requestEnv).getZoneName();
    ZonestatData data = new ZonestatParser(requestEnv).parseZonestat();
    List<MemoryUsageDetails> list = new ArrayList<MemoryUsageDetails>();
    for (String type : MEMORY_TYPES)
    {
      ZoneMemoryUsage usage = data.getMemoryData().getMemoryUtilisation(type).getZoneMemoryUsage(zoneName);
      if (usage == null)
      {
        continue;
      }
      Long cap = usage.getCap();
      list.add(details(type, usage, cap == null ? null : Long.valueOf(cap / (1024L * 1024L)), usage.getPercentOfCap()));
    }
    return list;
  }

  private static MemoryUsageDetails details(String type, MemoryUsed used, Number capMB, Number capPct)
  {
    return new MemoryUsageDetails(type, used == null ? null : used.getMBytes(), used == null ? null : used.getPercentage(),
                                  capMB, capPct);
  }

  /**
   * The physical memory of the zone the host is (a non-global zone), in MB: its cap (or the
   * memory of the system when not capped), the memory it uses and what is left.
   */
  public static MemoryUsage getZonestatMemoryUsage(Properties requestEnv) throws FetchletException
  {
    String zoneName = new ZoneParser(requestEnv).getZoneName();
    ZonestatData data = new ZonestatParser(requestEnv).parseZonestat();
    MemoryUtilisation physical = data.getMemoryData().getPhysicalMemoryUtilisation();
    ZoneMemoryUsage usage = physical.getZoneMemoryUsage(zoneName);
    if (usage == null || usage.getBytes() == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "zonestat reports no physical memory use for zone " + zoneName);
    }
    Long totalBytes = usage.getCap() != null ? usage.getCap() : physical.getTotalMemory().getBytes();
    if (totalBytes == null || totalBytes.longValue() == 0L)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "zonestat reports no physical memory size");
    }
    double total = totalBytes / MB;
    double used = usage.getBytes() / MB;
    double free = Math.max(0.0, total - used);
    return new MemoryUsage(ParserUtils.round(total), ParserUtils.round(free), ParserUtils.round(used),
                           ParserUtils.round(100.0 * used / total), ParserUtils.round(100.0 * free / total), null, null);
  }

  /**
   * The ARC activity over one second (two kstat samples): reads and misses per second, in all,
   * on demand, on prefetch and of metadata, with the miss percentages, and the metadata and
   * total size of the cache in MB.
   */
  public static ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, KSTAT_ARCSTATS_SAMPLES_CMD, true, false);
    String[] samples = splitSamples(out);
    Map<String, String> first = parseKstat(samples[0]);
    Map<String, String> last = parseKstat(samples[1]);

    double hits = delta(first, last, "hits");
    double misses = delta(first, last, "misses");
    double demandHits = delta(first, last, "demand_data_hits") + delta(first, last, "demand_metadata_hits");
    double demandMisses = delta(first, last, "demand_data_misses") + delta(first, last, "demand_metadata_misses");
    double prefetchHits = delta(first, last, "prefetch_data_hits") + delta(first, last, "prefetch_metadata_hits");
    double prefetchMisses = delta(first, last, "prefetch_data_misses") + delta(first, last, "prefetch_metadata_misses");
    double metaHits = delta(first, last, "demand_metadata_hits") + delta(first, last, "prefetch_metadata_hits");
    double metaMisses = delta(first, last, "demand_metadata_misses") + delta(first, last, "prefetch_metadata_misses");
    double seconds = Math.max(1e-3, delta(first, last, "snaptime") / 1e9);
    if (delta(first, last, "snaptime") <= 0)
    {
      seconds = 1.0;
    }

    Long size = toLong(last.get("size"));
    Long metaUsed = toLong(last.get("arc_meta_used"));
    Double sizeMB = size == null ? null : ParserUtils.round(size / MB);
    Double metaMB = metaUsed == null ? null : ParserUtils.round(metaUsed / MB);
    Double metaPct = (size == null || metaUsed == null || size.longValue() == 0L) ? null
                                                                                : ParserUtils.round(100.0 * metaUsed / size);
    return new ZfsArcCacheUsage(ParserUtils.round((hits + misses) / seconds), ParserUtils.round(misses / seconds),
                                pct(misses, hits + misses), ParserUtils.round(demandMisses / seconds),
                                pct(demandMisses, demandHits + demandMisses), ParserUtils.round(prefetchMisses / seconds),
                                pct(prefetchMisses, prefetchHits + prefetchMisses), ParserUtils.round(metaMisses / seconds),
                                pct(metaMisses, metaHits + metaMisses), metaMB, metaPct, sizeMB);
  }

  /** The two samples of "kstat -p ... 1 2" (separated by a blank line), else the output twice. */
  private static String[] splitSamples(String out)
  {
    if (out == null)
    {
      return new String[] { "", "" };
    }
    String[] parts = out.trim().split("\\r?\\n\\s*\\r?\\n");
    if (parts.length >= 2)
    {
      return new String[] { parts[0], parts[parts.length - 1] };
    }
    return new String[] { out, out };
  }

  private static double delta(Map<String, String> first, Map<String, String> last, String stat)
  {
    Double a = toDouble(first.get(stat));
    Double b = toDouble(last.get(stat));
    if (a == null || b == null)
    {
      return 0.0;
    }
    return Math.max(0.0, b - a);
  }

  private static Double pct(double part, double total)
  {
    return total <= 0 ? Double.valueOf(0.0) : ParserUtils.round(100.0 * part / total);
  }
}
