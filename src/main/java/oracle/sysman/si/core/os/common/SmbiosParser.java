package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser of the Solaris smbios(1M) output: records that start with an "ID SIZE TYPE" header
 * followed by "Name: value" lines. The processor records refer to their cache records by id
 * ("L1 Cache: 22"); the cache records give their sizes in bytes.
 */
public class SmbiosParser
{
  private static final Pattern HEADER_PATTERN = Pattern.compile("^\\s*(\\d+)\\s+\\d+\\s+(SMB_TYPE_\\w+)");

  private static final Pattern BYTES_PATTERN = Pattern.compile("(\\d+)\\s*bytes");

  private static final Pattern SIZE_PATTERN = Pattern.compile("(\\d+)\\s*(bytes|KB|K|MB|M)?", Pattern.CASE_INSENSITIVE);

  /** One record: its type and its properties. */
  private static class Record
  {
    final String type;
    final Map<String, String> props = new LinkedHashMap<String, String>();

    Record(String type)
    {
      this.type = type;
    }
  }

  private final Map<String, Record> recordsById = new LinkedHashMap<String, Record>();

  private final List<Record> processors = new ArrayList<Record>();

  public SmbiosParser(String smbiosOutput)
  {
    if (null == smbiosOutput)
    {
      return;
    }
    Record current = null;
    for (String line : smbiosOutput.split("\\r?\\n"))
    {
      Matcher m = HEADER_PATTERN.matcher(line);
      if (m.find())
      {
        current = new Record(m.group(2));
        recordsById.put(m.group(1), current);
        if ("SMB_TYPE_PROCESSOR".equals(current.type))
        {
          processors.add(current);
        }
        continue;
      }
      if (null == current)
      {
        continue;
      }
      int colon = line.indexOf(':');
      if (colon > 0)
      {
        String key = line.substring(0, colon).trim();
        if (!current.props.containsKey(key))
        {
          current.props.put(key, line.substring(colon + 1).trim());
        }
      }
    }
  }

  /** A size ("65536 bytes", "32 KB", "8 MB") in kilobytes; null when it is no size. */
  static Integer toKB(String size)
  {
    if (null == size)
    {
      return null;
    }
    Matcher b = BYTES_PATTERN.matcher(size);
    if (b.find())
    {
      return (int) (Long.parseLong(b.group(1)) / 1024L);
    }
    Matcher m = SIZE_PATTERN.matcher(size.trim());
    if (!m.find())
    {
      return null;
    }
    long v = Long.parseLong(m.group(1));
    String unit = (null == m.group(2)) ? "bytes" : m.group(2).toUpperCase();
    if (unit.startsWith("M"))
    {
      return (int) (v * 1024L);
    }
    if (unit.startsWith("K"))
    {
      return (int) v;
    }
    return (int) (v / 1024L);
  }

  /**
   * The size in KB of a cache of a processor.
   *
   * @param processorIndex the position of the processor among the processor records (the
   *        physical CPU id)
   * @param cacheName the name of the processor property that refers to the cache ("L1 Cache",
   *        "L2 Cache", "L3 Cache")
   * @param installed true for the installed size, false for the maximum installed size
   * @return null when there is no such processor or cache
   */
  public Integer getCacheInfoKB(Integer processorIndex, String cacheName, boolean installed)
  {
    if (null == processorIndex || processorIndex.intValue() < 0 || processorIndex.intValue() >= processors.size())
    {
      return null;
    }
    String ref = processors.get(processorIndex.intValue()).props.get(cacheName);
    if (null == ref)
    {
      return null;
    }
    String id = ref.trim().split("\\s+")[0];
    Record cache = recordsById.get(id);
    if (null == cache)
    {
      return null;
    }
    String size = installed ? cache.props.get("Installed Size") : cache.props.get("Maximum Installed Size");
    if (null == size)
    {
      size = installed ? cache.props.get("Maximum Installed Size") : cache.props.get("Installed Size");
    }
    return toKB(size);
  }

  /** The number of processor records. */
  public int getNumProcessors()
  {
    return processors.size();
  }

  /** A property of a processor record; null when there is none. */
  public String getProcessorProperty(Integer processorIndex, String name)
  {
    if (null == processorIndex || processorIndex.intValue() < 0 || processorIndex.intValue() >= processors.size())
    {
      return null;
    }
    return processors.get(processorIndex.intValue()).props.get(name);
  }
}
