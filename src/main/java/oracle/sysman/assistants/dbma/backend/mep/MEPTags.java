package oracle.sysman.assistants.dbma.backend.mep;

import java.util.Locale;

/**
 * Units of the sizes in the pre-upgrade information (upgrade.xml).
 */
public class MEPTags
{
  public static final short UNIT_BYTES = 1;
  public static final short UNIT_KB = 2;
  public static final short UNIT_MB = 3;
  public static final short UNIT_GB = 4;

  private MEPTags()
  {
  }

  /**
   * The unit code of a unit name: "K"/"KB", "M"/"MB", "G"/"GB"; bytes otherwise.
   */
  public static short getInternalUnit(String unit)
  {
    if (unit == null)
    {
      return UNIT_BYTES;
    }
    String u = unit.trim().toUpperCase(Locale.US);
    if (u.startsWith("K"))
    {
      return UNIT_KB;
    }
    if (u.startsWith("M"))
    {
      return UNIT_MB;
    }
    if (u.startsWith("G"))
    {
      return UNIT_GB;
    }
    return UNIT_BYTES;
  }

  /**
   * The size in bytes.
   */
  public static long applyUnit(long size, short unit)
  {
    switch (unit)
    {
      case UNIT_KB:
        return size * 1024L;
      case UNIT_MB:
        return size * 1024L * 1024L;
      case UNIT_GB:
        return size * 1024L * 1024L * 1024L;
      default:
        return size;
    }
  }
}
