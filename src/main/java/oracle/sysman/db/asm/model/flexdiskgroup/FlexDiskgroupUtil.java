package oracle.sysman.db.asm.model.flexdiskgroup;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the flex disk group models: sizes shown in GB with two decimals, and the
 * chart colours given to the quota groups of a disk group or the file groups of a quota group.
 */
final class FlexDiskgroupUtil
{
  /** Chart colours, given out in this order. */
  private static final Color[] PALETTE =
  {
    new Color(0x33, 0x66, 0xcc), new Color(0xdc, 0x39, 0x12), new Color(0xff, 0x99, 0x00),
    new Color(0x10, 0x96, 0x18), new Color(0x99, 0x00, 0x99), new Color(0x00, 0x99, 0xc6),
    new Color(0xdd, 0x44, 0x77), new Color(0x66, 0xaa, 0x00), new Color(0xb8, 0x2e, 0x2e),
    new Color(0x31, 0x63, 0x95)
  };

  private FlexDiskgroupUtil()
  {
  }

  static String formatGb(Double gb, Locale locale)
  {
    NumberFormat fmt = NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale);
    fmt.setMinimumFractionDigits(2);
    fmt.setMaximumFractionDigits(2);
    return fmt.format(gb == null ? 0.0D : gb.doubleValue());
  }

  /**
   * One colour per name, in the order of the names; after the palette is used up the colours
   * repeat.
   */
  static Map<String, Color> colorMap(List<String> names)
  {
    Map<String, Color> map = new LinkedHashMap<String, Color>();
    if (names != null)
    {
      for (String name : names)
      {
        if (name != null && !map.containsKey(name))
          map.put(name, PALETTE[map.size() % PALETTE.length]);
      }
    }
    return map;
  }
}
