package oracle.sysman.si.core.os.common.zones;

import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

/**
 * An amount of memory used, in bytes, with the percentage it is of the memory of its resource.
 */
public class MemoryUsed
{
  private static final long MB = 1024L * 1024L;

  private Long bytes;
  private Float percentage;

  MemoryUsed()
  {
  }

  /**
   * @param used the size, in bytes or with a K, M, G or T unit
   * @param pctUsed the percentage, with or without "%"; null, "-" or not a number gives none
   */
  public MemoryUsed(String used, String pctUsed)
  {
    this.bytes = parseBytes(used);
    this.percentage = parsePercentage(pctUsed);
  }

  MemoryUsed(Long bytes, Float percentage)
  {
    this.bytes = bytes;
    this.percentage = percentage;
  }

  static Long parseBytes(String value)
  {
    if (value == null || value.trim().isEmpty() || "-".equals(value.trim()))
    {
      return null;
    }
    String v = value.trim();
    if (v.endsWith("B") && v.length() > 1)
    {
      v = v.substring(0, v.length() - 1);
    }
    try
    {
      return ZoneParser.parseValueWithOptionalUnit(v.toUpperCase(), ZoneParser.KB_SCALE);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  static Float parsePercentage(String value)
  {
    if (value == null)
    {
      return null;
    }
    try
    {
      return Float.valueOf(value.trim().replace("%", ""));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /** The size in bytes; null when not reported. */
  public Long getBytes()
  {
    return bytes;
  }

  /** The size in MB (truncated); null when not reported. */
  public Long getMBytes()
  {
    return bytes == null ? null : Long.valueOf(bytes / MB);
  }

  /** The percentage of the memory of the resource; null when not reported. */
  public Float getPercentage()
  {
    return percentage;
  }

  @Override
  public String toString()
  {
    return "MemoryUsed[bytes=" + bytes + ", percentage=" + percentage + "]";
  }
}
