/*
 * Converts a whole-number size string and a unit name to MB, KB or bytes using powers of 1024,
 * matching the unit without regard to case.
 */
package oracle.sysman.emo.util.dbcreate.template;

public class TemplateUtil
{
  /**
   * Any unit other than GB, MB or KB, including null, is read as bytes; division truncates, so
   * 1536 KB gives 1 MB.
   */
  public static long getValueInMB(String valueStr, String unit)
  {
    long value = Long.parseLong(valueStr);

    if ("GB".equalsIgnoreCase(unit))
    {
      value = value * 1024;
    }
    else if ("MB".equalsIgnoreCase(unit))
    {
    }
    else if ("KB".equalsIgnoreCase(unit))
    {
      value = value / 1024;
    }
    else
    {
      //Bytes must be the unit
      value = value / (1024 * 1024);
    }

    return value;
  }

  public static long getValueInKB(String valueStr, String unit)
  {
    long value = Long.parseLong(valueStr);

    if ("GB".equalsIgnoreCase(unit))
    {
      value = value * 1024 * 1024;
    }
    else if ("MB".equalsIgnoreCase(unit))
    {
      value = value * 1024;
    }
    else if ("KB".equalsIgnoreCase(unit))
    {
    }
    else
    {
      //Bytes must be the unit
      value = value / (1024);
    }

    return value;
  }

  /**
   * Unlike the other two, an unrecognised unit leaves the number unchanged, so "2" with unit B
   * gives 2.
   */
  public static long getValueInBytes(String valueStr, String unit)
  {
    long value = Long.parseLong(valueStr);

    if ("GB".equalsIgnoreCase(unit))
    {
      value = value * 1024 * 1024 * 1024;
    }
    else if ("MB".equalsIgnoreCase(unit))
    {
      value = value * 1024 * 1024;
    }
    else if ("KB".equalsIgnoreCase(unit))
    {
      value = value * 1024;
    }

    return value;
  }
}
